package com.landetix.sd3.game;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.Utils;
import com.landetix.sd3.game.gamedata.NDATA;
import com.landetix.sd3.game.gamedata.NPC;
import com.landetix.sd3.game.gamedata.NPCInfo;
import com.landetix.sd3.menu.Map;
import com.landetix.sd3.menu.MenuCheck;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.string.Messages;

public class GameUI {


	private static final int BS_NONE = -1;
	private static final int BS_MAKE = 0;
	private static final int BS_STAY = 1;
	private static final int BS_CHOICE = 2;
	private static final int BUT_COUNT = 13;

	public static final int EFFECT_ATT = 0;
	public static final int EFFECT_CASTLE_STONE = 1;
	public static final int EFFECT_KING_ARROW = 2;
	public static final int EFFECT_KING_ARROW_DAMAGE = 3;
	public static final int EFFECT_JUNGRAN_ARROW = 4;

	public static final int ITEM_EFFECT_FOOD = 0;
	public static final int ITEM_EFFECT_FOOD_STAY = 1;
	public static final int ITEM_EFFECT_FOOD_GET = 2;

	public static final int ITEM_EFFECT_MUSSANG = 3;

	public static final int ITEM_EFFECT_CANDY = 4;
	public static final int ITEM_EFFECT_CANDY_STAY = 5;
	public static final int ITEM_EFFECT_CANDY_GET = 6;
	public static final int ITEM_EFFECT_CANDY_BIG = 7;

	public static final int ITEM_EFFECT_WOOD = 10;
	public static final int ITEM_EFFECT_WOOD_STAY = 11;
	public static final int ITEM_EFFECT_WOOD_GET = 12;

	public static final int ITEM_EFFECT_RUBY = 20;
	public static final int ITEM_EFFECT_RUBY_STAY = 21;
	public static final int ITEM_EFFECT_RUBY_GET = 22;

	public static final int SPECIAL_EFFECT_FIRE_ARROW = 0;
	public static final int SPECIAL_EFFECT_FIRE_PET = 1;


	public static final int KILL_EFFECT_LAST_DAMAGE = 0;
	public static final int KILL_EFFECT_LAST_DAMAGEx2 = 1;
	public static final int KILL_EFFECT_LAST_DAMAGEx3 = 2;
	public static final int KILL_EFFECT_LAST_DAMAGEx4 = 3;
	public static final int KILL_EFFECT_LAST_DAMAGEx5 = 4;
	public static final int KILL_EFFECT_DAMAGE_BY_KING = 5;
	public static final int KILL_EFFECT_DAMAGE_BY_GENERAL = 6;
	public static final int KILL_EFFECT_DAMAGE_BY_GENERAL_ENEMY = 7;
	public static final int KILL_EFFECT_DAMAGE_BY_GENERAL_BIG = 8;
	public static final int KILL_EFFECT_DAMAGE_BY_GENERAL_ENEMY_BIG = 9;

	public static final int MS_NONE = 0;
	public static final int MS_INSERT = 1;
	public static final int MS_STAY = 2;
	public static final int MS_PLAY = 3;

	public static float KingPlusY;
	int        KingState, KingFrame, KingFrame_start, KingFrame_end, KingFireCount;
	float KingArrowTargetAngle, KingArrowAngle, KingArrowTargetX;
	public float KingArrowMoveXPower;
	public int KingArrowTouched;
	FXGStack FireEffect, PersentEffect;
	Game game;
	ImageProcess im;
	FontManager fm;
	private float StartCloudX, BackCloudX, GateRanY, GateRanX, BackMoveX;
	private int GetFoodFrame, AttEffectCount;
	public int itemcount, killeffectcount, effectcount;
	int spcount;
	public int LastKENum, YangGangFrame, GateDamageFrame, GateHPShowTime;
	ImgStack BackImg, GateImg, NumberWhiteBigImg, NumberRedBigImg, NumberYellowBigImg, KingArrowPowerStack;
	ImgStack NumberBrownSmallImg;
	public ImgStack NumberWhiteSmallImg, GradeMark, NumberWhiteMidImg;
	public ImgStack TimeNumber, OptStrImg;
	public ImgStack UIImg[], ButImg[], SoldierLevelImg;
	int WIDTH, HEIGHT;
	private int C_Frame, NowSoldier;
	private float CastleX, NowPointX, RealPointX;
	public static boolean seeEventMark;

