package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.landetix.sound.SoundDevice;

import localserver.LocalServer;

/**
 * The options popup: the BGM and effect sliders set the volumes (the sound device takes them); closing saves the options, which load back.
 * Push messages: type 0 posts its notification, type 1 brings its toast; with the first row set to off, no notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class OptionTest {
	@Test
	public void volumeSlidersAreSetAndSaved() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			d.waitFrames(100);
			d.tap(1172, 35);
			d.until("Popup", 6);
			d.waitFrames(60);
			assertEquals(100, GameMain.mydata.Opt[0]);
			d.command("drag 407 195 404 195");   // the BGM knob half way
			d.command("drag 407 260 401 260");   // the effect knob all the way down
			assertEquals(50, GameMain.mydata.Opt[0]);
			assertEquals(0, GameMain.mydata.Opt[1]);
			assertEquals(50, SoundDevice.volume(0));
			assertEquals(0, SoundDevice.volume(1));
			d.tap(986, 164);   // close: the options are saved
			d.until("Popup", -1);
			GameMain.mydata.Opt[0] = GameMain.mydata.Opt[1] = 100;
			GameMain.LoadOption();
			assertEquals(50, GameMain.mydata.Opt[0]);
			assertEquals(0, GameMain.mydata.Opt[1]);

			NotificationManager nm = (NotificationManager) d.activity.getSystemService(Context.NOTIFICATION_SERVICE);
			d.command("push {\"type\":0,\"message\":\"The raid boss has appeared!\"}");
			assertEquals("The raid boss has appeared!", shadowOf(nm).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			d.command("push {\"type\":1,\"message\":\"A present has arrived.\"}");
			assertEquals("A present has arrived.", Menu.toast[0].ment);
			d.tap(1172, 35);
			d.until("Popup", 6);
			d.waitFrames(60);
			d.tap(509, 305);   // notifications off
			assertEquals(1, GameMain.mydata.Opt[2]);
			d.command("push {\"type\":0,\"message\":\"The guild war begins!\"}");
			assertEquals("The raid boss has appeared!", shadowOf(nm).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		} finally {
			LocalServer.stop();
		}
	}
}
