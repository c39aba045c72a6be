/*
 * Runs the menu layer of the game: title and agreement screens, a four-slot toast stack, the name
 * and coupon input boxes, the guild chat side panel, and a per-frame MenuLoop that draws the UI
 * and polls reward, raid and war state. Static flags such as PVPStart or RaidStart are set from
 * other classes and consumed once by MenuLoop, which clears them and switches to a loading screen.
 * MenuTouch sends each touch to one consumer only, in this order: coupon popup, guild level-up
 * box, sub-popup, popup, special screens, chat panel, and finally the map or the menu UI. The
 * constructor must run before the static toast helpers, since it allocates the toast array.
 * Subclasses supply DrawTitle.
 */
package com.landetix.sd3;

import android.content.Context;
import android.opengl.GLES11;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.nativeengine.NativeUtils;
import com.landetix.network.MainNetwork;
import com.landetix.network.PushSend;
import com.landetix.sd3.menu.EventPopup;
import com.landetix.sd3.menu.GuildData;
import com.landetix.sd3.menu.Map;
import com.landetix.sd3.menu.MenuCheck;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sd3.menu.MenuString;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.menu.Popup;
import com.landetix.sd3.menu.RaidResult;
import com.landetix.sd3.menu.SubPopup;
import com.landetix.sd3.menu.WarMatch;
import com.landetix.sd3.platform.country_kr.Band.BANDManager;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

import java.lang.reflect.Array;
import java.util.Calendar;

/**
 * Most shared menu state is public static so popups, network callbacks and UI classes can set
 * flags that the next MenuLoop frame acts on.
 */
public abstract class Menu {
    /**
     * WIDTH and HEIGHT are fixed to 1200 by 720 in the constructor, and every hard-coded
     * coordinate in this class assumes that virtual screen.
     */
    public static int HEIGHT = 0;
    /**
     * A ranking index waiting to be turned into text; -1 means nothing is pending, and MenuLoop
     * resets it to -1 after building the text.
     */
    public static int MakeStageRankerString = -1;
    /**
     * Compared with each event popup's showType in CheckNoticePopup, so only popups of the current
     * type are offered.
     */
    public static int NoticeCheckType = 0;
    /**
     * When set while a popup is running, MenuLoop closes the current notice and calls
     * CheckNoticePopup(1) to move on to the next one.
     */
    public static boolean NextNotice = false;
    /**
     * One-shot start requests. MenuLoop checks them in the order PVP, Thief, Raid, War, History,
     * handles only the first one that is set, and returns for that frame.
     */
    public static boolean HistoryStart = false;
    public static boolean WarStart = false;
    public static boolean RaidStart = false;
    public static boolean ThiefStart = false;
    public static boolean PVPFriendStart = false;
    public static boolean PVPStart = false;
    public static int PVPFriendIndex = 0;
    /**
     * While true, popup and sub-popup loops, button handling and the pending-notice chain in
     * MenuLoop are all skipped.
     */
    public static boolean MenuPause = false;
    public static int WIDTH = 0;
    public static GameMain gMain = null;
    /**
     * Index into the ten event popup slots that CheckNoticePopup walks. It is clamped to 9 after
     * the walk, so it always stays a valid index.
     */
    public static int NoticeNum = 0;
    /**
     * Set true by CheckNoticePopup when the walk ends without opening a popup.
     */
    public static boolean EndNotice = false;
    public static String strGuildMessage = "";
    /**
     * Slot 0 holds the newest toast and slot 3 the oldest. InsertToast shifts the slots down and
     * drops whatever was in slot 3.
     */
    public static ToastData[] toast = null;
    /**
     * A nonzero value blocks the pending-popup chain in MenuLoop. CloseKeyBoard resets it to 0.
     */
    public static int chatMode = 0;
    /**
     * Target of the chat panel: 0 slides it closed and 1 slides it open. ChatAction eases chatX
     * toward that target, and the tab image index is 112 plus this value.
     */
    public static int chatOpenState = 0;
    public static String chatString;
    public static boolean setGuildScroll = false;
    public static boolean checkAttacker = false;
    public static long checkAttackerTime = 0;
    public static RaidResult nowRaid = null;
    public static RaidResult lastRaid = null;
    /**
     * -1 is idle. The raid-end check in MenuLoop arms it with 2, and on the next frame it drops to
     * 1, is forced to 0 and sends one raid-end request. It then stays at 0, so no further request
     * is sent from here.
     */
    public static int RaidEndDelay = -1;
    public static boolean raidEnd = false;
    public static boolean makeGuildPushID = false;
    public static boolean checkChatBox = false;
    /**
     * Count of chat messages that arrived while the panel was not open. It is drawn as a badge on
     * the chat tab and cleared by ShowChat.
     */
    public static int chatNoShowCount = 0;
    /**
     * WarResultDelay is the frame count before the war result is polled again. WarResultCheck is 0
     * when idle, 1 while a match request is pending, and 2 when the result is ready to be handled
     * in MenuLoop.
     */
    public static int WarResultDelay = 0;
    public static int WarResultCheck = 0;
    public static int WarRewardCheckDelay = 0;
    /**
     * ONELINE_NOTICE_IDX starts at -1. When ONELINE_NOTICE_SHOW is set, MenuLoop copies the index
     * into ONELINE_NOTICE_LAST_IDX and saves the user options.
     */
    public static int ONELINE_NOTICE_IDX;
    public static int ONELINE_NOTICE_LAST_IDX;
    public static String ONELINE_NOTICE_MENT;
    public static boolean ONELINE_NOTICE_SHOW;
    public static boolean GUILD_LEVELUP_SHOW;
    /**
     * Read through getTitleState and passed to the permission interface on each title touch.
     */
    protected static int TitleState = MenuInfo.TITLE_LOGO_PUBLISHER;
    /**
     * True while a finger that went down on the chat tab is dragging the panel.
     */
    private boolean isChatTouch = false;
    /**
     * How far the chat panel has slid out, kept between 0 (closed) and the width of MapImg sprite
     * 111 (fully open). The panel is drawn at chatX minus that width.
     */
    private float chatX = 0.0f;
    /**
     * 100 while the map slides open and 102 while it slides closed. ChangeMenuState uses these
     * values only when Opt[3] is nonzero; otherwise the map opens and closes at once.
     */
    public int MapOpenState = 0;
    /**
     * Cycles 0 to 59. The input cursor is drawn only while the value is below 30, so it blinks on
     * and off in equal halves.
     */
    private int chatCursorFrame = 0;
    private float firstchatTouchX = 0.0f;
    private float lastchatTouchX = 0.0f;
    /**
     * Set when a press lands inside the chat list area, so the following moves scroll the list or
     * track an invite button instead of dragging the panel.
     */
    private boolean chatScrollOK = false;
    public ImgStack TitleOptBack;
    public MenuUI mUI;
    public Map map;
    public Popup pop;
    public SubPopup subpop;
    public ImageProcess im = null;
    public FontManager fm = null;
    public int BeforeMapState = 0;
    /**
     * Current menu screen. ChangeMenuState passes the old value to mUI.ChangeStateSet before
     * overwriting it.
     */
    public int MenuState = MenuInfo.MS_MAIN;
    public boolean[] ShowSubMissionClear = new boolean[5];
    public int GameStartFrame = 0;
    public boolean GoKingLevelUp = false;
    public boolean GoMorePower = false;
    public boolean GoGuildOpen = false;
    public int GoOpenSlot = 0;
    protected int LoginFrame = 0;
    protected int LogoFrame = 0;
    protected int TitleFrame = 0;
    /**
     * Two animation phases for the title touch prompt, reset to 0 and 0.5 whenever the title is
     * entered.
     */
    protected float[] TitleTouchStrFrame = new float[2];
    protected int TitleOptFrame = 0;
    public FXGStack TitleOptFXG = null;
    protected FXGStack TitleStrFXG = null;
    protected ImgStack LoginDefaultImg = null;
    protected boolean needCheckNotice = false;
    /**
     * Reset to 0 by the constructor. Nothing shown here reads it.
     */
    protected float DownLoadLastWid = 0.0f;
    /**
     * One checkbox per agreement page. Both start unchecked and the array is null outside
     * SetAgreePage and DeleteAgree.
     */
    public boolean[] CheckAgree = null;
    protected FXGStack BandLogoFXG = null;
    protected FXGStack KakaoLogo = null;
    /**
     * Frame countdowns that throttle repeated server requests in MenuLoop. The reward delays are
     * set to 180 and the request delay to 10800 after each send.
     */
    private int SeasonRewardDelay = 0;
    private int GetRequestMeDelay = 0;
    private int ThiefRewardDelay = 0;
    protected ImgStack[] Agree0_MentImg = null;
    protected ImgStack[] Agree1_MentImg = null;
    /**
     * Per agreement page: [0] is the current scroll offset, which is 0 or negative; [1] is the
     * lowest allowed offset; [2] is the scroll distance still waiting to be applied.
     */
    protected float[][] AgreeScroll = (float[][]) null;
    public boolean isCuponPopup = false;
    public boolean backbut_press = false;
    public boolean FirstTimeTutorialCheck = false;
    public boolean ShowChapterClear = false;
    public boolean GuildLevelUpShow;
    /**
     * Chat entry button code (index*10+1 or +2) under the current press, or -1. A release over the
     * same button fires it.
     */
    private int PressChoice;
    /**
     * Starts true so the war drop check in MenuLoop runs on the first frame only and then gives
     * way to the war reward polling.
     */
    private boolean WarDropCheck = true;
    /**
     * Server time before which the war group message is not requested again. MenuLoop sets it to
     * ServerTime + 3000.
     */
    private long WarStateChangeDelay = 0;
    protected int GCMCheckDelay = 0;
    /**
     * Stays false until the first call of LoadMenuSound, which only sets it. Background music is
     * queued only on later calls.
     */
    boolean isFirstLoadMenuSound = false;

    /**
     * Stores the GameMain in the static gMain, so the last Menu built is the one static helpers
     * such as CloseKeyBoard use.
     */
    public Menu(GameMain main) {
        gMain = main;
        this.im = gMain.im;
        this.fm = gMain.fm;
        WIDTH = 1200;
        HEIGHT = 720;
        // Four toast slots are allocated here, and InsertToast and DrawToastPopup index all of
        // them without null checks.
        toast = new ToastData[4];
        for (int index = 0; index < 4; index++) {
            toast[index] = new ToastData();
        }
        this.DownLoadLastWid = 0.0f;
        chatMode = 0;
        RaidEndDelay = -1;
        checkAttackerTime = 0;
        WarResultDelay = 0;
        WarResultCheck = 0;
        lastRaid = new RaidResult();
        nowRaid = new RaidResult();
        this.backbut_press = false;
        ONELINE_NOTICE_IDX = -1;
        ONELINE_NOTICE_SHOW = false;
        // Sets the one-line notice text to a default string until a real notice replaces it.
        ONELINE_NOTICE_MENT = Messages.getString("MenuAdd.145");
        GUILD_LEVELUP_SHOW = false;
        this.GuildLevelUpShow = false;
    }

    public static int getTitleState() {
        return TitleState;
    }

