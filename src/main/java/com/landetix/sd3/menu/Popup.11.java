package com.landetix.sd3.menu;

import android.opengl.GLES11;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GuildAction;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.game.GuildSkill;
import com.landetix.string.Messages;

public class Popup {

	public int reword_type;
	public int reword_count;
	public int reword_choice;
	public int showGuildSkillDetailFrame;
	
	ImgStack RellayImg=null;
	protected Menu menu;
	protected ImageProcess im;
	protected FontManager fm;
	protected float PopAngle;
	protected int PopEffectFrame;
	public int PopMode;
	protected float PopSize;
	protected float PopTargetSize;
	FXGStack PopupEffectFXG;

	ImgStack IconImg;
	static public int PopReplaceReward; 
	
	private void DrawQuestReword() {
		float xrate,yrate;
		String SubString;
		String InfoString;
		
		// Scale of the popup during its grow-in, reaching 1 when PopSize meets PopTargetSize;
		// every offset below is multiplied by it so the layout grows with the frame. PopTargetSize
		// must be nonzero.
		xrate = PopSize/PopTargetSize;
		yrate = xrate;
		
		SubString = Messages.getString("Popup.178") ;
		InfoString = Messages.getString("Popup.179") ;
		PopupBackBlack();
		
		float _cx = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*PopSize)/2;
		float _cy = 338-GameMain.CommonImg.si[1].hei/2*PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg,1,_cx,_cy,PopSize);
		
		if(reword_type==5) {
			// Additive blending is for the rotating glow only. The normal blend must be restored
			// right after, or every later draw becomes additive.
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, _cx+184*xrate, _cy+232*yrate, GameMain.CommonImg.si[16].wid/2, GameMain.CommonImg.si[16].hei/2, PopAngle, xrate*1.3f);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
			
			im.DrawImgSSizeNotCenterDir(IconImg,0,_cx+(229-IconImg.si[0].cx)*xrate,_cy+(371-IconImg.si[0].cy)*yrate,xrate);

			String QuestCompleteString = String.format(Messages.getString("STR_MENUPOP073"), GameMain.KData[reword_count].Name);
			String AddBerryString = "";
			// The last character of the name picks one of two templates. An empty Name makes
			// substring(-1, 0) throw.
			if(Utils.isJongSung(GameMain.KData[reword_count].Name.substring(GameMain.KData[reword_count].Name.length()-1, GameMain.KData[reword_count].Name.length())))
				AddBerryString = String.format(Messages.getString("Popup.180"), QuestCompleteString);
			else
				AddBerryString = String.format(Messages.getString("Popup.181"), QuestCompleteString);
				
			SubString = String.format(Messages.getString("Popup.182"), AddBerryString);

			fm.SetFont(1,59,255,213,67,255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(SubString,_cx+372*xrate,_cy+53*yrate,0,-4,xrate,yrate);
			
			String Temp;
			fm.SetFont(2,21,255,247,207,255);
			fm.SetStrokeColor(0,0,0,255);
			Temp = String.format(Messages.getString("Popup.183"), GameMain.KData[reword_count].Name);
			if(Utils.isJongSung(GameMain.KData[reword_count].Name.substring(GameMain.KData[reword_count].Name.length()-1, GameMain.KData[reword_count].Name.length())))
				Temp = String.format(Messages.getString("Popup.184"), Temp);
			else
				Temp += Messages.getString("Popup.185");

			String Temp2 = "";

			Temp2 = String.format(Messages.getString("Popup.186"), GameMain.KData[reword_count].Name);
		
			if(Utils.isJongSung(GameMain.KData[reword_count].Name.substring(GameMain.KData[reword_count].Name.length()-1, GameMain.KData[reword_count].Name.length())))
				Temp2 = String.format(Messages.getString("Popup.187"), Temp2);
			else
				Temp2 = String.format(Messages.getString("Popup.188"), Temp2);
			SubString = String.format(Messages.getString("Popup.189"), Temp2);
			fm.SetLinegap(29);
			fm.DrawStrSize(SubString, _cx + (374)*xrate, _cy + 147*yrate, 40, -1,xrate,yrate);
			fm.SetLinegap(0);

			// The effect starts only once the popup is at least 80% grown, and a negative
			// PopEffectFrame turns it off.
			if(xrate>=0.8f&&PopEffectFrame>=0) {
				im.DrawFXG(PopupEffectFXG, _cx + (184) , _cy + 232, PopEffectFrame);
			}
			
			fm.SetFont(1, 40, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);

			// PopMode 0 draws a plain button image. Any other mode draws the live button with id
			// 20050.
			if(PopMode==0) {
				im.DrawImgSSizeNotCenter(GameMain.CommonImg,10,_cx+377*xrate,_cy+345*yrate,xrate);
				fm.DrawStrSize(Messages.getString("Popup.190"), _cx+501*xrate,_cy+345*yrate+33*yrate, 20,-2,xrate,yrate);
			} else {
				//버튼
				menu.mUI.DrawButton(GameMain.CommonImg, 10, _cx+377 ,_cy+345, 20050,0);
				// Centres the label on the btx/bty/btw/bth values that DrawButton just set, so
				// this must come after that call.
				fm.DrawStrSize(Messages.getString("Popup.191"), menu.mUI.btx+menu.mUI.btw/2, menu.mUI.bty+menu.mUI.bth/2,
						20,-2, menu.mUI.btsize ,menu.mUI.btsize);		
			}
		} else {
		
			// Same additive glow as above. The normal blend must be restored before the reward
			// icons and text.
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, Menu.WIDTH/2, _cy+141*yrate, GameMain.CommonImg.si[16].wid/2, GameMain.CommonImg.si[16].hei/2, PopAngle, xrate);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		
			// A positive PopReplaceReward overrides reword_type for every type except 5. It is
			// static, so one value is shared by all Popup instances.
			if(PopReplaceReward>0) {
				SubString = Messages.getString("Popup.192");
				InfoString = Messages.getString("Popup.193");
				im.DrawImgSSizeNotCenter(GameMain.CommonImg,38,Menu.WIDTH/2-(GameMain.CommonImg.si[38].wid/2)*xrate,_cy+(144-GameMain.CommonImg.si[38].hei/2)*yrate,xrate);
				fm.SetFont(1, 34, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStrSize(Messages.getString("Popup.194")+PopReplaceReward, Menu.WIDTH/2,_cy+210*yrate, 20,-4,xrate,yrate);			
			
			} else {
				// Types with no case keep the default Popup.178/179 strings and draw no icon.
				switch(reword_type){
					case 1:
							SubString = Messages.getString("Popup.195");
							InfoString = Messages.getString("Popup.196");
							im.DrawImgSSizeNotCenter(GameMain.CommonImg,38,Menu.WIDTH/2-(GameMain.CommonImg.si[38].wid/2)*xrate,_cy+(144-GameMain.CommonImg.si[38].hei/2)*yrate,xrate);
							fm.SetFont(1, 34, 255, 255, 255, 255);
							fm.SetStrokeColor(0, 0, 0, 255);
							fm.DrawStrSize(Messages.getString("Popup.197")+reword_count, Menu.WIDTH/2,_cy+210*yrate, 20,-4,xrate,yrate);
							break;
					case 2:
							SubString = Messages.getString("Popup.198");
							InfoString = Messages.getString("Popup.199");
							im.DrawImgSSizeNotCenter(GameMain.CommonImg,39,Menu.WIDTH/2-(GameMain.CommonImg.si[39].wid/2)*xrate,_cy+(144-GameMain.CommonImg.si[39].hei/2)*yrate,xrate);
							fm.SetFont(1, 34, 255, 255, 255, 255);
							fm.SetStrokeColor(0, 0, 0, 255);
							fm.DrawStrSize(Messages.getString("Popup.200")+reword_count, Menu.WIDTH/2,_cy+210*yrate, 20,-4,xrate,yrate);
							break;

					case 3:

							SubString = Messages.getString("Popup.214");
							InfoString = Messages.getString("Popup.215");
							im.DrawImgSSizeNotCenter(GameMain.CommonImg,57,Menu.WIDTH/2-(GameMain.CommonImg.si[57].wid/2)*xrate,_cy+(144-GameMain.CommonImg.si[57].hei/2)*yrate,xrate);
							fm.SetFont(1, 34, 255, 255, 255, 255);
							fm.SetStrokeColor(0, 0, 0, 255);
							fm.DrawStrSize(Messages.getString("Popup.216")+reword_count, Menu.WIDTH/2,_cy+210*yrate, 20,-4,xrate,yrate);
							break;
					case 31:
						SubString = Messages.getString("Popup.223");
						InfoString = Messages.getString("Popup.224");
						im.DrawImgSSizeNotCenter(MenuUI.CouponImg,2,Menu.WIDTH/2-(MenuUI.CouponImg.si[2].wid/2)*xrate,_cy+(144-MenuUI.CouponImg.si[2].hei/2)*yrate,xrate);
						fm.SetFont(1, 34, 255, 255, 255, 255);
						fm.SetStrokeColor(0, 0, 0, 255);
						fm.DrawStrSize(Messages.getString("Popup.225")+reword_count, Menu.WIDTH/2,_cy+210*yrate, 20,-4,xrate,yrate);
						break;
					case 6:
							String GeneralString;
							// reword_count packs two GData indices at 1000 per row, e.g. 2015
							// gives GData[2][15]. The icon comes from gInven at reword_choice
							// instead.
							if(GameMain.GData[reword_count/1000][reword_count%1000].NameType==0) {
								SubString = String.format(Messages.getString("Popup.201"), GameMain.GData[reword_count/1000][reword_count%1000].Name);
								GeneralString = String.format(Messages.getString("Popup.202"), GameMain.GData[reword_count/1000][reword_count%1000].Name);
							} else {
								SubString = String.format(Messages.getString("Popup.203"), GameMain.GData[reword_count/1000][reword_count%1000].Name);
								GeneralString = String.format(Messages.getString("Popup.205"), GameMain.GData[reword_count/1000][reword_count%1000].Name);
							}
							GeneralString = Utils.isJongSung(GameMain.GData[reword_count/1000][reword_count%1000].Name)?
									String.format(Messages.getString("Popup.206"), GeneralString):
									String.format(Messages.getString("Popup.207"), GeneralString);
							InfoString = String.format(Messages.getString("Popup.208"), GeneralString);
							menu.mUI.DrawGeneralIconButton(GameMain.mydata.gInven.get(reword_choice), _cx+234*xrate, _cy+86*yrate, 0.83f*xrate, -1, false, false, false, false,false,false,false);
						break;

					case 8:
							// reword_count packs PData indices at 11 per row, e.g. 25 gives
							// PData[2][3]. The icon frame is reword_count % 11, but it is sized by
							// frame 0.
							SubString = String.format(Messages.getString("Popup.209"), GameMain.PData[reword_count/11][reword_count%11].Name);
							InfoString = Messages.getString("Popup.210");
							im.DrawImgSSizeNotCenter(IconImg,reword_count%11,Menu.WIDTH/2-(IconImg.si[0].wid/2)*xrate,_cy+(144-IconImg.si[0].hei/2)*yrate,xrate);
							break;
					case 10:
							SubString = Messages.getString("Popup.211");
							if(reword_count==1)
								InfoString = Messages.getString("Popup.212");
							else
								InfoString = Messages.getString("Popup.213");
							im.DrawImgSSizeNotCenter(MenuUI.MenuImg,73,Menu.WIDTH/2-(MenuUI.MenuImg.si[73].wid/2)*xrate,_cy+(144-MenuUI.MenuImg.si[73].hei/2)*yrate,xrate);
						break;
					case 20:
						SubString = Messages.getString("Popup.220");
						InfoString = Messages.getString("Popup.221");
						im.DrawImgSSizeNotCenter(MenuUI.CouponImg,1,Menu.WIDTH/2-(MenuUI.CouponImg.si[1].wid/2)*xrate,_cy+(144-MenuUI.CouponImg.si[1].hei/2)*yrate,xrate);
						fm.SetFont(1, 34, 255, 255, 255, 255);
						fm.SetStrokeColor(0, 0, 0, 255);
						fm.DrawStrSize(Messages.getString("Popup.222")+reword_count, Menu.WIDTH/2,_cy+210*yrate, 20,-4,xrate,yrate);
						break;
					case 19:
						SubString = Messages.getString("Popup.217");
						InfoString = Messages.getString("Popup.218");
						im.DrawImgSSizeNotCenter(MenuUI.CouponImg,0,Menu.WIDTH/2-(MenuUI.CouponImg.si[0].wid/2)*xrate,_cy+(144-MenuUI.CouponImg.si[0].hei/2)*yrate,xrate);
						fm.SetFont(1, 34, 255, 255, 255, 255);
						fm.SetStrokeColor(0, 0, 0, 255);
						fm.DrawStrSize(Messages.getString("Popup.219")+reword_count, Menu.WIDTH/2,_cy+210*yrate, 20,-4,xrate,yrate);
						break;

				}
			}
			
			fm.SetFont(1, 49, 255, 246, 0, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(SubString, Menu.WIDTH/2,_cy+55*yrate, 20,-4,xrate,yrate);
			
			fm.SetFont(2, 20, 255, 247, 207, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(InfoString, Menu.WIDTH/2, _cy + 245*yrate, 20, -1,xrate,yrate);
			
	
			if(xrate>=0.8f&&PopEffectFrame>=0) {
				im.DrawFXG(PopupEffectFXG, Menu.WIDTH/2, _cy + 144 , PopEffectFrame);
			}
			
			fm.SetFont(1, 40, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			if(PopMode==0) {
				im.DrawImgSSizeNotCenter(GameMain.CommonImg,10,_cx+170*xrate,_cy+271*yrate,xrate);
				fm.DrawStrSize(Messages.getString("Popup.226"), _cx+170*xrate+124*xrate,_cy+271*yrate+33*yrate, 20,-2,xrate,yrate);			
			} else {
				//버튼
				menu.mUI.DrawButton(GameMain.CommonImg, 10, _cx+170 ,_cy+271, 20050,0);
				fm.DrawStrSize(Messages.getString("Popup.227"), menu.mUI.btx+menu.mUI.btw/2, menu.mUI.bty+menu.mUI.bth/2,
						20,-2, menu.mUI.btsize ,menu.mUI.btsize);		
			}
			
			
		}
		
		
	}

	/**
	 * Slots below rellayPurchase are drawn as bought (image 21). The slot equal to it is the live
	 * button with id 20830+slotNum. Later slots use the locked image color+1.
	 */
	private void DrawRellayButton(float _cx,float _cy,int slotNum,int color){

		if(GameMain.mydata.rellayPurchase>slotNum){
			im.DrawImgS(RellayImg,21,_cx,_cy);
		}else if(GameMain.mydata.rellayPurchase==slotNum){
		  	menu.mUI.DrawButton(RellayImg,color,_cx,_cy,20830+slotNum,1);

			// PopAngle runs 0..2; fold it into a 0..1..0 pulse for the highlight alpha
			float tempAngle=PopAngle;
			if(tempAngle<1.0f){

			}else{
				tempAngle=(2.0f-tempAngle);
			}
			// Alpha pulses between 0.5 and 1.0. PopAngle 0.5 gives 0.75.
			float tempalpha=0.5f+tempAngle/2;
			ImageProcess.SetGLColor(tempalpha, tempalpha, tempalpha, tempalpha);
			im.DrawImgS(RellayImg,22,_cx-8,_cy-89);
			// Resets the tint so later images are not drawn half transparent.
			ImageProcess.SetGLColor(1, 1, 1, 1);
			// Each call advances the pulse by 0.01, so one full cycle takes 200 draws. This also
			// moves the glow rotation that DrawQuestReword reads from PopAngle.
			PopAngle=(PopAngle+0.01f)%2.0f;
		}else{
			im.DrawImgS(RellayImg,color+1,_cx,_cy);
		}
	}
	/**
	 * Fades the panel in over 30 frames of showGuildSkillDetailFrame.
	 */
	private void DrawGuildSkillDetail(int skillNum,float cx,float cy,int skillType){
		int tempframe=showGuildSkillDetailFrame;
		int MaxFrame=30;

		if(tempframe>MaxFrame){

		}else{
			// Frame 15 gives 0.5. After frame 30 the GL colors are left as they are.
			float color=tempframe*1f/MaxFrame;
			ImageProcess.SetGLMainColor(color, color, color, color);
			ImageProcess.SetGLColor(1, 1, 1, 1f);
		}

		im.SetColor(0,0,0,0.7f);
		im.FillRect(cx,cy,318,193);

		// Levels are shown 1-based, so stored level 0 displays as 1.
		String CommentStr=Messages.getString(GuildSkill.SkillName[skillType])+Messages.getString("Popup.228")+(GuildSkill.nextSkillLevel[skillNum][0]+1);

		fm.SetFont(2, 25, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(CommentStr, cx+12, cy+19, -2, 0);

		CommentStr=GuildSkill.GetMySkillStr(skillType,GuildSkill.nextSkillLevel[skillNum][0]);
		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrWid(CommentStr, cx+10, cy+56, -1, 0,310);

		// Values other than 0..2 keep the previous font and leave CommentStr holding the skill
		// description, which is then drawn again here.
		switch (GuildSkill.skillInfo[skillType][1]){
			case 0:
				fm.SetFont(2, 16, 255, 255, 255, 255);
				CommentStr=Messages.getString("Popup.229");
				break;
			case 1:
				fm.SetFont(2, 16, 208, 82, 211, 255);
				CommentStr=Messages.getString("Popup.230");
				break;
			case 2:
				fm.SetFont(2, 16, 248, 181, 33, 255);
				CommentStr=Messages.getString("Popup.231");
				break;
		}
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(CommentStr, cx+303, cy+12, -1, 10);

		// Converts skillStat minutes to milliseconds, e.g. 30 gives 1,800,000. The int product
		// passes Integer.MAX_VALUE above 35,791 minutes.
		CommentStr=String.format(Messages.getString("Popup.232"), Utils.GetTime_String(GuildSkill.skillStat[skillType][0]*60*1000));
		fm.SetFont(2, 15, 232, 212, 147, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(CommentStr, cx+303, cy+33, -1, 10);

		fm.SetFont(2, 25, 255, 101, 101, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// A negative requirement index shows the fixed Popup.233 line. Otherwise the index selects
		// a guildUserLevelInfo entry and is shown 1-based.
		if(GuildSkill.nextSkillLevel[skillNum][1]<0){
			fm.DrawStr(Messages.getString("Popup.233"), cx+12, cy+151, -2, 0);
		}else{
			CommentStr=Messages.getString(GuildSkill.SkillName[skillType])+Messages.getString("Popup.234")+(GuildSkill.nextSkillLevel[skillNum][0]+2);
			fm.DrawStr(CommentStr, cx+12, cy+154, -2, 0);

			CommentStr=Messages.getString("Popup.235")+(GuildSkill.nextSkillLevel[skillNum][1]+1)+Messages.getString("Popup.236")+ Utils.GetMoneyNumber(GuildAction.guildUserLevelInfo[GuildSkill.nextSkillLevel[skillNum][1]])+Messages.getString("Popup.237");

			fm.SetFont(2, 20, 255, 101, 101, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(CommentStr, cx+312, cy+159, -2, 10);
		}

		// Restores the full colors only when the fade above changed them, so later draws are not
		// dimmed.
		if(showGuildSkillDetailFrame>MaxFrame){
		}else{
			ImageProcess.SetGLMainColor(1, 1, 1, 1f);
			ImageProcess.SetGLColor(1, 1, 1, 1f);
		}
	}
}
