/*
 * Manages every unit on a two-sided PVP battlefield, held in a fixed pool of 120 UnitData slots
 * whose first unitcount entries are live. InsertUnit fills the next slot with stats built from the
 * GameMain tables, army slot levels, overpower and superpower values, items and passives.
 * Side-wide passive bonuses live in two-element arrays, where index 0 is the player's side
 * (isEnemy false) and index 1 is the enemy's side. Each tick, ActionUnits runs one side and then
 * the other; per unit, Action_Default handles movement, timers and passives, then a state switch
 * runs wait, run, attack, die, skill or sky entry. Every damage path ends in UnitHPMinus, and
 * DeleteUnit later compacts the pool, renumbers references and can end the match.
 */
package com.landetix.sd3.pvp;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralData;
import com.landetix.sd3.Menu;
import com.landetix.sd3.PVP;
import com.landetix.sd3.Utils;
import com.landetix.sd3.game.ArrowData;
import com.landetix.sd3.game.ArrowProcess;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.GameString;
import com.landetix.sd3.game.UnitAction;
import com.landetix.sd3.game.UnitData;
import com.landetix.sd3.game.UnitProcess;
import com.landetix.sd3.game.UnitStat;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

// 현재 PVP에 나와있는 모든 유닛 관리

public class PVPUnitProcess {

    /**
     * Owning battle, which supplies the random rolls (getPVPRand, pvpRandomDamage), the UI (pUI)
     * and the army counters read by DeleteUnit.
     */
    PVP pvp;
    ImageProcess im;
    /**
     * uProc receives the images that LoadImg registers and does the drawing; aProc holds the
     * arrows, whose unitNum fields are indexes into udat.
     */
    UnitProcess uProc;
    ArrowProcess aProc;

    boolean[] LoadSpCheck;// 로드가 필요한 병사
    public boolean[] LoadGeneralSnd;// 로드가 필요한 소리
    boolean[][] LoadGeneralFXG;// 로드가 필요한 이미지
    /**
     * The four bonus arrays are indexed 0 for the player's side and 1 for the enemy's side. NewSet
     * zeroes them, the passive switch in InsertUnit adds to them, and DeleteUnit subtracts the
     * same amount when the unit giving the bonus is removed.
     */
    private float[] ArcherAttackSpeed;// 궁병의 공격속도 증가
    private float[] SpearAttackPower;// 창병의 공격력 증가
    private float[] SwordDefence;// 검병의 방어력 증가
    public float[] SoldierAttack;// 병사의 공격력 증가

    /**
     * Only udat[0] to udat[unitcount - 1] are live. DeleteUnit keeps this range packed by shifting
     * the later entries down.
     */
    public int unitcount;// 현재 유닛카운트
    /**
     * Count of each side's inserted units that have not been deleted yet. When a side's count
     * falls to zero and that army has no more troops to send, DeleteUnit ends the match.
     */
    private int[] unitRemainCount;

    /**
     * Indexes into this array are stored in other units' att_target and in arrows' unitNum, so
     * every deletion has to renumber them.
     */
    public UnitData[] udat; // PVP에 나와있는 모든 병사
    /**
     * ActionUnits flips this flag every tick, so the side that acts first alternates.
     */
    private boolean firstAction;// 먼저 행동할 플레이어(false:나, true:적)

    /**
     * Takes the shared image and arrow processors from pvp.gMain.game and allocates the per-match
     * arrays once. Their contents are reset later by NewSet and LoadImg.
     */
    public PVPUnitProcess(PVP pvp) {
        this.pvp = pvp;
        im = pvp.im;
        uProc = pvp.gMain.game.uProc;
        aProc = pvp.gMain.game.aProc;
        {
            // 이미지 로드를 위한 래벨설정
            LoadSpCheck = new boolean[GameMain.totalSoldierCount];// 로드가 필요한 병사
            LoadGeneralSnd = new boolean[GameMain.totalGeneralCount];// 로드가 필요한 사운드
            LoadGeneralFXG = new boolean[GameMain.MAX_GENERAL_GRADE][GameMain.totalGeneralCount];// 로드가 필요한 이미지
            ArcherAttackSpeed = new float[2];// 궁병의 공격속도 증가
            SpearAttackPower = new float[2];// 창병의 공격력 증가
            SwordDefence = new float[2];// 검병의 방어력 증가
            SoldierAttack = new float[2];// 병사의 공격력 증가
            unitRemainCount = new int[2];

            // 유닛 초기화
            udat = new UnitData[120];
            // Slots are created once and reused. InsertUnit overwrites fields in place, so any
            // field it does not assign keeps whatever the slot last held.
            for (int i = 0; i < udat.length; i++) {
                udat[i] = new UnitData();
            }

        }
    }

    /**
     * Works out which soldier and general graphics the two armies need, then hands a stack for
     * each to GameMain's loading calls under a formatted message name. It also registers the
     * common effect stacks every time it runs. It must run before DrawUnits or DeleteImg, because
     * both read the uProc fields set here.
     */
    public void LoadImg() {
        // The soldier FXG stacks are created and registered only on the first call. Later calls
        // reuse GameMain.SoldierFXG, and DeleteImg never frees it.
        if (GameMain.SoldierFXG == null) {
            GameMain.SoldierFXG = new FXGStack[GameMain.totalSoldierCount];
            for (int i = 0; i < GameMain.SoldierFXG.length; i++) {
                GameMain.SoldierFXG[i] = new FXGStack();
                GameMain.CN_InsertLoading(GameMain.SoldierFXG[i], String.format(
                        Messages.getString("PVPUnitProcess.0"), i), false);//$NON-NLS-1$
            }
        }
        uProc.SoldierFXG = GameMain.SoldierFXG;// 병사 FXG는 GameMain의 것을 함께 쓴다.

        // Clears the flags so that assets needed only by a previous match are not registered
        // again.
        Utils.SetArray(LoadSpCheck, false);
        Utils.SetArray(LoadGeneralSnd, false);
        Utils.SetArray(LoadGeneralFXG, false);
        for (int i = 0; i < 2; i++) // 각 플레이어별
        {
            // 현재의 병력에 따른 FXG를 세팅
            int tmp = 0;
            ArmyData a = PVP.army[i];
            for (int r = 0; r < 3; r++) // 병
            {
                // UnitStat.KIND turns soldier row r and that row's level into an SData index, the
                // same way InsertUnit does for soldiers. The row's FDANum picks the image to flag.
                tmp = UnitStat.KIND(r, a.SoldierLevel[r]);
                LoadSpCheck[GameMain.SData[tmp].FDANum] = true;
                for (int n = 0; n < 2; n++) // 장
                {
                    // A negative GeneralNum marks an empty general slot. Otherwise the thousands
                    // part is the grade index and the remainder is the general index: 2015 flags
                    // LoadGeneralFXG[2][15] and LoadGeneralSnd[15].
                    if (a.GeneralNum[r][n] >= 0) {
                        LoadGeneralSnd[a.GeneralNum[r][n] % 1000] = true;
                        LoadGeneralFXG[a.GeneralNum[r][n] / 1000][a.GeneralNum[r][n] % 1000] = true;
                    }
                }
            }

        }
        // 장수 FXG 로드
        uProc.GeneralFXG = new FXGStack[GameMain.MAX_GENERAL_GRADE][GameMain.totalGeneralCount];
        for (int g = 0; g < GameMain.MAX_GENERAL_GRADE; g++) {
            for (int n = 0; n < GameMain.totalGeneralCount; n++) {
                if (LoadGeneralFXG[g][n]) {
                    uProc.GeneralFXG[g][n] = new FXGStack();
                    GameMain.CN_InsertLoading(
                            uProc.GeneralFXG[g][n],
                            String.format(
                                    Messages.getString("PVPUnitProcess.1"), n, GameMain.GData[g][n].FDANum), false);//$NON-NLS-1$
                } else {
                    uProc.GeneralFXG[g][n] = null;
                }
            }
        }

        // 병사 그림 로드
        uProc.SP_SoldierImg = new ImgStack[GameMain.totalSoldierCount];
        for (int s = 0; s < uProc.SP_SoldierImg.length; s++) {
            if (LoadSpCheck[s]) {
                uProc.SP_SoldierImg[s] = new ImgStack();
                // Soldier indexes 25, 27, 28, 39, 40, 42 and anything above 42 use the
                // "PVPUnitProcess.2" name pattern; every other flagged soldier uses
                // "PVPUnitProcess.3".
                if (s == 25 || s == 27 || s == 28 || s == 39 || s == 40
                        || s == 42 || s > 42)
                    GameMain.CN_InsertLoading(uProc.SP_SoldierImg[s], String
                            .format(
                                    Messages
                                    .getString("PVPUnitProcess.2"), s), false);//$NON-NLS-1$
                else
                    GameMain.CN_InsertLoading(uProc.SP_SoldierImg[s], String
                            .format(
                                    Messages
                                    .getString("PVPUnitProcess.3"), s), false);//$NON-NLS-1$
            } else
                uProc.SP_SoldierImg[s] = null;
        }
        // The effect stacks below are registered by resource id on every call, whatever the armies
        // contain, and DeleteImg frees each of them.
        uProc.General_Effect_Die = new FXGStack();
        GameMain.InsertLoading(uProc.General_Effect_Die, BaseActivity.getResourceID("raw.general_effect_die"));//$NON-NLS-1$

        uProc.IceEffect = new FXGStack();
        GameMain.InsertLoading(uProc.IceEffect, BaseActivity.getResourceID("raw.iceeffect"));//$NON-NLS-1$

        uProc.SkillEffect = new FXGStack();
        GameMain.InsertLoading(uProc.SkillEffect, BaseActivity.getResourceID("raw.skilleffect"));//$NON-NLS-1$

        uProc.SturnEffect = new ImgStack();
        GameMain.InsertLoading(uProc.SturnEffect, BaseActivity.getResourceID("raw.stunimg"));//$NON-NLS-1$

        uProc.GeneralInsertEffect = new FXGStack();
        GameMain.InsertLoading(uProc.GeneralInsertEffect, BaseActivity.getResourceID("raw.generalinsert"));//$NON-NLS-1$

        uProc.BerserkEffect = new FXGStack();
        GameMain.InsertLoading(uProc.BerserkEffect, BaseActivity.getResourceID("raw.buff_berserk"));//$NON-NLS-1$

        uProc.ShieldEffect = new FXGStack();
        GameMain.InsertLoading(uProc.ShieldEffect, BaseActivity.getResourceID("raw.buff_shield"));//$NON-NLS-1$

        uProc.SlowEffect = new FXGStack();
        GameMain.InsertLoading(uProc.SlowEffect, BaseActivity.getResourceID("raw.buff_slow"));//$NON-NLS-1$

        uProc.LightningEffect = new FXGStack();
        GameMain.InsertLoading(uProc.LightningEffect, BaseActivity.getResourceID("raw.lightningeffect"));//$NON-NLS-1$
    }

    /**
     * Frees everything LoadImg put into uProc and leaves those fields null. It reads
     * uProc.GeneralFXG without a null check, so it needs a prior LoadImg.
     */
    public void DeleteImg() {
        for (int g = 0; g < GameMain.MAX_GENERAL_GRADE; g++) {
            for (int n = 0; n < GameMain.totalGeneralCount; n++) {
                if (uProc.GeneralFXG[g][n] != null)
                    ImageLoader.DeleteFXG(uProc.GeneralFXG[g][n]);
                uProc.GeneralFXG[g][n] = null;
            }
        }
        uProc.GeneralFXG = null;

        // Soldier images are freed slot by slot, including the slots LoadImg left null.
        if (uProc.SP_SoldierImg != null) {
            for (int s = 0; s < uProc.SP_SoldierImg.length; s++) {
                ImageLoader.DeleteImgStack(uProc.SP_SoldierImg[s]);
                uProc.SP_SoldierImg[s] = null;
            }
        }
        uProc.SP_SoldierImg = null;

        ImageLoader.DeleteFXG(uProc.General_Effect_Die);
        ImageLoader.DeleteFXG(uProc.IceEffect);
        ImageLoader.DeleteFXG(uProc.SkillEffect);

        ImageLoader.DeleteImgStack(uProc.SturnEffect);
        ImageLoader.DeleteFXG(uProc.BerserkEffect);
        ImageLoader.DeleteFXG(uProc.ShieldEffect);
        ImageLoader.DeleteFXG(uProc.SlowEffect);
        ImageLoader.DeleteFXG(uProc.LightningEffect);
        ImageLoader.DeleteFXG(uProc.GeneralInsertEffect);

    }

    // 유닛을 초기화한다.
    public void NewSet(boolean firstActionNum) {
        // Resets the side-wide bonuses, the live unit count and the remaining counts for a new
        // match. udat entries are not cleared, only made unreachable by setting unitcount to 0.
        UnitStat.EnemyMoveSpeed = 100;
        UnitStat.OurMoveSpeed = 100;
        ArcherAttackSpeed[0] = ArcherAttackSpeed[1] = 0.0f;
        SpearAttackPower[0] = SpearAttackPower[1] = 0.0f;
        SwordDefence[0] = SwordDefence[1] = 0.0f;
        SoldierAttack[0] = SoldierAttack[1] = 0.0f;
        unitcount = 0;
        // false lets the player's side act first on the first tick; ActionUnits alternates from
        // then on.
        this.firstAction = firstActionNum;
        unitRemainCount[0] = unitRemainCount[1] = 0;
    }

