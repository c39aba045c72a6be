package com.landetix.sd3.game;

import com.landetix.image.FXGStack;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Game_History;
import com.landetix.sd3.Utils;
import com.landetix.sound.Sound;

public class UnitProcess {
	Game game;

	public int unitcount;
	public UnitData[] udat;

	public FXGStack GeneralInsertEffect;
	public FXGStack LightningEffect;

	int WIDTH;

	private void Action_Attack(int idx) {
		UnitData u = udat[idx];
		if (u.sturnFrame > 0 || u.iceFrame[0] > 0) {
			return;
		}

		UnitAction.UnitMove(u, false);

		boolean next = false;

		float sss = 1;
		if (GameMain.GameState == 30 && !u.isEnemy) {
			// Relic stat 10 is out of 10000 and speeds only player animations, so 1500 gives a
			// speed of 1.15.
			sss = game.RelicOptStat[10] / 10000f + 1f;
		}
		// Grade 5 soldiers that are not generals only play the animation and then wait att_delay.
		// They never hit.
		if (!u.isGeneral && u.grade == 5) {
			if (UnitAction.NextFrame(u, sss, false)) {
				SetState(u, 0, u.att_delay);
			}
		} else {			
			if (u.atttype == 1) {
				// arrow_frame holds up to three shot frames, and a negative entry ends the list. A
				// shot fires once frame_now reaches the next entry, checked both before and after
				// the frame advance.
				if (u.att_frame_now < 3 && u.arrow_frame[u.att_frame_now] >= 0) {
					if (u.frame_now >= u.arrow_frame[u.att_frame_now]) {
						if (UnitAction.isCatapult(u)) { // 투석기
							game.aProc.InsertArrow(u, u.arrow_frame[u.att_frame_now]-1, 2, idx);
						} else {
							game.aProc.InsertArrow(u, u.arrow_frame[u.att_frame_now]-1, 0, idx);
							AttSound(u, 0);
						}
						u.att_frame_now++;


						if (u.PassiveType == 27) {
							// The chance is a percentage. PassiveValue 10 with g_bonus 2 gives 16.
							if (Utils.rand(100) < (u.PassiveValue + u.g_bonus*3)) {
								UnitAction.BerserkEffect(u, 120);
								UnitAction.PassiveUse(u);
							}
						} else if (u.PassiveType == 30) {
							if (Utils.rand(100) < (u.PassiveValue + u.g_bonus*2)) {
								// This takes 60 ticks off the skill cooldown.
								u.skillCool[0] -= 60;
								UnitAction.PassiveUseDouble(u, 0);
							}
						}
						
						
					}
				}
				// Archers with more than one volley left advance one extra frame step per tick,
				// for example 1.15 becomes 2.15.
				sss = u.AttackCount > 1 ? sss+1 : sss;
				next = UnitAction.NextFrame(u, sss, false);
				if (next) {
					if (u.att_frame_now < 3 && u.arrow_frame[u.att_frame_now] >= 0) {
						if (u.frame_now >= u.arrow_frame[u.att_frame_now]) {
							if (UnitAction.isCatapult(u)) { // 투석기
								game.aProc.InsertArrow(u, u.arrow_frame[u.att_frame_now]-1, 2, idx);
							} else {
								game.aProc.InsertArrow(u, u.arrow_frame[u.att_frame_now]-1, 0, idx);
								AttSound(u, 0);
							}

							if (u.PassiveType == 27) {
								if (Utils.rand(100) < (u.PassiveValue + u.g_bonus*3)) {
									UnitAction.BerserkEffect(u, 120);
									UnitAction.PassiveUse(u);
								}
							} else if (u.PassiveType == 30) {
								if (Utils.rand(100) < (u.PassiveValue + u.g_bonus*2)) {
									u.skillCool[0] -= 60;
									UnitAction.PassiveUseDouble(u, 0);
								}
							}
							
						}
					}


					// With volleys left, the animation restarts from frame_start and the shot
					// index resets, so no delay is applied between volleys.
					if (u.AttackCount > 1) {
						u.AttackCount--;
						u.frame_now = u.frame_start;
						u.att_frame_now = 0;
					} else {
						// att_double is a chance out of 10000, so 2500 gives 25%. On success the
						// next attack starts with no wait.
						if (Utils.rand(10000) < u.att_double) {
							SetState(u, 0, 0);
							UnitAction.InsertOptStr(u, 5);
						} else {
							// The animation length is taken off the delay. With att_delay 60 and
							// frames 10 to 30, the unit waits 40 more ticks.
							SetState(u, 0, u.att_delay - (u.frame_end - u.frame_start) );
						}
					}
				}
			} else {
				int ia = UnitAction.isAttack(u);
				if (ia > 0) {
					DamageUnit(u, ia);
					AttSound(u, 1);

					if (u.PassiveType == 27) {
						if (Utils.rand(100) < (u.PassiveValue + u.g_bonus*3)) {
							UnitAction.BerserkEffect(u, 120);
							UnitAction.PassiveUse(u);
						}
					} else if (u.PassiveType == 30) {
						if (Utils.rand(100) < (u.PassiveValue + u.g_bonus*2)) {
							u.skillCool[0] -= 60;
							UnitAction.PassiveUseDouble(u, 0);
						}
					}
				}
				if (UnitAction.NextFrame(u, sss, false)) {
					// If no hit landed on this last frame, LastAttackCheck still gets a chance to
					// deal the hit.
					if (ia == 0) {
						int iaa = UnitAction.LastAttackCheck(u);
						if (iaa > 0) {
							DamageUnit(u, iaa);
							AttSound(u, 1);

							if (u.PassiveType == 27) {
								if (Utils.rand(100) < (u.PassiveValue + u.g_bonus*3)) {
									UnitAction.BerserkEffect(u, 120);
									UnitAction.PassiveUse(u);
								}
							} else if (u.PassiveType == 30) {
								if (Utils.rand(100) < (u.PassiveValue + u.g_bonus*2)) {
									u.skillCool[0] -= 60;
									UnitAction.PassiveUseDouble(u, 0);
								}
							}

							
						}
					}

					if (u.PassiveType == 1 && u.PassiveCount == 1) {
						SetState(u, 0, 0);
					} else {
						if (Utils.rand(10000) < u.att_double) {
							SetState(u, 0, 0);
							UnitAction.InsertOptStr(u, 6);
						} else {
							SetState(u, 0, u.att_delay - (u.frame_end - u.frame_start) );
						}
					}

				}
			}

		}
	}

