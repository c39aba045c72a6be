/*
 * Plays game audio through two Android SoundPool instances. One holds indexed effect samples plus
 * a background sample, and the other holds short flash samples that start playing as soon as they
 * finish loading. SetSoundPool must run before any other method, because it creates both pools,
 * the id arrays and the load listeners. Load ids are kept in spid, backid and flashID, with -1
 * marking an empty slot, and the stream ids returned by play rotate through streamID.
 */
package com.landetix.sound;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.landetix.sd3.GameMain;
import com.landetix.sd3.Utils;

import java.io.IOException;

public class SoundPoolPlayer {

	private SoundPool sp;
	private SoundPool flashSp;
	private final int MAX_STREAM_COUNT = 8;
	private final int MAX_EFFSND_COUNT = 200;
	private final int MAX_FLASH_COUNT = 10;
	/**
	 * Effect sample load ids, indexed 0 to 199 by the caller; -1 marks an unloaded slot so
	 * DeleteEffSnd skips the unload.
	 */
	int spid[];
	int backid;
	int streamCnt;
	/**
	 * streamCnt wraps at MAX_STREAM_COUNT, so only entries 0 to 7 are ever written, and each new
	 * play overwrites the oldest id.
	 */
	int streamID[];
	
	int nowfalsh;
	/**
	 * Ring of flash sample ids, with nowfalsh as the next slot to reuse, so at most 10 flash
	 * samples stay loaded and the 11th load unloads the first.
	 */
	int flashID[];
	
	public void SetSoundPool()
	{
		sp = new SoundPool(MAX_STREAM_COUNT, AudioManager.STREAM_MUSIC, 0);
		// the background sound starts once its sample has finished loading
		sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener(){

			@Override
			public void onLoadComplete(final SoundPool soundPool, final int sampleId, final int status) {
				// Status 0 means the load succeeded; the backid check keeps effect-sample loads
				// from starting the background track.
				if(status == 0 && sampleId == backid)
					PlayBackSnd();
			}
		});
		spid = new int[MAX_EFFSND_COUNT];
		streamID = new int[MAX_EFFSND_COUNT];
		Utils.SetArray(spid, -1);
		Utils.SetArray(streamID, -1);
		streamCnt = 0;
		
		flashSp = new SoundPool(MAX_STREAM_COUNT, AudioManager.STREAM_MUSIC, 0);
		flashID = new int[MAX_FLASH_COUNT];
		Utils.SetArray(flashID, -1);
		nowfalsh = 0;
		// flash sounds start playing as soon as they finish loading
		flashSp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener(){

			@Override
			public void onLoadComplete(final SoundPool soundPool, final int sampleId, final int status) {
				System.err.println("ID : "+sampleId);
				// In SoundPool a loop value of 1 repeats the sample once after its first play.
				soundPool.play(sampleId, 1, 1, 0, 1, 1);
			}
		});
	}
	public void Asset_PlayFlashSnd(final String filename)
	{
		System.err.println("pool");
		// Frees the sample still occupying this ring slot before reusing it.
		if(flashID[nowfalsh] >= 0)
		{
			flashSp.unload(flashID[nowfalsh]);
			flashID[nowfalsh] = -1;
		}
		AssetManager assetManager = GameMain.mContext.getAssets();

        AssetFileDescriptor descriptor;
		try {

			descriptor = assetManager.openFd(filename + ".ogg");
			flashID[nowfalsh] = flashSp.load(descriptor, 1);
			descriptor.close();
			// The slot only advances after a successful load; on IOException it stays at -1 and is
			// tried again on the next call.
			nowfalsh = ((nowfalsh + 1) % MAX_FLASH_COUNT);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void PlayFlashEffect(final String filename)
	{
			
		if(flashID[nowfalsh] >= 0)
		{
			flashSp.unload(flashID[nowfalsh]);
			flashID[nowfalsh] = -1;
		}
		// Same ring logic as Asset_PlayFlashSnd but loads from a file path; playback starts in the
		// flashSp listener.
		flashID[nowfalsh] = flashSp.load(filename + ".ogg", 1);
		nowfalsh = ((nowfalsh + 1) % MAX_FLASH_COUNT);
	}
	public void LoadEffSnd(int index, String filename)
	{
		spid[index] = sp.load(filename + ".ogg", 1);
	}
	
	public void DeleteEffSnd(int index)
	{
		if(spid[index] >= 0)
			sp.unload(spid[index]);
		spid[index] = -1;
	}
	public void PlayEffSnd(int index)
	{
		
		streamID[streamCnt] = sp.play(spid[index], 1, 1, 1, 0, 1);
		// Example: a streamCnt of 7 becomes (7+1)%8 = 0, so the ninth play overwrites the first
		// stored stream id.
		streamCnt = ((streamCnt + 1) % MAX_STREAM_COUNT);
	}
	public void LoadBackSnd(String filename)
	{
		// Loading is asynchronous, so the listener set in SetSoundPool starts playback once this
		// id finishes loading.
		backid = sp.load(filename + ".ogg", 1);
	}
	public void DeleteBackSnd()
	{
		if(backid >= 0)
			sp.unload(backid);
		backid = -1;
	}
	public void PlayBackSnd()
	{
		streamID[streamCnt] = sp.play(backid, 1, 1, 1, 0, 1);
		streamCnt = ((streamCnt + 1) % MAX_STREAM_COUNT);
	}
	
	
	public void DeleteAllSound()
	{
		DeleteBackSnd();
		for(int i = 0;i < MAX_EFFSND_COUNT;i++)
			DeleteEffSnd(i);
	}
	
	public void SetVolume(int soundId,int volume)
	{
	}
}
