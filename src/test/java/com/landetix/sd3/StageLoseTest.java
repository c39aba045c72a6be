package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.image.ImgStack;

import com.landetix.sd3.game.GameUI;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * A stage lost: the stage after the two the tutorial cleared started (a trumpet spent) with no
 * soldier sent, its gate broken by the enemy, the lose screen; its retry restarts the stage (a
 * trumpet spent), lost again, nothing granted, back to the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class StageLoseTest {
	@Test
	public void undefendedGateFalls() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = new GameDriver(System.out);
			d.toMenu();
			UserData me = GameMain.mydata;
			d.tap(1085, 676); // the map
			d.until("MenuState", 101);
			d.waitFrames(30);
			assertEquals(2, me.MaxStageClear[0]);

			// the third stage, nobody sent to defend the gate
			int trumpets = me.TrumpetCount, gold = me.Gold;
			d.tapCastle(2);
			d.waitFrames(30);
			assertEquals(2, GameMain.menu.map.MapChoice);
			d.tap(1085, 676);
			d.until("GameState", 30);
			assertEquals(trumpets - 1, me.TrumpetCount);
			Game game = d.gMain.game;
			GameUI ui = game.gUI;
			lose(d, game, ui);

			// the lose screen's retry (50001): a trumpet spent, the same stage restarted
			d.tapUI(ui, 41, 444, 375);
			d.waitFor(() -> game.CheckMode == -1);   // the retry's reply restarts the stage
			assertEquals(trumpets - 2, me.TrumpetCount);
			assertEquals(-1, game.CheckMode);
			assertEquals(2, Game.NowStage);
			assertEquals(ui.GateHP[1], ui.GateHP[0], 0);
			assertEquals(30, GameMain.GameState);
			lose(d, game, ui);

			d.tapUI(ui, 27, 180, 375); // the lose screen's way back (50002)
			d.until("GameState", 20);
			d.until("MenuState", 101);
			assertEquals(gold, me.Gold);
			assertEquals(ServerRecord.gold(me.userIdx), me.Gold);
			assertEquals(trumpets - 2, me.TrumpetCount);
			assertEquals(2, me.MaxStageClear[0]);
			assertFalse(ServerRecord.stageCleared(me.userIdx, 2));
			assertTrue(me.StageClearPoint[0][2] == 0);
		} finally {
			LocalServer.stop();
		}
	}

	/** Frames with no soldier sent until the gate falls, then until the lose screen's buttons show. */
	private static void lose(GameDriver d, Game game, GameUI ui) {
		for (int i = 0; i < 20000 && game.CheckMode < 0; i++) {
			if (!talk(d))
				d.frame();
		}
		assertEquals(1, game.CheckMode); // lost
		assertEquals(0, (int) ui.GateHP[0]);
		for (int i = 0; i < 2000 && ui.C_Mode < 5; i++)
			d.frame();
		d.waitFrames(30);
	}

	/** Taps the next button of a talk showing (TalkPlay.TalkTouch); false when none shows. */
	private static boolean talk(GameDriver d) {
		if (d.gMain.talk.TalkNum < 0)
			return false;
		d.waitFrames(20);
		ImgStack c = GameMain.CommonImg;
		float x = (Menu.WIDTH - c.si[21].wid) / 2f + 621, y = 338 - c.si[21].hei / 2f + 244;
		d.tap(x + c.si[10].wid / 2, y + c.si[10].hei / 2);
		return true;
	}
}
