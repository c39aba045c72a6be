/*
 * Draws the raid battle screen and advances its animations: the backdrop and king, the king's
 * aiming arrow, the boss HP and damage readouts, the general slots, guild skills, member damage
 * shares, the musou gauge, the opening animation and the result panel. The constructor, RaidUISet
 * and Loading prepare state and image stacks, and DeleteImg releases them. After that, the Action*
 * methods move counters and effect pools forward on each call, and the Draw* methods render from
 * that state. Some Draw methods also step their own counters. DrawMuSSang records the gauge's fill
 * tip in MuSSangTargetX/Y, and the type-3 item effects in ActionItemEffects steer toward that
 * point. MuSSangState is shared by the gauge, the king's firing, the arrow images and the orb
 * spawning.
 */
package com.landetix.sd3.raid;

import android.opengl.GLES11;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Game_Raid;
import com.landetix.sd3.GeneralData;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.game.EffectData;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.GameString;
import com.landetix.sd3.game.GuildSkill;
import com.landetix.sd3.game.UnitData;
import com.landetix.sd3.menu.GuildMember;
import com.landetix.sd3.menu.MenuCheck;
import com.landetix.sd3.war.WarUI;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

/**
 * Holds two fixed effect pools, each packed at the front. Everything else is per-raid animation
 * state for the king, the gauge, the general slots and the skill box.
 */
public class RaidUI {
    public ImgStack RaidUI;
    FXGStack KingFXG, HealEffect;
    ImgStack GradeMark, SoldierLevelImg, BackImg, KingArrowPowerStack, RaidNumber, GuildMedal, OptStrImg;
    FXGStack KingSkillEffect, FireEffect, PersentEffect;
    /**
     * Number of live type-0 entries in edat. InsertEffect increments it and DeleteEffect
     * decrements it, so together they cap how many of these are on screen.
     */
    private int AttEffectCount = 0;
    /**
     * skillBoxY is the slide offset of the guild skill box. ActionGuildSkill eases it toward
     * nowCanCount*101 while the box is open and back toward 0 while it is closed.
     */
    public boolean skillBoxOpen;
    public float skillBoxY;

    /**
     * InsertType -1 means no banner is showing. Otherwise DrawDownUI draws image 28+InsertType and
     * counts InsertFrame up to 100, then sets InsertType back to -1.
     */
    public int InsertFrame, InsertType, NowGeneralSlot;
    public ImgStack SkillIcon;
    Game_Raid game;
    ImageProcess imageProcess;
    FontManager fontManager;

    public float KingArrowMoveXPower;
    /**
     * Live entries occupy edat[0..effectcount-1]. Deletions shift later entries down, so there are
     * never gaps.
     */
    int effectcount;
    /**
     * Live entries occupy itemdat[0..itemcount-1] and are kept packed the same way as edat.
     */
    public int itemcount;

    /**
     * Fixed pools of 50 and 100 entries, created once in Loading. Entries are reused in place
     * rather than allocated per effect.
     */
    EffectData[] edat, itemdat;
    /**
     * [0] is the king's horizontal sway offset and [1] is its direction flag. ActionKing moves [0]
     * in steps of 0.5 between -1 and 1.
     */
    float[] KingXMove;
    /**
     * Vertical offset of each of the 9 general slots, where 0 is the resting position.
     * DrawGeneralIcon eases a negative offset back up to 0, grows a positive one by 1.5x up to
     * 100, and dims the icon by the offset's size.
     */
    public float[] GeneralSlotY;
    public float MuSSangFrame;
    /**
     * 0 hides the gauge, 1 slides it in, 2 fills it, and 3 is the active musou phase in which the
     * gauge drains.
     */
    public int MuSSangState;
    /**
     * [0] is the target gauge value, [1] is the value needed to fill it, [2] is the displayed
     * value eased toward [0], and [3] is the full scale used during state 3.
     */
    public float[] MuSSang;
    /**
     * MuSSangDodge is the brightness of the flash shown when an orb lands. It is set to 1 and
     * fades by 0.1 per ActionMuSSang call. The target coordinates are the gauge fill tip recorded
     * by DrawMuSSang.
     */
    private float MuSSangDodge, MuSSangTargetX, MuSSangTargetY;
    private float[] MussangEffect = new float[2];

    /**
     * Opening-animation state. startX is the slide offset of the banner text, startBoxScale is the
     * scale of the additive box, and startState is the phase from 0 to 3.
     */
    private float startX, startBoxScale;
    private int startState;
    /**
     * KingArrowTargetX is the x on the UI line that the aim marker sweeps across. KingArrowAngle
     * points from the arrow origin to that x, and KingArrowTargetAngle only spins the marker.
     */
    float KingArrowAngle, KingArrowTargetAngle, KingArrowTargetX;
    /**
     * KingState is 0 for aiming, 1 for firing and 2 for idle. KingFrame runs from KingFrame_start
     * to KingFrame_end, and KingFireCount counts how many shots remain in the current firing
     * state.
     */
    int KingFrame, KingFrame_start, KingFrame_end, KingState, KingFireCount;
    private int KingSkillEffectFrame;
    private float GuildSkillAngle;
    /**
     * [0] is the pulsing brightness of the guild-skill glow, kept between 0.5 and 1. [1] gives the
     * direction: 0 fades down and 1 brightens.
     */
    private float[] GuildSkillFrame = new float[2];

    /**
     * Reuses the game's image processor and font manager, so drawing here shares GL and font state
     * with the rest of the game.
     */
    public RaidUI(Game_Raid game) {
        this.game = game;
        imageProcess = this.game.im;
        fontManager = this.game.fm;
        KingXMove = new float[2];
        GeneralSlotY = new float[9];
        MuSSang = new float[4];
    }

    /**
     * Resets per-raid state before a fight. It leaves the image stacks and effect pools from
     * Loading in place.
     */
    public void RaidUISet() {
        effectcount = 0;
        AttEffectCount = 0;
        itemcount = 0;

        // Starts the king in the idle loop. ActionKing switches him to aiming once
        // Game_Raid.RaidState becomes 1.
        SetKingState(2);

        // The first page of slots (0-2) starts at rest. Slots 3-8 start at -50, so when their page
        // is shown they ease in: -50, -45, -40.5 and so on.
        GeneralSlotY[2] = 0;
        GeneralSlotY[1] = 0;
        GeneralSlotY[0] = 0;
        for (int i = 3; i < 9; i++) {
            GeneralSlotY[i] = -50;
        }

        NowGeneralSlot = 0;
        startState = 0;
        startBoxScale = 1;
        startX = 900;
        InsertType = -1;

        MuSSangState = 0;
        MuSSang[2] = 0;
        MuSSang[0] = 0;
        // Orbs must bring the displayed value up to 10000 before ActionMuSSang enters state 3.
        MuSSang[1] = 10000;
        MuSSangDodge = 0;

        MussangEffect[0] = 0;
        MussangEffect[1] = 0;
        KingSkillEffectFrame = 0;
        GuildSkillAngle = 0;
        GuildSkillFrame[0] = 1;
        GuildSkillFrame[1] = 0;
    }

    /**
     * Creates both effect pools and queues every image stack with the GameMain loaders. It must
     * run before any Draw or Insert method, because those index edat, itemdat and the stacks
     * directly.
     */
    public void Loading() {
        edat = new EffectData[50];
        for (int i = 0; i < 50; i++) edat[i] = new EffectData();
        itemdat = new EffectData[100];
        for (int i = 0; i < 100; i++) itemdat[i] = new EffectData();

        BackImg = new ImgStack();
        GameMain.InsertLoading(BackImg, BaseActivity.getResourceID("raw.raidbackground"));
        HealEffect = new FXGStack();
        GameMain.InsertLoading(HealEffect, BaseActivity.getResourceID("raw.heal"));

        RaidUI = new ImgStack();
        GameMain.InsertLoading(RaidUI, BaseActivity.getResourceID("raw.raid_ui"));

        // GradeMark is shared through GameMain and created only if absent. For the same reason
        // DeleteImg does not release it.
        if (GameMain.GradeMark == null) {
            GameMain.GradeMark = new ImgStack();
            GameMain.InsertLoadingCDN(GameMain.GradeMark, Messages.getString("RaidUI.0"));
        }
        GradeMark = GameMain.GradeMark;

        SoldierLevelImg = new ImgStack();
        GameMain.InsertLoadingCDN(SoldierLevelImg, Messages.getString("RaidUI.1"));

        KingFXG = new FXGStack();
        // Adds KingChoice to the resource id, so each king variant's animation is taken from the
        // id that follows the base by that amount.
        GameMain.InsertLoading(KingFXG, BaseActivity.getResourceID("raw.king00") + GameMain.mydata.KingChoice);
        KingArrowPowerStack = new ImgStack();
        GameMain.CN_InsertLoading(KingArrowPowerStack, Messages.getString("RaidUI.2"), false);

        RaidNumber = new ImgStack();
        GameMain.InsertLoading(RaidNumber, BaseActivity.getResourceID("raw.raid_number"));
        GuildMedal = new ImgStack();
        GameMain.InsertLoading(GuildMedal, BaseActivity.getResourceID("raw.guild_medal"));

        OptStrImg = new ImgStack();
        GameMain.InsertLoading(OptStrImg, BaseActivity.getResourceID("raw.optstring"));

        KingSkillEffect = new FXGStack();
        GameMain.InsertLoading(KingSkillEffect, BaseActivity.getResourceID("raw.king_skill_effect0") + GameMain.mydata.KingChoice);
        FireEffect = new FXGStack();
        GameMain.InsertLoading(FireEffect, BaseActivity.getResourceID("raw.fireeffect"));
        PersentEffect = new FXGStack();
        GameMain.InsertLoading(PersentEffect, BaseActivity.getResourceID("raw.percenteffect"));

        SkillIcon = new ImgStack();
        GameMain.CN_InsertLoading(SkillIcon, Messages.getString("RaidUI.3"), false);

        skillBoxOpen = false;
        skillBoxY = 0;
        // Clears the shared guild-skill banner counter that DrawGuildSkill counts down.
        WarUI.Use_GuildSkillFrame = 0;
    }

