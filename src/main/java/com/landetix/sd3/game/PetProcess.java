/*
 * Runs the player's two pet companions in battle. SetPet or LoadPet copies each slot's pet from
 * GameMain.PData, picking it by the PetSlot entry for the current KingType. SetPet then sets
 * position, damage and effect chances, and LoadPet queues the animation stacks. Each tick,
 * ActionPets advances the frame, plays sounds, then runs either the state 0 seek routine or the
 * state 1 hit-frame action, chosen by the attack kind in AttInfo[0]. PET holds the static data for
 * each slot, and a null entry skips that slot. pdat holds the live state for each slot.
 */
package com.landetix.sd3.game;

import com.landetix.image.FXGData;
import com.landetix.image.FXGImageData;
import com.landetix.image.FXGStack;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.game.gamedata.PETData;
import com.landetix.sound.Sound;

public class PetProcess {
	Game             game;
	ImageProcess     imageProcess;
	PETData          PET[];
	PetData          pdat[];
	/**
	 * Scratch buffer reused by AttackEnemy: column 0 is a unit index stored as a float, column 1
	 * that unit's x.
	 */
	float            AttCheck[][] = new float[30][2];
	/**
	 * Filled only by SetPetExStat; slot 0 extra types 5 and 6 write entries 0 and 1.
	 */
	public float     petHPPlus[] = new float[2];
	/**
	 * Written only for slot 1 extra types 2 and 3, scaled by 100.
	 */
	public float     petReg[] = new float[2];
	public float     petAttOpt[] = new float[2];

	/**
	 * One animation stack per slot, created by LoadPet only for occupied slots; DrawPet indexes
	 * it, so LoadPet must have run before DrawPets.
	 */
	FXGStack[] PetFXG;

	/**
	 * Both pdat entries always exist so slot state can be written even for empty slots; PET stays
	 * null until SetPet or LoadPet fills it.
	 */
	public PetProcess(Game game) {
		this.game = game;
		imageProcess = this.game.im;
		pdat = new PetData[2];
		for (int i = 0; i < 2; i++) {
			pdat[i] = new PetData();
		}
		PET = new PETData[2];
	}

