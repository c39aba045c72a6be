/*
 * Shows a payment popup as sub state 220, built on the SubPopup base. SetSub(220) loads the popup
 * image stack from the CDN, and DeleteSubPopup or OnStateNONE frees it again. Each frame,
 * SubAction eases the scroll offset and grows the popup, SubLoop draws it, and SubTouch turns
 * presses, drags and releases into button events. Draw and hit-test share one layout (47 + 357 ×
 * index − PayScrollX, clipped to the 6–714 band) and must change together.
 */
package com.landetix.jp.sd3.menu;

import com.landetix.image.ImageLoader;
import com.landetix.image.ImgStack;
import com.landetix.sd3.Menu;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.menu.MenuCheck;
import com.landetix.sd3.menu.PRICE;
import com.landetix.sd3.menu.SubPopup;
import com.landetix.string.Messages;

public class SubPopup_JP extends SubPopup{
	ImgStack PayPopup;												//결제 팝업 이미지
	private float PayScroll_Target;
	private float PayScrollX;
	private boolean PayScrollOK;
	/**
	 * Index of the payment button pressed down, or -1; it is set on press, and on release it fires
	 * button 22001 + index.
	 */
	protected int PressChoice;										//결재 방법 선택 눌린 번호
	/**
	 * Number of payment buttons. Scrolling is armed only when this is above 2.
	 */
	private int paycnt = 2;


	public SubPopup_JP(Menu menu) {
		super(menu);
	}

	@Override
	public void LoadSubPopup() {
		super.LoadSubPopup();
	}

	@Override
	public void DeleteSubPopup() {
		super.DeleteSubPopup();
		if(PayPopup != null) {
			ImageLoader.DeleteImgStack(PayPopup);
			PayPopup =null;
		}
	}

	@Override
	protected void OnStateNONE(int nextSub) {
		super.OnStateNONE(nextSub);
		if(PayPopup != null) {
			ImageLoader.DeleteImgStack(PayPopup);
			PayPopup =null;
		}
	}

