/*
 * Runs one stage of the defence game from setup to result. NewGameSet rebuilds all per-stage state
 * from the saved player data. It derives king attack, gate HP, food, skill power and arrow force
 * from level, hard mode, guild, pets, king choice and relics, in that order. GameImgLoad then
 * loads assets and sounds. Each frame, GameLoop draws the field and advances the simulation
 * GameSpeed times unless GamePause is set. It watches for wave end or a broken gate to start a
 * CheckMode countdown, which ends in a stage-end request or Lose(). Win()/Lose() set ClearMode,
 * which switches GameLoop and GameTouch to the result screens, and the Go* flags queue work for
 * the next GameLoop call.
 */
package com.landetix.sd3;

import com.landetix.image.ImageProcess;
import com.landetix.nativeengine.NativeUtils;
import com.landetix.network.MainNetwork;
import com.landetix.sd3.game.ArrowProcess;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.GameString;
import com.landetix.sd3.game.GameUI;
import com.landetix.sd3.game.KingSkill;
import com.landetix.sd3.game.KingStat;
import com.landetix.sd3.game.PetInfo;
import com.landetix.sd3.game.PetProcess;
import com.landetix.sd3.game.UnitAction;
import com.landetix.sd3.game.UnitProcess;
import com.landetix.sd3.game.UnitStat;
import com.landetix.sd3.game.WaveControl;
import com.landetix.sd3.menu.Map;
import com.landetix.sd3.menu.MapInfo;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sd3.menu.PRICE;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

import java.util.Calendar;

public class Game {
	/**
	 * Static, copied from gMain in the constructor, so the most recently built Game sets the
	 * screen size seen by every class.
	 */
	public static int WIDTH, HEIGHT;
	/**
	 * Mode 0 counts units through GameModeData, mode 1 fills a food target, and mode 2 tracks
	 * wave.clearpoint. isTimerMode() is true for modes 1, 2 and 3.
	 */
	public static int GameMode;
	public static boolean isShowAD;
	/**
	 * Loaded from mydata.SkillCount at stage start and written back into SkillCount by
	 * RetryNewGame and DeleteImg.
	 */
	public static int remain_yeonno;
	/**
	 * While useItemCount is above zero, the win countdown holds at frame 0 and resends the
	 * item-use request every 600 ticks.
	 */
	public static int useItemCount, useItemSendDelay;
	public static boolean isEndGame_Tutorial, isHistoryMode;

	/**
	 * GoMenu, GoSetYangGang, GoGeneralRevival and CloseSpeedUpPopup are requests that the next
	 * GameLoop call consumes, so other code can set them from touch or network handlers.
	 */
	public boolean GameOption, GoMenu, GoGeneralRevival, GoSetYangGang,
			ChangeToAutoBot, CloseSpeedUpPopup,
			HaveAutoBot, HaveAutoRestart, WavePlay, isFirstClear;
	public boolean AutoNextStageStart = false, AutoBot = false, AutoUnit = false,
			DarkMode = false, AutoRestart = false;
	/**
	 * CheckMode is -1 while playing, 0 while a clear countdown runs and 1 while a lose countdown
	 * runs. The *Encode ints mirror GamePoint, BonusCandy and Food[0] through Net_Encode and are
	 * compared later as a consistency check.
	 */
	public int CheckMode, AutoBotFrame, MyBestKill, MyKillCount,
			KingSkillCool, BonusPoint, BonusCandyEncode,
			checkFoodEncode, DontMoveUnit, KingChoice, GeneralRevivalChoice,
			GamePointEncode, DisplayLevel, kingCri_by_Pet, getNetExp,
			getNetGold, getNetRuby, LastCheckSecond;
	public int[] StartPoint = new int[4],
			DisplayExp = new int[4]; // 0:현재경험치 1:최대경험치
	/**
	 * LastPlayStage is -1 until the first NewGameSet. The AR_* counters add up results over
	 * consecutive automatic runs, are zeroed by AutoRestartSet and are reported by
	 * MakeAutoRestartEndChat.
	 */
	public int LastPlayStage = -1, AR_PlayCount, AR_GetExp, AR_GetGold,
			AR_GetCandy, AR_GetGeneralCount, DisplayGold, DarkModeFrame,
			DarkModeOnSound;
	int EndDelayFrame;
	public static int NowStage, GameSpeed;

	public float GamePoint,
			BonusCandy, 
			plusDelay, KingMuSSang, KingPlusDmg, DisplayPoint, vibX, vibY;
	/**
	 * Screen-shake amplitude, divided by 1.3 per tick and zeroed once it reaches 1 or less. A
	 * value of 10 survives 8 ticks (10/1.3^8 ≈ 1.23) and is zeroed on the 9th.
	 */
	public static float VibPower;
	public static int GetPlusGold, getPP;

	/**
	 * RewardData[0] is a reward kind and [1] its amount. CheckAutoRestart counts kind 6 as a
	 * general, adds kind 1 to gold and adds kind 3 to candy.
	 */
	static public int[] RewardData = new int[2];
	static public int result_powerbooster;
	static public int result_expbooster;
	static public int result_goldbooster;

	/**
	 * Static copies of the auto settings; they outlive a Game session and are restored into the
	 * instance flags by NewGameSet.
	 */
	public static boolean LastAutoBotSetting, LastAutoUnitSetting,
			GamePause;
	public boolean LastAutoRestartSetting = false, LastAutoNextStageSetting = false;

	public static int RealGetCandy;

	/**
	 * ClearMode is -1 while playing, 0 on the win screen and 1 on the lose screen. CheckFrame is
	 * the countdown for CheckMode. LastMaxStage is snapshotted at start so that GameLoop can tell
	 * whether a new stage was unlocked when returning to the menu.
	 */
	private int ClearMode, CheckFrame, LastMaxStage;

	/**
	 * Each one marks an open popup; while either is true, GameLoop runs the popup loop and
	 * GameTouch sends touches to it.
	 */
	private boolean SpeedUpShop, GeneralRevival;

	public boolean isPlayingTutorial;
	public int PlayingTutorialSt[] = new int[2];

	/**
	 * The speed the player last chose; any value other than 1 is replaced by MaxGameSpeed() in
	 * NewGameSet and GameImgLoad.
	 */
	public static int LastGameSpeed;

	public GameMain gMain;
	public ImageProcess im;
	public FontManager fm;
	public KingSkill kSkill;
	public GameUI gUI;
	public UnitProcess uProc;
	public ArrowProcess aProc;
	public PetProcess pProc;
	public WaveControl wave;

	/**
	 * GeneralPos entries are reset to -1 per stage. InsertUnitProcess[0] counts down automatic
	 * spawns for the player side and [1] for the enemy side.
	 */
	public int[] GeneralPos, GeneralRevival_By_Pet, InsertUnitProcess;
	/**
	 * Relic stats are summed in ten-thousandths; RelicStateSet divides by 10000 when applying
	 * them, and it converts RelicOptStat[14] itself to a fraction.
	 */
	public float[] GameModeData, TimeData, RelicMainStat, RelicOptStat;
	public int[][] SubMission; // 0: 종류, 1: 진행값, 2: 목표값, 3: 상태(0 진행, 1 성공, 2 실패)

	public Game(GameMain _gMain) {
		gMain = _gMain;
		im = gMain.im;
		fm = gMain.fm;

		kSkill = new KingSkill(this);

		WIDTH = gMain.WIDTH;
		HEIGHT = gMain.HEIGHT;

		gUI = new GameUI(this);
		uProc = new UnitProcess(this);
		aProc = new ArrowProcess(this);
		pProc = new PetProcess(this);
		wave = new WaveControl(this);
		GeneralPos = new int[3];
		GameModeData = new float[2];
		TimeData = new float[2];
		// Two sub-missions, six ints each, indexed as described in the comment on the field
		// declaration.
		SubMission = new int[2][6];
		GeneralRevival_By_Pet = new int[3];
		InsertUnitProcess = new int[2];
		RelicMainStat = new float[6];
		RelicOptStat = new float[16];

		AutoUnit = false;

		// Starting at the current maximum means a fresh Game plays at 2x, or at 4x while the 4x
		// period is active.
		LastGameSpeed = MaxGameSpeed();
	}

