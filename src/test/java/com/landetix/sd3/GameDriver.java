package com.landetix.sd3;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.brivano.sengoku_defence.MainActivity;
import com.landetix.string.Messages;

/**
 * Runs the game under Robolectric as a player would: creates MainActivity, does the GL thread's
 * part (surface created, changed, then frame after frame) and feeds the player's input, one
 * command a line: "tap X Y" (game coordinates, 1200x720), "wait N" frames, "until NAME=VALUE"
 * (GameState, TitleState, MenuState, Popup, SubPopup), "text ..." into the edit box showing, "back".
 * It prints each state change, toast and dialog.
 */
public class GameDriver {
	public static final int UNTIL_FRAMES = 20000;
	static final long FRAME_MS = 15;
	private long lastFrame;

	final PrintStream out;
	public MainActivity activity;
	public GameMain gMain;
	public long frames;
	private final int[] seen = {Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
	private static final String[] NAMES = {"GameState", "TitleState", "MenuState", "Popup", "SubPopup"};
	private String lastToast;
	private Toast lastAndroidToast;
	private AlertDialog lastDialog;

	/** The way from the title to the main menu as a new user named Player1. */
	public static final String NEW_USER_TO_MENU = String.join("\n",
			"until TitleState=5", "wait 10", "tap 484 661",   // agree to the terms
			"until TitleState=7", "wait 10", "text Player1", "tap 600 473",   // the name box's OK
			"until TitleState=9", "tap 600 400",   // touch to start
			"until GameState=20");

	public GameDriver(PrintStream out) {
		this.out = out;
	}

	public void start() {
		// The device's store app: its billing service resolves and binds (the stand-in answers unpaid).
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ResolveInfo store = new ResolveInfo();
		store.serviceInfo = new ServiceInfo();
		store.serviceInfo.packageName = "com.android.vending";
		store.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, store);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(store.serviceInfo.packageName, store.serviceInfo.name), new Binder());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		gMain = BaseActivity.gMain;
		gMain.onSurfaceCreated(null, null);
		gMain.onSurfaceChanged(null, gMain.getWidth(), gMain.getHeight());
		report();
	}

	public int state(String name) {
		Menu menu = GameMain.menu;
		switch (name) {
		case "GameState": return GameMain.GameState;
		case "TitleState": return Menu.getTitleState();
		case "MenuState": return menu == null ? -1 : menu.MenuState;
		case "Popup": return menu == null || menu.pop == null ? -1 : menu.pop.PopupState;
		case "SubPopup": return menu == null || menu.subpop == null ? -1 : menu.subpop.SubState;
		default: throw new IllegalArgumentException("no state " + name);
		}
	}

	public void frame() {
		gMain.onDrawFrame(null);
		shadowOf(Looper.getMainLooper()).idle();
		// A screen the game opens for a result (the sign-in page) is completed as its user would.
		ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
		if (opened != null) {
			out.println("[" + frames + "] opened " + opened.intent.getComponent().getShortClassName());
			shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, new Intent());
			shadowOf(Looper.getMainLooper()).idle();
		}
		frames++;
		report();
		// At most ~66 frames a second, as on a device: the game's speed-hack check (TimeCheck,
		// error 800) counts every second of more than 70 frames.
		try {
			long rest = FRAME_MS - (System.currentTimeMillis() - lastFrame);
			Thread.sleep(rest > 0 ? rest : 1);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		lastFrame = System.currentTimeMillis();
	}

	private void report() {
		for (int i = 0; i < NAMES.length; i++) {
			int v = state(NAMES[i]);
			if (v != seen[i]) {
				out.println("[" + frames + "] " + NAMES[i] + " " + v);
				seen[i] = v;
			}
		}
		if (Menu.toast != null && Menu.toast[0].isOn && Menu.toast[0].ment != lastToast) {
			lastToast = Menu.toast[0].ment;
			out.println("[" + frames + "] toast: " + lastToast);
		}
		Toast t = ShadowToast.getLatestToast();
		if (t != null && t != lastAndroidToast) {
			lastAndroidToast = t;
			out.println("[" + frames + "] toast: " + ShadowToast.getTextOfLatestToast());
		}
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d != lastDialog) {
			lastDialog = d;
			ShadowAlertDialog s = shadowOf(d);
			out.println("[" + frames + "] dialog: " + s.getTitle() + " / " + s.getMessage());
		}
	}

	public void waitFrames(int n) {
		for (int i = 0; i < n; i++) frame();
	}

	/** Runs frames until the state has the value; throws after UNTIL_FRAMES frames. */
	public void until(String name, int value) {
		for (int i = 0; i < UNTIL_FRAMES; i++) {
			if (state(name) == value) return;
			frame();
		}
		throw new IllegalStateException(name + " never became " + value + " (it is " + state(name) + ")");
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, gMain.tx_start + x * gMain.txgob, gMain.ty_start + y * gMain.tygob, 0);
		gMain.onTouch(gMain, e);
		e.recycle();
	}

	/** A press and release at game coordinates, with the frames a finger takes between. */
	public void tap(float x, float y) {
		out.println("[" + frames + "] tap " + (int) x + " " + (int) y);
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitFrames(2);
		touch(MotionEvent.ACTION_UP, x, y);
		waitFrames(2);
	}

	/** Types into the edit box that is showing. */
	public void text(String s) {
		EditText box = findShowing((ViewGroup) activity.getWindow().getDecorView());
		if (box == null) throw new IllegalStateException("no edit box is showing");
		box.setText(s);
		out.println("[" + frames + "] text " + s);
	}

	private static EditText findShowing(ViewGroup g) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			if (v instanceof EditText && v.getVisibility() == View.VISIBLE) return (EditText) v;
			if (v instanceof ViewGroup) {
				EditText e = findShowing((ViewGroup) v);
				if (e != null) return e;
			}
		}
		return null;
	}

	public void back() {
		out.println("[" + frames + "] back");
		// the key as the device sends it: the activity's onKeyDown takes it first
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitFrames(2);
	}

	/** A request to the server as a client sends it: the page's key, then name and value keys. */
	public static JSONObject post(String page, String... nv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < nv.length; i += 2)
			body.append(i == 0 ? "" : Messages.getString("NetCom.3")).append(Messages.getString(nv[i])).append(Messages.getString("NetCom.1"))
					.append(URLEncoder.encode(nv[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL(Messages.getString("NET.8") + Messages.getString(page)).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			o.write(body.toString().getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return new JSONObject(s.useDelimiter("\\A").next());
		}
	}

	/** Runs one command line of a script. */
	public void command(String line) {
		line = line.trim();
		if (line.isEmpty() || line.startsWith("#")) return;
		String[] w = line.split("\\s+", 2);
		switch (w[0]) {
		case "tap": {
			String[] xy = w[1].split("\\s+");
			tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			break;
		}
		case "wait": waitFrames(Integer.parseInt(w[1])); break;
		case "until": {
			String[] nv = w[1].split("=");
			until(nv[0].trim(), Integer.parseInt(nv[1].trim()));
			break;
		}
		case "text": text(w.length > 1 ? w[1] : ""); break;
		case "back": back(); break;
		default: throw new IllegalArgumentException("unknown command: " + line);
		}
	}

	/** Starts the game and takes a new user to the main menu. */
	public void toMenu() throws Exception {
		start();
		run(new BufferedReader(new StringReader(NEW_USER_TO_MENU)));
	}

	public void run(BufferedReader script) throws Exception {
		for (String line; (line = script.readLine()) != null; ) command(line);
	}
}
