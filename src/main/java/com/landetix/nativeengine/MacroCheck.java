/*
 * Flags a touch stream as a macro when its latest 20 positions repeat, exactly and in order, a run
 * already stored among the previous 80 positions. checkMacro keeps two sliding windows: saveNowPos
 * holds the latest 20 points and saveTotalPos holds the history. It compares the window against
 * the history before it appends the new point, so a run can never match itself. A detection resets
 * both counters.
 */
package com.landetix.nativeengine;

import com.landetix.sd3.Utils;

public class MacroCheck {

    /**
     * Length of the compared run. The history holds CHECK_SAVE_X times as many points, which is
     * 80.
     */
    final private int MACRO_CHECK_COUNT = 20;
    final private int CHECK_SAVE_X = 4;
    private float [][]saveNowPos;
    private int nowCount;
    private float [][] saveTotalPos;
    private int totalCount;

    public MacroCheck(){
        saveNowPos = new float [MACRO_CHECK_COUNT][2];
        nowCount = 0;
        saveTotalPos = new float[CHECK_SAVE_X * MACRO_CHECK_COUNT][2];
        totalCount = 0;
        // The history is passed to Utils.SetArray with -999 before any touch is stored. Slots that
        // no touch has written yet are what the match loop compares against until 80 touches are
        // recorded.
        Utils.SetArray(saveTotalPos, -999.0f);
    }

    public boolean checkMacro(float x , float y)
    {
        boolean isMacro = false;

        // The window fills until it holds 20 points. After that it shifts left by one and writes
        // the newest point at the end.
        if(nowCount < MACRO_CHECK_COUNT)
        {
            saveNowPos[nowCount][0] = x;
            saveNowPos[nowCount][1] = y;
        }else{
            for(int i = 0; i < MACRO_CHECK_COUNT - 1; i++)
            {
                saveNowPos[i][0] = saveNowPos[i + 1][0];
                saveNowPos[i][1] = saveNowPos[i + 1][1];
            }
            saveNowPos[MACRO_CHECK_COUNT - 1][0] = x;
            saveNowPos[MACRO_CHECK_COUNT - 1][1] = y;
        }
        nowCount++;

        // Example: with the same 20 positions tapped in a loop, the 40th tap leaves the window
        // holding taps 21 to 40. History indices 0 to 19 still hold taps 1 to 20, so the loop
        // finds a match at i = 0.
        if(nowCount >= MACRO_CHECK_COUNT) {
            nowCount = MACRO_CHECK_COUNT;
            ////////////////////////////////////////////////////////////////////////////////
            // 저장된 전체 좌표 안에서 최근 MACRO_CHECK_COUNT개의 좌표와 똑같은 연속 구간이
            // 있으면 매크로 패턴으로 판단한다.
            ////////////////////////////////////////////////////////////////////////////////
            for(int i = 0; i < MACRO_CHECK_COUNT * CHECK_SAVE_X - MACRO_CHECK_COUNT + 1; i++)
            {
                // Start offsets run from 0 to 60, which keeps i + 19 inside the 80 history slots.
                // Coordinates must be exactly equal as floats.
                if(saveTotalPos[i][0] == saveNowPos[0][0] && saveTotalPos[i][1] == saveNowPos[0][1])
                {
                    isMacro = true;
                    for(int j = 1; j < MACRO_CHECK_COUNT; j++)
                    {
                        if(saveTotalPos[i + j][0] != saveNowPos[j][0] || saveTotalPos[i + j][1] != saveNowPos[j][1])
                        {
                            isMacro = false;
                            // Setting j here, and i below, to their loop bounds ends both loops
                            // early. isMacro stays true only when all 20 pairs matched.
                            j = MACRO_CHECK_COUNT;
                        }
                    }

                    if(isMacro == true) {
                        i = MACRO_CHECK_COUNT * CHECK_SAVE_X - MACRO_CHECK_COUNT + 1;
                    }
                }
            }
        }

        ////////////////////////////////////////////////////////////////////////////////
        // 전체 좌표에 지금 좌표를 밀어 넣는다.
        ////////////////////////////////////////////////////////////////////////////////
        if(totalCount < MACRO_CHECK_COUNT * CHECK_SAVE_X)
        {
            saveTotalPos[totalCount][0] = x;
            saveTotalPos[totalCount][1] = y;
        }else {
            // Once the history is full, it shifts left and the oldest point drops off.
            for (int i = 0; i < MACRO_CHECK_COUNT * CHECK_SAVE_X - 1; i++)
            {
                saveTotalPos[i][0] = saveTotalPos[i + 1][0];
                saveTotalPos[i][1] = saveTotalPos[i + 1][1];
            }
            saveTotalPos[MACRO_CHECK_COUNT * CHECK_SAVE_X - 1][0] = x;
            saveTotalPos[MACRO_CHECK_COUNT * CHECK_SAVE_X - 1][1] = y;
        }
        totalCount++;
        if(totalCount >= MACRO_CHECK_COUNT * CHECK_SAVE_X)
            totalCount = MACRO_CHECK_COUNT * CHECK_SAVE_X;

        // Only the counters reset. The stored coordinates stay and are overwritten from index 0 as
        // new touches arrive, so older history slots still take part in later matches.
        if(isMacro == true) {
            totalCount = 0;
            nowCount = 0;
        }

        return isMacro;
    }

}
