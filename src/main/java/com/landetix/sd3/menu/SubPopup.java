package com.landetix.sd3.menu;

import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.network.NET;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

/**
 * Holds the state, the open animation and the reward drawing for the sub-popups layered over a
 * Menu. It shares that menu's image and font helpers.
 */
public class SubPopup {
	protected Menu menu;
	protected ImageProcess im;
	protected FontManager fm;

	public int SubState;
	public int Choice;
	public int MileageNum;

	protected float SubAngle;
	protected float SubSize;
	protected float SubTargetSize;
	protected int SubMode;
	protected float SubFrame;

	public int GetCount;

	ImgStack PopHelp;

	int Sub_Ruby_Count;
	int Sub_Ruby_Num;
	int Sub_Ruby_State;

	public static int seasonGambleType;
	public static int seasonGambleAmount;

	/**
	 * SubState -1 means no popup is open, and MileageNum -1 means no mileage popup is waiting to
	 * replace a close.
	 */
	public SubPopup(Menu obj) {
		menu = obj;
		im = menu.im;
		fm = menu.fm;

		SubState = -1;
		MileageNum = -1;
	}

	/**
	 * Safe to call when the help images were never loaded, since PopHelp stays null until state
	 * 240 is opened.
	 */
	public void DeleteSubPopup() {
		if (PopHelp != null)
			ImageLoader.DeleteImgStack(PopHelp);
	}

	public void SetSub(int State) {

		// A pending mileage popup is shown in place of closing, except in game state 30
		if( GameMain.GameState != 30 ) {
			if( (State == -1) && (MileageNum >= 0) ){
				// The pending mileage entry becomes the Choice shown by state 11, and MileageNum
				// is cleared first so that closing that popup really closes instead of redirecting
				// again.
				Choice = MileageNum;
				MileageNum = -1;
				State = 11;
			}
		}
		// Every call restarts the open animation from zero size, frame and mode, even if the same
		// state is set again.
		SubState = State;
		SubSize = 0;
		SubFrame = 0;
		SubMode = 0;
		switch (SubState) {
		case 0:
			// This state opens slightly larger than the usual 1.0 target, and state 310 does the
			// same at 1.1.
			SubTargetSize = 1.11f;
			Sound.PlayEffSnd(21);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 12:
			Sound.PlayEffSnd(15);
			SubTargetSize = 1.0f;
			break;
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
			Sound.PlayEffSnd(21);
			SubTargetSize = 1.0f;
			break;
		case 100:
			SubTargetSize = 1;
			Sound.PlayEffSnd(11);
			break;
		case 40:
			SubTargetSize = 1.0f;
			break;
		case 41:
			SubTargetSize = 1.0f;
			break;
		case 42:
			SubTargetSize = 1.0f;
			break;
		case 15:
		case 18:
			Sound.PlayEffSnd(21);
			SubTargetSize = 1.0f;
			break;
		case 16:
		case 17:
			SubTargetSize = 1.0f;
			break;
		case 20:
			Sound.PlayEffSnd(21);
			SubTargetSize = 1.0f;
			break;
		case 21:
		case 22:
			SubTargetSize = 1.0f;
			break;
		case 30:
			Sound.PlayEffSnd(21);
			SubTargetSize = 1.0f;
			break;
		case 50:
		case 51:
		case 52:
		case 53:
			// States 50 to 53, 310 and 311 start at full size, so they never grow in, whatever
			// option slot 3 holds.
			SubTargetSize = 1.0f;
			SubSize = 1.0f;
			break;

		case 230:
			SubTargetSize = 1.0f;
			break;
		case 240:
			if (VER_CONFIG.GOTO_EVENT_HELP) {
				if (PopHelp == null)
					PopHelp = new ImgStack();
				// PopHelp is allocated once and reused on later opens; its images are released
				// only through DeleteSubPopup.
				ImageLoader.LoadImgStack_By_CDN(PopHelp, "popup_help.ida");
			} else {
				// This state sets no SubTargetSize of its own, so whatever value the previous
				// state left is kept.
				menu.SetSubPopup(-1);
			}
			break;
		case 300:
		case 301:
			Sound.PlayEffSnd(21);
			SubTargetSize = 1.0f;
			break;
		case 310:
		{
			SubTargetSize = 1.1f;
			SubSize = SubTargetSize;
		}
			break;
		case 311:
		{
			SubTargetSize = 1.0f;
			SubSize = SubTargetSize;
		}
			break;

		}
		SubAngle = 0;
		// When option slot 3 is zero, the popup opens straight at its target size, so the growth
		// animation is skipped for every state.
		if (GameMain.mydata.Opt[3] == 0)
			SubSize = SubTargetSize;
	}

