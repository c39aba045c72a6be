package com.landetix.sd3.menu;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.network.NET;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralData;
import com.landetix.sd3.MessageData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.string.Messages;

/**
 * Draws popup contents: the attendance board and single message rows. Layout offsets are unscaled
 * units, multiplied by mag and added to the screen origin.
 */
public class Popup {
	public int PopFrame = 0;

	ImgStack AttendBoard = null;
	FXGStack AttendMark = null;

	protected ImageProcess im;
	protected FontManager fm;

	private void DrawAttend(float ux, float uy, float lUIX, float lUIY, float mag) {
		im.DrawImgSSizeNotCenter(AttendBoard, 0, ux+lUIX*mag, uy+lUIY*mag, mag);

		// Only the first AttendCount slots get a mark. The grid is 7 per row, 138 apart across and
		// 77 down; for example i=9 gives column 2, row 1, an offset of (2+276, 2+77).
		for(int i=0;i<GameMain.mydata.AttendCount;i++) {
			// The slot equal to GoAttendPage animates with PopFrame. Every other slot is pinned to
			// the last frame of AttendMark.
			if(GameMain.GoAttendPage == i)
				im.DrawFXGScale(AttendMark,ux+(2+lUIX+i%7*138)*mag, uy+(2+lUIY+i/7*77)*mag, mag, PopFrame);
			else
				im.DrawFXGScale(AttendMark,ux+(2+lUIX+i%7*138)*mag, uy+(2+lUIY+i/7*77)*mag, mag, AttendMark.fxgcount-1);
		}
	}

	/**
	 * Draws one message row for entry co of KaKaoProcess.mdat: frame, sender portrait, text,
	 * delete time, a type icon and a label under it.
	 */
	private void DrawMessageBox(int co, float posx, float posy, float lx, float ly, float mag) {
		String url;

		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 196, posx + lx*mag, posy + ly*mag, mag);

