/*
 * Fills the region permission list with an empty set under "default", broadcasts a local
 * PERMISSION_STATE intent with DATA 50 on completion, and on request runs base handling then
 * requestPermissions.
 */
package com.landetix.jp.sd3;

import android.content.Intent;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.PermissionInterface;

import java.util.HashMap;

public class PermissionInterface_JP extends PermissionInterface 
{
	public PermissionInterface_JP(BaseActivity _mAct)
	{
		super(_mAct);
		
		PermissionList = new HashMap<String, PERMISSION_ENUM[]>();
		
		PERMISSION_ENUM[] tmp = new PERMISSION_ENUM[]
		{
		};
		
		// Below API level 23 the map stays empty, since runtime permission requests begin at that
		// level.
		if (Build.VERSION.SDK_INT >= 23)
			PermissionList.put("default", tmp);
		
	}
	
	@Override
	public void onComplete()
	{
		super.onComplete();
		Intent mIntent = new Intent("PERMISSION_STATE");
		mIntent.putExtra("DATA", 50);
		LocalBroadcastManager
				.getInstance(mAct)
				.sendBroadcast(mIntent);
	}
	
	@Override
	public void onRequestPermission()
	{
		super.onRequestPermission();
		requestPermissions();
	}
	
	@Override
	public void onCancelPermission()
	{
		super.onCancelPermission();
	}
}
