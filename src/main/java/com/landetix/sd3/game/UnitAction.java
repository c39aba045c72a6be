/*
 * Drives per-frame unit behaviour for the battle modes: movement with knockback and acceleration,
 * animation frame stepping, attack and skill frame triggers, status effects, buffs, floating
 * option text and speech balloons. All methods are static and change the UnitData passed in.
 * getMoveMax fills two shared bounds, MOVE_MAX_MY and MOVE_MAX_ENEMY, which UnitMove (in history
 * mode) and UnitMove_PVP then clamp positions to, so it has to run before those each frame. Damage
 * rolls, resistance checks and betray leg lengths come from Utils.rand, and the speed of player
 * units in war mode also depends on GuildSkill.
 */
package com.landetix.sd3.game;

import com.landetix.sd3.FontManager;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.PVP;
import com.landetix.sd3.Utils;
import com.landetix.string.Messages;

public class UnitAction
{
        public static float MOVE_MAX_MY;
        public static float MOVE_MAX_ENEMY;
        
	/**
	 * Puts the furthest point player units may reach at the smallest x of any enemy, capped at
	 * Game.WIDTH - 50, and the furthest point for enemies at the largest x of any player unit,
	 * never below 50. Units in state 3 or 4 are skipped.
	 */
	public static void getMoveMax(UnitData[] unit, int unit_count)
        {
            MOVE_MAX_MY = Game.WIDTH - 50;
            MOVE_MAX_ENEMY = 50;
            for (int i = 0; i < unit_count; i++)
            {
                if (unit[i].state!=3 && unit[i].state!=4)
                {
                    if (unit[i].isEnemy)
                    {
                        if (unit[i].x < MOVE_MAX_MY)
                            MOVE_MAX_MY = unit[i].x;
                    }
                    else
                    {
                        if (unit[i].x > MOVE_MAX_ENEMY)
                            MOVE_MAX_ENEMY = unit[i].x;
                    }
                }
            }
        }
        
	public static void InsertOptStr( UnitData unit , int opt )
	{
		// At most three entries are queued; once three are waiting, further ones are dropped.
		if ( unit.optStrCount >= 3 ) return;
		// Nothing is queued while GameMain.mydata.Opt[3] is 0.
		if ( GameMain.mydata.Opt[3] == 0) return;

		unit.optStr[unit.optStrCount][0] = opt;
		unit.optStr[unit.optStrCount][1] = 0;
		unit.optStrCount++;
	}

	public static void OptStrPlay( UnitData unit )
	{
		// Column 1 of each entry is its age in frames; an entry is removed once it reaches 60, or
		// at once if Opt[3] is 0.
		if ( unit.optStrCount <= 0 ) return;

		for ( int a = 0; a < unit.optStrCount; a++ )
		{
			unit.optStr[a][1]++;
			if ( unit.optStr[a][1] >= 60 || GameMain.mydata.Opt[3] == 0 )
			{
				// Moves later rows up one place, which reads row i+1 up to row 2, so optStr needs
				// at least three rows; a-- then revisits the same slot, which now holds the next
				// entry.
				for ( int i = a; i < 2; i++ )
				{
					unit.optStr[i][0] = unit.optStr[i+1][0];
					unit.optStr[i][1] = unit.optStr[i+1][1];
				}

				unit.optStrCount--;
				a--;
				continue;
			}

			if ( a <= 0 ) continue;
			// When an older entry is less than 20 frames ahead of the one behind it, it ages one
			// extra frame, so queued entries spread out by about 20 frames.
			if ( unit.optStr[a-1][1] < unit.optStr[a][1]+20 )	unit.optStr[a-1][1]++;
		}
	}

