/*
 * Checks whether a string is null or has no characters.
 */
package com.chinaums.pppay.util;

public final class Common {

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