	public void SetPet() {
		int seltype;
		for (int i = 0; i < 2; i++) {
			seltype = GameMain.mydata.PetSlot[GameMain.mydata.KingType][i];
			if (seltype >= 0) {
				PET[i] = GameMain.PData[i][seltype];
				SetState(i,0);
				pdat[i].PetTab = i;
				pdat[i].PetNum = seltype;
				if (i == 0) {
					pdat[i].x = 260;
					// y is stored without the UI line offset because DrawPet and InsertFood add
					// GAME_UI_LINE_Y back.
					pdat[i].y = 165 - GameInfo.GAME_UI_LINE_Y;
				} else {
					pdat[i].x = 90;
					pdat[i].y = 0;
				}
				// Damage is base plus per-level growth, e.g. AttInfo[1]=100, level 5,
				// AttInfo[2]=20 gives 100+5*20=200.
				pdat[i].AttDamage = PET[i].AttInfo[1] + (GameMain.mydata.PetLevel[GameMain.mydata.KingType][i][seltype] * PET[i].AttInfo[2]);
				// Starting at a quarter of AttSpeed lets the first attack come sooner than later
				// ones, which reset to the full AttSpeed.
				pdat[i].AttDelay      = PET[i].AttSpeed/4;
				pdat[i].SturnPersent  = (int) PetInfo.GetPetStat(GameMain.mydata.KingType, 12, 0);
				pdat[i].IcePersent    = (int) PetInfo.GetPetStat(GameMain.mydata.KingType, 14, 0);
				pdat[i].SlowPersent   = (int) PetInfo.GetPetStat(GameMain.mydata.KingType, 8, 0);
				pdat[i].BerserkPersent= (int) PetInfo.GetPetStat(GameMain.mydata.KingType, 5, 0);
				pdat[i].ShieldPersent = (int) PetInfo.GetPetStat(GameMain.mydata.KingType, 6, 0);
				pdat[i].movePower     = 0;

				// Computed from AttDamage before SetPetExStat and the relic bonus run, so it
				// excludes both.
				pdat[i].AreaDamage = PetInfo.GetPetStat(GameMain.mydata.KingType, 10, pdat[i].AttDamage);				//펫 광역딜
			} else {
				PET[i] = null;
			}
		}
		// Must follow the loop above, because it adds onto the AttDamage and AreaDamage just set
		// there.
		SetPetExStat();
		for (int i = 0; i < 2; i++) {
			seltype = GameMain.mydata.PetSlot[GameMain.mydata.KingType][i];
			if (seltype >= 0) {
				// RelicOptStat[8] is in hundredths of a percent: 1500 gives 0.15, so 200 becomes
				// 230; it runs last and so also scales the extra-type bonus.
				pdat[i].AttDamage += (game.RelicOptStat[8] / 10000F) * pdat[i].AttDamage;	//유물 펫 공격력 증가 스탯
			}
		}
	}
	/**
	 * Applies only to a slot holding pet number 10 with a positive petExType, and resets the three
	 * shared bonus arrays first.
	 */
	private void SetPetExStat() {
		petHPPlus[1] = petHPPlus[0] = 0.0F;
		petReg[1] = petReg[0] = 0.0F;
		petAttOpt[1] = petAttOpt[0] = 0.0F;

		for (int i = 0; i < 2; i++) {
			int seltype = GameMain.mydata.PetSlot[GameMain.mydata.KingType][i];

			if(seltype < 0) continue;
			// Extra types 1 and 4 grow from level 0, while the others add a full PET_MAX_LEVEL
			// tier first: with max 30 and level 4, they add 34 times AttInfo[2].
			if(seltype != 10) continue;
			if(GameMain.mydata.petExType[i] <= 0) continue;

			if(((GameMain.mydata.petExType[i] == 1) || (GameMain.mydata.petExType[i] == 4))) {
				pdat[i].AttDamage += GameMain.mydata.petExLevel[i] * PET[i].AttInfo[2];
			}
			else {
				pdat[i].AttDamage += (PetInfo.PET_MAX_LEVEL() + GameMain.mydata.petExLevel[i]) * PET[i].AttInfo[2];
			}
			int ex_level = GameMain.mydata.petExLevel[i];

			// A level beyond the maximum gives 0 to the stat bonuses below, though the damage line
			// above already used the raw level.
			if(ex_level > PetInfo.PET_MAX_LEVEL()) {
				ex_level = 0;
			}

			switch(i) {
			case 0:
				switch(GameMain.mydata.petExType[i]) {
				case 1 :
					pdat[i].AreaDamage += (ex_level * PetInfo.PetEx_Stat[0][0]);
					break;
				case 2 :
					pdat[i].AreaDamage += (PetInfo.PET_MAX_LEVEL() * PetInfo.PetEx_Stat[0][0]);
					game.aProc.KingAtt += (ex_level * PetInfo.PetEx_Stat[1][0]);
					break;
				case 3 :
					pdat[i].AreaDamage += (PetInfo.PET_MAX_LEVEL() * PetInfo.PetEx_Stat[0][0]);
					pdat[i].AttDamage += (ex_level * PetInfo.PetEx_Stat[2][0]);
					break;
				case 4 :
					// GeneralRevival_By_Pet[2] is assigned, not added, so only the last matching
					// slot's value stands.
					game.GeneralRevival_By_Pet[2] = (ex_level * PetInfo.PetEx_Stat[3][0]);
					break;
				case 5 :
					game.GeneralRevival_By_Pet[2] = (PetInfo.PET_MAX_LEVEL() * PetInfo.PetEx_Stat[3][0]);
					petHPPlus[0] += (ex_level * PetInfo.PetEx_Stat[4][0]);					
					break;
				case 6 :
					game.GeneralRevival_By_Pet[2] = (PetInfo.PET_MAX_LEVEL() * PetInfo.PetEx_Stat[3][0]);
					petHPPlus[1] += (ex_level * PetInfo.PetEx_Stat[5][0]);
					break;
				}
				break;
				
			case 1:
				switch(GameMain.mydata.petExType[i]) {
				case 2 :
					// Slot 1 bonuses are multiplied by 100 before storing.
					petReg[0] += (ex_level * PetInfo.PetEx_Stat[7][0] * 100);
					break;
				case 3 :
					petReg[1] += (ex_level * PetInfo.PetEx_Stat[8][0] * 100);
					break;
				case 5 :
					petAttOpt[0] += (ex_level * PetInfo.PetEx_Stat[10][0] * 100);
					break;
				case 6 :
					petAttOpt[1] += (ex_level * PetInfo.PetEx_Stat[11][0] * 100);
					break;
				}
				break;			
			}
		}

	}

