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

import com.landetix.image.ImgStack;
import com.landetix.sd3.game.GameUI;
import com.landetix.sound.SoundDevice;

import localserver.LocalServer;

/**
 * Thief league: menu, start (by a player with no trumpet left: a run takes none), a minute of shooting thieves, the result, back to the league screen;
 * then, in a guild, the league's guild tab and its guild members button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class ThiefTest {
	@Test
	public void theMoneyPickedUpIsPaidOut() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = new GameDriver(System.out);
			d.toMenu();
			// the trumpets the tutorial left spent: the third stage started, given up from its pause popup and retried until none is left
			d.tap(1085, 676);
			d.until("MenuState", 101);
			d.waitFrames(30);
			d.tapCastle(2);
			d.waitFrames(30);
			d.tap(1085, 676);
			GameUI ui = d.gMain.game.gUI;
			while (true) {
				d.until("GameState", 30);
				d.readTalk();
				d.waitFor(() -> GameUI.KingPlusY <= 0);
				d.back();
				d.until("Popup", 7);
				d.confirmPopup(46, 269);   // give up: the options' volume back from the pause's 0
				assertEquals(100, SoundDevice.volume(0));
				assertEquals(100, SoundDevice.volume(1));
				for (int i = 0; i < 2000 && ui.C_Mode < 5; i++)
					d.frame();
				d.waitFrames(30);
				if (GameMain.mydata.TrumpetCount == 0)
					break;
				d.tapUI(ui, 41, 444, 375);   // retry: a trumpet spent
			}
			d.tapUI(ui, 27, 180, 375);   // the way back
			d.until("GameState", 20);
			d.until("MenuState", 101);
			d.waitFrames(30);
			d.tap(45, 582);
			d.until("MenuState", 0);
			d.waitFrames(30);
			d.tap(185, 550);   // main menu: thief league
			d.until("MenuState", 40);
			d.waitFrames(30);
			int gold = GameMain.mydata.Gold;
			d.tap(92, 512);   // start, with no trumpet (a run takes none)
			d.until("GameState", GameMain.PLAY_THIEF_MODE);
			Game_Thief thief = d.gMain.thief;
			// the king shoots at each touch until the time is up and the server has answered the end
			for (int i = 0; i < 1200 && !thief.isResult; i++) {
				d.tap(600, 400);
				d.waitFrames(6);
			}
			assertTrue(thief.isResult);
			int money = (int) thief.ui.showMoney[1];
			assertTrue(money > 0);
			assertEquals(gold + money, GameMain.mydata.Gold);
			assertEquals(1, GameMain.mydata.todayThiefPlayCount);
			d.waitFrames(120);
			d.tap(964, 621);   // the result's exit button
			d.until("GameState", GameMain.PLAY_MENU);
			d.until("MenuState", 40);
			d.settle();
			// the league's ranking (its reply is in) now holds the run as the player's best
			assertEquals(money, GameMain.mydata.thiefBestPoint);
			assertEquals(1, GameMain.mydata.thiefMyRank);

			// a guild's member: the league's guild tab has his guild members' button, so labelled
			d.tap(39, 591);
			d.until("MenuState", 0);
			d.run(new BufferedReader(new StringReader(GuildTest.MAKE_GUILD)));
			d.tap(39, 591);
			d.until("MenuState", 0);
			d.waitFrames(30);
			d.tap(185, 550);
			d.until("MenuState", 40);
			d.waitFrames(30);
			d.tap(840, 80);   // the guild tab
			d.waitFrames(30);
			assertTrue(d.drawn("Guild members"));
			ImgStack b = GameMain.CommonImg;
			d.tap(600 + b.si[10].wid / 2, 480 + b.si[10].hei / 2);
			d.until("Popup", 93);
		} finally {
			LocalServer.stop();
		}
	}
}
