package com.landetix.sd3.menu;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.ItemInven;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.game.PetInfo;
import com.landetix.sd3.game.UnitStat;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

/**
 * Holds the state of the single popup shown over the menu. Each popup state loads its own images
 * on open, and state -1 releases them all.
 */
public class Popup {
	public static int GeneralRemakeFrame = -100;
	public static int PresentsFrame;
	public static boolean PresentsGetting;
	public static int frameGoldGambleFXG = -1;

	public int Choice;

	private float DayMissionScrollY;
	private float DayMission_Scroll_Target;

	private boolean FriendRequistScrollOK;
	private float FriendRequistScrollY;
	private float FriendRequist_Scroll_Target;

	private float GiftScrollY;
	private float Gift_Scroll_Target;

	private float GradeScrollY;
	private float Grade_Scroll_Target;

	private float GuildInviteScrollY;
	private float GuildInvite_Scroll_Target;

	FXGStack IcnoFXG;
	ImgStack IconImg;

	private int KingNum;

	private float MBoxScrollY;
	private float MBox_Scroll_Target;

	private float MissionScrollY;
	private float Mission_Scroll_Target;

	public boolean NoToday;
	protected float OptScrollMax;

	public int PetNum;
	public int PetTab;
	public int PetUpgradeFrame;

	private float PinAngle;
	protected float PopAngle;
	protected float PopAngle1;
	private int PopCheckCount;
	protected int PopEffectFrame;
	protected int PopFXGFrame;
	public int PopFrame;
	private String PopMent;
	public int PopMode;
	protected float PopSize;
	protected float PopTargetSize;

	private float PreRaidScrollY;
	private float PreRaid_Scroll_Target;

	protected int PressChoice;
	private int RouletteState;

	protected boolean myFriendScrollOK;
	protected float myFriendScrollY;
	protected float myFriend_Scroll_Target;

	private float pvpGuild_ScrollY;
	public float pvpGuild_Scroll_Target;

	public int reword_type;

	private boolean searchFriendScrollOK;
	private float searchFriendScrollY;
	public float searchFriend_Scroll_Target;

	public int showGuildSkillDetailFrame;

	private float tRankerScrollY;
	private float tRanker_Scroll_Target;

	FXGStack ChapterClearFXG = null;
	ImgStack DayDay = null;
	ImgStack AttendBoard = null;
	FXGStack AttendMark = null;
	FXGStack General_Promotion_Effect = null;
	FXGStack General_Overpower_Effect = null;
	FXGStack General_Superpower_Effect = null;
	FXGStack PetUpgradeFXG = null;
	ImgStack GameLoseImg = null;
	FXGStack General_Remake_Effect = null;
	ImgStack DailyImg = null;
	ImgStack DailyTrumpetImg = null;
	ImgStack BuyPopupImg = null;
	ImgStack store1000_Img = null;
	ImgStack GuildTierMark = null;
	ImgStack EventImg = null;
	ImgStack WarFindGroup = null;
	ImgStack WarLineInfo = null;
	ImgStack WarResult = null;
	ImgStack WarHelp = null;
	ImgStack pvpHelp = null;
	ImgStack RellayImg = null;
	ImgStack NewUserLevelUpImg = null;
	ImgStack ThiefLeagueReward = null;
	protected ImgStack BandFriendImg = null;
	ImgStack PVPEventImg = null;
	ImgStack PopBossMob = null;
	ImgStack BingoEventImg = null;
	ImgStack AttendEventImg = null;
	ImgStack ComebackEventImg = null;
	FXGStack TaxFXG = null;

	public int BandSubTab = -1;

	protected boolean[] OptChoice;
	protected float[] OptSize;
	protected float[] OptScroll;

	private float[] JP_GeneralhelpScroll;
	private float[] pvpGuild_ScrollY_Help;
	private boolean[] PetExAlpha;
	public boolean[] PetExBut;
	private float[] groupScroll;
	private float[] warhelpScroll;
	private float[] showGuildSkillDetailAlpha;

	public int remake_grade;
	public int remake_star;

	protected Menu menu;
	protected ImageProcess im;
	protected FontManager fm;

	public int PopupState;
	public int PopTab;

	FXGStack[] GoldGambleFXG;

