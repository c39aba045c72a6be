/*
 * Runs a volley of king arrows. The public FireCount is drained by one on each Action call, and
 * each step places a new arrow in a fixed pool. The arrow rises toward a random height near the
 * top of the screen. It then speeds up as it falls, damages each opposing unit it overlaps once,
 * and is removed when it lands. LoadKingSkill must run after game.aProc holds its arrow image, and
 * before Action or Draw. Hits are recorded in each unit's noneTargetArrow list as the pool index
 * plus 1000, so removing an arrow also rewrites those lists.
 */
package com.landetix.sd3.game;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Utils;

public class KingSkill {
	ImageProcess im; 
	Game game; 

	static final int KING_SKILL_COUNT = 80;
	/**
	 * Preallocated arrow records. Only the first acount are live, and on removal later entries are
	 * shifted down rather than reallocated.
	 */
	AData adat[];
	int acount; 

	ImgStack ArrowImg;

	int FireDelay;

	/**
	 * Arrows still to launch; while positive, Action spawns one arrow per call.
	 */
	public int FireCount;

	public KingSkill (Game _game) {
		game = _game; 
		im = game.im; 
		adat = new AData [KING_SKILL_COUNT]; 
		for (int t = 0; t < KING_SKILL_COUNT; ++t) {
			adat [t] = new AData (); 
		}
	}

	public void LoadKingSkill () {

		ArrowImg = game.aProc.ArrowImg; 

		acount = 0; 

		FireCount = 0;
		FireDelay = 0;
	}

	/**
	 * Removes arrow ac and keeps the units' hit records matched to the new indices. Each unit
	 * drops its ac+1000 entry, closing the gap and rechecking the same slot. It also decrements
	 * any id above ac+1000, because every later arrow moves down one index. For example, removing
	 * arrow 2 turns a recorded 1005 into 1004 to match arrow 5's new slot 4.
	 */
	private void DeleteKingSkill (int ac) {

		for (int gn = 0; gn < game.uProc.unitcount; ++gn) {
			for (int dv = 0; dv < game.uProc.udat [gn].noneTargetArrowCount; ++dv) {
				if (game.uProc.udat [gn].noneTargetArrow [dv] == ac + 1000) {

					for (int a = dv; a < game.uProc.udat [gn].noneTargetArrowCount - 1; ++a) {
						game.uProc.udat [gn].noneTargetArrow [a] = game.uProc.udat [gn].noneTargetArrow [a + 1]; 
					}
					dv--; 
					--game.uProc.udat [gn].noneTargetArrowCount; 

				} else if (game.uProc.udat [gn].noneTargetArrow [dv] > ac + 1000) {				
					--game.uProc.udat [gn].noneTargetArrow [dv]; 
				}
			}
		}

		for (int a = ac; a < acount - 1; ++a) {
			AData.Copy (adat [a], adat [a + 1]); 
		}

		--acount; 

	}

	private void InsertKingSkill () {
		// Live arrows are capped at KING_SKILL_COUNT - 1. Launches past the cap are dropped, while
		// FireCount still counts down.
		if (acount >= KING_SKILL_COUNT - 1) return; 

		AData a = adat [acount]; 

		if (GameMain.GameState == GameMain.PLAY_WAR_MODE) { 
			a.x = 50 + Utils.rand(900); 
		} else {
			a.x = 250 + Utils.rand(900); 
		}

		// Starts 0-49 px above the UI line and aims for a peak y of 0-59. start_y_gap keeps the
		// rise distance, which Draw uses for scaling.
		a.y = GameInfo.GAME_UI_LINE_Y - Utils.rand(50);

		a.target_y = Utils.rand(60) + 0;

		a.start_y_gap = a.y - a.target_y; 

		a.mode = 0; 

		++acount;
	}

	/**
	 * Rising arrows draw only when bf is true, and falling ones only when bf is false. While
	 * rising, scx is negative because target_y < y, so the sprite is mirrored and shrinks toward 0
	 * near the peak. While falling, target_y and start_y_gap hold the fall distance and the peak
	 * y, so scy grows from 0.7 to 1.0 and scx from 0 to scy.
	 */
	private void Draw (AData a, boolean bf) {
		float scx; 
		float scy; 
		float y1; 

		y1 = a.y; 
		switch (a.mode) {
		case 0: 

			if (!bf) return; 

			scy = 0.1f + a.target_y * 0.6f / a.y; 

			scx = (a.target_y - a.y) * 1.0f / a.start_y_gap * scy; 

			y1 -= ArrowImg.si [4].cx * scx; 

			break; 

		case 1:

			if (bf) return; 

			scy = 0.7f + (a.y - a.start_y_gap) * 0.3f / a.target_y; 

			scx = (a.y - a.start_y_gap) * 1.0f / a.target_y * scy; 

			break; 

		default: 
			scx = 1; 
			scy = 1; 
			break; 
		}


		im.DrawImgSRotateCenterSize (ArrowImg, 4, a.x, y1, 90, scx, scy); 
	}

