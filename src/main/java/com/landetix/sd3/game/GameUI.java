/*
 * Runs the interface of a stage: it creates and frees the image stacks, resets the per-stage
 * state, advances every animation by one step in its Action methods and draws that same state in
 * the matching Draw methods. The Action and Draw halves talk only through shared fields such as
 * Food, GateHP, MuSSang, the button arrays and the C_ fields of the result pages. Short-lived
 * effects live in four preallocated EffectData pools (edat, killedat, itemdat, spdat); each insert
 * writes at the live count and each delete shifts the later entries down, so the live entries stay
 * packed at the front. Taps on the bottom bar go through CheckButton to ChoiceButton, which spends
 * Food, spawns units through game.uProc and toggles the auto options. LoadGameUI creates the
 * stacks, EndLoaidngSet reads the gate picture count, and UISet resets the stage state before the
 * Action and Draw methods are called repeatedly.
 */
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

import android.opengl.GLES11;
import com.landetix.nativeengine.NativeUtils;
import com.landetix.sd3.GeneralData;
import com.landetix.sd3.Menu;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.menu.MapInfo;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sd3.menu.MenuString;
import com.landetix.sd3.menu.PRICE;
import com.landetix.sound.Sound;
/**
 * Holds all interface state for one stage. The public fields, such as Food, GateHP, MuSSang and
 * the effect counts, can be read and written by other classes.
 */
public class GameUI {


	/**
	 * Button states as ButState stores them: -1 is hidden and skipped by DrawDownUI, 0 is sliding
	 * in, 1 is idle and the only state ChoiceButton reacts to, and 2 is pressed for ten ticks. The
	 * code writes these as plain numbers.
	 */
	private static final int BS_NONE = -1;
	private static final int BS_MAKE = 0;
	private static final int BS_STAY = 1;
	private static final int BS_CHOICE = 2;
	/**
	 * Size of the per-button arrays ButState, ButFrame, ButFireAlpha, ButFireAngle and ButDelay.
	 * The loops in UISet and ActionDownUI use the literal 13, so the two must stay equal.
	 */
	private static final int BUT_COUNT = 13;

	/**
	 * Codes for edat entries, matching the cases of InsertEffect, ActionEffect and DrawEffect.
	 * Type 0 grows for four frames and ends at 7; type 1 falls and spins for 50 frames; type 3
	 * plays the KingArrowEffect frames; types 2 and 4 are arrow pictures that last 100 frames.
	 */
	public static final int EFFECT_ATT = 0;
	public static final int EFFECT_CASTLE_STONE = 1;
	public static final int EFFECT_KING_ARROW = 2;
	public static final int EFFECT_KING_ARROW_DAMAGE = 3;
	public static final int EFFECT_JUNGRAN_ARROW = 4;

	/**
	 * Item codes form chains that ActionItemEffects walks through: food goes 0 (flying), 1
	 * (resting), 2 (homing to the gauge). Candy goes 4, 5, 6, and ruby goes 20, 21, 22.
	 */
	public static final int ITEM_EFFECT_FOOD = 0;
	public static final int ITEM_EFFECT_FOOD_STAY = 1;
	public static final int ITEM_EFFECT_FOOD_GET = 2;

	/**
	 * Type 3 particles home in on the MuSSang gauge and add their imgnum to MuSSang[0] when they
	 * arrive.
	 */
	public static final int ITEM_EFFECT_MUSSANG = 3;

	/**
	 * CANDY_BIG (7) is stored as type 4 and differs only in its size, 1.1 instead of 0.7.
	 */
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

	/**
	 * Codes for spdat. On its first tick each burst calls AllEnemyKnockBack: type 0 passes 3 and
	 * 150, and type 1 passes 1 and 100.
	 */
	public static final int SPECIAL_EFFECT_FIRE_ARROW = 0;
	public static final int SPECIAL_EFFECT_FIRE_PET = 1;


	/**
	 * Codes for killedat entries as InsertKillEffect handles them. 0 is a jolting picture, 1 to 4
	 * are spinning pictures 38 to 41, 5 is a big yellow number, and 6 to 9 are small numbers, with
	 * 7 and 9 tinted red.
	 */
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

	/**
	 * Values of MuSSangState as ActionMuSSang moves it on: 0 off, 1 sliding in, 2 filling toward
	 * MuSSang[1], 3 active and draining.
	 */
	public static final int MS_NONE = 0;
	public static final int MS_INSERT = 1;
	public static final int MS_STAY = 2;
	public static final int MS_PLAY = 3;

	/**
	 * Vertical offset of the king sprite. DrawKingAndCastle draws the king only below 200; UISet
	 * starts it at 200 and the entrance in ActionGameUI brings it down to 0.
	 */
	public static float KingPlusY;
	/**
	 * KingState is 0 while aiming, 1 while firing and 2 while idle. KingFrame runs from
	 * KingFrame_start to KingFrame_end as SetKingState sets them, and KingFireCount is the number
	 * of arrows left in the current burst.
	 */
	int        KingState, KingFrame, KingFrame_start, KingFrame_end, KingFireCount;
	/**
	 * Aim state. KingArrowTargetX is the ground x the marker walks along, KingArrowAngle is the
	 * angle from (KING_ARROW_X, KING_ARROW_Y) to that point, and KingArrowTargetAngle is the spin
	 * of the marker drawn there.
	 */
	float KingArrowTargetAngle, KingArrowAngle, KingArrowTargetX;
	/**
	 * Added to KingArrowTargetX on each aiming tick. Nothing in this class assigns it.
	 */
	public float KingArrowMoveXPower;
	/**
	 * -1 means there is no aim input. Any value of 0 or more makes the idle king start aiming and
	 * keeps a manual aim walking.
	 */
	public int KingArrowTouched;
	FXGStack FireEffect, PersentEffect;
	Game game;
	ImageProcess im;
	FontManager fm;
	/**
	 * StartCloudX counts down from 1500 during the opening cloud split. GateRanX and GateRanY hold
	 * the shake offsets used while GateDamageFrame is above 10.
	 */
	private float StartCloudX, BackCloudX, GateRanY, GateRanX, BackMoveX;
	/**
	 * GetFoodFrame is set to 10 when food is delivered and enlarges the food icon while it counts
	 * down. AttEffectCount is the number of live type-0 edat entries, capped at 9 in the low
	 * setting.
	 */
	private int GetFoodFrame, AttEffectCount;
	/**
	 * Live counts of itemdat, killedat and edat. Entries from 0 up to the count are active.
	 */
	public int itemcount, killeffectcount, effectcount;
	int spcount;
	/**
	 * LastKENum and LastKEY remember the previous number effect within one update pass, so that
	 * numbers close to each other are pushed apart. YangGangFrame is -1 when idle and otherwise
	 * the frame of YangGangFXG being played.
	 */
	public int LastKENum, YangGangFrame, GateDamageFrame, GateHPShowTime;
	ImgStack BackImg, GateImg, NumberWhiteBigImg, NumberRedBigImg, NumberYellowBigImg, KingArrowPowerStack;
	ImgStack NumberBrownSmallImg;
	public ImgStack NumberWhiteSmallImg, GradeMark, NumberWhiteMidImg;
	public ImgStack TimeNumber, OptStrImg;
	/**
	 * UIImg[0] and UIImg[1] are the two interface sheets, addressed by fixed picture indexes.
	 * ButImg has one stack per bottom slot: 0 for the king, 1 to 3 for soldiers, and 4 to 6
	 * pointing into the shared GeneralIcon sheets.
	 */
	public ImgStack UIImg[], ButImg[], SoldierLevelImg;
	int WIDTH, HEIGHT;
	/**
	 * C_Frame is the frame counter of the result sequences. NowSoldier is the soldier slot, 0 to
	 * 2, that auto production tries next.
	 */
	private int C_Frame, NowSoldier;
	/**
	 * CastleX slides the castle in from 286 to 0. NowPointX is where the score box must sit for
	 * the current digit count, and RealPointX eases toward it.
	 */
	private float CastleX, NowPointX, RealPointX;
	/**
	 * When set, the win page draws an extra glowing mark once the sequence is past C_Mode 10.
	 */
	public static boolean seeEventMark;

	/**
	 * Filled by GetStageQuestNPC together with questNPCInfo; it keeps its old value when no quest
	 * is found.
	 */
	public static NPC questNPC;

	/**
	 * Null when no npc in state 3 has a quest for the current stage.
	 */
	public static NPCInfo questNPCInfo;

	FXGStack KingFXG, AutoBotFXG, ModeSlaveFXG, ScoutFXG, LevelUpFXG,
			BestScoreFXG, KingSkillEffect, RewardBox;
	public FXGStack HealEffect, KingArrowEffect, YangGangFXG;
	FXGStack LoseYangGang;
	private float LoseYangangAlpha;
	private int LoseYanggangFrame;

	/**
	 * For each banner, [i][0] is how far it has slid in from the right edge and [i][1] is its
	 * target width; ActionGameUI eases [0] toward [1]. The array is static, so every constructor
	 * replaces it for all instances.
	 */
	static float MissionPosX[][];
	ImgStack[] GeneralIcon;
	/**
	 * Step of the win or lose sequence. ActionGameWin and ActionGameLose advance it, and the Draw
	 * and Touch methods read it.
	 */
	public int C_Mode;
	private int C_DisplayPoint;
	/**
	 * Frame counters of the best score stamp, the level-up animation, the looping reward box and
	 * the revealed reward. A value of -1 means not playing.
	 */
	private int C_BestScoreFrame, C_LevelUpFrame, C_RewardBoxFrame, C_RewardItemFrame;
	/**
	 * C_RewardAngle spins the glow behind rewards by one degree per tick. C_Power is the step of
	 * the bow motion in C_Mode 1 and 2, growing 5% per tick.
	 */
	private float C_RewardAngle, C_Power;
	/**
	 * C_Y moves the bow picture and the rolls of the result page. C_X slides the result panels in
	 * from 250 toward 0.
	 */
	private float C_X, C_Y;
	/**
	 * D_FloorY raises the bottom bar from 110 to 0. D_FoodX slides the food box in from 160, and
	 * food only starts to accrue once it reaches 0.
	 */
	private float D_FloorY, D_FoodX;
	/**
	 * Width and height scale of the result page. The settled size is width 2.0 and height 1,
	 * because the page is twice as wide as its picture.
	 */
	private float C_W, C_H;
	/**
	 * Point the MuSSang particles steer toward, set by DrawMuSSang to the end of the gauge fill.
	 */
	private float MuSSangTargetX, MuSSangTargetY;
	/**
	 * Vertical offset of the auto bot sprite, drawn only below 200. It mirrors KingPlusY while the
	 * king and the bot swap places.
	 */
	private float AutoBotChangeFrame;
	private int KingSkillEffectFrame;
	/**
	 * False until the king has landed. While false, ActionGameUI runs only the entrance, and
	 * ActionKing and the impact rings wait.
	 */
	private boolean DontMoveKing;
	/**
	 * Ticks until MakeAutoGeneral tries again. -1 means it has stopped for this stage.
	 */
	private int GeneralAutoInsertDelay;

	/**
	 * gateImgNum selects the gate picture from the king level. SoldierMakeDelay spaces
	 * auto-produced soldiers 30 ticks apart.
	 */
	private int gateImgNum, SoldierMakeDelay;
	/**
	 * Queues of generals waiting to enter, side 0 for own and side 1 for enemy, with up to 5 each.
	 * The fields are type, data_no, ticks waited, attack percent and HP percent.
	 */
	private int[][][] InsertGeneralDat = new int[2][5][5];
	public int[] InsertGeneralDatCount = new int[2];
	/**
	 * Countdowns of the opening impact rings; each ring starts the next one when it reaches a set
	 * frame.
	 */
	public int[] StartEffectFrame = new int[4];
	private int[] ButState = new int[BUT_COUNT];
	private float[] ButFrame = new float[BUT_COUNT];
	private float[] ButFireAlpha = new float[BUT_COUNT];
	private int[] ButFireAngle = new int[BUT_COUNT];
	/**
	 * For each button, [0] is the number of ticks left before it can be used again and [1] is the
	 * full cooldown it is reset to.
	 */
	private int[][] ButDelay = new int[BUT_COUNT][2];
	/**
	 * First picture index of each equipped general inside its GeneralIcon sheet; each general
	 * takes six pictures.
	 */
	private int[] GeneralButStartNum = new int[3];
	/**
	 * Food cost of buttons 1 to 6, indexed by button number minus one. The general slots are
	 * always 0.
	 */
	private int[] ButUseFood = new int[6];
	EffectData[] killedat, spdat;
	public EffectData[] itemdat;
	public EffectData edat[];
	/**
	 * Food[0] is the current amount, Food[1] the cap, Food[2] the displayed value easing toward
	 * Food[0], and Food[3] the gain per tick.
	 */
	public float Food[] = new float[4];
	/**
	 * GateHP[0] is the current value, [1] the maximum, [2] the displayed value, and [3] the
	 * regeneration per tick.
	 */
	public float GateHP[] = new float[4];
	/**
	 * MuSSang[0] is the target fill, [1] the fill needed to activate, [2] the displayed fill, and
	 * [3] the fill that the active state starts from and drains.
	 */
	public float MuSSang[] = new float[4];
	/**
	 * Per soldier slot, whether auto production includes it; all start true. MoveAutoBot is true
	 * while the king and auto bot sprites are swapping.
	 */
	private boolean SoldierOn[] = new boolean[3], MoveAutoBot;
	private float MussangEffect[] = new float[2];
	/**
	 * Number of queued toast ids. The queue holds at most 10 and ActionToast consumes it first in,
	 * first out.
	 */
	private int InsertToastCount;
	private int InsertToastNum[];
	/**
	 * The toast on screen: [0] is its phase (-1 none, 0 entering, 1 drifting, 2 leaving), [1] its
	 * id, and [2] its x.
	 */
	private float InsertToastNow[];
	/**
	 * Scratch inventory record reused to draw a reward general; only Num and Level are filled in.
	 */
	private GeneralInven C_GInven;
	/**
	 * Random scale of one result button, chosen in SetClearData.
	 */
	private float endButSize;
	/**
	 * [0] selects which of four sky pictures is current; [1] counts ticks into the 300-tick
	 * crossfade to the next one.
	 */
	private int[] BackAlpha = new int[2];
	/**
	 * BackCloudAlpha[0] is the cloud opacity and [1] its direction flag. C_Cloud[0] is the bob
	 * offset on the result page and [1] its direction.
	 */
	private float[] BackCloudAlpha = new float[2], C_Cloud = new float[2];
	private float LastKEY;
	/**
	 * MuSSangDodge is a flash set to 1 on each particle arrival and decayed by 0.1 per tick.
	 * MuSSangFrame is the slide-in offset used in state 1.
	 */
	public float MuSSangDodge, MuSSangFrame;
	public int MuSSangState;
	/**
	 * Phase and frame of the game mode 2 animation. Phase 0 loops frames 0 to 76, phase 1 plays 77
	 * to 246 once, and phase 2 plays 247 to 416 and then holds.
	 */
	private int SlaveFrame, SlaveState;
	/**
	 * [0] is a small sway of the king between -1 and 1 once his aim animation ends, and [1] is its
	 * direction.
	 */
	float[] KingXMove = new float[2];

	/**
	 * Takes the shared helpers from the game and preallocates every effect pool, so inserts never
	 * allocate: 50 entries each for edat, killedat and spdat, and 100 for itemdat. The image
	 * stacks are created later by LoadGameUI.
	 */
	public GameUI(Game game) {
		this.game = game;
		im = this.game.im;
		fm = game.fm;
		WIDTH = Game.WIDTH;
		HEIGHT = Game.HEIGHT;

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

		// Reallocates the static MissionPosX, so a new GameUI replaces the arrays that any earlier
		// instance used.
		MissionPosX = new float[3][2];
		InsertToastNum = new int[10];
		InsertToastNow = new float[3];

		Utils.SetArray(SoldierOn, true);
		C_GInven = new GeneralInven();
	}
//======================================================================================
//	LOAD
//======================================================================================

