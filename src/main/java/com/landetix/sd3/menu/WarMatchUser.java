/*
 * Holds one slot's player data together with a small wandering-unit animation inside a 198 by 100
 * area. SetNew clears the player data, and SetNewUnit picks a random position, facing and starting
 * state. Play is called once per tick and alternates between waiting (state 0) and moving (state
 * 1), each lasting a random number of ticks.
 */
package com.landetix.sd3.menu;

import com.landetix.sd3.Utils;

public class WarMatchUser {
    public static final int UNIT_SX = 38;
    public static final int UNIT_SY = 83;
    /**
     * Size of the area; Play uses the same 198 and 100 as literals.
     */
    static final int MAX_WID = 198;
    static final int MAX_HEI = 100;


    public boolean isInsert;
    public long userIdx;
    public String nickName;
    public String unitName;
    public int tier;
    public long guildIdx;
    public int attackCount;
    public int nowAttackCount;
    public int totalDamage;
    public int actionState;

    public float x, y;

    // unit
    public int state; // 0 경계, 1 이동
    public int delay;
    public int frame;
    public boolean current; // true 좌, false 우
    /**
     * Per-tick displacement set by SetMovePower; the sign of moveX decides current in Play.
     */
    private float moveX, moveY;

    /**
     * Clears only the player data; position and animation fields keep their values until
     * SetNewUnit runs.
     */
    public static void SetNew(WarMatchUser user) {
        user.isInsert = false;
        user.userIdx = 0;
        user.attackCount = 0;
        user.totalDamage = 0;
    }

    public static void SetNewUnit(WarMatchUser user) {
        // Starts 5 units inside the left and top edges, offset by Utils.rand(188) and
        // Utils.rand(90).
        user.x = 5 + Utils.rand(188);
        user.y = 5 + Utils.rand(90);

        if (Utils.rand(100) < 50)
            user.current = true;
        else
            user.current = false;

        if (Utils.rand(100) < 50) {
            user.state = 0;
            user.delay = 60 + Utils.rand(120);
            user.frame = 0;
        } else {
            user.state = 1;
            user.delay = 120 + Utils.rand(120);
            user.frame = Utils.rand(31);
            SetMovePower(user);
        }
    }

    private static void SetMovePower(WarMatchUser user) {
        // Utils.rand(3600) / 10 is integer division, so the heading is a whole number of degrees,
        // shifted by 90; the speed is 0.5 plus Utils.rand(300) thousandths per tick.
        float degree = Utils.rand(3600) / 10 + 90;
        float s = 0.5f + Utils.rand(300) * 0.001f;
        double radian = (degree * Math.PI) / 180.0;
        user.moveX = (float) -Math.cos(radian) * s;
        user.moveY = (float) -Math.sin(radian) * s;
    }

    /**
     * Empty slots are skipped. While moving, a coordinate that reaches an edge is pulled one unit
     * back inside and its direction is reversed, and frame cycles from 0 to 30. When the moving
     * delay runs out the unit waits with frame 0, and when the waiting delay runs out it gets a
     * new heading.
     */
    public static void Play(WarMatchUser user) {
        if (!user.isInsert)
            return;

        if (user.state == 0) {
            user.delay--;

            if (user.delay <= 0) {
                user.state = 1;
                user.delay = 120 + Utils.rand(120);
                SetMovePower(user);
            }
        } else {
            if (user.moveX > 0)
                user.current = false;
            else
                user.current = true;

            user.x += user.moveX;
            if (user.x <= 0) {
                user.x = 1;
                user.moveX = -user.moveX;
            }

            if (user.x >= 198) {
                user.x = 197;
                user.moveX = -user.moveX;
            }

            user.y += user.moveY;
            if (user.y <= 0) {
                user.y = 1;
                user.moveY = -user.moveY;
            }

            if (user.y >= 100) {
                user.y = 99;
                user.moveY = -user.moveY;
            }

            user.frame++;
            if (user.frame >= 31)
                user.frame = 0;

            user.delay--;
            if (user.delay <= 0) {
                user.state = 0;
                user.delay = 60 + Utils.rand(120);
                user.frame = 0;
            }
        }

    }

    /**
     * Copies every field except nowAttackCount.
     */
    static void Copy(WarMatchUser tar, WarMatchUser m) {
        tar.userIdx = m.userIdx;
        tar.isInsert = m.isInsert;
        tar.nickName = m.nickName;
        tar.unitName = m.unitName;
        tar.tier = m.tier;
        tar.guildIdx = m.guildIdx;
        tar.attackCount = m.attackCount;
        tar.totalDamage = m.totalDamage;
        tar.actionState = m.actionState;

        tar.state = m.state;
        tar.x = m.x;
        tar.y = m.y;
        tar.frame = m.frame;
        tar.delay = m.delay;
        tar.moveX = m.moveX;
        tar.moveY = m.moveY;
        tar.current = m.current;
    }
}
