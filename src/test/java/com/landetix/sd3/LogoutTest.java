package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.google.firebase.auth.FirebaseAuth;

import localserver.LocalServer;

/** Log out from the options popup: back at the title signed out, then the same account signs in again and reaches the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class LogoutTest {
	@Test
	public void logOutAndSignInAgain() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			long userIdx = GameMain.mydata.userIdx;
			d.waitFrames(100);
			d.tap(1172, 35);   // options
			d.until("Popup", 6);
			d.waitFrames(60);
			d.tap(675, 435);   // log out (20019)
			d.until("SubPopup", 21);
			d.waitFrames(60);
			d.tap(640, 600);   // the left button cancels
			d.until("SubPopup", -1);
			assertEquals(20, GameMain.GameState);
			d.tap(675, 435);
			d.until("SubPopup", 21);
			d.waitFrames(60);
			d.tap(895, 600);   // the right button logs out (30030)
			d.until("GameState", 10);
			assertEquals(0, d.state("TitleState"));
			assertNull(FirebaseAuth.getInstance().getCurrentUser());
			// the title signs in again (the sign-in page opens by itself) and the account keeps its name
			d.until("TitleState", 9);
			d.tap(600, 400);
			d.until("GameState", 20);
			d.waitFrames(100);
			assertEquals(0, d.state("MenuState"));
			assertEquals("Player1", GameMain.mydata.NickName);
			assertEquals(userIdx, GameMain.mydata.userIdx);
		} finally {
			LocalServer.stop();
		}
	}
}
