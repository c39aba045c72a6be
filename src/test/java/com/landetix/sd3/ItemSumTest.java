package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.menu.PRICE;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * Items: two items drawn for ruby; the remake (33) of the two is refused without its ruby; the combine (31)
 * uses both up (for no gold: the client has no price for it) and gives a new item, shown in popup 92.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class ItemSumTest {
	/** A tap on button 10 at (x, y) of the board (CommonImg 1) centred at cy. */
	private static void tapBoard(GameDriver d, float x, float y, float cy) {
		d.tap((1200 - GameMain.CommonImg.si[1].wid) / 2f + x + 20, cy - GameMain.CommonImg.si[1].hei / 2 + y + 20);
	}

	@Test
	public void combineUsesTwoItemsForOne() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			d.waitFrames(30);
			long user = GameMain.mydata.userIdx;
			// the welcome presents (ruby among them)
			d.claimPresents();

			// two items: a draw, the item book's reward for it, a second draw
			d.toItems();
			d.drawItem();
			int no = ItemInven.FindNo(GameMain.mydata.items.get(0).num);
			d.tap(802, 592);
			d.until("MenuState", 32);
			d.waitFrames(30);
			d.tap(60 + (no % 8) * 140 + 32, 110 + (no / 8) * 80 + 32);
			d.waitFrames(60);
			d.tap(672, 592);
			d.until("MenuState", 9);
			d.waitFrames(30);
			d.drawItem();
			assertEquals(2, GameMain.mydata.items.size());
			long a = GameMain.mydata.items.get(0).idx, b = GameMain.mydata.items.get(1).idx;

			// remake: both chosen, not enough ruby -> the ruby sub popup, nothing sent
			d.tap(1062, 592);
			d.until("MenuState", 33);
			d.waitFrames(30);
			d.tap(700, 160);
			d.tap(830, 160);
			assertTrue(GameMain.mydata.Ruby < PRICE.Item_ReSum_Price[1]);
			d.tap(92, 512);
			d.until("SubPopup", 2);
			d.waitFrames(30);
			tapBoard(d, 41, 255, 358);
			d.until("SubPopup", -1);
			assertEquals(2, ServerRecord.itemCount(user));
			d.tap(39, 591);
			d.until("MenuState", 0);

			// combine: both chosen, the new item in popup 92
			d.toItems();
			long gold = GameMain.mydata.Gold;
			d.tap(932, 592);
			d.until("MenuState", 31);
			d.waitFrames(30);
			d.tap(700, 160);
			d.tap(830, 160);
			d.tap(92, 512);
			d.until("Popup", 92);
			assertEquals(1, GameMain.mydata.items.size());
			long c = GameMain.mydata.items.get(0).idx;
			assertFalse(c == a || c == b);
			assertEquals(1, ServerRecord.itemCount(user));
			assertEquals(-1, ServerRecord.itemLevel(user, a));
			assertEquals(ServerRecord.gold(user), GameMain.mydata.Gold);
			assertEquals(gold, GameMain.mydata.Gold);
			d.waitFrames(60);
			tapBoard(d, 170, 271, 338);
			d.until("Popup", -1);
		} finally {
			LocalServer.stop();
		}
	}
}
