/*
 * Loads a list of forbidden words and rejects names that contain any of them. loadCDN reads a
 * properties file, from the app assets when BaseActivity.BuildConfig_RESALL is set or otherwise
 * from the app's private files, and keeps its keys as the word list. checkCanMake reads that list,
 * so a successful loadCDN must come first.
 */
package com.landetix.sd3.menu;

import android.content.Context;

import com.landetix.sd3.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Properties;

public class CantName
{
  private static String[] CantString;
  private static Properties CantStringMap;

  public static boolean checkCanMake(String name)
  {
    // A plain case-sensitive substring match: any hit gives false, and an empty list gives true.
    for (int i = 0; ; i++)
    {
      if (i >= CantString.length)
        return true;
      if (name.indexOf(CantString[i]) >= 0)
        return false;
    }
  }

  public static boolean loadCDN(Context context, String fileName)
  {
    if (CantStringMap == null)
      CantStringMap = new Properties();
    InputStream stream = null;
    try
    {
      if (BaseActivity.BuildConfig_RESALL)
        stream = context.getAssets().open(fileName);
      else
        stream = context.openFileInput(fileName);
      // Read as UTF-8, so non-ASCII words load intact.
      CantStringMap.load(new InputStreamReader(stream, Charset.forName("UTF-8")));
    }
    catch (IOException e)
    {
      System.out.println("Configuration error: " + e.getMessage());
      if (stream != null)
      {
        try
        {
          stream.close();
        }
        catch (IOException ignored)
        {
        }
      }
      // On a read failure the previous word list is kept.
      return false;
    }
    try
    {
      stream.close();
    }
    catch (IOException e)
    {
      System.out.println("Configuration error: " + e.getMessage());
      // A failed close still returns true, but the word list is not rebuilt.
      return true;
    }
    // The forbidden words are the property keys.
    CantStringMap.remove("");
    CantString = CantStringMap.keySet().toArray(new String[0]);
    CantStringMap.clear();
    // The map is dropped once the keys are copied, so the next load starts from a new one.
    CantStringMap = null;
    return true;
  }
}
