/*
 * Runs the game inside a GLSurfaceView that is its own renderer and touch listener. Each
 * onDrawFrame call handles pending error, logout and exit flags, passes buffered touches to the
 * object for the current GameState, runs that mode's loop, then draws shared overlays: toasts,
 * talks, tutorials, fades, the network spinner and side bars. Screen changes go through
 * SetNewLoading. It sets NextState and resets a fixed queue of LoadingData entries, which the mode
 * loaders fill and DrawLoading drains one entry per frame before GameState switches. onTouch
 * stores touches in five slots in 1200×720 virtual coordinates, and TouchCheck consumes them on
 * the render thread. EditText boxes and dialogs are changed only through the Handler or
 * runOnUiThread, while small files in app storage keep options, popup flags and auto-play
 * settings.
 */
package com.landetix.sd3;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLES11;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.nativeengine.MacroCheck;
import com.landetix.nativeengine.NativeUtils;
import com.landetix.network.CDN;
import com.landetix.network.MainNetwork;
import com.landetix.network.NET;
import com.landetix.network.QueueManager;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.GameUI;
import com.landetix.sd3.game.StageData;
import com.landetix.sd3.game.gamedata.MISSION_DATA;
import com.landetix.sd3.game.gamedata.NPCData;
import com.landetix.sd3.game.gamedata.PETData;
import com.landetix.sd3.game.gamedata.TalkData;
import com.landetix.sd3.menu.BingoData;
import com.landetix.sd3.menu.EventGroupPopup;
import com.landetix.sd3.menu.EventPopup;
import com.landetix.sd3.menu.GuildData;
import com.landetix.sd3.menu.ItemInfo;
import com.landetix.sd3.menu.Map;
import com.landetix.sd3.menu.MapInfo;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sd3.menu.MenuString;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.menu.Popup;
import com.landetix.sd3.menu.SubPopup;
import com.landetix.sd3.menu.TalkPlay;
import com.landetix.sd3.platform.InApp.InApp;
import com.landetix.sd3.platform.PlatformManager;
import com.landetix.sd3.platform.country_kr.Band.BANDManager;
import com.landetix.sd3.platform.country_kr.Band.FBManager;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.sd3.pvp.LEAGE_INFO;
import com.landetix.sd3.pvp.TIER_INFO;
import com.landetix.sd3.war.WarRewardData;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONObject;

import torrevo.CWebViewPlugin;
import torrevo.CWebViewPluginInterface_base;

/**
 * Most shared game state lives here as static fields, so other classes read and write mydata,
 * menu, GameState and ERROR_CODE directly. Instance fields hold the per-view helpers, the mode
 * objects made in ScriptLoaded_MakeClass, the edit boxes and the screen scale that SetView
 * computes from the literal 1200×720 layout.
 */
public class GameMain extends GLSurfaceView implements GLSurfaceView.Renderer, View.OnTouchListener {

    protected String ConnectPage_Dev; // 테스트
    // 서버주소
    protected String ConnectPage_Live; // 실제

    /**
     * The constructor stores each constant's number through SetIndex, and INDEX() returns it: 0
     * for GOOGLE and 1 for XG. SetIndex is public, so the number can be changed later, and the
     * change is seen by every user of that constant.
     */
    public enum PUSH_ENUM {

        GOOGLE(0), XG(1);

        private PUSH_ENUM(int iNum) {
            SetIndex(iNum);
        }

        int m_Index;

        public int INDEX() {
            return m_Index;
        }

        public void SetIndex(int iNum) {
            m_Index = iNum;
        }
    }

    /**
     * Plain holder for one entry of GAMBLE_COIN_EVENT_IMG; nothing in this class fills or reads
     * its fields.
     */
    public static class GAMBLE_COIN_EVENT {
        public int img;
        public int index;
        public int type;
    }

    public static long timecheck;
    public static int KingEncodeData; // 왕 상태 암호화 데이터
    public static int GeneralSlotEncodeData; // 장수 장착 상태 암호화 데이터
    public static int SoldierEncodeData; // 병사 상태 암호화 데이터
    public static int PVPSlotEncodeData; // PVP 장수 장착 상태 암호화 데이터

    public static boolean REAL_SERVER = false; // 실서버 접속 유무

    public static final int VERSION_INT = BaseActivity.BuildConfig_VERSION_CODE; // 버전 번호

    public static String CS_EMAIL; // CS 이메일 주소
    public static MISSION_DATA[] MissionData; // 미션 데이터
    public static int[] MissionSort;

    public static MISSION_DATA[] DailyMissionData;
    public static int[] DailyMissionSort;

    public static long DailyMissionNextTime = 99999999L;

    public static Activity MainActivity; // 액티비티
    public static BaseActivity MainClass; // 액티비티

    /**
     * Compared both by equality and by range. Checks such as GameState > PLAY_TITLE treat every
     * value above 10 as inside the letterboxed game frame: menu, modes, PLAY_LOADING (1000),
     * PLAY_END (10000) and SERVER_CHECK (20000). PLAY_NONE, PLAY_LOGO and PLAY_TITLE draw and read
     * touches over the full screen.
     */
    public static int GameState; // 게임 플레이 상태
    /**
     * Target screen stored by SetNewLoading; DrawLoading copies it into GameState once the last
     * queued LoadingData entry has been processed.
     */
    public static int NextState; // 다음 게임 플레이 상태
    public static int[] check_store_1000 = new int[10];
    public static int select_store_1000_num = -1;

    public static final int PLAY_NONE = -1; // 게임 초기화 로고 (없음)
    public static final int PLAY_LOGO = 0; // 게임 초기화 로고
    public static final int PLAY_TITLE = 10; // 초기 타이틀 화면
    /**
     * Far above the other play modes numerically, so the GameState > PLAY_TITLE tests in
     * onDrawFrame and onTouch put the loading screen inside the side margins as well; a new mode
     * value must be chosen with those range tests in mind.
     */
    public static final int PLAY_LOADING = 1000; // 로딩 화면
    public static final int PLAY_MENU = 20; // 메뉴 화면
    public static final int PLAY_GAME = 30; // 게임 화면
    public static final int PLAY_PVP_RANK = 40; // PVP 화면
    public static final int PLAY_THIEF_MODE = 50; // Thief Mode 화면
    public static final int PLAY_RAID_MODE = 60; // Guild Raid Mode 화면
    public static final int PLAY_WAR_MODE = 70; // 장수의 전장 Mode 화면
    public static final int PLAY_HISTORY_MODE = 80; // 삼국지 Mode 화면
    public static final int PLAY_PVP_QUICK_RESULT = 90; // 결과창
    public static final int PLAY_END = 10000; // 게임 종료 상태
    public static final int SERVER_CHECK = 20000; // 서버 점검 화면

    public static Handler ChannelHandler = null;
    public static int POTION_NUMBER = 999;

    public static int MAX_GENERAL_GRADE = 11;

    public static int KING_MAX_LEVEL = 30;
    public static int KING_LIMIT_LEVEL = 99;
    public static int KING_ARROW_MAX_LEVEL = 10;
    public static int SOLDIER_MAX_LEVEL = 35;
    public static int KING_STAT_MAX_LEVEL = 10;

    public static final int KING_MAX_COUNT = 4;

    public static int ChapterMaxCount;
    public static int StageMaxCount;
    public static int HistoryChapterMaxCount;
    public static int HistoryStageMaxCount;
    public static StageData[] STAGE;
    public static StageData[] HISTORY_STAGE;
    public static int Chapter_Clear_Reword_Ruby;
    public static int Chapter_Clear_Reword_YeonNo;

    public static GeneralData[][] GData;
    public static int[][][] GDataAttFrame;
    public static int[] GDataAttFrameCount;
    public static int[][][] GDataSkillFrame;
    public static int[] GDataSkillFrameCount;

    public static GeneralData[] SData;
    public static int[][][] SDataAttFrame;
    public static int[] SDataAttFrameCount;

    public static PETData[][] PData;
    public static NPCData[] NData0;
    public static NPCData[] NData1;
    public static NPCData[] NData2;

    public static KingData[] KData;
    public static KING_STAT_INFO[] kingStat;

    public static int[][] SoldierKindData;
    public static int[] SoldierKindDataCount;

    public static int totalKingCount;
    public static int totalSoldierCount;

    public static TalkData[] TALK_QUEST;
    public static TalkData[] TALK_SECEN;
    public static TalkData[] TALK_TUTO;

    public static int[][] itemList; // 아이템 리스트
    public static int itemTotalCount; // 아이템 종류 수

    public static ItemInfo[] itemInfo;// 각 아이템정보들
    public static int THIS_WEEK_GENERAL;// 현재 금주 장수
    public static GeneralDogam[] GDogam; // 장수 도감정보 리스트
    public static String SERVER_CHECK_STRING = "";
    public static String ERROR_DETAIL;
    public static long EVENT_THIEF_START;
    public static long EVENT_THIEF_END;
    public static int ONE_DAY_THIEF_COUNT;
    public static int THIEF_LEAGUE = 0;
    public static long THIEF_LEAGUE_END_TIME = 0L;

    public static long[] GeneralBoosterTime = new long[3];
    public static long PowerBoosterTime; // 전투력 배수
    public static long GoldBoosterTime; // 골드 배수
    public static long ExpBoosterTime; // 경험치 배수
    public static long AutoBotTime;
    public static long AutoRestartTime;
    public static boolean GENERAL_STAT_RANDOM = true;
    public static int TEST_GENERAL_PERCENT = 10000;
    public static boolean NEW_HISTORY = true;
    public static boolean TEST_EVENT_NETWORK = false;
    public static boolean ABLE_MUNSANG_EVENT = false;
    public static boolean ABLE_COIN_EVENT = true;
    public static boolean EVENT_CONFIG = true;
    public static boolean EVENT_SNOW = false;
    public static boolean ABLE_FRIEND_PVP = true;
    public static boolean TEST_THIEF = true;
    public static boolean TEST_KNOCKBACK = false;
    public static EventPopup[] EBanner;
    public static EventPopup[] EBannerPop;
    public static EventPopup[] EPop;
    public static EventGroupPopup EventGPop;
    public static EventPopup CoinEventPop;
    public static EventPopup MunSangEventPop;
    public static EventPopup HotTimePop;
    public static EventPopup SetItemPop;
    public static long Ratio_x4_Time;
    public static String[] COUPON_EVENT_NAME;
    public static int ASOBI_OPEN;

    public static TIER_INFO[] TierInfo;
    public static LEAGE_INFO[] LeagueInfo;

    public static int VERSION_MIN_INT;
    public static int VERSION_SERVER_INT;

    public static Vector<GAMBLE_COIN_EVENT> GAMBLE_COIN_EVENT_IMG;
    public static int GAMBLE_BONUS_ITEM;
    public static long GAMBLE_EVENT_TIME; // 이벤트 종료 시간
    public static int GAMBLE_BONUS_COUNT; // 보너스 지급 갯수
    public static long GAMBLE_COIN_EVENT_TIME; // 이벤트 종료 시간
    public static long GAMBLE_ITEM_EVENT_TIME; // 이벤트 종료 시간
    public static int ITEM_GAMBLE_BONUS_ITEM;
    public static int ITEM_GAMBLE_BONUS_COUNT; // 보너스 지급 갯수
    public static long PVPSeasonTime; // 시즌 종료 시간
    public static long PVPAutoStartTime; // 자동 시작 시간

    public static int PVPSeasonEndCheck; // 시즌 종료 체크용
    public static int PVPSeasonReward = 0; // 최고 기록에 따른 보상
    public static int PVPSeasonLastTier;

    public static int GuildSeasonEndCheck = -1; // 길드 시즌 종료 체크용
    public static int GuildSeasonReward = 0; // 길드 시즌 종료 보상
    public static int GuildSeasonLastGuildRank; // 길드 시즌 마지막 자기 순위
    public static int GuildSeasonLastMyLevel; // 길드 시즌 마지막 자기 레벨

    public static int PVPGuildRankReward = 0; // 이전 PVP 길드 전투력 보상
    public static int PVPGuildRankRewardLogin = 0; // PVP 길드 전투력 받았는지
    public static int PVPGuildRankRewardRank = 0; // PVP 길드 전투력 순위

    public static WarRewardData[] WAR_REWARD_DATA;
    public static int MAX_WAR_GROUP = 40; // 최대 공성 그룹 숫자
    public static int War_RoundOfCount = 0;
    public static int War_TodayWinCount = 10;
    public static int War_Result = 0;
    public static int War_GetReward = 0;
    public static int War_State;
    public static long War_Time;
    public static int War_Day_Max_AttackCount;
    public static int War_CastleDefaultHP = 20000000;

    public static int GoAttendPage = -1;
    public static int NextAttendPage = -1;
    public static int GoEventAttendPage = -1;
    public static int GoEventComebackPage = -1;
    public static int CaptureGuildReward = 0;
    public static int Capture_myRank = 0;
    public static int Capture_myScore = 0;

    public static boolean GoCaptureGuildPop = false;

    public static int DAILY_RUBY_DATE; // 무료 루비 받은 날짜
    public static int[] DAILY_RUBY_COUNT; // 받을 무료 루비

    public static boolean GetPresentList = false;
    public static boolean GetRaidInfo = false;

    public static int CheckPresentCountTime = 300000;
    public static boolean ReceivePresentList = false;
    public static boolean RetryNewGame = false;

    public static boolean GeneralUpgradeGo = false;
    public static boolean GeneralPromotionGo = false;
    public static boolean GeneralOverPowerGo = false;
    public static boolean GeneralSuperPowerGo = false;
    public static boolean GeneralSell = false;
    public static boolean ItemSell = false;
    public static boolean isMakeSuperStone = false;
    public static int MakeSuperStoneValue = 0;
    public static boolean isGamePause = false;

    public static int pvpSearchFrame = -1;
    public static boolean pvpSearched = false;
    public static boolean pvpSearchedFail = false;
    public static boolean pvpIsRevenge = false; // 복수
    public static boolean pvpRevengeFind = false;
    public static long pvpSearchReflashTime = 0;

    public static boolean pvpTimeOver = false;

    public static int Go_UpgradeGeneral = 0;
    public static boolean GoTitle = false;

    public static boolean isLogined = false;

    public static final int CHECK_PRESENT_FULL_TIME = 300000;
    public static int DailyCouponSet;
    public static long freeCouponTime;
    public static long freeItemCouponTime;
    public static long freeMakeGap;
    public static long freeItemMakeGap;
    public static long nextFreeCouponTime;

    public static boolean NeedSendPushID = false; // 푸쉬 아이디를 보내야 하는지.
    public static String GCM_RegID;

    public static int Go_Idx = 0;
    public static int Go_KingNum = 0;
    public static int Go_RouletteIdx = -1;
    public static int Go_RouletteType = 0;
    public static int Go_RouletteAmount = 0;

    public static boolean bgRewardOk = false;
    public static boolean isGetGeneralMission = false;
    /**
     * The constructor replaces this with nine fresh BingoData objects, so after construction every
     * cell is non-null.
     */
    public static BingoData[] bgData = null;
    public static int bgLineComplet = 0;
    public static int bgLineReward = 0;

    /**
     * Set by the constructor; the static file, alarm and system-service helpers below all go
     * through it, so they need a GameMain to have been constructed first.
     */
    public static Context mContext = null;

    public static GuildData myGuild;
    public static GuildData otherGuild;

    public static Menu menu = null;
    public static int totalGeneralShopCount = 0;
    public static int totalGeneralCount = 0;

    public static int[] UpdatePopup_LoginType;