	/**
	 * frame_super loops from 0 to 89 on its own, even while a unit is frozen.
	 */
	public static boolean NextFrame( UnitData unit , float speed , boolean cycle )
	{
		unit.frame_super++;
		if ( unit.frame_super >= 90 )	unit.frame_super = 0;

		// && binds before ||, so stun freezes the animation in any state, while ice freezes it
		// only when state is not 4.
		if ( unit.state!=4 && unit.iceFrame[0] > 0 || unit.sturnFrame > 0 )
		{
			unit.frame_show = (int)unit.frame_now;
			return false;
		}

		if ( unit.frame_start==unit.frame_end )
		{
			unit.frame_now = unit.frame_start;
		}
		else
		{
			// A frame outside the current range (left from an earlier animation) restarts at
			// frame_start.
			if ( unit.frame_now < unit.frame_start || unit.frame_now > unit.frame_end )
				unit.frame_now = unit.frame_start;
			unit.frame_now += speed;
			// Returns true only on the frame that reaches frame_end. With start 0, end 10, frame
			// 9.5 and speed 1, cycling gives 0.5 (the overflow carries over) and non-cycling holds
			// at 10.
			if ( unit.frame_now >= unit.frame_end )
			{
				if ( cycle )
				{
					unit.frame_now = unit.frame_start + ( unit.frame_now - unit.frame_end );
				}
				else
				{
					unit.frame_now = unit.frame_end;
				}
				unit.frame_show = (int)unit.frame_now;
				return true;
			}
		}

		unit.frame_show = (int)unit.frame_now;
		return false;
	}

	/**
	 * Returns 0 while knockback moves the unit, -1 when it may not move (isMove false, iced or
	 * stunned) and 1 after a normal step. m is -1 for enemies, so every movement runs opposite for
	 * the two sides.
	 */
	public static int UnitMove( UnitData unit , boolean isMove )
	{
		float m;
		if ( unit.isEnemy )	m = -1;
		else				m = 1;

		if ( unit.knockback_power > 0 )
		{
			// Positive knockback pushes the unit backward and loses 0.15 per frame.
			unit.x -= unit.knockback_power*m;
			unit.knockback_power -= 0.15f;
			if ( unit.knockback_power < 0 ) unit.knockback_power = 0;
			// At either edge, an airborne unit bounces. With power 9, y_move drops by 4.5,
			// VibPower becomes 4 and power becomes -6, which the branch below then uses to move it
			// forward. A grounded unit simply stops.
			if ( unit.x >= 1150 || unit.x <= 50 )
			{
				if ( unit.y_move != 0 )
				{
					unit.y_move -= unit.knockback_power/2;
					Game.VibPower = (int)(unit.knockback_power/2);
					unit.knockback_power = -unit.knockback_power/1.5f;
				}
				else	unit.knockback_power = 0;
			}
			if ( GameMain.GameState == GameMain.PLAY_WAR_MODE ){
				if ( unit.x > Game.WIDTH - 50 )	unit.x = Game.WIDTH - 50;
			} else {
				if ( unit.x < 50 )					unit.x = 50;
			}
			return 0;
		}
		else if ( unit.knockback_power < 0 )
		{
			// Negative knockback moves the unit forward and divides by 1.15 each frame, ending
			// once it is -0.05 or higher; from -6 this takes about 35 frames.
			unit.x -= unit.knockback_power*m;
			unit.knockback_power /= 1.15f;
			if ( unit.knockback_power >= -0.05f )
				unit.knockback_power = 0;
			return 0;
		}
		else if ( isMove==false || unit.iceFrame[0] > 0 || unit.sturnFrame > 0 ) return -1;

		float umov = unit.move_speed*m;
		if ( unit.berserkFrame > 0 ) umov *= 2;
		if ( unit.slowFrame > 0 ) umov /= 2;
		if ( GameMain.GameState == GameMain.PLAY_WAR_MODE && unit.isEnemy == false ){
			// In war mode the guild skill stat is a percentage bonus: a stat of 10 turns a step of
			// 2 into 2.2.
			umov += GuildSkill.GetSkillStat(2) * umov / 100;
		}
		
		if ( Game.isHistoryMode )
		{
			// Units behind x = 50 move 3.5 times as fast, and the wave speed slows both sides. For
			// player units the slowdown grows with x/700, so they slow more the further right they
			// are.
			if ( unit.x < 50 )
				umov *= 3.5f;

			if ( unit.isEnemy )	umov -= WaveControl.historyWaveSpeed*0.8f;
			else				umov -= (WaveControl.historyWaveSpeed*0.8f)/10 * umov * unit.x / 700;
		}

		unit.x += umov;
		// Outside -50..1250 the step is applied twice, so off-screen units close in at double
		// speed.
		if ( unit.x > 1250 || unit.x < -50 )	unit.x += umov;
		if ( unit.move_speed < unit.move_maxspeed )
		{
			// Speed starts at a fifteenth of the maximum and grows 5% a frame until capped; with a
			// maximum of 3 that is 0.2, then 0.21, and so on.
			if ( unit.move_speed == 0 )	unit.move_speed = unit.move_maxspeed/15;
			unit.move_speed *= 1.05f;
			if ( unit.move_speed > unit.move_maxspeed )	unit.move_speed = unit.move_maxspeed;
		}

		if ( Game.isHistoryMode ){
			if ( unit.isEnemy && unit.x < MOVE_MAX_ENEMY )
				unit.x = MOVE_MAX_ENEMY;
			if ( unit.isEnemy == false && unit.x > MOVE_MAX_MY )
				unit.x = MOVE_MAX_MY;
		}
                    
		if ( unit.isEnemy == false && unit.x >= 1150 )
			unit.x = 1150;
		return 1;
	}

