/*
 * Shows one bill in one of two modes, picked by the "advance" intent extra. In presale mode it
 * loads the order through the Retrofit ServerApi (getPreorderDetails by id). Otherwise it posts to
 * ApiManager.OrderInfoById through OkHttpUtils and parses the same response twice: Gson fills
 * detailsBean, and org.json fills the labels. The loaders store their results in fields
 * (detailsBean, preorderDetailsBean, owe_money, returnMoney, revokes, all_balance, customer_id,
 * product_name), and the click handlers for print (daYin), copy, edit or supplement (copy), revoke
 * (xunwen) and repayment read those fields, so they only produce useful output after a load has
 * finished. EventBus is registered in onCreate; onDestroy unregisters it and cancels pending
 * requests.
 */
package com.dorrovel.xkd.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.ProductGiftListBean;
import com.dorrovel.xkd.bean.ProductListBean;
import com.dorrovel.xkd.bean.ZhangdanDetailsBean;
import com.dorrovel.xkd.bean.Zhangdanxiangqing;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.bill.BillDetailsActivity;
import com.dorrovel.xkd.view.activity.bill.BillRepaymentActivity;
import com.dorrovel.xkd.view.activity.bill.BillRepaymentRecordActivity;
import com.dorrovel.xkd.view.activity.fast.ConciseBillingActivity;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.adapter.GiftDetailsAdapter;
import com.dorrovel.xkd.view.widget.ListViewForScrollView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.xiaopiaodayin.Dayinactivity;
import com.qiniu.android.utils.StringUtils;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.bean.PreorderDetailsBean;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 账单的详情
 */

