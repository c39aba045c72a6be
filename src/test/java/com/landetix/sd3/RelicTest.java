package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * Relics: the first history clear gives a material and a history slot goes one level up (popup
 * 136); on the relic material screen the material is upgraded to the next grade and made into a
 * relic, the relic goes into a relic slot and out again, and is destroyed for gold (popup 131).
 * The master DB asks one material per upgrade and per make.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class RelicTest {
	@Test
	public void aRelicIsMadeEquippedAndDestroyed() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			d.waitFrames(30);
			// a general from the general shop, into the first history slot
			d.drawGeneralFromMenu();
			d.tap(300, 550);
			d.until("MenuState", 50);
			d.waitFrames(30);
			d.tap(672, 592);
			d.until("MenuState", 51);
			d.waitFrames(30);
			d.tap(700, 160);
			d.waitFrames(10);
			d.tap(120, 160);
			d.waitFrames(60);
			d.tap(362, 592);
			d.until("MenuState", 50);
			d.waitFrames(30);
			// the first stage, played to its clear: one grade-0 material
			d.tap(92, 512);
			d.until("GameState", GameMain.PLAY_HISTORY_MODE);
			for (int i = 0; i < 100 && Game_History.EndCheckMode != 3 && Game_History.EndCheckMode != 12; i++)
				d.waitFrames(60);
			assertEquals(3, Game_History.EndCheckMode);
			int kind = Game_History.GetMaterial[0][0];
			d.tap(507, 517);
			d.until("GameState", GameMain.PLAY_MENU);
			d.until("MenuState", 50);
			d.waitFrames(30);
			long user = GameMain.mydata.userIdx;
			assertEquals(1, GameMain.mydata.relicMaterial[kind][0]);

			// popup 136: the first history slot one level up for candy
			int candy = GameMain.mydata.Candy;
			d.tap(362, 512);
			d.until("Popup", 136);
			d.confirmPopup(29, 208);
			assertEquals(1, GameMain.mydata.historySlotLevel[0]);
			assertEquals(candy - 100, GameMain.mydata.Candy);
			assertEquals(GameMain.mydata.Candy, ServerRecord.candy(user));

			// history -> relics -> materials
			d.tap(362, 592);
			d.until("MenuState", 55);
			d.waitFrames(30);
			d.tap(92, 592);
			d.until("MenuState", 56);
			d.waitFrames(30);
			int gold = GameMain.mydata.Gold;
			// the material upgraded to grade 1 (grade 0's upgrade gold)
			d.tap(90, 140 + kind * 70);
			d.waitFrames(10);
			d.tap(932, 512);
			d.waitFrames(90);
			assertEquals(0, GameMain.mydata.relicMaterial[kind][0]);
			assertEquals(1, GameMain.mydata.relicMaterial[kind][1]);
			assertEquals(0, ServerRecord.relicMaterial(user, kind, 0));
			assertEquals(1, ServerRecord.relicMaterial(user, kind, 1));
			assertEquals(gold - 300, GameMain.mydata.Gold);
			// the grade-1 material made into a relic (grade 1's make gold)
			d.tap(200, 140 + kind * 70);
			d.waitFrames(10);
			d.tap(672, 512);
			d.waitFrames(150);
			assertEquals(1, GameMain.mydata.relics.size());
			assertEquals(kind, GameMain.mydata.relics.get(0).kind);
			assertEquals(1, GameMain.mydata.relics.get(0).grade);
			assertEquals(0, GameMain.mydata.relicMaterial[kind][1]);
			assertEquals(1, ServerRecord.relicCount(user));
			assertEquals(0, ServerRecord.relicMaterial(user, kind, 1));
			assertEquals(gold - 300 - 1000, GameMain.mydata.Gold);
			assertEquals(GameMain.mydata.Gold, ServerRecord.gold(user));
			d.tap(600, 360);   // closes the new relic's showing
			d.waitFrames(30);
			d.tap(672, 592);   // back to the relic screen
			d.until("MenuState", 55);
			d.waitFrames(30);

			// into the first relic slot and out again
			long relicIdx = GameMain.mydata.relics.get(0).idx;
			d.tap(680, 150);
			d.waitFrames(10);
			d.tap(100, 160);
			d.waitFrames(60);
			assertEquals(0, GameMain.mydata.relicSlot[0]);
			assertEquals(relicIdx, ServerRecord.relicSlot(user, 0));
			d.tap(100, 160);
			d.waitFrames(60);
			assertEquals(-1, GameMain.mydata.relicSlot[0]);
			assertEquals(-1, ServerRecord.relicSlot(user, 0));
			assertFalse(GameMain.mydata.relics.get(0).isEquip);

			// destroyed through popup 131: grade 1 gives 400 gold back
			gold = GameMain.mydata.Gold;
			d.tap(680, 150);
			d.waitFrames(10);
			d.tap(362, 512);
			d.until("Popup", 131);
			d.confirmPopup(300, 269);
			assertEquals(0, GameMain.mydata.relics.size());
			assertEquals(0, ServerRecord.relicCount(user));
			assertEquals(gold + 400, GameMain.mydata.Gold);
			assertEquals(GameMain.mydata.Gold, ServerRecord.gold(user));
		} finally {
			LocalServer.stop();
		}
	}
}
