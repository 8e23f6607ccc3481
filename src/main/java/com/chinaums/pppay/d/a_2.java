package com.chinaums.pppay.d;

/**
 * A state of the b state machine, known by its id.
 */
public interface a_2 {
	int a();

	/**
	 * A transition event (from-state id, to-state id, the data that caused it); no listener reads it.
	 */
	final class a_3 {
		public a_3(int from, int to, Object data) {
		}
	}
}
