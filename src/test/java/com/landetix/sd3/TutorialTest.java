package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * The first-time tutorial of a new player (a new account has no step done): its talks, the battle
 * button it points at, the first castle and its start, the first battle with its in-play hints to
 * a win, then the next castle's step and its battle; the server has each step recorded and the
 * game is back in the main menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class TutorialTest {
	@Test
	public void newPlayerGoesThroughTheTutorial() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		LocalServer.log = System.out;
		try {
			GameDriver d = new GameDriver(System.out);
			d.start();
			d.run(new BufferedReader(new StringReader(GameDriver.NEW_USER_TO_MENU)));
			UserData me = GameMain.mydata;
			TutorialPlay tuto = d.gMain.tutorial;

			// tutorial 0: a talk, then the battle button pointed at
			d.untilTalk();
			d.readTalk();
			assertEquals(0, tuto.PlayingState);
			d.tap(1085, 676); // the battle button: the map
			d.until("MenuState", 101);

			// tutorial 1: a talk, the first castle, then the start
			d.untilTalk();
			d.readTalk();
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
			d.winStage();
			assertEquals(3, game.PlayingTutorialSt[0]);
			assertTrue(Utils.GetIntBit(me.Tutorial, 1));
			assertEquals(1, me.MaxStageClear[0]);

			// tutorial 21: a talk, the next castle, then the start, and its battle
			d.untilTalk();
			d.readTalk();
			assertEquals(21, tuto.PlayingState);
			assertEquals(0, tuto.PlayingSubPage);
			d.tapCastle(1);
			d.waitFrames(30);
			d.readTalk(); // the NPC met on the way
			assertEquals(1, tuto.PlayingSubPage);
			d.tap(1085, 676);
			d.until("GameState", 30);
			assertEquals(-1, tuto.PlayingState);
			d.winStage();
			assertEquals(2, me.MaxStageClear[0]);
			// the NPC's quest (clear this castle once) is done: the map marks the castle no more
			assertFalse(GameMain.menu.map.QuestCastle[1]);

			// each step done, as the game and the server have it; the map's back button to the main menu
			assertTrue(Utils.GetIntBit(me.Tutorial, 0));
			assertTrue(Utils.GetIntBit(me.Tutorial, 1));
			assertTrue(Utils.GetIntBit(me.Tutorial, 21));
			assertEquals(me.Tutorial, ServerRecord.tutorial(me.userIdx));
			d.untilMapUnlocked();
			d.readTalk();
			d.tap(45, 582);
			d.until("MenuState", 0);
			d.waitFrames(120);
			assertEquals(20, GameMain.GameState);
			assertEquals(0, GameMain.menu.MenuState);
			assertEquals(-1, tuto.PlayingState);
			assertTrue(d.gMain.talk.TalkNum < 0);
		} finally {
			LocalServer.stop();
		}
	}
}
