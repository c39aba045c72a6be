/*
 * Static integer codes and a static end-game flag, used without creating instances.
 */
package com.landetix.sd3;

public class RECEIVER_SERVER_STATE
{
	public final static int END_GAME = 50;
	public final static int PUSH_NONE_CHECK_SERVER = 30;
	public final static int PUSH_NONE_CHECK_SERVER_DELETE = 40;

	public static boolean IS_END_GAME = false;
}