	private boolean Action_Die(int idx) {
		UnitData u = udat[idx];
		boolean next = false;

		UnitAction.UnitMove(u, false);

		if (u.y < 0) {
			// A unit killed in the air keeps falling with gravity 0.8 per tick until it reaches
			// the ground at 0.
			u.y += u.y_move;
			u.y_move += 0.8f;

			if (u.y >= 0) u.y = 0;
		}

		next = ((u.delay -= 1) <= 0);
		if (next) {
			// Revival_HP is a percent of max hp, so 30 restores 30%. It is cleared so revival
			// happens once, and false keeps the unit alive.
			if (u.Revival_HP > 0) {
				u.state = 0;
				u.hp[0] = u.hp[1] * u.Revival_HP / 100f;
				u.Revival_HP = 0;
				// 되살아남
				SetState(u, 0, 0);
				UnitAction.ShieldEffect(u, 120);



				return false;
			}

			return true;
		}

		return false;
	}
	private boolean Action_DieByKing(int idx) {
		UnitData u = udat[idx];

		UnitAction.NextFrame(u, 1, true);
		u.x += u.x_move;
		u.y += u.y_move;
		u.y_move += u.y_move_power;
		u.y_move += 0.4f;

		if (Game.isHistoryMode) {
			float tempDelay = u.delay;
			// Delay above 50 is compressed in history mode, so delay 100 drifts like 60.
			if (u.delay > 50) {
				tempDelay = tempDelay/10f+50f;
			}
			
			u.x -= WaveControl.historyWaveSpeed*(tempDelay*0.05f);
		}

		if (u.delay < 100) {
			u.delay ++;
		}

		// The unit is removed only after it falls 100 past the UI line.
		return (u.y >= GameInfo.GAME_UI_LINE_Y + 100);
	}


