package com.landetix.sd3.menu;

import android.opengl.GLES11;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralData;
import com.landetix.sd3.ItemInven;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.string.Messages;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the confirmation popups on the scaled popup frame. PopSize and PopTargetSize must be set
 * before drawing, and PopTargetSize must be non-zero because every layout offset is divided by it.
 */
public class Popup {
    public int PopMode;
    public int Choice;
    protected float PopSize;
    protected float PopTargetSize;
    protected float PopAngle;

    protected ImgStack PopupImg;

    protected ImageProcess im;
    protected FontManager fm;
    protected Menu menu;

    private void DrawRaidTimeReset() {
        // Layout offsets are in full-size frame units, so each one is multiplied by this ratio.
        // For example, PopSize 0.6 with target 1.2 gives 0.5, which turns an offset of 296 into
        // 148.
        float multiple = PopSize / PopTargetSize;
        String msg;
        float ax;
        float ay;

        PopupBackBlack();

        // Centers the scaled frame horizontally. Vertically, 338 is the frame's center line, so ay
        // is its top edge.
        ax = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2f;
        ay = 338 - GameMain.CommonImg.si[1].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, ax, ay, PopSize);

        fm.SetFont(1, 45, 255, 195, 59, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.523"), ax + 296 * multiple, ay + 61 * multiple, 20, -4, multiple, multiple);

        msg = Messages.getString("Popup.524");
        fm.SetFont(2, 20, 255, 247, 207, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(msg, Menu.WIDTH / 2, ay + 130 * multiple, 20, -2, multiple, multiple);

        msg = String.format(Messages.getString("Popup.525"), Utils.GetTime_String((GameMain.mydata.raidCanTime - GameMain.ServerTime)));
        fm.SetFont(2, 22, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(msg, Menu.WIDTH / 2, ay + 175 * multiple, 20, -2, multiple, multiple);

        fm.SetFont(1, 28, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        int mWaitTime;
        // A reset time already passed gives 0, which keeps the division below from producing a
        // negative count.
        if (GameMain.mydata.raidCanTime <= GameMain.ServerTime) mWaitTime = 0;
        else
            mWaitTime = (int) ((GameMain.mydata.raidCanTime - GameMain.ServerTime) / 60000);

        // remaining minutes converted to a battle count
        mWaitTime = (mWaitTime + 1) / 2;

        // Two minutes count as one battle, rounded up. For example, 5 minutes gives (5+1)/2 = 3,
        // and 0 minutes gives 0, which the clamp below raises to 1.
        int mWaintBattle = mWaitTime;
        if (mWaintBattle < 1) mWaintBattle = 1;    //최소 배틀회수는 1회로 표기

        msg = mWaintBattle + Messages.getString("Popup.526");
        // The extra 40 leaves room for the icon, so the icon and the text are centered together.
        // The text starts 38 units after the icon.
        float width = FontManager.GetStrWidth_NoneCheck(msg, -2) + 40;
        float sx = (Menu.WIDTH - (width * multiple)) / 2f;
        im.DrawImgS(GameMain.CommonImg, 39, sx, ay + 210 * multiple, 40 * multiple, 40 * multiple);
        fm.DrawStrSize(msg, sx + 38 * multiple, ay + 217 * multiple, 0, -2, multiple, multiple);

        fm.SetFont(1, 40, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);

        // Mode 0 draws plain scaled images. The other branch draws interactive buttons at unscaled
        // offsets, so the two layouts only line up when PopSize equals PopTargetSize.
        if (PopMode == 0) {
            fm.SetFont(1, 40, 255, 255, 255, 255);
            im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, ax + 46 * multiple, ay + 269 * multiple, multiple);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.527"), ax + 170 * multiple, ay + 302 * multiple, 20, -2, multiple, multiple);

            im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, ax + 300 * multiple, ay + 269 * multiple, multiple);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.528"), ax + 424 * multiple, ay + 302 * multiple, 20, -2, multiple, multiple);
        } else {
            // DrawButton sets btx, bty, btw, bth and btsize, so the label has to be drawn right
            // after its own button to be centered on it.
            menu.mUI.DrawButton(GameMain.CommonImg, 10, ax + 46, ay + 269, 20050, 0);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.529"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2,
                    menu.mUI.btsize, menu.mUI.btsize);

            menu.mUI.DrawButton(GameMain.CommonImg, 10, ax + 300, ay + 269, 20072, 0);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.530"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2,
                    menu.mUI.btsize, menu.mUI.btsize);
        }
    }

    private void DrawItemSell() {
        float multiple = PopSize / PopTargetSize;
        String msg;
        float ax;
        float ay;

        msg = Messages.getString("Popup.531");
        // Choice must be a valid index into the player's item list, or get throws.
        ItemInven iteminv = GameMain.mydata.items.get(Choice);

        PopupBackBlack();

        ax = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2f;
        ay = 338 - GameMain.CommonImg.si[1].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, ax, ay, PopSize);

        menu.mUI.DrawItemIcon(iteminv, ax + 234 * multiple, ay + 86 * multiple, 0.75f * multiple, -1, false, false, false, false);

        fm.SetFont(1, 49, 255, 246, 0, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.532"), Menu.WIDTH / 2, ay + 55 * multiple, 20, -4, multiple, multiple);

        fm.SetFont(1, 29, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        // The price table row is the item number divided by 1000, and column 0 holds the sell
        // price. For example, num 3025 reads row 3.
        msg = Messages.getString("Popup.533") + PRICE.ITEM_PRICE[iteminv.num / 1000][0];
        float width = FontManager.GetStrWidth_NoneCheck(msg, -1) + 37;
        float sx = (Menu.WIDTH - (width * multiple)) / 2f;
        im.DrawImgS(MenuUI.MenuImg, 1, sx, ay + 220 * multiple, 37 * multiple, 39 * multiple);
        fm.DrawStrSize(msg, sx + 37 * multiple, ay + 224 * multiple, 0, -1, multiple, multiple);

        fm.SetFont(1, 40, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);

        if (PopMode == 0) {
            im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, ax + 44 * multiple, ay + 271 * multiple, multiple);
            fm.DrawStrSize(Messages.getString("Popup.534"), ax + 168 * multiple, ay + 304 * multiple, 20, -2, multiple, multiple);

            im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, ax + 299 * multiple, ay + 271 * multiple, multiple);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.535"), ax + 423 * multiple, ay + 304 * multiple, 20, -2, multiple, multiple);
        } else {
            menu.mUI.DrawButton(GameMain.CommonImg, 10, ax + 44, ay + 271, 20050, 0);
            fm.DrawStrSize(
                    Messages.getString("Popup.536"),
                    menu.mUI.btx + menu.mUI.btw / 2f,
                    menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

            menu.mUI.DrawButton(GameMain.CommonImg, 10, ax + 299, ay + 271, 20073, 0);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.537"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2,
                    menu.mUI.btsize, menu.mUI.btsize);
        }
    }

    private void DrawItemSum() {
        float multiple = PopSize / PopTargetSize;
        float ax;
        float ay;

        ItemInven iteminv = GameMain.mydata.items.get(Choice);

        PopupBackBlack();

        ax = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2f;
        ay = 338 - GameMain.CommonImg.si[1].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, ax, ay, PopSize);

        // Additive blending makes the rotating glow brighten what is behind it. Blending is set
        // back to GL_ONE / GL_ONE_MINUS_SRC_ALPHA right after, because otherwise every later draw
        // would also be additive.
        GLES11.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
        // PopAngle is the rotation angle and the image spins around its own center.
        im.DrawImgSRotateCenterSize(MenuUI.MenuImg, 86, ax + 180 * multiple, ay + 166 * multiple,
                MenuUI.MenuImg.si[86].wid / 2, MenuUI.MenuImg.si[86].hei / 2, PopAngle, 1.35f * multiple);
        GLES11.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        menu.mUI.DrawItemIcon(iteminv, ax + 105 * multiple, ay + 92 * multiple, multiple, -1, false, false, false, false);

        fm.SetFont(1, 45, 255, 195, 59, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.538"), ax + 296 * multiple, ay + 51 * multiple, 20, -4, multiple, multiple);

        fm.SetFont(2, 20, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        String str_stat = MenuInfo.getItemStat(iteminv.stat[0][0], iteminv.stat[0][1]);
        // The main stat in slot 0 is always shown.
        fm.DrawStrSize(str_stat, ax + 324 * multiple, ay + 124 * multiple, 40, -1, multiple, multiple);
        for (int i = 0; i < 3; i++) {
            // A negative stat type marks an empty extra slot, which is skipped. Each filled slot
            // is drawn 19 units below the one before it.
            if (iteminv.stat[i + 1][0] >= 0) {
                str_stat = MenuInfo.getItemStat(iteminv.stat[i + 1][0], iteminv.stat[i + 1][1]);
                fm.SetFont(2, 16, 234, 255, 0, 255);
                fm.SetStrokeColor(0, 0, 0, 255);
                fm.DrawStrSize(str_stat, ax + 334 * multiple, ay + (149 + 19 * i) * multiple, 40, -1, multiple, multiple);
            }
        }
        if (GameMain.itemInfo[iteminv.No].g_bonus > 0) {
            String str_desc;
            // The general's row is g_bonus / 6. For example, g_bonus 27 gives row 4. The bonus
            // text below uses index g_bonus - 24, which is 3 here, so this block needs g_bonus of
            // at least 24.
            int gk = GameMain.itemInfo[iteminv.No].g_bonus / 6;
            GeneralData data = GameMain.GData[gk][GameMain.itemInfo[iteminv.No].g_bonus];
            // NameType picks which format string the name is placed into.
            if (data.NameType == 1) {
                str_desc = String.format(Messages.getString("Popup.539"), data.Name);
            } else {
                str_desc = String.format(Messages.getString("Popup.542"), data.Name);
            }
            fm.SetFont(2, 16, 236, 88, 241, 255);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(str_desc, ax + 334 * multiple, ay + 212 * multiple, 40, -1, multiple, multiple);
            str_desc = MenuInfo.ItemGeneralBonus[GameMain.itemInfo[iteminv.No].g_bonus - 24];
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(str_desc, ax + 334 * multiple, ay + 232 * multiple, 40, -1, multiple, multiple);
        }
        fm.SetFont(2, 20, 255, 247, 207, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.543"), ax + 295 * multiple, ay + 258 * multiple, 20, -1, multiple, multiple);

        fm.SetFont(1, 40, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);

        if (PopMode == 0) {
            im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, ax + 170 * multiple, ay + 271 * multiple, multiple);
            fm.DrawStrSize(Messages.getString("Popup.544"), ax + 294 * multiple, ay + 304 * multiple, 20, -2, multiple, multiple);
        } else {
            // Only one button is drawn here, centered on the frame.
            menu.mUI.DrawButton(GameMain.CommonImg, 10, ax + 170, ay + 271, 20050, 0);
            fm.DrawStrSize(
                    Messages.getString("Popup.545"),
                    menu.mUI.btx + menu.mUI.btw / 2f,
                    menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
    }

    private void DrawPvpGuildRecent() {
        float multiple = PopSize / PopTargetSize;
        float ax;
        float ay;

        // With no previous-season guild ranking to show, the popup shows a toast, closes itself
        // and draws nothing.
        if (MenuUI.pvpRankerGuildCountPrev == 0) {
            Menu.InsertToast(Messages.getString("Popup.546"), 1);
            menu.SetPopup(-1);
            return;
        }

        PopupBackBlack();

        // This popup uses its own frame image instead of the common frame, with the same centering
        // rule.
        ax = (Menu.WIDTH - PopupImg.si[0].wid * PopSize) / 2f;
        ay = 338 - PopupImg.si[0].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(PopupImg, 0, ax, ay, PopSize);

        im.DrawImgSSizeNotCenter(MenuUI.Pvpguild, 3, ax + 98 * multiple, ay + 34 * multiple, multiple);

        fm.SetFont(2, 36, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.547"), ax + 278 * multiple, ay + 65 * multiple, 20, -1, multiple, multiple);

        // Entries 0 to 2 are the top three, each drawn with its own image. The list below reads
        // entries 3 to 9, so the array needs at least 10 entries whenever the count is non-zero.
        im.DrawImgSSizeNotCenter(MenuUI.Pvpguild, 0, ax + 42 * multiple, ay + 135 * multiple, multiple);
        fm.SetFont(2, 24, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(MenuUI.pvpRankerGuildPrev[0].guildName, ax + 111 * multiple, ay + 307 * multiple, 20, -1, multiple, multiple);
        fm.SetFont(2, 24, 73, 207, 219, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Utils.GetMoneyNumber(MenuUI.pvpRankerGuildPrev[0].rankPoint), ax + 111 * multiple, ay + 344 * multiple, 20, -1, multiple, multiple);

        im.DrawImgSSizeNotCenter(MenuUI.Pvpguild, 1, ax + 206 * multiple, ay + 135 * multiple, multiple);
        fm.SetFont(2, 24, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(MenuUI.pvpRankerGuildPrev[1].guildName, ax + 278 * multiple, ay + 307 * multiple, 20, -1, multiple, multiple);
        fm.SetFont(2, 24, 73, 207, 219, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Utils.GetMoneyNumber(MenuUI.pvpRankerGuildPrev[1].rankPoint), ax + 278 * multiple, ay + 344 * multiple, 20, -1, multiple, multiple);

        im.DrawImgSSizeNotCenter(MenuUI.Pvpguild, 2, ax + 373 * multiple, ay + 135 * multiple, multiple);
        fm.SetFont(2, 24, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(MenuUI.pvpRankerGuildPrev[2].guildName, ax + 445 * multiple, ay + 307 * multiple, 20, -1, multiple, multiple);
        fm.SetFont(2, 24, 73, 207, 219, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Utils.GetMoneyNumber(MenuUI.pvpRankerGuildPrev[2].rankPoint), ax + 445 * multiple, ay + 344 * multiple, 20, -1, multiple, multiple);

        im.DrawImgSSizeNotCenter(MenuUI.Pvpguild, 4, ax + 540 * multiple, ay + 32 * multiple, multiple);
        Messages.getString("Popup.548");
        Utils.GetMoneyNumber(1111111);
        // Rows are 47 units apart starting at 68. For example, the last row, i = 6, sits at 350.
        for (int i = 0; i < 7; i++) {
            fm.SetFont(2, 24, 254, 223, 18, 255);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(MenuUI.pvpRankerGuildPrev[3 + i].rank + Messages.getString("Popup.549"), ax + 582 * multiple, ay + (68 + 47 * i) * multiple, 0,
                    -1, multiple, multiple);
            fm.SetFont(2, 24, 255, 255, 255, 255);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(MenuUI.pvpRankerGuildPrev[3 + i].guildName, ax + 658 * multiple, ay + (68 + 47 * i) * multiple, 0, -1, multiple, multiple);
            fm.SetFont(2, 24, 98, 242, 255, 255);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Utils.GetMoneyNumber(MenuUI.pvpRankerGuildPrev[3 + i].rankPoint), ax + 907 * multiple, ay + (68 + 47 * i) * multiple, 10, -1,
                    multiple, multiple);
        }
        if (PopMode == 0)
            im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, ax - 7 * multiple, ay + 392 * multiple, multiple);
        else
            menu.mUI.DrawButton(MenuUI.MenuImg, 78, ax - 7, ay + 392, 20050, 0);
    }
}
