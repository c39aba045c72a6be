package com.landetix.sd3.menu;

import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.FriendData;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.platform.country_kr.Band.BANDManager;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.string.Messages;

/**
 * Draws the friend-related popup pages: the friend management, request, recommend and invite tabs,
 * their list rows, and the delete-friend confirmation.
 */
public class Popup {

    public int Choice;
    private float FriendRequistScrollY;
    protected float myFriendScrollY;
    private float searchFriendScrollY;
    protected ImgStack BandFriendImg = null;
    public int BandSubTab = -1;

    protected Menu menu;
    protected ImageProcess im;
    protected FontManager fm;

    /**
     * Draws one recommended-friend row. A negative idx draws only the empty row frame, which is
     * used to pad the list.
     */
    protected void BAND_DrawSearchFriendBox(float tx, float ty, int idx) {
        im.DrawImgS(MenuUI.MenuImg, 94, tx, ty);

        if (idx < 0) return;

        // idx must be a valid index into recommendeFriendDat. The callers only pass indices below
        // its size.
        FriendData fd = BANDManager.recommendeFriendDat.get(idx);
        // A negative pvp_tier means no tier badge. Otherwise it indexes both PVPTierImg and
        // GameMain.TierInfo.
        if (fd.pvp_tier >= 0)
        {
            im.DrawImgS(menu.mUI.PVPTierImg, fd.pvp_tier, tx + 5, ty + 6, 57, 52);
            fm.SetFont(2, 12, 255,255,255,255);
            fm.SetStrokeColor(0,0,0,255);
            fm.DrawStr(GameMain.TierInfo[fd.pvp_tier].Name, tx+35, ty+53, -1, 20);

        }
        // An empty nickname is replaced on the stored FriendData itself, so later draws and reads
        // see the placeholder text.
        if (fd.NickName.length() <= 0) {
            fd.NickName = Messages.getString("Popup.98");
        }
        fm.SetFont(2, 18, 0, 0, 0, 0xff);
        fm.DrawStr(fd.NickName, tx + 70, ty + 10, 0, 0);


        fm.SetFont(2, 15, 255, 247, 195, 0xff);
        fm.SetStrokeColor(0,0,0,0xff);
        fm.DrawStr(Messages.getString("Popup.99"), tx + 70, ty + 37, -2, 0);

        fm.SetFont(2, 21, 255, 255, 255, 0xff);
        fm.SetStrokeColor(0,0,0,0xff);
        fm.DrawStr(Messages.getString("Popup.100") + fd.KingLevel[0] , tx + 108, ty + 33, -1, 0);

        if (fd.isFriend) {
            // 이미 친구이다
            menu.mUI.DrawButton(BandFriendImg, 21, tx + 288, ty + 9, 400800 + idx, 0);
        } else {
            if (!fd.isRequested) {
                // The button id is 400800 plus the row index, so the click handler can recover
                // which row was pressed.
                menu.mUI.DrawButton(BandFriendImg, 9, tx + 288, ty + 9, 400800 + idx, 0);
            } else {
                menu.mUI.DrawButton(BandFriendImg, 14, tx + 288, ty + 9, 400800, 0);
            }
        }
    }

    /**
     * The same row layout serves two sub-tabs. The button id base tells them apart: 400900
     * normally, or 401000 when BandSubTab is 2, plus idx.
     */
    private void BAND_DrawBandAndFB_RequestBox(float tx, float ty, int idx, FriendData friend) {
        int buttonid = 400900;
        // The frame is drawn before the early return so padding rows still show an empty box.
        im.DrawImgS(MenuUI.MenuImg, 94, tx, ty);

        if (idx < 0 || friend == null) return;

        if (BandSubTab == 2) {
            buttonid = 401000;
        }

        // 프로필 이미지
        if (VER_CONFIG.INGAME_FRIEND == true) {
            com.landetix.sd3.GameMain.kp.DrawProfileImage(tx + 15, ty + 5, 55, 55, friend.KingChoice  );
        } else {
            com.landetix.sd3.GameMain.kp.DrawProfileImage(tx + 15, ty + 5, 55, 55, friend.ProfileURL   );
        }

        fm.SetFont(2, 18, 0, 0, 0, 0xff);
        fm.DrawStr(friend.NickName, tx + 85, ty + 10, -2, 0);

        if (friend.isFriend) {
            // 이미 친구이다
            menu.mUI.DrawButton(BandFriendImg, 21, tx + 290, ty + 9, buttonid + idx, 0);
        } else {
            if (!friend.isRequested) {
                menu.mUI.DrawButton(BandFriendImg, 9, tx + 290, ty + 9, buttonid + idx, 0);
            } else {
                menu.mUI.DrawButton(BandFriendImg, 18, tx + 290, ty + 9, buttonid + idx, 0);
            }
        }
    }

