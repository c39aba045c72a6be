package com.landetix.sd3.game;

import com.landetix.image.FXGStack;
import com.landetix.sd3.Game;
import com.landetix.sd3.Utils;

public class UnitProcess {

	Game game;
	int WIDTH;
	public UnitData[] udat;
	public int unitcount;
	public int LastInsertGold;

	private float[] SwordDefence;
	private float[] SpearAttackPower;
	float[] SoldierAttack;
	
	public FXGStack LightningEffect;

	//데미지 이펙트
	private void InsertUnitRandomEffect(UnitData unit) {
		float damage_x;
		float damage_y;

		if (unit.isGeneral) {
			damage_x = unit.isEnemy ? unit.x - Utils.rand(30) : unit.x + Utils.rand(30);
			damage_y = unit.y - 10 - Utils.rand(50);
		} else {
			damage_x = unit.isEnemy ? unit.x - Utils.rand(15) : unit.x + Utils.rand(15);
			damage_y = unit.y - 10 - Utils.rand(30);
			// Units matched by isChungCha move the effect 200 left; isCatapult and isJungRan move
			// it 90 left.
			if(UnitAction.isChungCha(unit))
				damage_x -= 200;
			else if(UnitAction.isCatapult(unit) || UnitAction.isJungRan(unit))
				damage_x -= 90;
		}

		game.gUI.InsertEffect(0, damage_x, GameInfo.GAME_UI_LINE_Y + damage_y, 0, 0);
	}

	//공격처리 (넉백, 데미지 등)
	public void AllEnemyKnockBack(boolean is_enemy, float x, float knockback, int this_unit, float damage, float range, int knock_type) {
		for (int i = 0; i < unitcount; i++) {
			if (i == this_unit)
				continue;

			UnitData unit = udat[i];
			if (unit.isEnemy == is_enemy)
				continue;
			if (!UnitAction.isCanTarget(unit) || UnitAction.isBeTray(unit))
				continue;
			if(UnitAction.isChungCha(unit) || UnitAction.isCatapult(unit)) 
				continue;

			float dist = Math.abs(x - unit.x);

			if (dist < range) {
				// Knockback falls off linearly with distance. Example: dist 200 gives 80% of
				// knockback.
				UnitAction.Knockback(unit, knockback * (1000.0f - dist) / 1000.0f);
				if (unit.isEnemy) {
					game.GetGamePoint(damage);
					unit.darkframe = 90;
				}
				if (damage > 0) {
					if (knock_type == 3) {
						// knock_type 3 kills into state 3, any other type into state 4. The gold
						// shown is LastInsertGold as last set by UnitHPMinusByKing.
						if (UnitHPMinus(unit, damage, 3) && !is_enemy) {
							if (unit.isGeneral)
								game.gUI.InsertItemEffect(4, unit.x, unit.y + GameInfo.GAME_UI_LINE_Y,
										LastInsertGold, -1);
							game.gUI.InsertItemEffect(4, unit.x, unit.y + GameInfo.GAME_UI_LINE_Y, LastInsertGold, -1);
						}
					} else {
						if (UnitHPMinus(unit, damage, 4) && !is_enemy) {
							if (unit.isGeneral)
								game.gUI.InsertItemEffect(4, unit.x, unit.y + GameInfo.GAME_UI_LINE_Y,
										LastInsertGold, -1);
							game.gUI.InsertItemEffect(4, unit.x, unit.y + GameInfo.GAME_UI_LINE_Y, LastInsertGold, -1);
						}
					}
				}
				if (knock_type == 1) {
					unit.fireFrame = 100;
				}
			}
		}

	}
	public void ManyAttack(UnitData attacker, float many_damage) {
		for (int i = 0; i < unitcount; i++) {
			if(i == attacker.att_target)
				continue;
			
			UnitData unit = udat[i];			
			if(attacker.isEnemy == unit.isEnemy)
				continue;
			if(unit.y<-50.0f)
				continue;
			if (!UnitAction.isCanTarget(unit) || UnitAction.isBeTray(unit))
				continue;			
			// Splash hits every opposing unit in reach except the primary target, which DamageUnit
			// handles. The flat damage skips armor.
			if(Math.abs(attacker.x - unit.x) < attacker.range + attacker.range_random) {
				UnitHPMinus(unit, many_damage, 3);
			}
		}
	}

