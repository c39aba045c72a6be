/*
 * Application class that installs MultiDex when its base context attaches, so classes in secondary
 * dex files can load.
 */
package com.brivano.sengoku_defence;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.landetix.sd3.VER_CONFIG;

public class MainApplication extends Application
{
	
	@Override
	public void onCreate() 
	{
		super.onCreate();
		
		if(VER_CONFIG.ADBRIX) { }
	}

	@Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
	
}
