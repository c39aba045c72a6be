/*
 * Plays one .ogg asset through a MediaPlayer that each MData instance owns and reuses. reset
 * returns the player to idle so a new source can be set whatever it played before, and prepare
 * blocks until the file is ready. The descriptor is closed in finally whether or not playback
 * started.
 */
package com.landetix.sound;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.landetix.sd3.GameMain;

import java.io.IOException;

public class MData
{
	MediaPlayer mp;
	boolean Loaded;
	MData() {
		Loaded = false;
		mp = new MediaPlayer();
	}
	static void PlayFlashAsset(MData AData, String FileName)
	{
		AssetFileDescriptor afd = null;
		
		AssetManager assetManager = GameMain.mContext.getAssets();

		try {
			afd = assetManager.openFd(FileName + ".ogg");
			AData.mp.reset();
			
			AData.mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			
			AData.mp.prepare();
			AData.mp.start();	
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (afd != null) {
				try {
					afd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
