package com.landetix.sd3.game;

import com.landetix.image.FXGStack;
import com.landetix.image.ImgStack;
import com.landetix.nativeengine.NativeUtils;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.Menu;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.menu.Map;
import com.landetix.sd3.menu.PRICE;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class GameUI {

	public float[] GateHP;

	public FXGStack YangGangFXG;

	int WIDTH;

	public float[] Food;
	private int[] ButState;
	private float[] ButFrame;
	private float[] ButFireAlpha;
	private int[] ButFireAngle;

	private float D_FloorY;
	private float D_FoodX;
	public static float KingPlusY;

	private int[] ButUseFood;

	private int[][] ButDelay;

	private boolean MoveAutoBot;
	private float AutoBotChangeFrame;

	private int GetFoodFrame;
	public int KingArrowTouched;
	public int YangGangFrame;
	public int GateHPShowTime;

	private boolean[] SoldierOn;
	private int NowSoldier;

	public ImgStack[] UIImg;

	Game game;

	public int C_Mode;

	public void ActionDownUI() {

		if (D_FloorY > 0) {

			// The floor slides in by a tenth of the remaining offset per frame. Button 0 starts
			// its intro at 40 or below. Buttons 8, 9 and 12 become usable only once the offset
			// reaches 0.
			D_FloorY -= D_FloorY / 10.0f;

			if (ButState[0] == -1 && D_FloorY <= 40) {
				ButChangeState(0, 0);
			}
			if (D_FloorY < 0.05f) {
				D_FloorY = 0;

				ButState[8] = 1;
				ButState[9] = 1;

				ButState[12] = 1;
			}
		}

		if (D_FoodX > 0) {
			// The slide is slower above 10 (a twentieth per frame) and faster near the end. It
			// snaps to 0 below 1.
			if (D_FoodX <= 10) {
				D_FoodX -= D_FoodX / 10.0f;
			} else {
				D_FoodX -= D_FoodX / 20.0f;
			}

			if (D_FoodX < 1)
				D_FoodX = 0;
		} else {// 애니메이션이 끝났을 때만...

			int tuto = GameMain.mydata.Tutorial;

			// Every write to Food[0] is bracketed the same way. First the stored checksum must
			// match the current value, otherwise error 700 is raised and the game returns to the
			// menu. After the write, the checksum is re-encoded. A write that skips the re-encode
			// makes the next check fail.
			if (game.checkFoodEncode != NativeUtils
					.Net_Encode((int) Food[0])) {

				System.err.println("ERR 2");
				GameMain.SetError(700);
				game.GoMenu = true;
			}

			// Per-frame regen is Food[3], kept within 0..Food[1].
			Food[0] += Food[3];
			if (Food[0] >= Food[1]) {
				Food[0] = Food[1];
			} else if (Food[0] < 0)
				Food[0] = 0;

			// Re-encode right after the clamp, so the checksum matches the value other code will
			// check against.
			game.checkFoodEncode = NativeUtils.Net_Encode((int) Food[0]);

			// Food[2] is the displayed amount. It closes a tenth of the gap per frame and snaps
			// once within 1. For example, from 50 toward 100 it goes 55, 59.5, and so on.
			if (Food[0] != Food[2]) {
				if (Food[2] < Food[0]) {
					Food[2] += (Food[0] - Food[2]) / 10.0f;
					if (Food[2] > (Food[0] - 1.f))
						Food[2] = Food[0];
				} else {
					Food[2] += (Food[0] - Food[2]) / 10.0f;
					if (Food[2] < (Food[0] + 1.f))
						Food[2] = Food[0];
				}
			}
		}

		if (GateHP[0] != GateHP[2]) {

			if (GateHP[2] < GateHP[0]) {
				GateHP[2] += (GateHP[0] - GateHP[2]) / 10.0f;
				if (GateHP[2] > (GateHP[0] - 1.f))
					GateHP[2] = GateHP[0];
			} else {
				GateHP[2] += (GateHP[0] - GateHP[2]) / 10.0f;
				if (GateHP[2] < (GateHP[0] + 1.f))
					GateHP[2] = GateHP[0];
			}
		}
		// The gate regenerates by GateHP[3] per frame, capped at GateHP[1]. GateHP[2] is the eased
		// display value.
		if (GateHP[0] < GateHP[1]) {
			GateHP[0] += GateHP[3];
			if (GateHP[0] > GateHP[1])
				GateHP[0] = GateHP[1];
		}

		if (GateHPShowTime > 0)
			GateHPShowTime--;

		for (int i = 0; i < 13; i++) {
			switch (ButState[i]) {

			// State 0 is the intro slide. Once this button's frame drops below 120, the next
			// hidden button (-1) starts its own slide, so buttons 0..12 cascade in.
			case 0:
				ButFrame[i] -= ButFrame[i] / 10.0f;

				if (ButFrame[i] < 0.5f) {
					ButFrame[i] = 0;

					ButChangeState(i, 1);
				}

				if (i < 12 && ButFrame[i] < 120) {
					if (ButState[i + 1] == -1) {
						ButChangeState(i + 1, 0);
					}
				}
				break;

			// State 2 is the press animation. It lasts 10 frames, then returns to state 1. A
			// general button whose slot is -100 triggers the revival only then.
			case 2:
				if (i == 9)
					ButFireAngle[i] = (ButFireAngle[i] + 5) % 360;
				ButFrame[i] += 1;
				if (ButFrame[i] >= 10) {

					ButChangeState(i, 1);

					if ((i >= 4 && i <= 6)// 장군
							&& game.GeneralPos[i - 4] == -100) {
						game.SetGeneralRevival(i - 4);
					}

					if (i == 7) {
						// 게임 설정
						game.SetGameOption();
					}
				}

				break;

			case 1:
				if (i == 0) { // 킹
					if (KingArrowTouched >= 0) {
						if (ButFrame[i] < 0.1f) {
							ButFrame[i] += 0.01f;
							ButFireAlpha[i] += 0.1f;
						}
						ButFireAngle[i] = (ButFireAngle[i] + 5) % 360;
					} else {
						if (ButFrame[i] > 0) {
							ButFrame[i] -= 0.01f;
							ButFireAlpha[i] -= 0.1f;
							if (ButFrame[i] <= 0)
								ButFireAlpha[i] = 0;
							ButFireAngle[i] = (ButFireAngle[i] + 5) % 360;
						}
					}
				} else if (i == 9) {
					if (GameMain.mydata.SkillCount > 0 && game.KingSkillCool <= 0
							&& ButFireAlpha[i] < 1.0f) {
						ButFireAlpha[i] += 0.1f;
					} else {
						if (ButFireAlpha[i] > 0)
							ButFireAlpha[i] -= 0.1f;
					}
					ButFireAngle[i] = (ButFireAngle[i] + 5) % 360;
				} else if (i == 12) {
					if (Game.GameSpeed > 1) {
						if (ButFireAlpha[i] < 0.8f)
							ButFireAlpha[i] += 0.1f;
					} else if (Game.GameSpeed == 1) {
						if (ButFireAlpha[i] > 0)
							ButFireAlpha[i] -= 0.1f;
					}
					ButFireAngle[i] = (ButFireAngle[i] + 3) % 360;
				}
				break;
			}

			if (ButDelay[i][0] > 0)
				ButDelay[i][0]--;

			if (i >= 1 && i <= 3) {
				if (game.AutoUnit && NowSoldier == (i - 1)
						&& SoldierOn[NowSoldier]) {
					if (ButFireAlpha[i] < 1.0f) {
						ButFireAlpha[i] += 0.1f;
					}
					ButFireAngle[i] = (ButFireAngle[i] + 5) % 360;
				} else {
					if (ButFireAlpha[i] > 0) {
						ButFireAlpha[i] -= 0.1f;
						ButFireAngle[i] = (ButFireAngle[i] + 5) % 360;
					}
				}
			}
		}

		for (int i = 0; i < 3; i++) {
			if (GameMain.mydata.General_Slot[GameMain.mydata.KingType][i] >= 0) {
				if (game.GeneralPos[i] >= 0) {
					if (game.uProc.udat[game.GeneralPos[i]].skillCool[0] <= 0) {

						ButFireAngle[i + 4] = (ButFireAngle[i + 4] + 5) % 360;

						if (ButFireAlpha[i + 4] < 1.0f)
							ButFireAlpha[i + 4] += 0.1f;
					} else {
						if (ButFireAlpha[i + 4] > 0)
							ButFireAlpha[i + 4] -= 0.1f;
					}
					// While the general is on the field, its delay is held at full. The countdown
					// starts only after the general leaves.
					ButDelay[i + 4][0] = ButDelay[i + 4][1];
				} else {
					if (ButFireAlpha[i + 4] > 0) {
						ButFireAlpha[i + 4] -= 0.1f;
					}
				}
			}
		}

		if (game.KingSkillCool > 0) {
			game.KingSkillCool--;
		}

		ActionItemEffects();
		ActionMuSSang();
		ActionSpecialEffects();

		if (GetFoodFrame > 0)
			GetFoodFrame--;
		if (YangGangFrame >= 0) {
			YangGangFrame++;
			// When the effect ends, food is filled to the maximum, except in GameMode 1.
			if (YangGangFrame >= YangGangFXG.fxgcount) {
				if (Game.GameMode != 1) {
					if (game.checkFoodEncode != NativeUtils
							.Net_Encode((int) Food[0])) {

						System.err.println("ERR 3");
						GameMain.SetError(700);
						game.GoMenu = true;
					}
					Food[0] = Food[1];

					game.checkFoodEncode = NativeUtils
							.Net_Encode((int) Food[0]);
				}
				YangGangFrame = -1;
			}

			// For the first 60 frames, modes 1 and 2 gain 1000 per frame on TimeData[0], capped at
			// TimeData[1].
			if (YangGangFrame <= 60) {
				if (Game.GameMode == 1
						|| Game.GameMode == 2) {
					game.TimeData[0] += 1000.f;
					if (game.TimeData[0] >= game.TimeData[1])// 제한시간 돌파
						game.TimeData[0] = game.TimeData[1];
				}
			}

			// The knockback fires once, on frame 17 of the effect.
			if (YangGangFrame == 17)
			{

				game.uProc.AllEnemyKnockBack(false, 200, 20, -1,
						game.aProc.KingAtt * 10.f, WIDTH + 100, 3);
				Game.VibPower = 60;
			}
		}

		ActionTimer();

		if (game.HaveAutoBot && game.AutoUnit) {
			MakeAutoSoldier();
			MakeAutoGeneral();
		}

		if (game.isPlayingTutorial) {
			ActionPlayingTutorial();
		}
	}

	private void ActionPlayingTutorial() {
		game.PlayingTutorialSt[1]++;
		// Each tutorial step lasts 301 frames. The tutorial ends after step 3.
		if (game.PlayingTutorialSt[1] > 300) {
			game.PlayingTutorialSt[1] = 0;
			game.PlayingTutorialSt[0]++;

			if (game.PlayingTutorialSt[0] >= 3)
				game.isPlayingTutorial = false;
		}
	}

	public void ChangeToAutoBot() {
		game.AutoBot = !game.AutoBot;
		MoveAutoBot = true;
		Game.LastAutoBotSetting = game.AutoBot;
		GameMain.SaveUserAutoOption();

		// ChoiceButton case 8 ignores presses while MoveAutoBot is true.
		if (game.AutoBot)
			KingPlusY = 1.0f;
		else
			AutoBotChangeFrame = 1.0f;
	}

	public void InsertGeneral(int n) {
		GeneralInven gInv = GameMain.mydata.gInven
				.get(GameMain.mydata.General_Slot[GameMain.mydata.KingType][n]);

		InGameItem.InsertData_By_GeneralInven(game.uProc.igItem[n], gInv);

		game.uProc.InsertUnit(gInv.Num, gInv.Level, false, true, n,
				gInv.AttPercent, gInv.HPPercent);
		game.uProc
				.LastUnitStateChange(7);
	}

	private void ChoiceButton(int n) {
		// Only idle buttons (state 1) react, and none react while CheckMode is 0 or more.
		if (ButState[n] != 1) {
			return;
		}

		if (game.CheckMode >= 0)
			return;

		// The press animation is set before the GameMode 1 exit, so buttons 1..6 still animate
		// there even though they do nothing.
		ButChangeState(n, 2);

		if (Game.GameMode == 1) {
			if (n >= 1 && n <= 6) {
				return;
			}
		}

		switch (n) {
		case 1:
		case 2:
		case 3:
			if (game.AutoUnit) {

				// In auto mode, the soldier buttons toggle auto-spawn instead of spawning.
				SoldierOn[n - 1] = !SoldierOn[n - 1];

			} else {

				if (D_FoodX <= 0) {

					if (Food[0] >= ButUseFood[n - 1]) {
						if (ButDelay[n][0] <= 0) {
							game.uProc
									.InsertUnit(
											n - 1,
											GameMain.mydata.Soldier_Level[GameMain.mydata.KingType][n - 1],
											false, false, -1, 0, 0);

							if (game.checkFoodEncode != NativeUtils
									.Net_Encode((int) Food[0])) {

								System.err.println("ERR 4");
								GameMain.SetError(700);
								game.GoMenu = true;
							}
							Food[0] -= ButUseFood[n - 1];

							game.checkFoodEncode = NativeUtils
									.Net_Encode((int) Food[0]);

							ButDelay[n][0] = ButDelay[n][1];
							Sound.PlayEffSnd(12);

							// Soldier buttons 1..3 report sub-missions 22..24.
							game.CheckSubMission(
									22
											+ (n - 1), 1);
						}
					}
				}
			}
			break;
		case 4:
		case 5:
		case 6:

			// A slot value below 0 means no general is assigned. GeneralPos -100 means dead, -1
			// means not yet deployed, and anything else is a unit index.
			if (GameMain.mydata.General_Slot[GameMain.mydata.KingType][n - 4] >= 0) {

				if (game.GeneralPos[n - 4] == -100) {
					Sound.PlayEffSnd(12);
				} else if (game.GeneralPos[n - 4] == -1) {
					if (D_FoodX <= 0) {
						// For buttons 4..6 the cost is read from ButUseFood[3..5].
						if (Food[0] >= ButUseFood[n - 1]) {
							if (ButDelay[n][0] <= 0) {
								InsertGeneral(n - 4);
								Sound.PlayEffSnd(13);
							}
						}
					}
				} else {

					UnitData ud = game.uProc.udat[game.GeneralPos[n - 4]];

					if (ud.skillPower > 0 && ud.skillCool[0] <= 0) {
						game.uProc
								.UseUserGeneralSkill(game.GeneralPos[n - 4]);
						Sound.PlayEffSnd(38);
					}
				}
			}
			break;
		case 7:
			Sound.PlayEffSnd(2);
			break;
		case 8:
			if (MoveAutoBot == false) {

				if (Game.GameMode == 1) {
					game.AutoBot = false;
					Menu.InsertToast(
							Messages.getString("GameUI.40"),
							0);
				} else {
					game.gMain.PlayTutorial(
							2,
							3, 0);
					ChangeToAutoBot();
				}

				Sound.PlayEffSnd(2);
			}
			break;
		case 10:

			if (!game.HaveAutoBot) {
				Menu.InsertToast(
						Messages.getString("GameUI.42"),
						0);
				break;
			}

			if (Game.GameMode == 1) {
				Menu.InsertToast(
						Messages.getString("GameUI.43"),
						0);
				break;
			}

			game.AutoUnit = !game.AutoUnit;
			Game.LastAutoUnitSetting = game.AutoUnit;
			GameMain.SaveUserAutoOption();
			Sound.PlayEffSnd(13);

			break;
		case 11:

			if(VER_CONFIG.AUTO_NEXT_STAGE){// Auto Next Stage Logic

			// the previous difficulty's stage counts as cleared on the normal map
			boolean did_hard_mode_first_clear = !(Map.HardMode > 0
					&& GameMain.mydata.StageClearPoint[Map.HardMode - 1][Game.NowStage] <= 0);
			boolean is_hard_mode_first_clear = did_hard_mode_first_clear
					&& GameMain.mydata.StageClearPoint[Map.HardMode][Game.NowStage] == 0;

			if (is_hard_mode_first_clear) {
				if (Game.GameMode == 1) {
					Menu.InsertToast(
							Messages.getString("GameUI.45"),
							0);
					break;
				}

				if (GameMain.mydata.MaxStageClear[0] < Messages.getInt("AUTO_NEXT_STAGE_START_INDEX", VER_CONFIG.AUTO_NEXT_STAGE_START_INDEX)) {
					Menu.InsertToast(Messages.getString("MenuAdd.92"),
							0);
					break;
				}

				// Auto next stage and auto restart are exclusive, so switching one on turns the
				// other off.
				game.AutoNextStageStart = !game.AutoNextStageStart;
				game.LastAutoNextStageSetting = game.AutoNextStageStart;
				game.AutoRestart = false;
				game.LastAutoRestartSetting = game.AutoRestart;
				Sound.PlayEffSnd(13);

				if (!game.AutoNextStageStart)
					game.AutoRestartSet();
			} else {

				if (!game.HaveAutoRestart) {
					Menu.InsertToast(
							Messages.getString("GameUI.44"),
							0);
					break;
				}

				if (Game.GameMode == 1) {
					Menu.InsertToast(
							Messages.getString("GameUI.45"),
							0);
					break;
				}

				game.AutoRestart = !game.AutoRestart;
				game.LastAutoRestartSetting = game.AutoRestart;
				game.AutoNextStageStart = false;
				game.LastAutoNextStageSetting = game.AutoNextStageStart;
				Sound.PlayEffSnd(13);

				if (!game.AutoRestart) {

					if (game.AR_PlayCount > 0) {
						game.MakeAutoRestartEndChat(Messages.getString("GameUI.47")); 
					}

					game.AutoRestartSet();
				}
			}
			
			}else{
			
			if (!game.HaveAutoRestart) {
				Menu.InsertToast(
						Messages.getString("GameUI.44"),
						0);
				break;
			}

			if (Game.GameMode == 1) {
				Menu.InsertToast(
						Messages.getString("GameUI.45"),
						0);
				break;
			}

			if (GameMain.mydata.StageClearPoint[Map.HardMode][Game.NowStage] == 0) {
				Menu.InsertToast(
						Messages.getString("GameUI.46"),
						0);
				break;
			}

			game.AutoRestart = !game.AutoRestart;
			game.LastAutoRestartSetting = game.AutoRestart;
			Sound.PlayEffSnd(13);

			if (!game.AutoRestart) {

				if (game.AR_PlayCount > 0)
					game.MakeAutoRestartEndChat(Messages
							.getString("GameUI.47"));

				game.AutoRestartSet();
			}
			}
			break;
		case 12:
			if (Game.GameMode == 1) {
				break;
			}
			if (Messages.getInt(PRICE.GAME_SPEED_UP_PRICE, VER_CONFIG.GAME_SPEED_UP_PRICE) > 0
					&& GameMain.AutoBotTime < GameMain.ServerTime) {
				game.SetSpeedUpShop();
			} else {
				// Speed toggles between 1 and MaxGameSpeed(). When a price is configured and
				// AutoBotTime is earlier than ServerTime, the shop opens instead.
				Game.GameSpeed = Game.GameSpeed == 1 ? Game.MaxGameSpeed() : 1;
				Game.LastGameSpeed = Game.GameSpeed;
				GameMain.SaveUserAutoOption();
			}
			break;
		}
	}

	public boolean CheckButton(float x, float y) {

		// Button 0 is never hit-tested here. The first hit wins.
		for (int i = 1; i < 13; i++) {
			// In this layout button 11 is not checked, and button 10 answers inside slot 11's
			// rectangle.
			if (!VER_CONFIG.STAGE_JUST_AUTO_BOT && i == 10) {
				// button 10 takes the touch area of the next button's slot
				if (Utils.InRect(GameInfo.D_UI_BUTTON_POS[i + 1][0] - 5,
						GameInfo.D_UI_BUTTON_POS[i + 1][1] - 5,
						GameInfo.D_UI_BUTTON_POS[i + 1][2] + 10,
						GameInfo.D_UI_BUTTON_POS[i + 1][3] + 10, x, y)) {

					ChoiceButton(i);
					return true;
				}
			} else if (VER_CONFIG.STAGE_JUST_AUTO_BOT || i != 11) {

				if ((i >= 4 && i <= 6) && (game.GeneralPos[i - 4] == -100)) {
					// A dead general also gets a second touch area, at offset (9, 78), sized like
					// UIImg[0].si[4].
					if (Utils.InRect(GameInfo.D_UI_BUTTON_POS[i][0] + 9,
							GameInfo.D_UI_BUTTON_POS[i][1] + 78,
							UIImg[0].si[4].wid,
							UIImg[0].si[4].hei, x,
							y)) {
						ChoiceButton(i);
						return true;
					}
				}

				// Each rectangle is padded by 5 on every side. For example, (100, 200, 80, 80) is
				// tested as (95, 195, 90, 90).
				if (Utils.InRect(GameInfo.D_UI_BUTTON_POS[i][0] - 5,
						GameInfo.D_UI_BUTTON_POS[i][1] - 5,
						GameInfo.D_UI_BUTTON_POS[i][2] + 10,
						GameInfo.D_UI_BUTTON_POS[i][3] + 10, x, y)) {

					ChoiceButton(i);
					return true;
				}
			}
		}

		return false;
	}

	public void GameWinTouch(TouchData td) {
		// Touches are ignored until C_Mode reaches 5.
		if (C_Mode < 5)
			return;

		int fxgid = 1;
		// The panel is twice the width of sprite 1, centred on screen. For example, with WIDTH
		// 1280 and uiwid 800, uix is 240.
		float uiwid = UIImg[1].si[fxgid].wid * 2;
		float uihei = UIImg[1].si[fxgid].hei;
		float uix = (float) (Game.WIDTH - uiwid) / 2.f;
		float uiy = (float) (Game.HEIGHT - uihei) / 2.f;

		// C_Mode 9 and 10 have no active buttons.
		if (C_Mode < 9) {
			GameMain.menu.mUI.CheckButton(
					UIImg[1], 44, uix + 286, uiy + 366,
					50000, td);

		} else if (C_Mode >= 11) {
			if (game.isFirstClear == true) {// 최초 클리어.
				GameMain.menu.mUI.CheckButton(
						UIImg[1], 42, uix + 286, uiy + 366,
						50000, td);
			} else {
				GameMain.menu.mUI.CheckButton(
						UIImg[1], 40, uix + 199, uiy + 366,
						50003, td);

				GameMain.menu.mUI.CheckButton(
						UIImg[1], 41, uix + 423, uiy + 366,
						50000, td);
			}

		}
	}

	public void GameLoseTouch(TouchData td) {
		if (C_Mode < 5)
			return;

		int fxgid = 1;
		float uiwid = UIImg[1].si[fxgid].wid * 2;
		float uihei = UIImg[1].si[fxgid].hei;
		float uix = (float) (Game.WIDTH - uiwid) / 2.f;
		float uiy = (float) (Game.HEIGHT - uihei) / 2.f;
		GameMain.menu.mUI.CheckButton(UIImg[1],
				27, uix + 180, uiy + 375, 50002, td);

		GameMain.menu.mUI.CheckButton(
				UIImg[1], 41, uix + 444, uiy + 375,
				50001, td);
	}

}
