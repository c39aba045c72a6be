/*
 * Builds the platform layer for this build: the constructor creates the tracking object and, when
 * enabled, the ad object, and Init registers one login process per PLATFORM_ENUM key (FIREBASE,
 * GUEST and, when enabled, INGAME) in the inherited process map, then may select FIREBASE. The
 * lifecycle callbacks, exitSdk and setLoginMode each look up the process stored under the current
 * m_Platform and forward the call to it. They do nothing when that key has no process. The
 * constructor runs Init itself only below API 23; otherwise Init has to be called separately.
 */
package com.landetix.jp.sd3.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.landetix.TrackingData.Igaw_JP;
import com.landetix.TrackingData.TalkingData_JP;
import com.landetix.ad.AppLovin;
import com.landetix.network.MainNetwork;
import com.landetix.sd3.FriendData;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.platform.GooglePlayGame;
import com.landetix.sd3.platform.MainProcess;
import com.landetix.sd3.platform.PlatformManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;

public class PlatformManager_JP extends PlatformManager {

    AppLovin mAppLovin;

    public static boolean friendDataReceived = false;
    public static ArrayList<FriendData> receiveFdat = null;

    // 현지화 플랫폼 프로세스 enum
    public enum PLATFORM_ENUM implements PLATFORM{
        GUEST(2),
        FIREBASE(3),
        INGAME(999);

        int m_Index;
        @Override
        public int INDEX() {return m_Index;}

        @Override
        public void SetIndex(int index) { m_Index = index; }

        PLATFORM_ENUM(int index) { SetIndex(index); }
    }

    public PlatformManager_JP(GameMain main, Context mContext, Activity mAct) {
        super(main, mContext, mAct);
        // These are written through the class name, so they are static and shared by all
        // instances; Adbrix below is built from them.
        PlatformManager_JP.mContext = mContext;
        PlatformManager_JP.mAct = mAct;
        Adbrix = new Igaw_JP(PlatformManager_JP.mAct, PlatformManager_JP.mContext);

        // mAppLovin stays null when this flag is off. showAD checks the same flag before using it.
        if(VER_CONFIG.APPLOVIN)
        {
            mAppLovin = new AppLovin(main,mContext,mAct);
        }

        // Below API 23 the processes are registered at once. From API 23 up the constructor
        // registers nothing, and Init must be called separately.
        if(Build.VERSION.SDK_INT < 23) { // API 23 미만이면 바로 초기화
            Init();
        }
    }

    // PLATFORM별 프로세싱 초기화 부분
    @Override
    public void Init() {

        // Each registration is skipped when its key already holds a process, so calling Init again
        // keeps the existing processes.
        if(isContainProcess(PLATFORM_ENUM.FIREBASE) == false) {
            GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
            // A null instance gives -1, which never equals SUCCESS, so the else branch runs.
            int result = instance != null ? instance.isGooglePlayServicesAvailable(mContext) : -1;
            if (result == ConnectionResult.SUCCESS) {

                if(VER_CONFIG.USE_GOOGLE_PLAYGAME )
                    playgame = new GooglePlayGame_JP(mContext, mAct);
                else
                    playgame = new GooglePlayGame(mContext, mAct);

                // FirebaseProcess를 등록해서 FIREBASE로 로그인 설정
                putProcess(PLATFORM_ENUM.FIREBASE, new FirebaseProcess(mContext, mAct, playgame));
            } else {
                // Google Play 서비스를 쓸 수 없으면 playgame 없이 FirebaseProcess 등록
                playgame = new GooglePlayGame(mContext, mAct);
                // playgame is still assigned here, but the FIREBASE process receives null in its
                // place.
                putProcess(PLATFORM_ENUM.FIREBASE, new FirebaseProcess(mContext, mAct, null));
            }
        }

        //게스트 준비
        if(isContainProcess(PLATFORM_ENUM.GUEST) == false) {
            // GuestProcess를 등록해서 GUEST로 로그인 설정
            putProcess(PLATFORM_ENUM.GUEST, new GuestProcess(mContext, mAct));
        }

        /**
         * INGAME 로그인 사용 여부(VER_CONFIG)
         */
        if(VER_CONFIG.INGAME_LOGIN){
            if(isContainProcess(PLATFORM_ENUM.INGAME) == false) {
                // InGameProcess를 등록해서 INGAME으로 로그인 설정
                putProcess(PLATFORM_ENUM.INGAME, new InGameProcess(mContext, mAct));
            }
        }

        // Created only once; a later Init leaves an existing TData as it is.
        if(TData == null) {
            TData = new TalkingData_JP(mContext, "", "", "");
        }

        // This runs on every Init call when the flag is set. It comes after registration, so the
        // FIREBASE process it selects already exists.
        if(VER_CONFIG.PLATFORM_LOGIN) {
            setPlatform(PLATFORM_ENUM.FIREBASE);
        }
    }

    @Override
    public void Unregister() {
        // Sends an empty push ID to the network layer before the base class unregisters.
        MainNetwork.BACK_SetNewPushID("");
        super.Unregister();
    }

    @Override
    public void onStart()
    {
        // A null lookup, when no process is stored under m_Platform, turns the call into a no-op.
        // Each forwarding method below follows the same pattern.
        MainProcess pTemp = platformList.get(m_Platform);
        if(pTemp != null)
            pTemp.onStart();
    }
    @Override
    public void onStop()
    {
        MainProcess pTemp = platformList.get(m_Platform);
        if(pTemp != null)
            pTemp.onStop();
    }
    @Override
    public void onRestart()
    {
        MainProcess pTemp = platformList.get(m_Platform);
        if(pTemp != null)
            pTemp.onRestart();
    }
    @Override
    public void onPause()
    {
        MainProcess pTemp = platformList.get(m_Platform);
        if(pTemp != null)
            pTemp.onPause();
    }
    @Override
    public void onResume()
    {
        MainProcess pTemp = platformList.get(m_Platform);
        if(pTemp != null)
            pTemp.onResume();
    }
    @Override
    public void onDestroy()
    {
        MainProcess pTemp = platformList.get(m_Platform);
        if(pTemp != null)
            pTemp.onDestroy();
    }

    @Override
    public void exitSdk() {
        MainProcess pTemp = platformList.get(m_Platform);
        if(pTemp != null)
            pTemp.exitSdk();
    }

    @Override
    public void setLoginMode(final int mode) {
        MainProcess pTemp = platformList.get(m_Platform);
        if(pTemp != null)
            pTemp.setLoginMode(mode);
    }

    /**
     * Does nothing when the flag is off, which is also the case in which mAppLovin was never
     * created.
     */
    public void showAD(int adType)
    {
        if(VER_CONFIG.APPLOVIN)
        {
            mAppLovin.showAD(adType);
        }
    }
}
