package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.image.ImgStack;
import com.landetix.sd3.game.GameInfo;
import com.landetix.string.Messages;

import localserver.LocalServer;

/**
 * The bingo event (on in the master DB): the login brings the board; each stage won counts for
 * the first cell not yet full (the tutorial's two battles fill cell 0 and count one for cell 1),
 * whose reward the player takes on the board (popup 140, opened from the main menu's bingo
 * button): the cell is marked taken and the rubies wait in the present box. The same cell again is
 * refused. Three more stages fill cells 1 and 2: the board's first row is a completed line, whose
 * reward button (500210) lies on the board and is taken by a tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class BingoTest {
	@Test
	public void cellRewardAfterTheTutorialStages() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = new GameDriver(System.out);
			d.toMenu();
			assertEquals(1, GameInfo.Config_event_bingo);
			assertEquals(1, GameMain.bgData[0].count);
			assertEquals(1, GameMain.bgData[0].targetCount);
			assertEquals(1, GameMain.bgData[1].count);
			assertTrue(GameMain.bgRewardOk);

			// the second castle three times more: cells 1 and 2 full, the first row a line
			d.tap(1085, 676);
			d.until("MenuState", 101);
			d.waitFrames(30);
			for (int s = 0; s < 3; s++) {
				d.tapCastle(1);
				d.waitFrames(30);
				d.tap(1085, 676);
				d.until("GameState", 30);
				d.winStage();
			}
			assertEquals(1, GameMain.bgLineComplet);
			// the king's level-up they bring, and its tutorial: the generals button, then back to the menu
			d.until("Popup", 11);
			d.confirmPopup(170, 271);
			d.untilTalk();
			d.readTalk();
			d.untilMapUnlocked();
			d.tap(350, 676);
			d.until("MenuState", 2);
			d.waitFrames(30);
			d.tap(39, 591);
			d.until("MenuState", 0);
			d.waitFrames(60);

			// the bingo button, so labelled; the full cell
			assertTrue(d.drawn("Bingo"));
			ImgStack b = GameMain.CommonImg;
			d.tap(780 + b.si[10].wid / 2, 518 + b.si[10].hei / 2);
			d.until("Popup", 140);
			d.waitFrames(30);
			// cell 0 of the board (the placeholder board is 880x450, its cell and button images 64 px)
			float tx = (Menu.WIDTH - 880) / 2f, ty = 338 - 450 / 2f;
			d.tap(tx + 81 + 32, ty + 106 + 32);
			d.settle();
			assertEquals(1, GameMain.bgData[0].reward);
			assertEquals(Messages.getString("NR_MenuAndMapProcess.145"), Menu.toast[0].ment);
			String me = Long.toString(GameMain.mydata.userIdx);
			JSONArray presents = GameDriver.post("MakeQueue.49", "MakeQueue.50", me, "MakeQueue.52", GameMain.mydata.LastLoginID)
					.getJSONArray(Messages.getString("NR_FriendProcess.91"));
			JSONObject ruby = presents.getJSONObject(presents.length() - 1);
			assertEquals(2, ruby.getInt(Messages.getString("NR_FriendProcess.95")));
			assertEquals(5, ruby.getInt(Messages.getString("NR_FriendProcess.96")));
			// the same cell again: refused
			JSONObject again = GameDriver.post("MakeQueue.1017", "MakeQueue.1018", me, "MakeQueue.1020", "0", "MakeQueue.1022", "0", "MakeQueue.1024",
					GameMain.mydata.LastLoginID).getJSONArray(Messages.getString("NR_MenuAndMapProcess.142")).getJSONObject(0);
			assertEquals(-1, again.getInt(Messages.getString("NR_MenuAndMapProcess.144")));

			// the completed line's reward button, on the board: taken
			d.tap(tx + 803 + 32, ty + 297 + 32);
			d.settle();
			assertEquals(1, GameMain.bgLineReward);
			assertEquals(Messages.getString("NR_MenuAndMapProcess.147"), Menu.toast[0].ment);
		} finally {
			LocalServer.stop();
		}
	}
}
