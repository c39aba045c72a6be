package com.landetix.sd3.game;

import android.opengl.GLES11;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Utils;
import com.landetix.sound.Sound;

// This file is an excerpt of a larger class. It covers drawing units and their status effects,
// playing attack sounds, and the per-frame actions of standing and running units.
// Members used here but declared elsewhere in the class:
//   public void SetState(UnitData data, int state, int att_target)
//   private void FindEnemy(int i)
//   private boolean InsertMyTeamBuff(int i, int i1)
//   public void AllEnemyKnockBack(boolean z, float f, float f1, int i, float f2, float f3, int i1)
//   public void DrawUnitMent(UnitData data)
public class UnitProcess {
	ImageProcess im;

	int WIDTH;

	Game game;

	public FXGStack[][] GeneralFXG;
	public FXGStack[] SoldierFXG;

	public ImgStack[] SP_SoldierImg;
	public ImgStack[] SP_SoldierImg_History;

	public ImgStack SturnEffect;
	public FXGStack SkillEffect;
	public FXGStack GeneralInsertEffect;
	public FXGStack SlowEffect;
	public FXGStack LightningEffect;
	public FXGStack IceEffect;
	public FXGStack BerserkEffect;
	public FXGStack ShieldEffect;
	FXGStack General_Effect_Revival;
	public FXGStack General_Effect_Die;

	public UnitData[] udat;

	public int enemyCount;
	private float[] ArcherAttackSpeed;
	public int unitcount;

