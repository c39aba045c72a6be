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
 * The stage battle: the map, the castle after the two the tutorial cleared, its start (a trumpet
 * spent), the battle played with the soldier buttons to a win, the result screen, back to the map
 * with the stage cleared; then a food count changed without its encoded copy is caught on the next
 * soldier button (error 700).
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
			assertEquals(2, me.MaxStageClear[0]);

			int trumpets = me.TrumpetCount, gold = me.Gold;
			int exp = me.King_Exp[me.KingType][0], level = me.King_Level[me.KingType];
			d.tapCastle(2); // chooses the stage
			d.waitFrames(30);
			assertEquals(2, GameMain.menu.map.MapChoice);
			d.tap(1085, 676); // the battle button: the start
			d.until("GameState", 30);
			assertEquals(trumpets - 1, me.TrumpetCount);

			Game game = d.gMain.game;
			d.playStage(game);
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
			assertTrue(ServerRecord.stageCleared(me.userIdx, 2));

			// the result screen's button: first it skips the count, then (a first clear) back to the map
			for (int i = 0; i < 2000 && !game.GoMenu; i++) {
				if (ui.C_Mode != 9 && ui.C_Mode != 10)
					d.tapResult(ui);
				else
					d.frame();
			}
			d.until("GameState", 20);
			d.until("MenuState", 101);
			d.waitFrames(30);
			// the map shows the stage cleared and the next one open
			assertEquals(3, me.MaxStageClear[0]);
			assertTrue(me.StageClearPoint[0][2] > 0);

			for (int k = 0; k < 400 && (d.gMain.talk.TalkNum >= 0 || GameMain.menu.map.UnlockFrame >= 0); k++) {
				// the NPCs met on the way to the new stage talk: their next button
				if (d.gMain.talk.TalkNum >= 0) {
					d.waitFrames(20);
					d.tapTalk();
				}
				d.waitFrames(5);
			}
			// the same stage again; a food count changed without its encoded copy is caught
			d.tapCastle(2);
			d.waitFrames(30);
			d.tap(1085, 676);
			d.until("GameState", 30);
			d.waitFrames(60);
			ui.Food[0] += 1000;
			d.tapSoldier(1);
			assertEquals(700, Math.abs(GameMain.ERROR_CODE)); // negated once its dialog has shown
		} finally {
			LocalServer.stop();
		}
	}
}