    // 유닛을 삽입한다.
    public void InsertUnit(int option, int level, boolean isEnemy,
                           boolean isGeneral, float x, int slot_idx, int itemIdx,
                           int OverPower, int OverPowerAtt, int OverPowerHP,
                           int OverPowerCool, int SuperPower, int attPercent,
                           int hpPercent) {
        // When the pool is full, the unit is silently dropped: unitcount and unitRemainCount stay
        // unchanged and the HP bars are not updated.
        if (unitcount >= 120)
            return;
        // 옵션의 천의 자리는 별 개수를 나타낸다. (2000:2성. 3000:3성)
        int star = 0;
        // Strips the star count from the thousands digit: option 3002 gives star 3 and option 2.
        if (option >= 1000) {
            star = option / 1000;
            option = option % 1000;
        }

        UnitData u = udat[unitcount];
        // For a general, option is the GData index itself. A negative index returns before
        // unitcount grows, so the slot stays free even though kind was already written.
        if (isGeneral) // 지휘관이면
        {
            u.kind = option;
            if (u.kind < 0)
                return;
        } else // 병사이면
            u.kind = UnitStat.KIND(option, level);

        u.isEnemy = isEnemy;
        u.isGeneral = isGeneral;
        // grade keeps the option without the stars. For soldiers it is the army row, which later
        // drives the row passives below, the spear bonus (grade 2), the archer speed bonus (grade
        // 1) and the grade < 3 checks in the damage code.
        u.grade = option;
        u.level = level;
        u.unitStar = star;
        u.slot_idx = slot_idx;

        // The table speed is scaled by 2.5 for generals and 2.0 for soldiers before the unit
        // starts at rest on the ground line.
        u.move_maxspeed = UnitStat.MOVE_MAX(u.unitStar, u.kind, u.isGeneral,
                u.isEnemy);

        if (isGeneral)
            u.move_maxspeed = u.move_maxspeed * 2.5f;
        else
            u.move_maxspeed = u.move_maxspeed * 2.0f;

        u.move_speed = 0.0f;
        u.x = x;
        u.y = 0.0f;
        u.y_move = 0.0f;

        // 데이터 설정
        GeneralData data;
        // The stats row: GData[star][kind] for a general, SData[kind] for a soldier. All the
        // data.* reads below come from it.
        if (u.isGeneral)// 장수이면
            data = GameMain.GData[u.unitStar][u.kind];
        else// 병사이면
            data = GameMain.SData[u.kind];

        // Quick mode skips building names. general_name_num is then not assigned and keeps the
        // slot's previous value.
        if (!pvp.isQuickMode) {

            if (u.isGeneral) {
                if (GameMain.GData[u.unitStar][u.grade].NameType != 0) {
                    // Named generals use the "PVPUnitProcess.5" pattern around their name. Only
                    // this first MakeGeneralName number is stored in the unit.
                    u.general_name_num = GameString
                            .MakeGeneralName(String
                                    .format(
                                            Messages
                                                    .getString("PVPUnitProcess.5"), GameMain.GData[u.unitStar][u.grade].Name)); //$NON-NLS-1$
                    // A second string, with the level appended, is also passed to MakeGeneralName;
                    // its return value is not kept.
                    GameString.MakeGeneralName(Messages
                            .getString("PVPUnitProcess.6") + u.level);//$NON-NLS-1$
                } else {
                    u.general_name_num = GameString
                            .MakeGeneralName(GameMain.GData[u.unitStar][u.grade].Name);
                    GameString.MakeGeneralName(Messages
                            .getString("PVPUnitProcess.4") + u.level);//$NON-NLS-1$
                }
            } else
                u.general_name_num = 0;
        }

        u.Gender = data.Gender;
        u.range = data.AttRange;
        u.range_random = data.AttRangeRan;
        u.headimgnum = data.HeadImgNum;
        u.fxgnum = data.FDANum;
        // Base knockback is MoveSpeed[1] / 100. It is later multiplied by 3 for non-arrow
        // attackers and by 2 for arrow attackers.
        u.att_knockback = data.MoveSpeed[1] / 100.0f;
        u.atttype = data.AttKind;
        u.arrow_frame[0] = data.ShotFrame[0];
        u.arrow_frame[1] = data.ShotFrame[1];
        u.arrow_frame[2] = data.ShotFrame[2];
        u.arrow_imgnum = data.MissileNum;
        u.knockback_frame = data.DieStartFrame;
        float skill_per = 0;
        // SkillAttPlus counts only from SuperPower 5 upward. With SkillAtt 150 and no plus,
        // skillPower is (0 + 150) / 100 * 2 = 3.0.
        if (SuperPower >= 5)
            skill_per = data.SkillAttPlus;
        u.skillPower = ((skill_per + data.SkillAtt) / 100) * 2;
        u.att_speed = 1.0f;
        u.knockback_power = 0.0f;
        u.buffType = -1;
        // skillCool[1] is the full cooldown and skillCool[0] is the running countdown. Soldiers
        // get 0, and SetState only switches generals to the skill state.
        if (u.isGeneral)
            u.skillCool[1] = UnitStat.SKILL_COOLTIME_G(u.unitStar, option,
                    level, data.Style);
        else
            u.skillCool[1] = 0.0f;
        u.skillCool[0] = u.skillCool[1];
        u.att_delay = data.AttDelay;
        u.cri = 0;
        u.knockback_reg = data.KnockBackReg;

        // These percentages are in hundredths of a percent, so 10000 means unchanged. A general
        // with ATT 200 and attPercent 12000 starts at 200 * 12000 / 10000 = 240.
        u.AttPercent = 10000;
        u.HPPercent = 10000;
        if (isGeneral) {
            u.AttPercent = attPercent;
            u.HPPercent = hpPercent;
        }

        // 공격력 설정
        u.att = UnitStat.ATT(u.unitStar, u.kind, level, u.isGeneral);
        if (isGeneral) {
            u.att = (u.att * u.AttPercent) / 10000;
        }
        u.att = UnitStat.ATT_BY_ATTACKCOUNT(u);

        // HP 설정
        u.hp[1] = UnitStat.HP(u.unitStar, u.kind, level, u.isGeneral,
                u.isEnemy);
        if (isGeneral) {
            u.hp[1] = (u.hp[1] * u.HPPercent) / 10000;
        }

        // 삽입 스프라이트 시킬놈들
        u.isSprite = false;
        u.unitSize = 1.0f;

        // Soldiers sent from an army slot gain that slot's SlotLevel as a percent of attack and
        // max HP, at least 1 each. With att 50 and rune 10 the gain is 5; with att 5 it truncates
        // to 0 and is raised to 1.
        if (!isGeneral && slot_idx >= 0)// 슬롯 레벨만큼 능력치 증가
        {
            int rune = 0;
            if (isEnemy)
                rune = PVP.army[1].SlotLevel[slot_idx];
            else
                rune = PVP.army[0].SlotLevel[slot_idx];
            int tmp = 0;
            tmp = (int) (u.att * rune / 100);
            if (tmp < 1)
                tmp = 1;
            u.att += tmp;

            tmp = (int) (u.hp[1] * rune / 100);
            if (tmp < 1)
                tmp = 1;
            u.hp[1] += tmp;
        }

        // Soldiers whose FDANum is below 30 or 37 and above are marked as sprites; FDANum 30 to 36
        // and all generals stay false.
        if (!u.isGeneral) {
            if (u.fxgnum < 30)
                u.isSprite = true;
            else if (u.fxgnum >= 37)
                u.isSprite = true;

        }
        u.hp[0] = u.hp[1];
        u.noneTargetArrowCount = 0;
        u.iceFrame[0] = 0;
        u.iceFrame[1] = 0;
        u.sturnFrame = 0;
        u.fireFrame = 0;
        u.lightningFrame = -1;
        u.lightningPower = 0;
        u.lightningCount = 0;
        u.lightningDamage = 0;
        u.mentState = -1;

        u.dieEvent = -1;
        u.firstDamageEvent = -1;
        u.slowFrame = 0;
        u.berserkFrame = 0;
        u.shieldFrame = 0;
        u.Revival_HP = 0;
        u.att_snd_type = data.SndNum;
        // state must be set to 0 before SetState, because SetState ignores any call on a state-3
        // unit, and a reused slot may still hold a dead unit's state.
        u.state = 0;
        u.optStrCount = 0;
        // The unit starts in the wait state with a delay of 30, which ActionStay drains before the
        // unit starts running.
        SetState(u, 0, 30);
        // The count grows here, so everything after this line is part of a committed insert, and
        // pUI.SetHP at the end already sees the new unit.
        unitcount++;

        // 패시브가 있는가?
        if (u.isGeneral && data.PassiveLevel > 0) {
            u.PassiveType = data.PassiveType;
            u.PassiveValue = data.PassiveValue;
            u.PassiveValue1 = data.PassiveValue1;
        } else {
            u.PassiveType = -1;
            u.PassiveValue = 0;
            u.PassiveValue1 = 0;
        }
        u.PassiveCount = 0;
        u.PassiveCount1 = 0;

        // 방어 및 추가 능력치 초기화
        u.absolut_armor = 0;
        u.sword_armor = 0;// 근접 공격 피해 감소
        u.skill_armor = 0;// 스킬 피해 감소
        u.arrow_armor = 0;// 화살 피해 감소
        u.plusSoldier = 0;// 병사에게 주는 데미지 증가
        u.plusGeneral = 0;// 장수에게 주는 데미지 증가
        u.plusBoss = 0;// 보스에게 주는 데미지 증가
        u.def_shield = 0;
        u.def_berserk = 0;
        u.reg_sturn = 0;
        u.reg_ice = 0;
        u.reg_airbone = 0;
        u.att_sturn = 0;// 기절
        u.att_ice = 0;// 빙결
        u.att_double = 0;// 2연사
        u.att_slow = 0;// 감속 확률
        u.g_bonus = 0;

        if (u.atttype != 1)
            u.att_knockback = u.att_knockback * 3;
        else
            u.att_knockback = u.att_knockback * 2;

        // Soldier row passives from data.Passive[0]: row 0 gets arrow_armor in 1/10000 units
        // (Passive 20 gives 2000, a 20% cut), row 1 gets a longer range and a shorter attack
        // delay, and row 2 stores the value for the spear-versus-general bonus in DamageUnit.
        if (!u.isGeneral) {
            if (u.grade == 0) {
                u.arrow_armor = data.Passive[0] * 100;
            } else if (u.grade == 1) {
                // Range grows and delay shrinks by Passive[0] percent: range 300 with Passive 10
                // becomes 330, and att_delay 90 becomes 81.
                u.range = u.range + (u.range * data.Passive[0] / 100.0f);
                u.att_delay = u.att_delay - (u.att_delay * data.Passive[0] / 100);
            } else if (u.grade == 2) {
                u.PassiveValue = data.Passive[0];
            }
        }

        u.OverPower = 0;
        u.SuperPower = 0;
        if (isGeneral) {
            u.OverPower = OverPower;
            u.SuperPower = SuperPower;

            // Each overpower point adds GeneralOverPowerPoint[0] percent of attack. These steps
            // run in order, so the SuperPower boost below is taken on the already raised attack.
            if (OverPowerAtt > 0) {
                u.att += (u.att * (OverPowerAtt * GameInfo.GeneralOverPowerPoint[0])) / 100.0f;
            }
            if (OverPowerHP > 0) {
                u.hp[1] += (u.hp[1] * (OverPowerHP * GameInfo.GeneralOverPowerPoint[1])) / 100.0f;
                u.hp[0] = u.hp[1];
            }
            // Each SuperPower level adds 10% to attack and to max HP. SuperPower 3 turns 1000 HP
            // into 1300, and current HP is reset to match.
            if (u.SuperPower > 0) {
                u.att += u.att * u.SuperPower * 10.0f / 100.0f;
                u.hp[1] += u.hp[1] * u.SuperPower * 10.0f / 100.0f;
                u.hp[0] = u.hp[1];
            }
            // The cooldown cut changes both the full and the running cooldown, so it lasts for the
            // whole match.
            if (OverPowerCool > 0) {
                u.skillCool[1] -= (u.skillCool[1] * (OverPowerCool * GameInfo.GeneralOverPowerPoint[2])) / 100.0f;
                u.skillCool[0] = u.skillCool[1];
            }

        }
        // HP is truncated to whole numbers before item effects are applied.
        u.hp[1] = (int) u.hp[1];
        u.hp[0] = (int) u.hp[0];
        // att_skill is copied before the item step. DamageAllEnemy scales skill damage from
        // att_skill, while melee hits use att.
        u.att_skill = u.att;

        // 아이템 효과 계산
        if (slot_idx >= 0 && itemIdx >= 0) {
            if (isEnemy) {
                UnitStat.General_Stat_By_Item(u,
                        PVP.army[1].item[slot_idx][itemIdx]);
            } else
                UnitStat.General_Stat_By_Item(u,
                        PVP.army[0].item[slot_idx][itemIdx]);
        }

        // 패시브 초기화
        switch (u.PassiveType) {
            // g_bonus was set to 0 above, so any non-zero value read in this switch comes from
            // General_Stat_By_Item. Several cases fold it into PassiveValue in place: with type
            // 16, PassiveValue 20 and g_bonus 2, the value becomes 40.
            case 16:
                u.PassiveValue += (u.g_bonus * 10);
                UnitAction.PassiveUse(u);
                break;
            case 28:
                UnitAction.PassiveUse(u);
                break;
            case 12:
                UnitAction.PassiveUse(u);
                u.arrow_armor += u.PassiveValue * 100;
                break;
            case 5:
                u.PassiveValue += (u.g_bonus * 5);
                UnitAction.PassiveUse(u);
                break;
            case 4:
                if (u.isEnemy)
                    SpearAttackPower[1] += (u.PassiveValue / 100.0f) + (u.g_bonus * 0.1f);
                else
                    SpearAttackPower[0] += (u.PassiveValue / 100.0f) + (u.g_bonus * 0.1f);
                UnitAction.PassiveUse(u);
                break;
            case 10:
                u.PassiveValue += (u.g_bonus * 5);
                break;
            case 9:
                u.PassiveValue += (u.g_bonus);
                break;
            // Types 26 and 39 raise the side's soldier attack by PassiveValue percent after the
            // g_bonus term is added (20 + 2 * 5 = 30 gives +0.30). DeleteUnit subtracts
            // PassiveValue / 100 using the same increased value.
            case 26:
                u.PassiveValue += (u.g_bonus * 5);
                if (u.isEnemy)
                    SoldierAttack[1] += u.PassiveValue / 100.0f;
                else
                    SoldierAttack[0] += u.PassiveValue / 100.0f;
                UnitAction.PassiveUse(u);
                break;
            case 39:
                u.PassiveValue += (u.g_bonus * 5);
                if (u.isEnemy)
                    SoldierAttack[1] += u.PassiveValue / 100.0f;
                else
                    SoldierAttack[0] += u.PassiveValue / 100.0f;
                UnitAction.PassiveUseDouble(u, 1);
                break;
            case 13:
                if (u.isEnemy)
                    SwordDefence[1] += u.PassiveValue / 100.0f;
                else
                    SwordDefence[0] += u.PassiveValue / 100.0f;
                UnitAction.PassiveUse(u);
                break;
            case 25:
                UnitAction.PassiveUse(u);
                break;
            case 38:
                u.PassiveValue1 += (u.g_bonus * 10);
                UnitAction.PassiveUseDouble(u, 1);
                break;

            case 2: // 궁사
                if (u.isEnemy)
                    ArcherAttackSpeed[1] += u.PassiveValue / 100.0f;
                else
                    ArcherAttackSpeed[0] += u.PassiveValue / 100.0f;
                UnitAction.PassiveUse(u);
                break;
            case 32:
                UnitAction.PassiveUseDouble(u, 1);
                u.arrow_armor += (u.PassiveValue1 + (u.g_bonus * 2)) * 100;
                break;
            case 33:
                u.skill_armor += (u.PassiveValue1 + (u.g_bonus * 3)) * 100;
                break;
        }

        // Each star above 1 removes 10% from the first countdown only: a 3-star general starts at
        // 80% of skillCool[1]. Later countdowns reset to the full skillCool[1] in SetState.
        if (u.isGeneral) {
            if (u.unitStar > 1) {
                u.skillCool[0] -= (u.skillCool[0] * (u.unitStar - 1) * 10) / 100.0f;
            }
        }

        // Target size equals the current size, so the unit does not play the growth animation in
        // Action_Default.
        u.unitTargetSize = u.unitSize;

        // Counted only on a committed insert. DeleteUnit decrements the same side's counter.
        if (isEnemy)
            unitRemainCount[1]++;
        else
            unitRemainCount[0]++;

        // Armor is applied as value / 10000 in the damage formulas, so this cap limits each
        // reduction to 80%.
        if (u.arrow_armor > 8000)
            u.arrow_armor = 8000;
        if (u.sword_armor > 8000)
            u.sword_armor = 8000;
        if (u.skill_armor > 8000)
            u.skill_armor = 8000;

        // The side's HP display is updated from the whole pool after every insert.
        pvp.pUI.SetHP(udat, unitcount, isEnemy);
    }

