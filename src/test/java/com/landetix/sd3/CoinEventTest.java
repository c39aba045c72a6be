package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.image.ImgStack;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.string.Messages;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * The coin event (its end in the master DB): while it runs, each general drawn brings a coin, which
 * sub popup 30 shows once the draw's result is closed, and the main menu's coin event button opens
 * popup 160, which shows the time left and the coins. Ten coins buy the reward chosen (here the ruby
 * and a general), which waits in the present box; with none left the buy is refused. Its close
 * button closes it; once the event's end has passed, a draw brings no coin and no sub popup 30, and
 * the button is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class CoinEventTest {
	@Test
	public void gamblesBringCoinsThatBuyTheRewardChosen() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			// the gold draw at 500 (the master DB's gamble rows), so the start's gold makes twenty
			LocalServer.setMaster("Set_MasterDB.32", "Set_MasterDB.172", 500);
			GameDriver d = GameDriver.atMenu();
			UserData me = GameMain.mydata;
			assertEquals(0, me.Coin);
			assertTrue(GameMain.GAMBLE_COIN_EVENT_TIME > GameMain.ServerTime);
			assertTrue(d.drawn(Messages.getString("MenuUI.1982")));

			// twenty gold draws, a coin each: the draw's result closed, sub popup 30 shows it (GameDriver.closeResult waits for it)
			d.tap(350, 676);
			d.until("MenuState", 2);
			d.waitFrames(30);
			d.drawGenerals(20);
			d.tap(39, 591);
			d.until("MenuState", 0);
			d.waitFrames(30);
			assertEquals(20, me.Coin);
			assertEquals(20, ServerRecord.coin(me.userIdx));

			ImgStack c = GameMain.CommonImg;
			d.tap(780 + c.si[10].wid / 2, 338 + c.si[10].hei / 2);
			d.until("Popup", 160);
			d.waitFrames(30);
			assertTrue(d.drawn(String.format(Messages.getString("Popup.767"), Utils.GetTime_String(GameMain.GAMBLE_COIN_EVENT_TIME - GameMain.ServerTime))));
			assertTrue(d.drawn("20"));
			// the ruby, then a general (coin_event.ida's board 880x460 centred, its buttons 64 px)
			float x = (Menu.WIDTH - 880) / 2f, y = 338 - 460 / 2f;
			d.tap(x + 286 + 32, y + 270 + 32);
			d.settle();
			assertEquals(String.format(Messages.getString("NR_ItemProcess.335"), Messages.getString("NR_ItemProcess.337")), Menu.toast[0].ment);
			d.tap(x + 706 + 32, y + 270 + 32);
			d.settle();
			assertEquals(String.format(Messages.getString("NR_ItemProcess.335"), Messages.getString("NR_ItemProcess.339")), Menu.toast[0].ment);
			assertEquals(0, me.Coin);
			assertEquals(0, ServerRecord.coin(me.userIdx));
			// again with no coin: refused
			d.tap(x + 76 + 32, y + 270 + 32);
			d.settle();
			assertEquals(Messages.getString("NR_ItemProcess.333"), Menu.toast[0].ment);
			d.tap(x + 342 + c.si[10].wid / 2, y + 393 + c.si[10].hei / 2);
			d.until("Popup", -1);

			// the present box holds the ruby (type 2) and the general (6, its number in itemIdx), who joins the generals once taken
			d.tap(1112, 35);
			d.until("Popup", 18);
			d.waitFrames(40);
			MessageData ruby = KaKaoProcess.mdat.get(KaKaoProcess.mdatcount - 2), general = KaKaoProcess.mdat.get(KaKaoProcess.mdatcount - 1);
			assertEquals(2, ruby.type);
			assertEquals(6, general.type);
			d.tap(50, 551);
			d.until("Popup", -1);
			d.claimPresents();
			assertEquals(21, me.gInven.size());
			assertEquals(general.itemIdx, me.gInven.get(20).Num);
			assertEquals(21, ServerRecord.generalCount(me.userIdx));

			// the event over: an item draw brings no coin, its result closes with no sub popup 30 (GameDriver.closeResult), and no button
			LocalServer.setMaster("Set_MasterDB.88", "Set_MasterDB.92", "2020-01-01 00:00:00");
			d.toItems();
			d.drawItem();
			assertEquals(0, me.Coin);
			d.tap(39, 591);
			d.until("MenuState", 0);
			GameMain.GAMBLE_COIN_EVENT_TIME = GameMain.ServerTime - 1;
			d.buttonGone(Messages.getString("MenuUI.1982"), 780, 338);
		} finally {
			LocalServer.stop();
		}
	}
}
