/*
 * Holds one point's position and vertical motion state; Copy overwrites every field of des with
 * the matching value from src.
 */
package com.landetix.sd3.game;

class AData {
    float x, y;
    float start_y_gap, target_y, ypower;
    int mode;
    float finaly;

    static void Copy(AData des, AData src) {
        des.x = src.x;
        des.y = src.y;
        des.start_y_gap = src.start_y_gap;
        des.target_y = src.target_y;
        des.ypower = src.ypower;
        des.finaly = src.finaly;
        des.mode = src.mode;
    }
}
