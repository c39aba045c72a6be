package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.landetix.string.Messages;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * After a guild raid attack the player must wait before the next, also after logging in again: the raid button then offers to
 * buy the wait off (popup 90, a ruby a battle; with too little, sub popup 2 and nothing sent), after which the next attack
 * starts at once, at the speed the speed button set in the last. An attack sets the wait's alarm (bought off, it is cancelled), due in its wait also after time has passed (clock); once its time has come, its notification is posted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class RaidWaitTest {
	@Test
	public void buysTheWaitOff() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			d.run(new BufferedReader(new StringReader(String.join("\n", GuildTest.MAKE_GUILD,
					"tap 200 70", "wait 60", "tap 70 490", "until Popup=80", "wait 30", "tap 850 350", "until GameState=60"))));
			ShadowAlarmManager alarms = shadowOf((AlarmManager) d.activity.getSystemService(Context.ALARM_SERVICE));
			assertEquals(1, alarms.getScheduledAlarms().size());
			// the speed button (1009, drawn at (1024, 8)): the highest speed, kept for the next attack
			d.waitFor(() -> Game_Raid.RaidState == Game_Raid.RAID_PLAY);
			d.tap(1056, 40);
			d.waitFor(() -> Game_Raid.GameSpeed == Game.MaxGameSpeed(60));
			for (int i = 0; i < 40000 && Game_Raid.RaidState != Game_Raid.RAID_RESULT; i++)
				d.frame();
			// back at the guild screen, logged out and in again (the wait is kept), to the raid tab
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 490 580", "until GameState=20", "until MenuState=25", "wait 100",
					GameDriver.LOG_OUT_AND_IN, "until Popup=-1", "wait 100", "tap 415 550", "until MenuState=25", "wait 60", "tap 200 70", "wait 60"))));
			long me = GameMain.mydata.userIdx;
			assertTrue(GameMain.mydata.raidCanTime > GameMain.ServerTime);

			// the ruby spent on candy packs (40, 40 and 20): sub popup 2 (ruby) opens and nothing is sent; its cancel, then
			// the popup's; then the welcome present's ruby taken
			String toRaid = String.join("\n", "tap 415 550", "until MenuState=25", "wait 60", "tap 200 70", "wait 60");
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 39 591", "until MenuState=0", "wait 30", "tap 770 676",
					"until MenuState=15", "wait 30", "tap 532 92", "tap 647 202", "until SubPopup=8", "wait 60", "tap 772 613",
					"until SubPopup=-1", "tap 647 202", "until SubPopup=8", "wait 60", "tap 772 613", "until SubPopup=-1",
					"tap 277 202", "until SubPopup=8", "wait 60", "tap 772 613", "until SubPopup=-1", "tap 39 591",
					"until MenuState=0", toRaid))));
			assertEquals(0, GameMain.mydata.Ruby);
			ByteArrayOutputStream sent = new ByteArrayOutputStream();
			LocalServer.log = new PrintStream(sent, true);
			d.tap(70, 490);
			d.until("Popup", 90);
			d.waitFrames(40);
			d.tap((1200 - GameMain.CommonImg.si[1].wid) / 2.0f + 310, 338 - GameMain.CommonImg.si[1].hei / 2.0f + 279);
			d.until("SubPopup", 2);
			d.settle();
			assertFalse(sent.toString().contains("[server] 9979 "));
			d.tap(641, 613);
			d.until("SubPopup", -1);
			d.confirmPopup(46, 269);
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 39 591", "until MenuState=0", "wait 30"))));
			d.claimPresents();
			d.run(new BufferedReader(new StringReader(toRaid)));

			// the raid again, four minutes on: the wait left (two minutes a battle, at least one) is bought off for a ruby a battle, as popup 90 shows
			d.command("clock 4");
			int ruby = GameMain.mydata.Ruby;
			d.tap(70, 490);
			d.until("Popup", 90);
			int battles = Math.max(1, ((int) ((GameMain.mydata.raidCanTime - GameMain.ServerTime) / 60000) + 1) / 2);
			d.confirmPopup(300, 269);
			assertTrue(battles > 1);
			assertEquals(ruby - battles, GameMain.mydata.Ruby);
			assertEquals(ServerRecord.ruby(me), GameMain.mydata.Ruby);
			assertTrue(GameMain.mydata.raidCanTime <= GameMain.ServerTime);
			assertEquals(0, alarms.getScheduledAlarms().size());

			// and the next attack, twenty minutes on, starts at the kept speed; the button sets it back
			d.command("clock 20");
			d.tap(70, 490);
			d.until("GameState", 60);
			assertEquals(Game.MaxGameSpeed(60), Game_Raid.GameSpeed);
			d.waitFor(() -> Game_Raid.RaidState == Game_Raid.RAID_PLAY);
			d.tap(1056, 40);
			d.waitFor(() -> Game_Raid.GameSpeed == 1);
			assertEquals(1, Game_Raid.LastGameSpeed);
			// its wait's alarm is due in its ten minutes (not at once, though set after the clock moved): then it posts its notification
			d.command("clock 9");
			d.waitFrames(2);
			assertEquals(1, alarms.getScheduledAlarms().size());
			d.command("clock 1");
			d.waitFrames(2);
			NotificationManager nm = (NotificationManager) d.activity.getSystemService(Context.NOTIFICATION_SERVICE);
			assertEquals(Messages.getString("NR_GuildProcess.116"), shadowOf(nm).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		} finally {
			LocalServer.stop();
		}
	}
}
