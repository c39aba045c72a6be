/*
 * Draws tutorial highlights over the game screen and decides whether a button press may go through
 * while a tutorial step is active. PlayingState selects the step, and a negative value means no
 * tutorial; PlayingSubPage selects a sub-step inside it. DrawTutorial draws a spotlight (common
 * image 27) and a bobbing arrow (common image 9) at fixed screen spots for the current step, then
 * advances the arrow animation. TutorialButtonCheck takes a button code: the expected code
 * advances the sub-page or ends the step and lets the press through, while other codes are blocked
 * for the handled states. Both methods read menu and popup state through GameMain.menu.
 */
package com.landetix.sd3;

import com.landetix.image.ImageProcess;
import com.landetix.sd3.menu.MenuInfo;

/** 튜토리얼 클래스. */
public class TutorialPlay {
	GameMain gMain;
	ImageProcess im;

	/** 상태. */
	public int PlayingState;
	/** 세부 페이지. */
	public int PlayingSubPage;

	/**
	 * Bob offset for the arrow, moving between about 0 and 10 in steps of 0.2 per draw. Each
	 * caller subtracts twice this from the arrow's y, so the arrow travels about 20 pixels.
	 */
	private float ArrowPos;
	private boolean ArrowUp;

	/** 클래스 생성자. */
	public TutorialPlay(GameMain gm) {
		gMain = gm;
		im = gMain.im;
		ArrowPos = 0;
		ArrowUp = true;
		// -1 means no tutorial is running; isTutorial and both public methods test for a negative
		// value.
		PlayingState = -1;
		PlayingSubPage = 0;
	}

	/** 현재 튜토리얼 중인지. */
	public boolean isTutorial() {
		return PlayingState >= 0;
	}

	/** 포커싱. 공통 이미지 27번을 중심 기준으로 확대해서 그림. */
	private void DrawFocusing(float cx, float cy, float xps, float yps) {
		// Shifts the origin back by the sprite's anchor times the scale, so the scaled anchor
		// lands on (cx, cy). For example, with xps 10 and an anchor x of 5, drawing starts 50 left
		// of cx.
		float cxx = cx - GameMain.CommonImg.si[27].cx * xps;
		float cyy = cy - GameMain.CommonImg.si[27].cy * yps;
		im.DrawImgS(GameMain.CommonImg, 27, cxx, cyy,
				GameMain.CommonImg.si[27].wid * xps, GameMain.CommonImg.si[27].hei * yps);
	}

	/* ******************************************** */

	/* *********** 1. 적 카드 튜토리얼 *********** */
	private void Tutorial_0() {
		DrawFocusing(1085, 685, 11, 10);	// 웨이브버튼
		// The arrow sits 65 above the spotlight centre, minus the bob.
		im.DrawImgSCP(GameMain.CommonImg, 9, 1085, 620 - ArrowPos * 2);
	}
	private void Tutorial_1() {
		switch(PlayingSubPage) {
		case 0:
			DrawFocusing(162, 400, 10, 10);
			im.DrawImgSCP(GameMain.CommonImg, 9, 162, 360 - ArrowPos * 2);
			break;
		case 1:
			DrawFocusing(1085, 685, 11, 10);	// 웨이브버튼
			im.DrawImgSCP(GameMain.CommonImg, 9, 1085, 620 - ArrowPos * 2);
			break;
		}
	}
	private void Tutorial_3() {
		DrawFocusing(350, 676, 10, 10);	// 카드케잌
		im.DrawImgSCP(GameMain.CommonImg, 9, 350, 644 - ArrowPos * 2);
	}
	private void Tutorial_5() {
		DrawFocusing(490, 676, 10, 10);	// 카드케잌
		im.DrawImgSCP(GameMain.CommonImg, 9, 490, 644 - ArrowPos * 2);
	}
	private void Tutorial_7() {
		DrawFocusing(630, 676, 10, 10);	// 카드케잌
		im.DrawImgSCP(GameMain.CommonImg, 9, 630, 644 - ArrowPos * 2);
	}
	private void Tutorial_9() {
		DrawFocusing(770, 676, 10, 10);	// 카드케잌
		im.DrawImgSCP(GameMain.CommonImg, 9, 770, 644 - ArrowPos * 2);
	}