	private void Action_Skill(int idx) {
		UnitData u = udat[idx];
		if (u.sturnFrame > 0 || u.iceFrame[0] > 0) {
			return;
		}
		int sv = UnitAction.isSkill(u);
		if (sv >= 0) {
			float w = GameMain.GDataSkillFrame[u.kind][sv][3];
			// Column 2 is the offset and column 3 the width. The box lies right of an enemy and
			// left of a player unit.
			DamageAllEnemy(idx, u.isEnemy ? u.x+GameMain.GDataSkillFrame[u.kind][sv][2] : u.x-GameMain.GDataSkillFrame[u.kind][sv][2]-w, w, GameMain.GDataSkillFrame[u.kind][sv][1]);
		}
		u.skillEffectFrame++;
		if (UnitAction.NextFrame(u, 1, true)) {
			if (sv < 0) {
				int sv2 = UnitAction.LastSkillCheck(u);
				if (sv2 >= 0) {
					float w = GameMain.GDataSkillFrame[u.kind][sv2][3];
					DamageAllEnemy(idx, u.isEnemy ? u.x+GameMain.GDataSkillFrame[u.kind][sv2][2] : u.x-GameMain.GDataSkillFrame[u.kind][sv2][2]-w, w, GameMain.GDataSkillFrame[u.kind][sv2][1]);
				}
			}
			SetState(u, 0, u.att_delay);
		}
	}


	private void Action_AirBone(int idx) {
		UnitData u = udat[idx];

		u.y += u.y_move;
		u.y_move += 0.8f;

		UnitAction.UnitMove(u, false);

		if (u.y >= 0) {
			u.y = 0;
			// A fall faster than 20 bounces. y_move 25 adds 12.5 vibration and a delay of 100.
			if (u.y_move > 20) {
				float i = u.y_move;
				u.y_move = 0;
				Game.VibPower += i / 2f;
				SetState(u, 6, (int)(4*i));
			} else {
				u.y_move = 0;
				SetState(u, 0, 0);
			}
		}

	}

	private void Action_Sky_Insert(int idx) {
		UnitData u = udat[idx];

		u.y += u.y_move;
		// The fall speeds up 1.5 times per tick, so it needs a positive starting y_move to reach
		// the ground.
		u.y_move *= 1.5f;

		if (u.y >= 0) {
			u.y = 0;
			u.y_move = 0;

			// delay counts landing ticks, so the landing sound and knockback happen once and the
			// state ends after the effect's frames.
			if (u.delay == 0) {
				Sound.PlayEffSnd(18);
				Game.VibPower = 80;

				AllEnemyKnockBack(u.isEnemy, u.x, 20, idx, 0, WIDTH, 0);
			}

			if ((u.delay += 1) >= GeneralInsertEffect.fxgcount) {

				SetState(u, 0, 0);

				Sound.PlayEffSnd(GameMain.totalGeneralCount + 67 + u.grade);
			}
		}

	}

	private boolean Action_Change(int idx) {
		UnitData u = udat[idx];

		UnitAction.NextFrame(u, 2, true);

		u.x -= u.x_move;
		u.y += u.y_move;

		u.delay ++;

		// Once the unit is past x -50, the unit and its history slot's general are synced before
		// deletion.
		if (u.x < -50) {

			UnitData.Copy(game.gMain.history.myGeneral[u.slot_idx], u);

			return true;
		}
		return false;
	}