    /**
     * Drops the effect pools and releases every stack loaded in Loading except the shared
     * GradeMark. Calling a Draw or Action method afterwards would hit the nulled pools.
     */
    public void DeleteImg() {
        for (int i = 0; i < 50; i++) edat[i] = null;
        edat = null;
        for (int i = 0; i < 100; i++) itemdat[i] = null;
        itemdat = null;

        ImageLoader.DeleteImgStack(BackImg);
        ImageLoader.DeleteFXG(HealEffect);
        ImageLoader.DeleteImgStack(RaidUI);
        ImageLoader.DeleteImgStack(SoldierLevelImg);
        ImageLoader.DeleteFXG(KingFXG);
        ImageLoader.DeleteImgStack(KingArrowPowerStack);

        ImageLoader.DeleteImgStack(RaidNumber);
        ImageLoader.DeleteImgStack(GuildMedal);
        ImageLoader.DeleteImgStack(OptStrImg);
        ImageLoader.DeleteFXG(KingSkillEffect);
        ImageLoader.DeleteFXG(FireEffect);
        ImageLoader.DeleteFXG(PersentEffect);
        ImageLoader.DeleteImgStack(SkillIcon);
    }

    /**
     * Switches the king's state, sets the frame range for that state and restarts the animation at
     * its first frame. State 1 fires an arrow immediately.
     */
    public void SetKingState(int state) {
        KingState = state;

        switch (KingState) {
            // Aiming restarts the marker at x 125 and recomputes the arrow angle from the fixed
            // origin to that point on the UI line, so the first aimed frame is already consistent.
            case 0:
                KingFrame_start = 0;
                KingFrame_end = 12;
                KingArrowTargetX = 125;
                KingArrowAngle = Utils.GetAngleFloat(GameInfo.KING_ARROW_X, GameInfo.KING_ARROW_Y, KingArrowTargetX, GameInfo.GAME_UI_LINE_Y);
                KingArrowTargetAngle = 0;
                break;
            // Normal firing plays frames 13-29 once. ActionKing then counts KingFireCount down and
            // moves to idle.
            case 1:
                FireArrow();
                KingFireCount = 1;
                // During musou with KingChoice 2 the king fires 7 shots. Each repeat replays
                // frames 23-29, and FireArrow scatters each shot.
                if (GameMain.mydata.KingChoice == 2 && MuSSangState == 3) {
                    KingFireCount = 7;
                    KingFrame_start = 23;
                } else {
                    KingFrame_start = 13;
                }
                KingFrame_end = 29;
                break;
            // Idle loops frames 30-61.
            case 2:
                KingFrame_start = 30;
                KingFrame_end = 61;
                break;
        }

        // Every state change zeroes the sway, so the king does not start a new state offset.
        KingXMove[0] = KingXMove[1] = 0;
        KingFrame = KingFrame_start;
    }

    /**
     * Sends one arrow to the arrow processor at the current angle and target. During musou the
     * arrow kind becomes KingChoice+1; otherwise it is 0.
     */
    private void FireArrow() {
        if (MuSSangState == 3) {
            if (GameMain.mydata.KingChoice == 2) {
                // Scatters the target by -60 plus rand(300)*0.4, so the seven repeated shots land
                // spread around the aimed point.
                game.gMain.game.aProc.InsertKingArrow(KingArrowAngle, KingArrowTargetX - 60 + Utils.rand(300) * 0.4f, GameMain.mydata.KingChoice + 1, 9);
            } else {
                game.gMain.game.aProc.InsertKingArrow(KingArrowAngle, KingArrowTargetX, GameMain.mydata.KingChoice + 1, 9);
            }
        } else {
            game.gMain.game.aProc.InsertKingArrow(KingArrowAngle, KingArrowTargetX, 0, 9);
        }

        // Picks sound effect 5 or 5+rand(2) at random, for variety.
        Sound.PlayEffSnd(5 + Utils.rand(2));
    }

    /**
     * Clears to near-black and then draws the backdrop and king. It is the first draw of the
     * frame.
     */
    public void DrawBackGround() {
        GLES11.glClearColor(0.05f, 0.05f, 0.05f, 1f);
        GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);

        imageProcess.DrawImgS(BackImg, 0, 0, 0);