	public void LoadGameUI() {
		// Creates each stack and hands it with a resource id to GameMain's loading calls. Dark
		// mode stages get no BackImg, and the dark mode branches of DrawGameUI and ActionGameUI
		// never read it.
		if (game.DarkMode == false) {
			BackImg = new ImgStack();
			if (Map.HardMode == 0) {
				// Easy mode adds Utils.rand(5) to the id of back00, which relies on the five
				// backgrounds having consecutive resource ids.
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
		// Shares MenuUI's yellow number stack instead of loading a copy; DeleteGameUI leaves it
		// alone.
		NumberYellowBigImg = MenuUI.NumberYellowBigImg;

		NumberBrownSmallImg = new ImgStack();
		GameMain.InsertLoading(NumberBrownSmallImg, BaseActivity.getResourceID("raw.brown_small_num"));

		YangGangFXG = new FXGStack();
		GameMain.InsertLoading(YangGangFXG, BaseActivity.getResourceID("raw.yanggangdrop"));

		LevelUpFXG = new FXGStack();
		GameMain.InsertLoading(LevelUpFXG, BaseActivity.getResourceID("raw.levelup"));

		// GradeMark and GeneralIcon are cached on GameMain: they are created by the first stage
		// that needs them, reused afterwards, and not freed by DeleteGameUI.
		if (GameMain.GradeMark == null) {
			GameMain.GradeMark = new ImgStack();
			GameMain.InsertLoadingCDN(GameMain.GradeMark, Messages.getString("GameUI.0"));
		}
		GradeMark = GameMain.GradeMark;

		OptStrImg = new ImgStack();
		GameMain.InsertLoading(OptStrImg, BaseActivity.getResourceID("raw.optstring"));

		// The timer digits are loaded only in timer modes. DrawTimer returns early otherwise, so
		// TimeNumber can stay null there.
		if (Game.isTimerMode()) {
			TimeNumber = new ImgStack();
			GameMain.InsertLoading(TimeNumber, BaseActivity.getResourceID("raw.time_number"));
		}

		FireEffect = new FXGStack();
		GameMain.InsertLoading(FireEffect, BaseActivity.getResourceID("raw.fireeffect"));
		PersentEffect = new FXGStack();
		GameMain.InsertLoading(PersentEffect, BaseActivity.getResourceID("raw.percenteffect"));
		if (GameMain.GeneralIcon == null) {
			// One icon sheet per 28 generals; for example, 60 generals give (60-1)/28+1 = 3
			// sheets.
			GameMain.GeneralIcon = new ImgStack[(GameMain.totalGeneralCount - 1) / 28 + 1];
			for (int i = 0; i < (GameMain.totalGeneralCount - 1) / 28 + 1; i++) {
				GameMain.GeneralIcon[i] = new ImgStack();
				GameMain.CN_InsertLoading(GameMain.GeneralIcon[i], String.format(Messages.getString("GameUI.1"), i), false);
			}
		}

		GeneralIcon = GameMain.GeneralIcon;
		ButImg = new ImgStack[7];
		ButImg[0] = new ImgStack();
		GameMain.InsertLoading(ButImg[0], BaseActivity.getResourceID("raw.kingicon0" + game.KingChoice));
		ButDelay[0][0] = 0;
		// For each soldier slot, the cost and base cooldown come from the soldier data of its
		// current level, picked through UnitStat.KIND.
		for (int i = 0; i < 3; i++) {
			final int plevel = GameMain.mydata.Soldier_Level[GameMain.mydata.KingType][i];
			int Num = UnitStat.KIND(i, plevel);
			ButUseFood[i] = GameMain.SData[Num].Food;
			ButDelay[i + 1][1] = GameMain.SData[Num].InsertDelay;

			// Num is reused: after giving the cost and delay it becomes the FDANum that names the
			// button image.
			Num = GameMain.SData[Num].FDANum;

			ButImg[i + 1] = new ImgStack();
			GameMain.CN_InsertLoading(ButImg[i + 1], String.format(Messages.getString("GameUI.2"), Num), false);
			ButDelay[i + 1][0] = 0;

			// King type 1 shortens soldier cooldowns by KingStatPersent[3] percent per stat level.
			// For example, a 300-tick delay at 2% and level 5 loses 300*2*5/100 = 30 ticks.
			if (GameMain.mydata.KingType == 1) {
				ButDelay[i + 1][1] -= (ButDelay[i + 1][1] * GameInfo.KingStatPersent[3] * GameMain.mydata.King_Stat_Level[1][1]) / 100;
			}
			// A pet stat can shorten the delay further. GetPetStat receives the already reduced
			// delay, and its result is subtracted.
			ButDelay[i + 1][1] -= PetInfo.GetPetStat(GameMain.mydata.KingType, 11, ButDelay[i + 1][1]);
		}
		// General slots share sheet Num%1000/28 and start at picture (Num%1000%28)*6; for example,
		// Num 1033 gives sheet 1 and start 30. Empty slots leave their ButImg entry null.
		for (int i = 0; i < 3; i++) {
			if (GameMain.mydata.General_Slot[GameMain.mydata.KingType][i] >= 0) {
				ButUseFood[i + 3] = 0;
				GeneralInven C_GInven = GameMain.mydata.gInven.get(GameMain.mydata.General_Slot[GameMain.mydata.KingType][i]);

				ButImg[i + 4] = GeneralIcon[C_GInven.Num % 1000 / 28];
				GeneralButStartNum[i] = C_GInven.Num % 1000 % 28 * 6;
				ButDelay[i + 4][0] = 0;
				ButDelay[i + 4][1] = 0;
			} else {
				ButUseFood[i + 3] = 0;
				ButDelay[i + 4][0] = 0;
			}
		}
		// Row 7 belongs to the options button; only its countdown is cleared.
		ButDelay[7][0] = 0;

		KingFXG = new FXGStack();
		// The king sprite and skill effect resource ids are offset by KingChoice, so each king has
		// its own consecutive resource.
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

		// ModeSlaveFXG is created only in game mode 2; DrawSlave and ActionSlave return early in
		// the other modes.
		if (Game.GameMode == 2) {
			ModeSlaveFXG = new FXGStack();
			GameMain.InsertLoading(ModeSlaveFXG, BaseActivity.getResourceID("raw.mode_slave"));
		}
	}

	/**
	 * Releases the stacks LoadGameUI created and drops the UIImg and ButImg arrays; any later draw
	 * that indexes UIImg needs a fresh LoadGameUI. Stacks borrowed from MenuUI and GameMain are
	 * not freed here.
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
		// Only ButImg 0 to 3 are freed here; slots 4 to 6 point into the shared GeneralIcon
		// sheets.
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

	/**
	 * Thief mode needs only the king arrow effect from this class; the edat count is reset with
	 * it.
	 */
	public void LoadThiefUI() {
		KingArrowEffect = new FXGStack();
		GameMain.InsertLoading(KingArrowEffect, BaseActivity.getResourceID("raw.kingarroweffect"));
		effectcount = 0;
	}

	public void DeleteThiefUI() {
		ImageLoader.DeleteFXG(KingArrowEffect);
	}

	/**
	 * Raid mode loads the arrow effect and the small white numbers and empties the edat and
	 * killedat pools; DeleteRaidUI frees the same two stacks.
	 */
	public void LoadRaidUI() {
		KingArrowEffect = new FXGStack();
		GameMain.InsertLoading(KingArrowEffect, BaseActivity.getResourceID("raw.kingarroweffect"));

		NumberYellowBigImg = MenuUI.NumberYellowBigImg;

		NumberWhiteSmallImg = new ImgStack();
		GameMain.InsertLoading(NumberWhiteSmallImg, BaseActivity.getResourceID("raw.white_small_num"));

		effectcount = 0;
		killeffectcount = 0;
	}

	public void DeleteRaidUI() {
		ImageLoader.DeleteFXG(KingArrowEffect);
		ImageLoader.DeleteImgStack(NumberWhiteSmallImg);
	}

	// Finds the first NPC in state 3 whose quest belongs to the current stage.
	private void GetStageQuestNPC() {
		questNPCInfo = null;
		for (int i = 0; i < NDATA.MAX_NPC_COUNT; i++) {
			// Only the current king's npcs in state 3 are checked, and the first whose questStage
			// equals NowStage wins.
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

	/**
	 * The gate picture steps up every 6 king levels and is clamped to the last picture. For
	 * example, level 20 gives picture 3 when GateImg has at least four pictures.
	 */
	public void EndLoaidngSet() {
		gateImgNum = GameMain.mydata.King_Level[GameMain.mydata.KingType] / 6;
		if (gateImgNum >= GateImg.count)
			gateImgNum = GateImg.count - 1;
	}

	/**
	 * Draws the quest banner slid in from the right edge by MissionPosX[1][0]. Nothing is drawn
	 * until MissionPosX[1][1] is positive.
	 */
	public void DrawQuestText() {
		if (MissionPosX[1][1] <= 0) {
			return;
		}
			float fillX = WIDTH - MissionPosX[1][0];
			im.DrawImgS(UIImg[1], 17, fillX, 130);
			fm.SetFont(2, 19, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(GameString.QUEST_STRING, fillX + 20, 143, -2, 0);

			if (GameString.QUEST_CLEAR) {
				// The clear mark sits near x 1160 and is shifted right by the part of the banner
				// that is still hidden.
				im.DrawImgS(UIImg[0], 32, 1160 - UIImg[0].si[32].wid / 2 + (MissionPosX[1][1] - MissionPosX[1][0]), 126);
			}

	}


	/**
	 * Resets the per-stage counters and animation start values, then builds the stage texts. The
	 * texts come after the cost loop because MakeButtonFoodText reads ButUseFood.
	 */
	public void UISet(){//ui 초기화	

		BackAlpha[0] = 0;			//퀘스트 뒷배경색
		BackAlpha[1] = 0;			//최고점 뒷배경색
		BackCloudX   = 0;			//뒷구름x위치
		BackCloudAlpha[0] = 0.5f;	//첫번째 외곽구름 배경색
		BackCloudAlpha[1] = 0f;		//두번째 외곽구름 배경색

		effectcount    = 0;			//이펙트 카운트
		killeffectcount= 0;			//킬 카운트
		itemcount      = 0;			//아이템 획득 카운트
		spcount        = 0;

		GateDamageFrame= 0;
		// State 2 is idle; the call also puts KingFrame at the start of the idle loop.
		SetKingState(2);				//왕 안달리기
		KingArrowTouched    = -1;	//화살표를 첨 누를 때는 멈춤,
		InsertGeneralDatCount[0]= 0;
		InsertGeneralDatCount[1]= 0;
		// The score box starts at the right edge and eases left in ActionGameUI once the castle is
		// in place.
		NowPointX      = RealPointX = WIDTH;
		CastleX        = 286;
		KingPlusY      = 200;
		StartEffectFrame[0] = 0;
		StartEffectFrame[1] = 0;
		StartEffectFrame[2] = 0;
		StartEffectFrame[3] = 0;
		StartCloudX    = 1500;
		D_FloorY       = 110f;
		D_FoodX        = 160;
		GetFoodFrame   = 0;
		// All buttons start hidden. ActionDownUI reveals button 0 and then each next one in a
		// cascade, while 7, 10 and 11 are enabled right away below.
		for (int i=0; i<13; i++){
			ButState[i]    = -1;
			ButFrame[i]    = 0;
			ButFireAlpha[i]= 0;
			ButFireAngle[i]= 0;
		}
		ButState[7]    = 1;		//첫번째 특기 현재 활성		
		ButState[10]   = 1;
		ButState[11]   = 1;

		MuSSangState   = 0;
		MuSSang[2]   = 0;				//얼마나 무쌍기가 올랐다
		MuSSang[0]   = 0;				//파츠카운터
		// The activation threshold starts at 10000.
		MuSSang[1]   = 10000;			//파츠끝카운터
		MuSSangDodge = 0;
		GateHPShowTime=0;
		AutoBotChangeFrame= 200;
		DontMoveKing = false;
		MoveAutoBot  = false;
		for(int i=0; i<3; i++){
			for(int j=0; j<2; j++){
				MissionPosX[i][j] = 0;
			}
		}
		InsertToastCount			= 0;
		InsertToastNow[0]	= -1;
		SlaveState					= 0;//0:노예 출동안함  1:출동
		// In mode 2 the slave phase and frame are reset through SetSlaveState, which ignores the
		// call while a clear check runs.
		if(Game.GameMode==2)
			SetSlaveState(0,0);
		YangGangFrame				= -1;
		KingSkillEffectFrame = 0;
		// Puts the win and lose sequence back to its first step, so a retry starts it from the
		// bow.
		SetClearData();
		NowSoldier					= 0;
		SoldierMakeDelay			= 0;//소환딜레이
		MussangEffect[0]			= 0;
		MussangEffect[1]			= 0;
		AttEffectCount				= 0;
		// Clears the countdowns of buttons 1 to 6; the full cooldowns in column 1 keep the values
		// computed in LoadGameUI.
		for(int q=0; q<6; q++){
			ButDelay[q+1][0] = 0;
		}

		// Recomputes the soldier costs from the current soldier levels.
		for(int i=0; i<3; i++){
			int kind      = UnitStat.KIND(i,GameMain.mydata.Soldier_Level[GameMain.mydata.KingType][i]);
			ButUseFood[i] = GameMain.SData[kind].Food;
		}
		// The first automatic general deployment waits 120 ticks.
		GeneralAutoInsertDelay= 120;
		
		//----------------------퀘스트 설정------------
		GameString.MakeStageNumber();
		// The button texts and the quest string are built here; the quest string uses the npc that
		// GetStageQuestNPC finds just before.
		GameString.MakeButtonFoodText(ButUseFood);
		GameMain.menu.map.CheckQuestCastle();
		GetStageQuestNPC();
		GameString.MakeQuestString(questNPCInfo,questNPC);


	}




	///////////////////////////////////////////////////////////////////////////
	//                          클리어 관련
	///////////////////////////////////////////////////////////////////////////
	public void SetClearData(){
		// Puts the bow picture 700 pixels up, since it is drawn at 91 - C_Y + 118; step 0 of the
		// sequence eases C_Y toward -10.
		C_Mode        = 0;
		C_DisplayPoint= 0;
		C_W           = 0;	//연출에서 쓸놈
		C_H           = 1;	//연출에서 쓸놈
		C_Y           = 700;
		C_BestScoreFrame= -1;
		C_Cloud[0]    = 0;
		C_Cloud[1]    = 0;
		C_LevelUpFrame= -1;
		C_RewardBoxFrame= 0;
		C_RewardAngle = 0;
		C_RewardItemFrame= -1;
		LoseYangangAlpha = 0;
		LoseYanggangFrame= 0;

		// Adds Utils.rand(10) hundredths, so the size is 0.95 to 1.04 when rand returns 0 to 9.
		endButSize       = 0.95f + Utils.rand(10)*0.01f;
	}


	/**
	 * Draws the two rolls at the page's left edge (wid minus the roll width) and right edge (wid
	 * plus scrollx). Both are scaled vertically by huid and centred on the roll height, and during
	 * the bow (C_Mode up to 2) an additive glow is drawn first.
	 */
	private void DrawScrollBar(float wid, float scrollx, float huid){//바위치, 스크롤러위치, 스크롤러 크기
		if(C_Mode<=2){
			// Additive blend for the glow, then back to the normal premultiplied blend.
			GLES11.glBlendFunc (GLES11.GL_ONE, GLES11.GL_ONE);
			im.DrawImgSSizeNotCenter(UIImg[1],9, wid-UIImg[1].si[0].wid+2-14, 88-C_Y-13, 2);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);		
		}
		float hei =UIImg[1].si[0].hei;

		// Centres the scaled roll: a roll 400 high with huid 0.95 gives tempy = 88 - C_Y + 10.
		float tempy = 88-C_Y+(hei-huid*hei)/2;
		im.DrawImgS(UIImg[1],0, wid-UIImg[1].si[0].wid+2       ,tempy,UIImg[1].si[0].wid,huid*hei);
		im.DrawImgS(UIImg[1],0, wid+scrollx-2,tempy, UIImg[1].si[0].wid,huid*hei);

	}

	
	

	/**
	 * Jumps the win sequence to its experience step. It stores the clear point in StartPoint,
	 * shows the final score at once, puts the panels in place and moves any started best score
	 * stamp to its last frame.
	 */
	public void WinSkip(){
		game.StartPoint[Map.HardMode]= GameMain.mydata.StageClearPoint[Map.HardMode][Game.NowStage];
		C_DisplayPoint      = (int)game.GamePoint;
		C_Mode              = 9; 
		C_X                 = 0;
		if(C_BestScoreFrame>=0){
			C_BestScoreFrame    = BestScoreFXG.fxgcount-1;
		}
	}

	
	/**
	 * Draws the win page scaled by px and py. Inner positions are full-size offsets times hpx =
	 * px/2 (or py) plus the page origin, so the page grows from its centre. Parts appear by
	 * C_Mode: ranking from 7, king panel and rewards from 8, experience from 9, buttons from 5,
	 * and the reward overlay in 10.
	 */
	private void DrawWinPage(float px, float py)
	{
		final float inProjWidth = UIImg[1].si[1].wid * px;
		final float inProjHeight = UIImg[1].si[1].hei * py;
		final float sx = (Game.WIDTH - inProjWidth) / 2;
		final float sy = (Game.HEIGHT - inProjHeight) / 2;
		
		final float hpx = px / 2;
		
		// The difficulty picks the page background: picture 1, 45 or 53.
		if(Map.HardMode==0)
			im.DrawImgS(UIImg[1],1,sx,sy,inProjWidth,inProjHeight);
		else if(Map.HardMode==1)
			im.DrawImgS(UIImg[1],45,sx,sy,inProjWidth,inProjHeight);
		else
			im.DrawImgS(UIImg[1],53,sx,sy,inProjWidth,inProjHeight);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 7, 302 * hpx + sx, 62 * py + sy,hpx, py);

		
		// DrawNumMoney returns a width; half of it places the best score stamp to the right of the
		// score.
		float GoldNumDrawPosX = im.DrawNumMoney(405*hpx+sx, 110*py+sy, C_DisplayPoint, NumberRedBigImg, -2, 0, 20, 0, 11, hpx, py) / 2;

		fm.SetFont(2,20, 62, 49, 29, 255);
		
		String str;
		
		im.DrawImgSSizeNotCenter(UIImg[1], 3, 201 * hpx + sx, 202 * py + sy,hpx, py);
		str = String.format( Messages.getString("GameUI.5"), Utils.GetMoneyNumber(game.DisplayGold) );
		fm.DrawStrSize(str, 302.5f * hpx + sx, 221 * py + sy, 20, -2,hpx,py);
		
		im.DrawImgSSizeNotCenter(UIImg[1], 3, 408 * hpx + sx, 202 * py + sy,hpx, py);
		str = String.format( Messages.getString("GameUI.6"), Utils.GetMoneyNumber(Game.RealGetCandy) );
		fm.DrawStrSize(str, 508.5f * hpx + sx, 221 * py + sy, 20, -2,hpx,py);

		
		// The ranking and stored best point appear from C_Mode 7. A positive getPP adds an icon
		// and the PP value after the point text.
		if(C_Mode >= 7)
		{
			float target=0.8f;
			if(Game.getPP <= 0)
			{
				GameMain.menu.map.DrawRanking(sx+263, sy+256, target, 58, Game.NowStage, 1, false);
				fm.SetFont(2, 19, 255, 255, 255, 255);
				fm.SetStrokeColor(0,0,0,255);
				
				str = String.format(Messages.getString("GameUI.7"), Utils.GetMoneyNumber(GameMain.mydata.StageClearPoint[Map.HardMode][Game.NowStage]));
				fm.DrawStrSize(str, sx+inProjWidth/2, py*339+sy, 20, -1, hpx, py);
			}
			else
			{
				GameMain.menu.map.DrawRanking(sx+263, sy+256, target, 58, Game.NowStage, 1, false);
				fm.SetFont(2, 19, 255, 255, 255, 255);
				fm.SetStrokeColor(0,0,0,255);
				
				str = String.format(Messages.getString("GameUI.9"), Utils.GetMoneyNumber(GameMain.mydata.StageClearPoint[Map.HardMode][Game.NowStage]));
				fm.DrawStrSize(str, hpx*460+sx, py*329+sy, 10, -1, hpx, py);
				
				im.DrawImgS(UIImg[1], 46, sx+hpx*492, py*321+sy, hpx*33, py*38);
				
				
				fm.SetFont(2,19, 255, 255, 255, 255);
				fm.SetStrokeColor(0,0,0,255);
				
				str = 			Messages.getString("GameUI.11")+ Game.getPP;
				fm.DrawStrSize(str, sx+hpx*530, py*329+sy, 0, -1, hpx, py);
			}
		}
			
			
			
		
		
		// From C_Mode 8 the king panel slides in from the left and fades in with a = 1 - C_X/230;
		// at C_X 23 that is 0.9.
		if(C_Mode >= 8)
		{

			float a=1.0f-C_X*1.0f/230.0f;
			ImageProcess.SetGLColor(a, a, a, a);
			im.SetClip((int)sx,(int)sy,(int)inProjWidth,(int)inProjHeight);
			
			
			im.DrawImgS(GameMain.CommonImg, 17, sx-C_X-25, 314+sy+C_Cloud[0] / 1.5f);

			// King 3 uses pictures 78 and 77; the other kings use 32 plus KingChoice and 23 plus
			// KingChoice.
			if(game.KingChoice==3) im.DrawImgS(GameMain.CommonImg, 78, sx-C_X+ 32, sy+ 226);
			else im.DrawImgS(GameMain.CommonImg, 32 + game.KingChoice, sx-C_X+ 32, sy+ 226);
			
			im.DrawImgS(GameMain.CommonImg, 18, sx-C_X + 17 - 20, sy+ 348- C_Cloud[0]);
			if(game.KingChoice==3) im.DrawImgS(GameMain.CommonImg, 77, sx-C_X+ 30, sy+ 364);
			else im.DrawImgS(GameMain.CommonImg, 23 + game.KingChoice, sx-C_X+ 30, sy+ 364);

			
			// Up to KING_LIMIT_LEVEL the plain level and bar 34/35 are shown; above it the level
			// is shown as its excess over the limit, with bar 55/56. The bar width is the picture
			// width times DisplayExp[0]/DisplayExp[1].
			if(game.DisplayLevel<=GameMain.KING_LIMIT_LEVEL)
			{
				str = Messages.getString("GameUI.12") + game.DisplayLevel;
				fm.SetFont(1, 30, 192, 226, 33, 255);
				fm.SetStrokeColor(0,0,0,255);
				fm.DrawStr(str, sx-C_X+96, sy+379,-4,0);
				
				im.DrawImgS(UIImg[1], 34, sx+24-C_X, sy+406);
				im.DrawImgS(UIImg[1],35, sx+38-C_X, sy+415, 0, 0, UIImg[1].si[35].wid * ((float) game.DisplayExp[0] / game.DisplayExp[1]), UIImg[1].si[35].hei);

				
				
			}
			else
			{
				str = Messages.getString("GameUI.13") + (game.DisplayLevel-GameMain.KING_LIMIT_LEVEL);
				fm.SetFont(1, 24, 203, 0, 241, 255);
				fm.SetStrokeColor(0,0,0,255);
				fm.DrawStr(str, sx+96-C_X + 26, sy+379,-4,0);
				
				im.DrawImgS(GameMain.CommonImg, 79, sx+96-C_X + 2, sy+379-4);
				
				im.DrawImgS(UIImg[1], 55, sx+25-C_X, sy+399);
				im.DrawImgS(UIImg[1], 56, sx+41-C_X, sy+413, 0, 0, UIImg[1].si[56].wid * ((float) game.DisplayExp[0] / game.DisplayExp[1]), UIImg[1].si[56].hei);

			}
			
			// The bonus gold icon sits just left of the text, which is centred on x 95 by its
			// measured width.
			if(Game.GetPlusGold>0)
			{
				fm.SetFont(2, 14, 255, 255, 255, 255);
				fm.SetStrokeColor(0,0,0,255);
				str = Messages.getString("GameUI.14") + Game.GetPlusGold;
				float strWid=FontManager.GetStrWidth_NoneCheck(str, -1);
				
				im.DrawImgS(GameMain.CommonImg, 38, sx+95 - strWid/2 - 26 - C_X, sy+436,26,27);

				fm.DrawStr(str, sx+95-C_X, sy+451,-1,20);
			}
			
			if(C_Mode>=9)
			{

				fm.SetFont(2, 14, 0, 252, 255, 255);
				fm.SetStrokeColor(0,0,0,255);
				str = Messages.getString("GameUI.15") + game.DisplayExp[3];
				fm.DrawStr(str, sx-C_X + 85, sy+425,-1,0);
				

				if(C_LevelUpFrame>=0)
				{
					
					im.DrawFXG(LevelUpFXG, sx+90, sy+228, C_LevelUpFrame);
				}
			}
			
			// The event mark shows only after the reward step (C_Mode 11 or later) and only when
			// seeEventMark is set.
			if(C_Mode>10 && seeEventMark)
			{
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
				im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, sx+181, sy+265,
						GameMain.CommonImg.si[16].wid/2, GameMain.CommonImg.si[16].hei/2, C_RewardAngle, 0.84f);
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
				
				im.DrawImgS(GameMain.tw_Main, 1, sx+145, sy+228+C_Cloud[0]/2);
			}

			// A negative RewardData[0] means no reward, and picture 5 slides with C_X instead.
			// Otherwise the box loops until C_Mode 10, after which the reward is shown with a
			// spinning glow: type 1 as CommonImg 38, type 3 as 57, and type 6 as a general icon.
			if(Game.RewardData[0] >= 0)
			{
				if(C_Mode <= 10)
				im.DrawFXGScale(RewardBox, sx+710+C_X, sy+400, 0.65f, C_RewardBoxFrame);
				else
				{
					im.DrawImgS(UIImg[1], 31, sx+645, sy+285);
					
					GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
					im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, sx+713, sy+303,
							GameMain.CommonImg.si[16].wid/2, GameMain.CommonImg.si[16].hei/2, C_RewardAngle,1.05f);
					GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
					
					final float sc = 0.7f;
					
					switch(Game.RewardData[0])
					{
						case 1 :
							float icon2PosX = sx+713-GameMain.CommonImg.si[38].wid*sc/2;
							float icon2PosY = sy+300-GameMain.CommonImg.si[38].hei*sc/2;
							
							im.DrawImgSSizeNotCenter(GameMain.CommonImg, 38, icon2PosX, icon2PosY,sc);
							str = Messages.getString("GameUI.16") + Utils.GetMoneyNumber(Game.RewardData[1]);
							
							fm.SetFont(2, 24, 255, 210, 0, 255);
							fm.SetStrokeColor(0,0,0,255);
							fm.DrawStrSize(str, sx+713, icon2PosY+77,20,-2,sc,sc);
							break;
						case 3 :
							icon2PosX = sx+713-GameMain.CommonImg.si[57].wid*sc/2;
							icon2PosY = sy+300-GameMain.CommonImg.si[57].hei*sc/2;
							
							im.DrawImgSSizeNotCenter(GameMain.CommonImg, 57, icon2PosX, icon2PosY,sc);
							str = Messages.getString("GameUI.17") + Utils.GetMoneyNumber(Game.RewardData[1]);
							
							fm.SetFont(2, 24, 255, 210, 0, 255);
							fm.SetStrokeColor(0,0,0,255);
							fm.DrawStrSize(str, sx+713, icon2PosY+77,20,-2,sc,sc);
							break;
						case 6 :
							// Reuses C_GInven to draw the reward general at level 1.
							C_GInven.Num = Game.RewardData[1];
							C_GInven.Level = 1;
							GameMain.menu.mUI.DrawGeneralIconButton(C_GInven, sx+660, sy+253, sc, -1, false, false, false, false, false, false, false);
							break;
					}
				}
			}
			else
			{
				im.DrawImgS(UIImg[1], 5, sx+645+C_X, sy+328);
			}
			
			im.FreeClip();
			
			// Booster icons pack left to right, 70 pixels apart, starting 35 pixels inside the
			// page.
			float DefaultPos=35;
			
			float picPosX = sx+DefaultPos;
			if(Game.result_expbooster == 1)
			{
				im.DrawImgS(UIImg[1], 38, picPosX, sy+41);
				picPosX += 70;
			}
			if(Game.result_goldbooster == 1)
			{
				im.DrawImgS(UIImg[1], 39, picPosX, sy+41);
				picPosX += 70;
			}
			
			if(Game.result_powerbooster == 1)
			{
				im.DrawImgS(UIImg[1], 49, picPosX, sy+41);
			}
			
			// The guild icon shows when the capturing guild name of this stage group (one entry
			// per 7 stages) is not empty and equals the player's guild.
			if(Messages.getBoolean("BUFF_CAPTURE_GUILD", VER_CONFIG.BUFF_CAPTURE_GUILD))
			{
				if(MenuString.MAP_CAPTURE_GUILD[Game.NowStage/7].length()>0)
				{
					if(MenuString.MAP_CAPTURE_GUILD[Game.NowStage/7].compareTo(GameMain.myGuild.guildName)==0)
					{
						im.DrawImgS(UIImg[1], 67, picPosX, sy+41);
					}
				}
			}
			
			
			// The low-level buff icon has its own fixed place below the boosters and shows while
			// DisplayLevel is under the configured level.
			if(Messages.getBoolean("FIRST_TIME_LEVEL_BUFF_IS_ON", VER_CONFIG.FIRST_TIME_LEVEL_BUFF_IS_ON))
			{
				if(game.DisplayLevel < Messages.getInt("FIRST_TIME_BUFF_LEVEL", VER_CONFIG.FIRST_TIME_BUFF_LEVEL))
					im.DrawImgS(UIImg[1], 47, sx+DefaultPos, 112+sy);
			}
			
			GameMain.menu.DrawEventBooster(sx+670,29+sy,false);
			
			ImageProcess.SetGLColor(1, 1, 1, 1);

		}
		
		// Buttons: picture 44 during C_Mode 5 to 8, none in 9 and 10, and from 11 either 42 for a
		// first clear or the pair 41 and 40. The ids 50000 and 50003 are the same ones
		// GameWinTouch checks.
		if(C_Mode >= 5)
		{
			if(C_Mode < 9)
			{
				GameMain.menu.mUI.DrawButton(UIImg[1], 44, sx+hpx*286, sy+366*py, 50000, 0);
			}
			else if(C_Mode >= 11)
			{
				if(game.isFirstClear)
				{
					GameMain.menu.mUI.DrawButton(UIImg[1], 42, sx+hpx*286, sy+366*py, 50000, 0);
				}
				else
				{
					GameMain.menu.mUI.DrawButton(UIImg[1], 41, sx+423, sy+366, 50000, 0);
					// In exp mode button 40 is drawn dimmed, and the cost line below is left out.
					if(Map.isExpMode) ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
					
					// Shrinks button 40 by endButSize: sx2 shifts it right by the whole width
					// lost, and sy2 keeps it centred vertically.
					final float sx2 = UIImg[1].si[40].wid - UIImg[1].si[40].wid*endButSize;
					final float sy2 = (UIImg[1].si[40].hei - UIImg[1].si[40].hei*endButSize)/2;
					GameMain.menu.mUI.DrawButtonSize(UIImg[1], 40, sx+199 + sx2, sy+366 + sy2, 50003, 0, endButSize);
					
					if(Map.isExpMode) ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
					else
					{
						if(VER_CONFIG.MAIN_MENU_VER==1)
						{
							int hardMode = Map.HardMode;
						}
						
						// The line under the buttons shows the value of
						// MenuInfo.GetStage_Use_Trumpet for this stage.
						im.DrawImgSSizeNotCenter(UIImg[1], 43, sx+181*hpx, sy+324*py, hpx,py);
						
						fm.SetFont(1,30, 255, 255, 255, 255);
						fm.SetStrokeColor(0,0,0,255);
						str = Messages.getString("GameUI.18") + MenuInfo.GetStage_Use_Trumpet(Game.NowStage);
						fm.DrawStr(str, sx+181+64, sy+324+35,-3,10);
						
					}
				}
			}
		}
		// The rolls are drawn after the contents so that they cover the page edges.
		DrawScrollBar(sx,inProjWidth,py);
		if(C_BestScoreFrame >= 0)
		{
			im.DrawFXG(BestScoreFXG, sx+390 + GoldNumDrawPosX + 99, sy+133, C_BestScoreFrame);
		}
		// C_Mode 10 overlay: black fades in from alpha 0 at C_Frame 89 to 0.6 at 99, the reward
		// box plays at C_Frame, and then the reward rises and grows.
		if(C_Mode==10)
		{
			float alpha=0;
			if(C_Frame<99)
			{
				alpha=(C_Frame-89)*0.06f;
			}
			else alpha=0.6f;
			im.SetColor(0,0,0,alpha);
			im.FillRect(-10, -10, WIDTH+20, HEIGHT+20);
			im.DrawFXG(RewardBox, WIDTH/2-10, 400, C_Frame);
			if(C_RewardItemFrame>=0)
			{
				float moveY=0,scl=1.0f;
				if(C_RewardItemFrame<60)
				{
					// The reward rises 70 pixels and grows from 0.7 to 1 over 60 frames; frame 30
					// gives moveY 35 and scale 0.85.
					moveY=C_RewardItemFrame*70/60;
					scl=0.7f + 0.3f*C_RewardItemFrame/60;
				}
				else
				{
					moveY=70;
					scl=1;
				}
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
				im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, WIDTH/2, 276-moveY/2,
						GameMain.CommonImg.si[16].wid/2, GameMain.CommonImg.si[16].hei/2, C_RewardAngle,scl*1.5f);
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
				
				switch(Game.RewardData[0])
				{
					case 1 :
						float icon2PosX = WIDTH/2-GameMain.CommonImg.si[38].wid*scl/2;
						float icon2PosY = 315-GameMain.CommonImg.si[38].hei*scl/2-moveY;
						
						im.DrawImgSSizeNotCenter(GameMain.CommonImg, 38, icon2PosX, icon2PosY,scl);
						str = Messages.getString("GameUI.19") + Utils.GetMoneyNumber(Game.RewardData[1]);
						fm.SetFont(2, 24, 255, 210, 0, 255);
						fm.SetStrokeColor(0,0,0,255);
						fm.DrawStrSize(str, WIDTH/2, icon2PosY+110*scl,20,-2,scl,scl);
						// str keeps this formatted message for the caption that is drawn from
						// frame 55.
						str = String.format(Messages.getString("GameUI.20"), Utils.GetMoneyNumber(Game.RewardData[1]));
						break;
					case 3 :
						icon2PosX = WIDTH/2-GameMain.CommonImg.si[57].wid*scl/2;
						icon2PosY = 315-GameMain.CommonImg.si[57].hei*scl/2-moveY;
						
						im.DrawImgSSizeNotCenter(GameMain.CommonImg, 57, icon2PosX, icon2PosY,scl);
						str = Messages.getString("GameUI.22") + Utils.GetMoneyNumber(Game.RewardData[1]);
						fm.SetFont(2, 24, 255, 210, 0, 255);
						fm.SetStrokeColor(0,0,0,255);
						fm.DrawStrSize(str, WIDTH/2, icon2PosY+110*scl,20,-2,scl,scl);
						str = String.format(Messages.getString("GameUI.23"), Utils.GetMoneyNumber(Game.RewardData[1]));
						break;
					case 6 :
						icon2PosX = WIDTH/2-GeneralIcon[0].si[0].wid*scl/2;
						icon2PosY = 315-GeneralIcon[0].si[0].hei*scl/2-moveY;
						
						C_GInven.Num = Game.RewardData[1];
						C_GInven.Level = 1;
						GameMain.menu.mUI.DrawGeneralIconButton(C_GInven, icon2PosX, icon2PosY,scl, -1, false, false, false, false, false, false, false);

						GeneralData grr = GameMain.GData[C_GInven.Num / 1000][C_GInven.Num % 1000];
						str = String.format( Messages.getString("GameUI.25"), grr.Name, (C_GInven.Num / 1000)+1 );
						
						break;
				}
				// The caption fades in over frames 55 to 64 while sliding down 12 pixels into
				// place.
				if(C_RewardItemFrame>=55)
				{
					float moveStrY=0;
					if(C_RewardItemFrame<65)
					{
						float a=(C_RewardItemFrame-55)*0.1f;
						ImageProcess.SetGLColor(a, a, a, a);
						moveStrY=-12+(C_RewardItemFrame-55)*1.2f;
					}
					else 
					{
						moveStrY=0;
					}
					
					im.DrawImgS(UIImg[1], 32, 410, 444+moveStrY,377,62);
					fm.SetFont(2, 21, 255, 255, 255, 255);
					fm.SetStrokeColor(0,0,0,255);
					fm.DrawStr(str, WIDTH/2, 463+moveStrY,-2,20);
					
					fm.SetStrokeColor(0,0,0,255);
					fm.DrawStr( Messages.getString("GameUI.28"), WIDTH/2, 486+moveStrY,-2,20);
					
					if(C_RewardItemFrame<65) ImageProcess.SetGLColor(1, 1, 1, 1);
				}
			}
		}
	}



