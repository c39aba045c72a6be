/*
 * Only forwards the GameMain to the base guild handler's constructor.
 */
package com.landetix.network;

import com.landetix.sd3.GameMain;

public class NR_GuildProcess_JP extends NR_GuildProcess
{
	public NR_GuildProcess_JP(GameMain gi) {
		super(gi);
	}
}