    /**
     * Replaced with a new UserData each time onSurfaceCreated runs. SaveOption, CheckLoginMission,
     * setAlarm and the tutorial methods dereference it, so they need that callback to have
     * happened.
     */
    public static UserData mydata = null;

    public static int TAX_LEVELUP_PAY[] = null; // 상점 레벨업 비용
    public static int TAX_UPGRADE_MAX = 0;
    public static int TAX_TIME_LIMIT = 0;
    public static int TAX_DEFAULT = 0;
    public static int TAX_CHAPTER = 0;
    public static long TAX_TIME = 0L;
    public static int TAX_LEVEL = 0;

    public static String app_fly_pID;
    public static int app_fly_price;
    public static String app_fly_currency;

    public static CWebViewPlugin Webview = null;

    public static String SERVER_CHECK_TIME;
    public static int SERVER_STATE;

    public static PlatformManager Platform;

    public static FBManager fbmanager = null;
    public static String FBID = "";

    // 스토어 1000 이벤트
    public static long STORE_1000_START_TIME;
    public static long STORE_1000_END_TIME;

    public static long ServerTime;
    public static String ServerDateTimeString;
    public static SERVER_EVENT[] ServerEvent;

    /**
     * Five touch slots indexed by pointer ID. onTouch writes them as events arrive and TouchCheck
     * consumes them once per frame. act is -1 when free, 0 for a press not yet seen by TouchCheck
     * and 2 while held; ReleaseCheck marks a lift that TouchCheck turns into act = -1.
     */
    TouchData[] td;
    public int LCD_WIDTH;
    public int LCD_HEIGHT;

    /**
     * Horizontal scale from virtual to screen pixels after both tx_start margins are removed;
     * txgob mirrors it for touch mapping and tygob is the vertical scale. SetView computes all
     * three.
     */
    public float widfixgob;
    public float txgob;

    public final int WIDTH = 1200;
    public final int HEIGHT = 720;
    public float tygob;
    public InApp inApp = null;
    public Game game;
    public PVP pvp;

    public TalkPlay talk = null;

    public Game_Thief thief;
    public Game_Raid raid;
    public Game_War war;
    public Game_History history;

    public TutorialPlay tutorial;

    public static ImgStack tw_Main;
    private ImgStack IPhoneXImg = null;
    public static ImgStack GradeMark = null;
    public static ImgStack[] GeneralIcon = null;
    public static FXGStack[] SoldierFXG = null;

    /**
     * Fixed pool of 500 LoadingData entries reused by every loading screen. The Insert methods
     * write at ldatcount without a bound check, so one loading pass must queue at most 500
     * entries.
     */
    private static LoadingData[] ldat;
    /**
     * ldatcount is the number of entries queued since the last SetNewLoading; nowloading is the
     * number LoadingProcess has already handled, so the loading bar shows nowloading against
     * ldatcount.
     */
    public static int ldatcount;
    public static int nowloading;
    public ImgStack LoadingImg; // 로딩 이미지
    /**
     * Tip picked at random from a GameInfo tip array by the constructor and again by every
     * SetNewLoading; DrawLoading centres it under the loading art.
     */
    private static String Tip; // 게임 Tip 글자
    private static FXGStack LoadingGeneralFXG;
    public static FXGStack superFXG;
    public static int superFXGFrame = 0;

    /**
     * Spinner shared by the PLAY_NONE wait screen and the network-busy overlay; NetLoadingFrame
     * wraps modulo its fxgcount, and NetLoadingAlp fades it in and out by 0.1 per frame.
     */
    private FXGStack NetLoadingFXG; // 로딩 이미지
    private int NetLoadingFrame;
    private float NetLoadingAlp;

    /**
     * Fade-in level. onDrawFrame paints black at alpha 1 − GameFade and raises GameFade by 0.05
     * per frame outside the title, so setting it to 0 gives a 20-frame fade from black.
     */
    public float GameFade = 1.0f;
    /**
     * Set by SetResume when the keyguard still restricts input, so volume is not restored then;
     * onDrawFrame clears it once the keyguard is gone.
     */
    private boolean isScreenLock = false;

    /**
     * Width in screen pixels of each side margin: 0 unless SetView finds the screen at least 248
     * px wider than 5:3. ty_start starts at 0 and is only read, in onTouch.
     */
    public int tx_start = 0;
    public int ty_start = 0;

    /**
     * Calendar.DAY_OF_WEEK value (Sunday = 1 … Saturday = 7) saved by the last CheckServerEvent
     * call.
     */
    public int weekday;

    // 한국 카카오 SDK
    public static KaKaoProcess kp;

    public FontManager fm;
    public ImageProcess im;
    public NativeUtils nUtils;
    public Sound snd;
    public CDN cdn;
    public TimeCheck tc;
    MacroCheck macro;
    CheckOtherProcess otherProcess;
    public static CWebViewPluginInterface_base webview_interface;
    public InputFilter cuponFilter[];
    public InputFilter guildFilter[];
    public InputFilter nameFilter[];
    public InputFilter guildNameFilter[];
    public InputFilter guildMessageFilter[];

    public LoadScpritData LoadData;

    public static boolean WantGetPresentList = false;
    public static int ERROR_CODE = -1;

    protected MainNetwork net;

    public static boolean CloseNameBox = false;
    public static boolean Close_Popup = false;
    public static boolean Buyed_General = false;
    public static QueueManager lastQueueManager;
    public static int TALK_VIB = 0;

    public static MapData MData; // 맵 데이터

    /**
     * Set by EndGame, possibly from a dialog callback on the UI thread; onDrawFrame reads and
     * clears it and then switches GameState to PLAY_END.
     */
    private static boolean GoEndGame = false;

    public EditText NameBox;
    public EditText GuildChatBox;
    public EditText GuildBox;

    public EditText GuildMessage;

    RelativeLayout.LayoutParams nameParams;
    RelativeLayout.LayoutParams guildChatParams;
    RelativeLayout.LayoutParams guildMessageParams;
    RelativeLayout.LayoutParams guildBoxParams;

    public static int GENERAL_OVER_POWER_MAX;
    public static int GENERAL_SUPER_POWER_MAX = 10;

    public static int GENERAL_SHOP_MAX_GRADE;
    public static long GENERAL_GREAT_UPGRADE_TIME;

    /**
     * Written by the handler's code 2 case from NameBox's text; game code reads it after
     * GettingNickNameState reaches 2.
     */
    public static String NameBoxString = "";

    public static String SDCARD_PATH = "";

    /**
     * Nickname handshake: GetNameBox sets 1 and posts a message, and the handler sets 2 after
     * copying NameBox into NameBoxString.
     */
    public static int GettingNickNameState = 0;
    public static int SetNickNameRetCode = 0;

    public static boolean isNewReplay = false;

    public static boolean logoutFromSDK = false;
    protected String ConnString;
    protected String CDNString;

    int FPSframe;
    int LastFPS;
    long lastTime;
    int frMem;
    int usMem;

    /**
     * Returns ConnectPage_Dev when dev is true and ConnectPage_Live otherwise; both are plain
     * protected fields read as they stand.
     */
    public String ConnectPage(boolean dev) {
        return dev ? ConnectPage_Dev : ConnectPage_Live;
    }

    public String ConnString() {
        return ConnString;
    }

    public String CDNString() {
        return CDNString;
    }

    /**
     * Construction order matters. SetView runs first with ChangeEditBox false because the boxes
     * don't exist yet, then MakeEditBoxes sizes them from the scale SetView computed. Pools and
     * helpers are allocated next, and setRenderer starts the GL thread part way through. Finally
     * the storage path, the first state and tip, the server-event defaults and the web view plugin
     * are set up.
     */
    public GameMain(Context context, Activity activity, BaseActivity baseActivity, int _LCD_WIDTH, int _LCD_HEIGHT) {
        super(context);

        // Kept for SetResume and onDrawFrame, which ask it whether the lock screen still restricts
        // input.
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        GameMain.mContext = context;
        MainActivity = activity;
        MainClass = baseActivity;

        // 디스플레이 상태 가져옴
        SetView(_LCD_WIDTH, _LCD_HEIGHT, false);

        // 편집용 박스 제작
        MakeEditBoxes();

        // Preallocates every LoadingData entry so the Insert methods only overwrite fields and
        // never allocate during loading.
        ldat = new LoadingData[500];
        for (int i = 0; i < 500; i++) {
            ldat[i] = new LoadingData();
        }

        bgData = new BingoData[9];
        for (int i = 0; i < 9; i++) {
            bgData[i] = new BingoData();
        }

        // From here the GL thread may call onSurfaceCreated and onDrawFrame; onDrawFrame returns
        // at once while im is still null, so the fields set after this line don't need to exist
        // before the first frame.
        setRenderer(this);

        setFocusable(true);
        setOnTouchListener(this);

        nUtils = new NativeUtils();

        snd = new Sound(mContext);
        cdn = new CDN(mContext);

        // bm is only created when VER_CONFIG.INGAME_FRIEND is set. onDrawFrame guards its use by
        // the same flag, and GoTitle checks it for null.
        if (VER_CONFIG.INGAME_FRIEND) {
            bm = new BANDManager(MainActivity, mContext, this);
        }

        // Five slots, so onTouch ignores pointer IDs of 5 and above.
        td = new TouchData[5];
        for (int i = 0; i < 5; i++) {
            td[i] = new TouchData();
        }

        // SD카드 사용가능 체크용
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // When external storage isn't mounted, the path starts with the literal "unmounted",
            // so later file work targets that relative name instead.
            SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            SDCARD_PATH = "unmounted";
        }
        SDCARD_PATH += Messages.getString("GameMain.4", true);

        // Only the first suffix is created here; mkdir's result isn't checked, so an existing
        // directory is fine.
        File newdir = new File(SDCARD_PATH);
        newdir.mkdir();
        // The second suffix is appended after the mkdir, so SDCARD_PATH ends with a part that
        // isn't created by this constructor.
        SDCARD_PATH += Messages.getString("GameMain.5", true);

        // In PLAY_NONE, onDrawFrame only shows the spinner until the static GoTitle flag is set,
        // which moves the game to PLAY_TITLE.
        GameState = PLAY_NONE;

        // Seeds Tip from the menu tips so DrawLoading has text even before any SetNewLoading call.
        int rand = Utils.rand(GameInfo.GameTip_Go_Menu.length);
        Tip = GameInfo.GameTip_Go_Menu[rand];

        // -1 means no timed server event; CheckServerEvent sets 0–2 and an end time in
        // ServerEventBooster.
        ServerEventType = -1;
        ServerEventBooster = 0;

        // Key 입력을 받기 위해 선언한다.
        this.setFocusableInTouchMode(true);
        this.setFocusable(true);

        // Webview is static and can outlive an earlier GameMain, so any plugin left from before is
        // destroyed before a new one replaces it.
        if (Webview != null) {
            Webview.Destroy();
        }
        Webview = new CWebViewPlugin();

