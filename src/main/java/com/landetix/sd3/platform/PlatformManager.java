/*
 * Routes login, account and activity events to one MainProcess per PLATFORM key stored in
 * platformList, and m_Platform names the active key. Calls aimed at the active platform look it up
 * in the map and do nothing when no process is registered for it. onActivityResult and onNewIntent
 * instead pass the event to every registered process. isLogined scans all processes and makes the
 * first one that reports a login the active platform. State, the logout flag and PUSH_REG_COMPLETE
 * are static, so all instances share them, and the lifecycle and stat hooks have empty bodies.
 */
package com.landetix.sd3.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.landetix.TrackingData.Igaw;
import com.landetix.TrackingData.TalkingData;
import com.landetix.network.MainNetwork;
import com.landetix.sd3.GameMain;

import java.util.HashMap;
import java.util.Map;

public class PlatformManager {
	public static boolean PUSH_REG_COMPLETE = false;

    /**
     * Login progress values run from NONE (0) up to FINISH (100). They are held in the static
     * State field, which starts at NONE.
     */
    public static final int LOGIN_PROCESS_NONE = 0;
    public static final int LOGIN_PROCESS_READY = 10;
    public static final int LOGIN_PROCESS_LOGIN = 20;
    public static final int LOGIN_PROCESS_LOGIN_ING = 25;
    public static final int LOGIN_PROCESS_GET_FRIENDS_LIST = 30;
    public static final int LOGIN_PROCESS_GET_PROFILES_IMAGE_READY = 40;
    public static final int LOGIN_PROCESS_FINISH = 100;

    public static int State = LOGIN_PROCESS_NONE;
    protected static Context mContext;
    protected static Activity mAct;
    public static void setLogOutFlag( boolean logout ) { PlatformManager._LOGOUT = logout; }
    public static boolean getLogOutFlag() { return PlatformManager._LOGOUT; }
    private static boolean _LOGOUT = false;

    public TalkingData TData;

    public Igaw Adbrix;

    public GooglePlayGame playgame;

    protected GameMain gMain;
    public static void onLogin()
    {

    }
    public void onResume()
    {
    }
    public void setLoginMode(int loginMode)
    {
    }
    public PlatformManager( GameMain gMain , Context mContext , Activity mAct )
    {

        this.gMain = gMain;
        // The map is empty until putProcess registers processes. A HashMap does not fix its
        // iteration order, and that matters for the scans below.
        platformList = new HashMap<PLATFORM, MainProcess>();

    }

    public interface PLATFORM
    {
        public int INDEX();
        public void SetIndex( int index );
    }

    public int ServerID = 0;
    public String ServerName = "无";
    public void onQuit()
    {
        // With no process registered under m_Platform, including when m_Platform is still null,
        // quitting does nothing.
        MainProcess process = platformList.get(m_Platform);
        if( process != null )
            process.onQuit();
    }
    public void Init()
    {
    }
    public void onPause()
    {
    }
    protected Map<PLATFORM, MainProcess> platformList;
    public boolean isContainProcess(PLATFORM plat)
    {
        return platformList.containsKey(plat );
    }
    public void putProcess( PLATFORM plat , MainProcess process )
    {
        // The first process registered for a key is kept. A later putProcess call with the same
        // key is ignored rather than replacing it.
        if( isContainProcess(plat) == false )
            platformList.put( plat , process );
    }


    public PLATFORM m_Platform;
    public PLATFORM getLoginType()
    {
        return m_Platform;
    }
    public void setPlatform( PLATFORM index )
    {
        m_Platform = index;
    }

    public MainProcess getPlatform(PLATFORM type)
    {
        // Returns null when no process is registered for the type.
        MainProcess process = platformList.get(type);
        if( process != null )
            return process;
        return null;
    }

    public String getID( PLATFORM type )
    {
        MainProcess process = platformList.get(type);
        if( process != null )
            return process.getID();
        return null;
    }
    public void setID( PLATFORM type , String id )
    {
        MainProcess process = platformList.get(type);
        if( process != null )
            process.setID(id);
    }
    public String getAccessToken( PLATFORM type )
    {
        MainProcess process = platformList.get(type);
        if( process != null )
            return process.getAccessToken();
        return null;
    }
    public void setAccessToken( PLATFORM type , String id , String access)
    {
        MainProcess process = platformList.get(type);
        if( process != null )
            process.setAccessToken(id , access);
    }
    public void Login()
    {
        MainProcess process = platformList.get(m_Platform);
        if( process != null )
            process.Login();

    }

    public boolean isLogined()
    {
        // The key that gets stored in m_Platform is the first logged-in process in HashMap
        // iteration order. So when several processes report a login, which one becomes active is
        // not fixed.
        for(PLATFORM type: platformList.keySet() )
        {
            MainProcess process = platformList.get(type);
            if( process.Check_Login() )
            {
                m_Platform = type;
                return true;
            }
        }
        return false;
    }

    public void Logout()
    {
        MainProcess process = platformList.get(m_Platform);
        if( process != null )
        {
            // An empty push ID is sent before the exit hook runs and before the platform's own
            // Logout is called.
            MainNetwork.BACK_SetNewPushID("");

            exitServerStat();

            platformList.get(m_Platform).Logout();
        }
    }

    public void localUser()
    {
        MainProcess process = platformList.get(m_Platform);
        if( process != null )
            process.localUser();
    }

    public void Unregister()
    {
        // As with logout, the exit hook runs before the process unregisters. A missing process
        // skips both steps.
        MainProcess process = platformList.get(m_Platform);
        if( process != null )
        {
            exitServerStat();
            process.Unregister();
        }
    }
    public void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        // Every registered process receives every activity result. Picking out the relevant
        // requestCode is left to each process.
        for(PLATFORM type: platformList.keySet() )
        {
            MainProcess process = platformList.get(type);
            if( process != null )
            {
                process.onActivityResult(requestCode , resultCode , data);
            }
        }
    }

    public void onNewIntent(Intent intent)
    {
        for(PLATFORM type: platformList.keySet() )
        {
            MainProcess process = platformList.get(type);
            if( process != null )
            {
                process.onNewIntent( intent );
            }
        }
    }

    public void onStart() {

    }

    public void onRestart() {

    }

    public void onStop() {


    }

    public void onDestroy() {

    }
    public void roleLevelUpStat() {
    }
    public void enterServerStat() {
    }
    public void createRoleStat() {
    }
    public void exitServerStat() {

    }

    public void exitSdk() {

    }

}