	// Opens the given popup state and prepares its images and scroll values;
	// -1 closes the popup and releases everything that was loaded.
	public void SetPopup(int nextstate) {
		KingNum = MenuUI.NowKing;

		PopupState = nextstate;
		// Every popup starts from size 0 and grows toward PopTargetSize; the check after the
		// switch can skip the growth.
		PopSize = 0.0f;
		PetUpgradeFrame = -1;

		Menu.chatOpenState = 0;

		// Over guild menu state 25, the guild search view is hidden while a popup is open and
		// shown again on close. The second argument is true for tabs 0 and 104 and false for tab
		// 1.
		if (nextstate != -1) {
			if (menu.MenuState == 25
					&& (
						MenuUI.guildTab == 0
						|| MenuUI.guildTab == 104 )) {
					Menu.gMain.setGuildFindVisible(false,true);
			} else if (menu.MenuState == 25
							&& MenuUI.guildTab == 1) {
					Menu.gMain.setGuildFindVisible(false,false);
			}
		} else {
				if (menu.MenuState == 25
						&& (
							MenuUI.guildTab == 0
							|| MenuUI.guildTab == 104 )) {
						Menu.gMain.setGuildFindVisible(true,true);
				} else if (menu.MenuState == 25
								&& MenuUI.guildTab == 1) {
						Menu.gMain.setGuildFindVisible(true,false);
				}
		}
		switch (PopupState) {
		// Releases every stack any state may have loaded, so a state that loads only when its
		// field is null gets a fresh load the next time it opens. GoldGambleFXG must hold at least
		// three entries here.
		case -1:

			ImageLoader.DeleteImgStack(DayDay);
			DayDay = null;
			ImageLoader.DeleteImgStack(IconImg);
			IconImg = null;
			ImageLoader.DeleteFXG(IcnoFXG);
			IcnoFXG = null;
			ImageLoader.DeleteFXG(AttendMark);
			AttendMark = null;
			ImageLoader.DeleteImgStack(AttendBoard);
			AttendBoard = null;
			ImageLoader.DeleteImgStack(GameLoseImg);
			GameLoseImg = null;
			ImageLoader.DeleteFXG(ChapterClearFXG);
			ChapterClearFXG = null;
			ImageLoader.DeleteImgStack(DailyTrumpetImg);
			DailyTrumpetImg = null;
			ImageLoader.DeleteImgStack(DailyImg);
			DailyImg = null;
			ImageLoader.DeleteFXG(General_Promotion_Effect);
			General_Promotion_Effect = null;
			ImageLoader.DeleteFXG(General_Overpower_Effect);
			General_Overpower_Effect = null;
			ImageLoader.DeleteFXG(General_Superpower_Effect);
			General_Superpower_Effect = null;
			ImageLoader.DeleteFXG(General_Remake_Effect);
			General_Remake_Effect = null;
			ImageLoader.DeleteFXG(PetUpgradeFXG);
			PetUpgradeFXG = null;
			if ( BuyPopupImg != null ) {
				ImageLoader.DeleteImgStack(BuyPopupImg);
				BuyPopupImg = null;
			}
			if ( GuildTierMark != null ) {
				ImageLoader.DeleteImgStack(GuildTierMark);
				GuildTierMark = null;
			}
			if ( EventImg != null ) {
				ImageLoader.DeleteImgStack(EventImg);
				EventImg = null;
			}
			ImageLoader.DeleteImgStack(WarFindGroup);
			WarFindGroup = null;
			ImageLoader.DeleteImgStack(WarLineInfo);
			WarLineInfo = null;
			ImageLoader.DeleteImgStack(ThiefLeagueReward);
			ThiefLeagueReward = null;
			ImageLoader.DeleteImgStack(WarResult);
			WarResult = null;
			ImageLoader.DeleteImgStack(WarHelp);
			WarHelp = null;
			ImageLoader.DeleteImgStack(pvpHelp);
			pvpHelp = null;
			ImageLoader.DeleteImgStack(RellayImg);
			RellayImg = null;
			ImageLoader.DeleteImgStack(NewUserLevelUpImg);
			NewUserLevelUpImg = null;
			ImageLoader.DeleteImgStack(BandFriendImg);
			BandFriendImg = null;
			ImageLoader.DeleteImgStack(PVPEventImg);
			PVPEventImg = null;
			ImageLoader.DeleteImgStack(PopBossMob);
			PopBossMob = null;
			if ( AttendEventImg != null ) {
				ImageLoader.DeleteImgStack(AttendEventImg);
				AttendEventImg = null;
			}
			if ( ComebackEventImg != null ) {
				ImageLoader.DeleteImgStack(ComebackEventImg);
				ComebackEventImg = null;
			}
			ImageLoader.DeleteFXG(GoldGambleFXG[0]);
			GoldGambleFXG[0] = null;
			ImageLoader.DeleteFXG(GoldGambleFXG[1]);
			GoldGambleFXG[1] = null;
			ImageLoader.DeleteFXG(GoldGambleFXG[2]);
			GoldGambleFXG[2] = null;
			if ( TaxFXG != null ) {
				ImageLoader.DeleteFXG(TaxFXG);
				TaxFXG = null;
			}
			// Runs only after all stacks are released and set to null.
			OnStateNONE(nextstate);
			break;

		case 0:
			if (General_Promotion_Effect == null) {
				General_Promotion_Effect = new FXGStack();
				ImageLoader.LoadFXGStack(General_Promotion_Effect,
						BaseActivity.getResourceID("raw.general_promotion_effect"));
			}
			Sound.PlayEffSnd(23);
			break;

		case 1:
			if (General_Overpower_Effect == null) {
				General_Overpower_Effect = new FXGStack();
				ImageLoader.LoadFXGStack(General_Overpower_Effect,
						BaseActivity.getResourceID("raw.general_overpower_effect"));
			}
			Sound.PlayEffSnd(23);
			break;

		case 2: {
			// Always replaces the remake effect, even when case 22 already loaded one into the
			// same field.
			ImageLoader.DeleteFXG(General_Remake_Effect);
			General_Remake_Effect = new FXGStack();
			ImageLoader.LoadFXGStack(General_Remake_Effect,
					BaseActivity.getResourceID("raw.general_remake_effect"));
			Sound.PlayEffSnd(23);
			// Choice must be a valid index into gInven.
			menu.mUI.GeneralSoloImgSet(GameMain.mydata.gInven.get(Choice).Num, 3);
			// release the items the general had equipped
			GeneralInven inven = GameMain.mydata.gInven.get(Choice);
			for (int slot = 0; slot < 3; slot++) {
				// A negative id marks an empty slot. FindIdx results below zero are skipped, so an
				// item missing from the inventory is ignored.
				if (inven.equipItems[slot] >= 0L) {
					int itemIdx = ItemInven.FindIdx(GameMain.mydata, inven.equipItems[slot]);
					if (itemIdx >= 0) {
						GameMain.mydata.items.get(itemIdx).isEquip = false;
					}
				}
			}
			// All three slots are cleared whether or not their items were found.
			inven.equipItems[2] = -1L;
			inven.equipItems[1] = -1L;
			inven.equipItems[0] = -1L;
			break;
		}

		case 3:
			PopTargetSize = 1.0f;
			SetUnitUpgrade();

			break;

		case 5:
			PopTargetSize = 1.0f;
			break;

		case 6:

			PopTargetSize = 0.89f;
			// The slider range is the track width minus the knob width plus 6. Opt[0] and Opt[1]
			// are percents mapped onto that range. Example: track 300, knob 40 gives 266; Opt 50
			// then places the knob at 133.
			OptScrollMax = GameMain.CommonImg.si[0].wid - GameMain.CommonImg.si[3].wid + 6;

			OptScroll[0] = OptScrollMax * GameMain.mydata.Opt[0] / 100;
			OptScroll[1] = OptScrollMax * GameMain.mydata.Opt[1] / 100;
			OptSize[1] = OptSize[0] = 1;
			OptChoice[1] = OptChoice[0] = false;

			break;

		case 7:
			PopTargetSize = 1f;
			OptScrollMax = GameMain.CommonImg.si[0].wid - GameMain.CommonImg.si[3].wid + 6;

			OptScroll[0] = OptScrollMax * GameMain.mydata.Opt[0] / 100;
			OptScroll[1] = OptScrollMax * GameMain.mydata.Opt[1] / 100;
			OptSize[1] = OptSize[0] = 1;
			OptChoice[1] = OptChoice[0] = false;

			break;

		case 8:
		case 10:

			PopTargetSize = 1.0f;

			break;

		case 9:
			if (ChapterClearFXG == null) {
				ChapterClearFXG = new FXGStack();
				ImageLoader
						.LoadFXGStack(
								ChapterClearFXG,
								BaseActivity.getResourceID("raw.chapterclear"));
			}
			Sound.PlayEffSnd(19);
			break;

		case 11:

			PopTargetSize = 1.0f;
			IconImg = new ImgStack();
			switch (GameMain.mydata.KingChoice) {
			case 0:
			case 1:
			case 2:
				GameMain.CN_InsertLoading(IconImg, String.format(Messages.getString("Popup.18"),
						GameMain.mydata.KingChoice), true);
				break;
			case 3:
				GameMain.CN_InsertLoading(IconImg, String.format(Messages.getString("Popup.19"),
						20), true);
				break;
			}
			Sound.PlayEffSnd(21);
			break;

		case 12:
			if (reword_type == 5) {
				PopTargetSize = 1.3f;
			} else {
				PopTargetSize = 1.0f;
			}
			break;

		case 13:
			break;

		case 14:
			PopTargetSize = 1.0f;
			if (PetTab == 0) {
				// Adds PetNum to the base id. This relies on the ids of the pet resources in a tab
				// following the base id consecutively.
				IcnoFXG = im.LoadFXGStack(BaseActivity
						.getResourceID("raw.pet000") + PetNum);
			} else {
				IcnoFXG = im.LoadFXGStack(BaseActivity
						.getResourceID("raw.pet100") + PetNum);
			}
			// The animation starts from the first entry of the pet's frame list 2.
			PopFXGFrame = GameMain.PData[PetTab][PetNum].Frame[2][0];
			break;
		case 15:
			PopTargetSize = 0.9f;
			if (PetTab == 0) {
				IcnoFXG = im.LoadFXGStack(BaseActivity
						.getResourceID("raw.pet000") + PetNum);
			} else {
				IcnoFXG = im.LoadFXGStack(BaseActivity
						.getResourceID("raw.pet100") + PetNum);
			}
			if (PetUpgradeFXG == null) {
				PetUpgradeFXG = new FXGStack();
				ImageLoader
						.LoadFXGStack(PetUpgradeFXG,
								BaseActivity.getResourceID("raw.petupgrade"));
			}
			PopFXGFrame = GameMain.PData[PetTab][PetNum].Frame[2][0];
			break;
		case 16:
			PopTargetSize = 0.9f;
			// Every option starts dimmed with its button enabled. The current pet type then undims
			// or disables entries, and at max level the upgrade entries are also disabled. Both
			// arrays need at least six entries.
			Utils.SetArray(PetExAlpha, true);
			Utils.SetArray(PetExBut, false);
			if (GameMain.mydata.petExType[PetTab] == 0) {
				PetExAlpha[3] = false;
				PetExAlpha[0] = false;
				PetExBut[3] = true;
				PetExBut[0] = true;
			} else {
				if (GameMain.mydata.petExType[PetTab] == 1) {
					PetExAlpha[0] = false;
					if (GameMain.mydata.petExLevel[PetTab] >= PetInfo
							.PET_MAX_LEVEL()) {
						PetExAlpha[2] = false;
						PetExAlpha[1] = false;
						PetExBut[2] = true;
						PetExBut[1] = true;
					}
				} else if (GameMain.mydata.petExType[PetTab] == 2) {
					PetExAlpha[0] = false;
					PetExAlpha[1] = false;
				} else if (GameMain.mydata.petExType[PetTab] == 3) {
					PetExAlpha[0] = false;
					PetExAlpha[2] = false;
				} else if (GameMain.mydata.petExType[PetTab] == 4) {
					PetExAlpha[3] = false;
					if (GameMain.mydata.petExLevel[PetTab] >= PetInfo
							.PET_MAX_LEVEL()) {
						PetExAlpha[5] = false;
						PetExAlpha[4] = false;
						PetExBut[5] = true;
						PetExBut[4] = true;
					}
				} else if (GameMain.mydata.petExType[PetTab] == 5) {
					PetExAlpha[3] = false;
					PetExAlpha[4] = false;
				} else if (GameMain.mydata.petExType[PetTab] == 6) {
					PetExAlpha[3] = false;
					PetExAlpha[5] = false;
				}
			}
			// Preselects the option matching the current type. Type 0 maps to -1 and is clamped to
			// 0.
			Choice = GameMain.mydata.petExType[PetTab] - 1;
			if (Choice < 0) {
				Choice = 0;
			}
			break;
		case 17:
			PopTargetSize = 1.0f;
			if (PetTab == 0) {
				IcnoFXG = im.LoadFXGStack(BaseActivity
						.getResourceID("raw.pet000") + PetNum);
			} else {
				IcnoFXG = im.LoadFXGStack(BaseActivity
						.getResourceID("raw.pet100") + PetNum);
			}
			PopFXGFrame = GameMain.PData[PetTab][PetNum].Frame[2][0];
			Sound.PlayEffSnd(8);
			break;

		case 18:

			PopTargetSize = 1.15f;

			// Targets are snapped to whole rows, then converted to pixels by row height. Example:
			// a target of 2.6 becomes 2, giving 214 for 107-pixel rows.
			DayMission_Scroll_Target = ((int) DayMission_Scroll_Target);
			DayMissionScrollY = DayMission_Scroll_Target * 107;
			Mission_Scroll_Target = ((int) Mission_Scroll_Target);
			MissionScrollY = Mission_Scroll_Target * 107;
			MBox_Scroll_Target = ((int) MBox_Scroll_Target);
			MBoxScrollY = MBox_Scroll_Target * 118;
			PresentsGetting = false;
			PresentsFrame = 0;
			RouletteState = 0;
			PinAngle = 0;
			if (AttendMark == null) {
				AttendMark = new FXGStack();
				ImageLoader.LoadFXGStack(AttendMark,
						BaseActivity.getResourceID("raw.attendmark"));
			}
			if (AttendBoard == null) {
				AttendBoard = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(AttendBoard, Messages.getString("Popup.20"));
			}
			SortMissionData(GameMain.DailyMissionData,
					GameMain.DailyMissionSort,
					GameMain.DailyMissionData.length);
			SortMissionData(GameMain.MissionData, GameMain.MissionSort,
					GameMain.MissionData.length);
			break;

		case 19:

			PopTargetSize = 1.0f;
			// Returns before the common reset at the end. Early in the tutorial, PopFrame, PopMode
			// and PressChoice keep their old values, and PopSize stays 0 even when growth is off.
			if (GameMain.mydata.Tutorial < 12)
				return;

			// Tutorial progress picks 1, 2 or 3 checks: below 80, below 120, or later.
			if (GameMain.mydata.Tutorial < 80) {
				PopCheckCount = 1;
			} else if (GameMain.mydata.Tutorial < 120) {
				PopCheckCount = 2;
			} else {
				PopCheckCount = 3;
			}
			if (GameLoseImg == null) {
				GameLoseImg = new ImgStack();
				GameMain.CN_InsertLoading(GameLoseImg, Messages.getString("Popup.21"), true);
			}
			break;
		case 20:
			PopAngle = 0.0f;
			Sound.PlayEffSnd(21);
			break;
		case 21:
			PopTargetSize = 1;
			if (Choice < 0) {
				// With no chosen friend, the message names the first invite-marked friend. If none
				// is marked, PopMent keeps its previous text.
				for (int idat_idx = 0; idat_idx < KaKaoProcess.idatcount;idat_idx++) {
					if ( KaKaoProcess.idat.get(idat_idx).isInviteChoice ){
						if ( MenuUI.Invite_Count  > 1) {
							// Names are cut to 10 characters. The count shown is the other
							// invitees, Invite_Count minus one.
							PopMent = String.format(Messages.getString("Popup.24"), FontManager.GetLenInString(KaKaoProcess.idat.get(idat_idx).NickName, 10, Messages.getString("Popup.23")), MenuUI.Invite_Count-1);
						} else {
							PopMent = String.format(Messages.getString("Popup.28"), FontManager.GetLenInString(KaKaoProcess.idat.get(idat_idx).NickName, 10, Messages.getString("Popup.27")));
						}
						// Ends the loop after the first match.
						idat_idx = KaKaoProcess.idatcount;
					}
				}
			} else {
				PopMent = String.format(Messages.getString("Popup.31"), FontManager.GetLenInString(KaKaoProcess.idat.get(Choice).NickName, 10, Messages.getString("Popup.30")));
			}
			break;

		// Falls through into 22 on purpose. It resets the choice and then performs the same setup.
		case 210:
			MenuUI.GeneralRemakeChoice = 0;
		case 22:
			// Only the last three digits of Num index the dogam table. Example: Num 2345 reads row
			// 345.
			remake_grade = MenuInfo.General_Dogam_Info[GameMain.mydata.gInven.get(Choice).Num % 1000][1] + 1;
			// Integer division drops the last two digits. Example: Num 2345 gives 2300 - 2000 =
			// 300.
			remake_star = GameMain.mydata.gInven.get(Choice).Num / 100 * 100 - 2000;
			PopTargetSize = 1.2f;
			GeneralRemakeFrame = -100;
			// Loads only when empty, so an effect loaded by case 2 in the same session is reused.
			if (General_Remake_Effect == null) {
				General_Remake_Effect = new FXGStack();
				ImageLoader.LoadFXGStack(General_Remake_Effect,
						BaseActivity.getResourceID("raw.general_ramake"));
			}
			break;

		case 23:
			if (General_Superpower_Effect == null) {
				General_Superpower_Effect = new FXGStack();
				ImageLoader.LoadFXGStack(General_Superpower_Effect,
						BaseActivity.getResourceID("raw.general_super_effect"));
			}
			Sound.PlayEffSnd(23);
			break;

		case 26:
		case 27:
		case 28:
			PopTargetSize = 1.0f;
			break;

		case 29:
		case 81:
		case 102:
		case 135:

			// These states open at full size with no growth.
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			PopAngle = 0.0f;

			break;

		case 30:
			UnitStat.SetKingArrowNextLevel();
			PopTargetSize = 1.0f;
			break;

		case 31:
		case 32:
			PopTargetSize = 1.0f;
			break;

		case 33:
			// SendMessageError must hold at least one entry.
			PopMent = KaKaoProcess.SendMessageError.get(0);
			PopTargetSize = 1.0f;
			break;

		case 34:
		case 35:
			PopTargetSize = 1.2f;
			Gift_Scroll_Target = ((int) Gift_Scroll_Target);
			GiftScrollY = Gift_Scroll_Target * 65;
			PresentsGetting = false;
			PresentsFrame = 0;

			break;

		case 49:
		case 50:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			NoToday = false;
			break;

		case 52:
			PopTargetSize = 1;
			break;

		case 53:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			break;

		case 54:
			// DailyImg is shared with case 96, which loads a different file. Whichever loads first
			// stays until the popup closes with -1.
			if ( DailyImg == null) {
				DailyImg = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(DailyImg, "dailyruby.ida");
			}
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			break;

		case 55:
		case 56:
		case 60:
		case 61:
			PopTargetSize = 1;
			break;

		case 57:
			PopTargetSize = 1.2f;
			GuildInvite_Scroll_Target = ((int) GuildInvite_Scroll_Target);
			GuildInviteScrollY = GuildInvite_Scroll_Target * 65;
			break;

		case 58:
			PopTargetSize = 1.2f;
			break;
		case 59:
			PopTargetSize = 1.2f;
			Grade_Scroll_Target = ((int) Grade_Scroll_Target);
			GradeScrollY = Grade_Scroll_Target * 62;
			break;

		case 70:
			PopTargetSize = 1f;
			break;

		case 75:
			PopTargetSize = 1f;
			PopFrame = 0;
			TaxFXG = new FXGStack();
			ImageLoader.LoadFXGStack(TaxFXG, BaseActivity
					.getResourceID("raw.jingsu"));

			// Seconds since TAX_TIME, kept within the current minute. The angle is that fraction
			// of the width of image 10. Example: 90 seconds gives 30, so half of a 200-pixel width
			// is 100.
			int jingsetime = (int) (GameMain.ServerTime - GameMain.TAX_TIME)/1000;
			jingsetime %= 60;
			PopAngle = PopAngle1 = menu.mUI.MenuImg_Global.si[10].wid * jingsetime
					/ 60;
			break;

		case 76:
			PopTargetSize = 1f;
			// All three stacks are allocated anew on every open and are freed only by state -1.
			GoldGambleFXG[0] = new FXGStack();
			GoldGambleFXG[1] = new FXGStack();
			GoldGambleFXG[2] = new FXGStack();
			ImageLoader.LoadFXGStack(GoldGambleFXG[0], BaseActivity
					.getResourceID("raw.gold_gamble_00"));
			ImageLoader.LoadFXGStack(GoldGambleFXG[1], BaseActivity
					.getResourceID("raw.gold_gamble_01"));
			ImageLoader.LoadFXGStack(GoldGambleFXG[2], BaseActivity
					.getResourceID("raw.gold_gamble_02"));
			// -1 marks that the gamble animation has not started.
			frameGoldGambleFXG = -1;
			break;

		case 77:

			DayDay = new ImgStack();
			ImageLoader.LoadImgStack(DayDay,
					BaseActivity.getResourceID("raw.dayday"));
			PopTargetSize = 1;
			break;

		case 80:
		case 82:
			PopTargetSize = 1f;
			break;

		case 83:
			PopTargetSize = 1f;
			PopSize = 1f;
			PopAngle = 0.0f;
			if ( PopBossMob == null) {
				PopBossMob = new ImgStack();
				GameMain.CN_InsertLoading(PopBossMob, Messages.getString("Popup.32"), true);
			}
			break;

		case 84:
			PopTargetSize = 1.2f;
			PreRaid_Scroll_Target = ((int) PreRaid_Scroll_Target);
			PreRaidScrollY = PreRaid_Scroll_Target * 65;
			break;

		case 85:
			if ( BuyPopupImg == null) {
				BuyPopupImg = new ImgStack();
				ImageLoader.LoadImgStack(BuyPopupImg, BaseActivity.getResourceID("raw.buypopup"));
			}
			PopTargetSize = 1f;
			break;

		case 86:
			if ( GuildTierMark == null) {
				GuildTierMark = new ImgStack();
				ImageLoader.LoadImgStack(GuildTierMark, BaseActivity.getResourceID("raw.guild_tier_mark"));
			}
			PopTargetSize = 1f;
			break;

		case 90:
		case 91:
		case 92:
			PopTargetSize = 1f;
			break;

		case 93:
			PopTargetSize = 1.2f;
			tRanker_Scroll_Target = 0;
			tRankerScrollY = 0;
			break;

		case 94:
			PopTargetSize = 1f;
			if ( ThiefLeagueReward == null) {
				ThiefLeagueReward = new ImgStack();
				ImageLoader.LoadImgStack(ThiefLeagueReward, BaseActivity.getResourceID("raw.thiefleaguereward"));
			}
			break;

		case 95:
			PopTargetSize = 1f;
			if ( EventImg == null) {
				EventImg = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(EventImg, Messages.getString("Popup.33"));
			}
			break;

		case 96:
			if ( DailyImg == null) {
				DailyImg = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(DailyImg, "dailybox.ida");
			}
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			break;

		case 97:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( store1000_Img == null) {
				store1000_Img = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(store1000_Img, "event_1000days.ida");
			}
			break;

		case 100:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( WarFindGroup == null) {
				WarFindGroup = new ImgStack();
				ImageLoader.LoadImgStack(WarFindGroup, BaseActivity.getResourceID("raw.warfindgroup"));
			}
			groupScroll[0] = 0;
			// Groups sit four to a row, 65 pixels per row, in a 300-pixel view. Example: 40 groups
			// give 10 * 65 - 300 + 3 = 353. The integer division drops a partial last row.
			groupScroll[1] = GameMain.MAX_WAR_GROUP / 4 * 65 - 300 + 3;
			groupScroll[2] = 0;
			// prepare the numbered group labels
			for (int groupIdx = 0; groupIdx < GameMain.MAX_WAR_GROUP; groupIdx++) {
				// The font is set again for every label before it is saved.
				fm.SetFont(1, 33, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.SaveText(String.format(Messages.getString("Popup.34"), groupIdx + 1), -4);
			}
			break;

		case 101:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( WarLineInfo == null) {
				WarLineInfo = new ImgStack();
				ImageLoader.LoadImgStack(WarLineInfo, BaseActivity.getResourceID("raw.warlineinfo"));
			}
			break;

		case 103:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( WarResult == null) {
				WarResult = new ImgStack();
				ImageLoader.LoadImgStack(WarResult, BaseActivity.getResourceID("raw.warresultpop"));
			}
			break;

		case 104:
			PopTargetSize = 1.3f;
			PopSize = 1.3f;
			// WarHelp is shared with case 139, which loads a different resource. The image already
			// loaded is kept until state -1.
			if ( WarHelp == null) {
				WarHelp = new ImgStack();
				ImageLoader.LoadImgStack(WarHelp, BaseActivity.getResourceID("raw.warhelp"));
			}
			warhelpScroll[0] = 0;
			// The scroll range is the image height minus the 340-pixel view plus 5. It is not
			// clamped at 0.
			warhelpScroll[1] = WarHelp.si[0].hei - 340 + 5;
			warhelpScroll[2] = 0;
			break;

		case 105:
			PopTargetSize = 1.3f;
			PopSize = 1.3f;
			if ( pvpHelp == null) {
				pvpHelp = new ImgStack();
				ImageLoader.LoadImgStack(pvpHelp, BaseActivity.getResourceID("raw.pvphelp"));
			}
			warhelpScroll[0] = 0;
			warhelpScroll[1] = pvpHelp.si[0].hei - 340 + 5;
			warhelpScroll[2] = 0;
			break;

		case 110:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( RellayImg == null) {
				RellayImg = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(RellayImg, Messages.getString("Popup.36"));
			}
			break;

		case 111:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( NewUserLevelUpImg == null) {
				NewUserLevelUpImg = new ImgStack();
				if (Choice == 0) {
					ImageLoader.LoadImgStack_By_CDN(NewUserLevelUpImg, Messages.getString("Popup.37"));
				} else if (Choice == 1) {
					ImageLoader.LoadImgStack_By_CDN(NewUserLevelUpImg, Messages.getString("Popup.38"));
				} else {
					ImageLoader.LoadImgStack_By_CDN(NewUserLevelUpImg, Messages.getString("Popup.39"));
				}
			}
			break;

		case 115:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			// No skill is selected on open. showGuildSkillDetailAlpha needs at least 10 entries.
			Choice = -1;
			showGuildSkillDetailFrame = 0;
			for (int alphaIdx = 0; alphaIdx < 10; alphaIdx++) {
				showGuildSkillDetailAlpha[alphaIdx] = 1.0f;
			}
			break;

		case 116:
		case 117:
		case 118:
		case 131:
		case 136:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			break;

		case 120:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( PVPEventImg == null) {
				PVPEventImg = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(PVPEventImg, Messages.getString("Popup.40"));
			}
			break;

		case 121:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			break;

		case 125:
			Map.SweepPupupCount = 0;
			Menu.gMain.game.DisplayLevel = GameMain.mydata.King_Level[GameMain.mydata.KingType];
			PopTargetSize = 1.0f;
			break;

		case 130:
		case 137:
			PopTargetSize = 1.0f;
			break;

		case 138:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			break;

		case 139:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( WarHelp == null) {
				WarHelp = new ImgStack();
				ImageLoader.LoadImgStack(WarHelp, BaseActivity.getResourceID("raw.generalhelp"));
			}
			JP_GeneralhelpScroll[0] = 0;
			// The scroll range is the image height minus the 302-pixel view.
			JP_GeneralhelpScroll[1] = WarHelp.si[0].hei - 302;
			JP_GeneralhelpScroll[2] = 0;
			break;

		case 140:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( BingoEventImg == null) {
				BingoEventImg = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(BingoEventImg, Messages.getString("Popup.41"));
			}
			break;

		case 150:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( AttendEventImg == null) {
				AttendEventImg = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(AttendEventImg, Messages.getString("Popup.42"));
			}
			break;

		case 151:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			if ( ComebackEventImg == null) {
				ComebackEventImg = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(ComebackEventImg, Messages.getString("Popup.43"));
			}
			break;

		case 155:
		case 156:
		case 160:
		case 161:
		case 190:
		case 191:
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			break;

		case 162:
			PopTargetSize = 1.0f;
			SetCaptureScroll();
			break;

		case 200:
			PopTargetSize = 1f;
			PopSize = 1f;
			PopTab = 0;
			FriendRequistScrollY = FriendRequist_Scroll_Target = 0;
			FriendRequistScrollOK = false;
			myFriendScrollY =  myFriend_Scroll_Target = 0;
			myFriendScrollOK = false;
			searchFriendScrollY =  searchFriend_Scroll_Target=0;
			searchFriendScrollOK = false;
			if ( BandFriendImg == null) {
				BandFriendImg  = new ImgStack();
				ImageLoader.LoadImgStack(BandFriendImg, BaseActivity.getResourceID("raw.bndfriend"));
			}
			BandSubTab = -1;
			break;
		case 201:
		case 204:
			PopTargetSize = 1.2f;
			pvpGuild_Scroll_Target = 0;
			pvpGuild_ScrollY = 0;
			break;
		case 205:
			PopTargetSize = 1.2f;
			pvpGuild_ScrollY_Help[0] = 0;
			pvpGuild_ScrollY_Help[1] = 203;
			if ( pvpGuild_ScrollY_Help[1] < 0 ) {
				pvpGuild_ScrollY_Help[1] = 0;
			}
			break;
		case 203:
		case 206:
			PopTargetSize = 1.0f;
			break;

		case 223:
		case 226:
			PopTargetSize = 1.0f;
			break;

		case 227:
			if ( DailyTrumpetImg == null) {
				DailyTrumpetImg = new ImgStack();
				ImageLoader.LoadImgStack_By_CDN(DailyTrumpetImg, "dailytrumpet.ida");
			}
			PopTargetSize = 1.0f;
			PopSize = 1.0f;
			break;

		default:
			break;
		}

		// With option 3 at 0, the popup appears at its target size at once. This must follow the
		// switch so that every state's target is already set.
		if ( GameMain.mydata.Opt[3] == 0 ) {
			PopSize = PopTargetSize;
		}
		// Common reset for every state, including close. It is skipped only by the early return in
		// state 19.
		PopFrame = 0;
		PopMode = 0;
		PopEffectFrame = 0;
		PressChoice = -1;
	}
}