        TilteVideoView = new TitleVideo(activity);
    }

    /**
     * Computes the margin and scale from the screen size. With a 2400×1080 screen, fitWidth = 1800
     * and the excess 600 ≥ 248, so tx_start = 2400·73/1200 = 146. Then widfixgob = (2400 −
     * 292)/1200 ≈ 1.757 and tygob = 1.5. A 1920×1080 screen gives an excess of about 120, so
     * tx_start = 0 and widfixgob = 1.6.
     */
    public void SetView(int _LCD_WIDTH, int _LCD_HEIGHT, boolean ChangeEditBox) {
        LCD_WIDTH = _LCD_WIDTH;
        LCD_HEIGHT = _LCD_HEIGHT;

        tx_start=0;

        // 화면이 기준 비율보다 넓으면 좌우에 여백을 둔다
        float fitWidth = LCD_HEIGHT * 1.6667f;
        // 1.6667 is the 1200:720 ratio, so fitWidth is the width that would show the virtual
        // screen unstretched; margins are only added when the screen exceeds it by 248 px or more.
        if (LCD_WIDTH - fitWidth >= 248.0f) {
            tx_start = LCD_WIDTH * 73 / 1200;
        }

        // The scale is taken over the width left between the two margins, so virtual x = 0 maps to
        // screen x = tx_start and x = 1200 to LCD_WIDTH − tx_start.
        widfixgob = ((float) (LCD_WIDTH - tx_start * 2) / 1200.0f);
        txgob = widfixgob;
        tygob = ((float) LCD_HEIGHT / 720.0f);
        // Callers pass true only once the boxes exist; the constructor passes false because
        // MakeEditBoxes hasn't run yet.
        if(ChangeEditBox)
            SetEditBoxesPos();
    }

    /**
     * Repeats the layout formulas of MakeEditBoxes for NameBox, GuildChatBox and GuildMessage
     * after a size change; GuildBox gets its position when the handler shows it (code 7). Each box
     * uses left = tx_start + virtual x · widfixgob and top = virtual y · tygob.
     */
    private void SetEditBoxesPos() {
        float _tx_start = tx_start;
        float _widthScale = widfixgob;

        // With tx_start 146, widfixgob ≈ 1.757 and tygob 1.5, NameBox is 518×72 px. Its left
        // margin is 146 + 450·1.757 ≈ 936 and its top margin is 290·1.5 = 435.
        NameBox.setWidth((int) (295 * _widthScale));
        NameBox.setHeight((int) (48 * tygob));

        nameParams.leftMargin = (int) (_tx_start + 450 * _widthScale);
        nameParams.topMargin = (int) (290 * tygob);
        NameBox.setLayoutParams(nameParams);

        _tx_start = tx_start;
        _widthScale = widfixgob;

        guildChatParams.leftMargin = (int) (_tx_start + 21 * _widthScale);
        guildChatParams.topMargin = (int) (102 * tygob);
        GuildChatBox.setLayoutParams(guildChatParams);
        GuildChatBox.setWidth((int) (347 * _widthScale));
        GuildChatBox.setHeight((int) (50 * tygob));

        _tx_start = tx_start;
        _widthScale = widfixgob;
        guildMessageParams.leftMargin = (int) (_tx_start + 190 * _widthScale);
        guildMessageParams.topMargin = (int) (462 * tygob);
        GuildMessage.setLayoutParams(guildMessageParams);
        GuildMessage.setWidth((int) (315 * _widthScale));
        GuildMessage.setHeight((int) (80 * tygob));
    }

    /**
     * Looks up the four EditText views by resource name through BaseActivity.getResourceID and
     * starts each one hidden. It then attaches the filters, sizes and places each box in virtual
     * coordinates scaled by SetView's values, and disables the selection action bar. The handler
     * later shows or fills the boxes, and the text watchers mirror typed text into Menu's static
     * strings.
     */
    private void MakeEditBoxes() {
        NameBox = (EditText) MainActivity.findViewById(BaseActivity.getResourceID("id.name_box"));
        NameBox.setVisibility(View.GONE);
        // Filters run in array order, so a name is first checked against the character pattern and
        // then cut to 8 characters. nameFilter and cuponFilter are only built and kept in fields
        // here, while the other three boxes get their filters directly below.
        nameFilter = new InputFilter[]{filterHangulAlphaNum, new InputFilter.LengthFilter(8)};
        // Coupon text must pass the alphanumeric pattern, is upper-cased by AllCaps and is then
        // capped at 20 characters.
        cuponFilter = new InputFilter[]{filterAlphaNum, new InputFilter.AllCaps(), new InputFilter.LengthFilter(20)};
        guildFilter = new InputFilter[]{filterGuildChatNum, new InputFilter.LengthFilter(200)};

        guildNameFilter = new InputFilter[]{filterHangulAlphaNum, new InputFilter.LengthFilter(8)};
        guildMessageFilter = new InputFilter[]{filterGuildMessage, new InputFilter.LengthFilter(37)};

        // 닉네임 에딧 박스
        float _tx_start = tx_start;
        float _widthScale = widfixgob;

        NameBox.setWidth((int) (295 * _widthScale));
        NameBox.setHeight((int) (48 * tygob));
        NameBox.setBackgroundColor(Color.WHITE);
        NameBox.setTextColor(Color.BLACK);
        NameBox.setHighlightColor(0);
        NameBox.setTextSize(20);

        nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameParams.leftMargin = (int) (_tx_start + 450 * _widthScale);
        nameParams.topMargin = (int) (290 * tygob);
        NameBox.setLayoutParams(nameParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Returning false from onCreateActionMode stops the text-selection action mode from
            // starting, so no copy/paste bar appears for this box; the same callback is used for
            // each box below.
            NameBox.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                public boolean onCreateActionMode(ActionMode mode, android.view.Menu menu) {
                    return false;
                }

                public void onDestroyActionMode(ActionMode mode) {
                }

                public boolean onPrepareActionMode(ActionMode mode, android.view.Menu menu) {
                    return false;
                }
            });
        }

        // 길드채팅 에딧 박스
        _tx_start = tx_start;
        _widthScale = widfixgob;

        GuildChatBox = (EditText) MainActivity.findViewById(BaseActivity.getResourceID("id.guild_chat"));
        GuildChatBox.setVisibility(View.GONE);
        GuildChatBox.setFilters(guildFilter);

        guildChatParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        guildChatParams.leftMargin = (int) (_tx_start + 21 * _widthScale);
        guildChatParams.topMargin = (int) (102 * tygob);
        GuildChatBox.setLayoutParams(guildChatParams);
        GuildChatBox.setWidth((int) (347 * _widthScale));
        GuildChatBox.setHeight((int) (50 * tygob));
        GuildChatBox.setBackgroundColor(Color.TRANSPARENT);
        // The chat text colour is transparent, so the view never shows what is typed; the watcher
        // below copies every change into Menu.chatString for the game to use.
        GuildChatBox.setTextColor(Color.TRANSPARENT);
        GuildChatBox.setHighlightColor(0);
        // Pixel units scaled by tygob keep the font proportional to the virtual screen: 19 virtual
        // px becomes 28.5 px at tygob 1.5.
        GuildChatBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, (19 * tygob)); // 폰트
        // 픽셀단위
        // 계산

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            GuildChatBox.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                public boolean onCreateActionMode(ActionMode mode, android.view.Menu menu) {
                    return false;
                }

                public void onDestroyActionMode(ActionMode mode) {
                }

                public boolean onPrepareActionMode(ActionMode mode, android.view.Menu menu) {
                    return false;
                }
            });
        }

        // Both onTextChanged and afterTextChanged copy the whole text, so Menu.chatString matches
        // the box after any edit, including filter replacements.
        GuildChatBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                Menu.chatString = GuildChatBox.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Menu.chatString = GuildChatBox.getText().toString();
            }
        });

        _tx_start = tx_start;
        _widthScale = widfixgob;

        // 길드가입인사 에딧 박스
        GuildMessage = (EditText) MainActivity.findViewById(BaseActivity.getResourceID("id.guild_message"));
        GuildMessage.setVisibility(View.GONE);
        GuildMessage.setFilters(guildMessageFilter);

        guildMessageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        guildMessageParams.leftMargin = (int) (_tx_start + 190 * _widthScale);
        guildMessageParams.topMargin = (int) (462 * tygob);
        GuildMessage.setLayoutParams(guildMessageParams);
        GuildMessage.setWidth((int) (315 * _widthScale));
        GuildMessage.setHeight((int) (80 * tygob));
        GuildMessage.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        GuildMessage.setBackgroundColor(Color.TRANSPARENT);
        GuildMessage.setTextColor(Color.BLACK);
        GuildMessage.setHighlightColor(0);
        GuildMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (19 * tygob)); // 폰트
        // 픽셀단위
        // 계산

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            GuildMessage.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                public boolean onCreateActionMode(ActionMode mode, android.view.Menu menu) {
                    return false;
                }

                public void onDestroyActionMode(ActionMode mode) {
                }

                public boolean onPrepareActionMode(ActionMode mode, android.view.Menu menu) {
                    return false;
                }
            });
        }

        // Mirrors the guild message box into Menu.strGuildMessage the same way the chat watcher
        // does for Menu.chatString.
        GuildMessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                Menu.strGuildMessage = GuildMessage.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Menu.strGuildMessage = GuildMessage.getText().toString();
            }
        });

        // 길드명 에딧 박스
        GuildBox = (EditText) MainActivity.findViewById(BaseActivity.getResourceID("id.guild_box"));
        GuildBox.setVisibility(View.GONE);
        GuildBox.setFilters(guildNameFilter);

        guildBoxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        _tx_start = tx_start;
        _widthScale = widfixgob;
        guildBoxParams.leftMargin = (int) (_tx_start + 580 * _widthScale);
        guildBoxParams.topMargin = (int) (140 * tygob);
        GuildBox.setLayoutParams(guildBoxParams);
        GuildBox.setWidth((int) (347 * _widthScale));
        GuildBox.setHeight((int) (50 * tygob));

        GuildBox.setBackgroundColor(Color.TRANSPARENT);
        GuildBox.setTextColor(Color.BLACK);
        GuildBox.setHighlightColor(0);
        GuildBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, (19 * tygob)); // 폰트
        // 픽셀단위
        // 계산
        GuildBox.setTypeface(FontManager.NGEBFont);
        // Only the chat box is switched to a monospace face; GuildBox uses FontManager.NGEBFont
        // set just above.
        GuildChatBox.setTypeface(Typeface.MONOSPACE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            GuildBox.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                public boolean onCreateActionMode(ActionMode mode, android.view.Menu menu) {
                    return false;
                }

                public void onDestroyActionMode(ActionMode mode) {
                }

                public boolean onPrepareActionMode(ActionMode mode, android.view.Menu menu) {
                    return false;
                }
            });
        }

        // Touching GuildBox sets Menu.chatMode to 1; returning false lets the EditText still
        // handle the touch and take focus.
        GuildBox.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Menu.chatMode = 1;
                return false;
            }
        });

        // 네비게이션 바 숨김 처리
        MainClass.toggleHideyBar();
    }

    /**
     * ServerEventType is -1 for no event or 0–2 for the three action types CheckServerEvent knows.
     * ServerEventBooster is the end time that Utils.GetTime_Long produced for the active event.
     */
    public static int ServerEventType;
    public static long ServerEventBooster;

    /**
     * Matches the local clock against the ServerEvent table (which must be non-null) and records
     * the last active entry. Only action types 3000, 3001 and 3002 set an event; any other
     * matching entry is skipped. weekday is also saved as a side effect.
     */
    public void CheckServerEvent() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        weekday = calendar.get(Calendar.DAY_OF_WEEK);
        // Converts Calendar's Sunday = 1 … Saturday = 7 to a Monday-based index: Monday (2) gives
        // 0, Saturday (7) gives 5 and Sunday (1) gives 6, matching the weekDay values in
        // ServerEvent.
        int eventWeekDay = (weekday + 5) % 7;
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        ServerEventType = -1;
        // ServerEventType is reset first and every matching entry overwrites it, so when two
        // events cover the same hour the later table entry wins.
        for (int i = 0; i < ServerEvent.length; i++) {
            if (eventWeekDay != ServerEvent[i].weekDay) {
                continue;
            }

            // Both hour bounds are inclusive. An entry with startHour 18 and endHour 20 is active
            // from 18:00 to 20:59, and its end time is built from hour 21.
            if (hour >= ServerEvent[i].startHour && hour <= ServerEvent[i].endHour) {
                switch (ServerEvent[i].actionType) {
                    case 3000: // 골드 부스터
                        // The end time string is formatted from today's date and endHour + 1, then
                        // converted to a long by Utils.GetTime_Long; the three cases differ only
                        // in the format key and the type number.
                        ServerEventBooster = Utils.GetTime_Long(String.format(Messages.getString("GameMain.6"), year, month, date, ServerEvent[i].endHour + 1));
                        ServerEventType = 0;
                        break;
                    case 3001:
                        ServerEventBooster = Utils.GetTime_Long(String.format(Messages.getString("GameMain.7"), year, month, date, ServerEvent[i].endHour + 1));
                        ServerEventType = 1;
                        break;
                    case 3002:
                        ServerEventBooster = Utils.GetTime_Long(String.format(Messages.getString("GameMain.8"), year, month, date, ServerEvent[i].endHour + 1));
                        ServerEventType = 2;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Loads the images and effects used across all screens at once rather than through the loading
     * queue, so they are ready before the first SetNewLoading. It must run after im is assigned.
     */
    public void MainLoading() {
        // 필요한 이미지 모조리 읽기
        CommonImg = im.LoadImgStack(BaseActivity.getResourceID("raw.commonimg"));
        LoadingImg = im.LoadImgStack(BaseActivity.getResourceID("raw.loadingida"));

        NetLoadingFXG = im.LoadFXGStack(BaseActivity.getResourceID("raw.loadingfda"));
        NetLoadingFrame = 0;
        NetLoadingAlp = 0;

        // Cleared here so code that checks SoldierFXG for null loads it again after this call.
        SoldierFXG = null;
        superFXG = im.LoadFXGStack(BaseActivity.getResourceID("raw.super_effect"));

        IPhoneXImg = im.LoadImgStack(BaseActivity.getResourceID("raw.iphonex"));
        // the season event item (frame 1) that a won stage's result and the sweep popup draw
        tw_Main = im.LoadImgStack(BaseActivity.getResourceID("raw.tw_main"));
    }

    /**
     * Starts a loading screen toward NewPage. Anything queued before this call is discarded
     * because ldatcount is zeroed, so the mode loaders queue their assets afterwards. The loading
     * general animation is loaded at once and not queued.
     */
    public static void SetNewLoading(int NewPage) {
        // Asks for a collection before the next screen's assets are queued; this is only a hint to
        // the VM.
        System.gc();

        NextState = NewPage;
        // From the title, GameState is left as PLAY_TITLE, so this class's PLAY_LOADING branch
        // doesn't draw the progress; other states switch to the loading screen straight away.
        if (GameState != PLAY_TITLE) {
            GameState = PLAY_LOADING;
        }

        // Resetting both counters is what empties the queue; the entries keep their old fields and
        // are overwritten by the next Insert calls.
        nowloading = 0;
        ldatcount = 0;

        // 게임 로딩설정
        switch (NextState) {
            // Only menu, game and PVP targets have their own tip arrays; every other target,
            // including the other modes, uses the menu tips.
            case PLAY_MENU:
                int rand = Utils.rand(GameInfo.GameTip_Go_Menu.length);
                Tip = GameInfo.GameTip_Go_Menu[rand];
                break;
            case PLAY_GAME:
                rand = Utils.rand(GameInfo.GameTip_Go_Game.length);
                Tip = GameInfo.GameTip_Go_Game[rand];
                break;
            case PLAY_PVP_RANK:
                rand = Utils.rand(GameInfo.GameTip_Go_PVP.length);
                Tip = GameInfo.GameTip_Go_PVP[rand];
                break;
            default:
                rand = Utils.rand(GameInfo.GameTip_Go_Menu.length);
                Tip = GameInfo.GameTip_Go_Menu[rand];
                break;
        }

        // A new FXGStack every time, loaded immediately (allNeed true) so it is visible on the
        // first loading frame; DrawLoading deletes it when the queue finishes.
        LoadingGeneralFXG = new FXGStack();

        // The two random values are formatted into the resource name from GameMain.9, so the art
        // depends on totalGeneralShopCount being set.
        int GI = Utils.rand(totalGeneralShopCount);
        int GL = Utils.rand(4);

        GameMain.CN_InsertLoading(LoadingGeneralFXG, String.format(Messages.getString("GameMain.9"), GI, GL), true);
    }

    /**
     * Refreshes the cleared-stage data, starts a loading screen toward PLAY_MENU and then queues
     * the menu images for the last played stage. A guild-war request is turned into the guild main
     * screen with the war tab chosen.
     */
    public void SetMenuLoading(int PlaceMenu) {
        MapInfo.GetMaxStageClear(mydata);

        SetNewLoading(PLAY_MENU);

        // 기본값 설정
        if (game.LastPlayStage < 0) {
            // A negative LastPlayStage means none picked yet, so it defaults to the highest
            // cleared stage for the current KingType.
            game.LastPlayStage = mydata.MaxStageClear[mydata.KingType];
        }

        menu.MenuImgLoad(game.LastPlayStage);
        menu.MenuState = PlaceMenu;

        // MS_GUILD_MAIN opens tab 101, and MS_GUILD_MAIN_WAR is stored as MS_GUILD_MAIN with tab
        // 102, so MenuState never keeps the war value.
        if (menu.MenuState == MenuInfo.MS_GUILD_MAIN) {
            MenuUI.guildTab = 101;
        } else if (menu.MenuState == MenuInfo.MS_GUILD_MAIN_WAR) {
            menu.MenuState = MenuInfo.MS_GUILD_MAIN;
            MenuUI.guildTab = 102;
        }

        // One-shot request: the present list is fetched once on the way into the menu and the flag
        // is cleared.
        if (WantGetPresentList) {
            MainNetwork.BACK_GetPresentList();
            WantGetPresentList = false;
        }
    }

    /**
     * Order matters: menu images are freed and the stage is set up first. SetNewLoading then
     * empties the queue and sets NextState, and only after that does GameImgLoad queue the stage
     * assets. Calling GameImgLoad before SetNewLoading would lose its entries.
     */
    public void SetGameLoading(int StageIndex) {
        menu.DeleteImg();
        game.AutoRestartSet();
        game.NewGameSet(StageIndex);
        SetNewLoading(PLAY_GAME);
        game.GameImgLoad();
    }

    /**
     * Same order as SetGameLoading: free menu images, set up the mode, reset the queue, then queue
     * the mode's images.
     */
    public void SetPvpLoading() {
        menu.DeleteImg();
        pvp.SetPVP();
        SetNewLoading(PLAY_PVP_RANK);
        pvp.LoadImg();
    }

    /**
     * Same free, set up, reset, queue order for the thief mode.
     */
    public void SetThiefLoading() {
        menu.DeleteImg();
        thief.ThiefSet();
        SetNewLoading(PLAY_THIEF_MODE);
        thief.Loading();
    }

    /**
     * Same free, set up, reset, queue order for the raid mode.
     */
    public void SetRaidLoading() {
        menu.DeleteImg();
        raid.RaidSet();
        SetNewLoading(PLAY_RAID_MODE);
        raid.Loading();
    }

    /**
     * Same free, set up, reset, queue order for the war mode.
     */
    public void SetWarLoading() {
        menu.DeleteImg();
        war.WarSet();
        SetNewLoading(PLAY_WAR_MODE);
        war.WarLoading();
    }

    /**
     * Same free, set up, reset, queue order for the history mode; DrawLoading shows the history
     * animation instead of the usual art for this target.
     */
    public void SetHistoryLoading() {
        menu.DeleteImg();
        history.HistorySet();
        SetNewLoading(PLAY_HISTORY_MODE);
        history.HistoryLoading();
    }

    /*
     * 서버 점검 스크린
     */
    public void DrawServerCheck() {
        // Clears the frame, then dims it with 75% black before drawing the notice panel.
        GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);

        im.SetColor(0.0f, 0.0f, 0.0f, 0.75f);
        im.FillRect(0, 0, Menu.WIDTH, Menu.HEIGHT);

        // Centres CommonImg frame 1 at scale 1.2 horizontally and around y = 338. For example, a
        // frame 300 tall gives sy = 338 − 180 = 158. TouchCheck recomputes the same sx and sy to
        // hit-test the button.
        float sx = (Menu.WIDTH - (CommonImg.si[1].wid * 1.2f)) / 2.0f;
        float sy = 338.0f - ((CommonImg.si[1].hei * 1.2f) / 2.0f);
        im.DrawImgSSizeNotCenter(CommonImg, 1, sx, sy, 1.2f);

        fm.SetFont(1, 50, 240, 200, 103, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStr(Messages.getString("GameMain.34"), sx + 65, sy + 38, 0, 0);

        String TitleText = SERVER_CHECK_STRING;

        // Falls back to SERVER_CHECK_TIME when no check message was given.
        if (TitleText.isEmpty()) {
            TitleText = SERVER_CHECK_TIME;
        }

        fm.SetFont(1, 30, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStr(TitleText, sx + 66, sy + 110, 0, 0);

        // The button is CommonImg frame 10 at (sx + 232, sy + 340); the SERVER_CHECK case in
        // TouchCheck tests that same rectangle and calls EndGame on a hit.
        menu.mUI.DrawButton(CommonImg, 10, sx + 232, sy + 340, 19000, 0);

        fm.SetFont(1, 40, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        // The label is centred from menu.mUI's btx, bty, btw, bth and btsize, read right after the
        // DrawButton call.
        fm.DrawStrSize(Messages.getString("Popup.514"), menu.mUI.btx + (menu.mUI.btw / 2.0f), menu.mUI.bty + menu.mUI.bth / 2.0f,
                20, -2, menu.mUI.btsize, menu.mUI.btsize);
    }

    /**
     * Draws one loading frame and processes one queued entry per call. A queue of 40 entries
     * therefore takes at least 40 frames, and the screen switches to NextState in the frame that
     * handles the last one.
     */
    public void DrawLoading() {
        // History loading replaces the background, the general animation and the tip with its own
        // start animation; the progress bar is drawn in both cases.
        if (NextState != PLAY_HISTORY_MODE) {
            im.DrawImgS(LoadingImg, 4, -20, -20, 1240, 760);
            im.DrawImgS(LoadingImg, 3, 248, 190, 388, 225);
            im.DrawImgS(LoadingImg, 3, 541, 139, 254, 148);
            im.DrawImgS(LoadingImg, 3, 466, 366, 211, 122);
            im.DrawImgS(LoadingImg, 3, 651, 230, 307, 178);

            im.DrawFXG(LoadingGeneralFXG, 600, 420, 0);

            // 로딩 팁 드로잉
            fm.SetFont(2, 20, 255, 255, 255, 255);
            fm.SetStrokeColor(0, 0, 0, 255);

            // The tip icon, a 6 px gap and the text are centred as one block around x = 600. With
            // a 40 px icon and 300 px of text, the block is 346 wide, so the icon starts at 427
            // and the text at 473.
            float tx = 600 - (LoadingImg.si[2].wid + 6 + FontManager.GetStrWidth_NoneCheck(Tip, 0)) / 2;
            im.DrawImgS(LoadingImg, 2, tx, 444);
            fm.DrawStr(Tip, tx + (LoadingImg.si[2].wid + 6), 450, 0, 0);

        } else {
            // 삼국지
            menu.mUI.DrawHistoryStartAnimation(true);
        }
        // 로딩바 프레임
        im.DrawImgS(LoadingImg, 0, 374, 495);

        // 로딩 바
        float LoadWid = ((float) LoadingImg.si[1].wid * (float) nowloading) / (float) (ldatcount - 1);
        // The bar width is full width · nowloading / (ldatcount − 1), drawn before this frame's
        // LoadingProcess step; with 5 entries and 2 done it shows half. The clamp stops it going
        // past the full width.
        if (LoadWid > (float) LoadingImg.si[1].wid) {
            LoadWid = LoadingImg.si[1].wid;
        }
        im.DrawImgS(LoadingImg, 1, 384, 502, 0, 0, LoadWid, LoadingImg.si[1].hei);

        // LoadingProcess returns true after the entry that reaches ldatcount, so the cleanup below
        // runs once, at the end of the last loading frame.
        if (LoadingProcess()) {
            // 로딩이 끝나면 로딩 이미지를 삭제한다
            ImageLoader.DeleteFXG(LoadingGeneralFXG);

            System.gc();

            // 로딩이 끝났다
            TouchAllRelease();
            // Touches held during loading are released first so the new screen doesn't receive a
            // press that began on the loading screen; a game stage also gets its end-of-loading
            // setup once GameState changes.
            GameState = NextState;
            if (GameState == PLAY_GAME) {
                game.gUI.EndLoaidngSet();
            }
        }

    }

    /**
     * Handles the entry at nowloading according to its type: 0 and 1 load an image or FXG stack
     * from a resource ID, 10 and 11 load one from a CDN path, 2 loads background sound, and 3 or
     * 13 load an effect sound. An unknown type is skipped but still counted.
     */
    public boolean LoadingProcess() {
        LoadingData LD = ldat[nowloading];
        switch (LD.type) {
            case 0: // IMG
                ImageLoader.LoadImgStack(LD.imgstack, LD.resID);
                break;
            case 1: // FXG
                ImageLoader.LoadFXGStack(LD.fxgstack, LD.resID);
                break;
            case 2: // BGSND
                Sound.LoadBackSnd(LD.resName);
                break;
            case 3: // EFF
                Sound.LoadEffSnd(LD.effNum, LD.resName);
                break;
            case 13: // EFF NO CDN
                Sound.LoadEffSnd_By_NO_CDN(LD.effNum, LD.resName);
                break;

            case 10: // IMG CDN
                ImageLoader.LoadImgStack_By_CDN(LD.imgstack, LD.resName);
                break;
            case 11: // FXG CDN
                ImageLoader.LoadFXGStack_By_CDN(LD.fxgstack, LD.resName);
                break;

        }
        // Returns true once every queued entry has been handled, which is DrawLoading's signal to
        // switch screens.
        nowloading++;
        return ((nowloading >= ldatcount));
    }

    /**
     * Every Insert method writes at ldatcount and increments it with no bound check, so they must
     * follow SetNewLoading and stay within the 500-entry pool.
     */
    public static void InsertLoading(ImgStack IS, int resID) {
        ldat[ldatcount].type = 0;
        ldat[ldatcount].imgstack = IS;
        ldat[ldatcount].resID = resID;
        ldatcount++;
    }

    public static void InsertLoading(FXGStack FXG, int resID) {
        ldat[ldatcount].type = 1;
        ldat[ldatcount].fxgstack = FXG;
        ldat[ldatcount].resID = resID;
        ldatcount++;
    }

    public static void InsertLoadingBackSnd(String SndPath) {
        ldat[ldatcount].type = 2;
        ldat[ldatcount].resName = SndPath;
        ldatcount++;
    }

    /**
     * Chooses type 13 (no CDN) under VER_CONFIG.CN_100_MEGABYTE_VERSION and type 3 otherwise;
     * InsertLoadingEffSndNoCDN below queues exactly the same way.
     */
    public static void InsertLoadingEffSnd(String SndPath, int SndIndex) {
        if (VER_CONFIG.CN_100_MEGABYTE_VERSION)
            ldat[ldatcount].type = 13;
        else
            ldat[ldatcount].type = 3;

        ldat[ldatcount].resName = SndPath;
        ldat[ldatcount].effNum = SndIndex;
        ldatcount++;
    }

    /**
     * Queues a CDN load for an image stack; LoadingProcess passes the path to
     * ImageLoader.LoadImgStack_By_CDN.
     */
    public static void InsertLoadingCDN(ImgStack IS, String path) {
        ldat[ldatcount].type = 10;
        ldat[ldatcount].imgstack = IS;
        ldat[ldatcount].resName = path;
        ldatcount++;
    }

    public static void InsertLoadingCDN(FXGStack FXG, String path) {
        ldat[ldatcount].type = 11;
        ldat[ldatcount].fxgstack = FXG;
        ldat[ldatcount].resName = path;
        ldatcount++;
    }

    /**
     * Despite its name, this picks between types 13 and 3 by the same flag as InsertLoadingEffSnd,
     * so both methods produce identical entries.
     */
    public static void InsertLoadingEffSndNoCDN(String SndPath, int SndIndex) {
        if (VER_CONFIG.CN_100_MEGABYTE_VERSION)
            ldat[ldatcount].type = 13;
        else
            ldat[ldatcount].type = 3;

        ldat[ldatcount].resName = SndPath;
        ldat[ldatcount].effNum = SndIndex;
        ldatcount++;
    }

    /**
     * Picks between a packaged resource and a CDN download, and between loading now (allNeed) and
     * queueing. Under CN_100_MEGABYTE_VERSION the path becomes a raw resource name: "map01.ida"
     * becomes "raw.map01". Because replace removes every ".ida", the path must not contain it
     * elsewhere.
     */
    public static void CN_InsertLoading(ImgStack IS, String path, boolean allNeed) {
        if (allNeed) {
            if (VER_CONFIG.CN_100_MEGABYTE_VERSION)
                ImageLoader.LoadImgStack(IS, BaseActivity.getResourceID("raw." + path.replace(".ida", "")));
            else
                // 이미지 & 오디오 모두 cdn
                ImageLoader.LoadImgStack_By_CDN(IS, path);
        } else {
            if (VER_CONFIG.CN_100_MEGABYTE_VERSION)
                InsertLoading(IS, BaseActivity.getResourceID("raw." + path.replace(".ida", "")));
            else
                InsertLoadingCDN(IS, path);
        }
    }

    /**
     * Same choice for FXG stacks, removing ".fda" to build the raw resource name.
     */
    public static void CN_InsertLoading(FXGStack FG, String path, boolean allNeed) {
        if (allNeed) {
            if (VER_CONFIG.CN_100_MEGABYTE_VERSION)
                ImageLoader.LoadFXGStack(FG, BaseActivity.getResourceID("raw." + path.replace(".fda", "")));
            else
                ImageLoader.LoadFXGStack_By_CDN(FG, path);
        } else {
            if (VER_CONFIG.CN_100_MEGABYTE_VERSION)
                InsertLoading(FG, BaseActivity.getResourceID("raw." + path.replace(".fda", "")));
            else
                InsertLoadingCDN(FG, path);
        }
    }

    /**
     * Starts a tutorial step only when the notice is finished, no talk is running and TutorialNum
     * ≤ 31. Tutorials 13 and 14 are also skipped on JP builds without MAIN_MENU_GUILD. A tutorial
     * already flagged in mydata.Tutorial is ignored. Depending on the number, it is then saved to
     * the server, flagged only locally or left unflagged.
     */
    public void PlayTutorial(int TutorialNum, int TalkIndex, int TalkSubIndex) {
        if (Menu.EndNotice && (VER_CONFIG.MAIN_MENU_GUILD || BaseActivity.THIS_COUNTRY != BaseActivity.COUNTRY.JP
                || (TutorialNum != 13 && TutorialNum != 14)) && talk.TalkNum < 0 && TutorialNum <= 31) {
            // 이미 진행한 튜토리얼
            if (Utils.GetIntBit(mydata.Tutorial, TutorialNum)) {
                return;
            }

            // A negative TutorialNum sets the state without starting a talk.
            if (TutorialNum >= 0) {
                talk.SetTalk(TalkIndex, TalkSubIndex);
            }

            tutorial.PlayingState = TutorialNum;
            tutorial.PlayingSubPage = 0;

            // Cases that return skip SaveTutorial, so those tutorials can run again on a later
            // call until something else flags them.
            switch (TutorialNum) {
                // Tutorial 1 keeps PlayingState 1 and is not flagged.
                case 1:
                    return;
                // These numbers play only the talk: PlayingState goes back to -1, and they are
                // flagged and sent to the server below.
                case 2:
                case 4:
                case 6:
                case 8:
                case 10:
                case 14:
                case 16:
                case 18:
                case 19:
                case 20:
                    tutorial.PlayingState = -1;
                    break;
                // Flagged only in mydata.Tutorial through ChangeTutorial, without a server action.
                // Started from the main menu they open on sub-page 1.
                case 11:
                case 15:
                case 17:
                    ChangeTutorial(TutorialNum);
                    if (menu.MenuState == MenuInfo.MS_MAIN) {
                        tutorial.PlayingSubPage = 1;
                    }
                    return;
                // Tutorial 12 stays at sub-page 0 and is not flagged.
                case 12:
                    tutorial.PlayingSubPage = 0;
                    return;
                // Tutorial 21 is not flagged; started from the main menu it opens on sub-page 2.
                case 21:
                    if (menu.MenuState == MenuInfo.MS_MAIN) {
                        tutorial.PlayingSubPage = 2;
                    }
                    return;
                default:
                    break;
            }

            // Reached by the talk-only cases and any number without its own case; the tutorial is
            // flagged and the whole mask is sent.
            SaveTutorial(TutorialNum);
        }
    }

    /**
     * Only updates the local mask; SaveTutorial does the same and also queues the mask for the
     * server.
     */
    public void ChangeTutorial(int TutorialNum) {
        mydata.Tutorial = Utils.SetIntBit(mydata.Tutorial, TutorialNum, 1);
    }

    public void SaveTutorial(int TutorialNum) {
        mydata.Tutorial = Utils.SetIntBit(mydata.Tutorial, TutorialNum, 1);
        // The whole mydata.Tutorial value is sent, so the server receives every flagged tutorial
        // and not only this one.
        MainNetwork.INSERT_ACTION(3, 0, 0L, mydata.Tutorial, 2000);
    }

    /**
     * Adds count to the mission's pending NowPlus; it stops adding once nowLevel reaches 5, so
     * progress past the last level is dropped.
     */
    public static void CheckMission(int Index, int count) {
        MISSION_DATA M = MissionData[Index];

        if (M.nowLevel >= 5) {
            return;
        }

        M.NowPlus += count;
    }

    /**
     * Daily missions have a single level, so progress stops counting once nowLevel is 1.
     */
    public static void CheckDailyMission(int Index, int count) {
        MISSION_DATA M = DailyMissionData[Index];

        if (M.nowLevel >= 1) {
            return;
        }

        M.NowPlus += count;
    }

    /**
     * Brings mission 20 up to the PVP slot level total minus one. Slot levels 2, 3 and 1 give 5;
     * with NowCount 3, two points are added and the missions are sent. Nothing is sent when
     * NowCount is already 5 or more.
     */
    public static void CheckLoginMission() {
        int Temp = 0;

        for (int i = 0; i < 3; i++) {
            Temp += mydata.pvp_slotLevel[i];
        }

        Temp--;

        MISSION_DATA M = MissionData[20];

        if (M.NowCount < Temp) {
            CheckMission(20, Temp - M.NowCount);
            MainNetwork.SEND_Mission();
        }
    }

    /**
     * Full-screen viewport and no buffer offset; used outside the game frame and for drawing the
     * side bars.
     */
    private void SetMainBuffer() {
        GLES11.glViewport(0, 0, LCD_WIDTH, LCD_HEIGHT);
        im.SetBufferSize(0);
    }

    /**
     * Viewport limited to the area between the margins, so 1200 virtual units span LCD_WIDTH −
     * 2·tx_start pixels.
     */
    private void SetMainBufferSize() {
        GLES11.glViewport(tx_start, 0, LCD_WIDTH - tx_start * 2, LCD_HEIGHT);
        im.SetBufferSize(tx_start);
    }

    /**
     * Runs on the GL thread once per frame. Global flags are handled first: errors, logout, exit
     * and the lock screen. PLAY_END and PLAY_NONE return early. Otherwise touches, sound and the
     * current mode run, followed by shared overlays, timers, one-shot network requests, the
     * spinner and finally the side bars.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // 이미지 처리기가 준비되기 전에는 그리지 않는다
        if (im == null) {
            return;
        }

        // The margin viewport applies only inside the game frame; title, logo and PLAY_NONE use
        // the whole screen.
        if(tx_start!=0 && GameState > PLAY_TITLE) {
            SetMainBufferSize();
        } else{
            SetMainBuffer();
        }

        // 에러 상태이면 에러 출력
        if (ERROR_CODE >= 0) {
            // ErrorProcess runs while ERROR_CODE stays 0 or more; it resets ERROR_CODE itself only
            // in the code 300 dialog's button handler.
            ErrorProcess();
        }

        // The flag is set by Trigger_LogOut on the main thread and consumed here on the GL thread;
        // clearing it first makes GoTitle run once per request.
        if (PlatformManager.getLogOutFlag()) {
            PlatformManager.setLogOutFlag(false);
            GoTitle();
        }

        // EndGame deletes the sounds before setting GoEndGame, so the PLAY_END branch below only
        // waits for them to be released.
        if (GoEndGame == true) {
            GoEndGame = false;
            GameState = PLAY_END;
        }

        // Once the lock screen stops restricting input, the flag is cleared; volume is set again
        // only by a later SetResume.
        if (isScreenLock && !keyguardManager.inKeyguardRestrictedInputMode()) {
            isScreenLock = false;
        }

        // 종료 상태라면 사운드가 모두 정리된 뒤 바로 종료한다.
        if (GameState == PLAY_END) {
            // In PLAY_END nothing else runs: each frame checks Sound.isAllDestroy and finishes the
            // Activity when it returns true.
            if (Sound.isAllDestroy()) {
                MainActivity.finish();
            }
            return;
        } else if (GameState == PLAY_NONE) { // 초기 화면에서 꺼졌다 켜질 경우 바로 타이틀로 가도록 함
            // The static GoTitle flag, not the GoTitle method, is what moves a stalled PLAY_NONE
            // screen to the title animation.
            if (GoTitle) {
                GameState = PLAY_TITLE;
                Menu.TitleState = MenuInfo.TITLE_PLAY_FXG;
                GoTitle = false;
            } else {
                if(GameState > PLAY_TITLE)
                    im.SetColor(MenuInfo.MenuBackColor[0], MenuInfo.MenuBackColor[1], MenuInfo.MenuBackColor[2], MenuInfo.MenuBackColor[3]);
                else {
                    // While in PLAY_NONE the background uses MenuInfo.MenuBackColor entries 4–7
                    // once menu.TitleOptFXG exists, and entries 0–3 otherwise.
                    if (menu.TitleOptFXG == null) {
                        im.SetColor(MenuInfo.MenuBackColor[0], MenuInfo.MenuBackColor[1], MenuInfo.MenuBackColor[2], MenuInfo.MenuBackColor[3]);
                    } else {
                        im.SetColor(MenuInfo.MenuBackColor[4], MenuInfo.MenuBackColor[5], MenuInfo.MenuBackColor[6], MenuInfo.MenuBackColor[7]);
                    }
                }
                // Until GoTitle is set, each frame only fills the 1200×720 area and advances the
                // spinner; touches, sound and overlays are not processed.
                im.FillRect(0, 0, 1200, 720);
                im.DrawFXG(NetLoadingFXG, 600, 360, NetLoadingFrame);
                NetLoadingFrame++;
                NetLoadingFrame = NetLoadingFrame % NetLoadingFXG.fxgcount;

                if(tx_start!=0 && GameState > PLAY_TITLE) {
                    SetMainBuffer();
                    im.DrawImgS(IPhoneXImg, 0, 0, 0, 124, 720);
                    im.DrawImgSDir(IPhoneXImg, 0, 1076, 0, 124, 720);
                }

                return;
            }
        }

        fm.SetNewFrame();
        // Touch dispatch is skipped while a popup close is pending or a general upgrade is
        // running; slot states stay unchanged until a later frame dispatches them.
        if (!Close_Popup && Go_UpgradeGeneral <= 0) {
            TouchCheck();
        }

        Sound.Loop();

        // Only one mode runs per frame, chosen by GameState; PLAY_LOGO has no case, so it runs
        // only the shared steps below.
        switch (GameState) {
            case PLAY_TITLE:
                GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);
                menu.DrawTitle();
                break;
            // Checks bm's data each menu frame only when VER_CONFIG.INGAME_FRIEND is set, the same
            // flag the constructor uses to create it.
            case PLAY_MENU:
                if (VER_CONFIG.INGAME_FRIEND) {
                    bm.CheckBandAndFBData();
                }
                menu.MenuLoop();
                break;
            case PLAY_GAME:
                game.GameLoop();
                break;
            case PLAY_PVP_RANK:
                pvp.Loop();
                break;
            case PLAY_THIEF_MODE:
                thief.Loop();
                break;
            case PLAY_RAID_MODE:
                raid.Loop();
                break;
            case PLAY_WAR_MODE:
                war.Loop();
                break;
            case PLAY_HISTORY_MODE:
                history.Loop();
                break;
            case PLAY_LOADING:
                DrawLoading();
                break;
            case SERVER_CHECK:
                DrawServerCheck();
                // The server-check screen returns here, so toasts, talks, fades, timers and the
                // network spinner are not drawn or run on it.
                return;

        }

        // SDK에서 요청한 로그아웃 처리
        if (logoutFromSDK) {
            // Handled after the mode's frame; Platform.exitServerStat runs before GoTitle hides
            // the edit boxes.
            logoutFromSDK = false;
            Log.d("LGTEST", "logoutFromSDK");

            Platform.exitServerStat();
            GoTitle();
        }

        // Toasts are drawn over every state that reaches this point, including the title and
        // loading screens.
        menu.DrawToastPopup();

        // 로고, 타이틀, 초기 상태가 아니면
        if (!((GameState == PLAY_LOGO) || (GameState == PLAY_TITLE) || (GameState == PLAY_NONE))) {
            // Talks and tutorials are drawn only in screens past the title and never on the
            // loading screen; a running talk hides the tutorial overlay.
            if (GameState != PLAY_LOADING) {
                if (talk.TalkNum >= 0) {
                    talk.DrawTalk();
                } else {
                    // Popup state 12 hides the tutorial overlay while it is open.
                    if (menu.pop.PopupState != 12) {
                        tutorial.DrawTutorial(mydata.Tutorial);
                    }
                }
            }

            // Clearing the popup here, after drawing, pairs with the TouchCheck skip above, so the
            // frame that requested the close gets no touch input.
            if (Close_Popup) {
                menu.SetPopup(-1);
                Close_Popup = false;
            }
        }

        // Covers slightly more than 1200×720 (−10 to 1210, −10 to 730) so the black overlay leaves
        // no edge uncovered.
        if (GameFade < 1.0f) {
            im.SetColor(0.0f, 0.0f, 0.0f, 1.0f - GameFade);
            im.FillRect(-10, -10, 1220, 740);

            // On the title the fade is drawn but not advanced, so title code controls its
            // progress.
            if (GameState != PLAY_TITLE) {
                GameFade += 0.05f;
            }
        }

        fm.DeleteNowFrame();

        tc.TimeLoop();

        // 한국 카카오 이미지 로더
        if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.KR)
            kp.kimgloader.CheckReadyImage();

        // One-shot requests raised elsewhere are sent here on the GL thread and cleared so each is
        // sent only once.
        if (GetPresentList) {
            MainNetwork.BACK_GetPresentList();
            GetPresentList = false;
        }

        if (GetRaidInfo) {
            MainNetwork.BACK_GuildRaidInfoGet();
            GetRaidInfo = false;
        }

        // Swaps the received list into mdat on the GL thread, then clears the receive buffer and
        // recounts. The scroll count is half the entries rounded up: 5 entries give 3 and 4 give
        // 2.
        if (ReceivePresentList) {
            KaKaoProcess.mdat.clear();
            for (int i = 0; i < KaKaoProcess.receive_mdat.size(); i++) {
                KaKaoProcess.mdat.add(KaKaoProcess.receive_mdat.get(i));
            }
            KaKaoProcess.receive_mdat.clear();

            KaKaoProcess.mdatcount = KaKaoProcess.mdat.size();
            KaKaoProcess.mdatScrollCount = KaKaoProcess.mdatcount / 2;
            if (KaKaoProcess.mdatcount % 2 == 1) {
                KaKaoProcess.mdatScrollCount++;
            }

            ReceivePresentList = false;
        }

        // 통신할 때 로딩 애니메이션
        if (MainNetwork.isShowNetworkLoading()) {
            // The spinner fades in and out by 0.1 per frame, so a full fade takes about 10 frames.
            if (NetLoadingAlp < 1) {
                NetLoadingAlp += 0.1f;
            }
        } else {
            if (NetLoadingAlp > 0) {
                NetLoadingAlp -= 0.1f;
            }
        }

        // The spinner is drawn with all four GL colour channels set to the fade alpha, then the
        // colour is reset to opaque white for the next draw.
        if (NetLoadingAlp > 0) {
            ImageProcess.SetGLColor(NetLoadingAlp, NetLoadingAlp, NetLoadingAlp, NetLoadingAlp);
            im.DrawFXG(NetLoadingFXG, 600, 360, NetLoadingFrame);
            NetLoadingFrame++;
            NetLoadingFrame = NetLoadingFrame % NetLoadingFXG.fxgcount;

            ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
        }

        // 한국 카카오 친구 초대 프로세스
        if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.KR) {
            // Kept running each frame while the invite flag is set, only on KR builds.
            if (KaKaoProcess.SendInviteProcessing) {
                kp.SendInviteProcess();
            }
        }

        // After the margin viewport is used, the full viewport is restored and IPhoneXImg frame 0
        // is drawn 124 wide at x 0 and mirrored at x 1076, over both side margins.
        if(tx_start!=0 && GameState > PLAY_TITLE) {
            SetMainBuffer();
            im.DrawImgS(IPhoneXImg, 0, 0, 0, 124, 720);
            im.DrawImgSDir(IPhoneXImg, 0, 1076, 0, 124, 720);
        }
    }

    /**
     * Does nothing; screen size and scale come only from SetView.
     */
    @Override
    public void onSurfaceChanged(GL10 Any, int Widht, int Height) {
    }

    /**
     * Runs on the GL thread whenever the GL surface is created, replacing mydata and both guild
     * objects with new empty ones.
     */
    @Override
    public void onSurfaceCreated(GL10 Any, EGLConfig Configuration) {
        mydata = new UserData();
        myGuild = new GuildData();
        otherGuild = new GuildData();
        timecheck = System.currentTimeMillis();
    }

    /**
     * Builds the script loader and every mode object once script data is available; until then
     * game, pvp, talk and tutorial are null, which TouchCheck only guards for talk.
     */
    public void ScriptLoaded_MakeClass() {
        LoadData = new LoadScpritData(GameMain.this);

        menu.map = new Map(menu);
        // Popups are created only when missing so existing popup state survives a rebuild, while
        // map is replaced each time.
        if (menu.pop == null) {
            menu.pop = new Popup(menu);
        }

        if (menu.subpop == null) {
            menu.subpop = new SubPopup(menu);
        }

        game = new Game(GameMain.this);

        pvp = new PVP(GameMain.this);

        thief = new Game_Thief(GameMain.this);

        raid = new Game_Raid(GameMain.this);

        war = new Game_War(GameMain.this);

        history = new Game_History(GameMain.this);

        talk = new TalkPlay(GameMain.this);

        tutorial = new TutorialPlay(GameMain.this);
    }

    /**
     * Sends a local SERVER_STATE broadcast with DATA 50 through LocalBroadcastManager; the error
     * dialogs use it, and whatever receiver listens for that action decides what ending means.
     */
    public static void Trigger_EndGame()
    {
        Intent it = new Intent("SERVER_STATE");
        it.putExtra("DATA", 50);
        LocalBroadcastManager localBm = LocalBroadcastManager.getInstance(MainActivity);
        localBm.sendBroadcast(it);
    }

    /**
     * Posts to the main looper with no delay; the flag is read by onDrawFrame on the GL thread,
     * which then calls GoTitle.
     */
    public static void Trigger_LogOut() {
        // 메인 스레드에서 처리
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("Trigger_LogOut", "postDelayed");
                PlatformManager.setLogOutFlag(true);
            }
        }, 0);
    }

    /**
     * Stops all sound first; the next onDrawFrame switches to PLAY_END and finishes the Activity
     * once the sound system reports everything destroyed.
     */
    public static void EndGame() {
        Sound.DeleteAllSound();
        GoEndGame = true;
    }


    /**
     * Only hides NameBox, GuildChatBox, GuildBox and bm's search box on the main thread; GameState
     * is not changed here.
     */
    public void GoTitle() {
        // 메인 스레드에서 입력 박스들을 숨긴다
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("GoTitle", "postDelayed");
                NameBox.setVisibility(View.GONE);
                GuildChatBox.setVisibility(View.GONE);
                GuildBox.setVisibility(View.GONE);
                if (bm != null) {
                    bm.searchFriendBox.setVisibility(View.GONE);
                }
            }
        }, 0);
    }


    /**
     * Only active during stage play; a positive macro check sends the player back to the menu
     * through game.GoMenu and shows a toast.
     */
    private void CheckMacro(float x, float y) {
        if (GameState != GameMain.PLAY_GAME) {
            return;
        }

        if (macro.checkMacro(x, y)) {
            game.GoMenu = true;
            Menu.InsertToast(Messages.getString("GameMain.10"), 1);
        }
    }

    /**
     * Sends each active slot to exactly one handler: the title, a running talk, or the handler for
     * GameState. It then advances the slot's press state. Touches are not dispatched while
     * MainNetwork's main queue holds requests, but their states still advance, so presses made
     * during network work are dropped.
     */
    public void TouchCheck() {
        int i = 0;
        do {
            // The do/while with this break is a loop over the five slots; the SERVER_CHECK case
            // can leave the whole method early.
            if (i >= 5) {
                break;
            }
            if (td[i].act >= 0) {
                td[i].ID = i;

                if (MainNetwork.main_queue.qdcount <= 0) {
                    // The title takes touches even during a talk; on every other screen a running
                    // talk takes them instead of the mode.
                    if (GameState == PLAY_TITLE) {
                        menu.TitleTouch(td[i]);
                    } else if (talk != null && (talk.TalkNum >= 0)) {
                        talk.TalkTouch(td[i]);
                    } else {
                        switch (GameState) {
                            case PLAY_MENU:
                                menu.MenuTouch(td[i]);
                                break;
                            case PLAY_GAME:
                                game.GameTouch(td[i]);
                                break;
                            case PLAY_PVP_RANK:
                                pvp.PVPTouch(td[i]);
                                break;
                            case PLAY_THIEF_MODE:
                                thief.Touch(td[i]);
                                break;
                            case PLAY_RAID_MODE:
                                raid.RaidTouch(td[i]);
                                break;
                            case PLAY_WAR_MODE:
                                war.WarTouch(td[i]);
                                break;
                            case PLAY_HISTORY_MODE:
                                history.HistoryTouch(td[i]);
                                break;
                            case SERVER_CHECK:
                                // Only slot 0 can press the server-check button. Any other active
                                // slot returns from TouchCheck, so later slots and the
                                // backbut_press reset are skipped in that pass.
                                if (td[i].ID > 0)
                                    return;

                                // Same panel position as DrawServerCheck, so the hit box lines up
                                // with the drawn button.
                                float sx = (Menu.WIDTH - (CommonImg.si[1].wid * 1.2f)) / 2f;
                                float sy = 338.0f - ((CommonImg.si[1].hei * 1.2f) / 2f);

                                if (Utils.InRect(sx + 232, sy + 340, CommonImg.si[10].wid, CommonImg.si[10].hei, td[i].x, td[i].y)) {
                                    EndGame();
                                }
                                break;

                            case PLAY_LOGO:
                            default:
                                break;
                        }
                    }

                    // 만약에 이동을 하다가 멈추었다면..
                    td[i].lastx = td[i].x;
                    // Stored after the handler ran, so on the next pass a handler compares x, y
                    // with the position it saw last frame.
                    td[i].lasty = td[i].y;
                }

                // Press life: onTouch sets act 0, this pass turns it into 2, and the first pass
                // after ReleaseCheck becomes true turns it into -1. A tap that goes down and up
                // between two frames is therefore seen once with act 0 and once with act 2 before
                // it is freed.
                if (td[i].act == 2 && td[i].ReleaseCheck == true) {
                    // 이때는 Action을 Release해줍니다
                    td[i].act = -1; // Touch Off 시켜줌
                    td[i].ReleaseCheck = false;
                } else if (td[i].act == 0) // 새로 누른것은 이동값이 없어야 함
                {
                    td[i].act = 2;
                }
            }
            i++;
        } while (true);
        // A back press simulated by isExitPopup lasts exactly one TouchCheck pass.
        menu.backbut_press = false;
    }

    /**
     * Releases every slot that is still active, used when switching screens so no held press
     * carries over.
     */
    public void TouchAllRelease() {
        for (int i = 0; i < td.length; i++) {
            if (td[i].act >= 0) {
                td[i].Release();
            }
        }
    }

    /**
     * Copies touch events into td in virtual coordinates. Down events activate a slot, and up or
     * cancel events only mark it for release. Move events update the position of every pointer in
     * the event. Actions not listed return false so the event isn't consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int Action = event.getAction(); // 현재 이벤트 정보를 가져옴
        int maskedAction = Action & MotionEvent.ACTION_MASK; // 실제 이벤트 정보를 추출

        switch (maskedAction) {
            // 터치시작 한번
            case MotionEvent.ACTION_DOWN: {
                // For ACTION_DOWN and ACTION_UP the pointer at index 0 is the one that changed.
                int pointerId = event.getPointerId(0); // 현재 터치한 index 정보를
                // 가져옴

                if (pointerId >= 0 && pointerId < td.length) {

                    td[pointerId].act = 0; // 터치 활성화

                    // Inside the game frame the left margin is subtracted before scaling. With
                    // tx_start 146 and txgob ≈ 1.757, a touch at screen x 1346 gives (1346 −
                    // 146)/1.757 ≈ 683. On the title and earlier screens there is no offset.
                    if (GameState > PLAY_TITLE) {
                        td[pointerId].x = (event.getX() - tx_start) / txgob; // 터치한
                    } else {
                        td[pointerId].x = (event.getX()) / txgob; // 터치한
                    }
                    // x좌표값을 얻음
                    td[pointerId].y = (event.getY() - ty_start) / tygob; // 터치한
                    // y좌표값을 얻음

                    td[pointerId].ReleaseCheck = false;
                }
            }
            break;
            // 터치 종료 한번
            case MotionEvent.ACTION_UP: {
                // Only ReleaseCheck is set and act is left as it is; TouchCheck frees the slot, so
                // a press is never lost between two frames.
                int pointerId = event.getPointerId(0); // 현재 터치한 index 정보를
                // 가져옴

                if (pointerId >= 0 && pointerId < td.length) {
                    // ReleaseCheck 추가한 이유
                    // 터치가 두개 인식 된것이 1개라도 떼면 한번에 현재 유지중인 터치를 한번에 터치 종료로
                    // 인식되
                    // 는 현상을 없애기 위해서..이렇게 하면 터치Act Index 이동 및 삭제 검사를 로직에서 해줘야
                    // 하기에 번거로울수
                    // 있지만 하프터치가 되었다는 것을 처리할수 있음!

                    if (GameState > PLAY_TITLE) {
                        td[pointerId].x = (event.getX() - tx_start) / txgob; // 터치한
                    } else {
                        td[pointerId].x = (event.getX()) / txgob; // 터치한
                    }
                    // x좌표값을 얻음
                    td[pointerId].y = (event.getY() - ty_start) / tygob; // 터치한 y좌표값을
                    // 얻음

                    td[pointerId].ReleaseCheck = true;
                }
            }
            break;

            // 다중 터치시 처음 시작 한번
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The changed pointer's index is packed in the high bits of the action: an action
                // of 0x0105 is ACTION_POINTER_DOWN (5) for index 1.
                int pointerIndex = (Action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);

                if (pointerId >= 0 && pointerId < td.length) {

                    td[pointerId].act = 0; // 터치 활성화
                    // Coordinates are taken only when the pointer ID is below the pointer count;
                    // otherwise the slot becomes active with its previous x and y.
                    if (pointerId < event.getPointerCount()) {
                        if (GameState > PLAY_TITLE) {
                            td[pointerId].x = (event.getX(pointerIndex) - tx_start) / txgob;
                        } else {
                            td[pointerId].x = (event.getX(pointerIndex)) / txgob;
                        }
                        td[pointerId].y = (event.getY(pointerIndex) - ty_start) / tygob;
                        System.err.println(event.getX(pointerId) + " , " + td[pointerId].x);
                    }
                    td[pointerId].ReleaseCheck = false;
                }
                break;
            }

            // 다중 터치시 마지막 종료 한번
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = (Action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);

                // Like ACTION_UP, this only marks the slot for release; TouchCheck clears it on
                // its next pass.
                if (pointerId >= 0 && pointerId < td.length) {

                    if (pointerId < event.getPointerCount()) {
                        if (GameState > PLAY_TITLE) {
                            td[pointerId].x = (event.getX(pointerIndex) - tx_start) / txgob;
                        } else {
                            td[pointerId].x = (event.getX(pointerIndex)) / txgob;
                        }
                        td[pointerId].y = (event.getY(pointerIndex) - ty_start) / tygob;
                    }

                    td[pointerId].ReleaseCheck = true;
                }
            }
            break;

            // 터치 이동 중
            case MotionEvent.ACTION_MOVE: {
                // Every pointer in the event is updated, and both branches compute the same
                // mapping from the pointer's index i.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    int pointerId = event.getPointerId(i);
                    if (pointerId >= 0 && pointerId < td.length) {
                        if (pointerId < event.getPointerCount()) {
                            if (GameState > PLAY_TITLE) {
                                td[pointerId].x = (event.getX(i) - tx_start) / txgob;
                            } else {
                                td[pointerId].x = (event.getX(i)) / txgob;
                            }
                            td[pointerId].y = (event.getY(i) - ty_start) / tygob;
                        } else {
                            if (GameState > PLAY_TITLE) {
                                td[pointerId].x = (event.getX(i) - tx_start) / txgob;
                            } else {
                                td[pointerId].x = (event.getX(i)) / txgob;
                            }
                            td[pointerId].y = (event.getY(i) - ty_start) / tygob;
                        }
                    }
                }
            }
            break;

            // Handled as a lift: ReleaseCheck is set so TouchCheck frees the slot on its next
            // pass.
            case MotionEvent.ACTION_CANCEL: {
                int pointerId = event.getPointerId(0);
                if (pointerId >= 0 && pointerId < td.length) {
                    td[pointerId].x = (event.getX() - tx_start) / txgob;
                    td[pointerId].y = (event.getY() - ty_start) / tygob;
                    td[pointerId].ReleaseCheck = true;
                }
            }
            break;

            default:
                return false;
        }

        return true;
    }

    /**
     * Decides how the back key is handled. false means it was consumed: the game is ended on the
     * logo, ignored while loading, an options screen is opened in play, or a back press is
     * simulated in menus. true means the caller handles it, which happens only on the bare main
     * menu or when none of these cases applies.
     */
    public boolean isExitPopup() {
        // On the logo screen, back ends the game at once after releasing sounds.
        if (GameState == PLAY_LOGO) {
            Sound.DeleteAllSoundByEnd();
            EndGame();
            return false;
        } else if (GameState == PLAY_LOADING) {
            return false;
        } else if (GameState == PLAY_GAME) {
            // In a stage, back opens the options only when the game isn't paused and
            // GameUI.KingPlusY is 0 or less; otherwise it falls through and returns true.
            if (!Game.GamePause) {
                if (GameUI.KingPlusY <= 0.0f) {
                    game.SetGameOption();
                    return false;
                }
            }
        } else if (GameState == PLAY_THIEF_MODE) {
            // In thief mode, back opens the options unless the mode is already paused.
            if (!thief.GamePause) {
                thief.SetGameOption();
                return false;
            }
        } else if (GameState == PLAY_MENU) {
            // true only on the plain main menu: no map open, no popup or sub-popup, no coupon
            // popup and no friend move in progress.
            if (menu.MenuState == MenuInfo.MS_MAIN && menu.MapOpenState != 100 && menu.MenuState != MenuInfo.MS_MAP
                    && (menu.pop.PopupState == -1) && menu.subpop.SubState == -1 && (menu.isCuponPopup == false) && (menu.mUI.FriendMoveState == 0)) {
                return true;
            } else {
                // Fakes a new press on slot 0 at (0, 0) with backbut_press set, so the menu's own
                // touch code closes the top layer on the next TouchCheck pass.
                menu.backbut_press = true;
                td[0].act = 0;
                td[0].x = 0;
                td[0].y = 0;
                td[0].ReleaseCheck = false;
                return false;
            }

        }

        return true;
    }

    /**
     * Mutes sound and marks the game paused. In a stage or thief mode it also opens the options so
     * play doesn't go on in the background.
     */
    public void SetPause() {
        // When leaving for an ad in a stage, the flag is cleared and nothing is paused or muted.
        if(GameState == PLAY_GAME && Game.isShowAD) {
            Game.isShowAD = false;
            return;
        }

        // isGamePause stays true until SetResume clears it.
        isGamePause = true;
        Sound.SetVolume(0, 0);

        if (GameState == PLAY_GAME) {
            if (!Game.GamePause) {
                if (GameUI.KingPlusY <= 0.0f) {
                    game.SetGameOption();
                }
            }
        } else if (GameState == PLAY_THIEF_MODE) {
            if (!thief.GamePause) {
                thief.SetGameOption();
            }
        }
    }

    KeyguardManager keyguardManager;
    public TitleVideo TilteVideoView;

    /**
     * Resumes timing and restores volume from mydata.Opt[0] and Opt[1], unless a stage's options
     * screen is open or the lock screen still restricts input. In the lock-screen case
     * isScreenLock is set instead.
     */
    public void SetResume() {
        System.gc();
        // tc is checked because SetResume may run before it is created.
        if (tc != null) {
            tc.TimeResume();
        }

        isGamePause = false;

        if (mydata != null) {
            if (game != null) {
                // Volume isn't restored while a stage's options screen is open, so it stays muted
                // from SetPause.
                if (!(GameState == PLAY_GAME && game.GameOption)) {
                    if (keyguardManager.inKeyguardRestrictedInputMode()) {
                        isScreenLock = true;
                    } else {
                        Sound.SetVolume(mydata.Opt[0], mydata.Opt[1]);
                    }
                }
            }
        }
    }

    // 서버 상태 체크를 끈 경우 1000 에러는 무시한다.
    public static void SetError(int code) {
        // Code 1000 is stored only when both the NONE_CHECK preference in servermode.pref and
        // NET.NoCheckServerState are false; any other code is stored whatever they are. For
        // example, SetError(1000) with NONE_CHECK true changes nothing, while SetError(700) is
        // always stored.
        boolean NoneCheck = BaseActivity.getActivity().getSharedPreferences("servermode.pref", Context.MODE_PRIVATE).getBoolean("NONE_CHECK", false);

        if ((!NoneCheck && !NET.NoCheckServerState) || code != 1000) {
            // A later error overwrites an earlier one; storing is blocked only when ERROR_CODE is
            // below -1.
            if (ERROR_CODE >= -1) {
                ERROR_CODE = code;
            }
        }
    }

    // 게임 에러를 처리해주는 함수
    protected void ErrorProcess() {
        // Maps ERROR_CODE to a non-cancelable dialog. Codes 700, 600, 500, 200, 100 and 2000 end
        // through Trigger_EndGame when their button is pressed. Code 300 logs out, and 10001 calls
        // EndGame directly. Any other code shows nothing.
        switch (ERROR_CODE) {
            case 700:// 서버 접속 실패
                // ErrorProcess is called from onDrawFrame on the GL thread, so every dialog is
                // built through runOnUiThread.
                MainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        new AlertDialog.Builder(mContext).setTitle(Messages.getString("GameMain.28"))
                                .setMessage(Messages.getString("GameMain.29")).setPositiveButton(Messages.getString("GameMain.30"), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Trigger_EndGame();
                                    }
                                }).setCancelable(false).show();
                    }
                });
                break;
            case 600: // 서버 종료중임
                MainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        new AlertDialog.Builder(mContext).setTitle(Messages.getString("GameMain.25")).setMessage(Messages.getString("GameMain.26"))
                                .setPositiveButton(Messages.getString("GameMain.27"), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Trigger_EndGame();
                                        dialog.dismiss();
                                    }
                                }).setCancelable(false).show();
                    }
                });
                break;
            case 500: // 점검중
                MainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        new AlertDialog.Builder(mContext).setTitle(Messages.getString("GameMain.22")).setMessage(Messages.getString("GameMain.23")).setPositiveButton(Messages.getString("GameMain.24"), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Trigger_EndGame();
                                    }
                                }).setCancelable(false).show();
                    }
                });
                break;

            // Code 300's button resets ERROR_CODE and logs out through Platform or kp, depending
            // on VER_CONFIG.PLATFORM_LOGIN, instead of ending the app.
            case 300: // 원래 사용자 데이터가 아닐경우 에러
                MainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        new AlertDialog.Builder(mContext).setTitle(Messages.getString("GameMain.15")).setMessage(Messages.getString("GameMain.16")).setPositiveButton(Messages.getString("GameMain.17"), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Reset before logging out, so onDrawFrame stops calling
                                // ErrorProcess for this error.
                                ERROR_CODE = -1;
                                if (VER_CONFIG.PLATFORM_LOGIN) {
                                    Platform.Logout();
                                } else {
                                    kp.Logout();
                                }
                                dialog.dismiss();
                            }
                        }).setCancelable(false).show();
                    }
                });
                break;
            case 200: // 버전 부족 에러남
                MainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        // The message is formatted with ERROR_CODE read when the dialog is built
                        // on the UI thread.
                        new AlertDialog.Builder(mContext).setMessage(String.format(Messages.getString("GameMain.13"), ERROR_CODE)).setPositiveButton(Messages.getString("GameMain.14"), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Trigger_EndGame();
                            }
                        }).setCancelable(false).show();
                    }
                });
                break;
            case 100:
                MainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        new AlertDialog.Builder(mContext).setMessage(Messages.getString("GameMain.11") + ERROR_CODE).setPositiveButton(Messages.getString("GameMain.12"), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Trigger_EndGame();
                            }
                        }).setCancelable(false).show();
                    }
                });
                break;
            case 2000: // 네트워크 연결 끊김
                MainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        new AlertDialog.Builder(mContext).setMessage(Messages.getString("GameMain.157")).setPositiveButton(Messages.getString("GameMain.158"), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                GameMain.Trigger_EndGame();
                            }
                        }).setCancelable(false).show();
                    }
                });
                break;
            // Ends through EndGame, so the app closes through onDrawFrame's PLAY_END path rather
            // than the broadcast used by the other codes.
            case 10001: // 시간 초과로 인한 종료

                MainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        new AlertDialog.Builder(mContext).setTitle(Messages.getString("MenuAdd.118"))
                                .setMessage(Messages.getString("MenuAdd.119")).setPositiveButton(Messages.getString("MenuAdd.120"), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        GameMain.EndGame();
                                    }
                                }).setCancelable(false).show();
                    }
                });

                break;
            default:
                break;

        }

    }

    /**
     * Deletes a file from app-private storage; any exception is swallowed, so a missing file is
     * not an error.
     */
    public void DeleteFile(String filename) {
        try {
            mContext.deleteFile(filename);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the Wi-Fi MAC address reported by WifiManager, or the GameMain.44 string when it
     * reports null.
     */
    public String getMacAddress() {
        WifiManager wifiMan = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInf = wifiMan.getConnectionInfo();

        String macAddr = wifiInf.getMacAddress();

        if (macAddr == null) {
            macAddr = Messages.getString("GameMain.44");
        }

        return macAddr;
    }

    /**
     * Builds a lowercase hex digest from three parts: the telephony device ID, a prefix followed
     * by 13 digits, and Settings.Secure.ANDROID_ID. Each digit is the length mod 10 of a Build
     * field. The hash algorithm is named by the GameMain.46 string.
     */
    public String getUDID() {
        String UDID = "";
        MessageDigest md = null;

        final TelephonyManager tm = (TelephonyManager) MainActivity.getSystemService(Context.TELEPHONY_SERVICE);
        final String DeviceID = tm.getDeviceId();
        // Only field lengths are used: a Build.MODEL of 12 characters adds the digit 2, and one of
        // 7 adds 7.
        String BuildSTR = Messages.getString("GameMain.45") + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;
        String ForAndroidID = Settings.Secure.getString(MainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String regStrSource = DeviceID + BuildSTR + ForAndroidID;

        try {
            md = MessageDigest.getInstance(Messages.getString("GameMain.46"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        md.update(regStrSource.getBytes(), 0, regStrSource.length());
        byte raw[] = md.digest();

        String hash = new String();
        // Each digest byte is masked to 0–255 and written with Integer.toHexString. 255 gives
        // "ff". Values up to 0x0f give one hex digit, so the GameMain.47 string is put before
        // them.
        for (int i = 0; i < raw.length; i++) {
            int a = raw[i] & 0xff;
            if (a <= 0x0f) {
                hash += Messages.getString("GameMain.47");
            }
            hash += Integer.toHexString(a);
        }
        UDID = hash;
        return UDID.toLowerCase(); // 소문자로 변환하여 UDID 리턴
    }

    // 옵션 저장
    public static void SaveOption() {
        // Serialises mydata into a buffer of UserData.SaveSize() bytes with UserData.SaveBuff,
        // then writes it to a private file. Any failure is only logged.
        try {
            // 사용자 상태 정보를 저장한다.
            byte[] format = new byte[UserData.SaveSize()];
            // The buffer is filled before the file is opened, so a failure in SaveBuff leaves the
            // previous file untouched.
            UserData.SaveBuff(format, mydata);

            FileOutputStream fos = mContext.openFileOutput(Messages.getString("GameMain.48"), Context.MODE_PRIVATE);
            DataOutputStream dos = new DataOutputStream(fos);
            dos.write(format);
            dos.close();
            fos.close();

        } catch (Exception e) {
            System.err.println(Messages.getString("GameMain.49"));
        }
    }

    // 저장된 옵션을 불러옴
    public static void LoadOption() {
        // Reads the whole options file and hands it to UserData.LoadBuff. If the file is missing
        // or unreadable, mydata keeps its current values and the stream is closed.
        FileInputStream fis = null;
        try {
            fis = mContext.openFileInput(Messages.getString("GameMain.50"));
            // The buffer size comes from available() and is filled with one read, so the whole
            // file is expected in a single read.
            byte[] format = new byte[fis.available()];

            BufferedInputStream bis = new BufferedInputStream(fis);
            bis.read(format);
            bis.close();
            fis.close();
            // LoadBuff runs only after both streams are closed and the bytes are in memory.
            UserData.LoadBuff(format, mydata);
        } catch (Exception e) {
            System.err.println(Messages.getString("GameMain.51"));
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e1) {
                }
            }
        }
    }

    // 팝업 설정 값
    public static byte[] popOpt = new byte[10];

    /**
     * Writes all 10 bytes of popOpt to a private file; failures are only logged.
     */
    public static void SavePopOption() {
        try {
            FileOutputStream fos = mContext.openFileOutput(Messages.getString("GameMain.52"), Context.MODE_PRIVATE);
            DataOutputStream dos = new DataOutputStream(fos);
            dos.write(popOpt);
            dos.close();
            fos.close();
        } catch (Exception e) {
            System.err.println(Messages.getString("GameMain.53"));
        }
    }

    /**
     * All 10 entries are set to -1 first, so a missing file leaves every entry at -1 and a shorter
     * file leaves the rest at -1.
     */
    public static void LoadPopOption() {
        // 초기값
        Utils.SetArray(popOpt, (byte) -1);

        try {
            FileInputStream fis = mContext.openFileInput(Messages.getString("GameMain.54"));
            BufferedInputStream bis = new BufferedInputStream(fis);
            bis.read(popOpt);
            bis.close();
            fis.close();

        } catch (Exception e) {
            System.err.println(Messages.getString("GameMain.55"));
        }
    }

    // 사용자 자동 세팅 저장
    public static void SaveUserAutoOption() {
        // Saves play settings, inventory sort orders, history and PVP speeds, the notice index and
        // the best guild level as 4-byte ints at fixed offsets in a 192-byte file.
        // LoadUserAutoOption reads them back in the same order, so a new field must be added at
        // the end of both methods.
        try {
            // Layout: offsets 0–11 hold speed, auto-bot and auto-unit, 12–131 the ten general
            // inventories and 132–167 the three item inventories. 168–191 hold the remaining six
            // ints, ending exactly at 192 bytes.
            byte[] Temp = new byte[192];
            int Mtd = 0;

            Utils.Int_Byte(Temp, Game.LastGameSpeed, Mtd);
            Mtd += 4;

            // 자동 설정은 0일 때 켜짐으로 저장한다
            Utils.Int_Byte(Temp, (Game.LastAutoBotSetting ? 0 : 1), Mtd);
            Mtd += 4;

            Utils.Int_Byte(Temp, (Game.LastAutoUnitSetting ? 0 : 1), Mtd);
            Mtd += 4;

            // SortType, SortType_Detail[0], SortType_Detail[1]
            for (int i = 0; i < 10; i++) {
                // Three ints per general inventory for ten inventories: 120 bytes from offset 12
                // to 131.
                Utils.Int_Byte(Temp, menu.mUI.GInven[i].SortType, Mtd);
                Mtd += 4;

                Utils.Int_Byte(Temp, menu.mUI.GInven[i].SortType_Detail[0], Mtd);
                Mtd += 4;

                Utils.Int_Byte(Temp, menu.mUI.GInven[i].SortType_Detail[1], Mtd);
                Mtd += 4;
            }

            // 아이템 인벤 정리
            for (int i = 0; i < 3; i++) {
                // Three ints per item inventory for three inventories: 36 bytes from offset 132 to
                // 167.
                Utils.Int_Byte(Temp, menu.mUI.itemInven[i].SortType, Mtd);
                Mtd += 4;

                Utils.Int_Byte(Temp, menu.mUI.itemInven[i].SortType_Detail[0], Mtd);
                Mtd += 4;

                Utils.Int_Byte(Temp, menu.mUI.itemInven[i].SortType_Detail[1], Mtd);
                Mtd += 4;
            }

            // 삼국지 자동 플레이 관련 정보 저장
            Utils.Int_Byte(Temp, Game_History.LastSpeedHistory, Mtd);
            Mtd += 4;
            Utils.Int_Byte(Temp, Game_History.LastAutoHistory, Mtd);
            Mtd += 4;

            // Offsets 168 and 172 hold the history speed and auto setting, 176 the notice index,
            // 180 and 184 the PVP and raid speeds, and 188 the best guild level.
            Utils.Int_Byte(Temp, Menu.ONELINE_NOTICE_LAST_IDX, Mtd);
            Mtd += 4;

            Utils.Int_Byte(Temp, PVP.LastPlaySpeed, Mtd);
            Mtd += 4;

            Utils.Int_Byte(Temp, Game_Raid.LastGameSpeed, Mtd);
            Mtd += 4;

            // 내 길드 최고레벨
            Utils.Int_Byte(Temp, GuildAction.LastMyGuild_Best_Level, Mtd);

            // The file name is the literal AutoSetting, shared with LoadUserAutoOption.
            FileOutputStream fos = mContext.openFileOutput("AutoSetting", Context.MODE_PRIVATE);
            DataOutputStream dos = new DataOutputStream(fos);
            dos.write(Temp);
            dos.close();
            fos.close();
        } catch (Exception e) {
            System.err.println("auto setting save error");
        }
    }

    /**
     * Reads the AutoSetting file back in the exact order SaveUserAutoOption wrote it, offset by
     * offset.
     */
    public static void LoadUserAutoOption() {
        // 초기값
        GuildAction.LastMyGuild_Best_Level = -1;

        // LastMyGuild_Best_Level is set to -1 before reading, so it stays -1 if the file is
        // missing. If a read fails part way, fields already read keep their new values and the
        // rest keep their old ones.
        try {
            FileInputStream fis = mContext.openFileInput("AutoSetting");
            // Like LoadOption, the file is read into a buffer sized by available().
            byte[] Temp = new byte[fis.available()];

            BufferedInputStream bis = new BufferedInputStream(fis);
            bis.read(Temp);
            bis.close();
            fis.close();

            int Mtd = 0;

            Game.LastGameSpeed = Utils.getInt(Temp, Mtd);
            Mtd += 4;

            // Stored inverted: 0 means on. A stored 0 gives LastAutoBotSetting true and any other
            // value gives false; the unit setting below works the same way.
            if (Utils.getInt(Temp, Mtd) == 0)
                Game.LastAutoBotSetting = true;
            else
                Game.LastAutoBotSetting = false;
            Mtd += 4;

            if (Utils.getInt(Temp, Mtd) == 0)
                Game.LastAutoUnitSetting = true;
            else
                Game.LastAutoUnitSetting = false;
            Mtd += 4;

            // Same 10×3 then 3×3 order as the save, so the inventory indexes line up.
            for (int i = 0; i < 10; i++) {
                menu.mUI.GInven[i].SortType = Utils.getInt(Temp, Mtd);
                Mtd += 4;

                menu.mUI.GInven[i].SortType_Detail[0] = Utils.getInt(Temp, Mtd);
                Mtd += 4;

                menu.mUI.GInven[i].SortType_Detail[1] = Utils.getInt(Temp, Mtd);
                Mtd += 4;
            }

            for (int i = 0; i < 3; i++) {
                menu.mUI.itemInven[i].SortType = Utils.getInt(Temp, Mtd);
                Mtd += 4;

                menu.mUI.itemInven[i].SortType_Detail[0] = Utils.getInt(Temp, Mtd);
                Mtd += 4;

                menu.mUI.itemInven[i].SortType_Detail[1] = Utils.getInt(Temp, Mtd);
                Mtd += 4;
            }

            // 삼국지 자동 플레이 관련 세팅 읽음
            Game_History.LastSpeedHistory = Utils.getInt(Temp, Mtd);
            Mtd += 4;

            Game_History.LastAutoHistory = Utils.getInt(Temp, Mtd);
            Mtd += 4;

            Menu.ONELINE_NOTICE_LAST_IDX = Utils.getInt(Temp, Mtd);
            Mtd += 4;

            PVP.LastPlaySpeed = Utils.getInt(Temp, Mtd);
            Mtd += 4;

            Game_Raid.LastGameSpeed = Utils.getInt(Temp, Mtd);
            Mtd += 4;

            // 내 길드 최고레벨
            GuildAction.LastMyGuild_Best_Level = Utils.getInt(Temp, Mtd);
        } catch (Exception e) {
            // Errors are only logged; the fields keep whatever values they had when the read
            // stopped.
            System.err.println("auto setting load error");
        }
    }

    // 카카오 마지막 메세지 차단 형태 저장
    public void SaveLastKaKaoMessageBlockType() {
        // Stores mydata.KakaoMessageBlock as one byte, 1 for true and 0 for false, so
        // CheckLastKaKaoMessageBlockType can spot a change later.
        try {
            byte Temp[] = new byte[1];

            // 현재 상태 저장
            if (mydata.KakaoMessageBlock) {
                Temp[0] = 1;
            } else {
                Temp[0] = 0;
            }

            FileOutputStream fos = mContext.openFileOutput(Messages.getString("GameMain.56"), Context.MODE_PRIVATE);
            DataOutputStream dos = new DataOutputStream(fos);
            dos.write(Temp);
            dos.close();
            fos.close();
        } catch (Exception e) {
            System.err.println(Messages.getString("GameMain.57"));
        }
    }

    // 카카오 마지막 메세지 차단 형태 체크후 변화 있으면 메세지 날림
    public void CheckLastKaKaoMessageBlockType() {
        // Compares the saved byte with the current mydata.KakaoMessageBlock. Only on KR builds,
        // and only when they differ, kp is asked to send its push about the change. A missing file
        // counts as no change.
        boolean ChangedData = false;

        try {
            FileInputStream fis = mContext.openFileInput(Messages.getString("GameMain.58"));
            byte Temp[] = new byte[fis.available()];

            BufferedInputStream bis = new BufferedInputStream(fis);
            bis.read(Temp);
            bis.close();
            fis.close();

            // Only a stored 0 with the flag now true, or a stored 1 with the flag now false,
            // counts as changed; any other byte value is ignored.
            if ((Temp[0] == 0) && (mydata.KakaoMessageBlock == true)) {
                ChangedData = true;
            } else if ((Temp[0] == 1) && (mydata.KakaoMessageBlock == false)) {
                ChangedData = true;
            }
        } catch (Exception e) {
            // A missing or unreadable file counts as unchanged, so a first run sends nothing.
            ChangedData = false;
        }

        if (ChangedData) {
            if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.KR) {
                kp.SendAllFriendsPush_by_MessageBlockTypeChange();
            }
        }
    }

    /**
     * Recounts collection progress. Each GDogam entry adds one for each of its four geted slots
     * above 0, so an entry with geted {1, 0, 2, 0} adds 2. isNewDogamReward becomes true when any
     * entry has all four slots and rewardCheck 0. The clear text is rebuilt afterwards.
     */
    public static void CheckGeneralDogam() {
        DogamClearCount = 0;
        isNewDogamReward = false;

        // Both results are reset above and rebuilt over all entries on every call, so calling it
        // twice gives the same values.
        for (int i = 0; i < GDogam.length; i++) {
            if (GDogam[i].geted[0] > 0) {
                DogamClearCount += 1;
            }
            if (GDogam[i].geted[1] > 0) {
                DogamClearCount += 1;
            }
            if (GDogam[i].geted[2] > 0) {
                DogamClearCount += 1;
            }
            if (GDogam[i].geted[3] > 0) {
                DogamClearCount += 1;
            }
            // Once one entry qualifies, later entries are no longer tested, but the counting goes
            // on to the end.
            if (!isNewDogamReward) {
                if ((GDogam[i].rewardCheck == 0) && (GDogam[i].geted[0] > 0) && (GDogam[i].geted[1] > 0) && (GDogam[i].geted[2] > 0) && (GDogam[i].geted[3] > 0)) {
                    isNewDogamReward = true;
                }
            }

        }

        // Rebuilt after counting so the text reflects the new DogamClearCount.
        MenuString.MakeDogamClearText();
    }

    /**
     * Range 0 to 4 × GDogam.length, set only by CheckGeneralDogam.
     */
    public static int DogamClearCount;
    public static boolean isNewDogamReward;

    /**
     * Loaded in MainLoading; DrawServerCheck and TouchCheck use its frames 1 (panel) and 10
     * (button).
     */
    public static ImgStack CommonImg;

    // 와이파이와 모바일 네트워크가 모두 끊겨 있으면 true
    public boolean NetworkInfo() {
        // Returns true only when neither Wi-Fi nor mobile is connected or connecting. An
        // exception, such as a null NetworkInfo on a device without that network type, counts as
        // that network being off.
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean NetON_WIFI = false;
        boolean NetON_3G = false;

        try {
            // Any exception here, such as getNetworkInfo returning null on a device without that
            // network type, counts as Wi-Fi being off; the mobile check below works the same way.
            NetON_WIFI = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        } catch (Exception e) {
            NetON_WIFI = false;
        }

        try {
            NetON_3G = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
        } catch (Exception e) {
            NetON_3G = false;
        }

        if ((NetON_3G == false) && (NetON_WIFI == false))
            return true;

        return false;

    }

    /**
     * Input connection for the GL view that holds its own Editable and reports keyboard activity
     * to Menu.textAction before handing each call to BaseInputConnection. Codes: 0 for committed
     * text, 1 for composing text, 2 for delete and 100 for enter.
     */
    public class EditableInputConnection extends BaseInputConnection {
        private final View mView;
        private SpannableStringBuilder mEditable;


        public EditableInputConnection(View targetView) {
            super(targetView, true);
            mView = targetView;
            // The buffer starts with the GameMain.156 string and is returned by getEditable, so
            // BaseInputConnection edits this buffer rather than a view's text.
            mEditable = (SpannableStringBuilder) Editable.Factory.getInstance().newEditable(Messages.getString("GameMain.156"));
        }

        @Override
        public Editable getEditable() {
            return mEditable;
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // Committed text is reported with code 0 before the base class inserts it into the
            // buffer.
            Menu.textAction(0, text.toString());
            return super.commitText(text, newCursorPosition);

        }

        @Override
        public boolean setComposingText(CharSequence text, int newCursorPosition) {
            // Text still being composed by the keyboard is reported with code 1 each time it
            // changes.
            Menu.textAction(1, text.toString());
            return super.setComposingText(text, newCursorPosition);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {

            // Only key-up events are reported, so each delete or enter press reaches
            // Menu.textAction once.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    Menu.textAction(2, null);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    Menu.textAction(100, null);
                }
            }

            // Forward all events to the view
            return super.sendKeyEvent(event);

        }
    }

    /**
     * Rejects text not matching the GameMain.96 pattern. The whole inserted text must match, and
     * InputFilter puts the returned value in place of the insertion. A rejected insertion is
     * therefore swapped for the GameMain.97 string, while an accepted one is kept as typed.
     */
    public InputFilter filterHangulAlphaNum = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The pattern is compiled on every call, once per edit.
            Pattern mPattern = Pattern.compile(Messages.getString("GameMain.96"));
            Matcher ret = mPattern.matcher(source);

            if (!ret.matches()) {
                return Messages.getString("GameMain.97");
            }

            return source;
        }
    };

    /**
     * Same check as filterHangulAlphaNum with the GameMain.98 pattern and GameMain.99 replacement;
     * the coupon filter array pairs it with AllCaps and a 20-character limit.
     */
    public InputFilter filterAlphaNum = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            Pattern mPattern = Pattern.compile(Messages.getString("GameMain.98"));
            Matcher ret = mPattern.matcher(source);

            if (!ret.matches()) {
                return Messages.getString("GameMain.99");
            }
            return source;
        }
    };
    /**
     * Accepts input unchanged, so the guild chat and guild message boxes are limited only by the
     * LengthFilter paired with them in MakeEditBoxes.
     */
    public InputFilter filterGuildChatNum = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return source;
        }
    };
    public InputFilter filterGuildMessage = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return source;
        }
    };

    /**
     * Handler() binds to the Looper of the thread that constructs GameMain, so every EditText
     * change below runs on that thread. The set and Get helpers post messages here so they can be
     * called from the GL thread.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message carries one int code in its bundle and, for the show cases, the text to
            // put in the box.
            Bundle data = msg.getData();

            int message = data.getInt(Messages.getString("GameMain.100"));
            switch (message) {
                case 0: // NameBox hidden
                    NameBox.setVisibility(View.GONE);
                    break;

                case 1: // NameBox visible
                    NameBox.setVisibility(View.VISIBLE);
                    NameBox.setText(data.getString(Messages.getString("GameMain.101")));
                    NameBox.selectAll();
                    break;

                // Second half of the nickname handshake: NameBoxString is copied first, and only
                // then is GettingNickNameState set to 2, so a reader that sees 2 also sees the
                // text.
                case 2: // NameBox State
                    NameBoxString = NameBox.getText().toString();
                    GettingNickNameState = 2;
                    break;

                // Hiding the chat box also closes the keyboard and copies the final text into
                // Menu.chatString.
                case 3: // guildBox hidden
                    GuildChatBox.setVisibility(View.GONE);
                    Menu.CloseKeyBoard();
                    Menu.chatString = GuildChatBox.getText().toString();
                    break;

                case 4: // guildBox visible
                    GuildChatBox.setVisibility(View.VISIBLE);
                    GuildChatBox.setText(data.getString(Messages.getString("GameMain.102")));
                    GuildChatBox.selectAll();
                    break;

                case 5: // guildbox clear
                    GuildChatBox.setText(Messages.getString("GameMain.103"));
                    break;

                case 6: // guild hidden
                    GuildBox.setVisibility(View.GONE);
                    break;

                // An int flag of 1 in the bundle places GuildBox at virtual (576, 115), and any
                // other value at (427, 150). The position is converted with the current tx_start
                // and scale.
                case 7: // guild visible
                    if (data.getInt(Messages.getString("GameMain.104")) == 1) {
                        guildBoxParams.leftMargin = (int) (tx_start + 576 * widfixgob);
                        guildBoxParams.topMargin = (int) (115 * tygob);
                    } else {
                        guildBoxParams.leftMargin = (int) (tx_start + 427 * widfixgob);
                        guildBoxParams.topMargin = (int) (150 * tygob);
                    }
                    GuildBox.setLayoutParams(guildBoxParams);
                    GuildBox.setVisibility(View.VISIBLE);
                    GuildBox.setText(data.getString(Messages.getString("GameMain.105")));
                    break;

                case 8: // guild box clear
                    GuildBox.setText(Messages.getString("GameMain.106"));
                    break;

                // Moves the cursor after the last character of the chat box.
                case 9: // guildchat cursor move to last
                    GuildChatBox.setSelection(GuildChatBox.length());
                    break;

                case 120: // guild message box show
                    GuildMessage.setVisibility(View.VISIBLE);
                    break;

                case 121: // guild message box hidden
                    GuildMessage.setVisibility(View.GONE);
                    break;

                case 122: // guild message box erase
                    GuildMessage.setText("");
                    break;

                // Codes 200 and 201 hide and clear or show bm's search box; they use bm without a
                // null check.
                case 200: // search for friend char box
                    bm.searchFriendBox.setVisibility(View.GONE);
                    bm.searchFriendBox.setText(Messages.getString("GameMain.107"));
                    break;

                case 201: // search for friend char box
                    bm.searchFriendBox.setVisibility(View.VISIBLE);
                    break;
            }

            // 다시 네비게이션 바 숨김 처리
            MainClass.toggleHideyBar();
        }
    };

    /**
     * Posts show (1) or hide (0) for NameBox with NameBoxString as the text to fill when shown;
     * safe to call from the GL thread.
     */
    public void setNameBoxVisible(boolean visible) {
        Bundle data = new Bundle();
        Message msg = handler.obtainMessage();

        if (visible) {
            data.putInt(Messages.getString("GameMain.108"), 1);
        } else {
            data.putInt(Messages.getString("GameMain.109"), 0);
        }

        data.putString(Messages.getString("GameMain.110"), NameBoxString);

        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * First half of the nickname handshake: GettingNickNameState is set to 1 here, and the handler
     * sets it to 2 once it has copied NameBox's text.
     */
    public void GetNameBox() {
        GettingNickNameState = 1;

        Bundle data = new Bundle();
        Message msg = handler.obtainMessage();

        data.putInt(Messages.getString("GameMain.111"), 2);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Posts code 9 so the chat cursor moves to the end on the handler's thread.
     */
    public void SetChatEnd() {
        Bundle data = new Bundle();
        Message msg = handler.obtainMessage();
        data.putInt(Messages.getString("GameMain.112"), 9);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Posts show (4) with Menu.chatString as the text, or hide (3), which also closes the
     * keyboard.
     */
    public void setChatBoxVisible(boolean visible) {
        Bundle data = new Bundle();
        Message msg = handler.obtainMessage();

        if (visible) {
            data.putInt(Messages.getString("GameMain.113"), 4);
        } else {
            data.putInt(Messages.getString("GameMain.114"), 3);
        }

        data.putString(Messages.getString("GameMain.115"), Menu.chatString);

        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Posts code 5, which sets the chat box text to the GameMain.103 string.
     */
    public void SetChatBox() {
        Bundle data = new Bundle();
        Message msg = handler.obtainMessage();

        data.putInt(Messages.getString("GameMain.116"), 5);
        msg.setData(data);
        handler.sendMessage(msg);

    }

    /**
     * Posts show (7) or hide (6) for GuildBox. isLocName adds a flag of 1 with
     * MenuUI.guildFindString, or 0 with MenuUI.guildMakeNameString, as the text to fill.
     */
    public void setGuildFindVisible(boolean visible, boolean isLocName) {
        Bundle data = new Bundle();
        Message msg = handler.obtainMessage();

        if (visible) {
            data.putInt(Messages.getString("GameMain.117"), 7);
        } else {
            data.putInt(Messages.getString("GameMain.118"), 6);
        }

        if (isLocName) {
            data.putInt(Messages.getString("GameMain.119"), 1);
            data.putString(Messages.getString("GameMain.120"), MenuUI.guildFindString);
        } else {
            data.putInt(Messages.getString("GameMain.121"), 0);
            data.putString(Messages.getString("GameMain.122"), MenuUI.guildMakeNameString);
        }

        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Posts code 8, which sets GuildBox's text to the GameMain.106 string.
     */
    public void SetTextGuildBox() {
        Bundle data = new Bundle();
        Message msg = handler.obtainMessage();

        data.putInt(Messages.getString("GameMain.123"), 8);

        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Posts code 122 under the literal "nameBox" key, which empties the guild message box.
     */
    public void ClearGuildMessage() {
        Bundle data = new Bundle();
        Message msg = handler.obtainMessage();

        data.putInt("nameBox", 122);

        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Whether the guild message box was last requested open; ViewGuildMessageBox uses it to decide
     * if a non-master may change it.
     */
    public static boolean bGuildMessageView;

    /**
     * The guild master can always open or close the box; other members are only handled while it
     * is marked open, so they can close it but cannot open it.
     */
    public void ViewGuildMessageBox(boolean torf) {
        // 길드장이 아니면 열려 있을 때만 처리
        if ((GameMain.myGuild.guildMaster != mydata.userIdx) && (bGuildMessageView == false))
            return;

        Bundle data = new Bundle();
        Message msg = handler.obtainMessage();

        // The flag is set before posting, so a second call in the same frame already sees the new
        // state.
        bGuildMessageView = torf;
        if (torf == true) {
            data.putInt("nameBox", 120);
        } else {
            data.putInt("nameBox", 121);
        }

        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Supplies the input connection used when the soft keyboard targets the GL view itself. It
     * asks for plain text without suggestions and gets keyboard input through
     * EditableInputConnection.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.actionLabel = null;
        outAttrs.label = Messages.getString("GameMain.155");
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;

        // Buffer the characters the IME gives us before sending them to
        // InputEditor
        if (editableInput == null) {
            // Created once and reused, so later keyboard sessions on this view share the same
            // editable buffer.
            editableInput = new EditableInputConnection(this);
        }
        return editableInput;
    }

    /**
     * Returning true lets the soft keyboard attach to this view even though it isn't an EditText.
     */
    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    private EditableInputConnection editableInput;

    /**
     * Reads three background fight counters for the guild, copies them into
     * mydata.backgroundFightInfo and marks a new replay when the first or second is positive. It
     * then stores zeros back, so the same counts are reported only once.
     */
    public static void GetBackGroundFightInfo(long GuildIndex, Context context) {
        int[] temp = new int[3];
        Background.LoadBackgroundFightInfo(context, GuildIndex, temp);

        mydata.backgroundFightInfo[0] = temp[0];
        mydata.backgroundFightInfo[1] = temp[1];
        mydata.backgroundFightInfo[2] = temp[2];

        // Only the first two counters decide isNewReplay; the third is copied but not checked.
        if (mydata.backgroundFightInfo[0] > 0 || mydata.backgroundFightInfo[1] > 0)
            isNewReplay = true;

        // The zeros are written after the copy, so the values already in mydata are kept.
        temp[0] = temp[1] = temp[2] = 0;
        Background.SetBackgroundFightInfo(context, GuildIndex, temp);
    }

    /**
     * The value goes to Vibrator.vibrate(long), which takes milliseconds, so Vib(200) vibrates for
     * 200 ms.
     */
    public static void Vib(long sec) {
        Vibrator vib =
                (Vibrator) MainActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(sec);
    }

    public void vib(int time, int strength) {
    }


    /**
     * Sets or cancels a one-shot broadcast alarm carrying msg in a JSON extra, a fixed FCM extra
     * and mydata.LastLoginID. Returns false if any step throws.
     */
    public static boolean setAlarm(int minute, long waitTimer, String msg, boolean setOrCancel) {

        try {
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

            JSONObject jsonData = new JSONObject();
            String jsonStr = "";

            Intent i = new Intent();

            jsonData.put(Messages.getString("GameMain.147"), msg);
            jsonData.put(Messages.getString("GameMain.148"), Messages.getString("GameMain.149"));

            i.setAction(Messages.getString("GameMain.150"));

            jsonStr = jsonData.toString();
            i.putExtra(Messages.getString("GameMain.151"), jsonStr);
            i.putExtra(Messages.getString("GameMain.152"), "FCM");
            i.putExtra(Messages.getString("GameMain.154"), mydata.LastLoginID);
            PendingIntent sender = null;
            // minute is the PendingIntent request code, so alarms with different minute values are
            // separate, and cancelling needs the same minute and the same intent action.
            sender =
                    PendingIntent.getBroadcast(mContext, minute, i, 0);

            // 브로드캐스트 알람 등록
            if (setOrCancel == true) {
                // RTC_WAKEUP fires at wall-clock time now + waitTimer milliseconds and can wake
                // the device; waitTimer 60000 fires one minute from the call.
                am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (waitTimer) , sender);

            } else {
                // Cancelling matches any alarm set earlier with this minute and action.
                am.cancel(sender);
            }

            // true only means the alarm call returned without an exception.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public static long nextFreeItemCouponTime;

    public static long roleCreateTime = 0;

    /**
     * Static and assigned in the constructor only when VER_CONFIG.INGAME_FRIEND is set; GoTitle
     * checks it for null before use.
     */
    public static BANDManager bm;

    public static long ServercurrentTimeMillis;

}
