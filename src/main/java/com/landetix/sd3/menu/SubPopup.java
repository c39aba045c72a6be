/*
 * Draws and drives a set of small modal popups over the menu: shortage notices, purchase and
 * reward notices, confirmations, trade offers, logout and account dialogs, and a help image.
 * SetSub picks a popup by integer state and restarts its animation. SubAction, called once per
 * tick, grows SubSize toward SubTargetSize, then sets SubMode to 1 and advances SubFrame and the
 * glow angle. SubLoop draws the current state and SubTouch hit-tests its buttons, both recomputing
 * the same frame position from SubSize. The button IDs a draw method passes to menu.mUI.DrawButton
 * are the IDs SubTouch hands to CheckButton. For most states touches are ignored until SubMode is
 * above 0, so the grow animation has to finish before buttons respond.
 */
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

import android.opengl.GLES11;
import com.landetix.image.ImageDraw;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.ItemInven;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.game.GameInfo;
import javax.microedition.khronos.opengles.GL10;
public class SubPopup {
	/**
	 * Owning menu. Its im and fm are reused for drawing, and its mUI holds the button rectangle
	 * (btx, bty, btw, bth, btsize) that DrawButton writes and the label code reads right after.
	 */
	protected Menu menu;
	protected ImageProcess im;
	protected FontManager fm;

	/**
	 * -1 when no popup is open; otherwise it selects both the SubLoop draw method and the SubTouch
	 * hit area. A state with no case in SubLoop draws nothing.
	 */
	public int SubState;
	/**
	 * Variant selector read by several popups: reward kind in state 11 (icons for gold, ruby,
	 * candy at 1, 2, 3), row of MenuInfo.AttendReward in 15, shop icon index in 9, and the glow
	 * switch in 8 when it equals 4.
	 */
	public int Choice;
	/**
	 * Queued mileage reward kind, -1 when none. While it is 0 or more, SetSub turns a close
	 * request into the state 11 popup and then clears it.
	 */
	public int MileageNum;

	/**
	 * Rotation angle for the glow sprite. SubAction adds 0.25 per tick and wraps at 360, so a full
	 * turn takes 1440 ticks.
	 */
	protected float SubAngle;
	/**
	 * Current frame scale. Draw code divides it by SubTargetSize to get a 0 to 1 ratio for the
	 * elements inside the frame, while the frame image itself is drawn at SubSize.
	 */
	protected float SubSize;
	protected float SubTargetSize;
	/**
	 * 0 while the popup grows; SizeChangeSubPopup sets it to 1 once full size is reached. Most
	 * draw methods then switch from plain images to touchable DrawButton calls, and SubTouch
	 * starts answering.
	 */
	protected int SubMode;
	/**
	 * Counts ticks after SubMode becomes 1. State 100 uses it as the angle of its spinning image,
	 * so that image stays still during the grow animation.
	 */
	protected float SubFrame;

	/**
	 * Amount formatted into the gold, ruby and candy purchase notices (states 6, 7, 8). Nothing in
	 * this class assigns it.
	 */
	public int GetCount;

	/**
	 * Help image stack for state 240. SetSub creates it on first use and DeleteSubPopup releases
	 * it.
	 */
	ImgStack PopHelp;

	int Sub_Ruby_Count;
	/**
	 * Set together by UseRubyCheck. Sub_Ruby_State picks the price table (14 or 13) and
	 * Sub_Ruby_Num the row in it for DrawUseRubyCheck.
	 */
	int Sub_Ruby_Num;
	int Sub_Ruby_State;

	/**
	 * Item ID and count for the state 18 popup, passed to RewardItem. They are static, so every
	 * instance shares them, and they are read at draw time rather than when SetSub(18) runs.
	 */
	public static int seasonGambleType;
	public static int seasonGambleAmount;

	/**
	 * Starts with no popup and no queued mileage reward. im and fm are taken from the menu at
	 * construction, so the menu must already hold them.
	 */
	public SubPopup(Menu obj) {
		menu = obj;
		im = menu.im;
		fm = menu.fm;

		SubState = -1;
		MileageNum = -1;
	}

	/**
	 * Does nothing when state 240 was never opened, because PopHelp is then still null.
	 */
	public void DeleteSubPopup() {
		if (PopHelp != null)
			ImageLoader.DeleteImgStack(PopHelp);
	}

	/**
	 * Switches to popup State and restarts its animation from size 0 with SubMode 0 and SubFrame
	 * 0. The sound and target size depend on the state; a state with no case, including -1, keeps
	 * the previous SubTargetSize.
	 */
	public void SetSub(int State) {

		// A pending mileage popup is shown in place of closing, except in game state 30
		if( GameMain.GameState != GameMain.PLAY_GAME ) {
			// Example: MileageNum 2 and State -1 outside PLAY_GAME give Choice 2, MileageNum -1
			// and state 11, so the ruby reward notice appears once in place of closing.
			if( (State == -1) && (MileageNum >= 0) ){
				Choice = MileageNum;
				MileageNum = -1;
				State = 11;
			}
		}
		// Reset before the switch, because states 50 to 53, 310 and 311 override SubSize below to
		// skip the grow animation.
		SubState = State;
		SubSize = 0;
		SubFrame = 0;
		SubMode = 0;
		switch (SubState) {
		// State 0 targets 1.11. With the one-fifth easing in SizeChangeSubPopup it takes 32
		// SubAction ticks to come within 0.001 of that value, against 31 for a target of 1.0.
		case 0:
			SubTargetSize = 1.11f;
			Sound.PlayEffSnd(21);
			break;
		// Shortage notices 1 to 5 and 12 share one sound and a full target size of 1.0.
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 12:
			Sound.PlayEffSnd(15);
			SubTargetSize = 1.0f;
			break;
		// Purchase and reward notices 6 to 11 share sound 21.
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
		// Trade popups 50 to 53 start already at full size. Their first SubAction tick finds no
		// gap and sets SubMode to 1, so their buttons answer from the second tick on.
		case 50:
		case 51:
		case 52:
		case 53:
			SubTargetSize = 1.0f;
			SubSize = 1.0f;
			break;

		case 230:
			SubTargetSize = 1.0f;
			break;
		case 240:
			// The help image is fetched by name through ImageLoader.LoadImgStack_By_CDN into a
			// reused stack. With the flag off, -1 is handed to menu.SetSubPopup instead. This
			// state sets no SubTargetSize.
			if (VER_CONFIG.GOTO_EVENT_HELP) {
				if (PopHelp == null)
					PopHelp = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(PopHelp, "popup_help.ida");
			} else {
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
			// 310 and 311 are set to full size at once. SubAction has no case for them, so SubMode
			// stays 0, and their draw methods use DrawButton whatever SubMode is.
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
		// With mydata.Opt[3] at 0 the grow animation is skipped: SubSize jumps to the target, and
		// the first SubAction tick finds no gap and sets SubMode to 1.
		if (GameMain.mydata.Opt[3] == 0)
			SubSize = SubTargetSize;
	}

	/**
	 * Draws the icon for reward ItemID at an offset from the popup origin (x, y) scaled by size,
	 * and returns the matching localized reward text with ItemCount formatted by
	 * Utils.GetMoneyNumber. An ID with no case draws nothing and returns the plain SubPopup.0
	 * text. Callers draw their glow first, so the icon lands on top of it.
	 */
	private String RewardItem(int ItemID, int ItemCount, float x, float y, float size) {
		String reward = Messages.getString("SubPopup.0");
		// CommonImg icons sit at offset (235, 56) and MenuImg or CouponImg icons mostly at (233,
		// 70). Example at size 0.5: the gold icon goes to x + 117.5, y + 28.
		switch (ItemID) {
		case 1:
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
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 233, x + size * 233.0f, y + 70.0f * size, size);
			// Cases like this one format the localized name from NET.ITEM_NAME[ItemID] ahead of
			// the count, so that table needs an entry at the ID.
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
		// Cases 74 to 76 reuse the SubPopup.26 text of case 46 and differ only in the coupon icon.
		case 74:
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 26, x + size * 233.0f, y + 70.0f * size, size);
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
			// Case 112 draws a coupon icon but at the CommonImg anchor (235, 56), and reuses the
			// text of case 81.
			im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 39, x + 235.0f * size, y + 56.0f * size, size);
			reward = String.format(Messages.getString("SubPopup.71"), Utils.GetMoneyNumber(ItemCount));
			break;
		}

