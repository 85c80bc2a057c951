/*
 * Lists the adapter's bonded devices, keeping devices and the displayed rows in the same order so
 * a tapped row index finds its device. A tap stores that device as the default printer through
 * PrintUtil and in AppInfo.btAddress, which Jinhuodayin checks before printing, and then closes
 * the screen.
 */
package com.dorrovel.xkd.xiaopiaodayin;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorrovel.xkd.R;
import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.print.PrintUtil;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/** Lists the paired Bluetooth devices; the one tapped becomes the default printer. */
public class SearchBluetoothActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Parallels the rows given to the ListView; one loop fills both, so their positions match.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bluetooth);
        ListView list = findViewById(R.id.lv_search_bt_devices);
        // Shown when no rows are added: no Bluetooth adapter, Bluetooth switched off, or no paired
        // devices.
        list.setEmptyView(findViewById(R.id.tv_search_bt_empty));
        list.setOnItemClickListener(this);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        List<String> rows = new ArrayList<>();
        if (adapter == null) {
            ToastUtil.showToast(this, "该设备没有蓝牙模块");
        } else if (!adapter.isEnabled()) {
            ToastUtil.showToast(this, "蓝牙未打开");
        } else {
            // Only devices that are already paired are listed; no discovery is started.
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                devices.add(device);
                rows.add(device.getName() + "\n" + device.getAddress());
            }
        }
        // An empty list still gets an adapter, so the empty view appears.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BluetoothDevice device = devices.get(position);
        PrintUtil.setDefaultBluetoothDeviceAddress(getApplicationContext(), device.getAddress());
        PrintUtil.setDefaultBluetoothDeviceName(getApplicationContext(), device.getName());
        // Setting AppInfo.btAddress as well lets Jinhuodayin's check before printing pass.
        AppInfo.btAddress = device.getAddress();
        ToastUtil.showToast(this, "已选择 " + device.getName());
        finish();
    }
}
