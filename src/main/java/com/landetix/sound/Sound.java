/*
 * Bridges game code to a native sound engine through static methods, keeping Java-side bookkeeping
 * for up to 250 effect slots and one background track. The constructor must run first to store the
 * context, and SetSound then initializes the engine. Loop is called once per frame to pump the
 * engine and reset the per-frame play guard. Sound bytes are read whole into an array from a raw
 * resource, an asset or an app-private file, chosen by build flags or an explicit argument, and
 * handed to native code. DeleteAllSound releases what the flags record as loaded.
 */
package com.landetix.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class Sound {
	static {
		System.loadLibrary("SDForKakaoSound");
	}
	private static native int nativeInit();

	private static native void nativeDeleteEffSound(int nHandle);
	private static native void nativePlayEffSound(int nHandle);
	private static native void nativeStopEffSound(int nHandle);
	private static native int nativeLoadEffSound(byte[] data, int nHandle);

	private static native void nativeLoadBackSound(byte[] data);
	private static native void nativeDeleteBackSound();
	private static native void nativePlayBackSound();
	private static native void nativeStopBackSound();
	private static native void nativeFlashEffSound(byte[] data);
	
	private static native void nativeAllPlayerStop();
	private static native void nativeAllDeleteSound();
	private static native boolean nativeIsAllDestroy();

	private static native void nativeSoundLoop();
	private static native void nativeSetVolume(int ANum, int vol);
	/**
	 * Slot numbers nWhich must lie in 0..249; any other value makes the array accesses below
	 * throw.
	 */
	private final static int EFFECT_COUNT = 250;

	/**
	 * Static, so the most recently constructed Sound sets it for all callers. Only raw-resource
	 * loads use it, while asset and private-file loads go through GameMain.mContext.
	 */
	static Context mContext;
	private static boolean LoadBackSnd;
	private static boolean LoadEffectSnd[] = new boolean[EFFECT_COUNT];
	/**
	 * Native handle per slot, -1 after a failed load.
	 */
	private static int nativeNum[] = new int[EFFECT_COUNT];
	private static boolean ThisFramePlay[] = new boolean[EFFECT_COUNT];
	private static boolean setSoundOK = false;
	private static MPlayer mPlayer;

	/**
	 * 앱의 lib 경로에 있는 so 파일을 로딩하는 함수
	 * 
	 * @param strNamePart
	 *            so 파일이름 중에서 lib제거한 나머지 부분
	 */
	public static boolean LoadLibrary(Context ctx, String strNamePart) {
		// parameter 값과 같은 파일이 있으면 로딩하여 TRUE 그렇지 않으면 FALSE.
		String soFilePath = "/data/data/" + ctx.getPackageName() + "/lib/lib" + strNamePart + ".so";
		boolean bSuccess = true;
		// For strNamePart "Foo" this checks /data/data/<package>/lib/libFoo.so. A missing file or
		// a link failure returns false rather than throwing.
		if (new File(soFilePath).exists()) {
			try {
				System.load(soFilePath);
				bSuccess = true;
			} catch (UnsatisfiedLinkError e) {
				bSuccess = false;
				e.printStackTrace();
			}
		} else {
			bSuccess = false;
		}
		return bSuccess;
	}

	// Constructor
	public Sound(Context ctx) {
		mContext = ctx;
		LoadBackSnd = false;

		// nativeNum is not reset here, so handles stored by an earlier instance stay in place.
		Utils.SetArray(ThisFramePlay, false);
		Utils.SetArray(LoadEffectSnd, false);
	}

	public static int SetSound() {
		// After one successful init, later calls return 0 without touching native code. A nonzero
		// result leaves the flag false, so the next call retries.
		if (setSoundOK)
			return 0;

		int nResult = nativeInit();
		if (nResult != 0) {
			setSoundOK = false;
		} else {
			setSoundOK = true;
		}
		return nResult;
	}

	public static void Asset_PlayFlashSnd(String FileName) {
		byte buffer[];

		AssetManager assetManager = GameMain.mContext.getAssets();

		try {
			AssetFileDescriptor afd = assetManager.openFd(FileName + ".ogg");
			// The length comes from the asset's descriptor, then the bytes are read through a
			// separate stream.
			buffer = new byte[(int) afd.getLength()];
			afd.close();
			InputStream inStream = assetManager.open(FileName + ".ogg");
			try {
				inStream.read(buffer);
			} finally {
				inStream.close();
			}
			nativeFlashEffSound(buffer);
		} catch (Exception e) {
			System.err.println("ERROR : " + e);
		}
	}

	public static void PlayFlashEffect(String FileName) {
		byte buffer[];
		InputStream inStream;
		FileInputStream fis = null;
		InputStream is;

		try {
			// The raw-resource build takes precedence; otherwise BuildConfig_RESALL chooses
			// packaged assets over files in app-private storage.
			if (VER_CONFIG.CN_100_MEGABYTE_VERSION) {
				is = mContext.getResources().openRawResource(BaseActivity.getResourceID("raw." + FileName));
				buffer = new byte[is.available()];
				is.read(buffer);
				nativeFlashEffSound(buffer);
				is.close();
			} else {
				if (BaseActivity.BuildConfig_RESALL) {
					inStream = GameMain.mContext.getAssets().open(FileName + ".ogg");
					buffer = new byte[inStream.available()];
					inStream.read(buffer);
					nativeFlashEffSound(buffer);
					inStream.close();
				} else {
					fis = GameMain.mContext.openFileInput(FileName + ".ogg");
					buffer = new byte[fis.available()];
					fis.read(buffer);
					nativeFlashEffSound(buffer);
					fis.close();
					// Cleared after closing so the finally block closes only a stream left open by
					// an exception.
					fis = null;
				}
			}
		} catch (Exception e) {
			System.err.println("ERROR : " + e);
		} finally {
			try {
				if (fis != null) fis.close();
			} catch (Exception e) {
			}
		}
	}

	public static int LoadEffSnd(int nWhich, String FileName) {

		byte buffer[];
		InputStream inStream;
		FileInputStream fis = null;
		InputStream is;
		// Preset so a slot whose load throws keeps handle -1.
		nativeNum[nWhich] = -1;

		try {
			if (VER_CONFIG.CN_100_MEGABYTE_VERSION) {
				is = mContext.getResources().openRawResource(BaseActivity.getResourceID("raw." + FileName));
				buffer = new byte[is.available()];
				is.read(buffer);
				is.close();
				nativeNum[nWhich] = nativeLoadEffSound(buffer, nWhich);
			} else {
				if (BaseActivity.BuildConfig_RESALL) {
					inStream = GameMain.mContext.getAssets().open(FileName + ".ogg");
					buffer = new byte[inStream.available()];
					inStream.read(buffer);
					inStream.close();
					nativeNum[nWhich] = nativeLoadEffSound(buffer, nWhich);
				} else {
					fis = GameMain.mContext.openFileInput(FileName + ".ogg");
					buffer = new byte[fis.available()];
					fis.read(buffer);
					fis.close();
					fis = null;
					nativeNum[nWhich] = nativeLoadEffSound(buffer, nWhich);
				}
			}
		} catch (Exception e) {
			System.err.println("ERROR : " + e);
		} finally {
			try {
				if (fis != null) fis.close();
			} catch (Exception e) {
			}
		}
		// Set even when loading failed, so DeleteAllSound will later pass this slot's handle, -1
		// in that case, to the native delete.
		LoadEffectSnd[nWhich] = true;
		return nativeNum[nWhich];
	}

	/**
	 * Unlike LoadEffSnd, this always reads the raw resource, ignores the build flags and returns
	 * nothing; the handle is kept only in nativeNum.
	 */
	public static void LoadEffSnd_By_NO_CDN(int nWhich, String FileName) {
		byte buffer[];
		InputStream inStream;
		nativeNum[nWhich] = -1;

		try {
			inStream = mContext.getResources().openRawResource(BaseActivity.getResourceID("raw." + FileName));
			buffer = new byte[inStream.available()];
			inStream.read(buffer);
			inStream.close();
			nativeNum[nWhich] = nativeLoadEffSound(buffer, nWhich);
		} catch (Exception e) {
			System.err.println("ERROR : " + e);
		}
		LoadEffectSnd[nWhich] = true;
	}

	/**
	 * Leaves LoadEffectSnd set; DeleteAllSound clears it itself.
	 */
	public static void DeleteEffSnd(int nWhich) {
		nativeDeleteEffSound(nativeNum[nWhich]);
	}

	public static void PlayEffSnd(int nWhich) {
		// 같은 사운드는 한 프레임에 한 번만 재생
		if (ThisFramePlay[nWhich]) {
			return;
		}
		nativePlayEffSound(nativeNum[nWhich]);
		ThisFramePlay[nWhich] = true;
	}

	public static void StopEffSnd(int nWhich) {
		nativeStopEffSound(nativeNum[nWhich]);
	}

	public static void LoadBackSnd(String FileName, int LoadWhere) {
		byte buffer[];
		FileInputStream fis = null;
		InputStream inStream;
		InputStream is;
		try {
			// 0 reads a raw resource, 1 an asset and 2 an app-private file. Any other value loads
			// nothing, yet the track is still marked loaded and played.
			switch (LoadWhere) {
				case 0:
					is = mContext.getResources().openRawResource(BaseActivity.getResourceID("raw." + FileName));
					buffer = new byte[is.available()];
					is.read(buffer);
					is.close();
					nativeLoadBackSound(buffer);
					break;
				case 1:
					inStream = GameMain.mContext.getAssets().open(FileName + ".ogg");
					buffer = new byte[inStream.available()];
					inStream.read(buffer);
					inStream.close();
					nativeLoadBackSound(buffer);
					break;
				case 2:
					fis = GameMain.mContext.openFileInput(FileName + ".ogg");
					buffer = new byte[fis.available()];
					fis.read(buffer);
					fis.close();
					fis = null;
					nativeLoadBackSound(buffer);
					break;

			}
		} catch (Exception e) {
			System.err.println("ERROR : " + e);
		} finally {
			try {
				if (fis != null) fis.close();
			} catch (Exception e) {
			}
		}
		// Reached after a failed read too, so playback is requested whatever was loaded.
		LoadBackSnd = true;
		PlayBackSnd();
	}

	/**
	 * Picks the source from the build flags in the same order as PlayFlashEffect, then marks the
	 * track loaded and starts it.
	 */
	public static void LoadBackSnd(String FileName) {
		FileInputStream fis = null;
		InputStream inStream;
		byte buffer[];
		InputStream is;
		try {
			if (VER_CONFIG.CN_100_MEGABYTE_VERSION) {
				is = mContext.getResources().openRawResource(BaseActivity.getResourceID("raw." + FileName));
				buffer = new byte[is.available()];
				is.read(buffer);
				is.close();
				nativeLoadBackSound(buffer);
			} else {
				if (BaseActivity.BuildConfig_RESALL) {
					inStream = GameMain.mContext.getAssets().open(FileName + ".ogg");
					buffer = new byte[inStream.available()];
					inStream.read(buffer);
					inStream.close();
					nativeLoadBackSound(buffer);
				} else {
					fis = GameMain.mContext.openFileInput(FileName + ".ogg");
					buffer = new byte[fis.available()];
					fis.read(buffer);
					fis.close();
					fis = null;
					nativeLoadBackSound(buffer);
				}
			}
		} catch (Exception e) {
			System.err.println("ERROR : " + e);
		} finally {
			try {
				if (fis != null) fis.close();
			} catch (Exception e) {
			}
		}
		LoadBackSnd = true;
		PlayBackSnd();
	}

	public static void DeleteBackSnd() {
		nativeDeleteBackSound();
		LoadBackSnd = false;
	}

	public static void PlayBackSnd() {
		nativePlayBackSound();
	}

	public static void StopBackSnd() {
		nativeStopBackSound();
	}

	public static void SetVolume(int nVolume, int nWhatSound) {
		// The native call takes the sound selector first and the volume second, the reverse of
		// this method's parameters.
		nativeSetVolume(nWhatSound, nVolume);
	}
	
	public static void DeleteAllSound() {
		// Players are stopped before anything is freed. Each loaded effect's flag is cleared
		// before its native delete, and nativeNum keeps the old handles.
		nativeAllPlayerStop();
		if (LoadBackSnd) {
			DeleteBackSnd();
		}
		for (int KN = 0; KN < EFFECT_COUNT; KN++) {
			if (LoadEffectSnd[KN]) {
				LoadEffectSnd[KN] = false;
				DeleteEffSnd(KN);
			}
		}
	}
	
	public static void DeleteAllSoundByEnd() {
		// Frees through native code alone and leaves LoadBackSnd and LoadEffectSnd unchanged.
		nativeAllDeleteSound();
	}
	
	public static boolean isAllDestroy() {
		return nativeIsAllDestroy();
	}

	public static void Loop() {
		if (!setSoundOK)
			return;
		nativeSoundLoop();
		// Cleared after the native pass so the next frame may replay each effect once.
		Utils.SetArray(ThisFramePlay, false);
	}
}
