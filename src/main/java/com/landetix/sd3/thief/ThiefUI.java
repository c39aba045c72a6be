/*
 * Runs the screen layer of the thief mini-game. It loads the images and sounds, draws the
 * countdown, timer, money, ruby and combo counters, the king archer and the animated result panel,
 * and advances their state each frame. Loading must run before any draw call, because it creates
 * every image stack used here, and DeleteImg releases them together with all sounds. ActionThiefUI
 * is the per-frame step: it runs the king's wait, aim and shoot cycle, eases the shown counters
 * toward their targets, and counts down StateDelay, then TimeData[0], then EndDelay before sending
 * the totals. Touch sets KingArrowTouched, which drives the king cycle, and SetClearData must
 * precede ActionResult and DrawResult.
 */
package com.landetix.sd3.thief;

import android.opengl.GLES11;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.nativeengine.NativeUtils;
import com.landetix.network.MainNetwork;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Game_Thief;
import com.landetix.sd3.PVP;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.menu.MenuCheck;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class ThiefUI {
	Game_Thief game;
	ImageProcess imageProcess;
	FontManager fm;
	/**
	 * Main sprite sheet; its si entries supply the widths, heights and pivots used for layout
	 * throughout.
	 */
	public ImgStack UIImg;
	ImgStack KingArrowPowerStack;
	ImgStack NumberWhiteBigImg;

	/**
	 * Frame index into ThiefKingFXG, wrapped to 0 once it passes fxgcount - 1.
	 */
	public int ThiefKingFrame;
	/**
	 * Pointer ID of the touch that is aiming, or -1 when none; cleared on release and when the
	 * timer reaches 0.
	 */
	public int KingArrowTouched;
	/**
	 * Index 0 is the value drawn on screen and index 1 the target; ActionThiefUI moves index 0
	 * toward index 1, and showRuby works the same way.
	 */
	public float[] showMoney;
	public float[] showRuby;
	public int comboCount;
	/**
	 * Scale of the combo number; it shrinks by 0.01 per frame while above 1.
	 */
	public float comboSize;
	/**
	 * Index 0 is the king's x sway offset, between -1 and 1 in 0.5 steps, and index 1 is its
	 * direction flag (0 = moving left, 1 = moving right).
	 */
	float[] KingXMove;

	/**
	 * Glow around the king icon: it grows and brightens while aiming and fades after release.
	 */
	public float butAlpha;
	public float butAngle;
	public float butSize;

	/**
	 * Result panel phase from 0 to 5; the exit button only becomes live at 5.
	 */
	public int C_Mode;
	private int C_DisplayPoint;
	/**
	 * C_W and C_H are the panel's width and height scales, C_Y is the scroll bars' vertical
	 * offset, and C_Power is the growing step of the bounce phases.
	 */
	private float C_W, C_H, C_Y, C_Power;
	private int C_Frame;

	int KingFrame;
	/**
	 * Inclusive frame range of the current king state; ActionKing loops or advances against
	 * KingFrame_end.
	 */
	int KingFrame_start, KingFrame_end;
	/**
	 * Added per frame, plus 6%, to KingArrowTargetX while aiming.
	 */
	public float KingArrowMoveXPower;
	float KingArrowAngle;
	float KingArrowTargetX;
	float KingArrowTargetAngle;
	ImgStack KingIcon;
	/**
	 * 0 = aim, 1 = shoot, 2 = wait; change it only through SetKingState so the frame range and
	 * sway are reset.
	 */
	int KingState;

	ImgStack TimeNumber;
	FXGStack KingFXG;
	FXGStack ThiefKingFXG;

	public ThiefUI(Game_Thief game) {
		this.game = game;
		// Shares the game's image processor and font manager, so drawing here uses the same GL
		// state as the game.
		this.imageProcess = game.im;
		this.fm = game.fm;
		KingXMove = new float[2];
		showMoney = new float[2];
		showRuby = new float[2];
	}

	public void Loading() {
		UIImg = new ImgStack();
		// During the thief event window (both bounds exclusive), the UI sheet and the thief king
		// animation come from CDN files instead of raw resources.
		if (GameMain.EVENT_THIEF_START < GameMain.ServerTime
				&& GameMain.EVENT_THIEF_END > GameMain.ServerTime) {
			GameMain.InsertLoadingCDN(UIImg, "thiefui_w.ida");
		} else {
			GameMain.InsertLoading(UIImg,
					BaseActivity.getResourceID("raw.thiefui"));
		}

		KingFXG = new FXGStack();
		// Picks the resource whose ID lies KingChoice past raw.king00; KingIcon below uses the
		// same offset.
		GameMain.InsertLoading(KingFXG,
				BaseActivity.getResourceID("raw.king00") + GameMain.mydata.KingChoice);
		KingArrowPowerStack = new ImgStack();
		GameMain.CN_InsertLoading(KingArrowPowerStack,
				Messages.getString("ThiefUI.0"), false); //$NON-NLS-1$
		TimeNumber = new ImgStack();
		GameMain.InsertLoading(TimeNumber,
				BaseActivity.getResourceID("raw.time_number"));
		NumberWhiteBigImg = new ImgStack();
		GameMain.InsertLoading(NumberWhiteBigImg,
				BaseActivity.getResourceID("raw.white_big_num"));

		ThiefKingFXG = new FXGStack();
		if (GameMain.EVENT_THIEF_START < GameMain.ServerTime
				&& GameMain.EVENT_THIEF_END > GameMain.ServerTime) {
			GameMain.InsertLoadingCDN(ThiefKingFXG, "thief_w_king.fda");
		} else {
			GameMain.InsertLoading(ThiefKingFXG,
					BaseActivity.getResourceID("raw.thief_king"));
		}
		KingFrame = 0;
		// Starts the king in the wait loop; state 2 does not fire, and KingArrowTouched = -1 keeps
		// it there until a new touch.
		SetKingState(2);
		KingArrowTouched = -1;

		KingIcon = new ImgStack();
		GameMain.InsertLoading(KingIcon,
				BaseActivity.getResourceID("raw.kingicon00")
						+ GameMain.mydata.KingChoice);
		LoadGameSound();
	}

	private void LoadGameSound() {
		// Loads 67 effect sounds; i is both the format argument and the sound slot that PlayEffSnd
		// later uses.
		for (int i = 0; i < 67; i++) {
			String str = String.format(Messages.getString("ThiefUI.1"), i); //$NON-NLS-1$
			if (VER_CONFIG.CN_100_MEGABYTE_VERSION == true) {
				GameMain.InsertLoadingEffSndNoCDN(str, i);
			} else {
				GameMain.InsertLoadingEffSnd(str, i);
			}
		}

		GameMain.InsertLoadingBackSnd(Messages.getString("ThiefUI.2") + (2 + Utils.rand(3))); //$NON-NLS-1$
	}

	public void DeleteImg() {
		// Releases every stack created in Loading; DeleteAllSound also drops sounds loaded
		// elsewhere.
		ImageLoader.DeleteImgStack(UIImg);
		ImageLoader.DeleteFXG(KingFXG);
		ImageLoader.DeleteImgStack(KingArrowPowerStack);
		ImageLoader.DeleteImgStack(TimeNumber);
		ImageLoader.DeleteImgStack(NumberWhiteBigImg);
		ImageLoader.DeleteFXG(ThiefKingFXG);
		ImageLoader.DeleteImgStack(KingIcon);
		Sound.DeleteAllSound();
	}

	public void SetClearData() {
		C_Mode = 0;
		C_DisplayPoint = 0;
		C_W = 0f;
		// C_W = 0 draws the panel with no width, and C_Y = 700 lifts the bars far above, so phase
		// 0 starts by sliding the bars in.
		C_H = 1f;
		C_Y = 700;
		C_Frame = 0;
	}

	/**
	 * Draws a bar at each side edge of the panel, each overlapping it by 2 px; in phases 0 to 2 an
	 * additive double-size glow is drawn first, then the normal blend is restored.
	 */
	private void DrawScrollBar(float x, float width, float heightScale) {
		if (C_Mode <= 2) {
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			imageProcess.DrawImgSSizeNotCenter(UIImg, 27, x-UIImg.si[21].wid+2-16, 163-C_Y-13, 2f);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}
		// The bars are centred around the unscaled bar height.
		heightScale = heightScale * (UIImg.si[21].hei);
		float yy = 163 - C_Y;
		// Example: bar height 100 and heightScale 0.95 give 95, so yy moves down 2.5 to keep the
		// bar's centre fixed.
		yy += ((UIImg.si[21].hei) - heightScale) / 2;
		imageProcess.DrawImgS(UIImg, 21, x-UIImg.si[21].wid+2, yy, UIImg.si[21].wid, heightScale);
		imageProcess.DrawImgS(UIImg, 21, x+width-2, yy, UIImg.si[21].wid, heightScale);
	}

	private void DrawResultPage(float widthScale, float heightScale) {
		float w = UIImg.si[22].wid * widthScale;
		float h = UIImg.si[22].hei * heightScale;
		// Centres the scaled panel on the screen; during phase 3, C_W reaching 2.2 gives xr = 1.1,
		// so every offset overshoots by 10% before settling.
		float x = (Game.WIDTH - w) / 2;
		float y = (Game.HEIGHT - h) / 2;
		// The layout numbers are for the final width scale of 2, so offsets are halved against widthScale.
		float xr = widthScale / 2;
		imageProcess.DrawImgS(UIImg, 22, x, y, w, h);
		imageProcess.DrawImgSSizeNotCenter(UIImg, 24, x + 14 * xr, y + 17 * heightScale, xr, heightScale);
		imageProcess.DrawImgSSizeNotCenter(UIImg, 23, x + 414 * xr, y + 55 * heightScale, xr, heightScale);

		if (GameMain.EVENT_THIEF_START < GameMain.ServerTime && GameMain.EVENT_THIEF_END > GameMain.ServerTime) {
			float moneyNumWid = imageProcess.GetNumMoneyWid((int) showMoney[1],
					NumberWhiteBigImg, -8, 0, 0, 11, 1f);
			// Centres the money number on x 477 with its 66-wide icon just left of it; e.g. number
			// width 100 puts the icon at 361 and the number at 427..527. The ruby icon and number
			// follow after a 20 gap.
			float iconX = (477 - (moneyNumWid / 2f) - 66) * xr;
			imageProcess.DrawImgS(GameMain.CommonImg, 38, x + iconX, y + 130 * heightScale, 66 * xr, 68 * heightScale);
			iconX += 66 * xr;
			imageProcess.DrawNumMoney(x + iconX, y + 130 * heightScale, (int) showMoney[1], NumberWhiteBigImg, -8, 0, 0, 0, 11, 1 * xr, 1 * heightScale);
			iconX += (moneyNumWid + 20) * xr;
			imageProcess.DrawImgS(UIImg, 29, x + iconX, y + 130 * heightScale, 66 * xr, 68 * heightScale);
			iconX += 66 * xr;
			imageProcess.DrawNumMoney(x + iconX, y + 130 * heightScale, (int) showRuby[1], NumberWhiteBigImg, -8, 0, 0, 0, 11, 1 * xr, 1 * heightScale);
		} else {
			float moneyNumWid = imageProcess.GetNumMoneyWid((int) showMoney[1],
					NumberWhiteBigImg, -8, 0, 0, 11, 1f);
			// Without the event, the number is centred on 520 in the same way; the width is
			// measured at scale 1 and then multiplied by xr.
			float iconX = (520 - (moneyNumWid / 2f) - 66) * xr;
			imageProcess.DrawImgS(GameMain.CommonImg, 38, x + iconX, y + 130 * heightScale, 66 * xr, 68 * heightScale);
			iconX += 66 * xr;
			imageProcess.DrawNumMoney(x + iconX, y + 130 * heightScale, (int) showMoney[1], NumberWhiteBigImg, -8, 0, 0, 0, 11, 1 * xr, 1 * heightScale);
		}
		String str = Game_Thief.GetItemPoint + Messages.getString("ThiefUI.3"); //$NON-NLS-1$
		fm.SetFont(2, 35, 112, 171, 239, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// Centres the point text on 520 and places the 55-wide icon plus a 10 gap to its left.
		float pX = (520 - FontManager.GetStrWidth_NoneCheck(str, -3f) / 2f - 55 - 10) * xr;
		imageProcess.DrawImgS(UIImg, 28, x + pX, y + 211 * heightScale, 55 * xr, 40 * heightScale);
		pX += 65 * xr;
		fm.DrawStrSize(str, x + pX, y + 213 * heightScale, 0, -3, xr, heightScale);

		fm.SetFont(2, 18, 0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("ThiefUI.4"), x + 520 * xr, y + 106 * heightScale, 20, -1, xr, heightScale); //$NON-NLS-1$
		if (C_Mode < 5) {
			imageProcess.DrawImgSSizeNotCenter(UIImg, 25, x + 396 * xr, y + 261 * heightScale, xr, heightScale);
		} else {
			// From mode 5 on, C_W is 2 and C_H is 1, so xr and heightScale are 1 and the raw offsets match
			// the scaled ones. ResultTouch tests the same rectangle.
			GameMain.menu.mUI.DrawButton(UIImg, 25, x + 396, y + 261, 50011, 0);
		}
		DrawScrollBar(x, w, heightScale);
	}

	public void DrawResult() {
		DrawResultPage(C_W, C_H);
	}

	public void ActionResult() {
		switch (C_Mode) {
		case 0: {
			// Eases C_Y toward -10, cutting the remaining distance by a third each frame; from 700
			// the gap of 710 falls below 1 after 17 frames.
			C_Y -= (C_Y + 10) / 3.0f;
			if (C_Y <= -9) {
				C_Power = 0.5f;
				C_Mode = 1;
			}
		}
			break;
		case 1: {
			// The bars rise and then fall with a step that starts at 0.5 and grows 5% each frame,
			// giving a small bounce.
			C_Y += C_Power;
			C_Power *= 1.05f;
			if (C_Y >= 3) {
				C_Power = 0.5f;
				C_Mode = 2;
			}
		}
			break;
		case 2: {
			C_Y -= C_Power;
			C_Power *= 1.05f;
			if (C_Y <= 0) {
				// Resets the panel scales so phase 3 opens it from zero width.
				C_W = 0f;
				C_H = 1f;
				C_Mode = 3;
			}
		}
			break;
		case 3: {
			// Widens toward 2.2 by a fifth of the gap each frame, while the height dips toward
			// 0.95; about 22 frames reach 2.18.
			C_W += (2.2f - C_W) / 5;
			C_H -= (C_H - 0.95f) / 5;
			if (C_W >= 2.18f) {
				C_Mode = 4;
			}
		}
			break;
		case 4: {
			// Settles back toward width 2 and height 1, then snaps to them exactly so the button
			// geometry matches ResultTouch.
			C_W -= (C_W - 2) / 10;
			C_H += (1 - C_H) / 10;
			if (C_W <= 2.01f) {
				C_W = 2;
				C_H = 1;
				C_Mode = 5;
			}
		}
			break;
		}
	}

	public void DrawBackground() {
		imageProcess.DrawImgS(UIImg, 0, 0f, 0f);
	}

	/**
	 * Treats TimeData[0] as milliseconds and draws, from left to right, the tens of minutes,
	 * minutes, separator image 10, tens of seconds, seconds, separator image 11, tenths and
	 * hundredths, skipping leading groups that are zero.
	 */
	private void DrawTimer() {
		int center = Game.WIDTH / 2;
		float scal;
		float wid1;
		if (game.TimeData[0] >= 600000) {
			// wid1 is the unscaled width of the digits that will be drawn: 173 for the base group,
			// plus 53, 67 and 53 for each added leading group (226, 293, 346); the line is centred
			// with it.
			wid1 = 346;
			scal = 0.8f;
		} else if (game.TimeData[0] >= 60000) {
			wid1 = 293;
			scal = 0.8f;
		} else if (game.TimeData[0] < 10000) {
			wid1 = 173;
			ImageProcess.SetGLColor(1F, 0F, 0F, 1f);

			// Under 10 s, the digits turn red and grow as time runs out; e.g. 4500 gives 1 +
			// 250*0.001 + 6*0.05 = 1.55.
			scal = (1f + ((game.TimeData[0] % 1000) / 2) * 0.001f)
					+ ((10 - (game.TimeData[0] / 1000)) * 0.05f);
		} else {
			wid1 = 226;
			scal = 0.8f;
		}
		float num_p_x = center - ((wid1 * scal) / 2);
		float y = 20;
		
		if (game.TimeData[0] >= 600000) {
			int a = game.TimeData[0] / 600000;
			imageProcess.DrawImgSSizeNotCenter(TimeNumber, a, num_p_x, y, scal);
			num_p_x += scal * 53;
		}
		if (game.TimeData[0] >= 60000) {
			int b = (game.TimeData[0] % 600000) / 60000;
			imageProcess.DrawImgSSizeNotCenter(TimeNumber, b, num_p_x, y, scal);
			num_p_x += scal * 57;
			imageProcess.DrawImgSSizeNotCenter(TimeNumber, 10, num_p_x, y, scal);
			num_p_x += scal * 10;
		}
		if (game.TimeData[0] >= 10000) {
			int b = (game.TimeData[0] % 60000) / 10000;
			imageProcess.DrawImgSSizeNotCenter(TimeNumber, b, num_p_x, y, scal);
			num_p_x += scal * 53;
		}
		{
			int b = (game.TimeData[0] % 10000) / 1000;
			imageProcess.DrawImgSSizeNotCenter(TimeNumber, b, num_p_x, y, scal);
			num_p_x += scal * 57;
			imageProcess.DrawImgSSizeNotCenter(TimeNumber, 11, num_p_x, y, scal);
			num_p_x += scal * 10;
		}
		{
			int b = (game.TimeData[0] % 1000) / 100;
			imageProcess.DrawImgSSizeNotCenter(TimeNumber, b, num_p_x, y, scal);
			b = (game.TimeData[0] % 100) / 10;
			imageProcess.DrawImgSSizeNotCenter(TimeNumber, b, num_p_x + scal * 57, y, scal);
		}
		if (game.TimeData[0] < 10000) {
			ImageProcess.SetGLColor(1F, 1F, 1F, 1f);
		}
	}

	public void DrawCountDown() {
		if(game.StateDelay <= 0) return;
		// StateDelay counts frames; each 60-frame block shows image 20 - StateDelay/60, e.g. 170
		// gives image 18.
		int a = game.StateDelay % 60;

		float PowerData = 1;
		float alpha = 1;
		int gNum = 20 - (game.StateDelay / 60);
		// The first 19 frames of a block shrink from up to 6x while fading in; e.g. a = 50 gives
		// scale 3.5 and alpha 0.5. The last 5 frames of the whole countdown grow and fade out
		// instead.
		if (a > 40) {
			PowerData += 5.0f * (a - 40) / 20;
			alpha -= alpha * (a - 40) / 20;
		} else {
			if (game.StateDelay < 5) {
				PowerData += 3.0f * (5 - game.StateDelay) / 5;
				alpha = 1.0f * game.StateDelay / 5;
			}
		}

		// All channels get alpha because the blend expects premultiplied colour.
		if (alpha < 1.0f) ImageProcess.SetGLColor(alpha, alpha, alpha, alpha);
		imageProcess.DrawImgSSizeCenter(UIImg, gNum, PVP.WIDTH/2, 308f, PowerData);
		if (alpha < 1.0f) ImageProcess.SetGLColor(1F, 1F, 1F, 1f);
	}

	public void DrawDownUI() {
		DrawTimer();
		// The UI strip extends 50 px past both screen edges.
		imageProcess.DrawImgS(UIImg, 1, -50f, GameInfo.GAME_UI_LINE_Y, Game.WIDTH + 100, UIImg.si[1].hei);

		if (GameMain.EVENT_THIEF_START < GameMain.ServerTime
				&& GameMain.EVENT_THIEF_END > GameMain.ServerTime) {
			imageProcess.DrawImgS(GameMain.CommonImg, 38, 250f, 520f, 66f, 68f);
			imageProcess.DrawNumMoney(316f, 520f, (int) showMoney[0], NumberWhiteBigImg, -8, 0, 0, 0, 11,
					1f, 1f);
			imageProcess.DrawImgS(UIImg, 29, 597f, 521f);
			imageProcess.DrawNumMoney(664f, 520f, (int) showRuby[0], NumberWhiteBigImg, -8, 0, 0, 0, 11,
					1f, 1f);
		} else {
			imageProcess.DrawImgS(GameMain.CommonImg, 38, 250f, 520f, 66f, 68f);
			imageProcess.DrawNumMoney(316f, 520f, (int) showMoney[0], NumberWhiteBigImg, -8, 0, 0, 0, 11,
					1f, 1f);
		}

		// The combo is shown from 2 upward, drawn as comboCount - 1, and the number is kept
		// vertically centred at y 65 as comboSize changes.
		if (comboCount > 1) {
			imageProcess.DrawImgS(UIImg, 11, 177f, -4f);
			float wid1 = (NumberWhiteBigImg.si[0].hei * comboSize);
			float y = 65;
			y += (NumberWhiteBigImg.si[0].hei - wid1) / 2;
			imageProcess.DrawNumSize(251f, y, comboCount - 1, NumberWhiteBigImg, -8, 0, 20, 0, comboSize);
		}

		imageProcess.DrawImgS(UIImg, 5, 0f, 599f);

		
		// Scales the king icon by 1 + butSize around its fixed centre; the glow below spins about
		// the same centre.
		float wid = KingIcon.si[0].wid * (1 + butSize);
		float hei = KingIcon.si[0].hei * (1 + butSize);
		float xx = (KingIcon.si[0].wid - wid) / 2;
		float yy = (KingIcon.si[0].hei - hei) / 2;
		imageProcess.DrawImgS(KingIcon, 0, 47+xx, 532+yy, wid, hei);
		
		if (butAlpha > 0) {

			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			ImageProcess.SetGLColor(butAlpha, butAlpha, butAlpha, butAlpha);
			imageProcess.DrawImgSRotateCenterSize(GameMain.CommonImg, 14,
					47+xx + (wid / 2), 532+yy + hei / 2,
					GameMain.CommonImg.si[14].wid / 2, GameMain.CommonImg.si[14].hei / 2, butAngle, (1 + butSize) * 1.2f);
			ImageProcess.SetGLColor(1F, 1F, 1F, 1f);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}

		imageProcess.DrawFXG(ThiefKingFXG, 1054f, 393f, ThiefKingFrame);

		if (GameMain.EVENT_THIEF_START < GameMain.ServerTime
				&& GameMain.EVENT_THIEF_END > GameMain.ServerTime) {
			imageProcess.DrawImgS(UIImg, 17, 824f, 512f);
		} else {
			imageProcess.DrawImgS(UIImg, 17, 716f, 512f);
		}

		// Same position and ID as the CheckButton call in Touch, so the drawn exit button and its
		// hit area coincide.
		GameMain.menu.mUI.DrawButton(UIImg, 8, 1104f, 584f, 50010, 0);
	}

	public void SetKingState(int state) {
		KingState = state;
		switch (state) {
		case 0:
			KingFrame_start = 0;
			KingFrame_end = 12;
			// Aiming restarts at target x 125 on the UI line, with the angle taken from the king's
			// arrow origin.
			KingArrowTargetX = 125;
			KingArrowAngle = Utils.GetAngleFloat(GameInfo.KING_ARROW_X, GameInfo.KING_ARROW_Y, KingArrowTargetX,
					GameInfo.GAME_UI_LINE_Y);
			KingArrowTargetAngle = 0;
			break;
		case 1:
			// Fires at once with the angle and target from the aim that just ended.
			FireArrow();
			KingFrame_start = 13;
			KingFrame_end = 29;
			break;
		case 2:
			KingFrame_start = 30;
			KingFrame_end = 61;
			break;
		}
		// Every state change clears the sway and restarts at its first frame.
		KingXMove[0] = KingXMove[1] = 0;
		KingFrame = KingFrame_start;
	}

	private void FireArrow() {
		// Hands the arrow to the game's arrow processor, then plays one of the effect sounds from
		// slot 5 up.
		game.gMain.game.aProc.InsertKingArrow(KingArrowAngle, KingArrowTargetX,
				0, 7);
		Sound.PlayEffSnd(5 + Utils.rand(2));
	}

	public void DrawKing() {
		MenuCheck.SetKingArrowPowerImgaeChange(1, GameMain.mydata.KingPowerUp[GameMain.mydata.KingType],
				KingArrowPowerStack);
		// Clips the king animation to the top 240 px before drawing UIImg image 4 over its base.
		imageProcess.SetClip(0, 0, Game.WIDTH, 240);
		imageProcess.DrawFXG(KingFXG, 100 + KingXMove[0], 245f, KingFrame);
		imageProcess.FreeClip();

		imageProcess.DrawImgS(UIImg, 4, 0f, 210f);
	}

	private void ActionKing() {
		switch (KingState) {
		case 0:
			KingFrame++;
			// The aim animation holds on its last frame and then sways: 0, -0.5, -1 (flip), -0.5,
			// 0, 0.5, 1 (flip).
			if (KingFrame > KingFrame_end) {
				KingFrame = KingFrame_end;

				if (KingXMove[1] == 0) {
					KingXMove[0] -= 0.5f;
					if (KingXMove[0] <= -1)
						KingXMove[1] = 1;
				} else {
					KingXMove[0] += 0.5f;
					if (KingXMove[0] >= 1)
						KingXMove[1] = 0;
				}
			}
			if (KingArrowTouched >= 0) {
				// The target moves 1.06 times KingArrowMoveXPower per frame, and the arrow fires
				// on its own once the target passes 50 px beyond the right edge.
				KingArrowTargetX += KingArrowMoveXPower
						+ (KingArrowMoveXPower * 0.06f);
				KingArrowAngle = Utils.GetAngleFloat(GameInfo.KING_ARROW_X, GameInfo.KING_ARROW_Y,
						KingArrowTargetX, GameInfo.GAME_UI_LINE_Y);
				KingArrowTargetAngle = (KingArrowTargetAngle + 10) % 360;
				if (KingArrowTargetX > Game.WIDTH+50)
					SetKingState(1);
			} else {
				// Releasing the touch fires the arrow.
				SetKingState(1);
			}
			break;
		case 1: // 쏘기
			KingFrame++;
			if (KingFrame > KingFrame_end) {
				SetKingState(2);
			}
			break;
		case 2: // 기다림
			KingFrame++;
			if (KingFrame > KingFrame_end) {
				KingFrame = KingFrame_start;
			}
			if (KingArrowTouched >= 0) {
				SetKingState(0);
			}
			break;
		}
	}

	private void DrawUpLayer() {
		if (KingState == 0) {
			// The aim arrow and the target marker are drawn only in state 0; the marker spins 10
			// degrees per frame.
			imageProcess.DrawImgSRotate(UIImg, 2, GameInfo.KING_ARROW_X - UIImg.si[2].cx, GameInfo.KING_ARROW_Y - UIImg.si[2].cy, UIImg.si[2].cx, UIImg.si[2].cy, KingArrowAngle);

			float x = KingArrowTargetX - UIImg.si[3].cx;
			float y = GameInfo.GAME_UI_LINE_Y - UIImg.si[3].cy;
			imageProcess.DrawImgSRotate(UIImg, 3, x, y, UIImg.si[3].cx, UIImg.si[3].cy, KingArrowTargetAngle);
		}
	}

	public void DrawThiefUI() {
		DrawUpLayer();
	}

	public void ActionThiefUI() {
		ActionKing();
		if (showMoney[0] < showMoney[1]) {
			// Gaps under 10 step by 1 and larger gaps by a tenth; e.g. 0 toward 100 gives 10, 19,
			// 27.1 and so on. The clamp stops a fractional final step from overshooting.
			if (showMoney[1] - showMoney[0] < 10) {
				showMoney[0]++;
			} else {
				showMoney[0] += (showMoney[1] - showMoney[0]) / 10;
			}
			if (showMoney[0] >= showMoney[1])
				showMoney[0] = showMoney[1];
		}
		if (showRuby[0] < showRuby[1]) {
			if (showRuby[1] - showRuby[0] < 10) {
				showRuby[0]++;
			} else {
				showRuby[0] += (showRuby[1] - showRuby[0]) / 10;
			}
			if (showRuby[0] >= showRuby[1])
				showRuby[0] = showRuby[1];
		}

		// While StateDelay runs, the timer, end check, combo shrink, glow and thief king frame all
		// wait; ActionKing and the counters still advance.
		if (game.StateDelay > 0) {
			game.StateDelay--;
		} else {
			if (game.TimeData[0] > 0) {
				// Any TimeData[0] above 60000, or any mismatch with the encoded copy stored after
				// the last decrement, sets error 700 and returns to the menu.
				if (game.TimeData[0] > 60000 || game.checkTimeEncode != NativeUtils.Net_Encode(game.TimeData[0])) {
					GameMain.SetError(700); game.GoMenu = true;
				}
				// Takes 16 ms off the clock per frame.
				game.TimeData[0] -= 16;
				if (game.TimeData[0] <= 0) {
					game.TimeData[0] = 0;
					// Ends any aim so the king fires; Touch also refuses new aims once the time is
					// 0.
					KingArrowTouched = -1;
					Sound.PlayEffSnd(60);
				}
				game.checkTimeEncode = NativeUtils.Net_Encode(game.TimeData[0]);
			} else {
				if (game.EndDelay > 0) {
					game.EndDelay--;
					// The check runs only when EndDelay reaches 1, so the totals are sent at most
					// once, and only when both encoded checks match.
					if (game.EndDelay == 1) {
						if (game.checkEncode != NativeUtils.Net_Encode((int)showMoney[1])) {
							GameMain.SetError(700); game.GoMenu = true;
						} else {
							if (game.checkComboEncode != NativeUtils.Net_Encode(comboCount)) {
								GameMain.SetError(700); game.GoMenu = true;
							} else {
								MainNetwork.SEND_ThiefEnd((int)showMoney[1], (int)showRuby[1]);
							}
						}
					}
				}
			}
			if (comboSize > 1)
				comboSize -= .01f;
			
			if (KingArrowTouched >= 0) {
				// While aiming, the glow grows 0.01 and brightens 0.1 per frame up to about size
				// 0.1 and alpha 1; after release it shrinks the same way, and alpha is zeroed when
				// the size reaches 0.
				if (butSize < .1f) {
					butSize += .01f;
					butAlpha += .1f;
				}
				butAngle = (butAngle + 5) % 360;
			} else {
				if (butSize > 0) {
					butSize -= .01f;
					butAlpha -= .1f;
					if (butSize <= 0)
						butAlpha = 0;
					butAngle = (butAngle + 5) % 360;
				}
			}

			ThiefKingFrame++;
			if (ThiefKingFrame > ThiefKingFXG.fxgcount - 1)
				ThiefKingFrame = 0;
		}
	}

	public void Touch(TouchData t) {
		if (t.act == 0) {
			// The exit button gets the press first; the press becomes the aim touch only if no
			// button was hit and time remains.
			GameMain.menu.mUI.CheckButton(UIImg, 8, 1104f, 584f, 50010, t);
			if (GameMain.menu.mUI.butNum == -1 && game.TimeData[0] > 0) {
				KingArrowTouched = t.ID;
			}
		} else {
			// Any touch with ReleaseCheck set clears the aim, whatever its ID.
			if (t.ReleaseCheck) {
				KingArrowTouched = -1;
			}
		}
	}

	public void ResultTouch(TouchData t) {
		if (C_Mode >= 5) {
			// Recomputes the panel with the settled scales 2 and 1, which match what
			// DrawResultPage uses from phase 5 on.
			float w = UIImg.si[22].wid * 2;
			float h = UIImg.si[22].hei;
			float x = (Game.WIDTH - w) / 2;
			float y = (Game.HEIGHT - h) / 2;
			GameMain.menu.mUI.CheckButton(UIImg, 25, x + 396, y + 261, 50011,
					t);
		}
	}
}