	public void LoadPet() {
		PetFXG = new FXGStack[2];
		int seltype;
		for (int i = 0; i < 2; i++) {
			seltype = GameMain.mydata.PetSlot[GameMain.mydata.KingType][i];
			if (seltype >= 0) {
				PET[i] = GameMain.PData[i][seltype];
				SetState(i,0);
				pdat[i].PetTab = i;
				pdat[i].PetNum = seltype;
				if (i == 0) {
					PetFXG[0] = new FXGStack();
					// The resource id is the pet000 base id plus the pet number; slot 1 uses the
					// pet100 base instead.
					GameMain.InsertLoading(PetFXG[0],BaseActivity.getResourceID("raw.pet000") + seltype);
				} else {
					PetFXG[1] = new FXGStack();
					GameMain.InsertLoading(PetFXG[1],BaseActivity.getResourceID("raw.pet100") + seltype);
				}
			} else {
				PET[i] = null;
			}
		}
		// LoadPet sets no position or damage, so SetPet is still needed for those.
		SetPetExStat();
	}

	public void DeletePet() {
		ImageLoader.DeleteFXG(PetFXG[0]);
		ImageLoader.DeleteFXG(PetFXG[1]);
		PetFXG = null;
	}

	/**
	 * Frame[state] holds the first and last frame of that state; Frame[3] holds the hit frames
	 * used by ActionPetAction.
	 */
	private void SetState(int tab,int state) {
		pdat[tab].State = state;
		pdat[tab].Frame = PET[tab].Frame[state][0];
	}

	private void PetFrameCheck(int tab) {
		pdat[tab].Frame++;
		// Past the last frame, kind 2 pets flip between states 0 and 1 on every loop, while the
		// other kinds loop state 0 and fall back to it after one attack pass.
		if(pdat[tab].Frame > PET[tab].Frame[pdat[tab].State][1]) {
			if(PET[tab].AttInfo[0] == 2) {
				if(pdat[tab].State == 0) {
					SetState(tab,1);
				} else {
					SetState(tab,0);
				}
			} else {
				if(pdat[tab].State == 0) {
					pdat[tab].Frame = PET[tab].Frame[pdat[tab].State][0];
				} else {
					SetState(tab,0);
				}
			}
		}
	}

