/*
 * Builds and evaluates a grouped event popup from binary page files. The files fill a shared table
 * of condition variables, a list of image stacks and a map of tabs; each tab holds positioned
 * action items plus enable and highlight conditions. Load reads the variable table, then the image
 * stacks, then one slice per page, and slices must come after the images because Main-region items
 * look up their stack by index while being parsed. BindData copies the player's current counters
 * into the variables, and GroupTab.Process and Process compare variable pairs to decide which tabs
 * are enabled and whether any tab is highlighted. The navigation helpers that filter by Enable
 * walk the tabs in ascending key order and call GroupTab.Process on each tab they inspect, so they
 * see the values last bound.
 */
package com.landetix.sd3.menu;

import com.landetix.image.ImageLoader;
import com.landetix.image.ImageRect;
import com.landetix.image.ImgStack;
import com.landetix.image.Rect;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.string.Messages;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Instances own img, tab and the loading flag, while ListData, UpdateData, CurrentAction and
 * IsHighLight are static and shared by every instance. DATA_GRID, GroupTab and the other member
 * classes are non-static and need an enclosing instance, which is why the master parser creates
 * groups with popup.new GroupTab().
 */
public class EventGroupPopup
{
    /**
     * Stored region codes index this enum by position. The loaders read one rectangle for each
     * value except the last, so TopLeft, TopCenter, TopRight and Main get rectangles from the file
     * and Custom never does. Inserting a value before Custom would shift both the codes and the
     * number of rectangles read.
     */
    public enum POPUP_REGION
    {
        TopLeft,        // left top
        TopCenter,        // center top
        TopRight,        // right top
        Main,            // Main contents region
        Custom
    }

    /**
     * Event numbers with an explicit INDEX that tabs carry in EventNum; rubyPackageTab and
     * setPackageTab compare against RUBY_PACKAGE (4) and SET_PACKAGE (6).
     */
    public enum EVENT_NUMBER
    {
        RUBY_MILEGE_EVENT( 0),
        LIGHTNING_MERCHANT(1),
        LEVEL_PACKAGE_EVNET(2),
        BILLING_EVENT(3),
        RUBY_PACKAGE( 4),
        LEVEL_PACKAGE(5),
        SET_PACKAGE( 6),
        NEW_USER_PACKAGE( 7),
        DAILY_BOX_PACKAGE( 8),
        MONTHLY_PACKAGE( 9);

        /**
         * Kept apart from ordinal(), so reordering the constants does not change the numbers; the
         * lookups in this class go through INDEX.
         */
        public final int INDEX;

        EVENT_NUMBER( int index )
        {
            INDEX		= index;
        }

        public int INDEX()
        {
            return INDEX;
        }

        /**
         * Linear scan over all constants that returns null when no INDEX matches, e.g. getEVENT(9)
         * gives MONTHLY_PACKAGE and getEVENT(10) gives null.
         */
        public static EVENT_NUMBER getEVENT( int index )
        {
            for( EVENT_NUMBER number : EVENT_NUMBER.values() )
            {
                if( number.INDEX == index )
                {
                    return number;
                }
            }

            return null;
        }
    }

    // event switch type
    public enum DATA_TERM
    {
        PROGRESS,        // Event Progress
        TARGET_VISIBLE,    // visible group
        TARGET_UNVISIBLE,// invisible group
        ACTION_EVENT,    // action event enble / disable
        BIND,            // bind event comapre
        BUTTON_ENABLE,    //button enable
    }

    // variable
    public enum DATA_VAR
    {
        /**
         * Variable codes from the data files index this enum by position (0 INT, 1 BOOL, 2
         * STRING); Compare only evaluates INT and returns false for the other two.
         */
        INT,
        BOOL,
        STRING
    }

    // data compare
    public enum COMPARE_FLAG
    {
        /**
         * Cur.Flag selects one of these by position: 0 equal, 1 not equal, 2 Cur >= Tar, 3 Cur <=
         * Tar, 4 Cur > Tar, 5 Cur < Tar. A value outside 0..5 makes Compare throw
         * ArrayIndexOutOfBoundsException.
         */
        FLAG_EQUAL,
        FLAG_DIFF,
        FLAG_ABOVE,
        FLAG_BELOW,
        FLAG_GREATER_THEN,
        FLAG_LESS_THEN
    }

    /**
     * One condition variable, stored in ListData under an integer key. The value setters raise the
     * static UpdateData flag only when the stored value actually changes, so binding the same
     * number again leaves it untouched.
     */
    public class DATA_GRID
    {
        private int _Variable;

        /**
         * The code stored here indexes DATA_VAR.values() in Compare; writing a different code
         * marks UpdateData.
         */
        public void setVariable( int var )
        {
            if( _Variable != var )
            {
                UpdateData = true;
                _Variable = var;
            }
        }

        public int getVariable()
        {
            return _Variable;
        }

        private int _IntValue;

        /**
         * BindData writes player counters through this setter, so UpdateData is raised only when a
         * counter differs from what the variable already held.
         */
        public void setIntValue( int value )
        {
            if( _IntValue != value )
            {
                UpdateData = true;
                _IntValue = value;
            }
        }

        public int getIntValue()
        {
            return _IntValue;
        }

        private boolean _BoolValue;

        public void setBoolValue( boolean value )
        {
            if( _BoolValue != value )
            {
                UpdateData = true;
                _BoolValue = value;
            }
        }

        public boolean getBoolValue()
        {
            return _BoolValue;
        }

        /**
         * StringValue, Flag and TermPause are assigned directly by the loaders and never touch
         * UpdateData.
         */
        public String StringValue;

        /**
         * Comparison operator, as a COMPARE_FLAG position, for conditions whose Cur is this
         * variable; it is read only from version 5 files and otherwise stays 0, which is
         * FLAG_EQUAL.
         */
        protected int		Flag;
        /**
         * When set on the Cur variable, a failed highlight comparison ends its list without
         * lighting the tab; it is read only from version 7 files and otherwise stays false. Enable
         * evaluation ignores it.
         */
        protected boolean	TermPause;
    }

    /**
     * Source of the player data (mydata) for BindData and of the Android context used to open
     * files.
     */
    GameMain gMain;

    /**
     * One popup page: its region rectangles, its action items, and two condition maps that Process
     * turns into the Enable and HighLight flags.
     */
    public class GroupTab
    {
        public String tabName;

        /**
         * Condition lists grouped by the key read before each condition in a version 9 slice.
         * Process treats each list separately and enables the tab as soon as one comparison in any
         * list fails.
         */
        public HashMap<Integer, Vector<DataGridCOMPARE>> EnableTerms		    = new HashMap<Integer, Vector<DataGridCOMPARE>>();
        /**
         * Same grouping as EnableTerms, evaluated into HighLight, except that a failing comparison
         * on a paused Cur variable does not count.
         */
        public HashMap<Integer, Vector<DataGridCOMPARE>> HighLightTerms	        = new HashMap<Integer, Vector<DataGridCOMPARE>>();

        /**
         * Results of the last Process call; nothing recomputes them between calls.
         */
        public boolean Enable, HighLight;
        /**
         * Tab identity matched by the navigation methods; set only from version 6 files, otherwise
         * left at 0.
         */
        public int     EventNum;


        // last show date
        public long	showLimitTime = -1;
        public int	showType;
        public int	showTerm;

        /**
         * Rectangles for the first four POPUP_REGION values as read from the file; Custom has no
         * entry, so get(Custom) returns null.
         */
        public HashMap<POPUP_REGION, Rect> Region = new HashMap<POPUP_REGION, Rect>();

        /**
         * Every item of the page in file order, whatever its region. Process calls ProcessTerm on
         * each item, and LoadImg rebinds the stacks of Main items through this list.
         */
        public Vector<ActionItemRect> ListGroup = new Vector<ActionItemRect>();

        /**
         * Subset of the ListGroup items whose region is Main. Both lists hold the same objects, so
         * a change made through one list is seen through the other.
         */
        public Vector<ActionItemRect> Main	 = new Vector<ActionItemRect>();
        /**
         * Grown while Main items are parsed: x and y become the largest item position plus the
         * Main region origin, and wid and hei the largest item right and bottom edge without that
         * origin.
         */
        public Rect                   Main_Rect	 = new Rect();

