/*
 * Draws and animates the head-up display for a PVP battle: the background, both sides' tier and
 * name headers, the countdown, the bottom health bars with reserve counters, per-unit health and
 * cooldown bars, hit and kill-number effects, the result screen, and the button hit tests. PVP
 * owns the battle state, and this class reads its static and instance fields each frame. LoadImg
 * must run before any drawing, and PVPUISet resets the per-battle counters and both HPManager
 * instances. SetHP seeds the side totals, and HPChange feeds later damage and healing.
 * ActionEffects advances effects and health pieces, and can start the next army through
 * pvp.NextArmy; the Draw methods then render that state.
 */
package com.landetix.sd3.pvp;

import android.opengl.GLES11;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.PVP;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.game.EffectData;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.GameString;
import com.landetix.sd3.game.UnitData;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class PVPUI {
	
	/**
	 * The image and font helpers are taken from the PVP instance in the constructor and shared
	 * with it.
	 */
	ImageProcess im; 
	FontManager fm;
	PVP pvp;
	
	ImgStack PUIImg;
	ImgStack SoldierLevelImg; 
	FXGStack HealEffect;
	ImgStack PVPTierImg; 
	ImgStack NumberWhiteSmallImg; 
	ImgStack GradeMark; 
	
	
	/**
	 * Read only by DrawPVPResult in the friendly-match branch, where it picks which of two
	 * messages is shown.
	 */
	public static boolean pvpFriendPoint;// pvp 친선에서의 점수인지 체크하는 변수
	
	/**
	 * Number of type 0 hit effects currently in edat; InsertEffect raises it and DeleteEffect
	 * lowers it, and it caps hit effects when option 3 is off.
	 */
	private int AttEffectCount;
	/**
	 * Fixed pool of 50 effect slots; the first effectcount entries are live, kept packed by
	 * DeleteEffect.
	 */
	EffectData edat[];

	ImgStack OptStrImg; 

	int effectcount;
	
	/**
	 * Index and y of the kill effect processed just before the current one in ActionEffects; -1
	 * means none yet in this pass.
	 */
	private int LastKENum;
	private float LastKEY;
	
	/**
	 * Second fixed pool of 50 slots for the rising kill numbers, packed the same way with
	 * killeffectcount as its length.
	 */
	EffectData killedat[];
	int killeffectcount; 
	
	/**
	 * Labels drawn on the reserve icons in PVPDownUI, indexed by army number plus offset, so only
	 * three reserve positions can be labelled.
	 */
	private String[] CampName = new String[]{Messages.getString("PVPUI.0"), Messages.getString("PVPUI.1"), Messages.getString("PVPUI.2")};  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	
	/**
	 * Index 0 is the side whose units have isEnemy false, index 1 the enemy side; every HP method
	 * picks its manager by this rule.
	 */
	public HPManager hpmanager[];
	
	// 세력 아직 인원이 남았을때 그 형체가 변화된 애를  보여줄때 쓰이는 배열들임.
	private int 	InsertState[][] = new int[2][2]; // (좌 우) , (순서) // 들어오는 중이면 1 , 표시 중이면 2 , 나가는 중이면 3
	/**
	 * Slide distance in pixels of each insertion banner: it grows toward the image width while
	 * entering and shrinks toward 0 while leaving.
	 */
	private float 	InsertFrame[][] = new float[2][2]; // (좌 우) , (순서)

	private int     InsertDelay[][] = new int[2][2];  // 표시 중인 시간 (180틱이 지나면 나가기 시작함)
	
	private float pvpTierBackAngle;// pvp 티어와 함께 보여줄 뒤에 보여질 회전하는 간지 이미지의 각도
	
	/**
	 * Allocates every pool entry up front, so effect insertion later only overwrites fields and
	 * never allocates.
	 */
	public PVPUI(PVP p) {
		pvp = p;
		im = p.im;
		fm = p.fm;
		
		edat = new EffectData[50];
		for (int i=0; i<edat.length; i++)
			edat[i] = new EffectData();

		killedat = new EffectData[50];
		for (int i=0; i<killedat.length; i++)
			killedat[i] = new EffectData();
		
		hpmanager = new HPManager[2];
		for (int i=0; i<hpmanager.length; i++)
			hpmanager[i] = new HPManager();
	}
	
	/**
	 * Resets counters, insertion banners and both HP managers for a new battle; killeffectcount
	 * and LastKENum are not touched here.
	 */
	public void PVPUISet() {
		effectcount = 0;
		AttEffectCount = 0;
		
		InsertState[0][0] = InsertState[0][1] = InsertState[1][0] = InsertState[1][1] = 0;
		InsertFrame[0][0] = InsertFrame[0][1] = InsertFrame[1][0] = InsertFrame[1][1] = 0;
		InsertDelay[0][0] = InsertDelay[0][1] = InsertDelay[1][0] = InsertDelay[1][1] = 0;
		
		HPManager.SetNew(hpmanager[0]);
		HPManager.SetNew(hpmanager[1]);
		
		pvpTierBackAngle=0;
	}
	
	/**
	 * Recomputes one side's current and maximum HP by summing hp[0] and hp[1] over the first len
	 * units that belong to that side and are not in state 3.
	 */
	public void SetHP( UnitData dat[] , int len , boolean enemy ) {
		HPManager hm = ( enemy == true ) ? hpmanager[1] : hpmanager[0];

		hm.nowHP = 0;
		hm.totalHP = 0;
		for (int i=0; i<len; i++) {
			if ( dat[i].isEnemy == enemy && dat[i].state != 3 ) {
				hm.nowHP += dat[i].hp[0];
				hm.totalHP += dat[i].hp[1];
			}
		}
	}
	
	/**
	 * A positive num is healing and is added straight to nowHP; zero or negative num is damage,
	 * and its magnitude goes to InsertPiece so the bar can show the lost part as a separate piece.
	 */
	public void HPChange( int num , boolean enemy ) {
		if ( num > 0 ) {
			if ( enemy == true )
				hpmanager[1].nowHP += num;
			else
				hpmanager[0].nowHP += num;
		} else {
			if ( enemy == true )
				HPManager.InsertPiece(hpmanager[1] , -num);
			else
				HPManager.InsertPiece(hpmanager[0], -num);
		}
	}

	/**
	 * Queues each image for loading rather than loading it here; raw resources go through
	 * InsertLoading and the strings from Messages go through InsertLoadingCDN.
	 */
	public void LoadImg() {
		PUIImg = new ImgStack();
		GameMain.InsertLoading(PUIImg , BaseActivity.getResourceID("raw.pvpui")); //$NON-NLS-1$

		SoldierLevelImg = new ImgStack();
		GameMain.InsertLoadingCDN( SoldierLevelImg , Messages.getString("PVPUI.3") ); //$NON-NLS-1$
			
		// The grade-mark images are kept on GameMain and created only once, so later calls reuse
		// the same stack.
		if ( GameMain.GradeMark == null ) {
			GameMain.GradeMark = new ImgStack();
			GameMain.InsertLoadingCDN( GameMain.GradeMark , Messages.getString("PVPUI.4") ); //$NON-NLS-1$
		}
		GradeMark = GameMain.GradeMark;
		
		HealEffect = new FXGStack();
		GameMain.InsertLoading(HealEffect, BaseActivity.getResourceID("raw.heal") ); //$NON-NLS-1$

		NumberWhiteSmallImg = new ImgStack();
		GameMain.InsertLoading(NumberWhiteSmallImg , BaseActivity.getResourceID("raw.white_small_num")); //$NON-NLS-1$

		PVPTierImg = new ImgStack();
		GameMain.InsertLoading(PVPTierImg , BaseActivity.getResourceID("raw.pvp_tier_mark")); //$NON-NLS-1$

		OptStrImg = new ImgStack();
		GameMain.InsertLoading(OptStrImg, BaseActivity.getResourceID("raw.optstring"));  //$NON-NLS-1$
	}
	
	/**
	 * Releases every stack LoadImg creates except GradeMark, which belongs to GameMain and is
	 * reused.
	 */
	public void DeleteImg() {
		ImageLoader.DeleteImgStack(PUIImg);
		ImageLoader.DeleteImgStack(SoldierLevelImg);
		ImageLoader.DeleteFXG(HealEffect);
		ImageLoader.DeleteImgStack(NumberWhiteSmallImg);
		ImageLoader.DeleteImgStack(PVPTierImg);
		ImageLoader.DeleteImgStack(OptStrImg);
	}
	
	public void PVPBackGround() {
		// Clears to almost black before the full-screen background image, so any area the image
		// leaves uncovered stays dark.
		GLES11.glClearColor(0.05f, 0.05f, 0.05f, 1.f );
		GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);

		im.DrawImgS( PUIImg , 0 , 0 , 0 );
	}
	
	/**
	 * The left header shows army[0] and the right one army[1], each with tier mark, name, guild
	 * and points. The name colour is swapped by isDefence: army[0] is white when isDefence is
	 * false and red-tinted when true, and army[1] the other way round.
	 */
	private void DrawTierInfo() {
		im.DrawImgS(PVPTierImg, PVP.army[0].tier , 35 , 13 , 53, 53  );
		
		if ( PVP.isDefence == false )
			fm.SetFont(2 , 22 , 255 , 255 , 255 , 255 );
		else
			fm.SetFont(2 , 22 , 234 , 90 , 90 , 255 );
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStr( PVP.army[0].Name , 90 , 28 , -2 , 0 );

		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStr( PVP.army[0].GuildName , 90 , 55 , -2 , 0 );
		
		fm.SetFont(2 , 17 , 255 , 232 , 123 , 255 );
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStr( PVP.army[0].PointString , 90 , 82 , -1 , 0 );
				
		im.DrawImgS(PVPTierImg, PVP.army[1].tier , PVP.WIDTH-88 , 13 , 53, 53  );
		
		if ( PVP.isDefence == true )		
			fm.SetFont(2 , 22 , 255 , 255 , 255 , 255 );
		else
			fm.SetFont(2 , 22 , 234 , 90 , 90 , 255 );

		fm.SetStrokeColor(0,0,0,255);
		// The right-side strings use alignment 10 at WIDTH-90, in contrast to 0 on the left, so
		// they sit mirrored against the right header.
		fm.DrawStr( PVP.army[1].Name , PVP.WIDTH - 90 , 28 , -2 , 10 );

		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStr( PVP.army[1].GuildName , PVP.WIDTH - 90 , 55 , -2 , 10 );

		fm.SetFont(2 , 17 , 255 , 232 , 123 , 255 );
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStr( PVP.army[1].PointString , PVP.WIDTH - 90 , 82 , -1 , 10 );
	}
	
	/**
	 * Draws the bottom panel with both side health bars, their damage pieces and the reserve army
	 * icons. Bar lengths are percentages of the bar image width.
	 */
	public void PVPDownUI() {		
		im.DrawImgS( PUIImg , 1 , -30 , GameInfo.GAME_UI_LINE_Y , PVP.WIDTH + 70 , PUIImg.si[1].hei );
		
		im.DrawImgS( PUIImg , 15 , 49 , 510 );
		
		fm.SetFont(2,16,0,198,255,255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStr( GameString.PVP_GET_POINT_STRING , 600 , 651 , -1 , 20 );
		
		float x,wid; 

		// A greyed copy at showPersent is drawn first, so the span between it and showHP reads as
		// recently lost health.
		if ( hpmanager[0].showPersent > hpmanager[0].showHP ) {// 보여지는 체력이랑 실제 체력이랑 틀리면 ( 변동상황이 있으면 )
			x = PUIImg.si[16].wid * hpmanager[0].showPersent / 100.f;
			wid = PUIImg.si[16].wid - x;
			ImageProcess.SetGLColor(0.5f, 0.5f, 0.5f, 0.5f);
			im.DrawImgS( PUIImg , 16 , 64+wid , 532 , wid , 0 , x , PUIImg.si[16].hei );
			ImageProcess.SetGLColor(1, 1, 1, 1);
		}
		
		// The left bar is anchored at its right end: with a 300 pixel image and showHP 40, x = 120
		// and wid = 180, so source pixels 180 to 300 are drawn from screen x 244.
		x = PUIImg.si[16].wid * hpmanager[0].showHP / 100.f;
		wid = PUIImg.si[16].wid - x;
		im.DrawImgS( PUIImg , 16 , 64+wid , 532 , wid , 0 , x , PUIImg.si[16].hei );
		
		// 닦이는 부분 그림
		for (int i=0; i<hpmanager[0].pieceCount; i++) {
			// Each piece uses [0] as a length and [1] as a start in percent and [2] as a vertical
			// offset. [4] counts up, and while it is below 10 a flash image is drawn whose height
			// grows by 10 percent per step.
			x = PUIImg.si[16].wid * hpmanager[0].piece[i][0] / 100.f;
			wid = PUIImg.si[16].wid * hpmanager[0].piece[i][1] / 100.f;
			im.DrawImgS( PUIImg , 16 , 64+wid , 532 + hpmanager[0].piece[i][2] , wid , 0 , x , PUIImg.si[16].hei );

			if ( hpmanager[0].piece[i][4] < 10.f ) {
				float bulmweidth = PUIImg.si[18].hei * ( 1 + hpmanager[0].piece[i][4]*0.1f ); 
				
				im.DrawImgS(PUIImg, 18, 64 + wid + x - 3, 580 - bulmweidth / 2, PUIImg.si[18].wid, bulmweidth);
			}	
		}

		// Number of armies not yet sent in; icons are laid out right to left from x 367, 80 pixels
		// apart, labelled from CampName[ArmyNum+i].
		int dir = pvp.ArmyMaxNum[0] - pvp.ArmyNum[0] ; //나머지 수
		for (int i=0; i<dir; i++) {
			x = 367 - i*80;
			
			// The icon image pair is swapped by isDefence, matching the header colour swap, and
			// the right side uses the opposite pair.
			if ( PVP.isDefence == true )
				im.DrawImgS( PUIImg , 41 , x , 628 );
			else
				im.DrawImgS( PUIImg , 27 , x , 628 );
			
			fm.SetFont(1,35,255,255,255,255);
			fm.SetStrokeColor(122,122,122,122);
			fm.DrawStr( CampName[pvp.ArmyNum[0]+i] , x + 20 , 630 , -3 , 0 );
		}
		
		int idx=1;
		// The enemy bar is anchored at its left end at x 668, so it is cropped from source x 0 and
		// shrinks toward the right edge of the screen.
		if ( hpmanager[1].showPersent > hpmanager[1].showHP ) {// 보여지는 체력이랑 실제 체력이랑 틀리면 ( 변동상황이 있으면 )
			wid = PUIImg.si[17].wid * hpmanager[idx].showPersent / 100.f;
			x = PUIImg.si[17].wid;
			ImageProcess.SetGLColor(0.5f, 0.5f, 0.5f, 0.5f);
			im.DrawImgS( PUIImg , 17 , 668 , 532 , 0 , 0 , wid , PUIImg.si[17].hei );
			ImageProcess.SetGLColor(1, 1, 1, 1);		
		}
		
		x = PUIImg.si[17].wid * hpmanager[idx].showHP / 100.f;
		wid = PUIImg.si[17].wid;
		im.DrawImgS( PUIImg , 17 , 668 , 532 , 0 , 0 , x , PUIImg.si[17].hei );
	
		
		// 닦이는 부분 그림
		for (int i=0; i<hpmanager[idx].pieceCount; i++) {
			x = PUIImg.si[17].wid * hpmanager[idx].piece[i][0] / 100.f;
			// Piece start is measured from the far end here (100 minus [1]), mirroring the left
			// bar so pieces sit where the health was lost.
			wid = PUIImg.si[17].wid * (100- hpmanager[idx].piece[i][1]) / 100.f;
			
			wid -= x;
			
			im.DrawImgS( PUIImg , 17 , 668+wid , 532 + hpmanager[idx].piece[i][2] , wid , 0 , x , PUIImg.si[17].hei );
			if ( hpmanager[idx].piece[i][4] < 10.f ) {
				float bulmweidth = PUIImg.si[18].hei * ( 1 + hpmanager[idx].piece[i][4]*0.1f ); 
				
				im.DrawImgS(PUIImg, 18, 668 + wid - 3, 580 - bulmweidth / 2, PUIImg.si[18].wid, bulmweidth);
			}	
		}

		// Enemy reserve icons go left to right from x 754 and are drawn mirrored through
		// DrawImgSDir.
		dir = pvp.ArmyMaxNum[1] - pvp.ArmyNum[1] ; //나머지 수
		for (int i=0; i<dir; i++) {
			x = 754 + i*80;
			
			if ( PVP.isDefence == true )
				im.DrawImgSDir( PUIImg , 27 , x , 628 );
			else
				im.DrawImgSDir( PUIImg , 41 , x , 628 );

			fm.SetFont(1,35,255,255,255,255);
			fm.SetStrokeColor(122,122,122,122);
			fm.DrawStr( CampName[pvp.ArmyNum[1]+i] , x + 10 , 630 , -3 , 0 );
		}
	}

	// 유닛 체력바나 이름같은 뭐 이런
	public void DrawUnitHP(UnitData md) {
		// Draws one unit's overlay at hp_pos: generals get a framed bar, a cooldown bar, name and
		// marks; other units get a level badge and a small bar. A heal effect is drawn for either
		// kind.
		float stx , sty , wid;
		
		// -999 in hp_pos[0] marks a unit with no overlay position.
		if ( md.hp_pos[0] == -999 || md.state == 3 || md.state == 4 )  // 위치가 없거나 상태가 3, 4면 그리지 않음
			return;
		
		if ( md.isGeneral == true ) {
			stx   = md.hp_pos[0] - PUIImg.si[5].wid / 2;	
			sty   = md.hp_pos[1] - PUIImg.si[5].hei / 2;					
			// Fill width is the image width times hp[0]/hp[1], so a general at 30 of 120 HP shows
			// a quarter bar.
			wid = PUIImg.si[6].wid * md.hp[0]/md.hp[1];
			
			im.DrawImgS( PUIImg , 5 , stx , sty );
			
			// Own and enemy fill images swap with isDefence, so the same unit keeps a consistent
			// colour from the viewer's side.
			if ( PVP.isDefence == true ) {
				if ( md.isEnemy == true )
					im.DrawImgS( PUIImg , 6 , stx , sty , 0 , 0 , wid , PUIImg.si[7].hei );
				else
					im.DrawImgS( PUIImg , 7 , stx , sty , 0 , 0 , wid , PUIImg.si[6].hei );
			} else {
				if ( md.isEnemy == true )
					im.DrawImgS( PUIImg , 7 , stx , sty , 0 , 0 , wid , PUIImg.si[7].hei );
				else
					im.DrawImgS( PUIImg , 6 , stx , sty , 0 , 0 , wid , PUIImg.si[6].hei );
			}
			
			// Generals with at least one star also get a cooldown bar 11 pixels below the health
			// bar.
			if ( md.unitStar >= 1 ) {
				// 체력바 아래에 스킬 쿨타임 바
				stx = md.hp_pos[0] - PUIImg.si[5].wid / 2 ;	
				sty = md.hp_pos[1] - PUIImg.si[5].hei / 2 + 11;
				
				im.DrawImgS( PUIImg , 5 , stx , sty );	
				
				if ( md.skillCool[0] > 0 ) {
					// Fill shows elapsed cooldown: with skillCool 3 of 10 remaining the bar is 70
					// percent full.
					wid = PUIImg.si[42].wid * (1 - md.skillCool[0]/md.skillCool[1] );		
					im.DrawImgS( PUIImg , 42 , stx , sty , 0 , 0 , wid, PUIImg.si[42].hei );
				}
				else {
					wid = PUIImg.si[42].wid;
					im.DrawImgS( PUIImg , 42 , stx , sty );
					// When the skill is ready, an additive copy 2 pixels larger is drawn over the
					// full bar as a glow, then the usual blend is restored.
					GLES11.glBlendFunc(GLES11.GL_ONE , GLES11.GL_ONE );// 기존 블렌딩안하고 무조건 1로 나오게 설정
					im.DrawImgS( PUIImg , 42 , stx-1 , sty-1 , wid+2, PUIImg.si[42].hei+2 );
					GLES11.glBlendFunc(GLES11.GL_ONE , GLES11.GL_ONE_MINUS_SRC_ALPHA );
				}
			}
			
			fm.SetFont(2,20,255,255,255,255);
			fm.SetStrokeColor(0,0,0,255);
			// Measures both name parts so the group of grade mark, a 40 pixel gap and both names
			// can be centred: widths 80 and 60 give SX = hp_pos[0] - 90.
			stx = FontManager.GetStrWidth_NoneCheck( GameString.GENERAL_NAME[md.general_name_num] , -2 );// 장군이름 폭 넓이 구함
			sty = FontManager.GetStrWidth_NoneCheck( GameString.GENERAL_NAME[md.general_name_num+1] , -2 );// 장군이름 폭 넓이 구함
			float SX = md.hp_pos[0] - (stx + 40 + sty) / 2;
			
			im.DrawImgSSizeNotCenter(GradeMark, md.unitStar, SX, md.hp_pos[1] - 42, 0.55f);
			SX+=40;
			
			fm.DrawStr(GameString.GENERAL_NAME[md.general_name_num], SX, md.hp_pos[1] - 32, -2, 0);

			fm.SetFont(2,20,255,222,13,255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStr(GameString.GENERAL_NAME[md.general_name_num + 1], SX+stx, md.hp_pos[1] - 32, -2, 0);
			
			// SuperPower takes precedence; the OverPower mark is drawn only when SuperPower is not
			// positive. Each value is added to a base index in CommonImg.
			if (md.SuperPower>0) {
				stx = md.hp_pos[0] - GameMain.CommonImg.si[80].wid / 2 * 0.5f ;
				sty = md.hp_pos[1] - 65;
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 80+md.SuperPower, stx, sty, 0.5f, 0.5f );
			}
			else if (md.OverPower>0) {
				stx = md.hp_pos[0] - GameMain.CommonImg.si[65].wid / 2 * 0.4f ;
				sty = md.hp_pos[1] - 75;
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 65+md.OverPower, stx, sty, 0.5f, 0.5f );
			}
						
			// optStr[i][0] is an image index and optStr[i][1] an age counter. The text rises 0.8
			// pixels per step and shrinks from size 1.3 toward 1.0 over the first 40 steps, so age
			// 20 gives 1.15.
			for (int i=0; i<md.optStrCount; i++) {
				stx = md.hp_pos[0] - OptStrImg.si[md.optStr[i][0]].wid/2;
				sty = md.hp_pos[1] - 30 -md.optStr[i][1]*0.8f;
				
				float size;
				
				// After age 40 the text stays at size 1 and fades: age 50 gives colour 0.5, and it
				// reaches 0 at age 60.
				if ( md.optStr[i][1] > 40 ) {
					size = 1;
					float color = (60 - md.optStr[i][1])*1.f / 20.f;
					ImageProcess.SetGLColor(color,color,color,color);
				}
				else {
					size = 1.3f - md.optStr[i][1]*0.3f / 40.f; 
				}
				
				im.DrawImgSSize(OptStrImg, md.optStr[i][0], stx, sty, size);
				
				if ( md.optStr[i][1] > 40 )
					ImageProcess.SetGLColor(1,1,1,1);
			}
		} else {
			// Soldiers use the small frame, with the level badge at +3,+3 and the fill at +24,+6
			// inside it.
			stx = md.hp_pos[0] - PUIImg.si[2].wid / 2;	
			sty = md.hp_pos[1] - PUIImg.si[2].hei / 2;					
			wid = PUIImg.si[3].wid * md.hp[0]/md.hp[1];
			
			im.DrawImgS( PUIImg , 2 , stx , sty );
			im.DrawImgS( SoldierLevelImg , md.level-1 , stx + 3 , sty + 3  );// 실제로 보여지는건 레벨 1임 변수로 0임. 예외처리함.
			
			if ( PVP.isDefence == true ) {
				if ( md.isEnemy == true )
					im.DrawImgS( PUIImg , 3 , stx + 24 , sty + 6 , 0 , 0 , wid , PUIImg.si[4].hei  );
				else
					im.DrawImgS( PUIImg , 4 , stx + 24 , sty + 6 , 0 , 0 , wid , PUIImg.si[3].hei );
			} else {
				if ( md.isEnemy == true )
					im.DrawImgS( PUIImg , 4 , stx + 24 , sty + 6 , 0 , 0 , wid , PUIImg.si[4].hei );
				else
					im.DrawImgS( PUIImg , 3 , stx + 24 , sty + 6 , 0 , 0 , wid , PUIImg.si[3].hei );
			}
		}
		
		// Buff type 2 draws the heal animation at the unit's position, offset by the UI line,
		// using the unit's own buffFrame.
		if (md.buffType==2)
		{
			im.DrawFXG(HealEffect, md.x, GameInfo.GAME_UI_LINE_Y + md.y, md.buffFrame);
		}
	}
	
	// 유닛 이펙트 처리
	public void InsertEffect(int type , float x , float y , float angle, int options) {
		// Quick mode skips all effects, and inserts past the 50-slot pool are dropped silently.
		if ( pvp.isQuickMode == true ) return;
		if (effectcount>=edat.length) return;
		
		edat[effectcount].type = type;
		edat[effectcount].x = x;
		edat[effectcount].y = y;
		edat[effectcount].size = 1;
		edat[effectcount].angle = angle;

		switch ( type ) {
		case 0 : // 걍 때리는 이펙트
			// With option 3 off, hit effects are capped at 9 live at once; the early return leaves
			// the slot's fields written but the count unchanged, so the slot is reused.
			if ( GameMain.mydata.Opt[3] != 0 || AttEffectCount+1 < 10)
				edat[effectcount].imgnum = 12+Utils.rand(3);
			else
				return;
			
			// The random angle replaces the angle argument, so the passed angle has no effect for
			// hit effects.
			edat[effectcount].angle = Utils.rand(360);	
			AttEffectCount++;
			break;
		}
		
		edat[effectcount].frame = 0;
		effectcount++;
	}
	/**
	 * Kill effects carry a number to display in imgnum; types 8 and 9 draw it 1.4 times larger
	 * than 6 and 7.
	 */
	public void InsertKillEffect(int type , float x , float y , int options) {
		if ( pvp.isQuickMode == true ) return;
		if (killeffectcount>=killedat.length) return;
		
		killedat[killeffectcount].type = type;
		killedat[killeffectcount].x = x;
		killedat[killeffectcount].y = y;
		killedat[killeffectcount].size = 1;

		switch ( type ) {
		case 6: case 7:
			// Kill numbers are shown only when option 3 is on; otherwise nothing is added.
			if ( GameMain.mydata.Opt[3] != 0 ) {
				killedat[killeffectcount].imgnum = options;
				killedat[killeffectcount].size = 1;
			}
			else
				return;
			break;
		
		case 8: case 9:
			if ( GameMain.mydata.Opt[3] != 0 ) {
				killedat[killeffectcount].imgnum = options;
				killedat[killeffectcount].size = 1.4f;
			}
			else
				return;
			break;
		}
		
		killedat[killeffectcount].frame = 0;
		killeffectcount++;
	}

	/**
	 * Compacts the pool by pulling each later entry forward one slot, so order is kept and
	 * effectcount stays the length of the live prefix.
	 */
	private void DeleteEffect(int index) {
		if ( edat[index].type == 0 )
			AttEffectCount--;
			
		for (int i=index; i<effectcount-1; i++)
			EffectData.Copy(edat[i], edat[i+1]);
		effectcount--;
	}
	private boolean ActionEffect(int index) {
		EffectData ed = edat[index];
		
		switch ( ed.type ) {
		case 0 :
			// A hit effect grows by 0.2 per step for its first 4 steps, to size 1.8, and is
			// removed once frame reaches 7.
			if (ed.frame<4) 
				ed.size+=0.2f;
			
			ed.frame++;

			if ( ed.frame >= 7 )// 7틱이 지나면 지움
				return true;
			break;
		}
		
		return false;
	}
	private void DrawEffect(int index) {
		EffectData ed = edat[index];
		
		switch ( ed.type ) {
		case 0:
			// Additive blending makes hit sparks brighten what is under them; the blend is
			// restored afterward, since the other drawing here relies on GL_ONE,
			// GL_ONE_MINUS_SRC_ALPHA.
			GLES11.glBlendFunc(GLES11.GL_ONE , GLES11.GL_ONE );// 기존 블렌딩안하고 무조건 1로 나오게 설정
			im.DrawImgSRotateCenterSize(PUIImg, ed.imgnum, ed.x, ed.y, ed.angle, ed.size);
			GLES11.glBlendFunc(GLES11.GL_ONE , GLES11.GL_ONE_MINUS_SRC_ALPHA );

			break;
		}
	}
	
	private void DeleteKillEffect(int index) {
		for (int i=index; i<killeffectcount-1; i++)
			EffectData.Copy(killedat[i], killedat[i+1]);
		killeffectcount--;
	}
	private boolean ActionKillEffect(int index) {
		EffectData ed = killedat[index];
		
		switch ( ed.type ) {
		case 6: case 7: case 8: case 9: 
			// A kill number rises 1 pixel per step, starts growing by 0.01 per step from frame 30,
			// and is removed at frame 40.
			if (ed.frame>=30)
				ed.size+=0.01f;
			
			ed.y-=1;
			
			ed.frame++;
			
			if ( ed.frame >= 40 )
				return true;
			
			// 바로 앞 이펙트와 너무 가까우면 앞 이펙트를 위로 밀어냄
			if ( LastKENum >= 0 ) {
				float sub = Math.abs( LastKEY - ed.y );
				
				if ( sub < 30 ) {
					float EY = 30 - sub;
					killedat[LastKENum].y -= EY / 10.f;
				}
			}
			
			LastKENum = index;
			LastKEY = ed.y;
			
			break;
		}
		
		return false;
	}
	private void DrawKillEffect(int index) {
		EffectData ed = killedat[index];
		float alpha;
		
		switch ( ed.type ) {
		case 6 : 
			// From frame 31 alpha drops by 0.1 per frame, so frame 35 draws at 0.5; colour uses
			// the same value since blending is premultiplied.
			if (ed.frame>30) {
				alpha = 1-0.1f*(ed.frame-30);
				ImageProcess.SetGLColor(alpha,alpha,alpha,alpha);
			}

			im.DrawNumSize(ed.x, ed.y, ed.imgnum, NumberWhiteSmallImg, -5, 0, 20, 0,ed.size);

			if (ed.frame>30) {
				ImageProcess.SetGLColor(1,1,1,1);
			}
			
			break;
		case 7 : 
			// Types 7 and 9 tint the number red by scaling green and blue to 0.2 of alpha.
			if (ed.frame>30) {
				alpha = 1-0.1f*(ed.frame-30);
				float color = alpha*0.2f;
				ImageProcess.SetGLColor( alpha , color,color,alpha );
			}
			else {
				ImageProcess.SetGLColor( 1,0.2f,0.2f,1 );
			}
			
			im.DrawNumSize(ed.x, ed.y, ed.imgnum, NumberWhiteSmallImg, -5, 0, 20, 0,ed.size);

			ImageProcess.SetGLColor(1,1,1,1);

			break;
			
		case 8 :
			
			if (ed.frame>30) {
				alpha = 1-0.1f*(ed.frame-30);
				ImageProcess.SetGLColor(alpha, alpha, alpha,alpha);
			}

			im.DrawNumSize(ed.x, ed.y, ed.imgnum, NumberWhiteSmallImg, -5, 0, 20, 0,ed.size);

			if (ed.frame>30) {
				ImageProcess.SetGLColor(1,1,1,1);
			}
			
			break;
		case 9 : 
			if (ed.frame>30) {
				alpha = 1-0.1f*(ed.frame-30);
				float color = alpha*0.2f;
				ImageProcess.SetGLColor( alpha , color,color,alpha );
			}
			else {
				ImageProcess.SetGLColor( 1,0.2f,0.2f,1 );
			}
			
			im.DrawNumSize(ed.x, ed.y, ed.imgnum, NumberWhiteSmallImg, -5, 0, 20, 0,ed.size);
			
			ImageProcess.SetGLColor(1,1,1,1);
			break;
		}
	}

	/**
	 * Hit effects are drawn first, so kill numbers always appear on top of them.
	 */
	public void DrawEffects() {
		int i;
		
		for (i=0; i<effectcount; i++)
			DrawEffect( i );
		for (i=0; i<killeffectcount; i++)
			DrawKillEffect( i );
	}

	public void ActionEffects() {
		int i;
		
		// After a deletion the following entry has moved into slot i, so i is stepped back to
		// process it in the same pass.
		for (i=0; i<effectcount; i++ ) {
			if ( ActionEffect( i ) == true ) {
				DeleteEffect(i);
				i--;
			}
		}

		// Resets the neighbour tracking so the push-apart in ActionKillEffect compares only
		// effects within this pass.
		LastKENum = -1;
		for (i=0; i<killeffectcount; i++ ) {
			if ( ActionKillEffect( i ) == true ) {
				DeleteKillEffect(i);
				i--;
			}
		}

		// 체력 갱신과 다음 세력 투입 타이밍
		if ( PVP.PVPState != 0 || pvp.StateDelay < 90 ) {
			for (i=0; i<2; i++) {
				HPManager.Loop(hpmanager[i]);

				if ( pvp.ArmyNum[i] < pvp.ArmyMaxNum[i] ) {
					// A new army enters when a side's health percent falls below 80 - 20*ArmyNum:
					// below 60 with one army in, below 40 with two.
					if ( hpmanager[i].persent < 80-pvp.ArmyNum[i]*20 ) {
						// The banner slot is indexed by the army count before NextArmy is called,
						// so ArmyNum must be 1 or 2 here to fit the two-slot arrays.
						InsertState[i][pvp.ArmyNum[i]-1] = 1;
						InsertFrame[i][pvp.ArmyNum[i]-1] = 0;
						InsertDelay[i][pvp.ArmyNum[i]-1] = 0;		
						
						pvp.NextArmy(i);
						
						if ( pvp.isQuickMode == false )
							Sound.PlayEffSnd(4);
					}
				}
			}
		}
	}
	
	/**
	 * Draws the headers, the start countdown, the sliding army banners and the speed and replay
	 * buttons; banner animation also advances here, once per call.
	 */
	public void DrawUpUI() {
		DrawTierInfo();
		
		if ( PVP.PVPState == 0 ) {
			float size = 1;
			float alpha = 1;
			
			// The countdown shows one image per 60 steps: StateDelay 130 gives delay 10 and image
			// 8.
			int delay  = pvp.StateDelay % 60;
			int number = 10 - pvp.StateDelay/60;
			
			// In the last 20 steps of each second the digit grows to 6 times and fades out: delay
			// 50 gives size 3.5, alpha 0.5. In the first 5 steps the first digit shrinks in from
			// size 4 while fading in.
			if ( delay > 40 ) {
				size = 1 + 5*(delay-40)/20.f;	// size가 6배로 커짐 1->6
				alpha = 1 - 1*(delay-40)/20.f;	// alpha가 1 -> 0
			}
			else if ( pvp.StateDelay < 5 ) {
				size = 1 + (5-pvp.StateDelay)*3/5.f;
				alpha = 1 * pvp.StateDelay/5.f;
			}
			if ( alpha < 1 )
				ImageProcess.SetGLColor(alpha,alpha,alpha,alpha);
			
			im.DrawImgSSizeCenter( PUIImg , number , PVP.WIDTH/2 , 308 , size );
			
			if ( alpha < 1 )
				ImageProcess.SetGLColor(1,1,1,1);
		}
		
		int i,j;
		int num1;
		
		for (i=0; i<2; i++) {
			for (j=0; j<2; j++) {
				if ( InsertState[i][j] > 0 ) {
					if ( i == 0 ) {
						num1 = 22+j;

						// Left banners slide in from off the left edge and right ones from the
						// right edge, with the two slots stacked 54 pixels apart.
						im.DrawImgS( PUIImg , num1 , InsertFrame[i][j] - PUIImg.si[num1].wid , 102 + j*54  );
					}
					else {
						num1 = 25+j;

						im.DrawImgS( PUIImg , num1 , PVP.WIDTH-InsertFrame[i][j] , 102 + j*54 );
					}

					switch ( InsertState[i][j] ) {
					case 1:
						// Entering eases by a tenth of the remaining distance per call, and snaps
						// to full width within 0.1 pixel so the state can change.
						InsertFrame[i][j] += ( PUIImg.si[num1].wid - InsertFrame[i][j] ) / 10.f;
						
						if ( PUIImg.si[num1].wid - InsertFrame[i][j] < 0.1f ) { 
							InsertFrame[i][j] = PUIImg.si[num1].wid;
							InsertState[i][j] = 2;
						}
						break;
						
					case 2:
						InsertDelay[i][j]++;
						
						// Once fully shown, a banner stays for 180 calls before leaving.
						if (InsertDelay[i][j]>=180) {
							InsertState[i][j] = 3;
						}
						
						break;
						
					case 3:
						// Leaving shrinks the distance by 10 percent per call, and the slot is
						// freed once it drops below 0.2.
						InsertFrame[i][j] -= InsertFrame[i][j] / 10.f;
						
						if ( InsertFrame[i][j] < 0.2f ) {
							InsertState[i][j] = 0;
						}
					}
				}
			}
		}
		
		int offset;
		// Speed 1 and 2 use images 19 and 20, and any other speed uses image 44.
		if (PVP.PlaySpeed == 1)
			offset = 1;
		else if (PVP.PlaySpeed == 2)
			offset = 2;
		else
			offset = 1+25; 

		GameMain.menu.mUI.DrawButton( PUIImg , 18+offset , 21 , 633 , 272 , 0 );

		if (PVP.isReplay==true) {
			// The replay button is dimmed outside state 1, the only state in which PVPUITouch
			// checks it.
			if (PVP.PVPState!=1)
				ImageProcess.SetGLColor(0.3f,0.3f,0.3f,0.3f);
			GameMain.menu.mUI.DrawButton( PUIImg , 11 , 1095 , 633 , 273 , 0 );
			if (PVP.PVPState!=1)
				ImageProcess.SetGLColor(1,1,1,1);
		}
	}
	
	/**
	 * Draws the result overlay: dimmed backdrop, panel and the title image chosen by winMode. In a
	 * replay only a button is added; otherwise tier change, points, rewards or the friendly-match
	 * text follow.
	 */
	public void DrawPVPResult() {
		ImageProcess.SetGLColor(0.8f,0.8f,0.8f,0.8f);
		im.DrawImgS(GameMain.CommonImg, 15, -20,-20,PVP.WIDTH+40,PVP.HEIGHT+40);
		
		ImageProcess.SetGLColor(1,1,1,1);
		im.DrawImgS(PUIImg, 28, 191, 216);
		
		im.DrawImgS(PUIImg, PVP.winMode + 34, 457, 165);
		
		if ( PVP.isReplay == true ) {
			GameMain.menu.mUI.DrawButton( PUIImg , 40 , 541 , 329 , 271 , 0 );
		} else {
			//티어계산해서 내 리그표시
			if (PVP.startMyTier == PVP.endMyTier) {
				GLES11.glBlendFunc(GLES11.GL_ONE , GLES11.GL_ONE );// 기존 블렌딩안하고 무조건 1로 나오게 설정
				
				ImageProcess.SetGLColor(0.8f, 0.8f, 0.8f, 0.8f);
				im.DrawImgSRotateCenterSize(PUIImg, 39, 600, 324, PUIImg.si[39].wid/2, PUIImg.si[39].hei/2, pvpTierBackAngle,2.7f);								
				
				ImageProcess.SetGLColor(1, 1, 1, 1);
				GLES11.glBlendFunc(GLES11.GL_ONE , GLES11.GL_ONE_MINUS_SRC_ALPHA );
				im.DrawImgS(PVPTierImg,PVP.startMyTier,557,281,85,85);
			}
			else {
				im.DrawImgS(PVPTierImg,PVP.startMyTier,489,281,85,85);
				
				GLES11.glBlendFunc(GLES11.GL_ONE , GLES11.GL_ONE );// 기존 블렌딩안하고 무조건 1로 나오게 설정
				ImageProcess.SetGLColor(0.8f, 0.8f, 0.8f, 0.8f);
				im.DrawImgSRotateCenterSize(PUIImg, 39, 671, 324, PUIImg.si[39].wid/2, PUIImg.si[39].hei/2, pvpTierBackAngle,2.7f);
				ImageProcess.SetGLColor(1, 1, 1, 1);
				GLES11.glBlendFunc(GLES11.GL_ONE , GLES11.GL_ONE_MINUS_SRC_ALPHA );
				im.DrawImgS(PVPTierImg,PVP.endMyTier,629,281,85,85);

				im.DrawImgS(PUIImg, 38, 590, 308);

				String str;

				// A higher end tier selects the PVPUI.5 message, and any other change selects
				// PVPUI.7; both are filled with the new tier's name.
				if ( PVP.endMyTier > PVP.startMyTier ) {
					str = String.format(Messages.getString("PVPUI.5"), GameMain.TierInfo[PVP.endMyTier].Name); //$NON-NLS-1$
				}
				else {
					str = String.format(Messages.getString("PVPUI.7"), GameMain.TierInfo[PVP.endMyTier].Name ); //$NON-NLS-1$
				}
				
				fm.SetFont( 2 , 20 , 255 , 255 , 255 , 255 );
				fm.SetStrokeColor(0,0,0,255);
				fm.DrawStr( str , PVP.WIDTH/2,374,-1,20);
			}
			
			// The glow turns 0.2 degrees per drawn frame, wrapping at 360.
			pvpTierBackAngle = (pvpTierBackAngle+0.2f)%360;
			
			fm.SetFont( 2 , 18 , 255 , 255 , 255 , 255 );
			fm.SetStrokeColor(0,0,0,255);
			
			String str = String.format(Messages.getString("PVPUI.8"), Utils.GetMoneyNumber(PVP.endMyPoint)); //$NON-NLS-1$
			
			fm.DrawStr( str , PVP.WIDTH/2,405,-1,20);

			if ( Menu.PVPFriendStart == false ) {
				// With PP earned the reward strip is widened to 735 pixels for four items; without
				// PP it is 552 pixels with three items.
				if (PVP.getPP>0) {
					im.DrawImgS( PUIImg , 29 , 230 , 439 , 735 , 43 );
					im.DrawImgS( PUIImg , 31 , 319 , 445 );
					
					String str1;

					// Positive rank points get a prefix in white; zero or less shows in red with
					// the number first, so a negative sign comes from the number itself.
					if ( PVP.endGetRankPoint > 0 ) {
						fm.SetFont( 2 , 21 , 255 , 255 , 255 , 255 );
						str1 = Messages.getString("PVPUI.9") + PVP.endGetRankPoint; //$NON-NLS-1$
					}
					else {
						fm.SetFont( 2 , 21 , 255 , 66 , 66 , 255 );
						str1 = PVP.endGetRankPoint + Messages.getString("PVPUI.10"); //$NON-NLS-1$
					}

					fm.SetStrokeColor(0,0,0,255);
					fm.DrawStr( str1 , 381, 451, -1, 0 );

					fm.SetFont( 2 , 21 , 255 , 255 , 255 , 255 );
					fm.SetStrokeColor(0,0,0,255);

					str1 = Messages.getString("PVPUI.11") + PVP.endGetGold; //$NON-NLS-1$
					// The gold icon and text are centred together as one block, then the block is
					// shifted 75 pixels left to leave room for the PP item.
					float width = PUIImg.si[32].wid + FontManager.GetStrWidth(str1, -1);
					float startX = PVP.WIDTH / 2 - width / 2;

					im.DrawImgS(PUIImg, 32, startX-75, 441);
					
					startX+= PUIImg.si[32].wid;
					
					fm.DrawStr( str1 , startX-75, 451, -1, 0 );
					
					//얻은 캔디 갯수
					im.DrawImgS(PUIImg, 33, 629, 441 );
					str1 = Messages.getString("PVPUI.12") + PVP.endGetCandy; //$NON-NLS-1$
					fm.SetFont(2,21,255,255,255,255);
					fm.SetStrokeColor(0,0,0,255);
					fm.DrawStr( str1 , 672, 451, -1, 0 );
					
					im.DrawImgS( PUIImg , 43 , 769 , 442 , 33 , 38 );
					
					str1 = Messages.getString("PVPUI.13") + PVP.getPP; //$NON-NLS-1$
					fm.SetFont(2,21,255,255,255,255);
					fm.SetStrokeColor(0,0,0,255);
					fm.DrawStr( str1 , 804, 451, -1, 0 );
				}
				else {
					im.DrawImgS( PUIImg , 29 , 322 , 439 , 552 , 43 );
					im.DrawImgS( PUIImg , 31 , 394 , 445 );
					
					String str1;

					if ( PVP.endGetRankPoint > 0 ) {
						fm.SetFont( 2 , 21 , 255 , 255 , 255 , 255 );
						str1 = Messages.getString("PVPUI.14") + PVP.endGetRankPoint; //$NON-NLS-1$
					}
					else {
						fm.SetFont( 2 , 21 , 255 , 66 , 66 , 255 );
						str1 = PVP.endGetRankPoint + Messages.getString("PVPUI.15"); //$NON-NLS-1$
					}

					fm.SetStrokeColor(0,0,0,255);
					fm.DrawStr( str1 , 456, 451, -1, 0 );

					fm.SetFont( 2 , 21 , 255 , 255 , 255 , 255 );
					fm.SetStrokeColor(0,0,0,255);

					str1 = Messages.getString("PVPUI.16") + PVP.endGetGold; //$NON-NLS-1$
					float width = PUIImg.si[32].wid + FontManager.GetStrWidth(str1, -1);
					float startX = PVP.WIDTH / 2 - width / 2;

					im.DrawImgS(PUIImg, 32, startX, 441);
					
					startX+= PUIImg.si[32].wid;
					
					fm.DrawStr( str1 , startX, 451, -1, 0 );
					
					//얻은 캔디 갯수
					im.DrawImgS(PUIImg, 33, 704, 441 );
					str1 = Messages.getString("PVPUI.17") + PVP.endGetCandy; //$NON-NLS-1$
					fm.SetFont(2,21,255,255,255,255);
					fm.SetStrokeColor(0,0,0,255);
					fm.DrawStr( str1 , 747, 451, -1, 0 );
					
				}
			}
			else {
				im.DrawImgS( PUIImg , 29 , 230 , 439 , 735 , 43 );

				String str1;

				if ( pvpFriendPoint )
					str1 = Messages.getString("PVPUI.18"); //$NON-NLS-1$
				else
					str1 = Messages.getString("PVPUI.19"); //$NON-NLS-1$
				
				fm.SetFont( 2 , 19 , 248 , 226 , 172 , 255 );
				fm.SetStrokeColor(0,0,0,255);

				fm.DrawStr( str1 , Menu.WIDTH/2 , 460, -1, 20 );
				
				{
					 str1 = Messages.getString("PVPUI.20"); //$NON-NLS-1$
					
					fm.SetFont( 2 , 19 , 248 , 226 , 172 , 255 );
					fm.SetStrokeColor(0,0,0,255);
					fm.DrawStr( str1 , Menu.WIDTH/2 , 603, -1, 20 );
				}
			}
		}
		
		GameMain.menu.mUI.DrawButton( PUIImg , 30 , 476 , 499 , 270 , 0 );
	}
	
	/**
	 * Only touches with act 0 are tested. The speed button is always live, the replay button only
	 * in state 1, and the result buttons only in state 3, matching what the draw methods show.
	 */
	public void PVPUITouch( TouchData td ) {
		if ( td.act == 0 ) {
			GameMain.menu.mUI.CheckButton( PUIImg , 20 , 21 , 633 , 272 , td );
			switch ( PVP.PVPState ) {
			case 1 :
				if (PVP.isReplay==true)
					GameMain.menu.mUI.CheckButton( PUIImg , 11 , 1095 , 633 , 273 , td );
				break;
				
			case 3	:
				if (PVP.isReplay==true)
					GameMain.menu.mUI.CheckButton( PUIImg , 40 , 541 , 329 , 271 , td );
				GameMain.menu.mUI.CheckButton( PUIImg , 30 , 476 , 499 , 270 , td );
				break;
			}
		}
	}
}
