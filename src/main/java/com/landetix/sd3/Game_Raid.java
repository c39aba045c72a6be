/*
 * Runs one guild raid battle frame by frame: RaidSet copies the guild's boss and the player's
 * slotted generals into fields, Loading and LoadGameSound queue images and sounds, and Loop draws
 * the scene and then advances the simulation GameSpeed times per call. In each step, generals
 * enter in groups of three on a countdown that shortens when allied units are few or the boss
 * nears the centre, enemy soldiers spawn in waves, and the boss attack grows every 1800 steps.
 * Once all nine slots are spent and no allied units or bonus soldiers remain, play moves to
 * RAID_END, where the damage is checked against its encoded copy and sent once, and then to
 * RAID_RESULT. RaidTouch routes touches to an open popup or to the buttons of the current state.
 */
package com.landetix.sd3;

import com.landetix.image.ImageProcess;
import com.landetix.nativeengine.NativeUtils;
import com.landetix.network.MainNetwork;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.GameString;
import com.landetix.sd3.game.GuildSkill;
import com.landetix.sd3.game.InGameItem;
import com.landetix.sd3.game.KingStat;
import com.landetix.sd3.game.UnitStat;
import com.landetix.sd3.menu.GuildData;
import com.landetix.sd3.raid.RaidData;
import com.landetix.sd3.raid.RaidUI;
import com.landetix.sd3.raid.RaidUnitProcess;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class Game_Raid {
  public GameMain gMain;
  public ImageProcess im;

  /**
   * RaidSet resets this to RAID_STAY; Loop moves RAID_PLAY to RAID_END and RAID_END to
   * RAID_RESULT.
   */
  public static int RaidState;
  public final static int RAID_STAY = 0;
  public final static int RAID_PLAY = 1;
  public final static int RAID_END = 2;
  public final static int RAID_RESULT = 3;

  public static int GameSpeed = 1;
  /**
   * Kept across raids; RaidSet copies it into GameSpeed, passing it through Game.MaxGameSpeed(60)
   * first when it is above 1.
   */
  public static int LastGameSpeed;

  public static boolean reflashMemberList = false;

  public static int BossKind;
  public static int BossLevel;
  public float bossTotalHP;
  public float bossTargetHP;
  public static float bossNowHP;
  public float thisStageDamage, targetDamage;
  public static int endTotalDamage; // 이번 레이드의 최종 데미지
  /**
   * Net_Encode of the damage, set from zero in RaidSet; at endDelay 60 it must equal the encoding
   * of the current thisStageDamage, or error 700 is raised and the raid leaves to the menu.
   */
  public int damageEncode;

  public static final int MAX_RAID_GENERAL_COUNT = 9;
  public GeneralInven raidGeneral[];
  public RaidUI rUI;
  public RaidUnitProcess uProc;

  public static boolean GoMenu;
  public static boolean isDropGame;

  public int KingMuSSang;
  public FontManager fm;

  /**
   * 효과
   */
  public float VibPower;
  public float vibX, vibY;
  /**
   * Index of the next raidGeneral slot to deploy; reaching MAX_RAID_GENERAL_COUNT stops
   * deployment.
   */
  public int nowGeneral;
  /**
   * Countdown before the next group of three generals; InsertGeneral sets it to 900 after each
   * third general.
   */
  public int nextGeneralDelay;
  /**
   * Per-general countdown inside a group, restarting at 45; passing 20 starts the slot animation.
   */
  private int InsertGeneralSubDelay;
  /**
   * Steps of bonus soldier spawning left; one soldier every 10th step, so 60 steps give 6
   * soldiers.
   */
  public int InsertSoldierFrame;

  private int EnemySoldierDelay;
  private int EnemySoldierCount;
  private int EnemySoldierFrame;

  /**
   * Steps spent in RAID_END; drives the check at 60, sending after 60 and the result at 70.
   */
  private int endDelay;
  public static boolean isEnd;
  public static long PingNetworkCheckTime;
  /**
   * Steps until the next ping; 600 for the first, 900 afterwards.
   */
  private int PingDelay;
  private int bossRageDelay;

  int who = 0;

  public Game_Raid(GameMain gm) {
    gMain = gm;
    im = gm.im;
    fm = gm.fm;

    rUI = new RaidUI(this);
    uProc = new RaidUnitProcess(this);
    raidGeneral = new GeneralInven[MAX_RAID_GENERAL_COUNT];
    for (int i = 0; i < MAX_RAID_GENERAL_COUNT; i++) {
      raidGeneral[i] = new GeneralInven();
    }
    LastGameSpeed = 1;
  }

  public void RaidSet() {
    RaidState = RAID_STAY;

    BossKind = GameMain.myGuild.raid_bossType;
    BossLevel = GameMain.myGuild.raid_bossLevel;
    GameInfo.GAME_UI_LINE_Y = 484;
    VibPower = 0;
    vibX = vibY = 0;
    nowGeneral = 0;
    targetDamage = thisStageDamage = 0;
    // Baseline for the end-of-raid comparison, matching the zeroed damage.
    damageEncode = NativeUtils.Net_Encode((int) thisStageDamage);
    GuildData.SortGuildMemberByRaidDamage_CheckMy(GameMain.myGuild, 0);
    bossRageDelay = 0;
    bossTotalHP = RaidData.BOSS_TOTAL_HP[BossKind][BossLevel];
    // Starts from the guild's stored boss HP rather than the total, so a boss already hurt in
    // earlier raids keeps its damage.
    bossTargetHP = (bossNowHP = GameMain.myGuild.raid_bossHP);
    GameString.SetRaidString();

    uProc.NewSet();
    uProc.bossAttDamage = RaidData.BOSS_ATT_DAMAGE[BossKind][BossLevel];

    // Empty slots get Num -1; InsertGeneral skips spawning them but still uses up their turn.
    for (int i = 0; i < MAX_RAID_GENERAL_COUNT; i++) {
      if (GameMain.mydata.raidSlot[i] >= 0) {
        GeneralInven.Copy(GameMain.mydata.gInven.get(GameMain.mydata.raidSlot[i]), raidGeneral[i]);
      } else {
        raidGeneral[i].Num = -1;
      }
    }
    gMain.game.aProc.arrowcount = 0;

    // King attack is the base stat, plus 5 per power-up, plus the chosen king item's att.
    gMain.game.aProc.KingAtt = KingStat.ATT(GameMain.mydata.KingType, GameMain.mydata.King_Level[GameMain.mydata.KingType]);
    gMain.game.aProc.KingAtt += GameMain.mydata.KingPowerUp[GameMain.mydata.KingType] * 5;
    gMain.game.aProc.KingAtt += GameMain.kingStat[GameMain.mydata.KingChoice].att; // 왕 아이템에 의한 파워 업

    UnitStat.SetKingArrowPower();

    KingMuSSang = 200;
    rUI.MuSSang[3] = KingStat.SKILL_TIME(GameMain.mydata.KingType, GameMain.mydata, GameMain.mydata.King_Level[GameMain.mydata.KingType], GameMain.mydata.KingType); // 특수 스킬 쿨타임
    rUI.MuSSang[3] *= 2;
    // Level 50 gives 11.9 + 5.0 = 16.9; level 81 reaches 20 and is capped, but KingChoice 2
    // multiplies after the cap, up to 22.
    rUI.KingArrowMoveXPower = 11.9f + (GameMain.mydata.King_Level[GameMain.mydata.KingType] * 0.1f);
    if (rUI.KingArrowMoveXPower >= 20) {
      rUI.KingArrowMoveXPower = 20;
    }
    if (GameMain.mydata.KingChoice == 2) {
      rUI.KingArrowMoveXPower *= 1.1f;
    }
    nextGeneralDelay = 0;
    // nextGeneralDelay starts at 0, so the first group starts after this 45-step delay even in
    // RAID_STAY.
    InsertGeneralSubDelay = 45;
    InsertSoldierFrame = 0;
    EnemySoldierDelay = 60;
    EnemySoldierCount = 0;

    rUI.RaidUISet();
    endDelay = 0;
    isEnd = false;
    GoMenu = false;
    isDropGame = false;

    reflashMemberList = false;

    // PingNetworkCheckTime is reset to now so the 30000 no-response toast counts from the raid
    // start.
    PingDelay = 600;
    PingNetworkCheckTime = GameMain.ServerTime;
    GuildSkill.GetNowCanSkill(2);
    isSend = false;

    Game.isHistoryMode = false;
    if (LastGameSpeed > 1) {
      LastGameSpeed = Game.MaxGameSpeed(60);
    }
    GameSpeed = LastGameSpeed;

  }

  /**
   * Ensures SEND_GuildRaid_AttackEnd goes out only once per raid; RaidSet clears it.
   */
  boolean isSend;

  public void Loading() {
    rUI.Loading();
    uProc.Loading();
    gMain.game.aProc.LoadArrow();
    gMain.game.gUI.LoadRaidUI();
    LoadGameSound();

  }

  /**
   * 레이드 사운드 로딩
   */
  private void LoadGameSound() {
    // Effect IDs 0 to 66 are shared sounds; three blocks of totalGeneralCount IDs follow, then
    // boss sounds from totalGeneralCount*3+67 (187 when there are 40 generals).
    for (int i = 0; i < 67; i++) {
      String soundName = String.format(Messages.getString("Game_Raid.0"), i); //$NON-NLS-1$
      if(VER_CONFIG.CN_100_MEGABYTE_VERSION){
      GameMain.InsertLoadingEffSndNoCDN(soundName, i);
      } else {
        GameMain.InsertLoadingEffSnd(soundName, i);
      }
    }

    for (int i = 0; i < GameMain.totalGeneralCount; i++) {
      if (uProc.LoadGeneralSnd[i] == true) { // 사운드가 필요한 장수만
        GameMain.InsertLoadingEffSnd(String.format(Messages.getString("Game_Raid.1"), i), i + 67); //$NON-NLS-1$
        // Picks one of two variants at random for each general.
        GameMain.InsertLoadingEffSnd(String.format(Messages.getString("Game_Raid.2"), Utils.rand(2), i), GameMain.totalGeneralCount + 67 + i); //$NON-NLS-1$
        GameMain.InsertLoadingEffSnd(String.format(Messages.getString("Game_Raid.3"), i), GameMain.totalGeneralCount * 2 + 67 + i); //$NON-NLS-1$
      }
    }

    // 보스 사운드
    int bAttSnd = ((BossKind % 3) * 9);
    // Boss block: one attack sound at the base ID, seven at base+1 to base+7, and one at base+8,
    // which Loop plays on entering RAID_RESULT.
    int bossSndCount = GameMain.totalGeneralCount * 3 + 67;
    // Other kinds use (BossKind % 3) * 9; kind 4 gives 9, so the attack file is 9 or 10 and the
    // seven following are 11 to 17.
    if (BossKind == 6) {
      bAttSnd = 28;
    } else if (BossKind == 7) {
      bAttSnd = 37;
    }
    GameMain.InsertLoadingEffSnd(String.format(Messages.getString("Game_Raid.4"), bAttSnd + Utils.rand(2)), bossSndCount); //$NON-NLS-1$

    bAttSnd += 2;
    for (int i = 0; i < 7; i++) {
      GameMain.InsertLoadingEffSnd(String.format(Messages.getString("Game_Raid.5"), bAttSnd + i), bossSndCount + 1 + i); //$NON-NLS-1$
    }
    GameMain.InsertLoadingEffSnd(Messages.getString("Game_Raid.6"), bossSndCount + 1 + 7); //$NON-NLS-1$

    GameMain.InsertLoadingBackSnd(Messages.getString("Game_Raid.7")); //$NON-NLS-1$
  }

  public void DeleteImg() {
    rUI.DeleteImg();
    uProc.DeleteImg();
    gMain.game.aProc.DeleteArrow();
    gMain.game.gUI.DeleteRaidUI();
    Sound.DeleteAllSound();
  }

  public void Loop() {

    // The shake offset shifts everything drawn until SetScroll(0, 0) below; popups and buttons are
    // drawn unshifted.
    if (VibPower > 0) {
      im.SetScroll(vibX, vibY);
    }
    rUI.DrawBackGround();
    uProc.DrawUnits();
    uProc.DrawBoss();
    uProc.DrawEnemyUnits();
    uProc.DrawUnitsStateSkill();
    gMain.game.aProc.DrawArrows();
    gMain.game.gUI.DrawEffects_In_Raid();

    rUI.DrawEffects();
    rUI.DrawDownUI();
    if (RaidState == RAID_STAY) {
      rUI.DrawStartUI();
    }

    if (VibPower > 0) {
      im.SetScroll(0, 0);
    }
    GameMain.menu.pop.PopupLoop();
    GameMain.menu.pop.PopupAction();
    GameMain.menu.mUI.ButtonAction();

    // Result screen draws and returns before the simulation, so nothing moves while it is shown.
    if (RaidState == RAID_RESULT) {
      rUI.DrawRaidResult(); // 여기서 Render 는 마지막으로.

      // 확인 버튼
      if (GoMenu == true) {
        DeleteImg();
        gMain.SetMenuLoading(25);
        gMain.DrawLoading();
      }
      return;
    }

    if (reflashMemberList == true) {
      // Once isEnd is set the list is no longer re-sorted with this raid's damage.
      if (!isEnd) {
        GuildData.SortGuildMemberByRaidDamage_CheckMy(GameMain.myGuild, (int) thisStageDamage);
      }

      reflashMemberList = false;
    }

    if (--PingDelay <= 0) {
      PingDelay = 900;
      MainNetwork.BACK_GuildRaid_Attack_Ping();
    }
    // If PingNetworkCheckTime lags ServerTime by 30000, a toast shows and the timer restarts, so
    // it repeats every 30000 while the lag lasts.
    if (PingNetworkCheckTime + 30000 <= GameMain.ServerTime) {
      // 토스트 팝업 푸시
      Menu.InsertToast(Messages.getString("Game_Raid.8"), 1); //$NON-NLS-1$
      PingNetworkCheckTime = GameMain.ServerTime;
    }

    if (GoMenu == true) {
      DeleteImg();
      gMain.SetMenuLoading(25);
      gMain.DrawLoading();
      return;
    }

    // Everything inside counts in simulation steps, not drawn frames; speed 2 runs two steps per
    // Loop call.
    for (int main = 0; main < GameSpeed; main++) {
      uProc.ActionUnits();
      gMain.game.aProc.ActionArrows();
      gMain.game.gUI.ActionEffects_In_Raid();
      rUI.ActionEffects();
      rUI.ActionGuildSkill();

      if (VibPower > 0) {
        // Offset lies within about ±VibPower/2 and the power decays by 1.3 each step: from 10 it
        // goes 7.69, 5.92, 4.55, and reaches zero after 9 steps.
        vibX = -VibPower / 2 + Utils.rand((int) VibPower);
        vibY = -VibPower / 2 + Utils.rand((int) VibPower);
        VibPower = VibPower / 1.3f;
        if (VibPower <= 1) {
          vibX = 0;
          vibY = 0;
          VibPower = 0;
        }
      }
      InsertAutoSoldier();

      // The countdown falls only in RAID_PLAY, but while it is 0 InsertGeneral still runs in
      // RAID_STAY, so the first group can enter before play starts.
      if (nowGeneral < MAX_RAID_GENERAL_COUNT) {

        if (RaidState == RAID_PLAY) {
          // 장수 투입 대기 시간 감소
          if (nowGeneral > 0 && uProc.myUnitCount < 5) {
            nextGeneralDelay--;
          }

          if (nowGeneral > 0 && uProc.myUnitCount < 3) {
            nextGeneralDelay--;
          }

          if (uProc.bossX < Game.WIDTH / 2 + 400) {
            nextGeneralDelay--;
          }
          if (uProc.bossX < Game.WIDTH / 2 + 300) {
            nextGeneralDelay--;
          }
          if (uProc.bossX < Game.WIDTH / 2 + 200) {
            nextGeneralDelay--;
          }
          nextGeneralDelay--;
        }

        if (nextGeneralDelay <= 0) {
          InsertGeneral();
        }
      }
      if (RaidState == RAID_PLAY) {
        CheckEnemySoldier();
        bossRageDelay++;

        // Every 1800 steps boss damage is multiplied by 1.2; after three rages it is 1.728 times
        // the start.
        if (bossRageDelay >= 1800) {
          uProc.bossAttDamage *= 1.2f;
          bossRageDelay = 0;
        }

        // All three are needed: no allied units, all slots used, and no bonus soldiers pending.
        if (uProc.myUnitCount <= 0 && nowGeneral >= MAX_RAID_GENERAL_COUNT && InsertSoldierFrame == 0) {
          RaidState = RAID_END;
        }

        GuildSkill.checkSendSkill();

      }
      if (isDropGame == false && RaidState == RAID_END) {
        // Checked once, 60 steps into RAID_END; the return also stops the remaining steps of this
        // Loop call.
        if (endDelay == 60) {
          if (damageEncode != NativeUtils.Net_Encode((int) thisStageDamage)) {
            // 데미지 변조 검사
            GameMain.SetError(700);
            GoMenu = true;
            return;
          }

        } else if (endDelay > 60) {
          // Retried each step after 60 until checkSendSkill returns true, then sent once.
          if (GuildSkill.checkSendSkill() && isSend==false) {
            MainNetwork.SEND_GuildRaid_AttackEnd((int) thisStageDamage);
            isSend = true;
          }
        }

        endDelay++;
        // Needs both 70 steps and isEnd; until isEnd is true the raid stays in RAID_END.
        if (isEnd == true && endDelay >= 70) {
          RaidState = RAID_RESULT;
          Sound.PlayEffSnd((GameMain.totalGeneralCount * 3 + 67)+8);
        }
      }

    }

  }

  /**
   * No enemies spawn while bossState is 10 or 2 or more than 12 enemies are alive. A wave has 6 +
   * myUnitCount/18 soldiers, 30 to 59 steps apart, and 300 steps pass between waves.
   */
  private void CheckEnemySoldier() {
    if (uProc.bossState == 10
        || uProc.bossState == 2)
    {
      return;
    }

    if (uProc.enemyUnitCount > 12) {
      return;
    }

    // Integer division: 36 allied units take 2 extra from the delay each step, even during a wave,
    // so the next wait may be shortened before it begins.
    EnemySoldierDelay -= uProc.myUnitCount / 18;
    if (EnemySoldierCount > 0) {
      EnemySoldierFrame -= uProc.myUnitCount / 18;
      EnemySoldierFrame--;
      if (EnemySoldierFrame <= 0) {
        // Enemy soldier level follows the boss level, 1 + BossLevel.
        uProc.InsertUnit(10, 1 + BossLevel, true, false, -1, 0, 0);
        EnemySoldierFrame = Utils.rand(30) + 30;
        EnemySoldierCount--;
      }
    } else {
      EnemySoldierDelay--;
      if (EnemySoldierDelay <= 0) {
        EnemySoldierCount = 6;
        EnemySoldierCount += (uProc.myUnitCount / 18);
        EnemySoldierFrame = Utils.rand(30) + 30;
        EnemySoldierDelay = 300;
      }
    }

  }

  private void InsertAutoSoldier() {
    if (InsertSoldierFrame > 0) {

      // Kind is 0, 1 or 2 at random, at the player's Soldier_Level[0][kind].
      if (InsertSoldierFrame % 10 == 0) {
        int kind = Utils.rand(3);
        uProc.InsertUnit(kind, GameMain.mydata.Soldier_Level[0][kind], false, false, -1, 0, 0);
        uProc.LastUnitisBonusUnit();
      }
      InsertSoldierFrame--;
    }
  }

  private void InsertGeneral() {
    if (nowGeneral < MAX_RAID_GENERAL_COUNT) {
      if (InsertGeneralSubDelay == 20) { // 슬롯 연출
        rUI.GeneralSlotY[nowGeneral] = 1;
      }
      InsertGeneralSubDelay--;
      if (InsertGeneralSubDelay <= 0) {
        GeneralInven ginven = raidGeneral[nowGeneral];
        if (ginven.Num >= 0) {

          InGameItem.InsertData_By_GeneralInven(uProc.igItem[nowGeneral], ginven);
          uProc.InsertUnit(ginven.Num, ginven.Level, false, true, nowGeneral, ginven.AttPercent, ginven.HPPercent);
          uProc.LastUnitStateChange(7);

        }

        InsertGeneralSubDelay = 45;

        // At nowGeneral 0, 3 and 6, the first of each group, 60 bonus soldier steps are added and
        // the slot effect and sound 3 start.
        if (nowGeneral % 3 == 0) {
          InsertSoldierFrame += 60;
          rUI.InsertType = rUI.NowGeneralSlot;
          rUI.InsertFrame = 0;
          Sound.PlayEffSnd(3);
        }

        nowGeneral++;
        // After the third general of a group the 900-step wait starts and the UI slot advances.
        if (nowGeneral % 3 == 0) {
          nextGeneralDelay = 900;
          rUI.NowGeneralSlot++;
        }
      }
    }
  }

  public void RaidTouch(TouchData tData) {
    // While a popup is open only touch ID 0 reaches it; every touch is kept from the raid buttons.
    if (GameMain.menu.pop.PopupState != -1) {
      if (tData.ID == 0) {
        GameMain.menu.pop.PopupTouch(tData);
      }
      return;
    }
    if (tData.act == 0) {

      if (RaidState == RAID_PLAY) {
        // 로비로 버튼
        GameMain.menu.mUI.CheckButton(rUI.RaidUI, 13, 1109, 8, 978, tData);
        if (VER_CONFIG.RAID_GAMESPEED)
        {
          GameMain.menu.mUI.CheckButton(rUI.RaidUI, 101, 1024, 8, 1009, tData);
        }
        if (GuildSkill.nowCanCount>0) {
					GameMain.menu.mUI.CheckButton(rUI.RaidUI, 40, 14, 601, 50045, tData);

					// Skill icons stack 101 apart from 594 - skillBoxY + 17; entries below 0 get
					// no button but keep their row.
					float posY = (594 - rUI.skillBoxY);
					for (int s = 0; s < GuildSkill.nowCanCount; s++) {
						if(GuildSkill.nowCanUseSkill[s]>=0){
							GameMain.menu.mUI.CheckButtonSize(rUI.SkillIcon, 0, 24, posY + 17 + ((101) * s), 50050 + s, tData, 0.53f);
						}
					}
				}

      }

      if (RaidState == RAID_RESULT) {
        GameMain.menu.mUI.CheckButton(rUI.RaidUI, 26, 476, 567, 973, tData); // 확인 버튼 누름...
      }
    }
  }

}