	/**
	 * Draws the page at its current scale and, during the bow (C_Mode up to 2), bow picture 7
	 * riding on C_Y.
	 */
	public void DrawGameWin(){
		DrawWinPage(C_W, C_H);
		// 절만 일 때 한정
		if (C_Mode <= 2)
			im.DrawImgS(UIImg[1], 7, 
					Game.WIDTH / 2 - UIImg[1].si[7].wid / 2, 91 - C_Y + 118);
	}

	
	/**
	 * Advances the win sequence by one step per call: bow (0 to 2), stretch and settle the page (3
	 * and 4), count the score (6), best score stamp (7), slide the panels (8), add experience (9),
	 * reward overlay (10), then idle (11).
	 */
	public void ActionGameWin() {

		switch (C_Mode) {
		case 0: // 절하기 준비
			// Eases C_Y toward -10 by a third of the gap per tick (700, 463.3, 305.6 and so on);
			// at -9 or below the upward phase starts.
			C_Y -= (10 + C_Y) / 3;
			if (C_Y <= -9) {
				C_Power = 0.5f;
				C_Mode = 1;
			}
			break;

		case 1: // Up
			C_Y += C_Power;
			// The step grows by 5% per tick, so the motion speeds up until C_Y reaches 3.
			C_Power *= 1.05f;
			if (C_Y >= 3) {
				C_Power = 0.5f;
				C_Mode = 2;
			}
			break;

		case 2: // down
			C_Y -= C_Power;
			C_Power *= 1.05f;
			if (C_Y <= 0) {
				C_W = 0;
				C_H = 1;
				C_Mode = 3;
			}
			break;

		case 3: // 늘어나기
			// Width overshoots toward 2.2 while height dips toward 0.95; case 4 then settles both
			// at 2.0 and 1.
			C_W += (2.2f - C_W) / 5;
			C_H -= (C_H - .95f) / 5;
			if (C_W >= 2.18f) {
				C_Mode = 4;
			}
			break;

		case 4: // resize
			C_W -= (C_W - 2.0f) / 10;
			C_H += (1 - C_H) / 10;
			if (C_W <= 2.01f) {
				C_W = 2.0f;
				C_H = 1;
				// Both branches replace StartPoint with the stored clear point before case 6
				// compares against it. Only a first score (StartPoint 0) passes through case 5 and
				// plays sound 56.
				if( game.StartPoint[Map.HardMode] > 0)
				{
					C_Mode = 6;
					C_Frame = 0;
					game.StartPoint[Map.HardMode] =GameMain.mydata.StageClearPoint[Map.HardMode][Game.NowStage] ;
				}else
				{
					Sound.PlayEffSnd(56);
					C_Mode = 5;
					C_Frame = 0;
				}
			}
			break;
		case 5:
			C_Mode = 6;
			C_Frame = 0;
			game.StartPoint[Map.HardMode] =GameMain.mydata.StageClearPoint[Map.HardMode][Game.NowStage] ;
			break;
		case 6: // 포인트 계산
			if (C_Frame < 30)
				C_Frame++;
			// The score counts up by a step based on the part already shown (GamePoint - v equals
			// C_DisplayPoint): a thirtieth above 100000, a twentieth above 10000, and so on down
			// to a third above 10, otherwise 1. At 5000 shown the step is 500.
			if (C_DisplayPoint < (int) game.GamePoint) {
				// 오를 포인트 계산
				int v = (int) game.GamePoint - C_DisplayPoint;
				int speed = 1;
				if (game.GamePoint - v > 100000)
					speed = (int) (game.GamePoint - v) / 30;
				else if ((int) game.GamePoint - v > 10000)
					speed = (int) (game.GamePoint - v) / 20;
				else if ((int) game.GamePoint - v > 1000)
					speed = (int) (game.GamePoint - v) / 10;
				else if ((int) game.GamePoint - v > 100)
					speed = (int) (game.GamePoint - v) / 5;
				else if ((int) game.GamePoint - v > 10)
					speed = (int) (game.GamePoint - v) / 3;

				C_DisplayPoint += speed;
				// The last step is clamped so the display never passes the real score.
				if (C_DisplayPoint > (int) game.GamePoint) {
					C_DisplayPoint = (int) game.GamePoint;
				}
			}else if(C_Frame >=30){
				// After the count is done and at least 30 frames have passed, a score above the
				// stored best plays the stamp (7); otherwise the panels slide in (8).
				if( game.StartPoint[Map.HardMode] < game.GamePoint)
				{
					// 새로운 최고기록 기로갱신 
					Sound.PlayEffSnd(57);
					C_Mode = 7;
					C_BestScoreFrame = 0;
					
				}else
				{
					C_Mode = 8;
					C_X = 250;
				}
			}
			break;
		case 7:
			// Vibration at stamp frame 11.
			if(C_BestScoreFrame== 11)
				Game.VibPower = 50;
			
			C_BestScoreFrame++;
			if (C_BestScoreFrame >= BestScoreFXG.fxgcount-1) {
				C_Mode = 8;
				C_X = 250;
			}
			break;
		case 8: // evt
			// C_X shrinks by a tenth per tick; from 250 it falls to 5 or below after about 38
			// ticks.
			C_X -= (C_X / 10);
			if (C_X <= 5) {
				C_Mode = 9;
				C_Frame = 0;
			}
			// The reward box idles on frames 0 to 88.
			C_RewardBoxFrame = (C_RewardBoxFrame + 1) % 89;
			break;
		case 9: // 경험치 적용
			C_X -= C_X / 10;
			if (C_Frame < 30)
				C_Frame++;

			// 경험치 적용
			if (game.DisplayExp[2] > 0) {
				int speed = 1;
				if (game.DisplayExp[2] > 6)
					speed = game.DisplayExp[2] / 6;
				game.DisplayExp[0] += speed;
				game.DisplayExp[2] -= speed;

				// On overflow the remainder carries into the next level and DisplayExp[1] becomes
				// that level's requirement from KingExp, so several levels can follow tick by
				// tick. The level-up animation restarts only if none is playing.
				if (game.DisplayExp[0] >= game.DisplayExp[1]) {
					game.DisplayExp[0] -= game.DisplayExp[1];
					game.DisplayLevel++;
					// Reaching KING_MAX_LEVEL sends a retention event through the platform object
					// when that config flag is on.
					if (game.DisplayLevel == GameMain.KING_MAX_LEVEL) {
						if (VER_CONFIG.ADBRIX) {
							// 에이드브릭스 리텐션
							BaseActivity.gMain.Platform.Adbrix
									.retention(Messages.getString("GameUI.29") + GameMain.KING_MAX_LEVEL);
						}
					}
					// 레벨업
					
					Sound.PlayEffSnd(59);
					
					game.DisplayExp[1] = GameInfo.KingExp[game.DisplayLevel - 1];
					// 정확히 등록
					if (C_LevelUpFrame < 0)
						C_LevelUpFrame = 0;
				}

			} else if (C_Frame >= 30) {
				// 보상상자
				if (Game.RewardData[0] >= 0) {
					// A reward goes to C_Mode 10 starting at C_Frame 89, the frame where the
					// overlay alpha begins at 0.
					C_Mode = 10;
					C_Frame = 89;
				} else
					C_Mode = 11;
			}

			C_RewardBoxFrame = (C_RewardBoxFrame + 1) % 89;
			break;
		case 10: // 보상창
			if(C_Frame==150)
				Sound.PlayEffSnd(66);
			// After first reaching 295, C_Frame loops over 234 to 295 to keep the opened box
			// moving.
			if (++C_Frame > 295)
				C_Frame = 234;
			C_RewardAngle = (C_RewardAngle + 1) % 360;
			// The item reveal starts at C_Frame 230 and lasts 120 ticks before the sequence moves
			// to C_Mode 11.
			if (C_Frame >= 230 && ++C_RewardItemFrame >= 120) {
				C_Mode = 11;
				//미션 설명
				if(GameMain.isGetGeneralMission)
				{
					// A pending general-mission notice is shown once as a toast and then cleared.
					GameMain.isGetGeneralMission = false;
					Menu.InsertToast(String.format(Messages.getString("GameUI.31"), GameMain.MissionData[15].Title),2);
				}
			}
			break;
		case 11:
			C_RewardAngle = (C_RewardAngle + 1) % 360;
			break;
		}

		// Outside the reward overlay, C_Cloud bobs between 0 and 4 in steps of 0.2, and the
		// level-up animation plays to its end and then returns to -1.
		if (C_Mode >= 8 && C_Mode != 10) { // 테그 작업
			if (C_Cloud[1] == 0) {
				C_Cloud[0] += 0.2f;
				if (C_Cloud[0] >= 4)
					C_Cloud[1] = 1;
			} else {
				C_Cloud[0] -= 0.2f;
				if (C_Cloud[0] <= 0)
					C_Cloud[1] = 0;
			}

			// 레벨업 애니메이션 출력
			if (C_LevelUpFrame >= 0) {
				C_LevelUpFrame++;
				if (C_LevelUpFrame >= LevelUpFXG.fxgcount)
					C_LevelUpFrame = -1;
			}
		}
	}


	/**
	 * Draws the lose page with the same scaling as DrawWinPage: a title and message from Messages,
	 * two fixed pictures, the retry price and the ruby count. From C_Mode 5 the retry (50001) and
	 * second (50002) buttons are live through mUI; before that the same pictures are drawn dimmed
	 * at scaled positions while the page grows.
	 */
	private void DrawLosePage(float X, float Y) {
		float wid = UIImg[1].si[1].wid * X; // 이미지 너비
		float hei = UIImg[1].si[1].hei * Y; // 이미지 높이
		float pivotX = (Game.WIDTH - wid) / 2.0f;
		float pivotY = (Game.HEIGHT - hei) / 2.0f;
		float mul = X / 2.0f;



		// 배경
		if (Map.HardMode == 0)
			im.DrawImgS(UIImg[1], 1, pivotX, pivotY,
					 wid,  hei);
		else if (Map.HardMode == 1)
			im.DrawImgS(UIImg[1], 45, pivotX, pivotY,
					 wid,  hei);
		else
			im.DrawImgS(UIImg[1], 53, pivotX, pivotY,
					 wid,  hei);

		fm.SetFont(1, 51, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("GameUI.32"), pivotX + 410 * mul, pivotY + 73 * Y, 20, -4,
				mul, Y);

		fm.SetFont(2, 18, 50, 40, 21, 255);
		fm.DrawStrSize(Messages.getString("GameUI.33"), pivotX + 410 * mul, pivotY + 126 * Y, 20, -2,
				mul, Y);

		im.DrawImgSSizeNotCenter(UIImg[1], 4,
			pivotX + 126 * mul, pivotY + 223 * Y, mul, Y);

		im.DrawImgSSizeNotCenter(UIImg[1], 37,
				pivotX + 468 * mul, pivotY + 174 * Y, mul, Y);
		
		
		// 버튼
		
		if (C_Mode >= 5) {
			// SetGLMainColor tints the LoseYangGang animation by its fade-in alpha, and then both
			// colours are reset to white.
			ImageProcess.SetGLMainColor(LoseYangangAlpha, LoseYangangAlpha, LoseYangangAlpha, LoseYangangAlpha);
			ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			im.DrawFXG(LoseYangGang, pivotX + 410, pivotY + 255,  LoseYanggangFrame);

			ImageProcess.SetGLMainColor(1.0f, 1.0f, 1.0f, 1.0f);
			ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);

			GameMain.menu.mUI.DrawButton(UIImg[1], 41, pivotX + 444, pivotY + 375, 50001, 0);

			GameMain.menu.mUI.DrawButton(UIImg[1], 27, pivotX + 180, pivotY + 375, 50002, 0);

			String temp = Utils.GetMoneyNumber(PRICE.RETRY_PRICE);
			fm.SetFont(1, 27, 255, 255, 255, 255);
			float length = 32 + FontManager.GetStrWidth(temp, -2.0f);
			// The price is placed from btx, bty and btsize read from mUI after the DrawButton
			// calls: a 32-pixel icon centred with its text around x 200 of that button.
			float x = GameMain.menu.mUI.btx + (200 - length / 2) * GameMain.menu.mUI.btsize;
			float y = GameMain.menu.mUI.bty + 15 * GameMain.menu.mUI.btsize;
			im.DrawImgS(GameMain.CommonImg, 39, x, y, 32 * GameMain.menu.mUI.btsize, 38 * GameMain.menu.mUI.btsize);
			x += 32 * GameMain.menu.mUI.btsize;
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(temp, x,
					GameMain.menu.mUI.bty + 22 * GameMain.menu.mUI.btsize, 0, -2, GameMain.menu.mUI.btsize,
					GameMain.menu.mUI.btsize);			
			fm.SetFont(1, 25, 255, 255, 255, 255);
			

			// 보유 루비
			fm.SetStrokeColor(0, 0, 0, 255);
			temp = String.format("%s:%d", Messages.getString("MenuAdd.153"), GameMain.mydata.Ruby);
			fm.DrawStrSize(temp, pivotX + 328 * mul, pivotY + 453 * Y, 20, -2, mul,
					Y);
			
		}else
		{
			
			ImageProcess.SetGLColor(.5f, .5f, .5f, 0.5f);
			
			
			im.DrawImgSSizeNotCenter(UIImg[1], 41, pivotX + 444 * mul, pivotY + 375 * Y, mul, Y);
			im.DrawImgSSizeNotCenter(UIImg[1], 27, pivotX + 180 * mul, pivotY + 375 * Y, mul, Y);
			
			
			String temp = Utils.GetMoneyNumber(PRICE.RETRY_PRICE);
			fm.SetFont(1, 27, 255, 255, 255, 255);
			float length = 32 + FontManager.GetStrWidth(temp, -2.0f);
			float x = pivotX + ( 380 - length / 2) * mul;
			float y = pivotY + 390 * Y;
			im.DrawImgS(GameMain.CommonImg, 39, x, y, 32 * mul, 38 * Y);
			x += 32 * mul;
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(temp, x,
					pivotY + 397 * Y, 0, -2, mul,
					Y);			
			ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			
			
			fm.SetFont(1, 25, 255, 255, 255, 255);
			

			// 보유 루비
			fm.SetStrokeColor(0, 0, 0, 255);
			temp = String.format("%s:%d", Messages.getString("MenuAdd.153"), GameMain.mydata.Ruby);
			fm.DrawStrSize(temp, pivotX + 328 * mul, pivotY + 453 * Y, 20, -2, mul,
					Y);

		}
		DrawScrollBar(pivotX, wid, Y);
	}


	/**
	 * Like DrawGameWin, but with bow picture 8.
	 */
	public void DrawGameLose(){
		DrawLosePage(C_W, C_H);
		// 절만 일 때 한정
		if (C_Mode <= 2)
			im.DrawImgS(UIImg[1], 8,
					Game.WIDTH / 2 - UIImg[1].si[7].wid / 2, 91 - C_Y + 118);
	}


	/**
	 * Runs the same bow and stretch steps as the win sequence, then stays in C_Mode 5, fading
	 * LoseYangGang in by 0.02 per tick and looping its frames. The page bob here moves by 0.1 up
	 * to 5.
	 */
	public void ActionGameLose() {
		switch (C_Mode) {
		case 0: // 절하기 준비
			C_Y -= (10 + C_Y) / 3;
			if (C_Y <= -9) {
				C_Power = 0.5f;
				C_Mode = 1;
			}
			break;

		case 1: // Up
			C_Y += C_Power;
			C_Power *= 1.05f;
			if (C_Y >= 3) {
				C_Power = 0.5f;
				C_Mode = 2;
			}
			break;

		case 2: // down
			C_Y -= C_Power;
			C_Power *= 1.05f;
			if (C_Y <= 0) {
				C_W = 0;
				C_H = 1;
				C_Mode = 3;
			}
			break;

		case 3: // 늘어나기
			C_W += (2.2f - C_W) / 5;
			C_H -= (C_H - .95f) / 5;
			if (C_W >= 2.18f) {
				C_Mode = 4;
			}
			break;

		case 4: // resize
			C_W -= (C_W - 2.0f) / 10;
			C_H += (1 - C_H) / 10;
			if (C_W <= 2.01f) {
				C_W = 2.0f;
				C_H = 1;
				C_Mode = 5;
			}
			break;

		case 5:
			if (LoseYangangAlpha < 1.0f)
				LoseYangangAlpha += 0.02f;
			LoseYanggangFrame = (LoseYanggangFrame + 1) % LoseYangGang.fxgcount;
			break;

		}

		// 테그 작업
		if (C_Cloud[1] == 0) {
			C_Cloud[0] += 0.1f;
			if (C_Cloud[0] >= 5)
				C_Cloud[1] = 1;
		} else {
			C_Cloud[0] -= 0.1f;
			if (C_Cloud[0] <= 0)
				C_Cloud[1] = 0;
		}
	}

	/**
	 * Mode 2 only. Draws the slave animation on the ground line at the right edge, and a gauge
	 * filled to GameModeData[0]/GameModeData[1] of picture 12's width; 3 left out of 5 fills 60%.
	 */
	private void DrawSlave() {
		if (Game.GameMode != 2)
			return;
		im.DrawFXG(ModeSlaveFXG, WIDTH, GameInfo.GAME_UI_LINE_Y, SlaveFrame);

		float gage = (float) UIImg[0].si[12].wid * game.GameModeData[0] / game.GameModeData[1];

		im.DrawImgS(UIImg[0], 16, 1068.0f, 171.0f);
		im.DrawImgS(UIImg[0], 12, 1068.0f, 171.0f,
				0.0f, 0.0f, gage, UIImg[0].si[12].hei);


	}


	/**
	 * Advances the slave animation within its phase; phase 1 falls back to phase 0 after frame
	 * 246.
	 */
	private void ActionSlave() {
		if (Game.GameMode != 2)
			return;
		switch (SlaveState) {
		case 0:
			SlaveFrame += 1;
			if (SlaveFrame > 76) // 전투 시작
				SlaveFrame = 0;
			break;
		case 1:
			SlaveFrame += 1;
			if (SlaveFrame > 246) { // 전투 종료
				SlaveState = 0;
				SlaveFrame = 0;
			}
			break;
		case 2: // 종료
			SlaveFrame += 1;
			// Phase 2 holds on frame 416 and calls CheckClearMode(0, 90) on every tick after that.
			if (SlaveFrame > 416) {
				SlaveFrame = 416;
				game.CheckClearMode(0, 90);
			}
			break;
		}



	}


	/**
	 * Changes the slave phase. State 1 spends one from GameModeData[0], and each state jumps
	 * SlaveFrame to the start of its segment (0, 77 or 247). The call is ignored while a clear
	 * check runs (CheckMode 0 or more) or once phase 2 has begun.
	 */
	public void SetSlaveState(int state,float startTime) {
		// 마무리 연출 중에는 무시.
		if(game.CheckMode >=0)
			return;
		if(SlaveState ==2)
			return;
		
		if(state == 1)
		{		
			game.GameModeData[0]-=1;
		}
		// This runs for any requested state, so a count at or below 0 always forces phase 2 with
		// sound 39.
		if(game.GameModeData[0]<=0){
			game.GameModeData[0] = 0;
			state = 2;
			Sound.PlayEffSnd(39);
		}

		SlaveState = state;
		switch (state) {
		case 0:
			SlaveFrame = 0;
			break;
		case 1:
			SlaveFrame = 77;
			break;
		case 2:
			SlaveFrame = 247;
			break;
		}
	}

	
	/**
	 * Clears the screen and draws the backdrop back to front: sky, background or dark picture,
	 * clouds, then the darkened king and castle, and the slave layer. With Opt[3] at 0 the sky is
	 * one static picture; otherwise two sky pictures crossfade using BackAlpha.
	 */
	public void DrawGameUI()
	{
		GLES11.glClearColor(0.05f, 0.05f, 0.05f, 1.0f);
		GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);
		if(game.DarkMode == false){
			if(Map.HardMode == 0){
				if(GameMain.mydata.Opt[3] == 0){
					im.DrawImgS(UIImg[0],28,-100,-100,1400,604);
				}else{
					// Crossfade over 300 ticks: the current sky fades from 1 to 0 while the next,
					// (BackAlpha[0]+1)%4, fades in. At tick 150 both are at 0.5.
					float a = 1.0f - (float)BackAlpha[1]/3*0.01f;
					ImageProcess.SetGLColor(a, a, a, a);
					im.DrawImgS(UIImg[0],28+BackAlpha[0],-100,-100,1400,604);
					a = (float)BackAlpha[1]/3*0.01f;
					ImageProcess.SetGLColor(a, a, a, a);
					im.DrawImgS(UIImg[0],28+(BackAlpha[0]+1)%4,-100,-100,1400,604);
					ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
				}
			}else if(Map.HardMode == 1){
				if(GameMain.mydata.Opt[3] == 0){
					im.DrawImgS(UIImg[0],65,-100,-100,1400,604);
				}else{
					float a = 1.0f - (float)BackAlpha[1]/3*0.01f;
					ImageProcess.SetGLColor(a, a, a, a);
					im.DrawImgS(UIImg[0],65+BackAlpha[0],-100,-100,1400,604);
					a = (float)BackAlpha[1]/3*0.01f;
					ImageProcess.SetGLColor(a, a, a, a);
					im.DrawImgS(UIImg[0],65+(BackAlpha[0]+1)%4,-100,-100,1400,604);
					ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
				}
			}else{
				if(GameMain.mydata.Opt[3] == 0){
					im.DrawImgS(UIImg[0],69,-100,-100,1400,604);
				}else{
					float a = 1.0f - (float)BackAlpha[1]/3*0.01f;
					ImageProcess.SetGLColor(a, a, a, a);
					im.DrawImgS(UIImg[0],69+BackAlpha[0],-100,-100,1400,604);
					a = (float)BackAlpha[1]/3*0.01f;
					ImageProcess.SetGLColor(a, a, a, a);
					im.DrawImgS(UIImg[0],69+(BackAlpha[0]+1)%4,-100,-100,1400,604);
					ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
				}
			}
		}
		
		
		if(game.DarkMode == true){
			im.DrawImgS(UIImg[1],23,140.0f,0.0f);
			game.SetDark(0.1f);
		}else if(GameMain.mydata.Opt[3] == 0){			//무성능모드
			im.DrawImgS(BackImg,0,0.0f,85.0f);
		}else{
			// The background is placed so that its bottom sits 8 pixels below the ground line.
			im.DrawImgS(BackImg,0,0,GameInfo.GAME_UI_LINE_Y-BackImg.si[0].hei+8);
		}
		
		if(game.DarkMode == false && GameMain.mydata.Opt[3] != 0){
			if(Map.HardMode == 0){
				ImageProcess.SetGLColor(BackCloudAlpha[0], BackCloudAlpha[0], BackCloudAlpha[0], BackCloudAlpha[0]);
				// The cloud strip is drawn twice, 1042 pixels apart, and scrolled by BackCloudX,
				// which wraps at 1042. The second copy fades in over the first 30 pixels after a
				// wrap.
				im.DrawImgSSizeNotCenter(UIImg[0],27,-BackCloudX,GameInfo.GAME_UI_LINE_Y - 210,2);
				if(BackCloudX < 30){
					float a = BackCloudAlpha[0] * BackCloudX/30;
					ImageProcess.SetGLColor(a, a, a, a);
				}
				im.DrawImgSSizeNotCenter(UIImg[0],27,-BackCloudX+1042,GameInfo.GAME_UI_LINE_Y - 210,2);
				ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			}else{
				// On the harder difficulties the clouds are tinted to 60% brightness with full
				// alpha.
				ImageProcess.SetGLColor(BackCloudAlpha[0]*0.6f, BackCloudAlpha[0]*0.6f, BackCloudAlpha[0]*0.6f, BackCloudAlpha[0]);
				im.DrawImgSSizeNotCenter(UIImg[0],27,-BackCloudX,GameInfo.GAME_UI_LINE_Y - 210,2);
				if(BackCloudX < 30){
					float a = BackCloudAlpha[0] * BackCloudX/30;
					ImageProcess.SetGLColor(a*0.6f, a*0.6f, a*0.6f, a);
				}
				im.DrawImgSSizeNotCenter(UIImg[0],27,-BackCloudX+1042,GameInfo.GAME_UI_LINE_Y - 210,2);
				ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
		}
		// The king and castle are drawn under SetDark(0.4), which is reset to 1 right after.
		game.SetDark(0.4f);	//어둡게
		//Draw king
		DrawKingAndCastle();
		game.SetDark(1.0f);
		
		DrawSlave();
	}

	
