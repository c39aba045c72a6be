package com.landetix.sd3.menu;

import com.landetix.image.ImgStack;
import com.landetix.sd3.Menu;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.game.GuildSkill;
import com.landetix.sd3.platform.country_kr.Band.BANDManager;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;

public class Popup {
	protected ImgStack PopupImg;
	protected float	PopSize;
	protected Menu	menu;
	public int		PopupState;
	public int		PopTab;		// 대분류
	public int		Choice;
	protected int	PressChoice;
	protected ImgStack BandFriendImg = null;
	public int		BandSubTab = -1;
	private boolean searchFriendScrollOK;
	public float	searchFriend_Scroll_Target;
	protected float	myFriend_Scroll_Target;
	
	private boolean FriendRequistScrollOK;
	private float	FriendRequist_Scroll_Target;
	protected boolean myFriendScrollOK;
	public int showGuildSkillDetailFrame;

	/**
	 * While a BAND sub-tab is open (BandSubTab >= 0), it takes every touch and the main popup
	 * ignores it.
	 */
	protected void BANDTouch(TouchData Touch) {
		if (BandSubTab >= 0) {
			BANDSubTabTouch(Touch);
			return;
		}

		if (PopupState == 200) {
			// Popup origin: centred horizontally on the menu width, and vertically about y = 338
			// at the current PopSize.
			float wid = (Menu.WIDTH - PopupImg.si[0].wid * PopSize) / 2.0f;
			float hei = 338 - PopupImg.si[0].hei / 2 * PopSize;

			// 상단 탭 버튼
			if (Touch.act == 0) {
				// Tab buttons use frames 1, 3, 5 and ids 400001 + n, spaced 190 px apart; the
				// third tab exists only with FRIEND_INVITE_TAB_USE.
				int butCount = 2;
				if (VER_CONFIG.FRIEND_INVITE_TAB_USE) {
					butCount = 3;
				}

				for (int n = 0; n < butCount; n++) {
					menu.mUI.CheckButton(BandFriendImg,
							1 + n * 2, wid + 70
									+ n * (int) (190f), hei + 27,
							400001 + n, Touch);
				}
				// 백 버튼 표시
				menu.mUI.CheckButton(MenuUI.MenuImg, 78, wid - 50, hei + 383,
						400000, Touch);
			}

			switch (PopTab) {
			case 1:
				if (Touch.act == 0) {
					menu.mUI.CheckButton(MenuUI.GuildMenuImg, 28, wid
							+ (int) (458f), hei + (int) (96f),
							400004, Touch);
					menu.mUI.CheckButton(BandFriendImg, 17, wid + 27 , hei + 184, 
							400005, Touch);
					
					if( VER_CONFIG.FRIEND_BAND_REQ_USE ) {
						menu.mUI.CheckButton(BandFriendImg, 10, wid + 654 , hei + (int) 200,
								400006, Touch);
					}
					
					if( VER_CONFIG.FRIEND_FB_REQ_USE ) {
						menu.mUI.CheckButton(BandFriendImg, 11, wid + 654 , hei + (int) 310,
								400007, Touch);
					}
	
					// The item under the finger is stored on press and fires on release only if
					// the same item is still under it, so a drag never acts as a tap.
					PressChoice = BAND_ChoiceRecommendFriend(wid, hei,
							Touch.x, Touch.y);
					searchFriendScrollOK = false;
					// A list drag starts only when no button took the press.
					if (menu.mUI.butNum == -1) {
						if (Touch.x >= wid + 120
								&& Touch.x <= wid + 120 + 365) {
							if (Touch.y >= hei + 150
									&& Touch.y <= hei + 150 + 264) {
								searchFriendScrollOK = true;
							}
						}
					}
				} else {
					if (searchFriendScrollOK) {
						if (Touch.ReleaseCheck) {
							if (PressChoice >= 0) {
								int choice = BAND_ChoiceRecommendFriend(
										wid, hei, Touch.x, Touch.y);
								if (PressChoice == choice) {
									menu.mUI.SetBut(PressChoice);
								}
							}
							PressChoice = -1;
						}
						// Moves of 3 px or less are ignored; beyond that, 30 px of drag shifts the
						// target by one unit (60 px up gives +2.0).
						if (Math.abs(Touch.lasty - Touch.y) > 3)
							searchFriend_Scroll_Target += ((float) Touch.lasty - Touch.y) / 30.0f;

						int count = BANDManager.recommendeFriendDat.size();
						// Four rows are visible, so count is never below 4.
						if(count < 4)	count = 4;

						if (Touch.x >= wid + 120
								&& Touch.x <= wid + 120 + 365) {
							if (Touch.y >= hei + 150
									&& Touch.y <= hei + 150 + 264) {
								searchFriend_Scroll_Target = MenuCheck.GetTargetScrollTarget(
										searchFriend_Scroll_Target, 4, count,
										Touch.ReleaseCheck);
								// While the finger stays over the list the drag goes on; leaving
								// the area ends it and settles the target as if released.
								return;
							}
						}
						searchFriendScrollOK = false;
						searchFriend_Scroll_Target = MenuCheck.GetTargetScrollTarget(
								searchFriend_Scroll_Target, 4, count,
								true);
					}
				}
				break;
			case 0: // 내 친구목록 탭
				if (Touch.act == 0) {
					myFriendScrollOK = false;
					if (menu.mUI.butNum == -1) {
						if (Touch.x >= wid + 43
								&& Touch.x <= wid + 43 + 480) {
							if (Touch.y >= hei + 124
									&& Touch.y <= hei + 124 + 264) {
								myFriendScrollOK = true;
								PressChoice = BAND_ChoiceMyFriendBar(wid,
										hei, Touch.x, Touch.y);
							}
						}
					}
					FriendRequistScrollOK = false;
					if (menu.mUI.butNum == -1) {
						if (Touch.x >= wid + 588
								&& Touch.x <= wid + 588 + 365) {
							if (Touch.y >= hei + 124
									&& Touch.y <= hei + 124 + 264) {
								FriendRequistScrollOK = true;
								PressChoice = BAND_ChoiceFriendRequestOK(
										wid, hei, Touch.x, Touch.y);
							}
						}
					}
				} else {
					// One vertical move value serves both lists on this tab; their areas do not
					// overlap, so at most one of them is dragging.
					float Ms = Math.abs(Touch.lasty - Touch.y);
					// 스크롤 구현
					if (myFriendScrollOK) {
						if (Touch.ReleaseCheck) {
							if (PressChoice >= 0) {
								int choice = BAND_ChoiceMyFriendBar(wid,
										hei, Touch.x, Touch.y);
								if (PressChoice == choice) {
									menu.mUI.SetBut(PressChoice);
								}
							}
							PressChoice = -1;
						}
						
						// This tab scrolls more slowly: 50 px of drag per unit.
						if (Ms > 3)
							myFriend_Scroll_Target += ((float) Touch.lasty - Touch.y) / 50.0f;
						
						// Uses one less than fdatcount, still floored at the 4 visible rows.
						int count = KaKaoProcess.fdatcount - 1;
						if(count < 4)	count = 4;
						if (Touch.x >= wid + 43
								&& Touch.x <= wid + 43 + 480) {
							if (Touch.y >= hei + 124
									&& Touch.y <= hei + 124 + 264) {
								myFriend_Scroll_Target = MenuCheck.GetTargetScrollTarget(
										myFriend_Scroll_Target, 4, count,
										Touch.ReleaseCheck);
							} else {
								myFriendScrollOK = false;
								myFriend_Scroll_Target = MenuCheck.GetTargetScrollTarget(
										myFriend_Scroll_Target, 4, count,
										true);
							}
						} else {
							myFriendScrollOK = false;
							myFriend_Scroll_Target = MenuCheck.GetTargetScrollTarget(
									myFriend_Scroll_Target, 4, count,
									true);
						}
					}
					if (FriendRequistScrollOK) {
						if (Touch.ReleaseCheck) {
							if (PressChoice >= 0) {
								int choice = BAND_ChoiceFriendRequestOK(
										wid, hei, Touch.x, Touch.y);
								if (PressChoice == choice) {
									menu.mUI.SetBut(PressChoice);
								}
							}
							PressChoice = -1;
						}
						if (Ms > 3)
							FriendRequist_Scroll_Target += ((float) Touch.lasty - Touch.y) / 50.0f;
						
						int count = BANDManager.requestMeFDat.size();
						if(count < 4)	count = 4;
						if (Touch.x >= wid + 588
								&& Touch.x <= wid + 588 + 365
								&& Touch.y >= hei + 124
								&& Touch.y <= hei + 124 + 264) {
							FriendRequist_Scroll_Target = MenuCheck.GetTargetScrollTarget(
									FriendRequist_Scroll_Target, 4, count,
									Touch.ReleaseCheck);
							return;
						} 
						FriendRequistScrollOK = false;
						FriendRequist_Scroll_Target = MenuCheck.GetTargetScrollTarget(FriendRequist_Scroll_Target, 4, count, true);
					}
				}
				break;
			case 2: // 친구초대 탭
				if (VER_CONFIG.FRIEND_INVITE_TAB_USE && Touch.act == 0) {
					menu.mUI.CheckButton(BandFriendImg, 10, wid + 654 , hei + (int) 200,
							400008, Touch);
					menu.mUI.CheckButton(BandFriendImg, 11, wid + 654 , hei + (int) 310,
							400009, Touch);
				}
				break;
			default:
				break;
			}
		}
	}
	
