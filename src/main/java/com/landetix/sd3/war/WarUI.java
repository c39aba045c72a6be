/*
 * Runs the war-mode screen around the castle gate: it loads and frees the image stacks, resets
 * per-battle state, advances everything once per frame through ActionWarUI, draws in layers
 * through DrawWarUI, DrawEffects, DrawUpLayerUI and DrawDownUI, and turns touches into card plays
 * and button checks. The food, Wood and MuSSang gauges each keep a real value that is clamped to a
 * maximum and a displayed value that eases toward it. Filling Wood spawns a unit, and filling
 * MuSSang hands a fire count to the king skill. Six cards cycle through idle, vanish, cooldown and
 * reroll states, and touching an idle card spends food to insert units. Enemy generals wait on
 * rising gauges and enter when a gauge fills, while the king fires volleys once the player's own
 * units appear. Food, wood, time and card prices each carry a mirrored integer that is checked
 * before writes; a mismatch raises error 700 and sets Game_War.GoMenu.
 */
package com.landetix.sd3.war;

import android.opengl.GLES11;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Game_War;
import com.landetix.sd3.Menu;
import com.landetix.sd3.PVP;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.game.EffectData;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.GameString;
import com.landetix.sd3.game.GameUI;
import com.landetix.sd3.game.GuildSkill;
import com.landetix.sd3.game.UnitData;
import com.landetix.sd3.game.UnitStat;
import com.landetix.sd3.menu.MenuCheck;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.menu.WarMatch;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class WarUI
{
	Game_War		game;
	ImageProcess	im;
	FontManager		fm;
	GameUI			gUI;
	
	/**
	 * WarUISet sets DamageEncode to this minus the integer real damage, and no method in this
	 * class updates or checks it after that.
	 */
	public final static int		DAMAGE_ENCODE = 523192226;
	/**
	 * The same literal, 4789221, is used directly in ActionItemEffect and UseGuildSkill, so
	 * WoodEncode checks agree whichever form a line writes.
	 */
	final int					WOOD_ENCODE = 4789221;	
	/**
	 * Sizes the three enemy-general queue arrays, so NextEnemyGeneralCount must never be raised
	 * above 7.
	 */
	public final int			MAX_ENEMY_GENERAL = 7;
	/**
	 * InsertSystemEffect silently drops new entries once this many are active.
	 */
	final int					MAX_SYSTEM_EFFECT = 20;
	
	/**
	 * Copied from game in the constructor; most castle and gate positions are measured leftward
	 * from this right edge.
	 */
	private int					WIDTH;
	
	ImgStack					BackImg;		// 0:배경
	/**
	 * [0] steps through 0 to 3 and wraps, and [1] counts frames, so the step happens every 300
	 * frames in ActionWarUI.
	 */
	private int[]				BackAlpha = new int[2];	
	/**
	 * Scroll offset that grows by 0.2 a frame, plus extra while the castle slides in, and wraps at
	 * the width of background image 0.
	 */
	private float				BackMoveX;
	public ImgStack				GateImg;		// 성문
	private int					gateImgNum;
	/**
	 * Counts down once per frame; above 10 it shakes the gate, and while it is positive it draws a
	 * flash whose brightness is 0.05 times the count.
	 */
	public  int					GateDamageFrame;
	public  float				KingMuSSang;
	FXGStack					KingFXG;
	ImgStack					KingArrowPowerStack;
	/**
	 * KingFrame runs from KingFrame_start to KingFrame_end, and what happens at the end depends on
	 * KingState (0 roam, 1 firing, 2 waiting).
	 */
	int							KingFrame;
	int							KingFrame_start;
	int							KingFrame_end;
	int							KingState;
	/**
	 * Pixels the aim point moves left each frame while the king roams; it is public and set
	 * outside this class.
	 */
	public  float				KingArrowMoveXPower;
	float						KingArrowAngle;
	float						KingArrowTargetX;
	/**
	 * Shots left in the current volley; it is decremented at the end of each firing animation
	 * cycle.
	 */
	int							KingFireCount;
	/**
	 * Shot index passed to InsertKingArrow; it resets to 0 when a volley starts.
	 */
	int							KingFireNowNum;
	/**
	 * [0] is the cloud alpha, which moves between 0.5 and 1.0 by 0.001 a frame, and [1] is the
	 * direction flag (0 falling, 1 rising).
	 */
	private float[]				BackCloudAlpha = new float[2];
	private float				BackCloudX;
	ImgStack					UIImg;
	/**
	 * FOOD[2] eases toward FOOD[0], rising by a fifth of the gap and falling by a tenth, so spends
	 * read as a slow drain and gains as a quick fill.
	 */
	public float[]				FOOD = new float[4];	// 0:현재식량 1:최대식량 2:게이지용 3:증가량
	/**
	 * Must equal 1312475 minus the integer FOOD[0]. WarUISet does not set it, so whoever sets the
	 * starting food must set this too, or the first ActionFood check raises the error.
	 */
	public int					FOOD_ENCODE;
	/**
	 * Starts at 286 and is divided by 1.05 each frame until it reaches 0, so the castle slides in
	 * from the right; while it is positive it also speeds up background and cloud scrolling.
	 */
	private float				CastleX;
	/**
	 * Random shake offsets used only while GateDamageFrame is above 10; otherwise they are held at
	 * 0.
	 */
	private float				GateRanX,GateRanY;
	/**
	 * Number of enemy-general slots that are advanced and drawn; WarUISet starts it at 2.
	 */
	public int					NextEnemyGeneralCount;
	/**
	 * Per-slot fade-in from 0 to 1; a slot's gauge advances only once this reaches 1.
	 */
	public float				NextEnemyGeneralState[] = new float[MAX_ENEMY_GENERAL];
    /**
     * Must equal 489090201 minus the integer TimeData[0]; it is checked every frame while WarState
     * is 1.
     */
    public int					TimeEncode;
	/**
	 * Eased multiplier, from 1 to 5, that speeds the enemy-general gauges when unitPowerCheck[0]
	 * is ahead.
	 */
	private float				NextGeneralMovePower;
	/**
	 * Base per-frame gauge increment; it is multiplied by NextGeneralMovePower in
	 * ActionNextGeneral.
	 */
	public float				NextGeneralPlus;
	private float				myTotalDamage;			// 화면에 표시될
	/**
	 * Static, so the value is shared through the class; WarUISet zeroes it at the start of each
	 * battle.
	 */
	public  static float		myRealDamage;
	/**
	 * Each entry indexes Game_War.enemyGeneral.
	 */
	public  int					NextEnemyGeneral[] = new int[MAX_ENEMY_GENERAL];
	/**
	 * [0] is the progress and [1] is the threshold at which the general enters.
	 */
	private float				NextGeneralGage[][] = new float[MAX_ENEMY_GENERAL][2];
	/**
	 * Same layout as MuSSang: [0] real, [1] maximum (10000 after WarUISet), [2] displayed value
	 * that eases toward [0]; WoodEncode mirrors [0].
	 */
	public  float[] 			Wood = new float[4];
	public  float[] 			MuSSang = new float[4];
	/**
	 * DrawMuSSang sets these to the right end of the drawn fill, so MuSSang orbs home on the gauge
	 * edge as it was last drawn.
	 */
	private float				MuSSangTargetX,MuSSangTargetY; // 무쌍 게이지 끝 위치
	/**
	 * Flash strength, set to 1.0 when an orb lands and reduced by 0.1 a frame, so the flash lasts
	 * about ten frames.
	 */
	private float				MuSSangDodge;
	private float				WoodDodge;
	public  float[] 			TimeData = new float[2];
	private int					systemEffectSize;
	ImgStack					SkillIcon;
	ImgStack[]					SoldierIcon;
    /**
     * A bag of ten draws, six soldier kinds (0 to 2) and four general slots (3 to 11). myUnitPo is
     * the next draw, and the bag is rebuilt once all ten are used.
     */
    private int[]				myUnitRandom = new int[10];
    private int					myUnitPo;
    CardData[] card;
    /**
     * Up to 10 rows of [card index, age in frames] for the floating not-enough-food marks.
     */
    private int[][]				NotEnoughFood;
    private int					nefCount;
    /**
     * [0] is the king's sway offset between -1 and 1, and [1] is its direction (0 moving left, 1
     * moving right).
     */
    float[]		 	 			KingXMove = new float[2];
    FXGStack					GuildSkill27;
    private float				GuildSkillAngle;
    /**
     * Frames left on the guild-skill banner; DrawGuildSkill counts it down, and it is public
     * static so other code can start it.
     */
    public static int 			Use_GuildSkillFrame;
    /**
     * One-shot flag so the under-ten-seconds warning sound plays once per battle.
     */
    private boolean				ThieAllet;
    /**
     * Kinds: 0 is the call box sliding in from the right, 1 is the summon banner from the left,
     * and 2 and 3 are the rising time-penalty labels.
     */
    private float[][]			SystemEffect = new float[MAX_SYSTEM_EFFECT][3]; // 0:종류 1:프레임 2:인자
    public  int					DamageEncode;
    private int					WoodEncode;
    /**
     * Set from outside; ActionGuildSkill eases skillBoxY toward the open or closed height.
     */
    public  boolean				skillBoxOpen;
    private float				skillBoxY;
    /**
     * Static switch read by DrawDefenceInfo; WarUISet clears it.
     */
    public	static	boolean		DefInfo;
    /**
     * -1 means no bomb is playing; from 0 it counts FXG frames.
     */
    private int					GuildSkill_BombFrame;
    private float				GuildSkill_BombDamage;
    
    /**
     * Caches the image, font and shared GameUI references, so game.gMain.game.gUI must already
     * exist. The arrays start at zero, so WarUISet must still run before a battle.
     */
    public WarUI(Game_War ga)
    {
        game = ga;
        im = game.im;
        fm = game.fm;
        gUI = game.gMain.game.gUI;
        WIDTH = game.WIDTH;
        
        MuSSang = new float[4];
        Wood = new float[4];
        KingXMove = new float[2];
        card = new CardData[6];

    	for(int i = 0; i < 6; i++)
    		card[i] = new CardData();
    	
    	TimeData = new float[2];
    	SystemEffect = new float[MAX_SYSTEM_EFFECT][3];
    	NotEnoughFood = new int[10][2];
	}
	
    /**
     * Resets per-battle gauges, counters and animation state. It does not touch FOOD, FOOD_ENCODE,
     * TimeData, TimeEncode, NextGeneralPlus, the cards or the general queue, so those must be set
     * separately before ActionWarUI runs.
     */
    public void WarUISet()
	{
    	MuSSang[2] = 0;
    	MuSSang[0] = 0;
    	MuSSang[1] = 10000;
    	MuSSangDodge = 0;
    	Wood[2] = 0;
    	Wood[0] = 0;
    	Wood[1] = 10000;
    	WoodDodge = 0;
    	// Wood[0] has just been zeroed, so this makes WoodEncode equal to WOOD_ENCODE.
    	WoodEncode = WOOD_ENCODE-(int)Wood[0];
    	BackAlpha[0] = 0;
    	BackAlpha[1] = 0;
    	BackMoveX = 0;
    	BackCloudX = 0;
    	BackCloudAlpha[0] = 0.5f;
    	BackCloudAlpha[1] = 0;
    	CastleX = 286;
    	GateRanY = 0;
    	GateRanX = 0;
    	GateDamageFrame = 0;
    	// Starts the king in the waiting loop (frames 30 to 61) until the player's first unit
    	// appears.
    	SetKingState(2);
    	gUI.effectcount = 0;
    	gUI.killeffectcount = 0;
    	gUI.itemcount = 0;
    	NextEnemyGeneralCount = 2; //대기적장수
    	NextGeneralMovePower = 1.0f; //올라가는 속도.
    	myTotalDamage = 0; //실시간 보여주는 데미지
    	myRealDamage = 0; //실제로 계산되는 데미지
    	DamageEncode = DAMAGE_ENCODE-(int)myRealDamage;
    	SetMyRandomUnit();
    	systemEffectSize = 0;
    	ThieAllet = true;
    	nefCount = 0;
    	skillBoxOpen = false;
    	skillBoxY = 0;
    	GuildSkill_BombFrame = -1;
    	Use_GuildSkillFrame = 0;
    	GuildSkillAngle = 0;
    	DefInfo = false;
	}
    /**
     * Fills six soldier draws and four general draws, then swaps each position with r =
     * (i+1+rand(9))%10. If Utils.rand(9) returns 0 to 8, the offset is 1 to 9 and r never equals
     * i; for example, i=2 with a roll of 4 swaps positions 2 and 7.
     */
    private void SetMyRandomUnit()
    {
    	for(int i = 0; i < 6; i++)
    		myUnitRandom[i] = Utils.rand(3);
    	for(int i = 0; i < 4; i++)
    		myUnitRandom[i+6] = Utils.rand(9)+3;
    	for(int i = 0; i < 10; i++)
    	{
    		int r = (i+1+Utils.rand(9))%10;
    		int swap = myUnitRandom[r];
    		myUnitRandom[r] = myUnitRandom[i];
    		myUnitRandom[i] = swap;
    	}
    	myUnitPo = 0;
    }
    /**
     * Puts all six cards into cooldown with start frames 240, 225 … 165. Cooldown ends once the
     * frame reaches 240, so card 0 rerolls on the next update and card 5 about 75 frames later,
     * giving a staggered deal.
     */
    public void SetCard()
    {
    	for(int i = 0; i < 6; i++)
        	card[i].card_num = 0;
    	for(int i = 0; i < 6; i++)
        	SetCardState(i,2,240-i*15);
    }
    /**
     * Picks a random enemy from ENEMY_DEFENCE_USER_COUNT*3 entries. An empty entry (Num < 0) gets
     * a random threshold starting at 200; otherwise the threshold comes from GRADE_WAR indexed by
     * Num/1000. The fraction s sets the starting progress, so 0.5 starts the gauge half full.
     */
    public void SetNextEnemyGeneral(int num,float s)
    {
    	NextEnemyGeneral[num] = Utils.rand(Game_War.ENEMY_DEFENCE_USER_COUNT*3);
		if(Game_War.enemyGeneral[NextEnemyGeneral[num]].Num < 0)
		{
			NextGeneralGage[num][1] = Utils.rand(200)+200;
		}
		else
		{
			NextGeneralGage[num][1] = GameInfo.GRADE_WAR[Game_War.enemyGeneral[NextEnemyGeneral[num]].Num/1000];
		}
		NextGeneralGage[num][0] = s*NextGeneralGage[num][1];
    }
	/**
	 * Registers each stack with GameMain's loading calls. GradeMark lives in GameMain and is
	 * created only if it is still null, so repeated loads share it. The soldier icons are chosen
	 * from the player's level-0 soldier kinds.
	 */
	public void LoadingWarUI()
	{
		UIImg = new ImgStack();
		GameMain.InsertLoading(UIImg,BaseActivity.getResourceID("raw.warui"));
		BackImg = new ImgStack();
		GameMain.InsertLoading(BackImg,BaseActivity.getResourceID("raw.warbg"));
		KingArrowPowerStack = new ImgStack();
		GameMain.CN_InsertLoading(KingArrowPowerStack, Messages.getString("WarUI.0"), false);
		KingFXG = new FXGStack();
		GameMain.InsertLoading(KingFXG,BaseActivity.getResourceID("raw.king00"));
		GateImg = new ImgStack();
		GameMain.InsertLoading(GateImg,BaseActivity.getResourceID("raw.wargate"));
		gUI.HealEffect = new FXGStack();
		GameMain.InsertLoading(gUI.HealEffect,BaseActivity.getResourceID("raw.heal"));
		gUI.KingArrowEffect = new FXGStack();
		GameMain.InsertLoading(gUI.KingArrowEffect,BaseActivity.getResourceID("raw.kingarroweffect"));
		gUI.NumberWhiteSmallImg = new ImgStack();
		GameMain.InsertLoading(gUI.NumberWhiteSmallImg,BaseActivity.getResourceID("raw.white_small_num"));
		gUI.SoldierLevelImg = new ImgStack();
		GameMain.InsertLoadingCDN(gUI.SoldierLevelImg, Messages.getString("WarUI.1"));
		if(GameMain.GradeMark == null) {
			GameMain.GradeMark = new ImgStack();
			GameMain.InsertLoadingCDN(GameMain.GradeMark, Messages.getString("WarUI.2"));
		}
		gUI.GradeMark = GameMain.GradeMark;
		gUI.OptStrImg = new ImgStack();
		GameMain.InsertLoading(gUI.OptStrImg,BaseActivity.getResourceID("raw.optstring"));
		gUI.NumberWhiteMidImg = new ImgStack();
		GameMain.InsertLoading(gUI.NumberWhiteMidImg,BaseActivity.getResourceID("raw.white_mid_num"));
		SoldierIcon = new ImgStack[3];
		for(int i = 0; i < 3; i++) {
			int num = UnitStat.KIND(i, game.SoldierLevel[0][i]);
			int fdanum = GameMain.SData[num].FDANum;
			SoldierIcon[i] = new ImgStack();
			GameMain.CN_InsertLoading(SoldierIcon[i], String.format(Messages.getString("WarUI.3"),fdanum), false);
		}
		gUI.TimeNumber = new ImgStack();
		GameMain.InsertLoading(gUI.TimeNumber,BaseActivity.getResourceID("raw.time_number"));
		SkillIcon = new ImgStack();
		GameMain.CN_InsertLoading(SkillIcon, Messages.getString("WarUI.4"), false);
		GuildSkill27 = new FXGStack();
		GameMain.InsertLoadingCDN(GuildSkill27, Messages.getString("WarUI.5"));
		gateImgNum = 0;
	}
	/**
	 * Frees everything LoadingWarUI created except the shared GradeMark. SoldierIcon is nulled, so
	 * LoadingWarUI must run again before any card is drawn.
	 */
	public void DeleteWarUI()
	{
		ImageLoader.DeleteImgStack(UIImg);
		ImageLoader.DeleteImgStack(BackImg);
		ImageLoader.DeleteImgStack(KingArrowPowerStack);
		ImageLoader.DeleteFXG(KingFXG);
		ImageLoader.DeleteImgStack(GateImg);
		ImageLoader.DeleteFXG(gUI.HealEffect);
		ImageLoader.DeleteFXG(gUI.KingArrowEffect);
		ImageLoader.DeleteImgStack(gUI.NumberWhiteSmallImg);
		ImageLoader.DeleteImgStack(gUI.SoldierLevelImg);
		ImageLoader.DeleteImgStack(gUI.OptStrImg);
		ImageLoader.DeleteImgStack(gUI.NumberWhiteMidImg);
		for(int i = 0; i < 3; i++)
			ImageLoader.DeleteImgStack(SoldierIcon[i]);
		SoldierIcon = null;
		ImageLoader.DeleteImgStack(gUI.TimeNumber);
		ImageLoader.DeleteImgStack(SkillIcon);
		ImageLoader.DeleteFXG(GuildSkill27);
	}
    /**
     * Resets size, frame and vertical drift, then applies the new state. For state 2, frame is the
     * starting cooldown progress out of 240. For state 3, the card draws the next bag entry and
     * reprices.
     */
    public void SetCardState(int c,int state,int frame)
    {
    	CardData s = card[c];
    	s.State = state;
    	s.size = 1.0f;
    	s.frame = 0;
    	s.yMove = 0;
    	
    	switch(s.State)
    	{
    	case 0:	//가만히 있어
    		break;
    	case 1:	//사라져
    		s.yMove = 1;
    		break;
    	case 2:	//쿨타임
    		s.frame = frame;
    		break;
    	case 3: //랜덤돌리기.
    		// Taking the tenth entry moves myUnitPo to 10, which rebuilds the bag before the next
    		// draw.
    		s.card_num = myUnitRandom[myUnitPo ];
    		myUnitPo++;
			if(myUnitPo >= 10)
				SetMyRandomUnit();
    		
    		if(s.card_num < 3)
    			s.price = game.SoldierLevel[0][s.card_num]*3+40;
    		else if(s.card_num < 12)
    		{
    			if(Game_War.myGeneral[s.card_num-3].Num < 0)
    				s.price = Utils.rand(200)+200;
    			else
    				s.price = MenuCheck.GetWarGeneralPrice(Game_War.myGeneral[s.card_num-3].Num);
    		}
    		// UseCard recomputes this from price and raises the error if the two differ.
    		s.Encode = 99987654-s.price;
    		s.useFood = s.price+Messages.getString("WarUI.6");
    		break;
    	}
    }
    
	/**
	 * Clears to near-black and draws the background and castle. Effects and HUD layers are drawn
	 * by the other public Draw methods.
	 */
	public void DrawWarUI()
	{        
        GLES11.glClearColor(0.05f, 0.05f, 0.05f, 1);
        GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);
		im.DrawImgS(BackImg, 0, 0,0);
		DrawKingAndCastle();
	}
	private void DrawKingAndCastle()
	{
		// Every castle piece is placed at WIDTH minus its width plus CastleX, so it starts 286 px
		// off to the right and settles as CastleX decays; GateRanX and GateRanY add the hit shake.
		im.DrawImgSDir(UIImg, 1, WIDTH -UIImg.si[1].wid+CastleX-GateRanX, 2+GateRanY);
		MenuCheck.SetKingArrowPowerImgaeChange(1,Game_War.KingPowerMax,KingArrowPowerStack);
		im.DrawFXGDir(KingFXG, WIDTH -100-KingXMove[0]+CastleX, 245, KingFrame);
		im.DrawImgSDir(GateImg, gateImgNum, WIDTH -GateImg.si[gateImgNum].wid-GameInfo.GATE_X-GateRanX+CastleX, GameInfo.GATE_Y+GateRanY);
		if(GateDamageFrame > 0)
		{
			// The flash fades with the countdown, so 20 frames left gives full strength and 10
			// frames gives half.
			float d = 0.05f*GateDamageFrame;
			ImageProcess.SetGLColor(d, d, d, d);
			im.DrawImgSDir(UIImg, 3, WIDTH -GateImg.si[gateImgNum].wid-GameInfo.GATE_X-GateRanX+CastleX, GameInfo.GATE_Y+GateRanY);
			ImageProcess.SetGLColor(1,1,1,1);
		}
		im.DrawImgSDir(UIImg, 0, WIDTH -UIImg.si[0].wid+CastleX-GateRanX, 214+GateRanY);
		
		// The emblem spins only when a guild country is set and skill 22 is active; the angle
		// grows 0.5 per draw, so the spin rate follows the draw rate.
		if(GuildSkill.countryNum >= 0 && GuildSkill.GetSkillStat(22) > 0)
		{
			im.DrawImgSRotateCenterSize(UIImg, 66, 1116, 137, UIImg.si[66].wid/2, UIImg.si[66].hei/2, GuildSkillAngle, 2);
			GuildSkillAngle += 0.5f;
		}

	}
	public void InsertEffect(int type,float x,float y,float angle,int imgnum)		{	gUI.InsertEffect(type, x, y, angle, imgnum);		}
	public void InsertKillEffect(int type,float x,float y,int imgnum)		{	gUI.InsertKillEffect(type, x, y, imgnum);		}
	public void InsertItemEffect(int type,float x,float y,int imgnum,int frame)	{	gUI.InsertItemEffect(type, x, y, imgnum,frame);		}

	/**
	 * Draws one entry of the shared gUI.edat list. Blend mode and global color are restored after
	 * each case so later draws are unaffected.
	 */
	private void DrawEffect(int c)
	{
		EffectData e = gUI.edat[c];
		switch(e.type)
		{
		case 0:	//일반 
    		// Type 0 uses additive blending; the next-but-one line restores the normal blend used
    		// everywhere else.
    		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
    		im.DrawImgSRotateCenterSize(UIImg, e.imgnum, e.x, e.y,e.angle,e.size);
    		GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);
			break;
		case 1: //히트
			float al = 1.0f;
			// Hit sparks fade from frame 30 at 0.05 a frame and are fully transparent at frame 50.
			if(e.frame > 30)
				al = 1.0f-(e.frame-30)*0.05f;
			ImageProcess.SetGLColor(al, al, al, al);
			im.DrawImgSRotateCenterSize(UIImg, e.imgnum, e.x, e.y,UIImg.si[e.imgnum].wid/2,UIImg.si[e.imgnum].hei/2,e.angle,e.size);
			if(al < 1.0f)
				ImageProcess.SetGLColor(1, 1, 1, 1);
			break;					
		case 2: //애로스
			// Arrows are clipped to the play area above the HUD line. They fade from frame 50 at
			// 0.02 a frame, reaching zero at frame 100.
			im.SetClip(0, 0,WIDTH,GameInfo.GAME_UI_LINE_Y);
			al = 1.0f;
			if(e.frame > 50)
				al = 1.0f-(e.frame-50)*0.02f;
			if(al < 1.0f)
				ImageProcess.SetGLColor(al, al, al, al);
			
			int imgnum;
			// imgnum 0 uses the current arrowLevel image, 4 is fixed, and any other value uses the
			// image after arrowLevel.
			if(e.imgnum == 0) //앞
				imgnum = game.gMain.game.aProc.arrowLevel;
			else if(e.imgnum == 4)
				imgnum = 4;
			else //뒤
				imgnum = game.gMain.game.aProc.arrowLevel+1;
	    	float x = e.x-game.gMain.game.aProc.ArrowFireImg.si[imgnum].cx;
	    	float y = e.y-game.gMain.game.aProc.ArrowFireImg.si[imgnum].cy; 
	    	
	    	im.DrawImgSRotate(game.gMain.game.aProc.ArrowFireImg, imgnum,
					x, y,
					game.gMain.game.aProc.ArrowFireImg.si[imgnum].cx,
					game.gMain.game.aProc.ArrowFireImg.si[imgnum].cy,
					e.angle+180);

			if(al < 1.0f)
				ImageProcess.SetGLColor(1, 1, 1, 1);
			im.FreeClip();
			break;
		case 3: // 왕 애로스
			im.DrawFXGRotate(gUI.KingArrowEffect,e.x,e.y, e.frame, e.angle);
			break;
		}
	}
	/**
	 * Draws one entry of gUI.itemdat; kinds 0 to 2 are food pickups (icon 37), 10 to 12 are wood
	 * (icon 38) and 3 is a MuSSang orb.
	 */
	private void DrawItemEffect(int c)
	{
		EffectData e = gUI.itemdat[c];
		switch(e.type)
		{
		case 0:	case 1:
			im.DrawImgS(UIImg, 37, e.x-UIImg.si[37].wid/2,e.y-UIImg.si[37].hei/2);
			break;
		case 2:
			// During the flight phase, size shrinks near the gauge and is used here as alpha as
			// well.
			ImageProcess.SetGLColor(e.size, e.size, e.size, e.size);
			im.DrawImgS(UIImg, 37, e.x-UIImg.si[37].wid/2,e.y-UIImg.si[37].hei/2);
			ImageProcess.SetGLColor(1, 1, 1, 1);
			break;				
		case 3: // 무쌍
			// The orb is drawn only when option 3 is on; its movement and collection in
			// ActionItemEffect happen either way.
			if(GameMain.mydata.Opt[3] > 0)
			{    				
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
				// The pulse follows frame, which cycles 0 to 99: frame 0 gives 0.1, frame 50 gives
				// 0.6 and frame 99 gives about 0.11.
				float al = 0.1f+(e.frame<50?e.frame:100-e.frame)*0.01f;
				ImageProcess.SetGLColor(al, al, al, al);
				im.DrawImgSSize(UIImg, 24, e.x,e.y,e.size);
				ImageProcess.SetGLColor(1, 1, 1, 1);
				GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);
			}
			break;
		case 10:
			case 11:
			im.DrawImgS(UIImg, 38, e.x-UIImg.si[38].wid/2,e.y-UIImg.si[38].hei/2);
			break;
		case 12:
			ImageProcess.SetGLColor(e.size, e.size, e.size, e.size);
			im.DrawImgS(UIImg, 38, e.x-UIImg.si[38].wid/2,e.y-UIImg.si[38].hei/2);
			ImageProcess.SetGLColor(1, 1, 1, 1);
			break;
		}

	}
	public void DrawEffects()
	{
    	for(int i = 0; i < gUI.effectcount; i++)
    		DrawEffect(i);
	}
	/**
	 * Moves one pickup and returns true once it reaches its gauge, at which point the caller
	 * deletes it. Food and wood each go through three kinds in order: fall, bob on the HUD line,
	 * then fly to the gauge and credit imgnum to it.
	 */
	private boolean ActionItemEffect(int c)
	{
		EffectData e = gUI.itemdat[c];
		float s,angle;
		switch(e.type)
		{
		case 0:	// 식량
			// Ballistic fall with gravity 1 per frame; it lands only while moving down, so an
			// upward launch is not caught early.
			e.x += e.x_move;
			e.y += e.y_move;
			e.y_move += 1;
			if(e.y_move > 0 && e.y >= GameInfo.GAME_UI_LINE_Y-30)
			{
				e.y = GameInfo.GAME_UI_LINE_Y-30;
				e.type = 1;
				e.frame = 0;
			}				
			break;
		case 1:
			// 기다려
			if(e.frame%30 < 15)
				e.y -= 0.2f;
			else
				e.y += 0.2f;
			e.frame++;
			if(e.frame >= 30)
			{
				e.type = 2;
				e.angle = Utils.GetAngleFloat(92,520,e.x,e.y)-40;
				e.frame = 0;
			}
			break;
		case 2:
			// 가
			s = e.frame/2;
			if(s > 20)
				s = 20;
			e.x -= (float)Math.cos(e.angle * Math.PI / 180.0)*s;
			e.y -= (float)Math.sin(e.angle * Math.PI / 180.0)*s;
			angle = Utils.GetAngleFloat(92,520,e.x,e.y);
			if(e.frame < 40)
			{
				e.angle = angle+40-e.frame;
				e.frame++;
			}					
			float d = Utils.GetLengthFloat(92,520,e.x,e.y);
			if(d < 120)
				e.size = (d-20)*0.01f;

			if(d <= 20)
			{    				
				// The mirror is checked before the write and rebuilt after it, so food stays
				// paired with FOOD_ENCODE.
				if(FOOD_ENCODE != 1312475-(int)FOOD[0])
				{
					GameMain.SetError(700);
					Game_War.GoMenu = true;
				}
				FOOD[0] += e.imgnum;
				Sound.PlayEffSnd(17);
				if(FOOD[0] > FOOD[1])
					FOOD[0] = FOOD[1];
				FOOD_ENCODE = 1312475-(int)FOOD[0];
				return true; //delete
			}
			break;
		case 3: // 무쌍
			// The orb accelerates by 0.05 a frame up to a speed of 10. Its heading turns 4 degrees
			// a frame toward angle_target, and x uses sin while y uses minus cos, so a heading of
			// 0 moves straight up.
			s = e.angle_power;
			if(e.angle_power < 10)
				e.angle_power += 0.05f;
			e.x += (float)Math.sin(e.angle * Math.PI / 180.0)*s;
			e.y -= (float)Math.cos(e.angle * Math.PI / 180.0)*s;
			e.frame = (e.frame+1)%100;
    		if((int)e.angle < (int)e.angle_target)
			{
				e.angle+=4.0f;
				if(e.angle >= e.angle_target)
					e.angle = e.angle_target;
			}
			else if((int)e.angle > (int)e.angle_target)
			{
				e.angle-=4.0f;
				if(e.angle <= e.angle_target)
					e.angle = e.angle_target;
			}
			else
			{
				// Adding 630 and taking % 360 is a net turn of 270 degrees that keeps the result
				// non-negative for bearings above -630.
				e.angle_target = (Utils.GetAngleFloat(MuSSangTargetX,MuSSangTargetY,e.x,e.y)+630)%360;
				if(e.ran > 0)
				{
					// While ran is positive, each retarget is jittered by up to ran degrees and
					// ran drops by 100, so a start of 300 gives three wandering legs before the
					// orb homes in.
					if(Utils.rand(100) < 50)
						e.angle_target += (float)Utils.rand(e.ran);
					else
						e.angle_target -= (float)Utils.rand(e.ran);
					e.ran-=100;
				}
				else
				{
					if(e.angle_power < 15)
						e.angle_power+=0.1f;
					float d1 = Utils.GetLengthFloat(MuSSangTargetX, MuSSangTargetY, e.x, e.y);
					// The capture radius grows with speed (1.8 times angle_power), so a fast orb
					// cannot step past the gauge end.
					if(d1 < e.angle_power*1.8f)
					{
						MuSSang[0] += e.imgnum;
						MuSSangDodge = 1.0f;
						if(MuSSang[0] > MuSSang[1])
							MuSSang[0] = MuSSang[1];
						return true;
					}
				}
			}
			break;
		case 10: // 우드
			e.x += e.x_move;
			e.y += e.y_move;
			e.y_move += 1;
			if(e.y_move > 0 && e.y >= GameInfo.GAME_UI_LINE_Y-30)
			{
				e.y = GameInfo.GAME_UI_LINE_Y-30;
				e.type = 11;
				e.frame = 0;
			}				
			break;
		case 11:
			// 기다려
			if(e.frame%30 < 15)
				e.y -= 0.2f;
			else
				e.y += 0.2f;
			e.frame++;
			if(e.frame >= 30)
			{
				e.type = 12;
				// Wood uses the same fall, bob and flight as food, aimed at (290,40), and lands by
				// flashing WoodDodge.
				e.angle = Utils.GetAngleFloat(290,40,e.x,e.y)-40;
				e.frame = 0;
			}
			break;
		case 12:
			// 가
			s = e.frame/2;
			if(s > 20)
				s = 20;
			e.x -= (float)Math.cos(e.angle * Math.PI / 180.0)*s;
			e.y -= (float)Math.sin(e.angle * Math.PI / 180.0)*s;
			angle = Utils.GetAngleFloat(290,40,e.x,e.y);
			if(e.frame < 40)
			{
				e.angle = angle+40-e.frame;
				e.frame++;
			}					
			d = Utils.GetLengthFloat(290,40,e.x,e.y);
			if(d < 120)
				e.size = (d-20)*0.01f;

			if(d <= 20)
			{    				
				if(WoodEncode != 4789221-(int)Wood[0])
				{
					GameMain.SetError(700);
					Game_War.GoMenu = true;
				}
				Wood[0] += e.imgnum;
				this.WoodDodge = 1.0f;
				if(Wood[0] > Wood[1])
					Wood[0] = Wood[1];
				WoodEncode = 4789221-(int)Wood[0];
				return true; //delete
			}
			break;
		}
		return false;
	}
	/**
	 * Appends with phase and parameter at 0. Once 20 effects are active, new ones are ignored.
	 */
	public void InsertSystemEffect(int type)
	{
		if(systemEffectSize >= MAX_SYSTEM_EFFECT)
			return;
		SystemEffect[systemEffectSize][0] = type;
		SystemEffect[systemEffectSize][1] = 0;
		SystemEffect[systemEffectSize][2] = 0;
		systemEffectSize++;
	}
	/**
	 * Shifts every later slot down through the whole capacity so order is kept; the caller steps
	 * its index back to revisit the slot.
	 */
	private void DeleteSystemEffect(int c)
	{
		for(int i = c; i < MAX_SYSTEM_EFFECT-1; i++)
		{
			SystemEffect[i][0] = SystemEffect[i+1][0]; 
			SystemEffect[i][1] = SystemEffect[i+1][1]; 
			SystemEffect[i][2] = SystemEffect[i+1][2];
		}
		systemEffectSize--;
	}
	private void DrawMuSSang()
	{
		im.DrawImgS(UIImg, 25,858,5);

		// The fill width is the displayed value's fraction of the maximum, capped at the image
		// width. For a 200 px bar, 2500 of 10000 gives 50 px, so the orb target becomes x = 1006.
		float p = UIImg.si[26].wid*MuSSang[2]/MuSSang[1] ;
		if(p > UIImg.si[26].wid )
			p  = UIImg.si[26].wid ;
		im.DrawImgS(UIImg, 26,856+100,21,0,0,p ,UIImg.si[26].hei );
		if(MuSSangDodge > 0)
		{    				
    		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
    		ImageProcess.SetGLColor(MuSSangDodge,MuSSangDodge,MuSSangDodge,MuSSangDodge);
			im.DrawImgS(UIImg, 26,856+100,21,0,0,p ,UIImg.si[26].hei );
			ImageProcess.SetGLColor(1,1,1,1);
    		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}
		MuSSangTargetX = p+(856+100);
		MuSSangTargetY = 21;
		
		im.DrawImgS(UIImg, 39,20+1,1+1);
		
		p = UIImg.si[40].wid*Wood[2]/Wood[1] ;
		if(p > UIImg.si[40].wid )
			p  = UIImg.si[40].wid ;
		im.DrawImgS(UIImg, 40,28+1,21,0,0,p ,UIImg.si[26].hei );
		if(WoodDodge > 0)
		{    				
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			ImageProcess.SetGLColor(WoodDodge,WoodDodge,WoodDodge,WoodDodge);
			im.DrawImgS(UIImg, 40,28+1,21,0,0,p ,UIImg.si[26].hei );
			ImageProcess.SetGLColor(1,1,1,1);
			GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}
		
	}
	/**
	 * Skips units whose hp_pos[0] is -999, units in state 3 or 4, and units whose display time has
	 * run out. In the last 20 frames the whole block fades at 0.05 per frame, so 10 frames left
	 * draws at half alpha.
	 */
	public void DrawUnitHP(UnitData gu)
	{
		if(gu.hp_pos[0] == -999 || gu.state == 3 || gu.state == 4)
			return;
		if(gu.hp_displayTime <= 0)
			return;
		if(gu.hp_displayTime < 20)
		{
			float a = gu.hp_displayTime*0.05f;
			ImageProcess.SetGLColor(a,a,a,a);
		}
		if(gu.isGeneral)
		{
			float px,py;
			px = gu.hp_pos[0]-UIImg.si[20].wid/2;
			py = gu.hp_pos[1]-UIImg.si[20].hei/2;
			// The HP fill is hp[0]/hp[1] of the frame width; enemies use image 22 and allies image
			// 21.
			float p = UIImg.si[20].wid*gu.hp[0]/gu.hp[1] ;
			im.DrawImgS(UIImg, 20,px,py);
			
			if(gu.isEnemy)
				im.DrawImgS(UIImg, 22,px,py,0,0,p ,UIImg.si[22].hei );
			else
				im.DrawImgS(UIImg, 21,px,py,0,0,p ,UIImg.si[21].hei );

			if(gu.unitStar >= 1)
			{    				
				px = gu.hp_pos[0]-UIImg.si[20].wid/2;
				py = gu.hp_pos[1]-UIImg.si[20].hei/2;
				py += 11;
				im.DrawImgS(UIImg, 20,px,py);
				if(gu.skillCool[0] > 0)
				{
					// The skill bar fills as the cooldown drops. When ready, it is drawn full with
					// an additive copy 1 px larger on each side as a glow.
					p = UIImg.si[23].wid*(1-gu.skillCool[0]/gu.skillCool[1]) ;
    				im.DrawImgS(UIImg, 23,px,py,0,0,p ,UIImg.si[23].hei );
				}
				else
				{
					p = UIImg.si[23].wid;
    				im.DrawImgS(UIImg, 23,px,py);
    				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
    				im.DrawImgS(UIImg, 23,px-1,py-1,p+2 ,UIImg.si[23].hei+2 );
    				GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);
				}
				if(gu.isEnemy && GuildSkill.GetSkillStat(47) > 0)
				{
					px = gu.hp_pos[0]-UIImg.si[20].wid/2;
					py = gu.hp_pos[1]-UIImg.si[20].hei/2;
					py += 11;
					im.DrawImgS(UIImg, 67,px+UIImg.si[20].wid/2-UIImg.si[67].wid/2
							,py+UIImg.si[20].hei/2-UIImg.si[67].hei/2-3);
				}
			}
			
			fm.SetFont(2, 20,255,255,255,255);
			fm.SetStrokeColor(0, 0, 0, 255);
			// The name has two parts, at general_name_num and general_name_num+1; its total width
			// includes a 40 px gap for the grade mark, so the whole line centres on hp_pos[0].
			float wid = FontManager.GetStrWidth_NoneCheck(GameString.GENERAL_NAME[gu.general_name_num],(float)-2)+40 + FontManager.GetStrWidth_NoneCheck(GameString.GENERAL_NAME[gu.general_name_num+1],(float)-2);
			
			px = gu.hp_pos[0] - wid/2;
			
			im.DrawImgSSizeNotCenter(gUI.GradeMark,gu.unitStar,px,gu.hp_pos[1]-42,0.55f);
			px+=40;
			
			fm.DrawStr(GameString.GENERAL_NAME[gu.general_name_num],px ,gu.hp_pos[1]-32,-2,0);
			
			fm.SetFont(2, 20,255,222,13,255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(GameString.GENERAL_NAME[gu.general_name_num+1],px+FontManager.GetStrWidth_NoneCheck(GameString.GENERAL_NAME[gu.general_name_num],(float)-2),gu.hp_pos[1]-32,-2,0);

			// SuperPower takes precedence; the OverPower icon is drawn only when SuperPower is 0.
			if(gu.SuperPower > 0)
			{
				px = gu.hp_pos[0]-GameMain.CommonImg.si[80].wid/2*0.4f;
				py = gu.hp_pos[1]-65;
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, gu.SuperPower+80, px,py,0.4f,0.4f);
			}
			else if(gu.OverPower > 0)
			{
				px = gu.hp_pos[0]-GameMain.CommonImg.si[65].wid/2*0.4f;
				py = gu.hp_pos[1]-65;
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, gu.OverPower+65, px,py,0.4f,0.4f);
			}
			
			// 패시브옵션워딩
			for(int i = 0; i < gu.optStrCount; i++)
			{
				px = gu.hp_pos[0]-gUI.OptStrImg.si[gu.optStr[i][0]].wid/2;
				// Each passive label rises 0.8 px per frame of age. From age 0 to 40 it shrinks
				// from 1.3 to 1.0, and from 40 to 60 it fades, so age 50 is drawn at half alpha.
				py = gu.hp_pos[1]-30-gu.optStr[i][1]*0.8f;
				float p1 = 1;
				if(gu.optStr[i][1] > 40)
				{
					float a = (60-gu.optStr[i][1])*1.0f/20.0f;
					ImageProcess.SetGLColor(a,a,a,a);
				}
				else
					p1 = 1.3f-gu.optStr[i][1]*0.3f/40.0f;
				im.DrawImgSSize(gUI.OptStrImg, gu.optStr[i][0],px,py,p1);
				if(gu.optStr[i][1] > 40)
					ImageProcess.SetGLColor(1,1,1,1);
			}
			
		}
		else
		{
			float px,py;
			px = gu.hp_pos[0]-UIImg.si[17].wid/2;
			py = gu.hp_pos[1]-UIImg.si[17].hei/2;
			float p = UIImg.si[18].wid*gu.hp[0]/gu.hp[1] ;
			im.DrawImgS(UIImg, 17,px,py);
			// Soldier level images are zero-based, so level 1 uses image 0.
			im.DrawImgS(gUI.SoldierLevelImg,gu.level-1,px+3,py+3);
			if(gu.isEnemy)
				im.DrawImgS(UIImg, 19,px+24,py+6,0,0,p ,UIImg.si[19].hei );
			else
				im.DrawImgS(UIImg, 18,px+24,py+6,0,0,p ,UIImg.si[18].hei );
		}
		if(gu.buffType == 2)
		{				
			im.DrawFXG(gUI.HealEffect,gu.x,GameInfo.GAME_UI_LINE_Y+gu.y,gu.buffFrame);
		}
		if(gu.hp_displayTime < 20)
			ImageProcess.SetGLColor(1,1,1,1);
	}
	/**
	 * Each queued general's icon rises as its gauge fills. y = line minus the fraction times (line
	 * plus icon height), so a full gauge puts the icon its own height above the screen top.
	 */
	private void DrawNextEnemyGeneralIcon()
	{
		float a = GameInfo.GAME_UI_LINE_Y + UIImg.si[2].hei;
		for(int i = 0; i < NextEnemyGeneralCount; i++)
		{
			float y = GameInfo.GAME_UI_LINE_Y-NextGeneralGage[i][0]*a/NextGeneralGage[i][1];
			
			if(NextEnemyGeneralState[i] < 1)
				ImageProcess.SetGLColor(NextEnemyGeneralState[i],NextEnemyGeneralState[i],NextEnemyGeneralState[i],NextEnemyGeneralState[i]);
			im.DrawImgS(UIImg,2, 1118,y);
			
			if(Game_War.enemyGeneral[NextEnemyGeneral[i]].Num < 0)
			{
				im.DrawImgS(UIImg,36, 1125,y+7,57,56);
			}
			else
			{
				// With Num 2030: the grade is 2, the index is 30, sheet n1 is 1, and cell n2 is
				// 2*6 plus the FDANum of GData[2][30].
				int n1 = Game_War.enemyGeneral[NextEnemyGeneral[i]].Num%1000/28;
				int n2 = Game_War.enemyGeneral[NextEnemyGeneral[i]].Num%1000%28*6+GameMain.GData[Game_War.enemyGeneral[NextEnemyGeneral[i]].Num/1000][Game_War.enemyGeneral[NextEnemyGeneral[i]].Num%1000].FDANum;
				
				im.DrawImgS(GameMain.GeneralIcon[n1],n2 ,1125,y+7,57,56);
				im.DrawImgSSizeNotCenter(GameMain.GradeMark, Game_War.enemyGeneral[NextEnemyGeneral[i]].Num/1000, 1126,y + 8, 0.25f,0.25f);
			}
			if(NextEnemyGeneralState[i] < 1)
				ImageProcess.SetGLColor(1,1,1,1);
		}
	}
	/**
	 * TimeData[0] is in milliseconds. The digit count picks the scale and total width used for
	 * centring; under 10 s the digits turn red and pulse larger as time runs out.
	 */
	private void DrawTimer()
	{
		float x,y,size,wid;
    	int n;
    	x = WIDTH/2;
    	y = 20;
		
    	if(TimeData[0] >= 10*60*1000)
    	{
    		size = 0.8f;
    		wid = 346;
    	}
    	else if(TimeData[0] >= 1*60*1000)
    	{
    		size = 0.8f;
    		wid = 293;
    	}
    	else if(TimeData[0] >= 10*1000)
    	{
    		size = 0.8f;
    		wid = 226;
    	}
    	else
    	{
    		// At 5400 ms: 400/2*0.001 = 0.2, plus 1, plus (10-5.4)*0.05 = 0.23, giving a size of
    		// 1.43.
    		size = (TimeData[0]%1000)/2*0.001f+1+(10-TimeData[0]/1000)*0.05f;
            wid = 173;
            ImageProcess.SetGLColor(1, 0, 0, 1);
    	}

		x -= wid*size/2;
		// The layout is tens of minutes, minutes, image 10, tens of seconds, seconds, image 11,
		// tenths, hundredths. For 83450 ms that draws 1, image 10, 2, 3, image 11, 4, 5.
		if(TimeData[0] >= 10*60*1000)
		{
			n = (int)(TimeData[0]/(10*60*1000));
			im.DrawImgSSizeNotCenter(gUI.TimeNumber,n,x,y,size);
			x += 53*size;
		}
		
		if(TimeData[0] >= 1*60*1000)
		{
			n = (int)(TimeData[0]%(10*60*1000))/(1*60*1000);
			
			im.DrawImgSSizeNotCenter(gUI.TimeNumber,n,x,y,size);
			x += 57*size;
			im.DrawImgSSizeNotCenter(gUI.TimeNumber,10,x,y,size);
			x += 10*size;
		}
		if(TimeData[0] >= 10*1000)
		{    			
			n = (int)(TimeData[0]%(1*60*1000))/(10*1000);
			
			im.DrawImgSSizeNotCenter(gUI.TimeNumber,n,x,y,size);
			x += 53*size;
		}
		
		n = (int)(TimeData[0]%(10*1000))/(1*1000);
		im.DrawImgSSizeNotCenter(gUI.TimeNumber,n,x,y,size);
		x += 57*size;
		im.DrawImgSSizeNotCenter(gUI.TimeNumber,11,x,y,size);
		x += 10*size;
		
		n = (int)(TimeData[0]%(1000))/100;
		im.DrawImgSSizeNotCenter(gUI.TimeNumber,n,x,y,size);
		n = (int)(TimeData[0]%(100))/10;
		im.DrawImgSSizeNotCenter(gUI.TimeNumber,n,x+57*size,y,size);
		
		if(TimeData[0] < 10*1000)
			ImageProcess.SetGLColor(1, 1, 1, 1);
	}
	
	/**
	 * Draws kill effects, the enemy-general queue, the gauges and the timer. During the intro
	 * (WarState 0) the timer stays invisible until frame 90 and then fades in as the intro banner
	 * fades out.
	 */
	public void DrawUpLayerUI()
	{
		for(int i = 0; i < gUI.killeffectcount; i++)//킬이펙트
			gUI.DrawKillEffect(i);
		DrawNextEnemyGeneralIcon();
		DrawMuSSang();
		float al;
		if(game.WarState == 0)
		{
			al = 1;
			if(game.WarStateFrame >= 90)
				al = 1.0f-(game.WarStateFrame-90)*1.0f/30.0f;
			al = 1.0f-al;
			ImageProcess.SetGLColor(al,al,al,al);
    	    DrawTimer();        
    	    
    		ImageProcess.SetGLColor(1,1,1,1);
		}
		else
		{
    	    DrawTimer();  
    	    
		}
	}
	/**
	 * Draws the food numbers and bar, then the gate-HP bar and damage labels. Displayed and real
	 * food are compared so a fresh spend shows as a dim ghost of the old amount and a gain shows a
	 * dim real level under the rising fill.
	 */
	private void DrawFoodAndCastleHP()
	{
		im.DrawImgS(UIImg, 27,17+1,488+1);
		im.DrawImgSSizeNotCenter(gUI.NumberWhiteMidImg, 16, 516,499,0.49f);
		im.DrawNumSize(514,499, (int)(FOOD[2]), gUI.NumberWhiteMidImg, -5, 0,10, 0, 0.49f);
		im.DrawNumSize(528,499, (int)(FOOD[1]), gUI.NumberWhiteMidImg, -5, 0,0, 0, 0.49f);
		if(FOOD[0] == FOOD[2])
		{
			float p = UIImg.si[28].wid*FOOD[2]/FOOD[1] ;
			im.DrawImgS(UIImg, 28,131+1,524,0,0,p ,UIImg.si[28].hei );
		}
		else if(FOOD[2] > FOOD[0])
		{
			ImageProcess.SetGLColor(0.2f,0.2f,0.2f,0.2f);
			float p = UIImg.si[28].wid*FOOD[2]/FOOD[1] ;
			im.DrawImgS(UIImg, 28,131+1,524,0,0,p ,UIImg.si[28].hei );
			ImageProcess.SetGLColor(1,1,1,1);
			
			p = UIImg.si[28].wid*FOOD[0]/FOOD[1] ;
			im.DrawImgS(UIImg, 28,131+1,524,0,0,p ,UIImg.si[28].hei );
		}
		else
		{
			ImageProcess.SetGLColor(0.6f,0.6f,0.6f,0.6f);
			float p = UIImg.si[28].wid*FOOD[0]/FOOD[1] ;
			im.DrawImgS(UIImg, 28,131+1,524,0,0,p ,UIImg.si[28].hei );
			ImageProcess.SetGLColor(1,1,1,1);
			
			p = UIImg.si[28].wid*FOOD[2]/FOOD[1] ;
			im.DrawImgS(UIImg, 28,131+1,524,0,0,p ,UIImg.si[28].hei );
		}

		im.DrawImgS(UIImg, 29,583,488);
		
		// Remaining gate HP as shown, taken from the eased display damage rather than
		// myRealDamage.
		int d = (int)(game.GateTotalDamage - myTotalDamage);
		

		// The bar is drawn from p onward so it shrinks from the left. At 25% damage on a 300 px
		// bar, p is 75 and 225 px are drawn starting at x 689.
		float p = UIImg.si[30].wid*(myTotalDamage/(float)game.GateTotalDamage) ;
		if(p >= UIImg.si[30].wid )
			p = UIImg.si[30].wid;
		im.DrawImgS(UIImg, 30,613+1+p,504,p,0
				,UIImg.si[30].wid-p,UIImg.si[30].hei
				,UIImg.si[30].wid-p,UIImg.si[30].hei);

		fm.SetFont(2, 18,255,255,255,255);
        fm.SetStrokeColor(43, 35, 21, 255);
		fm.DrawStr(Messages.getString("WarUI.7"), 895,533,-1, 0);
		im.DrawNumSize(970,531, d, gUI.NumberWhiteMidImg, -6, 0,0, 0, 0.45f);
		fm.SetFont(2, 18,255,255,255,255);
        fm.SetStrokeColor(43, 35, 21, 255);
		fm.DrawStr(Messages.getString("WarUI.8"), 607,533,-1, 0);
		im.DrawNumSize(675,531, (int)(myTotalDamage), gUI.NumberWhiteMidImg, -6, 0,0, 0, 0.45f);
		
		
	}
	/**
	 * Draws the face of card cardNum: a soldier icon for kinds 0 to 2, or a general slot for kinds
	 * 3 to 11. size scales widths and x offsets only, so a card flipping in squeezes horizontally.
	 */
	private void DrawUnitIcon(float x,float y,float size,int cardNum)
	{
		
		CardData s = card[cardNum];
		if(s.card_num < 3)
			im.DrawImgS(SoldierIcon[s.card_num],0,x+size*10,y+4,size*123,123);
		else if(s.card_num < 12)
		{
			GeneralInWar g = Game_War.myGeneral[s.card_num-3];
			if(g.Num < 0)
			{
				im.DrawImgS(UIImg,36, x+size*10,y+4,size*123,123);
			}
			else
			{			
				// Same sheet and cell arithmetic as the enemy queue: Num%1000 splits into sheet
				// /28 and cell %28*6 plus FDANum.
				int n1 = g.Num%1000/28;
				int n2 = g.Num%1000%28*6+GameMain.GData[g.Num/1000][g.Num%1000].FDANum;
				im.DrawImgS(GameMain.GeneralIcon[n1],n2 ,x+size*10,y+4,size*123,123);
				im.DrawImgSSizeNotCenter(GameMain.GradeMark, g.Num/1000, x+12*size,y + 7, 0.6f*size,0.6f);
				
				if(g.NameType == 0)
				{
					if(g.superPowerCount > 0)
						im.DrawImgSSizeNotCenter(GameMain.CommonImg, g.superPowerCount+80, x+size*18,y+65,size*0.35f,0.35f);
					else if(g.overPowerCount > 0)
						im.DrawImgSSizeNotCenter(GameMain.CommonImg, g.overPowerCount+65, x+size*18,y+65,size*0.35f,0.35f);
					
					fm.SetFont(2, 18,255,255,255,255);
					fm.SetStrokeColor(0, 0, 0, 255);
					fm.DrawStrSize(g.NameStr,x+72*size,y+105,20,-2,size,1);
				}
				else
				{
					if(g.superPowerCount > 0)
						im.DrawImgSSizeNotCenter(GameMain.CommonImg, g.superPowerCount+80, x+size*18,y+65,size*0.35f,0.35f);
					else if(g.overPowerCount > 0)
						im.DrawImgSSizeNotCenter(GameMain.CommonImg, g.overPowerCount+65, x+size*18,y+65,size*0.35f,0.35f);
					
					fm.SetFont(2, 18,255,255,255,255);
					fm.SetStrokeColor(0, 0, 0, 255);
					fm.DrawStrSize(g.NameStr,x+size*79,y+105,20,-2,size,1);
					float wid = FontManager.GetStrWidth_NoneCheck(g.NameStr,(float)-2)/2;
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 71, x+(79-wid)*size,y+92, size*0.5f,0.5f);
				}
			}
		}
	}
	/**
	 * The price is tinted red when the displayed food, not the real food, is below it, so the
	 * colour follows the gauge the player sees. The 36 px food icon and the text are centred on
	 * the card.
	 */
	private void DrawUseFood(float x,float y,float size,int cardNum)
	{
		CardData s = card[cardNum];
		float mx = x+UIImg.si[33].wid/2;
		
		if(FOOD[2] < s.price)
			fm.SetFont(1, 29,223,70,70,255);
		else
			fm.SetFont(1, 29,255,255,255,255);
        fm.SetStrokeColor(0, 0, 0, 255);
		float xx = FontManager.GetStrWidth_NoneCheck(s.useFood,(float)-1)+36;
		xx = mx-(xx/2+1)*size;
		im.DrawImgSSizeNotCenter(UIImg, 37, xx,y+120,size*0.4f,0.4f);
		fm.DrawStrSize(s.useFood, xx+size*36,y+120,0, -1,size,1);
	}
	/**
	 * Card c sits at x = c*164+128, so card 3 is at 620. States 1 and 3 are flips: frame 0 shrinks
	 * one face, and later frames grow the other.
	 */
	private void DrawCard(int c)
	{
		float x = c*164+128;
		CardData s = card[c];
		switch(s.State)
		{
		case 0: //가만히 있는 카드
			 im.DrawImgS(UIImg, 33,x,558);
			 // Dimming uses real food (FOOD[0]), the same test UseCard applies.
			 if(FOOD[0] < s.price)
	    		ImageProcess.SetGLColor(0.4f,0.4f,0.4f,0.4f);
			 DrawUnitIcon(x,558,1,c);
			 if(FOOD[0] < s.price)
	    		ImageProcess.SetGLColor(1,1,1,1);
			 DrawUseFood(x,558,1,c);
			break;
		case 1: // 사라져
			 if(s.frame == 0)
			 {
				 float gx = x+(UIImg.si[33].wid-UIImg.si[33].wid*s.size)/2;
				 im.DrawImgSSizeNotCenter(UIImg, 33,gx,558,s.size,1);
				 ImageProcess.SetGLColor(s.size,s.size,s.size,s.size);
				 DrawUnitIcon(x,558-s.yMove,1,c);
				 ImageProcess.SetGLColor(s.size,s.size,s.size,s.size*s.size);
				 DrawUseFood(x,558,1,c);
				 ImageProcess.SetGLColor(1,1,1,1);
				}
			 else
			 {
				 float gx = x+(UIImg.si[34].wid-UIImg.si[34].wid*s.size)/2;
				 im.DrawImgSSizeNotCenter(UIImg, 34,gx,558,s.size,1);
			 }
			break;
		case 2: //쿨타임
				im.DrawImgS(UIImg, 34,x,558);
				// The cooldown bar grows with frame out of 240.
				float p = (float)UIImg.si[35].wid*s.frame/240.0f;
				im.DrawImgS(UIImg, 35,x+30,647,0,0,p ,UIImg.si[35].hei );
			break;
		case 3: // 생겨나
        	if(s.frame == 0)
        	{
        		float gx = x+(UIImg.si[34].wid-UIImg.si[34].wid*s.size)/2;
        		im.DrawImgSSizeNotCenter(UIImg, 34,gx,558,s.size,1);
        		im.DrawImgSSizeNotCenter(UIImg, 35,gx+s.size*30,647,s.size,1);
        	}
        	else
        	{
        		float gx = x+(UIImg.si[33].wid-UIImg.si[33].wid*s.size)/2;
        		im.DrawImgSSizeNotCenter(UIImg, 33,gx,558,s.size,1);
        		if(FOOD[0] < s.price)
            		ImageProcess.SetGLColor(0.4f,0.4f,0.4f,0.4f);
        		DrawUnitIcon(gx,558,s.size,c);
        		if(FOOD[0] < s.price)
            		ImageProcess.SetGLColor(1,1,1,1);
        		DrawUseFood(x,558,s.size,c);
        	}
			break;
		}
	}
	/**
	 * Kind 0 enters from the right edge by its parameter, kind 1 from the left through parameter
	 * minus 208, and kinds 2 and 3 use the parameter as progress from 0 to 1, rising 36 px while
	 * fading out.
	 */
	private void DrawSystemEffect(int c)
	{
		float x,y;
		if(SystemEffect[c][0] == 0)
		{    				
			x = WIDTH-SystemEffect[c][2];
			im.DrawImgS(UIImg, 43,x,170);
		}
		else if(SystemEffect[c][0] == 1)
		{    				
			x = SystemEffect[c][2]-208;
			im.DrawImgS(UIImg, 42,x,68);
		}
		else if(SystemEffect[c][0] == 2 || SystemEffect[c][0] == 3)
		{
			float a = 1-SystemEffect[c][2];
			ImageProcess.SetGLColor(a,a,a,a);
			y = 80+SystemEffect[c][2]*36;
			if(SystemEffect[c][0] == 2)
				im.DrawImgS(UIImg, 45,WIDTH/2-22,y);
			else
				im.DrawImgS(UIImg, 46,WIDTH/2-22,y);
			ImageProcess.SetGLColor(1,1,1,1);
		}
	}
	/**
	 * Plays the 120-frame intro and advances WarStateFrame itself, so the battle reaches WarState
	 * 1 only while DrawDownUI keeps being called. The banner scale falls from 13 to 1.3 at frame
	 * 39 and then snaps to 1, with vibration and hit sparks around the impact.
	 */
	private void DrawWarStay()
	{
		if(game.WarStateFrame == 5)
			Sound.PlayEffSnd(43);
		else if(game.WarStateFrame == 90)
			Sound.PlayEffSnd(3);
		if(game.WarStateFrame == 40 || game.WarStateFrame == 50)
			gUI.InsertEffect(1, WIDTH-(30+Utils.rand(200))+40,197+Utils.rand(60), 0, 0);
		float s = 1;
		if(game.WarStateFrame < 40)
		{
			s = 13-game.WarStateFrame*0.3f;
			if(game.WarStateFrame == 39)
				Game.VibPower = 120;
		}
		float al = 1;
		// Alpha is 1 until frame 90 and then drops to 0 by frame 120.
		if(game.WarStateFrame >= 90)
			al = 1.0f-(game.WarStateFrame-90)*1.0f/30.0f;

		ImageProcess.SetGLColor(al,al,al,al);
		im.DrawImgSSizeCenter(UIImg, MenuUI.myMatch.myLine+48, 601, 318-s*106, s);
		im.DrawImgSSizeCenter(UIImg, 47, 601,318,s);
		ImageProcess.SetGLColor(1,1,1,1);
		
		game.WarStateFrame++;
		if(game.WarStateFrame >= 120)
		{
			game.WarStateFrame = 0;
	    	game.WarState = 1;//시작해 진격
		}
	}
	/**
	 * Draws the result panel: this battle's damage and its share of the gate's HP, the match total
	 * with the attack count, the ruby reward and the button with id 50021.
	 */
	private void DrawWarEnd()
	{
		im.DrawImgS(UIImg, 55, -10,-10,WIDTH+20,Game.HEIGHT+20);
		im.DrawImgS(UIImg, 58, 473,125);
		ImageProcess.SetGLColor(0.5f,0.5f,0.5f,0.5f);
		im.DrawImgS(UIImg, 56, 345,247,490,104); //내딜
		ImageProcess.SetGLColor(1,1,1,1);
		im.DrawImgS(UIImg, 57, 460,349);
		
		fm.SetFont(2, 16,206,190,149,255);
        fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("WarUI.9"), 600,271,-1, 20);
		String str = Utils.GetMoneyNumber((int)myRealDamage);
		// The share is in tenths of a percent: 12345 damage against 100000 gives 123, which is
		// passed to GetPersentStr.
		int ran = (int)((myRealDamage*1000)/game.GateTotalDamage);
		String str2 = Messages.getString("WarUI.10") + WarMatch.GetPersentStr(ran) + Messages.getString("WarUI.11");
	
		fm.SetFont(2, 60,240,42,42,255);
		float wid1 = FontManager.GetStrWidth_NoneCheck(str, (float)-6);
		fm.SetFont(2, 38,240,42,42,255);
		float wid2 = FontManager.GetStrWidth_NoneCheck(str2, (float)-4);
		float x = WIDTH/2-(wid1+wid2)/2;
		fm.SetFont(2, 60,240,42,42,255);
	    fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(str,x,347,-6,40);
		x+=wid1;
		fm.SetFont(2, 38,240,42,42,255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(str2,x,340,-4,40);
		
		// When damage reaches the gate total, an additive glow is drawn beside the percentage.
		if(myRealDamage >= game.GateTotalDamage)
		{
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			im.DrawImgS(UIImg, 59, x+(wid2-3),242);
			GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		ImageProcess.SetGLColor(0.5f,0.5f,0.5f,0.5f);
		im.DrawImgS(UIImg, 56, 345,393,490,104); //전체딜
		ImageProcess.SetGLColor(1,1,1,1);
		im.DrawImgS(UIImg, 57, 460,495);
		
		fm.SetFont(2, 16,206,190,149,255);
        fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("WarUI.12"), 600,415,-1, 20);
		str = Utils.GetMoneyNumber(MenuUI.myMatch.myTotalDamage);
		str2 = String.format(Messages.getString("WarUI.14"),MenuUI.myMatch.myNowAttackCount);
		fm.SetFont(2, 45,255,255,255,255);
		wid1 = FontManager.GetStrWidth_NoneCheck(str, (float)-4);
		fm.SetFont(2, 38,255,255,255,255);
		wid2 = FontManager.GetStrWidth_NoneCheck(str2, (float)-4);
		x = WIDTH/2-(wid1+wid2)/2;
		fm.SetFont(2, 45,255,255,255,255);
	    fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(str,x,490,-4,40);
		fm.SetFont(2, 38,255,255,255,255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(str2,x+wid1,486,-4,40);
		
		
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 39, 740,165, 0.4f);
		str = Messages.getString("WarUI.15")+Game_War.GET_RUBY;
		fm.SetFont(2, 20,255,255,255,255);
	    fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(str, 770,182,-2,0);
		
		GameMain.menu.mUI.DrawButton(UIImg, 60, 476, 546, 50021,0);
	}
	/**
	 * Each mark floats 0.8 px per frame above the centre of its card (x = card*164+198). It stays
	 * opaque for 30 frames, fades over the next 60 and is removed at 90. Ageing happens here, so
	 * the marks advance only while this method is drawn.
	 */
	private void DrawNotEnoughFoodEffect()
	{
		float p;
		float x,y;
		for(int i = 0; i < nefCount; i++)
		{
			x = NotEnoughFood[i][0]*164+198;
			y = 558-NotEnoughFood[i][1]*0.8f;
			if(NotEnoughFood[i][1] < 30)
				p = 1;
			else
				p = 1.0f-(NotEnoughFood[i][1]-30)*1.0f/60.0f;
			ImageProcess.SetGLColor(p,p,p,p);
			im.DrawImgSSizeCenter(UIImg, 61, x,y,1);
			ImageProcess.SetGLColor(1,1,1,1);
			NotEnoughFood[i][1]++;
			if(NotEnoughFood[i][1] >= 90)
			{
				// DeleteNEF removes the first entry. Marks are appended in order and age together,
				// so the first mark to reach 90 is always entry 0.
				DeleteNEF();
				i--;
			}
		}
	}
	private void DrawGuildSkill()
	{
		// The panel slides up by skillBoxY, which ActionGuildSkill eases toward nowCanCount*101,
		// one 101 px row per skill.
		float y = 594 - skillBoxY;
		if(GuildSkill.nowCanCount > 0)
		{
			im.DrawImgS(UIImg, 62, 8,y);
			for(int i = 0; i < GuildSkill.nowCanCount; i++)
			{
				if(GuildSkill.nowCanUseSkill[i] < 0)
					continue;
				// Skill info is indexed by the slot's skill id plus countryNum*20, so each country
				// owns a block of 20 ids; the label shows the slot level plus 1.
				int skillNum = GuildSkill.skillInfo[GuildSkill.mySkillSlot[GuildSkill.nowCanUseSkill[i]][0]+GuildSkill.countryNum*20][0];
				GameMain.menu.mUI.DrawButtonSize(SkillIcon, skillNum, 24, 17+y+i*101, 50030+i,1,0.53f);
				

				fm.SetFont(2, 13,255,255,255,255);
        		fm.SetStrokeColor(0, 0, 0, 255);
				String str = Messages.getString("WarUI.16")+(GuildSkill.mySkillSlot[GuildSkill.nowCanUseSkill[i]][1]+1);
				fm.DrawStrSize(str, GameMain.menu.mUI.btx+GameMain.menu.mUI.btw/2.0f, GameMain.menu.mUI.bty+GameMain.menu.mUI.btsize*(3+11),20, -1, GameMain.menu.mUI.btsize, GameMain.menu.mUI.btsize);
			}
		}
		if(GuildSkill.nowCanCount <= 0)
			ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);	
		if(skillBoxOpen)
			GameMain.menu.mUI.DrawButton(UIImg, 64, 14,601, 50025,0);
		else
			GameMain.menu.mUI.DrawButton(UIImg, 63, 14,601, 50025,0);
		if(GuildSkill.nowCanCount <= 0)
			ImageProcess.SetGLColor(1, 1, 1, 1);	

		float p;
		float px;
		int skillNum;
		for(int i = 0; i < GuildSkill.usedCount; i++)
		{
			px = 340+i*109;
			skillNum = GuildSkill.skillInfo[GuildSkill.usedSkill[i][0]][0];
			
			ImageProcess.SetGLColor(0.1f, 0.1f, 0.1f, 0.1f);
			im.DrawImgS(SkillIcon, skillNum, px, 88, 89, 89);
			ImageProcess.SetGLColor(0.9f, 0.9f, 0.9f, 0.9f);
			// The remaining fraction of a used skill draws that share of the icon from the top
			// over a dark copy; 3 of 4 left shows the top three quarters bright.
			p = GuildSkill.usedSkill[i][3]/(float)GuildSkill.usedSkill[i][4];
			
			im.DrawImgS(SkillIcon, skillNum, px, 88
					, 0,0
					, SkillIcon.si[skillNum].wid, SkillIcon.si[skillNum].hei*p
					, 89,89*p);
			ImageProcess.SetGLColor(1, 1, 1, 1);
			
			fm.SetFont(2, 14,255,255,255,255);
			fm.SetStrokeColor(0, 0, 0, 80);
			fm.DrawStr(Messages.getString(GuildSkill.SkillExplan_Simple[GuildSkill.usedSkill[i][0]]), px+41, 187, -1, 20);
		}
		
		if(Use_GuildSkillFrame > 0)
		{
			// The banner fades out over its last 60 frames; the counter is decremented here, so it
			// runs only while this method is drawn.
			if(Use_GuildSkillFrame < 60)
			{
				p = Use_GuildSkillFrame*1.0f/60.0f;
				ImageProcess.SetGLColor(p, p, p, p);
			}
			im.DrawImgS(UIImg, 65, 468, 26+180);
			if(Use_GuildSkillFrame < 60)
				ImageProcess.SetGLColor(1, 1, 1, 1);
			Use_GuildSkillFrame--;
		}
	}

	/**
	 * Plays the guild bomb animation. At frame 30 it damages the gate by the stored amount and
	 * spawns a spark and a damage number; when the FXG frames run out it resets to -1.
	 */
	private void DrawGuildSkill_Bomb()
	{
		if(GuildSkill_BombFrame < 0)
			return;
		
		im.DrawFXG(GuildSkill27, 20, 0, GuildSkill_BombFrame);
		
		if(GuildSkill_BombFrame == 30)
		{
			// Despite its name, power is an x coordinate near the gate, measured from the right
			// edge by the width of gate image 0.
			int power = 40+game.WIDTH-game.wUI.GateImg.si[0].wid-116;
			int y = 425+Utils.rand(30);
			game.GateDamage(GuildSkill_BombDamage);
			gUI.InsertEffect(0, power,y,0,0);
			game.wUI.InsertKillEffect(8, power,y-130, (int)GuildSkill_BombDamage);
			Game.VibPower += 100;
			
		}
		
		GuildSkill_BombFrame++;
		if(GuildSkill_BombFrame >= GuildSkill27.fxgcount)
			GuildSkill_BombFrame = -1;
	}
	/**
	 * Draws one defence row, dimmed when its stat is 0 or below; the value text comes from
	 * MenuInfo.getSkillStat plus a localized suffix.
	 */
	private void DrawDetailDepStat(float y,String str,int stat)
	{
		if(stat <= 0)
			ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
		
		fm.SetFont(2, 15,199,199,199,255);
		fm.DrawStr(str, 965,y,-1, 0);	

		fm.SetFont(2, 17,255,255,255,255);
		fm.DrawStr(MenuInfo.getSkillStat(stat)+Messages.getString("WarUI.17"), 1130,y-1,-1, 10);	
		
		
		if(stat <= 0)
			ImageProcess.SetGLColor(1, 1, 1, 1);
	}
	/**
	 * Drawn only while DefInfo is set; rows show GateStat entries 0 to 3 in order, 20 px apart.
	 */
	private void DrawDefenceInfo()
	{
		if(!DefInfo)
			return;
		
		im.DrawImgS(UIImg, 69, 943,390, 205,115);
		
		fm.SetFont(2, 20,255,77,77,255);
		fm.DrawStr(Messages.getString("WarUI.18"), 1045,408,-2, 20);	
		fm.SetFont(2, 15,199,199,199,255);

		int i = 0;		
		DrawDetailDepStat(422,Messages.getString("WarUI.19"), Game_War.GateStat[i++]);
		DrawDetailDepStat(442,Messages.getString("WarUI.20"), Game_War.GateStat[i++]);
		DrawDetailDepStat(462,Messages.getString("WarUI.21"), Game_War.GateStat[i++]);
		DrawDetailDepStat(482,Messages.getString("WarUI.22"), Game_War.GateStat[i++]);
	}
	/**
	 * Draws the lower HUD in order: bomb under the bar, bar, food and gate HP, cards, pickups,
	 * queue marker, system effects, buttons, defence panel, not-enough marks and guild skills. The
	 * intro or result overlay comes last so it covers everything.
	 */
	public void DrawDownUI()
	{
		DrawGuildSkill_Bomb();
		float y = GameInfo.GAME_UI_LINE_Y;
		im.DrawImgS(UIImg, 32, -30,y,PVP.WIDTH+70,UIImg.si[32].hei);

		DrawFoodAndCastleHP();
		for(int i = 0; i < 6; i++)
		{
			DrawCard(i);
		}
		for(int i = 0; i < gUI.itemcount; i++)
			DrawItemEffect(i);
		// The marker moves one 89 px step per queued general beyond 2; with 4 queued it sits at x
		// 869, and past 5 it is hidden.
		if(NextEnemyGeneralCount <= 5)
			im.DrawImgS(UIImg, 44,691+((NextEnemyGeneralCount-2)*89),473);
		for(int i = 0; i < systemEffectSize; i++)
			DrawSystemEffect(i);
		float al;
		if(game.WarState == 0)
		{
			al = 1;
			if(game.WarStateFrame >= 90)
				al = 1.0f-(game.WarStateFrame-90)*1.0f/30.0f;
			al = 1.0f-al;
			ImageProcess.SetGLColor(al,al,al,al);
			
    		GameMain.menu.mUI.DrawButton(UIImg, 31, 1110, 634, 50020,0);
    		ImageProcess.SetGLColor(1,1,1,1);
		}
		else
		{
    		GameMain.menu.mUI.DrawButton(UIImg, 31, 1110, 634, 50020,0);
		}
		
		DrawDefenceInfo();
		GameMain.menu.mUI.DrawButton(UIImg, 68, 1122, 485, 50022,0);
		DrawNotEnoughFoodEffect();
		DrawGuildSkill();

		if(game.WarState == 0)
			DrawWarStay();
		else if(game.WarState == 2)
			DrawWarEnd();
		
	}
	/**
	 * Roaming (state 0) plays frames 0 to 12, then holds the last frame and sways ±1 px. Meanwhile
	 * the aim point slides left until a unit is found there or it passes x -50, which starts a
	 * volley.
	 */
	private void ActionKing()
	{
		switch(KingState)
		{
		case 0: // 어슬렁
			KingFrame++;
			if(KingFrame > KingFrame_end)
			{
				KingFrame = KingFrame_end;
				if(KingXMove[1] == 0)
				{
					KingXMove[0] -= 0.5f;
					if(KingXMove[0] <= -1)
						KingXMove[1] = 1;
				}
				else
				{
					KingXMove[0] += 0.5f;
					if(KingXMove[0] >= 1)
						KingXMove[1] = 0;
				}
			}
			if(game.uProc.GetAutoBotThereUnit(KingArrowTargetX))
				SetKingState(1);
			else
			{
				KingArrowTargetX -= KingArrowMoveXPower;
				KingArrowAngle = Utils.GetAngleFloat(WIDTH -GameInfo.KING_ARROW_X,GameInfo.KING_ARROW_Y, KingArrowTargetX, GameInfo.GAME_UI_LINE_Y);
				
				if(KingArrowTargetX < -50) // 다 나가면
					SetKingState(1);
			}
			break;
		case 1: // 싸쐈
			KingFrame++;
			if(KingFrame > KingFrame_end)
			{
				// A volley fires once on entry and once more at the end of each cycle while shots
				// remain, so the total equals the starting count.
				KingFireCount--;
				if(KingFireCount <= 0)
					SetKingState(2);
				else
				{
					FireArrow();
					KingFrame_start = 23;
					KingFrame = KingFrame_start;
					KingFrame_end = 29;
				}
			}
			break;
		case 2: // 기다려
			KingFrame++;
			if(KingFrame > KingFrame_end)
				KingFrame = KingFrame_start;
			// Waiting loops frames 30 to 61 until game.uProc.myCount is positive, then the king
			// goes back to roaming.
			if(game.uProc.myCount > 0)
				SetKingState(0);
			break;
		}
		
	}
	/**
	 * Sets the frame range for the new state and starts its first frame, resetting the sway.
	 * Roaming resets the aim point to 125 px from the right edge.
	 */
	public void SetKingState(int s)
	{
		KingState = s;
		switch(KingState)
		{
		case 0: // 어슬렁
			KingFrame_start = 0;
			KingFrame_end = 12;
			KingArrowTargetX = WIDTH-125;
			KingArrowAngle = Utils.GetAngleFloat(WIDTH -GameInfo.KING_ARROW_X,GameInfo.KING_ARROW_Y, KingArrowTargetX, GameInfo.GAME_UI_LINE_Y);
			break;
		case 1: // 싸쐈
			KingFireNowNum = 0;
			FireArrow();
			// With a count of 3, the first arrow fires here, the next two fire at the end of
			// cycles 1 and 2, and cycle 3 drops the count to 0 and switches to waiting. A
			// single-shot volley plays the longer animation from frame 13.
			KingFireCount = Game_War.ENEMY_DEFENCE_USER_COUNT;
			if(KingFireCount > 1)
				KingFrame_start = 23;
			else
				KingFrame_start = 13;
			KingFrame_end = 29;
			break;
		case 2: // 기다려
			KingFrame_start = 30;
			KingFrame_end = 61;
			break;
		}
		KingXMove[0] = KingXMove[1] = 0;
		KingFrame = KingFrame_start;
	}
	/**
	 * Sends the current aim angle, target x and shot index, then advances the index; the sound is
	 * picked at random between effect 5 and the next.
	 */
	private void FireArrow()
	{
		game.gMain.game.aProc.InsertKingArrow(KingArrowAngle,KingArrowTargetX,KingFireNowNum,10);
		KingFireNowNum++;
		Sound.PlayEffSnd(5+Utils.rand(2));
	}
	
	/**
	 * Vanish (state 1) and appear (state 3) are the same three-step flip: shrink, grow to 1.08,
	 * settle toward 1.0. Vanish then enters cooldown from 0, cooldown rerolls after 240 frames,
	 * and appear ends idle.
	 */
	private void ActionCard(int c)
	{
		CardData s = card[c];

		switch(s.State)
		{
		case 0:	//가만히 있어
			break;
		case 1:	//사라져
    		if(s.frame == 0)
    		{
    			// The icon's upward drift grows 35% a frame while the card shrinks.
    			s.yMove *= 1.35f; 
    			// The shrink step is a fifth of the distance below 1.1, so it speeds up: 1.0,
    			// 0.98, 0.956, 0.927 and so on.
    			s.size -= (1.1f-s.size)/5;
    			if(s.size <= 0.01f)
    			{
    				s.frame = 1;
    				s.size = 0.01f;
    			}
    			
    		}
    		else if(s.frame == 1)
    		{
    			s.size += (1.1f-s.size)/5;
    			if(s.size >= 1.08f)
    			{
    				s.size = 1.08f;
    				s.frame = 2;
    			}
    		}
    		else if(s.frame == 2)
    		{
    			s.size += (1.0f-s.size)/5;
    			if(s.size <= 1.01f)
    			{
    				SetCardState(c,2,0);
    			}
    		}
			break;
		case 2:	//쿨타임
			s.frame++;
			if(s.frame >= 240)
				SetCardState(c,3,0);
			break;
		case 3: //생겨
    		if(s.frame == 0)
    		{
    			s.size -= (1.1f-s.size)/5;
    			if(s.size <= 0.01f)
    			{
    				s.frame = 1;
    				s.size = 0.01f;
    			}
    			
    		}
    		else if(s.frame == 1)
    		{
    			s.size += (1.1f-s.size)/5;
    			if(s.size >= 1.08f)
    			{
    				s.size = 1.08f;
    				s.frame = 2;
    			}
    		}
    		else if(s.frame == 2)
    		{
    			s.size += (1.0f-s.size)/5;
    			if(s.size <= 1.01f)
    			{
					SetCardState(c,0,0);
    			}
    		}
			break;
		}
	}
	/**
	 * Adds FOOD[3] each frame, raised by skill 42's percentage (2 per frame with 25 gives 2.5),
	 * clamps at the maximum and rebuilds the mirror. It then eases the displayed value, snapping
	 * once it is within 1.
	 */
	private void ActionFood()
	{			
		int skillPower = GuildSkill.GetSkillStat(42);
		float w = FOOD[3];
		if(FOOD_ENCODE != 1312475-(int)FOOD[0])
		{
			GameMain.SetError(700);
			Game_War.GoMenu = true;
		}
		if(skillPower > 0)
			w = w+w*skillPower/100.0f;				
		FOOD[0]+=w;
		if(FOOD[0] >= FOOD[1])
			FOOD[0] = FOOD[1];			
		FOOD_ENCODE = 1312475-(int)FOOD[0];
		if(FOOD[2] != FOOD[0])
		{
			if(FOOD[2] > FOOD[0])
			{
				FOOD[2]-=(FOOD[2]-FOOD[0])/10;
				if(FOOD[2] <= FOOD[0]+1)
					FOOD[2] = FOOD[0];
			}
			else
			{
				FOOD[2]+=(FOOD[0]-FOOD[2])/5;
				if(FOOD[2] >= FOOD[0]-1)
					FOOD[2] = FOOD[0];
			}
		}
	}
	/**
	 * Target speed is 1 unless unitPowerCheck[0] exceeds unitPowerCheck[1]; then it is 5 when [1]
	 * is 0 or below, otherwise 1 plus half the ratio, capped at 4, so 300 against 100 gives 2.5.
	 * The current speed eases a fifth of the way toward the target each frame.
	 */
	private void ActionNextGeneral()
	{
		float y = 1.0f;
		
		if(game.uProc.unitPowerCheck[0] > game.uProc.unitPowerCheck[1])
		{
			if(game.uProc.unitPowerCheck[1] <= 0)
				y = 5;
			else
			{
				y = (float)game.uProc.unitPowerCheck[0] / game.uProc.unitPowerCheck[1];
				y = 1+y/2;
				if(y >= 4)
					y = 4;
			}
		}
		if(NextGeneralMovePower > y)
		{
			NextGeneralMovePower = NextGeneralMovePower-(NextGeneralMovePower-y)/5;
			if(NextGeneralMovePower <= y+0.01f)
				NextGeneralMovePower = y;
		}
		else if(NextGeneralMovePower < y)
		{
			NextGeneralMovePower = NextGeneralMovePower+(y-NextGeneralMovePower)/5;
			if(NextGeneralMovePower >= y-0.01f)
				NextGeneralMovePower = y;
		}
		y = NextGeneralMovePower*NextGeneralPlus;
		
		int n = GuildSkill.GetSkillStat(46);
		// Skill 46 cuts the per-frame gauge gain by its percentage.
		if(n > 0)
			y -= y*n/100.0f;
		for(int i = 0; i < NextEnemyGeneralCount; i++)
		{
			// A fresh slot fades in at 0.005 a frame, about 200 frames, before its gauge moves.
			if(NextEnemyGeneralState[i] < 1)
				NextEnemyGeneralState[i]+=0.005f;
			else
			{
				NextGeneralGage[i][0]+=y;
				if(NextGeneralGage[i][0] >= NextGeneralGage[i][1])
				{
					// An empty enemy entry (Num < 0) inserts nothing but still rerolls the slot.
					if(Game_War.enemyGeneral[NextEnemyGeneral[i]].Num >= 0)
					{
						game.uProc.InsertUnit(
							Game_War.enemyGeneral[NextEnemyGeneral[i]].Num,
							Game_War.enemyGeneral[NextEnemyGeneral[i]].Level,
							true,
							true,
							NextEnemyGeneral[i],
							Game_War.enemyGeneral[NextEnemyGeneral[i]].AttPercent,
							Game_War.enemyGeneral[NextEnemyGeneral[i]].HPPercent);
						game.uProc.uProc.LastUnitStateChange(7);
					}
					SetNextEnemyGeneral(i, 0);
					NextEnemyGeneralState[i] = 0;
				}
			}
		}
	}
	/**
	 * While the battle runs, it checks the time mirror, subtracts 16 ms per frame (about 62.5
	 * frames per second of game time), ends play at 0 and plays the warning once under 10 s.
	 * Displayed damage eases upward by a tenth of the gap in any state.
	 */
	public void ActionTimerAndDamage()
	{
		if(game.WarState == 1)
		{    			
			if(TimeEncode != 489090201-(int)TimeData[0])

			{
				GameMain.SetError(700);
				Game_War.GoMenu = true;
			}
			
			if(TimeData[0] > 0)
			{
				TimeData[0] -= 16;
				if(TimeData[0] <= 0)
				{
					TimeData[0] = 0;
					game.EndPlay();
				}
	    		TimeEncode = 489090201-(int)TimeData[0];
				if(ThieAllet && TimeData[0] < 10000)
				{    					
					ThieAllet = false;
					Sound.PlayEffSnd(16);
				}
			}
		}
		
		if(WarUI.myRealDamage > myTotalDamage)
		{
			myTotalDamage+=(WarUI.myRealDamage-myTotalDamage)/10;
			if(WarUI.myRealDamage <= myTotalDamage+1)
				myTotalDamage = WarUI.myRealDamage;
		}
	}
	/**
	 * Takes 10 s off when chuga is true and 2 s otherwise, with the matching label, and ends play
	 * if time runs out. Once the timer is at 0 it does nothing.
	 */
	void TimerMinus(boolean chuga)
	{
		if(TimeData[0] <= 0)
			return;
		if(chuga)
		{
			TimeData[0] = TimeData[0]-10*1000;
			InsertSystemEffect(3);
		}
		else
		{
			TimeData[0] = TimeData[0]-2*1000;
			InsertSystemEffect(2);
		}
		if(TimeData[0] <= 0)
		{
			TimeData[0] = 0;
			game.EndPlay();
		}
		
		
		TimeEncode = 489090201-(int)TimeData[0];
	}
	/**
	 * Advances one system effect and returns true once it has finished, so the caller deletes it.
	 */
	private boolean ActionSystemEffect(int c)
	{
		if(SystemEffect[c][0] == 0)  //콜 상자 나오는거
		{
			if(SystemEffect[c][1] == 0)
			{    				
				// Kind 0 eases toward 842 by an eighth of the gap and stops at 840. It then creeps
				// 0.25 a frame to 856 (64 frames), then speeds up by (param-820)/7 each frame
				// until it is past the right edge.
				SystemEffect[c][2] = SystemEffect[c][2]+(842-SystemEffect[c][2])/8;
				if(SystemEffect[c][2] >= 840)
				{
					SystemEffect[c][1] = 1;
					SystemEffect[c][2] = 840;
				}
			}
			else if(SystemEffect[c][1] == 1)
			{
				SystemEffect[c][2] = SystemEffect[c][2]+=0.25f;
				if(SystemEffect[c][2] >= 840+16)
				{
					SystemEffect[c][1] = 2;
					SystemEffect[c][2] = 840+16;
				}
			}
			else
			{
				SystemEffect[c][2] = SystemEffect[c][2]+(SystemEffect[c][2]-820)/7;
				if(SystemEffect[c][2] >= WIDTH+UIImg.si[43].wid)
					return true;
			}
		}
		else if(SystemEffect[c][0] == 1)	// 소환
		{
			if(SystemEffect[c][1] == 0)
			{    				
				// Kind 1 eases to 208. Phase [1] then counts from 1 to 56 as a 55-frame hold,
				// after which the parameter drops by (220-param)/10, faster as it shrinks, until
				// it is nearly 0.
				SystemEffect[c][2] = SystemEffect[c][2]+(208-SystemEffect[c][2])/10;
				if(SystemEffect[c][2] >= 208-0.1f)
				{
					SystemEffect[c][1] = 1;
					SystemEffect[c][2] = 208;
				}
			}
			else if(SystemEffect[c][1] <= 55)
			{
				SystemEffect[c][1]++;
			}
			else
			{
				SystemEffect[c][2] = SystemEffect[c][2]-(220-SystemEffect[c][2])/10;
				if(SystemEffect[c][2] <= 0+0.1f)
					return true;
			}
		}
		else if(SystemEffect[c][0] == 2 || SystemEffect[c][0] == 3) // 시간
		{
			// Time labels last 40 frames (1/0.025).
			SystemEffect[c][2] += 0.025f;
			if(SystemEffect[c][2] >= 1.0f)
				return true;
		}
		return false;
	}
	/**
	 * Eases the skill panel toward nowCanCount*101 when open, or toward 0 when closed, by a sixth
	 * of the gap, then runs GuildSkill.SkillProcess every frame.
	 */
	private void ActionGuildSkill()
	{
		if(skillBoxOpen)
		{
			float px = GuildSkill.nowCanCount*101;
			if(skillBoxY < px)
			{
				skillBoxY = skillBoxY+(px-skillBoxY)/6;
				if(px-skillBoxY < 0.01f)
					skillBoxY = px;
			}
		}
		else
		{
			if(skillBoxY > 0)
			{
				skillBoxY = skillBoxY-skillBoxY/6;
				if(skillBoxY < 0.01f)
					skillBoxY = 0;
			}
		}
		
		GuildSkill.SkillProcess();
	}
    /**
     * Per-frame update. Scrolling, shake, gauges and effect lists always run, while the king,
     * cards, food and enemy queue advance only in WarState 1, so nothing is spent or spawned
     * during the intro or results.
     */
    public void ActionWarUI()		//메인
    {
    	int i;
		//배경
		BackAlpha[1]++;
		if(BackAlpha[1] >= 300)
		{
			BackAlpha[0] = (BackAlpha[0]+1)%4;
			BackAlpha[1] = 0;
		}
		if(GateDamageFrame > 0)
			GateDamageFrame--;
		BackMoveX+=0.2f;
		// While the castle slides in, scrolling speeds up by CastleX/30, so the first frames move
		// about 9.5 px extra.
		if(CastleX > 0)
			BackMoveX+=CastleX/30.0f; 
		if(BackMoveX > BackImg.si[0].wid)
			BackMoveX -= BackImg.si[0].wid;
		BackCloudX+=1;
		
		if(CastleX > 0)
			BackCloudX+=CastleX/30.0f; 
		
		if(BackCloudX >= 1042)
			BackCloudX -= 1042;
		
		if(BackCloudAlpha[1] == 0)
		{
			BackCloudAlpha[0] -= 0.001f;
			if(BackCloudAlpha[0] <= 0.5f)
				BackCloudAlpha[1] = 1;
		}
		else
		{
			BackCloudAlpha[0] += 0.001f;
			if(BackCloudAlpha[0] >= 1.0f)
				BackCloudAlpha[1] = 0;
		}
		
		if(CastleX > 0)
		{
			// 286 divided by 1.05 each frame falls to 1 or below after about 116 frames, at which
			// point it snaps to 0.
			CastleX/=1.05f;
			if(CastleX <= 1)
				CastleX = 0;
		}
		
		
		if(GateDamageFrame > 10)
		{
			GateRanX = Utils.rand(2)*2-2;
			GateRanY = Utils.rand(3)*2-2;
		}
		else
		{
			GateRanY = 0;
			GateRanX = 0;
		}
		
		if(MuSSang[2] < MuSSang[0])
		{
			MuSSang[2]+=(MuSSang[0]-MuSSang[2])/10;
			if(MuSSang[2] > MuSSang[0]-1)
				MuSSang[2] = MuSSang[0];			
			// The trigger tests the displayed value, so the king skill fires only after the bar
			// visibly fills; both values reset to 0 and kSkill.FireCount is set to 20.
			if(MuSSang[2] >= MuSSang[1])
			{
				MuSSang[2] = 0;
				MuSSang[0] = 0;
				int t = 20;
				game.kSkill.FireCount = t;
				Sound.PlayEffSnd(14);
				Sound.PlayEffSnd(11);
			}
		}
		if(MuSSangDodge > 0)
			MuSSangDodge -= 0.1f;
		
		if(Wood[2] != Wood[0])
		{
			Wood[2]+=(Wood[0]-Wood[2])/5;
			if(Wood[2] > Wood[0]-1)
				Wood[2] = Wood[0];			
			// A full wood bar resets to 0, spawns one of unit kinds 7, 8 or 9 at level 1 chosen at
			// random, and shows the summon banner.
			if(Wood[2] >= Wood[1])
			{
				Wood[2] = 0;
				Wood[0] = 0;
				WoodEncode = WOOD_ENCODE-(int)Wood[0];
				Sound.PlayEffSnd(11);
				int unitNum = Utils.rand(3);
				if(unitNum == 0)		game.uProc.InsertUnit(7,1,false, false, -1,0,0);
				else if(unitNum == 1)	game.uProc.InsertUnit(8,1,false, false, -1,0,0);
				else 					game.uProc.InsertUnit(9,1,false, false, -1,0,0);
				InsertSystemEffect(1);
			}
		}
		if(WoodDodge > 0)
			WoodDodge -= 0.1f;
		
		// Kill and item effects are deleted in place; stepping i back makes the loop recheck the
		// entry shifted into slot i.
		gUI.LastKENum = -1;
		for(i = 0; i < gUI.killeffectcount; i++)	//메인
		{
			if(gUI.ActionKillEffect(i))
			{
				gUI.DeleteKillEffect(i);
				i--;
			}
		}
		for(i = 0; i < gUI.itemcount; i++)
		{
			if(ActionItemEffect(i))
			{
				gUI.DeleteItemEffect(i);
				i--;
			}
		}

		if(game.WarState == 1) //시작해 진격
		{
			ActionKing();
			for(i = 0; i < 6; i++)
				ActionCard(i);
			ActionFood();
			ActionNextGeneral();
		}
		ActionTimerAndDamage();
		for(i = 0; i < systemEffectSize; i++)
		{
			if(ActionSystemEffect(i))
			{
				DeleteSystemEffect(i);
				i--;
			}
		}

		ActionGuildSkill();
    }
	
	/**
	 * Adds a not-enough-food mark for card num; once 10 marks exist, extras are dropped.
	 */
	private void InsertNEF(int num)
	{
		if(nefCount >= 10)
			return;
		
		NotEnoughFood[nefCount][0] = num;
		NotEnoughFood[nefCount][1] = 0;
		nefCount++;
	}
	private void DeleteNEF()
	{
		int i;
		for(i = 0; i < nefCount-1; i++)
		{
			NotEnoughFood[i][0] = NotEnoughFood[i+1][0];
			NotEnoughFood[i][1] = NotEnoughFood[i+1][1];
		}
		nefCount--;
	}
    /**
     * st combines the slot's skill id with the country block (countryNum*20), and stid is the id
     * within the block. The branches for 26, 27 and 40 compare the combined st, while the others
     * compare stid.
     */
    public void UseGuildSkill(int touchMe)
    {
		int st = GuildSkill.mySkillSlot[GuildSkill.nowCanUseSkill[touchMe]][0]+GuildSkill.countryNum*20;
		int stid = st%20;
		if(stid == 8)
		{
			// Only one lightning may be active, and the skill is consumed only if InsertLightning
			// reports success.
			if(game.uProc.GuildSkill_LightningFrame >= 0)
			{
				Menu.InsertToast(Messages.getString("WarUI.23")
						, 0);
				return;
			}
			if(game.uProc.InsertLightning(GuildSkill.Stat(st)))
				GuildSkill.DeleteNowSkill(touchMe);
		}
		else if(st == 26)
		{
			int a = GuildSkill.Stat(st);
			if(WoodEncode != 4789221-(int)Wood[0])
			{
				GameMain.SetError(700);
				Game_War.GoMenu = true;
			}
			// Adds a percent of each maximum: with a = 30 and a wood maximum of 10000, wood gains
			// 3000, then clamps.
			Wood[0] += Wood[1]*a/100.0f;
			
			if(Wood[0] > Wood[1])
				Wood[0] = Wood[1];
			WoodEncode = WOOD_ENCODE-(int)Wood[0];
			if(FOOD_ENCODE != 1312475-(int)FOOD[0])
			{
				GameMain.SetError(700);
				Game_War.GoMenu = true;
			}
			FOOD[0] = FOOD[0]+FOOD[1]*a/100;
			if(FOOD[0] > FOOD[1])
				FOOD[0] = FOOD[1];
			FOOD_ENCODE = 1312475-(int)FOOD[0];
			GuildSkill.DeleteNowSkill(touchMe);
			Sound.PlayEffSnd(36);
		}
		else if(st == 27)
		{
			// The bomb needs wood at 10% of its maximum or more. Damage is the stat times
			// wood/10000, so a stat of 50000 with 5000 wood deals 25000; wood empties, and the
			// damage lands at bomb frame 30.
			if(Wood[0] < Wood[1]/10)
			{
				Menu.InsertToast(Messages.getString("WarUI.24")
						, 0);
				return;
			}
			Sound.PlayEffSnd(7);
			GuildSkill_BombFrame = 0;
			GuildSkill_BombDamage = GuildSkill.Stat(st)*(Wood[0]/10000);
			GuildSkill.DeleteNowSkill(touchMe);
			Wood[0] = 0;
			WoodEncode = WOOD_ENCODE-(int)Wood[0];
			
		}
		else if(st == 40)
		{
			game.uProc.GuildSkill_Heal(GuildSkill.Stat(st));
			GuildSkill.DeleteNowSkill(touchMe);
			Sound.PlayEffSnd(11);
		}
		else if(stid == 9 && (GuildSkill.CheckSkillUsed(1) || GuildSkill.CheckSkillUsed(3)))
		{
			Menu.InsertToast(Messages.getString("WarUI.25")
					, 0);
		}
		else if((stid == 1 || stid == 3) && GuildSkill.CheckSkillUsed(9))
		{
			Menu.InsertToast(Messages.getString("WarUI.26")
					, 0);
		}
		else
		{
			if(GuildSkill.UseSkill(touchMe))
				Sound.PlayEffSnd(11);
			else
			{
				Menu.InsertToast(Messages.getString("WarUI.27")
						, 0);
			}
		}
    }
    /**
     * Checks both mirrors first. When real food is short, it shows the mark and sound and leaves
     * the card idle. Otherwise it spends the price, inserts the soldier set or general, and starts
     * the vanish flip.
     */
    private void UseCard(int c)
    {
    	CardData s = card[c];
		if(1312475-(int)FOOD[0] != FOOD_ENCODE)
		{
			GameMain.SetError(700);
			Game_War.GoMenu = true;
		}
		if(99987654-s.price != s.Encode)
		{
			GameMain.SetError(700);
			Game_War.GoMenu = true;
		}
    	if(FOOD[0] < s.price)
    	{
    		InsertNEF(c);
			Sound.PlayEffSnd(55);
			return;
    	}
    	FOOD[0] -= s.price;
		FOOD_ENCODE = 1312475-(int)FOOD[0];
    	Sound.PlayEffSnd(2);
    	if(s.card_num < 3)
    	{ // 유닛일때
			// 유닛 카드 사용시
    		game.uProc.InsertUnitSet(s.card_num,game.SoldierLevel[0][s.card_num], false, false,3);
    		
    	}
    	else
    	{ // 장수일때
    		int n = s.card_num-3; 
			// An empty general slot (Num < 0) still costs food and uses up the card, but inserts
			// nothing.
			if(Game_War.myGeneral[n].Num >= 0)
			{
				game.uProc.InsertUnit(Game_War.myGeneral[n].Num
						,Game_War.myGeneral[n].Level
						,false
						,true
						,n
						,Game_War.myGeneral[n].AttPercent
						,Game_War.myGeneral[n].HPPercent);
				game.uProc.uProc.LastUnitStateChange(7);
			}
    		
    		
    	}
		SetCardState(c,1,0);
    	return;
    }
    /**
     * Returns the first idle card whose 164 px slot contains the point, or -1; cards that are
     * flipping or cooling down ignore touches.
     */
    private int touchCard(float x,float y)
    {
    	float xx;
    	for(int i = 0; i < 6; i++)
    	{
    		xx = i*164+128;
    	    if(card[i].State != 0)
    	    	continue;
    		if(Utils.InRect(xx, 558, UIImg.si[33].wid, UIImg.si[33].hei, x, y))//카드확인
    			return i;
    	}
    	return -1;
    }
	/**
	 * Handles only e.act 0. During the battle it registers the buttons by id with the menu UI and
	 * returns true only when a card was played. On the results screen it registers only the
	 * continue button, id 50021.
	 */
	public boolean WarUITouch(TouchData e)
	{
		int t,i;
		float y;
		if(e.act == 0)
		{
			if(game.WarState == 1)
			{
				GameMain.menu.mUI.CheckButton(UIImg, 31, 1110, 634, 50020,e);
				GameMain.menu.mUI.CheckButton(UIImg, 68, 1122, 485, 50022,e);
				
				if(GuildSkill.nowCanCount > 0)
				{
					GameMain.menu.mUI.CheckButton(UIImg, 63, 14,601, 50025,e);

					
					y = 594 - skillBoxY;
					for(i = 0; i < GuildSkill.nowCanCount; i++)
					{
						if(GuildSkill.nowCanUseSkill[i] < 0)
							continue;
						GameMain.menu.mUI.CheckButtonSize(SkillIcon, 0, 24, 17+y+i*101, 50030+i,e,0.53f);
					}
				}
				
				if((t = touchCard(e.x,e.y)) >= 0)
				{
					UseCard(t);
					return true;
				}
			}
			else if(game.WarState == 2)
			{
				GameMain.menu.mUI.CheckButton(UIImg, 60, 476, 546, 50021,e);
			}
			
			
		}
		return false;
	}
}
