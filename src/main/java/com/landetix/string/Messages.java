/*
 * Loads the game's localized text into two static Properties tables and serves lookups with
 * printf-style placeholders. load reads string_table.ini from assets into the base table, then
 * calls loadCDN with the same name, which clears and refills the override table from assets or
 * app-private storage. Getters consult the override first, then the base table, and return an
 * empty string when both miss. The numeric and boolean getters parse on top of getString, and
 * printLog flushes LOG at most once every 10 seconds.
 */
package com.landetix.string;

import android.content.Context;
import android.util.Log;

import com.landetix.sd3.BaseActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * This class stores the current set of string resources as key-value pairs.
 * If a requested key does not exist an empty string is returned. 
 */
public class Messages {

	private static Properties stringtable;
	private static Properties stringtable_cdn;
	private static String configurationFile = "string_table.ini";
	
	public static Map<String, String> LOG = new HashMap<String, String>();
	private static long deltatime = 0;
	
	public static boolean load(Context context)
	{
		// Starts the printLog time window at load time.
		deltatime = System.currentTimeMillis();
		if(stringtable == null) {
			//此區塊僅會在第一次執行時會用到
			//來初始化
			stringtable = new Properties();
		}
		
		
		boolean result;
		try
		{
			InputStream fis;
			fis = context.getAssets().open(configurationFile);
			try {
				stringtable.load(new InputStreamReader(fis, Charset.forName("UTF-8")));
			} finally {
				fis.close();
			}
			result = true;
		}
		catch(IOException e)
		{
			System.out.println("Configuration error: " + e.getMessage());
			result = false;
		}
		// The override result is ignored, so load reports success based on the base asset alone.
		loadCDN(context, "string_table.ini");
		return result;
	}
	
	public static boolean loadCDN(Context context, String configFile)
	{
		if(stringtable_cdn == null) {
			//此區塊僅會在第一次執行時會用到
			//來初始化
			stringtable_cdn = new Properties();
		}
		
		
		try
		{
			InputStream fis;
			if (BaseActivity.BuildConfig_RESALL) {
				fis = context.getAssets().open(configFile);
				// Clearing happens only after the open succeeds, so a missing file keeps the
				// previous overrides, while a successful reload drops keys absent from the new
				// file.
				stringtable_cdn.clear();
				//Properties類別就已經支援從這裡讀取設定檔
				stringtable_cdn.load(new InputStreamReader(fis, Charset.forName("UTF-8")));
				fis.close();
			}
			else {
				fis = context.openFileInput(configFile);
				stringtable_cdn.clear();
				//Properties類別就已經支援從這裡讀取設定檔
				stringtable_cdn.load(new InputStreamReader(fis, Charset.forName("UTF-8")));
				fis.close();
			}
			return true;
		}
		catch(IOException e)
		{
			System.out.println("Configuration error: " + e.getMessage());
			return false;
		}
	}

	public boolean store()
	{
		try
		{
			FileOutputStream fos = new FileOutputStream(configurationFile);
			try {
				stringtable.store(fos, null);
			} finally {
				fos.close();
			}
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
	
	/***
	 * 支援printf type(格式字串)的取值function, 請用此期帶
	 * Ex: menu_setup_time = 測試%@測試
	 * 	   menuObj.setName(Messages.getPrintString("menu_setup_time"), text_style);
	 */
	public static String getString(String key)
	{
		return getString(key, false);
	}
	
	public static String getString(String key, boolean countlog)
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
		
		// Example: "Time %@" becomes "Time %s", ready for String.format.
		result = result.replace("%@", "%s");//支援printf type(格式字串)
		return result;
	}
	
	/***
	 * 取出字串表內的字串並置換 $n 為 \n
	 */
	public static String getPrintString(String key)
	{
		String str = Messages.getString(key);
		// Runs after getString, so "a$nb" becomes "a", a newline, then "b", and any %@ has already
		// been converted.
		str = str.replace("$n", "\n");
		return str;
	}
	
	public static Integer getInt(String key) {//最簡化的取值函數
		// A missing key gives 0, and unparsable text such as "12a" prints the exception and also
		// gives 0, since tmpval is replaced only on a successful parse.
		Integer tmpval=0;
		String tmpstr="";
  		tmpstr = getString(key, true);
  		if (!tmpstr.isEmpty())
  			try 
  			{tmpval = Integer.parseInt(tmpstr);} 			//收割看是否有盤取值正確
  			catch (Exception e){
  				System.err.println (e);
  			}
		return tmpval;
	}
	
	public static Integer getInt(String key, int defalt) {//最簡化的取值函數
		// The fallback is the caller's value, so getInt("x", 5) returns 5 when x is absent or is
		// "abc".
		Integer tmpval=defalt;
		String tmpstr="";
  		tmpstr = getString(key, true);
  		if (!tmpstr.isEmpty())
  			try 
  			{tmpval = Integer.parseInt(tmpstr);} 			//收割看是否有盤取值正確
  			catch (Exception e){
  				System.err.println (e);
  			}
		return tmpval;
	}
	
	public static boolean getBoolean(String key, boolean defalt) {
		// The default is encoded as 1 or 0 and the text is read as an integer. Any nonzero number
		// such as "2" or "-1" gives true, while "true" fails to parse and keeps the default.
		Integer tmpval=defalt ? 1 : 0;
		String tmpstr="";
  		tmpstr = getString(key, true);
  		if (!tmpstr.isEmpty())
  			try 
  			{tmpval = Integer.parseInt(tmpstr);} 			//收割看是否有盤取值正確
  			catch (Exception e){
  				System.err.println (e);
  			}
		return tmpval !=0 ;
	}
	
	public static void printLog(){
		// Calls made within 10000 ms of the last flush, or of load, do nothing.
		if(System.currentTimeMillis()-deltatime >= 10000){
			Iterator<Map.Entry<String, String>> it = LOG.entrySet().iterator();
		    while (it.hasNext()) {
		        Map.Entry<String, String> pairs = it.next();
		        Log.i("STRING", "[" + pairs.getKey() + "]" + pairs.getValue());
		    }
		    // Emptied after dumping, so each entry is logged once per window.
		    LOG.clear();
			deltatime = System.currentTimeMillis();
		}
			
	}
	
    private static boolean DebugOutput = false;
    public static boolean isDebugOutput() {
        return DebugOutput;
    }
    
	public static void DebugOutput() {
	}
}
