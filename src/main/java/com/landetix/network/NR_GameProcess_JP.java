/*
 * Only forwards the GameMain to the base game handler's constructor.
 */
package com.landetix.network;

import com.landetix.sd3.GameMain;

public class NR_GameProcess_JP extends NR_GameProcess
{
	public NR_GameProcess_JP(GameMain gi) {
		super(gi);
	}
}
