package com.dorrovel.xkd.view.activity.fast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import cn.bingoogolapple.qrcode.cores.QRCodeView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.ConciseProductListAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.minenor.baselibrary.bean.OrderSuccessBean;
import com.minenor.baselibrary.bean.UserIntegral;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConciseBillingActivity extends BaseActivity implements QRCodeView.Delegate,
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.tv_fast_collection_money)
    EditText tvFastCollectionMoney;
    @Bind(R.id.et_fast_discount_money)
    EditText etFastDiscountMoney;
    @Bind(R.id.tv_fast_paid_money)
    EditText tvFastPaidMoney;
    @Bind(R.id.ll_fast_paid_money)
    FrameLayout llFastPaidMoney;
    @Bind(R.id.tv_fast_change_money)
    TextView tvFastChangeMoney;
    @Bind(R.id.tv_fast_change_money_title)
    TextView tvFastChangeMoneyTitle;
    @Bind(R.id.ll_choose_remark)
    LinearLayout ll_choose_remark;
    @Bind(R.id.btn_fast_save)
    TextView btnFastSave;
    @Bind(R.id.ll_fast_order_print)
    LinearLayout ll_fast_order_print;
    @Bind(R.id.et_remarks)
    EditText etRemarks;
    @Bind(R.id.tv_pay_method)
    TextView tvPayMethod;
    @Bind(R.id.iv_sign)
    ImageView ivSign;
    @Bind(R.id.sw_balance)
    CheckBox sw_balance;
    @Bind(R.id.ll_balance)
    FrameLayout ll_balance;
    @Bind(R.id.cb_fast_money)
    TextView cbFastMoney;
    @Bind(R.id.tv_integral)
    EditText tv_integral;

    private CustomTextWatcher collectionWatcher;
    private CustomTextWatcher paidWatcher;
    private CustomTextWatcher discountWatcher;
    private boolean isCancelled;
    private ConciseProductListAdapter listAdapter;
    private View popupView;
    private View paymentView;
    private View signView;
    private View packageView;
    private EditText price;
    private EditText et_dialog_num;
    private ImageView iv_dialog_num_clear;
    private ImageView iv_price_clear;
    private View payView;
    private String signature;
    private double balance;
    private BigDecimal remain_integral;
    private String credentials_img = "";
    private String owe;
    private String name;

    private int credit_money;
    private int credit_status;
    private String order_number;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_concise_billing;
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
        super.onBackPressed();
    }

    /**
     * 保存
     *
     * @param param 参数
     */
    private void saveOrder(Map<String, Object> param, final String discount_money) {
        // The save button stays disabled while the request is in flight so the order can't be
        // submitted twice; both callbacks enable it again.
        multipleStatusView.showLoading();
        btnFastSave.setEnabled(false);
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).saveOrders(param);
        mCall.enqueue(new Callback<OrderSuccessBean>() {
            @Override
            public void onResponse(Call<OrderSuccessBean> call, Response<OrderSuccessBean> response) {
                multipleStatusView.hideLoading();
                btnFastSave.setEnabled(true);
                // Only code "1" in an HTTP 200 body counts as a saved order; code "2" gets its own
                // tip, any other body shows its message, and no body shows the network error.
                if (response.isSuccessful() && response.code() == HttpURLConnection.HTTP_OK && TextUtils.equals(response.body().code, "1")) {
                    // On success the pending credit values are cleared and the tip refreshed
                    // before the form is locked.
                    credit_money = 0;
                    credit_status = 0;
                    owe = "";
                    setSheXiaoTip();
                    ToastUtil.showToast(ConciseBillingActivity.this, "开单成功");
                    order_number = response.body().order_number;
                    // After a successful save the form is read-only, save is hidden and printing
                    // is offered in its place.
                    setFocusable(false);
                    btnFastSave.setVisibility(View.GONE);
                    ll_fast_order_print.setVisibility(View.VISIBLE);
                    // The watcher is detached while this field is rewritten so the recalculation
                    // in onTextChanged doesn't run again.
                    if (Double.valueOf(discount_money) <= 0) {
                        etFastDiscountMoney.removeTextChangedListener(discountWatcher);
                        etFastDiscountMoney.setText(Utils.decimalFormat(discount_money));
                        etFastDiscountMoney.addTextChangedListener(discountWatcher);
                    }
                    ll_balance.setVisibility(View.GONE);
                } else if (response.isSuccessful() && response.code() == HttpURLConnection.HTTP_OK && TextUtils.equals(response.body().code, "2")) {
                    ToastUtils.showToastSheXiao1(ConciseBillingActivity.this, name, response.body().message);
                } else if (response.body() != null) {
                    ToastUtil.showToast(ConciseBillingActivity.this, response.body().message);
                } else {
                    ToastUtil.showToast(ConciseBillingActivity.this, "网络异常");
                }
            }

            @Override
            public void onFailure(Call<OrderSuccessBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                btnFastSave.setEnabled(true);
                ToastUtil.showToast(ConciseBillingActivity.this, "网络异常");
            }
        });
    }

    private void setFocusable(boolean consent) {
        ll_choose_remark.setClickable(consent);
        etRemarks.setFocusable(consent);
        etRemarks.setFocusableInTouchMode(consent);
        etFastDiscountMoney.setFocusable(consent);
        etFastDiscountMoney.setFocusableInTouchMode(consent);
        tvFastPaidMoney.setFocusable(consent);
        tvFastPaidMoney.setFocusableInTouchMode(consent);
        listAdapter.notifyData(true);
    }

    private String getCollectionMoney() {
        String money = tvFastCollectionMoney.getText().toString();
        // Empty input counts as "0" so later numeric parsing doesn't fail.
        return TextUtils.isEmpty(money) ? "0" : money;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // With all on credit, the whole collected amount is owed and no paid amount is asked for.
        if (checkedId == R.id.rb_fast_pay_all_arrears) {
            tvFastChangeMoneyTitle.setText("欠款");
            tvFastChangeMoney.setText(Utils.decimalFormat(getCollectionMoney()));
            llFastPaidMoney.setVisibility(View.GONE);
            updateChangeMoney();
        } else if (checkedId == R.id.rb_fast_pay_section_arrears) {
            tvFastChangeMoneyTitle.setText("欠款");
            llFastPaidMoney.setVisibility(View.VISIBLE);
            // With partial credit, paid starts at 0, so the full amount is owed until cash is
            // entered.
            tvFastPaidMoney.setText("0");
            initIntegral();
        } else {
            tvFastChangeMoneyTitle.setText("找零");
            llFastPaidMoney.setVisibility(View.VISIBLE);
            // Otherwise paid starts equal to the amount due, so change starts at 0.
            tvFastPaidMoney.setText(getCollectionMoney());
            tvFastChangeMoney.setText("0");
            updateChangeMoney();
        }
    }

    public void findUserIntegral(String userId) {
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findUserIntegral(userId);
        mCall.enqueue(new Callback<UserIntegral>() {
            @Override
            public void onResponse(Call<UserIntegral> call, Response<UserIntegral> response) {
                // Cleared first so a failed reply or a code other than "1" leaves it null when
                // updateSendMsgContent runs.
                remain_integral = null;
                if (response.isSuccessful() && response.code() == HttpURLConnection.HTTP_OK && TextUtils.equals(response.body().code, "1")) {
                    // A code "1" reply is expected to carry at least one entry in data; only the
                    // first one is read.
                    remain_integral = response.body().data.get(0).remain_integral;
                }
                updateSendMsgContent();
            }

            @Override
            public void onFailure(Call<UserIntegral> call, Throwable t) {
                remain_integral = null;
                updateSendMsgContent();
            }
        });
    }

    /**
     * Type 0 is the signature image; any other type is the credentials image. Loading is hidden on
     * both the success and failure paths.
     */
    private class upCompletionHandler implements UpCompletionHandler {

        private int type;

        public upCompletionHandler(int type) {
            this.type = type;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            if (info.statusCode == HttpURLConnection.HTTP_OK) {
                if (type == 0) {
                    signature = RetrofitUtils.baseImageUrl + key;
                    // The signature image is not cached on disk.
                    Glide.with(ConciseBillingActivity.this)
                            .load(signature).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivSign);
                } else {
                    credentials_img = RetrofitUtils.baseImageUrl + key;
                }
                ToastUtil.showToast(ConciseBillingActivity.this, "上传成功");
            } else {
                // On a failed upload the matching URL is reset to "" and, for the signature, the
                // preview is cleared.
                isCancelled = true;
                if (type == 0) {
                    signature = "";
                    ivSign.setImageBitmap(null);
                } else {
                    credentials_img = "";
                }
                ToastUtil.showToast(ConciseBillingActivity.this, "上传失败");
            }

            multipleStatusView.hideLoading();
        }
    }

    /**
     * packageView is only set once this popup builds its content view, and stays null until then.
     */
    public class DialogPopup extends BasePopupWindow {

        public DialogPopup(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            packageView = createPopupById(R.layout.dialog_package_layout);
            return packageView;
        }
    }

    /**
     * 自定义编辑框的监听
     */
    private class CustomTextWatcher implements TextWatcher {

        private EditText mEditText;

        public CustomTextWatcher(EditText mEditText) {
            this.mEditText = mEditText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //输入的金额不能大于合计金额
            String collection = getTotalMoney();
            if (TextUtils.isEmpty(collection)) {
                collection = "0";

            }
            if (s.toString().contains(".")) {
                if (s.toString().length() - 1 - s.toString().indexOf(".") > 2) {
                    // Only the local copy is cut to two decimals, e.g. "12.345" becomes "12.34";
                    // later steps use the cut value.
                    s = s.toString().substring(0, s.toString().indexOf(".") + 2 + 1);
                }
            }
            if (et_dialog_num == mEditText) {//数量
                iv_dialog_num_clear.setVisibility(!TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            } else if (price == mEditText) {//单价
                iv_price_clear.setVisibility(!TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            } else if (tvFastCollectionMoney == mEditText) {//抹零

                // A lone "." or empty text counts as zero.
                if (TextUtils.equals(s, ".") || TextUtils.isEmpty(s)) {
                    s = "0";
                }

                String discount_money;
                if (sw_balance.isChecked()) {
                    String balance = cbFastMoney.getText().toString();
                    discount_money = Utils.subStr(Utils.subStr(collection, s.toString()), balance);
                } else {
                    discount_money = Utils.subStr(collection, s.toString());
                }

                // A negative result means the collected amount is more than the total (less the
                // balance when it is used). E.g. total 100, entered 120: the field is reset to 100
                // and the discount to 0; with a balance of 30 the field becomes 70.
                if (Double.valueOf(discount_money) < 0) {
                    tvFastCollectionMoney.removeTextChangedListener(collectionWatcher);
                    s = sw_balance.isChecked() ? Utils.subStr(collection, cbFastMoney.getText().toString()) : collection;
                    tvFastCollectionMoney.setText(Utils.decimalFormat(s.toString()));
                    // The cursor goes to the total's length, which can be longer than the
                    // reformatted text; the exception is swallowed and the cursor stays where it
                    // is.
                    try {
                        tvFastCollectionMoney.setSelection(collection.length());
                    } catch (Exception e) {
                        //防止报错
                    }
                    tvFastCollectionMoney.addTextChangedListener(collectionWatcher);
                    discount_money = "0";
                }
                etFastDiscountMoney.removeTextChangedListener(discountWatcher);
                etFastDiscountMoney.setText(Utils.decimalFormat(discount_money));
                etFastDiscountMoney.addTextChangedListener(discountWatcher);

                initBalanceView();
                initCollectionPrice(Double.valueOf(s.toString()), true);
            } else if (etFastDiscountMoney == mEditText) {//应收
                if (TextUtils.isEmpty(s) || TextUtils.equals(s, ".")) {
                    s = "0";
                }
                double totalMoney = Double.valueOf(collection);
                // The amount is rounded to two places before comparing, e.g. total 50 and input 60
                // resets the field to 50.
                if (Utils.round(s.toString(), 2, false) > totalMoney) {
                    etFastDiscountMoney.removeTextChangedListener(discountWatcher);
                    etFastDiscountMoney.setText(Utils.decimalFormat(totalMoney));
                    etFastDiscountMoney.addTextChangedListener(discountWatcher);
                }
                //校正余额的支付数据
                initBalanceView();
                cbFastMoney.setText(Utils.decimalFormat(balance));

                //校正抹零
                double discount_money = initDiscountCollectionMoney(totalMoney);
                initCollectionPrice(discount_money, true);

                updateSendMsgContent();
            } else if (tvFastPaidMoney == mEditText) {//实收现金
                String paid_money = s.toString();

                String discount_money = getCollectionMoney();

                if (TextUtils.equals(paid_money, ".") || TextUtils.isEmpty(paid_money)) {
                    paid_money = "0";
                }
                String payMethod = tvPayMethod.getText().toString();
                if (TextUtils.equals(payMethod, "部分欠款")) {

                    // With partial credit, paid can't exceed the amount due, e.g. due 80 and paid
                    // 100 becomes paid 80.
                    if (Double.valueOf(paid_money) > Double.valueOf(discount_money)) {
                        tvFastPaidMoney.removeTextChangedListener(paidWatcher);
                        tvFastPaidMoney.setText(discount_money);
                        tvFastPaidMoney.addTextChangedListener(paidWatcher);

                        paid_money = discount_money;
                    }
                }
                double change_money;

                // With partial credit the second field shows what is still owed (due minus paid).
                // Otherwise it shows change (paid minus due), floored at 0: due 80, paid 100 gives
                // 20; paid 50 gives 0.
                if (TextUtils.equals(payMethod, "部分欠款")) {
                    change_money = Utils.sub(discount_money, paid_money);
                } else {
                    change_money = Utils.sub(paid_money, discount_money);

                    //小于0时找零记为0
                    if (change_money < 0) {
                        change_money = 0;
                    }
                }

                tvFastChangeMoney.setText(Utils.decimalFormat(change_money));

                updateChangeMoney();
            } else if (tv_integral == mEditText) {//积分
                updateSendMsgContent();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            String collection = getTotalMoney();
            if (TextUtils.isEmpty(collection)) {
                collection = "0";
            }

            // Runs after onTextChanged and caps the field at the total by editing the Editable
            // itself. The watcher is detached around the edit so the replace doesn't trigger it
            // again. E.g. total "100", typed "150" becomes "100".
            if (tvFastCollectionMoney == mEditText) {
                String money = s.toString();
                tvFastCollectionMoney.removeTextChangedListener(collectionWatcher);
                if (TextUtils.equals(money, ".") || TextUtils.isEmpty(money)) {
                    money = "0";
                }

                if (Double.valueOf(money) > Double.valueOf(collection)) {
                    s.replace(0, s.length(), collection);
                }

                tvFastCollectionMoney.addTextChangedListener(collectionWatcher);
            } else if (mEditText == etFastDiscountMoney) {
                String money = s.toString();
                etFastDiscountMoney.removeTextChangedListener(discountWatcher);
                if (TextUtils.equals(money, ".") || TextUtils.isEmpty(money)) {
                    money = "0";
                }

                // Same cap for this field, writing the unformatted total string.
                if (Double.valueOf(money) > Double.valueOf(collection)) {
                    s.replace(0, s.length(), collection);
                }

                etFastDiscountMoney.addTextChangedListener(discountWatcher);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }


    /**
     * 商品选择的dialog
     */
    public class ProductPopup extends BasePopupWindow {

        public ProductPopup(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            // popupView is only set once this popup builds its content view.
            popupView = createPopupById(R.layout.popup_concise_layout);
            return popupView;
        }
    }

    /**
     * 付款方式
     */
    public class DialogPayment extends BasePopupWindow {

        public DialogPayment(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            paymentView = createPopupById(R.layout.dialog_payment_layout);
            return paymentView;
        }
    }

    /**
     * 付款方式
     */
    public class PayMethodPopup extends BasePopupWindow {

        public PayMethodPopup(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            payView = createPopupById(R.layout.popup_pay_method);
            return payView;
        }
    }

    /**
     * 签名
     */
    public class SignPopupWindow extends BasePopupWindow {

        public SignPopupWindow(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            signView = createPopupById(R.layout.dialog_signature_view);
            return signView;
        }
    }
}