	/* *********** 2. 적 토핑 튜토리얼 *********** */
	private void Tutorial_11() {
		switch(PlayingSubPage) {
		case 0:
			DrawFocusing(75, 605, 10, 10);	// 카드케잌
			im.DrawImgSCP(GameMain.CommonImg, 9, 75, 555 - ArrowPos * 2);
			break;
		case 1:
			// On the map menu this sub-step draws nothing. TutorialButtonCheck likewise blocks
			// code 91 there without ending the step.
			if(GameMain.menu.MenuState == MenuInfo.MS_MAP) return;
			DrawFocusing(75, 550, 10, 10);	// 토핑버튼
			im.DrawImgSCP(GameMain.CommonImg, 9, 75, 490 - ArrowPos * 2);
			break;
		}
	}
	private void Tutorial_12() {
		switch(PlayingSubPage) {
		case 0:
			DrawFocusing(935, 575, 12, 10);
			im.DrawImgSCP(GameMain.CommonImg, 9, 935, 540 - ArrowPos * 2);
			break;
		case 1:
			// This sub-step shows only the arrow, with no spotlight.
			im.DrawImgSCP(GameMain.CommonImg, 9, 600, 550 - ArrowPos * 2);
			break;
		}
	}
	private void Tutorial_13() {
		DrawFocusing(200, 676, 10, 10);	// 카드케잌
		im.DrawImgSCP(GameMain.CommonImg, 9, 200, 644 - ArrowPos * 2);
	}

	/* *********** 3. 네 가지 원소 튜토리얼 *********** */
	private void Tutorial_15() {
		switch(PlayingSubPage) {
		case 0:
			DrawFocusing(75, 605, 10, 10);	// 카드케잌
			im.DrawImgSCP(GameMain.CommonImg, 9, 75, 555 - ArrowPos * 2);
			break;
		case 1:
			if(GameMain.menu.MenuState == MenuInfo.MS_MAP) return;
			DrawFocusing(185, 550, 10, 10);	// 설탕버튼
			im.DrawImgSCP(GameMain.CommonImg, 9, 185, 490 - ArrowPos * 2);
			break;
		}
	}
	private void Tutorial_17() {
		switch(PlayingSubPage) {
		case 0:
			DrawFocusing(75, 605, 10, 10);	// 카드케잌
			im.DrawImgSCP(GameMain.CommonImg, 9, 75, 555 - ArrowPos * 2);
			break;
		case 1:
			if(GameMain.menu.MenuState == MenuInfo.MS_MAP) return;
			DrawFocusing(300, 550, 10, 10);	// 유제품버튼
			im.DrawImgSCP(GameMain.CommonImg, 9, 300, 490 - ArrowPos * 2);
			break;
		}
	}

	/* ******* 4. 네 가지 원소 적용 튜토리얼 ********* */
	private void Tutorial_21() {
		switch(PlayingSubPage) {
		case 0:
			DrawFocusing(392, 290, 10, 10);	// 카드 1번 자리
			im.DrawImgSCP(GameMain.CommonImg, 9, 392, 250 - ArrowPos * 2);
			break;
		case 1:
			DrawFocusing(1085, 685, 11, 10);	// 웨이브버튼
			im.DrawImgSCP(GameMain.CommonImg, 9, 1085, 620 - ArrowPos * 2);
			break;
		case 2:
			// Draws the same as sub-page 1, but in TutorialButtonCheck code 13 returns this
			// sub-step to sub-page 0 instead of ending the tutorial.
			DrawFocusing(1085, 685, 11, 10);
			im.DrawImgSCP(GameMain.CommonImg, 9, 1085, 620 - ArrowPos * 2);
			break;
		}
	}




	/** 튜토리얼 draw. */
	public void DrawTutorial(int frame) {
		if(PlayingState < 0) return;
		// While MapOpenState is 100, nothing is drawn and the arrow animation pauses.
		if(GameMain.menu.MapOpenState == 100) return;
		// Steps with no case here, such as 2 or 4, draw nothing, but the arrow still animates.
		switch(PlayingState) {
		case 0:
			Tutorial_0();
			break;
		case 1:
			Tutorial_1();
			break;
		case 3:
			Tutorial_3();
			break;
		case 5:
			Tutorial_5();
			break;
		case 7:
			Tutorial_7();
			break;
		case 9:
			Tutorial_9();
			break;
		case 11:
			Tutorial_11();
			break;
		case 12:
			Tutorial_12();
			break;
		case 13:
			Tutorial_13();
			break;
		case 15:
			Tutorial_15();
			break;
		case 17:
			Tutorial_17();
			break;
		case 21:
			Tutorial_21();
			break;
		}
		// Ping-pongs the bob: about 50 calls going up to 10, then about 50 going back down to 0.
		if(ArrowUp) {
			ArrowPos += 0.2f;
			if(ArrowPos >= 10) {
				ArrowUp = false;
			}
		}else {
			ArrowPos -= 0.2f;
			if(ArrowPos <= 0) {
				ArrowUp = true;
			}
		}
	}

