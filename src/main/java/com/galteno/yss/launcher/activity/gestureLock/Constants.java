/*
 * Integer codes for the three point states, a second set of three codes, and a mutable static
 * last-unlock time starting at zero.
 */
package com.galteno.yss.launcher.activity.gestureLock;

public class Constants {

	public final static int POINT_STATE_NORMAL = 0;

	public final static int POINT_STATE_SELECTED = 1;

	public final static int POINT_STATE_WRONG = 2;
	
	public final static int POINT_STATE_NORMALs = 3;

	public final static int POINT_STATE_SELECTEDs = 4;

	public final static int POINT_STATE_WRONGs = 5;
	
	public static Long LAST_UNLOCKTIME = 0l;
}