    /**
     * Invite row. The button id base is 401100, or 401200 when BandSubTab is 4, plus idx.
     */
    private void BAND_DrawBandAndFB_InviteBox(float tx, float ty, int idx, FriendData friend) {
        int buttonid = 401100;

        im.DrawImgS(MenuUI.MenuImg, 94, tx, ty);


        if (idx < 0 || friend == null) return;

        if (BandSubTab == 4) {
            buttonid = 401200;
        }

        if (VER_CONFIG.INGAME_FRIEND == true) {
            com.landetix.sd3.GameMain.kp.DrawProfileImage(tx + 15, ty + 5, 55, 55, friend.KingChoice  );
        } else {
            com.landetix.sd3.GameMain.kp.DrawProfileImage(tx + 15, ty + 5, 55, 55, friend.ProfileURL   );
        }

        fm.SetFont(2, 18, 0, 0, 0, 0xff);
        fm.DrawStr(friend.NickName, tx + 85, ty + 10, -2, 0);

        // The invite button (image 9) is shown only once nextInviteTime is before the server time.
        // Otherwise image 14 is shown.
        if (friend.nextInviteTime < GameMain.ServerTime) {
            if(!friend.KakaoMessageBlock) 
            {
            	// Tints the button to 0.3 when KakaoMessageBlock is false. The color must be reset
            	// to 1,1,1,1 right after, or every later draw would stay tinted.
            	ImageProcess.SetGLColor(0.3f,0.3f,0.3f, 0.3f);
            }
            menu.mUI.DrawButton(BandFriendImg, 9, tx + 290, ty + 9, buttonid + idx, 0);
            if(!friend.KakaoMessageBlock) {ImageProcess.SetGLColor(1,1,1,1);}
            
        } else {
            menu.mUI.DrawButton(BandFriendImg, 14, tx + 290, ty + 9, buttonid + idx, 0);
        }
    }

