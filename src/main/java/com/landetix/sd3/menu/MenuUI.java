package com.landetix.sd3.menu;

import android.view.MotionEvent;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.nativeengine.NativeUtils;
import com.landetix.network.MainNetwork;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.GuildAction;
import com.landetix.sd3.ItemInven;
import com.landetix.sd3.Menu;
import com.landetix.sd3.PVP;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.game.GuildSkill;
import com.landetix.sd3.game.PetInfo;
import com.landetix.sd3.game.gamedata.MISSION_DATA;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The menu screens: the top and bottom bars, the main menu and the king, generals, pets, items,
 * shop, PVP, guild, thief league, history and relic screens, the button system every screen and
 * popup uses (DrawButton / CheckButton / ButtonAction) and the button switch (SetBut) that acts on
 * the ids they hand in.
 */
public class MenuUI {

	/** One row of the PVP guild rankings (the guild list and a guild's members). */
	public static class PVPGuildRanker {
		public int rank;
		public long guildIdx;
		public String guildName;
		public String nickName;
		public int rankPoint;
		/** A PVP ranker's user and tier, for his army (state 22). */
		public long userIdx;
		public int tier;
	}

	// ---------------------------------------------------------------- images
	public static ImgStack MenuImg, MenuImg2, GuildMenuImg, GuildMarkImg, GuildMedal, GuildRaidMob, CouponImg, Pvpguild, NumberYellowBigImg;
	public static FXGStack LevelUpFXG;

	public ImgStack MenuImg_Global, CoinEventImg, GradeMark, GuildSkillIcon, HistoryChapterImg, HistoryInven, ItemGradeMark, ItemImg,
			ItemMenuImg, justOneImg, MunSangImg, PVPTierImg, RelicMaterialImg, ShopItemIcon;
	public ImgStack[] GeneralIcon;
	public FXGStack GameStartEffectFXG, GeneralSlotUpgrade, PVPFinderFXG, DailyRubyFXG, DailyTrumpetFXG;
	public FXGStack[] SoldierFXG;
	public FXGStack[][] GeneralFXG = new FXGStack[4][4];
	public int[][][] GeneralFxgData = new int[4][4][15];
	public float[][] shadowFrame = new float[10][2];

	protected Menu menu;
	protected ImageProcess im;
	protected FontManager fm;

	// ---------------------------------------------------------------- buttons
	public float btx, bty, btw, bth, btsize = 1.0f;
	public int butNum = -1;
	public int butFrame = 0;
	public int PressChoice = -1;
	public int FocusFrame = 0;
	public int shopButFrame = 0;
	private TouchData butTouch = null;
	private float butX, butY, butW, butH;
	private boolean butOut = false;

	// ---------------------------------------------------------------- instance state
	public float BackGroundY = 0, KingInfoX = 0, FriendMoveX = 301, StateChangeX = 0;
	public int LastState = 0, FriendMoveState = 0, historyStartFrame = -1, MyPowerShowState = 0, ShowGuildLevelUpLevel = 0;
	public int GeneralGambleFrame = -1, History_GambleFrame = -1, RelicMakeFrame = 0, RelicUpgradeFrame = 0, PVPSlotUpgradeFrame = -1,
			UpgradeGeneralMode = -1;
	public int BuyCandyMode = 0, ShopCandyFrame = 0, ShopTab = 0, ShopChoice = 0, dailyRubyFrame = 0, dailyTrumpetFrame = 0;
	public int ChoiceUnit = 0, CoinEventBuyIdx = 0, GeneralSellCount = 0, ItemUpgradeAutoCount = 0, ItemUpgradeEndState = 0,
			helpTextDisplayTime = 0, bGeneralInfo_inItem = 0, HistoryGameStage = 0;
	public int GeneralInvenAngle = 0;
	public int totalSellMoney = 0;
	public boolean isShop = false, Enable_HelpText = false, itemUpgradeWithGold = false;
	public boolean[] ItemUpgradeSuccess = new boolean[10];
	public int[] GeneralSellSlot = new int[20];
	public int[] SkillDetailInfo = new int[4];
	public int[] HistoryGameGeneral = new int[12];
	public InvenSortData[] GInven = new InvenSortData[10];
	public InvenSortData[] itemInven = new InvenSortData[3];
	public InvenSortData relicInven = new InvenSortData();

	/** The state whose data DrawState last set up; a state set from outside (a return from play) is set up on its first frame. */
	private int initState = -1;
	private int thiefRankerTab = 0;
	private int pvpRankTab = 0;
	/** The PVP screen shows the three slots and the general list instead of the rankings. */
	private boolean pvpSlotEdit;
	/** The idx of the two items chosen on the combine (31) / remake (33) screen, -1 when empty. */
	private long[] sumItemIdx = { -1, -1 };
	private int generalSlotChoice = 0;
	/** The general upgrade (state 3): the target's inventory index and the chosen materials (-1 empty). */
	private int upgradeTarget = -1;
	private int[] upgradeMaterial = { -1, -1, -1, -1, -1 };
	/** The over power (state 5) material's inventory index (-1 none); the target is upgradeTarget, as in state 3. */
	private int overPowerMaterial = -1;
	/** What a sell request sent, taken out of the inventory when its reply comes. */
	private long[] soldGeneralIdx = new long[0];
	private long soldItemIdx = -1;
	/** The item an equip request put on (equipOn) or took off the general of equipGeneralIdx. */
	private long equipItemIdx = -1, equipGeneralIdx = -1;
	private boolean equipOn = false;
	private int MyPowerShowFrame = 0;
	/** The relic material chosen on the material screen (56): its kind and grade (-1 none); a destroyed relic's idx until its reply. */
	private int relicMatKind = -1, relicMatGrade = -1;
	private long destroyRelicIdx = -1;
	private boolean couponSubmit = false;
	private boolean kingTimeSent = false;

	// ---------------------------------------------------------------- static state (set by the network handlers)
	public static String PID = "";
	public static String GuildListStr, guildFindString = "", guildMakeNameString = "", MissionClearPersent = "", PVPRankingStr,
			PVPRankingGuildStr, PVPRankingGuildDetailStr, thiefRankerStr, pvpShow_nickName = "", pvpShow_rankPoint = "";
	public static int NowKing = 0, guildTab = 0;
	/** The member chosen in the guild's member list (an index of myGuild.member, -1 none); the option change sent for the master's popups 60 and 61. */
	private static int guildMemberChoice = -1;
	private static long optMaster, optRaidMaster;
	public static int DailyRubyEffectFrame = -1, DailyTrumpetEffectFrame = -1, ItemUpgradeAniFrame = -1, PVPSlotUpgradeNum = -1,
			RaidSlotUpgradeNum = -1;
	public static int GeneralGambleCount = 0, GeneralGambleStartNum = -1, GeneralRemakeChoice = -1, GeneralUpgradeGetExp = 0,
			GeneralUpgradeType = -1, History_GambleGetCount = 0;
	public static int OverPowerAtt, OverPowerCount, OverPowerHP, OverPowerSkill, OverPowerNowType;
	public static int Invite_Count = 0, ChangeKingIdx = -1, itemEquipState = -1, GuildCountryChange = 0, gListCount = -1,
			MyGuildRanking = 0, MyPowerShowBest = 0, pvpRankerGuildCountPrev = 0, pvpRankerGuildDetailCount = 0, pvpShow_tier = 0,
			UpgradeGeneralMent = 0, usePotionCount = 0;
	public static long KickUserIdx = 0, MessageReflashTime = 0;
	public static float DisplayFriendlyPoint, DisplayGoldMileage, DisplayRubyMileage, DisplayCandyMileage;
	public static boolean GeneralGambleStart, GeneralGambleBoastCan, GeneralGambleFrame_fast, History_GambleStart, ItemGambleStart;
	public static boolean ItemSumEnd, ItemReSumEnd, ItemUpgradeEnd, itemUpgradeBonusRatio;
	public static boolean PetExSuccess, PetExResetSuccess, RelicMake, RelicUpgrade, RelicDestroy, StartHistoryMode;
	public static boolean SetGeneralGo, SetItemGo, SetRelicGo;
	public static boolean GoGuildJoin, GoGuildSee, GoGuildOptionChange, GuildKickOk, GuildOutOk, GuildOutUnreg, MakeGuildOk, RaidStartOk,
			War_Go_BattleField;
	public static boolean isNewMission, isNewDailyMission, MessageReflash;
	public static boolean GoPVPUserInfo, thieRankerGuild, pvpRankerGuildPrevCheck, PVPRankingGuildDetailPopup;
	public static boolean isWantSortFriendList, isArrowUpgrading;
	/** Marks drawn on the menu buttons, worked out by the Check* helpers. */
	public static boolean PetExMark, ItemDogamMark, GeneralSlotAbleMark;
	public static int ItemDogamCount = 0;

	public static WarMatch myMatch = new WarMatch(), findMatch = new WarMatch();
	public static WarGroup wGroup = new WarGroup();
	public static ItemInven imsiItemInven = new ItemInven();
	public static Attacker[] attacker = new Attacker[10];
	public static GuildList[] gList = new GuildList[50];
	public static PVPGuildRanker[] pvpRankerGuildDetail = new PVPGuildRanker[30];
	public static PVPGuildRanker[] pvpRankerGuildPrev = new PVPGuildRanker[30];
	public static PVPGuildRanker[] pvpRanker = new PVPGuildRanker[50];
	public static int pvpRankerCount = 0;
	public static int[] SaveRelicMaterial = new int[10];
	public static int[][] History_GambleData = new int[30][3];
	public static int[][] pvpShow_GeneralInfo = new int[12][2];
	public static int[] pvpShow_GeneralOverCount = new int[12];
	public static int[] pvpShow_GeneralSuperCount = new int[12];
	public static int[] pvpShow_SoldierLevel = new int[3];
	public static int[][][][] pvpShow_ItemInfo = new int[12][4][4][10];

	static {
		for (int i = 0; i < attacker.length; i++)
			attacker[i] = new Attacker();
		for (int i = 0; i < gList.length; i++)
			gList[i] = new GuildList();
		for (int i = 0; i < pvpRankerGuildDetail.length; i++) {
			pvpRankerGuildDetail[i] = new PVPGuildRanker();
			pvpRankerGuildPrev[i] = new PVPGuildRanker();
		}
		for (int i = 0; i < pvpRanker.length; i++)
			pvpRanker[i] = new PVPGuildRanker();
		WarGroup.SetNew(wGroup);
	}

	public MenuUI(Menu _menu) {
		menu = _menu;
		im = _menu.im;
		fm = _menu.fm;
		for (int i = 0; i < GInven.length; i++) {
			GInven[i] = new InvenSortData();
			InvenSortData.Init(GInven[i], 4, 438, 110);
		}
		for (int i = 0; i < itemInven.length; i++) {
			itemInven[i] = new InvenSortData();
			InvenSortData.Init(itemInven[i], 4, 438, 110);
		}
		InvenSortData.Init(relicInven, 4, 438, 110);
		for (int i = 0; i < GeneralSellSlot.length; i++)
			GeneralSellSlot[i] = -1;
		for (int i = 0; i < HistoryGameGeneral.length; i++)
			HistoryGameGeneral[i] = i;
		for (int i = 0; i < shadowFrame.length; i++) {
			shadowFrame[i][0] = 1.0f;
			shadowFrame[i][1] = 0.0f;
		}
		SkillDetailInfo[0] = -1;
	}

	// ================================================================ load / delete

	private static ImgStack LoadImg(String raw) {
		ImgStack s = new ImgStack();
		GameMain.InsertLoading(s, BaseActivity.getResourceID(raw));
		return s;
	}

	private static FXGStack LoadFXG(String raw) {
		FXGStack s = new FXGStack();
		GameMain.InsertLoading(s, BaseActivity.getResourceID(raw));
		return s;
	}

	/** Queues the menu images; LoadingProcess reads them one a frame. */
	public void LoadMenuUI() {
		// stays loaded in play too: sub popup 52, the trumpet purchase a stage's result screen offers, draws it
		if (MenuImg == null)
			MenuImg = LoadImg("raw.menu_img");
		MenuImg2 = LoadImg("raw.menu_img2");
		GuildMenuImg = LoadImg("raw.guild_menu");
		GuildMarkImg = LoadImg("raw.guild_mark");
		GuildMedal = LoadImg("raw.guild_medal");
		GuildRaidMob = LoadImg("raw.guild_raid_mob");
		CouponImg = LoadImg("raw.coupon");
		Pvpguild = LoadImg("raw.pvpguild");
		if (NumberYellowBigImg == null)
			NumberYellowBigImg = LoadImg("raw.yellow_big_num");
		LevelUpFXG = LoadFXG("raw.levelup");

		MenuImg_Global = LoadImg("raw.menu_global");
		CoinEventImg = LoadImg("raw.coin_event");
		// the general icons and grade marks stay loaded in play too (the result screens show a general)
		if (GradeMark == null)
			GradeMark = LoadImg("raw.grade_mark");
		GuildSkillIcon = LoadImg("raw.guild_skill_icon");
		HistoryChapterImg = LoadImg("raw.history_chapter");
		HistoryInven = LoadImg("raw.history_inven");
		ItemGradeMark = LoadImg("raw.item_grade");
		ItemImg = LoadImg("raw.item_img");
		ItemMenuImg = LoadImg("raw.item_menu");
		justOneImg = LoadImg("raw.just_one");
		MunSangImg = LoadImg("raw.munsang");
		PVPTierImg = LoadImg("raw.pvp_tier_mark");
		RelicMaterialImg = LoadImg("raw.relic_material");
		ShopItemIcon = LoadImg("raw.shop_item_icon");

		if (GeneralIcon == null) {
			GeneralIcon = new ImgStack[GameMain.MAX_GENERAL_GRADE];
			for (int i = 0; i < GeneralIcon.length; i++) {
				GeneralIcon[i] = new ImgStack();
				GameMain.InsertLoading(GeneralIcon[i], BaseActivity.getResourceID(String.format("raw.general_icon%02d", i)));
			}
		}
		// the general icon sheets (28 a sheet) the popups and the play modes draw: loaded once, kept in GameMain
		if (GameMain.GeneralIcon == null) {
			GameMain.GeneralIcon = new ImgStack[(GameMain.totalGeneralCount - 1) / 28 + 1];
			for (int i = 0; i < GameMain.GeneralIcon.length; i++) {
				GameMain.GeneralIcon[i] = new ImgStack();
				GameMain.CN_InsertLoading(GameMain.GeneralIcon[i], String.format(Messages.getString("GameUI.1"), i), false);
			}
		}
		// and their grade marks, shared with the play modes the same way (the market list and some popups draw them)
		if (GameMain.GradeMark == null) {
			GameMain.GradeMark = new ImgStack();
			GameMain.InsertLoadingCDN(GameMain.GradeMark, Messages.getString("GameUI.0"));
		}

		GameStartEffectFXG = LoadFXG("raw.game_start_effect");
		GeneralSlotUpgrade = LoadFXG("raw.general_slot_upgrade");
		PVPFinderFXG = LoadFXG("raw.pvp_finder");
		DailyRubyFXG = LoadFXG("raw.daily_ruby");
		DailyTrumpetFXG = LoadFXG("raw.daily_trumpet");

		SoldierFXG = new FXGStack[64];
		GeneralFXG = new FXGStack[4][4];

		butNum = -1;
		PressChoice = -1;
		initState = -1;
		BackGroundY = 0;
		KingInfoX = 0;
		FriendMoveX = 301;
		StateChangeX = 0;
		LastState = 0;
		historyStartFrame = -1;
		GeneralGambleFrame = -1;
		History_GambleFrame = -1;
		PVPSlotUpgradeFrame = -1;
		UpgradeGeneralMode = -1;
		RelicMakeFrame = 0;
		RelicUpgradeFrame = 0;
		BuyCandyMode = 0;
		GameMain.pvpSearchFrame = -1;

		NowKing = GameMain.mydata.KingType;
		menu.map.NPCSet();
		MenuString.MakeKingInfo();
		MenuString.MakeMapChapterText();
		MenuString.MakeSlotOpenTerms(NowKing);
		CheckMissionMark();
		CheckDailyMissionMark();
		CheckPetEx();
		CheckGeneralSlotAble();
	}

	private static void DeleteImg(ImgStack s) {
		if (s != null)
			ImageLoader.DeleteImgStack(s);
	}

	private static void DeleteFXG(FXGStack s) {
		if (s != null)
			ImageLoader.DeleteFXG(s);
	}

	public void DeleteMenuUI() {
		DeleteImg(MenuImg2); MenuImg2 = null;
		DeleteImg(GuildMenuImg); GuildMenuImg = null;
		DeleteImg(GuildMarkImg); GuildMarkImg = null;
		DeleteImg(GuildMedal); GuildMedal = null;
		DeleteImg(GuildRaidMob); GuildRaidMob = null;
		DeleteImg(CouponImg); CouponImg = null;
		DeleteImg(Pvpguild); Pvpguild = null;
		// GameUI keeps this stack for its own number drawing, so it stays loaded.
		DeleteFXG(LevelUpFXG); LevelUpFXG = null;

		DeleteImg(MenuImg_Global); MenuImg_Global = null;
		DeleteImg(CoinEventImg); CoinEventImg = null;
		DeleteImg(GuildSkillIcon); GuildSkillIcon = null;
		DeleteImg(HistoryChapterImg); HistoryChapterImg = null;
		DeleteImg(HistoryInven); HistoryInven = null;
		DeleteImg(ItemGradeMark); ItemGradeMark = null;
		DeleteImg(ItemImg); ItemImg = null;
		DeleteImg(ItemMenuImg); ItemMenuImg = null;
		DeleteImg(justOneImg); justOneImg = null;
		DeleteImg(MunSangImg); MunSangImg = null;
		DeleteImg(PVPTierImg); PVPTierImg = null;
		DeleteImg(RelicMaterialImg); RelicMaterialImg = null;
		DeleteImg(ShopItemIcon); ShopItemIcon = null;

		DeleteFXG(GameStartEffectFXG);
		// the stage start effect ends with the menu (Menu.MenuLoop loads the stage once it reaches the end)
		menu.GameStartFrame = 0;
		DeleteFXG(GeneralSlotUpgrade);
		DeleteFXG(PVPFinderFXG);
		DeleteFXG(DailyRubyFXG);
		DeleteFXG(DailyTrumpetFXG);
		if (SoldierFXG != null)
			for (int i = 0; i < SoldierFXG.length; i++) {
				DeleteFXG(SoldierFXG[i]);
				SoldierFXG[i] = null;
			}
		for (int k = 0; k < GeneralFXG.length; k++)
			for (int s = 0; s < GeneralFXG[k].length; s++) {
				DeleteFXG(GeneralFXG[k][s]);
				GeneralFXG[k][s] = null;
			}
	}

	/** Loads one general's FXG into GeneralFXG[NowKing][slot] at once (slot 3 is the big view of a chosen general). */
	public void GeneralSoloImgSet(int num, int slot) {
		if (GeneralFXG[NowKing][slot] != null) {
			ImageLoader.DeleteFXG(GeneralFXG[NowKing][slot]);
			GeneralFXG[NowKing][slot] = null;
		}
		if (num < 0)
			return;
		MenuCheck.GetGeneralFrame(GeneralFxgData[NowKing][slot], num / 1000, num % 1000, 0);
		GeneralFxgData[NowKing][slot][MenuInfo.UNIT_FRAME_NOW] = GeneralFxgData[NowKing][slot][1];
		GeneralFxgData[NowKing][slot][MenuInfo.UNIT_FRAME_START] = GeneralFxgData[NowKing][slot][2];
		GeneralFxgData[NowKing][slot][MenuInfo.UNIT_FRAME_END] = GeneralFxgData[NowKing][slot][3];
		GeneralFXG[NowKing][slot] = new FXGStack();
		GameMain.CN_InsertLoading(GeneralFXG[NowKing][slot],
				String.format(Messages.getString("UnitProcess.1"), num % 1000, GameMain.GData[num / 1000][num % 1000].FDANum), true);
	}

	/** Loads the FXG of each soldier kind the chosen king can show (its level and the next five). */
	public void SetSoldierInfo() {
		LoadSoldierFXG(6);
	}

	/** Loads the soldier FXGs of the chosen king: its three kinds at their level and the (ahead - 1) levels after. */
	private void LoadSoldierFXG(int ahead) {
		if (SoldierFXG == null)
			SoldierFXG = new FXGStack[64];
		for (int type = 0; type < 3; type++) {
			int lv = GameMain.mydata.Soldier_Level[NowKing][type];
			for (int i = 0; i < ahead && lv + i <= GameMain.SOLDIER_MAX_LEVEL; i++) {
				int kind = com.landetix.sd3.game.UnitStat.KIND(type, lv + i);
				int fda = GameMain.SData[kind].FDANum;
				if (fda < 0 || fda >= SoldierFXG.length || SoldierFXG[fda] != null)
					continue;
				SoldierFXG[fda] = new FXGStack();
				GameMain.CN_InsertLoading(SoldierFXG[fda], String.format(Messages.getString("UnitProcess.0"), fda), true);
			}
		}
	}

	// ================================================================ button system

	/** Press scale of a held button: it sinks to 0.9 over the first frames of the press. */
	private float PressScale(int id, int mode) {
		if (id < 0 || id != butNum || butOut || mode == 4)
			return 1.0f;
		return butFrame >= 3 ? 0.9f : 1.0f - 0.1f * (butFrame + 1) / 3.0f;
	}

	public void DrawButton(ImgStack img, int frame, float x, float y, int id, int mode) {
		DrawButtonSize(img, frame, x, y, id, mode, 1.0f);
	}

	/**
	 * Draws frame at (x, y) scaled by size and records its drawn rect in btx, bty, btw, bth, with
	 * btsize the press scale only. Mode 0 and 1 sink when pressed, 4 never moves, 2/3 and 8/9 nudge
	 * left/right and up/down (arrows).
	 */
	public void DrawButtonSize(ImgStack img, int frame, float x, float y, int id, int mode, float size) {
		float w = img.si[frame].wid * size;
		float h = img.si[frame].hei * size;
		float s = PressScale(id, mode);
		float ox = 0, oy = 0;
		float bob = (float) Math.sin(FocusFrame * Math.PI / 30.0) * 4.0f;
		switch (mode) {
		case 2: ox = -Math.abs(bob); break;
		case 3: ox = Math.abs(bob); break;
		case 8: oy = -Math.abs(bob); break;
		case 9: oy = Math.abs(bob); break;
		}
		btsize = s;
		btw = w * s;
		bth = h * s;
		btx = x + (w - btw) / 2 + ox;
		bty = y + (h - bth) / 2 + oy;
		im.DrawImgS(img, frame, btx, bty, btw, bth);
	}

	public void CheckButton(ImgStack img, int frame, float x, float y, int id, TouchData t) {
		CheckButtonSize(img, frame, x, y, id, t, 1.0f);
	}

	/** On a touch-down inside the frame's rect (scaled by size) the button is taken: butNum = id. */
	public void CheckButtonSize(ImgStack img, int frame, float x, float y, int id, TouchData t, float size) {
		CheckRect(x, y, img.si[frame].wid * size, img.si[frame].hei * size, id, t);
	}

	/** Like CheckButton, with the hit rect grown by gap on every side. */
	public void CheckButtonGap(ImgStack img, int frame, float x, float y, int id, TouchData t, float gap) {
		CheckRect(x - gap, y - gap, img.si[frame].wid + gap * 2, img.si[frame].hei + gap * 2, id, t);
	}

	public void CheckRect(float x, float y, float w, float h, int id, TouchData t) {
		if (t.act != MotionEvent.ACTION_DOWN || butNum != -1 || id < 0)
			return;
		if (Utils.InRect(x, y, w, h, t.x, t.y)) {
			butNum = id;
			butTouch = t;
			butX = x;
			butY = y;
			butW = w;
			butH = h;
			butOut = false;
			butFrame = 0;
		}
	}

	/**
	 * Runs once a frame. A held button fires SetBut on release when the finger is still on it; a
	 * release elsewhere drops it.
	 */
	public void ButtonAction() {
		if (butNum == -1)
			return;
		butFrame++;
		if (butTouch == null) {
			butNum = -1;
			return;
		}
		boolean inside = Utils.InRect(butX, butY, butW, butH, butTouch.x, butTouch.y);
		if (butTouch.act < 0 || butTouch.ReleaseCheck) {
			int id = butNum;
			butNum = -1;
			butTouch = null;
			butFrame = 0;
			if (inside) {
				Sound.PlayEffSnd(0);
				SetBut(id);
			}
			return;
		}
		butOut = !inside;
	}

	/** A pulsing highlight ring; FocusFrame (0..239) drives it. */
	public void FocusMark(float x, float y, float scale) {
		float s = scale * (1.0f + 0.1f * (float) Math.sin(FocusFrame * Math.PI / 30.0));
		im.DrawImgSSizeCenter(MenuImg, 8, x, y, s);
	}

	// ================================================================ states

	/** Called by Menu.ChangeMenuState: remembers the old state for the slide and sets the new one up. */
	public void ChangeStateSet(int next, int cur) {
		LastState = cur;
		StateChangeX = (GameMain.mydata.Opt[3] == 0 || ScreenOf(next) == ScreenOf(cur) || cur >= 100 || GameMain.GameState != GameMain.PLAY_MENU) ? 0
				: Menu.WIDTH;
		butNum = -1;
		PressChoice = -1;
		switch (next) {
		case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 12:
		case 15: case 20: case 21: case 22: case 25: case 26: case 30: case 31: case 32: case 33: case 40:
		case 50: case 51: case 55: case 56: case 57:
			StateInit(next);
			initState = next;
			break;
		default:
			ModuleStateSet(next, cur);
			initState = next;
			break;
		}
	}

	/** The screen a state draws (states of one screen change without the slide). */
	private static int ScreenOf(int state) {
		switch (state) {
		case 10: return 1;
		case 3: case 4: case 5: case 6: case 11: case 12: return 2;
		case 30: case 31: case 32: case 33: return 9;
		case 21: case 22: return 20;
		case 26: return 25;
		case 51: return 50;
		case 56: case 57: return 55;
		default: return state;
		}
	}

	/** States the base does not know are set up by a subclass. */
	protected void ModuleStateSet(int now, int changeState) {
	}

	/** Builds the data a screen draws. */
	private void StateInit(int state) {
		switch (state) {
		case 0:
			MenuString.MakeKingInfo();
			LoadSoldierFXG(1);
			break;
		case 1: case 10:
			SetSoldierInfo();
			MenuString.MakeSlotDetail(NowKing);
			break;
		case 2: case 3: case 4: case 5: case 6: case 7: case 11: case 12:
			SetGeneralInfo();
			MenuString.MakeSlotDetail(NowKing);
			for (int i = 0; i < GeneralSellSlot.length; i++)
				GeneralSellSlot[i] = -1;
			GeneralSellCount = 0;
			totalSellMoney = 0;
			break;
		case 8:
			PetSet();
			break;
		case 9: case 30: case 31: case 32: case 33:
			SetItemInfo();
			break;
		case 15:
			isShop = true;
			break;
		case 20: case 21: case 22:
			MenuString.MakePVPSetString();
			MenuString.MakePVP_MyInfo();
			if (state == 20 && pvpRankerCount == 0)
				MainNetwork.BACK_PVP_Get_Ranker(pvpRankTab);
			break;
		case 25: case 26:
			if (guildTab == 1 && GameMain.myGuild.guildIdx <= 0)
				guildTab = 0;
			if (guildTab < 100 && GameMain.myGuild.guildIdx > 0)
				ChangeGuildTab(100);
			if (GameMain.myGuild.guildIdx <= 0 && gListCount < 0)
				MainNetwork.SEND_GetGuildList(0, "");
			break;
		case 40:
			ChoiceThiefRankerTab(thiefRankerTab);
			break;
		case 50: case 51:
			HistoryGameStage = GameMain.mydata.HistoryLastClearStage;
			if (HistoryGameStage >= MenuInfo.HISTORY_MAX_STAGE * 7)
				HistoryGameStage = MenuInfo.HISTORY_MAX_STAGE * 7 - 1;
			if (HistoryGameStage < 0)
				HistoryGameStage = 0;
			SetGeneralInfo();
			break;
		case 55: case 56: case 57:
			SetRelicInfo();
			break;
		}
	}