	/**
	 * Negative move_speed means the unit is being pushed back (see Knockback_PVP). Positive speed
	 * is forward motion, and it only starts again in state 1 once the unit is on the ground and
	 * neither stunned nor iced.
	 */
	public static void UnitMove_PVP( UnitData unit )
	{
		if ( unit.state==1 && unit.move_speed == 0 && unit.sturnFrame <= 0 && unit.iceFrame[0] <= 0 && unit.y==0 )
			unit.move_speed = unit.move_maxspeed/10;

		float umov = unit.move_speed;
		if ( unit.isEnemy ) umov = -umov;

		// A unit in state 3 moves only while it is being pushed back or standing still.
		if ( unit.state!=3 || unit.move_speed <= 0 )
			unit.x += umov;

		//뒤로 감
		if ( unit.move_speed < 0 )
		{
			if ( unit.x < 50 )
			{
				unit.x = 50;
				unit.move_speed = 0;
			}
			else if ( unit.x >= PVP.WIDTH-50 )
			{
				unit.x = PVP.WIDTH-50;
				unit.move_speed = 0;
			}
		}
		else if ( unit.move_speed > 0  && (unit.sturnFrame > 0 || unit.iceFrame[0] > 0) ){
			unit.move_speed = 0;
		}

		if ( unit.isEnemy && unit.x < MOVE_MAX_ENEMY ) unit.x = MOVE_MAX_ENEMY;
		if ( unit.isEnemy == false && unit.x > MOVE_MAX_MY ) unit.x = MOVE_MAX_MY;

		// Push-back decays by 1/22 a frame (1/6 while berserk) and is cleared once it reaches -0.4
		// or higher; from -8 this takes roughly 65 frames.
		if ( unit.move_speed < 0 )
		{
			if ( unit.berserkFrame > 0 )	unit.move_speed -= unit.move_speed/6;
			else					unit.move_speed -= unit.move_speed/22;
			if ( unit.move_speed >= -0.4f )
				unit.move_speed = 0;
		}
		else
		{
			if ( unit.state==1 )
			{
				// While PVPState is 2, forward speed shrinks by 1/20 a frame, and the return skips
				// the maximum-speed cap.
				if ( PVP.PVPState==2 ){
					unit.move_speed -= unit.move_speed/20;
					return;
				}
				if ( unit.berserkFrame > 0 )	unit.move_speed *= 1.2f;
				else if ( unit.slowFrame > 0 )	unit.move_speed *= 1.02f;
				else					unit.move_speed *= 1.05f;
			}
		}

		if ( unit.move_speed >= unit.move_maxspeed )
			unit.move_speed = unit.move_maxspeed;
	}

	/**
	 * Moves back and forth in legs: beTrayCurrent 1 walks right and 0 walks left, and
	 * beTrayMoveLen is the distance left in the current leg. Returns true only once the final
	 * rightward leg has carried the unit past Game.WIDTH + 100.
	 */
	public static boolean BeTrayMove( UnitData unit )
	{
		int tray_m;
		if ( unit.beTrayCurrent==1 )	tray_m = 1;
		else					tray_m = -1;
		unit.x += unit.move_speed*tray_m;
		if ( unit.move_speed < unit.move_maxspeed )
		{
			if ( unit.move_speed==0 )
				unit.move_speed = unit.move_maxspeed/15;
			// Speed builds only while more than 80 of the leg remains; in the last 80 it eases
			// down, but never below a third of the maximum.
			if ( unit.beTrayMoveLen > 80 )
			{
				unit.move_speed *= 1.05f;
				if ( unit.move_speed > unit.move_maxspeed )
					unit.move_speed = unit.move_maxspeed;
			}
		}
		
		if ( ( unit.beTrayState<=0 && (unit.beTrayCurrent==1 && unit.x >= Game.WIDTH+100)) )
		{
			return true;
		}
		
		if ( unit.beTrayMoveLen <= 80 )
		{
			unit.move_speed /= 1.05f;
			if ( unit.move_speed < unit.move_maxspeed/3 )
				unit.move_speed = unit.move_maxspeed/3;
		}
		
		unit.beTrayMoveLen -= unit.move_speed;
		// The end of a leg flips the direction through BeTrayMoveCurrent.
		if ( unit.beTrayMoveLen <= 0 ) BeTrayMoveCurrent( unit , (unit.beTrayCurrent+1)%2 );
		return false;
	}

