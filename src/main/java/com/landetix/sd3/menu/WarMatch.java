/*
 * Holds the state of one guild war match between two camps, each with seven lines of six user
 * slots, and derives display data from it: per-line and total HP percentages, the winner, fire
 * effects, attacker markers and a top-three damage list. Incoming user records go through
 * InsertUser, which places the user, updates attacker markers through InsertFightInfo and
 * recomputes totals through CheckLineInfo. CheckLinePersent turns HP into per-line percentages and
 * calls CheckFire for each line. PlayUser advances every slot's animation and orders the slots by
 * y each tick. SetNew resets a match for reuse, and Copy transfers one match into another.
 */
package com.landetix.sd3.menu;

import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Utils;

public class WarMatch {
    /**
     * One row per fire slot: base x, base y, then the bounds passed to Utils.rand for the x and y
     * offsets, so slot 0 is placed at 73 plus a random offset drawn from 122.
     */
    private static int[][] FirePos = {
            {73, 37, 122, 29},
            {21, 175, 71, 33},
            {186, 175, 71, 33},
    };

    public long[] guildIdx = new long[2];
    public int[] guildRank = new int[2];
    public String[] guildName = new String[2];

    /**
     * Castle HP of each of the seven lines; CheckLinePersent and CheckLineInfo compare it with
     * GameMain.War_CastleDefaultHP.
     */
    public int[] HP = new int[7];

    public int roundOfCount;
    public int matchCount;

    /**
     * Indexed [camp][line][slot]; camp 0 belongs to guildIdx[0] and camp 1 to guildIdx[1].
     */
    public WarMatchUser[][][] user = new WarMatchUser[2][7][6];
    /**
     * For each camp and line, the slot indices in ascending y order, rebuilt by PlayUser each
     * tick.
     */
    public int[][][] useLayer = new int[2][7][6];

    public int matchState;
    public int actionCount;
    public int myLine;
    public int myCamp;
    public int myTotalDamage;
    public int myAttackCount;
    public int myNowAttackCount;
    public int myState;
    public int myLinePersent;

    /**
     * Indexed [camp][line] and refreshed by CheckLineInfo for the line just updated.
     */
    public int[][] lineAttackCount = new int[2][7];
    public int[][] lineAttackDamage = new int[2][7];
    public int[][] lineAttackMax = new int[2][7];

    /**
     * Indexed [line][kind], the reverse of the arrays above: [0] is 1 when HP is above the
     * default, 0 below, 2 equal, and [1] is the difference in hundredths of a percent, capped at
     * 10000.
     */
    public int[][] linePersent = new int[7][2];
    public int totalHP;
    /**
     * Same encoding as linePersent, but for the sum of all seven lines.
     */
    public int[] totalPersent = new int[2];

    public int[] totalAttackCount = new int[2];
    public int whoWin;
    /**
     * Top three slots by totalDamage, each packed as camp*100 + line*10 + slot, or -1 when empty.
     */
    public int[] totalDamageRanker = new int[3];

    /**
     * Indexed [camp][line][marker][field], where the camp is the one opposite the user's own camp;
     * field 0 is the slot index or -1, and field 1 is a random delay.
     */
    public int[][][][] fightAttacker = new int[2][7][5][2];
    public float[][][] fireEffect = new float[7][3][4]; // 0 exist, 1 delay, 2 x, 3 y

