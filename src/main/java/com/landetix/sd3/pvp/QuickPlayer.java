/*
 * Runs a PVP match's per-frame simulation on its own thread, steered by the static State value.
 * The constructor starts the thread at once in QP_NONE, where it sleeps a second per pass.
 * SetQuickPVP stamps the start time and loads the match's images and effects, and only then sets
 * QP_PLAY. In QP_PLAY each pass calls Play under playLock, which advances units, arrows and
 * effects and steps PVP.PVPState until state 2 moves the thread to QP_END. EndQuickPVP switches to
 * QP_NETWORK under the same lock, frees the images, reports the end to the server and turns
 * DeltaTime into the elapsed time.
 */
package com.landetix.sd3.pvp;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImgStack;
import com.landetix.network.MainNetwork;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.PVP;
import com.landetix.sd3.Utils;
import com.landetix.sd3.game.UnitProcess;
import com.landetix.sd3.game.UnitStat;
import com.landetix.string.Messages;

public class QuickPlayer extends Thread {
	public static final int QP_NONE = 0 ;
	public static final int QP_PLAY = 1 ; 
	public static final int QP_END = 2 ;
	public static final int QP_NETWORK = 3 ;
	public static final int QP_RESULT = 4 ;
	
	PVP pvp ;
	UnitProcess uProc ;
	
	/**
	 * Static and volatile: one value shared by all instances, read by run on each pass and written
	 * from outside it.
	 */
	public static volatile int State = 0 ;
	/**
	 * Held around Play and around the switch to QP_NETWORK, so EndQuickPVP waits for a running
	 * frame to finish before images are deleted.
	 */
	private final Object playLock = new Object() ;
	/**
	 * Start time in milliseconds after SetQuickPVP; after EndQuickPVP, the elapsed milliseconds.
	 */
	public static long DeltaTime = 0 ;

	public QuickPlayer(PVP in_pvp) {
		pvp = in_pvp ;
		State = QP_NONE ;
		
		uProc = pvp.gMain.game.uProc ;	// 경로가 좀 길다... 
		// The thread runs from construction, idling in QP_NONE until LoadImage sets QP_PLAY.
		start() ;
		}
	

	public void SetQuickPVP() {
		DeltaTime = System.currentTimeMillis() ;
		LoadImage() ;
		}
	
	public void EndQuickPVP() {
		synchronized(playLock) {
		State = QP_NETWORK ;	// 일단 Network 상태로 바꾼다. 
		}

		DeleteImg() ;
		
 		MainNetwork.SEND_PVP_End() ;		// 서버로 정보를 보낸다.
		
 		DeltaTime = System.currentTimeMillis() - DeltaTime ;
		}
	
	
	public void run() {
		while(true) {
			switch(State) {
			case QP_NONE:
				// 일단 기다리고... 양보한다... 
				try {
				Thread.sleep(1000);				
				Thread.yield() ;
				} catch(Exception e){}
				break ;
			case QP_PLAY:
				synchronized(playLock) {
				// State is read again inside the lock because EndQuickPVP may have changed it
				// after the switch above read QP_PLAY.
				if (State == QP_PLAY) Play() ;
				}
				
				// 양보한다... 
				try{
				Thread.yield() ;
				} catch(Exception e){}				
				break ;
			case QP_END:		// 죽은 척 한다. 
				// 일단 기다리고... 양보한다... 
				try {
				Thread.sleep(1000);				
				Thread.yield() ;
				} catch(Exception e){}
				
				// Printed once per second for as long as the state stays QP_END.
				System.err.println(Messages.getString("QuickPlayer.0")) ; //$NON-NLS-1$
				break ;
			case QP_NETWORK:
				break ;
				}
			
			}	
		} 

	
	
