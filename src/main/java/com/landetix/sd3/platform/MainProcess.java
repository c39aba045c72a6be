package com.landetix.sd3.platform;

import android.content.Intent;

/**
 * One login platform registered in PlatformManager (Firebase, guest, in-game ID). The manager
 * passes login, account and lifecycle calls to it.
 */
public abstract class MainProcess {

	public abstract void Login();

	public abstract void Logout();

	public abstract boolean Check_Login();

	public abstract void localUser();

	public abstract void Unregister();

	public abstract String getID();

	public abstract void setID(String id);

	public abstract String getAccessToken();

	public abstract void setAccessToken(String id, String access);

	public abstract void setLoginMode(int loginMode);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onNewIntent(Intent intent);

	public abstract void onStart();

	public abstract void onStop();

	public abstract void onRestart();

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onDestroy();

	public abstract void onQuit();

	public abstract void exitSdk();
}
