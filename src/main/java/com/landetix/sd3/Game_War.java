/*
 * Runs one guild-war attack session, from per-war setup through the per-frame loop to teardown.
 * WarSet must run before Loop: it fills the gate bonuses, food, timer, soldier levels and generals
 * that Loop and GateDamage later read. Each frame, Loop draws the scene and, while in WAR_PLAY,
 * moves units and spawns both sides. It also pings the server and walks EndCheckStay from 0 to 3
 * until the war ends. The enemy defender data (KingLevel, KingPower, DepSkillLevel, EnemyCountry
 * and the others) and the general arrays are static, so every instance shares them and the
 * constructor reallocates them.
 */
package com.landetix.sd3;

import com.landetix.image.ImageProcess;
import com.landetix.network.MainNetwork;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.GameString;
import com.landetix.sd3.game.GuildSkill;
import com.landetix.sd3.game.KingSkill;
import com.landetix.sd3.game.KingStat;
import com.landetix.sd3.menu.MenuCheck;
import com.landetix.sd3.war.GeneralInWar;
import com.landetix.sd3.war.WarUI;
import com.landetix.sd3.war.WarUnitProcess;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class Game_War {

	public static final int TIMER_ENCODE_CHECK = 489090201;
	public static final int FOOD_ENCODE_CHECK = 1312475;
	public static final int DEFENCE_LINE_GENERAL_COUNT = 3;

	/**
	 * WarState values; Loop runs units only in WAR_PLAY, runs UI actions for WAR_STAY and
	 * WAR_PLAY, and only ticks timer and damage in WAR_END.
	 */
	public static final int WAR_STAY = 0;
	public static final int WAR_PLAY = 1;
	public static final int WAR_END  = 2;
	public static final int WAR_DROP = 3;

	public static long PingNetworkCheckTime;

	public GameMain gMain;
	public ImageProcess im;
	public FontManager fm;
	public int WIDTH, HEIGHT;
	public int WarState;
	public int WarStateFrame;
	public int GateTotalDamage;

	/**
	 * Countdowns of pending bonus units, index 0 for our side and 1 for the enemy; see
	 * InsertAutoSoldier.
	 */
	public int[] 			InsertUnitProcess;
	/**
	 * One flag per gate-damage threshold, four in all, so each threshold adds an enemy general
	 * only once.
	 */
	private boolean[] 		PlusGeneralCheck;
	public WarUI 			wUI;
	public WarUnitProcess 	uProc;
	public KingSkill 		kSkill;

	public int enemyWave, enemyWaveCount, enemyWaveFrame;

	public float[][] SiegeStat;

	public static int KingPowerMax;
	public static int[] KingLevel, 		KingPower, 		KingMaxSoldierIdx, EnemyCountry;
	public static int[][] KingSoldierLevel, 	DepSkillLevel;
	public static int ENEMY_DEFENCE_USER_COUNT;

	public static int[] GateStat;// 맨 처음껀 성내 부정, 뒤에 3개는 3개 성

	public static boolean 		GoMenu;

	public int[][] SoldierLevel = new int[2][3];

	public static int EndCheckStay;

	private int PingDelay;

	public static int GET_RUBY;


	public Game_War(GameMain gMain) {
		this.gMain = gMain;
		im = gMain.im;
		fm = gMain.fm;
		WIDTH = 1200;
		HEIGHT = 720;

		InsertUnitProcess 	= new int[2];
		PlusGeneralCheck	= new boolean[DEFENCE_LINE_GENERAL_COUNT+1];

		wUI = new WarUI(this);
		uProc = new WarUnitProcess(this);

		kSkill = gMain.game.kSkill;

		// Nine slots for our generals, fed from war slots 3 to 11 by SetMyGeneral.
		myGeneral    = new GeneralInWar[12-3];
		for(int i=0;i<myGeneral.length;++i) myGeneral[i] = new GeneralInWar();

		enemyGeneral = new GeneralInWar[30];
		for(int i=0;i<enemyGeneral.length;++i) {
			enemyGeneral[i] = new GeneralInWar();
		}
		SiegeStat = new float[3][10];

		KingLevel 			= new int[10];
		KingPower			= new int[10];
		KingSoldierLevel 	= new int[10][3];
		KingMaxSoldierIdx	= new int[3];
		EnemyCountry = new int[10];

		DepSkillLevel 		= new int[10][2];
		GateStat = new int[4];
	}

	public void WarSet(){
		GameInfo.GAME_UI_LINE_Y = 484;
		wUI.WarUISet();
		uProc.UnitSet();

		Utils.SetArray(GateStat, 0);
		gMain.game.aProc.KingAtt = 0;

		for(int i=0;i<ENEMY_DEFENCE_USER_COUNT;++i) {
			{	// 사령관이 쏘는 화살
				// Each enemy defender's arrow power is (ATT at its king level + power*5) * 0.30,
				// and KingAtt is the sum over all ENEMY_DEFENCE_USER_COUNT defenders.
				gMain.game.aProc.KingAttWar[i] = KingStat.ATT(0, KingLevel[i]);
				gMain.game.aProc.KingAttWar[i] += (float)(KingPower[i] * 5);
				gMain.game.aProc.KingAttWar[i] *= 0.30f;

				gMain.game.aProc.KingAtt += gMain.game.aProc.KingAttWar[i];
			}

			{
				// 적은 성 내부 보정만 적용
				if(EnemyCountry[i] >= 0) {
					GateStat[0] += DepSkillLevel[i][0];
					GateStat[EnemyCountry[i]+1] += DepSkillLevel[i][1];
				}
			}
		}


		for(int i=0;i<4;++i) { 
			GateStat[i] *= GuildSkill.DepSkillStat[i];
		}


		wUI.KingArrowMoveXPower = 9.9f + 2f;	// 임시값
		if(wUI.KingArrowMoveXPower >= 20f) wUI.KingArrowMoveXPower = 20f;
		wUI.KingArrowMoveXPower = 9.9f;
		wUI.KingMuSSang = 30f;

		// 음식 설정
		wUI.FOOD[2] = wUI.FOOD[1] = wUI.FOOD[0] = MenuCheck.GetWarMaxFood();
		// The food rate grows with the maximum food and shrinks as our king level raises the
		// divisor 1600+level*10.
		wUI.FOOD[3] = wUI.FOOD[0]/(1600+GameMain.mydata.King_Level[0]*10)*1.6f;
		// FOOD_ENCODE and TimeEncode store a constant minus the current value, so the pair can
		// later be checked against each other.
		wUI.FOOD_ENCODE = FOOD_ENCODE_CHECK - (int)wUI.FOOD[0];


		// 토벌지원병 설정
		wUI.NextGeneralPlus = 0.37f+(float)ENEMY_DEFENCE_USER_COUNT*0.01f;

		// Index 0 is the timer that counts down; GateDamage ignores hits once it reaches 0.
		wUI.TimeData[0] = wUI.TimeData[1] = 120000f;
		wUI.TimeEncode = TIMER_ENCODE_CHECK - (int)wUI.TimeData[0];

		// 성 데미지 설정
		GateTotalDamage = GameMain.War_CastleDefaultHP/10;
		Utils.SetArray(PlusGeneralCheck, false);

		InsertUnitProcess[1] = 0;
		InsertUnitProcess[0] = 0;

		SiegeStat[0][0] = 250000.f;
		SiegeStat[0][1] = 8000.0f;

		SiegeStat[1][0] = 150000.f;
		SiegeStat[1][1] = 2000.0f;

		SiegeStat[2][0] = 180000.f;
		SiegeStat[2][1] = 1500.0f;


		// Unit Level Check
		SoldierLevel[0][0] = GameMain.mydata.Soldier_Level[0][0];
		SoldierLevel[0][1] = GameMain.mydata.Soldier_Level[0][1];
		SoldierLevel[0][2] = GameMain.mydata.Soldier_Level[0][2];


		{
			// 적군 병사 레벨
			SoldierLevel[1][0] = KingSoldierLevel[KingMaxSoldierIdx[0]][0];
			SoldierLevel[1][1] = KingSoldierLevel[KingMaxSoldierIdx[1]][1];
			SoldierLevel[1][2] = KingSoldierLevel[KingMaxSoldierIdx[2]][2];

		}

		gMain.game.aProc.arrowcount = 0;

		SetMyGeneral();
		{
			enemyWave = 0;
			enemyWaveCount = 0;
			enemyWaveFrame = 0;


			GameString.MakeStageNumber();
			GeneralInWar.MakeName(myGeneral);
			GeneralInWar.MakeName(enemyGeneral);


			wUI.SetCard();
			float px;
			// The first two upcoming enemy generals get randomized positions: 0.7 and 0.4, each
			// plus Utils.rand(300) thousandths; slots 2 to 6 are fixed at 0.5.
			px = Utils.rand(300)*0.001f + 0.7f;
			wUI.SetNextEnemyGeneral(0, px);
			px = Utils.rand(300)*0.001f + 0.4f;
			wUI.SetNextEnemyGeneral(1, px);
			for(int i=2;i<7;++i) {
				wUI.SetNextEnemyGeneral(i, 0.5f);
			}
			for(int i=0;i<7;++i) {
				wUI.NextEnemyGeneralState[i] = 0.0f;
			}
		}
		GoMenu = false;

		WarState = WAR_STAY;
		WarStateFrame = 0;

		Game.VibPower = 0f;

		EndCheckStay = 0;

		PingNetworkCheckTime = GameMain.ServerTime;
		// The first ping waits 600 frames; after that Loop pings every 300.
		PingDelay = 30*20;

		GuildSkill.GetNowCanSkill(1);
		
		Game.isHistoryMode = false;
	}

	/**
	 * Fills enemyGeneral 0 to 2 from our own defence-line slots and forces one defender with
	 * level-40 soldiers; a negative warSlot means an empty slot.
	 */
	private void SetEnemyGeneral(){
		ENEMY_DEFENCE_USER_COUNT = 1;
		SoldierLevel[1][1] = SoldierLevel[1][2] = SoldierLevel[1][0] = 40;
		for(int i=0;i<DEFENCE_LINE_GENERAL_COUNT;++i) {
			if(GameMain.mydata.warSlot[i] >= 0) {
				GeneralInWar.InsertMyGeneral(enemyGeneral[i], GameMain.mydata.gInven.get(GameMain.mydata.warSlot[i]));
			}
		}
	}

	private void SetMyGeneral(){
		// War slots 3 to 11 map onto myGeneral 0 to 8.
		for(int i=DEFENCE_LINE_GENERAL_COUNT;i<12;++i) {
			if(GameMain.mydata.warSlot[i] >= 0) {
				GeneralInWar.InsertMyGeneral(myGeneral[i-DEFENCE_LINE_GENERAL_COUNT], GameMain.mydata.gInven.get(GameMain.mydata.warSlot[i]));
			}
		}
	}

	public void WarLoading(){

		wUI.LoadingWarUI();
		uProc.Loading();
		gMain.game.aProc.LoadArrow();
		kSkill.LoadKingSkill();
		LoadWaround();
	}
	private void LoadWaround(){

		// Queues 67 war effect sounds at indexes 0 to 66.
		for(int i=0;i<67;++i) {

			String str = String.format(Messages.getString("Game_War.0"), i); //$NON-NLS-1$

			if(VER_CONFIG.CN_100_MEGABYTE_VERSION) {
				GameMain.InsertLoadingEffSndNoCDN(str,i);
			}else {
				GameMain.InsertLoadingEffSnd(str,i);
			}
		}
		int st = 67;

		// Each general that needs sounds gets three entries, in the ranges 67+i, 67+total+i and
		// 67+2*total+i, which never overlap.
		for(int i=0;i<GameMain.totalGeneralCount;++i) {
			if(uProc.LoadGeneralSnd[i]){
				GameMain.InsertLoadingEffSnd(String.format(Messages.getString("Game_War.1"), i), i+st); //$NON-NLS-1$
				GameMain.InsertLoadingEffSnd(String.format(Messages.getString("Game_War.2"),Utils.rand(2), i), st+GameMain.totalGeneralCount+i); //$NON-NLS-1$
				GameMain.InsertLoadingEffSnd(String.format(Messages.getString("Game_War.3"), i), GameMain.totalGeneralCount*2+st+i); //$NON-NLS-1$
			}
		}
		GameMain.InsertLoadingBackSnd(Messages.getString("Game_War.4")+(Utils.rand(3)+2)); //$NON-NLS-1$

	}

	public void WarDelete(){
		wUI.DeleteWarUI();
		uProc.Deleteing();
		gMain.game.aProc.DeleteArrow();
		Sound.DeleteAllSound();
	}

	public void EndPlay(){
		// Guards against repeat calls: only the first call moves EndCheckStay from 0 to 1, and
		// Loop then sends the end message.
		if(EndCheckStay != 0) return;
		EndCheckStay = 1;

		TimeCheck.GuildWarCheckTime = 0;

	}

	public void DropPlay(){
		MainNetwork.SEND_GuildWar_AttackDrop(0);
		this.WarState = WAR_DROP;
	}

	public void GateDamage(float damage){

		if(wUI.TimeData[0] <= 0) return;

		wUI.GateDamageFrame = 20;
		wUI.InsertEffect(1, WIDTH-(30+Utils.rand(200)), 197+Utils.rand(60), 0, 0);


		// DamageEncode must equal 523192226 minus the damage so far; on a mismatch the game raises
		// error 700 and returns to the menu.
		if(wUI.DamageEncode != 523192226 - (int)WarUI.myRealDamage){
			GameMain.SetError(700);
			GoMenu = true;
		}

		WarUI.myRealDamage += damage;
		// Damage is clamped to the cap, and reaching the cap ends the attack.
		if(WarUI.myRealDamage >= GateTotalDamage) {
			WarUI.myRealDamage = GateTotalDamage;
			EndPlay();
		}
		wUI.DamageEncode = 523192226 - (int)WarUI.myRealDamage;


		// 구간별 침공량 추가
		if(WarUI.myRealDamage >= GateTotalDamage) return;
		for(int i=0;i<DEFENCE_LINE_GENERAL_COUNT+1;++i) {
			if(PlusGeneralCheck[i]) continue;
			// The thresholds are 1/5, 2/5, 3/5 and 4/5 of the cap; with a cap of 1000, crossing
			// 200, 400, 600 and 800 each add one upcoming enemy general.
			if(WarUI.myRealDamage >= GateTotalDamage/(DEFENCE_LINE_GENERAL_COUNT+2)*(i+1)) {
				PlusGeneralCheck[i] = true;
				wUI.NextEnemyGeneralCount++;
				wUI.InsertSystemEffect(0);
			}
		}

	}

	/**
	 * A countdown spawns one random unit type each time it sits on a multiple of 10, so a value of
	 * 30 yields units at 30, 20 and 10 and then stops at 0.
	 */
	private void InsertAutoSoldier() {
		for(int i=0;i<2;++i) {
			if(InsertUnitProcess[i] >0) {
				if(InsertUnitProcess[i]%10==0) {
					if(i==0) {
						int ran = Utils.rand(3);
						uProc.InsertUnit(ran, SoldierLevel[0][ran], false,false,-1,0, 0);
					}else {
						int ran = Utils.rand(3);
						uProc.InsertUnit(ran, SoldierLevel[1][ran], true, false, -1,0, 0);
					}
					gMain.game.uProc.LastUnitisBonusUnit();
				}
				InsertUnitProcess[i]--;
			}
		}
	}

	/**
	 * Spawns an enemy unit every 15 frames while the wave count is at most
	 * NextEnemyGeneralCount+3, then idles in 60-frame steps until the count hits 24 minus twice
	 * that number and restarts. With 0 generals that is 4 units, then 20 idle steps; with 2 it is
	 * 6 units, then 14.
	 */
	private void InsertAutoEnemy(){
		enemyWaveFrame++;
		if(enemyWaveCount <= wUI.NextEnemyGeneralCount+3) {
			if(enemyWaveFrame >= 15) {
				int ran = Utils.rand(3);
				uProc.InsertUnit(ran, SoldierLevel[1][ran], true, false, -1,0, 0);
				enemyWaveCount++;
				enemyWaveFrame = 0;
			}
		}else {
			if(enemyWaveFrame >= 60) {
				enemyWaveCount++;
				enemyWaveFrame = 0;
			}
		}
		if(enemyWaveCount >= 24-wUI.NextEnemyGeneralCount*2) {	// 현재 몇번째 장군이 나왔는가와 공격 텀은 연관성이 있다.
			enemyWaveCount = 0;		
		}

	}

	public void Loop(){

		// 진동
		if(Game.VibPower > 0){
			// The screen is shaken only for the battlefield layers; scroll is reset before
			// DrawDownUI so the lower UI stays still.
			im.SetScroll(-Game.VibPower/2+Utils.rand((int)Game.VibPower), -Game.VibPower/2+Utils.rand((int)Game.VibPower));
		}

		// 전투 배경
		wUI.DrawWarUI();
		kSkill.Draw(true);
		uProc.DrawUnits();
		gMain.game.aProc.DrawArrows();
		wUI.DrawEffects();
		kSkill.Draw(false);
		wUI.DrawUpLayerUI();

		if(Game.VibPower > 0){
			im.SetScroll(0, 0);
		}
		// 전투 UI
		wUI.DrawDownUI();

		// 유닛 움직임
		if(WarState == WAR_PLAY) {
			uProc.ActionUnits();
			gMain.game.aProc.ActionArrows();
			InsertAutoSoldier();
			InsertAutoEnemy();


			kSkill.Action();
			gMain.game.gUI.ActionEffects();	// 매직 스킬
			
			// 매번 되는지 검사하는 파트
			if(EndCheckStay <= 1) {
				if(--PingDelay <= 0) {
					PingDelay = 30*10;
					
					MainNetwork.BACK_GuildWar_Attack_Ping();
				}
				
				// 여기서 메세지를 출력하라
				if(PingNetworkCheckTime+30*1000l <= GameMain.ServerTime) {
					Menu.InsertToast(Messages.getString("Game_War.5"), 1); //$NON-NLS-1$
					PingNetworkCheckTime = GameMain.ServerTime;
				}

				if(GuildSkill.checkSendSkill()){
					if(EndCheckStay == 1){	// 최초 1회만 하는 메세지
						EndCheckStay = 2;

						MainNetwork.SEND_GuildWar_AttackEnd();
						
						Sound.PlayEffSnd(60);
					}
				}
			
			}else if(EndCheckStay == 3){
				WarState = WAR_END;
			}

		}
		if(WarState == WAR_STAY)
			gMain.game.gUI.ActionEffects();	// 매직 스킬

		if(WarState <= WAR_PLAY) wUI.ActionWarUI();
		else if(WarState == WAR_END) wUI.ActionTimerAndDamage();



		GameMain.menu.pop.PopupLoop();
		GameMain.menu.pop.PopupAction();

		// 진동 감소
		if(Game.VibPower > 0){
			// Shake decays by a factor of 1.25 each frame and snaps to 0 at 1 or below; a power of
			// 10 is gone after 11 frames.
			Game.VibPower/= 1.25f;
			if(Game.VibPower <= 1) Game.VibPower = 0;
		}

		GameMain.menu.mUI.ButtonAction();

		// Checked last, so the frame finishes before the war's resources are freed and menu
		// loading starts.
		if(GoMenu){
			WarDelete();
			gMain.SetMenuLoading(26);
			gMain.DrawLoading();
		}
	}

	public void WarTouch(TouchData data){

		// While a popup is open it takes only touches with ID 0, and the war UI gets none.
		if(GameMain.menu.pop.PopupState != -1){

			// 팝업창 있을 때
			if(data.ID == 0) GameMain.menu.pop.PopupTouch(data);

		}else{
			wUI.WarUITouch(data);
		}
	}

	public static GeneralInWar[] myGeneral;
	public static GeneralInWar[] enemyGeneral;
}
