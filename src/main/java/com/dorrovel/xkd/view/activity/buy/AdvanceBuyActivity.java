/*
 * Records balance changes between the current store and one supplier: prepayment top-ups,
 * repayments, and setting an initial prepayment or an initial debt. initData reads the supplier id
 * from the intent and the store and user ids from preferences, then getData(1) loads the current
 * balance. The reply fills in the name and amounts and chooses the labels on the action buttons.
 * Tapping a button runs refreshBtnView, which sets the field type to a value from 1 to 4. Save
 * then calls getData(0) for types 1 and 3, or getData(2) for types 2 and 4, and the screen
 * finishes on success. Two text watchers keep the actual amount equal to amount minus discount and
 * cut both inputs to two decimals.
 */
package com.dorrovel.xkd.view.activity.buy;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.AdvanceBuyBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdvanceBuyActivity extends BaseActivity {

    @Bind(R.id.tv_pay_user_name)
    TextView tvPayUserName;
    @Bind(R.id.tv_buy_money)
    TextView tvBuyMoney;
    @Bind(R.id.tv_buy_owe)
    TextView tvBuyOwe;
    @Bind(R.id.btn_buy_money_type_1)
    Button btnBuyMoneyType1;
    @Bind(R.id.btn_buy_money_type_2)
    Button btnBuyMoneyType2;
    @Bind(R.id.et_input_money)
    EditText etInputMoney;
    @Bind(R.id.et_input_discount_money)
    EditText etInputDiscountMoney;
    @Bind(R.id.tv_buy_actual_money)
    TextView tvBuyActualMoney;
    @Bind(R.id.et_input_remarks)
    EditText etInputRemarks;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.btn_buy_money_type_3)
    Button btnBuyMoneyType3;
    @Bind(R.id.btn_buy_money_type_4)
    Button btnBuyMoneyType4;
    /**
     * supplierId comes from the launching intent; storeId and userId come from preferences. All
     * three are sent with load and record requests, but not with balance updates.
     */
    private long supplierId, userId, storeId;

    @Override
    protected void initView() {
        initToolBar("记账", "明细");
        etInputDiscountMoney.addTextChangedListener(disWatcher);
        etInputMoney.addTextChangedListener(priceWatcher);
        // Defaults the transaction time to now. It is sent as creatTime unless the time picker
        // replaces it.
        time = System.currentTimeMillis();
        String timeFormat = Utils.getTime(time, "yyyy-MM-dd HH:mm:ss");
        tvTime.setText(timeFormat);
        // tv_right is not declared in this class. Its click opens the detail list for this
        // supplier, passing along the phone and name from this screen's own intent.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdvanceBuyActivity.this, AdvanceBuyListActivity.class);
                intent.putExtra("supplier_id", supplierId);
                intent.putExtra("name", supplierId);
                intent.putExtra("phone", getIntent().getStringExtra("phone"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                // Request code 101 is the one onActivityResult checks to decide whether to reload.
                startActivityForResult(intent, 101);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the balance only when the detail list returns RESULT_OK, so changes made there
        // show up here.
        if (resultCode == RESULT_OK && requestCode == 101) {
            getData(1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initData() {
        supplierId = getIntent().getLongExtra("supplier_id", 0);
        storeId = Long.valueOf(SharedPreferencesUtil.Did(this));
        userId = Long.valueOf(SharedPreferencesUtil.getUserId(this));
        // The buttons keep their layout labels and type stays 1 until this load returns and
        // rebuilds them.
        getData(1);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_advance_buy;
    }


    @OnClick({R.id.iv_select_time, R.id.btn_payment_save, R.id.btn_buy_money_type_1, R.id.btn_buy_money_type_2, R.id.btn_buy_money_type_3, R.id.btn_buy_money_type_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select_time:
                showTimeDialog();
                break;
            case R.id.btn_buy_money_type_1:
                refreshBtnView(btnBuyMoneyType1);
                break;
            case R.id.btn_buy_money_type_2:
                refreshBtnView(btnBuyMoneyType2);
                break;
            case R.id.btn_buy_money_type_3:
                refreshBtnView(btnBuyMoneyType3);
                break;
            case R.id.btn_buy_money_type_4:
                refreshBtnView(btnBuyMoneyType4);
                break;
            case R.id.btn_payment_save:
                // buyBean is set only by a successful load, so saving does nothing before the
                // balance has arrived.
                if (buyBean == null) return;
                // Types 1 and 3 record a transaction (request kind 0). Types 2 and 4 overwrite the
                // initial balance record (request kind 2).
                if (type == 1 || type == 3) {
                    if (type == 3) {
                        String priceStr = etInputMoney.getText().toString();
                        // A repayment is refused when nothing is owed or when it exceeds the debt.
                        // For example, with 50 owed an input of 60 shows a toast and sends
                        // nothing. Empty input or a lone "." passes this check and is caught in
                        // getData.
                        if (buyBean.data.supplierBalanceOwe.owePrice <= 0) {
                            ToastUtil.showToast(this, "当前无欠款，无需还款");
                            return;
                        } else if (!TextUtils.isEmpty(priceStr) && !TextUtils.equals(priceStr, ".")
                                && Double.valueOf(priceStr) > buyBean.data.supplierBalanceOwe.owePrice) {
                            ToastUtil.showToast(this, "还款金额不能大于欠款金额");
                            return;
                        }
                    }
                    getData(0);
                } else {
                    getData(2);
                }
        }
    }

    /**
     * Sets type from the button's current label, because labels are reassigned after every load:
     * "初始欠款" gives 4, "初始预付款" gives 2, "还款" gives 3 and "预付款充值" gives 1. A label matching none of
     * these leaves type and the highlight unchanged.
     */
    private void refreshBtnView(Button btn) {
        String content = btn.getText().toString();
        if (TextUtils.equals(content, "初始欠款")) {
            type = 4;
            etInputMoney.setHint("请输入初始欠款金额");
            initButtonView(btn);
        } else if (TextUtils.equals(content, "初始预付款")) {
            type = 2;
            etInputMoney.setHint("请输入初始预付款金额");
            initButtonView(btn);
        } else if (TextUtils.equals(content, "还款")) {
            type = 3;
            etInputMoney.setHint("请输入还款金额");
            initButtonView(btn);
        } else if (TextUtils.equals(content, "预付款充值")) {
            type = 1;
            etInputMoney.setHint("请输入充值金额");
            initButtonView(btn);
        }
        // The discount row and its divider are shown only for types 1 and 2. For type 3, getData
        // ignores the discount field.
        findViewById(R.id.tv_buy_line_2).setVisibility((type == 1 || type == 2) ? View.VISIBLE : View.GONE);
        llBuyDiscountMoney.setVisibility((type == 1 || type == 2) ? View.VISIBLE : View.GONE);
    }

    /**
     * Current action mode, from 1 to 4, set only by refreshBtnView. It is different from getData's
     * parameter of the same name, which picks the request kind.
     */
    private int type = 1;

    /**
     * The parameter shadows the field btnBuyMoneyType1, so the field is reached through this. The
     * chosen button gets white text on the red shape and the other three get black on gray. Any
     * button that is not one of the first three falls to the last branch and highlights button 4.
     */
    private void initButtonView(Button btnBuyMoneyType1) {
        if (this.btnBuyMoneyType1 == btnBuyMoneyType1) {
            this.btnBuyMoneyType1.setTextColor(getResources().getColor(android.R.color.white));
            this.btnBuyMoneyType1.setBackgroundResource(R.drawable.shape_color_red);
            btnBuyMoneyType2.setTextColor(getResources().getColor(android.R.color.black));
            btnBuyMoneyType2.setBackgroundResource(R.drawable.shape_color_gray);
            btnBuyMoneyType3.setTextColor(getResources().getColor(android.R.color.black));
            btnBuyMoneyType3.setBackgroundResource(R.drawable.shape_color_gray);
            btnBuyMoneyType4.setTextColor(getResources().getColor(android.R.color.black));
            btnBuyMoneyType4.setBackgroundResource(R.drawable.shape_color_gray);
        } else if (btnBuyMoneyType2 == btnBuyMoneyType1) {
            btnBuyMoneyType2.setTextColor(getResources().getColor(android.R.color.white));
            btnBuyMoneyType2.setBackgroundResource(R.drawable.shape_color_red);
            this.btnBuyMoneyType1.setTextColor(getResources().getColor(android.R.color.black));
            this.btnBuyMoneyType1.setBackgroundResource(R.drawable.shape_color_gray);
            btnBuyMoneyType3.setTextColor(getResources().getColor(android.R.color.black));
            btnBuyMoneyType3.setBackgroundResource(R.drawable.shape_color_gray);
            btnBuyMoneyType4.setTextColor(getResources().getColor(android.R.color.black));
            btnBuyMoneyType4.setBackgroundResource(R.drawable.shape_color_gray);
        } else if (btnBuyMoneyType3 == btnBuyMoneyType1) {
            btnBuyMoneyType3.setTextColor(getResources().getColor(android.R.color.white));
            btnBuyMoneyType3.setBackgroundResource(R.drawable.shape_color_red);
            btnBuyMoneyType2.setTextColor(getResources().getColor(android.R.color.black));
            btnBuyMoneyType2.setBackgroundResource(R.drawable.shape_color_gray);
            this.btnBuyMoneyType1.setTextColor(getResources().getColor(android.R.color.black));
            this.btnBuyMoneyType1.setBackgroundResource(R.drawable.shape_color_gray);
            btnBuyMoneyType4.setTextColor(getResources().getColor(android.R.color.black));
            btnBuyMoneyType4.setBackgroundResource(R.drawable.shape_color_gray);
        } else {
            btnBuyMoneyType4.setTextColor(getResources().getColor(android.R.color.white));
            btnBuyMoneyType4.setBackgroundResource(R.drawable.shape_color_red);
            btnBuyMoneyType2.setTextColor(getResources().getColor(android.R.color.black));
            btnBuyMoneyType2.setBackgroundResource(R.drawable.shape_color_gray);
            btnBuyMoneyType3.setTextColor(getResources().getColor(android.R.color.black));
            btnBuyMoneyType3.setBackgroundResource(R.drawable.shape_color_gray);
            this.btnBuyMoneyType1.setTextColor(getResources().getColor(android.R.color.black));
            this.btnBuyMoneyType1.setBackgroundResource(R.drawable.shape_color_gray);
        }
    }

    @Bind(R.id.ll_buy_money)
    LinearLayout llBuyMoney;
    @Bind(R.id.ll_buy_discount_money)
    LinearLayout llBuyDiscountMoney;
    @Bind(R.id.ll_buy_actual_money)
    LinearLayout ll_buy_actual_money;

    /**
     * @param type 1获取  记账0 修改余额 2
     */
    private void getData(final int type) {
        // The parameter picks the request kind. Kind 2 sends the loaded balance record's id with
        // prePrice under "type" 2 for mode 2, or owePrice under "type" 1 for mode 4. Kinds 0 and 1
        // send the user, store and supplier ids instead.
        Map<String, Object> params = new HashMap<>();
        String priceStr = etInputMoney.getText().toString();
        if (type == 2) {
            if (buyBean == null) return;
            // A lone "." is rejected as well as empty text, because Double.valueOf(".") throws
            // NumberFormatException.
            if (TextUtils.isEmpty(priceStr) || TextUtils.equals(priceStr, ".")) {
                ToastUtil.showToast(this, "请输入金额");
                return;
            }
            if (this.type == 2) {
                params.put("type", 2);
                params.put("prePrice", Double.valueOf(priceStr));
            } else if (this.type == 4) {
                params.put("type", 1);
                params.put("owePrice", Double.valueOf(priceStr));
            }
            params.put("id", buyBean.data.supplierBalanceOwe.id);
        } else {
            params.put("userId", userId);
            params.put("storeId", storeId);
            params.put("supplierId", supplierId);
        }
        String remark = etInputRemarks.getText().toString();
        if (type == 0) {
            // For a repayment the discount field is hidden and ignored, so its value is treated as
            // empty and becomes 0 below.
            String disPriceStr = this.type == 3 ? "" : etInputDiscountMoney.getText().toString();
            if (TextUtils.isEmpty(priceStr) || TextUtils.equals(priceStr, ".")) {
                ToastUtil.showToast(this, "请输入金额");
                return;
            }
            // Only a discount that is exactly "." is rejected. An empty discount is allowed and
            // becomes "0".
            if (!TextUtils.isEmpty(disPriceStr) && TextUtils.equals(disPriceStr, ".")) {
                ToastUtil.showToast(this, "金额格式错误");
                return;
            }
            if (TextUtils.isEmpty(disPriceStr)) {
                disPriceStr = "0";
            }
            // A discount larger than the amount is refused. For example, an amount of 100 with a
            // discount of 120 stops here.
            if (Double.valueOf(priceStr) < Double.valueOf(disPriceStr)) {
                ToastUtil.showToast(this, "优惠金额不能大于充值金额");
                return;
            }
            // Mode 1 is sent as "type" 1 and mode 3 as "type" 2. Other modes never reach kind 0
            // from the save button.
            if (this.type == 1) {
                params.put("type", 1);
            } else if (this.type == 3) {
                params.put("type", 2);
            }
            params.put("money", Double.valueOf(priceStr));
            params.put("discountMoney", Double.valueOf(disPriceStr));
            // totalMoney is Utils.sub of amount and discount, the same value the watchers show as
            // the actual amount.
            params.put("totalMoney", Utils.sub(Double.valueOf(priceStr), Double.valueOf(disPriceStr)));
        }
        params.put("remark", remark);
        // A plain load sends no time. Record and update requests carry the chosen time in epoch
        // milliseconds.
        if (type != 1) {
            params.put("creatTime", time);
        }
        String json = GsonUtils.toJson(params);
        // The JSON body is built for every kind but used only for kinds 0 and 2. Kind 1 passes the
        // map itself to getSupplierBalance.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (type == 0) {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).supplierBalance(body);
        } else if (type == 1) {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).getSupplierBalance(params);
        } else {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).supplierBalanceUpdate(body);
        }
        // The loading view is hidden again in both onResponse and onFailure, so every outcome
        // clears it.
        multipleStatusView.showLoading();
        mCall.enqueue(new Callback<AdvanceBuyBean>() {
            @Override
            public void onResponse(Call<AdvanceBuyBean> call, Response<AdvanceBuyBean> response) {
                multipleStatusView.hideLoading();
                // Success requires HTTP 200 and a body code of 0. Any other body code shows the
                // server's message, and any other HTTP status shows the numeric code.
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        // After a record or update, posts an empty event under this tag on the
                        // default EventBus, shows the server message and closes the screen. Only a
                        // load goes on to refresh the views.
                        if (type == 0 || type == 2) {
                            EventBus.getDefault().post("", "gongyingshanglist");
                            ToastUtil.showToast(AdvanceBuyActivity.this, response.body().msg);
                            finish();
                            return;
                        }
                        buyBean = response.body();
                        tvPayUserName.setText(buyBean.data.supplierBalanceOwe.name);
                        tvBuyMoney.setText(Utils.decimalFormat(buyBean.data.supplierBalanceOwe.prePrice));
                        tvBuyOwe.setText(Utils.decimalFormat(buyBean.data.supplierBalanceOwe.owePrice));

                        // The flag pairs are complements: owePrice > 0 offers a repayment instead
                        // of an initial debt, and prePrice > 0 offers a top-up instead of an
                        // initial prepayment.
                        int type1 = buyBean.data.supplierBalanceOwe.owePrice > 0 ? 0 : 1;
                        int type2 = buyBean.data.supplierBalanceOwe.prePrice > 0 ? 0 : 1;
                        int type3 = buyBean.data.supplierBalanceOwe.owePrice > 0 ? 1 : 0;
                        int type4 = buyBean.data.supplierBalanceOwe.prePrice > 0 ? 1 : 0;
                        // The list always ends up with exactly two labels. For example, 30 owed
                        // and 0 prepaid gives "初始预付款" then "还款".
                        List<String> btnType = new ArrayList<>();
                        if (type1 != 0) {
                            btnType.add("初始欠款");
                        }
                        if (type2 != 0) {
                            btnType.add("初始预付款");
                        }
                        if (type3 != 0) {
                            btnType.add("还款");
                        }
                        if (type4 != 0) {
                            btnType.add("预付款充值");
                        }
                        // Labels are filled into the buttons from the left, and buttons without a
                        // label are hidden.
                        if (btnType.size() == 1) {
                            btnBuyMoneyType1.setText(btnType.get(0));
                            btnBuyMoneyType1.setVisibility(View.VISIBLE);
                            btnBuyMoneyType2.setVisibility(View.GONE);
                            btnBuyMoneyType3.setVisibility(View.GONE);
                            btnBuyMoneyType4.setVisibility(View.GONE);
                        } else if (btnType.size() == 2) {
                            btnBuyMoneyType1.setText(btnType.get(0));
                            btnBuyMoneyType2.setText(btnType.get(1));
                            btnBuyMoneyType1.setVisibility(View.VISIBLE);
                            btnBuyMoneyType2.setVisibility(View.VISIBLE);
                            btnBuyMoneyType3.setVisibility(View.GONE);
                            btnBuyMoneyType4.setVisibility(View.GONE);
                        } else if (btnType.size() == 3) {
                            btnBuyMoneyType1.setText(btnType.get(0));
                            btnBuyMoneyType2.setText(btnType.get(1));
                            btnBuyMoneyType3.setText(btnType.get(2));
                            btnBuyMoneyType1.setVisibility(View.VISIBLE);
                            btnBuyMoneyType2.setVisibility(View.VISIBLE);
                            btnBuyMoneyType3.setVisibility(View.VISIBLE);
                            btnBuyMoneyType4.setVisibility(View.GONE);
                        } else if (btnType.size() == 4) {
                            btnBuyMoneyType1.setText(btnType.get(0));
                            btnBuyMoneyType2.setText(btnType.get(1));
                            btnBuyMoneyType3.setText(btnType.get(2));
                            btnBuyMoneyType4.setText(btnType.get(3));
                            btnBuyMoneyType1.setVisibility(View.VISIBLE);
                            btnBuyMoneyType2.setVisibility(View.VISIBLE);
                            btnBuyMoneyType3.setVisibility(View.VISIBLE);
                            btnBuyMoneyType4.setVisibility(View.VISIBLE);
                        }
                        // After each load the first button is selected, which resets type to match
                        // its label and drops any earlier selection.
                        refreshBtnView(btnBuyMoneyType1);
                    } else {
                        ToastUtil.showToast(AdvanceBuyActivity.this, response.body().msg);
                    }
                } else {
                    ToastUtil.showToast(AdvanceBuyActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<AdvanceBuyBean> call, Throwable t) {
                ToastUtil.showToast(AdvanceBuyActivity.this, "网络异常");
                multipleStatusView.hideLoading();
            }
        });
    }

    /**
     * Transaction time in epoch milliseconds, set in initView and by the time picker.
     */
    private long time = 0;
    TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty amount or a lone "." counts as 0. For example, 100 with a discount of 12.5
            // displays 87.50.
            double price1 = !TextUtils.isEmpty(s.toString()) && !TextUtils.equals(s.toString(), ".") ? Double.valueOf(s.toString()) : 0;
            String price2Str = etInputDiscountMoney.getText().toString();
            double price2 = Double.valueOf(TextUtils.isEmpty(price2Str) || TextUtils.equals(price2Str, ".") ? "0" : price2Str);
            double actual = Utils.sub(price1, price2);
            tvBuyActualMoney.setText(Utils.decimalFormat("0.00", actual));
        }

        @Override
        public void afterTextChanged(Editable s) {
            String temp = s.toString();
            // The watcher is removed while s.replace runs. Otherwise the replace would call this
            // watcher again from inside itself.
            etInputMoney.removeTextChangedListener(priceWatcher);
            // Keeps at most two digits after the point by cutting, not rounding. For example,
            // "12.345" becomes "12.34".
            if (temp.contains(".") && temp.length() - 1 - temp.indexOf(".") > 2) {
                temp = temp.substring(0, temp.indexOf(".") + 2 + 1);
                s.replace(0, s.length(), temp.trim());
            }
            etInputMoney.addTextChangedListener(priceWatcher);
        }
    };

    /**
     * Mirror of priceWatcher for the discount field. Here the discount is the typed text and the
     * amount is read from the other field, so both orders of typing give the same result.
     */
    private TextWatcher disWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            double price1 = !TextUtils.isEmpty(s.toString()) && !TextUtils.equals(s.toString(), ".") ? Double.valueOf(s.toString()) : 0;
            String price2Str = etInputMoney.getText().toString();
            double price2 = Double.valueOf(TextUtils.isEmpty(price2Str) || TextUtils.equals(price2Str, ".") ? "0" : price2Str);
            double actual = Utils.sub(price2, price1);
            tvBuyActualMoney.setText(Utils.decimalFormat("0.00", actual));
        }

        @Override
        public void afterTextChanged(Editable s) {
            String temp = s.toString();
            etInputDiscountMoney.removeTextChangedListener(disWatcher);
            if (temp.contains(".") && temp.length() - 1 - temp.indexOf(".") > 2) {
                temp = temp.substring(0, temp.indexOf(".") + 2 + 1);
                s.replace(0, s.length(), temp.trim());
            }
            etInputDiscountMoney.addTextChangedListener(disWatcher);
        }
    };

    /**
     * The picker shows year through minute with no seconds. The label adds ":00", while the field
     * time takes the picked Date's own milliseconds.
     */
    private void showTimeDialog() {
        TimePickerView pvTime;
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The field is set before the local variable of the same name shadows it on the
                // next line.
                time = date.getTime();
                String time = Utils.getTimeFormat(date, "yyyy-MM-dd HH:mm");
                tvTime.setText(time + ":00");
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(20)
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTextColorCenter(Color.BLACK)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .isCenterLabel(false)
                .isDialog(true)
                .build();
        // The picker always opens at the current moment, not at the time chosen earlier.
        Calendar c = Calendar.getInstance();
        pvTime.setDate(c);
        pvTime.show();
    }

    /**
     * The last successfully loaded balance. Save needs it, and balance updates take the record id
     * from it.
     */
    private AdvanceBuyBean buyBean;
}