	/** Draws the current state, sliding it in over the last one after a change. */
	public void DrawUI(int state) {
		if (initState != state) {
			// a state set from outside (the return from a play mode): no slide, its data is set up now
			if (state < 100)
				StateInit(state);
			initState = state;
			StateChangeX = 0;
		}
		ActionShadow();
		if (StateChangeX > 0) {
			im.SetScroll(StateChangeX - Menu.WIDTH, 0);
			DrawState(LastState);
			im.SetScroll(StateChangeX, 0);
			DrawState(state);
			im.SetScroll(0, 0);
			float step = StateChangeX / 4.0f;
			if (step < 8)
				step = 8;
			StateChangeX -= step;
			if (StateChangeX < 0)
				StateChangeX = 0;
		} else {
			DrawState(state);
		}
	}

	public void DrawState(int now) {
		switch (now) {
		case 0:
			DrawMainMenu(0);
			break;
		case 1: case 10:
			DrawKingSet();
			break;
		case 2: case 3: case 4: case 5: case 6: case 7: case 11: case 12:
			DrawGeneralSet(now);
			break;
		case 8:
			DrawPetSet();
			break;
		case 9: case 30: case 31: case 32: case 33:
			DrawItemSet(now);
			break;
		case 15:
			DrawShop();
			break;
		case 20: case 21: case 22:
			DrawPVPSet();
			break;
		case 25: case 26:
			DrawGuild();
			break;
		case 40:
			DrawThiefLeague();
			break;
		case 50:
			DrawHistory();
			break;
		case 51:
			DrawHistorySet();
			break;
		case 55: case 56: case 57:
			DrawRelic(now);
			break;
		default:
			DrawMainMenu(0);
			break;
		}
	}

	private void ActionShadow() {
		for (int i = 0; i < shadowFrame.length; i++) {
			shadowFrame[i][1] += 0.05f + i * 0.005f;
			shadowFrame[i][0] = 1.0f + 0.05f * (float) Math.sin(shadowFrame[i][1]);
		}
	}

	/**
	 * Per-frame logic of the screen in state: the one-shot flags the network replies raise are
	 * turned into screen changes here.
	 */
	public void ActionUI(int state) {
		// the animation of the general / item list rings
		GeneralInvenAngle = (GeneralInvenAngle + 5) % 360;
		for (int k = 0; k < 4; k++)
			for (int s = 0; s < 4; s++)
				if (GeneralFXG[k][s] != null) {
					int[] d = GeneralFxgData[k][s];
					d[MenuInfo.UNIT_FRAME_NOW]++;
					if (d[MenuInfo.UNIT_FRAME_NOW] > d[MenuInfo.UNIT_FRAME_END])
						d[MenuInfo.UNIT_FRAME_NOW] = d[MenuInfo.UNIT_FRAME_START];
				}

		switch (state) {
		case 20: case 21: case 22:
			if (GameMain.pvpSearched || GameMain.pvpRevengeFind) {
				GameMain.pvpSearched = false;
				GameMain.pvpRevengeFind = false;
				GameMain.pvpSearchFrame = -1;
				if (menu.MenuState != MenuInfo.MS_PVP_SEARCH)
					menu.ChangeMenuState(21);
			}
			if (GameMain.pvpSearchFrame >= 0 && GameMain.ServerTime > GameMain.pvpSearchReflashTime) {
				// no reply came (an error code): the finder stops so the screen takes touches again
				GameMain.pvpSearchFrame = -1;
			}
			if (GameMain.pvpSearchedFail) {
				GameMain.pvpSearchedFail = false;
				GameMain.pvpSearchFrame = -1;
			}
			if (GoPVPUserInfo) {
				GoPVPUserInfo = false;
				MenuString.MakePVPUserInfoString();
				menu.ChangeMenuState(22);
			}
			if (PVPRankingStr != null)
				InsertPVPRanker();
			if (PVPRankingGuildStr != null) {
				InsertPVPGuildRanker();
				menu.SetPopup(203);
			}
			if (PVPRankingGuildDetailPopup && PVPRankingGuildDetailStr != null) {
				// the members of the guild tapped in the ranking came (9372): popup 201 lists them
				InsertPVPGuildRankerDetail();
				menu.SetPopup(201);
			}
			if (PVPSlotUpgradeNum >= 0) {
				// the reply only names the slot: its level goes up here, with the encoded copy the check compares
				GameMain.mydata.pvp_slotLevel[PVPSlotUpgradeNum]++;
				GameMain.PVPSlotEncodeData = NativeUtils.SetEncode3(GameMain.mydata.pvp_slotLevel[0], GameMain.mydata.pvp_slotLevel[1], GameMain.mydata.pvp_slotLevel[2]);
				PVPSlotUpgradeNum = -1;
				MenuString.MakePVPSetString();
			}
			break;
		case 25: case 26:
			if (GuildListStr != null)
				InsertGuildList();
			if (RaidStartOk) {
				// The raid is open: the attack request enters it (its reply raises Menu.RaidStart).
				RaidStartOk = false;
				MainNetwork.SEND_GuildRaid_AttackStart();
			}
			if (War_Go_BattleField) {
				War_Go_BattleField = false;
				MainNetwork.SEND_GuildWar_AttackStart();
			}
			if (RaidSlotUpgradeNum >= 0) {
				// the reply only names the slot row: its level goes up here
				GameMain.mydata.raidSlotLevel[RaidSlotUpgradeNum]++;
				RaidSlotUpgradeNum = -1;
			}
			break;
		case 55: case 56: case 57:
			if (RelicMake || RelicUpgrade) {
				// the reply kept the chosen material's counts in SaveRelicMaterial; the make shows the new relic until a touch
				for (int g = 0; g < MenuInfo.RELIC_GRADE_COUNT && relicMatKind >= 0; g++)
					GameMain.mydata.relicMaterial[relicMatKind][g] = SaveRelicMaterial[g];
				if (RelicMake)
					RelicMakeFrame = 1;
				else
					RelicUpgradeFrame = 1;
				RelicMake = RelicUpgrade = false;
				SetRelicInfo();
			}
			if (RelicDestroy) {
				RelicDestroy = false;
				for (int i = 0; i < GameMain.mydata.relics.size(); i++)
					if (GameMain.mydata.relics.get(i).idx == destroyRelicIdx) {
						GameMain.mydata.relics.remove(i);
						ShiftSlots(GameMain.mydata.relicSlot, i);
						break;
					}
				destroyRelicIdx = -1;
				relicInven.Choice = -1;
				SetRelicInfo();
			}
			if (SetRelicGo) {
				SetRelicGo = false;
				SetRelicInfo();
			}
			if (RelicMakeFrame > 0 && RelicMakeFrame < 94)
				RelicMakeFrame++;
			if (RelicUpgradeFrame > 0 && ++RelicUpgradeFrame > 30)
				RelicUpgradeFrame = 0;
			break;
		}
	}

	/** Logic that runs every menu frame whatever the state (the shared flags and timers). */
	public void ActionDefault() {
		if (GameMain.GeneralUpgradeGo) {
			GameMain.GeneralUpgradeGo = false;
			UpgradeGeneralEnd();
		}
		if (GameMain.GeneralPromotionGo) {
			// the promotion reply: the target is the same general one grade up, shown by popup 0
			GameMain.GeneralPromotionGo = false;
			GeneralInven g = GameMain.mydata.gInven.get(upgradeTarget);
			g.Num += 1000;
			GeneralInven.setGeneralEncode(g);
			GeneralInven.SetStr(g);
			SetGeneralInfo();
			MenuString.MakeSlotDetail(NowKing);
			GeneralSoloImgSet(g.Num, 3);
			menu.pop.Choice = upgradeTarget;
			menu.SetPopup(0);
		}
		if (GameMain.GeneralOverPowerGo) {
			GameMain.GeneralOverPowerGo = false;
			OverPowerGeneralEnd();
		}
		if (GameMain.GeneralSuperPowerGo) {
			// the super power reply: one more super count on the target, shown by popup 23
			GameMain.GeneralSuperPowerGo = false;
			GeneralInven g = GameMain.mydata.gInven.get(upgradeTarget);
			g.superCount++;
			GeneralInven.setGeneralEncode(g);
			GeneralInven.SetStr(g);
			SetGeneralInfo();
			menu.pop.Choice = upgradeTarget;
			menu.SetPopup(23);
		}
		if (GameMain.GeneralSell) {
			// the sold generals leave the inventory
			GameMain.GeneralSell = false;
			RemoveGenerals(soldGeneralIdx);
			soldGeneralIdx = new long[0];
			SetGeneralInfo();
			MenuString.MakeSlotDetail(NowKing);
		}
		if (GameMain.ItemSell) {
			GameMain.ItemSell = false;
			for (int i = 0; i < GameMain.mydata.items.size(); i++)
				if (GameMain.mydata.items.get(i).idx == soldItemIdx) {
					GameMain.mydata.items.remove(i);
					break;
				}
			soldItemIdx = -1;
			itemInven[0].Choice = -1;
			SetItemInfo();
		}
		if (SetGeneralGo) {
			SetGeneralGo = false;
			SetGeneralInfo();
			MenuString.MakeSlotDetail(NowKing);
		}
		if (SetItemGo) {
			SetItemGo = false;
			SetItemInfo();
		}
		if (GeneralGambleStart) {
			// A bought general: the result sub popup shows it, the list is rebuilt.
			GeneralGambleStart = false;
			GeneralGambleFrame = -1;
			SetGeneralInfo();
			if (GeneralGambleStartNum >= 0 && GeneralGambleStartNum < GameMain.mydata.gInven.size())
				menu.SetSubPopup(41);
		}
		if (ItemGambleStart) {
			ItemGambleStart = false;
			SetItemInfo();
			if (GeneralGambleStartNum >= 0 && GeneralGambleStartNum < GameMain.mydata.items.size())
				menu.SetSubPopup(42);
		}
		if (ItemUpgradeEnd) {
			ItemUpgradeEnd = false;
			ItemUpgradeAniFrame = -1;
			SetItemInfo();
			if (ItemUpgradeAutoCount > 0)
				menu.SetPopup(138);
		}
		if (ItemSumEnd || ItemReSumEnd) {
			// the reply brought the new item: the two used up leave the inventory, popup 92 shows the new one
			ItemSumEnd = ItemReSumEnd = false;
			for (int k = 0; k < sumItemIdx.length; k++) {
				for (int i = 0; i < GameMain.mydata.items.size(); i++)
					if (GameMain.mydata.items.get(i).idx == sumItemIdx[k]) {
						GameMain.mydata.items.remove(i);
						break;
					}
				sumItemIdx[k] = -1;
			}
			itemInven[0].Choice = -1;
			SetItemInfo();
			menu.pop.Choice = GameMain.mydata.items.size() - 1;
			menu.SetPopup(92);
		}
		if (PetExSuccess || PetExResetSuccess) {
			if (PetExSuccess)
				menu.SetPopup(17);
			PetExSuccess = PetExResetSuccess = false;
			PetSet();
		}
		if (ChangeKingIdx >= 0) {
			// the king change of the king screen (state 10) is applied here
			GameMain.mydata.KingChoice = ChangeKingIdx;
			ChangeKingIdx = -1;
			MenuString.MakeKingInfo();
		}
		if (GameMain.mydata.KingChoice == 0)
			kingTimeSent = false;
		if (itemEquipState >= 0) {
			itemEquipState = -1;
			EquipItemEnd();
			SetItemInfo();
		}
		if (GoGuildSee) {
			GoGuildSee = false;
			ChangeGuildTab(1);
			if (menu.MenuState != MenuInfo.MS_GUILD_MAIN)
				menu.ChangeMenuState(25);
		}
		if (MakeGuildOk) {
			MakeGuildOk = false;
			Menu.gMain.setGuildFindVisible(false, false);
			ChangeGuildTab(100);
		}
		if (GuildOutOk || GuildKickOk || GuildOutUnreg) {
			if (GuildOutOk || GuildOutUnreg) {
				GuildOutOk = false;
				GuildOutUnreg = false;
				GuildAction.OutPushMake(GameMain.mydata.userIdx);
				guildTab = 0;
				gListCount = -1;
			}
			if (GuildKickOk) {
				GuildAction.KickPushMake(KickUserIdx);
				GuildData.DeleteMember(GameMain.myGuild, KickUserIdx);
				guildMemberChoice = -1;
			}
			GuildKickOk = false;
			SetMemberScroll(GameMain.myGuild);
		}
		if (GuildCountryChange == -1) {
			// the country was given up: the choice of a country shows again
			GuildCountryChange = 0;
			GuildSkill.countryNum = -1;
			GuildSkill.CheckMySkillLevel();
			guildSkillSlotChoice = -1;
		}
		if (GoGuildOptionChange) {
			GoGuildOptionChange = false;
			GuildAction.OptionChangeMake(GameMain.myGuild.markNum, GameMain.myGuild.joinTerm, optMaster, optRaidMaster);
			SetMemberScroll(GameMain.myGuild);
		}
		if (History_GambleStart) {
			// the relic material draw came back: History_GambleData holds what it gave
			History_GambleStart = false;
			History_GambleFrame = -1;
			Menu.InsertToast(String.format(Messages.getString("MenuUI.25"), History_GambleGetCount), 0);
		}
		if (StartHistoryMode) {
			StartHistoryMode = false;
			historyStartFrame = 0;
		}
		if (historyStartFrame >= 0) {
			historyStartFrame++;
			DrawHistoryStartAnimation(false);
			if (historyStartFrame >= 120) {
				historyStartFrame = -1;
				Menu.HistoryStart = true;
			}
		}
		if (DailyRubyEffectFrame >= 0 && DailyRubyFXG != null && ++DailyRubyEffectFrame >= DailyRubyFXG.fxgcount)
			DailyRubyEffectFrame = -1;
		if (DailyTrumpetEffectFrame >= 0 && DailyTrumpetFXG != null && ++DailyTrumpetEffectFrame >= DailyTrumpetFXG.fxgcount)
			DailyTrumpetEffectFrame = -1;
		dailyRubyFrame = (dailyRubyFrame + 1) % 40;
		dailyTrumpetFrame = (dailyTrumpetFrame + 1) % 40;
		if (BuyCandyMode > 0) {
			// the candy pack animation; the purchase goes out when it ends
			if (--ShopCandyFrame <= 0) {
				BuyCandyMode = 0;
				MainNetwork.SEND_BuyItem(3, -1, 4, 2);
			}
		}
		if (couponSubmit && GameMain.GettingNickNameState == 0 && menu.isCuponPopup) {
			couponSubmit = false;
			menu.isCuponPopup = false;
			Menu.gMain.setNameBoxVisible(false);
		}
		if (isWantSortFriendList)
			isWantSortFriendList = false;
		if (Enable_HelpText && ++helpTextDisplayTime > 180) {
			Enable_HelpText = false;
			helpTextDisplayTime = 0;
		}
		if (FriendMoveState != 0) {
			FriendMoveX += FriendMoveState * 30;
			if (FriendMoveX <= 0) {
				FriendMoveX = 0;
				FriendMoveState = 0;
			} else if (FriendMoveX >= 301) {
				FriendMoveX = 301;
				FriendMoveState = 0;
			}
		}
	}

	// ================================================================ bars and main menu

	/** DrawButton centred on (cx, cy). */
	private void DrawButtonC(ImgStack img, int frame, float cx, float cy, int id, int mode) {
		DrawButton(img, frame, cx - img.si[frame].wid / 2.0f, cy - img.si[frame].hei / 2.0f, id, mode);
	}

	private void CheckButtonC(ImgStack img, int frame, float cx, float cy, int id, TouchData t) {
		CheckButton(img, frame, cx - img.si[frame].wid / 2.0f, cy - img.si[frame].hei / 2.0f, id, t);
	}