	@Override
	public void SetSub(int sub) {
		super.SetSub(sub);
		switch(sub){
			case 220: // 결제 팝업
				// The image is created only once and reused until DeleteSubPopup or OnStateNONE
				// frees it. The touch and draw code read PayPopup.si, so they rely on this load.
				SubTargetSize = 1f;
				//결제 창 활성화 시 로딩
				if(PayPopup == null){
					PayPopup = new ImgStack();
					ImageLoader.LoadImgStack_By_CDN(PayPopup, "pay_popup.ida");
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void SubLoop() {
		super.SubLoop();
		switch(SubState){
			case 220: DrawPayPopup();
				break;
			default:
				break;
		}
	}

	@Override
	public void SubAction() {
		super.SubAction();
		switch(SubState){
			case 220:
				PayScrollX = MenuCheck.GetTargetScroll(PayScrollX, PayScroll_Target, 357, 5);
				// Mode 0 is the growing phase. Button drawing and touch handling wait for SubMode
				// to rise.
				if(SubMode == 0) {
					SizeChangeSubPopup(1);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void SubTouch(TouchData touch) {
		super.SubTouch(touch);
		float ax,ay;
		if(touch.act==0) {
			//touch 가 눌렸을 때 스크롤 움직임을 막는다
			switch(SubState){
				case 220:
					// Centres the popup horizontally and vertically around y 338 at the current
					// scale; the same formula is used in drawing and hit-testing.
					ax = (Menu.WIDTH - PayPopup.si[0].wid*SubSize)/2;
					ay = 338 - PayPopup.si[0].hei/2*SubSize;
					
					if(SubMode==1) {
						PressChoice = GetPaymentTouch(ax, ay, touch.x, touch.y);
						PayScrollOK = false;

						//X버튼
						menu.mUI.CheckButtonGap(PayPopup, 1, ax+20, ay+20, 22000, touch, 20);

						// Scroll dragging is armed only when no other button took the press and
						// the touch lies in the 708×356 list area.
						if(menu.mUI.butNum == -1 && paycnt>2 && touch.x>=ax+6 && touch.x<=ax+6+708 && 
								touch.y>=ay+221 && touch.y<=ay+221+356){
							//결제 팝업 창이 열려있고
							//터치 좌표가 스크롤 조작 가능한 범위 내에 있을 때
							PayScrollOK = true;
						}
					}
					break;
				default:
					break;
			}
		}else {
			switch(SubState){
				case 220:

					ax = (Menu.WIDTH - PayPopup.si[0].wid*SubSize)/2;
					ay = 338 - PayPopup.si[0].hei/2*SubSize;

					//Release check
					if(touch.ReleaseCheck) {
						// The chosen payment fires only on release, so a press that turns into a
						// drag can be cancelled.
						if(PressChoice>=0) menu.mUI.SetBut(22001+PressChoice);
						PressChoice = -1;
					}
					//스크롤 가능한 범위에서 터치하며 드래그
					if(PayScrollOK) {
						// A horizontal move of more than 5 px turns the press into a drag and
						// drops the pending choice.
						if(Math.abs(touch.lastx-touch.x)>5) {
							PressChoice = -1;
						}
						if(PressChoice==-1) {
							// Dragging 100 px to the left adds 2 to the scroll target.
							PayScroll_Target += (touch.lastx-touch.x)/50f;
						}

						// While the finger stays inside the list, the target is settled only once
						// the touch is released. Leaving the area ends the drag and forces the
						// target to settle at once.
						if(paycnt>=2 && touch.x>=ax+6 && touch.x<=ax+6+708 && 
								touch.y>=ay+221 && touch.y<=ay+221+356) {
							//하단 뷰 안으로 들어왔을 때
							PayScroll_Target = MenuCheck.GetTargetScrollTarget(PayScroll_Target, 2, paycnt, touch.ReleaseCheck); 
							return;
						}
						PayScrollOK = false;
						PayScroll_Target = MenuCheck.GetTargetScrollTarget(PayScroll_Target, 2, paycnt, true); 
					}
					break;
				default:
					break;
			
			}
		}
	}

	public void DrawPayPopup() {
		float ax,ay;
		float asize;
		int i;
		// Ratio of the current size to the target size, used to scale button positions while the
		// popup grows.
		asize = SubSize / SubTargetSize;
		im.SetColor(0, 0, 0, 0.7f);
		im.FillRect(0, 0, Menu.WIDTH, Menu.HEIGHT);
		ax = (Menu.WIDTH - PayPopup.si[0].wid*SubSize)/2;
		ay = 338 - PayPopup.si[0].hei/2*SubSize;

		im.DrawImgSSizeNotCenter(PayPopup, 0, ax, ay, SubSize);
		
		if(SubMode > 0) {
			im.SetClip((int)(ax+6), (int)(ay+221), 703, 137);
			for(i=0;i<paycnt;i++) {
				float tx, ty;
				// With PayScrollX 0, button 0 sits at 47 and button 1 at 404. A third button at
				// 761 would be past 714 and would stop the loop.
				tx = 47+357*i - PayScrollX;
				if(tx+357 <= 6) continue; //Clip
				if(tx >= 714) break;
				tx= ax + tx*asize;
				ty= ay + 245;
				//결제 가능한 결제 방법 순서대로 버튼 그리기 
				menu.mUI.DrawButton(PayPopup, 31+i, tx, ty, 22001+i, 1); 
			}
			im.FreeClip();

			//X 버튼 그리기
			menu.mUI.DrawButton(PayPopup, 1, ax+20, ay+20, 22000, 1);
			
			fm.SetFont(2, 30, 0, 0, 0, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			//윗줄 상단에 결제방법 표기 text 세팅
			fm.DrawStr(Messages.getString("billing.0"), Menu.WIDTH/2, ay+28, -1, 20);

			fm.SetFont(2, 30, 0, 0, 0, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			//Product Id 에 해당하는 text 표시
			fm.DrawStr(Messages.getString(MenuUI_JP.PID), Menu.WIDTH/2, ay+90, -1, 20);

			fm.SetFont(2, 72, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);

			if(PRICE.PIDToPrice != null && PRICE.PIDToPrice.get(MenuUI_JP.PID) != null )
			{
				// The stored price is divided by 100, so 12000 is shown as ￥120.00.
				String sPrice = String.format("￥%.2f",(PRICE.PIDToPrice.get(MenuUI_JP.PID).intValue()/100.f));
				//선택한 Product Id 에 맞는 price 정보 표시
				fm.DrawStr(sPrice, Menu.WIDTH/2, ay+183, -1, 20);
			}

		}
	}

	private int GetPaymentTouch(float ax, float ay, float x, float y) {
		// Returns -1 while another button already holds the press. Every button is hit-tested with
		// the size of image 31.
		if(menu.mUI.butNum!=-1) return -1; //Pushed button lock
		float asize = SubSize / SubTargetSize;
		for(int i=0;i<paycnt;i++) {
			float tx = 47+357*i - PayScrollX;
			if(tx+357 <= 6) continue; //Clip
			if(tx >= 714) break;
			tx = ax + tx*asize;
			float ty = ay+245;
			if(Utils.InRect(tx, ty, PayPopup.si[31].wid, PayPopup.si[31].hei, x,y)) {
				return i;
			}
		}
		
		return -1;
	}
}