	/**
	 * Ranged pet: keeps the nearest on-screen enemy 200 to 250 units ahead, backing off when it is
	 * closer and advancing when it is farther.
	 */
	private void PetRangeFind(int tab) {
		UnitData udat;
		float getx;
		float near = 9999;
		for(int i=0 ; i<game.uProc.unitcount ; i++) {
			udat = game.uProc.udat[i];
			if(udat.isEnemy == true) {
				if(udat.state == 3 || udat.state == 4 || udat.state == 5) continue;
				if(udat.x >= Menu.WIDTH) continue;
				if(UnitAction.isBeTray(udat) == true) continue;
				getx    = udat.x;
				if(getx < near) {
					near = getx;
				}
			}
		}
		// No live enemy on screen: the pet keeps its position and the cooldown does not count
		// down.
		if(near >= 9999) return;
		if(near < pdat[tab].x + 200) {
			// A forward drift is braked by dividing by 1.2, then any small speed becomes -0.5 and
			// is multiplied by 1.1 each tick up to -8; for example, 4 gives 4/1.2*1.1 = 3.67.
			if(pdat[tab].movePower >= 0.5f) {
				pdat[tab].movePower /= 1.2f;
			} else {
				if(pdat[tab].movePower > -0.5f) {
					pdat[tab].movePower = -0.5f;
				}
			}
			pdat[tab].movePower *= 1.1f;
			if(pdat[tab].movePower < -8) {
				pdat[tab].movePower = -8;
			}
			pdat[tab].x += pdat[tab].movePower;
		} else if(near >= pdat[tab].x + 200 && near <= pdat[tab].x + 200 + 50) {
			// While cooling down, the pet hovers around the 225 offset at up to 2 units per tick
			// in either direction.
			if(pdat[tab].AttDelay > 0) {
				if(near < pdat[tab].x + 200 +25) {
					if(pdat[tab].movePower >= 0.2f) {
						pdat[tab].movePower /= 1.1f;
					} else {
						if(pdat[tab].movePower > -0.2f) {
							pdat[tab].movePower = -0.2f;
						}
					}
					pdat[tab].movePower *= 1.1f;
					if(pdat[tab].movePower < -2) {
						pdat[tab].movePower = -2;
					}
					pdat[tab].x += pdat[tab].movePower;
					// At x 90 or less, momentum is zeroed after the move, so the next backward
					// step restarts from -0.2.
					if(pdat[tab].x <= 90) {
						pdat[tab].movePower = 0;
					}
				} else {
					if(pdat[tab].movePower <= -0.2f) {
						pdat[tab].movePower /= 1.1f;
					} else {
						if(pdat[tab].movePower < 0.2f) {
							pdat[tab].movePower = 0.2f;
						}
					}
					pdat[tab].movePower *= 1.1f;
					if(pdat[tab].movePower >= 2) {
						pdat[tab].movePower = 2;
					}
					pdat[tab].x += pdat[tab].movePower;
				}
			} else {
				// Ready to fire: it stops, remembers the target x for FireArrowPet and starts the
				// attack animation with a full cooldown.
				pdat[tab].movePower = 0;
				pdat[tab].LastTargetX = near;
				SetState(tab,1);
				pdat[tab].AttDelay = PET[tab].AttSpeed;
			}
		} else {
			if(pdat[tab].movePower <= -0.5f) {
				pdat[tab].movePower /= 1.2f;
			} else {
				if(pdat[tab].movePower < 0.5f) {
					pdat[tab].movePower = 0.5f;
				}
			}
			pdat[tab].movePower *= 1.1f;
			if(pdat[tab].movePower >= 8) {
				pdat[tab].movePower = 8;
			}
			pdat[tab].x += pdat[tab].movePower;
		}
		// The cooldown does not count down while DontMoveUnit is positive.
		if(game.DontMoveUnit > 0)                                    return;
		if(pdat[tab].AttDelay > 0)                                   pdat[tab].AttDelay--;
	}

