package com.landetix.sd3.menu;
import android.opengl.GLES11;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralData;
import com.landetix.sd3.GuildAction;
import com.landetix.sd3.Menu;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.PetInfo;
import com.landetix.sd3.game.UnitStat;
import com.landetix.sd3.game.gamedata.MISSION_DATA;
import com.landetix.sd3.game.gamedata.PETData;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.string.Messages;

public class Popup {
	protected Menu menu;
	protected ImageProcess		im;
	protected FontManager		fm;

	private int KingNum,UpPerSent;

	
	public int reword_choice,reword_type,reword_count;
	ImgStack IconImg;
	protected float PopAngle,PopAngle1;


	
	float []PopAniFrame;



	private float MBox_Scroll_Target,MBoxScrollY;	
	
	public int PetTab,PetExMode;

	int UnitFrame[][];
	
	
	private int RouletteState,RouletteLastTarget;

	public void RouletteSet(int target )
	{
		RouletteNowTarget=target;
		// 12칸 룰렛: 목표 칸까지의 거리에 6바퀴를 더해서 돌린다
		int move_roulette_target=RouletteNowTarget-RouletteLastTarget;
		// A negative distance means the target lies behind the last stop, so adding 12 gives the
		// forward distance. Example: last 10, target 3 gives -7, then 5.
		if(move_roulette_target<0)
			move_roulette_target+=12;
		
		// 72 adds six full turns of 12 slots. With the example above this gives 77 slots.
		move_roulette_target+=72;
		
		// The spin power is 30 per slot to travel, so 77 slots give 2310.
		RouletteMovePower=move_roulette_target*30;
		PinAngle=0;

		RouletteState=1;
	}
	
	private void CheckPresentDelete()
	{
		// 이미 받은 선물은 목록에서 지운다.
		  for(int i=0;i<KaKaoProcess.mdatcount;i++){
			  if(KaKaoProcess.mdat.get(i).isGeted){
					// Removing shifts later entries down. The count is refreshed so the loop bound
					// shrinks, and i-- revisits the same index.
					KaKaoProcess.mdat.remove(i);
					KaKaoProcess.mdatcount=KaKaoProcess.mdat.size();
					// Entries are shown two per row, so the row count is rounded up. Example: 5
					// gifts give 3 rows.
					KaKaoProcess.mdatScrollCount=KaKaoProcess.mdatcount/2;
					if(KaKaoProcess.mdatcount%2==1)
						KaKaoProcess.mdatScrollCount++;
					i--;
					if(KaKaoProcess.mdatcount<=0)
						break;
			  }
		} 
		
		

		  // Three rows are visible. With fewer than three rows the list stays at the top,
		  // otherwise the target is clamped to the last full page.
		  if(KaKaoProcess.mdatScrollCount<3)MBox_Scroll_Target=0;
		  else if(MBox_Scroll_Target>KaKaoProcess.mdatScrollCount-3)MBox_Scroll_Target=KaKaoProcess.mdatScrollCount-3;
		  // Each row scrolls 118 units, so the current offset jumps straight to the clamped
		  // target.
		  MBoxScrollY=MBox_Scroll_Target*118.0F;

	}

	public void SetReword(int Reword_Choice,int Reword_Type,int Reword_Count)
	{
		reword_choice=Reword_Choice;
		reword_type=Reword_Type;
		reword_count=Reword_Count;
		if(reword_type==5)
		{
			IconImg=new ImgStack();
			GameMain.CN_InsertLoading(IconImg,String.format(Messages.getString("Popup.44"),reword_count),true); //$NON-NLS-1$
		}
		else if(reword_type==8)
			IconImg=im.LoadImgStack(BaseActivity.getResourceID("raw.pet_icon0")+reword_count/11);
	}

	public void SetUnitUpgrade()
	{
		GetUnitFrame(menu.mUI.ChoiceUnit);
		PopAniFrame[2]=1;
		PopAniFrame[3]=0;

		PopAngle=0;
		PopAngle1=0;

		MarkFrame[0]=1;
		MarkFrame[1]=0;

		// The gap is soldier level minus king level. A negative gap gives 100, a gap above 8 uses
		// entry 9, and 0 to 8 index the table directly.
		int temp_level_gap=GameMain.mydata.Soldier_Level[KingNum][menu.mUI.ChoiceUnit]-GameMain.mydata.King_Level[KingNum];
		if(temp_level_gap<0)
			UpPerSent=100;
		else if(temp_level_gap>8)
			UpPerSent=MenuInfo.SoldierLevelGapPersent[9];
		else
			UpPerSent=MenuInfo.SoldierLevelGapPersent[temp_level_gap];
		
	}

