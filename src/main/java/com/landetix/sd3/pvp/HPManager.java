/*
 * Keeps a health bar's real HP and total, derives the remaining percentage, and eases two display
 * values toward it each frame. InsertPiece applies damage and, while fewer than 80 exist, records
 * a falling chip sized by the percentage lost. Loop runs once per frame: it recomputes the
 * percentage, moves the display values and drops chips under gravity until they pass 300.
 */
package com.landetix.sd3.pvp;

import com.landetix.sd3.Utils;

public class HPManager {
	float nowHP ;				// 실제 남은 hp량 
	float totalHP ;		
	float showHP ;				// HP 게이지 나타내는 값
	float persent ;
	float showPersent ;
	float piece[][] ; 	// 조각, (크기, 높이, y위치, y속도, 카운트)
	int pieceCount ;
	
	public HPManager() {
		piece = new float[80][5] ;
	}
	
	static void SetNew(HPManager uH) {
		uH.nowHP = uH.totalHP = uH.showHP = 0 ;
		uH.pieceCount = 0 ;
		uH.showPersent = 0 ;
		return ;
	}
	
	public static void InsertPiece(HPManager uH, float damage) {
		if(uH.pieceCount >= 80 ) {
			uH.nowHP -= damage ;				// uH.nowHP가 0 이하가 될 수 있다.
			return ;
			} 			
		// Percentage of the total lost by this hit, e.g. nowHP 50, totalHP 200, damage 10 gives 25
		// - 20 = 5.
		float pValue = uH.nowHP * 100 / uH.totalHP
				- (uH.nowHP-damage) * 100 / uH.totalHP ;
		uH.nowHP -= damage ;

		if(pValue > uH.showHP) pValue = uH.showHP ;		// 피스크기가 HP바 크기보다 더 크게 나오는 것을 방지한다.		
		
		uH.piece[uH.pieceCount][0] = pValue ;
		uH.piece[uH.pieceCount][1] = 100 - uH.showHP ;
		uH.piece[uH.pieceCount][2] = 0 ;
		uH.piece[uH.pieceCount][3] = -3f-Utils.rand(30)*0.1f ;
		uH.piece[uH.pieceCount][4] = 0 ;
		uH.pieceCount++ ;
		}

	public static void SizeUpHPChange(HPManager uH, int difAddHP, int difAddTotalHP) {
		uH.nowHP += difAddHP ;
		uH.totalHP += difAddTotalHP ;
		}
	
	
	private static void DeletePiece(HPManager uH, int n) {
		for (int i = n; i < uH.pieceCount-1; i++) {
			uH.piece[i][0] = uH.piece[i+1][0] ;
			uH.piece[i][1] = uH.piece[i+1][1] ;
			uH.piece[i][2] = uH.piece[i+1][2] ;
			uH.piece[i][3] = uH.piece[i+1][3] ;
			uH.piece[i][4] = uH.piece[i+1][4] ;
		   }
		uH.pieceCount-- ;
		}
	
	
	static void Loop(HPManager uH) {
		// 남은 체력의 퍼센트를 계산하고 표시값이 따라가게 한다.
		if(uH.totalHP<=0) uH.persent = 0 ;
		else uH.persent = uH.nowHP * 100 / uH.totalHP ;
		
		// Per call, showPersent closes a fifth of the gap; showHP below climbs a twentieth of it
		// but snaps down at once.
		if(uH.showPersent != uH.persent ) 	uH.showPersent += (uH.persent-uH.showPersent)/5 ;
		
		if(uH.showHP < uH.persent ) uH.showHP += (uH.persent-uH.showHP)/20 ;
		else if(uH.showHP > uH.persent ) uH.showHP = uH.persent ;
		
		for (int i = 0; i < uH.pieceCount; i++) {
			uH.piece[i][2] += uH.piece[i][3] ;
			uH.piece[i][3] += 0.5f ;
			uH.piece[i][4]++ ;
			
			if(uH.piece[i][2]>=300f) {
				HPManager.DeletePiece(uH, i) ;
				// DeletePiece shifted the next chip into slot i, so slot i is checked again.
				i-- ;
				}
			}
		}	
	
}