	public static NPC questNPC;

	public static NPCInfo questNPCInfo;

	FXGStack KingFXG, AutoBotFXG, ModeSlaveFXG, ScoutFXG, LevelUpFXG,
			BestScoreFXG, KingSkillEffect, RewardBox;
	public FXGStack HealEffect, KingArrowEffect, YangGangFXG;
	FXGStack LoseYangGang;
	private float LoseYangangAlpha;
	private int LoseYanggangFrame;

	static float MissionPosX[][];
	ImgStack[] GeneralIcon;
	public int C_Mode;
	private int C_DisplayPoint;
	private int C_BestScoreFrame, C_LevelUpFrame, C_RewardBoxFrame, C_RewardItemFrame;
	private float C_RewardAngle, C_Power;
	private float C_X, C_Y;
	private float D_FloorY, D_FoodX;
	private float C_W, C_H;
	private float MuSSangTargetX, MuSSangTargetY;
	private float AutoBotChangeFrame;
	private int KingSkillEffectFrame;
	private boolean DontMoveKing;
	private int GeneralAutoInsertDelay;

	private int gateImgNum, SoldierMakeDelay;
	private int[][][] InsertGeneralDat = new int[2][5][5];
	public int[] InsertGeneralDatCount = new int[2];
	public int[] StartEffectFrame = new int[4];
	private int[] ButState = new int[BUT_COUNT];
	private float[] ButFrame = new float[BUT_COUNT];
	private float[] ButFireAlpha = new float[BUT_COUNT];
	private int[] ButFireAngle = new int[BUT_COUNT];
	private int[][] ButDelay = new int[BUT_COUNT][2];
	private int[] GeneralButStartNum = new int[3];
	private int[] ButUseFood = new int[6];
	EffectData[] killedat, spdat;
	public EffectData[] itemdat;
	public EffectData edat[];
	public float Food[] = new float[4];
	public float GateHP[] = new float[4];
	public float MuSSang[] = new float[4];
	private boolean SoldierOn[] = new boolean[3], MoveAutoBot;
	private float MussangEffect[] = new float[2];
	private int InsertToastCount;
	private int InsertToastNum[];
	private float InsertToastNow[];
	private GeneralInven C_GInven;
	private float endButSize;
	private int[] BackAlpha = new int[2];
	private float[] BackCloudAlpha = new float[2], C_Cloud = new float[2];
	private float LastKEY;
	public float MuSSangDodge, MuSSangFrame;
	public int MuSSangState;
	private int SlaveFrame, SlaveState;
	float[] KingXMove = new float[2];

	public GameUI(Game game) {
		this.game = game;
		im = this.game.im;
		fm = game.fm;
		WIDTH = Game.WIDTH;
		HEIGHT = Game.HEIGHT;

		// Every effect pool is filled here, so no entry is ever null. The sizes are fixed at 50,
		// 50, 100 and 50.
		edat = new EffectData[50];
		for (int i = 0; i < 50; i++)
			edat[i] = new EffectData();

		killedat = new EffectData[50];
		for (int i = 0; i < 50; i++)
			killedat[i] = new EffectData();

		itemdat = new EffectData[100];
		for (int i = 0; i < 100; i++)
			itemdat[i] = new EffectData();

		spdat = new EffectData[50];
		for (int i = 0; i < 50; i++)
			spdat[i] = new EffectData();

		MissionPosX = new float[3][2];
		InsertToastNum = new int[10];
		InsertToastNow = new float[3];

		// All three soldier types start enabled.
		Utils.SetArray(SoldierOn, true);
		C_GInven = new GeneralInven();
	}
//======================================================================================
//	LOAD
//======================================================================================

