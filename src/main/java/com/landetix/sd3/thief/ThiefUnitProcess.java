/*
 * Runs one game mode's thief units from a fixed pool of 120 reusable records, where the first
 * unitcount records are the live units. Actions is the per-tick step. It advances each unit by its
 * state (1 running, 4 dying), removes finished units by shifting later records down, and spawns
 * new units while fewer than 12 are live. DamageUnit lowers a unit's hp, updates the shared combo
 * count and effects, and puts a killed unit into state 4. DrawUnits draws each unit and its HP bar
 * from the static images, which Loading must fill first.
 */
package com.landetix.sd3.thief;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageDraw;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.nativeengine.NativeUtils;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Game_Thief;
import com.landetix.sd3.Utils;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.UnitStat;
import com.landetix.sound.Sound;

public class ThiefUnitProcess {
	Game_Thief game;

	public int unitcount;
	public unitdata_thief[] udat;
	ImageProcess im;

	public ThiefUnitProcess(Game_Thief _game) {
		game = _game;
		im = game.im;

		// All 120 records are allocated once; InsertUnit overwrites the slot at unitcount rather
		// than creating objects.
		udat = new unitdata_thief[120];
		for (int i = 0; i < 120; i++) {
			udat[i] = new unitdata_thief();
		}
	}

	private int Delay;
	public static ImgStack chImg[];
	public static FXGStack chFxg;

	public void Loading() {
		chImg = new ImgStack[2];
		chImg[0] = new ImgStack();
		// Inside the event window the sheets come from CDN files, otherwise from bundled raw
		// resources; the same test picks each of the three assets.
		if (GameMain.EVENT_THIEF_START < GameMain.ServerTime && GameMain.EVENT_THIEF_END > GameMain.ServerTime) {
			GameMain.InsertLoadingCDN(chImg[0], "thief_w_00.ida");
		} else {
			GameMain.InsertLoading(chImg[0], BaseActivity.getResourceID("raw.thief00"));
		}
		chImg[1] = new ImgStack();
		if (GameMain.EVENT_THIEF_START < GameMain.ServerTime && GameMain.EVENT_THIEF_END > GameMain.ServerTime) {
			GameMain.InsertLoadingCDN(chImg[1], "thief_w_01.ida");
		} else {
			GameMain.InsertLoading(chImg[1], BaseActivity.getResourceID("raw.thief01"));
		}
		chFxg = new FXGStack();
		if (GameMain.EVENT_THIEF_START < GameMain.ServerTime && GameMain.EVENT_THIEF_END > GameMain.ServerTime) {
			GameMain.InsertLoadingCDN(chFxg, "thief_w_02.fda");
		} else {
			GameMain.InsertLoading(chFxg, BaseActivity.getResourceID("raw.thief02"));
		}
		// Delays the first spawn in Actions by 10 ticks.
		Delay = 10;
	}
	public void DeleteImg() {
		ImageLoader.DeleteImgStack(chImg[0]);
		ImageLoader.DeleteImgStack(chImg[1]);
		chImg = null;
		ImageLoader.DeleteFXG(chFxg);
	}
	public int InsertType1Delay, InsertType2Delay;