	public static int MaxGameSpeed() {
		return MaxGameSpeed(30);
	}

	/**
	 * Returns 2, or 4 when k is 30, 40, 60 or 80 and Ratio_x4_Time is still after ServerTime. For
	 * example, k = 50 always gives 2. The no-argument overload passes 30, so there the result
	 * depends only on the time.
	 */
	public static int MaxGameSpeed(int k) {
		int s = 2; // 기본값

		if (k == 30 || k == 40 || k == 60 || k == 80) {
			if (GameMain.Ratio_x4_Time > GameMain.ServerTime) { // 4배속 적용
				s = 4;
			}
		}
		return s;
	}

	/**
	 * Stat order matters because percentage bonuses act on the running total. For KingAtt, base
	 * plus 5 per power-up is scaled by hard mode, then the flat guild bonus is added, then pet
	 * stat 13, then the chosen king's att, and RelicStateSet scales the final sum last.
	 */
	public void NewGameSet(int st) {
		isEndGame_Tutorial = true;
		isHistoryMode = false;
		LastPlayStage = st;
		GetPlusGold = 0;

		GameInfo.GAME_UI_LINE_Y = 484;

		// A stage counts as a first clear when its index equals MaxStageClear for the current
		// difficulty. The tutorial flag is set only for stage 0 in normal mode.
		if (GameMain.mydata.MaxStageClear[Map.HardMode] == st) {
			isFirstClear = true;
		} else {
			isFirstClear = false;
		}
		if ((st == 0) && (isFirstClear == true) && (Map.HardMode == 0)) {
			isPlayingTutorial = true;
		} else {
			isPlayingTutorial = false;
		}
		if (isPlayingTutorial == true) {
			Utils.SetArray(PlayingTutorialSt, 0);
		}

		GoMenu = false;
		ClearMode = -1;
		CheckMode = -1;
		// A saved speed of 1 is kept and anything higher is recomputed. For example, a saved 4
		// after the 4x period ends becomes 2.
		GameSpeed = LastGameSpeed;
		if (GameSpeed > 1) {
			GameSpeed = MaxGameSpeed();
		}
		isShowAD = false;
		remain_yeonno = GameMain.mydata.SkillCount;

		StartPoint[0] = GameMain.mydata.StageClearPoint[0][st];
		StartPoint[1] = GameMain.mydata.StageClearPoint[1][st];
		StartPoint[2] = GameMain.mydata.StageClearPoint[2][st];

		// 레벨업 확인용
		// 게임시작시 왕레벨정보를 가져옴
		DisplayLevel = GameMain.mydata.King_Level[GameMain.mydata.KingType];
		DisplayExp[0] = GameMain.mydata.King_Exp[GameMain.mydata.KingType][0];
		DisplayExp[1] = GameMain.mydata.King_Exp[GameMain.mydata.KingType][1];

		LastMaxStage = GameMain.mydata.MaxStageClear[Map.HardMode];
		MyKillCount = 0;
		MyBestKill = 0;
		NowStage = st;
		wave.SetWave(NowStage);
		WavePlay = false;

		aProc.KingAtt = KingStat.ATT(GameMain.mydata.KingType, GameMain.mydata.King_Level[GameMain.mydata.KingType]);
		aProc.KingAtt += GameMain.mydata.KingPowerUp[GameMain.mydata.KingType] * 5;
		
		// Hard mode 1 doubles the attack and hard mode 2 triples it: 100 becomes 200 or 300.
		if (Map.HardMode == 1) {
			aProc.KingAtt = aProc.KingAtt + aProc.KingAtt * 1.0f;
		} else if (Map.HardMode == 2) {
			aProc.KingAtt = aProc.KingAtt + aProc.KingAtt * 2.0f;
		}

		UnitStat.SetKingArrowPower();

		if(GameMain.myGuild.guildIdx>0){
			// The guild table value is offset by 5000 here and by 10000 for gate HP below, and
			// only the excess is added.
			aProc.KingAtt += (GuildAction.guildRealLevelInfo[GameMain.myGuild.guildLevel][1] - 5000);
		}

		aProc.KingAtt += PetInfo.GetPetStat(GameMain.mydata.KingType,
				13, aProc.KingAtt);

		// The cast applies before the multiplication, so a pet value of 1.7 gives 100, not 170.
		kingCri_by_Pet = (int) PetInfo.GetPetStat(GameMain.mydata.KingType,
				17, 0) * 100;

		KingChoice = GameMain.mydata.KingChoice;

		// 경험치모드
		if (Map.isExpMode)
			KingChoice = 1;

		// Uses KingChoice after the experience-mode override, so experience mode always reads
		// kingStat[1].
		aProc.KingAtt += GameMain.kingStat[KingChoice].att;

		KingPlusDmg = 0;

		gUI.GateHP[2] = KingStat.GATEHP(
				GameMain.mydata.KingType,
				GameMain.mydata.King_Level[GameMain.mydata.KingType]);
		gUI.GateHP[2] += PetInfo.GetPetStat(
				GameMain.mydata.KingType, 7,
				gUI.GateHP[2]);
		
		if(GameMain.myGuild.guildIdx>0){
			gUI.GateHP[2] += (GuildAction.guildRealLevelInfo[GameMain.myGuild.guildLevel][0] - 10000);
		}

		// GateHP[0] is the current HP that GateDamage lowers, and [1] is what SetYangGang restores
		// it to.
		gUI.GateHP[0] = gUI.GateHP[1] = gUI.GateHP[2];
		gUI.GateHP[3] = 0;

		gUI.Food[0] = KingStat.FOOD(GameMain.mydata.KingType,
				GameMain.mydata.King_Level[GameMain.mydata.KingType]);
		gUI.Food[0] = gUI.Food[0]
				+ PetInfo.GetPetStat(GameMain.mydata.KingType,
						15, gUI.Food[0]);

		gUI.Food[1] = gUI.Food[2]= gUI.Food[0];
		// Food[3] is the total divided by 1450: 2900 gives 2.0. King type 1 raises it by
		// KingStatPersent[2] times its stat level, as a percentage.
		gUI.Food[3] = gUI.Food[1] / 1450.0f;
		gUI.Food[2] = 0;
		if (GameMain.mydata.KingType == 1) {
			gUI.Food[3] = gUI.Food[3]
					+ ((gUI.Food[3]
							* GameInfo.KingStatPersent[2] * GameMain.mydata.King_Stat_Level[1][0]) / 100.0f);
		}

		KingMuSSang = KingStat.SKILL_GET(GameMain.mydata.KingType,
				GameMain.mydata, GameMain.mydata.King_Level[GameMain.mydata.KingType]);
		if (Map.HardMode > 0) // 하드 1/2배 적용
			KingMuSSang = KingMuSSang / 2.0f;

		gUI.MuSSang[3] = KingStat.SKILL_TIME(GameMain.mydata.KingType,
				GameMain.mydata,
				GameMain.mydata.King_Level[GameMain.mydata.KingType],
				GameMain.mydata.KingType);
		gUI.MuSSang[3] += PetInfo.GetPetStat(GameMain.mydata.KingType,
				4, gUI.MuSSang[3]);

		// Arrow force grows 0.1 per king level from 12.0 at level 1 and reaches the 20.0 cap at
		// level 81. The 10% bonus for choice 2 applies after the cap, so it can reach 22.
		gUI.KingArrowMoveXPower = GameMain.mydata.King_Level[GameMain.mydata.KingType]
				* 0.1f + 11.9f;
		if (gUI.KingArrowMoveXPower >= 20.0f) {
			gUI.KingArrowMoveXPower = 20.0f;
		}

		if (KingChoice == 2) { // 날라가는 것 보정 10%
			gUI.KingArrowMoveXPower *= 1.1f;
		}

		DisplayPoint = GamePoint = 0;

		VibPower = 0.0f;

		// The mirror has to be refreshed whenever GamePoint changes, or GetGamePoint and the clear
		// countdown report error 700.
		GamePointEncode = NativeUtils.Net_Encode((int) GamePoint);

		KingSkillCool = 0;

		GamePause = false;

		TimeData[0] = TimeData[1] = wave.playtime;
		// In mode 1, food starts empty and Food[1] becomes the target. Clearpoint is scaled by 2.9
		// in hard mode 1 or 4.8 in hard mode 2, then by 0.8 or 1.2 for king types 1 and 2. For
		// example, 1000 in hard mode 1 with king type 2 gives 3480.
		switch (GameMode) {
		case 0:
			GameModeData[0] = GameModeData[1] = wave.unitTotalCount;
			break;
		case 1:
			gUI.Food[0] = gUI.Food[2] = 0;
			gUI.Food[1] = wave.clearpoint;
			if (Map.HardMode == 1)
				gUI.Food[1] = gUI.Food[1]
						+ gUI.Food[1] * 1.9f;
			else if (Map.HardMode == 2)
				gUI.Food[1] = gUI.Food[1]
						+ gUI.Food[1] * 3.8f;
			if (GameMain.mydata.KingType == 1)
				gUI.Food[1] = gUI.Food[1] * 0.8f;
			else if (GameMain.mydata.KingType == 2)
				gUI.Food[1] = gUI.Food[1] * 1.2f;
			gUI.Food[3] = 0;
			break;
		case 2:
			GameModeData[0] = GameModeData[1] = wave.clearpoint;
			break;
		}
		// Encoded after the mode switch, so it covers the Food[0] value that the stage really
		// starts with.
		checkFoodEncode = NativeUtils.Net_Encode((int) gUI.Food[0]);

		GeneralRevival_By_Pet[0] = (int) PetInfo.GetPetStat(
				GameMain.mydata.KingType, 9, 0);
		GeneralRevival_By_Pet[1] = (int) PetInfo.GetPetStat(
				GameMain.mydata.KingType, 9, 1);
		GeneralRevival_By_Pet[2] = 0;

		if (isTimerMode()) {
			LastCheckSecond = (int) (TimeData[0] / 1000.0f);
		}

		EndDelayFrame = 0;

		AutoBot = LastAutoBotSetting;
		AutoUnit = LastAutoUnitSetting;
		AutoRestart = LastAutoRestartSetting;
		AutoNextStageStart = LastAutoNextStageSetting;

		// ClearCheck is false only in hard modes when this stage is uncleared on the easier
		// difficulty. If the stage already has a score on the current difficulty, automatic
		// next-stage play is switched off.
		boolean ClearCheck = (Map.HardMode > 0
				&& GameMain.mydata.StageClearPoint[Map.HardMode - 1][NowStage] <= 0) ? false : true;
		if (ClearCheck && GameMain.mydata.StageClearPoint[Map.HardMode][NowStage] > 0) {
			LastAutoNextStageSetting = false;
			AutoNextStageStart = false;
		}
		
		// A restored AutoBot is switched off here and remembered through ChangeToAutoBot instead.
		if (AutoBot) {
			ChangeToAutoBot = true;
			AutoBot = !AutoBot;
		} else {
			ChangeToAutoBot = false;
		}

		if (HaveAutoBot == false && AutoUnit) {
			AutoUnit = false;
		}

		// Without the auto-restart entitlement, a pending auto-restart shows a toast. It posts the
		// run summary if any runs were counted, then clears the counters.
		if (HaveAutoRestart == false) {
			if (AutoRestart) {
				Menu.InsertToast(Messages.getString("Game.0"), 1);
				
				LastAutoRestartSetting = false;
				if (AR_PlayCount > 0)
					MakeAutoRestartEndChat(Messages.getString("Game.1"));
				AutoRestartSet();
			}
			AutoRestart = false;
		}

		// Mode 1 allows no auto bot, auto unit or auto restart; toasts explain the first and last
		// of these.
		if (GameMode == 1) {
			if (ChangeToAutoBot) {
				Menu.InsertToast(Messages.getString("Game.2"), 1);
			}
			if (AutoRestart) {
				Menu.InsertToast(Messages.getString("Game.3"), 1);
			}
			ChangeToAutoBot = false;
			AutoUnit = false;
			AutoRestart = false;
		}
		
		// Auto restart needs a previous score on this stage and difficulty.
		if( AutoRestart && GameMain.mydata.StageClearPoint[Map.HardMode][NowStage] == 0 ) {
			Menu.InsertToast(Messages.getString("Game.4"), 1);
			AutoRestart = false;
		}

		AutoBotFrame = 0;
		GameOption = false;
		GeneralRevival = false;
		SpeedUpShop = false;
		GeneralPos[2] = -1;
		GeneralPos[1] = -1;
		GeneralPos[0] = -1;
		vibY = vibX = 0;

		BonusCandy = 0;
		BonusPoint = 0;
		BonusCandyEncode = NativeUtils.Net_Encode((int) BonusCandy);
		if (BonusCandy != 0) {
			GameMain.SetError(700);
			GoMenu = true;
		}

		DontMoveUnit = 0;

		GoSetYangGang = false;
		GoGeneralRevival = false;
		CloseSpeedUpPopup = false;

		gMain.menu.GoMorePower = false;

		InsertUnitProcess[0] = InsertUnitProcess[1] = 0;

		// The subsystems are reset only after all stats are known. RelicStateSet runs last because
		// it scales the final KingAtt, arrow force, skill values, food rate and gate HP computed
		// above.
		uProc.UnitSet();
		aProc.arrowcount = 0;
		gUI.UISet();

		pProc.SetPet();

		// 장비(Inven) 확인
		checkGeneralInven();

		useItemCount = 0;
		useItemSendDelay = 0;

		RelicStateSet();	 
	}

