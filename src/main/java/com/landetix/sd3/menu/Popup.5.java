package com.landetix.sd3.menu;

import android.opengl.GLES11;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.network.MainNetwork;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.FriendData;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GuildAction;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.platform.country_kr.Band.BANDManager;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.sd3.raid.RaidData;
import com.landetix.string.Messages;

/**
 * Draws the popup panels: roulette, gift and guild-invite friend rows, guild grade rows and
 * ranking rows. Choice (0 to 2) picks which of the three kingN Get flags the gift rows check.
 */
public class Popup {
	protected Menu menu;
	protected ImageProcess im;
	protected FontManager fm;
	public int Choice;

	protected ImgStack BandFriendImg = null;
	public ThiefLeagueRanker tRanker[];

	private int RouletteFrame, RouletteState;
	private float RouletteAngle, PinAngle;
	protected float PopAngle;

	private void DrawRoulette(float x, float y, float Size) {
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 99, x+145.0f*Size, y+94.0f*Size, Size);

		String Str;

		Str = Messages.getString("Popup.68"); //$NON-NLS-1$
		fm.SetFont(1, 32, 0, 0, 0, 255);
		fm.DrawStrSize(Str, x+318.0f*Size, y+164.0f*Size, 20, -4, Size, Size);

		Str = String.format(Messages.getString("Popup.69"), MenuInfo.FRIEND_POINT_BY_ATTEND); //$NON-NLS-1$
		fm.SetFont(2, 20, 73, 61, 36, 255);
		fm.DrawStrSize(Str, x+(195.0f)*Size, y+(222.0f)*Size, 40, 0, Size, Size);

		Str = String.format(Messages.getString("Popup.71"), MenuInfo.FRIEND_POINT_BY_INVITE); //$NON-NLS-1$
		fm.DrawStrSize(Str, x+(195.0f)*Size, y+(254.0f)*Size, 40, 0, Size, Size);

		Str = String.format(Messages.getString("Popup.73"), MenuInfo.FRIEND_POINT_BY_SEND_TRUMPET); //$NON-NLS-1$
		fm.DrawStrSize(Str, x+(195.0f)*Size, y+(286.0f)*Size, 40, 0, Size, Size);

		Str = String.format(Messages.getString("Popup.75"), MenuInfo.FRIEND_POINT_BY_PVP); //$NON-NLS-1$
		fm.DrawStrSize(Str, x+(195.0f)*Size, y+(318.0f)*Size, 40, 0, Size, Size);

		Str = String.format(Messages.getString("Popup.79"), MenuInfo.DAY_LIMIT_FRIENDLY_POINT); //$NON-NLS-1$
		fm.DrawStrSize(Str, x+(195.0f)*Size, y+(380.0f)*Size, 40, -1, Size, Size);

		Str = Messages.getString("MenuAdd.37"); //$NON-NLS-1$
		fm.DrawStrSize(Str, x+(195.0f)*Size, y+(412.0f)*Size, 40, -1, Size, Size);

		// The clip keeps the turning wheel inside its window. FreeClip must follow before other
		// drawing.
		im.SetClip((int)(x+(580.0f)*Size),(int)(y+(107.0f)*Size),(int)(500.0f*Size),(int)(380.0f*Size));
		im.DrawImgSRotateCenterSize(MenuUI.MenuImg2, 0, x+(830.0f)*Size, y+(357.0f)*Size, MenuUI.MenuImg2.si[0].wid/2, MenuUI.MenuImg2.si[0].hei/2, -RouletteAngle,Size);
		im.FreeClip();

