/*
 * A popup item, button or text, whose state is driven by data terms read from the shared
 * EventGroupPopup.ListData map. ProcessTerm walks DataStack in order; each term names a current
 * and a target ListData key and, depending on its kind, sets enable, the progress fraction Size,
 * AfterAction, bound text or BtnUse. CustomProcess then applies rules for the popup's current tab.
 * Items are located by "tab:item" strings that index GameMain.EventGPop.tab and its ListGroup, and
 * ACTION names fixed ListData keys and can parse an entry's comma-separated string into integers.
 */
package com.landetix.sd3.menu;

import com.landetix.image.ImageRect;
import com.landetix.sd3.GameMain;

import java.util.Vector;

public class ActionItemRect extends ImageRect
{
  /**
   * Fraction from 0 to 1, set by Progress when a PROGRESS term runs.
   */
  public float Size;
  /**
   * Item found from this item's own serial when an ACTION_EVENT term runs.
   */
  public ActionItemRect AfterAction;
  /**
   * Terms that ProcessTerm runs in order; only the no-argument constructor creates this list, so
   * an item built with coordinates needs it assigned before ProcessTerm is called.
   */
  public Vector<EventGroupPopup.DataGridTERM> DataStack;
  /**
   * A "tab:item" position string in the form GetActionItem parses.
   */
  public String serial;

  public ActionItemRect(int x, int y, int wid, int hei, int action)
  {
    this.x = x;
    this.y = y;
    this.wid = wid;
    this.hei = hei;
    this.Command = ImageRect.COMMAND.NormalButton.NUM();
    this.type = ImageRect.TYPE.BUTTON.NUM();
    this.action = action;
  }

  public ActionItemRect()
  {
    this.DataStack = new Vector<>();
  }

  public void ProcessTerm()
  {
    for (EventGroupPopup.DataGridTERM term : this.DataStack)
    {
      // A failed visibility check on a paused term stops the remaining terms.
      boolean pause = false;
      // Term holds a DATA_TERM ordinal, and Cur and Tar are ListData keys. Each visibility term
      // overwrites enable, so when there are several, the last one to run decides.
      switch (EventGroupPopup.DATA_TERM.values()[term.Term])
      {
      case TARGET_VISIBLE:
        // Shown when the comparison holds; when it fails and the current entry has TermPause set,
        // the terms after this one are skipped.
        if (Compare(EventGroupPopup.ListData.get(term.Cur), EventGroupPopup.ListData.get(term.Tar)))
        {
          this.enable = true;
          break;
        }
        this.enable = false;
        pause = EventGroupPopup.ListData.get(term.Cur).TermPause;
        break;
      // The inverse of TARGET_VISIBLE: hidden when the comparison holds, and a pause can follow
      // only when it fails.
      case TARGET_UNVISIBLE:
        if (Compare(EventGroupPopup.ListData.get(term.Cur), EventGroupPopup.ListData.get(term.Tar)))
        {
          this.enable = false;
          break;
        }
        this.enable = true;
        pause = EventGroupPopup.ListData.get(term.Cur).TermPause;
        break;
      case PROGRESS:
        Progress(EventGroupPopup.ListData.get(term.Cur), EventGroupPopup.ListData.get(term.Tar));
        break;
      case ACTION_EVENT:
        // Uses this item's serial, not the term's keys.
        this.AfterAction = GetActionItem(this.serial);
        break;
      case BIND:
        // Binding only affects TEXT items: an INT entry becomes its decimal text, a STRING entry
        // is copied as is, and any other kind leaves acString unchanged.
        switch (ImageRect.TYPE.values()[this.type])
        {
        case TEXT:
          EventGroupPopup.DATA_GRID grid = EventGroupPopup.ListData.get(term.Cur);
          switch (EventGroupPopup.DATA_VAR.values()[grid.getVariable()])
          {
          case INT:
            this.acString = Integer.toString(grid.getIntValue());
            break;
          case STRING:
            this.acString = grid.StringValue;
            break;
          default:
            break;
          }
          break;
        default:
          break;
        }
        break;
      case BUTTON_ENABLE:
        this.BtnUse = EventGroupPopup.ListData.get(term.Cur).getBoolValue();
        break;
      default:
        break;
      }
      if (pause)
        break;
    }
    // Runs even when a paused term has ended the loop early.
    CustomProcess(GameMain.EventGPop.currentTab);
  }

