package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.menu.MenuUI;

import localserver.LocalServer;

/**
 * The friend roulette (popup 18, tab 3): a trumpet to a friend earns the player 100 friend points
 * (the master DB's points a send, set here to 100), one spin; the wheel stops on the slot the
 * server drew and its trumpets are the player's; the reward's OK closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class RouletteTest {
	@Test
	public void spinForFriendPoints() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			LocalServer.setMaster("Set_MasterDB.24", "Set_MasterDB.153", 100);
			GameDriver d = GameDriver.atMenu();
			String me = Long.toString(GameMain.mydata.userIdx), token = GameMain.mydata.LastLoginID;
			// a friend: another player asks, the player accepts
			String[] user = GameDriver.makeUser("friend-player", "Friend2");
			String friendIdx = user[0], friendToken = user[1];
			GameDriver.post("MakeQueue.862", "MakeQueue.863", friendIdx, "MakeQueue.865", "0", "MakeQueue.868", me, "MakeQueue.870", "Friend2", "MakeQueue.875", friendToken);
			GameDriver.post("MakeQueue.833", "MakeQueue.834", me, "MakeQueue.836", friendIdx, "MakeQueue.838", token);
			// the friend list slides out with him; a trumpet to him (popup 31)
			d.tap(1160, 330);
			d.settle();
			d.tap(1150, 125);
			d.until("Popup", 31);
			d.waitFrames(30);
			d.tap(900, 600);
			d.until("Popup", -1);
			d.settle();
			d.tap(860, 330);
			d.waitFrames(20);
			assertEquals(100, GameMain.mydata.FriendlyPoint);
			int trumpets = GameMain.mydata.TrumpetCount;

			// the roulette tab of the mail popup, its spin button
			d.tap(1112, 35);
			d.until("Popup", 18);
			d.waitFrames(30);
			d.tap(720, 105);
			d.waitFrames(30);
			float spinX = 54 + 771 + MenuUI.MenuImg2.si[4].wid / 2, spinY = 78 + 299 + MenuUI.MenuImg2.si[4].hei / 2;
			d.tap(spinX, spinY);
			d.until("SubPopup", 10);
			assertEquals(0, GameMain.mydata.FriendlyPoint);
			assertEquals(4, GameMain.Go_RouletteType);
			assertTrue(GameMain.Go_RouletteAmount > 0);
			assertEquals(trumpets + GameMain.Go_RouletteAmount, GameMain.mydata.TrumpetCount);
			assertEquals(-1, GameMain.Go_RouletteIdx);
			// its OK closes the reward, back to the roulette
			d.waitFrames(60);
			float x = (1200 - GameMain.CommonImg.si[1].wid) / 2, y = 338 - GameMain.CommonImg.si[1].hei / 2;
			d.tap(x + 170 + GameMain.CommonImg.si[10].wid / 2, y + 271 + GameMain.CommonImg.si[10].hei / 2);
			d.until("SubPopup", -1);
			assertEquals(18, GameMain.menu.pop.PopupState);
		} finally {
			LocalServer.stop();
		}
	}
}
