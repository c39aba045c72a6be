/*
 * Sets up and runs an automatic two-camp battle, either live or replayed from a stored record.
 * SetPVP resets the state and fills army[0], drawing a fresh random table unless a replay is
 * playing. It then expands each army's slots into shuffled soldier lists and deploys slot 0 of
 * both camps through InsertArmy; NextArmy brings in later slots. Loop draws each frame and
 * advances the simulation PlaySpeed steps, moving PVPState from waiting to fighting, then to the
 * end hand-off and the result screen. Every random draw that shapes the fight goes through
 * getPVPRand, so a replay that reloads pRandom and resets pRPoint repeats the same fight.
 */
package com.landetix.sd3;

import com.landetix.image.ImageProcess;
import com.landetix.network.MainNetwork;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.GameString;
import com.landetix.sd3.pvp.ArmyData;
import com.landetix.sd3.pvp.PVPUI;
import com.landetix.sd3.pvp.PVPUnitProcess;
import com.landetix.sd3.pvp.QuickPlayer;
import com.landetix.sd3.pvp.ReplayData;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class PVP {
	
	// 부대 정보
	public static final int DEFAULT_SOLDIER_COUNT = 3; // 기본 용사 수

	/**
	 * Values of PVPState, in the order Loop moves through them.
	 */
	public static final int PVP_STAY = 0;
	public static final int PVP_PLAY = 1;
	public static final int PVP_END  = 2;
	public static final int PVP_RESULT = 3;

	// 공용객체
	public GameMain gMain;

	// 화면해상도
	public static int WIDTH;
    public static int HEIGHT;
    public static int getPvpguildPoint;
    public static int getRankPoint;

	// 이미지 담당
	public ImageProcess im;

	// 폰트담당 
	public FontManager fm;

   
    // 그밖의 처치 
    public PVPUnitProcess puProc;
    public PVPUI pUI;

    /**
     * Slot in replay last written by InsertReplay; -1 until one is stored.
     */
    public static int currentReplay = -1;

    // 상태
    // 0:대기 1:전투 2:종료 3:결과
    public static int PVPState;
    /**
     * Countdown in PVP_STAY and count-up in PVP_END, advanced once per simulation step rather than
     * once per frame.
     */
    public int StateDelay;
    

    // PVP 편성정보
    public static ArmyData[] army; 
    /**
     * Per camp, the index of the next slot NextArmy will deploy.
     */
    public int[] ArmyNum;
    /**
     * Per camp, one past the highest slot with a level above zero, set in SetSoldierInfo.
     */
    public int[] ArmyMaxNum;
    /**
     * Per camp, a countdown of automatic soldier spawns; it is only zeroed here, and spawning
     * happens while it is above zero.
     */
    public int[] InsertUnitProcess;
    private int[] InsertDelay;
    /**
     * Per camp queue for generals of a reinforcement slot: [0] slot index or -1 for nothing
     * queued, [1] which of the two generals is next, [2] ticks left before that general appears.
     */
    private int[][] GeneralInsert;

    // 기타 변수들
    public int pRPoint;
    /**
     * Shared table of 300 random draws; getPVPRand reads it in order from pRPoint, wrapping at the
     * end.
     */
    public int[] pRandom;
    /**
     * Serialized pRandom of the current live fight, kept so the same fight can be replayed.
     */
    public static String RandomSeedString;
    
    // 결과 정보
    public static int winMode;
    public static int winEncode;
    public static int endMyPoint;
    public static int endMyTier;
    public static int endGetRankPoint; 
    public static int endGetCandy; 
    public static int startMyTier;
    public static int endGetGold;
    public static int getPP;
    public static String endReplayTime;

    public static boolean isReplay;
    
    public static boolean isDefence;

    public static boolean goResult;

    public static int PVP_TRUMPET_MAX;

    // 현재 적 유저 고유번호
    public static long enemyIdx;
    public static int PVP_FIND_COUNT;
    public static int PVP_FIND_COUNT_MAX;
    public static int PVP_SLOT_MAX_LEVEL;
    public static String[] CampString = new String[2];
    
    /**
     * Simulation steps run per drawn frame in Loop.
     */
    public static int PlaySpeed;
    public static int LastPlaySpeed;

    // 화면 흔들림 좌표
    private float vibX;
    private float vibY;

    public QuickPlayer qPlayer;
    public boolean isQuickMode;
    
    
    
    
    /**
     * Both camps' ArmyData objects exist before SetPVP runs; the replay store holds ten records,
     * and replayShowNum has one entry per record.
     */
    public PVP(GameMain gMain) {
    	
    	this.gMain = gMain;
    	
    	im = gMain.im;
    	fm = gMain.fm;
    	  
    	WIDTH  = gMain.WIDTH;
        HEIGHT = gMain.HEIGHT;

		army = new ArmyData[2];
		army[0] = new ArmyData();
		army[1] = new ArmyData();
		

        puProc = new PVPUnitProcess(this);
        pUI = new PVPUI(this);
        pRandom = new int[300];
        
        ArmyNum = new int[2];
        ArmyMaxNum = new int[2];
        InsertUnitProcess = new int[2];
        InsertDelay = new int[2];

		replay = new ReplayData[10];
		for (int i = 0; i < replay.length; i++) {
			replay[i] = new ReplayData();
		}
		replayShowNum = new int[replay.length];
		replayCount = 0;
		
        replayListScroll = new float[5];
		replayListScroll[0] = 0f;
		
        GeneralInsert = new int[2][3];
        
		qPlayer = new QuickPlayer(this);
		isQuickMode = false;
		LastPlaySpeed = 1;
    }

	/**
	 * SetPVP must run before the quick player is set up, because it deploys both armies and resets
	 * the state.
	 */
	public void PlayerQuickPVP() {
		SetPVP();
		qPlayer.SetQuickPVP();
	}
    
    public void LoadImg() {
    	pUI.LoadImg();
    	puProc.LoadImg();
    	LoadGameSound();
    }
    
	/**
	 * Queues the 67 shared effect sounds into ids 0 to 66, then three sounds for each general
	 * whose flag is set. The three sounds go into banks that start at 67, at 67 +
	 * totalGeneralCount and at 67 + 2 * totalGeneralCount. For example, with 100 generals, general
	 * 5 gets ids 72, 172 and 272.
	 */
	private void LoadGameSound() {
		isQuickMode = false;
		for (int i = 0; i < 67; i++) {
			String filename = String.format(Messages.getString("PVP.0"), i); //$NON-NLS-1$
			// Only the shared effect sounds switch loaders under this flag; general sounds always
			// use InsertLoadingEffSnd.
			if (VER_CONFIG.CN_100_MEGABYTE_VERSION)
				GameMain.InsertLoadingEffSndNoCDN(filename, i);
			else
				GameMain.InsertLoadingEffSnd(filename, i);
		}
		
		for (int i = 0; i < GameMain.totalGeneralCount; i++) {
			if (puProc.LoadGeneralSnd[i]) {
				GameMain.InsertLoadingEffSnd(String.format(Messages.getString("PVP.1"), i), 67 + i); //$NON-NLS-1$
				// The extra format argument from Utils.rand(2) picks the file variant at load
				// time, so it is not drawn from pRandom and does not affect replays.
				GameMain.InsertLoadingEffSnd(String.format(Messages.getString("PVP.2"), Utils.rand(2), i), GameMain.totalGeneralCount + 67 + i); //$NON-NLS-1$
				GameMain.InsertLoadingEffSnd(String.format(Messages.getString("PVP.3"), i), (GameMain.totalGeneralCount * 2) + 67 + i); //$NON-NLS-1$
			}
		}
		
		GameMain.InsertLoadingBackSnd(Messages.getString("PVP.4")); //$NON-NLS-1$
	}
    
    public void DeleteImg(){
    	pUI.DeleteImg();
    	puProc.DeleteImg();
    	Sound.DeleteAllSound();
    }

	/**
	 * Scales i by the current table entry as a percentage and moves the pointer one step, wrapping
	 * after 300 entries. For example, i = 50 with entry 40 gives 2000 / 100 = 20. Each call shifts
	 * every later draw, so adding or removing a call changes how replays play out.
	 */
	public int getPVPRand(int i) {
		int temp = i * pRandom[pRPoint] / 100;
		pRPoint = (pRPoint + 1) % pRandom.length;
		return temp;
	}
	
	//재시합 데이터 저장
	public static int[] replayShowNum;
	public static int replayCount ;
	public static ReplayData[] replay;
	public static boolean replayListScrollOK;
	public static float[] replayListScroll;
	public static float VibPower;
	
	/**
	 * Stores a finished fight unless the same enemy and time are already saved. It fills an empty
	 * slot, or else the slot GetLastestReplayNum returns, then rebuilds the visible list.
	 */
	public static void InsertReplay(long enemyIdx, int isWin, int getRankPoint, String myCamp, String enemyCamp, String randomSeed, String relpayTime, int revenge) {
		// 이미 저장되어 있는 리플이면 리턴
		if (ReplayData.CheckSameReplay(replay, enemyIdx, Utils.GetTime_Long(relpayTime))) {
			return;
		}
		
		// 리플 데이터 넣어줌
		int replayNum = ReplayData.GetEmptyReplayNum(replay);
		if (replayNum < 0)
			replayNum = ReplayData.GetLastestReplayNum(replay);
		
		currentReplay = replayNum;
		replay[replayNum].enemyIdx = enemyIdx;
		replay[replayNum].isWin = isWin;
		replay[replayNum].getRankPoint = getRankPoint;
		replay[replayNum].myCamp = myCamp;
		replay[replayNum].enemyCamp = enemyCamp;
		replay[replayNum].randomSeed = randomSeed;
		replay[replayNum].relpayTime = relpayTime;
		replay[replayNum].replayTimeLong = Utils.GetTime_Long(relpayTime);
		replay[replayNum].revenge = revenge;
		
		// 적 정보를 얻어냄
		ArmyData.GetEnemyDefaultInfo(replay[replayNum], replay[replayNum].myCamp, replay[replayNum].enemyCamp);

		// 리플 보여질 개수와 항목 수를 저장함
		replayCount = ReplayData.GetReplayShowNum(replay, replayShowNum);
		// The value is 70 per entry minus 420, floored at 0: ten entries give 280, and six or
		// fewer give 0.
		replayListScroll[1] = (replayCount * 70) - 420;
		if (replayListScroll[1] < 0) {
			replayListScroll[1] = 0;
		}
	}

	// 중복된 리플인지 
	public static boolean SameReplayCheck(long enemyIdx,String relpayTime) {
		// Matches on the raw time string, while InsertReplay matches on the parsed long time.
		for (int i = 0; i < replay.length; i++) {
			if (replay[i].enemyIdx == enemyIdx) {
				if (replay[i].relpayTime.compareTo(relpayTime) == 0) {
					return true;
				}
			}
		}
		return false;
	}
	
	private int LastReplayNum;
	/**
	 * Loads a stored record into both armies and reloads pRandom from its seed string. It also
	 * sets isReplay, so the next SetPVP keeps this table instead of drawing a new one.
	 */
	public void PlayReplay(int replayNum) {
		// 리플레이 정보 초기화
		pRPoint = 0;
		
		// 현재 재시합 번호 설정
		LastReplayNum = replayNum;
		
		// 리플 데이터를 군대정보에 입력
		ReplayData.SetReplayToGame(army, replay[replayNum]);
		
		// 저장된 랜덤시드 읽어옴
		Utils.GetArrayByString(pRandom, replay[replayNum].randomSeed, Messages.getString("PVP.5")); //$NON-NLS-1$
		
		// 재시합 임을 알려줌
		isReplay = true;
		
		// 방어전 여부 판정
		if (replay[replayNum].enemyIdx == GameMain.mydata.userIdx)
			isDefence = true;
		else
			isDefence = false;
	}
	
	// 재시합의 재시합
	public void RePlayReplay() {
		// PlayReplay must come first so that isReplay and the reloaded table are in place when
		// SetPVP resets the fight.
		PlayReplay(LastReplayNum);
		SetPVP();
	}

    // 랜덤 데미지를 계산하는 것
    public float pvpRandomDamage(float i) {
        // Keeps 90% of i and adds up to a fifth of i scaled by the table. For example, i = 100
        // with entry 50 gives 100 - 10 + 20 * 50 / 100 = 100.
        return i - i / 10 + getPVPRand((int) i / 5);
    }

    // 부대별 용사 수와 배치 순서 설정
    private void SetSoldierInfo(ArmyData toArmy, int camp) {
		// Gives each slot with a level above zero three soldiers plus one per five levels, mixes
		// soldier types 0, 1 and 2 evenly, shuffles them with table draws and deals them out in
		// slot order. Levels 15, 20 and 0 give 6 + 7 = 13 soldiers, and ArmyMaxNum becomes 2.
		int i;
		int j;

		// 순서를 정해주는 버퍼
		int totalSoldierCount = 0;

		// 총 용사 수를 구함
		for (i = 0; i < 3; i++) {
			if (toArmy.SlotLevel[i] > 0) {
				totalSoldierCount += DEFAULT_SOLDIER_COUNT
						+ (toArmy.SlotLevel[i] / 5);
			}
		}

		// 버퍼 설정
		int[] soldierArray = new int[totalSoldierCount];
		// The i % 3 fill gives the sequence 0,1,2,0,1,2,…, so the type counts differ by at most
		// one before shuffling.
		for (i = 0; i < totalSoldierCount; i++) {
			soldierArray[i] = i % 3;
		}

		// 버퍼에 넣어준다.
		for (i = 0; i < totalSoldierCount; i++) {
			// Each swap uses two draws, so one army uses 2 * totalSoldierCount draws here; m is
			// taken at least one position past k and wrapped by the modulo.
			int k = getPVPRand(totalSoldierCount);
			int m = (k + 1 + getPVPRand(totalSoldierCount - 2)) % totalSoldierCount;
			int n = soldierArray[k];
			soldierArray[k] = soldierArray[m];
			soldierArray[m] = n;
		}

		// 버퍼에서 하나씩 빼오면서 데이터 부대로 값 이동 이후 순서 셋팅
		int orderPoint = 0;
		// orderPoint advances through the shuffled buffer in the same slot order used to count it,
		// so it ends exactly at totalSoldierCount.
		for (i = 0; i < 3; i++) {
			if (toArmy.SlotLevel[i] > 0) {
				// 부대 구성
				ArmyMaxNum[camp] = i + 1;

				toArmy.SoldierCount[i] = (toArmy.SlotLevel[i] / 5)
						+ DEFAULT_SOLDIER_COUNT;

				for (j = 0; j < toArmy.SoldierCount[i]; j++) {
					toArmy.SoldierInfo[i][j] = soldierArray[orderPoint];
					orderPoint++;
				}

				// Counts the generals in the slot, where -1 marks an empty general position.
				toArmy.GeneralCount[i] = 0;
				for (j = 0; j < 2; j++)
					if (toArmy.GeneralNum[i][j] >= 0)
						toArmy.GeneralCount[i]++;
			}
		}
	}
	
	/**
	 * Resets per-fight state before each fight: 180 waiting ticks, no auto spawns and an empty
	 * result. It also clears the shared arrow and effect counters of the main game.
	 */
	private void PVPDefaultSet() {

        // Replays depend on this reset so that they read the table from its start.
        pRPoint = 0;
        
        // 대기 상태부터 
        PVPState = PVP_STAY;
        StateDelay = 180;
        
        InsertUnitProcess[0] = InsertUnitProcess[1] = 0;
        InsertDelay[0] = InsertDelay[1] = 0;
        
        GameInfo.GAME_UI_LINE_Y = 208+140+154;
        GameString.SetPVPString();
        
        ArmyNum[0] = ArmyNum[1] = 0;
        
        winMode = -1;
        winEncode = 1013;
        
		gMain.game.aProc.arrowcount = 0;

		gMain.game.gUI.killeffectcount = 0;
		gMain.game.gUI.effectcount = 0;
        
		pUI.PVPUISet();

        puProc.NewSet(false);
       
        // Any saved speed above 1 is raised to the current maximum. It is then clamped back to 1
        // if it falls outside 1 to MaxGameSpeed(40).
        if (LastPlaySpeed > 1) {
        	LastPlaySpeed = Game.MaxGameSpeed(40);
        }
        PlaySpeed = LastPlaySpeed;

        if (PlaySpeed<1 || PlaySpeed > Game.MaxGameSpeed(40)) {
        	PlaySpeed = 1;
        }
    }
	
	
	/**
	 * Fills army[0] with fixed practice data: slot 0 at level 15 and slot 1 at level 20, each with
	 * two generals, and slot 2 empty. SetSoldierInfo skips slot 2 because its level is 0.
	 */
	private void SetMyData_vs_Bot() {
		
		ArmyData toarmy;
		
		// ********* 멋대로 연습용
		
		toarmy = army[0];
		ArmyData.SetNew(toarmy);
		
		toarmy.tier = 0;
		toarmy.rankPoint = 5532;

		// 사람1의 부대 설정
		toarmy.Name = Messages.getString("PVP.6"); //$NON-NLS-1$
		toarmy.GuildName = Messages.getString("PVP.7"); //$NON-NLS-1$

		
		for (int i = 0; i < 3; i++) {
			toarmy.SoldierLevel[i] = 10; 
		}

		int i = 0;
		toarmy.SlotLevel[i] = 15;
		toarmy.GeneralNum[i][0] = 3002;
		toarmy.GeneralLevel[i][0] = 15;
		toarmy.AttPercent[i][0] = GameMain.TEST_GENERAL_PERCENT;
		toarmy.HPPercent[i][0] = GameMain.TEST_GENERAL_PERCENT;
		toarmy.GeneralNum[i][1] = 4012;
		toarmy.GeneralLevel[i][1] = 13;
		toarmy.AttPercent[i][1] = GameMain.TEST_GENERAL_PERCENT;
		toarmy.HPPercent[i][1] = GameMain.TEST_GENERAL_PERCENT;

		i = 1;
		toarmy.SlotLevel[i] = 20;
		toarmy.GeneralNum[i][0] = 4016;
		toarmy.GeneralLevel[i][0] = 21;
		toarmy.AttPercent[i][0] = GameMain.TEST_GENERAL_PERCENT;
		toarmy.HPPercent[i][0] = GameMain.TEST_GENERAL_PERCENT;
		toarmy.GeneralNum[i][1] = 5019;
		toarmy.GeneralLevel[i][1] = 22;
		toarmy.AttPercent[i][1] = GameMain.TEST_GENERAL_PERCENT;
		toarmy.HPPercent[i][1] = GameMain.TEST_GENERAL_PERCENT;

		i = 2;
		toarmy.SlotLevel[i] = 0;
		toarmy.GeneralNum[i][0] = -1;
		toarmy.GeneralLevel[i][0] = 5;
		toarmy.AttPercent[i][0] = GameMain.TEST_GENERAL_PERCENT;
		toarmy.HPPercent[i][0] = GameMain.TEST_GENERAL_PERCENT;
		toarmy.GeneralNum[i][1] = -1;
		toarmy.GeneralLevel[i][1] = 1;
		toarmy.AttPercent[i][1] = GameMain.TEST_GENERAL_PERCENT;
		toarmy.HPPercent[i][1] = GameMain.TEST_GENERAL_PERCENT;
	}
	
	/**
	 * Copies the player's tier, points, name and guild into army[0], along with each slot's
	 * generals, which are looked up in gInven through pvp_slotNum. A negative slot number leaves
	 * that general position at -1.
	 */
	private void SetMyData_vs_User() {
		ArmyData toarmy;
		toarmy = army[0];
		ArmyData.SetNew(toarmy);

		toarmy.tier = GameMain.mydata.pvp_tier;
		toarmy.rankPoint = GameMain.mydata.pvp_rankpoint;
		toarmy.Name = GameMain.mydata.NickName;
		
		// Players without a guild (index 0 or below) get the fixed text instead of a guild name.
		if (GameMain.myGuild.guildIdx > 0)
			toarmy.GuildName = GameMain.myGuild.guildName;
		else 
			toarmy.GuildName = Messages.getString("PVP.8"); //$NON-NLS-1$

		
		for (int i = 0; i < 3; i++) {
			toarmy.SoldierLevel[i] = GameMain.mydata.Soldier_Level[0][i];
			toarmy.SlotLevel[i] = GameMain.mydata.pvp_slotLevel[i];
			if (GameMain.mydata.pvp_slotNum[i][0] >= 0) {
				toarmy.GeneralNum[i][0] = GameMain.mydata.gInven.get(GameMain.mydata.pvp_slotNum[i][0]).Num;
				toarmy.GeneralLevel[i][0] = GameMain.mydata.gInven.get(GameMain.mydata.pvp_slotNum[i][0]).Level;
				toarmy.OverCount[i][0] = GameMain.mydata.gInven.get(GameMain.mydata.pvp_slotNum[i][0]).overPowerCount;
				toarmy.OverAtt[i][0] = GameMain.mydata.gInven.get(GameMain.mydata.pvp_slotNum[i][0]).overPowerAtt;
				toarmy.OverHP[i][0] = GameMain.mydata.gInven.get(GameMain.mydata.pvp_slotNum[i][0]).overPowerHP;
				toarmy.OverSkill[i][0] = GameMain.mydata.gInven.get(GameMain.mydata.pvp_slotNum[i][0]).overPowerSkill;
				toarmy.superCount[i][0] = GameMain.mydata.gInven.get(GameMain.mydata.pvp_slotNum[i][0]).superCount;
				toarmy.AttPercent[i][0] = GameMain.mydata.gInven.get(GameMain.mydata.pvp_slotNum[i][0]).AttPercent;
				toarmy.HPPercent[i][0] = GameMain.mydata.gInven.get(GameMain.mydata.pvp_slotNum[i][0]).HPPercent;
				
				ArmyData.SetItemBy_GeneralInven(toarmy, i, 0, GameMain.mydata.gInven.get(GameMain.mydata.pvp_slotNum[i][0]));
			} else 
				toarmy.GeneralNum[i][0] = -1;
			
			if (GameMain.mydata.pvp_slotNum[i][1] >= 0) {
				toarmy.GeneralNum[i][1] = GameMain.mydata.gInven.get(GameMain.mydata.pvp_slotNum[i][1]).Num;
				toarmy.GeneralLevel[i][1] = GameMain.mydata.gInven.get(GameMain.mydata.pvp_slotNum[i][1]).Level;
				toarmy.OverCount[i][1] = GameMain.mydata.gInven.get(GameMain.mydata.pvp_slotNum[i][1]).overPowerCount;
				toarmy.OverAtt[i][1] = GameMain.mydata.gInven.get(GameMain.mydata.pvp_slotNum[i][1]).overPowerAtt;
				toarmy.OverHP[i][1] = GameMain.mydata.gInven.get(GameMain.mydata.pvp_slotNum[i][1]).overPowerHP;
				toarmy.OverSkill[i][1] = GameMain.mydata.gInven.get(GameMain.mydata.pvp_slotNum[i][1]).overPowerSkill;
				toarmy.superCount[i][1] = GameMain.mydata.gInven.get(GameMain.mydata.pvp_slotNum[i][1]).superCount;
				toarmy.AttPercent[i][1] = GameMain.mydata.gInven.get(GameMain.mydata.pvp_slotNum[i][1]).AttPercent;
				toarmy.HPPercent[i][1] = GameMain.mydata.gInven.get(GameMain.mydata.pvp_slotNum[i][1]).HPPercent;

				ArmyData.SetItemBy_GeneralInven(toarmy, i, 1, GameMain.mydata.gInven.get(GameMain.mydata.pvp_slotNum[i][1]));
				
			} else 
				toarmy.GeneralNum[i][1] = -1;
		}

	}
	
    
    public void SetPVPRandom() {
    	for (int i = 0; i < pRandom.length; i++) {
			pRandom[i] = Utils.rand(100);
		}
    }
    
    /**
     * The order of steps matters. PVPDefaultSet resets pRPoint, a live fight then draws and
     * serializes a new table, and the soldier shuffles and initial deployments consume draws in a
     * fixed sequence that a replay repeats.
     */
    public void SetPVP() {
        PVPDefaultSet();

        if (!isReplay) {

        	SetPVPRandom();
            RandomSeedString = Utils.GetStringByArray(pRandom, Messages.getString("PVP.9")); //$NON-NLS-1$
            
            // An enemyIdx of -100 selects the practice data instead of the player's own.
            if (enemyIdx == -100) {
            	// ******* 테스트용 데이터(id:-100)
            	SetMyData_vs_Bot();
            } else {
            	// 일반용 데이터 설정
            	SetMyData_vs_User();
            }

            // Both camps are serialized after army[0] is filled, for the replay record.
            CampString[0] = ArmyData.MakeReplayArmyData(army[0]);
            CampString[1] = ArmyData.MakeReplayArmyData(army[1]);

            isDefence = false;
		}
        
        VibPower = vibY = vibX = 0;

        army[0].PointString = String.format(Messages.getString("PVP.10"), Utils.GetMoneyNumber(army[0].rankPoint)); //$NON-NLS-1$
        army[1].PointString = String.format(Messages.getString("PVP.11"), Utils.GetMoneyNumber(army[1].rankPoint)); //$NON-NLS-1$
        
        // 보병 및 장군 수 설정
        SetSoldierInfo(army[0], 0);
        // Camp 0 is shuffled before camp 1, so the two consume table draws in that order.
        SetSoldierInfo(army[1], 1);
       
        // 초기부대 투입
    	InsertArmy(0, ArmyNum[0], 0);
    	InsertArmy(1, ArmyNum[1], 0);
    	// Slot 0 was just deployed, so NextArmy starts from slot 1.
    	ArmyNum[0] = 1;
    	ArmyNum[1] = 1;

        
    	goResult = false;
    }
    
    /**
     * Brings in the camp's next slot from half a screen beyond its own edge: left for camp 0,
     * right for camp 1.
     */
    public void NextArmy(int camp) {
    	if (camp == 0)
        	InsertArmy(camp, ArmyNum[camp], -WIDTH/2);
    	else
    		InsertArmy(camp, ArmyNum[camp], WIDTH/2);
    	ArmyNum[camp]++;
    }
    
	/**
	 * Places a slot's units starting from the camp's edge and facing the enemy. When movex is 0,
	 * as for the initial deployment, generals appear at once with a random y offset. Otherwise
	 * they are queued for InsertAutoSoldier and only soldiers appear here.
	 */
	private void InsertArmy(int camp, int armyNum, float movex) {
		ArmyData toarmy = army[camp];
		int i;
		float xIndent;
		boolean isflip;
		
		if (camp == 0) {
			xIndent = 90 + movex;
			isflip = false;
		} else {
			xIndent = WIDTH - 90 + movex;
			isflip = true;
		}
		
		// Generals are spaced 100 apart, moving inward from 90 px off the camp's edge.
		for (i = 0; i < 2; i++) {
			if (movex == 0) {
				if (toarmy.GeneralNum[armyNum][i] >= 0) {
					puProc.InsertUnit(toarmy.GeneralNum[armyNum][i], toarmy.GeneralLevel[armyNum][i], isflip, true, xIndent, armyNum, i, 
							toarmy.OverCount[armyNum][i],
							toarmy.OverAtt[armyNum][i],
							toarmy.OverHP[armyNum][i],
							toarmy.OverSkill[armyNum][i],
							toarmy.superCount[armyNum][i],
							toarmy.AttPercent[armyNum][i],
							toarmy.HPPercent[armyNum][i]

							);
					
					// The two table draws for y are taken only for generals actually present, so
					// empty general positions change the draw count.
					puProc.LastYChange(-1000 - getPVPRand(500));
				}
				// The initial deployment also clears the queue, which starts at slot 0 because int
				// arrays start at zero. Without this, InsertAutoSoldier would insert slot 0's
				// generals a second time.
				GeneralInsert[camp][0] = -1; // 투입이 없음을 뜻한다.
			} else {
				// 순서대로 나오기 위한 작업
				int GeneralWaitDelay = 0;
				// The first queued general appears 10 ticks after the slot arrives.
				if (GeneralWaitDelay < 3)
					GeneralWaitDelay = 10;
				GeneralInsert[camp][0] = armyNum; 
				GeneralInsert[camp][1] = 0; 
				GeneralInsert[camp][2] = 0 + GeneralWaitDelay;
			}
			xIndent += 100 * ((isflip == false) ? 1 : (-1));
		}
		
		int sp = toarmy.SoldierCount[armyNum];
		// 용사가 없으면 투입하지 않음
		if (sp <= 0)
			return;
		// Soldiers share a 350 px spread. For example, 7 soldiers start 50 px in from the edge and
		// stand 50 apart.
		int osc = 350 /	sp;
		
		// 용사들의 출전
		if (camp == 0)
			xIndent = 50 + movex;
		else
			xIndent = WIDTH - 50 + movex;
		for (i = 0; i < toarmy.SoldierCount[armyNum]; i++) {
			puProc.InsertUnit(toarmy.SoldierInfo[armyNum][i], toarmy.SoldierLevel[toarmy.SoldierInfo[armyNum][i]], isflip, false,
								xIndent, armyNum, -1, 0, 0, 0, 0, 0, 0, 0);
			if (movex == 0)
				puProc.LastYChange(-1000 - getPVPRand(500));
			xIndent += osc * ((isflip == false) ? 1 : (-1)); 
		}
	}
	
	/**
	 * For each camp, counts down the automatic spawner and releases queued generals, one general
	 * every 30 ticks.
	 */
	public void InsertAutoSoldier() {

		for (int i = 0; i < 2; i++) {
			
			// 자동 용사투입 관련
			if (InsertUnitProcess[i] > 0) {

				// 대기 중이면 이번 차례의 장군 투입도 건너뜀
				if (InsertDelay[i] > 0) {
					InsertDelay[i]--;
					continue;
				}

				// 일정 주기, 마다 알아서 용사 추가로 투입
				if (InsertUnitProcess[i] % 10 == 0) {
					// Camp 0's spawns enter at x = -50 facing right, and camp 1's enter at WIDTH +
					// 50 flipped.
					if (i == 0) {
						int a;
						a = getPVPRand(3);
						this.puProc.InsertUnit(a, army[i].SoldierLevel[a],
								false, false, -50, -1, -1, 0, 0, 0, 0, 0, 0, 0);
					} else {
						int a;
						a = getPVPRand(3);
						this.puProc.InsertUnit(a, army[i].SoldierLevel[a],
								true, false, (WIDTH + 50), -1, -1, 0, 0, 0, 0, 0, 0, 0);
					}

					// 다음 꺼 준비.
					InsertDelay[i] = (getPVPRand(20) + 20);
				}

				InsertUnitProcess[i]--;
			}

			// 잇따라 순서대로 장군들 투입
			if (0 <= GeneralInsert[i][0]) {
				// The countdown is decremented before it is tested, so a queue set to 10 releases
				// its first general on the tenth tick.
				if (--GeneralInsert[i][2] <= 0) {

					ArmyData toarmy = army[i];
					boolean isflip;
					if (i == 0)
						isflip = false;
					else
						isflip = true;

					if (toarmy.GeneralNum[GeneralInsert[i][0]][GeneralInsert[i][1]] >= 0) {
						puProc.InsertUnit(
								toarmy.GeneralNum[GeneralInsert[i][0]][GeneralInsert[i][1]],
								toarmy.GeneralLevel[GeneralInsert[i][0]][GeneralInsert[i][1]],
								isflip,
								true,
								0,
								GeneralInsert[i][0],
								GeneralInsert[i][1], 
								
								toarmy.OverCount[GeneralInsert[i][0]][GeneralInsert[i][1]],
								toarmy.OverAtt[GeneralInsert[i][0]][GeneralInsert[i][1]],
								toarmy.OverHP[GeneralInsert[i][0]][GeneralInsert[i][1]],
								toarmy.OverSkill[GeneralInsert[i][0]][GeneralInsert[i][1]],
								toarmy.superCount[GeneralInsert[i][0]][GeneralInsert[i][1]],
								toarmy.AttPercent[GeneralInsert[i][0]][GeneralInsert[i][1]],
								toarmy.HPPercent[GeneralInsert[i][0]][GeneralInsert[i][1]]
								
						);

						// Both generals of a queued slot take their turn, but only those with an
						// index of 0 or more are inserted.
						puProc.LastUnitStateChange(7);
					}

					// After both positions are handled the queue is cleared.
					if (++GeneralInsert[i][1] >= 2) {
						GeneralInsert[i][0] = -1;
					}
					GeneralInsert[i][2] = 30;

				}
			}
			

		}

	}

	// PVP 루프 돌릴때 이용
    public void Loop() {
		// The shake offset is applied only while drawing and reset afterwards, so touch and layout
		// code see unshifted coordinates.
		if (VibPower > 0) {
			im.SetScroll(vibX, vibY);
		}

    	// 전투, 대기 상태일 때의 처치
        if (true) {

			// 그밖의 처치
			pUI.PVPBackGround(); 
			puProc.DrawUnits();
			gMain.game.aProc.DrawArrows();
			pUI.DrawEffects();
			pUI.PVPDownUI();
			pUI.DrawUpUI();

			if (VibPower > 0) {
				im.SetScroll(0, 0);
			}

			// The offsets computed here are used on the next frame. Power shrinks by a factor of
			// 1.3 each frame: 10 becomes 7.7, 5.9, 4.6 and so on, falling to 0.94 and being
			// cleared after nine frames.
			if (VibPower > 0) {
				vibX = -VibPower/2 + Utils.rand((int)VibPower);
				vibY = -VibPower/2 + Utils.rand((int)VibPower);
				VibPower /= 1.3f;
				if (VibPower <= 1) {
					vibX = vibY = VibPower = 0;	
				}
			}
			
			if (PVPState == PVP_RESULT) {
				pUI.DrawPVPResult();
				
			} else {
				int i;
				// Units, arrows, effects and the state machine all advance once per step, so every
				// tick-based counter runs PlaySpeed times faster per frame.
				for (i = 0; i < PlaySpeed; i++) {
					// 시작시 처치 
					puProc.ActionUnits();
					gMain.game.aProc.ActionArrows();
					pUI.ActionEffects();

					switch (PVPState) {
			
					case PVP_STAY:
					{
						if (--StateDelay<=0)
							PVPState = PVP_PLAY;
						
						// Because of the decrement, this fires 60 steps after the fight begins
						// waiting.
						if (StateDelay == 120) {
							// GO!
							Sound.PlayEffSnd(3);
						}
						
						break;	
					}
					
					case PVP_PLAY:
					{
						InsertAutoSoldier();
						break;	
					}
					
					case PVP_END:
					{
						// The sound at 50 and the hand-off at 60 need the counter to pass exactly
						// those values, so StateDelay must be below 50 when this state begins.
						StateDelay++;
				    	
				    	if (StateDelay == 50) {
				    		Sound.PlayEffSnd(winMode);
				    	}	
				    	if (StateDelay == 60) {
				    		if (isReplay) {
				    			PVPState = PVP_RESULT;
				    		} else {
					    		// The end message differs for friend matches, while replays skip
					    		// the network and go straight to the result screen.
					    		if (!Menu.PVPFriendStart) {
					    			MainNetwork.SEND_PVP_End();
					    		} else {
					    			MainNetwork.SEND_PVP_Friend_End();
					    		}
				    		}
				    	}
				    	break;	
					}
					
					
					}
				
					// 결과로 이동
					if (goResult) {
						// goResult is checked after every step, so the result screen can begin
						// partway through a frame's steps.
						goResult = false;
						PVPState = PVP_RESULT;

						// The device vibrates only when option 4 is 0.
						if (GameMain.mydata.Opt[4] == 0) {
							GameMain.Vib(500);
						}
					}
				}
			}
			
		}

		GameMain.menu.mUI.ButtonAction();
    }
	
    public void PVPTouch(TouchData t) {
		// Only touches with an ID of 0 or below reach the UI.
		if (t.ID > 0) return;

    	pUI.PVPUITouch(t);
    }
}
