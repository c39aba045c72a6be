package com.landetix.sd3.menu;

import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.platform.country_kr.Band.BANDManager;
import com.landetix.sd3.platform.country_kr.Band.FBManager;
import com.landetix.string.Messages;

/**
 * Draws the BAND and Facebook friend popups: request lists, Facebook sign-in state and the invite
 * list. All three lists share inviteScrollY and the same row layout.
 */
public class Popup {

    protected FontManager fm;

    protected ImageProcess im;

    protected Menu menu;

    public int PopFrame;

    /**
     * Pixel offset of the visible list. It shifts every row up and sets the scrollbar thumb.
     */
    private float inviteScrollY = 0;

    protected ImgStack BandFriendImg = null;

    /**
     * Lists BAND friends. It shows a message when the list is empty, and otherwise shows a
     * clipped, scrollable list with paging controls.
     */
    private void BANDSUB_RequestBAND() {
        PopupBackBlack();
        // Centres the 1.2x-scaled panel horizontally and places its centre near y = 338.
        float DrawX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * 1.2F) / 2;
        float DrawY = 338.0F - GameMain.CommonImg.si[1].hei / 2 * 1.2F;
        this.im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, DrawX, DrawY, 1.2F);

        String str = Messages.getString("Popup.121");
        this.fm.SetFont(1, 50, 0xff, 0xff, 0xff, 0xff);
        this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);
        this.fm.DrawStr(str, DrawX + 353, DrawY + 49, -5, 20);

        if (BANDManager.band_appDat.size() <= 0) {
            str = Messages.getString("Popup.122");
            this.fm.SetFont(1, 30, 0xd5, 0xd5, 0xd5, 0xff);
            this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);
            this.fm.DrawStr(str, DrawX + (GameMain.CommonImg.si[1].wid * 1.2F) / 2, DrawY + 230, -4, 20);
        } else {
            // The clip is 264 high, exactly four 66-pixel rows, so only four rows show at once.
            this.im.SetClip((int) DrawX - 1, (int) DrawY + 90, 1200, 264);

            // always draw at least four rows, empty ones included
            int Drawbase = 0;
            if (BANDManager.band_appDat.size() < 4) {
                Drawbase = 4;
            } else {
                Drawbase = BANDManager.band_appDat.size();
            }

            for (int i = 0; i < Drawbase; i++) {
                // Rows are 66 apart (64 plus a 2-pixel gap). For example, row 3 with no scroll
                // sits 198 below the list top.
                float iY = (DrawY + 90) + (64 + 2) * i - inviteScrollY;
                // Rows are skipped unless their top is between one row above the clip and the clip
                // bottom. Partly visible rows are still drawn and get clipped.
                if (iY >= (DrawY + 90 - (64 + 2)) && iY <= (DrawY + 90 + 264)) {
                    if (i < BANDManager.band_appDat.size()) {
                        BAND_DrawBandAndFB_RequestBox(DrawX + 250, iY, i, BANDManager.band_appDat.get(i));
                    } else {
                        // Indexes past the data get a placeholder row, passed -1 and null.
                        BAND_DrawBandAndFB_RequestBox(DrawX + 250, iY, -1, null);
                    }
                }
            }

            // Must run before the scrollbar and text, or they would be cut by the list clip.
            this.im.FreeClip();

            // The scrollbar appears only when there are more rows than the four that fit.
            if (BANDManager.band_appDat.size() > 4) {
                if (Drawbase <= 4) {
                    Drawbase = 4 + 1;
                }
                this.im.DrawImgS(MenuUI.MenuImg, 64, DrawX + 638, DrawY + 76, MenuUI.MenuImg.si[64].wid, 295);
                float area = (float) 295;
                // Maps list scroll onto the 295-pixel track, minus the thumb height. Example: with
                // 6 rows the list scrolls (6 - 4) * 66 = 132. With a 40-pixel thumb the track is
                // 255, so a scroll of 66 puts the thumb at 127.5.
                float scroll = (float) inviteScrollY * ((float) area - (float) MenuUI.MenuImg.si[65].hei) / (float) ((Drawbase - 4) * (64 + 2));
                // Keeps the thumb inside the track even when inviteScrollY is out of range.
                if (scroll < 0) {
                    scroll = 0;
                }
                if (scroll > (295 - MenuUI.MenuImg.si[65].hei)) {
                    scroll = (float) (295 - MenuUI.MenuImg.si[65].hei);
                }

                this.im.DrawImgS(MenuUI.MenuImg, 65, DrawX + 638, DrawY + 76 + scroll);
            }

            str = Messages.getString("Popup.123");
            this.fm.SetFont(2, 17, 0xff, 0xff, 0xff, 0xff);
            this.fm.DrawStr(str, DrawX + 43, DrawY + 114, -1, 0);

            str = Messages.getString("Popup.124");
            this.fm.DrawStr(str, DrawX + 43, DrawY + 198, -1, 0);

            this.fm.SetFont(2, 19, 0xff, 0xff, 0xff, 0xff);
            this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);
            // Pages are stored from zero and shown from one. Index 0 holds the request list's
            // paging.
            str = String.format(Messages.getString("Popup.126"), GameMain.bm.band_nowPage[0] + 1, GameMain.bm.band_maxPage[0] + 1);
            this.fm.DrawStr(str, DrawX + 436, DrawY + 385, -1, 20);

            // Dims the previous-page button on the first page.
            if (GameMain.bm.band_nowPage[0] <= 0) {
                ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
            }
            menu.mUI.DrawButton(BandFriendImg, 19, DrawX + 288 - 40, DrawY + 71 + 290, 400110, 0);
            // Resets the tint so later draws are not dimmed.
            if (GameMain.bm.band_nowPage[0] <= 0) {
                ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
            }
            // Dims the next-page button on the last page. It is reset right after the draw, in the
            // same way.
            if (GameMain.bm.band_nowPage[0] >= GameMain.bm.band_maxPage[0]) {
                ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
            }
            menu.mUI.DrawButton(BandFriendImg, 20, DrawX + 577 - 40, DrawY + 71 + 290, 400111, 0);
            if (GameMain.bm.band_nowPage[0] >= GameMain.bm.band_maxPage[0]) {
                ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
            }
        }

        menu.mUI.DrawButton(MenuUI.MenuImg, 78, DrawX - 10, DrawY + 380, 400100, 0);
    }

    /**
     * Facebook request popup. FBState 4 shows the list, 0 shows the sign-in button and prompt, and
     * any other state shows an animated waiting message.
     */
    private void BANDSUB_RequestFB() {
        PopupBackBlack();
        float DrawX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * 1.2F) / 2;
        float DrawY = 338.0F - GameMain.CommonImg.si[1].hei / 2 * 1.2F;
        this.im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, DrawX, DrawY, 1.2F);

        String str = Messages.getString("Popup.127");
        this.fm.SetFont(1, 50, 0xff, 0xff, 0xff, 0xff);
        this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);
        this.fm.DrawStr(str, DrawX + 353, DrawY + 49, -5, 20);

        // The list layout and scroll math match the BAND request list. Only the data source, page
        // arrays and button ids differ.
        if (FBManager.FBState == 4) {
            if (BANDManager.fb_appDat.size() <= 0) {
                str = Messages.getString("Popup.128");
                this.fm.SetFont(1, 30, 0xd5, 0xd5, 0xd5, 0xff);
                this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);
                this.fm.DrawStr(str, DrawX + (GameMain.CommonImg.si[1].wid * 1.2F) / 2, DrawY + 230, -4, 20);
            } else {
                this.im.SetClip((int) DrawX - 1, (int) DrawY + 90, 1200, 264);

                // always draw at least four rows, empty ones included
                int Drawbase = 0;
                if (BANDManager.fb_appDat.size() < 4) {
                    Drawbase = 4;
                } else {
                    Drawbase = BANDManager.fb_appDat.size();
                }

                for (int i = 0; i < Drawbase; i++) {
                    float iY = (DrawY + 90) + (64 + 2) * i - inviteScrollY;
                    if (iY >= (DrawY + 90 - (64 + 2)) && iY <= (DrawY + 90 + 264)) {
                        if (i < BANDManager.fb_appDat.size()) {
                            BAND_DrawBandAndFB_RequestBox(DrawX + 250, iY, i, BANDManager.fb_appDat.get(i));
                        } else {
                            BAND_DrawBandAndFB_RequestBox(DrawX + 250, iY, -1, null);
                        }
                    }
                }

                this.im.FreeClip();

                if (BANDManager.fb_appDat.size() > 4) {
                    if (Drawbase <= 4) {
                        Drawbase = 4 + 1;
                    }
                    this.im.DrawImgS(MenuUI.MenuImg, 64, DrawX + 638, DrawY + 76, MenuUI.MenuImg.si[64].wid, 295);
                    float area = (float) 295;
                    float scroll = (float) inviteScrollY * ((float) area - (float) MenuUI.MenuImg.si[65].hei) / (float) ((Drawbase - 4) * (64 + 2));
                    if (scroll < 0) {
                        scroll = 0;
                    }
                    if (scroll > (295 - MenuUI.MenuImg.si[65].hei)) {
                        scroll = (float) (295 - MenuUI.MenuImg.si[65].hei);
                    }
                    this.im.DrawImgS(MenuUI.MenuImg, 65, DrawX + 638, DrawY + 76 + scroll);
                }

                str = Messages.getString("Popup.129");
                this.fm.SetFont(2, 17, 0xff, 0xff, 0xff, 0xff);
                this.fm.DrawStr(str, DrawX + 43, DrawY + 114, -1, 0);

                str = Messages.getString("Popup.130");
                this.fm.DrawStr(str, DrawX + 43, DrawY + 198, -1, 0);

                this.fm.SetFont(2, 19, 0xff, 0xff, 0xff, 0xff);
                this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);

                str = String.format(Messages.getString("Popup.132"), GameMain.bm.fb_nowPage[0] + 1, GameMain.bm.fb_maxPage[0] + 1);
                this.fm.DrawStr(str, DrawX + 416, DrawY + 385, -1, 20);

                if (GameMain.bm.fb_nowPage[0] <= 0) {
                    ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
                }
                // The paging buttons sit 20 pixels further left than in the BAND popups.
                menu.mUI.DrawButton(BandFriendImg, 19, DrawX + 288 - 60, DrawY + 71 + 290, 400121, 0);
                if (GameMain.bm.fb_nowPage[0] <= 0) {
                    ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
                }
                if (GameMain.bm.fb_nowPage[0] >= GameMain.bm.fb_maxPage[0]) {
                    ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
                }
                menu.mUI.DrawButton(BandFriendImg, 20, DrawX + 577 - 60, DrawY + 71 + 290, 400122, 0);
                if (GameMain.bm.fb_nowPage[0] >= GameMain.bm.fb_maxPage[0]) {
                    ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
                }
            }
        } else if (FBManager.FBState == 0) {
            menu.mUI.DrawButton(BandFriendImg, 16, DrawX + 127, DrawY + 216, 400120, 1);

            str = Messages.getString("Popup.133");
            this.fm.SetFont(2, 21, 0xff, 0xff, 0xff, 0xff);
            this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);
            this.fm.DrawStr(str, DrawX + 356, DrawY + 152, -1, 20);
        } else {
            // animated waiting text: one suffix per 30 frames
            str = Messages.getString("Popup.134");
            this.fm.SetFont(1, 30, 0xd5, 0xd5, 0xd5, 0xff);
            this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);
            // PopFrame wraps at 120, so zero to three suffixes are appended.
            for (int i = 0; i < PopFrame / 30; i++) {
                str += Messages.getString("Popup.135");
            }
            this.fm.DrawStr(str, DrawX + 354, DrawY + 218, -4, 20);

            // This is the only place that advances PopFrame, so the animation moves only while
            // this state is drawn.
            PopFrame = (PopFrame + 1) % 120;
        }

        menu.mUI.DrawButton(MenuUI.MenuImg, 78, DrawX - 10, DrawY + 380, 400100, 0);
    }

    /**
     * BAND invite list. It has no empty-list message: with no data, four placeholder rows are
     * drawn.
     */
    private void BANDSUB_InviteBAND() {
        PopupBackBlack();
        float DrawX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * 1.2F) / 2;
        float DrawY = 338.0F - GameMain.CommonImg.si[1].hei / 2 * 1.2F;
        this.im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, DrawX, DrawY, 1.2F);

        String str = Messages.getString("Popup.136");
        this.fm.SetFont(1, 50, 0xff, 0xff, 0xff, 0xff);
        this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);
        this.fm.DrawStr(str, DrawX + 353, DrawY + 49, -5, 20);

        this.im.SetClip((int) DrawX - 1, (int) DrawY + 90, 1200, 264);

        // always draw at least four rows, empty ones included
        int Drawbase = 0;
        if (BANDManager.band_inviteDat.size() < 4) {
            Drawbase = 4;
        } else {
            Drawbase = BANDManager.band_inviteDat.size();
        }

        for (int i = 0; i < Drawbase; i++) {
            float iY = (DrawY + 90) + (64 + 2) * i - inviteScrollY;
            if (iY >= (DrawY + 90 - (64 + 2)) && iY <= (DrawY + 90 + 264)) {
                if (i < BANDManager.band_inviteDat.size()) {
                    BAND_DrawBandAndFB_InviteBox(DrawX + 250, iY, i, BANDManager.band_inviteDat.get(i));
                } else {
                    BAND_DrawBandAndFB_InviteBox(DrawX + 250, iY, -1, null);
                }
            }
        }
        this.im.FreeClip();

        if (BANDManager.band_inviteDat.size() > 4) {
            if (Drawbase <= 4) {
                Drawbase = 4 + 1;
            }

            this.im.DrawImgS(MenuUI.MenuImg, 64, DrawX + 638, DrawY + 76, MenuUI.MenuImg.si[64].wid, 295);
            float area = (float) 295;
            float scroll = (float) inviteScrollY * ((float) area - (float) MenuUI.MenuImg.si[65].hei) / (float) ((Drawbase - 4) * (64 + 2));
            if (scroll < 0) {
                scroll = 0;
            }
            if (scroll > (295 - MenuUI.MenuImg.si[65].hei)) {
                scroll = (float) (295 - MenuUI.MenuImg.si[65].hei);
            }

            this.im.DrawImgS(MenuUI.MenuImg, 65, DrawX + 638, DrawY + 76 + scroll);
        }

        // The friend-point reward and daily invite limit come from MenuInfo constants.
        str = String.format(Messages.getString("Popup.137"), MenuInfo.FRIEND_POINT_BY_INVITE);
        this.fm.SetFont(2, 17, 0xff, 0xff, 0xff, 0xff);
        this.fm.DrawStr(str, DrawX + 43, DrawY + 114, -1, 0);

        this.fm.SetFont(2, 17, 0xff, 0xff, 0xff, 0xff);
        str = Messages.getString("Popup.139");

        this.fm.DrawStr(str, DrawX + 43, DrawY + 176, -1, 0);

        // Shows today's invite count against the daily limit.
        str = Messages.getString("Popup.140") + GameMain.mydata.TodayInviteCount + Messages.getString("Popup.141") + MenuInfo.DAY_LIMIT_INVITE_COUNT;
        this.fm.SetFont(2, 20, 0xff, 0xff, 0xff, 0xff);
        this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);
        this.fm.DrawStr(str, DrawX + 125, DrawY + 340, -1, 20);

        this.fm.SetFont(2, 19, 0xff, 0xff, 0xff, 0xff);
        this.fm.SetStrokeColor(0x00, 0x00, 0x00, 0xff);
        // Index 1 holds the invite list's paging, separate from the request list at index 0.
        str = String.format(Messages.getString("Popup.143"), GameMain.bm.band_nowPage[1] + 1, GameMain.bm.band_maxPage[1] + 1);
        this.fm.DrawStr(str, DrawX + 436, DrawY + 385, -1, 20);

        if (GameMain.bm.band_nowPage[1] <= 0) {
            ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
        }
        menu.mUI.DrawButton(BandFriendImg, 19, DrawX + 288 - 40, DrawY + 71 + 290, 400110, 0);
        if (GameMain.bm.band_nowPage[1] <= 0) {
            ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
        }
        if (GameMain.bm.band_nowPage[1] >= GameMain.bm.band_maxPage[1]) {
            ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
        }
        menu.mUI.DrawButton(BandFriendImg, 20, DrawX + 577 - 40, DrawY + 71 + 290, 400111, 0);
        if (GameMain.bm.band_nowPage[1] >= GameMain.bm.band_maxPage[1]) {
            ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
        }

        menu.mUI.DrawButton(MenuUI.MenuImg, 78, DrawX - 10, DrawY + 380, 400100, 0);
    }

    /**
     * Dims the whole screen at 75% black. It is skipped while a sub-popup is active (SubState
     * other than -1) or the coupon popup is open.
     */
    protected void PopupBackBlack() {
        if (menu.subpop.SubState != -1 || menu.isCuponPopup) return;
        im.SetColor(0, 0, 0, (float) 0.75);
        im.FillRect(0, 0, Menu.WIDTH, Menu.HEIGHT);
    }
}
