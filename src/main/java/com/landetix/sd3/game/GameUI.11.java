package com.landetix.sd3.game;

import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.nativeengine.NativeUtils;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class GameUI {
	private float D_FoodX;
	private int GetFoodFrame;
	private float D_FloorY;
	ImgStack NumberBrownSmallImg;
	Game game;
	ImageProcess im;
	FontManager fm;
	int WIDTH;
	int HEIGHT;

	public int GateHPShowTime;
	private boolean[] SoldierOn;
	private int SoldierMakeDelay;
	private int NowSoldier;
	private int GeneralAutoInsertDelay;

	public int YangGangFrame;

	private int ButState[];
	private int ButDelay[][];
	private int ButUseFood[];

	public ImgStack UIImg[];
	public ImgStack NumberWhiteMidImg;

	public float Food[];
	public float GateHP[];
	public float MuSSang[];
	public int MuSSangState;
	public float MuSSangFrame;
	public float MuSSangDodge;

	// UI
	public void DrawDownUI() {
		// 하단바 그리기


		im.DrawImgS(UIImg[0], 18, -50,
				GameInfo.GAME_UI_LINE_Y, WIDTH + 100,
				HEIGHT - GameInfo.GAME_UI_LINE_Y + 100);
		im.DrawImgS(UIImg[0], 2, 0, GameInfo.GAME_UI_LINE_Y);
		im.DrawImgS(UIImg[0], 10, 0, 610 + D_FloorY);

		int i;

		// 영웅 버튼 그리기.
		for (i = 0; i < 13; i++) {
			// A state of -1 hides the button.
			if (ButState[i] == -1)
				continue;
			DrawDownButton(i);
		}

		// 식량 그리기
		float tempX = 0;
		if (D_FloorY > 0) {
			// Slides the food panel left as the floor drops: tempX reaches -681 at D_FloorY 110,
			// e.g. D_FloorY 55 gives -340.5.
			tempX = -681 * D_FloorY / 110;
		}
		im.DrawImgS(UIImg[0], 49, 220 + tempX, 502);
		im.DrawImgS(UIImg[0], 50, 424 + tempX - D_FoodX, 535);

		if (GetFoodFrame > 0) {
			im.DrawImgSSize(UIImg[0], 54, 221 + tempX, 497,
					1 + GetFoodFrame * 0.02f);
		} else {
			im.DrawImgS(UIImg[0], 53, 221 + tempX, 497);
		}

		if (D_FoodX <= 0) {
			// When Food[2] lags below Food[0], sprite 52 is drawn to Food[0]'s width and sprite 51
			// over it to Food[2]'s; Food[1] is the full-bar value.
			if (Food[2] < Food[0]) {
				float sx = UIImg[0].si[52].wid * Food[0] / Food[1];
				im.DrawImgS(UIImg[0], 52, 316 + tempX, 540, 0, 0, sx,
						UIImg[0].si[52].hei);
				sx = UIImg[0].si[51].wid * Food[2] / Food[1];
				im.DrawImgS(UIImg[0], 51, 316 + tempX, 540, 0, 0, sx,
						UIImg[0].si[51].hei);
			} else {
				float sx = UIImg[0].si[51].wid * Food[2] / Food[1];
				im.DrawImgS(UIImg[0], 51, 316 + tempX, 540, 0, 0, sx,
						UIImg[0].si[51].hei);
			}
		}

		im.DrawImgS(UIImg[1], 36, 627 + tempX, 497);
		fm.SetFont(2, 25, 249, 242, 213, 255);
		fm.DrawStr(GameString.STAGE_NUMBER_TEXT, 708 + tempX,
				513, -2, 20);

		// 자동 재시작 시 추가사항 (오토 몇판째인지, 트럼펫 숫자, 인벤토리 수)
		if (game.AutoRestart) {
			fm.SetFont(2, 16, 255, 174, 0, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			String str = String.format(Messages.getString("GameUI.35"), game.AR_PlayCount);
			fm.DrawStr(str, 1095, 556 - tempX, -2, 0);

			String str2;
			fm.SetStrokeColor(0, 0, 0, 255);
			if (GameMain.mydata.TrumpetCount > 999) {
				str2 = Messages.getString("GameUI.36");
			} else {
				str2 = String.format(Messages.getString("GameUI.37"), GameMain.mydata.TrumpetCount);
			}
			fm.DrawStr(str2, 1095, 574 - tempX, -2, 0);
			fm.SetStrokeColor(0, 0, 0, 255);

			str2 = String.format(Messages.getString("GameUI.38"), GameMain.mydata.gInven.size(), GameMain.mydata.MaxInvenCount);

			fm.DrawStr(str2, 1095, 592 - tempX, -2, 0);
		}


		float posX = 384;
		posX += im.GetNumSizeWid((int) Food[1], NumberWhiteMidImg, -5, 0,
				0,  0.6f);
		im
				.DrawImgSSizeNotCenter(NumberWhiteMidImg, 16, posX + tempX, 510, 0.6f);
		im.DrawNumSize(posX - 2 + tempX, 510, (int) Food[2],
				NumberWhiteMidImg, -5, 0, 10, 0, 0.6f);
		im.DrawNumSize(posX + 12 + tempX, 510, (int) Food[1],
				NumberWhiteMidImg, -5, 0, 0, 0, 0.6f);

		if (GateHPShowTime > 0) {
			// Fades the gate bar out over its last 20 ticks, e.g. 10 ticks left gives 0.5 on every
			// channel.
			if (GateHPShowTime < 20)
				ImageProcess.SetGLColor(GateHPShowTime * 0.05f, GateHPShowTime * 0.05f, GateHPShowTime * 0.05f,
						GateHPShowTime * 0.05f);
			im.DrawImgS(UIImg[0], 8, 102, 298);
			float sx = UIImg[0].si[9].wid * GateHP[2] / GateHP[1];
			im.DrawImgS(UIImg[0], 9, 105, 301, 0, 0, sx,
					UIImg[0].si[9].hei);
			im.DrawNum(UIImg[0].si[9].wid / 2 + 105, 293,
					(int) GateHP[2], NumberBrownSmallImg, -6, 0, 20, 0);
			// Restores full color so later draws are not left faded.
			if (GateHPShowTime < 20)
				ImageProcess.SetGLColor(1, 1, 1, 1);

		}

		DrawItemEffects();

		DrawMuSSang();
		DrawSpecialEffects();
		DrawTimer();

		if (game.isPlayingTutorial) DrawPlayingTutorial();

	}


	private void DrawPlayingTutorial() {
		String Text = "";
		switch (game.PlayingTutorialSt[0]) {
		case 0:
			 Text = Messages.getString("tutorial.6");
			 break;
		case 1:
			 Text = Messages.getString("tutorial.7");
			break;
			default:
				Text = Messages.getString("tutorial.8");
				break;
		}
		float PosY = 0;

		switch (game.PlayingTutorialSt[0]) {
		case 0:
			if (game.PlayingTutorialSt[1] > 100) {
				if (game.PlayingTutorialSt[1] % 100 < 20)
					im.DrawImgS(UIImg[0], 120, 60, 540);
				else
					im.DrawImgS(UIImg[0], 121, 60, 540);
			}
			break;
		case 1:
			if (game.PlayingTutorialSt[1] > 90) {
				// The pointer blinks every 35 frames and steps 143 px right every 70, e.g. St[1]
				// 230 gives x = 2*143+215 = 501.
				if ((game.PlayingTutorialSt[1] - 90) % 70 < 35)
					im.DrawImgS(UIImg[0], 120,
							((game.PlayingTutorialSt[1] - 90) / 70) * 143 + 215,
							570);
				else
					im.DrawImgS(UIImg[0], 121,
							((game.PlayingTutorialSt[1] - 90) / 70) * 143 + 215,
							570);
			}
			break;
		}

		if (game.PlayingTutorialSt[1] < 20)
			PosY = 100 - (20 - game.PlayingTutorialSt[1])
					* (20 - game.PlayingTutorialSt[1]) / 2;
		else
			PosY = 100;

		im.DrawImgS(UIImg[0], 119,
				(WIDTH - UIImg[0].si[119].wid) / 2, PosY);

        fm.SetFont(2, 34, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Text, WIDTH / 2, PosY + 35, -3, 20);
	}

	private void ActionMuSSang() {
		switch (MuSSangState) {
		case 0:
			break;
		case 1:
			// Shrinks by a tenth per tick, e.g. 100 falls below 1 after about 44 ticks, then moves
			// to state 2.
			MuSSangFrame -= MuSSangFrame / 10;
			if (MuSSangFrame < 1)
				MuSSangState++;
			break;
		case 2:
			if (MuSSang[2] < MuSSang[0]) {
				MuSSang[2] += (MuSSang[0] - MuSSang[2]) / 10;
				// Snaps once within 1 so the easing does not creep toward the target forever.
				if (MuSSang[2] > MuSSang[0] - 1)
					MuSSang[2] = MuSSang[0];
				// Once the gauge is full, both values jump to MuSSang[3] and state 3 starts
				// draining it.
				if (MuSSang[2] >= MuSSang[1]) {
					MuSSang[2] = MuSSang[0] = MuSSang[3];
					Sound.PlayEffSnd(11);
					MuSSangState++;
				}
			}
			break;
		case 3:
			if (game.DontMoveUnit <= 0)
				MuSSang[0]--;
			MuSSang[2] += (MuSSang[0] - MuSSang[2]) / 10;
			// Drained gauge returns to state 2 and starts refilling from zero.
			if (MuSSang[2] < 1) {
				MuSSangState = 2;
				MuSSang[0] = 0;
			}
			break;
		}
		if (MuSSangDodge > 0)
			MuSSangDodge -= 0.1f;
	}

	private void ActionTimer() {
		if (!Game.isTimerMode())
			return;
		if (game.TimeData[0] <= 0)
			return;
		if (YangGangFrame >= 0)
			return;
		if (game.CheckMode >= 0)
			return;
		if (game.DontMoveUnit <= 0) {
			// Each tick counts as 16 ms.
			game.TimeData[0] -= 16;
			if (game.TimeData[0] <= 0) {
				game.TimeData[0] = 0;
				if (Game.GameMode == 3) {
						game.CheckClearMode(0, 60);
				} else
				if (Game.GameMode == 2) {
					game.CheckClearMode(1, 60);
				} else if (Game.GameMode == 1) {
					game.CheckClearMode(1, 60);
				}
				Sound.PlayEffSnd(60);
			} else {
				
				// Reports sub-mission 20 once per whole-second change, not every tick.
				if (game.LastCheckSecond != (int) (game.TimeData[0] / 1000f)) {
					game.CheckSubMission(20, -1);
					game.LastCheckSecond = (int)(game.TimeData[0] / 1000f);
				}
			}
		}
	}

	private void MakeAutoSoldier() {
		// 병사 자동 생산
		// SoldierOn[], NowSoldier, SoldierMakeDelay
		if (!SoldierOn[NowSoldier]) { // 이녀석은 꺼져있으면 다음으로 넘김
			// Skips a switched-off type and rotates through the three types.
			NowSoldier = (NowSoldier + 1) % 3;
			return;
		}

		if (SoldierMakeDelay > 0) {
			SoldierMakeDelay--;
			return;
		}

		if (D_FoodX <= 0 && Food[0] >= ButUseFood[NowSoldier]
				&& ButDelay[NowSoldier + 1][0] <= 0) {
			// 생산
			game.uProc.InsertUnit(NowSoldier, GameMain.mydata.Soldier_Level[GameMain.mydata.KingType][NowSoldier],
					false, false, -1, 0, 0);
			// Food[0] must match its encoded copy before spending; a mismatch sets error 700 and
			// returns to the menu.
			if (game.checkFoodEncode != NativeUtils.Net_Encode((int) Food[0])) {
				System.err.println("ERR 1"); // 먹는 음식이 암호화랑 다를때.
				GameMain.SetError(700);
				game.GoMenu = true;
			}
			Food[0] -= ButUseFood[NowSoldier];
			// Re-encode after every change to Food[0], or the next check fails.
			game.checkFoodEncode = NativeUtils.Net_Encode((int) Food[0]);
			// Soldier n uses ButDelay row n+1; column 1 holds the value the countdown in column 0
			// restarts from.
			ButDelay[NowSoldier + 1][0] = ButDelay[NowSoldier + 1][1];
			Sound.PlayEffSnd(12);
			game.CheckSubMission(22 + NowSoldier, 1);

			SoldierMakeDelay = 30;
			NowSoldier = (NowSoldier + 1) % 3;
		}
	}

	private void MakeAutoGeneral() {
		if (Game.GameMode == 1)
			return;
		// Negative means automatic placement has stopped.
		if (GeneralAutoInsertDelay < 0)
			return;
		if (GeneralAutoInsertDelay > 0) {
			GeneralAutoInsertDelay--;
			return;
		}
		int i;

		for (i = 0; i < 3; i++) {
			if (GameMain.mydata.General_Slot[GameMain.mydata.KingType][i] < 0)
				continue;
			if (game.GeneralPos[i] == -1) {
				InsertGeneral(i);
				Sound.PlayEffSnd(13);
				GeneralAutoInsertDelay = 60;
				// 한 명 넣으면 반복 종료
				i = 30;
			}
		}
		// A full scan with nothing placed stops further scans.
		if (i < 30)
			GeneralAutoInsertDelay = -1;
	}
}
