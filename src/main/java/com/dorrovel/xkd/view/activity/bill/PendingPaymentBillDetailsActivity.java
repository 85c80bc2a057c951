/*
 * Shows one customer's outstanding balances and records a repayment against the default arrears.
 * onCreate registers with EventBus, reads the customer id and the "qianqian" extra, then posts to
 * ApiManager.OweOrder. The response fills the amount labels and the customer's name and phone, and
 * picks a tabbed layout or a single repayment layout. The repayment dialog keeps amount plus
 * discount within the shown arrears, then huankuankou posts both to ApiManager.SaveAlreadyNew. On
 * success the screen updates its labels, may start Hkshouju, and posts "refulsh_daishou_list",
 * which onRefulsh here receives and answers by finishing.
 */
package com.dorrovel.xkd.view.activity.bill;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.databinding.PendingPaymentBillDetailsActivityBinding;
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.repayment.ArrearsListActivity;
import com.dorrovel.xkd.view.activity.take.TackBillListActivity;
import com.dorrovel.xkd.xiaopiaodayin.Hkshouju;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PendingPaymentBillDetailsActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Created in onCreate by DataBindingUtil. Every view access below goes through it, so nothing
     * that touches views may run before setContentView.
     */
    private PendingPaymentBillDetailsActivityBinding binding;
    /**
     * Read from the "Customer_id" extra before initListData runs. It is sent as customer_id with
     * both requests and forwarded to each list screen opened from onClick.
     */
    private String customerId;
    /**
     * initView replaces the "0" with the "qianqian" extra before the first request. huankuankou's
     * callback declares its own local owe, so this field keeps the intent value after a repayment.
     */
    private String owe = "0"; // Default arrears
    /**
     * Set from the dialog's amount box just before huankuankou runs. It is sent as total_money and
     * handed to Hkshouju as "shihuan".
     */
    private String huankuanqian; // Repayment amount
    /**
     * Reset to "0" on every confirm and replaced only by a non-empty, numeric, non-negative
     * discount. It is sent as discount and handed to Hkshouju as "you".
     */
    private String youhuiqianshu; // Favorable amount

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.pending_payment_bill_details_activity);
        // Registration here is paired with unregister in onDestroy, so onRefulsh only receives
        // events while this activity exists.
        EventBus.getDefault().register(this);
        initToolBar("待收款详情");
        // initView must come before initListData, because it loads owe from the intent and the
        // response handler formats that value.
        initView();
        customerId = getIntent().getStringExtra("Customer_id");
        initListData();
    }

    /**
     * Wires the tab group and the clickable views to this activity. Both tvDefaultRepay and
     * tvAnniu lead to the same repayment dialog.
     */
    private void initView() {
        binding.rgPendingPayment.setOnCheckedChangeListener(this);
        // getStringExtra returns null when the extra is absent, so in that case the "0" default is
        // overwritten with null.
        owe = getIntent().getStringExtra("qianqian"); // Default arrears
        binding.tvDefaultRepay.setOnClickListener(this);  // Default repayment
        binding.llDefaultBill.setOnClickListener(this);  // Default Bill
        binding.llDefaultOwe.setOnClickListener(this);  // Make up for the shortage of goods
        binding.tvAnniu.setOnClickListener(this);  // Repayment
        binding.tvOwe.setOnClickListener(this);  // Arrears list
        binding.llDefaultRepayRecord.setOnClickListener(this);  // Repayment details
        binding.tvTakeBillOweRepay.setOnClickListener(this);  // Repayment details
    }

    /**
     * huankuankou posts this tag after a successful repayment, so this screen closes itself once
     * the repayment is saved. The string payload is ignored.
     */
    @Subscriber(tag = "refulsh_daishou_list")
    private void onRefulsh(String refulsh_daishou_list) {
        finish();
    }

    /**
     * initialization
     */
    private void initListData() {
        // Loading is hidden at the start of both onError and onResponse, so every outcome of the
        // request clears it.
        binding.multipleStatusView.showLoading();
        // pageNum is fixed at "1", so only the first page is requested, and only its first entry
        // supplies name and phone.
        OkHttpUtils.post().url(ApiManager.OweOrder)
                .addParams("customer_id", customerId)
                .addParams("pageNum", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                binding.multipleStatusView.hideLoading();
                ToastUtil.showToast(PendingPaymentBillDetailsActivity.this, "网络请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                binding.multipleStatusView.hideLoading();
                // A parse error or a missing key lands in the catch and shows the same failure
                // toast as onError. Labels set before the failing key keep their new text.
                try {
                    JSONObject jsonObjectMain = new JSONObject(response);
                    // The code is compared as the string "1". Any other value shows the server's
                    // message and leaves the labels untouched.
                    if ("1".equals(jsonObjectMain.getString("code"))) {
                        String alreadyMoney = jsonObjectMain.getString("already_money");
                        double photoOrderOweMoney = jsonObjectMain.getDouble("photoOrderOweMoney");
                        binding.tvDefaultOweReturn.setText("余欠" + Utils.decimalFormat(owe));
                        binding.tvDefaultRepayReturn.setText("已还" + Utils.decimalFormat(alreadyMoney));
                        // The default arrears and the photo-order arrears are combined by
                        // Utils.add into the figure shown in tvAllOwe.
                        double add = Utils.add(owe, String.valueOf(photoOrderOweMoney));
                        // Positive photo-order arrears show the shortage row and the tabs and hide
                        // llHuankuan. A zero or negative value does the reverse, leaving only the
                        // single repayment layout.
                        if (photoOrderOweMoney > 0) {// It is not enough,
                            //Have out of stock
                            binding.llDefaultOwe.setVisibility(View.VISIBLE);
                            binding.tvAllOweTitle.setText("总余欠");
                            binding.llOweLayout.setVisibility(View.VISIBLE);
                            binding.rgPendingPayment.setVisibility(View.VISIBLE);
                            binding.llHuankuan.setVisibility(View.GONE);
                        } else {// No stockouts
                            binding.llOweLayout.setVisibility(View.GONE);
                            binding.llDefaultOwe.setVisibility(View.GONE);
                            binding.tvAllOweTitle.setText("余欠");
                            binding.llHuankuan.setVisibility(View.VISIBLE);
                            binding.rgPendingPayment.setVisibility(View.GONE);
                        }
                        binding.tvAllOwe.setText(Utils.decimalFormat(add) + "元");
                        binding.tvDefaultOwe.setText(Utils.decimalFormat(owe) + "元");
                        binding.tvTakeBillOwe.setText(Utils.decimalFormat(photoOrderOweMoney) + "元");
                        // The "object" → "data" path is read after all amount labels are set. If
                        // it is absent, the catch shows the failure toast, but the amounts stay
                        // displayed.
                        JSONArray customerArray = jsonObjectMain.getJSONObject("object").getJSONArray("data");
                        // if data is not empty
                        if (customerArray.length() > 0) {
                            String name = customerArray.getJSONObject(0).getString("name");
                            String phone = customerArray.getJSONObject(0).getString("phone");
                            binding.tvName.setText(name);
                            binding.tvPhone.setText(phone);
                        }
                    } else {
                        ToastUtil.showToast(PendingPaymentBillDetailsActivity.this, jsonObjectMain.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(PendingPaymentBillDetailsActivity.this, "网络请求失败");
                }
            }
        });
    }

    /**
     * Builds the repayment dialog from huankuandialog. Two text watchers keep amount plus discount
     * within the default arrears, and the confirm button validates the input before handing it to
     * huankuankou. setLayout takes pixels, so the window is 500 by 1000 pixels on every screen
     * density.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        Window window = dialog.getWindow();
        window.setLayout(500, 1000);
        View inflate = View.inflate(this, R.layout.huankuandialog, null);
        TextView tvQianfei = (TextView) inflate.findViewById(R.id.tv_qianfei);
        final EditText et_shuru = (EditText) inflate.findViewById(R.id.et_shuru);
        final EditText et_youhui = (EditText) inflate.findViewById(R.id.et_youhui);
        final TextView tv_huanhouqiankuan = (TextView) inflate.findViewById(R.id.tv_huanhouqiankuan);
        final TextView tv_return_all = (TextView) inflate.findViewById(R.id.tv_return_all);
        TextView tvQuxiao = (TextView) inflate.findViewById(R.id.tv_quxiao);
        TextView tvQueding = (TextView) inflate.findViewById(R.id.tv_queding);
        final ImageView iv_dakai = (ImageView) inflate.findViewById(R.id.iv_dakai);
        // Both labels copy tvDefaultOwe's text, including its "元" suffix. After a successful
        // repayment, that text holds the new arrears from the server.
        tvQianfei.setText("余欠:" + binding.tvDefaultOwe.getText().toString());
        tv_huanhouqiankuan.setText("还后余欠：" + binding.tvDefaultOwe.getText().toString());
        // The print setting lives in SharedPreferences. "da" shows dakaisx and any other value
        // shows gbsaixuan. huankuankou reads the same value to decide whether to start Hkshouju.
        if (SharedPreferencesUtil.getDayinzhuangtai(getApplicationContext()).equals("da")) {
            iv_dakai.setImageResource(R.drawable.dakaisx);
        } else {
            iv_dakai.setImageResource(R.drawable.gbsaixuan);
        }
        // Each tap flips the stored value between "da" and "buda" and swaps the icon to match, so
        // the choice carries over to later dialogs.
        iv_dakai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtil.getDayinzhuangtai(getApplicationContext()).equals("da")) {
                    iv_dakai.setImageResource(R.drawable.gbsaixuan);
                    SharedPreferencesUtil.setDayinzhuangtai(getApplicationContext(), "buda");
                } else {
                    iv_dakai.setImageResource(R.drawable.dakaisx);
                    SharedPreferencesUtil.setDayinzhuangtai(getApplicationContext(), "da");
                }
            }
        });
        et_shuru.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Strips the unit so the text parses. For example, "120.50元" becomes "120.50",
                // which Double.valueOf reads as 120.5.
                String str = binding.tvDefaultOwe.getText().toString().replace("元", "") ;
                String youhuiqian = et_youhui.getText().toString();
                // An empty discount box or a lone "." counts as zero, because Double.valueOf would
                // throw on that partial input.
                Double youhui = 0.00;
                if (!TextUtils.isEmpty(youhuiqian) && !TextUtils.equals(youhuiqian, ".")) {
                    youhui = Double.valueOf(youhuiqian);
                }
                // If the input box is empty, use zero
                if (TextUtils.isEmpty(s) || TextUtils.equals(s, ".")) {
                    s = "0";
                }
                //Determine if rmb exceeds owed
                if (Utils.add(Double.valueOf(s.toString()), youhui) > Double.valueOf(str)) {
                    et_shuru.removeTextChangedListener(this);
                    // s is reassigned as well as the box text, so the totals below use the capped
                    // value.
                    s = Utils.decimalToDouble(BigDecimal.valueOf(Utils.sub(Double.valueOf(str), youhui)));
                    et_shuru.setText(s);
                    et_shuru.addTextChangedListener(this);
                }

                //Calculate the remaining amount after repayment
                double add = Utils.add(Double.valueOf(s.toString()), youhui);
                double sub1 = Utils.sub(Double.valueOf(str), add);

                // sub1 is arrears minus add, so it exceeds the arrears only when add is negative,
                // e.g. a negative discount. In that case the toast shows and both labels keep
                // their previous text.
                if (sub1 > Double.valueOf(str)) {
                    ToastUtils.showToast(PendingPaymentBillDetailsActivity.this, "您输入的还款金额和优惠金额不能大于欠款金额,请检查重试!", Toast.LENGTH_SHORT);
                } else {
                    tv_return_all.setText("总计还款："+Utils.decimalFormat(add) + "元");  // Total refund
                    tv_huanhouqiankuan.setText("还后余欠：" + Utils.decimalToDouble(new BigDecimal(sub1)) + "元");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Mirrors the amount watcher, but this one caps the discount at arrears minus the entered
        // amount and never changes the amount box.
        et_youhui.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String youhuiqian = s.toString();
                String str = binding.tvDefaultOwe.getText().toString().replace("元", "") ;
                Double youhui = 0.00;
                if (!TextUtils.isEmpty(youhuiqian) && !TextUtils.equals(youhuiqian, ".")) {
                    youhui = Double.valueOf(youhuiqian);
                }

                // The amount is read from et_shuru and trimmed. An empty box or a lone "." counts
                // as zero, as in the amount watcher.
                String shijishouru = et_shuru.getText().toString().trim();
                if (TextUtils.isEmpty(shijishouru) || TextUtils.equals(shijishouru, ".")) {
                    shijishouru = "0";
                }

                // Determine whether the discount exceeds the arrears
                if (Utils.add(Double.valueOf(shijishouru), youhui) > Double.valueOf(str)) {
                    // Example: arrears 100, amount 70, typed discount 40 gives 110 > 100, so the
                    // box becomes Utils.sub("100", "70"). The listener is removed so that setText
                    // does not re-enter this watcher.
                    et_youhui.removeTextChangedListener(this);
                    youhui = Utils.sub(str, shijishouru);
                    et_youhui.setText(Utils.decimalToDouble(BigDecimal.valueOf(youhui)));
                    et_youhui.addTextChangedListener(this);
                }
                //Calculate the remaining amount after repayment
                double add = Utils.add(Double.valueOf(shijishouru), youhui);
                double sub1 = Utils.sub(Double.valueOf(str), add);
                if (sub1 > Double.valueOf(str)) {
                    ToastUtils.showToast(PendingPaymentBillDetailsActivity.this, "您输入的还款金额和优惠金额不能大于欠款金额,请检查重试!", Toast.LENGTH_SHORT);
                } else {
                    tv_return_all.setText("总计还款："+Utils.decimalFormat(add) + "元");
                    tv_huanhouqiankuan.setText("还后余欠：" + Utils.decimalToDouble(new BigDecimal(sub1)) + "元");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Cancel only dismisses the dialog. Neither field is stored and no request is sent.
        tvQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Checks run in order: non-empty, numeric, rounded value above zero, not above the
        // arrears, then an optional discount. The first failure shows a toast and keeps the dialog
        // open.
        tvQueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shishou = et_shuru.getText().toString();
                if (shishou.trim().isEmpty()) {
                    ToastUtils.showToast(PendingPaymentBillDetailsActivity.this, "请输入实收金额", Toast.LENGTH_SHORT);
                    return;
                }
                if (!Utils.isNumeric(shishou)) {
                    ToastUtils.showToast(PendingPaymentBillDetailsActivity.this, "实收金额必须是数字", Toast.LENGTH_SHORT);
                    return;
                }
                // The value rounded to two places by Utils.round is tested against zero, not the
                // raw text.
                double roundhuan = Double.valueOf(Utils.round(shishou, 2, false));
                if (roundhuan <= 0) {
                    ToastUtils.showToast(PendingPaymentBillDetailsActivity.this, "实收金额必须大于0", Toast.LENGTH_SHORT);
                    return;
                }
                // The upper limit is the "qianqian" extra the screen opened with, not
                // tvDefaultOwe. After an earlier repayment, this limit and the watchers' cap can
                // differ.
                if (Double.valueOf(shishou) > Double.valueOf(getIntent().getStringExtra("qianqian"))) {
                    ToastUtils.showToast(PendingPaymentBillDetailsActivity.this, "实收金额不能大于欠款金额", Toast.LENGTH_SHORT);
                } else {
                    // Resetting the discount first stops a value from an earlier confirm being
                    // sent when the box is now empty.
                    youhuiqianshu = "0";
                    String youhui = et_youhui.getText().toString().trim();
                    if (youhui.length() > 0) {
                        if (!Utils.isNumeric(youhui)) {
                            ToastUtils.showToast(PendingPaymentBillDetailsActivity.this, "优惠金额必须是数字", Toast.LENGTH_SHORT);
                            return;
                        }
                        double round = Double.valueOf(Utils.round(youhui, 2, false));
                        // Only negative discounts are rejected here, so zero passes.
                        if (round < 0) {
                            ToastUtils.showToast(PendingPaymentBillDetailsActivity.this, "优惠金额必须大于0", Toast.LENGTH_SHORT);
                            return;
                        }
                        youhuiqianshu = youhui;
                    }
                    // Both fields must be set before huankuankou, because it reads them rather
                    // than taking arguments.
                    huankuanqian = et_shuru.getText().toString().trim();
                    huankuankou();
                    // The dialog closes before the request finishes, so any failure appears as a
                    // toast on the main screen.
                    CommonUtils.hindKeybord(PendingPaymentBillDetailsActivity.this, et_shuru);
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(inflate);
        dialog.setCancelable(true);  // Click the back button of the phone to off
        dialog.setCanceledOnTouchOutside(true);  // Touch outside the dialog to cancel
        dialog.show();
    }

    /**
     * Posts the confirmed repayment. total_money carries the amount alone, money carries amount
     * plus discount, and discount carries the discount text.
     */
    private void huankuankou() {
        binding.multipleStatusView.showLoading();
        double moneySum = Utils.add(huankuanqian, youhuiqianshu);
        OkHttpUtils.post().url(ApiManager.SaveAlreadyNew)
                .addParams("customer_id", customerId)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("userId", SharedPreferencesUtil.getUserId(this))
                .addParams("total_money", huankuanqian)
                .addParams("money", Utils.decimalFormat(moneySum))
                .addParams("discount", youhuiqianshu)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onExcption("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                try {
                    JSONObject jsonObjectMain = new JSONObject(response);
                    if ("1".equals(jsonObjectMain.getString("code"))) {
                        // The response's "owe" becomes the new default arrears, and its
                        // "total_money" is shown as the amount already repaid.
                        String owe = jsonObjectMain.getString("owe");
                        String qianqian = jsonObjectMain.getString("total_money");
                        binding.tvDefaultOwe.setText(Utils.decimalFormat(owe) + "元");
                        binding.tvDefaultOweReturn.setText("余欠" + Utils.decimalFormat(owe));
                        binding.tvDefaultRepayReturn.setText("已还" + Utils.decimalFormat(qianqian));
                        // The total is rebuilt from the new owe plus the photo-order arrears
                        // parsed back from tvTakeBillOwe with "元" stripped. That label must
                        // therefore keep its number-plus-"元" form.
                        double add = Utils.add(owe, binding.tvTakeBillOwe.getText().toString().replace("元", ""));
                        binding.tvAllOwe.setText(Utils.decimalFormat(add) + "元");
                        // The receipt screen starts only when the stored print setting is "da". It
                        // receives the name, the new owe, the amount and the discount.
                        if (SharedPreferencesUtil.getDayinzhuangtai(getApplicationContext()).equals("da")) {
                            Intent takeBillIntent = new Intent(PendingPaymentBillDetailsActivity.this, Hkshouju.class);
                            takeBillIntent.putExtra("xingming", binding.tvName.getText().toString().trim());
                            takeBillIntent.putExtra("qian", owe + "");
                            takeBillIntent.putExtra("shihuan", huankuanqian);
                            takeBillIntent.putExtra("you", youhuiqianshu);
                            startActivity(takeBillIntent);
                        }
                        // The event posted by onSuccess reaches onRefulsh, which finishes this
                        // activity right after any receipt screen has been started.
                        onSuccess();
                    } else {
                        onExcption(jsonObjectMain.getString("message"));
                    }
                } catch (Exception e) {
                    onExcption("网络请求失败");
                }
            }

            // Shared failure path for onError, a non-"1" code and parse errors. It hides loading
            // and toasts the given message.
            public void onExcption(String message) {
                binding.multipleStatusView.hideLoading();
                ToastUtils.showToast(PendingPaymentBillDetailsActivity.this, message, Toast.LENGTH_SHORT);
            }

            public void onSuccess() {
                binding.multipleStatusView.hideLoading();
                EventBus.getDefault().post("", "refulsh_daishou_list");
            }
        });
    }

    /**
     * Uses findViewById on the toolbar views, so it only works after setContentView in onCreate.
     * The back area finishes the activity.
     */
    protected void initToolBar(String title) {
        TextView titletext = findViewById(R.id.tv_top_title);
        LinearLayout return_main = findViewById(R.id.ll_top_left_back);
        titletext.setText(title);
        return_main.setOnClickListener(v -> finish());
    }

    /**
     * RadioGroup button monitor
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switches between the default-bill panel and the take-bill panel. Any other id leaves
        // both visibilities as they are.
        switch (checkedId) {
            case R.id.rb_default_bill:
                binding.llDefaultBill.setVisibility(View.VISIBLE);
                binding.llTakeBill.setVisibility(View.GONE);
                break;
            case R.id.rb_take_bill:
                binding.llDefaultBill.setVisibility(View.GONE);
                binding.llTakeBill.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Click event listening
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        // Two ids open the repayment dialog, and two start ArrearsListActivity with identical
        // extras.
        switch (v.getId()) {
            case R.id.tv_default_repay:
                // Repayment
                showDialog();
                break;
            case R.id.ll_default_owe:
                // Default is compensated for missing goods
                intent = new Intent(this, ArrearsListActivity.class);
                intent.putExtra("name", binding.tvName.getText().toString());
                intent.putExtra("phone", binding.tvPhone.getText().toString());
                intent.putExtra("customer_id", customerId);
                startActivity(intent);
                break;
            case R.id.tv_owe:  // Owed goods owed
                intent = new Intent(this, ArrearsListActivity.class);
                intent.putExtra("name", binding.tvName.getText().toString());
                intent.putExtra("phone", binding.tvPhone.getText().toString());
                intent.putExtra("customer_id", customerId);
                startActivity(intent);
                break;
            case R.id.tv_anniu:  // Repayment
                showDialog();
                break;
            case R.id.ll_default_repay_record:  // Repayment details
                // This screen gets the capitalized "Customer_id" key, the same key this activity
                // reads, while the other screens get "customer_id".
                intent = new Intent(this, BillReturnListActivity.class);
                intent.putExtra("Customer_id", customerId);
                intent.putExtra("name", binding.tvName.getText().toString());
                intent.putExtra("phone", binding.tvPhone.getText().toString());
                startActivity(intent);
                break;
            case R.id.tv_take_bill_owe_repay:  // Repayment
                // TackBillListActivity receives the name and customer id, but no phone.
                intent = new Intent(this, TackBillListActivity.class);
                intent.putExtra("name", binding.tvName.getText().toString());
                intent.putExtra("customer_id", customerId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so a destroyed activity receives no further
        // refresh events.
        EventBus.getDefault().unregister(this);
    }
}
