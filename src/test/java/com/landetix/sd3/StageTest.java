package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.image.ImgStack;

import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.GameUI;

import com.landetix.sd3.menu.Map;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * The stage battle: the map, the first castle, its start (a trumpet spent), the battle played with
 * the soldier buttons to a win, the result screen, back to the map with the stage cleared; then a
 * food count changed without its encoded copy is caught on the next soldier button (error 700).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class StageTest {
	@Test
	public void firstStageToAWin() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		LocalServer.log = System.out;
		try {
			GameDriver d = new GameDriver(System.out);
			d.toMenu();
			UserData me = GameMain.mydata;
			d.tap(1085, 676); // the battle button: the map
			d.until("MenuState", 101);
			d.waitFrames(30);
			assertEquals(0, me.MaxStageClear[0]);

			int trumpets = me.TrumpetCount, gold = me.Gold;
			int exp = me.King_Exp[me.KingType][0], level = me.King_Level[me.KingType];
			tapCastle(d, 0); // chooses the stage
			d.waitFrames(30);
			assertEquals(0, GameMain.menu.map.MapChoice);
			d.tap(1085, 676); // the battle button: the start
			d.until("GameState", 30);
			assertEquals(trumpets - 1, me.TrumpetCount);

			Game game = d.gMain.game;
			play(d, game);
			assertEquals(0, game.CheckMode); // won (1 would be lost)
			GameUI ui = game.gUI;
			for (int i = 0; i < 2000 && ui.C_Mode < 5; i++)
				d.frame();
			// the stage end's reply: the reward, as the server recorded it and as the player's data shows it
			assertTrue(game.getNetGold > 0);
			assertEquals(gold + game.getNetGold, me.Gold);
			assertEquals(ServerRecord.gold(me.userIdx), me.Gold);
			assertTrue(game.getNetExp > 0);
			assertTrue(me.King_Exp[me.KingType][0] > exp || me.King_Level[me.KingType] > level);
			assertTrue(ServerRecord.stageCleared(me.userIdx, 0));

			// the result screen's button: first it skips the count, then (a first clear) back to the map
			for (int i = 0; i < 2000 && !game.GoMenu; i++) {
				if (ui.C_Mode != 9 && ui.C_Mode != 10)
					tapResult(d, ui);
				else
					d.frame();
			}
			d.until("GameState", 20);
			d.until("MenuState", 101);
			d.waitFrames(30);
			// the map shows the stage cleared and the next one open
			assertEquals(1, me.MaxStageClear[0]);
			assertTrue(me.StageClearPoint[0][0] > 0);

			for (int k = 0; k < 400 && (d.gMain.talk.TalkNum >= 0 || GameMain.menu.map.UnlockFrame >= 0); k++) {
				// the NPCs met on the way to the new stage talk: their next button
				if (d.gMain.talk.TalkNum >= 0) {
					d.waitFrames(20);
					tapTalk(d);
				}
				d.waitFrames(5);
			}
			// the same stage again; a food count changed without its encoded copy is caught
			tapCastle(d, 0);
			d.waitFrames(30);
			d.tap(1085, 676);
			d.until("GameState", 30);
			d.waitFrames(60);
			ui.Food[0] += 1000;
			tapSoldier(d, 1);
			assertEquals(700, Math.abs(GameMain.ERROR_CODE)); // negated once its dialog has shown
		} finally {
			LocalServer.stop();
		}
	}

	/** Sends soldiers with the three soldier buttons until the battle ends. */
	private static void play(GameDriver d, Game game) {
		for (int i = 0; i < 700 && game.CheckMode < 0; i++) {
			if (d.gMain.talk.TalkNum >= 0) {
				// a talk of the stage's scenario: its next button, once it has opened
				d.waitFrames(20);
				tapTalk(d);
			} else
				tapSoldier(d, 1 + i % 3);
			d.waitFrames(6);
		}
	}

	private static void tapSoldier(GameDriver d, int n) {
		float[] b = GameInfo.D_UI_BUTTON_POS[n];
		d.tap(b[0] + b[2] / 2, b[1] + b[3] / 2);
	}

	/** The next button of the talk showing (TalkPlay.TalkTouch). */
	private static void tapTalk(GameDriver d) {
		ImgStack c = GameMain.CommonImg;
		float x = (Menu.WIDTH - c.si[21].wid) / 2f + 621, y = 338 - c.si[21].hei / 2f + 244;
		d.tap(x + c.si[10].wid / 2, y + c.si[10].hei / 2);
	}

	/** The castle's image on the map, where the map is scrolled now. */
	private static void tapCastle(GameDriver d, int castle) {
		PosData c = GameMain.MData.castle[castle];
		ImgStack img = Map.MapImg;
		d.tap(c.x - GameMain.menu.map.scrollX + img.si[c.imgnum].wid / 2, c.y + img.si[c.imgnum].hei / 2);
	}

	/** The win panel's main button (GameUI.GameWinTouch): 44 while counting, 42 after a first clear. */
	private static void tapResult(GameDriver d, GameUI ui) {
		ImgStack img = ui.UIImg[1];
		float x = (Game.WIDTH - img.si[1].wid * 2) / 2f + 286, y = (Game.HEIGHT - img.si[1].hei) / 2f + 366;
		int f = ui.C_Mode < 9 ? 44 : 42;
		d.tap(x + img.si[f].wid / 2, y + img.si[f].hei / 2);
	}
}
