package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.game.GameUI;
import com.landetix.sd3.game.StageData;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * The stage battle: the map, the castle after the two the tutorial cleared, its start (a trumpet
 * spent), the king's skill fired once (its item reported before the stage end), the battle played
 * with the soldier buttons to a win (its reward, mark and ranking), the result screen, back to the map
 * with the stage cleared; the stage again, won, its retry with no trumpet left (sub popup 4 over
 * the win screen) and with them; then a food count changed without its encoded copy is caught on
 * the next soldier button (error 700).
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

			int trumpets = me.TrumpetCount, gold = me.Gold, candy = me.Candy;
			int exp = me.King_Exp[me.KingType][0], level = me.King_Level[me.KingType];
			d.tapCastle(2); // chooses the stage
			d.waitFrames(30);
			assertEquals(2, GameMain.menu.map.MapChoice);
			d.tap(1085, 676); // the battle button: the start
			d.until("GameState", 30);
			assertEquals(trumpets - 1, me.TrumpetCount);

			Game game = d.gMain.game;
			// the king's skill button: one skill fires and is counted; a second tap while it cools does nothing
			d.waitFrames(150);
			assertTrue(d.drawn("Story line 2.")); // the stage's own scenario talk
			for (int k = 0; k < 20 && d.gMain.talk.TalkNum >= 0; k++) {
				d.waitFrames(20);
				d.tapTalk();
			}
			d.waitFrames(10);
			int skills = me.SkillCount;
			d.tapSoldier(9);
			assertEquals(skills - 1, me.SkillCount);
			assertEquals(1, Game.useItemCount);
			assertTrue(game.kSkill.FireCount > 0);
			d.tapSoldier(9);
			assertEquals(skills - 1, me.SkillCount);
			d.playStage(game);
			assertEquals(0, game.CheckMode); // won (1 would be lost)
			GameUI ui = game.gUI;
			for (int i = 0; i < 2000 && ui.C_Mode < 5; i++)
				d.frame();
			// the stage end's reply: the stage's clear gold and exp and the candy picked up in the battle, as the
			// server recorded them and as the player's data shows them; the stage's mark is the battle's score
			assertEquals(GameMain.STAGE[2].clear_gold, game.getNetGold);
			assertEquals(gold + game.getNetGold, me.Gold);
			assertEquals(ServerRecord.gold(me.userIdx), me.Gold);
			assertEquals(GameMain.STAGE[2].clear_exp, game.getNetExp);
			assertTrue(me.King_Exp[me.KingType][0] > exp || me.King_Level[me.KingType] > level);
			assertEquals(candy + (int) game.BonusCandy, me.Candy);
			assertEquals(ServerRecord.candy(me.userIdx), me.Candy);
			assertTrue(game.GamePoint > 1);
			assertEquals((int) game.GamePoint, ServerRecord.stagePoint(me.userIdx, 2));
			// the stage's ranking (5000) that follows: the player first, with that score
			StageData stage = GameMain.STAGE[2];
			d.waitFor(() -> stage.Ranker[0][0][0] == 1);
			assertEquals(-1, stage.Ranker[0][0][1]);
			assertEquals((int) game.GamePoint, stage.Ranker[0][0][2]);
			// the skill's item (500, item 2) was sent before the stage end: the server's count is left
			assertEquals(0, Game.useItemCount);
			assertEquals(skills - 1, Game.remain_yeonno);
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
			assertEquals(skills - 1, me.SkillCount);

			for (int k = 0; k < 400 && (d.gMain.talk.TalkNum >= 0 || GameMain.menu.map.UnlockFrame >= 0); k++) {
				// the NPCs met on the way to the new stage talk: their next button
				if (d.gMain.talk.TalkNum >= 0) {
					d.waitFrames(20);
					d.tapTalk();
				}
				d.waitFrames(5);
			}
			// the same stage again, won: with no trumpet left (as though spent) its result's retry opens sub popup 4 over
			// the win screen, whose close closes it; with the trumpets the retry restarts the stage
			d.tapCastle(2);
			d.waitFrames(30);
			d.tap(1085, 676);
			d.until("GameState", 30);
			d.playStage(game);
			for (int i = 0; i < 3000 && ui.C_Mode < 11; i++) {
				if (ui.C_Mode >= 5 && ui.C_Mode < 9)
					d.tapResult(ui);
				d.frame();
			}
			d.waitFrames(30);
			int left = me.TrumpetCount;
			me.TrumpetCount = 0;
			d.tapUI(ui, 41, 423, 366);
			d.until("SubPopup", 4);
			d.waitFrames(40);
			float x = (1200 - GameMain.CommonImg.si[1].wid) / 2, y = 358 - GameMain.CommonImg.si[1].hei / 2;
			d.tap(x + 41 + GameMain.CommonImg.si[10].wid / 2, y + 255 + GameMain.CommonImg.si[10].hei / 2);
			d.until("SubPopup", -1);
			me.TrumpetCount = left;
			d.tapUI(ui, 41, 423, 366);
			d.waitFor(() -> game.CheckMode == -1);
			assertEquals(left - 1, me.TrumpetCount);
			// a food count changed without its encoded copy is caught
			d.waitFrames(60);
			ui.Food[0] += 1000;
			d.tapSoldier(1);
			assertEquals(700, Math.abs(GameMain.ERROR_CODE)); // negated once its dialog has shown
		} finally {
			LocalServer.stop();
		}
	}
}
