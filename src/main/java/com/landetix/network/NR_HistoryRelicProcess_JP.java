/*
 * Japanese-region variant reusing the base response handling.
 */
package com.landetix.network;

import com.landetix.sd3.GameMain;

public class NR_HistoryRelicProcess_JP extends NR_HistoryRelicProcess {

	public NR_HistoryRelicProcess_JP(GameMain main) {
		super(main);
	}

}