        /**
         * Refreshes the items and recomputes both flags. Every lookup that filters by Enable calls
         * this first, once for each tab it inspects.
         */
        public void Process()
        {
            // Items are refreshed before the flags are computed, so lookups such as
            // GetEnableTabCount also refresh every item of each tab they pass.
            for( ActionItemRect actionRect : ListGroup )
            {
                actionRect.ProcessTerm();
            }

            // Enable becomes true as soon as one comparison fails, and ends false only if every
            // comparison in every list holds. Example: with lists {A,B} and {C}, if A and B hold,
            // Enable is set false and C is tried; if C then fails, Enable ends true.
            if( EnableTerms.size() > 0 )
            {
                boolean enable = false;

                for( Vector<DataGridCOMPARE> enableList : EnableTerms.values() )
                {
                    for( int a = 0; a < enableList.size(); a++ )
                    {
                        // Both keys must be present in ListData, because Compare reads Cur's type
                        // at once and reads Tar for every INT comparison.
                        DATA_GRID Cur = ListData.get( enableList.get( a ).Cur );
                        DATA_GRID Tar = ListData.get( enableList.get( a).Tar );
                        if( Compare( Cur, Tar ) == false )
                        {
                            enable = true;
                            break;
                        }
                    }

                    if( enable )
                    {
                        Enable = true;
                        break;
                    }

                    // Reached only when the current list had no failing comparison; a later list
                    // can still set Enable back to true before the loop ends.
                    Enable = false;
                }
            }
            else
            {
                // Process marks a tab without enable conditions as enabled.
                Enable = true;
            }

            // Mirrors the enable scan, with the paused check deciding whether a failure lights the
            // tab. Once a comparison fails in a list, the later comparisons of that list are not
            // tried and the next list decides.
            if( HighLightTerms.size() > 0 )
            {
                boolean highlight = false;

                for( Vector<DataGridCOMPARE> highList : HighLightTerms.values() )
                {
                    for( int a = 0; a < highList.size(); a++ )
                    {
                        DATA_GRID Cur = ListData.get( highList.get( a ).Cur );
                        DATA_GRID Tar = ListData.get( highList.get( a ).Tar );

                        if( Compare( Cur, Tar ) == false )
                        {
                            // a paused term ends this list without highlighting
                            if( !Cur.TermPause )
                            {
                                highlight = true;
                            }
                            break;
                        }
                    }

                    if( highlight )
                    {
                        HighLight = true;
                        break;
                    }

                    HighLight = false;
                }
            }
            else
            {
                // A tab without highlight conditions is never highlighted, the opposite default
                // from Enable.
                HighLight = false;
            }
        }

        /**
         * Checks only Cur's variable type and operator, and uses Tar's int value whatever Tar's
         * own type is. Example: Cur 5, Tar 3 and Cur.Flag 2 (FLAG_ABOVE) give 5 >= 3, so true;
         * with Flag 5 (FLAG_LESS_THEN) the result is false.
         */
        public boolean Compare( DATA_GRID Cur, DATA_GRID Tar )
        {
            // A stored type code outside 0..2 throws ArrayIndexOutOfBoundsException here.
            switch( DATA_VAR.values()[Cur.getVariable()] )
            {
                case INT:
                    switch( COMPARE_FLAG.values()[Cur.Flag] )
                    {
                        case FLAG_EQUAL:
                            if( Cur.getIntValue() == Tar.getIntValue() )
                            {
                                return true;
                            }
                            break;
                        case FLAG_DIFF:
                            if( Cur.getIntValue() != Tar.getIntValue() )
                            {
                                return true;
                            }
                            break;
                        case FLAG_ABOVE:
                            if( Cur.getIntValue() >= Tar.getIntValue() )
                            {
                                return true;
                            }
                            break;
                        case FLAG_BELOW:
                            if( Cur.getIntValue() <= Tar.getIntValue() )
                            {
                                return true;
                            }
                            break;
                        case FLAG_GREATER_THEN:
                            if( Cur.getIntValue() > Tar.getIntValue() )
                            {
                                return true;
                            }
                            break;
                        case FLAG_LESS_THEN:
                            if( Cur.getIntValue() < Tar.getIntValue() )
                            {
                                return true;
                            }
                            break;
                    }
                    break;

                // BOOL and STRING variables fall through to false, so in Process they always count
                // as failed conditions.
                default:        break;
            }

            return false;
        }
    }

    /**
     * Image stacks in load order. Items refer to them by their idaTab index, so the order of the
     * stacks in the ids file defines those indexes.
     */
    public Vector<ImgStack> img;

    /**
     * Slices key their tabs by event number, and every lookup iterates the values in ascending key
     * order; positions in that order are what GetIndex and GetCurrentTab use.
     */
    public TreeMap<Integer, GroupTab> tab;

    /**
     * Condition variables shared by all instances and keyed by the integers that conditions and
     * item terms refer to. Loaders put entries, so a later file replaces an earlier entry with the
     * same key.
     */
    public static  TreeMap<Integer, DATA_GRID> ListData;
    /**
     * Raised by the DATA_GRID setters whenever a stored value changes; nothing in this class
     * clears it.
     */
    public static  boolean		               UpdateData;
    public static  String CurrentAction;

    /**
     * Written by Process, which resets it to false and then sets it true if any tab meets its
     * highlight condition.
     */
    public static  boolean IsHighLight;

    /**
     * True while Load or LoadImg is reading files, and set back to false when they finish without
     * an exception.
     */
    public boolean isLoading;

    public int currentTab = 0;

    /**
     * Leaves the popup empty and marked as loading until Load runs.
     */
    public EventGroupPopup( GameMain gMain )
    {
        this.gMain = gMain;
        img		= new Vector<ImgStack>();

        tab		        = new TreeMap<Integer, GroupTab>();
        // ListData is static, so creating another popup discards the variables that every existing
        // instance was using.
        ListData	    = new TreeMap<Integer, DATA_GRID>();

        isLoading	= true;
    }

    /**
     * A pair of ListData keys: the variable being tested and the variable it is tested against.
     */
    public class DataGridCOMPARE
    {
        public int Cur, Tar;

        DataGridCOMPARE( int cur, int tar )
        {
            this.Cur = cur;
            this.Tar = tar;
        }
    }

    /**
     * One item term read from a slice, a Term code plus Cur and Tar keys, stored in the item's
     * DataStack.
     */
    public class DataGridTERM
    {
        public int Term;
        public int Cur, Tar;
    }

