package com.chinaums.pppay.d;

/**
 * A state of the b state machine, known by its id.
 */
public interface a_2 {
	int a();

	/**
	 * A transition event: from-state id, to-state id and the data that caused it.
	 */
	final class a_3 {
		public final int from;
		public final int to;
		public final Object data;

		public a_3(int from, int to, Object data) {
			this.from = from;
			this.to = to;
			this.data = data;
		}
	}
}
