package com.landetix.sd3.game;

import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Game_History;
import com.landetix.sd3.GeneralData;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.Utils;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class UnitProcess {
	public UnitData[] udat;		//유닛 데이터
	public int unitcount;		//유닛 수
	public int EnemyUnitSize;			//적 유닛 사이즈 (퍼센트)
	public int enemyCount;		//적 유닛 수
	public int EnemyATTPersent;		//적 유닛 공격력 상향 퍼센트
	public int EnemyHPPersent;		//적 유닛 체력 상향 퍼센트
	public int EnemyGeneralInsertEvent;			//적 장군 등장시 이벤트
	Game game;
	int WIDTH;
	private boolean[] firstInsertCheck;
	
	private float[] ArcherAttackSpeed;		//0 : 아군, 1 : 적

	private float[] SpearAttackPower;		//0 : 아군, 1 : 적
	
	float[] SoldierAttack;		//0 : 아군, 1 : 적

	private float[] SwordDefence;		//0 : 아군, 1 : 적
	
	/**
	 * Builds a unit through InsertUnit and then reshapes it. It relies on InsertUnit having stored
	 * the unit at udat[unitcount - 1], so any change to how InsertUnit counts units breaks this.
	 */
	public void InsertUnit_History(int kind, int level, boolean isEnemy, boolean isGeneral, int slot_idx, boolean isCavalry, int UnitBuff) {
		if(InsertUnit(kind, level, isEnemy, isGeneral, slot_idx, 0, 0) ) {
			UnitData p = udat[unitcount - 1];

			// This replaces the kind set by InsertUnit, so the sprite and data index come from
			// grade alone, e.g. grade 2 gives kind 20.
			p.kind = p.grade * 10;
			p.fxgnum = p.grade * 10;

			if(p.grade == 1) {
				p.arrow_imgnum = GameMain.SData[p.kind].MissileNum;
			}

			// Cavalry trade speed for bulk: half speed, 1.5x attack, 10x HP, and size 2 for both
			// drawing and targeting.
			if(isCavalry) {
				p.move_maxspeed *= 0.5f;
				p.move_speed *= 0.5f;
				p.att *= 1.5f;
				p.hp[1] *= 10;
				p.hp[0] = p.hp[1];
				p.unitTargetSize = p.unitSize = 2;
			} else {
				// Other units get a random speed boost of rand(40) percent, e.g. speed 10 with a =
				// 20 becomes 12. HP is cut to 70%.
				int a = Utils.rand(40);
				p.move_maxspeed = p.move_maxspeed + p.move_maxspeed * a * 0.01f;
				p.move_speed = p.move_speed + p.move_speed * a* 0.01f;
				p.hp[1] *= 0.7f;
				p.hp[0] = p.hp[1];
			}
			p.att_knockback /= 2f;

			// Enemy buffs are added on top. Armor buffs add 5000 but stop at 8000, so 4000 + 5000
			// ends at 8000.
			if(isEnemy) {
				switch(UnitBuff) {
				case 1 :
					p.skill_armor += 5000;
					if(p.skill_armor >= 8000) {
						p.skill_armor = 8000;
					}
					break;
				case 2 :
					p.att *= 1.5f;
					break;
				case 3 :
					p.arrow_armor += 5000;
					if(p.arrow_armor >= 8000) {
						p.arrow_armor = 8000;
					}
					break;
				case 0 : {
					int a = Utils.rand(50) + 50;
					p.move_maxspeed = p.move_maxspeed + p.move_maxspeed * a * 0.01f;
					p.move_speed = p.move_speed + p.move_speed * a * 0.01f;
				} break;
				case 4 :
					p.sword_armor += 5000;
					if(p.sword_armor >= 8000) {
						p.sword_armor = 8000;
					}
					break;
				case 5 :
					p.att_speed *= 2;
					break;
				case 6 :
					p.hp[1] *= 2;
					p.hp[0] = p.hp[1];
					break;
				}

			}

		}
	}
	
	/**
	 * When slot_idx >= 0 and isStored is false, this copies the stored general into the next udat
	 * entry and returns early. When isStored is true, it rebuilds the stored general in place and
	 * leaves unitcount unchanged.
	 */
	public boolean InsertUnit_In_HistoryMode(int kind, int level, boolean isEnemy, boolean isGeneral, int slot_idx, boolean isStored) {
		UnitData p;
		int General_rare = 0;

		// A player general needs slot_idx >= 0, because its slot is read from myHystoryInven
		// further down.
		if(slot_idx >= 0) {

			if(Game_History.myHystoryInven[slot_idx] == null) {
				return false;
			}

			if(isStored == false) {
				UnitData p2 = udat[unitcount];
				UnitData.Copy(p2, game.gMain.history.myGeneral[slot_idx]);
				unitcount++;

				// Only transient battle state is reset, so stats from when the general was stored
				// carry over.
				p2.state = 0;
				SetState(p2, 0, 30);
				p2.frame_now = p2.frame_start;
				p2.x = 100;
				p2.y = 0;
				p2.x_move = 0;
				p2.y_move = 0;
				p2.y_move_power = 0;

				p2.iceFrame[0] = 0;
				p2.iceFrame[1] = 0;
				p2.shieldFrame = 0;
				p2.sturnFrame = 0;
				p2.fireFrame = 0;

				p2.lightningFrame = -1;
				p2.lightningPower = 0;

				p2.knockback_power = 0;

				LastUnitStateChange(7);
				
				return true;
			}

			p = game.gMain.history.myGeneral[slot_idx];
		} else {
			p = udat[unitcount];
		}

		// A value of 1000 or more packs the star into the thousands, e.g. 2005 gives star 2 and
		// kind 5.
		if(kind >= 1000) {
			General_rare = kind / 1000;
			kind = kind % 1000;
		}

		//장군 직업
		if(isGeneral) {
			p.kind = kind;
		} else {
			p.kind = UnitStat.KIND(kind, level);
		}
		p.isEnemy = isEnemy;
		p.isGeneral = isGeneral;
		p.grade = kind;
		p.level = level;
		p.unitStar = General_rare;
		p.slot_idx = slot_idx;
		p.OverPower = 0;
		p.SuperPower = 0;

		p.move_maxspeed = UnitStat.MOVE_MAX(p.unitStar, p.kind, p.isGeneral, p.isEnemy);
		p.move_speed = p.move_maxspeed / 10f;

		// Units spawn 150 past the screen edge on their own side.
		if (isEnemy) {
			p.x = WIDTH + 150;
		} else {
			p.x = -50 - 150;
		}

		p.y = 0;

		GeneralData g;

		if( p.isGeneral == true ) {
			g = GameMain.GData[p.unitStar][p.kind];
		} else {
			g = GameMain.SData[p.kind];
		}

		if( p.isGeneral == true ) {
			if(GameMain.GData[p.unitStar][p.grade].NameType == 0) {	//이름 따른거면
				p.general_name_num = GameString.MakeGeneralName(GameMain.GData[p.unitStar][p.grade].Name);

				GameString.MakeGeneralName(Messages.getString("UnitProcess.7") + p.level);
			} else {
				p.general_name_num = GameString.MakeGeneralName(String.format(Messages.getString("UnitProcess.8"), GameMain.GData[p.unitStar][p.grade].Name));
				GameString.MakeGeneralName(Messages.getString("UnitProcess.9") + p.level);
			}

		} else {
			p.general_name_num = 0;
		}



		p.Gender = g.Gender;
		p.range = g.AttRange;
		p.range_random = g.AttRangeRan;

		p.headimgnum = g.HeadImgNum;

		p.fxgnum = g.FDANum;
		p.att_knockback = g.MoveSpeed[1]/ 100f;



		if(p.isEnemy == false) {
			if(p.atttype == 0) {
				p.att_knockback *= 2;
			}
		}
		p.atttype = g.AttKind;
		p.arrow_frame[0] = g.ShotFrame[0];
		p.arrow_frame[1] = g.ShotFrame[1];
		p.arrow_frame[2] = g.ShotFrame[2];

		p.arrow_imgnum = g.MissileNum;

		p.knockback_frame = g.DieStartFrame;
		if(p.isEnemy) {
			p.att_speed = 1;
		} else {
			p.att_speed = 1.5f;
		}
		p.knockback_power = 0f;

		if(isGeneral) {
			p.skillCool[1] = UnitStat.SKILL_COOLTIME_G(p.unitStar, kind, level, g.Style);
			if(isEnemy) {
				p.skillCool[1] *= 1.0;
			}
		} else {
			p.skillCool[1] = 0;
		}
		p.skillCool[0] = p.skillCool[1];

		p.att_delay = g.AttDelay;
		p.cri = 0;
		p.criPlusPower = 0;

		p.knockback_reg = g.KnockBackReg;

		if(isGeneral == true && isEnemy == false) {
			p.AttPercent = Game_History.myHystoryInven[slot_idx].AttPercent;
			p.HPPercent = Game_History.myHystoryInven[slot_idx].HPPercent;
		}

		p.att = UnitStat.ATT(p.unitStar, p.kind, level, p.isGeneral);
		if(isGeneral == true && isEnemy == false) {
			// AttPercent and HPPercent are in hundredths of a percent: 12000 means 1.2x.
			p.att = p.att * p.AttPercent / 10000f;
		}
		p.att = UnitStat.ATT_BY_ATTACKCOUNT(p);

		p.hp[1] = UnitStat.HP(p.unitStar, p.kind, level, p.isGeneral, p.isEnemy);

		if(isGeneral == true && isEnemy == false) {
			p.hp[1] = p.hp[1] * p.HPPercent / 10000f;
		}

		p.plus_dmg = 0;
		p.isSprite = false;
		p.unitSize = 1;
		// Soldiers with fxgnum below 30 or 37 and above are drawn as sprites.
		if(!p.isGeneral) {
			if(p.fxgnum < 30) {
				p.isSprite = true;
			} else {
				if(p.fxgnum >= 37) {
					p.isSprite = true;

				}
			}

			if(p.isEnemy) {
				p.unitSize = EnemyUnitSize / 100f;
			}

		}
		// Enemy scaling is in whole percent: an EnemyHPPersent of 150 gives 1.5x HP.
		if(p.isEnemy) {
			p.att = p.att * EnemyATTPersent / 100f;
			p.hp[1] = p.hp[1] * EnemyHPPersent / 100f;
		}
		p.hp[0] = p.hp[1];

		p.hp_displayTime = 120;

		p.noneTargetArrowCount = 0;
		p.iceFrame[0] = 0;
		p.iceFrame[1] = 0;

		p.sturnFrame = 0;
		p.fireFrame = 0;
		p.lightningFrame = -1;
		p.lightningPower = 0;

		p. mentState = -1;
		p.buffType = -1;
		p.buffCoolTime = 0;
		p.darkframe = 0;

		if(UnitAction.isBeTray(p)) {
			p.beTrayState = 6;
			UnitAction.BeTrayMoveCurrent(p, 0);
		}

		p.isSeize = false;

		p.dieEvent = -1;
		p.firstDamageEvent = -1;
		p.att_snd_type = g.SndNum;
		p.state = 0;
		SetState(p, 0, 30);

		p.frame_now = p.frame_start;

		p.optStrCount = 0;
		if(isStored == false) {
			unitcount++;
		}
		if(isEnemy) {
			enemyCount++;

			if(p.isGeneral == false) {
				if(p.grade >= 3) {
					CheckFirstInsert(p.grade - 3);		//첫 등장 유닛을 체크한다.
				}

				switch(p.grade) {
				case 3 :
					Sound.PlayEffSnd(35); break;
				case 4 :
					Sound.PlayEffSnd(34); break;
				case 7 :
				case 8 :
				case 9 :
					Sound.PlayEffSnd(37); break;
				}
			} else {
				//보스
				if(EnemyGeneralInsertEvent >= 0) {
					game.wave.InsertLive(EnemyGeneralInsertEvent);
					EnemyGeneralInsertEvent = -1;
				}
			}

		}

		p.slowFrame = 0;
		p.berserkFrame = 0;
		p.shieldFrame = 0;
		p.Revival_HP = 0;

		float skillPlus = 0f;

		// These bonuses compound, because each one scales the value left by the one before it.
		// With att 100, an overPowerAtt bonus of 20% gives 120, and superCount 3 then adds 30% of
		// that.
		if(isGeneral == true && slot_idx >= 0) {
			GeneralInven geninven = Game_History.myHystoryInven[slot_idx];
			if(geninven.superCount >=5) {
				skillPlus = g.SkillAttPlus;
			}

			p.OverPower = geninven.overPowerCount;
			p.SuperPower = geninven.superCount;

			if(geninven.overPowerAtt > 0) {
				p.att += p.att * (geninven.overPowerAtt * GameInfo.GeneralOverPowerPoint[0]) / 100f;
			}

			if(geninven.overPowerHP > 0) {
				p.hp[1] += p.hp[1] * (geninven.overPowerHP * GameInfo.GeneralOverPowerPoint[1]) / 100f;
				p.hp[0] = p.hp[1];
			}

			if(geninven.superCount > 0) {
				p.att += p.att * (geninven.superCount * 10) / 100f;
				p.hp[1] += p.hp[1] * (geninven.superCount * 10) / 100f;
				p.hp[0] = p.hp[1];
			}
			if(geninven.overPowerSkill > 0) {
				p.skillCool[1] -= p.skillCool[1] * (geninven.overPowerSkill * GameInfo.GeneralOverPowerPoint[2]) / 100f;
				p.skillCool[0] = p.skillCool[1];
			}
		}

		p.skillPower = 2f * (g.SkillAtt + skillPlus) / 100f;		//슈퍼파워 5 이상일시 영웅스킬 추가공격력을 더한다

		if(p.isGeneral) {
			if(g.PassiveLevel > 0) {
				p.PassiveType = g.PassiveType;
				p.PassiveValue = g.PassiveValue;
				p.PassiveValue1 = g.PassiveValue1;
			} else {
				p.PassiveType = -1;
				p.PassiveValue = 0;
				p.PassiveValue1 = 0;
			}
		} else {
			p.PassiveType = -1;
			p.PassiveValue = 0;
			p.PassiveValue1 = 0;
		}
		p.PassiveCount = 0;
		p.PassiveCount1 = 0;
		
		
		// Armor and bonus fields are zeroed here, before grade passives and item stats add to
		// them. Moving this lower would wipe those bonuses.
		p.absolut_armor = 0;
		p.sword_armor = 0;
		p.arrow_armor = 0;

		p.skill_armor = 0;

		p.plusSoldier = 0;
		p.plusGeneral = 0;
		p.plusBoss = 0;

		p.def_shield = 0;
		p.def_berserk = 0;

		p.reg_sturn = 0;
		p.reg_ice =0;
		p.reg_airbone = 0;

		p.att_sturn = 0;
		p.att_ice = 0;
		p.att_double = 0;
		p.att_slow = 0;

		p.g_bonus = 0;

		p.x_move = 0;
		p.y_move = 0;

		if(p.isGeneral == false) {
			switch(p.grade) {
			case 0 :
				p.arrow_armor = 100 * g.Passive[0];
				break;
			case 1 :
				p.range += p.range * g.Passive[0] / 100f;
				break;
			case 2 :
				p.PassiveValue = g.Passive[0];
				break;

			}
		}

		if(p.slot_idx >= 0) {
			switch(p.slot_idx) {
			case 0 :
			case 1 :
				p.hp[1] += p.hp[1] * (GameMain.mydata.historySlotLevel[0] * MenuInfo.HistorySlotStat[0]) / 100f;
				p.hp[0] = p.hp[1];
				break;
			case 2 :
			case 3 :
				p.att += p.att * (GameMain.mydata.historySlotLevel[1] * MenuInfo.HistorySlotStat[1]) / 100f;
				break;
			case 4 :
			case 5 :
				p.criPlusPower = GameMain.mydata.historySlotLevel[2] * MenuInfo.HistorySlotStat[2];

				break;
			}
		}
		// att_skill takes att after slot bonuses but before General_Stat_By_Item runs.
		p.att_skill = p.att;

		if(slot_idx >= 0) {
			UnitStat.General_Stat_By_Item(p, game.gMain.history.historyItems[slot_idx]);
		}

		// Each star above 1 cuts the starting cooldown by 10%, so star 3 gives 20% off.
		if(p.isGeneral && p.unitStar > 1) {
			p.skillCool[0] -= p.skillCool[0] * ((p.unitStar - 1) * 10) / 100f;
		}

		// g_bonus was zeroed above, so only changes made since then count here. The side-wide
		// arrays use index 0 for allies and 1 for enemies, and every insert adds to them again.
		switch(p.PassiveType) {
		case 39 :
			p.PassiveValue += p.g_bonus * 5;
			if(p.isEnemy) {
				SoldierAttack[1] += p.PassiveValue / 100f;
			} else {
				SoldierAttack[0] += p.PassiveValue / 100f;
			}
			UnitAction.PassiveUseDouble(p, 1);
			break;
		case 28 :
			UnitAction.PassiveUse(p);
			break;
		case 2 :			//아처 공격 속도 증가
			if(p.isEnemy) {
				ArcherAttackSpeed[1] += p.PassiveValue / 100f;
			} else {
				ArcherAttackSpeed[0] += p.PassiveValue / 100f;
			}

			UnitAction.PassiveUse(p);
			break;
		case 4 :
			if(p.isEnemy) {
				SpearAttackPower[1] += p.PassiveValue / 100f + p.g_bonus * 0.1f;
			} else {
				SpearAttackPower[0] += p.PassiveValue / 100f + p.g_bonus * 0.1f;
			}
			UnitAction.PassiveUse(p);

			break;
		case 5 :
			p.PassiveValue += p.g_bonus * 5;
			UnitAction.PassiveUse(p);
			break;
		case 9 :
			p.PassiveValue += p.g_bonus;
			break;
		case 10 :
			p.PassiveValue += p.g_bonus * 5;
			break;
		case 12 :
			UnitAction.PassiveUse(p);
			p.arrow_armor += p.PassiveValue * 100;
			break;
		case 13 :			//수비력 증가
			if(p.isEnemy) {
				SwordDefence[1] += p.PassiveValue / 100f;
			} else {
				SwordDefence[0] += p.PassiveValue / 100f;
			}
			UnitAction.PassiveUse(p);
			break;
		case 25 :
			UnitAction.PassiveUse(p);
			break;
		case  16 :
			p.PassiveValue += p.g_bonus * 10;
			UnitAction.PassiveUse(p);
			break;
		case 26 :
			p.PassiveValue += p.g_bonus * 5;
			if(p.isEnemy) {
				SoldierAttack[1] += p.PassiveValue / 100f;
			} else {
				SoldierAttack[0] += p.PassiveValue / 100f;
			}
			UnitAction.PassiveUse(p);
			break;
		case 32 :
			UnitAction.PassiveUseDouble(p, 1);
			p.arrow_armor += (p.PassiveValue1  + p.g_bonus * 2) * 100;		//화살 방어력 올려주기.
			break;
		case 33 :
			p.skill_armor += (p.PassiveValue1 + p.g_bonus * 3) * 100;
			break;
		case 38 :
			p.PassiveValue1 += p.g_bonus * 10;
			UnitAction.PassiveUseDouble(p, 1);
			break;
		}

		// Set last so the target size matches the final unitSize.
		p.unitTargetSize = p.unitSize;
		return true;
	}

	
	
	/**
	 * Sends the first unit in this slot that is not in state 3 or 4 to state 10.
	 */
	public boolean ChangeInUnit_HistoryMode(int slot_idx) {
		for(int i = 0 ; i < unitcount; i++) {
			if(udat[i].slot_idx == slot_idx && udat[i].state != 3 && udat[i].state != 4) {
				SetState(udat[i], 10, 0);
				return true;
			}
		}
		return false;
	}
	/**
	 * Slots pair up into rows: 0-1 go to row 0, 2-3 to row 1 and 4-5 to row 2. Only current HP is
	 * cleared first, and a later unit in the same pair overwrites an earlier one.
	 */
	public void GetPlayerGeneralHP_HistoryMode(float[][] hpbar) {
		hpbar[0][0] = hpbar[1][0] = hpbar[2][0] = 0;

		for(int i = 0 ; i < unitcount; i++) {
			if(udat[i].slot_idx < 0) {
				continue;
			}
			hpbar[udat[i].slot_idx / 2][0] = udat[i].hp[0];
			hpbar[udat[i].slot_idx / 2][1] = udat[i].hp[1];
		}
	}
	
	public void SetBuff_HistoryMode(int buffkind) {
		UnitData p;

		// Buff 0 advances the spawn counter. All other buffs apply only to allied units.
		if(buffkind == 0) {
			game.InsertUnitProcess[0] += 70;
		} else {
			for(int i = 0; i < unitcount; i++) {
				p = udat[i];

				if(p.isEnemy == true) {
					continue;
				}

				switch(buffkind) {
				case 2 :
					p.shieldFrame = -150;
					p.berserkFrame = 0;
					UnitAction.BerserkEffect(p, 360);
					break;
				case 1:
					p.shieldFrame = -150;
					p.berserkFrame = 0;
					UnitAction.ShieldEffect(p, 360);
					break;
				default :
					p.buffType = -1;
					// The heal is 30% of max HP spread over fxgcount - 1 ticks, e.g. 1000 HP with
					// 11 frames gives 30 per tick.
					UnitAction.Buff(p, 2, game.gUI.HealEffect.fxgcount - 1, p.hp[1] * 0.3f / (game.gUI.HealEffect.fxgcount - 1));
					break;
				}

			}
		}
	}
	
	
	/**
	 * The toast shows only on the first appearance of each kind. Callers pass grade - 3.
	 */
	private void CheckFirstInsert(int kind) {
		if(firstInsertCheck[kind]) {
			firstInsertCheck[kind] = false;
			game.gUI.InsertInsertToast(kind + 0);
		}
	}
	
	/**
	 * Requires at least one unit in udat.
	 */
	public void LastUnitStateChange(int state) {
		SetState(udat[unitcount - 1],state, 0);
	}
}
