package com.chinaums.pppay.d;

import java.util.ArrayList;

/**
 * Event bus of the state machine: a posted object goes to every listener.
 */
public final class c {
	private final ArrayList<a_2> listeners = new ArrayList<a_2>();

	public final void a(a_2 listener) {
		listeners.add(listener);
	}

	public final void a(Object event) {
		for (a_2 listener : new ArrayList<a_2>(listeners)) {
			listener.a(event);
		}
	}

	public interface a_2 {
		void a(Object data);
	}
}