  public void CustomProcess(int tabIndex)
  {
    EventGroupPopup.EVENT_NUMBER event = EventGroupPopup.EVENT_NUMBER.getEVENT(tabIndex);
    if (event == null)
      return;
    switch (event)
    {
    case LIGHTNING_MERCHANT:
      if (this.DataStack.size() > 0)
      {
        for (EventGroupPopup.DataGridTERM term : this.DataStack)
        {
          EventGroupPopup.DATA_GRID grid = EventGroupPopup.ListData.get(term.Cur);
          if (grid != null)
          {
            // Only the entry keyed by LIGHTNING_EVENT_DATA_SELICON (114) is handled; its string is
            // a comma list of "tab:item" positions whose first entry is the marker.
            if (term.Cur != ACTION.LIGHTNING_EVENT_DATA_SELICON.Idx)
              continue;
            String[] entries = grid.StringValue.split(",");
            // Lists of 12 or fewer entries are left alone.
            if (entries.length > 12)
            {
              // The first entry is the marker that is moved onto the current item.
              String[] markerPos = entries[0].split(":");
              int markerTab = Integer.parseInt(markerPos[0]);
              int markerItem = Integer.parseInt(markerPos[1]);
              ActionItemRect marker = GameMain.EventGPop.tab.get(markerTab).ListGroup.get(markerItem);
              Integer[] dataList = (Integer[])ACTION.LIGHTNING_EVENT_DATA_LIST.Array();
              if (dataList != null)
              {
                // current is a 1-based entry number: the value at LIGHTNING_EVENT_CURRENT, minus
                // the value of the entry keyed by the first LIGHTNING_EVENT_DATA_LIST number, plus
                // 1. Example: values 7 and 5 give current 3, which selects entries[3].
                int current = 1 + (ACTION.LIGHTNING_EVENT_CURRENT.get().getIntValue() - EventGroupPopup.ListData.get(dataList[0]).getIntValue());
                int n = 1;
                // The selected item takes the marker's position and has its button turned off, and
                // every other listed item is turned back on. If current falls outside 1 to
                // entries.length - 1, no item is selected and all stay on.
                while (n < entries.length)
                {
                  if (current == n)
                  {
                    String[] itemPos = entries[current].split(":");
                    int itemTab = Integer.parseInt(itemPos[0]);
                    int itemIndex = Integer.parseInt(itemPos[1]);
                    ActionItemRect selected = GameMain.EventGPop.tab.get(itemTab).ListGroup.get(itemIndex);
                    marker.x = selected.x;
                    marker.y = selected.y;
                    selected.BtnUse = false;
                  }
                  else
                  {
                    String[] itemPos = entries[n].split(":");
                    int itemTab = Integer.parseInt(itemPos[0]);
                    int itemIndex = Integer.parseInt(itemPos[1]);
                    ActionItemRect other = GameMain.EventGPop.tab.get(itemTab).ListGroup.get(itemIndex);
                    other.BtnUse = true;
                  }
                  n++;
                }
              }
            }
          }
        }
      }
      break;
    default:
      break;
    }
  }

  /**
   * Only INT entries are compared; the current entry's Flag picks the operator, and a non-INT
   * entry or any other flag gives false. ABOVE and BELOW include equality while GREATER_THEN and
   * LESS_THEN do not: 5 against 5 passes ABOVE but fails GREATER_THEN.
   */
  public boolean Compare(EventGroupPopup.DATA_GRID current, EventGroupPopup.DATA_GRID target)
  {
    switch (EventGroupPopup.DATA_VAR.values()[current.getVariable()])
    {
    case INT:
      switch (EventGroupPopup.COMPARE_FLAG.values()[current.Flag])
      {
      case FLAG_EQUAL:
        if (current.getIntValue() == target.getIntValue())
          return true;
        break;
      case FLAG_DIFF:
        if (current.getIntValue() != target.getIntValue())
          return true;
        break;
      case FLAG_ABOVE:
        if (current.getIntValue() >= target.getIntValue())
          return true;
        break;
      case FLAG_BELOW:
        if (current.getIntValue() <= target.getIntValue())
          return true;
        break;
      case FLAG_GREATER_THEN:
        if (current.getIntValue() > target.getIntValue())
          return true;
        break;
      case FLAG_LESS_THEN:
        if (current.getIntValue() < target.getIntValue())
          return true;
        break;
      default:
        break;
      }
      break;
    default:
      break;
    }
    return false;
  }

  /**
   * Sets Size to current over target, clamped to 0..1: 30 of 120 gives 0.25, and 150 of 120 gives
   * 1. Because this is float division, a zero target gives Infinity, which is clamped to 1 for a
   * positive current, while 0 over 0 gives NaN, which neither check changes.
   */
  public void Progress(EventGroupPopup.DATA_GRID current, EventGroupPopup.DATA_GRID target)
  {
    this.Size = ((float)current.getIntValue() / target.getIntValue());
    if (this.Size > 1.0F)
      this.Size = 1.0F;
    if (this.Size < 0.0F)
      this.Size = 0.0F;
  }

  /**
   * Parses "tab:item" into indexes into GameMain.EventGPop.tab and its ListGroup. A serial without
   * a colon gives null. A non-numeric part throws from parseInt, which sits outside the try, while
   * a failed lookup is printed and gives null.
   */
  public static ActionItemRect GetActionItem(String serial)
  {
    String[] parts = serial.split(":");
    if (parts.length > 1)
    {
      int tabIndex = Integer.parseInt(parts[0]);
      int itemIndex = Integer.parseInt(parts[1]);
      try
      {
        return GameMain.EventGPop.tab.get(tabIndex).ListGroup.get(itemIndex);
      }
      catch (Exception e)
      {
        System.err.println(e);
        return null;
      }
    }
    return null;
  }

