package com.landetix.sd3.menu;

import com.landetix.image.FXGStack;
import com.landetix.nativeengine.NativeUtils;
import com.landetix.sd3.FriendData;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class Popup{
	protected Menu menu;
	public static boolean seasonGambleOk = false;

	public static int PopSlotFrame = 0;

	public boolean isSuccessSoldierUpgrade;
	
	protected ScrollPanel scrollPanel;
	
	public int PopupState; 		//팝업이 어떤페이지인지 
	public int Choice;			//팝업에서의 선택
	public int KingChoice=0;		//킹선택
	public int PopTab=0;			//탭
	public int PopMode=0;			// 애니매니션모드 0 진입애니 ~ 1 대기
	public int PopFrame = 0;		//팝업 프레임용 범용변수
	protected int PopFXGFrame = 0;
	protected int PopEffectFrame=0;
	public static int GeneralRemakeFrame = -100;
	
	protected float PopAngle = 0, PopAngle1=0;

	protected float PopSize=0,PopTargetSize=0;

	protected boolean[] OptChoice;
	protected float[] OptSize;

	private int UpPerSent=0;		
	public int PetTab;
	public int PetNum;			//펫창에서의 탭, 펫넘버
	private int KingNum;
	public int PetExMode=0,PetUpgradeFrame;
	public static boolean PresentsGetting;
	private int RouletteState;
	
	FXGStack PopupEffectFXG;
	FXGStack ChapterClearFXG=null;
	FXGStack AttendMark=null;
	FXGStack General_Promotion_Effect=null;	
	FXGStack General_Overpower_Effect=null;
	FXGStack General_Superpower_Effect=null;
	FXGStack PetUpgradeFXG=null;
	FXGStack General_Remake_Effect=null;
	FXGStack TaxFXG=null;
	public static int PresentsFrame = 0;
	
	public int BandSubTab=-1;
	public static boolean SortMission;

	private float GradeScrollY;				// 등급
	private float Grade_Scroll_Target;
	private float MissionScrollY;			// 미션
	private float Mission_Scroll_Target;
	private float DayMissionScrollY;			// 미션
	private float DayMission_Scroll_Target;
	private float MBoxScrollY;				// 메일박스
	private float MBox_Scroll_Target;
	private float PreRaidScrollY;				// 공격예정
	private float PreRaid_Scroll_Target;
	private float GiftScrollY;				// 선물받기
	private float Gift_Scroll_Target;
	private float GuildInviteScrollY;		// 길드초대
	private float GuildInvite_Scroll_Target;
	private float tRankerScrollY;
	private float tRanker_Scroll_Target;
	private float FriendRequistScrollY;
	private float FriendRequist_Scroll_Target;
	private float inviteScrollY;
	public float invite_Scroll_Target;
	private float searchFriendScrollY;
	public float searchFriend_Scroll_Target;
	protected float myFriendScrollY;
	protected float myFriend_Scroll_Target;

	private float[] EffRan;
	float[] PopAniFrame; //튕김애니메이션용
	private float[] MarkFrame;
	int[][] UnitFrame;

	private float[] captureGuildScroll;
	private float[] JP_GeneralhelpScroll;
	private float[] pvpGuild_ScrollY_Help;
	private float[] groupScroll;
	private float[] warhelpScroll;

	public int showGuildSkillDetailFrame = 0;

	private float pvpGuild_ScrollY;
	public float pvpGuild_Scroll_Target;

	public void PopupAction(){
		
		
		scrollPanel.Action(PopupState);
		
		switch(PopupState){
		case 0:
			if(PopMode == 0){
				// The effect plays through once, then repeats from frame 37 to its last frame.
				// States 1, 2 and 23 below follow the same pattern.
				if(++PopFrame > General_Promotion_Effect.fxgcount-1){
					PopMode = 1;
					PopFrame = 37;
				}
			}else if(PopMode == 1){
				if(++PopFrame > General_Promotion_Effect.fxgcount-1){
					PopFrame = 37;
				}
			}
			break;
		case 1:
			if(PopMode == 0){
				if(++PopFrame > General_Overpower_Effect.fxgcount-1){
					PopMode = 1;
					PopFrame = 37;
				}
			}else if(PopMode == 1){
				if(++PopFrame > General_Overpower_Effect.fxgcount-1){
					PopFrame = 37;
				}
			}
			break;
		case 2:
			if(PopMode == 0){
				if(++PopFrame > General_Remake_Effect.fxgcount-1){
					PopMode = 1;
					PopFrame = 37;
				}
			}else if(PopMode == 1){
				if(++PopFrame > General_Remake_Effect.fxgcount-1){
					PopFrame = 37;
				}
			}
			break;
		case 3:		// 병사 업그레이드
			if(PopMode == 0){
				SizeChangePopup(1);
			}else if(PopMode == 2){
				int speed = Messages.getInt("UNIT_UPGRADE_FRAME_SPEED", VER_CONFIG.UNIT_UPGRADE_FRAME_SPEED);
				for(int i = 0;i<speed;i++){
					PopFrame++;

					// Each step compares the looping unit frame with the three frames stored in
					// UnitFrame[6][6..8]. On a match it kicks PopAngle1 to 5 and rerolls the
					// effect offsets. Between matches PopAngle1 decays by 0.5 per step, so a kick
					// fades out over 10 steps.
					if(UnitFrame[6][1] != UnitFrame[6][6] && UnitFrame[6][1] != UnitFrame[6][7] && UnitFrame[6][1] != UnitFrame[6][8]){
						if(PopAngle1 > 0)PopAngle1-=0.5f;
					}else{
						PopAngle1 = 5;
						EffRan[0] = Utils.rand(10);
						EffRan[1] = Utils.rand(10);
						EffRan[2] = Utils.rand(360);
						// This is an effect scale offset by 0.8. For example, rand(40) returning
						// 20 gives 20*0.01+0.8 = 1.0.
						EffRan[3] = Utils.rand(40)*0.01f+0.8f;
					}

					UnitFrame[6][1]++;
					// The end frame is checked only when the unit loop wraps back to
					// UnitFrame[6][2]. This makes the upgrade always end on a cycle boundary, even
					// after PopFrame has passed the end frame.
					if(UnitFrame[6][1] >= UnitFrame[6][3]){
						UnitFrame[6][1] = UnitFrame[6][2];

						if(PopFrame >= Messages.getInt("UNIT_UPGRADE_END_FRAME", VER_CONFIG.UNIT_UPGRADE_END_FRAME)){
							if(isSuccessSoldierUpgrade){
								Sound.PlayEffSnd(10);
								PopMode = 3;
							}else{
								PopAngle1 = 0;
								PopMode = 1;
								menu.subpop.SetSub(100);
							}
							PopFrame = 0;
							// This break leaves only the speed loop, not the switch, so UnitAct
							// and the ambient animations below still run this tick.
							break;
						}
					}
				}
			}else if(PopMode == 3){
				if(PopAngle1 > 0)PopAngle1-=0.5f;

				PopFrame+=Messages.getInt("UNIT_UPGRADE_LEVELUP_FRAME_SPEED", VER_CONFIG.UNIT_UPGRADE_LEVELUP_FRAME_SPEED);
				if(PopFrame >= MenuUI.LevelUpFXG.fxgcount){
					PopMode = 1;
					PopFrame = 0;

					// The soldier level is raised only after the level-up effect has played
					// through, so the level shown changes when the effect ends.
					GameMain.mydata.Soldier_Level[KingNum][menu.mUI.ChoiceUnit]++;
					menu.mUI.SetSoldierInfo();
					GetUnitFrame(menu.mUI.ChoiceUnit);

					// The gap is the soldier level minus the king level. A negative gap gives 100,
					// a gap above 8 uses index 9, and anything else indexes the table directly.
					// For example, soldier 12 with king 5 gives gap 7, which reads
					// SoldierLevelGapPersent[7]. Gap 10 reads [9].
					int gap = GameMain.mydata.Soldier_Level[KingNum][menu.mUI.ChoiceUnit] - GameMain.mydata.King_Level[KingNum];
					if(gap < 0){
						UpPerSent = 100;
					}else if(gap > 8){
						UpPerSent = MenuInfo.SoldierLevelGapPersent[9];
					}else{
						UpPerSent = MenuInfo.SoldierLevelGapPersent[gap];
					}

					// The encoded value is always rebuilt from the levels of king 0, whatever
					// KingNum is. It must be redone after every change to Soldier_Level.
					GameMain.SoldierEncodeData = NativeUtils.SetEncode3(GameMain.mydata.Soldier_Level[0][0], GameMain.mydata.Soldier_Level[0][1], GameMain.mydata.Soldier_Level[0][2]);

					// This takes the last entry of fdat, so fdatcount must be at least 1 here. The
					// same call follows the pet upgrade below.
					FriendData.SetMyData(KaKaoProcess.fdat.get(KaKaoProcess.fdatcount - 1), GameMain.mydata, false);
				}
			}

			UnitAct();

			// This bounces between 0 and 10 in steps of 0.5, taking 20 ticks in each direction.
			if(PopAniFrame[1] == 0){
				PopAniFrame[0]+=0.50f;
				if(PopAniFrame[0] >= 10)PopAniFrame[1] = 1;
			}else{
				PopAniFrame[0]-=0.50f;
				if(PopAniFrame[0] <= 0)PopAniFrame[1] = 0;
			}

			PopAngle+=0.25f;
			if(PopAngle >=360)PopAngle-=360;

			// The mark pulses between 1.0 and 1.1 in steps of 0.01, about 10 ticks each way.
			if(MarkFrame[1] == 0){
				MarkFrame[0]+=0.01f;
				if(MarkFrame[0] >= 1.1f)MarkFrame[1] = 1;
			}else{
				MarkFrame[0]-=0.01f;
				if(MarkFrame[0] <= 1.0f)MarkFrame[1] = 0;
			}
			break;
		case 22:
		case 210:
			if(PopMode == 0){
				SizeChangePopup(1);
			}else if(PopMode ==1 ){
				// GeneralRemakeFrame below -1 means idle. At -1 the sound plays exactly once, then
				// the counter climbs, and on reaching fxgcount the popup switches to state 2.
				if(GeneralRemakeFrame>=-1) {
					if (GeneralRemakeFrame == -1)
						Sound.PlayEffSnd(9);

					if (++GeneralRemakeFrame >= General_Remake_Effect.fxgcount) {
						SetPopup(2);
					}
				}
			}
			PopAngle+=0.25f;
			if(PopAngle >=360)PopAngle-=360;

			break;
		case 6:
		case 7:
			if(PopMode == 0){
				SizeChangePopup(1);
			}else if(PopMode == 1){
				for(int i =0;i<2;i++){
					// Option scale moves toward 1.4 when chosen and back to 1.0 otherwise, 0.04
					// per tick, so about 10 ticks each way.
					if(OptChoice[i]&&OptSize[i]<1.4f){
						OptSize[i]+=0.04f;
					}else if(!OptChoice[i]&&OptSize[i]>1.0f){
						OptSize[i]-=0.04f;
					}
				}
			}

			break;
		case 9:		//챕터클리어
			if(PopMode == 0 && ++PopFrame >= (ChapterClearFXG.fxgcount-1)){
				PopMode = 1;
			}
			break;
		case 14:
			if(PopMode==0)SizeChangePopup(1);

			// The pet animation loops between Frame[2][0] and Frame[2][1].
			if(++PopFXGFrame >= GameMain.PData[PetTab][PetNum].Frame[2][1])PopFXGFrame=GameMain.PData[PetTab][PetNum].Frame[2][0];
			break;
		case 15:
			if(PopMode==0){
				SizeChangePopup(1);
			}else if(PopMode==1){
				// PetUpgradeFrame >= 0 means the upgrade effect is running, 0 plays its sound
				// once, and -1 means done. Setting PopFrame to 1 starts the level-up overlay that
				// is counted near the end of this case.
				if(PetUpgradeFrame>=0){

					if(PetUpgradeFrame==0){
						Sound.PlayEffSnd(17);
					}

					PetUpgradeFrame+=Messages.getInt("PET_UPGRADE_FRAME_SPEED",VER_CONFIG.PET_UPGRADE_FRAME_SPEED);
					if(PetUpgradeFrame>=PetUpgradeFXG.fxgcount){
						PetUpgradeFrame=-1;
						PopFrame=1;

						if(PetExMode==0){
							GameMain.mydata.PetLevel[MenuUI.NowKing][PetTab][PetNum]++;
							// PetLevelCheck is kept equal to 1000 minus the new level. For
							// example, level 7 stores 993.
							GameMain.mydata.PetLevelCheck[PetTab][PetNum]=1000-GameMain.mydata.PetLevel[MenuUI.NowKing][PetTab][PetNum];
						}else{
							// Whichever branch runs, CheckPetEx and PetSet follow so the pet view
							// reflects the new level.
							GameMain.mydata.petExLevel[PetTab]++;
						}

						MenuUI.CheckPetEx();
						menu.mUI.PetSet();

						Sound.PlayEffSnd(10);

						FriendData.SetMyData(KaKaoProcess.fdat.get(KaKaoProcess.fdatcount - 1), GameMain.mydata, false);
					}
				}
			}				

			if(PopAniFrame[1] == 0){
				PopAniFrame[0]+=0.50f;
				if(PopAniFrame[0] >= 10)PopAniFrame[1] = 1;
			}else{
				PopAniFrame[0]-=0.50f;
				if(PopAniFrame[0] <= 0)PopAniFrame[1] = 0;
			}


			PopAngle+=0.25f;
			if(PopAngle >=360)PopAngle-=360;


			if(++PopFXGFrame >= GameMain.PData[PetTab][PetNum].Frame[2][1])PopFXGFrame=GameMain.PData[PetTab][PetNum].Frame[2][0];

			if(PopFrame > 0){
				if((++PopFrame) >= MenuUI.LevelUpFXG.fxgcount)PopFrame = 0;
			}
			break;
		case 16:
			if(PopMode==0)SizeChangePopup(1);
			PopAngle+=5;
			if(PopAngle >=360)PopAngle-=360;
			break;
		case 17:
			if(PopMode==0)SizeChangePopup(1);
			if(++PopFXGFrame >= GameMain.PData[PetTab][PetNum].Frame[2][1])PopFXGFrame=GameMain.PData[PetTab][PetNum].Frame[2][0];

			PopAngle+=0.25f;
			if(PopAngle >=360)PopAngle-=360;
			break;
		case 18:		// 출석부
			if(PopMode == 0){
				SizeChangePopup(1);
			}else if(PopMode == 1){
				switch(PopTab){
				case 0:
					// A non-negative GoAttendPage opens sub popup 15 for that page once the mark
					// animation finishes. After that the queued NextAttendPage takes its place and
					// the queue is cleared to -1.
					if(GameMain.GoAttendPage >= 0 ){
						if(++PopFrame >= AttendMark.fxgcount){
							menu.subpop.SetSub(15);
							menu.subpop.Choice = GameMain.GoAttendPage;
							PopFrame = 0;
							GameMain.GoAttendPage = GameMain.NextAttendPage;
							GameMain.NextAttendPage = -1;
						}
					}
					break;	
				case 1:
					PopAngle=((PopAngle+0.20f)%360);

					DayMissionScrollY = MenuCheck.GetTargetScroll(DayMissionScrollY, DayMission_Scroll_Target, 107, 5);
					// SortMission is static and is cleared by whichever mission tab consumes it
					// first.
					if(SortMission){
						SortMissionData(GameMain.DailyMissionData, GameMain.DailyMissionSort, GameMain.DailyMissionData.length);	//미션정렬	
						SortMission = false;
					}
					
					break;
				case 2:		
					PopAngle=((PopAngle+0.20f)%360);

					MissionScrollY = MenuCheck.GetTargetScroll(MissionScrollY, Mission_Scroll_Target, 107, 5);
					if(SortMission){
						SortMissionData(GameMain.MissionData, GameMain.MissionSort, GameMain.MissionData.length);	//미션정렬	
						SortMission = false;
					}
					
					break;
				case 3:	//룰렛

					PopAngle=((PopAngle+0.20f)%360);

					if(RouletteState == 1){
						RouletteAction();
					}else if (GameMain.Go_RouletteIdx >= 0){
						RouletteSet(GameMain.Go_RouletteIdx);
						GameMain.Go_RouletteIdx = -1;
					}		
					break;
				case 4:	// 메일박스
					MBoxScrollY = MenuCheck.GetTargetScroll(MBoxScrollY, MBox_Scroll_Target, 118, 5);
	
					// PresentsFrame counts up to 30 and holds there while PresentsGetting is true.
					// Once that is false, the received presents are removed and the counter resets
					// to 0.
					if(PresentsFrame > 0){
						PresentsFrame++;
						if(PresentsFrame > 30){
							if(PresentsGetting)
								PresentsFrame = 30;
							else {
								CheckPresentDelete();
								PresentsFrame = 0;
							}
						}	
					}	
					break;
				}			
			}

			break;
		case 104:
		case 105:
			MenuCheck.CheckScroll(warhelpScroll);
			break;
		case 120:
		case 140:
			if(PopMode == 0)SizeChangePopup(1);
			PopAngle = (PopAngle+0.25f)%360;
			break;
		case 23:
			if(PopMode == 0){
				if(++PopFrame > General_Superpower_Effect.fxgcount-1){
					PopMode = 1;
					PopFrame = 37;
				}
			}else if(PopMode == 1){
				if(++PopFrame > General_Superpower_Effect.fxgcount-1){
					PopFrame = 37;
				}
			}
			break;

		case 201:
			pvpGuild_ScrollY = MenuCheck.GetTargetScroll(pvpGuild_ScrollY, pvpGuild_Scroll_Target, 60, 5);
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			menu.mUI.InsertPVPGuildRankerDetail();
			break;
		case 200:
			if(PopMode == 0){
				SizeChangePopup(1);
			}else if(PopMode == 1){
				switch(PopTab){
				case 0:
					FriendRequistScrollY = MenuCheck.GetTargetScroll(FriendRequistScrollY, FriendRequist_Scroll_Target, 66, 5);
					myFriendScrollY = MenuCheck.GetTargetScroll(myFriendScrollY, myFriend_Scroll_Target, 66, 5);
					break;
				case 1:
					searchFriendScrollY = MenuCheck.GetTargetScroll(searchFriendScrollY, searchFriend_Scroll_Target, 66, 5);
					break;
				}
			
				switch(BandSubTab){
				case 1:
				case 2:
				case 3:
				case 4:
					inviteScrollY = MenuCheck.GetTargetScroll(inviteScrollY, invite_Scroll_Target, 66, 5);
					// PopFrame wraps at 120 only while an invite subtab from 1 to 4 is open.
					PopFrame = (PopFrame+1)%120;
					break;
				default:
					break;
				}
			}
			break;
		case 8:
		case 10:
		case 11:
		case 12:
		case 13:
		case 32:
		case 52:
		case 70:
		case 86:
		case 92:
			if(PopMode == 0){			
				// The opening sound plays only on the first growth tick, when PopSize is still 0.
				// State 8 opens silently.
				if(PopSize == 0 &&  PopupState != 8){
					Sound.PlayEffSnd(21);
				}
				SizeChangePopup(1);
			}
			PopAngle+=0.25f;
			if(PopAngle >=360)PopAngle-=360;
			break;
		case 5:
		case 19:
		case 21:
		case 26:
		case 27:
		case 28:
		case 30:
		case 31:
		case 33:
		case 55:
		case 56:
		case 58:
		case 60:
		case 61:
		case 80:
		case 81:
		case 82:
		case 83:
		case 85:
		case 90:
		case 91:
		case 94:
		case 102:
		case 130:
		case 135:
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			break;
		case 29: //슬롯
			// This angle wraps at 240, not 360.
			PopAngle = (PopAngle+1)%240;
			// PopSlotFrame of -1 means idle. The sound fires at frame 1, and the slot level, toast
			// and encoded slot data are updated only when the animation ends.
			if(PopSlotFrame >= 0){
				if(PopSlotFrame == 1){
					Sound.PlayEffSnd(29);
				}
				if(++PopSlotFrame >= menu.mUI.GeneralSlotUpgrade.fxgcount){
					PopSlotFrame = -1;
					GameMain.mydata.General_Slot_Level[KingChoice][Choice]++;
					MenuString.MakeSlotDetail(KingChoice);
					Menu.InsertToast(String.format(Messages.getString("Popup.769"), Messages.getString(MenuString.SlotName[Choice])), 0);
					// Like the soldier data, this is always encoded from the slots of king 0.
					GameMain.GeneralSlotEncodeData = NativeUtils.SetEncode3(GameMain.mydata.General_Slot_Level[0][0], GameMain.mydata.General_Slot_Level[0][1], GameMain.mydata.General_Slot_Level[0][2]);
				}
			}
			break;
		case 34:	//선물
		case 35:
			GiftScrollY = MenuCheck.GetTargetScroll(GiftScrollY, Gift_Scroll_Target, 65, 5);
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			break;
		case 139:
			switch(PopMode){
			case 0:
				PopMode = 1;
				break;
			case 1:
				MenuCheck.CheckScroll(JP_GeneralhelpScroll);			
				break;
			}
			break;
			
		case 75:
			if(PopMode==0){
				PopMode = 1;
			}
			PopFrame = (PopFrame+1)%TaxFXG.fxgcount;
			break;
			
		case 84:		// 공격 예정 
			PreRaidScrollY = MenuCheck.GetTargetScroll(PreRaidScrollY, PreRaid_Scroll_Target, 53, 5);
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			break;
		case 76:
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			break;

		case 57:		// 길드초대
			GuildInviteScrollY = MenuCheck.GetTargetScroll(GuildInviteScrollY, GuildInvite_Scroll_Target, 65, 5);
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			break;
		case 59:
			GradeScrollY = MenuCheck.GetTargetScroll(GradeScrollY, Grade_Scroll_Target, 62, 5);
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			break;
		case 77:
			if(PopMode == 0){
				PopMode = 1;
			}
			break;	
			
		case 93:
			tRankerScrollY = MenuCheck.GetTargetScroll(tRankerScrollY, tRanker_Scroll_Target, 60, 5);
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			InsertTRanker();
			break;
			
		case 115:	//길드 스킬
			// Choice is dropped back to -1 once the detail timer runs down.
			if(Choice >= 0 && --showGuildSkillDetailFrame <= 0) {
				Choice = -1;
			}
			break;
			
		case 161:
			if(PopMode != 0){
				break;
			}
			SizeChangePopup(1);
			break;
			
		case 162:
			switch (PopMode) {
			case 0:
				SizeChangePopup(1);
				break;
			case 1:
				MenuCheck.CheckScroll(captureGuildScroll);
				break;
			}
			break;
			
		case 190:
		case 191:
			if(PopMode != 0){
				break;
			}
			SizeChangePopup(1);
			break;
			
		case 100:
			MenuCheck.CheckScroll(groupScroll);
			break;
		case 121:
			{
				if(PopMode == 0){
					PopMode = 1;
				}
			}
			break;
			
		case  125:
		case  155:
		case  137:
		case  156:
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			break;
		case 223:
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			break;
			
		case 205: // 길드 pvp 도움말
			// Execution falls through so that 205 also gets the entry resize of 203 and 204.
			MenuCheck.CheckScroll(pvpGuild_ScrollY_Help);
		case 203:
		case 204:
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			break;
			
		case 206:
			PopAngle+=0.25f;
			if(PopAngle >=360)PopAngle-=360;
			if(PopMode == 0){
				SizeChangePopup(1);
			}
			break;
			
			
		// The web view is made visible once, on the first tick.
		case 226: // 웹뷰
			if(PopMode == 0){
				PopMode = 1;
				GameMain.Webview.SetVisibility(true);
			}
			break;
			
			
		case 95://시즌제
			if(PopMode == 0){
				SizeChangePopup(1);
			}else if(PopMode == 1 && seasonGambleOk){
				seasonGambleOk = false;
				menu.subpop.SetSub(18);
			}
			break;
		}
		

		// The popup effect starts only after the popup has grown to 80% of its target size. It
		// plays once and then stops at -1.
		if (PopupEffectFXG != null && PopSize >= PopTargetSize * 0.8f) {
			if (PopEffectFrame >= 0) {
				PopEffectFrame++;

				if (PopEffectFrame >= PopupEffectFXG.fxgcount) {
					PopEffectFrame = -1;
				}
			}
		}

	}
}
