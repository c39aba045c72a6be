package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.game.gamedata.MISSION_DATA;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;

import localserver.LocalServer;

/**
 * The mail popup's daily rewards: the new account's first login attends its first day, which the
 * attendance board (the mail popup's first tab) marks and whose reward waits in the present box
 * (from the server); then the first mission of the missions tab, whose first goal the new player
 * has reached (mission 10), is claimed and the server pays its gold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class MissionTest {
	@Test
	public void attendanceAndMissionReward() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			// after the tutorial, as a new player: its stages reach mission 10's first goal
			GameDriver d = new GameDriver(System.out);
			d.toMenu();
			// the first day marked on the attendance board
			assertEquals(1, GameMain.mydata.AttendCount);
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 1112 35", "until Popup=18", "wait 30", "tap 150 105", "wait 30"))));   // the mail popup, its first tab
			assertEquals(0, GameMain.menu.pop.PopTab);
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 530 105", "wait 30"))));   // the missions tab
			MISSION_DATA m = GameMain.MissionData[9];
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
		}
	}
}
