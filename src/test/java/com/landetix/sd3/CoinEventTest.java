package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.image.ImgStack;
import com.landetix.string.Messages;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * The coin event (its end in the master DB): while it runs, each general drawn brings a coin, and
 * the main menu's coin event button opens popup 160, which shows the time left and the coins. Ten
 * coins buy its gold, which waits in the present box; with none left the buy is refused. Its close
 * button closes it; once the event's end has passed, the button is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class CoinEventTest {
	@Test
	public void gamblesBringCoinsThatBuyGold() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			UserData me = GameMain.mydata;
			assertEquals(0, me.Coin);
			assertTrue(GameMain.GAMBLE_COIN_EVENT_TIME > GameMain.ServerTime);
			assertTrue(d.drawn(Messages.getString("MenuUI.1982")));

			// ten gold draws, a coin each
			d.tap(350, 676);
			d.until("MenuState", 2);
			d.waitFrames(30);
			d.drawGenerals(10);
			d.tap(39, 591);
			d.until("MenuState", 0);
			d.waitFrames(30);
			assertEquals(10, me.Coin);
			assertEquals(10, ServerRecord.coin(me.userIdx));

			ImgStack c = GameMain.CommonImg;
			d.tap(780 + c.si[10].wid / 2, 338 + c.si[10].hei / 2);
			d.until("Popup", 160);
			d.waitFrames(30);
			assertTrue(d.drawn(String.format(Messages.getString("Popup.767"), Utils.GetTime_String(GameMain.GAMBLE_COIN_EVENT_TIME - GameMain.ServerTime))));
			assertTrue(d.drawn("10"));
			// the gold (coin_event.ida's board 880x460 centred, its buttons 64 px)
			float x = (Menu.WIDTH - 880) / 2f, y = 338 - 460 / 2f;
			d.tap(x + 76 + 32, y + 270 + 32);
			d.settle();
			assertEquals(String.format(Messages.getString("NR_ItemProcess.335"), Messages.getString("NR_ItemProcess.336")), Menu.toast[0].ment);
			assertEquals(0, me.Coin);
			assertEquals(0, ServerRecord.coin(me.userIdx));
			JSONArray presents = GameDriver.post("MakeQueue.49", "MakeQueue.50", Long.toString(me.userIdx), "MakeQueue.52", me.LastLoginID)
					.getJSONArray(Messages.getString("NR_FriendProcess.91"));
			JSONObject gold = presents.getJSONObject(presents.length() - 1);
			assertEquals(1, gold.getInt(Messages.getString("NR_FriendProcess.95")));
			assertEquals(1000, gold.getInt(Messages.getString("NR_FriendProcess.96")));
			// again with no coin: refused
			d.tap(x + 76 + 32, y + 270 + 32);
			d.settle();
			assertEquals(Messages.getString("NR_ItemProcess.333"), Menu.toast[0].ment);
			d.tap(x + 342 + c.si[10].wid / 2, y + 393 + c.si[10].hei / 2);
			d.until("Popup", -1);

			// the event over: no button
			GameMain.GAMBLE_COIN_EVENT_TIME = GameMain.ServerTime - 1;
			d.buttonGone(Messages.getString("MenuUI.1982"), 780, 338);
		} finally {
			LocalServer.stop();
		}
	}
}