	public void NextLightningUnit(int start_idx) {
		UnitData unit = udat[start_idx];		
		int sel_power = 9999999;
		int sel_idx = -1;

		for (int i = 0; i < unitcount; i++) {
			if (i == start_idx)
				continue;
			UnitData u = udat[i];
			if (u.isEnemy != unit.isEnemy)
				continue;
			if(u.x > WIDTH)
				continue;
			if (!UnitAction.isCanTarget(u))
				continue;
			
			float dist = Math.abs(unit.x - u.x);

			// Picks the same-side unit within 200 with the lowest lightningPower. A candidate
			// within 60 power of the current pick replaces it if it is nearer.
			if (dist < 200 && unit.y > -200) {
				if (sel_power > u.lightningPower
						|| (sel_idx >= 0 && Math.abs(sel_power - u.lightningPower)<= 60 && Math.abs(udat[sel_idx].x - u.x) > dist)) {					
					sel_power = u.lightningPower;
					sel_idx = i;
				}
			}
		}

		if (sel_idx >= 0) {
			UnitData u = udat[sel_idx];			
			u.lightningFrame = LightningEffect.fxgcount-1;
			// Adding 120 power makes a struck unit less likely to be picked on later hops. Each
			// hop uses one lightningCount and passes the damage on unchanged.
			u.lightningPower = u.lightningPower+120;
			u.lightningCount = unit.lightningCount - 1;						
			u.fireFrame = 80;			
			u.lightningDamage = unit.lightningDamage;
		}
	}

	/**
	 * Damage is ignored while shieldFrame > 0 or state is 10. Returns true only when this hit
	 * takes hp[0] to 0 or below; callers use that as the kill signal.
	 */
	private boolean  UnitHPMinus(UnitData unit, float damage, int death_state) {
		if (unit.shieldFrame > 0)
			return false;
		if (unit.state == 10)
			return false;

		unit.hp_displayTime = 120;

		if (unit.firstDamageEvent >= 0) {
			game.wave.InsertLive(unit.firstDamageEvent);
			unit.firstDamageEvent = -1;
		}
		if (unit.isEnemy) {
			game.GetGamePoint(damage);
			unit.darkframe = 90;
		}
		unit.hp[0] -= damage;

		if(unit.PassiveType == 21) {
			if(unit.PassiveCount==0 && unit.hp[0]<unit.hp[1]*0.2f) {
				unit.buffType = -1;
				// Passive 21 fires once per unit (PassiveCount flag) when hp drops under 20% of
				// max hp[1]. On a fatal hit hp is set to 1 and the overshoot is taken from the
				// heal, so the death check below never fires. Example: max 1000, PassiveValue 30,
				// hp -50 gives h = 300 + (-51) = 249.
				float h = unit.hp[1] * unit.PassiveValue / 100.0f;
				if(unit.hp[0]<=0) {
					h += (unit.hp[0]-1);
					unit.hp[0] = 1;
				}
				unit.PassiveCount=1;
				// The heal is spread over HealEffect.fxgcount-1 frames.
				UnitAction.Buff(unit, 2, game.gUI.HealEffect.fxgcount-1, h / (game.gUI.HealEffect.fxgcount-1));
				UnitAction.PassiveUse(unit);
			}
		} else if(unit.PassiveType == 29) {
			if(unit.PassiveCount1==0 && unit.hp[0]<unit.hp[1]*0.2f) {
				unit.buffType = -1;
				// Same rule as passive 21, using PassiveCount1 and adding 5% per g_bonus.
				float h =  unit.hp[1] * (unit.PassiveValue1 + unit.g_bonus * 5) / 100.0f;
				if(unit.hp[0]<=0) {
					h += (unit.hp[0]-1);
					unit.hp[0] = 1;
				}
				unit.PassiveCount1=1;
				UnitAction.Buff(unit, 2, game.gUI.HealEffect.fxgcount-1, h / (game.gUI.HealEffect.fxgcount-1));
				UnitAction.PassiveUseDouble(unit, 1);
			}
		}
		

		// 히스토리모드 대미지
		if (Game.isHistoryMode && !unit.isEnemy && unit.slot_idx >= 0) {			
			game.gMain.history.hUI.SlotDamageFrame[unit.slot_idx / 2] = 20;
		}

		if (unit.hp[0] <= 0) {
			SetState(unit, death_state, 100);
			return true;
		}
		return false;
	}

