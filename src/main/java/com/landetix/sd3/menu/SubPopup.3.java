package com.landetix.sd3.menu;

import android.opengl.GLES11;
import com.landetix.image.ImageProcess;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.string.Messages;

/**
 * Modal popups that confirm a purchase or reward. Each Draw method renders one popup from the
 * shared fields, so those fields must be set for the right popup before it is drawn.
 */
public class SubPopup {

	protected Menu menu;
	protected ImageProcess im;
	protected FontManager fm;

	/**
	 * GetCount is shown through Utils.GetMoneyNumber. Choice means something different in each
	 * popup: an index into the shop item tables, the candy glow switch (4), or the mileage reward
	 * kind (1 to 3).
	 */
	public int GetCount, Choice; // 얻은 갯수.
	/**
	 * SubSize is the panel's current draw size and SubTargetSize its final size. Their ratio
	 * scales every offset inside the panel, so the contents grow with the panel.
	 */
	protected float SubSize, SubTargetSize; // 사이즈조절.
	/**
	 * 0 draws the buttons as plain scaled images. Any other value draws them through
	 * menu.mUI.DrawButton at their full-size offsets.
	 */
	protected int SubMode;
	protected float SubAngle;

	// PVP 빨대 부족 알림
	private void DrawNotEnoughPVPTrumpet() {
		// This ratio is 1 once SubSize reaches SubTargetSize, so the layout offsets below are in
		// full-size units.
		float scale = SubSize / SubTargetSize;
		SubPopupBackBlack();

		// This centres the panel horizontally. For example, a 500-wide panel at SubSize 1 on a
		// 1280-wide screen gives xx = 390.
		float xx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2.f;
		// This centres the panel vertically on y = 358.
		float yy = 358.f - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, xx, yy, SubSize);
		// The PVP icon is drawn at 0.6 of the popup scale, so its offset differs from the 235/56
		// used by the other purchase popups.
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 41, xx + 260 * scale, yy + 66 * scale, 0.6f * scale);

		fm.SetFont(2, 25, 255, 247, 207, 255);
		fm.SetStrokeColor(57, 44, 30, 255);
		fm.DrawStrSize(Messages.getString("SubPopup.107"), Menu.WIDTH / 2, yy + 180 * scale, 20, -2, scale, scale);
		fm.SetStrokeColor(57, 44, 30, 255);
		fm.DrawStrSize(Messages.getString("SubPopup.108"), Menu.WIDTH / 2, yy + 210
				* scale, 20, -2, scale, scale);

		// This font is shared by both button labels, so it is set once before either button is
		// drawn.
		fm.SetFont(1, 40, 255, 255, 255, 255);
		if (SubMode == 0) {
			/* ok 버튼 */
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, xx + 41 * scale, yy + 255 * scale, scale);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("SubPopup.109"), xx + (GameMain.CommonImg.si[10].wid / 2 + 41)
					* scale, yy + (GameMain.CommonImg.si[10].hei / 2 + 255) * scale, 20, -2, scale, scale);

			/* no 버튼 */
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, xx + 304 * scale, yy + 255 * scale, scale);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("SubPopup.110"), xx + (GameMain.CommonImg.si[10].wid / 2 + 304)
					* scale, yy + (GameMain.CommonImg.si[10].hei / 2 + 255) * scale, 20, -2, scale, scale);
		}
		else {
			/* ok 버튼 */
			menu.mUI.DrawButton(GameMain.CommonImg, 10, xx + 41, yy + 255, 30000, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			// The label is placed from btx, bty, btw, bth and btsize as left by the DrawButton
			// call just before it. It must stay after that call.
			fm.DrawStrSize(Messages.getString("SubPopup.111"), menu.mUI.btx + menu.mUI.btw / 2.f, menu.mUI.bty
					+ menu.mUI.bth / 2.f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

			/* no 버튼 */
			menu.mUI.DrawButton(GameMain.CommonImg, 10, xx + 304, yy + 255, 30014, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			// This label reads the button fields written by the second DrawButton, not the first.
			fm.DrawStrSize(Messages.getString("SubPopup.112"), menu.mUI.btx + menu.mUI.btw / 2.f, menu.mUI.bty
					+ menu.mUI.bth / 2.f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	// 골드 구매
	private void DrawBuyedGold() {
		float scale = SubSize / SubTargetSize;
		SubPopupBackBlack();

		float xx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2.f;
		float yy = 358.f - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, xx, yy, SubSize);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 38, xx + 235 * scale, yy + 56 * scale, scale);

		fm.SetFont(2, 25, 255, 247, 207, 255);
		fm.SetStrokeColor(57, 44, 30, 255);
		String str = String.format(Messages.getString("SubPopup.113"), Utils.GetMoneyNumber(GetCount));
		fm.DrawStrSize(str, Menu.WIDTH / 2, yy + 195 * scale, 20, -2, scale, scale);

		fm.SetFont(1, 40, 255, 255, 255, 255);
		if (SubMode == 0) {
			/* ok 버튼 */
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, xx + 172 * scale, yy + 255 * scale, scale);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("SubPopup.115"), xx + (GameMain.CommonImg.si[10].wid / 2 + 172)
					* scale, yy + (GameMain.CommonImg.si[10].hei / 2 + 255) * scale, 20, -2, scale, scale);
		}
		else {
			/* ok 버튼 */
			menu.mUI.DrawButton(GameMain.CommonImg, 10, xx + 172, yy + 255, 30000, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("SubPopup.116"), menu.mUI.btx + menu.mUI.btw / 2.f,
					menu.mUI.bty + menu.mUI.bth / 2.f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	// Ruby 구매
	private void DrawBuyedRuby() {
		float scale = SubSize / SubTargetSize;
		SubPopupBackBlack();

		float xx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2.f;
		float yy = 358.f - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, xx, yy, SubSize);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 39, xx + 235 * scale, yy + 56 * scale, scale);

		fm.SetFont(2, 25, 255, 247, 207, 255);
		fm.SetStrokeColor(57, 44, 30, 255);
		String str = String.format(Messages.getString("SubPopup.117"), Utils.GetMoneyNumber(GetCount));
		fm.DrawStrSize(str, Menu.WIDTH / 2, yy + 195 * scale, 20, -2, scale, scale);

		fm.SetFont(1, 40, 255, 255, 255, 255);
		if (SubMode == 0) {
			/* ok 버튼 */
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, xx + 172 * scale, yy + 255 * scale, scale);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("SubPopup.119"), xx + (GameMain.CommonImg.si[10].wid / 2 + 172)
					* scale, yy + (GameMain.CommonImg.si[10].hei / 2 + 255) * scale, 20, -2, scale, scale);
		}
		else {
			/* ok 버튼 */
			menu.mUI.DrawButton(GameMain.CommonImg, 10, xx + 172, yy + 255, 30000, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("SubPopup.120"), menu.mUI.btx + menu.mUI.btw / 2.f,
					menu.mUI.bty + menu.mUI.bth / 2.f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	// 사탕 구매
	private void DrawBuyedCandy() {
		float scale = SubSize / SubTargetSize;
		SubPopupBackBlack();

		float xx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2.f;
		float yy = 358.f - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, xx, yy, SubSize);
		// The rotating glow is drawn only for this candy choice. It goes after the panel and
		// before the candy icon so the icon stays on top.
		if (Choice == 4) {
			// Additive blending makes the glow brighten what is under it instead of covering it.
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, Menu.WIDTH / 2, yy + 121 * scale, GameMain.CommonImg.si[16].wid / 2, GameMain.CommonImg.si[16].hei / 2, SubAngle, scale);
			// Blending must be set back to premultiplied-alpha mode, or everything drawn
			// afterwards would also be additive.
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 57, xx + 235 * scale, yy + 56 * scale, scale);

		fm.SetFont(2, 25, 255, 247, 207, 255);
		fm.SetStrokeColor(57, 44, 30, 255);
		String str = String.format(Messages.getString("SubPopup.121"), Utils.GetMoneyNumber(GetCount));
		fm.DrawStrSize(str, Menu.WIDTH / 2, yy + 195 * scale, 20, -2, scale, scale);

		fm.SetFont(1, 40, 255, 255, 255, 255);
		if (SubMode == 0) {
			/* ok 버튼 */
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, xx + 172 * scale, yy + 255 * scale, scale);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("SubPopup.123"), xx + (GameMain.CommonImg.si[10].wid / 2 + 172)
					* scale, yy + (GameMain.CommonImg.si[10].hei / 2 + 255) * scale, 20, -2, scale, scale);
		}
		else {
			/* ok 버튼 */
			menu.mUI.DrawButton(GameMain.CommonImg, 10, xx + 172, yy + 255, 30000, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("SubPopup.124"), menu.mUI.btx + menu.mUI.btw / 2.f,
					menu.mUI.bty + menu.mUI.bth / 2.f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	// 빨대 구매
	private void DrawBuyedTrumpet() {
		float scale = SubSize / SubTargetSize;
		SubPopupBackBlack();

		float xx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2.f;
		float yy = 358.f - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, xx, yy, SubSize);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 40, xx + 235 * scale, yy + 56 * scale, scale);

		fm.SetFont(2, 25, 255, 247, 207, 255);
		fm.SetStrokeColor(57, 44, 30, 255);
		String str = Messages.getString("MenuAdd.29");
		fm.DrawStrSize(str, Menu.WIDTH / 2, yy + 195 * scale, 20, -2, scale, scale);

		fm.SetFont(1, 40, 255, 255, 255, 255);
		if (SubMode == 0) {
			/* ok 버튼 */
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, xx + 172 * scale, yy + 255 * scale, scale);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("SubPopup.123"), xx + (GameMain.CommonImg.si[10].wid / 2 + 172)
					* scale, yy + (GameMain.CommonImg.si[10].hei / 2 + 255) * scale, 20, -2, scale, scale);
		}
		else {
			/* ok 버튼 */
			menu.mUI.DrawButton(GameMain.CommonImg, 10, xx + 172, yy + 255, 30000, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("SubPopup.124"), menu.mUI.btx + menu.mUI.btw / 2.f, menu.mUI.bty
					+ menu.mUI.bth / 2.f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	// PVP 빨대 구매
	private void DrawBuyedPvpTrumpet() {
		float scale = SubSize / SubTargetSize;
		SubPopupBackBlack();

		float xx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2.f;
		float yy = 358.f - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, xx, yy, SubSize);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 41, xx + 235 * scale, yy + 56 * scale, scale);

		fm.SetFont(2, 25, 255, 247, 207, 255);
		fm.SetStrokeColor(57, 44, 30, 255);
		String str = Messages.getString("MenuAdd.30");
		fm.DrawStrSize(str, Menu.WIDTH / 2, yy + 195 * scale, 20, -2, scale, scale);

		fm.SetFont(1, 40, 255, 255, 255, 255);
		if (SubMode == 0) {
			/* ok 버튼 */
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, xx + 172 * scale, yy + 255 * scale, scale);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("SubPopup.123"), xx + (GameMain.CommonImg.si[10].wid / 2 + 172)
					* scale, yy + (GameMain.CommonImg.si[10].hei / 2 + 255) * scale, 20, -2, scale, scale);
		}
		else {
			/* ok 버튼 */
			menu.mUI.DrawButton(GameMain.CommonImg, 10, xx + 172, yy + 255, 30000, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("SubPopup.124"), menu.mUI.btx + menu.mUI.btw / 2.f, menu.mUI.bty
					+ menu.mUI.bth / 2.f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	// 아이템 구매
	private void DrawBuyedItem() {
		float scale = SubSize / SubTargetSize;
		SubPopupBackBlack();

		float xx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2.f;
		float yy = 358.f - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, xx, yy, SubSize);
		// Choice indexes both ShopItemIcon and Shop_Item_Explan_Bottom, so it must be valid in
		// both.
		im.DrawImgSSizeNotCenter(menu.mUI.ShopItemIcon, Choice, (Menu.WIDTH - menu.mUI.ShopItemIcon.si[Choice].wid
				* scale) / 2.f, yy + 40 * scale, scale);

		fm.SetFont(2, 25, 255, 247, 207, 255);
		fm.SetStrokeColor(57, 44, 30, 255);
		// The item name must not be empty. Taking its last character with substring would throw on
		// an empty string.
		String Item = Messages.getString(MenuInfo.Shop_Item_Explan_Bottom[Choice][0]);
		// 마지막 글자의 받침 유무에 따라 조사를 고른다
		String itemWithParticle = null;
		if (Utils.isJongSung(Item.substring(Item.length() - 1, Item.length())))
			itemWithParticle = String.format(Messages.getString("SubPopup.125"), Item);
		else
			itemWithParticle = String.format(Messages.getString("SubPopup.126"), Item);

		// The name, with its particle already attached, is wrapped in the sentence format.
		String str = String.format(Messages.getString("SubPopup.127"), itemWithParticle);
		fm.DrawStrSize(str, Menu.WIDTH / 2, yy + 205 * scale, 20, -2, scale, scale);

		fm.SetFont(1, 40, 255, 255, 255, 255);
		if (SubMode == 0) {
			/* ok 버튼 */
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, xx + 172 * scale, yy + 255 * scale, scale);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("SubPopup.128"), xx + (GameMain.CommonImg.si[10].wid / 2 + 172)
					* scale, yy + (GameMain.CommonImg.si[10].hei / 2 + 255) * scale, 20, -2, scale, scale);
		}
		else {
			/* ok 버튼 */
			menu.mUI.DrawButton(GameMain.CommonImg, 10, xx + 172, yy + 255, 30000, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("SubPopup.129"), menu.mUI.btx + menu.mUI.btw / 2.f, menu.mUI.bty
					+ menu.mUI.bth / 2.f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	// 마일리지 보상
	private void DrawGetedMileage() {
		float scale = SubSize / SubTargetSize;
		// This default is kept when Choice is not 1, 2 or 3, and in that case no reward icon is
		// drawn.
		String str = Messages.getString("SubPopup.130");
		SubPopupBackBlack();

		float xx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2.f;
		float yy = 358.f - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, xx, yy, SubSize);
		// The glow is always drawn on the mileage popup. Blending is restored right after it,
		// before the reward icon, so the icon uses normal blending.
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
		im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, Menu.WIDTH / 2, yy + 121 * scale, GameMain.CommonImg.si[16].wid / 2, GameMain.CommonImg.si[16].hei / 2, SubAngle, scale);
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);

		/* 보상내용 */
		switch (Choice) {
		case 1:
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 38, xx + 235 * scale, yy + 56 * scale, scale);
			str = String.format(Messages.getString("SubPopup.131"), Utils.GetMoneyNumber(PRICE.MILEAGE_REWORD_GOLD));
			break;
		case 2:
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 39, xx + 235 * scale, yy + 56 * scale, scale);
			str = String.format(Messages.getString("SubPopup.133"), Utils.GetMoneyNumber(PRICE.MILEAGE_REWORD_RUBY));
			break;
		case 3:
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 57, xx + 235 * scale, yy + 56 * scale, scale);
			str = String.format(Messages.getString("SubPopup.135"), Utils.GetMoneyNumber(PRICE.MILEAGE_REWORD_CANDY));
			break;
		}

		fm.SetFont(2, 25, 255, 247, 207, 255);
		fm.SetStrokeColor(57, 44, 30, 255);
		// This fixed heading sits above the reward line at 225.
		fm.DrawStrSize(Messages.getString("SubPopup.137"), Menu.WIDTH / 2, yy + 195 * scale, 20, -2, scale, scale);
		fm.SetStrokeColor(57, 44, 30, 255);
		fm.DrawStrSize(str, Menu.WIDTH / 2, yy + 225 * scale, 20, -2, scale, scale);

		fm.SetFont(1, 40, 255, 255, 255, 255);
		if (SubMode == 0) {
			/* ok 버튼 */
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, xx + 172 * scale, yy + 255 * scale, scale);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("SubPopup.138"), xx + (GameMain.CommonImg.si[10].wid / 2 + 172)
					* scale, yy + (GameMain.CommonImg.si[10].hei / 2 + 255) * scale, 20, -2, scale, scale);
		}
		else {
			/* ok 버튼 */
			menu.mUI.DrawButton(GameMain.CommonImg, 10, xx + 172, yy + 255, 30000, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("SubPopup.139"), menu.mUI.btx + menu.mUI.btw / 2.f, menu.mUI.bty
					+ menu.mUI.bth / 2.f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
	}

}