		MessageData md = KaKaoProcess.mdat.get(co);
		// A negative friendIdx means there is no sender friend, so the placeholder portrait
		// (sprite 197) is drawn.
		if(md.friendIdx < 0)
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 197, posx + (lx+32)*mag, posy + (ly+23)*mag, mag);
		else {
			if(md.FriendFDataNum >= 0)
				url = KaKaoProcess.fdat.get(md.FriendFDataNum).ProfileURL;
			else
				url = Messages.getString("Popup.65");
			if(VER_CONFIG.INGAME_FRIEND) {
				// With INGAME_FRIEND, the friend portrait is drawn only when FriendFDataNum is
				// above zero and its entry is non-null. Otherwise the placeholder is drawn.
				if(md.FriendFDataNum > 0 && KaKaoProcess.fdat.get(md.FriendFDataNum) != null)
					GameMain.kp.DrawProfileImage(posx + (lx+32)*mag, posy + (ly+23)*mag, MenuUI.MenuImg.si[197].wid*mag, MenuUI.MenuImg.si[197].hei*mag, (KaKaoProcess.fdat.get(md.FriendFDataNum)).KingChoice);
				else
					im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 197, posx + (lx+32)*mag, posy + (ly+23)*mag, mag);
			}
			else {
				// An empty URL falls back to the placeholder. A real profile is scaled to sprite
				// 197's size so it fills the same slot.
				if(url.isEmpty())
					im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 197, posx + (lx+32)*mag, posy + (ly+23)*mag, mag);
				else
					GameMain.kp.DrawProfileImage(posx + (lx+32)*mag, posy + (ly+23)*mag, MenuUI.MenuImg.si[197].wid*mag, MenuUI.MenuImg.si[197].hei*mag, url);							//ProfileURL
			}
		}

		fm.SetFont(2, 18,73,61,36,255); //메세지 텍스트...
		fm.DrawStrWidSize(md.message, posx+(lx+109)*mag, posy+(ly+23)*mag, 0, -1, 210,mag,mag);
		fm.SetFont(2, 16,0,0,0,255); //메세지 삭제 타임
		fm.DrawStrSize(String.format(Messages.getString("Popup.66"), Utils.GetTime_String(md.DeleteTime)), posx+(lx+109)*mag, posy+(ly+68)*mag, 0, -1, mag,mag);

		GeneralData gd = null;

		// Types not listed here draw no icon. gd stays null for every type except 6.
		switch(md.type) {
			case 1:		im.DrawImgS(MenuUI.MenuImg, 1, posx+(lx+353)*mag, posy+(ly+25)*mag, mag*42, mag*43); break;
			case 2:		im.DrawImgS(MenuUI.MenuImg, 2, posx+(lx+356)*mag, posy+(ly+22)*mag, mag*46, mag*49); break;
			case 3:		im.DrawImgS(GameMain.CommonImg, 57, posx+(lx+352)*mag, posy+(ly+25)*mag, mag*51, mag*48); break;
			case 4:		im.DrawImgS(MenuUI.MenuImg, 3, posx+(lx+350)*mag, posy+(ly+23)*mag, mag*51, mag*38); break;

			case 6:
				// itemIdx packs two indices, so 2035 selects GData[2][35].
				gd = GameMain.GData[md.itemIdx/1000][md.itemIdx%1000];// //보낸 장수 이미지.
				// Each icon sheet holds 28 entries of 6 slots each, offset by FDANum. For 35: ig =
				// 1 and ii = (35-28)*6 + FDANum = 42 + FDANum.
				int ig = (md.itemIdx%1000)/28;
				int ii = (md.itemIdx%1000 - ig*28)*6 + gd.FDANum;
				im.DrawImgS(GameMain.GeneralIcon[ig], ii, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*58);
				break;

			case 11:	im.DrawImgS(MenuUI.MenuImg, 233, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 14:	im.DrawImgS(MenuUI.MenuImg, 236, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 15:	im.DrawImgS(MenuUI.MenuImg, 235, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 17:	im.DrawImgS(MenuUI.MenuImg, 187, posx+(lx+350)*mag, posy+(ly+23)*mag, mag*48, mag*48); break;
			case 18:	im.DrawImgS(MenuUI.MenuImg, 43, posx+(lx+350)*mag, posy+(ly+23)*mag, mag*48, mag*48); break;
			case 19:	im.DrawImgS(MenuUI.CouponImg, 0, posx+(lx+348)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 20:	im.DrawImgS(MenuUI.CouponImg, 1, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 29:	im.DrawImgS(GameMain.CommonImg, 41, posx+(lx+352)*mag, posy+(ly+25)*mag, mag*51, mag*48); break;

			case 31:	im.DrawImgS(MenuUI.CouponImg, 2, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 32:	im.DrawImgS(MenuUI.CouponImg, 4, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 33:	im.DrawImgS(MenuUI.CouponImg, 5, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 34:	im.DrawImgS(MenuUI.CouponImg, 3, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;

			case 38:	im.DrawImgS(MenuUI.MenuImg, 273, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 40:	im.DrawImgS(MenuUI.MenuImg, 275, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;

			case 44:	im.DrawImgS(MenuUI.CouponImg, 7, posx+(lx+348)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 45:	im.DrawImgS(GameMain.CommonImg, 42, posx+(lx+355)*mag, posy+(ly+21)*mag, mag*46, mag*52); break;
			case 46:	im.DrawImgS(MenuUI.CouponImg, 6, posx+(lx+348)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;

			case 53:	im.DrawImgS(MenuUI.CouponImg,15, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 54:	im.DrawImgS(MenuUI.CouponImg,16, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 55:	im.DrawImgS(MenuUI.CouponImg,17, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 56:	im.DrawImgS(MenuUI.CouponImg, 9, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 57:	im.DrawImgS(MenuUI.CouponImg,10, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;

			case 62:	im.DrawImgS(MenuUI.CouponImg,12, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 63:	im.DrawImgS(MenuUI.CouponImg,13, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 64:	im.DrawImgS(MenuUI.CouponImg,14, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 65:	im.DrawImgS(MenuUI.CouponImg,18, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 66:	im.DrawImgS(MenuUI.CouponImg,19, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 67:	im.DrawImgS(MenuUI.CouponImg,20, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 68:	im.DrawImgS(MenuUI.CouponImg,21, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 69:	im.DrawImgS(MenuUI.CouponImg,22, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 70:	im.DrawImgS(MenuUI.CouponImg,23, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 71:	im.DrawImgS(MenuUI.CouponImg,24, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 72:	im.DrawImgS(MenuUI.CouponImg, 8, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 73:	im.DrawImgS(MenuUI.CouponImg,11, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 74:	im.DrawImgS(MenuUI.CouponImg,26, posx+(lx+348)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 75:	im.DrawImgS(MenuUI.CouponImg,27, posx+(lx+348)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 76:	im.DrawImgS(MenuUI.CouponImg,28, posx+(lx+348)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;

			case 81:
				im.DrawImgS(GameMain.CommonImg, 43, posx+(lx+352)*mag, posy+(ly+20)*mag, mag*46, mag*46); break;
			case 82:
				im.DrawImgS(GameMain.CommonImg, 44, posx+(lx+352)*mag, posy+(ly+20)*mag, mag*46, mag*46); break;
			case 84:	im.DrawImgS(MenuUI.CouponImg, 25, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 89:	im.DrawImgS(MenuUI.MenuImg, 290, posx+(lx+346)*mag, posy+(ly+22)*mag, mag*58, mag*42); break;
			case 111:	im.DrawImgS(MenuUI.CouponImg,29, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
			case 112:	im.DrawImgS(MenuUI.CouponImg,30, posx+(lx+334)*mag, posy+(ly+14)*mag, mag*86, mag*58); break;
		}

		String Name;
		// Sets the font and builds the label drawn under the icon. Each case sets its own font
		// before the shared draw call at the end.
		switch(md.type) {
			case 6:
				// The prefix is itemIdx/1000 plus 1, so GData index 2 shows as 3.
				if(gd != null)
					Name = (md.itemIdx/1000+1) + Messages.getString("MenuAdd.45") + gd.Name;
				else
					Name = (md.itemIdx/1000+1) + Messages.getString("MenuAdd.45");

				fm.SetFont(2, 18,255,255,255,255);
				fm.SetStrokeColor(0, 0, 0, 255);
				break;

			// Only these types take their label from NET.ITEM_NAME, indexed by the type, at size
			// 15. Other large-icon types use the default count label.
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:

			case 62:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 71:
			case 72:
			case 73:
				fm.SetFont(2, 15, 255,255,255,255);
				fm.SetStrokeColor(0, 0, 0, 255);
				Name = Messages.getString(NET.ITEM_NAME[md.type]);
				break;

			case 89:
				fm.SetFont(2, 18,255,255,255,255);
				fm.SetStrokeColor(0, 0, 0, 255);
				// For type 89, count is a number of minutes shown as a time string.
				Name = Utils.GetTime_String_PerMinute(md.count);
				break;

			default:
				fm.SetFont(2, 18,255,255,255,255);  //전달 아이템 갯수...
				fm.SetStrokeColor(0, 0, 0, 255);
				// The default label is the Popup.67 text followed by count formatted as money.
				Name = Messages.getString("Popup.67") + Utils.GetMoneyNumber(md.count);
				break;
		}
		fm.DrawStrSize(Name, posx+(lx+374)*mag, posy+(ly+82)*mag,0x14,-1, mag,mag);
	}
}