	/**
	 * Draws the icon for ItemID as a side effect and returns the matching reward text. An ItemID
	 * with no case draws nothing and returns the "SubPopup.0" text unchanged.
	 */
	private String RewardItem(int ItemID, int ItemCount, float x, float y, float size) {
		String reward = Messages.getString("SubPopup.0");
		switch (ItemID) {
		case 1:
			// Icon offsets are multiplied by size so the icon stays in place while the popup
			// scales. For example, x = 100 and size = 1.11 put the icon at 100 + 235 * 1.11 =
			// 360.85.
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 38, x + 235.0f * size, y + 56.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.1"), Utils.GetMoneyNumber(ItemCount));
			break;
		case 2:
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 39, x + 235.0f * size, y + 56.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.3"), Utils.GetMoneyNumber(ItemCount));
			break;
		case 3:
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 57, x + 235.0f * size, y + 56.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.5"), Utils.GetMoneyNumber(ItemCount));
			break;
		case 4:
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 40, x + 235.0f * size, y + 56.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.7"), Utils.GetMoneyNumber(ItemCount));
			break;
		case 11:
			// Cases that format a name index NET.ITEM_NAME by ItemID itself, so every such ID must
			// be a valid index into that array.
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 233, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.36"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 14:
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 236, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.28"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 15:
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 235, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.30"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 19:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 0, x + size * 233.0f, y + size * 70.0f, size);
			reward = String.format(Messages.getString("SubPopup.9"), Utils.GetMoneyNumber(ItemCount));
			break;
		case 20:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 1, x + size * 233.0f, y + size * 70.0f, size);
			reward = String.format(Messages.getString("SubPopup.11"), Utils.GetMoneyNumber(ItemCount));
			break;
		case 29:
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 41, x + 235.0f * size, y + 56.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.13"), Utils.GetMoneyNumber(ItemCount));
			break;
		case 31:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 2, x + size * 233.0f, y + size * 70.0f, size);
			reward = String.format(Messages.getString("SubPopup.15"), Utils.GetMoneyNumber(ItemCount));
			break;
		case 32:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 4, x + size * 233.0f, y + size * 70.0f, size);
			reward = String.format(Messages.getString("SubPopup.17"), Utils.GetMoneyNumber(ItemCount));
			break;
		case 33:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 5, x + size * 233.0f, y + size * 70.0f, size);
			reward = String.format(Messages.getString("SubPopup.19"), Utils.GetMoneyNumber(ItemCount));
			break;
		case 38:
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 273, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.32"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 40:
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 275, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.34"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 44:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 7, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.22"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 45:
			// This common-image icon uses the 233/70 anchor rather than the 235/56 anchor of the
			// other common-image cases.
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 42, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.24"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 46:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 6, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.26"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 53:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 15, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.44"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 54:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 16, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.46"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 55:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 17, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.48"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 56:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 9, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.66"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 57:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 10, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.68"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 62:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 12, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.38"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 63:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 13, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.40"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 64:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 14, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.42"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 65:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 18, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.50"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 66:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 19, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.52"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 67:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 20, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.54"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 68:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 21, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.56"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 69:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 22, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.58"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 70:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 23, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.60"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 71:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 24, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.62"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 72:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 8, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.64"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 73:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 11, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.70"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 74:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 26, x + size * 233.0f, y + 70.0f * size, size);
			// Cases 74, 75 and 76 share the "SubPopup.26" format with case 46 and differ only in
			// the coupon frame drawn.
			reward = String.format(Messages.getString("SubPopup.26"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 75:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 27, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.26"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 76:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 28, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.26"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 81:
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 43, x + 235.0f * size, y + 56.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.71"), Utils.GetMoneyNumber(ItemCount));
			break;
		case 82:
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 44, x + 235.0f * size, y + 56.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.74"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 84:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 25, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.76"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 111:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 29, x + size * 233.0f, y + 70.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.76"), Messages.getString( NET.ITEM_NAME[ItemID]), Utils.GetMoneyNumber(ItemCount));
			break;
		case 112:
			// This coupon icon uses the 235/56 anchor that most other coupon cases do not use.
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 39, x + 235.0f * size, y + 56.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.71"), Utils.GetMoneyNumber(ItemCount));
			break;
		}

		return reward;
	}

}
