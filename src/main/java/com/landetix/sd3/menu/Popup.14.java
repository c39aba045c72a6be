package com.landetix.sd3.menu;

import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.game.gamedata.MISSION_DATA;
import com.landetix.string.Messages;

/**
 * Draws menu popups. PopMode 0 draws plain images for touch, and PopMode 1 draws focusable buttons
 * for pad.
 */
public class Popup {

	public static boolean General_Decide;
	public static boolean Item_Decide;
	public int Choice;
	private float DayMissionScrollY;
	private float MBoxScrollY;
	private float MissionScrollY;
	private int PopCheckCount;
	private String PopMent;
	public int PopMode;
	protected float PopSize;
	protected float PopTargetSize;
	protected ImgStack PopupImg;
	ImgStack GameLoseImg = null;
	protected Menu menu;
	protected ImageProcess im;
	protected FontManager fm;
	public int PopTab;

	private void DrawMissionInfo() {
		// SR scales every offset relative to the popup's target size. It is 1 once PopSize equals
		// PopTargetSize.
		float SR = PopSize / PopTargetSize;

		PopupBackBlack();
		float px = (Menu.WIDTH - PopupImg.si[0].wid * PopSize) / 2;
		float py = 338f - PopupImg.si[0].hei / 2 * PopSize;

		im.DrawImgSSizeNotCenter(PopupImg, 0, px, py, PopSize);

		// ==============================
		// Tab
		// ==============================
		if (PopMode == 0) {
			// 터치용 보이는 것.
			int i;
			// The tab image is 156 + i * 2, plus 1 for the selected tab. Tab 2 therefore uses 160,
			// or 161 when selected.
			for (i = 0; i < 5; i++) {
				int a = 156 + i * 2;
				if (PopTab == i) {
					a++;
				}
				im.DrawImgSSizeNotCenter(MenuUI.MenuImg, a, px + (96 + i * 190)
						* SR, py + 27 * SR, SR);
			}
		} else {
			// PAD용 보이는 것.
			for (int i = 0; i < 5; i++) {
				int a = 156 + i * 2;
				if (PopTab == i) {
					a++;
				}
				menu.mUI.DrawButton(MenuUI.MenuImg, a, px + 96 + i * 190,
						py + 27, 20100 + i, 4);
			}
		}

		// 일일 미션 NEW 표시
		if (MenuUI.isNewDailyMission) {
			menu.mUI.FocusMark(430 * SR + px, py + SR * 20, SR);
		}
		// 미션 NEW 표시
		if (MenuUI.isNewMission) {
			menu.mUI.FocusMark(620 * SR + px, py + SR * 20, SR);
		}
		// 친구 포인트 100 이상일 경우 표시
		if (GameMain.mydata.FriendlyPoint >= 100) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 8, 805 * SR + px, py + 20
					* SR, SR);
			// One unit is shown per 100 friendly points, so 250 points shows 2.
			String s = GameMain.mydata.FriendlyPoint / 100
					+ Messages.getString("Popup.268"); //$NON-NLS-1$
			fm.SetFont(2, 16, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(s, 833 * SR + px, py + 39 * SR, 20, -1, SR, SR);
		}

		if (com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.mdatcount > 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 8, 995 * SR + px, py + 20
					* SR, SR);
			String s = com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.mdatcount
					+ Messages.getString("Popup.269"); //$NON-NLS-1$
			fm.SetFont(2, 16, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(s, 1023 * SR + px, py + 39 * SR, 20, -1, SR, SR);
		}

