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

import android.opengl.GLES10;
import android.opengl.GLES11;
import com.landetix.image.ImageDraw;
import com.landetix.nativeengine.NativeUtils;
import com.landetix.network.MainNetwork;
import com.landetix.network.NET;
import com.landetix.sd3.FriendData;
import com.landetix.sd3.Game;
import com.landetix.sd3.GeneralData;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.GuildAction;
import com.landetix.sd3.ItemInven;
import com.landetix.sd3.MessageData;
import com.landetix.sd3.Relic;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.GuildSkill;
import com.landetix.sd3.game.KingStat;
import com.landetix.sd3.game.PetInfo;
import com.landetix.sd3.game.UnitStat;
import com.landetix.sd3.game.gamedata.MISSION_DATA;
import com.landetix.sd3.game.gamedata.PETData;
import com.landetix.sd3.platform.country_kr.Band.BANDManager;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.sd3.raid.RaidData;
import com.landetix.sound.Sound;
import java.util.ArrayList;
import javax.microedition.khronos.opengles.GL10;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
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

	/**
	 * Holds the state of the single popup shown over the menu. Each popup state loads its own images
	 * on open, and state -1 releases them all.
	 */


	// Opens the given popup state and prepares its images and scroll values;
	// -1 closes the popup and releases everything that was loaded.
	public void SetPopup(int nextstate) {
		KingNum = MenuUI.NowKing;

		PopupState = nextstate;
		// Every popup starts from size 0 and grows toward PopTargetSize; the check after the
		// switch can skip the growth.
		PopSize = 0.0f;
		PetUpgradeFrame = -1;

		Menu.chatOpenState = 0;

		// Over guild menu state 25, the guild search view is hidden while a popup is open and
		// shown again on close. The second argument is true for tabs 0 and 104 and false for tab
		// 1.
		if (nextstate != -1) {
			if (menu.MenuState == MenuInfo.MS_GUILD_MAIN
					&& (
						MenuUI.guildTab == 0
						|| MenuUI.guildTab == 104 )) {
					Menu.gMain.setGuildFindVisible(false,true);
			} else if (menu.MenuState == MenuInfo.MS_GUILD_MAIN
							&& MenuUI.guildTab == 1) {
					Menu.gMain.setGuildFindVisible(false,false);
			}
		} else {
				if (menu.MenuState == MenuInfo.MS_GUILD_MAIN
						&& (
							MenuUI.guildTab == 0
							|| MenuUI.guildTab == 104 )) {
						Menu.gMain.setGuildFindVisible(true,true);
				} else if (menu.MenuState == MenuInfo.MS_GUILD_MAIN
								&& MenuUI.guildTab == 1) {
						Menu.gMain.setGuildFindVisible(true,false);
				}
		}
		switch (PopupState) {
		// Releases every stack any state may have loaded, so a state that loads only when its
		// field is null gets a fresh load the next time it opens. GoldGambleFXG must hold at least
		// three entries here.
		case -1:

			ImageLoader.DeleteImgStack(DayDay);
			DayDay = null;
			ImageLoader.DeleteImgStack(IconImg);
			IconImg = null;
			ImageLoader.DeleteFXG(IcnoFXG);
			IcnoFXG = null;
			ImageLoader.DeleteFXG(AttendMark);
			AttendMark = null;
			ImageLoader.DeleteImgStack(AttendBoard);
			AttendBoard = null;
			ImageLoader.DeleteImgStack(GameLoseImg);
			GameLoseImg = null;
			ImageLoader.DeleteFXG(ChapterClearFXG);
			ChapterClearFXG = null;
			ImageLoader.DeleteImgStack(DailyTrumpetImg);
			DailyTrumpetImg = null;
			ImageLoader.DeleteImgStack(DailyImg);
			DailyImg = null;
			ImageLoader.DeleteFXG(General_Promotion_Effect);
			General_Promotion_Effect = null;
			ImageLoader.DeleteFXG(General_Overpower_Effect);
			General_Overpower_Effect = null;
			ImageLoader.DeleteFXG(General_Superpower_Effect);
			General_Superpower_Effect = null;
			ImageLoader.DeleteFXG(General_Remake_Effect);
			General_Remake_Effect = null;
			ImageLoader.DeleteFXG(PetUpgradeFXG);
			PetUpgradeFXG = null;
			if ( BuyPopupImg != null ) {
				ImageLoader.DeleteImgStack(BuyPopupImg);
				BuyPopupImg = null;
			}
			if ( GuildTierMark != null ) {
				ImageLoader.DeleteImgStack(GuildTierMark);
				GuildTierMark = null;
			}
			if ( EventImg != null ) {
				ImageLoader.DeleteImgStack(EventImg);
				EventImg = null;
			}
			ImageLoader.DeleteImgStack(WarFindGroup);
			WarFindGroup = null;
			ImageLoader.DeleteImgStack(WarLineInfo);
			WarLineInfo = null;
			ImageLoader.DeleteImgStack(ThiefLeagueReward);
			ThiefLeagueReward = null;
			ImageLoader.DeleteImgStack(WarResult);
			WarResult = null;
			ImageLoader.DeleteImgStack(WarHelp);
			WarHelp = null;
			ImageLoader.DeleteImgStack(pvpHelp);
			pvpHelp = null;
			ImageLoader.DeleteImgStack(RellayImg);
			RellayImg = null;
			ImageLoader.DeleteImgStack(NewUserLevelUpImg);
			NewUserLevelUpImg = null;
			ImageLoader.DeleteImgStack(BandFriendImg);
			BandFriendImg = null;
			ImageLoader.DeleteImgStack(PVPEventImg);
			PVPEventImg = null;
			ImageLoader.DeleteImgStack(PopBossMob);
			PopBossMob = null;
			if ( AttendEventImg != null ) {
				ImageLoader.DeleteImgStack(AttendEventImg);
				AttendEventImg = null;
			}
			if ( ComebackEventImg != null ) {
				ImageLoader.DeleteImgStack(ComebackEventImg);
				ComebackEventImg = null;
			}
			ImageLoader.DeleteFXG(GoldGambleFXG[0]);
			GoldGambleFXG[0] = null;
			ImageLoader.DeleteFXG(GoldGambleFXG[1]);
			GoldGambleFXG[1] = null;
			ImageLoader.DeleteFXG(GoldGambleFXG[2]);
			GoldGambleFXG[2] = null;
			if ( TaxFXG != null ) {
				ImageLoader.DeleteFXG(TaxFXG);
				TaxFXG = null;
			}
			// Runs only after all stacks are released and set to null.
			OnStateNONE(nextstate);
			break;

		case 0:
			if (General_Promotion_Effect == null) {
				General_Promotion_Effect = new FXGStack();
				ImageLoader.LoadFXGStack(General_Promotion_Effect,
						BaseActivity.getResourceID("raw.general_promotion_effect"));
			}
			Sound.PlayEffSnd(23);
			break;

		case 1:
			if (General_Overpower_Effect == null) {
				General_Overpower_Effect = new FXGStack();
				ImageLoader.LoadFXGStack(General_Overpower_Effect,
						BaseActivity.getResourceID("raw.general_overpower_effect"));
			}
			Sound.PlayEffSnd(23);
			break;

		case 2: {
			// Always replaces the remake effect, even when case 22 already loaded one into the
			// same field.
			ImageLoader.DeleteFXG(General_Remake_Effect);
			General_Remake_Effect = new FXGStack();
			ImageLoader.LoadFXGStack(General_Remake_Effect,
					BaseActivity.getResourceID("raw.general_remake_effect"));
			Sound.PlayEffSnd(23);
			// Choice must be a valid index into gInven.
			menu.mUI.GeneralSoloImgSet(GameMain.mydata.gInven.get(Choice).Num, 3);
			// release the items the general had equipped
			GeneralInven inven = GameMain.mydata.gInven.get(Choice);
			for (int slot = 0; slot < 3; slot++) {
				// A negative id marks an empty slot. FindIdx results below zero are skipped, so an
				// item missing from the inventory is ignored.
				if (inven.equipItems[slot] >= 0L) {
					int itemIdx = ItemInven.FindIdx(GameMain.mydata, inven.equipItems[slot]);
					if (itemIdx >= 0) {
						GameMain.mydata.items.get(itemIdx).isEquip = false;
					}
				}
			}
			// All three slots are cleared whether or not their items were found.
			inven.equipItems[2] = -1L;
			inven.equipItems[1] = -1L;
			inven.equipItems[0] = -1L;
			break;
		}

		case 3:
			PopTargetSize = 1.0f;
			SetUnitUpgrade();

			break;

		case 5:
			PopTargetSize = 1.0f;
			break;

		case 6:

			PopTargetSize = 0.89f;
			// The slider range is the track width minus the knob width plus 6. Opt[0] and Opt[1]
			// are percents mapped onto that range. Example: track 300, knob 40 gives 266; Opt 50
			// then places the knob at 133.
			OptScrollMax = GameMain.CommonImg.si[0].wid - GameMain.CommonImg.si[3].wid + 6;

			OptScroll[0] = OptScrollMax * GameMain.mydata.Opt[0] / 100;
			OptScroll[1] = OptScrollMax * GameMain.mydata.Opt[1] / 100;
			OptSize[1] = OptSize[0] = 1;
			OptChoice[1] = OptChoice[0] = false;

			break;

		case 7:
			PopTargetSize = 1f;
			OptScrollMax = GameMain.CommonImg.si[0].wid - GameMain.CommonImg.si[3].wid + 6;

			OptScroll[0] = OptScrollMax * GameMain.mydata.Opt[0] / 100;
			OptScroll[1] = OptScrollMax * GameMain.mydata.Opt[1] / 100;
			OptSize[1] = OptSize[0] = 1;
			OptChoice[1] = OptChoice[0] = false;

			break;

		case 8:
		case 10:

			PopTargetSize = 1.0f;

			break;

		case 9:
			if (ChapterClearFXG == null) {
				ChapterClearFXG = new FXGStack();
				ImageLoader
						.LoadFXGStack(
								ChapterClearFXG,
								BaseActivity.getResourceID("raw.chapterclear"));
			}
			Sound.PlayEffSnd(19);
			break;

		case 11:

			PopTargetSize = 1.0f;
			IconImg = new ImgStack();
			switch (GameMain.mydata.KingChoice) {
			case 0:
			case 1:
			case 2:
				GameMain.CN_InsertLoading(IconImg, String.format(Messages.getString("Popup.18"),
						GameMain.mydata.KingChoice), true);
				break;
			case 3:
				GameMain.CN_InsertLoading(IconImg, String.format(Messages.getString("Popup.19"),
						20), true);
				break;
			}
			Sound.PlayEffSnd(21);
			break;

		case 12:
			if (reword_type == 5) {
				PopTargetSize = 1.3f;
			} else {
				PopTargetSize = 1.0f;
			}
			break;

		case 13:
			break;

		case 14:
			PopTargetSize = 1.0f;
			if (PetTab == 0) {
				// Adds PetNum to the base id. This relies on the ids of the pet resources in a tab
				// following the base id consecutively.
				IcnoFXG = im.LoadFXGStack(BaseActivity
						.getResourceID("raw.pet000") + PetNum);
			} else {
				IcnoFXG = im.LoadFXGStack(BaseActivity
						.getResourceID("raw.pet100") + PetNum);
			}
			// The animation starts from the first entry of the pet's frame list 2.
			PopFXGFrame = GameMain.PData[PetTab][PetNum].Frame[2][0];
			break;
		case 15:
			PopTargetSize = 0.9f;
			if (PetTab == 0) {
				IcnoFXG = im.LoadFXGStack(BaseActivity
						.getResourceID("raw.pet000") + PetNum);
			} else {
				IcnoFXG = im.LoadFXGStack(BaseActivity
						.getResourceID("raw.pet100") + PetNum);
			}
			if (PetUpgradeFXG == null) {
				PetUpgradeFXG = new FXGStack();
				ImageLoader
						.LoadFXGStack(PetUpgradeFXG,
								BaseActivity.getResourceID("raw.petupgrade"));
			}
			PopFXGFrame = GameMain.PData[PetTab][PetNum].Frame[2][0];
			break;
		case 16:
			PopTargetSize = 0.9f;
			// Every option starts dimmed with its button enabled. The current pet type then undims
			// or disables entries, and at max level the upgrade entries are also disabled. Both
			// arrays need at least six entries.
			Utils.SetArray(PetExAlpha, true);
			Utils.SetArray(PetExBut, false);
			if (GameMain.mydata.petExType[PetTab] == 0) {
				PetExAlpha[3] = false;
				PetExAlpha[0] = false;
				PetExBut[3] = true;
				PetExBut[0] = true;
			} else {
				if (GameMain.mydata.petExType[PetTab] == 1) {
					PetExAlpha[0] = false;
					if (GameMain.mydata.petExLevel[PetTab] >= PetInfo
							.PET_MAX_LEVEL()) {
						PetExAlpha[2] = false;
						PetExAlpha[1] = false;
						PetExBut[2] = true;
						PetExBut[1] = true;
					}
				} else if (GameMain.mydata.petExType[PetTab] == 2) {
					PetExAlpha[0] = false;
					PetExAlpha[1] = false;
				} else if (GameMain.mydata.petExType[PetTab] == 3) {
					PetExAlpha[0] = false;
					PetExAlpha[2] = false;
				} else if (GameMain.mydata.petExType[PetTab] == 4) {
					PetExAlpha[3] = false;
					if (GameMain.mydata.petExLevel[PetTab] >= PetInfo
							.PET_MAX_LEVEL()) {
						PetExAlpha[5] = false;
						PetExAlpha[4] = false;
						PetExBut[5] = true;
						PetExBut[4] = true;
					}
				} else if (GameMain.mydata.petExType[PetTab] == 5) {
					PetExAlpha[3] = false;
					PetExAlpha[4] = false;
				} else if (GameMain.mydata.petExType[PetTab] == 6) {
					PetExAlpha[3] = false;
					PetExAlpha[5] = false;
				}
			}
			// Preselects the option matching the current type. Type 0 maps to -1 and is clamped to
			// 0.
			Choice = GameMain.mydata.petExType[PetTab] - 1;
			if (Choice < 0) {
				Choice = 0;
			}
			break;
		case 17:
			PopTargetSize = 1.0f;
			if (PetTab == 0) {
				IcnoFXG = im.LoadFXGStack(BaseActivity
						.getResourceID("raw.pet000") + PetNum);
			} else {
				IcnoFXG = im.LoadFXGStack(BaseActivity
						.getResourceID("raw.pet100") + PetNum);
			}
			PopFXGFrame = GameMain.PData[PetTab][PetNum].Frame[2][0];
			Sound.PlayEffSnd(8);
			break;

		case 18:

			PopTargetSize = 1.15f;

			// Targets are snapped to whole rows, then converted to pixels by row height. Example:
			// a target of 2.6 becomes 2, giving 214 for 107-pixel rows.
			DayMission_Scroll_Target = ((int) DayMission_Scroll_Target);
			DayMissionScrollY = DayMission_Scroll_Target * 107;
			Mission_Scroll_Target = ((int) Mission_Scroll_Target);
			MissionScrollY = Mission_Scroll_Target * 107;
			MBox_Scroll_Target = ((int) MBox_Scroll_Target);
			MBoxScrollY = MBox_Scroll_Target * 118;
			PresentsGetting = false;
			PresentsFrame = 0;
			RouletteState = 0;
			PinAngle = 0;
			if (AttendMark == null) {
				AttendMark = new FXGStack();
				ImageLoader.LoadFXGStack(AttendMark,
						BaseActivity.getResourceID("raw.attendmark"));
			}
			if (AttendBoard == null) {
				AttendBoard = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(AttendBoard, Messages.getString("Popup.20"));
			}
			SortMissionData(GameMain.DailyMissionData,
					GameMain.DailyMissionSort,
					GameMain.DailyMissionData.length);
			SortMissionData(GameMain.MissionData, GameMain.MissionSort,
					GameMain.MissionData.length);
			break;

		case 19:

			PopTargetSize = 1.0f;
			// Returns before the common reset at the end. Early in the tutorial, PopFrame, PopMode
			// and PressChoice keep their old values, and PopSize stays 0 even when growth is off.
			if (GameMain.mydata.Tutorial < 12)
				return;

			// Tutorial progress picks 1, 2 or 3 checks: below 80, below 120, or later.
			if (GameMain.mydata.Tutorial < 80) {
				PopCheckCount = 1;
			} else if (GameMain.mydata.Tutorial < 120) {
				PopCheckCount = 2;
			} else {
				PopCheckCount = 3;
			}
			if (GameLoseImg == null) {
				GameLoseImg = new ImgStack();
				GameMain.CN_InsertLoading(GameLoseImg, Messages.getString("Popup.21"), true);
			}
			break;
		case 20:
			PopAngle = 0.0f;
			Sound.PlayEffSnd(21);
			break;
		case 21:
			PopTargetSize = 1;
			if (Choice < 0) {
				// With no chosen friend, the message names the first invite-marked friend. If none
				// is marked, PopMent keeps its previous text.
				for (int idat_idx = 0; idat_idx < KaKaoProcess.idatcount;idat_idx++) {
					if ( KaKaoProcess.idat.get(idat_idx).isInviteChoice ){
						if ( MenuUI.Invite_Count  > 1) {
							// Names are cut to 10 characters. The count shown is the other
							// invitees, Invite_Count minus one.
							PopMent = String.format(Messages.getString("Popup.24"), FontManager.GetLenInString(KaKaoProcess.idat.get(idat_idx).NickName, 10, Messages.getString("Popup.23")), MenuUI.Invite_Count-1);
						} else {
							PopMent = String.format(Messages.getString("Popup.28"), FontManager.GetLenInString(KaKaoProcess.idat.get(idat_idx).NickName, 10, Messages.getString("Popup.27")));
						}
						// Ends the loop after the first match.
						idat_idx = KaKaoProcess.idatcount;
					}
				}
			} else {
				PopMent = String.format(Messages.getString("Popup.31"), FontManager.GetLenInString(KaKaoProcess.idat.get(Choice).NickName, 10, Messages.getString("Popup.30")));
			}
			break;

		// Falls through into 22 on purpose. It resets the choice and then performs the same setup.
		case 210:
			MenuUI.GeneralRemakeChoice = 0;
		case 22:
			// Only the last three digits of Num index the dogam table. Example: Num 2345 reads row
			// 345.
			remake_grade = MenuInfo.General_Dogam_Info[GameMain.mydata.gInven.get(Choice).Num % 1000][1] + 1;
			// Integer division drops the last two digits. Example: Num 2345 gives 2300 - 2000 =
			// 300.
			remake_star = GameMain.mydata.gInven.get(Choice).Num / 100 * 100 - 2000;
			PopTargetSize = 1.2f;
			GeneralRemakeFrame = -100;
			// Loads only when empty, so an effect loaded by case 2 in the same session is reused.
			if (General_Remake_Effect == null) {
				General_Remake_Effect = new FXGStack();
				ImageLoader.LoadFXGStack(General_Remake_Effect,
						BaseActivity.getResourceID("raw.general_ramake"));
			}
			break;

		case 23:
			if (General_Superpower_Effect == null) {
				General_Superpower_Effect = new FXGStack();
				ImageLoader.LoadFXGStack(General_Superpower_Effect,
						BaseActivity.getResourceID("raw.general_super_effect"));
			}
			Sound.PlayEffSnd(23);
			break;

		case 26:
		case 27:
		case 28:
			PopTargetSize = 1.0f;
			break;

		case 29:
		case 81:
		case 102:
		case 135:

			// These states open at full size with no growth.
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			PopAngle = 0.0f;

			break;

		case 30:
			UnitStat.SetKingArrowNextLevel();
			PopTargetSize = 1.0f;
			break;

		case 31:
		case 32:
			PopTargetSize = 1.0f;
			break;

		case 33:
			// SendMessageError must hold at least one entry.
			PopMent = KaKaoProcess.SendMessageError.get(0);
			PopTargetSize = 1.0f;
			break;

		case 34:
		case 35:
			PopTargetSize = 1.2f;
			Gift_Scroll_Target = ((int) Gift_Scroll_Target);
			GiftScrollY = Gift_Scroll_Target * 65;
			PresentsGetting = false;
			PresentsFrame = 0;

			break;

		case 49:
		case 50:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			NoToday = false;
			break;

		case 52:
			PopTargetSize = 1;
			break;

		case 53:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			break;

		case 54:
			// DailyImg is shared with case 96, which loads a different file. Whichever loads first
			// stays until the popup closes with -1.
			if ( DailyImg == null) {
				DailyImg = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(DailyImg, "dailyruby.ida");
			}
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			break;

		case 55:
		case 56:
		case 60:
		case 61:
			PopTargetSize = 1;
			break;

		case 57:
			PopTargetSize = 1.2f;
			GuildInvite_Scroll_Target = ((int) GuildInvite_Scroll_Target);
			GuildInviteScrollY = GuildInvite_Scroll_Target * 65;
			break;

		case 58:
			PopTargetSize = 1.2f;
			break;
		case 59:
			PopTargetSize = 1.2f;
			Grade_Scroll_Target = ((int) Grade_Scroll_Target);
			GradeScrollY = Grade_Scroll_Target * 62;
			break;

		case 70:
			PopTargetSize = 1f;
			break;

		case 75:
			PopTargetSize = 1f;
			PopFrame = 0;
			TaxFXG = new FXGStack();
			ImageLoader.LoadFXGStack(TaxFXG, BaseActivity
					.getResourceID("raw.jingsu"));

			// Seconds since TAX_TIME, kept within the current minute. The angle is that fraction
			// of the width of image 10. Example: 90 seconds gives 30, so half of a 200-pixel width
			// is 100.
			int jingsetime = (int) (GameMain.ServerTime - GameMain.TAX_TIME)/1000;
			jingsetime %= 60;
			PopAngle = PopAngle1 = menu.mUI.MenuImg_Global.si[10].wid * jingsetime
					/ 60;
			break;

		case 76:
			PopTargetSize = 1f;
			// All three stacks are allocated anew on every open and are freed only by state -1.
			GoldGambleFXG[0] = new FXGStack();
			GoldGambleFXG[1] = new FXGStack();
			GoldGambleFXG[2] = new FXGStack();
			ImageLoader.LoadFXGStack(GoldGambleFXG[0], BaseActivity
					.getResourceID("raw.gold_gamble_00"));
			ImageLoader.LoadFXGStack(GoldGambleFXG[1], BaseActivity
					.getResourceID("raw.gold_gamble_01"));
			ImageLoader.LoadFXGStack(GoldGambleFXG[2], BaseActivity
					.getResourceID("raw.gold_gamble_02"));
			// -1 marks that the gamble animation has not started.
			frameGoldGambleFXG = -1;
			break;

		case 77:

			DayDay = new ImgStack();
			ImageLoader.LoadImgStack(DayDay,
					BaseActivity.getResourceID("raw.dayday"));
			PopTargetSize = 1;
			break;

		case 80:
		case 82:
			PopTargetSize = 1f;
			break;

		case 83:
			PopTargetSize = 1f;
			PopSize = 1f;
			PopAngle = 0.0f;
			if ( PopBossMob == null) {
				PopBossMob = new ImgStack();
				GameMain.CN_InsertLoading(PopBossMob, Messages.getString("Popup.32"), true);
			}
			break;

		case 84:
			PopTargetSize = 1.2f;
			PreRaid_Scroll_Target = ((int) PreRaid_Scroll_Target);
			PreRaidScrollY = PreRaid_Scroll_Target * 65;
			break;

		case 85:
			if ( BuyPopupImg == null) {
				BuyPopupImg = new ImgStack();
				ImageLoader.LoadImgStack(BuyPopupImg, BaseActivity.getResourceID("raw.buypopup"));
			}
			PopTargetSize = 1f;
			break;

		case 86:
			if ( GuildTierMark == null) {
				GuildTierMark = new ImgStack();
				ImageLoader.LoadImgStack(GuildTierMark, BaseActivity.getResourceID("raw.guild_tier_mark"));
			}
			PopTargetSize = 1f;
			break;

		case 90:
		case 91:
		case 92:
			PopTargetSize = 1f;
			break;

		case 93:
			PopTargetSize = 1.2f;
			tRanker_Scroll_Target = 0;
			tRankerScrollY = 0;
			break;

		case 94:
			PopTargetSize = 1f;
			if ( ThiefLeagueReward == null) {
				ThiefLeagueReward = new ImgStack();
				ImageLoader.LoadImgStack(ThiefLeagueReward, BaseActivity.getResourceID("raw.thiefleaguereward"));
			}
			break;

		case 95:
			PopTargetSize = 1f;
			if ( EventImg == null) {
				EventImg = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(EventImg, Messages.getString("Popup.33"));
			}
			break;

		case 96:
			if ( DailyImg == null) {
				DailyImg = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(DailyImg, "dailybox.ida");
			}
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			break;

		case 97:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( store1000_Img == null) {
				store1000_Img = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(store1000_Img, "event_1000days.ida");
			}
			break;

		case 100:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( WarFindGroup == null) {
				WarFindGroup = new ImgStack();
				ImageLoader.LoadImgStack(WarFindGroup, BaseActivity.getResourceID("raw.warfindgroup"));
			}
			groupScroll[0] = 0;
			// Groups sit four to a row, 65 pixels per row, in a 300-pixel view. Example: 40 groups
			// give 10 * 65 - 300 + 3 = 353. The integer division drops a partial last row.
			groupScroll[1] = GameMain.MAX_WAR_GROUP / 4 * 65 - 300 + 3;
			groupScroll[2] = 0;
			// prepare the numbered group labels
			for (int groupIdx = 0; groupIdx < GameMain.MAX_WAR_GROUP; groupIdx++) {
				// The font is set again for every label before it is saved.
				fm.SetFont(1, 33, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.SaveText(String.format(Messages.getString("Popup.34"), groupIdx + 1), -4);
			}
			break;

		case 101:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( WarLineInfo == null) {
				WarLineInfo = new ImgStack();
				ImageLoader.LoadImgStack(WarLineInfo, BaseActivity.getResourceID("raw.warlineinfo"));
			}
			break;

		case 103:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( WarResult == null) {
				WarResult = new ImgStack();
				ImageLoader.LoadImgStack(WarResult, BaseActivity.getResourceID("raw.warresultpop"));
			}
			break;

		case 104:
			PopTargetSize = 1.3f;
			PopSize = 1.3f;
			// WarHelp is shared with case 139, which loads a different resource. The image already
			// loaded is kept until state -1.
			if ( WarHelp == null) {
				WarHelp = new ImgStack();
				ImageLoader.LoadImgStack(WarHelp, BaseActivity.getResourceID("raw.warhelp"));
			}
			warhelpScroll[0] = 0;
			// The scroll range is the image height minus the 340-pixel view plus 5. It is not
			// clamped at 0.
			warhelpScroll[1] = WarHelp.si[0].hei - 340 + 5;
			warhelpScroll[2] = 0;
			break;

		case 105:
			PopTargetSize = 1.3f;
			PopSize = 1.3f;
			if ( pvpHelp == null) {
				pvpHelp = new ImgStack();
				ImageLoader.LoadImgStack(pvpHelp, BaseActivity.getResourceID("raw.pvphelp"));
			}
			warhelpScroll[0] = 0;
			warhelpScroll[1] = pvpHelp.si[0].hei - 340 + 5;
			warhelpScroll[2] = 0;
			break;

		case 110:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( RellayImg == null) {
				RellayImg = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(RellayImg, Messages.getString("Popup.36"));
			}
			break;

		case 111:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( NewUserLevelUpImg == null) {
				NewUserLevelUpImg = new ImgStack();
				if (Choice == 0) {
					ImageLoader.LoadImgStack_By_CDN(NewUserLevelUpImg, Messages.getString("Popup.37"));
				} else if (Choice == 1) {
					ImageLoader.LoadImgStack_By_CDN(NewUserLevelUpImg, Messages.getString("Popup.38"));
				} else {
					ImageLoader.LoadImgStack_By_CDN(NewUserLevelUpImg, Messages.getString("Popup.39"));
				}
			}
			break;

		case 115:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			// No skill is selected on open. showGuildSkillDetailAlpha needs at least 10 entries.
			Choice = -1;
			showGuildSkillDetailFrame = 0;
			for (int alphaIdx = 0; alphaIdx < 10; alphaIdx++) {
				showGuildSkillDetailAlpha[alphaIdx] = 1.0f;
			}
			break;

		case 116:
		case 117:
		case 118:
		case 131:
		case 136:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			break;

		case 120:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( PVPEventImg == null) {
				PVPEventImg = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(PVPEventImg, Messages.getString("Popup.40"));
			}
			break;

		case 121:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			break;

		case 125:
			Map.SweepPupupCount = 0;
			Menu.gMain.game.DisplayLevel = GameMain.mydata.King_Level[GameMain.mydata.KingType];
			PopTargetSize = 1.0f;
			break;

		case 130:
		case 137:
			PopTargetSize = 1.0f;
			break;

		case 138:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			break;

		case 139:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( WarHelp == null) {
				WarHelp = new ImgStack();
				ImageLoader.LoadImgStack(WarHelp, BaseActivity.getResourceID("raw.generalhelp"));
			}
			JP_GeneralhelpScroll[0] = 0;
			// The scroll range is the image height minus the 302-pixel view.
			JP_GeneralhelpScroll[1] = WarHelp.si[0].hei - 302;
			JP_GeneralhelpScroll[2] = 0;
			break;

		case 140:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( BingoEventImg == null) {
				BingoEventImg = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(BingoEventImg, Messages.getString("Popup.41"));
			}
			break;

		case 150:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( AttendEventImg == null) {
				AttendEventImg = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(AttendEventImg, Messages.getString("Popup.42"));
			}
			break;

		case 151:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( ComebackEventImg == null) {
				ComebackEventImg = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(ComebackEventImg, Messages.getString("Popup.43"));
			}
			break;

		case 155:
		case 156:
		case 160:
		case 161:
		case 190:
		case 191:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			break;

		case 162:
			PopTargetSize = 1.0f;
			SetCaptureScroll();
			break;

		case 200:
			PopTargetSize = 1f;
			PopSize = 1f;
			PopTab = 0;
			FriendRequistScrollY = FriendRequist_Scroll_Target = 0;
			FriendRequistScrollOK = false;
			myFriendScrollY =  myFriend_Scroll_Target = 0;
			myFriendScrollOK = false;
			searchFriendScrollY =  searchFriend_Scroll_Target=0;
			searchFriendScrollOK = false;
			if ( BandFriendImg == null) {
				BandFriendImg  = new ImgStack();
				ImageLoader.LoadImgStack(BandFriendImg, BaseActivity.getResourceID("raw.bndfriend"));
			}
			BandSubTab = -1;
			break;
		case 201:
		case 204:
			PopTargetSize = 1.2f;
			pvpGuild_Scroll_Target = 0;
			pvpGuild_ScrollY = 0;
			break;
		case 205:
			PopTargetSize = 1.2f;
			pvpGuild_ScrollY_Help[0] = 0;
			pvpGuild_ScrollY_Help[1] = 203;
			if ( pvpGuild_ScrollY_Help[1] < 0 ) {
				pvpGuild_ScrollY_Help[1] = 0;
			}
			break;
		case 203:
		case 206:
			PopTargetSize = 1.0f;
			break;

		case 223:
		case 226:
			PopTargetSize = 1.0f;
			break;

		case 227:
			if ( DailyTrumpetImg == null) {
				DailyTrumpetImg = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(DailyTrumpetImg, "dailytrumpet.ida");
			}
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			break;

		default:
			break;
		}

		// With option 3 at 0, the popup appears at its target size at once. This must follow the
		// switch so that every state's target is already set.
		if ( GameMain.mydata.Opt[3] == 0 ) {
			PopSize = PopTargetSize;
		}
		// Common reset for every state, including close. It is skipped only by the early return in
		// state 19.
		PopFrame = 0;
		PopMode = 0;
		PopEffectFrame = 0;
		PressChoice = -1;
	}


	public void RouletteSet(int target )
	{
		RouletteNowTarget=target;
		// 12칸 룰렛: 목표 칸까지의 거리에 6바퀴를 더해서 돌린다
		int move_roulette_target=RouletteNowTarget-RouletteLastTarget;
		// A negative distance means the target lies behind the last stop, so adding 12 gives the
		// forward distance. Example: last 10, target 3 gives -7, then 5.
		if(move_roulette_target<0)
			move_roulette_target+=12;
		
		// 72 adds six full turns of 12 slots. With the example above this gives 77 slots.
		move_roulette_target+=72;
		
		// The spin power is 30 per slot to travel, so 77 slots give 2310.
		RouletteMovePower=move_roulette_target*30;
		PinAngle=0;

		RouletteState=1;
	}

	
	private void CheckPresentDelete()
	{
		// 이미 받은 선물은 목록에서 지운다.
		  for(int i=0;i<KaKaoProcess.mdatcount;i++){
			  if(KaKaoProcess.mdat.get(i).isGeted){
					// Removing shifts later entries down. The count is refreshed so the loop bound
					// shrinks, and i-- revisits the same index.
					KaKaoProcess.mdat.remove(i);
					KaKaoProcess.mdatcount=KaKaoProcess.mdat.size();
					// Entries are shown two per row, so the row count is rounded up. Example: 5
					// gifts give 3 rows.
					KaKaoProcess.mdatScrollCount=KaKaoProcess.mdatcount/2;
					if(KaKaoProcess.mdatcount%2==1)
						KaKaoProcess.mdatScrollCount++;
					i--;
					if(KaKaoProcess.mdatcount<=0)
						break;
			  }
		} 
		
		

		  // Three rows are visible. With fewer than three rows the list stays at the top,
		  // otherwise the target is clamped to the last full page.
		  if(KaKaoProcess.mdatScrollCount<3)MBox_Scroll_Target=0;
		  else if(MBox_Scroll_Target>KaKaoProcess.mdatScrollCount-3)MBox_Scroll_Target=KaKaoProcess.mdatScrollCount-3;
		  // Each row scrolls 118 units, so the current offset jumps straight to the clamped
		  // target.
		  MBoxScrollY=MBox_Scroll_Target*118.0F;

	}


	public void SetReword(int Reword_Choice,int Reword_Type,int Reword_Count)
	{
		reword_choice=Reword_Choice;
		reword_type=Reword_Type;
		reword_count=Reword_Count;
		if(reword_type==5)
		{
			IconImg=new ImgStack();
			GameMain.CN_InsertLoading(IconImg,String.format(Messages.getString("Popup.44"),reword_count),true); //$NON-NLS-1$
		}
		else if(reword_type==8)
			IconImg=im.LoadImgStack(BaseActivity.getResourceID("raw.pet_icon0")+reword_count/11);
	}


	public void SetUnitUpgrade()
	{
		GetUnitFrame(menu.mUI.ChoiceUnit);
		PopAniFrame[2]=1;
		PopAniFrame[3]=0;

		PopAngle=0;
		PopAngle1=0;

		MarkFrame[0]=1;
		MarkFrame[1]=0;

		// The gap is soldier level minus king level. A negative gap gives 100, a gap above 8 uses
		// entry 9, and 0 to 8 index the table directly.
		int temp_level_gap=GameMain.mydata.Soldier_Level[KingNum][menu.mUI.ChoiceUnit]-GameMain.mydata.King_Level[KingNum];
		if(temp_level_gap<0)
			UpPerSent=100;
		else if(temp_level_gap>8)
			UpPerSent=MenuInfo.SoldierLevelGapPersent[9];
		else
			UpPerSent=MenuInfo.SoldierLevelGapPersent[temp_level_gap];
		
	}


	/**
	 * Rows 0 to 5 hold the walk animation for the current level and the next five. Levels past
	 * SOLDIER_MAX_LEVEL are marked with -1 in column 0. Row 6 holds the attack animation at the
	 * current level.
	 */
	private void GetUnitFrame(int type)
	{
		int level_add=GameMain.mydata.Soldier_Level[KingNum][type];

		for(int i=0;i<6;i++)
		{
			if(level_add<=GameMain.SOLDIER_MAX_LEVEL)
			{
				int sol_kind=UnitStat.KIND(type, level_add);
				
				UnitFrame[i][0]=GameMain.SData[sol_kind].FDANum;
				// Column 1 is the start frame and column 2 begins equal to it. Column 3 is the end
				// frame.
				UnitFrame[i][2]=UnitFrame[i][1]=GameMain.SData[sol_kind].WalkStartFrame;
				UnitFrame[i][3]=GameMain.SData[sol_kind].WalkEndFrame;
				UnitFrame[i][4]=sol_kind;
				UnitFrame[i][5]=level_add;
				UnitFrame[i][9]=GameMain.SData[sol_kind].HeadImgNum;
				level_add++;
			}
			else{UnitFrame[i][0]=-1;continue;}
		}
		

		int sol_kind=UnitStat.KIND(type, GameMain.mydata.Soldier_Level[KingNum][type]);
			
		UnitFrame[6][0]=GameMain.SData[sol_kind].FDANum;
		UnitFrame[6][2]=UnitFrame[6][1]=GameMain.SData[sol_kind].AttStartFrame;
		UnitFrame[6][3]=GameMain.SData[sol_kind].AttEndFrame;
		UnitFrame[6][4]=sol_kind;
		UnitFrame[6][5]=GameMain.mydata.Soldier_Level[KingNum][type];
			
		if(type==1)
		{
			UnitFrame[6][6]=GameMain.SData[sol_kind].ShotFrame[0];
			UnitFrame[6][7]=GameMain.SData[sol_kind].ShotFrame[1];
			UnitFrame[6][8]=GameMain.SData[sol_kind].ShotFrame[2];
			
		}
		else
		{
			// Slots the attack-frame list does not fill stay at -1.
			UnitFrame[6][8]=-1;
			UnitFrame[6][7]=-1;
			UnitFrame[6][6]=-1;
			
			int att_count=GameMain.SDataAttFrameCount[sol_kind];
			for(int i=0;i<att_count;i++)UnitFrame[6][i+6]=GameMain.SDataAttFrame[sol_kind][i][0];
		}
		
		
		UnitFrame[6][9]=GameMain.SData[sol_kind].HeadImgNum;
	
	}


	private void DrawUnitStat(int UnitKind,int UnitLevel,float draw_x,float draw_y,float Size,int Color0Bit1Red2Normal,int Skill0Passive1Active2Line)
	{
		final GeneralData GD=GameMain.SData[UnitKind];
		
		String str=Messages.getString("Popup.45"); //$NON-NLS-1$

		im.DrawImgSSizeNotCenter(MenuUI.MenuImg,113, draw_x, draw_y, Size);


		// Any other value keeps the default text and whatever font was set before.
		if(Color0Bit1Red2Normal==0)
		{
			fm.SetFont(1, 28, 255, 255, 255, 255);
			str=String.format(Messages.getString("Popup.46"),UnitLevel); //$NON-NLS-1$
		}
		else if(Color0Bit1Red2Normal==1)
		{
			fm.SetFont(1, 28, 255, 255, 0, 255);
			str=String.format(Messages.getString("Popup.47"),UnitLevel); //$NON-NLS-1$
		}
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize( str,draw_x+29*Size, draw_y+8*Size,0,-2,Size,Size);




		fm.SetFont(2, 19, 240, 232, 192, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		str=String.format(Messages.getString("Popup.48"),(int)UnitStat.ATT(0,UnitKind,UnitLevel,false)); //$NON-NLS-1$
		fm.DrawStrSize( str, draw_x+30*Size, draw_y+39*Size,0,-1,Size,Size);

		fm.SetFontColor(240, 232, 192, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		str=String.format(Messages.getString("Popup.49"),(int)UnitStat.HP(0,UnitKind,UnitLevel,false,false)); //$NON-NLS-1$
		fm.DrawStrSize(str, draw_x+30*Size, draw_y+60*Size,0,-1,Size,Size);

		fm.SetFontColor(240, 232, 192, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		str=String.format(Messages.getString("Popup.50"),GameMain.SData[UnitKind].Food); //$NON-NLS-1$
		fm.DrawStrSize(str, draw_x+30*Size, draw_y+81*Size,0,-1,Size,Size);

		// The skill line is drawn only when a passive is present.
		if(GD.Passive[0]>0)
		{
			fm.SetFont(2, 16, 29, 223, 166, 255);
			fm.SetStrokeColor(0, 0, 0, 255);

			if(Skill0Passive1Active2Line==0)
				str=String.format(Messages.getString("Popup.51"),GD.Passive[0]); //$NON-NLS-1$
			else if(Skill0Passive1Active2Line==1)
				str=String.format(Messages.getString("Popup.53"),GD.Passive[0]); //$NON-NLS-1$
			else
				str=String.format(Messages.getString("Popup.55"),GD.Passive[0]);//$NON-NLS-1$
			
			fm.DrawStrSize( str, draw_x+30*Size, draw_y+102*Size,0,-1,Size,Size);
		}
		
		
		
	}

	
	private String GetKingSubStat(int KingStatKind,int value)
	{
		Messages.getString("Popup.57"); //$NON-NLS-1$
		
		// The shown bonus is the per-point percent times value.
		return Messages.getString(PopupInfo.KingStatSubName[KingStatKind])+Messages.getString("Popup.58")+GameInfo.KingStatPersent[KingStatKind]*value+Messages.getString("Popup.59"); //$NON-NLS-1$ //$NON-NLS-2$
		
	}


	private void DrawPetInfo(float x,float y,PETData PD,int level,float menusize,boolean color)
	{
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 98, x, y, menusize);
		String str="";

		if(color)
		{
			fm.SetFont(1, 25, 255, 255, 0, 255);
			str=String.format(Messages.getString("Popup.60"),level);
		}
		else
		{
			fm.SetFont(1, 25, 255, 255, 255, 255);
			str=String.format(Messages.getString("Popup.61"),level);
		}
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize( str,x+25*menusize, y+35*menusize,0,-3,menusize,menusize);
		
		
		if(PetExMode==0)
		{
			fm.SetFont(2, 17, 240, 232, 192, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			// Attack is base plus per-level growth times (level-1), so level 1 shows just the
			// base.
			str=Messages.getString(PetInfo.AttTypeExplan[PD.AttInfo[0]])+Messages.getString("Popup.62")+(PD.AttInfo[1]+PD.AttInfo[2]*(level-1)); //$NON-NLS-1$
			fm.DrawStrSize( str,x+150*menusize, y+17*menusize,0,-1,menusize,menusize);
			
			
			for(int i=0;i<2;i++)
			{
				if(PD.Skill[i][0]>=0)
				{
					fm.SetStrokeColor(0, 0, 0, 255);
					str=PetInfo.GetPetStatStr(PD.Skill[i][0], PD.Skill[i][1], PD.Skill[i][2],level-1);
					
					fm.DrawStrSize( str,x+150*menusize, y+(i*20+37)*menusize,0,-1,menusize,menusize);
				}
			}
			
		}
		else
		{
			// In extended mode levels continue past the cap. If PET_MAX_LEVEL() were 30, mode 1 at
			// level 5 would be 35.
			int total_level=PetExMode*PetInfo.PET_MAX_LEVEL()+level;
			
			fm.SetFont(2, 14, 240, 232, 192, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			str=Messages.getString(PetInfo.AttTypeExplan[PD.AttInfo[0]])+Messages.getString("Popup.63")+(PD.AttInfo[1]+PD.AttInfo[2]*(total_level-1)); //$NON-NLS-1$
			fm.DrawStrSize( str,x+150*menusize, y+10*menusize,0,-1,menusize,menusize);
			
			
			for(int i=0;i<2;i++)
			{
				if(PD.Skill[i][0]>=0)
				{
					fm.SetStrokeColor(0, 0, 0, 255);
					// In extended mode, skills are shown at the maximum level.
					str=PetInfo.GetPetStatStr(PD.Skill[i][0], PD.Skill[i][1], PD.Skill[i][2],PetInfo.PET_MAX_LEVEL()-1);
					
					fm.DrawStrSize( str,x+150*menusize, y+(i*16+26)*menusize,0,-1,menusize,menusize);
				}
			}

			
			fm.SetFont(2, 14, 0, 255, 255, 255);

			
			for(int i=0;i<2;i++)
			{
				str=PetInfo.GetPetExStr(PetTab, GameMain.mydata.petExType[PetTab], i, level);
				fm.SetStrokeColor(0, 0, 0, 255);	
				fm.DrawStrSize( str,x+150*menusize, y+(i*16+58)*menusize,0,-1,menusize,menusize);
			}
			
		}
		

	}


	private void DrawGuildBuffStat(int GuildBuffKind,int GuildLevel,float x,float y,float ax,float ay,float Size,int Color0Normal1New)
	{
		
		// Zero or negative buff values are not drawn.
		if(GuildAction.guildLevelInfo[GuildLevel][1+GuildBuffKind]>0)
		{
			// The highlight marks a value that grew since the previous level. This reads
			// GuildLevel-1, so the "new" mode needs GuildLevel of at least 1.
			if(Color0Normal1New==1 && GuildAction.guildLevelInfo[GuildLevel][1+GuildBuffKind]>GuildAction.guildLevelInfo[GuildLevel-1][1+GuildBuffKind])
			{
				fm.SetFont(2, 18, 210, 255, 0, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
			}
			else
				fm.SetFont(2, 18, 216, 213, 209, 255);
						
			String str=Messages.getString(GuildAction.GuildBuffName[GuildBuffKind])+GuildAction.guildLevelInfo[GuildLevel][1+GuildBuffKind];

			fm.DrawStrSize(str, x+Size*ax, y+Size*ay,20,-1,Size,Size);

		}
		
	}

	
	

	
	private void DrawMission(MISSION_DATA md,int cansel,float x,float y,float lx,float uy,float Size){
		
		
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 13, x+lx*Size, y+uy*Size, Size);

		
		fm.SetFont(2, 22, 145, 41, 0, 255);
		fm.DrawStrSize( md.TitleText, x+(lx+36)*Size, y+(uy+34)*Size,40,-1,Size,Size);
		
		fm.SetFont(2, 18, 0, 0, 0, 255);
		
		
		fm.DrawStrSize( md.Explan, x+(lx+36)*Size, y+(uy+57)*Size,40,-1,Size,Size);
		

		
		float auLen=0;
		if(md.rewardLevel<md.endLevel){
			// The bar width is the fraction of the current target reached, clamped to the full
			// width. Once all levels are done, the full bar is drawn.
			auLen=MenuUI.MenuImg.si[15].wid*md.NowCount/md.target_count[md.rewardLevel];
			
			if(auLen>=MenuUI.MenuImg.si[15].wid)
				auLen=MenuUI.MenuImg.si[15].wid;
				
			
		}else{
			auLen=MenuUI.MenuImg.si[15].wid;
		}
		im.DrawImgS(MenuUI.MenuImg, 15, x+(lx+40)*Size, y+(uy+81)*Size, 0, 0, auLen, MenuUI.MenuImg.si[15].hei, auLen*Size, MenuUI.MenuImg.si[15].hei*Size);
		
		
		fm.SetFont(2, md.CountSize+1, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize( md.CountText, x+(lx+232)*Size, y+(uy+98)*Size,40,0,Size,Size);
		
		
		
		
		// A claimable reward is drawn as a button whose id is 280000 plus cansel.
		if(md.rewardLevel<md.nowLevel)
		{
			menu.mUI.DrawButtonSize(MenuUI.MenuImg,14, x+(lx+369)*Size, y+(uy+11)*Size,280000+cansel, 1,Size);
			
			//회전하는거
			GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE);
			// The glow is drawn additively. The next line must restore the normal blend, or every
			// later draw would stay additive.
			im.DrawImgSRotateCenterSize( MenuUI.MenuImg, 134, menu.mUI.btx + 50 * Size*menu.mUI.btsize, menu.mUI.bty+42*Size*menu.mUI.btsize, PopAngle, Size*menu.mUI.btsize);
			GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);
			
			switch(md.reward_type[md.rewardLevel]){
			// The reward icon is placed from the button's btx/bty and scaled by btsize, so it
			// follows the button's animation.
			case 1:im.DrawImgS(GameMain.CommonImg, 38, menu.mUI.btx + 26 * Size*menu.mUI.btsize, menu.mUI.bty+12*Size*menu.mUI.btsize, 51*Size*menu.mUI.btsize, 52*Size*menu.mUI.btsize);break;
			case 2:im.DrawImgS(GameMain.CommonImg, 39, menu.mUI.btx + 29 * Size*menu.mUI.btsize, menu.mUI.bty+15*Size*menu.mUI.btsize, 52*Size*menu.mUI.btsize, 50*Size*menu.mUI.btsize);break;
			case 3:im.DrawImgS(GameMain.CommonImg, 57, menu.mUI.btx + 29 * Size*menu.mUI.btsize, menu.mUI.bty+15*Size*menu.mUI.btsize, 52*Size*menu.mUI.btsize, 50*Size*menu.mUI.btsize);break;
			case 4:im.DrawImgS(GameMain.CommonImg, 40, menu.mUI.btx + 29 * Size*menu.mUI.btsize, menu.mUI.bty+15*Size*menu.mUI.btsize, 52*Size*menu.mUI.btsize, 44*Size*menu.mUI.btsize);break;
			case 81:im.DrawImgS(GameMain.CommonImg, 43, menu.mUI.btx + 29 * Size*menu.mUI.btsize, menu.mUI.bty+15*Size*menu.mUI.btsize, 52*Size*menu.mUI.btsize, 44*Size*menu.mUI.btsize);break;
			case 82:im.DrawImgS(GameMain.CommonImg, 44, menu.mUI.btx + 29 * Size*menu.mUI.btsize, menu.mUI.bty+15*Size*menu.mUI.btsize, 52*Size*menu.mUI.btsize, 44*Size*menu.mUI.btsize);break;
			
			}
			
			fm.SetFont(2, 22, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize( md.RewardText, menu.mUI.btx + 50 * Size*menu.mUI.btsize, menu.mUI.bty+60*Size*menu.mUI.btsize,20,-1,Size*menu.mUI.btsize,Size*menu.mUI.btsize);
		
		}
		else if(md.rewardLevel>=md.endLevel)
		{
			// All levels are finished.
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 188, x+(lx+374)*Size, y+(uy+7)*Size, Size);
		}
		else
		{
			// The reward is not reached yet, so its icon and text are drawn without a button.
			switch(md.reward_type[md.rewardLevel]){
			case 1:im.DrawImgS(GameMain.CommonImg, 38, x+(lx+394)*Size, y+(uy+14)*Size, 51*Size, 52*Size);break;
			case 2:im.DrawImgS(GameMain.CommonImg, 39, x+(lx+397)*Size, y+(uy+17)*Size, 52*Size, 50*Size);break;
			case 3:im.DrawImgS(GameMain.CommonImg, 57, x+(lx+397)*Size, y+(uy+17)*Size, 52*Size, 50*Size);break;
			case 4:im.DrawImgS(GameMain.CommonImg, 40, x+(lx+397)*Size, y+(uy+17)*Size, 52*Size, 44*Size);break;
			case 81:im.DrawImgS(GameMain.CommonImg, 43, x+(lx+394)*Size, y+(uy+14)*Size, 51*Size, 52*Size);break;
			case 82:im.DrawImgS(GameMain.CommonImg, 44, x+(lx+394)*Size, y+(uy+14)*Size, 51*Size, 52*Size);break;
			}
			
			fm.SetFont(2, 22, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize( md.RewardText, x+(lx+418)*Size, y+(uy+62)*Size,20,-1,Size,Size);
			
			fm.SetFont(2, 16, 255, 233, 145, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.64"), x+(lx+418)*Size, y+(uy+84)*Size,20,0,Size,Size); //$NON-NLS-1$
			
		}
	
	
		
	
	}

	/**
	 * Draws popup contents: the attendance board and single message rows. Layout offsets are unscaled
	 * units, multiplied by mag and added to the screen origin.
	 */


	private void DrawAttend(float ux, float uy, float lUIX, float lUIY, float mag) {
		im.DrawImgSSizeNotCenter(AttendBoard, 0, ux+lUIX*mag, uy+lUIY*mag, mag);

		// Only the first AttendCount slots get a mark. The grid is 7 per row, 138 apart across and
		// 77 down; for example i=9 gives column 2, row 1, an offset of (2+276, 2+77).
		for(int i=0;i<GameMain.mydata.AttendCount;i++) {
			// The slot equal to GoAttendPage animates with PopFrame. Every other slot is pinned to
			// the last frame of AttendMark.
			if(GameMain.GoAttendPage == i)
				im.DrawFXGScale(AttendMark,ux+(2+lUIX+i%7*138)*mag, uy+(2+lUIY+i/7*77)*mag, mag, PopFrame);
			else
				im.DrawFXGScale(AttendMark,ux+(2+lUIX+i%7*138)*mag, uy+(2+lUIY+i/7*77)*mag, mag, AttendMark.fxgcount-1);
		}
	}


	/**
	 * Draws one message row for entry co of KaKaoProcess.mdat: frame, sender portrait, text,
	 * delete time, a type icon and a label under it.
	 */
	private void DrawMessageBox(int co, float posx, float posy, float lx, float ly, float mag) {
		String url;

		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 196, posx + lx*mag, posy + ly*mag, mag);

		MessageData md = KaKaoProcess.mdat.get(co);
		// A negative friendIdx means there is no sender friend, so the placeholder portrait
		// (sprite 197) is drawn.
		if(md.friendIdx < 0)
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 197, posx + (lx+32)*mag, posy + (ly+23)*mag, mag);
		else {
			if(md.FriendFDataNum >= 0)
				url = KaKaoProcess.fdat.get(md.FriendFDataNum).ProfileURL;
			else
				url = Messages.getString("Popup.65");
			if(VER_CONFIG.INGAME_FRIEND) {
				// With INGAME_FRIEND, the friend portrait is drawn only when FriendFDataNum is
				// above zero and its entry is non-null. Otherwise the placeholder is drawn.
				if(md.FriendFDataNum > 0 && KaKaoProcess.fdat.get(md.FriendFDataNum) != null)
					GameMain.kp.DrawProfileImage(posx + (lx+32)*mag, posy + (ly+23)*mag, MenuUI.MenuImg.si[197].wid*mag, MenuUI.MenuImg.si[197].hei*mag, (KaKaoProcess.fdat.get(md.FriendFDataNum)).KingChoice);
				else
					im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 197, posx + (lx+32)*mag, posy + (ly+23)*mag, mag);
			}
			else {
				// An empty URL falls back to the placeholder. A real profile is scaled to sprite
				// 197's size so it fills the same slot.
				if(url.isEmpty())
					im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 197, posx + (lx+32)*mag, posy + (ly+23)*mag, mag);
				else
					GameMain.kp.DrawProfileImage(posx + (lx+32)*mag, posy + (ly+23)*mag, MenuUI.MenuImg.si[197].wid*mag, MenuUI.MenuImg.si[197].hei*mag, url);							//ProfileURL
			}
		}

		fm.SetFont(2, 18,73,61,36,255); //메세지 텍스트...
		fm.DrawStrWidSize(md.message, posx+(lx+109)*mag, posy+(ly+23)*mag, 0, -1, 210,mag,mag);
		fm.SetFont(2, 16,0,0,0,255); //메세지 삭제 타임
		fm.DrawStrSize(String.format(Messages.getString("Popup.66"), Utils.GetTime_String(md.DeleteTime)), posx+(lx+109)*mag, posy+(ly+68)*mag, 0, -1, mag,mag);

		GeneralData gd = null;

		// Types not listed here draw no icon. gd stays null for every type except 6.
		switch(md.type) {
			case 1:		im.DrawImgS(MenuUI.MenuImg, 1, posx+(lx+353)*mag, posy+(ly+25)*mag, mag*42, mag*43); break;
			case 2:		im.DrawImgS(MenuUI.MenuImg, 2, posx+(lx+356)*mag, posy+(ly+22)*mag, mag*46, mag*49); break;
			case 3:		im.DrawImgS(GameMain.CommonImg, 57, posx+(lx+352)*mag, posy+(ly+25)*mag, mag*51, mag*48); break;
			case 4:		im.DrawImgS(MenuUI.MenuImg, 3, posx+(lx+350)*mag, posy+(ly+23)*mag, mag*51, mag*38); break;

			case 6:
				// itemIdx packs two indices, so 2035 selects GData[2][35].
				gd = GameMain.GData[md.itemIdx/1000][md.itemIdx%1000];// //보낸 장수 이미지.
				// Each icon sheet holds 28 entries of 6 slots each, offset by FDANum. For 35: ig =
				// 1 and ii = (35-28)*6 + FDANum = 42 + FDANum.
				int ig = (md.itemIdx%1000)/28;
				int ii = (md.itemIdx%1000 - ig*28)*6 + gd.FDANum;
				im.DrawImgS(GameMain.GeneralIcon[ig], ii, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*58);
				break;

			case 11:	im.DrawImgS(MenuUI.MenuImg, 233, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 14:	im.DrawImgS(MenuUI.MenuImg, 236, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 15:	im.DrawImgS(MenuUI.MenuImg, 235, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 17:	im.DrawImgS(MenuUI.MenuImg, 187, posx+(lx+350)*mag, posy+(ly+23)*mag, mag*48, mag*48); break;
			case 18:	im.DrawImgS(MenuUI.MenuImg, 43, posx+(lx+350)*mag, posy+(ly+23)*mag, mag*48, mag*48); break;
			case 19:	im.DrawImgS(MenuUI.CouponImg, 0, posx+(lx+348)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 20:	im.DrawImgS(MenuUI.CouponImg, 1, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 29:	im.DrawImgS(GameMain.CommonImg, 41, posx+(lx+352)*mag, posy+(ly+25)*mag, mag*51, mag*48); break;

			case 31:	im.DrawImgS(MenuUI.CouponImg, 2, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 32:	im.DrawImgS(MenuUI.CouponImg, 4, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 33:	im.DrawImgS(MenuUI.CouponImg, 5, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 34:	im.DrawImgS(MenuUI.CouponImg, 3, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;

			case 38:	im.DrawImgS(MenuUI.MenuImg, 273, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 40:	im.DrawImgS(MenuUI.MenuImg, 275, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;

			case 44:	im.DrawImgS(MenuUI.CouponImg, 7, posx+(lx+348)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 45:	im.DrawImgS(GameMain.CommonImg, 42, posx+(lx+355)*mag, posy+(ly+21)*mag, mag*46, mag*52); break;
			case 46:	im.DrawImgS(MenuUI.CouponImg, 6, posx+(lx+348)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;

			case 53:	im.DrawImgS(MenuUI.CouponImg,15, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 54:	im.DrawImgS(MenuUI.CouponImg,16, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 55:	im.DrawImgS(MenuUI.CouponImg,17, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 56:	im.DrawImgS(MenuUI.CouponImg, 9, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 57:	im.DrawImgS(MenuUI.CouponImg,10, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;

			case 62:	im.DrawImgS(MenuUI.CouponImg,12, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 63:	im.DrawImgS(MenuUI.CouponImg,13, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 64:	im.DrawImgS(MenuUI.CouponImg,14, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 65:	im.DrawImgS(MenuUI.CouponImg,18, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 66:	im.DrawImgS(MenuUI.CouponImg,19, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 67:	im.DrawImgS(MenuUI.CouponImg,20, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 68:	im.DrawImgS(MenuUI.CouponImg,21, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 69:	im.DrawImgS(MenuUI.CouponImg,22, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 70:	im.DrawImgS(MenuUI.CouponImg,23, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 71:	im.DrawImgS(MenuUI.CouponImg,24, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 72:	im.DrawImgS(MenuUI.CouponImg, 8, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 73:	im.DrawImgS(MenuUI.CouponImg,11, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 74:	im.DrawImgS(MenuUI.CouponImg,26, posx+(lx+348)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 75:	im.DrawImgS(MenuUI.CouponImg,27, posx+(lx+348)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 76:	im.DrawImgS(MenuUI.CouponImg,28, posx+(lx+348)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;

			case 81:
				im.DrawImgS(GameMain.CommonImg, 43, posx+(lx+352)*mag, posy+(ly+20)*mag, mag*46, mag*46); break;
			case 82:
				im.DrawImgS(GameMain.CommonImg, 44, posx+(lx+352)*mag, posy+(ly+20)*mag, mag*46, mag*46); break;
			case 84:	im.DrawImgS(MenuUI.CouponImg, 25, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 89:	im.DrawImgS(MenuUI.MenuImg, 290, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 111:	im.DrawImgS(MenuUI.CouponImg,29, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 112:	im.DrawImgS(MenuUI.CouponImg,30, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
		}

		String Name;
		// Sets the font and builds the label drawn under the icon. Each case sets its own font
		// before the shared draw call at the end.
		switch(md.type) {
			case 6:
				// The prefix is itemIdx/1000 plus 1, so GData index 2 shows as 3.
				if(gd != null)
					Name = (md.itemIdx/1000+1) + Messages.getString("MenuAdd.45") + gd.Name;
				else
					Name = (md.itemIdx/1000+1) + Messages.getString("MenuAdd.45");

				fm.SetFont(2, 18,255,255,255,255);
				fm.SetStrokeColor(0, 0, 0, 255);
				break;

			// Only these types take their label from NET.ITEM_NAME, indexed by the type, at size
			// 15. Other large-icon types use the default count label.
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:

			case 62:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 71:
			case 72:
			case 73:
				fm.SetFont(2, 15, 255,255,255,255);
				fm.SetStrokeColor(0, 0, 0, 255);
				Name = Messages.getString(NET.ITEM_NAME[md.type]);
				break;

			case 89:
				fm.SetFont(2, 18,255,255,255,255);
				fm.SetStrokeColor(0, 0, 0, 255);
				// For type 89, count is a number of minutes shown as a time string.
				Name = Utils.GetTime_String_PerMinute(md.count);
				break;

			default:
				fm.SetFont(2, 18,255,255,255,255);  //전달 아이템 갯수...
				fm.SetStrokeColor(0, 0, 0, 255);
				// The default label is the Popup.67 text followed by count formatted as money.
				Name = Messages.getString("Popup.67") + Utils.GetMoneyNumber(md.count);
				break;
		}
		fm.DrawStrSize(Name, posx+(lx+374)*mag, posy+(ly+82)*mag,0x14,-1, mag,mag);
	}

	/**
	 * Draws the popup panels: roulette, gift and guild-invite friend rows, guild grade rows and
	 * ranking rows. Choice (0 to 2) picks which of the three kingN Get flags the gift rows check.
	 */


	private void DrawRoulette(float x, float y, float Size) {
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 99, x+145.0f*Size, y+94.0f*Size, Size);

		String Str;

		Str = Messages.getString("Popup.68"); //$NON-NLS-1$
		fm.SetFont(1, 32, 0, 0, 0, 255);
		fm.DrawStrSize(Str, x+318.0f*Size, y+164.0f*Size, 20, -4, Size, Size);

		Str = String.format(Messages.getString("Popup.69"), MenuInfo.FRIEND_POINT_BY_ATTEND); //$NON-NLS-1$
		fm.SetFont(2, 20, 73, 61, 36, 255);
		fm.DrawStrSize(Str, x+(195.0f)*Size, y+(222.0f)*Size, 40, 0, Size, Size);

		Str = String.format(Messages.getString("Popup.71"), MenuInfo.FRIEND_POINT_BY_INVITE); //$NON-NLS-1$
		fm.DrawStrSize(Str, x+(195.0f)*Size, y+(254.0f)*Size, 40, 0, Size, Size);

		Str = String.format(Messages.getString("Popup.73"), MenuInfo.FRIEND_POINT_BY_SEND_TRUMPET); //$NON-NLS-1$
		fm.DrawStrSize(Str, x+(195.0f)*Size, y+(286.0f)*Size, 40, 0, Size, Size);

		Str = String.format(Messages.getString("Popup.75"), MenuInfo.FRIEND_POINT_BY_PVP); //$NON-NLS-1$
		fm.DrawStrSize(Str, x+(195.0f)*Size, y+(318.0f)*Size, 40, 0, Size, Size);

		Str = String.format(Messages.getString("Popup.79"), MenuInfo.DAY_LIMIT_FRIENDLY_POINT); //$NON-NLS-1$
		fm.DrawStrSize(Str, x+(195.0f)*Size, y+(380.0f)*Size, 40, -1, Size, Size);

		Str = Messages.getString("MenuAdd.37"); //$NON-NLS-1$
		fm.DrawStrSize(Str, x+(195.0f)*Size, y+(412.0f)*Size, 40, -1, Size, Size);

		// The clip keeps the turning wheel inside its window. FreeClip must follow before other
		// drawing.
		im.SetClip((int)(x+(580.0f)*Size),(int)(y+(107.0f)*Size),(int)(500.0f*Size),(int)(380.0f*Size));
		im.DrawImgSRotateCenterSize(MenuUI.MenuImg2, 0, x+(830.0f)*Size, y+(357.0f)*Size, MenuUI.MenuImg2.si[0].wid/2, MenuUI.MenuImg2.si[0].hei/2, -RouletteAngle,Size);
		im.FreeClip();

		im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 2, x+(568.0f)*Size, y+(432.0f)*Size, Size);

		// The glow shows only when at least 100 points are held, the same unit the spin count
		// below divides by.
		if(GameMain.mydata.FriendlyPoint>=100) {
			// Additive blending brightens the glow. The normal premultiplied blend must be
			// restored before the button, or it and everything after it would draw additively.
			GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE);
			// Two copies are turned in opposite directions (360 - PopAngle and PopAngle) about the
			// same center.
			im.DrawImgSRotateCenterSize(MenuUI.MenuImg2, 5, x+(827.0f)*Size, y+(355.0f)*Size, 360.0f-PopAngle, Size);
			im.DrawImgSRotateCenterSize(MenuUI.MenuImg2, 5, x+(827.0f)*Size, y+(355.0f)*Size, PopAngle, Size);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}

		menu.mUI.DrawButtonSize(MenuUI.MenuImg2, 4, x+(771.0f)*Size, y+(299.0f)*Size, 220010, 1, Size);

		fm.SetFont(2, 22, 240, 255, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		// Integer division gives whole spins. For example, 250 points shows 2.
		Str = String.format(Messages.getString("Popup.77"), GameMain.mydata.FriendlyPoint/100); //$NON-NLS-1$
		fm.DrawStrSize(Str, menu.mUI.btx + menu.mUI.btw/2.0f, menu.mUI.bty + menu.mUI.bth/2.0f + 26.0f*menu.mUI.btsize, 20, -1, menu.mUI.btsize,menu.mUI.btsize);

		// State 2 fades the overlay out, one step per draw call. The alpha is RouletteFrame / 30,
		// so a frame of 15 gives 0.5 and 30 gives full strength.
		if(RouletteState==2) {
			float alpha = (float)RouletteFrame*1.0f/30.0f;
			// All four channels are scaled alike, which matches the premultiplied blend.
			ImageProcess.SetGLColor(alpha, alpha, alpha, alpha);
			im.DrawImgS(MenuUI.MenuImg2, 3, x+(761.0f), y+(125.0f));
			// When the countdown reaches 0, the state resets so this block runs once. The
			// follow-up popup, mission check and send happen a single time.
			if(--RouletteFrame<=0) {
				RouletteState = 0;

				menu.subpop.SetSub(10);

				GameMain.CheckMission(19,1);
				MainNetwork.SEND_Mission();
			}
			// Restores the full color so later draws are not faded.
			ImageProcess.SetGLColor(1, 1, 1, 1);
		}

		im.DrawImgSRotateCenterSize(MenuUI.MenuImg2, 1, x+(826.0f)*Size, y+(88.0f)*Size,  15.0f, 12.0f, PinAngle, Size);

		// The point totals are hidden while RouletteState is 1.
		if(RouletteState!=1) {
			Str = String.format(Messages.getString("Popup.78"), GameMain.mydata.FriendlyPoint_Today); //$NON-NLS-1$
			fm.SetFont(2, 22, 245, 255, 179, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Str, x+(829.0f)*Size, y+(457.0f)*Size, 20, -1, Size, Size);

			Str = String.format(Messages.getString("MenuAdd.38"), (int)MenuUI.DisplayFriendlyPoint); //$NON-NLS-1$
			fm.SetFont(2, 22, 245, 255, 179, 255);
			fm.DrawStrSize(Str, x+(829.0f)*Size, y+(481.0f)*Size, 20, -1, Size, Size);
		}
	}


	private void DrawGiftFriendBox(int place, float x, float y, float Size, boolean isReceive) {
		FriendData fdat = KaKaoProcess.fdat.get(place);
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 94, x, y, Size);
		if(VER_CONFIG.INGAME_FRIEND) {
			GameMain.kp.DrawProfileImage(x+17.0f*Size, y+5.0f*Size, 55.0f*Size, 55.0f*Size, fdat.KingChoice);
		} else {
			GameMain.kp.DrawProfileImage(x+17.0f*Size, y+5.0f*Size, 55.0f*Size, 55.0f*Size, fdat.ProfileURL);
		}
		fm.SetFont(2, 18, 0, 0, 0, 255);
		fm.DrawStrSize(fdat.ListName, x+87.0f*Size, y+25.0f*Size, 0, -1, Size, Size);

		// The row is dimmed only on the receive list, when the flag for the chosen king is already
		// 1. The same test below restores the color, so fdat must not change in between.
		if(isReceive == true) {
			if((Choice==0&&fdat.king1Get==1) ||
			   (Choice==1&&fdat.king2Get==1) ||
			   (Choice==2&&fdat.king3Get==1)) {
				ImageProcess.SetGLColor(0.3f,0.3f,0.3f,0.3f);
			}
		}

		// Below full size the icon is drawn plainly, with no button id. The button path uses
		// unscaled offsets.
		if(Size<1.00f) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 6, x+(223.0f)*Size, y+(10.0f)*Size, Size);
		} else {
			if(isReceive == true) {
				// Receive ids are place + 315000 and send ids are place + 310000. place must stay
				// under 5000 or the two ranges overlap.
				menu.mUI.DrawButton(MenuUI.MenuImg2, 6, x+(223.0f), y+(10.0f), place+315000, 0);
			} else {
				menu.mUI.DrawButton(MenuUI.MenuImg2, 6, x+(223.0f), y+(10.0f), place+310000, 0);
			}
		}
		if(isReceive == true) {
			if((Choice==0&&fdat.king1Get==1) ||
			   (Choice==1&&fdat.king2Get==1) ||
			   (Choice==2&&fdat.king3Get==1)) {
				ImageProcess.SetGLColor(1,1,1,1);
			}
		}
	}


	private void DrawGuildInviteFriendBox(int place, float x, float y, float Size) {
		FriendData fdat = KaKaoProcess.fdat.get(place);
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 94, x, y, Size);
		if(VER_CONFIG.INGAME_FRIEND) {
			GameMain.kp.DrawProfileImage(x+17.0f*Size, y+5.0f*Size, 55.0f*Size, 55.0f*Size, fdat.KingChoice);
		} else {
			GameMain.kp.DrawProfileImage(x+17.0f*Size, y+5.0f*Size, 55.0f*Size, 55.0f*Size, fdat.ProfileURL);
		}

		fm.SetFont(2, 18, 0, 0, 0, 255);
		fm.DrawStrSize(fdat.ListName, x+87.0f*Size, y+25.0f*Size, 0, -1, Size, Size);

		int GName = 44;
		// Image 44 is used when the friend is below the guild level limit, 50 when the friend
		// already has a guild, and 43 otherwise.
		if(fdat.KingLevel[0]<GuildAction.GUILD_MAKE_LEVEL_LIMIT) {
			GName = 44;
		} else {
			if(fdat.guildIdx>0) {
				GName = 50;
			} else {
				GName = 43;
			}
		}

		// The row is dimmed while the friend's invite time is still ahead of server time. The same
		// test below restores the color.
		if(fdat.GuildInviteTime>GameMain.ServerTime) {
			ImageProcess.SetGLColor(0.3f,0.3f,0.3f,0.3f);
		}

		if(Size<1.00f) {
			im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, GName, x+(223.0f)*Size, y+(10.0f)*Size, Size);
		} else {
			menu.mUI.DrawButton(MenuUI.GuildMenuImg, GName, x+(223.0f), y+(10.0f), place+320000, 0);
		}

		if(fdat.GuildInviteTime>GameMain.ServerTime) {
			ImageProcess.SetGLColor(1,1,1,1);
		}
	}


	private void DrawGradeInfo(int LV, float x, float y, float Size) {
		int GName = 52;
		// Image 53 highlights the row matching the player's own guild level.
		if(GameMain.myGuild.guildIdx>0&&GameMain.myGuild.myLevel==LV) {
			GName = 53;
		}

		im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, GName, x, y, Size);
		im.DrawImgSSizeNotCenter(MenuUI.GuildMedal, LV, x+(20.0f)*Size, y+(15.0f)*Size, Size);

		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(GuildAction.guildUserLevelName[LV], x+(89.0f)*Size, y+(21.0f)*Size, 0, -1, Size, Size);

		// LV > 0 guards the LV - 1 index. Only the next level up shows its requirement. Higher
		// levels show the generic text.
		if(GameMain.myGuild.guildIdx>0L && GameMain.myGuild.myLevel<LV && LV>0) {
			fm.SetFont(2, 15, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			if(GameMain.myGuild.myLevel+1==LV) {
				fm.DrawStrSize(String.format(Messages.getString("Popup.81"), GuildAction.guildUserLevelInfo[LV-1]), x+(562.0f)*Size, y+(22.0f)*Size, 10, -1, Size, Size); //$NON-NLS-1$
			} else {
				fm.DrawStrSize(Messages.getString("Popup.82"), x+(562.0f)*Size, y+(22.0f)*Size, 10, -1, Size, Size); //$NON-NLS-1$
			}
		} else if(GameMain.myGuild.guildIdx>0L && GameMain.myGuild.myLevel==LV) {
			fm.SetFont(2, 15, 255, 198, 0, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.83"), x+(562.0f)*Size, y+(22.0f)*Size, 10, -1, Size, Size); //$NON-NLS-1$
		}

		// Only levels 1 to BOSS_COUNT have a boss name. It is read at LV - 1, so level 0 shows
		// none.
		if(LV>=1 && LV<RaidData.BOSS_COUNT+1) {
			fm.SetFont(2, 15, 255, 198, 0, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(String.format(Messages.getString("Popup.84"), Messages.getString(RaidData.BOSS_NAME[LV-1])), x+(300.0f)*Size, y+(30.0f)*Size, 20, -1, Size, Size); //$NON-NLS-1$
		}
	}


	private void DrawPreRaidMemberBox(RaidResult rr, int Index, float x, float y, float Size) {
		int GName = 0;
		// Index is the display rank. member_ranking maps it to the member slot T, and every member
		// array is read at T.
		int T = rr.member_ranking[Index];
		if(rr.member_userIdx[T]==GameMain.mydata.userIdx) {
			GName = 19;
		} else {
			GName = 18;
		}

		// The frame is drawn at 90 % scale, while the text uses the full Size.
		im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, GName, x, y, Size*0.9f);

		String Str = (Index+1) + Messages.getString("Popup.85"); //$NON-NLS-1$
		fm.SetFont(2, 24, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Str, x+(29.0f)*Size, y+(26.0f)*Size, 20, -2, Size, Size);

		fm.SetFont(2, 16, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(rr.member_nickName[T], x+(62.0f)*Size, y+(18.0f)*Size, 0, -1, Size, Size);

		im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, 93, x+(253.0f)*Size, y+(16.0f)*Size,Size);

		fm.SetFont(2, 15, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		Str = String.format(Messages.getString("Popup.86"), rr.member_attackCount[T]); //$NON-NLS-1$
		fm.DrawStrSize(Str, x+(278.0f)*Size, y+19.0f*Size, 0, -1, Size, Size);

		Str = rr.member_persent[T] + Messages.getString("Popup.87") + rr.member_damage[T] + Messages.getString("Popup.88"); //$NON-NLS-1$ //$NON-NLS-2$
		fm.SetFont(2, 23, 98, 242, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Str, x+(580.0f)*Size, y+13.0f*Size, 10, -1, Size, Size);
	}


	private void DrawPvpGuildMemberBox(int Index, float x, float y, float Size) {
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 54, x, y, Size);

		String Str;
		Str = Index+1 + Messages.getString("Popup.89"); //$NON-NLS-1$
		fm.SetFont(2, 24, 254, 223, 18, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Str, x+(42.0f)*Size, y+(32.0f)*Size, 20, -2, Size, Size);

		Str = MenuUI.pvpRankerGuildDetail[Index].nickName + Messages.getString("Popup.90"); //$NON-NLS-1$
		fm.SetFont(2, 17, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Str, x+(83.0f)*Size, y+(21.5f)*Size, 0, -2, Size, Size);

		Str = Utils.GetMoneyNumber(MenuUI.pvpRankerGuildDetail[Index].rankPoint) + Messages.getString("Popup.91"); //$NON-NLS-1$
		fm.SetFont(2, 23, 98, 242, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Str, x+(480.0f)*Size, y+(19.0f)*Size, 10, -2, Size, Size);
	}


	private void DrawThiefLeagueGuildMemberBox(int Index, float x, float y, float Size) {
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 54, x, y, Size);

		String Str;
		// The rank comes from the ranker data, not from Index + 1 as in the PvP rows.
		Str = tRanker[Index].rank + Messages.getString("Popup.92"); //$NON-NLS-1$
		fm.SetFont(2, 24, 254, 223, 18, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Str, x+(42.0f)*Size, y+(32.0f)*Size, 20, -2, Size, Size);

		Str = tRanker[Index].nickName + Messages.getString("Popup.93"); //$NON-NLS-1$
		fm.SetFont(2, 17, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Str, x+(83.0f)*Size, y+(21.5f)*Size, 0, -2, Size, Size);

		Str = tRanker[Index].rankPoint + Messages.getString("Popup.94"); //$NON-NLS-1$
		fm.SetFont(2, 23, 98, 242, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Str, x+(480.0f)*Size, y+(19.0f)*Size, 10, -2, Size, Size);
	}


	protected void BAND_DrawFriendBox(float x, float y, int Index) {
		im.DrawImgS(BandFriendImg, 6, x, y);
		// A negative Index draws only the empty frame.
		if(Index<0) {
			return;
		}
		FriendData fdat = KaKaoProcess.fdat.get(Index);

		if(VER_CONFIG.INGAME_FRIEND) {
			GameMain.kp.DrawProfileImage(x+32.0f, y+5.0f, 55.0f, 55.0f, fdat.KingChoice);
		} else {
			GameMain.kp.DrawProfileImage(x+32.0f, y+5.0f, 55.0f, 55.0f, fdat.ProfileURL);
		}
		fm.SetFont(2, 18, 0, 0, 0, 255);

		// pvp_tier indexes both the tier images and TierInfo with no guard here, so it must be 0
		// or more.
		im.DrawImgS(menu.mUI.PVPTierImg, fdat.pvp_tier, x+92.0f, y+6.0f, 57.0f, 52.0f);

		fm.SetFont(2, 12, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(GameMain.TierInfo[fdat.pvp_tier].Name, x+122.0f, y+53.0f, -1, 20);

		fm.SetFont(2, 18, 0, 0, 0, 255);
		fm.DrawStr(fdat.NickName, x+154.0f, y+10.0f, 0, 0);

		fm.SetFont(2, 15, 255, 247, 195, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.95"), x+154.0f, y+37.0f, -2, 0); //$NON-NLS-1$

		fm.SetFont(2, 21, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(fdat.PowerStr, x+197.0f, y+33.0f, -1, 0);

		// The ids 400500, 400600 and 400700 are 100 apart, so Index must stay under 100 or the
		// button ranges collide.
		menu.mUI.DrawButton(MenuUI.MenuImg, 77, x+418.0f, y+9.0f, Index+400500, 0);
	}


	protected void BAND_DrawRequestMeBox(float x, float y, int Index) {
		String Str;
		im.DrawImgS(MenuUI.MenuImg, 94, x, y);

		if(Index<0) {
			return;
		}
		FriendData fdat = BANDManager.requestMeFDat.get(Index);

		// A negative tier skips the badge and name, since both are read at that index.
		if(fdat.pvp_tier>=0) {
			im.DrawImgS(menu.mUI.PVPTierImg, fdat.pvp_tier, x+5.0f, y+6.0f, 57.0f, 52.0f);
			fm.SetFont(2, 12, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(GameMain.TierInfo[fdat.pvp_tier].Name, x+35.0f, y+53.0f, -1, 20);
		}

		fm.SetFont(2, 18, 0, 0, 0, 255);
		fm.DrawStr(fdat.NickName, x+70.0f, y+10.0f, 0, 0);

		fm.SetFont(2, 15, 255, 247, 195, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.96"), x+70.0f, y+37.0f, -2, 0); //$NON-NLS-1$

		fm.SetFont(2, 21, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		Str = Messages.getString("Popup.97") + fdat.KingLevel[0]; //$NON-NLS-1$
		fm.DrawStr(Str, x+108.0f, y+33.0f, -1, 0);

		menu.mUI.DrawButton(BandFriendImg, 7, x+244.0f, y+14.0f, Index+400600, 0);
		menu.mUI.DrawButton(BandFriendImg, 8, x+301.0f, y+14.0f, Index+400700, 0);
	}

	/**
	 * Draws the friend-related popup pages: the friend management, request, recommend and invite tabs,
	 * their list rows, and the delete-friend confirmation.
	 */


    /**
     * Draws one recommended-friend row. A negative idx draws only the empty row frame, which is
     * used to pad the list.
     */
    protected void BAND_DrawSearchFriendBox(float tx, float ty, int idx) {
        im.DrawImgS(MenuUI.MenuImg, 94, tx, ty);

        if (idx < 0) return;

        // idx must be a valid index into recommendeFriendDat. The callers only pass indices below
        // its size.
        FriendData fd = BANDManager.recommendeFriendDat.get(idx);
        // A negative pvp_tier means no tier badge. Otherwise it indexes both PVPTierImg and
        // GameMain.TierInfo.
        if (fd.pvp_tier >= 0)
        {
            im.DrawImgS(menu.mUI.PVPTierImg, fd.pvp_tier, tx + 5, ty + 6, 57, 52);
            fm.SetFont(2, 12, 255,255,255,255);
            fm.SetStrokeColor(0,0,0,255);
            fm.DrawStr(GameMain.TierInfo[fd.pvp_tier].Name, tx+35, ty+53, -1, 20);

        }
        // An empty nickname is replaced on the stored FriendData itself, so later draws and reads
        // see the placeholder text.
        if (fd.NickName.length() <= 0) {
            fd.NickName = Messages.getString("Popup.98");
        }
        fm.SetFont(2, 18, 0, 0, 0, 0xff);
        fm.DrawStr(fd.NickName, tx + 70, ty + 10, 0, 0);


        fm.SetFont(2, 15, 255, 247, 195, 0xff);
        fm.SetStrokeColor(0,0,0,0xff);
        fm.DrawStr(Messages.getString("Popup.99"), tx + 70, ty + 37, -2, 0);

        fm.SetFont(2, 21, 255, 255, 255, 0xff);
        fm.SetStrokeColor(0,0,0,0xff);
        fm.DrawStr(Messages.getString("Popup.100") + fd.KingLevel[0] , tx + 108, ty + 33, -1, 0);

        if (fd.isFriend) {
            // 이미 친구이다
            menu.mUI.DrawButton(BandFriendImg, 21, tx + 288, ty + 9, 400800 + idx, 0);
        } else {
            if (!fd.isRequested) {
                // The button id is 400800 plus the row index, so the click handler can recover
                // which row was pressed.
                menu.mUI.DrawButton(BandFriendImg, 9, tx + 288, ty + 9, 400800 + idx, 0);
            } else {
                menu.mUI.DrawButton(BandFriendImg, 14, tx + 288, ty + 9, 400800, 0);
            }
        }
    }


    /**
     * The same row layout serves two sub-tabs. The button id base tells them apart: 400900
     * normally, or 401000 when BandSubTab is 2, plus idx.
     */
    private void BAND_DrawBandAndFB_RequestBox(float tx, float ty, int idx, FriendData friend) {
        int buttonid = 400900;
        // The frame is drawn before the early return so padding rows still show an empty box.
        im.DrawImgS(MenuUI.MenuImg, 94, tx, ty);

        if (idx < 0 || friend == null) return;

        if (BandSubTab == 2) {
            buttonid = 401000;
        }

        // 프로필 이미지
        if (VER_CONFIG.INGAME_FRIEND == true) {
            com.landetix.sd3.GameMain.kp.DrawProfileImage(tx + 15, ty + 5, 55, 55, friend.KingChoice  );
        } else {
            com.landetix.sd3.GameMain.kp.DrawProfileImage(tx + 15, ty + 5, 55, 55, friend.ProfileURL   );
        }

        fm.SetFont(2, 18, 0, 0, 0, 0xff);
        fm.DrawStr(friend.NickName, tx + 85, ty + 10, -2, 0);

        if (friend.isFriend) {
            // 이미 친구이다
            menu.mUI.DrawButton(BandFriendImg, 21, tx + 290, ty + 9, buttonid + idx, 0);
        } else {
            if (!friend.isRequested) {
                menu.mUI.DrawButton(BandFriendImg, 9, tx + 290, ty + 9, buttonid + idx, 0);
            } else {
                menu.mUI.DrawButton(BandFriendImg, 18, tx + 290, ty + 9, buttonid + idx, 0);
            }
        }
    }


    /**
     * Invite row. The button id base is 401100, or 401200 when BandSubTab is 4, plus idx.
     */
    private void BAND_DrawBandAndFB_InviteBox(float tx, float ty, int idx, FriendData friend) {
        int buttonid = 401100;

        im.DrawImgS(MenuUI.MenuImg, 94, tx, ty);


        if (idx < 0 || friend == null) return;

        if (BandSubTab == 4) {
            buttonid = 401200;
        }

        if (VER_CONFIG.INGAME_FRIEND == true) {
            com.landetix.sd3.GameMain.kp.DrawProfileImage(tx + 15, ty + 5, 55, 55, friend.KingChoice  );
        } else {
            com.landetix.sd3.GameMain.kp.DrawProfileImage(tx + 15, ty + 5, 55, 55, friend.ProfileURL   );
        }

        fm.SetFont(2, 18, 0, 0, 0, 0xff);
        fm.DrawStr(friend.NickName, tx + 85, ty + 10, -2, 0);

        // The invite button (image 9) is shown only once nextInviteTime is before the server time.
        // Otherwise image 14 is shown.
        if (friend.nextInviteTime < GameMain.ServerTime) {
            if(!friend.KakaoMessageBlock) 
            {
            	// Tints the button to 0.3 when KakaoMessageBlock is false. The color must be reset
            	// to 1,1,1,1 right after, or every later draw would stay tinted.
            	ImageProcess.SetGLColor(0.3f,0.3f,0.3f, 0.3f);
            }
            menu.mUI.DrawButton(BandFriendImg, 9, tx + 290, ty + 9, buttonid + idx, 0);
            if(!friend.KakaoMessageBlock) {ImageProcess.SetGLColor(1,1,1,1);}
            
        } else {
            menu.mUI.DrawButton(BandFriendImg, 14, tx + 290, ty + 9, buttonid + idx, 0);
        }
    }


    private void BAND_FriendsTab_ManageMent(float tx, float ty) {
        int i;

        // 박스 그림
        im.DrawImgS(BandFriendImg, 22, tx + 33, ty + 88, 536, 310);
        im.DrawImgS(BandFriendImg, 23, tx + 579, ty + 88, 428, 310);

        // 탭 타이틀
        fm.SetFont(2, 21, 255, 255, 255, 0xff);
       	fm.SetStrokeColor(0,0,0,255);
        fm.DrawStr(Messages.getString("Popup.101"), tx + 285, ty + 108, -1, 20);
     	fm.SetStrokeColor(0,0,0,255);
   	
        fm.DrawStr(Messages.getString("Popup.102"), tx + 772, ty + 108, -1, 20); 
   	
        fm.SetFont(2, 21, 255, 206, 38, 0xff);
     	fm.SetStrokeColor(0,0,0,255);
        // The friend count shown and the rows drawn both use fdatcount - 1, so the list holds one
        // entry fewer than fdatcount.
        fm.DrawStr(String.format(Messages.getString("Popup.103"), (KaKaoProcess.fdatcount - 1)), tx + 522, ty + 97,
                -1, 10);
     	fm.SetStrokeColor(0,0,0,255);
   	
        fm.DrawStr(String.format(Messages.getString("Popup.104"), BANDManager.requestMeFDat.size()), tx + 952 ,
                ty + 97, -1, 10);
   	
            // Everything drawn up to FreeClip is limited to the 264 px tall list area starting at
            // ty + 124.
            im.SetClip((int) tx - 1, (int) ty + 124, 1200, 264);

        if (KaKaoProcess.fdatcount - 1 > 0) {
            int row = KaKaoProcess.fdatcount - 1;
            // The row count is padded to at least 4 so the visible area is filled with empty
            // frames. Rows at or beyond the real count pass -1.
            if (row < 4) row = 4;

            for (i = 0; i < row; i++) {
                float posy = ty + 124 + i * 66 - myFriendScrollY;
                // Rows are 66 px tall. Rows wholly above the clip top or below its bottom are
                // skipped.
                if ((posy < ty + 124 - 66) || (posy > ty + 264 + 124)) continue;
                if (i < KaKaoProcess.fdatcount - 1) {
                    BAND_DrawFriendBox(tx + 43, posy, i);
                } else {
                    BAND_DrawFriendBox(tx + 43, posy, -1);
                }
            }

            // Forces row to at least 5 so the scroll range (row - 4) * 66 below is never zero.
            if (row <= 4) row = 5;

            im
                    .DrawImgS(MenuUI.MenuImg, 64, tx + 548, ty + 127, MenuUI.MenuImg.si[64].wid, 260);
            float maxW = (260 - MenuUI.MenuImg.si[65].hei);
            // Maps the scroll offset onto the track. Example: with 10 rows the range is 6 * 66 =
            // 396 px, and a scroll of 198 puts the thumb halfway down maxW.
            float rate = maxW * myFriendScrollY / ((row - 4) * 66);
            // Clamped so overscroll cannot push the thumb outside the 260 px track.
            if (rate < 0) rate = 0;
            if (rate > (260 - MenuUI.MenuImg.si[65].hei)) rate = 260 - MenuUI.MenuImg.si[65].hei;
            im.DrawImgS(MenuUI.MenuImg, 65, tx + 548, ty + 127 + rate);
        } else {
            fm.SetFont(1,30,213,213,213,255);
            fm.SetStrokeColor(0,0,0,255);
            fm.DrawStr(Messages.getString("Popup.105"), tx + 280, ty + 233, -2, 20);
           	
        }

        if (BANDManager.requestMeFDat.size() > 0) {
            int row = BANDManager.requestMeFDat.size();
            // Same padding, culling and thumb mapping as the friend list, driven by
            // FriendRequistScrollY.
            if (row < 4) row = 4;
            for (i = 0; i < row; i++) {
                float posy = ty + 124 + i * 66 - FriendRequistScrollY;

                if (posy < ty + 124 - 66 || posy > ty + 264 + 124) continue;

                if (i < BANDManager.requestMeFDat.size()) {
                    BAND_DrawRequestMeBox(tx + 588, posy, i);
                } else {
                    BAND_DrawRequestMeBox(tx + 588, posy, -1);
                }
            }
            if (row <= 4) row = 5;
            im.DrawImgS(MenuUI.MenuImg, 64, tx + 978, ty + 127,
                    MenuUI.MenuImg.si[64].wid, 260);
            float maxW = (260 - MenuUI.MenuImg.si[65].hei);
            float rate = maxW * FriendRequistScrollY / ((row - 4) * 66);
            if (rate < 0) rate = 0;
            if (rate > (260 - MenuUI.MenuImg.si[65].hei)) rate = 260 - MenuUI.MenuImg.si[65].hei;
            im.DrawImgS(MenuUI.MenuImg, 65, tx + 978, ty + 127 + rate);
        } else {
            fm.SetFont(1,30,213,213,213,255);
            fm.SetStrokeColor(0,0,0,255);
            fm.DrawStr(Messages.getString("Popup.106"), tx + 777, ty + 251, -2, 20);
          
        }

         im.FreeClip();
    }


    private void BAND_FriendsTab_RequestFriends(float tx, float ty) {
        // 박스 그림
        im.DrawImgS(BandFriendImg, 24, tx + 21, ty + 88, 542, 345);
        im.DrawImgS(BandFriendImg, 25, tx + 596, ty + 113);
        im.DrawImgS(BandFriendImg, 26, tx + 789, ty + 193);

        im.DrawImgSSizeCenter(BandFriendImg, 27, tx + 766, ty + 407, 1);

        // 탭 타이틀
        if (VER_CONFIG.MAIN_MENU_VER != 1) {
            fm.SetFont(2,21, 255, 255, 255, 255);
         	fm.SetStrokeColor(0,0,0,255);
       	
            fm.DrawStr(Messages.getString("Popup.107"), tx + 794, ty + 108,
                    -1, 20);
        }

       im.DrawImgS(Map.MapImg, 114, tx + 100, ty + 96);
        menu.mUI.DrawButton(MenuUI.GuildMenuImg, 28, tx + 458, ty + 96, 400004, 0);
        fm.SetFont(2, 19, 0xFF, 0xE3, 0, 0xff);
        fm.SetStrokeColor(0,0,0,255);
     	
        fm.DrawStr(Messages.getString("Popup.108"), tx + 74, ty + 165, -1, 20);
       	
        
        // 친구 추가
        menu.mUI.DrawButton(BandFriendImg, 17, tx + 27, ty + 184, 400005, 0);

        if (VER_CONFIG.FRIEND_BAND_REQ_USE == true) {
            // 밴드 친구 요청
            fm.SetFont(2, 21, 255, 255, 255, 255);
            menu.mUI.DrawButton(BandFriendImg, 10, tx + 654, ty + 200, 400006, 1);
            fm.SetStrokeColor(0,0,0,255);
          	
            // DrawStrSize positions the label from menu.mUI.btx, bty and btsize, which the
            // DrawButton call just before it sets. The label must be drawn right after its own
            // button.
            fm.DrawStrSize(Messages.getString("Popup.109"), menu.mUI.btx + menu.mUI.btsize * 184,
                    menu.mUI.bty + menu.mUI.btsize * 25, 20, -1, menu.mUI.btsize, menu.mUI.btsize);
        }
        if (VER_CONFIG.FRIEND_FB_REQ_USE == true) {
            // 페북 친구 요청
            menu.mUI.DrawButton(BandFriendImg, 11, tx + 654, ty + 310, 400007, 1);
            fm.SetStrokeColor(0,0,0,255);
          	
            fm.DrawStrSize(Messages.getString("Popup.110"), menu.mUI.btx + menu.mUI.btsize * 184,
                    menu.mUI.bty + menu.mUI.btsize * 25, 20, -1, menu.mUI.btsize, menu.mUI.btsize);
        }

        // 친구 추천 목록
         im.SetClip((int) tx - 1, (int) ty + 150, 1200, 264);
        if (BANDManager.recommendeFriendDat.size() > 0) {
            // Unlike the other lists, this row count is not padded to 4, so no empty frames are
            // drawn here.
            int row = BANDManager.recommendeFriendDat.size();
            for (int i = 0; i < row; i++) {
                float posy = ty + 150 + i * 66 - searchFriendScrollY;
                if ((posy < ty + 150 - 66) || (posy > ty + 264 + 150)) continue;
                if (i < BANDManager.recommendeFriendDat.size()) {
                    BAND_DrawSearchFriendBox(tx + 120, posy, i);
                } else {
                    BAND_DrawSearchFriendBox(tx + 120, posy, -1);
                }
            }
            // Padding to 5 happens only after drawing and only keeps the thumb divisor nonzero.
            if (row <= 4) row = 5;

            im
                    .DrawImgS(MenuUI.MenuImg, 64, tx + 537, ty + 154, MenuUI.MenuImg.si[64].wid, 260);
            float maxW = (260 - MenuUI.MenuImg.si[65].hei);
            float rate = maxW * searchFriendScrollY / ((row - 4) * 66);
            if (rate < 0) rate = 0;
            if (rate > (260 - MenuUI.MenuImg.si[65].hei)) rate = 260 - MenuUI.MenuImg.si[65].hei;
            im.DrawImgS(MenuUI.MenuImg, 65, tx + 537, ty + 154 + rate);
        } else {
        	fm.SetFont(1,30,213,213,213,255);
            fm.SetStrokeColor(0,0,0,255);
            fm.DrawStr(Messages.getString("Popup.111"), tx + 280, ty + 233, -2, 20);
           
        }

             im.FreeClip();
    }


    private void BAND_FriendsTab_InviteFriends(float tx, float ty) {
        // 친구초대 타이틀

        fm.SetFont(2, 21, 255, 255, 255, 255);
     	fm.SetStrokeColor(0,0,0,255);
   	
        fm.DrawStr(Messages.getString("Popup.112") + GameMain.mydata.TotalInviteCount
                + Messages.getString("Popup.113"), tx + 390, ty + 92, -1, 10);
        // 탭 타이틀
        fm.SetFont(2, 21, 255, 255, 255, 255);
     	fm.SetStrokeColor(0,0,0,255);
   	
        fm.DrawStr(Messages.getString("Popup.114"), tx + 794, ty + 108,
                -1, 20);

  menu.mUI.DrawButton(BandFriendImg, 10, tx + 654, ty + 200, 400008, 1);
        fm.SetStrokeColor(0,0,0,255);
     	
        // Placed against the button drawn just above it through menu.mUI's last button position.
        fm.DrawStrSize(Messages.getString("Popup.115"), menu.mUI.btx + menu.mUI.btsize * 184,
                menu.mUI.bty + menu.mUI.btsize * 25, 20, -1, menu.mUI.btsize, menu.mUI.btsize);

        menu.mUI.DrawButton(BandFriendImg, 11, tx + 654, ty + 310, 400009, 1);
        fm.SetStrokeColor(0,0,0,255);
     	
        fm.DrawStrSize(Messages.getString("Popup.116"), menu.mUI.btx + menu.mUI.btsize * 184,
                menu.mUI.bty + menu.mUI.btsize * 25, 20, -1, menu.mUI.btsize, menu.mUI.btsize);

        menu.mUI.DrawInviteReward(27, 52);

    }


    private void BANDSUB_DeleteFriend() {
        PopupBackBlack();

        // Centers the dialog image horizontally, with its vertical center at y = 358.
        float tx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid) / 2;
        float ty = 358 - GameMain.CommonImg.si[1].hei / 2;

        im.DrawImgS(GameMain.CommonImg, 1, tx, ty);

        // Choice must be a valid index into KaKaoProcess.fdat when this dialog is shown.
        FriendData f = KaKaoProcess.fdat.get(Choice);

        if (VER_CONFIG.INGAME_FRIEND == true) {
            GameMain.kp.DrawProfileImage(tx + 268, ty + 80, 55, 55, f.KingChoice);
        } else {
            GameMain.kp.DrawProfileImage(tx + 268, ty + 80, 55, 55, f.ProfileURL);
        }

        fm.SetFont(2, 25, 255,247,207, 255);
    	fm.SetStrokeColor(57,44,30,255);
  	
        fm.DrawStr(String.format(Messages.getString("Popup.117"), f.NickName), Menu.WIDTH / 2, ty + 170, -2,
                20);
        fm.SetStrokeColor(57,44,30,255);
     	fm.DrawStr(Messages.getString("Popup.118"), Menu.WIDTH / 2, ty + 200,
                -2, 20);
        fm.SetFont(1, 40, 255, 255, 255, 255);

        // Buttons 400100 and 400101 are the two dialog choices. Each label is centered on the
        // button drawn just before it.
        menu.mUI.DrawButton(GameMain.CommonImg, 10, tx + 41, ty + 255, 400100, 0);
        
    	fm.SetStrokeColor(0,0,0,255);
 	
        fm.DrawStrSize(Messages.getString("Popup.119"), menu.mUI.btx + menu.mUI.btw / 2.0F,
                menu.mUI.bty + menu.mUI.bth / 2.0F, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

        menu.mUI.DrawButton(GameMain.CommonImg, 10, tx + 304, ty + 255, 400101, 0);
        fm.SetStrokeColor(0,0,0,255);
     	
        fm.DrawStrSize(Messages.getString("Popup.120"), menu.mUI.btx + menu.mUI.btw / 2.0F,
                menu.mUI.bty + menu.mUI.bth / 2.0F, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

    }

	/**
	 * Draws the BAND and Facebook friend popups: request lists, Facebook sign-in state and the invite
	 * list. All three lists share inviteScrollY and the same row layout.
	 */


    /**
     * Lists BAND friends. It shows a message when the list is empty, and otherwise shows a
     * clipped, scrollable list with paging controls.
     */
    private void BANDSUB_RequestBAND() {
        PopupBackBlack();
        // Centres the 1.2x-scaled panel horizontally and places its centre near y = 338.
        float DrawX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * 1.2F) / 2;
        float DrawY = 338.0F - GameMain.CommonImg.si[1].hei / 2 * 1.2F;
        this.im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, DrawX, DrawY, 1.2F);

        String str = Messages.getString("Popup.121");
        this.fm.SetFont(1, 50, 0xff, 0xff, 0xff, 0xff);
        this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);
        this.fm.DrawStr(str, DrawX + 353, DrawY + 49, -5, 20);

        if (BANDManager.band_appDat.size() <= 0) {
            str = Messages.getString("Popup.122");
            this.fm.SetFont(1, 30, 0xd5, 0xd5, 0xd5, 0xff);
            this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);
            this.fm.DrawStr(str, DrawX + (GameMain.CommonImg.si[1].wid * 1.2F) / 2, DrawY + 230, -4, 20);
        } else {
            // The clip is 264 high, exactly four 66-pixel rows, so only four rows show at once.
            this.im.SetClip((int) DrawX - 1, (int) DrawY + 90, 1200, 264);

            // always draw at least four rows, empty ones included
            int Drawbase = 0;
            if (BANDManager.band_appDat.size() < 4) {
                Drawbase = 4;
            } else {
                Drawbase = BANDManager.band_appDat.size();
            }

            for (int i = 0; i < Drawbase; i++) {
                // Rows are 66 apart (64 plus a 2-pixel gap). For example, row 3 with no scroll
                // sits 198 below the list top.
                float iY = (DrawY + 90) + (64 + 2) * i - inviteScrollY;
                // Rows are skipped unless their top is between one row above the clip and the clip
                // bottom. Partly visible rows are still drawn and get clipped.
                if (iY >= (DrawY + 90 - (64 + 2)) && iY <= (DrawY + 90 + 264)) {
                    if (i < BANDManager.band_appDat.size()) {
                        BAND_DrawBandAndFB_RequestBox(DrawX + 250, iY, i, BANDManager.band_appDat.get(i));
                    } else {
                        // Indexes past the data get a placeholder row, passed -1 and null.
                        BAND_DrawBandAndFB_RequestBox(DrawX + 250, iY, -1, null);
                    }
                }
            }

            // Must run before the scrollbar and text, or they would be cut by the list clip.
            this.im.FreeClip();

            // The scrollbar appears only when there are more rows than the four that fit.
            if (BANDManager.band_appDat.size() > 4) {
                if (Drawbase <= 4) {
                    Drawbase = 4 + 1;
                }
                this.im.DrawImgS(MenuUI.MenuImg, 64, DrawX + 638, DrawY + 76, MenuUI.MenuImg.si[64].wid, 295);
                float area = (float) 295;
                // Maps list scroll onto the 295-pixel track, minus the thumb height. Example: with
                // 6 rows the list scrolls (6 - 4) * 66 = 132. With a 40-pixel thumb the track is
                // 255, so a scroll of 66 puts the thumb at 127.5.
                float scroll = inviteScrollY * (area - (float) MenuUI.MenuImg.si[65].hei) / (float) ((Drawbase - 4) * (64 + 2));
                // Keeps the thumb inside the track even when inviteScrollY is out of range.
                if (scroll < 0) {
                    scroll = 0;
                }
                if (scroll > (295 - MenuUI.MenuImg.si[65].hei)) {
                    scroll = (float) (295 - MenuUI.MenuImg.si[65].hei);
                }

                this.im.DrawImgS(MenuUI.MenuImg, 65, DrawX + 638, DrawY + 76 + scroll);
            }

            str = Messages.getString("Popup.123");
            this.fm.SetFont(2, 17, 0xff, 0xff, 0xff, 0xff);
            this.fm.DrawStr(str, DrawX + 43, DrawY + 114, -1, 0);

            str = Messages.getString("Popup.124");
            this.fm.DrawStr(str, DrawX + 43, DrawY + 198, -1, 0);

            this.fm.SetFont(2, 19, 0xff, 0xff, 0xff, 0xff);
            this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);
            // Pages are stored from zero and shown from one. Index 0 holds the request list's
            // paging.
            str = String.format(Messages.getString("Popup.126"), GameMain.bm.band_nowPage[0] + 1, GameMain.bm.band_maxPage[0] + 1);
            this.fm.DrawStr(str, DrawX + 436, DrawY + 385, -1, 20);

            // Dims the previous-page button on the first page.
            if (GameMain.bm.band_nowPage[0] <= 0) {
                ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
            }
            menu.mUI.DrawButton(BandFriendImg, 19, DrawX + 288 - 40, DrawY + 71 + 290, 400110, 0);
            // Resets the tint so later draws are not dimmed.
            if (GameMain.bm.band_nowPage[0] <= 0) {
                ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
            }
            // Dims the next-page button on the last page. It is reset right after the draw, in the
            // same way.
            if (GameMain.bm.band_nowPage[0] >= GameMain.bm.band_maxPage[0]) {
                ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
            }
            menu.mUI.DrawButton(BandFriendImg, 20, DrawX + 577 - 40, DrawY + 71 + 290, 400111, 0);
            if (GameMain.bm.band_nowPage[0] >= GameMain.bm.band_maxPage[0]) {
                ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
            }
        }

        menu.mUI.DrawButton(MenuUI.MenuImg, 78, DrawX - 10, DrawY + 380, 400100, 0);
    }


    /**
     * Facebook request popup. FBState 4 shows the list, 0 shows the sign-in button and prompt, and
     * any other state shows an animated waiting message.
     */
    private void BANDSUB_RequestFB() {
        PopupBackBlack();
        float DrawX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * 1.2F) / 2;
        float DrawY = 338.0F - GameMain.CommonImg.si[1].hei / 2 * 1.2F;
        this.im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, DrawX, DrawY, 1.2F);

        String str = Messages.getString("Popup.127");
        this.fm.SetFont(1, 50, 0xff, 0xff, 0xff, 0xff);
        this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);
        this.fm.DrawStr(str, DrawX + 353, DrawY + 49, -5, 20);

        // The list layout and scroll math match the BAND request list. Only the data source, page
        // arrays and button ids differ.
        if (FBManager.FBState == 4) {
            if (BANDManager.fb_appDat.size() <= 0) {
                str = Messages.getString("Popup.128");
                this.fm.SetFont(1, 30, 0xd5, 0xd5, 0xd5, 0xff);
                this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);
                this.fm.DrawStr(str, DrawX + (GameMain.CommonImg.si[1].wid * 1.2F) / 2, DrawY + 230, -4, 20);
            } else {
                this.im.SetClip((int) DrawX - 1, (int) DrawY + 90, 1200, 264);

                // always draw at least four rows, empty ones included
                int Drawbase = 0;
                if (BANDManager.fb_appDat.size() < 4) {
                    Drawbase = 4;
                } else {
                    Drawbase = BANDManager.fb_appDat.size();
                }

                for (int i = 0; i < Drawbase; i++) {
                    float iY = (DrawY + 90) + (64 + 2) * i - inviteScrollY;
                    if (iY >= (DrawY + 90 - (64 + 2)) && iY <= (DrawY + 90 + 264)) {
                        if (i < BANDManager.fb_appDat.size()) {
                            BAND_DrawBandAndFB_RequestBox(DrawX + 250, iY, i, BANDManager.fb_appDat.get(i));
                        } else {
                            BAND_DrawBandAndFB_RequestBox(DrawX + 250, iY, -1, null);
                        }
                    }
                }

                this.im.FreeClip();

                if (BANDManager.fb_appDat.size() > 4) {
                    if (Drawbase <= 4) {
                        Drawbase = 4 + 1;
                    }
                    this.im.DrawImgS(MenuUI.MenuImg, 64, DrawX + 638, DrawY + 76, MenuUI.MenuImg.si[64].wid, 295);
                    float area = (float) 295;
                    float scroll = inviteScrollY * (area - (float) MenuUI.MenuImg.si[65].hei) / (float) ((Drawbase - 4) * (64 + 2));
                    if (scroll < 0) {
                        scroll = 0;
                    }
                    if (scroll > (295 - MenuUI.MenuImg.si[65].hei)) {
                        scroll = (float) (295 - MenuUI.MenuImg.si[65].hei);
                    }
                    this.im.DrawImgS(MenuUI.MenuImg, 65, DrawX + 638, DrawY + 76 + scroll);
                }

                str = Messages.getString("Popup.129");
                this.fm.SetFont(2, 17, 0xff, 0xff, 0xff, 0xff);
                this.fm.DrawStr(str, DrawX + 43, DrawY + 114, -1, 0);

                str = Messages.getString("Popup.130");
                this.fm.DrawStr(str, DrawX + 43, DrawY + 198, -1, 0);

                this.fm.SetFont(2, 19, 0xff, 0xff, 0xff, 0xff);
                this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);

                str = String.format(Messages.getString("Popup.132"), GameMain.bm.fb_nowPage[0] + 1, GameMain.bm.fb_maxPage[0] + 1);
                this.fm.DrawStr(str, DrawX + 416, DrawY + 385, -1, 20);

                if (GameMain.bm.fb_nowPage[0] <= 0) {
                    ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
                }
                // The paging buttons sit 20 pixels further left than in the BAND popups.
                menu.mUI.DrawButton(BandFriendImg, 19, DrawX + 288 - 60, DrawY + 71 + 290, 400121, 0);
                if (GameMain.bm.fb_nowPage[0] <= 0) {
                    ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
                }
                if (GameMain.bm.fb_nowPage[0] >= GameMain.bm.fb_maxPage[0]) {
                    ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
                }
                menu.mUI.DrawButton(BandFriendImg, 20, DrawX + 577 - 60, DrawY + 71 + 290, 400122, 0);
                if (GameMain.bm.fb_nowPage[0] >= GameMain.bm.fb_maxPage[0]) {
                    ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
                }
            }
        } else if (FBManager.FBState == 0) {
            menu.mUI.DrawButton(BandFriendImg, 16, DrawX + 127, DrawY + 216, 400120, 1);

            str = Messages.getString("Popup.133");
            this.fm.SetFont(2, 21, 0xff, 0xff, 0xff, 0xff);
            this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);
            this.fm.DrawStr(str, DrawX + 356, DrawY + 152, -1, 20);
        } else {
            // animated waiting text: one suffix per 30 frames
            str = Messages.getString("Popup.134");
            this.fm.SetFont(1, 30, 0xd5, 0xd5, 0xd5, 0xff);
            this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);
            // PopFrame wraps at 120, so zero to three suffixes are appended.
            for (int i = 0; i < PopFrame / 30; i++) {
                str += Messages.getString("Popup.135");
            }
            this.fm.DrawStr(str, DrawX + 354, DrawY + 218, -4, 20);

            // This is the only place that advances PopFrame, so the animation moves only while
            // this state is drawn.
            PopFrame = (PopFrame + 1) % 120;
        }

        menu.mUI.DrawButton(MenuUI.MenuImg, 78, DrawX - 10, DrawY + 380, 400100, 0);
    }


    /**
     * BAND invite list. It has no empty-list message: with no data, four placeholder rows are
     * drawn.
     */
    private void BANDSUB_InviteBAND() {
        PopupBackBlack();
        float DrawX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * 1.2F) / 2;
        float DrawY = 338.0F - GameMain.CommonImg.si[1].hei / 2 * 1.2F;
        this.im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, DrawX, DrawY, 1.2F);

        String str = Messages.getString("Popup.136");
        this.fm.SetFont(1, 50, 0xff, 0xff, 0xff, 0xff);
        this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);
        this.fm.DrawStr(str, DrawX + 353, DrawY + 49, -5, 20);

        this.im.SetClip((int) DrawX - 1, (int) DrawY + 90, 1200, 264);

        // always draw at least four rows, empty ones included
        int Drawbase = 0;
        if (BANDManager.band_inviteDat.size() < 4) {
            Drawbase = 4;
        } else {
            Drawbase = BANDManager.band_inviteDat.size();
        }

        for (int i = 0; i < Drawbase; i++) {
            float iY = (DrawY + 90) + (64 + 2) * i - inviteScrollY;
            if (iY >= (DrawY + 90 - (64 + 2)) && iY <= (DrawY + 90 + 264)) {
                if (i < BANDManager.band_inviteDat.size()) {
                    BAND_DrawBandAndFB_InviteBox(DrawX + 250, iY, i, BANDManager.band_inviteDat.get(i));
                } else {
                    BAND_DrawBandAndFB_InviteBox(DrawX + 250, iY, -1, null);
                }
            }
        }
        this.im.FreeClip();

        if (BANDManager.band_inviteDat.size() > 4) {
            if (Drawbase <= 4) {
                Drawbase = 4 + 1;
            }

            this.im.DrawImgS(MenuUI.MenuImg, 64, DrawX + 638, DrawY + 76, MenuUI.MenuImg.si[64].wid, 295);
            float area = (float) 295;
            float scroll = inviteScrollY * (area - (float) MenuUI.MenuImg.si[65].hei) / (float) ((Drawbase - 4) * (64 + 2));
            if (scroll < 0) {
                scroll = 0;
            }
            if (scroll > (295 - MenuUI.MenuImg.si[65].hei)) {
                scroll = (float) (295 - MenuUI.MenuImg.si[65].hei);
            }

            this.im.DrawImgS(MenuUI.MenuImg, 65, DrawX + 638, DrawY + 76 + scroll);
        }

        // The friend-point reward and daily invite limit come from MenuInfo constants.
        str = String.format(Messages.getString("Popup.137"), MenuInfo.FRIEND_POINT_BY_INVITE);
        this.fm.SetFont(2, 17, 0xff, 0xff, 0xff, 0xff);
        this.fm.DrawStr(str, DrawX + 43, DrawY + 114, -1, 0);

        this.fm.SetFont(2, 17, 0xff, 0xff, 0xff, 0xff);
        str = Messages.getString("Popup.139");

        this.fm.DrawStr(str, DrawX + 43, DrawY + 176, -1, 0);

        // Shows today's invite count against the daily limit.
        str = Messages.getString("Popup.140") + GameMain.mydata.TodayInviteCount + Messages.getString("Popup.141") + MenuInfo.DAY_LIMIT_INVITE_COUNT;
        this.fm.SetFont(2, 20, 0xff, 0xff, 0xff, 0xff);
        this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);
        this.fm.DrawStr(str, DrawX + 125, DrawY + 340, -1, 20);

        this.fm.SetFont(2, 19, 0xff, 0xff, 0xff, 0xff);
        this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);
        // Index 1 holds the invite list's paging, separate from the request list at index 0.
        str = String.format(Messages.getString("Popup.143"), GameMain.bm.band_nowPage[1] + 1, GameMain.bm.band_maxPage[1] + 1);
        this.fm.DrawStr(str, DrawX + 436, DrawY + 385, -1, 20);

        if (GameMain.bm.band_nowPage[1] <= 0) {
            ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
        }
        menu.mUI.DrawButton(BandFriendImg, 19, DrawX + 288 - 40, DrawY + 71 + 290, 400110, 0);
        if (GameMain.bm.band_nowPage[1] <= 0) {
            ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
        }
        if (GameMain.bm.band_nowPage[1] >= GameMain.bm.band_maxPage[1]) {
            ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
        }
        menu.mUI.DrawButton(BandFriendImg, 20, DrawX + 577 - 40, DrawY + 71 + 290, 400111, 0);
        if (GameMain.bm.band_nowPage[1] >= GameMain.bm.band_maxPage[1]) {
            ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
        }

        menu.mUI.DrawButton(MenuUI.MenuImg, 78, DrawX - 10, DrawY + 380, 400100, 0);
    }


    /**
     * Dims the whole screen at 75% black. It is skipped while a sub-popup is active (SubState
     * other than -1) or the coupon popup is open.
     */
    protected void PopupBackBlack() {
        if (menu.subpop.SubState != -1 || menu.isCuponPopup) return;
        im.SetColor(0, 0, 0, (float) 0.75);
        im.FillRect(0, 0, Menu.WIDTH, Menu.HEIGHT);
    }


	private void DrawUnitUpgrade(int Num) {		//유닛 업그레이드 그려주는 함수
		// Offsets below are authored for the full-size popup. TempSize rescales them while PopSize
		// grows toward PopTargetSize, e.g. PopSize 0.5 of target 1.0 puts offset 765 at 382.5.
		float TempSize = PopSize / PopTargetSize;
		
		float ox, oy;
		
		PopupBackBlack();
		
		// Centers the panel horizontally and vertically around y=338 at the current PopSize.
		ox = (Menu.WIDTH-PopupImg.si[0].wid*PopSize)/2;
		oy = 338-(PopupImg.si[0].hei/2*PopSize);
		im.DrawImgSSizeNotCenter(PopupImg, 0, ox,oy, PopSize);
		
		im.DrawImgSRotateCenterSize(MenuUI.MenuImg, 97, ox+765*TempSize, oy+207*TempSize, MenuUI.MenuImg.si[97].wid/2, MenuUI.MenuImg.si[97].hei/2, PopAngle, TempSize);
		
		// Levels above King_Level[0] are tinted dark. The same test at the loop end restores
		// white, so both conditions must stay identical or later draws stay dim.
		for(int i = 0; i<5; i++) {		//유닛따라 최대 5레벨 후까지 다 그려줌(왕 레벨보다 높으면 어둡게 그려줌)
			// A negative frame marks an empty slot; that level is skipped entirely.
			if(UnitFrame[i][0] < 0) continue;
			if(GameMain.mydata.Soldier_Level[KingNum][Num] + i >GameMain.mydata.King_Level[0])
				ImageProcess.SetGLColor(0.2f, 0.2f, 0.2f, 0.5f);
			float PosX = i*106+131;
			im.DrawFXGDirScale(menu.mUI.SoldierFXG[UnitFrame[i][0]], ox+PosX*TempSize, oy+152*TempSize, 0.8f*TempSize, UnitFrame[i][1]);
			if(i==0)
				fm.SetFont(1,27, 255,255,255,255);
			else fm.SetFont(1,27, 255,255,0,255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.144")+(GameMain.mydata.Soldier_Level[KingNum][Num]+i), ox+PosX*TempSize, oy+160*TempSize, 20, -2, TempSize, TempSize);

			// Every fifth level gets a marker, except the current level in slot 0.
			if(i!=0 && (GameMain.mydata.Soldier_Level[KingNum][Num]+i)%5 == 0)
				im.DrawImgSSize(MenuUI.MenuImg, 112, ox+(PosX-66)*TempSize, oy+35*TempSize, TempSize*MarkFrame[0]);
			if(GameMain.mydata.Soldier_Level[KingNum][Num]+i >GameMain.mydata.King_Level[0])
				ImageProcess.SetGLColor(1,1,1,1);
		}

		// Arrows sit between slot i and i+1 and stop once level+i reaches SOLDIER_MAX_LEVEL.
		for(int i = 0; i<4; i++) {		//승급 > 그려줌
			if(UnitFrame[i][0] < 0) continue;
			if(GameMain.mydata.Soldier_Level[KingNum][Num] + i < GameMain.SOLDIER_MAX_LEVEL) {
				float PosX = i*106+166;
				if(i==0)
					im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 80, ox+PosX*TempSize, oy+118*TempSize, 0.7f*TempSize);
				else im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 108, ox+PosX*TempSize, oy+118*TempSize, 0.7f*TempSize);
			}
		}

		// The save mode is enabled only for these two description lines and switched off right
		// after.
		fm.isUseSave = true;
		fm.SetFont(2, 20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString(PopupInfo.UpgradeUnitMent[Num][0]), ox+342*TempSize, oy+196*TempSize, 20, -1, TempSize, TempSize);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString(PopupInfo.UpgradeUnitMent[Num][1]), ox+342*TempSize, oy+219*TempSize, 20, -1, TempSize, TempSize);
		fm.isUseSave = false;

		// At max level only the current stat box is drawn, moved to the center.
		if(GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.SOLDIER_MAX_LEVEL) DrawUnitStat(UnitFrame[0][4], UnitFrame[0][5], ox+256*TempSize, oy+TempSize*242, TempSize, 0, Num);
		else DrawUnitStat(UnitFrame[0][4], UnitFrame[0][5], ox+126*TempSize, oy+TempSize*242, TempSize, 0, Num);
		if(UnitFrame[1][0] >= 0) 
			DrawUnitStat(UnitFrame[1][4], UnitFrame[1][5], ox+378*TempSize, oy+242*TempSize, TempSize, 1, Num);
		if(GameMain.mydata.Soldier_Level[KingNum][Num] < GameMain.SOLDIER_MAX_LEVEL)
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 80, ox+(319.5f+PopAniFrame[0]/2)*TempSize, oy+284*TempSize, TempSize);

		im.DrawImgSSize(MenuUI.MenuImg, 27, ox+783*TempSize, oy+235*TempSize, 0.9f*TempSize);
		im.DrawImgSRotate(MenuUI.MenuImg, 116, ox+776*TempSize, oy+141*TempSize,TempSize, TempSize, TempSize*MenuUI.MenuImg.si[116].cx, TempSize*MenuUI.MenuImg.si[116].cy, PopAngle1);
		
		// CheckImgNum is set just before this shadow draw. The talk box and level-up effect below
		// read ImageDraw.CheckX/CheckY, so they stay after it.
		ImageDraw.CheckImgNum = UnitFrame[6][9];
		menu.mUI.DrawShadowFXG(menu.mUI.SoldierFXG[UnitFrame[6][0]], ox+720*TempSize, oy+246*TempSize, UnitFrame[6][1], 1.0F*TempSize, PopAniFrame[2]*TempSize, true);

		// Additive blending for the sparkle. It must be reset to ONE, ONE_MINUS_SRC_ALPHA
		// afterwards or every later draw becomes additive.
		if(PopAngle1>2) {
			//반짝임
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			im.DrawImgSRotateCenterSize(MenuUI.MenuImg, 115, 866+EffRan[0], 332+EffRan[1], MenuUI.MenuImg.si[115].wid/2, MenuUI.MenuImg.si[115].hei/2, EffRan[2], EffRan[3]);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}

		if(PopMode == 2)	//말풍선 애니중이면
			menu.DrawTalkBox(12, ImageDraw.CheckX, ImageDraw.CheckY + 5*TempSize, Messages.getString(PopupInfo.UpgradeUnitTalk[Num]),TempSize);

		if(PopMode == 3) {		//레벨업 애니
			im.DrawFXGScale(MenuUI.LevelUpFXG, ImageDraw.CheckX, ImageDraw.CheckY + 5, TempSize, PopFrame);
		}

		if(GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.SOLDIER_MAX_LEVEL) {
			String QQ = String.format(Messages.getString("Popup.147"), Messages.getString(MenuInfo.SoldierJob[Num]), GameMain.mydata.Soldier_Level[KingNum][Num], GameMain.SOLDIER_MAX_LEVEL);
			fm.SetFont(2,20, 255, 211, 6, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(QQ, ox+626*TempSize,oy + 271*TempSize, 0, -2, TempSize, TempSize);
		}
		
		// Mode 0 draws the buttons as plain images with no button ids. The other modes draw live
		// buttons.
		if(PopMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 0, ox+20*TempSize, oy+180*TempSize, TempSize);
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 61, ox+900*TempSize, oy+180*TempSize, TempSize);
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, ox+-7*TempSize, oy+386*TempSize, TempSize);
			// The upgrade button is greyed out at max level or when the unit has caught up with
			// King_Level[0]. The matching reset below must use the same test.
			if(GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.SOLDIER_MAX_LEVEL || GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.mydata.King_Level[0])
				ImageProcess.SetGLColor(0.30f, 0.30f, 0.30f, 0.3f);
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 114, ox + 648*TempSize, oy+305*TempSize, TempSize);

			fm.SetFont(1,29, 255,255,255,255);
			fm.SetStrokeColor(0, 0, 0, 255);
			if(GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.SOLDIER_MAX_LEVEL) {
				String Nam = Messages.getString("Popup.150");
				float w = FontManager.GetStrWidth_NoneCheck(Nam, -2);
				fm.DrawStrSize(Nam, ox+(794-w/2)*TempSize, oy+333*TempSize, 0, -2, TempSize, TempSize);
			}
			else {
				// The price table is indexed by level-1, so level 1 reads entry 0. It is only read
				// below max level.
				String Nam = Utils.GetMoneyNumber(PRICE.UnitUpgradePrice[GameMain.mydata.Soldier_Level[KingNum][Num]-1]);
				// The width includes the 37px coin icon, so icon and text center on x=794. For
				// example, text 63 gives w 100, the icon at 744 and the text at 781.
				float w = FontManager.GetStrWidth_NoneCheck(Nam, -2)+37;
				im.DrawImgS(MenuUI.MenuImg, 1, ox+(794-w/2)*TempSize, oy+326*TempSize, 37*TempSize, 39*TempSize);
				fm.DrawStrSize(Nam, ox+(794-w/2)*TempSize+37*TempSize, oy+333*TempSize, 0, -2, TempSize, TempSize);
			}
			if(GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.SOLDIER_MAX_LEVEL || GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.mydata.King_Level[0])
				ImageProcess.SetGLColor(1,1,1,1);
		} else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 0, ox+20, oy+180, 20080, 2);
			menu.mUI.DrawButton(MenuUI.MenuImg, 61, ox+900, oy+180, 20081, 3);
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, ox-7, oy+386, 20050, 0);
			// Outside mode 1 the upgrade button is also greyed.
			if(PopMode != 1 || GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.SOLDIER_MAX_LEVEL || GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.mydata.King_Level[0])
				ImageProcess.SetGLColor(0.30f, 0.30f, 0.30f, 0.3f);
			menu.mUI.DrawButton(MenuUI.MenuImg, 114, ox + 648, oy+305, 20007, 0);

			fm.SetFont(1,29, 255,255,255,255);
			fm.SetStrokeColor(0, 0, 0, 255);
			if(GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.SOLDIER_MAX_LEVEL) {
				String Nam = Messages.getString("Popup.151");
				float w = FontManager.GetStrWidth_NoneCheck(Nam, -2);
				// The label is placed from the btx/bty/btsize values read after the preceding
				// DrawButton call.
				fm.DrawStrSize(Nam, menu.mUI.btx+(146-w/2)*menu.mUI.btsize, menu.mUI.bty+28*menu.mUI.btsize, 0, -2, menu.mUI.btsize, menu.mUI.btsize);
			}
			else {
				String Nam = Utils.GetMoneyNumber(PRICE.UnitUpgradePrice[GameMain.mydata.Soldier_Level[KingNum][Num]-1]);
				float w = FontManager.GetStrWidth_NoneCheck(Nam, -2)+37;
				im.DrawImgS(MenuUI.MenuImg, 1, menu.mUI.btx+(146-w/2)*menu.mUI.btsize, menu.mUI.bty+21*menu.mUI.btsize, 37*menu.mUI.btsize, 39*menu.mUI.btsize);
				fm.DrawStrSize(Nam, menu.mUI.btx+(146-w/2)*menu.mUI.btsize+37*menu.mUI.btsize, menu.mUI.bty+28*menu.mUI.btsize, 0, -2, menu.mUI.btsize, menu.mUI.btsize);
			}
			if(PopMode != 1 || GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.SOLDIER_MAX_LEVEL || GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.mydata.King_Level[0])
				ImageProcess.SetGLColor(1,1,1,1);
		}
	}


	private void DrawGameSpeedUpShop() {		//게임속도조절 구매창
		float TempSize = PopSize / PopTargetSize;
		
		float ox, oy;
		
		PopupBackBlack();
		
		ox = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*PopSize)/2;
		oy = 338-(GameMain.CommonImg.si[1].hei/2*PopSize);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, ox,oy, PopSize);

		fm.SetFont(1,44, 255,230,169,255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("GameAdd.2"), ox+296*TempSize,oy+51*TempSize, 20, -4, TempSize, TempSize);

		im.DrawImgSSizeNotCenter(Menu.gMain.game.gUI.UIImg[1], 58, ox+223*TempSize, oy+80*TempSize, 1.5f*TempSize);
		// The ad line and its button appear only when SHOW_AD is set.
		if(VER_CONFIG.SHOW_AD) {
			fm.SetFont(1,30, 255,255,255,255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("GameAdd.0"), ox+153*TempSize,oy+251*TempSize, 20, -3, TempSize, TempSize);
		}

		fm.SetFont(1,30, 79,243,222,255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("GameAdd.1"), ox+423*TempSize,oy+251*TempSize, 20, -3, TempSize, TempSize);
		
		if(PopMode == 0) {
			im.DrawImgSSizeNotCenter(Menu.gMain.game.gUI.UIImg[1], 59, ox+37*TempSize, oy+268*TempSize, 1.0f*TempSize);
			im.DrawImgSSizeNotCenter(Menu.gMain.game.gUI.UIImg[1], 60, ox+307*TempSize, oy+268*TempSize, 1.0f*TempSize);
		} else {
			if(VER_CONFIG.SHOW_AD) {
				menu.mUI.DrawButton(Menu.gMain.game.gUI.UIImg[1], 59, ox+37,oy+268, 50008, 0);
				menu.mUI.DrawButton(Menu.gMain.game.gUI.UIImg[1], 60, ox+307,oy+268, 50009, 0);
				menu.mUI.DrawButton(Menu.gMain.game.gUI.UIImg[1], 61, ox-70,oy+310, 50006, 0);
			} else {
				menu.mUI.DrawButton(Menu.gMain.game.gUI.UIImg[1], 59, ox+37,oy+268, 50008, 0);
				menu.mUI.DrawButton(Menu.gMain.game.gUI.UIImg[1], 60, ox+307,oy+268, 50009, 0);				
			}
		}
	}

	/**
	 * Draws the option popups. With PopMode 0 every piece is a plain image whose offsets scale by
	 * psize; any other mode draws through menu.mUI.DrawButton with fixed ids and offsets not
	 * multiplied by psize, so both layouts line up only when psize is 1.
	 */


	protected void DrawOption(){
		// Ratio of the current popup scale to its target, used to scale every offset inside the
		// popup. With PopSize 0.5 and PopTargetSize 1, psize is 0.5 and an offset of 120 becomes
		// 60. Float division, so a PopTargetSize of 0 gives Infinity or NaN rather than an
		// exception.
		float psize = PopSize / PopTargetSize;


		PopupBackBlack();
		// Centers the scaled panel horizontally and places its vertical middle at y 338.
		float x = (Menu.WIDTH-PopupImg.si[0].wid*PopSize)/2;
		float y = 338-PopupImg.si[0].hei/2*PopSize;

		im.DrawImgSSizeNotCenter(PopupImg,0,x,y,PopSize);

		fm.SetFont(2,19,255,225, 152, 255);
		// PopupInfo.OptionMent must hold at least five keys. Each row sits 56 units below the
		// last.
		for( int i = 0 ; i < 5 ; ++i ){
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString( PopupInfo.OptionMent[i]),x+120*psize,y+(61+56*i)*psize,
					0, -2, psize,psize);
		}

		im.DrawImgSSizeNotCenter(GameMain.CommonImg,0,x+217*psize,y+51*psize,psize);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg,0,x+217*psize,y+107*psize,psize);


		// JP uses a smaller font and different positions for the same two strings.
		if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP) {
		    fm.SetFont(2,15,255,243, 189, 255);
			fm.DrawStrSize(Messages.getString( "Popup.153"),x+323*psize,y+366*psize,
					20, -1, psize,psize);
			fm.DrawStrSize(Messages.getString( "Popup.154"),x+707*psize,y+366*psize,
					20, -1, psize,psize);
		} else {
		    fm.SetFont(2,17,255,243, 189, 255);
			fm.DrawStrSize(Messages.getString( "Popup.153"),x+273*psize,y+342*psize,
					20, -1, psize,psize);
			fm.DrawStrSize(Messages.getString( "Popup.154"),x+639*psize,y+342*psize,
					20, -1, psize,psize);
		}

		fm.SetFont( 2, 17, 255, 255, 255, 255);


		fm.SetStrokeColor(0,0,0,255);
		// Only OptionStr[0..2] are read here; the fourth line is built from GameMain.CS_EMAIL
		// instead.
		fm.DrawStrSize(OptionStr[0],x+469*psize,y+62*psize,
				0, -1, psize,psize);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(OptionStr[1],x+469*psize,y+84*psize,
				0, -1, psize,psize);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(OptionStr[2],x+469*psize,y+106*psize,
				0, -1, psize,psize);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(String.format(Messages.getString("Popup.155"), GameMain.CS_EMAIL),x+469*psize,y+128*psize,
				0, -1, psize,psize);

		fm.SetFont( 2, 19, 255, 225, 152, 255);

		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("MenuAdd.150"),x+462*psize,y+166*psize,
				0, 0, psize,psize);	
		if( PopMode == 0 ) {


			im.DrawImgSSizeNotCenter(GameMain.CommonImg,60,x+799*psize,y+17*psize,psize);

			// Dims image 64 while VERSION_INT is at least VERSION_SERVER_INT. The reset below uses
			// the same condition, so every tint is undone before the next image is drawn.
			if (GameMain.VERSION_INT >= GameMain.VERSION_SERVER_INT) ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);

			if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP) {
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 64, x + 794 * psize, y + 80 * psize, psize);
			} else {
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 64, x + 731 * psize, y + 83 * psize, psize);
			}
			if (GameMain.VERSION_INT >= GameMain.VERSION_SERVER_INT) ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
			
			if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP) {
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 19, x + 708 * psize, y + 80 * psize, psize);
			} else {
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 19, x + 731 * psize, y + 123 * psize, psize);
			}
			if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP && VER_CONFIG.USE_GOOGLE_PLAYGAME) {
				im.DrawImgSSizeNotCenter(GameMain.CommonImg,100,x+673*psize,y+248*psize,psize);
				im.DrawImgSSizeNotCenter(GameMain.CommonImg,101,x+689*psize,y+267*psize,psize);
				im.DrawImgSSizeNotCenter(GameMain.CommonImg,102,x+802*psize,y+259*psize,psize);
			}
			// The VER_CONFIG flag is only the default when Messages has no OPTION_GAMEOUT value.
			if( Messages.getBoolean("OPTION_GAMEOUT", VER_CONFIG.OPTION_GAMEOUT)){
				im.DrawImgSSizeNotCenter(GameMain.CommonImg,20,x+762*psize,y+260*psize,psize);
			}
			if( VER_CONFIG.OPTION_LOGOUT ) {
				im.DrawImgSSizeNotCenter(GameMain.CommonImg,26,x+460*psize,y+260*psize,psize);

			}
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg,78,x-7*psize,y+338*psize,psize);


			// The sign of OptScroll[0] picks between frames 4 and 3, and the same value shifts the
			// frame sideways from offset 214.
			if( OptScroll[0] <= 0 ){
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 4 ,x+(214+OptScroll[0])*psize,y+48*psize,psize);
			}else{
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 3 ,x+(214+OptScroll[0])*psize,y+48*psize,psize);
			}
			if( OptScroll[1] <= 0 ){

				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 6 ,x+(214+OptScroll[1])*psize,y+104*psize,psize);
			}else{
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 5 ,x+(214+OptScroll[1])*psize,y+104*psize,psize);
			}	        	


			// Two choices 105 units apart. The one equal to Opt[2] gets frame 47+2*i and the other
			// gets 48+2*i, so Opt[2] == 1 draws 48 and 49. A value outside 0..1 leaves both
			// unselected.
			for( int i = 0 ; i < 2 ; i++ ){
				if( GameMain.mydata.Opt[2] == i ){
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 47+2*i, x+(217+105*i)*psize, y+158*psize,psize);
				}else{
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 48+2*i, x+(217+105*i)*psize, y+158*psize,psize);
				}
			}
			for( int i = 0 ; i < 2 ; i++ ){
				if( GameMain.mydata.Opt[3] == i ){
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 51+2*i, x+(217+105*i)*psize, y+212*psize,psize);
				}else{
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 52+2*i, x+(217+105*i)*psize, y+212*psize,psize);
				}
			}
			for( int i = 0 ; i < 2 ; i++ ){
				if( GameMain.mydata.Opt[4] == i ){
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 47+2*i, x+(217+105*i)*psize, y+268*psize,psize);
				}else{
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 48+2*i, x+(217+105*i)*psize, y+268*psize,psize);
				}
			}

			for( int i = 0 ; i < 2 ; i++ ){
				if( GameMain.mydata.Opt[7] == i ){
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 47+2*i, x+(670+105*i)*psize, y+158*psize,psize);
				}else{
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 48+2*i, x+(670+105*i)*psize, y+158*psize,psize);
				}
			}

		} else {
			// Offsets here are not multiplied by psize, and each DrawButton takes an id from the
			// 20000 range.
			menu.mUI.DrawButton(GameMain.CommonImg,60,x+799, y+17,20021,1);

			if (GameMain.VERSION_INT >= GameMain.VERSION_SERVER_INT) ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
			
			if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP) {
				menu.mUI.DrawButton(GameMain.CommonImg, 64, x + 794, y + 80,20023, 1);
			} else {
				menu.mUI.DrawButton(GameMain.CommonImg, 64, x + 731, y + 83,20023, 1);
			}
			
			if (GameMain.VERSION_INT >= GameMain.VERSION_SERVER_INT) ImageProcess.SetGLColor(1f, 1f, 1f, 1f);

			if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP) {
				menu.mUI.DrawButton(GameMain.CommonImg, 19, x + 708, y + 80,20017, 1);
			} else {
				menu.mUI.DrawButton(GameMain.CommonImg, 19, x + 731, y + 123,20017, 1);
			}
			if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP && VER_CONFIG.USE_GOOGLE_PLAYGAME) {
				im.DrawImgSSizeNotCenter(GameMain.CommonImg,100,x+673,y+248*psize,psize);
				menu.mUI.DrawButton(GameMain.CommonImg,101,x+689,y+267,20027,0);
				menu.mUI.DrawButton(GameMain.CommonImg,102,x+802,y+259,20026,0);
			}
			if( Messages.getBoolean("OPTION_GAMEOUT", VER_CONFIG.OPTION_GAMEOUT)){
				menu.mUI.DrawButton(GameMain.CommonImg, 20, x+762, y+260,20018, 1);
			}
			if( VER_CONFIG.OPTION_LOGOUT ) {
				menu.mUI.DrawButton(GameMain.CommonImg,26,x+460,y+260,20019,1);
			}
			menu.mUI.DrawButton(MenuUI.MenuImg,78,x-7,y+338,20014,0);


			if( OptScroll[0] <= 0 ){
				im.DrawImgSSize(GameMain.CommonImg, 4 ,x+(214+OptScroll[0]),y+48,OptSize[0]);
			}else{
				im.DrawImgSSize(GameMain.CommonImg, 3 ,x+(214+OptScroll[0]),y+48,OptSize[0]);
			}
			if( OptScroll[1] <= 0 ){

				im.DrawImgSSize(GameMain.CommonImg, 6 ,x+(214+OptScroll[1]),y+104,OptSize[1]);
			}else{
				im.DrawImgSSize(GameMain.CommonImg, 5 ,x+(214+OptScroll[1]),y+104,OptSize[1]);
			}	        	

			// Each choice gets its own id, 20015+i, so the two choices stay distinct.
			for( int i = 0 ; i < 2 ; i++ ){
				if( GameMain.mydata.Opt[2] == i ){
					menu.mUI.DrawButton(GameMain.CommonImg, 47+2*i, x+(217+105*i), y+158,20015+i,0);
				}else{
					menu.mUI.DrawButton(GameMain.CommonImg, 48+2*i, x+(217+105*i), y+158,20015+i,0);
				}
			}
			for( int i = 0 ; i < 2 ; i++ ){
				if( GameMain.mydata.Opt[3] == i ){
					menu.mUI.DrawButton(GameMain.CommonImg, 51+2*i, x+(217+105*i), y+212,20030+i,0);
				}else{
					menu.mUI.DrawButton(GameMain.CommonImg, 52+2*i, x+(217+105*i), y+212,20030+i,0);
				}
			}
			for( int i = 0 ; i < 2 ; i++ ){
				if( GameMain.mydata.Opt[4] == i ){
					menu.mUI.DrawButton(GameMain.CommonImg, 47+2*i, x+(217+105*i), y+268,20032+i,0);
				}else{
					menu.mUI.DrawButton(GameMain.CommonImg, 48+2*i, x+(217+105*i), y+268,20032+i,0);
				}
			}


			for( int i = 0 ; i < 2 ; i++ ){
				if( GameMain.mydata.Opt[7] == i ){
					menu.mUI.DrawButton(GameMain.CommonImg, 47+2*i, x+(670+105*i), y+158,20038+i,0);
				}else{
					menu.mUI.DrawButton(GameMain.CommonImg, 48+2*i, x+(670+105*i), y+158,20038+i,0);
				}
			}
		}
	}



	/**
	 * Same layout scheme as DrawOption, but the panel is CommonImg frame 1 instead of PopupImg.
	 */
	private void DrawGameOption(){
		float psize = PopSize / PopTargetSize;

		PopupBackBlack();
		// Centered the same way as DrawOption, using the size of CommonImg frame 1.
		float x = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*PopSize)/2;
		float y = 338-GameMain.CommonImg.si[1].hei/2*PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg,1,x,y,PopSize);


		fm.SetFont( 2, 19, 255, 225, 152, 255);
		// PopupInfo.GameOptionMent must hold at least three keys; rows are 60 units apart.
		for( int i = 0 ; i < 3 ; ++i ){
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString( PopupInfo.GameOptionMent[i]),x+100*psize,y+(56+60*i)*psize,
					0, -2, psize,psize);
		}

		im.DrawImgSSizeNotCenter(GameMain.CommonImg,0,x+237*psize,y+46*psize,psize);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg,0,x+237*psize,y+106*psize,psize);

		fm.SetFont( 2, 18, 255, 243, 189, 255);
		fm.DrawStrSize(Messages.getString( "Popup.156"),x+293*psize,y+236*psize,
				20, -1, psize,psize);

		if( PopMode == 0 ) {

			if( OptScroll[0] <= 0 ){
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 4 ,x+(234+OptScroll[0])*psize,y+43*psize,psize);
			}else{
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 3 ,x+(234+OptScroll[0])*psize,y+43*psize,psize);
			}
			if( OptScroll[1] <= 0 ){

				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 6 ,x+(234+OptScroll[1])*psize,y+103*psize,psize);
			}else{
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 5 ,x+(234+OptScroll[1])*psize,y+103*psize,psize);
			}

			for( int i = 0 ; i < 2 ; i++ ){
				if( GameMain.mydata.Opt[3] == i ){
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 51+2*i, x+(239+105*i)*psize, y+165*psize,psize);
				}else{
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 52+2*i, x+(239+105*i)*psize, y+165*psize,psize);
				}
			}
			// Sets the font for both labels drawn below.
			fm.SetFont( 1, 40, 255, 255, 255, 255);

			im.DrawImgSSizeNotCenter(GameMain.CommonImg,10,x+46*psize,y+269*psize,psize);

			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString( "Popup.157"),x+170*psize,y+302*psize,
					20, -2, psize,psize);	
			im.DrawImgSSizeNotCenter(GameMain.CommonImg,10,x+300*psize,y+269*psize,psize);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString( "Popup.158"),x+424*psize,y+302*psize,
					20, -2, psize,psize);	


		} else {
			if( OptScroll[0] <= 0 ){
				im.DrawImgSSize(GameMain.CommonImg, 4 ,x+(234+OptScroll[0]),y+43,OptSize[0]);
			}else{
				im.DrawImgSSize(GameMain.CommonImg, 3 ,x+(234+OptScroll[0]),y+43,OptSize[0]);
			}
			if( OptScroll[1] <= 0 ){

				im.DrawImgSSize(GameMain.CommonImg, 6 ,x+(234+OptScroll[1]),y+103,OptSize[1]);
			}else{
				im.DrawImgSSize(GameMain.CommonImg, 5 ,x+(234+OptScroll[1]),y+103,OptSize[1]);
			}

			for( int i = 0 ; i < 2 ; i++ ){
				if( GameMain.mydata.Opt[3] == i ){
					menu.mUI.DrawButton(GameMain.CommonImg, 51+2*i, x+(239+105*i), y+165,20030+i,0);
				}else{
					menu.mUI.DrawButton(GameMain.CommonImg, 52+2*i, x+(239+105*i), y+165,20030+i,0);
				}
			}


			fm.SetFont( 1, 40, 255, 255, 255, 255);

			// The label that follows is centered on menu.mUI.btx/bty/btw/bth and scaled by btsize
			// as read right after this call, so each label must stay directly after its own
			// DrawButton.
			menu.mUI.DrawButton(GameMain.CommonImg,10,x+46,y+269,50004,0);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString( "Popup.159"),menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f,
					20, -2, menu.mUI.btsize, menu.mUI.btsize);

			menu.mUI.DrawButton(GameMain.CommonImg,10,x+300,y+269,50005,0);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString( "Popup.160"),menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f,
					20, -2, menu.mUI.btsize, menu.mUI.btsize);

		}


	}

	
	private void DrawGameGeneralRevival()
	{
		// Offsets below are laid out for the full-size panel and scaled by how far the pop-in has
		// grown. For example, PopSize 0.5 with target 1.0 gives 0.5, so the 234 offset becomes
		// 117. A zero PopTargetSize gives an infinite or NaN rate, not an exception.
		float sizeRate= PopSize/PopTargetSize; 
		// The slot table maps the selected king and slot to an index into gInven.
		int kNum=GameMain.mydata.General_Slot[KingChoice][Choice];
		GeneralInven gType=GameMain.mydata.gInven.get(kNum);
		
		PopupBackBlack();
		
		float sx,sy;
		
		// Centre the panel horizontally at its current size, and vertically about y=338.
		sx=(Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2;
		sy=338 - (GameMain.CommonImg.si[1].hei/2)*PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, sx,sy, PopSize);		
		menu.mUI.DrawGeneralIconButton(gType, sx+234*sizeRate,sy+40*sizeRate, 0.83f*sizeRate, -1, false, false,false, false, false, false, false);
		
		fm.SetFont(1, 41, 255,230,169,255);
		fm.SetStrokeColor(0, 0, 0, 255);	
		fm.DrawStrSize(Messages.getString("Popup.161"), sx+296*sizeRate,sy+199*sizeRate, 20, -4,sizeRate,sizeRate);
		
		// Mode 0 draws plain images scaled with the pop-in. Other modes draw pressable buttons at
		// unscaled offsets with ids 50006 and 50007.
		if (PopMode==0)
		{
			fm.SetFont(1, 25, 255,255,255,255);
			fm.SetStrokeColor(0, 0, 0, 255);	
			fm.DrawStrSize(String.format("%s:%d",Messages.getString("MenuAdd.153"),GameMain.mydata.Ruby), sx+427*sizeRate,sy+329*sizeRate, 20, -2,sizeRate,sizeRate);
			
			fm.SetFont(1, 25, 255,255,255,255);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, sx+46*sizeRate,sy+249*sizeRate, sizeRate);		
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.162"), sx+170*sizeRate,sy+282*sizeRate, 20, -2,sizeRate,sizeRate);
			
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, sx+300*sizeRate,sy+249*sizeRate, sizeRate);		
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.165"), sx+410*sizeRate,sy+(249+GameMain.CommonImg.si[10].hei/2)*sizeRate, 20, -2,sizeRate,sizeRate);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(String.format("%d",PRICE.GENERAL_REVIVAL_PRICE), sx+475*sizeRate,sy+(249+GameMain.CommonImg.si[10].hei/2)*sizeRate, 20, -2,sizeRate,sizeRate);
			im.DrawImgS(GameMain.CommonImg, 39, sx+431*sizeRate,sy+260*sizeRate, 35*sizeRate,40*sizeRate);		
		}
		else
		{
			fm.SetFont(1, 25, 255,255,255,255);
			fm.SetStrokeColor(0, 0, 0, 255);	
			fm.DrawStrSize(String.format("%s:%d", Messages.getString("MenuAdd.153"),GameMain.mydata.Ruby), sx+427*sizeRate,sy+329*sizeRate, 20, -2,sizeRate,sizeRate);

			fm.SetFont(1, 25, 255,255,255,255);
			// The label positions read btx, bty, btw, bth and btsize, which the preceding
			// DrawButton sets, so each button must be drawn before its text.
			menu.mUI.DrawButton(GameMain.CommonImg, 10, sx+46,sy+249, 50006, 0);		
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.164"), menu.mUI.btx+menu.mUI.btw/2,menu.mUI.bty+menu.mUI.bth/2, 20, -2,menu.mUI.btsize,menu.mUI.btsize);
			

			menu.mUI.DrawButton(GameMain.CommonImg, 10, sx+300,sy+249, 50007, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.165"), menu.mUI.btx+menu.mUI.btsize*110,menu.mUI.bty+menu.mUI.bth/2, 20, -2,menu.mUI.btsize,menu.mUI.btsize);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(String.format("%d", PRICE.GENERAL_REVIVAL_PRICE), menu.mUI.btx+menu.mUI.btsize*175,menu.mUI.bty+menu.mUI.bth/2, 20, -2,menu.mUI.btsize,menu.mUI.btsize);
			im.DrawImgS(GameMain.CommonImg, 39, menu.mUI.btx+menu.mUI.btsize*131,menu.mUI.bty+menu.mUI.btsize*11,35*menu.mUI.btsize,40*menu.mUI.btsize);
		}
	}


	private void DrawKingLevelUp()
	{		
		float sizeRate = PopSize/PopTargetSize;
		
		PopupBackBlack();
		
		float sx,sy;
		sx=(Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2;
		sy=338 - (GameMain.CommonImg.si[1].hei/2)*PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, sx,sy, PopSize);		
		
		// Switch to additive blending so the rotating glow only brightens the panel. The next call
		// restores the premultiplied-alpha blend before the icon is drawn, or every later draw
		// would add its colour too.
		GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE);
		im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, sx+157*sizeRate,sy+160*sizeRate, GameMain.CommonImg.si[16].wid/2,GameMain.CommonImg.si[16].hei/2,PopAngle,sizeRate);
		GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);
		im.DrawImgSDirCPSize(IconImg, 0, sx+151*sizeRate,sy+254*sizeRate, sizeRate*0.69f );
		
		// smaller title font for the Japanese build
		if(BaseActivity.THIS_COUNTRY==BaseActivity.COUNTRY.JP)
			fm.SetFont(1, 30, 255,237,83,255);
		else
			fm.SetFont(1, 35, 255,237,83,255);
		fm.SetStrokeColor(0, 0, 0, 255);	
		// The title text switches once the king's level goes above KING_LIMIT_LEVEL.
		if(GameMain.mydata.King_Level[KingNum]<=GameMain.KING_LIMIT_LEVEL)
			fm.DrawStrSize(String.format(Messages.getString("Popup.167"), GameMain.KData[GameMain.mydata.KingChoice].Name),sx+267*sizeRate,sy+66*sizeRate,0,-2,sizeRate,sizeRate);
		else
			fm.DrawStrSize(String.format(Messages.getString("Popup.169"),GameMain.KData[GameMain.mydata.KingChoice].Name),sx+252*sizeRate,sy+66*sizeRate,0,-4,sizeRate,sizeRate);
		
		fm.SetFont(2, 22, 255,255,255,255);
		fm.SetStrokeColor(0, 0, 0, 255);	
		// Each stat line shows the value at the previous level next to the value at the current
		// level.
		String temp = String.format(Messages.getString("Popup.170"), 
				KingStat.ATT(KingNum, GameMain.mydata.King_Level[KingNum]-1),
				KingStat.ATT(KingNum, GameMain.mydata.King_Level[KingNum])
				);

		fm.DrawStrSize(temp,sx+282*sizeRate,sy+132*sizeRate,0,-1,sizeRate,sizeRate);
		fm.SetStrokeColor(0, 0, 0, 255);
		temp = String.format(Messages.getString("Popup.172"), 
				KingStat.FOOD(KingNum, GameMain.mydata.King_Level[KingNum]-1),
				KingStat.FOOD(KingNum, GameMain.mydata.King_Level[KingNum])
				);

		fm.DrawStrSize(temp,sx+282*sizeRate,sy+161*sizeRate,0,-1,sizeRate,sizeRate);
		
		fm.SetStrokeColor(0, 0, 0, 255);
		temp = String.format(Messages.getString("Popup.174"), 
				KingStat.GATEHP(KingNum, GameMain.mydata.King_Level[KingNum]-1),
				KingStat.GATEHP(KingNum, GameMain.mydata.King_Level[KingNum])
				);
		
		fm.DrawStrSize(temp,sx+282*sizeRate,sy+190*sizeRate,0,-1,sizeRate,sizeRate);
		
		// The effect starts only once the panel has reached 80% of its target size, and only while
		// the frame is non-negative.
		if(sizeRate>=0.8f&&PopEffectFrame>=0)
			im.DrawFXG(PopupEffectFXG, sx+157,sy+160, PopEffectFrame);
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		if(PopMode==0)
		{
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, sx+170*sizeRate,sy+271*sizeRate, sizeRate);
			fm.DrawStrSize(Messages.getString("Popup.176"),sx+294*sizeRate,sy+304*sizeRate,20,-2,sizeRate,sizeRate);
		}
		else
		{
			menu.mUI.DrawButton(GameMain.CommonImg, 10, sx+170,sy+271, 20052, 0);
			fm.DrawStrSize(Messages.getString("Popup.177"),menu.mUI.btx+menu.mUI.btw/2,menu.mUI.bty+menu.mUI.bth/2,20,-2,menu.mUI.btsize,menu.mUI.btsize);
		}
	}


	private void DrawChapterClear()
	{
		PopupBackBlack();

		im.DrawFXG(ChapterClearFXG, 0,0,PopFrame);
		// The confirm button appears only after PopMode leaves 0; before that only the full-screen
		// effect plays.
		if (PopMode>0)
		{
			menu.mUI.DrawButton(GameMain.CommonImg, 10, 471,480, 20040, 0);
			fm.SetFont(1, 40, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.166"), menu.mUI.btx+menu.mUI.btw/2,menu.mUI.bty+menu.mUI.bth/2, 20, -2,menu.mUI.btsize,menu.mUI.btsize);
		}
	}
 
	
	private void DrawQuestReword() {
		float xrate,yrate;
		String SubString;
		String InfoString;
		
		// Scale of the popup during its grow-in, reaching 1 when PopSize meets PopTargetSize;
		// every offset below is multiplied by it so the layout grows with the frame. PopTargetSize
		// must be nonzero.
		xrate = PopSize/PopTargetSize;
		yrate = xrate;
		
		SubString = Messages.getString("Popup.178") ;
		InfoString = Messages.getString("Popup.179") ;
		PopupBackBlack();
		
		float _cx = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*PopSize)/2;
		float _cy = 338-GameMain.CommonImg.si[1].hei/2*PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg,1,_cx,_cy,PopSize);
		
		if(reword_type==5) {
			// Additive blending is for the rotating glow only. The normal blend must be restored
			// right after, or every later draw becomes additive.
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, _cx+184*xrate, _cy+232*yrate, GameMain.CommonImg.si[16].wid/2, GameMain.CommonImg.si[16].hei/2, PopAngle, xrate*1.3f);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
			
			im.DrawImgSSizeNotCenterDir(IconImg,0,_cx+(229-IconImg.si[0].cx)*xrate,_cy+(371-IconImg.si[0].cy)*yrate,xrate);

			String QuestCompleteString = String.format(Messages.getString("STR_MENUPOP073"), GameMain.KData[reword_count].Name);
			String AddBerryString = "";
			// The last character of the name picks one of two templates. An empty Name makes
			// substring(-1, 0) throw.
			if(Utils.isJongSung(GameMain.KData[reword_count].Name.substring(GameMain.KData[reword_count].Name.length()-1, GameMain.KData[reword_count].Name.length())))
				AddBerryString = String.format(Messages.getString("Popup.180"), QuestCompleteString);
			else
				AddBerryString = String.format(Messages.getString("Popup.181"), QuestCompleteString);
				
			SubString = String.format(Messages.getString("Popup.182"), AddBerryString);

			fm.SetFont(1,59,255,213,67,255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(SubString,_cx+372*xrate,_cy+53*yrate,0,-4,xrate,yrate);
			
			String Temp;
			fm.SetFont(2,21,255,247,207,255);
			fm.SetStrokeColor(0,0,0,255);
			Temp = String.format(Messages.getString("Popup.183"), GameMain.KData[reword_count].Name);
			if(Utils.isJongSung(GameMain.KData[reword_count].Name.substring(GameMain.KData[reword_count].Name.length()-1, GameMain.KData[reword_count].Name.length())))
				Temp = String.format(Messages.getString("Popup.184"), Temp);
			else
				Temp += Messages.getString("Popup.185");

			String Temp2 = "";

			Temp2 = String.format(Messages.getString("Popup.186"), GameMain.KData[reword_count].Name);
		
			if(Utils.isJongSung(GameMain.KData[reword_count].Name.substring(GameMain.KData[reword_count].Name.length()-1, GameMain.KData[reword_count].Name.length())))
				Temp2 = String.format(Messages.getString("Popup.187"), Temp2);
			else
				Temp2 = String.format(Messages.getString("Popup.188"), Temp2);
			SubString = String.format(Messages.getString("Popup.189"), Temp2);
			fm.SetLinegap(29);
			fm.DrawStrSize(SubString, _cx + (374)*xrate, _cy + 147*yrate, 40, -1,xrate,yrate);
			fm.SetLinegap(0);

			// The effect starts only once the popup is at least 80% grown, and a negative
			// PopEffectFrame turns it off.
			if(xrate>=0.8f&&PopEffectFrame>=0) {
				im.DrawFXG(PopupEffectFXG, _cx + (184) , _cy + 232, PopEffectFrame);
			}
			
			fm.SetFont(1, 40, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);

			// PopMode 0 draws a plain button image. Any other mode draws the live button with id
			// 20050.
			if(PopMode==0) {
				im.DrawImgSSizeNotCenter(GameMain.CommonImg,10,_cx+377*xrate,_cy+345*yrate,xrate);
				fm.DrawStrSize(Messages.getString("Popup.190"), _cx+501*xrate,_cy+345*yrate+33*yrate, 20,-2,xrate,yrate);
			} else {
				//버튼
				menu.mUI.DrawButton(GameMain.CommonImg, 10, _cx+377 ,_cy+345, 20050,0);
				// Centres the label on the btx/bty/btw/bth values that DrawButton just set, so
				// this must come after that call.
				fm.DrawStrSize(Messages.getString("Popup.191"), menu.mUI.btx+menu.mUI.btw/2, menu.mUI.bty+menu.mUI.bth/2,
						20,-2, menu.mUI.btsize ,menu.mUI.btsize);		
			}
		} else {
		
			// Same additive glow as above. The normal blend must be restored before the reward
			// icons and text.
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, Menu.WIDTH/2, _cy+141*yrate, GameMain.CommonImg.si[16].wid/2, GameMain.CommonImg.si[16].hei/2, PopAngle, xrate);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		
			// A positive PopReplaceReward overrides reword_type for every type except 5. It is
			// static, so one value is shared by all Popup instances.
			if(PopReplaceReward>0) {
				SubString = Messages.getString("Popup.192");
				InfoString = Messages.getString("Popup.193");
				im.DrawImgSSizeNotCenter(GameMain.CommonImg,38,Menu.WIDTH/2-(GameMain.CommonImg.si[38].wid/2)*xrate,_cy+(144-GameMain.CommonImg.si[38].hei/2)*yrate,xrate);
				fm.SetFont(1, 34, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStrSize(Messages.getString("Popup.194")+PopReplaceReward, Menu.WIDTH/2,_cy+210*yrate, 20,-4,xrate,yrate);			
			
			} else {
				// Types with no case keep the default Popup.178/179 strings and draw no icon.
				switch(reword_type){
					case 1:
							SubString = Messages.getString("Popup.195");
							InfoString = Messages.getString("Popup.196");
							im.DrawImgSSizeNotCenter(GameMain.CommonImg,38,Menu.WIDTH/2-(GameMain.CommonImg.si[38].wid/2)*xrate,_cy+(144-GameMain.CommonImg.si[38].hei/2)*yrate,xrate);
							fm.SetFont(1, 34, 255, 255, 255, 255);
							fm.SetStrokeColor(0, 0, 0, 255);
							fm.DrawStrSize(Messages.getString("Popup.197")+reword_count, Menu.WIDTH/2,_cy+210*yrate, 20,-4,xrate,yrate);
							break;
					case 2:
							SubString = Messages.getString("Popup.198");
							InfoString = Messages.getString("Popup.199");
							im.DrawImgSSizeNotCenter(GameMain.CommonImg,39,Menu.WIDTH/2-(GameMain.CommonImg.si[39].wid/2)*xrate,_cy+(144-GameMain.CommonImg.si[39].hei/2)*yrate,xrate);
							fm.SetFont(1, 34, 255, 255, 255, 255);
							fm.SetStrokeColor(0, 0, 0, 255);
							fm.DrawStrSize(Messages.getString("Popup.200")+reword_count, Menu.WIDTH/2,_cy+210*yrate, 20,-4,xrate,yrate);
							break;

					case 3:

							SubString = Messages.getString("Popup.214");
							InfoString = Messages.getString("Popup.215");
							im.DrawImgSSizeNotCenter(GameMain.CommonImg,57,Menu.WIDTH/2-(GameMain.CommonImg.si[57].wid/2)*xrate,_cy+(144-GameMain.CommonImg.si[57].hei/2)*yrate,xrate);
							fm.SetFont(1, 34, 255, 255, 255, 255);
							fm.SetStrokeColor(0, 0, 0, 255);
							fm.DrawStrSize(Messages.getString("Popup.216")+reword_count, Menu.WIDTH/2,_cy+210*yrate, 20,-4,xrate,yrate);
							break;
					case 31:
						SubString = Messages.getString("Popup.223");
						InfoString = Messages.getString("Popup.224");
						im.DrawImgSSizeNotCenter(MenuUI.CouponImg,2,Menu.WIDTH/2-(MenuUI.CouponImg.si[2].wid/2)*xrate,_cy+(144-MenuUI.CouponImg.si[2].hei/2)*yrate,xrate);
						fm.SetFont(1, 34, 255, 255, 255, 255);
						fm.SetStrokeColor(0, 0, 0, 255);
						fm.DrawStrSize(Messages.getString("Popup.225")+reword_count, Menu.WIDTH/2,_cy+210*yrate, 20,-4,xrate,yrate);
						break;
					case 6:
							String GeneralString;
							// reword_count packs two GData indices at 1000 per row, e.g. 2015
							// gives GData[2][15]. The icon comes from gInven at reword_choice
							// instead.
							if(GameMain.GData[reword_count/1000][reword_count%1000].NameType==0) {
								SubString = String.format(Messages.getString("Popup.201"), GameMain.GData[reword_count/1000][reword_count%1000].Name);
								GeneralString = String.format(Messages.getString("Popup.202"), GameMain.GData[reword_count/1000][reword_count%1000].Name);
							} else {
								SubString = String.format(Messages.getString("Popup.203"), GameMain.GData[reword_count/1000][reword_count%1000].Name);
								GeneralString = String.format(Messages.getString("Popup.205"), GameMain.GData[reword_count/1000][reword_count%1000].Name);
							}
							GeneralString = Utils.isJongSung(GameMain.GData[reword_count/1000][reword_count%1000].Name)?
									String.format(Messages.getString("Popup.206"), GeneralString):
									String.format(Messages.getString("Popup.207"), GeneralString);
							InfoString = String.format(Messages.getString("Popup.208"), GeneralString);
							menu.mUI.DrawGeneralIconButton(GameMain.mydata.gInven.get(reword_choice), _cx+234*xrate, _cy+86*yrate, 0.83f*xrate, -1, false, false, false, false,false,false,false);
						break;

					case 8:
							// reword_count packs PData indices at 11 per row, e.g. 25 gives
							// PData[2][3]. The icon frame is reword_count % 11, but it is sized by
							// frame 0.
							SubString = String.format(Messages.getString("Popup.209"), GameMain.PData[reword_count/11][reword_count%11].Name);
							InfoString = Messages.getString("Popup.210");
							im.DrawImgSSizeNotCenter(IconImg,reword_count%11,Menu.WIDTH/2-(IconImg.si[0].wid/2)*xrate,_cy+(144-IconImg.si[0].hei/2)*yrate,xrate);
							break;
					case 10:
							SubString = Messages.getString("Popup.211");
							if(reword_count==1)
								InfoString = Messages.getString("Popup.212");
							else
								InfoString = Messages.getString("Popup.213");
							im.DrawImgSSizeNotCenter(MenuUI.MenuImg,73,Menu.WIDTH/2-(MenuUI.MenuImg.si[73].wid/2)*xrate,_cy+(144-MenuUI.MenuImg.si[73].hei/2)*yrate,xrate);
						break;
					case 20:
						SubString = Messages.getString("Popup.220");
						InfoString = Messages.getString("Popup.221");
						im.DrawImgSSizeNotCenter(MenuUI.CouponImg,1,Menu.WIDTH/2-(MenuUI.CouponImg.si[1].wid/2)*xrate,_cy+(144-MenuUI.CouponImg.si[1].hei/2)*yrate,xrate);
						fm.SetFont(1, 34, 255, 255, 255, 255);
						fm.SetStrokeColor(0, 0, 0, 255);
						fm.DrawStrSize(Messages.getString("Popup.222")+reword_count, Menu.WIDTH/2,_cy+210*yrate, 20,-4,xrate,yrate);
						break;
					case 19:
						SubString = Messages.getString("Popup.217");
						InfoString = Messages.getString("Popup.218");
						im.DrawImgSSizeNotCenter(MenuUI.CouponImg,0,Menu.WIDTH/2-(MenuUI.CouponImg.si[0].wid/2)*xrate,_cy+(144-MenuUI.CouponImg.si[0].hei/2)*yrate,xrate);
						fm.SetFont(1, 34, 255, 255, 255, 255);
						fm.SetStrokeColor(0, 0, 0, 255);
						fm.DrawStrSize(Messages.getString("Popup.219")+reword_count, Menu.WIDTH/2,_cy+210*yrate, 20,-4,xrate,yrate);
						break;

				}
			}
			
			fm.SetFont(1, 49, 255, 246, 0, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(SubString, Menu.WIDTH/2,_cy+55*yrate, 20,-4,xrate,yrate);
			
			fm.SetFont(2, 20, 255, 247, 207, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(InfoString, Menu.WIDTH/2, _cy + 245*yrate, 20, -1,xrate,yrate);
			
	
			if(xrate>=0.8f&&PopEffectFrame>=0) {
				im.DrawFXG(PopupEffectFXG, Menu.WIDTH/2, _cy + 144 , PopEffectFrame);
			}
			
			fm.SetFont(1, 40, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			if(PopMode==0) {
				im.DrawImgSSizeNotCenter(GameMain.CommonImg,10,_cx+170*xrate,_cy+271*yrate,xrate);
				fm.DrawStrSize(Messages.getString("Popup.226"), _cx+170*xrate+124*xrate,_cy+271*yrate+33*yrate, 20,-2,xrate,yrate);			
			} else {
				//버튼
				menu.mUI.DrawButton(GameMain.CommonImg, 10, _cx+170 ,_cy+271, 20050,0);
				fm.DrawStrSize(Messages.getString("Popup.227"), menu.mUI.btx+menu.mUI.btw/2, menu.mUI.bty+menu.mUI.bth/2,
						20,-2, menu.mUI.btsize ,menu.mUI.btsize);		
			}
			
			
		}
		
		
	}


	/**
	 * Slots below rellayPurchase are drawn as bought (image 21). The slot equal to it is the live
	 * button with id 20830+slotNum. Later slots use the locked image color+1.
	 */
	private void DrawRellayButton(float _cx,float _cy,int slotNum,int color){

		if(GameMain.mydata.rellayPurchase>slotNum){
			im.DrawImgS(RellayImg,21,_cx,_cy);
		}else if(GameMain.mydata.rellayPurchase==slotNum){
		  	menu.mUI.DrawButton(RellayImg,color,_cx,_cy,20830+slotNum,1);

			// PopAngle runs 0..2; fold it into a 0..1..0 pulse for the highlight alpha
			float tempAngle=PopAngle;
			if(tempAngle<1.0f){

			}else{
				tempAngle=(2.0f-tempAngle);
			}
			// Alpha pulses between 0.5 and 1.0. PopAngle 0.5 gives 0.75.
			float tempalpha=0.5f+tempAngle/2;
			ImageProcess.SetGLColor(tempalpha, tempalpha, tempalpha, tempalpha);
			im.DrawImgS(RellayImg,22,_cx-8,_cy-89);
			// Resets the tint so later images are not drawn half transparent.
			ImageProcess.SetGLColor(1, 1, 1, 1);
			// Each call advances the pulse by 0.01, so one full cycle takes 200 draws. This also
			// moves the glow rotation that DrawQuestReword reads from PopAngle.
			PopAngle=(PopAngle+0.01f)%2.0f;
		}else{
			im.DrawImgS(RellayImg,color+1,_cx,_cy);
		}
	}

	/**
	 * Fades the panel in over 30 frames of showGuildSkillDetailFrame.
	 */
	private void DrawGuildSkillDetail(int skillNum,float cx,float cy,int skillType){
		int tempframe=showGuildSkillDetailFrame;
		int MaxFrame=30;

		if(tempframe>MaxFrame){

		}else{
			// Frame 15 gives 0.5. After frame 30 the GL colors are left as they are.
			float color=tempframe*1f/MaxFrame;
			ImageProcess.SetGLMainColor(color, color, color, color);
			ImageProcess.SetGLColor(1, 1, 1, 1f);
		}

		im.SetColor(0,0,0,0.7f);
		im.FillRect(cx,cy,318,193);

		// Levels are shown 1-based, so stored level 0 displays as 1.
		String CommentStr=Messages.getString(GuildSkill.SkillName[skillType])+Messages.getString("Popup.228")+(GuildSkill.nextSkillLevel[skillNum][0]+1);

		fm.SetFont(2, 25, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(CommentStr, cx+12, cy+19, -2, 0);

		CommentStr=GuildSkill.GetMySkillStr(skillType,GuildSkill.nextSkillLevel[skillNum][0]);
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrWid(CommentStr, cx+10, cy+56, -1, 0,310);

		// Values other than 0..2 keep the previous font and leave CommentStr holding the skill
		// description, which is then drawn again here.
		switch (GuildSkill.skillInfo[skillType][1]){
			case 0:
				fm.SetFont(2, 16, 255, 255, 255, 255);
				CommentStr=Messages.getString("Popup.229");
				break;
			case 1:
				fm.SetFont(2, 16, 208, 82, 211, 255);
				CommentStr=Messages.getString("Popup.230");
				break;
			case 2:
				fm.SetFont(2, 16, 248, 181, 33, 255);
				CommentStr=Messages.getString("Popup.231");
				break;
		}
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(CommentStr, cx+303, cy+12, -1, 10);

		// Converts skillStat minutes to milliseconds, e.g. 30 gives 1,800,000. The int product
		// passes Integer.MAX_VALUE above 35,791 minutes.
		CommentStr=String.format(Messages.getString("Popup.232"), Utils.GetTime_String(GuildSkill.skillStat[skillType][0]*60*1000));
		fm.SetFont(2, 15, 232, 212, 147, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(CommentStr, cx+303, cy+33, -1, 10);

		fm.SetFont(2, 25, 255, 101, 101, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// A negative requirement index shows the fixed Popup.233 line. Otherwise the index selects
		// a guildUserLevelInfo entry and is shown 1-based.
		if(GuildSkill.nextSkillLevel[skillNum][1]<0){
			fm.DrawStr(Messages.getString("Popup.233"), cx+12, cy+151, -2, 0);
		}else{
			CommentStr=Messages.getString(GuildSkill.SkillName[skillType])+Messages.getString("Popup.234")+(GuildSkill.nextSkillLevel[skillNum][0]+2);
			fm.DrawStr(CommentStr, cx+12, cy+154, -2, 0);

			CommentStr=Messages.getString("Popup.235")+(GuildSkill.nextSkillLevel[skillNum][1]+1)+Messages.getString("Popup.236")+ Utils.GetMoneyNumber(GuildAction.guildUserLevelInfo[GuildSkill.nextSkillLevel[skillNum][1]])+Messages.getString("Popup.237");

			fm.SetFont(2, 20, 255, 101, 101, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(CommentStr, cx+312, cy+159, -2, 10);
		}

		// Restores the full colors only when the fade above changed them, so later draws are not
		// dimmed.
		if(showGuildSkillDetailFrame>MaxFrame){
		}else{
			ImageProcess.SetGLMainColor(1, 1, 1, 1f);
			ImageProcess.SetGLColor(1, 1, 1, 1f);
		}
	}

	
	private void DrawPetBuy()
	{
		// Ratio of the current popup size to its full size, so every offset below shrinks and
		// grows with the open animation; it is 1 once the popup is fully open. PopTargetSize must
		// not be zero.
		final float SCALE=PopSize/PopTargetSize;

		PETData data=GameMain.PData[PetTab][PetNum];

		PopupBackBlack();

		float X=(Menu.WIDTH-(float)GameMain.CommonImg.si[1].wid*PopSize)/2;
		float Y=338-(float)(GameMain.CommonImg.si[1].hei/2)*PopSize;
		
		im.DrawImgSSizeNotCenter(GameMain.CommonImg,1,X,Y,PopSize);
		if(PetTab==0)
		{
			float ShadowX=Menu.WIDTH/2-MenuUI.MenuImg.si[27].wid/2*menu.mUI.shadowFrame[1][0]*SCALE,ShadowY;
			ShadowY=Y+153*SCALE;
			ShadowY=ShadowY-MenuUI.MenuImg.si[27].hei/2*menu.mUI.shadowFrame[1][0]*SCALE;
			
			// The shadow is drawn with a darkened main colour; the colour is reset to white
			// afterwards so later draws are not tinted.
			ImageProcess.SetGLMainColor(MenuInfo.CLOSE_UNIT_DARK,MenuInfo.CLOSE_UNIT_DARK,MenuInfo.CLOSE_UNIT_DARK,1.0f);
			ImageProcess.SetGLColor(1, 1, 1, 1);
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg,27,ShadowX,ShadowY,menu.mUI.shadowFrame[1][0]*SCALE);

			im.DrawFXGScale(IcnoFXG,Menu.WIDTH/2,Y+153*SCALE,SCALE,PopFXGFrame);
			ImageProcess.SetGLMainColor(1.0f, 1.0f, 1.0f,1.0f);
			ImageProcess.SetGLColor(1, 1, 1, 1);
		}
		else
		{
			float ShadowX=X+(PetInfo.LandPetXPos[PetNum]+285)*SCALE-MenuUI.MenuImg.si[27].wid/2*menu.mUI.shadowFrame[1][0]*SCALE,ShadowY;
			ShadowY=Y+153*SCALE;
			ShadowY=ShadowY-MenuUI.MenuImg.si[27].hei/2*menu.mUI.shadowFrame[1][0]*SCALE;
			
			ImageProcess.SetGLMainColor(MenuInfo.CLOSE_UNIT_DARK,MenuInfo.CLOSE_UNIT_DARK,MenuInfo.CLOSE_UNIT_DARK,1.0f);
			ImageProcess.SetGLColor(1, 1, 1, 1);
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg,27,ShadowX,ShadowY,menu.mUI.shadowFrame[1][0]*SCALE);
			im.DrawFXGScale(IcnoFXG,X+195*SCALE,Y+153*SCALE,SCALE,PopFXGFrame);
			ImageProcess.SetGLMainColor(1.0f, 1.0f, 1.0f,1.0f);
			ImageProcess.SetGLColor(1, 1, 1, 1);
		}

		fm.SetFont(1,42,240,232,192,255);
		fm.SetStrokeColor(0, 0, 0,255);
		
		String str=Messages.getString("Popup.238");
		fm.DrawStrSize(str,Menu.WIDTH/2,Y+202*SCALE,20,-4,SCALE,SCALE);
		

		// Tab 0 uses the price row at Grade+10 and other tabs use row Grade, so grade 2 on tab 0
		// reads row 12.
		int priceIndex=0;
		if(PetTab==0)
			priceIndex=data.Grade+10;
		else
			priceIndex=data.Grade;
		
		if(PopMode==0)
		{
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg,78,  X-7*SCALE,Y+298*SCALE,SCALE);
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg,149, X+189*SCALE,Y+243*SCALE,SCALE);

			str=PetInfo.PetUpgradePrice[priceIndex][GameMain.mydata.PetLevel[MenuUI.NowKing][PetTab][PetNum]]+Messages.getString("Popup.239");
			fm.SetFont(1,28,255,255,255,255);
			fm.SetStrokeColor(0, 0, 0,255);
			fm.DrawStrSize(str,X+273*SCALE,Y+284*SCALE,10,-3,SCALE,SCALE);
		}
		else
		{
			// Interactive mode draws real buttons with unscaled offsets; the text after each
			// button is placed from menu.mUI.btx/bty/btsize, which the preceding DrawButton call
			// sets, so keep that order.
			menu.mUI.DrawButton(MenuUI.MenuImg,78, X-7,Y+298, 20050, 0);
			
			// At max level the button image switches from 149 to 150 and a label replaces the
			// price.
			if(GameMain.mydata.PetLevel[MenuUI.NowKing][PetTab][PetNum]>=PetInfo.PET_MAX_LEVEL())
			{
				menu.mUI.DrawButton(MenuUI.MenuImg,150, X+595,Y+256, 20065, 0);
				str=Messages.getString("Popup.240");
				fm.SetFont(2,18,255,255,255,255);
				fm.SetStrokeColor(0, 0, 0,255);
				fm.DrawStrSize(str,menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f,20,-2,menu.mUI.btsize,menu.mUI.btsize);
			}
			else
			{
				menu.mUI.DrawButton(MenuUI.MenuImg,149, X+189,Y+243, 20065, 0);
				str=PetInfo.PetUpgradePrice[priceIndex][GameMain.mydata.PetLevel[MenuUI.NowKing][PetTab][PetNum]]+Messages.getString("Popup.241");
				fm.SetFont(1,28,255,255,255,255);
				fm.SetStrokeColor(0, 0, 0,255);
				fm.DrawStrSize(str,menu.mUI.btx+menu.mUI.btsize*84,menu.mUI.bty+menu.mUI.btsize*41,10,-3,menu.mUI.btsize,menu.mUI.btsize);
			}
			
		}
	}

	
	private void DrawPetUpgrade()
	{
		final float SCALE=PopSize/PopTargetSize;

		int level=GameMain.mydata.PetLevel[MenuUI.NowKing][PetTab][PetNum];
		PETData data=GameMain.PData[PetTab][PetNum];

		PopupBackBlack();

		float X=(Menu.WIDTH-(float)PopupImg.si[0].wid*PopSize)/2;
		float Y=338-(float)(PopupImg.si[0].hei/2)*PopSize;
		im.DrawImgSSizeNotCenter(PopupImg,0,X,Y,PopSize);

		String PetName=data.Name;
		fm.SetFont(1,49,234,255,0,255);
		fm.SetStrokeColor(0, 0, 0,255);
		fm.DrawStrSize(PetName,X+82*SCALE,Y+51*SCALE,0,-4,SCALE,SCALE);
		// Unscaled x just past the drawn name: the 82 left margin plus the name width plus a 10
		// gap. It is multiplied by SCALE where it is used.
		float Nameleng=82.f+FontManager.GetStrWidth_NoneCheck(PetName,-4)+10;
		
		String str;

		if(PetExMode>0)
		{
			str=String.format(Messages.getString("Popup.242"),PetExMode);
			fm.SetFont(2,18,0,255,255,255);
			fm.SetStrokeColor(0, 0, 0,255);
			fm.DrawStrSize(str,X+(Nameleng)*SCALE,Y+55*SCALE,0,-2,SCALE,SCALE);
			// Ex mode replaces the level after the ex label is drawn, so the level text, stats and
			// price below all use petExLevel for this tab.
			level=GameMain.mydata.petExLevel[PetTab];
		}
		
		str=String.format(Messages.getString("Popup.244"),level,PetInfo.PET_MAX_LEVEL());
		fm.SetFont(2,21,255,255,255,255);

		fm.SetStrokeColor(0, 0, 0,255);
		fm.DrawStrSize(str,X+(Nameleng)*SCALE,Y+75*SCALE,0,-2,SCALE,SCALE);
		
		DrawPetInfo(X+60*SCALE,Y+119*SCALE,data,level,SCALE,false);
		// The next-level preview and its arrow appear only below max, so level+1 never exceeds
		// PET_MAX_LEVEL().
		if(level<PetInfo.PET_MAX_LEVEL())
        {
			DrawPetInfo(X+60*SCALE,Y+232*SCALE,data,level+1,SCALE,true);
            // The arrow moves with PopAniFrame[0] at half its amplitude.
            im.DrawImgSSizeNotCenter(MenuUI.MenuImg,231, X+111*SCALE,Y+(PopAniFrame[0]/2.f+201.5f)*SCALE,SCALE);
        }

		im.DrawImgSRotateCenterSize(MenuUI.MenuImg,97,X+696*SCALE,Y+202*SCALE,MenuUI.MenuImg.si[97].wid/2,MenuUI.MenuImg.si[97].hei/2,PopAngle,SCALE);
		if(PetExMode>0)
		{
			int ExSkillNum=95;
			int ExSkillx=6;
			// (PetTab+1)%2 is 1 for tab 0 and 0 for tab 1, so tab 0 with ex type 1 gives icon
			// 95+6+0=101, and tab 1 gives 95.
			ExSkillNum=ExSkillNum+(PetTab+1)%2*ExSkillx+GameMain.mydata.petExType[PetTab]-1;
			
			im.DrawImgS(MenuUI.MenuImg2,ExSkillNum,X+680*SCALE,Y+50*SCALE,59*SCALE,60*SCALE);
		}
		
		if(PetTab==0)
		{
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg,27,X+695*SCALE-MenuUI.MenuImg.si[27].wid/2*menu.mUI.shadowFrame[1][0]*SCALE,Y+221*SCALE-MenuUI.MenuImg.si[27].hei/2*menu.mUI.shadowFrame[1][0]*SCALE,menu.mUI.shadowFrame[1][0]*SCALE);
			im.DrawFXGScale(IcnoFXG,X+695*SCALE,Y+221*SCALE,SCALE,PopFXGFrame);
			
			// A negative PetUpgradeFrame means no upgrade effect is playing.
			if(PetUpgradeFrame>=0)
				im.DrawFXG(PetUpgradeFXG,X+695,Y+221*SCALE-MenuUI.MenuImg.si[27].hei/2*menu.mUI.shadowFrame[1][0]*SCALE-30,PetUpgradeFrame);
	
			// The level-up effect plays only while PopFrame is positive.
			if(PopFrame>0)
			{
				im.DrawFXGScale(MenuUI.LevelUpFXG, X+695+PetInfo.LandPetXPos[PetNum],Y+100,SCALE,PopFrame);
			}
		}
		else
		{
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg,27,X+(PetInfo.LandPetXPos[PetNum]+690)*SCALE-MenuUI.MenuImg.si[27].wid/2*menu.mUI.shadowFrame[1][0]*SCALE,Y+221*SCALE-MenuUI.MenuImg.si[27].hei/2*menu.mUI.shadowFrame[1][0]*SCALE,menu.mUI.shadowFrame[1][0]*SCALE);
			im.DrawFXGScale(IcnoFXG,X+600*SCALE,Y+221*SCALE,SCALE,PopFXGFrame);

			if(PetUpgradeFrame>=0)
				im.DrawFXG(PetUpgradeFXG,X+695,Y+221*SCALE-MenuUI.MenuImg.si[27].hei/2*menu.mUI.shadowFrame[1][0]*SCALE-30,PetUpgradeFrame);
			
			if(PopFrame>0)
			{
				im.DrawFXGScale(MenuUI.LevelUpFXG, X+695+PetInfo.LandPetXPos[PetNum],Y+100,SCALE,PopFrame);
			}
		}
		
		int priceIndex=0;
		if(PetTab==0)
			priceIndex=data.Grade+10;
		else
			priceIndex=data.Grade;

		// Stays 0 in normal mode; the price text then reads PetUpgradePrice instead.
		int price=0;
		if(PetExMode==0)
		{
			if(level<PetInfo.PET_MAX_LEVEL())
				str=String.format(Messages.getString("Popup.246"),PetInfo.PetUpgradePrice[priceIndex][level]);
			else
				str=Messages.getString("Popup.248");
		}
		else
		{
			if(level<PetInfo.PET_MAX_LEVEL())
			{
				price=PRICE.Pet_Ex_Price[GameMain.mydata.petExLevel[PetTab]][PetExMode-1];
				if(PetTab==1)
					price=price/2;

				str=Messages.getString("Popup.249")+price+Messages.getString("Popup.250");
			}
			else
				str=Messages.getString("Popup.251");
		}

		fm.SetFont(2,20,240,232,192,255);
		fm.SetStrokeColor(0, 0, 0,255);
		fm.DrawStrSize(str,X+700*SCALE,Y+234*SCALE,20,0,SCALE,SCALE);
		
		if(PopMode==0)
		{
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg,78,           X-7*SCALE,Y+347*SCALE,SCALE);
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg,149, X+595*SCALE,Y+256*SCALE,SCALE);
			str=PetExMode==0?PetInfo.PetUpgradePrice[priceIndex][level]+Messages.getString("Popup.252"):price+Messages.getString("Popup.253");
			fm.SetFont(1,26,255,255,255,255);
			fm.SetStrokeColor(0, 0, 0,255);
			fm.DrawStrSize(str,X+684*SCALE,Y+297*SCALE,10,0,SCALE,SCALE);
		}
		else
		{
			menu.mUI.DrawButton(MenuUI.MenuImg,78, X-7,Y+347, 20050, 0);
			
			if(level>=PetInfo.PET_MAX_LEVEL())
			{
				menu.mUI.DrawButton(MenuUI.MenuImg,150, X+595,Y+256, 20065, 0);
				str=Messages.getString("Popup.254");
				fm.SetFont(2,18,255,255,255,255);
				fm.SetStrokeColor(0, 0, 0,255);
				fm.DrawStrSize(str,menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f,20,-2,menu.mUI.btsize,menu.mUI.btsize);
			}
			else
			{
				menu.mUI.DrawButton(MenuUI.MenuImg,149, X+595,Y+256, 20065, 0);
				str=PetExMode==0?PetInfo.PetUpgradePrice[priceIndex][level]+Messages.getString("Popup.255"):price+Messages.getString("Popup.256");
				fm.SetFont(1,26,255,255,255,255);
				fm.SetStrokeColor(0, 0, 0,255);
				fm.DrawStrSize(str,menu.mUI.btx+menu.mUI.btsize*89,menu.mUI.bty+menu.mUI.btsize*41,10,0,menu.mUI.btsize,menu.mUI.btsize);
			}
		}
	}

	
	
	private void DrawPetEX()
	{		
		// This is the scale of the popup relative to its final size. Every layout offset below is
		// multiplied by it, so with PopSize 0.5 and PopTargetSize 1, an offset of 234 lands at
		// 117.
		float gab = PopSize / PopTargetSize;
		PETData PD = GameMain.PData[PetTab][PetNum];
		
		PopupBackBlack();
		
		// The popup is centered horizontally and around y = 338, using the unscaled image size
		// times PopSize.
		float px = (Menu.WIDTH - PopupImg.si[0].wid * PopSize) / 2.0f , py = 338 - (PopupImg.si[0].hei/2) * PopSize;
		{
			im.DrawImgSSizeNotCenter(PopupImg, 0, px, py, PopSize); 
			
			// Title Name
			{
				fm.SetFont(1, 49, 234,255,0, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStrSize( String.format(Messages.getString("Popup.257"), PD.Name) , px + 234 * gab , py + 51 * gab , 20, -4, gab, gab);
			}
			//
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 98, px + 457*gab, py + 77*gab, gab); 
			{
				fm.SetFont(2, 22, 240,232,192, 255);
				for(int i=0; i<2; i++)
				{
					fm.SetStrokeColor(0, 0, 0, 255);					
					// The explanation table holds six rows per tab, so Choice must stay within
					// 0..5.
					fm.DrawStrSize(Messages.getString(PopupInfo.PetEx_Explan[ PetTab*6 + Choice][i]), px +673*gab,py + (111+32*i)*gab,20,-2,gab,gab);
				}
			}

			{
				// Each of the two panels is dimmed when the current type belongs to the other one
				if ( GameMain.mydata.petExType[PetTab] == 4 || 
					 GameMain.mydata.petExType[PetTab] == 5 ||
				     GameMain.mydata.petExType[PetTab] == 6) ImageProcess.SetGLColor(0.1f, 0.1f, 0.1f, 0.3f);					
				// The color is reset right after each dimmed panel so that later draws are not
				// tinted.
				im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 272, px + 67*gab, py + 167*gab, gab);
				if ( GameMain.mydata.petExType[PetTab] == 4 ||
					 GameMain.mydata.petExType[PetTab] == 5 ||
					 GameMain.mydata.petExType[PetTab] == 6) ImageProcess.SetGLColor(1, 1, 1, 1);

				if ( GameMain.mydata.petExType[PetTab] == 1 ||
						 GameMain.mydata.petExType[PetTab] == 2 ||
						 GameMain.mydata.petExType[PetTab] == 3) ImageProcess.SetGLColor(0.1f, 0.1f, 0.1f, 0.3f);
					im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 272, px + 277*gab, py + 167*gab, gab);
					if ( GameMain.mydata.petExType[PetTab] == 1 ||
						 GameMain.mydata.petExType[PetTab] == 2 ||
						 GameMain.mydata.petExType[PetTab] == 3) ImageProcess.SetGLColor(1, 1, 1, 1);
				
				fm.SetFont(2, 15, 240,232,192, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStrSize(Messages.getString("Popup.258"), px + 241*gab,py + 334*gab, 20, -2, gab, gab);
				
				{				
					fm.SetFont(2, 15, 240,232,192, 255);
					fm.SetStrokeColor(0, 0, 0, 255);
					fm.DrawStrSize(Messages.getString("Popup.259"), px + 673*gab,py + 206*gab, 20, -2, gab, gab);
					
					fm.SetFont(2, 15, 240,232,192, 255);
					fm.SetStrokeColor(0, 0, 0, 255);
					fm.DrawStrSize(Messages.getString("Popup.260"), px + 673*gab,py + 360*gab, 20, -2, gab, gab);
				}
			}
			
			// Mode 0 only paints the scaled layout. Other modes register touchable buttons, and
			// their offsets are not multiplied by gab, so they line up with the mode 0 layout only
			// when gab is 1.
			if( PopMode == 0 )
			{
				{
					{
						im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, px -7*gab, py+347*gab, gab);
						
						for(int i=0; i<6; i++)
						{
							if(PetExAlpha[i]) ImageProcess.SetGLColor(0.1f, 0.1f, 0.1f, 0.3f);
							// Tab 0 uses icons 101..106 and tab 1 uses icons 95..100.
							im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 95 + (PetTab+1)%2 * 6 + i, px + PopupInfo.PetEx_ButPos[i][0]*gab, py + PopupInfo.PetEx_ButPos[i][1]*gab, gab);
							if(PetExAlpha[i]) ImageProcess.SetGLColor(1, 1, 1, 1);
							
							if(PetExBut[i]) menu.mUI.FocusMark(px + PopupInfo.PetEx_ButPos[i][0]*gab, py + PopupInfo.PetEx_ButPos[i][1]*gab, 0.9f*gab);
						}
						
						if( PetExBut[Choice])
						{
							im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 270, px + 501*gab, py+ 256*gab, gab);	

							int Price = 0;
							if( Choice == 0 || Choice == 3 )
							{
								Price = PRICE.Pet_Ex_Price[0][0];
							}
							else
							{
								Price = PRICE.Pet_Ex_Price[0][1];
							}
							// Tab 1 costs half, with integer division, so a price of 301 becomes
							// 150.
							if( PetTab == 1) Price = Price/2;
							
							String sPrice = Utils.GetMoneyNumber( Price );
							
							fm.SetFont(1, 25, 255,255,255,255);
							fm.SetStrokeColor(0, 0, 0, 255);
							fm.DrawStrSize(sPrice, px + 554*gab, py + 313*gab, 20, -2, gab, gab);

						}
						else
						{
							im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 150, px + 501*gab, py+ 256*gab, gab);	
							
							fm.SetFont(1, 35, 255,255,255,255);
							fm.SetStrokeColor(0, 0, 0, 255);
							fm.DrawStrSize(Messages.getString("Popup.261"), px + (MenuUI.MenuImg.si[150].wid/2 + 501)*gab, py + (MenuUI.MenuImg.si[150].hei/2 + 256 )*gab, 20, -2, gab, gab);
						}
						
						// The button is greyed out while the current type is 0.
						if(GameMain.mydata.petExType[PetTab] == 0) ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);		
						im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 271, px + 741*gab, py+ 256*gab, gab);
						if(GameMain.mydata.petExType[PetTab] == 0) ImageProcess.SetGLColor(1, 1, 1, 1);

					}
				}
			}
			else
			{
				// Each DrawButton call sets btx, bty, btw, bth and btsize, and the text drawn next
				// is placed with them, so the text must follow its own button call.
				menu.mUI.DrawButton(MenuUI.MenuImg, 78, px -7 , py+347 , 20050, 0);
				for(int i=0; i<6; i++)
				{
					if(PetExAlpha[i]) ImageProcess.SetGLColor(0.1f, 0.1f, 0.1f, 0.3f);
					menu.mUI.DrawButton(MenuUI.MenuImg2, 95 + (PetTab+1)%2 * 6     + i, px + PopupInfo.PetEx_ButPos[i][0], py + PopupInfo.PetEx_ButPos[i][1], 20130 + i, 0);
					if(PetExAlpha[i]) ImageProcess.SetGLColor(1, 1, 1, 1);
					
					if(PetExBut[i]) menu.mUI.FocusMark( px + PopupInfo.PetEx_ButPos[i][0], py + PopupInfo.PetEx_ButPos[i][1] , 0.9f);
				}
				
			
				
				if( PetExBut[Choice])
				{
					menu.mUI.DrawButton(MenuUI.MenuImg, 270 , px + 501 , py + 256, 20140, 0);	

					int Price = 0;
					if( Choice == 0 || Choice == 3 )
					{
						Price = PRICE.Pet_Ex_Price[0][0];
					}
					else
					{
						Price = PRICE.Pet_Ex_Price[0][1];
					}
					if( PetTab == 1) Price = Price/2; 					
					
					String sPrice = Utils.GetMoneyNumber( Price );
					
					fm.SetFont(1, 25, 255,255,255,255);
					fm.SetStrokeColor(0, 0, 0, 255);
					// The price is placed relative to the button that was just registered, at a
					// fixed offset scaled by the button's size.
					fm.DrawStrSize(sPrice, menu.mUI.btx + menu.mUI.btsize * 53, menu.mUI.bty + menu.mUI.btsize * 57, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
				}
				else
				{
					menu.mUI.DrawButton(MenuUI.MenuImg, 150 , px + 501 , py + 256, 20140, 0);	

					
					fm.SetFont(1, 35, 255,255,255,255);
					fm.SetStrokeColor(0, 0, 0, 255);
					fm.DrawStrSize(Messages.getString("Popup.262"), menu.mUI.btx + menu.mUI.btw / 2.0f, menu.mUI.bty+ menu.mUI.bth / 2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
				}
				if(GameMain.mydata.petExType[PetTab] == 0) ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);			
				menu.mUI.DrawButton(MenuUI.MenuImg, 271 , px + 741 , py + 256, 20141, 0);	
				if(GameMain.mydata.petExType[PetTab] == 0) ImageProcess.SetGLColor(1, 1, 1, 1);
			}
			
			// Rotating additive glow over the chosen button
			float ax = px + (42 + PopupInfo.PetEx_ButPos[Choice][0])*gab;
			float ay = py + (42 + PopupInfo.PetEx_ButPos[Choice][1])*gab;
			// Additive blending makes the glow brighten what lies under it. The blend function
			// must be restored afterwards, or every later draw would also add.
			GLES11.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE);
			ImageProcess.SetGLColor(0.8f, 0.8f, 0.8f, 0.8f);
			im.DrawImgSRotateCenterSize(GameMain.CommonImg, 14 , ax, ay, GameMain.CommonImg.si[14].wid/2, GameMain.CommonImg.si[14].hei/2, PopAngle, gab*0.65f);
			ImageProcess.SetGLColor(1, 1, 1, 1);			
			// This restores the usual premultiplied-alpha blending used by the other draws.
			GLES11.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	
	private void DrawPetExSuccess()
	{
		float gab = PopSize / PopTargetSize;
		PETData PD = GameMain.PData[PetTab][PetNum];
		
		PopupBackBlack();
		
		float px = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2.0f , py = 338 - (GameMain.CommonImg.si[1].hei/2) * PopSize;
		{
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py, PopSize); 
			GLES11.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE);
			im.DrawImgSRotateCenterSize(MenuUI.MenuImg, 86 , px + 300*gab, py + 174*gab, MenuUI.MenuImg.si[86].wid/2, MenuUI.MenuImg.si[86].hei/2,  PopAngle, 1.2f*gab);
			GLES11.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);
			
			if(PetTab == 0)
			{
				// The shadow is centered by subtracting half its size, scaled by its animation
				// frame and gab.
				float spx = (Menu.WIDTH/2 - (MenuUI.MenuImg.si[27].wid/2 * menu.mUI.shadowFrame[1][0])*gab) ;
				float spy = py + 153*gab - (MenuUI.MenuImg.si[27].hei/2 * menu.mUI.shadowFrame[1][0])*gab ;
				
				im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 27, spx, spy, menu.mUI.shadowFrame[1][0] * gab);
				im.DrawFXGScale(IcnoFXG, (Menu.WIDTH/2), py + 227*gab, gab, PopFXGFrame);
			}	
			else
			{
				// Land pets are shifted by their own X offset instead of using the screen center.
				float spx =  px + (PetInfo.LandPetXPos[PetNum] + 285)*gab  - (MenuUI.MenuImg.si[27].wid/2 * menu.mUI.shadowFrame[1][0])*gab ;
				float spy = py + 153*gab  - (MenuUI.MenuImg.si[27].hei/2 * menu.mUI.shadowFrame[1][0])*gab ;			
				
				im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 27, spx, spy, menu.mUI.shadowFrame[1][0] * gab);
				im.DrawFXGScale(IcnoFXG, px + 195*gab, py + 227*gab, gab, PopFXGFrame);
			}
			{
				// This expects petExType in 1..6, which picks the same icon the chooser showed for
				// that choice.
				im.DrawImgS(MenuUI.MenuImg2, 95 + (PetTab+1)%2 * 6 + ((GameMain.mydata.petExType[PetTab]-1)) , px + 275*gab, py + 75*gab, gab*44, gab*45);					
			}
			{
				fm.SetFont(1, 40, 234,209,44, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				String title = "";
				// Types 1 and 4 share one title, and every other type uses the second title.
				if (  GameMain.mydata.petExType[PetTab] == 1 || GameMain.mydata.petExType[PetTab] == 4) 
					title = Messages.getString("Popup.263");
				else
					title = Messages.getString("Popup.264");
				
				fm.DrawStrSize(title , Menu.WIDTH/2, py + 54*gab, 20, -4, gab, gab);
				
			}
			{
				fm.SetFont(2, 20, 255,247,207,255);
				fm.SetStrokeColor(0, 0, 0, 255);
				String title = String.format(Messages.getString("Popup.265"), PD.Name);
				
				fm.DrawStrSize(title , Menu.WIDTH/2, py + 241*gab, 20, -2, gab, gab );
			}
			
			{
				fm.SetFont(1, 40, 255,255,255,255);
				fm.SetStrokeColor(0, 0, 0, 255);
				if( PopMode == 0)
				{
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px + 173*gab, py + 258*gab, gab);
					fm.DrawStrSize(Messages.getString("Popup.266"), px + (GameMain.CommonImg.si[10].wid/2 + 173)*gab , py + (GameMain.CommonImg.si[10].hei/2 + 258)*gab, 20, -2, gab, gab);
				}
				else
				{
					// As in the chooser, the button offsets here are unscaled, and the label is
					// centered on the button just registered.
					menu.mUI.DrawButton(GameMain.CommonImg, 10, px + 173 , py + 258, 20050, 0);
					fm.DrawStrSize(Messages.getString("Popup.267"), menu.mUI.btx + menu.mUI.btw / 2.0f, menu.mUI.bty + menu.mUI.bth / 2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
				}
				
			}
		}
		
	}

	
	// Moves the missions whose reward is still to be claimed to the front of SortData
	public void SortMissionData(MISSION_DATA[] MD,int[]SortData, int Cnt)
	{		
		// SortData becomes a list of indices into MD, and MD and SortData must both hold at least
		// Cnt entries. With Cnt 0, SortData is left untouched.
		for(int i=0; i < Cnt; i++)
		{
			SortData[i] = i;
		}
		int count = 0;
		// This is a single swap pass, so claimable missions keep their order at the front while
		// the rest may be shuffled. For example, with only 1 and 3 claimable, [0,1,2,3] becomes
		// [1,3,2,0].
		for(int i=0; i < Cnt; i++)
		{
			if( MD[i].rewardLevel < MD[i].nowLevel )
			{
				int tmpData = SortData[count];
				SortData[count] = SortData[i];
				SortData[i] = tmpData;
				count++;
			}
		}
	}

	/**
	 * Draws menu popups. PopMode 0 draws plain images for touch, and PopMode 1 draws focusable buttons
	 * for pad.
	 */


	private void DrawMissionInfo() {
		// SR scales every offset relative to the popup's target size. It is 1 once PopSize equals
		// PopTargetSize.
		float SR = PopSize / PopTargetSize;

		PopupBackBlack();
		float px = (Menu.WIDTH - PopupImg.si[0].wid * PopSize) / 2;
		float py = 338f - PopupImg.si[0].hei / 2 * PopSize;

		im.DrawImgSSizeNotCenter(PopupImg, 0, px, py, PopSize);

		// ==============================
		// Tab
		// ==============================
		if (PopMode == 0) {
			// 터치용 보이는 것.
			int i;
			// The tab image is 156 + i * 2, plus 1 for the selected tab. Tab 2 therefore uses 160,
			// or 161 when selected.
			for (i = 0; i < 5; i++) {
				int a = 156 + i * 2;
				if (PopTab == i) {
					a++;
				}
				im.DrawImgSSizeNotCenter(MenuUI.MenuImg, a, px + (96 + i * 190)
						* SR, py + 27 * SR, SR);
			}
		} else {
			// PAD용 보이는 것.
			for (int i = 0; i < 5; i++) {
				int a = 156 + i * 2;
				if (PopTab == i) {
					a++;
				}
				menu.mUI.DrawButton(MenuUI.MenuImg, a, px + 96 + i * 190,
						py + 27, 20100 + i, 4);
			}
		}

		// 일일 미션 NEW 표시
		if (MenuUI.isNewDailyMission) {
			menu.mUI.FocusMark(430 * SR + px, py + SR * 20, SR);
		}
		// 미션 NEW 표시
		if (MenuUI.isNewMission) {
			menu.mUI.FocusMark(620 * SR + px, py + SR * 20, SR);
		}
		// 친구 포인트 100 이상일 경우 표시
		if (GameMain.mydata.FriendlyPoint >= 100) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 8, 805 * SR + px, py + 20
					* SR, SR);
			// One unit is shown per 100 friendly points, so 250 points shows 2.
			String s = GameMain.mydata.FriendlyPoint / 100
					+ Messages.getString("Popup.268"); //$NON-NLS-1$
			fm.SetFont(2, 16, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(s, 833 * SR + px, py + 39 * SR, 20, -1, SR, SR);
		}

		if (com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.mdatcount > 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 8, 995 * SR + px, py + 20
					* SR, SR);
			String s = com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.mdatcount
					+ Messages.getString("Popup.269"); //$NON-NLS-1$
			fm.SetFont(2, 16, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(s, 1023 * SR + px, py + 39 * SR, 20, -1, SR, SR);
		}

		// ==============================
		// Content
		// ==============================
		switch (PopTab) {
		case 0:
			// 출석 시트
			DrawAttend(px, py, 104, 120, SR);

			fm.SetFont(2, 20, 255, 247, 207, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			String s = String.format(
					Messages.getString("Popup.270"), Utils.GetTime_String(GameMain.DailyMissionNextTime)); //$NON-NLS-1$
			fm.DrawStrSize(s, 1061 * SR + px, 463 * SR + py, 50, 0, SR, SR);

			break;
		case 1:
			// 일일 미션 시트
			if (PopMode == 1) {
				// Only pad mode clips the list. The 318-pixel height matches the visible band
				// 114..432.
				im.SetClip((int) px + 99, (int) py + 114, 963, 318);
			}
			int msfa = 0;
			// Entry i of DailyMissionData is paired with MISSION_DATA.TYPE.values()[i], so that
			// enum must have at least as many values as there are daily missions. Disabled types
			// are skipped without advancing msfa, so the enabled missions pack into the grid with
			// no gaps.
			for (int i = 0; i < GameMain.DailyMissionData.length; i++) {
				if (!MISSION_DATA.TYPE.values()[i].ENABLE()) {
					continue;
				}

				// Two columns 485 apart and rows 107 tall. For example, slot 3 lands at x = 584
				// and y = 221 minus the scroll offset.
				float x = (msfa % 2) * 485 + 99;
				float y = (msfa / 2) * 107 + 114 - DayMissionScrollY;

				// Rows that lie entirely outside the visible band 114..432 are skipped, but msfa
				// still advances so later missions keep their grid slot.
				if (y + 107 <= 114 || y >= 432) {
					msfa++;
					continue;
				}
				DrawMission(GameMain.DailyMissionData[i], msfa, px, py, x, y,
						SR);
				msfa++;
			}
			if (PopMode == 1) {
				im.FreeClip();
			}

			im.DrawImgS(MenuUI.MenuImg, 64, px + 1076 * SR, py + SR * 120,
					MenuUI.MenuImg.si[64].wid * SR, SR * 307);

			// Maps the scroll offset onto a 248-pixel thumb track. With DAILY_MISSION_COUNT 16 the
			// range is (16 - 6) * 53 = 530, so an offset of 265 puts the thumb at 124. The result
			// is clamped to 0..248.
			float dsp = DayMissionScrollY * 248
					/ ((VER_CONFIG.DAILY_MISSION_COUNT - 6) * 53);
			if (dsp < 0) {
				dsp = 0;
			}
			if (dsp > 248) {
				dsp = 248;
			}

			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 65, px + 1076 * SR, py + (dsp + 120)
					* SR, SR);

			fm.SetFont(2, 20, 255, 247, 207, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			String ss = String.format(
					Messages.getString("Popup.272"), Utils.GetTime_String(GameMain.DailyMissionNextTime)); //$NON-NLS-1$
			fm.DrawStrSize(ss, 1061 * SR + px, 463 * SR + py, 50, 0, SR, SR);

			break;
		case 2:
			// 일반미션 시트
			if (PopMode == 1) {
				im.SetClip((int) px + 99, (int) py + 114, 963, 318);
			}
			int msa = 0;
			for (int i = 0; i < GameMain.MissionData.length; i++) {
				float x = (msa % 2) * 485 + 99;
				float y = (msa / 2) * 107 + 114 - MissionScrollY;
				if (PopMode == 0) {
					x -= 1;
				}

				if (y + 107 <= 114 || y >= 432) {
					msa++;
					continue;
				}
				// MissionSort gives the display order. The sorted index is also what DrawMission
				// receives as the mission's number.
				DrawMission(GameMain.MissionData[GameMain.MissionSort[i]],
						GameMain.MissionSort[i], px, py, x, y, SR);
				msa++;
			}
			if (PopMode == 1) {
				im.FreeClip();
			}

			im.DrawImgS(MenuUI.MenuImg, 64, px + 1076 * SR, py + SR * 120,
					MenuUI.MenuImg.si[64].wid * SR, SR * 307);

			float sp = MissionScrollY * 248
					/ ((GameMain.MissionData.length - 6) * 53);
			if (sp < 0) {
				sp = 0;
			}
			if (sp > 248) {
				sp = 248;
			}
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 65, px + 1076 * SR, py + (sp + 120)
					* SR, SR);

			// ======텍스트 보여줌======
			fm.SetFont(2, 20, 255, 247, 207, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(MenuUI.MissionClearPersent, 1061 * SR + px,
					463 * SR + py, 50, 0, SR, SR);

			break;
		case 3:
			// 룰렛 시트
			DrawRoulette(px, py, SR);
			break;
		case 4:
			// 쪽지
			if (PopMode == 1) {
				im.SetClip((int) px + 122, (int) py + 89, 923, 352);
			}
			// Messages sit in two columns 473 apart with rows 118 tall, and rows outside 89..440
			// are not drawn.
			for (int i = 0; i < com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.mdatcount; i++) {

				float msfam = 122 + (i % 2) * 473 ;

				if (PopMode == 1) {
					msfam += 0.5f;
				}

				// ======메세지 박스 리스트======
				float ym = 89 + (i / 2) * 118 - MBoxScrollY;

				if (ym + 118 <= 89 || ym >= 440) {
					continue;
				}
				DrawMessageBox(i, px, py, msfam, ym, SR);

			}
			
			// 쪽지가 6개 미만이라면 후 순번 부터 회색 박스 추가
			if(com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.mdatcount<6)
			{
				// Fills the empty slots up to six with dimmed placeholder boxes. The colour is
				// reset to white afterwards so that later drawing is not tinted.
				for (int i = com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.mdatcount; i < 6; i++) {

					float msfam = 122 + (i % 2) * 473 ;
	
					if (PopMode == 1) {
						msfam += 0.5f;
					}
	
					// ======메세지 박스 리스트======
					float ym = 89 + (i / 2) * 118 - MBoxScrollY;
						ImageProcess.SetGLColor(.2f, .2f, .2f,.2f);
						im.DrawImgSSizeNotCenter(MenuUI.MenuImg,
								196, px + msfam * SR, py
										+ ym * SR, SR,SR);
						ImageProcess.SetGLColor(1, 1, 1, 1);
				}				
			}

			if (PopMode == 1) {
				im.FreeClip();
			}

			// 스크롤 바
			if (com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.mdatScrollCount > 3) {

				im.DrawImgS(MenuUI.MenuImg, 64, px + 1057 * SR, py + SR * 90,
						MenuUI.MenuImg.si[64].wid * SR, SR * 339);

				// The thumb moves within 339 minus its own height. With mdatScrollCount 5 and a
				// thumb 39 tall, 150 = 300 * 118 / 236 when scrolled one row.
				float mdsl = 339 - MenuUI.MenuImg.si[65].hei;
				int mdsp = (com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.mdatScrollCount - 3) * 118;
				float mdsr = mdsl * MBoxScrollY / mdsp;
				if (mdsr < 0) {
					mdsr = 0;
				}
				if (mdsr > 339 - MenuUI.MenuImg.si[65].hei) {
					mdsr = 339 - MenuUI.MenuImg.si[65].hei;
				}

				im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 65, px + 1057 * SR, py + (mdsr + 90)
						* SR, SR);
			}

			// ======하단 왼쪽 버튼======
			if (PopMode == 0) {
				im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 200, px + 146 * SR, py + 435
						* SR, SR);
			} else {
				menu.mUI.DrawButton(MenuUI.MenuImg, 200, px + 146, py + 435,
						220000, 0);

			}

			// ======하단 오른쪽 버튼 (새로고침 대기 중이면 어둡게)======
			if (PopMode == 0) {

				// The refresh button is dimmed while the refresh time is still ahead of server
				// time. The colour is reset under the same condition so the icon after it draws at
				// full colour.
				if (MenuUI.MessageReflashTime > GameMain.ServerTime) {
					ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
				}

				im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 199, px + 877 * SR, py + 437
						* SR, SR);

				if (MenuUI.MessageReflashTime > GameMain.ServerTime) {
					ImageProcess.SetGLColor(1, 1, 1, 1);
				}

				im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 201, px + 892 * SR, py + 447
						* SR, SR);

				fm.SetFont(2, 20, 224, 183, 41, 255);
				String SenderCount = com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.mdatcount
						+ Messages.getString("Popup.274") + "100"; //$NON-NLS-1$ //$NON-NLS-2$
				fm.DrawStrSize(SenderCount, px + 943 * SR, py + 463 * SR, 20,
						0, SR, SR);
			} else {

				if (MenuUI.MessageReflashTime > GameMain.ServerTime) {
					ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
				}

				menu.mUI.DrawButton(MenuUI.MenuImg, 199, px + 877, py + 437,
						220001, 1);

				if (MenuUI.MessageReflashTime > GameMain.ServerTime) {
					ImageProcess.SetGLColor(1, 1, 1, 1);
				}

				// btx, bty and btsize come from the DrawButton call just above, so this icon has
				// to be drawn after it.
				im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 201, menu.mUI.btx
						+ menu.mUI.btsize * 15, menu.mUI.bty
						+ menu.mUI.btsize * 10, menu.mUI.btsize);

				fm.SetFont(2, 20, 224, 183, 41, 255);
				String SenderCount = com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.mdatcount
						+ Messages.getString("Popup.275") + "100"; //$NON-NLS-1$ //$NON-NLS-2$
				fm.DrawStrSize(SenderCount, menu.mUI.btx + menu.mUI.btsize
						* 66, menu.mUI.bty + menu.mUI.btsize * 26, 20, 0,
						menu.mUI.btsize, menu.mUI.btsize);
			}

			fm.SetFont(2, 20, 224, 210, 162, 255);
			String ment = String
					.format(Messages.getString("Popup.276"), 100); //$NON-NLS-1$
			fm.DrawStrSize(ment, px + 349 * SR, py + 451 * SR,
					0, -1, SR, SR);

			// These static flags are cleared before the sub popup opens, so each request opens it
			// only once. They are only checked while tab 4 is drawn.
			if (General_Decide) {
				General_Decide = false;
				menu.subpop.SetSub(41);
			} else if (Item_Decide) {
				Item_Decide = false;
				menu.subpop.SetSub(42);
			}

			break;
		}

		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, px - 7 * SR, py + 469
					* SR, SR);
		} else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, px - 7, py + 469, 20050,
					0);
		}

	}


	private void DrawMorePower() {
		float SR = PopSize / PopTargetSize;

		// The total width of PopCheckCount panels with 19-pixel gaps. Three panels 300 wide give
		// 938.
		int ScreenWid = (GameLoseImg.si[0].wid) * PopCheckCount
				+ (19) * (PopCheckCount - 1);

		PopupBackBlack();
		float px = (Menu.WIDTH - ScreenWid * PopSize) / 2;
		float py = 338f - GameMain.CommonImg.si[1].hei / 2 * PopSize;

		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, px, py + 412 * SR, SR);

		} else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, px, py + 412, 20050,
					0);
		}

		for (int i = 0; i < PopCheckCount; i++) {
			im.DrawImgSSizeNotCenter(GameLoseImg, i, px, py, PopSize);

			// 버튼효과
			if (PopMode == 0) {
				im.DrawImgSSizeNotCenter(GameLoseImg, 3, px + 66 * SR, py + 325
						* SR, SR);
			} else {
				menu.mUI.DrawButton(GameLoseImg, 3, px + 66, py + 325,
						20110 + i, 0);
			}
			// Moves to the next panel by its scaled width plus the gap. The button ids 20110 + i
			// tell which panel was chosen.
			px += (GameLoseImg.si[0].wid + 19) * PopSize;
		}

	}


	private void DrawSendInvite() {
		float SR = PopSize / PopTargetSize;
		String ment = Messages.getString("Popup.278"); //$NON-NLS-1$
		PopupBackBlack();
		float px = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		float py = 338f - GameMain.CommonImg.si[1].hei / 2 * PopSize;

		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py, PopSize);

		fm.SetFont(1, 40, 234, 209, 44, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.279"), Menu.WIDTH / //$NON-NLS-1$
				2, py + 60 * SR, 20, -4, SR, SR);

		fm.SetFont(2, 20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(PopMent, Menu.WIDTH / 2, py + 140 * SR,
				20, -2, SR, SR);

		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.280"), Menu.WIDTH / 2, py //$NON-NLS-1$
				+ 164 * SR, 20, -2, SR, SR);

		fm.SetStrokeColor(0, 0, 0, 255);
		// A negative Choice shows the total points for Invite_Count invites, for example 10 * 3 =
		// 30. Otherwise only the per-invite amount is shown.
		if (Choice < 0) {
			ment = String.format(Messages.getString("Popup.281"), MenuInfo.FRIEND_POINT_BY_INVITE //$NON-NLS-1$
					* MenuUI.Invite_Count, MenuUI.Invite_Count);

		} else {
			ment = String.format(Messages.getString("Popup.284"), MenuInfo.FRIEND_POINT_BY_INVITE); //$NON-NLS-1$
		}
		fm.DrawStrSize(ment, Menu.WIDTH / 2, py + 188 * SR, 20, -2, SR,
				SR);

		// 버튼 텍스트
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px + 44 * SR, py + 271
					* SR, SR);
			fm.DrawStrSize(Messages.getString("Popup.286"), px + 168 * //$NON-NLS-1$
					SR, py + 304 * SR, 20, -2, SR, SR);

			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px + 299 * SR, py + 271
					* SR, SR);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.287"), px + 423 * //$NON-NLS-1$
					SR, py + 304 * SR, 20, -2, SR, SR);
		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, px + 44, py + 271,
					20050, 0);
			// The text is centred on the rectangle left by the preceding DrawButton, so each label
			// must follow its own button.
			fm.DrawStrSize(Messages.getString("Popup.288"), menu.mUI.btx //$NON-NLS-1$
					+ menu.mUI.btw / 2.0f, menu.mUI.bty
					+ menu.mUI.bth / 2.0f, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);

			menu.mUI.DrawButton(GameMain.CommonImg, 10, px + 299, py + 271,
					20120, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.289"), menu.mUI.btx //$NON-NLS-1$
					+ menu.mUI.btw / 2.0f, menu.mUI.bty
					+ menu.mUI.bth / 2.0f, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);

		}

	}


	private void DrawSendErrorMessage() {
		float SR = PopSize / PopTargetSize;

		PopupBackBlack();
		float px = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		float py = 338f - GameMain.CommonImg.si[1].hei / 2 * PopSize;

		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py, PopSize);

		fm.SetFont(2, 20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(PopMent, Menu.WIDTH / 2, py + 140 * SR,
				20, -2, SR, SR);

		// 버튼 텍스트
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px + 170 * SR, py + 271
					* SR, SR);
			fm.DrawStrSize(Messages.getString("Popup.290"), px + 294 * //$NON-NLS-1$
					SR, py + 304 * SR, 20, -2, SR, SR);
		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, px + 170, py + 271,
					20062, 0);
			fm.DrawStrSize(Messages.getString("Popup.291"), menu.mUI.btx //$NON-NLS-1$
					+ menu.mUI.btw / 2.0f, menu.mUI.bty
					+ menu.mUI.bth / 2.0f, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	/**
	 * Draws the modal popups shown after a general is promoted, overpowered, superpowered, remade or
	 * sold, and when a reward can't be received because of the inventory. PopMode 0 is the opening
	 * animation; any larger value draws the settled popup with its buttons.
	 */

	
	private void DrawGeneralPromotionSuccess() {
		PopupBackBlack();
		// The effect is drawn before the tint is set, so only the face and text fade in.
		im.DrawFXG(General_Promotion_Effect, 0, 0, PopFrame);
		
		float alpha = 1.0f;
		
		if (PopMode == 0) {
			// The fade follows the effect's frames. For example, PopFrame 5 of fxgcount 20 gives
			// alpha 0.25.
			alpha = PopFrame*1f / General_Promotion_Effect.fxgcount;
			ImageProcess.SetGLColor(alpha, alpha, alpha, alpha);
		}
		
		
		GeneralInven g = GameMain.mydata.gInven.get(Choice);
		GeneralData preData;
		GeneralData newData;
		// g.Num holds the row of GData in its thousands and the column in its remainder. The entry
		// already carries the promoted row, so the previous data is one row lower. For example,
		// Num 3012 reads GData[2][12] before and GData[3][12] after. Num must be at least 1000, or
		// the row index goes negative.
		preData = GameMain.GData[g.Num / 1000 - 1][g.Num % 1000];
		newData = GameMain.GData[g.Num / 1000][g.Num % 1000];
		
		//장수얼굴
		menu.mUI.DrawShadowFXG(menu.mUI.GeneralFXG[MenuUI.NowKing][3], Menu.WIDTH/2, 390, 
				menu.mUI.GeneralFxgData[MenuUI.NowKing][3][7], 1, 1.7f*menu.mUI.shadowFrame[7][0], true);
				
		fm.SetFont(2, 22, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		
		String text;
		if (preData.NameType == 0) {
			text = preData.Name;
		}
		else {
			text = String.format(Messages.getString("Popup.292"), preData.Name);
		}
		String text2 = "";
		if (Utils.isJongSung(text) == true) {
			text2 = String.format(Messages.getString("Popup.293"), text);
		}
		else {
			text2 = String.format(Messages.getString("Popup.294"), text);
		}
		// The grades shown are the rows plus one. For Num 3012 the text shows 3 and 4, which are
		// rows 2 and 3.
		String text3 = String.format(Messages.getString("Popup.296"), text2, g.Num / 1000 , g.Num / 1000 + 1);
		fm.DrawStr(text3, Menu.WIDTH/2, 423, -1, 20);
		
		fm.SetFont(2, 19, 76, 240, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		
		String text4 = Messages.getString("Popup.298");
		// A skill level change takes priority. The passive level is checked only when the skill
		// level is unchanged, and Popup.298 stays when neither changes. A new level of 1 picks the
		// first-gain text over the level-up text.
		if (preData.SkillLevel != newData.SkillLevel) {
			if (newData.SkillLevel == 1) {
				text4 = Messages.getString("Popup.299");
			}
			else {
				text4 = Messages.getString("Popup.300");
			}
		}
		else
			if (preData.PassiveLevel != newData.PassiveLevel) {
				if (newData.PassiveLevel == 1) {
					text4 = Messages.getString("Popup.301");
				}
				else {
					text4 = Messages.getString("Popup.302");
				}
			}
		
		fm.DrawStr(text4, Menu.WIDTH/2, 456, -1, 20);
		
		// This resets the tint so later drawing isn't faded. In PopMode 0 the buttons aren't
		// drawn, so only the tinted case needs the reset.
		if (alpha < 1.0f) ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
		
		if (PopMode > 0) {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, 476, 482, 20050, 0);
			fm.SetFont(1, 40, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			// The label is centred on btx, bty, btw and bth, which the preceding DrawButton sets.
			// It must stay right after that call.
			fm.DrawStrSize(Messages.getString("Popup.303"), menu.mUI.btx + menu.mUI.btw/2.0f, menu.mUI.bty + menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
			
	}



	private void DrawGeneralOverPower() {
		PopupBackBlack();
		im.DrawFXG(General_Overpower_Effect, 0, 0, PopFrame);
		
		float alpha = 1.0f;
		
		if (PopMode == 0) {
			alpha = PopFrame*1f / General_Overpower_Effect.fxgcount;
			ImageProcess.SetGLColor(alpha, alpha, alpha, alpha);
		}
		
		//장수얼굴
		menu.mUI.DrawShadowFXG(menu.mUI.GeneralFXG[MenuUI.NowKing][3], Menu.WIDTH/2, 390, 
				menu.mUI.GeneralFxgData[MenuUI.NowKing][3][7], 1, menu.mUI.shadowFrame[7][0]*1.7f, true);
				
		im.DrawImgS(Map.MapImg, 101, 467, 404);
		
		// OverPowerNowType indexes both OverPowerStat and GeneralOverPowerPoint, so it must be
		// valid for both.
		String text5 = Messages.getString(MenuInfo.OverPowerStat[MenuUI.OverPowerNowType]) + Messages.getString("Popup.304") 
						+ GameInfo.GeneralOverPowerPoint[MenuUI.OverPowerNowType] + Messages.getString("Popup.305");
		fm.SetFont(2, 16, 255, 255, 255, 255);
		fm.DrawStr(text5, 599, 425, -1, 20);
		
		
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		
		fm.DrawStr(Messages.getString(MenuInfo.OverPowerExplan[MenuUI.OverPowerNowType]), Menu.WIDTH/2, 462, -2, 20);
		
		if (alpha < 1.0f) ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			
		if (PopMode > 0) {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, 476, 482, 20050, 0);
			fm.SetFont(1, 40, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.306"), menu.mUI.btx + menu.mUI.btw/2.0f, menu.mUI.bty + menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);	
		}
			
	}

	
	/**
	 * 천부 팝업 그리기
	 */
	private void DrawGeneralSuperPower() {
		PopupBackBlack();
		im.DrawFXG(General_Superpower_Effect, 0, 0, PopFrame);
		
		float alpha = 1.0f;
		String text5;
		
		if (PopMode == 0) {
			alpha = PopFrame*1f / General_Superpower_Effect.fxgcount;
			ImageProcess.SetGLColor(alpha, alpha, alpha, alpha);
		}
		
		
		//장수얼굴
		menu.mUI.DrawShadowFXG(menu.mUI.GeneralFXG[MenuUI.NowKing][3], Menu.WIDTH/2, 390, 
				menu.mUI.GeneralFxgData[MenuUI.NowKing][3][7], 1, menu.mUI.shadowFrame[7][0]*1.7f, true);
				
		
		// At superCount 5 or 10, two panels are drawn side by side at 334 and 601. Otherwise one
		// panel is drawn at 467. Each text sits 132 to the right of its panel.
		if (GameMain.mydata.gInven.get(Choice).superCount == 5 || GameMain.mydata.gInven.get(Choice).superCount == 10) {
			im.DrawImgS(MenuUI.MenuImg2, 134, 334, 404);
			text5 = Messages.getString("Popup.307");
			fm.SetFont(2, 16, 255, 255, 255, 255);
			fm.DrawStr(text5, 466, 425, -1, 20);
			
			if (GameMain.mydata.gInven.get(Choice).superCount == 5) {
				text5 = Messages.getString("Popup.308");
			}
			else
			if (GameMain.mydata.gInven.get(Choice).superCount == 10) {
				text5 = Messages.getString("Popup.309");
			}
			
			im.DrawImgS(MenuUI.MenuImg2, 134, 601, 404);
			fm.SetFont(2, 16, 255, 255, 255, 255);
			fm.DrawStr(text5, 733, 425, -1, 20);
		}
		else {
			im.DrawImgS(MenuUI.MenuImg2, 134, 467, 404);
			text5 = Messages.getString("Popup.310");
			fm.SetFont(2, 16, 255, 255, 255, 255);
			fm.DrawStr(text5, 599, 425, -1, 20);
		}
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		
		fm.DrawStr(Messages.getString("Popup.311"), Menu.WIDTH/2, 462, -2, 20);
		
		if (alpha < 1.0f) ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			
		if (PopMode > 0) {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, 476, 482, 20050, 0);
			fm.SetFont(1, 40, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.312"), menu.mUI.btx + menu.mUI.btw/2.0f, menu.mUI.bty + menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
			
	}



	private void DrawGeneralRemakeEnd() {
		PopupBackBlack();
		im.DrawFXG(General_Remake_Effect, 0, 0, PopFrame);
		
		float alpha = 1.0f;
		
		if (PopMode == 0) {
			alpha = PopFrame*1f / General_Remake_Effect.fxgcount;
			ImageProcess.SetGLColor(alpha, alpha, alpha, alpha);
		}
		
		
		//장수얼굴
		menu.mUI.DrawShadowFXG(menu.mUI.GeneralFXG[MenuUI.NowKing][3], Menu.WIDTH/2, 390, 
				menu.mUI.GeneralFxgData[MenuUI.NowKing][3][7], 1, menu.mUI.shadowFrame[7][0]*1.7f, true);
		
		
		GeneralInven g = GameMain.mydata.gInven.get(Choice);
		// A remake reads the general's current row, not the row below.
		GeneralData data = GameMain.GData[g.Num / 1000][g.Num % 1000];
		fm.SetFont(2, 22, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		
		String text;
		if (data.NameType == 0) {
			text = data.Name;
		}
		else {
			text = String.format(Messages.getString("Popup.313"), data.Name);
		}
		String text3 = String.format(Messages.getString("Popup.314"), text);
		fm.DrawStr(text3, Menu.WIDTH/2, 423, -1, 20);
		
		
		if (alpha < 1.0f) ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			
		if (PopMode > 0) {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, 476, 482, 20050, 0);
			fm.SetFont(1, 40, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.315"), menu.mUI.btx + menu.mUI.btw/2.0f, menu.mUI.bty + menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);	
		}			
	}


	private void DrawGeneralSell() {
		// t is the popup's growth ratio, and every inner offset is scaled by it so the layout
		// grows with the frame. For example, PopSize 0.5 of target 1.0 puts the title at popY +
		// 27.5 instead of 55.
		float t = (PopSize)/PopTargetSize;
		String text = Messages.getString("Popup.316");
		
		PopupBackBlack();
		// This centres the frame horizontally and centres it vertically on y 338 at the current
		// size.
		float popX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2;
		float popY = 338 - (GameMain.CommonImg.si[1].hei/2)*PopSize; 
		im.DrawImgSSizeNotCenter((GameMain.CommonImg), 1, popX, popY, PopSize);
		
		fm.SetFont(1, 49, 255, 246, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.317"), Menu.WIDTH/2, popY + t*(55), 20, -4, t, t);
		
		fm.SetFont(12, 29, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(String.format(Messages.getString("Popup.318"), menu.mUI.GeneralSellCount), Menu.WIDTH/2, popY + t*(160), 20, -4, t, t);
		
		fm.SetFont(1, 29, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		text = Messages.getString("Popup.319") + menu.mUI.totalSellMoney;
		// The width is the text plus 37 for the leading icon, so icon and text are centred
		// together. The text then starts 37*t right of the icon.
		float startX = FontManager.GetStrWidth_NoneCheck(text, -1) + 37;
		startX = (Menu.WIDTH - startX*t)/2;
		im.DrawImgS(MenuUI.MenuImg, 1, startX, popY + t*(210), t*(37), t*(39));
		fm.DrawStrSize(text, startX + t*(37), popY + t*(224), 0, -1, t, t);
		
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, popX + t*(44), popY + t*(271), t);
			fm.DrawStrSize(Messages.getString("Popup.320"), popX + t*(168), popY + t*(304), 20, -2, t, t);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, popX + t*(299), popY + t*(271), t);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.321"), popX + t*(423), popY + t*(304), 20, -2, t, t);
		}
		else {
			// once the popup has settled, buttons are drawn at full size
			menu.mUI.DrawButton(GameMain.CommonImg, 10, popX + 44, popY + 271, 20050, 0);
			fm.DrawStrSize(Messages.getString("Popup.322"), menu.mUI.btx + menu.mUI.btw/2.0f, menu.mUI.bty + menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
			// The second DrawButton overwrites btx, bty, btw and bth. Its label must be drawn
			// after it, not after the first button.
			menu.mUI.DrawButton(GameMain.CommonImg, 10, popX + 299, popY + 271, 20057, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.323"), menu.mUI.btx + menu.mUI.btw/2.0f, menu.mUI.bty + menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	
	private void DrawCantRewardByInven() {
		float t = (PopSize)/PopTargetSize;
		
		PopupBackBlack();
		float popX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2;
		float popY = 338 - (GameMain.CommonImg.si[1].hei/2)*PopSize; 
		im.DrawImgSSizeNotCenter((GameMain.CommonImg), 1, popX, popY, PopSize);
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 43, popX + t*(227), popY + t*(41), t);
		String text = Messages.getString("Popup.324");
		
		fm.SetFont(2, 21, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(text, Menu.WIDTH/2, popY + t*(200), 20, -2, t, t);
		
		text = Messages.getString("Popup.325");
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(text, Menu.WIDTH/2, popY + t*(228), 20, -2, t, t);
		
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		
		if (PopMode == 0) {
			fm.SetFont(1, 40, 255, 255, 255, 255);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, popX + t*(46), popY + t*(269), t);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.326"), popX + t*(170), popY + t*(302), 20, -2, t, t);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, popX + t*(300), popY + t*(269), t);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.327"), popX + t*(424), popY + t*(302), 20, -2, t, t);
		}
		else {
			// once the popup has settled, buttons are drawn at full size
			menu.mUI.DrawButton(GameMain.CommonImg, 10, popX + 46, popY + 269, 20050, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.326"), menu.mUI.btx + menu.mUI.btw/2.0f, menu.mUI.bty + menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
			menu.mUI.DrawButton(GameMain.CommonImg, 10, popX + 300, popY + 269, 20058, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.327"), menu.mUI.btx + menu.mUI.btw/2.0f, menu.mUI.bty + menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	/**
	 * Draws the upgrade confirmation popups. PopSize grows toward PopTargetSize while a popup opens,
	 * and PopMode picks static artwork (0) or live buttons (otherwise).
	 */



    private void DrawInvenUpgrade() {

        // Layout scale relative to the final size. At full size a is 1 and offsets such as 98
        // apply unchanged; at half size they are halved, so the contents shrink with the panel.
        float a = PopSize / PopTargetSize;
        PopupBackBlack();
        // Centers panel image 1 horizontally and vertically around y = 338, scaled by PopSize.
        float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2.0f;
        float y = 338.0f - GameMain.CommonImg.si[1].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x, y, PopSize);

        String str = Messages.getString("Popup.330"); //$NON-NLS-1$
        fm.SetFont(1, 49, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(str, Menu.WIDTH / 2, y + 98.0f * a, 20, -5, a, a);

        // Choice 0, 1 and 2 pick the main, item and relic inventory. Any other value leaves str
        // holding the title text, while the cost switch below treats it as relic.
        switch(Choice){
            case 0:
                str = String.format(Messages.getString("Popup.331"), GameMain.mydata.MaxInvenCount,  //$NON-NLS-1$
                        GameMain.mydata.MaxInvenCount + MenuInfo.INVEN_UPGRADE_COUNT);
                break;
            case 1:
                str = GameMain.mydata.MaxItemInvenCount + Messages.getString("Popup.333") + (GameMain.mydata.MaxItemInvenCount + MenuInfo.INVEN_UPGRADE_COUNT) + Messages.getString("Popup.334"); //$NON-NLS-1$ //$NON-NLS-2$
                break;
            case 2:
                str = GameMain.mydata.MaxRelicInvenCount + Messages.getString("Popup.335") + (GameMain.mydata.MaxRelicInvenCount + MenuInfo.INVEN_UPGRADE_COUNT) + Messages.getString("Popup.336"); //$NON-NLS-1$ //$NON-NLS-2$
                break;
        }

        fm.SetFont(1, 24, 255,247,207,255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(str, Menu.WIDTH / 2, y + 162.0f * a, 20, 0, a, a);

        fm.SetFont(1, 28, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);

        int upgradeinvencount;
        switch(Choice) {
            case 0:
                // Number of upgrades already bought. For example, with a default of 50 and a step
                // of 10, a maximum of 70 gives 2.
                upgradeinvencount = (GameMain.mydata.MaxInvenCount - MenuInfo.INVEN_DEFAULT_COUNT) / MenuInfo.INVEN_UPGRADE_COUNT;
                break;
            case 1:
                upgradeinvencount = (GameMain.mydata.MaxItemInvenCount - MenuInfo.INVEN_DEFAULT_COUNT) / MenuInfo.INVEN_UPGRADE_COUNT;
                break;
            default:
                upgradeinvencount = (GameMain.mydata.MaxRelicInvenCount - MenuInfo.INVEN_DEFAULT_COUNT) / MenuInfo.INVEN_UPGRADE_COUNT;
                break;
        }

        // The price rises linearly: the default price plus one increment per upgrade already
        // bought.
        str = (PRICE.INVEN_UPGRADE_PRICE_DEFAULT + upgradeinvencount * PRICE.INVEN_UPGRADE_PRICE_PLUS) + Messages.getString("Popup.337"); //$NON-NLS-1$
        // The extra 40 reserves room for the 40-wide coin icon, so icon and text are centered as
        // one group. The text starts 38 px after the icon, overlapping it by 2.
        float w = FontManager.GetStrWidth_NoneCheck(str, -2f) + 40;
        float priceX = (Menu.WIDTH - w * a) / 2.0f;
        im.DrawImgS(GameMain.CommonImg, 39, priceX, y + 192.0f * a, 40 * a, 40 * a);
        fm.DrawStrSize(str, priceX + (40 - 2) * a, y + 199.0f * a, 0, -2, a, a);

        fm.SetFont(1, 40, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        // Mode 0 draws plain button images that scale with the opening animation. Otherwise live
        // buttons are drawn, and each label is centered from btx/bty/bth, which are set by the
        // DrawButton call just before it. Each label must stay after its own button.
        if(PopMode == 0) {
            fm.SetFont(1, 40, 255, 255, 255, 255);
            im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 46 * a, y + 269.0f * a, a);

            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.338"), x + 170 * a, y + 302.0f * a, 20, -2, a, a); //$NON-NLS-1$

            im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 300 * a, y + 269.0f * a, a);

            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.339"), x + 424 * a, y + 302.0f * a, 20, -2, a, a); //$NON-NLS-1$
        } else {
            menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 46, y + 269f, 20050, 0);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.338"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize); //$NON-NLS-1$

            menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 300, y + 269f, 20059, 0);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.339"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize); //$NON-NLS-1$
        }
    }


    private void DrawGeneralSlotUpgrade() {
        PopupBackBlack();

        float x;
        x = 215;

        for(int i = 0; i < 3; i++) {
            im.DrawImgS(MenuUI.MenuImg, 254, x, 156f);

            // Highlight a slot that can act now: either a filled slot whose level is below
            // King_Level / 3, or an empty slot (-100) whose opening level has been reached.
            if(((GameMain.mydata.General_Slot[MenuUI.NowKing][i] != -100 && GameMain.mydata.King_Level[MenuUI.NowKing] / 3 > GameMain.mydata.General_Slot_Level[MenuUI.NowKing][i]) ||
                    (GameMain.mydata.General_Slot[MenuUI.NowKing][i] == -100 && GameMain.mydata.King_Level[MenuUI.NowKing] >= MenuInfo.GeneralSlotOpenTerms[i][0]))) {
                im.DrawImgS(MenuUI.MenuImg, 253, x + 38, 179f, 156, 156);
            }

            im.DrawImgS(MenuUI.MenuImg, 250 + i, x + 41,183);

            if(GameMain.mydata.General_Slot[MenuUI.NowKing][i] == -100) {// 비어있음!
                im.DrawImgS(MenuUI.MenuImg, 261, x + 48f, 207f);
                if(GameMain.mydata.King_Level[MenuUI.NowKing] >= MenuInfo.GeneralSlotOpenTerms[i][0]) {
                    float color;
                    // Pulse over PopAngle 0..180. Color rises from 0 to 1 by 90, then falls back
                    // to 0. Scale grows from 0 to 0.25. At 45 the color is 0.5 and the size factor
                    // is 1.0625.
                    if(PopAngle < 180) {
                        if(PopAngle < 90)
                            color = PopAngle * 1f / 90f;
                        else
                            color = (180-PopAngle) * 1f / 90f;
                        float scale = PopAngle * 1f / 180f / 4f;

                        // Additive blending makes the pulse brighten what is under it. Color and
                        // blend mode are restored right after, or every later draw would glow too.
                        GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
                        ImageProcess.SetGLColor(color,color,color,color);
                        im.DrawImgSSizeCenter(MenuUI.MenuImg, 261, x + 117.5f, 267, scale + 1);
                        ImageProcess.SetGLColor(1f,1f,1f,1f);
                        GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
                    }
                } else {
                    fm.SetFont(2, 16, 228,255,0,255);
                    fm.SetStrokeColor(0, 0, 0, 255);
                    // The line gap is reset to 0 after drawing so later text keeps normal spacing.
                    fm.SetLinegap(-1);
                    fm.DrawStr(MenuString.GENERAL_SLOT_OPEN_TERMS[i], x + 41 + 75f, 268f, -1, 20);
                    fm.SetLinegap(0);
                }
            }

            fm.SetFont(2, 20, 255, 255, 255, 255);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStr(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][0], x + 118f, 360f, -1, 20);

            fm.SetFont(2, 18, 255, 255, 255, 255);
            fm.SetStrokeColor(0, 0, 0, 255);
            // Level 30 is the cap here and in the button branch below. The cost line is shown only
            // for filled slots under it.
            if(GameMain.mydata.General_Slot[MenuUI.NowKing][i] != -100 && GameMain.mydata.General_Slot_Level[MenuUI.NowKing][i] < 30) {
                float w1, w2;
                w1 = FontManager.GetStrWidth(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][2], -1);
                w2 = FontManager.GetStrWidth(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][3], -1);

                // Centers text, a 20 px gap holding icon 138, and the second text around the
                // slot's middle at x + 118.
                float textX = x + 118 - (w1 + 20 + w2)/2;
                fm.DrawStr(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][2], textX, 410f, -1, 40);
                im.DrawImgS(MenuUI.MenuImg, 138, textX + w1 + 5, 393f);
                fm.SetFont(2, 18, 204, 255, 0, 255);
                fm.SetStrokeColor(0, 0, 0, 255);
                fm.DrawStr(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][3], textX + w1 + 20, 410f, -1, 40);
            } else {
                fm.DrawStr(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][1], x + 120f, 403f, -1, 20);
            }

            fm.SetFont(1, 29, 255,255,255,255);
            fm.SetStrokeColor(0, 0, 0, 255);
            if(GameMain.mydata.General_Slot[MenuUI.NowKing][i] == -100) {
                if(GameMain.mydata.King_Level[MenuUI.NowKing] >= MenuInfo.GeneralSlotOpenTerms[i][0]) {
                    // Each slot's button id is 20200 plus its index, so slots 0..2 map to
                    // 20200..20202.
                    menu.mUI.DrawButton(MenuUI.MenuImg, 255, x + 31f, 423f, 20200 + i, 0);
                    // Label width plus the 42 px icon and a 6 px gap, scaled by the button's size,
                    // then centered inside the button.
                    float w = FontManager.GetStrWidth(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][4], -2) + 42 + 6;
                    float tx = w * menu.mUI.btsize;
                    float iconX = menu.mUI.btx + (menu.mUI.btw / 2f - tx / 2);
                    im.DrawImgS(GameMain.CommonImg, 57, iconX, menu.mUI.bty + 9 * menu.mUI.btsize, 42 * menu.mUI.btsize, 40 * menu.mUI.btsize);
                    iconX += 42 * menu.mUI.btsize;
                    fm.DrawStrSize(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][4], iconX, menu.mUI.bty + 16 * menu.mUI.btsize, 0, -2, menu.mUI.btsize, menu.mUI.btsize);
                } else {
                    // A slot that is still locked gets button 257 and icon 39 instead of 255 and
                    // 57.
                    menu.mUI.DrawButton(MenuUI.MenuImg, 257, x + 31f, 423f, 20200 + i, 0);
                    float w = FontManager.GetStrWidth(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][4], -2) + 42 + 6;
                    float tx = w * menu.mUI.btsize;
                    float iconX = menu.mUI.btx + (menu.mUI.btw / 2f - tx / 2);
                    im.DrawImgS(GameMain.CommonImg, 39, iconX, menu.mUI.bty + 9 * menu.mUI.btsize, 42 * menu.mUI.btsize, 40 * menu.mUI.btsize);
                    iconX += 42 * menu.mUI.btsize;
                    fm.DrawStrSize(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][4], iconX, menu.mUI.bty + 16 * menu.mUI.btsize, 0, -2, menu.mUI.btsize, menu.mUI.btsize);
                }
            } else {
                // 각성 최대일때
                if(GameMain.mydata.General_Slot_Level[MenuUI.NowKing][i] >= 30) {
                    menu.mUI.DrawButton(MenuUI.MenuImg, 276, x + 31f, 423f, 20200 + i, 0);
                } else {
                    // 각성 가능
                    if (GameMain.mydata.King_Level[MenuUI.NowKing] / 3 > GameMain.mydata.General_Slot_Level[MenuUI.NowKing][i]) {
                        menu.mUI.DrawButton(MenuUI.MenuImg, 255, x + 31f, 423f, 20200 + i, 0);
                        float w = FontManager.GetStrWidth(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][4], -2) + 42 + 6;
                        float tx = w * menu.mUI.btsize;
                        float iconX = menu.mUI.btx + (menu.mUI.btw / 2f - tx / 2);
                        im.DrawImgS(GameMain.CommonImg, 57, iconX, menu.mUI.bty + 9 * menu.mUI.btsize, 42 * menu.mUI.btsize, 40 * menu.mUI.btsize);
                        iconX += 42 * menu.mUI.btsize;
                        fm.DrawStrSize(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][4], iconX, menu.mUI.bty + 16 * menu.mUI.btsize, 0, -2, menu.mUI.btsize, menu.mUI.btsize);
                    } else {
                        menu.mUI.DrawButton(MenuUI.MenuImg, 256, x + 31f, 423f, 20200 + i, 0);
                        fm.SetFont(2, 16, 255, 234, 0, 255);
                        fm.SetStrokeColor(0, 0, 0, 255);
                        float textX = menu.mUI.btx + menu.mUI.btw / 2f;
                        fm.SetLinegap(-1);
                        fm.DrawStrSize(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][4], textX, menu.mUI.bty + 19 * menu.mUI.btsize, 20, -1, menu.mUI.btsize, menu.mUI.btsize);
                        fm.SetLinegap(0);
                    }
                }
            }

            // Slots sit 260 apart, at x = 215, 475 and 735.
            x += 260;
        }



        // A negative frame means no effect is playing. The effect is placed over the chosen slot,
        // whose x is recomputed from Choice.
        if(PopSlotFrame >= 0)
        {
            x = 215 + Choice * 260;
            im.DrawFXG(menu.mUI.GeneralSlotUpgrade, x + 115f, 261f, PopSlotFrame);
        }

        // The close button reuses id 20050, the same id as the first button of the other popups.
        menu.mUI.DrawButton(MenuUI.MenuImg, 78, 208f, 522f, 20050, 0);
    }


    private void DrawKingArrowUpgrade() {

        float a = PopSize / PopTargetSize;
        PopupBackBlack();
        float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2.0f;
        float y = 338.0f - GameMain.CommonImg.si[1].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x, y, PopSize);

        String str = Messages.getString("Popup.342"); //$NON-NLS-1$
        fm.SetFont(1, 49, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(str, Menu.WIDTH / 2, y + 88.0f * a, 20, -5, a, a);

        // Shows the current and next power-up level, each multiplied by 5. Level 3 shows 15 and
        // 20.
        str = String.format(Messages.getString("Popup.343"), GameMain.mydata.KingPowerUp[KingChoice] * 5, (GameMain.mydata.KingPowerUp[KingChoice] + 1) * 5); //$NON-NLS-1$

        fm.SetFont(1, 26, 255, 247, 207, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(str, Menu.WIDTH / 2, y + 146.0f * a, 20, -1, a, a);

        fm.SetFont(1, 26, 255, 247, 207, 255);
        fm.SetStrokeColor(0, 0, 0, 255);

        // Both values are divided by 100 for display.
        str = String.format(Messages.getString("Popup.345"), UnitStat.KingCri / 100, UnitStat.KingNextCri / 100);  //$NON-NLS-1$


        // 아래 부분 설명
        if (UnitStat.KingNextCriLevel > 0) {
            // The extra text is added only when a next threshold level is positive. One wording is
            // used when that level is exactly one above the current power-up, the other wording
            // otherwise.
            if (UnitStat.KingNextCriLevel - 1 == GameMain.mydata.KingPowerUp[KingChoice]) {
                str += Messages.getString("Popup.348") + UnitStat.KingNextCriLevel + Messages.getString("Popup.349");  //$NON-NLS-1$ //$NON-NLS-2$
            } else {
                str += Messages.getString("Popup.350") + UnitStat.KingNextCriLevel + Messages.getString("Popup.351");  //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        fm.DrawStrSize(str, Menu.WIDTH / 2, y + 174.0f * a, 20, -1, a, a);


        // The raid line is hidden only for the JP build with the guild menu turned off.
        if(BaseActivity.THIS_COUNTRY != BaseActivity.COUNTRY.JP || VER_CONFIG.MAIN_MENU_GUILD) {

            fm.SetFont(1, 26, 255, 247, 207, 255);
            fm.SetStrokeColor(0, 0, 0, 255);

            str = String.format(Messages.getString("Popup.352"), UnitStat.KingRaid / 100, UnitStat.KingNextRaid / 100);  //$NON-NLS-1$

            // 아래 부분 설명
            if (UnitStat.KingNextRaidLevel > 0) {
                if (UnitStat.KingNextRaidLevel - 1 == GameMain.mydata.KingPowerUp[KingChoice]) {
                    str += Messages.getString("Popup.355") + UnitStat.KingNextRaidLevel + Messages.getString("Popup.356");  //$NON-NLS-1$ //$NON-NLS-2$
                } else {
                    str += Messages.getString("Popup.357") + UnitStat.KingNextRaidLevel + Messages.getString("Popup.358");  //$NON-NLS-1$ //$NON-NLS-2$
                }
            }

            fm.DrawStrSize(str, Menu.WIDTH / 2, y + 200.0f * a, 20, -1, a, a);

        }

        fm.SetFont(1, 28, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);

        // The price is indexed by the current power-up level, so that level must be below the
        // length of King_Arrow_Upgrade_Price.
        str = Utils.GetMoneyNumber(PRICE.King_Arrow_Upgrade_Price[GameMain.mydata.KingPowerUp[KingChoice]]);
        float w = FontManager.GetStrWidth(str, -1f) + 40;
        float priceX = (Menu.WIDTH - w * a) / 2.0f;
        im.DrawImgS(GameMain.CommonImg, 39, priceX, y + 220.0f * a, 40 * a, 40 * a);
        fm.DrawStrSize(str, priceX + (40 - 2) * a, y + 227.0f * a, 0, -1, a, a);


        fm.SetFont(1, 40, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        if(PopMode == 0) {
            fm.SetFont(1, 40, 255, 255, 255, 255);
            im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 46 * a, y + 269.0f * a, a);

            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.359"), x + 170 * a, y + 302.0f * a, 20, -2, a, a); //$NON-NLS-1$

            im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 300 * a, y + 269.0f * a, a);

            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.360"), x + 424 * a, y + 302.0f * a, 20, -2, a, a); //$NON-NLS-1$
        } else {
            menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 46, y + 269f, 20050, 0);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.361"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);  //$NON-NLS-1$

            // Confirming here sends id 20060. The inventory popup uses 20059, so each popup's
            // confirm can be told apart.
            menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 300, y + 269f, 20060, 0);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.362"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize); //$NON-NLS-1$
        }
    }

	/**
	 * Each Draw method lays its contents out relative to a board image centred around y = 338. The
	 * board is scaled by PopSize.
	 */


	private void DrawSendTrumpet() {
		// Ratio of the current popup size to its target. Offsets inside the board are multiplied
		// by this ratio, while the board itself is drawn at PopSize.
		float editSize = PopSize / PopTargetSize;
		PopupBackBlack();

		// Centres the board horizontally. With a 1280-wide screen, a 600-wide board and PopSize
		// 0.5, px = (1280 - 300) / 2 = 490.
		float px = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		float py = 338 - (GameMain.CommonImg.si[1].hei / 2) * PopSize;

		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py,
				PopSize);// 검은판

		fm.SetFont(1, 49, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.363"), Menu.WIDTH / 2, py + 98
				* editSize, 20, -5, editSize, editSize);

		String NickName;
		// When the friend has KakaoMessageBlock set, this picks a different message and a 22-point
		// font instead of 24. Choice indexes fdat.
		if (KaKaoProcess.fdat!=null && KaKaoProcess.fdat.get(Choice).KakaoMessageBlock) {
			fm.SetFont(2, 22, 255, 247, 207, 255);
			NickName = FontManager.GetLenInString(
					KaKaoProcess.fdat.get(Choice).NickName, 8, Messages.getString("Popup.366"));
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(String
					.format(Messages.getString("Popup.367"), NickName), Menu.WIDTH / 2, py
					+ 180 * editSize, 20, -2, editSize, editSize);
		} else {
			fm.SetFont(2, 24, 255, 247, 207, 255);
			NickName = FontManager.GetLenInString(
					KaKaoProcess.fdat.get(Choice).NickName, 8, Messages.getString("Popup.370"));
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(
					String.format(Messages.getString("Popup.371"), NickName), Menu.WIDTH / 2,
					py + 180 * editSize, 20, -2, editSize, editSize);
		}

		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// Mode 0 draws the buttons as plain images scaled with the popup. Other modes call
		// DrawButton at unscaled offsets, which only line up when the board is at full size.
		if (PopMode == 0) {
			fm.SetFont(1, 40, 255, 255, 255, 255);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px + 46
					* editSize, py + 269 * editSize, editSize);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.372"), px + 170 * editSize, py
					+ 302 * editSize, 20, -2, editSize, editSize);

			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px + 300
					* editSize, py + 269 * editSize, editSize);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.373"), px + 424 * editSize, py
					+ 302 * editSize, 20, -2, editSize, editSize);
		} else {
			menu.mUI
					.DrawButton(GameMain.CommonImg, 10, px + 46, py + 269, 20050, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			// Reads the rectangle left by the preceding DrawButton, so each label must be drawn
			// straight after its own button.
			fm.DrawStrSize(Messages.getString("Popup.374"), menu.mUI.btx
					+ menu.mUI.btw / 2.0f, menu.mUI.bty + menu.mUI.bth / 2.0f, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);

			menu.mUI.DrawButton(GameMain.CommonImg, 10, px + 300, py + 269,
					20061, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.375"), menu.mUI.btx
					+ menu.mUI.btw / 2.0f, menu.mUI.bty + menu.mUI.bth / 2.0f, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
		}
	}


	private void DrawSendTrumpetAll() {
		float editSize = PopSize / PopTargetSize;

		PopupBackBlack();

		float px = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		float py = 338 - (GameMain.CommonImg.si[1].hei / 2) * PopSize;

		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py,
				PopSize);// 검은판

		fm.SetFont(1, 49, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.376"), Menu.WIDTH / 2, py + 98
				* editSize, 20, -5, editSize, editSize);

		String NickName = Messages.getString("Popup.377");
		fm.SetFont(2, 22, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(NickName, Menu.WIDTH / 2, py + 180 * editSize,
				20, -2, editSize, editSize);

		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		if (PopMode == 0) {
			fm.SetFont(1, 40, 255, 255, 255, 255);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px + 46
					* editSize, py + 269 * editSize, editSize);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.378"), px + 170 * editSize, py
					+ 302 * editSize, 20, -2, editSize, editSize);

			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px + 300
					* editSize, py + 269 * editSize, editSize);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.379"), px + 424 * editSize, py
					+ 302 * editSize, 20, -2, editSize, editSize);
		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, px + 46, py + 269,
					20050, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.380"), menu.mUI.btx
					+ menu.mUI.btw / 2.0f, menu.mUI.bty + menu.mUI.bth / 2.0f, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);

			menu.mUI.DrawButton(GameMain.CommonImg, 10, px + 300, py + 269,
					20069, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.381"), menu.mUI.btx
					+ menu.mUI.btw / 2.0f, menu.mUI.bty + menu.mUI.bth / 2.0f, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
		}
	}


	private void DrawCanOpenGeneralSlot() {
		float editSize = PopSize / PopTargetSize;
		String slotname = Messages.getString("Popup.382");

		PopupBackBlack();

		float px = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		float py = 338 - (GameMain.CommonImg.si[1].hei / 2) * PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py,
				PopSize);// 검은판

		// Additive blending for the rotating glow. The later glBlendFunc call restores
		// premultiplied-alpha blending; without it every later draw would stay additive.
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
		im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16,
				Menu.WIDTH / 2, py + 146 * editSize,
				GameMain.CommonImg.si[16].wid / 2,
				GameMain.CommonImg.si[16].hei / 2, PopAngle, editSize);
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);

		 // Choice indexes both SlotName and the slot image at 250 + Choice. Only slot 1 uses a
		 // different text format.
		 if(Choice==1){
			 String []tempstr = MenuString.SlotName;
			slotname = String.format(Messages.getString("Popup.384"),
					Messages.getString(tempstr[Choice]));
		} else {
			String []tempstr = MenuString.SlotName;
			slotname = String.format(Messages.getString("Popup.386"),
					Messages.getString(tempstr[Choice]));
		}

		// Centred using the size of image 250, so every slot image is placed as if it had that
		// size.
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, Choice + 250,
				Menu.WIDTH / 2 - MenuUI.MenuImg.si[250].wid / 2
						* editSize, py + (149 - MenuUI.MenuImg.si[250].hei / 2) * editSize, editSize);

		fm.SetFont(1, 49, 255, 246, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.387"), Menu.WIDTH / 2, py
				+ 53 * editSize, 20, -4, editSize, editSize);

		fm.SetFont(2, 20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(slotname, Menu.WIDTH / 2, py + 245
				* editSize, 20, -1, editSize, editSize);

		// The effect uses an unscaled offset. It is drawn only once the popup reaches 80% of its
		// target size, and only while a frame is set.
		if (editSize >= 0.8f)
			if (PopEffectFrame >= 0) {
				im.DrawFXG(PopupEffectFXG, Menu.WIDTH / 2, py
						+ 144, PopEffectFrame);
			}

		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px + 170
					* editSize, py + 271 * editSize, editSize);
			fm.DrawStrSize(Messages.getString("Popup.388"),
					px + 294 * editSize, py + 304 * editSize, 20, -2, editSize,
					editSize);
		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, px + 170, py + 271,
					20050, 0);

			fm.DrawStrSize(Messages.getString("Popup.389"),
					menu.mUI.btx + menu.mUI.btw / 2.0f, menu.mUI.bty
							+ menu.mUI.bth / 2.0f, 20, -2, menu.mUI.btsize,
					menu.mUI.btsize);
		}
	}


	// 기프트
	// 기프트 친구선택

	private void DrawGiftFriendChoice() {
		float editSize = PopSize / PopTargetSize;
		PopupBackBlack();

		float px = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		float py = 338 - (GameMain.CommonImg.si[1].hei / 2) * PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py,
				PopSize);// 검은판

		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 35, px + 71
				* editSize, py + 38 * editSize, editSize);
		// Per-Choice offset of the ruby image inside the item frame. Columns 0, 1 and 2 of
		// Shop_Ruby_Price feed the three text lines below.
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, Choice + 221, px
				+ 71 * editSize + MenuInfo.Shop_Ruby_Pos[Choice][0]
				* editSize, py + 38 * editSize
				+ MenuInfo.Shop_Ruby_Pos[Choice][1] * editSize, editSize);
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, Choice + 208, px
				+ 71 * editSize, py + 38 * editSize + 154 * editSize, editSize);

		fm.SetFont(2, 20, 64, 47, 27, 255);
		String rubystr = String.format(Messages.getString("Popup.390"),
				Utils.GetMoneyNumber(PRICE.Shop_Ruby_Price[Choice][0]));
		fm.DrawStrSize(rubystr, px + 78 * editSize, py + 226
				* editSize, 20, -1, editSize, editSize);

		// Changes only the size; the colour from the previous SetFont stays.
		FontManager.SetFontSize(18);
		String temp = String.format(Messages.getString("Popup.392"),
				PRICE.Shop_Ruby_Price[Choice][2]);
		fm.DrawStrSize(temp, px + 78 * editSize, py + 250
				* editSize, 20, -1, editSize, editSize);

		fm.SetFont(1, 30, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		String rubystr2 = Utils.GetMoneyNumber(PRICE.Shop_Ruby_Price[Choice][1])
				+ Messages.getString("Popup.394");
		fm.DrawStrSize(rubystr2, px + 78 * editSize, py + 299
				* editSize, 20, -1, editSize, editSize);

		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.395"), px + 441
				* editSize, py + 32 * editSize, 20, -1, editSize, editSize);

		if (PopMode == 1) {
			// The clip matches the list window: 325 units high from offset 49, so rows run to 374.
			// Only mode 1 sets it, and rows cut by the window edges are trimmed only then.
			im.SetClip((int) (px + 255), (int) (py + 49), 365, 325);
		}

		float friendy;
		// The last fdat entry is not listed. Each row is 65 units tall.
		for (int i = 0; i < KaKaoProcess.fdatcount - 1; i++) {
			// Despite its name, this holds the row's x position.
			friendy = px + 255 * editSize;
			if (PopMode == 1) {
				friendy += 0.3f;
			}

			// unscaled row top relative to the board
			float scrolly = 49 + i * 65 - GiftScrollY;

			// Skips rows ending above the window and stops at the first row starting below it.
			// With GiftScrollY 100, row 0 spans -51..14 and is skipped; row 1 spans 14..79 and is
			// drawn.
			if (scrolly + 65 <= 49)
				continue;
			if (scrolly >= 374)
				break;

			DrawGiftFriendBox(i, friendy, py + scrolly * editSize, editSize, false);
		}

		if (PopMode == 1) {
			im.FreeClip();
		}

		// 스크롤 바
		if (KaKaoProcess.fdatcount - 1 > 5) {
			im.DrawImgS(MenuUI.MenuImg, 64, px + 635 * editSize, py
					+ 52 * editSize, MenuUI.MenuImg.si[64].wid
					* editSize, 321 * editSize);

			// Thumb travel times the scroll fraction. The divisor is the maximum scroll, (rows -
			// 5) * 65, which is at least 65 inside this branch. With 10 rows, a 41-high thumb and
			// GiftScrollY 162.5: Ysize = 280 * 162.5 / 325 = 140.
			float Ysize = (321 - MenuUI.MenuImg.si[65].hei)
					* GiftScrollY / ((KaKaoProcess.fdatcount - 6) * 65);
			// 비율로 나눔

			if (Ysize < 0)
				Ysize = 0;
			// Clamps the thumb so that scrolling past either end keeps it on the track.
			if (Ysize > 321 - MenuUI.MenuImg.si[65].hei)
				Ysize = 321 - MenuUI.MenuImg.si[65].hei;

			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 65, px + 635
					* editSize, py + (Ysize + 52) * editSize, editSize);
		}

		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, px - 7
					* editSize, py + 392 * editSize, editSize);
		} else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, px - 7, py + 392, 20050, 0);
		}
	}


	// 기프트 킹스톤 선택
	private void DrawGiftKingChoice() {
		float editSize = PopSize / PopTargetSize;
		PopupBackBlack();

		float px = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		float py = 338 - (GameMain.CommonImg.si[1].hei / 2) * PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py,
				PopSize);// 검은판

		// Choice 2 has its own image instead of 113 + Choice.
		if (Choice == 2)
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 128, px + 71
					* editSize, py + 38 * editSize, editSize);
		else
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 113 + Choice, px
					+ 71 * editSize, py + 38 * editSize, editSize);

		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.396"), px + 441
				* editSize, py + 32 * editSize, 20, -1, editSize, editSize);

		if (PopMode == 1) {
			im.SetClip((int) (px + 255), (int) (py + 49), 365, 325);
		}
		float friendy;
		for (int i = 0; i < KaKaoProcess.fdatcount - 1; i++) {
			friendy = px + 255 * editSize;
			if (PopMode == 1) {
				friendy += 0.3f;
			}

			// unscaled row top relative to the board
			float scrolly = 49 + i * 65 - GiftScrollY;

			if (scrolly + 65 <= 49)
				continue;

			if (scrolly >= 374)
				break;

			DrawGiftFriendBox(i, friendy, py + scrolly * editSize, editSize, true);
		}
		if (PopMode == 1) {
			im.FreeClip();
		}

		// 스크롤 바
		if (KaKaoProcess.fdatcount - 1 > 5) {
			im.DrawImgS(MenuUI.MenuImg, 64,
					px + 635 * editSize, py + 52 * editSize,
					MenuUI.MenuImg.si[64].wid * editSize, 321
							* editSize);

			float Ysize = (321 - MenuUI.MenuImg.si[65].hei)
					* GiftScrollY / ((KaKaoProcess.fdatcount - 6) * 65);
			// 비율로 나눔

			if (Ysize < 0)
				Ysize = 0;
			if (Ysize > 321 - MenuUI.MenuImg.si[65].hei)
				Ysize = 321 - MenuUI.MenuImg.si[65].hei;

			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 65, px
					+ 635 * editSize, py + (Ysize + 52) * editSize, editSize);
		}

		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, px - 7
					* editSize, py + 392 * editSize, editSize);
		} else
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, px - 7, py + 392, 20050, 0);
	}


	// 배너용 이벤트 팝업
	private void DrawBannerPopup() {
		PopupBackBlack();

		// Drawn at fixed coordinates, not scaled by PopSize. Offsets in butXY are relative to the
		// image origin at (114, 75), and button i gets id 20210 + i.
		EventPopup epop = GameMain.EBannerPop[Choice];
		im.DrawImgS(epop.img, 0, 114, 75);
		for (int i = 0; i < epop.butCount; i++) {
			menu.mUI.DrawButton(epop.img, i + 1, 114 + epop.butXY[i][0], 75
					+ epop.butXY[i][1], 20210 + i, 0);
		}

		im.DrawImgS(MenuUI.MenuImg, 12, 114, 575);
		
		menu.mUI.DrawButton(MenuUI.MenuImg, 11, 811,
				578, 20078, 0);
	}

	
	// 중요공지
	private void DrawNoticePopup() {
		PopupBackBlack();

		// Same layout as the banner popup. Button ids start at 20251, next to 20250, which is used
		// for the checkbox button.
		EventPopup epop = GameMain.EPop[Choice];
		im.DrawImgS(epop.img, 0, 114, 75);
		for (int i = 0; i < epop.butCount; i++) {
			menu.mUI.DrawButton(epop.img, i + 1, 114 + epop.butXY[i][0], 75
					+ epop.butXY[i][1], 20251 + i, 0);
		}

		im.DrawImgS(MenuUI.MenuImg, 12, 114, 575);

		// Button 21 is the box next to the Popup.397 text. Its tick, image 63, is drawn over it
		// only while NoToday is set.
		menu.mUI.DrawButton(MenuUI.MenuImg, 21, 172, 586,
				20250, 0);
		fm.SetFont(2, 18, 65, 65, 65, 255);
		fm.DrawStr(Messages.getString("Popup.397"), 232,
				596, -1, 0);
		
		//체크박스
		if(NoToday==true)  im.DrawImgS(MenuUI.MenuImg, 63, 168, 586);
		
		menu.mUI.DrawButton(MenuUI.MenuImg, 11, 811,
				578, 20063, 0);
		
	}

	/**
	 * Draws the menu popups. PopMode 0 draws buttons as plain scaled images; other modes draw them
	 * through DrawButton with their ids.
	 */

	
	private void DrawPVPSeasonReward(){
		// Ratio of the animated size to its target, 1 when fully open. All inner offsets below
		// scale by it.
		float size = PopSize/PopTargetSize;
		
		PopupBackBlack();
		
		// Centres the frame horizontally, and vertically around y 338, at the current PopSize.
		float X = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2;
		float Y = 338 - GameMain.CommonImg.si[1].hei/2 *PopSize;
		
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, X, Y, PopSize);
		// additive blended rotating glow behind the tier emblem
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
		ImageProcess.SetGLColor(0.8f, 0.8f, 0.8f, 0.8f);
		im.DrawImgSRotateCenterSize(MenuUI.MenuImg2, 43, X+297*size, Y+145*size, MenuUI.MenuImg2.si[43].wid/2, MenuUI.MenuImg2.si[43].hei/2, PopAngle, size*2.76f);
		// Resets colour and blend mode right after the glow; otherwise every later draw would be
		// tinted and added.
		ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		fm.SetFont(1, 45, 255, 195, 59, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.398"), X+296*size, Y+51*size, 20, -4, size, size);
		// PVPSeasonLastTier indexes both PVPTierImg and TierInfo, so it must be valid for both.
		im.DrawImgSSizeNotCenter(menu.mUI.PVPTierImg, GameMain.PVPSeasonLastTier, X+242*size, Y+95*size, size);
		fm.SetFont(2, 20, 255, 238, 171, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(String.format(Messages.getString("Popup.399"), GameMain.TierInfo[GameMain.PVPSeasonLastTier].Name), X+296*size, Y+219*size, 20, -2, size, size);
		String str = String.format(Messages.getString("Popup.402"), GameMain.PVPSeasonReward);
		// Centres the 40 px icon plus the text on x 296. With a 120 px string, (40+120)/2 = 80, so
		// the icon spans 216 to 256 and the text 256 to 376.
		float rewardX = X+(296 - (40+FontManager.GetStrWidth(str, -2))/2)*size;
		im.DrawImgS(GameMain.CommonImg, 39, rewardX, Y+229*size, 40*size, 40*size);
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(str, rewardX+40*size, Y+241*size, 0, -2, size, size);
		
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		if (PopMode == 0){
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, X+170*size, Y+271*size, size);
			fm.DrawStrSize(Messages.getString("Popup.403"), X+294*size, Y+304*size, 20, -2, size, size);
		}else{
			// These offsets are not multiplied by size. They match the PopMode 0 layout only when
			// size is 1.
			menu.mUI.DrawButton(GameMain.CommonImg, 10, X+170, Y+271, 20022, 0);
			// btx, bty, btw, bth and btsize are read from the button just drawn. Each label must
			// follow its own DrawButton call, before the next call replaces them.
			fm.DrawStrSize(Messages.getString("Popup.404"), menu.mUI.btx+menu.mUI.btw/2.0f, menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2,menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	
	private void DrawInGameNotice() {
		PopupBackBlack();
		
		EventPopup ep = ePop;
		im.DrawImgS(ep.img, 0, 114f, 75f);
		for (int i = 0; i < ep.butCount; i++) {
			// Button ids run from 20251, one per event button. butXY offsets are relative to the
			// image drawn at (114, 75).
			menu.mUI.DrawButton(ep.img, i + 1, 114f + ep.butXY[i][0],75f + ep.butXY[i][1],
					20251 + i, 0);
		}
		im.DrawImgS(MenuUI.MenuImg, 12, 114f, 575f);
		menu.mUI.DrawButton(MenuUI.MenuImg, 11, 811f, 578f, 20050, 0);
	}


	public void DrawDailyTrumpet() {
		PopupBackBlack();
		im.DrawImgS(DailyTrumpetImg, 0, 105f, 110f);
		menu.mUI.DrawButton(DailyTrumpetImg, 1, 575f, 509f, 20306, 0);
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, 127f, 581f, 20050, 0);
	}

	
	
	
	public void DrawDailyRuby() {
		PopupBackBlack();
		im.DrawImgS(DailyImg, 0, 105f, 110f);
		menu.mUI.DrawButton(DailyImg, 1, 575f, 509f, 20300, 0);
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, 127f, 581f, 20050, 0);
	}


	/* ====== 길드 ======*/

	private void DrawGuildOut(){
		float size = PopSize/PopTargetSize;
		
		PopupBackBlack();
		
		float X = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2;
		float Y = 338 - GameMain.CommonImg.si[1].hei/2 *PopSize;
		
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, X, Y, PopSize);

		fm.SetFont(1, 49, 255, 246, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.405"), Menu.WIDTH/2, Y+55*size, 20, -4, size, size);
		
		fm.SetFont(2, 20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.406"), Menu.WIDTH/2, Y+157*size, 20, -2, size, size);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.407"), Menu.WIDTH/2, Y+183*size, 20, -2, size, size);
		
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		if (PopMode == 0){
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, X+44*size, Y+271*size, size);
			fm.DrawStrSize(Messages.getString("Popup.408"), X+168*size, Y+304*size, 20, -2, size, size);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, X+299*size, Y+271*size, size);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.409"), X+423*size, Y+304*size, 20, -2, size, size);
		}else{
			menu.mUI.DrawButton(GameMain.CommonImg, 10, X+44, Y+271, 20050, 0);
			fm.DrawStrSize(Messages.getString("Popup.410"), menu.mUI.btx+menu.mUI.btw/2.0f, menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2,menu.mUI.btsize, menu.mUI.btsize);
			menu.mUI.DrawButton(GameMain.CommonImg, 10, X+299, Y+271, 20066, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.409"), menu.mUI.btx+menu.mUI.btw/2.0f, menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2,menu.mUI.btsize, menu.mUI.btsize);
			
		}
	}


	private void DrawGuildKick(){
		float size = PopSize/PopTargetSize;
		
		PopupBackBlack();
		
		float X = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2;
		float Y = 338 - GameMain.CommonImg.si[1].hei/2 *PopSize;
		
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, X, Y, PopSize);

		fm.SetFont(1, 49, 255, 246, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.412"), Menu.WIDTH/2, Y+55*size, 20, -4, size, size);
		
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		// Choice must be a valid index into myGuild.member.
		fm.DrawStrSize(
				Messages.getString("Popup.413")+GameMain.myGuild.member[Choice].nickName+Messages.getString("Popup.414"), 
				Menu.WIDTH/2, Y+135*size, 20, -2, size, size);

		fm.SetFont(2, 20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		fm.DrawStrSize(Messages.getString("Popup.415"), Menu.WIDTH/2, Y+181*size, 20, -2, size, size);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.416"), Menu.WIDTH/2, Y+207*size, 20, -2, size, size);
		
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		if (PopMode == 0){
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, X+44*size, Y+271*size, size);
			fm.DrawStrSize(Messages.getString("Popup.417"), X+168*size, Y+304*size, 20, -2, size, size);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, X+299*size, Y+271*size, size);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.418"), X+423*size, Y+304*size, 20, -2, size, size);
		}else{
			menu.mUI.DrawButton(GameMain.CommonImg, 10, X+44, Y+271, 20050, 0);
			fm.DrawStrSize(Messages.getString("Popup.419"), menu.mUI.btx+menu.mUI.btw/2.0f, menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2,menu.mUI.btsize, menu.mUI.btsize);
			menu.mUI.DrawButton(GameMain.CommonImg, 10, X+299, Y+271, 20067, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.420"), menu.mUI.btx+menu.mUI.btw/2.0f, menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2,menu.mUI.btsize, menu.mUI.btsize);
			
		}
	}


	private void DrawGuildInvite(){
		float size = PopSize/PopTargetSize;
		
		PopupBackBlack();
		
		float X = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2;
		float Y = 338 - GameMain.CommonImg.si[1].hei/2 *PopSize;
		
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, X, Y, PopSize);
		//길드 마크
		im.DrawImgS(MenuUI.GuildMarkImg, GameMain.myGuild.markNum, X+119*size, Y+85*size, 62*size, 72*size);
		//길드 레벨
		fm.SetFont(2, 33, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// guildLevel is shown plus one, so level 0 reads as 1.
		fm.DrawStrSize((GameMain.myGuild.guildLevel+1)+Messages.getString("Popup.421"), X+151*size, Y+144*size, 20, -3, size, size);
		//길드 이름
		fm.SetFont(2, 22, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(GameMain.myGuild.guildName, X+151*size, Y+180*size, 20, -2, size, size);

		fm.SetFont(2, 22, 220, 230, 58, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.422"), X+151*size, Y+215*size, 20, -2, size, size);

		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.423"), X+151*size, Y+246*size, 20, -2, size, size);
		//가입멤버
		String str = String.format(Messages.getString("Popup.424"), GameMain.myGuild.memberCount, GameMain.myGuild.memberMaxCount);
		fm.SetFont(2, 18, 243, 224, 166, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(str, X+151*size, Y+295*size, 20, -2, size, size);

		fm.SetFont(2, 16, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.426"), X+469*size, Y+379*size, 20, -2, size, size);
		
		if (PopMode == 1)
			im.SetClip((int)(X+284), (int)(Y+31), 365, 325);
		
		// friend rows, only those inside the visible list area
		for (int i = 0; i < KaKaoProcess.fdatcount-1; i ++){
			float x = X + size*284;
			if (PopMode == 1)
				x += 0.3f;
			// Row y is in unscaled popup units. The list area runs from 31 to 356, matching the
			// 325 px clip height, and rows are 65 high. The value is scaled by size only when
			// drawn.
			float y = 31 + i*65 - GuildInviteScrollY;
			
			// Skips rows wholly above the area and stops at the first row starting below it. Rows
			// go down in order, so no later row can be visible.
			if (y+65 <= 31) continue;
			if (y >= 356) break;
			
			DrawGuildInviteFriendBox(i, x, Y+y*size, size);
		}
		
		if (PopMode == 1)
			im.FreeClip();
		
		// scrollbar when more than five friends are listed
		if(KaKaoProcess.fdatcount-1 > 5){
			im.DrawImgS(MenuUI.MenuImg, 64, X+653*size, Y+36*size, MenuUI.MenuImg.si[64].wid*size, 321*size);

			// Maps the scroll offset onto thumb travel. There are fdatcount-1 rows and five fit,
			// so the maximum scroll is (fdatcount-6)*65. For example, fdatcount 9 gives 8 rows and
			// a maximum of 195, and a scroll of 97.5 puts the thumb halfway along 321 minus its
			// height. The branch guard keeps the divisor at 65 or more.
			float y = (321 - MenuUI.MenuImg.si[65].hei) * GuildInviteScrollY/((KaKaoProcess.fdatcount-6)*65);
			if (y < 0) y = 0;
			if (y > 321 - MenuUI.MenuImg.si[65].hei)
				y =321 - MenuUI.MenuImg.si[65].hei;
			
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 65, X+653*size, Y+(36+y)*size, size);
		}
			
		if (PopMode == 0){
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, X-7*size, Y+392*size, size);
		}else{
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, X-7, Y+392, 20050, 0);
		}
	}

	// Guild popup screens: the guild buff, the guild grade list, the open-guild banner,
	// and the pass-master and raid-master dialogs.


    private void DrawGuildBuff() {
        // p is the pop-in scale relative to the final size; every layout offset below is authored
        // at full size and multiplied by p, so p is 1 once PopSize reaches PopTargetSize.
        float p = PopSize/PopTargetSize;
        PopupBackBlack();

        // Centres the panel horizontally at its current scaled width and vertically around y=338.
        float sx = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
        float sy = 338-GameMain.CommonImg.si[1].hei/2*PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg,1
                ,sx,sy
                ,PopSize);

        fm.SetFont(2,21,255,255,255,255);
        fm.SetStrokeColor(0,0,0,255);
        fm.DrawStrSize(Messages.getString("Popup.427"),(Menu.WIDTH)/2,sy+49*p,20,-2,p,p);

        im.DrawImgS(MenuUI.GuildMenuImg,47,sx+54*p,sy+68*p,605*p,129*p);
        // guildLevel is shown plus one, so a stored level of 0 reads as 1 here and the next-level
        // line reads 2.
        String str = String.format(Messages.getString("Popup.428"),GameMain.myGuild.guildLevel+1);

        fm.SetFont(2,20,255,198,0,255);
        fm.SetStrokeColor(0,0,0,255);
        fm.DrawStrSize(str,(Menu.WIDTH)/2,sy+88*p,20,-2,p,p);

        // The last argument picks the current-level stats (0); the block below passes 1 for the
        // next level.
        DrawGuildBuffStat(0,GameMain.myGuild.guildLevel,sx,sy,227,129,p,0);
        DrawGuildBuffStat(1,GameMain.myGuild.guildLevel,sx,sy,473,129,p,0);
        DrawGuildBuffStat(2,GameMain.myGuild.guildLevel,sx,sy,227,168,p,0);
        DrawGuildBuffStat(3,GameMain.myGuild.guildLevel,sx,sy,473,168,p,0);
        DrawGuildBuffStat(4,GameMain.myGuild.guildLevel,sx,sy,526,87,p,0);

        // The next-level preview is drawn only while the guild can still level up.
        if (GameMain.myGuild.guildLevel<GuildAction.GUILD_MAX_LEVEL) {
            fm.SetFont(2,21,210,255,0,255);
            fm.SetStrokeColor(0,0,0,255);
            fm.DrawStrSize(Messages.getString("Popup.429"),(Menu.WIDTH)/2,sy+239*p,20,-2,p,p);

            im.DrawImgS(MenuUI.GuildMenuImg,47,sx+54*p,sy+258*p,605*p,129*p);
            str = (GameMain.myGuild.guildLevel+2)+Messages.getString("Popup.430");

            fm.SetFont(2,20,255,198,0,255);
            fm.SetStrokeColor(0,0,0,255);
            fm.DrawStrSize(str,(Menu.WIDTH)/2,sy+278*p,20,-2,p,p);

            DrawGuildBuffStat(0,GameMain.myGuild.guildLevel+1,sx,sy,227,319,p,1);
            DrawGuildBuffStat(1,GameMain.myGuild.guildLevel+1,sx,sy,473,319,p,1);
            DrawGuildBuffStat(2,GameMain.myGuild.guildLevel+1,sx,sy,227,358,p,1);
            DrawGuildBuffStat(3,GameMain.myGuild.guildLevel+1,sx,sy,473,358,p,1);
            DrawGuildBuffStat(4,GameMain.myGuild.guildLevel+1,sx,sy,526,277,p,1);
        }

        fm.SetFont(2,15,226,195,121,255);
        fm.DrawStrSize(Messages.getString("Popup.431"),(Menu.WIDTH)/2,sy+403*p,20,-1,p,p);

        // Mode 0 draws a plain scaled image. The button branch uses unscaled offsets, which match
        // these positions only when p is 1.
        if (PopMode==0) im.DrawImgSSizeNotCenter(MenuUI.MenuImg,78,sx-7*p,sy+392*p,p);
        else {
            menu.mUI.DrawButton(MenuUI.MenuImg,78
                    ,sx-7
                    ,sy+392
                    ,20050,0);
        }
    }


    private void DrawGuildGrade() {
        float p = PopSize/PopTargetSize;
        PopupBackBlack();

        float sx = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
        float sy = 338-GameMain.CommonImg.si[1].hei/2*PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg,1
                ,sx,sy
                ,PopSize);

        // The clip rectangle uses unscaled offsets and spans the row window from 63 to 372
        // (63+309), so it lines up with the rows only at full size.
        if (PopMode==1) im.SetClip((int)(sx+60),(int)(sy+63),585,309);

        float x,y;
        for (int i=0;i<GuildAction.GUILD_MAX_USER_LEVEL;i++) {
            x = sx+60*p;
            if (PopMode==1) x+=0.3f;
            // Rows are 62 units tall and shifted up by GradeScrollY. With GradeScrollY=100, row 0
            // sits at -37 and is skipped, and row 1 sits at 25 and is drawn partly clipped.
            y = 63+i*62-GradeScrollY;
            // Skips rows that end at or above the top of the window.
            if (y+62<=63) continue;
            // Rows only move further down from here, so the first row starting at or below the
            // bottom edge ends the loop.
            if (y>=372) break;
            DrawGradeInfo(i,x,sy+y*p,p);
        }

        if (PopMode==1) im.FreeClip();

        im.DrawImgS(MenuUI.MenuImg,64
                ,sx+662*p,sy+62*p
                ,MenuUI.MenuImg.si[64].wid*p,307*p);

        // Maps GradeScrollY onto the thumb's travel, which is the 307-unit track minus the thumb
        // height. For example, with a 47-unit thumb and GUILD_MAX_USER_LEVEL of 10, the travel is
        // 260 over a range of 260, so a GradeScrollY of 130 gives y1=130.
        float y1 = (307-MenuUI.MenuImg.si[65].hei)*GradeScrollY/((GuildAction.GUILD_MAX_USER_LEVEL-6)*65);
        // Clamps the thumb to the track when the scroll overshoots in either direction.
        if (y1<0) y1 = 0;
        if (y1>307-MenuUI.MenuImg.si[65].hei) y1 = 307-MenuUI.MenuImg.si[65].hei;

        im.DrawImgSSizeNotCenter(MenuUI.MenuImg,65
                ,sx+662*p,sy+(y1+62)*p
                ,p);

        if (PopMode==0) im.DrawImgSSizeNotCenter(MenuUI.MenuImg,78,sx-7*p,sy+392*p,p);
        else {
            menu.mUI.DrawButton(MenuUI.MenuImg,78
                    ,sx-7
                    ,sy+392
                    ,20050,0);
        }
    }



    private void DrawNowGuildOpen() {
        float p = PopSize/PopTargetSize;
        PopupBackBlack();

        float sx = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
        float sy = 338-GameMain.CommonImg.si[1].hei/2*PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg,1
                ,sx,sy
                ,PopSize);

        // Additive blending makes the rotating sprite add light instead of covering the panel.
        GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE);
        im.DrawImgSRotateCenterSize(GameMain.CommonImg,16,
                (Menu.WIDTH)/2,sy+141*p,
                GameMain.CommonImg.si[16].wid/2,GameMain.CommonImg.si[16].hei/2,
                PopAngle,1*p);

        // Restores premultiplied-alpha blending; without this, every later draw would also be
        // additive.
        GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);

        fm.SetFont(1,48,234,209,44,255);
        fm.SetStrokeColor(0,0,0,255);
        fm.DrawStrSize(Messages.getString("Popup.432"),sx+296*p,sy+55*p,20,-4,p,p);

        im.DrawImgSSizeNotCenter(MenuUI.MenuImg,265,sx+243*p,sy+101*p,p);

        fm.SetFont(2,20,255,247,207,255);
        fm.SetStrokeColor(0,0,0,255);
        fm.DrawStrSize(Messages.getString("Popup.433"),sx+296*p,sy+239*p,20,-2,p,p);

        // This font is set once and serves the button labels in both branches.
        fm.SetFont(1,40,255,255,255,255);
        fm.SetStrokeColor(0,0,0,255);
        if (PopMode==0) {
            im.DrawImgSSizeNotCenter(GameMain.CommonImg,10
                    ,sx + 170*p, sy + 271*p,
                    p);
            fm.DrawStrSize(Messages.getString("Popup.434")
                    ,sx + 294 * p
                    , sy + 304 * p, 20, -2, p, p);
        } else {
            menu.mUI.DrawButton(GameMain.CommonImg,10
                    ,sx + 170
                    , sy + 271,
                    20024,0);
            // The label is centred on mUI's btx, bty, btw and bth and scaled by btsize, read right
            // after DrawButton, so each label must stay directly after its own button.
            fm.DrawStrSize(Messages.getString("Popup.435")
                    ,menu.mUI.btx+menu.mUI.btw/2.0f
                    , menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
    }


    private void DrawGuildPassMaster() {
        float p = PopSize/PopTargetSize;
        PopupBackBlack();

        float sx = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
        float sy = 338-GameMain.CommonImg.si[1].hei/2*PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg,1
                ,sx,sy
                ,PopSize);

        fm.SetFont(1,49,255,246,0,255);
        fm.SetStrokeColor(0,0,0,255);
        fm.DrawStrSize(Messages.getString("Popup.436"),(Menu.WIDTH)/2,sy+55*p,20,-4,p,p);

        fm.SetFont(2,20,255,255,255,255);
        fm.SetStrokeColor(0,0,0,255);
        // Choice indexes myGuild.member and must be a valid member index while this popup is open.
        fm.DrawStrSize(Messages.getString("Popup.437")+GameMain.myGuild.member[Choice].nickName+ Messages.getString("Popup.438")
                ,(Menu.WIDTH)/2,sy+135*p,20,-2,p,p);

        fm.SetFont(2,20,255,247,207,255);
        fm.SetStrokeColor(0,0,0,255);
        fm.DrawStrSize(Messages.getString("Popup.439")
                ,(Menu.WIDTH)/2,sy+181*p,20,-2,p,p);

        fm.SetFont(1,40,255,255,255,255);
        fm.SetStrokeColor(0,0,0,255);
        if (PopMode==0) {
            im.DrawImgSSizeNotCenter(GameMain.CommonImg,10
                    ,sx+44*p,sy+271*p
                    ,p);
            fm.DrawStrSize(Messages.getString("Popup.440")
                    ,sx+168*p,sy+304*p,20,-2,p,p);

            im.DrawImgSSizeNotCenter(GameMain.CommonImg,10
                    ,sx+299*p,sy+271*p
                    ,p);
            fm.SetStrokeColor(0,0,0,255);
            fm.DrawStrSize(Messages.getString("Popup.441")
                    ,sx+423*p,sy+304*p,20,-2,p,p);
        } else {
            menu.mUI.DrawButton(GameMain.CommonImg,10
                    ,sx+44,sy+271
                    ,20050,0);

            fm.DrawStrSize(Messages.getString("Popup.442")
                    ,menu.mUI.btx+menu.mUI.btw/2.0f
                    , menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

            menu.mUI.DrawButton(GameMain.CommonImg,10
                    ,sx+299,sy+271
                    ,20068,0);
            fm.SetStrokeColor(0,0,0,255);

            fm.DrawStrSize(Messages.getString("Popup.443")
                    ,menu.mUI.btx+menu.mUI.btw/2.0f
                    , menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
    }


    private void DrawGuildRaidMaster() {
        float p = PopSize/PopTargetSize;
        PopupBackBlack();

        float sx = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
        float sy = 338-GameMain.CommonImg.si[1].hei/2*PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg,1
                ,sx,sy
                ,PopSize);

        fm.SetFont(1,49,255,246,0,255);
        fm.SetStrokeColor(0,0,0,255);
        // Whether the chosen member is already the raid master switches the title, the body text
        // and the second button's label.
        if (GameMain.myGuild.guildRaidMaster==GameMain.myGuild.member[Choice].userIdx) fm.DrawStrSize(Messages.getString("Popup.444")
                ,(Menu.WIDTH)/2,sy+55*p,20,-4,p,p);
        else fm.DrawStrSize(Messages.getString("Popup.445")
                ,(Menu.WIDTH)/2,sy+55*p,20,-4,p,p);

        fm.SetFont(2,20,255,255,255,255);
        fm.SetStrokeColor(0,0,0,255);
        fm.DrawStrSize(Messages.getString("Popup.446")+GameMain.myGuild.member[Choice].nickName+ Messages.getString("Popup.447")
                ,(Menu.WIDTH)/2,sy+135*p,20,-2,p,p);

        fm.SetFont(2,20,255,247,207,255);
        fm.SetStrokeColor(0,0,0,255);
        if (GameMain.myGuild.guildRaidMaster==GameMain.myGuild.member[Choice].userIdx) fm.DrawStrSize(Messages.getString("Popup.448")
                ,(Menu.WIDTH)/2,sy+181*p,20,-2,p,p);
        else {
            // Only the appoint case has a second body line.
            fm.DrawStrSize(Messages.getString("Popup.449")
                    ,(Menu.WIDTH)/2,sy+181*p,20,-2,p,p);
            fm.SetStrokeColor(0,0,0,255);
            fm.DrawStrSize(Messages.getString("Popup.450")
                    ,(Menu.WIDTH)/2,sy+206*p,20,-2,p,p);
        }

        fm.SetFont(1,40,255,255,255,255);
        fm.SetStrokeColor(0,0,0,255);
        if (PopMode==0) {
            im.DrawImgSSizeNotCenter(GameMain.CommonImg,10
                    ,sx+44*p,sy+271*p
                    ,p);
            fm.DrawStrSize(Messages.getString("Popup.451")
                    ,sx+168*p,sy+304*p,20,-2,p,p);

            im.DrawImgSSizeNotCenter(GameMain.CommonImg,10
                    ,sx+299*p,sy+271*p
                    ,p);
            fm.SetStrokeColor(0,0,0,255);
            if (GameMain.myGuild.guildRaidMaster==GameMain.myGuild.member[Choice].userIdx) fm.DrawStrSize(Messages.getString("Popup.452")
                    ,sx+423*p,sy+304*p,20,-2,p,p);
            else fm.DrawStrSize(Messages.getString("Popup.453")
                    ,sx+423*p,sy+304*p,20,-2,p,p);
        } else {
            menu.mUI.DrawButton(GameMain.CommonImg,10
                    ,sx+44,sy+271
                    ,20050,0);

            fm.DrawStrSize(Messages.getString("Popup.454")
                    ,menu.mUI.btx+menu.mUI.btw/2.0f
                    , menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

            menu.mUI.DrawButton(GameMain.CommonImg,10
                    ,sx+299,sy+271
                    ,20071,0);
            fm.SetStrokeColor(0,0,0,255);

            if (GameMain.myGuild.guildRaidMaster==GameMain.myGuild.member[Choice].userIdx) fm.DrawStrSize(Messages.getString("Popup.455")
                    ,menu.mUI.btx+menu.mUI.btw/2.0f
                    , menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
            else fm.DrawStrSize(Messages.getString("Popup.456")
                    ,menu.mUI.btx+menu.mUI.btw/2.0f
                    , menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
    }

	/**
	 * Draws the guild raid popups (boss level select, attack confirm, result rewards) into the centred
	 * common frame.
	 */

	/**
	 * Boss level select for boss Choice: five level rows plus a single confirm button.
	 */
	private void DrawRaidStart() {
		// Scale relative to the target size, so offsets authored at full size (e.g. 54, 180)
		// shrink together with the frame.
		float size = PopSize / PopTargetSize;

		PopupBackBlack();

		float bx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		// Centres the frame vertically on y = 338 for the current PopSize.
		float by = 338 - (GameMain.CommonImg.si[1].hei / 2 * PopSize);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, bx, by, PopSize);
		im.DrawImgSSizeNotCenterDir(MenuUI.GuildRaidMob, Choice, bx + PopupInfo.Boss_Pos[Choice][0] * size, by
				+ PopupInfo.Boss_Pos[Choice][1] * size, 0.73f * size);
		im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, Choice + 100, bx + 54 * size, by + 180 * size, size);

		// PopMode 0 only paints scaled images. Any other mode registers touchable buttons at
		// unscaled offsets, and the text is then placed from menu.mUI.btx/bty/btsize.
		if (PopMode == 0) {
			for (int i = 0; i < 5; i++) {
				int bw = 250;
				int bh = 50;

				float add_bx = bw * size;
				float add_by = (i * bh + 27) * size;

				// check marks a locked level. For Choice > 0 a level also needs the previous
				// boss's clear count to be at least 5, and the && keeps Choice - 1 from being read
				// when Choice is 0.
				boolean check = false;

				// Levels not yet unlocked are drawn dimmed
				if ((Choice == 0 && GameMain.myGuild.bossClearCount[Choice] >= i)
						|| (Choice > 0 && GameMain.myGuild.bossClearCount[Choice] >= i && GameMain.myGuild.bossClearCount[Choice - 1] >= 5)) {

				} else {
					ImageProcess.SetGLColor(0.2f, 0.2f, 0.2f, 0.2f);
					check = true;
				}

				im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, 65, bx + add_bx, by + add_by, size, size);
				fm.SetFont(2, 17, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStrSize(Messages.getString(RaidData.BOSS_NAME[Choice]) + Messages.getString("Popup.457") + (i + 1), bx + add_bx + 46 * size,
						by + add_by + 15 * size, 0, -2, size, size);
				im.DrawImgS(MenuUI.GuildMenuImg, 23, bx + add_bx + 158 * size, by + add_by + 9 * size, 28 * size, 30 * size);
				fm.SetFont(2, 15, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				String mstr = "";

				if (check)
					mstr = Messages.getString("Popup.458");
				else
					mstr = Messages.getString("Popup.459") + Utils.GetMoneyNumber((int) RaidData.BOSS_REWARD[Choice][i][4]);

				fm.DrawStrSize(mstr, bx + add_bx + 245 * size, by + add_by + 16 * size, 10, -1, size, size);

				// The dim colour stays set until reset, so it must be restored here or the
				// following rows and buttons would also draw dimmed.
				if (check) {
					ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
				}
			}
		} else {
			for (int i = 0; i < 5; i++) {
				int bw = 250;
				int bh = 50;

				float add_bx = bw;
				float add_by = (i * bh + 27);

				boolean check = false;

				if ((Choice == 0 && GameMain.myGuild.bossClearCount[Choice] >= i)
						|| (Choice > 0 && GameMain.myGuild.bossClearCount[Choice] >= i && GameMain.myGuild.bossClearCount[Choice - 1] >= 5)) {

				} else {
					ImageProcess.SetGLColor(0.2f, 0.2f, 0.2f, 0.2f);
					check = true;
				}

				// Each row gets its own button id, 20500 + level index (20500..20504).
				menu.mUI.DrawButton(MenuUI.GuildMenuImg, 65, bx + add_bx, by + add_by, 20500 + i, 0);
				fm.SetFont(2, 17, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStrSize(Messages.getString(RaidData.BOSS_NAME[Choice]) + Messages.getString("Popup.460") + (i + 1), menu.mUI.btx + menu.mUI.btsize
						* 46, menu.mUI.bty + menu.mUI.btsize * 15, 0, -2, menu.mUI.btsize, menu.mUI.btsize);
				im.DrawImgS(MenuUI.GuildMenuImg, 23, menu.mUI.btx + menu.mUI.btsize * 158, menu.mUI.bty + menu.mUI.btsize * 9, 28
						* menu.mUI.btsize, 30 * menu.mUI.btsize);
				fm.SetFont(2, 15, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				String mstr = "";

				if (check)
					mstr = Messages.getString("Popup.461");
				else
					mstr = Messages.getString("Popup.462") + Utils.GetMoneyNumber((int) RaidData.BOSS_REWARD[Choice][i][4]);

				fm.DrawStrSize(mstr, menu.mUI.btx + menu.mUI.btsize * 245, menu.mUI.bty + menu.mUI.btsize * 16, 10, -1, menu.mUI.btsize, menu.mUI.btsize);

				if (check) {
					ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
				}
			}
		}

		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, bx + 173 * size, by + 280 * size, size);
			fm.DrawStrSize(Messages.getString("Popup.463"), bx + 297 * size, by + 313 * size, 20, -2, size, size);
		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, bx + 173, by + 280, 20050, 0);
			fm.DrawStrSize(Messages.getString("Popup.464"), menu.mUI.btx + menu.mUI.btw / 2.0f, menu.mUI.bty + menu.mUI.bth / 2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}

	}


	/**
	 * Two-button popup: left button id 20050, right button id 20070 in button mode.
	 */
	private void DrawRaidAttackDrop() {
		float size = PopSize / PopTargetSize;

		PopupBackBlack();

		float bx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		float by = 338 - (GameMain.CommonImg.si[1].hei / 2 * PopSize);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, bx, by, PopSize);

		fm.SetFont(1, 49, 255, 246, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.465"), Menu.WIDTH / 2, by + 55 * size, 20, -4, size, size);

		fm.SetFont(2, 20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		fm.DrawStrSize(Messages.getString("Popup.466"), Menu.WIDTH / 2, by + 170 * size, 20, -2, size, size);

		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, bx + 44 * size, by + 271 * size, size);
			fm.DrawStrSize(Messages.getString("Popup.467"), bx + 168 * size, by + 304 * size, 20, -2, size, size);

			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, bx + 299 * size, by + 271 * size, size);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.468"), bx + 423 * size, by + 304 * size, 20, -2, size, size);
		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, bx + 44, by + 271, 20050, 0);
			fm.DrawStrSize(Messages.getString("Popup.469"), menu.mUI.btx + menu.mUI.btw / 2.0f, menu.mUI.bty + menu.mUI.bth / 2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

			menu.mUI.DrawButton(GameMain.CommonImg, 10, bx + 299, by + 271, 20070, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.470"), menu.mUI.btx + menu.mUI.btw / 2.0f, menu.mUI.bty + menu.mUI.bth / 2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
	}


	/**
	 * Raid result popup: guild damage, reward tier, the user's own share, and the gold, attack,
	 * drop and item point rewards.
	 */
	private void DrawRaidReward() {
		float size = PopSize / PopTargetSize;

		// member is null when the user is not found in the guild. The personal line is then
		// skipped and the last three rewards stay 0.
		GuildMember member = GuildData.isSameMember(GameMain.myGuild, GameMain.mydata.userIdx);

		PopupBackBlack();

		float bx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		float by = 338 - (GameMain.CommonImg.si[1].hei / 2 * PopSize);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, bx, by, PopSize);

		fm.SetFont(2, 25, 246, 124, 65, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		// Damage dealt to the boss in hundredths of a percent
		int dmg = (int) (((float) RaidData.BOSS_TOTAL_HP[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel] - GameMain.myGuild.raid_bossHP)
				* 10000 / RaidData.BOSS_TOTAL_HP[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel]);

		// Splits hundredths of a percent into whole and fraction parts. For example, 7525 shows as
		// 75 plus 25, and the fraction is appended only when it is non-zero.
		String mstr = String.format(Messages.getString("Popup.471"), dmg / 100);
		if (dmg % 100 > 0)
			mstr += Messages.getString("Popup.472") + String.format(Messages.getString("Popup.473"), dmg % 100);

		mstr += Messages.getString("Popup.474");

		fm.DrawStrSize(mstr, bx + 296 * size, by + 44 * size, 20, -2, size, size);

		int rwdlv = 0;

		// rwdlv is the first of the four tiers whose threshold (also in hundredths of a percent)
		// is above dmg. It stays 0 if none is.
		for (int i = 0; i < 4; i++) {
			if (dmg < PopupInfo.RaidReward[i][0]) {
				mstr = String.format(Messages.getString("Popup.475"), PopupInfo.RaidReward[i][0] / 100, PopupInfo.RaidReward[i][1]);
				rwdlv = i;
				break;
			}
		}

		fm.SetFont(2, 15, 240, 221, 175, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		fm.DrawStrSize(mstr, bx + 296 * size, by + 69 * size, 20, -1, size, size);

		int myDmg = 0;
		if (member != null) {
			mstr = String.format(Messages.getString("Popup.477"), member.raid_attackCount);

			// The member's own damage as hundredths of a percent of boss HP. For example, 30000
			// damage against 200000 HP gives 1500, shown as 15.
			myDmg = (int) (((float) member.raid_totalDamage / (float) RaidData.BOSS_TOTAL_HP[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel]) * 10000);

			mstr += Messages.getString("Popup.479") + (myDmg / 100);
			if (myDmg % 100 > 0)
				mstr += Messages.getString("Popup.480") + String.format(Messages.getString("Popup.481"), myDmg % 100);

			mstr += Messages.getString("Popup.482");

			fm.SetFont(2, 22, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);

			fm.DrawStrSize(mstr, bx + 296 * size, by + 109 * size, 20, -2, size, size);
		}

		im.DrawImgS(MenuUI.GuildMenuImg, 87, bx + 80 * size, by + 134 * size, 433 * size, 179 * size);

		fm.SetFont(2, 19, 255, 228, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		mstr = String.format(Messages.getString("Popup.483"), PopupInfo.RaidReward[rwdlv][2]);
		fm.DrawStrSize(mstr, bx + 296 * size, by + 153 * size, 20, -2, size, size);

		fm.SetFont(2, 20, 219, 202, 159, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.485"), bx + 181 * size, by + 181 * size, 0, -2, size, size);

		im.DrawImgS(MenuUI.GuildMenuImg, 23, bx + 291 * size, by + 172 * size, 30 * size, 36 * size);
		// Computed in long because the reward times dmg (up to 10000) can exceed int. For example,
		// a reward of 1000 with dmg 7500 gives 750.
		int boss_reward = (int) (RaidData.BOSS_REWARD[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel][4] * dmg / 10000);
		// RaidReward[rwdlv][2] is a percentage bonus on top of the base. For example, 750 with a
		// 20 bonus gives 750 + 150 = 900.
		int boss_reward2 = boss_reward + PopupInfo.RaidReward[rwdlv][2] * boss_reward / 100;

		mstr = Messages.getString("Popup.486") + Utils.GetMoneyNumber(boss_reward2);

		fm.SetFont(2, 23, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(mstr, bx + 328 * size, by + 180 * size, 0, -2, size, size);

		fm.SetFont(2, 20, 219, 202, 159, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.487"), bx + 181 * size, by + 218 * size, 0, -2, size, size);

		im.DrawImgS(GameMain.CommonImg, 38, bx + 291 * size, by + 214 * size, 30 * size, 28 * size);
		int attack_reward = 0;

		// The per-attack amount ([0]) times the attack count, plus the guild damage share of [2],
		// then the same tier percentage bonus.
		if (member != null && member.raid_attackCount > 0) {
			attack_reward = (int) (RaidData.BOSS_REWARD[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel][0] * member.raid_attackCount)
					+ (int) (RaidData.BOSS_REWARD[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel][2] * dmg / 10000);
			attack_reward += PopupInfo.RaidReward[rwdlv][2] * attack_reward / 100;
		}

		mstr = Messages.getString("Popup.488") + Utils.GetMoneyNumber(attack_reward);

		fm.SetFont(2, 23, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(mstr, bx + 328 * size, by + 216 * size, 0, -2, size, size);

		im.DrawImgS(GameMain.CommonImg, 57, bx + 290 * size, by + 246 * size, 31 * size, 29 * size);
		int drop_reward = 0;

		// Same shape as the attack reward, using columns [1] and [3].
		if (member != null && member.raid_attackCount > 0) {
			drop_reward = (int) (RaidData.BOSS_REWARD[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel][1] * member.raid_attackCount)
					+ (int) (RaidData.BOSS_REWARD[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel][3] * dmg / 10000);
			drop_reward += PopupInfo.RaidReward[rwdlv][2] * drop_reward / 100;
		}

		mstr = Messages.getString("Popup.489") + Utils.GetMoneyNumber(drop_reward);

		fm.SetFont(2, 23, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(mstr, bx + 328 * size, by + 248 * size, 0, -2, size, size);

		im.DrawImgS(MenuUI.CouponImg, 3, bx + 289 * size, by + 280 * size, 34 * size, 25 * size);

		int ip_reward = 0;
		if (member != null && member.raid_attackCount > 0) {
			// Unlike the other rewards, this one scales with the user's own damage share (myDmg),
			// not the guild's, and gets no tier bonus.
			ip_reward = RaidData.BOSS_ITEM_POINT[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel] * myDmg / 10000;
		}

		mstr = Messages.getString("Popup.490") + Utils.GetMoneyNumber(ip_reward);

		fm.SetFont(2, 23, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(mstr, bx + 328 * size, by + 280 * size, 0, -2, size, size);

		fm.SetFont(2, 15, 240, 221, 175, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		fm.DrawStrSize(Messages.getString("Popup.491"), bx + 296 * size, by + 330 * size, 20, -1, size, size);

		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, bx - 7 * size, by + 298 * size, size);
		} else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, bx - 7, by + 298, 20050, 0);
		}
	}


    private void DrawRaidEnd() {
        PopupBackBlack();

        RaidResult raid = Menu.nowRaid;

        im.DrawImgS(MenuUI.GuildMenuImg, 82, 141, 101, 916, 468);
        im.DrawImgS(MenuUI.GuildMenuImg, 83, 209, 94);
        im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, 83, 209, 577, 1, -1);
        // Boss types 0/3, 1/4 and 2/5 share a placement. A type outside 0 to 7 draws no boss
        // image.
        switch (raid.raid_bossType) {
            case 0:
            case 3:
                im.DrawImgS(PopBossMob, raid.raid_bossType, 675, 132, 182, 178);
                break;
            case 1:
            case 4:
                im.DrawImgS(PopBossMob, raid.raid_bossType, 638, 119, 268, 181);
                break;
            case 2:
            case 5:
                im.DrawImgS(PopBossMob, raid.raid_bossType, 648, 107, 231, 197);
                break;
            case 6:
                im.DrawImgS(PopBossMob, raid.raid_bossType, 657, 116, 190, 186);
                break;
            case 7:
                im.DrawImgS(PopBossMob, raid.raid_bossType, 647, 101, 228, 202);
                break;
        }

        String str;
        // HP at or below zero picks image 85 and message 492. Otherwise it picks image 84 and
        // message 493 in red.
        if (raid.raid_bossHP <= 0) {
            im.DrawImgS(MenuUI.GuildMenuImg, 85, 643, 245);

            fm.SetFont(2, 16, 255, 255, 255, 255);
            fm.SetStrokeColor(0, 0, 0, 255);
            str = Messages.getString("Popup.492"); //$NON-NLS-1$
            fm.DrawStr(str, 760, 334, -1, 0);
        } else {
            im.DrawImgS(MenuUI.GuildMenuImg, 84, 643, 245);

            fm.SetFont(2, 16, 255, 90, 90, 255);
            fm.SetStrokeColor(0, 0, 0, 255);
            str = Messages.getString("Popup.493"); //$NON-NLS-1$
            fm.DrawStr(str, 760, 334, -1, 0);
        }

        fm.SetFont(2, 16, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        // The level is stored zero-based and shown plus one.
        str = Messages.getString(RaidData.BOSS_NAME[raid.raid_bossType]) + Messages.getString("Popup.494") //$NON-NLS-1$
                + (raid.raid_bossLevel + 1);
        fm.DrawStr(str, 669, 334, -1, 0);

        fm.SetFont(2, 16, 245, 217, 140, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStr(Messages.getString("Popup.495"), 684, 365, -1, 20); //$NON-NLS-1$
        im.DrawImgS(MenuUI.GuildMenuImg, 23, 604, 387, 48, 55);

        fm.SetFont(2, 27, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        str = Messages.getString("Popup.496") + Utils.GetMoneyNumber(raid.getPP); //$NON-NLS-1$
        fm.DrawStr(str, 658, 403, -2, 0);

        fm.SetFont(2, 16, 245, 217, 140, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStr(Messages.getString("Popup.497"), 854, 365, -1, 20); //$NON-NLS-1$

        im.DrawImgS(GameMain.CommonImg, 38, 797, 378, 39, 40);
        fm.SetFont(2, 21, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        str = Messages.getString("Popup.498") + Utils.GetMoneyNumber(raid.getGold); //$NON-NLS-1$
        fm.DrawStr(str, 841, 390, -2, 0);

        im.DrawImgS(GameMain.CommonImg, 57, 790, 417, 44, 41);
        fm.SetFont(2, 21, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        str = Messages.getString("Popup.499") + Utils.GetMoneyNumber(raid.getCandy); //$NON-NLS-1$
        fm.DrawStr(str, 841, 428, -2, 0);

        im.DrawImgS(MenuUI.CouponImg, 3, 790, 456, 46, 34);
        fm.SetFont(2, 21, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        str = Messages.getString("Popup.500") + Utils.GetMoneyNumber(raid.getItemPoint); //$NON-NLS-1$
        fm.DrawStr(str, 841, 463, -2, 0);

        fm.SetFont(2, 16, 245, 217, 140, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStr(Messages.getString("Popup.501"), 322, 136, -1, 0); //$NON-NLS-1$

        fm.SetFont(2, 52, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStr(raid.totalPersent, 323, 210, -5, 40);

        // The total damage text starts 5 px to the right of the measured percent text.
        float x = 323 + FontManager.GetStrWidth_NoneCheck(raid.totalPersent, -3.0f) + 5;
        fm.SetFont(2, 30, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);

        str = Messages.getString("Popup.502") + raid.totalDamage + Messages.getString("Popup.503"); //$NON-NLS-1$ //$NON-NLS-2$
        fm.DrawStr(str, x, 207, -3, 40);

        // top three members by damage
        for (int n = 0; n < 3; n++) {
            float y = 241 + (n * 80);

            // With fewer than three members, the list stops after the last one.
            if (raid.memberCount <= n) {
                break;
            }

            // member_ranking maps a rank position to an index into the per-member arrays.
            int cIdx = raid.member_ranking[n];

            fm.SetFont(2, 16, 245, 217, 140, 255);
            fm.SetStrokeColor(0, 0, 0, 255);
            str = (n + 1) + Messages.getString("Popup.504") + raid.member_nickName[cIdx]; //$NON-NLS-1$
            fm.DrawStr(str, 323, y, -1, 0);
            // Image 86 is drawn only next to the first-place name, right after its measured width.
            if (n == 0) {
                x = 323 + FontManager.GetStrWidth_NoneCheck(str, -1.0f) + 5;

                im.DrawImgS(MenuUI.GuildMenuImg, 86, x, y - 3);
            }

            fm.SetFont(2, 34, 255, 255, 255, 255);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStr(raid.member_persent[cIdx], 323, y + 56, -3, 40);

            x = 323 + FontManager.GetStrWidth_NoneCheck(raid.member_persent[cIdx], -3.0f) + 3;
            fm.SetFont(2, 20, 255, 255, 255, 255);
            fm.SetStrokeColor(0, 0, 0, 255);
            str = Messages.getString("Popup.505") + raid.member_damage[cIdx] + Messages.getString("Popup.506"); //$NON-NLS-1$ //$NON-NLS-2$

            fm.DrawStr(str, x, y + 54, -2, 40);
        }

        // A negative myRank selects the message without a rank number, and also the fallback line
        // in place of the percent and damage.
        if (raid.myRank >= 0) {
            str = String.format(Messages.getString("Popup.508"), raid.myRank + 1, //$NON-NLS-1$
                    GameMain.mydata.NickName);
        } else {
            str = String.format(Messages.getString("Popup.509"), GameMain.mydata.NickName); //$NON-NLS-1$
        }
        fm.SetFont(2, 16, 204, 255, 0, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStr(str, 323, 481, -1, 0);

        if (raid.myRank >= 0) {
            int cIdx = raid.member_ranking[raid.myRank];
            fm.SetFont(2, 34, 255, 255, 255, 255);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStr(raid.member_persent[cIdx], 323, 537, -3, 40);

            x = 323 + FontManager.GetStrWidth_NoneCheck(raid.member_persent[cIdx], -3.0f) + 3;
            fm.SetFont(2, 20, 255, 255, 255, 255);
            fm.SetStrokeColor(0, 0, 0, 255);

            str = Messages.getString("Popup.510") + raid.member_damage[cIdx] + Messages.getString("Popup.511"); //$NON-NLS-1$ //$NON-NLS-2$
            fm.DrawStr(str, x, 535, -2, 40);
        } else {
            fm.SetFont(2, 34, 255, 255, 255, 255);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStr(Messages.getString("Popup.512"), 323, 537, -3, 40); //$NON-NLS-1$
        }

        fm.SetFont(2, 15, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStr(Messages.getString("Popup.513"), Menu.WIDTH / 2, 598, -1, 20); //$NON-NLS-1$

        fm.SetFont(1, 40, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);

        menu.mUI.DrawButton(GameMain.CommonImg, 10, 630, 496, 20050, 0);
        // The label is centered on btx/bty/btw/bth, which DrawButton sets. It must therefore come
        // after the button call.
        fm.DrawStrSize(Messages.getString("Popup.514"), menu.mUI.btx + (menu.mUI.btw / 2.0f), menu.mUI.bty + (menu.mUI.bth / 2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize); //$NON-NLS-1$
    }


    private void DrawPreRaid() {
        // Scale for the inner content while the popup opens, as the fraction PopSize /
        // PopTargetSize. The frame itself is drawn at PopSize, and every inner offset below is
        // multiplied by this ratio so it lands in the same relative spot.
        float size = PopSize / PopTargetSize;

        RaidResult raid = Menu.lastRaid;

        PopupBackBlack();

        // Centers the frame horizontally and vertically around y = 338, using its size at the
        // current PopSize.
        float x = (Menu.WIDTH - (GameMain.CommonImg.si[1].wid * PopSize)) / 2;
        float y = 338.0f - (GameMain.CommonImg.si[1].hei / 2 * PopSize);
        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x, y, PopSize);

        im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, 94, x + (237 * size), y + (23 * size), size);

        fm.SetFont(2, 18, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        String str = Messages.getString(RaidData.BOSS_NAME[raid.raid_bossType]) + Messages.getString("Popup.515") + (raid.raid_bossLevel + 1); //$NON-NLS-1$
        fm.DrawStrSize(str, x + (69 * size), y + (85 * size), 0, -1, size, size);

        str = String.format(Messages.getString("Popup.516"), raid.totalPersent); //$NON-NLS-1$
        fm.SetFont(2, 18, 255, 228, 0, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(str, x + (355 * size), y + (95 * size), 20, -1, size, size);

        im.DrawImgS(MenuUI.GuildMenuImg, 23, x + (534 * size), y + (77 * size), 31 * size, 34 * size);
        fm.SetFont(2, 16, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        str = Messages.getString("Popup.517") + Utils.GetMoneyNumber(raid.getPP); //$NON-NLS-1$
        fm.DrawStrSize(str, x + (570 * size), y + (87 * size), 0, -1, size, size);

        // clip the member list once the popup has finished opening
        if (PopMode == 1) {
            // The clip uses unscaled offsets. It is only applied in mode 1, and the 604x265 window
            // matches the rows drawn from 112 to 377.
            im.SetClip((int) (x + 38), (int) (y + 112), 604, 265);
        }

        for (int n = 0; n < raid.memberCount; n++) {
            float fx = x + (38 * size);
            if (PopMode == 1) {
                fx += 0.3f;
            }

            // Each row is 53 high. PreRaidScrollY is subtracted, so scrolling by 53 moves the list
            // up by exactly one member.
            float fy = (112 + (n * 53)) - PreRaidScrollY;

            // Skips rows that are fully above the visible top at 112.
            if ((fy + (53)) <= 112) {
                continue;
            }
            // Rows go down as n grows, so the first row starting at or below 377 ends the loop.
            if (fy >= 377) {
                break;
            }

            DrawPreRaidMemberBox(raid, n, fx, y + (fy * size), size);
        }

        if (PopMode == 1) {
            im.FreeClip();
        }

        // scroll bar
        if (raid.memberCount > 5) {
            im.DrawImgS(MenuUI.MenuImg, 64, x + (655 * size), y + (116 * size), MenuUI.MenuImg.si[64].wid * size, 260 * size);

            // Maps the scroll offset onto a 260 track minus the thumb height. The maximum scroll
            // is (memberCount - 5) * 53. For example, with a 40-high thumb, 10 members and a
            // scroll of 132.5: 220 * 132.5 / 265 = 110, which puts the thumb halfway.
            float gap = ((260 - MenuUI.MenuImg.si[65].hei) * PreRaidScrollY) / ((raid.memberCount - 5) * 53);
            // Clamps the thumb into the track when the scroll overshoots in either direction.
            if (gap < 0) {
                gap = 0;
            }
            if (gap > 260 - MenuUI.MenuImg.si[65].hei) {
                gap = 260 - MenuUI.MenuImg.si[65].hei;
            }
            im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 65, x + (655 * size), y + ((gap + 116) * size), size);
        }

        // Mode 0 draws a plain scaled image. Otherwise DrawButton is used with unscaled offsets,
        // which only match the scaled layout when size is 1.
        if (PopMode == 0) {
            im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, x + (-7 * size), y + (392 * size), size);
        } else {
            menu.mUI.DrawButton(MenuUI.MenuImg, 78, x + (-7), y + (392), 20050, 0);
        }
    }


    private void DrawBuySonGwon() {
        float size = PopSize / PopTargetSize;

        PopupBackBlack();

        float x = (Menu.WIDTH - (BuyPopupImg.si[0].wid * PopSize)) / 2;
        float y = 338.0f - (BuyPopupImg.si[0].hei / 2 * PopSize);
        im.DrawImgSSizeNotCenter(BuyPopupImg, 0, x, y, PopSize);

        // Same split as the raid list: images only in mode 0, and real buttons in the other mode.
        if (PopMode == 0) {
            im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, x + (-7 * size), y + (436 * size), size);

            im.DrawImgSSizeNotCenter(BuyPopupImg, 1, x + (92 * size), y + (331 * size), size);
        } else {
            menu.mUI.DrawButton(MenuUI.MenuImg, 78, x + (-7), y + (436), 20050, 0);
            menu.mUI.DrawButton(BuyPopupImg, 1, (x + (92)), y + (331), 20064, 0);
        }
    }


    private void DrawGuildSeasonReward() {
        float size = PopSize / PopTargetSize;

        PopupBackBlack();

        float x = (Menu.WIDTH - (GameMain.CommonImg.si[1].wid * PopSize)) / 2;
        float y = 338.0f - (GameMain.CommonImg.si[1].hei / 2 * PopSize);
        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x, y, PopSize);

        // additive blend for the rotating glow
        GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
        ImageProcess.SetGLColor(0.8f, 0.8f, 0.8f, 0.8f);
        im.DrawImgSRotateCenterSize(MenuUI.MenuImg2, 43, x + (297 * size), y + (145 * size), MenuUI.MenuImg2.si[43].wid / 2, MenuUI.MenuImg2.si[43].hei / 2, PopAngle, size * 2.76f);
        // Resets the tint so the 0.8 color doesn't carry over to later images.
        ImageProcess.SetGLColor(1, 1, 1, 1);
        GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);

        fm.SetFont(1, 45, 255, 195, 59, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.518"), x + (296 * size), y + (51 * size), 20, -4, size, size); //$NON-NLS-1$

        im.DrawImgSSizeNotCenter(GuildTierMark, GameMain.GuildSeasonLastGuildRank - 1, x + (232 * size), y + (91 * size), size);

        fm.SetFont(2, 20, 255, 238, 171, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        // The rank is 1-based here. The string table is indexed by rank - 1, so it is only looked
        // up for a rank above zero.
        if (GameMain.GuildSeasonLastGuildRank > 0) {
            fm.DrawStrSize(Messages.getString(PopupInfo.GuildSeasonRankStr[GameMain.GuildSeasonLastGuildRank - 1]), x + (296 * size), y + (219 * size), 20, -2, size, size);
        }

        String str = String.format(Messages.getString("Popup.519"), GameMain.GuildSeasonReward); //$NON-NLS-1$
        // Centers the 40-wide icon plus the text as one group on x + 296 * size. For example, with
        // text width 100 and size 1, fx = center - 70.
        float fx = (x + (296 * size)) - ((size * (40 + FontManager.GetStrWidth(str, -2.0f))) / 2);
        im.DrawImgS(GameMain.CommonImg, 39, fx, y + (229 * size), 40 * size, 40 * size);

        fm.SetFont(2, 20, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(str, fx + 40 * size, y + (241 * size), 0, -2, size, size);

        fm.SetFont(1, 40, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        if (PopMode == 0) {
            im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + (170 * size), y + (271 * size), size);
            fm.DrawStrSize(Messages.getString("Popup.521"), x + (294 * size), y + (304 * size), 20, -2, size, size); //$NON-NLS-1$
        } else {
            menu.mUI.DrawButton(GameMain.CommonImg, 10, (x + (170)), y + (271), 20025, 0);
            fm.DrawStrSize(Messages.getString("Popup.522"), menu.mUI.btx + (menu.mUI.btw / 2.0f), menu.mUI.bty + (menu.mUI.bth / 2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize); //$NON-NLS-1$
        }
    }

	/**
	 * Draws the confirmation popups on the scaled popup frame. PopSize and PopTargetSize must be set
	 * before drawing, and PopTargetSize must be non-zero because every layout offset is divided by it.
	 */


    private void DrawRaidTimeReset() {
        // Layout offsets are in full-size frame units, so each one is multiplied by this ratio.
        // For example, PopSize 0.6 with target 1.2 gives 0.5, which turns an offset of 296 into
        // 148.
        float multiple = PopSize / PopTargetSize;
        String msg;
        float ax;
        float ay;

        PopupBackBlack();

        // Centers the scaled frame horizontally. Vertically, 338 is the frame's center line, so ay
        // is its top edge.
        ax = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2f;
        ay = 338 - GameMain.CommonImg.si[1].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, ax, ay, PopSize);

        fm.SetFont(1, 45, 255, 195, 59, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.523"), ax + 296 * multiple, ay + 61 * multiple, 20, -4, multiple, multiple);

        msg = Messages.getString("Popup.524");
        fm.SetFont(2, 20, 255, 247, 207, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(msg, Menu.WIDTH / 2, ay + 130 * multiple, 20, -2, multiple, multiple);

        msg = String.format(Messages.getString("Popup.525"), Utils.GetTime_String((GameMain.mydata.raidCanTime - GameMain.ServerTime)));
        fm.SetFont(2, 22, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(msg, Menu.WIDTH / 2, ay + 175 * multiple, 20, -2, multiple, multiple);

        fm.SetFont(1, 28, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        int mWaitTime;
        // A reset time already passed gives 0, which keeps the division below from producing a
        // negative count.
        if (GameMain.mydata.raidCanTime <= GameMain.ServerTime) mWaitTime = 0;
        else
            mWaitTime = (int) ((GameMain.mydata.raidCanTime - GameMain.ServerTime) / 60000);

        // remaining minutes converted to a battle count
        mWaitTime = (mWaitTime + 1) / 2;

        // Two minutes count as one battle, rounded up. For example, 5 minutes gives (5+1)/2 = 3,
        // and 0 minutes gives 0, which the clamp below raises to 1.
        int mWaintBattle = mWaitTime;
        if (mWaintBattle < 1) mWaintBattle = 1;    //최소 배틀회수는 1회로 표기

        msg = mWaintBattle + Messages.getString("Popup.526");
        // The extra 40 leaves room for the icon, so the icon and the text are centered together.
        // The text starts 38 units after the icon.
        float width = FontManager.GetStrWidth_NoneCheck(msg, -2) + 40;
        float sx = (Menu.WIDTH - (width * multiple)) / 2f;
        im.DrawImgS(GameMain.CommonImg, 39, sx, ay + 210 * multiple, 40 * multiple, 40 * multiple);
        fm.DrawStrSize(msg, sx + 38 * multiple, ay + 217 * multiple, 0, -2, multiple, multiple);

        fm.SetFont(1, 40, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);

        // Mode 0 draws plain scaled images. The other branch draws interactive buttons at unscaled
        // offsets, so the two layouts only line up when PopSize equals PopTargetSize.
        if (PopMode == 0) {
            fm.SetFont(1, 40, 255, 255, 255, 255);
            im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, ax + 46 * multiple, ay + 269 * multiple, multiple);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.527"), ax + 170 * multiple, ay + 302 * multiple, 20, -2, multiple, multiple);

            im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, ax + 300 * multiple, ay + 269 * multiple, multiple);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.528"), ax + 424 * multiple, ay + 302 * multiple, 20, -2, multiple, multiple);
        } else {
            // DrawButton sets btx, bty, btw, bth and btsize, so the label has to be drawn right
            // after its own button to be centered on it.
            menu.mUI.DrawButton(GameMain.CommonImg, 10, ax + 46, ay + 269, 20050, 0);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.529"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2,
                    menu.mUI.btsize, menu.mUI.btsize);

            menu.mUI.DrawButton(GameMain.CommonImg, 10, ax + 300, ay + 269, 20072, 0);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.530"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2,
                    menu.mUI.btsize, menu.mUI.btsize);
        }
    }


    private void DrawItemSell() {
        float multiple = PopSize / PopTargetSize;
        String msg;
        float ax;
        float ay;

        msg = Messages.getString("Popup.531");
        // Choice must be a valid index into the player's item list, or get throws.
        ItemInven iteminv = GameMain.mydata.items.get(Choice);

        PopupBackBlack();

        ax = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2f;
        ay = 338 - GameMain.CommonImg.si[1].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, ax, ay, PopSize);

        menu.mUI.DrawItemIcon(iteminv, ax + 234 * multiple, ay + 86 * multiple, 0.75f * multiple, -1, false, false, false, false);

        fm.SetFont(1, 49, 255, 246, 0, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.532"), Menu.WIDTH / 2, ay + 55 * multiple, 20, -4, multiple, multiple);

        fm.SetFont(1, 29, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        // The price table row is the item number divided by 1000, and column 0 holds the sell
        // price. For example, num 3025 reads row 3.
        msg = Messages.getString("Popup.533") + PRICE.ITEM_PRICE[iteminv.num / 1000][0];
        float width = FontManager.GetStrWidth_NoneCheck(msg, -1) + 37;
        float sx = (Menu.WIDTH - (width * multiple)) / 2f;
        im.DrawImgS(MenuUI.MenuImg, 1, sx, ay + 220 * multiple, 37 * multiple, 39 * multiple);
        fm.DrawStrSize(msg, sx + 37 * multiple, ay + 224 * multiple, 0, -1, multiple, multiple);

        fm.SetFont(1, 40, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);

        if (PopMode == 0) {
            im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, ax + 44 * multiple, ay + 271 * multiple, multiple);
            fm.DrawStrSize(Messages.getString("Popup.534"), ax + 168 * multiple, ay + 304 * multiple, 20, -2, multiple, multiple);

            im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, ax + 299 * multiple, ay + 271 * multiple, multiple);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.535"), ax + 423 * multiple, ay + 304 * multiple, 20, -2, multiple, multiple);
        } else {
            menu.mUI.DrawButton(GameMain.CommonImg, 10, ax + 44, ay + 271, 20050, 0);
            fm.DrawStrSize(
                    Messages.getString("Popup.536"),
                    menu.mUI.btx + menu.mUI.btw / 2f,
                    menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

            menu.mUI.DrawButton(GameMain.CommonImg, 10, ax + 299, ay + 271, 20073, 0);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.537"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2,
                    menu.mUI.btsize, menu.mUI.btsize);
        }
    }


    private void DrawItemSum() {
        float multiple = PopSize / PopTargetSize;
        float ax;
        float ay;

        ItemInven iteminv = GameMain.mydata.items.get(Choice);

        PopupBackBlack();

        ax = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2f;
        ay = 338 - GameMain.CommonImg.si[1].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, ax, ay, PopSize);

        // Additive blending makes the rotating glow brighten what is behind it. Blending is set
        // back to GL_ONE / GL_ONE_MINUS_SRC_ALPHA right after, because otherwise every later draw
        // would also be additive.
        GLES11.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
        // PopAngle is the rotation angle and the image spins around its own center.
        im.DrawImgSRotateCenterSize(MenuUI.MenuImg, 86, ax + 180 * multiple, ay + 166 * multiple,
                MenuUI.MenuImg.si[86].wid / 2, MenuUI.MenuImg.si[86].hei / 2, PopAngle, 1.35f * multiple);
        GLES11.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        menu.mUI.DrawItemIcon(iteminv, ax + 105 * multiple, ay + 92 * multiple, multiple, -1, false, false, false, false);

        fm.SetFont(1, 45, 255, 195, 59, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.538"), ax + 296 * multiple, ay + 51 * multiple, 20, -4, multiple, multiple);

        fm.SetFont(2, 20, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        String str_stat = MenuInfo.getItemStat(iteminv.stat[0][0], iteminv.stat[0][1]);
        // The main stat in slot 0 is always shown.
        fm.DrawStrSize(str_stat, ax + 324 * multiple, ay + 124 * multiple, 40, -1, multiple, multiple);
        for (int i = 0; i < 3; i++) {
            // A negative stat type marks an empty extra slot, which is skipped. Each filled slot
            // is drawn 19 units below the one before it.
            if (iteminv.stat[i + 1][0] >= 0) {
                str_stat = MenuInfo.getItemStat(iteminv.stat[i + 1][0], iteminv.stat[i + 1][1]);
                fm.SetFont(2, 16, 234, 255, 0, 255);
                fm.SetStrokeColor(0, 0, 0, 255);
                fm.DrawStrSize(str_stat, ax + 334 * multiple, ay + (149 + 19 * i) * multiple, 40, -1, multiple, multiple);
            }
        }
        if (GameMain.itemInfo[iteminv.No].g_bonus > 0) {
            String str_desc;
            // The general's row is g_bonus / 6. For example, g_bonus 27 gives row 4. The bonus
            // text below uses index g_bonus - 24, which is 3 here, so this block needs g_bonus of
            // at least 24.
            int gk = GameMain.itemInfo[iteminv.No].g_bonus / 6;
            GeneralData data = GameMain.GData[gk][GameMain.itemInfo[iteminv.No].g_bonus];
            // NameType picks which format string the name is placed into.
            if (data.NameType == 1) {
                str_desc = String.format(Messages.getString("Popup.539"), data.Name);
            } else {
                str_desc = String.format(Messages.getString("Popup.542"), data.Name);
            }
            fm.SetFont(2, 16, 236, 88, 241, 255);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(str_desc, ax + 334 * multiple, ay + 212 * multiple, 40, -1, multiple, multiple);
            str_desc = MenuInfo.ItemGeneralBonus[GameMain.itemInfo[iteminv.No].g_bonus - 24];
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(str_desc, ax + 334 * multiple, ay + 232 * multiple, 40, -1, multiple, multiple);
        }
        fm.SetFont(2, 20, 255, 247, 207, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.543"), ax + 295 * multiple, ay + 258 * multiple, 20, -1, multiple, multiple);

        fm.SetFont(1, 40, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);

        if (PopMode == 0) {
            im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, ax + 170 * multiple, ay + 271 * multiple, multiple);
            fm.DrawStrSize(Messages.getString("Popup.544"), ax + 294 * multiple, ay + 304 * multiple, 20, -2, multiple, multiple);
        } else {
            // Only one button is drawn here, centered on the frame.
            menu.mUI.DrawButton(GameMain.CommonImg, 10, ax + 170, ay + 271, 20050, 0);
            fm.DrawStrSize(
                    Messages.getString("Popup.545"),
                    menu.mUI.btx + menu.mUI.btw / 2f,
                    menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
    }


    private void DrawPvpGuildRecent() {
        float multiple = PopSize / PopTargetSize;
        float ax;
        float ay;

        // With no previous-season guild ranking to show, the popup shows a toast, closes itself
        // and draws nothing.
        if (MenuUI.pvpRankerGuildCountPrev == 0) {
            Menu.InsertToast(Messages.getString("Popup.546"), 1);
            menu.SetPopup(-1);
            return;
        }

        PopupBackBlack();

        // This popup uses its own frame image instead of the common frame, with the same centering
        // rule.
        ax = (Menu.WIDTH - PopupImg.si[0].wid * PopSize) / 2f;
        ay = 338 - PopupImg.si[0].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(PopupImg, 0, ax, ay, PopSize);

        im.DrawImgSSizeNotCenter(MenuUI.Pvpguild, 3, ax + 98 * multiple, ay + 34 * multiple, multiple);

        fm.SetFont(2, 36, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.547"), ax + 278 * multiple, ay + 65 * multiple, 20, -1, multiple, multiple);

        // Entries 0 to 2 are the top three, each drawn with its own image. The list below reads
        // entries 3 to 9, so the array needs at least 10 entries whenever the count is non-zero.
        im.DrawImgSSizeNotCenter(MenuUI.Pvpguild, 0, ax + 42 * multiple, ay + 135 * multiple, multiple);
        fm.SetFont(2, 24, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(MenuUI.pvpRankerGuildPrev[0].guildName, ax + 111 * multiple, ay + 307 * multiple, 20, -1, multiple, multiple);
        fm.SetFont(2, 24, 73, 207, 219, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Utils.GetMoneyNumber(MenuUI.pvpRankerGuildPrev[0].rankPoint), ax + 111 * multiple, ay + 344 * multiple, 20, -1, multiple, multiple);

        im.DrawImgSSizeNotCenter(MenuUI.Pvpguild, 1, ax + 206 * multiple, ay + 135 * multiple, multiple);
        fm.SetFont(2, 24, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(MenuUI.pvpRankerGuildPrev[1].guildName, ax + 278 * multiple, ay + 307 * multiple, 20, -1, multiple, multiple);
        fm.SetFont(2, 24, 73, 207, 219, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Utils.GetMoneyNumber(MenuUI.pvpRankerGuildPrev[1].rankPoint), ax + 278 * multiple, ay + 344 * multiple, 20, -1, multiple, multiple);

        im.DrawImgSSizeNotCenter(MenuUI.Pvpguild, 2, ax + 373 * multiple, ay + 135 * multiple, multiple);
        fm.SetFont(2, 24, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(MenuUI.pvpRankerGuildPrev[2].guildName, ax + 445 * multiple, ay + 307 * multiple, 20, -1, multiple, multiple);
        fm.SetFont(2, 24, 73, 207, 219, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Utils.GetMoneyNumber(MenuUI.pvpRankerGuildPrev[2].rankPoint), ax + 445 * multiple, ay + 344 * multiple, 20, -1, multiple, multiple);

        im.DrawImgSSizeNotCenter(MenuUI.Pvpguild, 4, ax + 540 * multiple, ay + 32 * multiple, multiple);
        Messages.getString("Popup.548");
        Utils.GetMoneyNumber(1111111);
        // Rows are 47 units apart starting at 68. For example, the last row, i = 6, sits at 350.
        for (int i = 0; i < 7; i++) {
            fm.SetFont(2, 24, 254, 223, 18, 255);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(MenuUI.pvpRankerGuildPrev[3 + i].rank + Messages.getString("Popup.549"), ax + 582 * multiple, ay + (68 + 47 * i) * multiple, 0,
                    -1, multiple, multiple);
            fm.SetFont(2, 24, 255, 255, 255, 255);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(MenuUI.pvpRankerGuildPrev[3 + i].guildName, ax + 658 * multiple, ay + (68 + 47 * i) * multiple, 0, -1, multiple, multiple);
            fm.SetFont(2, 24, 98, 242, 255, 255);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Utils.GetMoneyNumber(MenuUI.pvpRankerGuildPrev[3 + i].rankPoint), ax + 907 * multiple, ay + (68 + 47 * i) * multiple, 10, -1,
                    multiple, multiple);
        }
        if (PopMode == 0)
            im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, ax - 7 * multiple, ay + 392 * multiple, multiple);
        else
            menu.mUI.DrawButton(MenuUI.MenuImg, 78, ax - 7, ay + 392, 20050, 0);
    }

	
	/**
	 * Draws the guild PvP reward table. Offsets are in full-size popup units and are scaled by
	 * fRate, so the layout shrinks with the popup while it animates.
	 */
	private void DrawPvpGuildReward(){
		// This is the current size relative to the final size. For example, PopSize 0.6 with
		// PopTargetSize 1.2 gives 0.5, which halves every offset.
		float fRate = PopSize/PopTargetSize;

		PopupBackBlack();
		// Centres the scaled background horizontally. Its top edge sits half a scaled height above
		// y = 338, so 338 is the popup's vertical centre.
		float fX = (Menu.WIDTH -GameMain.CommonImg.si[1].wid *PopSize)/2f;
		float fY = 338 -(GameMain.CommonImg.si[1].hei/2) *PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, fX, fY, PopSize);

		fm.SetFont(2, 30, 240, 200, 103, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("Popup.550"), fX+354*fRate, fY+43*fRate, 20, -1, fRate, fRate);
		
		// Stretches image 200 to a 325 x 325 box whatever its own size, so a differently sized
		// asset keeps the same footprint.
		float fImgSizeX = 325f/MenuUI.GuildMenuImg.si[200].wid;
		float fImgSizeY = 325f/MenuUI.GuildMenuImg.si[200].hei;
		im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, 200, fX+15*fRate, fY+37*fRate, fImgSizeX*fRate, fImgSizeY*fRate);

		im.DrawImgSSizeNotCenter(MenuUI.Pvpguild, 5, fX+53*fRate, fY+98*fRate, fRate);

		im.DrawImgSSizeNotCenter(MenuUI.Pvpguild, 8, fX+80*fRate, fY+282*fRate, fRate);
	
		fImgSizeX = 312f/MenuUI.GuildMenuImg.si[110].wid;
		fImgSizeY = 300f/MenuUI.GuildMenuImg.si[110].hei;
		im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, 110, fX+365*fRate, fY+74*fRate, fImgSizeX*fRate, fImgSizeY*fRate);

		fm.SetFont(2, 16, 235, 218, 165, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("Popup.551"), fX+355*fRate, fY+404*fRate, 20, -1, fRate, fRate);

		String[] strPvpReward = {Messages.getString("Popup.552"),Messages.getString("Popup.553"),Messages.getString("Popup.554"),Messages.getString("Popup.555"),Messages.getString("Popup.556"),Messages.getString("Popup.557"),Messages.getString("Popup.558"),Messages.getString("Popup.559")};
		String[] strPvpReward2 = {Messages.getString("Popup.560"),Messages.getString("Popup.561"),Messages.getString("Popup.562"),Messages.getString("Popup.563"),Messages.getString("Popup.564"),Messages.getString("Popup.565"),Messages.getString("Popup.566"),Messages.getString("Popup.567")};

		// Both reward arrays must hold at least 8 entries. Rows are 35 apart starting at 92, so
		// row 7 lands at 337.
		for(int i=0; i<8; i++){
			fm.SetFont(2, 20, 235, 218, 165, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(strPvpReward[i], fX+393*fRate, fY+(92+35*i)*fRate, 0, -1, fRate, fRate);

			fm.SetFont(2, 20, 255, 208, 19, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(strPvpReward2[i], fX+582*fRate, fY+(92+35*i)*fRate, 0, -1, fRate, fRate);
		}

		// In mode 0 the close image is only drawn, scaled. From mode 1 on it is a real button at
		// unscaled coordinates.
		if (PopMode == 0)
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, fX-7*fRate, fY+392*fRate, fRate);
		else
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, fX-7, fY+392, 20050, 0);
	}

	
	/**
	 * Forces PopSize to the target, so the help text never animates. All offsets below are
	 * therefore unscaled.
	 */
	private void DrawPvpGuildHelp(){
		PopSize = PopTargetSize;
		PopupBackBlack();
		float fX = (Menu.WIDTH -GameMain.CommonImg.si[1].wid *PopSize)/2f;
		float fY = 338 -(GameMain.CommonImg.si[1].hei/2) *PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, fX, fY, PopSize);

		fm.SetFont(2, 30, 240, 200, 103, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("Popup.568"), fX+352, fY+41, 20, -2, 1, 1);
		
		int posx = (int)fX + 49;
		int posy = (int)fY + 81;
		int width = 517;
		int height = 307;
		
		// Clipping is only active in mode 1. In mode 0 nothing hides text outside the scroll box
		// except the visibility tests below.
		if(PopMode==1)
			im.SetClip(posx, posy, width, height);
		
		// Text lines are only drawn while inside the visible scroll area
		float fClipY = posy-pvpGuild_ScrollY_Help[0];
		float	fOpeningStoryY	=	fClipY + 3;
		if((fOpeningStoryY>posy&&fOpeningStoryY<posy+height))
		{
			fm.SetFont(2, 24, 223, 112, 13, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.569"), posx+14, fOpeningStoryY, 0, -2, 1, 1);
		}
			
						
		float fDpvpY	= fClipY + 68;
		if((fDpvpY>posy&&fDpvpY<posy+height))
		{
			fm.SetFont(2, 20, 255, 255, 255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.570"), posx+14, fDpvpY, 0, -2, 1, 1);
		}
			
						
		fDpvpY	+= 25;
		if((fDpvpY>posy&&fDpvpY<posy+height))
		{
			fm.SetFont(2, 20, 255, 255, 255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.571"), posx+14, fDpvpY, 0, -2, 1, 1);
		}
			
						
		fDpvpY	+= 25;
		if((fDpvpY>posy&&fDpvpY<posy+height))
		{
			fm.SetFont(2, 20, 255, 255, 255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.572"), posx+14, fDpvpY, 0, -2, 1, 1);
		}
							
						
		float fBattleResultY = fClipY + 216;
		if((fBattleResultY>posy&&fBattleResultY<posy+height))
		{
			fm.SetFont(2, 24, 223, 112, 13, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.573"), posx+14, fBattleResultY, 0, -2, 1, 1);
		}
			
						
		float fBattleResultY2	= fClipY + 264;
		if((fBattleResultY2>posy&&fBattleResultY2<posy+height))
		{
			fm.SetFont(2, 20, 255, 255, 255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.574"), posx+14, fBattleResultY2, 0, -2, 1, 1);
		}							
					
		float fIlluY = fClipY + 378;

		if((fIlluY>posy&&fIlluY<posy+height))
		{
			fm.SetFont(2, 24, 223, 112, 13, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.575"), posx+14, fIlluY, 0, -2, 1, 1);
		}							
			
						
		float fIlluY2	= fClipY + 435;
		if((fIlluY2>posy&&fIlluY2<posy+height))
		{
			fm.SetFont(2, 20,  255, 255, 255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.576"), posx+14, fIlluY2, 0, -2, 1, 1);	
		}						
				
		fIlluY2 += 25;
		if((fIlluY2>posy&&fIlluY2<posy+height))
		{
			fm.SetFont(2, 20,  255, 255, 255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.577"), posx+14, fIlluY2, 0, -2, 1, 1);
		}


		fIlluY2 += 25;
		if((fIlluY2>posy&&fIlluY2<posy+height))
		{
			fm.SetFont(2, 20,  255, 255, 255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.578"), posx+14, fIlluY2, 0, -2, 1, 1);
		}		
		
		if(PopMode==1)
			im.FreeClip();
		
		// Index 1 holds the maximum scroll offset. The bar is drawn only when it is positive,
		// which also keeps the marker division from dividing by zero.
		if(pvpGuild_ScrollY_Help[1]>0)
		{	
			im.DrawImgS(MenuUI.MenuImg, 64, fX+641, fY+83, MenuUI.MenuImg.si[64].wid*1f, 307);
			
			// The marker travels the 307-pixel track minus its own height. At offset == max its
			// bottom meets the bottom of the track.
			float fMarkerY = posy + (((307-MenuUI.MenuImg.si[65].hei)*pvpGuild_ScrollY_Help[0]/pvpGuild_ScrollY_Help[1]));

			im.DrawImgS(MenuUI.MenuImg, 65, fX+641, fMarkerY);
		}
		
		if (PopMode == 0)
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, fX-7, fY+392, 1);
		else
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, fX-7, fY+392, 20050, 0);	
	}

	
	/**
	 * Draws the member list of the selected PvP guild. The viewport is 300 high at y = 85, with
	 * rows 60 high, so 5 rows are visible.
	 */
	private void DrawPvpGuildMember(){
		float fRate = PopSize/PopTargetSize;
		MenuUI.PVPRankingGuildDetailPopup = false;
		
		// With no members the popup closes itself and shows a toast instead of drawing an empty
		// list.
		if(MenuUI.pvpRankerGuildDetailCount == 0){
			Menu.InsertToast(Messages.getString("Popup.579"),1);
			menu.SetPopup(-1);
			return;
		}
		
		PopupBackBlack();
		float fX = (Menu.WIDTH -GameMain.CommonImg.si[1].wid *PopSize)/2f;
		float fY = 338 -(GameMain.CommonImg.si[1].hei/2) *PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, fX, fY, PopSize);

		fm.SetFont(2, 25, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tRankerGuildName, fX+173*fRate, fY+51*fRate, 20, -2, fRate, fRate);
					
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tRankerGuildRank, fX+358*fRate, fY+51*fRate, 20, -2, fRate, fRate);
							
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tRankerGuildRankPoint, fX+544*fRate, fY+51*fRate, 20, -2, fRate, fRate);
		
		if(PopMode==1)
			im.SetClip((int)(fX+83), (int)(fY+85), 521, 300);
		
		for(int i=0; i<MenuUI.pvpRankerGuildDetailCount; i++){
			float fDrawX = fX+83*fRate;
			if(PopMode==1)
				fDrawX+=0.3f;
				
			float fDrawY = 85+(60)*i - pvpGuild_ScrollY;
			// Rows that are entirely above the viewport are skipped. Once a row starts at or below
			// 385, every later row is below the viewport too, so the loop stops.
			if(fDrawY+60 <= 85)
				continue;
			
			if(fDrawY >= 85+300)
				break;

			DrawPvpGuildMemberBox(i, fDrawX, fY+fDrawY*fRate, fRate);
		}
		
		if(PopMode==1)
			im.FreeClip();
		
		// A scroll bar is only needed past 5 rows. The maximum scroll is (count - 5) * 60, so 8
		// members allow 180. A scroll of 90 then puts the marker halfway down its travel.
		if(MenuUI.pvpRankerGuildDetailCount > 5){
			im.DrawImgS(MenuUI.MenuImg, 64, fX+641*fRate, fY+83*fRate, MenuUI.MenuImg.si[64].wid*fRate, 307*fRate);
			
			float fMarkerY = (307-MenuUI.MenuImg.si[65].hei)*pvpGuild_ScrollY / ((MenuUI.pvpRankerGuildDetailCount-5)*60);
			// Clamping keeps the marker inside the track even if the scroll offset leaves 0..max.
			if(fMarkerY<0)
				fMarkerY=0;
			if(fMarkerY > 307-MenuUI.MenuImg.si[65].hei)
				fMarkerY = 307-MenuUI.MenuImg.si[65].hei;			
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 65, fX+641*fRate, fY+(83+fMarkerY)*fRate, fRate);
		}

		if(PopMode==0)
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, fX-7*fRate, fY+392*fRate, fRate);
		else
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, fX-7, fY+392, 20050, 0);
	}

	
	private void DrawPVPGuildRankReward(){
		int nPVPGuildImgListRank = 0;
		
		float fRate = PopSize/PopTargetSize;
		PopupBackBlack();
		// This converts the stored index to a 1-based rank.
		int nGuildRank = GameMain.PVPGuildRankRewardRank+1;
		
		// Maps the rank to one of 8 tiers: 1, 2, 3, 4-10, 11-50, 51-100 and 101-300. Anything
		// else, including rank 0 or below, falls into tier 7. Both string arrays below are indexed
		// by this tier and need 8 entries.
		if (nGuildRank==1)
			nPVPGuildImgListRank = 0;
		else if (nGuildRank==2)
			nPVPGuildImgListRank	= 1;
		else if (nGuildRank==3)
			nPVPGuildImgListRank	= 2;
		else if (nGuildRank>=4&&nGuildRank<=10)
			nPVPGuildImgListRank	= 3;	
		else if (nGuildRank>=11&&nGuildRank<=50)
			nPVPGuildImgListRank	= 4;
		else if (nGuildRank>=51&&nGuildRank<=100)
			nPVPGuildImgListRank	= 5;
		else if (nGuildRank>=101&&nGuildRank<=300)
			nPVPGuildImgListRank	= 6;
		else
			nPVPGuildImgListRank	= 7;

		String[] strPVPPromotion = { 
			 Messages.getString("Popup.580")
			,Messages.getString("Popup.581")		
			,Messages.getString("Popup.582")
			,Messages.getString("Popup.583")		
			,Messages.getString("Popup.584")
			,Messages.getString("Popup.585")		
			,Messages.getString("Popup.586")
			,Messages.getString("Popup.587")		
		};

		String[] strPVPNum = {
				Messages.getString("Popup.588")
				,Messages.getString("Popup.589")
				,Messages.getString("Popup.590")
				,Messages.getString("Popup.591")
				,Messages.getString("Popup.592")
				,Messages.getString("Popup.593")
				,Messages.getString("Popup.594")
				,Messages.getString("Popup.595")
		};
								
		float fAdjustX = (Menu.WIDTH -GameMain.CommonImg.si[1].wid *PopSize)/2f;
		float fAdjustY = 338 -(GameMain.CommonImg.si[1].hei/2) *PopSize;

		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, fAdjustX, fAdjustY, PopSize);
		
		// Additive blending at 0.8 makes the rotating image 86 glow. Blend mode and colour must be
		// restored right after, or every later draw would also be additive and tinted.
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
		ImageProcess.SetGLColor(0.8f,0.8f,0.8f,0.8f);
		im.DrawImgSRotateCenterSize(MenuUI.MenuImg, 86, (fAdjustX+232+60)*fRate, (fAdjustY+98+50)*fRate,
				MenuUI.MenuImg.si[86].wid/2, MenuUI.MenuImg.si[86].hei/2, PopAngle, fRate*0.8f);
		ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
			
		fm.SetFont(1, 45, 255, 195, 59, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("Popup.596"), fAdjustX+296*fRate, fAdjustY+51*fRate, 20, -4, fRate, fRate);
		
		im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 25, fAdjustX+232*fRate, fAdjustY+98*fRate, fRate);
			
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(String.format(Messages.getString("Popup.597"), strPVPPromotion[nPVPGuildImgListRank]), fAdjustX+296*fRate, fAdjustY+219*fRate, 20, -2, fRate, fRate);

		fm.SetFont(2, 20, 255, 238, 171, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(String.format(Messages.getString("Popup.598"), strPVPNum[nPVPGuildImgListRank]), fAdjustX+296*fRate, fAdjustY+250*fRate, 20, -2, fRate, fRate);
		
		// This font is shared by both button labels below.
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
	
		if (PopMode==0){
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, fAdjustX+170*fRate, fAdjustY+271*fRate, fRate);	//취소
			fm.DrawStrSize(Messages.getString("Popup.600"), fAdjustX+294*fRate, fAdjustY+304*fRate, 20, -2,	fRate, fRate);		
		}else{
			// DrawButton must run first, because the label is centred on menu.mUI's
			// btx/bty/btw/bth and scaled by btsize as read afterwards.
			menu.mUI.DrawButton(GameMain.CommonImg, 10, fAdjustX+170, fAdjustY+271, 372000, 0);// 취소
			fm.DrawStrSize(Messages.getString("Popup.601"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	
	/**
	 * This uses the same layout as DrawPvpGuildMember, but is driven by tRankerCount and
	 * tRankerScrollY. It has no empty check, so a count of 0 shows an empty list.
	 */
	private void DrawThiefLeagueGuildMember(){
		float fRate = PopSize/PopTargetSize;
		
		PopupBackBlack();
		float fX = (Menu.WIDTH -GameMain.CommonImg.si[1].wid *PopSize)/2f;
		float fY = 338 -(GameMain.CommonImg.si[1].hei/2) *PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, fX, fY, PopSize);

		fm.SetFont(2, 25, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tRankerGuildName, fX+173*fRate, fY+51*fRate, 20, -2, fRate, fRate);
					
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tRankerGuildRank, fX+358*fRate, fY+51*fRate, 20, -2, fRate, fRate);
										
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tRankerGuildRankPoint, fX+544*fRate, fY+51*fRate, 20, -2, fRate, fRate);
		
		if(PopMode==1)
			im.SetClip((int)(fX+83), (int)(fY+85), 521, 300);
		
		for(int i=0; i<tRankerCount; i++){
			float fDrawX = fX+83*fRate;
			if(PopMode==1)
				fDrawX+=0.3f;
				
			float fDrawY = 85+(60)*i - tRankerScrollY;
			if(fDrawY+60 <= 85)
				continue;
			
			if(fDrawY >= 85+300)
				break;

			DrawThiefLeagueGuildMemberBox(i, fDrawX, fY+fDrawY*fRate, fRate);
		}
		
		if(PopMode==1)
			im.FreeClip();
		
		// The maximum scroll is (tRankerCount - 5) * 60, matching the 60-pixel rows and the 5
		// visible rows.
		if(tRankerCount > 5){
			im.DrawImgS(MenuUI.MenuImg, 64, fX+641*fRate, fY+83*fRate, MenuUI.MenuImg.si[64].wid*fRate, 307*fRate);
			
			float fMarkerY = (307-MenuUI.MenuImg.si[65].hei)*tRankerScrollY / ((tRankerCount-5)*60);
			if(fMarkerY<0)
				fMarkerY=0;
			if(fMarkerY > 307-MenuUI.MenuImg.si[65].hei)
				fMarkerY = 307-MenuUI.MenuImg.si[65].hei;			
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 65, fX+641*fRate, fY+(83+fMarkerY)*fRate, fRate);
		}

		if(PopMode==0)
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, fX-7*fRate, fY+392*fRate, fRate);
		else
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, fX-7, fY+392, 20050, 0);
	}

//------------------------- Thief League Reward -----------------------------------------------
        private void DrawThiefLeagueRewardInfo() {
		// This is the content scale relative to full size, reaching 1 once PopSize equals
		// PopTargetSize. The background is drawn with PopSize, everything else with this ratio.
		float fSize = PopSize / PopTargetSize;
		PopupBackBlack();
		// Centres the background horizontally and vertically about y 338 at the current size.
		float startX = (Menu.WIDTH - PopupImg.si[0].wid * PopSize) / 2.0f;
		float startY = 338 - PopupImg.si[0].hei / 2 * PopSize;
		im.DrawImgSSizeNotCenter(PopupImg, 0, startX, startY, PopSize);

		fm.SetFont(2, 30, 234, 209, 44, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.602"), startX + 356 * fSize, startY + 42 * fSize, 20, -1, fSize, fSize);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.603"), startX + 790 * fSize, startY + 42 * fSize, 20, -1, fSize, fSize);
                    
                    // two columns of three reward images
                    for(int i = 0;i < 6;i++) {
                        // i / 3 picks the column and i % 3 the row. For example, i = 4 is column
                        // 1, row 1: 275 right and 109 down from the first image.
                        float posX = startX + 97 * fSize + 275 * fSize * (i / 3);
                        float posY = startY + 70 * fSize + 109 * fSize * (i % 3);
                        im.DrawImgSSizeNotCenter(ThiefLeagueReward, i, posX, posY, fSize);
                    }
                    
                    float posX = startX + 677 * fSize;
                    // Images 6 to 10 form a third column, so ThiefLeagueReward must hold at least
                    // 11 images.
                    for(int i = 0;i < 5;i++) {
                        float posY = startY + 70 * fSize + 66 * fSize * i;
                        im.DrawImgSSizeNotCenter(ThiefLeagueReward, 6 + i, posX, posY, fSize);
                    }

		fm.SetFont(2, 17, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.604"), Menu.WIDTH / 2, startY + 413 * fSize, 20, 0, fSize, fSize);

		// PopMode 0 draws the buttons as plain images at scaled positions. Otherwise DrawButton
		// registers them with their ids, using offsets not multiplied by fSize.
		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, startX - 7 * fSize, startY + 386 * fSize, fSize);
		} else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, startX - 7, startY + 386, 20050, 0);
		}
	}

  
//------------------------- Season Event -----------------------------------------------
	private void DrawSeasonEvent() {
		float fSize = PopSize / PopTargetSize;
		PopupBackBlack();
		float startX = (Menu.WIDTH - EventImg.si[0].wid * PopSize) / 2.0f;
		float startY = 338 - EventImg.si[0].hei / 2 * PopSize;
                // optional image 5 shifts the whole layout by its size
                float offsetX = 0;
                float offsetY = 0;
                // count > 5 keeps the si[5] lookup in range. An image 1 px or smaller in either
                // direction leaves the layout unshifted.
                if(EventImg.count > 5 && EventImg.si[5].wid > 1 && EventImg.si[5].hei > 1) {
                    offsetX = EventImg.si[5].wid;
                    offsetY = EventImg.si[5].hei;
                }
		im.DrawImgSSizeNotCenter(EventImg, 0, startX, startY, PopSize);
                    
                fm.SetFont(2, 26, 255, 255, 255, 255);
                fm.SetStrokeColor(0, 0, 0, 255);
		String strLevel = GameMain.mydata.eventNowCount + Messages.getString("Popup.605");
		fm.DrawStrSize(strLevel, startX + (offsetX + 190) * fSize, startY + (offsetY + 69) * fSize, 20, -2, fSize, fSize);
                
                // gauge filled from the bottom, full at 200
                float px = startX + (offsetX + 885) * fSize;
                // The cast makes the product a float before dividing, so nothing is truncated. For
                // example, a 300 px gauge with eventTotalCount 50 gives 75 px, and 250 would give
                // 375, which is clamped to 300.
                float scale = (float)EventImg.si[3].hei * GameMain.mydata.eventTotalCount / 200;
                float height = scale > EventImg.si[3].hei ? EventImg.si[3].hei : scale;
                float py = startY + (offsetY + 147 + EventImg.si[3].hei - height) * fSize;
                float sx = EventImg.si[3].wid * fSize;
                float sy = height * fSize;
                // Only the bottom height rows of image 3 are sampled, and py moves down by the
                // same amount. The bar's bottom stays at 147 + hei while its top rises.
                im.DrawImgS(EventImg, 3, px, py, 0, EventImg.si[3].hei - height, EventImg.si[3].wid, height, sx, sy);
                
                // Image 4 marks the next milestone (50, 100 or 200). It is placed at that
                // milestone's height, 26 px above the bar top there. These thresholds must match
                // the ones in the info string below.
                if(GameMain.mydata.eventTotalCount < 50) {
                    int percent = 50;
                    float height2 = (float)EventImg.si[3].hei * percent / 200;
                    py = startY + (offsetY + 121 + EventImg.si[3].hei - height2) * fSize;
                    im.DrawImgSSizeNotCenter(EventImg, 4, px, py, fSize);
                    
                    fm.SetFont(2, 16, 255, 255, 255, 255);
                    fm.SetStrokeColor(0, 0, 0, 255);
                    fm.DrawStrSize(Messages.getString("Popup.606"), px + 65 * fSize, py + 47 * fSize, 20, -2, fSize, fSize);
                } else if(GameMain.mydata.eventTotalCount < 100) {
                    int percent = 100;
                    float height_2 = (float)EventImg.si[3].hei * percent / 200;
                    py = startY + (offsetY + 121 + EventImg.si[3].hei - height_2) * fSize;
                    im.DrawImgSSizeNotCenter(EventImg, 4, px, py, fSize);
                    
                    fm.SetFont(2, 16, 255, 255, 255, 255);
                    fm.SetStrokeColor(0, 0, 0, 255);
                    fm.DrawStrSize(Messages.getString("Popup.607"), px + 65 * fSize, py + 47 * fSize, 20, -2, fSize, fSize);
                } else if(GameMain.mydata.eventTotalCount < 200) {
                    int percent = 200;
                    float height_3 = (float)EventImg.si[3].hei * percent / 200;
                    py = startY + (offsetY + 121 + EventImg.si[3].hei - height_3) * fSize;
                    im.DrawImgSSizeNotCenter(EventImg, 4, px, py, fSize);
                    
                    fm.SetFont(2, 16, 255, 255, 255, 255);
                    fm.SetStrokeColor(0, 0, 0, 255);
                    fm.DrawStrSize(Messages.getString("Popup.608"), px + 65 * fSize, py + 47 * fSize, 20, -2, fSize, fSize);
                } else {
                    // Additive blending is used for the completed glow. The next line restores
                    // premultiplied-alpha blending, which later draws rely on.
                    GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
                    im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 188, startX + (offsetX + 855) * fSize, startY + (offsetY + 42) * fSize, fSize);
                    GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
                }
                
		fm.SetFont(2, 16, 255, 255, 255, 255);
		fm.SetStrokeColor(35, 12, 0, 255);
                String info = GameMain.mydata.eventTotalCount < 50 ? GameMain.mydata.eventTotalCount + Messages.getString("Popup.609") : GameMain.mydata.eventTotalCount < 100 ? GameMain.mydata.eventTotalCount + Messages.getString("Popup.610") : GameMain.mydata.eventTotalCount < 200 ? GameMain.mydata.eventTotalCount + Messages.getString("Popup.611") : Messages.getString("Popup.612");
		fm.DrawStrSize(info, startX + (offsetX + 898) * fSize, startY + (offsetY + 405) * fSize, 20, -2, fSize, fSize);

		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, startX + (offsetX - 7) * fSize, startY + (offsetY + 386) * fSize, fSize);
                        im.DrawImgSSizeNotCenter(EventImg, 1, startX + (offsetX + 246) * fSize, startY + (offsetY + 272) * fSize, fSize);
                        im.DrawImgSSizeNotCenter(EventImg, 2, startX + (offsetX + 649) * fSize, startY + (offsetY + 272) * fSize, fSize);
		} else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, startX + (offsetX - 7), startY + (offsetY + 386), 20050, 0);
                        menu.mUI.DrawButton(EventImg, 1, startX + (offsetX + 246), startY + (offsetY + 272), 20600, 0);
                        menu.mUI.DrawButton(EventImg, 2, startX + (offsetX + 649), startY + (offsetY + 272), 20601, 0);
		}
        }


//------------------------- General Remake -----------------------------------------------
	private void DrawGeneralRemake() {
		float fSize = PopSize / PopTargetSize;
		// Choice must be a valid index into gInven. The entry is used only for the price, looked
		// up by gi.Num / 1000.
		GeneralInven gi = GameMain.mydata.gInven.get(Choice);
		PopupBackBlack();
		float startX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2.0f;
		float startY = 338 - (GameMain.CommonImg.si[1].hei / 2) * PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, startX, startY, PopSize);
                
		im.DrawImgSRotateCenterSize(MenuUI.MenuImg, 97, startX - 147 * fSize + 357 * fSize, startY + 226 * fSize, MenuUI.MenuImg.si[97].wid / 2, MenuUI.MenuImg.si[97].hei / 2, PopAngle, fSize);
                im.DrawFXGDirScale(menu.mUI.GeneralFXG[0][3], Menu.WIDTH / 2 - 147 * fSize, startY + 300 * fSize, 0.65f * fSize, menu.mUI.GeneralFxgData[0][3][7]);                
                
                fm.SetFont(1, 44, 255, 195, 59, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.613"), Menu.WIDTH / 2, startY + 51 * fSize, 20, -2, fSize, fSize);
                
		fm.SetFont(2, 19, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
                int tempRemakeGrade = remake_grade;
		// The format receives the current grade and the one above it.
		String s = String.format(Messages.getString("Popup.614"), tempRemakeGrade, tempRemakeGrade +1);
		fm.DrawStrSize(s, Menu.WIDTH / 2, startY + 97 * fSize, 20, -1, fSize, fSize);
		
                fm.SetFont(2, 19, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
                String s_newMaxGrade = String.format(Messages.getString("Popup.616"), (tempRemakeGrade -2));
		fm.DrawStrSize(s_newMaxGrade, Menu.WIDTH / 2, startY + 117 * fSize, 20, -1, fSize, fSize);

		String strPrice = Utils.GetMoneyNumber(PRICE.GENERAL_REMAKE_PRICE[gi.Num / 1000]);
		fm.SetFont(1, 30, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		im.DrawImgSSizeNotCenter(menu.mUI.MenuImg_Global, 58, startX + 384*fSize, startY + 130*fSize, fSize, fSize);
                
		// Each entry plus remake_star is a general number. The thousands select the GData row and
		// the grade mark, and the remainder selects the general within that row.
		ArrayList<Integer> pieceList = MenuInfo.Grade_GeneralList.get(tempRemakeGrade);
		for(int i = 0; i < pieceList.size(); i++) {
                    int gNum = pieceList.get(i) + remake_star;
                    GeneralData data = GameMain.GData[gNum / 1000][gNum % 1000];
                    // Icon sheets hold 28 generals with 6 frames each, and FDANum picks the frame.
                    // For example, a remainder of 61 gives sheet 2, slot 5 and frame 30 + FDANum.
                    int iconSet = (gNum % 1000) / 28;
                    int num = ((gNum % 1000) - iconSet * 28) * 6 + data.FDANum;
                    
                    int MenuX = (int) (GameMain.GeneralIcon[iconSet].si[num].wid * 0.6f);
                    int MenuY = (int) (GameMain.GeneralIcon[iconSet].si[num].hei * 0.6f);

                    // Columns run leftwards from x 569, three per row, and rows step down by the
                    // icon height. For example, i = 4 sits at 569 - MenuX, one row down. Icons are
                    // shown at 0.6 of their size.
                    float tx = 569 + i % 3 * -MenuX;
                    float ty = 152 + MenuY * (i / 3);
                    im.DrawImgS(GameMain.GeneralIcon[iconSet], num, startX + tx * fSize, startY + ty * fSize, MenuX * fSize, MenuY * fSize);

                    tx += 1;
                    ty += 1;
                    // The grade mark scale works out to about 0.451 of fSize.
                    float HalfGradePower = 0.82f * fSize;
                    float GradePower = HalfGradePower * 0.55f;
                    im.DrawImgSSizeNotCenter(GameMain.GradeMark, gNum / 1000, startX + tx * fSize, startY + ty * fSize, GradePower, GradePower);
                    if (data.NameType == 0) {
                        fm.SetFont(2, 25, 255, 255, 255, 255);
                        fm.SetStrokeColor(0, 0, 0, 255);
                        fm.DrawStrSize(data.Name, startX + (tx + 42.2f) * fSize, startY + (ty + 72.8f) * fSize, 20, -2, fSize * 0.6f, fSize * 0.6f);
                    } else {
                        fm.SetFont(2, 25, 255, 255, 255, 255);
                        fm.SetStrokeColor(0, 0, 0, 255);
                        fm.DrawStrSize(data.Name, startX + (tx + 44.6f) * fSize, startY + (ty + 72.8f) * fSize, 20, -2, fSize * 0.6f, fSize * 0.6f);
                        // Places mark 71 just left of the name. 55 is the name's centre in
                        // unscaled icon units, and the 0.6 matches the icon scale.
                        float harf = FontManager.GetStrWidth_NoneCheck(data.Name, -2) / 2;
                        float posx = startX + (tx - 1 + (55 - harf) * 0.6f) * fSize;
                        float posy = startY + (ty + 63.2f) * fSize;
                        float markSize = 0.7f * fSize * 0.6f;
                        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 71, posx, posy, markSize, markSize);
                    }
		}
		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, startX - 7 * fSize, startY + 392 * fSize, fSize);
                        im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 118, startX + 230 * fSize, startY + 350 * fSize, fSize);
			// The coin (42 px), a 6 px gap and the text are centred as one block on x 395. The
			// text starts 48 px after the coin.
			float startPriceX = startX + (395 - (FontManager.GetStrWidth(strPrice, -1) + 42 + 6) / 2) * fSize;
			im.DrawImgS(GameMain.CommonImg, 38, startPriceX, startY + 358 * fSize, 42 * fSize, 43 * fSize);
			fm.DrawStrSize(strPrice, startPriceX + 48 * fSize, startY + 364 * fSize, 0, -2, fSize, fSize);
		} else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, startX - 7, startY + 392, 20050, 0);
                        if (GeneralRemakeFrame == -100) {
                            menu.mUI.DrawButton(MenuUI.MenuImg2, 118, startX + 230, startY + 350, 20700, 0);
                            
                            // price centred on the button just drawn
                            float sectorWidth = FontManager.GetStrWidth(strPrice, -1) + 42 + 6;
                            // btx, bty and btsize are read after DrawButton, so the price follows
                            // the button's current position and size.
                            float sectorStart = menu.mUI.btx + (165 - sectorWidth / 2) * menu.mUI.btsize;
                            im.DrawImgS(GameMain.CommonImg, 38, sectorStart, menu.mUI.bty + 8 * menu.mUI.btsize, 42 * menu.mUI.btsize, 43 * menu.mUI.btsize);
                            float strPriceX = sectorStart + 48 * menu.mUI.btsize;
                            fm.DrawStrSize(strPrice, strPriceX, menu.mUI.bty + 14 * menu.mUI.btsize, 0, -2, menu.mUI.btsize, menu.mUI.btsize);
                         }
		}	

		// Drawn last so the effect covers the whole popup.
		if (GeneralRemakeFrame >= 0) {
			im.DrawFXG(General_Remake_Effect, 0, 0, GeneralRemakeFrame);
		}
	}

        
//------------------------- General Remake NEW -----------------------------------------------
        private void DrawGeneralRemakeNew() {
		float fSize = PopSize / PopTargetSize;
		GeneralInven gi = GameMain.mydata.gInven.get(Choice);
		PopupBackBlack();
		float startX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2.0f;
		float startY = 338 - (GameMain.CommonImg.si[1].hei / 2) * PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, startX, startY, PopSize);
                
		im.DrawImgSRotateCenterSize(MenuUI.MenuImg, 97, startX + 357 * fSize, startY + 226 * fSize, MenuUI.MenuImg.si[97].wid / 2, MenuUI.MenuImg.si[97].hei / 2, PopAngle, fSize);
                
                fm.SetFont(1, 44, 255, 195, 59, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.778"), Menu.WIDTH / 2, startY + 51 * fSize, 20, -4, fSize, fSize);
                
		fm.SetFont(2, 19, 255, 251, 184, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		String s = Messages.getString("Popup.779");
		fm.DrawStrSize(s, Menu.WIDTH / 2, startY + 85 * fSize, 20, -2, fSize, fSize);
                
                fm.SetFont(2, 19, 255, 251, 184, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		String s2 = Messages.getString("Popup.780");
		fm.DrawStrSize(s2, Menu.WIDTH / 2, startY + 107 * fSize, 20, -2, fSize, fSize);

		String strPrice = Utils.GetMoneyNumber(PRICE.GENERAL_REMAKE_PRICE[gi.Num / 1000]);
                
		fm.SetFont(1, 30, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
                if (PopMode == 0) {
                        im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, startX - 7 * fSize, startY + 392 * fSize, fSize);
                        im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 118, startX + 230 * fSize, startY + 339 * fSize, fSize);
			float startPriceX = startX + (395 - (FontManager.GetStrWidth(strPrice, -1) + 42 + 6) / 2) * fSize;
			im.DrawImgS(GameMain.CommonImg, 38, startPriceX, startY + 347 * fSize, 42 * fSize, 43 * fSize);
			fm.DrawStrSize(strPrice, startPriceX + 48 * fSize, startY + 353 * fSize, 0, -2, fSize, fSize);
                        
                        im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, 216, startX + 59 * fSize, startY + 100 * fSize, fSize);
                        im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, 217, startX + 412 * fSize, startY + 100 * fSize, fSize);
                        // In PopMode 0 the frame always sits over the first option, at three times
                        // the scale.
                        im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, 218, startX + 59 * fSize, startY + 100 * fSize, fSize * 3);
                } else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, startX - 7, startY + 392, 20050, 0);
                        menu.mUI.DrawButton(MenuUI.GuildMenuImg, 216, startX + 59, startY + 100, 20701, 0);
                        menu.mUI.DrawButton(MenuUI.GuildMenuImg, 217, startX + 412, startY + 100, 20702, 0);
                        // selection frame over the chosen option
                        float posX;
                        // Any other GeneralRemakeChoice puts the frame at the popup's left edge.
                        switch(MenuUI.GeneralRemakeChoice) {
                            case 0:
                                posX = startX + 59;
                                break;
                            case 1:
                                posX = startX + 412;
                                break;
                            default :
                                posX = startX;
                        }
                        im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, 218, posX * fSize, startY + 100 * fSize, fSize * 3);
                        
                        if (GeneralRemakeFrame == -100) {
                            menu.mUI.DrawButton(MenuUI.MenuImg2, 118, startX + 230, startY + 350, 20703, 0);
                            
                            // This is the same coin-and-price centring as above, 165 units into
                            // the button. It must follow the DrawButton call that sets btx, bty
                            // and btsize.
                            float sectorWidth = FontManager.GetStrWidth(strPrice, -1) + 42 + 6;
                            float sectorStart = menu.mUI.btx + (165 - sectorWidth / 2) * menu.mUI.btsize;
                            im.DrawImgS(GameMain.CommonImg, 38, sectorStart, menu.mUI.bty + 8 * menu.mUI.btsize, 42 * menu.mUI.btsize, 43 * menu.mUI.btsize);
                            float strPriceX = sectorStart + 48 * menu.mUI.btsize;
                            fm.DrawStrSize(strPrice, strPriceX, menu.mUI.bty + 14 * menu.mUI.btsize, 0, -2, menu.mUI.btsize, menu.mUI.btsize);
                         }
		}	

		if (GeneralRemakeFrame >= 0) {
			im.DrawFXG(General_Remake_Effect, 0, 0, GeneralRemakeFrame);
		}
	}

	/**
	 * Draws the modal popups. Each one first dims the screen with PopupBackBlack, then draws its panel
	 * on top.
	 */

	
	private void DrawDailyRandomBox() {				// Daily 랜덤박스
		PopupBackBlack();
		
		im.DrawImgS(DailyImg, 0, 242, 179);

		menu.mUI.DrawButton(DailyImg, 1, 748, 469, 20310, 0);					// 확인
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, 220, 505, 20050, 0);		// 취지버튼
	}

	
	private void Draw1000Store() {		
		int bx = 0, by = 0, bti = 0;
		float bs = 0;
		float bright = 0;
		
		bx = (Menu.WIDTH-store1000_Img.si[0].wid)/2;
		by = (Menu.HEIGHT-store1000_Img.si[0].hei)/2;
		// Splits the popup width plus 60 into ABLE_1000SHOP+1 equal steps. For example, 900 wide
		// with 3 slots gives 240.
		bright = (store1000_Img.si[0].wid+60)/(VER_CONFIG.ABLE_1000SHOP+1);
		// The first slot sits one step in, moved left by half the button width and 30 px.
		bs = -store1000_Img.si[6].wid/2;
		bs = bs-30;
		bs = bs + bright;

		PopupBackBlack();
		
		im.DrawImgS(store1000_Img, 0, bx, by);

		for(bti=0; bti<VER_CONFIG.ABLE_1000SHOP; ++bti) {														
			// The same button id is used in both states. A nonzero flag adds overlay frame 5 and
			// swaps to frame 7.
			if(GameMain.check_store_1000[bti]==0) {
				menu.mUI.DrawButton(store1000_Img, 6, bti*bright+(bx+bs), (float)(by+268), bti + 20350, 0);
			} else {
				im.DrawImgS(store1000_Img, 5, bs+bx + (bti*bright)-10, 142+by); 
				menu.mUI.DrawButton(store1000_Img, 7, bs+bx + (bti*bright), by+268, bti + 20350, 0);
			}
		}
		
		menu.mUI.DrawButton(store1000_Img, 8, -40+bx, 325+by, 20079, 0);	// 닫기
	}

	private void DrawGuildWarFindGroup() {
		int x, y, t;
		int bx, by, i, hi;
		float gx, gy;
		float h;
		
		PopupBackBlack();
		
		bx = (Menu.WIDTH-PopupImg.si[0].wid)/2;
		by = 338-PopupImg.si[0].hei/2;
		
		im.DrawImgS(PopupImg, 0, bx, by);
		
		im.DrawImgS(WarFindGroup, 3, bx+429, by+18);
		
		// 그룹 구분
		im.SetClip(bx+37, by+79, 910, 300);
		
		fm.isUseSave = true;
		for(i=0; i<GameMain.MAX_WAR_GROUP; i++) {
			// Four columns 227 px apart and rows 65 px apart, shifted up by the scroll offset. For
			// example, i=5 gives column 1, row 1, so gx=272 and gy=152-scroll.
			gx = (i%4)*227+45;
			gy = (i/4)*65+87-groupScroll[0];
			hi = 76;
			
			// Skips cells wholly outside the clip band 79..379, allowing an 8 px margin. hi is the
			// cell height.
			if(gy-8>379 || gy+hi+8<79) 
				continue;

			menu.mUI.DrawButton(WarFindGroup, 0, bx+gx, by+gy, i + 363000, 1);
			fm.SetFont(1, 33, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			String str = String.format(Messages.getString("Popup.617"), (i+1)); //$NON-NLS-1$
			// The label is centred using btx/bty/btw/bth/btsize, which the DrawButton just above
			// has set. Keep this call after that DrawButton.
			fm.DrawStrSize(str, menu.mUI.btx + menu.mUI.btw/2f, 
												menu.mUI.bty + menu.mUI.bth/2f, 20, -4, menu.mUI.btsize, menu.mUI.btsize);
			
			// The own-group marker is drawn only when guildIdx is above 0.
			if(GameMain.myGuild.guildIdx>0 && GameMain.myGuild.warGroup == i) {
				im.DrawImgSSizeNotCenter(WarFindGroup, 1, menu.mUI.btx+menu.mUI.btsize*17, menu.mUI.bty+menu.mUI.btsize*8, menu.mUI.btsize);
			}
			if (Choice == i) {
				// Additive blending (ONE, ONE) makes the selection glow brighten what lies beneath
				// it. It must be reset right after the glow is drawn.
				GLES11.glBlendFunc(1, 1);
				im.DrawImgSSizeNotCenter(WarFindGroup, 2, menu.mUI.btx-menu.mUI.btsize*8, menu.mUI.bty-menu.mUI.btsize*8, menu.mUI.btsize*2);
				// Restores the blend to (ONE, ONE_MINUS_SRC_ALPHA). Without this, every later draw
				// in the frame would stay additive.
				GLES11.glBlendFunc(1, 0x0303);
			}
		}
		fm.isUseSave = false;
		im.FreeClip();
		
		if (groupScroll[1]>0) {
			// y is set here and reused for the thumb below.
			im.DrawImgS(MenuUI.MenuImg, 64, y = 968+bx, by+92, MenuUI.MenuImg.si[64].wid, 284);
			h = 284-MenuUI.MenuImg.si[65].hei;
			// Maps the scroll offset onto the free track length. With a thumb 44 high and scroll
			// 50 of 100, h = 240*0.5 = 120. groupScroll[1] > 0 guards this division.
			h = h*groupScroll[0]/groupScroll[1];
			im.DrawImgS(MenuUI.MenuImg, 65, y, by+92+h);
		}
		
		fm.SetFont(2, 21, 255, 230, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		String str = String.format(Messages.getString("Popup.619"), (Choice + 1)); //$NON-NLS-1$
		// x and y are set inline. The next line is drawn 26 px lower.
		fm.DrawStr(str, x = 810+bx, y = 40+by, -2, 20);
		
		fm.SetFont(2, 21, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// Each group covers 32 entries. Choice 2 shows 65-96.
		t = Choice*32;
		str = String.format(Messages.getString("Popup.621"), (t + 1), t+32); //$NON-NLS-1$
		fm.DrawStr(str, x, y+=26, -2, 20);
		
		menu.mUI.DrawButton(WarFindGroup, 4, bx+762, by+381, 20800, 0);
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, -7+bx, 386+by, 20050, 0);
	}

	
	private void DrawGuildWarLineInfo() {
		int stx, sty, x2, y2, i;
		float p;
		WarMatch match;

		PopupBackBlack();
		
		// Uses myMatch when it refers to the same match as findMatch. Otherwise it uses findMatch.
		if(WarMatch.isSameMatch(MenuUI.myMatch, MenuUI.findMatch)) match = MenuUI.myMatch;
		else match = MenuUI.findMatch;
		
		stx = (Menu.WIDTH-PopupImg.si[0].wid)/2;
		sty = 338-PopupImg.si[0].hei/2;
		
		im.DrawImgS(PopupImg, 0, stx, sty);
		
		// The title frame is Choice+5, so each line has its own title image.
		im.DrawImgS(WarLineInfo, Choice+5, stx+455, sty+21);
		
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		String str = String.format(Messages.getString("Popup.623"), match.guildRank[0], match.guildName[0]); //$NON-NLS-1$
		fm.DrawStr(str, stx+152, sty+62, -2, 20);
		
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// Index 0 is drawn on the left side and index 1 on the right.
		str = String.format(Messages.getString("Popup.624"), match.lineAttackCount[0][Choice]); //$NON-NLS-1$
		fm.DrawStr(str, stx+152, sty+91, -2, 20);
		
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		str = String.format(Messages.getString("Popup.626"), match.lineAttackDamage[0][Choice]); //$NON-NLS-1$
		fm.DrawStr(str, stx+152, sty+114, -2, 20);
		
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		str = String.format(Messages.getString("Popup.627"), match.guildRank[1], match.guildName[1]); //$NON-NLS-1$
		fm.DrawStr(str, stx+873, sty+62, -2, 20);
		
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		str = String.format(Messages.getString("Popup.628"), match.lineAttackCount[1][Choice]); //$NON-NLS-1$
		fm.DrawStr(str, stx+873, sty+91, -2, 20);
		
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		str = String.format(Messages.getString("Popup.630"), match.lineAttackDamage[1][Choice]); //$NON-NLS-1$
		fm.DrawStr(str, stx+873, sty+114, -2, 20);
		
		// 체력바
		im.DrawImgS(WarLineInfo, 0, stx+246, sty+103);
		float width = 0;
		// The float cast keeps the division from truncating to zero. The bar is full at twice
		// War_CastleDefaultHP, so HP equal to the default HP fills half of it.
		width = (float)match.HP[Choice] / (GameMain.War_CastleDefaultHP*2);
		width = WarLineInfo.si[1].wid * width;
		im.DrawImgS(WarLineInfo, 1, stx+252, sty+109, 0, 0, width, WarLineInfo.si[1].hei, width, WarLineInfo.si[1].hei);
		// The end glow is drawn only while linePersent[..][1] is below 10000. In matchState 1 its
		// scale is randomised every frame, so it flickers.
		if(match.linePersent[Choice][1]<10000) {
			GLES11.glBlendFunc(1, 1);
			if (match.matchState == 1) {
				im.DrawImgSSizeCenter(WarLineInfo, 14, stx+252+width, sty+117, 0.7f+(float)Utils.rand(15)*0.01f, 1.1f+(float)Utils.rand(30)*0.01f);
			}
			else {
				im.DrawImgSSizeCenter(WarLineInfo, 14, stx+252+width, sty+117, 0.7f, 1.1f);
			}
			GLES11.glBlendFunc(1, 0x0303);
		}
		// Only values 0 and 1 of linePersent[..][0] draw the marker (frame 12 or 13) and the
		// progress text. Any larger value shows the Popup.638 message instead.
		if (match.linePersent[Choice][0] < 2) {
			float bx = stx + 252 + width - WarLineInfo.si[13].wid/2;
			im.DrawImgS(WarLineInfo, match.linePersent[Choice][0] + 12, bx, sty + 77);
			fm.SetFont(2, 13, 255, 255, 255, 255);
			if (match.linePersent[Choice][0] == 1) {
				fm.SetStrokeColor(3, 0, 116, 255);
			}
			else {
				fm.SetStrokeColor(151, 20, 0, 255);
			}
			str = WarMatch.GetPersentStr(match.linePersent[Choice][1])+Messages.getString("Popup.631"); //$NON-NLS-1$
			fm.DrawStr(str, bx + WarLineInfo.si[13].wid/2 + 1, sty + 92, -1, 20);
			
			fm.SetFont(2, 16, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			if (match.linePersent[Choice][1] == 10000) {
				if (match.linePersent[Choice][0] == 1) {
					str = Messages.getString("Popup.632"); //$NON-NLS-1$
				}
				else {
					str = Messages.getString("Popup.633"); //$NON-NLS-1$
				}
			}
			else {
				if (match.linePersent[Choice][0] == 1) {
					str = String.format(Messages.getString("Popup.634"), str); //$NON-NLS-1$
				}
				else {
					str = String.format(Messages.getString("Popup.636"), str); //$NON-NLS-1$
				}
			}
			fm.DrawStr(str, stx+512, sty+407, -2, 20);
		}
		else {
			fm.SetFont(2, 16, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			str = Messages.getString("Popup.638"); //$NON-NLS-1$
			fm.DrawStr(str, stx+512, sty+407, -2, 20);
		}
		
		// 내정보
		WarMatchUser user;
		
		fm.SetFont(2, 15, 243, 224, 166, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.639"), stx+420, sty+154, -1, 20); //$NON-NLS-1$
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.640"), stx+276, sty+154, -1, 20); //$NON-NLS-1$
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.641"), stx+131, sty+154, -1, 20); //$NON-NLS-1$
		
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.642"), stx+599, sty+154, -1, 20); //$NON-NLS-1$
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.643"), stx+744, sty+154, -1, 20); //$NON-NLS-1$
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.644"), stx+889, sty+154, -1, 20); //$NON-NLS-1$
		
		final int ADD_Y = 45;
		i = 0;
		// Five slots per side. Empty slots are skipped but keep their row, so gaps remain where
		// they are.
		while(i<5) {
			user = match.user[0][Choice][i];
			
			if(user.isInsert) {
				x2 = stx+67;
				y2 = 165+sty+i*ADD_Y;
				
				im.DrawImgS(WarLineInfo, 2, x2, y2);
				p = (float)user.totalDamage/match.lineAttackMax[0][Choice];
				width = WarLineInfo.si[4].wid *p;

				im.DrawImgS(WarLineInfo, 4, x2+5, y2+5, 0, 0, width, WarLineInfo.si[4].hei, width, WarLineInfo.si[4].hei);
				
				fm.SetFont(2, 20, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				str = user.totalDamage+Messages.getString("Popup.645"); //$NON-NLS-1$
				fm.DrawStr(str, 420+stx, y2+23, -2, 20);
				fm.SetStrokeColor(0, 0, 0, 255);
				str = user.attackCount+Messages.getString("Popup.646"); //$NON-NLS-1$
				fm.DrawStr(str, 276+stx, y2+23, -2, 20);
				fm.SetFont(2, 15, 243, 244, 166, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				str = user.nickName+Messages.getString("Popup.647"); //$NON-NLS-1$
				fm.DrawStr(str, 131+stx, y2+23, -2, 20);
				
				im.DrawImgS(menu.mUI.PVPTierImg, user.tier, x2-34, y2+3, 38, 33);
			}
			
			user = match.user[1][Choice][i];
			
			if(user.isInsert) {
				x2 = stx+534;
				y2 = 165+sty+i*ADD_Y;
				
				im.DrawImgS(WarLineInfo, 2, x2, y2);
				p = (float)user.totalDamage/match.lineAttackMax[1][Choice];
				width = WarLineInfo.si[3].wid *p;

				// The right-side bar is mirrored. It takes the rightmost width pixels of frame 3
				// and places them flush right. For example, with wid 300 and width 120, the source
				// x is 180 and the draw x is x2+5+180.
				im.DrawImgS(WarLineInfo, 3, x2+5+(WarLineInfo.si[3].wid-width), y2+5, WarLineInfo.si[3].wid-width, 0, width, WarLineInfo.si[3].hei, width, WarLineInfo.si[3].hei);
				
				fm.SetFont(2, 20, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				str = user.totalDamage+Messages.getString("Popup.648"); //$NON-NLS-1$
				fm.DrawStr(str, 599+stx, y2+23, -2, 20);
				fm.SetStrokeColor(0, 0, 0, 255);
				str = user.attackCount+Messages.getString("Popup.649"); //$NON-NLS-1$
				fm.DrawStr(str, 744+stx, y2+23, -2, 20);
				fm.SetFont(2, 15, 243, 244, 166, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				str = user.nickName+Messages.getString("Popup.650"); //$NON-NLS-1$
				fm.DrawStr(str, 889+stx, y2+23, -2, 20);

				im.DrawImgS(menu.mUI.PVPTierImg, user.tier, x2+WarLineInfo.si[2].wid-3, y2+3, 38, 33);
			}
			
			i++;
		}

		menu.mUI.DrawButton(MenuUI.MenuImg, 0, stx-64, sty+201, 20810, 2);
		menu.mUI.DrawButton(MenuUI.MenuImg, 61, stx+983, sty+210, 20811, 3);
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, -7+stx, 386+sty, 20050, 0);
	}

	
	private void DrawWarAttackDrop() {
		// s is the current size relative to the target size. It scales all text offsets and sizes.
		float s = PopSize/PopTargetSize;
		float bx = 0, by = 0;
		
		PopupBackBlack();

		bx = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*PopSize)/2;
		by = 338-GameMain.CommonImg.si[1].hei/2*PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, bx, by, PopSize);
		
		// Popup name
		fm.SetFont(1, 49, 255, 246, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.651"), Menu.WIDTH/2, by+55*s, 20, -4, s, s); //$NON-NLS-1$
		
		fm.SetFont(2, 20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.652"), Menu.WIDTH/2, by+170*s, 20, -2, s, s); //$NON-NLS-1$
		
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// In mode 0 the two choices are drawn as plain images, not buttons. In the other mode they
		// become buttons 20050 and 20074, with the labels centred on them.
		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, bx+44*s, by+271*s, s);
			fm.DrawStrSize(Messages.getString("Popup.653"), bx+168*s, by+304*s, 20, -2, s, s); //$NON-NLS-1$
			
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, bx+299*s, by+271*s, s);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.654"), bx+423*s, by+304*s, 20, -2, s, s); //$NON-NLS-1$

		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, 44+bx, 271+by, 20050, 0);
			fm.DrawStrSize(Messages.getString("Popup.655"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty + menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize); //$NON-NLS-1$
			menu.mUI.DrawButton(GameMain.CommonImg, 10, 299+bx, 271+by, 20074, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.656"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty + menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize); //$NON-NLS-1$
		}
	}

	/**
	 * Draws the modal popups (war result, war help, PvP help, relay event, new-user level up), each
	 * over a darkened backdrop, using the shared font manager and image processor.
	 */


	/**
	 * Renders the result of resultMatch, which must be set first because it is read without a null
	 * check.
	 */
	private void DrawWarResult(){
		
		
		WarMatch user = resultMatch;
		int lineCount = user.roundOfCount;
		int myRank = WarMatch.GetWinCount(lineCount) ;
		PopupBackBlack();
		
		if(user.myCamp == user.whoWin){
			im.DrawImgS(WarResult, 0, 141f, 101f, 916f, 468f);
		}
		else{
			im.DrawImgS(WarResult, 1, 141f, 101f, 916f, 468f);
		}
		im.DrawImgS(WarResult, 2, 208f, 94f);
		im.DrawImgSHir(WarResult, 2, 208f, 563f);
		
		// GetWinCount's result is offset by 6 to pick the rank sprite, so it must stay within the
		// sprites that follow index 6.
		im.DrawImgS(WarResult, myRank+6, 471f, 121f);
		
		if(user.myCamp == user.whoWin){
			im.DrawImgS(WarResult, 11, 608f, 120f);
		}
		else{
			im.DrawImgS(WarResult, 12, 608f, 120f);
		}
		
		im.DrawImgS(WarResult, 16, 238f, 208f);
		// Fills the HP bar as a fraction of 14 times the default castle HP; for example, totalHP
		// equal to 7 default castles gives 0.5 and a half-width bar.
		float size = (float)user.totalHP / (GameMain.War_CastleDefaultHP*14);
		float size2 = WarResult.si[17].wid * size;
		im.DrawImgS(WarResult, 17, 238f + 5f, 211f, 
				0, 0, 
				size2, WarResult.si[17].hei, 
				size2, WarResult.si[17].hei);
		
		if(user.totalPersent[1] < 10000){
			// The marker glow is drawn additively, and the blend mode is then restored so later
			// sprites are not brightened.
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			im.DrawImgSSizeCenter(WarResult, 13, 238f + 5f + size2, 230f, 1f, 1f);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		// Only values 0 and 1 pick a marker sprite (14 or 15); 2 or more skips the marker and its
		// text.
		if(user.totalPersent[0] < 2){
			// Centres the marker over the end of the HP bar.
			float xPos = 238f + 5f + size2 - WarResult.si[14].wid / 2;
			im.DrawImgS(WarResult, 14+user.totalPersent[0], xPos, 178f);
			
			fm.SetFont(2, 13, 255, 255, 255, 255);
			if(user.totalPersent[0] == 1){
				fm.SetStrokeColor(3, 0, 116, 255);
			}
			else{
				fm.SetStrokeColor(151, 20, 0, 255);
			}
			String deeTmpStr = "";
			deeTmpStr += WarMatch.GetPersentStr(user.totalPersent[1])+Messages.getString("Popup.657");
			fm.DrawStr(deeTmpStr, xPos+WarResult.si[14].wid / 2+1, 193f, -1, 20);
			// Resets the font and stroke to the defaults that later draws expect.
			fm.SetFont(2, 16, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
		}
		
		
		//길드
		String guildName = "";
		// Both branches show guildRank[0] and guildName[0]; the camp only chooses the format
		// string.
		if(user.myCamp == 0){
			guildName = String.format(Messages.getString("Popup.658"), user.guildRank[0], user.guildName[0]);
		}
		else{
			guildName = String.format(Messages.getString("Popup.659"), user.guildRank[0], user.guildName[0]);
		}
		fm.SetFont(2, 18, 243, 224, 166, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(guildName, 288, 264, -2, 40);
		
		guildName = "";
		if(user.myCamp == 1){
			guildName = String.format(Messages.getString("Popup.660"), user.guildRank[1], user.guildName[1]);
		}
		else{
			guildName = String.format(Messages.getString("Popup.661"), user.guildRank[1], user.guildName[1]);
		}
		fm.SetFont(2, 18, 243, 224, 166, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(guildName, 913, 264, -2, 50);
		
		im.DrawImgS(WarResult, 3, 326, 283);
		im.DrawImgS(WarResult, 4, 497, 283);
		
		if(user.myCamp == 0){
			im.DrawImgS(WarResult, 5, 321, 278f);
		}
		else{
			im.DrawImgS(WarResult, 5, 492, 278f);
		}
		
		// Rows index WarCastleName, lineAttackCount and linePersent up to 6, so each needs at
		// least 7 entries.
		for(int i = 0; i < 7; i++){
			float yPos = 332 + i * 30f;
			
			if(i == user.myLine){
				fm.SetFont(2, 18, 255, 234, 0, 255);
			}
			else{
				fm.SetFont(2, 18, 243, 224, 166, 255);
			}			
			
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(Messages.getString(PopupInfo.WarCastleName[i]),
					243, yPos, -1, 0);
			
			
			if(i == user.myLine && user.myCamp == 0){
				fm.SetFont(2, 18, 255, 234, 0, 255);	
			}
			else{
				fm.SetFont(2, 18, 255, 255, 255, 255);
			}	
			
			fm.SetStrokeColor(0, 0, 0, 255);
			String deeTmpStr = "";
			deeTmpStr += String.format(Messages.getString("Popup.662"), user.lineAttackCount[0][i]);
			fm.DrawStr(deeTmpStr, 354, yPos + 11, -1, 20);
			
			if(i == user.myLine && user.myCamp == 1){
				fm.SetFont(2, 18, 255, 234, 0, 255);	
			}
			else{
				fm.SetFont(2, 18, 255, 255, 255, 255);
			}
			
			fm.SetStrokeColor(0, 0, 0, 255);
			deeTmpStr = "";
			deeTmpStr += String.format(Messages.getString("Popup.663"), user.lineAttackCount[1][i]);
			fm.DrawStr(deeTmpStr, 524, yPos + 11, -1, 20);
			
			deeTmpStr = "";
			// A value of 2 shows a fixed label instead of a percentage.
			if(user.linePersent[i][0] == 2){
				deeTmpStr = Messages.getString("Popup.664");
				fm.SetFont(2, 18, 243, 224, 166, 255);
			}
			else{
				deeTmpStr += WarMatch.GetPersentStr(user.linePersent[i][1])+Messages.getString("Popup.665");
				// (myCamp + 1) % 2 is the other camp, so lines it holds are drawn larger.
				if(user.linePersent[i][0] == (user.myCamp + 1) % 2){
					if(user.linePersent[i][0] == 0){
						fm.SetFont(2, 22, 255, 70, 70, 255);
					}
					else{
						fm.SetFont(2, 22, 70, 197, 255, 255);
					}
				}
				else{
					if(user.linePersent[i][0] == 0){
						fm.SetFont(2, 18, 255, 70, 70, 255);
					}
					else{
						fm.SetFont(2, 18, 70, 197, 255, 255);
					}
				}
			}
			
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(deeTmpStr, 439, yPos + 11, -1, 20);
		}
		
		
		fm.SetFont(2, 25, 243, 224, 166, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.666"), 748, 310, -2, 20);
		
		fm.SetFont(2, 38, 243, 224, 166, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.667"), 748, 353, -2, 20);
		
		String tmpStr = "";
		float yPos = 377;
		// The player's own camp total is drawn at size 38 and the opponent's at 27.
		if(user.myCamp == 0){
			tmpStr = "";
			tmpStr += String.format(Messages.getString("Popup.668"), user.totalAttackCount[0]);
			fm.SetFont(2, 38, 70, 179, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(tmpStr, 717, yPos, -4, 50);
			
			tmpStr = "";
			tmpStr += String.format(Messages.getString("Popup.669"), user.totalAttackCount[1]);
			fm.SetFont(2, 27, 255, 70, 70, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(tmpStr, 779, yPos-5, -2, 40);
		}
		else{
			tmpStr = "";
			tmpStr += String.format(Messages.getString("Popup.670"), user.totalAttackCount[0]);
			fm.SetFont(2, 27, 70, 179, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(tmpStr, 717, yPos-5, -2, 50);
			
			
			tmpStr = "";
			tmpStr += String.format(Messages.getString("Popup.671"), user.totalAttackCount[1]);
			fm.SetFont(2, 38, 255, 70, 70, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(tmpStr, 779, yPos, -4, 40);
		}
		
		
		fm.SetFont(2, 25, 243, 224, 166, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.672"), 748, 412, -2, 20);
		
		for(int i = 0; i < 3; i++){
			// Negative ranker codes are empty podium slots and are skipped.
			if(user.totalDamageRanker[i] >= 0){
				// ranker code packs camp (hundreds), line (tens) and slot (ones)
				WarMatchUser rankUser = user.user[user.totalDamageRanker[i]/100][(user.totalDamageRanker[i]%100)/10][user.totalDamageRanker[i] % 10];
				float tmpX = 0; 
				float tmpY = 0;
				tmpStr = "";
				tmpStr += (i+1)+Messages.getString("Popup.673")+rankUser.nickName;
				if(i == 0){
					if(rankUser.userIdx == GameMain.mydata.userIdx){
						fm.SetFont(2, 26, 255, 234, 0, 255);			
					}
					else{
						fm.SetFont(2, 26, 255, 255, 255, 255);			
					}
					tmpX = 590;
					tmpY = 437;
				}
				else{
					if(rankUser.userIdx == GameMain.mydata.userIdx){
						fm.SetFont(2, 21, 255, 234, 0, 255);				
					}
					else{
						fm.SetFont(2, 21, 255, 255, 255, 255);	
					}					
					if(i == 1){
						tmpX = 615;
						tmpY = 472;
					}
					else{
						tmpX = 615;
						tmpY = 504;								
					}
				}
				
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStr(tmpStr, tmpX, tmpY, -2, 0);
				
				tmpStr = "";
				tmpStr = Utils.GetMoneyNumber(rankUser.totalDamage);
				
				
				
				if(i == 0){
					// A ranker code above 100 gets the red colour; otherwise the damage is drawn
					// in blue.
					if(user.totalDamageRanker[i] > 100){
						fm.SetFont(2, 26, 255, 70, 70, 255);			
					}
					else{
						fm.SetFont(2, 26, 70, 197, 255, 255);			
					}
					tmpX = 915;
				}
				else{
					if(user.totalDamageRanker[i] > 100){
						fm.SetFont(2, 21, 255, 70, 70, 255);		
					}		
					else{
						fm.SetFont(2, 21, 70, 197, 255, 255);			
					}
					tmpX = 889;
				}
				
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStr(tmpStr, tmpX, tmpY, -3, 10);				
			}
		}
		
		menu.mUI.DrawButton(WarResult, 18, 475f, 585f, 20050, 0);
	}

	
	private void DrawWarHelp(){

		// The scale is read once so that the frame size and its centring use the same value.
		float SizeSave = PopSize;
		float TargetSizeSave = PopTargetSize;
		PopupBackBlack();
		
		// Centres the scaled frame horizontally and vertically around y = 338.
		float xPos = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SizeSave)/2;
		float yPos = 338 - (GameMain.CommonImg.si[1].hei/2) * SizeSave;

		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, 
				xPos, yPos, SizeSave);
		fm.SetFont(1, 45, 234, 209, 44, 255);	
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.674"), 
				xPos + 387, 
				yPos + 50, -4, 20);
		
		// Clips the scrolled content to its 666x340 area, and FreeClip must follow so the
		// scrollbar and buttons are not clipped.
		im.SetClip((int)xPos+40, (int)yPos+80, 666, 340);
		
		im.DrawImgS(WarHelp, 0, 
				40+xPos, 
				80+yPos-warhelpScroll[0]);
		
		im.FreeClip();
		
		// warhelpScroll[1] is the scroll range; a value of 0 means no scrollbar and prevents
		// division by zero in barY.
		if(warhelpScroll[1] > 0){
			im.DrawImgS(MenuUI.MenuImg, 64, 
					728+xPos, 
					94+yPos, 
					MenuUI.MenuImg.si[64].wid, 284);
			
			float cnt = 284 - MenuUI.MenuImg.si[65].hei;
			// Maps the scroll offset onto the 284 px track minus the thumb height, so a full
			// scroll puts the thumb at the bottom of the track.
			float barY = 94 + yPos + cnt * warhelpScroll[0] / warhelpScroll[1];
			
			im.DrawImgS(MenuUI.MenuImg, 65, 
					728+xPos, 
					barY);
		}
		
		// The detail link button is shown only when a URL is configured.
		if(!MenuInfo.CAFE_WAR_DETAIL_EXPLAN_URL.isEmpty()){
			menu.mUI.DrawButton(WarHelp, 1, xPos+584, yPos+34, 20820, 0);
		}
		
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, xPos-55, yPos+408, 20050, 0);
	}

	
	private void DrawPVPHelp(){

		float SizeSave = PopSize;
		float TargetSizeSave = PopTargetSize;
		PopupBackBlack();
		
		float xPos = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SizeSave)/2;
		float yPos = 338 - (GameMain.CommonImg.si[1].hei/2) * SizeSave;

		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, 
				xPos, yPos, SizeSave);
		fm.SetFont(1, 45, 234, 209, 44, 255);	
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.46"), 
				xPos + 387, 
				yPos + 50, -4, 20);
		
		im.SetClip((int)xPos+40, (int)yPos+80, 666, 340);
		
		im.DrawImgS(pvpHelp, 0, 
				40+xPos, 
				80+yPos-warhelpScroll[0]);
		
		im.FreeClip();
		
		if(warhelpScroll[1] > 0){
			im.DrawImgS(MenuUI.MenuImg, 64, 
					728+xPos, 
					94+yPos, 
					MenuUI.MenuImg.si[64].wid, 284);
			
			float cnt = 284 - MenuUI.MenuImg.si[65].hei;
			float barY = 94 + yPos + cnt * warhelpScroll[0] / warhelpScroll[1];
			
			im.DrawImgS(MenuUI.MenuImg, 65, 
					728+xPos, 
					barY);
		}
		
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, xPos-55, yPos+408, 20050, 0);
	}

	
	private void DrawRellayEvent(){
		PopupBackBlack();
		
		im.DrawImgS(RellayImg, 0, 105f, 110f);
		
		// In every call the fourth argument is twice the third plus one; columns step 182 px, with
		// row y 316 on top and 506 below.
		DrawRellayButton(174f, 316f, 0, 1);
		DrawRellayButton(174f, 506f, 1, 3);
		DrawRellayButton(356f, 506f, 2, 5);
		DrawRellayButton(356f, 316f, 3, 7);
		DrawRellayButton(538f, 316f, 4, 9);
		DrawRellayButton(538f, 506f, 5, 11);
		DrawRellayButton(720f, 316f, 7, 15);
		DrawRellayButton(720f, 506f, 6, 13);
		DrawRellayButton(902f, 316f, 8, 17);
		DrawRellayButton(902f, 506f, 9, 19);

		menu.mUI.DrawButton(MenuUI.MenuImg, 78, 127f, 581f, 20050, 0);
	}

	
	private void DrawNewUserLevelUp(){
		
		PopupBackBlack();
		
		im.DrawImgS(NewUserLevelUpImg, 0, 240f, 177f);

		menu.mUI.DrawButton(NewUserLevelUpImg, 1, 240f+255f, 177f+254f, 20900, 0);
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, 200f, 509f, 20050, 0);
	}

    
    private void DrawAllGuildSkillInfo()
    {
        // The background is dimmed only when no sub-tab is active.
        if (BandSubTab < 0)
            PopupBackBlack();
        float fWid, fBeginY, textX, textY, iconX, iconY;
        // Centres the scaled popup horizontally and around y = 338, e.g. an image 1000 wide at
        // PopSize 1.0 on a width of 1280 starts at x = 140.
        fWid = (Menu.WIDTH - PopupImg.si[0].wid * PopSize) / 2;
        fBeginY = 338 - PopupImg.si[0].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(PopupImg, 0, fWid, fBeginY, PopSize);

        im.DrawImgS(MenuUI.GuildMenuImg, 209, fWid + 42, fBeginY + 114, 139, 196);
        im.DrawImgS(MenuUI.GuildMenuImg, GuildSkill.countryNum + 190, fWid + 65, fBeginY + 126, 91, 116);
        fm.SetFont(2, 30, 255, 198, 0, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        textX = fWid + 111; textY = fBeginY + 259;
        // The guild level is shown plus one.
        String str = Messages.getString("Popup.675") + (GameMain.myGuild.myLevel + 1);
        fm.DrawStr(str, textX, textY, -3, 20);

        str = Utils.GetMoneyNumber(GameMain.myGuild.myExp) + Messages.getString("Popup.676");
        textY += 31;
        fm.SetFont(2, 22, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStr(str, textX, textY, -2, 20);

        fm.SetFont(2, 18, 243, 224, 166, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        str = Messages.getString("Popup.677");
        textX = fWid + 511; textY = fBeginY + 404;
        fm.DrawStr(str, textX, textY, -1, 20);

        for(int i = 0; i < 10; i++)
        {
            // Five columns 160 apart and two rows 170 apart, e.g. i = 7 gives column 2, row 1, at
            // fWid + 515, fBeginY + 229.
            iconX = fWid + 195 + i % 5 * 160; iconY = fBeginY + 59 + i / 5 * 170;
            im.DrawImgS(MenuUI.GuildMenuImg, 199, iconX, iconY, 143, 143);

            // Each country owns a block of 20 skill slots, of which this grid shows the first 10,
            // e.g. countryNum 2 and i 3 give slot 43.
            int skillNum = GuildSkill.countryNum * 20 + i;
            int skillKind = GuildSkill.skillInfo[skillNum][0];
            if(GuildSkill.nextSkillLevel[i][0] < 0)
                ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 1f);// 不能再上
            else
            {
                // fade the other icons while a skill detail is shown
                if(Choice >= 0 && Choice != i)
                {
                    // Fade timing for the unselected icons: at 390 frames or more each alpha eases
                    // toward 0.2, at 30 or fewer it eases back toward 1.0, and in between it is
                    // held at 0.2. Each step closes a tenth of the remaining gap, e.g. 1.0 becomes
                    // 0.92, then 0.848.
                    if(showGuildSkillDetailFrame >= 390)
                    {
                        if(showGuildSkillDetailAlpha[i] > 0.2f)
                            showGuildSkillDetailAlpha[i] -= (showGuildSkillDetailAlpha[i] - 0.2f) / 10;
                    } else
                    if(showGuildSkillDetailFrame <= 30)
                    {
                        if(showGuildSkillDetailAlpha[i] < 1.0f)
                            showGuildSkillDetailAlpha[i] += (1.0f - showGuildSkillDetailAlpha[i]) / 10;
                    } else
                    {
                        showGuildSkillDetailAlpha[i] = 0.2f;
                    }
                } else
                if(showGuildSkillDetailAlpha[i] < 1.0f)
                    showGuildSkillDetailAlpha[i] += (1.0f - showGuildSkillDetailAlpha[i]) / 10;
                if(showGuildSkillDetailAlpha[i] < 1f)
                    ImageProcess.SetGLColor(showGuildSkillDetailAlpha[i], showGuildSkillDetailAlpha[i], showGuildSkillDetailAlpha[i], showGuildSkillDetailAlpha[i]);
            }
            // Each icon's button id carries its slot index, giving 500050 to 500059.
            menu.mUI.DrawButtonSize(menu.mUI.GuildSkillIcon, skillKind, iconX + 11, iconY + 13, i + 500050, 1, 0.75f);
            // 显示技能等级
            if(GuildSkill.skillInfo[skillNum][1] > 0)
                im.DrawImgS(MenuUI.GuildMenuImg, 207 + GuildSkill.skillInfo[skillNum][1] - 1, iconX + 2, iconY + 2, 44, 54);
            // SetGLColor is shared draw state. This condition must cover every case that tinted
            // the icon above (the grey locked state or an alpha below 1), or the tint leaks into
            // later draws.
            if(GuildSkill.nextSkillLevel[i][0] < 0 || showGuildSkillDetailAlpha[i] < 1.0F)
                ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
            if(GuildSkill.nextSkillLevel[i][0] < 0)
            {// 達到極限
                im.DrawImgS(MenuUI.MenuImg, 261, iconX + 4, iconY + 23, 136, 117);
                fm.SetFont(2, 18, 255, 88, 88, 255);
                fm.SetStrokeColor(0, 0, 0, 255);
                // The stored level index is 0-based and is shown plus one.
                str = String.format(Messages.getString("Popup.679"), GuildSkill.nextSkillLevel[i][1] + 1, Utils.GetMoneyNumber(GuildAction.guildUserLevelInfo[GuildSkill.nextSkillLevel[i][1]]));
                fm.DrawStr(str, iconX + 71, iconY + 85, -1, 20);
            }
        }

        if(Choice >= 0)
        {
            // 现在选择的技能细节
            iconX = fWid + 195 + (Choice % 5) * 160;
            iconY = fBeginY + 59 + (Choice / 5) * 170;
            int skillNum = Choice + GuildSkill.countryNum * 20;
            
            // Second-row choices put the detail 100 below the icon's top. First-row choices put it
            // 150 above.
            if(Choice >= 5)
                DrawGuildSkillDetail(Choice, iconX - 88, iconY + 100, skillNum);
            else
                DrawGuildSkillDetail(Choice, iconX - 88, iconY - 150, skillNum);
        }

        menu.mUI.DrawButton(MenuUI.MenuImg, 78, fWid - 50, fBeginY + 383, 20050, 0);
    }


    private void DrawGuildSkillChange()
    {
        PopupBackBlack();
        float fWid, fBeginY, textX, textY, iconX, iconY, iconSize;
        fWid = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
        fBeginY = 338 - GameMain.CommonImg.si[1].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, fWid, fBeginY, PopSize);

        fm.SetFont(1, 40, 234, 209, 44, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        String str = Messages.getString("Popup.681");
        textX = fWid + 293; textY = fBeginY + 60;
        fm.DrawStr(str, textX, textY, -3, 20);

        fm.SetFont(2, 20, 255, 247, 207, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        str = Messages.getString("Popup.682");
        textX = fWid + 298; textY = fBeginY + 136;
        fm.DrawStr(str, textX, textY, -2, 20);
        
        str = Messages.getString("Popup.683");
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStr(str, textX, textY += 30, -2, 20);

        // 價格
        int iPrice; 
        // The price grows with the remaining time in whole minutes plus one, e.g. 150000 ms left
        // gives 1 + 2 = 3, times SkillChangePrice. If the time has already passed, one unit is
        // still charged.
        if(GuildSkill.mySkillTime[Choice] > GameMain.ServerTime)
            iPrice = 1 + (int)(GuildSkill.mySkillTime[Choice] - GameMain.ServerTime) / 60000;
        else
            iPrice = 1;
        iPrice = iPrice * GuildSkill.SkillChangePrice;
        fm.SetFont(2, 30, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        str = iPrice + Messages.getString("Popup.684");
        // The icon width (51) plus the text width is centred on fWid + 296, e.g. text 100 wide
        // gives a block 151 wide starting at fWid + 220.5.
        iconSize = 51 + FontManager.GetStrWidth(str, -3);
        iconX = fWid + 296 - iconSize/2; iconY = fBeginY + 187;
        im.DrawImgS(GameMain.CommonImg, 57, iconX, iconY, 49, 50);
        fm.DrawStr(str, iconX + 51, iconY + 13, -3, 0);

        fm.SetFont(1, 40, 255, 255, 255, 255);
        textY = fBeginY + 269;
        menu.mUI.DrawButton(GameMain.CommonImg, 10, fWid + 46, textY, 20050, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        // The label is centred on the btx/bty/btw/bth/btsize values left by the DrawButton call
        // just before, so each label must stay directly after its own button.
        fm.DrawStrSize(Messages.getString("Popup.685"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        menu.mUI.DrawButton(GameMain.CommonImg, 10, fWid + 300, textY, 500100, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.686"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
    }


    private void DrawGuildSkillMake()
    {
        PopupBackBlack();
        float fWid, fBeginY, textX, textY;
        fWid = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
        fBeginY = 338 - GameMain.CommonImg.si[1].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, fWid, fBeginY, PopSize);

        fm.SetFont(1, 40, 234, 209, 44, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        String str = Messages.getString("Popup.687");
        textX = fWid + 293; textY = fBeginY + 60;
        fm.DrawStr(str, textX, textY, -3, 20);

        fm.SetFont(2, 20, 255, 247, 207, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        str = Messages.getString("Popup.688");
        textX = fWid + 298; textY = fBeginY + 151;
        fm.DrawStr(str, textX, textY, -2, 20);

        int iPrice; 
        // Unlike the change price, this is 0 once the time has passed, which selects the no-cost
        // text below. No SkillChangePrice factor is applied here.
        if(GuildSkill.mySkillTime[Choice] > GameMain.ServerTime)
            iPrice = 1 + (int)(GuildSkill.mySkillTime[Choice] - GameMain.ServerTime) / 60000;
        else
            iPrice = 0;
        fm.SetFont(2, 30, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        float iconSize,iconX, iconY;
        // When nothing remains, a text replaces the icon and price.
        if(iPrice <= 0)
        {
            str = Messages.getString("Popup.689");
            iconX = fWid + 296 - FontManager.GetStrWidth(str, -3) / 2;
            iconY = fBeginY + 200;
            fm.DrawStr(Messages.getString("Popup.690"), iconX, iconY, -3, 0);
        } else
        {
           str = iPrice + Messages.getString("Popup.691");
            iconSize = 48 + FontManager.GetStrWidth(str, -3);
            iconX = fWid + 296 - iconSize / 2;
            iconY = fBeginY + 187;
            im.DrawImgS(GameMain.CommonImg, 39, iconX, iconY, 46, 53);
            fm.DrawStr(str, iconX + 46, iconY + 13, -3, 0);
        }
        fm.SetFont(1, 40, 255, 255, 255, 255);
        // textY is set inside the call so the second button uses the same row.
        menu.mUI.DrawButton(GameMain.CommonImg, 10, fWid + 46, textY = fBeginY + 269, 20050, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.692"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        menu.mUI.DrawButton(GameMain.CommonImg, 10, fWid + 300, textY, 500101, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.693"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
    }


    private void DrawGuildSkillChangeCountry()
    {
        PopupBackBlack();
        float fWid, fBeginY, textX, textY, iconX, iconY;
        
        String str;
        fWid = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
        fBeginY = 338 - GameMain.CommonImg.si[1].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, fWid, fBeginY, PopSize);
        fm.SetFont(1, 40, 234, 209, 44, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        str = Messages.getString("Popup.694");
        textX = fWid + 293; textY = fBeginY + 60;
        fm.DrawStr(str, textX, textY, -3, 20);
        fm.SetFont(2, 20, 255, 247, 207, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        str = Messages.getString("Popup.695");
        textX = fWid + 298; textY = fBeginY + 120;
        fm.DrawStr(str, textX, textY, -2, 20);
        iconX = fWid + 235; iconY = fBeginY + 196;
        im.DrawImgS(GameMain.CommonImg, 39, iconX, iconY, 54, 57);
        fm.SetFont(2, 35, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStr(GuildSkill.COUNTRY_CHANGE_PRICE + Messages.getString("Popup.696"), iconX + 55, iconY + 14, -3, 0);
        fm.SetFont(1, 40, 255, 255, 255, 255);
        menu.mUI.DrawButton(GameMain.CommonImg, 10, fWid + 46, textY = fBeginY + 269, 20050, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.697"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        menu.mUI.DrawButton(GameMain.CommonImg, 10, fWid + 300, textY, 500110, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.698"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
    }


    private void DrawRelicDestroy()
    {
        PopupBackBlack();
        float fWid = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
        float fBeginY = 338 - GameMain.CommonImg.si[1].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, fWid, fBeginY, PopSize);

        fm.SetFont(1, 40, 234, 209, 44, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        String str = Messages.getString("Popup.699");
        float textX = fWid + 293, textY = fBeginY + 60;
        fm.DrawStr(str, textX, textY, -3, 20);
        fm.SetFont(2, 20, 252, 226, 171, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        textX = fWid + 175; textY = fBeginY + 108;
        fm.DrawStr(Messages.getString("Popup.700"), textX, textY, -2, 20);
        fm.SetStrokeColor(0, 0, 0, 255);
        textX = fWid + 399;
        fm.DrawStr(Messages.getString("Popup.701"), textX, textY, -2, 20);
        // Here Choice must be a valid index into the player's relic list.
        Relic relic = GameMain.mydata.relics.get(Choice);
        menu.mUI.DrawRelicIcon(fWid + 124, fBeginY + 121, 1f, relic.kind, relic.grade, -1);
        float iconX, iconY;
        // A positive column 3 shows that value with icon 38. Otherwise column 4 is shown with icon
        // 39.
        if(MenuInfo.RELIC_GRADE_INFO[relic.grade][3] > 0)
        {
            str = Messages.getString("Popup.702") + MenuInfo.RELIC_GRADE_INFO[relic.grade][3];
            iconX = fWid + 366;
            iconY = fBeginY + 141;
            im.DrawImgS(GameMain.CommonImg, 38, iconX, iconY, 67, 69);
        } else
        {
            str = Messages.getString("Popup.703") + MenuInfo.RELIC_GRADE_INFO[relic.grade][4];
            iconX = fWid + 366;
            iconY = fBeginY + 141;
            im.DrawImgS(GameMain.CommonImg, 39, iconX, iconY, 65, 69);
        }
        fm.SetFont(2, 25, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStr(str, fWid + 401, fBeginY + 182, -2, 0);
        
        im.DrawImgS(MenuUI.MenuImg, 80, fWid + 274, fBeginY + 152);
        fm.SetFont(2, 20, 255, 247, 207, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        textX = fWid + 298; textY = fBeginY + 241;
        fm.DrawStr(Messages.getString("Popup.704"), textX, textY, -2, 20);
        
        fm.SetFont(1, 40, 255, 255, 255, 255);
        menu.mUI.DrawButton(GameMain.CommonImg, 10, fWid + 46, textY = fBeginY + 269, 20050, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.705"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        menu.mUI.DrawButton(GameMain.CommonImg, 10, fWid + 300, textY, 500110, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.706"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
    }

	
	private void DrawHistoryPause(){
		float tx,ty;				//텍스트 관련 변수 
		// SIZE is the ratio of the current popup scale to its final scale, so inner offsets grow
		// with the background and reach their plain values once PopSize equals PopTargetSize.
		float SIZE=PopSize/PopTargetSize;
				
		PopupBackBlack();					//검은색 백그라운드 그리기
		
		// 배경 그리기 
		tx=(Menu.WIDTH-(GameMain.CommonImg.si[1].wid*PopSize))/2;
		// Centers the background vertically on y=338 at the current scale.
		ty=338-((GameMain.CommonImg.si[1].hei/2)*PopSize);
		
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1,tx, ty,PopSize);
		
		//타이틀 그리기
		fm.SetFont(1,49, 255, 246, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.707"), Menu.WIDTH/2,ty+(55*SIZE), 20, -4,SIZE,SIZE);

		fm.SetFont(2,20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.708"), Menu.WIDTH/2,ty+(170*SIZE), 20, -2,SIZE,SIZE);
		
		fm.SetFont(1, 40, 255,255,255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		// Mode 0 draws the two buttons as plain images scaled by SIZE. Other modes draw them
		// through DrawButton, which registers them as buttons 20050 and 20075.
		if(PopMode==0){
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10,tx+(44*SIZE), ty+(271*SIZE),SIZE);
			fm.DrawStrSize(Messages.getString("Popup.709"), tx+(168*SIZE),ty+(304*SIZE), 20, -2,SIZE,SIZE);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10,tx+(299*SIZE), ty+(271*SIZE),SIZE);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.710"), tx+(423*SIZE),ty+(304*SIZE), 20, -2,SIZE,SIZE);
			
		}else{
			
			menu.mUI.DrawButton(GameMain.CommonImg, 10,tx+44, ty+271, 20050 ,0);
			// Labels are centered on the bounds that the preceding DrawButton left in btx, bty,
			// btw, bth and btsize, so each label must follow its own button.
			fm.DrawStrSize(Messages.getString("Popup.711"), menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize,menu.mUI.btsize);
			menu.mUI.DrawButton(GameMain.CommonImg, 10,tx+299, ty+271, 20075 ,0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.712"), menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize,menu.mUI.btsize);
			
		}
	}


	
	private void DrawHistoryUpgrade(){
		float tx,ty;	//텍스트 관련 변수 
		float SIZE=PopSize/PopTargetSize;
		
		PopupBackBlack();				//검은색 백그라운드 그리기
		
		// 배경 그리기 
		tx=(Menu.WIDTH-(GameMain.CommonImg.si[1].wid*PopSize))/2;
		ty=338-((GameMain.CommonImg.si[1].hei/2)*PopSize);
		
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1,tx, ty,PopSize);
		
		//타이틀 그리기
		fm.SetFont(1,49, 255, 246, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.713"), Menu.WIDTH/2,ty+(55*SIZE), 20, -4,SIZE,SIZE);
		int addwidth=0;
		// Three history slots, laid out 180 px apart.
		for(int i=0;i<3;i++){
			//역사 아이콘
			addwidth=i*180;
			im.DrawImgS(menu.mUI.HistoryInven, 7, tx+addwidth+27, ty+95);//타이틀 바
			
			//역사 이름
			fm.SetFont(2,18,MenuInfo.HistorySlotColor[i][0], MenuInfo.HistorySlotColor[i][1], MenuInfo.HistorySlotColor[i][2], 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(String.format(Messages.getString("Popup.714"),Messages.getString(MenuInfo.HistorySlotName[i])), tx+addwidth+27+61, ty+95+26, -1, 20);					
			
			//역사 레벨
			if(GameMain.mydata.historySlotLevel[i]<GameInfo.HISTORY_SLOT_MAX_LEVEL){
				fm.SetFont(2,14,255, 255, 255, 255);		
				fm.DrawStr(Messages.getString("Popup.715")+GameMain.mydata.historySlotLevel[i], tx+addwidth+27+130, ty+95+26, 0, 20);					
			}
			else{
				fm.SetFont(2,14,240,0, 255, 255);		
				fm.DrawStr(Messages.getString("Popup.716"), tx+addwidth+27+130, ty+95+26, 0, 20);					
			}
			
			//역사 능력치
			fm.SetFont(2,15,255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(Messages.getString(MenuInfo.HistorySlotStatName[i])+Messages.getString("Popup.717")+(MenuInfo.HistorySlotStat[i]*GameMain.mydata.historySlotLevel[i])+Messages.getString("Popup.718"), tx+addwidth+27+88, ty+95+50, -1, 20);			
			
			// Upgrade details and the price only show below the max level. The price table is
			// indexed by the current level, so the highest index read is max level minus one.
			if(GameMain.mydata.historySlotLevel[i]<GameInfo.HISTORY_SLOT_MAX_LEVEL){
				
				//역사 뽁뽁이
				im.DrawImgS(menu.mUI.HistoryInven,8,tx+addwidth+27+80, ty+95+61);
				
				//역사 업그레이드 정보
				fm.SetFont(2,15,204, 255, 0, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				// Shows the stat at the next level: for example, a stat of 5 at level 2 shows 15.
				fm.DrawStr(Messages.getString(MenuInfo.HistorySlotStatName[i])+Messages.getString("Popup.719")+(MenuInfo.HistorySlotStat[i]*(GameMain.mydata.historySlotLevel[i]+1))+Messages.getString("Popup.720"), tx+addwidth+27+88, ty+95+87, -1, 20);			
				
				//역사 업그레이드 버튼
				menu.mUI.DrawButton(menu.mUI.HistoryInven, 4, tx+29+addwidth, ty+208, 21010+i ,1);

				String money=Utils.GetMoneyNumber(PRICE.History_Slot_Upgrade_Price[GameMain.mydata.historySlotLevel[i]]);
				
				fm.SetFont(2, 20, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStrSize(money,menu.mUI.btx+(108*menu.mUI.btsize),menu.mUI.bty+((menu.mUI.bth/2.0f)+(2*menu.mUI.btsize)), 20, -2, menu.mUI.btsize,menu.mUI.btsize);
			}
			else{
				//역사 업그레이드 완료
				im.DrawImgS(menu.mUI.HistoryInven,9,tx+29+addwidth, ty+208);
			}			
		}
				
		{
			//닫기 버튼
			menu.mUI.DrawButton(GameMain.CommonImg, 10,tx+170, ty+268, 20050 ,0);
			fm.SetFont(1, 40, 255,255,255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.721"), menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize,menu.mUI.btsize);
		}		
	}


	
	//빙고 이벤트
	private void DrawBingoEvent() {
		float tx,ty;
		int bx,by;
		
		PopupBackBlack();					//Fade 그렐

		// 빙고 이벤트 바탕 그리기
		tx=(Menu.WIDTH-(BingoEventImg.si[0].wid*PopSize))/2;
		ty=338-((BingoEventImg.si[0].hei/2)*PopSize);
		
		im.DrawImgSSizeNotCenter(BingoEventImg, 0,tx, ty,PopSize);
		
		// 빙고 라인 표시
		if(GameMain.bgLineComplet>0)
			im.DrawImgSSizeCenter(BingoEventImg, 13+GameMain.bgLineComplet, tx+214, ty+74,1);
		
		for(int i=0;i<3*3;i++){
			// Cell i sits in column i%3 and row i/3 of a 90 px grid. For example, i=5 gives bx=261
			// and by=196.
			bx=81+(i%3)*90;
			by=106+(i/3)*90;
			
			if(GameMain.bgData[i].count<GameMain.bgData[i].targetCount){
				// Icons come 28 per sheet, and each frame index is (kind % 28) * 6. For example,
				// kind 30 uses sheet 1, frame 12.
				int gr=GameMain.bgData[i].kind/28;
				im.DrawImgS(GameMain.GeneralIcon[gr], (GameMain.bgData[i].kind-(gr*28))*6, tx+bx+6, ty+by+6, 74, 74);
				fm.SetFont(2, 18, 255, 105, 105, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStr(GameMain.bgData[i].count+Messages.getString("Popup.722")+GameMain.bgData[i].targetCount, tx+bx+41.5f, ty+by+72, -1, 20);
			}else{
				// A completed cell with reward 0 becomes button 500200+i with a focus mark.
				// Claimed cells are drawn dimmed instead.
				if(GameMain.bgData[i].reward==0){//보상을 아직 받지 않은 완료 칸
					menu.mUI.DrawButton(BingoEventImg, 1, tx+bx,ty+by,500200+i,0);
					menu.mUI.FocusMark(menu.mUI.btx + ((BingoEventImg.si[1].wid-MenuUI.MenuImg.si[7].wid)*menu.mUI.btsize),menu.mUI.bty-(1*menu.mUI.btsize),menu.mUI.btsize);
				}else{
					
					im.DrawImgS(BingoEventImg, 2, tx+bx,ty+by);
					
					int gr=GameMain.bgData[i].kind/28;

					// All four channels are scaled to 0.4 to dim the icon. The color is reset to
					// white right after, so later draws are not tinted.
					ImageProcess.SetGLColor(0.4f, 0.4f, 0.4f, 0.4f);
					im.DrawImgS(GameMain.GeneralIcon[gr], (GameMain.bgData[i].kind-(gr*28))*6, tx+bx+6, ty+by+6, 74, 74);
					ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
					fm.SetFont(2, 18, 255, 255, 255, 255);
					fm.SetStrokeColor(0, 0, 0, 255);
					fm.DrawStr(Messages.getString("Popup.723"), tx+bx+41.5f, ty+by+43, -1, 20);					
				}
			}
		}
		
		// 말풍선
		if(GameMain.bgLineReward<8){
			fm.SetFont(2,25,255,255,255, 255);
			fm.SetStrokeColor(53,32,16, 255);
			fm.DrawStr(String.format(Messages.getString("Popup.724"),GameMain.bgLineReward+1),tx+866,ty+131,-2,20);
	
			if(GameMain.bgLineComplet>GameMain.bgLineReward){
				// Additive blending gives the rotating glow behind a claimable reward. The normal
				// blend func must be restored afterwards, or every later draw stays additive.
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
				im.DrawImgSRotate(BingoEventImg, 5,tx+787,ty+147,BingoEventImg.si[5].wid/2,BingoEventImg.si[5].hei/2,	PopAngle);
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);				
			}
			
			// 말풍선 안에 상자 보상 계산 및 객체 그리기
			im.DrawImgS(BingoEventImg,6+GameMain.bgLineReward,tx+812,ty+169);
			
			// 말풍선 안에 버튼 객체 그리기
			
			if(GameMain.bgLineComplet<=GameMain.bgLineReward)ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
			menu.mUI.DrawButton(BingoEventImg, 4, tx+803, ty+297, 500210,0);
			if(GameMain.bgLineComplet<=GameMain.bgLineReward)ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);

		}		
		// 레이더 그리기
		if(GameMain.bgLineReward>0){
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			// One mark for each claimed line reward, stacked 34 px apart.
			for(int i=0;i<GameMain.bgLineReward;i++){
				im.DrawImgS(MenuUI.MenuImg, 188,tx+704,ty+103+(i*34),32,32);
			}
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}		
		
		//닫기 버튼
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, tx-7, ty+386, 20050,0);		
	}
	

	//출석 이벤트
	private void DrawAttendEvent() {
		float tx,ty;		
		String str=Messages.getString("Popup.725");
		
		PopupBackBlack();					//Fade 그렐

		// 출석 이벤트 바탕 그리기
		tx=(Menu.WIDTH-(AttendEventImg.si[0].wid*PopSize))/2;
		ty=360-((AttendEventImg.si[0].hei/2)*PopSize);
		

		im.DrawImgSSizeNotCenter(AttendEventImg, 0,tx, ty,PopSize);
		
		str=String.format(Messages.getString("Popup.726"), GameMain.mydata.AttendEventCount);
		fm.SetFont(2,25,255,255,255, 255);
		fm.SetStrokeColor(0,0,0, 255);
		fm.DrawStr(str,600,236,-1,20);
		
		// 보상 금액: 30회마다 100000씩 늘고 최대 1000000
		int prize=((GameMain.mydata.AttendEventCount-1)/30+1)*100000;
		if(prize>1000000)prize=1000000;

		str=String.format("%s%d",Messages.getString("NET.24"),prize);
		fm.SetFont(2,37, 250, 149, 29, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(str,600,ty+302,-1,20);
		
		//닫기 버튼
		menu.mUI.DrawButton(GameMain.CommonImg, 10,tx+74, ty+397, 20050 ,0);
		fm.SetFont(1, 37, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.727"), menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f, 20, 0, menu.mUI.btsize,menu.mUI.btsize);
	}
	
	
	//복귀 이벤트
	private void DrawComebackEvent() {
		float tx;
		String str=Messages.getString("Popup.728");
		PopupBackBlack();					//Fade 그렐

		// 복귀 이벤트 바탕 그리기
		tx=(Menu.WIDTH-(ComebackEventImg.si[0].wid*PopSize))/2;
		im.DrawImgSSizeNotCenter(ComebackEventImg, 0,tx, 362-((ComebackEventImg.si[0].hei/2)*PopSize),PopSize);

		//닫기 버튼
		menu.mUI.DrawButton(GameMain.CommonImg, 10,476, 438, 20050 ,0);
		fm.SetFont(1, 37, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.729"), menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f, 20, 0, menu.mUI.btsize,menu.mUI.btsize);			
	}


	private void DrawCouponEventSuccess() {
		String str; 
		float tx,ty;
		
		PopupBackBlack();					//Fade 그렐
		
		tx=(Menu.WIDTH-(GameMain.CommonImg.si[1].wid*PopSize))/2;
		ty=338-((GameMain.CommonImg.si[1].hei/2)*PopSize);
		
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1,tx, ty,PopSize);
		
		// Both passes use additive blending, so drawing the same rotated image twice doubles its
		// brightness.
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
		ImageProcess.SetGLColor(0.4f, 0.4f, 0.4f, 0.4f);
			im.DrawImgSRotateCenterSize(MenuUI.MenuImg, 107,Menu.WIDTH/2, 296,MenuUI.MenuImg.si[107].wid/2,MenuUI.MenuImg.si[107].hei/2,SkillAngle,0.82f);
			im.DrawImgSRotateCenterSize(MenuUI.MenuImg, 107,Menu.WIDTH/2, 296,MenuUI.MenuImg.si[107].wid/2,MenuUI.MenuImg.si[107].hei/2,SkillAngle,0.82f);
		ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		// SkillAngle advances one degree per drawn frame, so the spin speed follows the frame
		// rate. The success and fail popups share this angle.
		SkillAngle+=1f;
		
		//타이틀
		fm.SetFont(1, 36, 255,246,  0, 255);
		fm.SetStrokeColor(0,0,0, 255);
		fm.DrawStr(Messages.getString("Popup.730"),Menu.WIDTH/2,ty+55, -1, 20);
	
		im.DrawImgS(menu.mUI.MunSangImg,1,540,260);
		str=Messages.getString("Popup.731");
		fm.SetFont(2, 22, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(str,Menu.WIDTH/2,375,-1,20);
		
		//닫기 버튼
		menu.mUI.DrawButton(GameMain.CommonImg, 10,476, 438, 20050 ,0);
		fm.SetFont(1, 40, 255,255,255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.732"), menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize,menu.mUI.btsize);
	}


	private void DrawCouponEventFail() {
		String str; 
		float tx,ty;
		
		PopupBackBlack();					//Fade 그렐
		
		tx=(Menu.WIDTH-(GameMain.CommonImg.si[1].wid*PopSize))/2;
		ty=338-((GameMain.CommonImg.si[1].hei/2)*PopSize);
		
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1,tx, ty,PopSize);
		
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			// The blend func is restored right after this additive draw, as in the success popup.
			im.DrawImgSRotateCenterSize(Map.MapImg,25,Menu.WIDTH/2, 300,Map.MapImg.si[25].wid/2,Map.MapImg.si[25].hei/2,SkillAngle,1.3f);		
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		SkillAngle+=1f;
		
		//타이틀
		fm.SetFont(1, 36, 255,246,  0, 255);
		fm.SetStrokeColor(0,0,0, 255);
		fm.DrawStr(Messages.getString("Popup.733"),Menu.WIDTH/2,ty+55, -1, 20);
	
		im.DrawImgS(menu.mUI.MunSangImg,2,(Menu.WIDTH/2)-(menu.mUI.MunSangImg.si[2].wid/2),265);
		str=Messages.getString("Popup.734");
		fm.SetFont(2, 25, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(str,Menu.WIDTH/2,400,-1,20);
		
		//닫기 버튼
		menu.mUI.DrawButton(GameMain.CommonImg, 10,476, 438, 20050 ,0);
		fm.SetFont(1, 40, 255,255,255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.735"), menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize,menu.mUI.btsize);
	}


	private void DrawPVPEvent() {
		float POPScale = PopSize / PopTargetSize;
		PopupBackBlack();

		// Centres the popup horizontally and puts its vertical centre at y = 338, scaled by
		// PopSize.
		float POPxPos = (Menu.WIDTH - PVPEventImg.si[0].wid * PopSize) / 2.0f;
		float POPyPos = 338.0f - PVPEventImg.si[0].hei / 2 * PopSize;
		
		im.DrawImgSSizeNotCenter(PVPEventImg, 0, POPxPos, POPyPos, PopSize);
		// A negative result greys out the reward button and draws no step marker. 100 or more
		// makes the button clickable (id 21000). Values 0 to 99 draw it dimmed and not clickable.
		// The value modulo 100 picks both the message and the marker.
		int checkPVPEvent = PopupInfo.checkPVPEvent(GameMain.mydata.pvpEventCount[0], GameMain.mydata.pvpEventReward[0]);
		if(checkPVPEvent < 0)
		{
			// Dim colour for the disabled button; it is reset right after so later sprites draw at
			// full colour.
			ImageProcess.SetGLColor(0.5f, 0.5f, 0.5f, 0.5f);
			im.DrawImgS(PVPEventImg, 6, POPxPos + 732, POPyPos + 128);
			ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			// Additive blending for the overlay sprite. The next glBlendFunc must restore GL_ONE,
			// GL_ONE_MINUS_SRC_ALPHA, or every later draw in the frame stays additive.
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
            im.DrawImgS(PVPEventImg, 12, POPxPos + 814, POPyPos + 128);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}
		else
		{
			int type = checkPVPEvent % 100;
			String msg;
			switch (type)
			{
			case 0:
				msg = Messages.getString("Popup.736");
				break;
			case 1:
				msg = Messages.getString("Popup.737");
				break;
			case 2:
				msg = Messages.getString("Popup.738");
				break;
			case 3:
				msg = Messages.getString("Popup.739");
				break;
			default:
					msg = Messages.getString("Popup.740");
				break;
			}
			if(checkPVPEvent >= 100)
			{
				menu.mUI.DrawButton(PVPEventImg, 6, POPxPos + 732, POPyPos + 128, 21000, 1);
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
                im.DrawImgSRotate(PVPEventImg, 13, 
                		POPxPos + 784, POPyPos + 114,
                		PVPEventImg.si[13].wid / 2, PVPEventImg.si[13].hei / 2, PopAngle);
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
				if(type < 2)
				{
		            im.DrawImgS(PVPEventImg, 14, POPxPos + 912, POPyPos + 138);
				}
				else
				{
		            im.DrawImgS(PVPEventImg, 15, POPxPos + 912, POPyPos + 138);
				}
				
				fm.SetFont(2, 25, 255, 255, 255, 255);
				fm.DrawStr(msg, POPxPos + 951, POPyPos + 200, -2, 20);
			}
			else
			{
				// Sprite index is 7 + type, so types 0 to 3 use sprites 7 to 10.
				im.DrawImgS(PVPEventImg, 7 + type, POPxPos + 732, POPyPos + 128);
				// This 0.3 tint covers the icon and the message text; it is reset only after
				// DrawStr.
				ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
				if(type < 2)
				{
					im.DrawImgS(PVPEventImg, 14, POPxPos + 912, POPyPos + 138);
				}
				else
				{
					im.DrawImgS(PVPEventImg, 15, POPxPos + 912, POPyPos + 138);
				}
				fm.SetFont(2, 25, 255, 255, 255, 255);
				fm.DrawStr(msg, POPxPos + 951, POPyPos + 200, -2, 20);
				ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
		}
		
        // 첫번째 이벤트
        im.DrawImgS(PVPEventImg, 1, POPxPos + 42, POPyPos + 128);
        im.DrawImgS(PVPEventImg, 2, POPxPos + 62, POPyPos + 135);
		String text = String.format(Messages.getString("Popup.741"), GameMain.mydata.pvpEventCount[0]);
		fm.SetFont(2, 22, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStr(text, POPxPos + 98, POPyPos + 201, -1, 20);
		// A count of 200 fills the bar. Example: bar width 400 and count 50 gives 400 * 50 / 200 =
		// 100. Counts above 200 are clamped to full width below.
		float barWidth = PVPEventImg.si[4].wid * GameMain.mydata.pvpEventCount[0] / 200;
		if(barWidth > PVPEventImg.si[4].wid)
		{
			barWidth = PVPEventImg.si[4].wid;
		}
		im.DrawImgS(PVPEventImg, 4, POPxPos + 145, POPyPos + 165, 0, 0, barWidth, PVPEventImg.si[4].hei);

		// Step markers 18 to 22 sit at fixed x offsets for types 0 to 4; other types draw no
		// marker.
		if(checkPVPEvent >= 0)
		{
			int checkPVPType = checkPVPEvent % 100;
			switch (checkPVPType)
			{
			case 0:
		        im.DrawImgS(PVPEventImg, 18, POPxPos + 202, POPyPos + 114);
				break;
			case 1:
		        im.DrawImgS(PVPEventImg, 19, POPxPos + 284, POPyPos + 114);
				break;
			case 2:
		        im.DrawImgS(PVPEventImg, 20, POPxPos + 448, POPyPos + 114);
				break;
			case 3:
		        im.DrawImgS(PVPEventImg, 21, POPxPos + 612, POPyPos + 114);
				break;
			case 4:
				im.DrawImgS(PVPEventImg, 22, POPxPos + 775, POPyPos + 114);
				break;
			}
		}
		
		// 두번째 이벤트
		checkPVPEvent = PopupInfo.checkPVPEvent(GameMain.mydata.pvpEventCount[1], GameMain.mydata.pvpEventReward[1]);
		if(checkPVPEvent < 0)
		{
			ImageProcess.SetGLColor(0.5f, 0.5f, 0.5f, 0.5f);
			im.DrawImgS(PVPEventImg, 6, POPxPos + 732, POPyPos + 128 + 15 + 128);
			ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
            im.DrawImgS(PVPEventImg, 12, POPxPos + 814, POPyPos + 128 + 15 + 128);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}
		else
		{
			int type = checkPVPEvent % 100;
			String msg;
			switch (type)
			{
			case 0:
				msg = Messages.getString("Popup.742");
				break;
			case 1:
				msg = Messages.getString("Popup.743");
				break;
			case 2:
				msg = Messages.getString("Popup.744");
				break;
			case 3:
				msg = Messages.getString("Popup.745");
				break;
			default:
					msg = Messages.getString("Popup.746");
				break;
			}
			if(checkPVPEvent >= 100)
			{
				menu.mUI.DrawButton(PVPEventImg, 6, POPxPos + 732, POPyPos + 128 + 143, 21001, 1);
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
                im.DrawImgSRotate(PVPEventImg, 13, POPxPos + 784, POPyPos + 114 + 143,
                		PVPEventImg.si[13].wid / 2, PVPEventImg.si[13].hei / 2, PopAngle);
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
				
				if(type < 2)
				{
					im.DrawImgS(PVPEventImg, 16, POPxPos + 912, POPyPos + 138 + 143);
				}
				else
				{
					im.DrawImgS(PVPEventImg, 17, POPxPos + 912, POPyPos + 138 + 143);
				}

				fm.SetFont(2, 25, 255, 255, 255, 255);
				fm.DrawStr(msg, POPxPos + 951, POPyPos + 200 + 143, -2, 20);
			}
			else
			{
				im.DrawImgS(PVPEventImg, 7 + type, POPxPos + 732, POPyPos + 128 + 143);
				ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
				if(type < 2)
				{
					im.DrawImgS(PVPEventImg, 16, POPxPos + 912, POPyPos + 138 + 143);
				}
				else
				{
					im.DrawImgS(PVPEventImg, 17, POPxPos + 912, POPyPos + 138 + 143);
				}
				fm.SetFont(2, 25, 255, 255, 255, 255);
				fm.DrawStr(msg, POPxPos + 951, POPyPos + 200 + 143, -2, 20);
				ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
		}
		
		im.DrawImgS(PVPEventImg, 1, POPxPos + 42, POPyPos + 128 + 143);
        im.DrawImgS(PVPEventImg, 3, POPxPos + 62, POPyPos + 135 + 143);
		text = String.format(Messages.getString("Popup.747"), GameMain.mydata.pvpEventCount[1]);
		fm.SetFont(2, 22, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);

		fm.DrawStr(text, POPxPos + 98, POPyPos + 344, -1, 20);
		barWidth = PVPEventImg.si[5].wid * GameMain.mydata.pvpEventCount[1] / 200;
		if(barWidth > PVPEventImg.si[5].wid)
		{
			barWidth = PVPEventImg.si[5].wid;
		}
		im.DrawImgS(PVPEventImg, 5, POPxPos + 145, POPyPos + 308, 0, 0, barWidth, PVPEventImg.si[5].hei);
		
		if(checkPVPEvent >= 0)
		{
			int checkPVPType = checkPVPEvent % 100;
			switch (checkPVPType)
			{
			case 0:
		        im.DrawImgS(PVPEventImg, 18, POPxPos + 202, POPyPos + 114 + 143);
				break;
			case 1:
		        im.DrawImgS(PVPEventImg, 19, POPxPos + 284, POPyPos + 114 + 143);
				break;
			case 2:
				im.DrawImgS(PVPEventImg, 20, POPxPos + 448, POPyPos + 114 + 143);
				break;
			case 3:
				im.DrawImgS(PVPEventImg, 21, POPxPos + 612, POPyPos + 114 + 143);
				break;
			case 4:
				im.DrawImgS(PVPEventImg, 22, POPxPos + 775, POPyPos + 114 + 143);
				break;
			}
		}

		// Close button, id 20050.
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, POPxPos - 7, POPyPos + 386, 20050, 0);
	}

	
	private void DrawBreakLimit() {
		// This ratio is 1 once PopSize equals PopTargetSize. It scales the text offsets together
		// with the popup image.
		float POPScale = PopSize / PopTargetSize;
		PopupBackBlack();

		float POPxPos = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2.0f;
		float POPyPos = 338.0f - GameMain.CommonImg.si[1].hei / 2 * PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, POPxPos, POPyPos, PopSize);

	    fm.SetFont(1, 42, 234, 209, 44, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("Popup.748"), POPxPos + 293 * POPScale,
				POPyPos + 58 * POPScale, 20, -3, POPScale, POPScale);

		fm.SetFont(1, 28, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("Popup.749"), POPxPos + 298 * POPScale, POPyPos + 138 * POPScale, 
				20, -2, POPScale, POPScale);

		fm.SetFont(2, 21, 255, 247, 207, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("Popup.750"), POPxPos + 298 * POPScale, POPyPos + 192 * POPScale,
				20, -2, POPScale, POPScale);
				
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		
		// With PopMode 0 the button image is drawn scaled but is not clickable. Otherwise it is a
		// live button with id 20076.
		if(PopMode == 0)
		{
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, POPxPos + 170 * POPScale
					, POPyPos + 271 * POPScale, POPScale);
			
			fm.DrawStrSize(Messages.getString("Popup.751"), POPxPos + 294 * POPScale, POPyPos + 304 * POPScale, 
					20, -2, POPScale, POPScale);
		}
		else
		{
			menu.mUI.DrawButton(GameMain.CommonImg, 10, 
					POPxPos + 170,
					POPyPos + 271, 20076, 0);						
			
			// The label is centred on the rectangle that DrawButton just stored in btx, bty, btw
			// and bth, so it must stay after DrawButton.
			fm.DrawStrSize(Messages.getString("Popup.752"), menu.mUI.btx + menu.mUI.btw / 2.0f,
					menu.mUI.bty + menu.mUI.bth / 2.0f,
					20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
		}
	}


	private void DrawResultItemUprade_x10() {
		float POPScale = PopSize / PopTargetSize;
		
		String GoldMsg;
		GoldMsg = Messages.getString("Popup.753");
		PopupBackBlack();

		float POPxPos = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2.0f;
		float POPyPos = 338.0f - GameMain.CommonImg.si[1].hei / 2 * PopSize;
		

		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1,
				POPxPos, POPyPos, PopSize);
		
	    fm.SetFont(1, 41, 234, 209, 44, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("Popup.754"), POPxPos + 293 * POPScale,
				POPyPos + 57 * POPScale, 20, -3, POPScale, POPScale);
		
		im.DrawImgS(menu.mUI.ItemMenuImg, 1, POPxPos + 41, POPyPos + 87);
		
		int Success = 0;
		int Fail = 0;
		
		// Results are laid out 5 per row, 101 px apart, with rows 30 px apart. Example: i = 7
		// lands in column 2, row 1, at x offset 41 + 57 + 202 and y offset 87 + 17 + 30.
		for(int i = 0; i<menu.mUI.ItemUpgradeAutoCount;i++) 
		{
			float posX;
			float posY;
			posX = POPxPos + 41 + 57 + (i%5)*101;
			posY = POPyPos + 87 + 17 + (i/5)*30;

			String SuccessFailStr;

			if(menu.mUI.ItemUpgradeSuccess[i])
			{
				SuccessFailStr = Messages.getString("Popup.755");
				fm.SetFont(2, 21, 201, 255, 56, 255);
				Success++;
			}
			else
			{
				SuccessFailStr = Messages.getString("Popup.756");
				fm.SetFont(2, 21, 255, 56, 56, 255);
				Fail++;
			}
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStr(SuccessFailStr, posX, posY, -2, 0);
		}

		String text; // 결과 메시지
		// End states 1 to 5 have fixed messages. Any other state is shown with its number embedded
		// between two strings.
		switch (menu.mUI.ItemUpgradeEndState) {
            case 1:
                text = Messages.getString("Popup.757");
                break;
            case 2:
                text = Messages.getString("Popup.758");
                break;
            case 3:
                text = Messages.getString("Popup.759"); 
                break;
            case 4:
                text = Messages.getString("Popup.760"); 
                break;
            case 5:
                text = Messages.getString("MenuAdd.126"); 
                break;
            default:
                text = Messages.getString("Popup.761") +
                		menu.mUI.ItemUpgradeEndState +
                		Messages.getString("Popup.762");
                break;
        }

		fm.SetFont(2, 21, 255, 247, 207, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStr(text, POPxPos + 298, POPyPos + 202, -2, 20);		

		text = String.format(Messages.getString("Popup.763"), Success, Fail);
		fm.SetFont(2, 24, 255, 247, 207, 255);
		fm.SetStrokeColor(0,0,0,255);

		fm.DrawStr(text, POPxPos + 51, POPyPos + 231, -2, 0);
		
		
		// The cost icon matches the currency used, so it must agree with the price column chosen
		// below.
		if(menu.mUI.itemUpgradeWithGold)
		{
			im.DrawImgS(GameMain.CommonImg, 38, 
					POPxPos + 385, POPyPos + 222, 
					37f, 39f);
		}
		else
		{
			im.DrawImgS(GameMain.CommonImg, 57, 
					POPxPos + 376, POPyPos + 218, 
					48f, 46f);
		}

		String GoldText = Messages.getString("Popup.765");
		
		fm.SetFont(2, 24, 255, 247, 207, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStr(GoldText, POPxPos + 316, POPyPos + 231, -2, 0);
		
		// Total cost is the per-attempt price times the attempt count. The row is num / 1000 (for
		// example 3012 gives row 3). Column 1 is used for gold and column 3 otherwise.
		String Goldtext = menu.mUI.itemUpgradeWithGold? Utils.GetMoneyNumber(PRICE.ITEM_PRICE[MenuUI.imsiItemInven.num/1000][1] * menu.mUI.ItemUpgradeAutoCount) :
			Utils.GetMoneyNumber(PRICE.ITEM_PRICE[MenuUI.imsiItemInven.num/1000][3] * menu.mUI.ItemUpgradeAutoCount);
		
		fm.SetFont(2, 21, 255, 247, 207, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStr(Goldtext, POPxPos + 428, POPyPos + 231, -2, 0);		

		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		
		menu.mUI.DrawButton(GameMain.CommonImg, 10, 
				POPxPos + 170,
				POPyPos + 271, 20076, 0);
		
		fm.DrawStrSize(Messages.getString("Popup.766"),
				menu.mUI.btx + menu.mUI.btw / 2.0f, 
				menu.mUI.bty + menu.mUI.bth / 2.0f,
				20, -2,
				menu.mUI.btsize, menu.mUI.btsize);
		
	}

	
	private void DrawManagementFriends() {

		// BandSubTab -1 means no sub-popup is open; the black backdrop is skipped while one is
		// open.
		if (BandSubTab < 0)
			PopupBackBlack();

		float POPxPos = (Menu.WIDTH - PopupImg.si[0].wid * PopSize) / 2.0f;
		float POPyPos = 338.0f - PopupImg.si[0].hei / 2 * PopSize;

		im.DrawImgSSizeNotCenter(PopupImg, 0, POPxPos, POPyPos, PopSize);

		// The third tab exists only when FRIEND_INVITE_TAB_USE is set. Tabs are 190 px apart with
		// button ids 400001 + i. The active tab uses sprite 2i + 1 and inactive tabs use sprite
		// 2i.
		int TabNum = 2;
		if (VER_CONFIG.FRIEND_INVITE_TAB_USE) {
			TabNum = 3;
		}
		for (int i = 0; i < TabNum; i++) {
			if (PopTab == i) {
				menu.mUI.DrawButton(BandFriendImg, 1 + i * 2, POPxPos + 70 + i * 190, POPyPos + 27, 400001 + i, 0);
			} else {
				menu.mUI.DrawButton(BandFriendImg, 0 + i * 2, POPxPos + 70 + i * 190, POPyPos + 27, 400001 + i, 0);
			}
		}

		switch (PopTab) {
		case 0:
			BAND_FriendsTab_ManageMent(POPxPos, POPyPos);
			break;
		case 1:
			BAND_FriendsTab_RequestFriends(POPxPos, POPyPos);
			break;
		case 2:
			// With the invite tab disabled, PopTab 2 draws no content.
			if (VER_CONFIG.FRIEND_INVITE_TAB_USE)
				BAND_FriendsTab_InviteFriends(POPxPos, POPyPos);
			break;
		}
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, POPxPos - 50, POPyPos + 383, 400000, 0);

		// Sub-popups are drawn last so they appear above the tabs and the close button (id
		// 400000).
		switch (BandSubTab) {
		case 0:
			BANDSUB_DeleteFriend();
			break;
		case 1:
			BANDSUB_RequestBAND();
			break;
		case 2:
			BANDSUB_RequestFB();
			break;
		case 3:
			BANDSUB_InviteBAND();
			break;
		}
	}


	
	/**
	 * Closes a quarter of the gap each call: 0 to 1 goes 0.25, 0.4375, 0.578. It snaps once within
	 * 0.001 and only then switches PopMode. A size already above the target snaps at once.
	 */
	protected void SizeChangePopup(int mode)
	{
		PopSize += (PopTargetSize - PopSize)/4;
        if (PopSize >= PopTargetSize-0.001f)
        {
        	PopSize = PopTargetSize;
        	PopMode = mode;
        }
	}

	/**
	 * Only row 0 of UnitFrame is stepped. A negative [0] skips it. [1] counts up and wraps back to
	 * [2] on reaching [3].
	 */
	private void UnitAct()
	{
		for (int i=0;i<1;i++)
		{
			if (UnitFrame[i][0]<0)
				continue;
			UnitFrame[i][1]++;
			if (UnitFrame[i][1]>=UnitFrame[i][3])
				UnitFrame[i][1] = UnitFrame[i][2];
		}
		if (PopMode==2 || menu.subpop.SubState==100)
		{
			// PopAniFrame[3] is the direction: [2] pulses between 0.9 and 1.0 in steps of 0.01.
			if (PopAniFrame[3]==0)
			{
				PopAniFrame[2] -= 0.01f;
				if (PopAniFrame[2]<=0.9f)
					PopAniFrame[3] = 1;
			}
			else
			{
				PopAniFrame[2] += 0.01f;
				if (PopAniFrame[2]>=1.0f)
					PopAniFrame[3] = 0;
			}
		} 
	}


	
	/**
	 * Spends RouletteMovePower a frame at a time. Power under 0.05 is used up whole, so the stored
	 * power lands on exactly zero and the spin ends. Larger power moves 1/15 of what is left, and
	 * past 12 the extra is cut to a tenth: 300 left gives 20, then 12 + 8/10 = 12.8.
	 */
	private void RouletteAction()
	{
		// Small remaining power is used up whole; larger power is spent gradually
		float power = RouletteMovePower;
		if (power >= 0.05f)
		{
			power /= 15;
			if (power >= 12)
				power = 12+ (power - 12)/10;
		}
		RouletteAngle += power;
		RouletteMovePower -= power;
		
		// Each 30-degree slot has a peg zone from 13 up to 28. While the wheel is inside it, the
		// pin is pushed up at 2.15 times the step, capped at 85.
		if (RouletteAngle%30 >= 13 && RouletteAngle%30 < 28)
		{
			PinAngle += power*2.15f; 
			if (PinAngle > 85)
				PinAngle = 85;
			PinUp = true;
		}
		else
		{
			// The click plays once per peg, on the frame the wheel leaves the zone, because PinUp
			// is cleared right after.
			if (PinUp)
				Sound.PlayEffSnd(24);
			PinUp = false;
			PinAngle -= PinAngle/8; 
		}
		
		// Only reached once power is spent. It fixes the result from RouletteNowTarget, moves to
		// state 2 with a 30-frame count and drops the pin flat.
		if (RouletteMovePower <= 0)
		{
			RouletteLastTarget = RouletteNowTarget;
			RouletteState = 2;
			RouletteFrame = 30;
			PinAngle = 0;
		}

	}

	

	public void DrawCoinEvent()
	{
		float size = PopSize;
		float targetSize	= PopTargetSize;
		
		PopupBackBlack();
		
		// Centred across the screen, with its middle at y = 338. The offsets below are not scaled
		// by PopSize.
		float x = (Menu.WIDTH - menu.mUI.CoinEventImg.si[6].wid * PopSize) / 2;
		float y = 338 - menu.mUI.CoinEventImg.si[6].hei / 2 * PopSize;
		
		im.DrawImgSSizeNotCenter(menu.mUI.CoinEventImg, 6, x, y, PopSize);
		
		fm.SetFont(1, 22, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// Shows the time left as GAMBLE_COIN_EVENT_TIME minus ServerTime.
		fm.DrawStr(String.format(Messages.getString("Popup.767"),Utils.GetTime_String(GameMain.GAMBLE_COIN_EVENT_TIME - GameMain.ServerTime)),x + 20,y + 39,-1,0);
		
		fm.SetFont(2, 30, 255, 204, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(String.valueOf(GameMain.mydata.Coin),x + 844,y + 53,-1,20);
		menu.mUI.DrawButton(menu.mUI.CoinEventImg, 7, x + 76, y + 260, 20260, 0);
		menu.mUI.DrawButton(menu.mUI.CoinEventImg, 8, x + 286, y + 260, 20261, 0);
		menu.mUI.DrawButton(menu.mUI.CoinEventImg, 9, x + 496, y + 260, 20262, 0);
		menu.mUI.DrawButton(menu.mUI.CoinEventImg, 10, x + 706, y + 260, 20263, 0);
		
		menu.mUI.DrawButton(GameMain.CommonImg,10,x + 342,y + 393,20050,0);
		
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// Uses the btx/bty/btw/bth/btsize left by the DrawButton just before it, so the label sits
		// on button 20050. It must stay right after that call.
		fm.DrawStrSize(Messages.getString("Popup.768"), menu.mUI.btx + menu.mUI.btw/2.0f, menu.mUI.bty + menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
	}


	/**
	 * Draws the popup chosen by PopupState. A value with no case draws nothing.
	 */
	public void PopupLoop() {
		switch (PopupState)
		{
		case 0:
			DrawGeneralPromotionSuccess();
			break;
		case 1:
			DrawGeneralOverPower();
			break;
		case 2:	// 슈퍼유닛생성
			DrawGeneralRemakeEnd();
			break;
		case 3:	// 유닛 진화
			DrawUnitUpgrade(menu.mUI.ChoiceUnit);
			break;
		case 5:
			DrawGameSpeedUpShop();
			break;
		case 6:	// 환경설정
			DrawOption();
			break;
		case 7:	// 게임 내 환경설정
			DrawGameOption();
			break;
		case 8:	// 게임 내 부활
			DrawGameGeneralRevival();
			break;
		case 9:	// 챕터 클리어
			DrawChapterClear();
			break;
		case 11:	// 왕레벨업
			DrawKingLevelUp();
			break;
		case 12: //퀘스트 보상
			DrawQuestReword();
			break;
		case 13:
			DrawNewOpenGeneral();
			break;
		case 14: //펫 구매
			DrawPetBuy();
			break;
		case 15:
			DrawPetUpgrade();
			break;
		case 16:
			DrawPetEX();
			break;
		case 17: //펫 편지승급
			DrawPetExSuccess();
			break;
		case 18:
			DrawMissionInfo();
			break;
		case 19:
			DrawMorePower();
			break;
		case 20: //국가세금 받기
			DrawGetTax();
			break;
		case 21: //초대성공
			DrawSendInvite();
			break;
		case 22: //유닛제조
			DrawGeneralRemake();
			break;
		case 210:
			DrawGeneralRemakeNew();
			break;
		case 23: //슈퍼유닛
			DrawGeneralSuperPower();
			break;
		case 91: //아이템판매
			DrawItemSell();
			break;
		case 92: //아이템 합치기
			DrawItemSum();
			break;
			
		case 26:
			DrawGeneralSell();
			break;
		case 27:
			DrawCantRewardByInven();
			break;
		case 28:
			DrawInvenUpgrade();
			break;
		case 29:
			DrawGeneralSlotUpgrade();
			break;
		case 30:
			DrawKingArrowUpgrade();
			break;
		case 31:
			DrawSendTrumpet();
			break;
		case 130:
			DrawSendTrumpetAll();
			break;
		case 32:
			DrawCanOpenGeneralSlot();
			break;
		case 33:
			DrawSendErrorMessage();
			break;
		case 34:
			DrawGiftFriendChoice();
			break;
		case 35:
			DrawGiftKingChoice();
			break;
		case 49: //배너
			DrawBannerPopup();
			break;
		case 50:
			DrawNoticePopup();
			break;
		case 52:
			DrawPVPSeasonReward();
			break;
		case 53:
			DrawInGameNotice();
			break;
		case 227:
			DrawDailyTrumpet();
			break;
		case 54:
			DrawDailyRuby();
			break;
		case 55:
			DrawGuildOut();
			break;
		case 56:
			DrawGuildKick();
			break;
		case 57:
			DrawGuildInvite();
			break;
		case 58:
			DrawGuildBuff();
			break;
		case 59:
			DrawGuildGrade();
			break;
		case 60: //길드장물려주기
			DrawGuildPassMaster();
			break;
		case 61:
			DrawGuildRaidMaster();
			break;
		case 70:
			DrawNowGuildOpen();
			break;
		case 75: //세금
			DrawGet_Tax();
			break;
		case 76: //골드사기
			DrawBuyGold();
			break;
		case 77: //쿠폰
			DrawDailyCoupon();
			break;
		case 80: //레이드 시작
			DrawRaidStart();
			break;
		case 81:
			DrawRaidAttackDrop();
			break;
		case 82:
			DrawRaidReward();
			break;
		case 83: //레이드 정복성공
			DrawRaidEnd();
			break;
		case 84:
			DrawPreRaid();
			break;
		case 85: //손권잡기
			DrawBuySonGwon();
			break;
		case 86: //길드시즌 보상
			DrawGuildSeasonReward();
			break;
		case 90:
			DrawRaidTimeReset();
			break;
		case 93:
			DrawThiefLeagueGuildMember();
			break;
		case 94:
			DrawThiefLeagueRewardInfo();
			break;
		case 95:
			DrawSeasonEvent();
			break;
		case 96:
			DrawDailyRandomBox();
			break;
		case 97:
			Draw1000Store();
			break;
		case 100: //길드전 시작
			DrawGuildWarFindGroup();
			break;
		case 101:
			DrawGuildWarLineInfo();
			break;
		case 102:
			DrawWarAttackDrop();
			break;
		case 103:
			DrawWarResult();
			break;
		case 104: //길드전 도움말
			DrawWarHelp();
			break;
		case 105: //PVP 도움말
			DrawPVPHelp();
			break;
		case 110:
			DrawRellayEvent();
			break;
		case 111:
			DrawNewUserLevelUp();
			break;
		case 115:
			DrawAllGuildSkillInfo();
			break;
		case 116:
			DrawGuildSkillChange();
			break;
		case 117:
			DrawGuildSkillMake();
			break;
		case 118:
			DrawGuildSkillChangeCountry();
			break;
		case 120:
			DrawPVPEvent();
			break;
		case 121:
			DrawUpgradeRaidSlot();
			break;
		case 125:
			DrawSweepEnemyInfo();
			break;
		case 131:
			DrawRelicDestroy();
			break;
		case 135:
			DrawHistoryPause();
			break;
		case 136:
			DrawHistoryUpgrade();
			break;
		case 150:
			DrawAttendEvent();
			break;
		case 155:
			DrawCouponEventSuccess();
			break;
		case 137:
			DrawBreakLimit();
			break;
		case 139:
			DrawHelpDogam();
			break;
		case 151:
			DrawComebackEvent();
			break;
		case 156:
			DrawCouponEventFail();
			break;
		case 138:
			DrawResultItemUprade_x10();
			break;
		case 140:
			DrawBingoEvent();
			break;
		case 160:
			DrawCoinEvent();
			break;
		case 190:
			DrawBonusMessageCN();
			break;
		case 191:
			DrawBonusMessageCN_1();
			break;
		case 200: // 프렌드 차단, 프렌드 등록
			DrawManagementFriends();
			break;	
		case 161:
			DrawClearAllSlot();
			break;	
		case 162:
			DrawCaptureGuild();
			break;
		case 201: // pvp길드 멤버
			DrawPvpGuildMember();
			break;	
		case 203:
			DrawPvpGuildRecent();
			break;	
		case 204:
			DrawPvpGuildReward();
			break;	
		case 205:
			DrawPvpGuildHelp();
			break;	
		case 206:
			DrawPVPGuildRankReward();
			break;	
		case 223:
			DrawServerCheck();
			break;	
		case 226:
			GameMain.Webview.Draw();
			break;

		}
	}


	public void PopupAction(){
		
		
		scrollPanel.Action(PopupState);
		
		switch(PopupState){
		case 0:
			if(PopMode == 0){
				// The effect plays through once, then repeats from frame 37 to its last frame.
				// States 1, 2 and 23 below follow the same pattern.
				if(++PopFrame > General_Promotion_Effect.fxgcount-1){
					PopMode = 1;
					PopFrame = 37;
				}
			}else if(PopMode == 1){
				if(++PopFrame > General_Promotion_Effect.fxgcount-1){
					PopFrame = 37;
				}
			}
			break;
		case 1:
			if(PopMode == 0){
				if(++PopFrame > General_Overpower_Effect.fxgcount-1){
					PopMode = 1;
					PopFrame = 37;
				}
			}else if(PopMode == 1){
				if(++PopFrame > General_Overpower_Effect.fxgcount-1){
					PopFrame = 37;
				}
			}
			break;
		case 2:
			if(PopMode == 0){
				if(++PopFrame > General_Remake_Effect.fxgcount-1){
					PopMode = 1;
					PopFrame = 37;
				}
			}else if(PopMode == 1){
				if(++PopFrame > General_Remake_Effect.fxgcount-1){
					PopFrame = 37;
				}
			}
			break;
		case 3:		// 병사 업그레이드
			if(PopMode == 0){
				SizeChangePopup(1);
			}else if(PopMode == 2){
				int speed = Messages.getInt("UNIT_UPGRADE_FRAME_SPEED", VER_CONFIG.UNIT_UPGRADE_FRAME_SPEED);
				for(int i = 0;i<speed;i++){
					PopFrame++;

					// Each step compares the looping unit frame with the three frames stored in
					// UnitFrame[6][6..8]. On a match it kicks PopAngle1 to 5 and rerolls the
					// effect offsets. Between matches PopAngle1 decays by 0.5 per step, so a kick
					// fades out over 10 steps.
					if(UnitFrame[6][1] != UnitFrame[6][6] && UnitFrame[6][1] != UnitFrame[6][7] && UnitFrame[6][1] != UnitFrame[6][8]){
						if(PopAngle1 > 0)PopAngle1-=0.5f;
					}else{
						PopAngle1 = 5;
						EffRan[0] = Utils.rand(10);
						EffRan[1] = Utils.rand(10);
						EffRan[2] = Utils.rand(360);
						// This is an effect scale offset by 0.8. For example, rand(40) returning
						// 20 gives 20*0.01+0.8 = 1.0.
						EffRan[3] = Utils.rand(40)*0.01f+0.8f;
					}

					UnitFrame[6][1]++;
					// The end frame is checked only when the unit loop wraps back to
					// UnitFrame[6][2]. This makes the upgrade always end on a cycle boundary, even
					// after PopFrame has passed the end frame.
					if(UnitFrame[6][1] >= UnitFrame[6][3]){
						UnitFrame[6][1] = UnitFrame[6][2];

						if(PopFrame >= Messages.getInt("UNIT_UPGRADE_END_FRAME", VER_CONFIG.UNIT_UPGRADE_END_FRAME)){
							if(isSuccessSoldierUpgrade){
								Sound.PlayEffSnd(10);
								PopMode = 3;
							}else{
								PopAngle1 = 0;
								PopMode = 1;
								menu.subpop.SetSub(100);
							}
							PopFrame = 0;
							// This break leaves only the speed loop, not the switch, so UnitAct
							// and the ambient animations below still run this tick.
							break;
						}
					}
				}
			}else if(PopMode == 3){
				if(PopAngle1 > 0)PopAngle1-=0.5f;

				PopFrame+=Messages.getInt("UNIT_UPGRADE_LEVELUP_FRAME_SPEED", VER_CONFIG.UNIT_UPGRADE_LEVELUP_FRAME_SPEED);
				if(PopFrame >= MenuUI.LevelUpFXG.fxgcount){
					PopMode = 1;
					PopFrame = 0;

					// The soldier level is raised only after the level-up effect has played
					// through, so the level shown changes when the effect ends.
					GameMain.mydata.Soldier_Level[KingNum][menu.mUI.ChoiceUnit]++;
					menu.mUI.SetSoldierInfo();
					GetUnitFrame(menu.mUI.ChoiceUnit);

					// The gap is the soldier level minus the king level. A negative gap gives 100,
					// a gap above 8 uses index 9, and anything else indexes the table directly.
					// For example, soldier 12 with king 5 gives gap 7, which reads
					// SoldierLevelGapPersent[7]. Gap 10 reads [9].
					int gap = GameMain.mydata.Soldier_Level[KingNum][menu.mUI.ChoiceUnit] - GameMain.mydata.King_Level[KingNum];
					if(gap < 0){
						UpPerSent = 100;
					}else if(gap > 8){
						UpPerSent = MenuInfo.SoldierLevelGapPersent[9];
					}else{
						UpPerSent = MenuInfo.SoldierLevelGapPersent[gap];
					}

					// The encoded value is always rebuilt from the levels of king 0, whatever
					// KingNum is. It must be redone after every change to Soldier_Level.
					GameMain.SoldierEncodeData = NativeUtils.SetEncode3(GameMain.mydata.Soldier_Level[0][0], GameMain.mydata.Soldier_Level[0][1], GameMain.mydata.Soldier_Level[0][2]);

					// This takes the last entry of fdat, so fdatcount must be at least 1 here. The
					// same call follows the pet upgrade below.
					FriendData.SetMyData(KaKaoProcess.fdat.get(KaKaoProcess.fdatcount - 1), GameMain.mydata, false);
				}
			}

			UnitAct();

			// This bounces between 0 and 10 in steps of 0.5, taking 20 ticks in each direction.
			if(PopAniFrame[1] == 0){
				PopAniFrame[0]+=0.50f;
				if(PopAniFrame[0] >= 10)PopAniFrame[1] = 1;
			}else{
				PopAniFrame[0]-=0.50f;
				if(PopAniFrame[0] <= 0)PopAniFrame[1] = 0;
			}

			PopAngle+=0.25f;
			if(PopAngle >=360)PopAngle-=360;

			// The mark pulses between 1.0 and 1.1 in steps of 0.01, about 10 ticks each way.
			if(MarkFrame[1] == 0){
				MarkFrame[0]+=0.01f;
				if(MarkFrame[0] >= 1.1f)MarkFrame[1] = 1;
			}else{
				MarkFrame[0]-=0.01f;
				if(MarkFrame[0] <= 1.0f)MarkFrame[1] = 0;
			}
			break;
		case 22:
		case 210:
			if(PopMode == 0){
				SizeChangePopup(1);
			}else if(PopMode ==1 ){
				// GeneralRemakeFrame below -1 means idle. At -1 the sound plays exactly once, then
				// the counter climbs, and on reaching fxgcount the popup switches to state 2.
				if(GeneralRemakeFrame>=-1) {
					if (GeneralRemakeFrame == -1)
						Sound.PlayEffSnd(9);

					if (++GeneralRemakeFrame >= General_Remake_Effect.fxgcount) {
						SetPopup(2);
					}
				}
			}
			PopAngle+=0.25f;
			if(PopAngle >=360)PopAngle-=360;

			break;
		case 6:
		case 7:
			if(PopMode == 0){
				SizeChangePopup(1);
			}else if(PopMode == 1){
				for(int i =0;i<2;i++){
					// Option scale moves toward 1.4 when chosen and back to 1.0 otherwise, 0.04
					// per tick, so about 10 ticks each way.
					if(OptChoice[i]&&OptSize[i]<1.4f){
						OptSize[i]+=0.04f;
					}else if(!OptChoice[i]&&OptSize[i]>1.0f){
						OptSize[i]-=0.04f;
					}
				}
			}

			break;
		case 9:		//챕터클리어
			if(PopMode == 0 && ++PopFrame >= (ChapterClearFXG.fxgcount-1)){
				PopMode = 1;
			}
			break;
		case 14:
			if(PopMode==0)SizeChangePopup(1);

			// The pet animation loops between Frame[2][0] and Frame[2][1].
			if(++PopFXGFrame >= GameMain.PData[PetTab][PetNum].Frame[2][1])PopFXGFrame=GameMain.PData[PetTab][PetNum].Frame[2][0];
			break;
		case 15:
			if(PopMode==0){
				SizeChangePopup(1);
			}else if(PopMode==1){
				// PetUpgradeFrame >= 0 means the upgrade effect is running, 0 plays its sound
				// once, and -1 means done. Setting PopFrame to 1 starts the level-up overlay that
				// is counted near the end of this case.
				if(PetUpgradeFrame>=0){

					if(PetUpgradeFrame==0){
						Sound.PlayEffSnd(17);
					}

					PetUpgradeFrame+=Messages.getInt("PET_UPGRADE_FRAME_SPEED",VER_CONFIG.PET_UPGRADE_FRAME_SPEED);
					if(PetUpgradeFrame>=PetUpgradeFXG.fxgcount){
						PetUpgradeFrame=-1;
						PopFrame=1;

						if(PetExMode==0){
							GameMain.mydata.PetLevel[MenuUI.NowKing][PetTab][PetNum]++;
							// PetLevelCheck is kept equal to 1000 minus the new level. For
							// example, level 7 stores 993.
							GameMain.mydata.PetLevelCheck[PetTab][PetNum]=1000-GameMain.mydata.PetLevel[MenuUI.NowKing][PetTab][PetNum];
						}else{
							// Whichever branch runs, CheckPetEx and PetSet follow so the pet view
							// reflects the new level.
							GameMain.mydata.petExLevel[PetTab]++;
						}

						MenuUI.CheckPetEx();
						menu.mUI.PetSet();

						Sound.PlayEffSnd(10);

						FriendData.SetMyData(KaKaoProcess.fdat.get(KaKaoProcess.fdatcount - 1), GameMain.mydata, false);
					}
				}
			}				

			if(PopAniFrame[1] == 0){
				PopAniFrame[0]+=0.50f;
				if(PopAniFrame[0] >= 10)PopAniFrame[1] = 1;
			}else{
				PopAniFrame[0]-=0.50f;
				if(PopAniFrame[0] <= 0)PopAniFrame[1] = 0;
			}


			PopAngle+=0.25f;
			if(PopAngle >=360)PopAngle-=360;


			if(++PopFXGFrame >= GameMain.PData[PetTab][PetNum].Frame[2][1])PopFXGFrame=GameMain.PData[PetTab][PetNum].Frame[2][0];

			if(PopFrame > 0){
				if((++PopFrame) >= MenuUI.LevelUpFXG.fxgcount)PopFrame = 0;
			}
			break;
		case 16:
			if(PopMode==0)SizeChangePopup(1);
			PopAngle+=5;
			if(PopAngle >=360)PopAngle-=360;
			break;
		case 17:
			if(PopMode==0)SizeChangePopup(1);
			if(++PopFXGFrame >= GameMain.PData[PetTab][PetNum].Frame[2][1])PopFXGFrame=GameMain.PData[PetTab][PetNum].Frame[2][0];

			PopAngle+=0.25f;
			if(PopAngle >=360)PopAngle-=360;
			break;
		case 18:		// 출석부
			if(PopMode == 0){
				SizeChangePopup(1);
			}else if(PopMode == 1){
				switch(PopTab){
				case 0:
					// A non-negative GoAttendPage opens sub popup 15 for that page once the mark
					// animation finishes. After that the queued NextAttendPage takes its place and
					// the queue is cleared to -1.
					if(GameMain.GoAttendPage >= 0 ){
						if(++PopFrame >= AttendMark.fxgcount){
							menu.subpop.SetSub(15);
							menu.subpop.Choice = GameMain.GoAttendPage;
							PopFrame = 0;
							GameMain.GoAttendPage = GameMain.NextAttendPage;
							GameMain.NextAttendPage = -1;
						}
					}
					break;	
				case 1:
					PopAngle=((PopAngle+0.20f)%360);

					DayMissionScrollY = MenuCheck.GetTargetScroll(DayMissionScrollY, DayMission_Scroll_Target, 107, 5);
					// SortMission is static and is cleared by whichever mission tab consumes it
					// first.
					if(SortMission){
						SortMissionData(GameMain.DailyMissionData, GameMain.DailyMissionSort, GameMain.DailyMissionData.length);	//미션정렬	
						SortMission = false;
					}
					
					break;
				case 2:		
					PopAngle=((PopAngle+0.20f)%360);

					MissionScrollY = MenuCheck.GetTargetScroll(MissionScrollY, Mission_Scroll_Target, 107, 5);
					if(SortMission){
						SortMissionData(GameMain.MissionData, GameMain.MissionSort, GameMain.MissionData.length);	//미션정렬	
						SortMission = false;
					}
					
					break;
				case 3:	//룰렛

					PopAngle=((PopAngle+0.20f)%360);

					if(RouletteState == 1){
						RouletteAction();
					}else if (GameMain.Go_RouletteIdx >= 0){
						RouletteSet(GameMain.Go_RouletteIdx);
						GameMain.Go_RouletteIdx = -1;
					}		
					break;
				case 4:	// 메일박스
					MBoxScrollY = MenuCheck.GetTargetScroll(MBoxScrollY, MBox_Scroll_Target, 118, 5);
	
					// PresentsFrame counts up to 30 and holds there while PresentsGetting is true.
					// Once that is false, the received presents are removed and the counter resets
					// to 0.
					if(PresentsFrame > 0){
						PresentsFrame++;
						if(PresentsFrame > 30){
							if(PresentsGetting)
								PresentsFrame = 30;
							else {
								CheckPresentDelete();
								PresentsFrame = 0;
							}
						}	
					}	
					break;
				}			
			}

			break;
		case 104:
		case 105:
			MenuCheck.CheckScroll(warhelpScroll);
			break;
		case 120:
		case 140:
			if(PopMode == 0)SizeChangePopup(1);
			PopAngle = (PopAngle+0.25f)%360;
			break;
		case 23:
			if(PopMode == 0){
				if(++PopFrame > General_Superpower_Effect.fxgcount-1){
					PopMode = 1;
					PopFrame = 37;
				}
			}else if(PopMode == 1){
				if(++PopFrame > General_Superpower_Effect.fxgcount-1){
					PopFrame = 37;
				}
			}
			break;

		case 201:
			pvpGuild_ScrollY = MenuCheck.GetTargetScroll(pvpGuild_ScrollY, pvpGuild_Scroll_Target, 60, 5);
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			menu.mUI.InsertPVPGuildRankerDetail();
			break;
		case 200:
			if(PopMode == 0){
				SizeChangePopup(1);
			}else if(PopMode == 1){
				switch(PopTab){
				case 0:
					FriendRequistScrollY = MenuCheck.GetTargetScroll(FriendRequistScrollY, FriendRequist_Scroll_Target, 66, 5);
					myFriendScrollY = MenuCheck.GetTargetScroll(myFriendScrollY, myFriend_Scroll_Target, 66, 5);
					break;
				case 1:
					searchFriendScrollY = MenuCheck.GetTargetScroll(searchFriendScrollY, searchFriend_Scroll_Target, 66, 5);
					break;
				}
			
				switch(BandSubTab){
				case 1:
				case 2:
				case 3:
				case 4:
					inviteScrollY = MenuCheck.GetTargetScroll(inviteScrollY, invite_Scroll_Target, 66, 5);
					// PopFrame wraps at 120 only while an invite subtab from 1 to 4 is open.
					PopFrame = (PopFrame+1)%120;
					break;
				default:
					break;
				}
			}
			break;
		case 8:
		case 10:
		case 11:
		case 12:
		case 13:
		case 32:
		case 52:
		case 70:
		case 86:
		case 92:
			if(PopMode == 0){			
				// The opening sound plays only on the first growth tick, when PopSize is still 0.
				// State 8 opens silently.
				if(PopSize == 0 &&  PopupState != 8){
					Sound.PlayEffSnd(21);
				}
				SizeChangePopup(1);
			}
			PopAngle+=0.25f;
			if(PopAngle >=360)PopAngle-=360;
			break;
		case 5:
		case 19:
		case 21:
		case 26:
		case 27:
		case 28:
		case 30:
		case 31:
		case 33:
		case 55:
		case 56:
		case 58:
		case 60:
		case 61:
		case 80:
		case 81:
		case 82:
		case 83:
		case 85:
		case 90:
		case 91:
		case 94:
		case 102:
		case 130:
		case 135:
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			break;
		case 29: //슬롯
			// This angle wraps at 240, not 360.
			PopAngle = (PopAngle+1)%240;
			// PopSlotFrame of -1 means idle. The sound fires at frame 1, and the slot level, toast
			// and encoded slot data are updated only when the animation ends.
			if(PopSlotFrame >= 0){
				if(PopSlotFrame == 1){
					Sound.PlayEffSnd(29);
				}
				if(++PopSlotFrame >= menu.mUI.GeneralSlotUpgrade.fxgcount){
					PopSlotFrame = -1;
					GameMain.mydata.General_Slot_Level[KingChoice][Choice]++;
					MenuString.MakeSlotDetail(KingChoice);
					Menu.InsertToast(String.format(Messages.getString("Popup.769"), Messages.getString(MenuString.SlotName[Choice])), 0);
					// Like the soldier data, this is always encoded from the slots of king 0.
					GameMain.GeneralSlotEncodeData = NativeUtils.SetEncode3(GameMain.mydata.General_Slot_Level[0][0], GameMain.mydata.General_Slot_Level[0][1], GameMain.mydata.General_Slot_Level[0][2]);
				}
			}
			break;
		case 34:	//선물
		case 35:
			GiftScrollY = MenuCheck.GetTargetScroll(GiftScrollY, Gift_Scroll_Target, 65, 5);
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			break;
		case 139:
			switch(PopMode){
			case 0:
				PopMode = 1;
				break;
			case 1:
				MenuCheck.CheckScroll(JP_GeneralhelpScroll);			
				break;
			}
			break;
			
		case 75:
			if(PopMode==0){
				PopMode = 1;
			}
			PopFrame = (PopFrame+1)%TaxFXG.fxgcount;
			break;
			
		case 84:		// 공격 예정 
			PreRaidScrollY = MenuCheck.GetTargetScroll(PreRaidScrollY, PreRaid_Scroll_Target, 53, 5);
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			break;
		case 76:
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			break;

		case 57:		// 길드초대
			GuildInviteScrollY = MenuCheck.GetTargetScroll(GuildInviteScrollY, GuildInvite_Scroll_Target, 65, 5);
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			break;
		case 59:
			GradeScrollY = MenuCheck.GetTargetScroll(GradeScrollY, Grade_Scroll_Target, 62, 5);
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			break;
		case 77:
			if(PopMode == 0){
				PopMode = 1;
			}
			break;	
			
		case 93:
			tRankerScrollY = MenuCheck.GetTargetScroll(tRankerScrollY, tRanker_Scroll_Target, 60, 5);
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			InsertTRanker();
			break;
			
		case 115:	//길드 스킬
			// Choice is dropped back to -1 once the detail timer runs down.
			if(Choice >= 0 && --showGuildSkillDetailFrame <= 0) {
				Choice = -1;
			}
			break;
			
		case 161:
			if(PopMode != 0){
				break;
			}
			SizeChangePopup(1);
			break;
			
		case 162:
			switch (PopMode) {
			case 0:
				SizeChangePopup(1);
				break;
			case 1:
				MenuCheck.CheckScroll(captureGuildScroll);
				break;
			}
			break;
			
		case 190:
		case 191:
			if(PopMode != 0){
				break;
			}
			SizeChangePopup(1);
			break;
			
		case 100:
			MenuCheck.CheckScroll(groupScroll);
			break;
		case 121:
			{
				if(PopMode == 0){
					PopMode = 1;
				}
			}
			break;
			
		case  125:
		case  155:
		case  137:
		case  156:
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			break;
		case 223:
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			break;
			
		case 205: // 길드 pvp 도움말
			// Execution falls through so that 205 also gets the entry resize of 203 and 204.
			MenuCheck.CheckScroll(pvpGuild_ScrollY_Help);
		case 203:
		case 204:
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			break;
			
		case 206:
			PopAngle+=0.25f;
			if(PopAngle >=360)PopAngle-=360;
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			break;
			
			
		// The web view is made visible once, on the first tick.
		case 226: // 웹뷰
			if(PopMode == 0){
				PopMode = 1;
				GameMain.Webview.SetVisibility(true);
			}
			break;
			
			
		case 95://시즌제
			if(PopMode == 0){
				SizeChangePopup(1);
			}else if(PopMode == 1 && seasonGambleOk){
				seasonGambleOk = false;
				menu.subpop.SetSub(18);
			}
			break;
		}
		

		// The popup effect starts only after the popup has grown to 80% of its target size. It
		// plays once and then stops at -1.
		if (PopupEffectFXG != null && PopSize >= PopTargetSize * 0.8f) {
			if (PopEffectFrame >= 0) {
				PopEffectFrame++;

				if (PopEffectFrame >= PopupEffectFXG.fxgcount) {
					PopEffectFrame = -1;
				}
			}
		}

	}

	//팝업 체크

	/**
	 * Each JSON entry's rank picks its slot (rank 1 goes to index 0), so the order of the array
	 * does not matter. tRanker must hold at least as many entries as the highest rank received.
	 */
	private void InsertTRanker()
	{
		int i;
		int TempI0;

		JSONArray MsArray;
		JSONObject MObj;

		if (tRankerStr == null) return;

		try
		{
			MsArray = new JSONArray(tRankerStr);

			for(i=0;i<MsArray.length();i++)
			{
				MObj = MsArray.getJSONObject(i);
				TempI0 = MObj.getInt(Messages.getString("Popup.770")) - 1;


				tRanker[TempI0].rank = (TempI0+1);
				tRanker[TempI0].nickName = MObj.getString(Messages.getString("Popup.771"));
				tRanker[TempI0].rankPoint = Utils.GetMoneyNumber(MObj.getInt(Messages.getString("Popup.772")));
			}
			
			// Counts the entries received, not the highest rank filled.
			tRankerCount = MsArray.length();

		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The string is cleared even when parsing fails, so one bad payload is parsed only once.
		// tRankerCount keeps its old value in that case.
		tRankerStr = null;


	}

	
	//개인 우편함	
	private int GetchoiceMBox(float sx,float sy,float mx,float my)
	{
		int i;
		float tx,ty;

		if(menu.mUI.butNum != -1)return -1;

		// Two columns 473 apart and rows 118 tall. For example, item 3 sits at tx=595,
		// ty=207-MBoxScrollY. Rows wholly above 89 or starting below 440 are off the visible
		// window.
		for(i=0;i<KaKaoProcess.mdatcount;i++)
		{	
			tx = (i%2)*473+122;	
			ty = (i/2)*118+89 - MBoxScrollY;
			if(ty +  118 < 89)continue;
			if(ty > 440)continue;
			if(Utils.InRect(sx+tx,sy+ty,MenuUI.MenuImg.si[196].wid,MenuUI.MenuImg.si[196].hei,mx,my))return i;
		}
		return -1;

	}

	
	
	//선물 보내기 펴서 
	private int GetchoiceGiftFriend(float sx,float sy,float mx,float my)
	{
		int i;
		float tx,ty;

		if(menu.mUI.butNum != -1)return -1;

		for(i=0;i<KaKaoProcess.fdatcount-1;i++)
		{	tx = 223; 
		
			ty = i*65+49 - GiftScrollY;

			if(ty +  65 <= 49)continue;
			// Rows only move further down as i grows, so the first row starting at 374 or lower
			// ends the search.
			if(ty >= 374)return -1;

			if(Utils.InRect(sx+tx+255,sy+ty+10,MenuUI.MenuImg2.si[6].wid,MenuUI.MenuImg2.si[6].hei,mx,my))return i;
		}
		return -1;

	}


	//대원 초대  눌러서 
	private int GetchoiceGuildInviteFriend(float sx,float sy,float mx,float my)
	{
		int i;
		float tx,ty;

		if(menu.mUI.butNum != -1)return -1;

		for(i=0;i<KaKaoProcess.fdatcount-1;i++)
		{	tx = 223;
		
			ty = i*65+31 - GuildInviteScrollY;

			if(ty +  65 <= 31)continue;
			if(ty >= 356)return -1;

			if(Utils.InRect(sx+tx+284,sy+ty+10,MenuUI.GuildMenuImg.si[43].wid,MenuUI.GuildMenuImg.si[43].hei,mx,my))return i;
		}
		return -1;

	}

		
	
	//일일 미션 보상 클릭시  
	private int ChoiceDailyMissionReward(float sx,float sy,float mx,float my)
	{
		int i,TempI0;
		float tx,ty;

		MISSION_DATA md;

		if(menu.mUI.butNum != -1)return -1;
		
		TempI0 = 0;
		// TYPE.values() runs parallel to DailyMissionData. Disabled types take no grid cell, so
		// TempI0 packs enabled missions without gaps.
		for(i=0;i<GameMain.DailyMissionData.length;i++)
		{	

			if(MISSION_DATA.TYPE.values()[i].ENABLE()==true){						
				md = GameMain.DailyMissionData[i];
				tx = (TempI0%2)*485+99;		
				ty = (TempI0/2)*107+114 - DayMissionScrollY;

				// returns the position among the enabled missions
				if(md.rewardLevel < md.nowLevel)
				{
					if(Utils.InRect(sx+tx+369,sy+ty+11,MenuUI.MenuImg.si[14].wid,MenuUI.MenuImg.si[14].hei,mx,my))return TempI0;
				}

				TempI0++;
			}

		}
		return -1;

	}

		
	private int ChoiceMissionReward(float sx,float sy,float mx,float my)
	{
		int i;
		float tx,ty;

		MISSION_DATA md;

		if(menu.mUI.butNum != -1)return -1;

		// Cells are laid out in MissionSort order, but the returned value is the mission's own
		// index, not its cell.
		for(i=0;i<GameMain.MissionData.length;i++)
		{	
			md = GameMain.MissionData[GameMain.MissionSort[i]];

			tx = (i%2)*485+99;

			ty = (i/2)*107+114 - MissionScrollY;

			// The reward button is only hit-tested while a level has been reached but not yet
			// rewarded.
			if(md.rewardLevel < md.nowLevel)
			{
				if(Utils.InRect(sx+tx+369,sy+ty+11,MenuUI.MenuImg.si[14].wid,MenuUI.MenuImg.si[14].hei,mx,my))return GameMain.MissionSort[i];
			}
		}
		return -1;
	}

	
	private int ChoiceWarGroup(float sx,float sy,float mx,float my)
	{
		int i;
		float tx,ty;
		// Four columns. Unlike the other pickers, this ignores menu.mUI.butNum.
		for(i=0;i<GameMain.MAX_WAR_GROUP;i++)
		{	
			tx = (i%4) * 227 + 45;
			ty = (i/4) * 65 + 87 - groupScroll[0];
			if(ty -8 > 379)continue;
			if(ty +76 +8 < 79)continue;
			if(Utils.InRect(sx+tx,sy+ty,WarFindGroup.si[0].wid,WarFindGroup.si[0].hei,mx,my))return i;
		}
		return -1;
	}



	protected int BAND_ChoiceMyFriendBar(float sx,float sy,float mx,float my)
	{


		int i;

		float tx,ty;

		final int MAX_LIST_COUNT = KaKaoProcess.fdatcount-1;

		for(i=0;i<MAX_LIST_COUNT;i++)
		{	
			tx = sx+ 418 + 43;
			ty = sy+ 124 + 9 + i*66 - myFriendScrollY;

			if(ty+MenuUI.MenuImg.si[77].hei < sy+124+9)continue;

			if(ty > sy+124+9+264)continue;

			// Friend bars return 400500+i. The 264-high window shows four 66-high rows.
			if(Utils.InRect(tx,ty,MenuUI.MenuImg.si[77].wid,MenuUI.MenuImg.si[77].hei,mx,my))return 400500+i;
		}

		return -1;
	}


	private int BAND_ChoiceFriendRequestOK(float sx,float sy,float mx,float my)
	{
		int i,MAX_LIST_COUNT,TempI0;

		float tx,ty;

		MAX_LIST_COUNT = BANDManager.requestMeFDat.size();

		for(i=0;i<MAX_LIST_COUNT;i++)
		{	
			tx = sx + 588;
			ty = sy+ 124 +14 + i*66 - FriendRequistScrollY;

			if(ty+BandFriendImg.si[7].hei < sy+124+14)continue;

			if(ty > sy+124+14+264)continue;

			// Each request row has two buttons with separate code ranges: 400600+i and 400700+i.
			TempI0 = 400600;
			if(Utils.InRect(tx+244,ty,BandFriendImg.si[7].wid,BandFriendImg.si[7].hei,mx,my))return TempI0 + i;

			TempI0 = 400700;
			if(Utils.InRect(tx+301,ty,BandFriendImg.si[8].wid,BandFriendImg.si[8].hei,mx,my))return TempI0 + i;
		}

		return -1;
	}


	private int BAND_ChoiceRecommendFriend(float sx,float sy,float mx,float my)
	{
		int i,MAX_LIST_COUNT;

		float tx,ty;

		MAX_LIST_COUNT = BANDManager.recommendeFriendDat.size();

		for(i=0;i<MAX_LIST_COUNT;i++)
		{	
			tx = 408;
			ty = 150 + i*66 - searchFriendScrollY;

			if(ty+BandFriendImg.si[9].hei < 150)continue;

			if(ty > 414)continue;

			if(Utils.InRect(sx+tx,sy+ty+9,BandFriendImg.si[9].wid,BandFriendImg.si[9].hei,mx,my))
			{
				// Rows already friended or requested swallow the touch and return -1.
				if( BANDManager.recommendeFriendDat != null )
					if(BANDManager.recommendeFriendDat.get(i).isFriend || BANDManager.recommendeFriendDat.get(i).isRequested) return -1;

				return 400800+i;

			}
		}

		return -1;
	}


	private int BAND_ChoiceRequestAndInvite(float sx,float sy,float mx,float my)
	{
		int i,MAX_LIST_COUNT,TempI0;

		float tx,ty;

		boolean DisableCheck = false;
		boolean RequestCheck = false;


		ArrayList<FriendData> InviteAndAppData = null;


		// Each sub-tab has its own code base, 100 apart, so the tab can be recovered from the
		// code.
		switch(BandSubTab)
		{
		case 1://밴드 신청자
			
			RequestCheck =true;

			MAX_LIST_COUNT = BANDManager.band_appDat.size(); 
			InviteAndAppData = BANDManager.band_appDat;
			TempI0 = 400900;
			break;

		case 2://페이스북 신청

			RequestCheck =true;
			
			MAX_LIST_COUNT = BANDManager.fb_appDat.size();
			InviteAndAppData = BANDManager.fb_appDat;
			TempI0 = 401000;
			
			
			break;
			
		case 3://밴드 초대

			DisableCheck = true;

			MAX_LIST_COUNT = BANDManager.band_inviteDat.size();
			InviteAndAppData = BANDManager.band_inviteDat;
			TempI0 = 401100;
			break;

		default:
			return -1;
		}

		for(i=0;i<MAX_LIST_COUNT;i++)
		{	
			tx = 250 + 290;
			ty = sy + 90 + i*66 - inviteScrollY;

			if(ty+BandFriendImg.si[13].hei < sy+90)continue;

			if(ty > sy+90+264)continue;

			if(Utils.InRect(sx+tx,ty,BandFriendImg.si[13].wid,BandFriendImg.si[13].hei,mx,my))
			{			
				// An invite row stays disabled until GameMain.ServerTime passes its
				// nextInviteTime.
				if(DisableCheck==true)
					if(InviteAndAppData!=null)
					if(InviteAndAppData.get(i).nextInviteTime >= GameMain.ServerTime)
						return -1;
				if (RequestCheck == true )
					if(InviteAndAppData!=null)
					if(InviteAndAppData.get(i).isFriend || InviteAndAppData.get(i).isRequested)
						return -1;


				return TempI0 + i;
			}

		}

		return -1;
	}


	private void BANDSubTabTouch(TouchData mouse)
	{

		
		float sx = 0;
		float sy = 0;
		int TempI0;

		switch(BandSubTab)
		{

			
		case 0://나의 친구
			sx = (Menu.WIDTH-GameMain.CommonImg.si[1].wid)/2;
			sy = (358-GameMain.CommonImg.si[1].hei/2);
			
			if(mouse.act == 0)
			{
				menu.mUI.CheckButton(GameMain.CommonImg, 10, sx+41,sy+255,400100,mouse);
				menu.mUI.CheckButton(GameMain.CommonImg, 10, sx+304,sy+255,400101,mouse);
				
			}
			break;
		case 1://밴드 신청자 
		case 2://페이스북 친구
		case 3://밴드 초대
		case 4:

			// Tabs 1-4 draw the panel at 1.2 scale, so the centring uses the scaled width.
			sx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*1.2f)/2;
			sy = 338-GameMain.CommonImg.si[1].hei/2*1.2f;


			if(mouse.act == 0)
			{
				menu.mUI.CheckButton(MenuUI.MenuImg, 78, sx-10,sy+380,400100,mouse);
				switch(BandSubTab)
				{
				
				case 1:
					if(GameMain.bm.band_nowPage[0] > 0)menu.mUI.CheckButton(BandFriendImg, 19, sx+248,sy+361,400110,mouse);
					if(GameMain.bm.band_nowPage[0] < GameMain.bm.band_maxPage[0])menu.mUI.CheckButton(BandFriendImg, 20, sx+537,sy+361,400111,mouse);
					break;
				case 2:
					// Page buttons exist only in state 4, and button 16 only in state 0.
					if(FBManager.FBState==0)
						menu.mUI.CheckButton(BandFriendImg, 16, sx+127,sy + 216,400120,mouse);
					else if(FBManager.FBState==4)
					{
					if(GameMain.bm.fb_nowPage[0] > 0)menu.mUI.CheckButton(BandFriendImg, 19, sx+248,sy+361,400121,mouse);
					if(GameMain.bm.fb_nowPage[0] < GameMain.bm.fb_maxPage[0])menu.mUI.CheckButton(BandFriendImg, 20, sx+537,sy+361,400122,mouse);
					}
					
					
					
					break;
					
				// Uses page slot [1] but the same button codes as tab 1, which uses slot [0].
				case 3:
					if(GameMain.bm.band_nowPage[1] > 0)menu.mUI.CheckButton(BandFriendImg, 19, sx+248,sy+361,400110,mouse);
					if(GameMain.bm.band_nowPage[1] < GameMain.bm.band_maxPage[1])menu.mUI.CheckButton(BandFriendImg, 20, sx+537,sy+361,400111,mouse);
					
					break;
				
				}

				// The item under the finger at press time is remembered. On release it fires only
				// if the same item is still under the finger, so a drag does not trigger a button.
				PressChoice = BAND_ChoiceRequestAndInvite(sx,sy,mouse.x,mouse.y);	

				// scrolling may only start inside the list area when no button was hit
				inviteScrollOK = false;
				if(menu.mUI.butNum == -1)
				{
					if(mouse.x >= sx+230 && mouse.x <= sx+230+365 && mouse.y >=sy+90 && mouse.y <=sy+90+264)inviteScrollOK = true;
				}
			}
			else if(inviteScrollOK == true)//스크롤 조작 중이면 기타 조작을 금지한다
			{
				int listRows = 0;

				if(mouse.ReleaseCheck == true)
				{
					if(PressChoice >= 0 && PressChoice == BAND_ChoiceRequestAndInvite(sx,sy,mouse.x,mouse.y))
						menu.mUI.SetBut(PressChoice);

					PressChoice = -1;
				}
		


				// Moves under 4 px are ignored as jitter. Otherwise the pixel delta is divided by
				// 40, so a 120 px drag moves the target by 3.
				if(Math.abs(mouse.lasty-mouse.y) > 3)
					invite_Scroll_Target += (mouse.lasty-mouse.y)/40;

				switch(BandSubTab)
				{
				case 1:
					TempI0 = BANDManager.band_appDat.size(); 
					break;
				case 2:
					TempI0 = BANDManager.fb_appDat.size();
					break;
				case 3:
					TempI0 = BANDManager.band_inviteDat.size();
					break;
				default:
					TempI0 = 4;
					break;
				}

				listRows = TempI0;
				// Four rows fit in the window, so shorter lists are treated as four to keep the
				// scroll range from going negative.
				if(listRows < 4)listRows = 4;

				if(mouse.x >= sx+230 && mouse.x <= sx+230+365 && mouse.y >=sy+90 && mouse.y <=sy+90+264)
				{
					invite_Scroll_Target = MenuCheck.GetTargetScrollTarget(invite_Scroll_Target,4,listRows,mouse.ReleaseCheck);
					// Returning here keeps inviteScrollOK set while the finger stays in the list.
					return;
				}

				// Leaving the list ends the drag and snaps the target as if the finger were
				// released.
				inviteScrollOK = false;
				invite_Scroll_Target = MenuCheck.GetTargetScrollTarget(invite_Scroll_Target,4,listRows,true);
	
			}
			
			break;
		}
	}


	/**
	 * While a BAND sub-tab is open (BandSubTab >= 0), it takes every touch and the main popup
	 * ignores it.
	 */
	protected void BANDTouch(TouchData Touch) {
		if (BandSubTab >= 0) {
			BANDSubTabTouch(Touch);
			return;
		}

		if (PopupState == 200) {
			// Popup origin: centred horizontally on the menu width, and vertically about y = 338
			// at the current PopSize.
			float wid = (Menu.WIDTH - PopupImg.si[0].wid * PopSize) / 2.0f;
			float hei = 338 - PopupImg.si[0].hei / 2 * PopSize;

			// 상단 탭 버튼
			if (Touch.act == 0) {
				// Tab buttons use frames 1, 3, 5 and ids 400001 + n, spaced 190 px apart; the
				// third tab exists only with FRIEND_INVITE_TAB_USE.
				int butCount = 2;
				if (VER_CONFIG.FRIEND_INVITE_TAB_USE) {
					butCount = 3;
				}

				for (int n = 0; n < butCount; n++) {
					menu.mUI.CheckButton(BandFriendImg,
							1 + n * 2, wid + 70
									+ n * (int) (190f), hei + 27,
							400001 + n, Touch);
				}
				// 백 버튼 표시
				menu.mUI.CheckButton(MenuUI.MenuImg, 78, wid - 50, hei + 383,
						400000, Touch);
			}

			switch (PopTab) {
			case 1:
				if (Touch.act == 0) {
					menu.mUI.CheckButton(MenuUI.GuildMenuImg, 28, wid
							+ (int) (458f), hei + (int) (96f),
							400004, Touch);
					menu.mUI.CheckButton(BandFriendImg, 17, wid + 27 , hei + 184, 
							400005, Touch);
					
					if( VER_CONFIG.FRIEND_BAND_REQ_USE ) {
						menu.mUI.CheckButton(BandFriendImg, 10, wid + 654 , hei + 200,
								400006, Touch);
					}
					
					if( VER_CONFIG.FRIEND_FB_REQ_USE ) {
						menu.mUI.CheckButton(BandFriendImg, 11, wid + 654 , hei + 310,
								400007, Touch);
					}
	
					// The item under the finger is stored on press and fires on release only if
					// the same item is still under it, so a drag never acts as a tap.
					PressChoice = BAND_ChoiceRecommendFriend(wid, hei,
							Touch.x, Touch.y);
					searchFriendScrollOK = false;
					// A list drag starts only when no button took the press.
					if (menu.mUI.butNum == -1) {
						if (Touch.x >= wid + 120
								&& Touch.x <= wid + 120 + 365) {
							if (Touch.y >= hei + 150
									&& Touch.y <= hei + 150 + 264) {
								searchFriendScrollOK = true;
							}
						}
					}
				} else {
					if (searchFriendScrollOK) {
						if (Touch.ReleaseCheck) {
							if (PressChoice >= 0) {
								int choice = BAND_ChoiceRecommendFriend(
										wid, hei, Touch.x, Touch.y);
								if (PressChoice == choice) {
									menu.mUI.SetBut(PressChoice);
								}
							}
							PressChoice = -1;
						}
						// Moves of 3 px or less are ignored; beyond that, 30 px of drag shifts the
						// target by one unit (60 px up gives +2.0).
						if (Math.abs(Touch.lasty - Touch.y) > 3)
							searchFriend_Scroll_Target += (Touch.lasty - Touch.y) / 30.0f;

						int count = BANDManager.recommendeFriendDat.size();
						// Four rows are visible, so count is never below 4.
						if(count < 4)	count = 4;

						if (Touch.x >= wid + 120
								&& Touch.x <= wid + 120 + 365) {
							if (Touch.y >= hei + 150
									&& Touch.y <= hei + 150 + 264) {
								searchFriend_Scroll_Target = MenuCheck.GetTargetScrollTarget(
										searchFriend_Scroll_Target, 4, count,
										Touch.ReleaseCheck);
								// While the finger stays over the list the drag goes on; leaving
								// the area ends it and settles the target as if released.
								return;
							}
						}
						searchFriendScrollOK = false;
						searchFriend_Scroll_Target = MenuCheck.GetTargetScrollTarget(
								searchFriend_Scroll_Target, 4, count,
								true);
					}
				}
				break;
			case 0: // 내 친구목록 탭
				if (Touch.act == 0) {
					myFriendScrollOK = false;
					if (menu.mUI.butNum == -1) {
						if (Touch.x >= wid + 43
								&& Touch.x <= wid + 43 + 480) {
							if (Touch.y >= hei + 124
									&& Touch.y <= hei + 124 + 264) {
								myFriendScrollOK = true;
								PressChoice = BAND_ChoiceMyFriendBar(wid,
										hei, Touch.x, Touch.y);
							}
						}
					}
					FriendRequistScrollOK = false;
					if (menu.mUI.butNum == -1) {
						if (Touch.x >= wid + 588
								&& Touch.x <= wid + 588 + 365) {
							if (Touch.y >= hei + 124
									&& Touch.y <= hei + 124 + 264) {
								FriendRequistScrollOK = true;
								PressChoice = BAND_ChoiceFriendRequestOK(
										wid, hei, Touch.x, Touch.y);
							}
						}
					}
				} else {
					// One vertical move value serves both lists on this tab; their areas do not
					// overlap, so at most one of them is dragging.
					float Ms = Math.abs(Touch.lasty - Touch.y);
					// 스크롤 구현
					if (myFriendScrollOK) {
						if (Touch.ReleaseCheck) {
							if (PressChoice >= 0) {
								int choice = BAND_ChoiceMyFriendBar(wid,
										hei, Touch.x, Touch.y);
								if (PressChoice == choice) {
									menu.mUI.SetBut(PressChoice);
								}
							}
							PressChoice = -1;
						}
						
						// This tab scrolls more slowly: 50 px of drag per unit.
						if (Ms > 3)
							myFriend_Scroll_Target += (Touch.lasty - Touch.y) / 50.0f;
						
						// Uses one less than fdatcount, still floored at the 4 visible rows.
						int count = KaKaoProcess.fdatcount - 1;
						if(count < 4)	count = 4;
						if (Touch.x >= wid + 43
								&& Touch.x <= wid + 43 + 480) {
							if (Touch.y >= hei + 124
									&& Touch.y <= hei + 124 + 264) {
								myFriend_Scroll_Target = MenuCheck.GetTargetScrollTarget(
										myFriend_Scroll_Target, 4, count,
										Touch.ReleaseCheck);
							} else {
								myFriendScrollOK = false;
								myFriend_Scroll_Target = MenuCheck.GetTargetScrollTarget(
										myFriend_Scroll_Target, 4, count,
										true);
							}
						} else {
							myFriendScrollOK = false;
							myFriend_Scroll_Target = MenuCheck.GetTargetScrollTarget(
									myFriend_Scroll_Target, 4, count,
									true);
						}
					}
					if (FriendRequistScrollOK) {
						if (Touch.ReleaseCheck) {
							if (PressChoice >= 0) {
								int choice = BAND_ChoiceFriendRequestOK(
										wid, hei, Touch.x, Touch.y);
								if (PressChoice == choice) {
									menu.mUI.SetBut(PressChoice);
								}
							}
							PressChoice = -1;
						}
						if (Ms > 3)
							FriendRequist_Scroll_Target += (Touch.lasty - Touch.y) / 50.0f;
						
						int count = BANDManager.requestMeFDat.size();
						if(count < 4)	count = 4;
						if (Touch.x >= wid + 588
								&& Touch.x <= wid + 588 + 365
								&& Touch.y >= hei + 124
								&& Touch.y <= hei + 124 + 264) {
							FriendRequist_Scroll_Target = MenuCheck.GetTargetScrollTarget(
									FriendRequist_Scroll_Target, 4, count,
									Touch.ReleaseCheck);
							return;
						} 
						FriendRequistScrollOK = false;
						FriendRequist_Scroll_Target = MenuCheck.GetTargetScrollTarget(FriendRequist_Scroll_Target, 4, count, true);
					}
				}
				break;
			case 2: // 친구초대 탭
				if (VER_CONFIG.FRIEND_INVITE_TAB_USE && Touch.act == 0) {
					menu.mUI.CheckButton(BandFriendImg, 10, wid + 654 , hei + 200,
							400008, Touch);
					menu.mUI.CheckButton(BandFriendImg, 11, wid + 654 , hei + 310,
							400009, Touch);
				}
				break;
			default:
				break;
			}
		}
	}

	
	private void AllSkillTouch(TouchData Touch) {
		float px = (Menu.WIDTH - PopupImg.si[0].wid * PopSize) / 2.0f;
		float py = 338 - PopupImg.si[0].hei / 2 * PopSize;

		if (Touch.act == 0) {
			// 백 버튼 표시
			menu.mUI.CheckButton(MenuUI.MenuImg, 78, px - 50, py + 383,
					20050, Touch);

			// Ten skills in a 5 x 2 grid, 160 px by 170 px apart; n = 7 sits at px + 515, py +
			// 229. Only skills whose next level is >= 0 get a button.
			for (int n = 0; n < 10; n++) {
				float kx = px + 195 + (n % 5) * 160;
				float ky = py + 59 + (n / 5) * 170;

				if (GuildSkill.nextSkillLevel[n][0] >= 0)
					menu.mUI.CheckButtonSize(menu.mUI.GuildSkillIcon, 0,
							kx + 11, ky + 13, 500050 + n, Touch, 0.75f);
			}
			
			// A press on no button while a skill is chosen caps the detail frame counter at 30.
			if(menu.mUI.butNum == -1 && Choice >= 0) {
				if(showGuildSkillDetailFrame > 30) {
					showGuildSkillDetailFrame = 30;
				}
			}
		}
	}

	
	/**
	 * Routes one touch to the open popup. A press (act 0) registers the buttons under the finger
	 * and decides whether a drag may scroll a list. Any other act moves the scroll targets and, on
	 * release, confirms a pressed row. The early returns below also skip BANDTouch at the end.
	 */
	public void PopupTouch(TouchData Touch){
		
		// Runs before the busy guard, so the scroll panel still gets every touch during
		// animations.
		scrollPanel.Touch(this.PopupState, Touch);
		
		// Ignore popup input while a roulette, present, slot or pet-upgrade animation runs. -1 is
		// the idle value for PopSlotFrame, PetUpgradeFrame and Go_RouletteIdx, so 0 already counts
		// as busy. scrollPanel has already seen the touch above this guard.
		if(RouletteState != 0 || GameMain.Go_RouletteIdx >= 0 || PresentsFrame > 0 || PresentsGetting || PopSlotFrame >= 0 || PetUpgradeFrame >= 0) return;
		// State 115 takes all its input from AllSkillTouch and returns, so BANDTouch is not
		// reached for it.
		if( PopupState == 115 )
		{
			AllSkillTouch( Touch );
			return;
		}

		// 터치 시작: 팝업 버튼 등록 및 스크롤 가능 여부 판정
		if(Touch.act == 0)
		{
			switch(PopupState)
			{
				case 0:
				case 1:
				case 2:
				case 23:
					if(PopMode == 1)
					{
						menu.mUI.CheckButton(GameMain.CommonImg, 10, 476, 482, 20050, Touch );
					}
					break;
				case 3:
					if(PopMode == 1)
					{
						float StartY , StartX;
						// Common layout: centre the scaled frame horizontally and centre it
						// vertically on y 338. For example, a 400 px high frame at PopSize 1 gives
						// StartY 138. Every button offset below is relative to this origin.
						StartX = (Menu.WIDTH - PopupImg.si[0].wid*PopSize)/2.0f;
						StartY = 338 - PopupImg.si[0].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 0, StartX+20, StartY+180, 20080, Touch );
						menu.mUI.CheckButton(MenuUI.MenuImg, 61, StartX+900, StartY+180, 20081, Touch );
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-5, StartY+386, 20050, Touch );
						// The level-up button is registered only while the chosen soldier is below
						// SOLDIER_MAX_LEVEL.
						if( GameMain.mydata.Soldier_Level[KingNum][menu.mUI.ChoiceUnit] < GameMain.SOLDIER_MAX_LEVEL )
						{
							menu.mUI.CheckButton(MenuUI.MenuImg, 114, StartX+648, StartY+305, 20007, Touch );
						}
					}
					break;
				case 49:
					for( int i = 0; i < GameMain.EBannerPop[Choice].butCount; i++ )
					{
						// Button positions in butXY are relative. 114,75 is added to place them on
						// screen. Choice must index an existing entry in EBannerPop.
						menu.mUI.CheckButton(GameMain.EBannerPop[Choice].img, i+1, GameMain.EBannerPop[Choice].butXY[i][0]+114.0f, GameMain.EBannerPop[Choice].butXY[i][1]+75.0f, i+20210, Touch );
					}
					menu.mUI.CheckButton(MenuUI.MenuImg, 11, 811, 578, 20078, Touch );
					break;
				case 50:
					for( int i = 0; i < GameMain.EPop[Choice].butCount; i++ )
					{
						// Same layout as 49, but for EPop, with ids starting at 20251. Choice must
						// index an existing EPop entry.
						menu.mUI.CheckButton(GameMain.EPop[Choice].img, i+1, GameMain.EPop[Choice].butXY[i][0]+114.0f, GameMain.EPop[Choice].butXY[i][1]+75.0f, i+20251, Touch );
					}
					menu.mUI.CheckButton(MenuUI.MenuImg, 21, 172, 586, 20250, Touch );
					menu.mUI.CheckButton(MenuUI.MenuImg, 11, 811, 578, 20063, Touch );
					break;
				case 5:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(Menu.gMain.game.gUI.UIImg[1], 59, StartX+37, StartY+268, 50008, Touch );
						menu.mUI.CheckButton(Menu.gMain.game.gUI.UIImg[1], 60, StartX+307, StartY+268, 50009, Touch );
						if( VER_CONFIG.SHOW_AD )
						{
							menu.mUI.CheckButton(Menu.gMain.game.gUI.UIImg[1], 61, StartX-70, StartY+310, 50006, Touch );
						}
					}
					break;
				case 6:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - PopupImg.si[0].wid*PopSize)/2.0f;
						StartY = 338 - PopupImg.si[0].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 60, StartX+799, StartY+17, 20021, Touch );
						// The JP layout places the buttons differently. Google Play buttons exist
						// only in JP builds with USE_GOOGLE_PLAYGAME.
						if( BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP )
						{
							menu.mUI.CheckButton(GameMain.CommonImg, 64, StartX+794, StartY+80, 20023, Touch );
							menu.mUI.CheckButton(GameMain.CommonImg, 19, StartX+708, StartY+80, 20017, Touch );
							if( VER_CONFIG.USE_GOOGLE_PLAYGAME )
							{
								menu.mUI.CheckButton(GameMain.CommonImg, 101, StartX+689, StartY+267, 20027, Touch );
								menu.mUI.CheckButton(GameMain.CommonImg, 102, StartX+802, StartY+259, 20026, Touch );
							}
						}
						else
						{
							menu.mUI.CheckButton(GameMain.CommonImg, 64, StartX+731, StartY+83, 20023, Touch );
							menu.mUI.CheckButton(GameMain.CommonImg, 19, StartX+731, StartY+123, 20017, Touch );
						}
						// The game-exit button depends on the OPTION_GAMEOUT message flag, which
						// falls back to the VER_CONFIG default.
						if( Messages.getBoolean("OPTION_GAMEOUT", VER_CONFIG.OPTION_GAMEOUT) )
						{
							menu.mUI.CheckButton(GameMain.CommonImg, 20, StartX+762, StartY+260, 20018, Touch );
						}
						if( BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.KR )
						{
							menu.mUI.CheckButton(GameMain.CommonImg, 8, StartX+583, StartY+176, 20020, Touch );
						}
						if( VER_CONFIG.OPTION_LOGOUT )
						{
							menu.mUI.CheckButton(GameMain.CommonImg, 26, StartX+460, StartY+260, 20019, Touch );
						}
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+338, 20014, Touch );
						
						// 볼륨 슬라이더 잡기
						if( Utils.InRect(OptScroll[0]+214+StartX-5, StartY+48-5, GameMain.CommonImg.si[3].wid+10, GameMain.CommonImg.si[3].hei+10, Touch.x, Touch.y) )
						{
							OptChoice[0] = true;
						}
						else if( Utils.InRect(OptScroll[1]+214+StartX-5, StartY+104-5, GameMain.CommonImg.si[5].wid+10, GameMain.CommonImg.si[5].hei+10, Touch.x, Touch.y) )
						{
							OptChoice[1] = true;
						}
						for( int i = 0; i < 2; ++i )
						{
							// The paired toggles use frames 47 and 49 (or 51 and 53) with adjacent
							// ids, for example 20015 and 20016.
							menu.mUI.CheckButton(GameMain.CommonImg, 47+i*2, StartX+(217+105*i), StartY+158, i+20015, Touch );
						}
						for( int i = 0; i < 2; ++i )
						{
							menu.mUI.CheckButton(GameMain.CommonImg, 51+i*2, StartX+(217+105*i), StartY+212, i+20030, Touch );
						}
						for( int i = 0; i < 2; ++i )
						{
							menu.mUI.CheckButton(GameMain.CommonImg, 47+i*2, StartX+(217+105*i), StartY+268, i+20032, Touch );
						}
						for( int i = 0; i < 2; ++i )
						{
							menu.mUI.CheckButton(GameMain.CommonImg, 47+i*2, StartX+(670+105*i), StartY+158, i+20038, Touch );
						}
					}
					break;
				case 7:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						if( Utils.InRect(OptScroll[0]+234+StartX-5, StartY+43-5, GameMain.CommonImg.si[3].wid+10, GameMain.CommonImg.si[3].hei+10, Touch.x, Touch.y) )
						{
							OptChoice[0] = true;
						}
						else if( Utils.InRect(OptScroll[1]+234+StartX-5, StartY+103-5, GameMain.CommonImg.si[5].wid+10, GameMain.CommonImg.si[5].hei+10, Touch.x, Touch.y) )
						{
							OptChoice[1] = true;
						}
						for( int i = 0; i < 2; ++i )
						{
							menu.mUI.CheckButton(GameMain.CommonImg, 51+i*2, StartX+(239+105*i), StartY+165, i+20030, Touch );
						}
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(46), StartY+269, 50004, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(300), StartY+269, 50005, Touch );
					}
					break;
				case 8:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(46), StartY+249, 50006, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(300), StartY+249, 50007, Touch );
					}
					break;
				case 9:
					if(PopMode == 1)
					{
						menu.mUI.CheckButton(GameMain.CommonImg, 10, 471, 480, 20040, Touch );
					}
					break;
				case 11:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 20052, Touch );
					}
					break;
				case 12:
				case 32:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						if( reword_type == 5 ){
							// Reward type 5 moves the OK button to a different spot. The id is
							// 20050 either way.
							menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+377, StartY+345, 20050, Touch );
						}
						else{
							menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+170, StartY+271, 20050, Touch );
						}
					}
					break;
				case 13:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20051, Touch );
					}
					break;
				case 14:
				{
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;						
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+298, 20050, Touch );
						menu.mUI.CheckButton(MenuUI.MenuImg, 149,StartX+(189), StartY+243, 20065, Touch );
					}
					break;
				}
				case 15:
				{
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - PopupImg.si[0].wid*PopSize)/2.0f;
						StartY = 338 - PopupImg.si[0].hei/2*PopSize;						
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+347, 20050, Touch );
						menu.mUI.CheckButton(MenuUI.MenuImg, 149,StartX+(595), StartY+256, 20065, Touch );
					}
					break;
				}
				case 16:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - PopupImg.si[0].wid*PopSize)/2.0f;
						StartY = 338 - PopupImg.si[0].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+347, 20050, Touch );
						for( int i = 0; i < 6; ++i )
						{
							// Each pet tab uses its own block of 6 image frames, PetTab*6+95 to
							// +100, with ids 20130..20135.
							menu.mUI.CheckButton(MenuUI.MenuImg2, PetTab*6+95+i, StartX+PopupInfo.PetEx_ButPos[i][0], StartY+PopupInfo.PetEx_ButPos[i][1], i+20130, Touch );
						}
						menu.mUI.CheckButton(MenuUI.MenuImg, 150, StartX+(501), StartY+256, 20140, Touch );
						menu.mUI.CheckButton(MenuUI.MenuImg, 271, StartX+(741), StartY+256, 20141, Touch );
					}
					break;
				case 17:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(173), StartY+258, 20050, Touch );
					}
					break;
				case 18:
					if(PopMode == 1)
					{
						// While tab 0 animates (PopFrame > 0) presses are dropped entirely,
						// including the tab buttons and BANDTouch.
						if (PopTab == 0 && PopFrame > 0) {
							return;
						}
						
						float StartX = (Menu.WIDTH - PopupImg.si[0].wid*PopSize)/2.0f;
						float StartY = 338 - PopupImg.si[0].hei/2*PopSize;

						for( int i = 0; i < 5; ++i )
						{
							// Five tab buttons, 190 px apart, with ids 20100..20104.
							menu.mUI.CheckButton(MenuUI.MenuImg, 156,StartX+(96+190*i), StartY+27, i+20100, Touch );
						}

						menu.mUI.CheckButton(MenuUI.MenuImg, 78,StartX-7, StartY+469, 20050, Touch );
						
						switch (PopTab) {
						case 1:
							PressChoice = ChoiceDailyMissionReward(StartX, StartY, Touch.x, Touch.y);
							//Scroll 이동처리
							if( menu.mUI.butNum == -1 ){
								if( Touch.x >= StartX+99 && Touch.x <= StartX+99+963 )
								{
									if( Touch.y >= StartY+114 && Touch.y <= StartY+114+318 )
									{
										DayMissionScrollOK = true;
									}
									else
										DayMissionScrollOK = false;
								}
								else
									DayMissionScrollOK = false;
							}
							else
								DayMissionScrollOK = false;
							break;
						case 2:
							PressChoice = ChoiceMissionReward(StartX, StartY, Touch.x, Touch.y);
							//Scroll 이동처리
							if( menu.mUI.butNum == -1 ){
								if( Touch.x >= StartX+99 && Touch.x <= StartX+99+963 )
								{
									if( Touch.y >= StartY+114 && Touch.y <= StartY+114+318 )
									{
										MissionScrollOK = true;
									}
									else
										MissionScrollOK = false;
								}
								else
									MissionScrollOK = false;
							}
							else
								MissionScrollOK = false;
							break;
						case 3:
							menu.mUI.CheckButton(MenuUI.MenuImg2, 4, StartX+(771), StartY+299,220010, Touch);
							break;
						case 4:
							menu.mUI.CheckButton(MenuUI.MenuImg, 200,StartX+(146), StartY+435,  220000, Touch );
							menu.mUI.CheckButton(MenuUI.MenuImg, 199,StartX+(897), StartY+437, 220001, Touch );
							
							PressChoice = GetchoiceMBox( StartX , StartY , Touch.x , Touch.y );
							//Scroll 이동처리
							MBoxScrollOK = false;
							// Mailbox scrolling is allowed only when mdatScrollCount is over 3. A
							// shorter list stays fixed.
							if( menu.mUI.butNum == -1 && KaKaoProcess.mdatScrollCount > 3 ){
								if( Touch.x >= StartX+122 && Touch.x <= StartX+122+923 )
								{
									if( Touch.y >= StartY+89 && Touch.y <= StartY+89+352 )
									{
										MBoxScrollOK = true;
									}
								}
							}						
							
							break;
						}
					}
					break;
				case 19:
					if(PopMode == 1)
					{
						// Centres PopCheckCount panels with 19 px gaps. Total width is n*wid +
						// (n-1)*19. For example, 3 panels 300 wide take 938 px.
						float StartX = (Menu.WIDTH - (PopCheckCount*GameLoseImg.si[0].wid + (PopCheckCount-1)*19)*PopSize)/2.0f;
						float StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX, StartY+412, 20050, Touch );
						float ButX = StartX;
						for( int i = 0; i < PopCheckCount; ++i )
						{
							menu.mUI.CheckButton(GameLoseImg, 3, ButX+66, StartY+325, i+20110, Touch );
							// Each confirm button moves right by one panel width plus the 19 px
							// gap, keeping the same spacing as the centring sum.
							ButX += GameLoseImg.si[0].wid + 19;
						}
					}
					break;
				case 20:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 20054, Touch );
					}
					break;
				case 21:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20120, Touch );
					}
					break;
				case 22:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+392, 20050, Touch );
						menu.mUI.CheckButton(MenuUI.MenuImg2, 118, StartX+230, StartY+350, 20700, Touch );
					}
					break;
				case 70:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 20024, Touch );
					}
					break;
				case 110:
					menu.mUI.CheckButton(MenuUI.MenuImg, 78,127, 581, 20050, Touch );
					// Exactly one purchase button is shown, chosen by rellayPurchase 0..9. Each
					// branch breaks at once. Any other value leaves only the close button.
					if(GameMain.mydata.rellayPurchase == 0)
					{
						menu.mUI.CheckButton(RellayImg, 1, 174, 316,  20830, Touch );
						break;
					}					
					if(GameMain.mydata.rellayPurchase == 1)
					{
						menu.mUI.CheckButton(RellayImg, 1, 174, 506,  20831, Touch );
						break;
					}
					if(GameMain.mydata.rellayPurchase == 2)
					{
						menu.mUI.CheckButton(RellayImg, 3, 356, 506,  20832, Touch );
						break;
					}
					if(GameMain.mydata.rellayPurchase == 3)
					{
						menu.mUI.CheckButton(RellayImg, 3, 356, 316,  20833, Touch );
						break;
					}
					if(GameMain.mydata.rellayPurchase == 4)
					{
						menu.mUI.CheckButton(RellayImg, 5, 538, 316,  20834, Touch );
						break;
					}
					if(GameMain.mydata.rellayPurchase == 5)
					{
						menu.mUI.CheckButton(RellayImg, 5, 538, 506,  20835, Touch );
						break;
					}
					if(GameMain.mydata.rellayPurchase == 6)
					{
						menu.mUI.CheckButton(RellayImg, 7, 720, 506,  20836, Touch );
						break;
					}
					if(GameMain.mydata.rellayPurchase == 7)
					{
						menu.mUI.CheckButton(RellayImg, 7, 720, 316,  20837, Touch );
						break;
					}
					if(GameMain.mydata.rellayPurchase == 8)
					{
						menu.mUI.CheckButton(RellayImg, 8, 902, 316,  20838, Touch );
						break;
					}
					if(GameMain.mydata.rellayPurchase == 9)
					{
						menu.mUI.CheckButton(RellayImg, 9, 902, 506,  20839, Touch );
						break;
					}
				
					break;
				case 111:
				{
					menu.mUI.CheckButton(NewUserLevelUpImg, 1, 495, 431, 20900, Touch ); 
					menu.mUI.CheckButton(MenuUI.MenuImg, 78,200, 509, 20050, Touch );
				}
					break;
				case 116:
				case 117:
				case 118:
				case 131:
				{
					float StartY , StartX;
					StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
					int ButTouch;
					// States 116, 117, 118 and 131 share one layout and differ only in the confirm
					// id. Unlike most states, they do not check PopMode.
					if( PopupState == 116 )
						ButTouch = 500100;
					else if( PopupState == 117 )
						ButTouch = 500101;
					else if( PopupState == 118 )
						ButTouch = 500110;
					else
						ButTouch = 500120;
					menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(46), StartY+269, 20050, Touch );
					menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(300), StartY+269, ButTouch, Touch );
				}
				break;
				case 120:
				{
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - PVPEventImg.si[0].wid*PopSize)/2.0f;
						StartY = 338 - PVPEventImg.si[0].hei/2*PopSize;
						
						// A PVP reward button appears only when checkPVPEvent reports 100 or more.
						// The second row sits 143 px below the first.
						if( PopupInfo.checkPVPEvent( GameMain.mydata.pvpEventCount[0], GameMain.mydata.pvpEventReward[0]) >= 100	)
						{
							menu.mUI.CheckButton(PVPEventImg, 6, StartX+(732), StartY+128, 21000, Touch );
						}
						
						if( PopupInfo.checkPVPEvent( GameMain.mydata.pvpEventCount[1], GameMain.mydata.pvpEventReward[1]) >= 100	)
						{
							menu.mUI.CheckButton(PVPEventImg, 6, StartX+(732), StartY+128+143, 21001, Touch );
						}
						
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-5, StartY+386, 20050, Touch );
						
					}
				}
				break;
				case 121:
				{
					float StartX = (Menu.WIDTH-583)/2;
					float StartY = (Menu.HEIGHT-360)/2;
					menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
					menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20041, Touch );
				}
				break;
				case 125:
				{
					// && binds tighter than ||. The close button needs PopMode 1, plus either too
					// few trumpets for the chosen map or a finished sweep with no pending delay.
					if(PopMode == 1 && ( GameMain.mydata.TrumpetCount < MenuInfo.GetStage_Use_Trumpet( menu.map.MapChoice ) 
							|| Map.SweepEnemyCount == 0 && !Map.bSweepEnemyDelay ))
					{
						float StartY , StartX;
						// This state draws the frame at 1.2 times PopSize, so the origin uses the
						// same factor.
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize*1.2f)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize*1.2f;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-(7), StartY+392, 20050, Touch );				
					}
				}
				break;
				case 130:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(46), StartY+269, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(300), StartY+269, 20069, Touch );
					}
					break;
				case 135:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20075, Touch );
					}
					break;
				case 136:
				{
					float StartY , StartX;
					StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
					for( int i = 0; i < 3; ++i )
					{
						// Upgrade buttons appear only for history slots below
						// HISTORY_SLOT_MAX_LEVEL. The slots are 180 px apart.
						if( GameMain.mydata.historySlotLevel[i] < GameInfo.HISTORY_SLOT_MAX_LEVEL )
						{
							menu.mUI.CheckButton(menu.mUI.HistoryInven, 4, StartX+29+i*180, StartY+208, i+21010, Touch );
						}
					}
					menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+268, 20050, Touch );
				}
				break;
				case 137:
				{
					float StartY , StartX;
					StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
					menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 20076, Touch );
				}
				break;
				case 138:
				{
					float StartY , StartX;
					StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
					menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 20076, Touch );
				}
				break;
				case 139:
				{
					float StartX = (Menu.WIDTH-712)/2;
					float StartY = (Menu.HEIGHT-440)/2;	
					menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-10, StartY+380, 20050, Touch );
					
					JP_GeneralhelpScrollOK = false;
					//Scroll 이동처리
					if( menu.mUI.butNum == -1 ){
						if( Touch.x >= StartX+26 && Touch.x <= StartX+26+606 )
						{
							if( Touch.y >= StartY+82 && Touch.y <= StartY+82+302 )
							{
								JP_GeneralhelpScrollOK = true;
							}
						}
					}
				}
				break;
				case 140:
				{
					float StartY , StartX;
					StartX = (Menu.WIDTH - BingoEventImg.si[0].wid*PopSize)/2.0f;
					StartY = 338 - BingoEventImg.si[0].hei/2*PopSize;

					for( int i = 0; i < 9; i++ )
					{
						// 3x3 bingo grid with 90 px cells: column i%3, row i/3. For example, i = 5
						// gives column 2, row 1, so x = StartX+261 and y = StartY+196.
						float x = 81+StartX+i%3*90, y = 106+StartY+i/3*90;
						// A cell is claimable only when its count has reached its target and its
						// reward is still 0.
						if( GameMain.bgData[i].count >= GameMain.bgData[i].targetCount && GameMain.bgData[i].reward == 0 )
							menu.mUI.CheckButton( BingoEventImg , 1, x, y, 500200+i, Touch );
					}
					// The line reward button shows while fewer than 8 line rewards are taken and
					// more lines are complete than rewarded.
					if( GameMain.bgLineReward < 8 && GameMain.bgLineComplet > GameMain.bgLineReward )
						menu.mUI.CheckButton( BingoEventImg, 4, StartX+803, StartY+297, 500210, Touch );
					
					menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-5, StartY+386, 20050, Touch );						
				}
				break;
				case 150:
					menu.mUI.CheckButton(GameMain.CommonImg, 10, 477, 515, 20050, Touch );
					break;
				case 151:
					menu.mUI.CheckButton(GameMain.CommonImg, 10, 476, 438, 20050, Touch );
					break;
				case 155:
				case 156:
					if(PopMode == 1)
					{
						menu.mUI.CheckButton(GameMain.CommonImg, 10, 476, 438, 20050, Touch );
					}
					break;
				case 160:
				{
					float StartY , StartX;
					StartX = (Menu.WIDTH - menu.mUI.CoinEventImg.si[6].wid*PopSize)/2.0f;
					StartY = 338 - menu.mUI.CoinEventImg.si[6].hei/2*PopSize;
					menu.mUI.CheckButton(menu.mUI.CoinEventImg, 10, StartX+76, StartY+270, 20260, Touch );
					menu.mUI.CheckButton(menu.mUI.CoinEventImg, 9, StartX+286, StartY+270, 20261, Touch );
					menu.mUI.CheckButton(menu.mUI.CoinEventImg, 8, StartX+496, StartY+270, 20262, Touch );
					menu.mUI.CheckButton(menu.mUI.CoinEventImg, 7, StartX+706, StartY+270, 20263, Touch );
					menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+342, StartY+393, 20050, Touch );
				}
				break;
				case 161:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+44, StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+299, StartY+271, 2500, Touch );
					}
					break;
				case 162:
				{
					menu.mUI.CheckButton(this.menu.mUI.MenuImg_Global, 52, 0, 298, 521, Touch );
					menu.mUI.CheckButton(this.menu.mUI.MenuImg_Global, 53, 1097, 298, 522, Touch );
					menu.mUI.CheckButton(MenuUI.MenuImg, 78, 1, 569, 20050, Touch );
					
					captureGuildScrollOK = false;
					//Scroll 이동처리
					if( menu.mUI.butNum == -1 ){
						if( Touch.x >= 593 && Touch.x <= 593+485 )
						{
							if( Touch.y >= 245 && Touch.y <= 245+250 )
							{
								// The capture list scrolls only when it holds more than 5 guilds.
								if ( captureGuildCount > 5 ){
									captureGuildScrollOK = true;
								}
							}
						}
					}
				}
				break;
				case 190:
				case 191:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 20050, Touch );
					}
					break;
				case 201:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, (StartX-7), StartY+392, 20050, Touch);
						
						pvpGuild_ScrollOK = false;
						// State 201 scrolls in row steps, and only for more than 5 guild entries.
						if( menu.mUI.butNum == -1 && MenuUI.pvpRankerGuildDetailCount > 5 ){
							if( Touch.x >= StartX+83 && Touch.x <= StartX+83+521 )
							{
								if( Touch.y >= StartY+85 && Touch.y <= StartY+85+301 )
								{
									pvpGuild_ScrollOK = true;
								}
							}
						}
					}
				break;
				case 203:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - PopupImg.si[0].wid*PopSize)/2.0f;
						StartY = 338 - PopupImg.si[0].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, (StartX-7), StartY+392, 20050, Touch);
						// a guild (the top three's cards, then the rows of the list) asks for its members
						for( int i = 0; i < MenuUI.pvpRankerGuildCountPrev && i < 10; i++ )
						{
							if( i < 3 )
								menu.mUI.CheckButton(MenuUI.Pvpguild, i, StartX+(i == 0 ? 42 : i == 1 ? 206 : 373), StartY+135, 4130+i, Touch);
							else
								menu.mUI.CheckRect(StartX+540, StartY+(45+47*(i-3)), 460, 47, 4130+i, Touch);
						}
					}				
				break;
				case 204:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, (StartX-7), StartY+392, 20050, Touch);
					}				
				break;
				case 205:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, (StartX-7), StartY+392, 20050, Touch);
						
						int AreaX = (int)StartX + 49;
						int AreaY = (int)StartY + 81;
						// State 205 shares the pvpGuild_ScrollOK flag with 201 but scrolls the
						// pixel array pvpGuild_ScrollY_Help. It has no entry-count condition.
						pvpGuild_ScrollOK = false;
						if( menu.mUI.butNum == -1 && Touch.x >= AreaX && Touch.x <= AreaX+517 
								&& Touch.y >= AreaY && Touch.y <= AreaY+307 )
						{
							pvpGuild_ScrollOK = true;
						}
					}
				break;
				case 206:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 372000, Touch );
					}
					break;
				case 210:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, (StartX-7), StartY+392, 20050, Touch);
						menu.mUI.CheckButton(MenuUI.GuildMenuImg, 216, StartX+(59), StartY+100, 20701, Touch);
						menu.mUI.CheckButton(MenuUI.GuildMenuImg, 217, StartX+(412), StartY+100, 20702, Touch);
						menu.mUI.CheckButton(MenuUI.MenuImg2, 118, StartX+230, StartY+339, 20703, Touch);
					}
				break;
				case 223:
					if(PopMode == 1)
					{
						// The scale is a fixed 1.2 here. PopSize is not used.
						float StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*1.2f)/2.0f;
						float StartY = 338 - GameMain.CommonImg.si[1].hei*1.2f/2.0f;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+232, StartY+340, 19000, Touch );
					}
					break;
				case 226:
					// This state hands every touch to the web view and registers no buttons here.
					GameMain.Webview.Touch( Touch );
					break;
				case 227:
					menu.mUI.CheckButton(DailyTrumpetImg, 1, 575, 509, 20306, Touch );
					menu.mUI.CheckButton(MenuUI.MenuImg, 78,127, 581, 20050, Touch );
				break;
				case 26:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20057, Touch );
					}
					break;
				case 27:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(46), StartY+269, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(300), StartY+269, 20058, Touch );
					}
					break;
				case 28:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(46), StartY+269, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(300), StartY+269, 20059, Touch );
					}
					break;
				case 29:
				{
					float StartX = 215;
					for( int b = 0; b < 3; ++b )
					{
						// Three buttons 260 px apart, with ids 20200..20202.
						menu.mUI.CheckButton(MenuUI.MenuImg, 257, StartX+31, 423,  b+20200, Touch );
						StartX += 260;
					}
					menu.mUI.CheckButton(MenuUI.MenuImg, 78,208, 522,  20050, Touch );
				}
					break;
				case 30:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(46), StartY+269, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(300), StartY+269, 20060, Touch );
					}
					break;
				case 31:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(46), StartY+269, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(300), StartY+269, 20061, Touch );
					}
					break;
				case 33:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 20062, Touch );
					}
					break;
				case 34:
				case 35:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+392, 20050, Touch );
						
						PressChoice = GetchoiceGiftFriend( StartX , StartY , Touch.x , Touch.y );
						//Scroll 이동처리
						GiftScrollOK = false;
						// The friend list length is taken as fdatcount-1. Scrolling needs more
						// than 5 entries.
						if( menu.mUI.butNum == -1 && KaKaoProcess.fdatcount-1 > 5 ){
							if( Touch.x >= StartX + 255 && Touch.x <= StartX + 255+365 )
							{
								if( Touch.y >= StartY+49 && Touch.y <= StartY+49+325 )
								{
									GiftScrollOK = true;
								}
							}
						}
					}
					break;
				case 52:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 20022, Touch );
					}
					break;
				case 53:
					for( int i = 0; i < ePop.butCount; i++ )
					{
						menu.mUI.CheckButton(ePop.img, i+1, ePop.butXY[i][0]+114.0f, ePop.butXY[i][1]+75.0f, i+20251, Touch );
					}
					menu.mUI.CheckButton(MenuUI.MenuImg, 11, 811, 578, 20050, Touch );
					break;
				case 54:
					menu.mUI.CheckButton(DailyImg, 1, 575, 509, 20300, Touch );
					menu.mUI.CheckButton(MenuUI.MenuImg, 78,127, 581, 20050, Touch );
					break;
				case 55:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20066, Touch );
					}
					break;
				case 56:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20067, Touch );
					}
					break;
				case 57:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+392, 20050, Touch );
						
						PressChoice = GetchoiceGuildInviteFriend( StartX , StartY , Touch.x , Touch.y );
						//Scroll 이동처리
						GuildInviteScrollOK = false;
						if( menu.mUI.butNum == -1 && KaKaoProcess.fdatcount-1 > 5 ){
							if( Touch.x >= StartX + 284 && Touch.x <= StartX + 284+365 )
							{
								if( Touch.y >= StartY+31 && Touch.y <= StartY+31+325 )
								{
									GuildInviteScrollOK = true;
								}
							}
						}
					}
					break;
				case 58:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+392, 20050, Touch );
					}
					break;
				case 59:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+392, 20050, Touch );
						
						//Scroll 이동처리
						GradeScrollOK = false;
						if( menu.mUI.butNum == -1 ){
							if( Touch.x >= StartX+60 && Touch.x <= StartX+60+585 )
							{
								if( Touch.y >= StartY+63 && Touch.y <= StartY+63+309 )
								{
									GradeScrollOK = true;
								}
							}
						}
					}
					break;
				case 60:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20068, Touch );
					}
					break;
				case 61:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20071, Touch );
					}
					break;
				case 75:
					menu.mUI.CheckButton(this.menu.mUI.MenuImg_Global, 14, 376, 502, 1302, Touch );
					menu.mUI.CheckButton(this.menu.mUI.MenuImg_Global, 15, 726, 502, 1301, Touch );
					menu.mUI.CheckButton(this.menu.mUI.MenuImg_Global, 45, 13, 550, 20050, Touch );
					break;
				case 76:
					if( Messages.getBoolean("URL_LINK_BTN", VER_CONFIG.URL_LINK_BTN) )
					{
						// The link button depends on the URL_LINK_BTN message flag, which falls
						// back to VER_CONFIG.
						menu.mUI.CheckButton(this.menu.mUI.MenuImg_Global, 46, 930, 94, 2200, Touch );
					}
					for( int i = 0; i < 3; ++i )
					{
						menu.mUI.CheckButton(this.menu.mUI.MenuImg_Global, 31, i*277+232, 502, i+1304, Touch );
					}
					menu.mUI.CheckButton(MenuUI.MenuImg, 78, 96, 512, 20050, Touch );
					break;
				case 77:
				{
					float StartX = (Menu.WIDTH - DayDay.si[0].wid)/2;
					float StartY = 338 - DayDay.si[0].hei/2;
					menu.mUI.CheckButton(DayDay, 1, StartX+(255), StartY+275, 1321, Touch );
					// Centres the close button on point 41,348 of the DayDay frame by subtracting
					// half the button size.
					menu.mUI.CheckButton(MenuUI.MenuImg, 78, 41 - MenuUI.MenuImg.si[78].wid/2 + StartX, 348 - MenuUI.MenuImg.si[78].hei/2 + StartY, 20050, Touch );
				}
					break;
				case 80:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						for( int i = 0; i < 5; ++i )
						{
							// Five rows 50 px apart, with ids 20500..20504.
							menu.mUI.CheckButton(MenuUI.GuildMenuImg, 65,StartX+250, StartY+(27+i*50), 20500+i, Touch );
						}	
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+173, StartY+280, 20050, Touch );
					}
				break;
				case 81:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20070, Touch );
					}
					break;
				case 82:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+298, 20050, Touch );
					}
					break;
				case 83:
					menu.mUI.CheckButton(GameMain.CommonImg, 10, 630, 496, 20050, Touch );
					break;
				case 84:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+392,  20050, Touch );					
						
						PreRaidScrollOK = false;
						// The previous raid list scrolls only with more than 5 members.
						if( menu.mUI.butNum == -1 && Menu.lastRaid.memberCount > 5 ){
							if( Touch.x >= StartX+38 && Touch.x <= StartX+38+604 )
							{
								if( Touch.y >= StartY+112 && Touch.y <= StartY+112+267 )
								{
									PreRaidScrollOK = true;
								}
							}
						}
					}
					break;
				case 85:
				{
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - BuyPopupImg.si[0].wid*PopSize)/2.0f;
						StartY = 338 - BuyPopupImg.si[0].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+436, 20050, Touch );
						menu.mUI.CheckButton(BuyPopupImg, 1, StartX+(92), StartY+331, 20064, Touch );
					}
				}
				break;
				case 86:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 20025, Touch );
					}
					break;
				case 90:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(46), StartY+269, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(300), StartY+269, 20072, Touch );
					}
					break;
				case 91:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20073, Touch );
					}
					break;
				case 92:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 20050, Touch );
					}
					break;
				case 93:
					if(PopMode == 1) 
					{					
						float StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						float StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(MenuUI.MenuImg, 78,(StartX-7), StartY+392, 20050, Touch );
						tRankerScrollOK = false;
						// The ranker list scrolls only when tRankerCount exceeds 5. The drag
						// branch uses the same 521x301 area.
						if( menu.mUI.butNum == -1 && tRankerCount > 5 ){
							if( Touch.x >= StartX+83 && Touch.x <= StartX+83+521 )
							{
								if( Touch.y >= StartY+85 && Touch.y <= StartY+85+301 )
								{
									tRankerScrollOK = true;
								}
							}
						}
					}
				break;
				case 94:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - PopupImg.si[0].wid*PopSize)/2.0f;
						StartY = 338 - PopupImg.si[0].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-5, StartY+386, 20050, Touch );
					}
					break;
				case 95:
				{
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - EventImg.si[0].wid*PopSize)/2.0f;
						StartY = 338 - EventImg.si[0].hei/2*PopSize;						
						// When EventImg has a frame 5 larger than 1x1, that frame's size shifts
						// the whole layout. The count check keeps si[5] in range.
						if( EventImg.count > 5 && EventImg.si[5].wid > 1 && EventImg.si[5].hei > 1 )
						{
							StartX += EventImg.si[5].wid;
							StartY += EventImg.si[5].hei;
						}
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-5, StartY+386, 20050, Touch );
						menu.mUI.CheckButton(EventImg, 1, StartX+(246), StartY+272, 20600, Touch );
						menu.mUI.CheckButton(EventImg, 2, StartX+(649), StartY+272, 20601, Touch );
					}
				}
				break;
				case 96:
					menu.mUI.CheckButton(DailyImg, 1, 748, 469, 20310, Touch );
					menu.mUI.CheckButton(MenuUI.MenuImg, 78, 220, 505, 20050, Touch );
					break;
				case 97:
				{
					float StartX = (Menu.WIDTH - store1000_Img.si[0].wid)/2;
					float StartY = (Menu.HEIGHT - store1000_Img.si[0].hei)/2;
					// Spreads the shop buttons evenly over the image width plus 60 px. For
					// example, width 840 and 3 buttons give a gap of 225.
					float ButGap = (store1000_Img.si[0].wid + 60)/(VER_CONFIG.ABLE_1000SHOP + 1);
					float ButStartX = -store1000_Img.si[6].wid/2 - 30 + ButGap;
					for( int i = 0; i < VER_CONFIG.ABLE_1000SHOP; i++ )
					{
						// Only entries not yet bought (flag 0) get a button. The close button is
						// always registered.
						if( GameMain.check_store_1000[i] == 0 )
						{
							menu.mUI.CheckButton(store1000_Img, 6, StartX+ButStartX+i*ButGap, StartY+268, i+20350, Touch );
						}
					}
					menu.mUI.CheckButton(store1000_Img, 8, StartX-40, StartY+325, 20079, Touch );
				}
				break;
				case 100:
				{
					float StartX = (Menu.WIDTH - PopupImg.si[0].wid)/2;
					float StartY = 338 - PopupImg.si[0].hei/2;						
					menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-5, StartY+386, 20050, Touch );
					menu.mUI.CheckButton(WarFindGroup, 4, StartX+(762), StartY+381, 20800, Touch ); 
					
					groupScrollOK = false;
					//Scroll 이동처리
					if( menu.mUI.butNum == -1 ){
						if( Touch.x >= StartX+37 && Touch.x <= StartX+37+910 )
						{
							if( Touch.y >= StartY+79 && Touch.y <= StartY+79+300 )
							{
								groupScrollOK = true;
								// A row is recorded only when the press is inside the list. A
								// press outside never confirms, because the release check below
								// runs only under groupScrollOK.
								PressChoice  = ChoiceWarGroup( StartX , StartY , Touch.x , Touch.y );
							}
						}
					}
				}
				break;
				case 101:
				{
					float StartX = (Menu.WIDTH - PopupImg.si[0].wid)/2;
					float StartY = 338 - PopupImg.si[0].hei/2;
					menu.mUI.CheckButton(MenuUI.MenuImg, 0, StartX-64, StartY+201, 20810, Touch );
					menu.mUI.CheckButton(MenuUI.MenuImg, 61, StartX+(983), StartY+210, 20811, Touch );
					menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-5, StartY+386, 20050, Touch );
				}
					break;
				case 102:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20074, Touch );
					}
					break;
				case 103:
					menu.mUI.CheckButton(WarResult, 18, 475, 585, 20050, Touch );
					break;
				case 104:
				{
					float StartY , StartX;
					StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;	
					// The help link button is registered only when the URL string is not empty.
					if( MenuInfo.CAFE_WAR_DETAIL_EXPLAN_URL.isEmpty() == false )
						menu.mUI.CheckButton(WarHelp, 1, StartX+584, StartY+34, 20820, Touch ); 
					menu.mUI.CheckButton(MenuUI.MenuImg, 78, (StartX-55), StartY+408, 20050, Touch );
					
					warhelpScrollOK = false;
					//Scroll 이동처리
					if( menu.mUI.butNum == -1 ){
						if( Touch.x >= StartX+40 && Touch.x <= StartX+40+666 )
						{
							if( Touch.y >= StartY+80 && Touch.y <= StartY+80+340 )
							{
								warhelpScrollOK = true;
							}
						}
					}
				}
				break;
				case 105:
				{
					float StartY , StartX;
					StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;	
					menu.mUI.CheckButton(MenuUI.MenuImg, 78, (StartX-55), StartY+408, 20050, Touch );
					
					warhelpScrollOK = false;
					//Scroll 이동처리
					if( menu.mUI.butNum == -1 ){
						if( Touch.x >= StartX+40 && Touch.x <= StartX+40+666 )
						{
							if( Touch.y >= StartY+80 && Touch.y <= StartY+80+340 )
							{
								warhelpScrollOK = true;
							}
						}
					}
				}
				break;
			}
		}
		else
		{
			// 드래그/해제: 스크롤 이동 및 선택 확정
			switch(PopupState)
			{
				case 6:
				case 7:
				{
					// 볼륨 슬라이더 이동
					for( int i = 0; i < 2; ++i )
					{
						if( OptChoice[i] )
						{
							// Keep the percentage from before the move, so SetVolume runs only
							// when the integer percent changes, not on every pixel.
							int PrevOpt = (int)(OptScroll[i]*100.0f/OptScrollMax);
							OptScroll[i] -= Touch.lastx - Touch.x;
							if( OptScroll[i] < 0 )
								OptScroll[i] = 0;
							else if( OptScroll[i] > OptScrollMax )
								OptScroll[i] = OptScrollMax;
							// Turns knob position into a 0..100 percent. For example, OptScrollMax
							// 300 and OptScroll 150 give 50. The clamp above keeps it inside that
							// range.
							GameMain.mydata.Opt[i] = (int)(OptScroll[i]*100.0f/OptScrollMax);
							if( GameMain.mydata.Opt[i] != PrevOpt )
								Sound.SetVolume(GameMain.mydata.Opt[0], GameMain.mydata.Opt[1]);
						}
					}
					// Releasing the second slider plays a sample effect at the new level. Effect
					// 12 is used when GameState is 30 or 50, effect 0 otherwise. Both grabs are
					// cleared, so the next drag needs a new press on a knob.
					if( Touch.ReleaseCheck )
					{
						if( OptChoice[1] )
						{
							if( GameMain.GameState != GameMain.PLAY_GAME && GameMain.GameState != GameMain.PLAY_THIEF_MODE )
								Sound.PlayEffSnd(0);
							else
								Sound.PlayEffSnd(12);
						}
						OptChoice[1] = false;
						OptChoice[0] = false;
					}
				}
				break;
				case 18:
				{
					float StartY , StartX;
					// Must match the StartX/StartY formula used on press (PopupImg frame 0 scaled
					// by PopSize). Otherwise the release hit test looks at a different place than
					// the press did.
					StartX = (Menu.WIDTH - PopupImg.si[0].wid*PopSize)/2.0f;
					StartY = 338 - PopupImg.si[0].hei/2*PopSize;
					switch (PopTab) {
					case 1:
						if( Touch.ReleaseCheck )
						{
							if( PressChoice >= 0 )
							{
								// A row button fires only if the release lands on the same row as
								// the press. The id is row + 280000 for both mission tabs.
								// Releasing on another row drops the press.
								if( PressChoice == ChoiceDailyMissionReward( StartX , StartY , Touch.x , Touch.y ) )
									menu.mUI.SetBut( PressChoice + 280000 );
							}
							PressChoice = -1;
						}
						if( DayMissionScrollOK )
						{
							// A vertical move of more than 3 px between events turns the press
							// into a scroll and cancels the row press.
							if( Math.abs(Touch.lasty-Touch.y) > 3 )
								PressChoice = -1;
							if( PressChoice == -1 )
								DayMission_Scroll_Target += (Touch.lasty-Touch.y)/50.0f;
							
							//Scroll 이동처리
							if( menu.mUI.butNum == -1 ){
								if( Touch.x >= StartX+99 && Touch.x <= StartX+99+963 )
								{
									if( Touch.y >= StartY+114 && Touch.y <= StartY+114+318 )
									{
										DayMission_Scroll_Target = MenuCheck.GetTargetScrollTarget( DayMission_Scroll_Target , 3 , VER_CONFIG.DAILY_MISSION_COUNT/2, Touch.ReleaseCheck );
									}
									else{
										DayMissionScrollOK = false;
										DayMission_Scroll_Target = MenuCheck.GetTargetScrollTarget( DayMission_Scroll_Target , 3 , VER_CONFIG.DAILY_MISSION_COUNT/2, true );
									}
								}
								else{
									DayMissionScrollOK = false;
									DayMission_Scroll_Target = MenuCheck.GetTargetScrollTarget( DayMission_Scroll_Target , 3 , VER_CONFIG.DAILY_MISSION_COUNT/2, true );
								}
							}
							else{
								DayMissionScrollOK = false;
								DayMission_Scroll_Target = MenuCheck.GetTargetScrollTarget( DayMission_Scroll_Target , 3 , VER_CONFIG.DAILY_MISSION_COUNT/2, true );
							}
						}
						break;
					case 2:
						if( Touch.ReleaseCheck )
						{
							if( PressChoice >= 0 )
							{
								if( PressChoice == ChoiceMissionReward( StartX , StartY , Touch.x , Touch.y ) )
									menu.mUI.SetBut( PressChoice + 280000 );
							}
							PressChoice = -1;
						}
						if( MissionScrollOK )
						{
							if( Math.abs(Touch.lasty-Touch.y) > 3 )
								PressChoice = -1;
							if( PressChoice == -1 )
								Mission_Scroll_Target += (Touch.lasty-Touch.y)/50.0f;
							
							//Scroll 이동처리
							if( menu.mUI.butNum == -1 ){
								if( Touch.x >= StartX+99 && Touch.x <= StartX+99+963 )
								{
									if( Touch.y >= StartY+114 && Touch.y <= StartY+114+318 )
									{
										Mission_Scroll_Target = MenuCheck.GetTargetScrollTarget( Mission_Scroll_Target , 3 , GameMain.MissionData.length/2, Touch.ReleaseCheck );
									}
									else{
										MissionScrollOK = false;
										Mission_Scroll_Target = MenuCheck.GetTargetScrollTarget( Mission_Scroll_Target , 3 , GameMain.MissionData.length/2, true );
									}
								}
								else{
									MissionScrollOK = false;
									Mission_Scroll_Target = MenuCheck.GetTargetScrollTarget( Mission_Scroll_Target , 3 , GameMain.MissionData.length/2, true );
								}
							}
							else{
								MissionScrollOK = false;
								Mission_Scroll_Target = MenuCheck.GetTargetScrollTarget( Mission_Scroll_Target , 3 , GameMain.MissionData.length/2, true );
							}
						}
						break;
					case 4:
						if( Touch.ReleaseCheck )
						{
							if( PressChoice >= 0 )
							{
								if( PressChoice == GetchoiceMBox( StartX , StartY , Touch.x , Touch.y ) )
									menu.mUI.SetBut( PressChoice + 200000 );
							}
							PressChoice = -1;
						}

						if( MBoxScrollOK ){
							
							if( Math.abs(Touch.lasty-Touch.y) > 3 )
								 PressChoice = -1;
		
							if( PressChoice == -1 ){
								MBox_Scroll_Target += (Touch.lasty-Touch.y)/50.0f;
							}

							if( KaKaoProcess.mdatScrollCount > 3 ){
								if( Touch.x >= StartX+122 && Touch.x <= StartX+122+923 )
								{
									if( Touch.y >= StartY+89 && Touch.y <= StartY+89+352 )
									{
										MBox_Scroll_Target = MenuCheck.GetTargetScrollTarget( MBox_Scroll_Target , 3 , KaKaoProcess.mdatScrollCount, Touch.ReleaseCheck );
									}
									else{
										MBoxScrollOK = false;
										MBox_Scroll_Target = MenuCheck.GetTargetScrollTarget( MBox_Scroll_Target , 3 , KaKaoProcess.mdatScrollCount, true );
									}
								}
								else{
									MBoxScrollOK = false;
									MBox_Scroll_Target = MenuCheck.GetTargetScrollTarget( MBox_Scroll_Target , 3 , KaKaoProcess.mdatScrollCount, true );
								}
							}
							else{
								MBoxScrollOK = false;
								MBox_Scroll_Target = MenuCheck.GetTargetScrollTarget( MBox_Scroll_Target , 3 , KaKaoProcess.mdatScrollCount, true );
							}

						}
					break;
					}
				}
				break;
				case 162:
				{
					if( captureGuildScrollOK )
					{
						if( Math.abs(Touch.lasty-Touch.y) >= 5 )
						{
							PressChoice = -1;
						}
						if( PressChoice == -1 )
						{
							// Capture-guild list: the threshold is 5 px, and the pixel delta is
							// divided by 1.5 into element 2, with element 3 zeroed.
							captureGuildScroll[2] += (Touch.lasty-Touch.y)/1.5f;
							captureGuildScroll[3] = 0.0f;
						}
					}
				}
				break;
				case 104:
				case 105:
					if ( warhelpScrollOK )
					{
						if( Math.abs(Touch.lasty-Touch.y) >= 2 )
							PressChoice = -1;
						if( PressChoice == -1 )
						{
							warhelpScroll[2] += (Touch.lasty-Touch.y)/2.0f;
							warhelpScroll[3] = 0.0f;
						}
					}
					break;
					
				case 201:
				{
					float StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					float StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
				
					if( pvpGuild_ScrollOK )
					{
						// Unlike the mission lists, this drag always moves the target. No press
						// threshold applies here.
						pvpGuild_Scroll_Target += (Touch.lasty-Touch.y)/50.0f;
				
						if( Touch.x >= StartX+83 && Touch.x <= StartX+83+521 )
						{
							if( Touch.y >= StartY+85 && Touch.y <= StartY+85+301 )
							{
								pvpGuild_Scroll_Target = MenuCheck.GetTargetScrollTarget( pvpGuild_Scroll_Target,
										5, MenuUI.pvpRankerGuildDetailCount, Touch.ReleaseCheck );
							}
							else
							{
								pvpGuild_ScrollOK = false;
								pvpGuild_Scroll_Target = MenuCheck.GetTargetScrollTarget( pvpGuild_Scroll_Target,
										5, MenuUI.pvpRankerGuildDetailCount, true );
							}
						}
						else
						{
							pvpGuild_ScrollOK = false;
							pvpGuild_Scroll_Target = MenuCheck.GetTargetScrollTarget( pvpGuild_Scroll_Target,
									5, MenuUI.pvpRankerGuildDetailCount, true );
						}
					}
				}				
				break;
				case 205:
				{
					float StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					float StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
					if ( pvpGuild_ScrollOK )
					{
						if( Math.abs(Touch.lasty-Touch.y) >= 2)
							PressChoice = -1;
						if( PressChoice == -1 )
						{
							pvpGuild_ScrollY_Help[2] += (Touch.lasty-Touch.y)/2.0f;
							pvpGuild_ScrollY_Help[3] = 0.0f;
						}
					}
				}
				break;
				case 93:
				{
					float StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					float StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
					if ( tRankerScrollOK )
					{
						tRanker_Scroll_Target += (Touch.lasty-Touch.y)/50.0f;
				
						if( Touch.x >= StartX+83 && Touch.x <= StartX+83+521 )
						{
							if( Touch.y >= StartY+85 && Touch.y <= StartY+85+301 )
							{
								tRanker_Scroll_Target = MenuCheck.GetTargetScrollTarget( tRanker_Scroll_Target,
										5, tRankerCount, Touch.ReleaseCheck );
							}
							else
							{
								tRankerScrollOK = false;
								tRanker_Scroll_Target = MenuCheck.GetTargetScrollTarget( tRanker_Scroll_Target,
										5, tRankerCount, true );
							}
						}
						else
						{
							tRankerScrollOK = false;
							tRanker_Scroll_Target = MenuCheck.GetTargetScrollTarget( tRanker_Scroll_Target,
									5, tRankerCount, true );
						}
					}
				}
				break;
				
				case 100:
				{
					float StartX = (Menu.WIDTH - PopupImg.si[0].wid)/2;
					float StartY = 338 - PopupImg.si[0].hei/2;
				
					if( groupScrollOK )
					{
						if( Touch.ReleaseCheck )
						{
							if( PressChoice >= 0 )
							{
								// Group rows confirm with id row + 363000.
								if( PressChoice == ChoiceWarGroup( StartX , StartY , Touch.x , Touch.y ) )
								{
									menu.mUI.SetBut( PressChoice + 363000 );
								}
							}
							PressChoice = -1;
						}
				
						// A move of 2 px or more cancels the pending row. The pixel delta is
						// halved into groupScroll[2], and element 3 is zeroed while dragging.
						if( Math.abs(Touch.lasty-Touch.y) >= 2 )
							 PressChoice = -1;
				
						if( PressChoice == -1 )
						{
							groupScroll[2] += (Touch.lasty-Touch.y)/2.0f;								
							groupScroll[3] = 0.0f;
						}
					}
				}				
				break;
				
				case 84:
				{
					float StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					float StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
					if( PreRaidScrollOK )
					{
						PreRaid_Scroll_Target += (Touch.lasty-Touch.y)/50.0f;
				
						// Once a drag has started inside the member list, it stays valid across
						// the full popup height, from StartY to StartY+432, not just the list
						// rows.
						if( Touch.x >= StartX+38 && Touch.x <= StartX+38+604 && Touch.y >= StartY && Touch.y <= StartY+432 )
						{
							PreRaid_Scroll_Target = MenuCheck.GetTargetScrollTarget( PreRaid_Scroll_Target,
									5, Menu.lastRaid.memberCount, Touch.ReleaseCheck );
						}
						else
						{
							PreRaidScrollOK = false;
							PreRaid_Scroll_Target = MenuCheck.GetTargetScrollTarget( PreRaid_Scroll_Target,
									5, Menu.lastRaid.memberCount, true );
						}
					}
				}
				break;
				case 59:
				{
					float  StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					float StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
					if( GradeScrollOK )
					{
						Grade_Scroll_Target += (Touch.lasty-Touch.y)/50.0f;
				
						if( Touch.x >= StartX+60 && Touch.x <= StartX+60+585 )
						{
							if( Touch.y >= StartY+63 && Touch.y <= StartY+63+309 )
							{
								// The grade list length is GUILD_MAX_USER_LEVEL rows.
								Grade_Scroll_Target = MenuCheck.GetTargetScrollTarget( Grade_Scroll_Target,
										5, GuildAction.GUILD_MAX_USER_LEVEL, Touch.ReleaseCheck );
							}
							else
							{
								GradeScrollOK = false;
								Grade_Scroll_Target = MenuCheck.GetTargetScrollTarget( Grade_Scroll_Target,
										5, GuildAction.GUILD_MAX_USER_LEVEL, true );
							}
						}
						else
						{
							GradeScrollOK = false;
							Grade_Scroll_Target = MenuCheck.GetTargetScrollTarget( Grade_Scroll_Target,
									5, GuildAction.GUILD_MAX_USER_LEVEL, true );
						}
					}
				}
				break;
				case 57:
				{
					float  StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					float StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
					
					if( Touch.ReleaseCheck )
					{
						if( PressChoice >= 0 )
						{
							// Guild invite rows confirm with id row + 320000 when press and
							// release hit the same row.
							if( PressChoice == GetchoiceGuildInviteFriend( StartX , StartY , Touch.x , Touch.y ) )
								menu.mUI.SetBut( PressChoice + 320000 );
						}
						PressChoice = -1;
					}

					if( GuildInviteScrollOK ){
						// For friend lists the cancel threshold is more than 5 px.
						if( Math.abs(Touch.lasty-Touch.y) > 5 )
							 PressChoice = -1;
			
						if( PressChoice == -1 )
							GuildInvite_Scroll_Target += (Touch.lasty-Touch.y)/50.0f;

						if( KaKaoProcess.fdatcount-1 > 5 ){
							if( Touch.x >= StartX + 284 && Touch.x <= StartX + 284+365 )
							{
								if( Touch.y >= StartY+31 && Touch.y <= StartY+31+325 )
								{
									GuildInvite_Scroll_Target = MenuCheck.GetTargetScrollTarget( GuildInvite_Scroll_Target , 5 , KaKaoProcess.fdatcount-1, Touch.ReleaseCheck );	
								}
								else{
									GuildInviteScrollOK = false;
									GuildInvite_Scroll_Target = MenuCheck.GetTargetScrollTarget( GuildInvite_Scroll_Target , 5 , KaKaoProcess.fdatcount-1, true );
								}
							}
							else{
								GuildInviteScrollOK = false;
								GuildInvite_Scroll_Target = MenuCheck.GetTargetScrollTarget( GuildInvite_Scroll_Target , 5 , KaKaoProcess.fdatcount-1, true );
							}
						}
						else{
							GuildInviteScrollOK = false;
							GuildInvite_Scroll_Target = MenuCheck.GetTargetScrollTarget( GuildInvite_Scroll_Target , 5 , KaKaoProcess.fdatcount-1,  true);
						}
					}
				}
				break;
				case 34:
				case 35:
				{
					float  StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					float StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
					
					if( Touch.ReleaseCheck )
					{
						if( PressChoice >= 0 )
						{
							if( PressChoice == GetchoiceGiftFriend( StartX , StartY , Touch.x , Touch.y ) )
							{
								// The same friend list confirms with id row + 315000 in state 35
								// and row + 310000 in state 34.
								if (PopupState == 35){
									menu.mUI.SetBut( PressChoice + 315000 );
								}
								else
								{
									menu.mUI.SetBut( PressChoice + 310000 );
								}
							}
						}
						PressChoice = -1;
					}

					if( GiftScrollOK ){
						if( Math.abs(Touch.lasty-Touch.y) > 5 )
							 PressChoice = -1;
			
						if( PressChoice == -1 )
							Gift_Scroll_Target += (Touch.lasty-Touch.y)/50.0f;

						if( KaKaoProcess.fdatcount-1 > 5 ){
							if( Touch.x >= StartX + 255 && Touch.x <= StartX + 255+365 )
							{
								if( Touch.y >= StartY+49 && Touch.y <= StartY+49+325 )
								{
									Gift_Scroll_Target = MenuCheck.GetTargetScrollTarget( Gift_Scroll_Target , 5 , KaKaoProcess.fdatcount-1, Touch.ReleaseCheck );	
								}
								else{
									GiftScrollOK = false;
									Gift_Scroll_Target = MenuCheck.GetTargetScrollTarget( Gift_Scroll_Target , 5 , KaKaoProcess.fdatcount-1, true);	
								}
							}
							else{
								GiftScrollOK = false;
								Gift_Scroll_Target = MenuCheck.GetTargetScrollTarget( Gift_Scroll_Target , 5 , KaKaoProcess.fdatcount-1, true);	
							}
						}
						else{
							GiftScrollOK = false;
							Gift_Scroll_Target = MenuCheck.GetTargetScrollTarget( Gift_Scroll_Target , 5 , KaKaoProcess.fdatcount-1, true);	
						}
					}
				}
				break;
				case 139:
					{
						if ( JP_GeneralhelpScrollOK )
						{
							if( Math.abs(Touch.lasty-Touch.y) >= 2 )
								PressChoice = -1;
							if( PressChoice == -1 )
							{
								// The same pixel scroll scheme as the help lists: a delta of 2 px
								// or more cancels the press, and half the delta is added to
								// element 2.
								JP_GeneralhelpScroll[2] += (Touch.lasty-Touch.y)/2.0f;
								JP_GeneralhelpScroll[3] = 0.0f;
							}
						}
					}
					break;
			}
		}

		// Runs last for every touch that reached this point, press or drag.
		if( VER_CONFIG.INGAME_FRIEND )
		{
			BANDTouch( Touch );
		}
	}


	// 重置占领公会列表的滚动状态
	public void SetCaptureScroll() {
		captureGuildScroll[0] = 0;// 当前滚动位置
		// Maximum scroll is the list height minus the 245 px view. For example, 10 guilds give
		// 10*50-245 = 255. Slots 0 to 4 are written here, so captureGuildScroll must hold at least
		// five entries.
		captureGuildScroll[1] = (captureGuildCount * 50 - 245);// 滚动最大值
		captureGuildScroll[3] = 0;
		captureGuildScroll[2] = 0;
		captureGuildScroll[4] = 0;
	}


	private void DrawSweepEnemyInfo() {
		// This is the ratio of the current to the target size, so offsets grow with the pop-in
		// animation.
		float PopScale = PopSize / PopTargetSize;

		PopupBackBlack();
		// The board is drawn at 1.2 times PopSize. It is centered horizontally and around y = 338.
		float startX = ((Menu.WIDTH - (GameMain.CommonImg.si[1].wid * PopSize * 1.2f)) / 2);
		float startY = (338 - (GameMain.CommonImg.si[1].hei / 2 * PopSize * 1.2f));
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, startX, startY, PopSize * 1.2f);// 底板

		im.DrawImgS(MenuUI.Pvpguild, 4, startX + PopScale * 43, startY + PopScale * 83, PopScale * 295, PopScale
				* 309);// 底框
		im.DrawImgS(MenuUI.Pvpguild, 9, startX + PopScale * 45, startY + PopScale * 147, PopScale * 290, PopScale * 2);// 横线
		im.DrawImgS(MenuUI.Pvpguild, 9, startX + PopScale * 45, startY + PopScale * 208, PopScale * 290, PopScale * 2);// 横线
		im.DrawImgS(MenuUI.Pvpguild, 9, startX + PopScale * 45, startY + PopScale * 269, PopScale * 290, PopScale * 2);// 横线
		im.DrawImgS(MenuUI.Pvpguild, 9, startX + PopScale * 45, startY + PopScale * 330, PopScale * 290, PopScale * 2);// 横线

		im.DrawImgS(MenuUI.MenuImg, 97, startX + PopScale * 365, startY + PopScale * 89, PopScale * 306, PopScale
				* 306);// 竖框

		fm.SetFont(1, 44, 240, 200, 103, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		fm.DrawStrSize(Messages.getString("Popup.773"), Menu.WIDTH / 2, startY + PopScale * 55, 20, -4,
				PopScale, PopScale);// 标题

		im.DrawImgS(GameMain.CommonImg, 38, startX + PopScale * 60, startY + PopScale * 92, PopScale * 62,
				PopScale * 58);// 资源图标
		im.DrawImgS(GameMain.CommonImg, 57, startX + PopScale * 61, startY + PopScale * 150, PopScale * 59,
				PopScale * 56);
		im.DrawImgS(MenuUI.Pvpguild, 26, startX + PopScale * 55, startY + PopScale * 212, PopScale * 69,
				PopScale * 55);
		im.DrawImgS(MenuUI.Pvpguild, 16, startX + PopScale * 66, startY + PopScale * 271, PopScale * 50,
				PopScale * 56);
		im.DrawImgS(GameMain.tw_Main, 1, startX + PopScale * 63, startY + PopScale * 332, PopScale * 56,
				PopScale * 54);

		fm.SetFont(1, 30, 255, 243, 1, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// 黄金
		fm.DrawStrSize(Messages.getString("Popup.774") + Menu.gMain.game.getNetGold, startX + PopScale * 315,
				startY + PopScale * 134, 50, -4, PopScale, PopScale);
		// 糖果
		fm.SetFont(1, 30, 5, 227, 230, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.775") + Game.RealGetCandy, startX + PopScale * 315,
				startY + PopScale * 197, 50, -4, PopScale, PopScale);
		// 经验值
		fm.SetFont(1, 30, 180, 225, 2, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.776") + Menu.gMain.game.getNetExp, startX + PopScale * 315,
				startY + PopScale * 253, 50, -4, PopScale, PopScale);
		// PP
		fm.SetFont(1, 30, 5, 227, 230, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.777") + Game.getPP, startX + PopScale * 315, startY
				+ PopScale * 317, 50, -2, PopScale, PopScale);
		// 扫荡次数
		fm.SetFont(1, 30, 254, 128, 166, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.781") + Map.SweepPupupCount, startX + PopScale * 315,
				startY + PopScale * 375, 50, -2, PopScale, PopScale);

		// 武将较多时列表向上滚动一行
		if (Map.getGeneralCount >= 10) {
			// The scroll eases toward 106 by half the remaining gap each frame. It snaps once
			// within 3 so it stops instead of halving forever. For example, 0 goes to 53, then to
			// 79.5.
			if (Map.SweepEnemyScrollY != 106) {
				float hh = 106 - Map.SweepEnemyScrollY;
				if (Math.abs(hh) < 3) {
					Map.SweepEnemyScrollY = 106;
				} else {
					Map.SweepEnemyScrollY += hh / 2;
				}
			}
		}

		// The clip is set only in mode 1, and it must be freed under the same condition.
		if (PopMode == 1)
			im.SetClip(605, 210, 318, 314);

		for (int i = 0; i < Map.getGeneralCount; i++) {
			// Each entry packs grade*1000 + index. For example, 2057 gives grade 2, index 57 and
			// icon sheet 57/28 = 2.
			int type = (Map.getGenerals[i] % 1000) / 28;
			int grade = Map.getGenerals[i] / 1000;
			// The frame within the sheet is the index's position in its 28-entry block times 6,
			// plus FDANum. For 2057 that is (57-56)*6 + FDANum.
			int num = (Map.getGenerals[i] % 1000 - type * 28) * 6
					+ GameMain.GData[Map.getGenerals[i] / 1000][Map.getGenerals[i] % 1000].FDANum;
			// Icons form a 3-column grid of 106 px cells. For example, i = 4 lands at column 1,
			// row 1, shifted up by SweepEnemyScrollY.
			im.DrawImgS(GameMain.GeneralIcon[type], num, 605 + i % 3 * 106, 210 + i / 3 * 106-Map.SweepEnemyScrollY, 106,
					105);
			im.DrawImgS(GameMain.GradeMark, grade, 605 + 2 + i % 3 * 106, 210 + 1 + i / 3 * 106-Map.SweepEnemyScrollY, 44, 40);
		}
		if (PopMode == 1)
			im.FreeClip();

		// 没有小喇叭或扫荡结束时显示按钮
		if (PopMode == 1) {
			// The close button appears only when trumpets are short, or when no sweeps remain and
			// none is pending.
			if (GameMain.mydata.TrumpetCount < MenuInfo.GetStage_Use_Trumpet(menu.map.MapChoice)
					|| (Map.SweepEnemyCount == 0 && !Map.bSweepEnemyDelay))
				menu.mUI.DrawButton(MenuUI.MenuImg, 78, startX - 7, startY + 392, 20050, 0);
		}

		// 播放音效并发送扫荡请求
		if (PopMode == 1) {
			if (Map.bSweepEnemySound) {
				Map.bSweepEnemySound = false;
				Sound.PlayEffSnd(18);
			}
			if (Map.bSweepEnemyDelay || Map.SweepEnemyCount <= 0
					|| GameMain.mydata.TrumpetCount < MenuInfo.GetStage_Use_Trumpet(menu.map.MapChoice))// 没有小喇叭
				return;
			// The flag is set before the count drops and the request goes out. Later frames then
			// return early, so only one sweep request is sent each time the flag is cleared.
			Map.bSweepEnemyDelay = true;
			Map.SweepEnemyCount--;
			MainNetwork.SEND_UseSweepEnemy(menu.map.MapChoice, GameMain.mydata.KingType,
					GameMain.menu.ShowSubMissionClear);
		}

	}


	private void DrawCaptureGuild() {
		PopupBackBlack();
		im.DrawImgS(PopupImg, 0, 53, 98, 1090, 506);
		// capGuildNum is zero-based but is shown one-based. For example, 0 shows as "1." followed
		// by the chapter name.
		String gName = String.format("%d.%s", capGuildNum + 1, MenuString.MAP_CHAPTER_TEXT[capGuildNum][0]);// 占领地名称
		fm.SetFont(1, 64, 244, 144, 47, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(gName, 590, 159, -3, 20);

		im.DrawImgS(menu.mUI.MenuImg_Global, 51, 113, 204);
		fm.SetFont(2, 29, 237, 237, 237, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.84"), 835, 219, -3, 20);

		im.SetClip(0, (int) 98.0F + 147, Menu.WIDTH, 250);// 列表区域, 高250
		// Rows start at the clip's top edge (98+147 = 245) and shift by the scroll position. Each
		// row takes 50 px.
		float y = 245 - captureGuildScroll[0];// 初始y坐标
		for (int i = 0; i < captureGuildCount; i++) {
			// Rows ending above 149 are skipped but still advance y, so later rows keep their
			// slot.
			if (y + 49 < 149) {
				y += 50;
				continue;
			}

			// 495 is the clip's bottom edge (245+250). No row past it can show, so the loop stops.
			if (y >= 495)
				break;

			DrawCaptureBar(593, y, i);

			y += 50;
		}
		im.FreeClip();

		// 绘制滑动条
		if (captureGuildCount > 5) {
			im.DrawImgS(MenuUI.MenuImg, 64, 1090, 242, 10, 256);
			// The scroll track spans the rows beyond the five that fit. For example, 8 guilds give
			// 150. A scroll of 75 then puts the thumb halfway down.
			int allh = (captureGuildCount - 5) * 50;// 滑动总长
			float yy = (256 - MenuUI.MenuImg.si[65].hei) * captureGuildScroll[0]
					/ (float) allh;
			// The clamp keeps the thumb inside the 256 px track even when the scroll overshoots.
			if (yy < 0.0f)
				yy = 0;
			if (yy > (256 - MenuUI.MenuImg.si[65].hei))
				yy = (256 - MenuUI.MenuImg.si[65].hei);

			im.DrawImgS(MenuUI.MenuImg, 65, 1090, 242 + yy);
		}

		// 排行榜自己公会排名
		DrawCaptureBar(593, 495, -1);

		menu.mUI.DrawButton(menu.mUI.MenuImg_Global, 52, 0, 298, 521, 0);
		menu.mUI.DrawButton(menu.mUI.MenuImg_Global, 53, 1097, 298, 522, 0);
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, 1, 569, 20050, 0);

	}


	private void DrawCaptureBar(float x, float y, int i) {
		if (i < 0)// 自己公会
		{
			im.DrawImgS(MenuUI.MenuImg2, 59, x, y, 487, 49);
			// A rank or score of zero or less shows "???" instead of a number.
			String rankStr = (GameMain.Capture_myRank <= 0 || GameMain.Capture_myScore <= 0) ? "???"
					: (GameMain.Capture_myRank + "");
			fm.SetFont(2, 20, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(rankStr, x + 22, y + 13, -1, 0);

			String guildName = GameMain.myGuild.guildName;
			fm.SetFont(2, 20, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(guildName, x + 74, y + 14, -1, 0);

			String scoreStr = Utils.GetMoneyNumber(GameMain.Capture_myScore);
			fm.SetFont(2, 20, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(scoreStr, x + 460, y + 14, -1, 10);

		} else {
			// First place uses a larger cyan font. All other rows use white.
			if (i == 0) {// 第1名
				im.DrawImgS(MenuUI.MenuImg2, 53, x, y, 487, 49);
				String rankStr = "" + (i + 1);
				fm.SetFont(2, 22, 0, 235, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStr(rankStr, x + 22, y + 13, -1, 0);
				String guildName = captureGuildName[i];
				fm.SetFont(2, 22, 0, 235, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStr(guildName, x + 74, y + 14, -1, 0);
				String scoreStr = Utils.GetMoneyNumber(captureScore[i]);
				fm.SetFont(2, 22, 0, 235, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStr(scoreStr, x + 460, y + 14, -1, 10);
			} else {// 其它
				im.DrawImgS(MenuUI.MenuImg2, 53, x, y, 487, 49);
				String rankStr = "" + (i + 1);
				fm.SetFont(2, 20, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStr(rankStr, x + 22, y + 13, -1, 0);
				String guildName = captureGuildName[i];
				fm.SetFont(2, 20, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStr(guildName, x + 74, y + 14, -1, 0);
				String scoreStr = Utils.GetMoneyNumber(captureScore[i]);
				fm.SetFont(2, 20, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStr(scoreStr, x + 460, y + 14, -1, 10);
			}
		}
	}


	/**
	 * 抽奖获得的物品展示
	 */
	private void DrawBonusMessageCN() {
		// Here the scale is PopSize itself, not a ratio to PopTargetSize.
		float PopScale = PopSize;
		PopupBackBlack();
		float startX = ((Menu.WIDTH - (GameMain.CommonImg.si[1].wid * PopSize)) / 2);
		float startY = (338 - (GameMain.CommonImg.si[1].hei / 2 * PopSize));
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, startX, startY, PopScale);// 底板

		// Items not listed draw no icon, and the rest of the popup still draws.
		switch (GameMain.GAMBLE_BONUS_ITEM) {
		case 53:
			im.DrawImgS(MenuUI.CouponImg, 15, 233 + startX, 99 + startY);
			break;
		case 54:
			im.DrawImgS(MenuUI.CouponImg, 16, 233 + startX, 99 + startY);
			break;
		case 55:
			im.DrawImgS(MenuUI.CouponImg, 17, 233 + startX, 99 + startY);
			break;
		case 63:
			im.DrawImgS(MenuUI.CouponImg, 13, 233 + startX, 99 + startY);
			break;
		case 64:
			im.DrawImgS(MenuUI.CouponImg, 14, 233 + startX, 99 + startY);
			break;
		case 65:
			im.DrawImgS(MenuUI.CouponImg, 18, 233 + startX, 99 + startY);
			break;
		case 66:
			im.DrawImgS(MenuUI.CouponImg, 19, 233 + startX, 99 + startY);
			break;
		}

		fm.SetFont(1, 50, 234, 209, 44, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// 标题
		fm.DrawStr(Messages.getString("MenuAdd.33"), startX + 293, startY + 55, -3, 20);

		fm.SetFont(1, 28, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.34"), startX + 293, startY + 238, -3, 20);// 绘制提示信息

		menu.mUI.DrawButton(GameMain.CommonImg, 10, startX + 170, startY + 271, 20050, 0);

		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.514"), menu.mUI.btx + (menu.mUI.btw / 2.0F),
				menu.mUI.bty + (menu.mUI.bth / 2.0F), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
	}


	/***
	 * 获得的抽奖券展示
	 */
	private void DrawBonusMessageCN_1() {
		float PopScale = PopSize;
		PopupBackBlack();
		float startX = ((Menu.WIDTH - (GameMain.CommonImg.si[1].wid * PopSize)) / 2);
		float startY = (338 - (GameMain.CommonImg.si[1].hei / 2 * PopSize));
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, startX, startY, PopScale);// 底板

		// Only these four item values have an icon. Any other value leaves the slot empty.
		switch (GameMain.ITEM_GAMBLE_BONUS_ITEM) {
		case 72:
			im.DrawImgS(MenuUI.CouponImg, 8, 233 + startX, 99 + startY);
			break;
		case 56:
			im.DrawImgS(MenuUI.CouponImg, 9, 233 + startX, 99 + startY);
			break;
		case 57:
			im.DrawImgS(MenuUI.CouponImg, 10, 233 + startX, 99 + startY);
			break;
		case 73:
			im.DrawImgS(MenuUI.CouponImg, 11, 233 + startX, 99 + startY);
			break;
		}

		fm.SetFont(1, 50, 234, 209, 44, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// 标题
		fm.DrawStr(Messages.getString("MenuAdd.35"), startX + 293, startY + 55, -3, 20);
		fm.SetFont(1, 28, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.36"), startX + 293, startY + 238, -3, 20);// 绘制提示信息

		menu.mUI.DrawButton(GameMain.CommonImg, 10, startX + 170, startY + 271, 20050, 0);
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.514"), menu.mUI.btx + (menu.mUI.btw / 2.0F),
				menu.mUI.bty + (menu.mUI.bth / 2.0F), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
	}


	private void DrawDailyCoupon() {
		PopupBackBlack();
		// This popup is drawn at full size with no animation, so DayDay must be loaded before it
		// is shown.
		float startX = (Menu.WIDTH - DayDay.si[0].wid) / 2;
		float startY = (338 - DayDay.si[0].hei / 2);
		im.DrawImgSSizeNotCenter(DayDay, 0, startX, startY, 1.0F);

		menu.mUI.DrawButton(DayDay, 1, startX + 255, startY + 275, 1321, 0);
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, startX + (41 - MenuUI.MenuImg.si[78].wid / 2),
				startY + (348 - MenuUI.MenuImg.si[78].hei / 2), 20050, 0);

	}


	private void DrawBuyGold() {
		float DrawSize = PopSize;
		float DrawTarget = PopTargetSize;

		PopupBackBlack();
		if (Messages.getBoolean("URL_LINK_BTN", VER_CONFIG.URL_LINK_BTN)) {
			menu.mUI.DrawButton(menu.mUI.MenuImg_Global, 46, 930f, 94f, 2200, 0);
		}

		// three gold gamble slots
		for (int i = 0; i < 3; i++) {
			int DrawPosX = 25;
			float DrawPosY = 156;
			im.DrawImgS(menu.mUI.MenuImg_Global, i + DrawPosX, 185f + i * 277f, DrawPosY);
			// idle effect, unless this slot is playing its gamble animation
			if (frameGoldGambleFXG < 0 || (frameGoldGambleFXG / 200 != i)) {
				float nx, ny;
				nx = (320.0f + 277.0f * i);
				ny = (248.0f);
				im.DrawFXG(GoldGambleFXG[i], nx, ny, 0.0f);
			}
			menu.mUI.DrawButton(menu.mUI.MenuImg_Global, 31, 232f + i * 277f, 502f, i + 1304, 0);

			// show the coupon count on the button
			if (GameMain.mydata.goldCoupon[i] > 0) {

				im.DrawImgS(menu.mUI.MenuImg_Global, i + 32, menu.mUI.btx + menu.mUI.btsize * 7, menu.mUI.bty + menu.mUI.btsize * 10,
						menu.mUI.MenuImg_Global.si[32].wid * menu.mUI.btsize, menu.mUI.MenuImg_Global.si[32].hei * menu.mUI.btsize);

				fm.SetFont(1, 34, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				String tmpStr = String.format("x%d", GameMain.mydata.goldCoupon[i]);
				fm.DrawStrSize(tmpStr, menu.mUI.btx + menu.mUI.btsize * 125, menu.mUI.bty + menu.mUI.btsize * 30, 20,
						-2, menu.mUI.btsize, menu.mUI.btsize);
				menu.mUI.FocusMark(menu.mUI.btx + menu.mUI.btsize * 150, menu.mUI.bty - menu.mUI.btsize * 5, 1f);
			}
			else {
				im.DrawImgS(menu.mUI.MenuImg_Global, i + 35, menu.mUI.btx + menu.mUI.btsize * 21, menu.mUI.bty + menu.mUI.btsize * 13,
						menu.mUI.MenuImg_Global.si[35].wid * menu.mUI.btsize, menu.mUI.MenuImg_Global.si[35].hei * menu.mUI.btsize);
			}

		}

		menu.mUI.DrawButton(MenuUI.MenuImg, 78, 96f, 512f, 20050, 0);
		im.DrawImgS(menu.mUI.MenuImg_Global, 40, 381f, 576f);
		// frame / 200 picks the slot, frame % 200 is the frame within its effect
		if (frameGoldGambleFXG >= 0) {
			int frame;

			// The counter goes up by one per draw, so the sound plays once per gamble, 40 frames
			// into that slot's effect.
			if (frameGoldGambleFXG % 200 == 40)
				Sound.PlayFlashEffect("e66");

			frame = frameGoldGambleFXG;
			if (frame < 200) {
				im.DrawFXG(GoldGambleFXG[0], 320f, 248f, frame);
				frameGoldGambleFXG++;
				// Once the effect finishes, the result sub-popup opens and the counter returns to
				// -1, so the slot draws its idle effect again.
				if (frameGoldGambleFXG >= GoldGambleFXG[0].fxgcount) {
					menu.SetSubPopup(311);
					frameGoldGambleFXG = -1;
				}
			} else if (frame < 400) {
				frame -= 200;
				im.DrawFXG(GoldGambleFXG[1], 320f + 277f, 248f, frame);
			
				frameGoldGambleFXG++;
				if (frameGoldGambleFXG >= 200 + GoldGambleFXG[1].fxgcount) {
					// 결과보기
					menu.SetSubPopup(311);
					frameGoldGambleFXG = -1;
				}
			} else if (frame < 600) {
				frame -= 400;
				im.DrawFXG(GoldGambleFXG[2], 320f + 2 * 277f, 248f, frame);
		
				frameGoldGambleFXG++;
				if (frameGoldGambleFXG >= 400 + GoldGambleFXG[2].fxgcount) {
					// 결과보기
					menu.SetSubPopup(311);
					frameGoldGambleFXG = -1;
				}
			}
		}
		return;
	}


	private void DrawGet_Tax() {
		float DrawSize = PopSize;
		float DrawTarget = PopTargetSize;

		// The dark backdrop is drawn only when no sub-popup and no coupon popup is layered on top.
		if (menu.subpop.SubState == -1 && menu.isCuponPopup == false) {
			im.SetColor(0.0f, 0.0f, 0.0f, 0.8f);
			im.FillRect(0, 0, Menu.WIDTH, Menu.HEIGHT);
		}

		// minutes since the last collection, capped at the limit
		int h = (int) ((GameMain.ServerTime - GameMain.TAX_TIME) / 60000);
		if (h >= GameMain.TAX_TIME_LIMIT) {
			h = GameMain.TAX_TIME_LIMIT;
		}

		// Every 7 cleared stages in each of the three entries count as one chapter. For example,
		// clears of 15, 7 and 3 give 2+1+0 = 3.
		int chapterCount = GameMain.mydata.MaxStageClear[0] / 7 + GameMain.mydata.MaxStageClear[1] / 7 + GameMain.mydata.MaxStageClear[2] / 7;

		// base tax grows with cleared chapters, plus 10% per tax level
		int baseTax = GameMain.TAX_DEFAULT + GameMain.TAX_CHAPTER * chapterCount;

		// Integer math truncates the bonus. A base of 105 at level 1 adds 105*10/100 = 10, giving
		// 115.
		baseTax += baseTax * (GameMain.TAX_LEVEL * 10) / 100;

		int calTax = baseTax * h;

		fm.SetFont(1, 60, 234, 209, 44, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.55"),613f,92f,-2,20);

		im.DrawImgS(menu.mUI.MenuImg_Global,12, 336f, 168f);

		String tmpStr = "x" + chapterCount;
		fm.SetFont(1, 39, 93, 255, 249, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(tmpStr,502f,281f,-1,20);

		tmpStr = "+"+GameMain.TAX_LEVEL*10+"%";
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(tmpStr,502f,426f,-1,20);

		tmpStr = "Lv."+GameMain.TAX_LEVEL ;
		fm.SetFont(1, 22, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(tmpStr,404f,440f,0,20);

		float sc = 1.3f;
		im.DrawFXGScale(TaxFXG, 802, 354, sc, PopFrame);

		// progress bar: full at the limit, else the share of the current minute
		im.DrawImgS(menu.mUI.MenuImg_Global, 9, 732f, 374f);		
		if (h >= GameMain.TAX_TIME_LIMIT) {
			im.DrawImgS(menu.mUI.MenuImg_Global, 10, 732f, 374f);
		} else {
			// These are the milliseconds into the current, unfinished minute. For example, 30000
			// fills half the bar width.
			int tmpEnd = (int) (GameMain.ServerTime - GameMain.TAX_TIME) % 60000;
			float tmp = menu.mUI.MenuImg_Global.si[10].wid * tmpEnd / 60000;
			im.DrawImgS(menu.mUI.MenuImg_Global, 10, 732f, 374f,0,0,tmp, menu.mUI.MenuImg_Global.si[10].hei,tmp, menu.mUI.MenuImg_Global.si[10].hei );
		}
		
		tmpStr = "[" + h + "/" + GameMain.TAX_TIME_LIMIT + "]";
		fm.SetFont(1, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(tmpStr,807f,405f,-1,20);

		tmpStr = String.format(Messages.getString("MenuAdd.58"),baseTax);
		fm.SetFont(1, 32, 93, 255, 249, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(tmpStr,882f,366f,-4,0);
	
		tmpStr = Utils.GetMoneyNumber(calTax);

		// center the gold icon and the amount together around x 802
		float pos = fm.GetFontWidGab(tmpStr,1,60, -4);
		// 68 is the space left for the gold icon before the text. With a text width of 100, the
		// icon starts at 718 and the text at 786.
		float pos_dol = 802f-(68+pos)/2;
		
		im.DrawImgS(menu.mUI.MenuImg_Global, 18, pos_dol, 424f);
		
		fm.SetFont(1, 60, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(tmpStr,pos_dol+68f,430f,-4,0);

		// upgrade button is dimmed at the maximum tax level
		if (GameMain.TAX_LEVEL >= GameMain.TAX_UPGRADE_MAX)
			ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
		// The tint applies to everything drawn until it is reset, so the reset below must stay
		// directly after this button.
		menu.mUI.DrawButton(menu.mUI.MenuImg_Global, 14, 356f+20f, 502f, 1302, 0);
		if (GameMain.TAX_LEVEL >= GameMain.TAX_UPGRADE_MAX)
			ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
		
		menu.mUI.DrawButton(menu.mUI.MenuImg_Global, 15, 706f+20f, 502f, 1301, 0);

		menu.mUI.DrawButton(menu.mUI.MenuImg_Global, 45, 13f, 550f, 20050, 0);
		fm.SetFont(1, 24, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.61"),453f,592f,-2,20);	

		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.56"),799f,592f,-2,20);	

		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.151"),645f,626f,-2,20);	

		return;
	}

	private void DrawServerCheck() {
		float DrawSize = PopSize;
		float DrawTarget = PopTargetSize;

		PopupBackBlack();

		float xx, yy;

		float s = 1.2f;
		xx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * s) / 2;
		yy = 338.0f - GameMain.CommonImg.si[1].hei * s / 2;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, xx, yy, s);		
		String str;
		fm.SetFont(1, 50, 240, 200, 103, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("GameMain.34"), xx+65, yy+38, 0, 0);
		
		// When the maintenance message is empty, the check time is shown instead.
		if (GameMain.SERVER_CHECK_STRING.isEmpty()) {
			str = GameMain.SERVER_CHECK_TIME;
		} else {
			str = GameMain.SERVER_CHECK_STRING;
		}
		
		fm.SetFont(1, 30, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(str, xx+66, yy+123, 0, 0);
		menu.mUI.DrawButton(GameMain.CommonImg, 10, xx + 232, yy + 340, 19000, 0);
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.514"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

	}


	private void DrawClearAllSlot() {
		// This is the ratio of the current size to the final size. It reaches 1 when the popup is
		// fully open, and all offsets are scaled by it.
		float DrawSize = PopSize / PopTargetSize;
		PopupBackBlack();
		float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		float y = 338 - GameMain.CommonImg.si[1].hei / 2 * PopSize;

		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x, y, PopSize);

		fm.SetFont(1, 49, 234, 209, 44, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("MenuAdd.123"), Menu.WIDTH/2,y+55*DrawSize, 20, -4, DrawSize, DrawSize);
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("MenuAdd.124"), Menu.WIDTH/2,y+229*DrawSize, 20, -2, DrawSize, DrawSize);
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("MenuAdd.125"), Menu.WIDTH/2,y+255*DrawSize, 20, -2, DrawSize, DrawSize);

		// reword_choice must be a valid index into the general inventory before this popup is
		// drawn.
		GeneralInven gInven = GameMain.mydata.gInven.get(reword_choice);
		menu.mUI.DrawGeneralIconButton(gInven, x+231*DrawSize, y+78*DrawSize,0.8f*DrawSize, -1, false, false, false, false, false, false,false);
	
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		// while opening the buttons are drawn scaled, without touch areas
		if (PopMode == 0) {		
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 44*DrawSize, y + 271*DrawSize, DrawSize);
			fm.DrawStrSize(Messages.getString("Popup.527"), x + 168*DrawSize, y + 304*DrawSize, 20, -2, DrawSize, DrawSize);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 299*DrawSize, y + 271*DrawSize, DrawSize);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.514"), x + 423*DrawSize, y + 304*DrawSize, 20, -2, DrawSize, DrawSize);
		} else {
			// Once open, the offsets are unscaled, because PopSize has reached its target.
			menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 44, y + 271, 20050, 0);
			fm.DrawStrSize(Messages.getString("Popup.527"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

			menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 299, y + 271, 2500, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.514"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

		}
	}


	
	private void DrawHelpDogam() {
		float DrawSize = PopSize;
		float DrawTarget = PopTargetSize;

		PopupBackBlack();

		int ww = 712;
		int hh = 440;
		int x = (Menu.WIDTH - ww) / 2;
		int y = (Menu.HEIGHT - hh) / 2;

		this.im.DrawImgS(GameMain.CommonImg,1,  x, y, ww, hh);
				
		fm.SetFont(1, 28, 240, 200, 103, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.134"), Menu.WIDTH/2, y + 49, -4, 20);
		
		// help image, clipped and scrolled by JP_GeneralhelpScroll[0]
		this.im.SetClip(x + 26, y + 82, 606, 302);
		// The image is shifted up by the scroll offset. The clip hides whatever falls outside the
		// 606x302 window, and it must be freed before the scroll bar is drawn.
		this.im.DrawImgS(WarHelp, 0, x + 26, y + 82 - JP_GeneralhelpScroll[0]);
		this.im.FreeClip();
		
		// scroll bar, only when there is something to scroll
		if (JP_GeneralhelpScroll[1] > 0) {
			this.im.DrawImgS(MenuUI.MenuImg, 64, x + 641, y + 83, MenuUI.MenuImg.si[64].wid, 307);
			float ss = 307 - MenuUI.MenuImg.si[65].hei;
			// The thumb moves over the track length minus its own height. With an offset of 300
			// out of a maximum of 600, it sits halfway down.
			ss = (y + 83) + ss * JP_GeneralhelpScroll[0] / JP_GeneralhelpScroll[1];
			this.im.DrawImgS(MenuUI.MenuImg, 65, x + 641, ss);
		}
		
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, x-10, y+380, 20050, 0);
	}


    protected void OnStateNONE(int pt) {
    }


    /**
     * Draws the raid slot upgrade popup for the slot in upgrade_raid_slot_num, which must be set
     * and in range of raidSlotLevel before drawing.
     */
    private void DrawUpgradeRaidSlot() {
        float toy = PopSize;
        float pox = PopTargetSize;

        PopupBackBlack();

        // Centers the 583x360 panel that is drawn next.
        float xin = (Menu.WIDTH - 583) / 2;
        float yin = (Menu.HEIGHT - 360) / 2;

        im.DrawImgS(GameMain.CommonImg, 1, xin, yin, 583, 360);

        fm.SetFont(1, 40, 255, 174, 0, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        String strTitle = String.format("%s%s", Messages.getString("MenuUI.513"), Messages.getString("Popup.362"));
        fm.DrawStr(strTitle, Menu.WIDTH / 2, yin + 49, -3, 20);

        fm.SetFont(1, 20, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        String strNote = String.format("%s·%s", Messages.getString("MenuInfo.29"),
                Messages.getString("MenuInfo.30"));

        fm.DrawStr(strNote, Menu.WIDTH / 2, yin + 120, -2, 20);

        fm.SetFont(1, 24, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);

        // Stored level 0 shows as "Lv.1 +1%", so the level number and the percent bonus are always
        // the same value.
        String strUpgradeInfo = String.format("Lv.%d  +%d%%",
                GameMain.mydata.raidSlotLevel[upgrade_raid_slot_num] + 1, GameMain.mydata.raidSlotLevel[upgrade_raid_slot_num] + 1);

        fm.DrawStr(strUpgradeInfo, xin + 150, yin + 136, -2, 0);

        fm.SetFont(1, 24, 45, 235, 30, 255);
        fm.SetStrokeColor(0, 0, 0, 255);

        // The green text shows the next level, one above the current line: stored 0 shows "Lv.2
        // +2%".
        strUpgradeInfo = String.format("Lv.%d  +%d%%",
                GameMain.mydata.raidSlotLevel[upgrade_raid_slot_num] + 2, GameMain.mydata.raidSlotLevel[upgrade_raid_slot_num] + 2);

        fm.DrawStr(strUpgradeInfo, xin + 337, yin + 136, -2, 0);

        im.DrawImgS(MenuUI.MenuImg, 137, xin + 280, yin + 137);

        fm.SetFont(1, 20, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStr(Messages.getString("MenuAdd.152"), Menu.WIDTH / 2, yin + 204, -1, 20);

        im.DrawImgS(GameMain.CommonImg, 57, xin + 229, yin + 222, 35, 33);

        fm.SetFont(1, 24, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        // The price is indexed by the stored level, so a slot whose level has no entry in
        // RAID_SLOT_UPGRADE_PRICE cannot be drawn.
        String strPrice = String.format("%s", Utils.GetMoneyNumber(PRICE.RAID_SLOT_UPGRADE_PRICE[GameMain.mydata.raidSlotLevel[upgrade_raid_slot_num]]));

        fm.DrawStr(strPrice, xin + 274, yin + 227, -2, 0);

        fm.SetFont(1, 40, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);

        menu.mUI.DrawButton(GameMain.CommonImg, 10, xin + 44, yin + 271, 20050, 0);
        // Reads the button bounds from menu.mUI right after DrawButton, so each label must stay
        // directly after its own button.
        fm.DrawStrSize(Messages.getString("Popup.527"), menu.mUI.btx + menu.mUI.btw / 2.0F, menu.mUI.bty + menu.mUI.bth / 2.0F, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

        menu.mUI.DrawButton(GameMain.CommonImg, 10, xin + 299, yin + 271, 20041, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.514"), menu.mUI.btx + menu.mUI.btw / 2.0F, menu.mUI.bty + menu.mUI.bth / 2.0F, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
    }


    private void DrawGetTax() {

    }


    private void DrawNewOpenGeneral() {

    }
	
}