    /**
     * Acts on udat[unitcount - 1], so it expects a successful InsertUnit just before. If that
     * insert was dropped, it changes the previously inserted unit instead.
     */
    public void LastUnitStateChange(int state) {
        SetState(udat[unitcount - 1], state, 0);
    }

    /**
     * Places the last inserted unit at ypos and runs the state-6 knock-down setup with delay -100.
     * SetState then stores the state as 0.
     */
    public void LastYChange(int ypos) {
        udat[unitcount - 1].y = ypos;
        SetState(udat[unitcount - 1], 6, -100);
    }

    // 유닛을 삭제한다.
    private void DeleteUnit(int unitNum) {
        // Order matters here: side bonuses are removed, arrow owners and targets are renumbered
        // while unitNum still names the dying slot, the later entries are shifted down, and only
        // then is the match-end test run.
        boolean isEnemyUnit = udat[unitNum].isEnemy;

        // 패시브 사망시 처리
        switch (udat[unitNum].PassiveType) {
            case 4:
                if (udat[unitNum].isEnemy)
                    SpearAttackPower[1] -= udat[unitNum].PassiveValue / 100.0f
                            + (udat[unitNum].g_bonus * 0.1f);
                else
                    SpearAttackPower[0] -= udat[unitNum].PassiveValue / 100.0f
                            + (udat[unitNum].g_bonus * 0.1f);
                break;
            case 13:
                if (udat[unitNum].isEnemy)
                    SwordDefence[1] -= udat[unitNum].PassiveValue / 100.0f;
                else
                    SwordDefence[0] -= udat[unitNum].PassiveValue / 100.0f;
                break;
            case 2:
                if (udat[unitNum].isEnemy)
                    ArcherAttackSpeed[1] -= udat[unitNum].PassiveValue / 100.0f;
                else
                    ArcherAttackSpeed[0] -= udat[unitNum].PassiveValue / 100.0f;
                break;
            case 26:
            case 39:
                if (udat[unitNum].isEnemy)
                    SoldierAttack[1] -= udat[unitNum].PassiveValue / 100.0f;
                else
                    SoldierAttack[0] -= udat[unitNum].PassiveValue / 100.0f;
                break;
        }

        // 화살을 쏜 유닛 번호 교정
        for (int a = 0; a < aProc.arrowcount; a++) {
            // Arrows fired by the deleted unit lose their owner (-1). Arrows from later units
            // follow the shift: with unitNum 5, an owner of 7 becomes 6.
            if (aProc.adat[a].unitNum == unitNum)
                aProc.adat[a].unitNum = -1;
            else if (aProc.adat[a].unitNum > unitNum)
                aProc.adat[a].unitNum--;
        }

        // 다른 유닛의 타겟 번호 교정 (특수 타겟 10000은 제외)
        for (int n = 0; n < unitcount; n++) {
            if (n == unitNum)
                continue;
            // A target of 10000 is not a slot index and is left as it is.
            if (udat[n].att_target == 10000)
                continue;
            if (udat[n].att_target == unitNum)
                udat[n].att_target = -1;
            else if (udat[n].att_target > unitNum)
                udat[n].att_target--;
        }

        // Copies each later entry one slot down. The old last slot keeps its data but falls
        // outside unitcount and is reused by the next InsertUnit.
        while (unitNum < unitcount - 1) {
            UnitData.Copy(udat[unitNum], udat[unitNum + 1]);
            unitNum++;
        }
        unitcount--;

        // 남은 유닛이 없고 더 나올 부대도 없으면 게임을 끝낸다.
        if (PVP.PVPState == 2) {
            // 게임이 끝났다.
            return;
        }
        // A side loses when its remaining count reaches zero and ArmyNum has reached ArmyMaxNum.
        // With isDefence, the enemy side running out gives winMode 1 and a positive winEncode;
        // without it, winMode 0 and a negative winEncode. The player's side running out gives the
        // reverse in each mode.
        if (isEnemyUnit) {
            unitRemainCount[1]--;
            if (unitRemainCount[1] <= 0) {
                if (pvp.ArmyNum[1] >= pvp.ArmyMaxNum[1])
                {
                    if (PVP.isDefence) {
                        PVP.winMode = 1;
                        PVP.winEncode = Utils.rand(100) + 1;
                    } else {
                        PVP.winMode = 0;
                        PVP.winEncode = -(Utils.rand(100) + 1);
                    }
                    // PVPState 2 stops further win checks and makes Action_Default stop runners
                    // once they halt.
                    PVP.PVPState = 2;
                    pvp.StateDelay = 0;
                }
            }
        } else {
            unitRemainCount[0]--;
            if (unitRemainCount[0] <= 0) {
                if (pvp.ArmyNum[0] >= pvp.ArmyMaxNum[0])
                {
                    if (PVP.isDefence) {
                        PVP.winMode = 0;
                        PVP.winEncode = -(Utils.rand(100) + 1);
                    } else {
                        PVP.winMode = 1;
                        PVP.winEncode = Utils.rand(100) + 1;
                    }
                    PVP.PVPState = 2;
                    pvp.StateDelay = 0;
                }
            }
        }
    }