	/** 튜토리얼 눌렸을 때. return true이면 버튼 이후는 실행안함. */
	public boolean TutorialButtonCheck(int mCode) {
		// Returning false lets the press run its normal action. The checks below let some popups
		// and codes through in every step.
		if(PlayingState < 0) return false;
		if(GameMain.menu.pop.PopupState == 12)	return false;
		if(GameMain.menu.pop.PopupState == 32)	return false;
		if(GameMain.menu.pop.PopupState == 50)	return false;
		if(mCode == 60000) return false;
		// During play, these four codes pass regardless of the step.
		if(GameMain.GameState == GameMain.PLAY_GAME && (mCode == 20030 || mCode == 20031 || mCode == 50005 || mCode == 50000)) return false;
		// In each handled step, the expected code changes the state and returns false. Any other
		// code falls to the final return true and is blocked. The default case blocks nothing.
		switch(PlayingState) {
		case 0:
			if(mCode == 13) {
				PlayingState = -1;
				return false;
			}
			break;
		case 1:
			switch(PlayingSubPage) {
			case 0:
				if(mCode == 13000) {
					PlayingSubPage = 1;
					return false;
				}
				break;
			case 1:
				if(mCode == 13) {
					PlayingState = -1;
					return false;
				}
				break;
			}
			break;
		case 3:
			if(mCode == 32) {
				PlayingState = -1;
				return false;
			}
			break;
		case 5:
			if(mCode == 33) {
				PlayingState = -1;
				return false;
			}
			break;
		case 7:
			if(mCode == 28) {
				PlayingState = -1;
				return false;
			}
			break;
		case 9:
			if(mCode == 34) {
				PlayingState = -1;
				return false;
			}
			break;
		case 11:
			switch(PlayingSubPage) {
			case 0:
				if(mCode == 1500) {
					PlayingSubPage = 1;
					return false;
				}
				break;
			case 1:
				if(mCode == 91) {
					// On the map menu the press is blocked and the step stays unchanged, matching
					// the empty drawing in Tutorial_11.
					if(GameMain.menu.MenuState == MenuInfo.MS_MAP) return true;
					PlayingState = -1;
					return false;
				}
				break;
			}
			break;
		case 12:
			switch(PlayingSubPage) {
			case 0:
				if(mCode == 267 || mCode == 277) {
					PlayingSubPage = 1;
					return false;
				}
				break;
			case 1:
				if(mCode == 268) {
					PlayingState = -1;
					// Step 12 is the only one this class passes to SaveTutorial when it ends.
					gMain.SaveTutorial(12);
					return false;
				}
				break;
			}
			break;
		case 13:
			if(mCode == 36) {
				PlayingState = -1;
				return false;
			}
			break;
		case 15:
			switch(PlayingSubPage) {
			case 0:
				if(mCode == 1500) {
					PlayingSubPage = 1;
					return false;
				}
				break;
			case 1:
				if(mCode == 90) {
					if(GameMain.menu.MenuState == MenuInfo.MS_MAP) return true;
					PlayingState = -1;
					return false;
				}
				break;
			}
			break;
		case 17:
			switch(PlayingSubPage) {
			case 0:
				if(mCode == 1500) {
					PlayingSubPage = 1;
					return false;
				}
				break;
			case 1:
				if(mCode == 93) {
					if(GameMain.menu.MenuState == MenuInfo.MS_MAP) return true;
					PlayingState = -1;
					return false;
				}
				break;
			}
			break;
		case 21:
			switch(PlayingSubPage) {
			case 0:
				if(mCode == 13001) {
					PlayingSubPage = 1;
					return false;
				}
				break;
			case 1:
				if(mCode == 13) {
					PlayingState = -1;
					return false;
				}
				break;
			case 2:
				if(mCode == 13) {
					// Loops this step back to its first sub-page rather than ending it.
					PlayingSubPage = 0;
					return false;
				}
				break;
			}
			break;
		default:
			return false;
		}
		// Reached when the press did not match the current step; the caller skips the button's
		// action.
		return true;
	}
}