	/** A labelled standard button (CommonImg 10) with its text centred on it. */
	private void DrawTextButton(float x, float y, int id, String text, boolean enable) {
		if (!enable)
			ImageProcess.SetGLColor(0.5f, 0.5f, 0.5f, 0.5f);
		DrawButton(GameMain.CommonImg, 10, x, y, id, 0);
		fm.SetFont(1, 22, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(text, btx + btw / 2, bty + bth / 2, FontManager.POS_CENTER, -1, btsize, btsize);
		if (!enable)
			ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
	}

	/** A tab's name over the tab frame just drawn (one frame serves every tab of its row), shrunk to the frame's width down to half size. */
	private void DrawTabLabel(String text) {
		fm.SetFont(1, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		float s = Math.max(0.5f, Math.min(1.0f, (btw - 6) / FontManager.GetStrWidth_NoneCheck(text, 0)));
		fm.DrawStrSize(text, btx + btw / 2, bty + bth / 2, FontManager.POS_CENTER, -1, s, s);
	}

	private void CheckTextButton(float x, float y, int id, TouchData t) {
		CheckButton(GameMain.CommonImg, 10, x, y, id, t);
	}

	private void DrawTitle(String title) {
		fm.SetFont(1, 30, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(title, 110, 80, -2, FontManager.POS_LEFT);
	}

	/** The back button every screen shows at (7, 559); it returns to the main menu. */
	private void DrawBackButton() {
		DrawButton(MenuImg, 78, 7, 559, 99, 0);
	}

	private void CheckBackButton(TouchData t) {
		CheckButton(MenuImg, 78, 7, 559, 99, t);
	}

	private static final int[] UP_MONEY_X = { 80, 330, 580, 830 };
	private static final int[] UP_MONEY_ID = { 4, 5, 6, 7 };

	/** The top bar (money, trumpets, options, box) and the bottom bar (screens and battle). */
	public void DrawUpLayerUI() {
		if (historyStartFrame > 60)
			return;
		// top bar
		im.DrawImgS(MenuImg, 0, 0, 0, Menu.WIDTH, 50);
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		for (int i = 0; i < 4; i++) {
			im.DrawImgS(MenuImg, 1 + i, UP_MONEY_X[i], 5);
			String s;
			if (i < 3)
				s = Utils.GetMoneyNumber(MenuString.MoneyData[i]);
			else
				s = MenuString.MoneyData[3] + "/" + MenuString.MoneyData[4];
			fm.DrawStr(s, UP_MONEY_X[i] + 50, 25, -1, FontManager.POS_LEFT);
			DrawButton(MenuImg, 5, UP_MONEY_X[i] + 200, 5, UP_MONEY_ID[i], 0);
		}
		if (GameMain.mydata.TrumpetCount < GameMain.mydata.TrumpetCount_Max && GameMain.mydata.NextTrumpetTime > GameMain.ServerTime) {
			fm.SetFont(2, 14, 255, 247, 195, 255);
			fm.DrawStr(Utils.GetTime_String(GameMain.mydata.NextTrumpetTime - GameMain.ServerTime), UP_MONEY_X[3] + 50, 44, -1,
					FontManager.POS_LEFT);
		}
		DrawButton(MenuImg, 6, 1080, 3, 2, 0);
		if (com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.mdatcount > 0 || isNewMission || isNewDailyMission)
			FocusMark(btx + btw - 5, bty + 8, 0.5f);
		DrawButton(MenuImg, 7, 1140, 3, 1, 0);

		// the start effect of a stage, from its start reply until Menu loads the stage
		if (menu.GameStartFrame > 0 && GameStartEffectFXG != null && menu.GameStartFrame < GameStartEffectFXG.fxgcount)
			im.DrawFXG(GameStartEffectFXG, Menu.WIDTH / 2, Menu.HEIGHT / 2, menu.GameStartFrame);

		// bottom bar
		im.DrawImgS(MenuImg, 9, 0, 633, Menu.WIDTH, 87);
		DrawButtonC(MenuImg, 10, 200, 676, 36, 0);
		DrawButtonC(MenuImg, 11, 350, 676, 32, 0);
		if (GeneralSlotAbleMark)
			FocusMark(btx + btw - 10, bty + 10, 0.6f);
		DrawButtonC(MenuImg, 12, 490, 676, 33, 0);
		if (PetExMark)
			FocusMark(btx + btw - 10, bty + 10, 0.6f);
		DrawButtonC(MenuImg, 13, 630, 676, 28, 0);
		if (ItemDogamMark)
			FocusMark(btx + btw - 10, bty + 10, 0.6f);
		DrawButtonC(MenuImg, 14, 770, 676, 34, 0);
		DrawButtonC(MenuImg, 15, 1085, 676, 13, 0);
	}

	public void UpUIButtonCheck(TouchData t) {
		for (int i = 0; i < 4; i++)
			CheckButton(MenuImg, 5, UP_MONEY_X[i] + 200, 5, UP_MONEY_ID[i], t);
		CheckButton(MenuImg, 6, 1080, 3, 2, t);
		CheckButton(MenuImg, 7, 1140, 3, 1, t);
	}

	public void DownUIButtonCheck(TouchData t) {
		CheckButtonC(MenuImg, 10, 200, 676, 36, t);
		CheckButtonC(MenuImg, 11, 350, 676, 32, t);
		CheckButtonC(MenuImg, 12, 490, 676, 33, t);
		CheckButtonC(MenuImg, 13, 630, 676, 28, t);
		CheckButtonC(MenuImg, 14, 770, 676, 34, t);
		CheckButtonC(MenuImg, 15, 1085, 676, 13, t);
	}

	/** The main-menu mode buttons: id, image frame, centre x (all at y 550). */
	private static final int[][] MAIN_BUT = { { 91, 16, 75 }, { 90, 17, 185 }, { 93, 18, 300 }, { 92, 19, 415 }, { 94, 20, 530 } };
	/** The event items that popup 95's two draws (20600, 20601) spend. */
	private static final int[] SEASON_DRAW = { 1, 10 };

	/** The main screen: the king with his soldiers and generals, the mode buttons and the buff icons. */
	public void DrawMainMenu(float offX) {
		im.DrawImgS(MenuImg, 183, offX - 100, 50 + BackGroundY, Menu.WIDTH + 200, 583);

		// king info
		int k = NowKing;
		fm.SetFont(1, 30, 192, 226, 33, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(MenuString.KING_INFO[k][0], offX + 40, 90 + BackGroundY - KingInfoX, -3, FontManager.POS_LEFT);
		fm.SetFont(2, 18, 255, 247, 195, 255);
		fm.DrawStr(MenuString.KING_INFO[k][1], offX + 40, 125 + BackGroundY - KingInfoX, 0, FontManager.POS_LEFT);

		// soldiers and generals of the king
		for (int i = 0; i < 3; i++) {
			int fda = GameMain.SData[com.landetix.sd3.game.UnitStat.KIND(i, GameMain.mydata.Soldier_Level[k][i])].FDANum;
			if (SoldierFXG != null && fda >= 0 && fda < SoldierFXG.length && SoldierFXG[fda] != null)
				DrawShadowFXG(SoldierFXG[fda], offX + 380 + i * 110, 420 + BackGroundY, 0, 0.8f, shadowFrame[i][0], false);
			int slot = GameMain.mydata.General_Slot[k][i];
			if (slot >= 0 && slot < GameMain.mydata.gInven.size())
				DrawGeneralIconButton(GameMain.mydata.gInven.get(slot), offX + 380 + i * 110, 460 + BackGroundY, 0.7f, -1, false, true,
						false, false, false, false, false);
			else
				DrawGeneralEmptySlot(offX + 380 + i * 110, 460 + BackGroundY, i, -1);
		}

		// mode buttons
		for (int i = 0; i < MAIN_BUT.length; i++) {
			DrawButtonC(MenuImg, MAIN_BUT[i][1], offX + MAIN_BUT[i][2], 550 + BackGroundY, MAIN_BUT[i][0], 0);
		}
		// the market (JP), while the master DB has it open
		if (GameMain.ASOBI_OPEN == 1)
			DrawTextButton(offX + 600, 518 + BackGroundY, 1400, Messages.getString("MenuUI.1903"), true);
		// the bingo event's board (popup 140), while the master DB has it on; marked while a reward waits
		if (com.landetix.sd3.game.GameInfo.Config_event_bingo == 1) {
			DrawTextButton(offX + 780, 518 + BackGroundY, 1420, Messages.getString("MenuUI.1974"), true);
			if (GameMain.bgRewardOk)
				FocusMark(btx + btw - 20 * btsize, bty, btsize);
		}
		// the season event (popup 95) while the master DB has it on, the coin event (popup 160) until its end
		if (com.landetix.sd3.game.GameInfo.Config_event_season == 1)
			DrawTextButton(offX + 780, 428 + BackGroundY, 1430, Messages.getString("MenuUI.1981"), true);
		if (GameMain.GAMBLE_COIN_EVENT_TIME > GameMain.ServerTime)
			DrawTextButton(offX + 780, 338 + BackGroundY, 1431, Messages.getString("MenuUI.1982"), true);
		if (isNewMission || isNewDailyMission)
			FocusMark(offX + 1100, 120 + BackGroundY, 0.8f);

		DrawMainBuffIcon_CN(offX, BackGroundY);
		DrawMyPowerValue(offX);
		DrawFriendList(offX);
	}

	private static final int FRIEND_ROWS = 5;

	/**
	 * The friend list at the right of the main menu, slid by FriendMoveX (0 shown, 301 hidden): each
	 * friend with his trumpet button while one may go to him (popup 31), then the friend management
	 * (popup 200) and a trumpet to every friend (popup 130). The last fdat entry is the player.
	 */
	private void DrawFriendList(float offX) {
		float x = offX + Menu.WIDTH - 301 + FriendMoveX;
		DrawButton(MenuImg, 77, x - MenuImg.si[77].wid, 300 + BackGroundY, 402000, 0);
		if (FriendMoveX >= 301)
			return;
		im.DrawImgS(MenuImg, 94, x, 60 + BackGroundY, 301, 520);
		fm.SetFont(2, 20, 255, 247, 195, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(String.format(Messages.getString("MenuUI.1900"), com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.fdatcount - 1), x + 15,
				70 + BackGroundY, -1, FontManager.POS_LEFT);
		for (int i = 0; i < com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.fdatcount - 1 && i < FRIEND_ROWS; i++) {
			com.landetix.sd3.FriendData f = com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.fdat.get(i);
			float y = 95 + i * 66 + BackGroundY;
			im.DrawImgS(MenuImg, 94, x + 5, y, 291, 62);
			fm.SetFont(2, 18, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(f.NickName, x + 15, y + 8, 0, FontManager.POS_LEFT);
			fm.DrawStr(f.PowerStr, x + 15, y + 34, 0, FontManager.POS_LEFT);
			if (f.nextSendTrumpetTime < GameMain.ServerTime)
				DrawButton(MenuImg, 4, x + 225, y + 2, 402100 + i, 0);
			else
				fm.DrawStr(Utils.GetTime_String(f.nextSendTrumpetTime - GameMain.ServerTime), x + 215, y + 20, -1, FontManager.POS_LEFT);
		}
		DrawTextButton(x + 20, 440 + BackGroundY, 402001, Messages.getString("MenuUI.1901"), true);
		DrawTextButton(x + 20, 510 + BackGroundY, 402002, Messages.getString("MenuUI.1902"), com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.fdatcount > 1);
	}

	private void FriendListTouch(TouchData t) {
		float x = Menu.WIDTH - 301 + FriendMoveX;
		CheckButton(MenuImg, 77, x - MenuImg.si[77].wid, 300 + BackGroundY, 402000, t);
		if (FriendMoveX > 0)
			return;
		for (int i = 0; i < com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.fdatcount - 1 && i < FRIEND_ROWS; i++)
			if (com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.fdat.get(i).nextSendTrumpetTime < GameMain.ServerTime)
				CheckButton(MenuImg, 4, x + 225, 95 + i * 66 + BackGroundY + 2, 402100 + i, t);
		CheckTextButton(x + 20, 440 + BackGroundY, 402001, t);
		if (com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.fdatcount > 1)
			CheckTextButton(x + 20, 510 + BackGroundY, 402002, t);
	}

	private void DrawMyPowerValue(float offX) {
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Utils.GetMoneyNumber(GameMain.mydata.MyPowerNow), offX + 40, 160 + BackGroundY - KingInfoX, 0, FontManager.POS_LEFT);
	}

	/** The buff/event icons of the main screen (the JP build adds its monthly packs around them). */
	protected void DrawMainBuffIcon_CN(float fCashX, float fCashY) {
		menu.DrawEventBooster(fCashX + 930, fCashY + 60, true);
	}

	/** Routes a touch to the screen of state; the bars are checked on every screen. */
	public void MenuUITouch(int state, TouchData t) {
		if (menu.backbut_press && t.act == MotionEvent.ACTION_DOWN) {
			// the back key (a press at 0,0 that GameMain feeds in): a screen goes back to the main menu
			if (state != 0)
				menu.ChangeMenuState(0);
			return;
		}
		if (t.act == MotionEvent.ACTION_DOWN) {
			UpUIButtonCheck(t);
			DownUIButtonCheck(t);
		}
		switch (state) {
		case 0:
			MainMenuTouch(t);
			break;
		case 1: case 10:
			KingSetTouch(t);
			break;
		case 2: case 3: case 4: case 5: case 6: case 7: case 11: case 12:
			GeneralSetTouch(state, t);
			break;
		case 8:
			PetSetTouch(t);
			break;
		case 9: case 30: case 31: case 32: case 33:
			ItemSetTouch(state, t);
			break;
		case 15:
			ShopTouch(t);
			break;
		case 20:
			PVPSetTouch(t);
			break;
		case 25: case 26:
			GuildTouch(t);
			break;
		case 40:
			ThiefTouch(t);
			break;
		case 50:
			HistoryTouch(t);
			break;
		case 51:
			HistorySetTouch(t);
			break;
		case 55: case 56: case 57:
			RelicTouch(state, t);
			break;
		}
	}

	protected void MainMenuTouch(TouchData t) {
		if (BackGroundY > 100.0f)
			return;
		if (t.act != MotionEvent.ACTION_DOWN)
			return;
		for (int i = 0; i < MAIN_BUT.length; i++)
			CheckButtonC(MenuImg, MAIN_BUT[i][1], MAIN_BUT[i][2], 550 + BackGroundY, MAIN_BUT[i][0], t);
		if (GameMain.ASOBI_OPEN == 1)
			CheckTextButton(600, 518 + BackGroundY, 1400, t);
		if (com.landetix.sd3.game.GameInfo.Config_event_bingo == 1)
			CheckTextButton(780, 518 + BackGroundY, 1420, t);
		if (com.landetix.sd3.game.GameInfo.Config_event_season == 1)
			CheckTextButton(780, 428 + BackGroundY, 1430, t);
		if (GameMain.GAMBLE_COIN_EVENT_TIME > GameMain.ServerTime)
			CheckTextButton(780, 338 + BackGroundY, 1431, t);
		if (GameMain.ServerEventType < 0)
			CheckButton(Map.MapImg, 88, 930, 60 + BackGroundY, 900, t);
		else
			CheckButton(GameMain.CommonImg, GameMain.ServerEventType + 61, 930, 60 + BackGroundY, 900, t);
		FriendListTouch(t);
	}

	// ================================================================ button switch

	/**
	 * Acts on a button id handed in by a screen, the map, a popup or a sub popup. The tutorial may
	 * take the id first; then the subclass's early ranges, then ModuleBut.
	 */
	public void SetBut(int id) {
		if (Menu.gMain.tutorial != null && Menu.gMain.tutorial.TutorialButtonCheck(id))
			return;
		if (ButtonBeforeModuleAction(id))
			return;
		ModuleBut(id);
	}

	/** Ids a subclass handles before the base switch; true means handled. */
	protected boolean ButtonBeforeModuleAction(int id) {
		return false;
	}

	/** The notice popup's icon button (popups 50/53); the action is the build's own. */
	protected void ChoiceNoticeButton(int icon) {
	}

	/** A shop entry of the current tab (ShopTab) was pressed; the purchase is the build's own. */
	protected void ShopAction(int idx) {
		switch (ShopTab) {
		case 3:
			if (GameMain.mydata.Ruby < PRICE.Shop_Candy_Price[idx][1])
				menu.subpop.SetSub(2);
			else
				MainNetwork.SEND_BuyItem(3, -1, idx, 2);
			break;
		case 2:
			menu.pop.Choice = idx;
			menu.SetPopup(34);
			break;
		}
	}

	private void ClosePopup() {
		if (menu.subpop.SubState != -1)
			menu.subpop.SetSub(-1);
		else
			menu.SetPopup(-1);
	}

	private void GoShop(int tab) {
		ShopTab = tab;
		ShopChoice = 0;
		menu.SetPopup(-1);
		menu.subpop.SetSub(-1);
		if (menu.MenuState != MenuInfo.MS_ITEM_SHOP)
			menu.ChangeMenuState(15);
	}

	/**
	 * The base button switch. Returns true when the id was acted on; a subclass runs this first
	 * and handles what is left.
	 */
	protected boolean ModuleBut(int id) {
		// ------------------------------------------------ ranges
		if (id >= 13000 && id < 14000) {
			// a castle on the map chooses the stage; the battle button (13) starts it
			menu.map.SetCurTarget(id - 13000);
			return true;
		}
		if (id >= 14000 && id < 15000) {
			menu.map.TouchFriendsFlag(id - 14000);
			return true;
		}
		if (id >= 70000 && id < 71000) {
			menu.map.TouchNPC(id - 70000);
			return true;
		}
		if (id >= 40000 && id < 41000) {
			menu.map.GoChapterMove(id - 40000);
			return true;
		}
		if (id >= 10000 && id < 11000) {
			// a general of the inventory list
			int inv = id - 10000;
			if (inv < GameMain.mydata.gInven.size()) {
				if (menu.MenuState == MenuInfo.MS_GENERAL_UP)
					ChooseMaterial(inv);
				else if (menu.MenuState == MenuInfo.MS_GENERAL_OVER_POWER) {
					if (inv != upgradeTarget && !GameMain.mydata.gInven.get(inv).IsEquip())
						overPowerMaterial = overPowerMaterial == inv ? -1 : inv;
				} else
					ChooseGeneral(inv);
			}
			return true;
		}
		if (id >= 11000 && id < 11100) {
			// an empty general slot of the chosen king
			generalSlotChoice = (id - 11000) % 3;
			return true;
		}
		if (id >= 11100 && id < 11200) {
			// a general sitting in a slot: take it off
			int slot = (id - 11100) % 3;
			int inv = GameMain.mydata.General_Slot[NowKing][slot];
			if (inv >= 0) {
				GameMain.mydata.gInven.get(inv).isEquip = false;
				GameMain.mydata.General_Slot[NowKing][slot] = -1;
				MainNetwork.INSERT_ACTION(1, NowKing, slot, -1, 0);
				MenuString.MakeSlotDetail(NowKing);
				SetGeneralInfo();
			}
			return true;
		}
		if (id >= 360000 && id < 361000) {
			int slot = id - 360000;
			if (slot < itemInven[0].Count && (menu.MenuState == MenuInfo.MS_ITEM_SUM || menu.MenuState == MenuInfo.MS_ITEM_RESUM)) {
				ChooseSumItem(GameMain.mydata.items.get(itemInven[0].Show[slot]));
			} else if (slot < itemInven[0].Count) {
				itemInven[0].Choice = itemInven[0].Show[slot];
				MenuString.MakeItemString(itemInven[0].Choice, 0);
			}
			return true;
		}
		if (id >= 361000 && id < 362000) {
			int slot = id - 361000;
			if (slot < relicInven.Count)
				relicInven.Choice = relicInven.Show[slot];
			return true;
		}
		if (id >= 150 && id < 155) {
			ShopTab = id - 150;
			ShopChoice = 0;
			return true;
		}
		if (id >= 160 && id < 200) {
			ShopChoice = id - 160;
			ShopAction(id - 160);
			return true;
		}
		if (id >= 280000 && id < 281000) {
			// a mission reward row: tab 1 daily (the row counts enabled types only; SEND_MissionReward
			// maps it to the mission), tab 2 missions (the mission's own index)
			MainNetwork.SEND_MissionReward(menu.pop.PopTab == 1 ? 1 : 0, id - 280000);
			return true;
		}
		if (id >= 200000 && id < 200100) {
			// one present of the box
			MainNetwork.SEND_GetPresent(id - 200000);
			return true;
		}
		if (id >= 20015 && id < 20017) {
			GameMain.mydata.Opt[2] = id - 20015;
			GameMain.SaveOption();
			return true;
		}
		if (id >= 20030 && id < 20032) {
			GameMain.mydata.Opt[3] = id - 20030;
			GameMain.SaveOption();
			return true;
		}
		if (id >= 20032 && id < 20034) {
			GameMain.mydata.Opt[4] = id - 20032;
			GameMain.SaveOption();
			return true;
		}
		if (id >= 20038 && id < 20040) {
			GameMain.mydata.Opt[7] = id - 20038;
			GameMain.SaveOption();
			return true;
		}
		if (id >= 21000 && id < 21002) {
			MainNetwork.SEND_PVPEventReward(id - 21000);
			return true;
		}
		if (id >= 20260 && id < 20264) {
			CoinEventBuyIdx = id - 20260;
			MainNetwork.SEND_BuyCoinEvent(id - 20260);
			return true;
		}
		if (id >= 50030 && id < 50040) {
			// guild skill in war / raid
			if (GuildSkill.UseSkill(id - 50030))
				GuildSkill.DeleteNowSkill(id - 50030);
			return true;
		}
		if (id >= 50050 && id < 50060) {
			if (GuildSkill.UseSkill(id - 50050))
				GuildSkill.DeleteNowSkill(id - 50050);
			return true;
		}
		if (id >= 20100 && id < 20105) {
			menu.pop.PopTab = id - 20100;
			menu.pop.PopFrame = 0;
			return true;
		}
		if (id >= 20200 && id < 20203 && GameMain.mydata.General_Slot[NowKing][id - 20200] == -100) {
			// popup 29: a locked slot opens for its candy once the king has its level, for its ruby before (MenuString.MakeSlotDetail)
			boolean early = GameMain.mydata.King_Level[NowKing] < MenuInfo.GeneralSlotOpenTerms[id - 20200][0];
			if (early ? GameMain.mydata.Ruby < MenuInfo.GeneralSlotOpenTerms[id - 20200][2] : GameMain.mydata.Candy < MenuInfo.GeneralSlotOpenTerms[id - 20200][1])
				menu.subpop.SetSub(early ? 2 : 3);
			else
				MainNetwork.SEND_OpenGeneralSlot(NowKing, id - 20200);
			return true;
		}
		if (id >= 20200 && id < 20203) {
			// at its maximum, or King_Level / 3 not above its level: refused with what the slot's button reads
			int level = GameMain.mydata.General_Slot_Level[NowKing][id - 20200];
			if (level >= 30 || GameMain.mydata.King_Level[NowKing] / 3 <= level) {
				Menu.InsertToast(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[id - 20200][4], 1);
				return true;
			}
			if (GameMain.mydata.Candy < PRICE.GeneralSlot_UpgradePrice[GameMain.mydata.General_Slot_Level[NowKing][id - 20200]]) {
				menu.subpop.SetSub(3);
				return true;
			}
			MainNetwork.SEND_UpgradeGeneralSlot(NowKing, id - 20200);
			return true;
		}
		if (id >= 20500 && id < 20510) {
			// raid start: the boss shown in popup 80 (its Choice) at the level of the row
			MainNetwork.SEND_GuildRaidStart(menu.pop.Choice, id - 20500);
			menu.SetPopup(-1);
			return true;
		}
		if (id >= 21010 && id < 21013) {
			if (GameMain.mydata.Candy < PRICE.History_Slot_Upgrade_Price[GameMain.mydata.historySlotLevel[id - 21010]])
				menu.subpop.SetSub(3);
			else
				MainNetwork.SEND_History_Slot_Upgrade(id - 21010);
			menu.SetPopup(-1);
			return true;
		}
		if (id >= 20251 && id < 20261) {
			ChoiceNoticeButton(id - 20251);
			return true;
		}
		if (id >= 2550 && id < 2556) {
			ChangeGuildTab(id - 2550 + 100);
			return true;
		}
		if (id >= 2560 && id < 2572) {
			int n = GameMain.myGuild.showNum[id - 2560];
			if (n >= 0 && n < GameMain.myGuild.member.length && GameMain.myGuild.member[n].userIdx > 0)
				guildMemberChoice = n;
			return true;
		}
		if (id >= 2590 && id < 2590 + GuildSkill.MAX_COUNTRY) {
			MainNetwork.SEND_GuildSkill_ChoiceCountry(id - 2590);
			return true;
		}
		if (id >= 2580 && id < 2580 + GuildSkill.MAX_SKILL_SLOT) {
			guildSkillSlotChoice = id - 2580;
			return true;
		}
		if (id >= 500200 && id < 500209) {
			// popup 140: a full cell's reward
			MainNetwork.SEND_Bingo_Reward(0, id - 500200);
			return true;
		}
		if (id >= 500050 && id < 500060) {
			// popup 115: the skill's detail
			menu.pop.Choice = id - 500050;
			menu.pop.showGuildSkillDetailFrame = 0;
			return true;
		}
		if (id >= 320000 && id < 320000 + com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.fdatcount) {
			// popup 57: a friend in no guild, of the level to join one, is invited (the server pushes it to him); not again for a day
			com.landetix.sd3.FriendData f = com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.fdat.get(id - 320000);
			if (f.KingLevel[0] >= GuildAction.GUILD_MAKE_LEVEL_LIMIT && f.guildIdx <= 0 && f.GuildInviteTime <= GameMain.ServerTime) {
				MainNetwork.BACK_Push_To_GuildInvite(f.NickName, String.format(Messages.getString("Menu.60"), GameMain.myGuild.guildName));
				f.GuildInviteTime = GameMain.ServerTime + 86400000L;
				Menu.InsertToast(Messages.getString("GuildAction.85"), 0);
			}
			return true;
		}
		if (id >= 2700 && id < 2712) {
			GuildSlotSet(id - 2700);
			return true;
		}
		if (id >= 2720 && id < 2723) {
			// popup 121: the raid slot row's level up
			menu.pop.upgrade_raid_slot_num = id - 2720;
			menu.SetPopup(121);
			return true;
		}
		if (id >= 2600 && id < 2650) {
			// a guild of the guild list: join it
			int n = id - 2600;
			if (n < gListCount)
				MainNetwork.SEND_GuildJoin(gList[n].guildIdx, -1);
			return true;
		}
		if (id >= 4000 && id < 4003) {
			ChoiceThiefRankerTab(id - 4000);
			return true;
		}
		if (id >= 4100 && id < 4103) {
			pvpRankTab = id - 4100;
			PVPRankingStr = null;
			MainNetwork.BACK_PVP_Get_Ranker(pvpRankTab);
			return true;
		}
		if (id >= 4300 && id < 4303) {
			// a past battle's opponent: his army as the replay keeps it (state 22)
			com.landetix.sd3.pvp.ReplayData.SetReplayUserInfo(PVP.replay[PVP.replayShowNum[id - 4300]]);
			GoPVPUserInfo = true;
			return true;
		}
		if (id >= 4310 && id < 4313) {
			// the replay of a past battle: Menu loads it like a battle
			Menu.gMain.pvp.PlayReplay(PVP.replayShowNum[id - 4310]);
			Menu.PVPStart = true;
			return true;
		}
		if (id >= 4200 && id < 4203) {
			ChoiceUnit = id - 4200;
			menu.SetPopup(3);
			return true;
		}
		if (id == 450) {
			// king 0 (kings 1-3 are bought or changed by the build's own handler)
			if (GameMain.mydata.KingChoice != 0)
				MainNetwork.SEND_ChangeKing(0);
			return true;
		}
		if (id >= 4400 && id < 4422) {
			// a pet of a tab: not had yet it is bought (popup 14); had, it goes in its tab's slot and
			// can be upgraded (popup 15)
			int tab = (id - 4400) / 11, pet = (id - 4400) % 11;
			menu.pop.PetTab = tab;
			menu.pop.PetNum = pet;
			if (GameMain.mydata.PetLevel[NowKing][tab][pet] <= 0) {
				menu.SetPopup(14);
			} else {
				GameMain.mydata.PetSlot[NowKing][tab] = pet;
				MainNetwork.INSERT_ACTION(2, NowKing, tab, id - 4400, 0);
				menu.SetPopup(15);
			}
			return true;
		}
		if (id >= 4500 && id < 4600) {
			HistoryGameStage = id - 4500;
			return true;
		}
		if (id >= 402100 && id < 402200) {
			// a friend of the main menu's list: popup 31 sends him a trumpet
			menu.pop.Choice = id - 402100;
			menu.SetPopup(31);
			return true;
		}
		if (id >= 400001 && id < 400004) {
			// the tabs of the friend management: the search box shows on tab 1 (find friends)
			menu.pop.PopTab = id - 400001;
			if (menu.pop.PopTab != 1)
				GameMain.bm.setSearchBoxShow(false);
			menu.pop.SetBandSubTab(-1);
			if (menu.pop.PopTab == 1)
				MainNetwork.BAND_BACK_GetRecommand();
			return true;
		}
		if (id >= 400500 && id < 400600) {
			// a friend of the management list: the delete question (BandSubTab 0)
			menu.pop.Choice = id - 400500;
			menu.pop.SetBandSubTab(0);
			return true;
		}
		if (id >= 400600 && id < 400700) {
			MainNetwork.BAND_SEND_Request_OK(com.landetix.sd3.platform.country_kr.Band.BANDManager.requestMeFDat.get(id - 400600).userIdx);
			return true;
		}
		if (id >= 400700 && id < 400800) {
			MainNetwork.BAND_SEND_Request_NO(com.landetix.sd3.platform.country_kr.Band.BANDManager.requestMeFDat.get(id - 400700).userIdx);
			return true;
		}
		if (id >= 400800 && id < 400900) {
			// a player found or recommended: the friend request (a non-zero type marks it by userIdx)
			MainNetwork.BAND_SEND_Request(1, "", com.landetix.sd3.platform.country_kr.Band.BANDManager.recommendeFriendDat.get(id - 400800).userIdx);
			return true;
		}
		if (id >= 4900 && id < 5000) {
			// an item of the book: its collection reward, once it is owned
			ItemInfo info = GameMain.itemInfo[id - 4900];
			if (info.isGeted && !info.reward)
				MainNetwork.SEND_GetItemDogamReward(info.idx);
			return true;
		}
		if (id >= 5200 && id < 5300) {
			com.landetix.sd3.GeneralDogam g = GameMain.GDogam[id - 5200];
			if (g.rewardCheck == 0 && g.geted[0] > 0 && g.geted[1] > 0 && g.geted[2] > 0 && g.geted[3] > 0)
				MainNetwork.SEND_DogamReward(id - 5200);
			return true;
		}
		if (id >= 4800 && id < 4900) {
			relicMatKind = (id - 4800) / 10;
			relicMatGrade = (id - 4800) % 10;
			return true;
		}
		if (id >= 4700 && id < 4710) {
			// relic slot: put the chosen relic in it, or take out the one in it
			int slot = id - 4700;
			if (relicInven.Choice >= 0 && !GameMain.mydata.relics.get(relicInven.Choice).isEquip) {
				MainNetwork.SEND_Relic_Set(slot, relicInven.Choice, GameMain.mydata.relics.get(relicInven.Choice).idx);
				relicInven.Choice = -1;
			} else if (GameMain.mydata.relicSlot[slot] >= 0) {
				MainNetwork.SEND_Relic_Set(slot, -1, -1);
			}
			return true;
		}

		switch (id) {
		// ------------------------------------------------ friends
		case 402000:
			// the main menu's friend list slides in (fresh from the server) or out
			if (FriendMoveX >= 301) {
				FriendMoveState = -1;
				MainNetwork.BACK_GetFriendList("");
			} else
				FriendMoveState = 1;
			return true;
		case 402001:
			menu.SetPopup(200);
			return true;
		case 402002:
			menu.SetPopup(130);
			return true;
		case 20061:
			MainNetwork.SEND_SendTrumpet(menu.pop.Choice);
			menu.SetPopup(-1);
			return true;
		case 20069:
			MainNetwork.SEND_SendTrumpetAll();
			menu.SetPopup(-1);
			return true;
		case 400000:
			GameMain.bm.setSearchBoxShow(false);
			menu.SetPopup(-1);
			return true;
		case 400004:
			MainNetwork.BAND_SEND_FindFriend(com.landetix.sd3.platform.country_kr.Band.BANDManager.searchStr);
			return true;
		case 400005:
			MainNetwork.BAND_BACK_GetRecommand();
			return true;
		case 400100:
			menu.pop.SetBandSubTab(-1);
			return true;
		case 400101:
			MainNetwork.BAND_SEND_DeleteFriend(com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.fdat.get(menu.pop.Choice).userIdx);
			menu.pop.SetBandSubTab(-1);
			return true;
		// ------------------------------------------------ bars
		case 1:
			menu.SetPopup(6);
			return true;
		case 2:
			menu.SetPopup(18);
			menu.pop.PopTab = KaKaoProcessCount() > 0 ? 4 : 1;
			return true;
		case 4:
			GoShop(0);
			return true;
		case 5:
			GoShop(1);
			return true;
		case 6:
			GoShop(3);
			return true;
		case 7:
			menu.subpop.SetSub(52);
			return true;
		case 13:
			if (menu.MenuState == MenuInfo.MS_MAP)
				StageStart();
			else
				menu.ChangeMenuState(100);
			return true;
		case 36:
			menu.ChangeMenuState(1);
			return true;
		case 32:
			menu.ChangeMenuState(2);
			return true;
		case 33:
			menu.ChangeMenuState(8);
			return true;
		case 28:
			menu.ChangeMenuState(9);
			return true;
		case 34:
			ShopTab = 0;
			menu.ChangeMenuState(15);
			return true;
		case 99:
			menu.ChangeMenuState(0);
			return true;

		// ------------------------------------------------ main menu
		case 91:
			menu.ChangeMenuState(20);
			return true;
		case 90:
			menu.ChangeMenuState(40);
			return true;
		case 93:
			menu.ChangeMenuState(50);
			return true;
		case 92:
			menu.ChangeMenuState(25);
			return true;
		case 94:
			menu.ChangeMenuState(55);
			return true;
		case 900:
			// the event banner's big popup, when the first banner has one (l_popup_00.dat)
			if (GameMain.EBannerPop != null && GameMain.EBannerPop[0] != null && GameMain.EBannerPop[0].img != null) {
				menu.pop.Choice = 0;
				menu.SetPopup(49);
			}
			return true;
		case 910:
			// the monthly ruby pack: today's ruby while the pack runs, else its popup (buy it)
			if (GameMain.mydata.monthCashTime >= GameMain.ServerTime) {
				if (GameMain.mydata.monthCashTodayGet == 0)
					MainNetwork.SEND_GetDailyRuby();
			} else
				menu.SetPopup(54);
			return true;
		case 909:
			// the monthly trumpet pack, the same way
			if (GameMain.mydata.monthTrumpetTime >= GameMain.ServerTime) {
				if (GameMain.mydata.monthTrumpetTodayGet == 0)
					MainNetwork.SEND_GetDailyTrumpet();
			} else
				menu.SetPopup(227);
			return true;

		// ------------------------------------------------ map
		case 511: case 512: case 513:
			menu.map.ChangeHardMode(id - 511);
			return true;
		case 1500:
			menu.ChangeMenuState(102);
			return true;
		case 1300:
			if (GameMain.mydata.MaxStageClear[Map.HardMode] >= 7)
				menu.SetPopup(75);
			return true;
		case 520:
			MainNetwork.SEND_CaptureGuildInfo();
			menu.SetPopup(162);
			return true;
		case 2100:
			menu.map.SweepEnemyMoveState = (menu.map.SweepEnemyMoveState + 1) % 2;
			return true;
		case 2101: case 2102:
			if (menu.map.MapChoice >= 0 && menu.map.MapChoice < GameMain.mydata.MaxStageClear[Map.HardMode]
					&& GameMain.mydata.SweepEnemy >= (id == 2101 ? 1 : 10)) {
				Map.SweepEnemyCount = id == 2101 ? 1 : 10;
				menu.SetPopup(125);
			}
			return true;
		case 41: case 42: case 43: case 44: case 45: case 500: case 501:
			Enable_HelpText = true;
			helpTextDisplayTime = 0;
			return true;

		// ------------------------------------------------ generals / king / pets / items
		case 200: // equip the chosen general in the chosen slot
			EquipChosenGeneral();
			return true;
		case 201:
			// promotion: the upgrade request without materials, for the grade's upgrade gold; its reply opens popup 0
			if (GInven[0].Choice >= 0) {
				upgradeTarget = GInven[0].Choice;
				if (GameMain.mydata.Gold < PRICE.General_Upgrade_Info[GameMain.mydata.gInven.get(upgradeTarget).Num / 1000][0])
					menu.subpop.SetSub(1);
				else
					MainNetwork.SEND_UpgradeGeneral(upgradeTarget, new int[0], 1);
			}
			return true;
		case 202:
			// the over power screen (5) for the chosen general; its reply opens popup 1
			if (GInven[0].Choice >= 0) {
				UpgradeGeneralMent = 0;
				upgradeTarget = GInven[0].Choice;
				overPowerMaterial = -1;
				menu.ChangeMenuState(5);
			}
			return true;
		case 203:
			// the super power screen (12) for the chosen general; its reply opens popup 23
			if (GInven[0].Choice >= 0) {
				upgradeTarget = GInven[0].Choice;
				menu.ChangeMenuState(12);
			}
			return true;
		case 214:
			// the over-power gold (PRICE.OVER_POWER_PRICE by grade from 3 and over-power count; a lower grade has none)
			if (upgradeTarget >= 0 && overPowerMaterial >= 0) {
				GeneralInven g = GameMain.mydata.gInven.get(upgradeTarget);
				if (g.Num / 1000 >= 3 && g.overPowerCount < GameMain.GENERAL_OVER_POWER_MAX
						&& GameMain.mydata.Gold < PRICE.OVER_POWER_PRICE[g.Num / 1000 - 3][g.overPowerCount][0])
					menu.subpop.SetSub(1);
				else
					MainNetwork.SEND_OverPowerGeneral(upgradeTarget, overPowerMaterial);
			}
			return true;
		case 215: {
			// the super-power gold (PRICE.SUPER_POWER_PRICE by grade from 8 and super count; a lower grade has none)
			GeneralInven g = upgradeTarget >= 0 ? GameMain.mydata.gInven.get(upgradeTarget) : null;
			if (GameMain.mydata.SuperStone < 1)
				menu.subpop.SetSub(12);
			else if (g != null && g.Num / 1000 >= 8 && g.superCount < 10 && GameMain.mydata.Gold < PRICE.SUPER_POWER_PRICE[g.Num / 1000 - 8][g.superCount][0])
				menu.subpop.SetSub(1);
			else if (upgradeTarget >= 0)
				MainNetwork.SEND_SuperPowerGeneral(upgradeTarget);
			return true;
		}
		case 218:
			// super stone chips into a stone (the reply refuses when too few)
			MainNetwork.SEND_MakeSuperStone();
			return true;
		case 216:
			// remake of the chosen general (popup 22): its pieces are the generals from grade 2 up (Num - 2000)
			if (GInven[0].Choice >= 0 && GameMain.mydata.gInven.get(GInven[0].Choice).Num >= 2000) {
				menu.pop.Choice = GInven[0].Choice;
				menu.SetPopup(22);
			}
			return true;
		case 217:
			menu.SetPopup(29);
			return true;
		case 204:
			if (GInven[0].Choice >= 0 && !GameMain.mydata.gInven.get(GInven[0].Choice).IsEquip()) {
				GeneralSellCount = 1;
				GeneralSellSlot[0] = GInven[0].Choice;
				totalSellMoney = 0;
				menu.SetPopup(26);
			}
			return true;
		case 205:
			// the expand button of the generals (2), items (9) and relics (55) screens: popup 28 for that inventory
			menu.pop.Choice = menu.MenuState == MenuInfo.MS_ITEM_SET ? 1 : menu.MenuState == MenuInfo.MS_RELIC_SET ? 2 : 0;
			menu.SetPopup(28);
			return true;
		case 206:
			menu.ChangeMenuState(7);
			return true;
		case 207:
			// the general upgrade screen for the chosen general
			if (GInven[0].Choice >= 0) {
				upgradeTarget = GInven[0].Choice;
				for (int i = 0; i < upgradeMaterial.length; i++)
					upgradeMaterial[i] = -1;
				menu.ChangeMenuState(3);
			}
			return true;
		case 208:
			UpgradeGeneral();
			return true;
		case 209:
			menu.ChangeMenuState(2);
			return true;
		case 219:
			menu.SetPopup(139);
			return true;
		case 210: case 211: case 212: case 213:
			// general shop: the four gamble kinds
			if (GameMain.mydata.gInven.size() >= GameMain.mydata.MaxInvenCount) {
				menu.SetPopup(27);
			} else if (GameMain.mydata.Gold < PRICE.General_Shop_Price[id - 210][0]) {
				menu.subpop.SetSub(1);
			} else if (GameMain.mydata.Ruby < PRICE.General_Shop_Price[id - 210][1]) {
				menu.subpop.SetSub(2);
			} else {
				MainNetwork.SEND_BuyGeneral(id - 210);
			}
			return true;
		case 220:
			// guild level-up notice closed
			menu.GuildLevelUpShow = false;
			return true;
		case 230:
			menu.SetPopup(30);
			return true;
		case 455: case 456: case 457:
			// the king screen's gift: popup 35 lists the friends to give king 1-3 to
			menu.pop.Choice = id - 455;
			menu.SetPopup(35);
			return true;
		case 240: // items: equip / take off the chosen item on the chosen general
			EquipChosenItem();
			return true;
		case 241:
			if (itemInven[0].Choice >= 0)
				menu.SetPopup(91);
			return true;
		case 242:
		case 249:
			// 249: the auto upgrade ("checked"): up to ten tries until one succeeds, each for a try's gold, so the gold of ten is
			// asked first (a reply that ran short, -2, ends in the network dialog); its reply opens popup 138
			if (itemInven[0].Choice >= 0) {
				imsiItemInven = GameMain.mydata.items.get(itemInven[0].Choice);
				itemUpgradeWithGold = true;
				if (GameMain.mydata.Gold < PRICE.ITEM_PRICE[imsiItemInven.num / 1000][1] * (id == 249 ? 10 : 1))
					menu.subpop.SetSub(1);
				else
					MainNetwork.SEND_ItemUpgrade(imsiItemInven.idx, 0, 0, 0, id == 249 ? 1 : 0);
			}
			return true;
		case 244:
			menu.ChangeMenuState(32);
			return true;
		case 245:
			menu.ChangeMenuState(6);
			return true;
		case 246:
			menu.ChangeMenuState(9);
			return true;
		case 247: case 248:
			sumItemIdx[0] = sumItemIdx[1] = -1;
			menu.ChangeMenuState(id == 247 ? 31 : 33);
			return true;
		case 4340: case 4341:
			sumItemIdx[id - 4340] = -1;
			return true;
		case 4342:
			if (sumItemIdx[0] < 0 || sumItemIdx[1] < 0)
				return true;
			if (menu.MenuState == MenuInfo.MS_ITEM_SUM)
				MainNetwork.SEND_ItemSum(sumItemIdx[0] + "," + sumItemIdx[1]);
			else if (GameMain.mydata.Gold < PRICE.Item_ReSum_Price[0])
				menu.subpop.SetSub(1);
			else if (GameMain.mydata.Ruby < PRICE.Item_ReSum_Price[1])
				menu.subpop.SetSub(2);
			else
				MainNetwork.SEND_ItemReSum(2, sumItemIdx[0], sumItemIdx[1]);
			return true;
		case 243:
			if (GameMain.mydata.items.size() >= GameMain.mydata.MaxItemInvenCount)
				Menu.InsertToast(Messages.getString("MenuUI.1020"), 1);
			else if (GameMain.mydata.Ruby < PRICE.ITEM_GAMBLE_PRICE[1])
				menu.subpop.SetSub(2);
			else
				MainNetwork.SEND_BuyItemGamble(0);
			return true;
		case 250: case 251:
			// pet EX of the chosen king's pet slot
			menu.pop.Choice = id - 250;
			menu.pop.PetTab = id - 250;
			menu.SetPopup(16);
			return true;

		// ------------------------------------------------ PVP
		case 300:
			PVPSearch();
			return true;
		case 301:
			// the found opponent: start (the search spent the trumpet)
			MainNetwork.SEND_PVP_Start(PVP.enemyIdx);
			return true;
		case 302:
			menu.ChangeMenuState(20);
			return true;
		case 303:
			menu.SetPopup(105);
			return true;
		case 307: case 308: case 309:
			menu.SetPopup(id == 307 ? 120 : id == 308 ? 204 : 205);
			return true;
		case 306:
			pvpSlotEdit = !pvpSlotEdit;
			if (pvpSlotEdit)
				SetGeneralInfo();
			return true;
		case 4120: case 4121: case 4122: case 4123: case 4124: case 4125: case 4126:
			// a ranker's row: his army (the reply raises GoPVPUserInfo -> state 22)
			pvpShow_nickName = pvpRanker[id - 4120].nickName;
			pvpShow_rankPoint = String.format(Messages.getString("ReplayData.3"), pvpRanker[id - 4120].rankPoint);
			pvpShow_tier = pvpRanker[id - 4120].tier;
			MainNetwork.SEND_PVP_Get_UserInfo(pvpRanker[id - 4120].userIdx);
			return true;
		case 4320: case 4321: case 4322: case 4323: case 4324: case 4325:
			PVPSlotSet((id - 4320) / 2, (id - 4320) % 2);
			return true;
		case 4330: case 4331: case 4332:
			if (GameMain.mydata.pvp_slotLevel[id - 4330] >= PVP.PVP_SLOT_MAX_LEVEL)
				return true;
			if (GameMain.mydata.Candy < PRICE.PVP_Slot_Upgrade_Price[GameMain.mydata.pvp_slotLevel[id - 4330]])
				menu.subpop.SetSub(3);
			else
				MainNetwork.SEND_PVP_Slot_Upgrade(id - 4330);
			return true;
		case 304:
			pvpRankerGuildPrevCheck = false;
			MainNetwork.BACK_PVP_Get_RankerGuild(0);
			return true;
		case 4130: case 4131: case 4132: case 4133: case 4134: case 4135: case 4136: case 4137: case 4138: case 4139: {
			// a guild of the guild ranking (popup 203): its members asked for (9372); their reply opens popup 201
			PVPGuildRanker g = pvpRankerGuildPrev[id - 4130];
			menu.pop.tRankerGuildName = g.guildName;
			menu.pop.tRankerGuildRank = g.rank + Messages.getString("Popup.549");
			menu.pop.tRankerGuildRankPoint = Utils.GetMoneyNumber(g.rankPoint);
			PVPRankingGuildDetailPopup = true;
			MainNetwork.BACK_PVP_Get_RankerGuild_Member(g.guildIdx);
			return true;
		}
		case 305:
			menu.ChangeMenuState(20);
			return true;

		// ------------------------------------------------ guild
		case 2510:
			guildFindString = "";
			MainNetwork.SEND_GetGuildList(0, guildFindString);
			return true;
		case 2511:
			if (guildTab != 1) {
				guildTab = 1;
				Menu.gMain.setGuildFindVisible(true, false);
				return true;
			}
			guildMakeNameString = Menu.gMain.GuildBox.getText().toString().trim();
			if (GameMain.mydata.Gold < PRICE.GUILD_MAKE_PRICE)
				menu.subpop.SetSub(1);
			else if (guildMakeNameString != null && guildMakeNameString.length() > 0)
				MainNetwork.SEND_GuildMake(guildMakeNameString, 0, 0);
			else
				Menu.InsertToast(Messages.getString("Menu.29"), 1);
			return true;
		case 2512:
			menu.SetPopup(55);
			return true;
		case 2513:
			MainNetwork.SEND_SetGuildMessage(Menu.strGuildMessage);
			return true;
		case 950:
			// the guild chat's send: the typed line goes to the members (the player's own copy into his chat list), the box clears
			if (Menu.chatString.length() > 0) {
				GuildAction.MakePush(GuildAction.GPUSH_CODE_CHAT, Menu.chatString);
				Menu.gMain.SetChatBox();
			}
			return true;
		case 2521: case 2533:
			guildSetView = id == 2521 ? 1 : 2;
			SetGeneralInfo();
			GInven[0].Choice = -1;
			return true;
		case 2730:
			guildSetView = 0;
			return true;
		case 20072: {
			// popup 90: the wait left, two minutes a battle (at least one), as the popup shows it, a ruby a battle
			long wait = GameMain.mydata.raidCanTime - GameMain.ServerTime;
			int battles = Math.max(1, ((wait > 0 ? (int) (wait / 60000) : 0) + 1) / 2);
			if (GameMain.mydata.Ruby < battles) {
				menu.subpop.SetSub(2);
				return true;
			}
			MainNetwork.SEND_GuildRaid_AttackTimeSet(battles);
			menu.SetPopup(-1);
			return true;
		}
		case 20041:
			if (GameMain.mydata.Candy < PRICE.RAID_SLOT_UPGRADE_PRICE[GameMain.mydata.raidSlotLevel[menu.pop.upgrade_raid_slot_num]])
				menu.subpop.SetSub(3);
			else
				MainNetwork.SEND_GuildRaid_SlouUpgrade(menu.pop.upgrade_raid_slot_num);
			menu.SetPopup(-1);
			return true;
		case 2574: case 2575:
			// the chosen slot: its skill changed (popup 116) or made ready at once (117)
			menu.pop.Choice = guildSkillSlotChoice;
			menu.SetPopup(id == 2574 ? 116 : 117);
			return true;
		case 2517:
			menu.SetPopup(57);
			return true;
		case 2518: case 2519:
			menu.SetPopup(id == 2518 ? 58 : 59);
			return true;
		case 2522: case 2523:
			menu.SetPopup(id == 2522 ? 82 : 84);
			return true;
		case 2576:
			menu.SetPopup(115);
			return true;
		case 2577:
			menu.SetPopup(118);
			return true;
		case 2578: case 2579:
			if (GameMain.mydata.Candy < GuildSkill.depSkillPrice[GuildSkill.myDepSkillLevel[id - 2578]])
				menu.subpop.SetSub(3);
			else
				MainNetwork.SEND_GuildSkill_DepUpgrade(id - 2578);
			return true;
		case 500100: {
			// the price popup 116 shows: a unit a minute of the slot's wait left (at least one), SkillChangePrice candy a unit
			long left = GuildSkill.mySkillTime[menu.pop.Choice] - GameMain.ServerTime;
			if (GameMain.mydata.Candy < (left > 0 ? 1 + (int) left / 60000 : 1) * GuildSkill.SkillChangePrice) {
				menu.subpop.SetSub(3);
				return true;
			}
			MainNetwork.SEND_GuildSkill_ChangeGuildSkill(menu.pop.Choice);
			menu.SetPopup(-1);
			return true;
		}
		case 500101: {
			// the ruby popup 117 shows: one a minute of the slot's wait left, none once it is over
			long left = GuildSkill.mySkillTime[menu.pop.Choice] - GameMain.ServerTime;
			if (GameMain.mydata.Ruby < (left > 0 ? 1 + (int) left / 60000 : 0)) {
				menu.subpop.SetSub(2);
				return true;
			}
			MainNetwork.SEND_GuildSkill_MakeGuildSkill(menu.pop.Choice);
			menu.SetPopup(-1);
			return true;
		}
		case 500110:
			// popup 118: the country given up (for ruby), to be chosen again
			if (GameMain.mydata.Ruby < GuildSkill.COUNTRY_CHANGE_PRICE) {
				menu.subpop.SetSub(2);
				return true;
			}
			MainNetwork.SEND_GuildSkill_ChangeCountry();
			menu.SetPopup(-1);
			return true;
		case 2514: case 2515: case 2516:
			menu.pop.Choice = guildMemberChoice;
			menu.SetPopup(id == 2514 ? 56 : id == 2515 ? 60 : 61);
			return true;
		case 2520:
			// raid: choose the boss to open (popup 80), or enter the open raid
			if (GameMain.myGuild.raid_state == 1 && GameMain.myGuild.raid_time > GameMain.ServerTime) {
				// still waiting after the last attack: the wait can be bought off (popup 90)
				if (GameMain.mydata.raidCanTime > GameMain.ServerTime)
					menu.SetPopup(90);
				else
					MainNetwork.SEND_GuildRaid_AttackStart();
			} else
				menu.SetPopup(80);
			return true;
		case 2530:
			// war: the match of this round, moving to the battlefield
			MainNetwork.SEND_GuildWar_GetMatch(GameMain.myGuild.guildIdx, GameMain.War_RoundOfCount, myMatch.actionCount, 0, true);
			return true;
		case 2531:
			MainNetwork.SEND_GuildWar_AttackStart();
			return true;
		case 2532:
			menu.SetPopup(104);
			return true;
		case 20820:
			// the war help's link: its page in the browser
			GameMain.MainActivity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
					android.net.Uri.parse(MenuInfo.CAFE_WAR_DETAIL_EXPLAN_URL)));
			return true;

		// ------------------------------------------------ thief league
		case 400:
			MainNetwork.SEND_ThiefStart();
			return true;
		case 401:
			menu.SetPopup(94);
			return true;
		case 402:
			// the league points of one's guild members (popup 93)
			menu.pop.tRankerGuildName = GameMain.myGuild.guildName;
			menu.pop.tRankerGuildRank = GuildAction.myGuildThiefRank + "";
			menu.pop.tRankerGuildRankPoint = Utils.GetMoneyNumber(GuildAction.myGuildRankThiefPoint);
			MainNetwork.SEND_ThiefLeague_Get_GuildMember(GameMain.myGuild.guildIdx);
			menu.SetPopup(93);
			return true;

		// ------------------------------------------------ history / relic
		case 5100:
			// history: start the chosen stage
			if (GameMain.mydata.HistoryTrumpetCount <= 0) {
				Menu.InsertToast(Messages.getString("MenuUI.930"), 1);
			} else {
				MainNetwork.SEND_History_StartGame(HistoryGameStage);
			}
			return true;
		case 5101:
			menu.SetPopup(136);
			return true;
		case 5102:
			menu.ChangeMenuState(55);
			return true;
		case 5103:
			// relic gamble (the material draw): a relic coupon (type 2), else ruby (type 0)
			if (GameMain.mydata.relicCoupon > 0)
				MainNetwork.SEND_Relic_Gamble(2);
			else if (GameMain.mydata.Ruby < PRICE.Relic_Gamble_Price[0])
				menu.subpop.SetSub(2);
			else
				MainNetwork.SEND_Relic_Gamble(0);
			return true;
		case 5104:
			if (relicInven.Choice >= 0 && !GameMain.mydata.relics.get(relicInven.Choice).isEquip) {
				menu.pop.Choice = relicInven.Choice;
				menu.SetPopup(131);
			}
			return true;
		case 5107:
			relicMatKind = relicMatGrade = -1;
			menu.ChangeMenuState(56);
			return true;
		case 5108:
			// make a relic of the chosen material
			if (relicMatKind < 0 || GameMain.mydata.relicMaterial[relicMatKind][relicMatGrade] < MenuInfo.RELIC_MAKE_NEED_COUNT)
				return true;
			if (GameMain.mydata.Gold < MenuInfo.RELIC_GRADE_INFO[relicMatGrade][0])
				menu.subpop.SetSub(1);
			else
				MainNetwork.SEND_Relic_Make(relicMatKind, relicMatGrade);
			return true;
		case 5109:
			// the chosen material into one of the next grade
			if (relicMatKind >= 0 && relicMatGrade + 1 < MenuInfo.RELIC_GRADE_COUNT
					&& GameMain.mydata.relicMaterial[relicMatKind][relicMatGrade] >= MenuInfo.RELIC_UPGRADE_NEED_COUNT) {
				if (GameMain.mydata.Gold < MenuInfo.RELIC_GRADE_INFO[relicMatGrade][1])
					menu.subpop.SetSub(1);
				else
					MainNetwork.SEND_Relic_Upgrade(relicMatKind, relicMatGrade);
			}
			return true;
		case 5105:
			menu.ChangeMenuState(50);
			return true;
		case 5106:
			menu.ChangeMenuState(51);
			return true;
		case 5110: case 5111: case 5112: case 5113: case 5114: case 5115:
			HistorySlotSet(id - 5110);
			return true;
		case 500120:
			// popup 131 destroys the chosen relic
			if (menu.pop.PopupState != 131)
				return false;
			if (relicInven.Choice >= 0) {
				destroyRelicIdx = GameMain.mydata.relics.get(relicInven.Choice).idx;
				MainNetwork.SEND_Relic_Destroy(destroyRelicIdx);
			}
			menu.SetPopup(-1);
			return true;
		case 20022:
			GameMain.PVPSeasonReward = 0;
			menu.SetPopup(-1);
			return true;
		case 20025:
			GameMain.GuildSeasonReward = 0;
			menu.SetPopup(-1);
			return true;
		case 372000:
			GameMain.PVPGuildRankReward = 0;
			menu.SetPopup(-1);
			return true;
		case 20062:
			com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.SendMessageError.clear();
			menu.SetPopup(-1);
			return true;
		case 20058:
			// popup 27 (the general inventory is full): popup 28 for the general inventory
			menu.pop.Choice = 0;
			menu.SetPopup(28);
			return true;
		case 20076:
			menu.SetPopup(-1);
			return true;
		case 1301:
			MainNetwork.SEND_GetTAX();
			menu.SetPopup(-1);
			return true;
		case 1302:
			// popup 75 dims the upgrade at the maximum level; sub popup 310 shows the next level's ruby
			if (GameMain.TAX_LEVEL < GameMain.TAX_UPGRADE_MAX)
				menu.subpop.SetSub(310);
			return true;
		case 30045:
			if (GameMain.mydata.Ruby < GameMain.TAX_LEVELUP_PAY[GameMain.TAX_LEVEL]) {
				menu.subpop.SetSub(2);
				return true;
			}
			menu.subpop.SetSub(-1);
			MainNetwork.SEND_UpgradeTAX();
			return true;
		case 2500:
			// popup 161: every item off the general shown in it
			MainNetwork.SEND_ClearAllSlot(GameMain.mydata.gInven.get(menu.pop.reword_choice).idx, menu.pop.reword_choice);
			menu.SetPopup(-1);
			return true;

		// ------------------------------------------------ popups
		case 20050:
		case 20040:
		case 20052:
		case 20078:
		case 20063:
		case 20250:
		case 20024:
			if (menu.pop.PopupState == 50 && menu.subpop.SubState == -1) {
				// Menu closes it and opens the next notice of the day
				Menu.NextNotice = true;
				return true;
			}
			ClosePopup();
			return true;
		case 20007:
			if (GameMain.mydata.Gold < PRICE.UnitUpgradePrice[GameMain.mydata.Soldier_Level[NowKing][ChoiceUnit] - 1])
				menu.subpop.SetSub(1);
			else
				MainNetwork.SEND_UpgradeSoldier(NowKing, ChoiceUnit);
			return true;
		case 20080:
			ChoiceUnit = (ChoiceUnit + 2) % 3;
			menu.SetPopup(3);
			return true;
		case 20081:
			ChoiceUnit = (ChoiceUnit + 1) % 3;
			menu.SetPopup(3);
			return true;
		case 20057:
			SellGenerals();
			menu.SetPopup(-1);
			return true;
		case 20059: {
			// popup 28's Choice: the general (0), item (1) or relic (2) inventory; none grows past MAX_INVEN_COUNT
			int count = menu.pop.Choice == 1 ? GameMain.mydata.MaxItemInvenCount : menu.pop.Choice == 2 ? GameMain.mydata.MaxRelicInvenCount : GameMain.mydata.MaxInvenCount;
			if (count + MenuInfo.INVEN_UPGRADE_COUNT > MenuInfo.MAX_INVEN_COUNT) {
				Menu.InsertToast(Messages.getString("MenuUI.1022"), 1);
				menu.SetPopup(-1);
				return true;
			}
			if (GameMain.mydata.Ruby < PRICE.INVEN_UPGRADE_PRICE_DEFAULT + (count - MenuInfo.INVEN_DEFAULT_COUNT) / MenuInfo.INVEN_UPGRADE_COUNT * PRICE.INVEN_UPGRADE_PRICE_PLUS) {
				menu.subpop.SetSub(2);
				return true;
			}
			MainNetwork.SEND_Inven_Upgrade(menu.pop.Choice);
			menu.SetPopup(-1);
			return true;
		}
		case 20060:
			if (GameMain.mydata.Ruby < PRICE.King_Arrow_Upgrade_Price[GameMain.mydata.KingPowerUp[NowKing]]) {
				menu.subpop.SetSub(2);
				return true;
			}
			isArrowUpgrading = true;
			MainNetwork.SEND_KingArrow_Upgrade(NowKing);
			menu.SetPopup(-1);
			return true;
		case 20065: {
			// the pet of the popup (tab * 11 + pet) for the chosen king, for the candy the popup shows; the buy
			// reply closes the popup, the upgrade plays its effect in it
			int tab = menu.pop.PetTab, pet = menu.pop.PetNum, level = GameMain.mydata.PetLevel[NowKing][tab][pet];
			if (level < PetInfo.PET_MAX_LEVEL() && GameMain.mydata.Candy < PetInfo.PetUpgradePrice[GameMain.PData[tab][pet].Grade + (tab == 0 ? 10 : 0)][level])
				menu.subpop.SetSub(3);
			else if (menu.pop.PopupState == 14)
				MainNetwork.SEND_BuyPet(NowKing, menu.pop.PetTab * 11 + menu.pop.PetNum);
			else
				MainNetwork.SEND_UpgradePet(NowKing, menu.pop.PetTab * 11 + menu.pop.PetNum);
			return true;
		}
		case 20066:
			MainNetwork.SEND_GuildOut();
			menu.SetPopup(-1);
			return true;
		case 20067:
			MainNetwork.SEND_GuildKick(GameMain.myGuild.member[menu.pop.Choice].userIdx);
			menu.SetPopup(-1);
			return true;
		case 20068: case 20071: {
			// the guild's options with a new master (popup 60) or raid master (61: the raid master again is taken back to the master)
			GuildData gd = GameMain.myGuild;
			long who = gd.member[menu.pop.Choice].userIdx;
			optMaster = id == 20068 ? who : gd.guildMaster;
			optRaidMaster = id == 20071 ? (gd.guildRaidMaster == who ? gd.guildMaster : who) : gd.guildRaidMaster;
			MainNetwork.SEND_GuildOptionChange(gd.guildIdx, gd.markNum, gd.joinTerm, optMaster, optRaidMaster, gd.guildJoinTier);
			menu.SetPopup(-1);
			return true;
		}
		case 20070:
			MainNetwork.SEND_GuildRaid_AttackDrop();
			menu.SetPopup(-1);
			return true;
		case 20073:
			if (itemInven[0].Choice >= 0) {
				soldItemIdx = GameMain.mydata.items.get(itemInven[0].Choice).idx;
				MainNetwork.SEND_SellItem(soldItemIdx);
			}
			menu.SetPopup(-1);
			return true;
		case 20074:
			MainNetwork.SEND_GuildWar_AttackDrop(0);
			menu.SetPopup(-1);
			return true;
		case 20700:
			// popup 22: the reply remakes the general at the popup's Choice and plays the effect, then popup 2
			if (GameMain.mydata.Gold < PRICE.GENERAL_REMAKE_PRICE[GameMain.mydata.gInven.get(menu.pop.Choice).Num / 1000]) {
				menu.subpop.SetSub(1);
				return true;
			}
			MainNetwork.SEND_RemakeGeneralNew(GameMain.mydata.gInven.get(menu.pop.Choice).idx, menu.pop.Choice, 0);
			return true;
		case 20701: case 20702:
			GeneralRemakeChoice = id - 20701;
			return true;
		case 20703:
			if (GameMain.mydata.Gold < PRICE.GENERAL_REMAKE_PRICE[GameMain.mydata.gInven.get(menu.pop.Choice).Num / 1000]) {
				menu.subpop.SetSub(1);
				return true;
			}
			MainNetwork.SEND_RemakeGeneralNew(GameMain.mydata.gInven.get(menu.pop.Choice).idx, menu.pop.Choice, GeneralRemakeChoice < 0 ? 0 : GeneralRemakeChoice);
			return true;
		case 20130: case 20131: case 20132: case 20133: case 20134: case 20135:
			// popup 16: an EX kind of the pet; 20140 takes it (sub popup 16), 20141 resets (sub popup 17)
			menu.pop.Choice = id - 20130;
			return true;
		case 20140:
			if (menu.pop.PetExBut[menu.pop.Choice])
				menu.subpop.SetSub(16);
			return true;
		case 20141:
			if (GameMain.mydata.petExType[menu.pop.PetTab] != 0)
				menu.subpop.SetSub(17);
			return true;
		case 30100:
			// the price popup 16 shows: kinds 0 and 3 the first, the others the second; half on the second tab
			if (GameMain.mydata.Candy < PRICE.Pet_Ex_Price[0][menu.pop.Choice % 3 == 0 ? 0 : 1] / (menu.pop.PetTab + 1)) {
				menu.subpop.SetSub(3);
				return true;
			}
			menu.subpop.SetSub(-1);
			MainNetwork.SEND_PetEx(menu.pop.PetTab + 1, menu.pop.Choice + 1);
			return true;
		case 30101:
			// the reset has no price of its own in the client: the stand-in asks the first EX price, half on the second tab
			if (GameMain.mydata.Candy < PRICE.Pet_Ex_Price[0][0] / (menu.pop.PetTab + 1)) {
				menu.subpop.SetSub(3);
				return true;
			}
			menu.subpop.SetSub(-1);
			MainNetwork.SEND_PetEx(menu.pop.PetTab + 1, 0);
			return true;
		case 20800:
			MainNetwork.SEND_GuildWar_GetGroup(wGroup.group_idx, GameMain.War_RoundOfCount);
			return true;

		// ------------------------------------------------ options
		case 20014:
		case 20021:
			GameMain.SaveOption();
			menu.SetPopup(-1);
			return true;
		case 20017:
			menu.SetPopup(-1);
			menu.SetCuponBox();
			return true;
		case 20018:
			menu.subpop.SetSub(22);
			return true;
		case 20019:
			menu.subpop.SetSub(21);
			return true;
		case 20023:
			// the update, lit while the server's version is newer: the store page, as error 1100 opens it
			if (GameMain.VERSION_INT < GameMain.VERSION_SERVER_INT)
				GameMain.MainClass.openStorePage();
			return true;
		case 220000:
			// every present of the box
			MainNetwork.SEND_GetPresent(-1);
			return true;
		case 1420:
			menu.SetPopup(140);
			return true;
		case 1430:
			menu.SetPopup(95);
			return true;
		case 1431:
			menu.SetPopup(160);
			return true;
		case 1432:
			menu.SetPopup(96);
			return true;
		case 1433:
			menu.SetPopup(97);
			return true;
		case 20600: case 20601:
			// popup 95: a draw for one event item or for ten, while the player holds that many; the reply opens sub popup 18
			if (GameMain.mydata.eventNowCount >= SEASON_DRAW[id - 20600])
				MainNetwork.SEND_SeasonGamble(SEASON_DRAW[id - 20600]);
			return true;
		case 500210:
			// popup 140: the next completed line's reward
			MainNetwork.SEND_Bingo_Reward(1, GameMain.bgLineReward);
			return true;
		case 220010:
			// the roulette: a spin for every 100 friend points; the reply turns the wheel
			if (GameMain.mydata.FriendlyPoint >= 100)
				MainNetwork.SEND_Roulette();
			return true;
		case 220001:
			if (MessageReflashTime <= GameMain.ServerTime)
				MainNetwork.SEND_GetPresentList();
			return true;
		case 18000:
		case 18001:
			GameMain.MainClass.mPermissionInterface.ModuleBut(id);
			if (id == 18000)
				GameMain.MainClass.mPermissionInterface.requestPermissions();
			return true;

		// ------------------------------------------------ talk (TalkPlay): next line or end, skip
		case 60000:
			Menu.gMain.talk.EndTalk();
			return true;
		case 60001:
			Menu.gMain.talk.SkipTalk();
			return true;

		// ------------------------------------------------ play modes: pause, results, return
		case 50000:
			// stage win: skip the count, then retry the stage or (first clear) back to the map
			if (Menu.gMain.game.gUI.C_Mode < 9)
				Menu.gMain.game.gUI.C_Mode = 9;
			else if (Menu.gMain.game.isFirstClear)
				Menu.gMain.game.GoMenu = true;
			else
				StageRetry();
			return true;
		case 50001:
			StageRetry();
			return true;
		case 50002:
		case 50003:
			Menu.gMain.game.GoMenu = true;
			return true;
		case 50004:
			// pause popup: give up
			if (GameMain.GameState == GameMain.PLAY_GAME)
				Menu.gMain.game.Lose();
			else if (GameMain.GameState == GameMain.PLAY_THIEF_MODE) {
				Menu.gMain.thief.DeSetGameOption();
				Menu.gMain.thief.GoMenu = true;
			}
			Sound.SetVolume(GameMain.mydata.Opt[0], GameMain.mydata.Opt[1]);
			return true;
		case 50005:
			// pause popup: back to play
			if (GameMain.GameState == GameMain.PLAY_THIEF_MODE)
				Menu.gMain.thief.DeSetGameOption();
			else
				Menu.gMain.game.DeSetGameOption();
			Sound.SetVolume(GameMain.mydata.Opt[0], GameMain.mydata.Opt[1]);
			return true;
		case 50006:
			Menu.gMain.game.DeSetGeneralRevival();
			return true;
		case 50007:
			// general revival for ruby: the reply revives (GoGeneralRevival)
			if (GameMain.mydata.Ruby < PRICE.GENERAL_REVIVAL_PRICE) {
				menu.subpop.SetSub(2);
			} else {
				MainNetwork.SEND_useGameItem_Now(1);
				Menu.gMain.game.DeSetGeneralRevival();
			}
			return true;
		case 50009:
			MainNetwork.SEND_useGameItem_Now(2);
			Menu.gMain.game.DeSetGeneralRevival();
			return true;
		case 50010:
			Menu.gMain.thief.SetGameOption();
			return true;
		case 50011:
			Menu.gMain.thief.GoMenu = true;
			return true;
		case 50020:
			menu.SetPopup(102);
			return true;
		case 50021:
			com.landetix.sd3.Game_War.GoMenu = true;
			return true;
		case 50022:
			com.landetix.sd3.war.WarUI.DefInfo = !com.landetix.sd3.war.WarUI.DefInfo;
			return true;
		case 50025:
			Menu.gMain.war.wUI.skillBoxOpen = !Menu.gMain.war.wUI.skillBoxOpen;
			return true;
		case 50045:
			Menu.gMain.raid.rUI.skillBoxOpen = !Menu.gMain.raid.rUI.skillBoxOpen;
			return true;
		case 978:
			menu.SetPopup(81);
			return true;
		case 973:
			com.landetix.sd3.Game_Raid.GoMenu = true;
			return true;
		case 1009:
			// the raid's speed button (RaidUI draws it by GameSpeed): 1 or the highest, kept for the next raid
			com.landetix.sd3.Game_Raid.GameSpeed = com.landetix.sd3.Game_Raid.GameSpeed == 1 ? com.landetix.sd3.Game.MaxGameSpeed(60) : 1;
			com.landetix.sd3.Game_Raid.LastGameSpeed = com.landetix.sd3.Game_Raid.GameSpeed;
			GameMain.SaveUserAutoOption();
			return true;
		case 50080:
		case 50081:
		case 50082:
			// a general slot's button: its generals switch, once the slot has cooled down
			Menu.gMain.history.hUI.ButtonCheck(id - 50080, true);
			return true;
		case 50085:
			com.landetix.sd3.Game_History.GoMenu = true;
			return true;
		case 50090:
			menu.SetPopup(135);
			return true;
		case 20075:
			menu.SetPopup(-1);
			com.landetix.sd3.Game_History.GoMenu = true;
			return true;
		case 50100:
			com.landetix.sd3.Game_History.HistorySpeed = (com.landetix.sd3.Game_History.HistorySpeed + 1) % 3;
			return true;
		case 50110:
			com.landetix.sd3.Game_History.isAutoHistory = (com.landetix.sd3.Game_History.isAutoHistory + 1) % 2;
			return true;
		case 270:
		case 273:
			// PVP result / replay end: back to the PVP screen (the rankings again after a battle)
			Menu.gMain.pvp.DeleteImg();
			Menu.gMain.SetMenuLoading(20);
			Menu.gMain.DrawLoading();
			if (!PVP.isReplay)
				MainNetwork.BACK_PVP_Get_Ranker(pvpRankTab);
			return true;
		case 271:
			Menu.gMain.pvp.RePlayReplay();
			return true;
		case 272:
			// the battle's speed button (PVPUI draws it by PlaySpeed): 1 or the highest, kept for the next battle
			PVP.PlaySpeed = PVP.PlaySpeed == 1 ? com.landetix.sd3.Game.MaxGameSpeed(40) : 1;
			PVP.LastPlaySpeed = PVP.PlaySpeed;
			return true;

		// ------------------------------------------------ sub popups
		case 30000:
			// a draw's result (41, 42) closed: the coins the draw brought (its reply's event_coin_gamble) shown once in sub popup 30
			if (menu.subpop.SubState == 30)
				com.landetix.sd3.game.GameInfo.event_coin_gamble = 0;
			menu.subpop.SetSub((menu.subpop.SubState == 41 || menu.subpop.SubState == 42) && com.landetix.sd3.game.GameInfo.event_coin_gamble > 0 ? 30 : -1);
			return true;
		case 30010:
			GoShop(0);
			return true;
		case 30011:
			GoShop(1);
			return true;
		case 30012:
			GoShop(3);
			return true;
		case 30013:
			menu.subpop.SetSub(52);
			return true;
		case 30014:
			menu.subpop.SetSub(53);
			return true;
		case 30053:
		case 30054:
			// bought as the shop's item tab buys its first trumpet (4) or PVP trumpet (12) row: its ruby checked, then kind 4 or 29
			ShopTab = 4;
			ShopChoice = id == 30053 ? 4 : 12;
			ShopAction(ShopChoice);
			return true;
		case 30020:
			menu.subpop.SetSub(-1);
			return true;
		case 30030:
			menu.subpop.SetSub(-1);
			if (VER_CONFIG.PLATFORM_LOGIN)
				GameMain.Platform.Logout();
			else
				GameMain.kp.Logout();
			return true;
		case 30040:
			menu.subpop.SetSub(-1);
			MainNetwork.SEND_GameUnregister();
			return true;
		case 30050:
			// the OK of the name box (nickname): its text is fetched, state 2 then sends it
			Menu.gMain.GetNameBox();
			return true;
		case 30060:
			// the OK of the coupon box: the code is fetched and sent by Menu, then the box closes
			Menu.gMain.GetNameBox();
			couponSubmit = true;
			return true;
		case 30061:
			menu.isCuponPopup = false;
			Menu.gMain.setNameBoxVisible(false);
			return true;
		case 55100:
		case 55101:
			// the terms / privacy pages in the browser
			GameMain.MainActivity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
					android.net.Uri.parse(Messages.getString(id == 55100 ? "MenuAdd.114" : "MenuAdd.115"))));
			return true;
		}
		return false;
	}

	private static int KaKaoProcessCount() {
		return com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.mdatcount;
	}

	/**
	 * Sends the stage start of the chosen castle: SEND_StageStart with the current king. Its reply
	 * starts the start effect (Menu.GameStartFrame), and Menu loads the stage when that ends.
	 */
	private void StageStart() {
		int stage = menu.map.MapChoice;
		if (stage < 0)
			return;
		if (GameMain.mydata.TrumpetCount < MenuInfo.GetStage_Use_Trumpet(stage)) {
			menu.subpop.SetSub(4);
			return;
		}
		if (GameMain.mydata.gInven.size() >= GameMain.mydata.MaxInvenCount) {
			menu.SetPopup(27);
			return;
		}
		if (menu.GameStartFrame > 0)
			return;
		MainNetwork.SEND_StageStart(stage, GameMain.mydata.KingType);
	}

	/** The same stage again after a result (the reply restarts it: GameMain.RetryNewGame). */
	private void StageRetry() {
		int st = com.landetix.sd3.Game.NowStage;
		if (GameMain.mydata.TrumpetCount < MenuInfo.GetStage_Use_Trumpet(st)) {
			menu.subpop.SetSub(4);
			return;
		}
		if (GameMain.mydata.gInven.size() >= GameMain.mydata.MaxInvenCount) {
			Menu.InsertToast(Messages.getString("MenuUI.947"), 1);
			return;
		}
		MainNetwork.SEND_StageStartRetry(st, GameMain.mydata.KingType);
	}

	/** PVP search: the finder animation runs until the reply raises pvpSearched or pvpSearchedFail. */
	private void PVPSearch() {
		if (GameMain.pvpSearchReflashTime > GameMain.ServerTime) {
			Menu.InsertToast(String.format(Messages.getString("MenuUI.20"), (GameMain.pvpSearchReflashTime - GameMain.ServerTime) / 1000 + 1), 1);
			return;
		}
		if (GameMain.mydata.PVPTrumpetCount <= 0) {
			menu.subpop.SetSub(5);
			return;
		}
		Menu.PVPFriendStart = false;
		GameMain.pvpSearchFrame = 0;
		GameMain.pvpSearchReflashTime = GameMain.ServerTime + 10500;
		MainNetwork.SEND_PVP_Search(0);
	}

	/** The chosen general goes into the chosen slot of the chosen king (local; sent with each start). */
	private void EquipChosenGeneral() {
		int inv = GInven[0].Choice;
		if (inv < 0)
			return;
		GeneralInven g = GameMain.mydata.gInven.get(inv);
		if (g.isEquip)
			return;
		int slot = generalSlotChoice;
		if (GameMain.mydata.General_Slot[NowKing][slot] < -1) {
			menu.SetPopup(32);
			return;
		}
		int old = GameMain.mydata.General_Slot[NowKing][slot];
		if (old >= 0)
			GameMain.mydata.gInven.get(old).isEquip = false;
		GameMain.mydata.General_Slot[NowKing][slot] = inv;
		g.isEquip = true;
		MainNetwork.INSERT_ACTION(1, NowKing, slot, g.idx, 0);
		MenuString.MakeSlotDetail(NowKing);
		SetGeneralInfo();
		CheckGeneralSlotAble();
	}

	private void ChooseGeneral(int inv) {
		if (GInven[0].Choice != inv)
			SkillDetailInfo[0] = -1;
		GInven[0].Choice = inv;
		GeneralSoloImgSet(GameMain.mydata.gInven.get(inv).Num, 3);
		MenuString.MakeInvenChoiceInfo(NowKing, inv);
	}

	/** A general of the list as upgrade material: pressed again it is put back. */
	private void ChooseMaterial(int inv) {
		if (inv == upgradeTarget || GameMain.mydata.gInven.get(inv).IsEquip())
			return;
		for (int i = 0; i < upgradeMaterial.length; i++)
			if (upgradeMaterial[i] == inv) {
				upgradeMaterial[i] = -1;
				return;
			}
		for (int i = 0; i < upgradeMaterial.length; i++)
			if (upgradeMaterial[i] < 0) {
				upgradeMaterial[i] = inv;
				return;
			}
	}

	/** Gold of an upgrade: each material costs the upgrade price of the target's grade. */
	private int UpgradePrice() {
		if (upgradeTarget < 0 || PRICE.General_Upgrade_Info == null)
			return 0;
		int grade = GameMain.mydata.gInven.get(upgradeTarget).Num / 1000;
		int n = 0;
		for (int i = 0; i < upgradeMaterial.length; i++)
			if (upgradeMaterial[i] >= 0)
				n++;
		return n * PRICE.General_Upgrade_Info[grade][0];
	}

	private void UpgradeGeneral() {
		int price = UpgradePrice();
		if (price <= 0)
			return;
		if (GameMain.mydata.Gold < price) {
			menu.subpop.SetSub(1);
			return;
		}
		MainNetwork.SEND_UpgradeGeneral(upgradeTarget, upgradeMaterial.clone(), 1);
	}

	/**
	 * The upgrade reply: the target gets the exp, a level for each GENERAL_EXP_BY_GRADE of it up to
	 * its cap, and the materials are gone.
	 */
	private void UpgradeGeneralEnd() {
		if (upgradeTarget < 0)
			return;
		GeneralInven g = GameMain.mydata.gInven.get(upgradeTarget);
		int cap = GameMain.GData[g.Num / 1000][g.Num % 1000].MaxLevel + g.superCount;
		g.Exp += GeneralUpgradeGetExp;
		while (g.Exp >= MenuInfo.GENERAL_EXP_BY_GRADE && g.Level < cap) {
			g.Exp -= MenuInfo.GENERAL_EXP_BY_GRADE;
			g.Level++;
		}
		GeneralInven.setGeneralEncode(g);
		GeneralInven.SetStr(g);
		int n = 0;
		for (int i = 0; i < upgradeMaterial.length; i++)
			if (upgradeMaterial[i] >= 0)
				n++;
		long[] used = new long[n];
		n = 0;
		for (int i = 0; i < upgradeMaterial.length; i++) {
			if (upgradeMaterial[i] >= 0)
				used[n++] = GameMain.mydata.gInven.get(upgradeMaterial[i]).idx;
			upgradeMaterial[i] = -1;
		}
		RemoveGenerals(used);
		upgradeTarget = GameMain.mydata.gInven.indexOf(g);
		GInven[0].Choice = upgradeTarget;
		SetGeneralInfo();
		MenuString.MakeSlotDetail(NowKing);
	}

	/** The over power reply: the target takes the new counts, the material is gone, popup 1 shows the stat that rose. */
	private void OverPowerGeneralEnd() {
		GeneralInven g = GameMain.mydata.gInven.get(upgradeTarget);
		g.overPowerCount = OverPowerCount;
		g.overPowerAtt = OverPowerAtt;
		g.overPowerHP = OverPowerHP;
		g.overPowerSkill = OverPowerSkill;
		GeneralInven.setGeneralEncode(g);
		GeneralInven.SetStr(g);
		if (overPowerMaterial >= 0)
			RemoveGenerals(new long[] { GameMain.mydata.gInven.get(overPowerMaterial).idx });
		overPowerMaterial = -1;
		upgradeTarget = GameMain.mydata.gInven.indexOf(g);
		GInven[0].Choice = upgradeTarget;
		SetGeneralInfo();
		MenuString.MakeSlotDetail(NowKing);
		menu.pop.Choice = upgradeTarget;
		menu.SetPopup(1);
	}

	/** Takes the generals of these idx out of the inventory; the slots keep pointing at the same generals. */
	private void RemoveGenerals(long[] idx) {
		java.util.ArrayList<GeneralInven> inv = GameMain.mydata.gInven;
		for (long id : idx) {
			for (int i = 0; i < inv.size(); i++) {
				if (inv.get(i).idx != id)
					continue;
				inv.remove(i);
				for (int[] s : GameMain.mydata.General_Slot)
					ShiftSlots(s, i);
				ShiftSlots(GameMain.mydata.raidSlot, i);
				ShiftSlots(GameMain.mydata.warSlot, i);
				ShiftSlots(GameMain.mydata.historyGeneralSlot, i);
				if (GInven[0].Choice == i)
					GInven[0].Choice = -1;
				else if (GInven[0].Choice > i)
					GInven[0].Choice--;
				break;
			}
		}
	}

	private static void ShiftSlots(int[] slot, int removed) {
		for (int k = 0; k < slot.length; k++)
			if (slot[k] > removed)
				slot[k]--;
	}

	private void SellGenerals() {
		if (GeneralSellCount <= 0)
			return;
		soldGeneralIdx = new long[GeneralSellCount];
		for (int i = 0; i < GeneralSellCount; i++)
			soldGeneralIdx[i] = GeneralSellSlot[i] < 0 ? -1 : GameMain.mydata.gInven.get(GeneralSellSlot[i]).idx;
		if (GeneralSellCount == 1) {
			MainNetwork.SEND_SellGeneral(GameMain.mydata.gInven.get(GeneralSellSlot[0]).idx);
		} else {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < GeneralSellCount; i++) {
				if (GeneralSellSlot[i] < 0)
					continue;
				if (sb.length() > 0)
					sb.append(',');
				sb.append(GameMain.mydata.gInven.get(GeneralSellSlot[i]).idx);
			}
			MainNetwork.SEND_SellGeneralAll(sb.toString());
		}
		for (int i = 0; i < GeneralSellSlot.length; i++)
			GeneralSellSlot[i] = -1;
		GeneralSellCount = 0;
	}

