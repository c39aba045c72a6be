package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.AlarmManager;
import android.content.Context;

import com.landetix.sd3.menu.MenuUI;
import com.landetix.string.Messages;

import localserver.GuildRecord;
import localserver.LocalServer;

/** A guild war attack: from the guild's war tab to the battlefield, the defence info shown and hidden, soldiers sent from the cards until the war ends; the server keeps the attack; the help's link opens its page; the next one waits (its alarm set, an early one refused, one after the wait started). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class WarTest {
	@Test
	public void attacksInTheGuildWar() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			long start = System.currentTimeMillis();
			d.run(new BufferedReader(new StringReader(String.join("\n", GuildTest.MAKE_GUILD,
					"tap 390 70", "wait 60",   // the war tab
					"tap 70 490",   // to the battlefield: the match, then the attack
					"until GameState=70"))));
			int ruby = GameMain.mydata.Ruby;
			Game_War war = d.gMain.war;
			// the defence info button (50022, drawn at (1122, 485)) shows the gates' defence, and hides it
			d.waitFor(() -> war.WarState == Game_War.WAR_PLAY);
			d.tap(1154, 517);
			d.waitFor(() -> d.drawn(Messages.getString("WarUI.18")));
			d.tap(1154, 517);
			d.waitFor(() -> !d.drawn(Messages.getString("WarUI.18")));
			// an enemy general's slot whose gauge filled is re-rolled and fades in again, its gauge still meanwhile
			float[] fade = war.wUI.NextEnemyGeneralState, last = fade.clone();
			boolean refaded = false;
			for (int i = 0; i < 20000 && war.WarState != Game_War.WAR_END; i++) {
				if (war.WarState == Game_War.WAR_PLAY && i % 30 == 0)
					d.tap(128 + (i / 30 % 3) * 164 + 10, 568);   // a soldier card
				d.frame();
				for (int s = 0; s < fade.length; s++) {
					refaded |= last[s] >= 1 && fade[s] < 1;
					last[s] = fade[s];
				}
			}
			assertEquals(Game_War.WAR_END, war.WarState);
			assertTrue(refaded);
			GuildRecord g = GuildRecord.of(GameMain.mydata.userIdx);
			assertEquals(1, g.warAttacks);
			assertTrue(g.warPoint > 0);
			assertEquals((int) com.landetix.sd3.war.WarUI.myRealDamage, g.warPoint);
			assertEquals(ruby + Game_War.GET_RUBY, GameMain.mydata.Ruby);
			assertEquals(1, MenuUI.myMatch.actionCount);
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 490 560", "until GameState=20", "until MenuState=25"))));
			// the wait after the attack: its alarm is due when it ends, and an attack before then is refused
			long due = shadowOf((AlarmManager) d.activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime;
			assertTrue(due - start > 590000);
			// the war tab's help (popup 104): its link (20820) opens the page the server serves in the browser
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 390 70", "wait 60", "tap 592 142", "until Popup=104", "wait 40"))));
			d.tap((1200 - GameMain.CommonImg.si[1].wid) / 2.0f + 594, 338 - GameMain.CommonImg.si[1].hei / 2.0f + 44);
			d.waitFor(() -> d.browsed != null);
			assertEquals(Messages.getString("MenuInfo.0"), d.browsed);
			assertEquals(200, ((HttpURLConnection) new URL(d.browsed).openConnection()).getResponseCode());
			d.confirmPopup(-55, 400);
			// the war tab's attack button (on: the war's round is known)
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 390 70", "wait 60", "tap 340 490"))));
			d.settle();
			assertEquals(Messages.getString("NR_GuildProcess.202"), Menu.toast[0].ment);
			// once the wait has passed, it starts the next attack
			d.command("clock 10");
			d.tap(340, 490);
			d.until("GameState", 70);
		} finally {
			LocalServer.stop();
		}
	}
}
