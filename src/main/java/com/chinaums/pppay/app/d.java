package com.chinaums.pppay.app;

/**
 * Holds the user token pair and the one listener that b.d waits on.
 */
public final class d {
	private static final d instance = new d();
	static String userToken;
	static String userId;
	f listener;

	public static d a() {
		return instance;
	}

	public final void a(f listener) {
		this.listener = listener;
	}

	public final void b() {
		listener = null;
	}

	public static String d() {
		return userToken;
	}

	public static String e() {
		return userId;
	}

	public interface a_2 {
		void a();
	}
}
