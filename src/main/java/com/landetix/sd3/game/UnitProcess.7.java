package com.landetix.sd3.game;

import com.landetix.image.ImageProcess;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Utils;
import com.landetix.sound.Sound;

public class UnitProcess
{
	Game	game;
	ImageProcess		im;
	FontManager			fm;
	
	public UnitData []udat;
	private float []SwordDefence;

	public void DamageUnit(ArrowData hit, int targetIdx, float hit_x, float hit_y)
	{
		// In state 70 the hit goes to the war unit processor instead, and nothing below runs.
		if( GameMain.GameState == 70 ) {
			game.gMain.war.uProc.DamageUnit(hit, targetIdx, hit_x, hit_y);
			return;
		}
		if( game.CheckMode >= 0 ) return;
		
		float dam = UnitAction.GetRanDamage(hit.buffType, hit.buffDat, hit.att);
		
		// Index 10000 stands for the gate, not a slot in udat.
		if( targetIdx == 10000 ) {
			// Against the gate this passive adds a flat (PassiveValue+g_bonus)*100, e.g. 2 and 1
			// give +300.
			if( hit.PassiveType == 28 ) dam += (hit.PassiveValue*100+hit.g_bonus*100);
			game.GateDamage(dam);
		}
		else {
			UnitData ub = udat[targetIdx];
			UnitAction.Knockback(ub, hit.att_knockback);
			if( Utils.rand(100) < hit.SlowPersent ) {
				UnitAction.SlowEffect(ub, 120);
			}
			
			if( !ub.isGeneral && ub.grade<3 ) {//대장군/원수가 아닐 때만
				// SwordDefence holds fractions by side, [1] for enemies and [0] for own units; 0.2
				// turns 100 into 80.
				if( ub.isEnemy ) { dam -= SwordDefence[1]*dam; }
				else dam -= SwordDefence[0]*dam;//방어력 감소
			}
			
			boolean isCri = false;
			if( hit.PassiveType == 5 && ub.isGeneral ) {
				isCri = true;
				dam += hit.PassiveValue * dam / 100;
			}
			
			//장군에게 데미지가 더 적다.
			if( ub.isGeneral && !hit.isGeneral ) dam *= 0.5f;
			
			// The bonus is in hundredths of a percent, so 500 turns 100 into 105.
			dam += (ub.isGeneral ? hit.plusGeneral : hit.plusSoldier) * dam / 10000;
			if( hit.PassiveType == 28) {
				// This adds (PassiveValue+g_bonus) percent of hp[1], e.g. 3% of 1000 is 30.
				// Siege-type targets take 30% of it.
				float hp_dam = ub.hp[1]*(hit.PassiveValue*100+hit.g_bonus*100) / 10000;
				if( UnitAction.isCatapult(ub) || UnitAction.isChungCha(ub) || UnitAction.isJungRan(ub) )
					hp_dam *= 0.3f;
				dam += hp_dam;
			}
			
			// A critical doubles the damage, then adds criPlusPower percent, so 100 with 50
			// becomes 300.
			if( hit.cri > 0 ) {
				isCri = true;
				dam = dam*2;
				dam = dam+dam*hit.criPlusPower/100;
			}
			// Percent armor is in hundredths of a percent and is taken before the flat armor. A
			// hit never does less than 1.
			dam = dam - dam*ub.arrow_armor/10000-ub.absolut_armor;
			if( dam < 1 ) dam = 1;
			
			// A successful dodge returns before the HP loss, the hit effect and the sound.
			if( ub.PassiveType == 30 ) {
				if( Utils.rand(100) < ub.PassiveValue1+ub.g_bonus*3 ) {
					UnitAction.PassiveUseDouble(ub, 1);
					return;
				}
			}
			
			// Damage numbers pop up only for hits from generals, and not while the target is
			// shielded.
			if( hit.isGeneral && ub.shieldFrame <= 0 ) {
				if( isCri ) {
					if( hit.isEnemy ) game.gUI.InsertKillEffect(9, ub.hp_pos[0], ub.hp_pos[1]-40, (int)dam);
					else game.gUI.InsertKillEffect(8, ub.hp_pos[0], ub.hp_pos[1]-40, (int)dam);
				}
				else {
					if( hit.isEnemy ) game.gUI.InsertKillEffect(7, ub.hp_pos[0], ub.hp_pos[1]-40, (int)dam);
					else game.gUI.InsertKillEffect(6, ub.hp_pos[0], ub.hp_pos[1]-40, (int)dam);
				}
			}
			boolean isDead = UnitHPMinus(ub, dam, 3);
			//HistoryMode Mission
			if( !hit.isEnemy && hit.isGeneral && isDead ) game.CheckSubMission(25, 1);
			// Status effects and defensive procs roll only for targets that survive.
			if( !isDead ) {
				if( hit.slowFrame > 0 ) UnitAction.SlowEffect(ub, hit.slowFrame);
				if( hit.sturnFrame > 0 ) UnitAction.SturnEffect(ub, hit.sturnFrame, Utils.rand(10000));
				if( hit.iceFrame > 0 ) UnitAction.IceEffect(ub, hit.iceFrame, Utils.rand(10000));
				else if( hit.PassiveType == 23 && ub.isGeneral && ub.Gender == 0  ) {
					if( Utils.rand(100) < hit.PassiveValue+hit.g_bonus*3 ) {
						UnitAction.SturnEffect(ub, 120, Utils.rand(10000));
						if( hit.unitNum >= 0 ) UnitAction.PassiveUse(udat[hit.unitNum]);
					}
				}
				if( ub.PassiveType == 15 ) {//자동으로 광란
					if( Utils.rand(100) < ub.PassiveValue ) {
						if( UnitAction.BerserkEffect(ub, 120) ) UnitAction.PassiveUse(ub);
					}
				}else if( ub.berserkFrame < 60 && ub.PassiveType == 32 ) {//자동으로 광란
					if( Utils.rand(100) < ub.PassiveValue ) {
						if( UnitAction.BerserkEffect(ub, 120+ub.g_bonus*30) ) UnitAction.PassiveUseDouble(ub, 0);
					}
				}
				else if( ub.PassiveType == 19 ) {
					if( Utils.rand(100) < ub.PassiveValue+hit.g_bonus*2 ) {
						if( UnitAction.ShieldEffect(ub, 240) ) UnitAction.PassiveUse(ub);
					}
				}else if( ub.shieldFrame < 60 && ub.PassiveType == 38 ) {
					if( Utils.rand(100) < ub.PassiveValue+hit.g_bonus*3 ) {
						if( UnitAction.ShieldEffect(ub, 240) ) UnitAction.PassiveUseDouble(ub, 0);
					}
				}
				// These rolls are out of 10000. Only one of shield or berserk can trigger per hit.
				if( ub.shieldFrame < 60 && Utils.rand(10000) < ub.def_shield ) {
					if( UnitAction.ShieldEffect(ub, 240) )
						UnitAction.InsertOptStr(ub, 2);
				}else if( ub.berserkFrame < 60 && Utils.rand(10000) < ub.def_berserk ) {
					if( UnitAction.BerserkEffect(ub, 120) )
						UnitAction.InsertOptStr(ub, 0);
				}
			}
		}

		game.gUI.InsertEffect(0, hit_x, GameInfo.GAME_UI_LINE_Y+hit_y, 0, 0);
		if( hit.type==5) Sound.PlayEffSnd(8+Utils.rand(2));
	}
	
