package com.chinaums.pppay.app;

/**
 * Listener registered with d; it hands the event on to its d.a_2.
 */
public final class f {
	private final d.a_2 callback;

	public f(d.a_2 callback) {
		this.callback = callback;
	}
}
