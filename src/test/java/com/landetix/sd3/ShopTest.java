package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.image.ImgStack;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.menu.PRICE;
import com.landetix.string.Billing;
import com.landetix.string.Messages;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * The shop (state 15): a gold pack and a king bought with money reach the store, which answers
 * unpaid, so nothing is granted; candy bought with ruby is granted and its result sub popup closes;
 * PVP trumpets, all spent, are bought for ruby from the sub popups the PVP search opens (5, 53); one comes back only
 * once its wait has passed.
 * The shop's daily box (popup 96) and 1000-day shop (popup 97, while the master DB's shop event
 * runs) buy the same way, unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class ShopTest {
	@Test
	public void paidPurchaseIsRefusedAndCandyIsBought() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			UserData me = GameMain.mydata;
			long user = me.userIdx;
			int gold = me.Gold, ruby = me.Ruby, candy = me.Candy;

			// gold tab: the first pack goes to the store, which does not take the payment
			d.tap(770, 676);
			d.until("MenuState", 15);
			d.waitFrames(30);
			GameMain.app_fly_pID = null;
			d.tap(92, 202);
			d.waitFrames(120);
			assertTrue(MenuUI.PID.length() > 0);
			assertEquals(MenuUI.PID, GameMain.app_fly_pID);
			assertEquals(gold, me.Gold);
			assertEquals(ruby, me.Ruby);
			assertEquals(gold, ServerRecord.gold(user));
			assertEquals(ruby, ServerRecord.ruby(user));

			// king screen: a king not owned (the fourth) is bought the same way, and stays not owned
			d.tap(39, 591);
			d.until("MenuState", 0);
			d.tap(200, 676);
			d.until("MenuState", 1);
			d.waitFrames(30);
			GameMain.app_fly_pID = null;
			d.tap(507, 142);
			d.waitFrames(120);
			assertEquals(MenuUI.PID, GameMain.app_fly_pID);
			assertEquals(0, me.king3Get);
			assertEquals(0, me.KingChoice);
			assertEquals(gold, ServerRecord.gold(user));
			assertEquals(ruby, ServerRecord.ruby(user));

			// candy tab: the first candy pack for ruby
			d.tap(770, 676);
			d.until("MenuState", 15);
			d.waitFrames(30);
			d.tap(532, 92);
			d.tap(92, 202);
			d.until("SubPopup", 8);
			assertEquals(ruby - PRICE.Shop_Candy_Price[0][1], me.Ruby);
			assertEquals(candy + PRICE.Shop_Candy_Price[0][0], me.Candy);
			assertEquals(me.Ruby, ServerRecord.ruby(user));
			assertEquals(me.Candy, ServerRecord.candy(user));
			// its OK closes the result
			d.waitFrames(60);
			float x = (1200 - GameMain.CommonImg.si[1].wid) / 2, y = 358 - GameMain.CommonImg.si[1].hei / 2;
			d.tap(x + 172 + GameMain.CommonImg.si[10].wid / 2, y + 255 + GameMain.CommonImg.si[10].hei / 2);
			d.until("SubPopup", -1);

			// the daily box (popup 96): its buy goes to the store, unpaid, and closes it
			ImgStack c = GameMain.CommonImg;
			d.waitFrames(30);
			d.tap(860 + c.si[10].wid / 2, 60 + c.si[10].hei / 2);
			d.until("Popup", 96);
			d.waitFrames(30);
			GameMain.app_fly_pID = null;
			d.tap(748 + 32, 469 + 32);
			d.until("Popup", -1);
			d.settle();
			assertEquals(Billing.getString(Messages.getString(PRICE.DailyRandomBox_PID)), GameMain.app_fly_pID);
			// the 1000-day shop (popup 97, open in the master DB): its first pack the same way; its close
			d.tap(1040 + c.si[10].wid / 2, 60 + c.si[10].hei / 2);
			d.until("Popup", 97);
			d.waitFrames(30);
			GameMain.app_fly_pID = null;
			d.tap(150 + 130 + 32, 165 + 268 + 32);
			d.settle();
			assertEquals(Billing.getString(Messages.getString(PRICE.Store_1000_PID[0])), GameMain.app_fly_pID);
			assertEquals(0, GameMain.check_store_1000[0]);
			assertEquals(me.Ruby, ServerRecord.ruby(user));
			assertEquals(me.Gold, ServerRecord.gold(user));
			d.tap(150 - 40 + 32, 165 + 325 + 32);
			d.until("Popup", -1);
			// once the shop event has ended, its button is gone
			GameMain.STORE_1000_END_TIME = GameMain.ServerTime;
			d.buttonGone(Messages.getString("MenuUI.1984"), 1040, 60);
			// PVP trumpets: searches (each backed out of) spend them all; the next search opens sub popup 5, its buy
			// button sub popup 53, whose confirm buys the item tab's first PVP trumpet row for its ruby (sub popup 301)
			d.tap(39, 591);
			d.until("MenuState", 0);
			d.tap(75, 550);
			d.until("MenuState", 20);
			d.waitFrames(60);
			while (me.PVPTrumpetCount > 0) {
				d.tap(92, 512);
				d.until("MenuState", 21);
				d.waitFrames(30);
				d.tap(39, 591);
				d.until("MenuState", 20);
				for (int i = 0; i < GameDriver.UNTIL_FRAMES && GameMain.ServerTime <= GameMain.pvpSearchReflashTime; i++)
					d.frame();
			}
			ruby = me.Ruby;
			d.tap(92, 512);
			d.until("SubPopup", 5);
			d.waitFrames(40);
			d.tap(x + 304 + GameMain.CommonImg.si[10].wid / 2, y + 255 + GameMain.CommonImg.si[10].hei / 2);
			d.until("SubPopup", 53);
			d.waitFrames(40);
			d.tap(x + 178 + MenuUI.MenuImg.si[286].wid / 2, y + 288 + MenuUI.MenuImg.si[286].hei / 2);
			d.until("SubPopup", 301);
			assertEquals(1, me.PVPTrumpetCount);
			assertEquals(ruby - PRICE.Shop_Item_Price[12], me.Ruby);
			assertEquals(me.Ruby, ServerRecord.ruby(user));
			d.waitFrames(40);
			d.tap(x + 172 + GameMain.CommonImg.si[10].wid / 2, y + 255 + GameMain.CommonImg.si[10].hei / 2);
			d.until("SubPopup", -1);
			// their wait, begun at the first search, has not passed: a new login's check brings none back; ten minutes on,
			// the next login's check (910) brings one
			d.tap(39, 591);
			d.until("MenuState", 0);
			TaxTest.logOutAndIn(d, 0);
			d.settle();
			assertEquals(1, GameMain.mydata.PVPTrumpetCount);
			TaxTest.logOutAndIn(d, 10);
			d.waitFor(() -> GameMain.mydata.PVPTrumpetCount == 2);
		} finally {
			LocalServer.stop();
		}
	}
}
