/*
 * Reads the game's binary data files at startup and parses each one into static tables held on
 * GameMain: kings, generals per grade, soldiers, world map, stages, talk scripts, NPCs, pets,
 * coupon names and event popups. Every parser walks a byte array with a running offset `pos`,
 * reading 4-byte ints through Utils.getInt and strings stored as a 4-byte byte count followed by
 * that many bytes. LoadFile supplies the arrays, from APK assets or app-private storage depending
 * on BaseActivity.BuildConfig_RESALL. The call order in the constructor matters. LoadGeneral's
 * first call allocates arrays that later grades reuse. LoadStageData sets StageMaxCount before the
 * constructor sizes the per-stage save arrays from it.
 */
package com.landetix.sd3;

import android.content.Context;

import com.landetix.image.FXGImageData;
import com.landetix.image.FXGStack;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImgStack;
import com.landetix.sd3.game.StageData;
import com.landetix.sd3.game.gamedata.NPCData;
import com.landetix.sd3.game.gamedata.NPCInfo;
import com.landetix.sd3.game.gamedata.PETData;
import com.landetix.sd3.game.gamedata.SD_Event;
import com.landetix.sd3.game.gamedata.SD_Script;
import com.landetix.sd3.game.gamedata.SD_SubMission;
import com.landetix.sd3.game.gamedata.SD_Talk;
import com.landetix.sd3.game.gamedata.TalkData;
import com.landetix.sd3.menu.EventGroupPopup;
import com.landetix.sd3.menu.EventPopup;
import com.landetix.sd3.menu.StageTalkNum;
import com.landetix.string.Messages;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * All loading runs inside the constructor. An instance keeps only its two references, so LoadFile
 * and the other public loaders can be called again later.
 */
public class LoadScpritData {
	
	/**
	 * Kept so sub-loaders such as EventGroupPopup can be handed the same game object.
	 */
	GameMain gMain;
	/**
	 * Both file readers open files through this context.
	 */
	Context mContext;
	
	public LoadScpritData(GameMain ggMain){
		gMain = ggMain;
		// The context comes from the static GameMain.mContext, not from ggMain. That static must
		// be set before this class is built, or the first LoadFile call fails.
		mContext = GameMain.mContext;
		
		byte[] data;
		
		//왕 데이터 읽기
		data = LoadFile("king.swd");
		
		// LoadFile returns null when a file cannot be read. Only the banner and e_popup loops
		// below check for that before parsing.
		LoadKing(data);
		
		//장군 데이터 읽기
		for(int n=0; n<GameMain.MAX_GENERAL_GRADE; n++)
		{
			// Zero-padded two-digit index, so grade 3 reads "general_info_03.sgd". Each grade file
			// fills row n of GameMain.GData.
			String szFileName = String.format("general_info_%02d.sgd", n);
			data = LoadFile(szFileName);
			
			LoadGeneral(data, n);
		}
		
		//병사 데이터 읽기
		data = LoadFile("soldier.sgd");
		LoadSoldier(data);
		
		//월드맵 데이터
		data = LoadFile("mapfda.fda");
		LoadMapPos(data);
		
		//스테이지 데이터
		data = LoadFile("map.smd");
		LoadStageData(data);
		
		data = LoadFile("history.smd");
		// Uses the same record layout as map.smd but fills the separate HISTORY_STAGE table.
		LoadHistoryStageData(data);
		
		//튜토리얼 대화
		data = LoadFile("talk_tuto.smd");
		// Each talk file yields its own independent TalkData array, indexed from 0 within that
		// file.
		GameMain.TALK_TUTO = LoadTalkData(data);
		
		//시즌대화
		data = LoadFile("talk_secen.smd");
		GameMain.TALK_SECEN = LoadTalkData(data);
		
		//퀘스트대화
		data = LoadFile("talk_quest.smd");
		GameMain.TALK_QUEST = LoadTalkData(data);
		
		// All three NPC files are read before any of them is parsed. Each produces its own NPCData
		// table.
		byte[] data0 = LoadFile("npc0.smd");
		byte[] data1 = LoadFile("npc1.smd");
		byte[] data2 = LoadFile("npc2.smd");
		
		
		GameMain.NData0 = LoadNPCData(data0);
		GameMain.NData1 = LoadNPCData(data1);
		GameMain.NData2 = LoadNPCData(data2);
		
		data = LoadFile("petdata.smd");
		LoadPetData(data);
		
		data = LoadFile("eventname.swd");
		LoadCouponEventName(data);

		// Banner popups exist only for this country setting. Elsewhere EBanner and EBannerPop are
		// not assigned here.
		if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP)
		{
			//일본일 경우 이벤트 배너 로드
			int LoadTotalCount = 10;
			// Ten slots are always created. A missing banner file leaves that slot as a freshly
			// constructed EventPopup.
			GameMain.EBanner = new EventPopup[LoadTotalCount];
			GameMain.EBannerPop = new EventPopup[LoadTotalCount];
			for(int n=0; n<LoadTotalCount; n++)
			{
				GameMain.EBanner[n] = new EventPopup();
				String szName = String.format("banner_%02d.dat", n);
				data = LoadFile(szName);
				if(data != null)
				{
					LoadEventPopup(data, GameMain.EBanner[n]);
				}
				
				// The matching large popup is loaded only for banners with showType 0 whose limit
				// time is still in the future, compared in milliseconds. Otherwise EBannerPop[n]
				// stays null, so readers of that array must handle nulls.
				if(GameMain.EBanner[n].showType == 0 && GameMain.EBanner[n].showLimitTime >= System.currentTimeMillis())
				{
					GameMain.EBannerPop[n] = new EventPopup();
					szName = String.format("l_popup_%02d.dat", n);
					data = LoadFile(szName);
					if(data != null)
					{
						LoadEventPopup(data, GameMain.EBannerPop[n]);
					}
				}
			}
		}
		
		
		// Unlike the banners, these ten e_popup slots are built for every country.
		int LoadTotalCount = 10;
		GameMain.EPop = new EventPopup[LoadTotalCount];
		for(int n=0; n<LoadTotalCount; n++)
		{
			GameMain.EPop[n] = new EventPopup();
			String szName = String.format("e_popup_%02d.dat", n);
			data = LoadFile(szName);
			if(data != null)
			{
				LoadEventPopup(data, GameMain.EPop[n]);
			}
		}
		
		GameMain.EventGPop = new EventGroupPopup(gMain);
		// EventGroupPopup reads its own data through Load(). It is not parsed by this class.
		GameMain.EventGPop.Load();

		
		GameMain.HotTimePop = new EventPopup();
		data = LoadFile("pop_hottime.dat");
		LoadEventPopup(data, GameMain.HotTimePop);
		
		GameMain.SetItemPop = new EventPopup();
		data = LoadFile("pop_setitem.dat");
		LoadEventPopup(data, GameMain.SetItemPop);