	public void Draw (boolean bf) {
		for (int t = 0; t < acount; ++t) {
			Draw (adat [t], bf); 
		}
	}

	/**
	 * Tests only the opposing side: enemies in war mode, and units with isEnemy false otherwise. A
	 * unit that already holds ac+1000 has been hit by this arrow and is skipped, so each arrow
	 * damages a unit at most once. Damage is KingAtt times 2.4 in war mode, otherwise KingAtt
	 * times the KingSkillPower entry for the player's KingType.
	 */
	private void CheckHitByKingSkill (AData a, int ac) {
		for (int b = 0; b < game.uProc.unitcount; ++b) {
			UnitData ud = game.uProc.udat [b]; 

			if (GameMain.GameState == GameMain.PLAY_WAR_MODE) {
				if (!ud.isEnemy) continue; 
			} else {
				if (ud.isEnemy) continue; 
			}
			if (!UnitAction.isCanTarget (ud)) continue; 

			boolean bt = false; 
			for (int c = 0; c < ud.noneTargetArrowCount; ++ c) {
				if (ud.noneTargetArrow [c] == ac + 1000) {
					// Setting c past the end stops the scan at the first match.
					c = ud.noneTargetArrowCount; 
					bt = true; 
				}
			}

			if (bt) continue; 

			FXGStack fxg = null; 
			if (ud.isGeneral) fxg = game.uProc.GeneralFXG [ud.unitStar][ud.kind];
			else fxg = game.uProc.SoldierFXG [ud.fxgnum]; 

			if (im.CheckCollision (fxg, 
					(int) ud.x, 
					(int) (GameInfo.GAME_UI_LINE_Y + ud.y), 
					(int) a.x, 
					(int) a.y, 
					(int) ud.frame_now, 
					!ud.isEnemy, 
					ud.unitSize)) {

				float df = 0;
				
				if (GameMain.GameState == GameMain.PLAY_WAR_MODE) {
					df = game.aProc.KingAtt * 2.4f;
				} else {
					df = game.aProc.KingAtt * GameInfo.KingSkillPower [GameMain.mydata.KingType]; 
				}
				game.uProc.DamageUnit (a, b, df); 

				UnitAction.InsertNoneTargetArrow (ud, ac + 1000); 
			}
		}
	}

	private boolean Action (AData a, int ac) {
		int t; 
		switch (a.mode) {
		case 0:
			// Closes a tenth of the remaining gap each frame; for example, y 400 heading to 40
			// becomes 364, then 331.6.
			a.y -= (a.y - a.target_y) / 10.0f; 

			// At the peak the fields are reused: start_y_gap becomes the peak y and target_y the
			// fall distance. 70% of arrows fall to Game.HEIGHT with no effect. The rest land 20-34
			// px below the UI line with an effect and a vibration.
			if (a.y - a.target_y <= 1.5f) {
				a.mode = 1; 
				a.ypower = 0.15f; 
				a.start_y_gap = a.y; 

				t = Utils.rand (100); 

				if (t < 70) {
					a.finaly = Game.HEIGHT; 
				} else {
					a.finaly = GameInfo.GAME_UI_LINE_Y + 20 + Utils.rand (15); 
				}
				a.target_y = a.finaly - a.y; 

			}

			break;

		case 1:

			// Fall speed starts at 0.15 and grows 15% per frame.
			a.y += a.ypower; 
			a.ypower *= 1.15f; 

			if (a.y >= a.finaly) {
				a.y = a.finaly; 

				if (a.finaly < Game.HEIGHT) {
					game.gUI.InsertEffect (2, a.x, a.y, 80 + Utils.rand (20), 4); 
					Game.VibPower += 10; 
				}

				// Returns before the hit check, so the landing frame never deals damage.
				return true; 
			}
			CheckHitByKingSkill (a, ac); 

			break;
		}

		return false; 
	}

	public void Action () {
		boolean bt; 

		if (FireCount > 0) {
			++FireDelay; 
			// FireDelay is always 1 at this point, so one arrow spawns per call.
			if (FireDelay >= 1) {
				--FireCount; 
				FireDelay = 0; 
				InsertKingSkill (); 
			}
		}


		for (int ac = 0; ac < acount; ++ac) {
			bt = Action (adat [ac], ac); 

			if (bt) {
				DeleteKingSkill (ac); 
				// Revisits this index, because the next arrow was shifted into it.
				--ac; 
			}
		}
	}
}
