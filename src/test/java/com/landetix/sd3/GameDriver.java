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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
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
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.brivano.sengoku_defence.MainActivity;
import com.brivano.sengoku_defence.fcm.MyFirebaseMessagingService;
import com.landetix.image.ImgStack;
import com.landetix.network.MainNetwork;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.GameUI;
import com.landetix.sd3.menu.InvenSortData;
import com.landetix.sd3.menu.Map;
import com.landetix.sound.SoundDevice;
import com.landetix.string.Messages;

import localserver.LocalServer;

/**
 * Runs the game under Robolectric as a player would: creates MainActivity, does the GL thread's
 * part (surface created, changed, then frame after frame) and feeds the player's input, one
 * command a line: "tap X Y" (game coordinates, 1200x720), "drag X Y TOX TOY" (a press, moves, a
 * release), "wait N" frames, "until NAME=VALUE"
 * (GameState, TitleState, MenuState, Popup, SubPopup, MapChoice: the castle chosen on the map),
 * "text ..." into the edit box showing, "back", "push JSON" (a push message, its data "msg"),
 * "clock M" (M minutes pass for the device: its alarms and the game's server time; and the server stand-in).
 * It prints each state change, toast, dialog, notification, alarm set, volume set on the sound
 * device and address a web view or the browser loads.
 */
public class GameDriver {
	public static final int UNTIL_FRAMES = 20000;
	static final long FRAME_MS = 15;
	private long lastFrame;