    /**
     * Releases the menu images and sounds through DeleteImg, then loads the title assets and
     * rewinds every title counter. mUI, pop, subpop and map must already be set, because DeleteImg
     * calls each of them.
     */
    public void GoTilte() {
        DeleteImg();
        this.TitleOptFXG = null;
        // -1 marks the option animation as not running. TitleOptFXG is nulled on the line before.
        this.TitleOptFrame = -1;
        this.TitleStrFXG = this.im.LoadFXGStack(BaseActivity.getResourceID("raw.ch_title"));
        this.KakaoLogo = this.im.LoadFXGStack(BaseActivity.getResourceID("raw.kakaosplash"));
        this.LoginDefaultImg = this.im.LoadImgStack(BaseActivity.getResourceID("raw.login_default"));
        this.TitleFrame = 0;
        this.TitleTouchStrFrame[0] = 0.0f;
        this.TitleTouchStrFrame[1] = 0.5f;
        this.LoginFrame = 0;
        this.LogoFrame = 0;
        EndNotice = false;
        TitleState = MenuInfo.TITLE_LOGO_PUBLISHER;
        GameMain.GameState = GameMain.PLAY_TITLE;
    }

    /**
     * Pushes a new toast to the front of the stack. The copies run from the oldest slot forward (2
     * into 3, 1 into 2, 0 into 1), so each slot is read before it is overwritten, and the old slot
     * 3 is dropped.
     */
    public static void InsertToast(String ment, int color) {
        int addY = 0;
        ToastData.Copy(toast[3], toast[2]);
        ToastData.Copy(toast[2], toast[1]);
        ToastData.Copy(toast[1], toast[0]);
        // Each toast that moved down a slot gains 42 px in plusY, which keeps it where it was on
        // screen while its base row rises by 42. For example, an old slot-0 toast at y 84 becomes
        // slot 1 with base 42 and plusY 42, still at 84, then eases up to 42. The new toast starts
        // 42 lower only when an older one was showing.
        if (toast[1].isOn) {
            toast[1].plusY += 42.0f;
            addY = 0 + 42;
        }
        if (toast[2].isOn) {
            toast[2].plusY += 42.0f;
        }
        if (toast[3].isOn) {
            toast[3].plusY += 42.0f;
        }
        toast[0].ment = ment;
        // Type 4 toasts stay for 1200 frames and every other type for 240. InsertToastSetTime
        // overrides this value afterwards.
        if (color == 4)
            toast[0].delay = 60 * 20;
        else
            toast[0].delay = 240;
        toast[0].isOn = true;
        toast[0].type = color;
        toast[0].plusY = addY;
    }

    /**
     * Inserts the toast normally, then replaces the lifetime that InsertToast chose.
     */
    public static void InsertToastSetTime(String ment, int color, int delay) {
        InsertToast(ment, color);
        toast[0].delay = delay;
    }

    public static void textAction(int pNum, String rString) {

    }

    /**
     * Draws the toast stack once per frame and ages it. The loop runs from slot 3 down to 0, so
     * the newest toast is drawn last, on top.
     */
    public void DrawToastPopup() {
        // The backing strip is sprite 56 stretched to 20 times its width and centered
        // horizontally.
        float wid = (float) (GameMain.CommonImg.si[56].wid * 20);
        float x = (((float) WIDTH) - wid) / 2.0f;
        for (int index = 3; index >= 0; index--) {
            if (toast[index].isOn) {
                // Slot 0 sits at y 84 and each older slot 42 px higher; plusY adds the pending
                // slide offset.
                float y = ((float) (84 - (index * 42))) + toast[index].plusY;
                // Fade-out during the last 60 frames: alpha is delay/60, so a delay of 30 draws at
                // 0.5. The color is reset to opaque after the text so later draws are not tinted.
                if (toast[index].delay < 60) {
                    float alpha = ((float) toast[index].delay) * 1.0f / 60.0f;
                    ImageProcess.SetGLColor(alpha, alpha, alpha, alpha);
                }
                this.im.DrawImgS(GameMain.CommonImg, 56, x, y, wid, (float) GameMain.CommonImg.si[56].hei);
                // Types 0 to 4 pick fixed text colors, and any other type falls through to the
                // last color.
                if (toast[index].type == 0) {
                    this.fm.SetFont(2, 21, 255, 255, 255, 255);
                } else if (toast[index].type == 1) {
                    this.fm.SetFont(2, 21, 255, 150, 0, 255);
                } else if (toast[index].type == 2) {
                    this.fm.SetFont(2, 21, 255, 240, 0, 255);
                } else if (toast[index].type == 3) {
                    this.fm.SetFont(2, 21, 255, 144, 0, 255);
                } else if (toast[index].type == 4) {
                    this.fm.SetFont(2, 21, 0, 255, 234, 255);
                } else {
                    this.fm.SetFont(2, 21, 12, 255, 0, 255);
                }
                this.fm.DrawStr(toast[index].ment, (float) (WIDTH / 2), 22.0f + y, -1, 20);
                if (toast[index].delay < 60) {
                    ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
                }
                ToastData toastData = toast[index];
                // Lifetime goes down by one per drawn frame, and the toast is switched off once it
                // reaches 0.
                toastData.delay--;
                if (toast[index].delay <= 0) {
                    toast[index].isOn = false;
                }
                // plusY shrinks by a tenth each frame, for example 42, 37.8, 34.02, which gives an
                // ease-out slide toward the base row.
                if (toast[index].plusY > 0.0f) {
                    toast[index].plusY -= toast[index].plusY / 10.0f;
                }
            }
        }
    }

    /**
     * Prepares the title screen and picks the first title state. The KR country build loads its
     * own title art and splash.
     */
    public void LoadTitle() {
        if (BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.KR) {
            this.TitleStrFXG = this.im.LoadFXGStack(BaseActivity.getResourceID("raw.title_kakao"));

            LoginDefaultImg = this.im.LoadImgStack(BaseActivity.getResourceID("raw.login_default"));
            this.KakaoLogo = this.im.LoadFXGStack(BaseActivity.getResourceID("raw.kakaosplash"));
        }
        // The menu clear color is set only when no option animation is loaded.
        if (this.TitleOptFXG == null) {
            GLES11.glClearColor(MenuInfo.MenuBackColor[0], MenuInfo.MenuBackColor[1], MenuInfo.MenuBackColor[2], MenuInfo.MenuBackColor[3]);
        }
        // The permission step is entered only when both the target SDK and the device are at API
        // 23 or above, the level where Android asks for runtime permissions. Otherwise the title
        // starts at the publisher logo.
        if (BaseActivity.TagetSDK < 23 || Build.VERSION.SDK_INT < 23) {
            TitleState = MenuInfo.TITLE_LOGO_PUBLISHER;
        } else {
            TitleState = MenuInfo.TITLE_PERMISSION;
        }
        this.TitleFrame = 0;
        this.TitleTouchStrFrame[0] = 0.0f;
        this.TitleTouchStrFrame[1] = 0.5f;
        GameMain.GameState = GameMain.PLAY_TITLE;
        this.LoginFrame = 0;
        this.LogoFrame = 0;
        EndNotice = false;
    }

    /**
     * Passes the touch and the current title state to the permission interface. Nothing happens
     * when the main class or the interface is missing.
     */
    public void TitleTouch(TouchData touch) {
        if (gMain.MainClass != null && gMain.MainClass.mPermissionInterface != null) {
            gMain.MainClass.mPermissionInterface.TitleTouch(touch, TitleState);
        }
    }

    public abstract void DrawTitle();

    /**
     * Frees the title art and the default login image, and also the splash logo when it was
     * loaded. The logo reference is nulled so a second call skips it.
     */
    protected void DeleteTitle() {
        ImageLoader.DeleteFXG(this.TitleStrFXG);

        ImageLoader.DeleteImgStack(this.LoginDefaultImg);
        if (this.KakaoLogo != null) {
            ImageLoader.DeleteFXG(this.KakaoLogo);
            this.KakaoLogo = null;
        }
    }

    /**
     * Builds the animated login text by appending the Menu.0 string once for every 60 frames of
     * LoginFrame. The counter wraps at 300, so 0 to 4 copies appear, each held for 60 frames; at
     * LoginFrame 130, two copies are appended.
     */
    protected String CheckLoginFrame(String str) {
        for (int index = 0; index < this.LoginFrame / 60; index++) {
            str = str + Messages.getString("Menu.0");
        }
        this.LoginFrame = (this.LoginFrame + 1) % 300;
        return str;
    }

    /**
     * Renders every agreement line into its own ImgStack once and works out the scroll limits for
     * both pages. DeleteAgree must be called later to free these images.
     */
    protected void SetAgreePage() {
        this.AgreeScroll = (float[][]) Array.newInstance(Float.TYPE, 2, 3);
        this.AgreeScroll[0][0] = 0.0f;
        this.AgreeScroll[0][1] = 0.0f;
        this.AgreeScroll[0][2] = 0.0f;
        this.AgreeScroll[1][0] = 0.0f;
        this.AgreeScroll[1][1] = 0.0f;
        this.AgreeScroll[1][2] = 0.0f;
        // The font face is set before the lines are rendered, so every line image uses face 2.
        FontManager.SetFontface(2);
        this.Agree0_MentImg = new ImgStack[AgreeMent.Agree0.length];
        this.Agree1_MentImg = new ImgStack[AgreeMent.Agree1.length];
        // Subtracting each line height gives minus the total text height. Adding 389 then makes
        // [1] the offset at which the last line reaches the bottom of the 389 px view. For
        // example, 1000 px of text gives a lowest offset of -611.
        for (int index = 0; index < AgreeMent.Agree0.length; index++) {
            this.Agree0_MentImg[index] = new ImgStack();
            this.fm.GetImgStackByString(this.Agree0_MentImg[index], AgreeMent.Agree0[index], 0);
            this.AgreeScroll[0][1] -= this.Agree0_MentImg[index].si[0].hei;
        }
        this.AgreeScroll[0][1] += 389.0f;
        for (int index = 0; index < AgreeMent.Agree1.length; index++) {
            this.Agree1_MentImg[index] = new ImgStack();
            this.fm.GetImgStackByString(this.Agree1_MentImg[index], AgreeMent.Agree1[index], 0);
            this.AgreeScroll[1][1] -= this.Agree1_MentImg[index].si[0].hei;
        }
        this.AgreeScroll[1][1] += 389.0f;
        // Both agreement boxes start unchecked on each visit.
        this.CheckAgree = new boolean[2];
        this.CheckAgree[1] = false;
        this.CheckAgree[0] = false;
    }

    /**
     * Frees the line images and clears all agreement state. SetAgreePage must have run first,
     * because the loops index the image arrays without null checks.
     */
    public void DeleteAgree() {
        for (int index = 0; index < AgreeMent.Agree0.length; index++) {
            ImageLoader.DeleteImgStack(this.Agree0_MentImg[index]);
        }
        this.Agree0_MentImg = null;
        for (int index = 0; index < AgreeMent.Agree1.length; index++) {
            ImageLoader.DeleteImgStack(this.Agree1_MentImg[index]);
        }
        this.Agree1_MentImg = null;
        this.CheckAgree = null;
        this.AgreeScroll = (float[][]) null;
    }