	private boolean UnitHPMinusByKing(ArrowData arrow, UnitData unit, float damage) {
		if (unit.shieldFrame > 0)
			return false;

		if (unit.firstDamageEvent >= 0) {
			game.wave.InsertLive(unit.firstDamageEvent);
			unit.firstDamageEvent = -1;
		}
		if (unit.isEnemy) {
			game.GetGamePoint(damage);
			unit.darkframe = 90;
		}
		unit.hp_displayTime = 120;

		unit.hp[0] -= damage;

		if (UnitAction.isBeTray(unit)) {
			int insert_gold;
			if (unit.hp[0] <= 0)
				insert_gold = (int) (unit.hp[0] + damage) / 2;
			else
				insert_gold = (int) damage / 2;
			game.gUI.InsertItemEffect(0, unit.x, unit.y + GameInfo.GAME_UI_LINE_Y, insert_gold, -1);
		}

		if (unit.hp[0] <= 0) {
			// item
			SetState(unit, 4, 100);

			// An enemy kill counts the damage as points a second time and adds it to the arrow's
			// bonusPoint.
			if(unit.isEnemy) {
				game.GetGamePoint(damage);
				arrow.bonusPoint+=damage;
			}
			
			// Example: stage 5 gives 110. Generals get two gold drops, since the unbraced if adds
			// one before the unconditional drop.
			LastInsertGold = Game.NowStage*2 + 100;

			if (unit.isGeneral)
				game.gUI.InsertItemEffect(4, unit.x, unit.y + GameInfo.GAME_UI_LINE_Y, LastInsertGold, -1);
			game.gUI.InsertItemEffect(4, unit.x, unit.y + GameInfo.GAME_UI_LINE_Y, LastInsertGold, -1);
			return true;
		}

		return false;
	}