	private void Action_Default(int idx) {
		UnitData u = udat[idx];

		if (u.lightningFrame >= 0) {
			u.lightningFrame--;
			if (u.lightningFrame == LightningEffect.fxgcount - 10 && u.lightningCount > 0) {
				NextLightningUnit(idx);
			}

			// Every 6 frames the damage scales with the frames left. Damage 600 at frame 30 of 60
			// deals 300.
			if (u.lightningFrame%6 == 0) {
				UnitHPMinus(u, (int) (u.lightningDamage * u.lightningFrame / LightningEffect.fxgcount), 3);
				u.darkframe = 90;

				UnitAction.Knockback(u, 0.5f);
			}
		}
		if (u.lightningPower > 0) {
			u.lightningPower--;
		}

		if (u.darkframe > 0) {u.darkframe--;}

		if (!(u.state == 3 || u.state == 4)) {


			//// 플레이어 지지대
			if (!u.isEnemy) {
				float pl = 0;
				// Player units further right add to plusDelay, and generals count four times. A
				// general at x 850 adds 0.8.
				if (u.x >= 1000) {
					pl = 0.3f;
				} else if (u.x >= 800) {
					pl = 0.2f;
				} else if (u.x >= 600) {
					pl = 0.1f;
				}
				game.plusDelay += u.isGeneral ? pl*4 : pl;
			}


			if (u.iceFrame[0] > 0) {
				u.iceFrame[0]--;
				u.iceFrame[1]++;
				if (u.iceFrame[1] >= 47) {
					u.iceFrame[1] = 47;
				}
			}


			if (u.sturnFrame > 0) {
				u.sturnFrame--;
			}

			// The cooldown stops at -200. History-mode player generals cool at 0.6 per tick.
			if (u.isGeneral && u.skillCool[0] > -200) {
				if (Game.isHistoryMode && !u.isEnemy) {
					u.skillCool[0] -= 1*0.6f;
				} else {
					u.skillCool[0] -= 1;
				}
			}

			if (u.buffType != -1) {
				if (u.buffType == 0 || u.buffType == 1) {
					switch (u.buffAniState) {
						case 0:
							u.buffY += (40 - u.buffY)/10f;
							if (u.buffY >= 39) {
								u.buffAniState = 1;
							}
							break;
						case 1:
							u.buffY += 0.2f;
							if (u.buffY >= 44) {
								u.buffAniState = 2;
							}
							break;
						case 2:
							u.buffY -= 0.2f;
							if (u.buffY <= 40) {
								u.buffAniState = 1;
							}
							break;
					}
					u.buffSize += (1 - u.buffSize)/10f;
					if (u.buffSize >= 0.99f) {
						u.buffSize = 1f;
					}

					if (u.buffFrame >= u.buffEndFrame - 10) {
						u.buffAlpha -= 0.1f;
					}
				}
				
				u.buffFrame++;

				if (u.buffFrame >= u.buffEndFrame) {
					u.buffType = -1;
				} else {
					if (u.buffType == 2) {// hp 복구
						u.hp[0] += u.buffDat;
						if (u.hp[0] > u.hp[1]) {
							u.hp[0] = u.hp[1];
						}

						u.hp_displayTime = 120;
					}
				}
			}

			// States 3 and 4 are excluded above, so a dying unit does not restart its death delay.
			if (u.hp[0] <= 0) {
				SetState(u, 3, 100);
			}

		}

		if (GameMain.mydata.Opt[3] == 0) {
			if (u.hp_displayTime > 0) {
				u.hp_displayTime--;
			}
		}
		if (u.fireFrame > 0) {
			u.fireFrame--;
		}

		if (u.berserkFrame > 0) {
			if (GameMain.GameState == 30) {
				// Relic stat 9 out of 10000 slows berserk decay, so 2000 gives 0.8 per tick.
				u.berserkFrame -= 1-(game.RelicOptStat[9]/10000f);
			} else {
				u.berserkFrame--;
			}
		}
		if (u.shieldFrame > -600) {
			u.shieldFrame--;
		}
		if (u.slowFrame > 0) {
			u.slowFrame--;
		}

		switch(u.mentState) {
			case 0:
				if (u.x < WIDTH - 100 || u.mentSize > 0) {
					u.mentSize += (1 - u.mentSize)/5f;
					if (u.mentSize >= 0.99f) {
						u.mentState = 1;
					}
				}
				break;
			case 1:
				u.mentDelay--;
				if (u.mentDelay <= 0 || u.state == 3 || u.state == 4) {
					u.mentState = 2;
				}
				break;
			case 2:
				u.mentSize -= u.mentSize/3f;
				if (u.mentSize <= 0.3f) {
					u.mentState = -1;
				}
				break;
		}

		if (u.unitSize < u.unitTargetSize) {
			u.unitSize += (u.unitTargetSize - u.unitSize)/30f;
			if (u.unitTargetSize - u.unitSize < 0.005f) {
				u.unitSize = u.unitTargetSize;
			}
		}

		switch (u.PassiveType) {
			case 18:
				u.PassiveCount++;

				// With PassiveValue 10 and g_bonus 2, a soldier spawns every 540 ticks. Enemy
				// spawns also count toward mode 0 data.
				if (u.PassiveCount >= (u.PassiveValue * 60 - u.g_bonus*30)) {
					u.PassiveCount = 0;

					if (u.isEnemy) {
						InsertUnit(2, game.wave.EnemySoldierAverageLevel[2], true, false, -1, 0, 0);
						if (Game.GameMode == 0) {
							game.GameModeData[0]++;
							game.GameModeData[1]++;
						}
					} else {
						InsertUnit(2, GameMain.mydata.Soldier_Level[GameMain.mydata.KingType][2], false, false, -1, 0, 0);
					}

					UnitAction.PassiveUse(u);
					LastUnitisBonusUnit();
				}
				break;
			case 17:

				u.PassiveCount++;
				if (u.PassiveCount >= u.PassiveValue * 60) {
					u.PassiveCount = 0;

					if (u.isEnemy) {
						InsertUnit(1, game.wave.EnemySoldierAverageLevel[1], true, false, -1, 0, 0);
						if (Game.GameMode == 0) {
							game.GameModeData[0]++;
							game.GameModeData[1]++;
						}
					} else {
						InsertUnit(1, GameMain.mydata.Soldier_Level[GameMain.mydata.KingType][1], false, false, -1, 0, 0);
					}

					UnitAction.PassiveUse(u);
					LastUnitisBonusUnit();
				}
				break;

			case 22:

				u.PassiveCount++;
				if (u.PassiveCount >= (u.PassiveValue * 60 - u.g_bonus*30)) {
					u.PassiveCount = 0;

					if (u.isEnemy) {
						InsertUnit(0, game.wave.EnemySoldierAverageLevel[0], true, false, -1, 0, 0);
						if (Game.GameMode == 0) {
							game.GameModeData[0]++;
							game.GameModeData[1]++;
						}
					} else {
						InsertUnit(0, GameMain.mydata.Soldier_Level[GameMain.mydata.KingType][0], false, false, -1, 0, 0);
					}

					UnitAction.PassiveUse(u);
					LastUnitisBonusUnit();
				}
				break;

			case 34:
				u.PassiveCount++;
				if (u.PassiveCount >= (u.PassiveValue * 60 - u.g_bonus*60)) {
					u.PassiveCount = 0;

					int gc = 0;

					for(int i = 0; i < unitcount; i++) {
						if (udat[i].isGeneral && u.isEnemy == udat[i].isEnemy && udat[i].berserkFrame <= 0) {
							gc++;
						}
					}

					// pick one random allied general that is not berserk yet
					if (gc > 0) {
						// gc becomes the position among eligible generals, and setting i to
						// unitcount ends the scan.
						gc = Utils.rand(100) % gc;
						int tempc = 0;

						for(int i = 0; i < unitcount; i++) {
							if (udat[i].isGeneral && u.isEnemy == udat[i].isEnemy && udat[i].berserkFrame <= 0) {
								if (gc == tempc) {
									UnitAction.BerserkEffect(udat[i], 180);
									UnitAction.PassiveUseDouble(u, 0);

									i = unitcount;
								}
								tempc++;
							}
						}
					}
				}

				u.PassiveCount1++;
				if (u.PassiveCount1 >= (u.PassiveValue1 * 60 - u.g_bonus*60)) {


					boolean get = false;

					// remove the shield of the first enemy general that has one
					for(int i = 0; i < unitcount; i++) {
						if (udat[i].isGeneral && (u.isEnemy != udat[i].isEnemy) && udat[i].shieldFrame > 0) {
							udat[i].shieldFrame = 0;
							UnitAction.PassiveUseDouble(u, 1);

							get = true;
							i = unitcount;
						}
					}

					if (get) {
						u.PassiveCount1 = 0;
					} else {
						// If no enemy general has a shield, the check retries 60 ticks later.
						u.PassiveCount1 -= 60;
					}

				}

				break;
			case 3:

				u.PassiveCount++;
				if (u.PassiveCount >= (600 - u.g_bonus*60)) {
					if (SizeUp(u.isEnemy, u.PassiveValue)) {
						u.PassiveCount = 0;
						UnitAction.PassiveUse(u);
					} else {
						// If SizeUp fails, it retries 60 ticks later.
						u.PassiveCount -= 60;
					}
				}

				break;
		}

		UnitAction.OptStrPlay(u);


		if (Game.isHistoryMode && Game_History.isAutoHistory == 1) {// 자동모드 시
			if (!u.isEnemy && UnitAction.isCanTarget(u) && u.state != 10 && u.isGeneral && u.slot_idx >= 0) {
				// Slots come in pairs 2k and 2k+1, and slotPo[k] selects one of the pair. slot_idx
				// 5 with slotPo[2] equal to 1 gives 5.
				int i2 = u.slot_idx/2*2 + game.gMain.history.slotPo[u.slot_idx/2];

				if (Game_History.myHystoryInven[i2] != null && game.gMain.history.myGeneral[i2].hp[0] > 0) {
					int cooltime = 540;
					if (game.gMain.history.slotCool[u.slot_idx/2] >= cooltime) {
						if (u.hp[0] < u.hp[1]*0.5f) {
							if (game.uProc.ChangeInUnit_HistoryMode(u.slot_idx/2*2 + (game.gMain.history.slotPo[u.slot_idx/2]+1)%2)) {
								game.gMain.history.slotCool[u.slot_idx/2] = 0;
							}
							game.uProc.InsertUnit_In_HistoryMode(0, 0, false, true, i2, false);
							game.gMain.history.slotPo[u.slot_idx/2] = (game.gMain.history.slotPo[u.slot_idx/2]+1)%2;
						}
					}
									
								
				}
				
			}
		}
		
	}