	/**
	 * Rows 0 to 5 hold the walk animation for the current level and the next five. Levels past
	 * SOLDIER_MAX_LEVEL are marked with -1 in column 0. Row 6 holds the attack animation at the
	 * current level.
	 */
	private void GetUnitFrame(int type)
	{
		int level_add=GameMain.mydata.Soldier_Level[KingNum][type];

		for(int i=0;i<6;i++)
		{
			if(level_add<=GameMain.SOLDIER_MAX_LEVEL)
			{
				int sol_kind=UnitStat.KIND(type, level_add);
				
				UnitFrame[i][0]=GameMain.SData[sol_kind].FDANum;
				// Column 1 is the start frame and column 2 begins equal to it. Column 3 is the end
				// frame.
				UnitFrame[i][2]=UnitFrame[i][1]=GameMain.SData[sol_kind].WalkStartFrame;
				UnitFrame[i][3]=GameMain.SData[sol_kind].WalkEndFrame;
				UnitFrame[i][4]=sol_kind;
				UnitFrame[i][5]=level_add;
				UnitFrame[i][9]=GameMain.SData[sol_kind].HeadImgNum;
				level_add++;
			}
			else{UnitFrame[i][0]=-1;continue;}
		}
		

		int sol_kind=UnitStat.KIND(type, GameMain.mydata.Soldier_Level[KingNum][type]);
			
		UnitFrame[6][0]=GameMain.SData[sol_kind].FDANum;
		UnitFrame[6][2]=UnitFrame[6][1]=GameMain.SData[sol_kind].AttStartFrame;
		UnitFrame[6][3]=GameMain.SData[sol_kind].AttEndFrame;
		UnitFrame[6][4]=sol_kind;
		UnitFrame[6][5]=GameMain.mydata.Soldier_Level[KingNum][type];
			
		if(type==1)
		{
			UnitFrame[6][6]=GameMain.SData[sol_kind].ShotFrame[0];
			UnitFrame[6][7]=GameMain.SData[sol_kind].ShotFrame[1];
			UnitFrame[6][8]=GameMain.SData[sol_kind].ShotFrame[2];
			
		}
		else
		{
			// Slots the attack-frame list does not fill stay at -1.
			UnitFrame[6][8]=-1;
			UnitFrame[6][7]=-1;
			UnitFrame[6][6]=-1;
			
			int att_count=GameMain.SDataAttFrameCount[sol_kind];
			for(int i=0;i<att_count;i++)UnitFrame[6][i+6]=GameMain.SDataAttFrame[sol_kind][i][0];
		}
		
		
		UnitFrame[6][9]=GameMain.SData[sol_kind].HeadImgNum;
	
	}

