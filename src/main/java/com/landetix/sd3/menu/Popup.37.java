package com.landetix.sd3.menu;

import com.landetix.image.ImageProcess;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.ScrollPanelListener;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.Utils;
import com.landetix.string.Messages;

public class Popup {
    protected Menu menu;
    protected ImageProcess im;
    protected FontManager fm;

    protected float PopSize;

    protected float PopTargetSize;

    protected void OnStateNONE(int pt) {
    }

    public int upgrade_raid_slot_num;

    /**
     * Draws the raid slot upgrade popup for the slot in upgrade_raid_slot_num, which must be set
     * and in range of raidSlotLevel before drawing.
     */
    private void DrawUpgradeRaidSlot() {
        float toy = PopSize;
        float pox = PopTargetSize;

        PopupBackBlack();

        // Centers the 583x360 panel that is drawn next.
        float xin = (Menu.WIDTH - 583) / 2;
        float yin = (Menu.HEIGHT - 360) / 2;

        im.DrawImgS(GameMain.CommonImg, 1, xin, yin, 583, 360);

        fm.SetFont(1, 40, 255, 174, 0, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        String strTitle = String.format("%s%s", Messages.getString("MenuUI.513"), Messages.getString("Popup.362"));
        fm.DrawStr(strTitle, Menu.WIDTH / 2, yin + 49, -3, 20);

        fm.SetFont(1, 20, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        String strNote = String.format("%s·%s", Messages.getString("MenuInfo.29"),
                Messages.getString("MenuInfo.30"));

        fm.DrawStr(strNote, Menu.WIDTH / 2, yin + 120, -2, 20);

        fm.SetFont(1, 24, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);

        // Stored level 0 shows as "Lv.1 +1%", so the level number and the percent bonus are always
        // the same value.
        String strUpgradeInfo = String.format("Lv.%d  +%d%%",
                GameMain.mydata.raidSlotLevel[upgrade_raid_slot_num] + 1, GameMain.mydata.raidSlotLevel[upgrade_raid_slot_num] + 1);

        fm.DrawStr(strUpgradeInfo, xin + 150, yin + 136, -2, 0);

        fm.SetFont(1, 24, 45, 235, 30, 255);
        fm.SetStrokeColor(0, 0, 0, 255);

        // The green text shows the next level, one above the current line: stored 0 shows "Lv.2
        // +2%".
        strUpgradeInfo = String.format("Lv.%d  +%d%%",
                GameMain.mydata.raidSlotLevel[upgrade_raid_slot_num] + 2, GameMain.mydata.raidSlotLevel[upgrade_raid_slot_num] + 2);

        fm.DrawStr(strUpgradeInfo, xin + 337, yin + 136, -2, 0);

        im.DrawImgS(MenuUI.MenuImg, 137, xin + 280, yin + 137);

        fm.SetFont(1, 20, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStr(Messages.getString("MenuAdd.152"), Menu.WIDTH / 2, yin + 204, -1, 20);

        im.DrawImgS(GameMain.CommonImg, 57, xin + 229, yin + 222, 35, 33);

        fm.SetFont(1, 24, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        // The price is indexed by the stored level, so a slot whose level has no entry in
        // RAID_SLOT_UPGRADE_PRICE cannot be drawn.
        String strPrice = String.format("%s", Utils.GetMoneyNumber(PRICE.RAID_SLOT_UPGRADE_PRICE[GameMain.mydata.raidSlotLevel[upgrade_raid_slot_num]]));

        fm.DrawStr(strPrice, xin + 274, yin + 227, -2, 0);

        fm.SetFont(1, 40, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);

        menu.mUI.DrawButton(GameMain.CommonImg, 10, xin + 44, yin + 271, 20050, 0);
        // Reads the button bounds from menu.mUI right after DrawButton, so each label must stay
        // directly after its own button.
        fm.DrawStrSize(Messages.getString("Popup.527"), menu.mUI.btx + menu.mUI.btw / 2.0F, menu.mUI.bty + menu.mUI.bth / 2.0F, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

        menu.mUI.DrawButton(GameMain.CommonImg, 10, xin + 299, yin + 271, 20041, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.514"), menu.mUI.btx + menu.mUI.btw / 2.0F, menu.mUI.bty + menu.mUI.bth / 2.0F, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
    }

    private void DrawGetTax() {

    }

    private void DrawNewOpenGeneral() {

    }

    /**
     * Every action is ignored, and GetTouch always returns -1.
     */
    public class baseScrollListener implements ScrollPanelListener {
        @Override
        public void TouchAction(int id, ScrollPanel.Panel p, TouchData td) {
        }

        @Override
        public int GetTouch(int ui_p, ScrollPanel.Panel base, TouchData td) {
            return -1;
        }
    }
}