    // 유닛의 state를 변환한다.
    private void SetState(UnitData ud, int state, int delay) {
        // A dying unit ignores every transition, so knockbacks and stuns cannot pull it out of
        // death. The states handled are 0 wait, 1 run, 2 attack, 3 die, 5 skill, 6 knock-down and
        // 7 sky entry.
        if (ud.state == 3)
            return;

        switch (state) {
            // 대기중
            case 0:
                // Waiting generals hold a single walk frame, while soldiers loop their SkillStart
                // to SkillEnd frames. delay sets how long ActionStay counts before running.
                if (ud.isGeneral) {
                    ud.frame_start = GameMain.GData[ud.unitStar][ud.kind].WalkStartFrame;
                    ud.frame_end = GameMain.GData[ud.unitStar][ud.kind].WalkStartFrame;
                } else {
                    ud.frame_start = GameMain.SData[ud.kind].SkillStartFrame;
                    ud.frame_end = GameMain.SData[ud.kind].SkillEndFrame;
                }
                ud.delay = delay;
                break;

            // 달리는 중
            case 1:
                // Running does not touch delay; only the frame range changes.
                if (ud.isGeneral) {
                    ud.frame_start = GameMain.GData[ud.unitStar][ud.kind].WalkStartFrame;
                    ud.frame_end = GameMain.GData[ud.unitStar][ud.kind].WalkEndFrame;
                } else {
                    ud.frame_start = GameMain.SData[ud.kind].WalkStartFrame;
                    ud.frame_end = GameMain.SData[ud.kind].WalkEndFrame;
                }
                break;

            // 공격중
            case 2:
            case 5:
                // An attack becomes a skill when the unit is a general with skillPower above 0,
                // its countdown has reached 0 or below, and it is not moving vertically.
                if (state == 2
                        && ud.isGeneral && ud.skillPower > 0
                        && ud.skillCool[0] <= 0
                        && ud.y_move == 0.0f) {
                    // 지휘관 인데 스킬준비됬다면
                    state = 5;
                }

                if (state == 2) {
                    if (ud.isGeneral) {
                        ud.frame_start = GameMain.GData[ud.unitStar][ud.kind].AttStartFrame;
                        ud.frame_end = GameMain.GData[ud.unitStar][ud.kind].AttEndFrame;
                    } else {
                        ud.frame_start = GameMain.SData[ud.kind].AttStartFrame;
                        ud.frame_end = GameMain.SData[ud.kind].AttEndFrame;
                    }
                    ud.att_frame_now = 0;
                    ud.AttackCount = 1;
                    // Passive 20 (roll below PassiveValue) or 31 (roll below PassiveValue1 +
                    // g_bonus * 2) sets AttackCount to 2. ActionAttack then replays the attack
                    // animation once more, faster.
                    if (ud.PassiveType == 20 && (pvp.getPVPRand(100) < ud.PassiveValue)) {
                        ud.AttackCount = 2;
                        UnitAction.PassiveUse(ud);
                    } else if ((ud.PassiveType == 31)
                            && (pvp.getPVPRand(100) < ud.PassiveValue1 + (ud.g_bonus * 2))) {
                        ud.AttackCount = 2;
                        UnitAction.PassiveUseDouble(ud, 1);
                    }
                }
                break;

            // 공중에 띄워 쓰러뜨린다.
            case 6:
                // The fallen pose is a random frame within the die range: DieStart 40 and DieEnd
                // 46 give 40 + getPVPRand(6). Only forward motion is stopped, so a negative
                // knockback speed is kept.
                if (ud.isGeneral) {
                    ud.frame_start = GameMain.GData[ud.unitStar][ud.kind].DieStartFrame
                            + pvp.getPVPRand((GameMain.GData[ud.unitStar][ud.kind].DieEndFrame
                            - GameMain.GData[ud.unitStar][ud.kind].DieStartFrame));
                } else {
                    ud.frame_start = GameMain.SData[ud.kind].DieStartFrame
                            + pvp.getPVPRand((GameMain.SData[ud.kind].DieEndFrame
                            - GameMain.SData[ud.kind].DieStartFrame));
                }
                ud.frame_end = ud.frame_start;

                // 움직이고 있었다면...
                if (ud.move_speed > 0)
                    ud.move_speed = 0.0f;

                UnitAction.Airbone_PVP(ud, delay);
                // After Airbone_PVP the state is stored as 0, so the unit waits once this call
                // returns.
                state = 0;
                break;

            // 사망
            case 3:
                // Death shows one frame and clears ice and stun. delay becomes the number of
                // ActionDie ticks before DeleteUnit removes the unit.
                if (ud.isGeneral) {
                    ud.frame_start = GameMain.GData[ud.unitStar][ud.kind].DieOneFrame;
                    ud.frame_end = GameMain.GData[ud.unitStar][ud.kind].DieOneFrame;
                } else {
                    ud.frame_start = GameMain.SData[ud.kind].DieOneFrame;
                    ud.frame_end = GameMain.SData[ud.kind].DieOneFrame;
                }
                ud.delay = delay;
                ud.iceFrame[0] = 0;
                ud.sturnFrame = 0;
                if (ud.isGeneral && !pvp.isQuickMode) {
                    // 사망음
                    Sound.PlayEffSnd(GameMain.totalGeneralCount * 2 + 67 + ud.grade);
                }

                ud.berserkFrame = 0.0f;
                // Passive 9 adds PassiveValue * 10 to its side's pvp.InsertUnitProcess when the
                // unit dies.
                if (ud.PassiveType == 9) {
                    if (ud.isEnemy)
                        pvp.InsertUnitProcess[1] += ud.PassiveValue * 10;
                    else
                        pvp.InsertUnitProcess[0] += ud.PassiveValue * 10;

                    UnitAction.PassiveUse(ud);
                }
                ud.unitTargetSize = ud.unitSize;
                break;

            // 등장
            case 7:
                // Sky entry starts above the UI line at x 1073 for the enemy or PVP.WIDTH - 1073
                // for the player, with y_move 5. Action_Sky_Insert then drops the unit.
                if (ud.isGeneral) {
                    ud.frame_start = GameMain.GData[ud.unitStar][ud.kind].WalkStartFrame;
                    ud.frame_end = GameMain.GData[ud.unitStar][ud.kind].WalkStartFrame;
                } else {
                    ud.frame_start = GameMain.SData[ud.kind].SkillStartFrame;
                    ud.frame_end = GameMain.SData[ud.kind].SkillEndFrame;
                }
                // 진영에 따라 등장 위치 결정
                if (ud.isEnemy)
                    ud.x = 1073;
                else
                    ud.x = PVP.WIDTH - 1073;
                ud.y = -(GameInfo.GAME_UI_LINE_Y + 50);
                ud.y_move = 5.0f;
                ud.delay = 0;

                ud.frame_show = ud.frame_start;
                break;
        }

        // The skill setup reads GData frames and refills the countdown to skillCool[1], so the
        // next skill waits a full cooldown.
        if (state == 5) {
            ud.frame_start = GameMain.GData[ud.unitStar][ud.kind].SkillStartFrame;
            ud.frame_end = GameMain.GData[ud.unitStar][ud.kind].SkillEndFrame;
            ud.att_frame_now = 0;
            ud.skillEffectFrame = 0;
            ud.skillCool[0] = ud.skillCool[1];
            if (!pvp.isQuickMode)
                Sound.PlayEffSnd(ud.grade + 67);
        }
        ud.state = state;

        // 정지 확인
        if (ud.iceFrame[0] > 0 || ud.sturnFrame > 0) {

            // 얼거나 기절해 있어도 상태 3, 4는 프레임을 바꾼다.
            if (ud.state == 3 || ud.state == 4)
                ud.frame_now = ud.frame_start;
        } else
            ud.frame_now = ud.frame_start;
    }

    // 유닛을 그린다. (장수 → 병사 → 스킬 사용 중인 장수 순)
    public void DrawUnits() {
        // The clip keeps units above the UI line. The three passes put generals that are casting a
        // skill on top of soldiers, and soldiers on top of other generals.
        im.SetClip(0, 0, PVP.WIDTH, GameInfo.GAME_UI_LINE_Y);
        for (int n = 0; n < unitcount; n++) {
            if (udat[n].isGeneral && udat[n].state != 5) {
                uProc.DrawUnit(udat[n]);
                pvp.pUI.DrawUnitHP(udat[n]);
                uProc.DrawUnitMent(udat[n]);
            }
        }
        for (int n = 0; n < unitcount; n++) {
            if (!udat[n].isGeneral) {
                uProc.DrawUnit(udat[n]);
                pvp.pUI.DrawUnitHP(udat[n]);
                uProc.DrawUnitMent(udat[n]);
            }
        }
        for (int n = 0; n < unitcount; n++) {
            if (udat[n].isGeneral && udat[n].state == 5) {
                uProc.DrawUnit(udat[n]);
                pvp.pUI.DrawUnitHP(udat[n]);
                uProc.DrawUnitMent(udat[n]);
            }
        }
        im.FreeClip();
    }

    /**
     * Enlarges the living, not yet enlarged soldier of the given side with the highest HP ratio;
     * ties are settled by a 50 roll. The starting best is 0, so a unit at 0% can win only on a tie
     * roll. Returns false when no soldier qualifies.
     */
    private boolean SizeUp(boolean isEnemy, int powerPer) {
        float hppercent = 0;
        int minNum = -1;

        // 아직 커지지 않은 살아있는 아군 병사 중 HP 비율이 가장 높은 유닛을 찾는다.
        for (int n = 0; n < unitcount; n++) {
            if (udat[n].isEnemy != isEnemy || udat[n].isGeneral
                    || udat[n].unitSize > 1)
                continue;
            if (udat[n].state == 3)
                continue;

            float out = (udat[n].hp[0] * 100) / udat[n].hp[1];
            if (out > hppercent || (out == hppercent && (pvp.getPVPRand(100) < 50))) {
                hppercent = out;
                minNum = n;
            }
        }

        if (minNum >= 0) {
            // HP를 회복하고 SizeUp이 처리된다.
            int tmp = 0;
            // HP and max HP grow by powerPer percent, and attack is multiplied by powerPer / 100.
            // With powerPer 120, HP 200/400 becomes 440/880 and attack 80 becomes 96.
            tmp = (int) (udat[minNum].hp[0] * powerPer) / 100;
            udat[minNum].hp[0] += tmp;// 현재 HP

            int tmpMax = (int) (udat[minNum].hp[1] * powerPer) / 100;
            udat[minNum].hp[1] += tmpMax;// 최대 HP
            if (udat[minNum].isEnemy)
                HPManager.SizeUpHPChange(pvp.pUI.hpmanager[1], tmp, tmpMax);
            else
                HPManager.SizeUpHPChange(pvp.pUI.hpmanager[0], tmp, tmpMax);

            udat[minNum].att = udat[minNum].att * powerPer / 100.0f;

            // Target size is 0.10 + powerPer / 100, capped at 1.5 (120 gives 1.3). Action_Default
            // grows unitSize toward it.
            udat[minNum].unitTargetSize = 0.10f + ((float) powerPer / 100.0f);
            if (udat[minNum].unitTargetSize >= 1.5f)
                udat[minNum].unitTargetSize = 1.5f;

            return true;
        }

        return false;
    }

    // 해당 유닛의 타겟을 지정한다.
    private int FindEnemy(int unitnum) {
        // Returns the first opposing unit in pool order whose distance is under the attacker's
        // range, not necessarily the nearest, and stores it in att_target. Dead units, units still
        // entering, and units at y -50 or higher up are skipped.
        UnitData p = udat[unitnum];

        // 화면 바깥에 있거나 기절, 빙결 상태면 안됨
        if (p.x < 0 || p.x > PVP.WIDTH || p.sturnFrame > 0
                || (p.iceFrame[0] > 0))
            return -1;

        p.skillCheckunitCount = 0;
        for (int n = 0; n < unitcount; n++) {
            if (n == unitnum) // 자신데이터면
                continue;
            if (udat[n].state == 3 || udat[n].state == 7)
                continue;

            if (udat[n].isEnemy == p.isEnemy)// 같은편 넘한테는 공격 안한다.
                continue;

            if (udat[n].y <= -50)
                continue;

            if (Math.abs(p.x - udat[n].x) < p.range)// 공격 범위내에 존재하면
            {
                p.att_target = n; // 타겟 유닛번호를 넣는다.

                return n;
            }
        }
        return -1;
    }

    // 공격자 주변 일정 범위내의 타겟이 아닌 모든 적에게 damage만큼의 데미지를 입힌다
    public void ManyAttack(UnitData currentAttacker, float damage) {
        // Splash damage to every living, grounded opposing unit within range + range_random of the
        // attacker, except the slot in att_target. It calls UnitHPMinus directly, so no armor is
        // subtracted.
        for (int n = 0; n < unitcount; n++) {
            if (n == currentAttacker.att_target)
                continue;
            else if (currentAttacker.isEnemy == udat[n].isEnemy
                    || udat[n].y < -50)
                continue;
            else if (udat[n].state == 3)
                continue;
            else if (Math.abs(currentAttacker.x - udat[n].x)
                    < currentAttacker.range + currentAttacker.range_random)
                UnitHPMinus(udat[n], damage, 3);
        }
    }

    // x부터 x+range 사이의 모든 적에게 스킬 데미지를 입힌다.
    private void DamageAllEnemy(int currentAttacker, float x, float range, int skillType) {
        // Hits every targetable opposing unit whose x lies in [x, x + range] and whose y is above
        // -300. Each hit deals att_skill * skillPower before DamageBySkill halves it.
        UnitData p = udat[currentAttacker];
        for (int i = 0; i < unitcount; i++) {
            if (i == currentAttacker)
                continue;
            if (udat[i].isEnemy != p.isEnemy && UnitAction.isCanTarget(udat[i])
                    && udat[i].y > -300
                    && udat[i].x >= x && udat[i].x <= x + range) {
                DamageBySkill(p, udat[i], p.att_skill * p.skillPower,
                        skillType);
            }
        }
    }

    // dmg만큼의 스킬데미지를 target에게 가한다.
    public void DamageBySkill(UnitData currentAttacker, UnitData target, float dmg,
                              int skillType) {
        // Halves the skill damage, adds passive 16's percent against soldiers, applies the
        // skillType side effect, then subtracts armor with a floor of 1. For dmg 600: 300, then
        // skill_armor 2000 gives 240, then absolut_armor 10 gives 230.
        dmg = dmg / 2;
        if (currentAttacker.PassiveType == 16 && !target.isGeneral)
            dmg += currentAttacker.PassiveValue * dmg / 100;

        switch (skillType) {
            case 4:
                UnitAction.IceEffect(target, 120, pvp.getPVPRand(10000));
                break;
            case 3:
                UnitAction.SturnEffect(target, 120, pvp.getPVPRand(10000));
                break;
            // The knockback is (r * 0.1 + 2) * 3 for a roll r, so r = 2 gives 6.6. Types 7 and 8
            // use bases 4 and 6, and type 9 uses 15 with a roll out of 10.
            case 6: // 적을 한걸음씩 뒤로 보낸다.
                UnitAction.Knockback_PVP(target, (((pvp.getPVPRand(5) * 0.1f) + 2)) * 3);
                break;
            case 7: // 적을 두걸음씩 뒤로보낸다.
                UnitAction.Knockback_PVP(target, (((pvp.getPVPRand(5) * 0.1f) + 4)) * 3);
                break;
            case 8: // 적을 세걸음씩 뒤로 보낸다.
                UnitAction.Knockback_PVP(target, (((pvp.getPVPRand(5) * 0.1f) + 6)) * 3);
                break;
            case 9: // 적을 크게 밀어내고 공중으로 띄운다.
                int r9 = pvp.getPVPRand(10);
                UnitAction.Knockback_PVP(target, (((r9 * 0.1f) + 15)) * 3);
                // Lift effects are resisted when a roll out of 10000 falls below reg_airbone; the
                // target then shows option string 10 instead of entering state 6.
                if (pvp.getPVPRand(10000) >= target.reg_airbone)
                    SetState(target, 6, pvp.getPVPRand(50) + 150);
                else
                    UnitAction.InsertOptStr(target, 10);
                break;
            case 10: // 적을 공중으로 올린다.
                if (pvp.getPVPRand(10000) >= target.reg_airbone)
                    SetState(target, 6, pvp.getPVPRand(20) + 90);
                else
                    UnitAction.InsertOptStr(target, 10);
                break;

            case 11: // 적을 공중으로 올린다.
                if (pvp.getPVPRand(10000) >= target.reg_airbone)
                    SetState(target, 6, pvp.getPVPRand(40) + 120);
                else
                    UnitAction.InsertOptStr(target, 10);
                break;

            case 12: // 적을 공중으로 올린다.
                if (pvp.getPVPRand(10000) >= target.reg_airbone)
                    SetState(target, 6, pvp.getPVPRand(50) + 150);
                else
                    UnitAction.InsertOptStr(target, 10);
                break;

            case 13:
                break;

            default:
                UnitAction.Knockback_PVP(target, (((pvp.getPVPRand(5) * 0.1f) + 0.5f)) * 3);
                break;
        }

        // 데미지를 결정
        float f = dmg - (dmg * target.skill_armor / 10000)
                - target.absolut_armor;

        if (f < 1)
            f = 1;

        // 효과등장
        InsertUnitRandomEffect(target);

        // 데미지 출력
        UnitHPMinus(target, f, 3);
    }

