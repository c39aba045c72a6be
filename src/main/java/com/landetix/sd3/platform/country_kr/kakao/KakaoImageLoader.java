/*
 * Holds fields for a thread that loads profile images: parallel arrays of URL, load stage,
 * ImgStack image, Bitmap and frame count, a list of URLs that failed, and the KaKaoProcess this
 * loader was made for.
 */
package com.landetix.sd3.platform.country_kr.kakao;

import android.content.Context;
import android.graphics.Bitmap;

import com.landetix.image.ImgStack;

import java.io.File;
import java.util.ArrayList;

public class KakaoImageLoader extends Thread {

	/**
	 * DISK_CACHE_SIZE is 10 * 1024 * 1024 and MEM_CACHE_SIZE is 5 * 1024 * 1024.
	 */
	private static final int DISK_CACHE_SIZE = 10485760;
	private static final String IMAGE_CACHE_DIR = "thumbnail";
	private static final int MEM_CACHE_SIZE = 5242880;

	private final int MAX_IMAGE_COUNT = 50;

	private final int PIMG_NONE = 0;
	private final int PIMG_STAY = 1; // HTTP 이미지 로딩 대기
	private final int PIMG_BITMAP_READY = 2; // Bitmap 변형 대기
	private final int PIMG_LOADED = 3; // 로딩 완료

	private final int IMAGE_DELETE_FRAME = 10;
	private final int MAX_ERROR_SAVED_COUNT = 200;

	String[] ProfileURL;
	int[] ProfileLoaded;
	ImgStack[] ProfileImg;
	Bitmap[] ProfileBitmap;
	int[] ProfileFrame;
	ArrayList<String> errorUserProfile;

	KaKaoProcess kp;

	int NowLoadingNum;

	boolean mRun = true;

	public KakaoImageLoader(KaKaoProcess kakao) {
	}

	public void Init() {
	}

	@Override
	public void run() {
	}

	private int GetStayStackNum() {
		return -1;
	}

	public void CheckReadyImage() {
	}

	private void SetNewProfileImage(String URL) {
	}

	private void insertError(String URL) {
	}

	private void CheckBitmapSet() {
	}

	private File downloadBitmap(Context context, String url) {
		return null;
	}

	private Bitmap processBitmap(String url) {
		return null;
	}

	public int GetImageNum(String url) {
		return -1;
	}

	private int SameURLCheck(String URL) {
		return -1;
	}


	private Bitmap GetImage(String url) {
		return null;
	}

}