	public static boolean isCanTarget( UnitData unit )
	{
		if ( unit.state == 3 || unit.state == 4 || unit.state == 7 || unit.x < 0 )
			return false;
		return true;
	}

	public static boolean isBeTray( UnitData unit )
	{
		if ( unit.isGeneral == false && unit.grade == 6 )	return true;
		return false;
	}

	public static boolean isChungCha( UnitData unit )
	{
		if ( unit.isGeneral == false && unit.grade == 7 )	return true;
		return false;
	}

	public static boolean isCatapult( UnitData unit )
	{
		if ( unit.isGeneral == false && unit.grade == 8 )	return true;
		return false;
	}

	public static boolean isJungRan( UnitData unit )
	{
		if ( unit.isGeneral == false && unit.grade == 9 )	return true;
		return false;
	}

	/**
	 * Each call uses up one from beTrayState. When none are left, the unit heads right for
	 * Game.WIDTH + 100; otherwise the new leg is 400 plus a random amount based on how far the
	 * unit is beyond 600 from the edge it now faces.
	 */
	public static void BeTrayMoveCurrent( UnitData unit , int cur )
	{
		unit.beTrayState--;
		if ( unit.beTrayState <= 0 )
		{
			unit.beTrayCurrent = 1;
			unit.beTrayMoveLen = Game.WIDTH + 100;
		}
		else
		{
			unit.beTrayCurrent = cur;
			if ( cur==0 )
				unit.beTrayMoveLen = 400 + Utils.rand((int)(unit.x-600));
			else
				unit.beTrayMoveLen = 400 + Utils.rand((int)(Game.WIDTH-unit.x-600));
		}
	}

	/**
	 * Each row of the attack frame table holds a trigger frame and a value. Once frame_now reaches
	 * the next row's trigger frame, that row's value is returned a single time and the index moves
	 * on; otherwise the result is 0.
	 */
	public static int isAttack( UnitData unit )
	{
		int[][][] att;
		int max;
		if ( unit.isGeneral ){
			att = GameMain.GDataAttFrame;
			max = GameMain.GDataAttFrameCount[unit.kind];
		} else {
			att = GameMain.SDataAttFrame;
			max = GameMain.SDataAttFrameCount[unit.kind];
		}

		if ( unit.att_frame_now >= max )	return 0;
		if ( unit.frame_now >= att[unit.kind][unit.att_frame_now][0] )
		{
			int n = att[unit.kind][unit.att_frame_now][1];
			unit.att_frame_now++;
			return n;
		}

		return 0;
	}

	/**
	 * Returns the index of a skill trigger the first time frame_now reaches it, or -1 when none is
	 * due, all have fired, or the unit is iced or stunned.
	 */
	public static int isSkill( UnitData unit )
	{
		if ( unit.att_frame_now >= GameMain.GDataSkillFrameCount[unit.kind] )	return -1;
		if ( unit.iceFrame[0] > 0 || unit.sturnFrame > 0 )		return -1;
		if ( unit.frame_now >= GameMain.GDataSkillFrame[unit.kind][unit.att_frame_now][0] )
		{
			int occ = unit.att_frame_now;
			unit.att_frame_now++;
			return occ;
		}

		return -1;
	}

	/**
	 * Gives the trigger frame of the next attack row that has not fired yet, or 0 once all have
	 * fired.
	 */
	public static int LastAttackCheck( UnitData unit )
	{
		int[][][] att;
		int max;
		if ( unit.isGeneral ){
			att = GameMain.GDataAttFrame;
			max = GameMain.GDataAttFrameCount[unit.kind];
		} else {
			att = GameMain.SDataAttFrame;
			max = GameMain.SDataAttFrameCount[unit.kind];
		}

		if ( unit.att_frame_now >= max )	return 0;
		else	return att[unit.kind][unit.att_frame_now][0];
	}

