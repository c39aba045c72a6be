package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.landetix.string.Messages;

import localserver.LocalServer;

/**
 * The start as a new user: title, terms (its two panes load the pages the server serves), sign-in,
 * name, touch to start, the event popup of the menu's start closed, then the main menu keeps running;
 * the server's one-line notice has shown and the event banner's button opens its popup (49), whose
 * close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class StartTest {
	@Test
	public void newUserReachesTheMenu() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			d.waitFrames(300);
			assertEquals(20, GameMain.GameState);
			assertEquals(0, d.state("MenuState"));
			// the name is kept only once the server has taken it
			assertEquals("Player1", GameMain.mydata.NickName);
			// the terms panes loaded the two pages, at the server's address, and it serves them
			List<String> urls = new ArrayList<>();
			ViewGroup content = d.activity.findViewById(android.R.id.content);
			for (int i = 0; i < content.getChildCount(); i++)
				if (content.getChildAt(i) instanceof WebView && shadowOf((WebView) content.getChildAt(i)).getLastLoadedUrl() != null)
					urls.add(shadowOf((WebView) content.getChildAt(i)).getLastLoadedUrl());
			assertEquals(Arrays.asList(Messages.getString("MenuAdd.114"), Messages.getString("MenuAdd.115")), urls);
			for (String u : urls)
				assertTrue(u.startsWith(Messages.getString("NET.8")) && 200 == ((HttpURLConnection) new URL(u).openConnection()).getResponseCode());
			assertEquals(1, Menu.ONELINE_NOTICE_IDX);
			assertEquals(1, Menu.ONELINE_NOTICE_LAST_IDX);
			d.tap(950, 80);
			d.until("Popup", 49);
			d.waitFrames(40);
			d.tap(811 + com.landetix.sd3.menu.MenuUI.MenuImg.si[11].wid / 2, 578 + com.landetix.sd3.menu.MenuUI.MenuImg.si[11].hei / 2);
			d.until("Popup", -1);
		} finally {
			LocalServer.stop();
		}
	}
}
