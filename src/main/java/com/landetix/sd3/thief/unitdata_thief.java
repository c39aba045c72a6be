/*
 * Holds one thief unit's mutable state; records stay in a fixed pool and are moved between slots
 * with Copy instead of by reference.
 */
package com.landetix.sd3.thief;

public class unitdata_thief {
	int state;
	public float x, y;
	public float[] hp = new float[2];
	public boolean isLeftMove;
	float moveSpeed_Max;
	public float moveSpeed;
	float moveLength;
	int jumpFrame;
	public float ymovePower;
	public float frame;
	public int noneTargetArrowCount;
	public float plusXPower;

	float x_move, y_move, y_move_power, dieAngle;

	public int type;

	/**
	 * Copies every field from _in into _out; hp values go into _out's own array, so slots never
	 * share one.
	 */
	static void Copy(unitdata_thief _out, unitdata_thief _in) {
		_out.state = _in.state;
		_out.x = _in.x;
		_out.y = _in.y;
		_out.hp[0] = _in.hp[0];
		_out.hp[1] = _in.hp[1];
		_out.isLeftMove = _in.isLeftMove;
		_out.moveSpeed = _in.moveSpeed;
		_out.moveSpeed_Max = _in.moveSpeed_Max;
		_out.moveLength = _in.moveLength;
		_out.ymovePower = _in.ymovePower;
		_out.jumpFrame = _in.jumpFrame;
		_out.frame = _in.frame;
		_out.noneTargetArrowCount = _in.noneTargetArrowCount;
		_out.plusXPower = _in.plusXPower;

		_out.x_move = _in.x_move;
		_out.y_move = _in.y_move;
		_out.y_move_power = _in.y_move_power;
		_out.dieAngle = _in.dieAngle;
		_out.type = _in.type;
	}
}
