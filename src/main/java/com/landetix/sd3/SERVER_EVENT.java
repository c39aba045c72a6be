package com.landetix.sd3;

/**
 * One server event row from the master DB: its action, goal and the weekday/hours it runs.
 */
public class SERVER_EVENT
{
	public int actionType;
	public int goalValue;
	public int weekDay;
	public int startHour;
	public int endHour;
}
