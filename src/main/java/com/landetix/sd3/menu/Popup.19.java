package com.landetix.sd3.menu;

import android.opengl.GLES11;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GuildAction;
import com.landetix.sd3.Menu;
import com.landetix.string.Messages;

// Guild popup screens: the guild buff, the guild grade list, the open-guild banner,
// and the pass-master and raid-master dialogs.
public class Popup {
    protected FontManager fm;
    private float GradeScrollY;
    protected ImageProcess im;
    public int PopMode;
    protected float PopSize;
    protected float PopAngle;
    protected float PopTargetSize;
    public int Choice;
    protected Menu menu;

    private void DrawGuildBuff() {
        // p is the pop-in scale relative to the final size; every layout offset below is authored
        // at full size and multiplied by p, so p is 1 once PopSize reaches PopTargetSize.
        float p = PopSize/PopTargetSize;
        PopupBackBlack();

        // Centres the panel horizontally at its current scaled width and vertically around y=338.
        float sx = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
        float sy = 338-GameMain.CommonImg.si[1].hei/2*PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg,1
                ,sx,sy
                ,PopSize);

        fm.SetFont(2,21,255,255,255,255);
        fm.SetStrokeColor(0,0,0,255);
        fm.DrawStrSize(Messages.getString("Popup.427"),(Menu.WIDTH)/2,sy+49*p,20,-2,p,p);

        im.DrawImgS(MenuUI.GuildMenuImg,47,sx+54*p,sy+68*p,605*p,129*p);
        // guildLevel is shown plus one, so a stored level of 0 reads as 1 here and the next-level
        // line reads 2.
        String str = String.format(Messages.getString("Popup.428"),GameMain.myGuild.guildLevel+1);

        fm.SetFont(2,20,255,198,0,255);
        fm.SetStrokeColor(0,0,0,255);
        fm.DrawStrSize(str,(Menu.WIDTH)/2,sy+88*p,20,-2,p,p);

        // The last argument picks the current-level stats (0); the block below passes 1 for the
        // next level.
        DrawGuildBuffStat(0,GameMain.myGuild.guildLevel,sx,sy,227,129,p,0);
        DrawGuildBuffStat(1,GameMain.myGuild.guildLevel,sx,sy,473,129,p,0);
        DrawGuildBuffStat(2,GameMain.myGuild.guildLevel,sx,sy,227,168,p,0);
        DrawGuildBuffStat(3,GameMain.myGuild.guildLevel,sx,sy,473,168,p,0);
        DrawGuildBuffStat(4,GameMain.myGuild.guildLevel,sx,sy,526,87,p,0);

        // The next-level preview is drawn only while the guild can still level up.
        if (GameMain.myGuild.guildLevel<GuildAction.GUILD_MAX_LEVEL) {
            fm.SetFont(2,21,210,255,0,255);
            fm.SetStrokeColor(0,0,0,255);
            fm.DrawStrSize(Messages.getString("Popup.429"),(Menu.WIDTH)/2,sy+239*p,20,-2,p,p);

            im.DrawImgS(MenuUI.GuildMenuImg,47,sx+54*p,sy+258*p,605*p,129*p);
            str = (GameMain.myGuild.guildLevel+2)+Messages.getString("Popup.430");

            fm.SetFont(2,20,255,198,0,255);
            fm.SetStrokeColor(0,0,0,255);
            fm.DrawStrSize(str,(Menu.WIDTH)/2,sy+278*p,20,-2,p,p);

            DrawGuildBuffStat(0,GameMain.myGuild.guildLevel+1,sx,sy,227,319,p,1);
            DrawGuildBuffStat(1,GameMain.myGuild.guildLevel+1,sx,sy,473,319,p,1);
            DrawGuildBuffStat(2,GameMain.myGuild.guildLevel+1,sx,sy,227,358,p,1);
            DrawGuildBuffStat(3,GameMain.myGuild.guildLevel+1,sx,sy,473,358,p,1);
            DrawGuildBuffStat(4,GameMain.myGuild.guildLevel+1,sx,sy,526,277,p,1);
        }

