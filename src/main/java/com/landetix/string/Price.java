/*
 * Serves price strings from two static Properties tables. A base table comes from the bundled
 * android_price.ini asset, and an override table is loaded by loadCDN. getString checks the
 * override first, then the base table, and returns an empty string when neither has the key. load
 * must have run before a lookup can reach the base table, because that table is only created
 * there.
 */
package com.landetix.string;

import android.content.Context;

import com.landetix.sd3.BaseActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Properties;

/**
 * This class stores the current set of string resources as key-value pairs.
 * If a requested key does not exist an empty string is returned. 
 */
public class Price {

	private static Properties stringtable;
	private static Properties stringtable_cdn;
	private static String configurationFile = "android_price.ini";
	

	public static boolean load(Context context)
	{
		if(stringtable == null) {
			//此區塊僅會在第一次執行時會用到
			//來初始化
			stringtable = new Properties();
		}
		
		
		try
		{
			InputStream fis;
			fis = context.getAssets().open(configurationFile);
			// Properties.load merges into the table, so a reload overwrites the keys present in
			// the file and keeps all others.
			stringtable.load(new InputStreamReader(fis, Charset.forName("UTF-8")));
			return true;
		}
		catch(IOException e)
		{
			System.out.println("Configuration error: " + e.getMessage());
			return false;
		}
	}
	
	public static boolean loadCDN(Context context, String configFile)
	{
		if(stringtable_cdn == null) {
			//此區塊僅會在第一次執行時會用到
			//來初始化
			stringtable_cdn = new Properties();
		}
		
		
		InputStream fis;
		try
		{
			// Overrides come from assets under BuildConfig_RESALL and from private files
			// otherwise. The table is never cleared, so a failed open leaves earlier overrides in
			// place.
			if (BaseActivity.BuildConfig_RESALL)
				fis = context.getAssets().open(configFile);
			else
				fis = context.openFileInput(configFile);
			
			//Properties類別就已經支援從這裡讀取設定檔
			stringtable_cdn.load(new InputStreamReader(fis, Charset.forName("UTF-8")));
		}
		catch(IOException e)
		{
			System.out.println("Configuration error: " + e.getMessage());
			return false;
		}
		try
		{
			fis.close();
		}
		catch(IOException e)
		{
			// the table is already loaded, so a failed close still counts as success
			System.out.println("Configuration error: " + e.getMessage());
		}
		return true;
	}
	
	public boolean store()
	{
		try
		{
			// Saves only the base table, to a path relative to the process working directory.
			stringtable.store(new FileOutputStream(configurationFile), null);
			return true;
		}
		catch(IOException e)
		{
			System.out.println("Configuration error: " + e.getMessage());
			return false;
		}
	}
		
	public void set(String key, String value)
	{
		stringtable.setProperty(key, value);
	}
	
	public static String getString(String key)
	{
		String result = null;
		
		if(stringtable_cdn != null) {
		     result = stringtable_cdn.getProperty(key);
		}
		
		// A key found in the override table hides the base table's value for that key.
		if (result == null) {
			result = stringtable.getProperty(key);
		}
		
		if(result == null)
		{
			return "";
		}
		
		return result;
	}
	
}
