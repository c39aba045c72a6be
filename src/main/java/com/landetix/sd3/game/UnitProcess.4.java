package com.landetix.sd3.game;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageProcess;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.menu.Map;

public class UnitProcess {
	Game game;
	ImageProcess im;
	int WIDTH;

	public UnitData udat[];
	public int unitcount;
	public int enemyCount;

	private int[] talkCheck = new int[120];
	private int talkCheckCount;

	private int[] CheckAutoBotPoint = new int[100];
	private float[] CheckAutoBotXMove = new float[120];
	private boolean[] CheckAutoBotNoneCheck = new boolean[120];

	private float[] ArcherAttackSpeed;
	private float[] SpearAttackPower;
	private float[] SwordDefence;
	float[] SoldierAttack;

	public void LastUnitisBonusUnit() {
		if (udat[unitcount - 1].isEnemy) {
			float x = Menu.WIDTH;

			for (int i = 0; i < unitcount - 1; i++) {
				if (udat[i].isEnemy == udat[unitcount - 1].isEnemy
						&& udat[i].state != 3
						&& udat[i].state != 4) {
					if (udat[i].x < x) {
						x = udat[i].x;
					}
				}
			}
			x += 50.0F;
			// Drops the unit in behind the leftmost living unit of its side. With that unit at 300
			// it lands at 320 + rand(Menu.WIDTH - 350), starting at y = -600.
			udat[unitcount - 1].x = x
					+ Utils.rand(Menu.WIDTH - (int) x)
					- 30.0F;
			udat[unitcount - 1].y = -600.0F;
		} else {
			float x = 0.0F;
			for (int i = 0; i < unitcount - 1; i++) {
				if (udat[i].isEnemy == udat[unitcount - 1].isEnemy
						&& udat[i].state != 3
						&& udat[i].state != 4) {
					if (udat[i].x > x) {
						x = udat[i].x;
					}
				}
			}
			// Player-side units land between 30 and the rightmost living ally minus 20.
			udat[unitcount - 1].x = 30
					+ Utils.rand((int) (x - 50.0F));
			udat[unitcount - 1].y = -600.0F;
		}
		udat[unitcount - 1].state = 6;
		udat[unitcount - 1].y_move = 10.0F;
	}

	public void LastUnitInsertDieEvent(int _no) {
		udat[unitcount - 1].dieEvent = _no;
	}

	public void LastUnitInsertFirstDamageEvent(int _no) {
		udat[unitcount - 1].firstDamageEvent = _no;
	}

	private void CheckMyGeneral() {
		for (int i = 0; i < 3; i++) {
			if (game.GeneralPos[i] != -100) {
				game.GeneralPos[i] = -1;
			}
		}

		for (int i = 0; i < unitcount; i++) {
			if (!udat[i].isEnemy && udat[i].isGeneral) {
				for (int j = 0; j < 3; j++) {
					if (udat[i].slot_idx == j) {
						game.GeneralPos[j] = i;
						break;
					}
				}
			}
		}
	}