	public static int LastSkillCheck( UnitData unit )
	{
		int max = GameMain.GDataSkillFrameCount[unit.kind];
		if ( unit.att_frame_now >= max )	return -1;
		else	return unit.att_frame_now;
	}

	public static void Knockback( UnitData unit , float kb_power )
	{
		// Units in state 5, berserking or shielded, as well as the three grade checks listed, take
		// no knockback at all.
		if ( unit.state==5 || isBeTray(unit) || isChungCha(unit) || isJungRan(unit) || unit.berserkFrame > 0 || unit.shieldFrame > 0 )	return;
		if ( kb_power <= 0 ) return;

		float reg = unit.knockback_reg;
		if ( GameMain.GameState == GameMain.PLAY_WAR_MODE && unit.isEnemy == false ){
			// Player units in war mode gain the guild stat as a percentage of their resistance,
			// capped at 100, which cancels knockback completely.
			reg += GuildSkill.GetSkillStat(2) * reg / 100;
			if ( reg > 100 )	reg = 100;
		}
                
		// Resistance is a percentage cut: power 20 with resistance 25 gives 15.
		kb_power = kb_power - reg*kb_power/100;
		if ( isCatapult(unit) )	kb_power /= 5;
		// A weaker hit landing on a stronger push is cut to a fifth. It is added only if it then
		// exceeds the current push, and halved again when the current push is above 5. The total
		// is capped at 30.
		if ( unit.knockback_power > kb_power ) kb_power /= 5;
		if ( unit.knockback_power < kb_power )
		{
			if ( unit.knockback_power > 5 )	kb_power /= 2;
			unit.knockback_power += kb_power;
		}
		if ( unit.knockback_power > 30 )	unit.knockback_power = 30;
                    
		// A hit still at 5 or more after these cuts drops move_speed to a tenth of the maximum, so
		// the unit has to accelerate again.
		if ( kb_power >= 5 )		unit.move_speed = unit.move_maxspeed/10;
	}
        
	public static void Knockback_PVP( UnitData unit , float kb_power )
	{
		if ( unit.state == 7 )	return;
		if ( unit.x < 50 || unit.x > PVP.WIDTH-50 || unit.berserkFrame > 0 || unit.shieldFrame > 0 )	return;

		kb_power = kb_power - unit.knockback_reg*kb_power/100;
		// Knockback becomes a backward speed and only replaces a weaker push: power 10 with
		// resistance 20 sets move_speed to -8 unless it is already at -8 or below.
		if ( unit.move_speed > -kb_power )	unit.move_speed = -kb_power;
	}

	public static void Airbone_PVP( UnitData unit , float power )
	{
		unit.y_move -= power/10;
	}

	public static void InsertNoneTargetArrow( UnitData unit , int ent_num )
	{
		// These three unit kinds are slowed to a tenth of their maximum speed even when the arrow
		// list is already full.
		if ( isChungCha(unit) || isCatapult(unit) || isJungRan(unit) )	unit.move_speed = unit.move_maxspeed/10;

		if ( unit.noneTargetArrowCount >= unit.noneTargetArrow.length )	return;
		unit.noneTargetArrow[unit.noneTargetArrowCount] = ent_num;
		unit.noneTargetArrowCount++;
	}

	public static void IceEffect( UnitData unit , int ice_frame , int ran )
	{
		if ( isBeTray(unit) )	return;

		// A roll below the resistance is resisted and queues option text 9 in place of the effect.
		// Ice adds up to at most 300 frames, and iceFrame[1] restarts only when the unit was not
		// iced before.
		if ( ran < unit.reg_ice )
		{
			InsertOptStr(unit,9);
			return;
		}
		if ( unit.iceFrame[0]==0 ) unit.iceFrame[1] = 0;
		unit.iceFrame[0] += ice_frame;
		if ( unit.iceFrame[0] >= 300 )	unit.iceFrame[0] = 300;
	}

	public static void SturnEffect( UnitData unit , int sturnFrame , int ran )
	{
		if ( isBeTray(unit) )	return;

		if ( ran < unit.reg_sturn )
		{
			InsertOptStr(unit,8);
			return;
		}
		// Stun replaces the earlier duration rather than adding to it, and also moves a unit in
		// state 5 to state 0.
		unit.sturnFrame = sturnFrame;
		if ( unit.sturnFrame >= 300 )	unit.sturnFrame = 300;
		if ( unit.state==5 )			unit.state = 0;
	}