    // 유닛에 랜덤이펙트를 넣는다.
    private void InsertUnitRandomEffect(UnitData ud) {
        // Places a hit spark near the unit: x is moved by up to 30 pixels for generals or 15 for
        // soldiers, minus for enemies and plus for the player's side, and y is raised by a base
        // amount plus a random part.
        float x = 0;
        float y = 0;
        int ry = 0;
        if (ud.isGeneral) {
            if (ud.isEnemy)
                x = ud.x - pvp.getPVPRand(30);
            else
                x = ud.x + pvp.getPVPRand(30);
            y = ud.y - 20;
            ry = pvp.getPVPRand(30);
        } else {
            if (ud.isEnemy)
                x = ud.x - pvp.getPVPRand(15);
            else
                x = ud.x + pvp.getPVPRand(15);
            y = ud.y - 15;
            ry = pvp.getPVPRand(20);
        }
        y -= ry;
        pvp.pUI.InsertEffect(0, x, (GameInfo.GAME_UI_LINE_Y + y), 0, 0);
    }

    // 해당 유닛의 체력을 데미지만큼 깍는다.
    private boolean UnitHPMinus(UnitData ud, float damage, int damagetype) {

        // An active shield blocks the whole hit: HP is unchanged, the bar is not updated, and
        // false is returned.
        if (ud.shieldFrame > 0)
            return false;

        // Damage is clamped to current HP, so the HP bar total drops by no more than the unit had.
        if (damage >= ud.hp[0])
            damage = ud.hp[0];

        ud.hp[0] -= (int) damage;

        // Passive 21 (and 29 below) fires once per unit, tracked by PassiveCount or PassiveCount1,
        // when HP drops below 20% of max. A lethal hit is cut to leave 1 HP, and the overkill is
        // taken from the heal: max 1000, HP 50, hit 80 and PassiveValue 30 give a heal of 299 and
        // a reported damage of 49.
        if (ud.PassiveType == 21 && ud.PassiveCount == 0
                && ((ud.hp[0] < (ud.hp[1] * 0.2f)))) {
            float plus_hp = ((ud.hp[1] * ud.PassiveValue) / 100);

            if (ud.hp[0] <= 0) {
                plus_hp += (ud.hp[0] - 1);
                ud.hp[0] = 1;
                damage -= 1;
            }
            ud.PassiveCount = 1;

            ud.buffType = -1;

            // The heal is spread as buff type 2 over HealEffect.fxgcount - 1 ticks, and
            // Action_Default adds the per-tick share.
            UnitAction.Buff(ud, 2, pvp.pUI.HealEffect.fxgcount - 1,
                    plus_hp / (pvp.pUI.HealEffect.fxgcount - 1));
            UnitAction.PassiveUse(ud);
        } else if (ud.PassiveType == 29 && ud.PassiveCount1 == 0
                && ((ud.hp[0] < (ud.hp[1] * 0.2f)))) {
            float plus_hp = ((ud.hp[1] * (ud.PassiveValue1 + (ud.g_bonus * 5))) / 100);

            if (ud.hp[0] <= 0) {
                plus_hp += (ud.hp[0] - 1);
                ud.hp[0] = 1;
                damage -= 1;
            }
            ud.PassiveCount1 = 1;

            ud.buffType = -1;

            UnitAction.Buff(ud, 2, pvp.pUI.HealEffect.fxgcount - 1,
                    plus_hp / (pvp.pUI.HealEffect.fxgcount - 1));
            UnitAction.PassiveUseDouble(ud, 1);

        }

        pvp.pUI.HPChange((int) -damage, ud.isEnemy);

        // Returns true only when this hit leaves HP below 1; the unit then enters damagetype as
        // its state, with delay 100 (callers pass 3).
        if (ud.hp[0] < 1) { // 체력이 없다.
            SetState(ud, damagetype, 100);
            return true;
        }
        return false;
    }

    // 데미지를 입힌다.
    private void DamageUnit(UnitData currentAttacker, int kind) {
        // Melee damage runs in this order: random roll from att, berserk, attacker passives, item
        // proc rolls, side bonuses, target defence, general-related bonuses, plusGeneral or
        // plusSoldier, critical, armor, dodge, then HP and follow-up effects. A negative
        // att_target does nothing.
        if (currentAttacker.att_target < 0)
            return;
        float knockPower = currentAttacker.att_knockback;
        float AfterAttack = pvp.pvpRandomDamage(currentAttacker.att);

        boolean isBigDamage = false;
        if (currentAttacker.berserkFrame > 0) {
            AfterAttack = AfterAttack * 2.0f;
            isBigDamage = true;
            knockPower = (float) (knockPower * 1.5);
        }

        // 패시브
        int ICEFrame = 0;
        // Passives 6, 11 and 39 set 180-frame stun or ice here. A successful item proc below
        // overwrites them with 120.
        int STURNFrame = 0;
        int SLOWFrame = 0;
        switch (currentAttacker.PassiveType) {
            case 0: // 암흑
                currentAttacker.PassiveCount++;
                if (currentAttacker.PassiveCount >= 8) {
                    currentAttacker.PassiveCount = 0;
                    isBigDamage = true;
                    AfterAttack += (currentAttacker.PassiveValue * AfterAttack) / 100.0f;
                    UnitAction.PassiveUse(currentAttacker);
                }
                break;
            case 1: // 일섬
                if (pvp.getPVPRand(100) < currentAttacker.PassiveValue
                        + (currentAttacker.g_bonus * 5)) {
                    currentAttacker.PassiveCount = 1;
                    knockPower = 0;
                    UnitAction.PassiveUse(currentAttacker);
                } else
                    currentAttacker.PassiveCount = 0;
                break;
            case 6: // 급습
                if (pvp.getPVPRand(100) < currentAttacker.PassiveValue) {
                    UnitAction.PassiveUse(currentAttacker);
                    STURNFrame = 180;
                }
                break;

            case 10:
                currentAttacker.PassiveCount++;
                if (currentAttacker.PassiveCount >= 3) {
                    UnitAction.Buff(
                            currentAttacker,
                            2,
                            pvp.pUI.HealEffect.fxgcount - 1,
                            (currentAttacker.PassiveValue * AfterAttack) / 100.0f
                                    / (pvp.pUI.HealEffect.fxgcount - 1));
                    currentAttacker.PassiveCount = 0;
                    UnitAction.PassiveUse(currentAttacker);
                }
                break;

            case 11:
                if (pvp.getPVPRand(100) < currentAttacker.PassiveValue) {
                    UnitAction.PassiveUse(currentAttacker);
                    ICEFrame = 180;
                }
                break;

            case 39:
                if (pvp.getPVPRand(100) < currentAttacker.PassiveValue) {
                    ICEFrame = 180;
                    UnitAction.PassiveUseDouble(currentAttacker, 0);
                }
                break;
        }

        // 기절확인(기절이 아닌 경우 빙결을 확인 빙결이 아닌경우 저속을 확인)
        if (pvp.getPVPRand(10000) < currentAttacker.att_sturn) {
            // Only one item proc can fire: stun is rolled first, ice only if stun failed, and slow
            // only if both failed. Each roll is out of 10000.
            STURNFrame = 120;
            UnitAction.InsertOptStr(currentAttacker, 1);
        } else if (pvp.getPVPRand(10000) < currentAttacker.att_ice) {
            ICEFrame = 120;
            UnitAction.InsertOptStr(currentAttacker, 4);
        } else if (pvp.getPVPRand(10000) < currentAttacker.att_slow) {
            SLOWFrame = 3 * 40;
            UnitAction.InsertOptStr(currentAttacker, 3);
        }

        // 창병 공격력 버프
        if (!currentAttacker.isGeneral && currentAttacker.grade == 2) {
            // Side bonuses are fractions of the current damage. Spear soldiers (grade 2) get both
            // the spear and the soldier bonus: 100 with 0.2 and 0.3 becomes 120 and then 156.
            AfterAttack += (currentAttacker.isEnemy ? SpearAttackPower[1]
                    : SpearAttackPower[0])
                    * AfterAttack;
        }
        // 일반 병사 버프 이펙트
        if (!currentAttacker.isGeneral && currentAttacker.grade < 3) {
            AfterAttack += (currentAttacker.isEnemy ? SoldierAttack[1]
                    : SoldierAttack[0])
                    * AfterAttack;
        }

        // The target is checked only after the attacker's passives and counters have already run,
        // so those counters still advance when the target cannot be hit.
        UnitData fuser = udat[currentAttacker.att_target];
        if (!UnitAction.isCanTarget(fuser))
            return;

        // A soldier target's side SwordDefence cuts the damage by that fraction: 0.1 turns 156
        // into 140.4.
        if (!fuser.isGeneral && fuser.grade < 3) {
            AfterAttack = AfterAttack - (((fuser.isEnemy ? SwordDefence[1]
                    : SwordDefence[0]) * AfterAttack));
        }

        if (currentAttacker.PassiveType == 5 && fuser.isGeneral) {
            isBigDamage = true;
            AfterAttack += (currentAttacker.PassiveValue * AfterAttack) / 100.0f;
        }

        if (currentAttacker.PassiveType == 38 && fuser.isGeneral) {
            isBigDamage = true;
            AfterAttack += (currentAttacker.PassiveValue1 * AfterAttack) / 100.0f;
        }

        // 병사가 장수를 공격하면 데미지 감소
        if (fuser.isGeneral && !currentAttacker.isGeneral) {
            // Soldier-on-general damage is halved after the general-specific bonuses above.
            AfterAttack = AfterAttack * 0.5f;
        }

        if (currentAttacker.PassiveType == 16 && !fuser.isGeneral) {
            isBigDamage = true;
            AfterAttack += currentAttacker.PassiveValue * AfterAttack / 100;
        }

        // 창병이 장수를 공격할 때
        if (currentAttacker.isGeneral == false && fuser.isGeneral
                && currentAttacker.grade == 2) {
            // For spear soldiers, PassiveValue is the row value InsertUnit copied from
            // data.Passive[0].
            AfterAttack += currentAttacker.PassiveValue * AfterAttack / 100;
        }

        // plusGeneral and plusSoldier are in 1/10000 units: 500 adds 5%.
        int plusper = fuser.isGeneral ? currentAttacker.plusGeneral
                : currentAttacker.plusSoldier;

        AfterAttack += (plusper * AfterAttack) / 10000.0f;

        // 크리티컬!!!
        if (pvp.getPVPRand(10000) < currentAttacker.cri) {
            isBigDamage = true;
            AfterAttack *= 2;
            UnitAction.InsertOptStr(currentAttacker, 7);
            if (GameMain.TEST_KNOCKBACK) {
                knockPower *= 5;
                Menu.InsertToast(Messages.getString("PVPUnitProcess.7") + knockPower, 1);//$NON-NLS-1$
            }
        }

        // 데미지를 결정
        float f = AfterAttack - (AfterAttack * fuser.sword_armor / 10000)
                - fuser.absolut_armor;
        // Armor is in 1/10000 units, then the flat absolut_armor is subtracted, with a floor of 1.
        // For example, 120 with sword_armor 2000 becomes 96.
        if (f < 1)
            f = 1;

        // Passive 30 on the target evades the whole hit before knockback, sparks and HP loss,
        // although the attacker's counters have already changed.
        if (fuser.PassiveType == 30
                && pvp.getPVPRand(100) < fuser.PassiveValue1
                + (fuser.g_bonus * 3)) {
            UnitAction.PassiveUseDouble(fuser, 1);
            return;
        }

        // 내 장수부대라면
        if (currentAttacker.isGeneral && fuser.shieldFrame <= 0) {
            // Damage numbers appear only for hits by generals on unshielded targets. isBigDamage
            // picks effect 8 or 9 instead of 6 or 7, and the side choice is flipped in defence
            // mode.
            boolean HPtype = currentAttacker.isEnemy;
            if (PVP.isDefence)
                HPtype = !HPtype;

            if (isBigDamage) {
                if (HPtype)
                    pvp.pUI.InsertKillEffect(9, fuser.hp_pos[0],
                            fuser.hp_pos[1] - 40, (int) f);
                else
                    pvp.pUI.InsertKillEffect(8, fuser.hp_pos[0],
                            fuser.hp_pos[1] - 40, (int) f);
            } else {
                if (HPtype)
                    pvp.pUI.InsertKillEffect(7, fuser.hp_pos[0],
                            fuser.hp_pos[1] - 40, (int) f);
                else
                    pvp.pUI.InsertKillEffect(6, fuser.hp_pos[0],
                            fuser.hp_pos[1] - 40, (int) f);
            }
        }

        UnitAction.Knockback_PVP(fuser, knockPower);
        InsertUnitRandomEffect(fuser);

        // A surviving target, which includes one whose shield blocked the hit, gets debuffs and
        // may trigger its own defensive passives. A kill instead lets the attacker's passive 24 or
        // 29 grant berserk.
        if (!UnitHPMinus(fuser, f, 3)) {
            if (currentAttacker.PassiveType == 8
                    && pvp.getPVPRand(100) < currentAttacker.PassiveValue) {
                UnitAction.SlowEffect(fuser, 40 * 9);
                UnitAction.PassiveUse(currentAttacker);
            } else if (currentAttacker.PassiveType == 23 && fuser.isGeneral
                    && fuser.Gender == 0
                    && pvp.getPVPRand(100) < currentAttacker.PassiveValue + (currentAttacker.g_bonus * 3)) {
                UnitAction.SturnEffect(fuser, 120, pvp.getPVPRand(10000));
                UnitAction.PassiveUse(currentAttacker);
            }

            // 그리고 스턴에 걸리면
            if (STURNFrame > 0)
                UnitAction.SturnEffect(fuser, STURNFrame, pvp.getPVPRand(10000));
                // 얼리면
            else if (ICEFrame > 0)
                UnitAction.IceEffect(fuser, ICEFrame, pvp.getPVPRand(10000));
                // 느리면
            else if (SLOWFrame > 0)
                UnitAction.SlowEffect(fuser, SLOWFrame);

            // 버프 체크
            if ((fuser.PassiveType == 15 && (pvp.getPVPRand(100) < fuser.PassiveValue))) {
                if (UnitAction.BerserkEffect(fuser, 120))
                    UnitAction.PassiveUse(fuser);

            } else if ((fuser.berserkFrame < 60 && (fuser.PassiveType == 32 && (pvp.getPVPRand(100) < fuser.PassiveValue)))) {
                if (UnitAction.BerserkEffect(fuser, 120
                        + (fuser.g_bonus * 30)))
                    UnitAction.PassiveUseDouble(fuser, 0);

            } else if ((fuser.PassiveType == 19 && (pvp.getPVPRand(100) < fuser.PassiveValue + (currentAttacker.g_bonus * 2)))) {
                if (UnitAction.ShieldEffect(fuser, 240))
                    UnitAction.PassiveUse(fuser);

            } else if ((fuser.shieldFrame < 60 && (fuser.PassiveType == 38 && (pvp.getPVPRand(100) < fuser.PassiveValue + (currentAttacker.g_bonus * 3))))) {
                if (UnitAction.ShieldEffect(fuser, 240))
                    UnitAction.PassiveUseDouble(fuser, 0);

            } else if ((fuser.PassiveType == 7 && (pvp.getPVPRand(100) < fuser.PassiveValue + (currentAttacker.g_bonus * 3)))) {
                UnitAction.IceEffect(currentAttacker, 240, pvp.getPVPRand(10000));
                UnitAction.PassiveUse(fuser);

            }

            // Generic item shield and berserk procs (def_shield and def_berserk, out of 10000) are
            // tried only when that buff has under 60 frames left.
            if ((fuser.shieldFrame < 60 && (pvp.getPVPRand(10000) < fuser.def_shield))) {
                if (UnitAction.ShieldEffect(fuser, 240))
                    UnitAction.InsertOptStr(fuser, 2);
            } else if ((fuser.berserkFrame < 60 && (pvp.getPVPRand(10000) < fuser.def_berserk))) {
                if (UnitAction.BerserkEffect(fuser, 120))
                    UnitAction.InsertOptStr(fuser, 0);
            }
        } else {
            // 적을 쓰러뜨렸을 때의 패시브
            if ((currentAttacker.PassiveType == 24 && (pvp.getPVPRand(100) < currentAttacker.PassiveValue))) {
                if (UnitAction.BerserkEffect(currentAttacker, 120
                        + (currentAttacker.g_bonus * 30)))
                    UnitAction.PassiveUse(currentAttacker);
            } else if ((currentAttacker.PassiveType == 29 && (pvp.getPVPRand(100) < currentAttacker.PassiveValue))) {
                if (UnitAction.BerserkEffect(currentAttacker, 120
                        + (currentAttacker.g_bonus * 30)))
                    UnitAction.PassiveUseDouble(currentAttacker, 0);
            }
        }

        // 번개 패시브
        if (currentAttacker.PassiveType == 25 || currentAttacker.PassiveType == 33) {
            // Lightning applies whether the hit killed or not. Damage is f * PassiveValue / 450
            // plus g_bonus * 10 percent: f 900, PassiveValue 50 and g_bonus 1 give 110. The chain
            // can jump three times.
            fuser.lightningFrame = uProc.LightningEffect.fxgcount - 1;
            fuser.lightningPower += 120;
            fuser.lightningCount = 3;
            fuser.fireFrame = 80;
            fuser.lightningDamage = (int) (f * currentAttacker.PassiveValue / 450.0f);
            fuser.lightningDamage += (fuser.lightningDamage * (currentAttacker.g_bonus * 10)) / 100.0f;
        }
    }

