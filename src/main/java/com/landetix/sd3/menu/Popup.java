package com.landetix.sd3.menu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.ScrollPanelListener;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.platform.country_kr.Band.FBManager;
import com.landetix.string.Messages;

public class Popup {

	static public boolean seasonGambleOk;
	/**
	 * Fixed at ten entries, like captureGuildName. captureGuildCount must not exceed 10.
	 */
	static public int[] captureScore = new int[10];
	public int capGuildNum = 0;
	
	FXGStack ChapterClearFXG = null;
	
	ImgStack DayDay = null;
	ImgStack AttendBoard = null;
	FXGStack AttendMark = null;
	FXGStack General_Promotion_Effect = null;
	FXGStack General_Overpower_Effect = null;
	FXGStack General_Superpower_Effect = null;
	FXGStack PetUpgradeFXG = null;
	ImgStack GameLoseImg = null;
	FXGStack General_Remake_Effect = null;
	ImgStack DailyImg = null;
	ImgStack DailyTrumpetImg = null;
	ImgStack BuyPopupImg = null;
	ImgStack store1000_Img = null;
	ImgStack GuildTierMark = null;
	ImgStack EventImg = null;
	ImgStack WarFindGroup = null;
	ImgStack WarLineInfo = null;
	ImgStack WarResult = null;
	ImgStack WarHelp = null;
	ImgStack pvpHelp = null;
	
	ImgStack RellayImg = null;
	ImgStack NewUserLevelUpImg = null;
	
	ImgStack ThiefLeagueReward = null;
	protected ImgStack BandFriendImg = null;

	
	FXGStack IcnoFXG;
	ImgStack IconImg;

	public EventPopup ePop;
	ImgStack PVPEventImg = null;
	
	ImgStack PopBossMob = null;
	ImgStack BingoEventImg = null;
	ImgStack AttendEventImg = null;
	ImgStack ComebackEventImg = null;	
	FXGStack TaxFXG = null;

	public int BandSubTab = -1;

	public int PopFrame;
	public int PopMode;
	private int PopCheckCount;
	
	FXGStack PopupEffectFXG;
	protected ImgStack PopupImg;
	protected int PopEffectFrame;
	protected int PopFXGFrame;
	private String PopMent;
	public int Price;
	
	private int RouletteState;
	private int RouletteFrame;
	private float RouletteMovePower;
	public static int RouletteNowTarget;
	private int RouletteLastTarget;
	private float RouletteAngle;
	
	public static int GetGold;

    public ThiefLeagueRanker tRanker[];
    public static String tRankerStr = null;
    public int tRankerCount;
    
    public int PopupState;

	protected float PopTargetSize;
	protected float PopAngle;
	protected float PopAngle1;
	protected float PopSize;
	public int PopTab = 0;	
	protected int PressChoice;
	
	public static int PopReplaceReward = 0;
	
	protected Menu menu;
	protected ImageProcess im;
	protected FontManager fm;
			
	private float[] EffRan = new float[4];
	float[] PopAniFrame = new float[4];
	private float[] MarkFrame = new float[2];
	
	int[][] UnitFrame = new int[7][10];
	public int PetExMode;
	public int PetTab;
	public int PetNum;
	public int PetUpgradeFrame;
	public boolean isSuccessSoldierUpgrade;
	
	protected boolean[] OptChoice = new boolean[2];
	protected float[] OptSize = new float[2];
	protected float[] OptScroll = new float[2];
	private int KingNum;
	protected float OptScrollMax;
	protected ScrollPanel scrollPanel;
	protected baseScrollListener mScrollListener;
	
	public int Choice;
	public int KingChoice;
	/**
	 * These are message keys, not display text; resolve them through Messages.getString.
	 */
	public static final String KingName[] = {"Popup.0","Popup.1","Popup.2","Popup.3",};
	
	public int level;
	public int reword_choice;
	public int reword_count;
	public int reword_type;
	
	// 0 : 카카오 ID
	// 1 : 게임 버전
	// 2 : 서버 버전
	// 3 : 이메일 주소
	public static String OptionStr[] = new String[4];
	
	
	
