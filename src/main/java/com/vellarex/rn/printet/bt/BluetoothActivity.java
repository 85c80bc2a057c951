/*
 * Registers a receiver for adapter state changes in onCreate and removes it in onDestroy,
 * forwarding each broadcast to btStatusChanged, which does nothing unless overridden. Subclasses
 * must call through to both super methods, since unregistering a receiver that was never
 * registered throws.
 */
package com.vellarex.rn.printet.bt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/** Base of the print screens: passes Bluetooth on/off changes to btStatusChanged while alive. */
public abstract class BluetoothActivity extends Activity {
    private final BroadcastReceiver btReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            btStatusChanged(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(btReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(btReceiver);
        super.onDestroy();
    }

    /**
     * The intent carries the new state in BluetoothAdapter.EXTRA_STATE; called on the main thread.
     */
    public void btStatusChanged(Intent intent) {
    }
}