		// ==============================
		// Content
		// ==============================
		switch (PopTab) {
		case 0:
			// 출석 시트
			DrawAttend(px, py, 104, 120, SR);

			fm.SetFont(2, 20, 255, 247, 207, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			String s = String.format(
					Messages.getString("Popup.270"), Utils.GetTime_String(GameMain.DailyMissionNextTime)); //$NON-NLS-1$
			fm.DrawStrSize(s, 1061 * SR + px, 463 * SR + py, 50, 0, SR, SR);

			break;
		case 1:
			// 일일 미션 시트
			if (PopMode == 1) {
				// Only pad mode clips the list. The 318-pixel height matches the visible band
				// 114..432.
				im.SetClip((int) px + 99, (int) py + 114, 963, 318);
			}
			int msfa = 0;
			// Entry i of DailyMissionData is paired with MISSION_DATA.TYPE.values()[i], so that
			// enum must have at least as many values as there are daily missions. Disabled types
			// are skipped without advancing msfa, so the enabled missions pack into the grid with
			// no gaps.
			for (int i = 0; i < GameMain.DailyMissionData.length; i++) {
				if (!MISSION_DATA.TYPE.values()[i].ENABLE()) {
					continue;
				}

				// Two columns 485 apart and rows 107 tall. For example, slot 3 lands at x = 584
				// and y = 221 minus the scroll offset.
				float x = (msfa % 2) * 485 + 99;
				float y = (msfa / 2) * 107 + 114 - DayMissionScrollY;

				// Rows that lie entirely outside the visible band 114..432 are skipped, but msfa
				// still advances so later missions keep their grid slot.
				if (y + 107 <= 114 || y >= 432) {
					msfa++;
					continue;
				}
				DrawMission(GameMain.DailyMissionData[i], msfa, px, py, x, y,
						SR);
				msfa++;
			}
			if (PopMode == 1) {
				im.FreeClip();
			}

			im.DrawImgS(MenuUI.MenuImg, 64, px + 1076 * SR, py + SR * 120,
					MenuUI.MenuImg.si[64].wid * SR, SR * 307);

			// Maps the scroll offset onto a 248-pixel thumb track. With DAILY_MISSION_COUNT 16 the
			// range is (16 - 6) * 53 = 530, so an offset of 265 puts the thumb at 124. The result
			// is clamped to 0..248.
			float dsp = DayMissionScrollY * 248
					/ ((VER_CONFIG.DAILY_MISSION_COUNT - 6) * 53);
			if (dsp < 0) {
				dsp = 0;
			}
			if (dsp > 248) {
				dsp = 248;
			}

			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 65, px + 1076 * SR, py + (dsp + 120)
					* SR, SR);

			fm.SetFont(2, 20, 255, 247, 207, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			String ss = String.format(
					Messages.getString("Popup.272"), Utils.GetTime_String(GameMain.DailyMissionNextTime)); //$NON-NLS-1$
			fm.DrawStrSize(ss, 1061 * SR + px, 463 * SR + py, 50, 0, SR, SR);

			break;
		case 2:
			// 일반미션 시트
			if (PopMode == 1) {
				im.SetClip((int) px + 99, (int) py + 114, 963, 318);
			}
			int msa = 0;
			for (int i = 0; i < GameMain.MissionData.length; i++) {
				float x = (msa % 2) * 485 + 99;
				float y = (msa / 2) * 107 + 114 - MissionScrollY;
				if (PopMode == 0) {
					x -= 1;
				}

				if (y + 107 <= 114 || y >= 432) {
					msa++;
					continue;
				}
				// MissionSort gives the display order. The sorted index is also what DrawMission
				// receives as the mission's number.
				DrawMission(GameMain.MissionData[GameMain.MissionSort[i]],
						GameMain.MissionSort[i], px, py, x, y, SR);
				msa++;
			}
			if (PopMode == 1) {
				im.FreeClip();
			}

			im.DrawImgS(MenuUI.MenuImg, 64, px + 1076 * SR, py + SR * 120,
					MenuUI.MenuImg.si[64].wid * SR, SR * 307);

			float sp = MissionScrollY * 248
					/ ((GameMain.MissionData.length - 6) * 53);
			if (sp < 0) {
				sp = 0;
			}
			if (sp > 248) {
				sp = 248;
			}
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 65, px + 1076 * SR, py + (sp + 120)
					* SR, SR);

			// ======텍스트 보여줌======
			fm.SetFont(2, 20, 255, 247, 207, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(MenuUI.MissionClearPersent, 1061 * SR + px,
					463 * SR + py, 50, 0, SR, SR);

			break;
		case 3:
			// 룰렛 시트
			DrawRoulette(px, py, SR);
			break;
		case 4:
			// 쪽지
			if (PopMode == 1) {
				im.SetClip((int) px + 122, (int) py + 89, 923, 352);
			}
			// Messages sit in two columns 473 apart with rows 118 tall, and rows outside 89..440
			// are not drawn.
			for (int i = 0; i < com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.mdatcount; i++) {

				float msfam = 122 + (i % 2) * 473 ;

				if (PopMode == 1) {
					msfam += 0.5f;
				}

				// ======메세지 박스 리스트======
				float ym = 89 + (i / 2) * 118 - MBoxScrollY;

				if (ym + 118 <= 89 || ym >= 440) {
					continue;
				}
				DrawMessageBox(i, px, py, msfam, ym, SR);

			}
			
			// 쪽지가 6개 미만이라면 후 순번 부터 회색 박스 추가
			if(com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.mdatcount<6)
			{
				// Fills the empty slots up to six with dimmed placeholder boxes. The colour is
				// reset to white afterwards so that later drawing is not tinted.
				for (int i = com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.mdatcount; i < 6; i++) {

					float msfam = 122 + (i % 2) * 473 ;
	
					if (PopMode == 1) {
						msfam += 0.5f;
					}
	
					// ======메세지 박스 리스트======
					float ym = 89 + (i / 2) * 118 - MBoxScrollY;
						ImageProcess.SetGLColor(.2f, .2f, .2f,.2f);
						im.DrawImgSSizeNotCenter(MenuUI.MenuImg,
								196, px + msfam * SR, py
										+ ym * SR, SR,SR);
						ImageProcess.SetGLColor(1, 1, 1, 1);
				}				
			}

			if (PopMode == 1) {
				im.FreeClip();
			}

			// 스크롤 바
			if (com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.mdatScrollCount > 3) {

				im.DrawImgS(MenuUI.MenuImg, 64, px + 1057 * SR, py + SR * 90,
						MenuUI.MenuImg.si[64].wid * SR, SR * 339);

				// The thumb moves within 339 minus its own height. With mdatScrollCount 5 and a
				// thumb 39 tall, 150 = 300 * 118 / 236 when scrolled one row.
				float mdsl = 339 - MenuUI.MenuImg.si[65].hei;
				int mdsp = (com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.mdatScrollCount - 3) * 118;
				float mdsr = mdsl * MBoxScrollY / mdsp;
				if (mdsr < 0) {
					mdsr = 0;
				}
				if (mdsr > 339 - MenuUI.MenuImg.si[65].hei) {
					mdsr = 339 - MenuUI.MenuImg.si[65].hei;
				}

				im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 65, px + 1057 * SR, py + (mdsr + 90)
						* SR, SR);
			}

			// ======하단 왼쪽 버튼======
			if (PopMode == 0) {
				im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 200, px + 146 * SR, py + 435
						* SR, SR);
			} else {
				menu.mUI.DrawButton(MenuUI.MenuImg, 200, px + 146, py + 435,
						220000, 0);

			}

