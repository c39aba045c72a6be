package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.game.GameUI;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * The first-time tutorial of a new player (the server stand-in's switch for new accounts with no
 * step done): its talks, the battle button it points at, the first castle and its start, the first
 * battle with its in-play hints to a win, then the next castle's step and its battle; the server
 * has each step recorded and the game is back in the main menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class TutorialTest {
	@Test
	public void newPlayerGoesThroughTheTutorial() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		LocalServer.log = System.out;
		LocalServer.newUserTutorial = true;
		try {
			GameDriver d = GameDriver.atMenu();
			UserData me = GameMain.mydata;
			TutorialPlay tuto = d.gMain.tutorial;

			// tutorial 0: a talk, then the battle button pointed at
			untilTalk(d);
			readTalk(d);
			assertEquals(0, tuto.PlayingState);
			d.tap(1085, 676); // the battle button: the map
			d.until("MenuState", 101);

			// tutorial 1: a talk, the first castle, then the start
			untilTalk(d);
			readTalk(d);
			assertEquals(1, tuto.PlayingState);
			assertEquals(0, tuto.PlayingSubPage);
			d.tapCastle(0);
			d.waitFrames(30);
			assertEquals(1, tuto.PlayingSubPage);
			d.tap(1085, 676); // the battle button: the start
			d.until("GameState", 30);
			assertEquals(-1, tuto.PlayingState);

			// the first battle, with its in-play hints, to a win; back on the map
			Game game = d.gMain.game;
			assertTrue(game.isPlayingTutorial);
			winStage(d);
			assertEquals(3, game.PlayingTutorialSt[0]);
			assertTrue(Utils.GetIntBit(me.Tutorial, 1));
			assertEquals(1, me.MaxStageClear[0]);

			// tutorial 21: a talk, the next castle, then the start, and its battle
			untilTalk(d);
			readTalk(d);
			assertEquals(21, tuto.PlayingState);
			assertEquals(0, tuto.PlayingSubPage);
			d.tapCastle(1);
			d.waitFrames(30);
			readTalk(d); // the NPC met on the way
			assertEquals(1, tuto.PlayingSubPage);
			d.tap(1085, 676);
			d.until("GameState", 30);
			assertEquals(-1, tuto.PlayingState);
			winStage(d);
			assertEquals(2, me.MaxStageClear[0]);

			// each step done, as the game and the server have it; the map's back button to the main menu
			assertTrue(Utils.GetIntBit(me.Tutorial, 0));
			assertTrue(Utils.GetIntBit(me.Tutorial, 1));
			assertTrue(Utils.GetIntBit(me.Tutorial, 21));
			assertEquals(me.Tutorial, ServerRecord.tutorial(me.userIdx));
			// the map takes no touch while the next stage's unlock plays (the king walks to it)
			for (int i = 0; i < 2000 && GameMain.menu.map.UnlockFrame >= 0; i++)
				d.frame();
			readTalk(d);
			d.tap(45, 582);
			d.until("MenuState", 0);
			d.waitFrames(120);
			assertEquals(20, GameMain.GameState);
			assertEquals(0, GameMain.menu.MenuState);
			assertEquals(-1, tuto.PlayingState);
			assertTrue(d.gMain.talk.TalkNum < 0);
		} finally {
			LocalServer.newUserTutorial = false;
			LocalServer.stop();
		}
	}

	/** Sends soldiers until the battle is won, then the result screen's button back to the map. */
	private static void winStage(GameDriver d) {
		Game game = d.gMain.game;
		for (int i = 0; i < 700 && game.CheckMode < 0; i++) {
			if (d.gMain.talk.TalkNum >= 0)
				readTalk(d);
			else
				d.tapSoldier(1 + i % 3);
			d.waitFrames(6);
		}
		assertEquals(0, game.CheckMode);
		GameUI ui = game.gUI;
		for (int i = 0; i < 2000 && !game.GoMenu; i++) {
			if (ui.C_Mode >= 5 && ui.C_Mode != 9 && ui.C_Mode != 10)
				d.tapResult(ui);
			else
				d.frame();
		}
		d.until("GameState", 20);
		d.until("MenuState", 101);
	}

	private static void untilTalk(GameDriver d) {
		for (int i = 0; i < 3000 && d.gMain.talk.TalkNum < 0; i++)
			d.frame();
		assertTrue(d.gMain.talk.TalkNum >= 0);
	}

	/**
	 * Taps the talk's next button until no talk shows for a second: each line of a talk, and the
	 * talks of the NPCs the king meets on his way along the map.
	 */
	private static void readTalk(GameDriver d) {
		for (int i = 0; i < 100; i++) {
			if (d.gMain.talk.TalkNum < 0) {
				d.waitFrames(60);
				if (d.gMain.talk.TalkNum < 0)
					return;
			}
			d.waitFrames(20);
			d.tapTalk();
		}
		assertTrue(d.gMain.talk.TalkNum < 0);
	}
}
