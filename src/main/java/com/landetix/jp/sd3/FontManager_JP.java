/*
 * Builds a font manager whose two typefaces both load from the same bundled font asset, then makes
 * the shared paint draw with the first.
 */
package com.landetix.jp.sd3;

import android.graphics.Typeface;

import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;

public class FontManager_JP extends FontManager 
{
	public FontManager_JP(GameMain _main) 
	{
		super(_main);
		
		{
			MPBFont = Typeface
					.createFromAsset(GameMain.mContext.getAssets(), "font/TT_Humming-B.ttf");

			NGEBFont = Typeface
					.createFromAsset(GameMain.mContext.getAssets(), "font/TT_Humming-B.ttf");

			
			FontPaint.setTypeface(MPBFont);
		}
		
		
	}
}