	/////////////////////////////////////////////////////////////////////////////////////////////////

	
	private void LoadImage() {
		System.err.println(Messages.getString("QuickPlayer.1")) ; //$NON-NLS-1$

		
		// 이미지 파일을 읽는다. 
		ImageLoader.NoneMakeBitmap = true ;		// 비트맵 생성안하게 한다. 
		uProc.SoldierFXG = GameMain.SoldierFXG ;
		
		// Clears the load flags so only the units and generals of these two armies get marked
		// below.
		Utils.SetArray(pvp.puProc.LoadSpCheck, false) ;
		Utils.SetArray(pvp.puProc.LoadGeneralSnd, false) ;
		Utils.SetArray(pvp.puProc.LoadGeneralFXG, false) ; 
		
		for (int i = 0; i < 2; i++) {			
			ArmyData thisArmy = PVP.army[i] ;
			for (int s = 0; s < 3; s++) {
				// Each army has three soldier slots; the kind comes from slot and level and marks
				// its sprite file for loading.
				int kind = UnitStat.KIND(s, thisArmy.SoldierLevel[s]) ;
				pvp.puProc.LoadSpCheck[GameMain.SData[kind].FDANum] = true ;
				
				for (int j = 0; j < 2; j++) {
					// A negative number is an empty general slot; otherwise the thousands part is
					// the first index of LoadGeneralFXG and the remainder the second, e.g. 2015
					// gives [2][15], and the remainder alone picks the sound.
					if (thisArmy.GeneralNum[s][j] >= 0) {
						pvp.puProc.LoadGeneralSnd[thisArmy.GeneralNum[s][j] % 1000] = true ;
						pvp.puProc.LoadGeneralFXG[thisArmy.GeneralNum[s][j] / 1000][thisArmy.GeneralNum[s][j] % 1000] = true ;						
						}
					}
				}
			}			
		
		// 장군 FXG파일
		uProc.GeneralFXG = new FXGStack [GameMain.MAX_GENERAL_GRADE] [GameMain.totalGeneralCount] ; 		
		for (int i = 0; i < GameMain.MAX_GENERAL_GRADE; i++) {
			for (int j = 0; j < GameMain.totalGeneralCount; j++) {
				// Only marked generals get an FXGStack, queued through CN_InsertLoading; the rest
				// stay null, which DeleteImg relies on to skip them.
				if(pvp.puProc.LoadGeneralFXG[i][j]==true) {
					uProc.GeneralFXG[i][j] = new FXGStack() ;	
					GameMain.CN_InsertLoading(uProc.GeneralFXG[i][j], String.format(Messages.getString("QuickPlayer.2"), j, GameMain.GData[i][j].FDANum), false) ; //$NON-NLS-1$     
				} else {
					uProc.GeneralFXG[i][j] = null ;
					}
				}
			}				
		
			
		// 장군 이펙트
		uProc.General_Effect_Die = new FXGStack() ;
		ImageLoader.LoadFXGStack(uProc.General_Effect_Die, BaseActivity.getResourceID("raw.general_effect_die")) ;
		
		// 아이스 이펙트		
		uProc.IceEffect = new FXGStack() ;
		ImageLoader.LoadFXGStack(uProc.IceEffect, BaseActivity.getResourceID("raw.iceeffect")) ;	
		
		// 필살기 이펙트
		uProc.SkillEffect = new FXGStack() ;
		ImageLoader.LoadFXGStack(uProc.SkillEffect, BaseActivity.getResourceID("raw.skilleffect")) ;		
		
		// 기절 이펙트
		uProc.SturnEffect = new ImgStack() ;
		ImageLoader.LoadImgStack(uProc.SturnEffect, BaseActivity.getResourceID("raw.stunimg")) ;
		
		// 장군 들어오는 이펙트
		uProc.GeneralInsertEffect = new FXGStack() ;
		ImageLoader.LoadFXGStack(uProc.GeneralInsertEffect, BaseActivity.getResourceID("raw.generalinsert")) ;		
		
		// 버프 광폭화
		uProc.BerserkEffect = new FXGStack() ;
		ImageLoader.LoadFXGStack(uProc.BerserkEffect, BaseActivity.getResourceID("raw.buff_berserk")) ;		

		// 버프 방어막
		uProc.ShieldEffect = new FXGStack() ;
		ImageLoader.LoadFXGStack(uProc.ShieldEffect, BaseActivity.getResourceID("raw.buff_shield")) ;			
		
		// 버프 슬로우
		uProc.SlowEffect = new FXGStack() ;
		ImageLoader.LoadFXGStack(uProc.SlowEffect, BaseActivity.getResourceID("raw.buff_slow")) ;	
		
		// 버프 번개
		uProc.LightningEffect = new FXGStack() ;
		ImageLoader.LoadFXGStack(uProc.LightningEffect, BaseActivity.getResourceID("raw.lightningeffect")) ;

		// 버프 치료		
		pvp.pUI.HealEffect = new FXGStack() ;
		ImageLoader.LoadFXGStack(pvp.pUI.HealEffect, BaseActivity.getResourceID("raw.heal")) ;		
		
		ImageLoader.NoneMakeBitmap = false ;		// 비트맵 생성한다. 
		
		
		// Set only after the resources above are assigned, so run does not enter Play with them
		// missing.
		State = QP_PLAY ;
		
		}
	
	
	/**
	 * Requires LoadImage to have run, since GeneralFXG is dereferenced without a null check;
	 * general and soldier references are nulled after freeing.
	 */
	public void DeleteImg() {
		for (int i = 0; i < GameMain.MAX_GENERAL_GRADE; i++) {
			for (int j = 0; j < GameMain.totalGeneralCount; j++) {
				if(uProc.GeneralFXG[i][j] != null) {
					ImageLoader.DeleteFXG(uProc.GeneralFXG[i][j]) ;
					}
				uProc.GeneralFXG[i][j] = null ;
				}
			}			
		uProc.GeneralFXG = null ; 	

		// 병사 이미지 스택 정리
		if(uProc.SP_SoldierImg != null) {
			for (int i = 0; i < uProc.SP_SoldierImg.length; i++) {
				ImageLoader.DeleteImgStack(uProc.SP_SoldierImg[i]) ;
				uProc.SP_SoldierImg[i] = null ;
				}
			}
		uProc.SP_SoldierImg = null ;
		
		ImageLoader.DeleteFXG(uProc.General_Effect_Die) ;
		ImageLoader.DeleteFXG(uProc.IceEffect) ;
		ImageLoader.DeleteFXG(uProc.SkillEffect) ;		
		ImageLoader.DeleteImgStack(uProc.SturnEffect) ;
		ImageLoader.DeleteFXG(uProc.BerserkEffect) ;
		ImageLoader.DeleteFXG(uProc.ShieldEffect) ;
		ImageLoader.DeleteFXG(uProc.SlowEffect) ;
		ImageLoader.DeleteFXG(uProc.LightningEffect) ;			
		ImageLoader.DeleteFXG(uProc.GeneralInsertEffect) ;
		ImageLoader.DeleteFXG(pvp.pUI.HealEffect) ;
		}
	
	
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	
	private void Play() {
		////////////////////////////////////////////////////////////////////////////
		// PVPProcess
		
		pvp.puProc.ActionUnits() ;
		
		// Units act before arrows, and both before effects, within one frame.
		pvp.gMain.game.aProc.ActionArrows() ;	
		

		////////////////////////////////////////////////////////////////////////////
		// User Interface 
		pvp.pUI.ActionEffects() ;

		
		// PVP 진행 상태에 따른 작업을 한다. 
		switch(PVP.PVPState) {
		// State 0 counts StateDelay down one per frame, then opens state 1, where auto soldiers
		// are inserted every frame.
		case 0:			
			pvp.StateDelay-- ;
			if (pvp.StateDelay <= 0) {
				PVP.PVPState = 1 ;
				}				
			break ;
		case 1:
			pvp.InsertAutoSoldier() ;			
			
			break ;

		case 2:
			// From its next pass run takes the QP_END branch, so Play stops being called and
			// StateDelay is bumped once here.
			State = QP_END ;

			pvp.StateDelay++ ;			
			break ;
			}	
		}
	

	}
