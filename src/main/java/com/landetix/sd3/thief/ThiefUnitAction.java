/*
 * Moves a thief unit sideways and handles jumps and falls between three raised platforms, one step
 * per call. Move updates x, speed and turning from moveLength and plusXPower; CheckJump treats
 * ymovePower of zero as grounded, and isJumpZone gives the landing height below the unit.
 */
package com.landetix.sd3.thief;

import com.landetix.sd3.Game;
import com.landetix.sd3.Utils;

public class ThiefUnitAction
{
    /**
     * Each row is {left x, right x, platform y}; smaller y is higher and 0 is the ground.
     */
    static int jumpzone[][] =
            {
                    {-50,260,-117},
                    {432,738,-141},
                    {850,1200,-95}
            }
            ;

    static void Move(unitdata_thief u)
    {
        float _moveSpeed = u.moveSpeed;
        if(u.isLeftMove) _moveSpeed = -_moveSpeed;
        u.x+=_moveSpeed;

        // Within the last 80 pixels of a leg, speed loses 1/30 of itself per call; otherwise it
        // closes 1/30 of the gap to moveSpeed_Max.
        if(u.moveLength <= 80)
        {
            u.moveSpeed-=(u.moveSpeed)/30;
        }
        else
        if(u.moveSpeed < u.moveSpeed_Max) u.moveSpeed += ((u.moveSpeed_Max)-(u.moveSpeed))/30;

        if(u.type == 1)
        {
            if(u.moveSpeed < 2) u.moveSpeed = 2;
        }
        else
        if(u.moveSpeed < 1) u.moveSpeed = 1;

        // Type 2 never uses up moveLength, so it turns only at the right edge.
        if(u.type != 2)
            u.moveLength -= Math.abs(_moveSpeed);

        // A new leg starts only while grounded; heading right, it is clipped to end 30 pixels
        // before Game.WIDTH.
        if(u.moveLength <= 0 && u.ymovePower == 0)
        {
            u.moveLength = 400+Utils.rand(1000);
            u.isLeftMove = !u.isLeftMove;

            if(u.isLeftMove==false)
            {
                if(u.x+u.moveLength >= Game.WIDTH) u.moveLength = Game.WIDTH-u.x-30;
            }
        }

        u.x+=u.plusXPower;

        //끝에 다다르면 방향전환
        if(u.isLeftMove==false && u.x >= Game.WIDTH-30)
        {
            u.isLeftMove = true;
            u.plusXPower = -u.plusXPower;
            u.moveLength = 400+Utils.rand(1000);
        }

        if(u.plusXPower != 0) u.plusXPower-=(u.plusXPower)/20;
    }

    /**
     * First zone spanning u.x wins; x 500 with y -141 gives -141, with y -100 gives 0.
     */
    static int isJumpZone(unitdata_thief u)
    {
        for(int n=0;n<jumpzone.length;n++)
        {
            if(u.x >= jumpzone[n][0] && u.x <= jumpzone[n][1])
                return u.y<=jumpzone[n][2]?jumpzone[n][2]:0;
        }
        return 0;
    }
    static void CheckJump(unitdata_thief u)
    {
        if(u.ymovePower == 0)
        {
            u.jumpFrame--;

            if(u.jumpFrame <= 0 && u.moveLength>150)
            {
                u.jumpFrame = 20+Utils.rand(300);
                u.ymovePower = -(6.0f+Utils.rand(120)*0.1f);
            }
            else
            {
                int n = isJumpZone(u);
                // True after walking off a platform's end, since n drops to 0 while y stays
                // negative.
                if(u.y < n) //점프를 해야 하는구나
                {
                    if(Utils.rand(100) < 50)
                    {
                        u.jumpFrame = 20+Utils.rand(300);
                        u.ymovePower = -(6.0f+Utils.rand(120)*0.1f);
                    }
                    else u.ymovePower = 0.6f;
                }
            }
        }
        else
        if(u.ymovePower < 0) //점프 올라가는 중
        {
            u.y+=u.ymovePower;
            u.ymovePower-=u.ymovePower/10;
            if(u.ymovePower > -0.6f) u.ymovePower = 0.6f;

        }
        else
        if(u.ymovePower > 0)
        {
            // Landing height is read before moving, and the unit snaps onto it.
            int n = isJumpZone(u);
            u.y+=u.ymovePower;
            u.ymovePower+=u.ymovePower*0.15f;
            if(u.ymovePower >= 24) u.ymovePower = 24;
            if(u.y >= n)
            {
                u.y=n;
                u.ymovePower=0;
            }
        }
    }

}
