/*
 * Menu-and-map response handler that only passes the GameMain to its parent.
 */
package com.landetix.network;

import com.landetix.sd3.GameMain;

public class NR_MenuAndMapProcess_JP extends NR_MenuAndMapProcess {

	public NR_MenuAndMapProcess_JP(GameMain parent) {
		super(parent);
	}
}
