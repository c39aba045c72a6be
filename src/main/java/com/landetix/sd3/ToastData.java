/*
 * Holds one toast's text, type, delay, vertical offset and on flag, with a static field-by-field
 * copy.
 */
package com.landetix.sd3;

public class ToastData 
{
	boolean isOn;
	String ment;
	int type;
	int delay;
	float plusY;
	
	
	public ToastData()
	{
		isOn = false;
	}
	
	
	static public void Copy(ToastData toast, ToastData org)
	{
		toast.ment = org.ment;
		toast.type = org.type;
		toast.delay = org.delay;
		toast.isOn = org.isOn;
		toast.plusY = org.plusY;		
	}	
}
