package com.landetix.sd3.menu;
import android.opengl.GLES11;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageProcess;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.string.Messages;

/**
 * Each Draw method lays its contents out relative to a board image centred around y = 338. The
 * board is scaled by PopSize.
 */
public class Popup {
	protected Menu menu;
	protected ImageProcess im;
	protected FontManager fm;

	FXGStack PopupEffectFXG;
	protected int PopEffectFrame;

	public int PopMode;
	public int Choice;
	public boolean NoToday;
	protected float PopAngle;
	protected float PopSize;
	protected float PopTargetSize;
	private float GiftScrollY;

	private void DrawSendTrumpet() {
		// Ratio of the current popup size to its target. Offsets inside the board are multiplied
		// by this ratio, while the board itself is drawn at PopSize.
		float editSize = PopSize / PopTargetSize;
		PopupBackBlack();

		// Centres the board horizontally. With a 1280-wide screen, a 600-wide board and PopSize
		// 0.5, px = (1280 - 300) / 2 = 490.
		float px = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		float py = 338 - (GameMain.CommonImg.si[1].hei / 2) * PopSize;

		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py,
				PopSize);// 검은판

		fm.SetFont(1, 49, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.363"), Menu.WIDTH / 2, py + 98
				* editSize, 20, -5, editSize, editSize);