	public void LoadGameUI() {
		// In dark mode no background is loaded and BackImg keeps its previous value.
		if (game.DarkMode == false) {
			BackImg = new ImgStack();
			if (Map.HardMode == 0) {
				// Adds Utils.rand(5) to a resource ID rather than building a name, so the
				// backgrounds after back00 must keep consecutive IDs.
				GameMain.InsertLoading(BackImg, BaseActivity.getResourceID("raw.back00") + Utils.rand(5));
			} else if (Map.HardMode == 1) {
				GameMain.InsertLoading(BackImg, BaseActivity.getResourceID("raw.back05"));
			} else {
				GameMain.InsertLoading(BackImg, BaseActivity.getResourceID("raw.back06"));
			}
		}
		GateImg = new ImgStack();
		GameMain.InsertLoading(GateImg, BaseActivity.getResourceID("raw.gate"));
		UIImg = new ImgStack[2];
		UIImg[0] = new ImgStack();
		GameMain.InsertLoading(UIImg[0], BaseActivity.getResourceID("raw.game_interface"));
		UIImg[1] = new ImgStack();
		GameMain.InsertLoading(UIImg[1], BaseActivity.getResourceID("raw.game_interface2_part00"));
		NumberWhiteBigImg = new ImgStack();
		GameMain.InsertLoading(NumberWhiteBigImg, BaseActivity.getResourceID("raw.white_big_num"));
		NumberWhiteMidImg = new ImgStack();
		GameMain.InsertLoading(NumberWhiteMidImg, BaseActivity.getResourceID("raw.white_mid_num"));
		NumberWhiteSmallImg = new ImgStack();
		GameMain.InsertLoading(NumberWhiteSmallImg, BaseActivity.getResourceID("raw.white_small_num"));
		// Borrowed from MenuUI, so this class never frees it.
		NumberYellowBigImg = MenuUI.NumberYellowBigImg;

		NumberBrownSmallImg = new ImgStack();
		GameMain.InsertLoading(NumberBrownSmallImg, BaseActivity.getResourceID("raw.brown_small_num"));

		YangGangFXG = new FXGStack();
		GameMain.InsertLoading(YangGangFXG, BaseActivity.getResourceID("raw.yanggangdrop"));

		LevelUpFXG = new FXGStack();
		GameMain.InsertLoading(LevelUpFXG, BaseActivity.getResourceID("raw.levelup"));

		// GradeMark is shared across games and created on first use. DeleteGameUI leaves it alone.
		if (GameMain.GradeMark == null) {
			GameMain.GradeMark = new ImgStack();
			GameMain.InsertLoadingCDN(GameMain.GradeMark, Messages.getString("GameUI.0"));
		}
		GradeMark = GameMain.GradeMark;

		OptStrImg = new ImgStack();
		GameMain.InsertLoading(OptStrImg, BaseActivity.getResourceID("raw.optstring"));

		// The timer digits load only in timer mode; otherwise TimeNumber is not set here.
		if (Game.isTimerMode()) {
			TimeNumber = new ImgStack();
			GameMain.InsertLoading(TimeNumber, BaseActivity.getResourceID("raw.time_number"));
		}

		FireEffect = new FXGStack();
		GameMain.InsertLoading(FireEffect, BaseActivity.getResourceID("raw.fireeffect"));
		PersentEffect = new FXGStack();
		GameMain.InsertLoading(PersentEffect, BaseActivity.getResourceID("raw.percenteffect"));
		if (GameMain.GeneralIcon == null) {
			// Sheet count is a ceiling division with 28 general icons per sheet; for example, 57
			// generals give 56 / 28 + 1 = 3 sheets. The sheets live in GameMain and load only
			// once, so later games reuse them.
			GameMain.GeneralIcon = new ImgStack[(GameMain.totalGeneralCount - 1) / 28 + 1];
			for (int i = 0; i < (GameMain.totalGeneralCount - 1) / 28 + 1; i++) {
				GameMain.GeneralIcon[i] = new ImgStack();
				GameMain.CN_InsertLoading(GameMain.GeneralIcon[i], String.format(Messages.getString("GameUI.1"), i), false);
			}
		}

		GeneralIcon = GameMain.GeneralIcon;
		ButImg = new ImgStack[7];
		ButImg[0] = new ImgStack();
		// Unlike the king animation, the icon is looked up by name built from KingChoice.
		GameMain.InsertLoading(ButImg[0], BaseActivity.getResourceID("raw.kingicon0" + game.KingChoice));
		ButDelay[0][0] = 0;
		// Button layout: 0 is the king, 1 to 3 are the three soldier types, 4 to 6 are the general
		// slots. ButUseFood 0 to 2 hold soldier food costs, and 3 to 5 are the generals, which
		// always cost 0.
		for (int i = 0; i < 3; i++) {
			final int plevel = GameMain.mydata.Soldier_Level[GameMain.mydata.KingType][i];
			int Num = UnitStat.KIND(i, plevel);
			ButUseFood[i] = GameMain.SData[Num].Food;

			Num = GameMain.SData[Num].FDANum;

			ButImg[i + 1] = new ImgStack();
			GameMain.CN_InsertLoading(ButImg[i + 1], String.format(Messages.getString("GameUI.2"), Num), false);
			ButDelay[i + 1][0] = 0;
			ButDelay[i + 1][1] = GameMain.SData[Num].InsertDelay;

			if (GameMain.mydata.KingType == 1) {
				// Only king type 1 gets this percentage cut. The product is divided by 100 and the
				// compound assignment truncates the result to an int.
				ButDelay[i + 1][1] -= (ButDelay[i + 1][1] * GameInfo.KingStatPersent[3] * GameMain.mydata.King_Stat_Level[1][1]) / 100;
			}
			// The pet reduction is computed from the delay already cut by the king stat, so
			// swapping these two steps changes the result.
			ButDelay[i + 1][1] -= PetInfo.GetPetStat(GameMain.mydata.KingType, 11, ButDelay[i + 1][1]);
		}
		for (int i = 0; i < 3; i++) {
			// A negative slot means no general is equipped. That button keeps a null image and its
			// delay limit stays untouched.
			if (GameMain.mydata.General_Slot[GameMain.mydata.KingType][i] >= 0) {
				ButUseFood[i + 3] = 0;
				GeneralInven C_GInven = GameMain.mydata.gInven.get(GameMain.mydata.General_Slot[GameMain.mydata.KingType][i]);

				// General number modulo 1000 picks the sheet and the slot within it, six frames
				// per general. For example, Num 1030 gives 30, so sheet 1 and start frame 2 * 6 =
				// 12. These sheets are shared, so DeleteGameUI must not free ButImg[4..6].
				ButImg[i + 4] = GeneralIcon[C_GInven.Num % 1000 / 28];
				GeneralButStartNum[i] = C_GInven.Num % 1000 % 28 * 6;
				ButDelay[i + 4][0] = 0;
				ButDelay[i + 4][1] = 0;
			} else {
				ButUseFood[i + 3] = 0;
				ButDelay[i + 4][0] = 0;
			}
		}
		ButDelay[7][0] = 0;

		KingFXG = new FXGStack();
		// Same ID arithmetic as the background: the king animations must sit at consecutive IDs
		// ordered by KingChoice.
		GameMain.InsertLoading(KingFXG, BaseActivity.getResourceID("raw.king00") + game.KingChoice);

		KingArrowPowerStack = new ImgStack();
		GameMain.CN_InsertLoading(KingArrowPowerStack, Messages.getString("GameUI.3"), false);

		AutoBotFXG = new FXGStack();
		GameMain.InsertLoading(AutoBotFXG, BaseActivity.getResourceID("raw.autobot0"));

		KingArrowEffect = new FXGStack();
		GameMain.InsertLoading(KingArrowEffect, BaseActivity.getResourceID("raw.kingarroweffect"));

		ScoutFXG = new FXGStack();
		GameMain.InsertLoading(ScoutFXG, BaseActivity.getResourceID("raw.scout"));

		HealEffect = new FXGStack();
		GameMain.InsertLoading(HealEffect, BaseActivity.getResourceID("raw.heal"));

		LoseYangGang = new FXGStack();
		GameMain.InsertLoading(LoseYangGang, BaseActivity.getResourceID("raw.loseyanggang"));

		SoldierLevelImg = new ImgStack();
		GameMain.InsertLoadingCDN(SoldierLevelImg, Messages.getString("GameUI.4"));
		NumberRedBigImg = new ImgStack();
		GameMain.InsertLoading(NumberRedBigImg, BaseActivity.getResourceID("raw.red_big_num"));

		BestScoreFXG = new FXGStack();
		GameMain.InsertLoading(BestScoreFXG, BaseActivity.getResourceID("raw.bestscorestamp"));

		KingSkillEffect = new FXGStack();
		GameMain.InsertLoading(KingSkillEffect, BaseActivity.getResourceID("raw.king_skill_effect0") + game.KingChoice);

		RewardBox = new FXGStack();
		GameMain.InsertLoading(RewardBox, BaseActivity.getResourceID("raw.rewardbox"));

		// The slave animation loads only in game mode 2.
		if (Game.GameMode == 2) {
			ModeSlaveFXG = new FXGStack();
			GameMain.InsertLoading(ModeSlaveFXG, BaseActivity.getResourceID("raw.mode_slave"));
		}
	}