    private void BAND_FriendsTab_ManageMent(float tx, float ty) {
        int i;

        // 박스 그림
        im.DrawImgS(BandFriendImg, 22, tx + 33, ty + 88, 536, 310);
        im.DrawImgS(BandFriendImg, 23, tx + 579, ty + 88, 428, 310);

        // 탭 타이틀
        fm.SetFont(2, 21, 255, 255, 255, 0xff);
       	fm.SetStrokeColor(0,0,0,255);
        fm.DrawStr(Messages.getString("Popup.101"), tx + 285, ty + 108, -1, 20);
     	fm.SetStrokeColor(0,0,0,255);
   	
        fm.DrawStr(Messages.getString("Popup.102"), tx + 772, ty + 108, -1, 20); 
   	
        fm.SetFont(2, 21, 255, 206, 38, 0xff);
     	fm.SetStrokeColor(0,0,0,255);
        // The friend count shown and the rows drawn both use fdatcount - 1, so the list holds one
        // entry fewer than fdatcount.
        fm.DrawStr(String.format(Messages.getString("Popup.103"), (KaKaoProcess.fdatcount - 1)), tx + 522, ty + 97,
                -1, 10);
     	fm.SetStrokeColor(0,0,0,255);
   	
        fm.DrawStr(String.format(Messages.getString("Popup.104"), BANDManager.requestMeFDat.size()), tx + 952 ,
                ty + 97, -1, 10);
   	
            // Everything drawn up to FreeClip is limited to the 264 px tall list area starting at
            // ty + 124.
            im.SetClip((int) tx - 1, (int) ty + 124, 1200, 264);

        if (KaKaoProcess.fdatcount - 1 > 0) {
            int row = KaKaoProcess.fdatcount - 1;
            // The row count is padded to at least 4 so the visible area is filled with empty
            // frames. Rows at or beyond the real count pass -1.
            if (row < 4) row = 4;

            for (i = 0; i < row; i++) {
                float posy = ty + 124 + i * 66 - myFriendScrollY;
                // Rows are 66 px tall. Rows wholly above the clip top or below its bottom are
                // skipped.
                if ((posy < ty + 124 - 66) || (posy > ty + 264 + 124)) continue;
                if (i < KaKaoProcess.fdatcount - 1) {
                    BAND_DrawFriendBox(tx + 43, posy, i);
                } else {
                    BAND_DrawFriendBox(tx + 43, posy, -1);
                }
            }

            // Forces row to at least 5 so the scroll range (row - 4) * 66 below is never zero.
            if (row <= 4) row = 5;

            im
                    .DrawImgS(MenuUI.MenuImg, 64, tx + 548, ty + 127, MenuUI.MenuImg.si[64].wid, 260);
            float maxW = (260 - MenuUI.MenuImg.si[65].hei);
            // Maps the scroll offset onto the track. Example: with 10 rows the range is 6 * 66 =
            // 396 px, and a scroll of 198 puts the thumb halfway down maxW.
            float rate = maxW * myFriendScrollY / ((row - 4) * 66);
            // Clamped so overscroll cannot push the thumb outside the 260 px track.
            if (rate < 0) rate = 0;
            if (rate > (260 - MenuUI.MenuImg.si[65].hei)) rate = 260 - MenuUI.MenuImg.si[65].hei;
            im.DrawImgS(MenuUI.MenuImg, 65, tx + 548, ty + 127 + rate);
        } else {
            fm.SetFont(1,30,213,213,213,255);
            fm.SetStrokeColor(0,0,0,255);
            fm.DrawStr(Messages.getString("Popup.105"), tx + 280, ty + 233, -2, 20);
           	
        }

        if (BANDManager.requestMeFDat.size() > 0) {
            int row = BANDManager.requestMeFDat.size();
            // Same padding, culling and thumb mapping as the friend list, driven by
            // FriendRequistScrollY.
            if (row < 4) row = 4;
            for (i = 0; i < row; i++) {
                float posy = ty + 124 + i * 66 - FriendRequistScrollY;

                if (posy < ty + 124 - 66 || posy > ty + 264 + 124) continue;

                if (i < BANDManager.requestMeFDat.size()) {
                    BAND_DrawRequestMeBox(tx + 588, posy, i);
                } else {
                    BAND_DrawRequestMeBox(tx + 588, posy, -1);
                }
            }
            if (row <= 4) row = 5;
            im.DrawImgS(MenuUI.MenuImg, 64, tx + 978, ty + 127,
                    MenuUI.MenuImg.si[64].wid, 260);
            float maxW = (260 - MenuUI.MenuImg.si[65].hei);
            float rate = maxW * FriendRequistScrollY / ((row - 4) * 66);
            if (rate < 0) rate = 0;
            if (rate > (260 - MenuUI.MenuImg.si[65].hei)) rate = 260 - MenuUI.MenuImg.si[65].hei;
            im.DrawImgS(MenuUI.MenuImg, 65, tx + 978, ty + 127 + rate);
        } else {
            fm.SetFont(1,30,213,213,213,255);
            fm.SetStrokeColor(0,0,0,255);
            fm.DrawStr(Messages.getString("Popup.106"), tx + 777, ty + 251, -2, 20);
          
        }

         im.FreeClip();
    }