		im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 2, x+(568.0f)*Size, y+(432.0f)*Size, Size);

		// The glow shows only when at least 100 points are held, the same unit the spin count
		// below divides by.
		if(GameMain.mydata.FriendlyPoint>=100) {
			// Additive blending brightens the glow. The normal premultiplied blend must be
			// restored before the button, or it and everything after it would draw additively.
			GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE);
			// Two copies are turned in opposite directions (360 - PopAngle and PopAngle) about the
			// same center.
			im.DrawImgSRotateCenterSize(MenuUI.MenuImg2, 5, x+(827.0f)*Size, y+(355.0f)*Size, 360.0f-PopAngle, Size);
			im.DrawImgSRotateCenterSize(MenuUI.MenuImg2, 5, x+(827.0f)*Size, y+(355.0f)*Size, PopAngle, Size);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}

		menu.mUI.DrawButtonSize(MenuUI.MenuImg2, 4, x+(771.0f)*Size, y+(299.0f)*Size, 220010, 1, Size);

		fm.SetFont(2, 22, 240, 255, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		// Integer division gives whole spins. For example, 250 points shows 2.
		Str = String.format(Messages.getString("Popup.77"), GameMain.mydata.FriendlyPoint/100); //$NON-NLS-1$
		fm.DrawStrSize(Str, menu.mUI.btx + menu.mUI.btw/2.0f, menu.mUI.bty + menu.mUI.bth/2.0f + 26.0f*menu.mUI.btsize, 20, -1, menu.mUI.btsize,menu.mUI.btsize);

		// State 2 fades the overlay out, one step per draw call. The alpha is RouletteFrame / 30,
		// so a frame of 15 gives 0.5 and 30 gives full strength.
		if(RouletteState==2) {
			float alpha = (float)RouletteFrame*1.0f/30.0f;
			// All four channels are scaled alike, which matches the premultiplied blend.
			ImageProcess.SetGLColor(alpha, alpha, alpha, alpha);
			im.DrawImgS(MenuUI.MenuImg2, 3, x+(761.0f), y+(125.0f));
			// When the countdown reaches 0, the state resets so this block runs once. The
			// follow-up popup, mission check and send happen a single time.
			if(--RouletteFrame<=0) {
				RouletteState = 0;

				menu.subpop.SetSub(10);

				GameMain.CheckMission(19,1);
				MainNetwork.SEND_Mission();
			}
			// Restores the full color so later draws are not faded.
			ImageProcess.SetGLColor(1, 1, 1, 1);
		}

		im.DrawImgSRotateCenterSize(MenuUI.MenuImg2, 1, x+(826.0f)*Size, y+(88.0f)*Size,  15.0f, 12.0f, PinAngle, Size);

		// The point totals are hidden while RouletteState is 1.
		if(RouletteState!=1) {
			Str = String.format(Messages.getString("Popup.78"), GameMain.mydata.FriendlyPoint_Today); //$NON-NLS-1$
			fm.SetFont(2, 22, 245, 255, 179, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Str, x+(829.0f)*Size, y+(457.0f)*Size, 20, -1, Size, Size);

			Str = String.format(Messages.getString("MenuAdd.38"), (int)MenuUI.DisplayFriendlyPoint); //$NON-NLS-1$
			fm.SetFont(2, 22, 245, 255, 179, 255);
			fm.DrawStrSize(Str, x+(829.0f)*Size, y+(481.0f)*Size, 20, -1, Size, Size);
		}
	}

	private void DrawGiftFriendBox(int place, float x, float y, float Size, boolean isReceive) {
		FriendData fdat = KaKaoProcess.fdat.get(place);
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 94, x, y, Size);
		if(VER_CONFIG.INGAME_FRIEND) {
			GameMain.kp.DrawProfileImage(x+17.0f*Size, y+5.0f*Size, 55.0f*Size, 55.0f*Size, fdat.KingChoice);
		} else {
			GameMain.kp.DrawProfileImage(x+17.0f*Size, y+5.0f*Size, 55.0f*Size, 55.0f*Size, fdat.ProfileURL);
		}
		fm.SetFont(2, 18, 0, 0, 0, 255);
		fm.DrawStrSize(fdat.ListName, x+87.0f*Size, y+25.0f*Size, 0, -1, Size, Size);

		// The row is dimmed only on the receive list, when the flag for the chosen king is already
		// 1. The same test below restores the color, so fdat must not change in between.
		if(isReceive == true) {
			if((Choice==0&&fdat.king1Get==1) ||
			   (Choice==1&&fdat.king2Get==1) ||
			   (Choice==2&&fdat.king3Get==1)) {
				ImageProcess.SetGLColor(0.3f,0.3f,0.3f,0.3f);
			}
		}

		// Below full size the icon is drawn plainly, with no button id. The button path uses
		// unscaled offsets.
		if(Size<1.00f) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 6, x+(223.0f)*Size, y+(10.0f)*Size, Size);
		} else {
			if(isReceive == true) {
				// Receive ids are place + 315000 and send ids are place + 310000. place must stay
				// under 5000 or the two ranges overlap.
				menu.mUI.DrawButton(MenuUI.MenuImg2, 6, x+(223.0f), y+(10.0f), place+315000, 0);
			} else {
				menu.mUI.DrawButton(MenuUI.MenuImg2, 6, x+(223.0f), y+(10.0f), place+310000, 0);
			}
		}
		if(isReceive == true) {
			if((Choice==0&&fdat.king1Get==1) ||
			   (Choice==1&&fdat.king2Get==1) ||
			   (Choice==2&&fdat.king3Get==1)) {
				ImageProcess.SetGLColor(1,1,1,1);
			}
		}
	}

	private void DrawGuildInviteFriendBox(int place, float x, float y, float Size) {
		FriendData fdat = KaKaoProcess.fdat.get(place);
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 94, x, y, Size);
		if(VER_CONFIG.INGAME_FRIEND) {
			GameMain.kp.DrawProfileImage(x+17.0f*Size, y+5.0f*Size, 55.0f*Size, 55.0f*Size, fdat.KingChoice);
		} else {
			GameMain.kp.DrawProfileImage(x+17.0f*Size, y+5.0f*Size, 55.0f*Size, 55.0f*Size, fdat.ProfileURL);
		}

		fm.SetFont(2, 18, 0, 0, 0, 255);
		fm.DrawStrSize(fdat.ListName, x+87.0f*Size, y+25.0f*Size, 0, -1, Size, Size);

		int GName = 44;
		// Image 44 is used when the friend is below the guild level limit, 50 when the friend
		// already has a guild, and 43 otherwise.
		if(fdat.KingLevel[0]<GuildAction.GUILD_MAKE_LEVEL_LIMIT) {
			GName = 44;
		} else {
			if(fdat.guildIdx>0) {
				GName = 50;
			} else {
				GName = 43;
			}
		}

		// The row is dimmed while the friend's invite time is still ahead of server time. The same
		// test below restores the color.
		if(fdat.GuildInviteTime>GameMain.ServerTime) {
			ImageProcess.SetGLColor(0.3f,0.3f,0.3f,0.3f);
		}

		if(Size<1.00f) {
			im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, GName, x+(223.0f)*Size, y+(10.0f)*Size, Size);
		} else {
			menu.mUI.DrawButton(MenuUI.GuildMenuImg, GName, x+(223.0f), y+(10.0f), place+320000, 0);
		}

		if(fdat.GuildInviteTime>GameMain.ServerTime) {
			ImageProcess.SetGLColor(1,1,1,1);
		}
	}

	private void DrawGradeInfo(int LV, float x, float y, float Size) {
		int GName = 52;
		// Image 53 highlights the row matching the player's own guild level.
		if(GameMain.myGuild.guildIdx>0&&GameMain.myGuild.myLevel==LV) {
			GName = 53;
		}

		im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, GName, x, y, Size);
		im.DrawImgSSizeNotCenter(MenuUI.GuildMedal, LV, x+(20.0f)*Size, y+(15.0f)*Size, Size);

		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(GuildAction.guildUserLevelName[LV], x+(89.0f)*Size, y+(21.0f)*Size, 0, -1, Size, Size);

		// LV > 0 guards the LV - 1 index. Only the next level up shows its requirement. Higher
		// levels show the generic text.
		if(GameMain.myGuild.guildIdx>0L && GameMain.myGuild.myLevel<LV && LV>0) {
			fm.SetFont(2, 15, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			if(GameMain.myGuild.myLevel+1==LV) {
				fm.DrawStrSize(String.format(Messages.getString("Popup.81"), GuildAction.guildUserLevelInfo[LV-1]), x+(562.0f)*Size, y+(22.0f)*Size, 10, -1, Size, Size); //$NON-NLS-1$
			} else {
				fm.DrawStrSize(Messages.getString("Popup.82"), x+(562.0f)*Size, y+(22.0f)*Size, 10, -1, Size, Size); //$NON-NLS-1$
			}
		} else if(GameMain.myGuild.guildIdx>0L && GameMain.myGuild.myLevel==LV) {
			fm.SetFont(2, 15, 255, 198, 0, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.83"), x+(562.0f)*Size, y+(22.0f)*Size, 10, -1, Size, Size); //$NON-NLS-1$
		}

		// Only levels 1 to BOSS_COUNT have a boss name. It is read at LV - 1, so level 0 shows
		// none.
		if(LV>=1 && LV<RaidData.BOSS_COUNT+1) {
			fm.SetFont(2, 15, 255, 198, 0, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(String.format(Messages.getString("Popup.84"), Messages.getString(RaidData.BOSS_NAME[LV-1])), x+(300.0f)*Size, y+(30.0f)*Size, 20, -1, Size, Size); //$NON-NLS-1$
		}
	}

	private void DrawPreRaidMemberBox(RaidResult rr, int Index, float x, float y, float Size) {
		int GName = 0;
		// Index is the display rank. member_ranking maps it to the member slot T, and every member
		// array is read at T.
		int T = rr.member_ranking[Index];
		if(rr.member_userIdx[T]==GameMain.mydata.userIdx) {
			GName = 19;
		} else {
			GName = 18;
		}

		// The frame is drawn at 90 % scale, while the text uses the full Size.
		im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, GName, x, y, Size*0.9f);

		String Str = (Index+1) + Messages.getString("Popup.85"); //$NON-NLS-1$
		fm.SetFont(2, 24, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Str, x+(29.0f)*Size, y+(26.0f)*Size, 20, -2, Size, Size);

		fm.SetFont(2, 16, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(rr.member_nickName[T], x+(62.0f)*Size, y+(18.0f)*Size, 0, -1, Size, Size);

		im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, 93, x+(253.0f)*Size, y+(16.0f)*Size,Size);

		fm.SetFont(2, 15, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		Str = String.format(Messages.getString("Popup.86"), rr.member_attackCount[T]); //$NON-NLS-1$
		fm.DrawStrSize(Str, x+(278.0f)*Size, y+19.0f*Size, 0, -1, Size, Size);

		Str = rr.member_persent[T] + Messages.getString("Popup.87") + rr.member_damage[T] + Messages.getString("Popup.88"); //$NON-NLS-1$ //$NON-NLS-2$
		fm.SetFont(2, 23, 98, 242, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Str, x+(580.0f)*Size, y+13.0f*Size, 10, -1, Size, Size);
	}

	private void DrawPvpGuildMemberBox(int Index, float x, float y, float Size) {
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 54, x, y, Size);

		String Str;
		Str = Index+1 + Messages.getString("Popup.89"); //$NON-NLS-1$
		fm.SetFont(2, 24, 254, 223, 18, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Str, x+(42.0f)*Size, y+(32.0f)*Size, 20, -2, Size, Size);

		Str = MenuUI.pvpRankerGuildDetail[Index].nickName + Messages.getString("Popup.90"); //$NON-NLS-1$
		fm.SetFont(2, 17, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Str, x+(83.0f)*Size, y+(21.5f)*Size, 0, -2, Size, Size);

		Str = Utils.GetMoneyNumber(MenuUI.pvpRankerGuildDetail[Index].rankPoint) + Messages.getString("Popup.91"); //$NON-NLS-1$
		fm.SetFont(2, 23, 98, 242, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Str, x+(480.0f)*Size, y+(19.0f)*Size, 10, -2, Size, Size);
	}

	private void DrawThiefLeagueGuildMemberBox(int Index, float x, float y, float Size) {
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 54, x, y, Size);

		String Str;
		// The rank comes from the ranker data, not from Index + 1 as in the PvP rows.
		Str = tRanker[Index].rank + Messages.getString("Popup.92"); //$NON-NLS-1$
		fm.SetFont(2, 24, 254, 223, 18, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Str, x+(42.0f)*Size, y+(32.0f)*Size, 20, -2, Size, Size);

		Str = tRanker[Index].nickName + Messages.getString("Popup.93"); //$NON-NLS-1$
		fm.SetFont(2, 17, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Str, x+(83.0f)*Size, y+(21.5f)*Size, 0, -2, Size, Size);

		Str = tRanker[Index].rankPoint + Messages.getString("Popup.94"); //$NON-NLS-1$
		fm.SetFont(2, 23, 98, 242, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Str, x+(480.0f)*Size, y+(19.0f)*Size, 10, -2, Size, Size);
	}

	protected void BAND_DrawFriendBox(float x, float y, int Index) {
		im.DrawImgS(BandFriendImg, 6, x, y);
		// A negative Index draws only the empty frame.
		if(Index<0) {
			return;
		}
		FriendData fdat = KaKaoProcess.fdat.get(Index);

		if(VER_CONFIG.INGAME_FRIEND) {
			GameMain.kp.DrawProfileImage(x+32.0f, y+5.0f, 55.0f, 55.0f, fdat.KingChoice);
		} else {
			GameMain.kp.DrawProfileImage(x+32.0f, y+5.0f, 55.0f, 55.0f, fdat.ProfileURL);
		}
		fm.SetFont(2, 18, 0, 0, 0, 255);

		// pvp_tier indexes both the tier images and TierInfo with no guard here, so it must be 0
		// or more.
		im.DrawImgS(menu.mUI.PVPTierImg, fdat.pvp_tier, x+92.0f, y+6.0f, 57.0f, 52.0f);

		fm.SetFont(2, 12, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(GameMain.TierInfo[fdat.pvp_tier].Name, x+122.0f, y+53.0f, -1, 20);

		fm.SetFont(2, 18, 0, 0, 0, 255);
		fm.DrawStr(fdat.NickName, x+154.0f, y+10.0f, 0, 0);

		fm.SetFont(2, 15, 255, 247, 195, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.95"), x+154.0f, y+37.0f, -2, 0); //$NON-NLS-1$

		fm.SetFont(2, 21, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(fdat.PowerStr, x+197.0f, y+33.0f, -1, 0);

		// The ids 400500, 400600 and 400700 are 100 apart, so Index must stay under 100 or the
		// button ranges collide.
		menu.mUI.DrawButton(MenuUI.MenuImg, 77, x+418.0f, y+9.0f, Index+400500, 0);
	}

	protected void BAND_DrawRequestMeBox(float x, float y, int Index) {
		String Str;
		im.DrawImgS(MenuUI.MenuImg, 94, x, y);

		if(Index<0) {
			return;
		}
		FriendData fdat = BANDManager.requestMeFDat.get(Index);

		// A negative tier skips the badge and name, since both are read at that index.
		if(fdat.pvp_tier>=0) {
			im.DrawImgS(menu.mUI.PVPTierImg, fdat.pvp_tier, x+5.0f, y+6.0f, 57.0f, 52.0f);
			fm.SetFont(2, 12, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(GameMain.TierInfo[fdat.pvp_tier].Name, x+35.0f, y+53.0f, -1, 20);
		}

		fm.SetFont(2, 18, 0, 0, 0, 255);
		fm.DrawStr(fdat.NickName, x+70.0f, y+10.0f, 0, 0);

		fm.SetFont(2, 15, 255, 247, 195, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.96"), x+70.0f, y+37.0f, -2, 0); //$NON-NLS-1$

		fm.SetFont(2, 21, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		Str = Messages.getString("Popup.97") + fdat.KingLevel[0]; //$NON-NLS-1$
		fm.DrawStr(Str, x+108.0f, y+33.0f, -1, 0);

		menu.mUI.DrawButton(BandFriendImg, 7, x+244.0f, y+14.0f, Index+400600, 0);
		menu.mUI.DrawButton(BandFriendImg, 8, x+301.0f, y+14.0f, Index+400700, 0);
	}
}
