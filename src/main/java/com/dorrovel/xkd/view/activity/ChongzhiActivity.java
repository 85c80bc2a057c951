/*
 * Lets the user pick one of four SMS top-up bundles and a payment method, then starts the payment.
 * Tapping a bundle row stores the amount and count in qian and tiaoshu, and tapping a method row
 * stores fangshi. The submit button then posts these, with the stored store and user ids, to one
 * of two server endpoints. For Alipay, the order string from the server is paid on a worker
 * thread, and the result returns to the UI through mHandler. For WeChat, the order fields become a
 * PayReq sent to the WeChat app, and success arrives separately as a local broadcast that calls
 * wxPaySuccess.
 */
package com.dorrovel.xkd.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.PayResult;
import com.dorrovel.xkd.boastcast.LocalReceiver;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChongzhiActivity extends BaseActivity {

    /**
     * These fields are null until ButterKnife.bind runs in onCreate. They are assigned directly by
     * the generated binder in this package.
     */
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.ll_shiyuan)
    LinearLayout ll_shiyuan;
    @Bind(R.id.ll_sanshi)
    LinearLayout ll_sanshi;
    @Bind(R.id.ll_wushi)
    LinearLayout ll_wushi;
    @Bind(R.id.ll_yibai)
    LinearLayout ll_yibai;
    @Bind(R.id.iv_shiyuan)
    ImageView iv_shiyuan;
    @Bind(R.id.iv_sanshi)
    ImageView iv_sanshi;
    @Bind(R.id.iv_wushi)
    ImageView iv_wushi;
    @Bind(R.id.iv_yibai)
    ImageView iv_yibai;
    @Bind(R.id.ll_zhifubao)
    LinearLayout ll_zhifubao;
    @Bind(R.id.iv_zhifubao)
    ImageView iv_zhifubao;
    @Bind(R.id.ll_weixin)
    LinearLayout ll_weixin;
    @Bind(R.id.iv_weixin)
    ImageView iv_weixin;
    @Bind(R.id.tv_chongzhi)
    TextView tv_chongzhi;


    /**
     * Holds the amount posted as the money parameter. It stays empty until a bundle row is tapped.
     */
    private String qian = "";
    /**
     * Holds the payment method, either "wx" or "alipay", once a method row is tapped. On submit,
     * any non-empty value other than "alipay" takes the WeChat branch.
     */
    private String fangshi = "";
    /**
     * Holds the count posted as the count parameter. The submit check tests only this field, which
     * suffices because every bundle click sets it together with qian.
     */
    private String tiaoshu = "";

    /**
     * The Message.what tag the Alipay worker uses, so handleMessage can recognise its result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Created once in onCreate and refilled by genPayReq for each WeChat order, so a second submit
     * overwrites the previous request's fields.
     */
    PayReq req;
    /**
     * Copied from the WeChat order response in onResponse and read by genPayReq.
     */
    private String sign, prepay_id, timeStamp, nonceStr, appId;

    /**
     * Created in onCreate, before any click can reach genPayReq.
     */
    private IWXAPI msgApi;
    private LocalReceiver localReceiver;

    /**
     * The no-arg Handler is created while the activity is constructed on the main thread, so it is
     * bound to the main looper. This lets handleMessage touch views and finish the activity even
     * though the message comes from the pay thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The result is set before finish so the caller receives RESULT_OK. The
                        // toast uses the activity context and still displays after finish.
                        setResult(RESULT_OK);
                        finish();
                        Toast.makeText(ChongzhiActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(ChongzhiActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单支付失败
                        Toast.makeText(ChongzhiActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * The order matters here. setContentView must inflate the layout before ButterKnife.bind looks
     * up views, and binding must come before initStatusBar and initTitleBar, which dereference the
     * bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duanxinchongzhi);
        // Created with a null app id; genPayReq registers the id just before each send.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        ButterKnife.bind(this);

        initStatusBar(statusBar);
        initTitleBar();
        req = new PayReq();

        // Registered here and unregistered in onDestroy, so the receiver spans the whole activity
        // lifetime.
        registerReceiver();

    }

    /**
     * Besides the title bar, this installs every click listener on the page, including the bundle,
     * payment-method and submit handlers.
     */
    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("短信充值");
        tvPublicTitlebarRight.setVisibility(View.GONE);
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each bundle listener sets qian and tiaoshu as a pair; for example, this one gives money
        // 9.9 and count 100. It then marks its own row selected and resets the other three rows
        // and icons, so only one bundle shows as selected.
        ll_shiyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qian = "9.9";
                tiaoshu = "100";
                ll_shiyuan.setBackgroundDrawable(getResources().getDrawable(R.drawable.duanxinyixuan));
                ll_sanshi.setBackgroundDrawable(getResources().getDrawable(R.drawable.duanxinweixuan));
                ll_wushi.setBackgroundDrawable(getResources().getDrawable(R.drawable.duanxinweixuan));
                ll_yibai.setBackgroundDrawable(getResources().getDrawable(R.drawable.duanxinweixuan));
                iv_shiyuan.setVisibility(View.VISIBLE);
                iv_sanshi.setVisibility(View.GONE);
                iv_wushi.setVisibility(View.GONE);
                iv_yibai.setVisibility(View.GONE);
            }
        });
        ll_sanshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qian = "29.6";
                tiaoshu = "300";
                ll_sanshi.setBackgroundDrawable(getResources().getDrawable(R.drawable.duanxinyixuan));
                ll_shiyuan.setBackgroundDrawable(getResources().getDrawable(R.drawable.duanxinweixuan));
                ll_wushi.setBackgroundDrawable(getResources().getDrawable(R.drawable.duanxinweixuan));
                ll_yibai.setBackgroundDrawable(getResources().getDrawable(R.drawable.duanxinweixuan));
                iv_shiyuan.setVisibility(View.GONE);
                iv_sanshi.setVisibility(View.VISIBLE);
                iv_wushi.setVisibility(View.GONE);
                iv_yibai.setVisibility(View.GONE);
            }
        });
        ll_wushi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qian = "49.6";
                tiaoshu = "500";
                ll_wushi.setBackgroundDrawable(getResources().getDrawable(R.drawable.duanxinyixuan));
                ll_shiyuan.setBackgroundDrawable(getResources().getDrawable(R.drawable.duanxinweixuan));
                ll_sanshi.setBackgroundDrawable(getResources().getDrawable(R.drawable.duanxinweixuan));
                ll_yibai.setBackgroundDrawable(getResources().getDrawable(R.drawable.duanxinweixuan));
                iv_shiyuan.setVisibility(View.GONE);
                iv_sanshi.setVisibility(View.GONE);
                iv_wushi.setVisibility(View.VISIBLE);
                iv_yibai.setVisibility(View.GONE);
            }
        });
        ll_yibai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qian = "98";
                tiaoshu = "1000";
                ll_yibai.setBackgroundDrawable(getResources().getDrawable(R.drawable.duanxinyixuan));
                ll_shiyuan.setBackgroundDrawable(getResources().getDrawable(R.drawable.duanxinweixuan));
                ll_sanshi.setBackgroundDrawable(getResources().getDrawable(R.drawable.duanxinweixuan));
                ll_wushi.setBackgroundDrawable(getResources().getDrawable(R.drawable.duanxinweixuan));
                iv_shiyuan.setVisibility(View.GONE);
                iv_sanshi.setVisibility(View.GONE);
                iv_wushi.setVisibility(View.GONE);
                iv_yibai.setVisibility(View.VISIBLE);
            }
        });
        // The method rows only set fangshi and swap the two check icons. They work whether or not
        // a bundle has been chosen.
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fangshi = "wx";
                iv_weixin.setBackgroundDrawable(getResources().getDrawable(R.drawable.xuanzhong));
                iv_zhifubao.setBackgroundDrawable(getResources().getDrawable(R.drawable.weixuanzhong));
            }
        });

        ll_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fangshi = "alipay";
                iv_weixin.setBackgroundDrawable(getResources().getDrawable(R.drawable.weixuanzhong));
                iv_zhifubao.setBackgroundDrawable(getResources().getDrawable(R.drawable.xuanzhong));
            }
        });

        // The checks run in order: a missing bundle is reported first, then a missing method. No
        // request starts until both are set.
        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tiaoshu.equals("")) {
                    ToastUtils.showToast(ChongzhiActivity.this, "请选择要充值的条数", Toast.LENGTH_SHORT);
                    return;
                }

                if (fangshi.equals("")) {
                    ToastUtils.showToast(ChongzhiActivity.this, "请选择支付方式", Toast.LENGTH_SHORT);
                    return;
                }
                // Alipay path: when code is "1", the server returns a ready order string in data.
                // Otherwise the server's message is toasted.
                if (fangshi.equals("alipay")) {
                    // For example, after tapping ll_wushi and then ll_zhifubao, this posts
                    // money=49.6 and count=500 along with the stored store and user ids.
                    OkHttpUtils.post().url(ApiManager.pay)
                            .addParams("store_id", SharedPreferencesUtil.Did(getApplicationContext()))
                            .addParams("money", qian)
                            .addParams("count", tiaoshu)
                            .addParams("uid", SharedPreferencesUtil.getUserId(getApplicationContext()))
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onExcption("数据请求失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.i(response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // getString throws JSONException when the key is missing, so a
                                // malformed reply lands in the catch below.
                                if ("1".equals(object.getString("code"))) {
                                    final String orderInfo = object.getString("data");
                                    // payV2 blocks until the Alipay flow ends. Its boolean
                                    // argument asks the SDK to show its own loading indicator.
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(ChongzhiActivity.this);
                                            Map<String, String> result = alipay.payV2(orderInfo, true);

                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };
                                    // PayTask runs on a background thread; the result goes back through mHandler
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                } else {
                                    ToastUtils.showToast(ChongzhiActivity.this, object.getString("message"), Toast.LENGTH_SHORT);
                                }
                            } catch (JSONException e) {
                                onExcption("网络请求失败");
                            }
                        }

                        // A helper local to this callback, shared by both error paths to show a
                        // toast.
                        public void onExcption(String excpetion) {
                            ToastUtils.showToast(ChongzhiActivity.this, excpetion, Toast.LENGTH_SHORT);
                        }
                    });
                } else {
                    // WeChat path: any fangshi other than "alipay" reaches here. The response
                    // carries the signed fields needed to build the PayReq.
                    OkHttpUtils.post().url(ApiManager.pay_weixin)
                            .addParams("store_id", SharedPreferencesUtil.Did(getApplicationContext()))
                            .addParams("money", qian)
                            .addParams("count", tiaoshu)
                            .addParams("uid", SharedPreferencesUtil.getUserId(getApplicationContext()))
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onExcption("数据请求失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("PayDebug", "response==" + response);
                            LogUtils.i(response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // All five keys must be present. A missing one throws before
                                // genPayReq runs, so no partially filled request is sent.
                                if ("1".equals(object.getString("code"))) {
                                    sign = object.getString("sign");
                                    prepay_id = object.getString("package");
                                    timeStamp = object.getString("timeStamp");
                                    nonceStr = object.getString("nonceStr");
                                    appId = object.getString("appId");
                                    genPayReq();

                                } else {
                                    ToastUtils.showToast(ChongzhiActivity.this, object.getString("message"), Toast.LENGTH_SHORT);
                                }
                            } catch (JSONException e) {
                                onExcption("网络请求失败");
                            }
                        }

                        public void onExcption(String excpetion) {
                            ToastUtils.showToast(ChongzhiActivity.this, excpetion, Toast.LENGTH_SHORT);
                        }
                    });
                }

            }
        });

    }

    /**
     * Fills req from the fields saved in onResponse, plus fixed app and partner ids and a fixed
     * package value, then hands it to the WeChat app. Nothing is returned here; success is
     * signalled later through LocalReceiver, which calls wxPaySuccess.
     */
    private void genPayReq() {
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
        req.prepayId = prepay_id;
        // The response's package value goes into prepayId above, while packageValue is always this
        // fixed string.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;

        // registerApp runs before sendReq so the request goes out under that app id.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        msgApi.sendReq(req);
    }


    /**
     * Mirrors the Alipay success branch: a toast, then RESULT_OK, then finish.
     */
    private void wxPaySuccess() {
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Listens only for the action "boastcast.LocalReceiver". The callback is attached after
     * registering, but nothing can be delivered first, because broadcasts reach the main thread
     * only after onCreate returns.
     */
    private void registerReceiver() {
        localReceiver = new LocalReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("boastcast.LocalReceiver");
        // From API 33 the flagged overload is used, and RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out. Older releases use the unflagged call.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(localReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(localReceiver, intentFilter);
        }
        localReceiver.setMessage(() -> wxPaySuccess());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate. Without it the receiver would outlive the
        // activity, and the system reports a leaked receiver.
        unregisterReceiver(localReceiver);
    }
}
