/*
 * Drives the history-mode battle screen's interface: it loads and frees its image stacks, advances
 * per-frame animation state, draws the world overlays and HUD, and handles the bottom-bar buttons.
 * Game_History is expected to call SetUI and LoadHistoryUI first, then ActionHistoryUI once per
 * frame to update state and the Draw methods to render it, and DeleteHistoryUI at the end. Much of
 * the state lives on shared objects: the command gauge and effect lists on GameUI, the skill
 * queue, slot positions and cooldowns on Game_History, and button geometry on MenuUI. ButtonCheck
 * and HistoryTouch turn input into general swaps through the unit processor.
 */
package com.landetix.sd3.game;

import android.opengl.GLES11;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Game_History;
import com.landetix.sd3.GeneralData;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.Menu;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class HistoryUI {
	/**
	 * Owning game; its im, fm, size, slots, skill queue and unit arrays are read or changed
	 * directly by most methods.
	 */
	Game_History game;
	ImageProcess im;
	FontManager fm;
	MenuUI mUI;
	GameUI gUI;
	private int WIDTH, HEIGHT;

	ImgStack UIImg;
	ImgStack SoldierLevelImg;
	ImgStack BackgroundImg;
	FXGStack FlagFXG;
	ImgStack OptStrImg;
	ImgStack GradeMark;

	/**
	 * Counts frames since SetUI; drives the opening banner and the staggered general spawns at 0,
	 * 20 and 40.
	 */
	public int PlayFrame;
	/**
	 * Current frame of FlagFXG, wrapped by its fxgcount.
	 */
	private int flagFrame;

	/**
	 * Eased width of the revealed kill-progress flag; it only grows toward the target width.
	 */
	private float gageW;

	/**
	 * Seven chapter titles indexed by NowStage / HISTORY_MAX_STAGE.
	 */
	private String[] ChapterName = { Messages.getString("HISTORY_CHAPTER.0"), //$NON-NLS-1$
			Messages.getString("HISTORY_CHAPTER.1"), //$NON-NLS-1$
			Messages.getString("HISTORY_CHAPTER.2"), //$NON-NLS-1$
			Messages.getString("HISTORY_CHAPTER.3"), //$NON-NLS-1$
			Messages.getString("HISTORY_CHAPTER.4"), //$NON-NLS-1$
			Messages.getString("HISTORY_CHAPTER.5"), //$NON-NLS-1$
			Messages.getString("HISTORY_CHAPTER.6"), //$NON-NLS-1$
	};

	/**
	 * Per bottom slot, [0] current and [1] maximum HP, filled by GetPlayerGeneralHP_HistoryMode
	 * each draw.
	 */
	private float[][] generalHP;
	/**
	 * [0] is the pulse direction (0 fading down, 1 fading up) and [1] the alpha of the ready-glow
	 * on slot buttons.
	 */
	private float[] slotCompletFrame;
	/**
	 * Horizontal scroll offsets: [0] to [2] for the three background layers and [3] for the ground
	 * strip above the UI line.
	 */
	private float[] backX;

	/**
	 * Caches collaborators from the game and the global menu, so Game_History, its gMain.game.gUI
	 * and GameMain.menu must exist before construction.
	 */
	public HistoryUI(Game_History hgame) {
		this.game = hgame;
		this.im = this.game.im;
		this.fm = this.game.fm;

		this.mUI = GameMain.menu.mUI;
		this.gUI = this.game.gMain.game.gUI;

		this.WIDTH = this.game.WIDTH;
		this.HEIGHT = this.game.HEIGHT;

		this.generalHP = new float[3][2];
		this.slotCompletFrame = new float[2];
		this.backX = new float[4];
		this.SlotDamageFrame = new int[3];
	}

	/**
	 * Resets every animation counter and the shared command gauge to a fresh battle: gauge target
	 * and display at 0 with a maximum of 10000, skill animations idle at -1.
	 */
	public void SetUI() {
		this.slotCompletFrame[0] = 0;
		this.slotCompletFrame[1] = 1;
		this.backX[3] = 0;
		this.backX[2] = 0;
		this.backX[1] = 0;
		this.backX[0] = 0;

		this.gageW = 0;
		GameString.SetHistoryString();

		this.PlayFrame = 0;
		this.flagFrame = 0;
		this.gUI.killeffectcount = 0;
		this.gUI.effectcount = 0;
		this.gUI.itemcount = 0;

		this.gUI.MuSSangState = 0;
		this.gUI.MuSSang[0] = this.gUI.MuSSang[2] = 0;
		this.gUI.MuSSang[1] = 10000;
		this.gUI.MuSSangDodge = 0;

		this.SkillChangeFrame = -1;
		this.SkillUseFrame = -1;
	}

	/**
	 * Queues all images for this screen through the GameMain loaders; FlagFXG must be loaded
	 * before ActionHistoryUI runs, since it reads fxgcount.
	 */
	public void LoadHistoryUI() {
		// UI
		this.UIImg = new ImgStack();
		GameMain.CN_InsertLoading(this.UIImg, Messages.getString("HistoryUI.0"), false); //$NON-NLS-1$

		// 보병 레벨 표시
		this.SoldierLevelImg = new ImgStack();
		GameMain.InsertLoadingCDN(this.SoldierLevelImg, Messages.getString("HistoryUI.1")); //$NON-NLS-1$

		// 힐 이펙트
		this.gUI.HealEffect = new FXGStack();
		GameMain.InsertLoading(this.gUI.HealEffect, BaseActivity.getResourceID("raw.heal")); //$NON-NLS-1$

		// 버프 배지
		this.OptStrImg = new ImgStack();
		GameMain.InsertLoading(this.OptStrImg, BaseActivity.getResourceID("raw.optstring")); //$NON-NLS-1$

		// 등급 표시
		if (GameMain.GradeMark == null) {
			GameMain.GradeMark = new ImgStack();
			GameMain.InsertLoadingCDN(GameMain.GradeMark, Messages.getString("HistoryUI.2")); //$NON-NLS-1$
		}
		// GradeMark is shared through GameMain and loaded only when absent; DeleteHistoryUI leaves
		// it loaded.
		this.GradeMark = GameMain.GradeMark;

		// 레벨 숫자 하얀색
		this.gUI.NumberWhiteSmallImg = new ImgStack();
		GameMain.InsertLoading(this.gUI.NumberWhiteSmallImg, BaseActivity.getResourceID("raw.white_small_num")); //$NON-NLS-1$

		// 배경
		String BackgroundName = String.format(Messages.getString("HistoryUI.3"), Game_History.NowStage / MenuInfo.HISTORY_MAX_STAGE % 4); //$NON-NLS-1$

		// Background index is the chapter number modulo 4, so chapters 0 and 4 reuse the same
		// background set.
		this.BackgroundImg = new ImgStack();
		GameMain.CN_InsertLoading(this.BackgroundImg, BackgroundName, false);

		// 유물 재료 아이콘
		this.mUI.RelicMaterialImg = new ImgStack();
		GameMain.CN_InsertLoading(this.mUI.RelicMaterialImg, Messages.getString("HistoryUI.4"), false); //$NON-NLS-1$

		// 유물 등급 마크
		this.mUI.ItemGradeMark = new ImgStack();
		GameMain.InsertLoading(this.mUI.ItemGradeMark, BaseActivity.getResourceID("raw.item_grade")); //$NON-NLS-1$

		// 플래그
		FlagFXG = new FXGStack();
		GameMain.CN_InsertLoading(FlagFXG, Messages.getString("HistoryUI.5"), false); //$NON-NLS-1$

		// 챕터 이름
		this.mUI.HistoryChapterImg = new ImgStack();
		GameMain.CN_InsertLoading(this.mUI.HistoryChapterImg, Messages.getString("HistoryUI.6"), false); //$NON-NLS-1$
	}

	/**
	 * Frees each stack loaded by LoadHistoryUI except the shared GradeMark, and nulls the fields,
	 * including those stored on GameUI and MenuUI.
	 */
	public void DeleteHistoryUI() {
		// UI
		ImageLoader.DeleteImgStack(this.UIImg);
		this.UIImg = null;
		// 보병 레벨 표시
		ImageLoader.DeleteImgStack(this.SoldierLevelImg);
		this.SoldierLevelImg = null;
		// 힐 이펙트
		ImageLoader.DeleteFXG(this.gUI.HealEffect);
		this.gUI.HealEffect = null;
		// 버프 배지
		ImageLoader.DeleteImgStack(this.OptStrImg);
		this.OptStrImg = null;
		// 레벨 숫자 하얀색
		ImageLoader.DeleteImgStack(this.gUI.NumberWhiteSmallImg);
		this.gUI.NumberWhiteSmallImg = null;
		// 배경
		ImageLoader.DeleteImgStack(this.BackgroundImg);
		this.BackgroundImg = null;
		// 유물 재료 아이템
		ImageLoader.DeleteImgStack(this.mUI.RelicMaterialImg);
		this.mUI.RelicMaterialImg = null;
		// 유물 등급 마크
		ImageLoader.DeleteImgStack(this.mUI.ItemGradeMark);
		this.mUI.ItemGradeMark = null;
		// 플래그
		ImageLoader.DeleteFXG(FlagFXG);
		FlagFXG = null;
		// 챕터 이름
		ImageLoader.DeleteImgStack(this.mUI.HistoryChapterImg);
		this.mUI.HistoryChapterImg = null;
	}

	/**
	 * Draws a unit's HP overlay, skipped for the -999 position marker, states 3 and 4, or an
	 * expired display timer.
	 */
	public void DrawUnitHP(UnitData cdat) {
		if (cdat.hp_pos[0] == -999)
			return;
		if (cdat.state == 3 || cdat.state == 4)
			return;
		if (cdat.hp_displayTime <= 0)
			return;
		// During the last 20 frames the whole overlay fades with premultiplied colour: a timer of
		// 10 gives alpha 0.5, reset to opaque at the end.
		if (cdat.hp_displayTime < 20) {
			float Alpha = cdat.hp_displayTime * 0.05f;
			ImageProcess.SetGLColor(Alpha, Alpha, Alpha, Alpha);
		}

		if (cdat.isGeneral) {
			float SX = cdat.hp_pos[0] - this.UIImg.si[20].wid / 2;
			float Y = cdat.hp_pos[1] - this.UIImg.si[20].hei / 2;
			// Bar fill is the frame width scaled by hp[0]/hp[1]; 300 of 1200 HP draws a
			// quarter-width bar, red image 22 for enemies and 21 for allies.
			float HPW = this.UIImg.si[21].wid * cdat.hp[0]
					/ cdat.hp[1];

			this.im.DrawImgS(this.UIImg, 20, SX, Y);
			if (cdat.isEnemy) {
				this.im.DrawImgS(this.UIImg, 22, SX, Y, 0, 0, HPW,
						this.UIImg.si[22].hei);
			} else {
				this.im.DrawImgS(this.UIImg, 21, SX, Y, 0, 0, HPW,
						this.UIImg.si[21].hei);
			}

			// Starred generals get a second bar 11 px lower showing skill readiness as 1 -
			// skillCool[0]/skillCool[1].
			if (cdat.unitStar >= 1) {
				Y += 11;
				this.im.DrawImgS(this.UIImg, 20, SX, Y);

				if (cdat.skillCool[0] > 0) {
					float CoolW = this.UIImg.si[23].wid
							* (1 - cdat.skillCool[0] / cdat.skillCool[1]);
					this.im.DrawImgS(this.UIImg, 23, SX, Y, 0, 0, CoolW,
							this.UIImg.si[23].hei);
				} else {
					// When the skill is ready the full bar is redrawn 2 px larger with additive
					// blending as a glow.
					float CoolW = this.UIImg.si[23].wid;
					this.im.DrawImgS(this.UIImg, 23, SX, Y);
					GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);				// additive blend
					this.im.DrawImgS(this.UIImg, 23, SX - 1, Y - 1, CoolW + 2,
							this.UIImg.si[23].hei + 2);
					GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);// restore alpha blend
				}
			}

			this.fm.SetFont( 2, 20, 255, 255, 255, 255 );
			this.fm.SetStrokeColor( 0, 0, 0, 255 );
			float nameWid = FontManager.GetStrWidth_NoneCheck(GameString.GENERAL_NAME[cdat.general_name_num], -2);
			// Centres the whole name line: grade mark slot of 40 px plus both name parts, the
			// second drawn in yellow after the first.
			float PosX = cdat.hp_pos[0] - (nameWid + 40 + FontManager.GetStrWidth_NoneCheck(GameString.GENERAL_NAME[cdat.general_name_num + 1], -2)) / 2;

			this.im.DrawImgSSizeNotCenter( this.GradeMark, cdat.unitStar, PosX, cdat.hp_pos[1] - 42, 0.55f);
			PosX += 40;
			this.fm.DrawStr(GameString.GENERAL_NAME[cdat.general_name_num], PosX, cdat.hp_pos[1] - 32, -2, 0 );
			this.fm.SetFont(2, 20, 255, 222, 13, 255 );
			this.fm.SetStrokeColor(0, 0, 0, 255);
			this.fm.DrawStr(GameString.GENERAL_NAME[cdat.general_name_num + 1], PosX + nameWid, cdat.hp_pos[1] - 32, -2, 0 );

			// 수퍼파워
			if (cdat.SuperPower > 0) {
				// SuperPower takes precedence over OverPower; either icon is scaled to 0.4 and
				// centred using the half-width of the base image.
				float PX = cdat.hp_pos[0]
						- GameMain.CommonImg.si[80].wid / 2 * 0.4f;
				float PY = cdat.hp_pos[1] - 65;
				this.im.DrawImgSSizeNotCenter(GameMain.CommonImg,
						80 + cdat.SuperPower, PX, PY, 0.4f, 0.4f);
			} else if (cdat.OverPower > 0) {
				float PX = cdat.hp_pos[0]
						- GameMain.CommonImg.si[65].wid / 2 * 0.4f;
				float PY = cdat.hp_pos[1] - 65;
				this.im.DrawImgSSizeNotCenter(GameMain.CommonImg,
						65 + cdat.OverPower, PX, PY, 0.4f, 0.4f);
			}

			// Draw Buff
			for (int i = 0; i < cdat.optStrCount; i++) {
				// optStr[i][0] picks the badge image and optStr[i][1] is its age; each step of age
				// lifts the badge 0.8 px.
				float PX = cdat.hp_pos[0]
						- this.OptStrImg.si[cdat.optStr[i][0]].wid
						/ 2;
				float PY = cdat.hp_pos[1] - 30 - cdat.optStr[i][1] * 0.8f;
				float size;

				// Past age 40 the badge fades over 20 steps (age 50 gives alpha 0.5); before that
				// it shrinks from 1.3 to 1.0, age 20 giving 1.15.
				if (cdat.optStr[i][1] > 40) {
					float Alpha = (60 - cdat.optStr[i][1]) * 1.0f / 20;
					ImageProcess.SetGLColor(Alpha, Alpha, Alpha, Alpha);
					size = 1;
				} else {
					size = 1.3f - cdat.optStr[i][1] * 0.3f / 40;
				}

				this.im.DrawImgSSize(this.OptStrImg, cdat.optStr[i][0], PX, PY,
						size);

				if (cdat.optStr[i][1] > 40) {
					ImageProcess.SetGLColor(1, 1, 1, 1);
				}
			}

		} else {
			// Soldiers use a compact frame 17 with a level badge and a bar offset 24 px right;
			// image 19 for enemies, 18 for allies.
			float SX = cdat.hp_pos[0] - this.UIImg.si[17].wid / 2;
			float Y = cdat.hp_pos[1] - this.UIImg.si[17].hei / 2;
			float HPW = this.UIImg.si[19].wid * cdat.hp[0]
					/ cdat.hp[1];

			this.im.DrawImgS(this.UIImg, 17, SX, Y);
			this.im.DrawImgS(this.SoldierLevelImg, cdat.level - 1, SX + 3,
					Y + 3);

			if (cdat.isEnemy) {
				this.im.DrawImgS(this.UIImg, 19, SX + 24, Y + 6, 0, 0, HPW,
						this.UIImg.si[19].hei);
			} else {
				this.im.DrawImgS(this.UIImg, 18, SX + 24, Y + 6, 0, 0, HPW,
						this.UIImg.si[18].hei);
			}
		}

		// The heal effect is drawn for generals and soldiers alike, in world coordinates shifted
		// by the UI line.
		if (cdat.buffType == 2) {
			// 힐 이펙트
			this.im.DrawFXG(this.gUI.HealEffect, cdat.x, GameInfo.GAME_UI_LINE_Y + cdat.y, cdat.buffFrame);
		}

		if (cdat.hp_displayTime < 20) {
			ImageProcess.SetGLColor(1, 1, 1, 1);
		}
	}

	/** 슬롯별 피격 표시 프레임. 0보다 크면 그릴 때마다 1씩 줄어든다. **/
	public int[] SlotDamageFrame;

	/**
	 * Each layer is drawn twice, the second copy one screen width minus 1 px to the right, so the
	 * scrolled pair covers the screen with a 1 px overlap.
	 */
	private void DrawBackground() {
		this.im.DrawImgS(this.BackgroundImg, 0, this.backX[0], 0);
		this.im.DrawImgS(this.BackgroundImg, 0, this.backX[0] + this.WIDTH - 1f, 0);

		this.im.DrawImgS(this.BackgroundImg, 1, this.backX[1],
				GameInfo.GAME_UI_LINE_Y - this.BackgroundImg.si[1].hei);
		this.im.DrawImgS(this.BackgroundImg, 1, this.backX[1] + this.WIDTH - 1f,
				GameInfo.GAME_UI_LINE_Y - this.BackgroundImg.si[1].hei);

		this.im.DrawImgS(this.BackgroundImg, 2, this.backX[2],
				GameInfo.GAME_UI_LINE_Y - this.BackgroundImg.si[2].hei);
		this.im.DrawImgS(this.BackgroundImg, 2, this.backX[2] + this.WIDTH - 1f,
				GameInfo.GAME_UI_LINE_Y - this.BackgroundImg.si[2].hei);
	}

	public void DrawHistoryUI() {
		DrawBackground();
	}

	/** 장군 슬롯과 군사 슬롯 */
	private void DrawDownButtons() {

		// Draws the three bottom slots; each owns inventory entries 2i and 2i+1, and slotPo[i]
		// selects which one is fielded.
		boolean Live;
		GeneralData dat;
		float PX;
		float PY;
		float HPW;
		int tmpGrade;
		int tmpGeneral;
		int tmpUnitLevel;
		int ButtonFDANum;

		// Refreshes generalHP before the loop; the large portrait HP bar reads it.
		this.game.uProc.GetPlayerGeneralHP_HistoryMode(this.generalHP);

		for (int i = 0; i < 3; i++) {
			Live = false;

			// 장군 슬롯 이미지
			this.im.DrawImgS(this.UIImg, 5 + i, 158 + 340 * i, 499);

			// 장군별 스킬 버튼
			this.mUI.DrawButton(this.UIImg, 8 + i, 89 + 340 * i, 528, 50080 + i, 1);

			// 장군 초상화
			int tmpPlayerSlot = i * 2 + (this.game.slotPo[i] + 1) % 2;																// 비어있는 슬롯
			// The large portrait shows the entry not selected by slotPo; with slotPo[1] = 0 it is
			// entry 3 while entry 2 is the small icon.
			GeneralInven tmpGen = Game_History.myHystoryInven[tmpPlayerSlot];

			// 초상화용 장군 아이템 받침대 그려놓기
			ButtonFDANum = 27;

			// Positions are offsets from mUI.btx/bty scaled by mUI.btsize, read right after the
			// DrawButton call above.
			PX = this.mUI.btx + 52 * this.mUI.btsize;
			PY = this.mUI.bty + 46 * this.mUI.btsize;

			// 슬롯이 null 이면 그냥 그리고 빠진다.
			if (tmpGen == null) {
				// 슬롯이 없으면 일단 반투명 처리
				ImageProcess.SetGLColor(0.5f, 0.5f, 0.5f, 0.5f);
				this.im.DrawImgS(this.UIImg, ButtonFDANum, PX, PY, 102 * this.mUI.btsize, 100 * this.mUI.btsize);
				ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
			} else {
				// Num packs grade as Num/1000 and a GData index as Num%1000; that index / 28 picks
				// the general and the remainder times 6 offsets FDANum, so 2059 gives grade 2,
				// general 2, offset 18.
				dat = GameMain.GData[tmpGen.Num / 1000][tmpGen.Num % 1000];
				tmpGeneral = tmpGen.Num % 1000 / 28;
				tmpGrade = tmpGen.Num / 1000;
				tmpUnitLevel = (tmpGen.Num % 1000 - (tmpGeneral * 28)) * 6;
				ButtonFDANum = dat.FDANum + tmpUnitLevel;

				// A portrait with no HP is tinted dark red, and the colour is restored after the
				// grade mark.
				if (this.generalHP[i][0] <= 0) {
					ImageProcess.SetGLColor(0.5f, 0.2f, 0.2f, 1.0f);
				}
				// 초상화용 장군 그려놓기
				this.im.DrawImgS(GameMain.GeneralIcon[tmpGeneral], ButtonFDANum, PX, PY, 102 * this.mUI.btsize, 100 * this.mUI.btsize);

				// 장군 등급 표시
				this.im.DrawImgSSizeNotCenter(GameMain.GradeMark, tmpGrade, PX + 2 * this.mUI.btsize, PY + 4 * this.mUI.btsize, 0.5f * this.mUI.btsize, 0.5f * this.mUI.btsize);
				if (this.generalHP[i][0] <= 0) {
					ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
				}

				// 장군 HP바 그려놓기
				HPW = this.UIImg.si[11].wid * this.generalHP[i][0] / this.generalHP[i][1];

				// Negative HP is clamped so the bar width never goes below zero.
				if (HPW < 0) {
					HPW = 0;
				}
				this.im.DrawImgS(this.UIImg, 11, this.mUI.btx + 120 * this.mUI.btsize, this.mUI.bty + 47 * this.mUI.btsize, 0, 0, HPW, this.UIImg.si[11].hei, HPW * this.mUI.btsize, this.UIImg.si[11].hei * this.mUI.btsize);
			}

			// 군사 슬롯 이미지
			tmpPlayerSlot = i * 2 + this.game.slotPo[i];
			// The small icon is the fielded entry, and its HP and alive state come from myGeneral.
			tmpGen = Game_History.myHystoryInven[tmpPlayerSlot];

			// 초상화용 장군 아이템 받침대 그려놓기
			ButtonFDANum = 27;
			PX = this.mUI.btx + 209 * this.mUI.btsize;
			PY = this.mUI.bty + 69 * this.mUI.btsize;

			if (tmpGen == null) {
				// 슬롯이 없으면 일단 반투명 처리
				ImageProcess.SetGLColor(0.5f, 0.5f, 0.5f, 0.5f);
				this.im.DrawImgS(this.UIImg, ButtonFDANum, PX, PY, 76 * this.mUI.btsize, 76 * this.mUI.btsize);
				ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
			} else {

				// Live is set only here, so cooldown art is drawn only for a fielded unit that
				// still has HP.
				UnitData ucdat = this.game.myGeneral[tmpPlayerSlot];
				dat = GameMain.GData[tmpGen.Num / 1000][tmpGen.Num % 1000];
				tmpGeneral = tmpGen.Num % 1000 / 28;
				tmpGrade = tmpGen.Num / 1000;
				tmpUnitLevel = (tmpGen.Num % 1000 - (tmpGeneral * 28)) * 6;
				ButtonFDANum = dat.FDANum + tmpUnitLevel;

				if (ucdat.hp[0] <= 0) {
					ImageProcess.SetGLColor(0.5f, 0.2f, 0.2f, 1.0f);
				} else {
					Live = true;
				}
				// 버튼 군사 그려놓기
				this.im.DrawImgS(GameMain.GeneralIcon[tmpGeneral], ButtonFDANum, PX, PY, 76 * this.mUI.btsize, 76 * this.mUI.btsize);

				// 장군 등급 표시
				this.im.DrawImgSSizeNotCenter(GameMain.GradeMark, tmpGrade, PX + 1.52f * this.mUI.btsize, PY + 3.04f * this.mUI.btsize, 0.38f * this.mUI.btsize, 0.38f * this.mUI.btsize);
				if (!Live) {
					ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
				}

				// 장군 HP바 그려놓기
				HPW = this.UIImg.si[12].wid * ucdat.hp[0] / ucdat.hp[1];

				if (HPW < 0) {
					HPW = 0;
				}
				// The source rectangle starts at wid - HPW and the destination moves right by the
				// same amount, so this bar empties from its left edge.
				this.im.DrawImgS(this.UIImg, 12, this.mUI.btx + (this.UIImg.si[12].wid - HPW + 134) * this.mUI.btsize, this.mUI.bty + 126 * this.mUI.btsize, this.UIImg.si[12].wid - HPW, 0f, HPW, this.UIImg.si[12].hei,HPW * this.mUI.btsize,this.UIImg.si[12].hei * this.mUI.btsize );
			}

			if (Live)
			{
				// 슬롯용 버튼
				if (this.game.slotCool[i] < SLOT_CHANGE_COOL_DELAY) {
					// The cooldown bar fills as slotCool counts up to SLOT_CHANGE_COOL_DELAY; 270
					// of 540 shows half.
					HPW = this.UIImg.si[13].wid * this.game.slotCool[i]
							/ SLOT_CHANGE_COOL_DELAY;
					this.im.DrawImgS(this.UIImg, 13, this.mUI.btx + this.mUI.btsize * 39f,
							this.mUI.bty + this.mUI.btsize * 152f, 0f, 0f, HPW,
							this.UIImg.si[13].hei, HPW * this.mUI.btsize,
							this.UIImg.si[13].hei * this.mUI.btsize);
				} else {
					// Once ready, the full button is drawn with an additive glow whose brightness
					// pulses with slotCompletFrame[1].
					this.im.DrawImgS(this.UIImg, 14, this.mUI.btx + this.mUI.btsize * 39f,
							this.mUI.bty + this.mUI.btsize * 152f,
							this.UIImg.si[14].wid * this.mUI.btsize,
							this.UIImg.si[14].hei * this.mUI.btsize);

					// 완료 빛 그리기
					GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
					ImageProcess.SetGLColor(this.slotCompletFrame[1],
							this.slotCompletFrame[1], this.slotCompletFrame[1],
							this.slotCompletFrame[1]);
					this.im.DrawImgS(this.UIImg, 15, this.mUI.btx + this.mUI.btsize * 32f,
							this.mUI.bty + this.mUI.btsize * 144f,
							this.UIImg.si[15].wid * this.mUI.btsize,
							this.UIImg.si[15].hei * this.mUI.btsize);
					ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
					GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
				}
			}

			// The hit flash alpha is 0.03 per remaining frame (20 gives 0.6), and the counter
			// drops by one on each draw.
			if (this.SlotDamageFrame[i] > 0) {
				float alpha = this.SlotDamageFrame[i] * 0.03f;
				ImageProcess.SetGLColor(alpha, alpha, alpha, alpha);
				this.im.DrawImgSSizeNotCenter(this.UIImg, 36, 89 + 340 * i, 528, 2f);
				ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
				this.SlotDamageFrame[i]--;
			}
		}
	}

	/**
	 * Draws the bottom panel, slot buttons, command gauge and skill queue, stage progress, timed
	 * banners and control buttons, in back-to-front order.
	 */
	public void DrawDownUI() {
		String strName[] = { 
				Messages.getString("HistoryUI.7"), //$NON-NLS-1$
				Messages.getString("HistoryUI.8"), //$NON-NLS-1$
				Messages.getString("HistoryUI.9"), //$NON-NLS-1$
				Messages.getString("HistoryUI.10"), //$NON-NLS-1$
				Messages.getString("HistoryUI.11"), //$NON-NLS-1$
		};
		int Skill;
		float size;

		// The ground strip scrolls with backX[3] and is tiled like the background layers.
		this.im.DrawImgS(this.UIImg, 34, this.backX[3], GameInfo.GAME_UI_LINE_Y
				- this.UIImg.si[34].hei, this.UIImg.si[34].wid * 2, this.UIImg.si[34].hei);
		this.im.DrawImgS(this.UIImg, 34, this.backX[3] + this.WIDTH - 1f,
				GameInfo.GAME_UI_LINE_Y - this.UIImg.si[34].hei, this.UIImg.si[34].wid * 2,
				this.UIImg.si[34].hei);

		// The panel is stretched 50 px past each side and 100 px below the screen edge to hide its
		// borders.
		this.im.DrawImgS(this.UIImg, 0, -50, GameInfo.GAME_UI_LINE_Y, this.WIDTH + 100, this.HEIGHT
				- GameInfo.GAME_UI_LINE_Y + 100);

		// 아래 버튼 각 장군 버튼 렌더링
		DrawDownButtons();

		/*****************************************/
		// 지휘 게이지와 지휘 스킬 아이콘 그리기
		/*****************************************/
		// 지휘 아이콘
		this.im.DrawImgS(this.UIImg, 45, 17, 23);
		// 지휘 멀티미터
		Skill = 46 + this.game.SpecialSkill[0];

		// Gauge fill uses the eased MuSSang[2] over the maximum MuSSang[1], clamped to full; 5000
		// of 10000 fills half.
		size = this.UIImg.si[Skill].wid * this.gUI.MuSSang[2] / this.gUI.MuSSang[1];

		if (size > this.UIImg.si[Skill].wid)
		{
			size = this.UIImg.si[Skill].wid;
		}		
		this.im.DrawImgS(this.UIImg, Skill, 83, 28, 0, 0, size,
				this.UIImg.si[Skill].hei);

		// After an item reaches the gauge, an additive copy flashes with alpha MuSSangDodge, which
		// decays by 0.1 per frame.
		if (this.gUI.MuSSangDodge > 0)
		{
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			float alpha = this.gUI.MuSSangDodge;
			ImageProcess.SetGLColor(alpha, alpha,
					alpha, alpha);
			this.im.DrawImgS(this.UIImg, Skill, 83, 28, 0, 0, size,
					this.UIImg.si[Skill].hei);
			ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}

		// 지휘 스킬
		if (this.SkillChangeFrame < 0)
		{
			// At rest the current skill is drawn large and the next three small at 30 px spacing,
			// drawn from the back of the queue forward.
			this.im.DrawImgS(this.UIImg, 37 + this.game.SpecialSkill[0] * 2, 16, 18);

			for (int i = 2; i >= 0; i--)
			{
				this.im.DrawImgS(this.UIImg, 37 + this.game.SpecialSkill[i + 1] * 2, 97 + i * 30, 53, 34, 34);
			}
		}
		else
		{
			// The queue has already rotated, so SpecialSkill[3] is the skill just used; it slides
			// up 10 px per frame.
			this.im.DrawImgS(this.UIImg, 37 + this.game.SpecialSkill[3] * 2, 16, 18 - this.SkillChangeFrame * 10);
			// The new current skill grows from 34 px toward full icon width over 10 frames while
			// moving up and left toward the large slot.
			float sizeAdd = (this.UIImg.si[37].wid - 34) / 10.0f * this.SkillChangeFrame;
			
			this.im.DrawImgS(this.UIImg, 37 + this.game.SpecialSkill[0] * 2, 97 - this.SkillChangeFrame * 8.1f, 53 - this.SkillChangeFrame * 3.5f, 34 + sizeAdd, 34 + sizeAdd);
			// The remaining two small icons slide left 3 px per frame, one 30 px slot over the
			// 10-frame change.
			sizeAdd = SkillChangeFrame * 3;
			for (int i = 1; i >= 0; i--) {
				this.im.DrawImgS(this.UIImg, 37 + this.game.SpecialSkill[i + 1] * 2, 127 + i * 30 - sizeAdd, 53, 34, 33);
			}
		}

		// 스테이지 옆 플래그
		this.im.DrawImgS(this.UIImg, 55, 719, 23);

		// 챕터이름
		this.fm.SetFont( 2, 20, 255, 255, 255, 255 );
		this.fm.SetStrokeColor( 0, 0, 0, 255 );
		// Chapter index is NowStage / HISTORY_MAX_STAGE, and it must stay below the seven
		// ChapterName entries.
		String ChapterStr = this.ChapterName[Game_History.NowStage	/ MenuInfo.HISTORY_MAX_STAGE];
		this.fm.DrawStr(ChapterStr, 1138, 29, -2, 20 );

		// 킬 수
		String KillNumStr = String.format("%d/%d", Game_History.NEW_HistoryKillCount, Game_History.NEW_HistoryKillTarget); //$NON-NLS-1$
		// Shows kills against the target, for example 12/40.
		fm.SetFont( 2, 18, 255, 255, 255, 255 );
		fm.SetStrokeColor( 0, 0, 0, 255 );
		fm.DrawStr(KillNumStr, 1138, 51, -1, 20 );

		// 깃발색
		this.im.DrawImgS(this.UIImg, 56, 730 + this.gageW, 28, this.gageW, 0,this.UIImg.si[56].wid - this.gageW, this.UIImg.si[56].hei);

		// 깃대
		this.im.DrawFXG(FlagFXG, 730 + this.gageW - 4, 49, flagFrame);

		// Opening banner: scale rises to 1.2 over 15 frames, settles to 1.0 by frame 18, then
		// fades from frame 70 out to 100 (frame 85 gives alpha 0.5).
		if (this.PlayFrame < 100) {
			float Size;
			if (this.PlayFrame < 15) {
				Size = this.PlayFrame * 1.2f / 15;
			} else if (this.PlayFrame < 18) {
				Size = 1.2f - (this.PlayFrame - 15) * 0.2f / 3;
			} else {
				Size = 1;
			}
			if (this.PlayFrame > 70) {
				float Alpha = 1 - (this.PlayFrame - 70) * 1.0f / 30;
				ImageProcess.SetGLColor(Alpha, Alpha, Alpha, Alpha);
			}
			this.im.DrawImgSSizeCenter(this.UIImg, 35, this.WIDTH / 2, 205, Size);
			if (this.PlayFrame > 70)
				ImageProcess.SetGLColor(1, 1, 1, 1);
		}

		// 방금 사용한 지휘 스킬을 찍어줌.
		if (this.SkillUseFrame >= 0) {
			// Banner for the skill just used, taken from SpecialSkill[3] after rotation.
			Skill = 57 + this.game.SpecialSkill[3];
			float SPX = (this.WIDTH - this.UIImg.si[Skill].wid) / 2;
			float Alpha;
			// Slides in 2 px per frame over 5 frames, holds through frame 120, then slides left
			// and fades until 130 (frame 125 gives alpha 0.5).
			if (this.SkillUseFrame < 5) {
				SPX += (5 - this.SkillUseFrame) * 2;
				Alpha = this.SkillUseFrame * 0.2f;
			} else if (this.SkillUseFrame <= 120) {
				Alpha = 1;
			} else {
				SPX -= (this.SkillUseFrame - 120) * 2;
				Alpha = (130 - this.SkillUseFrame) * 0.1f;
			}
			ImageProcess.SetGLColor(Alpha, Alpha, Alpha, Alpha);
			this.im.DrawImgS(this.UIImg, Skill, SPX, 80);
			ImageProcess.SetGLColor(1, 1, 1, 1);
		}

		// 자동 버튼
		if (VER_CONFIG.GAMEHISTORY_AUTO_CHANGE) {
			// isAutoHistory 에 따라서 68, 67 이미지 선택
			this.mUI.DrawButton(this.UIImg, 68 - Game_History.isAutoHistory, 11, 540, 50110, 0);
		}

		// HistorySpeed 1 and 2 select images 65 and 66; any other value selects image 69.
		if (VER_CONFIG.GAMEHISTORY_SPEED) {
			int tmpButtonNum = 5;
			if(Game_History.HistorySpeed == 1){
				tmpButtonNum = 1;
			} else if(Game_History.HistorySpeed == 2){
				tmpButtonNum = 2;
			}
			
			// 속도 버튼
			this.mUI.DrawButton(this.UIImg, 64 + tmpButtonNum, 11, 624, 50100, 0);
		}

		// 나가기 버튼
		this.mUI.DrawButton(this.UIImg, 16, 1104, 624, 50090, 0);
	}

	/**
	 * Only type 0 effects are drawn, with additive blending restored to alpha blending afterwards.
	 */
	private void DrawEffect(int i) {
		EffectData dat = this.gUI.edat[i];

		if (dat.type == 0) {
			GLES11.glBlendFunc( GLES11.GL_ONE, GLES11.GL_ONE );
			this.im.DrawImgSRotateCenterSize( this.UIImg, dat.imgnum, dat.x, dat.y, dat.angle, dat.size );
			GLES11.glBlendFunc( GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA );
		}
	}
	
	public void DrawEffects() {
		for (int i = 0; i < this.gUI.effectcount; i++) {
			DrawEffect(i);
		}
	}

	/**
	 * Floating items are drawn only when option 3 is on; their motion and collection happen in
	 * ActionItemEffects regardless.
	 */
	private void DrawItemEffects() {
		float Size;
		EffectData dat;

		for (int i = 0; i < this.gUI.itemcount; i++) {
			dat = this.gUI.itemdat[i];

			if (GameMain.mydata.Opt[3] > 0) {
				GLES11.glBlendFunc( GLES11.GL_ONE, GLES11.GL_ONE );
				// frame cycles 0 to 99, so brightness rises from 0.1 to 0.6 at frame 50 and falls
				// back, giving a pulse.
				if (dat.frame < 50) {
					Size = 0.1f + dat.frame * 0.01f;
				} else {
					Size = 0.1f + (100 - dat.frame) * 0.01f;
				}

				ImageProcess.SetGLColor(Size, Size, Size, Size);
				this.im.DrawImgSSize(this.UIImg, 51 + dat.FoodType, dat.x, dat.y, dat.size * 1.2f);
				ImageProcess.SetGLColor(1, 1, 1, 1);
				GLES11.glBlendFunc( GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA );
			}
		}

	}

	/**
	 * Item effects are drawn before kill effects, so kill effects appear on top.
	 */
	public void DrawUpLayerUI() {

		// 생키 그려줌
		DrawItemEffects( );

		for (int i = 0; i < this.gUI.killeffectcount; i++) {
			this.gUI.DrawKillEffect(i);
		}
	}

	/**
	 * Draws the victory screen with collected materials and an optional relic item in one centred
	 * row.
	 */
	public void DrawWinPage() {
		float PX;
		int Matlen;

		// 백 그라운드
		this.im.DrawImgS(this.UIImg, 28, -10, -1, this.WIDTH + 20, this.HEIGHT + 20);

		// 승리
		this.im.DrawImgS(this.UIImg, 29, 411, 155);

		// 장비 재료 & 유물 아이템들
		Matlen = Game_History.GetMaterialCount + ((Game_History.GetHistoryItemCount > 0) ? 1 : 0);
		// Icons are 110 px apart and centred on the screen: three icons start 110 px left of
		// centre, each drawn 51 px left of PX.
		PX = this.WIDTH / 2 - (Matlen - 1) * 110 / 2.0f;

		for (int i = 0; i < Matlen; i++) {
			if (i < Game_History.GetMaterialCount) {
				this.mUI.DrawRelicMaterialIcon(PX - 51, 325, 1, Game_History.GetMaterial[i][0], 0, Game_History.GetMaterial[i][1], -1);
			} else {
				this.mUI.DrawHistoryRewardItem(Game_History.GetHistoryItemNum, PX - 51, 325, 1, Game_History.GetHistoryItemCount );
			}
			PX += 110;
		}

		// 버튼
		this.mUI.DrawButton(this.UIImg, 33, 475, 485, 50085, 1);
	}

	/**
	 * Draws the defeat screen with kills made and kills still missing.
	 */
	public void DrawLosePage() {

		// 백그라운드
		this.im.DrawImgS(this.UIImg, 30, -10, -1, this.WIDTH + 20, this.HEIGHT + 20);

		// 패배
		this.im.DrawImgS(this.UIImg, 31, 411, 135);

		// 현재 킬 수
		this.im.DrawImgS(this.UIImg, 63, 327, 285);
		String KillNumStr = Game_History.NEW_NowKillCount + ""; //$NON-NLS-1$
		this.fm.SetFont( 2, 60, 255, 255, 255, 255 );
		this.fm.SetStrokeColor( 0, 0, 0, 255 );
		this.fm.DrawStr(KillNumStr, 455, 389, -6, 20 );

		// "부족한 킬 수"
		this.im.DrawImgS(this.UIImg, 64, 617, 285);
		// Kills still needed are the target minus the recorded kill count.
		String LeftNumStr = (Game_History.NEW_HistoryKillTarget - Game_History.NEW_HistoryKillCount) + ""; //$NON-NLS-1$
		this.fm.SetFont( 2, 60, 255, 255, 255, 255 );
		this.fm.SetStrokeColor( 0, 0, 0, 255 );
		this.fm.DrawStr(LeftNumStr, 744, 389, -6, 20 );

		// 버튼
		this.mUI.DrawButton(this.UIImg, 33, 475, 485, 50085, 1);
	}

	/**
	 * Moves each floating item, steering it toward a fixed point near the command gauge, and adds
	 * its imgnum to the gauge target when it arrives.
	 */
	public void ActionItemEffects() {
		float Power;

		EffectData dat;

		for (int i = 0; i < this.gUI.itemcount; i++) {
			dat = this.gUI.itemdat[i];
			Power = dat.angle_power;

			// Speed grows 0.05 per frame up to 10; this frame moves with the speed read before the
			// increase.
			if (dat.angle_power < 10) {
				dat.angle_power += 0.05f;
			}
			// Angle 0 moves straight up, since y decreases with the cosine.
			dat.x += (float) Math.sin(dat.angle * Math.PI / 180) * Power;
			dat.y -= (float) Math.cos(dat.angle * Math.PI / 180) * Power;
			dat.frame = (dat.frame + 1) % 100;

			// Turns 4 degrees per frame toward angle_target, snapping on overshoot; angles are
			// compared as truncated integers.
			if ((int) dat.angle < (int) dat.angle_target) {
				dat.angle += 4f;

				if (dat.angle >= dat.angle_target)
					dat.angle = dat.angle_target;
			} else if ((int) dat.angle > (int) dat.angle_target) {
				dat.angle -= 4f;

				if (dat.angle <= dat.angle_target)
					dat.angle = dat.angle_target;
			} else {
				// 목표 각도에 도달하면 게이지 쪽으로 새 목표 각도를 잡는다

				float AngleLen = Utils.GetAngleFloat(55, 57, dat.x, dat.y) + 630;
				// On reaching its heading, the item aims again at (55, 57); the angle gets 630
				// added and is wrapped by 360.
				AngleLen = AngleLen % 360;

				dat.angle_target = AngleLen;

				// While ran is positive the new heading is jittered by up to ran degrees, and ran
				// drops by 100 each retarget, so the wandering stops after a few turns.
				if (dat.ran > 0) {
					if (Utils.rand(100) < 50)
						dat.angle_target += Utils.rand(dat.ran);
					else
						dat.angle_target -= Utils.rand(dat.ran);

					dat.ran -= 100;
				} else {

					// After wandering, speed may climb to 15, and capture distance is speed times
					// 1.8, so faster items are caught from farther away.
					if (dat.angle_power < 15)
						dat.angle_power += 0.1f;

					if (Utils.GetLengthFloat(55,57,dat.x,dat.y) < dat.angle_power* 1.8f) {
						this.gUI.MuSSang[0] += dat.imgnum;
						this.gUI.MuSSangDodge = 1;

						if (this.gUI.MuSSang[0] > this.gUI.MuSSang[1])
							this.gUI.MuSSang[0] = this.gUI.MuSSang[1];

						this.gUI.DeleteItemEffect(i);
						// The index steps back so the entry now at this position after deletion is
						// processed.
						i--;
					}
				}
			}
		}
	}
	
	/**
	 * Frame counters for the skill change (0 to 9) and skill banner (0 to 129) animations; -1
	 * means idle.
	 */
	private int SkillChangeFrame, SkillUseFrame;
	/**
	 * Frames a slot must wait between general swaps; also the full length of the slot cooldown
	 * bar.
	 */
	public static final int SLOT_CHANGE_COOL_DELAY = 540;

	/**
	 * Per-frame update: items, command gauge and skill queue, animation counters, slot cooldowns
	 * and regeneration, progress flag, kill effects, scrolling and opening spawns.
	 */
	public void ActionHistoryUI() {

		ActionItemEffects();

		// 지휘 게이지 액션
		if ( this.gUI.MuSSang[2] < this.gUI.MuSSang[0]) {
			// The displayed gauge eases a tenth of the gap each frame (0 toward 2000 gives 200,
			// then 380) and snaps once within 1.
			this.gUI.MuSSang[2] += (this.gUI.MuSSang[0] - this.gUI.MuSSang[2]) / 10;

			if (this.gUI.MuSSang[2] > this.gUI.MuSSang[0] - 1) {
				this.gUI.MuSSang[2] = this.gUI.MuSSang[0];
			}

			// Because the target is capped at the maximum, snapping lets the display reach it and
			// fire the current skill.
			if (this.gUI.MuSSang[2] >= this.gUI.MuSSang[1]) {
				this.gUI.MuSSang[0] = this.gUI.MuSSang[2] = 0;
				Sound.PlayEffSnd(11);

				// 스킬사용
				this.game.uProc.SetBuff_HistoryMode( this.game.SpecialSkill[0] );

				// Rotates the four-entry queue left, putting the used skill at [3] where the draw
				// code shows it leaving.
				int TmpSkill = this.game.SpecialSkill[0];

				for (int i = 0; i < 3; i++) {
					this.game.SpecialSkill[i] = this.game.SpecialSkill[i + 1];
				}

				this.game.SpecialSkill[3] = TmpSkill;

				this.SkillChangeFrame = 0;
				this.SkillUseFrame = 0;
			}
		}

		// MuSSangDodge counts down from 1 in steps of 0.1, about ten frames of flash.
		if (this.gUI.MuSSangDodge > 0) {
			this.gUI.MuSSangDodge -= 0.1f;
		}

		// 지휘스킬 넘기기
		if (this.SkillChangeFrame >= 0) {
			this.SkillChangeFrame++;

			if (this.SkillChangeFrame >= 10) {
				this.SkillChangeFrame = -1;
			}
		}

		// 지휘스킬 사용시
		if (this.SkillUseFrame >= 0) {
			this.SkillUseFrame++;

			if (this.SkillUseFrame >= 130) {
				this.SkillUseFrame = -1;
			}
		}

		int slotIndex;
		for (int i = 0; i < 3; i++) {
			// Slot cooldowns count up every frame and stop at SLOT_CHANGE_COOL_DELAY.
			if (this.game.slotCool[i] < SLOT_CHANGE_COOL_DELAY) {
				this.game.slotCool[i]++;
			}

			slotIndex = i * 2 + this.game.slotPo[i];

			// Only a fielded, living general regenerates: hp[1]/7200 per frame, so it refills from
			// zero in 7200 frames, clamped at the maximum.
			if (Game_History.myHystoryInven[slotIndex] != null	&& this.game.myGeneral[slotIndex].hp[0] > 0) {

				// 7200 프레임에 걸쳐 최대 체력까지 회복
				this.game.myGeneral[slotIndex].hp[0] += this.game.myGeneral[slotIndex].hp[1] / 7200f;

				if (this.game.myGeneral[slotIndex].hp[0] >= this.game.myGeneral[slotIndex].hp[1]) {
					this.game.myGeneral[slotIndex].hp[0] = this.game.myGeneral[slotIndex].hp[1];
				}
			}
		}

		// 슬롯 완료 투명도
		if (this.slotCompletFrame[0] == 0) {
			// The ready-glow alpha moves 0.01 per frame between 0.3 and 1, reversing at each end.
			this.slotCompletFrame[1] -= 0.01f;
			if (this.slotCompletFrame[1] < 0.3f) {
				this.slotCompletFrame[0] = 1;
			}
		} else {
			this.slotCompletFrame[1] += 0.01f;
			if (this.slotCompletFrame[1] >= 1) {
				this.slotCompletFrame[0] = 0;
			}
		}

		// 게이지 액션
		float Left;
		// Target flag width is the kill ratio times the image width, clamped to full; 10 of 40
		// kills targets a quarter.
		Left = (float) this.UIImg.si[56].wid * Game_History.NEW_HistoryKillCount / Game_History.NEW_HistoryKillTarget;

		if (Left > this.UIImg.si[56].wid)
			Left = this.UIImg.si[56].wid;

		// The flag eases a twentieth of the gap per frame and snaps within 0.1 px; it never
		// shrinks.
		if (this.gageW < Left) {
			this.gageW += (Left - this.gageW) / 20;

			if (Left - this.gageW < 0.1f)
				this.gageW = Left;
		}

		// Cleared every frame before the kill effects are updated.
		this.gUI.LastKENum = -1;

		// [2] : 이펙트 액션
		for (int i = 0; i < this.gUI.killeffectcount; i++) {
			// Finished kill effects are deleted and the index rechecked, like the item loop.
			if (this.gUI.ActionKillEffect(i)) {
				this.gUI.DeleteKillEffect(i);
				i--;
			}
		}

		// Parallax: the ground strip moves at full wave speed and the background layers at half, a
		// third and a fifth.
		this.backX[3] -= WaveControl.historyWaveSpeed;
		this.backX[2] -= WaveControl.historyWaveSpeed / 2f;
		this.backX[1] -= WaveControl.historyWaveSpeed / 3f;
		this.backX[0] -= WaveControl.historyWaveSpeed / 5f;

		// When a layer passes the left limit it shifts right by the tile spacing of WIDTH - 1,
		// keeping the two copies continuous.
		if (this.backX[0] < -this.WIDTH - 1)
			this.backX[0] += this.WIDTH - 1;
		if (this.backX[1] < -this.WIDTH - 1)
			this.backX[1] += this.WIDTH - 1;
		if (this.backX[2] < -this.WIDTH - 1)
			this.backX[2] += this.WIDTH - 1;
		if (this.backX[3] < -this.WIDTH - 1)
			this.backX[3] += this.WIDTH - 1;

		// 장군 소환 !!!
		if (this.PlayFrame == 0) {
			// The three opening generals enter 20 frames apart, with a sound on the first.
			this.game.InsertFirstGeneral(0);
			Sound.PlayEffSnd(3);
		} else if (this.PlayFrame == 20) {
			this.game.InsertFirstGeneral(1);
		} else if (this.PlayFrame == 40) {
			this.game.InsertFirstGeneral(2);
		}

		this.PlayFrame++;
		// Requires FlagFXG loaded with a nonzero fxgcount.
		this.flagFrame = (this.flagFrame + 1) % FlagFXG.fxgcount;
	}

	// 장군 슬롯과 군사 슬롯 버튼 체크
	public void ButtonCheck(int slot, boolean isTouch) {
		// 현재 출전 중인 슬롯
		int playerGeneralSlot = slot * 2 + this.game.slotPo[slot];

		// Works on the fielded entry; an empty or dead one stops here, with a toast only for touch
		// input.
		if (Game_History.myHystoryInven[playerGeneralSlot] == null) {
			if (isTouch) {
				Menu.InsertToast(Messages.getString("HistoryUI.13"), 1); //$NON-NLS-1$
			}
			return;
		}
		if (this.game.myGeneral[playerGeneralSlot].hp[0] <= 0) {
			if (isTouch) {
				Menu.InsertToast(Messages.getString("HistoryUI.14"), 1); //$NON-NLS-1$
			}
			return;
		}
		// The cooldown applies only to touch input; calls with isTouch false skip it and the
		// ChangeInUnit step.
		if (isTouch) {
			if (this.game.slotCool[slot] < SLOT_CHANGE_COOL_DELAY) {
				Menu.InsertToast(Messages.getString("HistoryUI.15"), 1); //$NON-NLS-1$
				return;
			}
		}

		// 소대 교체 성공
		if (isTouch) {
			// The cooldown restarts only when the standby entry is brought in successfully.
			if (this.game.uProc.ChangeInUnit_HistoryMode(slot * 2 + (this.game.slotPo[slot] + 1) % 2)) {
				this.game.slotCool[slot] = 0;
			}
		}

		// 장군 교체!
		this.game.uProc.InsertUnit_In_HistoryMode(0, 0, false, true, playerGeneralSlot, false);

		// The fielded entry is inserted and slotPo flipped whenever the earlier checks pass, even
		// if ChangeInUnit returned false.
		this.game.slotPo[slot] = (this.game.slotPo[slot] + 1) % 2;

		return;
	}

	// 히스토리 MODE Touch
	public void HistoryTouch(TouchData TD) {
		// Only act 0 is handled: battle buttons while EndCheckMode is 0, the result button in
		// modes 3 and 12, at the same positions the draw methods use.
		if (TD.act == 0) {
			// 작전중 일때..
			if (Game_History.EndCheckMode == 0) {
				// 장군별 스킬 버튼
				for (int i = 0; i < 3; i++) {
					this.mUI.CheckButton(this.UIImg, 8, 89 + 340 * i, 528, 50080 + i, TD);
				}
				if (VER_CONFIG.GAMEHISTORY_AUTO_CHANGE) {
					// 자동/소환 스킬
					this.mUI.CheckButton(this.UIImg, 66 + Game_History.isAutoHistory, 11, 540, 50110, TD);
				}
				if (VER_CONFIG.GAMEHISTORY_SPEED) {

					// 속도 변경
					this.mUI.CheckButton(this.UIImg, 65, 11, 624, 50100, TD);
				}

				// 나가기
				this.mUI.CheckButton(this.UIImg, 16, 1104, 624, 50090, TD);

			} else if (Game_History.EndCheckMode == 3 || Game_History.EndCheckMode == 12) {
				// 결과 화면일 때
				this.mUI.CheckButton(this.UIImg, 33, 475, 485, 50085, TD);
			}
		}
	}

}