	public void DrawUnit(UnitData unit) {
		// Tints are set in order and a later SetGLColor replaces an earlier one, so ice, fire,
		// state 7 and berserk override this fade. Delay 25 gives 0.5.
		if(unit.state==3 && unit.delay<50) {
			im.SetGLColor( unit.delay*0.02f, unit.delay*0.02f, unit.delay*0.02f,unit.delay*0.02f);
		}
		if(unit.iceFrame[0]>0) {
			im.SetGLColor( 0.5882353f, 0.5882353f, 1.0f,1.0f);
		}else if(unit.fireFrame>0) {
			// The tint darkens as fireFrame grows, e.g. fireFrame 30 gives 0.7.
			float dark=1.0f-unit.fireFrame*0.01f;
			im.SetGLColor( dark, dark, dark,1);
		}
		if(unit.state==7){
			if(unit.delay<=40){
				im.SetGLColor( unit.delay*0.025f,unit.delay*0.025f,unit.delay*0.025f,1.0f);
			}
		}else if(unit.berserkFrame>0) {
			im.SetGLColor( 1.0f, 70*0.01f, 70*0.01f,1.0f);
		}

		FXGStack tfxg;
		if(unit.isGeneral) {
			tfxg = GeneralFXG[unit.unitStar][unit.kind];
		}else{
			tfxg = SoldierFXG[unit.fxgnum];
		}

		boolean ReverseDir=false;
		if(UnitAction.isBeTray(unit)) {
			if(unit.beTrayCurrent==0) ReverseDir=true;
		}else{
			if(unit.isEnemy==false) ReverseDir=true;
		}

		if(Game.isHistoryMode && unit.state==4){
			float a=100-unit.delay;
			a*=0.01f;
			im.SetGLColor( a,a,a,a);
		}

		if(unit.isSprite) {

			ImgStack tImg;
			if(Game.isHistoryMode && unit.isEnemy) {
				tImg = SP_SoldierImg_History[unit.grade];
			}else {
				tImg = SP_SoldierImg[unit.fxgnum];
			}
			if(ReverseDir) {
				int f=0;
				if(unit.frame_show>=tImg.count) {
					f=tImg.count-1;
					// Past the last frame the sprite stays on its final frame and tips over by 18
					// degrees per frame, e.g. count 10: frame_show 10 gives 18, 11 gives 0, 12
					// gives -18.
					int ang=(tImg.count-unit.frame_show+1)*18;
					im.DrawImgSRotateCenterSizeDir(tImg, f, unit.x, GameInfo.GAME_UI_LINE_Y+unit.y, tImg.si[f].cx,tImg.si[f].cy-40, ang, unit.unitSize);
				}else{
					f=unit.frame_show;
					im.DrawImgSDirCPSize(tImg, f,  unit.x, GameInfo.GAME_UI_LINE_Y+unit.y, unit.unitSize);
				}

				// Mirrored drawing measures the anchor and marker offsets from the right edge
				// (wid-cx, wid-rx), so the HP bar follows the flipped sprite.
				unit.hp_pos[0]=(unit.x-(tImg.si[f].wid-tImg.si[f].cx)*unit.unitSize +(tImg.si[f].wid-tImg.si[f].rx)*unit.unitSize);
				unit.hp_pos[1]=(GameInfo.GAME_UI_LINE_Y+unit.y-tImg.si[f].cy*unit.unitSize+tImg.si[f].ry *unit.unitSize);

				if(unit.unitTargetSize>unit.unitSize) {
					// The glow is drawn larger than the target by the gap still left to grow, e.g.
					// target 1.2 at size 1.0 gives 1.4. It shrinks to the target as the size
					// catches up.
					float tScale=unit.unitTargetSize+(unit.unitTargetSize-unit.unitSize);

					// Additive blend for the glow pass. The next glBlendFunc restores GL_ONE,
					// GL_ONE_MINUS_SRC_ALPHA, which later draws rely on.
					GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE);
					if(unit.frame_show>=tImg.count) {
						f=tImg.count-1;
						int ang=(tImg.count-unit.frame_show+1)*18;
						im.DrawImgSRotateCenterSizeDir(tImg, f, unit.x, GameInfo.GAME_UI_LINE_Y+unit.y, tImg.si[f].cx,tImg.si[f].cy-40, ang, unit.unitSize);
					}else{
						f=unit.frame_show;
						im.DrawImgSDirCPSize(tImg, f,  unit.x, GameInfo.GAME_UI_LINE_Y+unit.y, tScale);
					}
					GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);
				}

			}else {
				int f=0;
				if(unit.state==4 || unit.frame_show>=tImg.count) {
					f=tImg.count - 1;
					int ang=(tImg.count-unit.frame_show+1)*18;
					im.DrawImgSRotateCenterSize(tImg, f, unit.x, GameInfo.GAME_UI_LINE_Y + unit.y, tImg.si[f].cx,tImg.si[f].cy-40, ang, unit.unitSize);
				}else{
					f=unit.frame_show;
					im.DrawImgSCPSize(tImg, f,  unit.x, GameInfo.GAME_UI_LINE_Y+unit.y, unit.unitSize);
				}


				unit.hp_pos[0]=(unit.x-tImg.si[f].cx *unit.unitSize +tImg.si[f].rx *unit.unitSize );
				unit.hp_pos[1]=(GameInfo.GAME_UI_LINE_Y+unit.y-tImg.si[f].cy*unit.unitSize+tImg.si[f].ry *unit.unitSize);

				if(unit.unitTargetSize>unit.unitSize) {
					float tScale=unit.unitTargetSize+(unit.unitTargetSize-unit.unitSize);

					GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE);
					if(unit.state==4 || unit.frame_show>=tImg.count) {
						f=tImg.count - 1;
						int ang=(tImg.count-unit.frame_show+1)*18;
						im.DrawImgSRotateCenterSize(tImg, f, unit.x, GameInfo.GAME_UI_LINE_Y + unit.y, tImg.si[f].cx,tImg.si[f].cy-40, ang, tScale);
					}else{
						f=unit.frame_show;
						im.DrawImgSCPSize(tImg, f,  unit.x, GameInfo.GAME_UI_LINE_Y+unit.y, tScale);
					}
					GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);
				}
			}
		}else{

			// Clamps the stored frame_show itself, not just the drawn frame, so later code sees a
			// valid index.
			if(unit.frame_show>=tfxg.fxgcount) {
				unit.frame_show=tfxg.fxgcount-1;
			}
			if(ReverseDir) {
				im.DrawUnitDirFXG(tfxg, unit, unit.x, unit.y+GameInfo.GAME_UI_LINE_Y,unit.frame_show);
			}else{
				im.DrawUnitFXG(tfxg, unit, unit.x, unit.y+GameInfo.GAME_UI_LINE_Y,unit.frame_show);
			}
		
			if (unit.SuperPower > 0) {
				int add = unit.frame_super;
				// SuperPower picks a block of superFXG frames: 5 to 9 adds 90 and 10 or more adds
				// 180 to frame_super.
				if (unit.SuperPower >= 10) add+= 180;
				else if (unit.SuperPower >= 5) add+= 90;
				if(ReverseDir) {
					im.DrawFXG(GameMain.superFXG,unit.x+45, GameInfo.GAME_UI_LINE_Y+unit.y, add);
				} else {
					im.DrawFXGDir(GameMain.superFXG,unit.x-45, GameInfo.GAME_UI_LINE_Y+unit.y, add);
				}
			}

		}

		if(Game.isHistoryMode && unit.state==4){
			im.SetGLColor(1,1,1,1);
		}
		
		//번개
		if(unit.lightningFrame>=0) {
			// Brightness scales with lightningCount, e.g. 5 gives 0.5. The effect frames run
			// backward as lightningFrame rises.
			im.SetGLColor(1.0f*0.1f*unit.lightningCount, 1.0f*0.1f*unit.lightningCount, 1.0f*0.1f*unit.lightningCount,1.0f*0.1f*unit.lightningCount);
			im.DrawFXG(LightningEffect, unit.hp_pos[0], GameInfo.GAME_UI_LINE_Y+unit.y, LightningEffect.fxgcount-1-unit.lightningFrame);
			im.SetGLColor(1.0f, 1.0f, 1.0f,1.0f);
		}

		// general insert effect
		if(unit.state==7) {
			if(unit.delay<=40){
				im.SetGLColor( 1,1,1,1);
			}
			if(unit.y ==0){
				if(ReverseDir==false) {
					im.DrawFXG(GeneralInsertEffect, -50, 0, unit.delay);
				}else{
					im.DrawFXGDir(GeneralInsertEffect, WIDTH+130, 0, unit.delay);
				}
			}
		}

		//광폭화
		if(unit.berserkFrame>0) {
			if(unit.berserkFrame<50) {
				im.SetGLColor(unit.berserkFrame*0.02f, unit.berserkFrame*0.02f, unit.berserkFrame*0.02f, unit.berserkFrame*0.02f);
			}
			// Effect frames loop backward, e.g. fxgcount 10 and berserkFrame 23 gives frame 6.
			int f=(int)BerserkEffect.fxgcount -((int)(unit.berserkFrame)%BerserkEffect.fxgcount)-1;
			im.DrawFXGScale(BerserkEffect, unit.x-unit.unitSize*2, unit.y+GameInfo.GAME_UI_LINE_Y-unit.unitSize*15, unit.unitSize, f);
			im.SetGLColor(1.0f,1.0f,1.0f,1.0f);
		}
		//실드
		if(unit.shieldFrame>0) {
			if(unit.shieldFrame<50) {
				im.SetGLColor(unit.shieldFrame*0.02f, unit.shieldFrame*0.02f, unit.shieldFrame*0.02f, unit.shieldFrame*0.02f);
			}
			int f=ShieldEffect.fxgcount -(unit.shieldFrame%ShieldEffect.fxgcount)-1;
			float size=1.0f*unit.unitSize;
			if(unit.isGeneral) {
				size*=1.2f;
			}
			im.DrawFXGScale(ShieldEffect, unit.x+53f*size, unit.y+GameInfo.GAME_UI_LINE_Y+35f*size, size, f);
			// The color is reset only when the fade above changed it.
			if(unit.shieldFrame<50) {
				im.SetGLColor(1.0f,1.0f,1.0f,1.0f);
			}
		}

		//슬로우
		if(unit.slowFrame>0) {
			if(unit.slowFrame<50) {
				im.SetGLColor(unit.slowFrame*0.02f, unit.slowFrame*0.02f, unit.slowFrame*0.02f, unit.slowFrame*0.02f);
			}

			int f=SlowEffect.fxgcount -(unit.slowFrame%SlowEffect.fxgcount)-1;
			im.DrawFXGScale(SlowEffect, unit.x+unit.unitSize*73, unit.y+GameInfo.GAME_UI_LINE_Y+35*unit.unitSize, unit.unitSize, f);
			if(unit.slowFrame<50) {
				im.SetGLColor(1.0f,1.0f,1.0f,1.0f);
			}
		}

		if(unit.iceFrame[0]>0) {
			im.SetGLColor(1.0f,1.0f,1.0f,1.0f);
			if(unit.state==4) {
				// While in state 4, the ice effect plays frames from 48 onward, driven by delay.
				im.DrawFXG( IceEffect, unit.x, GameInfo.GAME_UI_LINE_Y+unit.y,unit.delay+48);
			}else {
				im.DrawFXG( IceEffect, unit.x, GameInfo.GAME_UI_LINE_Y+unit.y,unit.iceFrame[1]);
			}
		}

		if(unit.sturnFrame>0) {
			im.DrawImgS(SturnEffect, unit.sturnFrame % SturnEffect.count,
					unit.hp_pos[0] - SturnEffect.si[0].wid / 2, unit.hp_pos[1] - SturnEffect.si[0].hei / 2);
		}

		// Resets the state 3 fade and the fire tint set at the top of this method.
		if((unit.state==3  && unit.delay<50)  ||  unit.fireFrame>0) {
			im.SetGLColor(1.0f,1.0f,1.0f,1.0f);
		}

		if(unit.state==5) {
			if(unit.skillEffectFrame<=SkillEffect.fxgcount-1) {
				im.DrawFXG(SkillEffect, unit.x, GameInfo.GAME_UI_LINE_Y+unit.y-50, unit.skillEffectFrame);
			}
		}

		//장수 사망/부활 이펙트
		if(unit.state==3 && unit.isGeneral) {
			if(unit.Revival_HP>0){
				// Plays the effect backward as delay counts down: delay equal to fxgcount shows
				// frame 0.
				if(unit.delay>0 && unit.delay<=General_Effect_Revival.fxgcount)
					im.DrawFXG(General_Effect_Revival, unit.x+30, GameInfo.GAME_UI_LINE_Y + unit.y,General_Effect_Revival.fxgcount - unit.delay);
			}else {
				if((unit.delay>0 && unit.delay<=General_Effect_Die.fxgcount))
					im.DrawFXG(General_Effect_Die, unit.x+30, GameInfo.GAME_UI_LINE_Y + unit.y,General_Effect_Die.fxgcount - unit.delay);
			}
		}

	}

	public void CheckUnitDark(UnitData unit) {
		if(unit.isEnemy) {
			// Enemy darkness runs from 0.1 at darkframe 0 to 0.4 at darkframe 90, the same level
			// allies always get.
			float dark=0.1f+(0.3f*(unit.darkframe)/90.0f);
			game.SetDark(dark);
		}else{
			game.SetDark(0.4f);
		}
	}

	public void DrawUnits() {

		im.SetClip(0, 0,  WIDTH,  GameInfo.GAME_UI_LINE_Y);


		// state 4 units first, state 5 and 7 units last
		for(int i=0; i<unitcount; i++) {
			if(udat[i].state==4) {
				CheckUnitDark(udat[i]);
				DrawUnit(udat[i]);
				game.gUI.DrawUnitHP(udat[i]);
				DrawUnitMent(udat[i]);
				game.SetDark(1);
			}
		}
		for(int i=0; i<unitcount; i++) {
			if(udat[i].state==5||udat[i].state==7||udat[i].state==4) continue;
			CheckUnitDark(udat[i]);
			DrawUnit(udat[i]);
			game.gUI.DrawUnitHP(udat[i]);
			DrawUnitMent(udat[i]);
			game.SetDark(1);
		}
		for(int i=0; i<unitcount; i++) {
			if(udat[i].state==5||udat[i].state==7) {
				CheckUnitDark(udat[i]);
				DrawUnit(udat[i]);
				game.gUI.DrawUnitHP(udat[i]);
				DrawUnitMent(udat[i]);
				game.SetDark(1);
			}
		}




		im.FreeClip();

	}

	private void Action_Stay(int i) {
		UnitData unit=udat[i];

		// gra is how much delay drops this frame. Airborne units wait 1 less, berserk adds 4 and
		// grade 1 soldiers add a per-side bonus.
		float gra=unit.att_speed;

		//점프시
		if(unit.y<0){
			unit.y+=unit.y_move;
			// Gravity of 0.8 per frame pulls the unit back to the ground line at y 0.
			unit.y_move+=0.8f;
			if(unit.y>=0){
				unit.y=0;
			}else{
				gra-=1;
			}
		}

		UnitAction.NextFrame(unit,1,true);

		if(UnitAction.UnitMove(unit,false)==0 && UnitAction.isChungCha(unit)==false && UnitAction.isCatapult(unit)==false && UnitAction.isJungRan(unit)==false){
			unit.frame_show=(int)unit.knockback_frame;
		}else{
			unit.frame_show=(int)unit.frame_now;
		}

		if(unit.berserkFrame>0) {
			gra+=4;
		}

		if(unit.isGeneral==false && unit.grade==1){
			gra+=(unit.isEnemy? ArcherAttackSpeed[1]: ArcherAttackSpeed[0] );
		}

		// While DontMoveUnit is positive the countdown stops, but the animation still advances.
		if(game.DontMoveUnit<=0) {

			unit.delay-=gra;

		}

		
		// When the wait runs out the unit goes to state 1 and looks for a target.
		if(unit.delay<=0) {
			SetState(unit, 1, 0);
			FindEnemy(i);
		}
	}

	/**
	 * Returns true only when a BeTray unit finishes its move. All other paths return false.
	 */
	private boolean Action_Run(int i) {
		UnitData unit=udat[i];

		if(game.DontMoveUnit>0) {
			SetState(unit,0,30);
			return false;
		}

		//점프시
		if(unit.y<0){
			unit.y+=unit.y_move;
			unit.y_move+=0.8f;
			if(unit.y>=0){
				unit.y=0;
			}else{
				// A unit still in the air skips movement and buff checks this frame.
				return false;
			}
		}

		// Animation speed follows move speed, e.g. move_speed 5 advances 2 frames per call.
		float fr=((unit.move_speed /5.0f));
		UnitAction.NextFrame(unit,1+fr,true);

		boolean isEnd=false;

		if(UnitAction.isBeTray(unit)) {
			isEnd= UnitAction.BeTrayMove(unit);
			if(isEnd) {
				enemyCount--;
				if(Game.GameMode==0){
					game.GameModeData[0]--;
					// The counter is kept from going below 0.
					if(game.GameModeData[0]<0) game.GameModeData[0]=0;
				}
				game.CheckSubMission(19,-1);
				return true;
			}
		}else {
			if(UnitAction.UnitMove(unit,true)==1){
				//공성무기
				if(UnitAction.isChungCha(unit)) {
					AllEnemyKnockBack(unit.isEnemy,unit.x,5,-1,0,220,0);
				}else if(UnitAction.isCatapult(unit)) {
					AllEnemyKnockBack(unit.isEnemy,unit.x,4,-1,0,90,0);
				}

				FindEnemy(i);
			}else{
				if(UnitAction.isChungCha(unit)|| UnitAction.isCatapult(unit)|| UnitAction.isJungRan(unit)){
					unit.frame_show=(int)unit.frame_now;
				}else{
					unit.frame_now=unit.knockback_frame;
				}
			}
		}


		if(unit.isGeneral==false) {

			if(unit.grade==3) {

				if(InsertMyTeamBuff(i,0)){
					// darkframe 90 puts an enemy at its full 0.4 darkness in CheckUnitDark.
					unit.darkframe=90;
					SetState(unit,0,unit.att_delay);
				}

			 }else if (unit.grade==4) {

				 if(InsertMyTeamBuff(i,1)){
					 unit.darkframe=90;
					 SetState(unit,0,unit.att_delay);
				 }

			}
		}

		return false;
	}

	public void AttSound(UnitData unit,int Type) {
		// Quick mode plays no attack sounds. att_snd_type values without a case also play nothing.
		if(game.gMain.pvp.isQuickMode) return;
		
		switch(Type) {
		case 0:
			switch(unit.att_snd_type) {
		case 0:
			Sound.PlayEffSnd(24);
			break;
		case 1:
			Sound.PlayEffSnd(44);
			break;
		case 2:
			Sound.PlayEffSnd(31);
			break;
		case 3:
			Sound.PlayEffSnd(27);
			break;
		case 4:
			Sound.PlayEffSnd(32);
			break;
		}
			break;
		case 1:
			// ChungCha units play no Type 1 sound.
			if( UnitAction.isChungCha(unit)) {
				return;
			}
			switch(unit.att_snd_type) {
			case 0:
				Sound.PlayEffSnd(22 +Utils.rand(2));
				break;
			case 2:
				Sound.PlayEffSnd(28 +Utils.rand(3));
				break;
			case 3:
				Sound.PlayEffSnd(31);
				break;
			}
			break;

		}
	}

}