    // 화살(투사체)로 데미지를 입힌다.
    public void DamageUnit(ArrowData wpData, int target, float x, float y) {

        // Projectile damage to udat[target]. Knockback and the slow roll (SlowPersent out of 100,
        // 120 frames) happen before the dodge and shield checks.
        float AfterAttack = pvp.pvpRandomDamage(wpData.att);

        UnitData p = udat[target];
        UnitAction.Knockback_PVP(p, wpData.att_knockback);
        if (pvp.getPVPRand(100) < wpData.SlowPersent) {
            UnitAction.SlowEffect(p, 40 * 3);
        }

        // 검병 방어력 버프
        if (!p.isGeneral && p.grade < 3) {
            // Same side SwordDefence cut as melee, applied to soldier targets before the other
            // adjustments.
            AfterAttack = AfterAttack - (((p.isEnemy ? SwordDefence[1]
                    : SwordDefence[0]) * AfterAttack));
        }

        boolean isBigDamage = false;
        if (wpData.PassiveType == 5 && p.isGeneral) {
            isBigDamage = true;
            AfterAttack += (wpData.PassiveValue * AfterAttack) / 100.0f;
        }

        // 병사가 장수를 공격하면 데미지 감소
        if (p.isGeneral && !wpData.isGeneral) {
            AfterAttack = AfterAttack * 0.5f;
        }

        // plusGeneral and plusSoldier come from the projectile and are in 1/10000 units.
        int plsbns = p.isGeneral ? wpData.plusGeneral : wpData.plusSoldier;

        AfterAttack = AfterAttack + (plsbns * AfterAttack) / 10000.0f;

        // 최대 체력 비례 추가 데미지
        if (wpData.PassiveType == 28) {
            // Passive 28 adds PassiveValue + g_bonus percent of the target's max HP, reduced to
            // 30% against catapult, ChungCha and JungRan targets: 5000 max HP and value 3 add 150,
            // or 45 against those units.
            float p2 = (p.hp[1] * (wpData.PassiveValue * 100 + (wpData.g_bonus * 100))) / 10000.0f;

            if (UnitAction.isCatapult(p) || UnitAction.isChungCha(p) || UnitAction.isJungRan(p))
                p2 = p2 * 0.3f;

            AfterAttack += p2;
        }

        // A non-zero cri on the projectile always doubles the damage.
        if (wpData.cri > 0) {
            AfterAttack = AfterAttack * 2;
            isBigDamage = true;
        }

        float f = AfterAttack - (AfterAttack * p.arrow_armor / 10000)
                - p.absolut_armor;

        if (f < 1)
            f = 1;

        // A passive-30 dodge returns before the hit spark at the end, but after the knockback and
        // slow already applied.
        if (p.PassiveType == 30
                && pvp.getPVPRand(100) < p.PassiveValue1 + (p.g_bonus * 3)) {
            UnitAction.PassiveUseDouble(p, 1);
            return;
        }

        // 내 장수부대라면
        if (wpData.isGeneral && p.shieldFrame <= 0) {
            boolean HPtype = wpData.isEnemy;
            if (PVP.isDefence)
                HPtype = !HPtype;
            if (isBigDamage) {
                if (HPtype)
                    pvp.pUI.InsertKillEffect(9, p.hp_pos[0],
                            p.hp_pos[1] - 40, (int) f);
                else
                    pvp.pUI.InsertKillEffect(8, p.hp_pos[0],
                            p.hp_pos[1] - 40, (int) f);
            } else {
                if (HPtype)
                    pvp.pUI.InsertKillEffect(7, p.hp_pos[0],
                            p.hp_pos[1] - 40, (int) f);
                else
                    pvp.pUI.InsertKillEffect(6, p.hp_pos[0],
                            p.hp_pos[1] - 40, (int) f);
            }
        }
        // Unlike melee, stun and ice from the projectile can both apply. Passive 23's stun on male
        // generals is tried only when there is no ice.
        if (!UnitHPMinus(p, f, 3)) {
            if (wpData.slowFrame > 0) {
                UnitAction.SlowEffect(p, wpData.slowFrame);
            }
            // 스턴
            if (wpData.sturnFrame > 0)
                UnitAction.SturnEffect(p, wpData.sturnFrame, pvp.getPVPRand(10000));
            // 빙결
            if (wpData.iceFrame > 0)
                UnitAction.IceEffect(p, wpData.iceFrame, pvp.getPVPRand(10000));
                // 남성 장수 기절
            else if (wpData.PassiveType == 23 && p.isGeneral
                    && p.Gender == 0
                    && pvp.getPVPRand(100) < wpData.PassiveValue + (wpData.g_bonus * 3)) {
                UnitAction.SturnEffect(p, 120, pvp.getPVPRand(10000));
                // The owner gets PassiveUse only if it is still present; DeleteUnit sets unitNum
                // to -1 when the owner is removed.
                if (wpData.unitNum >= 0)
                    UnitAction.PassiveUse(udat[wpData.unitNum]);
            }

            // 버프 체크
            if ((p.PassiveType == 15 && (pvp.getPVPRand(100) < p.PassiveValue))) {
                if (UnitAction.BerserkEffect(p, 120))
                    UnitAction.PassiveUse(p);

            } else if ((p.berserkFrame < 60 && (p.PassiveType == 32 && (pvp.getPVPRand(100) < p.PassiveValue)))) {
                if (UnitAction.BerserkEffect(p, 120
                        + (p.g_bonus * 30)))
                    UnitAction.PassiveUseDouble(p, 0);

            } else if ((p.PassiveType == 19 && (pvp.getPVPRand(100) < p.PassiveValue + (wpData.g_bonus * 2)))) {
                if (UnitAction.ShieldEffect(p, 240))
                    UnitAction.PassiveUse(p);

            } else if ((p.shieldFrame < 60 && (p.PassiveType == 38 && (pvp.getPVPRand(100) < p.PassiveValue + (wpData.g_bonus * 3))))) {
                if (UnitAction.ShieldEffect(p, 240))
                    UnitAction.PassiveUseDouble(p, 0);
            }

            if ((p.shieldFrame < 60 && (pvp.getPVPRand(10000) < p.def_shield))) {
                if (UnitAction.ShieldEffect(p, 240))
                    UnitAction.InsertOptStr(p, 2);
            } else if ((p.berserkFrame < 60 && (pvp.getPVPRand(10000) < p.def_berserk))) {
                UnitAction.BerserkEffect(p, 120);
                UnitAction.InsertOptStr(p, 0);
            }
        }
        // The spark is drawn at the given impact point rather than at a random spot on the unit.
        pvp.pUI.InsertEffect(0, x, (GameInfo.GAME_UI_LINE_Y + y), 0, 0);
    }

    // 범위 내의 모든 적 유닛을 넉백시킨다
    public void AllEnemyKnockBack(boolean isEnemyMsg, float x, float knockback, int exceptUnitNum, float exceptRange,
                                  float range, int damage) {
        // Pushes every targetable unit of the side opposite isEnemyMsg within range, except
        // exceptUnitNum.
        for (int n = 0; n < unitcount; n++) {
            if (n == exceptUnitNum)
                continue;
            UnitData p = udat[n];
            if (p.isEnemy != isEnemyMsg && UnitAction.isCanTarget(p)) {
                float r = Math.abs(x - p.x);
                if (r < range) {
                    // Knockback falls with distance: strength 20 at 200 pixels gives (1000 - 200)
                    // * 20 / 400 = 40.
                    UnitAction.Knockback_PVP(p, (((1000.0f - r) * knockback) / 400.0f));
                }
            }
        }
    }

