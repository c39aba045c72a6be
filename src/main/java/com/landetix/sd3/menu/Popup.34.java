package com.landetix.sd3.menu;
import com.landetix.image.ImgStack;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GuildAction;
import com.landetix.sd3.Menu;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class Popup {
	
	public static int PopSlotFrame;
	public static int PresentsFrame;
	public static boolean PresentsGetting;
	public static int captureGuildCount;

	protected Menu menu;
	protected ScrollPanel scrollPanel;

	protected ImgStack PopupImg;
	protected float OptScrollMax;
	protected float PopSize;

	public int tRankerCount;
	
	private boolean warhelpScrollOK;
	private float[] warhelpScroll;

	private boolean groupScrollOK;
	private float[] groupScroll;

	private boolean pvpGuild_ScrollOK;
	public float pvpGuild_Scroll_Target;
	private float[] pvpGuild_ScrollY_Help;
	
	private boolean captureGuildScrollOK;
	private float[] captureGuildScroll;
	
	private boolean PreRaidScrollOK;
	private float PreRaid_Scroll_Target;
	
	public EventPopup ePop;
	ImgStack DayDay = null;
	ImgStack GameLoseImg = null;
	ImgStack DailyImg = null; 
	ImgStack DailyTrumpetImg = null;
	ImgStack BuyPopupImg = null;
	ImgStack store1000_Img = null;
	ImgStack EventImg = null;
	ImgStack WarFindGroup = null;
	ImgStack WarResult = null; 
	ImgStack WarHelp = null;   
	ImgStack RellayImg = null;
	ImgStack NewUserLevelUpImg = null;
	ImgStack PVPEventImg = null;
	ImgStack BingoEventImg = null;
	
	private boolean GiftScrollOK;
	private float Gift_Scroll_Target;
	
	private boolean GuildInviteScrollOK;
	private float GuildInvite_Scroll_Target;
	
	private boolean tRankerScrollOK;
	private float tRanker_Scroll_Target;
	
	private boolean GradeScrollOK;
	private float Grade_Scroll_Target;
	
	private boolean MBoxScrollOK;
	private float MBox_Scroll_Target;
	
	private int KingNum;
	public int Choice;
	
	private boolean JP_GeneralhelpScrollOK;
	private float[] JP_GeneralhelpScroll;
	
	public int reword_type;
	public int PopMode;
	public int PopupState;
	public int PopTab;
	public int PopFrame; 
	
	private boolean MissionScrollOK;
	private float Mission_Scroll_Target;
	
	private boolean DayMissionScrollOK; // 일일미션
	private float DayMission_Scroll_Target; // 일일미션
	
	private int RouletteState;
	
	protected boolean[] OptChoice;
	protected float[] OptScroll;
	
	public int PetTab; 
	public int PetUpgradeFrame;
	
	protected int PressChoice;
	
	private int PopCheckCount;
	
	/**
	 * Routes one touch to the open popup. A press (act 0) registers the buttons under the finger
	 * and decides whether a drag may scroll a list. Any other act moves the scroll targets and, on
	 * release, confirms a pressed row. The early returns below also skip BANDTouch at the end.
	 */
	public void PopupTouch(TouchData Touch){
		
		// Runs before the busy guard, so the scroll panel still gets every touch during
		// animations.
		scrollPanel.Touch(this.PopupState, Touch);
		
		// Ignore popup input while a roulette, present, slot or pet-upgrade animation runs. -1 is
		// the idle value for PopSlotFrame, PetUpgradeFrame and Go_RouletteIdx, so 0 already counts
		// as busy. scrollPanel has already seen the touch above this guard.
		if(RouletteState != 0 || GameMain.Go_RouletteIdx >= 0 || PresentsFrame > 0 || PresentsGetting || PopSlotFrame >= 0 || PetUpgradeFrame >= 0) return;
		// State 115 takes all its input from AllSkillTouch and returns, so BANDTouch is not
		// reached for it.
		if( PopupState == 115 )
		{
			AllSkillTouch( Touch );
			return;
		}

		// 터치 시작: 팝업 버튼 등록 및 스크롤 가능 여부 판정
		if(Touch.act == 0)
		{
			switch(PopupState)
			{
				case 1:
				case 2:
				case 23:
					if(PopMode == 1)
					{
						menu.mUI.CheckButton(GameMain.CommonImg, 10, 476, 482, 20050, Touch );
					}
					break;
				case 3:
					if(PopMode == 1)
					{
						float StartY , StartX;
						// Common layout: centre the scaled frame horizontally and centre it
						// vertically on y 338. For example, a 400 px high frame at PopSize 1 gives
						// StartY 138. Every button offset below is relative to this origin.
						StartX = (Menu.WIDTH - PopupImg.si[0].wid*PopSize)/2.0f;
						StartY = 338 - PopupImg.si[0].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 0, StartX+20, StartY+180, 20080, Touch );
						menu.mUI.CheckButton(MenuUI.MenuImg, 61, StartX+900, StartY+180, 20081, Touch );
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-5, StartY+386, 20050, Touch );
						// The level-up button is registered only while the chosen soldier is below
						// SOLDIER_MAX_LEVEL.
						if( GameMain.mydata.Soldier_Level[KingNum][menu.mUI.ChoiceUnit] < GameMain.SOLDIER_MAX_LEVEL )
						{
							menu.mUI.CheckButton(MenuUI.MenuImg, 114, StartX+648, StartY+305, 20007, Touch );
						}
					}
					break;
				case 49:
					for( int i = 0; i < GameMain.EBannerPop[Choice].butCount; i++ )
					{
						// Button positions in butXY are relative. 114,75 is added to place them on
						// screen. Choice must index an existing entry in EBannerPop.
						menu.mUI.CheckButton(GameMain.EBannerPop[Choice].img, i+1, GameMain.EBannerPop[Choice].butXY[i][0]+114.0f, GameMain.EBannerPop[Choice].butXY[i][1]+75.0f, i+20210, Touch );
					}
					menu.mUI.CheckButton(MenuUI.MenuImg, 11, 811, 578, 20078, Touch );
					break;
				case 50:
					for( int i = 0; i < GameMain.EPop[Choice].butCount; i++ )
					{
						// Same layout as 49, but for EPop, with ids starting at 20251. Choice must
						// index an existing EPop entry.
						menu.mUI.CheckButton(GameMain.EPop[Choice].img, i+1, GameMain.EPop[Choice].butXY[i][0]+114.0f, GameMain.EPop[Choice].butXY[i][1]+75.0f, i+20251, Touch );
					}
					menu.mUI.CheckButton(MenuUI.MenuImg, 21, 172, 586, 20250, Touch );
					menu.mUI.CheckButton(MenuUI.MenuImg, 11, 811, 578, 20063, Touch );
					break;
				case 5:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(Menu.gMain.game.gUI.UIImg[1], 59, StartX+37, StartY+268, 50008, Touch );
						menu.mUI.CheckButton(Menu.gMain.game.gUI.UIImg[1], 60, StartX+307, StartY+268, 50009, Touch );
						if( VER_CONFIG.SHOW_AD )
						{
							menu.mUI.CheckButton(Menu.gMain.game.gUI.UIImg[1], 61, StartX-70, StartY+310, 50006, Touch );
						}
					}
					break;
				case 6:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - PopupImg.si[0].wid*PopSize)/2.0f;
						StartY = 338 - PopupImg.si[0].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 60, StartX+799, StartY+17, 20021, Touch );
						// The JP layout places the buttons differently. Google Play buttons exist
						// only in JP builds with USE_GOOGLE_PLAYGAME.
						if( BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP )
						{
							menu.mUI.CheckButton(GameMain.CommonImg, 64, StartX+794, StartY+80, 20023, Touch );
							menu.mUI.CheckButton(GameMain.CommonImg, 19, StartX+708, StartY+80, 20017, Touch );
							if( VER_CONFIG.USE_GOOGLE_PLAYGAME )
							{
								menu.mUI.CheckButton(GameMain.CommonImg, 101, StartX+689, StartY+267, 20027, Touch );
								menu.mUI.CheckButton(GameMain.CommonImg, 102, StartX+802, StartY+259, 20026, Touch );
							}
						}
						else
						{
							menu.mUI.CheckButton(GameMain.CommonImg, 64, StartX+731, StartY+83, 20023, Touch );
							menu.mUI.CheckButton(GameMain.CommonImg, 19, StartX+731, StartY+123, 20017, Touch );
						}
						// The game-exit button depends on the OPTION_GAMEOUT message flag, which
						// falls back to the VER_CONFIG default.
						if( Messages.getBoolean("OPTION_GAMEOUT", VER_CONFIG.OPTION_GAMEOUT) )
						{
							menu.mUI.CheckButton(GameMain.CommonImg, 20, StartX+762, StartY+260, 20018, Touch );
						}
						if( BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.KR )
						{
							menu.mUI.CheckButton(GameMain.CommonImg, 8, StartX+583, StartY+176, 20020, Touch );
						}
						if( VER_CONFIG.OPTION_LOGOUT )
						{
							menu.mUI.CheckButton(GameMain.CommonImg, 26, StartX+460, StartY+260, 20019, Touch );
						}
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+338, 20014, Touch );
						
						// 볼륨 슬라이더 잡기
						if( Utils.InRect(OptScroll[0]+214+StartX-5, StartY+48-5, GameMain.CommonImg.si[3].wid+10, GameMain.CommonImg.si[3].hei+10, Touch.x, Touch.y) )
						{
							OptChoice[0] = true;
						}
						else if( Utils.InRect(OptScroll[1]+214+StartX-5, StartY+104-5, GameMain.CommonImg.si[5].wid+10, GameMain.CommonImg.si[5].hei+10, Touch.x, Touch.y) )
						{
							OptChoice[1] = true;
						}
						for( int i = 0; i < 2; ++i )
						{
							// The paired toggles use frames 47 and 49 (or 51 and 53) with adjacent
							// ids, for example 20015 and 20016.
							menu.mUI.CheckButton(GameMain.CommonImg, 47+i*2, StartX+(217+105*i), StartY+158, i+20015, Touch );
						}
						for( int i = 0; i < 2; ++i )
						{
							menu.mUI.CheckButton(GameMain.CommonImg, 51+i*2, StartX+(217+105*i), StartY+212, i+20030, Touch );
						}
						for( int i = 0; i < 2; ++i )
						{
							menu.mUI.CheckButton(GameMain.CommonImg, 47+i*2, StartX+(217+105*i), StartY+268, i+20032, Touch );
						}
						for( int i = 0; i < 2; ++i )
						{
							menu.mUI.CheckButton(GameMain.CommonImg, 47+i*2, StartX+(670+105*i), StartY+158, i+20038, Touch );
						}
					}
					break;
				case 7:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						if( Utils.InRect(OptScroll[0]+234+StartX-5, StartY+43-5, GameMain.CommonImg.si[3].wid+10, GameMain.CommonImg.si[3].hei+10, Touch.x, Touch.y) )
						{
							OptChoice[0] = true;
						}
						else if( Utils.InRect(OptScroll[1]+234+StartX-5, StartY+103-5, GameMain.CommonImg.si[5].wid+10, GameMain.CommonImg.si[5].hei+10, Touch.x, Touch.y) )
						{
							OptChoice[1] = true;
						}
						for( int i = 0; i < 2; ++i )
						{
							menu.mUI.CheckButton(GameMain.CommonImg, 51+i*2, StartX+(239+105*i), StartY+165, i+20030, Touch );
						}
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(46), StartY+269, 50004, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(300), StartY+269, 50005, Touch );
					}
					break;
				case 8:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(46), StartY+249, 50006, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(300), StartY+249, 50007, Touch );
					}
					break;
				case 9:
					if(PopMode == 1)
					{
						menu.mUI.CheckButton(GameMain.CommonImg, 10, 471, 480, 20040, Touch );
					}
					break;
				case 11:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 20052, Touch );
					}
					break;
				case 12:
				case 32:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						if( reword_type == 5 ){
							// Reward type 5 moves the OK button to a different spot. The id is
							// 20050 either way.
							menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+377, StartY+345, 20050, Touch );
						}
						else{
							menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+170, StartY+271, 20050, Touch );
						}
					}
					break;
				case 13:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20051, Touch );
					}
					break;
				case 14:
				{
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;						
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+298, 20050, Touch );
						menu.mUI.CheckButton(MenuUI.MenuImg, 149,StartX+(189), StartY+243, 20065, Touch );
					}
					break;
				}
				case 15:
				{
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - PopupImg.si[0].wid*PopSize)/2.0f;
						StartY = 338 - PopupImg.si[0].hei/2*PopSize;						
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+347, 20050, Touch );
						menu.mUI.CheckButton(MenuUI.MenuImg, 149,StartX+(595), StartY+256, 20065, Touch );
					}
					break;
				}
				case 16:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - PopupImg.si[0].wid*PopSize)/2.0f;
						StartY = 338 - PopupImg.si[0].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+347, 20050, Touch );
						for( int i = 0; i < 6; ++i )
						{
							// Each pet tab uses its own block of 6 image frames, PetTab*6+95 to
							// +100, with ids 20130..20135.
							menu.mUI.CheckButton(MenuUI.MenuImg2, PetTab*6+95+i, StartX+PopupInfo.PetEx_ButPos[i][0], StartY+PopupInfo.PetEx_ButPos[i][1], i+20130, Touch );
						}
						menu.mUI.CheckButton(MenuUI.MenuImg, 150, StartX+(501), StartY+256, 20140, Touch );
						menu.mUI.CheckButton(MenuUI.MenuImg, 271, StartX+(741), StartY+256, 20141, Touch );
					}
					break;
				case 17:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(173), StartY+258, 20050, Touch );
					}
					break;
				case 18:
					if(PopMode == 1)
					{
						// While tab 0 animates (PopFrame > 0) presses are dropped entirely,
						// including the tab buttons and BANDTouch.
						if (PopTab == 0 && PopFrame > 0) {
							return;
						}
						
						float StartX = (Menu.WIDTH - PopupImg.si[0].wid*PopSize)/2.0f;
						float StartY = 338 - PopupImg.si[0].hei/2*PopSize;

						for( int i = 0; i < 5; ++i )
						{
							// Five tab buttons, 190 px apart, with ids 20100..20104.
							menu.mUI.CheckButton(MenuUI.MenuImg, 156,StartX+(96+190*i), StartY+27, i+20100, Touch );
						}

						menu.mUI.CheckButton(MenuUI.MenuImg, 78,StartX-7, StartY+469, 20050, Touch );
						
						switch (PopTab) {
						case 1:
							PressChoice = ChoiceDailyMissionReward(StartX, StartY, Touch.x, Touch.y);
							//Scroll 이동처리
							if( menu.mUI.butNum == -1 ){
								if( Touch.x >= StartX+99 && Touch.x <= StartX+99+963 )
								{
									if( Touch.y >= StartY+114 && Touch.y <= StartY+114+318 )
									{
										DayMissionScrollOK = true;
									}
									else
										DayMissionScrollOK = false;
								}
								else
									DayMissionScrollOK = false;
							}
							else
								DayMissionScrollOK = false;
							break;
						case 2:
							PressChoice = ChoiceMissionReward(StartX, StartY, Touch.x, Touch.y);
							//Scroll 이동처리
							if( menu.mUI.butNum == -1 ){
								if( Touch.x >= StartX+99 && Touch.x <= StartX+99+963 )
								{
									if( Touch.y >= StartY+114 && Touch.y <= StartY+114+318 )
									{
										MissionScrollOK = true;
									}
									else
										MissionScrollOK = false;
								}
								else
									MissionScrollOK = false;
							}
							else
								MissionScrollOK = false;
							break;
						case 3:
							menu.mUI.CheckButton(MenuUI.MenuImg2, 4, StartX+(771), StartY+299,220010, Touch);
							break;
						case 4:
							menu.mUI.CheckButton(MenuUI.MenuImg, 200,StartX+(146), StartY+435,  220000, Touch );
							menu.mUI.CheckButton(MenuUI.MenuImg, 199,StartX+(897), StartY+437, 220001, Touch );
							
							PressChoice = GetchoiceMBox( StartX , StartY , Touch.x , Touch.y );
							//Scroll 이동처리
							MBoxScrollOK = false;
							// Mailbox scrolling is allowed only when mdatScrollCount is over 3. A
							// shorter list stays fixed.
							if( menu.mUI.butNum == -1 && KaKaoProcess.mdatScrollCount > 3 ){
								if( Touch.x >= StartX+122 && Touch.x <= StartX+122+923 )
								{
									if( Touch.y >= StartY+89 && Touch.y <= StartY+89+352 )
									{
										MBoxScrollOK = true;
									}
								}
							}						
							
							break;
						}
					}
					break;
				case 19:
					if(PopMode == 1)
					{
						// Centres PopCheckCount panels with 19 px gaps. Total width is n*wid +
						// (n-1)*19. For example, 3 panels 300 wide take 938 px.
						float StartX = (Menu.WIDTH - (PopCheckCount*GameLoseImg.si[0].wid + (PopCheckCount-1)*19)*PopSize)/2.0f;
						float StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX, StartY+412, 20050, Touch );
						float ButX = StartX;
						for( int i = 0; i < PopCheckCount; ++i )
						{
							menu.mUI.CheckButton(GameLoseImg, 3, ButX+66, StartY+325, i+20110, Touch );
							// Each confirm button moves right by one panel width plus the 19 px
							// gap, keeping the same spacing as the centring sum.
							ButX += GameLoseImg.si[0].wid + 19;
						}
					}
					break;
				case 20:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 20054, Touch );
					}
					break;
				case 21:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20120, Touch );
					}
					break;
				case 22:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+392, 20050, Touch );
						menu.mUI.CheckButton(MenuUI.MenuImg2, 118, StartX+230, StartY+350, 20700, Touch );
					}
					break;
				case 70:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 20024, Touch );
					}
					break;
				case 110:
					menu.mUI.CheckButton(MenuUI.MenuImg, 78,127, 581, 20050, Touch );
					// Exactly one purchase button is shown, chosen by rellayPurchase 0..9. Each
					// branch breaks at once. Any other value leaves only the close button.
					if(GameMain.mydata.rellayPurchase == 0)
					{
						menu.mUI.CheckButton(RellayImg, 1, 174, 316,  20830, Touch );
						break;
					}					
					if(GameMain.mydata.rellayPurchase == 1)
					{
						menu.mUI.CheckButton(RellayImg, 1, 174, 506,  20831, Touch );
						break;
					}
					if(GameMain.mydata.rellayPurchase == 2)
					{
						menu.mUI.CheckButton(RellayImg, 3, 356, 506,  20832, Touch );
						break;
					}
					if(GameMain.mydata.rellayPurchase == 3)
					{
						menu.mUI.CheckButton(RellayImg, 3, 356, 316,  20833, Touch );
						break;
					}
					if(GameMain.mydata.rellayPurchase == 4)
					{
						menu.mUI.CheckButton(RellayImg, 5, 538, 316,  20834, Touch );
						break;
					}
					if(GameMain.mydata.rellayPurchase == 5)
					{
						menu.mUI.CheckButton(RellayImg, 5, 538, 506,  20835, Touch );
						break;
					}
					if(GameMain.mydata.rellayPurchase == 6)
					{
						menu.mUI.CheckButton(RellayImg, 7, 720, 506,  20836, Touch );
						break;
					}
					if(GameMain.mydata.rellayPurchase == 7)
					{
						menu.mUI.CheckButton(RellayImg, 7, 720, 316,  20837, Touch );
						break;
					}
					if(GameMain.mydata.rellayPurchase == 8)
					{
						menu.mUI.CheckButton(RellayImg, 8, 902, 316,  20838, Touch );
						break;
					}
					if(GameMain.mydata.rellayPurchase == 9)
					{
						menu.mUI.CheckButton(RellayImg, 9, 902, 506,  20839, Touch );
						break;
					}
				
					break;
				case 111:
				{
					menu.mUI.CheckButton(NewUserLevelUpImg, 1, 495, 431, 20900, Touch ); 
					menu.mUI.CheckButton(MenuUI.MenuImg, 78,200, 509, 20050, Touch );
				}
					break;
				case 116:
				case 117:
				case 118:
				case 131:
				{
					float StartY , StartX;
					StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
					int ButTouch;
					// States 116, 117, 118 and 131 share one layout and differ only in the confirm
					// id. Unlike most states, they do not check PopMode.
					if( PopupState == 116 )
						ButTouch = 500100;
					else if( PopupState == 117 )
						ButTouch = 500101;
					else if( PopupState == 118 )
						ButTouch = 500110;
					else
						ButTouch = 500120;
					menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(46), StartY+269, 20050, Touch );
					menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(300), StartY+269, ButTouch, Touch );
				}
				break;
				case 120:
				{
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - PVPEventImg.si[0].wid*PopSize)/2.0f;
						StartY = 338 - PVPEventImg.si[0].hei/2*PopSize;
						
						// A PVP reward button appears only when checkPVPEvent reports 100 or more.
						// The second row sits 143 px below the first.
						if( PopupInfo.checkPVPEvent( GameMain.mydata.pvpEventCount[0], GameMain.mydata.pvpEventReward[0]) >= 100	)
						{
							menu.mUI.CheckButton(PVPEventImg, 6, StartX+(732), StartY+128, 21000, Touch );
						}
						
						if( PopupInfo.checkPVPEvent( GameMain.mydata.pvpEventCount[1], GameMain.mydata.pvpEventReward[1]) >= 100	)
						{
							menu.mUI.CheckButton(PVPEventImg, 6, StartX+(732), StartY+128+143, 21001, Touch );
						}
						
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-5, StartY+386, 20050, Touch );
						
					}
				}
				break;
				case 121:
				{
					float StartX = (Menu.WIDTH-583)/2;
					float StartY = (Menu.HEIGHT-360)/2;
					menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
					menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20041, Touch );
				}
				break;
				case 125:
				{
					// && binds tighter than ||. The close button needs PopMode 1, plus either too
					// few trumpets for the chosen map or a finished sweep with no pending delay.
					if(PopMode == 1 && ( GameMain.mydata.TrumpetCount < MenuInfo.GetStage_Use_Trumpet( menu.map.MapChoice ) 
							|| Map.SweepEnemyCount == 0 && !Map.bSweepEnemyDelay ))
					{
						float StartY , StartX;
						// This state draws the frame at 1.2 times PopSize, so the origin uses the
						// same factor.
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize*1.2f)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize*1.2f;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-(7), StartY+392, 20050, Touch );				
					}
				}
				break;
				case 130:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(46), StartY+269, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(300), StartY+269, 20069, Touch );
					}
					break;
				case 135:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20075, Touch );
					}
					break;
				case 136:
				{
					float StartY , StartX;
					StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
					for( int i = 0; i < 3; ++i )
					{
						// Upgrade buttons appear only for history slots below
						// HISTORY_SLOT_MAX_LEVEL. The slots are 180 px apart.
						if( GameMain.mydata.historySlotLevel[i] < GameInfo.HISTORY_SLOT_MAX_LEVEL )
						{
							menu.mUI.CheckButton(menu.mUI.HistoryInven, 4, StartX+29+i*180, StartY+208, i+21010, Touch );
						}
					}
					menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+268, 20050, Touch );
				}
				break;
				case 137:
				{
					float StartY , StartX;
					StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
					menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 20076, Touch );
				}
				break;
				case 138:
				{
					float StartY , StartX;
					StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
					menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 20077, Touch );
				}
				break;
				case 139:
				{
					float StartX = (Menu.WIDTH-712)/2;
					float StartY = (Menu.HEIGHT-440)/2;	
					menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-10, StartY+380, 20050, Touch );
					
					JP_GeneralhelpScrollOK = false;
					//Scroll 이동처리
					if( menu.mUI.butNum == -1 ){
						if( Touch.x >= StartX+26 && Touch.x <= StartX+26+606 )
						{
							if( Touch.y >= StartY+82 && Touch.y <= StartY+82+302 )
							{
								JP_GeneralhelpScrollOK = true;
							}
						}
					}
				}
				break;
				case 140:
				{
					float StartY , StartX;
					StartX = (Menu.WIDTH - BingoEventImg.si[0].wid*PopSize)/2.0f;
					StartY = 338 - BingoEventImg.si[0].hei/2*PopSize;

					for( int i = 0; i < 9; i++ )
					{
						// 3x3 bingo grid with 90 px cells: column i%3, row i/3. For example, i = 5
						// gives column 2, row 1, so x = StartX+261 and y = StartY+196.
						float x = 81+StartX+i%3*90, y = 106+StartY+i/3*90;
						// A cell is claimable only when its count has reached its target and its
						// reward is still 0.
						if( GameMain.bgData[i].count >= GameMain.bgData[i].targetCount && GameMain.bgData[i].reward == 0 )
							menu.mUI.CheckButton( BingoEventImg , 1, x, y, 500200+i, Touch );
					}
					// The line reward button shows while fewer than 8 line rewards are taken and
					// more lines are complete than rewarded.
					if( GameMain.bgLineReward < 8 && GameMain.bgLineComplet > GameMain.bgLineReward )
						menu.mUI.CheckButton( BingoEventImg, 4, StartX+803, StartY+297, 500210, Touch );
					
					menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-5, StartY+386, 20050, Touch );						
				}
				break;
				case 150:
					menu.mUI.CheckButton(GameMain.CommonImg, 10, 477, 515, 20050, Touch );
					break;
				case 151:
					menu.mUI.CheckButton(GameMain.CommonImg, 10, 476, 438, 20050, Touch );
					break;
				case 155:
				case 156:
					if(PopMode == 1)
					{
						menu.mUI.CheckButton(GameMain.CommonImg, 10, 476, 438, 20050, Touch );
					}
					break;
				case 160:
				{
					float StartY , StartX;
					StartX = (Menu.WIDTH - menu.mUI.CoinEventImg.si[6].wid*PopSize)/2.0f;
					StartY = 338 - menu.mUI.CoinEventImg.si[6].hei/2*PopSize;
					menu.mUI.CheckButton(menu.mUI.CoinEventImg, 10, StartX+76, StartY+270, 20260, Touch );
					menu.mUI.CheckButton(menu.mUI.CoinEventImg, 9, StartX+286, StartY+270, 20261, Touch );
					menu.mUI.CheckButton(menu.mUI.CoinEventImg, 8, StartX+496, StartY+270, 20262, Touch );
					menu.mUI.CheckButton(menu.mUI.CoinEventImg, 7, StartX+706, StartY+270, 20263, Touch );
					menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+342, StartY+393, 20050, Touch );
				}
				break;
				case 161:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+44, StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+299, StartY+271, 2500, Touch );
					}
					break;
				case 162:
				{
					menu.mUI.CheckButton(this.menu.mUI.MenuImg_Global, 52, 0, 298, 521, Touch );
					menu.mUI.CheckButton(this.menu.mUI.MenuImg_Global, 53, 1097, 298, 522, Touch );
					menu.mUI.CheckButton(MenuUI.MenuImg, 78, 1, 569, 20050, Touch );
					
					captureGuildScrollOK = false;
					//Scroll 이동처리
					if( menu.mUI.butNum == -1 ){
						if( Touch.x >= 593 && Touch.x <= 593+485 )
						{
							if( Touch.y >= 245 && Touch.y <= 245+250 )
							{
								// The capture list scrolls only when it holds more than 5 guilds.
								if ( captureGuildCount > 5 ){
									captureGuildScrollOK = true;
								}
							}
						}
					}
				}
				break;
				case 190:
				case 191:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 20050, Touch );
					}
					break;
				case 201:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, (StartX-7), StartY+392, 20050, Touch);
						
						pvpGuild_ScrollOK = false;
						// State 201 scrolls in row steps, and only for more than 5 guild entries.
						if( menu.mUI.butNum == -1 && MenuUI.pvpRankerGuildDetailCount > 5 ){
							if( Touch.x >= StartX+83 && Touch.x <= StartX+83+521 )
							{
								if( Touch.y >= StartY+85 && Touch.y <= StartY+85+301 )
								{
									pvpGuild_ScrollOK = true;
								}
							}
						}
					}
				break;
				case 203:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - PopupImg.si[0].wid*PopSize)/2.0f;
						StartY = 338 - PopupImg.si[0].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, (StartX-7), StartY+392, 20050, Touch);
					}				
				break;
				case 204:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, (StartX-7), StartY+392, 20050, Touch);
					}				
				break;
				case 205:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, (StartX-7), StartY+392, 20050, Touch);
						
						int AreaX = (int)StartX + 49;
						int AreaY = (int)StartY + 81;
						// State 205 shares the pvpGuild_ScrollOK flag with 201 but scrolls the
						// pixel array pvpGuild_ScrollY_Help. It has no entry-count condition.
						pvpGuild_ScrollOK = false;
						if( menu.mUI.butNum == -1 && Touch.x >= AreaX && Touch.x <= AreaX+517 
								&& Touch.y >= AreaY && Touch.y <= AreaY+307 )
						{
							pvpGuild_ScrollOK = true;
						}
					}
				break;
				case 206:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 372000, Touch );
					}
					break;
				case 210:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, (StartX-7), StartY+392, 20050, Touch);
						menu.mUI.CheckButton(MenuUI.GuildMenuImg, 216, StartX+(59), StartY+100, 20701, Touch);
						menu.mUI.CheckButton(MenuUI.GuildMenuImg, 217, StartX+(412), StartY+100, 20702, Touch);
						menu.mUI.CheckButton(MenuUI.MenuImg2, 118, StartX+230, StartY+339, 20703, Touch);
					}
				break;
				case 223:
					if(PopMode == 1)
					{
						// The scale is a fixed 1.2 here. PopSize is not used.
						float StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*1.2f)/2.0f;
						float StartY = 338 - GameMain.CommonImg.si[1].hei*1.2f/2.0f;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+232, StartY+340, 19000, Touch );
					}
					break;
				case 226:
					// This state hands every touch to the web view and registers no buttons here.
					GameMain.Webview.Touch( Touch );
					break;
				case 227:
					menu.mUI.CheckButton(DailyTrumpetImg, 1, 575, 509, 20306, Touch );
					menu.mUI.CheckButton(MenuUI.MenuImg, 78,127, 581, 20050, Touch );
				break;
				case 26:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20057, Touch );
					}
					break;
				case 27:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(46), StartY+269, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(300), StartY+269, 20058, Touch );
					}
					break;
				case 28:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(46), StartY+269, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(300), StartY+269, 20059, Touch );
					}
					break;
				case 29:
				{
					float StartX = 215;
					for( int b = 0; b < 3; ++b )
					{
						// Three buttons 260 px apart, with ids 20200..20202.
						menu.mUI.CheckButton(MenuUI.MenuImg, 257, StartX+31, 423,  b+20200, Touch );
						StartX += 260;
					}
					menu.mUI.CheckButton(MenuUI.MenuImg, 78,208, 522,  20050, Touch );
				}
					break;
				case 30:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(46), StartY+269, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(300), StartY+269, 20060, Touch );
					}
					break;
				case 31:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(46), StartY+269, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(300), StartY+269, 20061, Touch );
					}
					break;
				case 33:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 20062, Touch );
					}
					break;
				case 34:
				case 35:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+392, 20050, Touch );
						
						PressChoice = GetchoiceGiftFriend( StartX , StartY , Touch.x , Touch.y );
						//Scroll 이동처리
						GiftScrollOK = false;
						// The friend list length is taken as fdatcount-1. Scrolling needs more
						// than 5 entries.
						if( menu.mUI.butNum == -1 && KaKaoProcess.fdatcount-1 > 5 ){
							if( Touch.x >= StartX + 255 && Touch.x <= StartX + 255+365 )
							{
								if( Touch.y >= StartY+49 && Touch.y <= StartY+49+325 )
								{
									GiftScrollOK = true;
								}
							}
						}
					}
					break;
				case 52:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 20022, Touch );
					}
					break;
				case 53:
					for( int i = 0; i < ePop.butCount; i++ )
					{
						menu.mUI.CheckButton(ePop.img, i+1, ePop.butXY[i][0]+114.0f, ePop.butXY[i][1]+75.0f, i+20251, Touch );
					}
					menu.mUI.CheckButton(MenuUI.MenuImg, 11, 811, 578, 20050, Touch );
					break;
				case 54:
					menu.mUI.CheckButton(DailyImg, 1, 575, 509, 20300, Touch );
					menu.mUI.CheckButton(MenuUI.MenuImg, 78,127, 581, 20050, Touch );
					break;
				case 55:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20066, Touch );
					}
					break;
				case 56:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20067, Touch );
					}
					break;
				case 57:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+392, 20050, Touch );
						
						PressChoice = GetchoiceGuildInviteFriend( StartX , StartY , Touch.x , Touch.y );
						//Scroll 이동처리
						GuildInviteScrollOK = false;
						if( menu.mUI.butNum == -1 && KaKaoProcess.fdatcount-1 > 5 ){
							if( Touch.x >= StartX + 284 && Touch.x <= StartX + 284+365 )
							{
								if( Touch.y >= StartY+31 && Touch.y <= StartY+31+325 )
								{
									GuildInviteScrollOK = true;
								}
							}
						}
					}
					break;
				case 58:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+392, 20050, Touch );
					}
					break;
				case 59:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+392, 20050, Touch );
						
						//Scroll 이동처리
						GradeScrollOK = false;
						if( menu.mUI.butNum == -1 ){
							if( Touch.x >= StartX+60 && Touch.x <= StartX+60+585 )
							{
								if( Touch.y >= StartY+63 && Touch.y <= StartY+63+309 )
								{
									GradeScrollOK = true;
								}
							}
						}
					}
					break;
				case 60:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20068, Touch );
					}
					break;
				case 61:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20071, Touch );
					}
					break;
				case 75:
					menu.mUI.CheckButton(this.menu.mUI.MenuImg_Global, 14, 376, 502, 1302, Touch );
					menu.mUI.CheckButton(this.menu.mUI.MenuImg_Global, 15, 726, 502, 1301, Touch );
					menu.mUI.CheckButton(this.menu.mUI.MenuImg_Global, 45, 13, 550, 20050, Touch );
					break;
				case 76:
					if( Messages.getBoolean("URL_LINK_BTN", VER_CONFIG.URL_LINK_BTN) )
					{
						// The link button depends on the URL_LINK_BTN message flag, which falls
						// back to VER_CONFIG.
						menu.mUI.CheckButton(this.menu.mUI.MenuImg_Global, 46, 930, 94, 2200, Touch );
					}
					for( int i = 0; i < 3; ++i )
					{
						menu.mUI.CheckButton(this.menu.mUI.MenuImg_Global, 31, i*277+232, 502, i+1304, Touch );
					}
					menu.mUI.CheckButton(MenuUI.MenuImg, 78, 96, 512, 20050, Touch );
					break;
				case 77:
				{
					float StartX = (Menu.WIDTH - DayDay.si[0].wid)/2;
					float StartY = 338 - DayDay.si[0].hei/2;
					menu.mUI.CheckButton(DayDay, 1, StartX+(255), StartY+275, 1321, Touch );
					// Centres the close button on point 41,348 of the DayDay frame by subtracting
					// half the button size.
					menu.mUI.CheckButton(MenuUI.MenuImg, 78, 41 - MenuUI.MenuImg.si[78].wid/2 + StartX, 348 - MenuUI.MenuImg.si[78].hei/2 + StartY, 20050, Touch );
				}
					break;
				case 80:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						for( int i = 0; i < 5; ++i )
						{
							// Five rows 50 px apart, with ids 20500..20504.
							menu.mUI.CheckButton(MenuUI.GuildMenuImg, 65,StartX+250, StartY+(27+i*50), 20500+i, Touch );
						}	
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+173, StartY+280, 20050, Touch );
					}
				break;
				case 81:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20070, Touch );
					}
					break;
				case 82:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+298, 20050, Touch );
					}
					break;
				case 83:
					menu.mUI.CheckButton(GameMain.CommonImg, 10, 630, 496, 20050, Touch );
					break;
				case 84:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+392,  20050, Touch );					
						
						PreRaidScrollOK = false;
						// The previous raid list scrolls only with more than 5 members.
						if( menu.mUI.butNum == -1 && Menu.lastRaid.memberCount > 5 ){
							if( Touch.x >= StartX+38 && Touch.x <= StartX+38+604 )
							{
								if( Touch.y >= StartY+112 && Touch.y <= StartY+112+267 )
								{
									PreRaidScrollOK = true;
								}
							}
						}
					}
					break;
				case 85:
				{
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - BuyPopupImg.si[0].wid*PopSize)/2.0f;
						StartY = 338 - BuyPopupImg.si[0].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-7, StartY+436, 20050, Touch );
						menu.mUI.CheckButton(BuyPopupImg, 1, StartX+(92), StartY+331, 20064, Touch );
					}
				}
				break;
				case 86:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 20025, Touch );
					}
					break;
				case 90:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(46), StartY+269, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(300), StartY+269, 20072, Touch );
					}
					break;
				case 91:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20073, Touch );
					}
					break;
				case 92:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(170), StartY+271, 20050, Touch );
					}
					break;
				case 93:
					if(PopMode == 1) 
					{					
						float StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						float StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(MenuUI.MenuImg, 78,(StartX-7), StartY+392, 20050, Touch );
						tRankerScrollOK = false;
						// The ranker list scrolls only when tRankerCount exceeds 5. The drag
						// branch uses the same 521x301 area.
						if( menu.mUI.butNum == -1 && tRankerCount > 5 ){
							if( Touch.x >= StartX+83 && Touch.x <= StartX+83+521 )
							{
								if( Touch.y >= StartY+85 && Touch.y <= StartY+85+301 )
								{
									tRankerScrollOK = true;
								}
							}
						}
					}
				break;
				case 94:
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - PopupImg.si[0].wid*PopSize)/2.0f;
						StartY = 338 - PopupImg.si[0].hei/2*PopSize;
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-5, StartY+386, 20050, Touch );
					}
					break;
				case 95:
				{
					if(PopMode == 1)
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - EventImg.si[0].wid*PopSize)/2.0f;
						StartY = 338 - EventImg.si[0].hei/2*PopSize;						
						// When EventImg has a frame 5 larger than 1x1, that frame's size shifts
						// the whole layout. The count check keeps si[5] in range.
						if( EventImg.count > 5 && EventImg.si[5].wid > 1 && EventImg.si[5].hei > 1 )
						{
							StartX += EventImg.si[5].wid;
							StartY += EventImg.si[5].hei;
						}
						menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-5, StartY+386, 20050, Touch );
						menu.mUI.CheckButton(EventImg, 1, StartX+(246), StartY+272, 20600, Touch );
						menu.mUI.CheckButton(EventImg, 2, StartX+(649), StartY+272, 20601, Touch );
					}
				}
				break;
				case 96:
					menu.mUI.CheckButton(DailyImg, 1, 748, 469, 20310, Touch );
					menu.mUI.CheckButton(MenuUI.MenuImg, 78, 220, 505, 20050, Touch );
					break;
				case 97:
				{
					float StartX = (Menu.WIDTH - store1000_Img.si[0].wid)/2;
					float StartY = (Menu.HEIGHT - store1000_Img.si[0].hei)/2;
					// Spreads the shop buttons evenly over the image width plus 60 px. For
					// example, width 840 and 3 buttons give a gap of 225.
					float ButGap = (store1000_Img.si[0].wid + 60)/(VER_CONFIG.ABLE_1000SHOP + 1);
					float ButStartX = -store1000_Img.si[6].wid/2 - 30 + ButGap;
					for( int i = 0; i < VER_CONFIG.ABLE_1000SHOP; i++ )
					{
						// Only entries not yet bought (flag 0) get a button. The close button is
						// always registered.
						if( GameMain.check_store_1000[i] == 0 )
						{
							menu.mUI.CheckButton(store1000_Img, 6, StartX+ButStartX+i*ButGap, StartY+268, i+20350, Touch );
						}
					}
					menu.mUI.CheckButton(store1000_Img, 8, StartX-40, StartY+325, 20079, Touch );
				}
				break;
				case 100:
				{
					float StartX = (Menu.WIDTH - PopupImg.si[0].wid)/2;
					float StartY = 338 - PopupImg.si[0].hei/2;						
					menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-5, StartY+386, 20050, Touch );
					menu.mUI.CheckButton(WarFindGroup, 4, StartX+(762), StartY+381, 20800, Touch ); 
					
					groupScrollOK = false;
					//Scroll 이동처리
					if( menu.mUI.butNum == -1 ){
						if( Touch.x >= StartX+37 && Touch.x <= StartX+37+910 )
						{
							if( Touch.y >= StartY+79 && Touch.y <= StartY+79+300 )
							{
								groupScrollOK = true;
								// A row is recorded only when the press is inside the list. A
								// press outside never confirms, because the release check below
								// runs only under groupScrollOK.
								PressChoice  = ChoiceWarGroup( StartX , StartY , Touch.x , Touch.y );
							}
						}
					}
				}
				break;
				case 101:
				{
					float StartX = (Menu.WIDTH - PopupImg.si[0].wid)/2;
					float StartY = 338 - PopupImg.si[0].hei/2;
					menu.mUI.CheckButton(MenuUI.MenuImg, 0, StartX-64, StartY+201, 20810, Touch );
					menu.mUI.CheckButton(MenuUI.MenuImg, 61, StartX+(983), StartY+210, 20811, Touch );
					menu.mUI.CheckButton(MenuUI.MenuImg, 78, StartX-5, StartY+386, 20050, Touch );
				}
					break;
				case 102:
					if(PopMode == 1) 
					{
						float StartY , StartX;
						StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
						StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;

						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(44), StartY+271, 20050, Touch );
						menu.mUI.CheckButton(GameMain.CommonImg, 10, StartX+(299), StartY+271, 20074, Touch );
					}
					break;
				case 103:
					menu.mUI.CheckButton(WarResult, 18, 475, 585, 20050, Touch );
					break;
				case 104:
				{
					float StartY , StartX;
					StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;	
					// The help link button is registered only when the URL string is not empty.
					if( MenuInfo.CAFE_WAR_DETAIL_EXPLAN_URL.isEmpty() == false )
						menu.mUI.CheckButton(WarHelp, 1, StartX+584, StartY+34, 20820, Touch ); 
					menu.mUI.CheckButton(MenuUI.MenuImg, 78, (StartX-55), StartY+408, 20050, Touch );
					
					warhelpScrollOK = false;
					//Scroll 이동처리
					if( menu.mUI.butNum == -1 ){
						if( Touch.x >= StartX+40 && Touch.x <= StartX+40+666 )
						{
							if( Touch.y >= StartY+80 && Touch.y <= StartY+80+340 )
							{
								warhelpScrollOK = true;
							}
						}
					}
				}
				break;
				case 105:
				{
					float StartY , StartX;
					StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;	
					menu.mUI.CheckButton(MenuUI.MenuImg, 78, (StartX-55), StartY+408, 20050, Touch );
					
					warhelpScrollOK = false;
					//Scroll 이동처리
					if( menu.mUI.butNum == -1 ){
						if( Touch.x >= StartX+40 && Touch.x <= StartX+40+666 )
						{
							if( Touch.y >= StartY+80 && Touch.y <= StartY+80+340 )
							{
								warhelpScrollOK = true;
							}
						}
					}
				}
				break;
			}
		}
		else
		{
			// 드래그/해제: 스크롤 이동 및 선택 확정
			switch(PopupState)
			{
				case 6:
				case 7:
				{
					// 볼륨 슬라이더 이동
					for( int i = 0; i < 2; ++i )
					{
						if( OptChoice[i] )
						{
							// Keep the percentage from before the move, so SetVolume runs only
							// when the integer percent changes, not on every pixel.
							int PrevOpt = (int)(OptScroll[i]*100.0f/OptScrollMax);
							OptScroll[i] -= Touch.lastx - Touch.x;
							if( OptScroll[i] < 0 )
								OptScroll[i] = 0;
							else if( OptScroll[i] > OptScrollMax )
								OptScroll[i] = OptScrollMax;
							// Turns knob position into a 0..100 percent. For example, OptScrollMax
							// 300 and OptScroll 150 give 50. The clamp above keeps it inside that
							// range.
							GameMain.mydata.Opt[i] = (int)(OptScroll[i]*100.0f/OptScrollMax);
							if( GameMain.mydata.Opt[i] != PrevOpt )
								Sound.SetVolume(GameMain.mydata.Opt[0], GameMain.mydata.Opt[1]);
						}
					}
					// Releasing the second slider plays a sample effect at the new level. Effect
					// 12 is used when GameState is 30 or 50, effect 0 otherwise. Both grabs are
					// cleared, so the next drag needs a new press on a knob.
					if( Touch.ReleaseCheck )
					{
						if( OptChoice[1] )
						{
							if( GameMain.GameState != 30 && GameMain.GameState != 50 )
								Sound.PlayEffSnd(0);
							else
								Sound.PlayEffSnd(12);
						}
						OptChoice[1] = false;
						OptChoice[0] = false;
					}
				}
				break;
				case 18:
				{
					float StartY , StartX;
					// Must match the StartX/StartY formula used on press (PopupImg frame 0 scaled
					// by PopSize). Otherwise the release hit test looks at a different place than
					// the press did.
					StartX = (Menu.WIDTH - PopupImg.si[0].wid*PopSize)/2.0f;
					StartY = 338 - PopupImg.si[0].hei/2*PopSize;
					switch (PopTab) {
					case 1:
						if( Touch.ReleaseCheck )
						{
							if( PressChoice >= 0 )
							{
								// A row button fires only if the release lands on the same row as
								// the press. The id is row + 280000 for both mission tabs.
								// Releasing on another row drops the press.
								if( PressChoice == ChoiceDailyMissionReward( StartX , StartY , Touch.x , Touch.y ) )
									menu.mUI.SetBut( PressChoice + 280000 );
							}
							PressChoice = -1;
						}
						if( DayMissionScrollOK )
						{
							// A vertical move of more than 3 px between events turns the press
							// into a scroll and cancels the row press.
							if( Math.abs(Touch.lasty-Touch.y) > 3 )
								PressChoice = -1;
							if( PressChoice == -1 )
								DayMission_Scroll_Target += (Touch.lasty-Touch.y)/50.0f;
							
							//Scroll 이동처리
							if( menu.mUI.butNum == -1 ){
								if( Touch.x >= StartX+99 && Touch.x <= StartX+99+963 )
								{
									if( Touch.y >= StartY+114 && Touch.y <= StartY+114+318 )
									{
										DayMission_Scroll_Target = MenuCheck.GetTargetScrollTarget( DayMission_Scroll_Target , 3 , VER_CONFIG.DAILY_MISSION_COUNT/2, Touch.ReleaseCheck );
									}
									else{
										DayMissionScrollOK = false;
										DayMission_Scroll_Target = MenuCheck.GetTargetScrollTarget( DayMission_Scroll_Target , 3 , VER_CONFIG.DAILY_MISSION_COUNT/2, true );
									}
								}
								else{
									DayMissionScrollOK = false;
									DayMission_Scroll_Target = MenuCheck.GetTargetScrollTarget( DayMission_Scroll_Target , 3 , VER_CONFIG.DAILY_MISSION_COUNT/2, true );
								}
							}
							else{
								DayMissionScrollOK = false;
								DayMission_Scroll_Target = MenuCheck.GetTargetScrollTarget( DayMission_Scroll_Target , 3 , VER_CONFIG.DAILY_MISSION_COUNT/2, true );
							}
						}
						break;
					case 2:
						if( Touch.ReleaseCheck )
						{
							if( PressChoice >= 0 )
							{
								if( PressChoice == ChoiceMissionReward( StartX , StartY , Touch.x , Touch.y ) )
									menu.mUI.SetBut( PressChoice + 280000 );
							}
							PressChoice = -1;
						}
						if( MissionScrollOK )
						{
							if( Math.abs(Touch.lasty-Touch.y) > 3 )
								PressChoice = -1;
							if( PressChoice == -1 )
								Mission_Scroll_Target += (Touch.lasty-Touch.y)/50.0f;
							
							//Scroll 이동처리
							if( menu.mUI.butNum == -1 ){
								if( Touch.x >= StartX+99 && Touch.x <= StartX+99+963 )
								{
									if( Touch.y >= StartY+114 && Touch.y <= StartY+114+318 )
									{
										Mission_Scroll_Target = MenuCheck.GetTargetScrollTarget( Mission_Scroll_Target , 3 , GameMain.MissionData.length/2, Touch.ReleaseCheck );
									}
									else{
										MissionScrollOK = false;
										Mission_Scroll_Target = MenuCheck.GetTargetScrollTarget( Mission_Scroll_Target , 3 , GameMain.MissionData.length/2, true );
									}
								}
								else{
									MissionScrollOK = false;
									Mission_Scroll_Target = MenuCheck.GetTargetScrollTarget( Mission_Scroll_Target , 3 , GameMain.MissionData.length/2, true );
								}
							}
							else{
								MissionScrollOK = false;
								Mission_Scroll_Target = MenuCheck.GetTargetScrollTarget( Mission_Scroll_Target , 3 , GameMain.MissionData.length/2, true );
							}
						}
						break;
					case 4:
						if( Touch.ReleaseCheck )
						{
							if( PressChoice >= 0 )
							{
								if( PressChoice == GetchoiceMBox( StartX , StartY , Touch.x , Touch.y ) )
									menu.mUI.SetBut( PressChoice + 200000 );
							}
							PressChoice = -1;
						}

						if( MBoxScrollOK ){
							
							if( Math.abs(Touch.lasty-Touch.y) > 3 )
								 PressChoice = -1;
		
							if( PressChoice == -1 ){
								MBox_Scroll_Target += (Touch.lasty-Touch.y)/50.0f;
							}

							if( KaKaoProcess.mdatScrollCount > 3 ){
								if( Touch.x >= StartX+122 && Touch.x <= StartX+122+923 )
								{
									if( Touch.y >= StartY+89 && Touch.y <= StartY+89+352 )
									{
										MBox_Scroll_Target = MenuCheck.GetTargetScrollTarget( MBox_Scroll_Target , 3 , KaKaoProcess.mdatScrollCount, Touch.ReleaseCheck );
									}
									else{
										MBoxScrollOK = false;
										MBox_Scroll_Target = MenuCheck.GetTargetScrollTarget( MBox_Scroll_Target , 3 , KaKaoProcess.mdatScrollCount, true );
									}
								}
								else{
									MBoxScrollOK = false;
									MBox_Scroll_Target = MenuCheck.GetTargetScrollTarget( MBox_Scroll_Target , 3 , KaKaoProcess.mdatScrollCount, true );
								}
							}
							else{
								MBoxScrollOK = false;
								MBox_Scroll_Target = MenuCheck.GetTargetScrollTarget( MBox_Scroll_Target , 3 , KaKaoProcess.mdatScrollCount, true );
							}

						}
					break;
					}
				}
				break;
				case 162:
				{
					if( captureGuildScrollOK )
					{
						if( Math.abs(Touch.lasty-Touch.y) >= 5 )
						{
							PressChoice = -1;
						}
						if( PressChoice == -1 )
						{
							// Capture-guild list: the threshold is 5 px, and the pixel delta is
							// divided by 1.5 into element 2, with element 3 zeroed.
							captureGuildScroll[2] += (Touch.lasty-Touch.y)/1.5f;
							captureGuildScroll[3] = 0.0f;
						}
					}
				}
				break;
				case 104:
				case 105:
					if ( warhelpScrollOK )
					{
						if( Math.abs(Touch.lasty-Touch.y) >= 2 )
							PressChoice = -1;
						if( PressChoice == -1 )
						{
							warhelpScroll[2] += (Touch.lasty-Touch.y)/2.0f;
							warhelpScroll[3] = 0.0f;
						}
					}
					break;
					
				case 201:
				{
					float StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					float StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
				
					if( pvpGuild_ScrollOK )
					{
						// Unlike the mission lists, this drag always moves the target. No press
						// threshold applies here.
						pvpGuild_Scroll_Target += (Touch.lasty-Touch.y)/50.0f;
				
						if( Touch.x >= StartX+83 && Touch.x <= StartX+83+521 )
						{
							if( Touch.y >= StartY+85 && Touch.y <= StartY+85+301 )
							{
								pvpGuild_Scroll_Target = MenuCheck.GetTargetScrollTarget( pvpGuild_Scroll_Target,
										5, MenuUI.pvpRankerGuildDetailCount, Touch.ReleaseCheck );
							}
							else
							{
								pvpGuild_ScrollOK = false;
								pvpGuild_Scroll_Target = MenuCheck.GetTargetScrollTarget( pvpGuild_Scroll_Target,
										5, MenuUI.pvpRankerGuildDetailCount, true );
							}
						}
						else
						{
							pvpGuild_ScrollOK = false;
							pvpGuild_Scroll_Target = MenuCheck.GetTargetScrollTarget( pvpGuild_Scroll_Target,
									5, MenuUI.pvpRankerGuildDetailCount, true );
						}
					}
				}				
				break;
				case 205:
				{
					float StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					float StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
					if ( pvpGuild_ScrollOK )
					{
						if( Math.abs(Touch.lasty-Touch.y) >= 2)
							PressChoice = -1;
						if( PressChoice == -1 )
						{
							pvpGuild_ScrollY_Help[2] += (Touch.lasty-Touch.y)/2.0f;
							pvpGuild_ScrollY_Help[3] = 0.0f;
						}
					}
				}
				break;
				case 93:
				{
					float StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					float StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
					if ( tRankerScrollOK )
					{
						tRanker_Scroll_Target += (Touch.lasty-Touch.y)/50.0f;
				
						if( Touch.x >= StartX+83 && Touch.x <= StartX+83+521 )
						{
							if( Touch.y >= StartY+85 && Touch.y <= StartY+85+301 )
							{
								tRanker_Scroll_Target = MenuCheck.GetTargetScrollTarget( tRanker_Scroll_Target,
										5, tRankerCount, Touch.ReleaseCheck );
							}
							else
							{
								tRankerScrollOK = false;
								tRanker_Scroll_Target = MenuCheck.GetTargetScrollTarget( tRanker_Scroll_Target,
										5, tRankerCount, true );
							}
						}
						else
						{
							tRankerScrollOK = false;
							tRanker_Scroll_Target = MenuCheck.GetTargetScrollTarget( tRanker_Scroll_Target,
									5, tRankerCount, true );
						}
					}
				}
				break;
				
				case 100:
				{
					float StartX = (Menu.WIDTH - PopupImg.si[0].wid)/2;
					float StartY = 338 - PopupImg.si[0].hei/2;
				
					if( groupScrollOK )
					{
						if( Touch.ReleaseCheck )
						{
							if( PressChoice >= 0 )
							{
								// Group rows confirm with id row + 363000.
								if( PressChoice == ChoiceWarGroup( StartX , StartY , Touch.x , Touch.y ) )
								{
									menu.mUI.SetBut( PressChoice + 363000 );
								}
							}
							PressChoice = -1;
						}
				
						// A move of 2 px or more cancels the pending row. The pixel delta is
						// halved into groupScroll[2], and element 3 is zeroed while dragging.
						if( Math.abs(Touch.lasty-Touch.y) >= 2 )
							 PressChoice = -1;
				
						if( PressChoice == -1 )
						{
							groupScroll[2] += (Touch.lasty-Touch.y)/2.0f;								
							groupScroll[3] = 0.0f;
						}
					}
				}				
				break;
				
				case 84:
				{
					float StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					float StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
					if( PreRaidScrollOK )
					{
						PreRaid_Scroll_Target += (Touch.lasty-Touch.y)/50.0f;
				
						// Once a drag has started inside the member list, it stays valid across
						// the full popup height, from StartY to StartY+432, not just the list
						// rows.
						if( Touch.x >= StartX+38 && Touch.x <= StartX+38+604 && Touch.y >= StartY && Touch.y <= StartY+432 )
						{
							PreRaid_Scroll_Target = MenuCheck.GetTargetScrollTarget( PreRaid_Scroll_Target,
									5, Menu.lastRaid.memberCount, Touch.ReleaseCheck );
						}
						else
						{
							PreRaidScrollOK = false;
							PreRaid_Scroll_Target = MenuCheck.GetTargetScrollTarget( PreRaid_Scroll_Target,
									5, Menu.lastRaid.memberCount, true );
						}
					}
				}
				break;
				case 59:
				{
					float  StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					float StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
					if( GradeScrollOK )
					{
						Grade_Scroll_Target += (Touch.lasty-Touch.y)/50.0f;
				
						if( Touch.x >= StartX+60 && Touch.x <= StartX+60+585 )
						{
							if( Touch.y >= StartY+63 && Touch.y <= StartY+63+309 )
							{
								// The grade list length is GUILD_MAX_USER_LEVEL rows.
								Grade_Scroll_Target = MenuCheck.GetTargetScrollTarget( Grade_Scroll_Target,
										5, GuildAction.GUILD_MAX_USER_LEVEL, Touch.ReleaseCheck );
							}
							else
							{
								GradeScrollOK = false;
								Grade_Scroll_Target = MenuCheck.GetTargetScrollTarget( Grade_Scroll_Target,
										5, GuildAction.GUILD_MAX_USER_LEVEL, true );
							}
						}
						else
						{
							GradeScrollOK = false;
							Grade_Scroll_Target = MenuCheck.GetTargetScrollTarget( Grade_Scroll_Target,
									5, GuildAction.GUILD_MAX_USER_LEVEL, true );
						}
					}
				}
				break;
				case 57:
				{
					float  StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					float StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
					
					if( Touch.ReleaseCheck )
					{
						if( PressChoice >= 0 )
						{
							// Guild invite rows confirm with id row + 320000 when press and
							// release hit the same row.
							if( PressChoice == GetchoiceGuildInviteFriend( StartX , StartY , Touch.x , Touch.y ) )
								menu.mUI.SetBut( PressChoice + 320000 );
						}
						PressChoice = -1;
					}

					if( GuildInviteScrollOK ){
						// For friend lists the cancel threshold is more than 5 px.
						if( Math.abs(Touch.lasty-Touch.y) > 5 )
							 PressChoice = -1;
			
						if( PressChoice == -1 )
							GuildInvite_Scroll_Target += (Touch.lasty-Touch.y)/50.0f;

						if( KaKaoProcess.fdatcount-1 > 5 ){
							if( Touch.x >= StartX + 284 && Touch.x <= StartX + 284+365 )
							{
								if( Touch.y >= StartY+31 && Touch.y <= StartY+31+325 )
								{
									GuildInvite_Scroll_Target = MenuCheck.GetTargetScrollTarget( GuildInvite_Scroll_Target , 5 , KaKaoProcess.fdatcount-1, Touch.ReleaseCheck );	
								}
								else{
									GuildInviteScrollOK = false;
									GuildInvite_Scroll_Target = MenuCheck.GetTargetScrollTarget( GuildInvite_Scroll_Target , 5 , KaKaoProcess.fdatcount-1, true );
								}
							}
							else{
								GuildInviteScrollOK = false;
								GuildInvite_Scroll_Target = MenuCheck.GetTargetScrollTarget( GuildInvite_Scroll_Target , 5 , KaKaoProcess.fdatcount-1, true );
							}
						}
						else{
							GuildInviteScrollOK = false;
							GuildInvite_Scroll_Target = MenuCheck.GetTargetScrollTarget( GuildInvite_Scroll_Target , 5 , KaKaoProcess.fdatcount-1,  true);
						}
					}
				}
				break;
				case 34:
				case 35:
				{
					float  StartX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2.0f;
					float StartY = 338 - GameMain.CommonImg.si[1].hei/2*PopSize;
					
					if( Touch.ReleaseCheck )
					{
						if( PressChoice >= 0 )
						{
							if( PressChoice == GetchoiceGiftFriend( StartX , StartY , Touch.x , Touch.y ) )
							{
								// The same friend list confirms with id row + 315000 in state 35
								// and row + 310000 in state 34.
								if (PopupState == 35){
									menu.mUI.SetBut( PressChoice + 315000 );
								}
								else
								{
									menu.mUI.SetBut( PressChoice + 310000 );
								}
							}
						}
						PressChoice = -1;
					}

					if( GiftScrollOK ){
						if( Math.abs(Touch.lasty-Touch.y) > 5 )
							 PressChoice = -1;
			
						if( PressChoice == -1 )
							Gift_Scroll_Target += (Touch.lasty-Touch.y)/50.0f;

						if( KaKaoProcess.fdatcount-1 > 5 ){
							if( Touch.x >= StartX + 255 && Touch.x <= StartX + 255+365 )
							{
								if( Touch.y >= StartY+49 && Touch.y <= StartY+49+325 )
								{
									Gift_Scroll_Target = MenuCheck.GetTargetScrollTarget( Gift_Scroll_Target , 5 , KaKaoProcess.fdatcount-1, Touch.ReleaseCheck );	
								}
								else{
									GiftScrollOK = false;
									Gift_Scroll_Target = MenuCheck.GetTargetScrollTarget( Gift_Scroll_Target , 5 , KaKaoProcess.fdatcount-1, true);	
								}
							}
							else{
								GiftScrollOK = false;
								Gift_Scroll_Target = MenuCheck.GetTargetScrollTarget( Gift_Scroll_Target , 5 , KaKaoProcess.fdatcount-1, true);	
							}
						}
						else{
							GiftScrollOK = false;
							Gift_Scroll_Target = MenuCheck.GetTargetScrollTarget( Gift_Scroll_Target , 5 , KaKaoProcess.fdatcount-1, true);	
						}
					}
				}
				break;
				case 139:
					{
						if ( JP_GeneralhelpScrollOK )
						{
							if( Math.abs(Touch.lasty-Touch.y) >= 2 )
								PressChoice = -1;
							if( PressChoice == -1 )
							{
								// The same pixel scroll scheme as the help lists: a delta of 2 px
								// or more cancels the press, and half the delta is added to
								// element 2.
								JP_GeneralhelpScroll[2] += (Touch.lasty-Touch.y)/2.0f;
								JP_GeneralhelpScroll[3] = 0.0f;
							}
						}
					}
					break;
			}
		}

		// Runs last for every touch that reached this point, press or drag.
		if( VER_CONFIG.INGAME_FRIEND )
		{
			BANDTouch( Touch );
		}
	}
	
}
