package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sd3.menu.PRICE;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * Generals: a general drawn in the general shop for gold, put in a slot, upgraded with another
 * as material (state 3), taken off its slot, sold (popup 26); each draw is of its kind's grades; a
 * draw without the gold is refused (sub popup 1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class GeneralTest {
	@Test
	public void drawUpgradeSellAndRefuse() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			UserData me = GameMain.mydata;
			long user = me.userIdx;
			int gold = me.Gold, drawPrice = PRICE.General_Shop_Price[0][0];

			// two gold draws in the general shop
			d.tap(350, 676);
			d.until("MenuState", 2);
			d.toGeneralShop();
			d.drawGeneral();
			d.drawGeneral();
			assertEquals(2, me.gInven.size());
			assertEquals(gold - 2 * drawPrice, me.Gold);
			assertEquals(ServerRecord.gold(user), me.Gold);
			assertEquals(2, ServerRecord.generalCount(user));

			// back to the generals: choose the first of the list, put it in the open slot
			d.tap(39, 591);
			d.until("MenuState", 0);
			d.tap(350, 676);
			d.until("MenuState", 2);
			d.waitFrames(30);
			d.tapGeneral(me.gInven.get(0));
			d.tap(120, 165);
			d.tap(92, 512);
			GeneralInven target = me.gInven.get(me.General_Slot[0][0]);
			assertTrue(target.isEquip);
			d.waitFor(() -> ServerRecord.generalSlot(user, 0) == target.idx);

			// upgrade it with the other general as material
			int level = target.Level, before = me.Gold;
			d.tap(512, 512);
			d.until("MenuState", 3);
			d.waitFrames(30);
			d.tapGeneral(me.gInven.get(me.gInven.get(0) == target ? 1 : 0));
			d.tap(92, 512);
			d.waitFor(() -> me.gInven.size() == 1);
			assertTrue(target.Level > level);
			assertEquals(ServerRecord.generalLevel(user, target.idx), target.Level);
			assertEquals(before - PRICE.General_Upgrade_Info[target.Num / 1000][0], me.Gold);
			assertEquals(ServerRecord.gold(user), me.Gold);
			assertEquals(target, me.gInven.get(me.General_Slot[0][0]));
			assertTrue(GeneralInven.checkGeneralEncode(target));

			// taken off its slot
			d.tap(232, 512);
			d.until("MenuState", 2);
			d.tap(120, 165);
			assertEquals(-1, me.General_Slot[0][0]);
			d.waitFor(() -> ServerRecord.generalSlot(user, 0) == -1);

			// draw more, sell one of them (popup 26)
			d.drawGenerals(1);
			GeneralInven sold = me.gInven.get(me.gInven.get(0) == target ? 1 : 0);
			d.tapGeneral(sold);
			assertEquals(sold, me.gInven.get(GameMain.menu.mUI.GInven[0].Choice));
			before = me.Gold;
			d.tap(372, 512);
			d.until("Popup", 26);
			d.waitFrames(30);
			d.tap(899, 609);
			d.waitFor(() -> me.gInven.size() == 1);
			assertTrue(me.Gold > before);
			assertEquals(ServerRecord.gold(user), me.Gold);
			assertEquals(1, ServerRecord.generalCount(user));
			assertEquals(target, me.gInven.get(0));

			// draw until the gold runs short: the next draw is refused, nothing is sent or taken
			d.toGeneralShop();
			while (me.Gold >= drawPrice)
				d.drawGeneral();
			// each gold draw is of a grade the gold kind offers; the fourth kind (ruby) draws from its own, higher grades
			for (GeneralInven g : me.gInven)
				assertTrue(g.Num / 1000 >= MenuInfo.GeneralShop_GradeInfo[0][0] && g.Num / 1000 <= MenuInfo.GeneralShop_GradeInfo[0][1]);
			int n = me.gInven.size();
			d.tap(922, 332);
			d.until("SubPopup", 41);
			d.waitFor(() -> me.gInven.size() == n + 1);
			int grade = me.gInven.get(n).Num / 1000;
			assertTrue(grade >= MenuInfo.GeneralShop_GradeInfo[3][0] && grade <= MenuInfo.GeneralShop_GradeInfo[3][1]);
			assertTrue(MenuInfo.GeneralShop_GradeInfo[3][0] > MenuInfo.GeneralShop_GradeInfo[0][0]);
			d.waitFrames(60);
			d.closeResult();
			int left = me.Gold, count = me.gInven.size();
			d.tap(112, 332);
			d.until("SubPopup", 1);
			d.waitFrames(30);
			assertEquals(left, me.Gold);
			assertEquals(count, me.gInven.size());
			assertEquals(left, ServerRecord.gold(user));
			assertEquals(count, ServerRecord.generalCount(user));
		} finally {
			LocalServer.stop();
		}
	}
}
