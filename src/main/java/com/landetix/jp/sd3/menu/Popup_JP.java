/*
 * Adds three popup states to the base popup: a payment list (220), an event shop (221) and a
 * one-off notice (222). SetPopup loads each state's image stack and, for the shop, builds scroll
 * panels under id 221: panel 0 holds the tab list and panel 1 holds the content of the current
 * tab. PopupLoop draws the active state, PopupAction advances its open animation, and PopupTouch
 * routes presses to button checks. Touches on panel 221 reach cnScrollListener, which turns the
 * pressed item into a button action or a billing product id. The shop and pay drawing code reads
 * EventShop and PayPopup directly, so SetPopup for that state must run first.
 */
package com.landetix.jp.sd3.menu;

import android.content.Intent;
import android.net.Uri;

import com.landetix.image.ImageLoader;
import com.landetix.image.ImageRect;
import com.landetix.image.ImgStack;
import com.landetix.image.Rect;
import com.landetix.image.StackImage;
import com.landetix.network.NET;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.ScrollPanelListener;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.menu.ActionItemRect;
import com.landetix.sd3.menu.EventGroupPopup;
import com.landetix.sd3.menu.MenuCheck;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.menu.PRICE;
import com.landetix.sd3.menu.Popup;
import com.landetix.sd3.menu.ScrollPanel;
import com.landetix.string.Billing;
import com.landetix.string.Messages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class Popup_JP extends Popup
{
	/**
	 * Swaps in this class's listener and builds a new ScrollPanel bound to it, so panel touches
	 * for id 221 reach cnScrollListener rather than the base listener.
	 */
	public Popup_JP(Menu popParent) {
		super(popParent);
		mScrollListener = new cnScrollListener();
		scrollPanel = new ScrollPanel(popParent, mScrollListener);
	}
	
	ImgStack EventShop;

	/**
	 * Handles touches for the event shop's scroll panel (id 221) and passes every other panel id
	 * to the base listener.
	 */
	public class cnScrollListener extends baseScrollListener implements ScrollPanelListener
	{							
		/**
		 * For panel 221, the pressed button's Command ordinal chooses the effect. A normal button
		 * fires its stored action. Action records the button's string and fires the number before
		 * the first "/", so "24020/a/b" fires 24020. BUY looks up the product id through Billing
		 * and then fires the button's action.
		 */
		public void TouchAction(int id,ScrollPanel.Panel p,TouchData t)// タッチされた項目に応じて切り替え処理
		{
			switch(id)
			{
			case 221: // event shop
				
				ActionItemRect ma = (ActionItemRect)p.button[p.PressChoice];
				ImageRect.COMMAND type = ImageRect.COMMAND.values()[ma.Command];
				switch(type)
				{
					case NormalButton:
						menu.mUI.SetBut(p.button[p.PressChoice].action);
						NET.DEBUG("PS_EVENT_SHOP_TAB", "CLICK");
						break;
					case Action:
						EventGroupPopup.CurrentAction = ma.acString;
						// An empty first segment fires nothing, which keeps Integer.parseInt away
						// from an empty string.
						String index[] = ma.acString.split("/"); // # of item /itemname/itemname ....
						int act;
						if(index.length >= 1){
							if(!index[0].isEmpty()){
								act = Integer.parseInt(index[0]);
								menu.mUI.SetBut(act);
							}
						}
						break;
					case BUY:
						MenuUI.PID = Billing.getString(ma.acString);
						menu.mUI.SetBut(ma.action);
				        break;
				}
				
				break;
			default:
				super.TouchAction(id,p,t);
				break;
			}
		}
		/**
		 * Returns the index of the first enabled, touchable BUTTON or BIND_BTN whose scrolled
		 * on-screen rectangle contains the touch. If nothing in panel 221 is hit, the base
		 * implementation decides.
		 */
		public int GetTouch(int id,ScrollPanel.Panel p,TouchData t)
		{
			int i;
			
			switch(id)
			{
				case 221: // event shop
					for(i=0;i<p.button.length;i++)// 一枚ずつ判定
					{
						if(!p.button[i].enable)continue;
						if(!p.button[i].BtnUse)continue;

						if(ImageRect.TYPE.values()[p.button[i].type] != ImageRect.TYPE.BUTTON &&
								ImageRect.TYPE.values()[p.button[i].type] != ImageRect.TYPE.BIND_BTN)
							continue;

						ActionItemRect button = (ActionItemRect)p.button[i];
						// The position is shifted by the panel's current scroll offset, so it
						// matches where the button is drawn.
						float buttonX = p.popX + button.x - p.CheckScrollX[0];
						float buttonY = p.popY + button.y - p.CheckScrollY[0];
						// A button whose top-left corner lies outside the clip area is hidden and
						// cannot be pressed, even if part of it is still visible.
						if(buttonX < p.Clip.x || buttonX > p.Clip.x + p.Clip.wid ||
								buttonY < p.Clip.y || buttonY > p.Clip.y + p.Clip.hei)
							continue;
						
						if(Utils.InRect(    buttonX, buttonY,
								 p.button[i].wid,p.button[i].hei,
								 t.x,t.y))
							return i;
					}
					break;
				default:
					break;
			}
			return super.GetTouch(id,p,t);
		}
	}
	

	public void LoadPopup()
	{
		super.LoadPopup();
	}	
	/**
	 * Releases the pay popup's image stack along with the base resources. EventShop is kept and is
	 * reused the next time the shop opens.
	 */
	public void DeletePopup()
	{
		super.DeletePopup();
		
		if(PayPopup != null)
		{
			ImageLoader.DeleteImgStack(PayPopup);
			PayPopup = null;
		}
		
	}
	/**
	 * The pay popup's images are freed here as well, so they are loaded again the next time state
	 * 220 is set.
	 */
	@Override
	protected void OnStateNONE(int init)
	{
		super.OnStateNONE(init);
		if(PayPopup != null)
		{
			ImageLoader.DeleteImgStack(PayPopup);
			PayPopup = null;
		}
	}
	/**
	 * Image stack for the payment popup. It is created when state 220 is set and freed on delete
	 * or on the NONE state.
	 */
	ImgStack PayPopup;
	/**
	 * True while the current press started inside the payment list and may drag it sideways.
	 */
	private boolean PayScrollOK;
	/**
	 * Current horizontal scroll of the payment list in pixels; it eases toward PayScroll_Target in
	 * PopupAction.
	 */
	private float PayScrollX;
	private float PayScroll_Target;
	/**
	 * Number of payment entries. Entry i uses image 31+i and action 22001+i.
	 */
	private int paycnt = 2;
	
	/**
	 * PageNow is the 1-based position of the selected tab and PageMax the number of enabled tabs;
	 * both are shown as "[now / max]".
	 */
	private int PageNow,PageMax; // イベントショップのページ数
	
	/**
	 * Runs the base setup, then prepares the chosen state. Stacks are loaded from the CDN only
	 * while their field is null. For the shop it also reloads and rebinds the event data, rebuilds
	 * the tab panel and selects a tab.
	 */
	public void SetPopup(int pop)// ポップアップ初期化
	{
		super.SetPopup(pop);
		switch(PopupState)
		{
			case 220: // pay popup
				PopTargetSize = 1.0f;
				
				if(PayPopup == null)
				{
					PayPopup = new ImgStack();
					ImageLoader.LoadImgStack_By_CDN(PayPopup, "pay_popup.ida");
				}
				break;

			case 221: // event shop
				PopTargetSize = 1.0f;
			
				if(EventShop == null)
				{
					EventShop = new ImgStack();
					ImageLoader.LoadImgStack_By_CDN(EventShop, "chpopup_bg.ida");
				}
				GameMain.EventGPop.LoadImg();
				GameMain.EventGPop.BindData();
				
			
				{
					LinkedList<ScrollPanel.Panel> pl = new LinkedList<ScrollPanel.Panel>();
					
					// Centres the shop horizontally and places its vertical centre at y=400;
					// SetEventPopTab and the drawing code use the same origin.
					int popX = (Menu.WIDTH - EventShop.si[0].wid) / 2;
					int popY = 400 - EventShop.si[0].hei / 2;
					// The tab list is a vertically scrolling panel 186 wide and 404 high, starting
					// 16,128 inside the popup.
					ScrollPanel.Panel p = scrollPanel.new Panel(popX, popY, 
							16, 128, 186, 404, ScrollPanel.SCROLL_REBUILD.VERTICAL);
					
					int tabSize = GameMain.EventGPop.tab.size();
					
					p.setTarget(5, 82.0f, 10);
					
					// Builds one 82-pixel-high button per tab, stacked downward with action
					// 23000+i. Tabs are taken in the order given by GetCurrentTab, and each tab is
					// processed first so its Enable flag is current.
					ActionItemRect buttons[] = new ActionItemRect[GameMain.EventGPop.tab.values().size()];					
					
					for(int i=0;i< GameMain.EventGPop.tab.size();i++)
					{
						EventGroupPopup.GroupTab t = GameMain.EventGPop.tab.get(GameMain.EventGPop.GetCurrentTab(i));
						
						t.Process();
						
						buttons[i] = new ActionItemRect(16, 128 + i * 82, 186, 82, 23000 + i);
						buttons[i].enable = t.Enable;
					}
					
					p.max_wid = 186;
					// The content height is the tab count times 82: 6 tabs give 492, which is more
					// than 404, so the list scrolls.
					p.max_hei = GameMain.EventGPop.tab.values().size() * 82;
					
					p.set(buttons);
					pl.add(p);
					scrollPanel.SetPanel(221, pl);	
					
					// A negative currentTab means no tab is selected yet, so the first tab chosen
					// by FirstTab becomes current before the content panel is built.
					if(GameMain.EventGPop.currentTab < 0)
					{
						GameMain.EventGPop.currentTab = GameMain.EventGPop.FirstTab();
					}					
					
					SetEventPopTab(GameMain.EventGPop.currentTab);
				}
				break;
			case 222: // just-one notice
				PopTargetSize = 1.0f;
				break;
		}
	}
	
	/**
	 * Draws the base popup first, then the content of the active state.
	 */
	public void PopupLoop()
	{
		super.PopupLoop();
		
		switch(PopupState)
		{
			case 220:
				DrawPayPopup();
				break;
			case 221:	
				DrawEventShop();
				break;
			case 222:
				DrawJustOne();
				break;
		}		
	}
	/**
	 * Moves the active popup toward its open state. The pay popup grows through SizeChangePopup,
	 * while the shop and the notice jump straight to full size in mode 1.
	 */
	public void PopupAction()
	{
		super.PopupAction();
		
		switch(PopupState)
		{
			case 220:
				
				// Eases PayScrollX toward the target with a 357-pixel step, which is the spacing
				// of the payment entries.
				PayScrollX = MenuCheck.GetTargetScroll(PayScrollX, PayScroll_Target, 357.0f, 5);
		
				switch(PopMode)
				{
				case 0:
					SizeChangePopup(1);
					break;
				case 1:				
					break;
				case 2:
					break;
				}
				break;
			case 221:
				
				// popレベル変化
				switch(PopMode)
				{
				case 0:											
					PopSize = 1;

					PopMode = 1;
					break;
				case 1:
					break;
				case 2:					
					break;
				}				
				break;
			case 222:
				switch(PopMode)
				{
				case 0:											
					PopSize = 1;
					PopMode = 1;
					break;
				case 1:
					// Once purchaseEventCheck becomes non-zero, the notice closes itself by
					// calling the base SetPopup with -1.
					if(GameMain.mydata.purchaseEventCheck != 0)
						super.SetPopup(-1);
					break;
				case 2:					
					break;
				}				
				break;
		}
			
	}
	
	/**
	 * On the first contact frame it tests the buttons of the active state. On later frames it
	 * handles release and drag for the payment list only.
	 */
	public void PopupTouch(TouchData t)
	{
		super.PopupTouch(t);
		
		if(t.act == 0)// 押された瞬間
		{
			
			float popX,popY;
			switch(PopupState)
			{
				case 222:
					// The notice's frame is image 3, centred horizontally with its vertical centre
					// near y=350, matching DrawJustOne. That keeps these hit areas aligned with
					// the drawn buttons.
					popX = (Menu.WIDTH - menu.mUI.justOneImg.si[3].wid * PopSize) / 2;
					popY = 350 - menu.mUI.justOneImg.si[3].hei / 2 * PopSize;
					
					menu.mUI.CheckButton(menu.mUI.justOneImg, 4, popX + 610, popY + 420, 5000, t);
					menu.mUI.CheckButton(menu.mUI.justOneImg, 5, popX + (17 - menu.mUI.justOneImg.si[5].wid / 2) , popY + (488 - menu.mUI.justOneImg.si[5].hei / 2), 20050, t);
					
					break;
					
				case 220:
					popX = (Menu.WIDTH - PayPopup.si[0].wid * PopSize) / 2;
					popY = 338 - PayPopup.si[0].hei / 2 * PopSize;
					
					// The list is touchable only once the popup is open (mode 1). The pressed
					// entry is chosen before the close button is checked, so GetPaymentTouch still
					// sees butNum as -1.
					if(PopMode == 1){
						
						// 支払いリスト
						PressChoice = GetPaymentTouch(popX, popY, t.x, t.y);
						PayScrollOK = false;
						menu.mUI.CheckButtonGap(PayPopup, 1, popX + 20, popY + 20, 22000, t, 20f);
						
						// Dragging is allowed only when no button caught the press, at least two
						// entries exist, and the press lies in the list band, 714 wide and 356
						// high from offset 6,221.
						if(menu.mUI.butNum == -1 && paycnt >= 2 && t.x >= popX + 6 && t.x <= popX + 6 + 702 + 6 && t.y >= popY + 221 && t.y <= popY + 221 + 356)
						{
							PayScrollOK = true;
						}	
						
					}
					break;

				case 221:	
					popX = (Menu.WIDTH - EventShop.si[0].wid * PopSize) / 2;
					popY = 400 - EventShop.si[0].hei / 2 * PopSize;
									
					if(VER_CONFIG.GOTO_EVENT_HELP)
						menu.mUI.CheckButton(EventShop,9, popX + 9, popY + 8 , 24012, t);
					menu.mUI.CheckButton(EventShop,8, popX + 956, popY + 15 , 24011, t);
					menu.mUI.CheckButton(EventShop,	 3, 				   popX + 36,					popY + 85 + 0,   24014, t);
					menu.mUI.CheckButton(EventShop,	 4,                  popX + 36,   popY + 85 + 452 + 0,   24015, t);
					
					EventGroupTouch(t);
					break;
			}
		}
		else // 押され続けている
		{
			float popX,popY;
			switch(PopupState)
			{
				case 220:
					popX = (Menu.WIDTH - PayPopup.si[0].wid * PopSize) / 2;
					popY = 338 - PayPopup.si[0].hei / 2 * PopSize;
					
					// Releasing over a chosen entry fires 22001 plus its index, so entry 1 fires
					// 22002.
					if(t.ReleaseCheck)
					{
						if(PressChoice >= 0)
							menu.mUI.SetBut(22001 + PressChoice);
						PressChoice = -1;
					}
					
					if(PayScrollOK)
					{						
						// Moving more than 5 pixels between frames turns the press into a drag and
						// cancels the entry choice.
						if(Math.abs(t.lastx - t.x) > 5.0f)
							PressChoice = -1;
					
						// While dragging, each 50 pixels of finger motion moves the target by one
						// unit. A 100-pixel move to the left adds 2.0.
						if(PressChoice == -1)
							PayScroll_Target += (t.lastx - t.x) / 50f;
						
						// Snapping to allowed positions happens through MenuCheck. With paycnt at
						// 2, the else branch runs, which ends the drag and snaps as if released.
						if(paycnt > 2 && t.x >= popX + 6 && t.x <= popX + 6 + 702 + 6 && t.y >= popY + 221 && t.y <= popY + 221 + 356)
							PayScroll_Target = MenuCheck.GetTargetScrollTarget(PayScroll_Target, 2, paycnt, t.ReleaseCheck);
						else{
							PayScrollOK = false;
							PayScroll_Target = MenuCheck.GetTargetScrollTarget(PayScroll_Target, 2, paycnt, true);
						}
					}
					break;
				
				case 221:	
					break;
			}
		}
	}
	
	/**
	 * Draws the dimmed backdrop and the frame scaled by PopSize. Once the popup is open, it adds
	 * the clipped row of payment entries, the close button, the title, the product name and the
	 * price.
	 */
	public void DrawPayPopup()
	{
		float size = PopSize / PopTargetSize;
		PopupBackBlack();
		
		float popX,popY;
		// キャプション
		int i;
		popX = (Menu.WIDTH - PayPopup.si[0].wid * PopSize) / 2;
		popY = 338 - PayPopup.si[0].hei / 2 * PopSize;
		im.DrawImgSSizeNotCenter(PayPopup, 0, popX, popY, PopSize);
		
		if(PopMode > 0)// 支払いのリスト
		{
			float k=0;
				
			// Clips to the list band so that entries scrolled partly out of view are cut at its
			// edges.
			im.SetClip((int)(popX + 6), (int)(popY + 221), 702 + 1, 136 + 1);
				
			for(i=0;i<paycnt;i++)
			{
				// Entry i starts 357*i+47 pixels into the band minus the scroll. With PayScrollX
				// at 0, entry 1 sits at 404. Entries fully left of 6 are skipped, and the loop
				// stops at the first one starting at 709 or beyond.
				k = i * 357 + 47 - PayScrollX;
				
				if(k + 357 <= 6)continue;
				if(k >= 709)break;
								
				menu.mUI.DrawButton(PayPopup, 31 + i, (popX + k * size), popY + 245, 22001 + i, 1);
			}	
			
			im.FreeClip();
			
			menu.mUI.DrawButton(PayPopup, 1, popX + 20, popY + 20, 22000, 1);
			
			fm.SetFont(2, 30, 0, 0, 0, 255);
    		fm.SetStrokeColor(0, 0, 0, 255);
    		fm.DrawStr(Messages.getString("billing.0"), Menu.WIDTH / 2, popY + 28, -1, 20);	
    		
    		fm.SetFont(2, 30, 0, 0, 0, 255);
    		fm.SetStrokeColor(0, 0, 0, 255);     		
    		fm.DrawStr(Messages.getString(MenuUI_JP.PID), Menu.WIDTH / 2, popY + 90, -1, 20);	
    		
    		fm.SetFont(2, 72, 255, 255, 255, 255);
    		fm.SetStrokeColor(0, 0, 0, 255);
    		// The price is drawn only when the price table exists and has an entry for the current
    		// product id.
    		if(PRICE.PIDToPrice!=null && ((PRICE.PIDToPrice.get(MenuUI_JP.PID)) != null)){
    			//the price is in cents
    			int pricecent = PRICE.PIDToPrice.get(MenuUI_JP.PID);
    			// The price is stored in cents and shown with two decimals, so 12000 is drawn as
    			// 120.00 after the currency sign.
    			String priceyen = String.format("\uffe5%.2f", (float)pricecent / 100.0f);
    			fm.DrawStr(priceyen, Menu.WIDTH / 2, popY + 183, -1, 20);
    		}
		}
	}
	
	/**
	 * Returns the index of the payment entry under the touch, or -1. It uses the same positions as
	 * DrawPayPopup and the size of image 31 for every entry. It answers -1 at once if another
	 * button already took the press.
	 */
	private int GetPaymentTouch(float popX,float popY,float tx,float ty)
	{
		if(menu.mUI.butNum != -1)
			return -1;
		
		float k;
		int i;
		float size = PopSize / PopTargetSize;
		for(i=0;i<paycnt;i++)
		{
			k = i * 357 + 47 - PayScrollX;
			
 			if(k + 357 <= 6)continue;
			if(k >= 714)break;
			
			if(Utils.InRect(popX + (k) * size, popY + 245, PayPopup.si[31].wid, PayPopup.si[31].hei,tx,ty))
				return i;
		}
		
		return -1;
	}
	/**
	 * Makes tab_num the shown tab. It builds a content panel from the tab's Main region, places it
	 * at slot 1 of panel 221, and scrolls the tab list so the tab is visible. A negative tab
	 * number does nothing.
	 */
	public void SetEventPopTab(int tab_num)
	{
		if(tab_num < 0)
			return;
		
		EventGroupPopup.GroupTab t = GameMain.EventGPop.tab.get(tab_num);
		
		int popX = (Menu.WIDTH - EventShop.si[0].wid)/ 2;
		int popY = 400 - EventShop.si[0].hei / 2;
		// The content panel sits 209,81 inside the shop frame, which is the same offset the
		// drawing code and EventGroupTouch add.
		Rect r = t.Region.get(EventGroupPopup.POPUP_REGION.Main);
		ScrollPanel.Panel p = scrollPanel.new Panel(popX + 209, popY + 81, 
				r.x, r.y, r.wid, r.hei);
		
		ActionItemRect buttons[] = new ActionItemRect[t.Main.size()];
        p.set(t.Main.toArray(buttons));

		scrollPanel.AddAtPanel(221, 1, p);
		
		ScrollPanel.Panel tabPanel = scrollPanel.GetPanel(221).get(0);
		int index = GameMain.EventGPop.GetIndex_See(tab_num);
		// Keeps the tab inside the visible window of checkCount rows. With checkCount 5,
		// Scroll_Target 0 and index 7, the target becomes 3, so rows 3 to 7 are visible. Rows
		// above the window scroll up to the tab, with the index clamped at 0.
		if(index < tabPanel.Scroll_Target)
		{
			if(index < 0)
				index = 0;
			tabPanel.Scroll_Target = index;
		}
		else 
		{
			if(index >= tabPanel.Scroll_Target + tabPanel.checkCount)
			{
				tabPanel.Scroll_Target = index - (tabPanel.checkCount - 1);
			}
		}

		// The page number comes from the tab's visible index, not its key.
		PageNow = index + 1;
		PageMax = GameMain.EventGPop.GetEnableTabCount();
	}	
	/**
	 * Draws the shop frame, the up and down buttons, the close button and the optional help
	 * button, and the page label. It then draws the tab list from panel 0 and, once data has
	 * finished loading, the content of the selected tab.
	 */
	public void DrawEventShop()
	{
		float size = PopSize;
		float lastJustlabel = PopTargetSize;
		PopupBackBlack();
		float popX,popY;
		popX = (Menu.WIDTH - EventShop.si[0].wid * PopSize) / 2;
		popY = 400 - EventShop.si[0].hei / 2 * PopSize;
	    
		im.DrawImgSSizeNotCenter(EventShop, 0, popX, popY, PopSize);

		im.DrawImgSSizeCenter(EventShop,10, popX + EventShop.si[0].wid/ 2, popY, PopSize);
		im.DrawImgSSizeNotCenter(EventShop,1,   popX + 16, popY + 81, PopSize);
		menu.mUI.DrawButton(EventShop, 3, popX + 36, popY + 85 + 0,   24014, 8);
		menu.mUI.DrawButton(EventShop, 4, popX + 36, popY + 85 + 452 + 0,   24015, 9);
		
		if(VER_CONFIG.GOTO_EVENT_HELP)
			menu.mUI.DrawButton(EventShop,9, popX + 9, popY + 8 , 24012, 0);
		menu.mUI.DrawButton(EventShop,8, popX + 956, popY + 15 , 24011, 0);
	
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr("[" + PageNow + " / " + PageMax + "]", popX + 105, popY + 54, 0, 20);
		
		// Nothing past the frame is drawn until SetPopup has built panel 221.
		List<ScrollPanel.Panel> pl = scrollPanel.GetPanel(221);
		if(pl == null || pl.size() < 1)
			return;
		
			///////////////////////////////////////////////////////////////////////////
			// First Panel
			//////////////////////////////////////////////////////////////////////////////						
			 ScrollPanel.Panel p = pl.get(0); 
			 im.SetClip(p.Clip.x, p.Clip.y, p.Clip.wid, p.Clip.hei);
		                   
			 // Tabs are walked in the order of the map's values and rebound every frame, so Enable
			 // and HighLight are updated on each draw.
			 Collection tabValues = GameMain.EventGPop.tab.values(); 
	        List tab = new ArrayList(tabValues);
		                   
		                   GameMain.EventGPop.BindData();
		                   
			 for(int i=0;i<tab.size();i++)
			 {         
			    EventGroupPopup.GroupTab xx = (EventGroupPopup.GroupTab)tab.get(i);
			    xx.Process();
			         
			    // When a tab's enabled state changes, the panel is rebuilt so scrolling and hit
			    // tests follow the new set of buttons.
			    if(p.button[i].enable != xx.Enable)
			    {
			    	p.button[i].enable = xx.Enable;
			    	p.reBuild();
			    }
			         
			    if(!xx.Enable) continue;
		                   
		                   ActionItemRect button = (ActionItemRect)p.button[i];
		                   
		                   float buttonX = p.popX + p.button[i].x;
		                   float buttonY = p.popY + p.button[i].y;
		                   
		                   
		                   // With scrolling on an axis, the position is shifted by that axis's
		                   // scroll. Rows before the clip are skipped, and the loop stops at the
		                   // first row past it, because later rows lie further down.
		                   if(p.max_wid > p.Clip.wid) // 横スクロールあり
		                   {
		                   	buttonX = p.popX + p.button[i].x
		                   				- p.sx;
		                   	if(buttonX + p.button[i].wid <= p.Clip.x)
		                   		continue;
		                   	if(buttonX>= p.Clip.x + p.Clip.wid)
		                   		break;
		                   }
		                   if(p.max_hei > p.Clip.hei) // 縦スクロールあり
		                   {
		                   	buttonY = p.popY + p.button[i].y
		                   				- p.sy;
		                	if(buttonY + p.button[i].hei <= p.Clip.y)
		                		continue;
		                	if(buttonY >= p.Clip.y + p.Clip.hei)
		                		break;
		                   }
		                   
		                   // The selected tab is drawn as a plain image (6) rather than a button,
		                   // so it shows no pressed state.
		                   if(GameMain.EventGPop.currentTab == xx.EventNum){
		                	   im.DrawImgSSizeNotCenter(EventShop,
		                			   6, // selected tab
		                			   buttonX, buttonY,
		                			   PopSize);
		                	   }
		                   else{
		                	   menu.mUI.DrawButton(EventShop,
		                			   			5, // tab
		                			   			buttonX,
		                			   			buttonY,
		                			   			button.action, 4);
		                   }
		                   
		                   fm.SetFont(2, 25, 255, 255, 255, 255);
		                   fm.SetStrokeColor(0, 0, 0, 255);
		                   // A name containing "$n" spans two lines, so it starts at y+30 instead
		                   // of y+42 to stay centred in the 82-pixel row.
		                   String cutstr[] = xx.tabName.split("\\$n"); // linebreaks for tabs
		                   if(cutstr.length > 1){
		                	   fm.DrawStr(xx.tabName,
		    		                		buttonX + 94, buttonY + 30,
		    		                		-1,20);	   
		                   }
		                   else{
		                	   fm.DrawStr(xx.tabName,
			                		buttonX + 94, buttonY + 42,
			                		-1,20);
		                   }
		              
		                   // Highlighted tabs get a marker image near their right edge.
		                   if(xx.HighLight)
		                   {
		                	   im.DrawImgS(EventShop, 7, buttonX + 166, buttonY + 2);
		                 }
		             }
		              im.FreeClip();

		              // The content is drawn only with a tab selected and no load in progress.
		              if(GameMain.EventGPop.currentTab >= 0 && GameMain.EventGPop.isLoading == false) // if tab loaded in
		              	DrawEventGroup(GameMain.EventGPop.tab.get(GameMain.EventGPop.currentTab), (int)popX + 209, (int)popY + 81);
		                
	}
	
	/**
	 * Draws the scrolling items of panel 1 first. Rects of the tab's ListGroup outside the Main
	 * region are then drawn on top at fixed positions, since Main rects are drawn through the
	 * scroll panel.
	 */
	public void DrawEventGroup(EventGroupPopup.GroupTab tab, float popX, float popY)
	{		
		DrawEventScrollItem();
		
		for(ImageRect rect : tab.ListGroup)
		{
			if(!rect.enable)
				continue;
			
			switch(EventGroupPopup.POPUP_REGION.values()[rect.region])
			{
				case Main:
					break;
				default:
					DrawEventItem(rect, popX, popY);
				break;
				case Custom:
					DrawEventItem(rect, popX, popY);
					break;
			}
		}
	}
	
	/**
	 * Draws each item of content panel 1 by type, at its position minus the panel's scroll,
	 * clipped to the panel. A scroll-bar thumb is drawn on any axis whose maximum scroll is
	 * positive.
	 */
	public void DrawEventScrollItem()
	{
		List<ScrollPanel.Panel> pl = scrollPanel.GetPanel(221);
		if(pl == null || pl.size() < 2)
			return;
		
			// Second Panel ////////////////////////////////////////////////////////////////// 						
			// purchase buttons are numbered from 600000 + 3 upwards
			float button_action = 3;
		    // BUY buttons are numbered in draw order, starting at 600003: the first BUY item draws
		    // as 600003 and the next as 600004.
		    ScrollPanel.Panel p = pl.get(1);
		    for(ActionItemRect rect : (ActionItemRect[])p.button)
		    {
		    	float x = p.popX + rect.x - p.CheckScrollX[0];
				float y = p.popY + rect.y - p.CheckScrollY[0];
				float ma = p.CheckScrollX[1];
				
				im.SetClip(p.Clip.x,p.Clip.y,p.Clip.wid,p.Clip.hei);
		    	
		    	switch(ImageRect.TYPE.values()[rect.type])
		    	{
		    		case BIND_IMG:
		    			if(rect.DataStack.size() > 0)
		    			{
		    				int num = rect.id;
		    				// With Term 4, the image index is read from the event list data at
		    				// position Cur instead of from the rect's id.
		    				if(rect.DataStack.get(0).Term == 4)
		    				{
		    					int cur = rect.DataStack.get(0).Cur;
		    					num = GameMain.EventGPop.ListData.get(cur).getIntValue();
		    				}
		    				
		    				if(rect.enable)
		    					im.DrawImgS(rect.stack, num, x, y, rect.wid, rect.hei);
		    			}
		    			break;
		    		case IMAGE:
		    			if(rect.enable)
		    				im.DrawImgS(rect.stack, rect.id, x, y, rect.wid, rect.hei);			    			
		    			break;
		    		case BIND_BTN:
		    			{
		    				int n = rect.id;
		    				if(rect.enable)
		    				{
		    					if(rect.DataStack.size() > 0)
		    					{
		    						if(rect.DataStack.get(0).Term == 4)
		    						{
		    							int cur = rect.DataStack.get(0).Cur;
		    							n = GameMain.EventGPop.ListData.get(cur).getIntValue();
		    						}			    					
		    					}
		    					
			    				// Bound buttons with a BUY or Action command are drawn; other
			    				// commands draw nothing for this type.
			    				switch(ImageRect.COMMAND.values()[rect.Command])
			    				{
			    					case BUY:
									    	rect.action = 600000 + (int)button_action;
									    	menu.mUI.DrawButton(rect.stack, n, x, y, rect.action, 1);				    
									    	button_action++;
			    						break;
			    					case Action:			    						
			    						menu.mUI.DrawButton(rect.stack, n, x, y, rect.action, 1);				    
			    						break;
			    				}
		    				}
		    			}
		    			break;
		    		case BUTTON:
		    			if(rect.enable)
			    			switch(ImageRect.COMMAND.values()[rect.Command])
		    				{
		    					case BUY:
								    	rect.action = 600000 + (int)button_action;
								    	menu.mUI.DrawButton(rect.stack, rect.id, x, y, rect.action, 1);				    
								    	button_action++;
		    						break;
		    					case Action:
		    						menu.mUI.DrawButton(rect.stack, rect.id, x, y, rect.action, 1);
		    						break;
		    					case INTERNET:
		    						 im.DrawImgS(rect.stack, rect.id, x, y, rect.wid, rect.hei);
		    						break;
		    				}
			    			
			    			break;
		    		case TEXT:
		    			if(rect.enable)
		    			{
		    				fm.SetFont(2, rect.fontSize, rect.r, rect.g, rect.b, 255);
		    				// Maps the rect's text alignment to the value passed to DrawStr: 20
		    				// for centre, 10 for right and 0 otherwise.
		    				int fontAlign = 0;
		    				switch(rect.GetTEXTAlign())
		    				{
		    					case FONT_CENTER:	    	    					    					
		    						fontAlign = 20;
		    						break;
		    					case FONT_RIGHT:
		    						fontAlign = 10;
		    						break;
		    					default:
		    						fontAlign = 0;
		    						break;
		    				}
		    				fm.DrawStr(rect.acString,
		    											x, y, 
		    											-1,fontAlign);
		    			}
		    			break;
		    		case PROGRESS:
		    			// A progress bar is cut to its fraction: width 200 with Size 0.25 shows
		    			// the left 50 pixels.
		    			if(rect.enable)
		    				im.DrawImgS(rect.stack, rect.id, x, y,
		    						 0, 0, rect.wid * rect.Size, rect.hei,
		    						 rect.wid * rect.Size, rect.hei);
		    			break;
		    	}
		    	im.FreeClip();
		    	float px,py;
		    	
				float Scrl = p.CheckScrollX[0];
				float ScrlMax = p.CheckScrollX[1];
				if(ScrlMax > 0)
				{
					//Scroll bar bg
					px = p.popX + 33;
					py = p.popY + 488;
					im.DrawImgS(EventShop, 11, px, py, EventShop.si[11].wid, EventShop.si[11].hei);							
					// The thumb moves across the free length of the track in proportion to the
					// scroll. A 400-pixel track, a 40-pixel thumb and a scroll of 50 out of 100
					// give an offset of 180.
					px += (EventShop.si[11].wid - EventShop.si[12].wid) * Scrl / ScrlMax;//scroll bar
					im.DrawImgS(EventShop, 12, px, py);				
				}
				
				Scrl = p.CheckScrollY[0];
				ScrlMax = p.CheckScrollY[1];
				if(ScrlMax > 0)
				{
					px = p.popX + 33;
					im.DrawImgS(EventShop, 13, px, p.popY + 100, EventShop.si[13].wid, EventShop.si[13].hei);// vertical bar
					py = p.popY + 100 + (EventShop.si[13].hei - EventShop.si[14].hei) * Scrl / ScrlMax;
					im.DrawImgS(EventShop, 14, px, py);
				}
					
			}
	}

	/**
	 * Draws one fixed-position item of the current tab from the event image set selected by
	 * idaTab, offset by the content origin.
	 */
	public void DrawEventItem(ImageRect rect, float popX, float popY)
	{
		switch(ImageRect.TYPE.values()[rect.type])
    	{
    		case IMAGE:
    			switch(rect.GetIMGAlign())
    			{
    				case TOP_LEFT:
    					im.DrawImgSSizeNotCenter(GameMain.EventGPop.img.get(rect.idaTab), rect.id, popX + rect.x, popY + rect.y, 1.0f, 1.0f);
    					break;
    				case CENTER:
    					im.DrawImgSSizeCenter(GameMain.EventGPop.img.get(rect.idaTab),
    						rect.id, popX + rect.x, popY + rect.y, 1.0f, 1.0f);
    					break;
    			}
    			break;
    		case BUTTON:
				switch(ImageRect.COMMAND.values()[rect.Command])
				{
					case BUY:
						
						switch(rect.GetIMGAlign())
		    			{
		    				case TOP_LEFT:
		    					menu.mUI.DrawButton(GameMain.EventGPop.img.get(rect.idaTab), rect.id, popX + rect.x, popY + rect.y,
										600000,
										1);
		    					break;
		    				case CENTER:
		    					{
			    				// DrawButton takes a top-left corner, so centre-aligned buttons
			    				// are shifted back by half the image size. An image 120 wide at
			    				// x=300 starts at 240.
			    				int imageX = rect.x - GameMain.EventGPop.img.get(rect.idaTab).si[rect.id].wid / 2;
	    						int imageY = rect.y - GameMain.EventGPop.img.get(rect.idaTab).si[rect.id].hei / 2;
	    						menu.mUI.DrawButton(GameMain.EventGPop.img.get(rect.idaTab), rect.id, popX + imageX, popY + imageY,
	    								600000,
	    								1);
	    						break;
		    					}
		    			}
						break;
					case Action:
						if(rect.acString != null)
						{
							// The action id is the first "/" segment of acString, which must be a
							// decimal integer. An empty string or an empty first segment draws no
							// button.
							String index[] = rect.acString.split("/"); // # of button item /item name count and which image /item name name images
							if(index.length < 1)
								break;
							if(index[0].isEmpty())
								break;
							int act = Integer.parseInt(index[0]);
							
							switch(rect.GetIMGAlign())
			    			{
			    				case TOP_LEFT:
			    					menu.mUI.DrawButton(GameMain.EventGPop.img.get(rect.idaTab), rect.id, popX + rect.x, popY + rect.y,
			    							act, 1);	  
			    					break;
			    				case CENTER:
			    					{
				    				int imageX = rect.x - GameMain.EventGPop.img.get(rect.idaTab).si[rect.id].wid / 2;
		    						int imageY = rect.y - GameMain.EventGPop.img.get(rect.idaTab).si[rect.id].hei / 2;
		    						menu.mUI.DrawButton(GameMain.EventGPop.img.get(rect.idaTab), rect.id, popX + imageX, popY + imageY,
		    								act,   
		    								1);	 
		    						break;
			    					}
			    				
			    			}
						}
				        break;
					case INTERNET:
						switch(rect.GetIMGAlign())
		    			{
		    				case TOP_LEFT:
		    					im.DrawImgSSizeNotCenter(GameMain.EventGPop.img.get(rect.idaTab), rect.id, popX + rect.x, popY + rect.y, 1.0f, 1.0f);
		    					break;
		    				case CENTER:
		    					im.DrawImgSSizeCenter(GameMain.EventGPop.img.get(rect.idaTab),
		    						rect.id, popX + rect.x, popY + rect.y, 1.0f, 1.0f);
		    					break;
		    			}
						break;
				}
				break;
    		case TEXT:
    			{
    			fm.SetFont(2, rect.fontSize, rect.r, rect.g, rect.b, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				int fontAlign = 0;
				switch(rect.GetTEXTAlign())
				{
					case FONT_CENTER:	    	    					    					
						fontAlign = 20;
						break;
					case FONT_RIGHT:
						fontAlign = 10;
						break;
					default:
						fontAlign = 0;
						break;
				}
			    fm.DrawStr(rect.acString,
								popX + rect.x, popY + rect.y, 
								-1,fontAlign);
    			}
				break;
    		case PROGRESS:
    			// Progress bars use the full image size from the stack and crop its width by the
    			// rect's Size fraction.
    			ImgStack stack = GameMain.EventGPop.img.get(rect.idaTab);
				StackImage statckImage = stack.si[rect.id];
				int w = statckImage.wid;
				int h = statckImage.hei;
				imageProcessDrawProgress:
				im.DrawImgS(stack, rect.id, popX + rect.x, popY + rect.y,
						 0, 0, w * ((ActionItemRect)rect).Size, h,
						 w * ((ActionItemRect)rect).Size, h);
    			break;
    	}
	}

	/**
	 * Hit-tests the fixed-position buttons of the current tab against a press, using the same
	 * 209,81 origin and centring that DrawEventItem uses. Main-region rects are left to the scroll
	 * panel listener.
	 */
	public void EventGroupTouch(TouchData t)
	{
		// purchase buttons are numbered from 600000 upwards
		int i = 0;
  
		float popX = (Menu.WIDTH - EventShop.si[0].wid * PopSize) / 2;
		float popY = 400 - EventShop.si[0].hei / 2 * PopSize;
		// Moves from the shop frame to the content area, matching the origin passed to
		// DrawEventGroup.
		popX += 209.0f; // pop that has only scrollable
		popY += 81.0f;
		
		if(GameMain.EventGPop.currentTab < 0)
			return;
		
		 EventGroupPopup.GroupTab group = GameMain.EventGPop.tab.get(GameMain.EventGPop.currentTab);
		 for(ImageRect rect : group.ListGroup)// all listgroup content
		 {
			 if(!rect.enable)
				 continue;	
			 if(!rect.BtnUse)
				 continue;
			
			switch(EventGroupPopup.POPUP_REGION.values()[rect.region])
			{
				case Main:
					break;
				default:
					switch(ImageRect.TYPE.values()[rect.type])
			    	{
			    		case BUTTON:
			    			switch(ImageRect.COMMAND.values()[rect.Command])
							{
								case BUY:
						    			{
									// Every BUY rect visited sets MenuUI.PID, so after the loop it
									// holds the product of the last enabled BUY rect. These
									// buttons are checked with 600000 plus a counter that starts
									// at 0 here.
									MenuUI.PID = Billing.getString(rect.acString);														
									switch(rect.GetIMGAlign())
					    			{
					    				case TOP_LEFT:
					    					int act = 600000 + i;
					    					menu.mUI.CheckButton(GameMain.EventGPop.img.get(rect.idaTab), rect.id, popX + rect.x, popY + rect.y, act, t);	    							        					
					    					break;
					    				case CENTER:
					    					{
		    				                int imageX = rect.x - GameMain.EventGPop.img.get(rect.idaTab).si[rect.id].wid / 2;
			    							int imageY  = rect.y - GameMain.EventGPop.img.get(rect.idaTab).si[rect.id].hei / 2;
			    							menu.mUI.CheckButton(GameMain.EventGPop.img.get(rect.idaTab), rect.id, popX + imageX, popY + imageY, 600000 + i, t);
			    							break;
					    					}
					    			}
							    	i++;
								 }
									 break;
								case INTERNET:
									 ImgStack stack = GameMain.EventGPop.img.get(rect.idaTab);
										StackImage statckImage = stack.si[rect.id];
										int w = statckImage.wid;
										int h = statckImage.hei;
									switch(rect.GetIMGAlign())
						    			{
						    				case TOP_LEFT:
						    					// INTERNET buttons bypass the button system and open
						    					// acString as a URI in an ACTION_VIEW activity when
						    					// the press lies inside the image.
						    					if(Utils.InRect(popX + rect.x, popY + rect.y, w, h, t.x, t.y))
						    					{
						    						Uri uri = Uri.parse(rect.acString);
						    						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						    						GameMain.MainActivity.startActivity(intent);
						    					}
						    					break;
						    				case CENTER:
						    					{
						    						int imageX = rect.x - GameMain.EventGPop.img.get(rect.idaTab).si[rect.id].wid / 2;
						    						int imageY = rect.y - GameMain.EventGPop.img.get(rect.idaTab).si[rect.id].hei / 2;
						    						if(Utils.InRect(popX + imageX, popY + imageY, w, h, t.x, t.y))
									    			{
									    					Uri uri = Uri.parse(rect.acString);
						    					    		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						    					    		GameMain.MainActivity.startActivity(intent);
									    			}
						    					}
						    					break;
						    			}
									break;
								case Action:
									if(rect.acString != null)
									{
										// The previous button is saved so that acString is
										// recorded only when this press newly selects the action.
										int prevBut = menu.mUI.butNum;
										String index[] = rect.acString.split("/"); // # of button item /item name count and which image /item name name images
										if(index.length < 1)
											break;
										if(index[0].isEmpty())
											break;
										int act = Integer.parseInt(index[0]);
										
										switch(rect.GetIMGAlign())
						    			{
						    				case TOP_LEFT:
						    					menu.mUI.CheckButton(GameMain.EventGPop.img.get(rect.idaTab), rect.id, popX + rect.x, popY + rect.y,
						    							act, t);	  
						    					break;
						    				case CENTER:
						    					{
							    				int imageX = rect.x - GameMain.EventGPop.img.get(rect.idaTab).si[rect.id].wid / 2;
					    						int imageY = rect.y - GameMain.EventGPop.img.get(rect.idaTab).si[rect.id].hei / 2;
					    						menu.mUI.CheckButton(GameMain.EventGPop.img.get(rect.idaTab), rect.id, popX + imageX, popY + imageY,
					    								act, t);	 
					    						break;
						    					}
						    				
						    			}
										if(menu.mUI.butNum == act && prevBut != act)
											EventGroupPopup.CurrentAction = rect.acString;
									}
							        break;
			    		}
			    		break;
			    }
		    	break;
		 }
	}
	}
	

	/**
	 * Draws the one-off notice: a dimmed backdrop, the frame image 3 scaled by PopSize, and two
	 * buttons firing 5000 and 20050. PopupTouch tests these at the same positions.
	 */
	public void DrawJustOne()
	{
		float size = PopSize;
		float lastJustlabel = PopTargetSize;
		PopupBackBlack();
		
		float popX,popY;
		popX = (Menu.WIDTH - menu.mUI.justOneImg.si[3].wid * PopSize) / 2;
		popY = 350 - menu.mUI.justOneImg.si[3].hei / 2 * PopSize;
	    
		im.DrawImgSSizeNotCenter(menu.mUI.justOneImg, 3, popX, popY, PopSize);
		
		menu.mUI.DrawButton(menu.mUI.justOneImg, 4, popX + 610, popY + 420, 5000, 1);
		// The second button is centred on point 17,488 of the frame by subtracting half its image
		// size.
		menu.mUI.DrawButton(menu.mUI.justOneImg, 5, popX + (17 - menu.mUI.justOneImg.si[5].wid / 2) , 
				popY + (488 - menu.mUI.justOneImg.si[5].hei / 2), 20050, 1);
	}

}
