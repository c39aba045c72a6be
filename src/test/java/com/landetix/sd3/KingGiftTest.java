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
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.string.Billing;
import com.landetix.string.Messages;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * A king as a gift: with PVP_Bot a friend, the king screen's gift button under the third king opens
 * popup 35, the friends to give that king to; the friend's gift button sends the third king's gift
 * purchase for him to the store, which answers unpaid: the player pays nothing, the friend gets
 * nothing. The popup's close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class KingGiftTest {
	@Test
	public void giftOfTheThirdKingEndsUnpaid() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			// PVP_Bot found by name in the friend management and asked; he accepts at once: the list, fresh from the server, closed
			d.askFriend("PVP_Bot");
			d.refreshFriends();
			d.tap(860, 330);
			d.waitFrames(30);
			assertEquals("PVP_Bot", KaKaoProcess.fdat.get(0).NickName);
			long bot = KaKaoProcess.fdat.get(0).userIdx, me = GameMain.mydata.userIdx;
			int presents = ServerRecord.presentCount(bot), gold = ServerRecord.gold(me), ruby = ServerRecord.ruby(me);

			// the king screen: the third king's gift button
			d.tap(200, 676);
			d.until("MenuState", 1);
			d.waitFrames(30);
			assertTrue(d.drawn(Messages.getString("MenuUI.1980")));
			ImgStack c = GameMain.CommonImg;
			d.tap(40 + 3 * 145 + c.si[10].wid / 2, 350 + c.si[10].hei / 2);
			d.until("Popup", 35);
			assertEquals(2, GameMain.menu.pop.Choice);
			d.waitFrames(60);

			// the friend's row: its gift button (popup board at 1.2, the row's button 478 px in, 59 down)
			ImgStack m2 = MenuUI.MenuImg2;
			float x = (Menu.WIDTH - c.si[1].wid * 1.2f) / 2, y = 338 - c.si[1].hei / 2 * 1.2f;
			GameMain.app_fly_pID = null;
			d.tap(x + 478 + m2.si[6].wid / 2, y + 59 + m2.si[6].hei / 2);
			d.settle();
			assertEquals(Billing.getString(Messages.getString(PRICE.King_Gift_PID[2])), MenuUI.PID);
			assertEquals(MenuUI.PID, GameMain.app_fly_pID);
			assertEquals(presents, ServerRecord.presentCount(bot));
			assertEquals(gold, ServerRecord.gold(me));
			assertEquals(ruby, ServerRecord.ruby(me));

			// the popup's close button
			d.tap(x - 7 + MenuUI.MenuImg.si[78].wid / 2, y + 392 + 10);
			d.until("Popup", -1);
		} finally {
			LocalServer.stop();
		}
	}
}