	public void DamageUnit(AData hit, int targetIdx, float dam)
	{
		if( GameMain.GameState == 70 ) {
			game.gMain.war.uProc.DamageUnit(hit.x, hit.y, targetIdx, dam);
			return;
		}
		if( game.CheckMode >= 0 ) return;
		float rdam = UnitAction.GetRanDamage(-1, -1, dam);
		
		if( targetIdx == 10000 ) {
			game.GateDamage(rdam);
		}
		else {
			UnitData ub = udat[targetIdx];
			UnitAction.Knockback(ub, 0.2f);
			UnitHPMinus(ub, rdam, 3);
			if( UnitAction.isBeTray(ub) ) {
				int for_tray;
				// Uses the unrolled dam. Overkill below zero is taken off first, so dam 100 at hp
				// -30 gives 35.
				if( ub.hp[0] <= 0 )
					for_tray = (int) (dam + ub.hp[0])/2;
				else
					for_tray = (int) dam/2;
				game.gUI.InsertItemEffect(0, hit.x, GameInfo.GAME_UI_LINE_Y+hit.y, for_tray, -1);
			}			
		}

		game.gUI.InsertEffect(0, hit.x, hit.y, 0, 0);
	}
	
	public void DamageBySkill(UnitData hiter, UnitData target, float damage, int pluscri)
	{
		// Skill damage is skipped only when state 30 and CheckMode are combined.
		if( GameMain.GameState == 30 && game.CheckMode >= 0 ) return;
		damage = UnitAction.GetRanDamage(hiter.buffType, hiter.buffDat, damage);
		if( hiter.PassiveType == 16 && !target.isGeneral ) damage += hiter.PassiveValue*damage / 100.0f; 
		
		// Codes 9-12 put the target in state 6 unless reg_airbone (out of 10000) resists. Code 13
		// adds no extra effect.
		switch( pluscri ) {
		case 3:
			UnitAction.SturnEffect(target, 120, Utils.rand(10000));//기절
			break;
		case 4:
			UnitAction.IceEffect(target, 120, Utils.rand(10000));//빙결
			break;
		case 6:
			UnitAction.Knockback(target, 2.0f+Utils.rand(5)*0.1f);//넉백
			break;
		case 7:
			UnitAction.Knockback(target, 4.0f+Utils.rand(5)*0.1f);//넉백
			break;
		case 8:
			UnitAction.Knockback(target, 6.0f+Utils.rand(5)*0.1f);//넉백
			break;
		case 9:
			UnitAction.Knockback(target, 20.0f+Utils.rand(5)*0.1f);//넉백
			if( Utils.rand(10000) < target.reg_airbone ) UnitAction.InsertOptStr(target, 10);
			else SetState(target, 6, 150+Utils.rand(50));
			break;
		case 10:
			if( Utils.rand(10000) < target.reg_airbone ) UnitAction.InsertOptStr(target, 10);
			else SetState(target, 6, 90+Utils.rand(20));
			break;
		case 11:
			if( Utils.rand(10000) < target.reg_airbone ) UnitAction.InsertOptStr(target, 10);
			else SetState(target, 6, 120+Utils.rand(40));
			break;
		case 12:
			if( Utils.rand(10000) < target.reg_airbone ) UnitAction.InsertOptStr(target, 10);
			else SetState(target, 6, 150+Utils.rand(50));
			break;
		case 13:
			break;
		default:
			UnitAction.Knockback(target, 0.8f+Utils.rand(3)*0.1f);
			break;
		}
		// In state 70 own units get guild stat 6 as extra percent armor and stat 7 as a flat
		// reduction.
		float dam = target.skill_armor;
		if( GameMain.GameState == 70 && !target.isEnemy )
			dam += GuildSkill.GetSkillStat(6)*100;
		damage = damage - damage*dam/10000-target.absolut_armor;
		if( GameMain.GameState == 70 && !target.isEnemy )
			damage -= GuildSkill.GetSkillStat(7);
		if( damage < 1 ) damage = 1;
		
		InsertUnitRandomEffect(target);
		
		// In state 70 the HP loss goes to the war processor, and no sub-mission is counted.
		if( GameMain.GameState != 70 ) {
			
			boolean isDead = UnitHPMinus(target, damage, 3);
			if( !hiter.isEnemy && hiter.isGeneral && isDead ) game.CheckSubMission(25, 1);
		}
		else {
			game.gMain.war.uProc.UnitHPMinus(target, damage, 3);
		}
	}
	