	/**
	 * Must follow LoadGameUI, because UIImg and ButImg are dereferenced and then set to null. A
	 * second call without reloading would throw. Only ButImg[0..3] are freed, since those are the
	 * images this class loaded.
	 */
	public void DeleteGameUI() {
		ImageLoader.DeleteImgStack(BackImg);
		ImageLoader.DeleteImgStack(GateImg);
		ImageLoader.DeleteImgStack(UIImg[0]);
		ImageLoader.DeleteImgStack(UIImg[1]);
		UIImg = null;
		ImageLoader.DeleteImgStack(NumberWhiteBigImg);
		ImageLoader.DeleteImgStack(NumberWhiteMidImg);
		ImageLoader.DeleteImgStack(NumberWhiteSmallImg);
		ImageLoader.DeleteImgStack(NumberBrownSmallImg);
		ImageLoader.DeleteImgStack(TimeNumber);
		ImageLoader.DeleteFXG(FireEffect);
		ImageLoader.DeleteFXG(PersentEffect);
		for (int i = 0; i < 4; i++)
			ImageLoader.DeleteImgStack(ButImg[i]);
		ButImg = null;
		ImageLoader.DeleteImgStack(OptStrImg);
		ImageLoader.DeleteFXG(KingFXG);
		ImageLoader.DeleteImgStack(KingArrowPowerStack);
		ImageLoader.DeleteFXG(AutoBotFXG);
		ImageLoader.DeleteFXG(KingArrowEffect);
		ImageLoader.DeleteFXG(ScoutFXG);
		ImageLoader.DeleteFXG(HealEffect);
		ImageLoader.DeleteFXG(ModeSlaveFXG);
		ImageLoader.DeleteImgStack(SoldierLevelImg);
		ImageLoader.DeleteImgStack(NumberRedBigImg);
		ImageLoader.DeleteFXG(YangGangFXG);
		ImageLoader.DeleteFXG(LevelUpFXG);
		ImageLoader.DeleteFXG(BestScoreFXG);
		ImageLoader.DeleteFXG(KingSkillEffect);
		ImageLoader.DeleteFXG(LoseYangGang);
		ImageLoader.DeleteFXG(RewardBox);
	}