	/**
	 * Sums every occupied relic slot among the three (index ≥ 0) and up to two options per relic
	 * (option ≥ 0). It then scales the stage stats. For example, RelicMainStat[0] = 1500
	 * multiplies KingAtt by 1.15. The bonuses use +=, so they are correct only on freshly built
	 * values as NewGameSet provides. RelicOptStat[14] = 2500 becomes 0.25, which GameLoop adds to
	 * wave.DelaySpeed.
	 */
	private void RelicStateSet() {
		Utils.SetArray(RelicMainStat, 0);
		Utils.SetArray(RelicOptStat, 0);
		for (int i = 0; i < 3; i++) {
			if (GameMain.mydata.relicSlot[i] >= 0) {
				Relic _r = GameMain.mydata.relics.get(GameMain.mydata.relicSlot[i]);
				RelicMainStat[_r.kind] += _r.stat;
				for (int a = 0; a < 2; a++)
					if (_r.opt[a] >= 0)
						RelicOptStat[_r.opt[a]] += _r.opt_stat[a];
			}
		}

		aProc.KingAtt += aProc.KingAtt * (RelicMainStat[0] / 10000f);
		gUI.KingArrowMoveXPower += gUI.KingArrowMoveXPower * (RelicMainStat[2] / 10000f);
		gUI.MuSSang[3] += gUI.MuSSang[3] * (RelicOptStat[0] / 10000f);
		KingMuSSang = KingMuSSang + (RelicOptStat[1] / 10000f) * KingMuSSang;
		gUI.Food[3] =  gUI.Food[3] + (RelicOptStat[2] / 10000f) * gUI.Food[3];
		gUI.GateHP[2] = gUI.GateHP[2] + (gUI.GateHP[2] * (RelicOptStat[3] / 10000f));
		// Current and maximum gate HP are set equal again after the relic scaling.
		gUI.GateHP[0] = gUI.GateHP[1] = gUI.GateHP[2];
		RelicOptStat[14]=(RelicOptStat[14] / 10000f);
	}

	public void AutoRestartSet() {
		AR_PlayCount = 0;
		AR_GetExp = 0;
		AR_GetGold = 0;
		AR_GetCandy = 0;
		AR_GetGeneralCount = 0;
	}

