/*
 * Checks state for the given Activity through b.access$6900. A nonzero code goes straight to the
 * listener's onStateChanged and nothing else happens. On 0, it builds an a from a g of v.a() and
 * w.a(activity), wraps it with a d built on this runnable and 3000L in request.b, and submits it
 * through request.d.a().a.
 */
package com.vivo.push.d;

import android.app.Activity;

import com.vivo.push.IPushActionListener;
import com.vivo.push.util.v;
import com.vivo.push.util.w;

final class c implements Runnable {
    final IPushActionListener b_3;
    final b c;
    final Activity a;

    c(b helper, Activity activity, IPushActionListener listener) {
        this.c = helper;
        this.a = activity;
        this.b_3 = listener;
    }

    @Override
    public final void run() {
        int stateCode = b.access$6900(a);
        // Only 0 lets the request go ahead; any other code ends run after the listener is told.
        if (stateCode != 0) {
            b_3.onStateChanged(stateCode);
            return;
        }
        boolean isTopActivity = w.a(a);
        a request = new a(new g(v.a(), isTopActivity));
        com.vivo.push.restructure.request.b timedRequest = new com.vivo.push.restructure.request.b<>(request, new d(this), 3000L);
        com.vivo.push.restructure.request.d.a().a(timedRequest);
    }
}
