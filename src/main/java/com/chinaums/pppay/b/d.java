/*
 * Reports to a Handler whether a callback from the listener registered through
 * com.chinaums.pppay.app.d.a() arrives before a delay runs out. When the callback arrives, it
 * sends 9011 if either value from app.d.d() or app.d.e() is empty, otherwise 9010. If the timer
 * fires first, it sends 9012. The timer task then calls app.d.a().b() and drops the timer.
 */
package com.chinaums.pppay.b;

import android.content.Context;
import android.os.Handler;

import com.chinaums.pppay.util.Common;

import java.util.Timer;
import java.util.TimerTask;

public final class d {
	Timer timer;
	Handler handler;
	private Context context;
	private long delay;
	/**
	 * Written by the callback and read by the timer task; both synchronize on this instance.
	 */
	volatile boolean received = false;
	private com.chinaums.pppay.app.f listener = new com.chinaums.pppay.app.f(
			new com.chinaums.pppay.app.d.a_2() {
				@Override
				public synchronized final void a() {
					received = true;
					if (handler != null) {
						boolean isUserTokenMiss = Common
								.isNullOrEmpty(com.chinaums.pppay.app.d.d())
								|| Common.isNullOrEmpty(com.chinaums.pppay.app.d.e());
						if (isUserTokenMiss) {
							handler.sendEmptyMessage(9011);
						} else {
							handler.sendEmptyMessage(9010);
						}
					}
				}
			});

	private d(Context context) {
		this.context = context;
	}

	private d(Context context, long delay) {
		this(context);
		this.delay = delay;
	}

	public d(Context context, Handler handler, long delay) {
		this(context, delay);
		this.handler = handler;
	}

	public final synchronized void a() {
		com.chinaums.pppay.app.d.a().a(listener);

		// 定時器
		final long delay = this.delay;
		received = false;
		// Only one timeout is pending at a time. A repeat call while it runs re-registers the
		// listener and clears the flag, but keeps the original deadline.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					synchronized (d.this) {
						if (!received) {
							if (handler != null) {
								handler.sendEmptyMessage(9012);
							}
							received = false;
						}
						if (timer != null) {
							com.chinaums.pppay.app.d.a().b();
							timer.cancel();
							timer = null;
						}
					}
				}
			}, delay);
		}
	}
}
