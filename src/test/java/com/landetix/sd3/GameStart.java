package com.landetix.sd3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import localserver.LocalServer;

/**
 * The start: the game server stand-in, then the game under Robolectric, driven by the script
 * named by -Dscript (a file; "-" or none reads standard input).
 * mvn -B -ntp -q test -Dtest=GameStart -Dscript=FILE -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class GameStart {
	@Test
	public void run() throws Exception {
		String script = System.getProperty("script", "-");
		BufferedReader in = script.equals("-") ? new BufferedReader(new InputStreamReader(System.in))
				: Files.newBufferedReader(Paths.get(script));
		LocalServer.start(new File("src/main/assets"));
		LocalServer.log = System.out;
		try {
			GameDriver d = new GameDriver(System.out);
			d.start();
			d.run(in);
		} finally {
			LocalServer.stop();
		}
	}
}
