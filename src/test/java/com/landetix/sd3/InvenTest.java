package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sd3.menu.PRICE;
import com.landetix.string.Messages;

import localserver.LocalServer;

/**
 * The inventories' expansion (popup 28) from the item, relic and generals screens: each grows its own inventory for the
 * ruby its own size asks; at the maximum the client says so and sends nothing; after a new login each keeps its size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class InvenTest {
	@Test
	public void eachScreenExpandsItsOwn() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			UserData me = GameMain.mydata;
			int start = me.MaxItemInvenCount, step = MenuInfo.INVEN_UPGRADE_COUNT;
			assertEquals(start, me.MaxInvenCount);
			assertEquals(start, me.MaxRelicInvenCount);

			// items: expanded twice to the maximum, the second time for the price of the grown size
			d.toItems();
			for (int k = 0; start + step * (k + 1) <= MenuInfo.MAX_INVEN_COUNT; k++) {
				int ruby = me.Ruby, size = me.MaxItemInvenCount;
				expand(d, 542);
				d.waitFor(() -> me.MaxItemInvenCount == size + step);
				assertEquals(ruby - price(size), me.Ruby);
			}
			assertEquals(MenuInfo.MAX_INVEN_COUNT, me.MaxItemInvenCount);
			assertEquals(start, me.MaxInvenCount);
			assertEquals(start, me.MaxRelicInvenCount);
			// at the maximum: told so, nothing sent
			ByteArrayOutputStream sent = new ByteArrayOutputStream();
			LocalServer.log = new PrintStream(sent, true);
			int ruby = me.Ruby;
			expand(d, 542);
			d.settle();
			assertFalse(sent.toString().contains("[server] 6000 "));
			assertEquals(Messages.getString("MenuUI.1022"), Menu.toast[0].ment);
			assertEquals(MenuInfo.MAX_INVEN_COUNT, me.MaxItemInvenCount);
			assertEquals(ruby, me.Ruby);

			// relics: its own size's price
			toScreen(d, 530, 550, 55);
			expand(d, 672);
			d.waitFor(() -> me.MaxRelicInvenCount == start + step);
			assertEquals(ruby - price(start), me.Ruby);

			// generals
			ruby = me.Ruby;
			toScreen(d, 350, 676, 2);
			expand(d, 672);
			d.waitFor(() -> me.MaxInvenCount == start + step);
			assertEquals(ruby - price(start), me.Ruby);
			assertEquals(MenuInfo.MAX_INVEN_COUNT, me.MaxItemInvenCount);

			// a new login: each inventory keeps its own size
			d.tap(39, 591);
			d.until("MenuState", 0);
			d.waitFrames(30);
			TaxTest.logOutAndIn(d, 0);
			assertEquals(MenuInfo.MAX_INVEN_COUNT, GameMain.mydata.MaxItemInvenCount);
			assertEquals(start + step, GameMain.mydata.MaxInvenCount);
			assertEquals(start + step, GameMain.mydata.MaxRelicInvenCount);
		} finally {
			LocalServer.stop();
		}
	}

	/** Back to the main menu, and from there a screen by its button. */
	private static void toScreen(GameDriver d, int x, int y, int state) {
		d.tap(39, 591);
		d.until("MenuState", 0);
		d.waitFrames(30);
		d.tap(x, y);
		d.until("MenuState", state);
		d.waitFrames(30);
	}

	/** The screen's expand button (its centre's x, on the bottom row), then popup 28's OK. */
	private static void expand(GameDriver d, int x) {
		d.tap(x, 592);
		d.until("Popup", 28);
		d.confirmPopup(300, 269);
	}

	/** The ruby popup 28 asks for an inventory of this size. */
	private static int price(int size) {
		return PRICE.INVEN_UPGRADE_PRICE_DEFAULT + (size - MenuInfo.INVEN_DEFAULT_COUNT) / MenuInfo.INVEN_UPGRADE_COUNT * PRICE.INVEN_UPGRADE_PRICE_PLUS;
	}
}