	/** The chosen item goes on (or comes off) the general chosen in the general list. */
	private void EquipChosenItem() {
		int it = itemInven[0].Choice;
		if (it < 0)
			return;
		ItemInven item = GameMain.mydata.items.get(it);
		equipItemIdx = item.idx;
		if (item.isEquip) {
			long gidx = 0;
			for (int i = 0; i < GameMain.mydata.gInven.size(); i++)
				if (GeneralInven.FindItemEquip(GameMain.mydata, item.idx) == i)
					gidx = GameMain.mydata.gInven.get(i).idx;
			equipGeneralIdx = gidx;
			equipOn = false;
			MainNetwork.SEND_ItemEquip(item.idx, gidx, 0);
		} else if (GInven[0].Choice >= 0) {
			equipGeneralIdx = GameMain.mydata.gInven.get(GInven[0].Choice).idx;
			equipOn = true;
			MainNetwork.SEND_ItemEquip(item.idx, equipGeneralIdx, 1);
		}
	}

	/**
	 * The equip reply: the item leaves the general that held it and, when put on, takes the slot of
	 * its kind (group num / 1000 of the three slots), whose old item comes off.
	 */
	private void EquipItemEnd() {
		int it = ItemInven.FindIdx(GameMain.mydata, equipItemIdx);
		if (it < 0)
			return;
		ItemInven item = GameMain.mydata.items.get(it);
		for (int i = 0; i < GameMain.mydata.gInven.size(); i++) {
			long[] eq = GameMain.mydata.gInven.get(i).equipItems;
			for (int s = 0; s < eq.length; s++)
				if (eq[s] == item.idx)
					eq[s] = -1L;
		}
		item.isEquip = false;
		if (equipOn) {
			for (int i = 0; i < GameMain.mydata.gInven.size(); i++) {
				GeneralInven g = GameMain.mydata.gInven.get(i);
				if (g.idx != equipGeneralIdx)
					continue;
				int slot = Math.abs(item.num / 1000) % 3;
				int old = ItemInven.FindIdx(GameMain.mydata, g.equipItems[slot]);
				if (old >= 0)
					GameMain.mydata.items.get(old).isEquip = false;
				g.equipItems[slot] = item.idx;
				item.isEquip = true;
			}
		}
		equipItemIdx = -1;
	}

