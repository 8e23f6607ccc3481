package com.chinaums.pppay.app;

/**
 * Listener registered with d, built around the d.a_2 it is for; nothing here raises its event.
 */
public final class f {

	public f(d.a_2 callback) {
	}
}