			// ======하단 오른쪽 버튼 (새로고침 대기 중이면 어둡게)======
			if (PopMode == 0) {

				// The refresh button is dimmed while the refresh time is still ahead of server
				// time. The colour is reset under the same condition so the icon after it draws at
				// full colour.
				if (MenuUI.MessageReflashTime > GameMain.ServerTime) {
					ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
				}

				im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 199, px + 877 * SR, py + 437
						* SR, SR);

				if (MenuUI.MessageReflashTime > GameMain.ServerTime) {
					ImageProcess.SetGLColor(1, 1, 1, 1);
				}

				im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 201, px + 892 * SR, py + 447
						* SR, SR);

				fm.SetFont(2, 20, 224, 183, 41, 255);
				String SenderCount = com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.mdatcount
						+ Messages.getString("Popup.274") + "100"; //$NON-NLS-1$ //$NON-NLS-2$
				fm.DrawStrSize(SenderCount, px + 943 * SR, py + 463 * SR, 20,
						0, SR, SR);
			} else {

				if (MenuUI.MessageReflashTime > GameMain.ServerTime) {
					ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
				}

				menu.mUI.DrawButton(MenuUI.MenuImg, 199, px + 877, py + 437,
						220001, 1);

				if (MenuUI.MessageReflashTime > GameMain.ServerTime) {
					ImageProcess.SetGLColor(1, 1, 1, 1);
				}

				// btx, bty and btsize come from the DrawButton call just above, so this icon has
				// to be drawn after it.
				im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 201, menu.mUI.btx
						+ menu.mUI.btsize * 15, menu.mUI.bty
						+ menu.mUI.btsize * 10, menu.mUI.btsize);

				fm.SetFont(2, 20, 224, 183, 41, 255);
				String SenderCount = com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess.mdatcount
						+ Messages.getString("Popup.275") + "100"; //$NON-NLS-1$ //$NON-NLS-2$
				fm.DrawStrSize(SenderCount, menu.mUI.btx + menu.mUI.btsize
						* 66, menu.mUI.bty + menu.mUI.btsize * 26, 20, 0,
						menu.mUI.btsize, menu.mUI.btsize);
			}

			fm.SetFont(2, 20, 224, 210, 162, 255);
			String ment = String
					.format(Messages.getString("Popup.276"), 100); //$NON-NLS-1$
			fm.DrawStrSize(ment, px + 349 * SR, py + 451 * SR,
					0, -1, SR, SR);

			// These static flags are cleared before the sub popup opens, so each request opens it
			// only once. They are only checked while tab 4 is drawn.
			if (General_Decide) {
				General_Decide = false;
				menu.subpop.SetSub(41);
			} else if (Item_Decide) {
				Item_Decide = false;
				menu.subpop.SetSub(42);
			}

			break;
		}

		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, px - 7 * SR, py + 469
					* SR, SR);
		} else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, px - 7, py + 469, 20050,
					0);
		}

	}

	private void DrawMorePower() {
		float SR = PopSize / PopTargetSize;

		// The total width of PopCheckCount panels with 19-pixel gaps. Three panels 300 wide give
		// 938.
		int ScreenWid = (GameLoseImg.si[0].wid) * PopCheckCount
				+ (19) * (PopCheckCount - 1);

		PopupBackBlack();
		float px = (Menu.WIDTH - ScreenWid * PopSize) / 2;
		float py = 338f - GameMain.CommonImg.si[1].hei / 2 * PopSize;

		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, px, py + 412 * SR, SR);

		} else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, px, py + 412, 20050,
					0);
		}

		for (int i = 0; i < PopCheckCount; i++) {
			im.DrawImgSSizeNotCenter(GameLoseImg, i, px, py, PopSize);

			// 버튼효과
			if (PopMode == 0) {
				im.DrawImgSSizeNotCenter(GameLoseImg, 3, px + 66 * SR, py + 325
						* SR, SR);
			} else {
				menu.mUI.DrawButton(GameLoseImg, 3, px + 66, py + 325,
						20110 + i, 0);
			}
			// Moves to the next panel by its scaled width plus the gap. The button ids 20110 + i
			// tell which panel was chosen.
			px += (GameLoseImg.si[0].wid + 19) * PopSize;
		}

	}

	private void DrawSendInvite() {
		float SR = PopSize / PopTargetSize;
		String ment = Messages.getString("Popup.278"); //$NON-NLS-1$
		PopupBackBlack();
		float px = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		float py = 338f - GameMain.CommonImg.si[1].hei / 2 * PopSize;

		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py, PopSize);

		fm.SetFont(1, 40, 234, 209, 44, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.279"), Menu.WIDTH / //$NON-NLS-1$
				2, py + 60 * SR, 20, -4, SR, SR);

		fm.SetFont(2, 20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(PopMent, Menu.WIDTH / 2, py + 140 * SR,
				20, -2, SR, SR);

		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.280"), Menu.WIDTH / 2, py //$NON-NLS-1$
				+ 164 * SR, 20, -2, SR, SR);

		fm.SetStrokeColor(0, 0, 0, 255);
		// A negative Choice shows the total points for Invite_Count invites, for example 10 * 3 =
		// 30. Otherwise only the per-invite amount is shown.
		if (Choice < 0) {
			ment = String.format(Messages.getString("Popup.281"), MenuInfo.FRIEND_POINT_BY_INVITE //$NON-NLS-1$
					* MenuUI.Invite_Count, MenuUI.Invite_Count);

		} else {
			ment = String.format(Messages.getString("Popup.284"), MenuInfo.FRIEND_POINT_BY_INVITE); //$NON-NLS-1$
		}
		fm.DrawStrSize(ment, Menu.WIDTH / 2, py + 188 * SR, 20, -2, SR,
				SR);

		// 버튼 텍스트
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px + 44 * SR, py + 271
					* SR, SR);
			fm.DrawStrSize(Messages.getString("Popup.286"), px + 168 * //$NON-NLS-1$
					SR, py + 304 * SR, 20, -2, SR, SR);

			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px + 299 * SR, py + 271
					* SR, SR);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.287"), px + 423 * //$NON-NLS-1$
					SR, py + 304 * SR, 20, -2, SR, SR);
		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, px + 44, py + 271,
					20050, 0);
			// The text is centred on the rectangle left by the preceding DrawButton, so each label
			// must follow its own button.
			fm.DrawStrSize(Messages.getString("Popup.288"), menu.mUI.btx //$NON-NLS-1$
					+ menu.mUI.btw / 2.0f, menu.mUI.bty
					+ menu.mUI.bth / 2.0f, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);

			menu.mUI.DrawButton(GameMain.CommonImg, 10, px + 299, py + 271,
					20120, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.289"), menu.mUI.btx //$NON-NLS-1$
					+ menu.mUI.btw / 2.0f, menu.mUI.bty
					+ menu.mUI.bth / 2.0f, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);

		}

	}

	private void DrawSendErrorMessage() {
		float SR = PopSize / PopTargetSize;

		PopupBackBlack();
		float px = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		float py = 338f - GameMain.CommonImg.si[1].hei / 2 * PopSize;

		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py, PopSize);

		fm.SetFont(2, 20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(PopMent, Menu.WIDTH / 2, py + 140 * SR,
				20, -2, SR, SR);

		// 버튼 텍스트
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px + 170 * SR, py + 271
					* SR, SR);
			fm.DrawStrSize(Messages.getString("Popup.290"), px + 294 * //$NON-NLS-1$
					SR, py + 304 * SR, 20, -2, SR, SR);
		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, px + 170, py + 271,
					20062, 0);
			fm.DrawStrSize(Messages.getString("Popup.291"), menu.mUI.btx //$NON-NLS-1$
					+ menu.mUI.btw / 2.0f, menu.mUI.bty
					+ menu.mUI.bth / 2.0f, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
		}
	}
}
