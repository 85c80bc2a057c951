/*
 * Reads and writes two preference keys, bt_address and bt_name, through SharedPreferencesUtil;
 * BtService and BluetoothController read the address and treat a null or empty one as no printer
 * chosen.
 */
package com.vellarex.rn.printet.print;

import android.content.Context;

import com.vellarex.rn.printet.util.SharedPreferencesUtil;

/** The default printer (name and address), kept in the library's preferences. */
public class PrintUtil {
    /**
     * Leaves AppInfo.btAddress unchanged, which BtService prefers while non-empty;
     * BluetoothController.init refreshes that field.
     */
    public static void setDefaultBluetoothDeviceAddress(Context context, String address) {
        SharedPreferencesUtil.setParam(context, "bt_address", address);
    }

    public static void setDefaultBluetoothDeviceName(Context context, String name) {
        SharedPreferencesUtil.setParam(context, "bt_name", name);
    }

    public static String getDefaultBluetoothDeviceAddress(Context context) {
        return SharedPreferencesUtil.getParam(context, "bt_address");
    }

    public static String getDefaultBluetoothDeviceName(Context context) {
        return SharedPreferencesUtil.getParam(context, "bt_name");
    }
}
