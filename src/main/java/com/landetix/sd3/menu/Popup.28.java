package com.landetix.sd3.menu;

import android.opengl.GLES11;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.game.GameInfo;
import com.landetix.string.Messages;

public class Popup{

	protected Menu menu;

	protected ImageProcess im;

	protected FontManager fm;
	
	protected float PopAngle;
	public int PopMode;
	protected float PopSize;
	protected float PopTargetSize;

	/**
	 * These stay null until the event images are loaded. The matching Draw method reads si[0] and
	 * fails if it runs before loading.
	 */
	ImgStack BingoEventImg=null;
	ImgStack AttendEventImg=null;
	ImgStack ComebackEventImg=null;
	
	private void DrawHistoryPause(){
		float tx,ty;				//텍스트 관련 변수 
		// SIZE is the ratio of the current popup scale to its final scale, so inner offsets grow
		// with the background and reach their plain values once PopSize equals PopTargetSize.
		float SIZE=PopSize/PopTargetSize;
				
		PopupBackBlack();					//검은색 백그라운드 그리기
		
		// 배경 그리기 
		tx=(Menu.WIDTH-(GameMain.CommonImg.si[1].wid*PopSize))/2;
		// Centers the background vertically on y=338 at the current scale.
		ty=338-((GameMain.CommonImg.si[1].hei/2)*PopSize);
		
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1,tx, ty,PopSize);
		