	public void ActionUnits() {

		if (Game.isHistoryMode) {
			UnitAction.getMoveMax(udat, unitcount);
		}


		for(int i = 0; i < unitcount; i++) {

			UnitData u = udat[i];

			// Default upkeep runs for every unit before its state handler, so timers, buffs and
			// the hp check apply in every state.
			Action_Default(i);

			switch (u.state) {
				case 0: Action_Stay(i); break;
				case 1:
					if (Action_Run(i)) {
						DeleteUnit(i, false);
						// Stepping i back makes the loop look at index i again after the unit
						// there has been deleted.
						i--;
					}
					break;
				case 2:
					Action_Attack(i);

					// A berserk unit runs a second attack step in the same tick, so its attack
					// animation, shots and hits advance twice as fast while berserkFrame is above
					// zero.
					if (u.berserkFrame > 0) {
						Action_Attack(i);
					}

					break;
				case 3:
					if (Action_Die(i)) {
						DeleteUnit(i, true);
						i--;
					}
					break;
				case 4:
					if (Action_DieByKing(i)) {
						DeleteUnit(i, true);
						i--;
					}
					break;
				case 5: Action_Skill(i); break;
				case 6: Action_AirBone(i); break;
				case 7: Action_Sky_Insert(i); break;
				case 10:
					if (Action_Change(i)) {
						DeleteUnit(i, true);
						i--;
					}
					break;
			}

		}

	}

}
