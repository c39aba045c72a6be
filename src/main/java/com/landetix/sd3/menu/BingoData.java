/*
 * Tracks the progress of one bingo cell, and GetCompletLine scores a nine-cell board while setting
 * GameMain.bgRewardOk.
 */
package com.landetix.sd3.menu;

import com.landetix.sd3.GameMain;

public class BingoData
{
  public int kind;
  public int reward;
  public int count;
  public int targetCount;

  // Counts completed lines on the 3x3 board: columns, rows and both diagonals.
  public static int GetCompletLine(BingoData[] board)
  {
    // Cleared first, so the flag only reflects this call.
    GameMain.bgRewardOk = false;
    int lines = 0;
    // Cells are row-major, so column starts are 0 to 2, row starts are 0, 3 and 6, and the
    // diagonals are 0-4-8 and 2-4-6; each line is counted once, from its first cell, so a full
    // board gives 8.
    for (int j = 0; j < 9; j++)
    {
      if (board[j].count >= board[j].targetCount)
      {
        if ((j < 3) && (board[(j + 3)].count >= board[(j + 3)].targetCount) && (board[(j + 6)].count >= board[(j + 6)].targetCount))
          lines++;
        if ((j % 3 == 0) && (board[(j + 1)].count >= board[(j + 1)].targetCount) && (board[(j + 2)].count >= board[(j + 2)].targetCount))
          lines++;
        if ((j == 0) && (board[(j + 4)].count >= board[(j + 4)].targetCount) && (board[(j + 8)].count >= board[(j + 8)].targetCount))
          lines++;
        if ((j == 2) && (board[(j + 2)].count >= board[(j + 2)].targetCount) && (board[(j + 4)].count >= board[(j + 4)].targetCount))
          lines++;
        // Any completed cell whose reward is 0 raises the flag.
        if (board[j].reward == 0)
          GameMain.bgRewardOk = true;
      }
    }
    // The flag is also raised when more lines are complete than have been rewarded.
    if (GameMain.bgLineComplet > GameMain.bgLineReward)
      GameMain.bgRewardOk = true;
    return lines;
  }
}