		//타이틀 그리기
		fm.SetFont(1,49, 255, 246, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.707"), Menu.WIDTH/2,ty+(55*SIZE), 20, -4,SIZE,SIZE);

		fm.SetFont(2,20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.708"), Menu.WIDTH/2,ty+(170*SIZE), 20, -2,SIZE,SIZE);
		
		fm.SetFont(1, 40, 255,255,255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		// Mode 0 draws the two buttons as plain images scaled by SIZE. Other modes draw them
		// through DrawButton, which registers them as buttons 20050 and 20075.
		if(PopMode==0){
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10,tx+(44*SIZE), ty+(271*SIZE),SIZE);
			fm.DrawStrSize(Messages.getString("Popup.709"), tx+(168*SIZE),ty+(304*SIZE), 20, -2,SIZE,SIZE);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10,tx+(299*SIZE), ty+(271*SIZE),SIZE);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.710"), tx+(423*SIZE),ty+(304*SIZE), 20, -2,SIZE,SIZE);
			
		}else{
			
			menu.mUI.DrawButton(GameMain.CommonImg, 10,tx+44, ty+271, 20050 ,0);
			// Labels are centered on the bounds that the preceding DrawButton left in btx, bty,
			// btw, bth and btsize, so each label must follow its own button.
			fm.DrawStrSize(Messages.getString("Popup.711"), menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize,menu.mUI.btsize);
			menu.mUI.DrawButton(GameMain.CommonImg, 10,tx+299, ty+271, 20075 ,0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.712"), menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize,menu.mUI.btsize);
			
		}
	}

	
	private void DrawHistoryUpgrade(){
		float tx,ty;	//텍스트 관련 변수 
		float SIZE=PopSize/PopTargetSize;
		
		PopupBackBlack();				//검은색 백그라운드 그리기
		
		// 배경 그리기 
		tx=(Menu.WIDTH-(GameMain.CommonImg.si[1].wid*PopSize))/2;
		ty=338-((GameMain.CommonImg.si[1].hei/2)*PopSize);
		
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1,tx, ty,PopSize);
		
		//타이틀 그리기
		fm.SetFont(1,49, 255, 246, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.713"), Menu.WIDTH/2,ty+(55*SIZE), 20, -4,SIZE,SIZE);
		int addwidth=0;
		// Three history slots, laid out 180 px apart.
		for(int i=0;i<3;i++){
			//역사 아이콘
			addwidth=i*180;
			im.DrawImgS(menu.mUI.HistoryInven, 7, tx+addwidth+27, ty+95);//타이틀 바
			
			//역사 이름
			fm.SetFont(2,18,MenuInfo.HistorySlotColor[i][0], MenuInfo.HistorySlotColor[i][1], MenuInfo.HistorySlotColor[i][2], 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(String.format(Messages.getString("Popup.714"),Messages.getString(MenuInfo.HistorySlotName[i])), tx+addwidth+27+61, ty+95+26, -1, 20);					
			
			//역사 레벨
			if(GameMain.mydata.historySlotLevel[i]<GameInfo.HISTORY_SLOT_MAX_LEVEL){
				fm.SetFont(2,14,255, 255, 255, 255);		
				fm.DrawStr(Messages.getString("Popup.715")+GameMain.mydata.historySlotLevel[i], tx+addwidth+27+130, ty+95+26, 0, 20);					
			}
			else{
				fm.SetFont(2,14,240,0, 255, 255);		
				fm.DrawStr(Messages.getString("Popup.716"), tx+addwidth+27+130, ty+95+26, 0, 20);					
			}
			
			//역사 능력치
			fm.SetFont(2,15,255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(Messages.getString(MenuInfo.HistorySlotStatName[i])+Messages.getString("Popup.717")+(MenuInfo.HistorySlotStat[i]*GameMain.mydata.historySlotLevel[i])+Messages.getString("Popup.718"), tx+addwidth+27+88, ty+95+50, -1, 20);			
			
			// Upgrade details and the price only show below the max level. The price table is
			// indexed by the current level, so the highest index read is max level minus one.
			if(GameMain.mydata.historySlotLevel[i]<GameInfo.HISTORY_SLOT_MAX_LEVEL){
				
				//역사 뽁뽁이
				im.DrawImgS(menu.mUI.HistoryInven,8,tx+addwidth+27+80, ty+95+61);
				
				//역사 업그레이드 정보
				fm.SetFont(2,15,204, 255, 0, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				// Shows the stat at the next level: for example, a stat of 5 at level 2 shows 15.
				fm.DrawStr(Messages.getString(MenuInfo.HistorySlotStatName[i])+Messages.getString("Popup.719")+(MenuInfo.HistorySlotStat[i]*(GameMain.mydata.historySlotLevel[i]+1))+Messages.getString("Popup.720"), tx+addwidth+27+88, ty+95+87, -1, 20);			
				
				//역사 업그레이드 버튼
				menu.mUI.DrawButton(menu.mUI.HistoryInven, 4, tx+29+addwidth, ty+208, 21010+i ,1);

				String money=Utils.GetMoneyNumber(PRICE.History_Slot_Upgrade_Price[GameMain.mydata.historySlotLevel[i]]);
				
				fm.SetFont(2, 20, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStrSize(money,menu.mUI.btx+(108*menu.mUI.btsize),menu.mUI.bty+((menu.mUI.bth/2.0f)+(2*menu.mUI.btsize)), 20, -2, menu.mUI.btsize,menu.mUI.btsize);
			}
			else{
				//역사 업그레이드 완료
				im.DrawImgS(menu.mUI.HistoryInven,9,tx+29+addwidth, ty+208);
			}			
		}
				
		{
			//닫기 버튼
			menu.mUI.DrawButton(GameMain.CommonImg, 10,tx+170, ty+268, 20050 ,0);
			fm.SetFont(1, 40, 255,255,255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.721"), menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize,menu.mUI.btsize);
		}		
	}

	
	//빙고 이벤트
	private void DrawBingoEvent() {
		float tx,ty;
		int bx,by;
		
		PopupBackBlack();					//Fade 그렐

		// 빙고 이벤트 바탕 그리기
		tx=(Menu.WIDTH-(BingoEventImg.si[0].wid*PopSize))/2;
		ty=338-((BingoEventImg.si[0].hei/2)*PopSize);
		
		im.DrawImgSSizeNotCenter(BingoEventImg, 0,tx, ty,PopSize);
		
		// 빙고 라인 표시
		if(GameMain.bgLineComplet>0)
			im.DrawImgSSizeCenter(BingoEventImg, 13+GameMain.bgLineComplet, tx+214, ty+74,1);
		
		for(int i=0;i<3*3;i++){
			// Cell i sits in column i%3 and row i/3 of a 90 px grid. For example, i=5 gives bx=261
			// and by=196.
			bx=81+(i%3)*90;
			by=106+(i/3)*90;
			
			if(GameMain.bgData[i].count<GameMain.bgData[i].targetCount){
				// Icons come 28 per sheet, and each frame index is (kind % 28) * 6. For example,
				// kind 30 uses sheet 1, frame 12.
				int gr=GameMain.bgData[i].kind/28;
				im.DrawImgS(GameMain.GeneralIcon[gr], (GameMain.bgData[i].kind-(gr*28))*6, tx+bx+6, ty+by+6, 74, 74);
				fm.SetFont(2, 18, 255, 105, 105, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStr(GameMain.bgData[i].count+Messages.getString("Popup.722")+GameMain.bgData[i].targetCount, tx+bx+41.5f, ty+by+72, -1, 20);
			}else{
				// A completed cell with reward 0 becomes button 500200+i with a focus mark.
				// Claimed cells are drawn dimmed instead.
				if(GameMain.bgData[i].reward==0){//보상을 아직 받지 않은 완료 칸
					menu.mUI.DrawButton(BingoEventImg, 1, tx+bx,ty+by,500200+i,0);
					menu.mUI.FocusMark(menu.mUI.btx + ((BingoEventImg.si[1].wid-MenuUI.MenuImg.si[7].wid)*menu.mUI.btsize),menu.mUI.bty-(1*menu.mUI.btsize),menu.mUI.btsize);
				}else{
					
					im.DrawImgS(BingoEventImg, 2, tx+bx,ty+by);
					
					int gr=GameMain.bgData[i].kind/28;

					// All four channels are scaled to 0.4 to dim the icon. The color is reset to
					// white right after, so later draws are not tinted.
					ImageProcess.SetGLColor(0.4f, 0.4f, 0.4f, 0.4f);
					im.DrawImgS(GameMain.GeneralIcon[gr], (GameMain.bgData[i].kind-(gr*28))*6, tx+bx+6, ty+by+6, 74, 74);
					ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
					fm.SetFont(2, 18, 255, 255, 255, 255);
					fm.SetStrokeColor(0, 0, 0, 255);
					fm.DrawStr(Messages.getString("Popup.723"), tx+bx+41.5f, ty+by+43, -1, 20);					
				}
			}
		}
		
		// 말풍선
		if(GameMain.bgLineReward<8){
			fm.SetFont(2,25,255,255,255, 255);
			fm.SetStrokeColor(53,32,16, 255);
			fm.DrawStr(String.format(Messages.getString("Popup.724"),GameMain.bgLineReward+1),tx+866,ty+131,-2,20);
	
			if(GameMain.bgLineComplet>GameMain.bgLineReward){
				// Additive blending gives the rotating glow behind a claimable reward. The normal
				// blend func must be restored afterwards, or every later draw stays additive.
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
				im.DrawImgSRotate(BingoEventImg, 5,tx+787,ty+147,BingoEventImg.si[5].wid/2,BingoEventImg.si[5].hei/2,	PopAngle);
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);				
			}
			
			// 말풍선 안에 상자 보상 계산 및 객체 그리기
			im.DrawImgS(BingoEventImg,6+GameMain.bgLineReward,tx+812,ty+169);
			
			// 말풍선 안에 버튼 객체 그리기
			
			if(GameMain.bgLineComplet<=GameMain.bgLineReward)ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
			menu.mUI.DrawButton(BingoEventImg, 4, tx+803, ty+297, 500210,0);
			if(GameMain.bgLineComplet<=GameMain.bgLineReward)ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);

		}		
		// 레이더 그리기
		if(GameMain.bgLineReward>0){
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			// One mark for each claimed line reward, stacked 34 px apart.
			for(int i=0;i<GameMain.bgLineReward;i++){
				im.DrawImgS(MenuUI.MenuImg, 188,tx+704,ty+103+(i*34),32,32);
			}
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}		
		
		//닫기 버튼
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, tx-7, ty+386, 20050,0);		
	}	

	//출석 이벤트
	private void DrawAttendEvent() {
		float tx,ty;		
		String str=Messages.getString("Popup.725");
		
		PopupBackBlack();					//Fade 그렐

		// 출석 이벤트 바탕 그리기
		tx=(Menu.WIDTH-(AttendEventImg.si[0].wid*PopSize))/2;
		ty=360-((AttendEventImg.si[0].hei/2)*PopSize);
		

		im.DrawImgSSizeNotCenter(AttendEventImg, 0,tx, ty,PopSize);
		
		str=String.format(Messages.getString("Popup.726"), GameMain.mydata.AttendEventCount);
		fm.SetFont(2,25,255,255,255, 255);
		fm.SetStrokeColor(0,0,0, 255);
		fm.DrawStr(str,600,236,-1,20);
		
		// 보상 금액: 30회마다 100000씩 늘고 최대 1000000
		int prize=((GameMain.mydata.AttendEventCount-1)/30+1)*100000;
		if(prize>1000000)prize=1000000;

		str=String.format("%s%d",Messages.getString("NET.24"),prize);
		fm.SetFont(2,37, 250, 149, 29, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(str,600,ty+302,-1,20);
		
		//닫기 버튼
		menu.mUI.DrawButton(GameMain.CommonImg, 10,tx+74, ty+397, 20050 ,0);
		fm.SetFont(1, 37, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.727"), menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f, 20, 0, menu.mUI.btsize,menu.mUI.btsize);
	}	
	
	//복귀 이벤트
	private void DrawComebackEvent() {
		float tx;
		String str=Messages.getString("Popup.728");
		PopupBackBlack();					//Fade 그렐

		// 복귀 이벤트 바탕 그리기
		tx=(Menu.WIDTH-(ComebackEventImg.si[0].wid*PopSize))/2;
		im.DrawImgSSizeNotCenter(ComebackEventImg, 0,tx, 362-((ComebackEventImg.si[0].hei/2)*PopSize),PopSize);

		//닫기 버튼
		menu.mUI.DrawButton(GameMain.CommonImg, 10,476, 438, 20050 ,0);
		fm.SetFont(1, 37, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.729"), menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f, 20, 0, menu.mUI.btsize,menu.mUI.btsize);			
	}	

	/* 쿠폰이벤트 */
	
	private float SkillAngle;

	private void DrawCouponEventSuccess() {
		String str; 
		float tx,ty;
		
		PopupBackBlack();					//Fade 그렐
		
		tx=(Menu.WIDTH-(GameMain.CommonImg.si[1].wid*PopSize))/2;
		ty=338-((GameMain.CommonImg.si[1].hei/2)*PopSize);
		
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1,tx, ty,PopSize);
		
		// Both passes use additive blending, so drawing the same rotated image twice doubles its
		// brightness.
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
		ImageProcess.SetGLColor(0.4f, 0.4f, 0.4f, 0.4f);
			im.DrawImgSRotateCenterSize(MenuUI.MenuImg, 107,Menu.WIDTH/2, 296,MenuUI.MenuImg.si[107].wid/2,MenuUI.MenuImg.si[107].hei/2,SkillAngle,0.82f);
			im.DrawImgSRotateCenterSize(MenuUI.MenuImg, 107,Menu.WIDTH/2, 296,MenuUI.MenuImg.si[107].wid/2,MenuUI.MenuImg.si[107].hei/2,SkillAngle,0.82f);
		ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		// SkillAngle advances one degree per drawn frame, so the spin speed follows the frame
		// rate. The success and fail popups share this angle.
		SkillAngle+=1f;
		
		//타이틀
		fm.SetFont(1, 36, 255,246,  0, 255);
		fm.SetStrokeColor(0,0,0, 255);
		fm.DrawStr(Messages.getString("Popup.730"),Menu.WIDTH/2,ty+55, -1, 20);
	
		im.DrawImgS(menu.mUI.MunSangImg,1,540,260);
		str=Messages.getString("Popup.731");
		fm.SetFont(2, 22, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(str,Menu.WIDTH/2,375,-1,20);
		
		//닫기 버튼
		menu.mUI.DrawButton(GameMain.CommonImg, 10,476, 438, 20050 ,0);
		fm.SetFont(1, 40, 255,255,255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.732"), menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize,menu.mUI.btsize);
	}

	private void DrawCouponEventFail() {
		String str; 
		float tx,ty;
		
		PopupBackBlack();					//Fade 그렐
		
		tx=(Menu.WIDTH-(GameMain.CommonImg.si[1].wid*PopSize))/2;
		ty=338-((GameMain.CommonImg.si[1].hei/2)*PopSize);
		
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1,tx, ty,PopSize);
		
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			// The blend func is restored right after this additive draw, as in the success popup.
			im.DrawImgSRotateCenterSize(Map.MapImg,25,Menu.WIDTH/2, 300,Map.MapImg.si[25].wid/2,Map.MapImg.si[25].hei/2,SkillAngle,1.3f);		
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		SkillAngle+=1f;
		
		//타이틀
		fm.SetFont(1, 36, 255,246,  0, 255);
		fm.SetStrokeColor(0,0,0, 255);
		fm.DrawStr(Messages.getString("Popup.733"),Menu.WIDTH/2,ty+55, -1, 20);
	
		im.DrawImgS(menu.mUI.MunSangImg,2,(Menu.WIDTH/2)-(menu.mUI.MunSangImg.si[2].wid/2),265);
		str=Messages.getString("Popup.734");
		fm.SetFont(2, 25, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(str,Menu.WIDTH/2,400,-1,20);
		
		//닫기 버튼
		menu.mUI.DrawButton(GameMain.CommonImg, 10,476, 438, 20050 ,0);
		fm.SetFont(1, 40, 255,255,255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.735"), menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize,menu.mUI.btsize);
	}
	
}