    /**
     * Draws one agreement page inside a 470 by 397 clip and then applies any pending scroll.
     */
    protected void DrawUserAgreeBox(ImgStack[] img, float[] scroll, float x) {
        this.im.SetClip((int) x, 145, 470, 397);
        // The first line is drawn at 148 plus the scroll offset, which is 0 or negative, so
        // scrolling moves the text up.
        float y = scroll[0] + 148.0f;
        for (int index = 0; index < img.length; index++) {
            if (img[index].si[0].hei + 148 >= 145) {
                // Lines are drawn one under another, and drawing stops at the first line that
                // would start at or below y 545.
                if (y >= 545.0f) {
                    break;
                }
                this.im.DrawImgS(img[index], 0, x, y);
                y += (float) img[index].si[0].hei;
            }
        }
        this.im.FreeClip();
        // The pending scroll is applied one sixth at a time: 60 pending moves the page 10 and
        // leaves 50. The offset is then clamped to the range from [1] up to 0.
        if (scroll[2] != 0.0f) {
            float plus = scroll[2] / 6.0f;
            scroll[0] = scroll[0] + plus;
            scroll[2] = scroll[2] - plus;
            if (scroll[0] > 0.0f) {
                scroll[0] = 0.0f;
            } else if (scroll[0] < scroll[1]) {
                scroll[0] = scroll[1];
            }
        }
    }

    /**
     * Opens the name input with the name prompt and name filter.
     */
    public void SetNameBox() {
        GameMain.NameBoxString = Messages.getString("Menu.32");
        gMain.NameBox.setFilters(gMain.nameFilter);
        gMain.setNameBoxVisible(true);
    }

    /**
     * Prepares the input for a coupon code. The box itself is shown by DrawGetCupon on its next
     * draw, and isCuponPopup makes MenuLoop draw the coupon popup and MenuTouch handle only its
     * two buttons.
     */
    public void SetCuponBox() {
        GameMain.NameBoxString = Messages.getString("Menu.33");
        gMain.NameBox.setFilters(gMain.cuponFilter);
        // Tells MenuLoop to draw the coupon popup and tells MenuTouch to send touches only to the
        // coupon buttons.
        this.isCuponPopup = true;
        gMain.NameBox.setPrivateImeOptions(Messages.getString("Menu.34"));
    }

    public void DeSetNameBox() {
        gMain.setNameBoxVisible(false);
    }

    /**
     * Draws the name entry dialog over a half-transparent black layer. The dialog is 474 px wide
     * and centered, so it starts at x 363.
     */
    protected void DrawGetNameBox() {
        float boxX = (float) ((WIDTH - 474) / 2);
        this.im.SetColor(0.0f, 0.0f, 0.0f, 0.5f);
        this.im.FillRect(0.0f, 0.0f, (float) WIDTH, (float) HEIGHT);
        this.im.DrawImgS(GameMain.CommonImg, 1, boxX, 243.0f, 474.0f, 294.0f);
        // From API 14 a white field is drawn where the input box sits and the hint text goes below
        // it; older devices get the hint higher up with no field.
        if (Build.VERSION.SDK_INT >= 14) {
            this.im.SetColor(1.0f, 1.0f, 1.0f, 1.0f);
            this.im.FillRect(450.0f, 290.0f, 295.0f, 47.0f);
            this.fm.SetFont(2, 20, 255, 247, 207, 255);
            this.fm.SetStrokeColor(57, 44, 30, 255);
            this.fm.DrawStrSize(Messages.getString("Menu.35"), (float) (WIDTH / 2), 365.0f, 20, -2, 1.0f, 1.0f);
            this.fm.SetStrokeColor(57, 44, 30, 255);
            this.fm.DrawStrSize(Messages.getString("Menu.36"), (float) (WIDTH / 2), 387.0f, 20, -2, 1.0f, 1.0f);
        } else {
            this.fm.SetFont(2, 20, 255, 247, 207, 255);
            this.fm.SetStrokeColor(57, 44, 30, 255);
            this.fm.DrawStrSize(Messages.getString("Menu.37"), (float) (WIDTH / 2), 285.0f, 20, -2, 1.0f, 1.0f);
            this.fm.SetStrokeColor(57, 44, 30, 255);
            this.fm.DrawStrSize(Messages.getString("Menu.38"), (float) (WIDTH / 2), 307.0f, 20, -2, 1.0f, 1.0f);
        }
        this.fm.SetFont(1, 40, 255, 255, 255, 255);
        float x = (float) ((WIDTH - GameMain.CommonImg.si[10].wid) / 2);
        // Button id 30050 is the confirm button. ButtonAction runs after the draw so a button
        // released this frame is handled at once.
        this.mUI.DrawButton(GameMain.CommonImg, 10, x, 441.0f, 30050, 0);
        this.fm.SetStrokeColor(0, 0, 0, 255);
        this.fm.DrawStrSize(Messages.getString("Menu.39"), this.mUI.btx + (this.mUI.btw / 2.0f), this.mUI.bty + (this.mUI.bth / 2.0f), 20, -2, this.mUI.btsize, this.mUI.btsize);
        // Must come after DrawButton, which stores the button geometry used by the label and the
        // action.
        this.mUI.ButtonAction();
    }

    /**
     * Draws the coupon popup each frame and submits the code once input is finished.
     */
    private void DrawGetCupon() {
        this.im.SetColor(0.0f, 0.0f, 0.0f, 0.5f);
        this.im.FillRect(0.0f, 0.0f, (float) WIDTH, (float) HEIGHT);
        this.im.DrawImgS(GameMain.CommonImg, 1, (float) ((WIDTH - GameMain.CommonImg.si[1].wid) / 2), 177.0f);
        if (Build.VERSION.SDK_INT >= 14) {
            this.fm.SetFont(1, 40, 234, 209, 44, 255);
            this.fm.SetStrokeColor(0, 0, 0, 255);
            this.fm.DrawStr(Messages.getString("Menu.40"), (float) (WIDTH / 2), 238.0f, -4, 20);
            this.im.SetColor(1.0f, 1.0f, 1.0f, 1.0f);
            this.im.FillRect(450.0f, 290.0f, 295.0f, 47.0f);
            this.fm.SetFont(2, 20, 216, 255, 0, 255);
            this.fm.SetStrokeColor(57, 44, 30, 255);
            this.fm.DrawStrSize(Messages.getString("Menu.41"), (float) (WIDTH / 2), 377.0f, 20, -2, 1.0f, 1.0f);
        } else {
            this.fm.SetFont(1, 40, 234, 209, 44, 255);
            this.fm.SetStrokeColor(0, 0, 0, 255);
            this.fm.DrawStr(Messages.getString("Menu.42"), (float) (WIDTH / 2), 238.0f, -4, 20);
            this.fm.SetFont(2, 20, 216, 255, 0, 255);
            this.fm.SetStrokeColor(57, 44, 30, 255);
            this.fm.DrawStrSize(Messages.getString("Menu.43"), (float) (WIDTH / 2), 287.0f, 20, -2, 1.0f, 1.0f);
        }
        this.fm.SetFont(1, 40, 255, 255, 255, 255);
        // The ids 30060 at x 347 and 30061 at x 607 must match the CheckButton calls MenuTouch
        // makes while isCuponPopup is set.
        this.mUI.DrawButton(GameMain.CommonImg, 10, 347.0f, 441.0f, 30060, 0);
        this.fm.SetStrokeColor(0, 0, 0, 255);
        this.fm.DrawStrSize(Messages.getString("Menu.44"), this.mUI.btx + (this.mUI.btw / 2.0f), this.mUI.bty + (this.mUI.bth / 2.0f), 20, -2, this.mUI.btsize, this.mUI.btsize);
        this.mUI.DrawButton(GameMain.CommonImg, 10, 607.0f, 441.0f, 30061, 0);
        this.fm.SetStrokeColor(0, 0, 0, 255);
        this.fm.DrawStrSize(Messages.getString("Menu.45"), this.mUI.btx + (this.mUI.btw / 2.0f), this.mUI.bty + (this.mUI.bth / 2.0f), 20, -2, this.mUI.btsize, this.mUI.btsize);
        this.mUI.ButtonAction();
        // State 2 means the input box has finished. A non-empty string is sent as a coupon, an
        // empty one gives a type 1 toast, and the state goes back to 0 either way.
        if (GameMain.GettingNickNameState == 2) {
            if (GameMain.NameBoxString.length() > 0) {
                MainNetwork.SEND_EventCoupon(GameMain.NameBoxString);
            } else {
                InsertToast(Messages.getString("Menu.46"), 1);
            }
            GameMain.GettingNickNameState = 0;
        } else if (!gMain.NameBox.isShown()) {
            gMain.setNameBoxVisible(true);
        }
    }

    /**
     * Walks the ten event popup slots from NoticeNum + add and opens the first one that may be
     * shown today, deleting slots that no longer apply.
     */
    public void CheckNoticePopup(int add) {
        boolean menu = false;
        // add is 1 when moving past the popup that just closed and 0 for a fresh check; NoticeNum
        // 3 with add 1 starts the walk at slot 4.
        NoticeNum += add;
        while (true) {
            if (NoticeNum >= 10) {
                break;
            } else if (GameMain.EPop[NoticeNum].showLimitTime >= System.currentTimeMillis()) {
                if (GameMain.EPop[NoticeNum].showType == NoticeCheckType) {
                    // A live slot is deleted when its condition is already met: term 1 once the
                    // invite count reaches 40, term 2 when the last purchase was this month, term
                    // 3 when purchaseEventCheck is nonzero. Any term above 3 is always deleted,
                    // and term 0 never is.
                    if (GameMain.EPop[NoticeNum].showTerm != 0 && ((GameMain.EPop[NoticeNum].showTerm != 1 || GameMain.mydata.TotalInviteCount >= 40) && ((GameMain.EPop[NoticeNum].showTerm != 2 || GameMain.mydata.NowMonth == GameMain.mydata.LastPurchaseMonth) && (GameMain.EPop[NoticeNum].showTerm != 3 || GameMain.mydata.purchaseEventCheck != 0)))) {
                        EventPopup.Delete(GameMain.EPop[NoticeNum]);
                    } else if (GameMain.popOpt[NoticeNum] != Calendar.getInstance().get(5)) {
                        EndNotice = false;
                        this.pop.Choice = NoticeNum;
                        SetPopup(50);
                        menu = true;
                        break;
                    } else {
                        EventPopup.Delete(GameMain.EPop[NoticeNum]);
                    }
                }
            } else if (GameMain.EPop[NoticeNum].showLimitTime >= 0) {
                EventPopup.Delete(GameMain.EPop[NoticeNum]);
            }
            NoticeNum++;
        }
        // EndNotice marks that the walk ended without opening a popup.
        if (!menu) {
            EndNotice = true;
        }
        // The walk can end at 10, so the index is pulled back to 9 to stay valid for later EPop
        // lookups.
        if (NoticeNum >= 10) {
            NoticeNum = 9;
        }
    }

    /**
     * Draws the server event booster badge with its remaining time. In touch mode it is drawn as
     * button 900.
     */
    public void DrawEventBooster(float x, float y, boolean touch) {
        // A negative event type means no event is running, and only the placeholder button from
        // MapImg sprite 88 is drawn, in touch mode only.
        if (GameMain.ServerEventType < 0) {
            if (touch) {
                this.mUI.DrawButton(Map.MapImg, 88, x, y, 900, 0);
            }
            return;
        }
        this.fm.SetFont(2, 15, 255, 240, 0, 255);
        this.fm.SetStrokeColor(0, 0, 0, 255);
        // The time left is the booster end time minus the current server time, formatted by
        // Utils.GetTime_String.
        String ment = String.format(Messages.getString("Menu.47"), new Object[] {Utils.GetTime_String(GameMain.ServerEventBooster - GameMain.ServerTime)});
        // In touch mode the text offset (60, 103) is scaled by the button's press size so the
        // label follows the button's pressed size.
        if (touch) {
            this.mUI.DrawButton(GameMain.CommonImg, GameMain.ServerEventType + 61, x, y, 900, 0);
            this.fm.DrawStrSize(ment, this.mUI.btx + (this.mUI.btsize * 60.0f), this.mUI.bty + (this.mUI.btsize * 103.0f), 20, -2, this.mUI.btsize, this.mUI.btsize);
            return;
        }
        this.im.DrawImgS(GameMain.CommonImg, GameMain.ServerEventType + 61, x, y);
        this.fm.DrawStr(ment, 60.0f + x, 103.0f + y, -2, 20);
    }