	/**
	 * Healer: follows the most damaged live ally without buffType 2, or the frontmost live ally if
	 * there is none, keeping 100 to 150 units behind that x.
	 */
	private void PetHealFind(int tab) {
		UnitData udat;
		float near         = 0;
		float hppersent    = 100;
		pdat[tab].Att_Target = -1;
		for(int i=0 ; i<game.uProc.unitcount ; i++) {
			udat = game.uProc.udat[i];
			if(udat.isEnemy == false) {
				if(udat.state == 3 || udat.state == 4 || udat.state == 5) continue;
				if(udat.x > near) {
					near = udat.x;
				}
				if(udat.buffType == 2) continue;
				// HP percent, e.g. 30 of 120 gives 25; the lowest value below 100 wins.
				float tmp = udat.hp[0] *100.0F / udat.hp[1];
				if(tmp < hppersent) {
					hppersent = tmp;
					pdat[tab].Att_Target = i;
				}
			}
		}
		if(pdat[tab].Att_Target >= 0) {
			near = game.uProc.udat[pdat[tab].Att_Target].x;
		}
		// The follow point is never left of 360.
		if(near < 360) near = 360;
		if(near < pdat[tab].x + 100) {
			if(pdat[tab].movePower >= 0.5f) {
				pdat[tab].movePower /= 1.2f;
			} else {
				if(pdat[tab].movePower > -0.5f) {
					// Unlike PetRangeFind, these lines add to momentum instead of setting it, so
					// the push grows the same way from any small speed.
					pdat[tab].movePower -= 0.5f;
				}
			}
			pdat[tab].movePower *= 1.1f;
			// It moves faster, up to 2.67 per tick, when a wounded ally exists, and up to 1.6
			// otherwise.
			if(pdat[tab].Att_Target >= 0) {
				if(pdat[tab].movePower < -2.6666667f) {
					pdat[tab].movePower = -2.6666667f;
				}
			} else {
				if(pdat[tab].movePower < -1.6f) {
					pdat[tab].movePower = -1.6f;
				}
			}
			pdat[tab].x += pdat[tab].movePower;
		} else if(near >= pdat[tab].x + 100 && near <= pdat[tab].x + 100 + 50) {
			if(pdat[tab].AttDelay > 0) {
				if(near < pdat[tab].x + 100 +25) {
					// Within the near half of the band, it backs off only while x is above 260;
					// otherwise it halts.
					if(pdat[tab].x > 260) {
						if(pdat[tab].movePower >= 0.2f) {
							pdat[tab].movePower /= 1.1f;
						} else {
							if(pdat[tab].movePower > -0.2f) {
								pdat[tab].movePower -= 0.2f;
							}
						}
						pdat[tab].movePower *= 1.1f;
						if(pdat[tab].movePower < -2) {
							pdat[tab].movePower = -2;
						}
						pdat[tab].x += pdat[tab].movePower;
					} else {
						pdat[tab].movePower = 0;
					}
				} else {
					if(pdat[tab].movePower <= -0.2f) {
						pdat[tab].movePower /= 1.1f;
					} else {
						if(pdat[tab].movePower < 0.2f) {
							pdat[tab].movePower += 0.2f;
						}
					}
					pdat[tab].movePower *= 1.1f;
					if(pdat[tab].movePower >= 2) {
						pdat[tab].movePower = 2;
					}
					pdat[tab].x += pdat[tab].movePower;
				}
			} else {
				if(pdat[tab].Att_Target >= 0) {
					pdat[tab].movePower = 0;
					pdat[tab].LastTargetX = near;
					SetState(tab,1);
					pdat[tab].AttDelay = PET[tab].AttSpeed;
				} else {
					// Ready but no one needs healing: the pet coasts with decaying momentum
					// instead of attacking.
					pdat[tab].movePower /= 1.2;
					pdat[tab].x += pdat[tab].movePower;
				}
			}
		} else {
			if(near > pdat[tab].x + 100 + 50) {
				if(pdat[tab].movePower <= -0.5f) {
					pdat[tab].movePower /= 1.2f;
				} else {
					if(pdat[tab].movePower < 0.5f) {
						pdat[tab].movePower += 0.5f;
					}
				}
				pdat[tab].movePower *= 1.1f;
				if(pdat[tab].Att_Target >= 0) {
					if(pdat[tab].movePower >= 2.6666667f) {
						pdat[tab].movePower = 2.6666667f;
					}
				} else {
					if(pdat[tab].movePower >= 1.6f) {
						pdat[tab].movePower = 1.6f;
					}
				}
				pdat[tab].x += pdat[tab].movePower;
			} else {
				pdat[tab].movePower /= 1.2f;
			}
		}
		if(game.DontMoveUnit > 0)  return;
		if(pdat[tab].AttDelay > 0) pdat[tab].AttDelay--;
	}

	/**
	 * Heals the live ally with the lowest HP percent below 100 and without buffType 2, inside a
	 * window from x-200 to x+300.
	 */
	private void Heal(int tab) {
		UnitData udat;
		float getx;
		float near = 100;
		pdat[tab].Att_Target = -1;
		for(int i=0 ; i<game.uProc.unitcount ; i++) {
			udat = game.uProc.udat[i];
			if(udat.isEnemy == false) {
				if(udat.state == 3 || udat.state == 4 || udat.state == 5) continue;
				if(udat.buffType == 2) continue;
				getx = udat.x;
				if(getx < pdat[tab].x - 200) continue;
				if(getx > pdat[tab].x - 200 + 500) continue;
				float tmp = udat.hp[0] *100.0F / udat.hp[1];
				if(tmp < near) {
					pdat[tab].Att_Target = i;
					near = tmp;
				}
			}
		}
		if(pdat[tab].Att_Target >= 0) {
			// AttDamage is divided by HealEffect.fxgcount-1, e.g. 200 with 11 effect frames passes
			// 10 and a share of 20.
			UnitAction.Buff(game.uProc.udat[pdat[tab].Att_Target] ,2,game.gUI.HealEffect.fxgcount-1, pdat[tab].AttDamage/(game.gUI.HealEffect.fxgcount-1));
			// Berserk and shield each get their own Utils.rand(100) roll against their percent and
			// last 120.
			if(Utils.rand(100) < pdat[tab].BerserkPersent) {
				UnitAction.BerserkEffect(game.uProc.udat[pdat[tab].Att_Target],120);
			}
			if(Utils.rand(100) < pdat[tab].ShieldPersent) {
				UnitAction.ShieldEffect(game.uProc.udat[pdat[tab].Att_Target],120);
			}
		}
	}