    /**
     * Copies the player's counters from gMain.mydata into the variables returned by
     * ActionItemRect.ACTION entries, so that comparisons made afterwards see current values. Most
     * writes are skipped when the entry yields null or the source array is too short, and a
     * skipped variable keeps its last value.
     */
    public void BindData()
    {
        DATA_GRID Cur, Tar;

        // 루비 마일리지
        if( ActionItemRect.ACTION.RUBY_EVENT_USE_MILEGE.get() != null )
        {
            Cur = ActionItemRect.ACTION.RUBY_EVENT_USE_MILEGE.get();
            Cur.setIntValue( gMain.mydata.use_ruby_mileage );
        }

        // 루비 보상
        if( gMain.mydata.use_ruby_reward != null && gMain.mydata.use_ruby_reward.length > 8 )
        {
            // The length check above requires at least nine values, matching indexes 0 through 8
            // read by the nine entries; a shorter or null array skips all of them.
            if( ActionItemRect.ACTION.RUBY_EVENT_USE_COMPLETE_01.get() != null )
            {
                Cur = ActionItemRect.ACTION.RUBY_EVENT_USE_COMPLETE_01.get();
                Cur.setIntValue( gMain.mydata.use_ruby_reward[0] );
            }

            if( ActionItemRect.ACTION.RUBY_EVENT_USE_COMPLETE_02.get() != null )
            {
                Cur = ActionItemRect.ACTION.RUBY_EVENT_USE_COMPLETE_02.get();
                Cur.setIntValue( gMain.mydata.use_ruby_reward[1] );
            }

            if( ActionItemRect.ACTION.RUBY_EVENT_USE_COMPLETE_03.get() != null )
            {
                Cur = ActionItemRect.ACTION.RUBY_EVENT_USE_COMPLETE_03.get();
                Cur.setIntValue( gMain.mydata.use_ruby_reward[2] );
            }

            if( ActionItemRect.ACTION.RUBY_EVENT_USE_COMPLETE_04.get() != null )
            {
                Cur = ActionItemRect.ACTION.RUBY_EVENT_USE_COMPLETE_04.get();
                Cur.setIntValue( gMain.mydata.use_ruby_reward[3] );
            }

            if( ActionItemRect.ACTION.RUBY_EVENT_USE_COMPLETE_05.get() != null )
            {
                Cur = ActionItemRect.ACTION.RUBY_EVENT_USE_COMPLETE_05.get();
                Cur.setIntValue( gMain.mydata.use_ruby_reward[4] );
            }

            if( ActionItemRect.ACTION.RUBY_EVENT_USE_COMPLETE_06.get() != null )
            {
                Cur = ActionItemRect.ACTION.RUBY_EVENT_USE_COMPLETE_06.get();
                Cur.setIntValue( gMain.mydata.use_ruby_reward[5] );
            }

            if( ActionItemRect.ACTION.RUBY_EVENT_USE_COMPLETE_07.get() != null )
            {
                Cur = ActionItemRect.ACTION.RUBY_EVENT_USE_COMPLETE_07.get();
                Cur.setIntValue( gMain.mydata.use_ruby_reward[6] );
            }

            if( ActionItemRect.ACTION.RUBY_EVENT_USE_COMPLETE_08.get() != null )
            {
                Cur = ActionItemRect.ACTION.RUBY_EVENT_USE_COMPLETE_08.get();
                Cur.setIntValue( gMain.mydata.use_ruby_reward[7] );
            }

            if( ActionItemRect.ACTION.RUBY_EVENT_USE_COMPLETE_09.get() != null )
            {
                Cur = ActionItemRect.ACTION.RUBY_EVENT_USE_COMPLETE_09.get();
                Cur.setIntValue( gMain.mydata.use_ruby_reward[8] );
            }
        }

        //레벨 패키지
        int MyLevel = gMain.mydata.King_Level[gMain.mydata.KingType];

        // MyLevel is the level stored for the current KingType.
        if( ActionItemRect.ACTION.LEVEL_PACKAGE_MY_LEVEL.get() != null )
        {
            Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_MY_LEVEL.get();
            Cur.setIntValue(MyLevel);
        }

        if( ActionItemRect.ACTION.LEVEL_PACKAGE_IS_BUY.get() != null )
        {
            Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_IS_BUY.get();
            Cur.setIntValue(gMain.mydata.growth_package);
        }

        // Needs at least ten values, because COMPLETE_01 to COMPLETE_10 read indexes 0 to 9.
        if (gMain.mydata.growth_reward != null && gMain.mydata.growth_reward.length > 9) {
            if (ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_01.get() != null) {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_01.get();
                Cur.setIntValue(gMain.mydata.growth_reward[0]);
            }
            if (ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_02.get() != null) {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_02.get();
                Cur.setIntValue(gMain.mydata.growth_reward[1]);
            }
            if (ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_03.get() != null) {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_03.get();
                Cur.setIntValue(gMain.mydata.growth_reward[2]);
            }
            if (ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_04.get() != null) {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_04.get();
                Cur.setIntValue(gMain.mydata.growth_reward[3]);
            }
            if (ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_05.get() != null) {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_05.get();
                Cur.setIntValue(gMain.mydata.growth_reward[4]);
            }
            if (ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_06.get() != null) {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_06.get();
                Cur.setIntValue(gMain.mydata.growth_reward[5]);
            }
            if (ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_07.get() != null) {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_07.get();
                Cur.setIntValue(gMain.mydata.growth_reward[6]);
            }
            if (ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_08.get() != null) {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_08.get();
                Cur.setIntValue(gMain.mydata.growth_reward[7]);
            }
            if (ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_09.get() != null) {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_09.get();
                Cur.setIntValue(gMain.mydata.growth_reward[8]);
            }
            if (ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_10.get() != null) {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_10.get();
                Cur.setIntValue(gMain.mydata.growth_reward[9]);
            }
        }

        // The bonus array feeds COMPLETE_11 to COMPLETE_20 with an offset of ten, e.g. COMPLETE_13
        // reads growth_bonus_reward[2].
        if (gMain.mydata.growth_bonus_reward != null && gMain.mydata.growth_bonus_reward.length > 9) {
            if (ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_11.get() != null) {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_11.get();
                Cur.setIntValue(gMain.mydata.growth_bonus_reward[0]);
            }
            if (ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_12.get() != null) {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_12.get();
                Cur.setIntValue(gMain.mydata.growth_bonus_reward[1]);
            }
            if (ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_13.get() != null) {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_13.get();
                Cur.setIntValue(gMain.mydata.growth_bonus_reward[2]);
            }
            if (ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_14.get() != null) {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_14.get();
                Cur.setIntValue(gMain.mydata.growth_bonus_reward[3]);
            }
            if (ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_15.get() != null) {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_15.get();
                Cur.setIntValue(gMain.mydata.growth_bonus_reward[4]);
            }
            if (ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_16.get() != null) {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_16.get();
                Cur.setIntValue(gMain.mydata.growth_bonus_reward[5]);
            }
            if (ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_17.get() != null) {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_17.get();
                Cur.setIntValue(gMain.mydata.growth_bonus_reward[6]);
            }
            if (ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_18.get() != null) {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_18.get();
                Cur.setIntValue(gMain.mydata.growth_bonus_reward[7]);
            }
            if (ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_19.get() != null) {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_19.get();
                Cur.setIntValue(gMain.mydata.growth_bonus_reward[8]);
            }
            if (ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_20.get() != null) {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_COMPLETE_20.get();
                Cur.setIntValue(gMain.mydata.growth_bonus_reward[9]);
            }
        }

        // Unlike the guarded writes above, this write and the billing mileage and daily box writes
        // call get() without a null check, so these entries must yield a variable.
        Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_IS_BUY.get();
        Cur.setIntValue( gMain.mydata.growth_package );

        Cur = ActionItemRect.ACTION.BILLING_EVENT_MILEGE.get();
        Cur.setIntValue( gMain.mydata.billing_mileage );

        // 빌링 보상
        if( gMain.mydata.billing_reward != null && gMain.mydata.billing_reward.length > 8 )
        {
            // Nine billing entries read indexes 0 to 8, which is why the guard requires a length
            // greater than 8.
            if( ActionItemRect.ACTION.BILLING_EVENT_COMPLETE_01.get() != null )
            {
                Cur = ActionItemRect.ACTION.BILLING_EVENT_COMPLETE_01.get();
                Cur.setIntValue( gMain.mydata.billing_reward[0] );
            }

            if( ActionItemRect.ACTION.BILLING_EVENT_COMPLETE_02.get() != null )
            {
                Cur = ActionItemRect.ACTION.BILLING_EVENT_COMPLETE_02.get();
                Cur.setIntValue( gMain.mydata.billing_reward[1] );
            }

            if( ActionItemRect.ACTION.BILLING_EVENT_COMPLETE_03.get() != null )
            {
                Cur = ActionItemRect.ACTION.BILLING_EVENT_COMPLETE_03.get();
                Cur.setIntValue( gMain.mydata.billing_reward[2] );
            }

            if( ActionItemRect.ACTION.BILLING_EVENT_COMPLETE_04.get() != null )
            {
                Cur = ActionItemRect.ACTION.BILLING_EVENT_COMPLETE_04.get();
                Cur.setIntValue( gMain.mydata.billing_reward[3] );
            }

            if( ActionItemRect.ACTION.BILLING_EVENT_COMPLETE_05.get() != null )
            {
                Cur = ActionItemRect.ACTION.BILLING_EVENT_COMPLETE_05.get();
                Cur.setIntValue( gMain.mydata.billing_reward[4] );
            }

            if( ActionItemRect.ACTION.BILLING_EVENT_COMPLETE_06.get() != null )
            {
                Cur = ActionItemRect.ACTION.BILLING_EVENT_COMPLETE_06.get();
                Cur.setIntValue( gMain.mydata.billing_reward[5] );
            }

            if( ActionItemRect.ACTION.BILLING_EVENT_COMPLETE_07.get() != null )
            {
                Cur = ActionItemRect.ACTION.BILLING_EVENT_COMPLETE_07.get();
                Cur.setIntValue( gMain.mydata.billing_reward[6] );
            }

            if( ActionItemRect.ACTION.BILLING_EVENT_COMPLETE_08.get() != null )
            {
                Cur = ActionItemRect.ACTION.BILLING_EVENT_COMPLETE_08.get();
                Cur.setIntValue( gMain.mydata.billing_reward[7] );
            }

            if( ActionItemRect.ACTION.BILLING_EVENT_COMPLETE_09.get() != null )
            {
                Cur = ActionItemRect.ACTION.BILLING_EVENT_COMPLETE_09.get();
                Cur.setIntValue( gMain.mydata.billing_reward[8] );
            }
        }

        //일일상자
        Cur = ActionItemRect.ACTION.DAILY_BOX_EVENT_COMPLETE.get();
        Cur.setIntValue( gMain.mydata.randomBox );

        // Writing the same MyLevel again changes nothing and so does not raise UpdateData.
        if( ActionItemRect.ACTION.LEVEL_PACKAGE_MY_LEVEL.get() != null )
        {
            Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_MY_LEVEL.get();
            Cur.setIntValue(MyLevel);
        }

        // The five level-package entries need a length greater than 4; a shorter array leaves all
        // five unchanged.
        if( gMain.mydata.level_package_reward != null && gMain.mydata.level_package_reward.length > 4 )
        {
            if( ActionItemRect.ACTION.LEVEL_PACKAGE_EVENT_COMPLETE_01.get() != null )
            {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_EVENT_COMPLETE_01.get();
                Cur.setIntValue( gMain.mydata.level_package_reward[0] );
            }

            if( ActionItemRect.ACTION.LEVEL_PACKAGE_EVENT_COMPLETE_02.get() != null )
            {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_EVENT_COMPLETE_02.get();
                Cur.setIntValue( gMain.mydata.level_package_reward[1] );
            }

            if( ActionItemRect.ACTION.LEVEL_PACKAGE_EVENT_COMPLETE_03.get() != null )
            {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_EVENT_COMPLETE_03.get();
                Cur.setIntValue( gMain.mydata.level_package_reward[2] );
            }

            if( ActionItemRect.ACTION.LEVEL_PACKAGE_EVENT_COMPLETE_04.get() != null )
            {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_EVENT_COMPLETE_04.get();
                Cur.setIntValue( gMain.mydata.level_package_reward[3] );
            }

            if( ActionItemRect.ACTION.LEVEL_PACKAGE_EVENT_COMPLETE_05.get() != null )
            {
                Cur = ActionItemRect.ACTION.LEVEL_PACKAGE_EVENT_COMPLETE_05.get();
                Cur.setIntValue( gMain.mydata.level_package_reward[4] );
            }
        }

        // event_ruby, and user_package_reward below, each feed two entries from indexes 0 and 1,
        // so a length of at least 2 is required.
        if( gMain.mydata.event_ruby != null && gMain.mydata.event_ruby.length > 1 )
        {
            if( ActionItemRect.ACTION.DOUBLE_EVENT_COMPLETE_01.get() != null )
            {
                Cur = ActionItemRect.ACTION.DOUBLE_EVENT_COMPLETE_01.get();
                Cur.setIntValue( gMain.mydata.event_ruby[0] );
            }

            if( ActionItemRect.ACTION.DOUBLE_EVENT_COMPLETE_02.get() != null )
            {
                Cur = ActionItemRect.ACTION.DOUBLE_EVENT_COMPLETE_02.get();
                Cur.setIntValue( gMain.mydata.event_ruby[1] );
            }
        }

        if( gMain.mydata.user_package_reward != null && gMain.mydata.user_package_reward.length > 1 )
        {
            if( ActionItemRect.ACTION.USER_PACKAGE_EVENT_COMPLETE_01.get() != null )
            {
                Cur = ActionItemRect.ACTION.USER_PACKAGE_EVENT_COMPLETE_01.get();
                Cur.setIntValue( gMain.mydata.user_package_reward[0] );
            }

            if( ActionItemRect.ACTION.USER_PACKAGE_EVENT_COMPLETE_02.get() != null )
            {
                Cur = ActionItemRect.ACTION.USER_PACKAGE_EVENT_COMPLETE_02.get();
                Cur.setIntValue( gMain.mydata.user_package_reward[1] );
            }
        }

        // CBT_EVENT takes a single scalar, so only the null check applies.
        if( ActionItemRect.ACTION.CBT_EVENT.get() != null )
        {
            Cur = ActionItemRect.ACTION.CBT_EVENT.get();
            Cur.setIntValue( gMain.mydata.cbt_reward );
        }
    }

