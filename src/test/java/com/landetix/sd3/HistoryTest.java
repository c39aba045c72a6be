package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.game.HistoryUI;
import com.landetix.string.Messages;

import localserver.LocalServer;

/**
 * History: two generals from the general shop go into the first history slot and its reserve, the
 * first stage is chosen and started with a history trumpet, the slot's button switches its generals
 * once the slot has cooled down, the battle plays itself out, the win page with its relic material,
 * back to history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class HistoryTest {
	@Test
	public void theFirstStageIsCleared() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			// five kills clear the stage: the battle outlasts the slot's cool-down, which three kills can end before
			LocalServer.setMaster("Set_MasterDB.79", "history_clear_count", 5);
			GameDriver d = GameDriver.atMenu();
			d.waitFrames(30);
			// two generals from the general shop (the first gamble kind)
			d.drawGeneralFromMenu();
			d.drawGeneralFromMenu();
			// history: its generals screen, the generals into the first slot and its reserve
			d.tap(300, 550);
			d.until("MenuState", 50);
			d.waitFrames(30);
			d.tap(672, 592);
			d.until("MenuState", 51);
			d.waitFrames(30);
			d.tapGeneral(GameMain.mydata.gInven.get(0));   // a general in the list
			d.waitFrames(10);
			d.tap(120, 160);   // the first slot
			d.waitFrames(60);
			assertEquals(0, GameMain.mydata.historyGeneralSlot[0]);
			d.tapGeneral(GameMain.mydata.gInven.get(1));
			d.waitFrames(10);
			d.tap(300, 160);   // the second slot: the first one's reserve
			d.waitFrames(60);
			assertEquals(1, GameMain.mydata.historyGeneralSlot[1]);
			d.tap(362, 592);   // back to the stage choice
			d.until("MenuState", 50);
			d.waitFrames(30);
			int trumpets = GameMain.mydata.HistoryTrumpetCount;
			d.tap(92, 512);   // start the chosen stage (0)
			d.until("GameState", GameMain.PLAY_HISTORY_MODE);
			assertEquals(trumpets - 1, GameMain.mydata.HistoryTrumpetCount);
			// the first slot's general button: while the slot cools down it says so; once cooled, its reserve comes in
			Game_History h = d.gMain.history;
			d.waitFrames(30);
			d.tap(43, 572);   // the auto switch
			d.tap(121, 560);
			assertEquals(Messages.getString("HistoryUI.15"), Menu.toast[0].ment);
			assertEquals(1, h.slotPo[0]);
			d.waitFor(() -> h.slotCool[0] >= HistoryUI.SLOT_CHANGE_COOL_DELAY);
			d.tap(121, 560);
			assertEquals(0, h.slotPo[0]);
			assertTrue(h.slotCool[0] < HistoryUI.SLOT_CHANGE_COOL_DELAY);
			for (int i = 0; i < 100 && Game_History.EndCheckMode != 3 && Game_History.EndCheckMode != 12; i++)
				d.waitFrames(60);
			assertEquals(3, Game_History.EndCheckMode);
			assertTrue(Game_History.NEW_NowKillCount >= Game_History.NEW_HistoryKillTarget);
			// the server's count of the stage's kills, and the next stage opened
			assertEquals(Game_History.NEW_NowKillCount, GameMain.mydata.HistoryClearInfo[0][0]);
			assertEquals(1, GameMain.mydata.HistoryClearInfo[0][1]);
			assertEquals(1, GameMain.mydata.HistoryLastClearStage);
			// the first clear's relic material, shown on the win page and counted in the player's materials
			assertEquals(1, Game_History.GetMaterialCount);
			assertEquals(1, GameMain.mydata.relicMaterial[Game_History.GetMaterial[0][0]][0]);
			d.tap(507, 517);   // the win page's exit button
			d.until("GameState", GameMain.PLAY_MENU);
			d.until("MenuState", 50);
		} finally {
			LocalServer.stop();
		}
	}
}