  /**
   * Each constant carries a fixed ListData key in Idx, and the keys do not follow declaration
   * order (LEVEL_PACKAGE_COMPLETE_09 is 230 while _11 is 218), so use Idx rather than the ordinal.
   */
  public static enum ACTION
  {
    RUBY_EVENT_USE_MILEGE(1),
    RUBY_EVENT_USE_COMPLETE_01(3),
    RUBY_EVENT_USE_COMPLETE_02(12),
    RUBY_EVENT_USE_COMPLETE_03(13),
    RUBY_EVENT_USE_COMPLETE_04(14),
    RUBY_EVENT_USE_COMPLETE_05(15),
    RUBY_EVENT_USE_COMPLETE_06(16),
    RUBY_EVENT_USE_COMPLETE_07(17),
    RUBY_EVENT_USE_COMPLETE_08(18),
    RUBY_EVENT_USE_COMPLETE_09(20),
    LIGHTNING_EVENT_CURRENT(112),
    LIGHTNING_EVENT_DATA_LIST(113),
    LIGHTNING_EVENT_DATA_SELICON(114),
    LEVEL_PACKAGE_MY_LEVEL(200),
    LEVEL_PACKAGE_COMPLETE_01(210),
    LEVEL_PACKAGE_COMPLETE_02(211),
    LEVEL_PACKAGE_COMPLETE_03(212),
    LEVEL_PACKAGE_COMPLETE_04(213),
    LEVEL_PACKAGE_COMPLETE_05(214),
    LEVEL_PACKAGE_COMPLETE_06(215),
    LEVEL_PACKAGE_COMPLETE_07(216),
    LEVEL_PACKAGE_COMPLETE_08(217),
    LEVEL_PACKAGE_COMPLETE_09(230),
    LEVEL_PACKAGE_COMPLETE_10(231),
    LEVEL_PACKAGE_COMPLETE_11(218),
    LEVEL_PACKAGE_COMPLETE_12(219),
    LEVEL_PACKAGE_COMPLETE_13(220),
    LEVEL_PACKAGE_COMPLETE_14(221),
    LEVEL_PACKAGE_COMPLETE_15(222),
    LEVEL_PACKAGE_COMPLETE_16(223),
    LEVEL_PACKAGE_COMPLETE_17(224),
    LEVEL_PACKAGE_COMPLETE_18(225),
    LEVEL_PACKAGE_COMPLETE_19(232),
    LEVEL_PACKAGE_COMPLETE_20(233),
    LEVEL_PACKAGE_IS_BUY(226),
    LEVEL_PACKAGE_IS_BUY_TARGET(227),
    BILLING_EVENT_MILEGE(300),
    BILLING_EVENT_COMPLETE_01(302),
    BILLING_EVENT_COMPLETE_02(311),
    BILLING_EVENT_COMPLETE_03(312),
    BILLING_EVENT_COMPLETE_04(313),
    BILLING_EVENT_COMPLETE_05(314),
    BILLING_EVENT_COMPLETE_06(315),
    BILLING_EVENT_COMPLETE_07(316),
    BILLING_EVENT_COMPLETE_08(317),
    BILLING_EVENT_COMPLETE_09(320),
    DAILY_BOX_EVENT_COMPLETE(500),
    LEVEL_PACKAGE_EVENT_COMPLETE_01(606),
    LEVEL_PACKAGE_EVENT_COMPLETE_02(609),
    LEVEL_PACKAGE_EVENT_COMPLETE_03(610),
    LEVEL_PACKAGE_EVENT_COMPLETE_04(611),
    LEVEL_PACKAGE_EVENT_COMPLETE_05(612),
    DOUBLE_EVENT_COMPLETE_01(700),
    DOUBLE_EVENT_COMPLETE_02(702),
    USER_PACKAGE_EVENT_COMPLETE_01(400),
    USER_PACKAGE_EVENT_COMPLETE_02(402),
    CBT_EVENT(800);

    public final int Idx;

    private ACTION(int idx)
    {
      this.Idx = idx;
    }

    public int NUM()
    {
      return this.Idx;
    }

    public EventGroupPopup.DATA_GRID get()
    {
      // Null when the key is absent.
      if (EventGroupPopup.ListData.containsKey(this.Idx))
        return EventGroupPopup.ListData.get(this.Idx);
      return null;
    }

    /**
     * Splits the entry's StringValue on commas and parses each part, so "3,5,9" gives {3, 5, 9}; a
     * null string gives null, and a non-numeric part throws NumberFormatException. Unlike get, it
     * reads the entry without checking the key first. The result is an Integer[], which the cast
     * in CustomProcess relies on.
     */
    public Object[] Array()
    {
      Integer[] result;
      if (EventGroupPopup.ListData.get(this.Idx).StringValue != null)
      {
        String[] values = EventGroupPopup.ListData.get(this.Idx).StringValue.split(",");
        result = new Integer[values.length];
        int count = values.length;
        int k = 0;
        int m = 0;
        while (k < count)
        {
          result[m] = Integer.parseInt(values[k]);
          k =  k + 1 ;
          m =  m + 1 ;
        }
      }
      else
      {
        result = null;
      }
      return result;
    }
  }
}