	public void LoadThiefUI() {
		KingArrowEffect = new FXGStack();
		GameMain.InsertLoading(KingArrowEffect, BaseActivity.getResourceID("raw.kingarroweffect"));
		// Resets the effect counter so a thief stage starts with no leftover effects.
		effectcount = 0;
	}

	public void DeleteThiefUI() {
		ImageLoader.DeleteFXG(KingArrowEffect);
	}

	public void LoadRaidUI() {
		KingArrowEffect = new FXGStack();
		GameMain.InsertLoading(KingArrowEffect, BaseActivity.getResourceID("raw.kingarroweffect"));

		NumberYellowBigImg = MenuUI.NumberYellowBigImg;

		NumberWhiteSmallImg = new ImgStack();
		GameMain.InsertLoading(NumberWhiteSmallImg, BaseActivity.getResourceID("raw.white_small_num"));

		KingArrowEffect = new FXGStack();
		GameMain.InsertLoading(KingArrowEffect, BaseActivity.getResourceID("raw.kingarroweffect"));

		// Both counters restart at zero for a raid.
		effectcount = 0;
		killeffectcount = 0;
	}

	public void DeleteRaidUI() {
		ImageLoader.DeleteFXG(KingArrowEffect);
		ImageLoader.DeleteImgStack(NumberWhiteSmallImg);
		ImageLoader.DeleteFXG(KingArrowEffect);
	}