        fm.SetFont(2,15,226,195,121,255);
        fm.DrawStrSize(Messages.getString("Popup.431"),(Menu.WIDTH)/2,sy+403*p,20,-1,p,p);

        // Mode 0 draws a plain scaled image. The button branch uses unscaled offsets, which match
        // these positions only when p is 1.
        if (PopMode==0) im.DrawImgSSizeNotCenter(MenuUI.MenuImg,78,sx-7*p,sy+392*p,p);
        else {
            menu.mUI.DrawButton(MenuUI.MenuImg,78
                    ,sx-7
                    ,sy+392
                    ,20050,0);
        }
    }

    private void DrawGuildGrade() {
        float p = PopSize/PopTargetSize;
        PopupBackBlack();

        float sx = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
        float sy = 338-GameMain.CommonImg.si[1].hei/2*PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg,1
                ,sx,sy
                ,PopSize);

        // The clip rectangle uses unscaled offsets and spans the row window from 63 to 372
        // (63+309), so it lines up with the rows only at full size.
        if (PopMode==1) im.SetClip((int)(sx+60),(int)(sy+63),585,309);

        float x,y;
        for (int i=0;i<GuildAction.GUILD_MAX_USER_LEVEL;i++) {
            x = sx+60*p;
            if (PopMode==1) x+=0.3f;
            // Rows are 62 units tall and shifted up by GradeScrollY. With GradeScrollY=100, row 0
            // sits at -37 and is skipped, and row 1 sits at 25 and is drawn partly clipped.
            y = 63+i*62-GradeScrollY;
            // Skips rows that end at or above the top of the window.
            if (y+62<=63) continue;
            // Rows only move further down from here, so the first row starting at or below the
            // bottom edge ends the loop.
            if (y>=372) break;
            DrawGradeInfo(i,x,sy+y*p,p);
        }

        if (PopMode==1) im.FreeClip();

        im.DrawImgS(MenuUI.MenuImg,64
                ,sx+662*p,sy+62*p
                ,MenuUI.MenuImg.si[64].wid*p,307*p);

        // Maps GradeScrollY onto the thumb's travel, which is the 307-unit track minus the thumb
        // height. For example, with a 47-unit thumb and GUILD_MAX_USER_LEVEL of 10, the travel is
        // 260 over a range of 260, so a GradeScrollY of 130 gives y1=130.
        float y1 = (307-MenuUI.MenuImg.si[65].hei)*GradeScrollY/((GuildAction.GUILD_MAX_USER_LEVEL-6)*65);
        // Clamps the thumb to the track when the scroll overshoots in either direction.
        if (y1<0) y1 = 0;
        if (y1>307-MenuUI.MenuImg.si[65].hei) y1 = 307-MenuUI.MenuImg.si[65].hei;

        im.DrawImgSSizeNotCenter(MenuUI.MenuImg,65
                ,sx+662*p,sy+(y1+62)*p
                ,p);

        if (PopMode==0) im.DrawImgSSizeNotCenter(MenuUI.MenuImg,78,sx-7*p,sy+392*p,p);
        else {
            menu.mUI.DrawButton(MenuUI.MenuImg,78
                    ,sx-7
                    ,sy+392
                    ,20050,0);
        }
    }


    private void DrawNowGuildOpen() {
        float p = PopSize/PopTargetSize;
        PopupBackBlack();

        float sx = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
        float sy = 338-GameMain.CommonImg.si[1].hei/2*PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg,1
                ,sx,sy
                ,PopSize);

        // Additive blending makes the rotating sprite add light instead of covering the panel.
        GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE);
        im.DrawImgSRotateCenterSize(GameMain.CommonImg,16,
                (Menu.WIDTH)/2,sy+141*p,
                GameMain.CommonImg.si[16].wid/2,GameMain.CommonImg.si[16].hei/2,
                PopAngle,1*p);

        // Restores premultiplied-alpha blending; without this, every later draw would also be
        // additive.
        GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);

        fm.SetFont(1,48,234,209,44,255);
        fm.SetStrokeColor(0,0,0,255);
        fm.DrawStrSize(Messages.getString("Popup.432"),sx+296*p,sy+55*p,20,-4,p,p);

        im.DrawImgSSizeNotCenter(MenuUI.MenuImg,265,sx+243*p,sy+101*p,p);

        fm.SetFont(2,20,255,247,207,255);
        fm.SetStrokeColor(0,0,0,255);
        fm.DrawStrSize(Messages.getString("Popup.433"),sx+296*p,sy+239*p,20,-2,p,p);

        // This font is set once and serves the button labels in both branches.
        fm.SetFont(1,40,255,255,255,255);
        fm.SetStrokeColor(0,0,0,255);
        if (PopMode==0) {
            im.DrawImgSSizeNotCenter(GameMain.CommonImg,10
                    ,sx + 170*p, sy + 271*p,
                    p);
            fm.DrawStrSize(Messages.getString("Popup.434")
                    ,sx + 294 * p
                    , sy + 304 * p, 20, -2, p, p);
        } else {
            menu.mUI.DrawButton(GameMain.CommonImg,10
                    ,sx + 170
                    , sy + 271,
                    20024,0);
            // The label is centred on mUI's btx, bty, btw and bth and scaled by btsize, read right
            // after DrawButton, so each label must stay directly after its own button.
            fm.DrawStrSize(Messages.getString("Popup.435")
                    ,menu.mUI.btx+menu.mUI.btw/2.0f
                    , menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
    }

    private void DrawGuildPassMaster() {
        float p = PopSize/PopTargetSize;
        PopupBackBlack();

        float sx = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
        float sy = 338-GameMain.CommonImg.si[1].hei/2*PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg,1
                ,sx,sy
                ,PopSize);

        fm.SetFont(1,49,255,246,0,255);
        fm.SetStrokeColor(0,0,0,255);
        fm.DrawStrSize(Messages.getString("Popup.436"),(Menu.WIDTH)/2,sy+55*p,20,-4,p,p);

        fm.SetFont(2,20,255,255,255,255);
        fm.SetStrokeColor(0,0,0,255);
        // Choice indexes myGuild.member and must be a valid member index while this popup is open.
        fm.DrawStrSize(Messages.getString("Popup.437")+GameMain.myGuild.member[Choice].nickName+ Messages.getString("Popup.438")
                ,(Menu.WIDTH)/2,sy+135*p,20,-2,p,p);

        fm.SetFont(2,20,255,247,207,255);
        fm.SetStrokeColor(0,0,0,255);
        fm.DrawStrSize(Messages.getString("Popup.439")
                ,(Menu.WIDTH)/2,sy+181*p,20,-2,p,p);

        fm.SetFont(1,40,255,255,255,255);
        fm.SetStrokeColor(0,0,0,255);
        if (PopMode==0) {
            im.DrawImgSSizeNotCenter(GameMain.CommonImg,10
                    ,sx+44*p,sy+271*p
                    ,p);
            fm.DrawStrSize(Messages.getString("Popup.440")
                    ,sx+168*p,sy+304*p,20,-2,p,p);

            im.DrawImgSSizeNotCenter(GameMain.CommonImg,10
                    ,sx+299*p,sy+271*p
                    ,p);
            fm.SetStrokeColor(0,0,0,255);
            fm.DrawStrSize(Messages.getString("Popup.441")
                    ,sx+423*p,sy+304*p,20,-2,p,p);
        } else {
            menu.mUI.DrawButton(GameMain.CommonImg,10
                    ,sx+44,sy+271
                    ,20050,0);

            fm.DrawStrSize(Messages.getString("Popup.442")
                    ,menu.mUI.btx+menu.mUI.btw/2.0f
                    , menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

            menu.mUI.DrawButton(GameMain.CommonImg,10
                    ,sx+299,sy+271
                    ,20068,0);
            fm.SetStrokeColor(0,0,0,255);

            fm.DrawStrSize(Messages.getString("Popup.443")
                    ,menu.mUI.btx+menu.mUI.btw/2.0f
                    , menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
    }

    private void DrawGuildRaidMaster() {
        float p = PopSize/PopTargetSize;
        PopupBackBlack();

        float sx = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
        float sy = 338-GameMain.CommonImg.si[1].hei/2*PopSize;
        im.DrawImgSSizeNotCenter(GameMain.CommonImg,1
                ,sx,sy
                ,PopSize);

        fm.SetFont(1,49,255,246,0,255);
        fm.SetStrokeColor(0,0,0,255);
        // Whether the chosen member is already the raid master switches the title, the body text
        // and the second button's label.
        if (GameMain.myGuild.guildRaidMaster==GameMain.myGuild.member[Choice].userIdx) fm.DrawStrSize(Messages.getString("Popup.444")
                ,(Menu.WIDTH)/2,sy+55*p,20,-4,p,p);
        else fm.DrawStrSize(Messages.getString("Popup.445")
                ,(Menu.WIDTH)/2,sy+55*p,20,-4,p,p);

        fm.SetFont(2,20,255,255,255,255);
        fm.SetStrokeColor(0,0,0,255);
        fm.DrawStrSize(Messages.getString("Popup.446")+GameMain.myGuild.member[Choice].nickName+ Messages.getString("Popup.447")
                ,(Menu.WIDTH)/2,sy+135*p,20,-2,p,p);

        fm.SetFont(2,20,255,247,207,255);
        fm.SetStrokeColor(0,0,0,255);
        if (GameMain.myGuild.guildRaidMaster==GameMain.myGuild.member[Choice].userIdx) fm.DrawStrSize(Messages.getString("Popup.448")
                ,(Menu.WIDTH)/2,sy+181*p,20,-2,p,p);
        else {
            // Only the appoint case has a second body line.
            fm.DrawStrSize(Messages.getString("Popup.449")
                    ,(Menu.WIDTH)/2,sy+181*p,20,-2,p,p);
            fm.SetStrokeColor(0,0,0,255);
            fm.DrawStrSize(Messages.getString("Popup.450")
                    ,(Menu.WIDTH)/2,sy+206*p,20,-2,p,p);
        }

        fm.SetFont(1,40,255,255,255,255);
        fm.SetStrokeColor(0,0,0,255);
        if (PopMode==0) {
            im.DrawImgSSizeNotCenter(GameMain.CommonImg,10
                    ,sx+44*p,sy+271*p
                    ,p);
            fm.DrawStrSize(Messages.getString("Popup.451")
                    ,sx+168*p,sy+304*p,20,-2,p,p);

            im.DrawImgSSizeNotCenter(GameMain.CommonImg,10
                    ,sx+299*p,sy+271*p
                    ,p);
            fm.SetStrokeColor(0,0,0,255);
            if (GameMain.myGuild.guildRaidMaster==GameMain.myGuild.member[Choice].userIdx) fm.DrawStrSize(Messages.getString("Popup.452")
                    ,sx+423*p,sy+304*p,20,-2,p,p);
            else fm.DrawStrSize(Messages.getString("Popup.453")
                    ,sx+423*p,sy+304*p,20,-2,p,p);
        } else {
            menu.mUI.DrawButton(GameMain.CommonImg,10
                    ,sx+44,sy+271
                    ,20050,0);

            fm.DrawStrSize(Messages.getString("Popup.454")
                    ,menu.mUI.btx+menu.mUI.btw/2.0f
                    , menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

            menu.mUI.DrawButton(GameMain.CommonImg,10
                    ,sx+299,sy+271
                    ,20071,0);
            fm.SetStrokeColor(0,0,0,255);

            if (GameMain.myGuild.guildRaidMaster==GameMain.myGuild.member[Choice].userIdx) fm.DrawStrSize(Messages.getString("Popup.455")
                    ,menu.mUI.btx+menu.mUI.btw/2.0f
                    , menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
            else fm.DrawStrSize(Messages.getString("Popup.456")
                    ,menu.mUI.btx+menu.mUI.btw/2.0f
                    , menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
    }

}
