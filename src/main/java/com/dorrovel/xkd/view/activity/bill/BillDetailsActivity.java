/*
 * Shows one sales bill loaded by its order_info_id and offers actions on it. initData reads the id
 * from the intent, and getData posts it to ApiManager.OrderInfoById. The reply is parsed twice:
 * once with Gson into ZhangdanDetailsBean for the order, item and gift data, and once as a
 * JSONObject for the result code, pre_price and balances. detailsBean, customer_id, pre_price, the
 * balances and product_name are filled by that load and read by every later action, and onClick
 * ignores taps while detailsBean is null. The actions are printing through Dayinactivity, copying
 * into ConciseBillingActivity, revoking, the repayment screens, image viewing, WeChat sharing and
 * marking the order outbound.
 */
package com.dorrovel.xkd.view.activity.bill;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.util.WxShareUtils;
import com.dorrovel.xkd.view.activity.fast.ConciseBillingActivity;
import com.dorrovel.xkd.view.activity.group.ImageToSeeActivity;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.adapter.BillDetailsGiftAdapter;
import com.dorrovel.xkd.view.adapter.BillDetailsProductAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.ListViewForScrollView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.xiaopiaodayin.Dayinactivity;
import com.qiniu.android.utils.StringUtils;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Response;

/**
 * 账单详情
 */