	public void DeleteUnit(int _n, boolean _quest) {
		if (GameMain.GameState == 30) {
			if (_quest && GameMain.menu.map.QuestCastle[Game.NowStage]
					&& udat[_n].isEnemy) {
				if (udat[_n].isGeneral) {
					// The general key is unitStar * 1000 + grade, so star 3 at grade 5 checks
					// 3005.
					if (GameMain.menu.map.QuestCheck(1,
							udat[_n].unitStar * 1000 + udat[_n].grade,
							1, Game.NowStage)) {
						GameString.MakeQuestString(GameUI.questNPCInfo,
								GameUI.questNPC);
					}
				} else {
					if (GameMain.menu.map.QuestCheck(2, udat[_n].grade,
							1, Game.NowStage)) {
						GameString.MakeQuestString(GameUI.questNPCInfo,
								GameUI.questNPC);
					}
				}
			}
			if (!udat[_n].isEnemy && udat[_n].isGeneral) {
				if (udat[_n].slot_idx >= 0) {
					// -100 marks this slot as lost; CheckMyGeneral keeps -100 and resets every
					// other slot.
					game.GeneralPos[udat[_n].slot_idx] = -100;
				}
			}
		}

		// take back the passive bonus this unit gave its side
		switch (udat[_n].PassiveType) {
		case 2:
			if (udat[_n].isEnemy) {
				ArcherAttackSpeed[1] -= (udat[_n].PassiveValue / 100.0F);
			} else {
				ArcherAttackSpeed[0] -= (udat[_n].PassiveValue / 100.0F);
			}
			break;

		case 4:
			if (udat[_n].isEnemy) {
				SpearAttackPower[1] -= (udat[_n].PassiveValue / 100.0F)
						+ (0.1F * udat[_n].g_bonus);
			} else {
				SpearAttackPower[0] -= (udat[_n].PassiveValue / 100.0F)
						+ (0.1F * udat[_n].g_bonus);
			}
			break;

		case 13:
			if (udat[_n].isEnemy) {
				SwordDefence[1] -= (udat[_n].PassiveValue / 100.0F);
			} else {
				SwordDefence[0] -= (udat[_n].PassiveValue / 100.0F);
			}
			break;

		case 26:
		case 39:
			if (udat[_n].isEnemy) {
				SoldierAttack[1] -= (udat[_n].PassiveValue / 100.0F);
			} else {
				SoldierAttack[0] -= (udat[_n].PassiveValue / 100.0F);
			}
			break;
		}

		for (int i = 0; i < game.aProc.arrowcount; i++) {
			if (game.aProc.adat[i].unitNum == _n) {
				game.aProc.adat[i].unitNum = -1;
			} else if (game.aProc.adat[i].unitNum > _n) {
				game.aProc.adat[i].unitNum -= 1;
			}
		}

		for (int i = 0; i < unitcount; i++) {
			// A target of 10000 is never an index into udat, so it is left unchanged.
			if (i == _n || udat[i].att_target == 10000) {
				continue;
			}
			if (udat[i].att_target == _n) {
				udat[i].att_target = -1;
			} else if (udat[i].att_target > _n) {
				udat[i].att_target -= 1;
			}
		}

		// Every index above _n is about to shift down by one, so arrows and targets are renumbered
		// before the copy. Deleting unit 2 turns a target of 5 into 4 and a target of 2 into -1.
		for (int i = _n; i < unitcount - 1; i++) {
			UnitData.Copy(udat[i], udat[i + 1]);
		}
		unitcount -= 1;

		if (GameMain.GameState == 30) {
			// Slots are rebuilt after the shift because surviving generals now sit one index
			// lower.
			CheckMyGeneral();
		}
	}

	private int GetEnemyGeneralPos(int _kind) {
		for (int i = 0; i < unitcount; i++) {
			if (udat[i].isEnemy && udat[i].isGeneral) {
				if (udat[i].state != 3
						&& udat[i].kind == _kind) {
					return i;
				}
			}
		}
		return -1;
	}

	private void CheckTalk(boolean _isEnemy) {
		talkCheckCount = 0;

		for (int i = 0; i < unitcount; i++) {
			if (udat[i].isEnemy == _isEnemy) {
				if (udat[i].state != 3
						&& udat[i].mentState < 0) {
					// Units within 100 of the right edge are never picked to talk.
					if (udat[i].x >= WIDTH - 100) {
						continue;
					}
					talkCheck[talkCheckCount] = i;
					talkCheckCount++;
				}
			}
		}

		// shuffle the candidates
		for (int i = 0; i < talkCheckCount; i++) {
			int PrevSlot = Utils.rand(talkCheckCount);
			// The offset runs from 1 to count - 1, so with two or more candidates NextSlot always
			// differs from PrevSlot.
			int NextSlot = (PrevSlot + 1 + Utils
					.rand(talkCheckCount - 1))
					% talkCheckCount;
			int keep = talkCheck[PrevSlot];
			talkCheck[PrevSlot] = talkCheck[NextSlot];
			talkCheck[NextSlot] = keep;
		}
	}

