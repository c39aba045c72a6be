package com.landetix.sd3.menu;
import android.opengl.GLES11;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.game.UnitStat;
import com.landetix.string.Messages;

/**
 * Draws the upgrade confirmation popups. PopSize grows toward PopTargetSize while a popup opens,
 * and PopMode picks static artwork (0) or live buttons (otherwise).
 */
public class Popup {
    protected Menu menu;
    protected ImageProcess im;
    protected FontManager fm;

    public  int PopMode, Choice, KingChoice;

    protected float PopAngle, PopSize, PopTargetSize;
    public static int PopSlotFrame;


    private void DrawInvenUpgrade() {

        // Layout scale relative to the final size. At full size a is 1 and offsets such as 98
        // apply unchanged; at half size they are halved, so the contents shrink with the panel.
        float a = PopSize / PopTargetSize;
        PopupBackBlack();
        // Centers panel image 1 horizontally and vertically around y = 338, scaled by PopSize.
        float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2.0f;
        float y = 338.0f - GameMain.CommonImg.si[1].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x, y, PopSize);

        String str = Messages.getString("Popup.330"); //$NON-NLS-1$
        fm.SetFont(1, 49, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(str, Menu.WIDTH / 2, y + 98.0f * a, 20, -5, a, a);

        // Choice 0, 1 and 2 pick the main, item and relic inventory. Any other value leaves str
        // holding the title text, while the cost switch below treats it as relic.
        switch(Choice){
            case 0:
                str = String.format(Messages.getString("Popup.331"), GameMain.mydata.MaxInvenCount,  //$NON-NLS-1$
                        GameMain.mydata.MaxInvenCount + MenuInfo.INVEN_UPGRADE_COUNT);
                break;
            case 1:
                str = GameMain.mydata.MaxItemInvenCount + Messages.getString("Popup.333") + (GameMain.mydata.MaxItemInvenCount + MenuInfo.INVEN_UPGRADE_COUNT) + Messages.getString("Popup.334"); //$NON-NLS-1$ //$NON-NLS-2$
                break;
            case 2:
                str = GameMain.mydata.MaxRelicInvenCount + Messages.getString("Popup.335") + (GameMain.mydata.MaxRelicInvenCount + MenuInfo.INVEN_UPGRADE_COUNT) + Messages.getString("Popup.336"); //$NON-NLS-1$ //$NON-NLS-2$
                break;
        }

        fm.SetFont(1, 24, 255,247,207,255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(str, Menu.WIDTH / 2, y + 162.0f * a, 20, 0, a, a);

        fm.SetFont(1, 28, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);

        int upgradeinvencount;
        switch(Choice) {
            case 0:
                // Number of upgrades already bought. For example, with a default of 50 and a step
                // of 10, a maximum of 70 gives 2.
                upgradeinvencount = (GameMain.mydata.MaxInvenCount - MenuInfo.INVEN_DEFAULT_COUNT) / MenuInfo.INVEN_UPGRADE_COUNT;
                break;
            case 1:
                upgradeinvencount = (GameMain.mydata.MaxItemInvenCount - MenuInfo.INVEN_DEFAULT_COUNT) / MenuInfo.INVEN_UPGRADE_COUNT;
                break;
            default:
                upgradeinvencount = (GameMain.mydata.MaxRelicInvenCount - MenuInfo.INVEN_DEFAULT_COUNT) / MenuInfo.INVEN_UPGRADE_COUNT;
                break;
        }

        // The price rises linearly: the default price plus one increment per upgrade already
        // bought.
        str = (PRICE.INVEN_UPGRADE_PRICE_DEFAULT + upgradeinvencount * PRICE.INVEN_UPGRADE_PRICE_PLUS) + Messages.getString("Popup.337"); //$NON-NLS-1$
        // The extra 40 reserves room for the 40-wide coin icon, so icon and text are centered as
        // one group. The text starts 38 px after the icon, overlapping it by 2.
        float w = FontManager.GetStrWidth_NoneCheck(str, -2f) + 40;
        float priceX = (Menu.WIDTH - w * a) / 2.0f;
        im.DrawImgS(GameMain.CommonImg, 39, priceX, y + 192.0f * a, 40 * a, 40 * a);
        fm.DrawStrSize(str, priceX + (40 - 2) * a, y + 199.0f * a, 0, -2, a, a);

        fm.SetFont(1, 40, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        // Mode 0 draws plain button images that scale with the opening animation. Otherwise live
        // buttons are drawn, and each label is centered from btx/bty/bth, which are set by the
        // DrawButton call just before it. Each label must stay after its own button.
        if(PopMode == 0) {
            fm.SetFont(1, 40, 255, 255, 255, 255);
            im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 46 * a, y + 269.0f * a, a);

            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.338"), x + 170 * a, y + 302.0f * a, 20, -2, a, a); //$NON-NLS-1$

            im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 300 * a, y + 269.0f * a, a);

            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.339"), x + 424 * a, y + 302.0f * a, 20, -2, a, a); //$NON-NLS-1$
        } else {
            menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 46, y + 269f, 20050, 0);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.338"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize); //$NON-NLS-1$

            menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 300, y + 269f, 20059, 0);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.339"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize); //$NON-NLS-1$
        }
    }

    private void DrawGeneralSlotUpgrade() {
        PopupBackBlack();

        float x;
        x = 215;

        for(int i = 0; i < 3; i++) {
            im.DrawImgS(MenuUI.MenuImg, 254, x, 156f);

            // Highlight a slot that can act now: either a filled slot whose level is below
            // King_Level / 3, or an empty slot (-100) whose opening level has been reached.
            if(((GameMain.mydata.General_Slot[MenuUI.NowKing][i] != -100 && GameMain.mydata.King_Level[MenuUI.NowKing] / 3 > GameMain.mydata.General_Slot_Level[MenuUI.NowKing][i]) ||
                    (GameMain.mydata.General_Slot[MenuUI.NowKing][i] == -100 && GameMain.mydata.King_Level[MenuUI.NowKing] >= MenuInfo.GeneralSlotOpenTerms[i][0]))) {
                im.DrawImgS(MenuUI.MenuImg, 253, x + 38, 179f, 156, 156);
            }

            im.DrawImgS(MenuUI.MenuImg, 250 + i, x + 41,183);

            if(GameMain.mydata.General_Slot[MenuUI.NowKing][i] == -100) {// 비어있음!
                im.DrawImgS(MenuUI.MenuImg, 261, x + 48f, 207f);
                if(GameMain.mydata.King_Level[MenuUI.NowKing] >= MenuInfo.GeneralSlotOpenTerms[i][0]) {
                    float color;
                    // Pulse over PopAngle 0..180. Color rises from 0 to 1 by 90, then falls back
                    // to 0. Scale grows from 0 to 0.25. At 45 the color is 0.5 and the size factor
                    // is 1.0625.
                    if(PopAngle < 180) {
                        if(PopAngle < 90)
                            color = PopAngle * 1f / 90f;
                        else
                            color = (180-PopAngle) * 1f / 90f;
                        float scale = PopAngle * 1f / 180f / 4f;

                        // Additive blending makes the pulse brighten what is under it. Color and
                        // blend mode are restored right after, or every later draw would glow too.
                        GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
                        ImageProcess.SetGLColor(color,color,color,color);
                        im.DrawImgSSizeCenter(MenuUI.MenuImg, 261, x + 117.5f, 267, scale + 1);
                        ImageProcess.SetGLColor(1f,1f,1f,1f);
                        GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
                    }
                } else {
                    fm.SetFont(2, 16, 228,255,0,255);
                    fm.SetStrokeColor(0, 0, 0, 255);
                    // The line gap is reset to 0 after drawing so later text keeps normal spacing.
                    fm.SetLinegap(-1);
                    fm.DrawStr(MenuString.GENERAL_SLOT_OPEN_TERMS[i], x + 41 + 75f, 268f, -1, 20);
                    fm.SetLinegap(0);
                }
            }

            fm.SetFont(2, 20, 255, 255, 255, 255);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStr(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][0], x + 118f, 360f, -1, 20);

            fm.SetFont(2, 18, 255, 255, 255, 255);
            fm.SetStrokeColor(0, 0, 0, 255);
            // Level 30 is the cap here and in the button branch below. The cost line is shown only
            // for filled slots under it.
            if(GameMain.mydata.General_Slot[MenuUI.NowKing][i] != -100 && GameMain.mydata.General_Slot_Level[MenuUI.NowKing][i] < 30) {
                float w1, w2;
                w1 = FontManager.GetStrWidth(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][2], -1);
                w2 = FontManager.GetStrWidth(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][3], -1);

                // Centers text, a 20 px gap holding icon 138, and the second text around the
                // slot's middle at x + 118.
                float textX = x + 118 - (w1 + 20 + w2)/2;
                fm.DrawStr(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][2], textX, 410f, -1, 40);
                im.DrawImgS(MenuUI.MenuImg, 138, textX + w1 + 5, 393f);
                fm.SetFont(2, 18, 204, 255, 0, 255);
                fm.SetStrokeColor(0, 0, 0, 255);
                fm.DrawStr(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][3], textX + w1 + 20, 410f, -1, 40);
            } else {
                fm.DrawStr(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][1], x + 120f, 403f, -1, 20);
            }

            fm.SetFont(1, 29, 255,255,255,255);
            fm.SetStrokeColor(0, 0, 0, 255);
            if(GameMain.mydata.General_Slot[MenuUI.NowKing][i] == -100) {
                if(GameMain.mydata.King_Level[MenuUI.NowKing] >= MenuInfo.GeneralSlotOpenTerms[i][0]) {
                    // Each slot's button id is 20200 plus its index, so slots 0..2 map to
                    // 20200..20202.
                    menu.mUI.DrawButton(MenuUI.MenuImg, 255, x + 31f, 423f, 20200 + i, 0);
                    // Label width plus the 42 px icon and a 6 px gap, scaled by the button's size,
                    // then centered inside the button.
                    float w = FontManager.GetStrWidth(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][4], -2) + 42 + 6;
                    float tx = w * menu.mUI.btsize;
                    float iconX = menu.mUI.btx + (menu.mUI.btw / 2f - tx / 2);
                    im.DrawImgS(GameMain.CommonImg, 57, iconX, menu.mUI.bty + 9 * menu.mUI.btsize, 42 * menu.mUI.btsize, 40 * menu.mUI.btsize);
                    iconX += 42 * menu.mUI.btsize;
                    fm.DrawStrSize(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][4], iconX, menu.mUI.bty + 16 * menu.mUI.btsize, 0, -2, menu.mUI.btsize, menu.mUI.btsize);
                } else {
                    // A slot that is still locked gets button 257 and icon 39 instead of 255 and
                    // 57.
                    menu.mUI.DrawButton(MenuUI.MenuImg, 257, x + 31f, 423f, 20200 + i, 0);
                    float w = FontManager.GetStrWidth(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][4], -2) + 42 + 6;
                    float tx = w * menu.mUI.btsize;
                    float iconX = menu.mUI.btx + (menu.mUI.btw / 2f - tx / 2);
                    im.DrawImgS(GameMain.CommonImg, 39, iconX, menu.mUI.bty + 9 * menu.mUI.btsize, 42 * menu.mUI.btsize, 40 * menu.mUI.btsize);
                    iconX += 42 * menu.mUI.btsize;
                    fm.DrawStrSize(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][4], iconX, menu.mUI.bty + 16 * menu.mUI.btsize, 0, -2, menu.mUI.btsize, menu.mUI.btsize);
                }
            } else {
                // 각성 최대일때
                if(GameMain.mydata.General_Slot_Level[MenuUI.NowKing][i] >= 30) {
                    menu.mUI.DrawButton(MenuUI.MenuImg, 276, x + 31f, 423f, 20200 + i, 0);
                } else {
                    // 각성 가능
                    if (GameMain.mydata.King_Level[MenuUI.NowKing] / 3 > GameMain.mydata.General_Slot_Level[MenuUI.NowKing][i]) {
                        menu.mUI.DrawButton(MenuUI.MenuImg, 255, x + 31f, 423f, 20200 + i, 0);
                        float w = FontManager.GetStrWidth(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][4], -2) + 42 + 6;
                        float tx = w * menu.mUI.btsize;
                        float iconX = menu.mUI.btx + (menu.mUI.btw / 2f - tx / 2);
                        im.DrawImgS(GameMain.CommonImg, 57, iconX, menu.mUI.bty + 9 * menu.mUI.btsize, 42 * menu.mUI.btsize, 40 * menu.mUI.btsize);
                        iconX += 42 * menu.mUI.btsize;
                        fm.DrawStrSize(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][4], iconX, menu.mUI.bty + 16 * menu.mUI.btsize, 0, -2, menu.mUI.btsize, menu.mUI.btsize);
                    } else {
                        menu.mUI.DrawButton(MenuUI.MenuImg, 256, x + 31f, 423f, 20200 + i, 0);
                        fm.SetFont(2, 16, 255, 234, 0, 255);
                        fm.SetStrokeColor(0, 0, 0, 255);
                        float textX = menu.mUI.btx + menu.mUI.btw / 2f;
                        fm.SetLinegap(-1);
                        fm.DrawStrSize(MenuString.GENERAL_SLOT_DETAIL_EXPLAN[i][4], textX, menu.mUI.bty + 19 * menu.mUI.btsize, 20, -1, menu.mUI.btsize, menu.mUI.btsize);
                        fm.SetLinegap(0);
                    }
                }
            }

            // Slots sit 260 apart, at x = 215, 475 and 735.
            x += 260;
        }



        // A negative frame means no effect is playing. The effect is placed over the chosen slot,
        // whose x is recomputed from Choice.
        if(PopSlotFrame >= 0)
        {
            x = 215 + Choice * 260;
            im.DrawFXG(menu.mUI.GeneralSlotUpgrade, x + 115f, 261f, PopSlotFrame);
        }

        // The close button reuses id 20050, the same id as the first button of the other popups.
        menu.mUI.DrawButton(MenuUI.MenuImg, 78, 208f, 522f, 20050, 0);
    }

    private void DrawKingArrowUpgrade() {

        float a = PopSize / PopTargetSize;
        PopupBackBlack();
        float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2.0f;
        float y = 338.0f - GameMain.CommonImg.si[1].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x, y, PopSize);

        String str = Messages.getString("Popup.342"); //$NON-NLS-1$
        fm.SetFont(1, 49, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(str, Menu.WIDTH / 2, y + 88.0f * a, 20, -5, a, a);

        // Shows the current and next power-up level, each multiplied by 5. Level 3 shows 15 and
        // 20.
        str = String.format(Messages.getString("Popup.343"), GameMain.mydata.KingPowerUp[KingChoice] * 5, (GameMain.mydata.KingPowerUp[KingChoice] + 1) * 5); //$NON-NLS-1$

        fm.SetFont(1, 26, 255, 247, 207, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(str, Menu.WIDTH / 2, y + 146.0f * a, 20, -1, a, a);

        fm.SetFont(1, 26, 255, 247, 207, 255);
        fm.SetStrokeColor(0, 0, 0, 255);

        // Both values are divided by 100 for display.
        str = String.format(Messages.getString("Popup.345"), UnitStat.KingCri / 100, UnitStat.KingNextCri / 100);  //$NON-NLS-1$


        // 아래 부분 설명
        if (UnitStat.KingNextCriLevel > 0) {
            // The extra text is added only when a next threshold level is positive. One wording is
            // used when that level is exactly one above the current power-up, the other wording
            // otherwise.
            if (UnitStat.KingNextCriLevel - 1 == GameMain.mydata.KingPowerUp[KingChoice]) {
                str += Messages.getString("Popup.348") + UnitStat.KingNextCriLevel + Messages.getString("Popup.349");  //$NON-NLS-1$ //$NON-NLS-2$
            } else {
                str += Messages.getString("Popup.350") + UnitStat.KingNextCriLevel + Messages.getString("Popup.351");  //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        fm.DrawStrSize(str, Menu.WIDTH / 2, y + 174.0f * a, 20, -1, a, a);


        // The raid line is hidden only for the JP build with the guild menu turned off.
        if(BaseActivity.THIS_COUNTRY != BaseActivity.COUNTRY.JP || VER_CONFIG.MAIN_MENU_GUILD) {

            fm.SetFont(1, 26, 255, 247, 207, 255);
            fm.SetStrokeColor(0, 0, 0, 255);

            str = String.format(Messages.getString("Popup.352"), UnitStat.KingRaid / 100, UnitStat.KingNextRaid / 100);  //$NON-NLS-1$

            // 아래 부분 설명
            if (UnitStat.KingNextRaidLevel > 0) {
                if (UnitStat.KingNextRaidLevel - 1 == GameMain.mydata.KingPowerUp[KingChoice]) {
                    str += Messages.getString("Popup.355") + UnitStat.KingNextRaidLevel + Messages.getString("Popup.356");  //$NON-NLS-1$ //$NON-NLS-2$
                } else {
                    str += Messages.getString("Popup.357") + UnitStat.KingNextRaidLevel + Messages.getString("Popup.358");  //$NON-NLS-1$ //$NON-NLS-2$
                }
            }

            fm.DrawStrSize(str, Menu.WIDTH / 2, y + 200.0f * a, 20, -1, a, a);

        }

        fm.SetFont(1, 28, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);

        // The price is indexed by the current power-up level, so that level must be below the
        // length of King_Arrow_Upgrade_Price.
        str = Utils.GetMoneyNumber(PRICE.King_Arrow_Upgrade_Price[GameMain.mydata.KingPowerUp[KingChoice]]);
        float w = FontManager.GetStrWidth(str, -1f) + 40;
        float priceX = (Menu.WIDTH - w * a) / 2.0f;
        im.DrawImgS(GameMain.CommonImg, 39, priceX, y + 220.0f * a, 40 * a, 40 * a);
        fm.DrawStrSize(str, priceX + (40 - 2) * a, y + 227.0f * a, 0, -1, a, a);


        fm.SetFont(1, 40, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        if(PopMode == 0) {
            fm.SetFont(1, 40, 255, 255, 255, 255);
            im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 46 * a, y + 269.0f * a, a);

            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.359"), x + 170 * a, y + 302.0f * a, 20, -2, a, a); //$NON-NLS-1$

            im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 300 * a, y + 269.0f * a, a);

            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.360"), x + 424 * a, y + 302.0f * a, 20, -2, a, a); //$NON-NLS-1$
        } else {
            menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 46, y + 269f, 20050, 0);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.361"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);  //$NON-NLS-1$

            // Confirming here sends id 20060. The inventory popup uses 20059, so each popup's
            // confirm can be told apart.
            menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 300, y + 269f, 20060, 0);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize(Messages.getString("Popup.362"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize); //$NON-NLS-1$
        }
    }
}
