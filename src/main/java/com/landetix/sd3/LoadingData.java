package com.landetix.sd3;

import com.landetix.image.FXGStack;
import com.landetix.image.ImgStack;

/**
 * One entry of the loading queue (GameMain.ldat). type: 0 image, 1 FXG, 2 back sound, 3 and 13
 * effect sound, 10 and 11 image and FXG from the CDN.
 */
public class LoadingData {
	public int type;
	public int resID;
	public int effNum;
	public ImgStack imgstack;
	public FXGStack fxgstack;
	public String resName;
}