        DrawKing();
    }

    /**
     * During musou the king uses a second animation set 62 frames further on, with the skill
     * effect drawn beside him. The arrow power image is switched with mode 2 instead of 1.
     */
    private void DrawKing() {
        // Checks the same state as FireArrow and DrawDownUI, so the king, his arrows and the aim
        // guide change look together.
        if (MuSSangState == 3) {
            MenuCheck.SetKingArrowPowerImgaeChange(2, GameMain.mydata.KingPowerUp[GameMain.mydata.KingType], KingArrowPowerStack);

            imageProcess.DrawFXG(KingFXG, KingXMove[0] + 100, 245, KingFrame + 62);
            imageProcess.DrawFXG(KingSkillEffect, KingXMove[0] + 160, 245, KingSkillEffectFrame);
        } else {
            MenuCheck.SetKingArrowPowerImgaeChange(1, GameMain.mydata.KingPowerUp[GameMain.mydata.KingType], KingArrowPowerStack);

            imageProcess.DrawFXG(KingFXG, KingXMove[0] + 100, 245, KingFrame);
        }

        imageProcess.DrawImgS(RaidUI, 9, -21, 186);

        // Draws the rotating glow only if the current country has a non-zero stat at offset 5 in
        // its block of 20 guild skills.
        if (GuildSkill.countryNum >= 0 && GuildSkill.GetSkillStat((GuildSkill.countryNum * 20) + 5) > 0) {
            // Uses additive blending for the glow. The blend function and colour are restored
            // right after, so later draws are unaffected.
            GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
            ImageProcess.SetGLColor(GuildSkillFrame[0], GuildSkillFrame[0], GuildSkillFrame[0], GuildSkillFrame[0]);
            imageProcess.DrawImgSRotateCenterSize(RaidUI, 43, 167, 173,
                    RaidUI.si[43].wid / 2, RaidUI.si[43].hei / 2, GuildSkillAngle, 2.0f);
            ImageProcess.SetGLColor(1, 1, 1, 1);
            GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
            GuildSkillAngle += 1;
            // Brightness moves 0.005 per call, so going from 1 to 0.5 or back takes 100 calls.
            if (GuildSkillFrame[1] == 0) {
                GuildSkillFrame[0] -= 0.005f;
                if (GuildSkillFrame[0] <= 0.5f) GuildSkillFrame[1] = 1;
            } else {
                GuildSkillFrame[0] += 0.005f;
                if (GuildSkillFrame[0] >= 1) GuildSkillFrame[1] = 0;
            }
        }
    }

    /**
     * For each of the 6 members listed in showRaidNum, draws that member's share of the boss's
     * total HP and nickname in one column. The local player's column gets a highlight and shifted
     * text.
     */
    private void DrawMemberPersent() {
        int percent;
        float xx, yy;

        for (int i = 0; i < 6; i++) {
            GuildMember tMem = GameMain.myGuild.member[GameMain.myGuild.showRaidNum[i]];

            // Members with no recorded damage leave their column empty.
            if (tMem.checkRaidDamage <= 0)
                continue;

            // Columns are 160 wide, with text centred from x 285 onward: 285, 445, 605 and so on.
            xx = i * 160 + 125;
            xx += 160;
            if (tMem.userIdx == GameMain.mydata.userIdx) {
                imageProcess.DrawImgS(RaidUI, 12, i * 160 + 30 + 160, 601);
                xx += 8;
                yy = 630;
            } else {
                yy = 638;
            }

            // share of the boss's total HP in hundredths of a percent
            percent = (int) (tMem.checkRaidDamage / (float) RaidData.BOSS_TOTAL_HP[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel] * 10000);
            // Whole percent first. For example, damage 12345 out of 1,000,000 gives 123
            // hundredths, which shows as 1 here.
            String strPercent = percent / 100 + Messages.getString("RaidUI.4");
            // The remainder (23 in that example) is appended as a two-place fraction, but only
            // when it is non-zero.
            percent = percent % 100;
            if (percent > 0) {
                strPercent = strPercent + Messages.getString("RaidUI.5") + String.format(Messages.getString("RaidUI.6"), percent);
            }
            strPercent += Messages.getString("RaidUI.7");
            fontManager.SetFont(1, 45, 255, 255, 255, 255);
            fontManager.SetStrokeColor(0, 0, 0, 255);
            fontManager.DrawStr(strPercent, xx, yy, -4, 20);

            fontManager.SetFont(2, 15, 240, 221, 175, 255);
            fontManager.SetStrokeColor(0, 0, 0, 255);
            if (tMem.userIdx == GameMain.mydata.userIdx) {
                fontManager.DrawStr(tMem.nickName, i * 160 + 47 + 160, 665, -1, 0);
            } else {
                fontManager.DrawStr(tMem.nickName, i * 160 + 45 + 160, 673, -1, 0);
            }
        }
    }

    /**
     * Draws the guild skill box, which slides up by skillBoxY, with one button per usable skill.
     * It then draws the toggle button, the strip of active skills with their remaining-time fill,
     * and the fading use banner.
     */
    private void DrawGuildSkill() {
        float yy = 594 - skillBoxY;

        if (GuildSkill.nowCanCount > 0) {
            imageProcess.DrawImgS(RaidUI, 39, 8, yy);
            int tmp;
            // Rows are 101 apart, which matches the nowCanCount*101 target that ActionGuildSkill
            // eases skillBoxY toward.
            for (int i = 0; i < GuildSkill.nowCanCount; i++) {
                // Negative entries are skipped, but their row space stays empty because the row is
                // placed by i.
                if (GuildSkill.nowCanUseSkill[i] < 0) continue;
                // The skill id is the slot's skill plus countryNum*20, and skillInfo[id][0] is
                // used as the icon index.
                tmp = GuildSkill.skillInfo[GuildSkill.mySkillSlot[GuildSkill.nowCanUseSkill[i]][0] + (GuildSkill.countryNum * 20)][0];
                // Button ids 50050+i give each row its own touch id.
                GameMain.menu.mUI.DrawButtonSize(SkillIcon, tmp, 24, (i * 101) + (17) + yy, 50050 + i, 1, 0.53f);

                fontManager.SetFont(2, 13, 255, 255, 255, 255);
                fontManager.SetStrokeColor(0, 0, 0, 255);
                String skillLevelStr = Messages.getString("RaidUI.8") + (GuildSkill.mySkillSlot[GuildSkill.nowCanUseSkill[i]][1] + 1);
                // Reads btx, bty, btw and btsize right after DrawButtonSize, so the level label
                // follows whatever position and scale that button call left there.
                fontManager.DrawStrSize(skillLevelStr, GameMain.menu.mUI.btx + GameMain.menu.mUI.btw / 2.0f, GameMain.menu.mUI.bty + GameMain.menu.mUI.btsize * 14, 20, -1, GameMain.menu.mUI.btsize, GameMain.menu.mUI.btsize);
            }
        }
        // Dims the toggle when no skill can be used, then restores the colour, so only this button
        // is affected.
        if (GuildSkill.nowCanCount <= 0) ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
        if (skillBoxOpen) {
            GameMain.menu.mUI.DrawButton(RaidUI, 41, 14, 601, 50045, 0);
        } else {
            GameMain.menu.mUI.DrawButton(RaidUI, 40, 14, 601, 50045, 0);
        }
        if (GuildSkill.nowCanCount <= 0) ImageProcess.SetGLColor(1, 1, 1, 1);

        // Active skills are laid out 109 apart from x 340. Each is drawn as a dark full icon with
        // a bright top slice over it.
        for (int i = 0; i < GuildSkill.usedCount; i++) {
            float xx = (i * 109) + 340;
            int tmp = GuildSkill.skillInfo[GuildSkill.usedSkill[i][0]][0];

            ImageProcess.SetGLColor(0.1f, 0.1f, 0.1f, 0.1f);
            imageProcess.DrawImgS(SkillIcon, tmp, xx, 88, 89, 89);
            ImageProcess.SetGLColor(0.9f, 0.9f, 0.9f, 0.9f);

            // Ratio of usedSkill[3] to usedSkill[4]. For example, 30 of 60 gives 0.5, so the
            // bright slice covers the top 44.5 of the 89-pixel icon.
            float width = GuildSkill.usedSkill[i][3] / (float) GuildSkill.usedSkill[i][4];
            imageProcess.DrawImgS(SkillIcon, tmp, xx, 88, 0, 0, SkillIcon.si[tmp].wid, SkillIcon.si[tmp].hei * width, 89, 89 * width);

            ImageProcess.SetGLColor(1, 1, 1, 1);

            fontManager.SetFont(2, 14, 255, 255, 255, 255);
            fontManager.SetStrokeColor(0, 0, 0, 80);
            fontManager.DrawStr(Messages.getString(GuildSkill.SkillExplan_Simple[GuildSkill.usedSkill[i][0]]), xx + 41, 187, -1, 20);
        }
        // The banner counter is shared with WarUI and counts down here in the draw. Its last 60
        // frames fade out: at 30 the alpha is 0.5.
        if (WarUI.Use_GuildSkillFrame > 0) {
            if (WarUI.Use_GuildSkillFrame < 60) {
                float frame = (1.0f * WarUI.Use_GuildSkillFrame) / 60.0f;
                ImageProcess.SetGLColor(frame, frame, frame, frame);
            }
            imageProcess.DrawImgS(RaidUI, 42, 468, 206);
            if (WarUI.Use_GuildSkillFrame < 60) ImageProcess.SetGLColor(1, 1, 1, 1);
            WarUI.Use_GuildSkillFrame -= 1;
        }
    }

    /**
     * Draws the lower HUD: the aim guide while the king aims, the boss HP bar and numbers, the
     * damage readout, the current general page with its delay bar, the insert banner, the guild
     * skills, the member shares and, during the fight, the top buttons.
     */
    public void DrawDownUI() {
        int menuNum;
        // The aim guide appears only while aiming. It is dimmed and clipped to the area above the
        // UI line, so the arrow never draws over the HUD.
        if (KingState == 0) {
            ImageProcess.SetGLColor(0.4f, 0.4f, 0.4f, 0.4f);
            imageProcess.SetClip(0, 0, Game.WIDTH, GameInfo.GAME_UI_LINE_Y);

            if (MuSSangState == 3) {
                // The musou arrow image 37 is placed with entry 10's centre, and the marker 38
                // with entry 11's centre. The normal and musou images therefore share one pivot.
                imageProcess.DrawImgSRotate(RaidUI, 37, GameInfo.KING_ARROW_X - RaidUI.si[10].cx, GameInfo.KING_ARROW_Y - RaidUI.si[10].cy, RaidUI.si[10].cx, RaidUI.si[10].cy, KingArrowAngle);
            } else {
                imageProcess.DrawImgSRotate(RaidUI, 10, GameInfo.KING_ARROW_X - RaidUI.si[10].cx, GameInfo.KING_ARROW_Y - RaidUI.si[10].cy, RaidUI.si[10].cx, RaidUI.si[10].cy, KingArrowAngle);
            }

            imageProcess.FreeClip();
            if (MuSSangState == 3) {
                imageProcess.DrawImgSRotate(RaidUI, 38, KingArrowTargetX - RaidUI.si[11].cx, GameInfo.GAME_UI_LINE_Y - RaidUI.si[11].cy, RaidUI.si[11].cx, RaidUI.si[11].cy, KingArrowTargetAngle);
            } else {
                imageProcess.DrawImgSRotate(RaidUI, 11, KingArrowTargetX - RaidUI.si[11].cx, GameInfo.GAME_UI_LINE_Y - RaidUI.si[11].cy, RaidUI.si[11].cx, RaidUI.si[11].cy, KingArrowTargetAngle);
            }
            ImageProcess.SetGLColor(1, 1, 1, 1);
        }
        imageProcess.DrawImgS(BackImg, 1, 0, GameInfo.GAME_UI_LINE_Y);

        // Bar width is proportional to the eased HP and clamped to 0 through full width.
        float wid = RaidUI.si[14].wid * game.bossTargetHP / game.bossTotalHP;
        if (wid > RaidUI.si[14].wid) wid = RaidUI.si[14].wid;
        else if (wid < 0) wid = 0;
        // Drawn right-aligned from a source offset, so the bar empties from the left. For example,
        // with a width of 400 at half HP, 200 pixels are drawn at x 631 from source x 200.
        imageProcess.DrawImgS(RaidUI, 14, 431 + (RaidUI.si[14].wid - wid), 515, RaidUI.si[14].wid - wid, 0, wid, RaidUI.si[14].hei);

        int per;
        // Both values passed as per are in hundredths of a percent. For example, 2500 means
        // 25.00%.
        per = (int) (game.bossTargetHP * 10000 / game.bossTotalHP);
        imageProcess.DrawRaidBossHPNum(1033, 541, (int) game.bossTargetHP, (int) game.bossTotalHP, per, RaidNumber, -3);
        per = (int) (game.targetDamage * 10000 / game.bossTotalHP);
        // The damage number's x depends on the country. A country not listed here draws no damage
        // number.
        if (BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.KR) {
            imageProcess.DrawRaidDamageNum(571, 544, (int) game.targetDamage, per, RaidNumber, -3);
        } else if (BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.CN) {
            imageProcess.DrawRaidDamageNum(575, 544, (int) game.targetDamage, per, RaidNumber, -3);
        } else if (BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP) {
            imageProcess.DrawRaidDamageNum(585, 544, (int) game.targetDamage, per, RaidNumber, -3);
        }
        fontManager.SetFont(2, 16, 255, 255, 255, 255);
        fontManager.SetStrokeColor(0, 0, 0, 255);
        fontManager.DrawStr(Messages.getString(RaidData.BOSS_NAME[Game_Raid.BossKind]), 1074, 528, -1, 20);
        fontManager.SetFont(2, 16, 255, 198, 0, 255);
        fontManager.SetStrokeColor(0, 0, 0, 255);
        String lvLabel = Messages.getString("RaidUI.9");
        fontManager.DrawStr(lvLabel + (Game_Raid.BossLevel + 1), 1074, 548, -1, 20);

        // Clipped to the HUD strip, so slots easing in from a negative offset stay hidden until
        // they enter it. Each page shows slots NowGeneralSlot*3 through NowGeneralSlot*3+2.
        imageProcess.SetClip(0, GameInfo.GAME_UI_LINE_Y, Game.WIDTH, 125);
        for (int i = 0; i < 3; i++)
            DrawGeneralIcon(126 + (88 * i), 502, (NowGeneralSlot * 3) + i);

        // Beyond page 2 no page marker or delay bar is drawn.
        if (NowGeneralSlot < 3) {
            imageProcess.DrawImgS(RaidUI, 15 + NowGeneralSlot, 38, 504);
            // The bar fills as nextGeneralDelay falls from 900. A delay of 300 draws two-thirds of
            // entry 27's width.
            float xx = RaidUI.si[27].wid * (900 - game.nextGeneralDelay) / 900;
            imageProcess.DrawImgS(RaidUI, 27, 42, 576, 0, 0, xx, RaidUI.si[27].hei);
        }
        imageProcess.FreeClip();
        // The banner lasts 100 frames. For the first 20 it fades in while moving from y 118 to
        // 138, then it holds, and in the last 20 it fades out while moving back up.
        if (InsertType >= 0) {
            if (InsertFrame < 20) {
                float frame = InsertFrame * 0.05f;
                ImageProcess.SetGLColor(frame, frame, frame, frame);
                imageProcess.DrawImgS(RaidUI, 28 + InsertType, 219, 118 + InsertFrame);
                ImageProcess.SetGLColor(1, 1, 1, 1);
            } else if (InsertFrame > 80) {
                float frame = (100 - InsertFrame) * 0.05f;
                ImageProcess.SetGLColor(frame, frame, frame, frame);
                imageProcess.DrawImgS(RaidUI, 28 + InsertType, 219, 138 - (InsertFrame - 80));
                ImageProcess.SetGLColor(1, 1, 1, 1);
            } else {
                imageProcess.DrawImgS(RaidUI, 28 + InsertType, 219, 138);
            }
            InsertFrame++;
            if (InsertFrame >= 100) InsertType = -1;
        }

        DrawGuildSkill();
        DrawMemberPersent();

        // The top buttons show only while the raid is running. The speed button's image is 101,
        // 102 or 103, chosen by GameSpeed, with anything other than 1 or 2 mapped to 103.
        if (Game_Raid.RaidState == 1) {
            GameMain.menu.mUI.DrawButton(RaidUI, 13, 1109, 8, 978, 0);
            if (VER_CONFIG.RAID_GAMESPEED) {
                menuNum = 3;
                if (Game_Raid.GameSpeed == 1) menuNum = 1;
                else if (Game_Raid.GameSpeed == 2) menuNum = 2;

                GameMain.menu.mUI.DrawButton(RaidUI, 100 + menuNum, 1024, 8, 1009, 0);
            }
        }
    }

    /**
     * Draws the gauge frame and fill. It also records the fill tip that orbs home in on, so orbs
     * aim at the tip drawn in the previous frame.
     */
    private void DrawMuSSang() {
        if (MuSSangState == 0) return;
        float wid;
        float x_minus = 0;
        // While sliding in, the gauge is offset left by MuSSangFrame, which ActionMuSSang shrinks.
        if (MuSSangState == 1) x_minus = -MuSSangFrame;

        if (GameMain.mydata.KingChoice == 3) {
            imageProcess.DrawImgS(RaidUI, 44, 17 + x_minus, 10);
        } else {
            imageProcess.DrawImgS(RaidUI, 32 + GameMain.mydata.KingChoice, 17 + x_minus, 10);
        }
        if (MuSSangState == 3) {
            // During musou the fill is measured against [3] instead of [1]. Only the upper bound
            // is clamped.
            wid = RaidUI.si[35].wid * MuSSang[2] / MuSSang[3];
            if (wid > RaidUI.si[35].wid) wid = RaidUI.si[35].wid;
            imageProcess.DrawImgS(RaidUI, 36, 25 + x_minus, 21, 0, 0, wid, RaidUI.si[36].hei);
        } else {
            wid = RaidUI.si[35].wid * MuSSang[2] / MuSSang[1];
            if (wid > RaidUI.si[35].wid) wid = RaidUI.si[35].wid;
            imageProcess.DrawImgS(RaidUI, 35, 25 + x_minus, 21, 0, 0, wid, RaidUI.si[35].hei);

            // The landing flash redraws the fill additively at MuSSangDodge brightness, but only
            // while filling.
            if (MuSSangState == 2 && MuSSangDodge > 0) {
                GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
                ImageProcess.SetGLColor(MuSSangDodge, MuSSangDodge, MuSSangDodge, MuSSangDodge);
                imageProcess.DrawImgS(RaidUI, 35, 25 + x_minus, 21, 0, 0, wid, RaidUI.si[35].hei);
                ImageProcess.SetGLColor(1, 1, 1, 1);
                GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
            }
        }
        // This tip is the target for InsertItemEffect and ActionItemEffects. While the state is 0
        // the early return keeps the last recorded value.
        MuSSangTargetX = 25 + wid;
        MuSSangTargetY = 21;
    }

    /**
     * Advances the gauge's state: slide in, fill, then the musou phase and its drain. It also
     * fades the landing flash.
     */
    private void ActionMuSSang() {
        switch (MuSSangState) {
            case 1:
                // Decays by a tenth per call, so starting at 335 it drops below 1 after about 56
                // calls and filling begins.
                MuSSangFrame -= MuSSangFrame / 10;
                if (MuSSangFrame < 1) MuSSangState = 2;
                break;
            case 2:
                // The displayed value closes a tenth of the gap per call and snaps once within 1.
                // ActionItemEffects caps [0] at [1], so [2] can reach [1] through that snap.
                if (MuSSang[2] < MuSSang[0]) {
                    MuSSang[2] += (MuSSang[0] - MuSSang[2]) / 10;
                    if (MuSSang[2] > MuSSang[0] - 1) MuSSang[2] = MuSSang[0];

                    // When the gauge is full, musou starts: both values jump to [3], and
                    // DrawMuSSang then scales the fill by [3].
                    if (MuSSang[2] >= MuSSang[1]) {
                        MuSSang[2] = MuSSang[0] = MuSSang[3];
                        MuSSangState = 3;
                        Sound.PlayEffSnd(11);
                    }
                }
                break;
            case 3:
                // The target drains by 1 per call and the display follows it. Once the display is
                // below 1, the gauge returns to filling from a target of 0.
                MuSSang[0] -= 1;
                MuSSang[2] += (MuSSang[0] - MuSSang[2]) / 10;

                if (MuSSang[2] < 1) {
                    MuSSangState = 2;
                    MuSSang[0] = 0;
                }
                break;
        }
        // After a landing sets it to 1, the flash fades over about 10 calls.
        if (MuSSangDodge > 0) MuSSangDodge -= 0.1f;
    }

    /**
     * Draws one general slot. The number decodes as grade*1000 plus an index. For Num 2035 this
     * gives grade 2 and index 35, so icon sheet 1 (35/28) and frame 7*6+FDANum.
     */
    private void DrawGeneralIcon(float x, float y, int num) {
        if (num >= 9) return;
        GeneralInven now = game.raidGeneral[num];
        if (game.raidGeneral[num].Num < 0) return;
        // Returns early for slot indices of 9 or more, and for empty slots with a negative Num,
        // before this lookup can index out of range.
        GeneralData gdat = GameMain.GData[now.Num / 1000][now.Num % 1000];
        // Each icon sheet holds 28 generals with 6 frames each. FDANum picks the frame within a
        // general's block.
        int image = (now.Num % 1000) / 28;
        int grade = now.Num / 1000;
        int frame = ((now.Num % 1000) - (image * 28)) * 6 + gdat.FDANum;
        float yy = y - GeneralSlotY[num];

        if (GeneralSlotY[num] != 0) {
            // Dims by the size of the offset: -50 gives 0.5 and 0 gives full brightness.
            float dark = 1 - (Math.abs(GeneralSlotY[num]) / 100);
            ImageProcess.SetGLColor(dark, dark, dark, dark);
        }
        imageProcess.DrawImgS(GameMain.GeneralIcon[image], frame, x, yy, 88, 87);

        imageProcess.DrawImgS(GameMain.GradeMark, grade, x + 2, yy + 1, 39, 34);

        if (GeneralSlotY[num] != 0) ImageProcess.SetGLColor(1, 1, 1, 1);

        // A positive offset grows by 1.5x per call, for example 10, 15, 22.5, up to a cap of 100,
        // where it stays.
        if (GeneralSlotY[num] > 0 && GeneralSlotY[num] < 100) {
            GeneralSlotY[num] *= 1.5f;
            if (GeneralSlotY[num] > 100) GeneralSlotY[num] = 100;
        } else if (GeneralSlotY[num] < 0) {
            // A negative offset loses a tenth per call and snaps to 0 once it is above -0.1.
            GeneralSlotY[num] -= GeneralSlotY[num] / 10;
            if (GeneralSlotY[num] > -0.1f) GeneralSlotY[num] = 0;
        }
    }

    /**
     * Removes an entry by shifting every later one down. The caller must look at the same index
     * again, which ActionEffects does with i--.
     */
    private void DeleteEffect(int id) {
        if (edat[id].type == 0) AttEffectCount--;
        // Uses EffectData.Copy into the existing objects, so the pool keeps its 50 entries in
        // place.
        for (int i = id; i < effectcount - 1; i++) EffectData.Copy(edat[i], edat[i + 1]);
        effectcount--;
    }

    /**
     * Adds an effect at the end of the pool. Nothing happens when all 50 are in use.
     */
    public void InsertEffect(int type, float x, float y, float angle, int num) {
        if (effectcount >= 50) return;
        EffectData dat = edat[effectcount];

        dat.type = type;
        dat.x = x;
        dat.y = y;
        dat.size = 1;
        dat.angle = angle;
        if (type == 0) {
            // Unless Opt[3] is non-zero, a type-0 effect is added only while fewer than 9 are
            // live, since AttEffectCount+1 must stay below 10. That caps them at 9.
            if (GameMain.mydata.Opt[3] != 0 || AttEffectCount + 1 < 10) {
                dat.imgnum = 0 + Utils.rand(3);
                dat.angle = Utils.rand(360);
                AttEffectCount++;
            } else {
                // Because effectcount is not advanced, the half-written entry stays outside the
                // live range and the next insert reuses it.
                return;
            }
        }
        dat.frame = 0;
        effectcount++;
    }

    /**
     * Type 0 is the only type with drawing code here. It is drawn additively at its random frame,
     * angle and growing size.
     */
    private void DrawEffect(int id) {
        EffectData dat = edat[id];
        switch (dat.type) {
            case 0:
                GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
                imageProcess.DrawImgSRotateCenterSize(RaidUI, dat.imgnum, dat.x, dat.y, dat.angle, dat.size);
                GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
                break;
        }
    }

    /**
     * Draws the pooled effects, then the gauge, then the item effects. Drawing the gauge first
     * refreshes the fill tip used by ActionItemEffects.
     */
    public void DrawEffects() {
        for (int i = 0; i < effectcount; i++) DrawEffect(i);

        DrawMuSSang();
        DrawItemEffects();
    }

    /**
     * Advances the king for the current state. While aiming it sweeps the target right until the
     * unit processor reports a boss hit or the target passes the right edge, and either one starts
     * firing.
     */
    private void ActionKing() {
        switch (KingState) {
            case 0:
                KingFrame++;
                if (KingFrame > KingFrame_end) {
                    KingFrame = KingFrame_end;

                    // Once the aim animation reaches its last frame, it holds there and the king
                    // sways between -1 and 1 in steps of 0.5.
                    if (KingXMove[1] == 0) {
                        KingXMove[0] -= 0.5f;
                        if (KingXMove[0] <= -1) KingXMove[1] = 1;
                    } else {
                        KingXMove[0] += 0.5f;
                        if (KingXMove[0] >= 1) KingXMove[1] = 0;
                    }
                }
                // A hit reported here fires at the current target x, before the target moves
                // again.
                if (game.uProc.KingArrowTargetBoss(KingArrowTargetX)) {
                    SetKingState(1);
                } else {
                    KingArrowTargetX += KingArrowMoveXPower;
                    // A non-zero value in any of skill stats 5, 25 or 45 (offset 5 in the first
                    // three country blocks) doubles the sweep speed.
                    if (GuildSkill.GetSkillStat(5) > 0 || GuildSkill.GetSkillStat(25) > 0 || GuildSkill.GetSkillStat(45) > 0)
                        KingArrowTargetX += KingArrowMoveXPower;
                    KingArrowAngle = Utils.GetAngleFloat(GameInfo.KING_ARROW_X, GameInfo.KING_ARROW_Y, KingArrowTargetX, GameInfo.GAME_UI_LINE_Y);
                    KingArrowTargetAngle += 10;
                    KingArrowTargetAngle = KingArrowTargetAngle % 360;

                    // A sweep that misses fires anyway once the target is 50 past the right edge.
                    if (KingArrowTargetX > Game.WIDTH + 50) SetKingState(1);
                }
                break;
            case 1:
                // Each pass through the firing frames uses up one shot. Repeats replay only frames
                // 23-29 and fire again, until KingFireCount reaches 0 and the king goes idle.
                if (++KingFrame > KingFrame_end) {
                    KingFireCount--;
                    if (KingFireCount <= 0) SetKingState(2);
                    else {
                        FireArrow();
                        KingFrame_start = 23;
                        KingFrame = KingFrame_start;
                        KingFrame_end = 29;
                    }
                }
                break;
            case 2:
                if (++KingFrame > KingFrame_end) {
                    KingFrame = KingFrame_start;
                }
                // Idle switches straight back to aiming on any call where the raid is running.
                if (Game_Raid.RaidState == 1) SetKingState(0);
                break;
        }

        // The musou skill effect advances 2 frames per call and wraps by fxgcount.
        if (MuSSangState == 3) {
            KingSkillEffectFrame += 2;
            if (KingSkillEffectFrame >= KingSkillEffect.fxgcount) KingSkillEffectFrame -= KingSkillEffect.fxgcount;
        }
    }

    /**
     * Returns true when the effect has finished. A type-0 effect grows 0.2 per frame for its first
     * 4 frames, from 1 to 1.8, and expires on its 7th call.
     */
    private boolean ActionEffect(int id) {
        EffectData dat = edat[id];
        switch (dat.type) {
            case 0:
                if (dat.frame < 4) dat.size += 0.2f;
                if (++dat.frame >= 7) return true;
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Runs the per-call updates in order: the king, the pooled effects, the item effects, the
     * gauge, then the eased boss HP and damage readouts.
     */
    public void ActionEffects() {
        ActionKing();

        for (int i = 0; i < effectcount; i++) {
            if (ActionEffect(i)) {
                DeleteEffect(i);
                // Steps back because DeleteEffect shifted the next entry into slot i.
                i--;
            }
        }
        ActionItemEffects();
        ActionMuSSang();

        // The displayed HP only moves down toward the real value, by a tenth of the gap per call,
        // and snaps within 0.1. For example, with 1000 shown and 500 real it becomes 950 and then
        // 905.
        if (game.bossTargetHP > Game_Raid.bossNowHP) {
            game.bossTargetHP -= (game.bossTargetHP - Game_Raid.bossNowHP) / 10;
            if (game.bossTargetHP - Game_Raid.bossNowHP < 0.1f) game.bossTargetHP = Game_Raid.bossNowHP;
        }
        // The displayed damage rises toward the stage damage in the same way.
        if (game.targetDamage < game.thisStageDamage) {
            game.targetDamage += (game.thisStageDamage - game.targetDamage) / 10;
            if (game.thisStageDamage - game.targetDamage < 0.1f) game.targetDamage = game.thisStageDamage;
        }
    }

    /**
     * Adds an item effect. Type 0 is a blast whose knockback power comes from ran. Type 3 is an
     * orb that flies to the musou gauge carrying the value ran. Nothing happens when all 100
     * entries are in use.
     */
    public void InsertItemEffect(int type, float x, float y, int ran, int hit) {
        if (itemcount >= 100) return;
        EffectData dat = itemdat[itemcount];

        dat.type = type;
        dat.x = x;
        dat.y = y;
        dat.size = 1;
        switch (type) {
            // The blast is shifted 50 left and drawn at double size.
            case 0:
                dat.x -= 50;
                dat.angle_power = ran;
                dat.size = 2;
                break;
            case 3:
                // No orbs are spawned during musou.
                if (MuSSangState == 3) return;
                // The orb's size is 2 plus rand(10)*0.1, doubled when hit is 0.
                dat.size += 1 + Utils.rand(10) * 0.1f;
                if (hit == 0) dat.size *= 2;
                // The heading toward the gauge tip is offset by 630 and wrapped modulo 360, the
                // same formula used when re-aiming in ActionItemEffects.
                dat.angle_target = (630 + Utils.GetAngleFloat(MuSSangTargetX, MuSSangTargetY, dat.x, dat.y)) % 360;

                // The orb starts pointed a random amount to either side of that heading, so it
                // curves in rather than flying straight.
                if (Utils.rand(100) < 50) dat.angle = dat.angle_target + Utils.rand(360);
                else dat.angle = dat.angle_target - Utils.rand(360);
                dat.angle_power = 1;
                // ran is a jitter budget. Each time the orb lines up with its heading, the budget
                // jitters it once and drops by 100, so 300 allows three jitters before the final
                // approach.
                dat.ran = 300;
                dat.imgnum = ran;
                dat.frame = Utils.rand(100);
                break;
        }
        dat.frame = 0;
        itemcount++;
    }

    /**
     * Same packing as DeleteEffect, applied to itemdat.
     */
    private void DeleteItemEffect(int id) {
        for (int i = id; i < itemcount - 1; i++) EffectData.Copy(itemdat[i], itemdat[i + 1]);
        itemcount--;
    }

    /**
     * Draws the blasts and, only when Opt[3] is above 0, the additive orbs. Skipping orbs affects
     * drawing only: they still fly and still fill the gauge.
     */
    private void DrawItemEffects() {
        float size;
        for (int i = 0; i < itemcount; i++) {
            EffectData dat = itemdat[i];
            switch (dat.type) {
                case 0:
                    // KingChoice 3 uses a different blast animation. Its lifetime is still counted
                    // against FireEffect.fxgcount in ActionItemEffects.
                    if (GameMain.mydata.KingChoice == 3) {
                        imageProcess.DrawFXGScale(PersentEffect, dat.x, dat.y, dat.size, dat.frame);
                    } else {
                        imageProcess.DrawFXGScale(FireEffect, dat.x, dat.y, dat.size, dat.frame);
                    }
                    break;
                case 3:
                    if (GameMain.mydata.Opt[3] > 0) {
                        GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
                        // Orb brightness follows a triangle over its 100-frame cycle: 0.1 at frame
                        // 0, 0.6 at frame 50 and about 0.35 at frames 25 and 75.
                        if (dat.frame < 50) size = dat.frame * 0.01f;
                        else size = (100 - dat.frame) * 0.01f;
                        size += 0.1f;
                        ImageProcess.SetGLColor(size, size, size, size);
                        imageProcess.DrawImgSSize(RaidUI, 31, dat.x, dat.y, dat.size);
                        ImageProcess.SetGLColor(1, 1, 1, 1);
                        GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
                    }
                    break;
            }
        }
    }

    /**
     * Moves the item effects. A blast knocks enemies back and shakes the screen on its first
     * frame, then expires. An orb accelerates, turns toward its heading, takes its jitters and is
     * absorbed into the gauge once near the fill tip.
     */
    private void ActionItemEffects() {
        float angle_power;
        EffectData dat;
        for (int i = 0; i < itemcount; i++) {
            dat = itemdat[i];

            switch (dat.type) {
                case 0:
                    // Knockback and vibration happen once, on frame 0.
                    if (dat.frame == 0) {
                        game.uProc.AllEnemyKnockBack(false, dat.x, 3, -1, dat.angle_power, 150, 1);
                        Game.VibPower += 10;
                    }
                    // The blast ends one frame short of FireEffect's frame count. The i-- revisits
                    // the entry shifted into slot i.
                    if (++dat.frame >= FireEffect.fxgcount - 1) {
                        DeleteItemEffect(i);
                        i--;
                    }
                    break;
                case 3:
                    // The move uses the speed from before this call's 0.05 increase. The speed is
                    // capped at 10 during the turning phase.
                    angle_power = dat.angle_power;
                    if (dat.angle_power < 10) dat.angle_power += 0.05f;
                    // The x step uses sin and the y step uses minus cos, so an angle of 0 moves
                    // toward smaller y.
                    dat.x += (float) Math.sin(dat.angle * Math.PI / 180) * angle_power;
                    dat.y -= (float) Math.cos(dat.angle * Math.PI / 180) * angle_power;
                    dat.frame = (dat.frame + 1) % 100;

                    // The angle turns 4 degrees per call toward the target, comparing integer
                    // parts. When the parts match, the orb counts as aligned.
                    if ((int) dat.angle < (int) dat.angle_target) {
                        dat.angle += 4;
                        if (dat.angle >= dat.angle_target)
                            dat.angle = dat.angle_target;
                    } else if ((int) dat.angle > (int) dat.angle_target) {
                        dat.angle -= 4;
                        if (dat.angle <= dat.angle_target)
                            dat.angle = dat.angle_target;
                    } else {
                        // Once aligned, the orb re-aims at the current fill tip, because the tip
                        // moves as the gauge fills.
                        dat.angle_target = (630 + Utils.GetAngleFloat(MuSSangTargetX, MuSSangTargetY, dat.x, dat.y)) % 360;
                        // Each jitter shifts the heading by up to rand(ran) either way. The budget
                        // shrinks by 100, so the jitters get smaller: 300, 200, 100.
                        if (dat.ran > 0) {
                            if (Utils.rand(100) < 50) dat.angle_target += Utils.rand(dat.ran);
                            else dat.angle_target -= Utils.rand(dat.ran);
                            dat.ran -= 100;
                        } else {
                            // After the jitters are used up the orb speeds up to 15. It is
                            // absorbed when its distance to the tip is under 1.8 times its speed.
                            if (dat.angle_power < 15) dat.angle_power += 0.1f;

                            // reached the gauge: add its value to the musou gauge
                            if (Utils.GetLengthFloat(MuSSangTargetX, MuSSangTargetY, dat.x, dat.y) < dat.angle_power * 1.8f) {
                                float gain;
                                // During musou the orb's value is scaled by [3]/10000. Outside
                                // musou it is added as is.
                                if (MuSSangState == 3) {
                                    gain = dat.imgnum * MuSSang[3] / 10000f;
                                } else {
                                    gain = dat.imgnum;
                                }
                                // Skill stat 45 adds that many percent. For example, a value of 50
                                // with a stat of 20 becomes 60.
                                gain += GuildSkill.GetSkillStat(45) * gain / 100f;
                                MuSSang[0] += gain;

                                MuSSangDodge = 1;
                                // The target is capped at the fill threshold, which ActionMuSSang
                                // relies on to detect a full gauge.
                                if (MuSSang[0] > MuSSang[1]) {
                                    MuSSang[0] = MuSSang[1];
                                }
                                // Removing the orb shifts the next entry into slot i, so i steps
                                // back.
                                DeleteItemEffect(i);
                                i--;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Eases the skill box toward open or closed by a sixth of the gap per call, snapping within
     * 0.01, then runs GuildSkill's own per-call processing.
     */
    public void ActionGuildSkill() {
        if (skillBoxOpen) {
            // The open height grows or shrinks with the number of usable skills, at 101 per row to
            // match DrawGuildSkill.
            float target = GuildSkill.nowCanCount * 101;
            if (skillBoxY < target) {
                skillBoxY += (target - skillBoxY) / 6;
                if (target - skillBoxY < 0.01f) skillBoxY = target;
            }
        } else {
            if (skillBoxY > 0) {
                skillBoxY -= skillBoxY / 6;
                if (skillBoxY < 0.01f) skillBoxY = 0;
            }
        }

        GuildSkill.SkillProcess();
    }

    /**
     * Draws the bars above a unit. For a general this means an HP bar, a skill-cooldown bar from
     * star 1, the grade and two-part name, a power badge and floating option strings. For a
     * soldier it means a level badge and an HP bar coloured by side. A heal buff adds its
     * animation.
     */
    public void DrawUnitHP(UnitData dat) {
        // -999 in hp_pos[0] means the unit has no bar position. Units in states 3 and 4 get no
        // bars either.
        if (dat.hp_pos[0] == -999) return;
        if (dat.state == 3 || dat.state == 4) return;
        float xx, yy, wid;
        if (dat.isGeneral) {
            // Both bars are centred on hp_pos. The HP fill is hp[0]/hp[1] of entry 4's width.
            xx = dat.hp_pos[0] - RaidUI.si[3].wid / 2;
            yy = dat.hp_pos[1] - RaidUI.si[3].hei / 2;
            wid = RaidUI.si[4].wid * dat.hp[0] / dat.hp[1];

            imageProcess.DrawImgS(RaidUI, 3, xx, yy);
            imageProcess.DrawImgS(RaidUI, 4, xx, yy, 0, 0, wid, RaidUI.si[4].hei);
            // Generals with unitStar of 1 or more get a second bar 11 lower that shows skill
            // readiness.
            if (dat.unitStar >= 1) {
                yy += 11;
                imageProcess.DrawImgS(RaidUI, 3, xx, yy);
                if (dat.skillCool[0] > 0) {
                    // The fill grows as the cooldown runs down. For example, with skillCool of 30
                    // out of 120 it shows three quarters.
                    wid = RaidUI.si[5].wid * (1 - (dat.skillCool[0] / dat.skillCool[1]));
                    imageProcess.DrawImgS(RaidUI, 5, xx, yy, 0, 0, wid, RaidUI.si[5].hei);
                } else {
                    // A ready skill shows a full bar with an additive copy 2 pixels larger as a
                    // glow.
                    imageProcess.DrawImgS(RaidUI, 5, xx, yy);
                    GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
                    imageProcess.DrawImgS(RaidUI, 5, xx - 1, yy - 1, RaidUI.si[5].wid + 2, RaidUI.si[5].hei + 2);
                    GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
                }
            }
            fontManager.SetFont(2, 20, 255, 255, 255, 255);
            fontManager.SetStrokeColor(0, 0, 0, 255);
            // The first and second name parts are consecutive GENERAL_NAME entries. The grade mark
            // and a 40-pixel gap come before them, and the whole group is centred on hp_pos[0].
            float firstNameWid = FontManager.GetStrWidth_NoneCheck(GameString.GENERAL_NAME[dat.general_name_num], -2);
            float secondNameWid = FontManager.GetStrWidth_NoneCheck(GameString.GENERAL_NAME[dat.general_name_num + 1], -2);
            // For example, parts 60 and 80 wide give a total of 180, so the group starts 90 left
            // of centre.
            float nameX = dat.hp_pos[0] - (firstNameWid + 40 + secondNameWid) / 2;
            imageProcess.DrawImgSSizeNotCenter(GradeMark, dat.unitStar, nameX, dat.hp_pos[1] - 42, 0.55f);
            nameX += 40;
            fontManager.DrawStr(GameString.GENERAL_NAME[dat.general_name_num], nameX, dat.hp_pos[1] - 32, -2, 0);

            fontManager.SetFont(2, 20, 255, 222, 13, 255);
            fontManager.SetStrokeColor(0, 0, 0, 255);
            fontManager.DrawStr(GameString.GENERAL_NAME[dat.general_name_num + 1], nameX + firstNameWid, dat.hp_pos[1] - 32, -2, 0);

            // SuperPower takes priority. An OverPower badge is drawn only when SuperPower is 0 or
            // less.
            if (dat.SuperPower > 0) {
                xx = dat.hp_pos[0] - GameMain.CommonImg.si[80].wid / 2 * 0.4f;
                yy = dat.hp_pos[1] - 65;
                imageProcess.DrawImgSSizeNotCenter(GameMain.CommonImg, 80 + dat.SuperPower, xx, yy, 0.4f, 0.4f);
            } else if (dat.OverPower > 0) {
                xx = dat.hp_pos[0] - GameMain.CommonImg.si[65].wid / 2 * 0.4f;
                yy = dat.hp_pos[1] - 65;
                imageProcess.DrawImgSSizeNotCenter(GameMain.CommonImg, 65 + dat.OverPower, xx, yy, 0.4f, 0.4f);
            }

            // optStr[j][0] selects the image and optStr[j][1] is its age. Each string rises 0.8
            // pixels per unit of age.
            for (int j = 0; j < dat.optStrCount; j++) {
                xx = dat.hp_pos[0] - OptStrImg.si[dat.optStr[j][0]].wid / 2;
                yy = dat.hp_pos[1] - 30 - (dat.optStr[j][1] * 0.8f);
                float size = 1;
                // After age 40 the string fades over 20 steps: at 50 the alpha is 0.5.
                if (dat.optStr[j][1] > 40) {
                    float color = (60 - dat.optStr[j][1]) * 1.0f / 20.0f;
                    ImageProcess.SetGLColor(color, color, color, color);
                } else {
                    // Before age 40 the string shrinks from 1.3 at age 0 to 1.0 at age 40.
                    size = 1.3f - ((dat.optStr[j][1] * 0.3f) / 40);
                }
                imageProcess.DrawImgSSize(OptStrImg, dat.optStr[j][0], xx, yy, size);
                if (dat.optStr[j][1] > 40) ImageProcess.SetGLColor(1, 1, 1, 1);
            }
        } else {

            // Soldiers use a smaller frame with the level badge at level-1. The HP fill starts 24
            // pixels in and is image 8 for enemies and 7 for allies.
            xx = dat.hp_pos[0] - RaidUI.si[6].wid / 2;
            yy = dat.hp_pos[1] - RaidUI.si[6].hei / 2;
            wid = RaidUI.si[7].wid * dat.hp[0] / dat.hp[1];

            imageProcess.DrawImgS(RaidUI, 6, xx, yy);
            imageProcess.DrawImgS(SoldierLevelImg, dat.level - 1, xx + 3, 3 + yy);
            if (dat.isEnemy)
                imageProcess.DrawImgS(RaidUI, 8, xx + 24, yy + 6, 0, 0, wid, RaidUI.si[8].hei);
            else
                imageProcess.DrawImgS(RaidUI, 7, xx + 24, yy + 6, 0, 0, wid, RaidUI.si[7].hei);
        }
        // buffType 2 draws the heal animation at the unit's position, offset by the UI line.
        if (dat.buffType == 2) {
            imageProcess.DrawFXG(HealEffect, dat.x, GameInfo.GAME_UI_LINE_Y + dat.y, dat.buffFrame);
        }

    }

    /**
     * Plays the opening animation, then starts the raid. An additive box grows and settles, banner
     * text slides in, pauses, drifts and speeds off left while the box collapses, and finally
     * RaidState becomes 1 and the gauge begins sliding in.
     */
    public void DrawStartUI() {
        GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
        imageProcess.DrawImgSSizeCenter(RaidUI, 18, Game.WIDTH / 2, 324, 10, startBoxScale);
        GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);

        switch (startState) {
            case 0:
                // The box grows 15% per call until it reaches 10.8, then settles toward 10 in the
                // next phase.
                startBoxScale *= 1.15f;
                if (startBoxScale >= 10.8f) {
                    startBoxScale = 10.8f;
                    startState = 1;
                }
                imageProcess.DrawImgS(RaidUI, 19, startX + 500, 251);
                // The text offset loses a fifteenth per call, so from 900 it goes to 840, then
                // 784.
                startX -= startX / 15;
                break;
            case 1:
                // startX/20 <= 4 is the same test as startX <= 80, which is where the decay slows
                // and the linear drift takes over.
                if (startBoxScale > 10) startBoxScale -= (startBoxScale - 10) / 20;
                imageProcess.DrawImgS(RaidUI, 19, startX + 500, 251);
                startX -= startX / 15;
                if (startX / 20 <= 4) {
                    startState = 2;
                }
                break;
            case 2:
                imageProcess.DrawImgS(RaidUI, 19, startX + 500, 251);
                // The text drifts 4 per call until -100, then enters the final phase.
                startX -= 4;
                if (startX <= -100) startState = 3;
                break;
            case 3:
                imageProcess.DrawImgS(RaidUI, 19, startX + 500, 251);
                // Because startX is negative here, adding a tenth makes it grow in magnitude:
                // -100, -110, -121 and so on. The text accelerates off screen.
                startX += startX / 10;
                // Past -700 the box shrinks by 1.3x per call.
                if (startX <= -700) startBoxScale /= 1.3f;
                // Once both conditions hold, the raid starts and the gauge begins its slide from
                // an offset of 335.
                if (startX <= -900 && startBoxScale < 1) {
                    Game_Raid.RaidState = 1;
                    MuSSangState = 1;
                    MuSSangFrame = 335;
                }
                break;
        }
    }

    /**
     * Draws the result panel with three damage rows (this stage, the endTotalDamage total, and the
     * boss's total HP minus its remaining HP), two reward amounts and the confirm button. Each row
     * has a percent string and a raw number centred together on x 600.
     */
    public void DrawRaidResult() {
        imageProcess.DrawImgS(RaidUI, 20, -9, -2, 1218, 727);

        imageProcess.DrawImgS(RaidUI, 21, 474, 95);

        imageProcess.DrawImgS(RaidUI, 22, 420, 201);

        fontManager.SetFont(2, 16, 206, 190, 149, 255);
        fontManager.DrawStr(Messages.getString("RaidUI.10"), 600, 216, -1, 20);

        // The percent is in hundredths of the boss's total HP, split into a whole part and an
        // optional two-digit remainder, as in DrawMemberPersent.
        int damage = (int) (game.thisStageDamage / (float) RaidData.BOSS_TOTAL_HP[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel] * 10000);
        String strDamage = damage / 100 + Messages.getString("RaidUI.11");
        damage = damage % 100;
        if (damage > 0) {
            strDamage = strDamage + Messages.getString("RaidUI.12") + String.format(Messages.getString("RaidUI.13"), damage);
        }
        strDamage += Messages.getString("RaidUI.14");
        fontManager.SetFont(2, 44, 240, 42, 42, 255);
        float xx1 = FontManager.GetStrWidth_NoneCheck(strDamage, -4);

        String strDamage2 = Messages.getString("RaidUI.15") + (int) game.thisStageDamage + Messages.getString("RaidUI.16");
        fontManager.SetFont(2, 30, 240, 42, 42, 255);
        float xx2 = FontManager.GetStrWidth_NoneCheck(strDamage2, -4);

        // Each string is measured after SetFont with the size it is later drawn at. The pair
        // starts at 600 minus half the combined width, so 200 and 100 with a 6-pixel gap start at
        // 447.
        float startX = 600 - (xx1 + 6 + xx2) / 2;

        fontManager.SetFont(2, 44, 240, 42, 42, 255);
        fontManager.DrawStr(strDamage, startX, 274, -4, 40);

        fontManager.SetFont(2, 30, 240, 42, 42, 255);
        fontManager.DrawStr(strDamage2, startX + xx1 + 6, 271, -4, 40);

        imageProcess.DrawImgS(RaidUI, 22, 420, 290);

        fontManager.SetFont(2, 16, 206, 190, 149, 255);
        fontManager.DrawStr(Messages.getString("RaidUI.17"), 600, 313, -1, 20);

        // This row uses Game_Raid.endTotalDamage in place of the stage damage, with smaller fonts
        // and a 5-pixel gap.
        damage = (int) ((float) Game_Raid.endTotalDamage / (float) RaidData.BOSS_TOTAL_HP[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel] * 10000);
        strDamage = damage / 100 + Messages.getString("RaidUI.18");
        damage = damage % 100;
        if (damage > 0) {
            strDamage = strDamage + Messages.getString("RaidUI.19") + String.format(Messages.getString("RaidUI.20"), damage);
        }
        strDamage += Messages.getString("RaidUI.21");
        fontManager.SetFont(2, 25, 240, 42, 42, 255);
        xx1 = FontManager.GetStrWidth_NoneCheck(strDamage, -2);

        strDamage2 = Messages.getString("RaidUI.22") + Game_Raid.endTotalDamage + Messages.getString("RaidUI.23");
        fontManager.SetFont(2, 20, 240, 42, 42, 255);
        xx2 = FontManager.GetStrWidth_NoneCheck(strDamage2, -2);

        startX = 600 - (xx1 + 5 + xx2) / 2;

        fontManager.SetFont(2, 25, 255, 255, 255, 255);
        fontManager.DrawStr(strDamage, startX, 357, -2, 40);

        fontManager.SetFont(2, 20, 255, 255, 255, 255);
        fontManager.DrawStr(strDamage2, startX + xx1 + 5, 355, -2, 40);

        imageProcess.DrawImgS(RaidUI, 22, 420, 380);

        fontManager.SetFont(2, 16, 206, 190, 149, 255);
        fontManager.DrawStr(Messages.getString("RaidUI.24"), 600, 402, -1, 20);

        // Damage dealt to the boss overall is its total HP minus raid_bossHP. The same value feeds
        // both the percent string and the raw number.
        damage = RaidData.BOSS_TOTAL_HP[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel] - GameMain.myGuild.raid_bossHP;
        int per = (int) ((float) damage / (float) RaidData.BOSS_TOTAL_HP[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel] * 10000);
        strDamage = per / 100 + Messages.getString("RaidUI.25");
        per = per % 100;
        if (per > 0) {
            strDamage = strDamage + Messages.getString("RaidUI.26") + String.format(Messages.getString("RaidUI.27"), per);
        }
        strDamage += Messages.getString("RaidUI.28");
        fontManager.SetFont(2, 25, 240, 42, 42, 255);
        xx1 = FontManager.GetStrWidth_NoneCheck(strDamage, -2);

        strDamage2 = Messages.getString("RaidUI.29") + damage + Messages.getString("RaidUI.30");
        fontManager.SetFont(2, 20, 240, 42, 42, 255);
        xx2 = FontManager.GetStrWidth_NoneCheck(strDamage2, -2);

        startX = 600 - (xx1 + 5 + xx2) / 2;

        fontManager.SetFont(2, 25, 255, 255, 255, 255);
        fontManager.DrawStr(strDamage, startX, 447, -2, 40);

        fontManager.SetFont(2, 20, 255, 255, 255, 255);
        fontManager.DrawStr(strDamage2, startX + xx1 + 5, 445, -2, 40);

        // The reward row shows BOSS_REWARD entries 0 and 1 for the current boss type and level,
        // formatted by Utils.GetMoneyNumber.
        imageProcess.DrawImgS(RaidUI, 23, 331, 480, 533, 43);

        fontManager.SetFont(2, 16, 206, 190, 149, 255);
        fontManager.SetStrokeColor(0, 0, 0, 255);
        fontManager.DrawStr(Messages.getString("RaidUI.31"), 452, 502, -1, 20);

        imageProcess.DrawImgS(GameMain.CommonImg, 38, 543, 482, 39, 40);

        String str = Messages.getString("RaidUI.32") + Utils.GetMoneyNumber((int) RaidData.BOSS_REWARD[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel][0]);
        fontManager.SetFont(2, 21, 255, 255, 255, 255);
        fontManager.SetStrokeColor(0, 0, 0, 255);
        fontManager.DrawStr(str, 584, 492, -2, 0);

        imageProcess.DrawImgS(GameMain.CommonImg, 57, 707, 482, 44, 41);

        str = Messages.getString("RaidUI.33") + Utils.GetMoneyNumber((int) RaidData.BOSS_REWARD[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel][1]);
        fontManager.SetFont(2, 21, 255, 255, 255, 255);
        fontManager.SetStrokeColor(0, 0, 0, 255);
        fontManager.DrawStr(str, 753, 492, -2, 0);

        fontManager.SetFont(2, 16, 191, 228, 113, 255);
        fontManager.SetStrokeColor(0, 0, 0, 255);
        fontManager.DrawStr(Messages.getString("RaidUI.34"), 600, 546, -1, 20);

        GameMain.menu.mUI.DrawButton(RaidUI, 26, 476, 567, 973, 0);
    }

    /**
     * Uses the skill in the given row of the box. The id is the slot's skill plus countryNum*20,
     * the same id DrawGuildSkill reads its icon from.
     */
    public void UseGuildSkill(int position) {
        int id = GuildSkill.mySkillSlot[GuildSkill.nowCanUseSkill[position]][0] + (GuildSkill.countryNum * 20);
        // Id 40 is handled here: its Stat value is passed to uProc.GuildSkill_Heal, and the skill
        // is removed from the usable list.
        if (id == 40) {
            game.uProc.GuildSkill_Heal(GuildSkill.Stat(id));
            GuildSkill.DeleteNowSkill(position);
            Sound.PlayEffSnd(11);
        } else {
            // Every other id goes through GuildSkill.UseSkill. A false result shows a toast
            // instead of the sound.
            if (GuildSkill.UseSkill(position)) {
                Sound.PlayEffSnd(11);
            } else {
                Menu.InsertToast(Messages.getString("RaidUI.35"), 0);
            }
        }
    }
}
