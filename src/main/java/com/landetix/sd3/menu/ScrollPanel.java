/*
 * Keeps groups of scrollable button panels under integer keys and drives their scrolling and touch
 * selection. Touch is fed each touch event for one group and updates each panel's press state and
 * scroll targets; Action then moves the panel offsets toward those targets through MenuCheck.
 * Target-mode panels snap between evenly spaced buttons via Scroll_Target and fire the menu UI's
 * button action, while other panels scroll freely within their CheckScrollX/CheckScrollY bounds
 * and report presses to the ScrollPanelListener. A panel's content size and button layout are
 * computed when its buttons are set or added.
 */
package com.landetix.sd3.menu;

import com.landetix.image.ImageRect;
import com.landetix.image.Rect;
import com.landetix.sd3.Menu;
import com.landetix.sd3.ScrollPanelListener;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class ScrollPanel {
	
	/**
	 * Layout mode used by Panel.reBuild: FIX leaves button positions alone, while HORIZONTAL or
	 * VERTICAL lines enabled buttons up end to end and grows the clip to fit them.
	 */
	public static enum SCROLL_REBUILD {
		FIX(0),					//사이즈 유동 안됨
		VERTICAL(1),			//세로 유동
		HORIZONTAL(2),			//가로 유동
		;		
		
		public final int INDEX;
		public int INDEX(){return INDEX;}
		SCROLL_REBUILD(int index) {
			this.INDEX = index;
		}
		
		/**
		 * Returns null when no constant has the given INDEX.
		 */
		public static SCROLL_REBUILD getEVENT(int value) {
			for (SCROLL_REBUILD _data : SCROLL_REBUILD.values()) {
				if (_data.INDEX() == value)
					return _data;
			}
			return null;
		}
	}
	
	public Menu menu;	
	public ScrollPanelListener mListener;
	/**
	 * Each Touch or Action call walks only the list stored under the given key.
	 */
	public java.util.Map<Integer, LinkedList<Panel>> ListItem = new HashMap<Integer, LinkedList<Panel>>();	
	public ScrollPanel(Menu menu, ScrollPanelListener _listener) {
		this.menu = menu;
		mListener = _listener;
	}
	
	/**
	 *  ListItem에 LinkedList<Panel>을 추가한다.
	 * @param idx ListItem의 인덱스
	 * @param list 추가할 LinkedList<Panel>
	 */
	public void SetPanel(int idx, LinkedList<Panel> list) {
		ListItem.put(idx, list);
	}
	/**
	 * ListItem에 Panel을 추가한다.
	 * @param idx ListItem의 인덱스
	 * @param item 추가할 Panel
	 */
	public void AddPanel(int idx, Panel item) {
		if (ListItem.containsKey(idx)) {
			LinkedList<Panel> list = ListItem.get(idx);
			list.add(item);
			ListItem.put(idx, list);
		}
	}
	/**
	 * ListItem의 특정 위치 Panel을 교체한다. 위치가 범위를 벗어나면 끝에 추가한다.
	 * @param idx ListItem의 idx
	 * @param index 교체할 위치
	 * @param item 교체할 Panel
	 */
	public void AddAtPanel(int idx, int index, Panel item) {
		if (ListItem.containsKey(idx)) {
			LinkedList<Panel> list = ListItem.get(idx);

			if (list.size() > index)
				list.set(index, item);
			else
				list.add(item);
			
			ListItem.put(idx, list);
		}
	}
	/**
	 * ListItem에 Panel을 반환한다.
	 * @param idx ListItem의 idx
	 * @return 해당 idx의 LinkedList<Panel>
	 */
	public List<Panel> GetPanel(int idx) {
		if (ListItem.containsKey(idx))
			return ListItem.get(idx);
		// Callers must handle null for an unregistered key.
		return null;
	}
	
	/**
	 * Per-frame step: only axes whose content (max_wid/max_hei) is larger than the clip are moved.
	 * Target panels ease sx/sy toward Scroll_Target; free panels advance their CheckScroll arrays.
	 */
	public void Action(int idx) {
		if (ListItem.containsKey(idx)) {
			LinkedList<Panel> list = ListItem.get(idx);
			for (Panel P : list) {
				if (P.target) {
					if (P.max_wid > P.Clip.wid)
						P.sx = MenuCheck.GetTargetScroll(P.sx, P.Scroll_Target, P.gab, P.power);
					if (P.max_hei > P.Clip.hei)
						P.sy = MenuCheck.GetTargetScroll(P.sy, P.Scroll_Target, P.gab, P.power);
				}
				else {
					if (P.max_wid > P.Clip.wid)
						MenuCheck.CheckScroll(P.CheckScrollX);
					if (P.max_hei > P.Clip.hei)
						MenuCheck.CheckScroll(P.CheckScrollY);
				}
			}
		}
	}
	/**
	 * act 0 is a press; any other act is handled as a move or release, with ReleaseCheck marking
	 * the release.
	 */
	public void Touch(int idx, TouchData data) {
		if (ListItem.containsKey(idx)) {
			LinkedList<Panel> list = ListItem.get(idx);
			for (Panel P : list) {	
				if (data.act == 0) { // 눌렀을때.
					if (P.target) {
						// The button under the finger is taken before the clip test, so it is
						// stored even when the press falls outside the panel.
						P.PressChoice = GetTouch(P, data);		
						P.ScrollOK = false;
						// While another UI button is held, the remaining panels of the group are
						// not processed at all.
						if (menu.mUI.butNum != -1) break;
						if (menu.mUI.butNum == -1 && data.x >= P.Clip.x && data.x <= (P.Clip.x + P.Clip.wid)
								&& data.y >= P.Clip.y && data.y <= (P.Clip.y + P.Clip.hei)) {
							P.ScrollOK = true;
						}						
					}
					else {
						P.ScrollOK = false;
						if (menu.mUI.butNum == -1 && data.x >= P.Clip.x && data.x <= (P.Clip.x + P.Clip.wid)
								&& data.y >= P.Clip.y && data.y <= (P.Clip.y + P.Clip.hei)) {
							P.PressChoice = mListener.GetTouch(idx, P, data);
							P.ScrollOK = true;
						}						
					}
				}else { // 눌렀다 땠을때.
					// Drag distance since the last event, used both to scroll and to cancel a
					// press.
					float dx = Math.abs(data.lastx - data.x);
					float dy = Math.abs(data.lasty - data.y);
					
					if (P.target) {
						if (P.ScrollOK) {
							if (data.ReleaseCheck) {
	
								// A button fires only if the finger is released on the same button
								// it pressed and that button differs from the last one chosen.
								if (P.PressChoice >= 0 && P.PressChoice == GetTouch(P, data) 
										&& P.SaveChoice != P.PressChoice) {
									menu.mUI.SetBut(P.button[P.PressChoice].action);									
								}
								P.SaveChoice = P.PressChoice;
								P.PressChoice = -1;
							}											
							
							float target = P.Scroll_Target;
							// 스크롤 영역 밖으로 허용하는 여유 범위
							int addx = 60, addy;
							if (P.max_wid > P.Clip.wid) {
								// Scroll_Target counts in items: a 100 px drag (lastx - x = 100)
								// adds 2.0.
								if (dx > 3) P.Scroll_Target += (data.lastx - data.x) / 50f;
								addy = 60;
							}
							else addy = 0;
							// The slack ends up on the axis across the scroll: horizontal-only
							// scrolling gives addx 0 and addy 60, vertical-only gives addx 60 and
							// addy 0, both axes give addx 60 and addy 0, and neither gives 0 and
							// 0.
							if (P.max_hei > P.Clip.hei) {
								if (dy > 3) P.Scroll_Target += (data.lasty - data.y) / 50f;
								addy = 0;
							}
							else addx = 0;
							// A target shift above 0.15 items counts as a drag, so the pressed
							// button is dropped instead of firing.
							if (Math.abs(target - P.Scroll_Target) > 0.15f) {
								P.SaveChoice = P.PressChoice;
								P.PressChoice = -1;
							}
							if (data.x >= (P.Clip.x - addx) && data.x <= (P.Clip.x + P.Clip.wid + addx)
									&& data.y >= (P.Clip.y - addy) && data.y <= (P.Clip.y + P.Clip.hei + addy)) {
								P.Scroll_Target = MenuCheck.GetTargetScrollTarget(P.Scroll_Target, P.checkCount, P.maxCount, data.ReleaseCheck);
							}
							else {								
								P.ScrollOK = false;
								P.Scroll_Target = MenuCheck.GetTargetScrollTarget(P.Scroll_Target, P.checkCount, P.maxCount, true);
							}
						}
					}
					else {
						if (P.ScrollOK) {
							if (data.ReleaseCheck) {
								if (P.PressChoice >= 0 && P.PressChoice == mListener.GetTouch(idx, P, data)) {
									mListener.TouchAction(idx, P, data);
								}
								P.SaveChoice = P.PressChoice;
								P.PressChoice = -1;
							}
							// Because a release clears PressChoice just above, the final movement
							// of a release is also applied.
							if (P.PressChoice == -1) {
								if (P.max_wid > P.Clip.wid) {
									// Slot 2 is offset by half the drag distance, and slot 3 is
									// reset to 0.
									P.CheckScrollX[2] += (data.lastx - data.x) / 2f;
									P.CheckScrollX[3] = 0;
								}
								if (P.max_hei > P.Clip.hei) {
									P.CheckScrollY[2] += (data.lasty - data.y) / 2f;
									P.CheckScrollY[3] = 0;
								}	
							}
						}
						// Movement of 2 px or more on a scrollable axis cancels the press even
						// when ScrollOK is false.
						if (P.max_wid > P.Clip.wid && dx >= 2) {
							P.SaveChoice = P.PressChoice;
							P.PressChoice = -1;
						}
						if (P.max_hei > P.Clip.hei && dy >= 2) {
							P.SaveChoice = P.PressChoice;
							P.PressChoice = -1;
						}	
					}
				}
			}					
		}
	}
	/**
	 * Hit test in screen coordinates for target panels only; other panels always get -1. Buttons
	 * wholly before the clip are skipped, and the first enabled button starting past the clip's
	 * far edge ends the search with -1, so later buttons are never tested.
	 */
	public int GetTouch(Panel P, TouchData data) {
		for (int b = 0; b < P.button.length; ++b) {
			if (P.target) {
				if (P.button[b].enable) {
					float xx = P.popX + P.button[b].x;
					float yy = P.popY + P.button[b].y;
					int ww = P.button[b].wid;
					int hh = P.button[b].hei;
					if (P.max_wid > P.Clip.wid) {
						xx = P.popX + P.button[b].x - P.sx;
						if (xx + ww <= P.Clip.x) continue;
						if (xx >= P.Clip.x + P.Clip.wid) return -1;
					}
					if (P.max_hei > P.Clip.hei) {
						yy = P.popY + P.button[b].y - P.sy;
						if (yy + hh <= P.Clip.y) continue;
						if (yy >= P.Clip.y + P.Clip.hei) return -1;
					}											
					if (Utils.InRect(xx, yy, ww, hh, data.x, data.y))
						return b;									 
				}
			}
		}
		return -1;
	}
	
	
	public class Panel {		
	public ImageRect[] button;		
		public int popX, popY;
		/**
		 * Local is the panel area relative to popX/popY; Clip is the same area in screen
		 * coordinates.
		 */
		public Rect Local;
		public Rect Clip;		
		
		public boolean target;		
		public float Scroll_Target;
		
		/**
		 * Slot 0 is the lower scroll bound, slot 1 the upper bound (content minus clip size) and
		 * slot 2 the offset that Touch moves.
		 */
		public float[] CheckScrollX;
		public float[] CheckScrollY; 
		public float sx, sy;
		public boolean ScrollOK;
		public int PressChoice, SaveChoice;
		public float gab;
		public int power;
		/**
		 * Content extent measured from Local's origin; it only grows as buttons are added or
		 * rebuilt.
		 */
		public int max_wid;
		public int max_hei;
		
		public int checkCount;
		public int maxCount;
		
		SCROLL_REBUILD _rebuild;
		
		// 생성자.
		public Panel(int _x, int _y, int x, int y, int wid, int hei) {	
			_rebuild = SCROLL_REBUILD.FIX;
			target = false;
			popX = _x;
			popY = _y;
			PressChoice = -1;
			SaveChoice = -1;
			CheckScrollX = new float[5];
			CheckScrollY = new float[5];
			CheckScrollX[0] = 0;
			// max_wid and max_hei are still 0 here, so the upper bounds start at 0 until add or
			// reBuild sets them.
			CheckScrollX[1] = max_wid;
			CheckScrollX[2] = 0;
			CheckScrollY[0] = 0;
			CheckScrollY[1] = max_hei;
			CheckScrollY[2] = 0;
			setLocal(new Rect(x, y, wid, hei));
			Clip = new Rect(popX + x, popY + y, wid, hei);					
		}
		
		public Panel(int _x, int _y, int x, int y, int wid, int hei, SCROLL_REBUILD _build) {	
			_rebuild = _build;
			target = false;
			popX = _x;
			popY = _y;
			PressChoice = -1;
			SaveChoice = -1;
			CheckScrollX = new float[5];
			CheckScrollY = new float[5];
			CheckScrollX[0] = 0;
			CheckScrollX[1] = max_wid;
			CheckScrollX[2] = 0;
			CheckScrollY[0] = 0;
			CheckScrollY[1] = max_hei;
			CheckScrollY[2] = 0;
			setLocal(new Rect(x, y, wid, hei));
			Clip = new Rect(popX + x, popY + y, wid, hei);					
		}

		public void setTarget(int _checkCount, float _gab, int _power) { 
			target = true; 
			gab = _gab; 
			power = _power; 
			checkCount = _checkCount;
			// maxCount is raised to at least checkCount.
			if (maxCount < checkCount) maxCount = checkCount;
		}

		public void setLocal(Rect rect) {
			Local = rect;
			Clip = new Rect(popX + Local.x, popY + Local.y, Local.wid, Local.hei);
		}			
		
		public void clear() {			
			button = null;
		}
		
		/**
		 * Copies the array to append one button, then widens the content extent: Local.x 10 with a
		 * button at x 200, wid 50 gives max_wid 240.
		 */
		public void add(ImageRect rect) {			
			List<ImageRect> list = new ArrayList<ImageRect>(Arrays.asList(button));
			list.add(rect);
			button = list.toArray(new ImageRect[0]);			
			
			for (Rect r : button) {
				if (max_wid < r.x + r.wid - Local.x) max_wid = r.x + r.wid - Local.x;
				if (max_hei < r.y + r.hei - Local.y) max_hei = r.y + r.hei - Local.y;
			}
			
			if (target) {		
				int count = 0;
				if (max_wid > Clip.wid) {
					for (ImageRect b : button) {
						// The count advances only past enabled buttons, so a disabled button takes
						// the same slot as the next enabled one; maxCount ends as the number of
						// enabled buttons.
						b.x = (int)(Local.x + gab * count);
						if (b.enable) count++; // 적용 되었을 경우 카운트 증가
					}					
					maxCount = count;
				}
				if (max_hei > Clip.hei) {
					count = 0;
					for (ImageRect b : button) {
						b.y = (int)(Local.y + gab * count);	
						if (b.enable) count++;	// 적용 되었을 경우 카운트 증가
					}		
					maxCount = count;
				}		
			}
			else {
				CheckScrollX[0] = 0;
				CheckScrollX[1] = max_wid - Clip.wid;
				CheckScrollX[2] = 0;
				CheckScrollY[0] = 0;
				CheckScrollY[1] = max_hei - Clip.hei;
				CheckScrollY[2] = 0;				
			}
		}				
		
		public void set(ActionItemRect[] _button) {
			button = new ActionItemRect[_button.length];
			// The caller's array itself is stored, so reBuild moves the caller's button objects.
			button = _button;
			reBuild();
		}
		
		public void set(ImageRect[] _button) {
			button = new ImageRect[_button.length];
			button = _button;
			reBuild();
		}
		
		public void set(Vector<ImageRect> _button) {
			button = new ImageRect[_button.size()];
			button = _button.toArray(button);
			reBuild();
		}
		
		/**
		 * Lays out enabled buttons, then sets the clip and scroll bounds. With HORIZONTAL, Local.x
		 * 0 and three enabled 100 px buttons, they go to x 0, 100 and 200, max_wid becomes 300,
		 * and Clip.wid is set to 300, so nothing overflows horizontally.
		 */
		public void reBuild() {
			int count = 0;
			
			for (ImageRect r : button) {
				if (r.enable) {
					switch (_rebuild) {
					case FIX: break;
					case HORIZONTAL: r.x = Local.x + r.wid * count; break;
					case VERTICAL: r.y = Local.y + r.hei * count; break;
					}
					
					if (max_wid < r.x + r.wid - Local.x)
						max_wid = r.x + r.wid - Local.x;
					if (max_hei < r.y + r.hei - Local.y)
						max_hei = r.y + r.hei - Local.y;	
					count++; // 적용 되었을 경우 카운트 증가						
				}
			}
			
			switch (_rebuild) {
			case FIX: break;
			case HORIZONTAL: Clip.wid = max_wid; break;
			case VERTICAL: Clip.hei = max_hei; break;
			}
			
			if (target) {		
				count = 0;
				if (max_wid > Clip.wid) {
					for (ImageRect b : button) {
						b.x = (int)(Local.x + gab * count);
						if (b.enable) count++; // 적용 되었을 경우 카운트 증가
					}					
					maxCount = count;
				}
				if (max_hei > Clip.hei) {
					count = 0;
					for (ImageRect b : button) {
						b.y = (int)(Local.y + gab * count);	
						if (b.enable) count++;	// 적용 되었을 경우 카운트 증가
					}		
					maxCount = count;
				}		
			}
			else {
				CheckScrollX[0] = 0;
				CheckScrollX[1] = max_wid - Clip.wid;
				CheckScrollX[2] = 0;
				CheckScrollY[0] = 0;
				CheckScrollY[1] = max_hei - Clip.hei;
				CheckScrollY[2] = 0;				
			}
		}		
	}	
}