	public static void SlowEffect( UnitData unit , int slowFrame )
	{
		if ( isBeTray(unit) )	return;
		if ( unit.berserkFrame > 0 ) return;

		// Slow keeps the longer of the current and new durations and is refused while berserk.
		if ( unit.slowFrame < slowFrame )
			unit.slowFrame = slowFrame;
	}

	public static boolean BerserkEffect( UnitData unit , int berserkFrame )
	{
		// Refused while shielded or while more than 30 berserk frames remain; it returns whether
		// the effect was applied.
		if ( isBeTray(unit) || unit.shieldFrame > 0 || unit.berserkFrame > 30 ) return false;
		if ( unit.berserkFrame < berserkFrame )
			unit.berserkFrame = berserkFrame;
		return true;
	}

	public static boolean ShieldEffect( UnitData unit , int shieldFrame )
	{
		if ( isBeTray(unit) )	return false;
		// Applied only if there is no berserk and shieldFrame has fallen to -150 or below.
		if ( unit.berserkFrame > 0 || unit.shieldFrame > -150 ) return false;
		if ( unit.shieldFrame < shieldFrame )
			unit.shieldFrame = shieldFrame;
		return true;
	}

	public static float GetRanDamage( int UPDOWN , float PERCENT , float DAMAGE )
	{
		// UPDOWN 0 raises damage by PERCENT percent, 1 lowers it, and any other value leaves it
		// unchanged. For example, 100 raised by 10% is 110, and the result is 99 + Utils.rand(22).
		switch(UPDOWN)
		{
			case 0:
				DAMAGE += PERCENT*DAMAGE/100;
				break;
			case 1:
				DAMAGE -= PERCENT*DAMAGE/100;
				break;
		}

		// the random spread is based on the damage before the 10% reduction
		float ran = Utils.rand((int)(DAMAGE/5));
		DAMAGE -= DAMAGE/10;
		DAMAGE += ran;

		return DAMAGE;
	}

	public static void Buff( UnitData unit , int buffType , int buffEndFrame , float buffDat )
	{
		// Only one buff at a time: a new one is ignored until buffType is back to -1.
		if ( unit.buffType != -1 ) return;

		unit.buffType = buffType;
		unit.buffFrame = 0;
		unit.buffEndFrame = buffEndFrame;

		unit.buffDat = buffDat;

		unit.buffSize = 0;
		unit.buffY = 0;
		unit.buffAniState = 0;
		unit.buffAlpha = 1;
	}

	public static void UnitMent( UnitData unit , String str )
	{
		unit.ment = str;
		unit.mentState = 0;
		unit.mentSize = 0;

		// Text narrower than 80 at font size 32 gets box 59 and a 75-frame delay; wider text gets
		// box 58 and 100 frames.
		FontManager.SetFontSize(32);
		if ( (int)FontManager.GetStrWidth_NoneCheck(unit.ment,-3) < 80  )
		{
			unit.mentBox = 59;
			unit.mentDelay = 75;
		}
		else
		{
			unit.mentBox = 58;
			unit.mentDelay = 100;
		}
	}
        
	public static void PassiveUse( UnitData unit )
	{
		unit.ment = Messages.getString(GameInfo.GeneralPassiveSkillName[unit.PassiveType]);
		unit.mentState = 0;
		unit.mentSize = 0;

		FontManager.SetFontSize(32);
		if ( (int)FontManager.GetStrWidth_NoneCheck(unit.ment,-3) < 80  )
		{
			unit.mentBox = 59;
			unit.mentDelay = 75;
		}
		else
		{
			unit.mentBox = 58;
			unit.mentDelay = 100;
		}
	}

	public static void PassiveUseDouble( UnitData unit , int type )
	{
		// The row is PassiveType - 29, so only passive types of 29 and above have a row here.
		unit.ment = Messages.getString(GameInfo.PassiveDoubleMent[unit.PassiveType-29][type]);
		unit.mentState = 0;
		unit.mentSize = 0;

		FontManager.SetFontSize(32);
		if ( (int)FontManager.GetStrWidth_NoneCheck(unit.ment,-3) < 80  )
		{
			unit.mentBox = 59;
			unit.mentDelay = 75;
		}
		else
		{
			unit.mentBox = 58;
			unit.mentDelay = 100;
		}
	}
}