public class BillDetailsActivity extends BaseActivity {
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.tv_customer_name)
    TextView tvCustomerName;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.tv_customer_phone)
    TextView tvCustomerPhone;
    @Bind(R.id.lv_product_list)
    ListViewForScrollView lvProductList;
    @Bind(R.id.iv_product_line)
    ImageView ivProductLine;
    @Bind(R.id.tv_total_money)
    TextView tvTotalMoney;
    @Bind(R.id.lv_gift_list)
    ListViewForScrollView lvGiftList;
    @Bind(R.id.tv_gift_total_money)
    TextView tvGiftTotalMoney;
    @Bind(R.id.ll_gift_list)
    LinearLayout llGiftList;
    @Bind(R.id.tv_discount_money)
    TextView tvDiscountMoney;
    @Bind(R.id.tv_balance_money)
    TextView tvBalanceMoney;
    @Bind(R.id.ll_balance_money)
    LinearLayout llBalanceMoney;
    @Bind(R.id.tv_pay_method)
    TextView tvPayMethod;
    @Bind(R.id.tv_paid_money)
    TextView tvPaidMoney;
    @Bind(R.id.tv_owe_money)
    TextView tvOweMoney;
    @Bind(R.id.tv_integral)
    TextView tvIntegral;
    @Bind(R.id.tv_still_owe_money)
    TextView tvStillOweMoney;
    @Bind(R.id.tv_return_money)
    TextView tvReturnMoney;
    @Bind(R.id.tv_returned_money)
    TextView tvReturnedMoney;
    @Bind(R.id.ll_returned_money)
    LinearLayout llReturnedMoney;
    @Bind(R.id.ll_still_owe_money)
    LinearLayout llStillOweMoney;
    @Bind(R.id.iv_credentials_img)
    ImageView ivCredentialsImg;
    @Bind(R.id.ll_credentials_img)
    LinearLayout llCredentialsImg;
    @Bind(R.id.iv_signature_img)
    ImageView ivSignatureImg;
    @Bind(R.id.ll_signature_img)
    LinearLayout llSignatureImg;
    @Bind(R.id.ll_credentials)
    LinearLayout llCredentials;
    @Bind(R.id.tv_remind_date)
    TextView tvRemindDate;
    @Bind(R.id.tv_remind_msg)
    TextView tvRemindMsg;
    @Bind(R.id.tv_remind_content)
    TextView tvRemindContent;
    @Bind(R.id.ll_remind)
    LinearLayout llRemind;
    @Bind(R.id.tv_remarks)
    TextView tvRemarks;
    @Bind(R.id.ll_remarks)
    LinearLayout llRemarks;
    @Bind(R.id.tv_open_name)
    TextView tvOpenName;
    @Bind(R.id.tv_open_date)
    TextView tvOpenDate;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    @Bind(R.id.cb_order_status)
    CheckBox cbOrderStatus;
    @Bind(R.id.tv_change_money)
    TextView tvChangeMoney;
    @Bind(R.id.ll_change_money)
    LinearLayout llChangeMoney;
    @Bind(R.id.ll_bill)
    LinearLayout llBill;
    @Bind(R.id.tv_more_order)
    TextView tvMoreOrder;
    @Bind(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @Bind(R.id.tv_cancel_copy)
    TextView tvCancelCopy;
    @Bind(R.id.tv_gift_num)
    TextView tvGiftNum;
    @Bind(R.id.tv_product_num)
    TextView tvProductNum;
    @Bind(R.id.iv_cancel_flag)
    ImageView ivCancelFlag;
    @Bind(R.id.tv_already_return_money)
    TextView tvAlreadyReturnMoney;

    /**
     * Comes from the intent extra of the same name and goes into every request. When it is empty
     * or "0", getData loads nothing and the screen stays blank.
     */
    private String order_info_id;
    /**
     * Built up as "、" plus each item's name, so after loading it starts with a separator. For
     * example, items A and B give "、A、B". onClick strips the leading "、" before passing it on,
     * giving "A、B".
     */
    private String product_name = "";
    /**
     * Stays null until the first successful Gson parse. onClick, daYin and copy all return early
     * while it is null.
     */
    private ZhangdanDetailsBean detailsBean;
    /**
     * Read from the top-level pre_price of the details reply and handed unchanged to the print
     * screen.
     */
    private double pre_price;
    /**
     * Holds 0 until getData copies detailsBean.order.customer_id into it. A share started before
     * loading finishes sends customerId=0.
     */
    private long customer_id;

    /**
     * Both balances start as "0" and are replaced by the strings in the reply. order_balance
     * drives the balance row and the print extra, and all_balance becomes the "payment" passed by
     * copy.
     */
    private String all_balance = "0";
    private String order_balance = "0";

    @Override
    protected int getContentViewId() {
        // The layout that holds every id the binder looks up.
        return R.layout.activity_bill_detils;
    }

    @Override
    protected void initView() {
        // Sets the toolbar title and the right-hand text. That right-hand text's id is
        // tv_top_right_title, which onClick maps to printing.
        initToolBar("账单详情", "打印");

        // setChecked also fires this callback. Code that changes the box sets checkFlag to true
        // around the call, so only a user's tap sends the outbound request.
        cbOrderStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!checkFlag) {
                    setOrderStatus();
                }
            }
        });

        // tvShare is not in the @OnClick list, so its click is wired here. It shares the bill
        // whether or not the details have loaded.
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getShareOrderInfo();
            }
        });
    }

    @Override
    protected void initData() {
        // All later requests use this id.
        order_info_id = getIntent().getStringExtra("order_info_id");
        // Only an explicit "status" extra is checked here. "0" hides the still-owed row early, and
        // getData overwrites this choice from the server's order status once it loads.
        if (getIntent().getExtras().containsKey("status")) {
            if (TextUtils.equals(getIntent().getStringExtra("status"), "0")) {
                llStillOweMoney.setVisibility(View.GONE);
            } else {
                llStillOweMoney.setVisibility(View.VISIBLE);
            }
        }
        // Loads the details. It is the only call to getData in this class.
        getData();
    }

    private void getShareOrderInfo() {

        // The loading overlay hides on both error and response, so it never stays up after the
        // request ends.
        multipleStatusView.showLoading();
        OkHttpUtils.get().tag(this)
                .url(ApiManager.shareWeChat)
                .addParams("storeId", storeId + "")
                .addParams("customerId", customer_id + "")
                .addParams("orderInfoId", order_info_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        multipleStatusView.hideLoading();
                        showToast("网络请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            // This endpoint reports success with code 0, while the details and
                            // revoke endpoints check for "1".
                            if (object.optInt("code") == 0) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                String money = jsonObject.getString("money");
                                String name = jsonObject.getString("name");
                                String url = jsonObject.getString("url");

                                // The share title is fixed. The description puts the customer name
                                // and the formatted money on two lines.
                                WxShareUtils.shareWeb(BillDetailsActivity.this, url, "销售单",
                                        "客户：" + name + "\n金额：" + Utils.decimalFormat(money), null);
                            } else {
                                showToast(object.getString("message"));
                            }
                        } catch (Exception e) {
                            showToast("网络请求失败");
                        }
                    }
                });
    }


    /**
     * Set to true only around programmatic setChecked calls, so the listener in initView can tell
     * them apart from user taps.
     */
    private boolean checkFlag;// 是否是setChecked方法引起的回调
    /**
     * Asks the server, through the Retrofit ServerApi, to mark this order outbound. The call is
     * kept in the inherited mCall. On success the box is disabled so it cannot be unticked. On
     * failure the box is flipped back to its previous state.
     */
    private void setOrderStatus() {
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).updateOrderInfo(order_info_id);
        mCall.enqueue(new retrofit2.Callback<DefaultBean>() {
            @Override
            public void onResponse(retrofit2.Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.hideLoading();
                // Success needs an HTTP success, status 200 and a body code of 0. Any other result
                // takes the revert branch.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {//设置出库成功
                    ToastUtil.showToast(BillDetailsActivity.this, "设置出库状态成功");
                    tvOrderStatus.setText("已出库");
                    cbOrderStatus.setEnabled(false);
                } else {
                    ToastUtil.showToast(BillDetailsActivity.this, "设置出库状态失败");
                    // Flipping the box triggers the listener again. Setting checkFlag to true
                    // around the flip stops that from sending a second request that would loop on
                    // failure.
                    checkFlag = true;
                    cbOrderStatus.setChecked(!cbOrderStatus.isChecked());
                    checkFlag = false;
                }
            }

            @Override
            public void onFailure(retrofit2.Call<DefaultBean> call, Throwable throwable) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(BillDetailsActivity.this, "设置出库状态失败");
                // The same revert as above, this time for transport failures. A tick made without
                // a connection is undone, so the box never shows a status the server did not
                // accept.
                checkFlag = true;
                cbOrderStatus.setChecked(!cbOrderStatus.isChecked());
                checkFlag = false;
            }
        });
    }

    /**
     * Skips loading entirely for an empty or "0" id. In that case detailsBean stays null and every
     * action in onClick does nothing.
     */
    private void getData() {
        if (!TextUtils.isEmpty(order_info_id) && !TextUtils.equals(order_info_id, "0")) {
            multipleStatusView.showLoading();
            OkHttpUtils
                    .post()
                    .tag(this)
                    .url(ApiManager.OrderInfoById)
                    .addParams("order_info_id", order_info_id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            multipleStatusView.hideLoading();
                            showToast("网络请求错误");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.i(response);
                            multipleStatusView.hideLoading();
                            try {
                                // A parse failure here, or a null order in the lines that follow,
                                // lands in the catch at the end, which shows the generic failure
                                // toast.
                                detailsBean = GsonUtils.fromJson(response, ZhangdanDetailsBean.class);
                                // 设置出库状态
                                if (detailsBean.order.outboundStatus != null && detailsBean.order.outboundStatus == 1) {
                                    tvOrderStatus.setText("已出库");
                                    checkFlag = true;
                                    cbOrderStatus.setChecked(true);
                                    checkFlag = false;
                                    cbOrderStatus.setEnabled(false);
                                    cbOrderStatus.setVisibility(View.VISIBLE);
                                } else {
                                    tvOrderStatus.setText("未出库");
                                    // For an order that is not outbound, only a stored identity of
                                    // "1" sees an unticked, enabled box. For any other identity
                                    // the box is hidden.
                                    if (TextUtils.equals(SharedPreferencesUtil.getShenfen(BillDetailsActivity.this), "1")) {
                                        cbOrderStatus.setVisibility(View.VISIBLE);
                                        checkFlag = true;
                                        cbOrderStatus.setChecked(false);
                                        checkFlag = false;
                                        cbOrderStatus.setEnabled(true);
                                    } else {
                                        cbOrderStatus.setVisibility(View.GONE);
                                    }

                                }
                                // The server's order status replaces whatever the intent's
                                // "status" extra chose in initData.
                                if (TextUtils.equals(detailsBean.order.status, "0")) {
                                    llStillOweMoney.setVisibility(View.GONE);

                                } else {
                                    llStillOweMoney.setVisibility(View.VISIBLE);
                                }

                                JSONObject object = new JSONObject(response);
                                // getString turns a numeric code 1 into "1", so either JSON form
                                // passes this check.
                                if ("1".equals(object.getString("code"))) {
                                    // If pre_price or a balance key is missing, an exception is
                                    // thrown. The catch then runs and none of the fields below are
                                    // filled.
                                    pre_price = object.getDouble("pre_price");

                                    all_balance = object.getString("all_balance");

                                    order_balance = object.getString("order_balance");
                                    // The count is the number of item lines, not the sum of their
                                    // quantities.
                                    tvProductNum.setText("商品 (" + detailsBean.list.size() + "种)");
                                    BillDetailsProductAdapter adapter = new BillDetailsProductAdapter(detailsBean.list, BillDetailsActivity.this);
                                    lvProductList.setAdapter(adapter);
                                    tvIntegral.setText("" + detailsBean.order.integral);

                                    // Each item appends a separator before its name, so the result
                                    // always starts with "、". onClick relies on this and strips
                                    // that leading character.
                                    for (ZhangdanDetailsBean.ListBean listBean : detailsBean.list) {
                                        product_name += ("、" + listBean.product_name);
                                    }

                                    // With gifts, the gift section replaces the plain divider.
                                    // Without gifts, the divider shows and the section is hidden.
                                    if (detailsBean.order.gifts.size() > 0) {
                                        ivProductLine.setVisibility(View.GONE);
                                        llGiftList.setVisibility(View.VISIBLE);
                                        BillDetailsGiftAdapter adapter1 = new BillDetailsGiftAdapter(detailsBean.order.gifts, BillDetailsActivity.this);
                                        lvGiftList.setAdapter(adapter1);
                                        tvGiftNum.setText("赠品 (" + detailsBean.order.gifts.size() + "种)");
                                        // 计算赠品总价
                                        double giftTotalMoney = 0;
                                        // Chooses which count to multiply by the price for each
                                        // gift. Package gifts always use num. Other gifts use
                                        // number when it is above zero and num otherwise. For
                                        // example, a non-package gift with number 1.5 and num 2 is
                                        // priced by 1.5.
                                        for (ZhangdanDetailsBean.OrderBean.GiftsBean gift : detailsBean.order.gifts) {
                                            if (gift.isPackage == 1) {
                                                giftTotalMoney = Utils.add(Utils.mul(gift.product_price, String.valueOf(gift.num)), giftTotalMoney);
                                            } else {
                                                if (gift.number > 0) {
                                                    giftTotalMoney = Utils.add(Utils.mul(Double.valueOf(gift.product_price).doubleValue(), gift.number), giftTotalMoney);
                                                } else {
                                                    giftTotalMoney = Utils.add(Utils.mul(gift.product_price, String.valueOf(gift.num)), giftTotalMoney);
                                                }
                                            }
                                        }
                                        tvGiftTotalMoney.setText(Utils.decimalFormat(giftTotalMoney));
                                    } else {
                                        ivProductLine.setVisibility(View.VISIBLE);
                                        llGiftList.setVisibility(View.GONE);
                                    }

                                    // The balance row appears only for a positive value. A
                                    // non-numeric string makes Double.valueOf throw, which ends up
                                    // in the catch.
                                    if (order_balance != null && Double.valueOf(order_balance) > 0) { // 余额
                                        llBalanceMoney.setVisibility(View.VISIBLE);
                                        tvBalanceMoney.setText(Utils.decimalFormat(order_balance));
                                    } else {
                                        llBalanceMoney.setVisibility(View.GONE);
                                    }

                                    if (detailsBean.order.agency != null) {
                                        // Dashes in the reminder's month are turned into slashes,
                                        // then the hour is appended after a space.
                                        tvRemindDate.setText(detailsBean.order.agency.month.replaceAll("-", "/") + " " + detailsBean.order.agency.hour);
                                        // The reminder message shows only when the reminder has a
                                        // customer_id and its fstatus is not "2".
                                        if (detailsBean.order.agency.customer_id != null && !TextUtils.equals(detailsBean.order.agency.fstatus, "2")) {
                                            tvRemindMsg.setVisibility(View.VISIBLE);
                                        } else {
                                            tvRemindMsg.setVisibility(View.GONE);
                                        }
                                        tvRemindContent.setText(detailsBean.order.agency.agency);
                                        llRemind.setVisibility(View.VISIBLE);
                                    } else {
                                        llRemind.setVisibility(View.GONE);
                                    }

                                    // Copied into the field here so sharing and the repayment
                                    // screens can send it later.
                                    customer_id = detailsBean.order.customer_id;

                                    // 付款方式
                                    if (TextUtils.equals(detailsBean.order.status, "1")) {
                                        tvPayMethod.setText("全部欠款");
                                    } else if (TextUtils.equals(detailsBean.order.status, "2")) {
                                        tvPayMethod.setText("部分欠款");
                                    } else if (TextUtils.equals(detailsBean.order.status, "0")) {
                                        tvPayMethod.setText("现款");
                                    } else if (TextUtils.equals(detailsBean.order.status, "3")) {
                                        tvPayMethod.setText("支付宝");
                                    } else if (TextUtils.equals(detailsBean.order.status, "4")) {
                                        tvPayMethod.setText("微信");
                                    }

                                    tvCustomerName.setText(detailsBean.order.name);
                                    tvCustomerPhone.setText(detailsBean.order.phone);

                                    tvTotalMoney.setText(Utils.decimalFormat(detailsBean.order.total_money));
                                    tvDiscountMoney.setText(Utils.decimalFormat(detailsBean.order.discount_money));

                                    tvOweMoney.setText(Utils.decimalFormat(detailsBean.order.owe_money));
                                    tvStillOweMoney.setText(Utils.decimalFormat(detailsBean.order.isDebt));
                                    tvAlreadyReturnMoney.setText(Utils.decimalFormat(detailsBean.order.returnMoney));
                                    // The repay button appears only while isDebt, the amount still
                                    // owed, is positive.
                                    if (detailsBean.order.isDebt > 0) {
                                        tvReturnMoney.setVisibility(View.VISIBLE);
                                    } else {
                                        tvReturnMoney.setVisibility(View.GONE);
                                    }
                                    // Shows how much has been repaid, as owe_money minus isDebt.
                                    // For example, owe_money "100" with isDebt 30 gives 70.
                                    tvReturnedMoney.setText(Utils.decimalFormat(Utils.sub(detailsBean.order.owe_money, String.valueOf(detailsBean.order.isDebt))));

                                    tvOpenDate.setText(detailsBean.order.date);
                                    tvOpenName.setText(detailsBean.order.open_bill);

                                    tvRemarks.setText(detailsBean.order.remarks);

                                    // The change-money row needs resalePrice to be non-empty, not
                                    // the literal "null", and greater than 0. Because the "null"
                                    // and empty checks come first, Double.valueOf only ever sees a
                                    // real string.
                                    if (!TextUtils.isEmpty(detailsBean.order.resalePrice) && !TextUtils.equals(detailsBean.order.resalePrice, "null") && !(Double.valueOf(detailsBean.order.resalePrice) <= 0)) {
                                        llChangeMoney.setVisibility(View.VISIBLE);
                                        tvChangeMoney.setText(detailsBean.order.resalePrice);
                                    } else {
                                        llChangeMoney.setVisibility(View.GONE);
                                    }

                                    // The revoke button starts out visible. The branches below can
                                    // hide it.
                                    tvCancelOrder.setVisibility(View.VISIBLE);
                                    tvPaidMoney.setText(Utils.decimalToDouble(new BigDecimal(detailsBean.order.money)));

                                    // 如果是撤销的单子，给与相关提示
                                        if (TextUtils.equals(detailsBean.order.revokes, "1")) {
                                            ivCancelFlag.setVisibility(View.VISIBLE);
                                        } else {
                                            // For identity "3" with a non-empty permission list,
                                            // the button's visibility follows the permType of the
                                            // list entry at index 8. A permType of 0 hides it.
                                            if (SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3") && MainTabActivity.mPermissionList.size() > 0) {
                                                tvCancelOrder.setVisibility(MainTabActivity.mPermissionList.get(8).permType == 0 ? View.GONE : View.VISIBLE);
                                            }

                                            ivCancelFlag.setVisibility(View.GONE);
                                            // Whenever the intent carries an "advance" key, the
                                            // revoke button is hidden, whatever the permission
                                            // check decided.
                                            if (getIntent().getExtras() != null) {
                                                if (getIntent().getExtras().containsKey("advance")) {
                                                    tvCancelOrder.setVisibility(View.GONE);
                                                }
                                            }
                                        }

                                    String signature = detailsBean.order.signature;

                                    String credentials_img = detailsBean.order.credentials_img;
                                    // Each picture row is shown only when its URL is non-empty and
                                    // not the string "null".
                                    if (TextUtils.equals(signature, "null") || TextUtils.isEmpty(signature)) {
                                        llSignatureImg.setVisibility(View.GONE);
                                    } else {
                                        GlideLoadUtils.getInstance().glideLoad(BillDetailsActivity.this, signature, ivSignatureImg, 0, true, 4);
                                        llSignatureImg.setVisibility(View.VISIBLE);
                                    }

                                    if (TextUtils.equals(credentials_img, "null") || TextUtils.isEmpty(credentials_img)) {
                                        llCredentialsImg.setVisibility(View.GONE);
                                    } else {
                                        GlideLoadUtils.getInstance().glideLoad(BillDetailsActivity.this, credentials_img, ivCredentialsImg, 0, true, 4);
                                        llCredentialsImg.setVisibility(View.VISIBLE);
                                    }

                                    // The outer credentials block is visible when at least one of
                                    // the two pictures is present.
                                    if ((!TextUtils.equals(signature, "null") && !TextUtils.isEmpty(signature))
                                            || (!TextUtils.equals(credentials_img, "null") && !TextUtils.isEmpty(credentials_img))) {
                                        llCredentials.setVisibility(View.VISIBLE);
                                    } else {
                                        llCredentials.setVisibility(View.GONE);
                                    }

                                } else {
                                    showToast(object.getString("message"));
                                }
                            } catch (Exception e) {
                                showToast("网络请求失败");

                            }
                        }
                    });
        }
    }

    @OnClick({R.id.ll_returned_money, R.id.tv_return_money, R.id.tv_cancel_copy,
            R.id.tv_more_order, R.id.tv_cancel_order, R.id.ll_still_owe_money,
            R.id.iv_credentials_img, R.id.iv_signature_img, R.id.tv_top_right_title})
    public void onClick(View v) {

        // Every action reads detailsBean, so taps do nothing until the details have loaded.
        if (detailsBean == null) {
            return;
        }

        Intent intent;
        switch (v.getId()) {
            case R.id.iv_credentials_img:
                // Opens the full picture only when a URL is present, passing it as the "parameter"
                // extra.
                if (detailsBean != null && !TextUtils.isEmpty(detailsBean.order.credentials_img)) {
                    intent = new Intent(BillDetailsActivity.this, ImageToSeeActivity.class);
                    intent.putExtra("parameter", detailsBean.order.credentials_img);
                    startActivity(intent);
                }
                break;
            case R.id.iv_signature_img:
                if (detailsBean != null && !TextUtils.isEmpty(detailsBean.order.signature)) {
                    intent = new Intent(BillDetailsActivity.this, ImageToSeeActivity.class);
                    intent.putExtra("parameter", detailsBean.order.signature);
                    startActivity(intent);
                }
                break;
            case R.id.ll_returned_money:
                // Identity "3" may not open the repayment record and only sees a toast.
                if (SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3")) {
                    showToast("您没有查看还款记录权限");
                    return;
                }
                intent = new Intent(BillDetailsActivity.this, BillRepaymentRecordActivity.class);
                intent.putExtra("user_name", detailsBean.order.name);
                intent.putExtra("order_info_id", order_info_id);
                intent.putExtra("customer_id", customer_id + "");
                intent.putExtra("owe_money", detailsBean.order.owe_money);
                intent.putExtra("returnMoney", detailsBean.order.returnMoney);
                // Passes the formatted text shown on screen rather than the raw isDebt value.
                intent.putExtra("still_owe_money", tvStillOweMoney.getText().toString());
                // Removes the single leading separator. Because of the startsWith check, later
                // taps leave the already stripped name unchanged.
                if (!TextUtils.isEmpty(product_name) && product_name.startsWith("、")) {
                    product_name = product_name.substring(1);
                }
                intent.putExtra("product_name", product_name);
                startActivity(intent);
                break;
            case R.id.tv_return_money:
                // The same identity block as above, this time for making a repayment.
                if (SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3")) {
                    showToast("您没有还款权限");
                    return;
                }
                intent = new Intent(BillDetailsActivity.this, BillRepaymentActivity.class);
                intent.putExtra("user_name", detailsBean.order.name);
                intent.putExtra("order_info_id", order_info_id);
                intent.putExtra("customer_id", customer_id + "");
                intent.putExtra("returnMoney", detailsBean.order.returnMoney);
                intent.putExtra("owe_money", detailsBean.order.owe_money);
                intent.putExtra("still_owe_money", tvStillOweMoney.getText().toString());
                if (!TextUtils.isEmpty(product_name) && product_name.startsWith("、")) {
                    product_name = product_name.substring(1);
                }
                intent.putExtra("product_name", product_name);
                startActivity(intent);

                break;
            case R.id.tv_more_order:// 继续开单
                // Closing this screen takes the user back to whatever started it, so billing can
                // continue there.
                finish();
                break;
            case R.id.tv_cancel_copy:// 复制订单
                copy();
                break;
            case R.id.tv_cancel_order:// 撤销当前订单
                showCancelOrder();
                break;
            case R.id.tv_top_right_title: {// 打印
                daYin();
            }
            break;
        }
    }

    /**
     * 拼接赠品套餐内的商品描述，供打印使用
     */
    private String getPackageProductNames(ZhangdanDetailsBean.OrderBean.GiftsBean bean) {

        // Builds one entry per package item: the name, then the specs in parentheses, then " * "
        // with the scaled price and its unit. num counts the entries written so far, so a ", "
        // follows every entry except the last. The whole string is prefixed with the package
        // label.
        int num = 0;

        String names = "";

        int o = bean.giftPackageDetail.size();

        for (Zhangdanxiangqing.PackageDetailBean item : bean.giftPackageDetail) {
            names += item.productName;
            names += "(";
            names += item.norms1;
            names += item.norms2;
            // Without norms5, the unit part is "/" plus norms3. With norms5, it is "*" plus
            // norms4, norms3, "/" and norms5. For example, norms4 "12", norms3 "X" and norms5 "Y"
            // give "*12X/Y".
            names += StringUtils.isNullOrEmpty(item.norms5) ? ("/" + item.norms3) : ("*" + item.norms4 + item.norms3 + "/" + item.norms5);
            names += ")";

            double xl = item.retailSale;
            double hl = item.wholeSale;

            int isli = item.isThreeSales;

            String temprice = "";
            String norms2 = "";
            // A positive retail price wins and is shown with norms2. Otherwise, a three-level item
            // uses wholeSale with norms5, and any other item uses wholeSale with norms3.
            if (xl > 0) {
                // 零售
                temprice = Utils.decimalFormat(String.valueOf(xl));
                norms2 = item.norms2;
            } else if (isli == 1) {
                temprice = Utils.decimalFormat(String.valueOf(item.wholeSale));
                norms2 = item.norms5;
            } else {
                // 批发或散装
                temprice = Utils.decimalFormat(String.valueOf(hl));
                norms2 = item.norms3;
            }

            num++;

            // The unit price is scaled by the gift's own num, so an item's shown price reflects
            // the whole quantity of packages.
            temprice = Utils.decimalFormat(Utils.mul(temprice, bean.num + ""));

            names += " * " + temprice + norms2 + (num < o ? ", " : "");

        }


        return "套餐商品: " + names;
    }


    /**
     * 拼接商品套餐内的商品描述，供打印使用
     */
    private String getPackageProductNames(ZhangdanDetailsBean.ListBean bean) {

        // Works the same way as the gift version above, but reads an item's packageDetail and
        // scales prices by that item's num.
        int num = 0;

        String names = "";

        int o = bean.packageDetail.size();

        for (Zhangdanxiangqing.PackageDetailBean item : bean.packageDetail) {
            names += item.productName;
            names += "(";
            names += item.norms1;
            names += item.norms2;
            // Uses the same unit rule as the gift version: "/" plus norms3 when norms5 is empty,
            // otherwise "*" plus norms4, norms3, "/" and norms5.
            names += StringUtils.isNullOrEmpty(item.norms5) ? ("/" + item.norms3) : ("*" + item.norms4 + item.norms3 + "/" + item.norms5);
            names += ")";

            double xl = item.retailSale;
            double hl = item.wholeSale;

            int isli = item.isThreeSales;

            String temprice = "";
            String norms2 = "";
            // Uses the same price and unit choice as the gift version: retail first, then a
            // three-level wholesale price, then plain wholesale.
            if (xl > 0) {
                // 零售
                temprice = Utils.decimalFormat(String.valueOf(xl));
                norms2 = item.norms2;
            } else if (isli == 1) {
                temprice = Utils.decimalFormat(String.valueOf(item.wholeSale));
                norms2 = item.norms5;
            } else {
                // 批发或散装
                temprice = Utils.decimalFormat(String.valueOf(hl));
                norms2 = item.norms3;
            }

            num++;

            temprice = Utils.decimalFormat(Utils.mul(temprice, bean.num + ""));

            names += " * " + temprice + norms2 + (num < o ? ", " : "");

        }


        return "套餐商品: " + names;
    }

    /**
     * 打印
     */
    private void daYin() {

        // Printing needs the loaded order, because nearly every extra below comes from it.
        if (detailsBean == null) {
            return;
        }

        // Turns each bill item into a ProductListBean for the print screen. Package items also
        // carry their content string.
        ArrayList<ProductListBean> data = new ArrayList<>();
        for (ZhangdanDetailsBean.ListBean order : detailsBean.list) {
            ProductListBean listBean = new ProductListBean();
            listBean.setKucun(order.order_kuncun + "");
            listBean.setNorms1(order.norms1);
            listBean.setNorms2(order.norms2);
            listBean.setNorms3(order.norms3);
            listBean.setNorms4(order.norms4);
            listBean.setNorms5(order.norms5);

            listBean.isPackage = order.isPackage;
            if (order.isPackage == 1) {
                String names = getPackageProductNames(order);
                listBean.setStrProductNames(names);
            }

            listBean.setIsThreeSales(order.isThreeSales);

            listBean.setProduct_id(order.product_id + "");
            listBean.setProduct_name(order.product_name);
            listBean.setProduct_img(order.product_img);
            listBean.setProduct_price(order.product_price);
            // A positive all_number marks a split quantity: isli becomes 1 and the number is
            // formatted with the "0.00" pattern. Otherwise isli is 0 and the whole num is sent.
            if (order.all_number > 0) {
                listBean.setIsli(1);
                listBean.setNumber(Utils.decimalFormat("0.00", order.all_number));
            } else {
                listBean.setIsli(0);
                listBean.setNumber(order.num + "");
            }
            data.add(listBean);

        }

        ArrayList<ProductGiftListBean> car = new ArrayList<ProductGiftListBean>();


        // This builds the gift list the same way. A gift with a positive number gets isli 1 and
        // sends number as text. Otherwise it gets isli 0 and sends num.
        if (detailsBean != null && detailsBean.order != null && detailsBean.order.gifts != null
                && detailsBean.order.gifts.size() > 0) {
            car.clear();
            for (ZhangdanDetailsBean.OrderBean.GiftsBean order : detailsBean.order.gifts) {
                ProductGiftListBean listBean = new ProductGiftListBean();
                listBean.setDate(order.date);
                listBean.setNorms1(order.norms1);
                listBean.setNorms2(order.norms2);
                listBean.setProduct_price(order.product_price);

                listBean.isPackage = order.isPackage;
                if (order.isPackage == 1) {
                    String names = getPackageProductNames(order);
                    listBean.setStrProductNames(names);
                }


                listBean.setNorms3(order.norms3);
                listBean.setNorms4(order.norms4);
                listBean.setNorms5(order.norms5);

                listBean.setIsThreeSales(order.isThreeSales);

                listBean.setProduct_id(order.product_id + "");
                listBean.setProduct_name(order.product_name);
                if (order.number > 0) {
                    listBean.setIsli(1);
                    listBean.setNumber(String.valueOf(order.number));
                } else {
                    listBean.setNumber(String.valueOf(order.num));
                    listBean.setIsli(0);
                }
                car.add(listBean);

            }
        }

        String integralStr = "";
        // Points are printed only when they are present and positive. Otherwise the field is left
        // empty.
        if (detailsBean.order.integral != null && detailsBean.order.integral.doubleValue() > 0) {
            integralStr = String.valueOf(detailsBean.order.integral);
        }

        // The status string joins fields with "&": a label, the payment label, the points, and
        // owe_money for debt statuses. For example, status "2" with 5 points and owe_money "80"
        // gives "余欠&部分欠款&5&80". Status "0" with no points gives "优惠&现款&". An unknown status leaves
        // the string empty.
        String name = "";
        if (TextUtils.equals(detailsBean.order.status, "1")) {
            // 全部欠款
            name = "余欠&全部欠款&" + integralStr + "&" + detailsBean.order.owe_money;
        } else if (TextUtils.equals(detailsBean.order.status, "2")) {
            // 部分欠款
            name = "余欠&部分欠款&" + integralStr + "&" + detailsBean.order.owe_money;
        } else if (TextUtils.equals(detailsBean.order.status, "0")) {
            // 现款
            name = "优惠&现款&" + integralStr;
        } else if (TextUtils.equals(detailsBean.order.status, "3")) {
            // 支付宝
            name = "优惠&支付宝&" + integralStr;
        } else if (TextUtils.equals(detailsBean.order.status, "4")) {
            // 微信
            name = "优惠&微信&" + integralStr;
        }

        // Empty balances are reset to "0" so Double.valueOf does not throw. TextUtils.isEmpty also
        // treats null as empty.
        if (TextUtils.isEmpty(all_balance)) {
            all_balance = "0";
        }
        if (TextUtils.isEmpty(order_balance)) {
            order_balance = "0";
        }

        // zongjia, shishou and youhui are the total, the paid amount and the discount.
        // discount_money is sent under both "youhui" and "discount".
        Intent intent = new Intent(this, Dayinactivity.class)
                .putExtra("data", data)
                .putExtra("pre_price", pre_price)
                .putExtra("order_balance", Double.valueOf(order_balance)) // 余额
                .putExtra("car", car)
                .putExtra("time", detailsBean.order.date)
                .putExtra("order_number", detailsBean.order.order_number)
                .putExtra("name", detailsBean.order.name)
                .putExtra("zongjia", detailsBean.order.total_money)
                .putExtra("shishou", detailsBean.order.money)
                .putExtra("youhui", detailsBean.order.discount_money)
                .putExtra("discount", detailsBean.order.discount_money)
                .putExtra("owe", name.contains("优惠") ? tvChangeMoney.getText().toString() : detailsBean.order.owe_money)
                .putExtra("zhuangtai", name)
                .putExtra("beizhu", tvRemarks.getText().toString())
                .putExtra("kedh", detailsBean.order.phone)
                .putExtra("xiacitime", detailsBean.order.medication_date);

        startActivity(intent);


    }

    /**
     * 复制
     */
    private void copy() {

        // Rebuilds the bill's items and gifts as cart entries so ConciseBillingActivity can open a
        // new bill with the same contents.
        ArrayList<ProductNewBean.DataBean.ListBean> data = new ArrayList<ProductNewBean.DataBean.ListBean>();
        ArrayList<ProductNewBean.DataBean.ListBean> car = new ArrayList<ProductNewBean.DataBean.ListBean>();

        if (detailsBean == null) {
            return;
        }

        if (detailsBean.order == null) {
            return;
        }

        // This local hides the field of the same name. It is the string form of the order's
        // customer_id and is what gets sent under "customer_id".
        String customer_id = String.valueOf(detailsBean.order.customer_id);

        for (ZhangdanDetailsBean.ListBean order : detailsBean.list) {
            ProductNewBean.DataBean.ListBean listBean = new ProductNewBean.DataBean.ListBean();
            listBean.kucun = order.order_kuncun;

            listBean.norms1 = order.norms1;
            listBean.norms2 = order.norms2;
            listBean.norms3 = order.norms3;
            listBean.norms4 = order.norms4;
            listBean.norms5 = order.norms5;

            listBean.isPackage = order.isPackage; // 是否是套餐商品
            listBean.isThreeSales = order.isThreeSales; // 三级结构

            // Package lines are re-added by packageId instead of product_id, so the billing screen
            // finds the package itself.
            if (order.isPackage == 1) {
                listBean.productId = order.packageId;
            } else {
                listBean.productId = order.product_id;
            }

            // Sets the quantity mode. A three-level item always gets isLi 2 with num, even if
            // all_number is set. Otherwise a positive all_number gives isLi 1 with all_number, and
            // anything else gives isLi 0 with num.
            if (order.isThreeSales == 1) {
                listBean.isLi = 2;
                listBean.select_num = order.num;
            } else if (order.all_number > 0) {
                listBean.isLi = 1;
                listBean.select_num = order.all_number;
            } else {
                listBean.isLi = 0;
                listBean.select_num = order.num;
            }

            listBean.productName = order.product_name;
            listBean.productImg = order.product_img;
            // Both the purchase price and the sale price are carried over. The billing screen's
            // editable price (select_price_new) also starts from product_price.
            listBean.purchasePrice = order.purchase_price;
            listBean.productPrice = order.product_price;
            listBean.select_price_new = order.product_price;
            data.add(listBean);

        }


        // Gifts are handled the same way, except that the split quantity comes from number instead
        // of all_number.
        if (detailsBean.order.gifts.size() > 0) {
            car.clear();
            for (ZhangdanDetailsBean.OrderBean.GiftsBean order : detailsBean.order.gifts) {
                ProductNewBean.DataBean.ListBean listBean = new ProductNewBean.DataBean.ListBean();

                listBean.norms1 = order.norms1;
                listBean.norms2 = order.norms2;
                listBean.norms3 = order.norms3;
                listBean.norms4 = order.norms4;
                listBean.norms5 = order.norms5;

                listBean.isThreeSales = order.isThreeSales;

                listBean.productPrice = order.product_price;
                listBean.select_price_new = order.product_price;

                listBean.productName = order.product_name;

                listBean.isPackage = order.isPackage; // 是否是套餐商品
                if (order.isPackage == 1) {
                    listBean.productId = order.packageId;
                } else {
                    listBean.productId = order.product_id;
                }

                if (order.isThreeSales == 1) {
                    listBean.isLi = 2;
                    listBean.select_num = order.num;
                } else if (order.number > 0) {
                    listBean.isLi = 1;
                    listBean.select_num = order.number;
                } else {
                    listBean.isLi = 0;
                    listBean.select_num = order.num;
                }

                car.add(listBean);

            }
        }

        Intent intent = new Intent(BillDetailsActivity.this, ConciseBillingActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("gift", car);
        intent.putExtra("name", detailsBean.order.name);
        intent.putExtra("phone", detailsBean.order.phone);
        // Credit limit, credit status and current debt come from the reply's customer block.
        intent.putExtra("credit_money", detailsBean.customer.credit_money); // 信用额度
        intent.putExtra("credit_status", detailsBean.customer.credit_status);
        intent.putExtra("owe", detailsBean.customer.owe); // 欠款数目

        if (all_balance != null) {
            // The customer's total balance is formatted and sent as the starting "payment". A null
            // balance is sent as "0".
            intent.putExtra("payment", Utils.decimalFormat(all_balance));
        } else {
            intent.putExtra("payment", "0");
        }

        intent.putExtra("customer_id", customer_id);
        startActivity(intent);


    }

    /**
     * 提示撤销订单
     */
    private void showCancelOrder() {
        // Asks for confirmation first. Only the positive button sends the revoke request. The
        // dialog then closes at once for every button, without waiting for the reply.
        new MaterialDialog.Builder(this).content("确定撤销此订单吗？")
                .positiveText("确认")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {//撤销
                            // The request is tagged with the dialog callback object, not the
                            // activity.
                            multipleStatusView.showLoading();
                            OkHttpUtils
                                    .post()
                                    .tag(this)
                                    .url(ApiManager.revokesOrderInfo)
                                    .addParams("order_info_id", order_info_id)
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            multipleStatusView.hideLoading();
                                            showToast("网络请求失败");
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            multipleStatusView.hideLoading();
                                            try {
                                                JSONObject object = new JSONObject(response);
                                                // When the revoke succeeds, the screen switches to
                                                // the revoked state. It then posts an empty string
                                                // under the "refulsh_list" tag through the simple
                                                // EventBus, so subscribers to that tag can reload
                                                // their lists.
                                                if ("1".equals(object.getString("code"))) {
                                                    tvCancelOrder.setVisibility(View.GONE);
                                                    ivCancelFlag.setVisibility(View.VISIBLE);
                                                    showToast("单子已撤销");
                                                    EventBus.getDefault().post("", "refulsh_list");
                                                } else {
                                                    showToast(object.getString("message"));
                                                }
                                            } catch (Exception e) {
                                                showToast("网络请求失败");
                                            }
                                        }
                                    });
                        }
                        // Runs for every button, so the dialog closes whether the user confirmed
                        // or cancelled.
                        dialog.dismiss();
                    }
                }).show();
    }
}