	public boolean DamageUnitByKingArrow(ArrowData ad, int targetIdx, float hit_x, float hit_y)
	{
		if( GameMain.GameState == 70 )
			return game.gMain.war.uProc.DamageUnitByKingArrow(ad, targetIdx, hit_x, hit_y);
		

		UnitData ub = udat[targetIdx];
		UnitAction.Knockback(ub, ad.att_knockback);
		float dam =  UnitAction.GetRanDamage(ad.buffType, ad.buffDat, ad.att);
		if( ad.attType == 4 ) dam += ub.hp[1]*0.08f;
		
		// The chance is out of 10000. KingChoice 3 adds ten percentage points.
		int cri = (int) (UnitStat.KingCri + game.RelicOptStat[15] + game.kingCri_by_Pet);
		if( GameMain.mydata.KingChoice == 3 ) cri += 1000;
		if( Utils.rand(10000) < cri ) {
			// The multiplier is 2 plus RelicMainStat[1]/10000, so 5000 gives 2.5x.
			dam *= game.RelicMainStat[1]/10000.0f+2.0f;
		}	
		if( ub.shieldFrame <= 0 )
			game.gUI.InsertKillEffect(5, ub.hp_pos[0], ub.hp_pos[1]-40, (int)dam);
		boolean relbool = UnitHPMinusByKing(ad, ub, dam);
		game.gUI.InsertEffect(3, hit_x, hit_y, ad.angle, 0);//엑스트라임팩트출력
		if( ad.attType == 2 ) UnitAction.IceEffect(ub, 90, Utils.rand(10000));
		//무쌍처리
		if( game.gUI.MuSSangState == 0 && GameMain.mydata.Tutorial >= 30 ) {
			game.gUI.MuSSangState = 1;
			game.gUI.MuSSangFrame = 335.0f;
		}
		if( game.gUI.MuSSangState != 3 && GameMain.mydata.Tutorial >= 30 ) {
			game.gUI.InsertItemEffect(3, ub.hp_pos[0], ub.hp_pos[1]+40, (int)(game.KingMuSSang), -1);
		}
		
		if( relbool ) {
			if( UnitAction.isBeTray(ub) )
				game.CheckSubMission(14, 1);
			GameMain.CheckDailyMission(2, 1);
			if( ub.isGeneral ) Sound.PlayEffSnd(10);
			else {
				switch( ub.grade ) {
					case 6:	case 7:	case 8:	case 9:
						Sound.PlayEffSnd(39); break;
					default:
						Sound.PlayEffSnd(10); break;
				}
			}
		}
		else {
			if( ad.attType > 0 && ad.attType < 3 ) {
				if( ad.isSound ) Sound.PlayEffSnd(game.KingChoice+40);
				// Cleared so that one arrow plays this sound at most once.
				ad.isSound = false;
			}
			else 	Sound.PlayEffSnd(8+Utils.rand(2));
			if( Utils.rand(10000) < game.RelicOptStat[12] ) {
				UnitAction.SturnEffect(ub, 60, 0);
			}
			if( Utils.rand(10000) < game.RelicOptStat[13] ) {
				UnitAction.IceEffect(ub, 120, 0);
			}
		}
		if( !Game.isHistoryMode ) GameMain.CheckMission(7,1);

		return relbool;
	}
	/////////////////////////////////////////////////////////
	