    public WarMatch() {
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 7; j++) {
                for (int n = 0; n < 6; n++) {
                    user[i][j][n] = new WarMatchUser();
                }
            }
        }
        // SetNew resets every slot object, so it can only run after the loop above has created
        // them.
        SetNew(this);
    }

    /**
     * Puts a match back into its empty state: -1 marks no state, line, camp or ranker, and every
     * user slot, attacker marker and fire slot is cleared. Guild data, HP, matchCount and the
     * per-line tallies keep their values.
     */
    public static void SetNew(WarMatch match) {
        match.matchState = -1;
        match.roundOfCount = 0;
        match.actionCount = -1;
        match.myLine = -1;
        match.myCamp = -1;
        match.myTotalDamage = 0;
        match.myAttackCount = 0;
        match.myState = -1;
        match.myLinePersent = 0;

        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 7; j++) {
                for (int n = 0; n < 6; n++) {
                    WarMatchUser.SetNew(match.user[i][j][n]);
                }
                for (int n = 0; n < 5; n++) {
                    match.fightAttacker[i][j][n][0] = -1;
                    match.fightAttacker[i][j][n][1] = -1;
                }
            }
        }
        for (int l = 0; l < 7; l++) {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 4; j++) {
                    match.fireEffect[l][i][j] = -1;
                }
            }
        }
        match.totalDamageRanker[2] = match.totalDamageRanker[1] = match.totalDamageRanker[0] = -1;
    }

    /**
     * Copies m into tar field by field, with user slots going through WarMatchUser.Copy; strings
     * are shared, and fireEffect and totalDamageRanker stay as they were in tar.
     */
    public static void Copy(WarMatch tar, WarMatch m) {
        tar.roundOfCount = m.roundOfCount;
        tar.matchCount = m.matchCount;
        for (int i = 0; i < 2; i++) {
            tar.guildIdx[i] = m.guildIdx[i];
            tar.guildRank[i] = m.guildRank[i];
            tar.guildName[i] = m.guildName[i];
            tar.totalPersent[i] = m.totalPersent[i];
            tar.totalAttackCount[i] = m.totalAttackCount[i];
        }
        for (int i = 0; i < 7; i++) {
            tar.HP[i] = m.HP[i];
        }
        tar.matchState = m.matchState;
        tar.actionCount = m.actionCount;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 7; j++) {
                for (int n = 0; n < 6; n++) {
                    WarMatchUser.Copy(tar.user[i][j][n], m.user[i][j][n]);
                    tar.useLayer[i][j][n] = m.useLayer[i][j][n];
                }
                for (int n = 0; n < 5; n++) {
                    tar.fightAttacker[i][j][n][0] = m.fightAttacker[i][j][n][0];
                    tar.fightAttacker[i][j][n][1] = m.fightAttacker[i][j][n][1];
                }
            }
        }
        tar.myLine = m.myLine;
        tar.myCamp = m.myCamp;
        tar.myTotalDamage = m.myTotalDamage;
        tar.myAttackCount = m.myAttackCount;
        tar.myNowAttackCount = m.myNowAttackCount;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 7; j++) {
                tar.lineAttackCount[i][j] = m.lineAttackCount[i][j];
                tar.lineAttackDamage[i][j] = m.lineAttackDamage[i][j];
                tar.lineAttackMax[i][j] = m.lineAttackMax[i][j];
                // linePersent is [line][kind], so its indices run swapped compared with the arrays
                // copied beside it.
                tar.linePersent[j][i] = m.linePersent[j][i];
            }
        }
        tar.totalHP = m.totalHP;
        tar.whoWin = m.whoWin;
        tar.myState = m.myState;
        tar.myLinePersent = m.myLinePersent;

    }

    /**
     * Maps a bracket size to a win count, one higher while GameMain.War_State is 2: 16 gives 1 in
     * that state and 0 otherwise, and any size other than 32, 16, 8 or 4 gives 4 or 3.
     */
    public static int GetWinByRoundOfCount(int count) {
        switch (count) {
        case 32:
            return (GameMain.War_State == 2) ? 0 : -1;
        case 16:
            return (GameMain.War_State == 2) ? 1 : 0;
        case 8:
            return (GameMain.War_State == 2) ? 2 : 1;
        case 4:
            return (GameMain.War_State == 2) ? 3 : 2;
        }
        return (GameMain.War_State == 2) ? 4 : 3;
    }

    /**
     * Matches only when the round and both guild ids agree in the same camp order, so the same two
     * guilds with swapped camps count as a different match.
     */
    public static boolean isSameMatch(WarMatch my, WarMatch war) {
        if (my.roundOfCount != war.roundOfCount)
            return false;

        if (my.guildIdx[0] != war.guildIdx[0])
            return false;

        if (my.guildIdx[1] != war.guildIdx[1])
            return false;

        return true;
    }

    public static void GetTotalRanker(WarMatch war) {
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 7; j++) {
                for (int n = 0; n < 6; n++) {
                    WarMatchUser user = war.user[i][j][n];
                    if (!user.isInsert)
                        continue;

                    if (user.totalDamage <= 0)
                        continue;

                    // With the top entry empty, the new user takes first place and the old entries
                    // move down one place.
                    if (war.totalDamageRanker[0] < 0) {
                        war.totalDamageRanker[2] = war.totalDamageRanker[1];
                        war.totalDamageRanker[1] = war.totalDamageRanker[0];
                        war.totalDamageRanker[0] = (i * 100 + j * 10 + n);
                        continue;
                    }

                    // Not above first place, so second place is tried next.
                    if (user.totalDamage <= war.user[war.totalDamageRanker[0] / 100][(war.totalDamageRanker[0] % 100) / 10]
                            [war.totalDamageRanker[0] % 10].totalDamage) {
                        if (war.totalDamageRanker[1] < 0) {
                            war.totalDamageRanker[2] = war.totalDamageRanker[1];
                            war.totalDamageRanker[1] = (i * 100 + j * 10 + n);
                            continue;
                        }

                        if (user.totalDamage <= war.user[war.totalDamageRanker[1] / 100][(war.totalDamageRanker[1] % 100) / 10]
                                [war.totalDamageRanker[1] % 10].totalDamage) {
                            if (war.totalDamageRanker[2] < 0) {
                                war.totalDamageRanker[2] = (i * 100 + j * 10 + n);
                                continue;
                            }

                            if (user.totalDamage <= war.user[war.totalDamageRanker[2] / 100][(war.totalDamageRanker[2] % 100) / 10]
                                    [war.totalDamageRanker[2] % 10].totalDamage) {
                                continue;
                            }

                            war.totalDamageRanker[2] = (i * 100 + j * 10 + n);
                            continue;
                        }

                        war.totalDamageRanker[2] = war.totalDamageRanker[1];
                        war.totalDamageRanker[1] = (i * 100 + j * 10 + n);
                        continue;
                    }

                    // Beats the first entry, so every entry shifts down one place.
                    war.totalDamageRanker[2] = war.totalDamageRanker[1];
                    war.totalDamageRanker[1] = war.totalDamageRanker[0];
                    war.totalDamageRanker[0] = (i * 100 + j * 10 + n);
                }
            }
        }
    }

    /**
     * Keeps the number of active fires on a line in step with the HP difference: 2500, 5000 and
     * 7500 hundredths of a percent (25%, 50%, 75%) call for one, two and three fires. Only
     * linePersent[line][1] is used, whichever side is ahead. With 5200 the target is two, so a
     * line with three active fires loses one and a line with one gains one.
     */
    private static void CheckFire(WarMatch war, int line) {
        int fireCount = 0;
        if (war.linePersent[line][1] >= 7500) {
            fireCount = 3;
        } else if (war.linePersent[line][1] >= 5000) {
            fireCount = 2;
        } else if (war.linePersent[line][1] >= 2500) {
            fireCount = 1;
        } else {
            fireCount = 0;
        }

        // 현재 있는 파이어
        int now = 0;
        // A slot counts as active while its field 0 is not negative; SetNew and removal set it to
        // -1.
        for (int n = 0; n < 3; n++) {
            if (war.fireEffect[line][n][0] >= 0)
                now++;
        }
        // fireEffect[line][x][exist 유무, delay, x, y]

        if (now < fireCount) {
            // Starts at a random slot and walks the slots in a circle; i-- repeats the step after
            // skipping a taken slot, so the loop ends only once the required number of free slots
            // has been filled.
            int n = Utils.rand(3);
            for (int i = 0; i < fireCount - now; i++) {
                if (war.fireEffect[line][n][0] < 0) {
                    // Field 0 doubles as the active flag and holds 0.7 plus Utils.rand(50)
                    // hundredths; the position is the slot's FirePos base plus a random offset.
                    war.fireEffect[line][n][0] = Utils.rand(50) * 0.01f + 0.7f;
                    war.fireEffect[line][n][1] = Utils.rand(120);
                    war.fireEffect[line][n][2] = FirePos[n][0] + Utils.rand(FirePos[n][2]);
                    war.fireEffect[line][n][3] = FirePos[n][1] + Utils.rand(FirePos[n][3]);
                } else {
                    n++;
                    n %= 3;
                    i--;
                }
            }
        } else if (now > fireCount) {
            // Same circular walk, skipping slots that are already empty and clearing all four
            // fields of active ones.
            int n = Utils.rand(3);
            for (int i = 0; i < now - fireCount; i++) {
                if (war.fireEffect[line][n][0] < 0) {
                    n++;
                    n %= 3;
                    i--;
                    continue;
                }
                war.fireEffect[line][n][0] = -1;
                war.fireEffect[line][n][1] = -1;
                war.fireEffect[line][n][2] = -1;
                war.fireEffect[line][n][3] = -1;
            }
        }
    }

    /**
     * Recomputes one line's tallies for both camps from its six slots, then totalAttackCount over
     * every placed user, then the total HP percentage and the winner. lineAttackMax starts at 1,
     * so it stays 1 when no slot on the line has damage above 1.
     */
    private static void CheckLineInfo(WarMatch war, int line) {
        for (int i = 0; i < 2; i++) {
            war.lineAttackCount[i][line] = war.lineAttackDamage[i][line] = 0;
            war.lineAttackMax[i][line] = 1;

            for (int n = 0; n < 6; n++) {
                if (war.user[i][line][n].totalDamage > war.lineAttackMax[i][line])
                    war.lineAttackMax[i][line] = war.user[i][line][n].totalDamage;
                war.lineAttackCount[i][line] += war.user[i][line][n].attackCount;
                war.lineAttackDamage[i][line] += war.user[i][line][n].totalDamage;
                if (war.user[i][line][n].totalDamage > war.lineAttackDamage[i][line])
                    war.lineAttackDamage[i][line] = war.user[i][line][n].totalDamage;
                war.totalAttackCount[i] += war.user[i][line][n].attackCount;

            }

        }
        // totalAttackCount is zeroed here and rebuilt from placed users only.
        for (int i = 0; i < 2; i++) {
            war.totalAttackCount[i] = 0;
            for (int l = 0; l < 7; l++) {
                for (int n = 0; n < 6; n++) {
                    if (war.user[i][l][n].isInsert == false)
                        continue;
                    war.totalAttackCount[i] += war.user[i][l][n].attackCount;
                }
            }
        }

        // Example with a default HP of 1000: a total of 8400 exceeds 7000, so totalPersent becomes
        // {1, 2000}, which is 20.00% ahead, and whoWin is 0.
        war.totalHP = war.HP[0] + war.HP[1] + war.HP[2] + war.HP[3] + war.HP[4] + war.HP[5] + war.HP[6];
        if (war.totalHP > GameMain.War_CastleDefaultHP * 7) {
            war.totalPersent[0] = 1;
            war.totalPersent[1] = (int) (((float) (war.totalHP - GameMain.War_CastleDefaultHP * 7) / (GameMain.War_CastleDefaultHP * 7)) * 10000);
        } else if (war.totalHP < GameMain.War_CastleDefaultHP * 7) {
            war.totalPersent[0] = 0;
            war.totalPersent[1] = (int) (((float) (GameMain.War_CastleDefaultHP * 7 - war.totalHP) / (GameMain.War_CastleDefaultHP * 7)) * 10000);
        } else {
            war.totalPersent[0] = 2;
            war.totalPersent[1] = 0;
        }
        if (war.totalPersent[1] >= 10000)
            war.totalPersent[1] = 10000;

        if (war.totalHP > GameMain.War_CastleDefaultHP * 7) {
            war.whoWin = 0;
        } else if (war.totalHP < GameMain.War_CastleDefaultHP * 7) {
            war.whoWin = 1;
        } else {
            // On equal HP the camp with the greater guildRank wins, and camp 1 wins when the ranks
            // are equal too.
            if (war.guildRank[0] > war.guildRank[1]) {
                war.whoWin = 0;
            } else {
                war.whoWin = 1;
            }
        }

    }

    /**
     * Adds or removes a user's slot index in the attacker markers held under the opposite camp on
     * that line. State 0 frees the first marker holding the index. State 1 adds the index once,
     * into a free marker found by starting at a random one of the five, with a delay from
     * Utils.rand(180). Other states change nothing, and when all five markers are taken the add is
     * dropped.
     */
    private static void InsertFightInfo(WarMatch war, int camp, int line, int index, int state) {
        int defenderCamp = (camp + 1) % 2;

        if (state == 0) {

            for (int i = 0; i < 5; i++) {
                if (war.fightAttacker[defenderCamp][line][i][0] == index) {
                    // Only field 0 is reset; the old delay is overwritten on the next add.
                    war.fightAttacker[defenderCamp][line][i][0] = -1;
                    break;
                }
            }

        } else if (state == 1) {

            for (int i = 0; i < 5; i++) {
                if (war.fightAttacker[defenderCamp][line][i][0] == index) {
                    return;
                }
            }

            // fightAttacker[camp][line][x][0] user index, [1] delay
            int r = Utils.rand(5);
            for (int i = 0; i < 5; i++) {
                int n = (r + i) % 5;
                if (war.fightAttacker[defenderCamp][line][n][0] < 0) {
                    war.fightAttacker[defenderCamp][line][n][0] = index;
                    war.fightAttacker[defenderCamp][line][n][1] = Utils.rand(180);
                    break;
                }
            }

        }
    }

    /**
     * Places or updates one user reported for this match. The camp comes from the guild id, and a
     * user from an unknown guild is logged and ignored. The slot stores nowAttackCount as its
     * attackCount, and its position is randomised only on first placement, so later updates keep
     * the unit where it is. If the user is the local player, the my* fields are filled with both
     * counts. The line's tallies are then refreshed.
     */
    public static void InsertUser(WarMatch war, long userIdx, long guildIdx, String nick, int tier, int line, int index, int attackCount, int nowAttackCount, int totalDamage, int state) {
        int camp = 0;
        if (guildIdx == war.guildIdx[0])
            camp = 0;
        else if (guildIdx == war.guildIdx[1])
            camp = 1;
        else {
            System.err.println("No match user " + war.guildIdx[0] + " , " + war.guildIdx[1] + " : " + guildIdx);
            return;
        }

        // When matchState is 2 every user is treated as state 0, which also removes them from the
        // attacker markers.
        if (war.matchState == 2)
            state = 0;

        war.user[camp][line][index].userIdx = userIdx;
        war.user[camp][line][index].nickName = nick;
        // Shortened display name built by FontManager.GetLenInStringEmojiNone with a limit of 5
        // and the suffix "..".
        war.user[camp][line][index].unitName = FontManager.GetLenInStringEmojiNone(nick, 5, "..");
        war.user[camp][line][index].tier = tier;
        war.user[camp][line][index].guildIdx = guildIdx;
        war.user[camp][line][index].attackCount = nowAttackCount;
        war.user[camp][line][index].totalDamage = totalDamage;
        war.user[camp][line][index].actionState = state;

        InsertFightInfo(war, camp, line, index, state);

        if (war.user[camp][line][index].isInsert == false) {
            WarMatchUser.SetNewUnit(war.user[camp][line][index]);
            war.user[camp][line][index].isInsert = true;
        }

        if (userIdx == GameMain.mydata.userIdx) {
            war.myLine = line;
            war.myCamp = camp;
            war.myAttackCount = attackCount;
            war.myNowAttackCount = nowAttackCount;
            war.myTotalDamage = totalDamage;
            war.myState = state;
        }
        CheckLineInfo(war, line);
    }


    /**
     * Converts each line's HP into linePersent, using the same encoding as totalPersent but
     * measured against one default HP, then adjusts that line's fires. HP must be set before the
     * call. Example with a default HP of 1000: HP 400 gives {0, 6000}, so CheckFire aims for two
     * fires.
     */
    public static void CheckLinePersent(WarMatch war) {
        for (int i = 0; i < 7; i++) {

            if (war.HP[i] > GameMain.War_CastleDefaultHP) {
                war.linePersent[i][0] = 1;
                war.linePersent[i][1] = (int) (((float) (war.HP[i] - GameMain.War_CastleDefaultHP) / GameMain.War_CastleDefaultHP) * 10000);
            } else if (war.HP[i] < GameMain.War_CastleDefaultHP) {
                war.linePersent[i][0] = 0;
                war.linePersent[i][1] = (int) (((float) (GameMain.War_CastleDefaultHP - war.HP[i]) / GameMain.War_CastleDefaultHP) * 10000);
            } else {
                war.linePersent[i][0] = 2;
                war.linePersent[i][1] = 0;
            }

            if (war.linePersent[i][1] >= 10000)
                war.linePersent[i][1] = 10000;

            CheckFire(war, i);

            // myLine is -1 until the local player is inserted, so myLinePersent stays unchanged
            // until then.
            if (i == war.myLine)
                war.myLinePersent = war.linePersent[i][1];
        }
    }

    /**
     * Formats hundredths of a percent: 2550 gives "25.50", 2500 gives "25" and 5 gives "0.05".
     */
    public static String GetPersentStr(int persent) {
        String str = persent / 100 + "";
        persent = persent % 100;
        if (persent > 0)
            str += String.format(".%02d", persent);
        return str;
    }

    /**
     * Advances every slot by one tick and rebuilds useLayer so that each camp and line lists its
     * slots in ascending y. Empty slots are still sorted, using their old coordinates.
     */
    public static void PlayUser(WarMatch war) {
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 7; j++) {
                for (int n = 0; n < 6; n++) {
                    war.useLayer[i][j][n] = n;
                    WarMatchUser.Play(war.user[i][j][n]);
                }
            }
        }

        // 레이어 확인
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 7; j++) {
                for (int n = 0; n < 6; n++) {
                    // Exchange sort: after pass n, position n holds the slot with the smallest
                    // remaining y.
                    for (int k = n + 1; k < 6; k++) {
                        if (war.user[i][j][war.useLayer[i][j][n]].y > war.user[i][j][war.useLayer[i][j][k]].y) {
                            int temp = war.useLayer[i][j][n];
                            war.useLayer[i][j][n] = war.useLayer[i][j][k];
                            war.useLayer[i][j][k] = temp;
                        }
                    }
                }
            }
        }

    }

    /**
     * Turns a stage index into a bracket size: 0 gives 32, 3 gives 4, and any other value gives 2.
     * For those sizes GetWinCount maps back to the index.
     */
    public static int GetRoundOfCount(int n) {
        switch (n) {
        case 0:
            return 32;
        case 1:
            return 16;
        case 2:
            return 8;
        case 3:
            return 4;
        default:
            return 2;
        }
    }

    /**
     * Unlike GetWinByRoundOfCount, this ignores GameMain.War_State.
     */
    public static int GetWinCount(int roundOfCount) {
        switch (roundOfCount) {
        case 32:
            return 0;
        case 16:
            return 1;
        case 8:
            return 2;
        case 4:
            return 3;
        default:
            return 4;
        }
    }
}