    /**
     * Binds fresh player data, then computes the static IsHighLight flag by the same highlight
     * rule that GroupTab.Process uses. It neither updates the tabs' own Enable or HighLight fields
     * nor checks whether a tab is enabled.
     */
    public void Process()
    {
        // event Binding
        BindData();

        // high light bool
        IsHighLight = false;

        // The values are copied into a list so they can be indexed in ascending key order.
        Collection<GroupTab> CollectionKey = tab.values();
        ArrayList<GroupTab> tabList        = new ArrayList<GroupTab>( CollectionKey );

        for( int group = 0; group < tabList.size(); group++ )
        {
            GroupTab data = tabList.get( group );
            if( data.HighLightTerms.size() > 0 )
            {
                boolean highlight = false;

                // A tab with no highlight conditions is skipped, matching the false default in
                // GroupTab.Process.
                for( Vector<DataGridCOMPARE> highLightList : data.HighLightTerms.values() )
                {
                    for( int a = 0; a < highLightList.size(); a++ )
                    {
                        DATA_GRID CurGrid = ListData.get( highLightList.get( a ).Cur );
                        DATA_GRID TarGrid = ListData.get( highLightList.get( a ).Tar );

                        if( data.Compare( CurGrid, TarGrid ) == false )
                        {
                            // a paused term ends this list without highlighting
                            if( !CurGrid.TermPause )
                            {
                                highlight = true;
                            }
                            break;
                        }
                    }

                    // The first list that lights returns at once and leaves later tabs unexamined;
                    // if none lights, IsHighLight stays false from the reset above.
                    if( highlight )
                    {
                        IsHighLight = true;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Releases every stack through ImageLoader and empties the list. Items still hold their old
     * stack references until LoadImg rebinds them.
     */
    public void DeleteImg()
    {
        for( ImgStack imgStack : img )
        {
            ImageLoader.DeleteImgStack( imgStack );
        }

        img.clear();
    }


    /**
     * Reads the variable table, the image stacks and every page slice, in that order. Slices look
     * up item images by index in img while parsing, so the ids file must already be loaded, and
     * slices older than version 4 can overwrite variables from the tab file. A file that fails to
     * load is skipped.
     */
    public void Load()
    {
        isLoading = true;

        // 필요한 데이터 로딩
        byte[] data = LoadFile( "d_" + "event_page.tab" );
        if( data != null )
        {
            // tab
            LoadGroupEventPopup_tab( data );
        }

        data = LoadFile( "d_" + "event_page.ids" );
        if( data != null )
        {
            LoadGroupEventPopup_Ids( data );
        }

        // Each slice index below this count is tried, and a missing file is skipped, so gaps in
        // the numbering are allowed.
        int page = Messages.getInt( "EVENT_GROUP_MAX_COUNT", VER_CONFIG.EVENT_GROUP_MAX_COUNT );
        for( int i = 0 ; i < page ; ++i )
        {
            // Page files are numbered with two digits from zero, e.g. i = 3 opens
            // d_event_page_03.dat and i = 12 opens d_event_page_12.dat.
            data = LoadFile( String.format( "d_" + "event_page_%02d.dat", i ) );

            if( data != null )
            {
                LoadGroupEventPopup_Slice( data );
            }
        }

        // Not reached if a parser throws, in which case isLoading stays true.
        isLoading = false;
    }

    /**
     * Reloads the image stacks once DeleteImg has emptied img, then points every Main-region item
     * back at its stack; it does nothing while img still holds stacks.
     */
    public void LoadImg()
    {
        if( img != null && img.size() <= 0 )
        {
            isLoading = true;

            // 필요한 데이터 로딩
            byte[] data;

            // 이미지 삭제
            DeleteImg();

            // 이미지 id
            data = LoadFile( "d_" + "event_page.ids" );

            // Items keep the idaTab indexes they got during parsing, so the ids file must list the
            // stacks in the same order as when the slices were loaded.
            if( data != null )
            {
                LoadGroupEventPopup_Ids( data );
            }

            Collection<GroupTab> list = tab.values();
            Iterator<GroupTab>   it = list.iterator();

            GroupTab groupTab	= null;

            ActionItemRect action;

            while( it.hasNext() )
            {
                groupTab = it.next();

                Iterator<ActionItemRect> itAction = groupTab.ListGroup.iterator();
                while( itAction.hasNext() )
                {
                    action = itAction.next();

                    // Only Main items were given a stack during parsing, so only they are rebound;
                    // their wid and hei stay as first computed.
                    if( POPUP_REGION.values()[action.region] == POPUP_REGION.Main )
                    {
                        action.stack	= img.get( action.idaTab );
                    }
                }
            }

            isLoading = false;
        }
    }

    // get tab from index_see
    public int GetCurrentTab( int indexSee )
    {
        // Maps a display position to an event number counting every tab, enabled or not. Example:
        // with tabs keyed 1, 4 and 7, indexSee 1 returns the EventNum of the tab keyed 4; a
        // position out of range returns 0.
        Collection<GroupTab> collectionKey = tab.values();
        ArrayList<GroupTab> tabList		= new ArrayList<GroupTab>( collectionKey );

        GroupTab data;

        for( int a = 0; a < tabList.size(); a++ )
        {
            if( indexSee == a )
            {
                data = tabList.get( a );

                return data.EventNum;
            }
        }

        return 0;
    }

    /**
     * Counts enabled tabs, refreshing each one through GroupTab.Process first.
     */
    public int GetEnableTabCount() {
        Collection<GroupTab> CollectionKey = tab.values();
        ArrayList<GroupTab> tabList = new ArrayList<GroupTab>(CollectionKey);

        GroupTab data;
        int count = 0;
        for (int a = 0; a < tabList.size(); a++) {
            data = tabList.get(a);
            data.Process();

            if (data.Enable)
                count++;
        }
        return count;
    }

    // ui index
    public int GetIndex_See( int eventNumber ) {
        // Returns how many enabled tabs come before the tab with this event number, which is its
        // position among the visible tabs. Example: with tabs A enabled, B disabled, C enabled and
        // then D, the result for D's number is 2.
        Collection<GroupTab> collectionKey = tab.values();
        ArrayList<GroupTab> tabList		= new ArrayList<GroupTab>( collectionKey );

        GroupTab	data;
        int index_see = 0;

        // get index see
        for( int a = 0; a < tabList.size(); a++ )
        {
            data = tabList.get( a );

            // find tab number
            if( eventNumber == data.EventNum )
                return index_see;

            // Only tabs before the match are processed, since the match returns first, so the
            // matched tab's own state does not affect the result.
            data.Process();
            // increase
            if( data.Enable )
                index_see++;
        }

        // An unknown event number also yields 0, the same as the first visible position.
        return 0;
    }

    // get index total
    public int GetIndex( int indexSee )
    {
        // The argument is compared with EventNum; the result is that tab's position among all
        // tabs, or 0 when none matches.
        Collection<GroupTab> CollectionKey = tab.values();
        ArrayList<GroupTab>  tabList	   = new ArrayList<GroupTab>( CollectionKey );

        GroupTab data;

        for( int a = 0; a < tabList.size(); a++ )
        {
            data = tabList.get( a );

            // find tab
            if( indexSee == data.EventNum )
            {
                return a;
            }
        }

        return 0;
    }

    /**
     * Finds the nearest enabled tab before the given event number's position, wrapping to the end;
     * the wrap pass can return the current tab itself if it is the only enabled one. Example: with
     * positions 0 to 3 and only 1 and 3 enabled, from position 1 the backward pass finds nothing
     * and the wrap returns position 3. Returns 0 when no tab is enabled.
     */
    public int GetPreTab( int indexSee )
    {
        Collection<GroupTab> CollectionKey = tab.values();
        ArrayList<GroupTab>  tabList	= new ArrayList<GroupTab>( CollectionKey );

        // When the event number is not found GetIndex gives 0, so the backward pass is empty and
        // the search starts from the last tab.
        int preIndex	= GetIndex( indexSee );
        GroupTab data;

        // before
        for( int a = preIndex - 1; a >= 0; a-- )
        {
            data = tabList.get( a );
            data.Process();

            if( data.Enable )
            {
                return data.EventNum;
            }
        }

        // wrap around from the end
        for( int a = tabList.size() - 1; a >= 0; a-- )
        {
            data = tabList.get( a );
            data.Process();

            if( data.Enable )
            {
                return data.EventNum;
            }
        }

        return 0;
    }

    /**
     * Mirror of GetPreTab moving forward. Example: with positions 0 to 3 and only 0 and 2 enabled,
     * from position 2 the forward pass finds nothing and the wrap returns position 0. Returns 0
     * when nothing is enabled.
     */
    public int GetNextTab( int indexSee )
    {
        Collection<GroupTab> CollectionKey = tab.values();
        ArrayList<GroupTab>  tabList	   = new ArrayList<GroupTab>( CollectionKey );

        int nextIndex	= GetIndex( indexSee );
        GroupTab data;

        for( int a = nextIndex + 1; a < tabList.size(); a++ )
        {
            data = tabList.get( a );
            data.Process();

            if( data.Enable )
            {
                return data.EventNum;
            }
        }

        // wrap around from the start
        for( int a = 0; a < tabList.size(); a++ )
        {
            data = tabList.get( a );
            data.Process();

            if( data.Enable )
            {
                return data.EventNum;
            }
        }

        return 0;
    }

    /**
     * Event number of the first enabled tab in key order, or -1 when none is enabled, whereas
     * GetPreTab and GetNextTab return 0 in that case.
     */
    public int FirstTab()
    {
        Collection<GroupTab> CollectionKey = tab.values();
        ArrayList<GroupTab>  tabList	   = new ArrayList<GroupTab>( CollectionKey );

        GroupTab data;

        for( int a = 0; a < tabList.size(); a++ )
        {
            data = tabList.get( a );
            data.Process();

            if( data.Enable )
            {
                return data.EventNum;
            }
        }

        return -1;
    }

    /**
     * Returns 4 when a tab with EventNum RUBY_PACKAGE exists and is enabled, otherwise -1; every
     * tab up to the match is processed on the way.
     */
    public int rubyPackageTab()
    {
        Collection<GroupTab> CollectionKey = tab.values();
        ArrayList<GroupTab>  tabList	   = new ArrayList<GroupTab>( CollectionKey );

        GroupTab data;

        for( int a = 0; a < tabList.size(); a++ )
        {
            data = tabList.get( a );
            data.Process();

            if( data.Enable == true && data.EventNum == EVENT_NUMBER.RUBY_PACKAGE.INDEX() )
            {
                return data.EventNum;
            }
        }

        return -1;
    }

    /**
     * Same search as rubyPackageTab for SET_PACKAGE, returning 6 or -1.
     */
    public int setPackageTab()
    {
        Collection<GroupTab> CollectionKey = tab.values();
        ArrayList<GroupTab>  tabList	   = new ArrayList<GroupTab>( CollectionKey );

        GroupTab data;

        for( int a = 0; a < tabList.size(); a++ )
        {
            data = tabList.get( a );
            data.Process();

            if( data.Enable == true && data.EventNum == EVENT_NUMBER.SET_PACKAGE.INDEX() )
            {
                return data.EventNum;
            }
        }

        return -1;
    }

    // master data
    private void LoadGroupEventPopup( byte[] buffer, EventGroupPopup popup )
    {
        // Parses one combined file holding variables, images and all groups into the given popup.
        // Unlike the slice loader, it keys groups by their position in the file and reads but
        // discards each group's conditions and item names. It also takes the size of every Main
        // item, text items included, from its image frame.
        int pos = 0;

        // 버전
        int version		= Utils.getInt( buffer, pos );
        pos += Integer.BYTES;

        // 변수 개수
        int VarCount	= Utils.getInt( buffer, pos );
        pos += Integer.BYTES;

        // A variable record is key, type, int value and a bool byte, then a flag int from version
        // 5, a pause byte from version 7 and a length-prefixed string. Example: a version 7 record
        // with a 3-byte string takes 4+4+4+1+4+1+4+3 = 25 bytes.
        DATA_GRID	data;
        int		key;
        for( int a = 0; a < VarCount; a++ )
        {
            data	= new DATA_GRID();
            key		= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            // variable
            data.setVariable( Utils.getInt( buffer, pos ) );
            pos += Integer.BYTES;

            // int
            data.setIntValue( Utils.getInt( buffer, pos ) );
            pos += Integer.BYTES;

            // bool
            data.setBoolValue( ( buffer[pos] > 0 )?true:false );
            pos++;

            // flag
            if( version >= 5 )
            {
                // Older files store no operator, so Flag stays 0, which is FLAG_EQUAL.
                data.Flag		= Utils.getInt( buffer, pos );
                pos += Integer.BYTES;
            }

            // pause
            if( version >= 7 )
            {
                data.TermPause	= (buffer[pos] > 0)?true:false;
                pos++;
            }

            // string
            int len	= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            // With a zero length StringValue stays null here, while the tab loader stores an empty
            // string.
            if( len > 0 )
            {
                data.StringValue	= new String( buffer, pos, len );
                pos += len;
            }

            // An entry already under this key is replaced.
            ListData.put( key, data );
        }

        // 이미지 개수
        int IMG_COUNT	= Utils.getInt( buffer, pos );
        pos += Integer.BYTES;

        ImgStack	imgStack;
        // Each image block is a size int followed by size bytes. The stack is loaded starting two
        // ints past the size field, and pos then skips the whole block, so the size field alone
        // decides where the next block starts.
        for( int a = 0; a < IMG_COUNT; a++ )
        {
            // 이미지 버퍼 크기
            int size	= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            // 이미지 로딩
            imgStack = new ImgStack();
            ImageLoader.LoadImgStackArray( imgStack, buffer, pos + Integer.BYTES * 2 );
            popup.img.add( imgStack );

            pos += size;
        }

        // 그룹수
        int GROUP_COUNT	= Utils.getInt( buffer, pos );
        pos += Integer.BYTES;

        GroupTab popupGroup;
        int len;
        for( int a = 0; a < GROUP_COUNT; a++ )
        {
            // Created through popup.new because GroupTab is an inner class and needs the target
            // popup as its enclosing instance.
            popupGroup	= popup.new GroupTab();

            if( version >= 9 )
            {
                // 변수 개수
                VarCount	= Utils.getInt( buffer, pos );
                pos += Integer.BYTES;

                // enable terms are read but not kept here
                DataGridCOMPARE compare;
                // Each condition takes 12 bytes: a key int that is skipped, then the Cur and Tar
                // keys.
                for( int b = 0; b < VarCount; b++ )
                {
                    // type
                    pos += Integer.BYTES;

                    compare	= new DataGridCOMPARE( Utils.getInt( buffer, pos ), Utils.getInt( buffer, pos + 4 ) );
                    pos += Integer.BYTES * 2;
                }

                VarCount	= Utils.getInt( buffer, pos );
                pos += Integer.BYTES;

                // highlight terms are read but not kept here
                for( int b = 0; b < VarCount; b++ )
                {
                    // type
                    pos += Integer.BYTES;

                    compare	= new DataGridCOMPARE( Utils.getInt( buffer, pos ), Utils.getInt( buffer, pos + 4 ) );
                    pos += Integer.BYTES * 2;
                }
            }

            // Version 6 and later store the event number here, before the name; in older files
            // EventNum stays 0.
            if (version >= 6) {
                // event number
                popupGroup.EventNum = Utils.getInt(buffer, pos);
                pos += Integer.BYTES;
            }
            // name
            if( version >= 3 )
            {
                len	= Utils.getInt( buffer, pos );
                pos += Integer.BYTES;

                if( len > 0 )
                {
                    popupGroup.tabName	= new String( buffer, pos, len );
                    pos += len;
                }
                else
                {
                    popupGroup.tabName	= new String();
                }
            }

            int RegionLen	= POPUP_REGION.values().length;
            // Reads four rectangles of four ints each (64 bytes), one for each region except
            // Custom, assigned by enum position.
            for( int i = 0; i < RegionLen - 1; i++ )
            {
                int x	= Utils.getInt( buffer, pos );
                pos += Integer.BYTES;

                int y	= Utils.getInt( buffer, pos );
                pos += Integer.BYTES;

                int wid	= Utils.getInt( buffer, pos );
                pos += Integer.BYTES;

                int hei	= Utils.getInt( buffer, pos );
                pos += Integer.BYTES;

                POPUP_REGION region	= POPUP_REGION.values()[i];
                popupGroup.Region.put( region, new Rect( x, y, wid, hei ) );
            }

            // show limit time
            int tmpCount = Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            // The time string is length-prefixed with no zero check; a length of 0 gives an empty
            // string, which is still passed to Utils.GetTime_Long.
            String time = new String( buffer, pos, tmpCount );
            pos += tmpCount;

            popupGroup.showLimitTime = Utils.GetTime_Long(time );
            popupGroup.showType	= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            popupGroup.showTerm	= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            // 아이템 개수
            int ITEM_COUNT	= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            ActionItemRect item;
            // Item record: from version 2 a name and a list of 12-byte terms, from version 8 a
            // font byte, from version 3 three colour bytes, then the enable byte, image index,
            // frame, type, region, align byte, x, y, command and a length-prefixed action string.
            for( int b = 0; b < ITEM_COUNT; b++ )
            {
                item	= new ActionItemRect();

                // item name (skipped)
                if( version >= 2 )
                {
                    len	= Utils.getInt( buffer, pos );
                    pos += Integer.BYTES;

                    // The name bytes are read only to advance pos, whereas the slice loader keeps
                    // them in serial.
                    if( len > 0 )
                    {
                        new String( buffer, pos, len );
                        pos += len;
                    }

                    // event data
                    VarCount	= Utils.getInt( buffer, pos );
                    pos += Integer.BYTES;

                    DataGridTERM terData;
                    for( int c = 0; c < VarCount; c++ )
                    {
                        terData = new DataGridTERM();

                        // data
                        terData.Term = Utils.getInt(buffer, pos);
                        pos += Integer.BYTES;

                        terData.Cur = Utils.getInt(buffer, pos);
                        pos += Integer.BYTES;
                        terData.Tar = Utils.getInt(buffer, pos);
                        pos += Integer.BYTES;

                        item.DataStack.add( terData );
                    }
                }

                // font size
                if( version >= 8 )
                {
                    item.fontSize = buffer[pos];
                    pos++;
                }

                // color
                if( version >= 3 )
                {
                    item.r   = buffer[pos];
                    pos++;
                    item.g = buffer[pos];
                    pos++;
                    item.b  = buffer[pos];
                    pos++;
                }

                // enable
                item.enable		= (buffer[pos] > 0)?true:false;
                pos++;

                // image id
                item.idaTab	= Utils.getInt( buffer, pos );
                pos += Integer.BYTES;

                // image frame
                item.id		= Utils.getInt( buffer, pos );
                pos += Integer.BYTES;

                // type
                item.type	= Utils.getInt( buffer, pos );
                pos += Integer.BYTES;

                // region
                item.region	= Utils.getInt( buffer, pos );
                pos += Integer.BYTES;

                // Align
                item.Align	= buffer[pos];
                pos++;

                // x
                item.x	= Utils.getInt( buffer, pos );
                pos += Integer.BYTES;

                // y
                item.y	= Utils.getInt( buffer, pos );
                pos += Integer.BYTES;

                // command
                item.Command = Utils.getInt( buffer, pos );
                pos += Integer.BYTES;

                // string
                len		= Utils.getInt( buffer, pos );
                pos += Integer.BYTES;

                if( len > 0 )
                {
                    item.acString	= new String( buffer, pos, len );
                    pos += len;
                }
                else
                {
                    item.acString	= new String();
                }

                // Region code 3 is Main; a code outside 0..4 throws
                // ArrayIndexOutOfBoundsException.
                POPUP_REGION region	= POPUP_REGION.values()[item.region];
                if( region == POPUP_REGION.Main )
                {
                    // The image index must already exist in popup.img, which this method filled
                    // earlier from the same file.
                    item.stack	= popup.img.get( item.idaTab );
                    // Main items take their size from frame id of their stack, so id must lie
                    // within si.
                    item.wid	= item.stack.si[item.id].wid;
                    item.hei	= item.stack.si[item.id].hei;

                    Rect RectRegion		= popupGroup.Region.get( region );

                    // update action rect
                    String[] StrAction	= item.acString.split( "/" );

                    // When the command is Action, the action number is the first field of acString
                    // split on a slash, e.g. 12/open gives 12. An empty acString gives -1, and a
                    // non-numeric first field makes Integer.parseInt throw NumberFormatException.
                    // A Command code outside the COMMAND range throws
                    // ArrayIndexOutOfBoundsException.
                    int actionNum = -1;
                    // command setting
                    if( ImageRect.COMMAND.values()[item.Command] == ImageRect.COMMAND.Action )
                    {
                        if( StrAction.length > 0 && !StrAction[0].isEmpty() )
                            actionNum = Integer.parseInt( StrAction[0] );
                    }

                    item.action = actionNum;

                    popupGroup.Main.add( item );

                    // Example: with the Main region at (10, 20) and items at (5, 5) sized 30x40
                    // and at (50, 0) sized 20x10, x becomes at least 60, y at least 25, wid at
                    // least 70 and hei at least 45.
                    if( popupGroup.Main_Rect.x < item.x + RectRegion.x )
                        popupGroup.Main_Rect.x = item.x + RectRegion.x;

                    if( popupGroup.Main_Rect.y < item.y + RectRegion.y )
                        popupGroup.Main_Rect.y = item.y + RectRegion.y;

                    if( popupGroup.Main_Rect.wid < item.x + item.wid )
                        popupGroup.Main_Rect.wid = item.x + item.wid;

                    if( popupGroup.Main_Rect.hei < item.y + item.hei )
                        popupGroup.Main_Rect.hei = item.y + item.hei;
                }

                // Every item, Main or not, goes into ListGroup.
                popupGroup.ListGroup.add( item );
            }

            // Keyed by group position, so a later parse replaces the tabs stored under the same
            // positions.
            popup.tab.put( a, popupGroup );
        }
    }

    // master
    private void LoadGroupEventPopup_tab( byte[] buffer )
    {
        // Reads only the variable table: a version int, a count, and records in the same layout as
        // the master file.
        int pos = 0;

        // version
        int version		= Utils.getInt( buffer, pos );
        pos += Integer.BYTES;

        // variable
        int VarCount	= Utils.getInt( buffer, pos );
        pos += Integer.BYTES;

        DATA_GRID	data;
        int		key;
        for( int a = 0; a < VarCount; a++ )
        {
            data	= new DATA_GRID();
            key		= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            // var
            data.setVariable( Utils.getInt( buffer, pos ) );
            pos += Integer.BYTES;

            // int
            data.setIntValue( Utils.getInt( buffer, pos ) );
            pos += Integer.BYTES;

            // bool
            data.setBoolValue( ( buffer[pos] > 0 )?true:false );
            pos++;

            // flag
            if( version >= 5 )
            {
                data.Flag		= Utils.getInt( buffer, pos );
                pos += Integer.BYTES;
            }

            // pause
            if( version >= 7 )
            {
                data.TermPause	= ( buffer[pos] > 0 )?true:false;
                pos++;
            }

            // string
            int len	= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            if( len > 0 )
            {
                data.StringValue	= new String( buffer, pos, len );
                pos += len;
            }
            else
            {
                // Here an empty string is stored instead of null, so StringValue is never null for
                // variables from this file.
                data.StringValue	= new String();
            }

            ListData.put( key, data );
        }
    }

    // ids
    private void LoadGroupEventPopup_Ids( byte[] buffer )
    {
        // Appends stacks to img without clearing it, so the new indexes follow any stacks already
        // present; LoadImg clears first through DeleteImg.
        int pos = 0;

        // image group
        int IMG_COUNT	= Utils.getInt( buffer, pos );
        pos += Integer.BYTES;

        ImgStack	imgStack;
        for( int a = 0; a < IMG_COUNT; a++ )
        {
            // buffer size
            int size	= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            // image load
            imgStack = new ImgStack();
            ImageLoader.LoadImgStackArray( imgStack, buffer, pos + Integer.BYTES * 2 );
            img.add( imgStack );

            pos += size;
        }
    }


    /**
     * Parses one page file into a single tab keyed by its event number, keeping its enable and
     * highlight conditions. Files below version 4 begin with their own variable records, without
     * flag or pause fields, which are merged into the shared ListData.
     */
    private void LoadGroupEventPopup_Slice( byte[] buffer )
    {
        int pos = 0;

        // version
        int version		= Utils.getInt( buffer, pos );
        pos += Integer.BYTES;

        if( version < 4 ) {
            // variable
            int VarCount = Utils.getInt(buffer, pos);
            pos += Integer.BYTES;

            DATA_GRID data;
            int key;
            for (int a = 0; a < VarCount; a++) {
                data = new DATA_GRID();
                key = Utils.getInt(buffer, pos);
                pos += Integer.BYTES;

                // var
                data.setVariable(Utils.getInt(buffer, pos));
                pos += Integer.BYTES;

                // int
                data.setIntValue(Utils.getInt(buffer, pos));
                pos += Integer.BYTES;

                // bool
                data.setBoolValue((buffer[pos] > 0) ? true : false);
                pos++;

                // string
                int len = Utils.getInt(buffer, pos);
                pos += Integer.BYTES;

                if (len > 0) {
                    data.StringValue = new String(buffer, pos, len);
                    pos += len;
                }

                ListData.put(key, data);
            }
        }

        // The event number is read for every version and used as the tab key, although EventNum is
        // assigned only from version 6.
        int eventNumber = Utils.getInt( buffer, pos );
        pos += Integer.BYTES;

        // Created with this popup as its enclosing instance; when it is put at the end it replaces
        // any tab already stored under the same event number.
        GroupTab popupGroup	= new GroupTab();

        if( version >= 9 )
        {
            int VarCount	= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            DataGridCOMPARE compare;
            for( int b = 0; b < VarCount; b++ )
            {
                // type
                int key = Utils.getInt( buffer, pos );
                pos += Integer.BYTES;

                // Conditions that share a key go into the same list in file order, and Process
                // evaluates each such list as one group.
                compare	= new DataGridCOMPARE( Utils.getInt( buffer, pos ), Utils.getInt( buffer, pos + Integer.BYTES ) );
                pos += Integer.BYTES * 2;

                // enable
                Vector<DataGridCOMPARE> enableList	= null;

                if( popupGroup.EnableTerms.containsKey( key ) == false )
                {
                    enableList	= new Vector<DataGridCOMPARE>();
                    enableList.add( compare );

                    popupGroup.EnableTerms.put( key, enableList );
                }
                else
                {
                    enableList	= popupGroup.EnableTerms.get( key );
                    enableList.add( compare );

                    popupGroup.EnableTerms.put( key, enableList );
                }
            }

            VarCount	= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            for( int b = 0; b < VarCount; b++ )
            {
                // type
                int key = Utils.getInt( buffer, pos );
                pos += Integer.BYTES;

                compare	= new DataGridCOMPARE( Utils.getInt( buffer, pos ), Utils.getInt( buffer, pos + Integer.BYTES ) );
                pos += Integer.BYTES * 2;

                // highlight
                Vector<DataGridCOMPARE> enableList = null;

                if( popupGroup.HighLightTerms.containsKey( key ) == false )
                {
                    enableList	= new Vector<DataGridCOMPARE>();
                    enableList.add( compare );

                    popupGroup.HighLightTerms.put( key, enableList );
                }
                else
                {
                    enableList	= popupGroup.HighLightTerms.get( key );
                    enableList.add( compare );

                    popupGroup.HighLightTerms.put( key, enableList );
                }
            }
        }

        // Below version 6 the tab is keyed by eventNumber but EventNum stays 0, so the lookups
        // that match EventNum see such tabs as event 0.
        if( version >= 6 )
        {
            // event number
            popupGroup.EventNum = eventNumber;
        }

        // name
        if( version >= 3 )
        {
            int len	= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            if( len > 0 )
            {
                popupGroup.tabName	= new String( buffer, pos, len );
                pos += len;
            }
            else
            {
                popupGroup.tabName	= new String();
            }
        }


        int RegionLen	= POPUP_REGION.values().length;
        for( int i = 0; i < RegionLen - 1; i++ )
        {
            int x	= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            int y	= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            int wid	= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            int hei	= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            POPUP_REGION region	= POPUP_REGION.values()[i];
            popupGroup.Region.put( region, new Rect( x, y, wid, hei ) );
        }

        // Same time, show type and show term layout as the master file.
        int len	= Utils.getInt( buffer, pos );
        pos += Integer.BYTES;

        String time = new String( buffer, pos, len );
        pos += len;

        popupGroup.showLimitTime = Utils.GetTime_Long(time );
        popupGroup.showType	= Utils.getInt( buffer, pos );
        pos += Integer.BYTES;

        popupGroup.showTerm	= Utils.getInt( buffer, pos );
        pos += Integer.BYTES;

        // item count
        int ITEM_COUNT	= Utils.getInt( buffer, pos );
        pos += Integer.BYTES;

        ActionItemRect item;
        for( int b = 0; b < ITEM_COUNT; b++ )
        {
            item	= new ActionItemRect();

            // item name
            if( version >= 2 )
            {
                len	= Utils.getInt( buffer, pos );
                pos += Integer.BYTES;

                if( len > 0 )
                {
                    // Unlike the master loader, the item name is kept in serial; with a zero
                    // length serial is not assigned.
                    item.serial	= new String( buffer, pos, len );
                    pos += len;
                }

                // event data
                int VarCount	= Utils.getInt( buffer, pos );
                pos += Integer.BYTES;

                DataGridTERM terData;
                for( int c = 0; c < VarCount; c++ )
                {
                    terData = new DataGridTERM();

                    // dadta
                    terData.Term	= Utils.getInt( buffer, pos );
                    pos += Integer.BYTES;

                    terData.Cur	= Utils.getInt( buffer, pos );
                    pos += Integer.BYTES;
                    terData.Tar	= Utils.getInt( buffer, pos );
                    pos += Integer.BYTES;

                    item.DataStack.add( terData );
                }
            }

            // font size
            if( version >= 8 )
            {
                item.fontSize = buffer[pos];
                pos++;
            }

            // color
            if( version >= 3 )
            {
                item.r   = buffer[pos];
                pos++;
                item.g = buffer[pos];
                pos++;
                item.b  = buffer[pos];
                pos++;
            }

            // enable
            item.enable		= (buffer[pos] > 0)?true:false;
            pos++;

            // image tab
            item.idaTab	= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            // frame
            item.id		= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            // type
            item.type	= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            // region
            item.region	= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            // align
            item.Align	= buffer[pos];
            pos++;

            // x
            item.x	= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            // y
            item.y	= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            // command
            item.Command = Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            // string
            len		= Utils.getInt( buffer, pos );
            pos += Integer.BYTES;

            if( len > 0 )
            {
                item.acString	= new String( buffer, pos, len );
                pos += len;
            }
            else
            {
                item.acString	= new String();
            }

            POPUP_REGION region	= POPUP_REGION.values()[item.region];
            if( region == POPUP_REGION.Main )
            {
                item.stack	= img.get( item.idaTab );
                // Text items get a zero size, so their frame id is not used, but idaTab is still
                // looked up in img and must be valid.
                if( ImageRect.TYPE.values()[ item.type ] != ImageRect.TYPE.TEXT )
                {
                    item.wid	= item.stack.si[item.id].wid;
                    item.hei	= item.stack.si[item.id].hei;
                }
                else
                {
                    item.wid	= 0;
                    item.hei	= 0;
                }

                Rect RectRegion		= popupGroup.Region.get( region );

                // update action rect
                String[] StrAction	= item.acString.split( "/" );

                int actionNum = -1;
                // command setting
                if( ImageRect.COMMAND.values()[item.Command] == ImageRect.COMMAND.Action )
                {
                    if( StrAction.length > 0 && !StrAction[0].isEmpty() )
                        actionNum = Integer.parseInt( StrAction[0] );
                }

                item.action = actionNum;

                popupGroup.Main.add( item );

                // A text item still moves x and y by its position, and with a zero size it
                // contributes only its own x and y to wid and hei.
                if( popupGroup.Main_Rect.x < item.x + RectRegion.x )
                    popupGroup.Main_Rect.x = item.x + RectRegion.x;

                if( popupGroup.Main_Rect.y < item.y + RectRegion.y )
                    popupGroup.Main_Rect.y = item.y + RectRegion.y;

                if( popupGroup.Main_Rect.wid < item.x + item.wid )
                    popupGroup.Main_Rect.wid = item.x + item.wid;

                if( popupGroup.Main_Rect.hei < item.y + item.hei )
                    popupGroup.Main_Rect.hei = item.y + item.hei;
            }

            popupGroup.ListGroup.add( item );
        }

        // With slice files, ascending key order is ascending event number.
        tab.put( eventNumber, popupGroup );
    }

    // ASSET 파일 읽기
    public byte[] LoadAssetFile( String resource )
    {
        // Reads a whole asset into a byte array sized by available(), using a single read call;
        // any exception is printed and yields null.
        byte[] result			= null;
        InputStream inputStream	= null;
        BufferedInputStream bi;

        try
        {
            // Opens the name inside the app's packaged assets through the Android AssetManager of
            // gMain's context.
            inputStream	= gMain.mContext.getAssets().open( resource );

            result		= new byte[inputStream.available()];
            bi			= new BufferedInputStream( inputStream );
            bi.read( result );
            bi.close();
        }
        catch( Exception e )
        {
            System.err.println( "Error : " + e );
            result	= null;
        }
        finally
        {
            if( inputStream != null )
            {
                try
                {
                    inputStream.close();
                }
                catch( Exception ignored )
                {
                }
            }
        }

        return result;
    }


    // 파일 읽기
    public byte[] LoadFile( String resource )
    {
        // Chooses the source by BaseActivity.BuildConfig_RESALL: packaged assets when it is true,
        // otherwise a file in the app's private storage opened with openFileInput. If the file
        // cannot be opened or read, the error is printed and null is returned, which Load treats
        // as an absent file.
        byte[] result	= null;

        FileInputStream fileInputStream	= null;
        InputStream inputStream			= null;

        BufferedInputStream bi;

        try
        {
            // 게임용 데이터
            if( BaseActivity.BuildConfig_RESALL )
            {
                // 패키지 폴더 로딩
                inputStream	= gMain.mContext.getAssets().open( resource );

                // The array is sized from available() before the read.
                result	= new byte[inputStream.available()];
                bi		= new BufferedInputStream( inputStream );
                bi.read( result );
                bi.close();
                inputStream.close();
            }
            else
            {
                // 디바이스 폴더 로딩
                fileInputStream	= gMain.mContext.openFileInput( resource );

                result	= new byte[fileInputStream.available()];
                bi		= new BufferedInputStream( fileInputStream );
                bi.read( result );
                bi.close();
                fileInputStream.close();
            }
        }
        catch( Exception e )
        {
            System.err.println( "Error : " + e );
            result	= null;
        }
        finally
        {
            // Closes the private-file stream on the paths where it was opened, including failed
            // reads; close errors are ignored.
            if( fileInputStream != null )
            {
                try
                {
                    fileInputStream.close();
                }
                catch( Exception ignored )
                {
                }
            }
        }

        return result;
    }
}
