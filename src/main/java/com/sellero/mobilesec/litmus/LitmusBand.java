/*
 * Wraps a device and app integrity check library for a game client. It downloads a version record
 * from a remote endpoint and hands it to GameConfig, then exposes root, emulator, ADB, BlueStacks,
 * Mobizen, game-cheat and native integrity checks. A caller constructs an instance, then calls
 * LitmusInit, LitmusUpdate or Litmus_Test_Init, so that appContext and settings are ready before
 * any check runs. Each check has a blocking form that returns its result; most also have a Handler
 * form that runs the check on a new thread and posts a Message tagged with a CHECK_ constant. The
 * CDN type, ID type, pver and LITMUS_KEY are static, so all instances share them.
 */
package com.sellero.mobilesec.litmus;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Litmus main class
 *
 */
public class LitmusBand {

    /**
     * CDN type codes passed to setCDN; cdn defaults to CDN_HSP, but the constructor and
     * Litmus_Test_Init switch it to CDN_BAND.
     */
    public final static int    CDN_HSP      = 9999;
    public final static int    CDN_LINE     = 9998;
    public final static int    CDN_BAND     = 9997;

    /**
     * The async checks put these values in Message.what, so one Handler can tell which check a
     * result belongs to.
     */
    public final static int CHECK_GAMECHEAT = 11000;
    public final static int CHECK_ROOT      = 11001;
    public static final int CHECK_AVD       = 11002;
    public static final int CHECK_ADB       = 11003;
    public final static int CHECK_BLUESTACKS = 11004;
    public final static int CHECK_MOBIZEN = 11005;
    public final static int CHECK_INTEGRITY = 11006;

    /**
     * Bundle key under which every async check stores its result. The constructor and
     * Litmus_Test_Init set it from LitmusHelper.getString(44), so it is null until an instance
     * exists.
     */
    public static String LITMUS_KEY;
    
    /**
     * Bit flags for Logger.setLogOpt; bits 0, 1 and 3 are not used.
     */
    public static class Log_Opt {
        public final static int OPT_NONE    = 0;
        public final static int OPT_APPNAME = 1 << 2;
        public final static int OPT_PACKAGENAME = 1 << 4;
        public final static int OPT_OSVER  = 1 << 5;
        public final static int OPT_COUNTRYCODE = 1 << 6;
        public final static int OPT_DEVICEMODEL = 1 << 7;
        /**
         * OPT_ALL is the OR of the five flags above: 4 + 16 + 32 + 64 + 128 = 244 = 0xf4.
         */
        public final static int OPT_ALL = 0xf4;
    }

    /**
     * Bit flags for Logger.setFuncLogOpt, one per check.
     */
    public static class Log_Func_Opt {
        public final static int OPT_NONE  = 0;
        
        public final static int OPT_CHECK_ROOT       = 1;
        public final static int OPT_CHECK_CHEAT      = 1 << 1;
        public final static int OPT_CHECK_AVD        = 1 << 2;
        public final static int OPT_CHECK_ADB        = 1 << 3;
        public final static int OPT_CHECK_BLUESTACKS = 1 << 4;
        public final static int OPT_CHECK_MOBIZEN = 1 << 5;
        public final static int OPT_CHECK_INTEG = 1 << 6;
        
        /**
         * Each flag is a distinct bit, so adding them equals OR-ing them: 1 + 2 + 4 + 8 + 16 + 32
         * + 64 = 127.
         */
        public final static int OPT_ALL = OPT_CHECK_ROOT + OPT_CHECK_CHEAT + OPT_CHECK_AVD + OPT_CHECK_ADB + OPT_CHECK_BLUESTACKS +
                                          OPT_CHECK_MOBIZEN + OPT_CHECK_INTEG;
    }

    public final static int MOBIZEN_USB = 1;
    public final static int MOBIZEN_OTHER = 2;

    private static int cdn = CDN_HSP;
    private static int idType = 1;

    /**
     * Java turns the unicode escapes into braces before the regex compiles, so the pattern matches
     * a brace-delimited span. Because .* is greedy and does not cross line terminators, a match
     * runs from the first opening brace to the last closing brace on one line.
     */
    public final static String reg_lit =
            "\\\u007B" + ".*" + "\\\u007D";
    /**
     * Last version number parsed from a fetched record; it stays 0 until a parse succeeds.
     */
    private static int pver;

