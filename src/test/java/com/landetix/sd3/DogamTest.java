package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.menu.MenuUI;
import com.landetix.string.Messages;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * The books: an item drawn on the item screen shows in the item book (32), whose collection
 * reward is taken once; the general book (6) opens from the general screen, and its help (popup 139) from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class DogamTest {
	@Test
	public void theItemBookRewardIsTakenOnce() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			d.waitFrames(30);
			long user = GameMain.mydata.userIdx;
			// an item drawn on the item screen
			d.toItems();
			d.drawItem();
			assertEquals(1, GameMain.mydata.items.size());
			int num = GameMain.mydata.items.get(0).num;
			int no = ItemInven.FindNo(num);
			assertEquals(num, GameMain.itemInfo[no].idx);
			// the item book: the item counted as collected, its reward not taken yet
			d.tap(802, 592);
			d.until("MenuState", 32);
			d.waitFrames(30);
			assertEquals(1, MenuUI.ItemDogamCount);
			assertTrue(MenuUI.ItemDogamMark);
			int ruby = GameMain.mydata.Ruby;
			float x = 60 + (no % 8) * 140 + 32, y = 110 + (no / 8) * 80 + 32;
			d.tap(x, y);
			d.waitFrames(60);
			assertTrue(GameMain.itemInfo[no].reward);
			assertFalse(MenuUI.ItemDogamMark);
			assertEquals(ruby + 10, GameMain.mydata.Ruby);
			assertEquals(ServerRecord.ruby(user), GameMain.mydata.Ruby);
			assertTrue(ServerRecord.itemDogamRewarded(user, num));
			// a second press takes nothing
			d.tap(x, y);
			d.waitFrames(60);
			assertEquals(ruby + 10, GameMain.mydata.Ruby);
			// back to the items, to the main menu, and the general book from the general screen
			d.tap(672, 592);
			d.until("MenuState", 9);
			d.tap(39, 591);
			d.until("MenuState", 0);
			d.waitFrames(30);
			d.tap(350, 676);
			d.until("MenuState", 2);
			d.waitFrames(30);
			d.tap(802, 592);
			d.until("MenuState", 6);
			d.waitFrames(30);
			assertEquals(0, GameMain.DogamClearCount);
			// its help (popup 139): the help image, taller than its view, scrolled by a drag; closed
			d.tap(592, 592);
			d.until("Popup", 139);
			d.waitFrames(30);
			assertTrue(d.drawn(Messages.getString("MenuAdd.134")));
			java.lang.reflect.Field f = com.landetix.sd3.menu.Popup.class.getDeclaredField("JP_GeneralhelpScroll");
			f.setAccessible(true);
			float[] scroll = (float[]) f.get(GameMain.menu.pop);
			assertTrue(scroll[1] > 0);
			d.drag(500, 450, 500, 300);
			d.waitFor(() -> scroll[0] > 0);
			d.tap(266, 552);
			d.until("Popup", -1);
			d.tap(672, 592);
			d.until("MenuState", 2);
		} finally {
			LocalServer.stop();
		}
	}
}