	//데미지 계산-------------------------------
	private void DamageUnit(UnitData attacker, int target_idx) {
		if (attacker.att_target < 0)
			return;

		// No damage is dealt at all while CheckMode is 0 or above.
		if (game.CheckMode>=0)
			return;
		
		float attack_knockback = attacker.att_knockback;
		float damage = UnitAction.GetRanDamage(attacker.buffType, attacker.buffDat, attacker.att);
		boolean special_attack = false;
		int sturnTime, slowTime, iceTime;
		sturnTime = slowTime = iceTime = 0;

		if (attacker.berserkFrame > 0) {
			special_attack = true;
			damage *= 2.0f;
			attack_knockback *= 1.5f;
		}

		//히어로 특수능력발동
		switch (attacker.PassiveType) {
		case 0: {
			// Fires on every 8th attack.
			if (++attacker.PassiveCount >= 8) {
				special_attack = true;
				attacker.PassiveCount = 0;
				damage += attacker.PassiveValue * damage / 100; 				
				UnitAction.PassiveUse(attacker);
			}

		} break;
		case 1: {
			if (Utils.rand(100) < attacker.PassiveValue + attacker.g_bonus * 5) {
				attacker.PassiveCount = 1;
				// Zero knockback also applies to this hit.
				attack_knockback = 0.0f;
				UnitAction.PassiveUse(attacker);							
			} else
				attacker.PassiveCount = 0;

		} break;
		case 6: {
			if (Utils.rand(100) < attacker.PassiveValue) {
				sturnTime = 180;
				UnitAction.PassiveUse(attacker);				
			}			

		} break;
		case 10: {
			// Every 3rd attack heals PassiveValue% of the damage computed so far, which is before
			// race, crit and armor changes.
			if (++attacker.PassiveCount >= 3) {									
				float heal_ap = damage * attacker.PassiveValue / 100.0f;				
				UnitAction.Buff(attacker, 2, game.gUI.HealEffect.fxgcount-1, heal_ap/(game.gUI.HealEffect.fxgcount-1));
				attacker.PassiveCount = 0;		
				UnitAction.PassiveUse(attacker);
			}

		} break;
		case 11: {
			if (Utils.rand(100) < attacker.PassiveValue) {
				UnitAction.PassiveUse(attacker);
				iceTime = 180;
			}
		} break;
		case 39: {
			if (Utils.rand(100) < attacker.PassiveValue) {
				UnitAction.PassiveUseDouble(attacker, 0);			
				iceTime = 180;
			}			

		} break;
		}
		//스킬 시작
		if (Utils.rand(10000) < attacker.att_sturn) {
			UnitAction.InsertOptStr(attacker, 1);
			sturnTime = 120;
		} else if (Utils.rand(10000) < attacker.att_ice) {
			UnitAction.InsertOptStr(attacker, 4);
			iceTime = 120;
		} else if (Utils.rand(10000) < attacker.att_slow) {
			UnitAction.InsertOptStr(attacker, 3);
			slowTime = 120;
		}

		//종족 장점--------
		if (!attacker.isGeneral) {
			if (attacker.grade == 2) {
				// Index 1 holds the enemy-side modifier and index 0 the player side, here and in
				// the other modifier arrays.
				damage += (attacker.isEnemy ? SpearAttackPower[1] : SpearAttackPower[0])
							* damage;
			}
		}
		if (!attacker.isGeneral && attacker.grade<3) {
			damage += (attacker.isEnemy ? SoldierAttack[1] : SoldierAttack[0]) * damage;
		}
		//타겟 데미지 계산========================================================
		if (attacker.att_target == 10000) {
			float damage_x = 231 - Utils.rand(15);
			float damage_y = 425 + Utils.rand(30);
			game.GateDamage(damage);
			game.gUI.InsertEffect(0, damage_x, damage_y, 0, 0);

			//공성 수비전 임무			
			if(UnitAction.isChungCha(attacker)) {
				game.CheckSubMission(15, 1);
			}else if(UnitAction.isJungRan(attacker)) {
				game.CheckSubMission(16, 1);
			}else if(UnitAction.isCatapult(attacker)) {
				game.CheckSubMission(17, -1);
			}
		} else {
			UnitData target_unit = udat[attacker.att_target];
			if (!UnitAction.isCanTarget(target_unit))
				return;

			//종족 단점
			if (!target_unit.isGeneral && target_unit.grade<3) {
				damage -= (target_unit.isEnemy ? SwordDefence[1] : SwordDefence[0]) * damage;
			}
			if (attacker.PassiveType == 5 && target_unit.isGeneral) {
				damage += attacker.PassiveValue * damage / 100;	
				special_attack = true;
			}
			if (attacker.PassiveType == 38 && target_unit.isGeneral) {
				damage += attacker.PassiveValue1 * damage / 100;	
				special_attack = true;
			}
			if (target_unit.isGeneral && !attacker.isGeneral) {
				damage *= 0.5f;
			}
			if (attacker.PassiveType == 16 && !target_unit.isGeneral) {
				damage += attacker.PassiveValue * damage / 100;	
				special_attack = true;
			}			
			if (!attacker.isGeneral && target_unit.isGeneral && attacker.grade == 2) {
				damage += attacker.PassiveValue * damage / 100;
			}
			// Values are in 1/10000. Example: 500 adds 5%.
			damage += damage * (target_unit.isGeneral ? attacker.plusGeneral : attacker.plusSoldier) / 10000.0f;						
			
			//크리티컬 데미지
			if (Utils.rand(10000) < attacker.cri) {
				// Example: 100 with criPlusPower 50 becomes 200, then 300.
				damage = damage * 2.0f;
				damage = damage + damage * attacker.criPlusPower / 100;
				special_attack = true;
				UnitAction.InsertOptStr(attacker, 7);
			}
			
			//최종 데미지 계산
			damage = damage - damage * target_unit.sword_armor / 10000.0f - target_unit.absolut_armor;
			
			if (damage < 1)
				damage = 1;

			if (target_unit.PassiveType == 30) {
				if (Utils.rand(100) < target_unit.PassiveValue1 + target_unit.g_bonus * 3) {
					UnitAction.PassiveUseDouble(target_unit, 1);
					// A dodge returns before knockback, the hit effect and damage.
					return;
				}
			}
			// The shield check matches UnitHPMinus, which ignores shielded targets, so no number
			// is shown for a hit that does nothing.
			if (attacker.isGeneral && target_unit.shieldFrame<=0) {
				if (special_attack) {
					if (attacker.isEnemy)
						game.gUI.InsertKillEffect(9, target_unit.hp_pos[0], target_unit.hp_pos[1] - 40,
								(int) (damage));
					else
						game.gUI.InsertKillEffect(8, target_unit.hp_pos[0], target_unit.hp_pos[1] - 40,
								(int) (damage));
				} else {
					if (attacker.isEnemy)
						game.gUI.InsertKillEffect(7, target_unit.hp_pos[0], target_unit.hp_pos[1] - 40,
								(int) (damage));
					else
						game.gUI.InsertKillEffect(6, target_unit.hp_pos[0], target_unit.hp_pos[1] - 40,
								(int) (damage));
				}
			}

			UnitAction.Knockback(target_unit, attack_knockback);

			InsertUnitRandomEffect(target_unit);
			boolean death = UnitHPMinus(target_unit, damage, 3);
			if (!attacker.isEnemy && attacker.isGeneral && death) {
				game.CheckSubMission(25, 1);
			}

			// Status effects and defensive procs apply only to a target that survives. On a kill,
			// passives 24 and 29 berserk the attacker instead.
			if (!death) {
				//슬로우
				if (attacker.PassiveType == 8 && Utils.rand(100) < attacker.PassiveValue) {
					UnitAction.SlowEffect(target_unit, 360);
					UnitAction.PassiveUse(attacker);		
				}  
				//기절
				else if (attacker.PassiveType == 23 && target_unit.isGeneral && target_unit.Gender==0 && Utils
						.rand(100) < attacker.PassiveValue + attacker.g_bonus * 3) {
					UnitAction.SturnEffect(target_unit, 120, Utils.rand(10000));
					UnitAction.PassiveUse(attacker);		
				}
				// Stun outranks ice, which outranks slow, so only one of them is applied.
				if (sturnTime > 0) {
					UnitAction.SturnEffect(target_unit, sturnTime, Utils.rand(10000));
				} else if (iceTime > 0) {
					UnitAction.IceEffect(target_unit, iceTime, Utils.rand(10000));
				} else if (slowTime > 0) {
					UnitAction.SlowEffect(target_unit, slowTime);
				}

				// ==========================================
				// 버프 체크
				// ==========================================
				// 광폭
				if(target_unit.berserkFrame < 60 && target_unit.PassiveType == 15 && Utils.rand(100) < target_unit.PassiveValue ) {
					if(UnitAction.BerserkEffect(target_unit, 120))
						UnitAction.PassiveUse(target_unit);	
				}else if (target_unit.berserkFrame < 60 && target_unit.PassiveType == 32 && Utils.rand(100) < target_unit.PassiveValue) {
					if(UnitAction.BerserkEffect(target_unit, 120 + target_unit.g_bonus * 30)) {
						UnitAction.PassiveUseDouble(target_unit, 0);		
					}
				} 
				else if (target_unit.shieldFrame<60 && target_unit.PassiveType == 19 && Utils.rand(100) < target_unit.PassiveValue + attacker.g_bonus * 2) {
					if(UnitAction.ShieldEffect(target_unit, 240))
						UnitAction.PassiveUse(target_unit);					
				}else if (target_unit.shieldFrame<60 && target_unit.PassiveType == 38 && Utils.rand(100) < target_unit.PassiveValue + attacker.g_bonus * 3) {
					if(UnitAction.ShieldEffect(target_unit, 240))
						UnitAction.PassiveUseDouble(target_unit, 0);		
				} 
				else if (target_unit.PassiveType == 7 && Utils.rand(100) < target_unit.PassiveValue + attacker.g_bonus * 3) {
					UnitAction.IceEffect(attacker, 240, Utils.rand(10000));
					UnitAction.PassiveUse(target_unit);								
				}
				
				if (target_unit.shieldFrame<60 && Utils.rand(10000) < target_unit.def_shield) {
					if(UnitAction.ShieldEffect(target_unit, 240))
						UnitAction.InsertOptStr(target_unit, 2);
				} else if (target_unit.berserkFrame<60 && Utils.rand(10000) < target_unit.def_berserk) {
					UnitAction.BerserkEffect(target_unit, 120);
					UnitAction.InsertOptStr(target_unit, 0);
				}

			} else {
				if (attacker.PassiveType == 24 && Utils.rand(100) < attacker.PassiveValue) {
					if(UnitAction.BerserkEffect(attacker, 120 + (attacker.g_bonus * 30))) {
						UnitAction.PassiveUse(attacker);
					}
				} 
				else if (attacker.PassiveType == 29 && Utils.rand(100) < attacker.PassiveValue) {
					if(UnitAction.BerserkEffect(attacker, 120 + (attacker.g_bonus * 30))) {
						UnitAction.PassiveUseDouble(attacker, 0);			
					}
				}
			}

			if (attacker.PassiveType == 25
					|| attacker.PassiveType == 33) {			
				target_unit.lightningFrame = LightningEffect.fxgcount-1;
				target_unit.lightningPower = target_unit.lightningPower + 120;
				target_unit.lightningCount = 3;					
				target_unit.fireFrame = 80;
				
				// Example: damage 450 and PassiveValue 90 give 90. With g_bonus 2 that rises by
				// 20% to 108, and it chains for up to 3 hops.
				target_unit.lightningDamage = damage * attacker.PassiveValue/450.0f;
				target_unit.lightningDamage = target_unit.lightningDamage + (target_unit.lightningDamage * (attacker.g_bonus * 10)/100);
			}
		}
	}

	

	
}