    static {
        // Runs once at class initialization, before any native method below can be called; if the
        // library fails to load, class initialization fails.
        System.loadLibrary("misusb");
    }

    /**
     * Writes shared static state, so a second instance overwrites cdn and LITMUS_KEY for every
     * instance. LitmusHelper.init is called before the first getString lookup here.
     */
    public LitmusBand() {
        cdn = CDN_BAND;
        LitmusHelper.init();
        LITMUS_KEY = LitmusHelper.getString( 44 );
        settings = new GameConfig();
    }

    /**
     * Returns the decoded body of a 200 response, or null for any other status or any exception,
     * timeouts included.
     */
    private static String fetchPrimaryResponse() {
        String main = null;
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet( LitmusHelper.getString(67) );

        // Disables Expect: 100-continue and caps both the connect wait and the read wait at 3000
        // ms, so an unreachable server costs about three seconds per phase.
        defaultHttpClient.getParams().setParameter(
                CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
        defaultHttpClient.getParams().setParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);
        defaultHttpClient.getParams().setParameter(
                CoreConnectionPNames.SO_TIMEOUT, 3000);

        try {
            HttpResponse response = defaultHttpClient.execute(httpGet);
            if( response.getStatusLine().getStatusCode() != HttpStatus.SC_OK )
                return null;
            else
            {
                String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                if( result != null ) {
                    result = LitmusHelper.decode( result );
                }
                main =  result;
            }
        } catch ( Exception e )
        {
            return null;
        } finally {
            // Runs on every path, including the early null returns, and releases the client's
            // connections.
            defaultHttpClient.getConnectionManager().shutdown();
        }

        return main;
    }

    /**
     * Native fallback that LitmusUpdate consults when the primary fetch returns null; a result of
     * 0 makes LitmusUpdate return -1.
     */
    public static native int aiobevneuvhwuweueu7abedvcafbayhke(Context context);

    /**
     * Same request setup and null-on-failure rules as fetchPrimaryResponse, but against the URL
     * from LitmusHelper.getString(97); only Litmus_Test_Init uses it.
     */
    private static String fetchSecondaryResponse() {
        String main = null;
        HttpGet httpGet = new HttpGet( LitmusHelper.getString(97) );

        DefaultHttpClient defaultHttpClient = new DefaultHttpClient();

        defaultHttpClient.getParams().setParameter(
                CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
        defaultHttpClient.getParams().setParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);
        defaultHttpClient.getParams().setParameter(
                CoreConnectionPNames.SO_TIMEOUT, 3000);

        try {
            HttpResponse response = defaultHttpClient.execute(httpGet);
            if( response.getStatusLine().getStatusCode() != HttpStatus.SC_OK )
                return null;
            else
            {
                String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                if( result != null ) {
                    result = LitmusHelper.decode( result );
                }
                main =  result;
            }
        } catch ( Exception e )
        {
            return null;
        } finally {
            defaultHttpClient.getConnectionManager().shutdown();
        }

        return main;
    }
    /**
     * A fixed constant, independent of the pver read from the server.
     */
    public static int getVersion()
    {
        return 26;
    }

    public static native int eueu7abedsssfee32vcafbvneuvhayhkeaiobewuw();

    private native int ooaeiwaqfencvawedvcafbayhke(Context context);

    /**
     * Set only by LitmusInit, LitmusUpdate and Litmus_Test_Init. Every check passes it on, so a
     * check called before any of these receives null.
     */
    private Context appContext;
    /**
     * Supplies the per-check configuration. Litmus_Test_Init replaces it with a fresh GameConfig,
     * so anything an earlier init or update loaded into the old object is no longer used.
     */
    private GameConfig settings;


    /**
     * get CDN type
     */
    public static int getCDN() {
        return cdn;
    }

    /**
     * get ID Type
     */
    public static int getIDTYPE() {
        return idType;
    }



    /**
     *
     * @param type(CDN_BAND, CDN_LINE, CDN_HSP)
     */
    public static void setCDN(int type) {
        // No range check: any int is stored, not only the three CDN_ constants.
        cdn = type;
    }

    /**
     * set ID Type
     */
    public static void setIDTYPE(int type) {
        idType = type;
    }

    /**
     * set logging opt
     */
    public static void setLogOpt(long logOpt) {
        Logger.setLogOpt(logOpt);
    }

