package com.landetix.sd3.menu;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GuildAction;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Relic;
import com.landetix.sd3.Utils;
import com.landetix.sd3.game.GuildSkill;
import com.landetix.string.Messages;

public class Popup
{

    protected float			PopSize;

    /**
     * In the skill grid, a negative value means no skill is selected. Otherwise it is the slot
     * index 0 to 9.
     */
    public int				Choice;
    protected ImgStack		PopupImg;
    protected Menu			menu;
    protected ImageProcess	im;
    protected FontManager	fm;

    public int				showGuildSkillDetailFrame;
    /**
     * One fade alpha per visible skill icon, so this needs at least 10 entries.
     */
    private float[]			showGuildSkillDetailAlpha;

    /**
     * A negative value means no sub-tab; the skill list then draws its own dimmed background.
     */
    public int				BandSubTab = -1;
    
    private void DrawAllGuildSkillInfo()
    {
        // The background is dimmed only when no sub-tab is active.
        if (BandSubTab < 0)
            PopupBackBlack();
        float fWid, fBeginY, textX, textY, iconX, iconY;
        // Centres the scaled popup horizontally and around y = 338, e.g. an image 1000 wide at
        // PopSize 1.0 on a width of 1280 starts at x = 140.
        fWid = (Menu.WIDTH - PopupImg.si[0].wid * PopSize) / 2;
        fBeginY = 338 - PopupImg.si[0].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(PopupImg, 0, fWid, fBeginY, PopSize);

        im.DrawImgS(MenuUI.GuildMenuImg, 209, fWid + 42, fBeginY + 114, 139, 196);
        im.DrawImgS(MenuUI.GuildMenuImg, GuildSkill.countryNum + 190, fWid + 65, fBeginY + 126, 91, 116);
        fm.SetFont(2, 30, 255, 198, 0, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        textX = fWid + 111; textY = fBeginY + 259;
        // The guild level is shown plus one.
        String str = Messages.getString("Popup.675") + (GameMain.myGuild.myLevel + 1);
        fm.DrawStr(str, textX, textY, -3, 20);

        str = Utils.GetMoneyNumber(GameMain.myGuild.myExp) + Messages.getString("Popup.676");
        textY += 31;
        fm.SetFont(2, 22, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStr(str, textX, textY, -2, 20);

        fm.SetFont(2, 18, 243, 224, 166, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        str = Messages.getString("Popup.677");
        textX = fWid + 511; textY = fBeginY + 404;
        fm.DrawStr(str, textX, textY, -1, 20);

        for(int i = 0; i < 10; i++)
        {
            // Five columns 160 apart and two rows 170 apart, e.g. i = 7 gives column 2, row 1, at
            // fWid + 515, fBeginY + 229.
            iconX = fWid + 195 + i % 5 * 160; iconY = fBeginY + 59 + i / 5 * 170;
            im.DrawImgS(MenuUI.GuildMenuImg, 199, iconX, iconY, 143, 143);

            // Each country owns a block of 20 skill slots, of which this grid shows the first 10,
            // e.g. countryNum 2 and i 3 give slot 43.
            int skillNum = GuildSkill.countryNum * 20 + i;
            int skillKind = GuildSkill.skillInfo[skillNum][0];
            if(GuildSkill.nextSkillLevel[i][0] < 0)
                ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 1f);// 不能再上
            else
            {
                // fade the other icons while a skill detail is shown
                if(Choice >= 0 && Choice != i)
                {
                    // Fade timing for the unselected icons: at 390 frames or more each alpha eases
                    // toward 0.2, at 30 or fewer it eases back toward 1.0, and in between it is
                    // held at 0.2. Each step closes a tenth of the remaining gap, e.g. 1.0 becomes
                    // 0.92, then 0.848.
                    if(showGuildSkillDetailFrame >= 390)
                    {
                        if(showGuildSkillDetailAlpha[i] > 0.2f)
                            showGuildSkillDetailAlpha[i] -= (showGuildSkillDetailAlpha[i] - 0.2f) / 10;
                    } else
                    if(showGuildSkillDetailFrame <= 30)
                    {
                        if(showGuildSkillDetailAlpha[i] < 1.0f)
                            showGuildSkillDetailAlpha[i] += (1.0f - showGuildSkillDetailAlpha[i]) / 10;
                    } else
                    {
                        showGuildSkillDetailAlpha[i] = 0.2f;
                    }
                } else
                if(showGuildSkillDetailAlpha[i] < 1.0f)
                    showGuildSkillDetailAlpha[i] += (1.0f - showGuildSkillDetailAlpha[i]) / 10;
                if(showGuildSkillDetailAlpha[i] < 1f)
                    ImageProcess.SetGLColor(showGuildSkillDetailAlpha[i], showGuildSkillDetailAlpha[i], showGuildSkillDetailAlpha[i], showGuildSkillDetailAlpha[i]);
            }
            // Each icon's button id carries its slot index, giving 500050 to 500059.
            menu.mUI.DrawButtonSize(menu.mUI.GuildSkillIcon, skillKind, iconX + 11, iconY + 13, i + 500050, 1, 0.75f);
            // 显示技能等级
            if(GuildSkill.skillInfo[skillNum][1] > 0)
                im.DrawImgS(MenuUI.GuildMenuImg, 207 + GuildSkill.skillInfo[skillNum][1] - 1, iconX + 2, iconY + 2, 44, 54);
            // SetGLColor is shared draw state. This condition must cover every case that tinted
            // the icon above (the grey locked state or an alpha below 1), or the tint leaks into
            // later draws.
            if(GuildSkill.nextSkillLevel[i][0] < 0 || showGuildSkillDetailAlpha[i] < 1.0F)
                ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
            if(GuildSkill.nextSkillLevel[i][0] < 0)
            {// 達到極限
                im.DrawImgS(MenuUI.MenuImg, 261, iconX + 4, iconY + 23, 136, 117);
                fm.SetFont(2, 18, 255, 88, 88, 255);
                fm.SetStrokeColor(0, 0, 0, 255);
                // The stored level index is 0-based and is shown plus one.
                str = String.format(Messages.getString("Popup.679"), GuildSkill.nextSkillLevel[i][1] + 1, Utils.GetMoneyNumber(GuildAction.guildUserLevelInfo[GuildSkill.nextSkillLevel[i][1]]));
                fm.DrawStr(str, iconX + 71, iconY + 85, -1, 20);
            }
        }

        if(Choice >= 0)
        {
            // 现在选择的技能细节
            iconX = fWid + 195 + (Choice % 5) * 160;
            iconY = fBeginY + 59 + (Choice / 5) * 170;
            int skillNum = Choice + GuildSkill.countryNum * 20;
            
            // Second-row choices put the detail 100 below the icon's top. First-row choices put it
            // 150 above.
            if(Choice >= 5)
                DrawGuildSkillDetail(Choice, iconX - 88, iconY + 100, skillNum);
            else
                DrawGuildSkillDetail(Choice, iconX - 88, iconY - 150, skillNum);
        }

        menu.mUI.DrawButton(MenuUI.MenuImg, 78, fWid - 50, fBeginY + 383, 20050, 0);
    }

    private void DrawGuildSkillChange()
    {
        PopupBackBlack();
        float fWid, fBeginY, textX, textY, iconX, iconY, iconSize;
        fWid = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
        fBeginY = 338 - GameMain.CommonImg.si[1].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, fWid, fBeginY, PopSize);

        fm.SetFont(1, 40, 234, 209, 44, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        String str = Messages.getString("Popup.681");
        textX = fWid + 293; textY = fBeginY + 60;
        fm.DrawStr(str, textX, textY, -3, 20);

        fm.SetFont(2, 20, 255, 247, 207, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        str = Messages.getString("Popup.682");
        textX = fWid + 298; textY = fBeginY + 136;
        fm.DrawStr(str, textX, textY, -2, 20);
        
        str = Messages.getString("Popup.683");
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStr(str, textX, textY += 30, -2, 20);

        // 價格
        int iPrice; 
        // The price grows with the remaining time in whole minutes plus one, e.g. 150000 ms left
        // gives 1 + 2 = 3, times SkillChangePrice. If the time has already passed, one unit is
        // still charged.
        if(GuildSkill.mySkillTime[Choice] > GameMain.ServerTime)
            iPrice = 1 + (int)(GuildSkill.mySkillTime[Choice] - GameMain.ServerTime) / 60000;
        else
            iPrice = 1;
        iPrice = iPrice * GuildSkill.SkillChangePrice;
        fm.SetFont(2, 30, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        str = iPrice + Messages.getString("Popup.684");
        // The icon width (51) plus the text width is centred on fWid + 296, e.g. text 100 wide
        // gives a block 151 wide starting at fWid + 220.5.
        iconSize = 51 + FontManager.GetStrWidth(str, -3);
        iconX = fWid + 296 - iconSize/2; iconY = fBeginY + 187;
        im.DrawImgS(GameMain.CommonImg, 57, iconX, iconY, 49, 50);
        fm.DrawStr(str, iconX + 51, iconY + 13, -3, 0);

        fm.SetFont(1, 40, 255, 255, 255, 255);
        textY = fBeginY + 269;
        menu.mUI.DrawButton(GameMain.CommonImg, 10, fWid + 46, textY, 20050, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        // The label is centred on the btx/bty/btw/bth/btsize values left by the DrawButton call
        // just before, so each label must stay directly after its own button.
        fm.DrawStrSize(Messages.getString("Popup.685"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        menu.mUI.DrawButton(GameMain.CommonImg, 10, fWid + 300, textY, 500100, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.686"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
    }

    private void DrawGuildSkillMake()
    {
        PopupBackBlack();
        float fWid, fBeginY, textX, textY;
        fWid = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
        fBeginY = 338 - GameMain.CommonImg.si[1].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, fWid, fBeginY, PopSize);

        fm.SetFont(1, 40, 234, 209, 44, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        String str = Messages.getString("Popup.687");
        textX = fWid + 293; textY = fBeginY + 60;
        fm.DrawStr(str, textX, textY, -3, 20);

        fm.SetFont(2, 20, 255, 247, 207, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        str = Messages.getString("Popup.688");
        textX = fWid + 298; textY = fBeginY + 151;
        fm.DrawStr(str, textX, textY, -2, 20);

        int iPrice; 
        // Unlike the change price, this is 0 once the time has passed, which selects the no-cost
        // text below. No SkillChangePrice factor is applied here.
        if(GuildSkill.mySkillTime[Choice] > GameMain.ServerTime)
            iPrice = 1 + (int)(GuildSkill.mySkillTime[Choice] - GameMain.ServerTime) / 60000;
        else
            iPrice = 0;
        fm.SetFont(2, 30, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        float iconSize,iconX, iconY;
        // When nothing remains, a text replaces the icon and price.
        if(iPrice <= 0)
        {
            str = Messages.getString("Popup.689");
            iconX = fWid + 296 - FontManager.GetStrWidth(str, -3) / 2;
            iconY = fBeginY + 200;
            fm.DrawStr(Messages.getString("Popup.690"), iconX, iconY, -3, 0);
        } else
        {
           str = iPrice + Messages.getString("Popup.691");
            iconSize = 48 + FontManager.GetStrWidth(str, -3);
            iconX = fWid + 296 - iconSize / 2;
            iconY = fBeginY + 187;
            im.DrawImgS(GameMain.CommonImg, 39, iconX, iconY, 46, 53);
            fm.DrawStr(str, iconX + 46, iconY + 13, -3, 0);
        }
        fm.SetFont(1, 40, 255, 255, 255, 255);
        // textY is set inside the call so the second button uses the same row.
        menu.mUI.DrawButton(GameMain.CommonImg, 10, fWid + 46, textY = fBeginY + 269, 20050, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.692"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        menu.mUI.DrawButton(GameMain.CommonImg, 10, fWid + 300, textY, 500101, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.693"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
    }

    private void DrawGuildSkillChangeCountry()
    {
        PopupBackBlack();
        float fWid, fBeginY, textX, textY, iconX, iconY;
        
        String str;
        fWid = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
        fBeginY = 338 - GameMain.CommonImg.si[1].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, fWid, fBeginY, PopSize);
        fm.SetFont(1, 40, 234, 209, 44, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        str = Messages.getString("Popup.694");
        textX = fWid + 293; textY = fBeginY + 60;
        fm.DrawStr(str, textX, textY, -3, 20);
        fm.SetFont(2, 20, 255, 247, 207, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        str = Messages.getString("Popup.695");
        textX = fWid + 298; textY = fBeginY + 120;
        fm.DrawStr(str, textX, textY, -2, 20);
        iconX = fWid + 235; iconY = fBeginY + 196;
        im.DrawImgS(GameMain.CommonImg, 39, iconX, iconY, 54, 57);
        fm.SetFont(2, 35, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStr(GuildSkill.COUNTRY_CHANGE_PRICE + Messages.getString("Popup.696"), iconX + 55, iconY + 14, -3, 0);
        fm.SetFont(1, 40, 255, 255, 255, 255);
        menu.mUI.DrawButton(GameMain.CommonImg, 10, fWid + 46, textY = fBeginY + 269, 20050, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.697"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        menu.mUI.DrawButton(GameMain.CommonImg, 10, fWid + 300, textY, 500110, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.698"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
    }

    private void DrawRelicDestroy()
    {
        PopupBackBlack();
        float fWid = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
        float fBeginY = 338 - GameMain.CommonImg.si[1].hei / 2 * PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, fWid, fBeginY, PopSize);

        fm.SetFont(1, 40, 234, 209, 44, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        String str = Messages.getString("Popup.699");
        float textX = fWid + 293, textY = fBeginY + 60;
        fm.DrawStr(str, textX, textY, -3, 20);
        fm.SetFont(2, 20, 252, 226, 171, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        textX = fWid + 175; textY = fBeginY + 108;
        fm.DrawStr(Messages.getString("Popup.700"), textX, textY, -2, 20);
        fm.SetStrokeColor(0, 0, 0, 255);
        textX = fWid + 399;
        fm.DrawStr(Messages.getString("Popup.701"), textX, textY, -2, 20);
        // Here Choice must be a valid index into the player's relic list.
        Relic relic = GameMain.mydata.relics.get(Choice);
        menu.mUI.DrawRelicIcon(fWid + 124, fBeginY + 121, 1f, relic.kind, relic.grade, -1);
        float iconX, iconY;
        // A positive column 3 shows that value with icon 38. Otherwise column 4 is shown with icon
        // 39.
        if(MenuInfo.RELIC_GRADE_INFO[relic.grade][3] > 0)
        {
            str = Messages.getString("Popup.702") + MenuInfo.RELIC_GRADE_INFO[relic.grade][3];
            iconX = fWid + 366;
            iconY = fBeginY + 141;
            im.DrawImgS(GameMain.CommonImg, 38, iconX, iconY, 67, 69);
        } else
        {
            str = Messages.getString("Popup.703") + MenuInfo.RELIC_GRADE_INFO[relic.grade][4];
            iconX = fWid + 366;
            iconY = fBeginY + 141;
            im.DrawImgS(GameMain.CommonImg, 39, iconX, iconY, 65, 69);
        }
        fm.SetFont(2, 25, 255, 255, 255, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStr(str, fWid + 401, fBeginY + 182, -2, 0);
        
        im.DrawImgS(MenuUI.MenuImg, 80, fWid + 274, fBeginY + 152);
        fm.SetFont(2, 20, 255, 247, 207, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        textX = fWid + 298; textY = fBeginY + 241;
        fm.DrawStr(Messages.getString("Popup.704"), textX, textY, -2, 20);
        
        fm.SetFont(1, 40, 255, 255, 255, 255);
        menu.mUI.DrawButton(GameMain.CommonImg, 10, fWid + 46, textY = fBeginY + 269, 20050, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.705"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        menu.mUI.DrawButton(GameMain.CommonImg, 10, fWid + 300, textY, 500110, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize(Messages.getString("Popup.706"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
    }

}
