package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.game.gamedata.MISSION_DATA;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;

import localserver.LocalServer;

/**
 * The mail popup's daily rewards: the day turns while the player is in the menu, the attendance
 * board opens with the day's reward (a present, from the server); then a mission whose first goal
 * is reached (the PVP slot levels, sent at login) is claimed on the missions tab and the server
 * pays its gold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class MissionTest {
	@Test
	public void attendanceAndMissionReward() throws Exception {
		// The server's day turns 40 s into the run, after the new account's first (signup) day check.
		Calendar midnight = Calendar.getInstance();
		midnight.add(Calendar.DAY_OF_MONTH, 1);
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		LocalServer.clockOffset = midnight.getTimeInMillis() - System.currentTimeMillis() - 40000;
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			assertEquals(0, GameMain.mydata.AttendCount);
			// the day turns: the attendance board marks day 1 and shows its reward
			d.until("SubPopup", 15);
			assertEquals(18, d.state("Popup"));
			assertEquals(1, GameMain.mydata.AttendCount);
			d.run(new BufferedReader(new StringReader(String.join("\n",
					"wait 30", "tap 770 610", "until SubPopup=-1",   // OK
					"tap 530 105", "wait 30"))));   // the missions tab
			MISSION_DATA m = GameMain.MissionData[20];
			assertEquals(1, m.nowLevel);
			assertEquals(0, m.rewardLevel);
			long gold = GameMain.mydata.Gold;
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 520 205", "wait 60"))));
			assertEquals(1, m.rewardLevel);
			assertEquals(gold + m.reward_count[0], GameMain.mydata.Gold);
			// the day's attendance reward waits in the present box (tab 4, refresh)
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 910 105", "wait 30", "tap 950 520", "wait 60"))));
			boolean found = false;
			for (int i = 0; i < KaKaoProcess.mdatcount; i++)
				found |= KaKaoProcess.mdat.get(i).type == MenuInfo.AttendReward[0][0]
						&& KaKaoProcess.mdat.get(i).count == MenuInfo.AttendReward[0][1];
			assertTrue(found);
		} finally {
			LocalServer.stop();
			LocalServer.clockOffset = 0;
		}
	}
}