	// Finds the first NPC in state 3 whose quest belongs to the current stage.
	private void GetStageQuestNPC() {
		// Cleared first so that null means this stage has no quest. questNPC is not cleared and
		// keeps the previous match when nothing is found.
		questNPCInfo = null;
		for (int i = 0; i < NDATA.MAX_NPC_COUNT; i++) {
			// Only the first NPC in state 3 whose quest stage equals the current stage is taken,
			// scanning in index order.
			if (GameMain.mydata.npc[MenuUI.NowKing][i].State == 3) {
				NPCInfo info = MenuCheck.GetNPCInfo(i, GameMain.mydata.npc[MenuUI.NowKing][i].NowNum);
				if (info.questStage == Game.NowStage) {
					questNPCInfo = info;
					questNPC = GameMain.mydata.npc[MenuUI.NowKing][i];
					return;
				}
			}
		}
	}

	public void EndLoaidngSet() {
		// Gate look advances every 6 king levels and is clamped to the last image. For example,
		// level 20 gives 3, and with 3 images it becomes 2.
		gateImgNum = GameMain.mydata.King_Level[GameMain.mydata.KingType] / 6;
		if (gateImgNum >= GateImg.count)
			gateImgNum = GateImg.count - 1;
	}

	public void DrawQuestText() {
		// A second value of zero or less keeps the quest banner hidden.
		if (MissionPosX[1][1] <= 0) {
			return;
		}
			// The banner slides in from the right edge by MissionPosX[1][0] pixels.
			float fillX = WIDTH - MissionPosX[1][0];
			im.DrawImgS(UIImg[1], 17, fillX, 130);
			fm.SetFont(2, 19, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(GameString.QUEST_STRING, fillX + 20, 143, -2, 0);

			if (GameString.QUEST_CLEAR) {
				// The clear mark is centred on x = 1160, then shifted by how far the slide is from
				// its end value.
				im.DrawImgS(UIImg[0], 32, 1160 - UIImg[0].si[32].wid / 2 + (MissionPosX[1][1] - MissionPosX[1][0]), 126);
			}

	}
}