	public void DamageUnitByPet(int targetIdx, float pdam, float knockback, int sturn, int ice )
	{
		UnitData ub = udat[targetIdx];
		
		InsertUnitRandomEffect(ub);
		UnitAction.Knockback(ub, knockback);
		if( Utils.rand(100) < sturn ) UnitAction.SturnEffect(ub, 120, Utils.rand(10000));//기절
		if( Utils.rand(100) < ice ) UnitAction.IceEffect(ub, 120, Utils.rand(10000));//빙결
		
		UnitHPMinus(ub, pdam, 3);
	}	
	
	////////////////////////////////////////////////////////
	// 유닛 고유 멘트 출력										//
	////////////////////////////////////////////////////////
	
	public void DrawUnitMent(UnitData ud)
	{
		if( ud.mentState < 0 ) return;
		
		// The box is centred over hp_pos and scaled by mentSize.
		float x = ud.hp_pos[0]-GameMain.CommonImg.si[ud.mentBox].wid/2 * ud.mentSize;
		float y = ud.hp_pos[1]-GameMain.CommonImg.si[ud.mentBox].hei * ud.mentSize - 5;
		if( ud.isGeneral ) y -= 30;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, ud.mentBox, x, y, ud.mentSize);
		fm.SetFont(1, 28, 57, 46, 21, 255);
		fm.SetLinegap(-5);
		fm.DrawStrSize(ud.ment, ud.hp_pos[0], y+29*ud.mentSize, 20, -3, ud.mentSize, ud.mentSize);
		// Resets the gap so later text is drawn with normal spacing.
		fm.SetLinegap(0);
	}
}