	public void InsertUnitMent(int _code, int _num, String _text) {
		switch (_code) {
		case 400:
			InsertUnitText(udat[unitcount - 1], _text);
			break;

		case 401:
			int pos = GetEnemyGeneralPos(_num);
			if (pos >= 0) {
				InsertUnitText(udat[pos], _text);
			}
			break;

		case 402:
			CheckTalk(false);
			// Never more speakers than candidates.
			if (_num > talkCheckCount) {
				_num = talkCheckCount;
			}

			for (int i = 0; i < _num; i++) {
				InsertUnitText(udat[talkCheck[i]], _text);
			}
			break;

		case 403:
			CheckTalk(true);
			if (_num > talkCheckCount) {
				_num = talkCheckCount;
			}

			for (int i = 0; i < _num; i++) {
				InsertUnitText(udat[talkCheck[i]], _text);
			}
			break;
		}
	}

	private void InsertUnitText(UnitData _udat, String _text) {
		// Texts of zero or one character are ignored.
		if (_text == null || _text.length() <= 1) {
			return;
		}

		_udat.ment = _text;
		_udat.mentState = 0;
		_udat.mentSize = 0.0F;

		// The width is measured at size 32, which sets the box and delay.
		FontManager.SetFontSize(32);
		float width = FontManager.GetStrWidth_NoneCheck(_text, -3.0F);

		if (width < 0.0F) {
			_udat.mentBox = 11;
			_udat.mentDelay = 150;
		} else if (width < 80.0F) {
			_udat.mentBox = 13;
			_udat.mentDelay = 75;
		} else {
			_udat.mentBox = 12;
			_udat.mentDelay = 100;
		}
	}

	public boolean isCanSkill(int _n) {
		// Units still dropping in from y = -600 cannot use skills until they reach 0.
		if (udat[_n].y < 0.0F || udat[_n].sturnFrame > 0
				|| udat[_n].iceFrame[0] > 0) {
			return false;
		}
		return true;
	}

	public void UseUserGeneralSkill(int _n) {
		if (isCanSkill(_n) == false) {
			return;
		}
		SetState(udat[_n], 5, 0);
	}

	public boolean GetAutoBotThereUnit(float _x) {
		if (Game.GameMode == 2) {
			return _x >= 1200.0F;
		}

		for (int i = 0; i < unitcount; i++) {
			if (udat[i].isEnemy && udat[i].state != 3
					&& udat[i].state != 4) {
				float gap = _x - udat[i].x;
				if (!(gap < 0.0F) && gap / udat[i].unitSize >= _x / 5.0F) {
					return true;
				}
			}
		}
		return false;
	}

	private int GetAutoBotCheckHitCount(float _x, float _y, float _x_move,
			float _y_move) {
		int point = 0;
		float x_move;
		float y_move;
		float now_x;
		float now_y;
		ImageProcess p = im;

		for (int i = 0; i < game.uProc.unitcount; i++) {
			UnitData t = udat[i];
			if (t.isEnemy == false) {
				continue;
			}

			if (t.state == 1) {
				// Walking enemies are shifted back by their speed at each check, and this offset
				// carries over across all aim steps.
				CheckAutoBotXMove[i] -= t.move_speed;
			}
			if (CheckAutoBotNoneCheck[i]) {
				continue;
			}

			if (!UnitAction.isCanTarget(t)) {
				continue;
			}
			boolean hit = false;

			FXGStack bullet_image;
			if (t.isGeneral) {
				bullet_image = game.uProc.GeneralFXG[t.unitStar][t.kind];
			} else {
				bullet_image = game.uProc.SoldierFXG[t.fxgnum];
			}

			// test eight points along the current step of the shot
			for (int k = 0; k < 8; k++) {
				x_move = (float) k * _x_move / 8;
				y_move = (float) k * _y_move / 8;

				now_x = t.x + CheckAutoBotXMove[i];
				now_y = t.y + GameInfo.GAME_UI_LINE_Y;

				if (p.CheckCollision(bullet_image, (int) (now_x),
						(int) (now_y), (int) (_x - x_move),
						(int) (_y - y_move), (int) t.frame_now,
						t.isEnemy == false, t.unitSize)) {
					hit = true;
					k = 8;
				}
			}

			if (hit) {
				point += 80;
				CheckAutoBotNoneCheck[i] = true;
			}
		}

		return point;
	}

