package com.landetix.sd3;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.jp.sd3.menu.AsobiShop;
import com.landetix.jp.sd3.menu.MenuUI_JP;
import com.landetix.string.Messages;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * The JP market (state 60), opened from the main menu: gold, ruby, candy and an item are
 * deposited (they leave the player's balance and inventory), the market inventory lists them,
 * and picking entries up gives them back; a deposit into a full market is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class MarketTest {
	/** Types an amount on the number pad (digit 0 at 944,409; 1-9 in a 3x3 grid from 871,190). */
	private static void type(GameDriver d, String digits) {
		for (char c : digits.toCharArray()) {
			int n = c - '0';
			if (n == 0)
				d.tap(976, 441);
			else
				d.tap(871 + ((n - 1) % 3) * 73 + 32, 190 + ((n - 1) / 3) * 73 + 32);
		}
	}

	private static void tab(GameDriver d, int tab) {
		d.tap(128 * tab - 3 + 32, 100);
		d.waitFrames(5);
	}

	@Test
	public void depositListAndPickUp() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			UserData me = GameMain.mydata;
			long user = me.userIdx;

			// an item to deposit: drawn for ruby on the item screen
			d.toItems();
			d.drawItem();
			assertEquals(1, me.items.size());
			d.tap(39, 591);
			d.until("MenuState", 0);
			d.waitFrames(10);
			int gold = me.Gold, ruby = me.Ruby, candy = me.Candy;

			// the market button of the main menu
			d.tap(632, 550);
			d.until("MenuState", 60);
			d.waitFrames(20);
			AsobiShop shop = ((MenuUI_JP) GameMain.menu.mUI).m_AsobiShop;

			// gold (tab 0), ruby (tab 1) and candy (tab 2) leave the balance
			type(d, "1000");
			assertEquals(1000, shop.sellGold);
			d.tap(460, 500);
			d.waitFor(() -> me.Gold == gold - 1000);
			tab(d, 1);
			type(d, "5");
			d.tap(460, 500);
			d.waitFor(() -> me.Ruby == ruby - 5);
			tab(d, 2);
			type(d, "100");
			d.tap(460, 500);
			d.waitFor(() -> me.Candy == candy - 100);
			assertEquals(me.Gold, ServerRecord.gold(user));
			assertEquals(me.Ruby, ServerRecord.ruby(user));
			assertEquals(me.Candy, ServerRecord.candy(user));

			// the item (tab 4, the first one is chosen) leaves the inventory
			tab(d, 4);
			d.waitFrames(10);
			d.tap(544, 500);
			d.waitFor(() -> me.items.isEmpty());
			assertEquals(0, ServerRecord.itemCount(user));

			// the market inventory (tab 5) lists the four deposits
			tab(d, 5);
			d.waitFor(() -> !shop.mPresentsGetting && shop.asobi_mdat.size() == 4);
			assertEquals(1, shop.asobi_mdat.get(0).type);
			assertEquals(1000, shop.asobi_mdat.get(0).count);
			assertEquals(35, shop.asobi_mdat.get(3).type);
			d.waitFrames(40);

			// picking up the gold gives it back; then the item (now the third entry)
			d.tap(150, 190);
			d.waitFor(() -> me.Gold == gold);
			assertEquals(gold, ServerRecord.gold(user));
			d.waitFor(() -> shop.asobi_mdat.size() == 3);
			d.tap(150, 300);
			d.until("SubPopup", 42);
			d.waitFor(() -> me.items.size() == 1);
			assertEquals(1, ServerRecord.itemCount(user));
			assertEquals(ruby - 5, ServerRecord.ruby(user));
			assertEquals(candy - 100, ServerRecord.candy(user));

			// the market holds at most ten entries: with ten in it, a deposit is refused and nothing leaves
			d.waitFrames(40);
			d.tap(770, 629);
			d.until("SubPopup", -1);
			tab(d, 0);
			type(d, "1");
			for (int i = 1; i <= 8; i++) {
				final int left = gold - i;
				d.tap(460, 500);
				d.waitFor(() -> me.Gold == left);
			}
			assertEquals(0, shop.depositRemaining);
			d.tap(460, 500);
			d.waitFrames(60);
			assertEquals(gold - 8, me.Gold);
			assertEquals(gold - 8, ServerRecord.gold(user));
			assertEquals(Messages.getString("MenuAdd.113"), Menu.toast[0].ment);
		} finally {
			LocalServer.stop();
		}
	}
}
