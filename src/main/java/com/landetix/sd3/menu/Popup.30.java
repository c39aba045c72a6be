package com.landetix.sd3.menu;

import com.landetix.image.ImageProcess;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class Popup {
	
	protected Menu menu;
	protected ImageProcess im;
	protected FontManager fm;

	public int PopupState;
	
	public static int RouletteNowTarget;
	private int RouletteState;
	private int RouletteLastTarget;
	private float RouletteMovePower;
	private float PinAngle;
	private float RouletteAngle;
	private int RouletteFrame;
	
	public int PopMode;
	// 현재 사이즈
	protected float PopSize;
    // 타겟 사이즈
	protected float PopTargetSize;
	float PopAniFrame[];
	private boolean PinUp = false;

	
	/**
	 * Closes a quarter of the gap each call: 0 to 1 goes 0.25, 0.4375, 0.578. It snaps once within
	 * 0.001 and only then switches PopMode. A size already above the target snaps at once.
	 */
	protected void SizeChangePopup(int mode)
	{
		PopSize += (PopTargetSize - PopSize)/4;
        if (PopSize >= PopTargetSize-0.001f)
        {
        	PopSize = PopTargetSize;
        	PopMode = mode;
        }
	}

	int[][] UnitFrame;
	/**
	 * Only row 0 of UnitFrame is stepped. A negative [0] skips it. [1] counts up and wraps back to
	 * [2] on reaching [3].
	 */
	private void UnitAct()
	{
		for (int i=0;i<1;i++)
		{
			if (UnitFrame[i][0]<0)
				continue;
			UnitFrame[i][1]++;
			if (UnitFrame[i][1]>=UnitFrame[i][3])
				UnitFrame[i][1] = UnitFrame[i][2];
		}
		if (PopMode==2 || menu.subpop.SubState==100)
		{
			// PopAniFrame[3] is the direction: [2] pulses between 0.9 and 1.0 in steps of 0.01.
			if (PopAniFrame[3]==0)
			{
				PopAniFrame[2] -= 0.01f;
				if (PopAniFrame[2]<=0.9f)
					PopAniFrame[3] = 1;
			}
			else
			{
				PopAniFrame[2] += 0.01f;
				if (PopAniFrame[2]>=1.0f)
					PopAniFrame[3] = 0;
			}
		} 
	}

	
	/**
	 * Spends RouletteMovePower a frame at a time. Power under 0.05 is used up whole, so the stored
	 * power lands on exactly zero and the spin ends. Larger power moves 1/15 of what is left, and
	 * past 12 the extra is cut to a tenth: 300 left gives 20, then 12 + 8/10 = 12.8.
	 */
	private void RouletteAction()
	{
		// Small remaining power is used up whole; larger power is spent gradually
		float power = RouletteMovePower;
		if (power >= 0.05f)
		{
			power /= 15;
			if (power >= 12)
				power = 12+ (power - 12)/10;
		}
		RouletteAngle += power;
		RouletteMovePower -= power;
		
		// Each 30-degree slot has a peg zone from 13 up to 28. While the wheel is inside it, the
		// pin is pushed up at 2.15 times the step, capped at 85.
		if (RouletteAngle%30 >= 13 && RouletteAngle%30 < 28)
		{
			PinAngle += power*2.15f; 
			if (PinAngle > 85)
				PinAngle = 85;
			PinUp = true;
		}
		else
		{
			// The click plays once per peg, on the frame the wheel leaves the zone, because PinUp
			// is cleared right after.
			if (PinUp)
				Sound.PlayEffSnd(24);
			PinUp = false;
			PinAngle -= PinAngle/8; 
		}
		
		// Only reached once power is spent. It fixes the result from RouletteNowTarget, moves to
		// state 2 with a 30-frame count and drops the pin flat.
		if (RouletteMovePower <= 0)
		{
			RouletteLastTarget = RouletteNowTarget;
			RouletteState = 2;
			RouletteFrame = 30;
			PinAngle = 0;
		}

	}
	

	public void DrawCoinEvent()
	{
		float size = PopSize;
		float targetSize	= PopTargetSize;
		
		PopupBackBlack();
		
		// Centred across the screen, with its middle at y = 338. The offsets below are not scaled
		// by PopSize.
		float x = (Menu.WIDTH - menu.mUI.CoinEventImg.si[6].wid * PopSize) / 2;
		float y = 338 - menu.mUI.CoinEventImg.si[6].hei / 2 * PopSize;
		
		im.DrawImgSSizeNotCenter(menu.mUI.CoinEventImg, 6, x, y, PopSize);
		
		fm.SetFont(1, 22, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// Shows the time left as GAMBLE_COIN_EVENT_TIME minus ServerTime.
		fm.DrawStr(String.format(Messages.getString("Popup.767"),Utils.GetTime_String(GameMain.GAMBLE_COIN_EVENT_TIME - GameMain.ServerTime)),x + 20,y + 39,-1,0);
		
		fm.SetFont(2, 30, 255, 204, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(String.valueOf(GameMain.mydata.Coin),x + 844,y + 53,-1,20);
		menu.mUI.DrawButton(menu.mUI.CoinEventImg, 7, x + 76, y + 260, 20260, 0);
		menu.mUI.DrawButton(menu.mUI.CoinEventImg, 8, x + 286, y + 260, 20261, 0);
		menu.mUI.DrawButton(menu.mUI.CoinEventImg, 9, x + 496, y + 260, 20262, 0);
		menu.mUI.DrawButton(menu.mUI.CoinEventImg, 10, x + 706, y + 260, 20263, 0);
		
		menu.mUI.DrawButton(GameMain.CommonImg,10,x + 342,y + 393,20050,0);
		
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// Uses the btx/bty/btw/bth/btsize left by the DrawButton just before it, so the label sits
		// on button 20050. It must stay right after that call.
		fm.DrawStrSize(Messages.getString("Popup.768"), menu.mUI.btx + menu.mUI.btw/2.0f, menu.mUI.bty + menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
	}

	/**
	 * Draws the popup chosen by PopupState. A value with no case draws nothing.
	 */
	public void PopupLoop() {
		switch (PopupState)
		{
		case 0:
			DrawGeneralPromotionSuccess();
			break;
		case 1:
			DrawGeneralOverPower();
			break;
		case 2:	// 슈퍼유닛생성
			DrawGeneralRemakeEnd();
			break;
		case 3:	// 유닛 진화
			DrawUnitUpgrade(menu.mUI.ChoiceUnit);
			break;
		case 5:
			DrawGameSpeedUpShop();
			break;
		case 6:	// 환경설정
			DrawOption();
			break;
		case 7:	// 게임 내 환경설정
			DrawGameOption();
			break;
		case 8:	// 게임 내 부활
			DrawGameGeneralRevival();
			break;
		case 9:	// 챕터 클리어
			DrawChapterClear();
			break;
		case 11:	// 왕레벨업
			DrawKingLevelUp();
			break;
		case 12: //퀘스트 보상
			DrawQuestReword();
			break;
		case 13:
			DrawNewOpenGeneral();
			break;
		case 14: //펫 구매
			DrawPetBuy();
			break;
		case 15:
			DrawPetUpgrade();
			break;
		case 16:
			DrawPetEX();
			break;
		case 17: //펫 편지승급
			DrawPetExSuccess();
			break;
		case 18:
			DrawMissionInfo();
			break;
		case 19:
			DrawMorePower();
			break;
		case 20: //국가세금 받기
			DrawGetTax();
			break;
		case 21: //초대성공
			DrawSendInvite();
			break;
		case 22: //유닛제조
			DrawGeneralRemake();
			break;
		case 23: //슈퍼유닛
			DrawGeneralSuperPower();
			break;
		case 91: //아이템판매
			DrawItemSell();
			break;
		case 92: //아이템 합치기
			DrawItemSum();
			break;
			
		case 26:
			DrawGeneralSell();
			break;
		case 27:
			DrawCantRewardByInven();
			break;
		case 28:
			DrawInvenUpgrade();
			break;
		case 29:
			DrawGeneralSlotUpgrade();
			break;
		case 30:
			DrawKingArrowUpgrade();
			break;
		case 31:
			DrawSendTrumpet();
			break;
		case 130:
			DrawSendTrumpetAll();
			break;
		case 32:
			DrawCanOpenGeneralSlot();
			break;
		case 33:
			DrawSendErrorMessage();
			break;
		case 34:
			DrawGiftFriendChoice();
			break;
		case 35:
			DrawGiftKingChoice();
			break;
		case 49: //배너
			DrawBannerPopup();
			break;
		case 50:
			DrawNoticePopup();
			break;
		case 52:
			DrawPVPSeasonReward();
			break;
		case 53:
			DrawInGameNotice();
			break;
		case 227:
			DrawDailyTrumpet();
			break;
		case 54:
			DrawDailyRuby();
			break;
		case 55:
			DrawGuildOut();
			break;
		case 56:
			DrawGuildKick();
			break;
		case 57:
			DrawGuildInvite();
			break;
		case 58:
			DrawGuildBuff();
			break;
		case 59:
			DrawGuildGrade();
			break;
		case 60: //길드장물려주기
			DrawGuildPassMaster();
			break;
		case 61:
			DrawGuildRaidMaster();
			break;
		case 70:
			DrawNowGuildOpen();
			break;
		case 75: //세금
			DrawGet_Tax();
			break;
		case 76: //골드사기
			DrawBuyGold();
			break;
		case 77: //쿠폰
			DrawDailyCoupon();
			break;
		case 80: //레이드 시작
			DrawRaidStart();
			break;
		case 81:
			DrawRaidAttackDrop();
			break;
		case 82:
			DrawRaidReward();
			break;
		case 83: //레이드 정복성공
			DrawRaidEnd();
			break;
		case 84:
			DrawPreRaid();
			break;
		case 85: //손권잡기
			DrawBuySonGwon();
			break;
		case 86: //길드시즌 보상
			DrawGuildSeasonReward();
			break;
		case 90:
			DrawRaidTimeReset();
			break;
		case 93:
			DrawThiefLeagueGuildMember();
			break;
		case 94:
			DrawThiefLeagueRewardInfo();
			break;
		case 95:
			DrawSeasonEvent();
			break;
		case 96:
			DrawDailyRandomBox();
			break;
		case 97:
			Draw1000Store();
			break;
		case 100: //길드전 시작
			DrawGuildWarFindGroup();
			break;
		case 101:
			DrawGuildWarLineInfo();
			break;
		case 102:
			DrawWarAttackDrop();
			break;
		case 103:
			DrawWarResult();
			break;
		case 104: //길드전 도움말
			DrawWarHelp();
			break;
		case 105: //PVP 도움말
			DrawPVPHelp();
			break;
		case 110:
			DrawRellayEvent();
			break;
		case 111:
			DrawNewUserLevelUp();
			break;
		case 115:
			DrawAllGuildSkillInfo();
			break;
		case 116:
			DrawGuildSkillChange();
			break;
		case 117:
			DrawGuildSkillMake();
			break;
		case 118:
			DrawGuildSkillChangeCountry();
			break;
		case 120:
			DrawPVPEvent();
			break;
		case 121:
			DrawUpgradeRaidSlot();
			break;
		case 125:
			DrawSweepEnemyInfo();
			break;
		case 131:
			DrawRelicDestroy();
			break;
		case 135:
			DrawHistoryPause();
			break;
		case 136:
			DrawHistoryUpgrade();
			break;
		case 150:
			DrawAttendEvent();
			break;
		case 155:
			DrawCouponEventSuccess();
			break;
		case 137:
			DrawBreakLimit();
			break;
		case 139:
			DrawHelpDogam();
			break;
		case 151:
			DrawComebackEvent();
			break;
		case 156:
			DrawCouponEventFail();
			break;
		case 138:
			DrawResultItemUprade_x10();
			break;
		case 140:
			DrawBingoEvent();
			break;
		case 160:
			DrawCoinEvent();
			break;
		case 190:
			DrawBonusMessageCN();
			break;
		case 191:
			DrawBonusMessageCN_1();
			break;
		case 200: // 프렌드 차단, 프렌드 등록
			DrawManagementFriends();
			break;	
		case 161:
			DrawClearAllSlot();
			break;	
		case 162:
			DrawCaptureGuild();
			break;
		case 201: // pvp길드 멤버
			DrawPvpGuildMember();
			break;	
		case 203:
			DrawPvpGuildRecent();
			break;	
		case 204:
			DrawPvpGuildReward();
			break;	
		case 205:
			DrawPvpGuildHelp();
			break;	
		case 206:
			DrawPVPGuildRankReward();
			break;	
		case 223:
			DrawServerCheck();
			break;	
		case 226:
			GameMain.Webview.Draw();
			break;

		}
	}
	
	
}
