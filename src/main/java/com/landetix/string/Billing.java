/*
 * Serves billing configuration strings from two static Properties tables. A base table is read
 * from the bundled android_billing.ini asset, and an optional override table is loaded by loadCDN
 * from either assets or app-private storage. Both tables are created lazily on their first load.
 * getString and getKey consult the override first and fall back to the base table, so load must
 * have run before any lookup that misses the override.
 */
package com.landetix.string;

import android.content.Context;

import com.landetix.sd3.BaseActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Properties;

/**
 * This class stores the current set of string resources as key-value pairs.
 * If a requested key does not exist an empty string is returned. 
 */
public class Billing {

	private static Properties stringtable;
	private static Properties stringtable_cdn;
	private static String configurationFile = "android_billing.ini";
	

	public static boolean load(Context context)
	{
		// Properties.load merges into the existing table, so calling load again overwrites
		// matching keys and keeps the rest.
		if(stringtable == null) {
			//此區塊僅會在第一次執行時會用到
			//來初始化
			stringtable = new Properties();
		}
		
		
		try
		{
			InputStream fis;
			fis = context.getAssets().open(configurationFile);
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
			// With RESALL the override comes from assets; otherwise it comes from app-private
			// files, where a missing file raises an IOException and returns false.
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
			// Writes only the base table, to a path relative to the working directory rather than
			// back to the asset.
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
		
		if (result == null) {
			result = stringtable.getProperty(key);
		}
		
		if(result == null)
		{
			return "";
		}
		
		return result;
	}
	
	
	/**
	 * 根據提供的文字，搜尋屬於其的key
	 * 比對方式為整批這個詞，不是模糊比對
	 * @param val 需比對文字
	 * @return 有找到時回傳最後一個符合的key，未找到則回傳空字串
	 */
	public static String getKey(String val)
	{
		String result = null;
		
		if(stringtable_cdn != null) {
			// Every entry is scanned and result is overwritten on each match, so with duplicate
			// values the winner depends on Hashtable iteration order, not on file order.
			for (Map.Entry<Object, Object> entry : stringtable_cdn.entrySet()) {
				if (((String)entry.getValue()).equals(val)) {
					result = (String)entry.getKey();
		        }
		    }
		}
		
		if (result == null) {
			// The base table is searched only when the override table had no match for the value.
			for (Map.Entry<Object, Object> entry : stringtable.entrySet()) {
				if (((String)entry.getValue()).equals(val)) {
					result = (String)entry.getKey();
		        }
		    }
		}
			
		if(result == null) {
			return "";
		}
		
		return result;
	}
	
	
}
