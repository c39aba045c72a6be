package com.landetix.sd3.menu;

import android.opengl.GLES11;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.raid.RaidData;
import com.landetix.string.Messages;

public class Popup {
    public int PopMode;
    protected float PopSize;
    protected float PopTargetSize;
    ImgStack BuyPopupImg = null;
    ImgStack GuildTierMark = null;
    ImgStack PopBossMob = null;
    protected float PopAngle;
    private float PreRaidScrollY;
    protected Menu menu;
    protected ImageProcess im;
    protected FontManager fm;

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
}
