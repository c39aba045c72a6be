/*
 * PVP response handler that only passes the GameMain to its parent.
 */
package com.landetix.network;

import com.landetix.sd3.GameMain;

public class NR_PVPProcess_JP extends NR_PVPProcess {

	public NR_PVPProcess_JP(GameMain parent) {
		super(parent);
		
	}
}
