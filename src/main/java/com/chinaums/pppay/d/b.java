/*
 * Small state machine in which states match by their a() values. a(bus, from, to) records a
 * transition and subscribes to that bus. When the bus fires while the current state is from, the
 * machine moves to to and publishes an a_3 event with the data on events. a(state) sets the first
 * state once; c(state) overrides it at any time.
 */
package com.chinaums.pppay.d;

import java.util.ArrayList;
import java.util.ListIterator;

public final class b {

	public c events = new c();
	private com.chinaums.pppay.d.a_2 current = null;
	private boolean locked = false;

	private ArrayList<com.chinaums.pppay.d.a_2> states = new ArrayList<com.chinaums.pppay.d.a_2>();
	private ArrayList<Transition> transitions = new ArrayList<Transition>();

	private final class Transition {

		public com.chinaums.pppay.d.a_2 from, to;

		public Transition(com.chinaums.pppay.d.a_2 from, com.chinaums.pppay.d.a_2 to) {
			this.from = from;
			this.to = to;
		}
	}

	private boolean a(com.chinaums.pppay.d.a_2 from, com.chinaums.pppay.d.a_2 to) {
		ListIterator<Transition> iterator = transitions.listIterator();
		while (iterator.hasNext()) {
			Transition t = iterator.next();
			// Compares ids, not object identity, so distinct state objects with equal a() values
			// count as the same.
			if (t.from.a() == from.a() && t.to.a() == to.a()) {
				return true;
			}
		}
		return false;
	}

	public final com.chinaums.pppay.d.a_2 a() {
		return current;
	}

	public final void a(final com.chinaums.pppay.d.a_2 state) {
		if (!locked) {
			current = state;
			locked = true;
		}
	}

	public final void a(c bus, final com.chinaums.pppay.d.a_2 from, final com.chinaums.pppay.d.a_2 to) {
		// A repeated from/to pair is ignored, even with a different bus, so only the first bus
		// drives that transition.
		if (!a(from, to)) {
			transitions.add(new Transition(from, to));
			bus.a(new c.a_2() {

				@Override
				public void a(final Object data) {
					// current must already be set by a(state) or c(state). Example: transition 1→2
					// with current 1 moves to 2 and emits (1, 2, data); a second firing does
					// nothing.
					if (current.a() != to.a() && current.a() == from.a()
							&& b.this.a(from, to)) {

						current = to;
						com.chinaums.pppay.d.a_2.a_3 event = new com.chinaums.pppay.d.a_2.a_3(
								from.a(), to.a(), data);
						events.a(event);
					}
				}
			});
		}
	}

	public final void b(final com.chinaums.pppay.d.a_2 state) {
		int index = states.indexOf(state);
		if (index < 0) {
			states.add(state);
		}
	}

	public final void c(final com.chinaums.pppay.d.a_2 state) {
		current = state;
	}
}