	// ================================================================ screens

	private static final float LIST_X = 640, LIST_Y = 110, LIST_W = 540, LIST_H = 438, CELL_W = 130, CELL_H = 110;

	private float CellX(int i) {
		return LIST_X + (i % 4) * CELL_W;
	}

	private float CellY(int i, InvenSortData sd) {
		return LIST_Y + (i / 4) * CELL_H - sd.scrollData[0];
	}

	/** Drag scrolling of a list, clamped to its range. */
	private void ListScroll(InvenSortData sd, TouchData t) {
		if (t.act == MotionEvent.ACTION_DOWN || !Utils.InRect(LIST_X, LIST_Y, LIST_W, LIST_H, t.x, t.y))
			return;
		sd.scrollData[0] += t.lasty - t.y;
		if (sd.scrollData[0] > sd.scrollData[1])
			sd.scrollData[0] = sd.scrollData[1];
		if (sd.scrollData[0] < 0)
			sd.scrollData[0] = 0;
	}

	/** Presses on the visible cells of a list; the id of cell i is base + Show[i] (or base + i when byShow is false). */
	private void ListTouch(InvenSortData sd, int base, boolean byShow, TouchData t) {
		if (t.act != MotionEvent.ACTION_DOWN || !Utils.InRect(LIST_X, LIST_Y, LIST_W, LIST_H, t.x, t.y))
			return;
		for (int i = 0; i < sd.Count; i++) {
			float y = CellY(i, sd);
			if (y + CELL_H < LIST_Y || y > LIST_Y + LIST_H)
				continue;
			CheckRect(CellX(i), y, CELL_W - 10, CELL_H - 10, base + (byShow ? sd.Show[i] : i), t);
		}
	}

	private void DrawGeneralList(InvenSortData sd) {
		im.SetClip((int) LIST_X, (int) LIST_Y, (int) LIST_W, (int) LIST_H);
		for (int i = 0; i < sd.Count; i++) {
			float y = CellY(i, sd);
			if (y + CELL_H < LIST_Y || y > LIST_Y + LIST_H)
				continue;
			int inv = sd.Show[i];
			DrawGeneralIconButton(GameMain.mydata.gInven.get(inv), CellX(i), y, 0.75f, 10000 + inv, sd.Choice == inv, true, true, true,
					GameMain.mydata.gInven.get(inv).isSell, false, false);
		}
		im.FreeClip();
	}

	private void DrawItemList(InvenSortData sd) {
		im.SetClip((int) LIST_X, (int) LIST_Y, (int) LIST_W, (int) LIST_H);
		for (int i = 0; i < sd.Count; i++) {
			float y = CellY(i, sd);
			if (y + CELL_H < LIST_Y || y > LIST_Y + LIST_H)
				continue;
			DrawItemIcon(GameMain.mydata.items.get(sd.Show[i]), CellX(i), y, 0.72f, 360000 + i, sd.Choice == sd.Show[i], true, false, true);
		}
		im.FreeClip();
	}