	private float Mission_Scroll_Target;
	private float MissionScrollY;
	private boolean MissionScrollOK;
	private float Grade_Scroll_Target;
	private float GradeScrollY;
    private boolean GradeScrollOK;
	public int MissionType;	
	public static boolean SortMission;
	protected float myFriend_Scroll_Target;
	protected float myFriendScrollY;
	protected boolean myFriendScrollOK;
    private float tRanker_Scroll_Target;
    private float tRankerScrollY;
    private boolean tRankerScrollOK;
    private float DayMission_Scroll_Target;
    private float DayMissionScrollY;
    private boolean DayMissionScrollOK;
    public float searchFriend_Scroll_Target;
    private float searchFriendScrollY;
    private boolean searchFriendScrollOK;
    private boolean inviteScrollOK;
    private float inviteScrollY;
    public float invite_Scroll_Target;
    public static int PopSlotFrame;
    private boolean JP_GeneralhelpScrollOK;
    private float[] JP_GeneralhelpScroll = new float[5];
    private float Gift_Scroll_Target;
    private float GiftScrollY;
    private boolean GiftScrollOK;
    
    private float PinAngle;
    
    private boolean FriendRequistScrollOK;
    private float FriendRequistScrollY;
    private float FriendRequist_Scroll_Target;
	
    public int upgrade_raid_slot_num;
    
    
    private float captureGuildScroll[]= new float[5];
    private boolean captureGuildScrollOK;
    
    static public int captureGuildCount;
    static public String captureGuildName[] = new String[10];
    
    public String tRankerGuildName;
    public String tRankerGuildRank;
    public String tRankerGuildRankPoint;
    
    private boolean GuildInviteScrollOK;
    private float GuildInviteScrollY;
    private float GuildInvite_Scroll_Target;
    private boolean PreRaidScrollOK;
    private float PreRaidScrollY;
    private float PreRaid_Scroll_Target;
    private boolean MBoxScrollOK;
    private float MBoxScrollY;
    private float MBox_Scroll_Target;
    private boolean pvpGuild_ScrollOK;
    private float pvpGuild_ScrollY;
    public float pvpGuild_Scroll_Target;
    
    private boolean PinUp = false;
    
    
    private boolean[] PetExAlpha = new boolean[6];
    public boolean[] PetExBut = new boolean[6];
    
    private float[] pvpGuild_ScrollY_Help = new float[5];
    
    public static int GoldGambleAkind = -1;
    public static int frameGoldGambleFXG = -1;
    FXGStack[] GoldGambleFXG;
    
    
    private float[] groupScroll = new float[5];
    private boolean groupScrollOK;
    private float[] warhelpScroll = new float[5];
    private boolean warhelpScrollOK;
    
    public static int PresentNum;
    public static boolean PresentsGetting;
    
    public static boolean General_Decide = false;
    public static boolean Item_Decide = false;
    public static int GeneralRemakeFrame = -100;
    public int remake_grade = 0;
    public int remake_star = 0;
    
    public int showGuildSkillDetailFrame;
    private float[] showGuildSkillDetailAlpha = new float[10];
    private float SkillAngle = 0;
    
    public static int PresentsFrame;
    
	public static WarMatch resultMatch;
    
    public boolean NoToday;
    
    
    
    private int UpPerSent;
	
    
    public Popup(Menu m) {

		menu = m;
		im = menu.im;
		fm = menu.fm;
		PopupState = -1;
		PopTab = 0;
		// Static, so building a new Popup also clears the value for every other user of it.
		PopReplaceReward = 0;

		RouletteLastTarget = 1;
		// 30 degrees per target, so the wheel starts at 30, resting on target 1.
		RouletteAngle = RouletteLastTarget*30;

        // All ten ranker slots are created up front and are never null. tRankerCount says how many
        // of them hold data.
        tRanker = new ThiefLeagueRanker[10];
        for (int i = 0; i < 10; i++) {
        	tRanker[i] = new ThiefLeagueRanker();
		}
        tRankerCount = 0;
		// Static, so each new Popup replaces the match result that every holder sees.
		resultMatch = new WarMatch();
		General_Decide = false;
		Item_Decide = false;
		
		// The three gamble effects stay null until something loads them, so check for null before
		// drawing or deleting them.
		GoldGambleFXG = new FXGStack[3];
		for (int i = 0; i < 3; i++) {
			GoldGambleFXG[i] = null;
		}
	}
		
