/*
 * Stores one saved PVP replay: both camps as JSON text, the outcome, rank points, a time value and
 * a seed. A replayTimeLong of 0 marks a free slot. The static helpers work over arrays of these
 * slots to spot duplicates, find a free or the oldest slot, and order slots newest first for
 * display. SetReplayUserInfo parses one camp into MenuUI's static display fields, and
 * SetReplayToGame loads both camps into the PVP army data.
 */
package com.landetix.sd3.pvp;

import com.landetix.sd3.GameMain;
import com.landetix.sd3.PVP;
import com.landetix.sd3.Utils;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.string.Messages;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplayData {
	public long enemyIdx ;
	public String enemyCamp ;
	
	public String myCamp;
	public int isWin ;
	public int getRankPoint ;
	public String relpayTime = null ;
	/**
	 * 0 marks an unused slot for GetEmptyReplayNum and GetReplayShowNum.
	 */
	public long replayTimeLong = 0 ;			// 리플레이 시간을 계산하기 위한 변수. 
	
	public int revenge ;
	
	public String __rankPointString ;
	public String __enemyName ;
	public int __enemyTier ;
	
	public String randomSeed ;
	

	/**
	 * A replay counts as a duplicate when both enemy index and time match; every array element
	 * must be non-null, here and in the other helpers.
	 */
	public static boolean CheckSameReplay(ReplayData _replayData[], long _enemyIdx, long _replayTimeLong) {
		for (int i = 0; i < _replayData.length; i++) {
			if(_replayData[i].enemyIdx==_enemyIdx && _replayData[i].replayTimeLong==_replayTimeLong) return true ; 
			}
		
		return false ;
		}
	
	public static int GetEmptyReplayNum(ReplayData _replayData[]) {
		for (int i = 0; i < _replayData.length; i++) {
			if(_replayData[i].replayTimeLong==0) return i ; 
			}
		// -1 when every slot holds a time other than 0.
		return -1 ;
		}	
	
	
	/// 리플레이 정보를 유저 정보창에 기록하는 함수
	public static void SetReplayUserInfo(ReplayData _repData) {
		JSONObject camp ;	// 리플레이 정보를 담을 임시 JSONObject
		
		// 내쪽 or 적쪽의 데이터 추출 
		try {
			// Shows myCamp when the replay's enemyIdx is the local user, otherwise enemyCamp.
			if(_repData.enemyIdx==GameMain.mydata.userIdx) {
				camp = new JSONObject(_repData.myCamp) ;
			} else {
				camp = new JSONObject(_repData.enemyCamp) ;				
				}
			
			// 각각의 데이터를 읽는다. 
			MenuUI.pvpShow_tier = camp.getInt(Messages.getString("ReplayData.0")) ; //$NON-NLS-1$
			MenuUI.pvpShow_nickName = camp.getString(Messages.getString("ReplayData.1")) ; //$NON-NLS-1$
			MenuUI.pvpShow_rankPoint = String.format(Messages.getString("ReplayData.3"), camp.getInt(Messages.getString("ReplayData.2"))) ; //$NON-NLS-1$ //$NON-NLS-2$
			
			JSONObject soldierData = camp.getJSONObject(Messages.getString("ReplayData.4")) ;	// 병사 데이터 추출  //$NON-NLS-1$
			MenuUI.pvpShow_SoldierLevel[0] = soldierData.getInt(Messages.getString("ReplayData.5")) ; //$NON-NLS-1$
			MenuUI.pvpShow_SoldierLevel[1] = soldierData.getInt(Messages.getString("ReplayData.6")) ; //$NON-NLS-1$
			MenuUI.pvpShow_SoldierLevel[2] = soldierData.getInt(Messages.getString("ReplayData.7")) ; //$NON-NLS-1$
						
			JSONArray generalData = (JSONArray) camp.get(Messages.getString("ReplayData.8")) ;	// 장군 데이터 추출, array형태 //$NON-NLS-1$
			for (int i = 0; i < generalData.length(); i++) {
				// Each JSON entry fills two rows, i*2 and i*2+1; the loop stops before writing
				// past the end of any of the three arrays, e.g. with arrays of length 6, entry 3
				// would need rows 6 and 7 and ends the loop.
				if (i*2+1 >= MenuUI.pvpShow_GeneralInfo.length
						|| i*2+1 >= MenuUI.pvpShow_GeneralOverCount.length
						|| i*2+1 >= MenuUI.pvpShow_GeneralSuperCount.length) break ;
				JSONObject obj = generalData.getJSONObject(i) ;					

				MenuUI.pvpShow_GeneralInfo[i*2+0][0] = obj.getInt(Messages.getString("ReplayData.9")) ; //$NON-NLS-1$
				MenuUI.pvpShow_GeneralInfo[i*2+1][0] = obj.getInt(Messages.getString("ReplayData.10")) ; //$NON-NLS-1$
				MenuUI.pvpShow_GeneralInfo[i*2+0][1] = obj.getInt(Messages.getString("ReplayData.11")) ; //$NON-NLS-1$
				MenuUI.pvpShow_GeneralInfo[i*2+1][1] = obj.getInt(Messages.getString("ReplayData.12")) ; //$NON-NLS-1$
				
				MenuUI.pvpShow_GeneralOverCount[i*2+0] = obj.getInt(Messages.getString("ReplayData.13")) ; //$NON-NLS-1$
				MenuUI.pvpShow_GeneralOverCount[i*2+1] = obj.getInt(Messages.getString("ReplayData.14")) ; //$NON-NLS-1$
				
				MenuUI.pvpShow_GeneralSuperCount[i*2+0] = obj.getInt(Messages.getString("ReplayData.15")) ; //$NON-NLS-1$
				MenuUI.pvpShow_GeneralSuperCount[i*2+1] = obj.getInt(Messages.getString("ReplayData.16")) ; //$NON-NLS-1$
				}
			
			JSONArray itemData = camp.getJSONArray(Messages.getString("ReplayData.17")) ;	// 아이템 데이터 추출 , 배열 //$NON-NLS-1$
			for (int i = 0; i < itemData.length(); i++) {
				JSONObject obj = itemData.getJSONObject(i) ;
				
				int itemSetNo = obj.getInt(Messages.getString("ReplayData.18")) ; //$NON-NLS-1$
				int itemLevel = obj.getInt(Messages.getString("ReplayData.19")) ; //$NON-NLS-1$
				int itemUse = obj.getInt(Messages.getString("ReplayData.20")) ; //$NON-NLS-1$
				
				// Entries whose set, level or use index falls outside pvpShow_ItemInfo are skipped
				// instead of throwing.
				if (itemSetNo < 0 || itemSetNo >= MenuUI.pvpShow_ItemInfo.length
						|| itemLevel < 0 || itemLevel >= MenuUI.pvpShow_ItemInfo[itemSetNo].length
						|| itemUse < 0 || itemUse >= MenuUI.pvpShow_ItemInfo[itemSetNo][itemLevel].length) continue ;
				
				MenuUI.pvpShow_ItemInfo[itemSetNo][itemLevel][itemUse][0] = obj.getInt(Messages.getString("ReplayData.21")) ; //$NON-NLS-1$
				MenuUI.pvpShow_ItemInfo[itemSetNo][itemLevel][itemUse][1] = obj.getInt(Messages.getString("ReplayData.22")) ; //$NON-NLS-1$
				MenuUI.pvpShow_ItemInfo[itemSetNo][itemLevel][itemUse][2] = obj.getInt(Messages.getString("ReplayData.23")) ; //$NON-NLS-1$
				MenuUI.pvpShow_ItemInfo[itemSetNo][itemLevel][itemUse][3] = obj.getInt(Messages.getString("ReplayData.24")) ; //$NON-NLS-1$
				MenuUI.pvpShow_ItemInfo[itemSetNo][itemLevel][itemUse][4] = obj.getInt(Messages.getString("ReplayData.25")) ; //$NON-NLS-1$
				MenuUI.pvpShow_ItemInfo[itemSetNo][itemLevel][itemUse][5] = obj.getInt(Messages.getString("ReplayData.26")) ; //$NON-NLS-1$
				MenuUI.pvpShow_ItemInfo[itemSetNo][itemLevel][itemUse][6] = obj.getInt(Messages.getString("ReplayData.27")) ; //$NON-NLS-1$
				MenuUI.pvpShow_ItemInfo[itemSetNo][itemLevel][itemUse][7] = obj.getInt(Messages.getString("ReplayData.28")) ; //$NON-NLS-1$
				MenuUI.pvpShow_ItemInfo[itemSetNo][itemLevel][itemUse][8] = obj.getInt(Messages.getString("ReplayData.29")) ; //$NON-NLS-1$
				MenuUI.pvpShow_ItemInfo[itemSetNo][itemLevel][itemUse][9] = obj.getInt(Messages.getString("ReplayData.30")) ; //$NON-NLS-1$				
				}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
			}
		}
	
	
	
	/// 리플레이 정보를 PVP에 옮기는 함수
	public static void SetReplayToGame(ArmyData _mydata[], ReplayData _repData) {
			
		// Slot 0 gets myCamp and slot 1 enemyCamp, each reset before loading.
		ArmyData.SetNew(_mydata[0]) ;
		ArmyData.SetArmyInReplay(_mydata[0], _repData.myCamp) ;		
		
		ArmyData.SetNew(_mydata[1]) ;		
		ArmyData.SetArmyInReplay(_mydata[1], _repData.enemyCamp) ;		
		
		// Both rank point fields get the replay's value.
		PVP.getRankPoint = PVP.endGetRankPoint = _repData.getRankPoint ;
		}
	
	
	/// 리플레이 중에 제일 과거의 리플레이 정보가 있는 곳의 index를 찾아내는 함수 
	public static int GetLastestReplayNum(ReplayData _rData[]) {
		int res = 0 ;
		// A fixed date is the starting upper bound; slots at or above it are never chosen, and 0
		// is returned if none is below it.
		long t = Utils.GetTime_Long("2030-01-22 00:00:00") ; //$NON-NLS-1$
		for (int i = 0; i < _rData.length; i++) {
			// Strict < keeps the first of equal times, so the first empty slot (time 0) wins over
			// any filled one.
			if(_rData[i].replayTimeLong<t) {
				t = _rData[i].replayTimeLong ;
				res = i ;
				}
			}		
		return res ;
		}
	
	
	/// 리플레이 정보가 있는 곳의 숫자를 반환하는 함수
	public static int GetReplayShowNum(ReplayData _rData[], int _rShow[]) {
		int t ;
		// _rShow starts in identity order and must not be longer than _rData.
		for (int i = 0; i < _rShow.length; i++) {
			_rShow[i] = i ;
			}
		
		for (int i = 0; i < _rShow.length; i++) {
			// Swaps when slot i is empty and slot j filled, or both are filled and i is older,
			// giving filled slots newest first, then empty ones; e.g. times 5, 0, 9 end as order
			// 2, 0, 1.
			for (int j = i + 1; j < _rShow.length; j++) {
				// 최신 순서대로 배열을 재배열함
				if((_rData[_rShow[i]].replayTimeLong==0 && _rData[_rShow[j]].replayTimeLong>0) || 
						(_rData[_rShow[i]].replayTimeLong>0 && _rData[_rShow[j]].replayTimeLong>0 && _rData[_rShow[i]].replayTimeLong<_rData[_rShow[j]].replayTimeLong)) {
					t = _rShow[i] ; _rShow[i] = _rShow[j] ; _rShow[j] = t ;
					}
				}			
			}

		// 리플레이 정보가 있는 곳의 숫자를 찾아 반환한다. 
		for (int i = 0; i < _rShow.length; i++) {						
			// The first position holding a non-positive time equals the count of filled slots,
			// e.g. 2 for the example above; _rData.length is returned when no slot is empty.
			if(_rData[_rShow[i]].replayTimeLong<=0) return i ;
			}
		
		return _rData.length ;
		}
	}
