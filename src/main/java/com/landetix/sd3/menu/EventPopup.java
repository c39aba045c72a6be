/*
 * Holds one event popup's image, button positions and actions, and display rules; Delete frees the
 * image through ImageLoader, drops the button arrays and resets showLimitTime.
 */
package com.landetix.sd3.menu;

import com.landetix.image.ImageLoader;
import com.landetix.image.ImgStack;

public class EventPopup
{
  public java.lang.String[] butAction;
  public int[] butActionType;
  public int butCount;
  public int showTerm;
  public int showType;
  public ImgStack img;
  public float[][] butXY;
  /**
   * -1 is the starting value and the value Delete restores.
   */
  public long showLimitTime = -1L;

  public static void Delete(EventPopup popup)
  {
    popup.showLimitTime = -1L;
    ImageLoader.DeleteImgStack(popup.img);
    popup.butXY = ((float[][])null);
    popup.butAction = null;
    popup.butActionType = null;
  }
}