		if(GameMain.ABLE_MUNSANG_EVENT)
		{
			GameMain.MunSangEventPop = new EventPopup();
			data = LoadFile("event_coupon_pop.dat");
			LoadEventPopup(data, GameMain.MunSangEventPop);
		}
		
		
		// StageMaxCount was set by LoadStageData above, so this line must stay after that call.
		// With 70 stages the table is 4 by 71.
		gMain.mydata.StageClearPoint = new int[4][GameMain.StageMaxCount+1];

		// Integer division matches ChapterMaxCount. For example, 70 stages gives 10 chapters and
		// 72 stages also gives 10, so the remaining stages belong to no chapter entry.
		gMain.mydata.ChapterClearPersent = new int[(GameMain.StageMaxCount/7)];
		
		
		//스테이지 대화 개수 구하기
		StageTalkNum.GetTalkNum();
		
		
		// When nothing set a separate shop count, it falls back to the general count that the
		// first LoadGeneral call stored.
		if(GameMain.totalGeneralShopCount == 0) GameMain.totalGeneralShopCount = GameMain.totalGeneralCount;
	}
	/**
	 * Always reads from APK assets, regardless of the build flag that LoadFile checks. Any
	 * exception is printed and turned into a null return.
	 */
	public byte[] LoadAssetFile(String name) {		//Assets Load
		byte[] data;
		InputStream fis = null;
		try {
			fis = mContext.getAssets().open(name);
			// The buffer is sized from available() and filled with a single read call.
			data = new byte[fis.available()];
			BufferedInputStream bis = new BufferedInputStream(fis);
			bis.read(data);
			bis.close();
			return data;
		} catch (Exception e) {
			System.err.println("Error : " + e);
		}
		finally {
			try {
				if(fis != null)
					fis.close();
			} catch (Exception e) {}
		}
		return null;
	}
	/**
	 * Returns the whole file as a byte array, or null after printing the error when opening or
	 * reading fails. The constructor relies on that null for optional banner files.
	 */
	public byte[] LoadFile(String name) {		
		byte[] data;
		FileInputStream fis = null;
		try {			
			// When this flag is set every data file comes from the APK assets. Otherwise the files
			// are read from the app's private files directory through openFileInput.
			if(BaseActivity.BuildConfig_RESALL)
			{
				InputStream fis2 = mContext.getAssets().open(name);
				data = new byte[fis2.available()];
				BufferedInputStream bis = new BufferedInputStream(fis2);
				bis.read(data);
				bis.close();  
				fis2.close();
				return data;
			}
			else
			{
				fis = mContext.openFileInput(name);
				data = new byte[fis.available()];
				BufferedInputStream bis = new BufferedInputStream(fis);
				bis.read(data);
				bis.close();  
				fis.close();
				return data;
			}
		} catch (Exception e) {
			System.err.println("Error : " + e);
		}
		finally {
			 try {
				if(fis != null)
					 fis.close();
			} catch (Exception e) {}
		}
		return null;
	}
	/**
	 * Layout: a pet count, then for each pet a 4-byte value that is skipped and 11 fixed records.
	 * Each record is Grade, name, 3 AttInfo ints, a 2x3 Skill table, 4 Frame pairs and 5 trailing
	 * ints. That is 96 bytes plus the name length, so a 6-byte name gives a 102-byte record.
	 */
	private void LoadPetData(byte[] data){
		int pos, count, length;
		
		count = Utils.getInt(data, 0);
		
		pos = 4;

		GameMain.PData = new PETData[count][11];
		for(int n=0; n<count; n++)
		{
			// This 4-byte value before each pet's 11 records is stepped over without being stored.
			pos += 4;
			for(int k=0; k<11; k++)
			{
				GameMain.PData[n][k] = new PETData();
				GameMain.PData[n][k].Grade = Utils.getInt(data, pos); pos += 4;
		
				length = Utils.getInt(data, pos); pos += 4;
				// The length is a byte count. The bytes are decoded with the platform default
				// charset, so the String's char length may differ from it.
				GameMain.PData[n][k].Name = new String(data, pos, length); pos += length;
		
				GameMain.PData[n][k].AttInfo[0] = Utils.getInt(data, pos); pos += 4;
				GameMain.PData[n][k].AttInfo[1] = Utils.getInt(data, pos); pos += 4;
				GameMain.PData[n][k].AttInfo[2] = Utils.getInt(data, pos); pos += 4;
		
				GameMain.PData[n][k].Skill[0][0] = Utils.getInt(data, pos); pos += 4;
				GameMain.PData[n][k].Skill[0][1] = Utils.getInt(data, pos); pos += 4;
				GameMain.PData[n][k].Skill[0][2] = Utils.getInt(data, pos); pos += 4;
		
				GameMain.PData[n][k].Skill[1][0] = Utils.getInt(data, pos); pos += 4;
				GameMain.PData[n][k].Skill[1][1] = Utils.getInt(data, pos); pos += 4;
				GameMain.PData[n][k].Skill[1][2] = Utils.getInt(data, pos); pos += 4;
		
				for(int i=0; i<4; i++)
				{
					GameMain.PData[n][k].Frame[i][0] = Utils.getInt(data, pos); pos += 4;
					GameMain.PData[n][k].Frame[i][1] = Utils.getInt(data, pos); pos += 4;
				}
		
				GameMain.PData[n][k].AttCount = Utils.getInt(data, pos); pos += 4;
				GameMain.PData[n][k].AttSpeed = Utils.getInt(data, pos); pos += 4;
				GameMain.PData[n][k].AttRange = Utils.getInt(data, pos); pos += 4;
				GameMain.PData[n][k].AttKnockBack = Utils.getInt(data, pos); pos += 4;
				GameMain.PData[n][k].Price = Utils.getInt(data, pos); pos += 4;
			}
		}
	}
	/**
	 * Layout: a count, then per entry a skipped 4-byte value and a length-prefixed name. With a
	 * count of 0 the table is an empty array.
	 */
	private void LoadCouponEventName(byte[] data){
		int pos, count, length;
		
		count = Utils.getInt(data, 0);
		
		pos = 4;

		GameMain.COUPON_EVENT_NAME = new String[count];
		for(int n=0; n<count; n++)
		{
			pos += 4;
			length = Utils.getInt(data, pos); pos += 4;
			GameMain.COUPON_EVENT_NAME[n] = new String(data, pos, length); pos += length;
		}
		
	}
	/**
	 * Layout: a group count, then for each group its own record count followed by that many NPC
	 * records. Each record is 64 fixed bytes plus the name, t_box0 and t_box1 string bytes.
	 */
	private NPCData[] LoadNPCData(byte[] data){
		int pos, length,MaxCount;

		MaxCount = Utils.getInt(data, 0);
		NPCData[] NData = new NPCData[MaxCount]; 

		pos = 4;
			
		for(int n=0; n<MaxCount; n++){
	
			NData[n] = new NPCData();
			
			NData[n].datcount = Utils.getInt(data, pos); pos+=4;
			NData[n].dat = new NPCInfo[NData[n].datcount];
	        for(int k=0; k<NData[n].datcount; k++){
	        	
	        	NData[n].dat[k] = new NPCInfo();

		        NData[n].dat[k].FDANum = Utils.getInt(data, pos); pos += 4;
		        NData[n].dat[k].path = Utils.getInt(data, pos); pos += 4;
		        NData[n].dat[k].questStage = Utils.getInt(data, pos); pos += 4;
		        length = Utils.getInt(data, pos); pos += 4;
		        NData[n].dat[k].Name = new String(data, pos, length); pos += length;
		        NData[n].dat[k].thumbnail = Utils.getInt(data, pos); pos += 4;
		        NData[n].dat[k].talk0 = Utils.getInt(data, pos); pos += 4;
		        NData[n].dat[k].talk1 = Utils.getInt(data, pos); pos += 4;
		        NData[n].dat[k].talk2 = Utils.getInt(data, pos); pos += 4;
		        NData[n].dat[k].term_type = Utils.getInt(data, pos); pos += 4;
		        NData[n].dat[k].term_kind = Utils.getInt(data, pos); pos += 4;
		        NData[n].dat[k].term_count = Utils.getInt(data, pos); pos += 4;
		        // After reward_type the offset moves 8 bytes, so one int between reward_type and
		        // reward_count is skipped.
		        NData[n].dat[k].reword_type = Utils.getInt(data, pos); pos += 4+4;
		        NData[n].dat[k].reword_count = Utils.getInt(data, pos); pos += 4;
		        
		        length = Utils.getInt(data, pos); pos += 4;
		        NData[n].dat[k].t_box0 = new String(data, pos, length); pos += length;
		        length = Utils.getInt(data, pos); pos += 4;
		        NData[n].dat[k].t_box1 = new String(data, pos, length); pos += length;
			}
	    }
	    return NData;
	}
	
	/**
	 * Layout: a count, then per entry ChPosLeft, ChNum, a length-prefixed Ment and three ints. An
	 * entry with a 30-byte Ment therefore takes 54 bytes.
	 */
	private TalkData[] LoadTalkData(byte[] data){
		
		int pos, length,MaxCount;

		MaxCount = Utils.getInt(data, 0);
		TalkData[] tData = new TalkData[MaxCount]; 

		pos = 4;
			
		for(int n=0; n<MaxCount; n++){
	
			tData[n] = new TalkData();
			tData[n].ChPosLeft = Utils.getInt(data, pos); pos+=4;
			tData[n].ChNum = Utils.getInt(data, pos); pos+=4;
			
			length = Utils.getInt(data, pos); pos += 4;
			tData[n].Ment = new String(data, pos, length); pos += length;

			tData[n].nextTalk = Utils.getInt(data, pos); pos += 4;
			tData[n].tutorial = Utils.getInt(data, pos); pos += 4;
			tData[n].popup = Utils.getInt(data, pos); pos += 4;
		}
		return tData;
	}
	
	/**
	 * Sets the stage and chapter counts (7 stages per chapter), sizes the sub-mission save tables,
	 * then parses each stage in a fixed section order. The order is header, sub missions, main
	 * scripts, events, talk_0, talk_1. Reordering any read shifts every later offset.
	 */
	private void LoadStageData(byte[] data){
		
		int MaxCount;
		int pos, length;

		MaxCount = Utils.getInt(data, 0);
		GameMain.StageMaxCount = MaxCount;
		GameMain.ChapterMaxCount = MaxCount/7;
		GameMain.STAGE = new StageData[MaxCount];
		// These save tables are sized here from the file's stage count, with 5 sub-mission slots
		// per stage.
		GameMain.mydata.SubMissionClear = new byte[MaxCount][5];
		GameMain.mydata.SubMissionClearCount = new int[MaxCount];

		
		// The loop writes into STAGE[n] fields without creating the objects, so it depends on
		// MakeClass having filled the array.
		StageData.MakeClass(GameMain.STAGE);
		pos = 4;

		for(int n=0; n<MaxCount; n++){

			length = Utils.getInt(data, pos); pos+=4;
			GameMain.STAGE[n].name =  new String(data, pos, length); pos+=length;

			GameMain.STAGE[n].environment = Utils.getInt(data, pos); pos+=4;
			GameMain.STAGE[n].main_mission = Utils.getInt(data, pos); pos+=4;
			GameMain.STAGE[n].main_mission_count = Utils.getInt(data, pos); pos+=4;
			GameMain.STAGE[n].main_mission_time = Utils.getInt(data, pos); pos+=4;
			GameMain.STAGE[n].clear_gold = Utils.getInt(data, pos); pos+=4;
			GameMain.STAGE[n].clear_exp = Utils.getInt(data, pos); pos+=4;
			
			GameMain.STAGE[n].sub_mission_count = Utils.getInt(data, pos); pos+=4;
			GameMain.STAGE[n].sub_mission = new SD_SubMission[GameMain.STAGE[n].sub_mission_count];
			// Each sub mission is four ints, 16 bytes.
			for(int k=0; k<GameMain.STAGE[n].sub_mission_count; k++){
				GameMain.STAGE[n].sub_mission[k] = new SD_SubMission();
				GameMain.STAGE[n].sub_mission[k].num = Utils.getInt(data, pos); pos+=4;
				GameMain.STAGE[n].sub_mission[k].count = Utils.getInt(data, pos); pos+=4;
				GameMain.STAGE[n].sub_mission[k].reword_type = Utils.getInt(data, pos); pos+=4;
				GameMain.STAGE[n].sub_mission[k].reword_data = Utils.getInt(data, pos); pos+=4;
				
			}
			
			GameMain.STAGE[n].s_main_count = Utils.getInt(data, pos); pos+=4;
			GameMain.STAGE[n].s_main = new SD_Script[GameMain.STAGE[n].s_main_count];
			for(int k=0; k<GameMain.STAGE[n].s_main_count; k++){
				GameMain.STAGE[n].s_main[k] = new SD_Script();
				// InsertScript reads from pos but cannot move the caller's offset, so each script
				// is stepped over here as a fixed 12 bytes.
				SD_Script.InsertScript(GameMain.STAGE[n].s_main[k], data, pos); pos+=12;
			}

			GameMain.STAGE[n].event_count = Utils.getInt(data, pos); pos+=4;
			GameMain.STAGE[n].event = new SD_Event[GameMain.STAGE[n].event_count];
			for(int k=0; k<GameMain.STAGE[n].event_count; k++){
				GameMain.STAGE[n].event[k] = new SD_Event();
				GameMain.STAGE[n].event[k].num = Utils.getInt(data, pos); pos+=4;
				// The count is read before pos moves, then the array is sized from it. This is
				// equivalent to the usual read-then-advance. An event with 3 scripts consumes 4 +
				// 4 + 36 = 44 bytes.
				GameMain.STAGE[n].event[k].script_count = Utils.getInt(data, pos); 
				GameMain.STAGE[n].event[k].script = new SD_Script[GameMain.STAGE[n].event[k].script_count];
				pos+=4;
				for(int i=0; i<GameMain.STAGE[n].event[k].script_count; i++){
					GameMain.STAGE[n].event[k].script[i] = new SD_Script();
					SD_Script.InsertScript(GameMain.STAGE[n].event[k].script[i], data, pos); pos+=12;
				}
			}
			
			GameMain.STAGE[n].talk_0_count = Utils.getInt(data, pos); pos+=4;
			GameMain.STAGE[n].talk_0 = new SD_Talk[GameMain.STAGE[n].talk_0_count];
			for(int k=0; k<GameMain.STAGE[n].talk_0_count; k++){
				GameMain.STAGE[n].talk_0[k] = new SD_Talk();
				// talk_0 entries carry one parameter. talk_1 entries below carry two, so the two
				// loops are not interchangeable.
				GameMain.STAGE[n].talk_0[k].num = Utils.getInt(data, pos); pos+=4;
				GameMain.STAGE[n].talk_0[k].param0 = Utils.getInt(data, pos); pos+=4;

				length = Utils.getInt(data, pos); pos += 4;
				GameMain.STAGE[n].talk_0[k].talk = new String(data, pos, length); pos += length;
				
				GameMain.STAGE[n].talk_0[k].script_count = Utils.getInt(data, pos); 
				GameMain.STAGE[n].talk_0[k].script = new SD_Script[GameMain.STAGE[n].talk_0[k].script_count];
				pos+=4;
				for(int i=0; i<GameMain.STAGE[n].talk_0[k].script_count; i++){
					GameMain.STAGE[n].talk_0[k].script[i] = new SD_Script();
					SD_Script.InsertScript(GameMain.STAGE[n].talk_0[k].script[i], data, pos); pos+=12;
				}
			}
			
			GameMain.STAGE[n].talk_1_count = Utils.getInt(data, pos); pos+=4;
			GameMain.STAGE[n].talk_1 = new SD_Talk[GameMain.STAGE[n].talk_1_count];
			for(int k=0; k<GameMain.STAGE[n].talk_1_count; k++){
				GameMain.STAGE[n].talk_1[k] = new SD_Talk();
				GameMain.STAGE[n].talk_1[k].num = Utils.getInt(data, pos); pos+=4;
				GameMain.STAGE[n].talk_1[k].param0 = Utils.getInt(data, pos); pos+=4;
				GameMain.STAGE[n].talk_1[k].param1 = Utils.getInt(data, pos); pos+=4;
				length = Utils.getInt(data, pos); pos += 4;
				GameMain.STAGE[n].talk_1[k].talk = new String(data, pos, length); pos += length;
				
				GameMain.STAGE[n].talk_1[k].script_count = Utils.getInt(data, pos); 
				GameMain.STAGE[n].talk_1[k].script = new SD_Script[GameMain.STAGE[n].talk_1[k].script_count];
				pos+=4;
				for(int i=0; i<GameMain.STAGE[n].talk_1[k].script_count; i++){
					GameMain.STAGE[n].talk_1[k].script[i] = new SD_Script();
					SD_Script.InsertScript(GameMain.STAGE[n].talk_1[k].script[i], data, pos); pos+=12;
				}
			}
			
			// Called once per stage, only after all of that stage's sections are parsed.
			StageData.GetStageUnitCount(GameMain.STAGE[n]);
		}
		
    }

	/**
	 * Parses the same per-stage layout as LoadStageData, but uses 5 stages per chapter. It
	 * allocates no sub-mission save tables.
	 */
	private void LoadHistoryStageData(byte[] data){
		
		int MaxCount;
		int pos, length;

		MaxCount = Utils.getInt(data, 0);
		GameMain.HistoryStageMaxCount = MaxCount;
		GameMain.HistoryChapterMaxCount = MaxCount/5;
		GameMain.HISTORY_STAGE = new StageData[MaxCount];

		StageData.MakeClass(GameMain.HISTORY_STAGE);
		pos = 4;

		for(int n=0; n<MaxCount; n++){

			length = Utils.getInt(data, pos); pos+=4;
			GameMain.HISTORY_STAGE[n].name =  new String(data, pos, length); pos+=length;

			GameMain.HISTORY_STAGE[n].environment = Utils.getInt(data, pos); pos+=4;
			GameMain.HISTORY_STAGE[n].main_mission = Utils.getInt(data, pos); pos+=4;
			GameMain.HISTORY_STAGE[n].main_mission_count = Utils.getInt(data, pos); pos+=4;
			GameMain.HISTORY_STAGE[n].main_mission_time = Utils.getInt(data, pos); pos+=4;
			GameMain.HISTORY_STAGE[n].clear_gold = Utils.getInt(data, pos); pos+=4;
			GameMain.HISTORY_STAGE[n].clear_exp = Utils.getInt(data, pos); pos+=4;
			
			GameMain.HISTORY_STAGE[n].sub_mission_count = Utils.getInt(data, pos); pos+=4;
			GameMain.HISTORY_STAGE[n].sub_mission = new SD_SubMission[GameMain.HISTORY_STAGE[n].sub_mission_count];
			for(int k=0; k<GameMain.HISTORY_STAGE[n].sub_mission_count; k++){
				GameMain.HISTORY_STAGE[n].sub_mission[k] = new SD_SubMission();
				GameMain.HISTORY_STAGE[n].sub_mission[k].num = Utils.getInt(data, pos); pos+=4;
				GameMain.HISTORY_STAGE[n].sub_mission[k].count = Utils.getInt(data, pos); pos+=4;
				GameMain.HISTORY_STAGE[n].sub_mission[k].reword_type = Utils.getInt(data, pos); pos+=4;
				GameMain.HISTORY_STAGE[n].sub_mission[k].reword_data = Utils.getInt(data, pos); pos+=4;
				
			}
			
			GameMain.HISTORY_STAGE[n].s_main_count = Utils.getInt(data, pos); pos+=4;
			GameMain.HISTORY_STAGE[n].s_main = new SD_Script[GameMain.HISTORY_STAGE[n].s_main_count];
			for(int k=0; k<GameMain.HISTORY_STAGE[n].s_main_count; k++){
				GameMain.HISTORY_STAGE[n].s_main[k] = new SD_Script();
				SD_Script.InsertScript(GameMain.HISTORY_STAGE[n].s_main[k], data, pos); pos+=12;
			}

			GameMain.HISTORY_STAGE[n].event_count = Utils.getInt(data, pos); pos+=4;
			GameMain.HISTORY_STAGE[n].event = new SD_Event[GameMain.HISTORY_STAGE[n].event_count];
			for(int k=0; k<GameMain.HISTORY_STAGE[n].event_count; k++){
				GameMain.HISTORY_STAGE[n].event[k] = new SD_Event();
				GameMain.HISTORY_STAGE[n].event[k].num = Utils.getInt(data, pos); pos+=4;
				GameMain.HISTORY_STAGE[n].event[k].script_count = Utils.getInt(data, pos); 
				GameMain.HISTORY_STAGE[n].event[k].script = new SD_Script[GameMain.HISTORY_STAGE[n].event[k].script_count];
				pos+=4;
				for(int i=0; i<GameMain.HISTORY_STAGE[n].event[k].script_count; i++){
					GameMain.HISTORY_STAGE[n].event[k].script[i] = new SD_Script();
					SD_Script.InsertScript(GameMain.HISTORY_STAGE[n].event[k].script[i], data, pos); pos+=12;
				}
			}
			
			GameMain.HISTORY_STAGE[n].talk_0_count = Utils.getInt(data, pos); pos+=4;
			GameMain.HISTORY_STAGE[n].talk_0 = new SD_Talk[GameMain.HISTORY_STAGE[n].talk_0_count];
			for(int k=0; k<GameMain.HISTORY_STAGE[n].talk_0_count; k++){
				GameMain.HISTORY_STAGE[n].talk_0[k] = new SD_Talk();
				GameMain.HISTORY_STAGE[n].talk_0[k].num = Utils.getInt(data, pos); pos+=4;
				GameMain.HISTORY_STAGE[n].talk_0[k].param0 = Utils.getInt(data, pos); pos+=4;

				length = Utils.getInt(data, pos); pos += 4;
				GameMain.HISTORY_STAGE[n].talk_0[k].talk = new String(data, pos, length); pos += length;
				
				GameMain.HISTORY_STAGE[n].talk_0[k].script_count = Utils.getInt(data, pos); 
				GameMain.HISTORY_STAGE[n].talk_0[k].script = new SD_Script[GameMain.HISTORY_STAGE[n].talk_0[k].script_count];
				pos+=4;
				for(int i=0; i<GameMain.HISTORY_STAGE[n].talk_0[k].script_count; i++){
					GameMain.HISTORY_STAGE[n].talk_0[k].script[i] = new SD_Script();
					SD_Script.InsertScript(GameMain.HISTORY_STAGE[n].talk_0[k].script[i], data, pos); pos+=12;
				}
			}
			
			GameMain.HISTORY_STAGE[n].talk_1_count = Utils.getInt(data, pos); pos+=4;
			GameMain.HISTORY_STAGE[n].talk_1 = new SD_Talk[GameMain.HISTORY_STAGE[n].talk_1_count];
			for(int k=0; k<GameMain.HISTORY_STAGE[n].talk_1_count; k++){
				GameMain.HISTORY_STAGE[n].talk_1[k] = new SD_Talk();
				GameMain.HISTORY_STAGE[n].talk_1[k].num = Utils.getInt(data, pos); pos+=4;
				GameMain.HISTORY_STAGE[n].talk_1[k].param0 = Utils.getInt(data, pos); pos+=4;
				GameMain.HISTORY_STAGE[n].talk_1[k].param1 = Utils.getInt(data, pos); pos+=4;
				length = Utils.getInt(data, pos); pos += 4;
				GameMain.HISTORY_STAGE[n].talk_1[k].talk = new String(data, pos, length); pos += length;
				
				GameMain.HISTORY_STAGE[n].talk_1[k].script_count = Utils.getInt(data, pos); 
				GameMain.HISTORY_STAGE[n].talk_1[k].script = new SD_Script[GameMain.HISTORY_STAGE[n].talk_1[k].script_count];
				pos+=4;
				for(int i=0; i<GameMain.HISTORY_STAGE[n].talk_1[k].script_count; i++){
					GameMain.HISTORY_STAGE[n].talk_1[k].script[i] = new SD_Script();
					SD_Script.InsertScript(GameMain.HISTORY_STAGE[n].talk_1[k].script[i], data, pos); pos+=12;
				}
			}
			
			StageData.GetStageUnitCount(GameMain.HISTORY_STAGE[n]);
		}
    }
	
	/**
	 * The file starts with FXG image placement data, whose parser returns the offset just past it.
	 * Path definitions follow, then 8 skipped bytes and an image stack, all read from the same
	 * running offset.
	 */
	public void LoadMapPos(byte[] data){
		int pos;
		FXGStack fs=new FXGStack();
		ImgStack MapStack;
		int Num;
		GameMain.MData = new MapData();

		pos = ImageLoader.LoadFXGData(fs, data);

		// Only the first frame's images are used. The image number picks the category: 0 is a
		// castle, 1 is a flag, and anything else is a road piece.
		for(int n=0; n<fs.fd[0].imgcount; n++){
			FXGImageData id = fs.fd[0].id[n] ;			
			Num = id.imgnum;
			switch(Num){
			case 0:
				// The stored position is the image origin plus its offset, while sx/sy keep the
				// bare origin.
				GameMain.MData.castle[GameMain.MData.castlecount].x = id.x+id.sx;
				GameMain.MData.castle[GameMain.MData.castlecount].y = id.y+id.sy;
				GameMain.MData.castle[GameMain.MData.castlecount].sx = id.x;
				GameMain.MData.castle[GameMain.MData.castlecount].sy = id.y;
				// Castle sprites cycle through 9 to 15 by order of appearance. The 4th castle
				// (count 3) gets 12, and the 8th (count 7) wraps back to 9.
				GameMain.MData.castle[GameMain.MData.castlecount].imgnum = GameMain.MData.castlecount%7 + 9;
				GameMain.MData.castlecount++;
				break;
				
			case 1:
				// Flags are shifted by a fixed 43 and 70 from the image position.
				GameMain.MData.flag[GameMain.MData.flagcount].x = id.x+id.sx + 43;
				GameMain.MData.flag[GameMain.MData.flagcount].y = id.y+id.sy + 70;
				GameMain.MData.flagcount++;
				break;
				
			default:
				GameMain.MData.road[GameMain.MData.roadcount].x = id.x+id.sx;
				GameMain.MData.road[GameMain.MData.roadcount].y = id.y+id.sy;
				GameMain.MData.road[GameMain.MData.roadcount].imgnum = id.imgnum;
				GameMain.MData.roadcount++;
				break;
			}
		}
		
		int PathCount;
		PathCount = Utils.getInt(data, pos); pos += 4;
		GameMain.MData.path = new PathData[PathCount];
		GameMain.MData.pathcount = PathCount;
		// Each path is a float length, a point count and that many float x/y pairs, so a 5-point
		// path takes 8 + 40 = 48 bytes.
		for(int k=0; k<PathCount; k++){
			GameMain.MData.path[k] = new PathData();
			
			GameMain.MData.path[k].length = Utils.getFloat(data, pos); pos += 4;
			GameMain.MData.path[k].count = Utils.getInt(data, pos); 
			GameMain.MData.path[k].pos = new PosData[GameMain.MData.path[k].count];
			// The point objects are written directly below, so MakeClass has to create them first.
			PosData.MakeClass(GameMain.MData.path[k].pos);
			pos+=4;
			
			for(int i=0; i<GameMain.MData.path[k].count; i++){
				GameMain.MData.path[k].pos[i].x = Utils.getFloat(data, pos); pos += 4;
				GameMain.MData.path[k].pos[i].y = Utils.getFloat(data, pos); pos += 4;
			}
			
		}
	
		MapStack = new ImgStack();
		GameMain.MData.img[0] = MapStack;
		// Eight bytes between the path list and the map's image stack are stepped over.
		pos += 8;
		ImageLoader.LoadImgStackArray(MapStack, data, pos);
	}
	

	/**
	 * Layout per king: name, then two sets of 10 ints (80 bytes) each holding price, open terms
	 * and the combat and food values, then Explanation, Special, Camp and 20 trailing bytes that
	 * are skipped.
	 */
	public void LoadKing(byte[] data){
		int pos, length;

		GameMain.totalKingCount = Utils.getInt(data, 0);
		
		GameMain.KData = new KingData[GameMain.totalKingCount];
		
		pos = 4;
			
		for(int n=0; n<GameMain.totalKingCount; n++){
		
			GameMain.KData[n] = new KingData();

			length = Utils.getInt(data, pos); pos+=4;
			GameMain.KData[n].Name = new String(data, pos, length); pos+=length;

			for(int k=0; k<2; k++){
				GameMain.KData[n].Price[k] = Utils.getInt(data, pos); pos+=4;
				GameMain.KData[n].OpenTerms[k] = Utils.getInt(data, pos); pos+=4;

				GameMain.KData[n].ArrowAtt[k] = Utils.getInt(data, pos); pos+=4;
				GameMain.KData[n].PlusDmg[k] = Utils.getInt(data, pos); pos+=4;
				GameMain.KData[n].Food[k] = Utils.getInt(data, pos); pos+=4;
				GameMain.KData[n].FoodPlus[k] = Utils.getInt(data, pos); pos+=4;
				GameMain.KData[n].GateHP[k] = Utils.getInt(data, pos); pos+=4;
				GameMain.KData[n].GateHPPlus[k] = Utils.getInt(data, pos); pos+=4;
				GameMain.KData[n].SkillGet[k] = Utils.getInt(data, pos); pos+=4;
				GameMain.KData[n].SkillTime[k] = Utils.getInt(data, pos); pos+=4;
			}
			length = Utils.getInt(data, pos); pos+=4;
			GameMain.KData[n].Explanation = new String(data, pos, length); pos+=length;

			length = Utils.getInt(data, pos); pos+=4;
			GameMain.KData[n].Special = new String(data, pos, length); pos+=length;
			
			GameMain.KData[n].Camp = Utils.getInt(data, pos); pos+=4;
				
			// The loop only advances past five unused ints, which is the same as pos += 20.
			for(int i=0; i<5; i++){
				pos+=4;
			}
		}
	}
	
	/**
	 * Every grade file has the same record count. Only the first call, made while
	 * totalGeneralCount is 0, reads that count and allocates the shared tables for all grades.
	 * Later calls reuse the stored count and skip the 4-byte header. The per-general attack and
	 * skill frame tables are indexed by general number only, so they are shared across grades.
	 */
	public void LoadGeneral(byte[] data, int getIndex){
		int pos, length;
		int MaxCount;

		if(GameMain.totalGeneralCount == 0){
			MaxCount = Utils.getInt(data, 0);
			GameMain.totalGeneralCount = MaxCount;
			GameMain.GData = new GeneralData[GameMain.MAX_GENERAL_GRADE][MaxCount];
			GameMain.GDataAttFrameCount = new int[MaxCount]; 
			GameMain.GDataAttFrame = new int[MaxCount][10][2]; 
			GameMain.GDataSkillFrameCount = new int[MaxCount]; 
			// Fixed capacities: 10 attack-frame entries and 30 skill-frame entries per general.
			GameMain.GDataSkillFrame = new int[MaxCount][30][4]; 
			Utils.SetArray(GameMain.GDataAttFrameCount, 0);
			Utils.SetArray(GameMain.GDataSkillFrameCount, 0);
		}
		else
			MaxCount = GameMain.totalGeneralCount;
		
		pos = 4;
		// Tag width derived from a localized message: its length with spaces removed, plus one.
		final int TAG_LENGTH = Messages.getString("STR_SOURCECOM003").replace(" ", "").length() + 1;

		for(int n=0; n<MaxCount; n++){
		
			GameMain.GData[getIndex][n] = new GeneralData();
			
			// A leading length-prefixed string is skipped entirely, and the name comes from the
			// second string.
			length = Utils.getInt(data, pos); pos += 4; pos += length;
			
			length = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].Name = new String(data, pos, length); pos += length;
			
			// When the name's first TAG_LENGTH characters equal the message text exactly, NameType
			// becomes 1. Every occurrence of that text is then removed from the stored name.
			if(GameMain.GData[getIndex][n].Name.length() > 2 && GameMain.GData[getIndex][n].Name.length() >= TAG_LENGTH && GameMain.GData[getIndex][n].Name.substring(0, TAG_LENGTH).compareTo(Messages.getString("STR_SOURCECOM003")) == 0) //소속 3국이면
			{
				GameMain.GData[getIndex][n].NameType = 1;
				GameMain.GData[getIndex][n].Name = GameMain.GData[getIndex][n].Name.replace(Messages.getString("STR_SOURCECOM003"), "");
			}
			GameMain.GData[getIndex][n].Gender = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].Camp = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].AttKind = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].MaxLevel = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].NextGeneralNum = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].InsertDelay = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].PassiveLevel = Utils.getInt(data, pos); pos += 4;
			
			GameMain.GData[getIndex][n].KnockBackReg = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].OpenGem = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].OpenGold = Utils.getInt(data, pos); pos += 4;
			
			GameMain.GData[getIndex][n].Att = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].AttUp = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].AttDelay = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].AttRange = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].AttRangeRan = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].MissileNum = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].MissileSpeed = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].ShotFrame[0] = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].ShotFrame[1] = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].ShotFrame[2] = Utils.getInt(data, pos); pos += 4;
			
			GameMain.GData[getIndex][n].Hp = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].HpUp = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].MoveSpeed[0] = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].MoveSpeed[1] = Utils.getInt(data, pos); pos += 4;
			
			
			GameMain.GData[getIndex][n].Style = Utils.getInt(data, pos); pos += 4;
			
			// SndNum is followed by one int that is skipped.
			GameMain.GData[getIndex][n].SndNum = Utils.getInt(data, pos); pos += (4+4);
			GameMain.GData[getIndex][n].PassiveValue1 = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].ThumbnailNum = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].LoadingFXGFrame = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].Passive[0] = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].PassivePlus[0] = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].PassivePlus[1] = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].SkillAtt = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].SkillDelay = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].SkillLevel = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].SkillAttPlus = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].HeadImgNum = Utils.getInt(data, pos); pos += 4; 
			GameMain.GData[getIndex][n].PassiveType = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].PassiveValue = Utils.getInt(data, pos); pos += 4;
			
			length = Utils.getInt(data, pos); pos += 4;
			String str = new String(data, pos, length); pos += length;
			// split the skill explanation at each "$e" marker
			int sp = 0;
			int c = 0;
			for(int i=0; i<str.length(); i++){
				if(str.charAt(i) == '$' && str.charAt(i+1) == 'e'){
					// The expression reduces to i, so each piece runs from c up to the marker. For
					// "abc$edef$e" the code stores "abc" and "def", moving c just past each "$e".
					// Text after the last marker is not stored.
					int len = (i-c)+c;
					GameMain.GData[getIndex][n].SkillExplan[sp] = str.substring(c, len);
					sp++;
					i+=2;
					c = i;
				}
			}

			GameMain.GData[getIndex][n].WalkStartFrame = Utils.getInt(data, pos); pos +=4;
			GameMain.GData[getIndex][n].WalkEndFrame = Utils.getInt(data, pos); pos +=4;
			GameMain.GData[getIndex][n].AttStartFrame = Utils.getInt(data, pos); pos +=4;
			GameMain.GData[getIndex][n].AttEndFrame = Utils.getInt(data, pos); pos +=4;
			GameMain.GData[getIndex][n].SkillStartFrame = Utils.getInt(data, pos); pos +=4;
			GameMain.GData[getIndex][n].SkillEndFrame = Utils.getInt(data, pos); pos +=4;
			GameMain.GData[getIndex][n].DieStartFrame = Utils.getInt(data, pos); pos +=4;
			GameMain.GData[getIndex][n].DieEndFrame = Utils.getInt(data, pos); pos +=4;
			GameMain.GData[getIndex][n].DieOneFrame = Utils.getInt(data, pos); pos +=4;
			
			int count;
			count = Utils.getInt(data, pos); pos +=4;
			
			// Only the first grade that carries frames for general n fills the shared frame
			// tables. Later grades see a positive count and skip the filling.
			boolean IsGetAtt = false;
			
			if(count > 0){
				GameMain.GData[getIndex][n].GFrame = new GeneralFrame[count];
				if(GameMain.GDataAttFrameCount[n] <= 0)
				{
					GameMain.GDataAttFrameCount[n] = 0;
					GameMain.GDataSkillFrameCount[n] = 0;
					IsGetAtt = true;
					
					// The attack counter starts at the number of non-negative ShotFrame values (0
					// to 3). With ShotFrame {5, -1, 8} it starts at 2, so the first recorded
					// attack frame lands in slot 2.
					if(GameMain.GData[getIndex][n].ShotFrame[0] >= 0) GameMain.GDataAttFrameCount[n]++;
					if(GameMain.GData[getIndex][n].ShotFrame[1] >= 0) GameMain.GDataAttFrameCount[n]++;
					if(GameMain.GData[getIndex][n].ShotFrame[2] >= 0) GameMain.GDataAttFrameCount[n]++;
				}
				
				for(int i=0; i<count; i++){
					GameMain.GData[getIndex][n].GFrame[i] = new GeneralFrame();
					GameMain.GData[getIndex][n].GFrame[i].AttType = Utils.getInt(data, pos); pos += 4;
					// Each frame record is AttType, one int, and w, 12 bytes in all. For frame 0
					// the middle int is the unit's RangeWid, and that frame's x is left unset.
					if(i == 0)
						GameMain.GData[getIndex][n].RangeWid = Utils.getInt(data, pos); 
					else
						GameMain.GData[getIndex][n].GFrame[i].x = Utils.getInt(data, pos); 
					
					pos += 4;
					GameMain.GData[getIndex][n].GFrame[i].w = Utils.getInt(data, pos); pos += 4;
					
					if(IsGetAtt && GameMain.GData[getIndex][n].GFrame[i].AttType != 0)
					{
						// A frame with a nonzero AttType is filed by index range. Inside
						// AttStartFrame..AttEndFrame it goes to the attack table, otherwise inside
						// SkillStartFrame..SkillEndFrame it goes to the skill table. If it is in
						// neither range it is not recorded.
						if(i >= GameMain.GData[getIndex][n].AttStartFrame && i <= GameMain.GData[getIndex][n].AttEndFrame)
						{
							GameMain.GDataAttFrame[n][GameMain.GDataAttFrameCount[n]][0] = i;
							GameMain.GDataAttFrame[n][GameMain.GDataAttFrameCount[n]][1] = GameMain.GData[getIndex][n].GFrame[i].AttType;
							GameMain.GDataAttFrameCount[n]++;
						}
						else if(i >= GameMain.GData[getIndex][n].SkillStartFrame && i <= GameMain.GData[getIndex][n].SkillEndFrame)
						{
							GameMain.GDataSkillFrame[n][GameMain.GDataSkillFrameCount[n]][0] = i;
							GameMain.GDataSkillFrame[n][GameMain.GDataSkillFrameCount[n]][1] = GameMain.GData[getIndex][n].GFrame[i].AttType;
							GameMain.GDataSkillFrame[n][GameMain.GDataSkillFrameCount[n]][2] = GameMain.GData[getIndex][n].GFrame[i].x;
							GameMain.GDataSkillFrame[n][GameMain.GDataSkillFrameCount[n]][3] = GameMain.GData[getIndex][n].GFrame[i].w;
							
							GameMain.GDataSkillFrameCount[n]++;
						}
					}
				}
			}
			
			length = Utils.getInt(data, pos); pos += 4;
			GameMain.GData[getIndex][n].SkillName = new String(data, pos, length); pos += length;
			
			
			GameMain.GData[getIndex][n].FDANum = Utils.getInt(data, pos); pos += 4;
			
			// Sixteen trailing bytes end each general record.
			pos += 16;
		}
	}
	
	/**
	 * Soldier records share the general file layout but keep fewer fields, stepping over the rest.
	 * They also build per-kind index lists and attack-frame tables.
	 */
	public void LoadSoldier(byte[] data)
	{
		int pos, length;
		int MaxCount;

		MaxCount = Utils.getInt(data, 0);
		GameMain.totalSoldierCount = MaxCount;
		
		GameMain.SData = new GeneralData[MaxCount];
		GameMain.SDataAttFrameCount = new int[MaxCount]; 
		GameMain.SDataAttFrame = new int[MaxCount][30][2]; 
		GameMain.SoldierKindDataCount = new int[3];
		GameMain.SoldierKindDataCount[0]= GameMain.SoldierKindDataCount[1] = GameMain.SoldierKindDataCount[2] = 0;
		// Up to 20 soldier indices are kept for each of kinds 0 to 2. Kinds of 3 or more are not
		// listed.
		GameMain.SoldierKindData = new int[3][20];
		
		pos = 4;
		for(int n=0; n<MaxCount; n++){
		
			GameMain.SData[n] = new GeneralData();
			
			length = Utils.getInt(data, pos); pos += 4; pos += length;
			length = Utils.getInt(data, pos); pos += 4;
			GameMain.SData[n].Name = new String(data, pos, length); pos += length;
			
			int kind = Utils.getInt(data, pos); pos += 4;
			
			if(kind < 3)
			{
				// Appends the soldier's index to its kind's row. For example, soldier 4 with kind
				// 2 goes into the next free slot of row 2.
				GameMain.SoldierKindData[kind][GameMain.SoldierKindDataCount[kind]++] = n;
			}
			// Kinds 1, 8 and 9 are marked as AttKind 1, and every other kind as 0.
			if(kind == 1 || kind == 8 || kind == 9) GameMain.SData[n].AttKind = 1;
			else GameMain.SData[n].AttKind = 0;
			
			// Each bare pos increase in this method steps over fields that LoadGeneral reads but
			// soldiers do not keep. They must stay aligned with the record layout.
			pos += (4+4);
			
			GameMain.SData[n].Food = Utils.getInt(data, pos); pos += (4+4);
			GameMain.SData[n].InsertDelay = Utils.getInt(data, pos); pos += (4+4);
			
			
			GameMain.SData[n].KnockBackReg = Utils.getInt(data, pos); pos += (4+4+4);
			
			GameMain.SData[n].Att = Utils.getInt(data, pos); pos += 4;
			GameMain.SData[n].AttUp = Utils.getInt(data, pos); pos += 4;
			GameMain.SData[n].AttDelay = Utils.getInt(data, pos); pos += 4;
			GameMain.SData[n].AttRange = Utils.getInt(data, pos); pos += 4;
			GameMain.SData[n].AttRangeRan = Utils.getInt(data, pos); pos += 4;
			GameMain.SData[n].MissileNum = Utils.getInt(data, pos); pos += 4;
			GameMain.SData[n].MissileSpeed = Utils.getInt(data, pos); pos += 4;
			
			GameMain.SData[n].ShotFrame[0] = Utils.getInt(data, pos); pos += 4;
			GameMain.SData[n].ShotFrame[1] = Utils.getInt(data, pos); pos += 4;
			GameMain.SData[n].ShotFrame[2] = Utils.getInt(data, pos); pos += 4;
			
			GameMain.SData[n].Hp = Utils.getInt(data, pos); pos += 4;
			GameMain.SData[n].HpUp = Utils.getInt(data, pos); pos += 4;
			GameMain.SData[n].MoveSpeed[0] = Utils.getInt(data, pos); pos += 4;
			GameMain.SData[n].MoveSpeed[1] = Utils.getInt(data, pos); pos += 4;

			pos += 4;
			
			// SndNum is followed by 16 skipped bytes, then another 12 before Passive[0].
			GameMain.SData[n].SndNum = Utils.getInt(data, pos); pos += 4; pos+=16;
			pos += (4+4) +4;
			GameMain.SData[n].Passive[0] = Utils.getInt(data, pos); pos += 4;
			
			pos += (4+4+4);
			
			GameMain.SData[n].HeadImgNum = Utils.getInt(data, pos); pos += (4+4+4); 
			
			length = Utils.getInt(data, pos); pos += 4;
			String str = new String(data, pos, length); pos += length;
			
			for(int i=0; i<str.length(); i++){
				if(str.charAt(i) == '$' && str.charAt(i+1) == 'e'){
					i+=4;
				}
			}

			GameMain.SData[n].WalkStartFrame = Utils.getInt(data, pos); pos +=4;
			GameMain.SData[n].WalkEndFrame = Utils.getInt(data, pos); pos +=4;
			GameMain.SData[n].AttStartFrame = Utils.getInt(data, pos); pos +=4;
			GameMain.SData[n].AttEndFrame = Utils.getInt(data, pos); pos +=4;
			GameMain.SData[n].SkillStartFrame = Utils.getInt(data, pos); pos +=4;
			GameMain.SData[n].SkillEndFrame = Utils.getInt(data, pos); pos +=4;
			
			GameMain.SData[n].DieStartFrame = Utils.getInt(data, pos); pos +=4;
			GameMain.SData[n].DieEndFrame = Utils.getInt(data, pos); pos +=4;
			GameMain.SData[n].DieOneFrame = Utils.getInt(data, pos); pos +=4;
			
			int count;
			count = Utils.getInt(data, pos); pos +=4;
			
			// Unlike generals, every frame with a nonzero AttType is recorded, regardless of frame
			// range, up to 30 per soldier.
			GameMain.SData[n].GFrame = new GeneralFrame[count];
			
			GameMain.SDataAttFrameCount[n] = 0; 
			
			for(int i=0; i<count; i++){
				GameMain.SData[n].GFrame[i] = new GeneralFrame();
				GameMain.SData[n].GFrame[i].AttType = Utils.getInt(data, pos); pos += 4;
				if(GameMain.SData[n].GFrame[i].AttType != 0){
					GameMain.SDataAttFrame[n][GameMain.SDataAttFrameCount[n]][0] = i;
					GameMain.SDataAttFrame[n][GameMain.SDataAttFrameCount[n]][1] = GameMain.SData[n].GFrame[i].AttType;
					GameMain.SDataAttFrameCount[n]++;
				}
				if(i == 0)
				{
					GameMain.SData[n].RangeWid = Utils.getInt(data, pos); 
				}
				else
				{
					GameMain.SData[n].GFrame[i].x = Utils.getInt(data, pos); 
				}
				pos += 4;
				GameMain.SData[n].GFrame[i].w = Utils.getInt(data, pos); pos += 4;
			}
			
			// The skill-name string is skipped without being stored.
			length = Utils.getInt(data, pos); pos += 4; pos += length;
			GameMain.SData[n].FDANum = Utils.getInt(data, pos); pos += 4;
			
			pos += 16;

			
		}
	}
	
	/**
	 * Layout: a length-prefixed time string, showType, showTerm, a button count and that many
	 * buttons, one int, 8 more bytes, then the image stack.
	 */
	private void LoadEventPopup(byte[] pData, EventPopup ePop){
		int pos = 0, length;
		
		length = Utils.getInt(pData, pos); pos += 4;
		String szTime = new String(pData, pos, length); pos += length;
		// The parsed limit is compared with System.currentTimeMillis() in the constructor to
		// decide whether a banner's popup is loaded.
		ePop.showLimitTime = Utils.GetTime_Long(szTime);
		ePop.showType = Utils.getInt(pData, pos); pos += 4;
		ePop.showTerm = Utils.getInt(pData, pos); pos += 4;
		
		ePop.butCount =  Utils.getInt(pData, pos); pos += 4;
		ePop.butXY = new float[ePop.butCount][2];
		ePop.butActionType = new int[ePop.butCount];
		ePop.butAction = new String[ePop.butCount];
		for(int k=0; k<ePop.butCount; k++)
		{
			// Button coordinates are stored as ints in the file and widened to float here.
			ePop.butXY[k][0] = Utils.getInt(pData, pos); pos += 4;
			ePop.butXY[k][1] = Utils.getInt(pData, pos); pos += 4;
			ePop.butActionType[k] = Utils.getInt(pData, pos); pos += 4;
			
			
			length = Utils.getInt(pData, pos); pos += 4;
			ePop.butAction[k] = new String(pData, pos, length); pos += length; 
		}
		// This int is read and not kept. The image data begins 8 bytes after it, so 12 bytes past
		// the last button.
		Utils.getInt(pData, pos); pos += 4;
		ePop.img = new ImgStack();
		ImageLoader.LoadImgStackArray(ePop.img, pData, pos + 8);
	}
	
}