public class Zhangdandetail extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_youhuijine)
    TextView tv_youhuijine;
    @Bind(R.id.tv_num)
    TextView tv_num;
    @Bind(R.id.tv_zongmoney)
    TextView tv_zongmoney;
    @Bind(R.id.tv_totalMoney)
    TextView tv_totalMoney;
    @Bind(R.id.tv_yumoney)
    TextView tv_yumoney;
    @Bind(R.id.tv_yimoney)
    TextView tv_yimoney;
    @Bind(R.id.tv_qita)
    TextView tv_qita;
    @Bind(R.id.tv_copy)
    TextView tv_copy;
    @Bind(R.id.tv_return_money)
    TextView tv_return_money; //还款
    @Bind(R.id.tv_chakan)
    TextView tv_chakan;
    @Bind(R.id.tv_chexiao)
    TextView tv_chexiao;  //撤销按钮
    @Bind(R.id.tv_kaitime)
    TextView tv_kaitime;  //开单时间
    @Bind(R.id.tv_jiesuan)
    TextView tv_jiesuan;
    @Bind(R.id.tv_kaidanren)
    TextView tv_kaidanren;
    /**
     * Holds the presale cancel, edit and save buttons; it is shown only in presale mode, and only
     * while the order's is_pass is 0.
     */
    @Bind(R.id.ll_adv_sales)
    LinearLayout ll_adv_sales;
    @Bind(R.id.tv_adv_sales_cancel)
    TextView tv_adv_sales_cancel;
    @Bind(R.id.tv_adv_sales_edit)
    TextView tv_adv_sales_edit;
    @Bind(R.id.tv_adv_sales_save)
    TextView tv_adv_sales_save;
    /**
     * Revoked stamp: shown when a regular order's revokes is "1" or a presale order's is_pass is
     * 1.
     */
    @Bind(R.id.iv_yichexiao)
    ImageView iv_yichexiao;

    @Bind(R.id.ll_kd_layout)
    LinearLayout ll_kd_layout;
    @Bind(R.id.ll_ys_layout)
    LinearLayout ll_ys_layout;
    @Bind(R.id.tv_pre_price)
    TextView tv_pre_price;
    @Bind(R.id.tv_dj_price)
    TextView tv_dj_price;
    @Bind(R.id.tv_yf_price)
    TextView tv_yf_price;
    @Bind(R.id.tv_wk_price)
    TextView tv_wk_price;
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.ll_huifangtime)
    LinearLayout ll_huifangtime;
    @Bind(R.id.tv_huifangtime)
    TextView tv_huifangtime;
    /**
     * Remaining-debt label; the repayment handlers read its text back and pass it on as
     * "still_owe_money".
     */
    @Bind(R.id.tv_still_owe_money)
    TextView tv_still_owe_money;
    @Bind(R.id.tv_returned_money)
    TextView tv_returned_money;
    @Bind(R.id.tv_change_money)
    TextView tv_change_money;
    //换货布局
    @Bind(R.id.ll_change_money)
    LinearLayout ll_change_money;
    @Bind(R.id.v_change_money)
    View v_change_money;
    @Bind(R.id.ll_returned_layout)
    LinearLayout ll_returned_layout;

    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.iv_public_titlebar_right_2)
    ImageView ivPublicTitlebarRight2;
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.iv_signature_img)
    ImageView ivSignatureImg;
    @Bind(R.id.ll_signature_img)
    LinearLayout llSignatureImg;
    @Bind(R.id.iv_credentials_img)
    ImageView ivCredentialsImg;
    @Bind(R.id.ll_credentials_img)
    LinearLayout llCredentialsImg;

    @Bind(R.id.lv_product_details)
    ListViewForScrollView lv_product_details;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;

    @Bind(R.id.tv_gift_title)
    TextView tv_gift_title;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    /**
     * Outbound toggle; checking it sends setOrderStatus. It is only shown to identity "1" while
     * the order is not yet outbound.
     */
    @Bind(R.id.cb_order_status)
    CheckBox cbOrderStatus;
    @Bind(R.id.ll_order_status)
    LinearLayout llOrderStatus;  //出库状态布局
    @Bind(R.id.ll_kaitime)
    LinearLayout ll_kaitime;

    /**
     * Row adapter for swipeTarget; whichever loader runs replaces its whole data set with
     * setNewData.
     */
    private CustomAdapter adapter;

    /**
     * Customer balance: the first balanceList entry in presale mode, or the response's all_balance
     * otherwise; copy passes it as the "payment" string.
     */
    private double all_balance;//客户的余额

    /**
     * Read from the "order_info_id" extra; initData does nothing when it is empty or "0".
     */
    private String order_info_id;//订单id

    /**
     * Presale id from the "id" extra (default 0); it is used both to fetch the order and, in a
     * JSON body, to revoke it.
     */
    private long id;  //预售单id

    /**
     * Set only by initData from order.customer_id, so it stays null in presale mode; the
     * sales-history and repayment screens receive it.
     */
    private String customer_id;

    /**
     * Replaced by "0" when empty before the BigDecimal parse; daYin sends it as both "youhui" and
     * "discount".
     */
    private String discount_money; //优惠金额

    @Bind(R.id.ll_dj_price_details)
    LinearLayout ll_dj_price_details;
    @Bind(R.id.tv_dj_price_details)
    TextView tv_dj_price_details;  //预收款金额
    @Bind(R.id.v_dj_price_details)
    View v_dj_price_details;
    @Bind(R.id.tv_order_details_new)
    TextView tv_order_details_new;
    @Bind(R.id.ll_balance)
    LinearLayout ll_balance;
    @Bind(R.id.v_balance)
    View v_balance;

    /**
     * Order balance from the response; a value above zero shows the balance row, and the value is
     * passed to the print screen.
     */
    private double order_balance;//订单使用的余额


    /**
     * Set only by a successful type-0 presale fetch; daYin and the presale branch of copy depend
     * on it.
     */
    private PreorderDetailsBean.DataBean preorderDetailsBean;
    /**
     * Created on the first non-empty gift list and refreshed through notifyData afterwards, so the
     * list view keeps one adapter.
     */
    private GiftDetailsAdapter giftAdapter;

    /**
     * Set to true around each programmatic setChecked so the checkbox listener returns at once
     * instead of sending another update request.
     */
    private boolean checkFlag;


    /**
     * From optDouble with a default of 0; a value above zero shows the deposit row, and daYin
     * passes it on.
     */
    private double pre_price;

    /**
     * Gson copy of the whole order response; set only in initData, so it stays null in presale
     * mode.
     */
    private ZhangdanDetailsBean detailsBean;

    /**
     * Two decimal places with at least one integer digit: 3.5 prints "3.50" and 0 prints "0.00".
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    /**
     * Read only when the extra key exists; otherwise it stays false and the regular order path
     * runs.
     */
    private boolean advance; //是否为预售

    /**
     * Each new Retrofit request overwrites this, so onDestroy cancels only the most recent one.
     */
    private Call mCall;  //当前的网络请求，退出时取消

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before initView and the visibility calls, because those touch the
        // @Bind fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newzhangdandetail);
        order_info_id = getIntent().getStringExtra("order_info_id");
        ButterKnife.bind(this);
        initView();
        // The containsKey guard leaves advance false when the extra is absent.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("advance")) {
            advance = getIntent().getBooleanExtra("advance", false);
        }
        if (advance) {
            // Presale mode hides copy, revoke, outbound state and the returned-money block, then
            // starts the type-0 fetch whose callback fills the presale labels.
            id = getIntent().getLongExtra("id", 0);
            ll_ys_layout.setVisibility(View.VISIBLE);
            ll_kd_layout.setVisibility(View.GONE);
            ll_adv_sales.setVisibility(View.VISIBLE);
            tv_copy.setVisibility(View.GONE);
            tv_chexiao.setVisibility(View.GONE);
            llOrderStatus.setVisibility(View.GONE);
            ll_returned_layout.setVisibility(View.GONE);
            getAdvanceData(0);
        } else {
            tv_order_details_new.setVisibility(View.VISIBLE);
            ll_ys_layout.setVisibility(View.GONE);
            ll_kd_layout.setVisibility(View.VISIBLE);
            ll_adv_sales.setVisibility(View.GONE);
            tv_copy.setVisibility(View.GONE);
            tv_chexiao.setVisibility(View.VISIBLE);
            // An intent status of "0" hides the returned-money block; any other value, null
            // included, shows it.
            if (TextUtils.equals(getIntent().getStringExtra("status"), "0")) {
                ll_returned_layout.setVisibility(View.GONE);
            } else {
                ll_returned_layout.setVisibility(View.VISIBLE);
            }
            // Loads asynchronously, so the listener below checks detailsBean before using it; a
            // tap before the response arrives does nothing.
            initData();
            tv_order_details_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (detailsBean != null) {
                        startActivity(new Intent(Zhangdandetail.this, BillDetailsActivity.class)
                                .putExtra("status", detailsBean.order.status)
                                .putExtra("isDebt", detailsBean.order.isDebt)
                                .putExtra("returnMoney", detailsBean.order.returnMoney)
                                .putExtra("order_info_id", detailsBean.order.order_info_id + ""));
                    }
                }
            });
        }
        // Registration lets the "kaidan" subscriber close this screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        setBackEnable(false);
    }

    /**
     * 更新赠品adapter
     */
    private void initGiftAdapter(String productImgCdnPath) {
        // Reads detailsBean.order.gifts, so it must run only after initData has parsed the
        // response; an empty or null gift list just hides the gift title.
        if (detailsBean.order.gifts != null && detailsBean.order.gifts.size() > 0) {
            if (giftAdapter == null) {
                giftAdapter = new GiftDetailsAdapter(detailsBean.order.gifts, this, productImgCdnPath);
                lv_product_details.setAdapter(giftAdapter);
            } else {
                giftAdapter.notifyData(detailsBean.order.gifts, productImgCdnPath);
            }
            tv_gift_title.setVisibility(View.VISIBLE);
        } else {
            tv_gift_title.setVisibility(View.GONE);
        }
    }

    /**
     * 标题栏的设置
     */
    private void initTitleBar() {
        // advance is already set by onCreate before this runs, so the title, the history button
        // and the revoke button pick the right mode.
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(v -> {
            finish();
        });
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("账单打印");
        tvPublicTitlebarCenter.setText(advance ? "预售单详情" : "账单详情");
        tv_chakan.setVisibility(advance ? View.GONE : View.VISIBLE);
        // Opens the customer's sales history with customer_id, which stays null until initData has
        // parsed the order.
        tv_chakan.setOnClickListener(view -> {
            startActivity(new Intent(this, Chakanxiaoshoujilu.class)
                    .putExtra("id", customer_id));
        });
        //判断权限
        if (SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3")) {
            if (MainTabActivity.mPermissionList.size() > 0) {
                tv_chexiao.setVisibility(MainTabActivity.mPermissionList.get(8).permType == 0 ? View.GONE : View.VISIBLE);
            }
        }
        tv_chexiao.setOnClickListener(view -> {
            xunwen();
        });

        llPublicTitlebarRight.setOnClickListener(view -> {
            daYin();
        });

        // The picked time only replaces the text of tv_kaitime; daYin reads that text as the
        // printed "time", so changing it changes the receipt but nothing is sent to the server.
        ll_kaitime.setOnClickListener(view -> {
            // The flag array shows year, month, day, hour and minute but no seconds; the seconds
            // of the returned Date still appear in the formatted string.
            TimePickerView pvTime = new TimePickerBuilder(Zhangdandetail.this, (date, v) -> {
                String sendTime = Utils.getTimeFormat(date, "yyyy-MM-dd HH:mm:ss");
                tv_kaitime.setText(sendTime);
            }).setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setTitleSize(20)//标题文字大小
                    .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(true)//是否循环滚动
                    .setTextColorCenter(0xff000000)// 设置选中项的颜色
                    .setTitleColor(0xff000000)//标题文字颜色
                    .setSubmitColor(0xff0000ff)//确定按钮文字颜色
                    .setCancelColor(0xff0000ff)// 取消按钮文字颜色
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(true)// 以对话框形式显示
                    .build();
            // The picker always opens at the current time, not at the bill's time.
            Calendar c = Calendar.getInstance();
            pvTime.setDate(c);
            pvTime.show();
        });
    }

    /**
     * 询问窗口
     */
    private void xunwen() {
        // Confirmation dialog shared by both modes: confirming either revokes the presale order
        // (getAdvanceData(1)) or posts revokesOrderInfo for a regular order.
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View inflate = View.inflate(this, R.layout.cexiaoxunwen, null);
        TextView tv_quxiao = (TextView) inflate.findViewById(R.id.tv_quxiao);
        TextView tv_queding = (TextView) inflate.findViewById(R.id.tv_queding);
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (advance) {
                    getAdvanceData(1);
                } else {
                    // revokes comes from initData; while it is still null the check fails and the
                    // request is sent.
                    if ("1".equals(revokes)) {
                        ToastUtils.showToast(Zhangdandetail.this, "单子已撤销,请勿重复提交", Toast.LENGTH_SHORT);
                    } else {
                        multipleStatusView.showLoading();
                        // Tagged with this activity, so the cancelTag call in onDestroy drops it
                        // if the screen closes first.
                        OkHttpUtils
                                .post()
                                .tag(Zhangdandetail.this)
                                .url(ApiManager.revokesOrderInfo)
                                .addParams("order_info_id", getIntent().getStringExtra("order_info_id"))
                                .build().execute(new StringCallback() {

                            @Override
                            public void onError(okhttp3.Call call, Exception e, int id) {
                                onExcption("数据请求失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i(response);
                                multipleStatusView.hideLoading();
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // This endpoint signals success with code "1", unlike the
                                    // Retrofit endpoints, which use 0.
                                    if ("1".equals(jsonObject.getString("code"))) {
                                        ToastUtils.showToast(Zhangdandetail.this, "单子已撤销", Toast.LENGTH_SHORT);
                                        // Tells listening list screens to refresh; the payload is
                                        // an empty string and only the tag matters.
                                        EventBus.getDefault().post("", "refulsh_list");
                                        finish();
                                    } else {
                                        ToastUtils.showToast(Zhangdandetail.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                    }
                                } catch (Exception e) {
                                    onExcption("网络请求失败");
                                }
                            }

                            public void onExcption(String result) {
                                multipleStatusView.hideLoading();
                                ToastUtils.showToast(Zhangdandetail.this, result, Toast.LENGTH_SHORT);
                            }
                        });
                    }

                }
                // The dialog closes as soon as the request is started; results arrive later as
                // toasts or as finish().
                dialog.dismiss();
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        // Not cancelable, so only the two buttons can close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Collects "、" plus each product name from initData, so it starts with a separator, for
     * example "、A、B". The repayment handlers strip that first character before sending it, giving
     * "A、B".
     */
    private String product_name = "";


    private void initView() {
        // Nested scrolling is off so the list scrolls with the outer page instead of on its own.
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.setNestedScrollingEnabled(false);
        adapter = new CustomAdapter(R.layout.xinzhangdanitem);
        swipeTarget.setAdapter(adapter);
        // tv_copy is the only view registered with this activity's onClick, which runs copy(-1).
        tv_copy.setOnClickListener(this);

        cbOrderStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips changes made by setOrderStatus's rollback, so a failed update does not
                // trigger another request.
                if (checkFlag) {
                    return;
                }
                setOrderStatus();
            }
        });

    }

    private void setOrderStatus() {
        // Every toggle sends the same updateOrderInfo(order_info_id) call; the checked state
        // itself is not sent.
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class)
                .updateOrderInfo(order_info_id);
        mCall.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.hideLoading();
                // Success needs both a successful HTTP response and a body code of 0; then the
                // checkbox is hidden and the label reads outbound.
                if (response.isSuccessful() && response.code() == 200) {
                    DefaultBean defaultBean = response.body();
                    if (defaultBean.code == 0) {
                        ToastUtil.showToast(Zhangdandetail.this, "设置出库状态成功");
                        cbOrderStatus.setVisibility(View.GONE);
                        tvOrderStatus.setText("已出库");
                    } else {
                        ToastUtil.showToast(Zhangdandetail.this, "设置出库状态失败");
                        // Rollback example: the user checks the box, the server refuses, and
                        // setChecked(false) runs with checkFlag set, so the listener returns early
                        // and no second request goes out.
                        checkFlag = true;
                        cbOrderStatus.setChecked(!cbOrderStatus.isChecked());
                        checkFlag = false;
                    }
                } else {
                    ToastUtil.showToast(Zhangdandetail.this, "设置出库状态失败");
                    checkFlag = true;
                    cbOrderStatus.setChecked(!cbOrderStatus.isChecked());
                    checkFlag = false;
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(Zhangdandetail.this, "设置出库状态失败");
                checkFlag = true;
                cbOrderStatus.setChecked(!cbOrderStatus.isChecked());
                checkFlag = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only tv_copy is registered here, so every click means copy.
        copy(-1);
    }

    /**
     * 获取预售订单的详情数据
     */
    private void getAdvanceData(int type) {

        // Type 0 fetches the order by id. Any other type sends a JSON body with the id and is_pass
        // set to 1 through the overloaded getPreorderDetails, which is how the presale revoke
        // works.
        if (type == 0) {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class)
                    .getPreorderDetails(id);
        } else {
            Map<String, Object> args = new HashMap<>();
            args.put("id", id);
            args.put("is_pass", 1);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(args));
            mCall = RetrofitUtils.getInstance().create(ServerApi.class)
                    .getPreorderDetails(body);
        }

        mCall.enqueue(new Callback<PreorderDetailsBean>() {
            @Override
            public void onResponse(Call<PreorderDetailsBean> call,
                                   Response<PreorderDetailsBean> response) {
                // hideLoading runs even though this path never called showLoading.
                multipleStatusView.hideLoading();
                // The HTTP status is checked first, then the body code; 0 is the only body code
                // treated as success.
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        if (type == 0) {
                            preorderDetailsBean = response.body().data;
                            if (preorderDetailsBean != null
                                    && preorderDetailsBean.balanceList != null
                                    && preorderDetailsBean.balanceList.size() > 0) {
                                // Only the first balanceList entry counts; if the list is missing
                                // or empty, all_balance keeps its earlier value.
                                all_balance = preorderDetailsBean.balanceList.get(0).balance;
                            }
                            tv_totalMoney.setText(Utils.decimalFormat(preorderDetailsBean.total_price.doubleValue()) + "元");
                            tv_pre_price.setText(Utils.decimalFormat(preorderDetailsBean.pre_price.doubleValue()) + "元");
                            // The amount still to pay is Utils.sub of total_price and pre_price;
                            // the four money labels all end in "元", which daYin and copy later
                            // strip off.
                            double yf_price = Utils.sub(preorderDetailsBean.total_price.doubleValue(), preorderDetailsBean.pre_price.doubleValue());
                            tv_yf_price.setText(Utils.decimalFormat(yf_price) + "元");
                            tv_dj_price.setText(Utils.decimalFormat(preorderDetailsBean.price.doubleValue()) + "元");
                            tv_wk_price.setText(Utils.decimalFormat(preorderDetailsBean.last_price.doubleValue()) + "元");
                            tv_qita.setText(preorderDetailsBean.remark);
                            tv_kaidanren.setText(preorderDetailsBean.open_phone);

                            tv_name.setText(preorderDetailsBean.name);
                            tv_phone.setText(preorderDetailsBean.phone);
                            tv_kaitime.setText(Utils.getTime(preorderDetailsBean.great_time.longValue(), "yyyy-MM-dd HH:mm:ss"));
                            // is_return 1 hides the save (supplement) button. is_pass 1 shows the
                            // revoked stamp and hides the action bar, is_pass 0 shows the bar, and
                            // any other is_pass value hides both.
                            tv_adv_sales_save.setVisibility(preorderDetailsBean.is_return == 1 ? View.GONE : View.VISIBLE);
                            iv_yichexiao.setVisibility(preorderDetailsBean.is_pass == 1 ? View.VISIBLE : View.GONE);
                            ll_adv_sales.setVisibility(preorderDetailsBean.is_pass == 0 ? View.VISIBLE : View.GONE);

                            List<Zhangdanxiangqing> zhangdanxiangqingList = new ArrayList<>();
                            // Each presale line becomes a Zhangdanxiangqing for CustomAdapter. A
                            // positive num is a whole-unit count with all_number 0. Otherwise
                            // bean.number goes to all_number with num "0", so a line with num 0
                            // and number 2.5 is drawn in the split-unit branch as 2.5 of norms2.
                            for (PreorderDetailsBean.DataBean.ListBean bean : preorderDetailsBean.list) {
                                Zhangdanxiangqing zhangdanxiangqing = new Zhangdanxiangqing();
                                if (bean.num.intValue() > 0) {
                                    zhangdanxiangqing.setAll_number(0);
                                    zhangdanxiangqing.setNum(String.valueOf(bean.num));
                                } else {
                                    zhangdanxiangqing.setAll_number(bean.number);
                                    zhangdanxiangqing.setNum("0");
                                }
                                zhangdanxiangqing.setProduct_price(String.valueOf(bean.product_price));
                                zhangdanxiangqing.setProduct_name(bean.product_name);
                                zhangdanxiangqing.setNorms1(String.valueOf(bean.norms1));
                                zhangdanxiangqing.setNorms2(String.valueOf(bean.norms2));
                                zhangdanxiangqing.setNorms3(String.valueOf(bean.norms3));
                                zhangdanxiangqing.setNorms4(String.valueOf(bean.norms4));
                                zhangdanxiangqing.setNorms5(String.valueOf(bean.norms5));
                                zhangdanxiangqing.setIsThreeSales(bean.isThreeSales);
                                zhangdanxiangqingList.add(zhangdanxiangqing);
                            }
                            // The count is the number of lines, not the total quantity.
                            tv_num.setText("商品  (" + zhangdanxiangqingList.size() + "种)");
                            adapter.setNewData(zhangdanxiangqingList);
                        } else {
                            //撤销成功
                            ToastUtil.showToast(Zhangdandetail.this, "撤销成功");
                            // This activity also subscribes to "kaidan", so this post reaches its
                            // own onRefulsh as well as other screens.
                            EventBus.getDefault().post("", "kaidan");
                            finish();
                        }
                    } else {
                        ToastUtil.showToast(Zhangdandetail.this, response.body().msg);
                    }
                } else {
                    ToastUtil.showToast(Zhangdandetail.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<PreorderDetailsBean> call, Throwable t) {
                ToastUtil.showToast(Zhangdandetail.this, "网络异常");
                multipleStatusView.hideLoading();
            }
        });

    }

    @OnClick({R.id.tv_return_money, R.id.tv_adv_sales_save, R.id.tv_adv_sales_edit, R.id.tv_adv_sales_cancel, R.id.ll_returned_money})
    public void onViewClicked(View view) {
        // The five ids come from the @OnClick annotation.
        switch (view.getId()) {
            case R.id.tv_return_money:
                // Identity "3" is refused before anything else runs. Other identities get extras
                // taken from fields that initData fills, so the values are null or stale if the
                // order has not loaded.
                if (SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3")) {
                    //若为员工
                    ToastUtil.showToast(Zhangdandetail.this, "您没有还款权限");
                    return;
                } else {
                    Intent intent = new Intent(this, BillRepaymentActivity.class);
                    //客户姓名
                    intent.putExtra("user_name", tv_name.getText().toString());
                    //订单id
                    intent.putExtra("order_info_id", order_info_id);
                    //客户的id
                    intent.putExtra("customer_id", customer_id);
                    //欠款的总金额
                    intent.putExtra("owe_money", owe_money);
                    //已还款的现金
                    intent.putExtra("returnMoney", returnMoney);
                    //剩余欠款
                    intent.putExtra("still_owe_money", tv_still_owe_money.getText().toString());
                    // Stripping writes back to the field, so a second tap finds no leading
                    // separator and sends the same text.
                    if (!TextUtils.isEmpty(product_name) && product_name.startsWith("、")) {
                        product_name = product_name.substring(1);
                    }
                    intent.putExtra("product_name", product_name);
                    startActivity(intent);
                }
                break;
            case R.id.ll_returned_money:
                // Same gate and same extras as the repayment case; only the target screen differs.
                if (SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3")) {
                    //若为员工
                    ToastUtil.showToast(Zhangdandetail.this, "您没有查看还款记录权限");
                    return;
                } else {
                    Intent intent = new Intent(this, BillRepaymentRecordActivity.class);
                    //客户姓名
                    intent.putExtra("user_name", tv_name.getText().toString());
                    //订单id
                    intent.putExtra("order_info_id", order_info_id);
                    //客户的id
                    intent.putExtra("customer_id", customer_id);
                    //欠款的总金额
                    intent.putExtra("owe_money", owe_money);
                    //已还款的现金
                    intent.putExtra("returnMoney", returnMoney);
                    //剩余欠款
                    intent.putExtra("still_owe_money", tv_still_owe_money.getText().toString());
                    if (!TextUtils.isEmpty(product_name) && product_name.startsWith("、")) {
                        product_name = product_name.substring(1);
                    }
                    intent.putExtra("product_name", product_name);
                    startActivity(intent);
                }
                break;
            case R.id.tv_adv_sales_save:
                // 1 means supplement, 0 means edit; both reach copy's presale branch, because
                // these buttons are only visible in presale mode.
                copy(1);
                break;
            case R.id.tv_adv_sales_edit:
                copy(0);
                break;
            case R.id.tv_adv_sales_cancel:
                xunwen();
                break;
        }
    }


    @Subscriber(tag = "kaidan")
    private void onRefulsh(String str) {
        finish();
    }


    /**
     * Kept as the raw string from order.owe_money (default "0") so it can be sent on unchanged to
     * the repayment and print screens.
     */
    private String owe_money;  //欠款的金额
    private String returnMoney;  //已还款的现金
    /**
     * Null until initData succeeds; xunwen checks it to block a second revoke.
     */
    private String revokes;// 1 已撤销

    /**
     * 网络请求数据
     */
    private void initData() {
        // An empty or "0" id means there is nothing to load, so the screen stays empty with no
        // request and no loading view.
        if (TextUtils.isEmpty(order_info_id) || TextUtils.equals(order_info_id, "0")) {
            return;
        }
        multipleStatusView.showLoading();
        OkHttpUtils
                .post()
                .tag(this)
                .url(ApiManager.OrderInfoById)
                .addParams("order_info_id", order_info_id)
                .build().execute(new StringCallback() {

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                onExcption("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                try {
                    // Gson parses first, and the outbound status is read before the code check, so
                    // a response without "order" throws here and ends in the generic failure
                    // toast.
                    detailsBean = GsonUtils.fromJson(response, ZhangdanDetailsBean.class);
                    Integer outboundStatus = detailsBean.order.outboundStatus;
                    llOrderStatus.setVisibility(View.VISIBLE);
                    if (outboundStatus != null && outboundStatus == 1) {
                        tvOrderStatus.setText("已出库");
                        cbOrderStatus.setVisibility(View.GONE);
                    } else {
                        tvOrderStatus.setText("未出库");
                        // Only identity "1" gets the toggle for an order that is not yet outbound;
                        // a null outboundStatus counts as not outbound.
                        if (TextUtils.equals(SharedPreferencesUtil.getShenfen(Zhangdandetail.this), "1")) {
                            cbOrderStatus.setVisibility(View.VISIBLE);
                        } else {
                            cbOrderStatus.setVisibility(View.GONE);
                        }
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    // Code "1" is success; any other code shows the server's message through
                    // onExcption.
                    if ("1".equals(jsonObject.getString("code"))) {
                        // getDouble throws when either key is missing, which drops the whole parse
                        // into the outer catch.
                        all_balance = jsonObject.getDouble("all_balance");
                        order_balance = jsonObject.getDouble("order_balance");
                        if (order_balance > 0) {
                            v_balance.setVisibility(View.VISIBLE);
                            ll_balance.setVisibility(View.VISIBLE);
                            tv_balance.setText(Utils.decimalFormat("0.00", order_balance) + "元");
                        } else {
                            v_balance.setVisibility(View.GONE);
                            ll_balance.setVisibility(View.GONE);
                        }

                        // Status maps to a settlement label: 1 is full debt, 2 partial debt, 0
                        // cash, and 3 and 4 are the two other payment labels. An unknown value
                        // leaves the label unchanged.
                        String status = jsonObject.getJSONObject("order").getString("status");
                        customer_id = jsonObject.getJSONObject("order").getString("customer_id");
                        if (status.equals("1")) {
                            tv_jiesuan.setText("全部欠款");
                        } else if (status.equals("2")) {
                            tv_jiesuan.setText("部分欠款");
                        } else if (status.equals("0")) {
                            tv_jiesuan.setText("现款");
                        } else if (status.equals("3")) {
                            tv_jiesuan.setText("支付宝");
                        } else if (status.equals("4")) {
                            tv_jiesuan.setText("微信");
                        }

                        // optDouble falls back to 0, which hides the deposit row and its divider.
                        pre_price = jsonObject.optDouble("pre_price", 0);
                        ll_dj_price_details.setVisibility(pre_price > 0 ? View.VISIBLE : View.GONE);
                        v_dj_price_details.setVisibility(pre_price > 0 ? View.VISIBLE : View.GONE);
                        if (pre_price > 0) {
                            tv_dj_price_details.setText(Utils.decimalFormat("0.00", pre_price));
                        }


                        tv_name.setText(jsonObject.getJSONObject("order").getString("name"));
                        tv_phone.setText(jsonObject.getJSONObject("order").getString("phone"));
                        // A total_money that is not numeric makes BigDecimal throw into the outer
                        // catch; owe_money gets its own try so a bad value only shows "0元".
                        String total_money = jsonObject.getJSONObject("order").optString("total_money", "0");
                        BigDecimal she = new BigDecimal(total_money);
                        tv_zongmoney.setText(Utils.decimalToDouble(she));
                        owe_money = jsonObject.getJSONObject("order").optString("owe_money", "0");
                        returnMoney = jsonObject.getJSONObject("order").optString("returnMoney", "0");
                        try {
                            BigDecimal yuqian = new BigDecimal(owe_money);
                            tv_yumoney.setText(Utils.decimalToDouble(yuqian));
                        } catch (Exception e) {
                            tv_yumoney.setText("0元");
                        }
                        // isDebt is the remaining debt; the repay button appears only while it is
                        // above zero.
                        tv_still_owe_money.setText(Utils.decimalFormat(detailsBean.order.isDebt));
                        if (detailsBean.order.isDebt > 0) {
                            tv_return_money.setVisibility(View.VISIBLE);
                        } else {
                            tv_return_money.setVisibility(View.GONE);
                        }
                        // Money already repaid is Utils.sub of owe_money and isDebt, both passed
                        // as strings.
                        tv_returned_money.setText(Utils.decimalFormat(Utils.sub(owe_money, String.valueOf(detailsBean.order.isDebt))));
                        String resalePrice = jsonObject.getJSONObject("order").optString("resalePrice", "0");//换货金额
                        String yisoudao = jsonObject.getJSONObject("order").optString("money", "0");
                        String kaidantime = jsonObject.getJSONObject("order").getString("date");
                        tv_kaitime.setText(kaidantime);
                        tv_kaidanren.setText(jsonObject.getJSONObject("order").optString("open_bill", "0"));
                        discount_money = jsonObject.getJSONObject("order").optString("discount_money", "0"); //优惠金额
                        // The empty-string guard keeps BigDecimal from throwing on an empty
                        // discount.
                        discount_money = TextUtils.isEmpty(discount_money) ? "0" : discount_money;
                        BigDecimal youhuijin = new BigDecimal(discount_money);
                        tv_youhuijine.setText(Utils.decimalToDouble(youhuijin));
                        String remarks = jsonObject.getJSONObject("order").getString("remarks");
                        if (remarks.equals("")) {
                            tv_qita.setText("无其它备注事项");
                        } else {
                            tv_qita.setText(remarks);
                        }
                        // The exchange row is hidden when the value is empty, the literal text
                        // "null", or not above zero; Double.valueOf on any other non-numeric text
                        // throws into the outer catch.
                        if (TextUtils.isEmpty(resalePrice) || TextUtils.equals(resalePrice, "null") || Double.valueOf(resalePrice) <= 0) {
                            ll_change_money.setVisibility(View.GONE);
                            v_change_money.setVisibility(View.GONE);
                        } else {
                            ll_change_money.setVisibility(View.VISIBLE);
                            v_change_money.setVisibility(View.VISIBLE);
                            tv_change_money.setText(resalePrice);
                        }
                        // An empty date hides the follow-up row; any other text is shown as it is.
                        String hufangTime = jsonObject.getJSONObject("order").getString("medication_date");
                        if (hufangTime.equals("")) {
                            ll_huifangtime.setVisibility(View.GONE);
                        } else {
                            ll_huifangtime.setVisibility(View.VISIBLE);
                            tv_huifangtime.setText(hufangTime);
                        }
                        tv_yimoney.setText(Utils.decimalToDouble(new BigDecimal(yisoudao)));

                        revokes = jsonObject.getJSONObject("order").getString("revokes");
                        // A revoked order shows the stamp and the copy button and hides revoke, so
                        // copy(-1) is reachable only for revoked orders.
                        if (revokes.equals("1")) {
                            iv_yichexiao.setVisibility(View.VISIBLE);
                            tv_copy.setVisibility(View.VISIBLE);
                            tv_chexiao.setVisibility(View.GONE);
                        } else {
                            // The same permission rule as initTitleBar is applied again, because
                            // the loaded state can change what that method set.
                            if (SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3")) {
                                if (MainTabActivity.mPermissionList.size() > 0) {
                                    tv_chexiao.setVisibility(MainTabActivity.mPermissionList.get(8).permType == 0 ? View.GONE : View.VISIBLE);
                                }
                            }
                            iv_yichexiao.setVisibility(View.GONE);
                            tv_copy.setVisibility(View.GONE);//隐藏复制

                            // Only the key's presence is tested, and this method runs only when
                            // advance is false, so this hides revoke when the extra was passed as
                            // false.
                            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("advance")) {
                                tv_chexiao.setVisibility(View.GONE);
                            }
                        }
                        String signature = jsonObject.getJSONObject("order").getString("signature");
                        String credentials_img = jsonObject.getJSONObject("order").getString("credentials_img");
                        // org.json's getString turns a JSON null into the text "null", so both
                        // that text and empty mean there is no image.
                        if (TextUtils.equals(signature, "null") || TextUtils.isEmpty(signature)) {
                            llSignatureImg.setVisibility(View.GONE);
                        } else {
                            GlideLoadUtils.getInstance().glideLoad(Zhangdandetail.this, signature, ivSignatureImg);
                            llSignatureImg.setVisibility(View.VISIBLE);
                        }
                        if (TextUtils.equals(credentials_img, "null") || TextUtils.isEmpty(credentials_img)) {
                            llCredentialsImg.setVisibility(View.GONE);
                        } else {
                            GlideLoadUtils.getInstance().glideLoad(Zhangdandetail.this, credentials_img, ivCredentialsImg);
                            llCredentialsImg.setVisibility(View.VISIBLE);
                        }

                        JSONArray jsonArrayList = jsonObject.getJSONArray("list");
                        // The array is turned back into a string because onSuccess expects text;
                        // it parses it again for Gson.
                        onSuccess(jsonArrayList.toString());
                        // The gift adapter gets a null image path on this route.
                        initGiftAdapter(null);
                    } else {
                        onExcption(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    onExcption("网络请求失败");
                }
            }

            public void onExcption(String result) {
                // Shared failure path: it clears the loading view and the adapter's load-more
                // state, then shows the text as a toast.
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                ToastUtils.showToast(Zhangdandetail.this, result, Toast.LENGTH_SHORT);
            }

            public void onSuccess(String response) throws JSONException {
                // Replaces the rows with the parsed list and appends every product name to
                // product_name, which is never reset, so each successful load adds to it.
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                JSONArray jsonArray = new JSONArray(response);
                Type type = new TypeToken<ArrayList<Zhangdanxiangqing>>() {
                }.getType();
                ArrayList<Zhangdanxiangqing> list = (ArrayList<Zhangdanxiangqing>) GsonUtils.fromJson(jsonArray.toString(), type);
                for (Zhangdanxiangqing bean : list) {
                    product_name += "、" + bean.getProduct_name();
                }

                tv_num.setText("商品  (" + list.size() + "种)");
                adapter.setNewData(list);
            }

        });

    }

    /**
     * 加载套餐商品组合字符串 订单赠品的套餐商品信息的加载
     */
    private String getPackageProductNames(ZhangdanDetailsBean.OrderBean.GiftsBean beanGift) {
        // Builds "套餐商品: " followed by one part per component, in the form "name(spec) * figure
        // unit", with ", " between parts; k counts the parts so the last one gets no separator. An
        // empty list yields the prefix alone.
        int giftSize = beanGift.giftPackageDetail.size();
        String giftPackageNames = "";
        int k = 0;
        for (Zhangdanxiangqing.PackageDetailBean bean : beanGift.giftPackageDetail) {
            giftPackageNames += bean.productName;
            giftPackageNames += "(";
            giftPackageNames += bean.norms1 + bean.norms2;  //规格
            // With norms5 present the spec reads norms1 norms2 * norms4 norms3 / norms5. Without
            // it, norms1 "500", norms2 "g" and norms3 "box" give "(500g/box)".
            giftPackageNames += (!StringUtils.isNullOrEmpty(bean.norms5) ? "*" + bean.norms4 + bean.norms3 + "/" + bean.norms5 : ("/" + bean.norms3));
            giftPackageNames += ")";
            double retailPrice = bean.retailSale; //零售价
            double packageWholePrice = bean.wholeSale;
            int isThreePrice = bean.isThreeSales;
            String mDanwei = bean.norms2;
            // 计价单位
            String mPrice;
            // A positive retail price wins and keeps unit norms2; otherwise the wholesale price is
            // used with unit norms5 for three-tier items or norms3 for the rest.
            if (retailPrice > 0) {
                mPrice = Utils.decimalFormat(String.valueOf(retailPrice));
            } else {
                if (isThreePrice == 1) {
                    // 改为按大包装计算
                    mPrice = Utils.decimalFormat(String.valueOf(packageWholePrice));
                    mDanwei = bean.norms5;

                } else {
                    // 没有零售的按批发处理
                    mPrice = Utils.decimalFormat(String.valueOf(packageWholePrice));
                    mDanwei = bean.norms3;
                }
            }
            // 数量单位
            giftPackageNames += " * " + Utils.decimalFormat(Utils.mul(mPrice, beanGift.num + ""))
                    + mDanwei
                    + (++k < giftSize ? ", " : "");
        }
        return "套餐商品: " + giftPackageNames;
    }

    /**
     * 加载套餐商品组合字符串 订单商品的套餐商品信息的加载
     */
    private String getPackageProductNames(ZhangdanDetailsBean.ListBean bean) {
        // Same composition as the gift overload, but the figure multiplies by the order line's num
        // instead of the gift's.
        int giftSize = bean.packageDetail.size();
        String giftPackageNames = "";
        int k = 0;
        for (Zhangdanxiangqing.PackageDetailBean bean1 : bean.packageDetail) {
            giftPackageNames += bean1.productName;
            giftPackageNames += "(";
            giftPackageNames += bean1.norms1 + bean1.norms2;  //规格
            giftPackageNames += (!StringUtils.isNullOrEmpty(bean1.norms5) ? "*" + bean1.norms4 + bean1.norms3 + "/" + bean1.norms5 : ("/" + bean1.norms3));
            giftPackageNames += ")";
            double retailPrice = bean1.retailSale; //零售价
            double packageWholePrice = bean1.wholeSale;
            int isThreePrice = bean1.isThreeSales;
            String mDanwei = bean1.norms2;
            // 计价单位
            String mPrice;
            if (retailPrice > 0) {
                mPrice = Utils.decimalFormat(String.valueOf(retailPrice));
            } else {
                if (isThreePrice == 1) {
                    // 改为按大包装计算
                    mPrice = Utils.decimalFormat(String.valueOf(packageWholePrice));
                    mDanwei = bean1.norms5;

                } else {
                    // 没有零售的按批发处理
                    mPrice = Utils.decimalFormat(String.valueOf(packageWholePrice));
                    mDanwei = bean1.norms3;
                }
            }
            // 数量单位
            giftPackageNames += " * " + Utils.decimalFormat(Utils.mul(mPrice, bean.num + ""))
                    + mDanwei
                    + (++k < giftSize ? ", " : "");
        }
        return "套餐商品: " + giftPackageNames;
    }


    /**
     * Renders one Zhangdanxiangqing per row; both loaders feed it, and df formats every subtotal.
     */
    private class CustomAdapter extends BaseQuickAdapter<Zhangdanxiangqing, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Zhangdanxiangqing item) {
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_shuliang = helper.getView(R.id.tv_shuliang);
            TextView danyijia = helper.getView(R.id.danyijia);
            double all_number = item.getAll_number();
            int isPackage = item.isPackage;
            int isThreeSales = item.getIsThreeSales();
            if (isPackage == 1) {
                tv_name.setText(item.getProduct_name());
                // Package subtotal is Utils.mul of price and num, formatted to two decimals by df.
                danyijia.setText("小计: ￥" + df.format(Utils.mul(item.getProduct_price(), item.getNum())) + "元");
                // 套餐商品
                tv_shuliang.setText("￥ " + item.getProduct_price() + "元/套 x " + item.getNum() + "套");
            } else {
                if (all_number > 0) {
                    //有拆零数量，直接显示拆零数量
                    danyijia.setText("小计: ￥" + df.format(Utils.mul(item.getProduct_price(), item.getAll_number() + "")) + "元");
                    tv_shuliang.setText("￥ " + Utils.decimalToDouble(new BigDecimal(item.getProduct_price())) + "元/" + item.getNorms2() + " x " + item.getAll_number() + item.getNorms2());
                    tv_name.setText(item.getProduct_name() + "(" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + ")");
                } else {
                    //直接显示数量及单位
                    danyijia.setText("小计: ￥" + df.format(Utils.mul(item.getProduct_price(), item.getNum())) + "元");
                    // This text is always replaced by one of the two sub-branches below, which
                    // pick the unit by isThreeSales.
                    tv_shuliang.setText("￥ " + item.getProduct_price() + "元/" + item.getNorms3() + " x " + item.getNum() + item.getNorms3());

                    if (isThreeSales == 1) {
                        //三级价格则显示三级名称并显示数量及单位
                        tv_name.setText(item.getProduct_name() + "(" + item.getNorms4() + item.getNorms3() + "/" + item.getNorms5() + ")");
                        tv_shuliang.setText("￥ " + item.getProduct_price() + "元/" + item.getNorms5() + " * " + item.getNum() + item.getNorms5());
                    } else {
                        tv_shuliang.setText("￥ " + item.getProduct_price() + "元/" + item.getNorms3() + " x " + item.getNum() + item.getNorms3());
                        tv_name.setText(item.getProduct_name() + "(" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + ")");
                    }
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels only the last Retrofit call held in mCall, then every OkHttp request tagged with
        // this activity (the detail load and the revoke), then leaves EventBus.
        super.onDestroy();
        if (mCall != null) {
            mCall.cancel();
        }
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 打印账单
     */
    private void daYin() {
        // Builds the print lists from the loaded data and hands them to Dayinactivity; nothing
        // happens when the data for the current mode has not loaded.
        List<ProductListBean> listYin = new ArrayList<>();
        List<ProductGiftListBean> listGiftYin = new ArrayList<>();
        if (advance && preorderDetailsBean != null) {
            // 预售商品
            for (PreorderDetailsBean.DataBean.ListBean bean : preorderDetailsBean.list) {
                ProductListBean productBean = new ProductListBean();
                productBean.setNorms1(String.valueOf(bean.norms1));
                productBean.setNorms2(bean.norms2);
                productBean.setNorms3(bean.norms3);
                productBean.setNorms4(bean.norms4);
                productBean.setNorms5(bean.norms5);
                productBean.isPackage = bean.isPackage;
                productBean.setIsThreeSales(bean.isThreeSales);
                productBean.setProduct_id(bean.product_id + "");
                productBean.setProduct_name(bean.product_name);
                productBean.setProduct_price(String.valueOf(bean.product_price));
                // Here a positive number marks a split line (isli 1, shown with two decimals);
                // otherwise the whole-unit num is sent with isli 0.
                if (bean.number > 0) {
                    productBean.setIsli(1);
                    productBean.setNumber(Utils.decimalFormat("0.00", bean.number.doubleValue()));
                } else {
                    productBean.setIsli(0);
                    productBean.setNumber(bean.num + "");
                }
                listYin.add(productBean);
            }
        } else {
            // Regular orders take their lines from detailsBean.list; packages also get the
            // composed component text.
            if (detailsBean != null && detailsBean.list != null) {
                // 订单的商品列表
                for (ZhangdanDetailsBean.ListBean bean : detailsBean.list) {
                    ProductListBean productBean = new ProductListBean();
                    productBean.setKucun(bean.order_kuncun + "");
                    productBean.setNorms1(bean.norms1);
                    productBean.setNorms2(bean.norms2);
                    productBean.setNorms3(bean.norms3);
                    productBean.setNorms4(bean.norms4);
                    productBean.setNorms5(bean.norms5);
                    productBean.isPackage = bean.isPackage;
                    if (bean.isPackage == 1) {
                        productBean.setStrProductNames(getPackageProductNames(bean));
                    }
                    productBean.setIsThreeSales(bean.isThreeSales);
                    productBean.setProduct_id(bean.product_id + "");
                    productBean.setProduct_name(bean.product_name);
                    productBean.setProduct_img(bean.product_img);
                    productBean.setProduct_price(bean.product_price);
                    if (bean.all_number > 0) {
                        productBean.setIsli(1);
                        productBean.setNumber(Utils.decimalFormat("0.00", bean.all_number));
                    } else {
                        productBean.setIsli(0);
                        productBean.setNumber(bean.num + "");
                    }
                    listYin.add(productBean);
                }
            }
        }
        // 赠送的商品列表
        if (detailsBean != null && detailsBean.order != null && detailsBean.order.gifts != null && detailsBean.order.gifts.size() > 0) {
            listGiftYin.clear();
            for (ZhangdanDetailsBean.OrderBean.GiftsBean bean : detailsBean.order.gifts) {
                ProductGiftListBean productGiftBean = new ProductGiftListBean();
                productGiftBean.setDate(bean.date);
                productGiftBean.setNorms1(TextUtils.isEmpty(bean.norms1) ? "" : bean.norms1);
                productGiftBean.setNorms2(TextUtils.isEmpty(bean.norms2) ? "" : bean.norms2);
                productGiftBean.setNorms3(TextUtils.isEmpty(bean.norms3) ? "" : bean.norms3);
                productGiftBean.setNorms4(TextUtils.isEmpty(bean.norms4) ? "" : bean.norms4);
                productGiftBean.setNorms5(TextUtils.isEmpty(bean.norms5) ? "" : bean.norms5);
                productGiftBean.isPackage = bean.isPackage;
                productGiftBean.setProduct_price(bean.product_price);
                if (bean.isPackage == 1) {
                    // 套餐商品需要加载套餐商品的字符串显示
                    productGiftBean.setStrProductNames(getPackageProductNames(bean));
                }
                productGiftBean.setIsThreeSales(bean.isThreeSales);
                productGiftBean.setProduct_id(bean.product_id + "");
                productGiftBean.setProduct_name(bean.product_name);
                boolean isLi = bean.number > 0;
                if (isLi) {
                    productGiftBean.setIsli(1);
                    productGiftBean.setNumber(bean.number + "");
                } else {
                    productGiftBean.setNumber(bean.num + "");
                    productGiftBean.setIsli(0);
                }
                listGiftYin.add(productGiftBean);
            }
        }

        // Presale amounts come back from the label texts with "元" removed, so "30.00元" becomes
        // "30.00".
        if (advance) {
            if (preorderDetailsBean == null) {
                return;
            }
            startActivity(new Intent(this, Dayinactivity.class)
                    .putExtra("data", (Serializable) listYin)
                    .putExtra("car", new ArrayList<>())
                    .putExtra("order_number", "")
                    .putExtra("name", tv_name.getText().toString())
                    .putExtra("zongjia", Utils.decimalFormat("0.00", preorderDetailsBean.total_price.doubleValue()))
                    .putExtra("shishou", "0")
                    .putExtra("youhui", tv_pre_price.getText().toString().replaceAll("元", ""))
                    .putExtra("dj", tv_dj_price.getText().toString().replaceAll("元", ""))
                    .putExtra("wk", tv_wk_price.getText().toString().replaceAll("元", ""))
                    .putExtra("yf", tv_yf_price.getText().toString().replaceAll("元", ""))
                    .putExtra("state", "预售")
                    .putExtra("zhuangtai", "优惠")
                    .putExtra("beizhu", tv_qita.getText().toString().trim())
                    .putExtra("kedh",
                            tv_phone.getText().toString().trim())
                    .putExtra("xiacitime", ""));
        } else {
            if (detailsBean == null || detailsBean.order == null) {
                return;
            }
            // zhuangtai is an "&"-joined string: a group label, the payment label, the integral
            // (empty unless above zero) and, for debts, owe_money. Status 2 with owe_money 40 and
            // no integral gives "余欠&部分欠款&&40"; an unknown status sends "".
            String status = "";
            String hui_jiesuan = "";
            if (detailsBean.order.integral != null && detailsBean.order.integral.doubleValue() > 0) {
                hui_jiesuan = String.valueOf(detailsBean.order.integral);
            }
            if (TextUtils.equals(detailsBean.order.status, "1")) {
                status = "余欠&全部欠款&" + hui_jiesuan + "&" + detailsBean.order.owe_money;
            } else if (TextUtils.equals(detailsBean.order.status, "2")) {
                status = "余欠&部分欠款&" + hui_jiesuan + "&" + detailsBean.order.owe_money;
            } else if (TextUtils.equals(detailsBean.order.status, "0")) {
                status = "优惠&现款&" + hui_jiesuan;
            } else if (TextUtils.equals(detailsBean.order.status, "3")) {
                status = "优惠&支付宝&" + hui_jiesuan;
            } else if (TextUtils.equals(detailsBean.order.status, "4")) {
                status = "优惠&微信&" + hui_jiesuan;
            }
            startActivity(new Intent(this, Dayinactivity.class)
                    .putExtra("data", (Serializable) listYin)
                    .putExtra("pre_price", pre_price)
                    .putExtra("order_balance", order_balance)
                    .putExtra("car", (Serializable) listGiftYin)
                    .putExtra("time", tv_kaitime.getText().toString())
                    .putExtra("order_number", detailsBean.order.order_number)
                    .putExtra("name", detailsBean.order.name)
                    .putExtra("zongjia", detailsBean.order.total_money)
                    .putExtra("shishou", detailsBean.order.money)
                    .putExtra("youhui", discount_money)
                    .putExtra("discount", discount_money)
                    .putExtra("owe", (status.contains("优惠") ? tv_change_money.getText().toString() : owe_money))//判断是否有余欠
                    .putExtra("zhuangtai", status)
                    .putExtra("beizhu", tv_qita.getText().toString().trim())
                    .putExtra("kedh",
                            detailsBean.order.phone)
                    .putExtra("xiacitime", detailsBean.order.medication_date));
        }
    }

    /**
     * 控制复制的统一方法
     *
     * @param operateType 复制是-1，修改是0，保存补单是1
     */
    private void copy(int operateType) {
        // Three lists: listYin is filled for presale edit or supplement, and list and listGift for
        // copying a regular order. Only the lists for the current mode get filled; the others go
        // out empty.
        List<ProductListBean> listYin = new ArrayList<>();
        List<ProductNewBean.DataBean.ListBean> list = new ArrayList<>();
        List<ProductNewBean.DataBean.ListBean> listGift = new ArrayList<>();
        String customerId = "";
        if (advance && preorderDetailsBean != null) {
            customerId = preorderDetailsBean.customer_id + "";
            // 预售商品
            for (PreorderDetailsBean.DataBean.ListBean bean : preorderDetailsBean.list) {
                ProductListBean productBean = new ProductListBean();
                productBean.setNorms1(String.valueOf(bean.norms1));
                productBean.setNorms2(bean.norms2);
                productBean.setNorms3(bean.norms3);
                productBean.setNorms4(bean.norms4);
                productBean.setType(bean.type);
                productBean.isPackage = bean.isPackage;
                productBean.setNorms5(bean.norms5);
                productBean.setIsThreeSales(bean.isThreeSales);
                productBean.setPurchase_price(String.valueOf(bean.purchase_price));
                // Package lines are identified by packageId instead of product_id, in every branch
                // of copy.
                if (bean.isPackage == 1) {
                    // 套餐商品使用套餐id
                    productBean.setProduct_id(bean.packageId + "");
                } else {
                    productBean.setProduct_id(bean.product_id + "");
                }
                productBean.setProduct_name(bean.product_name);
                // A positive split number becomes isli 1 with two decimals; otherwise num is sent
                // with isli 0.
                if (bean.number > 0) {
                    productBean.setIsli(1);
                    productBean.setNumber(Utils.decimalFormat("0.00", bean.number.doubleValue()));
                } else {
                    productBean.setIsli(0);
                    productBean.setNumber(bean.num + "");
                }
                productBean.setProduct_price(String.valueOf(bean.product_price));
                listYin.add(productBean);
            }
        } else {
            // Copying a regular order needs detailsBean.order, and returns silently until it has
            // loaded.
            if (detailsBean == null || detailsBean.order == null) {
                return;
            }
            customerId = detailsBean.order.customer_id + "";
            // 订单的商品列表
            for (ZhangdanDetailsBean.ListBean bean : detailsBean.list) {
                ProductNewBean.DataBean.ListBean productBean = new ProductNewBean.DataBean.ListBean();
                productBean.kucun = bean.order_kuncun;
                productBean.norms1 = bean.norms1;
                productBean.norms2 = bean.norms2;
                productBean.norms3 = bean.norms3;
                productBean.norms4 = bean.norms4;
                productBean.norms5 = bean.norms5;
                productBean.type = bean.type;
                productBean.isPackage = bean.isPackage;
                productBean.isThreeSales = bean.isThreeSales;
                if (bean.isPackage == 1) {
                    // 套餐商品使用套餐id
                    productBean.productId = bean.packageId;
                } else {
                    productBean.productId = bean.product_id;
                }
                // isLi 2 marks three-tier lines, always counted by num. Otherwise a split quantity
                // wins: all_number 1.5 gives isLi 1 with select_num 1.5, and all_number 0 falls
                // back to num with isLi 0.
                if (bean.isThreeSales == 1) {
                    productBean.isLi = 2;
                    productBean.select_num = bean.num;
                } else {
                    if (bean.all_number > 0) {
                        //有拆零数量时按拆零数量
                        productBean.isLi = 1;
                        productBean.select_num = bean.all_number;
                    } else {
                        productBean.isLi = 0;
                        productBean.select_num = bean.num;
                    }
                }
                productBean.productName = bean.product_name;
                productBean.productImg = bean.product_img;
                //进价
                productBean.purchasePrice = bean.purchase_price;
                productBean.productPrice = bean.product_price;
                // The selected price starts as the order's price, so the billing screen opens at
                // the prices actually charged.
                productBean.select_price_new = bean.product_price;
                list.add(productBean);
            }
        }
        ProductNewBean.DataBean.ListBean product;
        // Gifts follow the same isLi rule, with number as the split quantity.
        if (detailsBean != null && detailsBean.order.gifts.size() > 0) {
            listGift.clear();
            for (ZhangdanDetailsBean.OrderBean.GiftsBean bean : detailsBean.order.gifts) {
                product = new ProductNewBean.DataBean.ListBean();
                product.norms1 = bean.norms1;
                product.norms2 = bean.norms2;
                product.norms3 = bean.norms3;
                product.norms4 = bean.norms4;
                product.norms5 = bean.norms5;
                product.isThreeSales = bean.isThreeSales;
                product.productPrice = bean.product_price;
                product.select_price_new = bean.product_price;
                product.productName = bean.product_name;
                product.isPackage = bean.isPackage;
                if (bean.isPackage == 1) {
                    // 套餐商品使用套餐id
                    product.productId = bean.packageId;
                } else {
                    product.productId = bean.product_id;
                }
                if (bean.isThreeSales == 1) {
                    product.isLi = 2;
                    product.select_num = bean.num;
                } else {
                    if (bean.number > 0) {
                        product.isLi = 1;
                        product.select_num = bean.number;
                    } else {
                        product.isLi = 0;
                        product.select_num = bean.num;
                    }
                }
                listGift.add(product);
            }
        }
        //复制
        if (operateType == -1) {
            Intent intent = new Intent(this, ConciseBillingActivity.class);
            intent.putExtra("data", (Serializable) list);
            intent.putExtra("gift", (Serializable) listGift);
            intent.putExtra("name", tv_name.getText().toString());
            intent.putExtra("phone", tv_phone.getText().toString());
            intent.putExtra("payment", String.valueOf(all_balance));
            intent.putExtra("customer_id", customerId);
            intent.putExtra("credit_money", detailsBean.customer.credit_money);
            intent.putExtra("credit_status", detailsBean.customer.credit_status);
            intent.putExtra("owe", detailsBean.customer.owe);
            startActivity(intent);
        } else {
            //修改 和 补单
            Intent intent = new Intent(Zhangdandetail.this, ZPXiangXiKaiDanActivity.class);
            intent.putExtra("data", (Serializable) listYin);
            intent.putExtra("copy", true);
            intent.putExtra("credit_status", preorderDetailsBean.customer.credit_status);
            intent.putExtra("credit_money", preorderDetailsBean.customer.credit_money);
            //修改
            if (operateType == 0) {
                intent.putExtra("preorder", advance);
            } else if (operateType == 1) {
                // 补单
                intent.putExtra("preorderCopy", true);
            }
            intent.putExtra("name", tv_name.getText().toString());
            intent.putExtra("phone", tv_phone.getText().toString());
            intent.putExtra("payment", String.valueOf(all_balance));
            intent.putExtra("id", customerId);
            // Presale prices are read back from the labels with "元" removed, so the editor gets
            // the same figures the screen shows.
            if (advance) {
                intent.putExtra("orderId", id);
                intent.putExtra("pre_price", tv_pre_price.getText().toString().replaceAll("元", ""));
                intent.putExtra("yf_price", tv_yf_price.getText().toString().replaceAll("元", ""));
                intent.putExtra("dj_price", tv_dj_price.getText().toString().replaceAll("元", ""));
                intent.putExtra("wk_price", tv_wk_price.getText().toString().replaceAll("元", ""));

            }
            // The gift cart is static: an earlier sale's gifts would be saved and printed with this one.
            ZPActivityKaiDanGiftList.shopCarList.clear();
            startActivity(intent);
        }
    }

}