	private void AllSkillTouch(TouchData Touch) {
		float px = (Menu.WIDTH - PopupImg.si[0].wid * PopSize) / 2.0f;
		float py = 338 - PopupImg.si[0].hei / 2 * PopSize;

		if (Touch.act == 0) {
			// 백 버튼 표시
			menu.mUI.CheckButton(MenuUI.MenuImg, 78, px - 50, py + 383,
					20050, Touch);

			// Ten skills in a 5 x 2 grid, 160 px by 170 px apart; n = 7 sits at px + 515, py +
			// 229. Only skills whose next level is >= 0 get a button.
			for (int n = 0; n < 10; n++) {
				float kx = px + 195 + (n % 5) * 160;
				float ky = py + 59 + (n / 5) * 170;

				if (GuildSkill.nextSkillLevel[n][0] >= 0)
					menu.mUI.CheckButtonSize(menu.mUI.GuildSkillIcon, 0,
							kx + 11, ky + 13, 500050 + n, Touch, 0.75f);
			}
			
			// A press on no button while a skill is chosen caps the detail frame counter at 30.
			if(menu.mUI.butNum == -1 && Choice >= 0) {
				if(showGuildSkillDetailFrame > 30) {
					showGuildSkillDetailFrame = 30;
				}
			}
		}
	}
}