    // fUser 다음으로 번개를 옮긴다.
    public void NextLightningUnit(int n) {
        // Carries lightning from udat[n] to a targetable unit on the same side, within 200 pixels
        // and not past the right edge, only while the struck unit is above y -200.
        UnitData fUser = udat[n];

        int MinNum = 9999999;
        int MinCount = -1;

        for (int i = 0; i < unitcount; i++) {
            if (i == n)
                continue;
            UnitData p = udat[i];
            if (p.isEnemy == fUser.isEnemy && !(p.x > PVP.WIDTH)
                    && UnitAction.isCanTarget(p)) {
                float k = Math.abs(fUser.x - p.x);
                if (k < 200 && fUser.y > -200) {
                    // Prefers the lowest lightningPower. A candidate within 60 of the current best
                    // also wins if it is closer. Each strike adds 120 and power decays by 1 per
                    // tick, so recently struck units are avoided.
                    if (MinNum > p.lightningPower || MinCount >= 0
                            && (Math.abs(MinNum - p.lightningPower) <= 60)
                            && Math.abs(udat[MinCount].x - p.x) > k) {
                        MinNum = p.lightningPower;
                        MinCount = i;
                    }
                }
            }
        }

        // Passes on the same damage with one fewer hop left. Without a candidate the chain ends.
        if (MinCount >= 0) {
            UnitData p = udat[MinCount];
            p.lightningFrame = uProc.LightningEffect.fxgcount - 1;
            p.lightningPower += 120;
            p.lightningCount = fUser.lightningCount - 1;
            p.fireFrame = 80;
            p.lightningDamage = fUser.lightningDamage;
        }
    }

    // 지정한 유닛은 대기 상태를 보인다.
    private void ActionStay(int n) {
        UnitData ud = udat[n];

        // The animation always advances, but the wait countdown runs only once the battle is in
        // state 1.
        UnitAction.NextFrame(ud, 1, true);
        if (PVP.PVPState != 1)
            return;

        // While being knocked back (negative speed), the unit shows its knockback frame.
        if (ud.move_speed < 0)
            ud.frame_show = ud.knockback_frame;

        if (ud.move_speed >= 0 && ud.y == 0.0f) {
            // The wait drains 1.5 per tick for arrow units and 2 for others, doubled under
            // berserk; archer soldiers add their side's archer bonus. A 60 wait lasts 40, 30 or
            // 15 ticks.
            float delay = ud.atttype == 1 ? 1.5f : 2;
            if (ud.berserkFrame > 0)
                delay = delay * 2;
            if (!ud.isGeneral && ud.grade == 1)
                delay += ud.isEnemy ? ArcherAttackSpeed[1] : ArcherAttackSpeed[0];

            // The wait is drained only while the unit is on the ground and not moving backward. At
            // 0 or below, the unit starts running.
            ud.delay -= delay;

            if (ud.delay <= 0)
                SetState(ud, 1, 0);
        }
    }

    // 유닛을 뛰게 한다.
    private void ActionRun(int n) {
        UnitData p = udat[n];

        // 뛴다
        UnitAction.NextFrame(p, p.move_speed > 0 ? (1 + (p.move_speed / 5))
                : 1, true);

        // Frame speed while running is 1 + move_speed / 5, or 1 when the unit is stationary or
        // knocked back.
        if (p.move_speed < 0)
            p.frame_show = p.knockback_frame;

        // FindEnemy returns -1 while the unit is off screen, stunned or frozen, so such a unit
        // keeps running.
        int e = FindEnemy(n);

        if (e >= 0) {
            if (p.move_speed > 0)
                p.move_speed = 0.0f;
            SetState(p, 2, 0);
        }
    }

    // 유닛이 공격하게 한다.
    private void ActionAttack(int n) {
        UnitData p = udat[n];
        // Animation speed is att_speed * 2. Stunned or frozen attackers skip the whole tick, so
        // neither shots nor frames advance.
        float speed = p.att_speed * 2.0f;
        if (p.sturnFrame > 0 || p.iceFrame[0] > 0)
            return;
        if (p.atttype == 1) // 화살타입의 공격일때
        {
            // 판정 프레임이 세개를 넘지 않았다면 화살을 한발 쏜다.
            if (p.att_frame_now < 3)
                if (p.arrow_frame[p.att_frame_now] >= 0)
                    if (p.frame_now >= p.arrow_frame[p.att_frame_now]) {
                        // Up to three shots per cycle, one per arrow_frame entry, with negative
                        // entries skipped. The check runs before and after the frame step, so a
                        // shot frame reached on the last step still fires.
                        aProc.InsertArrow(p, p.arrow_frame[p.att_frame_now] - 1,
                                6, n);

                        // 장전효과음
                        uProc.AttSound(p, 0);
                        p.att_frame_now++;
                        // Passive 27 rolls for 120 frames of berserk on each shot, and passive 30
                        // instead rolls to take 60 off the skill countdown.
                        if (p.PassiveType == 27) {
                            if (pvp.getPVPRand(100) < p.PassiveValue + (p.g_bonus * 3)) {
                                // 광전사의 패시브 처리
                                UnitAction.BerserkEffect(p, 120);
                                UnitAction.PassiveUse(p);
                            }
                        } else if ((p.PassiveType == 30 && (pvp.getPVPRand(100) < p.PassiveValue + (p.g_bonus * 2)))) {
                            p.skillCool[0] -= 60;
                            UnitAction.PassiveUseDouble(p, 0);
                        }
                    }
            // 연속 공격이 남아 있으면 프레임을 더 빨리 넘긴다.
            boolean b;
            // While extra attacks remain, the animation runs 2 faster.
            if (p.AttackCount > 1)
                b = UnitAction.NextFrame(p, (speed + 2), false);
            else
                b = UnitAction.NextFrame(p, (speed), false);

            // The post-step shot check does not advance att_frame_now; the cycle ends below
            // anyway.
            if (b) {
                // 판정 프레임이 세개를 넘지 않았다면 화살을 한발 쏜다.
                if (p.att_frame_now < 3)
                    if (p.arrow_frame[p.att_frame_now] >= 0)
                        if (p.frame_now >= p.arrow_frame[p.att_frame_now]) {
                            aProc.InsertArrow(p,
                                    p.arrow_frame[p.att_frame_now] - 1,
                                    6, n);

                            // 장전효과음
                            uProc.AttSound(p, 0);

                            if (p.PassiveType == 27) {
                                if (pvp.getPVPRand(100) < p.PassiveValue + (p.g_bonus * 3)) {
                                    // 광전사의 패시브 처리
                                    UnitAction.BerserkEffect(p, 120);
                                    UnitAction.PassiveUse(p);
                                }
                            } else if ((p.PassiveType == 30 && (pvp.getPVPRand(100) < p.PassiveValue + (p.g_bonus * 2)))) {
                                p.skillCool[0] -= 60;
                                UnitAction.PassiveUseDouble(p, 0);
                            }
                        }
                // An extra attack restarts the animation and the shot index.
                if (p.AttackCount > 1) {
                    p.AttackCount--;
                    p.frame_now = p.frame_start;
                    p.att_frame_now = 0;
                } else {
                    // 2연발 유닛들 처리코드
                    if (pvp.getPVPRand(10000) < p.att_double) {
                        // A double-shot roll (att_double out of 10000) calls UnitProcess's
                        // SetState with no wait. Otherwise the wait is att_delay minus the
                        // animation length: 90 with frames 10 to 25 gives 75.
                        uProc.SetState(p, 0, 0);
                        UnitAction.InsertOptStr(p, 5);
                    } else
                        SetState(p, 0, p.att_delay
                                - (p.frame_end - p.frame_start));
                }
            }
        } else// 아니면 칼 타입의 공격일때
        {
            // isAttack reports a hit frame this tick. DamageUnit, the swing sound and the passive
            // 27 or 30 rolls follow, as in the arrow branch.
            int i = UnitAction.isAttack(p);

            if (i > 0) // 공격을 하면.
            {
                DamageUnit(p, i);

                // 칼공격 효과음
                uProc.AttSound(p, 1);
                if (p.PassiveType == 27) {
                    if (pvp.getPVPRand(100) < p.PassiveValue + (p.g_bonus * 3)) {
                        // 광전사의 패시브 처리
                        UnitAction.BerserkEffect(p, 120);
                        UnitAction.PassiveUse(p);
                    }
                } else if ((p.PassiveType == 30 && (pvp.getPVPRand(100) < p.PassiveValue + (p.g_bonus * 2)))) {
                    p.skillCool[0] -= 60;
                    UnitAction.PassiveUseDouble(p, 0);
                }
            }
            if (UnitAction.NextFrame(p, speed, false)) {

                // 마지막 판정프레임 처리
                if (i == 0) {
                    // If no hit landed this tick, LastAttackCheck gives the animation's end a last
                    // chance to hit.
                    i = UnitAction.LastAttackCheck(p);
                    if (i > 0) {
                        DamageUnit(p, i);
                        // 칼공격 효과음
                        uProc.AttSound(p, 1);

                        if (p.PassiveType == 27) {
                            if (pvp.getPVPRand(100) < p.PassiveValue + (p.g_bonus * 3)) {
                                // 광전사의 패시브 처리
                                UnitAction.BerserkEffect(p, 120);
                                UnitAction.PassiveUse(p);
                            }
                        } else if ((p.PassiveType == 30 && (pvp.getPVPRand(100) < p.PassiveValue + (p.g_bonus * 2)))) {
                            p.skillCool[0] -= 60;
                            UnitAction.PassiveUseDouble(p, 0);
                        }
                    }
                }

                // A passive-1 proc (PassiveCount 1, set in DamageUnit) returns to wait with no
                // delay.
                if (p.PassiveType == 1 && p.PassiveCount == 1)
                    SetState(p, 0, 0);
                else {
                    // 2연발 유닛들 처리코드
                    if (pvp.getPVPRand(10000) < p.att_double) {
                        uProc.SetState(p, 0, 0);
                        UnitAction.InsertOptStr(p, 6);
                    } else
                        SetState(p, 0, p.att_delay
                                - (p.frame_end - p.frame_start));
                }
            }
        }
    }

    // 유닛이 죽어있게 한다.
    private boolean ActionDie(int n) {
        UnitData ud = udat[n];
        ud.delay -= 1.0f;
        if (ud.delay <= 0)
            return true;
        return false;
    }

    // 유닛이 스킬을 사용하게 한다.
    private void ActionSkill(int n) {
        UnitData p = udat[n];
        if (p.sturnFrame > 0 || p.iceFrame[0] > 0)
            return;
        // isSkill gives a row of GDataSkillFrame[kind]: entry 1 is the skill type, 2 the offset
        // and 3 the width. At x 400, offset 50 and width 200, an enemy covers [450, 650] and a
        // player unit covers [150, 350].
        int i = UnitAction.isSkill(p);

        if (i >= 0) // 스킬 사용에서 공격판정이 내려진다.
        {
            float range = GameMain.GDataSkillFrame[p.kind][i][3];
            DamageAllEnemy(n,
                    p.isEnemy ? p.x + GameMain.GDataSkillFrame[p.kind][i][2]
                            : p.x - GameMain.GDataSkillFrame[p.kind][i][2] - range,
                    range,
                    GameMain.GDataSkillFrame[p.kind][i][1]);
        }

        // Counts frames for the skill effect that DrawUnit shows.
        p.skillEffectFrame++;
        if (UnitAction.NextFrame(p, 1, true)) {

            // When the animation ends without a hit this tick, LastSkillCheck gives the final
            // frame a last chance to hit.
            if (i < 0) {
                i = UnitAction.LastSkillCheck(p);
                if (i >= 0) {
                    float range = GameMain.GDataSkillFrame[p.kind][i][3];

                    DamageAllEnemy(n,
                            p.isEnemy ? p.x + GameMain.GDataSkillFrame[p.kind][i][2]
                                    : p.x - GameMain.GDataSkillFrame[p.kind][i][2] - range,
                            range,
                            GameMain.GDataSkillFrame[p.kind][i][1]);
                }
            }
            // After the skill, the unit waits att_delay before running again.
            SetState(p, 0, p.att_delay);
        }
    }

    // 하늘에서 유닛을 내려 등장시킨다.
    private void Action_Sky_Insert(int n) {
        UnitData p = udat[n];
        p.y = p.y + p.y_move;
        // The fall speed grows by 1.5 each tick from 5: 5, 7.5, 11.25 and so on.
        p.y_move *= 1.5f;
        if (p.y >= 0) // 만약 위치가 맨아래 좌표보다 낮으면.
        {
            p.y = 0;
            p.y_move = 0;

            // 이펙트와 진동이펙트 소리
            if (p.delay == 0) {
                // SetState 7 sets delay to 0, so this block runs only on the landing tick: a
                // sound, screen shake and a knockback of strength 20 to every opposing unit across
                // the whole width.
                if (!pvp.isQuickMode)
                    Sound.PlayEffSnd(18);

                PVP.VibPower = 80.0f;
                AllEnemyKnockBack(p.isEnemy, p.x, 20, n, 0.0f, PVP.WIDTH, 0);
            }

            // After landing, delay counts ticks; when it reaches the GeneralInsertEffect frame
            // count, the unit waits and plays its entry voice.
            p.delay += 1.0f;
            if (p.delay >= uProc.GeneralInsertEffect.fxgcount) {
                SetState(p, 0, 0);
                if (!pvp.isQuickMode)
                    Sound.PlayEffSnd(GameMain.totalGeneralCount + 67 + p.grade);
            }
        }
    }