///////////////////////////////////////////////////////성벽과 왕 그림

	private void DrawKingAndCastle()
	{
		// Draws the castle body, then the king or auto bot, then the gate over them, all shifted
		// left by CastleX and shaken by GateRanX and GateRanY. Each sprite first passes mode 1, 2
		// or 3 and the stored KingPowerUp to SetKingArrowPowerImgaeChange; in MuSSang state 3 the
		// king uses frames from 62 plus the skill effect.
		im.DrawImgS(UIImg[0],1,GateRanX-CastleX,GateRanY+2);
		if(KingPlusY < 200){
			if(MuSSangState == 3){
				MenuCheck.SetKingArrowPowerImgaeChange(2, GameMain.mydata.KingPowerUp[GameMain.mydata.KingType], KingArrowPowerStack);
				im.DrawFXG(KingFXG, KingXMove[0]+100-CastleX, KingPlusY+245, KingFrame+62);
				im.DrawFXG(KingSkillEffect, (KingXMove[0]+160-CastleX), KingPlusY+245, KingSkillEffectFrame);		//무쌍 킹 스킬 이펙트
			}else{
				MenuCheck.SetKingArrowPowerImgaeChange(1, GameMain.mydata.KingPowerUp[GameMain.mydata.KingType], KingArrowPowerStack);
				im.DrawFXG(KingFXG, KingXMove[0]+100-CastleX, KingPlusY+245, KingFrame);
			}
		}
		
		if(AutoBotChangeFrame < 200){
			MenuCheck.SetKingArrowPowerImgaeChange(3, GameMain.mydata.KingPowerUp[GameMain.mydata.KingType], KingArrowPowerStack);
			im.DrawFXG(AutoBotFXG, KingXMove[0]+100-CastleX, AutoBotChangeFrame+245, KingFrame);
			if(MuSSangState == 3)
				im.DrawFXG(KingSkillEffect, KingXMove[0]+160-CastleX, AutoBotChangeFrame+245, KingSkillEffectFrame);		//무쌍 킹 스킬 이펙트
		}
				
		im.DrawImgS(GateImg,gateImgNum,GateRanX+GameInfo.GATE_X - CastleX,GateRanY+GameInfo.GATE_Y);
		// The damage flash alpha is GateDamageFrame*0.05, so 20 frames give full strength.
		if(GateDamageFrame > 0){
			float a = (float)GateDamageFrame * 0.05f;
			ImageProcess.SetGLColor(a, a, a, a);
			im.DrawImgS(UIImg[0],24,GateRanX+GameInfo.GATE_X-CastleX,GateRanY+GameInfo.GATE_Y);
			ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
		
		im.DrawImgS(UIImg[0],0,GateRanX-CastleX,GateRanY+214);
	}

	
	/**
	 * Appends a toast id to the queue; ids beyond the tenth are dropped.
	 */
	public void InsertInsertToast(int num)
	{
		if(InsertToastCount>=10) return;
		InsertToastNum[InsertToastCount] = num;
		InsertToastCount ++;
	}
	///0 이동상태, 1 현재 있는 토스트, 2 X위치
		
	private void DrawToast()
	{
		// Draws the current toast: the big title from INSERT_TOAST_MENT[num][0] and, 10 pixels
		// after its measured width, the line from [num][1].
		if(InsertToastNow[0]<0) return;
		int num = (int)InsertToastNow[1];
		im.DrawImgS(UIImg[1],2,InsertToastNow[2],82);
		fm.SetFont(1,53,255,234,0,255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStr(Messages.getString(GameInfo.INSERT_TOAST_MENT[num][0]), InsertToastNow[2]+32, 111,-3,0);
		float secondX = FontManager.GetStrWidth_NoneCheck(Messages.getString(GameInfo.INSERT_TOAST_MENT[num][0]),-3) + 32 + 10;
		fm.SetFont(2,23,255,255,255,255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStr(Messages.getString(GameInfo.INSERT_TOAST_MENT[num][1]), InsertToastNow[2]+secondX, 136,0,0);
	}

	
	/**
	 * When idle, it takes the oldest queued id and starts it at the right edge; otherwise it moves
	 * the toast through its three phases.
	 */
	private void ActionToast()
	{
		if(InsertToastNow[0]<0){		//대기
			if(InsertToastCount>0){		//할게있네
				InsertToastNow[0] = 0;
				InsertToastNow[1] = InsertToastNum[0];
				InsertToastNow[2] = WIDTH;
				// Shifts the remaining ids down by one after taking the head.
				for(int i = 0; i < InsertToastCount-1; i ++){
					InsertToastNum[i] = InsertToastNum[i+1];
				}
				InsertToastCount --;
			}
		}else{
			switch((int)InsertToastNow[0]){
				case 0:		//등장
					// Entering: x moves a twentieth of its distance to 400 each tick, and the
					// drift phase begins at 420.
					if(InsertToastNow[2] > 420){
						InsertToastNow[2] -= (InsertToastNow[2]-400)/20;
						if(InsertToastNow[2] <= 420){
							InsertToastNow[0] = 1;
						}
					}
					break;
				case 1:		//유지
					InsertToastNow[2] -= 1;		//스크롤 이동
					if(InsertToastNow[2] <= 360){		//통과하면
						InsertToastNow[0] = 2;
					}
					break;
				case 2:		//퇴장
					// Leaving: x moves left by (x+1500)/20, 93 pixels at x 360, and the toast ends
					// once x is below -630.
					InsertToastNow[2] -= (InsertToastNow[2]+1500)/20;
					if(InsertToastNow[2]<-630) InsertToastNow[0] = -1;
					break;
			}
		}
	}
		//본장, 적장
	
	public void InsertGeneralStack(int type,int data_no,boolean enemy,int muryeok,int unit)
	{
		// Queues a general on side 0 (own) or 1 (enemy), up to 5 per side. ActionGameUI spawns the
		// head once its wait counter reaches 300, using muryeok and unit as the enemy attack and
		// HP percents.
		if(InsertGeneralDatCount[(enemy ? 1 : 0)]>=5) return;
		InsertGeneralDat[(enemy ? 1 : 0)][InsertGeneralDatCount[(enemy ? 1 : 0)]][0] = type;
		InsertGeneralDat[(enemy ? 1 : 0)][InsertGeneralDatCount[(enemy ? 1 : 0)]][1] = data_no;
		InsertGeneralDat[(enemy ? 1 : 0)][InsertGeneralDatCount[(enemy ? 1 : 0)]][2] = 0;		//제일 앞으로 들어갔기 때문에 0은 원래는 스크롤 y
		InsertGeneralDat[(enemy ? 1 : 0)][InsertGeneralDatCount[(enemy ? 1 : 0)]][3] = muryeok;
		InsertGeneralDat[(enemy ? 1 : 0)][InsertGeneralDatCount[(enemy ? 1 : 0)]][4] = unit;
		InsertGeneralDatCount[(enemy ? 1 : 0)]++;
	}

	
	//종류 0 적체력회복, 1 치명타, 2 크리티컬 3 사기 하락 4 사기 상승 5 %(무력0~4)
	
	public void InsertKillEffect(int type,float _x,float _y,int num)
	{
		// Appends a kill or number effect; at 50 live entries it is dropped. Types 5 to 9 return
		// before the count grows when Opt[3] is 0, so their partly written slot is reused by the
		// next insert.
		if(killeffectcount >= 50) return;
		killedat[killeffectcount].type = type;
		killedat[killeffectcount].x = _x;
		killedat[killeffectcount].y = _y;
		killedat[killeffectcount].size = 1;
		switch(type){
		case 0:
			// Type 0 moves by a seventh of picture 25's size, which ActionKillEffect divides
			// further by the frame.
			killedat[killeffectcount].x_move = (float)UIImg[0].si[25].wid/7;
			killedat[killeffectcount].y_move = (float)UIImg[0].si[25].hei/7;
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			killedat[killeffectcount].angle = 0;
			killedat[killeffectcount].size = 1.8f;
			// Types 1 to 4 use pictures 38 to 41 over the spinning picture 37 and are kept at
			// least 100 pixels from the right edge.
			killedat[killeffectcount].imgnum = 37+type;
			if(killedat[killeffectcount].x >= WIDTH-100)
				killedat[killeffectcount].x = WIDTH-100;
			break;
		case 5:
			if(GameMain.mydata.Opt[3] == 0) return;
			// For number types imgnum holds the number to draw, not a picture index.
			killedat[killeffectcount].imgnum = num;
			break;
		case 6:
		case 7:
			if(GameMain.mydata.Opt[3] == 0) return;
			killedat[killeffectcount].imgnum = num;
			killedat[killeffectcount].size = 1.0f;
			break;
		case 8:
		case 9:
			if(GameMain.mydata.Opt[3] == 0) return;
			killedat[killeffectcount].imgnum = num;
			killedat[killeffectcount].size = 1.4f;
			break;
		}
		killedat[killeffectcount].frame = 0;
		killeffectcount++;
	}

	
	/**
	 * Removes entry num by shifting each later entry down one slot with EffectData.Copy. Callers
	 * step their loop index back by one so that the entry moved into num is not skipped.
	 */
	public void DeleteKillEffect(int num)
	{
		int i;
		for(i = num; i < killeffectcount-1; i++){
			EffectData.Copy(killedat[i], killedat[i+1]);
		}
		killeffectcount --;
	}

	
	/**
	 * Draws one entry by type. Number types fade over frames 31 to 40 with alpha 1 -
	 * (frame-30)*0.1, and types 7 and 9 are tinted red.
	 */
	public void DrawKillEffect(int num)
	{
		switch(killedat[num].type){
		case 0:
			im.DrawImgS(UIImg[0],25,killedat[num].x,killedat[num].y);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			im.DrawImgSRotateCenterSize(UIImg[0], 37, killedat[num].x, killedat[num].y, killedat[num].angle, killedat[num].size);
			// The overlay picture is drawn at 1.2 times the effect size, centred on (x, y).
			im.DrawImgSSizeNotCenter(UIImg[0],killedat[num].imgnum,killedat[num].x-UIImg[0].si[killedat[num].imgnum].wid*killedat[num].size/2*1.2f,killedat[num].y-UIImg[0].si[killedat[num].imgnum].hei*killedat[num].size/2*1.2f, killedat[num].size*1.2f);
			break;
		case 5:		//빨간수 큰수
			if(killedat[num].frame>30){
				float a = 1 - (killedat[num].frame-30)*0.1f;
				ImageProcess.SetGLColor(a, a, a, a);
			}
			im.DrawNumSize(killedat[num].x,killedat[num].y,killedat[num].imgnum,NumberYellowBigImg,-5,0,20,0,killedat[num].size);
			if(killedat[num].frame>30) ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			break;
		case 6:		//피해수 적이작은 수
		case 8:		//회복 적 작은 수
			if(killedat[num].frame>30){
				float a = 1 - (killedat[num].frame-30)*0.1f;
				ImageProcess.SetGLColor(a, a, a, a);
			}
			im.DrawNumSize(killedat[num].x,killedat[num].y,killedat[num].imgnum,NumberWhiteSmallImg,-5,0,20,0,killedat[num].size);
			if(killedat[num].frame>30) ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			break;
		case 7:		//피해수 아군작은 수
		case 9:		//회복 아군 작은 수
			if(killedat[num].frame>30){
				float a = 1 - (killedat[num].frame-30)*0.1f;
				ImageProcess.SetGLColor(a, a*0.2f, a*0.2f, a);
			}else{
				ImageProcess.SetGLColor(1.0f, 0.2f, 0.2f, 1.0f);
			}
			im.DrawNumSize(killedat[num].x,killedat[num].y,killedat[num].imgnum,NumberWhiteSmallImg,-5,0,20,0,killedat[num].size);
			ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			break;
		}
	}

	
	/**
	 * Advances one entry and returns true once it has expired: type 0 after 30 frames, types 1 to
	 * 4 after 100, and number types after 40.
	 */
	public boolean ActionKillEffect(int num)
	{
		switch(killedat[num].type){
		case 0:
			killedat[num].frame++;
			if(killedat[num].frame >= 30) return true;
			// Type 0 jolts left and down for six frames with shrinking steps (x_move divided by
			// the frame), moves back for two frames, and then holds.
			if(killedat[num].frame < 7){
				killedat[num].x -= killedat[num].x_move/ killedat[num].frame;
				killedat[num].y += killedat[num].y_move/ killedat[num].frame;
			}else if(killedat[num].frame < 9){
				killedat[num].x += killedat[num].x_move/ killedat[num].frame;
				killedat[num].y -= killedat[num].y_move/ killedat[num].frame;
			}
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			// For 40 frames it shrinks by 0.02 and spins 20 - frame/2 degrees per tick.
			if(killedat[num].frame < 40){
				killedat[num].size -= 0.02f;
				killedat[num].angle += 20-killedat[num].frame/2;
			}
			// It rises (12-frame)*2 pixels during the first 12 frames: 24, then 22, and so on.
			if(killedat[num].frame < 12){
				killedat[num].y -= (12-killedat[num].frame)*2;
			}
			killedat[num].frame++;
			if(killedat[num].frame >= 100) return true;
			break;
		case 5:		//빨간수 큰수
			if(killedat[num].frame >= 30){
				killedat[num].size += 0.01f;
			}
			killedat[num].y -= 1;
			killedat[num].frame++;
			if(killedat[num].frame >= 40) return true;
			// Numbers drift up one pixel per tick. If the number handled just before is within 30
			// pixels vertically, that one is pushed up by (30-gap)/10, which is 1.5 pixels at a
			// gap of 15.
			if(LastKENum >= 0){
				float yminus = Math.abs(LastKEY-killedat[num].y);
				if(yminus < 30){
					killedat[LastKENum].y -= (30-yminus)/10;
				}
			}
			LastKENum = num;
			LastKEY = killedat[num].y;
			break;
		case 6:		//피해수 적 작은수
		case 7:		//피해수 아군 작은수
		case 8:		//회복 적 작은수
		case 9:		//회복 아군 작은수
			if(killedat[num].frame >= 30){
				killedat[num].size += 0.01f;
			}
			killedat[num].y -= 1;
			killedat[num].frame++;
			if(killedat[num].frame >= 40) return true;
			if(LastKENum >= 0){
				float yminus = Math.abs(LastKEY-killedat[num].y);
				if(yminus < 30){
					killedat[LastKENum].y -= (30-yminus)/10;
				}
			}
			LastKENum = num;
			LastKEY = killedat[num].y;
			break;
		}
		return false;
	}

		
	/**
	 * Appends a fire burst 50 pixels left of x, at size 2.0 for type 0 and 1.5 for type 1;
	 * angle_power is passed on to the knockback. The pool holds 50.
	 */
	public void InsertSpecialEffect(int type,float _x,float _y,float angle_power)
	{
		if(spcount >= 50) return;
		spdat[spcount].type = type;
		spdat[spcount].x = _x;
		spdat[spcount].y = _y;
		switch(type){
		case 0:		//불폭발
			spdat[spcount].x -= 50;
			spdat[spcount].angle_power = angle_power;
			spdat[spcount].size = 2.0f;
			break;
		case 1:		//불폭발
			spdat[spcount].x -= 50;
			spdat[spcount].angle_power = angle_power;
			spdat[spcount].size = 1.5f;
			break;
		}
		spdat[spcount].frame = 0;
		spcount++;
	}

	
	/**
	 * Shifts the later bursts down; ActionSpecialEffects steps back after each call.
	 */
	private void DeleteSpecialEffect(int num)
	{
		int i;
		for(i = num; i < spcount-1; i++){
			EffectData.Copy(spdat[i], spdat[i+1]);
		}
		spcount --;
	}

	
	/**
	 * Type 0 uses PersentEffect when GameMain.mydata.KingChoice is 3; every other burst uses
	 * FireEffect.
	 */
	private void DrawSpecialEffects()
	{
		for(int i = 0; i < spcount; i++){
			switch(spdat[i].type){
			case 0:
			case 1:
				if(spdat[i].type == 0 && GameMain.mydata.KingChoice == 3){
					im.DrawFXGScale(PersentEffect, spdat[i].x, spdat[i].y, spdat[i].size, spdat[i].frame);
				}else{
					im.DrawFXGScale(FireEffect, spdat[i].x, spdat[i].y, spdat[i].size, spdat[i].frame);
				}
				break;
			}
		}
	}

	
	//종류 0 초기
	
	private void ActionSpecialEffects()
	{
		// On its first frame each burst calls AllEnemyKnockBack and adds vibration, 10 for type 0
		// and 5 for type 1. Both end at FireEffect's last frame index, whichever animation draws
		// them.
		for(int i = 0; i < spcount; i++){
			switch(spdat[i].type){
			case 0:		//초기
				if(spdat[i].frame == 0){
					game.uProc.AllEnemyKnockBack(false, spdat[i].x, 3, -1, spdat[i].angle_power, 150, 1);
					Game.VibPower += 10;
				}
				spdat[i].frame ++;
				if(spdat[i].frame >= FireEffect.fxgcount-1){
					DeleteSpecialEffect(i);
					i--;
				}
				break;
			case 1:		//세로
				if(spdat[i].frame == 0){
					game.uProc.AllEnemyKnockBack(false, spdat[i].x, 1, -1, spdat[i].angle_power, 100, 1);
					Game.VibPower += 5;
				}
				spdat[i].frame ++;
				if(spdat[i].frame >= FireEffect.fxgcount-1){
					DeleteSpecialEffect(i);
					i--;
				}
				break;
			}
		}
	}


	
	
	/**
	 * Spawns a collectible into the 100-entry pool. Falling types launch at (rand(900)*0.1 - 315)
	 * degrees, from -315 to -225.1, with speed 15*cos across and -18*sin down, so every item
	 * starts upward, between 45 degrees right and 45 degrees left.
	 */
	public void InsertItemEffect(int type,float x,float y,int imgnum,int foodtype)
	{
		if (itemcount < 100)
		{
			EffectData idat = itemdat[itemcount];
			
			idat.type = type;
			idat.x = x;
			idat.y = y;
			idat.size = 1;
			
			switch(type)
			{
			case 0:
				{
					double ang = (Utils.rand(900)*0.1f-315)*Math.PI/180d;
					
					idat.x_move = (float)Math.cos(ang)*15;
					idat.y_move = -((float)Math.sin(ang)*18);
					idat.FoodType = foodtype;
					idat.imgnum = imgnum;
					// Food with a pet food type skips the flight and starts resting as type 1.
					if (foodtype>=0)
						idat.type = 1;
				}
				break;
			case 10:
				{
					double ang = (Utils.rand(900)*0.1f-315)*Math.PI/180d;
					
					idat.x_move = (float)Math.cos(ang)*15;
					idat.y_move = -((float)Math.sin(ang)*18);
					idat.FoodType = foodtype;
					idat.imgnum = imgnum;
				}
				break;
			case 4:
			case 7:
				{
					// Both candy codes are stored as type 4; the big one only differs in size.
					idat.type = 4;
					
					double ang = (Utils.rand(900)*0.1f-315)*Math.PI/180d;
					idat.x_move = (float)Math.cos(ang)*15;
					idat.y_move = -((float)Math.sin(ang)*18);
					idat.imgnum = imgnum;
					if (type == 7)
						idat.size = 1.1f;
					else
						idat.size = 0.7f;
					idat.alpha = 1;
				}
				break;
			case 20:
				{
					idat.type = 20;
					
					double ang = (Utils.rand(900)*0.1f-315)*Math.PI/180d;
					idat.x_move = (float)Math.cos(ang)*15;
					idat.y_move = -((float)Math.sin(ang)*18);
					idat.imgnum = imgnum;
					idat.size = 0.7f;
					idat.alpha = 1;
				}
				break;
			case 3:
				{
					// MuSSang particles get size 2 to 2.9 (when rand(10) gives 0 to 9), a heading
					// up to 360 degrees either side of the target angle, and a random start in the
					// 100-frame glow cycle. ran 300 allows three more random course changes.
					idat.size += Utils.rand(10)*0.1f+1;
					idat.angle_target = (Utils.GetAngleFloat(MuSSangTargetX, MuSSangTargetY, idat.x, idat.y)+630)%360;
					
					if (Utils.rand(100)<50)
					{
						idat.angle = idat.angle_target+Utils.rand(360);
					}
					else
					{
						idat.angle = idat.angle_target-Utils.rand(360);
					}
					idat.angle_power = 1;
					idat.ran = 300;
					idat.imgnum = imgnum;
					idat.frame = Utils.rand(100);
					idat.FoodType = foodtype;
				}
				break;
			}
			// Type 3 keeps its random start frame; every other type starts at 0.
			if (type != 3)
				idat.frame = 0;
			itemcount++;
		}
	}

	
	/**
	 * Removes entry n by shifting the later entries down; ActionItemEffects steps back after each
	 * removal.
	 */
	public void DeleteItemEffect(int n)
	{
		for(int i=n;i<itemcount-1;i++)
		{
			EffectData.Copy(itemdat[i],itemdat[i+1]);
		}
		itemcount--;
	}

	
	/**
	 * Draws every active item by type. Candy is drawn differently in thief mode, and rubies are
	 * drawn only there.
	 */
	public void DrawItemEffects()
	{
		for(int i=0;i<itemcount;i++)
		{
			EffectData idat = itemdat[i];
			
			switch(idat.type)
			{
			case 0:
			case 1:
				{
					float x = idat.x;
					float y = idat.y;
					
					// A food item with FoodType 0 or more uses that picture from the pet sheet;
					// otherwise it uses picture 6, centred.
					if (idat.FoodType>=0)
					{
						im.DrawImgS(game.pProc.PetFXG[1].img,idat.FoodType,x,y);
					}
					else
					{
						im.DrawImgS(UIImg[0],6,x-UIImg[0].si[6].wid/2,y-UIImg[0].si[6].hei/2);
					}
				}
				break;
			case 2:
				{
					// While homing, size doubles as alpha, so the item fades as it nears the
					// gauge.
					ImageProcess.SetGLColor(idat.size, idat.size, idat.size, idat.size);
					float x = idat.x;
					float y = idat.y;
					
					if (idat.FoodType>=0)
					{
						im.DrawImgS(game.pProc.PetFXG[1].img,idat.FoodType,x,y);
					}
					else
					{
						im.DrawImgS(UIImg[0],6,x-UIImg[0].si[6].wid/2,y-UIImg[0].si[6].hei/2);
					}
					ImageProcess.SetGLColor(1, 1, 1, 1);
				}
				break;
			case 3:
				// MuSSang particles are drawn only above the low setting, additively, with
				// brightness rising and falling over the 100-frame cycle; frames 30 and 70 both
				// give 0.4.
				if (GameMain.mydata.Opt[3]>0)
				{
					GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE);
					int fr;
					
					if (idat.frame<50)
						fr = idat.frame;
					else
						fr = 100-idat.frame;
					
					float alpha = fr*0.01f+0.1f;
					ImageProcess.SetGLColor(alpha, alpha, alpha, alpha);
					im.DrawImgSSize(UIImg[0],5,idat.x,idat.y,idat.size);
					ImageProcess.SetGLColor(1, 1, 1, 1);
					GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);
				}
				break;
			case 4:
			case 5:
				// Outside thief mode candy uses picture 57 at a fixed 0.7 scale, whatever its
				// size.
				if (GameMain.GameState == GameMain.PLAY_THIEF_MODE)
				{
					float x = idat.x-GameMain.CommonImg.si[38].wid/2*idat.size;
					float y = idat.y-GameMain.CommonImg.si[38].hei*idat.size+3*idat.size;
					
					im.DrawImgSSizeNotCenter(GameMain.CommonImg,38,x,y,idat.size);
				}
				else
				{
					float x = idat.x-GameMain.CommonImg.si[57].wid/2*0.7f;
					float y = idat.y-GameMain.CommonImg.si[57].hei/2*0.7f;
					
					im.DrawImgSSizeNotCenter(GameMain.CommonImg,57,x,y,0.7f);
					
				}
				break;
				
			case 6:
				{
					ImageProcess.SetGLColor(idat.alpha, idat.alpha, idat.alpha, idat.alpha);
					
					if (GameMain.GameState == GameMain.PLAY_THIEF_MODE)
					{
						float x = idat.x-GameMain.CommonImg.si[38].wid/2*idat.size;
						float y = idat.y-GameMain.CommonImg.si[38].hei*idat.size;
						
						im.DrawImgSSizeNotCenter(GameMain.CommonImg,38,x,y,idat.size);
					}
					else
					{
						float x = idat.x-GameMain.CommonImg.si[57].wid/2*0.7f;
						float y = idat.y-GameMain.CommonImg.si[57].hei/2*0.7f;
						
						im.DrawImgSSizeNotCenter(GameMain.CommonImg,57,x,y,0.7f);
					}
					ImageProcess.SetGLColor(1, 1, 1, 1);
				}
				break;

			case 20:
			case 21:
				if (GameMain.GameState == GameMain.PLAY_THIEF_MODE)
				{
					float x = idat.x-GameMain.CommonImg.si[39].wid/2*idat.size;
					float y = idat.y-GameMain.CommonImg.si[39].hei*idat.size+3*idat.size;
					im.DrawImgSSizeNotCenter(GameMain.CommonImg,39,x,y,idat.size);
				}
				break;
			case 22:
				{
					ImageProcess.SetGLColor(idat.alpha, idat.alpha, idat.alpha, idat.alpha);
					if (GameMain.GameState == GameMain.PLAY_THIEF_MODE)
					{
						float x = idat.x-GameMain.CommonImg.si[39].wid/2*idat.size;
						float y = idat.y-GameMain.CommonImg.si[39].hei*idat.size;
						im.DrawImgSSizeNotCenter(GameMain.CommonImg,39,x,y,idat.size);
					}
					ImageProcess.SetGLColor(1, 1, 1, 1);
				}
				break;				
			}
		}
		
	}

	
	/**
	 * Moves each item through its chain and delivers it on arrival. A delivery changes Food,
	 * MuSSang, BonusCandy or the thief totals and removes the entry, so the index steps back.
	 */
	public void ActionItemEffects()
	{
		for(int i=0;i<itemcount;i++)
		{
			EffectData idat = itemdat[i];
			
			switch(idat.type)
			{
			case 0:
				idat.x += idat.x_move;
				idat.y += idat.y_move;
				
				// Gravity adds 1 to the vertical speed each tick; the item lands once it is
				// falling and 30 pixels above the ground line.
				idat.y_move += 1;
				
				if (idat.y_move>0 && idat.y >=GameInfo.GAME_UI_LINE_Y-30)
				{
					idat.y = GameInfo.GAME_UI_LINE_Y-30;
					idat.type = 1;
					idat.frame = 0;
				}
				
				break;
			case 1:
				{
					// A resting item bobs 0.2 pixels up for 15 ticks and down for 15. After 30
					// ticks it starts homing, unless a clear check runs, in which case it keeps
					// resting.
					if ((idat.frame%30)<15)
					{
						idat.y-=0.2f;
					}
					else
					{
						idat.y+=0.2f;
					}
					
					idat.frame++;
					
					if (idat.frame>=30)
					{
						if (game.CheckMode<0)
						{
							idat.type = 2;
							// Homing starts 40 degrees off the direction to the food gauge at
							// (274, 539). While flying, the heading is recomputed as that
							// direction plus 40 - frame, so the curve straightens over 40 ticks.
							idat.angle = Utils.GetAngleFloat(274, 539,idat.x, idat.y)-40;
						}
						idat.frame = 0;
					}
				}
				break;
				
			case 2:
				{
					float angle;
					float len;
					
					// Speed is frame/2, capped at 20.
					len = idat.frame/2;
					if (len>20) len = 20;
					idat.x-=(float)Math.cos(idat.angle*Math.PI/180d)*len;
					idat.y-=(float)Math.sin(idat.angle*Math.PI/180d)*len;
					
					angle = Utils.GetAngleFloat(274,539,idat.x, idat.y);
					if (idat.frame<40)
					{
						idat.angle = angle+40-idat.frame;
						idat.frame++;
					}
					
					len = Utils.GetLengthFloat(274,539,idat.x,idat.y);
					
					// Within 120 pixels the size falls from 1 to 0 at 20 pixels, which is also
					// where the item is delivered.
					if (len<120)
					{
						idat.size = (len-20)*0.01f;
					}
					
					if (len<=20)
					{
						if (game.CheckMode<0)
						{
							GetFoodFrame = 10;
							// The current food is checked against checkFoodEncode: a mismatch with
							// Net_Encode of the whole food sets error 700 and sends the game to
							// the menu. The encoding is refreshed after the change, and the other
							// food changes below follow the same pattern.
							if (game.checkFoodEncode!=NativeUtils.Net_Encode((int)Food[0]))
							{
								System.err.println("ERR 0");
								GameMain.SetError(700);
								game.GoMenu = true;
							}
							// imgnum carries the food amount. Exceeding the cap clamps to it, and
							// in game mode 1 that also calls CheckClearMode(0, 90).
							Food[0]+=idat.imgnum;
							
							Sound.PlayEffSnd(17);
							if (Food[0]>Food[1])
							{
								Food[0]=Food[1];
								if (Game.GameMode==1)
								{
									game.CheckClearMode(0,90);
								}
							}
							game.checkFoodEncode = NativeUtils.Net_Encode((int)Food[0]);
						}
						DeleteItemEffect(i);
						i--;
					}
					
				}
				break;
			case 3:
				{
					float ang;
					float spa;
					
					// A particle speeds up by 0.05 per tick to 10 and turns 4 degrees per tick
					// toward angle_target.
					spa = idat.angle_power;
					if (idat.angle_power<10)
						idat.angle_power+=0.05f;
					
					ang = idat.angle;
					idat.x +=spa*(float)Math.sin(ang*Math.PI/180d);
					idat.y -=spa*(float)Math.cos(ang*Math.PI/180d);
					idat.frame=(idat.frame+1)%100;
					
					if ((int)idat.angle<(int)idat.angle_target)
					{
						idat.angle+=4;
						if (idat.angle>=idat.angle_target)
							idat.angle = idat.angle_target;
					}
					else
					if ((int)idat.angle>(int)idat.angle_target)
					{
						idat.angle-=4;
						if (idat.angle<=idat.angle_target)
							idat.angle = idat.angle_target;
					}
					else
					{
						// Once aligned, it aims at the gauge again with a random deviation whose
						// range shrinks by 100 each time: 300, 200, 100, then none.
						idat.angle_target = (Utils.GetAngleFloat(MuSSangTargetX, MuSSangTargetY, idat.x, idat.y)+630)%360;
						if (idat.ran>0)
						{
							if (Utils.rand(100)<50)
							{
								idat.angle_target+=Utils.rand(idat.ran);
							}
							else
							{
								idat.angle_target-=Utils.rand(idat.ran);
							}
							idat.ran-=100;
						}
						else
						{
							// With no deviation left it speeds up to 15 and is absorbed when
							// closer than 1.8 times its speed.
							if (idat.angle_power<15)
								idat.angle_power+=0.1f;
							
							if (Utils.GetLengthFloat(MuSSangTargetX, MuSSangTargetY, idat.x, idat.y)<idat.angle_power*1.8f)
							{
								// In state 3 the amount is scaled by MuSSang[3]/10000, so imgnum
								// 50 with MuSSang[3] 2000 adds 10; the fill is then clamped to
								// MuSSang[1].
								if (MuSSangState==3)
								{
									MuSSang[0]+=(idat.imgnum*MuSSang[3])/10000f;
								}
								else
								{
									MuSSang[0]+=idat.imgnum;
								}
								
								MuSSangDodge = 1;
								if (MuSSang[0]>MuSSang[1])
									MuSSang[0] = MuSSang[1];
								
								DeleteItemEffect(i);
								i--;

							}
						}
					}
				}
				break;
			case 4:
				
				idat.x += idat.x_move;
				idat.y += idat.y_move;
				
				idat.y_move += 1;
				
				// In thief mode candy lands on the ground line itself; elsewhere it lands 30
				// pixels above it.
				if (GameMain.GameState == GameMain.PLAY_THIEF_MODE)
				{
					if (idat.y_move>0 && idat.y >=GameInfo.GAME_UI_LINE_Y)
					{
						idat.y = GameInfo.GAME_UI_LINE_Y;
						idat.type = 5;
						idat.frame = 0;
					}
				}
				else
				{
					if (idat.y_move>0 && idat.y >=GameInfo.GAME_UI_LINE_Y-30)
					{
						idat.y = GameInfo.GAME_UI_LINE_Y-30;
						idat.type = 5;
						idat.frame = 0;
					}
				}
				
				break;
				
			case 5:
				{
					if ((idat.frame%30)<15)
					{
						idat.y-=0.2f;
					}
					else
					{
						idat.y+=0.2f;
					}
					
					idat.frame++;
					
					if (idat.frame>=30)
					{
						idat.type = 6;
						// The first heading uses (95, 180). Case 6 then steers toward (274, 539)
						// in thief mode and toward (95, 180) otherwise.
						idat.angle = Utils.GetAngleFloat(95,180,idat.x, idat.y)-40;
						idat.frame = 0;
					}
				}
				
				break;
			case 6:
				{
					float angle;
					float len;
					
					len = idat.frame/2;
					if (len>20) len = 20;
					idat.x-=(float)Math.cos(idat.angle*Math.PI/180d)*len;
					idat.y-=(float)Math.sin(idat.angle*Math.PI/180d)*len;
					
					if (GameMain.GameState == GameMain.PLAY_THIEF_MODE)
					{
						// In thief mode the fade goes through alpha, not size.
						angle = Utils.GetAngleFloat(274,539,idat.x, idat.y);
						if (idat.frame<40)
						{
							idat.angle = angle+40-idat.frame;
							idat.frame++;
						}
						
						len = Utils.GetLengthFloat(274,539,idat.x,idat.y);
						
						if (len<120)
						{
							idat.alpha = (len-20)*0.01f;
						}
						
						if (len<=20)
						{
							if (game.gMain.thief.checkEncode!=NativeUtils.Net_Encode((int)game.gMain.thief.ui.showMoney[1]))
							{
								GameMain.SetError(700);
								game.gMain.thief.GoMenu = true;
							}							
							// In thief mode candy adds imgnum/100 to the thief money, checked the
							// same way against thief.checkEncode.
							game.gMain.thief.ui.showMoney[1]+=idat.imgnum/100f;
							game.gMain.thief.checkEncode = NativeUtils.Net_Encode((int)game.gMain.thief.ui.showMoney[1]);
							Sound.PlayEffSnd(17);
							DeleteItemEffect(i);
							i--;
						}
					}
					else
					{
						angle = Utils.GetAngleFloat(95,180,idat.x, idat.y);
						if (idat.frame<40)
						{
							idat.angle = angle+40-idat.frame;
							idat.frame++;
						}
						
						len = Utils.GetLengthFloat(95,180,idat.x,idat.y);
						
						if (len<120)
						{
							idat.size = (len-20)*0.01f;
						}
						
						if (len<=20)
						{
							if (game.BonusCandyEncode!=NativeUtils.Net_Encode((int)game.BonusCandy))
							{
								GameMain.SetError(700);
								game.GoMenu = true;
							}							
							// Otherwise imgnum/100 goes to BonusCandy; imgnum 250 adds 2.5.
							game.BonusCandy+=idat.imgnum/100f;
							game.BonusCandyEncode = NativeUtils.Net_Encode((int)game.BonusCandy);
							Sound.PlayEffSnd(58);
							DeleteItemEffect(i);
							i--;
						}
					}
					
				}
				break;				
				
			case 20:
				idat.x += idat.x_move;
				idat.y += idat.y_move;
				
				idat.y_move += 1;
				
				// Rubies change phase only in thief mode.
				if (GameMain.GameState == GameMain.PLAY_THIEF_MODE)
				{
					if (idat.y_move>0 && idat.y >=GameInfo.GAME_UI_LINE_Y)
					{
						idat.y = GameInfo.GAME_UI_LINE_Y;
						idat.type = 21;
						idat.frame = 0;
					}
				}
				
				break;				
			case 21:
				{
					if ((idat.frame%30)<15)
					{
						idat.y-=0.2f;
					}
					else
					{
						idat.y+=0.2f;
					}
					
					idat.frame++;
					
					if (idat.frame>=30)
					{
						idat.type = 22;
						idat.angle = Utils.GetAngleFloat(95,180,idat.x, idat.y)-40;
						idat.frame = 0;
					}
				}
				
				break;
			case 22:
				{
					float angle;
					float len;
					
					len = idat.frame/2;
					if (len>20) len = 20;
					idat.x-=(float)Math.cos(idat.angle*Math.PI/180d)*len;
					idat.y-=(float)Math.sin(idat.angle*Math.PI/180d)*len;
					
					if (GameMain.GameState == GameMain.PLAY_THIEF_MODE)
					{
						// Rubies home to (625, 539) and always add exactly 1 to showRuby[1].
						angle = Utils.GetAngleFloat(625, 539,idat.x, idat.y);
						if (idat.frame<40)
						{
							idat.angle = angle+40-idat.frame;
							idat.frame++;
						}
						
						len = Utils.GetLengthFloat(625,539,idat.x,idat.y);
						
						if (len<120)
						{
							idat.alpha = (len-20)*0.01f;
						}
						
						if (len<=20)
						{
							if (game.gMain.thief.checkRubyEncode!=NativeUtils.Net_Encode((int)game.gMain.thief.ui.showRuby[1]))
							{
								GameMain.SetError(700);
								game.gMain.thief.GoMenu = true;
							}							
							game.gMain.thief.ui.showRuby[1]+=1f;
							game.gMain.thief.checkRubyEncode = NativeUtils.Net_Encode((int)game.gMain.thief.ui.showRuby[1]);
							Sound.PlayEffSnd(17);
							DeleteItemEffect(i);
							i--;
						}
					}
					
				}
				break;					
			}
		}
		
		
	}

	
	/**
	 * Measures and draws the main mission banner: background 18, icon 28 at 0.72, the text, and,
	 * when maxnum is positive, a now and max counter around separator picture 12. The measured
	 * width goes into MissionPosX[0][1], so ActionGameUI slides the banner in by that much.
	 */
	private void DrawMission(String str,int nowmax,int maxnum)
	{
		float WidLen = GameMain.CommonImg.si[28].wid*0.72f+3;
		
		fm.SetFont(2, 19, 255,255,255, 255);
		float wid = FontManager.GetStrWidth_NoneCheck(str,-2);
		
		float NumWid = 0;
		
		if (maxnum>0)
		{
			NumWid = im.GetNumSizeWid(maxnum,  NumberYellowBigImg,-8, 0, 0, 0.6f);
			// The counter width is twice the width of maxnum (room for both numbers), minus 10,
			// plus the separator.
			NumWid = NumWid*2-10+NumberYellowBigImg.si[12].wid;
		}
		
		WidLen += wid+NumWid+14+15;
		
		MissionPosX[0][1] = WidLen;
		
		
		// The banner's left edge is the screen edge minus how far it has slid in so far.
		float PosX = WIDTH-MissionPosX[0][0];
		float PosY = 88;
		
		im.DrawImgS(UIImg[1],18,PosX,PosY);
		
		
		PosX +=14; 

		
		im.DrawImgSSizeNotCenter(GameMain.CommonImg,28,PosX,PosY,0.72f);
		PosX += GameMain.CommonImg.si[28].wid*0.72f+5;
		
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStr(str,PosX,PosY+13,-2,0);
		PosX += wid-2;
		
		if (maxnum>0)
		{
			PosX+=NumWid/2;
			
			im.DrawImgSSizeNotCenter(NumberYellowBigImg, 12, PosX, PosY+6, 0.6f);
			
			im.DrawNumSize(PosX,PosY+6,nowmax, NumberYellowBigImg,-8, 0,10 , 0, 0.6f);
			
			PosX += NumberYellowBigImg.si[12].wid*0.6f-3;
			im.DrawNumSize(PosX,PosY+6, maxnum, NumberYellowBigImg,-8, 0, 0, 0, 0.6f);
						
		}
		
	}

	

	/**
	 * Picks the banner per game mode: mode 0 counts GameModeData[0] of [1], mode 1 shows the
	 * displayed food of the cap, and modes 2 and 3 show no counter.
	 */
	private void DrawMainMission()
	{
		switch(Game.GameMode)
		{
		case 0:
			DrawMission(Messages.getString(MapInfo.ClearModeMent[0]),(int)game.GameModeData[0],(int)game.GameModeData[1]);
			break;
		case 1:
			DrawMission(Messages.getString(MapInfo.ClearModeMent[1]),(int)Food[2],(int)Food[1]);
			break;
		case 2:
			DrawMission(Messages.getString(MapInfo.ClearModeMent[2]),0,0);
			break;
		case 3:
			DrawMission(Messages.getString(MapInfo.ClearModeMent[3]),0,0);
			break;

		}
	}

	
	/**
	 * Draws the layer above the field: the aim arrow and marker while aiming, number effects,
	 * score box, mission and quest banners, dark mode fog, the general entry gauges, the opening
	 * clouds and impact rings, the YangGang animation and the toast.
	 */
	public void DrawUpLayerUI()
	{
		if(KingState==0)
		{
			im.SetClip(0,0,WIDTH,GameInfo.GAME_UI_LINE_Y);
			// The arrow is clipped to the field above the ground line and rotated about picture
			// 22's centre. State 3 swaps in pictures 58 and 59 but keeps the pivots of 22 and 23.
			if(MuSSangState==3) im.DrawImgSRotate(UIImg[0], 58, GameInfo.KING_ARROW_X-UIImg[0].si[22].cx, GameInfo.KING_ARROW_Y-UIImg[0].si[22].cy, UIImg[0].si[22].cx, UIImg[0].si[22].cy, KingArrowAngle);
			else im.DrawImgSRotate(UIImg[0], 22, GameInfo.KING_ARROW_X-UIImg[0].si[22].cx, GameInfo.KING_ARROW_Y-UIImg[0].si[22].cy, UIImg[0].si[22].cx, UIImg[0].si[22].cy, KingArrowAngle);
			im.FreeClip();
			
			float targetX=KingArrowTargetX-UIImg[0].si[23].cx;
			float targetY=GameInfo.GAME_UI_LINE_Y-UIImg[0].si[23].cy;
			if(MuSSangState==3) im.DrawImgSRotate(UIImg[0], 59, targetX, targetY, UIImg[0].si[23].cx, UIImg[0].si[23].cy, KingArrowTargetAngle);
			else im.DrawImgSRotate(UIImg[0], 23, targetX, targetY, UIImg[0].si[23].cx, UIImg[0].si[23].cy, KingArrowTargetAngle);
		}
		
		for(int i=0;i<killeffectcount;i++) DrawKillEffect(i);
		
		// NowPointX keeps the score's right edge at 1058 whatever the digit count; ActionGameUI
		// moves RealPointX toward it.
		NowPointX=1058.0f-im.GetNumMoneyWid((int)game.DisplayPoint, NumberWhiteBigImg, -8, 0, 0, 11, 1.0f);
		im.DrawImgS(UIImg[0], 3, RealPointX, 22.0f);
		im.DrawNumMoney(RealPointX+130.0f, 15.0f, (int)game.DisplayPoint, NumberWhiteBigImg, -8, 0, 0, 0, 11, 1.0f, 1.0f);
		
		DrawMainMission();
		DrawQuestText();
		
		game.SetDark(0.4f);
		if(game.DarkMode)
		{
			float alpha=BackCloudAlpha[0];
			// The raw blend values are GL_ONE with GL_ONE, and 771 is GL_ONE_MINUS_SRC_ALPHA.
			GLES11.glBlendFunc(1, 1);
			ImageProcess.SetGLColor(alpha,alpha,alpha,alpha);
			im.DrawImgSSizeNotCenter(UIImg[1], 22, -BackCloudX, GameInfo.GAME_UI_LINE_Y-295, 5.0f);
			im.DrawImgSSizeNotCenter(UIImg[1], 22, -BackCloudX+2010.0f, GameInfo.GAME_UI_LINE_Y-295, 5.0f);
			ImageProcess.SetGLColor(1.0f,1.0f,1.0f,1.0f);
			GLES11.glBlendFunc(1, 771);
		}
		game.SetDark(1.0f);
		
		// 장수 등장 대기 게이지
		for(int i=0;i<2;i++)
		{
			// Shown for the head of each side's queue. The enemy side also plays ScoutFXG: frames
			// 0 to 17, frame 18 held until tick 138, then frames up to 33 by tick 154.
			if(InsertGeneralDatCount[i]>0)
			{
				if(i==1)
				{
					if(InsertGeneralDat[i][0][2]<18) im.DrawFXG(ScoutFXG, 0.0f, 0.0f, InsertGeneralDat[i][0][2]);
					else if(InsertGeneralDat[i][0][2]<138) im.DrawFXG(ScoutFXG, 0.0f, 0.0f, 18.0f);
					else if(InsertGeneralDat[i][0][2]<154) im.DrawFXG(ScoutFXG, 0.0f, 0.0f, InsertGeneralDat[i][0][2]-138+18);
				}
				
				game.SetDark(0.4f);
				// A ring spins 6 degrees per waited tick. The icon inside changes every 60 ticks,
				// UIImg[1] pictures 12 to 16 over the 300-tick wait, and pops in from scale 1.5
				// during the first 20 ticks of each step.
				int count=InsertGeneralDat[i][0][2]/60;
				float x=i*947+126;
				im.DrawImgSRotate(UIImg[0], 114, x, 441.0f, UIImg[0].si[114].cx, UIImg[0].si[114].cy, InsertGeneralDat[i][0][2]*6);
				
				int frame=InsertGeneralDat[i][0][2]%60;
				float size;
				if(frame<20)
				{
					float alpha=frame*0.04f+0.2f;
					ImageProcess.SetGLColor(alpha,alpha,alpha,alpha);
					size=1.5f-0.025f*frame;
				}
				else size=1.0f;
				
				int icon=count+12;
				float iconX=x+(UIImg[0].si[114].cx-UIImg[1].si[icon].wid*size/2.0f);
				float iconY=UIImg[0].si[114].cy-UIImg[1].si[icon].hei*size/2.0f+441.0f;
				im.DrawImgSSizeNotCenter(UIImg[1], icon, iconX, iconY, size);
				game.SetDark(1.0f);
				
				if(frame<20) ImageProcess.SetGLColor(1.0f,1.0f,1.0f,1.0f);
			}
		}
		
		im.SetClip(0,0,WIDTH,GameInfo.GAME_UI_LINE_Y);
		if(StartCloudX>0)
		{
			// The opening clouds split apart and fade as StartCloudX falls from 1500.
			float alpha=StartCloudX*1.0f/1500.0f;
			ImageProcess.SetGLColor(alpha,alpha,alpha,alpha);
			im.DrawImgSDirSize(UIImg[0], 27, -1463.0f-(1500.0f-StartCloudX), -11.0f+(1500.0f-StartCloudX)/5.0f, 5.14f);
			im.DrawImgSSizeNotCenter(UIImg[0], 27, 1500.0f-StartCloudX+328.0f, (1500.0f-StartCloudX)/5.0f+152.0f, 3.57f);
			ImageProcess.SetGLColor(1.0f,1.0f,1.0f,1.0f);
		}
		
		// Each impact ring grows as its frame counts down and fades with alpha frame*0.027; ring 0
		// goes from scale 1.2 at frame 29 to 7 at frame 0.
		for(int i=0;i<3;i++)
		{
			if(StartEffectFrame[i]>0)
			{
				int frame=StartEffectFrame[i];
				float alpha=frame*0.027f;
				GLES11.glBlendFunc(1, 1);
				ImageProcess.SetGLColor(alpha,alpha,alpha,alpha);
				im.DrawImgSSize(UIImg[0], 110, WIDTH-110, GameInfo.GAME_UI_LINE_Y-120, (i*20+30-frame)*0.2f+1.0f);
				ImageProcess.SetGLColor(1.0f,1.0f,1.0f,1.0f);
				GLES11.glBlendFunc(1, 771);
			}
		}
		im.FreeClip();
		
		if(YangGangFrame>=0) im.DrawFXG(YangGangFXG, 0.0f, 0.0f, YangGangFrame);
		
		game.SetDark(1.0f);
		DrawToast();
	}

	
	/**
	 * One tick of the king. Aiming (0) plays frames 0 to 12 and then sways while the target walks;
	 * firing (1) plays to frame 29, repeating 23 to 29 for each extra arrow; idle (2) loops 30 to
	 * 61 and starts aiming on touch, or with the auto bot when enemies exist and no swap is
	 * running.
	 */
	private void ActionKing()
	{
		if(KingState==0)
		{
			if(++KingFrame>KingFrame_end)
			{
				KingFrame=KingFrame_end;
				
				if(KingXMove[1]==0)
				{
					KingXMove[0]-=0.5f;
					if(KingXMove[0]<=-1)  KingXMove[1]=1.0f;
				}
				else
				{
					KingXMove[0]+=0.5f;
					if(KingXMove[0]>=1.0f)  KingXMove[1]=0.0f;
				}
			}
			
			// The aim moves only while units may move (DontMoveUnit 0 or less).
			if(game.DontMoveUnit<=0)
			{
				if(game.AutoBot)
				{
					// The auto bot fires once GetAutoBotThereUnit reports a unit at the target,
					// and otherwise steps the target forward. Past WIDTH+50 it fires anyway.
					if(game.uProc.GetAutoBotThereUnit(KingArrowTargetX)) SetKingState(1);
					else  //없으면 한걸음 걸어보자
					{
						KingArrowTargetX+=KingArrowMoveXPower;
						KingArrowAngle=Utils.GetAngleFloat(GameInfo.KING_ARROW_X,GameInfo.KING_ARROW_Y,KingArrowTargetX,GameInfo.GAME_UI_LINE_Y);
						KingArrowTargetAngle+=10.0f;
						KingArrowTargetAngle%=360.0f;
						
						if(KingArrowTargetX>WIDTH+50)  SetKingState(1);
					}
				}
				else
				{
					if(KingArrowTouched>=0) 
					{
						// A held manual aim advances 1.06 times the step each tick, and releasing
						// it fires at once.
						KingArrowTargetX+=KingArrowMoveXPower+KingArrowMoveXPower*0.06f; //한걸음씩 전진시키기.
						KingArrowAngle=Utils.GetAngleFloat(GameInfo.KING_ARROW_X,GameInfo.KING_ARROW_Y,KingArrowTargetX,GameInfo.GAME_UI_LINE_Y);
						KingArrowTargetAngle+=10.0f;
						KingArrowTargetAngle%=360.0f;
						
						if(KingArrowTargetX>WIDTH+50) SetKingState(1);
					}
					else SetKingState(1);
					
					game.uProc.GetAutoBotThereUnit(KingArrowTargetX);
				}
			}
		}
		else if(KingState==1)
		{
			if(++KingFrame>KingFrame_end)
			{
				// Each loop end spends one from KingFireCount. At 0 the king goes idle, and during
				// a freeze the touch is cleared so that aiming does not restart by itself.
				if(--KingFireCount<=0)
				{
					SetKingState(2);
					if(game.DontMoveUnit>0) KingArrowTouched=-1;
				} 
				else
				{
					FireArrow();
					KingFrame_start=23;
					KingFrame=23;
					KingFrame_end=29;
				}
			}
		}
		else if(KingState==2)
		{
			if(++KingFrame>KingFrame_end) KingFrame=KingFrame_start;
			
			if(game.AutoBot)
			{
				if(!MoveAutoBot && game.uProc.enemyCount>0) SetKingState(0);
			}
			else if(KingArrowTouched>=0) SetKingState(0);
		}
		
		if(MuSSangState==3)
		{
			// The skill effect advances two frames per tick and wraps around its frame count.
			KingSkillEffectFrame+=2;
			if(KingSkillEffectFrame>=KingSkillEffect.fxgcount) KingSkillEffectFrame-=KingSkillEffect.fxgcount;
		}
		
	}

	
	/**
	 * Main per-tick update of the upper interface: sky crossfade, clouds, number effects, opening
	 * clouds, castle slide, king entrance and king, score box, banners, queued generals, gate
	 * shake, score count, slave and toast.
	 */
	public void ActionGameUI()
	{
		// The sky moves to the next of four pictures every 300 ticks.
		BackAlpha[1]++;
		if(BackAlpha[1]>=300)
		{
			BackAlpha[0]=(BackAlpha[0]+1)%4;
			BackAlpha[1]=0;
		}
		
		if(GateDamageFrame>0) GateDamageFrame--;
		
		if(game.DarkMode)
		{
			BackCloudX+=1.0f;
			// While the castle slides in, the clouds move faster by CastleX/30.
			if(CastleX>0) BackCloudX+=CastleX/30.0f;
			if(BackCloudX>=2010.0f) BackCloudX-=2010.0f;
			
			// In dark mode the cloud opacity swings between 0 and 0.7 by 0.002 per tick.
			if(BackCloudAlpha[1]==0)
			{
				BackCloudAlpha[0]-=0.002f;
				if(BackCloudAlpha[0]<=0.0f) BackCloudAlpha[1]=1.0f;
			}
			else
			{
				BackCloudAlpha[0]+=0.002f;
				if(BackCloudAlpha[0]>=0.7f) BackCloudAlpha[1]=0.0f;
			}
		}
		else
		{
			BackMoveX+=0.2f;
			if(CastleX>0) BackMoveX+=CastleX/30.0f;
			if(BackMoveX>BackImg.si[0].wid) BackMoveX-=(float)BackImg.si[0].wid;
			
			BackCloudX+=1.0f;
			if(CastleX>0) BackCloudX+=CastleX/30.0f;
			if(BackCloudX>=1042.0f) BackCloudX-=1042.0f;
			
			if(BackCloudAlpha[1]==0)
			{
				BackCloudAlpha[0]-=0.001f;
				if(BackCloudAlpha[0]<=0.5f) BackCloudAlpha[1]=1.0f;
			}
			else
			{
				BackCloudAlpha[0]+=0.001f;
				if(BackCloudAlpha[0]>=1.0f) BackCloudAlpha[1]=0.0f;
			}
		}
		
		// Reset so that the first number effect in this pass has no neighbour to push.
		LastKENum=-1;
		for(int i=0;i<killeffectcount;i++)
		{
			if(ActionKillEffect(i))
			{
				DeleteKillEffect(i);
				i--;
			}
		}
		
		if(StartCloudX>0)
		{
			// The opening clouds move StartCloudX/300 per tick, at least 1: 5 per tick at first, 1
			// once below 300. They stop at 100.
			float speed=StartCloudX/300.0f;
			if(speed<1.0f) speed=1.0f;
			StartCloudX-=speed;
			if(StartCloudX<=100.0f) StartCloudX=0;
		}
		
		if(CastleX>0)
		{
			// Dividing by 1.05 per tick takes 286 under 20 after about 55 ticks, which enables the
			// rest of this block.
			CastleX/=1.05f;
			if(CastleX<=1.0f) CastleX=0;
		}
		
		if(CastleX<20.0f)
		{
			if(DontMoveKing)
			{
				// Switching to the auto bot lowers the king toward 200 and, once he is halfway,
				// raises the bot toward 0; switching back does the reverse. MoveAutoBot clears
				// when the rising sprite is in place.
				if(MoveAutoBot)
				{
					if(game.AutoBot)
					{
						if(KingPlusY<200.0f)
						{
							KingPlusY+=(200.0f-KingPlusY)/4.0f;
							if(KingPlusY>=199.0f) KingPlusY=200.0f;
						}
						if(KingPlusY>=100.0f)
						{
							if(AutoBotChangeFrame>0)
							{
								AutoBotChangeFrame-=AutoBotChangeFrame/4.0f;
								if(AutoBotChangeFrame<=1.0f) MoveAutoBot=false;
							}
						}
					}
					else
					{
						if(AutoBotChangeFrame<200.0f)
						{
							AutoBotChangeFrame+=(200.0f-AutoBotChangeFrame)/4.0f;
							if(AutoBotChangeFrame>=199.0f) AutoBotChangeFrame=200.0f;
						}
						if(AutoBotChangeFrame>=100.0f)
						{
							if(KingPlusY>0)
							{
								KingPlusY-=KingPlusY/4.0f;
								if(KingPlusY<=1.0f) MoveAutoBot=false;
							}
						}
					}
				}
				
				// Impact ring chain: ring 0 (from 29) at frame 3 adds vibration 15 and starts ring
				// 1 at 49; ring 1 at frame 23 adds 20 and starts ring 2 at 69. Ring 2 plays the
				// landing sound at 0, and in dark mode starts ring 3, whose end plays one more
				// sound.
				for(int i=0;i<4;i++)
				{
					if(StartEffectFrame[i]>0)
					{
						StartEffectFrame[i]--;
						if(i<2 && StartEffectFrame[i]==i*20+3)
						{
							Game.VibPower+=(float)(i*5+15);
							StartEffectFrame[i+1]=(i+1)*20+29;
						}
						if(i==2 && StartEffectFrame[i]==0)
						{
							if(game.DarkMode)
							{
								if(Utils.rand(2)==0) Sound.PlayEffSnd(20);
								else Sound.PlayEffSnd(21);
								StartEffectFrame[3]=60;
							}
							else Sound.PlayEffSnd(4);
						}
						if(i==3 && StartEffectFrame[i]==0 && game.DarkMode)
						{
							if(Utils.rand(2)==0) Sound.PlayEffSnd(20);
							else Sound.PlayEffSnd(21);
						}
					}
				}
				
				// A switch request stored on Game is applied here, and only once the entrance is
				// done.
				if(game.ChangeToAutoBot)
				{
					ChangeToAutoBot();
					game.ChangeToAutoBot=false;
				}
				
				ActionKing();
			}
			else
			{
				// Before landing, waves are allowed and KingPlusY is divided by 1.2 per tick,
				// about 30 ticks from 200. At 1 or below the king lands: the scenario is checked,
				// ring 0 starts and DontMoveKing becomes true.
				game.WavePlay=true;
				if(KingPlusY>0)
				{
					KingPlusY/=1.2f;
					if(KingPlusY<=1.0f)
					{
						game.gMain.talk.CheckSecenario(Game.NowStage);
						KingPlusY=0;
						StartEffectFrame[0]=29;
						Game.VibPower+=10.0f;
						DontMoveKing=true;
						Sound.PlayEffSnd(3);
					}
				}
			}
			
			// The score box eases a twentieth of its distance per tick and snaps when within 1
			// pixel.
			if(RealPointX>NowPointX)
			{
				if(RealPointX-NowPointX<1.0f) RealPointX=NowPointX;
				else RealPointX-=(RealPointX-NowPointX)/20.0f;
			}
			
			// The banners start sliding only once the score box is left of WIDTH-120.
			if(RealPointX<WIDTH-120)
			{
				for(int i=0;i<3;i++)
				{
					if(MissionPosX[i][0]<MissionPosX[i][1])
					{
						if(MissionPosX[i][0]+1>=MissionPosX[i][1]) MissionPosX[i][0]=MissionPosX[i][1];
						else MissionPosX[i][0]+=(MissionPosX[i][1]-MissionPosX[i][0])/20.0f;
					}
				}
			}
		}
		
		// The head of each queue spawns after 300 unfrozen ticks. For enemies, the stored attack
		// and HP percents replace the processor's values for this InsertUnit call only and are
		// then restored.
		if(game.DontMoveUnit<=0)
		{
			for(int d=0;d<2;d++)
			{
				if(InsertGeneralDatCount[d]>0 && ++InsertGeneralDat[d][0][2]>=300)
				{
					if(d==0)
					{
						game.uProc.InsertUnit(InsertGeneralDat[d][0][0], InsertGeneralDat[d][0][1], false, true, -1, 10000, 10000);
					}
					else
					{
						// 적 장수는 저장된 공격력/HP 비율로 잠시 바꿔서 생성
						int attPersent=game.uProc.EnemyATTPersent;
						int hpPersent=game.uProc.EnemyHPPersent;
						game.uProc.EnemyATTPersent=InsertGeneralDat[d][0][3];
						game.uProc.EnemyHPPersent=InsertGeneralDat[d][0][4];
						game.uProc.InsertUnit(InsertGeneralDat[d][0][0], InsertGeneralDat[d][0][1], true, true, -1, 10000, 10000);
						game.uProc.EnemyATTPersent=attPersent;
						game.uProc.EnemyHPPersent=hpPersent;
					}
					game.uProc.LastUnitStateChange(7);
					
					// Shifts the queue down one row; row 4 is left as it was, and the lower count
					// hides it.
					for(int i=0;i<InsertGeneralDatCount[d];i++)
					{
						if(i<4)
						{
							InsertGeneralDat[d][i][0]=InsertGeneralDat[d][i+1][0];
							InsertGeneralDat[d][i][1]=InsertGeneralDat[d][i+1][1];
							InsertGeneralDat[d][i][2]=InsertGeneralDat[d][i+1][2];
							InsertGeneralDat[d][i][3]=InsertGeneralDat[d][i+1][3];
							InsertGeneralDat[d][i][4]=InsertGeneralDat[d][i+1][4];
						}
					}
					InsertGeneralDatCount[d]--;
				}
			}
		}
		
		if(GateDamageFrame>10)
		{
			// While GateDamageFrame is over 10 the gate jitters: x in -2 or 0 and y in -2, 0 or 2,
			// assuming rand(n) returns 0 to n-1.
			GateRanX=Utils.rand(2)*2-2;
			GateRanY=Utils.rand(3)*2-2;
		}
		else
		{
			GateRanY=0;
			GateRanX=0;
		}
		
		// The displayed score catches up: a fifth of the gap when it is 5 or more, 1 for gaps from
		// 1 to 5, and the exact remainder below 1. A gap of 100 moves 20.
		if(game.DisplayPoint<game.GamePoint)
		{
			float step=1.0f;
			if(game.GamePoint-game.DisplayPoint<1.0f) step=game.GamePoint-game.DisplayPoint;
			else if(!(game.GamePoint-game.DisplayPoint<5.0f)) step=(game.GamePoint-game.DisplayPoint)/5.0f;
			
			game.DisplayPoint+=step;
			if(game.DisplayPoint>game.GamePoint) game.DisplayPoint=game.GamePoint;
		}
		
		ActionSlave();
		ActionToast();
	}


	/**
	 * Draws the bars and labels of one unit. It is skipped when hp_pos[0] is -999, the state is 3
	 * or 4, or hp_displayTime has run out; history mode hands the unit to its own UI.
	 */
	public void DrawUnitHP(final UnitData udat){
		if(udat.hp_pos[0] == -999 || udat.state == 3
								  || udat.state == 4)return;
		if(udat.hp_displayTime<=0)return;

		if(Game.isHistoryMode){
			game.gMain.history.hUI.DrawUnitHP(udat);
			return;
		}

		// fade out while the display time runs down
		if(udat.hp_displayTime<20){
			final float a = udat.hp_displayTime*.05f;
			ImageProcess.SetGLColor(a, a, a,a);
		}

		// Generals get a wide bar (enemy picture 12, own 17), a skill cooldown bar when unitStar
		// is 1 or more, a two-colour name with a grade mark, power marks and rising option texts.
		// Soldiers get a small bar with their level picture.
		if(udat.isGeneral){
			final float hpx = udat.hp_pos[0]-UIImg[0].si[16].wid/2;
			final float hpy = udat.hp_pos[1]-UIImg[0].si[16].hei/2;
			final float hpwid = UIImg[0].si[16].wid*udat.hp[0]/udat.hp[1];

			im.DrawImgS(UIImg[0], 16, hpx,hpy);

			if(udat.isEnemy)im.DrawImgS(UIImg[0], 12,hpx,hpy,0,0, hpwid,UIImg[0].si[12].hei);
			else im.DrawImgS(UIImg[0], 17,hpx,hpy,0,0, hpwid,UIImg[0].si[17].hei);

			if(udat.unitStar>=1){
				final float cdY = hpy+11;
				im.DrawImgS(UIImg[0], 16, hpx, cdY);
				if(udat.skillCool[0]>0){
					// The cooldown bar fills as the cooldown runs out, width times (1 -
					// left/total). A ready skill also gets an additive copy one pixel larger on
					// each side.
					final float cdWid = UIImg[0].si[47].wid*(1-udat.skillCool[0]/udat.skillCool[1]);
					im.DrawImgS(UIImg[0], 47, hpx,cdY,0,0, cdWid,UIImg[0].si[47].hei);
				}else{
					final float cdWid = UIImg[0].si[47].wid;
					im.DrawImgS(UIImg[0], 47, hpx, cdY);
					GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
					im.DrawImgS(UIImg[0], 47, hpx-1,cdY-1, cdWid+2, UIImg[0].si[47].hei+2);
					GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
				}
			}

			fm.SetFont(2, 20, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			// The name is two GENERAL_NAME entries side by side, the second in yellow. Their
			// widths plus 40 pixels for the mark are centred on the unit.
			final float wid1 = FontManager.GetStrWidth_NoneCheck(GameString.GENERAL_NAME[udat.general_name_num],-2);
			final float wid2 = 40+FontManager.GetStrWidth_NoneCheck(GameString.GENERAL_NAME[udat.general_name_num+1],-2);
			final float name_left = udat.hp_pos[0]-(wid1+wid2)/2;
			im.DrawImgSSizeNotCenter(GradeMark,udat.unitStar,name_left, udat.hp_pos[1]-42,.55f);
			fm.DrawStr(GameString.GENERAL_NAME[udat.general_name_num],  name_left+40, udat.hp_pos[1]-32, -2, 0);
			fm.SetFont(2, 20, 255, 222, 13, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(GameString.GENERAL_NAME[udat.general_name_num+1], name_left+40+wid1, udat.hp_pos[1]-32, -2, 0);

			// SuperPower takes precedence over OverPower; each draws picture 80 or 65 plus its
			// level.
			if(udat.SuperPower>0){
				final float x = udat.hp_pos[0]-GameMain.CommonImg.si[80].wid/2*.4f;
				final float y = udat.hp_pos[1]-65;
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 80+udat.SuperPower, x,y,.4f,.4f);
			}else if(udat.OverPower>0){
				final float x = udat.hp_pos[0]-GameMain.CommonImg.si[65].wid/2*.4f;
				final float y = udat.hp_pos[1]-65;
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 65+udat.OverPower, x,y,.4f,.4f);
			}

			// Each option text rises 0.8 pixels per step of optStr[i][1], shrinking from 1.3 to
			// 1.0 over steps 0 to 40 and fading out from 41 to 60.
			for(int i=0; i<udat.optStrCount; i++){
				final float x = udat.hp_pos[0]-OptStrImg.si[udat.optStr[i][0]].wid/2;
				final float y = udat.hp_pos[1]-30-udat.optStr[i][1]*.8f;

				float size = 1;
				if(udat.optStr[i][1]>40){
					float al = (60-udat.optStr[i][1])*1f/20;
					ImageProcess.SetGLColor(al, al,al,al);
				}else size = 1.3f-udat.optStr[i][1]*.3f/40;

				im.DrawImgSSize(OptStrImg, udat.optStr[i][0], x,y, size);
				if(udat.optStr[i][1]>40) ImageProcess.SetGLColor(1, 1, 1, 1);
			}
		}else{
			final float hpx = udat.hp_pos[0]-UIImg[0].si[13].wid/2;
			final float hpy = udat.hp_pos[1]-UIImg[0].si[13].hei/2;
			final float hpwid = UIImg[0].si[11].wid*udat.hp[0]/udat.hp[1];

			im.DrawImgS(UIImg[0], 13,hpx,hpy);
			im.DrawImgS(SoldierLevelImg, udat.level-1,hpx+3, hpy+3);
			if(udat.isEnemy)im.DrawImgS(UIImg[0],11,hpx+24,hpy+6, 0,0, hpwid,UIImg[0].si[11].hei);
			else		 im.DrawImgS(UIImg[0],14,hpx+24,hpy+6, 0,0, hpwid,UIImg[0].si[14].hei);

		}

		// Buff types 0 and 1 draw picture 109 or 108 with the unit's buff alpha, size and rise;
		// type 2 plays the heal animation at the unit's position shifted by the ground line.
		if(udat.buffType == 0 || udat.buffType == 1){
			final int i = (udat.buffType==0 ? 109 : 108);
			ImageProcess.SetGLColor(udat.buffAlpha, udat.buffAlpha, udat.buffAlpha, udat.buffAlpha);
			final float x = udat.hp_pos[0]-UIImg[0].si[i].wid/2*udat.buffSize;
			final float y = udat.hp_pos[1]-UIImg[0].si[i].hei/2*udat.buffSize-udat.buffY;

			im.DrawImgSSizeNotCenter(UIImg[0],i,x,y,udat.buffSize);
			ImageProcess.SetGLColor(1, 1, 1, 1);
		}else if(udat.buffType == 2){
			im.DrawFXG(HealEffect, udat.x, udat.y+GameInfo.GAME_UI_LINE_Y, udat.buffFrame);
		}

		if(udat.hp_displayTime<20) ImageProcess.SetGLColor(1,1,1,1);
	}


	/**
	 * Appends to edat, whose capacity is 50. Type 2 takes the given picture; any type not handled
	 * below keeps only the position, size and angle.
	 */
	public void InsertEffect(final int type, final float x, final float y, float angle, final int imgnum){
		if(effectcount>=50)return;
		EffectData e = edat[effectcount];
		e.type = type;
		e.x = x;
		e.y = y;
		e.size = 1;
		e.angle = angle;

		switch(type){
		case 0:
			// Type 0 is limited to 9 live entries in the low setting. Its picture is one of three
			// chosen at random, from a range that depends on the game state.
			if(GameMain.mydata.Opt[3]!=0 || AttEffectCount+1<10){
				if(GameMain.GameState==GameMain.PLAY_WAR_MODE){
					e.imgnum = 9+Utils.rand(3);
				}else if(GameMain.GameState==GameMain.PLAY_HISTORY_MODE){
					e.imgnum = 24+Utils.rand(3);
				}else e.imgnum = 34+Utils.rand(3);
				e.angle = Utils.rand(360);
				AttEffectCount++;
			}else return;
			break;

		case 1:
			// Type 1 allows at most 2 live copies in the low setting and 3 otherwise.
			int cnt = 0;
			for(int j=0; j<effectcount; j++){
				if(edat[j].type==type){
					cnt++;
					if(cnt >= (GameMain.mydata.Opt[3]==0 ? 2 : 3))return;
				}
			}

			if(GameMain.GameState==GameMain.PLAY_WAR_MODE){
				e.imgnum = 12+Utils.rand(5);
			}else e.imgnum = 42+Utils.rand(5);
			e.angle = Utils.rand(360);
			e.angle_power = 5+Utils.rand(5);
			// A spin of 5 to 9 degrees per tick in a random direction, and an upward start of 0 to
			// 1.4.
			if(Utils.rand(100)<50)e.angle_power = -e.angle_power;
			e.ypower = -.1f*Utils.rand(15);
			break;

		case 2:
			e.imgnum = imgnum;
			break;
		}

		e.frame = 0;
		effectcount++;
	}


	/**
	 * Decreases AttEffectCount when a type-0 entry goes, then shifts the later entries down.
	 */
	private void DeleteEffect(int idx){
		if(edat[idx].type==0)AttEffectCount--;
		for(int i=idx; i<effectcount-1; i++){
			EffectData.Copy(edat[i], edat[i+1]);
		}effectcount--;
	}


	/**
	 * Draws one edat entry by type. Types 2 and 4 are arrow pictures from game.aProc, clipped to
	 * the field and fading over frames 51 to 100.
	 */
	private void DrawEffect(int i){
		EffectData e = edat[i];
		switch(e.type){
		case 0:
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			im.DrawImgSRotateCenterSize(UIImg[0], e.imgnum,e.x,e.y,e.angle,e.size);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
			break;

		case 4:
			im.SetClip(0,0,WIDTH, GameInfo.GAME_UI_LINE_Y);
			float al;
			if(e.frame>50)	al = 1-(e.frame-50)*.02f;
			else al = 1;
			ImageProcess.SetGLColor(al, al,al,al);
			
			float x = e.x - game.aProc.ArrowImg.si[5].cx;
			float y = e.y - game.aProc.ArrowImg.si[5].cy;
			im.DrawImgSRotate(game.aProc.ArrowImg, 5, x,y,game.aProc.ArrowImg.si[5].wid/2,
					  game.aProc.ArrowImg.si[5].hei/2, e.angle);

			if(al<1)ImageProcess.SetGLColor(1,1,1,1);
			im.FreeClip();
			break;

		case 1:
			if(e.frame>30)	al = 1-(e.frame-30)*.05f;
			else al = 1;
			ImageProcess.SetGLColor(al, al, al,al);
			im.DrawImgSRotateCenterSize(UIImg[0],e.imgnum,e.x,e.y,UIImg[0].si[e.imgnum].wid/2,
									UIImg[0].si[e.imgnum].hei/2,e.angle,e.size);
			if(al<1)ImageProcess.SetGLColor(1,1,1,1);
			break;

		case 3:
			im.DrawFXGRotate(KingArrowEffect, e.x,e.y, e.frame, e.angle);
			break;

		case 2:
			im.SetClip(0,0,WIDTH, GameInfo.GAME_UI_LINE_Y);

			if(e.frame>50)	al = 1-(e.frame-50)*.02f;
			else al = 1;
			if(al<1)ImageProcess.SetGLColor(al,al,al,al);

			int num;
			// Type 2 picks fire picture arrowLevel for imgnum 0, picture 4 for imgnum 4, and
			// arrowLevel+1 for anything else.
			if(e.imgnum ==0)	num = game.aProc.arrowLevel;
			else if(e.imgnum ==4)num = 4;
			else						num = game.aProc.arrowLevel+1;
			x = e.x-game.aProc.ArrowFireImg.si[num].cx;
			y = e.y-game.aProc.ArrowFireImg.si[num].cy;
			im.DrawImgSRotate(game.aProc.ArrowFireImg,num,x,y,
					game.aProc.ArrowFireImg.si[num].cx,game.aProc.ArrowFireImg.si[num].cy,e.angle);
			if(al<1)ImageProcess.SetGLColor(1,1,1,1);

			im.FreeClip();
			break;
		}
	}


	/**
	 * Enters a king state and sets its frame range. Aiming resets the target to x 125 and
	 * recomputes the angle, firing shoots the first arrow at once, and idle loops 30 to 61. Every
	 * call also centres the sway.
	 */
	public void SetKingState(final int state){
		KingState = state;
		switch(KingState){
		case 0:
			KingFrame_start = 0;
			KingFrame_end = 12;

			KingArrowTargetX = 125;
			KingArrowAngle = Utils.GetAngleFloat(GameInfo.KING_ARROW_X, GameInfo.KING_ARROW_Y, KingArrowTargetX,GameInfo.GAME_UI_LINE_Y);
			KingArrowTargetAngle = 0;
			break;

		case 2:
			KingFrame_start = 30;
			KingFrame_end = 61;
			break;

		case 1:
			FireArrow();
			KingFireCount = 1;
			// King 2 in MuSSang state 3 fires 7 arrows starting from frame 23.
			if(game.KingChoice==2 && MuSSangState==3){
				KingFireCount = 7;
				KingFrame_start = 23;
			}else{
				KingFrame_start = 13;
				// Otherwise RelicMainStat[3] out of 10000 is the chance of a second arrow; 1500
				// gives 15%.
				if(Utils.rand(10000)<game.RelicMainStat[3])KingFireCount = 2;
			}
			KingFrame_end = 29;
			break;
		}
		KingXMove[0] = KingXMove[1] = 0;
		KingFrame = KingFrame_start;
	}


	/**
	 * Shoots one king arrow at KingArrowTargetX. MuSSang state 3 uses arrow type KingChoice+1, and
	 * for king 2 the target is scattered from -60 to +59.6 pixels. Sound 5 or 6 is picked at
	 * random.
	 */
	private void FireArrow(){

		if(MuSSangState==3){
			if(game.KingChoice==2)game.aProc.InsertKingArrow(
										KingArrowAngle, KingArrowTargetX-60+Utils.rand(300)*.4f,game.KingChoice+1,1);
			else	game.aProc.InsertKingArrow(KingArrowAngle, KingArrowTargetX,game.KingChoice+1,1);
		}else{
			game.aProc.InsertKingArrow(KingArrowAngle, KingArrowTargetX, 0,1);
		}

		Sound.PlayEffSnd(Utils.rand(2)+5);
	}


	public void DrawEffects(){
		for(int i=0; i<effectcount; i++)DrawEffect(i);
	}


	/**
	 * Draws both the edat and killedat pools in one pass.
	 */
	public void DrawEffects_In_Raid(){
		for(int i=0; i<effectcount; i++)DrawEffect(i);
		for(int i=0; i<killeffectcount; i++)DrawKillEffect(i);
	}


	/**
	 * Returns true when an entry expires: type 0 grows 0.2 over four frames and ends at 7, types 2
	 * and 4 end at 100, type 1 falls at up to 5 pixels per tick and ends at 50, and type 3 ends
	 * after the KingArrowEffect frames.
	 */
	private boolean ActionEffect(int i){
		EffectData e = edat[i];

		switch(e.type){
		case 0:
			if(e.frame<4)e.size += .2f;
			e.frame++;
			if(e.frame>=7)return true;
			break;

		case 4:
		case 2:
			e.frame++;
			if(e.frame>=100)return true;
			break;

		case 1:
			e.y += e.ypower;
			if(e.ypower<5)e.ypower+=.2f;
			e.angle += e.angle_power;
			e.frame++;
			if(e.frame>=50)return true;
			break;

		case 3:
			e.frame++;
			if(e.frame>=KingArrowEffect.fxgcount)return true;
			break;
		}

		return false;
	}


	/**
	 * Steps back after each removal, because DeleteEffect shifts the next entry into the current
	 * slot.
	 */
	public void ActionEffects(){
		for(int i=0; i<effectcount; i++){
			if(ActionEffect(i)){
				DeleteEffect(i);
				i--;
			}
		}
	}


	/**
	 * Updates both pools in one pass, with the same step back after each removal.
	 */
	public void ActionEffects_In_Raid(){
		for(int i=0; i<effectcount; i++)if(ActionEffect(i)){DeleteEffect(i);i--;}
		for(int i=0; i<killeffectcount; i++)if(ActionKillEffect(i)){DeleteKillEffect(i);i--;}
	}

	/**
	 * State 0 starts the slide 190 pixels below the resting place; states 1 and 2 restart ButFrame
	 * at 0.
	 */
	private void ButChangeState(final int idx, final int state){
		switch(state){
		case 0: ButFrame[idx] = 190; break;
		case 1: ButFrame[idx] = 0; break;
		case 2: ButFrame[idx] = 0; break;
		}
		ButState[idx] = state;
	}


   /**
    * Draws one bottom button scaled about its centre. skillCool 1 draws a general with a skill;
    * otherwise the picture, with name and marks for general slots. Then it adds the king skill
    * stock for mode 9, the food cost under buttons 1 to 6, the soldier cooldown bar and, with
    * fire_b, the spinning glow.
    */
   private void DrawButton(ImgStack img, int i, int mode, float b_x, float b_y, float ratio, boolean fire_b, float fire_ratio, int skillCool) {
      float b_w = img.si[i].wid * ratio;
      float b_h = img.si[i].hei * ratio;
      // Keeps the centre fixed: a picture 100 wide at ratio 1.1 moves 5 pixels left.
      b_x -= (b_w - (float)img.si[i].wid) * 0.5F;
      b_y -= (b_h - (float)img.si[i].hei) * 0.5F;
      float y;
      if (skillCool == 1) {
         this.im.DrawImgS(this.UIImg[0], 21, b_x, b_y, b_w, b_h);
         UnitData u_dat = this.game.uProc.udat[this.game.GeneralPos[mode - 4]];
         if (u_dat.skillCool[0] > 0.0F) {
            y = b_h - 20.0F;
            // mask_p is the part of the usable height (b_h - 20) still cooling; the bright copy is
            // cut from source row 8 downward and shrinks as the cooldown runs.
            float mask_p = y * u_dat.skillCool[0] / u_dat.skillCool[1];
            ImageProcess.SetGLColor(0.2F, 0.2F, 0.2F, 1.0F);
            this.im.DrawImgS(img, i, b_x, b_y, b_w, b_h);
            ImageProcess.SetGLColor(1.0F, 1.0F, 1.0F, 1.0F);
            this.im
               .DrawImgS(
                  img,
                  i,
                  b_x,
                  b_y + 8.0F * ratio,
                  0.0F,
                  8.0F,
                  (float)img.si[i].wid,
                  (img.si[i].hei - 20 - (img.si[i].hei - 20) * u_dat.skillCool[0] / u_dat.skillCool[1]),
                  b_w,
                  b_h - 20.0F * ratio - mask_p
               );
         } else {
            if (fire_ratio <= 0.0F) {
               ImageProcess.SetGLColor(0.2F, 0.2F, 0.2F, 1.0F);
            }

            this.im.DrawImgS(img, i, b_x, b_y, b_w, b_h);
            if (fire_ratio <= 0.0F) {
               ImageProcess.SetGLColor(1.0F, 1.0F, 1.0F, 1.0F);
            }
         }
      } else {
         // Game mode 1 dims buttons 1 to 6, which ChoiceButton ignores in that mode.
         if (Game.GameMode == 1 && mode >= 1 && mode <= 6) {
            ImageProcess.SetGLColor(0.2F, 0.2F, 0.2F, 0.2F);
         }

         this.im.DrawImgS(img, i, b_x, b_y, b_w, b_h);
         // Name and marks are added only for a filled slot whose general is not at GeneralPos
         // -100.
         if (mode >= 4 && mode <= 6 && GameMain.mydata.General_Slot[GameMain.mydata.KingType][mode - 4] >= 0 && this.game.GeneralPos[mode - 4] != -100) {
            GeneralInven gen = GameMain.mydata.gInven.get(GameMain.mydata.General_Slot[GameMain.mydata.KingType][mode - 4]);
            this.im.DrawImgSSizeNotCenter(GameMain.GradeMark, gen.Num / 1000, b_x + 2.0F * ratio, b_y + 4.0F * ratio, 0.82F * ratio, 0.82F * ratio);
            if (gen.NameType == 0) {
               if (gen.superCount > 0) {
                  this.im.DrawImgSSizeNotCenter(GameMain.CommonImg, 80 + gen.superCount, b_x - 3.0F * ratio, b_y + 70.0F * ratio, 0.5F * ratio, 0.5F * ratio);
               } else if (gen.overPowerCount > 0) {
                  this.im.DrawImgSSizeNotCenter(GameMain.CommonImg, 65 + gen.overPowerCount, b_x + 3.0F * ratio, b_y + 70.0F * ratio, 0.5F * ratio, 0.5F * ratio);
               }

               this.fm.SetFont(2, 25, 255, 255, 255, 255);
               this.fm.SetStrokeColor(0, 0, 0, 255);
               if (VER_CONFIG.GENERALICON_BUTTON_NAME_MULTILINE) {
                  this.fm.DrawStrSize(gen.NameStr_multiline, b_x + 72.0F * ratio, b_y + 100.0F * ratio, 20, -2, ratio, ratio);
               } else {
                  this.fm.DrawStrSize(gen.NameStr, b_x + 72.0F * ratio, b_y + 123.0F * ratio, 20, -2, ratio, ratio);
               }
            } else {
               if (gen.superCount > 0) {
                  this.im.DrawImgSSizeNotCenter(GameMain.CommonImg, 80 + gen.superCount, b_x - 3.0F * ratio, b_y + 70.0F * ratio, 0.5F * ratio, 0.5F * ratio);
               } else if (gen.overPowerCount > 0) {
                  this.im.DrawImgSSizeNotCenter(GameMain.CommonImg, 65 + gen.overPowerCount, b_x + 3.0F * ratio, b_y + 64.0F * ratio, 0.5F * ratio, 0.5F * ratio);
               }

               this.fm.SetFont(2, 25, 255, 255, 255, 255);
               this.fm.SetStrokeColor(0, 0, 0, 255);
               float str_name_size;
               // b_w and b_h are overwritten here and the new values are used further down
               if (VER_CONFIG.GENERALICON_BUTTON_NAME_MULTILINE) {
                  b_h = this.fm.DrawStrSize(gen.NameStr_multiline, b_x + 72.0F * ratio, b_y + 100.0F * ratio, 20, -2, ratio, ratio);
                  str_name_size = FontManager.GetStrWidth_NoneCheck(gen.NameStr_multiline, -2.0F);
               } else {
                  b_h = this.fm.DrawStrSize(gen.NameStr, b_x + 76.0F * ratio, b_y + 123.0F * ratio, 20, -2, ratio, ratio);
                  str_name_size = FontManager.GetStrWidth_NoneCheck(gen.NameStr, -2.0F);
               }

               b_w = str_name_size / 2.0F;
               this.im.DrawImgSSizeNotCenter(GameMain.CommonImg, 71, b_x + (79.0F - b_w) * ratio, b_y + 105.0F * ratio, 0.7F * ratio, 0.7F * ratio);
            }
         }

         if (Game.GameMode == 1 && mode >= 1 && mode <= 6) {
            ImageProcess.SetGLColor(1.0F, 1.0F, 1.0F, 1.0F);
         }
      }

      if (mode == 9) {
         this.im.DrawImgS(img, i, b_x, b_y, b_w, b_h);
         if (GameMain.mydata.SkillCount > 0 && this.game.KingSkillCool > 0) {
            // The king skill cooldown is 900 ticks, and the dark overlay covers the bottom
            // KingSkillCool/900 of the picture; 450 left darkens the lower half.
            y = img.si[i].hei * this.game.KingSkillCool / 900;
            float y_p = (float)img.si[i].hei - y;
            ImageProcess.SetGLColor(0.2F, 0.2F, 0.2F, 1.0F);
            this.im.DrawImgS(img, i, b_x, b_y + y_p * ratio, 0.0F, y_p, (float)img.si[i].wid, y, b_w, y * ratio);
            ImageProcess.SetGLColor(1.0F, 1.0F, 1.0F, 1.0F);
         }

         this.im.DrawNumSize(b_x + 80.0F * ratio, b_y + 5.0F * ratio, GameMain.mydata.SkillCount, this.NumberWhiteMidImg, -6, 0, 10, 0, 0.6F * ratio);
      } else if (skillCool == 0 && mode >= 1 && mode <= 6 && this.ButUseFood[mode - 1] > 0) {
         // In mode 1 a fixed text replaces the food cost.
         if (Game.GameMode == 1) {
            y = mode < 4 ? 87.0F : 100.0F;
            float x = b_x + b_w / 2.0F;
            this.fm.SetFont(1, 25, 255, 255, 255, 255);
            this.fm.SetStrokeColor(0, 0, 0, 255);
            this.fm.DrawStrSize(Messages.getString("GameUI.34"), x, b_y + (y + 6.0F) * ratio, 20, -1, ratio, ratio);
         } else if (mode - 1 >= 0 && mode - 1 < 3) {
            y = 100.0F;
            if (mode < 4) {
               y = 87.0F;
            }

            float x = b_x + b_w / 2.0F;
            // The cost turns red while Food[0] is below it.
            if (this.Food[0] < (float)this.ButUseFood[mode - 1]) {
               this.fm.SetFont(1, 29, 223, 70, 70, 255);
            } else {
               this.fm.SetFont(1, 29, 255, 255, 255, 255);
            }

            this.fm.SetStrokeColor(0, 0, 0, 255);
            // The food icon and the cost text are centred together under the button; the icon
            // takes 36 pixels at scale 1.
            float food_pos_x = x - ((FontManager.GetStrWidth_NoneCheck(GameString.BUTTON_USE_FOOD[mode - 1], -1.0F) + 36.0F) * ratio / 2.0F + 1.0F);
            this.im.DrawImgSSizeNotCenter(this.UIImg[0], 6, food_pos_x, b_y + y * ratio, 0.4F * ratio);
            this.fm.DrawStrSize(GameString.BUTTON_USE_FOOD[mode - 1], food_pos_x + 36.0F * ratio, b_y + (y + 6.0F) * ratio, 0, -1, ratio, ratio);
         }
      }

      // The cooldown bar shows for soldier buttons unless the slot is switched off in auto
      // production. The number shows ButDelay/60, the remaining ticks in whole units of 60.
      if (!this.game.AutoUnit || mode - 1 < 0 || mode - 1 >= 3 || this.SoldierOn[mode - 1]) {
         if (skillCool == 0 && mode < 4 && this.ButDelay[mode][1] > 0 && this.ButDelay[mode][0] > 0) {
            float dy = b_x + b_w / 2.0F;
            float b2_x = dy - this.UIImg[0].si[19].wid / 2 * ratio;
            float b2_y = b_y + b_h / 2.0F - this.UIImg[0].si[19].hei / 2 * ratio;
            this.im.DrawImgSSizeNotCenter(this.UIImg[0], 19, b2_x, b2_y, ratio);
            float wid = (float)this.UIImg[0].si[20].wid * (float)this.ButDelay[mode][0] / (float)this.ButDelay[mode][1];
            float hei = (float)this.UIImg[0].si[20].hei;
            this.im.DrawImgS(this.UIImg[0], 20, b2_x, b2_y, 0.0F, 0.0F, wid, hei, wid * ratio, hei * ratio);
            y = b2_y - 4.0F * ratio;
            this.im.DrawNumSize(dy, y, this.ButDelay[mode][0] / 60, this.NumberBrownSmallImg, -2, 0, 20, 0, ratio);
         }
      }

      // The glow is centred on the unscaled picture centre and spun by ButFireAngle.
      if (fire_b && this.ButFireAlpha[mode] > 0.0F) {
         float alpha = this.ButFireAlpha[mode];
         GLES11.glBlendFunc(1, 1);
         ImageProcess.SetGLColor(alpha, alpha, alpha, alpha);
         b_x += img.si[i].wid / 2 * ratio;
         b_y += img.si[i].hei / 2 * ratio;
         this.im
            .DrawImgSRotateCenterSize(
               GameMain.CommonImg,
               14,
               b_x,
               b_y,
               GameMain.CommonImg.si[14].wid / 2,
               GameMain.CommonImg.si[14].hei / 2,
               this.ButFireAngle[mode],
               ratio * fire_ratio
            );
         ImageProcess.SetGLColor(1.0F, 1.0F, 1.0F, 1.0F);
         GLES11.glBlendFunc(1, 771);
      }
   }


	
	/**
	 * Draws button bnum at its GameInfo position, changed by its state. In state 0 it is lowered
	 * by ButFrame; state 2 pulses in scale up to 1.1 at frame 5 of its 10; in state 1 only the
	 * king button grows, by ButFrame.
	 */
	private void DrawDownButton(int bnum)
	{
		float BX = GameInfo.D_UI_BUTTON_POS[bnum][0], BY = GameInfo.D_UI_BUTTON_POS[bnum][1];
		float ScaleXY=1;
		int imgGen=0;
		
		// Without STAGE_JUST_AUTO_BOT, button 11 is not drawn.
		if(!VER_CONFIG.STAGE_JUST_AUTO_BOT)
		{
			if(bnum==11)	return;
			else if(bnum==10)
			{
				// button 10 is drawn at button 11's position
				BX = GameInfo.D_UI_BUTTON_POS[bnum+1][0];
				BY = GameInfo.D_UI_BUTTON_POS[bnum+1][1];
			}
		}
		
		switch(ButState[bnum])
		{
			case 2://클릭
				if(ButFrame[bnum]<5)
					ScaleXY+=0.02f*ButFrame[bnum];
				else
					ScaleXY+=0.02f*(10-ButFrame[bnum]);
				break;
				
			case 1://오버
				if(bnum==0)
					ScaleXY+=ButFrame[bnum];
				break;
				
			case 0://일반
				BY+=ButFrame[bnum];
				break;
		}
		switch(bnum)
		{
			
			case 0:
				DrawButton(ButImg[0],imgGen,bnum,BX,BY,ScaleXY,true,1.2f,0);
				break;
				
			case 1:
			case 2:
			case 3:
				if(Game.GameMode==1){
					DrawButton(ButImg[bnum],0,bnum,BX,BY,ScaleXY,true,1.0f,0);
				}else{
					// Soldier buttons use picture 1 when switched off in auto mode, short of food
					// or cooling down, and picture 0 otherwise. Auto mode adds an on or off mark.
					int soldierIdx = bnum - 1;
					if(game.AutoUnit && (soldierIdx >= 0 && soldierIdx < 3) && !SoldierOn[soldierIdx])
						DrawButton(ButImg[bnum],1,bnum,BX,BY,ScaleXY,true,1.0f,0);
					else
						DrawButton(ButImg[bnum],(Food[0]<ButUseFood[bnum-1]||ButDelay[bnum][0]>0)?1:0,bnum,BX,BY,ScaleXY,true,1.0f,0);
				}
					
				if(game.AutoUnit){
					if(SoldierOn[bnum-1])
						im.DrawImgS(UIImg[0],60,BX+8,BY-8);
					else
						im.DrawImgS(UIImg[0],61,BX+8,BY-8);
				}
				break;
				
			case 4:
			case 5:
			case 6:
				// An empty general slot uses picture 21. A filled one shows the portrait in mode
				// 1; otherwise it depends on GeneralPos: -100 dark with picture 4 placed at (+9,
				// +78), -1 the portrait, and any unit index the skill picture or, without a skill,
				// a dark portrait.
				if(GameMain.mydata.General_Slot[GameMain.mydata.KingType][bnum-4]<0){//빈분대
					DrawButton(UIImg[0],21,bnum,BX,BY,ScaleXY,false,1.0f,0);	
				}
				else
				{
					GeneralInven gi=GameMain.mydata.gInven.get(GameMain.mydata.General_Slot[GameMain.mydata.KingType][bnum-4]);
					// imgGen adds the general's FDANum to the slot's sheet start.
					imgGen=GeneralButStartNum[bnum-4]+GameMain.GData[gi.Num/1000][gi.Num%1000].FDANum;
					if(Game.GameMode==1){
						DrawButton(ButImg[bnum],imgGen,bnum,BX,BY,ScaleXY,true,1.0f,0);
					}else{
						if(game.GeneralPos[bnum-4]==-100)
						{
							ImageProcess.SetGLColor(0.2f, 0.2f, 0.2f, 0.2f);
							im.DrawImgS(ButImg[bnum],imgGen,BX,BY);
							im.DrawImgSSizeNotCenter(GameMain.GradeMark, gi.Num/1000, BX+2, BY+4, 0.82f, 0.82f );
							
							fm.SetFont(2 ,25,255,255,255,255);
							fm.SetStrokeColor(0, 0, 0, 255);
							if(VER_CONFIG.GENERALICON_BUTTON_NAME_MULTILINE){
								fm.DrawStrSize(gi.NameStr_multiline, BX+72*ScaleXY,BY+100*ScaleXY, 20, -2,1f, 1f);
							}else{
								fm.DrawStrSize(gi.NameStr, BX+72*ScaleXY,BY+123*ScaleXY, 20, -2,1f, 1f);
							}
							ImageProcess.SetGLColor(1, 1, 1, 1);
							
							DrawButton(UIImg[0],4,bnum,BX+9,BY+78,ScaleXY,false,0f,0);
						}
						else if(game.GeneralPos[bnum-4]==-1)
						{
							DrawButton(ButImg[bnum],imgGen,bnum,BX,BY,ScaleXY,true,1.0f,0);
						}
						else
						{
							if(GameMain.GData[gi.Num/1000][gi.Num%1000].SkillLevel>0)
							{
								if(game.uProc.isCanSkill(game.GeneralPos[bnum-4]))
									DrawButton(ButImg[bnum],GeneralButStartNum[bnum-4]+4,bnum,BX,BY,ScaleXY,true,1.0f,1);
								else
									DrawButton(ButImg[bnum],GeneralButStartNum[bnum-4]+4,bnum,BX,BY,ScaleXY,true,0f,1);
							}
							else
							{
								ImageProcess.SetGLColor(0.2f, 0.2f, 0.2f, 0.2f);
								im.DrawImgS(ButImg[bnum],imgGen,BX,BY);
								ImageProcess.SetGLColor(1, 1, 1, 1);
							}
						}
					}
				}
				break;	
				
			case 7:
					// The options button is dimmed until the first stage is cleared, and it is
					// lowered by D_FloorY while the bar rises.
					if(GameMain.mydata.MaxStageClear[0] == 0)
						ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
					DrawButton(UIImg[0],7,bnum,BX,BY+D_FloorY,ScaleXY,false,0f,0);
				
					if(GameMain.mydata.MaxStageClear[0] == 0)
						ImageProcess.SetGLColor(1, 1, 1, 1);
				break;
				
			case 8:
				if(Game.GameMode == 1)
					ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
				
				// Picture 11 shows while the auto bot is on, 10 while it is off; the button is
				// dimmed in mode 1.
				if(game.AutoBot)
					DrawButton(UIImg[1],11,bnum,BX,BY,ScaleXY,false,1.0f,0);
				else
					DrawButton(UIImg[1],10,bnum,BX,BY,ScaleXY,false,1.0f,0);	
				
				if(Game.GameMode == 1)
					ImageProcess.SetGLColor(1, 1, 1, 1);
				break;
				
			case 10:
				if(Game.GameMode == 1)
					ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
				
				// Picture 62 or 63 shows the auto unit toggle when the auto bot item is owned, 64
				// when it is not.
				if(game.HaveAutoBot)
				{
					if(game.AutoUnit)
						DrawButton(UIImg[0],62,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
					else
						DrawButton(UIImg[0],63,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
				}
				else
					DrawButton(UIImg[0],64,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
				
				if(Game.GameMode == 1)
					ImageProcess.SetGLColor(1, 1, 1, 1);
				break;
				
			case 11:
				// With AUTO_NEXT_STAGE, a stage not yet cleared on this difficulty (and already
				// cleared on the one below, for harder ones) shows the auto next toggle; otherwise
				// it shows the auto restart toggle.
				if(VER_CONFIG.AUTO_NEXT_STAGE)
				{
					boolean isCheckStar=true;
		
					if(Map.HardMode > 0)
					{ 
						if(GameMain.mydata.StageClearPoint[Map.HardMode-1][Game.NowStage]>0)
							isCheckStar=true;
						else
							isCheckStar=false;
					}
					
					// The auto next toggle is dimmed in mode 1 or before the configured stage
					// index.
					if(isCheckStar && GameMain.mydata.StageClearPoint[Map.HardMode][Game.NowStage]==0)
					{
						if(Game.GameMode == 1 || GameMain.mydata.MaxStageClear[0] < Messages.getInt("AUTO_NEXT_STAGE_START_INDEX", VER_CONFIG.AUTO_NEXT_STAGE_START_INDEX))
							ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
						
						if(game.AutoNextStageStart)
							DrawButton(UIImg[1],69,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
						else
							DrawButton(UIImg[1],70,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
							
						if(Game.GameMode == 1 || GameMain.mydata.MaxStageClear[0] < Messages.getInt("AUTO_NEXT_STAGE_START_INDEX", VER_CONFIG.AUTO_NEXT_STAGE_START_INDEX))
							ImageProcess.SetGLColor(1, 1, 1, 1);
					}
					else
					{
						if(Game.GameMode == 1)
							ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
						
						if(game.HaveAutoRestart)
						{
							if(game.AutoRestart)
								DrawButton(UIImg[1],50,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
							else
								DrawButton(UIImg[1],51,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
						}
						else
							DrawButton(UIImg[1],52,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
						
						if(Game.GameMode == 1)
							ImageProcess.SetGLColor(1, 1, 1, 1);
					}
				}
				else
				{
					if(Game.GameMode == 1 || GameMain.mydata.StageClearPoint[Map.HardMode][Game.NowStage]==0)
						ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
					if(game.HaveAutoRestart)
					{
						if(game.AutoRestart)
							DrawButton(UIImg[1],50,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
						else
							DrawButton(UIImg[1],51,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
					}
					else
						DrawButton(UIImg[1],52,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
					if(Game.GameMode == 1 || GameMain.mydata.StageClearPoint[Map.HardMode][Game.NowStage]==0)
						ImageProcess.SetGLColor(1, 1, 1, 1);
				}
				break;
				
			case 12:
				if(Game.GameMode == 1)
					break;
				// The speed button is free when its price is 0 or the auto bot time has not run
				// out. It then glows at maximum speed and uses picture 68 during a x4 period;
				// otherwise it is drawn grey.
				int u = Messages.getInt(PRICE.GAME_SPEED_UP_PRICE,VER_CONFIG.GAME_SPEED_UP_PRICE);
				if(u<=0 || GameMain.AutoBotTime>=GameMain.ServerTime)
				{
					if(Game.GameSpeed==Game.MaxGameSpeed())
					{
						if(GameMain.Ratio_x4_Time>GameMain.ServerTime)
							DrawButton(UIImg[1],68,bnum,BX,BY,ScaleXY,true,0.6f,0);
						else
							DrawButton(UIImg[1],58,bnum,BX,BY,ScaleXY,true,0.6f,0);
					}
					else
					{
						if(GameMain.Ratio_x4_Time>GameMain.ServerTime)
							DrawButton(UIImg[1],68,bnum,BX,BY,ScaleXY,false,1.0f,0);
						else
							DrawButton(UIImg[1],58,bnum,BX,BY,ScaleXY,false,1.0f,0);
					}
				}
				else
				{
					ImageProcess.SetGLColor(0.5f, 0.5f, 0.5f, 0.5f);
					DrawButton(UIImg[1],58,bnum,BX,BY,ScaleXY,false,1.0f,0);
					ImageProcess.SetGLColor(1, 1, 1, 1);
				}
				// With a price, the remaining auto bot time, or a fixed text once it is over, is
				// drawn at (62, 435).
				if(u>0)
				{
					String msg = (GameMain.AutoBotTime-GameMain.ServerTime)>0?
								Utils.GetTime_String_Simple(GameMain.AutoBotTime-GameMain.ServerTime):Messages.getString("MenuUI.115");
				
					fm.SetFont(2 ,20,255,255,255,255);
					fm.SetStrokeColor(0, 0, 0, 255);
					fm.DrawStr(msg, 62, 435, -1, 20);
				}
				break;
		}
	}

	
	/**
	 * Draws the gauge frame of the chosen king and the fill: measured against MuSSang[1] while
	 * charging and against MuSSang[3] while active, capped at the bar width. The fill end becomes
	 * the particles' target, so they head for the gauge's current edge.
	 */
	private void DrawMuSSang()
	{
		float PosX=0;
		
		if(MuSSangState!=0)
		{
			switch(MuSSangState)
			{
				case 1:
					// In state 1 the gauge slides in from the left by MuSSangFrame.
					PosX=-MuSSangFrame;
					break;
			}
			if(game.KingChoice==3)
				im.DrawImgS(UIImg[1],54,17+PosX,10);
			else
				im.DrawImgS(UIImg[1],19+game.KingChoice,17+PosX,10);
			float len=0;
			
			if(MuSSangState==3)
			{
				// The active fill is measured against the start value, so it shrinks as MuSSang[2]
				// drains.
				len=UIImg[0].si[56].wid*MuSSang[2]/MuSSang[3];
				if(len>UIImg[0].si[56].wid)
					len=UIImg[0].si[56].wid;
				im.DrawImgS(UIImg[0],57,25+PosX,21,0,0,len,UIImg[0].si[57].hei);
			}
			else
			{
				len=UIImg[0].si[56].wid*MuSSang[2]/MuSSang[1];
				if(len>UIImg[0].si[56].wid)
					len=UIImg[0].si[56].wid;
					
				im.DrawImgS(UIImg[0],56,25+PosX,21,0,0,len,UIImg[0].si[56].hei);
			
				if(MuSSangState==2)
				{
					if(MuSSangDodge>0)
					{
						GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
						ImageProcess.SetGLColor(MuSSangDodge, MuSSangDodge, MuSSangDodge, MuSSangDodge);
						im.DrawImgS(UIImg[0],56,25+PosX,21,0,0,len,UIImg[0].si[56].hei);
						ImageProcess.SetGLColor(1, 1, 1, 1);
						GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
					}
				}
			}
			// The target leaves out PosX, so it stays put while the gauge slides in.
			MuSSangTargetX=len+25;
			MuSSangTargetY=21;
		}
	}


	/**
	 * Draws TimeData[0] as digits centred on the screen: tens of minutes, minutes, separator 10,
	 * tens of seconds, seconds, separator 11, tenths and hundredths. The leading fields appear
	 * only when needed, and TotalTimerlen is the total width of each layout at scale 1.
	 */
	private void DrawTimer()
	{
		
		if(!Game.isTimerMode())
			return;
		
		float CenterX=WIDTH/2;
		// While YangGang plays, the scale shrinks from 1 toward 0.8 over its frames.
		float MaxScale = YangGangFrame<0?0.8f:1-0.2f*YangGangFrame/YangGangFXG.fxgcount;
		float TotalTimerlen=173;
		
		// TimeData[0] is in milliseconds
		if(game.TimeData[0]>=600000) {
			// The width steps down as fields drop out: 346 from ten minutes, 293 from one minute,
			// 226 from ten seconds, and 173 below that.
			TotalTimerlen=346;
		} else 
		if(game.TimeData[0]>=60000) {
			TotalTimerlen=293;
		}	else
		if(game.TimeData[0]>=10000) {
			TotalTimerlen=226;
		} else {
			if(YangGangFrame<0) {
				ImageProcess.SetGLColor(1, 0,0, 1);
				// Below ten seconds the digits turn red and pulse larger as time runs out; exactly
				// 7000 ms gives 1 + 0 + 3*0.05 = 1.15.
				MaxScale = 1+game.TimeData[0]%1000/2*0.001f+(10-game.TimeData[0]/1000)*0.05f;
			}
		}

		float DrawX=CenterX-(TotalTimerlen*MaxScale)/2;
		
		int tmpnum;
		float ymg=20;
		
		if(game.TimeData[0]>=600000){
			tmpnum=(int)(game.TimeData[0]/600000);
			im.DrawImgSSizeNotCenter(TimeNumber, tmpnum, DrawX, ymg, MaxScale);
			DrawX+=(float)53*MaxScale;
		}
		
		if(game.TimeData[0]>=60000){
			// 754320 ms draws 1, 2, then 3, 4, then 3 and 2.
			tmpnum=(int)(game.TimeData[0]%600000)/60000;
			im.DrawImgSSizeNotCenter(TimeNumber, tmpnum, DrawX, ymg, MaxScale);
			DrawX+=(float)57*MaxScale;
			im.DrawImgSSizeNotCenter(TimeNumber, 10, DrawX, ymg, MaxScale);
			DrawX+=(float)10*MaxScale;
		}
	
		if(game.TimeData[0]>=10000){
			tmpnum=(int)(game.TimeData[0]%60000)/10000;
			im.DrawImgSSizeNotCenter(TimeNumber, tmpnum, DrawX, ymg, MaxScale);
			DrawX+=(float)53*MaxScale;
		}
		
		tmpnum=(int)(game.TimeData[0]%10000)/1000;
		im.DrawImgSSizeNotCenter(TimeNumber, tmpnum, DrawX, ymg, MaxScale);
		DrawX+=(float)57*MaxScale;
		im.DrawImgSSizeNotCenter(TimeNumber, 11, DrawX, ymg, MaxScale);
		DrawX+=(float)10*MaxScale;
		
		tmpnum=(int)(game.TimeData[0]%1000)/100;
		im.DrawImgSSizeNotCenter(TimeNumber, tmpnum, DrawX, ymg, MaxScale);
		DrawX+=(float)57*MaxScale;
		tmpnum=(int)(game.TimeData[0]%100)/10;
		im.DrawImgSSizeNotCenter(TimeNumber, tmpnum, DrawX, ymg, MaxScale);
	
		if(game.TimeData[0]<10000 || YangGangFrame>=0)
			ImageProcess.SetGLColor(1, 1, 1, 1);
	}


	// UI
	public void DrawDownUI() {
		// 하단바 그리기


		im.DrawImgS(UIImg[0], 18, -50,
				GameInfo.GAME_UI_LINE_Y, WIDTH + 100,
				HEIGHT - GameInfo.GAME_UI_LINE_Y + 100);
		// Draws the bottom bar and everything on it: visible buttons, the food box and gauge, the
		// stage number, auto restart info, the food numbers and gate HP, then the item effects,
		// MuSSang gauge, fire bursts, timer and tutorial.
		im.DrawImgS(UIImg[0], 2, 0, GameInfo.GAME_UI_LINE_Y);
		im.DrawImgS(UIImg[0], 10, 0, 610 + D_FloorY);

		int i;

		// 영웅 버튼 그리기.
		for (i = 0; i < 13; i++) {
			// Hidden buttons (state -1) are skipped.
			if (ButState[i] == -1)
				continue;
			DrawDownButton(i);
		}

		// 식량 그리기
		float tempX = 0;
		if (D_FloorY > 0) {
			// The food box slides with the bar: tempX = -681*D_FloorY/110, so -681 at the start
			// and 0 once settled.
			tempX = -681 * D_FloorY / 110;
		}
		im.DrawImgS(UIImg[0], 49, 220 + tempX, 502);
		im.DrawImgS(UIImg[0], 50, 424 + tempX - D_FoodX, 535);

		if (GetFoodFrame > 0) {
			im.DrawImgSSize(UIImg[0], 54, 221 + tempX, 497,
					1 + GetFoodFrame * 0.02f);
		} else {
			im.DrawImgS(UIImg[0], 53, 221 + tempX, 497);
		}

		if (D_FoodX <= 0) {
			// While the displayed food is rising, picture 52 shows the real amount behind picture
			// 51's displayed amount.
			if (Food[2] < Food[0]) {
				float sx = UIImg[0].si[52].wid * Food[0] / Food[1];
				im.DrawImgS(UIImg[0], 52, 316 + tempX, 540, 0, 0, sx,
						UIImg[0].si[52].hei);
				sx = UIImg[0].si[51].wid * Food[2] / Food[1];
				im.DrawImgS(UIImg[0], 51, 316 + tempX, 540, 0, 0, sx,
						UIImg[0].si[51].hei);
			} else {
				float sx = UIImg[0].si[51].wid * Food[2] / Food[1];
				im.DrawImgS(UIImg[0], 51, 316 + tempX, 540, 0, 0, sx,
						UIImg[0].si[51].hei);
			}
		}

		im.DrawImgS(UIImg[1], 36, 627 + tempX, 497);
		fm.SetFont(2, 25, 249, 242, 213, 255);
		fm.DrawStr(GameString.STAGE_NUMBER_TEXT, 708 + tempX,
				513, -2, 20);

		// 자동 재시작 시 추가사항 (오토 몇판째인지, 트럼펫 숫자, 인벤토리 수)
		if (game.AutoRestart) {
			fm.SetFont(2, 16, 255, 174, 0, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			String str = String.format(Messages.getString("GameUI.35"), game.AR_PlayCount);
			fm.DrawStr(str, 1095, 556 - tempX, -2, 0);

			String str2;
			fm.SetStrokeColor(0, 0, 0, 255);
			// Counts above 999 use a fixed string instead of the number.
			if (GameMain.mydata.TrumpetCount > 999) {
				str2 = Messages.getString("GameUI.36");
			} else {
				str2 = String.format(Messages.getString("GameUI.37"), GameMain.mydata.TrumpetCount);
			}
			fm.DrawStr(str2, 1095, 574 - tempX, -2, 0);
			fm.SetStrokeColor(0, 0, 0, 255);

			str2 = String.format(Messages.getString("GameUI.38"), GameMain.mydata.gInven.size(), GameMain.mydata.MaxInvenCount);

			fm.DrawStr(str2, 1095, 592 - tempX, -2, 0);
		}


		// The food counter places separator 16 after the cap's width from x 384, with the current
		// food before it and the cap after it.
		float posX = 384;
		posX += im.GetNumSizeWid((int) Food[1], NumberWhiteMidImg, -5, 0,
				0,  0.6f);
		im
				.DrawImgSSizeNotCenter(NumberWhiteMidImg, 16, posX + tempX, 510, 0.6f);
		im.DrawNumSize(posX - 2 + tempX, 510, (int) Food[2],
				NumberWhiteMidImg, -5, 0, 10, 0, 0.6f);
		im.DrawNumSize(posX + 12 + tempX, 510, (int) Food[1],
				NumberWhiteMidImg, -5, 0, 0, 0, 0.6f);

		if (GateHPShowTime > 0) {
			// The gate HP box fades during its last 20 ticks.
			if (GateHPShowTime < 20)
				ImageProcess.SetGLColor(GateHPShowTime * 0.05f, GateHPShowTime * 0.05f, GateHPShowTime * 0.05f,
						GateHPShowTime * 0.05f);
			im.DrawImgS(UIImg[0], 8, 102, 298);
			float sx = UIImg[0].si[9].wid * GateHP[2] / GateHP[1];
			im.DrawImgS(UIImg[0], 9, 105, 301, 0, 0, sx,
					UIImg[0].si[9].hei);
			im.DrawNum(UIImg[0].si[9].wid / 2 + 105, 293,
					(int) GateHP[2], NumberBrownSmallImg, -6, 0, 20, 0);
			if (GateHPShowTime < 20)
				ImageProcess.SetGLColor(1, 1, 1, 1);

		}

		DrawItemEffects();

		DrawMuSSang();
		DrawSpecialEffects();
		DrawTimer();

		if (game.isPlayingTutorial) DrawPlayingTutorial();

	}



	/**
	 * Tutorial steps 0, 1 and later each show a text in a panel that drops in over the first 20
	 * ticks, with PosY = 100 - (20-t)^2/2, so t 10 gives 50. Steps 0 and 1 also blink a pointer,
	 * and in step 1 it moves 143 pixels right every 70 ticks.
	 */
	private void DrawPlayingTutorial() {
		String Text = "";
		switch (game.PlayingTutorialSt[0]) {
		case 0:
			 Text = Messages.getString("tutorial.6");
			 break;
		case 1:
			 Text = Messages.getString("tutorial.7");
			break;
			default:
				Text = Messages.getString("tutorial.8");
				break;
		}
		float PosY = 0;

		switch (game.PlayingTutorialSt[0]) {
		case 0:
			if (game.PlayingTutorialSt[1] > 100) {
				if (game.PlayingTutorialSt[1] % 100 < 20)
					im.DrawImgS(UIImg[0], 120, 60, 540);
				else
					im.DrawImgS(UIImg[0], 121, 60, 540);
			}
			break;
		case 1:
			if (game.PlayingTutorialSt[1] > 90) {
				if ((game.PlayingTutorialSt[1] - 90) % 70 < 35)
					im.DrawImgS(UIImg[0], 120,
							((game.PlayingTutorialSt[1] - 90) / 70) * 143 + 215,
							570);
				else
					im.DrawImgS(UIImg[0], 121,
							((game.PlayingTutorialSt[1] - 90) / 70) * 143 + 215,
							570);
			}
			break;
		}

		if (game.PlayingTutorialSt[1] < 20)
			PosY = 100 - (20 - game.PlayingTutorialSt[1])
					* (20 - game.PlayingTutorialSt[1]) / 2;
		else
			PosY = 100;

		im.DrawImgS(UIImg[0], 119,
				(WIDTH - UIImg[0].si[119].wid) / 2, PosY);

        fm.SetFont(2, 34, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Text, WIDTH / 2, PosY + 35, -3, 20);
	}


	/**
	 * Case 1 eases MuSSangFrame to 0. Case 2 eases the displayed fill to the target and, on
	 * reaching MuSSang[1], sets both to MuSSang[3] and activates. Case 3 drains the target by 1
	 * per unfrozen tick and returns to charging from 0 once the display is below 1.
	 */
	private void ActionMuSSang() {
		switch (MuSSangState) {
		case 0:
			break;
		case 1:
			MuSSangFrame -= MuSSangFrame / 10;
			if (MuSSangFrame < 1)
				MuSSangState++;
			break;
		case 2:
			if (MuSSang[2] < MuSSang[0]) {
				MuSSang[2] += (MuSSang[0] - MuSSang[2]) / 10;
				// Snaps within 1 so that the display reaches the target exactly.
				if (MuSSang[2] > MuSSang[0] - 1)
					MuSSang[2] = MuSSang[0];
				if (MuSSang[2] >= MuSSang[1]) {
					MuSSang[2] = MuSSang[0] = MuSSang[3];
					Sound.PlayEffSnd(11);
					MuSSangState++;
				}
			}
			break;
		case 3:
			if (game.DontMoveUnit <= 0)
				MuSSang[0]--;
			MuSSang[2] += (MuSSang[0] - MuSSang[2]) / 10;
			if (MuSSang[2] < 1) {
				MuSSangState = 2;
				MuSSang[0] = 0;
			}
			break;
		}
		if (MuSSangDodge > 0)
			MuSSangDodge -= 0.1f;
	}


	/**
	 * Counts TimeData[0] down 16 ms per unfrozen tick. It pauses while YangGang plays or a clear
	 * check runs, and does nothing once the time is 0.
	 */
	private void ActionTimer() {
		if (!Game.isTimerMode())
			return;
		if (game.TimeData[0] <= 0)
			return;
		if (YangGangFrame >= 0)
			return;
		if (game.CheckMode >= 0)
			return;
		if (game.DontMoveUnit <= 0) {
			// On reaching 0, mode 3 calls CheckClearMode(0, 60) and modes 1 and 2 call
			// CheckClearMode(1, 60), with sound 60.
			game.TimeData[0] -= 16;
			if (game.TimeData[0] <= 0) {
				game.TimeData[0] = 0;
				if (Game.GameMode == 3) {
						game.CheckClearMode(0, 60);
				} else
				if (Game.GameMode == 2) {
					game.CheckClearMode(1, 60);
				} else if (Game.GameMode == 1) {
					game.CheckClearMode(1, 60);
				}
				Sound.PlayEffSnd(60);
			} else {
				
				// CheckSubMission(20, -1) runs once each time the whole second changes.
				if (game.LastCheckSecond != (int) (game.TimeData[0] / 1000f)) {
					game.CheckSubMission(20, -1);
					game.LastCheckSecond = (int)(game.TimeData[0] / 1000f);
				}
			}
		}
	}


	/**
	 * Round-robin auto production: a switched-off slot passes its turn at once. Otherwise it waits
	 * out SoldierMakeDelay and produces once the food box is in place, food covers the cost and
	 * the cooldown is over. A slot that cannot afford its soldier keeps the turn, so a cheaper
	 * slot is not tried instead.
	 */
	private void MakeAutoSoldier() {
		// 병사 자동 생산
		// SoldierOn[], NowSoldier, SoldierMakeDelay
		if (!SoldierOn[NowSoldier]) { // 이녀석은 꺼져있으면 다음으로 넘김
			NowSoldier = (NowSoldier + 1) % 3;
			return;
		}

		if (SoldierMakeDelay > 0) {
			SoldierMakeDelay--;
			return;
		}

		// Production spends food with the encoded check, starts the slot cooldown and reports
		// sub-mission 22 plus the slot, like a manual tap.
		if (D_FoodX <= 0 && Food[0] >= ButUseFood[NowSoldier]
				&& ButDelay[NowSoldier + 1][0] <= 0) {
			// 생산
			game.uProc.InsertUnit(NowSoldier, GameMain.mydata.Soldier_Level[GameMain.mydata.KingType][NowSoldier],
					false, false, -1, 0, 0);
			if (game.checkFoodEncode != NativeUtils.Net_Encode((int) Food[0])) {
				System.err.println("ERR 1"); // 먹는 음식이 암호화랑 다를때.
				GameMain.SetError(700);
				game.GoMenu = true;
			}
			Food[0] -= ButUseFood[NowSoldier];
			game.checkFoodEncode = NativeUtils.Net_Encode((int) Food[0]);
			ButDelay[NowSoldier + 1][0] = ButDelay[NowSoldier + 1][1];
			Sound.PlayEffSnd(12);
			game.CheckSubMission(22 + NowSoldier, 1);

			// 30 ticks separate any two auto-produced soldiers.
			SoldierMakeDelay = 30;
			NowSoldier = (NowSoldier + 1) % 3;
		}
	}


	/**
	 * Deploys the first equipped general still at GeneralPos -1 and then waits 60 ticks. A pass
	 * that finds none sets the delay to -1, which stops it until UISet restores 120.
	 */
	private void MakeAutoGeneral() {
		if (Game.GameMode == 1)
			return;
		if (GeneralAutoInsertDelay < 0)
			return;
		if (GeneralAutoInsertDelay > 0) {
			GeneralAutoInsertDelay--;
			return;
		}
		int i;

		for (i = 0; i < 3; i++) {
			if (GameMain.mydata.General_Slot[GameMain.mydata.KingType][i] < 0)
				continue;
			if (game.GeneralPos[i] == -1) {
				InsertGeneral(i);
				Sound.PlayEffSnd(13);
				GeneralAutoInsertDelay = 60;
				// 한 명 넣으면 반복 종료
				i = 30;
			}
		}
		if (i < 30)
			GeneralAutoInsertDelay = -1;
	}


	/**
	 * Per-tick update of the bottom interface: bar and food box slide-in, food gain and display,
	 * gate HP, button states and glows, cooldowns, item, MuSSang and fire effects, YangGang, the
	 * timer, auto production and the tutorial.
	 */
	public void ActionDownUI() {

		if (D_FloorY > 0) {

			D_FloorY -= D_FloorY / 10.0f;

			// Button 0 starts sliding once the bar is within 40 pixels; buttons 8, 9 and 12 become
			// usable when the bar settles.
			if (ButState[0] == -1 && D_FloorY <= 40) {
				ButChangeState(0, 0);
			}
			if (D_FloorY < 0.05f) {
				D_FloorY = 0;

				ButState[8] = 1;
				ButState[9] = 1;

				ButState[12] = 1;
			}
		}

		// The food box moves a twentieth of its distance per tick, and a tenth once within 10
		// pixels.
		if (D_FoodX > 0) {
			if (D_FoodX <= 10) {
				D_FoodX -= D_FoodX / 10.0f;
			} else {
				D_FoodX -= D_FoodX / 20.0f;
			}

			if (D_FoodX < 1)
				D_FoodX = 0;
		} else {// 애니메이션이 끝났을 때만...

			int tuto = GameMain.mydata.Tutorial;

			if (game.checkFoodEncode != NativeUtils
					.Net_Encode((int) Food[0])) {

				System.err.println("ERR 2");
				GameMain.SetError(700);
				game.GoMenu = true;
			}

			// Food gains Food[3] per tick, clamped to the range 0 to Food[1].
			Food[0] += Food[3];
			if (Food[0] >= Food[1]) {
				Food[0] = Food[1];
			} else if (Food[0] < 0)
				Food[0] = 0;

			game.checkFoodEncode = NativeUtils.Net_Encode((int) Food[0]);

			// The displayed food moves a tenth of the gap per tick in either direction and snaps
			// when within 1.
			if (Food[0] != Food[2]) {
				if (Food[2] < Food[0]) {
					Food[2] += (Food[0] - Food[2]) / 10.0f;
					if (Food[2] > (Food[0] - 1.f))
						Food[2] = Food[0];
				} else {
					Food[2] += (Food[0] - Food[2]) / 10.0f;
					if (Food[2] < (Food[0] + 1.f))
						Food[2] = Food[0];
				}
			}
		}

		// The displayed gate HP eases the same way as the displayed food.
		if (GateHP[0] != GateHP[2]) {

			if (GateHP[2] < GateHP[0]) {
				GateHP[2] += (GateHP[0] - GateHP[2]) / 10.0f;
				if (GateHP[2] > (GateHP[0] - 1.f))
					GateHP[2] = GateHP[0];
			} else {
				GateHP[2] += (GateHP[0] - GateHP[2]) / 10.0f;
				if (GateHP[2] < (GateHP[0] + 1.f))
					GateHP[2] = GateHP[0];
			}
		}
		// The gate regenerates GateHP[3] per tick up to its maximum.
		if (GateHP[0] < GateHP[1]) {
			GateHP[0] += GateHP[3];
			if (GateHP[0] > GateHP[1])
				GateHP[0] = GateHP[1];
		}

		if (GateHPShowTime > 0)
			GateHPShowTime--;

		for (int i = 0; i < 13; i++) {
			switch (ButState[i]) {

			// A sliding button loses a tenth of its offset per tick and goes idle under 0.5. Once
			// under 120 it starts the next hidden button, so the buttons cascade in about five
			// ticks apart.
			case 0:
				ButFrame[i] -= ButFrame[i] / 10.0f;

				if (ButFrame[i] < 0.5f) {
					ButFrame[i] = 0;

					ButChangeState(i, 1);
				}

				if (i < 12 && ButFrame[i] < 120) {
					if (ButState[i + 1] == -1) {
						ButChangeState(i + 1, 0);
					}
				}
				break;

			// A pressed button returns to idle after 10 frames. At that moment a general slot at
			// GeneralPos -100 calls SetGeneralRevival, and button 7 opens the game options.
			case 2:
				if (i == 9)
					ButFireAngle[i] = (ButFireAngle[i] + 5) % 360;
				ButFrame[i] += 1;
				if (ButFrame[i] >= 10) {

					ButChangeState(i, 1);

					if ((i >= 4 && i <= 6)// 장군
							&& game.GeneralPos[i - 4] == -100) {
						game.SetGeneralRevival(i - 4);
					}

					if (i == 7) {
						// 게임 설정
						game.SetGameOption();
					}
				}

				break;

			case 1:
				// The king button glows while the aim is held and fades after release.
				if (i == 0) { // 킹
					if (KingArrowTouched >= 0) {
						if (ButFrame[i] < 0.1f) {
							ButFrame[i] += 0.01f;
							ButFireAlpha[i] += 0.1f;
						}
						ButFireAngle[i] = (ButFireAngle[i] + 5) % 360;
					} else {
						if (ButFrame[i] > 0) {
							ButFrame[i] -= 0.01f;
							ButFireAlpha[i] -= 0.1f;
							if (ButFrame[i] <= 0)
								ButFireAlpha[i] = 0;
							ButFireAngle[i] = (ButFireAngle[i] + 5) % 360;
						}
					}
				} else if (i == 9) {
					// The skill button glows while a skill is in stock and the cooldown is over.
					if (GameMain.mydata.SkillCount > 0 && game.KingSkillCool <= 0
							&& ButFireAlpha[i] < 1.0f) {
						ButFireAlpha[i] += 0.1f;
					} else {
						if (ButFireAlpha[i] > 0)
							ButFireAlpha[i] -= 0.1f;
					}
					ButFireAngle[i] = (ButFireAngle[i] + 5) % 360;
				} else if (i == 12) {
					// The speed button glows up to 0.8 above speed 1.
					if (Game.GameSpeed > 1) {
						if (ButFireAlpha[i] < 0.8f)
							ButFireAlpha[i] += 0.1f;
					} else if (Game.GameSpeed == 1) {
						if (ButFireAlpha[i] > 0)
							ButFireAlpha[i] -= 0.1f;
					}
					ButFireAngle[i] = (ButFireAngle[i] + 3) % 360;
				}
				break;
			}

			// Each button's countdown drops by one per tick.
			if (ButDelay[i][0] > 0)
				ButDelay[i][0]--;

			// In auto production the soldier next in line glows.
			if (i >= 1 && i <= 3) {
				if (game.AutoUnit && NowSoldier == (i - 1)
						&& SoldierOn[NowSoldier]) {
					if (ButFireAlpha[i] < 1.0f) {
						ButFireAlpha[i] += 0.1f;
					}
					ButFireAngle[i] = (ButFireAngle[i] + 5) % 360;
				} else {
					if (ButFireAlpha[i] > 0) {
						ButFireAlpha[i] -= 0.1f;
						ButFireAngle[i] = (ButFireAngle[i] + 5) % 360;
					}
				}
			}
		}

		// A general slot glows while its deployed general's skill is ready.
		for (int i = 0; i < 3; i++) {
			if (GameMain.mydata.General_Slot[GameMain.mydata.KingType][i] >= 0) {
				if (game.GeneralPos[i] >= 0) {
					if (game.uProc.udat[game.GeneralPos[i]].skillCool[0] <= 0) {

						ButFireAngle[i + 4] = (ButFireAngle[i + 4] + 5) % 360;

						if (ButFireAlpha[i + 4] < 1.0f)
							ButFireAlpha[i + 4] += 0.1f;
					} else {
						if (ButFireAlpha[i + 4] > 0)
							ButFireAlpha[i + 4] -= 0.1f;
					}
					ButDelay[i + 4][0] = ButDelay[i + 4][1];
				} else {
					if (ButFireAlpha[i + 4] > 0) {
						ButFireAlpha[i + 4] -= 0.1f;
					}
				}
			}
		}

		// The king skill cooldown counts down here, one per tick.
		if (game.KingSkillCool > 0) {
			game.KingSkillCool--;
		}

		ActionItemEffects();
		ActionMuSSang();
		ActionSpecialEffects();

		if (GetFoodFrame > 0)
			GetFoodFrame--;
		// At the end of the YangGang animation food is refilled to the cap (except in mode 1),
		// with the encoded check.
		if (YangGangFrame >= 0) {
			YangGangFrame++;
			if (YangGangFrame >= YangGangFXG.fxgcount) {
				if (Game.GameMode != 1) {
					if (game.checkFoodEncode != NativeUtils
							.Net_Encode((int) Food[0])) {

						System.err.println("ERR 3");
						GameMain.SetError(700);
						game.GoMenu = true;
					}
					Food[0] = Food[1];

					game.checkFoodEncode = NativeUtils
							.Net_Encode((int) Food[0]);
				}
				YangGangFrame = -1;
			}

			// During frames 1 to 60, modes 1 and 2 gain 1000 ms per tick, up to TimeData[1].
			if (YangGangFrame <= 60) {
				if (Game.GameMode == 1
						|| Game.GameMode == 2) {
					game.TimeData[0] += 1000.f;
					if (game.TimeData[0] >= game.TimeData[1])// 제한시간 돌파
						game.TimeData[0] = game.TimeData[1];
				}
			}

			// Frame 17 knocks every enemy back with ten times the king's attack and sets vibration
			// to 60.
			if (YangGangFrame == 17)
			{

				game.uProc.AllEnemyKnockBack(false, 200, 20, -1,
						game.aProc.KingAtt * 10.f, WIDTH + 100, 3);
				Game.VibPower = 60;
			}
		}

		ActionTimer();

		// Auto production needs both the auto bot item and the auto unit toggle.
		if (game.HaveAutoBot && game.AutoUnit) {
			MakeAutoSoldier();
			MakeAutoGeneral();
		}

		if (game.isPlayingTutorial) {
			ActionPlayingTutorial();
		}
	}


	/**
	 * Each tutorial step lasts 300 ticks, and the tutorial ends after step 2.
	 */
	private void ActionPlayingTutorial() {
		game.PlayingTutorialSt[1]++;
		if (game.PlayingTutorialSt[1] > 300) {
			game.PlayingTutorialSt[1] = 0;
			game.PlayingTutorialSt[0]++;

			if (game.PlayingTutorialSt[0] >= 3)
				game.isPlayingTutorial = false;
		}
	}


	/**
	 * Toggles the auto bot, saves it as the user's setting, and starts the swap in ActionGameUI.
	 */
	public void ChangeToAutoBot() {
		game.AutoBot = !game.AutoBot;
		MoveAutoBot = true;
		Game.LastAutoBotSetting = game.AutoBot;
		GameMain.SaveUserAutoOption();

		// The sprite leaving the screen starts from offset 1 so that the swap code moves it out.
		if (game.AutoBot)
			KingPlusY = 1.0f;
		else
			AutoBotChangeFrame = 1.0f;
	}


	/**
	 * Deploys general slot n. It fills the slot's in-game item data from the inventory entry and
	 * inserts the general as an own unit with its attack and HP percents, then sets state 7 the
	 * same way queued generals are.
	 */
	public void InsertGeneral(int n) {
		GeneralInven gInv = GameMain.mydata.gInven
				.get(GameMain.mydata.General_Slot[GameMain.mydata.KingType][n]);

		InGameItem.InsertData_By_GeneralInven(game.uProc.igItem[n], gInv);

		game.uProc.InsertUnit(gInv.Num, gInv.Level, false, true, n,
				gInv.AttPercent, gInv.HPPercent);
		game.uProc
				.LastUnitStateChange(7);
	}


	/**
	 * Acts on a tap of button n. Only idle buttons react, and none during a clear check.
	 */
	private void ChoiceButton(int n) {
		if (ButState[n] != 1) {
			return;
		}

		if (game.CheckMode >= 0)
			return;

		ButChangeState(n, 2);

		// The press animation has already started, so in mode 1 buttons 1 to 6 animate but do
		// nothing.
		if (Game.GameMode == 1) {
			if (n >= 1 && n <= 6) {
				return;
			}
		}

		switch (n) {
		case 1:
		case 2:
		case 3:
			if (game.AutoUnit) {

				SoldierOn[n - 1] = !SoldierOn[n - 1];

			} else {

				// A manual soldier needs the food box in place, enough food and no cooldown; it
				// spends the food with the encoded check, starts the cooldown and reports
				// sub-mission 22 plus the slot.
				if (D_FoodX <= 0) {

					if (Food[0] >= ButUseFood[n - 1]) {
						if (ButDelay[n][0] <= 0) {
							game.uProc
									.InsertUnit(
											n - 1,
											GameMain.mydata.Soldier_Level[GameMain.mydata.KingType][n - 1],
											false, false, -1, 0, 0);

							if (game.checkFoodEncode != NativeUtils
									.Net_Encode((int) Food[0])) {

								System.err.println("ERR 4");
								GameMain.SetError(700);
								game.GoMenu = true;
							}
							Food[0] -= ButUseFood[n - 1];

							game.checkFoodEncode = NativeUtils
									.Net_Encode((int) Food[0]);

							ButDelay[n][0] = ButDelay[n][1];
							Sound.PlayEffSnd(12);

							game.CheckSubMission(
									22
											+ (n - 1), 1);
						}
					}
				}
			}
			break;
		case 4:
		case 5:
		case 6:

			if (GameMain.mydata.General_Slot[GameMain.mydata.KingType][n - 4] >= 0) {

				// A general at -100 only plays a sound here, since the press end in ActionDownUI
				// handles it. At -1 it is deployed under the same conditions as a soldier, with a
				// cost of 0; on the field its skill is used when it has skill power and no
				// cooldown.
				if (game.GeneralPos[n - 4] == -100) {
					Sound.PlayEffSnd(12);
				} else if (game.GeneralPos[n - 4] == -1) {
					if (D_FoodX <= 0) {
						if (Food[0] >= ButUseFood[n - 1]) {
							if (ButDelay[n][0] <= 0) {
								InsertGeneral(n - 4);
								Sound.PlayEffSnd(13);
							}
						}
					}
				} else {

					UnitData ud = game.uProc.udat[game.GeneralPos[n - 4]];

					if (ud.skillPower > 0 && ud.skillCool[0] <= 0) {
						game.uProc
								.UseUserGeneralSkill(game.GeneralPos[n - 4]);
						Sound.PlayEffSnd(38);
					}
				}
			}
			break;
		case 7:
			Sound.PlayEffSnd(2);
			break;
		case 8:
			// Ignored while a swap is running. In mode 1 the auto bot is forced off with a toast.
			if (MoveAutoBot == false) {

				if (Game.GameMode == 1) {
					game.AutoBot = false;
					Menu.InsertToast(
							Messages.getString("GameUI.40"),
							0);
				} else {
					game.gMain.PlayTutorial(
							2,
							3, 0);
					ChangeToAutoBot();
				}

				Sound.PlayEffSnd(2);
			}
			break;
		case 9:
			// the king's skill: one of SkillCount, reported as item 2 before the stage end
			if (GameMain.mydata.SkillCount > 0 && game.KingSkillCool <= 0) {
				GameMain.mydata.SkillCount--;
				Game.useItemCount++;
				game.KingSkillCool = 900;
				game.kSkill.FireCount = 20;
				Sound.PlayEffSnd(14);
				Sound.PlayEffSnd(11);
			}
			break;
		case 10:

			// The auto unit toggle needs the auto bot item, is blocked in mode 1, and is saved.
			if (!game.HaveAutoBot) {
				Menu.InsertToast(
						Messages.getString("GameUI.42"),
						0);
				break;
			}

			if (Game.GameMode == 1) {
				Menu.InsertToast(
						Messages.getString("GameUI.43"),
						0);
				break;
			}

			game.AutoUnit = !game.AutoUnit;
			Game.LastAutoUnitSetting = game.AutoUnit;
			GameMain.SaveUserAutoOption();
			Sound.PlayEffSnd(13);

			break;
		case 11:

			if(VER_CONFIG.AUTO_NEXT_STAGE){// Auto Next Stage Logic

			// the previous difficulty's stage counts as cleared on the normal map
			boolean did_hard_mode_first_clear = !(Map.HardMode > 0
					&& GameMain.mydata.StageClearPoint[Map.HardMode - 1][Game.NowStage] <= 0);
			boolean is_hard_mode_first_clear = did_hard_mode_first_clear
					&& GameMain.mydata.StageClearPoint[Map.HardMode][Game.NowStage] == 0;

			// On a first clear of this difficulty the tap toggles auto next stage, which always
			// turns auto restart off. Otherwise it toggles auto restart, which turns auto next
			// off.
			if (is_hard_mode_first_clear) {
				if (Game.GameMode == 1) {
					Menu.InsertToast(
							Messages.getString("GameUI.45"),
							0);
					break;
				}

				if (GameMain.mydata.MaxStageClear[0] < Messages.getInt("AUTO_NEXT_STAGE_START_INDEX", VER_CONFIG.AUTO_NEXT_STAGE_START_INDEX)) {
					Menu.InsertToast(Messages.getString("MenuAdd.92"),
							0);
					break;
				}

				game.AutoNextStageStart = !game.AutoNextStageStart;
				game.LastAutoNextStageSetting = game.AutoNextStageStart;
				game.AutoRestart = false;
				game.LastAutoRestartSetting = game.AutoRestart;
				Sound.PlayEffSnd(13);

				if (!game.AutoNextStageStart)
					game.AutoRestartSet();
			} else {

				if (!game.HaveAutoRestart) {
					Menu.InsertToast(
							Messages.getString("GameUI.44"),
							0);
					break;
				}

				if (Game.GameMode == 1) {
					Menu.InsertToast(
							Messages.getString("GameUI.45"),
							0);
					break;
				}

				game.AutoRestart = !game.AutoRestart;
				game.LastAutoRestartSetting = game.AutoRestart;
				game.AutoNextStageStart = false;
				game.LastAutoNextStageSetting = game.AutoNextStageStart;
				Sound.PlayEffSnd(13);

				// Turning auto restart off after at least one automatic round posts an end chat,
				// then AutoRestartSet runs.
				if (!game.AutoRestart) {

					if (game.AR_PlayCount > 0) {
						game.MakeAutoRestartEndChat(Messages.getString("GameUI.47")); 
					}

					game.AutoRestartSet();
				}
			}
			
			}else{
			
			if (!game.HaveAutoRestart) {
				Menu.InsertToast(
						Messages.getString("GameUI.44"),
						0);
				break;
			}

			if (Game.GameMode == 1) {
				Menu.InsertToast(
						Messages.getString("GameUI.45"),
						0);
				break;
			}

			// Without AUTO_NEXT_STAGE, auto restart needs the stage already cleared on this
			// difficulty.
			if (GameMain.mydata.StageClearPoint[Map.HardMode][Game.NowStage] == 0) {
				Menu.InsertToast(
						Messages.getString("GameUI.46"),
						0);
				break;
			}

			game.AutoRestart = !game.AutoRestart;
			game.LastAutoRestartSetting = game.AutoRestart;
			Sound.PlayEffSnd(13);

			if (!game.AutoRestart) {

				if (game.AR_PlayCount > 0)
					game.MakeAutoRestartEndChat(Messages
							.getString("GameUI.47"));

				game.AutoRestartSet();
			}
			}
			break;
		case 12:
			if (Game.GameMode == 1) {
				break;
			}
			// A paid speed-up with the auto bot time expired opens the shop; otherwise the speed
			// toggles between 1 and MaxGameSpeed and is saved.
			if (Messages.getInt(PRICE.GAME_SPEED_UP_PRICE, VER_CONFIG.GAME_SPEED_UP_PRICE) > 0
					&& GameMain.AutoBotTime < GameMain.ServerTime) {
				game.SetSpeedUpShop();
			} else {
				Game.GameSpeed = Game.GameSpeed == 1 ? Game.MaxGameSpeed() : 1;
				Game.LastGameSpeed = Game.GameSpeed;
				GameMain.SaveUserAutoOption();
			}
			break;
		}
	}


	/**
	 * Hit-tests buttons 1 to 12 against their GameInfo rectangles enlarged by 5 pixels on each
	 * side. The first hit goes to ChoiceButton and returns true; button 0 is not tested here.
	 */
	public boolean CheckButton(float x, float y) {

		for (int i = 1; i < 13; i++) {
			if (!VER_CONFIG.STAGE_JUST_AUTO_BOT && i == 10) {
				// button 10 takes the touch area of the next button's slot
				if (Utils.InRect(GameInfo.D_UI_BUTTON_POS[i + 1][0] - 5,
						GameInfo.D_UI_BUTTON_POS[i + 1][1] - 5,
						GameInfo.D_UI_BUTTON_POS[i + 1][2] + 10,
						GameInfo.D_UI_BUTTON_POS[i + 1][3] + 10, x, y)) {

					ChoiceButton(i);
					return true;
				}
			} else if (VER_CONFIG.STAGE_JUST_AUTO_BOT || i != 11) {

				// A general slot at GeneralPos -100 is also hit through the rectangle of picture 4
				// at (+9, +78).
				if ((i >= 4 && i <= 6) && (game.GeneralPos[i - 4] == -100)) {
					if (Utils.InRect(GameInfo.D_UI_BUTTON_POS[i][0] + 9,
							GameInfo.D_UI_BUTTON_POS[i][1] + 78,
							UIImg[0].si[4].wid,
							UIImg[0].si[4].hei, x,
							y)) {
						ChoiceButton(i);
						return true;
					}
				}

				if (Utils.InRect(GameInfo.D_UI_BUTTON_POS[i][0] - 5,
						GameInfo.D_UI_BUTTON_POS[i][1] - 5,
						GameInfo.D_UI_BUTTON_POS[i][2] + 10,
						GameInfo.D_UI_BUTTON_POS[i][3] + 10, x, y)) {

					ChoiceButton(i);
					return true;
				}
			}
		}

		return false;
	}


	/**
	 * From C_Mode 5 on, sends result page taps to mUI.CheckButton with the same ids and full-size
	 * positions that DrawWinPage uses. The page is picture 1 at twice its width.
	 */
	public void GameWinTouch(TouchData td) {
		if (C_Mode < 5)
			return;

		int fxgid = 1;
		float uiwid = UIImg[1].si[fxgid].wid * 2;
		float uihei = UIImg[1].si[fxgid].hei;
		float uix = (Game.WIDTH - uiwid) / 2.f;
		float uiy = (Game.HEIGHT - uihei) / 2.f;

		if (C_Mode < 9) {
			GameMain.menu.mUI.CheckButton(
					UIImg[1], 44, uix + 286, uiy + 366,
					50000, td);

		} else if (C_Mode >= 11) {
			if (game.isFirstClear == true) {// 최초 클리어.
				GameMain.menu.mUI.CheckButton(
						UIImg[1], 42, uix + 286, uiy + 366,
						50000, td);
			} else {
				GameMain.menu.mUI.CheckButton(
						UIImg[1], 40, uix + 199, uiy + 366,
						50003, td);

				GameMain.menu.mUI.CheckButton(
						UIImg[1], 41, uix + 423, uiy + 366,
						50000, td);
			}

		}
	}


	/**
	 * Same as GameWinTouch for the lose page: the second button 27 (50002) and retry button 41
	 * (50001) at the positions DrawLosePage uses.
	 */
	public void GameLoseTouch(TouchData td) {
		if (C_Mode < 5)
			return;

		int fxgid = 1;
		float uiwid = UIImg[1].si[fxgid].wid * 2;
		float uihei = UIImg[1].si[fxgid].hei;
		float uix = (Game.WIDTH - uiwid) / 2.f;
		float uiy = (Game.HEIGHT - uihei) / 2.f;
		GameMain.menu.mUI.CheckButton(UIImg[1],
				27, uix + 180, uiy + 375, 50002, td);

		GameMain.menu.mUI.CheckButton(
				UIImg[1], 41, uix + 444, uiy + 375,
				50001, td);
	}

}