	/**
	 * Reports error 700 on the first failed consistency check. An inventory of two or more gear
	 * entries whose Encode values are all equal fails. Otherwise each gear and item entry is
	 * checked, stopping at the first failure. Next the stored soldier, general-slot and king
	 * snapshots are compared with SetEncode3 of the current levels. Pet levels are checked only if
	 * all three match.
	 */
	private void checkGeneralInven() {
		// 장비가 2개 이상인데 모두 같은 Encode 값이면 오류
		boolean gIvenCheck = false;
		if (GameMain.mydata.gInven.size() > 1) {
			gIvenCheck = true;
			// Any differing adjacent pair clears the flag, so it stays true only when every entry
			// shares one Encode.
			for (int i = 0; i < GameMain.mydata.gInven.size() - 1; i++) {
				if (GameMain.mydata.gInven.get(i).Encode != GameMain.mydata.gInven
						.get(i + 1).Encode) {
					gIvenCheck = false;
					break;
				}
			}
		}
		if (gIvenCheck == false) {
			for (int i = 0; i < GameMain.mydata.gInven.size(); i++) {
				if (!GeneralInven.checkGeneralEncode(GameMain.mydata.gInven.get(i))) {
					GameMain.SetError(700);
					break;
				}
			}
			for (int i = 0; i < GameMain.mydata.items.size(); i++) {
				if (!ItemInven.checkItemEncode(GameMain.mydata.items.get(i))) {
					GameMain.SetError(700);
					break;
				}
			}
		} else {
			GameMain.SetError(700);
		}

		// Soldier , General Slot , King
		if (GameMain.SoldierEncodeData <= 0
				|| GameMain.SoldierEncodeData != NativeUtils.SetEncode3(
						GameMain.mydata.Soldier_Level[0][0],
						GameMain.mydata.Soldier_Level[0][1],
						GameMain.mydata.Soldier_Level[0][2]))
			GameMain.SetError(700);
		else if (GameMain.GeneralSlotEncodeData != NativeUtils
				.SetEncode3(GameMain.mydata.General_Slot_Level[0][0],
						GameMain.mydata.General_Slot_Level[0][1],
						GameMain.mydata.General_Slot_Level[0][2]))
			GameMain.SetError(700);
		else if (GameMain.KingEncodeData <= 0
				|| GameMain.KingEncodeData != NativeUtils.SetEncode3(
						GameMain.mydata.King_Level[0],
						GameMain.mydata.KingPowerUp[0],
						GameMain.mydata.SkillCount))
			GameMain.SetError(700);
		else {
			// Pet
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < 11; j++) {
					// Each check value must be 1000 minus the level of king type 0's pet, so level
					// 7 needs 993. The method returns at the first mismatch.
					if (1000 - GameMain.mydata.PetLevel[0][i][j] != GameMain.mydata.PetLevelCheck[i][j]) {
						GameMain.SetError(700);
						return;
					}
				}
			}
		}
	}

	/**
	 * Expects NewGameSet to have run. It normalises the speed, reapplies the experience-mode king
	 * choice, and stores today's day of the month in Opt[6], saving the options, before the
	 * subsystems load their assets.
	 */
	public void GameImgLoad() {
		KingChoice = GameMain.mydata.KingChoice;
		// For example, a LastGameSpeed of 4 after the 4x period ends sets both values to 2; 1 is
		// left as is.
		if (LastGameSpeed != 1 && LastGameSpeed != MaxGameSpeed()) {
			GameSpeed = LastGameSpeed = MaxGameSpeed();
		}
		GameSpeed = LastGameSpeed;

		if (Map.isExpMode) {
			KingChoice = 1;
			int today = Calendar.getInstance().get(Calendar.DATE);
			GameMain.mydata.Opt[6] = today;
			GameMain.SaveOption();
		}

		gUI.LoadGameUI();
		uProc.LoadUnit();
		aProc.LoadArrow();
		pProc.LoadPet();
		kSkill.LoadKingSkill();

		LoadGameSound();
	}

	private void LoadGameSound() {
		// Sound slots: 0–66 are effects. For each general i whose sounds are needed, slots are
		// 67+i, totalGeneralCount+67+i and 2*totalGeneralCount+67+i; with 40 generals and i = 5
		// they are 72, 112 and 152. Only the first two groups switch to the non-CDN loader under
		// the configuration flag.
		for (int i = 0; i < 67; i++) {
			String thin = String.format(Messages.getString("Game.5"),i);
			if (VER_CONFIG.CN_100_MEGABYTE_VERSION)
				GameMain.InsertLoadingEffSndNoCDN(thin, i);
			else
				GameMain.InsertLoadingEffSnd(thin, i);
		}
		for (int i = 0; i < GameMain.totalGeneralCount; i++) {
			if (uProc.LoadGeneralSnd[i]) {
				String g = String.format(Messages.getString("Game.6"), i);
				if (VER_CONFIG.CN_100_MEGABYTE_VERSION)
					GameMain.InsertLoadingEffSndNoCDN(g, i + 67);
				else
					GameMain.InsertLoadingEffSnd(g, i + 67);

				// The first format argument is a random variant from Utils.rand(2), so repeated
				// loads can pick different files for the same slot.
				String gv = String.format(Messages.getString("Game.7"), Utils.rand(2),
						i);
				GameMain.InsertLoadingEffSnd(gv, GameMain.totalGeneralCount + 67 + i);

				String gs = String.format(Messages.getString("Game.8"), i);
				GameMain.InsertLoadingEffSnd(gs, (GameMain.totalGeneralCount * 2) + 67 + i);
			}
		}

		String backi = Messages.getString("Game.9") + (Utils.rand(3) + 2);
		GameMain.InsertLoadingBackSnd(backi);
	}

	/**
	 * SkillCount is written back first. With automatic next-stage play, the stage advances and
	 * assets are freed and reloaded around NewGameSet. A plain retry rebuilds the state and keeps
	 * the loaded assets.
	 */
	public void RetryNewGame() {
		GameMain.mydata.SkillCount = remain_yeonno;
		if (AutoNextStageStart) {
			NowStage = NowStage + 1;
			NewGameSet(NowStage);
			DeleteImg();
			GameMain.SetNewLoading(GameMain.PLAY_GAME);
			GameImgLoad();
		} else {
			NewGameSet(NowStage);
		}
	}

	public void DeleteImg() {
		GameMain.mydata.SkillCount = remain_yeonno;

		gUI.DeleteGameUI();
		uProc.DeleteUnit();
		aProc.DeleteArrow();
		pProc.DeletePet();

		Sound.DeleteAllSound();
	}

	public void SetGameOption() {
		// Does nothing until a normal-mode stage has been cleared, and a second call while the
		// popup is open only resets the button selection.
		if (GameMain.mydata.MaxStageClear[0] == 0)
			return;

		gMain.menu.mUI.butNum = -1;

		if (GameOption == true)
			return;

		gMain.menu.SetPopup(7);

		GameOption = true;
		GamePause = true;
		Sound.SetVolume(0, 0);
	}

	/**
	 * Pauses and opens popup 5; DeSetGeneralRevival or the CloseSpeedUpPopup flag closes it.
	 */
	public void SetSpeedUpShop() {
		gMain.menu.mUI.butNum = -1;

		SpeedUpShop = true;
		GamePause = true;

		gMain.menu.SetPopup(5);
	}

	/**
	 * History mode earns no points. The mirror is checked before adding, and a mismatch flags
	 * error 700 and queues the menu but still adds. Pet stat 16 is added to each gain, and only
	 * the integer part of GamePoint goes into the mirror.
	 */
	public void GetGamePoint(float addPoint) {
		if (isHistoryMode)
			return;

		if (GamePointEncode != NativeUtils.Net_Encode((int) GamePoint)) {
			GameMain.SetError(700);
			GoMenu = true;
		}

		addPoint += PetInfo.GetPetStat(GameMain.mydata.KingType,
				16, addPoint);

		GamePoint += addPoint;

		GamePointEncode = NativeUtils.Net_Encode((int) GamePoint);
	}

	/**
	 * Pauses and opens popup 8 with the king type and the chosen general. GameLoop later inserts
	 * the general when GoGeneralRevival is set.
	 */
	public void SetGeneralRevival(int type) {
		gMain.menu.pop.KingChoice = GameMain.mydata.KingType;
		gMain.menu.pop.Choice = type;
		gMain.menu.SetPopup(8);
		
		GeneralRevivalChoice = type;
		GeneralRevival = true;
		GamePause = true;
	}

	public void DeSetGameOption() {
		gMain.menu.SetPopup(-1);
		GameOption = false;
		GamePause = false;
	}

	public void DeSetGeneralRevival() {
		gMain.menu.SetPopup(-1);
		SpeedUpShop = false;
		GeneralRevival = false;
		GamePause = false;
	}

	public void CheckSubMission(int state, float plusdata) {
		for (int i = 0; i < 2; i++) {
			// Only missions of this kind that are still in progress are updated.
			if (SubMission[i][0] != state || SubMission[i][3] != 0)
				continue;

			switch (SubMission[i][0]) {
			case 3:
				SubMission[i][1] = (int) DisplayPoint;
				break;
			default:
				// The float is narrowed when added to the int, so fractions are lost: progress 4
				// plus 0.5 stays 4.
				SubMission[i][1] += plusdata;
				break;
			}

			// Reaching the target clamps progress and marks success, except that a target of 0 or
			// less marks failure. Target 5, progress 4 and +1 give 5 and success.
			if (SubMission[i][1] >= SubMission[i][2]) {
				if (SubMission[i][2] <= 0) {
					SubMission[i][3] = 2;
				} else {
					SubMission[i][3] = 1;
				}
				SubMission[i][1] = SubMission[i][2];
			} else {
				// A negative change that drops progress to 0 or below fails the mission.
				if (plusdata < 0 && SubMission[i][1] <= 0) {
					SubMission[i][3] = 2;
				}
			}
		}
	}

	public void GateDamage(float damage) {
		// Stage 0 gates take no damage, and neither do gates during a pending countdown or a
		// running YangGang effect.
		if (NowStage <= 0)
			return;

		if (CheckMode >= 0 || gUI.YangGangFrame >= 0)
			return;

		CheckSubMission(21, 1);
		gUI.GateDamageFrame = 20;

		gUI.InsertEffect(1, Utils.rand(200) + 30,
				Utils.rand(60) + 197, 0, 0);

		// GetRanDamage is called again for the mission report, so the two values come from
		// separate calls.
		gUI.GateHP[0] -= UnitAction.GetRanDamage(-1, -1, damage);
		gUI.GateHPShowTime = 120;
		
		Sound.PlayEffSnd(33);
		
		// Only a negative result clamps HP to 0 and starts the lose countdown, which lasts 90 + 60
		// = 150 frames.
		if (gUI.GateHP[0] < 0) {
			gUI.GateHP[0] = 0;

			CheckClearMode(1, 90);
		} else {
			GameMain.CheckMission(8,
					(int) UnitAction.GetRanDamage(-1, -1, damage));
		}
	}

	/**
	 * Modes 1, 2 and 3 run on TimeData; NewGameSet seeds LastCheckSecond only for these modes.
	 */
	public static boolean isTimerMode() {
		switch (GameMode) {
		case 2:
		case 3:
		case 1:
			return true;
		}
		return false;
	}

	/**
	 * Active only in dark mode. Values below 1 add 0.1 to blue for a bluish tint. The per-draw
	 * colour is reset to white afterwards.
	 */
	public void SetDark(float r) {
		if (!DarkMode)
			return;
		if (r < 1)
			ImageProcess.SetGLMainColor(r, r, r + 0.1f, 1);
		else
			ImageProcess.SetGLMainColor(r, r, r, 1);
		ImageProcess.SetGLColor(1, 1, 1, 1);
	}

	public void CheckClearMode(int _ClearMode, int delay) {
		if (CheckMode >= 0)
			return;

		CheckMode = _ClearMode;
		// The first caller wins, since later calls return early. Delay 90 gives 150 frames. If a
		// YangGang effect is running with more frames left, for example 200 of 300, the countdown
		// is stretched to 200 so it cannot end first.
		CheckFrame = delay + 60;

		if ( gUI.YangGangFrame >= 0 && CheckFrame < gUI.YangGangFXG.fxgcount-gUI.YangGangFrame) { //딜레이가 양갱 딜레이 보다 작으면, 그 갭만큼 채움!
			CheckFrame	= gUI.YangGangFXG.fxgcount - gUI.YangGangFrame;
		}
	}

	/**
	 * Sends first-time analytics events for the listed stage indexes and a retention event for
	 * every stage, both with the 1-based stage number, when the analytics flag is on.
	 */
	private void FirstStageClearCheck(int st) {
		if ((st == 0 || st == 1 || st == 2 || st == 4 || st == 5
				|| st == 6 || st == 13 || st == 20 || st == 27 || st == 34
				|| st == 41 || st == 55 || st==69) && VER_CONFIG.ADBRIX)
			GameMain.Platform.Adbrix.firstTimeExperience(Messages.getString("Game.10") + 
					(st + 1) + 
					Messages.getString("Game.11"));
		if (VER_CONFIG.ADBRIX)
			GameMain.Platform.Adbrix.retention(Messages.getString("Game.12")+((st + 1)),
					Messages.getString("Game.13"));
	}

	public void Win() {
		// Tutorial bit 1 is saved on the first win and bit 21 on winning stage 1.
		if (Utils
				.GetIntBit(GameMain.mydata.Tutorial, 1) == false) {
			gMain.SaveTutorial(1);
			
			MainNetwork.BACK_CheckProvider();
		}
		if (NowStage == 1)
			if (!Utils.GetIntBit(GameMain.mydata.Tutorial, 21)) { // 강화
				gMain.SaveTutorial(21);
			}

		// Displayed gold excludes GetPlusGold: 500 and 120 give 380, and a non-positive reward
		// shows 0.
		int myGetExp = getNetExp, myGetGold = getNetGold;
		if (myGetGold > 0) {
			myGetGold -= GetPlusGold;
		} else
			myGetGold = 0;

		if (Map.HardMode == 0) {
			if (GameMain.menu.map.QuestCastle[NowStage]) {
				if (GameMain.menu.map.QuestCheck(0, 0, 1, NowStage) == true)
					GameString.MakeQuestString(GameUI.questNPCInfo,
							GameUI.questNPC);
			}
		}

		ClearMode = 0;
		if (GameOption)
			DeSetGameOption();
		GamePause = true;
		// First clears, where the stored score is 0 and GamePoint is above 0, count a
		// per-difficulty mission and send the first-clear analytics before the new score is stored
		// below.
		if (GameMain.mydata.StageClearPoint[Map.HardMode][NowStage] == 0) {
			if (GamePoint > 0) {
				if (Map.HardMode == 0) {
					GameMain.CheckMission(14, 1);
				} else if (Map.HardMode == 1) {
					GameMain.CheckMission(29, 1);
				} else if (Map.HardMode == 2) {
					GameMain.CheckMission(35, 1);
				}
				FirstStageClearCheck(NowStage);
			}
		}

		if (GamePoint > GameMain.mydata.StageClearPoint[Map.HardMode][NowStage]) {
			GameMain.mydata.StageClearPoint[Map.HardMode][NowStage] = (int) GamePoint;

			TimeCheck.SendAllUserPush();
		}

		Sound.PlayEffSnd(0);

		DisplayGold = myGetGold;
		// Fills the two display slots beyond the current and maximum values noted on the field.
		DisplayExp[3] = DisplayExp[2] = myGetExp;
		if (GameMain.mydata.King_Level[GameMain.mydata.KingType] != DisplayLevel) {
			GameMain.Platform.TData.setLevel(GameMain.mydata.King_Level[GameMain.mydata.KingType]);
			GameMain.Platform.roleLevelUpStat();
			GameMain.menu.GoKingLevelUp = true;
			if ( GameMain.mydata.King_Level[GameMain.mydata.KingType] == GuildAction.GUILD_MAKE_LEVEL_LIMIT &&
					 VER_CONFIG.MAIN_MENU_GUILD && BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP )GameMain.menu.GoGuildOpen = true;
		}
		
		MapInfo.GetMaxStageClear(GameMain.mydata);
		if (Map.HardMode == 0) {
			GameMain.CheckMission(6, 1);
		} else if (Map.HardMode == 1) {
			GameMain.CheckMission(28, 1);
		} else if (Map.HardMode == 2) {
			GameMain.CheckMission(34, 1);
		}
		MainNetwork.SEND_Mission();

		GameMain.CheckDailyMission(0, 1);
		MainNetwork.SEND_DailyMission();

		if (BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP && VER_CONFIG.USE_GOOGLE_PLAYGAME){
			String achieve_id = GameMain.MainActivity.getString(BaseActivity.getResourceID("string.achievement_2"));
			GameMain.Platform.playgame.Achievement_increment(achieve_id,1);
		}
	}

	/**
	 * Does the same mission, quest and level bookkeeping as Win but leaves ClearMode, pause, score
	 * and sound untouched. It also updates DisplayLevel, so a second level check in the same stage
	 * sees no change.
	 */
	public void WinWithSweepEnemy() {
		if (Map.HardMode == 0) {
			if (GameMain.menu.map.QuestCastle[NowStage]) {
				if (GameMain.menu.map.QuestCheck(0, 0, 1, NowStage) == true)
					GameString.MakeQuestString(GameUI.questNPCInfo,
							GameUI.questNPC);
			}
		}

		if (GameMain.mydata.StageClearPoint[Map.HardMode][NowStage] == 0) {
			if (GamePoint > 0) {
				if (Map.HardMode == 0) {
					GameMain.CheckMission(14, 1);
				} else if (Map.HardMode == 1) {
					GameMain.CheckMission(29, 1);
				} else if (Map.HardMode == 2) {
					GameMain
							.CheckMission(35, 1);
				}
				FirstStageClearCheck(NowStage);
			}
		}

		if (GameMain.mydata.King_Level[GameMain.mydata.KingType] != DisplayLevel) {
			DisplayLevel = GameMain.mydata.King_Level[GameMain.mydata.KingType];
			GameMain.menu.map.CheckSubMission = true;
			GameMain.menu.GoKingLevelUp = true;
			if ( GameMain.mydata.King_Level[GameMain.mydata.KingType] == GuildAction.GUILD_MAKE_LEVEL_LIMIT &&
					 VER_CONFIG.MAIN_MENU_GUILD && BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP )GameMain.menu.GoGuildOpen = true;
		}
		MapInfo.GetMaxStageClear(GameMain.mydata);
		if (Map.HardMode == 0) {
			GameMain.CheckMission(6, 1);
		} else if (Map.HardMode == 1) {
			GameMain.CheckMission(28, 1);
		} else if (Map.HardMode == 2) {
			GameMain.CheckMission(34, 1);
		}
		MainNetwork.SEND_Mission();
		
		GameMain.CheckDailyMission(0, 1);
		MainNetwork.SEND_DailyMission();
	}

	/**
	 * ClearMode 1 switches GameLoop to the lose screen. Under auto restart, the run summary is
	 * posted and GoMenu leaves on the next frame. GoMorePower is set only after more than one
	 * clear.
	 */
	public void Lose() {
		ClearMode = 1;
		if (GameOption)
			DeSetGameOption();
		GamePause = true;

		if (GameMain.mydata.StageClearPoint[Map.HardMode][NowStage] == 0) {
			if (VER_CONFIG.ADBRIX)
				GameMain.Platform.Adbrix.retention(Messages.getString("Game.14")+((NowStage + 1)),
						Messages.getString("Game.15"));
		}

		Sound.PlayEffSnd(1);
		MainNetwork.SEND_Mission();
		MainNetwork.SEND_DailyMission();

		if (VER_CONFIG.ADBRIX) {
			GameMain.Platform.Adbrix.retention(Messages.getString("Game.16"),
					(NowStage + 1)+Messages.getString("Game.17"));
		}

		if(GameMain.mydata.Opt[4]==0)
			GameMain.Vib(500);

		if (AutoRestart) {
			MakeAutoRestartEndChat(Messages.getString("Game.18")); // 스테이지 패배
			if (GameMain.mydata.ClearCount > 1) {
				gMain.menu.GoMorePower = true;
			}
			GoMenu = true;
			return;
		}
	}

	/**
	 * Refills the gate to Food-independent maximum GateHP[1], cancels any pending countdown and
	 * result screen, and resumes play. YangGangFrame 0 starts the effect that GateDamage and
	 * CheckClearMode test.
	 */
	public void SetYangGang() {
		// 양갱 작동함수
		gUI.YangGangFrame = 0;

		ClearMode = -1;
		CheckMode = -1;
		gUI.SetClearData();

		GamePause = false;

		gUI.GateHPShowTime = 180;
		gUI.GateHP[0] = gUI.GateHP[1];
		Sound.PlayEffSnd(65);

		return;
	}

	/**
	 * Clears the flags that SEND_StageEnd reports; GameLoop calls it one frame before sending.
	 */
	private void CheckSubMission() {
		Utils.SetArray(GameMain.menu.ShowSubMissionClear, false);
	}

	public void MakeAutoRestartEndChat(String minitext) {
		// Opt[7] above zero suppresses the summary chat.
		if (GameMain.mydata.Opt[7] > 0) {
			return;
		}

		String str = String.format(Messages.getString("Game.19"),
				minitext, AR_PlayCount, AR_GetExp, AR_GetGold, AR_GetCandy, AR_GetGeneralCount);

		String title = Messages
				.getString("Game.25");
		GuildAction.InsertClientChat(title, str);
	}

	public void CheckAutoRestart() {
		// Outside automatic play this only vibrates, and it vibrates only when Opt[4] is 0, as
		// everywhere in this method.
		if (!(AutoRestart || AutoNextStageStart)) {
			if(GameMain.mydata.Opt[4]==0)
				GameMain.Vib(500);
			return;
		}

		// The last run's rewards are added before any stop check, so the summary posted on
		// stopping includes them.
		AR_GetExp += getNetExp;
		AR_GetGold += getNetGold;
		AR_GetCandy += RealGetCandy;
		if( RewardData[0]==6){
			AR_GetGeneralCount++;
		}
		else if( RewardData[0]==1){
			AR_GetGold+=RewardData[1];
		}
		else if( RewardData[0]==3){
			AR_GetCandy+=RewardData[1];
		}

		if (gMain.menu.mUI.CheckKingTime()) {
			if(GameMain.mydata.Opt[4]==0)
				GameMain.Vib(500);

			gMain.game
					.MakeAutoRestartEndChat(Messages.getString("MenuAdd.89"));
			gMain.game.GoMenu = true;
			return;
		}

		// Within each group of seven stages, position 6 ends automatic next-stage play. From stage
		// 13, for example, play does not advance to 14.
		int localST = NowStage % 7;

		if (AutoNextStageStart) {
			// In hard modes the next stage must already be cleared on the easier difficulty.
			boolean ClearCheck=(Map.HardMode > 0 && GameMain.mydata.StageClearPoint[Map.HardMode - 1][NowStage + 1] <= 0?false:true);
			if ( !ClearCheck )
			{
				if(GameMain.mydata.Opt[4]==0)
					GameMain.Vib(500);
				Menu.InsertToast(Messages.getString("MenuAdd.93"), 1);
				GoMenu = true;
				LastAutoNextStageSetting = false;
				AutoNextStageStart = false;
			}
			else if (NowStage + 1 >= GameMain.StageMaxCount - 1) { // 다음 스테이지
				if(GameMain.mydata.Opt[4]==0)
					GameMain.Vib(500);
				Menu.InsertToast(Messages.getString("Game.30"), 1);
				MakeAutoRestartEndChat(Messages.getString("Game.31"));
				LastAutoNextStageSetting = false;
				AutoNextStageStart = false;
				GoMenu = true;
			} else if (GameMain.mydata.TrumpetCount >= MenuInfo
					.GetStage_Use_Trumpet(NowStage + 1)) {
				// Advancing also needs enough trumpets for the next stage, a free gear slot and
				// positive gold from the last run; only then is the run counted and a start
				// request sent.
				if (localST < 6) {
					// 장비 칸 수 Check
					if (GameMain.mydata.gInven.size() >= GameMain.mydata.MaxInvenCount) {
						if(GameMain.mydata.Opt[4]==0)
							GameMain.Vib(500);
						Menu.InsertToast(Messages.getString("Game.26"), 1);
						MakeAutoRestartEndChat(Messages.getString("Game.27"));
						LastAutoNextStageSetting = false;
						AutoNextStageStart = false;
						GoMenu = true;
					} else if (getNetGold <= 0) {
						if(GameMain.mydata.Opt[4]==0)
							GameMain.Vib(500);
						// 보상금 0 이면
						Menu.InsertToast(Messages.getString("Game.28"), 1);
						MakeAutoRestartEndChat(Messages.getString("Game.29"));
						LastAutoNextStageSetting = false;
						AutoNextStageStart = false;
						GoMenu = true;
					} else {
						AR_PlayCount = AR_PlayCount + 1;
						MainNetwork.SEND_StageStartRetry(NowStage + 1,
								GameMain.mydata.KingType);
					}
				} else {
					if(GameMain.mydata.Opt[4]==0)
						GameMain.Vib(500);

					Menu.InsertToast(Messages.getString("MenuAdd.91"), 1);
					LastAutoNextStageSetting = false;
					AutoNextStageStart = false;
					GoMenu = true;
				}
			} else {
				if(GameMain.mydata.Opt[4]==0)
					GameMain.Vib(500);
				Menu.InsertToast(Messages.getString("Game.30"), 1);
				MakeAutoRestartEndChat(Messages.getString("Game.31"));
				LastAutoNextStageSetting = false;
				AutoNextStageStart = false;
				GoMenu = true;
			}
		} else { // 같은 스테이지 재시작
			// Restarting the same stage checks trumpets, gear space and last gold the same way but
			// leaves the auto flags set.
			if (GameMain.mydata.TrumpetCount >= MenuInfo
					.GetStage_Use_Trumpet(NowStage)) {

				// 장비 칸 수 Check
				if (GameMain.mydata.gInven.size() >= GameMain.mydata.MaxInvenCount) {
					if(GameMain.mydata.Opt[4]==0)
						GameMain.Vib(500);
					Menu.InsertToast(Messages.getString("Game.26"), 1);
					MakeAutoRestartEndChat(Messages.getString("Game.27"));
					GoMenu = true;
				} else if (getNetGold <= 0) {
					if(GameMain.mydata.Opt[4]==0)
						GameMain.Vib(500);
					// 보상금 0 이면
					Menu.InsertToast(Messages.getString("Game.28"), 1);
					MakeAutoRestartEndChat(Messages.getString("Game.29"));
					GoMenu = true;
				} else {
					AR_PlayCount = AR_PlayCount + 1;
					MainNetwork
					.SEND_StageStartRetry(NowStage, GameMain.mydata.KingType);
				}
			} else {
				if(GameMain.mydata.Opt[4]==0)
					GameMain.Vib(500);
				Menu.InsertToast(Messages.getString("Game.30"), 1);
				MakeAutoRestartEndChat(Messages.getString("Game.31"));
				GoMenu = true;
			}
		}

	}

	public void DarkModeGameSound() {
		if (!DarkMode)
			return;
		if (GoMenu)
			return;
		// Post-increment compare: with both values 0, the first call plays at once. After that,
		// sound 20 or 21 is chosen by the parity of the interval, and a new interval is drawn from
		// Utils.rand(500) + 500.
		if (DarkModeFrame++ == DarkModeOnSound) {
			if (DarkModeOnSound % 2 == 0) {
				Sound.PlayEffSnd(20);
			} else {
				Sound.PlayEffSnd(21);
			}
			DarkModeFrame = 0;
			DarkModeOnSound = Utils.rand(500) + 500;
		}
	}

	public void InsertAutoSoldier() {
		for (int j = 0; j < 2; j++) {
			if (InsertUnitProcess[j] > 0) {
				// Spawns when the counter is a multiple of 10 and decrements every tick, so a
				// counter of 30 spawns at 30, 20 and 10.
				if (InsertUnitProcess[j] % 10 == 0) {

					if (j == 0) {
						int r = Utils.rand(3);
						uProc.InsertUnit(r,
								GameMain.mydata.Soldier_Level[GameMain.mydata.KingType][r],
								false, false , -1 , 0 , 0);
						if (isHistoryMode)
							uProc.LastUnitisBonusUnit();
					} else {
						int r = Utils.rand(3);
						// Up to two steps move to the next type with a positive average enemy
						// level; if none is found, no enemy is added.
						if(wave.EnemySoldierAverageLevel[r]<=0){
							r = (r + 1) % 3;
						}
						if(wave.EnemySoldierAverageLevel[r]<=0){
							r = (r + 1) % 3;
						}
						if(wave.EnemySoldierAverageLevel[r]>0){
							uProc.InsertUnit(r,
									wave.EnemySoldierAverageLevel[r], true , false, -1 , 0 , 0);
							// In mode 0 the unit totals grow with each extra enemy so that the
							// count target covers it.
							if (GameMode == 0) {
								GameModeData[0] = GameModeData[0] + 1;
								GameModeData[1] = GameModeData[1] + 1;
							}
						}
					}
					uProc.LastUnitisBonusUnit();
				}
				InsertUnitProcess[j] = InsertUnitProcess[j] - 1;
			}
		}
	}

	public void GameLoop() {
		DarkModeGameSound();

		// Mode 1 always runs one tick per frame.
		int NowSpeed = GameSpeed;
		if (GameMode == 1) {
			NowSpeed = 1;
		}

		// Leaving frees the assets and loads the menu. If the stage raised MaxStageClear, the map
		// is pointed at the new stage. Experience mode is ended and the buy check is requested.
		if (GoMenu) {
			DeleteImg();
			gMain.SetMenuLoading(101);
			gMain.DrawLoading();
			if (LastMaxStage < GameMain.mydata.MaxStageClear[Map.HardMode]) {
				gMain.menu.map.UnlockFrame = 0;
				gMain.menu.map.SetCurTarget(GameMain.mydata.MaxStageClear[Map.HardMode]);
			}
			if (Map.isExpMode) {
				Map.isExpMode = false;
				Map.isCheckBuyPopup = true;
			}
			return;
		}

		if (GoSetYangGang) {
			SetYangGang();
			GoSetYangGang = false;
		}

		if (GoGeneralRevival) {
			gUI.InsertGeneral(gMain.game.GeneralRevivalChoice);
			DeSetGeneralRevival();
			GoGeneralRevival = false;
		}

		if (CloseSpeedUpPopup) {
			DeSetGeneralRevival();
			CloseSpeedUpPopup = false;
		}

		// The shake offset is applied to the field layers only during play and reset before the
		// layers that must stay still.
		if (VibPower > 0 && ClearMode < 0)
			im.SetScroll(vibX, vibY);

		gUI.DrawGameUI();

		kSkill.Draw(true);

		SetDark(0.4f);

		if (DontMoveUnit > 0) {
			// The freeze overlay fades in at 0.03 per remaining frame below 20 (10 gives 0.3) and
			// is 0.6 otherwise.
			float p = DontMoveUnit < 20 ? (DontMoveUnit * 0.03f) : 0.6f;
			im.SetColor(0, 0, 0, p);
			im.FillRect(0, 0, WIDTH, HEIGHT);
		}

		uProc.DrawUnits();
		
		SetDark(0.4f);

		aProc.DrawArrows();

		pProc.DrawPets();

		SetDark(1);

		gUI.DrawEffects();

		if (VibPower > 0 && ClearMode < 0)
			im.SetScroll(0, 0);

		kSkill.Draw(false);

		gUI.DrawDownUI();

		if (VibPower > 0 && ClearMode < 0)
			im.SetScroll(vibX, vibY);

		gUI.DrawUpLayerUI();

		if (VibPower > 0 && ClearMode < 0)
			im.SetScroll(0, 0);

		// 결과창, 이동창
		switch (ClearMode) {
		// The result screens apply their own shake each frame, run their animation NowSpeed times
		// and return before the simulation. A retry request set by the buttons is handled here.
		case 0:
			im.SetColor(0f, 0f, 0f, 0.4f);
			im.FillRect(0, 0, WIDTH, HEIGHT);
			if (VibPower > 0) {
				im.SetScroll(-VibPower / 2.0f + Utils.rand((int) VibPower),
						-VibPower / 2.0f + Utils.rand((int) VibPower));
			}
			gUI.DrawGameWin();
			for (int ActionNum = 0; ActionNum < NowSpeed; ActionNum++)
				gUI.ActionGameWin();
			gMain.menu.mUI.ButtonAction();
			if (VibPower > 0) {
				VibPower = VibPower / 1.3f;
				if (VibPower <= 1)
					VibPower = 0;
				im.SetScroll(0, 0);
			}
			// the retry's sub popups (4 with no trumpet left, and the purchase it leads to), as on the lose screen
			if (gMain.menu.subpop.SubState != -1) {
				gMain.menu.subpop.SubLoop();
				gMain.menu.subpop.SubAction();
			}

			if (gMain.RetryNewGame) {
				gMain.RetryNewGame = false;
				RetryNewGame();
			}
			return;
		case 1:
			im.SetColor(0f, 0f, 0f, 0.4f);
			im.FillRect(0, 0, WIDTH, HEIGHT);
			if (VibPower > 0) {
				im.SetScroll(-VibPower / 2.0f + Utils.rand((int) VibPower),
						-VibPower / 2.0f + Utils.rand((int) VibPower));
			}
			gUI.DrawGameLose();
			for (int ActionNum = 0; ActionNum < NowSpeed; ActionNum++)
				gUI.ActionGameLose();
			gMain.menu.mUI.ButtonAction();
			if (VibPower > 0) {
				VibPower = VibPower / 1.3f;
				if (VibPower <= 1)
					VibPower = 0;
				im.SetScroll(0, 0);
			}
			if (gMain.menu.subpop.SubState != -1) {
				gMain.menu.subpop.SubLoop();
				gMain.menu.subpop.SubAction();
			}

			if (gMain.RetryNewGame) {
				gMain.RetryNewGame = false;
				RetryNewGame();
			}
			return;
		}

		// 아래는 일반 인게임 화면
		if (GameOption || GeneralRevival || SpeedUpShop) {
			// While a popup is open, the simulation below still runs until GamePause stops it.
			gMain.menu.pop.PopupLoop();
			gMain.menu.pop.PopupAction();

			if (gMain.menu.subpop.SubState != -1) {
				gMain.menu.subpop.SubLoop();
				gMain.menu.subpop.SubAction();
			}

			gMain.menu.mUI.ButtonAction();
		}

		// 유료 배속 시간이 끝나면 1배속으로
		if( Messages.getInt(PRICE.GAME_SPEED_UP_PRICE, VER_CONFIG.GAME_SPEED_UP_PRICE)>0 ){
			if (GameSpeed > 1 
					&& GameMain.AutoBotTime < GameMain.ServerTime) 
			{
				GameSpeed = 1;
			}
		}
		// Recomputed because GameSpeed may have just dropped.
		NowSpeed = GameSpeed;
		if (GameMode == 1)
			NowSpeed = 1;
		for (int ActionNum = 0; ActionNum < NowSpeed; ActionNum++) {
			// A paused tick skips everything, including the countdowns.
			if (!GamePause) {

				plusDelay=0;

				// The freeze counter shows messages as it passes 59, 49, 29 and 10.
				if (DontMoveUnit > 0) {
					DontMoveUnit = DontMoveUnit - 1;
					switch (DontMoveUnit) {
					case 59:
						uProc.InsertUnitMent(403, 1
								, Messages.getString("Game.32"));
						break;
					case 49:
						uProc.InsertUnitMent(403, 1
								, Messages.getString("Game.33"));
						break;
					case 29:
						uProc.InsertUnitMent(403, 1
								, Messages.getString("Game.34"));
						break;
					case 10:
						uProc.InsertUnitMent(403, 1
								, Messages.getString("Game.35"));
						break;
					}
				}

				// The subsystems act in a fixed order each tick: UI, units, arrows, pets, king
				// skill, effects, lower UI.
				gUI.ActionGameUI();

				uProc.ActionUnits();

				aProc.ActionArrows();

				pProc.ActionPets();

				kSkill.Action();

				gUI.ActionEffects();

				gUI.ActionDownUI();

				if (VibPower > 0) {
					// The offset is drawn from the amplitude before decay, so the last shake uses
					// the final value above 1.
					vibX = -VibPower / 2.0f + Utils.rand((int) VibPower);
					vibY = -VibPower / 2.0f + Utils.rand((int) VibPower);
					VibPower = VibPower / 1.3f;
					if (VibPower <= 1) {
						vibY = vibX = 0;
						VibPower = 0;
					}
				}
				// Base delay is 1 in normal mode and 2 in either hard mode. plusDelay is zeroed at
				// the start of each tick, so only what this tick's actions added counts. Hard mode
				// 1 with a relic fraction of 0.25 gives 2.25.
				wave.DelaySpeed = 1;
				if(Map.HardMode==1){
					wave.DelaySpeed = 2;
				}
				else if(Map.HardMode==2){
					wave.DelaySpeed = 2;
				}
				wave.DelaySpeed = wave.DelaySpeed + plusDelay + RelicOptStat[14];
				if (WavePlay) {
					InsertAutoSoldier();

					CheckSubMission(3, 0);

					// A clear needs the wave finished, no enemies left and no general still
					// queued; 120 becomes a 180-frame countdown.
					if (wave.WaveLoop(uProc.enemyCount)) { // 웨이브 끝
						if (uProc.enemyCount <= 0 && gUI.InsertGeneralDatCount[1] <= 0) {
							if (CheckMode < 0) {
								CheckClearMode(0, 120);
							}
						}
					}

				}

				// On the clear path, frame 1 clears the report flags and checks the mirrors, and
				// frame 0 sends the stage end. On the lose path, Lose() runs once the count
				// reaches 0, and its pause stops further ticks.
				if (CheckMode >= 0) {

					CheckFrame--;

					if (CheckMode == 0) {
						if (CheckFrame == 1) {
							CheckSubMission();

							if (BonusCandyEncode != NativeUtils
									.Net_Encode((int) BonusCandy)
									|| GamePointEncode != NativeUtils
											.Net_Encode((int) GamePoint)) {
								GameMain.SetError(700);
								GoMenu = true;
								return;
							}
						} else if (CheckFrame == 0) {

							if (useItemCount > 0) {

								// The increment holds the frame at 0 until pending item use is
								// reported.
								CheckFrame++;
								if (useItemSendDelay > 0)
									useItemSendDelay--;
								else {
									MainNetwork.SEND_useGameItem_Background(2);

									useItemSendDelay = 600;
								}

							} else {
								// 세금 자동 처리
								if (isFirstClear) {
									int localST = NowStage % 7;
									if ( localST == 6 && NowStage > 7){
										// Whole minutes since TAX_TIME: 59,999 ms gives 0, so no
										// tax request is sent.
										long ServerTime_1min = (GameMain.ServerTime - GameMain.TAX_TIME)/(60000L);
										if ( ServerTime_1min > 0 )MainNetwork.SEND_GetTAX();
									}
								}
								MainNetwork.SEND_StageEnd(NowStage, GameMain.mydata.KingType, (int) GamePoint, (int) BonusCandy, GameMain.menu.ShowSubMissionClear);
								
								if (Map.isExpMode) {
									Menu.InsertToast(Messages.getString("Game.36"), 0);
								}
							}

						}
					} else if (CheckFrame <= 0)
						Lose();
				}
			}
		}

	}

	/**
	 * Touches are routed in priority order: leaving the game, sub-popup, open popup (pointer 0
	 * only), result screen (press only), then play. In play, a press claims the king arrow for
	 * that pointer unless units are frozen, a UI button was hit or another pointer holds it.
	 */
	public void GameTouch(TouchData touchData) {
		if (GoMenu == true) {
			gUI.KingArrowTouched = -1;
			return;
		}

		if (gMain.menu.subpop.SubState != -1) {
			gMain.menu.subpop.SubTouch(touchData);
			return;
		}

		if (GameOption || GeneralRevival || SpeedUpShop) {
			if (touchData.ID == 0)// main id
				gMain.menu.pop.PopupTouch(touchData);
			gUI.KingArrowTouched = -1;
			return;
		}

		if (ClearMode >= 0) {
			if (touchData.act == 0) {
				switch (ClearMode) {
				case 0:
					gUI.GameWinTouch(touchData);
					break;
				case 1:
					gUI.GameLoseTouch(touchData);
					break;
				}
			}
			gUI.KingArrowTouched = -1;
			return;
		}

		if (touchData.act == 0) {
			if (DontMoveUnit > 0
					|| gUI.CheckButton(touchData.x, touchData.y) == true
					|| gUI.KingArrowTouched >= 0) {

			} else {
				gUI.KingArrowTouched = touchData.ID;
			}
		} else {

			// Only the release of the claiming pointer frees the arrow.
			if (touchData.ReleaseCheck && touchData.ID == gUI.KingArrowTouched) {
				gUI.KingArrowTouched = -1;
			}

		}
	}
}
