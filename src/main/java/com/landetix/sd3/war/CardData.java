package com.landetix.sd3.war;

/**
 * One soldier card in the war hand.
 */
public class CardData
{
	public int card_num;
	public int price;
	public String useFood;
	public int State;
	public int Encode;
	public int frame;
	public int yMove;
	public float size;
}
