/*
 * Follows the same steps as class c in this package, but keeps the constructor's timeout in field
 * c and passes it to g ahead of v.a(), and wraps the request with an f instead of a d.
 */
package com.vivo.push.d;

import android.app.Activity;

import com.vivo.push.IPushActionListener;
import com.vivo.push.util.v;
import com.vivo.push.util.w;

final class e implements Runnable {
	final long c;
	final IPushActionListener b_3;
	final b d_3;
	final Activity a;

	e(b helper, Activity activity, IPushActionListener listener, long timeout) {
		this.d_3 = helper;
		this.a = activity;
		this.b_3 = listener;
		this.c = timeout;
	}

	@Override
	public final void run() {
		int stateCode = b.access$6900(a);
		// A nonzero state code goes to the listener, and no request is built.
		if (stateCode != 0) {
			b_3.onStateChanged(stateCode);
			return;
		}
		boolean isTopActivity = w.a(a);
		// The stored timeout from the constructor is the first argument to g here.
		a request = new a(new g(c, v.a(), isTopActivity));
		com.vivo.push.restructure.request.b timedRequest = new com.vivo.push.restructure.request.b<>(request, new f(this), 3000L);
		com.vivo.push.restructure.request.d.a().a(timedRequest);
	}
}