	private void DrawValue(String label, String value, float x, float y) {
		fm.SetFont(2, 18, 255, 247, 195, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(label, x, y, 0, FontManager.POS_LEFT);
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.DrawStr(value, x + 170, y, 0, FontManager.POS_LEFT);
	}

	private void DrawScreenBack() {
		im.DrawImgS(MenuImg, 183, -100, 50, Menu.WIDTH + 200, 583);
	}

	// ---------------------------------------------------------------- king (1, 10)

	private void DrawKingSet() {
		DrawScreenBack();
		DrawTitle(Messages.getString("MenuUI.1"));
		for (int k = 0; k < 4; k++) {
			float x = 40 + k * 145;
			DrawButton(MenuImg, 21 + k, x, 110, 450 + k, k == GameMain.mydata.KingChoice ? 4 : 0);
			if (k == GameMain.mydata.KingChoice)
				FocusMark(btx + btw / 2, bty, 0.6f);
			fm.SetFont(2, 18, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(Messages.getString(Popup.KingName[k]), x + 65, 300, 0, FontManager.POS_CENTER);
			if (k > 0 && GameMain.GeneralBoosterTime[k - 1] > GameMain.ServerTime)
				fm.DrawStr(Utils.GetTime_String(GameMain.GeneralBoosterTime[k - 1] - GameMain.ServerTime), x + 65, 325, 0, FontManager.POS_CENTER);
			// a king as a gift to a friend (popup 35, its gift price by the king)
			if (k > 0)
				DrawTextButton(x, 350, 454 + k, Messages.getString("MenuUI.1980"), true);
		}
		// soldiers of the chosen king: level and the upgrade button (unit upgrade popup 3)
		for (int i = 0; i < 3; i++) {
			float x = 640 + i * 180;
			int lv = GameMain.mydata.Soldier_Level[NowKing][i];
			int fda = GameMain.SData[com.landetix.sd3.game.UnitStat.KIND(i, lv)].FDANum;
			if (SoldierFXG != null && fda >= 0 && fda < SoldierFXG.length && SoldierFXG[fda] != null)
				DrawShadowFXG(SoldierFXG[fda], x + 70, 260, 0, 0.8f, shadowFrame[i][0], false);
			fm.SetFont(2, 18, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(Messages.getString(TalkPlay.SoldierName[i]) + " Lv." + lv, x + 70, 300, 0, FontManager.POS_CENTER);
			DrawTextButton(x, 330, 4200 + i, Messages.getString("MenuUI.2"), lv < GameMain.SOLDIER_MAX_LEVEL);
		}
		DrawValue(Messages.getString("MenuUI.3"), "" + GameMain.mydata.KingPowerUp[NowKing], 640, 450);
		DrawTextButton(900, 430, 230, Messages.getString("MenuUI.4"), true);
		DrawBackButton();
	}

	private void KingSetTouch(TouchData t) {
		if (t.act != MotionEvent.ACTION_DOWN)
			return;
		for (int k = 0; k < 4; k++)
			CheckButton(MenuImg, 21 + k, 40 + k * 145, 110, 450 + k, t);
		for (int k = 1; k < 4; k++)
			CheckTextButton(40 + k * 145, 350, 454 + k, t);
		for (int i = 0; i < 3; i++)
			CheckTextButton(640 + i * 180, 330, 4200 + i, t);
		CheckTextButton(900, 430, 230, t);
		CheckBackButton(t);
	}

	// ---------------------------------------------------------------- generals (2-7, 11, 12)

	private void DrawGeneralSet(int state) {
		if (state == 6) {
			DrawGeneralDogam();
			return;
		}
		DrawScreenBack();
		DrawTitle(Messages.getString(state == 7 ? "MenuUI.5" : "MenuUI.6"));
		if (state == 7) {
			// general shop: four gamble kinds with their price
			for (int i = 0; i < 4; i++) {
				float x = 80 + i * 270;
				int gold = PRICE.General_Shop_Price[i][0], ruby = PRICE.General_Shop_Price[i][1];
				DrawTextButton(x, 300, 210 + i, gold > 0 ? Utils.GetMoneyNumber(gold) : ruby + "", true);
			}
			DrawBackButton();
			return;
		}
		if (state == 3) {
			DrawGeneralUpgrade();
			return;
		}
		if (state == 5 || state == 12) {
			DrawGeneralPower(state);
			return;
		}
		// the three slots of the chosen king
		for (int i = 0; i < 3; i++) {
			float x = 60 + i * 180, y = 110;
			int inv = GameMain.mydata.General_Slot[NowKing][i];
			if (inv >= 0 && inv < GameMain.mydata.gInven.size())
				DrawGeneralIconButton(GameMain.mydata.gInven.get(inv), x, y, 0.9f, 11100 + i, generalSlotChoice == i, true, false, false,
						false, false, false);
			else
				DrawGeneralEmptySlot(x, y, i, 11000 + i);
			if (generalSlotChoice == i)
				FocusMark(x + 60, y, 0.6f);
		}
		// the chosen general
		int c = GInven[0].Choice;
		if (c >= 0 && c < GameMain.mydata.gInven.size()) {
			GeneralInven g = GameMain.mydata.gInven.get(c);
			if (GeneralFXG[NowKing][3] != null)
				DrawShadowFXG(GeneralFXG[NowKing][3], 160, 420, GeneralFxgData[NowKing][3][MenuInfo.UNIT_FRAME_NOW], 1.0f, shadowFrame[7][0], true);
			fm.SetFont(2, 18, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			for (int i = 0; i < MenuString.GENERAL_INVEN_CHOICE_INFO.length; i++)
				fm.DrawStr(MenuString.GENERAL_INVEN_CHOICE_INFO[i], 300, 260 + i * 28, 0, FontManager.POS_LEFT);
			DrawOverPowerInfo(g, 300, 460);
			DrawTextButton(60, 480, 200, Messages.getString("MenuUI.7"), !g.isEquip);
			DrawTextButton(200, 540, 201, Messages.getString("MenuUI.8"), true);
			DrawTextButton(340, 540, 202, Messages.getString("MenuUI.9"), true);
			DrawTextButton(480, 540, 203, Messages.getString("MenuUI.10"), true);
			DrawTextButton(340, 480, 204, Messages.getString("MenuUI.11"), !g.IsEquip());
			DrawTextButton(480, 480, 207, Messages.getString("MenuUI.2"), g.Level < GameMain.GData[g.Num / 1000][g.Num % 1000].MaxLevel + g.superCount);
			DrawTextButton(60, 420, 216, Messages.getString("MenuUI.1910"), g.Num >= 2000);
		}
		DrawGeneralList(GInven[0]);
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.DrawStr(GameMain.mydata.gInven.size() + "/" + GameMain.mydata.MaxInvenCount, 1180, 575, 0, FontManager.POS_RIGHT);
		DrawTextButton(900, 560, 206, Messages.getString("MenuUI.5"), true);
		DrawTextButton(640, 560, 205, Messages.getString("MenuUI.12"), true);
		DrawTextButton(770, 560, 245, Messages.getString("MenuUI.52"), true);
		DrawTextButton(1030, 560, 217, Messages.getString("MenuUI.1911"), true);
		DrawBackButton();
	}

	private void GeneralSetTouch(int state, TouchData t) {
		if (state == 6) {
			GeneralDogamTouch(t);
			return;
		}
		if (state == 7) {
			if (t.act == MotionEvent.ACTION_DOWN) {
				for (int i = 0; i < 4; i++)
					CheckTextButton(80 + i * 270, 300, 210 + i, t);
				CheckBackButton(t);
			}
			return;
		}
		ListScroll(GInven[0], t);
		if (state == 3) {
			if (t.act == MotionEvent.ACTION_DOWN) {
				CheckTextButton(60, 480, 208, t);
				CheckTextButton(200, 480, 209, t);
				CheckBackButton(t);
				ListTouch(GInven[0], 10000, true, t);
			}
			return;
		}
		if (state == 5 || state == 12) {
			if (t.act == MotionEvent.ACTION_DOWN) {
				CheckTextButton(60, 480, state == 5 ? 214 : 215, t);
				CheckTextButton(200, 480, 209, t);
				if (state == 12)
					CheckTextButton(340, 480, 218, t);
				CheckBackButton(t);
				if (state == 5)
					ListTouch(GInven[0], 10000, true, t);
			}
			return;
		}
		if (t.act != MotionEvent.ACTION_DOWN)
			return;
		for (int i = 0; i < 3; i++) {
			int inv = GameMain.mydata.General_Slot[NowKing][i];
			if (inv >= 0 && inv < GameMain.mydata.gInven.size())
				CheckRect(60 + i * 180, 110, 120, 110, 11100 + i, t);
			else
				CheckRect(60 + i * 180, 110, 120, 110, 11000 + i, t);
		}
		if (GInven[0].Choice >= 0) {
			CheckTextButton(60, 480, 200, t);
			CheckTextButton(200, 540, 201, t);
			CheckTextButton(340, 540, 202, t);
			CheckTextButton(480, 540, 203, t);
			CheckTextButton(340, 480, 204, t);
			CheckTextButton(480, 480, 207, t);
			CheckTextButton(60, 420, 216, t);
		}
		CheckTextButton(900, 560, 206, t);
		CheckTextButton(640, 560, 205, t);
		CheckTextButton(770, 560, 245, t);
		CheckTextButton(1030, 560, 217, t);
		CheckBackButton(t);
		ListTouch(GInven[0], 10000, true, t);
	}

	/** Over power (5): the target, a material marked in the list; super power (12): the target and its super count. */
	private void DrawGeneralPower(int state) {
		if (upgradeTarget >= 0 && upgradeTarget < GameMain.mydata.gInven.size()) {
			GeneralInven g = GameMain.mydata.gInven.get(upgradeTarget);
			DrawGeneralIconButton(g, 60, 110, 0.9f, -1, true, true, false, false, false, false, false);
			if (state == 5)
				DrawOverPowerInfo(g, 300, 260);
			else
				DrawSuperPowerInfo(g, 300, 260);
		}
		if (state == 5) {
			DrawGeneralList(GInven[0]);
			for (int i = 0; i < GInven[0].Count; i++)
				if (overPowerMaterial >= 0 && overPowerMaterial == GInven[0].Show[i]) {
					float y = CellY(i, GInven[0]);
					if (y + CELL_H >= LIST_Y && y <= LIST_Y + LIST_H)
						FocusMark(CellX(i) + CELL_W / 2, y + CELL_H / 2, 0.5f);
				}
			DrawTextButton(60, 480, 214, Messages.getString("MenuUI.9"), overPowerMaterial >= 0);
		} else {
			DrawValue(Messages.getString("MenuUI.1912"), GameMain.mydata.SuperStone + " (" + GameMain.mydata.SuperStoneChip + ")", 300, 320);
			DrawTextButton(60, 480, 215, Messages.getString("MenuUI.10"), true);
			DrawTextButton(340, 480, 218, Messages.getString("MenuUI.1913"), true);
		}
		DrawTextButton(200, 480, 209, Messages.getString("MenuUI.6"), true);
		DrawBackButton();
	}

	/** The general upgrade (3): the target, the materials marked in the list, the gold it costs. */
	private void DrawGeneralUpgrade() {
		if (upgradeTarget >= 0 && upgradeTarget < GameMain.mydata.gInven.size()) {
			DrawGeneralIconButton(GameMain.mydata.gInven.get(upgradeTarget), 60, 110, 0.9f, -1, true, true, false, false, false, false, false);
			fm.SetFont(2, 18, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			for (int i = 0; i < MenuString.GENERAL_INVEN_CHOICE_INFO.length; i++)
				fm.DrawStr(MenuString.GENERAL_INVEN_CHOICE_INFO[i], 300, 260 + i * 28, 0, FontManager.POS_LEFT);
		}
		DrawGeneralList(GInven[0]);
		for (int i = 0; i < GInven[0].Count; i++)
			for (int m = 0; m < upgradeMaterial.length; m++)
				if (upgradeMaterial[m] >= 0 && upgradeMaterial[m] == GInven[0].Show[i]) {
					float y = CellY(i, GInven[0]);
					if (y + CELL_H >= LIST_Y && y <= LIST_Y + LIST_H)
						FocusMark(CellX(i) + CELL_W / 2, y + CELL_H / 2, 0.5f);
				}
		int price = UpgradePrice();
		DrawTextButton(60, 480, 208, price > 0 ? Utils.GetMoneyNumber(price) : Messages.getString("MenuUI.2"), price > 0);
		DrawTextButton(200, 480, 209, Messages.getString("MenuUI.6"), true);
		DrawBackButton();
	}

	// ---------------------------------------------------------------- pets (8)

	/** The pets of the chosen king: a row for each tab, its 11 pets with their level (the one in the slot marked), then pet EX. */
	private void DrawPetSet() {
		DrawScreenBack();
		DrawTitle(Messages.getString("MenuUI.13"));
		for (int s = 0; s < 2; s++) {
			float y = 150 + s * 230;
			int slot = GameMain.mydata.PetSlot[NowKing][s];
			for (int n = 0; n < 11; n++) {
				int lv = GameMain.mydata.PetLevel[NowKing][s][n];
				DrawTextButton(40 + n * 95, y, 4400 + s * 11 + n, lv > 0 ? "Lv." + lv : Messages.getString("MenuUI.15"),
						lv > 0 || com.landetix.sd3.game.PetInfo.isCanBuy(NowKing, s, n));
				if (n == slot)
					FocusMark(btx + btw / 2, bty, 0.5f);
			}
			if (slot >= 0) {
				int lv = GameMain.mydata.PetLevel[NowKing][s][slot];
				fm.SetFont(2, 20, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStr(GameMain.PData[s][slot].Name, 40, y + 100, 0, FontManager.POS_LEFT);
				DrawTextButton(1100, y, 250 + s, Messages.getString("MenuUI.14"), lv >= com.landetix.sd3.game.PetInfo.PET_MAX_LEVEL());
				if (PetExMark && lv >= com.landetix.sd3.game.PetInfo.PET_MAX_LEVEL())
					FocusMark(btx + btw, bty, 0.6f);
				DrawValue("EX", GameMain.mydata.petExType[s] + " / " + GameMain.mydata.petExLevel[s], 640, y + 100);
			}
		}
		DrawBackButton();
	}

	private void PetSetTouch(TouchData t) {
		if (t.act != MotionEvent.ACTION_DOWN)
			return;
		for (int s = 0; s < 2; s++) {
			for (int n = 0; n < 11; n++)
				if (GameMain.mydata.PetLevel[NowKing][s][n] > 0 || com.landetix.sd3.game.PetInfo.isCanBuy(NowKing, s, n))
					CheckTextButton(40 + n * 95, 150 + s * 230, 4400 + s * 11 + n, t);
			if (GameMain.mydata.PetSlot[NowKing][s] >= 0)
				CheckTextButton(1100, 150 + s * 230, 250 + s, t);
		}
		CheckBackButton(t);
	}

	// ---------------------------------------------------------------- items (9, 30-33)

	private void DrawItemSet(int state) {
		if (state == 32) {
			DrawItemDogam();
			return;
		}
		if (state == 31 || state == 33) {
			DrawItemSum(state);
			return;
		}
		DrawScreenBack();
		DrawTitle(Messages.getString("MenuUI.16"));
		int c = itemInven[0].Choice;
		if (c >= 0 && c < GameMain.mydata.items.size()) {
			ItemInven it = GameMain.mydata.items.get(c);
			DrawItemIcon(it, 60, 120, 1.0f, -1, false, true, false, true);
			fm.SetFont(2, 18, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			for (int i = 0; i < MenuString.ITEM_INFO[0].length; i++)
				fm.DrawStr(MenuString.ITEM_INFO[0][i], 220, 130 + i * 28, 0, FontManager.POS_LEFT);
			DrawTextButton(60, 420, 240, Messages.getString(it.isEquip ? "MenuUI.17" : "MenuUI.7"), it.isEquip || GInven[0].Choice >= 0);
			DrawTextButton(200, 480, 241, Messages.getString("MenuUI.11"), !it.isEquip);
			DrawTextButton(340, 480, 242, Messages.getString("MenuUI.2"), true);
			DrawTextButton(480, 480, 249, Messages.getString("MenuUI.1037"), true);
		}
		DrawItemList(itemInven[0]);
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.DrawStr(GameMain.mydata.items.size() + "/" + GameMain.mydata.MaxItemInvenCount, 1180, 575, 0, FontManager.POS_RIGHT);
		DrawTextButton(640, 560, 243, Messages.getString("MenuUI.18"), true);
		DrawTextButton(770, 560, 244, Messages.getString("MenuUI.51"), true);
		DrawTextButton(900, 560, 247, Messages.getString("MenuUI.1034"), true);
		DrawTextButton(1030, 560, 248, Messages.getString("MenuUI.1035"), true);
		DrawTextButton(510, 560, 205, Messages.getString("MenuUI.12"), true);
		DrawBackButton();
	}

	/** Combine (31) / remake (33): two items of the list (not equipped) make one new item. */
	private void DrawItemSum(int state) {
		DrawScreenBack();
		DrawTitle(Messages.getString(state == 31 ? "MenuUI.1034" : "MenuUI.1035"));
		for (int k = 0; k < 2; k++) {
			ItemInven it = null;
			for (ItemInven i : GameMain.mydata.items)
				if (i.idx == sumItemIdx[k])
					it = i;
			if (it != null)
				DrawItemIcon(it, 60 + k * 150, 120, 1.0f, 4340 + k, false, true, false, true);
			else
				DrawItemEmptySlot(60 + k * 150, 120, k, 4340 + k);
		}
		if (state == 33)
			DrawValue(Messages.getString("MenuUI.1036"), Utils.GetMoneyNumber(PRICE.Item_ReSum_Price[0]) + " / " + PRICE.Item_ReSum_Price[1], 60, 300);
		DrawTextButton(60, 480, 4342, Messages.getString(state == 31 ? "MenuUI.1034" : "MenuUI.1035"), sumItemIdx[0] >= 0 && sumItemIdx[1] >= 0);
		DrawItemList(itemInven[0]);
		DrawBackButton();
	}

	/** An item of the list pressed on the combine / remake screen: it goes into the first empty place, or out again. */
	private void ChooseSumItem(ItemInven it) {
		if (it.isEquip)
			return;
		for (int k = 0; k < 2; k++)
			if (sumItemIdx[k] == it.idx) {
				sumItemIdx[k] = -1;
				return;
			}
		for (int k = 0; k < 2; k++)
			if (sumItemIdx[k] < 0) {
				sumItemIdx[k] = it.idx;
				return;
			}
	}

	private void ItemSetTouch(int state, TouchData t) {
		if (state == 32) {
			ItemDogamTouch(t);
			return;
		}
		ListScroll(itemInven[0], t);
		if (t.act != MotionEvent.ACTION_DOWN)
			return;
		if (state == 31 || state == 33) {
			for (int k = 0; k < 2; k++)
				CheckRect(60 + k * 150, 120, 130, 130, 4340 + k, t);
			CheckTextButton(60, 480, 4342, t);
			CheckBackButton(t);
			ListTouch(itemInven[0], 360000, false, t);
			return;
		}
		if (itemInven[0].Choice >= 0) {
			CheckTextButton(60, 420, 240, t);
			CheckTextButton(200, 480, 241, t);
			CheckTextButton(340, 480, 242, t);
			CheckTextButton(480, 480, 249, t);
		}
		CheckTextButton(640, 560, 243, t);
		CheckTextButton(770, 560, 244, t);
		CheckTextButton(900, 560, 247, t);
		CheckTextButton(1030, 560, 248, t);
		CheckTextButton(510, 560, 205, t);
		CheckBackButton(t);
		ListTouch(itemInven[0], 360000, false, t);
	}

	/** The item book (32): each item of the master DB, owned or not; an owned one whose reward is not taken claims it. */
	private void DrawItemDogam() {
		DrawScreenBack();
		DrawTitle(Messages.getString("MenuUI.51") + " " + ItemDogamCount + "/" + GameMain.itemInfo.length);
		for (int i = 0; i < GameMain.itemInfo.length && i < 40; i++) {
			ItemInfo info = GameMain.itemInfo[i];
			DrawTextButton(60 + (i % 8) * 140, 110 + (i / 8) * 80, 4900 + i, info.Name, info.isGeted);
			if (info.isGeted && !info.reward)
				FocusMark(60 + (i % 8) * 140 + 32, 110 + (i / 8) * 80, 0.4f);
		}
		DrawTextButton(640, 560, 246, Messages.getString("MenuUI.16"), true);
		DrawBackButton();
	}

	private void ItemDogamTouch(TouchData t) {
		if (t.act != MotionEvent.ACTION_DOWN)
			return;
		for (int i = 0; i < GameMain.itemInfo.length && i < 40; i++)
			CheckTextButton(60 + (i % 8) * 140, 110 + (i / 8) * 80, 4900 + i, t);
		CheckTextButton(640, 560, 246, t);
		CheckBackButton(t);
	}

	/** The general book (6): each general of the shop with its four collected marks; a full row whose reward is not taken claims it. */
	private void DrawGeneralDogam() {
		DrawScreenBack();
		DrawTitle(MenuString.DOGAM_CLEAR_TEXT != null ? MenuString.DOGAM_CLEAR_TEXT : Messages.getString("MenuUI.52"));
		for (int i = 0; i < GameMain.GDogam.length && i < 40; i++) {
			com.landetix.sd3.GeneralDogam g = GameMain.GDogam[i];
			boolean full = g.geted[0] > 0 && g.geted[1] > 0 && g.geted[2] > 0 && g.geted[3] > 0;
			int got = (g.geted[0] > 0 ? 1 : 0) + (g.geted[1] > 0 ? 1 : 0) + (g.geted[2] > 0 ? 1 : 0) + (g.geted[3] > 0 ? 1 : 0);
			DrawTextButton(60 + (i % 8) * 140, 110 + (i / 8) * 80, 5200 + i, GameMain.GData[0][i].Name + " " + got + "/4", got > 0);
			if (full && g.rewardCheck == 0)
				FocusMark(60 + (i % 8) * 140 + 32, 110 + (i / 8) * 80, 0.4f);
		}
		DrawTextButton(640, 560, 209, Messages.getString("MenuUI.6"), true);
		// the book's help (popup 139)
		DrawButton(GameMain.CommonImg, 60, 560, 560, 219, 0);
		DrawBackButton();
	}

	private void GeneralDogamTouch(TouchData t) {
		if (t.act != MotionEvent.ACTION_DOWN)
			return;
		for (int i = 0; i < GameMain.GDogam.length && i < 40; i++)
			CheckTextButton(60 + (i % 8) * 140, 110 + (i / 8) * 80, 5200 + i, t);
		CheckTextButton(640, 560, 209, t);
		CheckButton(GameMain.CommonImg, 60, 560, 560, 219, t);
		CheckBackButton(t);
	}

	// ---------------------------------------------------------------- shop (15)

	private int ShopCount(int tab) {
		switch (tab) {
		case 0: return PRICE.Shop_Gold_PID.length;
		case 1: return PRICE.Shop_PID.length;
		case 2: return PRICE.Shop_Gift_PID.length;
		case 3: return PRICE.Shop_Candy_Price == null ? 0 : PRICE.Shop_Candy_Price.length;
		default: return PRICE.Shop_Item_Price == null ? 0 : Math.min(PRICE.Shop_Item_Price.length, 24);
		}
	}

	private String ShopPrice(int tab, int i) {
		switch (tab) {
		case 0:
			// what each pack gives
			return PRICE.Shop_Gold_Price == null || i >= PRICE.Shop_Gold_Price.length ? "" : Utils.GetMoneyNumber(PRICE.Shop_Gold_Price[i][0]);
		case 1:
		case 2:
			return PRICE.Shop_Ruby_Price == null || i >= PRICE.Shop_Ruby_Price.length ? "" : Utils.GetMoneyNumber(PRICE.Shop_Ruby_Price[i][0]);
		case 3:
			return PRICE.Shop_Candy_Price[i][0] + " / " + PRICE.Shop_Candy_Price[i][1];
		default:
			return "" + PRICE.Shop_Item_Price[i];
		}
	}

	private void DrawShop() {
		DrawScreenBack();
		for (int i = 0; i < 5; i++) {
			DrawButton(MenuImg, 150 + i * 2 + (ShopTab == i ? 1 : 0), 20 + i * 160, 60, 150 + i, 4);
			if (i >= 3)
				DrawTabLabel(Messages.getString(i == 3 ? "NET.26" : "MenuUI.16"));
		}
		int n = ShopCount(ShopTab);
		for (int i = 0; i < n; i++) {
			float x = 60 + (i % 6) * 185, y = 150 + (i / 6) * 100;
			if (ShopTab == 4)
				im.DrawImgSSizeNotCenter(ShopItemIcon, i, x + 10, y - 30, 0.5f);
			DrawTextButton(x, y + 20, 160 + i, ShopPrice(ShopTab, i), true);
			if (ShopTab == 4 && ShopChoice == i)
				FocusMark(btx + btw / 2, bty, 0.5f);
		}
		if (BuyCandyMode > 0)
			im.DrawImgSSizeCenter(ShopItemIcon, 0, Menu.WIDTH / 2, 360, 1.0f + ShopCandyFrame / 177.0f);
		// the daily random box (popup 96), and the 1000-day shop (popup 97) while the master DB's shop event runs
		DrawTextButton(860, 60, 1432, Messages.getString("MenuUI.1983"), true);
		if (Store1000Open())
			DrawTextButton(1040, 60, 1433, Messages.getString("MenuUI.1984"), true);
		DrawBackButton();
	}

	private void ShopTouch(TouchData t) {
		if (t.act != MotionEvent.ACTION_DOWN)
			return;
		for (int i = 0; i < 5; i++)
			CheckButton(MenuImg, 150 + i * 2, 20 + i * 160, 60, 150 + i, t);
		int n = ShopCount(ShopTab);
		for (int i = 0; i < n; i++)
			CheckTextButton(60 + (i % 6) * 185, 150 + (i / 6) * 100 + 20, 160 + i, t);
		CheckTextButton(860, 60, 1432, t);
		if (Store1000Open())
			CheckTextButton(1040, 60, 1433, t);
		CheckBackButton(t);
	}

	private static boolean Store1000Open() {
		return GameMain.STORE_1000_START_TIME <= GameMain.ServerTime && GameMain.ServerTime < GameMain.STORE_1000_END_TIME;
	}

	// ---------------------------------------------------------------- PVP (20, 21, 22)

	private void DrawPVPSet() {
		MenuString.CheckMyRankPointString();
		DrawScreenBack();
		if (pvpSlotEdit && menu.MenuState == MenuInfo.MS_PVP_SET) {
			DrawPVPSlot();
			return;
		}
		DrawTitle(Messages.getString("MenuUI.19"));
		im.DrawImgS(PVPTierImg, GameMain.mydata.pvp_tier, 60, 110);
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		for (int i = 0; i < MenuString.PVP_MYINFO.length; i++)
			fm.DrawStr(MenuString.PVP_MYINFO[i], 200, 130 + i * 28, 0, FontManager.POS_LEFT);
		DrawValue(Messages.getString("MenuUI.21"), GameMain.mydata.PVPTrumpetCount + "", 200, 200);
		DrawValue(Messages.getString("MenuUI.22"), GameMain.mydata.pvp_record[0] + " / " + GameMain.mydata.pvp_record[1], 200, 230);
		for (int i = 0; i < 3; i++) {
			fm.SetFont(2, 18, 255, 255, 255, 255);
			fm.DrawStr(MenuString.PVP_SLOT_NAME[i] + " " + MenuString.PVP_SLOT_LEVEL[i], 60, 300 + i * 40, 0, FontManager.POS_LEFT);
		}
		// rankings: every player, the player and his friends, his guild
		for (int i = 0; i < 3; i++) {
			DrawButton(MenuImg, 160 + (pvpRankTab == i ? 1 : 0), 640 + i * 180, 60, 4100 + i, 4);
			DrawTabLabel(Messages.getString(i == 0 ? "Popup.548" : i == 1 ? "MenuUI.1976" : "MenuUI.27"));
		}
		fm.SetFont(2, 18, 255, 255, 255, 255);
		for (int i = 0; i < pvpRankerCount && i < 7; i++)
			fm.DrawStr(pvpRanker[i].rank + ". " + pvpRanker[i].nickName + "  " + Utils.GetMoneyNumber(pvpRanker[i].rankPoint), 660,
					130 + i * 34, 0, FontManager.POS_LEFT);
		// the latest battles, newest first: the row shows the opponent's army, its button the replay
		for (int i = 0; i < PVP.replayCount && i < 3; i++) {
			com.landetix.sd3.pvp.ReplayData r = PVP.replay[PVP.replayShowNum[i]];
			fm.SetFont(2, 18, 255, 255, 255, 255);
			fm.DrawStr(Messages.getString(r.isWin == 0 ? "MenuUI.1030" : "MenuUI.1031") + " " + r.__enemyName + "  " + r.__rankPointString, 660,
					410 + i * 70, 0, FontManager.POS_LEFT);
			DrawTextButton(1080, 390 + i * 70, 4310 + i, Messages.getString("MenuUI.1032"), true);
		}
		DrawTextButton(60, 480, 300, Messages.getString("MenuUI.23"), GameMain.pvpSearchFrame < 0);
		DrawTextButton(330, 480, 304, Messages.getString("MenuUI.24"), true);
		// beside the guild ranking: the guild league's rewards (popup 204) and its help (205)
		DrawTextButton(330, 560, 308, Messages.getString("Popup.550"), true);
		DrawButton(GameMain.CommonImg, 60, 450, 480, 309, 0);
		DrawTextButton(330, 400, 306, Messages.getString("MenuUI.1033"), true);
		// the PVP event (popup 120), while the master DB has it on
		if (com.landetix.sd3.game.GameInfo.Config_event_pvp == 1)
			DrawTextButton(60, 400, 307, Messages.getString("MenuUI.1993"), true);
		DrawButton(GameMain.CommonImg, 60, 560, 110, 303, 0);
		DrawBackButton();
	}

	/** The PVP army: two generals in each of the three slots (4320 + slot * 2 + place), each slot's upgrade (4330 + slot), and the general list. */
	private void DrawPVPSlot() {
		DrawTitle(Messages.getString("MenuUI.1033"));
		for (int i = 0; i < 3; i++) {
			float y = 110 + i * 120;
			for (int k = 0; k < 2; k++) {
				int inv = GameMain.mydata.pvp_slotNum[i][k];
				if (inv >= 0 && inv < GameMain.mydata.gInven.size())
					DrawGeneralIconButton(GameMain.mydata.gInven.get(inv), 60 + k * 130, y, 0.75f, 4320 + i * 2 + k, false, true, false, false, false, false, false);
				else
					DrawGeneralEmptySlot(60 + k * 130, y, i, 4320 + i * 2 + k);
			}
			fm.SetFont(2, 18, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(MenuString.PVP_SLOT_NAME[i] + " " + MenuString.PVP_SLOT_LEVEL[i], 330, y + 15, 0, FontManager.POS_LEFT);
			DrawTextButton(330, y + 30, 4330 + i, MenuString.PVP_SLOT_UPGRADE_PRICE[i], GameMain.mydata.pvp_slotLevel[i] < PVP.PVP_SLOT_MAX_LEVEL);
		}
		DrawGeneralList(GInven[0]);
		DrawTextButton(60, 480, 306, Messages.getString("MenuUI.19"), true);
		DrawBackButton();
	}

	private void PVPSetTouch(TouchData t) {
		if (pvpSlotEdit) {
			ListScroll(GInven[0], t);
			if (t.act != MotionEvent.ACTION_DOWN)
				return;
			for (int i = 0; i < 6; i++)
				CheckRect(60 + (i % 2) * 130, 110 + (i / 2) * 120, 120, 100, 4320 + i, t);
			for (int i = 0; i < 3; i++)
				CheckTextButton(330, 140 + i * 120, 4330 + i, t);
			ListTouch(GInven[0], 10000, true, t);
			CheckTextButton(60, 480, 306, t);
			CheckBackButton(t);
			return;
		}
		if (t.act != MotionEvent.ACTION_DOWN)
			return;
		for (int i = 0; i < 3; i++)
			CheckButton(MenuImg, 160, 640 + i * 180, 60, 4100 + i, t);
		CheckTextButton(60, 480, 300, t);
		CheckTextButton(330, 480, 304, t);
		CheckTextButton(330, 560, 308, t);
		CheckButton(GameMain.CommonImg, 60, 450, 480, 309, t);
		CheckTextButton(330, 400, 306, t);
		if (com.landetix.sd3.game.GameInfo.Config_event_pvp == 1)
			CheckTextButton(60, 400, 307, t);
		CheckButton(GameMain.CommonImg, 60, 560, 110, 303, t);
		for (int i = 0; i < pvpRankerCount && i < 7; i++)
			CheckRect(640, 112 + i * 34, 540, 34, 4120 + i, t);
		for (int i = 0; i < PVP.replayCount && i < 3; i++) {
			CheckRect(640, 390 + i * 70, 420, 64, 4300 + i, t);
			CheckTextButton(1080, 390 + i * 70, 4310 + i, t);
		}
		CheckBackButton(t);
	}

	/** The found opponent (state 21): his generals and what a win / loss gives, with start and search again. */
	public void DrawPVPSearch() {
		if (menu.MenuState != MenuInfo.MS_PVP_SEARCH)
			return;
		im.SetColor(0, 0, 0, 0.6f);
		im.FillRect(0, 50, Menu.WIDTH, 583);
		fm.SetFont(1, 26, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(PVP.army[1].Name, Menu.WIDTH / 2, 90, -2, FontManager.POS_CENTER);
		fm.SetFont(2, 18, 255, 255, 255, 255);
		for (int i = 0; i < 6; i++)
			fm.DrawStr(MenuString.PVP_ENEMY_GENERAL_NAME[i], 150 + (i % 3) * 300, 150 + (i / 3) * 60, 0, FontManager.POS_LEFT);
		for (int i = 0; i < 6; i++)
			fm.DrawStr(MenuString.PVP_SEARCH_STRING[i], 150 + (i / 3) * 450, 300 + (i % 3) * 34, 0, FontManager.POS_LEFT);
		DrawTextButton(300, 480, 301, Messages.getString("MenuUI.26"), true);
		DrawTextButton(650, 480, 300, Messages.getString("MenuUI.23"), GameMain.pvpSearchFrame < 0);
		DrawButton(MenuImg, 78, 7, 559, 302, 0);
	}

	public void PVPSearchTouch(TouchData t) {
		if (t.act != MotionEvent.ACTION_DOWN)
			return;
		if (menu.backbut_press) {
			menu.ChangeMenuState(20);
			return;
		}
		UpUIButtonCheck(t);
		CheckTextButton(300, 480, 301, t);
		CheckTextButton(650, 480, 300, t);
		CheckButton(MenuImg, 78, 7, 559, 302, t);
	}

	/** Another player's army (state 22). */
	public void DrawPVPUserInfo() {
		if (menu.MenuState != MenuInfo.MS_PVP_USERINFO)
			return;
		im.SetColor(0, 0, 0, 0.6f);
		im.FillRect(0, 50, Menu.WIDTH, 583);
		im.DrawImgS(PVPTierImg, pvpShow_tier, 100, 80);
		fm.SetFont(1, 26, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(pvpShow_nickName, 250, 100, -2, FontManager.POS_LEFT);
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.DrawStr(pvpShow_rankPoint, 250, 140, 0, FontManager.POS_LEFT);
		for (int i = 0; i < 6; i++)
			fm.DrawStr(MenuString.PVP_ENEMY_GENERAL_NAME[i], 150 + (i % 3) * 300, 220 + (i / 3) * 60, 0, FontManager.POS_LEFT);
		for (int i = 0; i < 3; i++)
			fm.DrawStr(MenuString.PVP_ENEMY_SOLDIER_LEVEL[i], 150 + i * 300, 380, 0, FontManager.POS_LEFT);
		DrawButton(MenuImg, 78, 7, 559, 305, 0);
	}

	public void PVPUserInfoTouch(TouchData t) {
		if (t.act != MotionEvent.ACTION_DOWN)
			return;
		if (menu.backbut_press) {
			menu.ChangeMenuState(20);
			return;
		}
		UpUIButtonCheck(t);
		CheckButton(MenuImg, 78, 7, 559, 305, t);
	}

	// ---------------------------------------------------------------- guild (25)

	/** The names of guild tabs 100-105: members, raid, war, skills, guild search (tab 104 shows the find box), message. */
	private static final String[] GUILD_TAB_NAME = { "Popup.423", "MenuUI.31", "MenuUI.1975", "MenuUI.1964", "MenuUI.28", "MenuUI.57" };

	private void DrawGuild() {
		DrawScreenBack();
		DrawTitle(Messages.getString("MenuUI.27"));
		if (GameMain.myGuild.guildIdx <= 0 && guildTab == 1) {
			// making a guild: the name goes in the guild box (427, 150), the price is gold
			DrawValue(Messages.getString("MenuUI.55"), "", 60, 170);
			DrawValue(Messages.getString("MenuUI.56"), Utils.GetMoneyNumber(PRICE.GUILD_MAKE_PRICE), 60, 230);
			DrawTextButton(950, 200, 2511, Messages.getString("MenuUI.29"), true);
			DrawBackButton();
			return;
		}
		if (GameMain.myGuild.guildIdx <= 0) {
			// no guild: the list to join, search and make
			fm.SetFont(2, 18, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			for (int i = 0; i < gListCount && i < 8; i++) {
				float y = 110 + i * 56;
				im.DrawImgS(GuildMarkImg, gList[i].markNum, 60, y, 46, 53);
				fm.DrawStr(gList[i].guildName + "  Lv." + (gList[i].guildLevel + 1) + "  " + gList[i].memberCount + "/" + gList[i].memberMaxCount,
						120, y + 26, 0, FontManager.POS_LEFT);
				DrawButton(GuildMenuImg, 45, 800, y, 2600 + i, 0);
			}
			DrawTextButton(950, 120, 2510, Messages.getString("MenuUI.28"), true);
			DrawTextButton(950, 200, 2511, Messages.getString("MenuUI.29"), true);
			DrawBackButton();
			return;
		}
		for (int i = 0; i < 6; i++) {
			DrawButton(GuildMenuImg, 0 + (guildTab == 100 + i ? 1 : 0), 40 + i * 150, 60, 2550 + i, 4);
			DrawTabLabel(Messages.getString(GUILD_TAB_NAME[i]));
		}
		GuildData gd = GameMain.myGuild;
		im.DrawImgS(GuildMarkImg, gd.markNum, 60, 130, 46, 53);
		// the level counts from 0 (the master DB's first row), shown from 1 as the guild popups show it
		DrawValue(gd.guildName, "Lv." + (gd.guildLevel + 1) + "  " + gd.memberCount + "/" + gd.memberMaxCount, 120, 150);
		switch (guildTab) {
		case 101:
			if (guildSetView == 1) {
				DrawGuildSlotSet();
				break;
			}
			// raid
			DrawValue(Messages.getString("MenuUI.30"), gd.raid_state == 1 ? Utils.GetTime_String(gd.raid_time - GameMain.ServerTime) : "-", 60, 230);
			im.DrawImgSSizeNotCenter(GuildRaidMob, gd.raid_bossType, 640, 150, 0.8f);
			DrawTextButton(60, 480, 2520, Messages.getString("MenuUI.31"), true);
			DrawTextButton(330, 480, 2521, Messages.getString("MenuUI.1969"), true);
			// the open raid's damage and expected reward (popup 82), the last raid's result (84)
			DrawTextButton(600, 480, 2522, Messages.getString("MenuUI.1991"), gd.raid_state == 1);
			DrawTextButton(870, 480, 2523, Messages.getString("MenuUI.1992"), Menu.lastRaid.raid_bossType >= 0);
			break;
		case 102:
			if (guildSetView == 2) {
				DrawGuildSlotSet();
				break;
			}
			// war
			DrawValue(Messages.getString("MenuUI.32"), myMatch.myTotalDamage + "", 60, 230);
			DrawValue(Messages.getString("MenuUI.33"), myMatch.myNowAttackCount + "/" + myMatch.myAttackCount, 60, 260);
			for (int i = 0; i < WarGroup.MAX_MEMBER; i++)
				if (wGroup.guildName[i] != null)
					fm.DrawStr(wGroup.guildName[i] + "  " + wGroup.winCount[i], 640, 150 + i * 32, 0, FontManager.POS_LEFT);
			DrawTextButton(60, 480, 2530, Messages.getString("MenuUI.34"), true);
			DrawTextButton(330, 480, 2531, Messages.getString("MenuUI.35"), myMatch.roundOfCount > 0);
			DrawButton(GameMain.CommonImg, 60, 560, 110, 2532, 0);
			DrawTextButton(600, 480, 2533, Messages.getString("MenuUI.1969"), true);
			break;
		case 103:
			DrawGuildSkillTab();
			break;
		case 105:
			// the guild message: the master writes it in the guild message box and sends it
			DrawValue(Messages.getString("MenuUI.57"), gd.guildMessage == null ? "" : gd.guildMessage, 60, 230);
			DrawTextButton(950, 480, 2513, Messages.getString("MenuUI.58"), gd.guildMaster == GameMain.mydata.userIdx);
			break;
		default:
			// members
			fm.SetFont(2, 18, 255, 255, 255, 255);
			for (int i = 0; i < gd.member.length && i < 12; i++) {
				int n = gd.showNum[i];
				if (n < 0 || n >= gd.member.length || gd.member[n] == null || gd.member[n].userIdx <= 0)
					continue;
				fm.DrawStr(gd.member[n].nickName + "  Lv." + gd.member[n].myLevel, 640 + (i / 6) * 270, 150 + (i % 6) * 40, 0, FontManager.POS_LEFT);
				if (n == guildMemberChoice)
					FocusMark(625 + (i / 6) * 270, 150 + (i % 6) * 40, 0.3f);
			}
			DrawTextButton(60, 480, 2512, Messages.getString("MenuUI.36"), true);
			DrawTextButton(600, 480, 2517, Messages.getString("MenuUI.1973"), true);
			// the guild level's buffs (popup 58) and the member grades (59)
			DrawTextButton(870, 400, 2518, Messages.getString("Popup.427"), true);
			DrawTextButton(870, 480, 2519, Messages.getString("MenuUI.1990"), true);
			if (gd.guildMaster == GameMain.mydata.userIdx) {
				// the master's choices on the chosen member: kick (popup 56), pass the master (60), raid master (61)
				boolean other = guildMemberChoice >= 0 && gd.member[guildMemberChoice].userIdx != GameMain.mydata.userIdx;
				DrawTextButton(60, 400, 2514, Messages.getString("MenuUI.1960"), other);
				DrawTextButton(330, 400, 2515, Messages.getString("MenuUI.1961"), other);
				DrawTextButton(330, 480, 2516, Messages.getString("MenuUI.1962"), guildMemberChoice >= 0);
			}
			break;
		}
		DrawBackButton();
	}

	private void GuildTouch(TouchData t) {
		if (guildSetView > 0)
			ListScroll(GInven[0], t);
		if (t.act != MotionEvent.ACTION_DOWN)
			return;
		CheckBackButton(t);
		if (GameMain.myGuild.guildIdx <= 0 && guildTab == 1) {
			CheckTextButton(950, 200, 2511, t);
			return;
		}
		if (GameMain.myGuild.guildIdx <= 0) {
			for (int i = 0; i < gListCount && i < 8; i++)
				CheckButton(GuildMenuImg, 45, 800, 110 + i * 56, 2600 + i, t);
			CheckTextButton(950, 120, 2510, t);
			CheckTextButton(950, 200, 2511, t);
			return;
		}
		for (int i = 0; i < 6; i++)
			CheckButton(GuildMenuImg, 0, 40 + i * 150, 60, 2550 + i, t);
		if (guildSetView > 0 && guildTab == 100 + guildSetView) {
			GuildSlotSetTouch(t);
			return;
		}
		switch (guildTab) {
		case 101:
			CheckTextButton(60, 480, 2520, t);
			CheckTextButton(330, 480, 2521, t);
			if (GameMain.myGuild.raid_state == 1)
				CheckTextButton(600, 480, 2522, t);
			if (Menu.lastRaid.raid_bossType >= 0)
				CheckTextButton(870, 480, 2523, t);
			break;
		case 102:
			CheckTextButton(60, 480, 2530, t);
			if (myMatch.roundOfCount > 0)
				CheckTextButton(330, 480, 2531, t);
			CheckButton(GameMain.CommonImg, 60, 560, 110, 2532, t);
			CheckTextButton(600, 480, 2533, t);
			break;
		case 103:
			if (GuildSkill.countryNum < 0) {
				for (int c = 0; c < GuildSkill.MAX_COUNTRY; c++)
					CheckTextButton(60 + c * 270, 230, 2590 + c, t);
				break;
			}
			for (int s = 0; s < GuildSkill.MAX_SKILL_SLOT; s++)
				if (GuildSkill.mySkillSlot[s][0] >= 0)
					CheckRect(630, 130 + s * 40, 500, 36, 2580 + s, t);
			if (guildSkillSlotChoice >= 0) {
				CheckTextButton(60, 400, 2574, t);
				CheckTextButton(330, 400, 2575, t);
			}
			CheckTextButton(60, 480, 2576, t);
			CheckTextButton(330, 480, 2577, t);
			CheckTextButton(600, 480, 2578, t);
			CheckTextButton(870, 480, 2579, t);
			break;
		case 105:
			if (GameMain.myGuild.guildMaster == GameMain.mydata.userIdx)
				CheckTextButton(950, 480, 2513, t);
			break;
		default:
			CheckTextButton(60, 480, 2512, t);
			CheckTextButton(600, 480, 2517, t);
			CheckTextButton(870, 400, 2518, t);
			CheckTextButton(870, 480, 2519, t);
			for (int i = 0; i < GameMain.myGuild.member.length && i < 12; i++)
				CheckRect(630 + (i / 6) * 270, 130 + (i % 6) * 40, 260, 36, 2560 + i, t);
			if (GameMain.myGuild.guildMaster == GameMain.mydata.userIdx && guildMemberChoice >= 0) {
				if (GameMain.myGuild.member[guildMemberChoice].userIdx != GameMain.mydata.userIdx) {
					CheckTextButton(60, 400, 2514, t);
					CheckTextButton(330, 400, 2515, t);
				}
				CheckTextButton(330, 480, 2516, t);
			}
			break;
		}
	}

	/** The generals of the raid (1: tab 101, 9 slots in 3 rows with a level each) or the war (2: tab 102, 12 slots) shown for setting; 0 the tab itself. */
	private static int guildSetView = 0;

	private static int[] GuildSetSlots() {
		return guildSetView == 1 ? GameMain.mydata.raidSlot : GameMain.mydata.warSlot;
	}

	private void DrawGuildSlotSet() {
		int[] slots = GuildSetSlots();
		for (int s = 0; s < slots.length; s++) {
			float x = 60 + (s % 3) * 120, y = 190 + (s / 3) * 95;
			if (slots[s] >= 0 && slots[s] < GameMain.mydata.gInven.size())
				DrawGeneralIconButton(GameMain.mydata.gInven.get(slots[s]), x, y, 0.7f, 2700 + s, false, true, false, false, false, false, false);
			else
				DrawGeneralEmptySlot(x, y, s % 3, 2700 + s);
		}
		if (guildSetView == 1)
			for (int g = 0; g < GameMain.mydata.raidSlotLevel.length; g++) {
				DrawValue("Lv." + (GameMain.mydata.raidSlotLevel[g] + 1), "", 420, 230 + g * 95);
				DrawTextButton(500, 190 + g * 95, 2720 + g, Messages.getString("MenuUI.1970"), GameMain.mydata.raidSlotLevel[g] < com.landetix.sd3.raid.RaidData.RAID_SLOT_MAX_LEVEL);
			}
		DrawGeneralList(GInven[0]);
		DrawTextButton(330, 560, 2730, Messages.getString("MenuUI.1971"), true);
	}

	private void GuildSlotSetTouch(TouchData t) {
		for (int s = 0; s < GuildSetSlots().length; s++)
			CheckRect(60 + (s % 3) * 120, 190 + (s / 3) * 95, 100, 85, 2700 + s, t);
		if (guildSetView == 1)
			for (int g = 0; g < GameMain.mydata.raidSlotLevel.length; g++)
				if (GameMain.mydata.raidSlotLevel[g] < com.landetix.sd3.raid.RaidData.RAID_SLOT_MAX_LEVEL)
					CheckTextButton(500, 190 + g * 95, 2720 + g, t);
		ListTouch(GInven[0], 10000, true, t);
		CheckTextButton(330, 560, 2730, t);
	}

	/** A raid or war slot pressed: the general in it comes out, then the chosen general goes in; the replies set raidSlot / warSlot. */
	private void GuildSlotSet(int s) {
		int[] slots = GuildSetSlots();
		int inv = GInven[0].Choice;
		boolean in = inv >= 0 && inv < GameMain.mydata.gInven.size()
				&& !(guildSetView == 1 ? GameMain.mydata.gInven.get(inv).isRaidEquip : GameMain.mydata.gInven.get(inv).isWarEquip);
		if (slots[s] >= 0 && (in || inv < 0)) {
			if (guildSetView == 1)
				MainNetwork.SEND_GuildRaidGeneralSet(s, -1, -1);
			else
				MainNetwork.SEND_GuildWar_GeneralSet(s, -1, -1);
		}
		if (in) {
			if (guildSetView == 1)
				MainNetwork.SEND_GuildRaidGeneralSet(s, inv, GameMain.mydata.gInven.get(inv).idx);
			else
				MainNetwork.SEND_GuildWar_GeneralSet(s, inv, GameMain.mydata.gInven.get(inv).idx);
			GInven[0].Choice = -1;
		}
	}

	/** The guild skill slot chosen in tab 103 (-1 none). */
	private static int guildSkillSlotChoice = -1;

	/** Tab 103: the player's country (chosen once, popup 118 to change it), the skill slots, the skills (popup 115) and the castle (dep) skills. */
	private void DrawGuildSkillTab() {
		if (GuildSkill.countryNum < 0) {
			DrawValue(Messages.getString("MenuUI.1963"), "-", 60, 190);
			for (int c = 0; c < GuildSkill.MAX_COUNTRY; c++) {
				im.DrawImgS(GuildMenuImg, 190 + c, 100 + c * 270, 260, 91, 116);
				DrawTextButton(60 + c * 270, 230, 2590 + c, Messages.getString(GuildSkill.countryName[c]), true);
			}
			return;
		}
		DrawValue(Messages.getString("MenuUI.1963"), Messages.getString(GuildSkill.countryName[GuildSkill.countryNum]), 60, 230);
		for (int i = 0; i < 2; i++)
			DrawValue(Messages.getString(GuildSkill.DepSkillName[i == 0 ? 0 : GuildSkill.countryNum + 1]), "Lv." + GuildSkill.myDepSkillLevel[i], 60,
					290 + i * 30);
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		for (int s = 0; s < GuildSkill.MAX_SKILL_SLOT; s++) {
			if (GuildSkill.mySkillSlot[s][0] < 0)
				continue;
			String time = GuildSkill.mySkillTime[s] > GameMain.ServerTime ? Utils.GetTime_String(GuildSkill.mySkillTime[s] - GameMain.ServerTime)
					: Messages.getString("MenuUI.115");
			fm.DrawStr(Messages.getString(GuildSkill.SkillName[GuildSkill.countryNum * GuildSkill.COUNTRY_SKILL_COUNT + GuildSkill.mySkillSlot[s][0]])
					+ "  Lv." + (GuildSkill.mySkillSlot[s][1] + 1) + "  " + time, 640, 150 + s * 40, 0, FontManager.POS_LEFT);
			if (s == guildSkillSlotChoice)
				FocusMark(625, 150 + s * 40, 0.3f);
		}
		if (guildSkillSlotChoice >= 0) {
			DrawTextButton(60, 400, 2574, Messages.getString("MenuUI.1966"), true);
			DrawTextButton(330, 400, 2575, Messages.getString("MenuUI.1967"), true);
		}
		DrawTextButton(60, 480, 2576, Messages.getString("MenuUI.1964"), true);
		DrawTextButton(330, 480, 2577, Messages.getString("MenuUI.1965"), true);
		for (int i = 0; i < 2; i++)
			DrawTextButton(600 + i * 270, 480, 2578 + i, String.format(Messages.getString("MenuUI.1968"),
					Messages.getString(GuildSkill.DepSkillName[i == 0 ? 0 : GuildSkill.countryNum + 1])), true);
	}

	// ---------------------------------------------------------------- thief league (40)

	private ThiefLeagueRanker[] thiefRanker = new ThiefLeagueRanker[10];
	private int thiefRankerCount = 0;

	private void DrawThiefLeague() {
		DrawScreenBack();
		DrawTitle(Messages.getString("MenuUI.37"));
		if (thiefRankerStr != null)
			InsertThiefRanker();
		for (int i = 0; i < 2; i++) {
			DrawButton(MenuImg, 160 + (thiefRankerTab == i ? 1 : 0), 640 + i * 180, 60, 4000 + i, 4);
			DrawTabLabel(Messages.getString(i == 0 ? "Popup.548" : "MenuUI.24"));
		}
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		for (int i = 0; i < thiefRankerCount; i++)
			fm.DrawStr(thiefRanker[i].rank + ". " + thiefRanker[i].nickName + "  " + thiefRanker[i].rankPoint, 660, 130 + i * 40, 0,
					FontManager.POS_LEFT);
		DrawValue(Messages.getString("MenuUI.38"), GameMain.mydata.thiefMyRank + "", 60, 150);
		DrawValue(Messages.getString("MenuUI.39"), Utils.GetMoneyNumber(GameMain.mydata.thiefBestPoint), 60, 180);
		DrawValue(Messages.getString("MenuUI.40"), GameMain.mydata.todayThiefPlayCount + "", 60, 210);
		DrawTextButton(60, 480, 400, Messages.getString("MenuUI.26"), true);
		DrawTextButton(330, 480, 401, Messages.getString("MenuUI.41"), true);
		if (thiefRankerTab == 1 && GameMain.myGuild.guildIdx > 0)
			DrawTextButton(600, 480, 402, Messages.getString("MenuUI.1972"), true);
		DrawBackButton();
	}

	private void ThiefTouch(TouchData t) {
		if (t.act != MotionEvent.ACTION_DOWN)
			return;
		for (int i = 0; i < 2; i++)
			CheckButton(MenuImg, 160, 640 + i * 180, 60, 4000 + i, t);
		CheckTextButton(60, 480, 400, t);
		CheckTextButton(330, 480, 401, t);
		if (thiefRankerTab == 1 && GameMain.myGuild.guildIdx > 0)
			CheckTextButton(600, 480, 402, t);
		CheckBackButton(t);
	}

	private void InsertThiefRanker() {
		try {
			JSONArray arr = new JSONArray(thiefRankerStr);
			thiefRankerCount = 0;
			for (int i = 0; i < arr.length() && thiefRankerCount < thiefRanker.length; i++) {
				JSONObject o = arr.getJSONObject(i);
				ThiefLeagueRanker r = thiefRanker[thiefRankerCount];
				if (r == null)
					r = thiefRanker[thiefRankerCount] = new ThiefLeagueRanker();
				r.rank = o.getInt(Messages.getString("Popup.770"));
				r.nickName = o.getString(Messages.getString("Popup.771"));
				r.rankPoint = Utils.GetMoneyNumber(o.getInt(Messages.getString("Popup.772")));
				thiefRankerCount++;
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		thiefRankerStr = null;
	}

	/** Tab 0 solo rankers, tab 1 guild rankers; the list comes back in thiefRankerStr. */
	public void ChoiceThiefRankerTab(int tab) {
		thiefRankerTab = tab;
		if (tab == 0)
			MainNetwork.SEND_ThiefLeague_Get_SoloRanker();
		else
			MainNetwork.SEND_ThiefLeague_Get_GuildRanker();
	}

	// ---------------------------------------------------------------- history (50, 51)

	private void DrawHistory() {
		DrawScreenBack();
		DrawTitle(Messages.getString("MenuUI.42"));
		int ch = HistoryGameStage / MenuInfo.HISTORY_MAX_STAGE;
		im.DrawImgSSizeNotCenter(HistoryChapterImg, ch % 7, 60, 110, 0.5f);
		int last = GameMain.mydata.HistoryLastClearStage;
		for (int i = 0; i < MenuInfo.HISTORY_MAX_STAGE; i++) {
			int st = ch * MenuInfo.HISTORY_MAX_STAGE + i;
			float x = 640 + (i % 5) * 108, y = 110 + (i / 5) * 90;
			if (st > last)
				ImageProcess.SetGLColor(0.5f, 0.5f, 0.5f, 0.5f);
			DrawButton(HistoryInven, 4, x, y, st <= last ? 4500 + st : -1, 0);
			fm.SetFont(2, 18, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr((st + 1) + "", btx + btw / 2, bty + bth / 2, 0, FontManager.POS_CENTER);
			if (st > last)
				ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			if (st == HistoryGameStage)
				FocusMark(x + 40, y, 0.5f);
		}
		DrawValue(Messages.getString("MenuUI.43"), (HistoryGameStage + 1) + "", 60, 420);
		DrawValue(Messages.getString("MenuUI.21"), GameMain.mydata.HistoryTrumpetCount + "", 60, 450);
		DrawTextButton(60, 480, 5100, Messages.getString("MenuUI.26"), true);
		DrawTextButton(330, 480, 5101, Messages.getString("MenuUI.2"), true);
		DrawTextButton(330, 560, 5102, Messages.getString("MenuUI.44"), true);
		DrawTextButton(640, 560, 5106, Messages.getString("MenuUI.6"), true);
		DrawBackButton();
	}

	private void HistoryTouch(TouchData t) {
		if (t.act != MotionEvent.ACTION_DOWN)
			return;
		int ch = HistoryGameStage / MenuInfo.HISTORY_MAX_STAGE;
		for (int i = 0; i < MenuInfo.HISTORY_MAX_STAGE; i++) {
			int st = ch * MenuInfo.HISTORY_MAX_STAGE + i;
			if (st <= GameMain.mydata.HistoryLastClearStage)
				CheckButton(HistoryInven, 4, 640 + (i % 5) * 108, 110 + (i / 5) * 90, 4500 + st, t);
		}
		CheckTextButton(60, 480, 5100, t);
		CheckTextButton(330, 480, 5101, t);
		CheckTextButton(330, 560, 5102, t);
		CheckTextButton(640, 560, 5106, t);
		CheckBackButton(t);
	}

	/** History generals (51): the six slots that go into battle (HistoryGameGeneral[0..5]) and the general list. */
	private void DrawHistorySet() {
		DrawScreenBack();
		DrawTitle(Messages.getString("MenuUI.42"));
		for (int s = 0; s < 6; s++) {
			float x = 60 + (s % 3) * 180, y = 110 + (s / 3) * 130;
			int inv = GameMain.mydata.historyGeneralSlot[HistoryGameGeneral[s]];
			if (inv >= 0 && inv < GameMain.mydata.gInven.size())
				DrawGeneralIconButton(GameMain.mydata.gInven.get(inv), x, y, 0.9f, 5110 + s, false, true, false, false, false, false, false);
			else
				DrawGeneralEmptySlot(x, y, s % 3, 5110 + s);
		}
		DrawGeneralList(GInven[0]);
		DrawTextButton(330, 560, 5105, Messages.getString("MenuUI.42"), true);
		DrawBackButton();
	}

	private void HistorySetTouch(TouchData t) {
		ListScroll(GInven[0], t);
		if (t.act != MotionEvent.ACTION_DOWN)
			return;
		for (int s = 0; s < 6; s++)
			CheckRect(60 + (s % 3) * 180, 110 + (s / 3) * 130, 120, 110, 5110 + s, t);
		ListTouch(GInven[0], 10000, true, t);
		CheckTextButton(330, 560, 5105, t);
		CheckBackButton(t);
	}

	/** A history slot pressed: the chosen general goes in (or the one in it comes out); the reply sets historyGeneralSlot. */
	private void HistorySlotSet(int s) {
		int slot = HistoryGameGeneral[s];
		int inv = GInven[0].Choice;
		if (inv >= 0 && inv < GameMain.mydata.gInven.size() && !GameMain.mydata.gInven.get(inv).isHistoryEquip) {
			MainNetwork.SEND_History_GeneralSet(slot, inv, GameMain.mydata.gInven.get(inv).idx);
			GInven[0].Choice = -1;
		} else if (GameMain.mydata.historyGeneralSlot[slot] >= 0) {
			MainNetwork.SEND_History_GeneralSet(slot, -1, -1);
		}
	}

	/** A PVP slot place pressed: the general in it comes out, then the chosen general goes in; the replies set pvp_slotNum. */
	private void PVPSlotSet(int slot, int place) {
		int inv = GInven[0].Choice;
		if (GameMain.mydata.pvp_slotNum[slot][place] >= 0)
			MainNetwork.SEND_PVP_Slot_GeneralSet(slot, place, -1, -1);
		if (inv >= 0 && inv < GameMain.mydata.gInven.size() && !GameMain.mydata.gInven.get(inv).isPVPEquip) {
			MainNetwork.SEND_PVP_Slot_GeneralSet(slot, place, inv, GameMain.mydata.gInven.get(inv).idx);
			GInven[0].Choice = -1;
		}
	}

	/** The fade into a history battle (historyStartFrame 0..120); during loading it is drawn full. */
	public void DrawHistoryStartAnimation(boolean loading) {
		float a = loading ? 1.0f : Math.min(1.0f, historyStartFrame / 60.0f);
		im.SetColor(0, 0, 0, a);
		im.FillRect(0, 0, Menu.WIDTH, Menu.HEIGHT);
		int ch = HistoryGameStage / MenuInfo.HISTORY_MAX_STAGE;
		if (HistoryChapterImg != null && HistoryChapterImg.si != null) {
			ImageProcess.SetGLColor(a, a, a, a);
			im.DrawImgSSizeCenter(HistoryChapterImg, ch % 7, Menu.WIDTH / 2, 300, 1.0f);
			ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}

	// ---------------------------------------------------------------- relic (55, 56, 57)

	private void DrawRelic(int state) {
		DrawScreenBack();
		DrawTitle(Messages.getString("MenuUI.45"));
		if (state == 56) {
			DrawRelicMaterial();
			return;
		}
		for (int s = 0; s < 3; s++) {
			int r = GameMain.mydata.relicSlot[s];
			if (r >= 0 && r < GameMain.mydata.relics.size())
				DrawRelicIcon(60 + s * 150, 120, 1.0f, GameMain.mydata.relics.get(r).kind, GameMain.mydata.relics.get(r).grade, 4700 + s);
			else
				DrawItemEmptySlot(60 + s * 150, 120, s, 4700 + s);
		}
		for (int k = 0; k < 5; k++)
			DrawRelicMaterialIcon(60 + k * 110, 300, 0.8f, k, 0, GameMain.mydata.relicMaterial[k][0], -1);
		im.SetClip((int) LIST_X, (int) LIST_Y, (int) LIST_W, (int) LIST_H);
		for (int i = 0; i < relicInven.Count; i++) {
			float y = CellY(i, relicInven);
			if (y + CELL_H < LIST_Y || y > LIST_Y + LIST_H)
				continue;
			com.landetix.sd3.Relic r = GameMain.mydata.relics.get(relicInven.Show[i]);
			DrawRelicIcon(CellX(i), y, 0.8f, r.kind, r.grade, 361000 + i);
			if (relicInven.Choice == relicInven.Show[i])
				FocusMark(CellX(i) + 50, y, 0.5f);
		}
		im.FreeClip();
		DrawTextButton(60, 480, 5103, Messages.getString("MenuUI.46"), true);
		DrawTextButton(330, 480, 5104, Messages.getString("MenuUI.47"), relicInven.Choice >= 0);
		DrawTextButton(330, 560, 5105, Messages.getString("MenuUI.42"), true);
		DrawTextButton(60, 560, 5107, Messages.getString("MenuUI.49"), true);
		DrawTextButton(640, 560, 205, Messages.getString("MenuUI.12"), true);
		DrawBackButton();
	}

	/** The material screen (56): each kind's materials by grade; the chosen one is made into a relic or upgraded. */
	private void DrawRelicMaterial() {
		int grades = Math.min(MenuInfo.RELIC_GRADE_COUNT, 5);
		for (int k = 0; k < 5; k++)
			for (int g = 0; g < grades; g++) {
				DrawRelicMaterialIcon(60 + g * 110, 110 + k * 70, 0.6f, k, g, GameMain.mydata.relicMaterial[k][g], 4800 + k * 10 + g);
				if (k == relicMatKind && g == relicMatGrade)
					FocusMark(60 + g * 110 + 30, 110 + k * 70, 0.4f);
			}
		boolean chosen = relicMatKind >= 0;
		DrawTextButton(640, 480, 5108, Messages.getString("MenuUI.50"),
				chosen && GameMain.mydata.relicMaterial[relicMatKind][relicMatGrade] >= MenuInfo.RELIC_MAKE_NEED_COUNT);
		DrawTextButton(900, 480, 5109, Messages.getString("MenuUI.2"), chosen && relicMatGrade + 1 < MenuInfo.RELIC_GRADE_COUNT
				&& GameMain.mydata.relicMaterial[relicMatKind][relicMatGrade] >= MenuInfo.RELIC_UPGRADE_NEED_COUNT);
		DrawTextButton(640, 560, 94, Messages.getString("MenuUI.45"), true);
		DrawBackButton();
		if (RelicMakeFrame > 0 && GameMain.mydata.relics.size() > 0) {
			// the new relic (the last of the list) grows in over a dark screen
			com.landetix.sd3.Relic r = GameMain.mydata.relics.get(GameMain.mydata.relics.size() - 1);
			im.SetColor(0, 0, 0, 0.7f);
			im.FillRect(0, 0, Menu.WIDTH, Menu.HEIGHT);
			float s = 0.5f + Math.min(RelicMakeFrame, 30) / 30.0f;
			DrawRelicIcon(Menu.WIDTH / 2 - 60 * s, 260 - 60 * s, s, r.kind, r.grade, -1);
		}
	}

	private void RelicTouch(int state, TouchData t) {
		ListScroll(relicInven, t);
		if (t.act != MotionEvent.ACTION_DOWN)
			return;
		if (state == 56) {
			for (int k = 0; k < 5; k++)
				for (int g = 0; g < Math.min(MenuInfo.RELIC_GRADE_COUNT, 5); g++)
					CheckRect(60 + g * 110, 110 + k * 70, 100, 64, 4800 + k * 10 + g, t);
			CheckTextButton(640, 480, 5108, t);
			CheckTextButton(900, 480, 5109, t);
			CheckTextButton(640, 560, 94, t);
			CheckBackButton(t);
			return;
		}
		for (int s = 0; s < 3; s++)
			CheckRect(60 + s * 150, 120, 120, 120, 4700 + s, t);
		CheckTextButton(60, 480, 5103, t);
		CheckTextButton(330, 480, 5104, t);
		CheckTextButton(330, 560, 5105, t);
		CheckTextButton(60, 560, 5107, t);
		CheckTextButton(640, 560, 205, t);
		CheckBackButton(t);
		ListTouch(relicInven, 361000, false, t);
	}

	/** Touch while the relic make result shows (RelicMakeFrame >= 94): any release closes it. */
	public void RelicMaterialTouch(TouchData t) {
		if (t.ReleaseCheck || t.act < 0) {
			RelicMakeFrame = 0;
			SetRelicInfo();
		}
	}

	// ================================================================ widgets

	/** An FXG with its shadow (MenuImg 27) under its feet; shadowScale sizes the shadow. */
	public void DrawShadowFXG(FXGStack fxg, float x, float y, int frame, float scale, float shadowScale, boolean dir) {
		if (fxg == null || fxg.fd == null)
			return;
		im.DrawImgSSizeCenter(MenuImg, 27, x, y, shadowScale);
		if (dir)
			im.DrawFXGDirScale(fxg, x, y, scale, frame);
		else
			im.DrawFXGScale(fxg, x, y, scale, frame);
	}

	/**
	 * A general's icon as a button (id < 0: no button). The flags: chosen ring, level, equip mark,
	 * lock mark, sell mark, upgrade mark, PVP mark.
	 */
	public void DrawGeneralIconButton(GeneralInven g, float x, float y, float scale, int id, boolean choice, boolean level, boolean equip,
			boolean lock, boolean sell, boolean upgrade, boolean pvp) {
		int grade = g.Num / 1000;
		int num = g.Num % 1000;
		if (id >= 0)
			DrawButtonSize(GeneralIcon[grade], num, x, y, id, 0, scale);
		else {
			im.DrawImgSSizeNotCenter(GeneralIcon[grade], num, x, y, scale);
			btx = x;
			bty = y;
			btsize = 1.0f;
			btw = GeneralIcon[grade].si[num].wid * scale;
			bth = GeneralIcon[grade].si[num].hei * scale;
		}
		float bx = btx, by = bty, bw = btw, bh = bth, bs = btsize;
		im.DrawImgS(GradeMark, grade, bx - 2, by + 2, 50 * scale * bs, 45 * scale * bs);
		if (choice)
			im.DrawImgSRotateCenterSize(GameMain.CommonImg, 14, bx + bw / 2, by + bh / 2, GeneralInvenAngle, scale * bs);
		fm.SetFont(2, 16, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		if (level)
			fm.DrawStrSize("Lv." + g.Level, bx + bw / 2, by + bh - 12 * scale * bs, FontManager.POS_CENTER, -1, scale * bs, scale * bs);
		if (equip && (g.isEquip || g.isPVPEquip || g.isRaidEquip || g.isWarEquip || g.isHistoryEquip))
			im.DrawImgSSizeNotCenter(MenuImg, 30, bx + bw - 30 * scale, by, scale * bs);
		if (lock && g.isLock != 0)
			im.DrawImgSSizeNotCenter(MenuImg, 31, bx, by + bh - 30 * scale, scale * bs);
		if (sell && g.isSell)
			im.DrawImgSSizeNotCenter(MenuImg, 32, bx, by, scale * bs);
		if (upgrade && g.isUpgradeCheck)
			im.DrawImgSSizeNotCenter(MenuImg, 33, bx, by, scale * bs);
		if (pvp && g.isPVPEquip)
			im.DrawImgSSizeNotCenter(MenuImg, 30, bx + bw - 30 * scale, by, scale * bs);
		btx = bx;
		bty = by;
		btw = bw;
		bth = bh;
		btsize = bs;
	}

	/** An item's icon (id < 0: no button); flags: chosen ring, level, equip mark, grade mark. */
	public void DrawItemIcon(ItemInven it, float x, float y, float scale, int id, boolean choice, boolean level, boolean equip, boolean grade) {
		if (id >= 0)
			DrawButtonSize(ItemImg, it.No, x, y, id, 0, scale);
		else {
			im.DrawImgSSizeNotCenter(ItemImg, it.No, x, y, scale);
			btx = x;
			bty = y;
			btsize = 1.0f;
			btw = ItemImg.si[it.No].wid * scale;
			bth = ItemImg.si[it.No].hei * scale;
		}
		float bx = btx, by = bty, bw = btw, bh = bth, bs = btsize;
		if (grade)
			im.DrawImgS(ItemGradeMark, it.num / 1000, bx - 2, by + 4, 28.9f * scale * bs / 0.72f, 32.2f * scale * bs / 0.72f);
		if (choice)
			im.DrawImgSRotateCenterSize(GameMain.CommonImg, 14, bx + bw / 2, by + bh / 2, GeneralInvenAngle, scale * bs);
		if (level && it.level > 0) {
			fm.SetFont(2, 16, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize("+" + it.level, bx + bw - 4, by + bh - 14 * scale, FontManager.POS_RIGHT, -1, scale * bs / 0.72f, scale * bs / 0.72f);
		}
		if (equip && it.isEquip)
			im.DrawImgSSizeNotCenter(MenuImg, 30, bx + bw - 30 * scale, by, scale * bs);
		btx = bx;
		bty = by;
		btw = bw;
		bth = bh;
		btsize = bs;
	}

	public void DrawGeneralEmptySlot(float x, float y, int slot, int id) {
		DrawButtonSize(MenuImg, 34, x, y, id, 0, 1.0f);
	}

	public void DrawItemEmptySlot(float x, float y, int slot, int id) {
		DrawButtonSize(MenuImg, 34, x, y, id, 0, 1.0f);
	}

	/** The skill button of a general (kind 0 main, 1 second) with the super-power count on it. */
	public void DrawGeneralSkillIconSuperCount(int grade, int num, float x, float y, float scale, int kind, int id, int superCount) {
		if (id >= 0)
			DrawButtonSize(GeneralIcon[grade], num, x, y, id, 1, scale);
		else
			im.DrawImgSSizeNotCenter(GeneralIcon[grade], num, x, y, scale);
		if (superCount > 0) {
			fm.SetFont(2, 16, 255, 240, 0, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr("+" + superCount, x + 4, y + 4, 0, FontManager.POS_LEFT);
		}
	}

	public void DrawOverPowerInfo(GeneralInven g, float x, float y) {
		fm.SetFont(2, 16, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(g.overPowerCount + " / " + GameMain.GENERAL_OVER_POWER_MAX + "  " + g.overPowerAtt + " / " + g.overPowerHP + " / "
				+ g.overPowerSkill, x, y, 0, FontManager.POS_LEFT);
	}

	public void DrawSuperPowerInfo(GeneralInven g, float x, float y) {
		fm.SetFont(2, 16, 255, 240, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr("+" + g.superCount, x, y, 0, FontManager.POS_LEFT);
	}

	public void DrawRelicIcon(float x, float y, float scale, int kind, int grade, int id) {
		if (id >= 0)
			DrawButtonSize(HistoryInven, 10 + kind, x, y, id, 0, scale);
		else
			im.DrawImgSSizeNotCenter(HistoryInven, 10 + kind, x, y, scale);
		im.DrawImgSSizeNotCenter(ItemGradeMark, grade, x, y, scale * 0.5f);
	}

	public void DrawRelicMaterialIcon(float x, float y, float scale, int kind, int grade, int count, int id) {
		if (id >= 0)
			DrawButtonSize(RelicMaterialImg, kind, x, y, id, 0, scale);
		else
			im.DrawImgSSizeNotCenter(RelicMaterialImg, kind, x, y, scale);
		fm.SetFont(2, 16, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize("x" + count, x + RelicMaterialImg.si[kind].wid * scale, y + RelicMaterialImg.si[kind].hei * scale - 10, FontManager.POS_RIGHT,
				-1, scale, scale);
	}

	/** A history reward item (num = item number) with its count. */
	public void DrawHistoryRewardItem(int num, float x, float y, float scale, int count) {
		im.DrawImgSSizeNotCenter(ItemImg, num % 1000, x, y, scale);
		fm.SetFont(2, 16, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize("x" + count, x + ItemImg.si[num % 1000].wid * scale, y + ItemImg.si[num % 1000].hei * scale - 10,
				FontManager.POS_RIGHT, -1, scale, scale);
	}

	/** The invite reward line of the friend popup: invites so far. */
	public void DrawInviteReward(float x, float y) {
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(GameMain.mydata.TodayInviteCount + " / " + GameMain.mydata.TotalInviteCount, x, y, 0, FontManager.POS_LEFT);
	}

	/** The power change banner: shown for 180 frames after MyPowerShowState is set. */
	public void DrawMyPower() {
		MyPowerShowFrame++;
		float a = MyPowerShowFrame < 150 ? 1.0f : (180 - MyPowerShowFrame) / 30.0f;
		ImageProcess.SetGLColor(a, a, a, a);
		im.DrawImgSSizeCenter(MenuImg, 35, Menu.WIDTH / 2, 200, 1.0f);
		fm.SetFont(1, 26, 255, 240, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Utils.GetMoneyNumber(GameMain.mydata.MyPowerNow), Menu.WIDTH / 2, 200, -2, FontManager.POS_CENTER);
		ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
		if (MyPowerShowFrame >= 180) {
			MyPowerShowFrame = 0;
			MyPowerShowState = 0;
			if (GameMain.mydata.MyPowerNow > MyPowerShowBest) {
				MyPowerShowBest = GameMain.mydata.MyPowerNow;
				MainNetwork.BACK_MyBestPowerSave(MyPowerShowBest);
			}
		}
	}

	/** The guild level-up notice; its OK button (220) closes it. */
	public void DrawGuildLevelUP() {
		im.SetColor(0, 0, 0, 0.6f);
		im.FillRect(0, 0, Menu.WIDTH, Menu.HEIGHT);
		im.DrawImgSSizeCenter(GuildMenuImg, 40, Menu.WIDTH / 2, 360, 1.0f);
		fm.SetFont(1, 30, 255, 240, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr("Lv." + ShowGuildLevelUpLevel, Menu.WIDTH / 2, 360, -2, FontManager.POS_CENTER);
		DrawButton(GameMain.CommonImg, 10, 476, 601, 220, 0);
	}

	/** Starts the one-line notice banner (Menu.ONELINE_NOTICE_MENT) across the top. */
	public void SetNotice() {
		Menu.InsertToast(Menu.ONELINE_NOTICE_MENT, 2);
	}

	/** The notice popup (50) is left: its image goes and it closes. */
	public void CloseNoticePopup() {
		if (menu.pop.PopupState == 50)
			EventPopup.Delete(GameMain.EPop[menu.pop.Choice]);
		menu.SetPopup(-1);
	}

	/** The map is fully open: images only the main screen shows can go (they are reloaded on return). */
	public void CheckUseImage() {
		for (int k = 0; k < 4; k++)
			for (int s = 0; s < 3; s++)
				if (GeneralFXG[k][s] != null) {
					ImageLoader.DeleteFXG(GeneralFXG[k][s]);
					GeneralFXG[k][s] = null;
				}
	}

	/**
	 * True when the chosen king (KingChoice 1..3) has run out of time (GeneralBoosterTime); the
	 * change back to king 0 is then sent once.
	 */
	public boolean CheckKingTime() {
		int k = GameMain.mydata.KingChoice;
		if (k <= 0 || k > GameMain.GeneralBoosterTime.length)
			return false;
		if (GameMain.GeneralBoosterTime[k - 1] >= GameMain.ServerTime)
			return false;
		if (!kingTimeSent) {
			kingTimeSent = true;
			MainNetwork.SEND_ChangeKing(0);
		}
		return true;
	}

	/** The reward of sub mission num of a stage, as a toast. */
	public void SubMissionDisplayReword(com.landetix.sd3.game.StageData stage, int num, int type) {
		Menu.InsertToast(String.format(Messages.getString("MenuUI.48"), num + 1), 2);
	}

	// ================================================================ data

	/** A view that shows all n entries in their own order. */
	private static void ShowAll(InvenSortData sd, int n) {
		sd.Show = new int[n];
		sd.Count = n;
		sd.ShowCount = n;
		for (int i = 0; i < n; i++)
			sd.Show[i] = i;
	}

	/** After a view is rebuilt: a choice past its n entries is dropped, and its scroll follows. */
	private static void KeepChoice(InvenSortData sd, int n) {
		if (sd.Choice >= n)
			sd.Choice = -1;
		sd.SetScroll();
	}

	/** Rebuilds the general views: GInven[0] is the whole inventory, sorted by its sort type. */
	public void SetGeneralInfo() {
		int n = GameMain.mydata.gInven.size();
		for (int v = 0; v < GInven.length; v++) {
			ShowAll(GInven[v], n);
			if (v == 0)
				GInven[v].Sorting(GameMain.mydata);
			KeepChoice(GInven[v], n);
		}
		if (GInven[0].Choice >= 0)
			MenuString.MakeInvenChoiceInfo(NowKing, GInven[0].Choice);
	}

	/** Rebuilds the item views: itemInven[0] is every item, sorted. */
	public void SetItemInfo() {
		int n = GameMain.mydata.items.size();
		for (int v = 0; v < itemInven.length; v++) {
			ShowAll(itemInven[v], n);
			if (v == 0)
				itemInven[v].SortingItem(GameMain.mydata);
			KeepChoice(itemInven[v], n);
		}
		if (itemInven[0].Choice >= 0)
			MenuString.MakeItemString(itemInven[0].Choice, 0);
	}

	private void SetRelicInfo() {
		int n = GameMain.mydata.relics.size();
		ShowAll(relicInven, n);
		InvenSortData.SortRelic(relicInven, GameMain.mydata);
		KeepChoice(relicInven, n);
	}

	/** Rebuilds the pet data of the chosen king. */
	public void PetSet() {
		CheckPetEx();
	}

	/** After "clear all slots" of a general: its equipped items are off. */
	public void GeneralClearAllSlot(int itemIdx) {
		if (itemIdx >= 0 && itemIdx < GameMain.mydata.gInven.size()) {
			GeneralInven g = GameMain.mydata.gInven.get(itemIdx);
			for (int i = 0; i < g.equipItems.length; i++) {
				for (int k = 0; k < GameMain.mydata.items.size(); k++)
					if (GameMain.mydata.items.get(k).idx == g.equipItems[i])
						GameMain.mydata.items.get(k).isEquip = false;
				g.equipItems[i] = 0;
			}
		}
		SetItemInfo();
	}

	/** The friend list changed (BAND): the friend flags of the map follow it. */
	public void SetFriends_Band() {
		menu.map.SetFriendsFlag(Map.HardMode);
	}

	/** Parses a new PVPRankingGuildDetailStr (a guild's members) into pvpRankerGuildDetail; popup 201 asks each frame, and keeps its list until another comes. */
	public void InsertPVPGuildRankerDetail() {
		if (PVPRankingGuildDetailStr == null)
			return;
		pvpRankerGuildDetailCount = ReadRankers(PVPRankingGuildDetailStr, pvpRankerGuildDetail);
		PVPRankingGuildDetailStr = null;
	}

	/** Parses PVPRankingStr (solo rankers) into pvpRanker. */
	private void InsertPVPRanker() {
		pvpRankerCount = ReadRankers(PVPRankingStr, pvpRanker);
		PVPRankingStr = null;
	}

	/** Parses PVPRankingGuildStr (the guild rankers) into pvpRankerGuildPrev. */
	private void InsertPVPGuildRanker() {
		pvpRankerGuildCountPrev = ReadRankers(PVPRankingGuildStr, pvpRankerGuildPrev);
		PVPRankingGuildStr = null;
	}

	/** Reads a ranker list (a JSON array) into rows, numbered from 1 where a row has no rank; returns how many. */
	private static int ReadRankers(String json, PVPGuildRanker[] rows) {
		int count = 0;
		try {
			JSONArray arr = new JSONArray(json);
			for (; count < arr.length() && count < rows.length; count++) {
				JSONObject o = arr.getJSONObject(count);
				PVPGuildRanker r = rows[count];
				r.rank = o.optInt(Messages.getString("MenuUI.70"), count + 1);
				r.nickName = o.optString(Messages.getString("MenuUI.71"));
				r.rankPoint = o.optInt(Messages.getString("MenuUI.72"));
				r.guildName = o.optString(Messages.getString("MenuUI.73"));
				r.guildIdx = o.optLong(Messages.getString("MenuUI.74"));
				r.userIdx = o.optLong("userIdx");
				r.tier = o.optInt("tier");
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		return count;
	}

	/** Parses GuildListStr (the guild search reply) into gList / gListCount. */
	private void InsertGuildList() {
		gListCount = 0;
		try {
			JSONArray arr = new JSONArray(GuildListStr);
			for (int i = 0; i < arr.length() && i < gList.length; i++) {
				JSONObject o = arr.getJSONObject(i);
				GuildList g = gList[i];
				g.guildIdx = o.optLong(Messages.getString("MenuUI.60"));
				g.guildName = o.optString(Messages.getString("MenuUI.61"));
				g.memberCount = o.optInt(Messages.getString("MenuUI.62"));
				g.memberMaxCount = o.optInt(Messages.getString("MenuUI.63"));
				g.guildLevel = o.optInt(Messages.getString("MenuUI.64"));
				g.markNum = o.optInt(Messages.getString("MenuUI.65"));
				g.joinTerm = o.optInt(Messages.getString("MenuUI.66"));
				g.guildJoinTier = o.optInt(Messages.getString("MenuUI.67"));
				gListCount++;
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		GuildListStr = null;
	}

	// ================================================================ static helpers

	/** PetExMark: a pet of some king has reached the top level and can take its EX step. */
	public static void CheckPetEx() {
		PetExMark = false;
		for (int k = 0; k < GameMain.mydata.PetSlot.length; k++)
			for (int s = 0; s < 2; s++) {
				int pet = GameMain.mydata.PetSlot[k][s];
				if (pet >= 0 && pet < GameMain.mydata.PetLevel[k][s].length
						&& GameMain.mydata.PetLevel[k][s][pet] >= com.landetix.sd3.game.PetInfo.PET_MAX_LEVEL()
						&& GameMain.mydata.petExLevel[s] <= 0)
					PetExMark = true;
			}
	}

	/** Marks each item of the book the player has owned; ItemDogamMark when one has a reward to take. */
	public static void CheckItemDogam() {
		ItemDogamMark = false;
		ItemDogamCount = 0;
		if (GameMain.itemInfo == null)
			return;
		for (int i = 0; i < GameMain.itemInfo.length; i++) {
			ItemInfo info = GameMain.itemInfo[i];
			if (info == null)
				continue;
			if (!info.isGeted)
				for (int k = 0; k < GameMain.mydata.items.size(); k++)
					if (GameMain.mydata.items.get(k).num == info.idx) {
						info.isGeted = true;
						break;
					}
			if (info.isGeted) {
				ItemDogamCount++;
				if (!info.reward)
					ItemDogamMark = true;
			}
		}
	}

	/** isNewMission: a mission has a reward level not taken yet. */
	public static void CheckMissionMark() {
		isNewMission = false;
		if (GameMain.MissionData == null)
			return;
		int done = 0;
		for (int i = 0; i < GameMain.MissionData.length; i++) {
			MISSION_DATA m = GameMain.MissionData[i];
			if (m == null)
				continue;
			if (m.rewardLevel < m.nowLevel)
				isNewMission = true;
			if (m.nowLevel >= m.endLevel)
				done++;
		}
		MissionClearPersent = (GameMain.MissionData.length > 0 ? done * 100 / GameMain.MissionData.length : 0) + "%";
	}

	/** isNewDailyMission: a daily mission has a reward not taken yet. */
	public static void CheckDailyMissionMark() {
		isNewDailyMission = false;
		if (GameMain.DailyMissionData == null)
			return;
		for (int i = 0; i < GameMain.DailyMissionData.length; i++) {
			MISSION_DATA m = GameMain.DailyMissionData[i];
			if (m != null && m.rewardLevel < m.nowLevel)
				isNewDailyMission = true;
		}
	}

	/** GeneralSlotAbleMark: the current king has an open slot and a free general to put in it. */
	public static void CheckGeneralSlotAble() {
		GeneralSlotAbleMark = false;
		int k = GameMain.mydata.KingType;
		boolean free = false;
		for (int i = 0; i < GameMain.mydata.gInven.size(); i++)
			if (!GameMain.mydata.gInven.get(i).IsEquip())
				free = true;
		for (int s = 0; s < 3; s++)
			if (GameMain.mydata.General_Slot[k][s] == -1 && free)
				GeneralSlotAbleMark = true;
	}

	/** The king arrow was upgraded: one more power level for the current king. */
	public static void SetKingArrowPowerUp() {
		GameMain.mydata.KingPowerUp[GameMain.mydata.KingType]++;
		isArrowUpgrading = false;
		com.landetix.sd3.game.UnitStat.SetKingArrowPower();
	}

	/** Rebuilds the shown member order of a guild (by exp) after a change in it. */
	public static void SetMemberScroll(GuildData gd) {
		GuildData.SortGuildMemberByExp(gd);
	}

	/** Guild tab: 0 none/list, 1 info, 100-105 the tabs of one's guild (101 raid, 102 war, 105 chat). */
	public static void ChangeGuildTab(int tab) {
		if (tab == 1)
			tab = 100;
		guildTab = tab;
		guildSetView = 0;
		switch (tab) {
		case 100:
			MainNetwork.SEND_Guild_Info(GameMain.myGuild.guildIdx, 0);
			break;
		case 101:
			MainNetwork.SEND_GuildRaidInfoGet(9950);
			break;
		case 102:
			if (GameMain.myGuild.warGroup >= 0)
				MainNetwork.SEND_GuildWar_GetGroup(GameMain.myGuild.warGroup, GameMain.War_RoundOfCount);
			break;
		}
	}
}
