/*
 * Runs each print job on IntentService's worker thread, one intent at a time: onHandleIntent turns
 * the intent into a list of byte chunks, either a fixed test page or a receipt built by a
 * PrintDataMaker chosen by the entity's class, and send writes them to the printer. The RFCOMM
 * socket and its address are static, so they outlive a single job and the service instance; send
 * reconnects only when the socket is missing, disconnected or opened to a different address.
 * Progress and failures reach the UI as PrintMsgEvent posts on EventBus.
 */
package com.vellarex.rn.printet;

import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.entity.OrderInfoEntity;
import com.vellarex.rn.printet.entity.SupplierPaymentEntity;
import com.vellarex.rn.printet.print.GPrinterCommand;
import com.vellarex.rn.printet.print.PrintMsgEvent;
import com.vellarex.rn.printet.print.PrintUtil;
import com.vellarex.rn.printet.printutil.PrintCommontDataMaker;
import com.vellarex.rn.printet.printutil.PrintDataMaker;
import com.vellarex.rn.printet.printutil.PrintOrderDataMaker;
import com.vellarex.rn.printet.printutil.PrinterWriter;
import com.vellarex.rn.printet.printutil.PrinterWriter58mm;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * Prints over Bluetooth SPP to AppInfo.btAddress. Actions: "action_print_test" prints the
 * "action_print_entity" extra on 58 mm paper, "bs" on 80 mm, "action_print_test_two" a test page.
 * The connection is kept for the next job while the printer stays the same.
 */
public class BtService extends IntentService {
    public static final String ACTION_PRINT = "action_print_test";
    public static final String ACTION_PRINT_80 = "bs";
    public static final String ACTION_PRINT_TEST = "action_print_test_two";
    public static final String EXTRA_ENTITY = "action_print_entity";
    /**
     * Standard Serial Port Profile UUID; the printer must offer this service for connect to
     * succeed.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Shared across jobs and touched only from onHandleIntent's worker thread, which handles
     * intents one by one.
     */
    private static BluetoothSocket socket;
    /**
     * The address the socket was opened to; compared with the current address to detect a printer
     * change.
     */
    private static String socketAddress;

    public BtService() {
        super("BtService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or an unknown action ends the job without printing or posting anything.
        String action = intent == null ? null : intent.getAction();
        List<byte[]> data;
        if (ACTION_PRINT_TEST.equals(action)) {
            data = testPage();
        } else if (ACTION_PRINT.equals(action) || ACTION_PRINT_80.equals(action)) {
            boolean wide = ACTION_PRINT_80.equals(action);
            // Image width in dots, 576 for the 80 mm action and 384 for 58 mm; getPrintData below
            // receives 80 or 58 to match.
            int width = wide ? 576 : 384;
            Parcelable entity = intent.getParcelableExtra(EXTRA_ENTITY);
            PrintDataMaker maker;
            if (entity instanceof OrderInfoEntity) {
                maker = new PrintOrderDataMaker(this, "", width, PrinterWriter.HEIGHT_PARTING_DEFAULT, entity);
            } else if (entity instanceof SupplierPaymentEntity) {
                maker = new PrintCommontDataMaker(this, width, PrinterWriter.HEIGHT_PARTING_DEFAULT, (SupplierPaymentEntity) entity);
            } else {
                // Also reached when the extra is missing, since instanceof is false for null.
                return;
            }
            data = maker.getPrintData(wide ? 80 : 58);
        } else {
            return;
        }
        // An empty list, such as a test page whose encoding failed, never opens a connection.
        if (!data.isEmpty()) send(data);
    }

    private List<byte[]> testPage() {
        PrinterWriter p = new PrinterWriter58mm(PrinterWriter.HEIGHT_PARTING_DEFAULT, 384);
        try {
            p.setAlignCenter();
            p.setFontSize(1);
            p.print("打印测试");
            p.printLineFeed();
            p.setFontSize(0);
            p.printLine();
            p.printLineFeed();
            p.print("打印机连接正常");
            p.printLineFeed();
            p.printLineFeed();
            p.feedPaperCutPartial();
            // getDataAndClose returns the whole page as one chunk.
            return Collections.singletonList(p.getDataAndClose());
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }

    private void send(List<byte[]> data) {
        // AppInfo.btAddress wins when set; otherwise the stored default printer is used.
        String address = TextUtils.isEmpty(AppInfo.btAddress) ? PrintUtil.getDefaultBluetoothDeviceAddress(this) : AppInfo.btAddress;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || TextUtils.isEmpty(address)) {
            post("未连接");
            return;
        }
        // The open socket is reused only while it is still connected to the same address;
        // otherwise it is closed first.
        if (socket == null || !socket.isConnected() || !address.equals(socketAddress)) {
            close();
            post("正在连接蓝牙设备");
            BluetoothSocket s = null;
            try {
                s = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
                // Blocks until connected or failed, which is acceptable because this runs off the
                // main thread.
                s.connect();
            } catch (Exception e) {
                // s is still null if creating the socket threw, and closeQuietly accepts null.
                closeQuietly(s);
                post("蓝牙连接失败,请重启打印机再试");
                return;
            }
            // Stored only after a successful connect, so a failed attempt leaves both statics
            // null.
            socket = s;
            socketAddress = address;
            post("已连接");
        }
        try {
            OutputStream out = socket.getOutputStream();
            // Reset comes first so alignment and font size left by an earlier job do not carry
            // over.
            out.write(GPrinterCommand.reset);
            for (byte[] bytes : data) out.write(bytes);
            out.flush();
        } catch (IOException e) {
            // Drops the socket so the next job reconnects instead of writing to a broken stream.
            close();
            post("蓝牙连接断开");
        }
    }

    /**
     * Clears both statics together so they never disagree.
     */
    private static void close() {
        closeQuietly(socket);
        socket = null;
        socketAddress = null;
    }

    private static void closeQuietly(BluetoothSocket s) {
        try {
            if (s != null) s.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Type 2 marks these connection status messages for subscribers.
     */
    private static void post(String msg) {
        EventBus.getDefault().post(new PrintMsgEvent(2, msg));
    }
}
