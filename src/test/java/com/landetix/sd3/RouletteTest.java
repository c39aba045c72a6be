package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.platform.country_kr.Band.BANDManager;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;

import localserver.LocalServer;

/**
 * The friend roulette (popup 18, tab 3): the player asks the stand-in's PVP bot to be his friend
 * (found by name in the friend management), who accepts at once; a trumpet to him earns the player
 * 100 friend points (the master DB's points a send), one spin; the wheel stops on the slot the
 * server drew and its trumpets are the player's; the reward's OK closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class RouletteTest {
	/** From the main menu: the friend list, its management, the find tab, the PVP bot asked; the popup closed. */
	static final String FIND_THE_BOT = String.join("\n", "tap 1160 330", "wait 120", "tap 950 470", "until Popup=200", "wait 30",
			"tap 390 145", "wait 60", "text PVP_Bot", "tap 590 215", "wait 60"),
			ASK_HIM = String.join("\n", "tap 540 280", "wait 60", "tap 82 503", "until Popup=-1", "wait 30"),
			FIND_AND_ASK_THE_BOT = FIND_THE_BOT + "\n" + ASK_HIM;

	@Test
	public void spinForFriendPoints() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			// the friend list (main menu, right), its management (popup 200), tab 1: the bot found by name and asked
			d.run(new BufferedReader(new StringReader(FIND_THE_BOT)));
			// his name as the list shows it finds him alone
			assertEquals(1, BANDManager.recommendeFriendDat.size());
			assertEquals("PVP_Bot", BANDManager.recommendeFriendDat.get(0).NickName);
			d.run(new BufferedReader(new StringReader(ASK_HIM)));
			// the friend list slides in and out again with him; a trumpet to him (popup 31)
			d.tap(860, 330);
			d.waitFrames(20);
			d.tap(1160, 330);
			d.settle();
			assertEquals("PVP_Bot", KaKaoProcess.fdat.get(0).NickName);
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
