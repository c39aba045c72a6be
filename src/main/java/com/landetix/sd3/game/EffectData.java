/*
 * Plain mutable record for one effect's position, movement, rotation, vertical power, fade, size
 * and frame state. Copy moves all fifteen fields from src into des one by one, and because every
 * field is primitive, des shares nothing with src afterward.
 */
package com.landetix.sd3.game;

public class EffectData {
	public  int type;	// 0 일시 정지 즉~
    public  int FoodType;
    public  float x;
    public  float y;
    public  float x_move;
    public  float y_move;
    public  float angle;
    public  float angle_power;
    public  float angle_target;
    public  float ypower;
    public  float alpha;
    public  float size;
    public  int frame;

    public  int ran;
    public int imgnum;

    /**
     * Both arguments must be non-null; passing the same object twice is harmless, since each field
     * is then just assigned to itself.
     */
    public static void Copy(EffectData des, EffectData src)
    {
    	des.type = src.type;
    	des.imgnum = src.imgnum;
    	des.FoodType = src.FoodType;
    	des.x = src.x;
    	des.y = src.y;
    	des.x_move = src.x_move;
    	des.y_move = src.y_move;
    	des.ypower = src.ypower;
    	des.angle = src.angle;
    	des.angle_power = src.angle_power;
    	des.angle_target = src.angle_target;
    	des.size = src.size;
    	des.frame = src.frame;
    	des.ran = src.ran;
    	des.alpha = src.alpha;
    }

}
