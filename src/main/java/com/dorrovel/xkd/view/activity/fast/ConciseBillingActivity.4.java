package com.dorrovel.xkd.view.activity.fast;

import android.app.Dialog;
import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.qrcode.cores.BarcodeType;
import cn.bingoogolapple.qrcode.cores.QRCodeView;
import cn.bingoogolapple.qrcode.zxings.ZXingView;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.ProductListBean;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Billing screen that scans a barcode or QR code, looks the product up for the current store, and
 * opens the product popup for the first match.
 */
public class ConciseBillingActivity extends BaseActivity implements QRCodeView.Delegate, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.zxingview)
    ZXingView mZXingView;

    @Bind(R.id.v_scan)
    View v_scan;

    private boolean isCancelled;
    private int scanType;
    @Bind(R.id.iv_scan_close)
    ImageView iv_scan_close;
    String[] array;


    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        Log.d("MainActivity", "onScanQRCodeSuccess: " + result);
        findBarCodeProduct(result);
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        vibrator.vibrate(200);
    }

    /**
     * Opens the scanner by giving v_scan a height of 180dp; stopCamera collapses it to 0 again.
     */
    public void startCamera() {
        iv_scan_close.setVisibility(View.VISIBLE);
        mZXingView.setVisibility(View.VISIBLE);
        mZXingView.setType(BarcodeType.ALL, null);

        ViewGroup.LayoutParams layoutParams = v_scan.getLayoutParams();
        layoutParams.height = Utils.dip2px(this, 180);
        v_scan.setLayoutParams(layoutParams);
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    public void stopCamera() {
        iv_scan_close.setVisibility(View.GONE);
        mZXingView.setVisibility(View.GONE);

        ViewGroup.LayoutParams layoutParams = v_scan.getLayoutParams();
        layoutParams.height = 0;
        v_scan.setLayoutParams(layoutParams);
        mZXingView.stopCamera();
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    /**
     * Restarts the camera only if the scanner was visible, meaning it was open before onStop
     * turned the camera off.
     */
    @Override
    protected void onResume() {
        if (mZXingView.getVisibility() == View.VISIBLE) {
            startCamera();
        }
        super.onResume();
    }

    /**
     * isCancelled is set before the view is torn down.
     */
    @Override
    protected void onDestroy() {
        isCancelled = true;
        mZXingView.onDestroy();
        super.onDestroy();

    }


    /**
     * Adds the darkness tip at most once and removes it when the light returns, leaving the rest
     * of the tip text unchanged.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts at the start of the tip, so anything appended after it is dropped too. "扫码"
                // + tip becomes "扫码".
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }


    /**
     * 通过条形码查找商品
     */
    private void findBarCodeProduct(String resultString) {
        Log.d("MainActivity", "findBarCodeProduct: " + resultString);
        // Scans shorter than 30 characters are treated as a product barcode; longer ones are
        // parsed as a QR code carrying a type digit and a number.
        if (resultString.length() < 30) {
            OkHttpUtils
                    .post()
                    .tag(this)
                    .url(ApiManager.findBarCodeProduct)
                    .addParams("store_id", SharedPreferencesUtil.Did(getApplicationContext()))
                    .addParams("bar_code_number", resultString)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onExcption("网络请求错误");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.i(response);
                            try {
                                JSONObject object = new JSONObject(response);
                                if ("1".equals(object.getString("code"))) {
                                    // A data array holding one empty object, "[{}]", is how the
                                    // server reports "no product", so it leads to the add-product
                                    // dialog rather than to parsing.
                                    if (!object.getJSONObject("object").getJSONArray("data").toString().equals("[{}]")) {
                                        onSuccess(object.getJSONObject("object").getJSONArray("data").toString());
                                    } else {
                                        //未找到商品信息
                                        showAddDialog(resultString);
                                    }
                                } else {
                                    onExcption(object.getString("message"));
                                }
                            } catch (Exception e) {
                                onExcption("网络请求失败");
                            }
                        }

                        // Every failure path calls startSpot again so the scanner keeps reading
                        // after the toast; without it scanning would stay paused.
                        public void onExcption(String message) {
                            ToastUtils.showToast(ConciseBillingActivity.this, message, 0);
                            mZXingView.startSpot();

                        }

                        // Only the first item in the list is used. A non-numeric product id or
                        // stock value throws from Long.valueOf or Double.valueOf and ends in the
                        // "网络请求失败" toast in onResponse.
                        public void onSuccess(String data) throws JSONException {
                            JSONArray jsonarray = new JSONArray(data);
                            Type listType = new TypeToken<ArrayList<ProductListBean>>() {
                            }.getType();
                            List<ProductListBean> list = GsonUtils.fromJson(jsonarray.toString(), listType);
                            if (list.size() > 0) {
                                ProductNewBean.DataBean.ListBean temp = new ProductNewBean.DataBean.ListBean();
                                temp.purchasePrice = list.get(0).getPurchase_price();
                                temp.norms3 = list.get(0).getNorms3();
                                temp.isThreeSales = list.get(0).getIsThreeSales();
                                temp.type = list.get(0).getType();
                                temp.select_num = 1;
                                temp.threePurchase = list.get(0).getThreePurchase();
                                temp.productImg = list.get(0).getProduct_img();
                                temp.productId = Long.valueOf(list.get(0).getProduct_id());
                                temp.productName = list.get(0).getProduct_name();
                                temp.kucun = Double.valueOf(list.get(0).getKucun());
                                temp.norms1 = list.get(0).getNorms1();
                                temp.norms2 = list.get(0).getNorms2();
                                temp.norms4 = list.get(0).getNorms4();
                                temp.norms5 = list.get(0).getNorms5();
                                temp.productPrice = list.get(0).getProduct_price();
                                temp.number = list.get(0).getNumber();
                                // The third argument is true only when scanType is 1.
                                showPopup(temp, true, scanType == 1 ? true : false);

                            }
                        }
                    });
        } else if (resultString.length() > 30) {
            // 取二维码内容中最长的一段数字
            String msg = null;
            // Picks the longest run of digits. For "ab12cd34567890123" the runs are "12" and
            // "34567890123", so msg becomes the 11-digit run.
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(resultString);
            while (m.find()) {
                String s = m.group(0);
                // Using >= means that among runs of equal length the last one wins.
                if (msg == null || s.length() >= msg.length()) {
                    msg = s;
                }
            }
            // At least 11 digits are required so that the substrings below always have enough
            // characters.
            if (msg != null && msg.length() > 10) {
                // The first digit selects the type and the next six digits are the number. For
                // "20012345678", typeCode is "2", which gives "WP", and numberCode is "001234".
                String typeCode = msg.substring(0, 1);
                String numberCode = msg.substring(1, 7);
                // A first digit other than 1, 2 or 3 leaves type empty, and the request is still
                // sent.
                String type = "";
                if (typeCode.equals("1")) {
                    type = "PD";
                } else if (typeCode.equals("2")) {
                    type = "WP";
                } else if (typeCode.equals("3")) {
                    type = "LS";
                }
                OkHttpUtils
                        .post()
                        .tag(this)
                        .url(ApiManager.findNumber)
                        .addParams("store_id", SharedPreferencesUtil.Did(getApplicationContext()))
                        .addParams("number", numberCode)
                        .addParams("type", type)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                onExcption("网络请求错误");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i(response);
                                try {
                                    JSONObject object = new JSONObject(response);
                                    if ("1".equals(object.getString("code"))) {
                                        if (!object.getJSONObject("object").getJSONArray("data").toString().equals("[{}]")) {
                                            onSuccess(object.getJSONObject("object").getJSONArray("data").toString());
                                        } else {
                                            //未找到商品信息
                                            ToastUtil.showToast(ConciseBillingActivity.this, "未找到相关商品信息");
                                            mZXingView.startSpot();
                                        }
                                    } else {
                                        onExcption(object.getString("message"));
                                    }
                                } catch (Exception e) {
                                    onExcption("网络请求失败");
                                }
                            }

                            public void onExcption(String message) {
                                ToastUtils.showToast(ConciseBillingActivity.this, message, 0);
                                mZXingView.startSpot();

                            }

                            public void onSuccess(String data) throws JSONException {
                                JSONArray jsonarray = new JSONArray(data);
                                Type listType = new TypeToken<ArrayList<ProductListBean>>() {
                                }.getType();
                                List<ProductListBean> list = GsonUtils.fromJson(jsonarray.toString(), listType);
                                if (list.size() > 0) {
                                    ProductNewBean.DataBean.ListBean temp = new ProductNewBean.DataBean.ListBean();
                                    temp.purchasePrice = list.get(0).getPurchase_price();
                                    temp.norms3 = list.get(0).getNorms3();
                                    temp.isThreeSales = list.get(0).getIsThreeSales();
                                    temp.type = list.get(0).getType();
                                    temp.select_num = 1;
                                    temp.threePurchase = list.get(0).getThreePurchase();
                                    temp.productImg = list.get(0).getProduct_img();
                                    temp.productId = Long.valueOf(list.get(0).getProduct_id());
                                    temp.productName = list.get(0).getProduct_name();
                                    temp.kucun = Double.valueOf(list.get(0).getKucun());
                                    temp.norms1 = list.get(0).getNorms1();
                                    temp.norms2 = list.get(0).getNorms2();
                                    temp.norms4 = list.get(0).getNorms4();
                                    temp.norms5 = list.get(0).getNorms5();
                                    temp.productPrice = list.get(0).getProduct_price();
                                    temp.number = list.get(0).getNumber();
                                    showPopup(temp, true, scanType == 1 ? true : false);
                                } else {
                                    ToastUtil.showToast(ConciseBillingActivity.this, "未找到相关商品信息");
                                    mZXingView.startSpot();
                                }
                            }
                        });

            } else {
                ToastUtils.showToast(this, "您扫描的二维码类型有误,请检查重新扫描", 0);
            }
        }
    }

    /**
     * Shown when a barcode has no product. It cannot be dismissed by Back or by an outside tap, so
     * one of its two buttons must close it.
     */
    public void showAddDialog(String resultString) {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.getWindow().setLayout(500, 1000);
        View root = View.inflate(this, R.layout.bangdingweixin, null);
        TextView dialog_title = (TextView) root.findViewById(R.id.dialog_textview_title);
        TextView dialog_content = (TextView) root.findViewById(R.id.dialog_textview_content);
        dialog_title.setText("添加商品");
        dialog_content.setText("未找到" + resultString + "的商品,是否去添加商品？");
        TextView quxiao = (TextView) root.findViewById(R.id.quxiao);
        TextView bangding = (TextView) root.findViewById(R.id.bangding);
        bangding.setText("去添加");
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancelling resumes scanning. "去添加" instead opens ProductInfoActivity with the
                // scanned code in the "resultString" extra.
                mZXingView.startSpot();
            }
        });
        bangding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ProductInfoActivity.class).putExtra("resultString", resultString));
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        dialog.setCancelable(false);//返回键不关闭
        dialog.setCanceledOnTouchOutside(false);//点击dialog外不关闭
        dialog.show();
    }


    public void showUpcomingDateDialog(String text) {

        final DialogPlus dialogPlus = DialogPlus.newDialog(this)
                //显示控件
                .setContentHolder(new ViewHolder(R.layout.up_coming_date_dialog_layout))
                //控件所在位置
                .setGravity(Gravity.BOTTOM)
                //点击外界是否消失
                .setCancelable(true)
                .create();

        dialogPlus.show();
        // The grid is looked up from the holder view after the dialog is shown.
        GridView gvUpcomingDate = (GridView) dialogPlus.getHolderView().findViewById(R.id.gv_upcoming_date);
        updateUpcomingAdapter(gvUpcomingDate, dialogPlus, text);


    }

}