		return reward;
	}

	/*
	 * 서브 팝업(부가적인 팝업)을 띄우기 위해 만든 클래스
	 */

	
	protected void SubPopupBackBlack()
	{
		 // Most draw methods below call this first, so the popup sits on a dimmed screen and the
		 // menu behind it shows through at 15 percent.
		 im.SetColor(0.0f,0.0f,0.0f,0.85f);   	// 검정 반투명 배경
		 // The fill covers the full Menu.WIDTH by Menu.HEIGHT area, which is why it has to come
		 // before the frame and not after.
		 im.FillRect(0.0f,0.0f,Menu.WIDTH,Menu.HEIGHT);
	}

	
	/**
	 * Shortage notice with the shared two-button layout: dimmed screen, frame centered on y 358,
	 * an icon at 0.6 scale, two text lines at 180 and 210, and buttons at offsets 41 and 304. Its
	 * second button uses ID 30017, which SubTouch checks for state 12.
	 */
	private void DrawNotEnoughSuperStone() {
	    // Ratio of the grow animation, running from 0 to 1. Inner elements scale by it while the
	    // frame uses SubSize, so the two agree once SubSize reaches SubTargetSize.
	    float size = SubSize/SubTargetSize;
	    
	     SubPopupBackBlack();
	    
	     //일단 전체를 중심이 되도록 
	    float x =(Menu.WIDTH  - GameMain.CommonImg.si[1].wid * SubSize) / 2.0f;
	    // x centers the scaled frame horizontally and y puts its middle at 358. Example: a frame
	    // 400 high at SubSize 0.5 gives y = 358 - 200 * 0.5 = 258.
	    float y =358.0f - GameMain.CommonImg.si[1].hei/2 * SubSize;
	     
	     im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x ,y ,SubSize );
	    
	  // 별보석 아이콘 그리기 
	     im.DrawImgSSizeNotCenter(GameMain.CommonImg, 43,x+260.0f*size,y+66.0f*size,0.6f*size);
	    	
	 	 fm.SetFont(2, 25, 255,247,207, 255);
		 
		 fm.SetStrokeColor(57, 44, 30, 255);                	
         fm.DrawStrSize(Messages.getString("SubPopup.77"), Menu.WIDTH /2 , y +180.0f * size, 20, -2, size, size);
        
         fm.SetStrokeColor(57, 44, 30, 255);       		
         fm.DrawStrSize(Messages.getString("SubPopup.78"), Menu.WIDTH / 2 , y+210.0f*size, 20, -2, size, size);
        
         fm.SetFont(1, 40, 255,255,255,255);				// White 100%   
         // SubMode 가 0 이면 크기에 맞춘 이미지로, 아니면 메뉴 UI 버튼으로 그려 준다. 
        if(SubMode==0)
        {
        	
        	 // Mode 0: buttons are plain images scaled by size, and each label is centered at the
        	 // button offset plus half the button image, for example x + (wid / 2 + 41) * size.
        	 im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 41.0f*size, y+255.0f*size, size);
        	 fm.SetStrokeColor(0, 0, 0, 255);
             fm.DrawStrSize( Messages.getString("SubPopup.79"),(x + (GameMain.CommonImg.si[10].wid/2 + 41)*size) , y + (GameMain.CommonImg.si[10].hei/2+ 255)*size, 20, -2, size, size);
  
        	 im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 304.0f*size, y+255.0f*size, size);
         
        	 fm.SetStrokeColor(0, 0, 0, 255);
             fm.DrawStrSize( Messages.getString("SubPopup.80"), (x + (GameMain.CommonImg.si[10].wid/2 + 304)*size), y + (GameMain.CommonImg.si[10].hei/2+ 255)*size, 20, -2, size, size);
        }
        else
        {
       	 // Mode 1 offsets are not multiplied by size, because this branch only runs after SubSize
       	 // has reached SubTargetSize. DrawButton registers 30000 and fills the mUI button fields
       	 // that the next label call reads, so each DrawButton must stay directly ahead of its
       	 // label.
       	 menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 41.0f, y+255.0f, 30000, 0);
       	 // 방금 그린 버튼의 가운데에 글자를 그린다
       	  fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize( Messages.getString("SubPopup.81"),(menu.mUI.btx + menu.mUI.btw/2.0f) , (menu.mUI.bty + menu.mUI.bth/2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
            
            
       	 menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 304.0f, y+255.0f, 30017, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize( Messages.getString("SubPopup.82"),(menu.mUI.btx + menu.mUI.btw/2.0f) , (menu.mUI.bty + menu.mUI.bth/2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
	}

	
	/**
	 * Same layout as the super stone notice with the gold icon and gold texts. Its second button
	 * is 30010, which SubTouch checks for state 1.
	 */
	private void DrawNotEnoughGold() {
	    float size = SubSize/SubTargetSize;
	    
	     SubPopupBackBlack();
	    
	     //일단 전체를 중심이 되도록 
	    float x =(Menu.WIDTH  - GameMain.CommonImg.si[1].wid * SubSize) / 2.0f;
	    float y =358.0f - GameMain.CommonImg.si[1].hei/2 * SubSize;
	     
	     im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x ,y ,SubSize );
	    
	 // 골드 아이콘 그리기 
	    im.DrawImgSSizeNotCenter(GameMain.CommonImg, 38,x+260.0f*size,y+66.0f*size,0.6f*size);
	    
	 	 fm.SetFont(2, 25, 255,247,207, 255);
		 
		 fm.SetStrokeColor(57, 44, 30, 255);                	
         fm.DrawStrSize(Messages.getString("SubPopup.83"), Menu.WIDTH /2 , y +180.0f * size, 20, -2, size, size);
        
         fm.SetStrokeColor(57, 44, 30, 255);       		
         fm.DrawStrSize(Messages.getString("SubPopup.84"), Menu.WIDTH / 2 , y+210.0f*size, 20, -2, size, size);
        
         fm.SetFont(1, 40, 255,255,255,255);				// White 100%   
         // SubMode 가 0 이면 크기에 맞춘 이미지로, 아니면 메뉴 UI 버튼으로 그려 준다. 
        if(SubMode==0)
        {
        	
        	 im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 41.0f*size, y+255.0f*size, size);
        	 fm.SetStrokeColor(0, 0, 0, 255);
             fm.DrawStrSize( Messages.getString("SubPopup.85"),(x + (GameMain.CommonImg.si[10].wid/2 + 41)*size) , y + (GameMain.CommonImg.si[10].hei/2+ 255)*size, 20, -2, size, size);
  
        	 im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 304.0f*size, y+255.0f*size, size);
         
        	 fm.SetStrokeColor(0, 0, 0, 255);
             fm.DrawStrSize( Messages.getString("SubPopup.86"), (x + (GameMain.CommonImg.si[10].wid/2 + 304)*size), y + (GameMain.CommonImg.si[10].hei/2+ 255)*size, 20, -2, size, size);
        }
        else
        {
       	 // The first button is 30000 in all shortage notices; only the second ID tells them apart
       	 // in SubTouch.
       	 menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 41.0f, y+255.0f, 30000, 0);
       	 // 방금 그린 버튼의 가운데에 글자를 그린다
       	  fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize( Messages.getString("SubPopup.87"),(menu.mUI.btx + menu.mUI.btw/2.0f) , (menu.mUI.bty + menu.mUI.bth/2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
            
            
       	 menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 304.0f, y+255.0f, 30010, 0); 
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize( Messages.getString("SubPopup.88"),(menu.mUI.btx + menu.mUI.btw/2.0f) , (menu.mUI.bty + menu.mUI.bth/2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
	}

	
	/**
	 * Same shortage layout with the ruby icon 39. Its second button is 30011, matched by SubTouch
	 * state 2.
	 */
	private void DrawNotEnoughRuby() {
	    float size = SubSize/SubTargetSize;
	    
	     SubPopupBackBlack();
	    
	     //일단 전체를 중심이 되도록 
	    float x =(Menu.WIDTH  - GameMain.CommonImg.si[1].wid * SubSize) / 2.0f;
	    float y =358.0f - GameMain.CommonImg.si[1].hei/2 * SubSize;
	     
	     im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x ,y ,SubSize );
	    
	 // 루비 아이콘 그리기 
	    im.DrawImgSSizeNotCenter(GameMain.CommonImg,39,x+260.0f*size,y+66.0f*size,0.6f*size);
	    
		 fm.SetFont(2, 25, 255,247,207, 255);
		 
		 fm.SetStrokeColor(57, 44, 30, 255);                	
         fm.DrawStrSize(Messages.getString("SubPopup.89"), Menu.WIDTH /2 , y +180.0f * size, 20, -2, size, size);
        
         fm.SetStrokeColor(57, 44, 30, 255);       		
         fm.DrawStrSize(Messages.getString("SubPopup.90"), Menu.WIDTH / 2 , y+210.0f*size, 20, -2, size, size);
        
         fm.SetFont(1, 40, 255,255,255,255);				// White 100%      
         // SubMode 가 0 이면 크기에 맞춘 이미지로, 아니면 메뉴 UI 버튼으로 그려 준다. 
        if(SubMode==0)
        {
        	
        	 im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 41.0f*size, y+255.0f*size, size);
        	 fm.SetStrokeColor(0, 0, 0, 255);
             fm.DrawStrSize( Messages.getString("SubPopup.91"),(x + (GameMain.CommonImg.si[10].wid/2 + 41)*size) , y + (GameMain.CommonImg.si[10].hei/2+ 255)*size, 20, -2, size, size);
  
        	 im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 304.0f*size, y+255.0f*size, size);
         
        	 fm.SetStrokeColor(0, 0, 0, 255);
             fm.DrawStrSize( Messages.getString("SubPopup.92"), (x + (GameMain.CommonImg.si[10].wid/2 + 304)*size), y + (GameMain.CommonImg.si[10].hei/2+ 255)*size, 20, -2, size, size);
        }
        else
        {
       	 menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 41.0f, y+255.0f, 30000, 0);
       	 // 방금 그린 버튼의 가운데에 글자를 그린다
       	  fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize( Messages.getString("SubPopup.93"),(menu.mUI.btx + menu.mUI.btw/2.0f) , (menu.mUI.bty + menu.mUI.bth/2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
            
            
       	 menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 304.0f, y+255.0f, 30011, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize( Messages.getString("SubPopup.94"),(menu.mUI.btx + menu.mUI.btw/2.0f) , (menu.mUI.bty + menu.mUI.bth/2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
	}

	
	/**
	 * Same shortage layout with the candy icon 57. Its second button is 30012, matched by SubTouch
	 * state 3.
	 */
	private void DrawNotEnoughCandy() {
	    float size = SubSize/SubTargetSize;
	    
	     SubPopupBackBlack();
	    
	     //일단 전체를 중심이 되도록 
	    float x =(Menu.WIDTH  - GameMain.CommonImg.si[1].wid * SubSize) / 2.0f;
	    float y =358.0f - GameMain.CommonImg.si[1].hei/2 * SubSize;
	     
	     im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x ,y ,SubSize );
	    
	 // 사탕 아이콘 그리기  
	    im.DrawImgSSizeNotCenter(GameMain.CommonImg,57,x+260.0f*size,y+66.0f*size,0.6f*size);
	    
		 fm.SetFont(2, 25, 255,247,207, 255);
		 
		 fm.SetStrokeColor(57, 44, 30, 255);                	
         fm.DrawStrSize(Messages.getString("SubPopup.95"), Menu.WIDTH /2 , y +180.0f * size, 20, -2, size, size);
        
         fm.SetStrokeColor(57, 44, 30, 255);       		
         fm.DrawStrSize(Messages.getString("SubPopup.96"), Menu.WIDTH / 2 , y+210.0f*size, 20, -2, size, size);
        
         fm.SetFont(1, 40, 255,255,255,255);				// White 100%      
         // SubMode 가 0 이면 크기에 맞춘 이미지로, 아니면 메뉴 UI 버튼으로 그려 준다. 
        if(SubMode==0)
        {
        	
        	 im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 41.0f*size, y+255.0f*size, size);
        	 fm.SetStrokeColor(0, 0, 0, 255);
             fm.DrawStrSize( Messages.getString("SubPopup.97"),(x + (GameMain.CommonImg.si[10].wid/2 + 41)*size) , y + (GameMain.CommonImg.si[10].hei/2+ 255)*size, 20, -2, size, size);
  
        	 im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 304.0f*size, y+255.0f*size, size);
         
        	 fm.SetStrokeColor(0, 0, 0, 255);
             fm.DrawStrSize( Messages.getString("SubPopup.98"), (x + (GameMain.CommonImg.si[10].wid/2 + 304)*size), y + (GameMain.CommonImg.si[10].hei/2+ 255)*size, 20, -2, size, size);
        }
        else
        {
       	 menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 41.0f, y+255.0f, 30000, 0);
       	 // 방금 그린 버튼의 가운데에 글자를 그린다
       	  fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize( Messages.getString("SubPopup.99"),(menu.mUI.btx + menu.mUI.btw/2.0f) , (menu.mUI.bty + menu.mUI.bth/2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
            
            
       	 menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 304.0f, y+255.0f, 30012, 0); 
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize( Messages.getString("SubPopup.100"),(menu.mUI.btx + menu.mUI.btw/2.0f) , (menu.mUI.bty + menu.mUI.bth/2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
	}

	
	/**
	 * Same shortage layout with icon 40. Its second button is 30013, matched by SubTouch state 4.
	 */
	private void DrawNotEnoughTrumpet() {
	    float size = SubSize/SubTargetSize;
	    
	     SubPopupBackBlack();
	    
	     //일단 전체를 중심이 되도록 
	    float x =(Menu.WIDTH  - GameMain.CommonImg.si[1].wid * SubSize) / 2.0f;
	    float y =358.0f - GameMain.CommonImg.si[1].hei/2 * SubSize;
	     
	     im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x ,y ,SubSize );
	    
	 // 트럼벳 아이콘 그리기 
	    im.DrawImgSSizeNotCenter(GameMain.CommonImg,40,x+260.0f*size,y+66.0f*size,0.6f*size);
	    
		 fm.SetFont(2, 25, 255,247,207, 255);
		 
		 fm.SetStrokeColor(57, 44, 30, 255);                	
         fm.DrawStrSize(Messages.getString("SubPopup.101"), Menu.WIDTH /2 , y +180.0f * size, 20, -2, size, size);
        
         fm.SetStrokeColor(57, 44, 30, 255);       		
         fm.DrawStrSize(Messages.getString("SubPopup.102"), Menu.WIDTH / 2 , y+210.0f*size, 20, -2, size, size);
        
         fm.SetFont(1, 40, 255,255,255,255);				// White 100%      
         // SubMode 가 0 이면 크기에 맞춘 이미지로, 아니면 메뉴 UI 버튼으로 그려 준다. 
        if(SubMode==0)
        {
        	 im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 41.0f*size, y+255.0f*size, size);
        	 fm.SetStrokeColor(0, 0, 0, 255);
             fm.DrawStrSize( Messages.getString("SubPopup.103"),(x + (GameMain.CommonImg.si[10].wid/2 + 41)*size) , y + (GameMain.CommonImg.si[10].hei/2+ 255)*size, 20, -2, size, size);
  
        	 im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 304.0f*size, y+255.0f*size, size);
         
        	 fm.SetStrokeColor(0, 0, 0, 255);
             fm.DrawStrSize( Messages.getString("SubPopup.104"), (x + (GameMain.CommonImg.si[10].wid/2 + 304)*size), y + (GameMain.CommonImg.si[10].hei/2+ 255)*size, 20, -2, size, size);
        }
        else
        {
       	 menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 41.0f, y+255.0f, 30000, 0);
       	 // 방금 그린 버튼의 가운데에 글자를 그린다
       	  fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize( Messages.getString("SubPopup.105"),(menu.mUI.btx + menu.mUI.btw/2.0f) , (menu.mUI.bty + menu.mUI.bth/2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
            
            
       	 menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 304.0f, y+255.0f, 30013, 0); 
        	 fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize( Messages.getString("SubPopup.106"),(menu.mUI.btx + menu.mUI.btw/2.0f) , (menu.mUI.bty + menu.mUI.bth/2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
	}



	// PVP 빨대 부족 알림
	private void DrawNotEnoughPVPTrumpet() {
		// Same two-button shortage layout with icon 41. Its second button is 30014, matched by
		// SubTouch state 5.
		float scale = SubSize / SubTargetSize;
		SubPopupBackBlack();

		float xx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2.f;
		float yy = 358.f - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, xx, yy, SubSize);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 41, xx + 260 * scale, yy + 66 * scale, 0.6f * scale);

		fm.SetFont(2, 25, 255, 247, 207, 255);
		fm.SetStrokeColor(57, 44, 30, 255);
		fm.DrawStrSize(Messages.getString("SubPopup.107"), Menu.WIDTH / 2, yy + 180 * scale, 20, -2, scale, scale);
		fm.SetStrokeColor(57, 44, 30, 255);
		fm.DrawStrSize(Messages.getString("SubPopup.108"), Menu.WIDTH / 2, yy + 210
				* scale, 20, -2, scale, scale);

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
			fm.DrawStrSize(Messages.getString("SubPopup.111"), menu.mUI.btx + menu.mUI.btw / 2.f, menu.mUI.bty
					+ menu.mUI.bth / 2.f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

			/* no 버튼 */
			menu.mUI.DrawButton(GameMain.CommonImg, 10, xx + 304, yy + 255, 30014, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("SubPopup.112"), menu.mUI.btx + menu.mUI.btw / 2.f, menu.mUI.bty
					+ menu.mUI.bth / 2.f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
	}


	// 골드 구매
	private void DrawBuyedGold() {
		// Single-button notice for a finished gold purchase: a full-size icon at (235, 56) and
		// GetCount formatted by Utils.GetMoneyNumber into the text line at 195. The OK button sits
		// at offset 172 with ID 30000, the same place SubTouch checks for states 6, 7, 8, 9, 11,
		// 300 and 301.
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
		// As DrawBuyedGold, with the ruby icon 39 and text SubPopup.117.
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
		// As DrawBuyedGold, with the candy icon 57, text SubPopup.121 and an optional glow.
		float scale = SubSize / SubTargetSize;
		SubPopupBackBlack();

		float xx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2.f;
		float yy = 358.f - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, xx, yy, SubSize);
		// Only Choice 4 adds the rotating glow. It is drawn with additive blending (GL_ONE,
		// GL_ONE), and the premultiplied mode (GL_ONE, GL_ONE_MINUS_SRC_ALPHA) is restored
		// straight after; without that restore, the icon and text after it would add light too.
		if (Choice == 4) {
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, Menu.WIDTH / 2, yy + 121 * scale, GameMain.CommonImg.si[16].wid / 2, GameMain.CommonImg.si[16].hei / 2, SubAngle, scale);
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
		// Fixed text MenuAdd.29 with no amount; the button labels are reused from the candy
		// notice.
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
		// Same as the trumpet notice with icon 41 and text MenuAdd.30.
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
		// Choice indexes both menu.mUI.ShopItemIcon and MenuInfo.Shop_Item_Explan_Bottom, so it
		// has to be valid for both. The icon is centered horizontally from its own scaled width.
		float scale = SubSize / SubTargetSize;
		SubPopupBackBlack();

		float xx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2.f;
		float yy = 358.f - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, xx, yy, SubSize);
		im.DrawImgSSizeNotCenter(menu.mUI.ShopItemIcon, Choice, (Menu.WIDTH - menu.mUI.ShopItemIcon.si[Choice].wid
				* scale) / 2.f, yy + 40 * scale, scale);

		fm.SetFont(2, 25, 255, 247, 207, 255);
		fm.SetStrokeColor(57, 44, 30, 255);
		// The item name needs at least one character, because the last-character check below takes
		// substring(length - 1, length).
		String Item = Messages.getString(MenuInfo.Shop_Item_Explan_Bottom[Choice][0]);
		// 마지막 글자의 받침 유무에 따라 조사를 고른다
		String itemWithParticle = null;
		if (Utils.isJongSung(Item.substring(Item.length() - 1, Item.length())))
			itemWithParticle = String.format(Messages.getString("SubPopup.125"), Item);
		else
			itemWithParticle = String.format(Messages.getString("SubPopup.126"), Item);

		// The name with its chosen particle is then placed into the final sentence, drawn lower
		// than in other notices, at 205.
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
		// Reward notice for state 11, which SetSub also opens from the queued MileageNum. Choice 1
		// to 3 picks the icon and an amount from the PRICE mileage constants; any other Choice
		// draws no icon and keeps the plain SubPopup.130 line.
		float scale = SubSize / SubTargetSize;
		String str = Messages.getString("SubPopup.130");
		SubPopupBackBlack();

		float xx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2.f;
		float yy = 358.f - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, xx, yy, SubSize);
		// Additive pass for the glow, switched back to premultiplied blending before the icon is
		// drawn over it.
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
		// Heading at 195 and reward line at 225, both centered on the screen; the same two-line
		// layout is used by the attendance and season notices.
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



	/**
	 * Attendance reward notice. MenuInfo.AttendReward[Choice] supplies the item ID and count to
	 * RewardItem, which draws the icon and returns the text that goes into SubPopup.141. Its OK
	 * button is 30020, matched by SubTouch states 15 and 18.
	 */
	private void DrawGetedAttend() {
		float SC = SubSize / SubTargetSize;
		String AttendStr = Messages.getString("SubPopup.140");

		SubPopupBackBlack();
		float RefX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
		float RefY = 358 - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, RefX, RefY, SubSize);
		// additive blending for the rotating glow behind the reward
		GLES11.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
		im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, Menu.WIDTH / 2, RefY + 121 * SC, GameMain.CommonImg.si[16].wid / 2, GameMain.CommonImg.si[16].hei / 2, SubAngle, SC);
		GLES11.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Called after the glow so the item icon is drawn over it; its return value is the only
		// text that changes with the reward.
		String ItemStr = RewardItem(MenuInfo.AttendReward[Choice][0], MenuInfo.AttendReward[Choice][1], RefX, RefY, SC);

		AttendStr = String.format(Messages.getString("SubPopup.141"), new Object[] { ItemStr });

		fm.SetFont(2, 25, 255, 247, 207, 0xFF);
		fm.SetStrokeColor(0x39, 0x2c, 0x1e, 0xFF);
		fm.DrawStrSize(Messages.getString("SubPopup.142"), Menu.WIDTH / 2, RefY + 195 * SC, 20, -2, SC, SC);
		fm.SetStrokeColor(0x39, 0x2c, 0x1e, 0xFF);
		fm.DrawStrSize(AttendStr, Menu.WIDTH / 2, RefY + 225 * SC, 20, -2, SC, SC);

		fm.SetFont(1, 40, 0xFF, 0xFF, 0xFF, 0xFF);

		if (SubMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, RefX + 172 * SC, RefY + 255 * SC, SC);
			fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
			fm.DrawStrSize(Messages.getString("SubPopup.143"), RefX + (GameMain.CommonImg.si[10].wid / 2 + 172) * SC, RefY + (GameMain.CommonImg.si[10].hei / 2 + 255) * SC, 20,
					-2, SC, SC);
		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, RefX + 172, RefY + 255, 30020, 0);
			fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
			fm.DrawStrSize(Messages.getString("SubPopup.144"), menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty + menu.mUI.bth / 2, 20, -2, menu.mUI.btsize,
					menu.mUI.btsize);
		}
	}


	/**
	 * Confirmation with two buttons showing PRICE.Shop_Ruby_Price[0][0] on its second line. The
	 * buttons are 30000 and 30016, matched by SubTouch state 20.
	 */
	private void DrawBuyRuby0() {
		float SC = SubSize / SubTargetSize;
		String AttendStr = Messages.getString("SubPopup.145");

		SubPopupBackBlack();
		float RefX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
		float RefY = 358 - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, RefX, RefY, SubSize);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 39, RefX + 260 * SC, RefY + 66 * SC, SC * 0.6f);

		fm.SetFont(2, 25, 255, 247, 207, 0xFF);
		fm.SetStrokeColor(0x39, 0x2c, 0x1e, 0xFF);
		fm.DrawStrSize(AttendStr, Menu.WIDTH / 2, RefY + 180 * SC, 20, -2, SC, SC);
		fm.SetStrokeColor(0x39, 0x2c, 0x1e, 0xFF);
		AttendStr = String.format(Messages.getString("SubPopup.146"), Utils.GetMoneyNumber(PRICE.Shop_Ruby_Price[0][0]));
		fm.DrawStrSize(AttendStr, Menu.WIDTH / 2, RefY + 210 * SC, 20, -2, SC, SC);

		fm.SetFont(1, 40, 0xFF, 0xFF, 0xFF, 0xFF);

		if (SubMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, RefX + 41 * SC, RefY + 255 * SC, SC);
			fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
			fm.DrawStrSize(Messages.getString("SubPopup.148"), RefX + (GameMain.CommonImg.si[10].wid / 2 + 41) * SC, RefY + (GameMain.CommonImg.si[10].hei / 2 + 255) * SC, 20,
					-2, SC, SC);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, RefX + 304 * SC, RefY + 255 * SC, SC);
			fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
			fm.DrawStrSize(Messages.getString("SubPopup.149"), RefX + (GameMain.CommonImg.si[10].wid / 2 + 304) * SC, RefY + (GameMain.CommonImg.si[10].hei / 2 + 255) * SC, 20,
					-2, SC, SC);
		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, RefX + 41, RefY + 255, 30000, 0);
			fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
			fm.DrawStrSize(Messages.getString("SubPopup.150"), menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty + menu.mUI.bth / 2, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
			menu.mUI.DrawButton(GameMain.CommonImg, 10, RefX + 304, RefY + 255, 30016, 0);
			fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
			fm.DrawStrSize(Messages.getString("SubPopup.151"), menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty + menu.mUI.bth / 2, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
		}
	}


	private void DrawSoldierLevelUpFail() {
		float SC = SubSize / SubTargetSize;

		SubPopupBackBlack();
		// State 100 uses menu.pop.PopupImg frame 0 in place of the common frame, centered on y
		// 338; SubTouch sizes its hit area from the same image.
		float RefX = (Menu.WIDTH - menu.pop.PopupImg.si[0].wid * SubSize) / 2;
		float RefY = 338 - menu.pop.PopupImg.si[0].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(menu.pop.PopupImg, 0, RefX, RefY, SubSize);

		// This image spins by SubFrame at 2.5 times the ratio, so it only turns once SubMode
		// reaches 1.
		im.DrawImgSRotateCenterSize(MenuUI.MenuImg, 87, Menu.WIDTH / 2, RefY + 175 * SC, MenuUI.MenuImg.si[87].wid / 2, MenuUI.MenuImg.si[87].hei / 2, SubFrame, SC * 2.5f);

		// DrawTalkBox further down is anchored at ImageDraw.CheckX and CheckY, so this setting and
		// the unit draw after it stay ahead of that call.
		ImageDraw.CheckImgNum = menu.pop.UnitFrame[0][9];
		menu.mUI.DrawShadowFXG(menu.mUI.SoldierFXG[menu.pop.UnitFrame[0][0]], Menu.WIDTH / 2, RefY + 240 * SC, menu.pop.UnitFrame[0][1], 1.0f * SC, menu.pop.PopAniFrame[2] * SC, true);

		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 85, RefX + 191 * SC, RefY + 294 * SC, SC);
		fm.SetFont(1, 42, 219, 75, 56, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		fm.DrawStrSize(Messages.getString("SubPopup.152"), RefX + 231 * SC, RefY + 299 * SC, 0, -4, SC, SC);

		fm.SetFont(2, 20, 0xFF, 0xFF, 0xFF, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		fm.DrawStrSize(Messages.getString("SubPopup.153"), RefX + 392 * SC, RefY + 308 * SC, 0, -2, SC, SC);

		// Mode 0 fills mUI.btx, bty, btw and bth by hand, the same fields DrawButton writes in
		// mode 1, so the shared label call below can center on either.
		if (SubMode == 0) {
			menu.mUI.btx = RefX + 382 * SC;
			menu.mUI.bty = RefY + 349 * SC;
			menu.mUI.btw = MenuUI.MenuImg.si[72].wid * SC;
			menu.mUI.bth = MenuUI.MenuImg.si[72].hei * SC;
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 72, menu.mUI.btx, menu.mUI.bty, SC);
		} else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 72, RefX + 382, RefY + 349, 30000, 0);
		}
		fm.SetFont(1, 37, 0xFF, 0xFF, 0xFF, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		// The label size is btsize times SC, so it grows with the popup in both modes.
		fm.DrawStrSize(Messages.getString("SubPopup.154"), menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty + menu.mUI.bth / 2, 20, 0, menu.mUI.btsize * SC,
				menu.mUI.btsize * SC);

		// The talk text is row 1 of MenuInfo.GeneralPromotionMent, column
		// MenuUI.UpgradeGeneralMent.
		menu.DrawTalkBox(12, ImageDraw.CheckX, ImageDraw.CheckY + 35 * SC,
				Messages.getString(MenuInfo.GeneralPromotionMent[1][MenuUI.UpgradeGeneralMent]), SC);
	}


	/**
	 * Roulette prize notice for state 10. The title, item line and small amount label come from
	 * GameMain.Go_RouletteType and Go_RouletteAmount. Types 4, 14, 15 and 16 get an icon; any
	 * other type shows only the default SubPopup.155 and SubPopup.156 texts over the glow. Its
	 * button is 20050, which SubTouch checks for state 10.
	 */
	private void DrawRouletteReward() {
		float SC = SubSize / SubTargetSize;
		String AttendStr = Messages.getString("SubPopup.155");
		String ItemName = Messages.getString("SubPopup.156");

		SubPopupBackBlack();
		float RefX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
		float RefY = 338 - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, RefX, RefY, SubSize);

		String ItemAmount;
		// Amounts of 60 and more are shown divided by 60 with integer division: 150 gives 2 in
		// SubPopup.157, while 45 is shown as 45 in SubPopup.158.
		if (GameMain.Go_RouletteAmount >= 60) {
			ItemAmount = String.format(Messages.getString("SubPopup.157"), new Object[] { GameMain.Go_RouletteAmount / 60 });
		} else {
			ItemAmount = String.format(Messages.getString("SubPopup.158"), new Object[] { GameMain.Go_RouletteAmount });
		}
		int iconNum = -1;
		switch (GameMain.Go_RouletteType) {
		// Type 4 formats the raw amount into the item line and puts a fixed SubPopup.162 label
		// under the icon.
		case 4:
			iconNum = 3;
			AttendStr = Messages.getString("SubPopup.159");
			ItemName = String.format(Messages.getString("SubPopup.160"), GameMain.Go_RouletteAmount);
			ItemAmount = Messages.getString("SubPopup.162");
			break;
		// Types 14 to 16 first format the amount computed above into the item line, then reuse
		// ItemAmount for the time left, which is the matching GameMain end time minus ServerTime
		// passed to Utils.GetTime_String.
		case 14:
			iconNum = 236;
			AttendStr = Messages.getString("SubPopup.163");
			ItemName = String.format(Messages.getString("SubPopup.164"), ItemAmount);
			ItemAmount = Utils.GetTime_String(GameMain.GoldBoosterTime - GameMain.ServerTime);
			break;
		case 15:
			iconNum = 235;
			AttendStr = Messages.getString("SubPopup.166");
			ItemName = String.format(Messages.getString("SubPopup.167"), ItemAmount);
			ItemAmount = Utils.GetTime_String(GameMain.ExpBoosterTime - GameMain.ServerTime);
			break;
		case 16:
			iconNum = 233;
			AttendStr = Messages.getString("SubPopup.169");
			ItemName = String.format(Messages.getString("SubPopup.170"), ItemAmount);
			ItemAmount = Utils.GetTime_String(GameMain.AutoBotTime - GameMain.ServerTime);
			break;
		}

		// additive blending for the rotating glow behind the reward
		GLES11.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
		// The glow here is centered at 141, lower than the 121 used by the frames centered on 358,
		// because this frame is centered on 338.
		im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, Menu.WIDTH / 2, RefY + 141 * SC, GameMain.CommonImg.si[16].wid / 2, GameMain.CommonImg.si[16].hei / 2, SubAngle, SC);
		GLES11.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		if (iconNum >= 0) {
			// s is the left inset that centers the icon in the frame. A 600-wide frame and a
			// 100-wide icon give s = 250, which is scaled by SC at draw time.
			float s = (GameMain.CommonImg.si[1].wid - MenuUI.MenuImg.si[iconNum].wid) / 2;
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, iconNum, RefX + s * SC, RefY + 98 * SC, SC);
			// An empty amount string leaves the label under the icon out.
			if (ItemAmount.length() > 0) {
				fm.SetFont(2, 14, 0xFF, 0xFF, 0xFF, 0xFF);
				fm.SetStrokeColor(0x00, 0x59, 0x67, 0xFF);
				fm.DrawStrSize(ItemAmount, RefX + (s + MenuUI.MenuImg.si[iconNum].wid / 2) * SC, RefY + 170 * SC, 20, -1, SC, SC);
			}
		}

		// Title at 55 and item line at 239, both centered on RefX + 296 rather than on the screen
		// middle.
		fm.SetFont(1, 48, 0xea, 0xd1, 0x2c, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		fm.DrawStrSize(AttendStr, RefX + 296 * SC, RefY + 55 * SC, 20, -4, SC, SC);

		fm.SetFont(2, 20, 0xFF, 0xF7, 0xCF, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		fm.DrawStrSize(ItemName, RefX + 296 * SC, RefY + 239 * SC, 20, -1, SC, SC);

		fm.SetFont(1, 40, 0xFF, 0xFF, 0xFF, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);

		if (SubMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, RefX + 170 * SC, RefY + 271 * SC, SC);
			fm.DrawStrSize(Messages.getString("SubPopup.172"), RefX + 294 * SC, RefY + 304 * SC, 20,
					-2, SC, SC);
		} else {
			// The single button uses 20050, not 30000.
			menu.mUI.DrawButton(GameMain.CommonImg, 10, RefX + 170, RefY + 271, 20050, 0);
			fm.DrawStrSize(Messages.getString("SubPopup.173"), menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty + menu.mUI.bth / 2, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
		}
	}


	/**
	 * Logout confirmation for state 21 on a frame centered on y 338: title, one message line and
	 * two buttons, 30000 and 30030, matched by SubTouch state 21.
	 */
	private void DrawLogout() {
		float SC = SubSize / SubTargetSize;
		String AttendStr = Messages.getString("SubPopup.174");

		SubPopupBackBlack();
		float RefX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
		float RefY = 338 - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, RefX, RefY, SubSize);
		fm.SetFont(1, 40, 0xea, 0xd1, 0x2c, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		fm.DrawStrSize(Messages.getString("SubPopup.175"), Menu.WIDTH / 2, RefY + 60 * SC, 20, -4, SC, SC);

		fm.SetFont(2, 20, 0xFF, 0xF7, 0xCF, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		fm.DrawStrSize(Messages.getString("SubPopup.176"), Menu.WIDTH / 2, RefY + 164 * SC, 20, -2, SC, SC);

		fm.SetFont(1, 40, 0xFF, 0xFF, 0xFF, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		if (SubMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, RefX + 44 * SC, RefY + 271 * SC, SC);
			// Mode 0 labels sit at 168 and 423, that is 124 past each button's left offset of 44
			// and 299.
			fm.DrawStrSize(Messages.getString("SubPopup.177"), RefX + 168 * SC, RefY + 304 * SC, 20, -2, SC, SC);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, RefX + 299 * SC, RefY + 271 * SC, SC);
			fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
			fm.DrawStrSize(Messages.getString("SubPopup.178"), RefX + 423 * SC, RefY + 304 * SC, 20, -2, SC, SC);
		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, RefX + 44, RefY + 271, 30000, 0);
			fm.DrawStrSize(Messages.getString("SubPopup.179"), menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty + menu.mUI.bth / 2, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
			// 30030 is the only ID that separates this popup from the account removal one in
			// SubTouch.
			menu.mUI.DrawButton(GameMain.CommonImg, 10, RefX + 299, RefY + 271, 30030, 0);
			fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
			fm.DrawStrSize(Messages.getString("SubPopup.180"), menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty + menu.mUI.bth / 2, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
		}
	}


	/**
	 * Account removal confirmation for state 22, laid out like DrawLogout with an extra paragraph.
	 * Its buttons are 30000 and 30040, matched by SubTouch state 22.
	 */
	private void DrawUnregister() {
		float SC = SubSize / SubTargetSize;
		String AttendStr = Messages.getString("SubPopup.181");

		SubPopupBackBlack();
		float RefX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
		float RefY = 338 - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, RefX, RefY, SubSize);
		fm.SetFont(1, 40, 0xea, 0xd1, 0x2c, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		fm.DrawStrSize(Messages.getString("SubPopup.182"), Menu.WIDTH / 2, RefY + 60 * SC, 20, -4, SC, SC);
		fm.SetFont(2, 20, 0xFF, 0xF7, 0xCF, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		// DrawStrWidSize is given a width of 480 for the long explanation text, unlike the single
		// lines elsewhere in this popup.
		fm.DrawStrWidSize(Messages.getString("SubPopup.183"), Menu.WIDTH / 2, RefY + 130 * SC, 20, -2, 480, SC, SC);
		fm.SetFont(2, 20, 0xFF, 0xF7, 0xCF, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		fm.DrawStrSize(Messages.getString("SubPopup.184"), Menu.WIDTH / 2, RefY + 240 * SC, 20, -2, SC, SC);

		fm.SetFont(1, 40, 0xFF, 0xFF, 0xFF, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		if (SubMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, RefX + 44 * SC, RefY + 271 * SC, SC);
			fm.DrawStrSize(Messages.getString("SubPopup.185"), RefX + 168 * SC, RefY + 304 * SC, 20, -2, SC, SC);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, RefX + 299 * SC, RefY + 271 * SC, SC);
			fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
			fm.DrawStrSize(Messages.getString("SubPopup.186"), RefX + 423 * SC, RefY + 304 * SC, 20, -2, SC, SC);
		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, RefX + 44, RefY + 271, 30000, 0);
			fm.DrawStrSize(Messages.getString("SubPopup.187"), menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty + menu.mUI.bth / 2, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
			menu.mUI.DrawButton(GameMain.CommonImg, 10, RefX + 299, RefY + 271, 30040, 0);
			fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
			fm.DrawStrSize(Messages.getString("SubPopup.188"), menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty + menu.mUI.bth / 2, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	
	/**
	 * Two-button confirmation for state 16 showing an image from MenuUI.MenuImg2 chosen by
	 * menu.pop.Choice and menu.pop.PetTab. Its buttons are 30000 and 30100.
	 */
	private void DrawPetExEx(){
        float scale=SubSize/SubTargetSize;
        
        SubPopupBackBlack();
        float px=(Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		float py=358-GameMain.CommonImg.si[1].hei/2*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py, SubSize);

        fm.SetFont(1,40, 234, 209, 44, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        
        fm.DrawStrSize(Messages.getString("SubPopup.189"), Menu.WIDTH/2, py+60*scale, 20, -4, scale, scale);
        // Image index is 95 + Choice + ((PetTab + 1) % 2) * 6: tab 0 adds 6 and tab 1 adds 0, so
        // Choice 2 on tab 0 picks 103 and on tab 1 picks 97.
        im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 95+menu.pop.Choice + (menu.pop.PetTab+1)%2*6, px+250*scale, py+96*scale, scale);
        
        fm.SetFont(2,25, 255, 247, 207, 255);
        fm.SetStrokeColor(57, 44, 30, 255);
        
        fm.DrawStrSize(Messages.getString("SubPopup.190"), Menu.WIDTH/2, py+210*scale, 20, -2, scale, scale);
        fm.SetFont(1,40, 255, 255, 255, 255);
        
        if(SubMode==0){
        	im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px+41*scale,py+255*scale, scale); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.191"), px+(41+GameMain.CommonImg.si[10].wid/2)*scale, py+(255+GameMain.CommonImg.si[10].hei/2)*scale, 20, -2, scale, scale);
        	
        	im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px+304*scale,py+255*scale, scale); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.192"), px+(304+GameMain.CommonImg.si[10].wid/2)*scale, py+(255+GameMain.CommonImg.si[10].hei/2)*scale, 20, -2, scale, scale);
        }
        else{
        	menu.mUI.DrawButton(GameMain.CommonImg, 10, px+41,py+255, 30000, 0); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.193"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        	
        	menu.mUI.DrawButton(GameMain.CommonImg, 10, px+304,py+255, 30100, 0); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.194"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
	}


	/**
	 * Same layout for state 17, with a red line at 200 above the normal line at 230, and buttons
	 * 30000 and 30101.
	 */
	private void DrawPetExReset(){
        float scale=SubSize/SubTargetSize;

        SubPopupBackBlack();

        float px=(Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		float py=358-GameMain.CommonImg.si[1].hei/2*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py, SubSize);
		
        fm.SetFont(1,40, 234, 209, 44, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        
        fm.DrawStrSize(Messages.getString("SubPopup.195"), Menu.WIDTH/2, py+60*scale, 20, -4, scale, scale);
        // The index uses mydata.petExType of the current tab minus 1 in place of the popup's
        // Choice: type 1 on tab 1 picks 95, and on tab 0 it picks 101.
        im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 95+GameMain.mydata.petExType[menu.pop.PetTab]-1 + (menu.pop.PetTab+1)%2*6, px+250*scale, py+96*scale, scale);
		
        fm.SetFont(2,23, 255, 0, 0, 255);
        fm.SetStrokeColor(57, 44, 30, 255);
        
        fm.DrawStrSize(Messages.getString("SubPopup.196"), Menu.WIDTH/2, py+200*scale, 20, -2, scale, scale);

        fm.SetFont(2,23, 255, 247, 207, 255);
        fm.SetStrokeColor(57, 44, 30, 255);
        
        fm.DrawStrSize(Messages.getString("SubPopup.197"), Menu.WIDTH/2, py+230*scale, 20, -2, scale, scale);

        fm.SetFont(1,40, 255, 255, 255, 255);
        
        if(SubMode==0){
        	im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px+41*scale,py+255*scale, scale); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.198"), px+(41+GameMain.CommonImg.si[10].wid/2)*scale, py+(255+GameMain.CommonImg.si[10].hei/2)*scale, 20, -2, scale, scale);
        	
        	im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px+304*scale,py+255*scale, scale); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.199"), px+(304+GameMain.CommonImg.si[10].wid/2)*scale, py+(255+GameMain.CommonImg.si[10].hei/2)*scale, 20, -2, scale, scale);
        }
        else{
        	menu.mUI.DrawButton(GameMain.CommonImg, 10, px+41,py+255, 30000, 0); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.200"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        	
        	menu.mUI.DrawButton(GameMain.CommonImg, 10, px+304,py+255, 30101, 0); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.201"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
	}


	/**
	 * Season event prize notice for state 18: glow, then RewardItem with the static
	 * seasonGambleType and seasonGambleAmount, whose text goes into SubPopup.203. Its single
	 * button is 30020, the same one SubTouch shares with the attendance notice.
	 */
	private void DrawSeasonEventGamble(){
        float scale=SubSize/SubTargetSize;
        
        Messages.getString("SubPopup.202");
        
        SubPopupBackBlack();
        float px=(Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		float py=358-GameMain.CommonImg.si[1].hei/2*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py, SubSize);
        
        GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE);
        im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, Menu.WIDTH/2, py+121*scale, GameMain.CommonImg.si[16].wid/2, GameMain.CommonImg.si[16].hei/2, SubAngle, scale);
        GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);

        // RewardItem draws here, after the glow and before the text, so the icon stays between
        // them.
        String itemtext = RewardItem( seasonGambleType, seasonGambleAmount, px, py, scale);
        
        String tmp = String.format(Messages.getString("SubPopup.203"), itemtext);
              
        fm.SetFont(2,25, 255, 247, 207, 255);
        fm.SetStrokeColor(57, 44, 30, 255);
        
        fm.DrawStrSize(Messages.getString("SubPopup.204"), Menu.WIDTH/2, py+195*scale, 20, -2, scale, scale);
        fm.SetStrokeColor(57, 44, 30, 255);
        fm.DrawStrSize(tmp, Menu.WIDTH/2, py+225*scale, 20, -2, scale, scale);
        fm.SetFont(1,40, 255, 255, 255, 255);
        if(SubMode==0){
        	im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px+172*scale,py+255*scale, scale); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.205"), px+(172+GameMain.CommonImg.si[10].wid/2)*scale, py+(255+GameMain.CommonImg.si[10].hei/2)*scale, 20, -2, scale, scale);
        }
        else{
        	// CLOSE BUTTON
        	menu.mUI.DrawButton(GameMain.CommonImg, 10, px+172,py+255, 30020, 0); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.206"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
	}

	
	/**
	 * Result notice for state 41 showing one general from mydata.gInven at index
	 * MenuUI.GeneralGambleStartNum, at 0.75 of the popup ratio. That index has to exist in the
	 * list.
	 */
	private void DrawGeneralDecide(){
        float scale=SubSize/SubTargetSize;
        
        SubPopupBackBlack();
		float px=(Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		float py=338-GameMain.CommonImg.si[1].hei/2*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py, SubSize);

		GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE);
		im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, Menu.WIDTH/2, py+141*scale, GameMain.CommonImg.si[16].wid/2, GameMain.CommonImg.si[16].hei/2, SubAngle, scale);
		GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);

		fm.SetFont(1,48, 234, 209, 44, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		fm.DrawStrSize(Messages.getString("SubPopup.207"), px+296*scale, py+55*scale, 20, -4, scale, scale);

		GeneralInven g = GameMain.mydata.gInven.get(MenuUI.GeneralGambleStartNum);
		
		// The icon is drawn with index -1 and all flags false.
		menu.mUI.DrawGeneralIconButton(g, px+243*scale, py+87*scale, scale*0.75f, -1, false, false, false, false, false, false, false);
		
		fm.SetFont(2,20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);		
		fm.DrawStrSize(Messages.getString("SubPopup.208"), px+296*scale, py+239*scale, 20, -1, scale, scale);
		
		fm.SetFont(1,40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		if(SubMode==0){
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px+170*scale,py+271*scale, scale); 
			fm.DrawStrSize(Messages.getString("SubPopup.209"), px+294*scale, py+304*scale, 20, -2, scale, scale);
		}
		else{
			menu.mUI.DrawButton(GameMain.CommonImg, 10, px+170,py+271, 30000, 0); 
			fm.DrawStrSize(Messages.getString("SubPopup.210"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	
	/**
	 * Same notice for state 42 showing an item from mydata.items at the same GeneralGambleStartNum
	 * index.
	 */
	private void DrawItemDecide(){
        float scale=SubSize/SubTargetSize;
               
        SubPopupBackBlack();
		float px=(Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		float py=338-GameMain.CommonImg.si[1].hei/2*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py, SubSize);

		GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE);
		im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, Menu.WIDTH/2, py+141*scale, GameMain.CommonImg.si[16].wid/2, GameMain.CommonImg.si[16].hei/2, SubAngle, scale);
		GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);

		fm.SetFont(1,48, 234, 209, 44, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		fm.DrawStrSize(Messages.getString("SubPopup.211"), px+296*scale, py+55*scale, 20, -4, scale, scale);

		// This local is named im and hides the ImageProcess field, so the frame button below has
		// to go through this.im.
		ItemInven im = GameMain.mydata.items.get(MenuUI.GeneralGambleStartNum);

		menu.mUI.DrawItemIcon(im, px+243*scale, py+87*scale, scale*0.75f, -1, false, false, false, false);
		
		fm.SetFont(2,20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);		
		fm.DrawStrSize(Messages.getString("SubPopup.212"), px+296*scale, py+239*scale, 20, -1, scale, scale);
		
		fm.SetFont(1,40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		if(SubMode==0){
			this.im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px+170*scale,py+271*scale, scale); 
			fm.DrawStrSize(Messages.getString("SubPopup.213"), px+294*scale, py+304*scale, 20, -2, scale, scale);
		}
		else{
			menu.mUI.DrawButton(GameMain.CommonImg, 10, px+170,py+271, 30000, 0); 
			fm.DrawStrSize(Messages.getString("SubPopup.214"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
	}


	/**
	 * Coin event notice for state 30: two stacked CoinEventImg images centered at y + 140, the
	 * number GameInfo.event_coin_gamble as text, and one button 30000 at offset 172.
	 */
	private void DrawCoinEvent(){
		float scale=SubSize/SubTargetSize;
        
        SubPopupBackBlack();
        float px=(Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		float py=358-GameMain.CommonImg.si[1].hei/2*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py, SubSize);


		// Images 4 and 5 share one center, so 5 is drawn over 4.
		im.DrawImgSSizeCenter(menu.mUI.CoinEventImg, 4, Menu.WIDTH/2, py+140*scale, scale); 
		im.DrawImgSSizeCenter(menu.mUI.CoinEventImg, 5, Menu.WIDTH/2, py+140*scale, scale);
		fm.SetFont(1,48, 234, 209, 44, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		fm.DrawStrSize(Messages.getString("SubPopup.215"), px+296*scale, py+55*scale, 20, -4, scale, scale);

	    fm.SetFont(2,28, 255, 255, 255, 255);
	    fm.SetStrokeColor(0, 0, 0, 255);
	    
	    // String.valueOf prints the raw number without the money formatting used for amounts
	    // elsewhere.
	    String pr = String.valueOf(GameInfo.event_coin_gamble);
	    fm.DrawStrSize(pr, Menu.WIDTH/2, py+180*scale, 20, -2, scale, scale);

        fm.SetFont(2,25, 255, 247, 207, 255);
        fm.SetStrokeColor(57, 44, 30, 255);
        
        fm.DrawStrSize(Messages.getString("SubPopup.216"), Menu.WIDTH/2, py+220*scale, 20, -2, scale, scale);
        
        fm.SetFont(1,40, 255, 255, 255, 255);
        if(SubMode==0){
        	im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px+172*scale,py+255*scale, scale); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.217"), px+(172+GameMain.CommonImg.si[10].wid/2)*scale, py+(255+GameMain.CommonImg.si[10].hei/2)*scale, 20, -2, scale, scale);
        }
        else{
        	// CLOSE BUTTON
        	menu.mUI.DrawButton(GameMain.CommonImg, 10, px+172,py+255, 30000, 0); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.218"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
	}


	/**
	 * Eases SubSize toward the target by a fifth of the remaining gap per call, so the gap shrinks
	 * to 0.8 of itself each tick. From 0 toward 1.0 it gives 0.2, 0.36, 0.488 and reaches the
	 * 0.001 snap after 31 calls.
	 */
	protected void SizeChangeSubPopup(int mode){
		SubSize+=(SubTargetSize-SubSize)/5;
	
		// Snapping to the exact target matters because draw code divides SubSize by SubTargetSize
		// and, once SubMode changes, lays buttons out at unscaled offsets. The test is >=, so a
		// SubSize above the target snaps as well.
		if(SubSize>=SubTargetSize-0.001f){
			SubSize=SubTargetSize;
			
			// full size reached: switch to the given mode
			SubMode=mode;
		}
	}



    /**
     * Per-frame draw dispatch on SubState. -1 goes to the OnStateNONE hook, and states without a
     * case, such as 13 or 14, draw nothing. The draw methods read the animation fields but do not
     * change them; SubAction does that.
     */
    public void SubLoop(){
        switch(SubState){
            case -1: OnStateNONE(SubState); break;
            case 0: DrawGeneralBuyed(); break;
            case 1: DrawNotEnoughGold(); break;
            case 2: DrawNotEnoughRuby(); break;
            case 3: DrawNotEnoughCandy(); break;
            case 4: DrawNotEnoughTrumpet(); break;
            case 5: DrawNotEnoughPVPTrumpet(); break;
            case 6: DrawBuyedGold(); break;
            case 7: DrawBuyedRuby(); break;
            case 8: DrawBuyedCandy(); break;
            case 9: DrawBuyedItem(); break;
            case 10: DrawRouletteReward(); break;
            case 11: DrawGetedMileage(); break;
            case 12: DrawNotEnoughSuperStone(); break;
            case 15: DrawGetedAttend(); break;
            case 16: DrawPetExEx(); break;
            case 17: DrawPetExReset(); break;
            case 18: DrawSeasonEventGamble(); break;
            case 20: DrawBuyRuby0(); break;
            case 21: DrawLogout(); break;
            case 22: DrawUnregister(); break;
            case 30: DrawCoinEvent(); break;
            case 40: DrawUseRubyCheck(); break;
            case 41: DrawGeneralDecide(); break;
            case 42: DrawItemDecide(); break;
            case 50: DrawBTUpBuyGold(); break;
            case 51: DrawBTUpBuyCandy(); break;
            case 52: DrawBTUpBuyTrumpet(); break;
            case 53: DrawBTUpBuyPVPTrumpet(); break;
            case 100:DrawSoldierLevelUpFail(); break;
            case 230: DrawGetIllustration(); break;
            case 240: DrawHelp(); break;
            case 300: DrawBuyedTrumpet(); break;
            case 301: DrawBuyedPvpTrumpet(); break;
            case 310: DrawLevelUpTAX(); break;
            case 311: DrawBuyGold(); break;
            default: break;
        }
    }

    /**
     * Per-tick update, separate from drawing. Listed states grow while SubMode is 0 and count
     * SubFrame while it is 1. States 240, 310, 311 and -1 are not listed, so their SubMode and
     * SubFrame stay 0.
     */
    public void SubAction(){
        switch(SubState){
            case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10:case 11:case 12:
            case 15: case 18:
            case 16: case 17: case 20: case 21: case 22: case 30: case 40: case 41: case 42: case 50: case 51: case 52: case 53: case 100: case 230: case 300: case 301: switch(SubMode){
                case 0: SizeChangeSubPopup(1);
                    break;
                case 1: SubFrame++; break;
                default: break;
            }
            default: break;
        }

        // The glow angle advances in every state, including -1; a new popup starts from 0 only
        // because SetSub resets it.
        SubAngle += 0.25f;

        // Wraps after 1440 ticks, keeping the angle between 0 and 360.
        if(SubAngle >= 360) SubAngle -= 360;

    }

    /**
     * Hit-tests the current popup's buttons on touch-down only (act 0). It recomputes the frame
     * position the draw method uses from SubSize, and most states do nothing while SubMode is 0,
     * so buttons cannot be pressed during the grow animation. CheckButton receives the button ID;
     * nothing in this class acts on the ID.
     */
    public void SubTouch(TouchData touch){

        if(touch.act == 0) switch(SubState){
            case 0: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    // State 0 checks two buttons, 30000 at (76, 307) and 30001 at (335, 307).
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 76, y + 307, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 335, y + 307, 0+30001, touch);

                }
            }break;
            case 1: case 12:{
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 41, y + 255, 0+30000, touch);

                    // States 1 and 12 share the first button and differ only in the second ID:
                    // 30010 for the gold notice and 30017 for the super stone notice, matching
                    // their draw methods.
                    if(SubState == 1) {
                        menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 304, y + 255, 0+30010, touch);
                    } else if(SubState == 12) {
                        menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 304, y + 255, 30017, touch);
                    }
                }
            }break;
            case 3: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 41, y + 255, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 304, y + 255, 0+30012, touch);

                }
            }break;
            case 2: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 41, y + 255, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 304, y + 255, 0+30011, touch);
                }
            }break;
            case 5: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 41, y + 255, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 304, y + 255, 0+30014, touch);
                }
            }break;
            case 4: // 트럼펫 구매
            {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 41, y + 255, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 304, y + 255, 0+30013, touch);

                }
            }break;
            // The attendance and season notices share the single 30020 button at (172, 255).
            case 15: case 18:{
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 172, y + 255, 0+30020, touch);

                }
            }break;
            case 16: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 41, y + 255, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 304, y + 255, 0+30100, touch);
                }
            }break;
            case 17: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 41, y + 255, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 304, y + 255, 0+30101, touch);
                }
            }break;
            case 20: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 41, y + 255, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 304, y + 255, 0+30016, touch);

                }
            }break;
            case 21: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    // States 21, 22, 41, 42 and 10 use 338 as the vertical center, as their draw
                    // methods do; the two-button notices use 358.
                    float y = 338 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 44, y + 271, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 299, y + 271, 0+30030, touch);
                }
            }break;
            case 22: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 338 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 44, y + 271, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 299, y + 271, 0+30040, touch);
                }
            }break;
            case 40: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 41, y + 255, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 304, y + 255, 0+30005, touch);

                }
            }break;
            case 41: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 338 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 170, y + 271, 0+30000, touch);

                }
            }break;
            case 42:{// 아이템 사용 창
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 338 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 170, y + 271, 0+30000, touch);

                }
            }break;
            case 100:{
                if(SubMode > 0)	{

                    // State 100 is sized from menu.pop.PopupImg frame 0, not from the common
                    // frame.
                    float x = (Menu.WIDTH - menu.pop.PopupImg.si[0].wid * SubSize) / 2;
                    float y = 338 - menu.pop.PopupImg.si[0].hei/2 * SubSize;
                    //버튼 위치
                    menu.mUI.CheckButton(MenuUI.MenuImg, 72, x + 372, y + 359, 0+30000, touch);

                }
            }break;
            case 50:{
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;
                    // Trade popups check the MenuImg 286 buy button with their own ID (30051 to
                    // 30054) and the MenuImg 78 button at x - 20, y + 310 as 30000, the same
                    // places DrawBTUpBuy passes to DrawButton.
                    menu.mUI.CheckButton(MenuUI.MenuImg, 286, x  + 178, y + 288, 30051, touch);
                    menu.mUI.CheckButton(MenuUI.MenuImg, 78, x -20 , y + 310, 0+30000, touch);
                }
            }break;
            case 51:{
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;
                    menu.mUI.CheckButton(MenuUI.MenuImg, 286, x  + 178, y + 288, 30052, touch);
                    menu.mUI.CheckButton(MenuUI.MenuImg, 78, x -20 , y + 310, 0+30000, touch);
                }
            }break;
            case 52: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;
                    menu.mUI.CheckButton(MenuUI.MenuImg, 286, x  + 178, y + 288, 30053, touch);
                    menu.mUI.CheckButton(MenuUI.MenuImg, 78, x -20 , y + 310, 0+30000, touch);
                }
            }break;
            case 53:{
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;
                    menu.mUI.CheckButton(MenuUI.MenuImg, 286, x  + 178, y + 288, 30054, touch);
                    menu.mUI.CheckButton(MenuUI.MenuImg, 78, x -20 , y + 310, 0+30000, touch);
                }
            }break;
            case 6: case 7: case 8: case 9: case 11: case 300: case 301: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    // Single-OK notices share one button at (172, 255) with ID 30000.
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 172, y + 255, 0+30000, touch);

                }
            }break;
            case 10: {
                if(SubMode > 0) {
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 338 - GameMain.CommonImg.si[1].hei / 2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 170, y + 271, 20050, touch);
                }
            }break;
            case 30: case 230: {
                if(SubMode > 0) {
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei / 2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 170, y + 271, 0 + 30000, touch);

                }
            }break;
            case 240: {
                // Any touch inside the screen rectangle sends button ID 24013 to mUI.SetBut, with
                // no size or mode check.
                if(Utils.InRect(0, 0, Menu.WIDTH, Menu.HEIGHT, touch.x, touch.y))
                    menu.mUI.SetBut(24013);
            }break;
            case 310: { //레벨업.
                // This popup always uses a fixed 1.1 scale and skips the SubMode check. That is
                // because SubAction never animates state 310, so SubSize is not kept up for it.
                float x = (Menu.WIDTH  - GameMain.CommonImg.si[1].wid * 1.1f) / 2;
                float y = 338 - GameMain.CommonImg.si[1].hei * 1.1f / 2 ;

                // Offsets 54 and 354 at y 293 are the ones DrawLevelUpTAX uses for 30000 and
                // 30045.
                menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 54, y + 293, 0+30000, touch);
                menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 354, y + 293, 0+30045, touch);


            }break;
            case 311: { //골드 구매
                // 311 is drawn at scale 1 by DrawBuyGold, so the fixed 1.0 matches its frame. The
                // OK button at (173, 278) is the same sum, 136 + 37 and 212 + 66, used there.
                float x = (Menu.WIDTH  - GameMain.CommonImg.si[1].wid * 1.0f) / 2;
                float y = 338 - GameMain.CommonImg.si[1].hei * 1.0f / 2 ;

                menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 173, y + 278, 0+30000, touch);

            }break;
        }
    }


    //==============================================================================================

    void UseRubyCheck(int ruby, int state)
    {
        // Entry point for the ruby spending confirmation: it remembers which price to show, then
        // opens state 40. Sub_Ruby_State 14 reads PRICE.General_Shop_Price and 13 reads
        // PRICE.ITEM_GAMBLE_PRICE; other values draw no title and an empty price.
        Sub_Ruby_Num = ruby;
        Sub_Ruby_State = state;
        SetSub(40);
    }


	
	/**
	 * Draws the state 40 confirmation: a title and optional map icon chosen by Sub_Ruby_State and
	 * Sub_Ruby_Num, then a 30000 button and a 30005 button that also carries a ruby icon and the
	 * price text.
	 */
	void DrawUseRubyCheck() {
		
		float rate = SubSize/SubTargetSize;

		SubPopupBackBlack();
		
		float tpX = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		float tpY = 358 - (GameMain.CommonImg.si[1].hei/2)*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, tpX, tpY, SubSize);
		
		String tmpStr = "";
		
		switch (Sub_Ruby_State) {
		
		case 14 :
			int itemPrice;
			// Rows 0 and 1 take their price from column 0 and other rows from column 1. Example:
			// Sub_Ruby_Num 2 reads General_Shop_Price[2][1].
			if (Sub_Ruby_Num == 0 || Sub_Ruby_Num == 1) {
				itemPrice = PRICE.General_Shop_Price[Sub_Ruby_Num][0];
			} else {
				itemPrice = PRICE.General_Shop_Price[Sub_Ruby_Num][1];
			}	
			
			tmpStr = Messages.getString("MenuAdd.21");
			fm.SetFont(1, 40 , 255,255,255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, Menu.WIDTH/2, tpY + 62*rate, 20, -5, rate,rate);
			
			// Only rows 2 and 3 add an icon from menu.map.MapImg, each at its own offset.
			if(Sub_Ruby_Num == 2) {
				im.DrawImgSSizeNotCenter(menu.map.MapImg, 192, tpX + 197*rate, tpY+60*rate, rate);
			}
			else if(Sub_Ruby_Num == 3) {
				im.DrawImgSSizeNotCenter(menu.map.MapImg, 191, tpX+192*rate, tpY+73*rate, rate);				
			}
				
			tmpStr = Integer.toString(itemPrice);
			
			break;
		// No break is needed after case 13, since it is the last case.
		case 13 :
			tmpStr = Messages.getString("MenuAdd.23");
			fm.SetFont(1, 40 , 255,255,255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, Menu.WIDTH/2, tpY + 62*rate, 20, -5, rate,rate);
			
			// The row has to exist in ITEM_GAMBLE_PRICE; only rows 0 and 1 add an icon.
			itemPrice = PRICE.ITEM_GAMBLE_PRICE[Sub_Ruby_Num];
			switch(Sub_Ruby_Num) {
			case 0 :
				im.DrawImgSSizeNotCenter(menu.map.MapImg, 193, tpX + 182*rate, tpY + 72*rate, rate);
				break;
			case 1 :			
				im.DrawImgSSizeNotCenter(menu.map.MapImg, 194, tpX + 187*rate, tpY + 73*rate, rate);
				break;
			}
			
			tmpStr = Integer.toString(itemPrice);
		}
		
		// price text shown next to the ruby icon
		String priceStr = tmpStr;
		
		fm.SetFont(1, 32 , 255,255,255, 255);
		
		
		// Mode 0 positions: second label at 372, icon at 407 and price at 469, which is 73, 108
		// and 170 past the button's left edge of 299, and the icon is 11 lower than the button
		// top.
		if(SubMode == 0) {
			tmpStr = Messages.getString("SubPopup.148");
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, tpX+  44*rate, tpY+  268*rate, rate);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, tpX+  (GameMain.CommonImg.si[10].wid/2+  44)*rate, tpY+  (GameMain.CommonImg.si[10].hei/2+  268)*rate, 20,-2,  rate,rate);
			
			tmpStr = Messages.getString("SubPopup.149");
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, tpX+  299*rate, tpY+  268*rate, rate);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, tpX+  372*rate, tpY+  (GameMain.CommonImg.si[10].hei/2+  268)*rate, 20,-2,  rate,rate);
			
			// CommonImg 39, the icon the ruby shortage notice also uses, drawn into a 35 by 40
			// box.
			im.DrawImgS(GameMain.CommonImg, 39, tpX+  407*rate, tpY+  279*rate, 35*rate, 40*rate);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(priceStr, tpX+  469*rate, tpY+  (GameMain.CommonImg.si[10].hei/2+  268)*rate, 20,-2,  rate,rate);
		}
		else {
			tmpStr = Messages.getString("SubPopup.148");
			menu.mUI.DrawButton(GameMain.CommonImg, 10, tpX+  44, tpY+  268 , 30000, 0);
			
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, menu.mUI.btx+menu.mUI.btw/2.0f, menu.mUI.bty+ menu.mUI.bth/2.0f, 20,-2,  menu.mUI.btsize,menu.mUI.btsize);
			
			
			tmpStr = Messages.getString("SubPopup.149");
			menu.mUI.DrawButton(GameMain.CommonImg, 10, tpX+  299, tpY+ 268, 30005, 0);

			fm.SetStrokeColor(0,0,0,255);
			// Mode 1 repeats the same 73, 108 and 170 offsets times btsize from the button's btx,
			// so both modes line up at full size.
			fm.DrawStrSize(tmpStr, menu.mUI.btx+ menu.mUI.btsize*73, menu.mUI.bty+menu.mUI.bth/2.0f, 20,-2,  menu.mUI.btsize,menu.mUI.btsize);
			
			im.DrawImgS(GameMain.CommonImg, 39, menu.mUI.btx+ menu.mUI.btsize*108, menu.mUI.bty+ menu.mUI.btsize*11, 35*menu.mUI.btsize, 40*menu.mUI.btsize);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(priceStr, menu.mUI.btx+  menu.mUI.btsize*170, menu.mUI.bty+ menu.mUI.bth/2.0f, 20,-2,  menu.mUI.btsize,menu.mUI.btsize);
		}
	}

	
	/**
	 * Trade amount for the gold (50) and candy (51) popups: a base value plus a per-level step
	 * times (King_Level[0] - 1), each read through Messages.getInt with a VER_CONFIG value as its
	 * default argument. Example: base 1000, step 50 and King_Level[0] 3 give 1000 + 50 * 2 = 1100,
	 * formatted by GetMoneyNumber. Other states return an empty string.
	 */
	String GetBTUpTradeValueString() {
		String val = "";
		switch(SubState) {
		case 50 :
			val = Utils.GetMoneyNumber(Messages.getInt("TRADE_VALUE_GOLD_ADJUSTED", VER_CONFIG.TRADE_VALUE_GOLD_ADJUSTED) + ((int)Messages.getInt("TRADE_VALUE_GOLD_MODIFY", VER_CONFIG.TRADE_VALUE_GOLD_MODIFY) * (GameMain.mydata.King_Level[0]-1)));
			break;
		case 51 :
			val = Utils.GetMoneyNumber(Messages.getInt("TRADE_VALUE_CANDY_ADJUSTED", VER_CONFIG.TRADE_VALUE_CANDY_ADJUSTED) + ((int)Messages.getInt("TRADE_VALUE_CANDY_MODIFY", VER_CONFIG.TRADE_VALUE_CANDY_MODIFY) * (GameMain.mydata.King_Level[0]-1)));
			break;
		}
		
		return val;
	}

	
	/**
	 * Trade offer popup for state 50, which starts at full size. The panel, icons and texts sit at
	 * fixed offsets scaled by the ratio, and the amount line comes from GetBTUpTradeValueString.
	 * In mode 1 it draws the buy button 30051 and a second MenuImg 78 button, 30000, at (-20,
	 * 310), which exists only in that mode.
	 */
	void DrawBTUpBuyGold() {
		int tmpColor[] = {244, 159, 10};
		String tmpStr = Messages.getString("MenuAdd.11");
		
		float scale = SubSize/SubTargetSize;
		SubPopupBackBlack();
		
		float tpX = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		float tpY = 358 - (GameMain.CommonImg.si[1].hei/2)*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, tpX, tpY, SubSize);
		
		fm.SetFont(1, 56 , tmpColor[0],tmpColor[1], tmpColor[2], 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, Menu.WIDTH/2, tpY+ 44*scale, 20, -5, scale,scale);
		
		// DrawImgS takes an explicit width and height here, 531 by 157 for the panel and 182 by
		// 108 for the image on the right, all scaled by the ratio.
		im.DrawImgS(MenuUI.MenuImg, 285, tpX+ 31*scale,tpY+ 86*scale, scale*531, scale*157);
		im.DrawImgS(MenuUI.MenuImg, 2, tpX+ 120*scale,tpY+ 110*scale, scale*71, scale*81);
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 80, tpX+ 243*scale,tpY+ 130*scale, scale);
		im.DrawImgS(MenuUI.MenuImg, 217, tpX+ 319*scale,tpY+ 100*scale, scale*182, scale*108);
		
		tmpStr = Messages.getString("MenuAdd.19");
		fm.SetFont(2, 30 , 255,255,255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX+ 120*scale, tpY+ 204*scale, 0,-2,  scale,scale); 
		
		tmpStr = String.format(Messages.getString("MenuAdd.28"), GetBTUpTradeValueString());
		fm.SetFont(2, 36 , 255,255,0, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX+332*scale, tpY+  198*scale, 0,-2,  scale,scale);

		tmpStr = Messages.getString("MenuAdd.15");
		fm.SetFont(2, 18 , 255,255,255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX+177*scale, tpY+ 258*scale, 0,-2,  scale,scale);

		if(SubMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 286, tpX+ 178*scale, tpY+  288*scale, scale);
			tmpStr = Messages.getString("MenuAdd.25");
			fm.SetFont(1, 30 , 255,255,255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, tpX+339*scale, tpY+300*scale, 0,-2,  scale,scale);
			
		}

		else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 286, tpX+ +178, tpY+  +288, 30051, 0);
			tmpStr = Messages.getString("MenuAdd.25");
			fm.SetFont(1, 30 , 255,255,255, 255);
			fm.SetStrokeColor(0,0,0,255);
			// The mode 1 label sits 161 and 12 btsize units from the button, the same as the mode
			// 0 label at (339, 300) against the button at (178, 288).
			fm.DrawStrSize(tmpStr, menu.mUI.btx+menu.mUI.btsize*161, menu.mUI.bty+menu.mUI.btsize*12, 0,-2,  menu.mUI.btsize,menu.mUI.btsize);
			
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, tpX+ -20, tpY+  +310, 30000, 0);
		}
	}

	
	/**
	 * Same trade popup for state 51 with panel image 228, text MenuAdd.16 and buy ID 30052.
	 */
	void DrawBTUpBuyCandy() {
		int tmpColor[] = {244, 159, 10};
		String tmpStr =  Messages.getString("MenuAdd.12");
		
		float scale = SubSize/SubTargetSize;
		SubPopupBackBlack();
		
		float tpX = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		float tpY = 358 - (GameMain.CommonImg.si[1].hei/2)*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, tpX, tpY, SubSize);
		
		fm.SetFont(1, 56 , tmpColor[0],tmpColor[1], tmpColor[2], 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, Menu.WIDTH/2, tpY+ 44*scale, 20, -5, scale,scale);
		
		im.DrawImgS(MenuUI.MenuImg, 285, tpX+ 31*scale,tpY+ 86*scale, scale*531, scale*157);
		im.DrawImgS(MenuUI.MenuImg, 2, tpX+ 120*scale,tpY+ 110*scale, scale*71, scale*81);
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 80, tpX+ 243*scale,tpY+ 130*scale, scale);
		im.DrawImgS(MenuUI.MenuImg, 228, tpX+ 319*scale,tpY+ 100*scale, scale*182, scale*108);
		
		tmpStr =  Messages.getString("MenuAdd.19");
		fm.SetFont(2, 30 , 255,255,255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX+ 120*scale, tpY+ 204*scale, 0,-2,  scale,scale);
		
		tmpStr = String.format(Messages.getString("MenuAdd.28"), GetBTUpTradeValueString());
		fm.SetFont(2, 36 , 255,255,0, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX+  332*scale, tpY+ 198*scale, 0,-2,  scale,scale);
		
		tmpStr = Messages.getString("MenuAdd.16");
		fm.SetFont(2, 18 , 255,255,255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX+ 177*scale, tpY+  258*scale, 0,-2,  scale,scale);

		if(SubMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 286, tpX+ 178*scale, tpY+  288*scale, scale);
			tmpStr = Messages.getString("MenuAdd.25");
			fm.SetFont(1, 30 , 255,255,255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, tpX + 339*scale, tpY +300*scale, 0, -2, scale, scale);
			
		}
		else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 286, tpX+  +178, tpY+  +288, 30052, 0);
			tmpStr = Messages.getString("MenuAdd.25");
			fm.SetFont(1, 30 , 255,255,255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, menu.mUI.btx+menu.mUI.btsize*161, menu.mUI.bty+menu.mUI.btsize*12, 0,-2,  menu.mUI.btsize,menu.mUI.btsize);
			
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, tpX+ -20, tpY+  +310, 30000, 0);
		}
	}

	
	/**
	 * State 52 version with image 283 and the fixed text MenuAdd.27 in place of a computed amount;
	 * its buy ID is 30053.
	 */
	void DrawBTUpBuyTrumpet() {
		int tmpColor[] = {244, 159, 10};
		String tmpStr = Messages.getString("MenuAdd.13");
		
		float scale = SubSize/SubTargetSize;
		SubPopupBackBlack();
		
		float tpX = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		float tpY = 358 - (GameMain.CommonImg.si[1].hei/2)*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, tpX, tpY, SubSize);

		fm.SetFont(1, 56 , tmpColor[0],tmpColor[1], tmpColor[2], 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, Menu.WIDTH/2, tpY + 44*scale, 20, -5, scale,scale);
		
		im.DrawImgS(MenuUI.MenuImg, 285, tpX + 31*scale,tpY + 86*scale, scale*531, scale*157);
		im.DrawImgS(MenuUI.MenuImg, 2, tpX + 120*scale,tpY + 110*scale, scale*71, scale*81);
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 80, tpX+243*scale,tpY + 130*scale, scale);
		im.DrawImgS(MenuUI.MenuImg, 283, tpX + 319*scale,tpY + 100*scale, scale*182, scale*108);
		
		tmpStr = Messages.getString("MenuAdd.20");
		fm.SetFont(2, 30 , 255,255,255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX+ 120*scale, tpY+204*scale, 0,-2,  scale,scale);
		
		tmpStr = Messages.getString("MenuAdd.27");
		fm.SetFont(2, 36 , 255,255,0, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX+332*scale, tpY+198*scale, 0,-2,  scale,scale);
		
		tmpStr = Messages.getString("MenuAdd.17");
		fm.SetFont(2, 18 , 255,255,255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX+177*scale,tpY+258*scale, 0,-2,  scale,scale);

		if(SubMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 286, tpX+ 178*scale, tpY+288*scale, scale);
			tmpStr = Messages.getString("MenuAdd.26");
			fm.SetFont(1, 30 , 255,255,255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, tpX + 339*scale, tpY + 300*scale, 0, -2,  scale,scale);
		}

		else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 286, tpX+ +178, tpY+ +288, 30053, 0);
			tmpStr = Messages.getString("MenuAdd.26");
			fm.SetFont(1, 30 , 255,255,255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, menu.mUI.btx+menu.mUI.btsize*161, menu.mUI.bty+menu.mUI.btsize*12, 0,-2,  menu.mUI.btsize,menu.mUI.btsize);
			
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, tpX+ -20, tpY+  +310, 30000, 0);
		}
	}

	
	/**
	 * State 53 version with image 284, the fixed MenuAdd.27 text and buy ID 30054.
	 */
	void DrawBTUpBuyPVPTrumpet() {
		int tmpColor[] = {244, 159, 10};
		String tmpStr = Messages.getString("MenuAdd.14");
		
		float scale = SubSize/SubTargetSize;
		SubPopupBackBlack();
		
		float tpX = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		float tpY = 358 - (GameMain.CommonImg.si[1].hei/2)*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, tpX, tpY, SubSize);

		fm.SetFont(1, 56 , tmpColor[0],tmpColor[1], tmpColor[2], 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, Menu.WIDTH/2, tpY + 44*scale, 20, -5, scale,scale);
		
		im.DrawImgS(MenuUI.MenuImg, 285, tpX+ 31*scale,tpY+ 86*scale, scale*531, scale*157);
		im.DrawImgS(MenuUI.MenuImg, 2, tpX+ 120*scale,tpY+ 110*scale, scale*71, scale*81);
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 80, tpX+ 243*scale,tpY+ 130*scale, scale);
		im.DrawImgS(MenuUI.MenuImg, 284, tpX+ 319*scale,tpY+ 100*scale, scale*182, scale*108);
		
		tmpStr = Messages.getString("MenuAdd.20");
		fm.SetFont(2, 30 , 255,255,255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX + 120*scale, tpY + 204*scale, 0, -2, scale,scale);
		
		tmpStr = Messages.getString("MenuAdd.27");
		fm.SetFont(2, 36 , 255,255,0, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX + 332*scale, tpY + 198*scale, 0, -2, scale,scale);
		
		tmpStr = Messages.getString("MenuAdd.18");
		fm.SetFont(2, 18 , 255,255,255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX + 177*scale, tpY + 258*scale ,0, -2, scale,scale);

		if(SubMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 286, tpX+ 178*scale, tpY+ 288*scale, scale);
			tmpStr = Messages.getString("MenuAdd.26");
			fm.SetFont(1, 30 , 255,255,255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, tpX+339*scale, tpY+300*scale, 0,-2,  scale,scale);
			
		}

		else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 286, tpX+ +178, tpY+ +288, 30054, 0);
			tmpStr = Messages.getString("MenuAdd.26");
			fm.SetFont(1, 30 , 255,255,255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, menu.mUI.btx+menu.mUI.btsize*161, menu.mUI.bty+menu.mUI.btsize*12, 0,-2,  menu.mUI.btsize,menu.mUI.btsize);
			
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, tpX+  -20, tpY+ +310, 30000, 0);
		}

	}


	/**
	 * Nothing is loaded here; the help image is loaded in SetSub(240).
	 */
	public void LoadSubPopup() {
	}


	/**
	 * State 230 notice: the spinning Map.MapImg frame 91 at 1.2 times the ratio, a title, an image
	 * from MenuImg_Global, a message line and one button drawn as 20050.
	 */
	private void DrawGetIllustration() {
		float size = SubSize / SubTargetSize;
		SubPopupBackBlack();
		{
			float x_left = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
			float y_top = 338 - (GameMain.CommonImg.si[1].hei / 2) * SubSize;
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x_left, y_top, SubSize);

			// add_xx is both the horizontal center of the spinning image and of the message line
			// below it.
			float add_xx = 297 * size;
			float add_yy = 173 * size;
			int getIndex = 91;

			// additive blending for the glow, then back to normal blending
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			// Additive pass for the spinning image, restored to premultiplied blending right
			// after.
			im.DrawImgSRotateCenterSize(Map.MapImg, getIndex, (x_left + add_xx), (y_top + add_yy),
					(Map.MapImg.si[getIndex].wid / 2), (Map.MapImg.si[getIndex].hei / 2), SubAngle,
					size * 1.2f);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);

			fm.SetFont(1, 48, 234, 209, 44, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("MenuAdd.39"), x_left + (295) * size, y_top + (57) * size, 20,
					-4, size, size);

			im.DrawImgSSizeNotCenter(menu.mUI.MenuImg_Global, 6, x_left + (246) * size,
					y_top + (118) * size, size * 1.0f);
			fm.SetFont(2, 20, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("MenuAdd.40"), x_left + add_xx, y_top + (255) * size, 20, -1,
					size, size);

			fm.SetFont(1, 40, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			if (SubMode == 0) {
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x_left + (170) * size,
						y_top + (271) * size, size);
				fm.DrawStrSize(Messages.getString("MenuAdd.41"), x_left + (294) * size,
						y_top + (304) * size, 20, -2, size, size);
			} else {
				menu.mUI.DrawButton(GameMain.CommonImg, 10, x_left + (170), y_top + (271), 20050,
						0);
				fm.DrawStrSize(Messages.getString("MenuAdd.41"),
						menu.mUI.btx + menu.mUI.btw / 2.0f, menu.mUI.bty + menu.mUI.bth / 2.0f,
						20, -2, menu.mUI.btsize, menu.mUI.btsize);
			}
		}

	}


	/**
	 * Draws the help image loaded by SetSub(240) at scale 1 in the screen center, with no dim
	 * layer or animation. It checks the same VER_CONFIG flag as SetSub, so PopHelp is only read
	 * when that flag made SetSub load it.
	 */
	public void DrawHelp() {
		if (VER_CONFIG.GOTO_EVENT_HELP) {
			im.DrawImgSSizeCenter(PopHelp, 0, Menu.WIDTH / 2, Menu.HEIGHT / 2, 1);
		}
	}


	private void DrawGeneralBuyed() {

	}


	/**
	 * Gold purchase result for state 311, drawn at fixed scale 1 with no grow animation and a
	 * DrawButton OK (30000) whatever SubMode is. Popup.GoldGambleAkind 0 to 2 picks the bonus
	 * count key; other values leave both text lines empty.
	 */
	public void DrawBuyGold() {
		SubPopupBackBlack();
		float x_left = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * 1.0f) / 2;
		float y_top = 338 - (GameMain.CommonImg.si[1].hei * 1.0f) / 2;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x_left, y_top, 1);
		im.DrawImgS(menu.mUI.MenuImg_Global, 38, x_left + (238 - 35), y_top + (78 - 35));

		String strGoldCount = "";
		String strGoldTotal = "";
		switch (Popup.GoldGambleAkind) {
		case 0:
			// The second line shows Popup.GetGold minus this bonus: GetGold 1500 with a bonus of
			// 1000 prints 500. optiongold is declared in this case and stays in scope for cases 1
			// and 2, which assign it before use.
			int optiongold = Messages.getInt("SAM_GOLD_COUNT_1", VER_CONFIG.BUY_TO_GET_GOLD_0);
			strGoldCount = String.format(Messages.getString("MenuAdd.67"), optiongold);
			strGoldTotal = String.format(Messages.getString("MenuAdd.80"), Popup.GetGold - optiongold);
			break;
		case 1:
			optiongold = Messages.getInt("SAM_GOLD_COUNT_2", VER_CONFIG.BUY_TO_GET_GOLD_1);
			strGoldCount = String.format(Messages.getString("MenuAdd.67"), optiongold);
			strGoldTotal = String.format(Messages.getString("MenuAdd.80"), Popup.GetGold - optiongold);
			break;
		case 2:
			optiongold = Messages.getInt("SAM_GOLD_COUNT_3", VER_CONFIG.BUY_TO_GET_GOLD_2);
			strGoldCount = String.format(Messages.getString("MenuAdd.67"), optiongold);
			strGoldTotal = String.format(Messages.getString("MenuAdd.80"), Popup.GetGold - optiongold);
			break;
		}
		fm.SetFont(1, 30, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(strGoldCount, x_left + (296), y_top + (78 + 130), -3, 20);

		fm.SetFont(1, 24, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(strGoldTotal, x_left + (296), y_top + (112 + 128), -3, 20);

		// The button's 173, 278 offset is the one SubTouch checks for state 311.
		menu.mUI.DrawButton(GameMain.CommonImg, 10, x_left + (136 + 37), y_top + (212 + 66), 30000,
				0);
		fm.SetFont(1, 34, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("MenuAdd.41"), menu.mUI.btx + menu.mUI.btw / 2.0f,
				menu.mUI.bty + menu.mUI.bth / 2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
	}


	/**
	 * Tax level-up offer for state 310. The frame is drawn at SubSize, 1.1 from SetSub, while all
	 * inner offsets are plain pixels. Its buttons are DrawButton 30000 and 30045 whatever SubMode
	 * is, matching the fixed 1.1 geometry SubTouch uses.
	 */
	public void DrawLevelUpTAX() {
		float x_left;
		float y_top;
		float size = SubSize;
		float t_size = SubTargetSize;
		SubPopupBackBlack();
		x_left = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * size) / 2;
		y_top = 338 - (GameMain.CommonImg.si[1].hei * size) / 2;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x_left, y_top, size);

		fm.SetFont(1, 40, 235, 145, 48, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.60"), x_left + (328), y_top + (50), -3, 20);

		fm.SetFont(1, 24, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.61"), x_left + (328), y_top + (103), -2,
				20);

		im.DrawImgS(menu.mUI.MenuImg_Global, 20, x_left + (228), y_top + (138));

		fm.SetFont(1, 30, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.57"), x_left + (305), y_top + (159), -2, 0);

		im.DrawImgS(menu.mUI.MenuImg_Global, 44, x_left + (313), y_top + (229));

		im.DrawImgS(menu.mUI.MenuImg_Global, 43, x_left + (157), y_top + (206));

		// Shows the current level and a bonus of 10 percent per level: TAX_LEVEL 3 gives Lv.3 and
		// +30%, and the next-level column gives Lv.4 and +40%.
		String level = "Lv." + GameMain.TAX_LEVEL;
		fm.SetFont(1, 22, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(level, x_left + (223), y_top + (230), -2, 20);

		String level_tax = "+" + (GameMain.TAX_LEVEL) * 10 + "%";
		fm.SetFont(1, 30, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(level_tax, x_left + (223), y_top + (260), -2, 20);

		im.DrawImgS(menu.mUI.MenuImg_Global, 43, x_left + (367), y_top + (206));

		level = "Lv." + (GameMain.TAX_LEVEL + 1);
		fm.SetFont(1, 22, 93, 255, 249, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(level, x_left + (434), y_top + (230), -2, 20);

		level_tax = "+" + (GameMain.TAX_LEVEL + 1) * 10 + "%";
		fm.SetFont(1, 30, 93, 255, 249, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(level_tax, x_left + (434), y_top + (260), -2, 20);

		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		menu.mUI.DrawButton(GameMain.CommonImg, 10, x_left + (54), y_top + (293), 30000, 0);
		fm.DrawStrSize(Messages.getString("MenuAdd.63"), menu.mUI.btx + menu.mUI.btw / 2.0f,
				menu.mUI.bty + menu.mUI.bth / 2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

		menu.mUI.DrawButton(GameMain.CommonImg, 10, x_left + (354), y_top + (293), 30045, 0);
		fm.SetFont(1, 30, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// The label, icon and price are offset in btsize units from the second button, so they
		// move with it.
		fm.DrawStrSize(Messages.getString("Popup.360"), menu.mUI.btx + menu.mUI.btsize * 41,
				menu.mUI.bty + menu.mUI.btsize * 16, 0, -3, menu.mUI.btsize, menu.mUI.btsize);
		im.DrawImgS(menu.mUI.MenuImg_Global, 21,
				(menu.mUI.btx + (menu.mUI.btsize * 102)),
				(menu.mUI.bty + (menu.mUI.btsize * 11)), (menu.mUI.btsize * 35),
				(menu.mUI.btsize * 44));

		// The price is TAX_LEVELUP_PAY indexed by the current level, so the table needs an entry
		// at TAX_LEVEL.
		level_tax = String.format("%d", GameMain.TAX_LEVELUP_PAY[GameMain.TAX_LEVEL]);

		fm.SetFont(1, 30, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(level_tax, menu.mUI.btx + menu.mUI.btsize * 172, menu.mUI.bty + menu.mUI.btsize * 33,
				20, -2, menu.mUI.btsize, menu.mUI.btsize);
	}


	/**
	 * Hook that SubLoop runs each frame while no popup is shown. It is empty here and protected,
	 * so a subclass can override it.
	 */
	protected void OnStateNONE(int keyAndAction) {

	}

}
