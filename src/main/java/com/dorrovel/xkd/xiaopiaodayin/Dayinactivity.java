/*
 * Shows a printer-options screen that connects to a Bluetooth printer, lets the user choose
 * between two paper styles, and prints the current order as a receipt. onCreate reads the order
 * from intent extras, picks the discount and owed amounts, and starts a background thread that
 * downloads an image and decodes a QR code from it into erweima. Tapping a print button calls
 * prentOrder, which turns the order items and the shared gift list shopCarList into printer
 * entities, builds one OrderInfoEntity and passes it to BtService in an intent. Printer state
 * comes back in two ways: BluetoothController calls the PrinterInterface methods at the end to
 * fill the name and address labels, and PrintMsgEvent messages arrive through onEventMainThread.
 * The paper choice is kept in SharedPreferences and is read when printing, not when the screen
 * opens.
 */
package com.dorrovel.xkd.xiaopiaodayin;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.ProductListBean;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.vellarex.rn.printet.BluetoothController;
import com.vellarex.rn.printet.BtService;
import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.bt.BluetoothActivity;
import com.vellarex.rn.printet.entity.GoodsCarEntity;
import com.vellarex.rn.printet.entity.GoodsEntity;
import com.vellarex.rn.printet.entity.OrderInfoEntity;
import com.vellarex.rn.printet.print.PrintMsgEvent;
import com.vellarex.rn.printet.print.PrintUtil;
import com.vellarex.rn.printet.util.ToastUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;

import static com.dorrovel.xkd.view.activity.ZPActivityKaiDanGiftList.shopCarList;

/**
 * Implements PrinterInterface so that BluetoothController can report through NoBT, BT_NoOpen,
 * BT_NoBind and BT_Bind whether the device has Bluetooth, whether it is on and which printer is
 * bound.
 */
public class Dayinactivity extends BluetoothActivity implements View.OnClickListener, BluetoothController.PrinterInterface {

    private ArrayList<ProductListBean> data;
    /**
     * Order status from the "zhuangtai" extra; it chooses how the "youhui" extra is read and may
     * hold extra payment fields joined by "&".
     */
    private String zhuangtai;
    /**
     * Caption printed with the QR code; its text depends on whether a QR image URL is saved in
     * preferences.
     */
    private String shuo;
    boolean mBtEnable = true;
    BluetoothController bluetoothController;
    TextView tv_bluename, tv_blueadress;
    TextView lanya;