	/**
	 * Only queues the images with the loader, so they are not usable as soon as this returns.
	 */
	public void LoadPopup(){		
		PopupImg = new ImgStack();
		GameMain.InsertLoading(PopupImg, BaseActivity.getResourceID("raw.popup"));
		
		PopupEffectFXG = new FXGStack();
		GameMain.InsertLoading(PopupEffectFXG, BaseActivity.getResourceID("raw.popup_common_effect"));		
		
		PopSlotFrame = -1;
	}
	
	/**
	 * The two base assets are freed without a check. The optional ones are freed only if loaded,
	 * then set to null so a later load starts fresh.
	 */
	public void DeletePopup(){
		
		
		fm.DeleteAllSaveText();
		
		ImageLoader.DeleteImgStack(PopupImg);
		ImageLoader.DeleteFXG(PopupEffectFXG);
		
		if (General_Promotion_Effect!=null) {
			ImageLoader.DeleteFXG(General_Promotion_Effect);
			General_Promotion_Effect = null;
		}

		if (General_Overpower_Effect!=null) {
			ImageLoader.DeleteFXG(General_Overpower_Effect);
			General_Overpower_Effect = null;
		}

		if (General_Superpower_Effect!=null) {
			ImageLoader.DeleteFXG(General_Superpower_Effect);
			General_Superpower_Effect = null;
		}
		
		if (General_Remake_Effect != null) {
			ImageLoader.DeleteFXG(General_Remake_Effect);
			General_Remake_Effect = null;
		}
		
		if (PetUpgradeFXG != null) {
			ImageLoader.DeleteFXG(PetUpgradeFXG);
			PetUpgradeFXG = null;
		}

        if (WarFindGroup != null) {
        	ImageLoader.DeleteImgStack(WarFindGroup);
        	WarFindGroup = null;
		}

		if (WarLineInfo != null) {
			ImageLoader.DeleteImgStack(WarLineInfo);
			WarLineInfo = null;
		}

		if (WarResult != null) {
			ImageLoader.DeleteImgStack(WarResult);
			WarResult = null;
		}

		if (WarHelp != null) {
			ImageLoader.DeleteImgStack(WarHelp);
			WarHelp = null;
		}
		
		if (RellayImg != null) {
			ImageLoader.DeleteImgStack(RellayImg);
			RellayImg = null;
		}

		if (NewUserLevelUpImg != null) {
			ImageLoader.DeleteImgStack(NewUserLevelUpImg);
			NewUserLevelUpImg = null;
		}
		
		if (ThiefLeagueReward != null) {
			ImageLoader.DeleteImgStack(ThiefLeagueReward);
			ThiefLeagueReward = null;
		}
		
		if (BandFriendImg != null) {
			ImageLoader.DeleteImgStack(BandFriendImg);
			BandFriendImg = null;
		}
		
		if (PVPEventImg != null) {
			ImageLoader.DeleteImgStack(PVPEventImg);
	        PVPEventImg = null;
		}
		
		if (AttendMark != null) {
			ImageLoader.DeleteFXG(AttendMark);
			AttendMark = null;
		}

		if (ChapterClearFXG != null) {
			ImageLoader.DeleteFXG(ChapterClearFXG);
			ChapterClearFXG = null;
		}
		
		if (DailyTrumpetImg != null) {
			ImageLoader.DeleteImgStack(DailyTrumpetImg);
			DailyTrumpetImg = null;
		}
		
		if (DailyImg != null) {
			ImageLoader.DeleteImgStack(DailyImg);
			DailyImg = null;
		}
		
		if (EventImg != null) {
			ImageLoader.DeleteImgStack(EventImg);
			EventImg = null;
		}
		
		if (AttendBoard != null) {
			ImageLoader.DeleteImgStack(AttendBoard);
			AttendBoard = null;
		}
		
		if (GameLoseImg != null) {
			ImageLoader.DeleteImgStack(GameLoseImg);
			GameLoseImg = null;
		}
		
		if (PopBossMob != null) {
			ImageLoader.DeleteImgStack(PopBossMob);
			PopBossMob = null;
		}
		
		
		
	}
		
