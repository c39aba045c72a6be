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

import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.string.Messages;

import localserver.LocalServer;

/**
 * Friends: the player finds another player by name in the friend management, asks him; once he
 * accepts, the friend shows in the main menu's friend list and a trumpet goes to him (popup 31): he
 * gets it as a present and the player gets friend points. A trumpet to all right after is refused,
 * since the only friend had one too recently (popup 130).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class FriendTest {
	@Test
	public void findAddAndSendTrumpets() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			// another player, made as his client would: sign-in and name
			String[] user = GameDriver.makeUser("friend-player", "Friend2");
			String friendIdx = user[0], friendToken = user[1];
			// the friend list (main menu, right), its management (popup 200), tab 1: find by name; the one found asked
			d.askFriend("Friend2");

			// the server keeps the request for him; he accepts it
			JSONArray asked = GameDriver.post("MakeQueue.823", "MakeQueue.824", friendIdx, "MakeQueue.826", friendToken)
					.getJSONArray(Messages.getString("NR_BandProcess.0")).getJSONObject(0).getJSONArray(Messages.getString("NR_BandProcess.3"));
			assertEquals(1, asked.length());
			assertEquals("Player1", asked.getJSONObject(0).getString(Messages.getString("NR_BandProcess.5")));
			assertEquals(1, GameDriver.post("MakeQueue.833", "MakeQueue.834", friendIdx, "MakeQueue.836", Long.toString(GameMain.mydata.userIdx), "MakeQueue.838", friendToken)
					.getJSONArray(Messages.getString("NR_BandProcess.13")).getJSONObject(0).getInt(Messages.getString("NR_BandProcess.15")));

			// the friend list slides out and in again, fresh from the server
			d.refreshFriends();
			assertEquals(2, KaKaoProcess.fdatcount);
			assertEquals("Friend2", KaKaoProcess.fdat.get(0).NickName);

			// a trumpet to him (popup 31): friend points for the player, a trumpet present for him
			d.tap(1150, 125);
			d.until("Popup", 31);
			d.waitFrames(30);
			d.tap(900, 600);
			d.until("Popup", -1);
			d.settle();
			assertEquals(100, GameMain.mydata.FriendlyPoint);
			assertEquals(100, GameMain.mydata.FriendlyPoint_Today);
			assertTrue(KaKaoProcess.fdat.get(0).nextSendTrumpetTime > GameMain.ServerTime);
			JSONArray presents = GameDriver.post("MakeQueue.49", "MakeQueue.50", friendIdx, "MakeQueue.52", friendToken)
					.getJSONArray(Messages.getString("NR_FriendProcess.91"));
			JSONObject trumpet = presents.getJSONObject(presents.length() - 1);
			assertEquals(4, trumpet.getInt(Messages.getString("NR_FriendProcess.95")));
			assertEquals(GameMain.mydata.userIdx, trumpet.getLong(Messages.getString("NR_FriendProcess.94")));

			// a trumpet to all (popup 130): refused, he had one too recently
			d.tap(950, 540);
			d.until("Popup", 130);
			d.waitFrames(30);
			d.tap(900, 600);
			d.until("Popup", -1);
			d.settle();
			assertEquals(Messages.getString("NR_FriendProcess.160"), Menu.toast[0].ment);
			assertEquals(100, GameMain.mydata.FriendlyPoint);
		} finally {
			LocalServer.stop();
		}
	}
}