	final PrintStream out;
	public MainActivity activity;
	public GameMain gMain;
	public long frames;
	private final int[] seen = {Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
	private static final String[] NAMES = {"GameState", "TitleState", "MenuState", "Popup", "SubPopup", "MapChoice"};
	private String lastToast;
	private Toast lastAndroidToast;
	private AlertDialog lastDialog;
	private final Set<Object> seenNotifications = new HashSet<>();
	/** Each alarm seen, with the minutes "clock" had moved the device's clock by when it was set (the game sets it by the real time). */
	private final java.util.Map<Object, Long> alarmClocks = new HashMap<>();
	private final java.util.Map<View, String> loadedUrls = new HashMap<>();
	private long clockMs;
	private int volumeSets;
	/** The last address opened in the browser. */
	public String browsed;

	/** The way from the title to the main menu as a new user named Player1, the event popup of the menu's start closed. */
	public static final String NEW_USER_TO_MENU = String.join("\n",
			"until TitleState=5", "wait 10", "tap 484 661",   // agree to the terms
			"until TitleState=7", "wait 10", "text Player1", "tap 600 473",   // the name box's OK
			"until TitleState=9", "tap 600 400",   // touch to start
			"until GameState=20", "until Popup=50", "wait 40", "tap 821 588", "until Popup=-1");   // the event popup's close button

	/** From the main menu: logged out from the options popup (its log out, then the sub popup's right button), signed in again at the title, the event popup of the menu's start closed. */
	public static final String LOG_OUT_AND_IN = String.join("\n",
			"tap 1172 35", "until Popup=6", "wait 60", "tap 675 435", "until SubPopup=21", "wait 60", "tap 895 600", "until GameState=10",
			"until TitleState=9", "tap 600 400", "until GameState=20", "until Popup=50", "wait 40", "tap 821 588");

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
		case "MapChoice": return menu == null || menu.map == null ? -1 : menu.map.MapChoice;
		default: throw new IllegalArgumentException("no state " + name);
		}
	}

	public void frame() {
		gMain.onDrawFrame(null);
		alarms();
		shadowOf(Looper.getMainLooper()).idle();
		// The system's part for the messaging service the Firebase receiver starts with a message.
		for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
			if ("com.google.firebase.MESSAGING_EVENT".equals(s.getAction()))
				message(s);
		// A screen the game opens for a result (the sign-in page) is completed as its user would.
		ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
		if (opened != null && opened.requestCode >= 0) {
			out.println("[" + frames + "] opened " + opened.intent.getComponent().getShortClassName());
			shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, new Intent());
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A page the game opens in the browser: its address, with the server's answer.
		for (Intent v; (v = shadowOf(activity).getNextStartedActivity()) != null; )
			if (Intent.ACTION_VIEW.equals(v.getAction())) {
				browsed = v.getDataString();
				out.println("[" + frames + "] browser opens " + browsed + (browsed.startsWith("http") ? " (" + answer(browsed) + ")" : ""));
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
		for (Notification n : shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
			if (seenNotifications.add(n))
				out.println("[" + frames + "] notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
		if (volumeSets != SoundDevice.volumeSets()) {
			volumeSets = SoundDevice.volumeSets();
			out.println("[" + frames + "] volume: bgm " + SoundDevice.volume(0) + ", effects " + SoundDevice.volume(1));
		}
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			View v = content.getChildAt(i);
			String url = v instanceof WebView ? shadowOf((WebView) v).getLastLoadedUrl() : null;
			if (url != null && !url.equals(loadedUrls.put(v, url)))
				out.println("[" + frames + "] web view loads " + url + " (" + answer(url) + ")");
		}
	}

	/** What the address answers, as the web view would be answered: the HTTP status. */
	private static String answer(String url) {
		try {
			return "HTTP " + ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
		} catch (Exception e) {
			return e.toString();
		}
	}

	/** The system's alarms: each one set is printed; one whose time has come fires (its broadcast goes out). */
	private void alarms() {
		ShadowAlarmManager am = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		long now = System.currentTimeMillis() + clockMs;
		for (ShadowAlarmManager.ScheduledAlarm a : am.getScheduledAlarms()) {
			if (alarmClocks.putIfAbsent(a, clockMs) == null)
				out.println("[" + frames + "] alarm set: due in " + (a.triggerAtTime + clockMs - now) / 1000 + " s: "
						+ shadowOf(a.operation).getSavedIntent().getStringExtra(Messages.getString("GameMain.151")));
			if (a.triggerAtTime + alarmClocks.get(a) <= now)
				am.fireAlarm(a);
		}
	}

	/** The app's messaging service, created as the system does and started with the message. */
	private void message(Intent msg) {
		Robolectric.buildService(MyFirebaseMessagingService.class, msg).create().startCommand(0, 1).destroy();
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

	/** Frames (at most 3000) until the game takes touches: it delivers none while its main queue holds a request. */
	private void untilTouchable() {
		for (int i = 0; i < 3000 && MainNetwork.main_queue.qdcount > 0; i++)
			frame();
	}

	/** A press and release at game coordinates, once the game takes touches, with the frames a finger takes between. */
	public void tap(float x, float y) {
		untilTouchable();
		out.println("[" + frames + "] tap " + (int) x + " " + (int) y);
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitFrames(2);
		touch(MotionEvent.ACTION_UP, x, y);
		waitFrames(2);
	}

	/** A press at (x, y) once the game takes touches, moves a pixel at a time to (toX, toY), then the release there, with the frames a finger takes between. */
	public void drag(float x, float y, float toX, float toY) {
		untilTouchable();
		out.println("[" + frames + "] drag " + (int) x + " " + (int) y + " " + (int) toX + " " + (int) toY);
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitFrames(2);
		int n = (int) Math.max(Math.abs(toX - x), Math.abs(toY - y));
		for (int i = 1; i <= n; i++) {
			touch(MotionEvent.ACTION_MOVE, x + (toX - x) * i / n, y + (toY - y) * i / n);
			waitFrames(2);
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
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

	/** Another player made as his client would: sign-in from the device id, then the nickname; returns {userIdx, token}. */
	public static String[] makeUser(String device, String nickname) throws Exception {
		JSONObject login = post("MakeQueue.13", "MakeQueue.14", device).getJSONArray(Messages.getString("NR_LoginProcess.0")).getJSONObject(0);
		String idx = login.getString(Messages.getString("NR_LoginProcess.3")), token = login.getString(Messages.getString("NR_LoginProcess.5"));
		post("MakeQueue.27", "MakeQueue.28", idx, "MakeQueue.30", nickname, "MakeQueue.31", token);
		return new String[] {idx, token};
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
		case "drag": {
			String[] p = w[1].split("\\s+");
			drag(Float.parseFloat(p[0]), Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]));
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
		case "push":
			out.println("[" + frames + "] push " + w[1]);
			message(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("msg", w[1]));
			waitFrames(2);
			break;
		case "clock":
			clockMs += Long.parseLong(w[1]) * 60000;
			LocalServer.clockOffset += Long.parseLong(w[1]) * 60000;
			GameMain.ServerTime += Long.parseLong(w[1]) * 60000;   // the game's server time runs on by the device's clock (TimeCheck)
			out.println("[" + frames + "] clock +" + w[1] + " min");
			break;
		default: throw new IllegalArgumentException("unknown command: " + line);
		}
	}

	/**
	 * Starts the game and takes a new user to the main menu and through the first-time tutorial; with
	 * the tutorial done on the server, the day's attendance (popup 18, its reward in sub popup 15) opens
	 * after the event popup instead, and is closed.
	 */
	public void toMenu() throws Exception {
		start();
		if (!LocalServer.tutorialDone) {
			run(new BufferedReader(new StringReader(NEW_USER_TO_MENU)));
			tutorial();
			return;
		}
		run(new BufferedReader(new StringReader(NEW_USER_TO_MENU.substring(0, NEW_USER_TO_MENU.lastIndexOf('\n')))));
		until("SubPopup", 15);
		waitFrames(40);
		tap((1200 - GameMain.CommonImg.si[1].wid) / 2.0f + 182, 358 - GameMain.CommonImg.si[1].hei / 2.0f + 265);
		until("SubPopup", -1);
		waitFrames(30);
		tap(50, 551);
		until("Popup", -1);
		waitFrames(30);
	}

	/**
	 * The first-time tutorial as a new player goes through it (TutorialTest's steps): its talk and
	 * the battle button, the map's talk, the first castle and its battle to a win, then the next
	 * castle (its talk, the NPC met on the way) and its battle; the map's back button to the menu.
	 */
	public void tutorial() {
		untilTalk();
		readTalk();
		tap(1085, 676);
		until("MenuState", 101);
		untilTalk();
		readTalk();
		tapCastle(0);
		waitFrames(30);
		tap(1085, 676);
		until("GameState", 30);
		winStage();
		untilTalk();
		readTalk();
		tapCastle(1);
		waitFrames(30);
		readTalk();
		tap(1085, 676);
		until("GameState", 30);
		winStage();
		untilMapUnlocked();
		readTalk();
		tap(45, 582);
		until("MenuState", 0);
		waitFrames(120);
	}

	/** Sends soldiers until the battle is won, then the result screen's button back to the map. */
	public void winStage() {
		Game game = gMain.game;
		playStage(game);
		if (game.CheckMode != 0)
			throw new AssertionError("the battle was lost");
		GameUI ui = game.gUI;
		for (int i = 0; i < 2000 && !game.GoMenu; i++) {
			if (ui.C_Mode >= 5 && ui.C_Mode != 9 && ui.C_Mode != 10)
				tapResult(ui);
			else
				frame();
		}
		until("GameState", 20);
		until("MenuState", 101);
	}

	/** Frames while the next stage's unlock plays on the map (the king walks to it; the map takes no touch), at most 2000. */
	public void untilMapUnlocked() {
		for (int i = 0; i < 2000 && GameMain.menu.map.UnlockFrame >= 0; i++)
			frame();
	}

	/** Frames until a talk shows (at most 3000). */
	public void untilTalk() {
		for (int i = 0; i < 3000 && gMain.talk.TalkNum < 0; i++)
			frame();
		if (gMain.talk.TalkNum < 0)
			throw new AssertionError("no talk showed");
	}

	/**
	 * Taps the talk's next button until no talk shows for a second: each line of a talk, and the
	 * talks of the NPCs the king meets on his way along the map.
	 */
	public void readTalk() {
		for (int i = 0; i < 100; i++) {
			if (gMain.talk.TalkNum < 0) {
				waitFrames(60);
				if (gMain.talk.TalkNum < 0)
					return;
			}
			waitFrames(20);
			tapTalk();
		}
		if (gMain.talk.TalkNum >= 0)
			throw new AssertionError("the talk never ended");
	}

	/**
	 * Runs frames (at most 600) until the condition holds and the game takes touches again (its main queue
	 * holds no request: a reply's values are set before its request leaves the queue); fails if it never does.
	 */
	public void waitFor(BooleanSupplier held) {
		BooleanSupplier done = () -> held.getAsBoolean() && MainNetwork.main_queue.qdcount <= 0;
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++)
			frame();
		if (!done.getAsBoolean())
			throw new AssertionError("condition not reached");
	}

	/** Frames until the requests a touch set off are answered (the game takes no touch while its main queue holds one). */
	public void settle() {
		waitFrames(60);
		untilTouchable();
		waitFrames(10);
	}

	/** Generals (state 2) -> general shop (7). */
	public void toGeneralShop() {
		tap(932, 592);
		until("MenuState", 7);
		waitFrames(30);
	}

	/** General shop (state 7): one gold draw, then its result sub popup closed. */
	public void drawGeneral() {
		int n = GameMain.mydata.gInven.size();
		tap(112, 332);
		until("SubPopup", 41);
		waitFor(() -> GameMain.mydata.gInven.size() == n + 1);
		waitFrames(60);
		closeResult();
	}

	/** A draw's result sub popup (41, 42) closed, then sub popup 30 with the event coins the draw brought, if any. */
	public void closeResult() {
		tap(770, 629);
		if (com.landetix.sd3.game.GameInfo.event_coin_gamble > 0) {
			until("SubPopup", 30);
			waitFrames(60);
			tap(770, 629);
		}
		until("SubPopup", -1);
	}

	/** Generals (state 2) -> general shop (7): n gold draws; back to the generals by the main menu. */
	public void drawGenerals(int n) {
		toGeneralShop();
		for (int k = 0; k < n; k++)
			drawGeneral();
		tap(39, 591);
		until("MenuState", 0);
		waitFrames(30);
		tap(350, 676);
		until("MenuState", 2);
		waitFrames(30);
	}

	/** Main menu -> generals -> general shop: one gold draw; back at the main menu. */
	public void drawGeneralFromMenu() {
		tap(350, 676);
		until("MenuState", 2);
		waitFrames(30);
		toGeneralShop();
		drawGeneral();
		tap(39, 591);
		until("MenuState", 0);
		waitFrames(30);
	}

	/** Main menu -> item screen (state 9). */
	public void toItems() {
		tap(630, 676);
		until("MenuState", 9);
		waitFrames(30);
	}

	/** A button (20 x 20) at (bx, by) of the centred common popup frame (CommonImg 1): tapped once the popup has opened; the popup closes, and the request it sent is answered. */
	public void confirmPopup(float bx, float by) {
		waitFrames(40);
		float x = (1200 - GameMain.CommonImg.si[1].wid) / 2.0f, y = 338 - GameMain.CommonImg.si[1].hei / 2.0f;
		tap(x + bx + 10, y + by + 10);
		until("Popup", -1);
		settle();
	}

	/** The present box (popup 18) from the main menu: every present taken, the box closed. */
	public void claimPresents() {
		tap(1112, 35);
		until("Popup", 18);
		waitFrames(40);
		tap(203, 517);
		waitFor(() -> KaKaoProcess.mdatcount == 0);
		waitFrames(60);
		tap(50, 551);
		until("Popup", -1);
	}

	/** Main menu: the friend list, its management (popup 200), its find tab: the player of that name asked to be a friend; the management closed. */
	public void askFriend(String name) {
		tap(1160, 330);
		settle();
		tap(950, 470);
		until("Popup", 200);
		waitFrames(30);
		tap(390, 145);
		waitFrames(60);
		text(name);
		tap(590, 215);
		waitFrames(60);
		tap(540, 280);
		waitFrames(60);
		tap(82, 503);
		until("Popup", -1);
	}

	/** The main menu's friend list slid in and out again: fresh from the server. */
	public void refreshFriends() {
		tap(860, 330);
		waitFrames(20);
		tap(1160, 330);
		settle();
	}

	/** The text button (CommonImg 10) with that label at (x, y) is gone: not drawn, and a tap there opens no popup. */
	public void buttonGone(String label, float x, float y) {
		waitFrames(10);
		if (drawn(label))
			throw new AssertionError(label + " is drawn");
		tap(x + GameMain.CommonImg.si[10].wid / 2, y + GameMain.CommonImg.si[10].hei / 2);
		waitFrames(30);
		if (state("Popup") != -1)
			throw new AssertionError("a popup opened");
	}

	/** Taps a general of the list (four to a row from 640,110, cells 130 x 110) by its inventory index. */
	public void tapGeneral(GeneralInven g) {
		InvenSortData list = GameMain.menu.mUI.GInven[0];
		int inv = GameMain.mydata.gInven.indexOf(g);
		for (int i = 0; i < list.Count; i++)
			if (list.Show[i] == inv)
				tap(640 + (i % 4) * 130 + 60, 110 + (i / 4) * 110 + 50);
	}

	/** Item screen (state 9): one item draw, then its result sub popup closed. */
	public void drawItem() {
		int n = GameMain.mydata.items.size();
		tap(672, 592);
		until("SubPopup", 42);
		waitFor(() -> GameMain.mydata.items.size() == n + 1);
		waitFrames(60);
		closeResult();
	}

	/** Stage play (StageTest's way): the three soldier buttons in turn, talks read, until the battle ends. */
	public void playStage(Game game) {
		for (int i = 0; i < 700 && game.CheckMode < 0; i++) {
			if (gMain.talk.TalkNum >= 0) {
				// a talk of the stage's scenario: its next button, once it has opened
				waitFrames(20);
				tapTalk();
			} else
				tapSoldier(1 + i % 3);
			waitFrames(6);
		}
	}

	/** Whether the text is one of the lines drawn in the last frame (the font manager's live texts). */
	public boolean drawn(String text) {
		for (int i = 0; i < gMain.fm.TextCount; i++)
			if (text.equals(gMain.fm.TextData[i].Text))
				return true;
		return false;
	}

	/** Button n of the battle (GameInfo.D_UI_BUTTON_POS): soldiers 1-3, generals 4-6, the king's skill 9. */
	public void tapSoldier(int n) {
		float[] b = GameInfo.D_UI_BUTTON_POS[n];
		tap(b[0] + b[2] / 2, b[1] + b[3] / 2);
	}

	/** The next button of the talk showing (TalkPlay.TalkTouch). */
	public void tapTalk() {
		ImgStack c = GameMain.CommonImg;
		float x = (Menu.WIDTH - c.si[21].wid) / 2f + 621, y = 338 - c.si[21].hei / 2f + 244;
		tap(x + c.si[10].wid / 2, y + c.si[10].hei / 2);
	}

	/** The castle's image on the map, where the map is scrolled now. */
	public void tapCastle(int castle) {
		PosData c = GameMain.MData.castle[castle];
		ImgStack img = Map.MapImg;
		tap(c.x - GameMain.menu.map.scrollX + img.si[c.imgnum].wid / 2, c.y + img.si[c.imgnum].hei / 2);
	}

	/** The win panel's main button (GameUI.GameWinTouch): 44 while counting, 42 after a first clear, 40 (the map) after another. */
	public void tapResult(GameUI ui) {
		ImgStack img = ui.UIImg[1];
		float x = (Game.WIDTH - img.si[1].wid * 2) / 2f + 286, y = (Game.HEIGHT - img.si[1].hei) / 2f + 366;
		int f = ui.C_Mode < 9 ? 44 : gMain.game.isFirstClear ? 42 : 40;
		if (f == 40)
			x += 199 - 286;
		tap(x + img.si[f].wid / 2, y + img.si[f].hei / 2);
	}

	/** A button of the result panel (record 1, drawn at twice its width) at the panel's offset x, y. */
	public void tapUI(GameUI ui, int f, float ox, float oy) {
		ImgStack img = ui.UIImg[1];
		float x = (Game.WIDTH - img.si[1].wid * 2) / 2f + ox, y = (Game.HEIGHT - img.si[1].hei) / 2f + oy;
		tap(x + img.si[f].wid / 2, y + img.si[f].hei / 2);
	}

	/** A driver whose game is started and a new user, with the tutorial done on the server, taken to the main menu (the tests' common start). */
	public static GameDriver atMenu() throws Exception {
		LocalServer.tutorialDone = true;
		GameDriver d = new GameDriver(System.out);
		d.toMenu();
		return d;
	}

	public void run(BufferedReader script) throws Exception {
		for (String line; (line = script.readLine()) != null; ) command(line);
	}
}
