/*
 * Runs every projectile in a battle, from creation through movement, hit testing and removal, for
 * unit shots, king shots, catapult stones, pets and the thief, raid, PvP and war modes.
 * ArrowProcess keeps a fixed pool of 100 ArrowData slots whose first arrowcount entries are live,
 * and the Insert methods fill the slot at index arrowcount. Each frame ActionArrows advances every
 * live arrow by its type, runs the hit test for that type and deletes finished arrows by shifting
 * later slots down. Deleting also rewrites the units' noneTargetArrow index lists so they keep
 * pointing at the same arrows. LoadArrow must run before DrawArrows meets a king arrow, because
 * drawing reads ArrowFireImg and arrowLevel.
 */
package com.landetix.sd3.game;

import com.landetix.image.FXGData;
import com.landetix.image.FXGImageData;
import com.landetix.image.FXGStack;
import com.landetix.image.ImageDraw;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.nativeengine.NativeUtils;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Game_Raid;
import com.landetix.sd3.Utils;
import com.landetix.sd3.raid.RaidData;
import com.landetix.sd3.thief.ThiefUnitProcess;
import com.landetix.sd3.thief.unitdata_thief;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class ArrowProcess {
	Game game;
	ImageProcess im;

	/**
	 * The pool allocated once in the constructor; slots [0, arrowcount) are live and the rest are
	 * reused, so fields an Insert method does not assign keep whatever the previous occupant left
	 * in them.
	 */
	public ArrowData adat[];
	/**
	 * The number of live arrows; every Insert method returns early at 100, so it never exceeds the
	 * pool size.
	 */
	public int arrowcount;

	public ImgStack ArrowImg;
	public ImgStack ArrowFireImg;
	/**
	 * Set in LoadArrow to twice the king's power-up level; DrawArrow draws image arrowLevel for a
	 * plain king arrow and arrowLevel + 1 when attType > 0, so power-up 3 gives images 6 and 7.
	 */
	public int arrowLevel;
	/**
	 * Attack copied into every king arrow except war arrows, which take theirs from KingAttWar.
	 */
	public float KingAtt;
	/**
	 * Indexed by InsertKingArrow's att_type for ARROW_KING_IN_WAR, so that att_type must lie in
	 * 0..9.
	 */
	public float KingAttWar[] = new float[10];

	int WIDTH,HEIGHT;
	/**
	 * Type codes that pick the movement, hit test and drawing branch in ActionArrow and DrawArrow;
	 * InsertArrow swaps in ARROW_JUNGRAN for JungRan units, and ARROW_CATAPULT_0 becomes
	 * ARROW_CATAPULT_1 when it lands.
	 */
	public static final int ARROW_UNIT = 0;
	public static final int ARROW_KING = 1;
	public static final int ARROW_CATAPULT_0 = 2;
	public static final int ARROW_CATAPULT_1 = 3;
	public static final int ARROW_JUNGRAN = 4;
	public static final int ARROW_PET = 5;
	public static final int ARROW_UNIT_IN_PVP = 6;
	public static final int ARROW_KING_IN_THIEF = 7;
	public static final int ARROW_UNIT_IN_RAID = 8;
	public static final int ARROW_KING_IN_RAID = 9;
	public static final int ARROW_KING_IN_WAR = 10;

	/**
	 * Allocates all 100 ArrowData objects up front, so inserting never allocates and the guards at
	 * 100 match the array length; WIDTH and HEIGHT are copied from Game here once.
	 */
	public ArrowProcess(Game g) {
		game = g;
		im = game.im;
		WIDTH = Game.WIDTH;
		HEIGHT = Game.HEIGHT;

		adat = new ArrowData[100];
		for (int i = 0; i < 100; i++) {
			adat[i] = new ArrowData();
		}
	}

	public void LoadArrow() {
		ArrowImg = new ImgStack();
		GameMain.InsertLoading(ArrowImg, BaseActivity.getResourceID("raw.arrow00"));
		ArrowFireImg = new ImgStack();
		GameMain.CN_InsertLoading(ArrowFireImg, Messages.getString("ArrowProcess.0"), false); //$NON-NLS-1$
		// Read once at load time, so a later change to KingPowerUp has no effect on drawing until
		// LoadArrow runs again.
		arrowLevel = GameMain.mydata.KingPowerUp[GameMain.mydata.KingType] * 2;
	}

	/**
	 * Frees the two image stacks; the private DeleteArrow(int) overload below removes a single
	 * arrow instead.
	 */
	public void DeleteArrow() {
		ImageLoader.DeleteImgStack(ArrowImg);
		ImageLoader.DeleteImgStack(ArrowFireImg);
	}

	/**
	 * Places a unit arrow at the piece of the shooter's frame f whose image number equals the
	 * arrow's image, scaled by unitSize and mirrored by side; it also sets colwid, colhei and
	 * checkWid, which the unit hit tests use as probe offsets.
	 */
	private void GetArrowXY(ArrowData dat, UnitData udat, int f) {
		FXGStack fxg;
		if (dat.isGeneral) {
			// Generals look up their FXG by star and kind, soldiers by fxgnum; InsertArrow stores
			// kind or fxgnum in dat.fxgnum to match this.
			fxg = game.uProc.GeneralFXG[dat.unitStar][dat.fxgnum];
		} else {
			fxg = game.uProc.SoldierFXG[dat.fxgnum];
		}

		FXGData fd = fxg.fd[f];
		// Both reset so that, if no piece matches, the arrow sits at 0,0 while colwid, colhei and
		// checkWid keep their previous values.
		dat.y = dat.x = 0;

		for (int i = 0; i < fd.imgcount; i++) {
			FXGImageData idat = fd.id[i];
			if (idat.imgnum == dat.imgnum) {
				if (dat.isEnemy) {
					// Enemy arrows add the piece offset and player arrows subtract it, which
					// mirrors the sprite around the unit's x.
					dat.x = (udat.x + idat.x * udat.unitSize + idat.sx
							* udat.unitSize);
					// Enemy probes run forward from x by the unscaled width (width 40 gives x,
					// x+20, x+40); player probes run back from the scaled front edge (width 40,
					// size 1.5 gives colwid 60, checkWid -60, so x+60, x+30, x).
					dat.colwid = 0;
					dat.checkWid = fxg.img.si[dat.imgnum].wid;
				} else {
					dat.x = (udat.x - idat.x * udat.unitSize + idat.sx
							* udat.unitSize);
					dat.colwid = (int) (fxg.img.si[dat.imgnum].wid
							* udat.unitSize);
					dat.checkWid = -(int) (fxg.img.si[dat.imgnum].wid
							* udat.unitSize);
				}
				// Half the scaled height, so each probe sits at the vertical middle: height 20 at
				// size 1.5 gives 15.
				dat.colhei = (int) (fxg.img.si[dat.imgnum].hei
						* udat.unitSize / 2);
				// The shooter's own y is not added, so dat.y stays relative to GAME_UI_LINE_Y;
				// unit hit tests compare it with udat.y in that same space, and drawing adds the
				// line back.
				dat.y += (idat.y * udat.unitSize + idat.sy * udat.unitSize);
				// Forces the loop to end, so only the first matching piece is used.
				i = fd.imgcount;
			}
		}

		dat.size = udat.unitSize;
	}

	/**
	 * Pet version of the same search: no size scaling or mirroring, the pet's y is added, and size
	 * is fixed at 1; it leaves colwid, colhei and checkWid untouched.
	 */
	private void GetPetArrowXY(ArrowData dat, PetData pdat, int f) {
		FXGData fd;
		fd = game.pProc.PetFXG[pdat.PetTab].fd[f];
		dat.y = dat.x = 0;

		for (int i = 0; i < fd.imgcount; i++) {
			FXGImageData idat = fd.id[i];
			if (idat.imgnum == dat.imgnum) {
				dat.x = (pdat.x + idat.x + idat.sx);
				dat.y = (pdat.y + idat.y + idat.sy);
				i = fd.imgcount;
			}
		}

		dat.size = 1;
	}

	/**
	 * Builds a unit arrow from the shooter's stats, applies the berserk and soldier attack
	 * bonuses, positions it, sets a trajectory for catapult and JungRan shots, then rolls crit and
	 * status effects. When the pool is full the shot is dropped without notice.
	 */
	public void InsertArrow(UnitData udat, int f, int type, int unitNum) {
		if (arrowcount >= 100) {
			return;
		}
		
		ArrowData dat = adat[arrowcount];

		dat.unitStar = udat.unitStar;
		// The override changes the local type before dat.type is stored, so the trajectory branch
		// below also sees ARROW_JUNGRAN.
		if (UnitAction.isJungRan(udat)) {
			type = ARROW_JUNGRAN;
		}			
		dat.type = type;	
		dat.isEnemy = udat.isEnemy;
		dat.isGeneral = udat.isGeneral;
		dat.unitNum = unitNum;
		dat.buffType = udat.buffType;
		dat.buffDat = udat.buffDat;
		dat.plusSoldier = udat.plusSoldier;
		dat.plusGeneral = udat.plusGeneral;
		dat.plusBoss = udat.plusBoss;
		dat.g_bonus = udat.g_bonus;
		dat.cri = 0;
		
		// criPlusPower is carried only in history mode; in every other mode it is zeroed so no
		// value from a previous occupant remains.
		if(Game.isHistoryMode){
			dat.criPlusPower  = udat.criPlusPower;
		} else {
			dat.criPlusPower = 0;
		}
		
		dat.att = udat.att;
		// Berserk doubling comes before the soldier bonus, so the bonus scales the doubled value:
		// att 100 becomes 200, and SoldierAttack 0.1 then makes it 220.
		if(udat.berserkFrame > 0){
			dat.att *= 2.f;
		}
		
		// Only non-general units below grade 3 get the bonus; index 1 of SoldierAttack is used for
		// the enemy side and 0 for the player side, taken from the PvP, raid or main table
		// according to the arrow type.
		if(dat.type ==ARROW_UNIT_IN_PVP){
			if(!udat.isGeneral && udat.grade < 3){
				if(udat.isEnemy){
					dat.att += dat.att * game.gMain.pvp.puProc.SoldierAttack[1];
				} else {
					dat.att += dat.att * game.gMain.pvp.puProc.SoldierAttack[0];
				}	
			}
		} else if(dat.type == ARROW_UNIT_IN_RAID){
			if(!udat.isGeneral && udat.grade < 3){
				if(udat.isEnemy){
					dat.att += dat.att * game.gMain.raid.uProc.SoldierAttack[1];
				} else {
					dat.att += dat.att * game.gMain.raid.uProc.SoldierAttack[0];
				}	
			}
		} else {
			if(!udat.isGeneral && udat.grade < 3){
				if(udat.isEnemy){
					dat.att += dat.att * game.uProc.SoldierAttack[1];
				} else {
					dat.att += dat.att * game.uProc.SoldierAttack[0];
				}	
			}
		}
		
		if (udat.isGeneral) {
			dat.fxgnum = udat.kind;
		} else {
			dat.fxgnum = udat.fxgnum;
		}
		dat.imgnum = udat.arrow_imgnum;
	
		// Each of these resets per-flight state, because the slot may still hold values from an
		// earlier arrow.
		dat.killCount = 0;
		dat.att_knockback = udat.att_knockback;
		dat.bonusPoint = 0;
		dat.GateHit = false;
		dat.isDamaged = false;
		dat.HitSlave = false;

		dat.SlowPersent = 0;
		dat.PassiveType = udat.PassiveType;
		dat.PassiveValue = udat.PassiveValue;
		
		//攻撃時の座標を取得する
		GetArrowXY(dat, udat, f);
		
		// Works out a lob that lands on a fixed x: y_move comes from the horizontal distance, then
		// a dry run of ActionArrow's gravity steps (add y_move, then 0.8) counts frames until y
		// rises above 0. For example, x 500 and y -50 against target 163 gives y_move
		// -(541-163+50)/30, about -14.27.
		if (type == ARROW_CATAPULT_0) {
			float x;
			if(GameMain.GameState == GameMain.PLAY_WAR_MODE){
				x = (WIDTH - 116 - 47) + 20;
			} else {
				x = 163;
			}
			dat.angle = 0;
			dat.x_move = 8;
			dat.angle_power = 10;
			dat.y_move = -Math.abs((dat.x + 41) - x - dat.y) / 30;
			float y = dat.y;
			float yPow = dat.y_move;
			int i = 0;
			while (y <= 0) {
				y += yPow;
				yPow += 0.8f;
				i++;
			}
			
			// Spreads the horizontal distance over the counted frames; from x+41 = 541 to target
			// 163 over 40 frames would give -9.45 per frame.
			dat.x_move = (x - (dat.x + 41)) / i;
		} else if(type == ARROW_JUNGRAN){
			float targetX = udat.firePosX;
			dat.angle = Utils.GetAngleFloat(targetX, 0, dat.x+ 60, dat.y + 10);
			
			// Speed grows with distance, so far targets are reached quickly: a gap of 660 px gives
			// 25 + 20 = 45 per frame.
			dat.move_speed = 25 + (Math.abs(targetX-dat.x)/33);
					
			// Velocity uses the negated cosine and sine of the aim angle, the same way
			// InsertPetArrow does.
			dat.x_move = -(float) Math.cos(dat.angle * Math.PI / 180) * dat.move_speed;
			dat.y_move = -(float) Math.sin(dat.angle * Math.PI / 180) * dat.move_speed;
		}

		
		// The effect counters are cleared here because the rolls below add to them with +=.
		dat.SlowPersent = 0;
		dat.areaDamage = 0;
		dat.PierceCount = 0;
		dat.sturnFrame = 0;
		dat.iceFrame = 0;
		dat.slowFrame = 0;
		//このタイミングでクリティカル計算
		if (dat.type == ARROW_UNIT_IN_PVP) {
			// PvP draws every roll from getPVPRand rather than Utils.rand; crit is out of 10000,
			// so cri 2500 means a 25% chance.
			if (game.gMain.pvp.getPVPRand(10000) < udat.cri) {
				UnitAction.InsertOptStr(udat, 7);
				dat.cri = 1;
			}
			
			//専用スキル
			if (dat.PassiveType == 8
					&& game.gMain.pvp
							.getPVPRand(100) < dat.PassiveValue) {
				dat.slowFrame += 60*6;
				UnitAction.PassiveUse(udat);
			} else if (dat.PassiveType == 11
					&& game.gMain.pvp
							.getPVPRand(100) < dat.PassiveValue + udat.g_bonus * 3) {		
				dat.iceFrame += 60*3;
				UnitAction.PassiveUse(udat);
			} else if(udat.PassiveType == 14 
					&& game.gMain.pvp.getPVPRand(100) < udat.PassiveValue){
				dat.PierceCount += 3;
				UnitAction.PassiveUse(udat);
			} else if(udat.PassiveType == 31 
					&&game.gMain.pvp.getPVPRand(100) < udat.PassiveValue + udat.g_bonus * 2){
				dat.PierceCount += 3;
				UnitAction.PassiveUseDouble(udat,0);
			} else if(dat.PassiveType == 39 
					&& game.gMain.pvp.getPVPRand(100) < dat.PassiveValue + udat.g_bonus * 3){
				dat.iceFrame += 60*3;
				UnitAction.PassiveUseDouble(udat,0);
			}		
			// These three rolls are independent of each other and of the passive, so they stack: a
			// type 11 proc adds 180 ice frames and an att_ice hit adds 120 more, 300 in all.
			if (game.gMain.pvp.getPVPRand(10000) < udat.att_sturn) {
				dat.sturnFrame += 60 * 2;
				UnitAction.InsertOptStr(udat, 1);
			}
			if (game.gMain.pvp.getPVPRand(10000) < udat.att_ice) {
				dat.iceFrame += 60 * 2;
				UnitAction.InsertOptStr(udat, 4);
			}
			if (game.gMain.pvp.getPVPRand(10000) < udat.att_slow) {
				dat.slowFrame += 60 * 2;
				UnitAction.InsertOptStr(udat, 3);
			}
			
		} else {
			// A local copy, so guild crit bonuses raise this shot's chance without changing
			// udat.cri.
			int cri = udat.cri;
			// In raid and war modes, player generals gain guild skill 0 times 100 crit chance, and
			// player ChungCha, catapult and JungRan soldiers gain guild skill 24 as a percent of
			// attack, so 200 with skill 10 becomes 220.
			if(GameMain.GameState == GameMain.PLAY_RAID_MODE || GameMain.GameState == GameMain.PLAY_WAR_MODE){
				if(!udat.isEnemy){
					if(udat.isGeneral){
						cri += GuildSkill.GetSkillStat(0)*100;
					} else if(UnitAction.isChungCha(udat) ||  UnitAction.isCatapult(udat) || UnitAction.isJungRan(udat)){
						dat.att += dat.att * GuildSkill.GetSkillStat(24)/100.f;
					}
				}
			}
			if (Utils.rand(10000) < cri) {
				UnitAction.InsertOptStr(udat, 7);
				dat.cri = 1;
			}
			//専用スキル
			if (dat.PassiveType == 8
					&& Utils.rand(100) < dat.PassiveValue) {
				dat.slowFrame += 60*6;
				UnitAction.PassiveUse(udat);
			} else if (dat.PassiveType == 11
					&& Utils.rand(100) < dat.PassiveValue + udat.g_bonus * 3) {		
				dat.iceFrame += 60*3;
				UnitAction.PassiveUse(udat);
			} else if(udat.PassiveType == 14 
					&& Utils.rand(100) < udat.PassiveValue){
				dat.PierceCount += 3;
				UnitAction.PassiveUse(udat);
			} else if(udat.PassiveType == 31 
					&& Utils.rand(100) < udat.PassiveValue + udat.g_bonus * 2){
				dat.PierceCount += 3;
				UnitAction.PassiveUseDouble(udat,0);
			} else if(dat.PassiveType == 39 
					&& Utils.rand(100) < dat.PassiveValue + udat.g_bonus * 3){
				dat.iceFrame += 60*3;
				UnitAction.PassiveUseDouble(udat,0);
			}		
			if (Utils.rand(10000) < udat.att_sturn) {
				dat.sturnFrame += 60 * 2;
				UnitAction.InsertOptStr(udat, 1);
			}
			if (Utils.rand(10000) < udat.att_ice) {
				dat.iceFrame += 60 * 2;
				UnitAction.InsertOptStr(udat, 4);
			}
			if (Utils.rand(10000) < udat.att_slow) {
				dat.slowFrame += 60 * 2;
				UnitAction.InsertOptStr(udat, 3);
			}
		}
		// The slot becomes live only here, after every field is written.
		arrowcount++;
	}

	/**
	 * Launches a king arrow at angle degrees from a point 90 px out along that angle from the
	 * KING_ARROW anchor; power sets the speed, and war arrows start from the mirrored right side
	 * and belong to the enemy side.
	 */
	public void InsertKingArrow(float angle, float power, int att_type,
			int type) {
		if (arrowcount >= 100) {
			return;
		}

		ArrowData dat = adat[arrowcount];

		dat.type = type;
		if (type == ARROW_KING_IN_WAR) {
			dat.isEnemy = true;
		} else {
			dat.isEnemy = false;
		}
		
		dat.unitNum = -1;
		dat.angle = angle;
		dat.buffType = -1;
		dat.buffDat = 0;
		dat.plusBoss = 0;
		dat.plusGeneral = 0;	
		dat.plusSoldier = 0;
		dat.cri = 0;
		dat.g_bonus = 0;
		
		if(type == ARROW_KING_IN_WAR){
			// War attack comes from the per-type table, less guild skill 22 as a percent (1000
			// with skill 10 gives 900); att_type is then forced to 0, so war arrows always draw
			// and land as the plain type.
			dat.att = KingAttWar[att_type];
			dat.att -= dat.att * GuildSkill.GetSkillStat(22)/100.f;
			att_type = 0;
		} else {
			dat.att = KingAtt;
		}
		
		if(type==ARROW_KING_IN_WAR){
			// Only the anchor is mirrored; the same cosine offset is added, so the caller's angle
			// alone decides the direction.
			dat.x = WIDTH - GameInfo.KING_ARROW_X + (float) Math.cos(angle * Math.PI / 180) * 90.0f;
		} else {
			dat.x = (float) Math.cos(angle * Math.PI / 180) * 90.0f + GameInfo.KING_ARROW_X;
		}
		dat.y = (float) Math.sin(angle * Math.PI / 180) * 90.0f + GameInfo.KING_ARROW_Y;
		if(type==ARROW_KING_IN_WAR){
			// Normal speed runs from 30 at power 0 to 60 at power WIDTH-75; war inverts this, so
			// power 0 gives 60. With WIDTH 800 and power 362.5, either formula gives 45.
			dat.move_speed = 30 * ((WIDTH+50 -125 - (power))) / (float) (WIDTH+50 -125) + 30;
		} else {
			dat.move_speed = 30 * ((power)) / (float) (WIDTH+50 -125) + 30;
		}
		// Unlike pet and JungRan arrows, velocity here follows the angle without negation.
		dat.x_move = (float) Math.cos(angle * Math.PI / 180) * dat.move_speed;
		dat.y_move = (float) Math.sin(angle * Math.PI / 180) * dat.move_speed;
		dat.att_knockback = 1.5f;
		dat.killCount = 0;
		dat.bonusPoint = 0;
		dat.attType = att_type;
		dat.size = 1;
		dat.GateHit = false;
		dat.isDamaged = false;
		dat.HitSlave = false;
		dat.SlowPersent = 0;
		dat.areaDamage = 0;
		dat.isSound = true;
		dat.PassiveType = -1;
		dat.PassiveValue = -1;
		dat.PierceCount = 0;
		dat.sturnFrame = 0;
		dat.iceFrame = 0;
		dat.slowFrame = 0;
		// The slot is committed before the mission checks, which only read dat.
		arrowcount++;

		// Only player king arrows count toward missions: sub-mission 13 on every shot and mission
		// 12 when att_type > 0.
		if (dat.type == ARROW_KING) {
			game.CheckSubMission(13, -1);
			if (att_type > 0) {
				GameMain.CheckMission(12, 1);
			}
		}

	}

	/**
	 * Fires a pet projectile toward bx at height 0 with fixed speed 20, using the pet's frame 3
	 * image for its sprite and its frame 3 number to place it.
	 */
	public void InsertPetArrow(PetData pdat, float bx) {
		if (arrowcount >= 100) {
			return;
		}

		ArrowData dat = adat[arrowcount];

		dat.type = ARROW_PET;
		dat.isEnemy = false;
		dat.isGeneral = false;
		dat.buffType = -1;
		dat.buffDat = 0;
		dat.att = pdat.AttDamage;

		dat.unitNum = -1;
		dat.fxgnum = pdat.PetTab;

		dat.imgnum = GameMain.PData[pdat.PetTab][pdat.PetNum].Frame[3][1];
		
		dat.killCount = 0;
		dat.att_knockback = 0;
		dat.bonusPoint = 0;
		dat.plusBoss = 0;
		dat.plusGeneral = 0;
		dat.plusSoldier = 0;
		dat.cri = 0;
		dat.g_bonus = 0;
		// Starts as true, so the gate damage logic used by JungRan arrows never applies to pet
		// arrows.
		dat.GateHit = true;
		dat.isDamaged = false;
		dat.HitSlave = false;
		dat.PassiveType = -1;
		dat.PassiveValue = -1;
		dat.SlowPersent = pdat.SlowPersent;
		// Splash damage is a percentage of the hit damage: att 50 with AreaDamage 40 gives 20; a
		// nonzero value keeps the arrow flying after a hit (see ActionArrow).
		dat.areaDamage = dat.att * pdat.AreaDamage / 100;
		dat.sturnFrame = 0;
		dat.iceFrame = 0;
		dat.slowFrame = 0;
		// 攻撃時の座標を取得する
		GetPetArrowXY(dat, pdat, GameMain.PData[pdat.PetTab][pdat.PetNum].Frame[3][0]);

		dat.angle = Utils.GetAngleFloat(bx, 0, dat.x, dat.y);
		dat.move_speed = 20;

		dat.x_move = -(float) Math.cos(dat.angle * Math.PI / 180) * dat.move_speed;
		dat.y_move = -(float) Math.sin(dat.angle * Math.PI / 180) * dat.move_speed;

		arrowcount++;
	}

	/**
	 * Removes arrow num while keeping the order of the others. Later arrows shift down one place,
	 * so every unit's noneTargetArrow list drops entries equal to num and decrements those above
	 * it: [2, 5, 7] with 5 deleted becomes [2, 6].
	 */
	private void DeleteArrow(int num) {
		int i;
		// In thief mode noneTargetArrowCount works as a 0/1 already-hit flag, so any deletion
		// clears it for all thief units and lets them be hit again.
		if (GameMain.GameState == GameMain.PLAY_THIEF_MODE) {
			for (i = 0; i < game.gMain.thief.uProc.unitcount; i++) { 
				game.gMain.thief.uProc.udat[i].noneTargetArrowCount = 0;
			}
		} else if (GameMain.GameState == GameMain.PLAY_RAID_MODE) {
			for (i = 0; i < game.gMain.raid.uProc.unitcount; i++) {
				int j;
				for (j = 0; j < game.gMain.raid.uProc.udat[i].noneTargetArrowCount; j++) {
					if (game.gMain.raid.uProc.udat[i].noneTargetArrow[j] == num) {
						int k;
						for (k = j; k < game.gMain.raid.uProc.udat[i].noneTargetArrowCount - 1; k++) {
							game.gMain.raid.uProc.udat[i].noneTargetArrow[k] = game.gMain.raid.uProc.udat[i].noneTargetArrow[k + 1];
						}
						// Steps back so the entry just shifted into position j is examined too.
						j--;
						game.gMain.raid.uProc.udat[i].noneTargetArrowCount--;
					} else if (game.gMain.raid.uProc.udat[i].noneTargetArrow[j] > num) {
						game.gMain.raid.uProc.udat[i].noneTargetArrow[j]--;
					}
				}
			}
		} else {
			for (i = 0; i < game.uProc.unitcount; i++) {
				int j;
				for (j = 0; j < game.uProc.udat[i].noneTargetArrowCount; j++) {
					if (game.uProc.udat[i].noneTargetArrow[j] == num) {
						int k;
						for (k = j; k < game.uProc.udat[i].noneTargetArrowCount - 1; k++) {
							game.uProc.udat[i].noneTargetArrow[k] = game.uProc.udat[i].noneTargetArrow[k + 1];
						}
						j--;
						game.uProc.udat[i].noneTargetArrowCount--;
					} else if (game.uProc.udat[i].noneTargetArrow[j] > num) {
						game.uProc.udat[i].noneTargetArrow[j]--;
					}
				}
			}
		}
		// Shifts later slots down through ArrowData.Copy; the old last slot lies beyond arrowcount
		// afterwards and is overwritten by the next insert.
		for (i = num; i < arrowcount - 1; i++) {
			ArrowData.Copy(adat[i], adat[i + 1]);
		}
		arrowcount--;
	}

	/**
	 * Same removal as DeleteArrow(int), but over the PvP unit list; ActionArrows chooses it by
	 * arrow type, not by GameState.
	 */
	private void DeleteArrowPVP(int num) {
		int i, j, k;
		for (i = 0; i < game.gMain.pvp.puProc.unitcount; i++) {
			for (j = 0; j < game.gMain.pvp.puProc.udat[i].noneTargetArrowCount; j++) {
				if (game.gMain.pvp.puProc.udat[i].noneTargetArrow[j] == num) {
					for (k = j; k < game.gMain.pvp.puProc.udat[i].noneTargetArrowCount - 1; k++) {
						game.gMain.pvp.puProc.udat[i].noneTargetArrow[k] = game.gMain.pvp.puProc.udat[i].noneTargetArrow[k + 1];
					}
					j--;
					game.gMain.pvp.puProc.udat[i].noneTargetArrowCount--;
				} else if (game.gMain.pvp.puProc.udat[i].noneTargetArrow[j] > num) {
					game.gMain.pvp.puProc.udat[i].noneTargetArrow[j]--;
				}
			}
		}
		for (i = num; i < arrowcount - 1; i++) {
			ArrowData.Copy(adat[i], adat[i + 1]);
		}
		arrowcount--;
	}

	/**
	 * Draws one arrow; the parameter shadows the adat field. Unit, JungRan, pet and catapult
	 * arrows add GAME_UI_LINE_Y because their y is line-relative, while king arrows are drawn at
	 * their absolute y.
	 */
	private void DrawArrow(ArrowData adat) {
		switch (adat.type) {
		case ARROW_UNIT:
		case ARROW_UNIT_IN_PVP:
		case ARROW_UNIT_IN_RAID:
			FXGStack fxg0;
			if (adat.isGeneral) {
				fxg0 = game.uProc.GeneralFXG[adat.unitStar][adat.fxgnum];
			} else {
				fxg0 = game.uProc.SoldierFXG[adat.fxgnum];
			}
			// Piercing arrows get a red copy 10% larger drawn behind them, with alpha
			// (PierceCount-1)*0.2, so PierceCount 3 gives 0.4; it is shifted by -wid*0.05 (2 px
			// for width 40) so it stays centred on the normal sprite.
			if (adat.PierceCount > 1) {
				ImageProcess.SetGLColor(1, 0, 0, (adat.PierceCount - 1) * 0.2f);
				float x = adat.x
						+ (fxg0.img.si[adat.imgnum].wid * adat.size - fxg0.img.si[adat.imgnum].wid
								* (adat.size + 0.1f)) / 2;
				float y = adat.y
						+ (fxg0.img.si[adat.imgnum].hei * adat.size - fxg0.img.si[adat.imgnum].hei
								* (adat.size + 0.1f)) / 2;
				if (adat.isEnemy) {
					im.DrawImgSSizeNotCenter(fxg0.img,
							adat.imgnum, x, GameInfo.GAME_UI_LINE_Y + y,
							adat.size + 0.1f);
				} else {
					im.DrawImgSSizeNotCenterDir(fxg0.img,
							adat.imgnum, x, GameInfo.GAME_UI_LINE_Y + y,
							adat.size + 0.1f);
				}
				// Restores opaque white so the tint does not carry over to later draws.
				ImageProcess.SetGLColor(1, 1, 1, 1);
			}
			
			// Enemy arrows use the plain call and player arrows the Dir call, matching the
			// mirroring in GetArrowXY.
			if (adat.isEnemy) {
				im.DrawImgSSizeNotCenter(fxg0.img, adat.imgnum, adat.x,
						GameInfo.GAME_UI_LINE_Y + adat.y, adat.size);
			} else {
				im.DrawImgSSizeNotCenterDir(fxg0.img, adat.imgnum, adat.x,
						GameInfo.GAME_UI_LINE_Y + adat.y, adat.size);
			}
			break;
		case ARROW_KING:
		case ARROW_KING_IN_WAR:
		case ARROW_KING_IN_RAID:
			float x;
			float y;
			// Both variants are offset by the centre of image arrowLevel; the rotation pivot comes
			// from arrowLevel + 1 for fire shots and from image 0 otherwise.
			x = adat.x - ArrowFireImg.si[arrowLevel].cx;
			y = adat.y - ArrowFireImg.si[arrowLevel].cy;
			if (adat.attType > 0) {
				im.DrawImgSRotate(ArrowFireImg, arrowLevel + 1, x, y,
						ArrowFireImg.si[arrowLevel + 1].cx,
						ArrowFireImg.si[arrowLevel + 1].cy, adat.angle);
			} else {
				im.DrawImgSRotate(ArrowFireImg, arrowLevel, x, y,
						ArrowFireImg.si[0].cx,
						ArrowFireImg.si[0].cy, adat.angle);
			}
			break;
		case ARROW_CATAPULT_0:
			fxg0 = game.uProc.SoldierFXG[adat.fxgnum];
			// Rotates about 41,41, the same offset InsertArrow adds to x when it aims the lob.
			im.DrawImgSRotate(fxg0.img, adat.imgnum, adat.x,
					adat.y + GameInfo.GAME_UI_LINE_Y, 41, 41,
					adat.angle);
			break;
		case ARROW_CATAPULT_1:
			fxg0 = game.uProc.SoldierFXG[adat.fxgnum];
			// Plays the impact animation frame held in imgnum, which ActionArrow advances from
			// 266.
			im.DrawFXG(fxg0, adat.x, GameInfo.GAME_UI_LINE_Y
					+ adat.y, adat.imgnum);
			break;
		case ARROW_JUNGRAN:
			fxg0 = game.uProc.SoldierFXG[adat.fxgnum];
			// JungRan and pet sprites are placed by their centre point and rotated about half
			// their width and height.
			x = adat.x - fxg0.img.si[adat.imgnum].cx;
			y = GameInfo.GAME_UI_LINE_Y + adat.y
					- fxg0.img.si[adat.imgnum].cy;
			im.DrawImgSRotate(fxg0.img, adat.imgnum, x, y,
					fxg0.img.si[adat.imgnum].wid / 2,
					fxg0.img.si[adat.imgnum].hei / 2, adat.angle);
			break;
		case ARROW_PET:
			fxg0 = game.pProc.PetFXG[adat.fxgnum];
			x = adat.x - fxg0.img.si[adat.imgnum].cx;
			y = GameInfo.GAME_UI_LINE_Y + adat.y
					- fxg0.img.si[adat.imgnum].cy;
			im.DrawImgSRotate(fxg0.img, adat.imgnum, x, y,
					fxg0.img.si[adat.imgnum].wid / 2,
					fxg0.img.si[adat.imgnum].hei / 2, adat.angle);
			break;
		case ARROW_KING_IN_THIEF:
			x = adat.x - ArrowFireImg.si[arrowLevel].cx;
			y = adat.y - ArrowFireImg.si[arrowLevel].cy;

			if (adat.attType > 0) {
				im.DrawImgSRotate(ArrowFireImg, arrowLevel + 1, x, y,
						ArrowFireImg.si[arrowLevel + 1].cx,
						ArrowFireImg.si[arrowLevel + 1].cy, adat.angle);
			} else {
				im.DrawImgSRotate(ArrowFireImg, arrowLevel, x, y,
						ArrowFireImg.si[0].cx,
						ArrowFireImg.si[0].cy, adat.angle);
			}
			break;
		}
	}

	/**
	 * Arrows are drawn in pool order, so later-inserted arrows appear on top.
	 */
	public void DrawArrows() {
		int i;
		for (i = 0; i < arrowcount; i++) {
			DrawArrow(adat[i]);
		}
	}

	/**
	 * Hit test for ARROW_UNIT arrows against opposing units that can be targeted and are not
	 * BeTray, skipping any unit that already lists this arrow. Up to three probes along the arrow
	 * (see GetArrowXY) are tried, and the first probe that collides deals damage; it returns after
	 * the first unit hit, so there is at most one hit per frame.
	 */
	private boolean CheckHit(ArrowData adat, int num) {
		UnitData udat;
		FXGStack fdat;
		int i, j;
		for (i = 0; i < game.uProc.unitcount; i++) {
			udat = game.uProc.udat[i];
			if (udat.isEnemy != adat.isEnemy
					&& UnitAction.isCanTarget(udat)
					&& !UnitAction.isBeTray(udat)) {
				boolean ok = false;
				// A hit unit stores the arrow's index, so a piercing arrow never damages the same
				// unit twice.
				for (j = 0; j < udat.noneTargetArrowCount; j++) {
					if (udat.noneTargetArrow[j] == num) {
						j = udat.noneTargetArrowCount;
						ok = true;
					}
				}
				if (!ok) {
					if (udat.isGeneral) {
						fdat = game.uProc.GeneralFXG[udat.unitStar][udat.kind];
					} else {
						fdat = game.uProc.SoldierFXG[udat.fxgnum];
					}
					ImageProcess im = this.im;

					// Unit y is passed without GAME_UI_LINE_Y because unit arrows and units share
					// the line-relative space.
					if (im.CheckCollision(
							fdat,
							(int) udat.x,
							(int) udat.y,
							(int) adat.x + adat.colwid,
							(int) adat.y + adat.colhei,
							udat.frame_show,
							!udat.isEnemy,
							udat.unitSize)) {

						game.uProc.DamageUnit(adat, i, adat.x + adat.colwid,
								adat.y + adat.colhei);
						// The index is stored only when PierceCount > 1; otherwise ActionArrow
						// deletes the arrow after this hit anyway.
						if (adat.PierceCount > 1) {
							UnitAction.InsertNoneTargetArrow(udat, num);
						}

						return true;
					} else if (im.CheckCollision(
							fdat,
							(int) udat.x,
							(int) udat.y,
							(int) adat.x + adat.colwid + adat.checkWid / 2,
							(int) adat.y + adat.colhei,
							udat.frame_show,
							!udat.isEnemy,
							udat.unitSize)) {

						game.uProc.DamageUnit(adat, i,
								adat.x + adat.colwid + adat.checkWid / 2,
								adat.y + adat.colhei);
						if (adat.PierceCount > 1) {
							UnitAction.InsertNoneTargetArrow(udat, num);
						}

						return true;

					} else if (im.CheckCollision(
							fdat,
							(int) udat.x,
							(int) udat.y,
							(int) adat.x + adat.colwid + adat.checkWid,
							(int) adat.y + adat.colhei,
							udat.frame_show,
							!udat.isEnemy,
							udat.unitSize)) {

						game.uProc.DamageUnit(adat, i, adat.x + adat.colwid
								+ adat.checkWid, adat.y + adat.colhei);
						if (adat.PierceCount > 1) {
							UnitAction.InsertNoneTargetArrow(udat, num);
						}

						return true;

					}
				}

			}
		}
		// Boundary hits: in war a player arrow reaching WIDTH minus the gate image width minus
		// 116, and outside history mode an enemy arrow at x+colwid <= 211, call DamageUnit with
		// index 10000 and use up a pierce like a unit hit.
		if (GameMain.GameState == GameMain.PLAY_WAR_MODE) {
			if (!adat.isEnemy && (adat.x + adat.colwid) >= WIDTH 
					- game.gMain.war.wUI.GateImg.si[0].wid - 116) {
				game.uProc.DamageUnit(adat, 10000, adat.x
						+ adat.colwid, adat.y + adat.colhei);
				return true;
			}
		} else {
			if (!Game.isHistoryMode) {
				if (adat.isEnemy && (adat.x + adat.colwid) <= 210+1) {
					game.uProc.DamageUnit(adat, 10000, adat.x
							+ adat.colwid, adat.y + adat.colhei);
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Lets one king arrow hit every opposing unit it passes through, each once. It samples 8
	 * points stepping back along the last move (x_move 40 gives every 5 px back to 35), so a fast
	 * arrow cannot skip a thin unit.
	 */
	private void CheckHitByKingArrow(ArrowData adat, int num) {
		UnitData udat;
		FXGStack fdat;
		int i, j, a;
		float x, y;
		for (i = 0; i < game.uProc.unitcount; i++) {
			udat = game.uProc.udat[i];
			if (udat.isEnemy != adat.isEnemy
					&& UnitAction.isCanTarget(udat)) {

				boolean ok = false;
				for (j = 0; j < udat.noneTargetArrowCount; j++) {
					if (udat.noneTargetArrow[j] == num) {
						j = udat.noneTargetArrowCount;
						ok = true;
					}
				}
				if (!ok) {
					if (udat.isGeneral) {
						fdat = game.uProc.GeneralFXG[udat.unitStar][udat.kind];
					} else {
						fdat = game.uProc.SoldierFXG[udat.fxgnum];
					}
					int check = 8;
					for (a = 0; a < check; a++) {
						x = adat.x - (adat.x_move * a) / check;
						y = adat.y - (adat.y_move * a) / check;

						// Units are shifted down by GAME_UI_LINE_Y here because king arrow y is
						// absolute, and the test uses frame_now rather than frame_show.
						if (im.CheckCollision(fdat, (int) udat.x,
								(int) (GameInfo.GAME_UI_LINE_Y + udat.y),
								(int) x, (int) y, (int) udat.frame_now,
								!udat.isEnemy, udat.unitSize)) {
							// Any contact marks the arrow damaged, even without a kill;
							// ActionArrow uses this for the miss sub-mission.
							adat.isDamaged = true;
							if (game.uProc.DamageUnitByKingArrow(adat, i, x, y)) {
								if (adat.killCount == 0) {
									// The first kill's x anchors the multi-kill effects that
									// ActionArrow spawns on landing.
									adat.firstKillX = adat.x;
								}
								adat.killCount++;
								game.gUI.InsertKillEffect(0, udat.x,
										GameInfo.GAME_UI_LINE_Y - 140, 0);
							}
							UnitAction.InsertNoneTargetArrow(udat, num);
							// Ends sampling for this unit only; the outer loop continues, so the
							// arrow can hit further units.
							a = check;
						}
					}

				}

			}
		}

	}

	/**
	 * Raid king arrow: it first tests the boss once per arrow with 8 samples, then hits raid units
	 * like CheckHitByKingArrow without kill effects.
	 */
	private void CheckHitByKingArrowInRaid(ArrowData adat, int num) {
		UnitData udat;
		FXGStack fdat;
		int i, j, a;
		float x;
		float y;

		// Crit chance out of 10000: KingCri plus guild skill 5 times 100, plus 1000 when
		// KingChoice is 3; it is rebuilt on each call because power is local.
		int power = UnitStat.KingCri;
		if (!adat.isDamaged) {
			for (a = 0; a < 8; a++) {
				x = adat.x - (adat.x_move * a) / 8;
				y = adat.y - (adat.y_move * a) / 8;
				if (!adat.isDamaged && game.gMain.raid.uProc.BossDamageCheck(x,
						y - GameInfo.GAME_UI_LINE_Y, 0, 0)) {
					power += GuildSkill.GetSkillStat(5) * 100;
					if (GameMain.mydata.KingChoice == 3) {
						power += 1000;
					}

					// Order of damage steps: +8000 for a KingChoice 3 fire shot, crit doubles, add
					// KingRaid/10000 of itself, fire times 1.3, boss-kind multiplier, guild skill
					// 25 percent, then GetRanDamage. Att 1000 with KingRaid 500 gives 1050, boss 9
					// gives 1575, and skill 10 gives 1732.5.
					float att = adat.att;
					if (adat.attType > 0) {
						if (GameMain.mydata.KingChoice == 3) {
							att += 8000;
						}
					}
					if (Utils.rand(10000) < power) {
						att *= 2;
					}

					att += UnitStat.KingRaid * att / 10000.f;

					if (adat.attType > 0) {
						att *= 1.3f;
					}

					if (Game_Raid.BossKind == 6) {
						att *= 1.2f;
					}else if (Game_Raid.BossKind == 7
							|| Game_Raid.BossKind == 8) {
						att *= 1.3f;
					} else if (Game_Raid.BossKind == 9) {
						att *= 1.5f;
					}

					att = UnitAction.GetRanDamage(-1, 0, att + att
							* GuildSkill.GetSkillStat(25) / 100);

					game.gMain.raid.uProc.BossDamage(
							att,
							0.2f,
							x, y - GameInfo.GAME_UI_LINE_Y, false);
					game.gUI.InsertKillEffect(5, x, y - 40, (int) att);
					game.gUI.InsertEffect(
							3,
							adat.x, adat.y, adat.angle, 0);
					game.gMain.raid.rUI.InsertItemEffect(3, adat.x, adat.y,
							game.gMain.raid.KingMuSSang*2, 0);
					// Set before the unit loop, so the boss takes at most one hit per arrow.
					adat.isDamaged = true;
					a = 8;
				}
			}

		}

		for (i = 0; i < game.gMain.raid.uProc.unitcount; i++) {
			udat = game.gMain.raid.uProc.udat[i];
			if (udat.isEnemy != adat.isEnemy
					&& UnitAction.isCanTarget(udat)) {

				boolean ok = false;
				for (j = 0; j < udat.noneTargetArrowCount; j++) {
					if (udat.noneTargetArrow[j] == num) {
						j = udat.noneTargetArrowCount;
						ok = true;
					}
				}
				if (!ok) {
					if (udat.isGeneral) {
						// Unit sprites come from the main uProc tables even though the units are
						// from the raid list.
						fdat = game.uProc.GeneralFXG[udat.unitStar][udat.kind];
					} else {
						fdat = game.uProc.SoldierFXG[udat.fxgnum];
					}
					int check = 8;
					for (a = 0; a < check; a++) {
						x = adat.x - (adat.x_move * a) / check;
						y = adat.y - (adat.y_move * a) / check;

						if (im.CheckCollision(fdat, (int) udat.x,
								(int) (GameInfo.GAME_UI_LINE_Y + udat.y),
								(int) x, (int) y, (int) udat.frame_now,
								!udat.isEnemy, udat.unitSize)) {
							adat.isDamaged = true;
							if (game.gMain.raid.uProc.DamageUnitByKingArrow(adat,
									i, x, y)) {
								if (adat.killCount == 0) {
									adat.firstKillX = adat.x;
								}
								adat.killCount++;
							}
							UnitAction.InsertNoneTargetArrow(udat, num);
							a = check;
						}
					}

				}

			}
		}

	}

	/**
	 * JungRan arrows damage each opposing unit once as they fly, sampling 8 points back along the
	 * last move, then may hit a gate once per arrow, guarded by GateHit.
	 */
	private void CheckHitByJungRan(ArrowData adat, int num) {
		UnitData udat;
		FXGStack fdat;
		int i, j, a;
		float x, y;
		for (i = 0; i < game.uProc.unitcount; i++) {
			udat = game.uProc.udat[i];
			if (udat.isEnemy != adat.isEnemy
					&& UnitAction.isCanTarget(udat)) {
				boolean ok = false;
				for (j = 0; j < udat.noneTargetArrowCount; j++) {
					if (udat.noneTargetArrow[j] == num) {
						j = udat.noneTargetArrowCount;
						ok = true;
					}
				}
				if (!ok) {
					if (udat.isGeneral) {
						fdat = game.uProc.GeneralFXG[udat.unitStar][udat.kind];
					} else {
						fdat = game.uProc.SoldierFXG[udat.fxgnum];
					}
					int check = 8;
					for (a = 0; a < check; a++) {
						x = adat.x - (adat.x_move * a) / check;
						// Samples are converted to absolute y to match units shifted by
						// GAME_UI_LINE_Y, then shifted back when passed to DamageUnit.
						y = GameInfo.GAME_UI_LINE_Y + adat.y - (adat.y_move * a)
								/ check;
						if (im.CheckCollision(
								fdat,
								(int) udat.x,
								(int) (GameInfo.GAME_UI_LINE_Y + udat.y),
								(int) x,
								(int) y,
								udat.frame_show,
								!udat.isEnemy,
								udat.unitSize)) {
							if (udat.isEnemy) {
								// Damage against enemy units is placed 20 px further right than
								// against player units.
								game.uProc.DamageUnit(adat, i, x + 20, y - GameInfo.GAME_UI_LINE_Y);
							} else {
								game.uProc.DamageUnit(adat, i, x,
										y - GameInfo.GAME_UI_LINE_Y);
							}

							UnitAction.InsertNoneTargetArrow(udat, num);
							a = check;
						}
					}

				}

			}
		}
		// Enemy shots reaching x <= 211 damage the player gate; player shots reaching WIDTH-211
		// damage the war gate and show the damage number.
		if (!adat.GateHit) {
			float att;
			att = UnitAction.GetRanDamage(-1, -1, adat.att);

			if (adat.isEnemy) {
				if (adat.x <= (210+1)) {
					adat.GateHit = true;
					game.GateDamage(att);
					game.gUI.InsertEffect(0, adat.x
							+ adat.colwid, GameInfo.GAME_UI_LINE_Y
							+ adat.y + adat.colhei, 0, 0);
				}
			} else {
				if ((adat.x + adat.colwid) >= WIDTH - 116 - 95) {
					adat.GateHit = true;
					game.gMain.war.GateDamage(att);
					game.gUI.InsertEffect(0, adat.x
							+ adat.colwid, GameInfo.GAME_UI_LINE_Y
							+ adat.y + adat.colhei, 0, 0);
					game.gMain.war.wUI.InsertKillEffect(8, adat.x + adat.colwid, GameInfo.GAME_UI_LINE_Y + adat.y - 40, (int)att);
				}
			}
		}

	}

	/**
	 * Pet arrows test points ahead of the current position, x plus x_move*(1 - a/4), so x_move 20
	 * checks +20, +15, +10 and +5. There is no noneTargetArrow check, and it returns on the first
	 * hit.
	 */
	private boolean CheckHitByPet(ArrowData adat, int num) {
		UnitData udat;
		FXGStack fdat;
		int i, a;
		float x, y;
		for (i = 0; i < game.uProc.unitcount; i++) {
			udat = game.uProc.udat[i];
			if (udat.isEnemy != adat.isEnemy
					&& UnitAction.isCanTarget(udat)) {
				if (udat.isGeneral) {
					fdat = game.uProc.GeneralFXG[udat.unitStar][udat.kind];
				} else {
					fdat = game.uProc.SoldierFXG[udat.fxgnum];
				}
				int check = 4;
				for (a = 0; a < check; a++) {
					x = adat.x - (adat.x_move * a) / check + adat.x_move;
					y = GameInfo.GAME_UI_LINE_Y + adat.y
							- (adat.y_move * a) / check + adat.y_move;
					if (im.CheckCollision(fdat, (int) udat.x,
							(int) (GameInfo.GAME_UI_LINE_Y + udat.y),
							(int) x, (int) y, udat.frame_show,
							!udat.isEnemy, udat.unitSize)) {
						game.uProc.DamageUnit(adat, i, x,
								y - GameInfo.GAME_UI_LINE_Y);
						return true;
					}
				}

			}
		}
		return false;
	}

	/**
	 * PvP version of CheckHit: units are filtered only by side and by state != 3, there are no
	 * boundary hits, and sprites still come from the main uProc tables.
	 */
	private boolean CheckHitInPVP(ArrowData adat, int num) {
		UnitData udat;
		FXGStack fdat;
		int i, j;
		for (i = 0; i < game.gMain.pvp.puProc.unitcount; i++) {
			udat = game.gMain.pvp.puProc.udat[i];
			if (udat.isEnemy != adat.isEnemy) {
				if (udat.state != 3) {
					boolean ok = false;
					for (j = 0; j < udat.noneTargetArrowCount; j++) {
						if (udat.noneTargetArrow[j] == num) {
							j = udat.noneTargetArrowCount;
							ok = true;
						}
					}
					if (!ok) {
						if (udat.isGeneral) {
							fdat = game.uProc.GeneralFXG[udat.unitStar][udat.kind];
						} else {
							fdat = game.uProc.SoldierFXG[udat.fxgnum];
						}

						if (im.CheckCollision(fdat, (int) udat.x,
								(int) udat.y, (int) adat.x + adat.colwid,
								(int) adat.y + adat.colhei, udat.frame_show,
								!udat.isEnemy, udat.unitSize)) {
							game.gMain.pvp.puProc.DamageUnit(adat, i,
									adat.x + adat.colwid,
									adat.y + adat.colhei);

							if (adat.PierceCount > 1) {
								UnitAction.InsertNoneTargetArrow(udat, num);
							}

							return true;

						} else if (im.CheckCollision(fdat, (int) udat.x,
								(int) udat.y, (int) adat.x + adat.colwid
										+ adat.checkWid / 2,
								(int) adat.y + adat.colhei,
								udat.frame_show, !udat.isEnemy,
								udat.unitSize)) {

							game.gMain.pvp.puProc.DamageUnit(adat,
									i, adat.x + adat.colwid + adat.checkWid
											/ 2, adat.y + adat.colhei);

							if (adat.PierceCount > 1) {
								UnitAction.InsertNoneTargetArrow(udat, num);
							}

							return true;

						} else if (im.CheckCollision(fdat, (int) udat.x,
								(int) udat.y, (int) adat.x + adat.colwid
										+ adat.checkWid, (int) adat.y
										+ adat.colhei, udat.frame_show,
								!udat.isEnemy, udat.unitSize)) {

							game.gMain.pvp.puProc.DamageUnit(adat, i,
									adat.x + adat.colwid + adat.checkWid,
									adat.y + adat.colhei);

							if (adat.PierceCount > 1) {
								UnitAction.InsertNoneTargetArrow(udat, num);
							}
							return true;

						}
					}

				}

			}
		}
		return false;
	}

	/**
	 * Raid unit arrows test the boss before any unit, so an arrow touching the boss hits no unit
	 * that frame; the boss damage is computed on every call even when nothing is hit.
	 */
	private boolean CheckHitInRaid(ArrowData adat, int num) {
		UnitData udat;
		FXGStack fdat;
		int i, j;

		float att = 0;
		if (!adat.isGeneral) {
			// Att 100 becomes 90 plus Utils.rand(20); soldier shots are then scaled by the boss
			// table entry.
			att = adat.att - adat.att / 10 + Utils.rand((int) (adat.att / 5));
			att *= RaidData.BOSS_DAMAGE_BY_SOLDIER_PERSENT[Game_Raid.BossKind];
		} else {
			att = adat.att - adat.att / 10 + Utils.rand((int) (adat.att / 5));
			// Generals facing boss 2 or 5 get 1.3 before the shared boss multiplier below, so
			// against boss 2 they deal 1.3*1.5 = 1.95 times.
			if (Game_Raid.BossKind == 2
					|| Game_Raid.BossKind == 5) {
				att *= 1.3f;
			}
		}

		if (Game_Raid.BossKind == 1) {
			att *= 0.8f;
		} else if (Game_Raid.BossKind == 2) {
			att *= 1.5f;
		} else if (Game_Raid.BossKind == 4) {
			att *= 0.75f;
		} else if (Game_Raid.BossKind == 5) {
			att *= 1.6f;
		} else if (Game_Raid.BossKind == 7
				|| Game_Raid.BossKind == 9) {
			att *= 0.6f;
		}

		// plusBoss is in units of 1/10000; passive 28 adds a flat (PassiveValue + g_bonus)*100,
		// and crit doubles last, after the flat bonus.
		att += (float) adat.plusBoss * att / 10000.f;

		if (adat.PassiveType == 28) {
			att += (adat.PassiveValue * 100 + adat.g_bonus * 100);
		}

		if (adat.cri > 0) {
			att *= 2;
		}

		if (game.gMain.raid.uProc.BossDamageCheck(adat.x,
				adat.y, adat.colwid, adat.colhei)) {
			game.gMain.raid.uProc.BossDamage(att, 0,
					adat.x + adat.colwid, adat.y + adat.colhei,
					adat.isGeneral);
			return true;
		} else if (game.gMain.raid.uProc.BossDamageCheck(adat.x
				+ adat.checkWid / 2, adat.y, adat.colwid, adat.colhei)) {
			game.gMain.raid.uProc.BossDamage(
					att,
					0,
					adat.x + adat.colwid + adat.checkWid / 2,
					adat.y + adat.colhei, adat.isGeneral);
			return true;

		} else if (game.gMain.raid.uProc.BossDamageCheck(adat.x
				+ adat.checkWid, adat.y, adat.colwid, adat.colhei)) {
			game.gMain.raid.uProc.BossDamage(att, 0, adat.x
					+ adat.colwid + adat.checkWid, adat.y
					+ adat.colhei, adat.isGeneral);
			return true;

		}

		for (i = 0; i < game.gMain.raid.uProc.unitcount; i++) {
			udat = game.gMain.raid.uProc.udat[i];
			if (udat.isEnemy != adat.isEnemy) {
				if (udat.state != 3) {
					boolean ok = false;
					for (j = 0; j < udat.noneTargetArrowCount; j++) {
						if (udat.noneTargetArrow[j] == num) {
							j = udat.noneTargetArrowCount;
							ok = true;
						}
					}
					if (!ok) {
						if (udat.isGeneral) {
							fdat = game.uProc.GeneralFXG[udat.unitStar][udat.kind];
						} else {
							fdat = game.uProc.SoldierFXG[udat.fxgnum];
						}

						ImageProcess im = this.im;

						if (im.CheckCollision(
								fdat,
								(int) udat.x,
								(int) udat.y,
								(int) adat.x + adat.colwid,
								(int) adat.y + adat.colhei,
								udat.frame_show,
								!udat.isEnemy,
								udat.unitSize)) {

							game.gMain.raid.uProc.DamageUnit(adat, i,
									adat.x + adat.colwid, adat.y
											+ adat.colhei);

							if (adat.PierceCount > 1) {
								UnitAction.InsertNoneTargetArrow(udat, num);
							}

							return true;

						} else if (im.CheckCollision(
								fdat,
								(int) udat.x,
								(int) udat.y,
								(int) adat.x + adat.colwid + adat.checkWid
										/ 2, (int) adat.y + adat.colhei,
								udat.frame_show, !udat.isEnemy,
								udat.unitSize)) {

							game.gMain.raid.uProc.DamageUnit(
									adat,
									i,
									adat.x + adat.colwid + adat.checkWid / 2,
									adat.y + adat.colhei);

							if (adat.PierceCount > 1) {
								UnitAction.InsertNoneTargetArrow(udat, num);
							}

							return true;

						} else if (im.CheckCollision(
								fdat,
								(int) udat.x,
								(int) udat.y,
								(int) adat.x + adat.colwid + adat.checkWid,
								(int) adat.y + adat.colhei,
								udat.frame_show,
								!udat.isEnemy,
								udat.unitSize)) {

							game.gMain.raid.uProc.DamageUnit(adat, i,
									adat.x + adat.colwid + adat.checkWid,
									adat.y + adat.colhei);
							
							if (adat.PierceCount > 1) {
								UnitAction.InsertNoneTargetArrow(udat, num);
							}

							return true;

						}
					}

				}

			}
		}
		return false;
	}

	/**
	 * King arrow against thief units: only units with a clear flag and hp[0] above 0 are tested. A
	 * hit pushes the unit, deals adat.att and sets the flag to 1, so later arrows skip that unit
	 * until any deletion clears all flags.
	 */
	private void CheckHitByKingArrow_In_Thief(ArrowData adat, int num) {
		unitdata_thief udat;
		int i, a;
		float x, y;
		for (i = 0; i < game.gMain.thief.uProc.unitcount; i++) {
			udat = game.gMain.thief.uProc.udat[i];
			if (udat.noneTargetArrowCount <= 0) {

				if (udat.hp[0] <= 0) {
					continue;
				}

				int check = 8;
				for (a = 0; a < check; a++) {
					x = adat.x - (adat.x_move * a) / check;
					y = adat.y - (adat.y_move * a) / check;
					boolean hit;
					// Type 2 units are tested against the shared FXG always facing one way; other
					// types use their image stack and their own facing.
					if (udat.type == 2) {
						hit = im.CheckCollision(
								ThiefUnitProcess.chFxg, (int) udat.x,
								(int) (GameInfo.GAME_UI_LINE_Y + udat.y),
								(int) x, (int) y, (int) udat.frame, true,
								1);
					} else {
						hit = ImageDraw.CheckCollision_ImgStack(
								ThiefUnitProcess.chImg[udat.type], 0,
								(int) udat.x, (int) (GameInfo.GAME_UI_LINE_Y + udat.y),
								(int) x, (int) y, udat.isLeftMove);

					}
					if (hit) {

						adat.isDamaged = true;

						if (udat.type == 2) {
							// Type 2 gets 3 plus a tenth of Utils.rand(20); other types get 8 plus
							// a tenth of Utils.rand(70), doubled while ymovePower is nonzero,
							// along with a lift and a slowdown when moving left.
							udat.plusXPower += 3 + (Utils.rand(20) * 0.1f);
						} else {
							udat.plusXPower += 8 + (Utils.rand(70) * 0.1f);
							if (udat.ymovePower != 0) {
								udat.plusXPower *= 2;
							}
							udat.ymovePower -= 5 + (Utils.rand(10) * 0.1f);

							if (udat.isLeftMove) {
								udat.moveSpeed /= 3;
							}
						}

						game.gMain.thief.uProc.DamageUnit(udat,
								adat.att);
						game.gUI.InsertEffect(
								3, adat.x,
								adat.y, adat.angle, 0);

						udat.noneTargetArrowCount = 1;
						a = check;
					}
				}

			}
		}

	}

	/**
	 * Advances arrow num by one frame and runs its hit test; it returns true when the arrow is
	 * finished and must be deleted.
	 */
	private boolean ActionArrow(int num) {
		ArrowData adat = this.adat[num];

		float MoveX = 5;
		float att;

		switch (adat.type) {
		case ARROW_UNIT:
			// Unit arrows move 5 px per frame plus 1 per extra pierce (2.5 in raid and PvP), so
			// PierceCount 3 moves at 7, or 10 in raid.
			if (adat.PierceCount > 1) {
				MoveX += (1 * (adat.PierceCount - 1));
			}

			if (adat.isEnemy) {
				adat.x -= MoveX;
				if (adat.x < -50) {
					return true;
				}
			} else {
				adat.x += MoveX;
				if (adat.x > WIDTH + 150) {
					return true;
				}
			}
			// Each hit uses up one pierce; normal arrows start at 0 and are deleted on their first
			// hit, while PierceCount 3 survives two hits and is deleted on the third.
			if (CheckHit(adat, num)) {
				adat.PierceCount--;
				if(adat.PierceCount <= 0 ){
					return true;
				}
			}
			break;
		case ARROW_UNIT_IN_RAID:
			if (adat.PierceCount > 1) {
				MoveX += (2.5f * (adat.PierceCount - 1));
			}

			if (adat.isEnemy) {
				adat.x -= MoveX;
				if (adat.x < -50) {
					return true;
				}
			} else {
				adat.x += MoveX;
				if (adat.x > WIDTH + 150) {
					return true;
				}
			}
			if (CheckHitInRaid(adat, num)) {
				adat.PierceCount--;
				if(adat.PierceCount <= 0 ){
					return true;
				}
			}
			break;
		case ARROW_UNIT_IN_PVP:
			if (adat.PierceCount > 1) {
				MoveX += (2.5f * (adat.PierceCount - 1));
			}

			if (adat.isEnemy) {
				adat.x -= MoveX;
				if (adat.x < -50) {
					return true;
				}
			} else {
				adat.x += MoveX;
				if (adat.x > WIDTH + 150) {
					return true;
				}
			}
			if (CheckHitInPVP(adat, num)) {
				adat.PierceCount--;
				if(adat.PierceCount <= 0 ){
					return true;
				}
			}
			break;
		case ARROW_KING_IN_THIEF:
			// King arrows test hits before moving, so the samples cover the segment flown in the
			// previous frame.
			CheckHitByKingArrow_In_Thief(adat, num);

			adat.x += adat.x_move;
			adat.y += adat.y_move;

			if (adat.y >= GameInfo.GAME_UI_LINE_Y + 10) {
				// 地面との当たり判定
				float angle = 0;
				// Tilts the ground effect: below 45 degrees it adds angle*10/45 (30 gives +6.67);
				// otherwise it subtracts angle/9 (90 gives -10).
				if (adat.angle < 45) {
					angle = (adat.angle * 10) / 45.f;
				} else {
					angle = (adat.angle * -10) / 90.f;
				}
				game.gUI.InsertEffect(2,adat.x, adat.y, adat.angle + angle, adat.attType);

				if (!adat.isDamaged) {
					game.gMain.thief.ui.comboCount = 0;
					// checkComboEncode is refreshed together with comboCount so the two stay in
					// step.
					game.gMain.thief.checkComboEncode = NativeUtils.Net_Encode(game.gMain.thief.ui.comboCount);
				}
				return true;
			}
			break;
		case ARROW_KING_IN_WAR:
			CheckHitByKingArrow(adat, num);

			adat.x += adat.x_move;
			adat.y += adat.y_move;

			if (adat.y >= GameInfo.GAME_UI_LINE_Y + 10) {
				// 地面との当たり判定
				float angle = 0;
				if (adat.angle < 135) {
					angle = adat.angle;
				} else {
					angle = adat.angle;
				}
				// random spread of -3.0 to +3.0 degrees
				angle = -3 + (Utils.rand(61) * 0.1f);

				game.gUI.InsertEffect(2,
						adat.x,
						adat.y,
						adat.angle + angle + 180,
						adat.attType);
				return true;
			}
			break;
		case ARROW_KING_IN_RAID:
			CheckHitByKingArrowInRaid(adat, num);

			adat.x += adat.x_move;
			adat.y += adat.y_move;

			if (adat.y >= GameInfo.GAME_UI_LINE_Y + 10) {
				float angle = 0;
				if (adat.angle < 45) {
					angle = (adat.angle * 10) / 45.f;
				} else {
					angle = (adat.angle * -10) / 90.f;
				}
				game.gUI.InsertEffect(2,
						adat.x,
						adat.y,
						adat.angle + angle,
						adat.attType);

				// Fire types 1 and 4 leave a ground effect carrying half the arrow's attack.
				if (adat.attType == 1 || adat.attType == 4) {
					game.gMain.raid.rUI.InsertItemEffect(0, adat.x,
							GameInfo.GAME_UI_LINE_Y, (int) (adat.att / 2), -1);
				}

				if (!adat.isDamaged) {
					game.gMain.thief.ui.comboCount = 0;
				}
				return true;
			}
			break;
		case ARROW_KING:
			CheckHitByKingArrow(adat, num);

			adat.x += adat.x_move;
			adat.y += adat.y_move;
			if (Game.GameMode == 2) {
				// In GameMode 2 an arrow entering the area x >= WIDTH-212, y <= 452 triggers
				// SetSlaveState once per arrow, guarded by HitSlave.
				if (adat.x >= WIDTH - 212 && adat.y <= 452
						&& !adat.HitSlave) {
					game.gUI.SetSlaveState(1, adat.att);
					adat.HitSlave = true;
				}
			}
			if (adat.y >= GameInfo.GAME_UI_LINE_Y + 10) {
				// 地面との当たり判定
				float angle = 0;
				if (adat.angle < 45) {
					angle = (adat.angle * 10) / 45.f;
				} else {
					angle = (adat.angle * -10) / 90.f;
				}
				game.gUI.InsertEffect(2,
						adat.x,
						adat.y,
						adat.angle + angle,
						adat.attType);
				if (adat.attType == 1 || adat.attType == 4) {
					game.gUI.InsertSpecialEffect(0, adat.x,
							GameInfo.GAME_UI_LINE_Y, adat.att / 2);
				}
				if (GameMain.mydata.KingType == 2) {
					if (adat.killCount > 0) {
						game.CheckSubMission(
								5,
								adat.killCount);
					}
				}
				if (!adat.isDamaged) {
					game.CheckSubMission(18, 1);
				}

				game.MyKillCount += adat.killCount;
				// Uses >=, so a tie still rewrites MyBestKill.
				if (adat.killCount >= game.MyBestKill) {
					game.MyBestKill = adat.killCount;
				}

				if (adat.killCount >= 2) {
					// Scales the bonusPoint gathered in flight by kill count: 2 kills give x1.5, 3
					// give x2, 4 give x2.5 and 5 or more give x3, so 100 with 3 kills becomes 200.
					switch (adat.killCount) {
					case 2:
						adat.bonusPoint += (adat.bonusPoint * 0.5f);
						game.gUI.InsertKillEffect(1,
								adat.firstKillX, 350.0f, 0);
						game.CheckSubMission(9, 1);
						Sound.PlayEffSnd(61);
						break;
					case 3:
						adat.bonusPoint += (adat.bonusPoint * 1.0f);
						game.gUI.InsertKillEffect(2,
								adat.firstKillX, 350.0f, 0);
						game.CheckSubMission(10, 1);
						Sound.PlayEffSnd(62);
						break;
					case 4:
						adat.bonusPoint += (adat.bonusPoint * 1.5f);
						game.gUI.InsertKillEffect(3,
								adat.firstKillX, 350.0f, 0);
						game.CheckSubMission(11, 1);
						Sound.PlayEffSnd(63);
						break;
					default:
						adat.bonusPoint += (adat.bonusPoint * 2.0f);
						game.gUI.InsertKillEffect(4,
								adat.firstKillX, 350.0f, 0);
						game.CheckSubMission(12, 1);
						GameMain.CheckMission(13, 1);
						Sound.PlayEffSnd(64);
						break;
					}
					// One gold effect for each kill after the first, all showing the last inserted
					// gold value.
					for (int i = 0; i < adat.killCount - 1; i++) {
						game.gUI.InsertItemEffect(
								4,
								adat.firstKillX,
								GameInfo.GAME_UI_LINE_Y,
								game.uProc.LastInsertGold, -1);
					}
				}

				game.GetGamePoint(adat.bonusPoint);
				game.BonusPoint += adat.bonusPoint;
				return true;
			}
			break;
		case ARROW_CATAPULT_0:
			// Spin speeds up by 0.2 each frame while gravity adds 0.8 to y_move; landing needs
			// both falling and y >= 0.
			adat.angle = (adat.angle + adat.angle_power) % 360;
			adat.angle_power += 0.2f;
			adat.x += adat.x_move;
			adat.y += adat.y_move;
			adat.y_move += 0.8f;
			if (adat.y_move > 0 && adat.y >= 0) {
				if (adat.isEnemy) {
					game.CheckSubMission(17, -1);
					game.GateDamage(UnitAction.GetRanDamage(-1, -1, adat.att));

					Game.VibPower += 40;

					adat.x += 82;
					adat.y = 0;
					// On landing the stone turns into the impact animation in place; the enemy and
					// player sides shift x by different amounts and knock back the opposite unit
					// list.
					adat.type = ARROW_CATAPULT_1;
					adat.imgnum = 266;
					game.uProc.AllEnemyKnockBack(
							adat.isEnemy,
							adat.x,
							adat.angle_power,
							-1,
							adat.att,
							110,
							3);
				} else {
					att = UnitAction.GetRanDamage(-1, -1, adat.att);
					game.gMain.war.GateDamage(att);

					Game.VibPower += 40;

					adat.x += 30;
					adat.y = 0;
					game.gMain.war.wUI.InsertKillEffect(8, adat.x, GameInfo.GAME_UI_LINE_Y - 100, (int)att);
					adat.type = ARROW_CATAPULT_1;
					adat.imgnum = 266;
					game.gMain.war.uProc.AllEnemyKnockBack(
							adat.isEnemy,
							adat.x,
							adat.angle_power,
							-1,
							adat.att,
							110,
							3);
				}
				Sound.PlayEffSnd(45);
			}
			break;
		case ARROW_CATAPULT_1:
			// The impact plays images 266 through 331 (66 frames), and the arrow is deleted when
			// the count reaches 332.
			adat.imgnum++;
			if (adat.imgnum >= 332) {
				return true;
			}
			break;
		case ARROW_JUNGRAN:
			CheckHitByJungRan(adat, num);

			adat.x += adat.x_move;
			adat.y += adat.y_move;

			if (adat.y >= 0) {
				// Clamped to the ground line so the landing effect is drawn on it.
				adat.y = 0;
				game.gUI.InsertEffect(4, adat.x, GameInfo.GAME_UI_LINE_Y+ adat.y, adat.angle, 0);
				return true;
			}
			break;
		case ARROW_PET:
			// After a hit, an arrow with area damage stops hit testing but keeps falling so its
			// splash can trigger at the ground; an arrow without area damage is deleted at once.
			if (!adat.isDamaged) {
				if (CheckHitByPet(adat, num)) {
					if (adat.areaDamage > 0) {
						adat.isDamaged = true;
					} else {
						return true;
					}
				}
			}

			adat.x += adat.x_move;
			adat.y += adat.y_move;

			if (adat.y >= 0) {
				if (adat.areaDamage > 0) {
					game.gUI.InsertSpecialEffect(
							1,
							adat.x,
							GameInfo.GAME_UI_LINE_Y,
							adat.areaDamage
							);
				}
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * The type is read before deletion because the shift overwrites slot i; i-- then processes the
	 * arrow that moved into slot i in the same frame.
	 */
	public void ActionArrows() {
		int i;
		for (i = 0; i < arrowcount; i++) {
			if (ActionArrow(i)) {
				if (adat[i].type == ARROW_UNIT_IN_PVP) {
					DeleteArrowPVP(i);
				} else {
					DeleteArrow(i);
				}
				i--;
			}
		}
	}
}
