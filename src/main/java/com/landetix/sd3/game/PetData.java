/*
 * Mutable per-pet fields with no methods; nothing is set here, so every int and float starts at
 * zero.
 */
package com.landetix.sd3.game;

/**
 * The in-game state of one equipped pet.
 */
public class PetData
{
	public int PetTab;
	public int PetNum;
	public int State;
	public int Frame;
	public float x, y;
	public float movePower;
	public int Att_Target;
	public int AttDelay;
	public int AttDamage;
	public float AreaDamage;
	public float LastTargetX;
	public int SturnPersent;
	public int IcePersent;
	public int SlowPersent;
	public int BerserkPersent;
	public int ShieldPersent;
}
