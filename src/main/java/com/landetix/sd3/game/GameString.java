/*
 * Builds the display strings for a battle and keeps them in static fields: stage title, PVP point
 * text, food button labels, the quest line and a table of general names. Each setup method
 * (SetRaidString, SetPVPString, SetHistoryString, MakeStageNumber) empties the name table and
 * sizes it, and MakeGeneralName then appends names and hands back their indexes. MakeQuestString
 * also writes the measured quest-text width into GameUI.MissionPosX, so layout depends on it
 * running after the quest data is ready.
 */
package com.landetix.sd3.game;

import com.landetix.sd3.FontManager;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.PVP;
import com.landetix.sd3.game.gamedata.NPC;
import com.landetix.sd3.game.gamedata.NPCInfo;
import com.landetix.sd3.menu.TalkPlay;
import com.landetix.string.Messages;

/**
 * All state is static and shared, so one battle's strings replace the previous battle's.
 */
public class GameString {
    public static String QUEST_STRING;
    static String STAGE_NUMBER_TEXT;
    static String[] BUTTON_USE_FOOD;
    public static boolean QUEST_CLEAR;
    public static String PVP_GET_POINT_STRING;
    /**
     * Next free slot in GENERAL_NAME; the setup methods reset it to 0 together with the array.
     */
    private static int GENERAL_NAME_COUNT;
    public static String[] GENERAL_NAME;

    static {
        BUTTON_USE_FOOD = new String[3];
    }

    /**
     * Allocates 500 name slots; MakeGeneralName needs one of the setup methods to run first, since
     * GENERAL_NAME starts out null.
     */
    public static void SetRaidString() {
        GENERAL_NAME_COUNT = 0;
        GENERAL_NAME = null;
        GENERAL_NAME = new String[500];
    }

    /**
     * Allocates only 100 name slots, fewer than the other modes, then builds the rank point line.
     */
    public static void SetPVPString() {
        GENERAL_NAME_COUNT = 0;
        GENERAL_NAME = null;
        GENERAL_NAME = new String[100];

        if (!Menu.PVPFriendStart) {
            // For a negative value the arguments are (p + 40, p), e.g. p = -15 gives 25 and -15;
            // otherwise they are (p, p - 40), e.g. p = 15 gives 15 and -25.
            if (PVP.getRankPoint < 0) {
                PVP_GET_POINT_STRING = String.format(Messages
                                .getString("GameString.1"),
                        new Object[]{Integer.valueOf(PVP.getRankPoint + 40),
                                Integer.valueOf(PVP.getRankPoint)});
            } else {
            	PVP_GET_POINT_STRING = String.format(Messages
                		.getString("GameString.4"), new Object[]{Integer
                		.valueOf(PVP.getRankPoint),Integer
                		.valueOf(PVP.getRankPoint - 40)});
            }
        } else {
            // Friend matches use a fixed message with no point values.
            PVP_GET_POINT_STRING = Messages.getString("GameString.7");
        }
    }

    public static void SetHistoryString() {
        GENERAL_NAME_COUNT = 0;
        GENERAL_NAME = null;
        GENERAL_NAME = new String[500];
    }

    public static void MakeStageNumber() {
        // NowStage is zero-based, so stage 0 is shown as 1.
        STAGE_NUMBER_TEXT = Messages.getString("GameString.0")
                + (Game.NowStage + 1);

        GENERAL_NAME_COUNT = 0;
        GENERAL_NAME = null;
        GENERAL_NAME = new String[500];
    }

    /**
     * Reads indexes 0 to 2, so the array must hold at least three counts.
     */
    static void MakeButtonFoodText(int[] buttonFoodCount) {
        BUTTON_USE_FOOD[0] = buttonFoodCount[0] + Messages.getString("GameString.8");

        BUTTON_USE_FOOD[1] = buttonFoodCount[1] + Messages.getString("GameString.9");

        BUTTON_USE_FOOD[2] = buttonFoodCount[2] + Messages.getString("GameString.10");
    }

    public static void MakeQuestString(NPCInfo questNPCInfo, NPC questNPC) {
        QUEST_STRING = Messages.getString("GameString.11");

        // Width and clear flag are reset first, so with a null NPC or info the default text stays
        // with width 0 and QUEST_CLEAR false.
        GameUI.MissionPosX[1][1] = 0.0F;
        QUEST_CLEAR = false;
        if ((questNPCInfo != null) && (questNPC != null)) {
            int s_str = questNPC.SaveCount;
            // Progress is capped at the target, e.g. SaveCount 12 with term_count 10 shows 10/10
            // and marks the quest cleared.
            if (s_str >= questNPCInfo.term_count) {
                s_str = questNPCInfo.term_count;
                QUEST_CLEAR = true;
            }

            switch (questNPCInfo.term_type) {
                case 0:
                    QUEST_STRING = String.format(Messages
                                    .getString("GameString.12"),
                            new Object[]{Integer
                                    .valueOf(questNPCInfo.questStage + 1),
                                    Integer.valueOf(s_str),
                                    Integer.valueOf(questNPCInfo.term_count)});
                    break;
                case 1:
                    // term_kind packs two indexes as group * 1000 + index, e.g. 2005 selects
                    // GData[2][5]; NameType picks which of two message formats is used.
                    if (GameMain.GData[(questNPCInfo.term_kind / 1000)][(questNPCInfo.term_kind % 1000)].NameType == 0)

                        QUEST_STRING = String.format(Messages
                                        .getString("GameString.14"),
                                new Object[]{
                                        GameMain.GData[(questNPCInfo.term_kind / 1000)][(questNPCInfo.term_kind % 1000)].Name,
                                        Integer.valueOf(s_str),
                                        Integer.valueOf(questNPCInfo.term_count)});
                    else {
                        QUEST_STRING = String.format(Messages
                                        .getString("GameString.16"),
                                new Object[]{
                                        GameMain.GData[(questNPCInfo.term_kind / 1000)][(questNPCInfo.term_kind % 1000)].Name,
                                        Integer.valueOf(s_str),
                                        Integer.valueOf(questNPCInfo.term_count)});
                    }
                    break;
                case 2:
                    // The default quest text is passed as the first format argument; any term_type
                    // other than 0, 1 or 2 leaves that default text unchanged.
                    QUEST_STRING = String.format(Messages
                                    .getString("GameString.19"),
                            new Object[]{QUEST_STRING,
                                    Messages.getString(TalkPlay.SoldierName[questNPCInfo.term_kind]),
                                    Integer.valueOf(s_str),
                                    Integer.valueOf(questNPCInfo.term_count)});
            }

            // The width is measured with font face 2, size 19 and a -2 spacing argument, plus 35;
            // these font settings remain active after the method returns.
            FontManager.SetFontface(2);
            FontManager.SetFontSize(19);
            GameUI.MissionPosX[1][1] = (FontManager.GetStrWidth(
                    QUEST_STRING, -2.0F) + 35.0F);
        }
    }

    /**
     * Returns the index the name was stored at, e.g. the first call after a reset returns 0.
     */
    public static int MakeGeneralName(String str) {
        GENERAL_NAME[GENERAL_NAME_COUNT] = str;

        GENERAL_NAME_COUNT += 1;
        return GENERAL_NAME_COUNT - 1;
    }
}