	public void InsertUnit() {
		if (unitcount >= 120) {
			return;
		}
		unitdata_thief ub = udat[unitcount];
		ub.type = 0;

		// The type 2 counter is checked first, so the type 1 counter only ticks on spawns that are
		// not type 2; with both counters at their default of zero, the first spawn is type 2.
		InsertType2Delay--;
		if (InsertType2Delay <= 0) {
			ub.type = 2;
			InsertType2Delay = Utils.rand(10) + 15;
		} else {
			InsertType1Delay--;
			if (InsertType1Delay <= 0) {
				ub.type = 1;
				InsertType1Delay = Utils.rand(7) + 5;
			}
		}

		if (ub.type == 2) {
			ub.x = Game.WIDTH + 200;
			ub.y = 0;
			ub.ymovePower = 0;
			ub.isLeftMove = true;
			// Type 2 starts 200 past the right edge, and its move length spans the screen plus
			// 400.
			ub.moveLength = (Game.WIDTH + 400);

			if (GameMain.THIEF_LEAGUE == 2) {
				// For example, level 10 with power-up 5 gives (10 + 5) * 40 + 1000 = 1600 hp;
				// league 2 uses KING_MAX_LEVEL in place of the level.
				ub.hp[1] = (GameMain.KING_MAX_LEVEL + GameMain.mydata.KingPowerUp[GameMain.mydata.KingType]) * 40
						+ 1000;
			} else {
				ub.hp[1] = (GameMain.mydata.King_Level[GameMain.mydata.KingType]
						+ GameMain.mydata.KingPowerUp[GameMain.mydata.KingType]) * 40 + 1000;
			}
			ub.moveSpeed_Max = 4;
			ub.moveSpeed = 2;
			ub.frame = Utils.rand(29);
		} else {
			ub.x = Utils.rand(800) + 300;
			ub.y = -484;
			ub.ymovePower = 1;
			if (Utils.rand(100) < 50) {
				ub.isLeftMove = true;
			} else {
				ub.isLeftMove = false;
			}
			if (ub.isLeftMove) {
				// Leftward units travel a random part of their start x, so they stop right of x =
				// 0; rightward units travel 400 to 799.
				ub.moveLength = Utils.rand((int) ub.x);
			} else {
				ub.moveLength = Utils.rand(400) + 400;
			}

			if (GameMain.THIEF_LEAGUE == 2) {
				ub.hp[1] = (GameMain.KING_MAX_LEVEL + GameMain.mydata.KingPowerUp[GameMain.mydata.KingType]) * 4 + 300;
			} else {
				ub.hp[1] = (GameMain.mydata.King_Level[GameMain.mydata.KingType]
						+ GameMain.mydata.KingPowerUp[GameMain.mydata.KingType]) * 4 + 300;
			}
			if (ub.type == 1) {
				ub.moveSpeed_Max = 10;
				ub.moveSpeed = 4;
				// Type 1 moves faster and has twice the type 0 hp.
				ub.hp[1] *= 2;
			} else {
				ub.moveSpeed_Max = 6;
				ub.moveSpeed = 2;
			}
			// The last two images of each sheet are kept out of the running loop, and the final
			// image is the dying pose.
			ub.frame = Utils.rand(chImg[ub.type].count - 2);
		}
		// hp[0] is the current value and hp[1] the maximum that DrawHP divides by.
		ub.hp[0] = ub.hp[1];
		ub.jumpFrame = Utils.rand(300) + 20;
		ub.noneTargetArrowCount = 0;
		ub.state = 1;
		unitcount++;
	}

	private void DeleteUnit(int _o) {
		// Copying keeps the remaining units in order and each slot keeps its own object; the old
		// last slot is simply left beyond unitcount.
		for (int i = _o; i < unitcount - 1; i++) {
			unitdata_thief.Copy(udat[i], udat[i + 1]);
		}
		unitcount--;
	}

