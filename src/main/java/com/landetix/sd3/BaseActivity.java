package com.landetix.sd3;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.landetix.sd3.platform.InApp.InApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the launcher activity. The subclass sets the statics, builds gMain and calls
 * super.onCreate last, so onCreate here runs with gMain already made: it puts gMain into the
 * layout and registers the receivers. Pause and resume, results and Back are passed to the game.
 */
public class BaseActivity extends Activity {

	public enum COUNTRY {
		JP, KR, CN
	}

	public static GameMain gMain;

	public static boolean BuildConfig_DEBUG = false;
	// true reads the CDN files from the packaged assets instead of the downloaded copies
	public static boolean BuildConfig_RESALL = false;
	public static int BuildConfig_VERSION_CODE;

	public static COUNTRY THIS_COUNTRY;

	public static int TagetSDK;
	public static boolean ABI_X86 = false;

	// Static, so a second onCreate in the same process does not set the content again.
	public static DisplayMetrics displayMetrics = null;
	public static String myPackage;
	// "type.name" -> resource id, filled by the subclass from <package>.R$type
	public static Map<String, Integer> ResourceID = new HashMap<String, Integer>();

	private static BaseActivity mActivity;

	public PermissionInterface mPermissionInterface;

	// set in onPause when the permissions were complete; onResume checks them again
	public boolean isPermissionCheck = false;
	public boolean isReceiverRegistered = false;

	/**
	 * "SERVER_STATE" with DATA 50 is sent by GameMain.Trigger_EndGame and ends the game.
	 */
	protected BroadcastReceiver mServerStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int data = intent.getIntExtra("DATA", -1);
			if (data == RECEIVER_SERVER_STATE.END_GAME) {
				RECEIVER_SERVER_STATE.IS_END_GAME = true;
				GameMain.EndGame();
			}
		}
	};

	/**
	 * "PERMISSION_STATE" is sent by PermissionInterface_JP.onComplete. On API 23 and up the
	 * platform manager is not initialized in its constructor and waits for this.
	 */
	private BroadcastReceiver mPermissionStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			GameMain.Platform.Init();
		}
	};

	public BaseActivity() {
		super();
		mActivity = this;
	}

	public static Activity getActivity() {
		return mActivity;
	}

	/**
	 * Returns 0 (no resource) for a name that is not in the map.
	 */
	public static int getResourceID(String name) {
		Integer id = ResourceID.get(name);
		if (id == null)
			return 0;
		return id;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TagetSDK = getApplicationInfo().targetSdkVersion;
		ABI_X86 = Build.SUPPORTED_ABIS[0].startsWith("x86");

		// gMain goes under the edit boxes of the layout (R.layout.main), which draw over it.
		ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
		ViewGroup layout = (ViewGroup) content.getChildAt(0);
		layout.addView(gMain, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		LocalBroadcastManager.getInstance(this).registerReceiver(mPermissionStateReceiver,
				new IntentFilter("PERMISSION_STATE"));
		registerReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver();
		// The GL thread is paused first, so SetPause does not run beside a frame.
		gMain.onPause();
		gMain.SetPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver();
		gMain.SetResume();
		gMain.onResume();
		toggleHideyBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mPermissionStateReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == PermissionInterface.REQ_SYSTEM_ALERT_WINDOW
				|| requestCode == PermissionInterface.REQ_CODE_REQUEST_SETTING) {
			mPermissionInterface.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == InApp.REQ_CODE) {
			gMain.inApp.InAppResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		mPermissionInterface.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Back goes to the game first; only when isExitPopup lets it through does the activity get
	 * it (and finish). With USE_CHANNEL the subclass handles Back itself.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !VER_CONFIG.USE_CHANNEL) {
			if (gMain.isExitPopup() == false) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void registerReceiver() {
		if (!isReceiverRegistered) {
			LocalBroadcastManager.getInstance(this).registerReceiver(mServerStateReceiver,
					new IntentFilter("SERVER_STATE"));
			isReceiverRegistered = true;
		}
	}

	protected void unregisterReceiver() {
		if (isReceiverRegistered) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mServerStateReceiver);
			isReceiverRegistered = false;
		}
	}

	/**
	 * Hides the status and navigation bars (immersive sticky). It sets the flags rather than
	 * flipping them, so calling it again after a box was shown keeps the bars hidden.
	 */
	public void toggleHideyBar() {
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		getWindow().getDecorView().setSystemUiVisibility(uiOptions);
	}

	/**
	 * The whole screen in pixels, bars included since they are hidden. The game is landscape
	 * only, so the longer side is x.
	 */
	public Point GetDisplayPoint() {
		Point point = new Point();
		getWindowManager().getDefaultDisplay().getRealSize(point);
		if (point.x < point.y) {
			int tmp = point.x;
			point.x = point.y;
			point.y = tmp;
		}
		return point;
	}

	/**
	 * The store page of this app, for the update asked by error 1100. The game keeps running.
	 */
	public void openStorePage() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Purchase tracking for AppsFlyer; that SDK is not part of this build, so nothing is sent.
	 */
	public void Send_AppsFlyerPurchase() {
	}
}