	public int GetAutoBotFrame() {
		if (enemyCount <= 0) {
			return -1;
		}

		if (Game.GameMode == 2) {
			return 90;
		}

		for (int i = 0; i < unitcount; i++) {
			CheckAutoBotXMove[i] = 0.0F;
		}
		Utils.SetArray(CheckAutoBotPoint, 0);

		int BestIdx = 0;

		float check_bot_x = 125.0F;

		// The scan uses only odd steps from 9 to 99, so CheckAutoBotPoint[0] stays 0. BestIdx
		// therefore stays 0 and the result is -1 unless some step scores above zero.
		int deg = 9;

		double angle_deg;
		float now_x;
		float now_y;
		float check_bot_x_move;
		float check_bot_y_move;
		float amount;
		float x_move;
		float y_move;

		// score each aim step by the enemies its shot path would hit
		while (deg < 100) {
			angle_deg = Utils.GetAngleFloat(125.0F, 183.0F, check_bot_x,
					GameInfo.GAME_UI_LINE_Y);
			angle_deg = Math.PI * angle_deg / 180.0;
			now_x = 125.0F + (90 * (float) Math.cos(angle_deg));
			now_y = 183.0F + (90 * (float) Math.sin(angle_deg));

			// Shot speed grows linearly from 30 at x 0 to 60 at x = WIDTH - 75.
			amount = check_bot_x * 30.0F / (WIDTH + 50 - 125) + 30.0F;

			check_bot_x_move = amount * (float) Math.cos(angle_deg);
			check_bot_y_move = amount * (float) Math.sin(angle_deg);

			// Cleared for each aim step so an enemy scores its 80 points at most once per step.
			Utils.SetArray(CheckAutoBotNoneCheck, false);

			now_x += 2.0F * check_bot_x_move;
			now_y += 2.0F * check_bot_y_move;

			// The first test is four steps out from the launch point, and the shot then advances
			// two steps per test.
			while (now_y < GameInfo.GAME_UI_LINE_Y + 10) {
				now_x += 2.0F * check_bot_x_move;
				now_y += 2.0F * check_bot_y_move;

				x_move = check_bot_x_move;
				y_move = check_bot_y_move;

				int hit = GetAutoBotCheckHitCount(now_x, now_y, x_move, y_move);
				if (hit > 0) {
					// Low steps get a large bonus; step 9 gains (30 - 9) * 400 = 8400 on top of
					// its hits.
					if (deg <= 30) {
						hit += (30 - deg) * 400;
					} else if (deg <= 40) {
						hit += (40 - deg) * 50;
					} else if (deg <= 50) {
						hit += (50 - deg) * 30;
					}
				}
				if (CheckAutoBotPoint[deg] < hit) {
					CheckAutoBotPoint[deg] = hit;
				}
			}

			if (CheckAutoBotPoint[deg] > CheckAutoBotPoint[BestIdx]) {
				BestIdx = deg;
			}

			check_bot_x += game.gUI.KingArrowMoveXPower * 2.0F;
			// once the aim passes the right edge this was the last step
			if (check_bot_x > WIDTH + 50) {
				deg = 100;
			}

			deg += 2;
		}

		if (BestIdx > 0) {
			return BestIdx;
		}

		return -1;
	}

	private void CheckKillMission(UnitData t) {
		if (t.isEnemy && Game.isHistoryMode == false) {
			if (t.isGeneral) {
				if (Map.HardMode == 0) {
					GameMain.CheckMission(3, 1);
				} else if (Map.HardMode == 1) {
					GameMain.CheckMission(27, 1);
				} else if (Map.HardMode == 2) {
					GameMain.CheckMission(33, 1);
				}
			} else {
				// Grade 6 and grades above 9 count toward no mission.
				switch (t.grade) {
				case 0:
				case 1:
				case 2:
					if (Map.HardMode == 0) {
						GameMain.CheckMission(t.grade, 1);
					} else if (Map.HardMode == 1) {
						GameMain.CheckMission(t.grade + 24, 1);
					} else if (Map.HardMode == 2) {
						GameMain.CheckMission(t.grade + 30, 1);
					}
					break;

				case 3:
				case 4:
				case 5:
					GameMain.CheckMission(4, 1);
					break;

				case 7:
				case 8:
				case 9:
					GameMain.CheckMission(5, 1);
					break;
				}
			}
		}
	}
}
