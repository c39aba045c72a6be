/*
 * Provides guest login for the game's platform layer with no external account. The guest ID is a
 * UUID derived from device identifiers. It is saved to a private file named SaveGuest, and
 * LoadGuestID reads it back. Check_Login, the constructor and Login all reload that file, so a
 * saved non-empty ID means logged in. Unregister saves an empty ID, which makes later loads report
 * no login. Most lifecycle hooks are empty.
 */
package com.landetix.jp.sd3.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.landetix.network.MainNetwork;
import com.landetix.network.NET;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.platform.MainProcess;
import com.landetix.sd3.platform.PlatformManager;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

public class GuestProcess extends MainProcess {
	Context mContext;
	String deviceId;
	/**
	 * The activity argument is not kept; only the context is used for file access.
	 */
	GuestProcess(Context context,Activity act){
		mContext=context;
		// Loading also fills deviceId when a saved ID exists.
		if(LoadGuestID(context)==true){
			PlatformManager.State = 10;
		}
	}
	public void setLoginMode(int mode){

	}

	public boolean Check_Login() {
		// Re-reads the file on each call, refreshing deviceId as a side effect.
		if(LoadGuestID(mContext) == true){
			return true;
		}
		return false;
	}

	public void Login(){

		// The ID is built only when no saved one exists, so an existing guest keeps the same ID
		// across logins.
		PlatformManager.State = 25;

		if(LoadGuestID(mContext) == false) {

			TelephonyManager tManager = (TelephonyManager) BaseActivity.getActivity().getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

			// guest ID is derived from device, SIM and Android identifiers
			String tmDevice, tmSerial, androidId;
			// The empty-string concatenation turns a null identifier into the text "null", so
			// hashCode below never fails on null.
			tmDevice = "" + tManager.getDeviceId();
			tmSerial = "" + tManager.getSimSerialNumber();
			androidId = "" + android.provider.Settings.Secure.getString(BaseActivity.getActivity().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			// The Android ID hash forms the high 64 bits, and the device and SIM hashes fill the
			// low 64 bits, with the device hash in the upper half.
			UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
			deviceId = deviceUuid.toString();
			SaveGuestID(mContext);

		}

		PlatformManager.State = 100;

	}

	public void Logout(){
        BaseActivity.gMain.GoTitle();
    }



	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

    public void onDestroy()
    {

    }


	public void onPause() {
	}

	public void onResume() {
	}

	public void onQuit() {

	}
	
	public void localUser(){
		PlatformManager.State = 20;
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onRestart() {
	}

	public void onNewIntent(Intent intent) {
	}


	@Override
	public void exitSdk() {

	}

	// file layout: 4-byte length followed by the ID bytes
	public void SaveGuestID(Context mContext)
	{
		int i1,len;
		// The buffer is 20 bytes longer than the ID and is written whole, so for a 36-character
		// UUID it is 56 bytes: the length, the ID, then trailing zero bytes that LoadGuestID never
		// reads.
		len=20+deviceId.getBytes().length;
		try
		{
			 FileOutputStream fostream = mContext.openFileOutput("SaveGuest",Context.MODE_PRIVATE);
			 DataOutputStream dostream = new DataOutputStream(fostream);				
			
			 byte tBuf[] = new byte[len];
			 int temp =0;
			 
			 temp= deviceId.getBytes().length;
			 i1=0;
			 // The length goes first, and the offset returned marks where the ID bytes start.
			 i1=Utils.Int_Byte(tBuf, temp, i1);
			 System.arraycopy(deviceId.getBytes(), 0, tBuf, i1, temp);
			dostream.write(tBuf);
			
			dostream.close();
			fostream.close();
		}
		catch(Exception e)
		{
			System.err.println("SaveGuestID : "+e);		
		}
		
	}
	
	public boolean LoadGuestID(Context mContext)
	{
		int i1,i2;
		String tString="";
		
		try
		{
			
			FileInputStream fistream = mContext.openFileInput("SaveGuest");
			BufferedInputStream bistream = new BufferedInputStream(fistream); 
			// Sized from available() and read in a single call, so the whole file is expected to
			// arrive at once.
			byte[] tBuf = new byte[fistream.available()];
			bistream.read(tBuf);
			bistream.close();
			fistream.close();
			i1 = 0;
			
			i2 = Utils.getInt(tBuf, i1);
			i1 += 4;
			
			// A stored length of zero, as written by Unregister, counts as no login.
			if(i2<=0)
			{
				return false;
			}
			else
			{
				// A length larger than the bytes read makes this constructor throw, and the catch
				// below then reports no login.
				tString = new String(tBuf, i1, i2);
				deviceId = tString;
				
			}
			
		}
		catch(Exception e)
		{
			System.err.println("LoadGuestID : "+e);
			// A missing file lands here too, which is the normal first-run case.
			return false;
		}
		return true;		
	}

	public String getID(){
		// Copies the guest ID into the shared player data and blanks the nickname there as a side
		// effect.
		GameMain.mydata.KakaoID = deviceId;
		GameMain.mydata.KaKaoNickName="";
		return deviceId;
	}

	public void setID(String _id){

	}

	public String getAccessToken(){
		// The guest ID also serves as the access token.
		return deviceId;
	}

	public void setAccessToken(String _token, String _type){

	}

	public void Unregister(){
		MainNetwork.BACK_SetNewPushID("");
		deviceId = "";
		// Writes a zero-length ID, so Check_Login and LoadGuestID return false from now on.
		SaveGuestID(mContext);
		
		GameMain.MainActivity.runOnUiThread( new Runnable(){
			@Override
			public void run()
			{	
				GameMain.mydata.Opt[5]=0;
				GameMain.SaveOption();
				
				if(VER_CONFIG.ADBRIX == true) {
					GameMain.Platform.Adbrix.firstTimeExperience("Game_Unregister");
				}
				NET.KAKAO_DEBUG("UNREGISTER","SUCCESS");
				GameMain.SetError(600);
			}
		});
	}

}
