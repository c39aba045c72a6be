package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import localserver.LocalServer;

/** The PVP season's end: the client asks for its reward, the server gives the reward of the player's tier and the next season's end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class PvpSeasonTest {
	@Test
	public void seasonEndBringsTheTierReward() throws Exception {
		// The server's PVP season ends (Monday, 00:00) 40 s into the run.
		LocalDateTime end = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY)).atStartOfDay();
		LocalServer.clockOffset = end.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() - System.currentTimeMillis() - 40000;
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			// at the season's end: the reward of the player's tier, and the next season's end a week on
			for (int i = 0; i < GameDriver.UNTIL_FRAMES && GameMain.PVPSeasonReward == 0; i++)
				d.frame();
			assertEquals(GameMain.TierInfo[GameMain.mydata.pvp_tier].weekRewardRuby, GameMain.PVPSeasonReward);
			assertEquals(GameMain.mydata.pvp_tier, GameMain.PVPSeasonLastTier);
			assertTrue(GameMain.PVPSeasonTime > GameMain.ServerTime + 6 * 86400000L);
		} finally {
			LocalServer.stop();
			LocalServer.clockOffset = 0;
		}
	}
}
