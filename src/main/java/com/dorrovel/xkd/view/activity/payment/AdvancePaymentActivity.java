/*
 * Screen for recording a customer's account entries in one of two modes: setting an initial debt
 * (mType 1) or recording a payment against the current debt and balance (mType 2). Intent extras
 * supply the debt, a prepayment text and the customer id. initData picks the mode from the debt,
 * and getData loads the customer's name, balance and remark for the category in preType, which the
 * checkbox popup changes. Two CustomTextWatcher instances recompute the remaining-debt and
 * leftover-balance labels as amounts are typed, and the save button sends either updateCustomer or
 * a save request through getData. Results from the detail list screen set isRefresh, which decides
 * whether leaving returns RESULT_OK.
 */
package com.dorrovel.xkd.view.activity.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.DecimalDigitsInputFilter;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.bean.UserBalanceBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdvancePaymentActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @Bind(R.id.tv_payment_user_name)
    TextView tvPaymentUserName;
    @Bind(R.id.tv_payment_balance)
    TextView tvPaymentBalance;
    @Bind(R.id.tv_payment_type)
    TextView tvPaymentType;
    @Bind(R.id.btn_money_type_1)
    Button btn_money_type_1;
    @Bind(R.id.btn_money_type_2)
    Button btn_money_type_2;
    @Bind(R.id.et_input_payment)
    EditText etInputPayment;
    @Bind(R.id.et_input_payment_remarks)
    EditText etInputPaymentRemarks;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.tv_payment_deduction)
    TextView tvPaymentDeduction;
    @Bind(R.id.tv_payment_owe)
    TextView tvPaymentOwe;
    @Bind(R.id.tv_payment_used_balance)
    TextView tvPaymentUsedBalance;
    @Bind(R.id.ll_owe_layout)
    LinearLayout ll_owe_layout;
    @Bind(R.id.ll_init_owe)
    LinearLayout ll_init_owe;
    @Bind(R.id.ll_input_payment)
    LinearLayout ll_input_payment;
    @Bind(R.id.ll_balance_layout)
    LinearLayout ll_balance_layout;
    @Bind(R.id.et_init_owe)
    EditText et_init_owe;
    @Bind(R.id.cb_type)
    CheckBox cbType;
    @Bind(R.id.ll_payment_type)
    LinearLayout ll_payment_type;
    private CustomTextWatcher paymentWatcher;
    private CustomTextWatcher oweWatcher;
    /**
     * Debt passed in by the caller and parsed once in initData; the save path and the payment
     * watcher both measure amounts against it.
     */
    private double owe;
    /**
     * 1 means entering an initial debt and 2 means recording a payment; it drives refreshBtnView,
     * the save branch and the watcher's layout visibility.
     */
    private int mType = 1;
    private int customer_id;//客户id
    private long open_id;
    /**
     * Created on the first showPopwin and reused afterwards.
     */
    private PopupWindow saixuanPopWin;
    /**
     * Balance category sent with every fetch and save; it stays 0 until onPopwin sets it from a
     * tapped item's tag, and updateView maps 0 to 4 to label texts.
     */
    private int preType;
    /**
     * Shown instead of the fetched balance only when the type label's text equals the plain total
     * label.
     */
    private String prepayment;
    /**
     * Set from the detail list's result; both exit paths return RESULT_OK only when it is true.
     */
    private boolean isRefresh;//是否刷新
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView so the ids resolve, and before initView
        // touches the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_payment);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    protected void initView() {
        initToolBar("记账","明细");
        //最多保留两位小数
        et_init_owe.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        //最多保留两位小数
        etInputPayment.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        // Each watcher keeps its own EditText, so one class can tell which field changed.
        paymentWatcher = new CustomTextWatcher(etInputPayment);
        oweWatcher = new CustomTextWatcher(et_init_owe);
        etInputPayment.addTextChangedListener(paymentWatcher);
        et_init_owe.addTextChangedListener(oweWatcher);
        //设置选中状态监听
        cbType.setOnCheckedChangeListener(this);
    }

    private void initData() {
        String stringExtra = getIntent().getStringExtra("owe");
        // An absent or empty extra counts as zero debt; for example "35.5" gives 35.5 and selects
        // payment mode below.
        owe = Double.parseDouble(TextUtils.isEmpty(stringExtra)?"0":stringExtra);
        prepayment = getIntent().getStringExtra("prepayment");
        tvPaymentDeduction.setText(Utils.decimalFormat(owe));
        // With outstanding debt, the initial-debt button is hidden and the screen starts in
        // payment mode; with zero or negative debt it keeps the default mode 1.
        if(owe > 0){
            btn_money_type_1.setVisibility(View.GONE);
            ll_owe_layout.setVisibility(View.VISIBLE);
            mType = 2;
            refreshBtnView();
        }else{
            btn_money_type_1.setVisibility(View.VISIBLE);
            ll_owe_layout.setVisibility(View.GONE);
        }
        // customer_id and open_id must be set before getData builds its request.
        customer_id = getIntent().getIntExtra("customer_id", 0);
        // The stored user id is parsed as a long and sent with save requests.
        open_id = Long.valueOf(SharedPreferencesUtil.getUserId(this));
        getData(0, 0, 0, null);
    }
    /**
     * 刷新按钮状态
     */
    private void refreshBtnView() {
        // The button matching mType gets white text and the red shape; the other gets the blue
        // text colour and the gray shape.
        btn_money_type_1.setTextColor(mType == 1?getResources().getColor(android.R.color.white):Color.parseColor("#4A90E2"));
        btn_money_type_1.setBackgroundResource(mType==1?R.drawable.shape_color_red: R.drawable.shape_color_gray);
        btn_money_type_2.setTextColor(mType == 2?getResources().getColor(android.R.color.white):Color.parseColor("#4A90E2"));
        btn_money_type_2.setBackgroundResource(mType==2?R.drawable.shape_color_red: R.drawable.shape_color_gray);
        // Mode 1 shows only the initial-debt input; mode 2 hides it and shows the payment input
        // plus the balance summary.
        if(mType == 1){
            ll_init_owe.setBackgroundResource(android.R.color.transparent);
            ll_init_owe.setVisibility(View.VISIBLE);
            ll_input_payment.setVisibility(View.GONE);
            ll_balance_layout.setVisibility(View.GONE);
        }else{
            ll_init_owe.setBackgroundResource(R.drawable.edit_selector);
            ll_init_owe.setVisibility(View.GONE);
            ll_input_payment.setVisibility(View.VISIBLE);
            ll_balance_layout.setVisibility(View.VISIBLE);
        }
    }
    private void showPopwin(View v) {

        if(saixuanPopWin == null){
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.layout_payment_type, null);
            saixuanPopWin = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // 设置弹出窗体可点击
        saixuanPopWin.setFocusable(true);
        // Focusable plus outside-touchable, with a background set, lets a touch outside close the
        // window.
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());

        // Half the screen width, minus half the popup's width, is used as the horizontal offset
        // from the anchor.
        int width = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/2;
        int offx = width - saixuanPopWin.getWidth()/2;
        saixuanPopWin.showAsDropDown(v, offx, 0);

        saixuanPopWin.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch closes the popup and is consumed; any other touch unchecks the
                // checkbox and is passed on, so the item's own click still runs.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    saixuanPopWin.dismiss();
                    return true;
                } else {
                    cbType.setChecked(false);
                }
                return false;
            }
        });
    }
    /**
     * Expects the tapped view to be a TextView whose tag text parses as an integer; for example
     * tag "2" sets preType to 2, relabels the balance line, closes the popup and reloads the
     * balance for that category.
     */
    public void onPopwin(View view) {
        String text = ((TextView) view).getText().toString();
        preType = Integer.valueOf(view.getTag().toString());
        cbType.setText(text);
        updateView();
        saixuanPopWin.dismiss();
        getData(0,0,0,null);
    }

    /**
     * Values outside 0 to 4 leave the label unchanged.
     */
    private void updateView() {
        if(preType == 0){
            tvPaymentType.setText("全部总余额");
        }else if(preType == 1){
            tvPaymentType.setText("农药总余额");
        }else if(preType == 2){
            tvPaymentType.setText("化肥总余额");
        }else if(preType == 3){
            tvPaymentType.setText("种子总余额");
        }else if(preType == 4){
            tvPaymentType.setText("其它总余额");
        }
    }

    @OnClick({R.id.ll_top_left_back,R.id.tv_top_right_title,R.id.btn_money_type_1,
            R.id.btn_money_type_2,R.id.btn_payment_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_top_left_back:
                // Returns RESULT_OK only if the detail list reported changes, so the caller knows
                // whether to reload.
                if(isRefresh){
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;
            case R.id.tv_top_right_title:
                Intent intent = new Intent(this, AdvancePaymentListActivity.class);
                intent.putExtra("customer_id", customer_id);
                // Request code 101 is matched in onActivityResult.
                startActivityForResult(intent, 101);
                break;
            case R.id.btn_money_type_1:
                if(mType != 1){
                    mType = 1;
                    refreshBtnView();
                    //更新两个view时移除监听
                    et_init_owe.removeTextChangedListener(oweWatcher);
                    et_init_owe.setText("");
                    et_init_owe.addTextChangedListener(oweWatcher);
                    etInputPayment.removeTextChangedListener(paymentWatcher);
                    etInputPayment.setText("");
                    etInputPayment.addTextChangedListener(paymentWatcher);
                    // The category row belongs to payment mode only; mode 2 shows it again.
                    ll_payment_type.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_money_type_2:
                if(mType != 2){
                    mType = 2;
                    refreshBtnView();
                    //更新两个view时移除监听
                    et_init_owe.removeTextChangedListener(oweWatcher);
                    et_init_owe.setText("");
                    et_init_owe.addTextChangedListener(oweWatcher);
                    etInputPayment.removeTextChangedListener(paymentWatcher);
                    etInputPayment.setText("");
                    etInputPayment.addTextChangedListener(paymentWatcher);
                    ll_payment_type.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_payment_save:
                String inputMoney = etInputPayment.getText().toString().trim();
                String oweMoney = et_init_owe.getText().toString().trim();
                String inputRemark = etInputPaymentRemarks.getText().toString().trim();
                double money;
                if(mType == 2){//记账
                    // An empty field or a lone decimal point is rejected before parsing, since
                    // Double.valueOf cannot parse either.
                    if(TextUtils.isEmpty(inputMoney) || TextUtils.equals(".",inputMoney)){
                        ToastUtil.showToast(this,"请输入充值金额");
                        return;
                    }
                    money = Double.valueOf(etInputPayment.getText().toString());
                    if(money < 0){
                        ToastUtil.showToast(this,"充值金额不能小于0");
                        return;
                    }
                    // A local copy, so lowering it for a partial payment leaves the field
                    // unchanged if the request fails.
                    double owe = this.owe;
                    String balance;
                    // Splits the payment into balance to keep and debt to clear. With debt 50,
                    // paying 80 sends balance 30 and debt 50, and paying 30 sends balance 0 and
                    // debt 30. With no debt, the whole amount goes to balance and the debt sent is
                    // 0.
                    if(owe > 0){
                        if(money > owe){
                            balance = Utils.decimalFormat(Utils.sub(money,owe));
                        }else{
                            balance = "0";
                            owe = money;
                        }
                    }else{
                        balance = Utils.decimalFormat(money);
                        owe = 0;
                    }
                    // The balance passes through the formatted string before it is sent as a
                    // double.
                    getData(1,Double.valueOf(balance),owe,inputRemark);
                }else{//初始化
                    // Same empty or lone-point check as the payment branch, applied to the
                    // initial-debt field.
                    if(TextUtils.isEmpty(oweMoney) || TextUtils.equals(".",oweMoney)){
                        ToastUtil.showToast(this,"请输入初始欠款金额");
                        return;
                    }
                    money = Double.valueOf(oweMoney);
                    if(money < 0){
                        ToastUtil.showToast(this,"初始欠款金额不能为小于0");
                        return;
                    }
                    updateCustomer(money);
                }
                break;
        }
    }
    /**
     * 修改初始金额
     * @param money
     */
    private void updateCustomer(double money) {
        // The amount is sent as a formatted string. Success here means HTTP 200 with a body whose
        // code is 0, unlike getData, which expects the string "1"; on success the screen returns
        // RESULT_OK and closes.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).updateCustomer(customer_id,Utils.decimalFormat(money));
        mCall.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.hideLoading();
                if (response.code() == 200) {
                    if (response.body() != null
                            && response.body().code == 0) {
                        ToastUtil.showToast(AdvancePaymentActivity.this,"初始化欠款成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        String msg = response.body() != null ? response.body().msg : null;
                        // Falls back to a generic failure text when the server sends no message.
                        ToastUtil.showToast(AdvancePaymentActivity.this,TextUtils.isEmpty(msg)?"初始化欠款失败":msg);
                    }
                } else {
                    ToastUtil.showToast(AdvancePaymentActivity.this, "error code:"+ response.code());
                }
            }
            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(AdvancePaymentActivity.this, "网络异常");
            }
        });

    }

    /**
     * type 0 fetches the customer's balance for preType; type 1 saves a payment, and only that
     * type uses paidText, oweText and remark.
     */
    private void getData(final int type, double paidText, double oweText, String remark) {
        // Loading is shown on every call and hidden in both callback paths.
        multipleStatusView.showLoading();
        if(type == 0){
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).findUserbalance(customer_id,preType);
        }else if(type == 1){
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).saveUserbalance(preType,open_id,customer_id,paidText,oweText,remark);
        }
        mCall.enqueue(new Callback<UserBalanceBean>() {
            @Override
            public void onResponse(Call<UserBalanceBean> call, Response<UserBalanceBean> response) {
                multipleStatusView.hideLoading();
                if (response.code() == 200) {
                    if (response.body() != null
                            && TextUtils.equals(response.body().code,"1")) {
                        // The callback checks the captured type, so a fetch fills the screen while
                        // a save ends the activity with RESULT_OK.
                        if(type == 0){
                            if(response.body().data != null){
                                tvPaymentUserName.setText(response.body().data.name);
                                // If the type label equals the plain total label, the prepayment
                                // extra is shown; otherwise the fetched balance is formatted and
                                // shown.
                                if(TextUtils.equals(tvPaymentType.getText().toString(),"总余额")){
                                    tvPaymentBalance.setText(prepayment);
                                }else{
                                    tvPaymentBalance.setText(Utils.decimalFormat(response.body().data.balance));
                                }
                                // Each fetch, including one after a category change, overwrites
                                // the remark field with the stored remark.
                                etInputPaymentRemarks.setText(response.body().data.remark);
                            }
                        }else{
                            ToastUtil.showToast(AdvancePaymentActivity.this,"充值成功");
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    } else {
                        ToastUtil.showToast(AdvancePaymentActivity.this, response.body() != null ? response.body().message : "error code:" + response.code());
                    }
                } else {
                    ToastUtil.showToast(AdvancePaymentActivity.this, "error code:"+ response.code());
                }
            }
            @Override
            public void onFailure(Call<UserBalanceBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(AdvancePaymentActivity.this, "网络异常");
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the detail list (request 101) is handled; its isRefresh flag is kept
        // so leaving this screen also reports a change, and it triggers a reload here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    isRefresh = data.getBooleanExtra("isRefresh",false);
                    if(isRefresh){
                        getData(0, 0, 0, null);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is true only for user touches, so the setChecked(false) in the popup's touch
        // interceptor does not reopen the popup.
        if (buttonView.isPressed()) {
            showPopwin(cbType);
        }
    }
    /**
     * Recomputes the remaining-debt and leftover-balance labels on every edit of the field it was
     * built for.
     */
    private class CustomTextWatcher implements TextWatcher{
        private EditText mEditText;
        public CustomTextWatcher(EditText editText){
            mEditText = editText;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            double inputMoney = 0;
            // Empty text or a lone point counts as 0.
            if(!TextUtils.isEmpty(s) && !TextUtils.equals(".",s)){
                inputMoney = Double.valueOf(s.toString());
            }
            if(mEditText == etInputPayment){
                // For the payment field, the typed amount plus the shown balance is set against
                // owe. With owe 100 and balance 20, typing 50 gives 70, so 30 debt remains and 0
                // balance is left; typing 90 gives 110, so the debt is 0 and 10 is left.
                double allMoney = Utils.add(String.valueOf(inputMoney),tvPaymentBalance.getText().toString());
                if(allMoney >= owe){
                    tvPaymentOwe.setText("0");
                    tvPaymentUsedBalance.setText(Utils.decimalFormat(Utils.sub(allMoney,owe)));
                }else{
                    tvPaymentOwe.setText(Utils.decimalFormat(Utils.sub(owe,allMoney)));
                    tvPaymentUsedBalance.setText("0");
                }
            }else{
                // For the initial-debt field, the shown balance is set against the typed debt:
                // with balance 20, a debt of 30 shows 10 owed, and a debt of 15 shows 5 left.
                double oldMoney = Double.valueOf(tvPaymentBalance.getText().toString());
                if(oldMoney >= inputMoney){
                    tvPaymentOwe.setText("0");
                    tvPaymentUsedBalance.setText(Utils.decimalFormat(Utils.sub(oldMoney,inputMoney)));
                }else{
                    tvPaymentOwe.setText(Utils.decimalFormat(Utils.sub(inputMoney,oldMoney)));
                    tvPaymentUsedBalance.setText("0");
                }
            }
            // In mode 1 both summaries stay hidden; in mode 2 the debt row appears only while the
            // shown remaining debt is above zero.
            if(mType == 1){
                ll_owe_layout.setVisibility(View.GONE);
                ll_balance_layout.setVisibility(View.GONE);
            }else{
                if(Double.valueOf(tvPaymentOwe.getText().toString()) > 0){
                    ll_owe_layout.setVisibility(View.VISIBLE);
                }else{
                    ll_owe_layout.setVisibility(View.GONE);
                }
                ll_balance_layout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    @Override
    public void onBackPressed() {
        // Same exit rule as the toolbar back button: RESULT_OK only if the detail list reported
        // changes.
        if(isRefresh){
            setResult(Activity.RESULT_OK);
        }
        finish();
        super.onBackPressed();
    }
}