    //    定位
    int PERMISSION_REQUEST_COARSE_LOCATION = 2;
    /**
     * Discount and owed amounts kept as text with "元" removed; if either is still empty at print
     * time, prentOrder sets it to "0".
     */
    private String youhui = "";
    private String qiankuan = "";
    private Button button5;
    private Button button7;
    /**
     * True for the quick-sale flow: one print button, no bottom-order button, and prentOrder gets
     * a null bottomOrder.
     */
    private boolean isFast;
    ImageView iv_56;
    ImageView iv_80;
    private String time;
    /**
     * "xstuihuo" bills also get the single-button layout; the value is passed to OrderInfoEntity
     * in two argument positions.
     */
    String state = "xiaoshou";//xiaoshou   xstuihuo
    /**
     * Set only when the "state" extra is present; otherwise they reach OrderInfoEntity as null.
     */
    String dj = null;
    String wk = null;
    String yf = null;
    private Result result;
    /**
     * Written by the decode thread and read on the main thread in prentOrder, hence volatile; it
     * stays "123" when decoding fails or has not finished yet.
     */
    private volatile String erweima = "123";
    private boolean isQR;
    private TextView tvPublicTitlebarCenter;
    private ImageView iv_public_titlebar_left_1;
    private LinearLayout ll_public_titlebar_left;
    private Boolean isBottomOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dayin);
        button5 = findViewById(R.id.button5);
        button7 = findViewById(R.id.button7);
        isFast = getIntent().getBooleanExtra("isFast", false);
        if (isFast) {
            button5.setText("打印小票");
            button7.setVisibility(View.GONE);
        } else {
            button5.setText("打印客户小票");
            button7.setText("打印底单");
            button7.setVisibility(View.VISIBLE);
        }
        if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("car"))) {
            // shopCarList is a static field shared with ZPActivityKaiDanGiftList. This overwrites
            // it for everyone. Without a "car" extra, prentOrder prints whatever list that field
            // already holds: only the classic and offline sale screens, whose gift cart it is, pass
            // none; other bills pass their own gifts, or an empty list.
            shopCarList = (ArrayList) getIntent().getSerializableExtra("car");
        }
        // Uses the caller's order time if one is given, otherwise the current time formatted as
        // yyyy-MM-dd HH:mm:ss.
        if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("time"))) {
            time = getIntent().getStringExtra("time");
        } else {
            time = Utils.getTimeFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
        }
        iv_56 = findViewById(R.id.iv_56);
        iv_80 = (ImageView) findViewById(R.id.iv_80);
        // A stored "bs" selects the iv_80 image; any other stored value selects iv_56.
        if (SharedPreferencesUtil.getChang(getApplicationContext()).equals("bs")) {
            iv_80.setImageResource(R.drawable.bsxuanzhong);
            iv_56.setImageResource(R.drawable.wbweixuan);
        } else {
            iv_56.setImageResource(R.drawable.wbxuanzhong);
            iv_80.setImageResource(R.drawable.bsweixuan);
        }

        iv_56.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_56.setImageResource(R.drawable.wbxuanzhong);
                iv_80.setImageResource(R.drawable.bsweixuan);
                // Only saves the choice; prentOrder reads it again when each print starts.
                SharedPreferencesUtil.setChang(getApplicationContext(), "ws");
            }
        });

        iv_80.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_80.setImageResource(R.drawable.bsxuanzhong);
                iv_56.setImageResource(R.drawable.wbweixuan);
                SharedPreferencesUtil.setChang(getApplicationContext(), "bs");
            }
        });
        zhuangtai = getIntent().getStringExtra("zhuangtai");
        data = (ArrayList<ProductListBean>) getIntent().getSerializableExtra("data");
        // With a "优惠" status the "youhui" extra is the discount and nothing is owed; with "余欠" the
        // same extra is the owed amount. For example "youhui" = "12.5元" gives youhui "12.5" in the
        // first case and qiankuan "12.5" in the second.
        if (zhuangtai.contains("优惠")) {
            youhui = getIntent().getStringExtra("youhui").replaceAll("元", "");
            qiankuan = "0";
        } else if (zhuangtai.equals("余欠")) {
            youhui = "0";
            qiankuan = getIntent().getStringExtra("youhui").replaceAll("元", "");
        }
        // Explicit "discount" and "owe" extras replace whatever the status-based branch set above.
        if (getIntent().getExtras().containsKey("discount")) {
            youhui = getIntent().getStringExtra("discount");
        }
        if (getIntent().getExtras().containsKey("owe")) {
            qiankuan = getIntent().getStringExtra("owe");
        }
        // The download runs on a separate thread because getBitmap does network I/O, which Android
        // does not allow on the main thread.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getErma(getApplicationContext()))) {
            new Thread() {
                @Override
                public void run() {
                    decodeImage(SharedPreferencesUtil.getErma(getApplicationContext()));
                }
            }.start();
            shuo = "如有问题请扫描下方二维码添加好友咨询";
        } else {
            new Thread() {
                @Override
                public void run() {
                    decodeImage("https://qrcode.example/wechat_qrcode.jpeg");
                }
            }.start();
            shuo = "更多农业咨询请用微信扫描二维码";
        }
        // Registered with two different EventBus libraries; both are unregistered in onDestroy,
        // and the greenrobot one delivers PrintMsgEvent to onEventMainThread.
        EventBus.getDefault().register(this);
        tvPublicTitlebarCenter = findViewById(R.id.tv_public_titlebar_center);
        iv_public_titlebar_left_1 = findViewById(R.id.iv_public_titlebar_left_1);
        ll_public_titlebar_left = findViewById(R.id.ll_public_titlebar_left);
        tvPublicTitlebarCenter.setText("打印机选项");
        iv_public_titlebar_left_1.setVisibility(View.VISIBLE);
        iv_public_titlebar_left_1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        ll_public_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_bluename = findViewById(R.id.tv_bluename);
        tv_blueadress = findViewById(R.id.tv_blueadress);
        findViewById(R.id.button4).setOnClickListener(this);
        findViewById(R.id.button5).setOnClickListener(this);
        findViewById(R.id.button6).setOnClickListener(this);
        findViewById(R.id.button).setOnClickListener(this);
        button7.setOnClickListener(this);

        lanya = findViewById(R.id.lanya);
        // Runtime permissions exist from API 23, so the explanation dialog and the location
        // request with code 2 are shown only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DialogUtils.showPermissionDialog(this, "喜开单使用位置权限说明：", "便于你蓝牙扫码等，请你确认授权，否则无法使用改功能", new ICallBack() {
                @Override
                public void callBack() {
                    requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, PERMISSION_REQUEST_COARSE_LOCATION);
                }
            });
        }
        de.greenrobot.event.EventBus.getDefault().register(this);
        // The controller reports through this activity's PrinterInterface methods; init is called
        // again from onStart and btStatusChanged.
        bluetoothController = new BluetoothController(this);
        bluetoothController.setPrinterInterface(this);
        lanya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dayinactivity.this, SearchBluetoothActivity.class));
            }
        });
        // Return and other special bills pass their state with the dj, yf and wk amounts; without
        // a "state" extra the bill stays "xiaoshou".
        if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("state"))) {
            state = getIntent().getExtras().getString("state");
            dj = getIntent().getExtras().getString("dj");
            yf = getIntent().getExtras().getString("yf");
            wk = getIntent().getExtras().getString("wk");
        }
        if (TextUtils.equals(state, "xstuihuo")) {
            button5.setText("打印小票");
            button7.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the worker thread started in onCreate and sets result, isQR and erweima together; a
     * download that returns null or any decode failure caught in DecodeImage makes erweima fall
     * back to "123".
     */
    private boolean decodeImage(String url) {
        result = DecodeImage.handleQRCodeFormBitmap(getBitmap(url));
        if (result == null) {
            isQR = false;
            erweima = "123";
        } else {
            isQR = true;
            erweima = result.toString();
        }
        return isQR;
    }

    /**
     * Blocking GET with a 5-second connect timeout; only an HTTP 200 body is decoded, and any
     * other status or any exception returns null. The stream is closed and the connection
     * disconnected in the finally blocks on every path.
     */
    public static Bitmap getBitmap(String path) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                InputStream fis = conn.getInputStream();
                try {
                    // BitmapFactory.decodeStream returns null if the bytes are not a decodable
                    // image, so callers can get null even on a 200 response.
                    Bitmap bitmap = BitmapFactory.decodeStream(fis);
                    return bitmap;
                } finally {
                    fis.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the printer labels each time the screen becomes visible, which covers
        // returning from SearchBluetoothActivity.
        bluetoothController.init();
    }

    @Override
    public void btStatusChanged(Intent intent) {
        super.btStatusChanged(intent);
        // Adapter state changes, for example Bluetooth being switched on or off, re-run init so
        // the labels match the new state.
        bluetoothController.init();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {

        // Every print action first checks AppInfo.btAddress; when it is empty the user gets a
        // toast and the search screen instead. button5 prints the customer receipt, button7 the
        // bottom order, and button6 starts a test print.
        switch (v.getId()) {
            case R.id.button4:
                startActivity(new Intent(this, SearchBluetoothActivity.class));
                return;
            case R.id.button5:
                if (TextUtils.isEmpty(AppInfo.btAddress)) {
                    ToastUtil.showToast(this, "请连接蓝牙...");
                    startActivity(new Intent(this, SearchBluetoothActivity.class));
                } else {
                    if (isFast) {
                        // Quick-sale receipts pass null instead of "false" as the bottom-order
                        // flag.
                        prentOrder(null);
                    } else {
                        prentOrder("false");
                    }

                }
                return;
            case R.id.button6:
                if (TextUtils.isEmpty(AppInfo.btAddress)) {

                    ToastUtil.showToast(this, "请连接蓝牙...");
                    startActivity(new Intent(this, SearchBluetoothActivity.class));
                } else {
                    ToastUtil.showToast(this, "打印测试...");
                    Intent mIntentService = new Intent(getApplicationContext(), BtService.class);
                    mIntentService.setAction("action_print_test_two");
                    // The test print uses its own service action and sends no order entity.
                    startService(mIntentService);
                }

                break;
            case R.id.button7:
                if (TextUtils.isEmpty(AppInfo.btAddress)) {
                    ToastUtil.showToast(this, "请连接蓝牙...");
                    startActivity(new Intent(this, SearchBluetoothActivity.class));
                } else {
                    prentOrder("true");
                }
                return;
            case R.id.button:
                break;
            default:
                return;
        }
        // button and button6 continue here: clear the saved default printer
        PrintUtil.setDefaultBluetoothDeviceAddress(getApplicationContext(), "");
        PrintUtil.setDefaultBluetoothDeviceName(getApplicationContext(), "");
        if (TextUtils.isEmpty(AppInfo.btAddress)) {
            ToastUtil.showToast(this, "请连接蓝牙...");
            startActivity(new Intent(this, SearchBluetoothActivity.class));
        }
    }

    /**
     * bottomOrder is null, "false" or "true" as chosen in onClick and is copied to the entity
     * unchanged. When the adapter is off this only asks it to turn on and shows a toast, so the
     * user must tap print again.
     */
    private void prentOrder(String bottomOrder) {
        if (bluetoothController.getmAdapter().getState() == BluetoothAdapter.STATE_OFF) {
            bluetoothController.getmAdapter().enable();
            ToastUtil.showToast(Dayinactivity.this, "蓝牙被关闭请打开...");
        } else {
            ToastUtil.showToast(Dayinactivity.this, "打印小票中...");
            List<GoodsEntity> entities = new ArrayList<>();
            // Each order item becomes a GoodsEntity whose unit depends on its type: packages use
            // "套", isli items norms2, three-level items norms5, and all others norms3. For
            // example, name "Seed" with norms1 "500", norms2 "g" and norms3 "袋" gives the name
            // "Seed(500g/袋)" and a count that ends in "袋".
            for (int i = 0; i < data.size(); i++) {
                GoodsEntity entity = new GoodsEntity();
                if (data.get(i).isPackage == 1) {
                    entity.setCount(Utils.decimalFormat(data.get(i).getNumber()) + "套");
                    entity.setName("套餐: " + data.get(i).getProduct_name());
                    // Package contents are printed only when the getTanCanDaYin preference for the
                    // key from SharedPreferencesUtil.Did is true; otherwise an empty string is
                    // set.
                    if (SharedPreferencesUtil.getTanCanDaYin(this, SharedPreferencesUtil.Did(this))) {
                        entity.setStrPackageProductNames(data.get(i).getStrProductNames());
                    } else {
                        entity.setStrPackageProductNames("");
                    }
                } else {
                    if (data.get(i).getIsli() == 1) {
                        entity.setCount(Utils.decimalFormat(data.get(i).getNumber()) + data.get(i).getNorms2());
                        entity.setName(data.get(i).getProduct_name() + "(" + data.get(i).getNorms1() + data.get(i).getNorms2() + "/" + data.get(i).getNorms3() + ")");
                    } else {
                        if (data.get(i).getIsThreeSales() == 1) {
                            entity.setCount(Utils.decimalFormat(data.get(i).getNumber()) + data.get(i).getNorms5());
                            // Three-level name example: norms1 "1", norms2 "kg", norms3 "袋",
                            // norms4 "10" and norms5 "箱" give "(1kg/袋*10袋/箱)".
                            entity.setName(data.get(i).getProduct_name() + "(" + data.get(i).getNorms1() + data.get(i).getNorms2() + "/" + data.get(i).getNorms3() + "*" + data.get(i).getNorms4() + data.get(i).getNorms3() + "/" + data.get(i).getNorms5() + ")");
                        } else {
                            entity.setCount(Utils.decimalFormat(data.get(i).getNumber()) + data.get(i).getNorms3());
                            entity.setName(data.get(i).getProduct_name() + "(" + data.get(i).getNorms1() + data.get(i).getNorms2() + "/" + data.get(i).getNorms3() + ")");
                        }
                    }
                }
                entity.setSinglePrice(Utils.decimalFormat(data.get(i).getProduct_price()));
                // The line total is the unit price times the quantity, multiplied with Utils.mul
                // and then formatted.
                entity.setPrice(Utils.decimalFormat(Utils.mul(data.get(i).getProduct_price(), data.get(i).getNumber())));
                entity.setPrice_show(true);
                entities.add(entity);
            }
            List<GoodsCarEntity> goodsEntities = new ArrayList<>();
            // Gifts are converted with the same rules into GoodsCarEntity, but the three-level
            // name here has " * " and no "/norms3" after the weight, e.g. "(1kg * 10袋/箱)".
            for (int i = 0; i < shopCarList.size(); i++) {
                GoodsCarEntity entity = new GoodsCarEntity();
                if (shopCarList.get(i).isPackage == 1) {
                    entity.setCount(Utils.decimalFormat(shopCarList.get(i).getNumber()) + "套");
                    entity.setName("套餐: " + shopCarList.get(i).getProduct_name());
                    if (SharedPreferencesUtil.getTanCanDaYin(this, SharedPreferencesUtil.Did(this))) {
                        entity.setStrPackageProductNames(shopCarList.get(i).getStrProductNames());
                    } else {
                        entity.setStrPackageProductNames("");
                    }
                } else {
                    String counts = Utils.decimalFormat(shopCarList.get(i).getNumber());
                    String norms2 = shopCarList.get(i).getNorms2();
                    String norms1 = shopCarList.get(i).getNorms1();
                    String norms3 = shopCarList.get(i).getNorms3();
                    if (shopCarList.get(i).getIsli() == 1) {
                        entity.setCount(counts + norms2);
                        entity.setName(shopCarList.get(i).getProduct_name() + "(" + norms1 + norms2 + "/" + norms3 + ")");
                    } else {
                        if (shopCarList.get(i).getIsThreeSales() == 1) {

                            entity.setCount(counts + shopCarList.get(i).getNorms5());
                            entity.setName(shopCarList.get(i).getProduct_name() + "(" + norms1 + norms2 + " * " + shopCarList.get(i).getNorms4() + norms3 + "/" + shopCarList.get(i).getNorms5() + ")");
                        } else {
                            entity.setCount(counts + norms3);
                            entity.setName(shopCarList.get(i).getProduct_name() + "(" + norms1 + norms2 + "/" + norms3 + ")");
                        }
                    }
                }
                entity.setSinglePrice(Utils.decimalFormat(shopCarList.get(i).getProduct_price()));
                entity.setPrice(Utils.decimalFormat(Utils.mul(shopCarList.get(i).getProduct_price(), shopCarList.get(i).getNumber())));
                entity.setPrice_show(true);
                goodsEntities.add(entity);
            }
            // Double.valueOf("") throws NumberFormatException, so empty amounts become "0" before
            // they are parsed below.
            if (TextUtils.isEmpty(youhui)) {
                youhui = "0";
            }
            if (TextUtils.isEmpty(qiankuan)) {
                qiankuan = "0";
            }
            String shishou = "0";
            if (getIntent().getExtras().containsKey("shishou")) {
                shishou = getIntent().getStringExtra("shishou").replaceAll("元", "");
            }
            // pre_price defaults to 0.0, but order_balance stays null when the caller does not
            // send it.
            double pre_price = 0.0;
            String order_balance = null;
            if (getIntent().getExtras().containsKey("pre_price")) {
                pre_price = getIntent().getExtras().getDouble("pre_price");
            }
            if (getIntent().getExtras().containsKey("order_balance")) {
                order_balance = Utils.decimalFormat(getIntent().getExtras().getDouble("order_balance"));
            }
            // A status such as "A&B&C&D&E" splits into status "A" and the payment fields B to E; a
            // status without "&" is printed unchanged.
            String[] payMethod = new String[0];
            String orderStatus = zhuangtai;
            if (!TextUtils.isEmpty(zhuangtai)) {
                if (zhuangtai.contains("&")) {
                    payMethod = zhuangtai.split("&");
                    orderStatus = payMethod[0];
                }
            }
            // The "zongjia" extra must be present and numeric once "元" is removed, or
            // Double.valueOf throws here. The barcode is built from the order number, the QR image
            // is built at 300x300 from erweima, and the address is three preference values joined
            // together.
            OrderInfoEntity entity = new OrderInfoEntity(SharedPreferencesUtil.getName(getApplicationContext()),
                    isFast + "", getIntent().getStringExtra("order_number"),
                    KlnZxingUtil.CreateOneDCode(getIntent().getStringExtra("order_number")),
                    time, SharedPreferencesUtil.getDxian(getApplicationContext()) + SharedPreferencesUtil.getDjiedao(getApplicationContext()) + SharedPreferencesUtil.getDxiangxi(getApplicationContext()),
                    entities,
                    goodsEntities,
                    Utils.decimalFormat(Double.valueOf(
                            getIntent().getStringExtra("zongjia").replaceAll("元", ""))),
                    shuo,
                    QRCodeUtil.createQRImage(erweima, 300, 300, null), "", orderStatus, SharedPreferencesUtil.getDphone(getApplicationContext()),
                    !isFast ? 1 : 0, getIntent().getStringExtra("beizhu"), getIntent().getStringExtra("name"),
                    Utils.decimalFormat(Double.valueOf(youhui.replaceAll("元", ""))),
                    Utils.decimalFormat(Double.valueOf(qiankuan.replaceAll("元", ""))),
                    Utils.decimalFormat(Double.valueOf(shishou)), state, getIntent().getStringExtra("kedh"), state, getIntent().getStringExtra("xiacitime"),
                    dj, wk, yf, pre_price, order_balance);

            if (payMethod.length > 0) {
                // Shorter splits stop at the first missing index. For "A&B" the pay method is set
                // to "B", then payMethod[2] throws, and the catch leaves the remaining fields
                // unset.
                try {
                    entity.setPayMethod(payMethod[1]);
                    entity.setIntegral(payMethod[2]);
                    entity.setCollection(payMethod[3]);
                    entity.setIntegralTitle(payMethod[4]);
                } catch (Exception e) {

                }
            }

            entity.setBottomOrder(bottomOrder);


            // The service action follows the saved paper choice: "bs" or "action_print_test", each
            // with the entity under "action_print_entity".
            if (SharedPreferencesUtil.getChang(getApplicationContext()).equals("bs")) {
                Intent mIntentService = new Intent(getApplicationContext(), BtService.class);
                mIntentService.setAction("bs");
                mIntentService.putExtra("action_print_entity", entity);
                startService(mIntentService);
            } else {
                Intent mIntentService = new Intent(getApplicationContext(), BtService.class);
                mIntentService.setAction("action_print_test");
                mIntentService.putExtra("action_print_entity", entity);
                startService(mIntentService);
            }


        }
    }

    /**
     * Only type 2 events are handled. The connection-status texts listed here only show a toast,
     * and any other type 2 message shows a toast and then closes the screen.
     */
    public void onEventMainThread(PrintMsgEvent mPrintMsgEvent) {
        if (mPrintMsgEvent.type == 2) {
            if (mPrintMsgEvent.msg.equals("正在连接蓝牙设备") || mPrintMsgEvent.msg.equals("蓝牙连接断开")
                    || mPrintMsgEvent.msg.equals("蓝牙连接失败,请重启打印机再试")
                    || mPrintMsgEvent.msg.equals("等待连接") || mPrintMsgEvent.msg.equals("正在连接") || mPrintMsgEvent.msg.equals("已连接") || mPrintMsgEvent.msg.equals("未连接")) {
                ToastUtil.showToast(this, mPrintMsgEvent.msg);
            } else {
                ToastUtil.showToast(this, mPrintMsgEvent.msg);
                finish();
            }

        }
    }


    @Override
    protected void onDestroy() {
        // Both buses must be unregistered, or they would keep delivering events to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void NoBT() {
        tv_bluename.setText("该设备没有蓝牙模块");
        // Shown when BluetoothController finds no Bluetooth hardware; it also clears mBtEnable.
        mBtEnable = false;
    }

    @Override
    public void BT_NoOpen() {
        tv_bluename.setText("蓝牙未打开");
    }

    @Override
    public void BT_NoBind() {
        tv_bluename.setText("尚未绑定蓝牙设备");
    }

    @Override
    public void BT_Bind(String devName, String devAddress) {
        // Shows the bound printer's name and address reported by the controller.
        tv_bluename.setText(devName);
        tv_blueadress.setText(devAddress);
    }
}
