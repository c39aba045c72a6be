package com.landetix.sd3.menu;

import android.opengl.GLES11;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.string.Messages;

public class Popup {
	protected Menu menu;
	protected ImageProcess im;
	protected FontManager fm;
	protected float PopSize;
	protected float PopTargetSize;

	public int PopTab;
	
	protected float PopAngle;

	protected ImgStack PopupImg;
	protected ImgStack BandFriendImg = null;

	public int BandSubTab = -1;
	public int PopMode;
	ImgStack PVPEventImg = null;

	private void DrawPVPEvent() {
		float POPScale = PopSize / PopTargetSize;
		PopupBackBlack();

		// Centres the popup horizontally and puts its vertical centre at y = 338, scaled by
		// PopSize.
		float POPxPos = (Menu.WIDTH - PVPEventImg.si[0].wid * PopSize) / 2.0f;
		float POPyPos = 338.0f - PVPEventImg.si[0].hei / 2 * PopSize;
		
		im.DrawImgSSizeNotCenter(PVPEventImg, 0, POPxPos, POPyPos, PopSize);
		// A negative result greys out the reward button and draws no step marker. 100 or more
		// makes the button clickable (id 21000). Values 0 to 99 draw it dimmed and not clickable.
		// The value modulo 100 picks both the message and the marker.
		int checkPVPEvent = PopupInfo.checkPVPEvent(GameMain.mydata.pvpEventCount[0], GameMain.mydata.pvpEventReward[0]);
		if(checkPVPEvent < 0)
		{
			// Dim colour for the disabled button; it is reset right after so later sprites draw at
			// full colour.
			ImageProcess.SetGLColor(0.5f, 0.5f, 0.5f, 0.5f);
			im.DrawImgS(PVPEventImg, 6, POPxPos + 732, POPyPos + 128);
			ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			// Additive blending for the overlay sprite. The next glBlendFunc must restore GL_ONE,
			// GL_ONE_MINUS_SRC_ALPHA, or every later draw in the frame stays additive.
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
            im.DrawImgS(PVPEventImg, 12, POPxPos + 814, POPyPos + 128);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}
		else
		{
			int type = checkPVPEvent % 100;
			String msg;
			switch (type)
			{
			case 0:
				msg = Messages.getString("Popup.736");
				break;
			case 1:
				msg = Messages.getString("Popup.737");
				break;
			case 2:
				msg = Messages.getString("Popup.738");
				break;
			case 3:
				msg = Messages.getString("Popup.739");
				break;
			default:
					msg = Messages.getString("Popup.740");
				break;
			}
			if(checkPVPEvent >= 100)
			{
				menu.mUI.DrawButton(PVPEventImg, 6, POPxPos + 732, POPyPos + 128, 21000, 1);
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
                im.DrawImgSRotate(PVPEventImg, 13, 
                		POPxPos + 784, POPyPos + 114,
                		PVPEventImg.si[13].wid / 2, PVPEventImg.si[13].hei / 2, PopAngle);
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
				if(type < 2)
				{
		            im.DrawImgS(PVPEventImg, 14, POPxPos + 912, POPyPos + 138);
				}
				else
				{
		            im.DrawImgS(PVPEventImg, 15, POPxPos + 912, POPyPos + 138);
				}
				
				fm.SetFont(2, 25, 255, 255, 255, 255);
				fm.DrawStr(msg, POPxPos + 951, POPyPos + 200, -2, 20);
			}
			else
			{
				// Sprite index is 7 + type, so types 0 to 3 use sprites 7 to 10.
				im.DrawImgS(PVPEventImg, 7 + type, POPxPos + 732, POPyPos + 128);
				// This 0.3 tint covers the icon and the message text; it is reset only after
				// DrawStr.
				ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
				if(type < 2)
				{
					im.DrawImgS(PVPEventImg, 14, POPxPos + 912, POPyPos + 138);
				}
				else
				{
					im.DrawImgS(PVPEventImg, 15, POPxPos + 912, POPyPos + 138);
				}
				fm.SetFont(2, 25, 255, 255, 255, 255);
				fm.DrawStr(msg, POPxPos + 951, POPyPos + 200, -2, 20);
				ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
		}
		
        // 첫번째 이벤트
        im.DrawImgS(PVPEventImg, 1, POPxPos + 42, POPyPos + 128);
        im.DrawImgS(PVPEventImg, 2, POPxPos + 62, POPyPos + 135);
		String text = String.format(Messages.getString("Popup.741"), GameMain.mydata.pvpEventCount[0]);
		fm.SetFont(2, 22, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStr(text, POPxPos + 98, POPyPos + 201, -1, 20);
		// A count of 200 fills the bar. Example: bar width 400 and count 50 gives 400 * 50 / 200 =
		// 100. Counts above 200 are clamped to full width below.
		float barWidth = PVPEventImg.si[4].wid * GameMain.mydata.pvpEventCount[0] / 200;
		if(barWidth > PVPEventImg.si[4].wid)
		{
			barWidth = PVPEventImg.si[4].wid;
		}
		im.DrawImgS(PVPEventImg, 4, POPxPos + 145, POPyPos + 165, 0, 0, barWidth, PVPEventImg.si[4].hei);

		// Step markers 18 to 22 sit at fixed x offsets for types 0 to 4; other types draw no
		// marker.
		if(checkPVPEvent >= 0)
		{
			int checkPVPType = checkPVPEvent % 100;
			switch (checkPVPType)
			{
			case 0:
		        im.DrawImgS(PVPEventImg, 18, POPxPos + 202, POPyPos + 114);
				break;
			case 1:
		        im.DrawImgS(PVPEventImg, 19, POPxPos + 284, POPyPos + 114);
				break;
			case 2:
		        im.DrawImgS(PVPEventImg, 20, POPxPos + 448, POPyPos + 114);
				break;
			case 3:
		        im.DrawImgS(PVPEventImg, 21, POPxPos + 612, POPyPos + 114);
				break;
			case 4:
				im.DrawImgS(PVPEventImg, 22, POPxPos + 775, POPyPos + 114);
				break;
			}
		}
		
		// 두번째 이벤트
		checkPVPEvent = PopupInfo.checkPVPEvent(GameMain.mydata.pvpEventCount[1], GameMain.mydata.pvpEventReward[1]);
		if(checkPVPEvent < 0)
		{
			ImageProcess.SetGLColor(0.5f, 0.5f, 0.5f, 0.5f);
			im.DrawImgS(PVPEventImg, 6, POPxPos + 732, POPyPos + 128 + 15 + 128);
			ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
            im.DrawImgS(PVPEventImg, 12, POPxPos + 814, POPyPos + 128 + 15 + 128);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}
		else
		{
			int type = checkPVPEvent % 100;
			String msg;
			switch (type)
			{
			case 0:
				msg = Messages.getString("Popup.742");
				break;
			case 1:
				msg = Messages.getString("Popup.743");
				break;
			case 2:
				msg = Messages.getString("Popup.744");
				break;
			case 3:
				msg = Messages.getString("Popup.745");
				break;
			default:
					msg = Messages.getString("Popup.746");
				break;
			}
			if(checkPVPEvent >= 100)
			{
				menu.mUI.DrawButton(PVPEventImg, 6, POPxPos + 732, POPyPos + 128 + 143, 21001, 1);
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
                im.DrawImgSRotate(PVPEventImg, 13, POPxPos + 784, POPyPos + 114 + 143,
                		PVPEventImg.si[13].wid / 2, PVPEventImg.si[13].hei / 2, PopAngle);
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
				
				if(type < 2)
				{
					im.DrawImgS(PVPEventImg, 16, POPxPos + 912, POPyPos + 138 + 143);
				}
				else
				{
					im.DrawImgS(PVPEventImg, 17, POPxPos + 912, POPyPos + 138 + 143);
				}

				fm.SetFont(2, 25, 255, 255, 255, 255);
				fm.DrawStr(msg, POPxPos + 951, POPyPos + 200 + 143, -2, 20);
			}
			else
			{
				im.DrawImgS(PVPEventImg, 7 + type, POPxPos + 732, POPyPos + 128 + 143);
				ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
				if(type < 2)
				{
					im.DrawImgS(PVPEventImg, 16, POPxPos + 912, POPyPos + 138 + 143);
				}
				else
				{
					im.DrawImgS(PVPEventImg, 17, POPxPos + 912, POPyPos + 138 + 143);
				}
				fm.SetFont(2, 25, 255, 255, 255, 255);
				fm.DrawStr(msg, POPxPos + 951, POPyPos + 200 + 143, -2, 20);
				ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
		}
		
		im.DrawImgS(PVPEventImg, 1, POPxPos + 42, POPyPos + 128 + 143);
        im.DrawImgS(PVPEventImg, 3, POPxPos + 62, POPyPos + 135 + 143);
		text = String.format(Messages.getString("Popup.747"), GameMain.mydata.pvpEventCount[1]);
		fm.SetFont(2, 22, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);

		fm.DrawStr(text, POPxPos + 98, POPyPos + 344, -1, 20);
		barWidth = PVPEventImg.si[5].wid * GameMain.mydata.pvpEventCount[1] / 200;
		if(barWidth > PVPEventImg.si[5].wid)
		{
			barWidth = PVPEventImg.si[5].wid;
		}
		im.DrawImgS(PVPEventImg, 5, POPxPos + 145, POPyPos + 308, 0, 0, barWidth, PVPEventImg.si[5].hei);
		
		if(checkPVPEvent >= 0)
		{
			int checkPVPType = checkPVPEvent % 100;
			switch (checkPVPType)
			{
			case 0:
		        im.DrawImgS(PVPEventImg, 18, POPxPos + 202, POPyPos + 114 + 143);
				break;
			case 1:
		        im.DrawImgS(PVPEventImg, 19, POPxPos + 284, POPyPos + 114 + 143);
				break;
			case 2:
				im.DrawImgS(PVPEventImg, 20, POPxPos + 448, POPyPos + 114 + 143);
				break;
			case 3:
				im.DrawImgS(PVPEventImg, 21, POPxPos + 612, POPyPos + 114 + 143);
				break;
			case 4:
				im.DrawImgS(PVPEventImg, 22, POPxPos + 775, POPyPos + 114 + 143);
				break;
			}
		}

		// Close button, id 20050.
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, POPxPos - 7, POPyPos + 386, 20050, 0);
	}
	
	private void DrawBreakLimit() {
		// This ratio is 1 once PopSize equals PopTargetSize. It scales the text offsets together
		// with the popup image.
		float POPScale = PopSize / PopTargetSize;
		PopupBackBlack();

		float POPxPos = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2.0f;
		float POPyPos = 338.0f - GameMain.CommonImg.si[1].hei / 2 * PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, POPxPos, POPyPos, PopSize);

	    fm.SetFont(1, 42, 234, 209, 44, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("Popup.748"), POPxPos + 293 * POPScale,
				POPyPos + 58 * POPScale, 20, -3, POPScale, POPScale);

		fm.SetFont(1, 28, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("Popup.749"), POPxPos + 298 * POPScale, POPyPos + 138 * POPScale, 
				20, -2, POPScale, POPScale);

		fm.SetFont(2, 21, 255, 247, 207, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("Popup.750"), POPxPos + 298 * POPScale, POPyPos + 192 * POPScale,
				20, -2, POPScale, POPScale);
				
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		
		// With PopMode 0 the button image is drawn scaled but is not clickable. Otherwise it is a
		// live button with id 20076.
		if(PopMode == 0)
		{
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, POPxPos + 170 * POPScale
					, POPyPos + 271 * POPScale, POPScale);
			
			fm.DrawStrSize(Messages.getString("Popup.751"), POPxPos + 294 * POPScale, POPyPos + 304 * POPScale, 
					20, -2, POPScale, POPScale);
		}
		else
		{
			menu.mUI.DrawButton(GameMain.CommonImg, 10, 
					POPxPos + 170,
					POPyPos + 271, 20076, 0);						
			
			// The label is centred on the rectangle that DrawButton just stored in btx, bty, btw
			// and bth, so it must stay after DrawButton.
			fm.DrawStrSize(Messages.getString("Popup.752"), menu.mUI.btx + menu.mUI.btw / 2.0f,
					menu.mUI.bty + menu.mUI.bth / 2.0f,
					20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	private void DrawResultItemUprade_x10() {
		float POPScale = PopSize / PopTargetSize;
		
		String GoldMsg;
		GoldMsg = Messages.getString("Popup.753");
		PopupBackBlack();

		float POPxPos = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2.0f;
		float POPyPos = 338.0f - GameMain.CommonImg.si[1].hei / 2 * PopSize;
		

		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1,
				POPxPos, POPyPos, PopSize);
		
	    fm.SetFont(1, 41, 234, 209, 44, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("Popup.754"), POPxPos + 293 * POPScale,
				POPyPos + 57 * POPScale, 20, -3, POPScale, POPScale);
		
		im.DrawImgS(menu.mUI.ItemMenuImg, 1, POPxPos + 41, POPyPos + 87);
		
		int Success = 0;
		int Fail = 0;
		
		// Results are laid out 5 per row, 101 px apart, with rows 30 px apart. Example: i = 7
		// lands in column 2, row 1, at x offset 41 + 57 + 202 and y offset 87 + 17 + 30.
		for(int i = 0; i<menu.mUI.ItemUpgradeAutoCount;i++) 
		{
			float posX;
			float posY;
			posX = POPxPos + 41 + 57 + (i%5)*101;
			posY = POPyPos + 87 + 17 + (i/5)*30;

			String SuccessFailStr;

			if(menu.mUI.ItemUpgradeSuccess[i])
			{
				SuccessFailStr = Messages.getString("Popup.755");
				fm.SetFont(2, 21, 201, 255, 56, 255);
				Success++;
			}
			else
			{
				SuccessFailStr = Messages.getString("Popup.756");
				fm.SetFont(2, 21, 255, 56, 56, 255);
				Fail++;
			}
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStr(SuccessFailStr, posX, posY, -2, 0);
		}

		String text; // 결과 메시지
		// End states 1 to 5 have fixed messages. Any other state is shown with its number embedded
		// between two strings.
		switch (menu.mUI.ItemUpgradeEndState) {
            case 1:
                text = Messages.getString("Popup.757");
                break;
            case 2:
                text = Messages.getString("Popup.758");
                break;
            case 3:
                text = Messages.getString("Popup.759"); 
                break;
            case 4:
                text = Messages.getString("Popup.760"); 
                break;
            case 5:
                text = Messages.getString("MenuAdd.126"); 
                break;
            default:
                text = Messages.getString("Popup.761") +
                		menu.mUI.ItemUpgradeEndState +
                		Messages.getString("Popup.762");
                break;
        }

		fm.SetFont(2, 21, 255, 247, 207, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStr(text, POPxPos + 298, POPyPos + 202, -2, 20);		

		text = String.format(Messages.getString("Popup.763"), Success, Fail);
		fm.SetFont(2, 24, 255, 247, 207, 255);
		fm.SetStrokeColor(0,0,0,255);

		fm.DrawStr(text, POPxPos + 51, POPyPos + 231, -2, 0);
		
		
		// The cost icon matches the currency used, so it must agree with the price column chosen
		// below.
		if(menu.mUI.itemUpgradeWithGold)
		{
			im.DrawImgS(GameMain.CommonImg, 38, 
					POPxPos + 385, POPyPos + 222, 
					37f, 39f);
		}
		else
		{
			im.DrawImgS(GameMain.CommonImg, 57, 
					POPxPos + 376, POPyPos + 218, 
					48f, 46f);
		}

		String GoldText = Messages.getString("Popup.765");
		
		fm.SetFont(2, 24, 255, 247, 207, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStr(GoldText, POPxPos + 316, POPyPos + 231, -2, 0);
		
		// Total cost is the per-attempt price times the attempt count. The row is num / 1000 (for
		// example 3012 gives row 3). Column 1 is used for gold and column 3 otherwise.
		String Goldtext = menu.mUI.itemUpgradeWithGold? Utils.GetMoneyNumber(PRICE.ITEM_PRICE[MenuUI.imsiItemInven.num/1000][1] * menu.mUI.ItemUpgradeAutoCount) :
			Utils.GetMoneyNumber(PRICE.ITEM_PRICE[MenuUI.imsiItemInven.num/1000][3] * menu.mUI.ItemUpgradeAutoCount);
		
		fm.SetFont(2, 21, 255, 247, 207, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStr(Goldtext, POPxPos + 428, POPyPos + 231, -2, 0);		

		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		
		menu.mUI.DrawButton(GameMain.CommonImg, 10, 
				POPxPos + 170,
				POPyPos + 271, 20076, 0);
		
		fm.DrawStrSize(Messages.getString("Popup.766"),
				menu.mUI.btx + menu.mUI.btw / 2.0f, 
				menu.mUI.bty + menu.mUI.bth / 2.0f,
				20, -2,
				menu.mUI.btsize, menu.mUI.btsize);
		
	}
	
	private void DrawManagementFriends() {

		// BandSubTab -1 means no sub-popup is open; the black backdrop is skipped while one is
		// open.
		if (BandSubTab < 0)
			PopupBackBlack();

		float POPxPos = (Menu.WIDTH - PopupImg.si[0].wid * PopSize) / 2.0f;
		float POPyPos = 338.0f - PopupImg.si[0].hei / 2 * PopSize;

		im.DrawImgSSizeNotCenter(PopupImg, 0, POPxPos, POPyPos, PopSize);

		// The third tab exists only when FRIEND_INVITE_TAB_USE is set. Tabs are 190 px apart with
		// button ids 400001 + i. The active tab uses sprite 2i + 1 and inactive tabs use sprite
		// 2i.
		int TabNum = 2;
		if (VER_CONFIG.FRIEND_INVITE_TAB_USE) {
			TabNum = 3;
		}
		for (int i = 0; i < TabNum; i++) {
			if (PopTab == i) {
				menu.mUI.DrawButton(BandFriendImg, 1 + i * 2, POPxPos + 70 + i * 190, POPyPos + 27, 400001 + i, 0);
			} else {
				menu.mUI.DrawButton(BandFriendImg, 0 + i * 2, POPxPos + 70 + i * 190, POPyPos + 27, 400001 + i, 0);
			}
		}

		switch (PopTab) {
		case 0:
			BAND_FriendsTab_ManageMent(POPxPos, POPyPos);
			break;
		case 1:
			BAND_FriendsTab_RequestFriends(POPxPos, POPyPos);
			break;
		case 2:
			// With the invite tab disabled, PopTab 2 draws no content.
			if (VER_CONFIG.FRIEND_INVITE_TAB_USE)
				BAND_FriendsTab_InviteFriends(POPxPos, POPyPos);
			break;
		}
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, POPxPos - 50, POPyPos + 383, 400000, 0);

		// Sub-popups are drawn last so they appear above the tabs and the close button (id
		// 400000).
		switch (BandSubTab) {
		case 0:
			BANDSUB_DeleteFriend();
			break;
		case 1:
			BANDSUB_RequestBAND();
			break;
		case 2:
			BANDSUB_RequestFB();
			break;
		case 3:
			BANDSUB_InviteBAND();
			break;
		}
	}
}