    /**
     * Runs once from the pending chain in MenuLoop. It clears its own flag and then starts at most
     * one follow-up tutorial or sub-mission check, picked by tutorial bits and progress.
     */
    private void CheckTutorials() {
        this.FirstTimeTutorialCheck = false;
        // Called on every run, before the branch chain picks a tutorial.
        gMain.PlayTutorial(0, 0, 0);
        // The branches are tested top to bottom and only the first match acts. For example, King
        // level 2 with bit 3 clear only sets CheckSubMission, whatever the stage progress. Setting
        // CheckSubMission makes MenuLoop run CheckSubMissionClear once nothing else is on screen.
        if (!Utils.GetIntBit(GameMain.mydata.Tutorial, 3) && GameMain.mydata.King_Level[0] >= 2) {
            this.map.CheckSubMission = true;
        } else if (GameMain.mydata.MaxStageClear[0] == 1 && !Utils.GetIntBit(GameMain.mydata.Tutorial, 21)) {
            this.map.CheckSubMission = true;
        } else if (GameMain.mydata.MaxStageClear[0] >= 21 && !Utils.GetIntBit(GameMain.mydata.Tutorial, 15)) {
            gMain.PlayTutorial(15, 13, 0);
            this.map.CheckSubMission = true;
        } else if (!Utils.GetIntBit(GameMain.mydata.Tutorial, 5) && GameMain.mydata.MaxStageClear[0] >= 4) {
            gMain.PlayTutorial(5, 0, 2);
            this.map.CheckSubMission = true;
        } else if (!Utils.GetIntBit(GameMain.mydata.Tutorial, 7) && GameMain.mydata.MaxStageClear[0] >= 7) {
            this.map.CheckSubMission = true;
        } else if (!Utils.GetIntBit(GameMain.mydata.Tutorial, 9) && GameMain.mydata.MaxStageClear[0] >= 10) {
            gMain.PlayTutorial(9, -1, 2);
        } else if (!Utils.GetIntBit(GameMain.mydata.Tutorial, 11) && GameMain.mydata.MaxStageClear[0] >= 14) {
            gMain.PlayTutorial(11, 17, 0);
        } else if (GameMain.mydata.MaxStageClear[0] >= 21 && !Utils.GetIntBit(GameMain.mydata.Tutorial, 15)) {
            gMain.PlayTutorial(15, 13, 0);
        } else if (GameMain.mydata.MaxStageClear[0] >= 28 && !Utils.GetIntBit(GameMain.mydata.Tutorial, 17)) {
            gMain.PlayTutorial(17, 15, 0);
        }
    }

    /**
     * Loads the menu UI, popups, map and sounds, and resets every per-session menu flag.
     */
    public void MenuImgLoad(int setOption) {
        this.mUI.LoadMenuUI();
        this.pop.LoadPopup();
        this.subpop.LoadSubPopup();
        // ChangeMenuState(0) is not 100 or 102, so the general branch runs: it closes a map left
        // open and sets MenuState to 0.
        ChangeMenuState(0);
        MapOpenState = 0;
        this.map.LoadMap(setOption);
        LoadMenuSound();
        // Clearing the start flags keeps a request left over from an earlier session from
        // launching a mode on the first menu frame.
        MenuPause = false;
        PVPStart = false;
        PVPFriendStart = false;
        ThiefStart = false;
        RaidStart = false;
        WarStart = false;
        HistoryStart = false;
        chatX = 0.0f;
        chatOpenState = 0;
        isChatTouch = false;
        chatMode = 0;
        chatString = Messages.getString("Menu.48");
        chatCursorFrame = 0;
        GuildAction.setGuildChatScroll();
    }

    /**
     * Queues the 35 menu sound effects, with file names made by formatting Menu.49 with each index
     * 0 to 34. The non-CDN loader is used when CN_100_MEGABYTE_VERSION is set.
     */
    private void LoadMenuSound() {
        for (int index = 0; index < 35; index++) {
            String resName = String.format(Messages.getString("Menu.49"), new Object[] {Integer.valueOf(index)});
            if (VER_CONFIG.CN_100_MEGABYTE_VERSION) {
                GameMain.InsertLoadingEffSndNoCDN(resName, index);
            } else {
                GameMain.InsertLoadingEffSnd(resName, index);
            }
        }
        // Background music is queued only when TITLE_VIDEO is off and an earlier call has already
        // set the flag. Otherwise the call only sets the flag. The snow event uses the carol
        // track; otherwise the name is Menu.50 plus a suffix from Utils.rand(2).
        if (!VER_CONFIG.TITLE_VIDEO && this.isFirstLoadMenuSound) {
            String menuBGMName;
            if (GameMain.EVENT_SNOW) {
                menuBGMName = "carol";
            } else {
                menuBGMName = Messages.getString("Menu.50") + Utils.rand(2);
            }
            GameMain.InsertLoadingBackSnd(menuBGMName);
        } else {
            this.isFirstLoadMenuSound = true;
        }
    }

    /**
     * Frees the menu UI, popups and map, and also stops and deletes every sound.
     */
    public void DeleteImg() {
        this.mUI.DeleteMenuUI();
        this.pop.DeletePopup();
        this.subpop.DeleteSubPopup();
        this.map.DeleteMap();
        Sound.DeleteAllSound();
    }

    /**
     * Switches menu screens. 100 opens the map, 102 returns to the main screen, and any other
     * value is a normal menu state that also closes the map first if it is open.
     */
    public void ChangeMenuState(int nextState) {
        if (this.mUI.isShop) {
            this.mUI.isShop = false;
        }
        this.mUI.Enable_HelpText = false;
        this.mUI.helpTextDisplayTime = 0;
        // Both guild search views are hidden before the map opens.
        if (nextState == 100) {
            gMain.setGuildFindVisible(false, true);
            gMain.setGuildFindVisible(false, false);
            System.gc();
            this.map.InitSweepEnemyPosition();
            this.BeforeMapState = this.MenuState;
            this.map.MapChoice = -1;
            if (GameMain.mydata.Tutorial == 19) {
                this.map.UnlockFrame = 0;
            }
            // Opt[3] == 0 opens the map at once at page x -75. Otherwise the open is animated: the
            // page starts at 1275, off the right edge, and scrollX is pushed 200 ahead while
            // mapOpenScroll is set to -200, which MenuLoop then drains back over the following
            // frames.
            if (GameMain.mydata.Opt[3] == 0) {
                this.map.MapPageX = -75.0f;
                this.MenuState = MenuInfo.MS_MAP;
            } else {
                // MenuState is not changed here in the animated case. MapOpenState 100 makes
                // MenuLoop draw and drive the map while it slides.
                MapOpenState = nextState;
                this.map.MapPageX = 1275.0f;
                this.map.scrollX += 200.0f;
                this.map.mapOpenScroll = -200.0f;
            }

            // Tutorial 1 is requested on every map open.
            gMain.PlayTutorial(1, 2, 0);
        } else if (nextState == 102) {
            System.gc();
            this.MenuState = MenuInfo.MS_MAIN;
            this.mUI.StateChangeX = 0.0f;
            this.mUI.LastState = 0;
            if (GameMain.mydata.Opt[3] == 0) {
                this.map.MapPageX = -75.0f;
            } else {
                if (MapOpenState == 100) {
                    // While it is still opening, the page mirrors around WIDTH instead of jumping,
                    // so the close starts from the current spot.
                    this.map.MapPageX = ((float) WIDTH) - this.map.MapPageX;
                } else {
                    this.map.MapPageX = 1275.0f;
                }
                MapOpenState = nextState;
            }
        } else {
            // A normal state change while the map is opening reverses the slide with the same
            // mirror, for example page x 300 becomes 900. When the map is fully open it is closed
            // instantly or animated, depending on Opt[3].
            if (MapOpenState == 100) {
                MapOpenState = 102;
                this.map.MapPageX = ((float) WIDTH) - this.map.MapPageX;
            } else if (this.MenuState == MenuInfo.MS_MAP) {
                if (GameMain.mydata.Opt[3] == 0) {
                    this.map.MapPageX = -75.0f;
                } else {
                    MapOpenState = 102;
                    this.map.MapPageX = 1275.0f;
                }
            }
            if (this.map.ChangeChapterState == 1) {
                this.map.ChangeChapterX = 0.0f;
                this.map.ChangeChapterState = 2;
            }
            // ChangeStateSet gets the old MenuState, so it has to run before MenuState is
            // overwritten.
            this.mUI.ChangeStateSet(nextState, this.MenuState);
            this.MenuState = nextState;
        }
    }

    public void SetPopup(int state) {
        this.pop.SetPopup(state);
    }

    public void SetSubPopup(int state) {
        this.subpop.SetSub(state);
    }

    /**
     * Draws a speech bubble whose width fits the text, scaled by angle around the point (x, y -
     * 5). The bubble is centered on x and its bottom edge sits at that point.
     */
    public void DrawTalkBox(int menuMain, float x, float y, String str, float angle) {
        float y2 = y - 5.0f;
        float wid = (float) GameMain.CommonImg.si[menuMain].wid;
        float hei = (float) GameMain.CommonImg.si[menuMain].hei;
        if (BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.CN && str.length() >= 4) {
            str.length();
        }
        // JP builds use a 26 pt font instead of 30.
        if (BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP) {
            this.fm.SetFont(1, 26, 57, 46, 21, 255);
        } else {
            this.fm.SetFont(1, 30, 57, 46, 21, 255);
        }
        // The bubble width is the text width plus 30 px of padding. With 200 px of text and angle
        // 0.5, the bubble is 115 px wide and starts 57.5 px left of x.
        float w = 30.0f + this.fm.GetFontWidGab(str, 1, FontManager.FontSize, -3);
        this.im.DrawImgS(GameMain.CommonImg, menuMain, x - (((w / 2.0f) * angle)), y2 - (hei * angle), w * angle, hei * angle);
        this.fm.DrawStrSize(str, x, (29.0f * angle) + y2 - (hei * angle), 20, -3, angle, angle);
    }