    // 아무상태도 아닐때 일어나는것
    private void Action_Default(int n) {
        // Runs every tick for each unit before its state handler: movement, vertical physics,
        // status timers, buffs, lightning, speech bubble, size growth, then timed passives. Dead
        // units stop before the passives.
        UnitData p = udat[n];
        // 움직임을 시킨다.
        if (PVP.PVPState == 2 && p.state == 1
                && p.move_speed >= 0 && p.move_speed <= 0.1f) {
            // 게임종료시 첨 멈춰선 순간..
            SetState(p, 0, 100);
            // After the match ends, a runner whose speed has dropped to between 0 and 0.1 switches
            // to a 100 wait instead of moving.
            p.move_speed = 0;
        } else
            UnitAction.UnitMove_PVP(p);

        // 날아다니는 친구라면
        if (p.state != 7) {
            // Units in the air fall with gravity 0.8 per tick. Sky entry (state 7) has its own
            // physics.
            if (p.y_move != 0 || p.y != 0) {
                p.y = p.y + p.y_move;
                p.y_move += 0.8f;
                if (p.y >= 0) // 만약 위치가 맨아래 좌표보다 낮으면.
                {
                    p.y = 0;

                    // 어느정도 힘이 클경우에
                    if (p.y_move > 20) {
                        // A landing faster than 20 shakes the screen by half the speed and knocks
                        // the unit down for speed * 4: a speed of 30 adds 15 shake and gives a 120
                        // delay. Softer landings return to waiting with the current delay.
                        float wpow = p.y_move;
                        p.y_move = 0;

                        // 진동
                        if (PVP.PVPState != 0)
                            PVP.VibPower += (wpow / 2.0f);

                        SetState(p, 6, (int) (wpow * 4));
                    } else {
                        p.y_move = 0;
                        SetState(p, 0, (int) p.delay);
                    }
                }
            }
        }

        // PVP 시작 전이면 이후는 처리하지 않는다.
        if (PVP.PVPState == 0)
            return;

        // 죽음 상태에 걸려있지 않다면
        if (p.state != 3 && p.state != 4) {
            // While frozen, the ice countdown falls and iceFrame[1] climbs, capped at 47.
            if (p.iceFrame[0] > 0) {
                p.iceFrame[0]--;
                p.iceFrame[1]++;
                if (p.iceFrame[1] >= 47)
                    p.iceFrame[1] = 47;
            }
            if (p.sturnFrame > 0) {
                p.sturnFrame--;
            }
            // The skill countdown drops 0.7 per tick and stops once it reaches -200 or below.
            if (p.isGeneral && p.skillCool[0] > -200)
                p.skillCool[0] -= 0.7f;

            if (p.buffType != -1) {
                p.buffFrame++;
                if (p.buffFrame >= p.buffEndFrame) {
                    p.buffType = -1;
                } else if (p.buffType == 2) {
                    // Heal buffs add buffDat per tick, clamped to max HP. The amount is at least 1
                    // even at full health, and HP is capped again afterward.
                    int plus_hp = (int) p.buffDat;
                    if (p.hp[0] + p.buffDat >= p.hp[1]) {
                        plus_hp = (int) (p.hp[1] - p.hp[0]);
                        if (plus_hp < 1)
                            plus_hp = 1;
                    }

                    p.hp[0] += plus_hp;

                    if (p.hp[0] >= p.hp[1])
                        p.hp[0] = p.hp[1];
                    pvp.pUI.HPChange(plus_hp, p.isEnemy);
                }
            }

            // 죽었다.
            if (p.hp[0] <= 0)
                SetState(p, 3, 100);
        }

        // Lightning damage scales with the remaining frames and hits on frames divisible by 6.
        // With 30 effect frames and damage 110, the hits are 88, 66, 44, 22 and 0.
        if (p.lightningFrame >= 0) {
            p.lightningFrame--;
            // The chain jumps once, when the frame reaches fxgcount - 10, if hops remain.
            if (p.lightningFrame == uProc.LightningEffect.fxgcount - 10
                    && p.lightningCount > 0) {
                NextLightningUnit(n);
            }
            if ((p.lightningFrame % 6) == 0) {
                UnitHPMinus(p, (int) (p.lightningDamage * p.lightningFrame
                        / uProc.LightningEffect.fxgcount), 3);
                UnitAction.Knockback(p, 0.5f);
                if (GameMain.mydata.Opt[3] == 1)
                    p.hp_displayTime = 120;
            }
        }
        if (p.lightningPower > 0)
            p.lightningPower--;
        if (p.fireFrame > 0)
            p.fireFrame--;
        if (p.berserkFrame > 0)
            p.berserkFrame--;
        // shieldFrame keeps counting down to -600 even after the shield ends.
        if (p.shieldFrame > -10 * 60)
            p.shieldFrame--;
        if (p.slowFrame > 0)
            p.slowFrame--;

        // Speech bubble: it grows by a fifth of the gap to 1 once the unit is on screen, stays for
        // mentDelay ticks or until death, then shrinks by a third each tick until 0.3 or below
        // hides it.
        switch (p.mentState) {
            case 0:
                if ((p.x > 0 && p.x < PVP.WIDTH) || p.mentSize > 0) {
                    p.mentSize += (1 - p.mentSize) / 5;
                    if (p.mentSize >= 0.99f)
                        p.mentState = 1;
                }
                break;
            case 1:
                p.mentDelay--;
                if (p.mentDelay <= 0 || (p.state == 3 || p.state == 4))
                    p.mentState = 2;
                break;
            case 2:
                p.mentSize -= p.mentSize / 3;
                if (p.mentSize <= 0.3f)
                    p.mentState = -1;
                break;

        }

        // Size moves a thirtieth of the gap toward its target each tick and snaps to it once
        // within 0.005.
        if (p.unitSize < p.unitTargetSize) {
            p.unitSize += ((p.unitTargetSize - p.unitSize) / 30);
            if ((p.unitTargetSize - p.unitSize) < 0.005f)
                p.unitSize = p.unitTargetSize;
        }

        if (p.state == 3)
            return;

        // 패시브 확인
        switch (p.PassiveType) {
            // Passive 3 tries SizeUp every 600 - g_bonus * 60 ticks. If no soldier qualifies, it
            // retries 60 ticks later.
            case 3: // 파괴
                p.PassiveCount++;
                if (p.PassiveCount >= 600 - (p.g_bonus * 60)) {
                    if (SizeUp(p.isEnemy, p.PassiveValue)) {
                        p.PassiveCount = 0;
                        UnitAction.PassiveUse(p);
                    } else
                        p.PassiveCount -= 60;
                }
                break;
            case 17: // 병사장
                p.PassiveCount += 2;
                // The counter rises by 2 per tick, so PassiveValue 10 spawns a soldier every 450
                // ticks. Spawns appear just off their own side's edge with the general's slot rune
                // and no item. 18 and 22 also subtract g_bonus * 45.
                if (p.PassiveCount >= p.PassiveValue * 90) {
                    p.PassiveCount = 0;
                    // A spawned unit is appended to udat. ActionDetail reads unitcount live, so a
                    // same-side spawn also acts this tick.
                    if (p.isEnemy)
                        InsertUnit(1, PVP.army[1].SoldierLevel[1], true, false,
                                PVP.WIDTH + 50, p.slot_idx, -1, 0, 0, 0, 0, 0,
                                0, 0);
                    else
                        InsertUnit(1, PVP.army[0].SoldierLevel[1], false, false,
                                -50, p.slot_idx, -1, 0, 0, 0, 0, 0, 0, 0);

                    UnitAction.PassiveUse(p);
                }
                break;
            case 18: // 기마장
                p.PassiveCount += 2;
                if (p.PassiveCount >= p.PassiveValue * 90
                        - (p.g_bonus * 45)) {
                    p.PassiveCount = 0;
                    if (p.isEnemy)
                        InsertUnit(2, PVP.army[1].SoldierLevel[2], true, false,
                                PVP.WIDTH + 50, p.slot_idx, -1, 0, 0, 0, 0, 0,
                                0, 0);
                    else
                        InsertUnit(2, PVP.army[0].SoldierLevel[2], false, false,
                                -50, p.slot_idx, -1, 0, 0, 0, 0, 0, 0, 0);

                    UnitAction.PassiveUse(p);
                }
                break;
            case 22: // 노예장
                p.PassiveCount += 2;
                if (p.PassiveCount >= p.PassiveValue * 90
                        - (p.g_bonus * 45)) {
                    p.PassiveCount = 0;
                    if (p.isEnemy)
                        InsertUnit(0, PVP.army[1].SoldierLevel[0], true, false,
                                PVP.WIDTH + 50, p.slot_idx, -1, 0, 0, 0, 0, 0,
                                0, 0);
                    else
                        InsertUnit(0, PVP.army[0].SoldierLevel[0], false, false,
                                -50, p.slot_idx, -1, 0, 0, 0, 0, 0, 0, 0);

                    UnitAction.PassiveUse(p);
                }
                break;
            case 34: // 창조
                p.PassiveCount += 2;
                if (p.PassiveCount >= p.PassiveValue * 90
                        - (p.g_bonus * 90)) {
                    p.PassiveCount = 0;
                    // 광폭화가 걸리지 않은 아군 장수 검색
                    int l = 0;
                    // Counts the same-side generals without berserk, then walks to a random one of
                    // them: with 3 eligible and a roll of 47, 47 % 3 + 1 = 3 picks the third.
                    for (int i = 0; i < unitcount; i++)
                        if (udat[i].isGeneral && p.isEnemy == udat[i].isEnemy)
                            if (udat[i].berserkFrame <= 0)
                                l++;

                    if (l > 0) {
                        l = pvp.getPVPRand(100) % l;
                        l++;
                        for (int i = 0; i < unitcount; i++)
                            if (udat[i].isGeneral
                                    && p.isEnemy == udat[i].isEnemy)
                                if (udat[i].berserkFrame <= 0) {
                                    l--;
                                    if (l > 0)
                                        continue;
                                    UnitAction.BerserkEffect(udat[i], 180);
                                    UnitAction.PassiveUseDouble(p, 0);
                                    i = unitcount;
                                }

                    }
                }

                // 선제방패
                p.PassiveCount1 += 2;
                // The second timer strips the shield from the first shielded opposing general in
                // pool order. If none has a shield, it tries again 60 ticks later.
                if (p.PassiveCount1 >= (p.PassiveValue1 * 90) - (p.g_bonus * 90)) {
                    // 방패가 걸린 적 장수 검색
                    int l = 0;
                    for (int i = 0; i < unitcount; i++)
                        if (udat[i].isGeneral && p.isEnemy != udat[i].isEnemy)
                            if (udat[i].shieldFrame > 0) {
                                udat[i].shieldFrame = 0;
                                UnitAction.PassiveUseDouble(p, 1);
                                l = 1;
                                i = unitcount;
                            }

                    if (l != 0)
                        p.PassiveCount1 = 0;
                    else
                        p.PassiveCount1 -= (6 * 10);
                }
                break;

        }

        // Played last so that option strings queued during this tick are shown.
        UnitAction.OptStrPlay(p);
    }

    // 세부적인 동작 지시
    private void ActionDetail(boolean isEnemy) {
        // Handles one side. Action_Default always runs before the state handler, so timers and
        // physics are updated first.
        for (int i = 0; i < unitcount; i++) {
            if (udat[i].isEnemy != isEnemy)
                continue;
            Action_Default(i);

            switch (udat[i].state) {
                case 0: // 대기중
                    ActionStay(i);
                    break;
                case 1: // 달려가는 중
                    ActionRun(i);
                    break;
                case 2: // 공격 중
                    // Berserk units run the attack handler twice per tick.
                    ActionAttack(i);
                    // 광폭화 적용
                    if (udat[i].berserkFrame > 0)
                        ActionAttack(i);
                    break;
                case 3: // 죽는 중
                    // DeleteUnit shifts later units down, so i is stepped back to visit the unit
                    // that moved into this slot.
                    if (ActionDie(i)) {
                        DeleteUnit(i);
                        i--;
                    }
                    break;
                case 5: // 스킬발동 중
                    ActionSkill(i);
                    break;
                case 7:
                    Action_Sky_Insert(i);
                    break;
            }
        }
    }

    // 유닛을 움직이게 한다.
    public void ActionUnits() {
        // getMoveMax runs once over the whole pool before either side acts.
        UnitAction.getMoveMax(udat, unitcount);
        ActionDetail(firstAction);
        ActionDetail(!firstAction);
        // Alternating the first side keeps either side from always resolving its attacks first.
        firstAction = !firstAction;
    }

}
