/*
 * Runs the stage map: it lays stage castles, roads, the player's marker, quest NPCs and friend
 * flags along a strip that scrolls sideways, and turns touches into button ids for the menu.
 * LoadMap queues the art, positions the view and resets the selection and counters, and DeleteMap
 * releases the art again. Each frame ActionMap advances scrolling, movement and animation
 * counters, and DrawMap renders back to front from that state. MapTouch feeds presses, drags and
 * releases through PressCheck and Releasecheck. State is shared through static fields such as
 * HardMode and MapImg, and through the per-mode NPC records in GameMain.mydata, which this class
 * advances and reports through MainNetwork calls.
 */
package com.landetix.sd3.menu;

import android.opengl.GLES11;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.network.MainNetwork;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.FriendData;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GuildAction;
import com.landetix.sd3.Menu;
import com.landetix.sd3.PathData;
import com.landetix.sd3.PosData;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.game.StageData;
import com.landetix.sd3.game.gamedata.NDATA;
import com.landetix.sd3.game.gamedata.NPC;
import com.landetix.sd3.game.gamedata.NPCData;
import com.landetix.sd3.game.gamedata.NPCInfo;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class Map {
    /**
     * Counts frames from 0 to 179 and then wraps; ActionMap advances it and LoadMap resets it.
     */
    private int TaxAniFrame;

    Menu menu;
    /**
     * Offset of the page-slide transition. ActionMap eases it down to -75, its resting value, and
     * DrawMap turns it into the clip edge while menu.MapOpenState is 100 or 102.
     */
    public float MapPageX;
    /**
     * Index 0 is the direction (0 rising, 1 falling) and index 1 the value, which ActionMap moves
     * by 0.1 per frame back and forth between 0 and 5.
     */
    private float[] TaxAni = new float[2];

    CursorData cur;
    /**
     * Rows of {id, y} that GetUnitLayer rebuilds each frame. An id of -1 is the player's marker, 0
     * up to MAX_NPC_COUNT - 1 is an NPC, and 1000 plus i is friend flag i, so NPC indexes must
     * stay below 1000 for DrawMap to tell the kinds apart. SetFriendsFlag sizes the array.
     */
    private float[][] DrawUnitLayer;
    private int DrawUnitCount;

    public static int[] getGenerals = new int[10];
    public static int getGeneralCount;

    ImageProcess im;
    FontManager fm;

    /**
     * Stage whose castle is selected, or -1 for none. MapChoiceFrame counts the frames since the
     * choice and drives the pop-in scaling in DrawCastle.
     */
    public int MapChoice, MapChoiceFrame;

    public static int SweepEnemyCount;
    static final float MAP_BUFF_SIZE = 0.85f;

    /**
     * isPress is true from a press on the map area until release, and it holds back scroll
     * momentum in ActionMap. MapScrollOk lets horizontal drags scroll the map.
     */
    boolean MapScrollOk, isPress;
    private boolean ChapterScrollOk;
    /**
     * Object hit on press. A chapter row or a castle is stored as its plain index, an NPC as
     * 100000 plus its index, a friend flag as 200000 plus its index, and -1 means nothing.
     * Releasecheck decodes these ranges.
     */
    int PressChoice;

    /**
     * Open width of the slide-out chapter panel, eased toward 383 while ChangeChapterState is 1
     * and toward 0 while it is 2. Touches left of ChangeChapterX - 40 belong to the panel.
     */
    public float ChangeChapterX;
    public int ChangeChapterState;
    /**
     * Vertical scroll of the chapter list, its limit and its fling speed. Rows are 50 px apart,
     * and 453 px of rows fit in the band that ChoiceChapter accepts.
     */
    private float ChangeChapter_Scroll, ChangeChapter_Scroll_Max, ChangeChapter_Scroll_Move;

    public float mapOpenScroll;

    public static ImgStack MapImg;
    ImgStack RaidCastleImg, WhiteSSMNum;
    ImgStack MapBack, MapRoadImg[];
    FXGStack MapCur, FireCastleFXG, CastleUnlock, CangCangFXG;
    FXGStack[] NPCFxg;
    int CangCangFrame = 0;

    /**
     * Frame of the unlock animation on the newest castle, or -1 when none plays. While it is 0 or
     * more, MapTouch ignores input if the tutorial's PlayingState is -1.
     */
    public int UnlockFrame;

    /**
     * One flag per stage, true where an active mode-0 quest still needs progress at that stage.
     * CheckQuestCastle rebuilds it, and DrawCastle reads it to draw the quest marker.
     */
    public boolean[] QuestCastle;
    /**
     * MenuUI.NowKing value seen by the last NPCSet() call. Its start value of -1 makes the first
     * call reposition every NPC, unless NowKing is itself -1.
     */
    private int LastMapKing = -1;

    /**
     * Current difficulty index, 0, 1 or 2. It picks the row of the per-mode arrays in
     * GameMain.mydata. NPCs, quests and friend flags only act when it is 0.
     */
    public static int HardMode;
    /**
     * While isExpMode is true, ActionMap raises songwonAlp toward 1, otherwise lowers it toward
     * 0.3. songwonAngle turns by 0.8 times that alpha each frame, so it turns faster in that mode.
     */
    public static boolean isExpMode;
    private float songwonAngle, songwonAlp;
    FXGStack FriendFlagFXG;

    /**
     * Frame of the fire effect on the newest castle, wrapped by the effect's frame count in
     * ActionMap.
     */
    int FireCastleFrame;

    /**
     * Map scroll in pixels. A stage is drawn at its template x, plus one MapXP for each full cycle
     * of templates, minus scrollX.
     */
    public float scrollX;
    /**
     * BackBlackAlp is a brightness between 0.1 and 1 that DrawBack computes each frame; the road
     * and the end marker reuse it. scrollX_Max is the right scroll limit set in KingMapSet.
     */
    float BackBlackAlp, scrollX_Max;
    /**
     * Horizontal span of one cycle of position templates, four screen widths. scrollMove holds the
     * fling speed applied after release.
     */
    float MapXP = Menu.WIDTH * 4, scrollMove;
    /**
     * Index 0 is the quest marker's scale, which pulses between 1.0 and 1.1 by 0.005 per frame,
     * and index 1 is its direction.
     */
    private float[] QCFrame = new float[2];


    /**
     * When GoNPCReword holds an NPC index, the next ActionMap shows talk NPCTalkNum, opens the
     * reward popup with reword_choice, reword_type and reword_count, advances that NPC and sets
     * GoNPCReword back to -1.
     */
    public int GoNPCReword = -1, reword_choice, reword_type, reword_count, NPCTalkNum = -1;
    public boolean CheckSubMission = false;
    public static int TodayMaxTax;
    public static boolean bSweepEnemySound, isCheckBuyPopup, bSweepEnemyDelay;
    public static int SweepPupupCount;
    /**
     * One entry per stage that has friend flags. It stays null until SetFriendsFlag runs, and
     * GetUnitLayer and ChoiceFriendFlag read its length, so that call must come first.
     */
    private FriendFlag[] fFlag = null;
    /**
     * Popup choice that CheckSubMissionClear opens as popup 111, or -1 for none; it is reset after
     * use.
     */
    private int NewUserBuyPopup = -1;
    /**
     * For each of five flowers: x, y, tilt in tenths of a degree, tilt speed, direction (0 tilting
     * down, 1 up) and the frames left until the speed is rerolled.
     */
    float[][] FlowerAni;
    public static float SweepEnemyScrollY;
    /**
     * 0 keeps the sweep panel parked at x 1112 and 1 slides it in to 900. The state also picks the
     * panel's toggle image, 21 or 22.
     */
    public int SweepEnemyMoveState;
    private float SweepEnemyMoveX;
    private float RaidAngle;

    /**
     * Movement state for each NPC, indexed like GameMain.mydata.npc. touch_x and touch_y hold the
     * last on-screen position, or -1000 while the NPC is off screen so that ChoiceNPC skips it.
     */
    public CursorData[] npc_cur;
    /**
     * Left edge of the visible map during the page slide, kept within 0 to Menu.WIDTH by MapClip.
     * Drawing and hit tests skip anything that ends left of it.
     */
    private float clipX;

    /**
     * Rotation of the glow behind each chapter's last castle, advanced 0.5 degrees per frame and
     * wrapped below 360.
     */
    private float generalDropInfoAngle;

    /**
     * Parks the player's marker on the first waypoint of path 0 until KingMapSet moves it, and
     * allocates the NPC cursors and the per-stage quest flags. Images are not created here;
     * DrawMap needs LoadMap to have run first.
     */
    public Map(Menu m) {
        menu = m;
        im = m.im;
        fm = m.fm;
        HardMode = 0;
        cur = new CursorData();
        cur.MoveState = 0;
        cur.nowpath = 0;
        cur.nowpos = 0;
        cur.imgframe = 0;
        cur.x = GameMain.MData.path[cur.nowpath % GameMain.MData.pathcount].pos[cur.nowpos].x;

        cur.y = GameMain.MData.path[cur.nowpath % GameMain.MData.pathcount].pos[cur.nowpos].y;
        cur.mentNum = -1;

        FlowerAni = new float[5][6];
        npc_cur = new CursorData[NDATA.MAX_NPC_COUNT];
        for (int i = 0; i < npc_cur.length; i++)
            npc_cur[i] = new CursorData();
        QuestCastle = new boolean[GameMain.StageMaxCount];

        TaxAni[0] = TaxAni[1] = 0.0f;

        songwonAlp = 0.3f;
        mapCouponSize = 0;
    }

    /**
     * Switches difficulty. Mode 1 needs at least 35 normal stages cleared and mode 2 needs king
     * level 60; otherwise a toast is shown and nothing changes. A real change clears the
     * selection, rebuilds friend flags and reloads the backdrop and fire effect, whose resource
     * ids are the mode-0 id plus the mode index. HardMode is assigned before KingMapSet because
     * that method reads it, and KingMapSet does nothing if it already ran for this mode.
     */
    public void ChangeHardMode(int type) {
        if (type == 1 && GameMain.mydata.MaxStageClear[0] < 35) {
            Menu.InsertToast(Messages.getString("Map.0"), 0);
            return;
        } else if (type == 2 && GameMain.mydata.King_Level[0] < 60) {
            Menu.InsertToast(String.format(Messages.getString("Map.1"), 60), 0);// 60레벨 이상 되면 입장 가능합니다.
            return;
        }
        if (HardMode != type) {
            MapChoice = -1;
            SetFriendsFlag(type);
            ImageLoader.DeleteImgStack(MapBack);
            MapBack = null;
            MapBack = new ImgStack();
            ImageLoader.LoadImgStack(MapBack, BaseActivity.getResourceID("raw.map_back00") + type);

            ImageLoader.DeleteFXG(FireCastleFXG);
            FireCastleFXG = null;
            FireCastleFXG = new FXGStack();
            ImageLoader.LoadFXGStack(FireCastleFXG,
                    BaseActivity.getResourceID("raw.firecastle") + type);
        }
        // The toast key for mode m is MenuAdd. followed by 48 + m, and an empty string means no
        // toast is shown.
        String text = Messages.getString("MenuAdd." + (48 + type));
        if (!text.isEmpty())
            Menu.InsertToast(text, 0);
        HardMode = type;
        KingMapSet(GameMain.mydata.MaxStageClear[type]);
    }

    /**
     * Puts each friend who is not the player and has a king level in this mode onto the stage
     * after their best clear, capped at the last stage. It then builds one FriendFlag per such
     * stage. A friend who reaches a stage whose five slots are full is not shown. The unit-layer
     * array is resized at the end to fit the new number of flags.
     */
    public void SetFriendsFlag(int type) {
        // 스테이지별로 친구 깃발 자리를 모음 (한 스테이지에 최대 5명)
        int flagStartStage = 0;
        // Rows are stages; columns 0 to 4 hold friend indexes and column 5 the number used, with
        // -1 marking empty slots.
        int[][] fFlagFrame = new int[GameMain.StageMaxCount][6];
        Utils.SetArray(fFlagFrame, -1);

        for (int i = 0; i < KaKaoProcess.fdatcount; i++) {
            FriendData fI = KaKaoProcess.fdat.get(i);
            if (fI.KingLevel[type] > 0 && fI.isMe == false) {
                for (int s = 0; s < 5; s++) {
                    // Example: a friend whose best clear is stage 9 gets a flag on stage 10; if 10
                    // is at or beyond StageMaxCount, the flag goes on the last stage.
                    int tmpClear = fI.clearMaxStage[type] + 1;
                    if (tmpClear >= GameMain.StageMaxCount)
                        tmpClear = GameMain.StageMaxCount - 1;

                    if (fFlagFrame[tmpClear][s] < 0) {
                        fFlagFrame[tmpClear][s] = i;
                        fFlagFrame[tmpClear][5] = s + 1;

                        // Only the first friend placed on a stage adds to the count, so
                        // flagStartStage ends as the number of stages with flags, which sizes
                        // fFlag.
                        if (s == 0) {
                            flagStartStage++;
                        }
                        // Setting s to 5 ends the slot loop once the friend is placed, so each
                        // friend takes at most one slot.
                        s = 5;
                    }
                }
            }
        }
        FriendFlag.Delete(fFlag);
        fFlag = new FriendFlag[flagStartStage];
        FriendFlag.Make(fFlag);
        // Reused as the write index into fFlag, so the flags end up in stage order.
        flagStartStage = 0;
        // 스테이지별 깃발 위치 지정
        for (int i = 0; i < GameMain.StageMaxCount; i++) {
            if (fFlagFrame[i][0] >= 0) {

                fFlag[flagStartStage].StageNum = i;
                for (int j = 0; j < 5; j++)
                    fFlag[flagStartStage].fNum[j] = fFlagFrame[i][j];

                PosData flag = GameMain.MData.flag[i % GameMain.MData.roadcount];
                // Flag positions repeat every roadcount stages, each cycle shifted right by MapXP.
                // For example, with a roadcount of 7, stage 9 uses template 2 plus one MapXP.
                fFlag[flagStartStage].x = flag.x + (i / GameMain.MData.roadcount) * MapXP;
                fFlag[flagStartStage].y = flag.y;
                fFlag[flagStartStage].isOpen = false;
                // Random start frame in the 43-frame flag animation, so neighbouring flags do not
                // wave in step.
                fFlag[flagStartStage].frame = Utils.rand(43);
                fFlag[flagStartStage].fCount = fFlagFrame[i][5];

                // A gap of 0 means collapsed: DrawFriendFlag then draws only the first friend of
                // the stage.
                fFlag[flagStartStage].gap = 0.0f;
                FriendFlag.SetText(fFlag[flagStartStage]);
                flagStartStage++;
            }
        }
        DrawUnitLayer = null;
        // One row for the marker, one per NPC and one per flag, which is the most GetUnitLayer can
        // add.
        DrawUnitLayer = new float[NDATA.MAX_NPC_COUNT + 1 + flagStartStage][2];
    }

    /**
     * Collects the drawable units with their y and sorts them by ascending y, so DrawMap paints
     * units higher on screen first and lower ones over them. The marker is always included; NPCs
     * not in state 0 and all friend flags are added only in mode 0. The sort compares each slot
     * with every later one and swaps when they are out of order.
     */
    private void GetUnitLayer() {
        DrawUnitCount = 0;
        DrawUnitLayer[0][0] = -1;
        DrawUnitLayer[0][1] = cur.y;
        DrawUnitCount++;
        if (HardMode == 0) {
            for (int i = 0; i < NDATA.MAX_NPC_COUNT; i++) {
                if (GameMain.mydata.npc[HardMode][i].State != 0) {
                    DrawUnitLayer[DrawUnitCount][0] = i;
                    DrawUnitLayer[DrawUnitCount][1] = npc_cur[i].y;
                    DrawUnitCount++;
                }
            }
            for (int i = 0; i < fFlag.length; i++) {
                DrawUnitLayer[DrawUnitCount][0] = 1000 + i;
                DrawUnitLayer[DrawUnitCount][1] = fFlag[i].y;
                DrawUnitCount++;
            }
        }

        // y 좌표 순으로 정렬
        for (int i = 0; i < DrawUnitCount; i++) {
            for (int k = i; k < DrawUnitCount; k++) {
                if (DrawUnitLayer[i][1] > DrawUnitLayer[k][1]) {
                    float SaveData;
                    SaveData = DrawUnitLayer[i][0];
                    DrawUnitLayer[i][0] = DrawUnitLayer[k][0];
                    DrawUnitLayer[k][0] = SaveData;
                    SaveData = DrawUnitLayer[i][1];
                    DrawUnitLayer[i][1] = DrawUnitLayer[k][1];
                    DrawUnitLayer[k][1] = SaveData;
                }
            }
        }

    }

    /**
     * Closes every flag and then toggles the tapped one, so at most one group is spread out;
     * tapping the open flag closes it.
     */
    public void TouchFriendsFlag(int num) {
        boolean openSet = fFlag[num].isOpen;
        for (int i = 0; i < fFlag.length; i++)
            fFlag[i].isOpen = false;
        fFlag[num].isOpen = (openSet) ? false : true;
    }

    /**
     * Clears all markers and, in mode 0, marks the quest stage of each NPC in state 3 whose
     * progress is still below term_count. A quest with a negative questStage marks nothing.
     */
    public void CheckQuestCastle() {
        Utils.SetArray(QuestCastle, false);
        if (HardMode != 0)
            return;
        for (int i = 0; i < NDATA.MAX_NPC_COUNT; i++) {
            if (GameMain.mydata.npc[HardMode][i].State == 3) {
                NPCInfo dat = MenuCheck.GetNPCInfo(i, GameMain.mydata.npc[HardMode][i].NowNum);
                if (dat.questStage >= 0) {
                    if (GameMain.mydata.npc[HardMode][i].SaveCount < dat.term_count) {
                        QuestCastle[dat.questStage] = true;
                    }
                }
            }
        }
    }

    /**
     * Reacts to a tap on an NPC in mode 0. A waiting NPC (state 1) shows its first line in a
     * bubble for 120 frames, using box 13 when the text is at most 70 px wide at size 32 and box
     * 12 otherwise. An NPC in state 3 shows its progress talk and objective, or, once progress has
     * reached term_count, reports completion to the server and moves to state 5.
     */
    public void TouchNPC(int Num) {
        if (HardMode != 0)
            return;
        NPCInfo dat = MenuCheck.GetNPCInfo(Num, GameMain.mydata.npc[HardMode][Num].NowNum);
        if (GameMain.mydata.npc[HardMode][Num].State == 1) {
            npc_cur[Num].mentNum = 120;
            FontManager.SetFontface(1);
            FontManager.SetFontSize(32);
            if (FontManager.GetStrWidth_NoneCheck(dat.t_box0, -3) <= 70) {
                npc_cur[Num].mentBoxNum = 13;
            } else {
                npc_cur[Num].mentBoxNum = 12;
            }
        } else if (GameMain.mydata.npc[HardMode][Num].State == 3) {
            if (GameMain.mydata.npc[HardMode][Num].SaveCount < dat.term_count) {
                Menu.gMain.talk.SetTalk(dat.talk2, 2);
                // For objective type 0, the quest's stage number is passed in place of term_kind.
                if (dat.term_type == 0) {
                    Menu.gMain.talk.SetTerm(dat.term_type, dat.questStage, dat.term_count,
                            GameMain.mydata.npc[HardMode][Num].SaveCount);
                } else {
                    Menu.gMain.talk.SetTerm(dat.term_type, dat.term_kind, dat.term_count,
                            GameMain.mydata.npc[HardMode][Num].SaveCount);

                }
            } else {
                // 여기서 미션 클리어
                int state = MenuCheck.GetNPCNextState(Num, GameMain.mydata.npc[HardMode][Num].NowNum);
                // The entry index sent to the server is one higher when the next state is 1; the
                // local NowNum is left as it is here.
                int nowNum = GameMain.mydata.npc[HardMode][Num].NowNum;
                if (state == 1)
                    nowNum++;
                MainNetwork.SEND_UpdateQuest(HardMode, Num, nowNum, state, 0,
                        GameMain.mydata.npc[HardMode][Num].NowNum, dat.talk1);

                // State 5 keeps the NPC drawn, because GetUnitLayer keeps every non-zero state,
                // but leaves it out of touch tests and quest checks, which accept only states 1
                // and 3.
                GameMain.mydata.npc[HardMode][Num].State = 5;

            }
        }
    }

    /**
     * Credits amount to the first active (state 3) mode-0 quest whose stage, objective type and
     * kind all match and whose progress is not complete, then returns true; it returns false when
     * none matches or outside mode 0. Progress is capped at term_count, and reaching it refreshes
     * QuestCastle so the marker goes away. Example: target 10, progress 8 and amount 5 give 13,
     * stored as 10. Only one quest is credited per call.
     */
    public boolean QuestCheck(int term_type, int term_kind, int amount, int questStage) {
        if (HardMode != 0)
            return false;
        for (int i = 0; i < NDATA.MAX_NPC_COUNT; i++) {
            if (GameMain.mydata.npc[HardMode][i].State == 3) {
                NPCInfo dat = MenuCheck.GetNPCInfo(i, GameMain.mydata.npc[HardMode][i].NowNum);
                if (dat.questStage == questStage && dat.term_type == term_type
                        && dat.term_kind == term_kind) {
                    if (GameMain.mydata.npc[HardMode][i].SaveCount < dat.term_count) {
                        GameMain.mydata.npc[HardMode][i].SaveCount += amount;
                        if (GameMain.mydata.npc[HardMode][i].SaveCount >= dat.term_count) {
                            GameMain.mydata.npc[HardMode][i].SaveCount = dat.term_count;
                            CheckQuestCastle();
                        }

                        // 퀘스트 액션 여기에
                        MainNetwork.INSERT_ACTION(4, HardMode, i,
                                GameMain.mydata.npc[HardMode][i].SaveCount, 0);

                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs when the player's marker reaches a waiting NPC. An entry without an objective
     * (term_type below 0) and with reward type 6 or 8 completes at once, the way a finished quest
     * does in TouchNPC. Every other entry starts its quest in state 3 with progress 0, and a quest
     * with an objective also refreshes the quest markers. talk0 is shown in every case.
     */
    private void MeetNPC(int Num) {
        if (HardMode != 0)
            return;
        NPCInfo dat = MenuCheck.GetNPCInfo(Num, GameMain.mydata.npc[HardMode][Num].NowNum);

        if (dat.term_type < 0) {
            if (dat.reword_type == 6 || dat.reword_type == 8) {
                int state = MenuCheck.GetNPCNextState(Num, GameMain.mydata.npc[HardMode][Num].NowNum);
                int nowNum = GameMain.mydata.npc[HardMode][Num].NowNum;
                if (state == 1)
                    nowNum++;
                MainNetwork.SEND_UpdateQuest(HardMode, Num, nowNum, state, 0,
                        GameMain.mydata.npc[HardMode][Num].NowNum, -1);
                GameMain.mydata.npc[HardMode][Num].State = 5;
            } else {
                MainNetwork.SEND_UpdateQuest(HardMode, Num, GameMain.mydata.npc[HardMode][Num].NowNum, 3,
                        0, -1, dat.talk0);
                GameMain.mydata.npc[HardMode][Num].State = 3;
                GameMain.mydata.npc[HardMode][Num].SaveCount = 0;
            }
        } else {
            MainNetwork.SEND_UpdateQuest(HardMode, Num, GameMain.mydata.npc[HardMode][Num].NowNum, 3, 0, -1,
                    dat.talk0);
            GameMain.mydata.npc[HardMode][Num].State = 3;
            GameMain.mydata.npc[HardMode][Num].SaveCount = 0;

            // 퀘스트 거점 다시 찾기
            CheckQuestCastle();
        }
        Menu.gMain.talk.SetTalk(dat.talk0, 2);
    }

    /**
     * Called from ActionMap after a reward is handed out. A reward type of 1 or more opens popup
     * 12. If this was the NPC's last entry, the NPC is removed (state 0). Otherwise it enters
     * state 4, in which ActionNPC walks it onward for 90 frames (movetarget counts them down) and
     * DrawNPC shows t_box1 in a box chosen by the same 70 px rule as TouchNPC.
     */
    public void NPCRewordAndNext(int Num) {
        if (HardMode != 0)
            return;
        NPCInfo dat = MenuCheck.GetNPCInfo(Num, GameMain.mydata.npc[HardMode][Num].NowNum);
        NPCData datNPC = MenuCheck.GetNPCData(Num);
        NPC npcDat = GameMain.mydata.npc[HardMode][Num];
        if (dat.reword_type >= 1) {
            menu.SetPopup(12);
        }
        if (npcDat.NowNum + 1 >= datNPC.datcount) {
            // 더이상 없기 때문에 NPC Remove
            npcDat.State = 0;
        } else {
            GameMain.mydata.npc[HardMode][Num].State = 4;

            npc_cur[Num].MoveState = 1;
            npc_cur[Num].movetarget = 90;

            // 텍스트 길이로 말풍선 종류 정하기
            FontManager.SetFontface(1);
            FontManager.SetFontSize(32);
            if (FontManager.GetStrWidth_NoneCheck(dat.t_box1, -3) <= 70) {
                npc_cur[Num].mentBoxNum = 13;
            } else {
                npc_cur[Num].mentBoxNum = 12;
            }
        }
    }

    /**
     * Ends the leaving walk: it moves to the next entry, places the NPC at that entry's start and
     * makes it wait in state 1. The increment must come first because NPCSet looks the entry up by
     * NowNum.
     */
    private void NPCNextSet(int HardMode, int Num) {
        NPC npcDat = GameMain.mydata.npc[HardMode][Num];
        npcDat.NowNum++;
        NPCSet(Num);
        npcDat.State = 1;
    }

    /**
     * Places an NPC at the start waypoint that MapInfo.MapNPCPos gives for its entry's path. That
     * waypoint also becomes min_pos, where a backward wander turns round. Nothing happens outside
     * mode 0 or when the entry lookup returns null.
     */
    private void NPCSet(int Num) {
        if (HardMode != 0)
            return;
        NPCInfo dat = MenuCheck.GetNPCInfo(Num, GameMain.mydata.npc[HardMode][Num].NowNum);
        if (dat == null)
            return;
        npc_cur[Num].nowpath = dat.path;
        npc_cur[Num].nowpos = npc_cur[Num].min_pos = MapInfo.MapNPCPos[dat.path
                % GameMain.MData.pathcount];
        npc_cur[Num].x = GameMain.MData.path[dat.path % GameMain.MData.pathcount].pos[npc_cur[Num].nowpos].x
                + (npc_cur[Num].nowpath / GameMain.MData.roadcount) * MapXP;
        npc_cur[Num].y = GameMain.MData.path[dat.path % GameMain.MData.pathcount].pos[npc_cur[Num].nowpos].y;
        npc_cur[Num].imgframe = 0;
        npc_cur[Num].MoveState = 0;
        npc_cur[Num].mentNum = -1;
    }

    /**
     * Repositions every NPC only when MenuUI.NowKing differs from the value seen last time, so
     * repeated calls leave NPCs where they have wandered.
     */
    public void NPCSet() {
        if (LastMapKing != MenuUI.NowKing) {
            for (int i = 0; i < NDATA.MAX_NPC_COUNT; i++) {
                NPCSet(i);
            }
        }
        LastMapKing = MenuUI.NowKing;
    }

    /**
     * Starts each of the five flowers at its fixed position, with a tilt of Utils.rand(60) - 30
     * tenths of a degree, a speed of Utils.rand(4) + 1, a random direction and a random countdown;
     * ActionFlower animates them from there.
     */
    private void FlowerSet() {
        for (int i = 0; i < 5; i++) {
            FlowerAni[i][0] = MapInfo.FlowerPos[i][0];
            FlowerAni[i][1] = MapInfo.FlowerPos[i][1];
            FlowerAni[i][2] = Utils.rand(60) - 30;
            FlowerAni[i][3] = Utils.rand(4) + 1;
            FlowerAni[i][4] = Utils.rand(2);
            FlowerAni[i][5] = Utils.rand(120);
        }
    }

    /**
     * Centres the view on stage last and parks the marker at the start of that stage's path. It
     * runs once per mode: LastKingSetNum records the mode it last ran for, and LoadMap sets it to
     * -1 to force a run.
     */
    public void KingMapSet(int last) {
        if (LastKingSetNum == HardMode)
            return;
        // Example: a castle centre sx of 900 in the first template cycle, on a screen 1280 wide,
        // gives scrollX 900 - 640 = 260 before clamping.
        scrollX = GameMain.MData.castle[last % GameMain.MData.castlecount].sx - Menu.WIDTH / 2
                + (last / GameMain.MData.roadcount) * MapXP;
        // One screen width per chapter of seven stages, less one screen so the last chapter fills
        // the view; with 70 stages the limit is 9 screen widths.
        scrollX_Max = ((GameMain.StageMaxCount) / 7) * Menu.WIDTH - Menu.WIDTH;
        if (scrollX < 0) {
            scrollX = 0;
        } else if (scrollX > scrollX_Max) {
            scrollX = scrollX_Max;
        }

        scrollMove = 0.0f;

        cur.MoveState = 0;
        cur.nowpath = last;
        cur.nowpos = 0;
        cur.imgframe = 0;
        cur.x = GameMain.MData.path[cur.nowpath % GameMain.MData.pathcount].pos[cur.nowpos].x
                + (cur.nowpath / GameMain.MData.roadcount) * MapXP;
        cur.y = GameMain.MData.path[cur.nowpath % GameMain.MData.pathcount].pos[cur.nowpos].y;
        // The marker's facing at a path start comes from the fixed list in SetCursorCurrent.
        cur.Current = SetCursorCurrent(cur.nowpath);
        LastKingSetNum = HardMode;
    }

    /**
     * Queues every map image and effect with GameMain's loader, using the same id offset as
     * ChangeHardMode for the per-mode ones. It then positions the view and resets the selection,
     * chapter panel, animation counters and the daily tax cap. GetMyPos may pull the start stage
     * back to a waiting NPC. If menu.GoMorePower is set, it is cleared, popup 19 opens and the
     * method returns before resetting generalDropInfoAngle and songwonAngle.
     */
    public void LoadMap(int last) {
        MapBack = new ImgStack();
        GameMain.InsertLoading(
                MapBack,
                BaseActivity.getResourceID("raw.map_back00")
                        + Map.HardMode);

        FireCastleFXG = new FXGStack();
        GameMain.InsertLoading(FireCastleFXG,
                BaseActivity.getResourceID("raw.firecastle") + HardMode);

        MapImg = new ImgStack();
        GameMain.InsertLoading(MapImg, BaseActivity.getResourceID("raw.mapimg_part00"));

        WhiteSSMNum = new ImgStack();
        GameMain.InsertLoading(WhiteSSMNum,
                BaseActivity.getResourceID("raw.white_ssm_num"));

        MapRoadImg = new ImgStack[2];
        MapRoadImg[0] = new ImgStack();
        GameMain.InsertLoading(MapRoadImg[0], BaseActivity.getResourceID("raw.maproad"));
        MapRoadImg[1] = new ImgStack();
        GameMain.InsertLoading(MapRoadImg[1], BaseActivity.getResourceID("raw.maproad_blur"));

        MapCur = new FXGStack();
        GameMain.InsertLoading(MapCur, BaseActivity.getResourceID("raw.mapcur"));

        CastleUnlock = new FXGStack();
        GameMain.InsertLoading(CastleUnlock,
                BaseActivity.getResourceID("raw.castle_unrock"));

        NPCFxg = new FXGStack[NDATA.MAX_NPC_COUNT];

        CangCangFXG = new FXGStack();
        GameMain.InsertLoading(CangCangFXG,
                BaseActivity.getResourceID("raw.cangcang"));

        for (int i = 0; i < NDATA.MAX_NPC_COUNT; i++) {
            NPCFxg[i] = new FXGStack();
            // NPC art is loaded by a name built from the Map.3 pattern and the NPC index, so each
            // NPC index has its own art.
            GameMain.CN_InsertLoading(
                    NPCFxg[i],
                    String.format(Messages.getString("Map.3"), i), false);
        }

        FriendFlagFXG = new FXGStack();
        GameMain.InsertLoading(FriendFlagFXG,
                BaseActivity.getResourceID("raw.friendflag"));

        int stage = GetMyPos(last);
        // -1 matches no mode, so KingMapSet runs even when the mode is unchanged.
        LastKingSetNum = -1;
        KingMapSet(stage);
        FireCastleFrame = 0;

        // 버프 플라워
        FlowerSet();

        MapChoice = -1;
        UnlockFrame = -1;
        SaveMapText();
        CheckSubMission = true;

        ChangeChapterState = 0;
        ChangeChapterX = 0;
        ChangeChapter_Scroll = 0;
        ChangeChapter_Scroll_Move = 0;
        // Rows are 50 px and 453 px are visible, so 12 chapters give 600 - 453 = 147, and nine or
        // fewer chapters give a negative value that becomes 0.
        ChangeChapter_Scroll_Max = GameMain.ChapterMaxCount * 50 - 453;
        if (ChangeChapter_Scroll_Max < 0)
            ChangeChapter_Scroll_Max = 0;
        ChapterGoX = 0;
        mapOpenScroll = 0;
        RaidAngle = 0;
        QCFrame[0] = 1.0f;
        QCFrame[1] = 0.0f;
        TaxAniFrame = 0;
        TodayMaxTax = 0;

        // Each of the first three king types with a level above 0 adds TAX_COUNT_BY_KING to
        // today's cap.
        for (int i = 0; i < 3; i++) {
            if (GameMain.mydata.King_Level[i] > 0) {
                TodayMaxTax += MenuInfo.TAX_COUNT_BY_KING;
            }
        }
        if (menu.GoMorePower) {
            menu.GoMorePower = false;
            menu.SetPopup(19);
            return;
        }
        generalDropInfoAngle = 0.0f;

        songwonAngle = 0.0f;
    }

    /**
     * Releases what LoadMap loaded. The road and NPC arrays are set to null after release and
     * guarded by null checks, so a second call skips them.
     */
    public void DeleteMap() {
        ImageLoader.DeleteImgStack(MapBack);
        ImageLoader.DeleteImgStack(MapImg);
        ImageLoader.DeleteImgStack(WhiteSSMNum);

        if (MapRoadImg != null) {
            ImageLoader.DeleteImgStack(MapRoadImg[0]);
            ImageLoader.DeleteImgStack(MapRoadImg[1]);
            MapRoadImg = null;
        }

        ImageLoader.DeleteFXG(MapCur);
        ImageLoader.DeleteFXG(FireCastleFXG);

        ImageLoader.DeleteFXG(CangCangFXG);
        CangCangFrame = 0;

        ImageLoader.DeleteFXG(CastleUnlock);

        if (NPCFxg != null) {
            for (int i = 0; i < NDATA.MAX_NPC_COUNT; i++) {
                ImageLoader.DeleteFXG(NPCFxg[i]);
            }
            NPCFxg = null;
        }

        ImageLoader.DeleteFXG(FriendFlagFXG);
    }

    /**
     * Pre-renders the map's fixed strings with fm.SaveText: a 17 px header, then, for each of the
     * four clear modes, a 36 px title from MapInfo.ClearModeMent and a 17 px description from
     * Map.5 to Map.8 in that order. Font and stroke are set again before every call because titles
     * and descriptions alternate styles.
     */
    private void SaveMapText() {
        String text;
        fm.SetFont(2, 17, 0xff, 0xff, 0xff, 0xff);
        fm.SetStrokeColor(0, 0, 0, 0xff);
        text = Messages.getString("Map.4");
        fm.SaveText(text, -1);

        for (int i = 0; i < 4; i++) {
            text = Messages.getString(MapInfo.ClearModeMent[i]);
            fm.SetFont(1, 36, 0xff, 0xfe, 0xa4, 0xff);
            fm.SetStrokeColor(0, 0, 0, 0xff);
            fm.SaveText(text, -5);

            switch (i) {
                case 0:
                    text = Messages.getString("Map.5");
                    break;
                case 1:
                    text = Messages.getString("Map.6");
                    break;
                case 2:
                    text = Messages.getString("Map.7");
                    break;
                case 3:
                    text = Messages.getString("Map.8");
                    break;
            }
            fm.SetFont(2, 17, 0xff, 0xff, 0xff, 0xff);
            fm.SetStrokeColor(0, 0, 0, 0xff);
            fm.SaveText(text, -1);
        }
    }

    /**
     * Mode for which KingMapSet last ran, or -1 to force the next run.
     */
    private int LastKingSetNum;

    // 서브 미션 클리어 시 불러오기
    public void CheckSubMissionClear() {
        // Shows at most one pending event per call, in priority order, and returns after it: the
        // chapter clear popup, the king level-up popup, the guild-open popup, then tutorials gated
        // by tutorial bits and clear thresholds. If none of those returns, a slot-open popup or
        // the level tutorial may start. After that comes the buy popup, the new-user popup or,
        // failing both, clearing isEndGame_Tutorial.
        if (menu.ShowChapterClear) {
            menu.SetPopup(9);
            menu.ShowChapterClear = false;
            if (VER_CONFIG.MAIN_MENU_VER == 1)
                MainNetwork.BACK_CheckProvider();
            return;
        }
        if (menu.GoKingLevelUp) {
            if (BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP
                    && VER_CONFIG.USE_GOOGLE_PLAYGAME) {
                // 리더보드 갱신
                GameMain.Platform.playgame.Leaderboard_submitScore(
                        GameMain.MainActivity.getString(BaseActivity
                                .getResourceID("string.leaderboard")),
                        GameMain.mydata.King_Level[0]);
            }
            menu.GoKingLevelUp = false;
            // A level of exactly KING_LIMIT_LEVEL + 1 picks popup 137; any other level picks 11.
            if (GameMain.mydata.King_Level[0] == GameMain.KING_LIMIT_LEVEL + 1) {
                menu.SetPopup(137);
            } else {
                menu.SetPopup(11);
            }
            CheckSubMission = true;

            // The last entry of the friend list is refreshed with the player's own data.
            FriendData.SetMyData(KaKaoProcess.fdat.get(KaKaoProcess.fdatcount - 1),
                    GameMain.mydata, false);
            return;
        } else if (menu.GoGuildOpen) {
            menu.GoGuildOpen = false;
            menu.SetPopup(70);
            return;
        }

        // Tutorial 21 is offered when exactly one normal stage is cleared, its bit is unset and
        // the first-time check has not run.
        if (!menu.FirstTimeTutorialCheck && GameMain.mydata.MaxStageClear[0] == 1
                && Utils.GetIntBit(GameMain.mydata.Tutorial, 21) == false) {
            Menu.gMain.PlayTutorial(21, 20, 0);
            return;
        }

        // Each tutorial below plays when its clear threshold is met and its bit is unset. The
        // chain is tested in written order, so when several are pending, stage 7's comes before
        // stage 3's even though 3 is lower.
        if (GameMain.mydata.MaxStageClear[0] >= 7
                && Utils.GetIntBit(GameMain.mydata.Tutorial, 7) == false) {
            Menu.gMain.PlayTutorial(7, 6, 0);
            CheckSubMission = true;
            return;
        } else if (GameMain.mydata.MaxStageClear[0] >= 14
                && Utils.GetIntBit(GameMain.mydata.Tutorial, 11) == false) {
            Menu.gMain.PlayTutorial(11, 17, 0);
            CheckSubMission = true;
            return;
        }
        // 길드를 만들 수 있습니다.
        else if (VER_CONFIG.MAIN_MENU_GUILD
                && BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP
                && GameMain.mydata.King_Level[0] >= GuildAction.GUILD_MAKE_LEVEL_LIMIT
                && Utils.GetIntBit(GameMain.mydata.Tutorial, 13) == false) {
            Menu.gMain.PlayTutorial(13, 11, 0);
            CheckSubMission = true;
            return;
        } else if (GameMain.mydata.MaxStageClear[0] >= 21
                && Utils.GetIntBit(GameMain.mydata.Tutorial, 15) == false) {
            Menu.gMain.PlayTutorial(15, 13, 0);
            CheckSubMission = true;
            return;
        } else if (GameMain.mydata.MaxStageClear[0] >= 28
                && Utils.GetIntBit(GameMain.mydata.Tutorial, 17) == false) {
            Menu.gMain.PlayTutorial(17, 15, 0);
            CheckSubMission = true;
            return;
        } else if (GameMain.mydata.MaxStageClear[0] >= 3
                && Utils.GetIntBit(GameMain.mydata.Tutorial, 19) == false) {
            Menu.gMain.PlayTutorial(19, 18, 0);
            CheckSubMission = true;
            return;
        } else if (GameMain.mydata.MaxStageClear[0] >= 35
                && Utils.GetIntBit(GameMain.mydata.Tutorial, 20) == false) {
            Menu.gMain.PlayTutorial(20, 19, 0);
            CheckSubMission = true;
            return;
        } else if (menu.GoOpenSlot > 0) {
            // The slot popup and the level tutorial do not return, so the buy or new-user popup
            // below can still be scheduled in the same call.
            menu.pop.Choice = menu.GoOpenSlot;
            menu.SetPopup(32);
            menu.GoOpenSlot = 0;
        } else if (GameMain.mydata.King_Level[0] >= 2) {
            Menu.gMain.PlayTutorial(3, 8, 0);
        }

        if (isCheckBuyPopup) {
            isCheckBuyPopup = false;
            menu.SetPopup(85);
        }
        // 뉴비버프팝업
        else if (NewUserBuyPopup >= 0) {
            menu.pop.Choice = NewUserBuyPopup;
            menu.SetPopup(111);
            NewUserBuyPopup = -1;
        } else
            Menu.gMain.game.isEndGame_Tutorial = false;

        return;
    }

    /**
     * Remaining distance of an animated chapter jump; ActionMap moves a tenth of it per frame.
     */
    private float ChapterGoX;

    /**
     * In mode 0, pulls the start stage back to the lowest path among waiting NPCs whose entry
     * exists and whose path is at or before my, so the marker begins where it will meet them.
     * Example: my 20 with waiting NPCs on paths 15 and 18 gives 15, in either order. A negative
     * result becomes 0.
     */
    private int GetMyPos(int my) {
        if (HardMode != 0)
            return my;

        int tmp = 0;
        // 대기 중인 NPC 위치 중 가장 낮은 곳 얻어오기
        for (int k = 0; k < NDATA.MAX_NPC_COUNT; k++) {
            if (GameMain.mydata.npc[HardMode][k].State == 1) {
                if (MenuCheck.GetNPCInfo(k, GameMain.mydata.npc[HardMode][k].NowNum) != null)
                    if (MenuCheck.GetNPCInfo(k, GameMain.mydata.npc[HardMode][k].NowNum).path <= my) {
                        my = MenuCheck.GetNPCInfo(k,
                                GameMain.mydata.npc[HardMode][k].NowNum).path;
                    }
            }
        }
        if (my < 0)
            my = tmp;
        return my;
    }

    /**
     * Sets the distance from the current scroll to the chapter's left edge. With Opt[3] at 0 it
     * jumps at once; otherwise ActionMap eases it. Example: chapter 3 on a screen 1280 wide with
     * scrollX 1000 leaves 2840 to travel.
     */
    public void GoChapterMove(int chapter) {
        ChapterGoX = (chapter * Menu.WIDTH) - scrollX;
        if (GameMain.mydata.Opt[3] == 0) {
            scrollX += ChapterGoX;
            ChapterGoX = 0;
        }
    }

    /**
     * Selects a stage and starts moving the marker toward it. Stages past the best clear or past
     * the last stage are refused, which also cancels any unlock animation. Rankings are requested
     * again when the cached copy is for another mode or older than 120000 ms of server time;
     * otherwise the cached text is rebuilt. The marker stays put when it is already at the
     * target's start; otherwise it gets a random line, the path length to cover and a top speed.
     */
    public void SetCurTarget(int target) {
        if (target > GameMain.mydata.MaxStageClear[HardMode]
                || target >= GameMain.StageMaxCount) {
            UnlockFrame = -1;
            return;
        }
        if (MapChoice == target)
            return;

        MapChoice = target;
        MenuString.MakeMapChoiceStageInfo(MapChoice);
        MapChoiceFrame = 0;
        // 여기서 Ranking 얻어와야 해
        if (GameMain.STAGE[target].needRankLoad != HardMode) {
            GameMain.STAGE[target].needRankLoad = HardMode;
            GameMain.STAGE[target].rankGetTime = GameMain.ServerTime + (1000 * 120);
            MainNetwork.SEND_GetStageRank(target);
        } else {
            if (GameMain.STAGE[target].rankGetTime < GameMain.ServerTime) {
                GameMain.STAGE[target].needRankLoad = HardMode;
                GameMain.STAGE[target].rankGetTime = GameMain.ServerTime + (1000 * 120);
                MainNetwork.SEND_GetStageRank(target);
            } else {
                MenuString.MakeMapRankingText(MapChoice, 1);
            }
        }

        if (cur.nowpath == target && cur.nowpos == 0)
            return;

        // The line stays for 120 frames while MoveCur counts mentDelay down.
        cur.mentNum = Utils.rand(MapInfo.CursorMent.length);
        cur.mentDelay = 120;

        if (target > cur.nowpath) {
            cur.movetarget = target;
            cur.move_total_length = 0;

            // When starting mid-path, the rest of this path is measured and the next waypoint
            // becomes the first one walked to, so the marker does not step back to a waypoint it
            // already passed. The bound check keeps nowpos inside the path.
            if (cur.nowpos != 0) {
                // 커서의 현재 포지션 남은 길이
                cur.move_total_length = GetLength(cur.nowpath, cur.nowpos,
                        GameMain.MData.path[cur.nowpath % GameMain.MData.pathcount].count);
                // 목표지점 사이에 존재하는 길 길이
                for (int i = cur.nowpath + 1; i < cur.movetarget; i++)
                    cur.move_total_length += GameMain.MData.path[i % GameMain.MData.pathcount].length;
                if (cur.nowpos < GameMain.MData.path[cur.nowpath % GameMain.MData.pathcount].count - 1) {
                    cur.nowpos++;
                }
            } else {
                // 목표지점 사이에 존재하는 길 길이
                for (int i = cur.nowpath; i < cur.movetarget; i++)
                    cur.move_total_length += GameMain.MData.path[i % GameMain.MData.pathcount].length;
            }

            cur.MoveState = 1;
        } else {
            cur.movetarget = target;
            cur.move_total_length = 0;

            // Going backward from mid-path, the part already walked is measured back to the path's
            // start, and nowpos moves back one so the first step heads to the previous waypoint.
            if (cur.nowpos != 0) {
                // 커서의 현재 포지션 남은 길이
                cur.move_total_length = GetLength(cur.nowpath, 0, cur.nowpos);
                // 목표지점 사이에 존재하는 길 길이
                for (int i = cur.movetarget; i < cur.nowpath; i++)
                    cur.move_total_length += GameMain.MData.path[i % GameMain.MData.pathcount].length;
                cur.nowpos--;
            } else {
                // 목표지점 사이에 존재하는 길 길이
                for (int i = cur.movetarget; i < cur.nowpath; i++)
                    cur.move_total_length += GameMain.MData.path[i % GameMain.MData.pathcount].length;
            }

            cur.MoveState = 2;
        }

        cur.move_now_length = 0;
        // The top speed is one hundredth of the trip, kept between 1 and 150: 2500 px gives 25, 60
        // px is raised to 1 and 20000 px is capped at 150.
        cur.move_speed_max = cur.move_total_length / 100.0f;
        if (cur.move_speed_max < 1) {
            cur.move_speed_max = 1;
        } else if (cur.move_speed_max > 150) {
            cur.move_speed_max = 150;
        }
    }

    /**
     * Sums the straight segments between waypoints sub and l on path st. An l of count or more is
     * pulled back by one so pos[sub + 1] stays in range. Example: count 5, sub 2 and l 5 add the
     * segments 2 to 3 and 3 to 4.
     */
    private float GetLength(int st, int sub, int l) {
        float length = 0;
        PathData data = GameMain.MData.path[st % GameMain.MData.pathcount];
        if (l >= data.count)
            l--;
        while (sub < l) {
            length += Utils.GetLengthFloat(data.pos[sub].x, data.pos[sub].y,
                    data.pos[sub + 1].x, data.pos[sub + 1].y);
            sub++;
        }
        return length;
    }

    private int mapCouponSize;

    /**
     * Draws a banner and a second piece for a reveal at horizontal position y. The banner's width
     * grows from 0.5 times at y 0 to 1.5 times at 1275, while its height shrinks from 1.02 to 1.0
     * times. The second piece uses the same scale, sits at the banner's left edge and is rotated
     * by y % 360. Example: y 637.5 gives a scale of 1.0.
     */
    public void DrawMapScroll(float y) {
        // 퍼센트
        float t = 0.5f;

        t += y * 1.0F / 1275;
        float w = MapImg.si[7].wid * t;
        float h = MapImg.si[7].hei * (0.02f - y * 0.02f / 1275 + 1);

        im.DrawImgS(MapImg, 7, y - w / 2, 18, w, h);

        im.DrawImgSRotate(
                MapImg,
                8,
                y - w / 2,
                637 - MapImg.si[8].hei * t,
                t,
                t,
                MapImg.si[8].cx * t,
                MapImg.si[8].cy * t,
                y % 360);
    }

    /**
     * Stores the clip edge, clamped so that it never passes either side of the screen.
     */
    private void MapClip(float y) {
        clipX = y;
        if (clipX < 0)
            clipX = 0;
        else if (clipX > Menu.WIDTH)
            clipX = Menu.WIDTH;
    }

    /**
     * Draws the backdrop and sets BackBlackAlp, which darkens the scene as the first castle of the
     * next chapter scrolls toward the centre.
     */
    private void DrawBack() {
        float mx = scrollX / 50 % Menu.WIDTH;
        BackBlackAlp = 1.0F;

        // First stage of the next chapter: 10 cleared gives 10 + 4 = 14, and 14 cleared gives 21.
        int next = GameMain.mydata.MaxStageClear[HardMode]
                + (7 - GameMain.mydata.MaxStageClear[HardMode] % 7);

        if (next < GameMain.StageMaxCount) {
            float x = GameMain.MData.castle[next % GameMain.MData.castlecount].x
                    - scrollX
                    + (next / GameMain.MData.castlecount) * MapXP;
            // Brightness falls in a straight line as that castle moves left of the screen centre;
            // it is 1 at the centre and stops at the 0.1 floor far to the left.
            if (x <= Menu.WIDTH / 2) {
                BackBlackAlp = (x + 2400) * 1.0f / (Menu.WIDTH / 2 + 2400);
                if (BackBlackAlp < 0.1f)
                    BackBlackAlp = 0.1f;
            } else {
                BackBlackAlp = 1.0F;
            }
            ImageProcess.SetGLColor(BackBlackAlp, BackBlackAlp, BackBlackAlp, 1.0f);
        } else
            BackBlackAlp = 1.0F;

        // With Opt[3] at 0, the backdrop is drawn still and unscrolled. Otherwise it scrolls at a
        // fiftieth of the map's speed as two copies placed side by side.
        if (GameMain.mydata.Opt[3] == 0) {
            im.DrawImgS(MapBack,
                    0,
                    0,
                    50,
                    MapBack.si[0].wid,
                    MapBack.si[0].hei);
            ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
            return;
        } else {
            if (mx < 0)
                mx = 0;
            float w, xx, dif;
            w = MapBack.si[0].wid;
            float h = MapBack.si[0].hei;
            // The first copy starts at -mx, and any part left of clipX is trimmed by moving both
            // its screen x and its source offset dif.
            xx = -mx;
            if (xx < clipX) {
                dif = clipX - xx;
                w -= dif;
                xx = clipX;
            } else
                dif = 0;

            if (w > 0)
                im.DrawImgS(MapBack, 0, xx, 50, dif, 0, w, h, w + 1, h);

            // The second copy follows the first and is also cut at the right edge of the screen.
            xx += w;
            w = MapBack.si[0].wid;
            if (xx < clipX) {
                dif = clipX - xx;
                w -= dif;
                xx = clipX;
            } else {
                dif = 0;
            }
            if (xx + w > Menu.WIDTH) {
                w = Menu.WIDTH - xx;
            }
            if (w > 0)
                im.DrawImgS(MapBack, 0, xx, 50, dif, 0, w, h, w + 1, h);
        }
        ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * Draws every visible road piece in one of three looks: cleared (the MData image set), the
     * rest of the current chapter, and the blurred set beyond. Example: 10 cleared gives dstage
     * 13, so roads 0 to 9 are cleared, 10 to 12 use the current set and 13 onward are blurred.
     */
    private void DrawRoad() {
        int stage = GameMain.mydata.MaxStageClear[HardMode];
        int dstage = (GameMain.mydata.MaxStageClear[HardMode] / 7 + 1) * 7 - 1;
        ImageProcess.SetGLColor(BackBlackAlp, BackBlackAlp, BackBlackAlp, 1.0f);
        for (int i = 0; i < GameMain.StageMaxCount; i++) {
            PosData data = GameMain.MData.road[i % GameMain.MData.roadcount];
            float x = data.x - scrollX
                    + (i / GameMain.MData.roadcount) * MapXP;
            if (x >= Menu.WIDTH)
                continue;
            if (GameMain.MData.img[0].si[data.imgnum].wid + x < clipX)
                continue;
            float y = data.y;

            if (i < stage) {
                im.DrawImgS(GameMain.MData.img[0], data.imgnum, x, y);
            } else if (i < dstage) {
                im.DrawImgS(MapRoadImg[0], data.imgnum, x, y);
            } else {
                im.DrawImgS(MapRoadImg[1], data.imgnum, x, y);
            }
        }
        ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * Draws one stage castle with its selection, lock, number, quest, chapter-end, environment,
     * fire and mission decorations. Castles ending left of clipX or starting right of the screen
     * are skipped; the newest castle is kept 200 px further left and 10 px further right because
     * its effects reach past the image. Later steps read menu.mUI.btx, bty, btw, bth and btsize,
     * so these must describe this castle by then.
     */
    private void DrawCastle(int castle) {
        PosData data = GameMain.MData.castle[castle % GameMain.MData.castlecount];
        float y = data.y;
        float x = data.x - scrollX
                + (castle / GameMain.MData.castlecount) * MapXP;

        if (castle == GameMain.mydata.MaxStageClear[HardMode]) {
            if (x - 10 >= Menu.WIDTH)
                return;
            if (MapImg.si[data.imgnum].wid + x + 200 < clipX)
                return;
        } else {
            if (x >= Menu.WIDTH)
                return;
            if (MapImg.si[data.imgnum].wid + x < clipX)
                return;
        }

        // Index 6 within each group of seven is a chapter's last stage. Its glow is drawn with
        // additive blending, then the usual GL_ONE, GL_ONE_MINUS_SRC_ALPHA blend is restored.
        int dip = castle % 7;
        if (dip == 6) {
            float x2 = data.sx - scrollX
                    + (castle / GameMain.MData.castlecount) * MapXP;
            float y2 = data.sy;
            GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
            im.DrawImgSRotateCenterSize(MapImg,
                    25,
                    x2,
                    y2,
                    MapImg.si[25].wid / 2,
                    MapImg.si[25].hei / 2,
                    generalDropInfoAngle,
                    1.3f);
            GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
        }

        boolean isDark = false;
        if (MapChoice == castle) {
            float x2 = data.sx - scrollX
                    + (castle / GameMain.MData.castlecount) * MapXP;
            float y2 = data.sy;

            // The backing plate uses the scale from two frames earlier, so it trails the castle's
            // pop-in.
            menu.mUI.btsize = MapInfo
                    .GetChoiceCastleSize(MapChoiceFrame - 2);
            im.DrawImgS(
                    MapImg,
                    26,
                    x2 - (menu.mUI.btsize - 0.1f) * 159 / 2,
                    y2 - 2,
                    (menu.mUI.btsize - 0.1f) * 159,
                    (menu.mUI.btsize - 0.1f) * 78);

            menu.mUI.btsize = MapInfo.GetChoiceCastleSize(MapChoiceFrame);
            menu.mUI.btw = MapImg.si[data.imgnum].wid
                    * menu.mUI.btsize;
            menu.mUI.bth = MapImg.si[data.imgnum].hei
                    * menu.mUI.btsize;
            menu.mUI.btx = x2 - menu.mUI.btw / 2;
            menu.mUI.bty = y2 - 10 - menu.mUI.bth / 2;

            im.DrawImgSSizeCenter(
                    MapImg,
                    data.imgnum,
                    x2,
                    y2 - 10,
                    menu.mUI.btsize);
        } else {
            // 지도 아이콘
            if (castle > GameMain.mydata.MaxStageClear[HardMode]) {
                // A locked castle in a later chapter uses the image 35 further on and is marked
                // dark for the overlays below. A locked castle in the current chapter uses the
                // image 7 further on.
                if ((castle / 7) != (GameMain.mydata.MaxStageClear[HardMode] / 7)) {
                    menu.mUI.DrawButton(MapImg, data.imgnum + 35, x, y, castle + 13000, 1);
                    isDark = true;
                } else {
                    menu.mUI.DrawButton(MapImg, data.imgnum + 7, x, y, castle + 13000, 1);
                }
            } else {
                if (castle == GameMain.mydata.MaxStageClear[HardMode]) {
                    // Before an unlock, the newest castle is dimmed to 0.6. During frames 0 to 22
                    // it is drawn at full colour, and from frame 23 it fades from 1.0 to 0.6 by
                    // frame 73, matching the dim state that follows.
                    if (UnlockFrame < 0) {
                        ImageProcess.SetGLColor(0.6f, 0.6f, 0.6f, 1.0f);
                    } else if (UnlockFrame >= 23) {
                        ImageProcess.SetGLColor(0.6f, 0.6f, 0.6f, 1.0f);
                        float al = (1.0f - ((UnlockFrame - 23) * 0.4f / 50));
                        ImageProcess.SetGLColor(al, al, al, 1.0f);
                    }
                    menu.mUI.DrawButton(MapImg, data.imgnum, x, y, castle + 13000, 4);
                    ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
                } else
                    menu.mUI.DrawButton(MapImg, data.imgnum, x, y, castle + 13000, 4);
            }
        }

        // 스테이지 번호와 퀘스트 표시
        if (castle / 7 <= GameMain.mydata.MaxStageClear[HardMode] / 7) {
            // Numbers appear only for chapters up to the current one and are shown one-based. The
            // quest marker follows the number and grows by QCFrame around its own centre.
            float nx = menu.mUI.btx + menu.mUI.btw / 2;
            float ny = menu.mUI.bty + menu.mUI.bth / 2
                    + menu.mUI.btsize * 22;
            float r = im.DrawNumSize(nx, ny, castle + 1, WhiteSSMNum, -2, 0, 20, 0,
                    menu.mUI.btsize);

            nx += r;
            if (HardMode == 0) {
                if (QuestCastle[castle]) {
                    nx -= (((MenuUI.MenuImg.si[66].wid * QCFrame[0]) - MenuUI.MenuImg.si[66].wid) / 2);
                    ny -= (((MenuUI.MenuImg.si[66].hei * QCFrame[0]) - MenuUI.MenuImg.si[66].hei) / 2);
                    im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 66, nx, ny, menu.mUI.btsize
                            * QCFrame[0]);
                }
            }
        }

        if (dip == 6) {
            float x2 = data.sx - scrollX
                    + (castle / GameMain.MData.castlecount) * MapXP;
            float y2 = data.sy;
            float cutplus = 0;

            // Chapter-end icons rise while selected. In integer steps they reach 0, 8, 16, 24, 32
            // and 40 over frames 0 to 5, then 37, 34 and 30, and stay at 30 after that.
            if (MapChoice != castle) {
                cutplus = 0;
            } else if (MapChoiceFrame <= 5) {
                cutplus = MapChoiceFrame * 40 / 5;
            } else if (MapChoiceFrame > 8) {
                cutplus = 30;
            } else {
                cutplus = 40 - ((MapChoiceFrame - 5) * 10 / 3);
            }

            if (isDark) {
                ImageProcess.SetGLColor(0.0f, 0.0f, 0.0f, 1.0f);
            }

            // 쿠폰 아이콘이 주기적으로 커졌다 작아짐
            float cutplus2 = 1;
            float pX = 0, pY = 0;
            // mapCouponSize runs from 0 to 209, and only values 10 to 60 change the scale: up to
            // 1.02 at 20, back to 1.0 at 30, flat until 40, up to 1.05 at 50 and down to 1.0 at
            // 60. Example: 45 gives 1.025. pX and pY keep the grown icon centred.
            if (mapCouponSize < 10 || mapCouponSize > 60) {

            } else {
                if (mapCouponSize <= 20) {
                    cutplus2 = ((mapCouponSize - 10) * 0.002f) + 1;
                } else if (mapCouponSize > 30) {
                    if (mapCouponSize >= 40 && mapCouponSize <= 50) {
                        cutplus2 = ((mapCouponSize - 40) * 0.005f) + 1;
                    } else if (mapCouponSize >= 50 && mapCouponSize <= 60) {
                        cutplus2 = ((60 - mapCouponSize) * 0.005f) + 1;
                    }
                } else {
                    cutplus2 = ((30 - mapCouponSize) * 0.002f) + 1;
                }

                pX = (MapImg.si[196].wid * menu.mUI.btsize)
                        - ((MapImg.si[196].wid * menu.mUI.btsize) * cutplus2);
                pX /= 2;

                pY = (MapImg.si[196].hei * menu.mUI.btsize)
                        - ((MapImg.si[196].hei * menu.mUI.btsize) * cutplus2);
                pY /= 2;
            }

            // The coupon icon is shown only on chapter ends at or beyond the best clear.
            if (castle >= GameMain.mydata.MaxStageClear[HardMode]) {
                im.DrawImgSSizeCenter(MapImg, 196, x2 + menu.mUI.btsize * 5 + pX,
                        120 + y2 + pY - cutplus, menu.mUI.btsize * cutplus2);
                im.DrawImgSSizeCenter(MapImg, 38, x2, y2 - 100 - cutplus, menu.mUI.btsize);
            } else
                im.DrawImgSSizeCenter(MapImg, 38, x2, y2 - 100 - cutplus, menu.mUI.btsize);

            if (isDark) {
                ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
            }
        }

        if (GameMain.STAGE[castle].environment == 1) {
            float x2 = menu.mUI.btx + menu.mUI.btw / 2 + menu.mUI.btsize * 20;
            float y2 = menu.mUI.bty + menu.mUI.bth / 2 - menu.mUI.btsize * 55;
            if (isDark) {
                ImageProcess.SetGLColor(0.0f, 0.0f, 0.0f, 1.0f);
            }
            im.DrawImgSSizeNotCenter(MapImg, 33, x2, y2, menu.mUI.btsize);
            if (isDark) {
                ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
            }
        }

        // 불
        if (castle == GameMain.mydata.MaxStageClear[HardMode]) {
            float x2 = data.sx - scrollX
                    + (castle / GameMain.MData.roadcount) * MapXP;
            float y2 = data.sy;
            // During an unlock, the unlock effect plays by UnlockFrame, with a sound on frame 1,
            // and from frame 23 the fire fades in through the main colour at (UnlockFrame - 23) /
            // 50. Otherwise the fire loops, grown by up to 1.1 over 14 frames when this castle is
            // selected.
            if (UnlockFrame >= 0) {
                im.DrawFXGScale(CastleUnlock, x2, y2 + 12, 0.9f, UnlockFrame);

                if (UnlockFrame == 1)
                    Sound.PlayEffSnd(18);
                if (UnlockFrame >= 23) {
                    float al = ((UnlockFrame - 23) * 1.0f / 50);
                    ImageProcess.SetGLMainColor(al, al, al, al);
                    ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
                    im.DrawFXG(FireCastleFXG, x2, y2 + 20, FireCastleFrame);
                    ImageProcess.SetGLMainColor(1.0f, 1.0f, 1.0f, 1.0f);
                    ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
                }
            } else {
                if (castle == MapChoice) {
                    // 선택 스테이지
                    float f = 1.0f;
                    if (MapChoiceFrame < 14) {
                        f = 1.0f + (MapChoiceFrame * 0.1f / 14);
                    } else {
                        f = 1.1f;
                    }
                    im.DrawFXGScale(FireCastleFXG, x2, y2 + 20 * f, f,
                            FireCastleFrame);
                } else
                    im.DrawFXG(FireCastleFXG, x2, y2 + 20, FireCastleFrame);
            }
        }

        // The mission icon pops: from 0 to 1.2 over 7 frames, down to 1.0 at 10, up to 1.1 at 13,
        // and 1.0 from 15 on. Example: frame 12 gives 1.0 + 2 x 0.1 / 3, about 1.067.
        if (castle == MapChoice) {
            float x2 = data.sx - scrollX
                    + (castle / GameMain.MData.castlecount) * MapXP;
            float y2 = data.y;

            int mainMission = 34 + GameMain.STAGE[castle].main_mission;
            float f;
            if (MapChoiceFrame <= 7) {
                f = 1.2f * MapChoiceFrame / 7;
            } else if (MapChoiceFrame <= 10) {
                f = 1.2f - ((MapChoiceFrame - 7) * 0.2f / 3);
            } else if (MapChoiceFrame <= 13) {
                f = 1.0f + ((MapChoiceFrame - 10) * 0.1f / 3);
            } else {
                if (MapChoiceFrame <= 15)
                    f = 1.1f - ((MapChoiceFrame - 13) * 0.1f / 2);
                else
                    f = 1.0f;
            }
            im.DrawImgSSizeCenter(MapImg, mainMission, x2, y2 - 5, f, 1);
        }

        if (dip == 6) {
            float al = BackBlackAlp;
            ImageProcess.SetGLColor(al, al, al, 1.0f);
            float x2 = data.sx - scrollX
                    + (castle / GameMain.MData.castlecount) * MapXP;
            float y2 = data.sy;
            int dropGeneral = MenuInfo.Stage_Drop_General[castle][1] / 28;
            ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }

    /**
     * Draws every castle except the selected one; DrawMap draws that one after the units so it is
     * on top. Then an end marker is drawn in the slot after the last stage, darkened like the
     * road.
     */
    private void DrawCastles() {
        for (int i = 0; i < GameMain.StageMaxCount; i++) {
            if (i == MapChoice)
                continue;
            DrawCastle(i);
        }

        int i = GameMain.StageMaxCount;
        PosData data = GameMain.MData.castle[i % GameMain.MData.castlecount];
        float y = data.y + 8;
        float x = data.x - scrollX
                + (i / GameMain.MData.castlecount) * MapXP - 70;
        float al = BackBlackAlp;
        ImageProcess.SetGLColor(al, al, al, 1.0f);
        im.DrawImgS(MapImg, 59, x, y);
        ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * Draws one stage's friend flags and advances their animation. When collapsed (gap 0), only
     * the first friend is drawn; as gap grows, all fCount friends spread left of the anchor, and
     * the extra-count label fades out by gap 80. The loop runs from the last friend to the first,
     * so fNum[0] lands on the anchor and is drawn last, on top.
     */
    private void DrawFriendFlag(int flagNum) {
        if (HardMode != 0)
            return;
        FriendFlag fObj = fFlag[flagNum];
        float y = fObj.y;
        float x = fObj.x - scrollX;
        int drawCount = 1;
        if (fObj.gap > 0)
            drawCount = fObj.fCount;
        float al;

        if (fObj.fCount > 1) {
            al = 1.0f - (fObj.gap * 1.0f / 80);
            if (al > 0) {
                ImageProcess.SetGLColor(al, al, al, al);
                fm.SetFont(1, 24, 0xff, 0xff, 0xff, 0xff);
                fm.SetStrokeColor(0, 0, 0, 0xff);
                fm.DrawStr(fObj.PlusCountText, x, y - 116,
                        -3, 20);
                ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
            }
        }
        // Example: three friends with gap 80 are drawn at x - 160, then x - 80, then x.
        x = x - fObj.gap * (drawCount - 1);
        for (int i = drawCount - 1; i >= 0; i--) {
            if (x - 50 >= Menu.WIDTH) {
                x += fObj.gap;
                continue;
            }
            if (x + 50 < clipX) {
                x += fObj.gap;
                continue;
            }
            FriendData fI = KaKaoProcess.fdat.get(fObj.fNum[i]);
            // Flags on paths in SetCursorCurrent's list are drawn mirrored, and the portrait
            // shifts 2 px to match.
            if (SetCursorCurrent(fObj.StageNum)) {
                im.DrawFXGDir(FriendFlagFXG, x, y, fObj.frame);
                if (VER_CONFIG.INGAME_FRIEND)
                    GameMain.kp.DrawProfileImage(x - 23, y - 81 - 16, 44, 40, fI.KingChoice);
                else
                    GameMain.kp.DrawProfileImage(x - 23, y - 81 - 16, 44, 40, fI.ProfileURL);
            } else {
                im.DrawFXG(FriendFlagFXG, x, y, fObj.frame);
                if (VER_CONFIG.INGAME_FRIEND)
                    GameMain.kp.DrawProfileImage(x - 21, y - 81 - 16, 44, 40, fI.KingChoice);
                else
                    GameMain.kp.DrawProfileImage(x - 21, y - 81 - 16, 44, 40, fI.ProfileURL);
            }

            fm.SetFont(2, 16, 0xff, 0xff, 0xff, 0xff);
            fm.SetStrokeColor(0, 0, 0, 0xff);
            fm.DrawStr(fObj.FriendName[i], x, y + 18, -2, 20);

            x += fObj.gap;
        }

        fObj.frame = (fObj.frame + 1) % 43;
        if (fObj.isOpen) {
            // Opening aims at 82, so the 1/8 easing passes 80 in a finite number of steps instead
            // of only approaching it; from 0 the first step is 10.25. Closing shrinks by (gap + 2)
            // / 8 each frame until gap reaches 0 or below.
            if (fObj.gap < (40 * 2)) {
                fObj.gap += ((40 * 2) + 2 - fObj.gap) / 8;
            }
        } else {
            if (fObj.gap > 0) {
                fObj.gap -= (fObj.gap + 2) / 8;
            }
        }
    }

    /**
     * Draws the player's marker from 69 frames per king, chosen by KingChoice, mirrored when
     * Current is true, with its line bubble offset 35 px toward the facing side.
     */
    private void DrawCursor() {
        float x = cur.x - scrollX;
        float y = cur.y;

        if (cur.Current) {
            im.DrawFXGDir(MapCur,
                    x,
                    y,
                    GameMain.mydata.KingChoice * 69 + cur.imgframe);
        } else {
            im.DrawFXG(MapCur,
                    x,
                    y,
                    GameMain.mydata.KingChoice * 69 + cur.imgframe);
        }

        if (cur.mentNum >= 0) {
            if (cur.Current) {
                menu.DrawTalkBox(13, x + 35, y - 75,
                        Messages.getString(MapInfo.CursorMent[cur.mentNum]), 1.0f);
            } else {
                menu.DrawTalkBox(13, x - 35, y - 75,
                        Messages.getString(MapInfo.CursorMent[cur.mentNum]), 1.0f);
            }
        }
    }

    /**
     * Returns true for a fixed set of path indices, taken modulo pathcount. Callers use it to pick
     * the facing at a path start and for friend flags.
     */
    private boolean SetCursorCurrent(int Pos) {
        if (Pos % GameMain.MData.pathcount == 3 || Pos % GameMain.MData.pathcount == 10
                || Pos % GameMain.MData.pathcount == 11) {
            return true;
        }
        if (Pos % GameMain.MData.pathcount == 18 || Pos % GameMain.MData.pathcount == 27) {
            return true;
        }
        return false;
    }

    /**
     * Meets the first waiting NPC on the marker's path that is within two waypoints of it. MeetNPC
     * moves that NPC out of state 1, so the same NPC does not trigger again on the next step.
     */
    private void CheckMeetNPC() {
        if (HardMode != 0)
            return;
        for (int i = 0; i < NDATA.MAX_NPC_COUNT; i++) {
            if (GameMain.mydata.npc[HardMode][i].State == 1) {
                if (cur.nowpath == npc_cur[i].nowpath) {
                    if (Math.abs(cur.nowpos - npc_cur[i].nowpos) <= 2) {
                        // 이제 이 녀석을 만날 차례야
                        MeetNPC(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Advances a cursor along its waypoints; state 1 walks forward, 2 backward and 0 only
     * animates. Mode 0 is the player's marker: speed rises over the first third and falls over the
     * last, NPC meetings are checked after each step, and it stops at movetarget. In modes 1 and 2
     * movetarget is a frame countdown for an NPC: mode 1 bounces between min_pos and the path's
     * end, and mode 2 speeds up and carries on into the next path.
     */
    private void MoveCur(CursorData cur, int state, int mode) {
        if (mode == 0) {
            cur.imgframe++;
            cur.imgframe %= 69;
            // Mode 0 is only called with the marker itself, so this.cur and cur are the same
            // object here.
            if (this.cur.mentNum >= 0) {
                if (--this.cur.mentDelay <= 0)
                    this.cur.mentNum = -1;
            }
        }

        if (state == 0)
            return;

        float start = 1;
        float now_speed;
        if (mode == 0) {
            // 처음 1/3 가속, 마지막 1/3 감속
            if (cur.move_now_length < cur.move_total_length / 3) {
                // Example: a 3000 px trip with top speed 30 moves 1 + 30 x 500 / 1000 = 16 px once
                // 500 px are done, 31 px through the middle third, and never less than 1 px near
                // the end.
                now_speed = cur.move_speed_max * cur.move_now_length
                        / (cur.move_total_length / 3);

                start = 1 + now_speed;
            } else if (cur.move_now_length < cur.move_total_length / 3 * 2) {
                start = 1 + cur.move_speed_max;
            } else {
                now_speed = cur.move_speed_max
                        * (cur.move_total_length - cur.move_now_length)
                        / (cur.move_total_length / 3);
                start = 1 + now_speed;
                if (start < 1)
                    start = 1;
            }

            // The walk animation gains one extra frame per 5 px of step, on top of the frame added
            // at the start.
            cur.imgframe += (int) start / 5;
            cur.imgframe %= 69;
        } else {
            // For an NPC, reaching zero ends the walk and sets a new idle wait of Utils.rand(100)
            // + 30 frames.
            if (--cur.movetarget <= 0) {
                cur.movetarget = Utils.rand(100) + 30;
                cur.MoveState = 0;
                return;
            }
        }

        if (mode == 2) {
            // Leaving NPCs speed up: the first step, at 89 frames left, is 2.2 px, and the last,
            // at 1, is 19.8 px.
            start = 2 + (90 - cur.movetarget) * 0.2f;
        }

        if (state == 1) {
            // Spends the step length over as many waypoints as it reaches. A step shorter than the
            // distance moves part of the way; a longer one lands on the waypoint and carries the
            // rest on to the next.
            while (start > 0) {
                PosData data = GameMain.MData.path[cur.nowpath % GameMain.MData.pathcount].pos[cur.nowpos];
                float dx = data.x + ((cur.nowpath / GameMain.MData.pathcount) * MapXP);
                float dy = data.y;
                float angle = Utils.GetAngleFloat(cur.x, cur.y, dx, dy);
                // Adding 450 and taking the remainder adds a quarter turn, so the step is sin for
                // x and -cos for y.
                angle = (angle + 450) % 360;
                float l = Utils.GetLengthFloat(cur.x, cur.y, dx, dy);
                float xx;

                if (start < l) {
                    double rad = angle * Math.PI / 180;
                    xx = (float) Math.sin(rad) * start;
                    float yy = -(float) Math.cos(rad) * start;

                    cur.x += xx;
                    cur.y += yy;
                    cur.move_now_length += start;
                    if (mode == 0) {
                        // 여기서 만나야 할 친구가 존재하는 거라면?
                        CheckMeetNPC();
                    }
                    start = 0;
                } else {
                    double rad = angle * Math.PI / 180;
                    xx = (float) Math.sin(rad) * l;
                    float yy = -(float) Math.cos(rad) * l;
                    cur.x += xx;
                    cur.y += yy;
                    cur.nowpos++;
                    if (mode == 0) {
                        // 여기서 만나야 할 친구가 존재하는 거라면?
                        CheckMeetNPC();
                    }
                    // Past the end of a path, the marker moves on to the next path and stops once
                    // it reaches movetarget, a wandering NPC steps back and turns round, and a
                    // leaving NPC continues onto the next path.
                    if (cur.nowpos >= GameMain.MData.path[cur.nowpath % GameMain.MData.pathcount].count) {
                        if (mode == 0) {
                            cur.nowpos = 0;
                            cur.nowpath++;
                            if (cur.nowpath >= cur.movetarget) {
                                // 목표 지점 도착
                                cur.Current = SetCursorCurrent(cur.nowpath);
                                cur.MoveState = 0;
                                if (UnlockFrame >= 0) {
                                    if (MapChoice != this.cur.nowpath) {
                                        MapChoice = this.cur.nowpath;
                                    }
                                    cur.mentNum = -1;
                                }
                                return;
                            }
                        } else {
                            if (mode == 1) {
                                cur.nowpos--;
                                cur.MoveState = 2;
                                return;
                            } else if (mode == 2) {
                                cur.nowpos = 0;
                                cur.nowpath++;
                            }
                        }
                    }
                    cur.move_now_length += l;
                    start -= l;
                }
                // The facing follows the last horizontal movement; a purely vertical step leaves
                // it as it was.
                if (xx > 0)
                    cur.Current = false;
                else if (xx < 0)
                    cur.Current = true;
            }
        } else if (state == 2) {
            while (start > 0) {
                PosData data = GameMain.MData.path[cur.nowpath % GameMain.MData.pathcount].pos[cur.nowpos];
                float dx = data.x + ((cur.nowpath / GameMain.MData.pathcount) * MapXP);
                float dy = data.y;
                float angle = Utils.GetAngleFloat(cur.x, cur.y, dx, dy);
                angle = (angle + 450) % 360;
                float l = Utils.GetLengthFloat(cur.x, cur.y, dx, dy);
                float xx;
                if (start < l) {
                    double rad = angle * Math.PI / 180;
                    xx = (float) Math.sin(rad) * start;
                    float yy = -(float) Math.cos(rad) * start;
                    cur.x += xx;
                    cur.y += yy;
                    cur.move_now_length += start;
                    if (mode == 0) {
                        // 여기서 만나야 할 친구가 존재하는 거라면?
                        CheckMeetNPC();
                    }
                    start = 0;
                } else {
                    double rad = angle * Math.PI / 180;
                    xx = (float) Math.sin(rad) * l;
                    float yy = -(float) Math.cos(rad) * l;
                    cur.x += xx;
                    cur.y += yy;
                    if (mode == 0) {
                        // 여기서 만나야 할 친구가 존재하는 거라면?
                        CheckMeetNPC();
                    }
                    // Going backward, the marker crosses to the end of the previous path, and once
                    // below movetarget it snaps to that stage's first waypoint; an NPC turns round
                    // at min_pos.
                    cur.nowpos--;
                    if (mode == 0) {
                        if (cur.nowpos < 0) {
                            cur.nowpath--;
                            if (cur.nowpath < cur.movetarget) {
                                // 목표 지점 도착
                                cur.nowpath = cur.movetarget;
                                cur.nowpos = 0;
                                cur.Current = SetCursorCurrent(cur.nowpath);
                                cur.MoveState = 0;
                                return;
                            }
                            cur.nowpos = GameMain.MData.path[cur.nowpath
                                    % GameMain.MData.pathcount].count - 1;
                        }
                    } else {
                        if (cur.nowpos < cur.min_pos) {
                            cur.nowpos = cur.min_pos;
                            cur.MoveState = 1;
                            return;
                        }
                    }
                    cur.move_now_length += l;
                    start -= l;
                }
                if (xx > 0)
                    cur.Current = false;
                else if (xx < 0)
                    cur.Current = true;
            }
        }
    }

    /**
     * Skipped when Opt[3] is 0. Each mode draws its own five flower images, each tilted by its
     * FlowerAni angle divided by 10.
     */
    private void DrawFlower() {
        if (GameMain.mydata.Opt[3] == 0)
            return;

        if (HardMode == 0) {
            for (int i = 0; i < 5; i++) {
                im.DrawImgSRotate(
                        MapImg,
                        i + 1,
                        FlowerAni[i][0],
                        FlowerAni[i][1],
                        MapImg.si[i + 1].cx,
                        MapImg.si[i + 1].cy,
                        FlowerAni[i][2] / 10);
            }
        } else if (HardMode == 1) {
            for (int i = 0; i < 5; i++) {
                im.DrawImgSRotate(
                        MapImg,
                        i + 122,
                        FlowerAni[i][0],
                        FlowerAni[i][1],
                        MapImg.si[i + 1].cx,
                        MapImg.si[i + 1].cy,
                        FlowerAni[i][2] / 10);
            }
        } else {
            for (int i = 0; i < 5; i++) {
                im.DrawImgSRotate(
                        MapImg,
                        i + 176,
                        FlowerAni[i][0],
                        FlowerAni[i][1],
                        MapImg.si[i + 1].cx,
                        MapImg.si[i + 1].cy,
                        FlowerAni[i][2] / 10);
            }
        }
    }

    /**
     * Draws the header for the chapter nearest the scroll, rounding to the closer screen: a
     * scrollX of 2.6 screens shows chapter 3. The result is clamped to the valid chapters. The
     * header text fades only when BackBlackAlp drops below one third, and the clear count only
     * below one ninth, because each is tripled and capped at 1.
     */
    private void DrawChapterInfo(float x) {
        int chapter = (int) scrollX / Menu.WIDTH;
        if (scrollX % Menu.WIDTH >= (Menu.WIDTH / 2))
            chapter++;
        if (chapter < 0)
            chapter = 0;
        else if (chapter >= GameMain.ChapterMaxCount - 1)
            chapter = GameMain.ChapterMaxCount - 1;

        float al = BackBlackAlp * 3;
        if (al > 1.0f)
            al = 1.0f;
        // When a guild holds this chapter, its badge and name are drawn and the subtitle moves 10
        // px down.
        int add = 0;
        if (Messages.getBoolean("BUFF_CAPTURE_GUILD", VER_CONFIG.BUFF_CAPTURE_GUILD)) {
            if (MenuString.MAP_CAPTURE_GUILD[chapter].length() > 0) {
                add = 10;
                im.DrawImgS(MapImg, 197, x + 139, 60);

                fm.SetFont(2, 20, 255, 249, 203, 255);
                fm.SetStrokeColor(0, 0, 0, 0xff);
                fm.DrawStr(MenuString.MAP_CAPTURE_GUILD[chapter], x + 182, 65, -2, 0);
            }
        }
        ImageProcess.SetGLColor(al, al, al, al);
        im.DrawImgS(MapImg, 23, x + 16, 64);
        fm.SetFont(1, 60, 255, 255, 255, 255);
        fm.DrawStr(MenuString.MAP_CHAPTER_TEXT[chapter][0], x + 78,
                104, -5, 20);
        fm.SetFont(1, 38, 0x90, 0x1c, 0x1c, 0xff);
        fm.SetStrokeColor(198, 183, 153, 20);
        fm.DrawStr(MenuString.MAP_CHAPTER_TEXT[chapter][1], x + 144, 116 + add, -2,
                40);

        al *= 3;
        if (al > 1.0f)
            al = 1.0f;
        ImageProcess.SetGLColor(al, al, al, al);
        // 카운트
        fm.SetFont(1, 22, 0, 0, 0, 0xff);
        fm.SetStrokeColor(198, 183, 153, 20);
        fm.DrawStr(MenuString.MAP_CLEAR_COUNT_TEXT, x + 146, 115 + add,
                -1, 0);
        ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);

        // The guild button's animation steps through every frame of CangCangFXG and then starts
        // again.
        if (Messages.getBoolean("BUFF_CAPTURE_GUILD", VER_CONFIG.BUFF_CAPTURE_GUILD)) {
            menu.mUI.DrawButton(MapImg, 198, 314, 60, 520, 0);
            im.DrawFXGScale(CangCangFXG,
                    menu.mUI.btx + 36 * menu.mUI.btsize,
                    menu.mUI.bty + 36 * menu.mUI.btsize, menu.mUI.btsize, CangCangFrame);
            CangCangFrame++;
            if (CangCangFrame >= CangCangFXG.fxgcount)
                CangCangFrame = 0;
        }

        // 시즌 남은 시간 출력
        if (Messages.getBoolean("BUFF_CAPTURE_GUILD", VER_CONFIG.BUFF_CAPTURE_GUILD)) {
            String text = String.format(Messages.getString("MenuAdd.85"),
                    Utils.GetTime_String(GameMain.PVPSeasonTime - GameMain.ServerTime));
            fm.SetFont(2, 13, 0xff, 0xff, 0xff, 0xff);
            fm.SetStrokeColor(0, 0, 0, 0xff);
            fm.DrawStr(text, x + 352, 143, -1, 20);
        }
    }

    public void DrawSweepEnemyItem(float x) {
        if (x + 822 >= Menu.WIDTH)
            return;
    }

    /**
     * Draws a stage's five ranking slots for rankType, width apart. Ranker[...][i][0] below 0
     * marks an empty slot; otherwise [i][1] is -1 for the player, -100 or another negative for a
     * default portrait, or an index into the friend list. The player's slot is framed and
     * coloured, and with drawStr false the frame is drawn again after the loop so it sits above
     * every portrait. The rank number's font shrinks by 2 px per extra digit, from 28 down to 22.
     */
    public void DrawRanking(float x, float y, float size, float width, int stageNum, int rankType,
        boolean drawStr) {
        StageData stage = GameMain.STAGE[stageNum];
        float hx, hy;
        int hPos = -1;
        for (int i = 0; i < 5; i++) {
            hx = x + width * i;
            hy = y + 10;
            if (stage.Ranker[rankType][i][0] < 0) {
                im.DrawImgS(GameMain.CommonImg, 37, hx, hy,
                        GameMain.CommonImg.si[37].wid * size,
                        GameMain.CommonImg.si[37].hei * size);
            } else {
                fm.SetFont(2, 16, 0xff, 0xea, 0x83, 0xff);

                // 내 놈이라면
                if (stage.Ranker[rankType][i][1] == -1) {
                    if (!drawStr) {
                        im.DrawImgS(Menu.gMain.game.gUI.UIImg[1], 33, hx - 7, hy - 7);
                    }

                    if (VER_CONFIG.INGAME_FRIEND)
                        GameMain.kp.DrawProfileImage(
                                hx,
                                hy,
                                GameMain.CommonImg.si[37].wid * size,
                                GameMain.CommonImg.si[37].hei * size, GameMain.mydata.KingChoice);
                    else
                        GameMain.kp.DrawProfileImage(
                                hx,
                                hy,
                                GameMain.CommonImg.si[37].wid * size,
                                GameMain.CommonImg.si[37].hei * size,
                                GameMain.mydata.ProfileURL);
                    fm.SetFontColor(0, 255, 210, 255);
                    hPos = i;

                } else if (stage.Ranker[rankType][i][1] == -100) {
                    if (VER_CONFIG.INGAME_FRIEND)
                        GameMain.kp.DrawProfileImage(hx, hy,
                                GameMain.CommonImg.si[37].wid * size,
                                GameMain.CommonImg.si[37].hei * size, -1);
                    else
                        GameMain.kp.DrawProfileImage(hx, hy,
                                GameMain.CommonImg.si[37].wid * size,
                                GameMain.CommonImg.si[37].hei * size, "");
                } else if (stage.Ranker[rankType][i][1] >= 0) {
                    // A friend index outside the list throws and is ignored, which leaves that
                    // slot without a portrait.
                    try {
                        FriendData friend = KaKaoProcess.fdat
                                .get(stage.Ranker[rankType][i][1]);
                        if (VER_CONFIG.INGAME_FRIEND)
                            GameMain.kp.DrawProfileImage(hx, hy,
                                    GameMain.CommonImg.si[37].wid * size,
                                    GameMain.CommonImg.si[37].hei * size,
                                    friend.KingChoice);
                        else
                            GameMain.kp.DrawProfileImage(hx, hy,
                                    GameMain.CommonImg.si[37].wid * size,
                                    GameMain.CommonImg.si[37].hei * size,
                                    friend.ProfileURL);
                    } catch (Exception e) {

                    }
                } else {
                    if (VER_CONFIG.INGAME_FRIEND)
                        GameMain.kp.DrawProfileImage(hx, hy,
                                GameMain.CommonImg.si[37].wid * size,
                                GameMain.CommonImg.si[37].hei * size, -1);
                    else
                        GameMain.kp.DrawProfileImage(hx, hy,
                                GameMain.CommonImg.si[37].wid * size,
                                GameMain.CommonImg.si[37].hei * size, "");
                }
                if (drawStr == true) {
                    fm.SetStrokeColor(0, 0, 0, 0xff);
                    fm.DrawStrSize(MenuString.MAP_RANKING_INFO[i][1],
                            hx + 16 * 2, hy + 29 * 2, 20, -2, size, size);

                    fm.SetFont(2, 15, 240, 232, 192, 0xff);
                    fm.SetStrokeColor(0, 0, 0, 0xff);
                    fm.DrawStrSize(MenuString.MAP_RANKING_INFO[i][2],
                            hx + 16 * 2 * size, hy + 79 * size, 20, -2, size, size);
                }

                int tClass = 0;
                if (stage.Ranker[rankType][i][0] >= 1000)
                    tClass = 6;
                else if (stage.Ranker[rankType][i][0] >= 100)
                    tClass = 4;
                else if (stage.Ranker[rankType][i][0] >= 10)
                    tClass = 2;
                fm.SetFont(1, 28 - tClass, 0xff, 0xff, 0xff, 0xff);
                fm.SetStrokeColor(0, 0, 0, 0xff);
                fm.DrawStrSize(MenuString.MAP_RANKING_INFO[i][0], hx, hy,
                        0, -3, size, size);
            }
        }

        if (!drawStr && hPos >= 0) {
            im.DrawImgS(Menu.gMain.game.gUI.UIImg[1], 33, x + hPos * width - 7, y + 10 - 7);
        }
    }

    /**
     * Draws the booster icons, 73.95 px apart. Each shows its remaining time or, once expired, a
     * label at 0.3 colour. The row rises by col, so passing clipX lifts it away during the page
     * slide. MAIN_MENU_VER decides which icons appear, and the guild badge shows only when the
     * chapter's capturing guild name equals the player's guild name.
     */
    private void DrawMapBuffIcon(float col) {
        float by = 52 - col;
        float bx;
        if (VER_CONFIG.MAIN_MENU_VER == 1) {
            bx = 763;
        } else {
            bx = 541.15f;
        }

        String text;
        // Uses the same nearest-chapter rounding and clamping as DrawChapterInfo.
        int chapter = (int) scrollX / Menu.WIDTH;
        if (scrollX % Menu.WIDTH >= (Menu.WIDTH / 2))
            chapter++;
        if (chapter < 0)
            chapter = 0;
        else if (chapter >= GameMain.ChapterMaxCount - 1)
            chapter = GameMain.ChapterMaxCount - 1;

        if (Messages.getBoolean("BUFF_CAPTURE_GUILD", VER_CONFIG.BUFF_CAPTURE_GUILD)) {
            if (MenuString.MAP_CAPTURE_GUILD[chapter].length() > 0) {
                if (MenuString.MAP_CAPTURE_GUILD[chapter]
                        .compareTo(GameMain.myGuild.guildName) == 0) {
                    im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 288, bx - 73.950005f, by,
                            0.85f);
                }
            }
        }

        fm.SetFont(2, 14, 255, 255, 255, 255);
        if (GameMain.PowerBoosterTime < GameMain.ServerTime)// 부스터 타임이 서버 타임보다 낮다면
        {// 시간이 끝났음
            ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
            text = Messages.getString("Map.11");
        } else
            text = Utils.GetTime_String(GameMain.PowerBoosterTime - GameMain.ServerTime);
        if (VER_CONFIG.MAIN_MENU_VER == 1) {
            menu.mUI.DrawButtonSize(MenuUI.MenuImg, 273, bx, by, 501, 0, 0.85f);
        } else {
            menu.mUI.DrawButtonSize(MenuUI.MenuImg, 273, bx, by, -1, 4, 0.85f);
        }
        // The text is centred under the icon, 72 px down, scaled by both the icon's size and the
        // row's 0.85.
        fm.DrawStrSize(text, menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty
                + menu.mUI.btsize * 72 * 0.85f, 20, -1, menu.mUI.btsize * 0.85f, menu.mUI.btsize
                * 0.85f);
        if (GameMain.PowerBoosterTime < GameMain.ServerTime) {
            ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
        }

        // E Booster
        bx += 73.950005f;
        if (GameMain.ExpBoosterTime < GameMain.ServerTime) {
            ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
            text = Messages.getString("Map.12");
        } else
            text = Utils.GetTime_String(GameMain.ExpBoosterTime - GameMain.ServerTime);
        menu.mUI.DrawButtonSize(MenuUI.MenuImg, 235, bx, by, 43, 0, 0.85f);

        fm.DrawStrSize(text, menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty
                + menu.mUI.btsize * 72 * 0.85f, 20, -1, menu.mUI.btsize * 0.85f, menu.mUI.btsize
                * 0.85f);
        if (GameMain.ExpBoosterTime < GameMain.ServerTime) {
            ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
        }

        // G Booster
        bx += 73.950005f;
        if (GameMain.GoldBoosterTime < GameMain.ServerTime) {
            ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
            text = Messages.getString("Map.13");
        } else
            text = Utils.GetTime_String(GameMain.GoldBoosterTime - GameMain.ServerTime);
        menu.mUI.DrawButtonSize(MenuUI.MenuImg, 236, bx, by, 44, 0, 0.85f);
        fm.DrawStrSize(text, menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty
                + menu.mUI.btsize * 72 * 0.85f, 20, -1, menu.mUI.btsize * 0.85f, menu.mUI.btsize
                * 0.85f);
        if (GameMain.GoldBoosterTime < GameMain.ServerTime) {
            ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
        }

        bx += 73.950005f;
        if (GameMain.Ratio_x4_Time < GameMain.ServerTime) {
            ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
            text = Messages.getString("Map.13");

        } else
            text = Utils.GetTime_String(GameMain.Ratio_x4_Time - GameMain.ServerTime);
        menu.mUI.DrawButtonSize(MenuUI.MenuImg, 290, bx, by, 500, 0, 0.85f);
        fm.DrawStrSize(text, menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty
                + menu.mUI.btsize * 72 * 0.85f, 20, -1, menu.mUI.btsize * 0.85f, menu.mUI.btsize
                * 0.85f);
        if (GameMain.Ratio_x4_Time < GameMain.ServerTime) {
            ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
        }

        bx += 73.950005f;
        if (VER_CONFIG.MAIN_MENU_VER == 1) {
            if (Messages.getInt(PRICE.GAME_SPEED_UP_PRICE, VER_CONFIG.GAME_SPEED_UP_PRICE) > 0) {
                if (GameMain.AutoBotTime < GameMain.ServerTime) {
                    ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
                    text = Messages.getString("Map.14");

                } else
                    text = Utils.GetTime_String(GameMain.AutoBotTime - GameMain.ServerTime);
                menu.mUI.DrawButtonSize(MenuUI.MenuImg, 233, bx, by, 41, 0, 0.85f);
                fm.DrawStrSize(text, menu.mUI.btx + menu.mUI.btw / 2,
                        menu.mUI.bty + menu.mUI.btsize * 72 * 0.85f, 20, -1,
                        menu.mUI.btsize * 0.85f, menu.mUI.btsize * 0.85f);
                if (GameMain.AutoBotTime < GameMain.ServerTime) {
                    ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
                }
            }
        } else if (VER_CONFIG.MAIN_MENU_VER != 1) {
            if (GameMain.AutoBotTime < GameMain.ServerTime) {
                ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
                text = Messages.getString("Map.14");

            } else
                text = Utils.GetTime_String(GameMain.AutoBotTime - GameMain.ServerTime);
            menu.mUI.DrawButtonSize(MenuUI.MenuImg, 233, bx, by, 41, 0, 0.85f);
            fm.DrawStrSize(text, menu.mUI.btx + menu.mUI.btw / 2,
                    menu.mUI.bty + menu.mUI.btsize * 72 * 0.85f, 20, -1,
                    menu.mUI.btsize * 0.85f, menu.mUI.btsize * 0.85f);
            if (GameMain.AutoBotTime < GameMain.ServerTime) {
                ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
            }

            bx += 73.950005f;

            if (GameMain.AutoRestartTime < GameMain.ServerTime) {
                ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
                text = Messages.getString("Map.15");

            } else
                text = Utils.GetTime_String(GameMain.AutoRestartTime - GameMain.ServerTime);
            menu.mUI.DrawButtonSize(MenuUI.MenuImg, 275, bx, by, 45, 0, 0.85f);
            fm.DrawStrSize(text, menu.mUI.btx + menu.mUI.btw / 2,
                    menu.mUI.bty + menu.mUI.btsize * 72 * 0.85f, 20, -1,
                    menu.mUI.btsize * 0.85f, menu.mUI.btsize * 0.85f);
            if (GameMain.AutoRestartTime < GameMain.ServerTime) {
                ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
            }

            bx += 73.950005f;

            if (GameMain.mydata.SkillCount <= 0) {
                ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
                text = Messages.getString("Map.16");

            } else
                text = GameMain.mydata.SkillCount + Messages.getString("Map.17");
            menu.mUI.DrawButtonSize(MenuUI.MenuImg, 234, bx, by, 42, 0, 0.85f);
            fm.DrawStrSize(text, menu.mUI.btx + menu.mUI.btw / 2,
                    menu.mUI.bty + menu.mUI.btsize * 72 * 0.85f, 20, -1,
                    menu.mUI.btsize * 0.85f, menu.mUI.btsize * 0.85f);
            if (GameMain.mydata.SkillCount <= 0) {
                ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
            }
        }
    }

    /**
     * Draws the HUD: king title and name, experience bar, the selected stage's ranking panel, tax
     * button, mode switch buttons, sweep panel, booster row and event booster. Kings above
     * KING_LIMIT_LEVEL get a different layout and art.
     */
    private void DrawMapUI() {
        float x;

        String text;

        if (GameMain.mydata.King_Level[GameMain.mydata.KingType] <= GameMain.KING_LIMIT_LEVEL) {
            // 왕 이름
            fm.SetFont(1, 30, 192, 226, 33, 255);
            fm.SetStrokeColor(0, 0, 0, 0xff);
            x  = 275;
            fm.DrawStr(MenuString.KING_INFO[GameMain.mydata.KingType][0], x, 618, -3, 50);
            // The title's width is measured so that the king's name can be placed sw to the left
            // of x.
            float sw = FontManager.GetStrWidth_NoneCheck(MenuString.KING_INFO[GameMain.mydata.KingType][0],
                -3);
            fm.SetFont(1, 36, 255, 255, 255, 255);
            fm.SetStrokeColor(0, 0, 0, 0xff);
            fm.DrawStr(Messages.getString(Popup.KingName[GameMain.mydata.KingChoice]), x - sw, 618,
                -4, 50);

            // 경험치
            im.DrawImgS(MenuUI.MenuImg, 45, 278, 591);
            // The bar's fill is current over required experience: 300 of 1200 fills a quarter of
            // the image's width.
            float mm = (float) GameMain.mydata.King_Exp[GameMain.mydata.KingType][0]
                / (float) GameMain.mydata.King_Exp[GameMain.mydata.KingType][1];
            sw = MenuUI.MenuImg.si[46].wid * mm;
            im.DrawImgS(MenuUI.MenuImg, 46, 292 + 0, 600 + 0, 0, 0, sw,
                MenuUI.MenuImg.si[46].hei);

            fm.SetFont(2, 18, 255, 247, 195, 255);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStr(MenuString.KING_INFO[GameMain.mydata.KingType][1], 512, 617, 0, 20);
        } else {
            // 왕 이름
            fm.SetFont(1, 24, 203, 0, 241, 255);
            fm.SetStrokeColor(0, 0, 0, 0xff);
            x = 276;
            fm.DrawStr(MenuString.KING_INFO[GameMain.mydata.KingType][0], x, 615, -3, 50);
            float sw = FontManager.GetStrWidth_NoneCheck(MenuString.KING_INFO[GameMain.mydata.KingType][0],
                -3);

            fm.SetFont(1, 36, 255, 255, 255, 255);
            fm.SetStrokeColor(0, 0, 0, 0xff);
            fm.DrawStr(Messages.getString(Popup.KingName[GameMain.mydata.KingChoice]), x - sw - 30,
                619, -4, 50);

            im.DrawImgS(GameMain.CommonImg, 79, x - sw - 30 + 2, 583);
            // 경험치
            im.DrawImgS(MenuUI.MenuImg, 280, 280, 583);
            float mm = (float) GameMain.mydata.King_Exp[GameMain.mydata.KingType][0]
                / (float) GameMain.mydata.King_Exp[GameMain.mydata.KingType][1];
            sw = MenuUI.MenuImg.si[281].wid * mm;
            im.DrawImgS(MenuUI.MenuImg, 281, 301 + 0, 597 + 0, 0, 0, sw,
                MenuUI.MenuImg.si[46].hei);

            fm.SetFont(2, 18, 255, 247, 195, 255);
            fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStr(MenuString.KING_INFO[GameMain.mydata.KingType][1], 515, 614, 0, 20);
        }
        // A selected stage gets the ranking panel with names drawn, plus the stage's info line.
        if (MapChoice >= 0) {
            im.DrawImgS(MapImg, 52, 766, 455, 445, 100);

            DrawRanking(831, 457, 1,70, MapChoice, 1, true);

            fm.SetFont(2, 20, 227, 242, 55, 0xff);
            fm.SetStrokeColor(0, 0, 0, 0xff);
            fm.DrawStr(MenuString.MAP_CHOICE_STAGE_INFO[1], 831 + 347, 457 + 3, -2, 50);
        }
        // 세금
        if (VER_CONFIG.MAIN_MENU_VER == 1) {
            if (VER_CONFIG.GET_TAX) {
                // 지난 시간(분)을 제한까지 표시
                int tTime = (int) ((GameMain.ServerTime - GameMain.TAX_TIME) / 60000);
                // Minutes since the last tax collection, capped at TAX_TIME_LIMIT; 95 minutes with
                // a limit of 60 shows [60/60].
                if (tTime >= GameMain.TAX_TIME_LIMIT)
                    tTime = GameMain.TAX_TIME_LIMIT;

                text = "[" + tTime + "/" + GameMain.TAX_TIME_LIMIT + "]";
                // The button stays greyed, with its text hidden, until seven stages are cleared;
                // from 240 minutes on, a focus mark is added.
                if (GameMain.mydata.MaxStageClear[HardMode] < 7) {
                    ImageProcess.SetGLColor(0.5f, 0.5f, 0.5f, 0.5f);
                }
                menu.mUI.DrawButton(menu.mUI.MenuImg_Global, 19, 1073, 179, 1300, 0);
                if (GameMain.mydata.MaxStageClear[HardMode] < 7) {
                    ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
                } else {
                    if ((int) ((GameMain.ServerTime - GameMain.TAX_TIME) / 60000) >= 240) {
                        menu.mUI.FocusMark(menu.mUI.btx + menu.mUI.btsize * 85,
                            menu.mUI.bty + menu.mUI.btsize * 2, 1.0f);
                    }
                }

                if (GameMain.mydata.MaxStageClear[HardMode] >= 7) {
                    fm.SetFont(1, 16, 255, 255, 255, 0xff);
                    fm.SetStrokeColor(0, 0, 0, 0xff);
                    fm.DrawStrSize(text, menu.mUI.btx + menu.mUI.btsize * 58,
                        menu.mUI.bty + menu.mUI.btsize * 117, 20, -1, menu.mUI.btsize,
                        menu.mUI.btsize);
                }
            }
        }
        menu.mUI.DrawButton(MenuUI.MenuImg, 47, 13, 550, 1500, 0);

        // 난이도 조절하는 놈
        float xx = 1056;
        // Mode buttons are laid out right to left from x 1056 in 140 px steps; HARDMODE_OPEN
        // decides how many. The active mode is shown as a plain image, so only other modes can be
        // pressed. Ids 511, 512 and 513 belong to modes 0, 1 and 2. A focus mark shows on an
        // unlocked mode whose StageClearPoint[mode][0] is still 0 or less.
        if (HardMode == 0) {
            if (Messages.getInt("HARDMODE_OPEN", VER_CONFIG.HARDMODE_OPEN) < 2) {

            } else {
                if (GameMain.mydata.King_Level[0] < 60) {
                    ImageProcess.SetGLColor(0.5f, 0.5f, 0.5f, 0.5f);
                }
                menu.mUI.DrawButton(MapImg, 175, 1056, 564, 513, 0);
                if (GameMain.mydata.King_Level[0] < 60) {
                    ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
                }
                if (GameMain.mydata.King_Level[0] >= 60) {
                    if (GameMain.mydata.StageClearPoint[2][0] <= 0)
                        menu.mUI.FocusMark(menu.mUI.btx + menu.mUI.btsize * 92,
                            menu.mUI.bty - menu.mUI.btsize * 8, menu.mUI.btsize);
                }
                xx -= 140;
            }
            if (Messages.getInt("HARDMODE_OPEN", VER_CONFIG.HARDMODE_OPEN) < 1) {

            } else {
                if (GameMain.mydata.MaxStageClear[0] < 35) {
                    ImageProcess.SetGLColor(0.5f, 0.5f, 0.5f, 0.5f);
                }
                menu.mUI.DrawButton(MapImg, 121, xx, 564, 512, 0);
                if (GameMain.mydata.MaxStageClear[0] < 35) {
                    ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
                }
                if (GameMain.mydata.MaxStageClear[0] >= 35) {
                    if (GameMain.mydata.StageClearPoint[1][0] <= 0)
                        menu.mUI.FocusMark(menu.mUI.btx + menu.mUI.btsize * 92,
                            menu.mUI.bty - menu.mUI.btsize * 8, menu.mUI.btsize);
                }
                float numx = xx - 140;
                im.DrawImgS(MapImg,
                        118,
                        numx, 564);
            }
        } else if (HardMode == 1) {
            if (Messages.getInt("HARDMODE_OPEN", VER_CONFIG.HARDMODE_OPEN) < 2) {

            } else {
                if (GameMain.mydata.King_Level[0] < 60) {
                    ImageProcess.SetGLColor(0.5f, 0.5f, 0.5f, 0.5f);
                }
                menu.mUI.DrawButton(MapImg, 175, 1056, 564, 513, 0);
                if (GameMain.mydata.King_Level[0] < 60) {
                    ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
                }
                if (GameMain.mydata.King_Level[0] >= 60) {
                    if (GameMain.mydata.StageClearPoint[2][0] <= 0)
                        menu.mUI.FocusMark(menu.mUI.btx + menu.mUI.btsize * 92,
                            menu.mUI.bty - menu.mUI.btsize * 8, menu.mUI.btsize);
                }
                xx -= 140;
            }
            if (Messages.getInt("HARDMODE_OPEN", VER_CONFIG.HARDMODE_OPEN) < 1) {

            } else {
                im.DrawImgS(MapImg, 120, xx, 564);
                menu.mUI.DrawButton(MapImg, 119, xx - 140, 564, 511, 0);
            }
        } else {

            if (Messages.getInt("HARDMODE_OPEN", VER_CONFIG.HARDMODE_OPEN) < 2) {

            } else {
                im.DrawImgS(MapImg, 174, 1056, 564);
                xx -= 140;
            }
            if (Messages.getInt("HARDMODE_OPEN", VER_CONFIG.HARDMODE_OPEN) < 1) {

            } else {
                menu.mUI.DrawButton(MapImg, 121, xx, 564, 512, 0);
                menu.mUI.DrawButton(MapImg, 119, xx - 140, 564, 511, 0);
            }
        }

        // Button 22 appears only when MAIN_MENU_VER is not 1, the tutorial value has reached 90
        // and 35 stages are cleared.
        if (VER_CONFIG.MAIN_MENU_VER != 1 && GameMain.mydata.Tutorial >= 90
                && GameMain.mydata.ClearCount >= 35) {
            menu.mUI.DrawButtonSize(MapImg, 182, 290, 506, 22, 1, 0.8f);
        }

        if (VER_CONFIG.USE_SWEEP_ENEMY) {
            DrawSweepEnemy();
        }
        DrawMapBuffIcon(clipX);

        menu.DrawEventBooster(1068, 50, true);
    }

    // 초기 소탕 아이콘 위치를 잡습니다.
    public void InitSweepEnemyPosition() {
        SweepEnemyMoveState = 0;
        SweepEnemyMoveX = 1112;
    }

    // 소탕 관련 처리입니다
    private void DrawSweepEnemy() {
        // The panel slides 30 px per frame toward 900 when open, or toward 1112 when closed, and
        // is clamped at the end: 1112, 1082, and so on down to 912, 902, 900.
        if (SweepEnemyMoveState == 1) {
            if (SweepEnemyMoveX > 900)
                SweepEnemyMoveX -= 30;
            if (SweepEnemyMoveX < 900)
                SweepEnemyMoveX = 900;
        } else {
            if (SweepEnemyMoveX < 1112)
                SweepEnemyMoveX += 30;
            if (SweepEnemyMoveX > 1112)
                SweepEnemyMoveX = 1112;
        }

        im.DrawImgS(MenuUI.Pvpguild, 23, SweepEnemyMoveX, 349);
        menu.mUI.DrawButton(MenuUI.Pvpguild, 21 + SweepEnemyMoveState, SweepEnemyMoveX - 1, 349,
                2100, 0);
        fm.SetFont(2, 20, 0xff, 0xff, 0xff, 0xff);
        fm.SetStrokeColor(0, 0, 0, 0xff);
        String text = Messages.getString("Map.18") + GameMain.mydata.SweepEnemy;
        fm.DrawStrSize(text, menu.mUI.btx + menu.mUI.btw / 2
                + menu.mUI.btsize * 9, menu.mUI.bty + menu.mUI.bth / 2 + menu.mUI.btsize
                * 24, 20, -1, menu.mUI.btsize, menu.mUI.btsize);

        // The 1 and 10 sweep buttons are still drawn as buttons but greyed when the stock is below
        // 1 or 10.
        if (GameMain.mydata.SweepEnemy >= 1)
            menu.mUI.DrawButton(MenuUI.Pvpguild, 24, SweepEnemyMoveX + 108, 359, 2101, 0);
        else {
            ImageProcess.SetGLColor(0.5f, 0.5f, 0.5f, 0.5f);
            menu.mUI.DrawButton(MenuUI.Pvpguild, 24, SweepEnemyMoveX + 108, 359, 2101, 0);
            ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
        }

        if (GameMain.mydata.SweepEnemy >= 10)
            menu.mUI.DrawButton(MenuUI.Pvpguild, 25, SweepEnemyMoveX + 202, 359, 2102, 0);
        else {
            ImageProcess.SetGLColor(0.5f, 0.5f, 0.5f, 0.5f);
            menu.mUI.DrawButton(MenuUI.Pvpguild, 25, SweepEnemyMoveX + 202, 359, 2102, 0);
            ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
        }

    }

    /**
     * Draws an NPC in mode 0. More than 100 px off either side, only a quest NPC (state 3) shows,
     * as a half-transparent edge marker at least 50 from the top, and touch coordinates stay at
     * -1000 so ChoiceNPC's clip test drops it. On screen, a leaving NPC fades over its last 20
     * frames, an NPC in a later chapter is a black silhouette, a pressed one is scaled by the
     * button pulse, and its bubble or quest marker is drawn above it.
     */
    private void DrawNPC(int num) {
        if (HardMode != 0)
            return;
        float x = npc_cur[num].x - scrollX;
        float y = npc_cur[num].y;

        npc_cur[num].touch_x = -1000;
        npc_cur[num].touch_y = -1000;
        if (x < -100) {
            if (GameMain.mydata.npc[HardMode][num].State == 3) {
                y = y - MapImg.si[54].hei - 90;
                if (y < 50)
                    y = 50;
                ImageProcess.SetGLColor(0.5f, 0.5f, 0.5f, 0.5f);
                if (GameMain.mydata.npc[HardMode][num].SaveCount >= MenuCheck.GetNPCInfo(num,
                        GameMain.mydata.npc[HardMode][num].NowNum).term_count) {
                    im.DrawImgS(MapImg, 54, 0, y);
                } else {
                    im.DrawImgS(MapImg, 57, 0, y);
                }
            }
            ImageProcess.SetGLMainColor(1, 1, 1, 1);
            ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
            return;
        } else if (x > Menu.WIDTH + 100) {
            if (GameMain.mydata.npc[HardMode][num].State == 3) {
                x = Menu.WIDTH - MapImg.si[55].wid;
                y = y - MapImg.si[54].hei - 90;
                if (y < 50)
                    y = 50;
                ImageProcess.SetGLColor(0.5f, 0.5f, 0.5f, 0.5f);
                if (GameMain.mydata.npc[HardMode][num].SaveCount >= MenuCheck.GetNPCInfo(num,
                        GameMain.mydata.npc[HardMode][num].NowNum).term_count) {
                    im.DrawImgS(MapImg, 55, x, y);
                } else {
                    im.DrawImgS(MapImg, 58, x, y);
                }
            }
            ImageProcess.SetGLMainColor(1, 1, 1, 1);
            ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
            return;
        }
        npc_cur[num].touch_x = x;
        npc_cur[num].touch_y = y;

        if (GameMain.mydata.npc[HardMode][num].State == 4) {
            float al;
            if (npc_cur[num].movetarget < 20) {
                // Example: 10 frames left give an alpha of 0.5.
                al = 0.05f * npc_cur[num].movetarget;
            } else {
                al = 1.0f;
            }
            ImageProcess.SetGLColor(al, al, al, al);
        } else {
            // 클리어 거점에 따라서 보여주는 것이 다름
            if (npc_cur[num].nowpath / 7 > GameMain.mydata.MaxStageClear[HardMode]
                    / 7) {
                ImageProcess.SetGLColor(0.0f, 0.0f, 0.0f, 1.0f);
            }
        }
        if (menu.mUI.butNum == 70000 + num) {
            float af = MBT.GetSize(menu.mUI.butFrame, 0.02f);
            if (npc_cur[num].Current) {
                im.DrawFXGScale(NPCFxg[num], x, y, af, npc_cur[num].imgframe);
            } else {
                im.DrawFXGDirScale(NPCFxg[num], x, y, af, npc_cur[num].imgframe);
            }
        } else {
            if (npc_cur[num].Current) {
                im.DrawFXG(NPCFxg[num], x, y, npc_cur[num].imgframe);
            } else {
                im.DrawFXGDir(NPCFxg[num], x, y, npc_cur[num].imgframe);
            }
        }

        if (npc_cur[num].nowpath / 7 > GameMain.mydata.MaxStageClear[HardMode]
                / 7) {
            ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
        }
        if (GameMain.mydata.npc[HardMode][num].State == 4) {
            // A bubble whose top would go above y 50 is drawn at a fixed height instead.
            if (y - 95 - 75 < 50)
                y = 220;
            menu.DrawTalkBox(npc_cur[num].mentBoxNum, x, y - 95, MenuCheck.GetNPCInfo(num,
                    GameMain.mydata.npc[HardMode][num].NowNum).t_box1, 1.0f);
            ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
        } else if (npc_cur[num].mentNum >= 0) {
            if (y - 95 - 75 < 50)
                y = 220;

            menu.DrawTalkBox(npc_cur[num].mentBoxNum, x, y - 95, MenuCheck.GetNPCInfo(num,
                    GameMain.mydata.npc[HardMode][num].NowNum).t_box0, 1.0f);
        } else if (GameMain.mydata.npc[HardMode][num].State == 3) {
            x = x - (MapImg.si[56].wid / 2);
            y = y - MapImg.si[56].hei - 90;
            if (y < 50)
                y = 50;
            // Image 53 is used once progress reaches term_count, and 56 before that.
            if (GameMain.mydata.npc[HardMode][num].SaveCount >= MenuCheck.GetNPCInfo(num,
                    GameMain.mydata.npc[HardMode][num].NowNum).term_count) {
                im.DrawImgS(MapImg, 53, x, y);
            } else {
                im.DrawImgS(MapImg, 56, x, y);
            }
        }
    }

    /**
     * Draws one frame of the map. During the page slide (MapOpenState 100 or 102) the view starts
     * at clipX, and everything after the backdrop is clipped to it; DrawBack trims itself. The
     * order is: backdrop, overlay, roads, castles, then the marker, NPCs and flags sorted by y,
     * the selected castle on top, flowers, chapter header and HUD. DrawBack runs first because it
     * sets BackBlackAlp, which later steps read.
     */
    public void DrawMap() {

        // 첫번째 클립처리
        if (menu.MapOpenState == 100) {
            MapClip(MapPageX);
        } else if (menu.MapOpenState == 102) {
            MapClip(Menu.WIDTH - MapPageX);
        } else {
            clipX = 0;
        }
        DrawBack();

        if (clipX > 0) {
            im.SetClip((int) clipX, 0, Menu.WIDTH - (int) clipX + 3, Menu.HEIGHT);
        }

        // The overlay is stretched 100 px wider and taller than the screen and shifted by -50, so
        // it covers past both side edges.
        im.DrawImgS(MapImg,
                0,
                -50,
                0,
                Menu.WIDTH + 100,
                MapBack.si[0].hei + 100);

        DrawRoad();
        DrawCastles();

        GetUnitLayer();

        int i;
        for (i = 0; i < DrawUnitCount; ++i) {
            if (DrawUnitLayer[i][0] == -1)
                DrawCursor();
            else if (DrawUnitLayer[i][0] < 1000)
                DrawNPC((int) DrawUnitLayer[i][0]);
            else {
                DrawFriendFlag((int) DrawUnitLayer[i][0] - 1000);
            }
        }

        if (MapChoice >= 0)
            DrawCastle(MapChoice);

        DrawFlower();

        // The header slides right with the chapter panel once the panel is more than 40 px open.
        if (ChangeChapterX > 40)
            DrawChapterInfo(ChangeChapterX - 40);
        else
            DrawChapterInfo(0);

        DrawMapUI();

        if (clipX > 0) {
            im.FreeClip();
        }
    }

    /**
     * Tilts each flower by its speed divided by 5, in tenths of a degree per frame, turning back
     * at -30 and 30 (drawn as -3 and 3 degrees). The speed is rerolled when the flower's countdown
     * runs out.
     */
    private void ActionFlower() {
        if (GameMain.mydata.Opt[3] == 0)
            return;
        for (int i = 0; i < 5; i++) {
            if (FlowerAni[i][4] == 0) {
                FlowerAni[i][2] -= FlowerAni[i][3] / 5;
                if (FlowerAni[i][2] <= -30) {
                    FlowerAni[i][4] = 1;
                }
            } else {
                FlowerAni[i][2] += FlowerAni[i][3] / 5;
                if (FlowerAni[i][2] >= 30) {
                    FlowerAni[i][4] = 0;
                }
            }
            if (--FlowerAni[i][5] <= 0) {
                FlowerAni[i][3] = Utils.rand(4) + 1;
                FlowerAni[i][5] = Utils.rand(120);
            }
        }
    }

    /**
     * Animates NPCs in mode 0. Idle NPCs in state 1 or 3 play frames 0 to 36; when their wait runs
     * out, they walk forward or back at random, looping walk frames 37 to 65. State 4 walks the
     * leaving route and, once MoveCur stops it, loads the next entry. Every NPC's bubble timer
     * counts down.
     */
    private void ActionNPC() {
        if (HardMode != 0)
            return;

        for (int i = 0; i < NDATA.MAX_NPC_COUNT; i++) {
            switch (GameMain.mydata.npc[HardMode][i].State) {
                case 1:// 연출 2
                case 3:
                    if (npc_cur[i].MoveState != 0) { // 이동 중이면
                        npc_cur[i].imgframe++;
                        if (npc_cur[i].imgframe >= 66)
                            npc_cur[i].imgframe = 37;
                        MoveCur(npc_cur[i], npc_cur[i].MoveState, 1);
                    } else {
                        npc_cur[i].imgframe++;
                        npc_cur[i].imgframe %= 37;
                        // movetarget doubles as the idle wait here, and the new value of
                        // Utils.rand(120) + 60 frames becomes the walk length; MoveCur sets a
                        // fresh wait when the walk ends.
                        if (--npc_cur[i].movetarget <= 0) {
                            npc_cur[i].movetarget = Utils.rand(120) + 60;
                            if (Utils.rand(100) < 50)
                                npc_cur[i].MoveState = 1;
                            else
                                npc_cur[i].MoveState = 2;
                            npc_cur[i].imgframe = 37;
                        }
                    }
                    break;
                case 4:// 연출 1
                    // 위치 옮겨주기
                    MoveCur(npc_cur[i], npc_cur[i].MoveState, 2);
                    npc_cur[i].imgframe++;
                    if (npc_cur[i].imgframe >= 66)
                        npc_cur[i].imgframe = 37;
                    // MoveCur sets MoveState to 0 when the 90-frame count from NPCRewordAndNext
                    // runs out.
                    if (npc_cur[i].MoveState == 0) {
                        // 연출 1 종료
                        NPCNextSet(HardMode, i);
                    }
                    break;
            }
            if (npc_cur[i].mentNum >= 0)
                npc_cur[i].mentNum--;
        }
    }

    /**
     * True when the current touch hit a UI button or turned into a drag, so that release does not
     * clear the selection.
     */
    private boolean thisTouchButtonClick;

    /**
     * Advances the map by one frame: the chapter panel and page slide, chapter jumps, scroll
     * momentum, marker and NPC movement (both skipped while Menu.MenuPause is set), effect
     * counters, the unlock animation and any queued NPC reward.
     */
    public void ActionMap() {
        TaxAniFrame = (TaxAniFrame + 1) % 180;
        songwonAngle = (songwonAngle + (0.8f * songwonAlp)) % 360;
        if (isExpMode) {
            if (songwonAlp < 1)
                songwonAlp += 0.02f;
        } else {
            if (songwonAlp > 0.3f)
                songwonAlp -= 0.02f;
        }

        switch (ChangeChapterState) {
            case 1:
                // State 1 opens the chapter panel toward 383 px by a tenth of the gap per frame
                // (0, 38.3, 72.8 and so on), and state 2 closes it the same way; with Opt[3] at 0
                // both snap at once.
                if (GameMain.mydata.Opt[3] == 0)
                    ChangeChapterX = 383;
                else
                    ChangeChapterX += (383 - ChangeChapterX) / 10;
                break;
            case 2:
                if (GameMain.mydata.Opt[3] == 0)
                    ChangeChapterX = 0;
                else
                    ChangeChapterX += -(ChangeChapterX / 10);
                break;
        }

        if (ChapterGoX != 0) {
            // Each step is a tenth of what remains but at least 1 px in either direction, and the
            // last fraction is added at once. Example: 300 moves 30, then 27, and so on.
            float ad = ChapterGoX / 10;
            if (ad > 0 && ad < 1)
                ad = 1;
            else if (ad < 0 && ad > -1)
                ad = -1;
            scrollX += ad;
            ChapterGoX -= ad;
            if (Math.abs(ChapterGoX) < 1) {
                scrollX += ChapterGoX;
                ChapterGoX = 0;
            }
        }

        // 클립 체크
        if (MapPageX > -75) {
            // The page slide closes on -75 by a tenth of the distance per frame, with a 2 px step
            // near the end. Reaching it ends the transition, and when opening it switches the menu
            // to MenuInfo.MS_MAP.
            float move = ((menu.MapOpenState == 100) ? (MapPageX + 75) / 10 : (MapPageX + 75) / 10);
            if (move < 1)
                move = 2;
            MapPageX -= move;
            if (MapPageX <= -75) {
                MapPageX = -75;
                if (menu.MapOpenState == 100) {
                    menu.MenuState = MenuInfo.MS_MAP;
                    menu.mUI.CheckUseImage();
                }
                menu.MapOpenState = 0;
            }
        }

        if (TaxAni[0] == 0) {
            TaxAni[1] += 0.1f;
            if (TaxAni[1] >= 5) {
                TaxAni[0] = 1;
            }
        } else {
            TaxAni[1] -= 0.1f;
            if (TaxAni[1] <= 0) {
                TaxAni[0] = 0;
            }
        }

        if (!Menu.MenuPause)
            MoveCur(cur, cur.MoveState, 0);

        FireCastleFrame = (FireCastleFrame + 1) % FireCastleFXG.fxgcount;
        // Scroll momentum: after release it is applied and shrinks by a factor of 1.2 per frame,
        // stopping past either limit; while pressed it only shrinks. At rest and out of bounds,
        // the view springs back by a thirtieth of the overshoot per frame, so -300 becomes -290.
        if (isPress == false && scrollMove != 0) {
            scrollX += scrollMove;
            if (scrollX < 0 || scrollX > scrollX_Max) {
                scrollMove = 0;
            } else {
                scrollMove /= 1.2f;
                if (Math.abs(scrollMove) < 0.1f) {
                    scrollMove = 0;
                }
            }
        } else if (scrollMove != 0.0f) {
            scrollMove /= 1.5f;
            if (Math.abs(scrollMove) < 0.1f) {
                scrollMove = 0;
            }
        } else if (isPress == false) {
            if (scrollX < 0) {
                scrollX -= (scrollX) / 30;
            } else if (scrollX > scrollX_Max) {
                scrollX -= (scrollX - scrollX_Max) / 30;
            }
        }

        // The chapter list follows the same scheme, with a factor of 1.3 and a spring of one
        // twentieth.
        if (isPress == false && ChangeChapter_Scroll_Move != 0) {
            ChangeChapter_Scroll += ChangeChapter_Scroll_Move;
            if (ChangeChapter_Scroll < 0 || ChangeChapter_Scroll > ChangeChapter_Scroll_Max) {
                ChangeChapter_Scroll_Move = 0;
            } else {
                ChangeChapter_Scroll_Move /= 1.3f;
                if (Math.abs(ChangeChapter_Scroll_Move) < 0.1f) {
                    ChangeChapter_Scroll_Move = 0;
                }
            }
        } else if (ChangeChapter_Scroll_Move != 0.0f) {
            ChangeChapter_Scroll_Move /= 1.5f;
            if (Math.abs(ChangeChapter_Scroll_Move) < 0.1f) {
                ChangeChapter_Scroll_Move = 0;
            }
        } else if (isPress == false) {
            if (ChangeChapter_Scroll < 0) {
                ChangeChapter_Scroll -= (ChangeChapter_Scroll) / 20;
            } else if (ChangeChapter_Scroll > ChangeChapter_Scroll_Max) {
                ChangeChapter_Scroll -= (ChangeChapter_Scroll - ChangeChapter_Scroll_Max) / 20;
            }
        }

        ActionFlower();
        RaidAngle = (RaidAngle + 2) % 360;
        if (QCFrame[1] == 0) {
            QCFrame[0] += 0.005f;
            if (QCFrame[0] >= 1.1f) {
                QCFrame[1] = 1;
            }
        } else {
            QCFrame[0] -= 0.005f;
            if (QCFrame[0] <= 1.0f) {
                QCFrame[1] = 0;
            }
        }

        if (!Menu.MenuPause)
            ActionNPC();

        // The unlock animation advances only while the marker sits on the newest stage's path, so
        // it waits for the marker to arrive; it ends after frame 72.
        if (UnlockFrame >= 0 && cur.nowpath == GameMain.mydata.MaxStageClear[HardMode]) {
            UnlockFrame++;
            if (UnlockFrame >= 73) {
                UnlockFrame = -1;
            }
        }

        // Quest markers are rebuilt after the step because the NPC may have left state 3.
        if (GoNPCReword >= 0) {
            Menu.gMain.talk.SetTalk(NPCTalkNum, 2);
            menu.pop.SetReword(reword_choice, reword_type, reword_count);
            menu.map.NPCRewordAndNext(GoNPCReword);
            menu.map.CheckQuestCastle();
            GoNPCReword = -1;
        }
        if (MapChoice >= 0) {
            MapChoiceFrame++;
        }

        generalDropInfoAngle += 0.5;
        if (generalDropInfoAngle >= 360)
            generalDropInfoAngle -= 360;

        // Drives the coupon pulse in DrawCastle on a 210-frame cycle.
        mapCouponSize++;
        mapCouponSize %= 210;
    }

    /**
     * Returns the stage whose castle contains the point, using the drawn position and a box inset
     * 5 px on each side, or -1. It returns -1 whenever a UI button already took the touch.
     */
    private int ChoiceCastle(float x, float y) {
        PosData data;
        float ox, oy;
        if (menu.mUI.butNum != -1)
            return -1;

        for (int castle = 0; castle < GameMain.StageMaxCount; castle++) {
            data = GameMain.MData.castle[castle % GameMain.MData.castlecount];
            ox = data.x - scrollX
                    + (castle / GameMain.MData.castlecount) * MapXP;
            oy = data.y;
            if (ox >= Menu.WIDTH)
                continue;
            if (MapImg.si[data.imgnum].wid + ox < clipX)
                continue;
            if (Utils.InRect(ox + 5, oy + 5,
                    MapImg.si[data.imgnum].wid - 10,
                    MapImg.si[data.imgnum].hei - 10,
                    x,
                    y))
                return castle;
        }

        return -1;
    }

    /**
     * Returns 200000 plus the flag index for a point inside the 100 x 120 box standing on a flag's
     * base, or -1.
     */
    private int ChoiceFriendFlag(float x, float y) {
        FriendFlag friendData;
        float ox, oy;
        if (menu.mUI.butNum != -1)
            return -1;
        for (int i = 0; i < fFlag.length; i++) {
            friendData = fFlag[i];
            ox = friendData.x - scrollX;
            oy = friendData.y;
            if (ox - 50 >= Menu.WIDTH)
                continue;
            if (ox + 50 < clipX)
                continue;
            if (Utils.InRect(ox - 50, oy - 120, 100, 120, x, y))
                return i + 200000;
        }

        return -1;
    }

    /**
     * Returns the chapter row under the point on the slide-out panel, or -1. Rows are 50 px apart
     * and shifted by ChangeChapter_Scroll; rows outside 90 to 543 on screen and chapters past the
     * best clear's chapter are ignored. Example: with no scroll, chapter 2's row starts at y 190.
     */
    private int ChoiceChapter(float x, float y) {
        if (menu.mUI.butNum != -1)
            return -1;

        float ox, oy;
        ox = ChangeChapterX - 40 - 428;
        ox += 110;

        for (int i = 0; i < GameMain.ChapterMaxCount; i++) {
            oy = 40 + i * 50 + 50 - ChangeChapter_Scroll;
            if (oy + 50 < 90 || oy >= 543)
                continue;
            if (i > GameMain.mydata.MaxStageClear[HardMode] / 7)
                continue;
            if (Utils.InRect(ox, oy,
                    MapImg.si[43].wid,
                    MapImg.si[43].hei,
                    x,
                    y)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns 100000 plus the NPC index for a point in the 100 x 120 box around a waiting or
     * questing NPC's last drawn position, or -1.
     */
    private int ChoiceNPC(float x, float y) {
        float ox, oy;
        if (menu.mUI.butNum != -1)
            return -1;
        for (int i = 0; i < NDATA.MAX_NPC_COUNT; i++) {
            if (GameMain.mydata.npc[HardMode][i].State == 1
                    || GameMain.mydata.npc[HardMode][i].State == 3) {
                ox = npc_cur[i].touch_x - 50;
                oy = npc_cur[i].touch_y - 80;
                if (ox >= Menu.WIDTH)
                    continue;
                if (ox + 70 < clipX)
                    continue;
                if (Utils.InRect(ox,
                        oy,
                        100,
                        120,
                        x,
                        y))
                    return i + 100000;
            }
        }

        return -1;
    }

    /**
     * Handles touch-down. It refreshes the UI buttons and hit-tests the mode buttons, tax, sweep
     * and booster buttons. A press on the map area then picks its target in this order: chapter
     * row (on the open chapter panel, which it scrolls), NPC, friend flag, castle. Scrolling, the
     * press and the selection are reset first so nothing carries over from the previous touch.
     */
    private void PressCheck(TouchData data) {
        menu.mUI.UpUIButtonCheck(data);
        menu.mUI.DownUIButtonCheck(data);

        MapScrollOk = false;
        ChapterScrollOk = false;
        isPress = false;

        // The mode buttons use the same right-to-left layout as DrawMapUI, and the active mode's
        // button is not tested.
        float xx = 1056;
        if (Messages.getInt("HARDMODE_OPEN", VER_CONFIG.HARDMODE_OPEN) < 2) {

        } else {
            if (HardMode != 2)
                menu.mUI.CheckButton(MapImg, 174, 1056, 564, 513, data);
            xx -= 140;
        }
        if (Messages.getInt("HARDMODE_OPEN", VER_CONFIG.HARDMODE_OPEN) < 1) {

        } else {
            if (HardMode != 1)
                menu.mUI.CheckButton(MapImg, 121, xx, 564, 512, data);
            if (HardMode != 0)
                menu.mUI.CheckButton(MapImg, 119, xx - 140, 564, 511, data);
        }

        if (VER_CONFIG.MAIN_MENU_VER == 1) {
            if (VER_CONFIG.GET_TAX) {
                menu.mUI.CheckButton(menu.mUI.MenuImg_Global, 19, 1073, 179, 1300, data);
            }
        }

        menu.mUI.CheckButton(MapImg, 88, 1068, 50, 900, data);

        if (Messages.getBoolean("BUFF_CAPTURE_GUILD", VER_CONFIG.BUFF_CAPTURE_GUILD)) {
            menu.mUI.CheckButton(MapImg, 198, 314, 60, 520, data);
        }
        if (VER_CONFIG.USE_SWEEP_ENEMY) {
            menu.mUI.CheckButton(MenuUI.Pvpguild, 21 + SweepEnemyMoveState, SweepEnemyMoveX - 1,
                    349, 2100, data);
            menu.mUI.CheckButton(MenuUI.Pvpguild, 24, SweepEnemyMoveX + 108, 359, 2101, data);
            menu.mUI.CheckButton(MenuUI.Pvpguild, 25, SweepEnemyMoveX + 202, 359, 2102, data);
        }

        // 맵 영역 터치
        if (menu.mUI.butNum == -1 && data.y >= 50 && data.y <= Menu.HEIGHT - 87) {
            // This is reached only between y 50 and 87 px above the bottom. Each Choice method
            // returns -1 when a UI button already took the touch, so buttons always win over map
            // objects.
            isPress = true;
            scrollMove = 0.0f;
            ChangeChapter_Scroll_Move = 0;
            PressChoice = -1;
            if (data.x < ChangeChapterX - 40) {
                PressChoice = ChoiceChapter(data.x, data.y);
                ChapterScrollOk = true;
            }
            if (HardMode == 0) {
                if (PressChoice < 0)
                    PressChoice = ChoiceNPC(data.x, data.y);
                if (PressChoice < 0)
                    PressChoice = ChoiceFriendFlag(data.x, data.y);
            }
            if (PressChoice < 0)
                PressChoice = ChoiceCastle(data.x, data.y);

            // Only checked when no map object was hit. The x values are those DrawMapBuffIcon
            // draws each icon at: 541.15 plus steps of 73.95, its first and fourth untapped.
            if (PressChoice < 0
                    && VER_CONFIG.MAIN_MENU_VER != 1) {
                menu.mUI.CheckButtonSize(MenuUI.MenuImg, 235, 615.10004f, 52, 43, data,
                        0.85f);
                menu.mUI.CheckButtonSize(MenuUI.MenuImg, 236, 689.05005f, 52, 44,
                        data, 0.85f);
                menu.mUI.CheckButtonSize(MenuUI.MenuImg, 233, 836.9501f, 52, 41,
                        data, 0.85f);
                menu.mUI.CheckButtonSize(MenuUI.MenuImg, 275, 910.9001f, 52, 45,
                        data, 0.85f);
                menu.mUI.CheckButtonSize(MenuUI.MenuImg, 234, 984.8501f, 52, 42,
                        data, 0.85f);
            }
            // Dragging scrolls the map only after the first tutorial steps, outside tutorial state
            // 21, and never when the press began on the chapter panel.
            if (menu.mUI.butNum == -1 && !ChapterScrollOk && GameMain.mydata.Tutorial > 1
                    && Menu.gMain.tutorial.PlayingState != 21) {
                MapScrollOk = true;
            }
        } else {
            PressChoice = -1;
        }

        menu.mUI.CheckButton(MenuUI.MenuImg, 52, 13, 550, 1500, data);

        if (menu.mUI.butNum != -1) {
            thisTouchButtonClick = true;
        } else {
            thisTouchButtonClick = false;
        }

    }

    /**
     * Fires a tap only when the release lands on the same object as the press. Chapter rows send
     * 40000 plus the index, flags 14000, NPCs 70000 and castles 13000 plus theirs. A release on
     * empty map with no button clears the selection unless a tutorial is running. A release on the
     * chapter panel returns without touching the map scroll.
     */
    private void Releasecheck(TouchData data) {
        isPress = false;

        if (data.x < ChangeChapterX - 40) {
            if (PressChoice >= 0 && PressChoice == ChoiceChapter(data.x, data.y)) {
                // 눌린 챕터로 이동
                menu.mUI.SetBut(40000 + PressChoice);
            }
            if (ChangeChapter_Scroll < 0 || ChangeChapter_Scroll > ChangeChapter_Scroll_Max) {
                ChangeChapter_Scroll_Move = 0;
            } else {
                // A slow fling under 50 px per frame is halved on release, so 30 becomes 15;
                // faster ones keep their full speed.
                if (Math.abs(ChangeChapter_Scroll_Move) < 50)
                    ChangeChapter_Scroll_Move /= 2;
            }
            return;
        }

        if (PressChoice >= 0) {
            if (PressChoice >= 200000) {
                if (PressChoice == ChoiceFriendFlag(data.x, data.y)) {
                    menu.mUI.SetBut(14000 + PressChoice - 200000);
                }
            } else if (PressChoice >= 100000) {
                if (PressChoice == ChoiceNPC(data.x, data.y)) {
                    menu.mUI.SetBut(70000 + PressChoice - 100000);
                }
            } else if (PressChoice == ChoiceCastle(data.x, data.y)) {
                menu.mUI.SetBut(13000 + PressChoice);
            }
        } else if (!thisTouchButtonClick && MapChoice >= 0) {
            if (!Menu.gMain.tutorial.isTutorial()) {
                MapChoice = -1;
            }
        }

        if (scrollX < 0 || scrollX > scrollX_Max) {
            scrollMove = 0;
        } else {
            // The same halving rule as the chapter list: under 50 px per frame the fling is
            // halved, and past either limit it is dropped.
            if (Math.abs(scrollMove) < 50)
                scrollMove /= 2;
        }
    }

    /**
     * Routes touches: act 0 is a press, ReleaseCheck marks a release, and anything else is a drag.
     * While the unlock animation plays, touches are ignored when the tutorial's PlayingState is
     * -1.
     */
    public void MapTouch(TouchData data) {
        if (UnlockFrame >= 0) {
            if (Menu.gMain.tutorial.PlayingState == -1) {
                return;
            }
        }
        if (data.act == 0) {
            PressCheck(data);
        } else if (data.ReleaseCheck) {
            Releasecheck(data);
        } else {
            if (MapScrollOk) {
                // Drags of 3 px or less are ignored. Past 10 px the touch counts as a scroll, so
                // the pending tap is dropped and release will not clear the selection. dx is the
                // last x minus the current x, so dragging left scrolls right.
                float dx = data.lastx - data.x;
                if (Math.abs(dx) > 3) {
                    scrollX += dx;
                    scrollMove += dx;
                    if (Math.abs(dx) > 10) {
                        PressChoice = -1;
                        thisTouchButtonClick = true;
                    }
                }
            } else if (ChapterScrollOk) {
                // 챕터 스크롤
                float dy = data.lasty - data.y;
                if (Math.abs(dy) > 3) {
                    ChangeChapter_Scroll += dy;
                    ChangeChapter_Scroll_Move += dy;
                    if (Math.abs(dy) > 10) {
                        PressChoice = -1;
                        thisTouchButtonClick = true;
                    }
                }
            }
        }
    }
}