    public static void setFuncLogOpt(long logOpt) 
    {
        Logger.setFuncLogOpt(logOpt);
    }

    public static void setGameUDID(String udid) {
        Logger.setGameUDID(udid);
    }

    /*
     * 게임서버의 userID를 등록한다.
     * 저장된 userID와 다르면 새 userID를 저장하고, null이면 저장된 userID를 쓴다.
     */

    public static void setGameUserID(Context context, String userID) {
        String userid = null;

        userid = LitmusHelper.loadUserId(context);

        // Trace: saved "A" and passed "B" saves "B" and sends it to Logger; passed null sends "A";
        // both null leaves Logger untouched.
        if( userID != null && ((userid == null) || !userid.equals(userID)) ) {
            LitmusHelper.saveUserId(context, userID);
            userid = userID;
        }

        if( userid != null ){
            Logger.setGameUserID(userid);
        }
    }

    public static void setGameVersion(String version) {
        Logger.setGameVersion(version);
    }

    /**
     * Each call starts a new thread. The Message is handled on the Handler's looper thread, not on
     * the caller's thread.
     */
    public void CheckAdb(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle data = new Bundle();
                data.putBoolean(LITMUS_KEY, LitmusChecks.checkAdb(appContext));

                Message msg = new Message();
                msg.setData(data);
                msg.what = CHECK_ADB;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Blocking form; it runs the check on the calling thread.
     */
    public boolean CheckAdb() {
        return LitmusChecks.checkAdb(appContext);
    }

    public void CheckAvd(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle data = new Bundle();
                data.putBoolean(LITMUS_KEY, LitmusChecks.checkAvd(appContext));

                Message msg = new Message();
                msg.setData(data);
                msg.what = CHECK_AVD;
                handler.sendMessage(msg);
            }
        }).start();
    }

    public boolean CheckAvd() {
        return LitmusChecks.checkAvd(appContext);
    }

    public void CheckBlueStacks(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle data = new Bundle();
                data.putBoolean(LITMUS_KEY, LitmusChecks.checkBlueStacks(appContext, settings.getBlueStacksConfig()));

                Message msg = new Message();
                msg.setData(data);
                msg.what = CHECK_BLUESTACKS;
                handler.sendMessage(msg);
            }
        }).start();
    }

    public boolean CheckBlueStacks() {
        return LitmusChecks.checkBlueStacks(appContext, settings.getBlueStacksConfig());
    }

    /**
     * Returns a Bundle rather than a boolean; the async form nests this Bundle under LITMUS_KEY
     * with putBundle.
     */
    public Bundle CheckGameCheat() {
        return LitmusChecks.checkGameCheat( appContext, settings.getGameCheatConfig(), settings.getGameCheatOptions() );
    }

    public void CheckGameCheat(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle data = new Bundle();
                data.putBundle(LITMUS_KEY,
                               LitmusChecks.checkGameCheat(appContext,
                                      settings.getGameCheatConfig(),
                                      settings.getGameCheatOptions()));

                Message msg = new Message();
                msg.setData(data);
                msg.what = CHECK_GAMECHEAT;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Hands the interval argument, the Handler and the current game-cheat config to LitmusChecks.
     * The stop method takes no instance state.
     */
    public boolean CheckGameCheatStart(Handler handler, int time) {
        return LitmusChecks.startGameCheatCheck(appContext, time, handler,
                settings.getGameCheatConfig(), settings.getGameCheatOptions());
    }

    public boolean CheckGameCheatStop() {
        return LitmusChecks.stopGameCheatCheck();
    }

    /**
     * Calls the native instance method on appContext; IntegrityCheckError is declared as thrown,
     * and this check has no Handler form.
     */
    public int CheckIntegrity() throws IntegrityCheckError {
        return this.ooaeiwaqfencvawedvcafbayhke( this.appContext );
    }

    /**
     * The result is an int, so the async form stores it with putInt, unlike the boolean checks.
     */
    public int CheckMobizen() {
        return LitmusChecks.checkMobizen( appContext, settings.getMobizenConfig() );
    }

    public void CheckMobizen(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle data = new Bundle();
                data.putInt(LITMUS_KEY, LitmusChecks.checkMobizen( appContext, settings.getMobizenConfig() ));

                Message msg = new Message();
                msg.setData(data);
                msg.what = CHECK_MOBIZEN;
                handler.sendMessage(msg);
            }
        }).start();
    }

    public void CheckRoot(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle data = new Bundle();
                data.putBoolean(LITMUS_KEY, LitmusChecks.checkRoot(appContext, settings.getRootConfig()));

                Message msg = new Message();
                msg.setData(data);
                msg.what = CHECK_ROOT;
                handler.sendMessage(msg);
            }
        }).start();
    }

    public boolean CheckRoot() {
        return LitmusChecks.checkRoot(appContext, settings.getRootConfig());
    }
    
    public boolean CheckRootStart(Handler handler, int time) {
        return LitmusChecks.startRootCheck(appContext, time, handler, settings.getRootConfig());
    }

    public boolean CheckRootStop() {
        return LitmusChecks.stopRootCheck();
    }

    /**
     * Re-sends the stored user id to Logger without saving it again, because the loaded id equals
     * itself. Returns whatever settings.init reports.
     */
    public int LitmusInit(Context baseContext) {
        this.appContext = baseContext;
        setGameUserID(appContext, LitmusHelper.loadUserId(baseContext));
        return settings.init(baseContext);
    }

    public int LitmusUpdate(Context baseContext) 
    {
        String firstResponse = null;
        this.appContext = baseContext;
        int ret = 0;
        String pverRecord = null;
        
        firstResponse = fetchPrimaryResponse();
        // When the primary fetch fails, the native fallback decides the outcome. A 0 aborts with
        // -1; any other value continues with pver and pverRecord still null, and settings.update
        // receives those nulls.
        if (firstResponse == null) {
            if ( LitmusBand.aiobevneuvhwuweueu7abedvcafbayhke( baseContext ) == 0)
                return -1;
        }

        Pattern pattern = Pattern.compile(reg_lit);
        String data;
        String pver = null;

        try 
        {
            if( firstResponse != null  ) 
            {
                Matcher matcher = pattern.matcher(firstResponse);
                // Only the first matched span is parsed. The fields named by getString(68) and
                // getString(69) are read in that order, so if the second lookup throws, the local
                // pver is set but pverRecord and the static pver are not.
                if (matcher.find()) 
                {
                    data = matcher.group();
                    JSONObject json = new JSONObject(data); 
                    pver = json.getString(LitmusHelper.getString(68));
                    pverRecord = json.getString(LitmusHelper.getString(69));
                    LitmusBand.pver = Integer.parseInt(pver);
               }
            }
        } catch ( JSONException e ) {
            // keep whatever was read before the failure
        }

        // Logging options are set to all before the block check, so they take effect even when -1
        // is returned.
        setLogOpt(Log_Opt.OPT_ALL);
        
        // A blocked state reported by LitmusChecks returns -1 before settings.update runs.
        if ( LitmusChecks.isBlocked())
            return -1;

        ret = settings.update(baseContext, pverRecord, pver );
        return ret;
    }



    /**
     * Repeats the constructor's setup with a fresh GameConfig, then follows LitmusUpdate's steps
     * against the secondary URL. It has no native fallback, so a failed fetch goes straight to
     * settings.update with null values.
     */
    public int Litmus_Test_Init(Context baseContext)
    {
        String secondResponse = null;

        cdn = CDN_BAND;
        LitmusHelper.init();
        LITMUS_KEY = LitmusHelper.getString( 44 );
        this.appContext = baseContext;
        settings = new GameConfig();

        int ret = 0;
        String pverRecord = null;

        secondResponse = fetchSecondaryResponse();

        Pattern pattern = Pattern.compile(reg_lit);
        String data;
        String pver = null;

        try
        {
            if( secondResponse != null  )
            {
                Matcher matcher = pattern.matcher(secondResponse);
                if (matcher.find())
                {
                    data = matcher.group();
                    JSONObject json = new JSONObject(data);
                    pver = json.getString(LitmusHelper.getString(68));
                    pverRecord = json.getString(LitmusHelper.getString(69));
                    LitmusBand.pver = Integer.parseInt(pver);
                }
            }
        } catch ( JSONException e ) {
            // keep whatever was read before the failure
        }

        setLogOpt(Log_Opt.OPT_ALL);

        if ( LitmusChecks.isBlocked())
            return -1;

        ret = settings.update(baseContext, pverRecord, pver );

        return ret;
    }


    /**
     * Instance getter over the static field, so it shows the last value parsed by any instance.
     */
    public int getPver() {
        return pver;
    }
}