    private void BAND_FriendsTab_RequestFriends(float tx, float ty) {
        // 박스 그림
        im.DrawImgS(BandFriendImg, 24, tx + 21, ty + 88, 542, 345);
        im.DrawImgS(BandFriendImg, 25, tx + 596, ty + 113);
        im.DrawImgS(BandFriendImg, 26, tx + 789, ty + 193);

        im.DrawImgSSizeCenter(BandFriendImg, 27, tx + 766, ty + 407, 1);

        // 탭 타이틀
        if (VER_CONFIG.MAIN_MENU_VER != 1) {
            fm.SetFont(2,21, 255, 255, 255, 255);
         	fm.SetStrokeColor(0,0,0,255);
       	
            fm.DrawStr(Messages.getString("Popup.107"), tx + 794, ty + 108,
                    -1, 20);
        }

       im.DrawImgS(Map.MapImg, 114, tx + 100, ty + 96);
        menu.mUI.DrawButton(MenuUI.GuildMenuImg, 28, tx + 458, ty + 96, 400004, 0);
        fm.SetFont(2, 19, 0xFF, 0xE3, 0, 0xff);
        fm.SetStrokeColor(0,0,0,255);
     	
        fm.DrawStr(Messages.getString("Popup.108"), tx + 74, ty + 165, -1, 20);
       	
        
        // 친구 추가
        menu.mUI.DrawButton(BandFriendImg, 17, tx + 27, ty + 184, 400005, 0);

        if (VER_CONFIG.FRIEND_BAND_REQ_USE == true) {
            // 밴드 친구 요청
            fm.SetFont(2, 21, 255, 255, 255, 255);
            menu.mUI.DrawButton(BandFriendImg, 10, tx + 654, ty + 200, 400006, 1);
            fm.SetStrokeColor(0,0,0,255);
          	
            // DrawStrSize positions the label from menu.mUI.btx, bty and btsize, which the
            // DrawButton call just before it sets. The label must be drawn right after its own
            // button.
            fm.DrawStrSize(Messages.getString("Popup.109"), menu.mUI.btx + menu.mUI.btsize * 184,
                    menu.mUI.bty + menu.mUI.btsize * 25, 20, -1, menu.mUI.btsize, menu.mUI.btsize);
        }
        if (VER_CONFIG.FRIEND_FB_REQ_USE == true) {
            // 페북 친구 요청
            menu.mUI.DrawButton(BandFriendImg, 11, tx + 654, ty + 310, 400007, 1);
            fm.SetStrokeColor(0,0,0,255);
          	
            fm.DrawStrSize(Messages.getString("Popup.110"), menu.mUI.btx + menu.mUI.btsize * 184,
                    menu.mUI.bty + menu.mUI.btsize * 25, 20, -1, menu.mUI.btsize, menu.mUI.btsize);
        }

        // 친구 추천 목록
         im.SetClip((int) tx - 1, (int) ty + 150, 1200, 264);
        if (BANDManager.recommendeFriendDat.size() > 0) {
            // Unlike the other lists, this row count is not padded to 4, so no empty frames are
            // drawn here.
            int row = BANDManager.recommendeFriendDat.size();
            for (int i = 0; i < row; i++) {
                float posy = ty + 150 + i * 66 - searchFriendScrollY;
                if ((posy < ty + 150 - 66) || (posy > ty + 264 + 150)) continue;
                if (i < BANDManager.recommendeFriendDat.size()) {
                    BAND_DrawSearchFriendBox(tx + 120, posy, i);
                } else {
                    BAND_DrawSearchFriendBox(tx + 120, posy, -1);
                }
            }
            // Padding to 5 happens only after drawing and only keeps the thumb divisor nonzero.
            if (row <= 4) row = 5;

            im
                    .DrawImgS(MenuUI.MenuImg, 64, tx + 537, ty + 154, MenuUI.MenuImg.si[64].wid, 260);
            float maxW = (260 - MenuUI.MenuImg.si[65].hei);
            float rate = maxW * searchFriendScrollY / ((row - 4) * 66);
            if (rate < 0) rate = 0;
            if (rate > (260 - MenuUI.MenuImg.si[65].hei)) rate = 260 - MenuUI.MenuImg.si[65].hei;
            im.DrawImgS(MenuUI.MenuImg, 65, tx + 537, ty + 154 + rate);
        } else {
        	fm.SetFont(1,30,213,213,213,255);
            fm.SetStrokeColor(0,0,0,255);
            fm.DrawStr(Messages.getString("Popup.111"), tx + 280, ty + 233, -2, 20);
           
        }

             im.FreeClip();
    }

