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

/**
 * Draws the modal popups. Each one first dims the screen with PopupBackBlack, then draws its panel
 * on top.
 */
public class Popup {
	
	public int Choice;
	
	protected float PopTargetSize, PopSize; 			// Popup의 크기
	
	public int PopMode;
	
	protected ImgStack PopupImg;										// Popup의 이미지
	
	protected FontManager fm;									// 기본 폰트매니저
	protected ImageProcess im;								// 기본 이지미 프로세스
	protected Menu menu;
	
	ImgStack DailyImg = null;
	ImgStack store1000_Img = null;
	ImgStack WarFindGroup = null;
	ImgStack WarLineInfo = null;
	
	private void DrawDailyRandomBox() {				// Daily 랜덤박스
		PopupBackBlack();
		
		im.DrawImgS(DailyImg, 0, 242, 179);

		menu.mUI.DrawButton(DailyImg, 1, 748, 469, 20310, 0);					// 확인
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, 220, 505, 20050, 0);		// 취지버튼
	}
	
	private void Draw1000Store() {		
		int bx = 0, by = 0, bti = 0;
		float bs = 0;
		float bright = 0;
		
		bx = (Menu.WIDTH-store1000_Img.si[0].wid)/2;
		by = (Menu.HEIGHT-store1000_Img.si[0].hei)/2;
		// Splits the popup width plus 60 into ABLE_1000SHOP+1 equal steps. For example, 900 wide
		// with 3 slots gives 240.
		bright = (store1000_Img.si[0].wid+60)/(VER_CONFIG.ABLE_1000SHOP+1);
		// The first slot sits one step in, moved left by half the button width and 30 px.
		bs = -store1000_Img.si[6].wid/2;
		bs = bs-30;
		bs = bs + bright;

		PopupBackBlack();
		
		im.DrawImgS(store1000_Img, 0, bx, by);

		for(bti=0; bti<VER_CONFIG.ABLE_1000SHOP; ++bti) {														
			// The same button id is used in both states. A nonzero flag adds overlay frame 5 and
			// swaps to frame 7.
			if(GameMain.check_store_1000[bti]==0) {
				menu.mUI.DrawButton(store1000_Img, 6, bti*bright+(float)(bx+bs), (float)(by+268), bti + 20350, 0);
			} else {
				im.DrawImgS(store1000_Img, 5, bs+bx + (bti*bright)-10, 142+by); 
				menu.mUI.DrawButton(store1000_Img, 7, bs+bx + (bti*bright), by+268, bti + 20350, 0);
			}
		}
		
		menu.mUI.DrawButton(store1000_Img, 8, -40+bx, 325+by, 20079, 0);	// 닫기
	}
	
	/**
	 * [0] is the current scroll offset and [1] is the maximum offset.
	 */
	private float[] groupScroll;
	private void DrawGuildWarFindGroup() {
		int x, y, t;
		int bx, by, i, hi;
		float gx, gy;
		float h;
		
		PopupBackBlack();
		
		bx = (Menu.WIDTH-PopupImg.si[0].wid)/2;
		by = 338-PopupImg.si[0].hei/2;
		
		im.DrawImgS(PopupImg, 0, bx, by);
		
		im.DrawImgS(WarFindGroup, 3, bx+429, by+18);
		
		// 그룹 구분
		im.SetClip(bx+37, by+79, 910, 300);
		
		fm.isUseSave = true;
		for(i=0; i<GameMain.MAX_WAR_GROUP; i++) {
			// Four columns 227 px apart and rows 65 px apart, shifted up by the scroll offset. For
			// example, i=5 gives column 1, row 1, so gx=272 and gy=152-scroll.
			gx = (i%4)*227+45;
			gy = (i/4)*65+87-groupScroll[0];
			hi = 76;
			
			// Skips cells wholly outside the clip band 79..379, allowing an 8 px margin. hi is the
			// cell height.
			if(gy-8>379 || gy+hi+8<79) 
				continue;

			menu.mUI.DrawButton(WarFindGroup, 0, bx+gx, by+gy, i + 363000, 1);
			fm.SetFont(1, 33, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			String str = String.format(Messages.getString("Popup.617"), (i+1)); //$NON-NLS-1$
			// The label is centred using btx/bty/btw/bth/btsize, which the DrawButton just above
			// has set. Keep this call after that DrawButton.
			fm.DrawStrSize(str, menu.mUI.btx + menu.mUI.btw/2f, 
												menu.mUI.bty + menu.mUI.bth/2f, 20, -4, menu.mUI.btsize, menu.mUI.btsize);
			
			// The own-group marker is drawn only when guildIdx is above 0.
			if(GameMain.myGuild.guildIdx>0 && GameMain.myGuild.warGroup == i) {
				im.DrawImgSSizeNotCenter(WarFindGroup, 1, menu.mUI.btx+menu.mUI.btsize*17, menu.mUI.bty+menu.mUI.btsize*8, menu.mUI.btsize);
			}
			if (Choice == i) {
				// Additive blending (ONE, ONE) makes the selection glow brighten what lies beneath
				// it. It must be reset right after the glow is drawn.
				GLES11.glBlendFunc(1, 1);
				im.DrawImgSSizeNotCenter(WarFindGroup, 2, menu.mUI.btx-menu.mUI.btsize*8, menu.mUI.bty-menu.mUI.btsize*8, menu.mUI.btsize*2);
				// Restores the blend to (ONE, ONE_MINUS_SRC_ALPHA). Without this, every later draw
				// in the frame would stay additive.
				GLES11.glBlendFunc(1, 0x0303);
			}
		}
		fm.isUseSave = false;
		im.FreeClip();
		
		if (groupScroll[1]>0) {
			// y is set here and reused for the thumb below.
			im.DrawImgS(MenuUI.MenuImg, 64, y = 968+bx, by+92, MenuUI.MenuImg.si[64].wid, 284);
			h = 284-MenuUI.MenuImg.si[65].hei;
			// Maps the scroll offset onto the free track length. With a thumb 44 high and scroll
			// 50 of 100, h = 240*0.5 = 120. groupScroll[1] > 0 guards this division.
			h = h*groupScroll[0]/groupScroll[1];
			im.DrawImgS(MenuUI.MenuImg, 65, y, by+92+h);
		}
		
		fm.SetFont(2, 21, 255, 230, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		String str = String.format(Messages.getString("Popup.619"), (Choice + 1)); //$NON-NLS-1$
		// x and y are set inline. The next line is drawn 26 px lower.
		fm.DrawStr(str, x = 810+bx, y = 40+by, -2, 20);
		
		fm.SetFont(2, 21, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// Each group covers 32 entries. Choice 2 shows 65-96.
		t = Choice*32;
		str = String.format(Messages.getString("Popup.621"), (t + 1), t+32); //$NON-NLS-1$
		fm.DrawStr(str, x, y+=26, -2, 20);
		
		menu.mUI.DrawButton(WarFindGroup, 4, bx+762, by+381, 20800, 0);
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, -7+bx, 386+by, 20050, 0);
	}
	
	private void DrawGuildWarLineInfo() {
		int stx, sty, x2, y2, i;
		float p;
		WarMatch match;

		PopupBackBlack();
		
		// Uses myMatch when it refers to the same match as findMatch. Otherwise it uses findMatch.
		if(WarMatch.isSameMatch(MenuUI.myMatch, MenuUI.findMatch)) match = MenuUI.myMatch;
		else match = MenuUI.findMatch;
		
		stx = (Menu.WIDTH-PopupImg.si[0].wid)/2;
		sty = 338-PopupImg.si[0].hei/2;
		
		im.DrawImgS(PopupImg, 0, stx, sty);
		
		// The title frame is Choice+5, so each line has its own title image.
		im.DrawImgS(WarLineInfo, Choice+5, stx+455, sty+21);
		
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		String str = String.format(Messages.getString("Popup.623"), match.guildRank[0], match.guildName[0]); //$NON-NLS-1$
		fm.DrawStr(str, stx+152, sty+62, -2, 20);
		
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// Index 0 is drawn on the left side and index 1 on the right.
		str = String.format(Messages.getString("Popup.624"), match.lineAttackCount[0][Choice]); //$NON-NLS-1$
		fm.DrawStr(str, stx+152, sty+91, -2, 20);
		
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		str = String.format(Messages.getString("Popup.626"), match.lineAttackDamage[0][Choice]); //$NON-NLS-1$
		fm.DrawStr(str, stx+152, sty+114, -2, 20);
		
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		str = String.format(Messages.getString("Popup.627"), match.guildRank[1], match.guildName[1]); //$NON-NLS-1$
		fm.DrawStr(str, stx+873, sty+62, -2, 20);
		
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		str = String.format(Messages.getString("Popup.628"), match.lineAttackCount[1][Choice]); //$NON-NLS-1$
		fm.DrawStr(str, stx+873, sty+91, -2, 20);
		
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		str = String.format(Messages.getString("Popup.630"), match.lineAttackDamage[1][Choice]); //$NON-NLS-1$
		fm.DrawStr(str, stx+873, sty+114, -2, 20);
		
		// 체력바
		im.DrawImgS(WarLineInfo, 0, stx+246, sty+103);
		float width = 0;
		// The float cast keeps the division from truncating to zero. The bar is full at twice
		// War_CastleDefaultHP, so HP equal to the default HP fills half of it.
		width = (float)match.HP[Choice] / (GameMain.War_CastleDefaultHP*2);
		width = WarLineInfo.si[1].wid * width;
		im.DrawImgS(WarLineInfo, 1, stx+252, sty+109, 0, 0, width, WarLineInfo.si[1].hei, width, WarLineInfo.si[1].hei);
		// The end glow is drawn only while linePersent[..][1] is below 10000. In matchState 1 its
		// scale is randomised every frame, so it flickers.
		if(match.linePersent[Choice][1]<10000) {
			GLES11.glBlendFunc(1, 1);
			if (match.matchState == 1) {
				im.DrawImgSSizeCenter(WarLineInfo, 14, stx+252+width, sty+117, 0.7f+(float)Utils.rand(15)*0.01f, 1.1f+(float)Utils.rand(30)*0.01f);
			}
			else {
				im.DrawImgSSizeCenter(WarLineInfo, 14, stx+252+width, sty+117, 0.7f, 1.1f);
			}
			GLES11.glBlendFunc(1, 0x0303);
		}
		// Only values 0 and 1 of linePersent[..][0] draw the marker (frame 12 or 13) and the
		// progress text. Any larger value shows the Popup.638 message instead.
		if (match.linePersent[Choice][0] < 2) {
			float bx = stx + 252 + width - WarLineInfo.si[13].wid/2;
			im.DrawImgS(WarLineInfo, match.linePersent[Choice][0] + 12, bx, sty + 77);
			fm.SetFont(2, 13, 255, 255, 255, 255);
			if (match.linePersent[Choice][0] == 1) {
				fm.SetStrokeColor(3, 0, 116, 255);
			}
			else {
				fm.SetStrokeColor(151, 20, 0, 255);
			}
			str = WarMatch.GetPersentStr(match.linePersent[Choice][1])+Messages.getString("Popup.631"); //$NON-NLS-1$
			fm.DrawStr(str, bx + WarLineInfo.si[13].wid/2 + 1, sty + 92, -1, 20);
			
			fm.SetFont(2, 16, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			if (match.linePersent[Choice][1] == 10000) {
				if (match.linePersent[Choice][0] == 1) {
					str = Messages.getString("Popup.632"); //$NON-NLS-1$
				}
				else {
					str = Messages.getString("Popup.633"); //$NON-NLS-1$
				}
			}
			else {
				if (match.linePersent[Choice][0] == 1) {
					str = String.format(Messages.getString("Popup.634"), str); //$NON-NLS-1$
				}
				else {
					str = String.format(Messages.getString("Popup.636"), str); //$NON-NLS-1$
				}
			}
			fm.DrawStr(str, stx+512, sty+407, -2, 20);
		}
		else {
			fm.SetFont(2, 16, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			str = Messages.getString("Popup.638"); //$NON-NLS-1$
			fm.DrawStr(str, stx+512, sty+407, -2, 20);
		}
		
		// 내정보
		WarMatchUser user;
		
		fm.SetFont(2, 15, 243, 224, 166, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.639"), stx+420, sty+154, -1, 20); //$NON-NLS-1$
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.640"), stx+276, sty+154, -1, 20); //$NON-NLS-1$
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.641"), stx+131, sty+154, -1, 20); //$NON-NLS-1$
		
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.642"), stx+599, sty+154, -1, 20); //$NON-NLS-1$
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.643"), stx+744, sty+154, -1, 20); //$NON-NLS-1$
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.644"), stx+889, sty+154, -1, 20); //$NON-NLS-1$
		
		final int ADD_Y = 45;
		i = 0;
		// Five slots per side. Empty slots are skipped but keep their row, so gaps remain where
		// they are.
		while(i<5) {
			user = match.user[0][Choice][i];
			
			if(user.isInsert) {
				x2 = stx+67;
				y2 = 165+sty+i*ADD_Y;
				
				im.DrawImgS(WarLineInfo, 2, x2, y2);
				p = (float)user.totalDamage/match.lineAttackMax[0][Choice];
				width = WarLineInfo.si[4].wid *p;

				im.DrawImgS(WarLineInfo, 4, x2+5, y2+5, 0, 0, width, WarLineInfo.si[4].hei, width, WarLineInfo.si[4].hei);
				
				fm.SetFont(2, 20, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				str = user.totalDamage+Messages.getString("Popup.645"); //$NON-NLS-1$
				fm.DrawStr(str, 420+stx, y2+23, -2, 20);
				fm.SetStrokeColor(0, 0, 0, 255);
				str = user.attackCount+Messages.getString("Popup.646"); //$NON-NLS-1$
				fm.DrawStr(str, 276+stx, y2+23, -2, 20);
				fm.SetFont(2, 15, 243, 244, 166, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				str = user.nickName+Messages.getString("Popup.647"); //$NON-NLS-1$
				fm.DrawStr(str, 131+stx, y2+23, -2, 20);
				
				im.DrawImgS(menu.mUI.PVPTierImg, user.tier, x2-34, y2+3, 38, 33);
			}
			
			user = match.user[1][Choice][i];
			
			if(user.isInsert) {
				x2 = stx+534;
				y2 = 165+sty+i*ADD_Y;
				
				im.DrawImgS(WarLineInfo, 2, x2, y2);
				p = (float)user.totalDamage/match.lineAttackMax[1][Choice];
				width = WarLineInfo.si[3].wid *p;

				// The right-side bar is mirrored. It takes the rightmost width pixels of frame 3
				// and places them flush right. For example, with wid 300 and width 120, the source
				// x is 180 and the draw x is x2+5+180.
				im.DrawImgS(WarLineInfo, 3, x2+5+(WarLineInfo.si[3].wid-width), y2+5, WarLineInfo.si[3].wid-width, 0, width, WarLineInfo.si[3].hei, width, WarLineInfo.si[3].hei);
				
				fm.SetFont(2, 20, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				str = user.totalDamage+Messages.getString("Popup.648"); //$NON-NLS-1$
				fm.DrawStr(str, 599+stx, y2+23, -2, 20);
				fm.SetStrokeColor(0, 0, 0, 255);
				str = user.attackCount+Messages.getString("Popup.649"); //$NON-NLS-1$
				fm.DrawStr(str, 744+stx, y2+23, -2, 20);
				fm.SetFont(2, 15, 243, 244, 166, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				str = user.nickName+Messages.getString("Popup.650"); //$NON-NLS-1$
				fm.DrawStr(str, 889+stx, y2+23, -2, 20);

				im.DrawImgS(menu.mUI.PVPTierImg, user.tier, x2+WarLineInfo.si[2].wid-3, y2+3, 38, 33);
			}
			
			i++;
		}

		menu.mUI.DrawButton(MenuUI.MenuImg, 0, stx-64, sty+201, 20810, 2);
		menu.mUI.DrawButton(MenuUI.MenuImg, 61, stx+983, sty+210, 20811, 3);
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, -7+stx, 386+sty, 20050, 0);
	}
	
	private void DrawWarAttackDrop() {
		// s is the current size relative to the target size. It scales all text offsets and sizes.
		float s = PopSize/PopTargetSize;
		float bx = 0, by = 0;
		
		PopupBackBlack();

		bx = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*PopSize)/2;
		by = 338-GameMain.CommonImg.si[1].hei/2*PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, bx, by, PopSize);
		
		// Popup name
		fm.SetFont(1, 49, 255, 246, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.651"), Menu.WIDTH/2, by+55*s, 20, -4, s, s); //$NON-NLS-1$
		
		fm.SetFont(2, 20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.652"), Menu.WIDTH/2, by+170*s, 20, -2, s, s); //$NON-NLS-1$
		
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// In mode 0 the two choices are drawn as plain images, not buttons. In the other mode they
		// become buttons 20050 and 20074, with the labels centred on them.
		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, bx+44*s, by+271*s, s);
			fm.DrawStrSize(Messages.getString("Popup.653"), bx+168*s, by+304*s, 20, -2, s, s); //$NON-NLS-1$
			
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, bx+299*s, by+271*s, s);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.654"), bx+423*s, by+304*s, 20, -2, s, s); //$NON-NLS-1$

		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, 44+bx, 271+by, 20050, 0);
			fm.DrawStrSize(Messages.getString("Popup.655"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty + menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize); //$NON-NLS-1$
			menu.mUI.DrawButton(GameMain.CommonImg, 10, 299+bx, 271+by, 20074, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.656"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty + menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize); //$NON-NLS-1$
		}
	}
	
}