	public void DamageUnit(unitdata_thief _b, float _dp) {
		// KingCri is a chance out of 10000 of doubling the damage.
		if (Utils.rand(10000) < UnitStat.KingCri) {
			_dp *= 2;
		}

		_b.hp[0] -= _dp;

		// A mismatch between the stored encoding and the current combo count sets error 700 and
		// returns to the menu; the encoding is refreshed after each increment so the two stay in
		// step.
		if (game.checkComboEncode != NativeUtils.Net_Encode(game.ui.comboCount)) {
			GameMain.SetError(700);
			game.GoMenu = true;
		}
		game.ui.comboCount++;
		game.checkComboEncode = NativeUtils.Net_Encode(game.ui.comboCount);
		game.ui.comboSize = 1.3f;

		// Adds one percent per combo step beyond the first: damage 10 gives 200, and at combo 51
		// this becomes 200 + 200 * 50 / 100 = 300.
		int i = (int) ((_dp / 5) * 100);
		if (game.ui.comboCount > 1) {
			i += i * (game.ui.comboCount - 1) / 100;
		}

		if (_b.type == 1) {
			game.gMain.game.gUI.InsertItemEffect(7, _b.x, _b.y + GameInfo.GAME_UI_LINE_Y, (i * 2), -1);
		} else if (_b.type == 2) {
			game.gMain.game.gUI.InsertItemEffect(4, _b.x, _b.y + GameInfo.GAME_UI_LINE_Y, (i), -1);
			game.gMain.game.gUI.InsertItemEffect(4, _b.x, _b.y + GameInfo.GAME_UI_LINE_Y, (i), -1);
			game.gMain.game.gUI.InsertItemEffect(4, _b.x, _b.y + GameInfo.GAME_UI_LINE_Y, (i), -1);
			if (GameMain.EVENT_THIEF_START < GameMain.ServerTime
					&& GameMain.EVENT_THIEF_END > GameMain.ServerTime) {
				game.gMain.game.gUI.InsertItemEffect(20, _b.x, _b.y + GameInfo.GAME_UI_LINE_Y, (i), -1);
			}
		} else {
			game.gMain.game.gUI.InsertItemEffect(4, _b.x, _b.y + GameInfo.GAME_UI_LINE_Y, (i), -1);
		}

		if (_b.hp[0] <= 0) {
			_b.hp[0] = 0;
			// With rand(30) = 0 and rand(20) = 0, the angle is -60 degrees and the speed 20, so
			// x_move = 10 and y_move is about -17.3, an upward launch that Action_DieByKing bends
			// into a fall.
			float a = Utils.rand(30) + 30 - 90;
			float p = Utils.rand(20) + 20;
			_b.x_move = p * (float) Math.cos(a * Math.PI / 180);
			_b.y_move = p * (float) Math.sin(a * Math.PI / 180);
			_b.y_move_power = -_b.y_move * 0.005f;
			_b.state = 4;
			_b.dieAngle = Utils.rand(360);

			if (_b.type == 2) {
				// Type 2 dying frames start at 29, and Action_DieByKing loops them up to 129.
				_b.frame = 29;
				Sound.PlayEffSnd(39);
			} else {
				Sound.PlayEffSnd(10);
			}

			game.gMain.game.gUI.InsertItemEffect(4, _b.x, _b.y + GameInfo.GAME_UI_LINE_Y, (3000), -1);
		} else {
			Sound.PlayEffSnd(Utils.rand(2) + 8);
		}
	}

	/**
	 * Draws the bar only for running units; its fill width scales by hp[0] / hp[1], so at half hp
	 * half the fill image shows.
	 */
	private void DrawHP(unitdata_thief _b, float _x, float _y) {
		if (_b.state != 1) {
			return;
		}
		float w;
		if (_b.type == 2) {
			_x -= game.ui.UIImg.si[15].wid / 2;
			_y -= game.ui.UIImg.si[15].hei / 2;

			im.DrawImgS(game.ui.UIImg, 15, _x, _y);

			w = game.ui.UIImg.si[16].wid * _b.hp[0] / _b.hp[1];
			im.DrawImgS(game.ui.UIImg, 16, _x + 33, _y + 16, 0, 0, w, game.ui.UIImg.si[16].hei);
		} else {
			_x -= game.ui.UIImg.si[13].wid / 2;
			_y -= game.ui.UIImg.si[13].hei / 2;

			im.DrawImgS(game.ui.UIImg, 13, _x, _y);

			w = game.ui.UIImg.si[14].wid * _b.hp[0] / _b.hp[1];
			im.DrawImgS(game.ui.UIImg, 14, _x + 28, _y + 12, 0, 0, w, game.ui.UIImg.si[14].hei);
		}
	}