		String NickName;
		// When the friend has KakaoMessageBlock set, this picks a different message and a 22-point
		// font instead of 24. Choice indexes fdat.
		if (KaKaoProcess.fdat!=null && KaKaoProcess.fdat.get(Choice).KakaoMessageBlock) {
			fm.SetFont(2, 22, 255, 247, 207, 255);
			NickName = FontManager.GetLenInString(
					KaKaoProcess.fdat.get(Choice).NickName, 8, Messages.getString("Popup.366"));
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(String
					.format(Messages.getString("Popup.367"), NickName), Menu.WIDTH / 2, py
					+ 180 * editSize, 20, -2, editSize, editSize);
		} else {
			fm.SetFont(2, 24, 255, 247, 207, 255);
			NickName = FontManager.GetLenInString(
					KaKaoProcess.fdat.get(Choice).NickName, 8, Messages.getString("Popup.370"));
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(
					String.format(Messages.getString("Popup.371"), NickName), Menu.WIDTH / 2,
					py + 180 * editSize, 20, -2, editSize, editSize);
		}

		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// Mode 0 draws the buttons as plain images scaled with the popup. Other modes call
		// DrawButton at unscaled offsets, which only line up when the board is at full size.
		if (PopMode == 0) {
			fm.SetFont(1, 40, 255, 255, 255, 255);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px + 46
					* editSize, py + 269 * editSize, editSize);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.372"), px + 170 * editSize, py
					+ 302 * editSize, 20, -2, editSize, editSize);

			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px + 300
					* editSize, py + 269 * editSize, editSize);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.373"), px + 424 * editSize, py
					+ 302 * editSize, 20, -2, editSize, editSize);
		} else {
			menu.mUI
					.DrawButton(GameMain.CommonImg, 10, px + 46, py + 269, 20050, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			// Reads the rectangle left by the preceding DrawButton, so each label must be drawn
			// straight after its own button.
			fm.DrawStrSize(Messages.getString("Popup.374"), menu.mUI.btx
					+ menu.mUI.btw / 2.0f, menu.mUI.bty + menu.mUI.bth / 2.0f, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);

			menu.mUI.DrawButton(GameMain.CommonImg, 10, px + 300, py + 269,
					20061, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.375"), menu.mUI.btx
					+ menu.mUI.btw / 2.0f, menu.mUI.bty + menu.mUI.bth / 2.0f, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	private void DrawSendTrumpetAll() {
		float editSize = PopSize / PopTargetSize;

		PopupBackBlack();

		float px = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		float py = 338 - (GameMain.CommonImg.si[1].hei / 2) * PopSize;

		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py,
				PopSize);// 검은판

		fm.SetFont(1, 49, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.376"), Menu.WIDTH / 2, py + 98
				* editSize, 20, -5, editSize, editSize);

		String NickName = Messages.getString("Popup.377");
		fm.SetFont(2, 22, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(NickName, Menu.WIDTH / 2, py + 180 * editSize,
				20, -2, editSize, editSize);

		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		if (PopMode == 0) {
			fm.SetFont(1, 40, 255, 255, 255, 255);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px + 46
					* editSize, py + 269 * editSize, editSize);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.378"), px + 170 * editSize, py
					+ 302 * editSize, 20, -2, editSize, editSize);

			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px + 300
					* editSize, py + 269 * editSize, editSize);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.379"), px + 424 * editSize, py
					+ 302 * editSize, 20, -2, editSize, editSize);
		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, px + 46, py + 269,
					20050, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.380"), menu.mUI.btx
					+ menu.mUI.btw / 2.0f, menu.mUI.bty + menu.mUI.bth / 2.0f, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);

			menu.mUI.DrawButton(GameMain.CommonImg, 10, px + 300, py + 269,
					20069, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.381"), menu.mUI.btx
					+ menu.mUI.btw / 2.0f, menu.mUI.bty + menu.mUI.bth / 2.0f, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	private void DrawCanOpenGeneralSlot() {
		float editSize = PopSize / PopTargetSize;
		String slotname = Messages.getString("Popup.382");

		PopupBackBlack();

		float px = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		float py = 338 - (GameMain.CommonImg.si[1].hei / 2) * PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py,
				PopSize);// 검은판

		// Additive blending for the rotating glow. The later glBlendFunc call restores
		// premultiplied-alpha blending; without it every later draw would stay additive.
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
		im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16,
				Menu.WIDTH / 2, py + 146 * editSize,
				GameMain.CommonImg.si[16].wid / 2,
				GameMain.CommonImg.si[16].hei / 2, PopAngle, editSize);
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);

		 // Choice indexes both SlotName and the slot image at 250 + Choice. Only slot 1 uses a
		 // different text format.
		 if(Choice==1){
			 String []tempstr = MenuString.SlotName;
			slotname = String.format(Messages.getString("Popup.384"),
					Messages.getString(tempstr[Choice]));
		} else {
			String []tempstr = MenuString.SlotName;
			slotname = String.format(Messages.getString("Popup.386"),
					Messages.getString(tempstr[Choice]));
		}

		// Centred using the size of image 250, so every slot image is placed as if it had that
		// size.
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, Choice + 250,
				Menu.WIDTH / 2 - MenuUI.MenuImg.si[250].wid / 2
						* editSize, py + (149 - MenuUI.MenuImg.si[250].hei / 2) * editSize, editSize);

		fm.SetFont(1, 49, 255, 246, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.387"), Menu.WIDTH / 2, py
				+ 53 * editSize, 20, -4, editSize, editSize);

		fm.SetFont(2, 20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(slotname, Menu.WIDTH / 2, py + 245
				* editSize, 20, -1, editSize, editSize);

		// The effect uses an unscaled offset. It is drawn only once the popup reaches 80% of its
		// target size, and only while a frame is set.
		if (editSize >= 0.8f)
			if (PopEffectFrame >= 0) {
				im.DrawFXG(PopupEffectFXG, Menu.WIDTH / 2, py
						+ 144, PopEffectFrame);
			}

		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px + 170
					* editSize, py + 271 * editSize, editSize);
			fm.DrawStrSize(Messages.getString("Popup.388"),
					px + 294 * editSize, py + 304 * editSize, 20, -2, editSize,
					editSize);
		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, px + 170, py + 271,
					20050, 0);

			fm.DrawStrSize(Messages.getString("Popup.389"),
					menu.mUI.btx + menu.mUI.btw / 2.0f, menu.mUI.bty
							+ menu.mUI.bth / 2.0f, 20, -2, menu.mUI.btsize,
					menu.mUI.btsize);
		}
	}

	// 기프트
	// 기프트 친구선택

	private void DrawGiftFriendChoice() {
		float editSize = PopSize / PopTargetSize;
		PopupBackBlack();

		float px = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		float py = 338 - (GameMain.CommonImg.si[1].hei / 2) * PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py,
				PopSize);// 검은판

		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 35, px + 71
				* editSize, py + 38 * editSize, editSize);
		// Per-Choice offset of the ruby image inside the item frame. Columns 0, 1 and 2 of
		// Shop_Ruby_Price feed the three text lines below.
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, Choice + 221, px
				+ 71 * editSize + MenuInfo.Shop_Ruby_Pos[Choice][0]
				* editSize, py + 38 * editSize
				+ MenuInfo.Shop_Ruby_Pos[Choice][1] * editSize, editSize);
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, Choice + 208, px
				+ 71 * editSize, py + 38 * editSize + 154 * editSize, editSize);

		fm.SetFont(2, 20, 64, 47, 27, 255);
		String rubystr = String.format(Messages.getString("Popup.390"),
				Utils.GetMoneyNumber(PRICE.Shop_Ruby_Price[Choice][0]));
		fm.DrawStrSize(rubystr, px + 78 * editSize, py + 226
				* editSize, 20, -1, editSize, editSize);

		// Changes only the size; the colour from the previous SetFont stays.
		FontManager.SetFontSize(18);
		String temp = String.format(Messages.getString("Popup.392"),
				PRICE.Shop_Ruby_Price[Choice][2]);
		fm.DrawStrSize(temp, px + 78 * editSize, py + 250
				* editSize, 20, -1, editSize, editSize);

		fm.SetFont(1, 30, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		String rubystr2 = Utils.GetMoneyNumber(PRICE.Shop_Ruby_Price[Choice][1])
				+ Messages.getString("Popup.394");
		fm.DrawStrSize(rubystr2, px + 78 * editSize, py + 299
				* editSize, 20, -1, editSize, editSize);

		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.395"), px + 441
				* editSize, py + 32 * editSize, 20, -1, editSize, editSize);

		if (PopMode == 1) {
			// The clip matches the list window: 325 units high from offset 49, so rows run to 374.
			// Only mode 1 sets it, and rows cut by the window edges are trimmed only then.
			im.SetClip((int) (px + 255), (int) (py + 49), 365, 325);
		}

		float friendy;
		// The last fdat entry is not listed. Each row is 65 units tall.
		for (int i = 0; i < KaKaoProcess.fdatcount - 1; i++) {
			// Despite its name, this holds the row's x position.
			friendy = px + 255 * editSize;
			if (PopMode == 1) {
				friendy += 0.3f;
			}

			// unscaled row top relative to the board
			float scrolly = 49 + i * 65 - GiftScrollY;

			// Skips rows ending above the window and stops at the first row starting below it.
			// With GiftScrollY 100, row 0 spans -51..14 and is skipped; row 1 spans 14..79 and is
			// drawn.
			if (scrolly + 65 <= 49)
				continue;
			if (scrolly >= 374)
				break;

			DrawGiftFriendBox(i, friendy, py + scrolly * editSize, editSize, false);
		}

		if (PopMode == 1) {
			im.FreeClip();
		}

		// 스크롤 바
		if (KaKaoProcess.fdatcount - 1 > 5) {
			im.DrawImgS(MenuUI.MenuImg, 64, px + 635 * editSize, py
					+ 52 * editSize, MenuUI.MenuImg.si[64].wid
					* editSize, 321 * editSize);

			// Thumb travel times the scroll fraction. The divisor is the maximum scroll, (rows -
			// 5) * 65, which is at least 65 inside this branch. With 10 rows, a 41-high thumb and
			// GiftScrollY 162.5: Ysize = 280 * 162.5 / 325 = 140.
			float Ysize = (321 - MenuUI.MenuImg.si[65].hei)
					* GiftScrollY / ((KaKaoProcess.fdatcount - 6) * 65);
			// 비율로 나눔

			if (Ysize < 0)
				Ysize = 0;
			// Clamps the thumb so that scrolling past either end keeps it on the track.
			if (Ysize > 321 - MenuUI.MenuImg.si[65].hei)
				Ysize = 321 - MenuUI.MenuImg.si[65].hei;

			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 65, px + 635
					* editSize, py + (Ysize + 52) * editSize, editSize);
		}

		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, px - 7
					* editSize, py + 392 * editSize, editSize);
		} else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, px - 7, py + 392, 20050, 0);
		}
	}

	// 기프트 킹스톤 선택
	private void DrawGiftKingChoice() {
		float editSize = PopSize / PopTargetSize;
		PopupBackBlack();

		float px = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		float py = 338 - (GameMain.CommonImg.si[1].hei / 2) * PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py,
				PopSize);// 검은판

		// Choice 2 has its own image instead of 113 + Choice.
		if (Choice == 2)
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 128, px + 71
					* editSize, py + 38 * editSize, editSize);
		else
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 113 + Choice, px
					+ 71 * editSize, py + 38 * editSize, editSize);

		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.396"), px + 441
				* editSize, py + 32 * editSize, 20, -1, editSize, editSize);

		if (PopMode == 1) {
			im.SetClip((int) (px + 255), (int) (py + 49), 365, 325);
		}
		float friendy;
		for (int i = 0; i < KaKaoProcess.fdatcount - 1; i++) {
			friendy = px + 255 * editSize;
			if (PopMode == 1) {
				friendy += 0.3f;
			}

			// unscaled row top relative to the board
			float scrolly = 49 + i * 65 - GiftScrollY;

			if (scrolly + 65 <= 49)
				continue;

			if (scrolly >= 374)
				break;

			DrawGiftFriendBox(i, friendy, py + scrolly * editSize, editSize, true);
		}
		if (PopMode == 1) {
			im.FreeClip();
		}

		// 스크롤 바
		if (KaKaoProcess.fdatcount - 1 > 5) {
			im.DrawImgS(MenuUI.MenuImg, 64,
					px + 635 * editSize, py + 52 * editSize,
					MenuUI.MenuImg.si[64].wid * editSize, 321
							* editSize);

			float Ysize = (321 - MenuUI.MenuImg.si[65].hei)
					* GiftScrollY / ((KaKaoProcess.fdatcount - 6) * 65);
			// 비율로 나눔

			if (Ysize < 0)
				Ysize = 0;
			if (Ysize > 321 - MenuUI.MenuImg.si[65].hei)
				Ysize = 321 - MenuUI.MenuImg.si[65].hei;

			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 65, px
					+ 635 * editSize, py + (Ysize + 52) * editSize, editSize);
		}

		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, px - 7
					* editSize, py + 392 * editSize, editSize);
		} else
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, px - 7, py + 392, 20050, 0);
	}

	// 배너용 이벤트 팝업
	private void DrawBannerPopup() {
		PopupBackBlack();

		// Drawn at fixed coordinates, not scaled by PopSize. Offsets in butXY are relative to the
		// image origin at (114, 75), and button i gets id 20210 + i.
		EventPopup epop = GameMain.EBannerPop[Choice];
		im.DrawImgS(epop.img, 0, 114, 75);
		for (int i = 0; i < epop.butCount; i++) {
			menu.mUI.DrawButton(epop.img, i + 1, 114 + epop.butXY[i][0], 75
					+ epop.butXY[i][1], 20210 + i, 0);
		}

		im.DrawImgS(MenuUI.MenuImg, 12, 114, 575);
		
		menu.mUI.DrawButton(MenuUI.MenuImg, 11, 811,
				578, 20078, 0);
	}
	
	// 중요공지
	private void DrawNoticePopup() {
		PopupBackBlack();

		// Same layout as the banner popup. Button ids start at 20251, next to 20250, which is used
		// for the checkbox button.
		EventPopup epop = GameMain.EPop[Choice];
		im.DrawImgS(epop.img, 0, 114, 75);
		for (int i = 0; i < epop.butCount; i++) {
			menu.mUI.DrawButton(epop.img, i + 1, 114 + epop.butXY[i][0], 75
					+ epop.butXY[i][1], 20251 + i, 0);
		}

		im.DrawImgS(MenuUI.MenuImg, 12, 114, 575);

		// Button 21 is the box next to the Popup.397 text. Its tick, image 63, is drawn over it
		// only while NoToday is set.
		menu.mUI.DrawButton(MenuUI.MenuImg, 21, 172, 586,
				20250, 0);
		fm.SetFont(2, 18, 65, 65, 65, 255);
		fm.DrawStr(Messages.getString("Popup.397"), 232,
				596, -1, 0);
		
		//체크박스
		if(NoToday==true)  im.DrawImgS(MenuUI.MenuImg, 63, 168, 586);
		
		menu.mUI.DrawButton(MenuUI.MenuImg, 11, 811,
				578, 20063, 0);
		
	}

}
