package com.landetix.sd3;

/**
 * Only held in GameMain.otherProcess, which is never made or read.
 */
public class CheckOtherProcess {
}