    /**
     * Runs the stored encode checks before PVP and raid starts. The first failure sets error 700
     * and returns false. An empty inventory passes the general and item checks, but the soldier
     * check still needs a positive stored code.
     */
    private boolean checkGeneralInven() {
        // flagged only when every general in the inventory carries the same Encode
        boolean sameGeneral = false;
        if (GameMain.mydata.gInven.size() > 1) {
            sameGeneral = true;
            for (int index = 0; index < GameMain.mydata.gInven.size() - 1; index++) {
                if (GameMain.mydata.gInven.get(index).Encode != GameMain.mydata.gInven.get(index + 1).Encode) {
                    sameGeneral = false;
                    break;
                }
            }
        }
        // All generals sharing one Encode fails at once. This can only happen with at least two
        // generals.
        if (sameGeneral) {
            GameMain.SetError(700);
            return false;
        }
        // Each general and then each item must pass its own encode check.
        for (int index2 = 0; index2 < GameMain.mydata.gInven.size(); index2++) {
            if (!GeneralInven.checkGeneralEncode(GameMain.mydata.gInven.get(index2))) {
                GameMain.SetError(700);
                return false;
            }
        }
        for (int index3 = 0; index3 < GameMain.mydata.items.size(); index3++) {
            if (!ItemInven.checkItemEncode(GameMain.mydata.items.get(index3))) {
                GameMain.SetError(700);
                return false;
            }
        }
        // The stored soldier code must be positive and equal SetEncode3 of the three soldier
        // levels, and the PVP slot code must match the three slot levels.
        if (GameMain.SoldierEncodeData <= 0 || GameMain.SoldierEncodeData != NativeUtils.SetEncode3(GameMain.mydata.Soldier_Level[0][0], GameMain.mydata.Soldier_Level[0][1], GameMain.mydata.Soldier_Level[0][2])) {
            GameMain.SetError(700);
            return false;
        } else if (GameMain.PVPSlotEncodeData != NativeUtils.SetEncode3(GameMain.mydata.pvp_slotLevel[0], GameMain.mydata.pvp_slotLevel[1], GameMain.mydata.pvp_slotLevel[2])) {
            GameMain.SetError(700);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Draws one general portrait with its grade mark and name at a 75 by 74 size.
     */
    private void DrawGeneralBox(float x, float y, int gNum) {
        // gNum packs grade*1000 + general number. For 2035: grade 2, general 35, icon page 35/28 =
        // 1, and column (35 % 28) * 6 = 42, plus FDANum.
        int generalNum = gNum % 1000;
        GeneralData gData = GameMain.GData[gNum / 1000][generalNum];
        // Each icon page holds 28 generals with six consecutive sprite entries each, and FDANum
        // picks the entry within a general's six.
        int iconPage = generalNum / 28;
        int icoX = gData.FDANum + ((generalNum % 28) * 6);
        this.im.DrawImgS(GameMain.GeneralIcon[iconPage], icoX, x, y, 75.0f, 74.0f);
        this.im.DrawImgS(GameMain.GradeMark, gNum / 1000, x + 1.0f, y + 2.0f, 32.0f, 29.0f);
        this.fm.SetFont(2, 12, 255, 255, 255, 255);
        this.fm.SetStrokeColor(0, 0, 0, 255);
        this.fm.DrawStr(gData.Name, 36.0f + x, 62.0f + y, -1, 20);
    }

    /**
     * Draws chat entry num at y and returns the y of the next entry, which is y plus the entry's
     * height.
     */
    private float DrawGuildChatBox(float x, float y, int num) {
        GChat gChat = GuildAction.gChat[num];
        float y2 = y + 5.0f;
        // Entries that end at or above y 150 or start at or below 620 are not drawn, but the same
        // next y is still returned so the layout and the stored row positions stay aligned.
        if (gChat.hei + y2 <= 150.0f || y2 >= 620.0f) {
            return y2 + gChat.hei + -5.0f;
        }
        // Own messages, system entries (userIdx -1) and other members get three different name
        // colors.
        if (gChat.userIdx == GameMain.mydata.userIdx) {
            this.fm.SetFont(2, 19, 0, 192, 247, 255);
        } else if (gChat.userIdx == -1) {
            this.fm.SetFont(2, 19, 180, 180, 180, 255);
        } else {
            this.fm.SetFont(2, 19, 255, 210, 0, 255);
        }
        // A PVP tier icon, when present, pushes the name 41 px to the right.
        if (gChat.pvpTier >= 0) {
            this.im.DrawImgS(this.mUI.PVPTierImg, gChat.pvpTier, 33.0f + x, y2, 34.0f, 31.0f);
            this.fm.DrawStr(gChat.nickName, 74.0f + x, 8.0f + y2, -1, 0);
        } else {
            this.fm.DrawStr(gChat.nickName, 33.0f + x, 8.0f + y2, -1, 0);
        }
        // The push code picks the body text and its color. Join, leave, kick and option-change
        // entries use fixed message strings, and leave and kick entries for this player include
        // the guild name.
        switch (gChat.code) {
            case GuildAction.GPUSH_CODE_JOIN:
                this.fm.SetFont(2, 17, 0, 255, 240, 255);
                this.fm.DrawStrWid(Messages.getString("Menu.51"), 38.0f + x, 35.0f + y2, -1, 0, 320);
                break;
            case GuildAction.GPUSH_CODE_OUT:
                this.fm.SetFont(2, 17, 255, 0, 0, 255);
                if (gChat.userIdx == GameMain.mydata.userIdx) {
                    this.fm.DrawStrWid(String.format(Messages.getString("Menu.53"), new Object[] {gChat.guildName}), 38.0f + x, 35.0f + y2, -1, 0, 320);
                    break;
                } else {
                    this.fm.DrawStrWid(Messages.getString("Menu.54"), 38.0f + x, 35.0f + y2, -1, 0, 320);
                    break;
                }
            case GuildAction.GPUSH_CODE_KICK:
                this.fm.SetFont(2, 17, 255, 0, 0, 255);
                if (gChat.userIdx == GameMain.mydata.userIdx) {
                    this.fm.DrawStrWid(String.format(Messages.getString("Menu.56"), new Object[] {gChat.guildName}), 38.0f + x, 35.0f + y2, -1, 0, 320);
                    break;
                } else {
                    this.fm.DrawStrWid(Messages.getString("Menu.57"), 38.0f + x, 35.0f + y2, -1, 0, 320);
                    break;
                }
            case GuildAction.GPUSH_CODE_OPT_CHANGE:
                this.fm.SetFont(2, 17, 246, 163, 32, 255);
                this.fm.DrawStrWid(Messages.getString("Menu.58"), 38.0f + x, 35.0f + y2, -1, 0, 320);
                break;
            // Invite entries get two buttons with ids 340000 + num*10 + 1 and + 2. getChatButtons
            // and chatTouch rebuild the same codes for touch hit-tests.
            case GuildAction.GPUSH_CODE_INVITE:
                this.fm.SetFont(2, 17, 0, 255, 240, 255);
                this.fm.DrawStrWid(String.format(Messages.getString("Menu.60"), new Object[] {gChat.guildName}), 38.0f + x, 35.0f + y2, -1, 0, 320);
                this.mUI.DrawButton(MenuUI.GuildMenuImg, 45, x + 33.0f, y2 + 65.0f, 340000 + (num * 10) + 1, 0);
                this.mUI.DrawButton(MenuUI.GuildMenuImg, 46, 146.0f + x, 65.0f + y2, 340000 + (num * 10) + 2, 0);
                break;
            // Boast entries show six general boxes spaced 73 px apart.
            case GuildAction.GPUSH_CODE_BOAST:
                this.fm.SetFont(2, 17, 255, 255, 255, 255);
                this.fm.DrawStrWid(Messages.getString("Menu.61"), 38.0f + x, 35.0f + y2, -1, 0, 320);
                for (int index = 0; index < 6; index++) {
                    DrawGeneralBox(25.0f + x + ((float) (index * 73)), 60.0f + y2, gChat.gNum[index]);
                }
                break;
            case GuildAction.GPUSH_RAID_START:
                this.fm.SetFont(2, 17, 96, 255, 0, 255);
                this.fm.DrawStrWid(gChat.talkMent, 38.0f + x, 35.0f + y2, -1, 0, 320);
                break;
            default:
                this.fm.SetFont(2, 17, 255, 255, 255, 255);
                this.fm.DrawStrWid(gChat.talkMent, 38.0f + x, 35.0f + y2, -1, 0, 320);
                break;
        }
        // The footer shows how long ago the message was sent, computed as server time minus talk
        // time.
        this.fm.SetFont(2, 15, 217, 191, 134, 255);
        this.fm.DrawStr(String.format(Messages.getString("Menu.62"), new Object[] {Utils.GetTime_String_Not_Seconds(GameMain.ServerTime - gChat.talkTime)}), 460.0f + x, (gChat.hei + y2) - 10.0f, -1, 50);
        this.im.DrawImgS(Map.MapImg, 116, 11.0f + x, (gChat.hei + y2) - 8.0f);
        return gChat.hei + y2 + -5.0f;
    }

    /**
     * Draws the sliding guild chat panel, its tab, the input line and the message list. Nothing is
     * drawn while a history start is pending.
     */
    private void DrawGuildChat() {
        if (!HistoryStart) {
            // Above frame 60 of the history start effect everything here fades with alpha (120 -
            // frame)/60, so frame 90 draws at 0.5. The color is reset before each return.
            if (this.mUI.historyStartFrame > 60) {
                ImageProcess.SetGLColor(((float) (120 - this.mUI.historyStartFrame)) * 1.0f / 60.0f, ((float) (120 - this.mUI.historyStartFrame))* 1.0f / 60.0f, ((float) (120 - this.mUI.historyStartFrame)) * 1.0f / 60.0f, ((float) (120 - this.mUI.historyStartFrame)) * 1.0f / 60.0f);
            }
            // The tab rides on the panel's right edge at chatX.
            float start = chatX - 1.0f;
            this.im.DrawImgS(Map.MapImg, 112 + chatOpenState, start, 178.0f);
            // The unread badge is drawn only when messages arrived while the panel was closed.
            if (chatNoShowCount > 0) {
                this.im.DrawImgS(MenuUI.MenuImg, 8, 30.0f + start, 169.0f);
                this.fm.SetFont(2, 16, 255, 255, 255, 255);
                this.fm.SetStrokeColor(0, 0, 0, 255);
                this.fm.DrawStr(chatNoShowCount + Messages.getString("Menu.63"), 58.0f + start, 188.0f, -1, 20);
            }
            // With the panel fully closed only the tab is drawn.
            if (chatX <= 0.0f) {
                if (this.mUI.historyStartFrame > 60) {
                    ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
                    return;
                }
                return;
            }
            // The panel slides in from the left, so its left edge is chatX minus the panel width.
            float panelX = chatX - ((float) Map.MapImg.si[111].wid);
            this.im.DrawImgS(Map.MapImg, 111, panelX, 50.0f);
            // Without a guild a message is shown and the rest of the panel is drawn dimmed to 0.3
            // until the color is restored further down.
            if (GameMain.myGuild.guildIdx <= 0) {
                this.fm.SetFont(2, 20, 255, 255, 255, 255);
                this.fm.SetStrokeColor(0, 0, 0, 255);
                this.fm.DrawStr(Messages.getString("Menu.64"), 39.0f + panelX, 75.0f, -2, 0);
                ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
            } else {
                this.im.DrawImgS(MenuUI.GuildMarkImg, GameMain.myGuild.markNum, 30.0f + panelX, 56.0f, 46.0f, 53.0f);
                this.fm.SetFont(2, 19, 255, 255, 255, 255);
                this.fm.SetStrokeColor(0, 0, 0, 255);
                this.fm.DrawStr(GameMain.myGuild.guildName, 94.0f + panelX, 62.0f, -2, 0);
                this.fm.SetFont(2, 15, 243, 224, 166, 255);
                this.fm.SetStrokeColor(0, 0, 0, 255);
                this.fm.DrawStr(String.format(Messages.getString("Menu.65"), new Object[] {Integer.valueOf(GameMain.myGuild.memberCount), Integer.valueOf(GameMain.myGuild.memberMaxCount)}), 94.0f + panelX, 85.0f, -2, 0);
            }
            this.im.DrawImgS(Map.MapImg, 114, 15.0f + panelX, 107.0f);
            String ment = chatString;
            this.fm.SetFont(0, 19, 0, 0, 0, 255);
            FontManager.nonCheckScript = true;
            // The input text starts 30 px into the panel. w is where the text ends, pulled back 16
            // px when the string is not empty.
            float x = 20.0f + panelX + 10.0f;
            float w = FontManager.GetStrWidth(ment, 0.0f) + x;
            if (chatString.length() > 0) {
                w -= 16.0f;
            }
            // When the text passes the right edge at panelX + 340 it is shifted left by the
            // overflow, so the end stays visible. For example, w = panelX + 400 gives a 60 px
            // shift.
            float clipRight = panelX + 340.0f;
            float sx = 0.0f;
            if (w >= clipRight) {
                sx = w - clipRight;
            }
            this.im.SetClip(((int) panelX) + 25, 107, 340, 40);
            // The cursor block sits at the end of the text, only for guild members, and blinks
            // with chatCursorFrame.
            if (GameMain.myGuild.guildIdx > 0 && chatCursorFrame < 30) {
                this.im.SetColor(0.0f, 0.0f, 0.0f, 1.0f);
                this.im.FillRect(w - sx, 139.0f, 17.0f, 2.0f);
            }
            this.fm.DrawStr(ment, x - sx, 138.0f, 0, 40);
            FontManager.nonCheckScript = false;
            this.im.FreeClip();
            gMain.SetChatEnd();
            this.mUI.DrawButton(Map.MapImg, 115, 374.0f + panelX, 106.0f, 950, 0);
            this.mUI.DrawButton(MenuUI.GuildMenuImg, 41, 370.0f + panelX, 62.0f, 951, 0);
            if (GameMain.myGuild.guildIdx <= 0) {
                ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
            }
            // The list starts at y 150 minus the scroll offset. Each entry's y is stored in
            // guildChatY for getChatButtons before the entry is drawn.
            float guildscroll = 150.0f - GuildAction.guildChatScroll[0];
            this.im.SetClip((int) panelX, 150, 480, 470);
            for (int index = 0; index < GuildAction.guildChatCount; index++) {
                GuildAction.guildChatY[index] = guildscroll;
                guildscroll = DrawGuildChatBox(panelX, guildscroll, index);
            }
            this.im.FreeClip();
            if (this.mUI.historyStartFrame > 60) {
                ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
            }
        }
    }

    /**
     * Moves the chat panel, manages the input box's visibility and handles deferred guild flags
     * once per frame.
     */
    private void ChatAction() {
        // While the tab is being dragged the input box is hidden.
        if (isChatTouch) {
            if (checkChatBox) {
                checkChatBox = false;
                gMain.setChatBoxVisible(checkChatBox);
            }
        } else {
            // Closing eases chatX by a tenth of what is left. From 400 it goes 360, 324, and so on
            // toward 0. The input box is hidden as it closes.
            if (chatOpenState == 0 && chatX > 0.0f) {
                chatX -= chatX / 10.0f;
                if (checkChatBox) {
                    checkChatBox = false;
                    gMain.setChatBoxVisible(checkChatBox);
                }
            } else if (chatOpenState == 1 && chatX < ((float) Map.MapImg.si[111].wid)) {
                chatX += (((float) Map.MapImg.si[111].wid) - chatX) / 10.0f;
            }
            // The input box is shown once the panel is more than half out, the player is in a
            // guild, and the panel is opening.
            if (chatOpenState == 1 && GameMain.myGuild.guildIdx > 0 && !checkChatBox && chatX > ((float) (Map.MapImg.si[111].wid / 2))) {
                checkChatBox = true;
                gMain.setChatBoxVisible(checkChatBox);
            }
        }
        // List inertia is advanced every frame, even when the panel is closed.
        MenuCheck.CheckScroll(GuildAction.guildChatScroll);
        chatCursorFrame = (chatCursorFrame + 1) % 60;
        // A finished guild join sets up push ids, opens guild tab 100 and moves to state 25 unless
        // already on the guild main screen.
        if (MenuUI.GoGuildJoin) {
            GuildAction.MakeGuildPushID();
            GuildAction.JoinPushMake();
            MenuUI.ChangeGuildTab(100);
            MenuUI.GoGuildJoin = false;
            if (this.MenuState != MenuInfo.MS_GUILD_MAIN) {
                ChangeMenuState(25);
            }
            // Friends are notified with the user index, guild index and guild name joined by the
            // two separator strings.
            PushSend.SendMyFriendsPush(-1, 8, String.valueOf(GameMain.mydata.userIdx) + Messages.getString("Menu.67") + GameMain.myGuild.guildIdx + Messages.getString("Menu.68") + GameMain.myGuild.guildName, KaKaoProcess.fdat);
        }
        // Deferred flags set elsewhere are handled here, each once, and then cleared.
        if (setGuildScroll) {
            GuildAction.setGuildChatScroll();
            setGuildScroll = false;
        }
        if (makeGuildPushID) {
            GuildAction.MakeGuildPushID();
            makeGuildPushID = false;
        }
    }

    /**
     * Clears the unread count when the panel opens and stores the zero through noConnectChatCount.
     */
    private void ShowChat() {
        if (chatNoShowCount > 0) {
            chatNoShowCount = 0;
            GuildAction.noConnectChatCount(GameMain.mContext, chatNoShowCount);
        }
    }

    /**
     * Resets chatMode and hides the soft keyboard for GameMain's window. It does nothing more if
     * the context or gMain is null.
     */
    public static void CloseKeyBoard() {
        chatMode = 0;
        if (GameMain.mContext != null) {
            InputMethodManager imm = (InputMethodManager) GameMain.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (!(imm == null || gMain == null)) {
                imm.hideSoftInputFromWindow(gMain.getWindowToken(), 0);
            }
        }
    }

    /**
     * Counts a new message as unread only while the panel is not open, and stores the new count.
     */
    public static void CheckChatCount() {
        if (chatOpenState != 1) {
            chatNoShowCount++;
            GuildAction.noConnectChatCount(GameMain.mContext, chatNoShowCount);
        }
    }

    /**
     * Returns War_Result only when GetWinByRoundOfCount gives a value for the current round count,
     * the guild's win count is at least that value and War_Result does not exceed it. Otherwise it
     * returns -1.
     */
    private int CheckResultCheck() {
        int check = WarMatch.GetWinByRoundOfCount(GameMain.War_RoundOfCount);
        if (check == -1) {
            return -1;
        }
        if (GameMain.myGuild.warWinCount < check || GameMain.War_Result > check) {
            return -1;
        }
        return GameMain.War_Result;
    }

    /**
     * One menu frame. Start flags are handled first and end the frame early; otherwise the frame
     * draws the map and UI, runs touch-driven actions, popups and chat, and then polls server
     * reward, raid and war state.
     */
    public void MenuLoop() {
        // Sub-missions are checked only when nothing else is active: no tutorial playing, no
        // popup, no pressed button and no talk.
        if (gMain.tutorial.PlayingState == -1 && this.map.CheckSubMission && this.pop.PopupState == -1 && this.mUI.butNum == -1 && gMain.talk.TalkNum < 0) {
            this.map.CheckSubMission = false;
            this.map.CheckSubMissionClear();
        }
        // The count refresh runs once per request, and the flag is cleared after it.
        if (checkAttacker) {
            GuildData.CheckAttackerCount(GameMain.myGuild);
            checkAttacker = false;
        }
        MenuString.CheckMoneyStr();
        if (MakeStageRankerString >= 0) {
            MenuString.MakeMapRankingText(MakeStageRankerString, 1);
            MakeStageRankerString = -1;
        }
        // The normal UI is drawn for every screen but the map. On the map the guild message box is
        // hidden instead.
        if (this.MenuState != MenuInfo.MS_MAP) {
            this.mUI.DrawUI(this.MenuState);
        }else {
            gMain.ViewGuildMessageBox(false);
            // GameStartFrame is incremented only when already positive, because of short-circuit
            // evaluation. When it reaches the start effect's frame count, the chosen stage starts
            // loading; with no stage chosen the counter resets to 0 instead.
            if (this.GameStartFrame > 0 && (this.GameStartFrame = this.GameStartFrame + 1) >= this.mUI.GameStartEffectFXG.fxgcount) {
                if (this.map.MapChoice < 0) {
                    this.GameStartFrame = 0;
                    return;
                } else {
                    gMain.SetGameLoading(this.map.MapChoice);
                    gMain.DrawLoading();
                    return;
                }
            }
        }
        // Each start flag is cleared first, so a failed check does not retry every frame.
        if (PVPStart) {
            PVPStart = false;
            // Both quick and normal PVP need the inventory check. A failure resets the auto-start
            // time instead.
            if (checkGeneralInven()) {
                if (gMain.pvp.isQuickMode) {
                    gMain.pvp.PlayerQuickPVP();
                } else {
                    gMain.SetPvpLoading();
                    gMain.DrawLoading();
                }
            } else {
                GameMain.PVPAutoStartTime = 0;
            }
            // Quick mode without a friend match keeps drawing the search screen during this frame.
            if (gMain.pvp.isQuickMode && !PVPFriendStart) {
                this.mUI.DrawPVPSearch();
                return;
            }
            return;
        } else if (ThiefStart) {
            ThiefStart = false;
            if (GameMain.KingEncodeData <= 0 || GameMain.KingEncodeData != NativeUtils.SetEncode3(GameMain.mydata.King_Level[0], GameMain.mydata.KingPowerUp[0], GameMain.mydata.SkillCount)) {
                GameMain.SetError(700);
                return;
            }
            GameMain.CheckDailyMission(5, 1);
            MainNetwork.SEND_DailyMission();
            gMain.SetThiefLoading();
            gMain.DrawLoading();
            return;
        } else if (RaidStart) {
            RaidStart = false;
            if (checkGeneralInven()) {
                gMain.SetRaidLoading();
                gMain.DrawLoading();
                return;
            }
            return;
        } else if (WarStart) {
            WarStart = false;
            gMain.SetWarLoading();
            gMain.DrawLoading();
            return;
        } else if (HistoryStart) {
            HistoryStart = false;
            gMain.SetHistoryLoading();
            gMain.DrawLoading();
            return;
        } else {
            // The map is drawn while it slides open, while it is fully open and while it slides
            // closed.
            if (MapOpenState == 100 || this.MenuState == MenuInfo.MS_MAP || MapOpenState == 102) {
                this.map.DrawMap();
            }
            this.mUI.DrawUpLayerUI();
            if (this.MenuState == MenuInfo.MS_PVP_SEARCH) {
                this.mUI.DrawPVPSearch();
            } else if (this.MenuState == MenuInfo.MS_PVP_USERINFO) {
                this.mUI.DrawPVPUserInfo();
            }
            // A non-negative pvpSearchFrame loops the finder animation in the middle of the
            // screen.
            if (GameMain.pvpSearchFrame >= 0) {

                this.im.DrawFXG(this.mUI.PVPFinderFXG, (float) (WIDTH / 2), 374.0f, GameMain.pvpSearchFrame);
                GameMain.pvpSearchFrame = (GameMain.pvpSearchFrame + 1) % this.mUI.PVPFinderFXG.fxgcount;
            }
            // The scroll overlay follows the page x while opening and its mirror around WIDTH
            // while closing, which matches the mirror used in ChangeMenuState.
            if (MapOpenState == 100) {
                this.map.DrawMapScroll(this.map.MapPageX);
            } else if (MapOpenState == 102) {
                this.map.DrawMapScroll(((float) WIDTH) - this.map.MapPageX);
            }
            if (this.MenuState != MenuInfo.MS_MAP) {
                this.mUI.ActionUI(this.MenuState);
            }
            // Map actions run only when no popup is open.
            if ((MapOpenState == 100 || this.MenuState == MenuInfo.MS_MAP || MapOpenState == 102) && this.pop.PopupState == -1) {
                this.map.ActionMap();
            }
            this.mUI.ActionDefault();
            this.mUI.shopButFrame = (this.mUI.shopButFrame + 1) % 400;
            // The guild message box is shown only on guild main tab 105 with no popup or sub-popup
            // and the chat panel almost closed (chatX at most 5). In any other case it is hidden.
            if (this.pop.PopupState == -1 && this.subpop.SubState == -1 && this.mUI.guildTab == 105 && chatX <= 5.0f) {
                if (this.MenuState == MenuInfo.MS_GUILD_MAIN && this.mUI.guildTab == 105 && !GameMain.bGuildMessageView) {
                    gMain.ViewGuildMessageBox(true);
                }
            } else if (GameMain.bGuildMessageView) {
                gMain.ViewGuildMessageBox(false);
            }
            // Guild chat is skipped only on JP builds that do not have MAIN_MENU_GUILD.
            if (VER_CONFIG.MAIN_MENU_GUILD || BaseActivity.THIS_COUNTRY != BaseActivity.COUNTRY.JP) {
                DrawGuildChat();
                ChatAction();
            }
            // After the popup's own loop, a pending NextNotice closes the notice and advances to
            // the next slot.
            if (!MenuPause && this.pop.PopupState != -1) {
                this.pop.PopupLoop();
                this.pop.PopupAction();
                if (NextNotice) {
                    NextNotice = false;
                    this.mUI.CloseNoticePopup();
                    CheckNoticePopup(1);
                }
            }
            if (!MenuPause && this.subpop.SubState != -1) {
                this.subpop.SubLoop();
                this.subpop.SubAction();
            }
            if (this.mUI.MyPowerShowState != 0) {
                this.mUI.DrawMyPower();
            }
            if (this.GuildLevelUpShow) {
                this.mUI.DrawGuildLevelUP();
            }
            if (this.isCuponPopup) {
                DrawGetCupon();
            }
            if (!MenuPause) {
                this.mUI.ButtonAction();
            }
            // The pending chain runs only when no blocking screen or input is active. The else-if
            // order makes it a priority list, so one item is handled per frame: notices, send
            // errors, comeback and attend pages, season rewards, raid end, thief reward, war
            // result, tutorials, then guild level-up.
            if (!(this.MenuState == MenuInfo.MS_GENERAL_UP || this.MenuState == MenuInfo.MS_GENERAL_PRO || this.isCuponPopup || chatMode != 0 || this.GameStartFrame > 0 || MenuPause || this.subpop.SubState != -1)) {
                // A notice check waits until no tutorial is playing.
                if (this.needCheckNotice && gMain.tutorial.PlayingState < 0) {
                    CheckNoticePopup(0);
                    this.needCheckNotice = false;
                } else if (KaKaoProcess.SendMessageError.size() > 0) {
                    if (this.pop.PopupState == -1) {
                        SetPopup(33);
                    }
                } else if (GameMain.GoEventComebackPage >= 1) {
                    if (this.pop.PopupState == -1) {
                        GameMain.GoEventComebackPage = 0;
                        SetPopup(151);
                    }
                } else if (GameMain.GoEventAttendPage == 1) {
                    if (this.pop.PopupState == -1) {
                        GameMain.GoEventAttendPage = 0;
                        SetPopup(150);
                        MainNetwork.BACK_CheckProvider();
                    }
                } else if (GameMain.GoAttendPage >= 0) {
                    if (this.pop.PopupState == -1) {
                        SetPopup(18);
                        this.pop.PopTab = 0;
                    } else if (this.pop.PopupState == 18 && this.pop.PopTab != 0) {
                        this.pop.PopTab = 0;
                        this.pop.PopFrame = 0;
                    }
                } else if (GameMain.PVPSeasonReward > 0) {
                    if (this.pop.PopupState == -1) {
                        SetPopup(52);
                    }
                } else if (GameMain.GuildSeasonReward > 0) {
                    if (this.pop.PopupState == -1) {
                        SetPopup(86);
                    }
                } else if (GameMain.PVPGuildRankReward > 0) {
                    if (this.pop.PopupState == -1) {
                        SetPopup(206);
                    }
                } else if (GameMain.PVPGuildRankRewardLogin == 1) {
                    MainNetwork.BACK_PVP_GUILD_RANK_REWARD();
                } else if (raidEnd) {
                    if (this.pop.PopupState == 82 || this.pop.PopupState == 83 || this.pop.PopupState == 84) {
                        SetPopup(-1);
                    } else if (this.pop.PopupState == -1) {
                        SetPopup(83);
                        raidEnd = false;
                    }
                } else if (GameMain.THIEF_LEAGUE == 0 && GameMain.mydata.thiefBestPoint > 0 && GameMain.mydata.thiefRewardCheck == 1) {
                    if (ThiefRewardDelay <= 0) {
                        MainNetwork.BACK_ThiefLeague_Get_Reward();
                        ThiefRewardDelay = 180;
                    } else {
                        ThiefRewardDelay--;
                    }
                } else if (this.pop.PopupState == -1 && GameMain.myGuild.guildIdx > 0 && GameMain.myGuild.warGroup >= 0) {
                    // While a request is pending with state 1, nothing else in the chain runs.
                    if (WarResultCheck != 0) {
                        if (WarResultCheck == 2 && this.pop.PopupState == -1) {
                            WarResultCheck = 0;
                            if (Popup.resultMatch.matchState == 2) {
                                MainNetwork.BACK_GuildWar_ResultSet();
                                SetPopup(103);
                                WarResultDelay = 0;
                            } else {
                                WarResultDelay = 300;
                                GameMain.War_Result--;
                            }
                        }
                    } else if (WarResultDelay > 0) {
                        WarResultDelay--;
                    } else if (CheckResultCheck() >= 0) {
                        WarResultCheck = 1;
                        GameMain.War_Result++;
                        MainNetwork.BACK_GuildWar_GetMatch(GameMain.myGuild.guildIdx, WarMatch.GetRoundOfCount(GameMain.War_Result - 1), -1, 2, false);
                    }
                } else if (this.FirstTimeTutorialCheck && this.pop.PopupState == -1) {
                    CheckTutorials();
                } else if (GUILD_LEVELUP_SHOW && this.pop.PopupState == -1) {
                    GUILD_LEVELUP_SHOW = false;
                    this.GuildLevelUpShow = true;
                    this.mUI.ShowGuildLevelUpLevel = GuildAction.LastMyGuild_Best_Level + 1;
                    Sound.PlayEffSnd(19);
                    Sound.PlayFlashEffect("e04");
                }
            }
            if (GameMain.GoCaptureGuildPop) {
                SetPopup(162);
                GameMain.GoCaptureGuildPop = false;
            }
            // Counts down one per frame and sends the two capture requests on the frame it reaches
            // 0. A value of 3 sends on the third frame.
            if (GameMain.CaptureGuildReward > 0) {
                GameMain.CaptureGuildReward--;
                if (GameMain.CaptureGuildReward == 0) {
                    MainNetwork.SEND_CaptureReward();
                    MainNetwork.SEND_CaptureGuildInfo();
                }
            }
            // Season end fires when flagged or when a positive season time has passed. The season
            // time and flag are cleared so the branch stops matching, and the guild season check
            // is set to -1, which skips the guild season branch. SeasonRewardDelay counts down
            // only while a trigger is pending, so a new trigger can wait up to 180 frames.
            if (GameMain.PVPSeasonEndCheck == 1 || (GameMain.PVPSeasonTime < GameMain.ServerTime && GameMain.PVPSeasonTime > 0)) {
                if (SeasonRewardDelay <= 0) {
                    GameMain.PVPSeasonTime = 0;
                    GameMain.PVPSeasonEndCheck = 0;
                    MainNetwork.BACK_PVP_SEASON_REWARD();
                    MainNetwork.BACK_PVP_GUILD_RANK_REWARD();
                    GameMain.GuildSeasonEndCheck = -1;
                    SeasonRewardDelay = 180;
                } else {
                    SeasonRewardDelay--;
                }
            } else if (GameMain.GuildSeasonEndCheck >= 0) {
                GameMain.GuildSeasonEndCheck = -1;
                MainNetwork.BACK_GUILD_SEASON_REWARD();
            } else if (GameMain.myGuild.raid_state == 1) {
                if (MainNetwork.main_queue.qdcount > 0 || RaidEndDelay >= 0) {
                    if (RaidEndDelay > 0) {
                        RaidEndDelay--;
                        if (RaidEndDelay == 1) {
                            RaidEndDelay = 0;
                            MainNetwork.BACK_GuildRaidEnd();
                        }
                    }
                } else if (GameMain.myGuild.raid_time < GameMain.ServerTime || GameMain.myGuild.raid_bossHP <= 0) {
                    RaidEndDelay = 2;
                }
            }
            // On the first frame only, an attack drop is sent if this guild's current war match is
            // in state 1 with my state 1 and the main screen is showing. Later frames poll the war
            // reward instead.
            if (WarDropCheck) {
                if (GameMain.myGuild.warGroup >= 0 && MenuUI.myMatch.roundOfCount > 0) {
                    if (MenuUI.myMatch.matchState == 1 && MenuUI.myMatch.myState == 1 && this.MenuState == MenuInfo.MS_MAIN) {
                        MainNetwork.SEND_GuildWar_AttackDrop(1);
                    }
                    WarDropCheck = false;
                } else {
                    WarDropCheck = false;
                }
            } else if (GameMain.War_GetReward > 0) {
                if (WarRewardCheckDelay <= 0) {
                    MainNetwork.BACK_GuildWar_GetReward();
                    WarRewardCheckDelay = 180;
                } else {
                    WarRewardCheckDelay--;
                }
            }
            // After War_Time + 500, the group message is refreshed at most once every 3000 units
            // of server time. The shown group's index is used when it is set, otherwise the
            // guild's own group.
            if (GameMain.War_Time + 500 < GameMain.ServerTime && WarStateChangeDelay <= GameMain.ServerTime) {
                if (MenuUI.wGroup.group_idx >= 0) {
                    MainNetwork.BACK_GuildWar_GetGroup_Ment(MenuUI.wGroup.group_idx, -1);
                } else if (GameMain.myGuild.warGroup >= 0) {
                    MainNetwork.BACK_GuildWar_GetGroup_Ment(GameMain.myGuild.warGroup, -1);
                }
                WarStateChangeDelay = GameMain.ServerTime + 3000L;
            }
            // Every 10801 frames the request list is fetched, but only when it is empty.
            if (GetRequestMeDelay <= 0) {
                if (BANDManager.requestMeFDat.size() <= 0) {
                    MainNetwork.BAND_BACK_GetRequestMe();
                }
                GetRequestMeDelay = 10800;
            } else {
                GetRequestMeDelay--;
            }
            // The scroll offset from a map open drains a twentieth of what is left each frame:
            // -200 moves -10, then -9.5, and so on. Once the rest is at least -0.1, it is applied
            // whole and the drain ends.
            if (this.map.mapOpenScroll != 0.0f) {
                float stunm = this.map.mapOpenScroll / 20.0f;
                if (this.map.mapOpenScroll >= -0.1f) {
                    stunm = this.map.mapOpenScroll;
                }
                this.map.scrollX += stunm;
                this.map.mapOpenScroll -= stunm;
            }
            this.mUI.FocusFrame = (this.mUI.FocusFrame + 1) % 240;
            // The list is requested once when its timer runs out, then the timer is set to 0 so it
            // does not fire again until it is re-armed.
            if (GameMain.myGuild.guildIdx != 0 && GameMain.myGuild.attackerCount > 0 && checkAttackerTime > 0 && checkAttackerTime <= GameMain.ServerTime) {
                checkAttackerTime = 0;
                MainNetwork.BACK_GuildRaid_AttackerList();
            }
            // Showing the one-line notice plays a sound, records its index as the last one seen
            // and saves the user options so the same notice is not shown again.
            if (ONELINE_NOTICE_SHOW) {
                Sound.PlayEffSnd(3);
                ONELINE_NOTICE_SHOW = false;
                ONELINE_NOTICE_LAST_IDX = ONELINE_NOTICE_IDX;
                GameMain.SaveUserAutoOption();
                this.mUI.SetNotice();
            }
        }
    }

    /**
     * Hit-tests the invite buttons of the visible chat entries, using the row positions stored by
     * the last DrawGuildChat. It returns index*10 + 1 or + 2 (entry 3's second button gives 32),
     * or -1 when nothing is hit.
     */
    private int getChatButtons(float sx, float x, float y) {
        for (int index = 0; index < GuildAction.guildChatCount; index++) {
            // Rows are laid out top to bottom, so the first row at or below y 620 ends the search;
            // rows ending above 150 are passed over.
            if (GuildAction.guildChatY[index] >= 620.0f) {
                break;
            }
            GChat gChat = GuildAction.gChat[index];
            if (GuildAction.guildChatY[index] + gChat.hei < 150.0f) {
                continue;
            }
            // Only invite entries have buttons, and their offsets 33 and 146 match
            // DrawGuildChatBox.
            if (gChat.code == GuildAction.GPUSH_CODE_INVITE) {
                if (Utils.InRect(33.0f + sx, GuildAction.guildChatY[index] + 65.0f, (float) MenuUI.GuildMenuImg.si[45].wid, (float) MenuUI.GuildMenuImg.si[45].hei, x, y)) {
                    return (index * 10) + 1;
                }
                if (Utils.InRect(146.0f + sx, GuildAction.guildChatY[index] + 65.0f, (float) MenuUI.GuildMenuImg.si[46].wid, (float) MenuUI.GuildMenuImg.si[46].hei, x, y)) {
                    return (index * 10) + 2;
                }
            }
        }
        return -1;
    }

    /**
     * Handles touches on the chat tab, the panel buttons and the message list. It returns true
     * when the touch was used here, so MenuTouch does not pass it to the menu or map behind.
     */
    private boolean chatTouch(TouchData touch) {
        if (gMain.tutorial.PlayingState >= 0) {
            return false;
        }
        // The panel is absent on JP builds without MAIN_MENU_GUILD, so touches pass through.
        if (!VER_CONFIG.MAIN_MENU_GUILD && BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP) {
            return false;
        }
        // On press, all tracking is reset, then the tab, the panel buttons and the list area are
        // tested in turn.
        if (touch.act == 0) {
            this.PressChoice = -1;
            isChatTouch = false;
            this.chatScrollOK = false;
            // A press on the tab starts a drag and records its starting x.
            if (Utils.InRect(chatX, 178.0f, (float) Map.MapImg.si[112].wid, (float) Map.MapImg.si[112].hei, touch.x, touch.y)) {
                lastchatTouchX = touch.x;
                firstchatTouchX = touch.x;
                isChatTouch = true;
                return true;
            }
            // Panel buttons 950 and 951 are tested only for guild members, at the same offsets
            // DrawGuildChat uses.
            float sx = chatX - ((float) Map.MapImg.si[111].wid);
            if (GameMain.myGuild.guildIdx > 0) {
                this.mUI.CheckButton(Map.MapImg, 115, 374.0f + sx, 106.0f, 950, touch);
                this.mUI.CheckButton(MenuUI.GuildMenuImg, 41, 370.0f + sx, 62.0f, 951, touch);
            }
            // With no button pressed, a tap on the input field only plays a click sound.
            if (this.mUI.butNum == -1) {
                if (GameMain.myGuild.guildIdx > 0 && Utils.InRect(sx + 15.0f, 107.0f, (float) Map.MapImg.si[114].wid, (float) Map.MapImg.si[114].hei, touch.x, touch.y)) {
                    Sound.PlayEffSnd(0);
                } else if (touch.x <= ((float) Map.MapImg.si[111].wid) + sx) {
                    this.chatScrollOK = true;
                    this.PressChoice = getChatButtons(sx, touch.x, touch.y);
                }

                // A press elsewhere while the panel is more than half open closes the keyboard.
                // Pressing button 951 closes it as well.
                if (chatX > ((float) (Map.MapImg.si[111].wid / 2))) {
                    CloseKeyBoard();
                }
            } else if (this.mUI.butNum == 951) {
                CloseKeyBoard();
            }
        } else if (isChatTouch) {
            if (touch.ReleaseCheck) {
                isChatTouch = false;
                if (Math.abs(touch.x - firstchatTouchX) < 10.0f) {
                    chatOpenState = (chatOpenState + 1) % 2;
                    if (chatOpenState == 1) {
                        ShowChat();
                    }
                    Sound.PlayEffSnd(0);
                } else if (touch.x > lastchatTouchX) {
                    chatOpenState = 1;
                    ShowChat();
                } else {
                    chatOpenState = 0;
                }
                return false;
            }
            // lastchatTouchX moves only after more than 3 px, so tiny jitter does not flip the
            // direction the release reads.
            if (Math.abs(touch.x - lastchatTouchX) > 3.0f) {
                lastchatTouchX = touch.x;
            }
            // The panel follows the finger's horizontal movement, clamped between closed (0) and
            // fully open.
            chatX -= touch.lastx - touch.x;
            if (chatX < 0.0f) {
                chatX = 0.0f;
            } else if (chatX > ((float) Map.MapImg.si[111].wid)) {
                chatX = (float) Map.MapImg.si[111].wid;
            }
            return true;
        } else if (this.chatScrollOK) {
            if (touch.ReleaseCheck) {
                float panelX = chatX - ((float) Map.MapImg.si[111].wid);
                if (this.PressChoice >= 0 && this.PressChoice == getChatButtons(panelX, touch.x, touch.y)) {
                    this.mUI.SetBut(this.PressChoice + 340000);
                    this.PressChoice = -1;
                }
            }
            if (Math.abs(touch.lasty - touch.y) >= 3.0f) {
                this.PressChoice = -1;
            }
            // With no button pressed, vertical movement feeds list inertia divided by 1.5, so a 30
            // px drag adds 20, and the other inertia value is reset to 0.
            if (this.PressChoice == -1) {
                GuildAction.guildChatScroll[2] = GuildAction.guildChatScroll[2] + ((touch.lasty - touch.y) / 1.5f);
                GuildAction.guildChatScroll[3] = 0.0f;
            }
        }
        // Touches left of the panel edge with y between 50 and 633 count as used even when nothing
        // above acted.
        if (touch.x >= chatX || touch.y <= 50.0f || touch.y >= 633.0f) {
            return false;
        }
        return true;
    }

    /**
     * Entry point for menu touches; only one consumer receives each touch.
     */
    public void MenuTouch(TouchData touch) {
        // Only the primary pointer (ID 0 or less) is handled, and all touches are ignored while
        // any upgrade, gamble, search, invite or daily effect animation is running. The gamble and
        // relic frames 237, 285 and 94 are the points where input is allowed again.
        if (touch.ID <= 0 && this.mUI.historyStartFrame < 0 && GameMain.GettingNickNameState == 0
                && MenuUI.PVPSlotUpgradeNum < 0 && MenuUI.RaidSlotUpgradeNum < 0 && MenuUI.ItemUpgradeAniFrame < 0
                && Popup.frameGoldGambleFXG < 0
                && (this.mUI.GeneralGambleFrame < 0 || this.mUI.GeneralGambleFrame == 237 || this.mUI.GeneralGambleFrame == 285)
                && (this.mUI.History_GambleFrame < 0 || this.mUI.History_GambleFrame == 237)
                && this.mUI.UpgradeGeneralMode < 0
                && this.mUI.RelicUpgradeFrame <= 0 && (this.mUI.RelicMakeFrame <= 0 || this.mUI.RelicMakeFrame >= 94)
                && !MenuUI.isArrowUpgrading
                && this.mUI.PVPSlotUpgradeFrame < 0 && GameMain.pvpSearchFrame < 0
                && !GameMain.pvpSearched && !KaKaoProcess.SendInviteProcessing
                && MenuUI.DailyRubyEffectFrame < 0 && MenuUI.DailyTrumpetEffectFrame < 0) {
            // The coupon popup takes only presses and checks only its two buttons.
            if (this.isCuponPopup) {
                if (touch.act == 0) {
                    this.mUI.CheckButton(GameMain.CommonImg, 10, 347.0f, 441.0f, 30060, touch);
                    this.mUI.CheckButton(GameMain.CommonImg, 10, 607.0f, 441.0f, 30061, touch);
                }
            } else if (this.GuildLevelUpShow) {
                this.mUI.CheckButton(GameMain.CommonImg, 10, 476.0f, 601.0f, 220, touch);
            } else if (this.GameStartFrame <= 0) {
                if (this.subpop.SubState != -1) {
                    this.subpop.SubTouch(touch);
                } else if (this.pop.PopupState != -1) {
                    this.pop.PopupTouch(touch);
                } else if (!MenuUI.GeneralGambleStart && !MenuUI.History_GambleStart && this.mUI.BuyCandyMode <= 0) {
                    if (this.MenuState == MenuInfo.MS_PVP_SEARCH) {
                        this.mUI.PVPSearchTouch(touch);
                    } else if (this.MenuState == MenuInfo.MS_PVP_USERINFO) {
                        this.mUI.PVPUserInfoTouch(touch);
                    } else if (this.mUI.RelicMakeFrame >= 94) {
                        this.mUI.RelicMaterialTouch(touch);
                    } else if (!chatTouch(touch)) {
                        // The map gets the touch when it is fully open, or when it is opening and
                        // its page x is 200 or less.
                        if ((MapOpenState != 100 || this.map.MapPageX > 200.0f) && this.MenuState != MenuInfo.MS_MAP) {
                            // While the map slides open or closes with page x above 200, only the
                            // top and bottom bars respond; otherwise the full menu UI gets the
                            // touch.
                            if ((MapOpenState != 102 || this.map.MapPageX <= 200.0f) && MapOpenState != 100) {
                                this.mUI.MenuUITouch(this.MenuState, touch);
                            } else {
                                this.mUI.UpUIButtonCheck(touch);
                                this.mUI.DownUIButtonCheck(touch);
                            }
                        } else {
                            this.map.MapTouch(touch);
                        }
                    }
                }
            }
        }
    }

}
