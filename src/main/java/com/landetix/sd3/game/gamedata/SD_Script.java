/*
 * Holds one script step of three ints; InsertScript reads Act, Value0 and Value1 from the byte
 * array at offset, offset + 4 and offset + 8.
 */
package com.landetix.sd3.game.gamedata;

import com.landetix.sd3.Utils;

public class SD_Script
{
  public int Act;
  public int Value0;
  public int Value1;

  public static void InsertScript(SD_Script script, byte[] bytes, int offset)
  {
    script.Act = Utils.getInt(bytes, offset);
    int pos = offset + 4;
    script.Value0 = Utils.getInt(bytes, pos);
    script.Value1 = Utils.getInt(bytes, pos + 4);
  }
}
