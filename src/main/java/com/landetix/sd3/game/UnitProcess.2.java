package com.landetix.sd3.game;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralData;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.menu.Map;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class UnitProcess {
  Game game;
  public UnitData [] udat ;
  
  public int unitcount ;
  public int enemyCount ;
  //적군 스탯 퍼센트
  public int EnemyHPPersent ;
  public int EnemyATTPersent ;
  public int EnemyUnitSize ;
  //적군 장군 유닛 이벤트
  public int EnemyGeneralInsertEvent ;
  int WIDTH ;
  float [] SoldierAttack ;
  private float [] SwordDefence ;
  private float [] ArcherAttackSpeed ;
  private float [] SpearAttackPower ;
  InGameItem [] igItem ;
  
  //유닛 생성 
  public boolean InsertUnit(int kind,int level,boolean isEnemy ,boolean isGeneral,int slot_idx,int _att,int _hp) {
    // udat is a reused pool of at least 120 preset slots, so a full pool refuses the spawn with
    // false instead of growing.
    if(unitcount>=120) return false ;
    if( Game.isHistoryMode ) {
      return InsertUnit_In_HistoryMode(kind,level,isEnemy,isGeneral,slot_idx,false);
    }
    // kind above 1000 carries the star grade in its thousands
    int star = 0 ;
    // For example, kind 2005 gives star 2 and kind 5.
    if(kind>=1000) {
      star = kind/1000 ;
      kind%=1000 ;
    }
    // The slot may still hold a previous unit's data, so every field this unit reads has to be
    // reset below.
    UnitData u = udat[unitcount] ;
    if(isGeneral)u.kind = kind ;
    else
      u.kind = UnitStat.KIND(kind,level);
    u.isEnemy = isEnemy ;
    u.isGeneral = isGeneral ;
    // grade keeps the star-stripped kind, while u.kind for soldiers is remapped by level; the
    // switches below on grade depend on that difference.
    u.grade = kind ;
    u.level =level ;
    u.unitStar = star ;

    u.slot_idx = slot_idx ;
    u.OverPower=0 ;
    u.SuperPower=0 ;
    //무빙 
    u.move_maxspeed = UnitStat.MOVE_MAX(u.unitStar,u.kind,u.isGeneral,u.isEnemy) ;
    // A new unit starts at one tenth of its top speed.
    u.move_speed = u.move_maxspeed/10f; ;

    if(isEnemy) u.x = WIDTH+150 ;
    else u.x =200 ;
    u.y = 0 ;

    GeneralData gData =null ;
    if(u.isGeneral) gData = GameMain.GData[u.unitStar][u.kind] ;
    else gData = GameMain.SData [u.kind];
    
    //네임 넘버 
    if(u.isGeneral) {
      if(GameMain.GData[u.unitStar][u.grade].NameType==0) {
        u.general_name_num = GameString.MakeGeneralName(GameMain.GData[u.unitStar][u.grade].Name) ;
        GameString.MakeGeneralName(Messages.getString("UnitProcess.4")+u.level) ; //$NON-NLS-1$
      }
      else {
        u.general_name_num = GameString.MakeGeneralName(String.format(Messages.getString("UnitProcess.5") , //$NON-NLS-1$
            GameMain.GData[u.unitStar][u.grade].Name)) ;
        GameString.MakeGeneralName(Messages.getString("UnitProcess.6")+u.level) ; //$NON-NLS-1$
      }
    }
    else  u.general_name_num=0 ;
    //성
    
    u.Gender = gData.Gender ;
    u.range = gData.AttRange ;
    u.range_random = gData.AttRangeRan ;
    u.headimgnum = gData.HeadImgNum ;
    u.fxgnum = gData.FDANum ;
    u.att_knockback = gData.MoveSpeed[1]/100f ;
    u.atttype = gData.AttKind ;
    u.arrow_frame[0] = gData.ShotFrame[0] ;
    u.arrow_frame[1] = gData.ShotFrame[1] ;
    u.arrow_frame[2] = gData.ShotFrame[2] ;
    u.arrow_imgnum = gData.MissileNum ;
    u.knockback_frame = gData.DieStartFrame ;
    u.att_speed =1 ;
    u.knockback_power=0 ;
    
    if(u.isGeneral)  {
      u.skillCool[1] = UnitStat.SKILL_COOLTIME_G(u.unitStar,kind,level,gData.Style) ;
      if(isEnemy)u.skillCool[1] =  u.skillCool[1]*1.0f ;
    }
    else  u.skillCool[1] = 0 ;
    // Index 1 holds the full cooldown and index 0 the running one; each later change to index 1 is
    // copied down again.
    u.skillCool[0] = u.skillCool[1] ;
    u.att_delay = gData.AttDelay ;
    u.cri = 0 ;
    u.criPlusPower = 0 ;
    u.knockback_reg = gData.KnockBackReg ;
    //어택 
    if(isGeneral)
    {
      u.AttPercent = _att ;
      u.HPPercent = _hp  ;
    }
    
    u.att = UnitStat.ATT(u.unitStar,u.kind,level,u.isGeneral) ;
    // AttPercent is in hundredths of a percent: 12000 scales attack by 1.2.
    if(isGeneral)u.att = u.att*u.AttPercent/10000.0f ;   //장군 전용 버프된 스탯   
    u.att = UnitStat.ATT_BY_ATTACKCOUNT(u) ;
    //HP 
    u.hp[1] = UnitStat.HP(u.unitStar,u.kind,level,u.isGeneral,u.isEnemy) ;
    if(isGeneral)  u.hp[1] = u.hp[1]*u.HPPercent/10000.0f ;
    u.plus_dmg = 0 ;
    u.isSprite = false  ;
    u.unitSize=1 ;
    float petpower = 0;
    
    if(!u.isEnemy) {
      if(u.isGeneral) {
        petpower = PetInfo.GetPetStat(GameMain.mydata.KingType,3, u.hp[1] ) ;
      }
      else {
        petpower = PetInfo.GetPetStat(GameMain.mydata.KingType,2, u.hp[1] ) ;
      }
      
    }
    
    
    if(!u.isGeneral){
      if (u.fxgnum <30)u.isSprite = true ;
      else if (u.fxgnum >=37) u.isSprite = true ;
      if (u.isEnemy)u.unitSize =this.EnemyUnitSize/100.0f ; 
    }
    
    if(u.isEnemy) {
      // The enemy percentages are plain percents: 150 makes the unit 1.5 times as strong.
      u.att = u.att*EnemyATTPersent/100 ;
      u.hp[1] = u.hp[1]*EnemyHPPersent/100 ;
    }
    
    // The pet bonus was computed from HP after the general percent, but it is added after the
    // enemy scaling.
    u.hp[1]+= petpower ;
    // hp[0] is current HP and hp[1] is max HP. Each change to hp[1] below re-syncs hp[0] so the
    // unit spawns at full health.
    u.hp[0] = u.hp[1] ;

    u.hp_displayTime = 120 ;
    
    u.noneTargetArrowCount =0 ;
    
    u.iceFrame[0] = 0 ;
    u.iceFrame[1] = 0 ;
    u.sturnFrame = 0 ;
    u.fireFrame=0 ;
    u.lightningFrame = -1 ;
    u.lightningPower = 0 ;
    u.mentState = -1 ;
    u.buffType = -1 ;
    u.buffCoolTime=0 ;
    u.darkframe = 0 ;
    
  //스킬 
    if(UnitAction.isBeTray(u)) {
      u.beTrayState = 6 ;
      UnitAction.BeTrayMoveCurrent(u,0);
    }
    
    
    u.isSeize = false ;
    u.dieEvent=-1 ;
    u.firstDamageEvent = -1 ;
    u.att_snd_type = gData.SndNum ;
    u.state = 0 ;
    // frame_now is read from frame_start, so it must come after SetState.
    SetState(u,0,30) ;
    u.frame_now = u.frame_start ;
    u.optStrCount = 0 ;
    unitcount++ ;
    CheckMyGeneral() ;
    if(isEnemy) {
      enemyCount++ ;
      if(!u.isGeneral) {
        if(u.grade>= 3) {
          // Grade 3 maps to first-insert index 0.
          CheckFirstInsert(u.grade-3) ;
        }
        
        switch(u.grade) {
        case 3:
          Sound.PlayEffSnd(35) ;
          break ;
        case 4:
          Sound.PlayEffSnd(34) ;
          break ;
        case 7:
        case 8:
        case 9:
          Sound.PlayEffSnd(37) ;
          break ;
        }
      }
      else if(EnemyGeneralInsertEvent>=0) {
        game.wave.InsertLive(EnemyGeneralInsertEvent);
        // The event fires once, for the next enemy general only, and is then disarmed.
        EnemyGeneralInsertEvent = -1 ;
      }
    }
    else {
      if(!isGeneral){
        if(GameMain.mydata.KingType==1) game.CheckSubMission(4,1);
      }
      else {
        if(GameMain.mydata.KingType==gData.Camp)
          game.CheckSubMission(GameMain.mydata.KingType+6,1) ;
      }
    }   
    u.slowFrame = 0 ;
    u.berserkFrame = 0 ;
    u.shieldFrame = 0 ; 
    u.Revival_HP = 0 ;
    
    if(!u.isEnemy ) {
      if(u.isGeneral){
        if(slot_idx==0 ){
          u.hp[1] += u.hp[1]*GameMain.mydata.General_Slot_Level[GameMain.mydata.KingType][0]
            * MenuInfo.GENERAL_SLOT_STAT[0]/100f ;
          u.hp[0] = u.hp[1] ;
        }else if(slot_idx==1 ) {
          u.att += u.att*GameMain.mydata.General_Slot_Level[GameMain.mydata.KingType][1]
            * MenuInfo.GENERAL_SLOT_STAT[1]/100f ;
        }else if(slot_idx==2 ) {
          u.skillCool[1] -= u.skillCool[1]*GameMain.mydata.General_Slot_Level[GameMain.mydata.KingType][2]
            * MenuInfo.GENERAL_SLOT_STAT[2]/100f ;
          u.skillCool[0] = u.skillCool[1] ;
        }        
      }
    }
    float gskillatt = 0 ;
    // Generals with a negative slot skip all inventory and item bonuses.
    if(isGeneral && slot_idx>=0) {
      GeneralInven ginven = GameMain.mydata.gInven.get( GameMain.mydata.General_Slot[GameMain.mydata.KingType][slot_idx] ) ;
      if(ginven.superCount>=5 ) gskillatt = gData.SkillAttPlus ;
      u.OverPower=ginven.overPowerCount ;
      u.SuperPower=ginven.superCount ;     
      
      if(ginven.overPowerAtt>0) {
        float temp = new Integer(GameInfo.GeneralOverPowerPoint[0]*ginven.overPowerAtt).floatValue() ;
        u.att += u.att*temp/100.0f ;
      }
      if(ginven.overPowerHP>0) {
        float temp = new Integer(GameInfo.GeneralOverPowerPoint[1]*ginven.overPowerHP).floatValue() ;
        u.hp[1] += u.hp[1]*temp/100.0f ;
        u.hp[0] = u.hp[1] ;
      }
      if(ginven.superCount>0) {        
        // Each super count adds 10%, compounding on the bonuses before it. For example, 3 adds 30%
        // to attack and HP.
        float temp2 = ginven.superCount*10.0f ;
        u.att += u.att*temp2/100.0f ;
        u.hp[1] += u.hp[1]*temp2/100.0f ;
        u.hp[0] = u.hp[1] ;
      }
      if(ginven.overPowerSkill>0) {
        float temp = new Integer(GameInfo.GeneralOverPowerPoint[2]*ginven.overPowerSkill).floatValue() ;
        u.skillCool[1] -= u.skillCool[1]*temp/100.0f ;
        u.skillCool[0] = u.skillCool[1] ;
      }
    }
    float temp3 = gData.SkillAtt+gskillatt ;
    // For example, SkillAtt 50 with no bonus gives a skill power of 1.0.
    u.skillPower = (temp3/100.0f)*2.0f ;       

    
    if(!u.isEnemy &&!u.isGeneral &&u.grade<3 && !Game.isHistoryMode) {
      GameMain.CheckMission(u.grade+9,1);
    }   

    if(u.isGeneral && gData.PassiveLevel>0 ) {
      u.PassiveType = gData.PassiveType ;
      u.PassiveValue = gData.PassiveValue ;
      u.PassiveValue1 = gData.PassiveValue1 ;
    }
    else {
      u.PassiveType = -1 ;
      u.PassiveValue = 0 ;
      u.PassiveValue1 = 0 ;
    }
    u.PassiveCount=0 ;
    u.PassiveCount1=0 ;
    //패시브 Flag 셋팅
    u.absolut_armor = 0 ;
    u.sword_armor =0 ;
    u.arrow_armor=0 ;
    u.skill_armor=0 ;
    u.plusSoldier=0 ;
    u.plusGeneral =0 ;
    u.plusBoss=0 ;
    u.def_shield=0 ;
    u.def_berserk=0 ;
    u.reg_sturn=0 ;
    u.reg_ice=0 ;
    u.reg_airbone=0 ;
    u.att_sturn=0 ;
    u.att_ice=0 ;
    u.att_double=0 ;
    u.att_slow=0 ;
    u.g_bonus=0 ;
    u.y_move=0 ;
    if(!u.isGeneral) { 
      switch(u.grade) {
      // Grade 0 stores armor in hundredths. Grade 1 stretches range by a percent: 100 with a
      // passive of 20 becomes 120.
      case 0: u.arrow_armor = gData.Passive[0]*100 ; break ;
      case 1: u.range+=u.range*gData.Passive[0]/100f ; break ;
      case 2: u.PassiveValue=gData.Passive[0] ; break ;
      }
    }
    // Skill damage takes attack as it stands here. It ignores the hard-mode and relic changes made
    // later.
    u.att_skill = u.att ;    

    if(slot_idx>=0)  {      
      UnitStat.General_Stat_By_Item(u, igItem[slot_idx]) ;
     
    }
    if(u.isGeneral && u.unitStar>1) {
      // Only the running cooldown shrinks by star: star 3 makes the first cast come 20% sooner.
      u.skillCool[0] -= u.skillCool[0]*(u.unitStar-1)*10.0f/100.0f ;
    }

    // The shared arrays are indexed 0 for the player side and 1 for the enemy side. Each spawned
    // unit with the passive adds to them again.
    switch(u.PassiveType) {
    case 2:
      if(u.isEnemy)this.ArcherAttackSpeed[1] += u.PassiveValue/100f ;
      else this.ArcherAttackSpeed[0] += u.PassiveValue/100f ;
      UnitAction.PassiveUse(u);
      break ;
    case 4:
      if(u.isEnemy)this.SpearAttackPower[1]+= (u.PassiveValue/100f+u.g_bonus*0.1F) ;
      else this.SpearAttackPower[0]+= (u.PassiveValue/100f+u.g_bonus*0.1F) ;
      UnitAction.PassiveUse(u) ;
      break ;
    case 5:
      u.PassiveValue+=u.g_bonus*5 ;
      UnitAction.PassiveUse(u) ;
      break ;
    case 9:
      u.PassiveValue+=u.g_bonus ;
      break ;
    case 10:
      u.PassiveValue+= u.g_bonus*5 ;
      break ;
    case 12:
      UnitAction.PassiveUse(u) ;
      u.arrow_armor+= u.PassiveValue*100 ;
      break ;
    case 13:
      if(u.isEnemy)this.SwordDefence[1]+=u.PassiveValue/100f ;
      else SwordDefence[0]+=u.PassiveValue/100f ;
      UnitAction.PassiveUse(u) ;
      break ;
    case 16:
      u.PassiveValue+=u.g_bonus*10 ; 
      UnitAction.PassiveUse(u) ; 
      break ;
    case 25:
    case 28:
      UnitAction.PassiveUse(u) ;
      break ;
    case 26:
      u.PassiveValue+=u.g_bonus*5 ;
      if(u.isEnemy)this.SoldierAttack[1]+= u.PassiveValue/100f ;
      else this.SoldierAttack[0]+= u.PassiveValue/100f ;
      UnitAction.PassiveUse(u) ;
      break ;
    case 32:
      UnitAction.PassiveUseDouble(u,1) ;
      u.arrow_armor+=(u.PassiveValue1+u.g_bonus*2)*100 ;
      break ;
    case 33:
      UnitAction.PassiveUseDouble(u,0) ;
      u.skill_armor+=(u.PassiveValue1+u.g_bonus*3)*100 ;
      break ;
    case 38:
      u.PassiveValue1+=u.g_bonus*10 ;
      UnitAction.PassiveUseDouble(u,1) ;
      break ;
    case 39:
      u.PassiveValue+=u.g_bonus*5 ;
      if(u.isEnemy)this.SoldierAttack[1]+= u.PassiveValue/100f ;
      else this.SoldierAttack[0]+= u.PassiveValue/100f ;
      UnitAction.PassiveUseDouble(u,1) ;
      break ;
    }
    
    u.unitTargetSize = u.unitSize ;
    if(u.isEnemy==false) {
      if(u.isGeneral){
        u.hp[1] += u.hp[1]*game.pProc.petHPPlus[1]/100f ;
      }
      else u.hp[1] += u.hp[1]*game.pProc.petHPPlus[0]/100f ;
      u.hp[0] = u.hp[1] ;
      
      
      u.sword_armor += game.pProc.petReg[0] ;
      u.skill_armor += game.pProc.petReg[1] ;
      // petAttOpt[0] is in hundredths of a percent: 500 shortens the delay by 5%.
      u.att_delay -= u.att_delay*game.pProc.petAttOpt[0]/10000f ;
      u.cri += game.pProc.petAttOpt[1] ;
    }
    
    if( (Map.HardMode==1) && u.isEnemy) {
      // The siege factor below multiplies this one: 4.5 times 0.6 gives 2.7 times HP.
      if(u.atttype==0) u.hp[1] *= 4.5f ;
      else u.hp[1] *= 5.5f ;
      if(UnitAction.isChungCha(u) || UnitAction.isJungRan(u) || UnitAction.isCatapult(u) )  u.hp[1] = u.hp[1] *0.6f ;
      u.hp[0] = u.hp[1] ;
      if(UnitAction.isCatapult(u) )  u.att *= 1.8f ;
      else  if(u.atttype==0) u.att *= 2.5F ;
      else  u.att *= 2.5F ;
      if(UnitAction.isJungRan(u)==false && UnitAction.isCatapult(u) ==false) u.att_delay /=2 ;
      u.move_maxspeed *= 1.5F ;
      u.move_speed *= 1.5F ;
      if(u.isGeneral) {
        // skillCool[0] was just overwritten from index 1, so the star reduction is applied again.
        u.skillCool[1] *= 0.85f ;
        u.skillCool[0] =  u.skillCool[1]  ;
        if(u.unitStar>1) {
          u.skillCool[0] -= u.skillCool[0]*(u.unitStar-1)*10.0f/100.0f ;
        }
      }      
    }
    else if( (Map.HardMode==2) && u.isEnemy) {
      if(u.atttype==0) u.hp[1] *= 5f ;
      else u.hp[1] *= 6f ;
      if(UnitAction.isChungCha(u) || UnitAction.isJungRan(u) || UnitAction.isCatapult(u) )  u.hp[1] = u.hp[1] *0.5f ;
      u.hp[0] = u.hp[1] ;
      if(UnitAction.isCatapult(u) )  u.att *= 2.0f ;
      else  if(u.atttype==0) u.att *= 3F ;
      else  u.att *= 3F ;
      if(UnitAction.isJungRan(u)==false && UnitAction.isCatapult(u) ==false) u.att_delay /=2 ;
      u.move_maxspeed *= 1.5F ;
      u.move_speed *= 1.5F ;
      if(u.isGeneral) {
        u.skillCool[1] *= 0.8F ;
        u.skillCool[0] =  u.skillCool[1]  ;
        if(u.unitStar>1) {
          u.skillCool[0] -= u.skillCool[0]*(u.unitStar-1)*10.0f/100.0f ;
        }
      }      
      
      // This is integer division, so EnemyMoveSpeed must not be zero. A speed of 90 gives 130
      // frames, which is the cap, and 100 gives 117.
      int cframe = 11700/ UnitStat.EnemyMoveSpeed ;
      if(cframe>130) UnitAction.BerserkEffect(u,130) ;
      else UnitAction.BerserkEffect(u,cframe) ;
    }    
    if(!u.isEnemy) {
      u.sword_armor += this.game.RelicMainStat[4] ;
      u.arrow_armor += this.game.RelicMainStat[5] ;
      // Relic option values are in hundredths of a percent: 500 adds 5%.
      u.hp[1] += u.hp[1]*(game.RelicOptStat[5]/10000.0f);
      u.hp[0] = u.hp[1] ;
      
      u.att_speed += game.RelicOptStat[10]/10000.0f ;
      u.move_maxspeed += u.move_maxspeed*(game.RelicOptStat[11]/10000.0f) ;
      u.move_speed += u.move_speed*(game.RelicOptStat[11]/10000.0f) ;
    }    
    else {
      // Relic options weaken enemies by the same hundredths-of-a-percent scale.
      u.move_maxspeed -= u.move_maxspeed*(game.RelicOptStat[4]/10000.0f) ;
      u.move_speed -= u.move_speed*(game.RelicOptStat[4]/10000.0f) ;
      u.att -= u.att*(game.RelicOptStat[6]/10000.0f) ;
      u.hp[1] -= u.hp[1]*(game.RelicOptStat[7]/10000.0f);
      u.hp[0] = u.hp[1] ;      
    }
    
    return true ; 
  }
}