	private void FireArrowPet(int tab) {
		UnitData udat;
		float getx;
		// Starts from the x stored when the attack began and takes any nearer live enemy, so the
		// shot still aims even if the first target is gone; unlike PetRangeFind, it has no
		// screen-width filter.
		float near = pdat[tab].LastTargetX;
		for(int i=0 ; i<game.uProc.unitcount; i++) {
			udat = game.uProc.udat[i];
			if(udat.isEnemy) {
				if(udat.state == 3 || udat.state == 4 || udat.state == 5) continue;
				if(UnitAction.isBeTray(udat) == true) continue;
				getx = udat.x;
				if(getx < near) {
					near = getx;
				}
			}
		}
		game.aProc.InsertPetArrow(pdat[tab], near);
	}

	/**
	 * Stationary melee pet: counts down its cooldown, then starts the attack once any enemy's
	 * absolute x is below AttRange.
	 */
	private void PetFindEnemy(int tab) {
		// While DontMoveUnit is positive, the cooldown is skipped and the scan runs on every tick.
		if(game.DontMoveUnit <= 0 && pdat[tab].AttDelay > 0) {
			pdat[tab].AttDelay--;
			return;
		}
		UnitData udat;
		float getx;
		for(int i=0 ; i<game.uProc.unitcount; i++) {
			udat = game.uProc.udat[i];
			if(udat.isEnemy == true) {
				if(udat.state == 3 || udat.state == 4 || udat.state == 5) continue;
				if(UnitAction.isBeTray(udat) == true) continue;
				getx    = udat.x;
				if(getx < PET[tab].AttRange) {
					SetState(tab,1);
					return;
				}
			}
		}
		// No enemy in range: waits 6 ticks before scanning again.
		pdat[tab].AttDelay = 6;
	}

	private void AttackEnemy(int tab,int count) {
		UnitData udat;
		float getx;
		int target = 0;
		for(int i=0 ; i<game.uProc.unitcount ; i++) {
			udat = game.uProc.udat[i];
			if(udat.isEnemy) {
				if(udat.state == 3 || udat.state == 4 || udat.state == 5) continue;
				if(UnitAction.isBeTray(udat) == true) continue;
				getx    = udat.x;
				// The reach is relative to the pet's x plus 40, unlike the absolute AttRange test
				// in PetFindEnemy.
				if(getx < (pdat[tab].x + PET[tab].AttRange + 40)) {
					AttCheck[target][0] = i;
					AttCheck[target][1] = getx;
					target++;
				}
			}
		}
		// Exchange sort by x, ascending, so the first count entries are the closest enemies.
		for(int i=0 ; i<target ; i++) {
			for(int k=i ; k<target ; k++) {
				if(AttCheck[i][1] > AttCheck[k][1]) {
					float temp     = AttCheck[i][0];
					AttCheck[i][0] = AttCheck[k][0];
					AttCheck[k][0] = temp;
					temp           = AttCheck[i][1];
					AttCheck[i][1] = AttCheck[k][1];
					AttCheck[k][1] = temp;
				}
			}
		}
		if(target > count)target = count;
		if(target > 0) {
			for(int i=0 ; i < target ; i++) {
				// Knockback is half the pet's value plus a random part of the other half, scaled
				// to a fraction times 0.8: with 50, 25+10 gives 0.35*0.8 = 0.28.
				float knock = (PET[tab].AttKnockBack/2.0f + Utils.rand(PET[tab].AttKnockBack/2))/100.0f *0.8f;

				game.uProc.DamageUnitByPet((int)AttCheck[i][0], pdat[tab].AttDamage, knock, pdat[tab].SturnPersent, pdat[tab].IcePersent);	
			}
		}
		// Runs at both hit frames, so a melee pet can strike twice per animation, and each strike
		// resets the cooldown.
		pdat[tab].AttDelay = PET[tab].AttSpeed;
	}

