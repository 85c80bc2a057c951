/*
 * Forwards every received broadcast to one registered Message callback and ignores the intent's
 * action and extras.
 */
package com.dorrovel.xkd.boastcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 应用内广播（action "boastcast.LocalReceiver"，如微信支付成功），收到后回调 Message
 */
public class LocalReceiver extends BroadcastReceiver {

    public interface Message {
        void getMsg();
    }

    /**
     * Holds at most one callback; a later setMessage replaces the earlier one.
     */
    private Message message;

    public void setMessage(Message message) {
        this.message = message;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast that arrives before setMessage is called is dropped.
        if (message != null) {
            message.getMsg();
        }
    }
}
