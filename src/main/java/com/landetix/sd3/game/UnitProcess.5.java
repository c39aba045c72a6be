package com.landetix.sd3.game;

import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Game_History;
import com.landetix.sd3.Utils;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class UnitProcess {

	Game game;
	int WIDTH;

	public UnitData udat[];
	public int unitcount;
	public int enemyCount;
	/**
	 * Requests are filtered before any field changes: siege units never enter state 6, units
	 * already dying in state 3 or 4 are left untouched, and state 10 is not restarted. So death
	 * bookkeeping below runs at most once per unit.
	 */
	public void SetState(UnitData inUnit, int state, int inTarget) {

        if ( state == 10 ) {
            if ( inUnit.state == 10 ) return;
        }

		// 충차, 투석기, 정란은 상태 6으로 바뀌지 않음
		if ( !((UnitAction.isChungCha(inUnit) || UnitAction.isCatapult(inUnit) || UnitAction.isJungRan(inUnit) ) && state == 6 ) ) {
			// 죽어 나가떨어진애 건들지 말기
			if ( inUnit.state == 3 || inUnit.state == 4 ) return;

			// Chariots, catapults and JungRan units are never knocked flying; a flying death
			// becomes a death in place.
			if ( state == 4 && (UnitAction.isChungCha(inUnit) || UnitAction.isCatapult(inUnit) || UnitAction.isJungRan(inUnit) ) ) {
				state = 3;
			}


			// While DontMoveUnit is positive, every request is turned into idle with a delay of
			// 30.
			if ( game.DontMoveUnit > 0 ) {
				state = 0;
				inTarget = 30;
			}

			// History-mode enemies always take the flying death, so the state 3 branch never runs
			// for them.
			if (Game.isHistoryMode && inUnit.isEnemy && state == 3 ) state = 4;

			if ( state == 0 ) {
				if ( inUnit.isGeneral ) {
					inUnit.frame_start = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].WalkStartFrame;
					inUnit.frame_end = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].WalkStartFrame;
				} else if ( UnitAction.isChungCha(inUnit) && inUnit.isSeize  ) {
					inUnit.frame_start = 251;
					inUnit.frame_end = 251;	
				} else {
					inUnit.frame_start = GameMain.SData[ inUnit.kind ].SkillStartFrame;
					inUnit.frame_end = GameMain.SData[ inUnit.kind ].SkillEndFrame;
				}
				inUnit.delay = inTarget;
			} else if ( state == 1 ) {

				if ( inUnit.isGeneral ) {
					inUnit.frame_start = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].WalkStartFrame;
					inUnit.frame_end = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].WalkEndFrame;
				} else {
					inUnit.frame_start = GameMain.SData[ inUnit.kind ].WalkStartFrame;
					inUnit.frame_end = GameMain.SData[ inUnit.kind ].WalkEndFrame;
				}
			} else if ( state == 2 ) {
				inUnit.darkframe = 90;
                // An attack request from a general may be promoted to a skill (state 5). The skill
                // frames are set after this chain, so the attack setup below is skipped.
                if ( inUnit.isGeneral  && inUnit.skillCheckunitCount > 0 && inUnit.skillPower > 0 ) {
                    if ( inUnit.y_move == 0 && (inUnit.skillCheckunitCount>0||inUnit.skillCool[0] < -120 || inUnit.hp[0] < inUnit.hp[1]/2 ) ) {
						// In history mode, only one general per side may be in state 5. Setting i
						// to unitcount ends the scan early.
						if ( Game.isHistoryMode ) {	
							// 같은 편 장수가 이미 스킬 중이면 스킬 사용 안 함
							int isN = 1;
							for( int i = 0; i < unitcount; i++ ) {
								if ( udat[ i ].isEnemy == inUnit.isEnemy && udat[ i ].state == 5 )
								{ i = unitcount; 	isN = 0;	}
							}
							if ( isN == 1 ) state = 5;
						} else state = 5;
					}	
				}
				if ( state == 2 ) {
					if ( inUnit.isGeneral ) {
						inUnit.frame_start = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].AttStartFrame;
						inUnit.frame_end = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].AttEndFrame;
					} else  if ( UnitAction.isChungCha(inUnit) && inUnit.isSeize  ) {
						inUnit.frame_start = 251;
						inUnit.frame_end = GameMain.SData[ inUnit.kind ].AttEndFrame;
						Sound.PlayEffSnd(43);
					}else {
						inUnit.frame_start = GameMain.SData[ inUnit.kind ].AttStartFrame;
						inUnit.frame_end = GameMain.SData[ inUnit.kind ].AttEndFrame;
					}					
					// Set after the frames are chosen, so a chariot's first hit uses normal frames
					// and later hits and idles use frame 251.
					inUnit.isSeize = true;

					inUnit.att_target = inTarget;

					inUnit.att_frame_now = 0;	
					inUnit.AttackCount = 1;
					// Double attack chance is a percentage. Type 31 adds twice g_bonus:
					// PassiveValue1 10 and g_bonus 5 give 20 percent. The guild skill applies only
					// to own units in GameState 60, and only if no passive fired.
					if ( inUnit.PassiveType == 20 && Utils.rand(100) < inUnit.PassiveValue ) {
						inUnit.AttackCount = 2;
						UnitAction.PassiveUse( inUnit );
					} else if ( inUnit.PassiveType == 31 && Utils.rand(100) < inUnit.PassiveValue1+inUnit.g_bonus*2 ) {
						inUnit.AttackCount = 2;
						UnitAction.PassiveUseDouble( inUnit, 1 );		
					} else if ( GameMain.GameState == 60 && !inUnit.isEnemy ) {
						int tmpstat = GuildSkill.GetSkillStat( 20 );
							if ( Utils.rand(100) < tmpstat ) {			
								inUnit.AttackCount = 2;
								if ( inUnit.atttype == 0 ) UnitAction.UnitMent(inUnit, Messages.getString("UnitProcess.10")); //$NON-NLS-1$
								else UnitAction.UnitMent(inUnit, Messages.getString("UnitProcess.11")); //$NON-NLS-1$		
							}						
					}			
				}

			} else if ( state == 3 ) {
				if ( inUnit.isGeneral ) {
					inUnit.frame_start = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].DieOneFrame;
					inUnit.frame_end = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].DieOneFrame;
				} else {
					inUnit.frame_start = GameMain.SData[ inUnit.kind ].DieOneFrame;
					inUnit.frame_end = GameMain.SData[ inUnit.kind ].DieOneFrame;
				}
				inUnit.delay = inTarget;
				inUnit.iceFrame[0] = 0;
				inUnit.sturnFrame = 0;

				if ( inUnit.dieEvent >= 0 ) game.wave.InsertLive( inUnit.dieEvent );

				if ( inUnit.isEnemy ) {

						enemyCount--;
					if ( Game.GameMode == 0 ) {
						game.GameModeData[ 0 ]-= 1.0f;
						if ( game.GameModeData[ 0 ] < 0 ) game.GameModeData[ 0 ] = 0;
					}

					if ( inUnit.isGeneral ) {
						// Death sound index, e.g. totalGeneralCount 20 and grade 1 play sound 108.
						Sound.PlayEffSnd( GameMain.totalGeneralCount*2+67+inUnit.grade );
					}
				} else if ( inUnit.isGeneral ) {
					if ( GameMain.GameState == 30 ) {
						// Only the first non-zero pet revival charge is used and cleared, and only
						// in GameState 30.
						if ( game.GeneralRevival_By_Pet[0] > 0 ) {
							inUnit.Revival_HP = game.GeneralRevival_By_Pet[0]; game.GeneralRevival_By_Pet[0] = 0;
							Sound.PlayEffSnd( 47 );
						} else if ( game.GeneralRevival_By_Pet[1] > 0 ) {
							inUnit.Revival_HP = game.GeneralRevival_By_Pet[1]; game.GeneralRevival_By_Pet[1] = 0;
							Sound.PlayEffSnd( 47 );
						} else if ( game.GeneralRevival_By_Pet[2] > 0 ) {
							inUnit.Revival_HP = game.GeneralRevival_By_Pet[2]; game.GeneralRevival_By_Pet[2] = 0;
							Sound.PlayEffSnd( 47 );
						} else {
							Sound.PlayEffSnd( GameMain.totalGeneralCount*2+67+inUnit.grade );
						}
					} else {
						Sound.PlayEffSnd( GameMain.totalGeneralCount*2+67+inUnit.grade );
					}

				}


				inUnit.berserkFrame = 0;
				CheckKillMission(inUnit);

				// A dying PassiveType 9 unit speeds up spawning by PassiveValue*10, e.g. 3 adds
				// 30. In GameState 60 this goes to the raid counter instead.
				if ( inUnit.PassiveType == 9 ) {
					if ( GameMain.GameState == 60 ) {
						game.gMain.raid.InsertSoldierFrame += inUnit.PassiveValue * 10;
					} else if ( inUnit.isEnemy ) {
						game.InsertUnitProcess[1] += inUnit.PassiveValue * 10;
					} else {
						game.InsertUnitProcess[0] += inUnit.PassiveValue * 10;
					}
					UnitAction.PassiveUse( inUnit );
				}


				inUnit.unitTargetSize = inUnit.unitSize;

				if ( GameMain.GameState == 80 && Game.isHistoryMode ) {
					if (inUnit.slot_idx >=0 ) {
						// Writes the dead unit back into its history slot. Each button covers two
						// slots, hence slot_idx/2.
						UnitData.Copy( game.gMain.history.myGeneral[inUnit.slot_idx], inUnit );					
						game.gMain.history.hUI.ButtonCheck(inUnit.slot_idx/2, false);
					}	
				}
			} else if ( state == 4 ) {
				if ( inUnit.isGeneral ) {
					inUnit.frame_start = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].DieStartFrame;
					inUnit.frame_end = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].DieEndFrame;
				} else {
					inUnit.frame_start = GameMain.SData[ inUnit.kind ].DieStartFrame;
					inUnit.frame_end = GameMain.SData[ inUnit.kind ].DieEndFrame;
				}

								
				inUnit.sturnFrame = 0;	


				float angle = 0;
				float power = 0; 

				if ( Game.isHistoryMode ) {
					// Upward launch for the knock-back; the upward push is then opposite in sign
					// to the launch. At -90 degrees with power 30, y_move is -30 and y_move_power
					// is 0.15.
					angle = Utils.rand(40)-110;
					power = 20+Utils.rand(20);

					Game_History.NEW_HistoryKillCount++;
				// The kill count and its mirror 99984-count must change together. A mismatch is
				// reported as error 700 before the increment.
				if ( Game_History.NEW_NowKillCountEncode != 99984-Game_History.NEW_NowKillCount ) 	GameMain.SetError(700);
					Game_History.NEW_NowKillCount++;				
					Game_History.NEW_NowKillCountEncode = 99984-Game_History.NEW_NowKillCount; 
					game.gUI.InsertItemEffect( 3, inUnit.hp_pos[0], inUnit.hp_pos[1]+40, 334, game.gMain.history.SpecialSkill[0] );
					// Units of size 2 or more drop a second item effect.
					if ( inUnit.unitSize >= 2 ) {
						game.gUI.InsertItemEffect( 3, inUnit.hp_pos[0], inUnit.hp_pos[1]+40, 334, game.gMain.history.SpecialSkill[0] );
					}
				}else {
					angle = Utils.rand(30)+10-90;
					power = 20+Utils.rand(20);
				}
				inUnit.x_move = (float)Math.cos(Math.PI*angle/180) * power;
				inUnit.y_move = (float)Math.sin(Math.PI*angle/180)  * power;


				inUnit.y_move_power = - inUnit.y_move * 0.005f;
				inUnit.delay = 0;

				if ( inUnit.dieEvent >= 0 ) game.wave.InsertLive( inUnit.dieEvent );

				if ( inUnit.isEnemy ) {
					enemyCount--;

					// Skipped in history mode. History enemies never reach state 3, so they never
					// lower GameModeData[0].
					if ( !Game.isHistoryMode ) {
						if ( Game.GameMode == 0 ) {
							game.GameModeData[ 0 ]-= 1.0f;
							if ( game.GameModeData[ 0 ] < 0 ) game.GameModeData[ 0 ] = 0;
						}
					}
				}

				inUnit.berserkFrame = 0;
				CheckKillMission(inUnit);

				if ( inUnit.PassiveType == 9 ) {
					if ( inUnit.isEnemy ) {
						game.InsertUnitProcess[1] += inUnit.PassiveValue * 10;
					} else {
						game.InsertUnitProcess[0] += inUnit.PassiveValue * 10;
					}
					UnitAction.PassiveUse( inUnit );
				}
				inUnit.unitTargetSize = inUnit.unitSize; 

			} else if ( state == 5 ) {
				// A skill request for a soldier changes nothing, not even the state.
				if ( !inUnit.isGeneral ) return;
			} else if ( state == 6 ) {
				if ( inUnit.isGeneral ) {
					inUnit.frame_start = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].DieStartFrame
							+ Utils.rand( GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].DieEndFrame - GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].DieStartFrame );
					inUnit.frame_end = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].DieEndFrame + 2;
				} else {
					inUnit.frame_start = GameMain.SData[ inUnit.kind ].DieStartFrame
							+ Utils.rand( GameMain.SData[ inUnit.kind ].DieEndFrame - GameMain.SData[ inUnit.kind ].DieStartFrame );
					inUnit.frame_end = GameMain.SData[ inUnit.kind ].DieStartFrame + 2;
				}
				// A larger inTarget lifts more, e.g. 50 subtracts 5 from y_move.
				inUnit.y_move -= inTarget / 10.0f;
			} else if ( state == 7 ) {
				if ( inUnit.isGeneral ) {
					inUnit.frame_start = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].WalkStartFrame;
					inUnit.frame_end = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].WalkStartFrame;
				} else {
					inUnit.frame_start = GameMain.SData[ inUnit.kind ].SkillStartFrame;
					inUnit.frame_end = GameMain.SData[ inUnit.kind ].SkillEndFrame;
				}
				// Re-entry drop: the unit starts above the UI line on its own side and falls at 5
				// per step.
				if ( inUnit.isEnemy ) inUnit.x = 1073;
				else 				inUnit.x = 200;
				inUnit.y = -(GameInfo.GAME_UI_LINE_Y+50);
				inUnit.y_move = 5;
				inUnit.delay = 0;	
				inUnit.frame_show = inUnit.frame_start;

			} else if ( state == 10 ) {
				
				if ( inUnit.isGeneral ) {
					inUnit.frame_start = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].DieStartFrame;
					inUnit.frame_end = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].DieEndFrame;					
				} else {
					inUnit.frame_start = GameMain.SData[ inUnit.kind ].DieStartFrame;
					inUnit.frame_end = GameMain.SData[ inUnit.kind ].DieEndFrame;
				}
				// Launch between 305 and 334 degrees at power 50. Here y_move_power stores the
				// starting x, not a force.
				float angle = 305+Utils.rand(30);
				float power = 50;
				inUnit.x_move = (float)Math.cos(Math.PI*angle/180) * power;
				inUnit.y_move = (float)Math.sin(Math.PI*angle/180)  * power;
				inUnit.y_move_power = inUnit.x;

				inUnit.delay = 0;
			}

			if ( state == 5 ) {
				inUnit.frame_start = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].SkillStartFrame;
				inUnit.frame_end = GameMain.GData[ inUnit.unitStar ][ inUnit.kind ].SkillEndFrame;
					inUnit.att_frame_now = 0;
				inUnit.skillEffectFrame = 0;
				inUnit.skillCool[0] = inUnit.skillCool[1];
				
				Sound.PlayEffSnd(  67 + inUnit.grade );
			}

			inUnit.state = state;


			// 그림 새로 셋팅하기
			if ( inUnit.iceFrame[0] > 0 || inUnit.sturnFrame > 0 ) {
				if ( inUnit.state == 3 || inUnit.state == 4 ) inUnit.frame_now = inUnit.frame_start;

			} else inUnit.frame_now = inUnit.frame_start;
		}
	}


	// 적을 찾는다.(공격형 및 상태 변환을 수행한다.)
	private void FindEnemy( int inIndex ) {
		if ( udat[ inIndex ].x >= (WIDTH + 20) ) 		return;
		if ( udat[ inIndex ].sturnFrame > 0 || udat[ inIndex ].iceFrame[0] > 0  ) return;

		if ( Game.isHistoryMode ) {
			if ( udat[ inIndex ].x < 0 ) return;
		}


		int minIndex = -1;
		int healIndex = -1;
		// Random extra reach. Soldiers of grade 3 and above lose range_random instead, so they
		// close in further.
		int ChungRange = Utils.rand( udat[ inIndex ].range_random );
		udat[inIndex].skillCheckunitCount = 0;
		if ( !udat[ inIndex ].isGeneral && udat[inIndex].grade >= 3 ) ChungRange = -udat[inIndex].range_random;
		
		//1. 적중 가까운 거리 센다
			float micx = 99999;  //HP가 적은애
			float minx= 99999;

		// Chariots and catapults never pick a unit. Enemy ones fall back on the base check below.
		if ( UnitAction.isChungCha(udat[ inIndex ]) || UnitAction.isCatapult(udat[ inIndex ]) ) {
			minIndex = -1;
		} else {

			int spreadRange = 0;
			for( int i = 0; i < unitcount; i++ ) {
				if ( i == inIndex )	continue;
				
				if ( UnitAction.isCanTarget( udat[ i ] ) && !UnitAction.isBeTray(udat[i]) ) {
					spreadRange = 0;
					// Large targets can be hit from farther: chariots add 200, catapults and
					// JungRan units add 90.
					if ( UnitAction.isChungCha(udat[ i ])) spreadRange = 200;
					else if ( UnitAction.isCatapult(udat[ i ]) || UnitAction.isJungRan(udat[ i ]) ) spreadRange = 90;

						// 치료병: 앞쪽에 있는 가장 HP 비율이 낮은 아군을 찾는다
						if ( !udat[inIndex].isGeneral && udat[inIndex].grade == 5 && udat[ inIndex ].isEnemy == udat[ i ].isEnemy && !UnitAction.isChungCha(udat[inIndex]) && !UnitAction.isCatapult(udat[inIndex]) && !UnitAction.isJungRan(udat[inIndex])  ) {
						float dist = Math.abs( udat[ inIndex ].x - udat[ i ].x );

						if ( (udat[ inIndex ].isEnemy && udat[ inIndex ].x > udat[ i ].x ) || (!udat[ inIndex ].isEnemy && udat[ inIndex ].x < udat[ i ].x )   ) {
							if ( dist < udat[ inIndex ].range ) {	
								if ( udat[ i ].hp[0] < udat[ i ].hp[1] ) {
									float mhp =udat[ i ].hp[0]*100/udat[ i ].hp[1];
									if ( mhp < micx ) {
									micx = mhp; healIndex = i;
								}
							}
						}
					}
				}

				if ( udat[ i ].isEnemy != udat[ inIndex ].isEnemy   ) {
					float mdiff = Math.abs( udat[ inIndex ].x - udat[ i ].x );
					
					// Units lifted above -50 cannot be targeted or counted.
					if ( udat[ i ].y > -50 ) {
						if ( mdiff < (udat[ inIndex ].range + ChungRange+spreadRange) ) {						
							if ( mdiff < minx ) 	{
								minIndex = i;	minx = mdiff;
							}
						}
						if ( (Game.isHistoryMode || udat[inIndex].isEnemy || game.AutoUnit) && udat[inIndex].isGeneral ) {
							if ( udat[ inIndex ].skillCool[0] <= 0  ) {
								// Counts foes within 440 or within reach. This count is what lets
								// SetState promote an attack to a skill.
								if ( mdiff < 440 || mdiff < (udat[ inIndex ].range + ChungRange+spreadRange) ) udat[inIndex].skillCheckunitCount++;
							}
						}
					}
				}
				}
			}
			}

			// Healers never attack. An enemy in reach only stops them.
			if ( !udat[ inIndex ].isGeneral && udat[inIndex].grade == 5 )	{
		// 만일 치료한게 있다면 리턴
			if ( healIndex >= 0 ) {
				if ( udat[inIndex].sturnFrame <= 0 && udat[ inIndex ].iceFrame[0] <= 0  ) {
					SetState( udat[ inIndex ], 2, healIndex );// 공격으로 상태 변환
					// The heal is spread over fxgcount-1 ticks, e.g. att 100 with fxgcount 11
					// heals 10 per tick.
					float hprec = udat[inIndex].att / ( game.gUI.HealEffect.fxgcount-1 );
					UnitAction.Buff( udat[ healIndex ], 2, game.gUI.HealEffect.fxgcount-1, hprec );// 해당유닛의 효과 생성
					Sound.PlayEffSnd( 36 );
				}
			} else if ( minIndex >= 0 ) {
				udat[ inIndex ].move_speed = 0;
			}

			return;
		}

		if ( minIndex < 0 && udat[inIndex].isEnemy && !Game.isHistoryMode ) {
				if ( udat[ inIndex ].x - ( udat[ inIndex ].range + Utils.rand( udat[ inIndex ].range_random ) )   < 211 ) {
					// An enemy whose reach passes below x 211 targets the base. The index 10000 is
					// a marker, not a unit index.
					minIndex = 10000;
				}
		}


		// 2. 공격을 실시한다. <- 센 결과를 가져온다.
		if ( minIndex >= 0 ) {

			if ( udat[ inIndex ].isGeneral ) {
				if ( udat[inIndex].sturnFrame <= 0 && udat[ inIndex ].iceFrame[0] <= 0  ) SetState( udat[ inIndex ], 2, minIndex );
				return;
			}			

			switch( udat[inIndex].grade  ) {
			// Grade 3 and 4 soldiers only halt here; they do not start an attack.
			case 3:case 4:	udat[ inIndex ].move_speed = 0;	break;
			case 9:
				if ( minIndex < 10000 ) udat[inIndex].firePosX = udat[minIndex].x;
				else {
					// A base attack lands at a random x from 121 upward.
					udat[inIndex].firePosX = Utils.rand(85)+121;
				}
				if ( udat[inIndex].sturnFrame <= 0 && udat[ inIndex ].iceFrame[0] <= 0  ) SetState( udat[ inIndex ], 2, minIndex );
                break;
                default:
                    if ( udat[inIndex].sturnFrame <= 0 && udat[ inIndex ].iceFrame[0] <= 0  ) SetState( udat[ inIndex ], 2, minIndex );
                break;
			}

		}
	}
	
	


	/**
	 * Enlarges the single healthiest small, low-grade soldier of one side. Ties have a 50 percent
	 * chance of replacing the current pick. Returns false if no unit qualifies.
	 */
	public boolean SizeUp( boolean inEnemy, int inRate ) {
		int hpIndex = -1; float hpPercent = 0;
		for( int i = 0; i < unitcount; i++ ) {
			if ( udat[ i ].isEnemy != inEnemy ) 				continue;
			if ( udat[ i ].isGeneral )	continue;
			if ( udat[ i ].unitSize > 1 )	continue;
			if ( udat[ i ].grade >= 3 )	continue;
			if ( UnitAction.isCanTarget( udat[ i ]) == false ) 	continue;
			
			float tp = (float)udat[ i ].hp[0]*100/udat[ i ].hp[1];
			if ( tp > hpPercent ) {
				hpPercent = tp; hpIndex = i;
			} else if ( tp == hpPercent ) {
				int r3 = Utils.rand(100);
				if ( r3 < 50 ) {
					hpPercent = tp; hpIndex = i;
				}			
			}
		}

		if ( hpIndex >= 0 ) {
			// Multiply before dividing. Rate 130 turns 150 HP into 195.
			udat[ hpIndex ].hp[0] *= inRate;	udat[ hpIndex ].hp[0] /= 100; 
			udat[ hpIndex ].hp[1] *= inRate;	udat[ hpIndex ].hp[1] /= 100;   
			udat[ hpIndex ].att *= inRate;	udat[ hpIndex ].att /= 100;       
			// Rate 130 gives size 1.4; the size is capped at 1.5.
			udat[ hpIndex ].unitTargetSize = 0.1f + (float)inRate / 100;
			if ( udat[ hpIndex ].unitTargetSize >= 1.5f ) udat[ hpIndex ].unitTargetSize = 1.5f;
			return true;
		}
		return false;
	}
	
	
	/**
	 * Hits every targetable foe whose x lies in the closed band from xStartx to xStartx+inWidth.
	 * Units at or above -300 are excluded.
	 */
	public void DamageAllEnemy(int inIndex, float xStartx, float inWidth, int kind ) {
		for( int i = 0; i < unitcount; i++ ) {
			if ( i == inIndex ) continue;
			if ( udat[ i ].isEnemy == udat[ inIndex ].isEnemy ) continue;
			if ( UnitAction.isCanTarget( udat[ i ] ) == false ) continue;
			if ( UnitAction.isBeTray(udat[ i ]) ) continue;
			if ( udat[ i ].y <= -300 ) continue;
			if ( !( udat[ i ].x >= xStartx && udat[ i ].x <= xStartx+inWidth ) ) continue;			
			DamageBySkill( udat[ inIndex ], udat[ i ], udat[ inIndex ].att_skill*udat[inIndex].skillPower , kind );
		}
	}

	/**
	 * Kind 0 buffs an ally and kind 1 a foe, picking the strongest unbuffed unit in range. For
	 * other kinds the range and effect stay 0 and the farthest ally is chosen.
	 */
	private boolean InsertMyTeamBuff(int inIndex, int buffKind ) {
		float checkRange = 0;
		UnitData MainUnit = udat[ inIndex ];
		boolean checkEnemy = MainUnit.isEnemy;
		int addEffect = 0;
		switch( buffKind ) {
		case 0:checkEnemy = MainUnit.isEnemy;
			checkRange = MainUnit.att/100; addEffect = 240; break;
		case 1:checkEnemy = !MainUnit.isEnemy;
			checkRange = MainUnit.att/100; addEffect = 240; break; 
		}


		int maxIndex = -1; float maxRange = 0;
		for( int i = 0; i < unitcount; i++ ) {
			if ( i == inIndex ) continue;
			if ( checkEnemy == udat[ i ].isEnemy	&&
				UnitAction.isCanTarget( udat[ i ]) &&
				!UnitAction.isBeTray(udat[ i ]) &&
				(udat[ i ].buffType == -1) &&
				(udat[ i ].isGeneral || udat[i].grade < 3 )
				)	{

				float mc = Math.abs(udat[i].x - MainUnit.x);
				if ( mc < MainUnit.range ) {
					switch( buffKind ) {
					case 0: float tempD = udat[i].att;
					if ( tempD > maxRange ) { maxIndex = i; maxRange = tempD; }
						break;
					case 1: float tempD2 = udat[i].att;
					if ( tempD2 > maxRange ) { maxIndex = i; maxRange = tempD2; }
						break;
					default: if ( mc > maxRange ) { maxIndex = i; maxRange = mc; }
						break;
					}		
				}
			}	
		}

		if ( maxIndex >= 0 ) {
			UnitAction.Buff( udat[ maxIndex ], buffKind, addEffect, checkRange );
			return true;
		} else return false;
	}

}
