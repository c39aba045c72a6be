package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.image.ImgStack;
import com.landetix.sd3.menu.SubPopup;
import com.landetix.string.Messages;

import localserver.LocalServer;

/**
 * The season event (on in the master DB): each stage won finds an event item (the tutorial's two
 * battles, two). The main menu's season event button opens popup 95, which shows the items held and
 * the gauge; its ten-item draw sends nothing while fewer than ten are held, its one-item draw spends
 * one: the reply opens sub popup 18 with the reward, which waits in the present box. Both close.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class SeasonEventTest {
	@Test
	public void drawWithTheTutorialsItems() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = new GameDriver(System.out);
			d.toMenu();
			UserData me = GameMain.mydata;
			assertEquals(2, me.eventNowCount);
			assertEquals(2, me.eventTotalCount);

			assertTrue(d.drawn(Messages.getString("MenuUI.1981")));
			ImgStack c = GameMain.CommonImg;
			d.tap(780 + c.si[10].wid / 2, 428 + c.si[10].hei / 2);
			d.until("Popup", 95);
			d.waitFrames(60);
			assertTrue(d.drawn("2" + Messages.getString("Popup.605")));
			assertTrue(d.drawn("2" + Messages.getString("Popup.609")));
			// popup_33's board (1020x520) centred; its frame 5, 64 px each way, shifts the layout by that much
			float x = (Menu.WIDTH - 1020) / 2f + 64, y = 338 - 520 / 2f + 64;

			// the ten-item draw: two held, nothing sent
			ByteArrayOutputStream sent = new ByteArrayOutputStream();
			LocalServer.log = new PrintStream(sent, true);
			d.tap(x + 649 + 32, y + 272 + 32);
			d.settle();
			assertFalse(sent.toString().contains("[server] 10800 "));
			assertEquals(-1, d.state("SubPopup"));
			assertEquals(2, me.eventNowCount);
			JSONArray before = presents();

			// the one-item draw: its reward shown, and waiting in the present box
			d.tap(x + 246 + 32, y + 272 + 32);
			d.until("SubPopup", 18);
			assertTrue(sent.toString().contains("[server] 10800 MakeQueue.770 -> result 1"));
			assertEquals(1, me.eventNowCount);
			assertEquals(2, me.eventTotalCount);
			JSONArray after = presents();
			assertEquals(before.length() + 1, after.length());
			JSONObject got = after.getJSONObject(after.length() - 1);
			assertEquals(SubPopup.seasonGambleType, got.getInt(Messages.getString("NR_FriendProcess.95")));
			assertEquals(SubPopup.seasonGambleAmount, got.getInt(Messages.getString("NR_FriendProcess.96")));
			d.waitFrames(60);
			float sx = (Menu.WIDTH - c.si[1].wid) / 2f, sy = 358 - c.si[1].hei / 2f;
			d.tap(sx + 172 + c.si[10].wid / 2, sy + 255 + c.si[10].hei / 2);
			d.until("SubPopup", -1);

			// the popup's close button
			d.waitFrames(30);
			d.tap(x - 5 + 32, y + 386 + 32);
			d.until("Popup", -1);
		} finally {
			LocalServer.stop();
		}
	}

	private static JSONArray presents() throws Exception {
		return GameDriver.post("MakeQueue.49", "MakeQueue.50", Long.toString(GameMain.mydata.userIdx), "MakeQueue.52", GameMain.mydata.LastLoginID)
				.getJSONArray(Messages.getString("NR_FriendProcess.91"));
	}
}