	private void DrawUnitStat(int UnitKind,int UnitLevel,float draw_x,float draw_y,float Size,int Color0Bit1Red2Normal,int Skill0Passive1Active2Line)
	{
		final GeneralData GD=GameMain.SData[UnitKind];
		
		String str=Messages.getString("Popup.45"); //$NON-NLS-1$

		im.DrawImgSSizeNotCenter(MenuUI.MenuImg,113, draw_x, draw_y, Size);


		// Any other value keeps the default text and whatever font was set before.
		if(Color0Bit1Red2Normal==0)
		{
			fm.SetFont(1, 28, 255, 255, 255, 255);
			str=String.format(Messages.getString("Popup.46"),UnitLevel); //$NON-NLS-1$
		}
		else if(Color0Bit1Red2Normal==1)
		{
			fm.SetFont(1, 28, 255, 255, 0, 255);
			str=String.format(Messages.getString("Popup.47"),UnitLevel); //$NON-NLS-1$
		}
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize( str,draw_x+29*Size, draw_y+8*Size,0,-2,Size,Size);




		fm.SetFont(2, 19, 240, 232, 192, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		str=String.format(Messages.getString("Popup.48"),(int)UnitStat.ATT(0,UnitKind,UnitLevel,false)); //$NON-NLS-1$
		fm.DrawStrSize( str, draw_x+30*Size, draw_y+39*Size,0,-1,Size,Size);

		fm.SetFontColor(240, 232, 192, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		str=String.format(Messages.getString("Popup.49"),(int)UnitStat.HP(0,UnitKind,UnitLevel,false,false)); //$NON-NLS-1$
		fm.DrawStrSize(str, draw_x+30*Size, draw_y+60*Size,0,-1,Size,Size);

		fm.SetFontColor(240, 232, 192, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		str=String.format(Messages.getString("Popup.50"),GameMain.SData[UnitKind].Food); //$NON-NLS-1$
		fm.DrawStrSize(str, draw_x+30*Size, draw_y+81*Size,0,-1,Size,Size);

		// The skill line is drawn only when a passive is present.
		if(GD.Passive[0]>0)
		{
			fm.SetFont(2, 16, 29, 223, 166, 255);
			fm.SetStrokeColor(0, 0, 0, 255);

			if(Skill0Passive1Active2Line==0)
				str=String.format(Messages.getString("Popup.51"),GD.Passive[0]); //$NON-NLS-1$
			else if(Skill0Passive1Active2Line==1)
				str=String.format(Messages.getString("Popup.53"),GD.Passive[0]); //$NON-NLS-1$
			else
				str=String.format(Messages.getString("Popup.55"),GD.Passive[0]);//$NON-NLS-1$
			
			fm.DrawStrSize( str, draw_x+30*Size, draw_y+102*Size,0,-1,Size,Size);
		}
		
		
		
	}
	
	private String GetKingSubStat(int KingStatKind,int value)
	{
		Messages.getString("Popup.57"); //$NON-NLS-1$
		
		// The shown bonus is the per-point percent times value.
		return Messages.getString(PopupInfo.KingStatSubName[KingStatKind])+Messages.getString("Popup.58")+GameInfo.KingStatPersent[KingStatKind]*value+Messages.getString("Popup.59"); //$NON-NLS-1$ //$NON-NLS-2$
		
	}

	private void DrawPetInfo(float x,float y,PETData PD,int level,float menusize,boolean color)
	{
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 98, x, y, menusize);
		String str="";

		if(color)
		{
			fm.SetFont(1, 25, 255, 255, 0, 255);
			str=String.format(Messages.getString("Popup.60"),level);
		}
		else
		{
			fm.SetFont(1, 25, 255, 255, 255, 255);
			str=String.format(Messages.getString("Popup.61"),level);
		}
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize( str,x+25*menusize, y+35*menusize,0,-3,menusize,menusize);
		
		
		if(PetExMode==0)
		{
			fm.SetFont(2, 17, 240, 232, 192, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			// Attack is base plus per-level growth times (level-1), so level 1 shows just the
			// base.
			str=Messages.getString(PetInfo.AttTypeExplan[PD.AttInfo[0]])+Messages.getString("Popup.62")+(PD.AttInfo[1]+PD.AttInfo[2]*(level-1)); //$NON-NLS-1$
			fm.DrawStrSize( str,x+150*menusize, y+17*menusize,0,-1,menusize,menusize);
			
			
			for(int i=0;i<2;i++)
			{
				if(PD.Skill[i][0]>=0)
				{
					fm.SetStrokeColor(0, 0, 0, 255);
					str=PetInfo.GetPetStatStr(PD.Skill[i][0], PD.Skill[i][1], PD.Skill[i][2],level-1);
					
					fm.DrawStrSize( str,x+150*menusize, y+(i*20+37)*menusize,0,-1,menusize,menusize);
				}
			}
			
		}
		else
		{
			// In extended mode levels continue past the cap. If PET_MAX_LEVEL() were 30, mode 1 at
			// level 5 would be 35.
			int total_level=PetExMode*PetInfo.PET_MAX_LEVEL()+level;
			
			fm.SetFont(2, 14, 240, 232, 192, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			str=Messages.getString(PetInfo.AttTypeExplan[PD.AttInfo[0]])+Messages.getString("Popup.63")+(PD.AttInfo[1]+PD.AttInfo[2]*(total_level-1)); //$NON-NLS-1$
			fm.DrawStrSize( str,x+150*menusize, y+10*menusize,0,-1,menusize,menusize);
			
			
			for(int i=0;i<2;i++)
			{
				if(PD.Skill[i][0]>=0)
				{
					fm.SetStrokeColor(0, 0, 0, 255);
					// In extended mode, skills are shown at the maximum level.
					str=PetInfo.GetPetStatStr(PD.Skill[i][0], PD.Skill[i][1], PD.Skill[i][2],PetInfo.PET_MAX_LEVEL()-1);
					
					fm.DrawStrSize( str,x+150*menusize, y+(i*16+26)*menusize,0,-1,menusize,menusize);
				}
			}

			
			fm.SetFont(2, 14, 0, 255, 255, 255);

			
			for(int i=0;i<2;i++)
			{
				str=PetInfo.GetPetExStr(PetTab, GameMain.mydata.petExType[PetTab], i, level);
				fm.SetStrokeColor(0, 0, 0, 255);	
				fm.DrawStrSize( str,x+150*menusize, y+(i*16+58)*menusize,0,-1,menusize,menusize);
			}
			
		}
		

	}

	private void DrawGuildBuffStat(int GuildBuffKind,int GuildLevel,float x,float y,float ax,float ay,float Size,int Color0Normal1New)
	{
		
		// Zero or negative buff values are not drawn.
		if(GuildAction.guildLevelInfo[GuildLevel][1+GuildBuffKind]>0)
		{
			// The highlight marks a value that grew since the previous level. This reads
			// GuildLevel-1, so the "new" mode needs GuildLevel of at least 1.
			if(Color0Normal1New==1 && GuildAction.guildLevelInfo[GuildLevel][1+GuildBuffKind]>GuildAction.guildLevelInfo[GuildLevel-1][1+GuildBuffKind])
			{
				fm.SetFont(2, 18, 210, 255, 0, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
			}
			else
				fm.SetFont(2, 18, 216, 213, 209, 255);
						
			String str=Messages.getString(GuildAction.GuildBuffName[GuildBuffKind])+GuildAction.guildLevelInfo[GuildLevel][1+GuildBuffKind];

			fm.DrawStrSize(str, x+Size*ax, y+Size*ay,20,-1,Size,Size);

		}
		
	}
	
	

	
	private void DrawMission(MISSION_DATA md,int cansel,float x,float y,float lx,float uy,float Size){
		
		
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 13, x+lx*Size, y+uy*Size, Size);

		
		fm.SetFont(2, 22, 145, 41, 0, 255);
		fm.DrawStrSize( md.TitleText, x+(lx+36)*Size, y+(uy+34)*Size,40,-1,Size,Size);
		
		fm.SetFont(2, 18, 0, 0, 0, 255);
		
		
		fm.DrawStrSize( md.Explan, x+(lx+36)*Size, y+(uy+57)*Size,40,-1,Size,Size);
		

		
		float auLen=0;
		if(md.rewardLevel<md.endLevel){
			// The bar width is the fraction of the current target reached, clamped to the full
			// width. Once all levels are done, the full bar is drawn.
			auLen=MenuUI.MenuImg.si[15].wid*md.NowCount/md.target_count[md.rewardLevel];
			
			if(auLen>=MenuUI.MenuImg.si[15].wid)
				auLen=MenuUI.MenuImg.si[15].wid;
				
			
		}else{
			auLen=MenuUI.MenuImg.si[15].wid;
		}
		im.DrawImgS(MenuUI.MenuImg, 15, x+(lx+40)*Size, y+(uy+81)*Size, 0, 0, auLen, MenuUI.MenuImg.si[15].hei, auLen*Size, MenuUI.MenuImg.si[15].hei*Size);
		
		
		fm.SetFont(2, md.CountSize+1, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize( md.CountText, x+(lx+232)*Size, y+(uy+98)*Size,40,0,Size,Size);
		
		
		
		
		// A claimable reward is drawn as a button whose id is 280000 plus cansel.
		if(md.rewardLevel<md.nowLevel)
		{
			menu.mUI.DrawButtonSize(MenuUI.MenuImg,14, x+(lx+369)*Size, y+(uy+11)*Size,280000+cansel, 1,Size);
			
			//회전하는거
			GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE);
			// The glow is drawn additively. The next line must restore the normal blend, or every
			// later draw would stay additive.
			im.DrawImgSRotateCenterSize( MenuUI.MenuImg, 134, menu.mUI.btx + 50 * Size*menu.mUI.btsize, menu.mUI.bty+42*Size*menu.mUI.btsize, PopAngle, Size*menu.mUI.btsize);
			GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);
			
			switch(md.reward_type[md.rewardLevel]){
			// The reward icon is placed from the button's btx/bty and scaled by btsize, so it
			// follows the button's animation.
			case 1:im.DrawImgS(GameMain.CommonImg, 38, menu.mUI.btx + 26 * Size*menu.mUI.btsize, menu.mUI.bty+12*Size*menu.mUI.btsize, 51*Size*menu.mUI.btsize, 52*Size*menu.mUI.btsize);break;
			case 2:im.DrawImgS(GameMain.CommonImg, 39, menu.mUI.btx + 29 * Size*menu.mUI.btsize, menu.mUI.bty+15*Size*menu.mUI.btsize, 52*Size*menu.mUI.btsize, 50*Size*menu.mUI.btsize);break;
			case 3:im.DrawImgS(GameMain.CommonImg, 57, menu.mUI.btx + 29 * Size*menu.mUI.btsize, menu.mUI.bty+15*Size*menu.mUI.btsize, 52*Size*menu.mUI.btsize, 50*Size*menu.mUI.btsize);break;
			case 4:im.DrawImgS(GameMain.CommonImg, 40, menu.mUI.btx + 29 * Size*menu.mUI.btsize, menu.mUI.bty+15*Size*menu.mUI.btsize, 52*Size*menu.mUI.btsize, 44*Size*menu.mUI.btsize);break;
			case 81:im.DrawImgS(GameMain.CommonImg, 43, menu.mUI.btx + 29 * Size*menu.mUI.btsize, menu.mUI.bty+15*Size*menu.mUI.btsize, 52*Size*menu.mUI.btsize, 44*Size*menu.mUI.btsize);break;
			case 82:im.DrawImgS(GameMain.CommonImg, 44, menu.mUI.btx + 29 * Size*menu.mUI.btsize, menu.mUI.bty+15*Size*menu.mUI.btsize, 52*Size*menu.mUI.btsize, 44*Size*menu.mUI.btsize);break;
			
			}
			
			fm.SetFont(2, 22, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize( md.RewardText, menu.mUI.btx + 50 * Size*menu.mUI.btsize, menu.mUI.bty+60*Size*menu.mUI.btsize,20,-1,Size*menu.mUI.btsize,Size*menu.mUI.btsize);
		
		}
		else if(md.rewardLevel>=md.endLevel)
		{
			// All levels are finished.
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 188, x+(lx+374)*Size, y+(uy+7)*Size, Size);
		}
		else
		{
			// The reward is not reached yet, so its icon and text are drawn without a button.
			switch(md.reward_type[md.rewardLevel]){
			case 1:im.DrawImgS(GameMain.CommonImg, 38, x+(lx+394)*Size, y+(uy+14)*Size, 51*Size, 52*Size);break;
			case 2:im.DrawImgS(GameMain.CommonImg, 39, x+(lx+397)*Size, y+(uy+17)*Size, 52*Size, 50*Size);break;
			case 3:im.DrawImgS(GameMain.CommonImg, 57, x+(lx+397)*Size, y+(uy+17)*Size, 52*Size, 50*Size);break;
			case 4:im.DrawImgS(GameMain.CommonImg, 40, x+(lx+397)*Size, y+(uy+17)*Size, 52*Size, 44*Size);break;
			case 81:im.DrawImgS(GameMain.CommonImg, 43, x+(lx+394)*Size, y+(uy+14)*Size, 51*Size, 52*Size);break;
			case 82:im.DrawImgS(GameMain.CommonImg, 44, x+(lx+394)*Size, y+(uy+14)*Size, 51*Size, 52*Size);break;
			}
			
			fm.SetFont(2, 22, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize( md.RewardText, x+(lx+418)*Size, y+(uy+62)*Size,20,-1,Size,Size);
			
			fm.SetFont(2, 16, 255, 233, 145, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.64"), x+(lx+418)*Size, y+(uy+84)*Size,20,0,Size,Size); //$NON-NLS-1$
			
		}
	
	
		
	
	}

	
	private float 	MarkFrame[];
	public static int RouletteNowTarget;
	private float RouletteMovePower;
	private float PinAngle;


	
}