	private void DrawUnit(unitdata_thief _b) {
		int i;
		float x = _b.x;
		float y = _b.y + GameInfo.GAME_UI_LINE_Y;
		i = (int) _b.frame;
		float HPx;
		float HPy;

		if (_b.type == 2) {
			// CheckImgNum is set before the FXG draw, and CheckX/CheckY are read back afterwards
			// as the HP bar anchor.
			ImageDraw.CheckImgNum = 11;
			im.DrawFXGDir(chFxg, _b.x, _b.y + GameInfo.GAME_UI_LINE_Y, i);
			HPx = ImageDraw.CheckX;
			HPy = ImageDraw.CheckY;
		} else {
			if (_b.state == 4) {
				i = chImg[_b.type].count - 1;
			}
			if (_b.isLeftMove) {
				if (_b.state == 4) {
					im.DrawImgSRotateCenterSizeDir(chImg[_b.type], i, _b.x, _b.y + GameInfo.GAME_UI_LINE_Y,
							chImg[_b.type].si[i].cx, chImg[_b.type].si[i].cy - 40, _b.dieAngle, 1);
				} else {
					im.DrawImgSDirCP(chImg[_b.type], i, x, y);
				}
				// Mirrored sprites measure the anchor from the right edge, hence the wid terms.
				HPx = _b.x - (chImg[_b.type].si[i].wid - chImg[_b.type].si[i].cx)
						+ (chImg[_b.type].si[i].wid - chImg[_b.type].si[i].rx);
				HPy = _b.y + GameInfo.GAME_UI_LINE_Y - chImg[_b.type].si[i].cy + chImg[_b.type].si[i].ry;
			} else {
				if (_b.state == 4) {
					im.DrawImgSRotateCenterSize(chImg[_b.type], i, _b.x, _b.y + GameInfo.GAME_UI_LINE_Y,
							chImg[_b.type].si[i].cx, chImg[_b.type].si[i].cy - 40, _b.dieAngle, 1);
				} else {
					im.DrawImgSCP(chImg[_b.type], i, x, y);
				}
				HPx = _b.x - chImg[_b.type].si[i].cx + chImg[_b.type].si[i].rx;
				HPy = _b.y + GameInfo.GAME_UI_LINE_Y - chImg[_b.type].si[i].cy + chImg[_b.type].si[i].ry;
			}
		}
		DrawHP(_b, HPx, HPy);
	}

	public void DrawUnits() {
		for (int i = 0; i < unitcount; i++) {
			DrawUnit(udat[i]);
		}
	}

	private boolean Action_RUN(unitdata_thief _ud) {
		// Returns true once the unit has left past the left edge, which tells Actions to remove
		// it.
		ThiefUnitAction.Move(_ud);
		if (_ud.type == 2) {
			if (_ud.x < -150) {
				return true;
			}
			_ud.frame++;
			if (_ud.frame > 28) {
				_ud.frame = 0;
			}
		} else {
			if (_ud.x < -50) {
				return true;
			}
			// Animation speed follows move speed: speed 4 advances 1.6 frames per tick, wrapping
			// within the running images.
			_ud.frame += _ud.moveSpeed / 2.5f;
			if (_ud.frame > chImg[_ud.type].count - 2) {
				_ud.frame -= chImg[_ud.type].count - 2;
			}
			ThiefUnitAction.CheckJump(_ud);
		}
		return false;
	}

	private boolean Action_DieByKing(unitdata_thief _ud) {
		// Returns true once the unit has fallen 100 below GAME_UI_LINE_Y.
		_ud.x += _ud.x_move;
		_ud.y += _ud.y_move;
		_ud.y_move += _ud.y_move_power;
		// Adds a constant gravity of 0.4 per tick on top of y_move_power.
		_ud.y_move += 0.4f;
		_ud.dieAngle += 18;
		_ud.dieAngle %= 360;
		if (_ud.type == 2) {
			_ud.frame++;
			if (_ud.frame > 129) {
				_ud.frame = 29;
			}
		}
		if (_ud.y >= GameInfo.GAME_UI_LINE_Y + 100) {
			return true;
		}
		return false;
	}

	public void Actions() {
		for (int i = 0; i < unitcount; i++) {
			switch (udat[i].state) {
			case 1:
				if (Action_RUN(udat[i])) {
					DeleteUnit(i);
					// Stepping back reruns this index, which now holds the unit DeleteUnit shifted
					// down.
					i--;
				}
				break;
			case 4:
				if (Action_DieByKing(udat[i])) {
					DeleteUnit(i);
					i--;
				}
				break;
			default:
				break;
			}
		}
		// Delay counts down only while fewer than 12 units are live, and each spawn resets it to a
		// random wait of at least 5 ticks.
		if (unitcount < 12) {
			Delay--;
			if (Delay <= 0) {
				Delay = Utils.rand(15) + 5;
				InsertUnit();
			}
		}
	}

}
