package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.game.UnitAction;
import com.landetix.sd3.game.UnitData;
import com.landetix.sd3.game.UnitInfo;
import com.landetix.string.Messages;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * The tax (the map's tax button, popup 75, once the chapter's seven castles are cleared): the gold popup 75 shows for the
 * time since the last collection (at most the time limit) is collected (1301); the upgrade (1302) opens sub popup 310,
 * whose OK pays the next level's ruby and raises the rate; with too little ruby it opens sub popup 2 and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class TaxTest {
	@Test
	public void collectedAndLevelledUp() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = new GameDriver(System.out);
			d.toMenu();
			long user = GameMain.mydata.userIdx;
			// the chapter's other five castles; when the trumpets run out, ten minutes and a new login bring one back
			for (int s = 2; s < 7; s++) {
				if (GameMain.mydata.TrumpetCount == 0) {
					logOutAndIn(d, 10);
					d.waitFor(() -> GameMain.mydata.TrumpetCount > 0);
				}
				d.tap(1085, 676);
				d.until("MenuState", 101);
				d.waitFrames(30);
				d.tapCastle(s);
				d.waitFrames(30);
				d.tap(1085, 676);
				d.until("GameState", 30);
				fight(d);
				d.winStage();
				afterStage(d);
			}
			assertEquals(7, GameMain.mydata.MaxStageClear[0]);

			// the time limit on, after a new login: popup 75 shows the limit's worth of one chapter's base, and 1301 collects it
			logOutAndIn(d, GameMain.TAX_TIME_LIMIT);
			UserData me = GameMain.mydata;
			d.tap(1085, 676);
			d.until("MenuState", 101);
			d.waitFrames(30);
			d.tap(1105, 211);
			d.until("Popup", 75);
			d.waitFrames(40);
			int tax = (GameMain.TAX_DEFAULT + GameMain.TAX_CHAPTER) * GameMain.TAX_TIME_LIMIT, gold = me.Gold;
			assertTrue(tax > 0);
			assertTrue(d.drawn(Utils.GetMoneyNumber(tax)));
			d.tap(758, 534);
			d.waitFor(() -> me.Gold == gold + tax);
			assertEquals(ServerRecord.gold(user), me.Gold);
			assertEquals(String.format(Messages.getString("MenuAdd.64"), tax), Menu.toast[0].ment);
			assertEquals(-1, d.state("Popup"));

			// 1302: sub popup 310 asks the next level's ruby; its OK pays it, and popup 75 shows the new rate
			d.tap(1105, 211);
			d.until("Popup", 75);
			d.waitFrames(40);
			int ruby = me.Ruby;
			d.tap(408, 534);
			d.until("SubPopup", 310);
			d.waitFrames(10);
			assertTrue(d.drawn("" + GameMain.TAX_LEVELUP_PAY[0]));
			d.tap(950, 627);
			d.waitFor(() -> GameMain.TAX_LEVEL == 1);
			assertEquals(ruby - GameMain.TAX_LEVELUP_PAY[0], me.Ruby);
			assertEquals(ServerRecord.ruby(user), me.Ruby);
			assertEquals(Messages.getString("MenuAdd.62"), Menu.toast[0].ment);
			assertEquals(75, d.state("Popup"));
			d.waitFrames(10);
			assertTrue(d.drawn("+10%"));

			// the next level costs more than the ruby left: sub popup 2 opens, nothing is sent
			assertTrue(me.Ruby < GameMain.TAX_LEVELUP_PAY[1]);
			ByteArrayOutputStream sent = new ByteArrayOutputStream();
			LocalServer.log = new PrintStream(sent, true);
			d.tap(408, 534);
			d.until("SubPopup", 310);
			d.waitFrames(10);
			d.tap(950, 627);
			d.until("SubPopup", 2);
			d.settle();
			assertFalse(sent.toString().contains("[server] 9591 "));
			assertEquals(1, GameMain.TAX_LEVEL);
			assertEquals(ServerRecord.ruby(user), me.Ruby);
		} finally {
			LocalServer.stop();
		}
	}

	/** From the main menu, the minutes passed: logged out and in; a day turned on the way brings its attendance (popup 18, sub popup 15), closed. */
	static void logOutAndIn(GameDriver d, int minutes) throws Exception {
		d.command("clock " + minutes);
		d.run(new BufferedReader(new StringReader(String.join("\n", GameDriver.LOG_OUT_AND_IN, "until Popup=-1", "wait 100"))));
		if (d.state("SubPopup") == 15) {
			d.tap((1200 - GameMain.CommonImg.si[1].wid) / 2.0f + 182, 358 - GameMain.CommonImg.si[1].hei / 2.0f + 265);
			d.until("SubPopup", -1);
			d.waitFrames(30);
			d.tap(50, 551);
			d.until("Popup", -1);
			d.waitFrames(30);
		}
		// the pets tutorial that the menu's start begins after the fourth castle
		if (d.gMain.talk.TalkNum >= 0)
			d.readTalk();
		followTutorial(d);
	}

	/** The button a tutorial points at, followed (3: the generals, 5: the pets, 7: the items), and back to the main menu. */
	private static void followTutorial(GameDriver d) {
		int[][] buttons = { { 3, 350 }, { 5, 490 }, { 7, 630 } };
		for (int[] b : buttons)
			if (d.gMain.tutorial.PlayingState == b[0]) {
				d.tap(b[1], 676);
				d.waitFrames(60);
			}
		if (GameMain.menu.MenuState != 0) {
			d.tap(39, 591);
			d.until("MenuState", 0);
			d.waitFrames(30);
		}
	}

	/**
	 * The battles of the chapter won otherwise than by soldiers alone, within their time: by the food the food carriers
	 * drop when hit (1-5), by hits on the slave at the right (1-7, the soldiers holding the gate meanwhile). The king's
	 * arrow is held on the field (its aim runs right a frame at a time) and let go at the slave or the nearest carrier;
	 * the stage's talks are read. Other battles, and the end, are {@link GameDriver#winStage}'s.
	 */
	private static void fight(GameDriver d) {
		Game game = d.gMain.game;
		for (int i = 0; i < 400 && game.CheckMode < 0 && (Game.GameMode == 1 || Game.GameMode == 2); i++) {
			if (d.gMain.talk.TalkNum >= 0) {
				d.waitFrames(20);
				d.tapTalk();
				continue;
			}
			float x = Game.GameMode == 2 ? 1100 : Float.MAX_VALUE;
			for (int n = 1; n <= 3 && Game.GameMode == 2; n++)
				d.tapSoldier(n);
			for (int u = 0; u < game.uProc.unitcount && Game.GameMode == 1; u++) {
				UnitData e = game.uProc.udat[u];
				if (e.isEnemy && UnitAction.isBeTray(e) && e.state != UnitInfo.US_DIE && e.state != UnitInfo.US_DIE_BY_KING)
					x = Math.min(x, e.x);
			}
			if (x < Game.WIDTH && game.DontMoveUnit <= 0) {
				// a drag takes two frames a pixel; the aim starts at 125; then the shot
				d.drag(600, 300, 600 + (int) ((x - 125) / (game.gUI.KingArrowMoveXPower * 1.06f * 2)), 300);
				d.waitFrames(20);
			} else
				d.waitFrames(6);
		}
	}

	/**
	 * What the map shows after a castle is won, gone through as a player does: the talks (also of the NPCs met on the way
	 * to the next castle), the chapter clear (popup 9), the king's level-up (popup 11); then the button a tutorial points
	 * at (the generals after the level-up, the items after the chapter).
	 */
	private static void afterStage(GameDriver d) {
		// until nothing has shown for a second
		for (int k = 0, calm = 0; k < 2000 && calm < 60; k++) {
			if (d.gMain.talk.TalkNum >= 0) {
				d.waitFrames(20);
				d.tapTalk();
			} else if (d.state("Popup") == 9) {
				d.waitFrames(40);
				d.tap(503, 512);
			} else if (d.state("Popup") == 11)
				d.confirmPopup(170, 271);
			calm = d.gMain.talk.TalkNum < 0 && d.state("Popup") == -1 && GameMain.menu.map.UnlockFrame < 0 ? calm + 1 : 0;
			d.frame();
		}
		followTutorial(d);
	}
}