	/**
	 * Only subtab values above 0 reset the invite list to the top; 0 and negative values keep its
	 * scroll.
	 */
	public void SetBandSubTab(int subTab) {
		BandSubTab = subTab;

		if (BandSubTab > 0) {
			inviteScrollY = 0;
			invite_Scroll_Target = 0;
		}
				
		// On tab 1 the search box shows only while no subtab is chosen, that is, while BandSubTab
		// is negative.
		if (PopTab==1) {
	    	if (BandSubTab<0) {
	    		GameMain.bm.setSearchBoxShow(true);
			}
	    	else {
		    	GameMain.bm.setSearchBoxShow(false);
			}
		}
		
		// 페북 친구
		if (BandSubTab==2&&
			FBManager.FBState==0&&
			GameMain.FBID.length()>0) {
			GameMain.fbmanager.CheckAppFriendsCount();
		}
		
	}

	/**
	 * Formats the four option lines in the slot order listed above OptionStr. Call it again after
	 * the Kakao ID or the server version changes, because the strings are not rebuilt on their
	 * own.
	 */
	public static void SetOptionStr() {
		OptionStr[0] = String.format(Messages.getString("Popup.5"), GameMain.mydata.KakaoID);
		// Each version integer is split into three single digits, so 123 gives 1, 2, 3. The minor
		// and patch parts only come out right while each stays below 10; 1.10.0 stored as 1100
		// would print 11, 0, 0.
		OptionStr[1] = String.format(Messages.getString("Popup.6"), GameMain.VERSION_INT/100, (GameMain.VERSION_INT%100)/10, GameMain.VERSION_INT%10);
		OptionStr[2] = String.format(Messages.getString("Popup.9"), GameMain.VERSION_SERVER_INT/100, (GameMain.VERSION_SERVER_INT%100)/10, GameMain.VERSION_SERVER_INT%10);
		OptionStr[3] = String.format(Messages.getString("Popup.12"), GameMain.CS_EMAIL);
	}
	
	public void CopyClipBoard() {
		
		// The body runs later on the UI thread, not on the caller's thread. It reads OptionStr
		// when it runs, so SetOptionStr must have filled it first, or the text will contain
		// "null".
		GameMain.MainActivity.runOnUiThread(new Runnable() {
			@Override
			@SuppressWarnings("deprecation")
            public void run() {
				// The four option lines are joined with separator strings from the message table.
				String main = OptionStr[0]+Messages.getString("Popup.13")
						+OptionStr[1]+Messages.getString("Popup.14")
						+OptionStr[2]+Messages.getString("Popup.15")
						+OptionStr[3];
				
				// API 11 and above use ClipData with android.content.ClipboardManager. Older
				// devices only have the deprecated android.text.ClipboardManager, which is why the
				// deprecation warning is suppressed.
				if (Build.VERSION.SDK_INT >= 11) {
					ClipboardManager clip = (ClipboardManager) GameMain.mContext.getSystemService(Context.CLIPBOARD_SERVICE);  
					ClipData clipData = ClipData.newPlainText(Messages.getString("Popup.16"), main);
			        clip.setPrimaryClip(clipData);
				}
				else {
					android.text.ClipboardManager _clipboard = (android.text.ClipboardManager) GameMain.mContext
							.getSystemService(Context.CLIPBOARD_SERVICE);
					
					_clipboard.setText(main);					
				}
				
				Menu.InsertToast(Messages.getString("Popup.17"), 0);
			}

		});
	}
	
	/**
	 * The default listener ignores every action and returns -1 from GetTouch. Subclasses override
	 * only the part they need.
	 */
	public class baseScrollListener implements ScrollPanelListener {

		@Override
		public void TouchAction(int Id, ScrollPanel.Panel panel, TouchData touch) {
			// 이 함수 오버라이딩해서 각종 이벤트 처리함
		}

		@Override
		public int GetTouch(int Id, ScrollPanel.Panel panel, TouchData touch) {
			// 이 함수 오버라이딩해서 스크롤 터치 처리함

			return -1;
		}

	}
	
}