    private void BAND_FriendsTab_InviteFriends(float tx, float ty) {
        // 친구초대 타이틀

        fm.SetFont(2, 21, 255, 255, 255, 255);
     	fm.SetStrokeColor(0,0,0,255);
   	
        fm.DrawStr(Messages.getString("Popup.112") + GameMain.mydata.TotalInviteCount
                + Messages.getString("Popup.113"), tx + 390, ty + 92, -1, 10);
        // 탭 타이틀
        fm.SetFont(2, 21, 255, 255, 255, 255);
     	fm.SetStrokeColor(0,0,0,255);
   	
        fm.DrawStr(Messages.getString("Popup.114"), tx + 794, ty + 108,
                -1, 20);

  menu.mUI.DrawButton(BandFriendImg, 10, tx + 654, ty + 200, 400008, 1);
        fm.SetStrokeColor(0,0,0,255);
     	
        // Placed against the button drawn just above it through menu.mUI's last button position.
        fm.DrawStrSize(Messages.getString("Popup.115"), menu.mUI.btx + menu.mUI.btsize * 184,
                menu.mUI.bty + menu.mUI.btsize * 25, 20, -1, menu.mUI.btsize, menu.mUI.btsize);

        menu.mUI.DrawButton(BandFriendImg, 11, tx + 654, ty + 310, 400009, 1);
        fm.SetStrokeColor(0,0,0,255);
     	
        fm.DrawStrSize(Messages.getString("Popup.116"), menu.mUI.btx + menu.mUI.btsize * 184,
                menu.mUI.bty + menu.mUI.btsize * 25, 20, -1, menu.mUI.btsize, menu.mUI.btsize);

        menu.mUI.DrawInviteReward(27, 52);

    }

    private void BANDSUB_DeleteFriend() {
        PopupBackBlack();

        // Centers the dialog image horizontally, with its vertical center at y = 358.
        float tx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid) / 2;
        float ty = 358 - GameMain.CommonImg.si[1].hei / 2;

        im.DrawImgS(GameMain.CommonImg, 1, tx, ty);

        // Choice must be a valid index into KaKaoProcess.fdat when this dialog is shown.
        FriendData f = KaKaoProcess.fdat.get(Choice);

        if (VER_CONFIG.INGAME_FRIEND == true) {
            GameMain.kp.DrawProfileImage(tx + 268, ty + 80, 55, 55, f.KingChoice);
        } else {
            GameMain.kp.DrawProfileImage(tx + 268, ty + 80, 55, 55, f.ProfileURL);
        }

        fm.SetFont(2, 25, 255,247,207, 255);
    	fm.SetStrokeColor(57,44,30,255);
  	
        fm.DrawStr(String.format(Messages.getString("Popup.117"), f.NickName), Menu.WIDTH / 2, ty + 170, -2,
                20);
        fm.SetStrokeColor(57,44,30,255);
     	fm.DrawStr(Messages.getString("Popup.118"), Menu.WIDTH / 2, ty + 200,
                -2, 20);
        fm.SetFont(1, 40, 255, 255, 255, 255);

        // Buttons 400100 and 400101 are the two dialog choices. Each label is centered on the
        // button drawn just before it.
        menu.mUI.DrawButton(GameMain.CommonImg, 10, tx + 41, ty + 255, 400100, 0);
        
    	fm.SetStrokeColor(0,0,0,255);
 	
        fm.DrawStrSize(Messages.getString("Popup.119"), menu.mUI.btx + menu.mUI.btw / 2.0F,
                menu.mUI.bty + menu.mUI.bth / 2.0F, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

        menu.mUI.DrawButton(GameMain.CommonImg, 10, tx + 304, ty + 255, 400101, 0);
        fm.SetStrokeColor(0,0,0,255);
     	
        fm.DrawStrSize(Messages.getString("Popup.120"), menu.mUI.btx + menu.mUI.btw / 2.0F,
                menu.mUI.bty + menu.mUI.bth / 2.0F, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

    }
}
