package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.os.Looper;

import com.landetix.string.Messages;

import localserver.LocalServer;

/**
 * The title with no server: the first request fails and its dialog offers Retry; once the server is up, Retry
 * goes on. Then a name another player holds is refused (the box stays open with its toast) and a free one goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class TitleGateTest {
	@Test
	public void unreachableServerThenTakenName() throws Exception {
		try {
			GameDriver d = new GameDriver(System.out);
			d.start();
			for (int i = 0; i < 3000 && GameMain.ERROR_CODE != -400; i++)
				d.frame();
			// the server address request failed: error 400, its dialog, and the title waits
			assertEquals(-400, GameMain.ERROR_CODE);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(Messages.getString("GameMain.18"), shadowOf(dialog).getTitle().toString());
			assertEquals(-1, GameMain.GameState);
			d.waitFrames(100);
			assertEquals(1, d.state("TitleState"));

			LocalServer.start(new File("src/main/assets"));
			// another player's client takes the name Player1
			GameDriver.makeUser("another-player", "Player1");

			// Retry: the title goes on to the name box
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			for (String line : new String[] { "until TitleState=5", "wait 10", "tap 484 661", "until TitleState=7", "wait 10", "text Player1", "tap 600 473" })
				d.command(line);
			for (int i = 0; i < 1000 && GameMain.SetNickNameRetCode != -83; i++)
				d.frame();
			d.waitFrames(30);
			// the name is taken: its toast, and the name box stays open
			assertEquals(-83, GameMain.SetNickNameRetCode);
			assertEquals(Messages.getString("NR_LoginProcess.271"), Menu.toast[0].ment);
			assertEquals(7, d.state("TitleState"));
			// a free name goes on to the menu
			for (String line : new String[] { "text Player2", "tap 600 473", "until TitleState=9", "tap 600 400", "until GameState=20" })
				d.command(line);
			assertEquals("Player2", GameMain.mydata.NickName);
			assertTrue(GameMain.ERROR_CODE < 0);
		} finally {
			LocalServer.stop();
		}
	}
}
