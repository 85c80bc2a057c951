/*
 * Checks whether Bluetooth exists, whether it is on and which default printer is stored, then
 * reports one outcome per init call through PrinterInterface. The screen must call
 * setPrinterInterface before init, or init does nothing. When Bluetooth is on, init refreshes
 * AppInfo.btAddress, which BtService prefers over the stored preference when choosing where to
 * print.
 */
package com.vellarex.rn.printet;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.print.PrintUtil;

/** Reports the Bluetooth state and the default printer to a print screen. */
public class BluetoothController {
    private final Activity activity;
    private final BluetoothAdapter mAdapter;
    private PrinterInterface printerInterface;

    public BluetoothController(Activity activity) {
        this.activity = activity;
        // Null on devices without Bluetooth; init tests for this before any other call on the
        // adapter.
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * May return null, for the same reason as the field.
     */
    public BluetoothAdapter getmAdapter() {
        return mAdapter;
    }

    public void setPrinterInterface(PrinterInterface printerInterface) {
        this.printerInterface = printerInterface;
    }

    /** Reads the state and the stored printer; the printer becomes AppInfo.btAddress. */
    public void init() {
        // Without a listener nothing is checked, and AppInfo.btAddress keeps its previous value.
        if (printerInterface == null) return;
        if (mAdapter == null) {
            printerInterface.NoBT();
        } else if (!mAdapter.isEnabled()) {
            printerInterface.BT_NoOpen();
        } else {
            String address = PrintUtil.getDefaultBluetoothDeviceAddress(activity);
            // Assigned even when empty, so a cleared preference also clears the shared address.
            AppInfo.btAddress = address;
            if (TextUtils.isEmpty(address)) {
                printerInterface.BT_NoBind();
            } else {
                printerInterface.BT_Bind(PrintUtil.getDefaultBluetoothDeviceName(activity), address);
            }
        }
    }

    public interface PrinterInterface {
        void NoBT();

        void BT_NoOpen();

        void BT_NoBind();

        void BT_Bind(String name, String address);
    }
}
