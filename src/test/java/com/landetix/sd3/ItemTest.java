package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.menu.PRICE;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * Items (state 9): an item drawn for ruby, put on a general, upgraded for gold, auto upgraded (its tries in popup 138; sub popup 1,
 * nothing sent, when the gold is short of ten tries, as the single upgrade when short of one), taken off and sold (popup 91).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class ItemTest {
	@Test
	public void drawEquipUpgradeSell() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			UserData me = GameMain.mydata;
			long user = me.userIdx;

			// a general to wear the item: drawn in the general shop and chosen in the list
			d.tap(350, 676);
			d.until("MenuState", 2);
			d.drawGenerals(6);
			d.tap(700, 160);
			GeneralInven general = me.gInven.get(GameMain.menu.mUI.GInven[0].Choice);

			// items: draw one for ruby
			d.toItems();
			int ruby = me.Ruby;
			d.tap(672, 592);
			d.until("SubPopup", 42);
			d.waitFor(() -> me.items.size() == 1);
			assertEquals(ruby - PRICE.ITEM_GAMBLE_PRICE[1], me.Ruby);
			assertEquals(ServerRecord.ruby(user), me.Ruby);
			assertEquals(1, ServerRecord.itemCount(user));
			d.waitFrames(30);
			d.closeResult();
			ItemInven item = me.items.get(0);

			// choose it and put it on the general
			d.tap(700, 160);
			d.tap(92, 452);
			d.waitFor(() -> item.isEquip);
			assertEquals(me.gInven.indexOf(general), GeneralInven.FindItemEquip(me, item.idx));
			assertEquals(general.idx, ServerRecord.itemWearer(user, item.idx));

			// upgrade it for gold
			int level = item.level, gold = me.Gold;
			d.tap(372, 512);
			d.waitFor(() -> item.level == level + 1);
			assertEquals(gold - PRICE.ITEM_PRICE[item.num / 1000][1], me.Gold);
			assertEquals(ServerRecord.gold(user), me.Gold);
			assertEquals(item.level, ServerRecord.itemLevel(user, item.idx));
			assertTrue(ItemInven.checkItemEncode(item));
			// the auto upgrade: tries, each for a try's gold, until one succeeds or ten have failed; popup 138 shows them, its OK closes it
			int price = PRICE.ITEM_PRICE[item.num / 1000][1];
			MenuUI ui = GameMain.menu.mUI;
			for (int k = 0; k < 3; k++) {
				int l = item.level, g = me.Gold;
				d.tap(512, 512);
				d.until("Popup", 138);
				int n = ui.ItemUpgradeAutoCount;
				assertTrue(n >= 1 && n <= 10);
				for (int i = 0; i < n - 1; i++)
					assertFalse(ui.ItemUpgradeSuccess[i]);
				assertTrue(ui.ItemUpgradeSuccess[n - 1] || n == 10);
				assertEquals(n == 10 ? 1 : 2, ui.ItemUpgradeEndState);
				assertEquals(l + (ui.ItemUpgradeSuccess[n - 1] ? 1 : 0), item.level);
				assertEquals(item.level, ServerRecord.itemLevel(user, item.idx));
				assertEquals(g - price * n, me.Gold);
				assertEquals(ServerRecord.gold(user), me.Gold);
				assertTrue(ItemInven.checkItemEncode(item));
				d.waitFrames(30);
				d.tap(770, 609);
				d.until("Popup", -1);
			}
			// single upgrades until the gold is short of ten tries: the auto upgrade opens sub popup 1 (gold), nothing sent;
			// then until it is short of one (the draws took the rest): the single upgrade too
			for (int tries : new int[] { 10, 1 }) {
				while (me.Gold >= price * tries) {
					int l = item.level;
					d.tap(372, 512);
					d.waitFor(() -> item.level == l + 1);
				}
				int left = me.Gold, top = item.level;
				ByteArrayOutputStream sent = new ByteArrayOutputStream();
				LocalServer.log = new PrintStream(sent, true);
				d.tap(tries == 10 ? 512 : 372, 512);
				d.until("SubPopup", 1);
				d.settle();
				assertFalse(sent.toString().contains("[server] 10100 "));
				assertEquals(top, item.level);
				assertEquals(left, ServerRecord.gold(user));
				d.tap(641, 613);   // its cancel
				d.until("SubPopup", -1);
			}

			// take it off, then sell it
			d.tap(92, 452);
			d.waitFor(() -> !item.isEquip);
			assertEquals(-1, GeneralInven.FindItemEquip(me, item.idx));
			assertEquals(-1L, ServerRecord.itemWearer(user, item.idx));
			gold = me.Gold;
			d.tap(232, 512);
			d.until("Popup", 91);
			d.waitFrames(30);
			d.tap(899, 609);
			d.waitFor(() -> me.items.isEmpty());
			assertEquals(gold + PRICE.ITEM_PRICE[item.num / 1000][0], me.Gold);
			assertEquals(ServerRecord.gold(user), me.Gold);
			assertEquals(0, ServerRecord.itemCount(user));
			assertFalse(general.equipItems[0] == item.idx || general.equipItems[1] == item.idx || general.equipItems[2] == item.idx);
		} finally {
			LocalServer.stop();
		}
	}
}