	private void InsertFood(int tab) {
		FXGData img;
		FXGImageData idt;
		float x = 0,y = 0;
		img = PetFXG[tab].fd[pdat[tab].Frame];
		for(int k=0 ; k<img.imgcount ; k++) {
			idt = img.id[k];
			// Frame[3][1] is used here as an image number: its piece in the current frame sets the
			// spawn point, and k = imgcount ends the search; if no piece matches, x and y stay 0.
			if(idt.imgnum == PET[tab].Frame[3][1]) {
				x = pdat[tab].x + idt.x + idt.sx;
				y = pdat[tab].y + idt.y + idt.sy;
				k = img.imgcount;
			}
		}
		game.gUI.InsertItemEffect(0,x,y + GameInfo.GAME_UI_LINE_Y,pdat[tab].AttDamage,PET[tab].Frame[3][1]);
	}

	private void DrawPet(int tab) {
		// Moving left draws through DrawFXGDir, and standing or moving right uses DrawFXG.
		if(pdat[tab].movePower < 0) {
			imageProcess.DrawFXGDir(PetFXG[tab],pdat[tab].x,pdat[tab].y + GameInfo.GAME_UI_LINE_Y, pdat[tab].Frame);
		} else {
			imageProcess.DrawFXG(PetFXG[tab],pdat[tab].x,pdat[tab].y + GameInfo.GAME_UI_LINE_Y, pdat[tab].Frame);
		}
	}

	public void DrawPets() {
		for(int i=0 ; i<2 ; i++) {
			if(PET[i] != null) {
				DrawPet(i);
			}
		}
	}

	private void ActionPetStay(int tab) {
		switch(PET[tab].AttInfo[0]) {
			case 0:
				PetFindEnemy(tab);
				break;
			case 1:
				PetRangeFind(tab);
				break;
			// Kind 2 has no stay behaviour; its state cycling comes only from PetFrameCheck.
			case 2:
				break;
			case 3:
				PetHealFind(tab);
				break;
		}
	}

	private void PetAttackSound(int tab) {
		// Pets 4, 6 and 7 play a sound on one fixed frame number whatever their state.
		switch(pdat[tab].PetNum) {
			case 4:
				if(pdat[tab].Frame == 565) {
					Sound.PlayEffSnd(52);
				}
				break;
			case 6:
				if(pdat[tab].Frame == 606) {
					Sound.PlayEffSnd(53);
				}
				break;
			case 7:
				if(pdat[tab].Frame == 575) {
					Sound.PlayEffSnd(54);
				}
				break;
		}

		if(pdat[tab].State == 1) {
			switch(PET[tab].AttInfo[0]) {
				case 0: //평시
					// Melee and healer pets sound on the first hit frame; pets 9 and 10 share one
					// sound.
					if(pdat[tab].Frame == PET[tab].Frame[3][0]) {
						switch(pdat[tab].PetNum) {
							case 8:
								Sound.PlayEffSnd(50);
								break;
							case 9:
								Sound.PlayEffSnd(51);
								break;
							case 10:
								Sound.PlayEffSnd(51);
								break;
							default: 
								Sound.PlayEffSnd(49); 
								break;
						}
					}
					break;
				case 1: //원거리
					break;
				case 2:
					break;
				case 3: //힐
					if(pdat[tab].Frame == PET[tab].Frame[3][0]) {
						Sound.PlayEffSnd(48);
					}
					break;
			}
		}
	}

	private void ActionPetAction(int tab) {
		switch(PET[tab].AttInfo[0]) {
			case 0:
				if(pdat[tab].Frame == PET[tab].Frame[3][0] || pdat[tab].Frame == PET[tab].Frame[3][1]) {
					AttackEnemy(tab,PET[tab].AttCount);
				}
				break;
			case 1:
				if(pdat[tab].Frame == PET[tab].Frame[3][0]) {
					FireArrowPet(tab);
				}
				break;
			case 2:
				if(pdat[tab].Frame == PET[tab].Frame[3][0]) {
					InsertFood(tab);
				}
				break;
			case 3:
				if(pdat[tab].Frame == PET[tab].Frame[3][0]) {
					Heal(tab);
				}
				break;
		}
	}

	public void ActionPets() {
		for(int i=0 ; i<2 ; i++) {
			if(PET[i] != null) {
				// The frame advances first, so the sound and action checks see the state change
				// made at the end of a loop on the same tick.
				PetFrameCheck(i);
				PetAttackSound(i);
				switch(pdat[i].State) {
				case 0 :
					ActionPetStay(i);
					break;
				case 1 :
					ActionPetAction(i);
					break;
				}
			}
		}
	}

}
