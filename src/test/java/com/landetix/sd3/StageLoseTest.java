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
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.menu.PRICE;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * A stage lost: the stage after the two the tutorial cleared started (a trumpet spent) with no
 * soldier sent, its gate broken by the enemy, the lose screen; its retry restarts the stage (a
 * trumpet spent), lost again until no trumpet is left; the retry then offers trumpets for ruby
 * (sub popups 4, 52) over the lose screen, bought, the stage restarted, lost, nothing granted,
 * back to the map.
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
			while (me.TrumpetCount > 0) {
				d.tapUI(ui, 41, 444, 375);
				d.waitFor(() -> game.CheckMode == -1);
				lose(d, game, ui);
			}

			// no trumpet left: the retry opens sub popup 4, its buy the trumpet purchase (52) over the lose screen; with too
			// little ruby its OK opens sub popup 2 and sends nothing
			int ruby = me.Ruby;
			ImgStack c = GameMain.CommonImg;
			float x = (1200 - c.si[1].wid) / 2, y = 358 - c.si[1].hei / 2;
			me.Ruby = PRICE.Shop_Item_Price[4] - 1;
			buyTrumpets(d, ui, x, y);
			d.until("SubPopup", 2);
			d.settle();
			assertEquals(0, me.TrumpetCount);
			assertEquals(ruby, ServerRecord.ruby(me.userIdx));
			me.Ruby = ruby;
			d.waitFrames(40);
			d.tap(x + 41 + c.si[10].wid / 2, y + 255 + c.si[10].hei / 2);
			d.until("SubPopup", -1);
			// with the ruby: bought (sub popup 300), closed, and the retry restarts the stage
			buyTrumpets(d, ui, x, y);
			d.until("SubPopup", 300);
			int bought = me.TrumpetCount;
			assertTrue(bought > 0);
			assertEquals(ruby - PRICE.Shop_Item_Price[4], me.Ruby);
			assertEquals(me.Ruby, ServerRecord.ruby(me.userIdx));
			d.waitFrames(40);
			d.tap(x + 172 + c.si[10].wid / 2, y + 255 + c.si[10].hei / 2);
			d.until("SubPopup", -1);
			d.tapUI(ui, 41, 444, 375);
			d.waitFor(() -> game.CheckMode == -1);
			assertEquals(bought - 1, me.TrumpetCount);
			lose(d, game, ui);

			d.tapUI(ui, 27, 180, 375); // the lose screen's way back (50002)
			d.until("GameState", 20);
			d.until("MenuState", 101);
			assertEquals(gold, me.Gold);
			assertEquals(ServerRecord.gold(me.userIdx), me.Gold);
			assertEquals(bought - 1, me.TrumpetCount);
			assertEquals(2, me.MaxStageClear[0]);
			assertFalse(ServerRecord.stageCleared(me.userIdx, 2));
			assertTrue(me.StageClearPoint[0][2] == 0);
		} finally {
			LocalServer.stop();
		}
	}

	/** The lose screen's retry with no trumpet left (sub popup 4), its buy (30013): the trumpet purchase (52), its OK. */
	private static void buyTrumpets(GameDriver d, GameUI ui, float x, float y) {
		d.tapUI(ui, 41, 444, 375);
		d.until("SubPopup", 4);
		d.waitFrames(40);
		d.tap(x + 304 + GameMain.CommonImg.si[10].wid / 2, y + 255 + GameMain.CommonImg.si[10].hei / 2);
		d.until("SubPopup", 52);
		d.waitFrames(40);
		d.tap(x + 178 + MenuUI.MenuImg.si[286].wid / 2, y + 288 + MenuUI.MenuImg.si[286].hei / 2);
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
