package com.dorrovel.xkd.view.activity.fast;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.purchase.ProductPurchaseActivity;
import com.dorrovel.xkd.view.adapter.ConciseProductListAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.ListViewForScrollView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.vellarex.rn.printet.util.ToastUtil;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

//快捷开单
public class ConciseBillingActivity extends BaseActivity
        implements QRCodeView.Delegate, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    private double balance;
    private double payment;
    private int preType;
    boolean isDrugExist;
    boolean isMuckExist;
    boolean isOtherExist;
    boolean isSeedExist;

    @Bind(R.id.et_fast_discount_money)
    EditText etFastDiscountMoney;
    @Bind(R.id.cb_fast_money)
    TextView cbFastMoney;
    @Bind(R.id.ll_fast_change_money)
    LinearLayout llFastChangeMoney;
    @Bind(R.id.ll_fast_paid_money)
    FrameLayout llFastPaidMoney;
    @Bind(R.id.tv_fast_collection_money)
    EditText tvFastCollectionMoney;
    @Bind(R.id.tv_fast_paid_money)
    EditText tvFastPaidMoney;
    @Bind(R.id.tv_fast_total_money)
    TextView tvFastTotalMoney;
    @Bind(R.id.tv_pay_method)
    TextView tvPayMethod;

    @Bind(R.id.tv_fast_change_money_title)
    TextView tvFastChangeMoneyTitle;

    @Bind(R.id.tv_fast_change_money)
    TextView tvFastChangeMoney;

    @Bind(R.id.cb_gift)
    CheckBox cb_gift;
    @Bind(R.id.ll_scan_gif)
    LinearLayout ll_scan_gif;
    @Bind(R.id.lv_gif_list)
    ListViewForScrollView lvGifList;
    @Bind(R.id.v_scan_gif_line)
    View v_scan_gif_line;

    @Bind(R.id.ll_doc_layout)
    FrameLayout llDocLayout;

    private DialogPopup dialogPopup;
    private View packageView;
    private ConciseProductListAdapter gifAdapter;
    private List<ProductNewBean.DataBean.ListBean> gifList = new ArrayList<>();
    private ConciseProductListAdapter listAdapter;
    private List<ProductNewBean.DataBean.ListBean> productList = new ArrayList<>();

    @Bind(R.id.cb_sign)
    CheckBox cbSign;
    @Bind(R.id.cb_doc_sign)
    CheckBox cbDocSign;
    @Bind(R.id.ll_sign_layout)
    FrameLayout llSignLayout;
    @Bind(R.id.iv_sign)
    ImageView ivSign;
    @Bind(R.id.iv_doc)
    ImageView ivDoc;
    @Bind(R.id.tv_sign)
    TextView tv_sign;
    @Bind(R.id.tv_doc)
    TextView tv_doc;

    private CustomTextWatcher collectionWatcher;
    private CustomTextWatcher paidWatcher;
    private CustomTextWatcher numWatcher;
    private CustomTextWatcher priceWatcher;
    private PayMethodPopup payMethodPopup;
    private EditText price;

    @Bind(R.id.tv_balance_title)
    TextView tv_balance_title;
    private boolean isBalanceAllType;

    @Bind(R.id.sw_integral)
    CheckBox sw_integral;
    @Bind(R.id.tv_integral)
    EditText tv_integral;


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
     * Asks for confirmation before removing the row at pos, taken from gifList when isGif is true
     * and from productList otherwise. Only a product removal recalculates the totals, balance and
     * collection.
     */
    public void  showDelDialog(final int pos, final boolean isGif){
        final DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_del_layout))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        dialogPlus.show();
        View v =  dialogPlus.getHolderView();
        Button cancel = (Button) v.findViewById(R.id.btn_kucun_cancel);
        Button ok = (Button) v.findViewById(R.id.btn_kucun_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
                if(isGif){
                    gifList.remove(pos);
                    gifAdapter.notifyData(false);
                }else{
                    productList.remove(pos);
                    listAdapter.notifyData(false);
                    double totalPrice = 0;
                    for (ProductNewBean.DataBean.ListBean bean1 : productList) {
                        // This mutates the remaining beans. A quantity of 0 or less becomes 1, and
                        // an empty price falls back to productPrice. For example, 2 × 3.5 plus 1 ×
                        // 4 gives a total of 11.
                        if (bean1.select_num <= 0) {
                            bean1.select_num = 1;
                        }
                        if (TextUtils.isEmpty(bean1.select_price_new)) {
                            bean1.select_price_new = bean1.productPrice;
                        }

                        double eachMoney = Utils.mul(Double.valueOf(bean1.select_num), Double.valueOf(bean1.select_price_new));

                        totalPrice = Utils.add(eachMoney, totalPrice);
                    }

                    String discountPrice = etFastDiscountMoney.getText().toString();
                    // Skips empty or "." input, which Double.valueOf cannot parse. A discount
                    // above the new total is clamped to it: a total of 11 with a discount of 15
                    // sets the discount to 11.
                    if (!TextUtils.isEmpty(discountPrice) && !TextUtils.equals(discountPrice, ".")) {
                        double dPrice = Double.valueOf(discountPrice);
                        if (dPrice > totalPrice) {
                            etFastDiscountMoney.setText(Utils.decimalFormat(totalPrice));
                        }
                    }
                    tvFastTotalMoney.setText(Utils.decimalFormat(totalPrice));
                    mathBalanceByType();

                    // preType values 1 to 4 pair with the drug, muck, seed and other flags. A type
                    // whose flag is false falls back to 0. These checks sit after
                    // mathBalanceByType and before initBalanceView.
                    if(preType==1&&!isDrugExist){
                        preType = 0;
                    }
                    if(preType==2&&!isMuckExist){
                        preType = 0;
                    }
                    if(preType==3&&!isSeedExist){
                        preType = 0;
                    }
                    if(preType==4&&!isOtherExist){
                        preType = 0;
                    }
                    initBalanceView();

                    double collectMoney = initDiscountCollectionMoney(totalPrice);

                    initCollectionPrice(collectMoney, true);
                }

            }
        });

    }

    /**
     * Not cancelable by touching outside. Confirming opens ProductPurchaseActivity.
     */
    public void  showKuCunDialog(){
        final DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_kucun_layout))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        dialogPlus.show();
        View v =  dialogPlus.getHolderView();
        Button cancel = (Button) v.findViewById(R.id.btn_kucun_cancel);
        Button ok = (Button) v.findViewById(R.id.btn_kucun_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
                Utils.startToActivity(ConciseBillingActivity.this, ProductPurchaseActivity.class,null,0);
            }
        });

    }



    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // One listener serves every check box. Any button other than the sign, doc-sign and gift
        // boxes falls through to the balance branches.
        if(compoundButton==cbSign){
            // Toggling either signing box resets it to show the text hint and hide any image.
            tv_sign.setVisibility(View.VISIBLE);
            ivSign.setVisibility(View.GONE);
            llSignLayout.setVisibility(b?View.VISIBLE:View.GONE);
        }else if(compoundButton==cbDocSign){
            tv_doc.setVisibility(View.VISIBLE);
            ivDoc.setVisibility(View.GONE);
            llDocLayout.setVisibility(b?View.VISIBLE:View.GONE);
        }else if(cb_gift==compoundButton){
            lvGifList.setVisibility(b?View.VISIBLE:View.GONE);
            ll_scan_gif.setVisibility(b?View.VISIBLE:View.GONE);
            v_scan_gif_line.setVisibility(b?View.VISIBLE:View.GONE);

        }
        else if(isBalanceAllType){
             mathBalanceByType();
            // With balance covering all types, checking opens the payment dialog instead of
            // recalculating directly. Unchecking recalculates at once.
            if(b){
                setBalanceState();
                showPaymentDialog(b);
            }else{
                refreshMoneyByBalance(b);
            }

        }else{
            refreshMoneyByBalance(b);
        }


    }

    private void refreshMoneyByBalance(boolean b){
        String discountPrice = etFastDiscountMoney.getText().toString().trim();
        // An empty or lone "." discount is treated as 0, because Double.valueOf cannot parse
        // either.
        if (TextUtils.isEmpty(discountPrice) || TextUtils.equals(discountPrice, ".")) {
            discountPrice = "0";
        }

        double totalPrice = Double.valueOf(getTotalMoney());
        double discountPriceDouble = Double.valueOf(discountPrice);
        double collectMoney ;

        if (payment > 0&&b) {
            // Balance is deducted only when payment is positive and the box is checked. For
            // example, a total of 100, a discount of 10 and a balance of 30 give 60; unchecked,
            // the same figures give 90.
            collectMoney = Utils.sub(Utils.sub(totalPrice, discountPriceDouble),balance);
        }else{
            collectMoney = Utils.sub(totalPrice, discountPriceDouble);
        }

        // The watcher is detached around this programmatic setText so the new text does not
        // re-enter collectionWatcher, and is re-attached right after. Keep the remove, set and add
        // steps together and in this order.
        tvFastCollectionMoney.removeTextChangedListener(collectionWatcher);
        tvFastCollectionMoney.setText(Utils.decimalFormat(collectMoney));
        tvFastCollectionMoney.addTextChangedListener(collectionWatcher);

        initCollectionPrice(collectMoney, true);

        tv_balance_title.setTextColor(b?Color.parseColor("#666666"):Color.parseColor("#CCCCCC"));
        cbFastMoney.setTextColor(b?Color.parseColor("#1E1E1E"):Color.parseColor("#CCCCCC"));
    }



    //根据待收金额刷新实收与找零
    private void initCollectionPrice(double collectMoney, boolean isResetPaid) {

        // This is the collection amount as displayed, which can differ from the collectMoney
        // argument. Row visibility follows this value, while the change and debt figures below use
        // the argument.
        double dCollectMoney = Double.valueOf(getCollectionMoney());

        //重置结算方式
        initSettlementMethod(dCollectMoney);

        //找零
        String paidMoney;
        String payMethod = tvPayMethod.getText().toString();
        if (TextUtils.equals(payMethod, "现金")) {
            paidMoney = String.valueOf(collectMoney);

            // Same detach and re-attach around the paid field. initIntegral runs while paidWatcher
            // is off, so the integral refresh triggers no paid recalculation either.
            tvFastPaidMoney.removeTextChangedListener(paidWatcher);
            tvFastPaidMoney.setText(Utils.decimalFormat(collectMoney));
            initIntegral();
            tvFastPaidMoney.addTextChangedListener(paidWatcher);

            if (!TextUtils.equals(paidMoney, ".") && !TextUtils.isEmpty(paidMoney)) {
                // For cash the paid amount was just set equal to collectMoney, so this is normally
                // 0. Any negative result is shown as 0.
                double changeDouble = Utils.sub(collectMoney + "", paidMoney);
                if (changeDouble < 0) {
                    changeDouble = 0;
                }
                tvFastChangeMoney.setText(Utils.decimalFormat(changeDouble));
            } else {
                tvFastChangeMoney.setText("0");
            }

        } else if (TextUtils.equals(payMethod, "全部欠款")) {
            llFastPaidMoney.setVisibility(View.GONE);
            paidMoney = "0";
            tvFastChangeMoney.setText(getCollectionMoney());

        } else if (TextUtils.equals(payMethod, "部分欠款")) {
            paidMoney = "0";
            tvFastPaidMoney.removeTextChangedListener(paidWatcher);
            tvFastPaidMoney.setText("0");
            initIntegral();
            tvFastPaidMoney.addTextChangedListener(paidWatcher);
            if (!TextUtils.equals(paidMoney, ".") && !TextUtils.isEmpty(paidMoney)) {
                // With 0 paid, the whole amount becomes debt. For example, a collection of 60
                // shows a debt of 60.
                double changeDouble = Utils.sub(collectMoney + "", paidMoney);
                tvFastChangeMoney.setText(Utils.decimalFormat(changeDouble));
            } else {
                tvFastChangeMoney.setText("0");
            }

        } else {
            paidMoney = "0";
        }

        // This second pass rewrites the paid field after the branch above. Partial debt gets "0"
        // and every other non-debt method gets the displayed collection text. Full debt is skipped
        // because its paid row is hidden.
        if (isResetPaid && !TextUtils.equals(payMethod, "全部欠款")) {
            tvFastPaidMoney.removeTextChangedListener(paidWatcher);
            if (TextUtils.equals(payMethod, "部分欠款")) {
                tvFastPaidMoney.setText("0");
            } else {
                tvFastPaidMoney.setText(getCollectionMoney());
            }
            initIntegral();
            if (dCollectMoney > 0) {
                //有金额才会走这个流程
                if (!TextUtils.equals(paidMoney, ".") && !TextUtils.isEmpty(paidMoney)) {
                    double changeDouble = Utils.sub(collectMoney + "", paidMoney);
                    tvFastChangeMoney.setText(Utils.decimalFormat(changeDouble));
                } else {
                    tvFastChangeMoney.setText("0");
                }
                updateChangeMoney();
            }
            tvFastPaidMoney.addTextChangedListener(paidWatcher);
        }

        updateChangeMoney();
    }


    //更新找零
    private void updateChangeMoney() {
        String payMethod = tvPayMethod.getText().toString();

        if (TextUtils.equals(payMethod, "现金") || TextUtils.equals(payMethod, "微信") || TextUtils.equals(payMethod, "支付宝")) {
            String changeMoney = tvFastChangeMoney.getText().toString();
            if (TextUtils.isEmpty(changeMoney)) {
                llFastChangeMoney.setVisibility(View.GONE);
            } else {
                // For cash, WeChat and Alipay the change row appears only when the change is above
                // 0.
                llFastChangeMoney.setVisibility(Double.valueOf(changeMoney) > 0 ? View.VISIBLE : View.GONE);
            }
        } else if (TextUtils.equals(payMethod, "全部欠款")) {
            llFastChangeMoney.setVisibility(View.GONE);
        } else if (TextUtils.equals(payMethod, "部分欠款")) {
            // Partial debt always shows this row because it carries the outstanding debt.
            llFastChangeMoney.setVisibility(View.VISIBLE);
        }

        initIntegral();
    }

    //根据结算方式初始化布局
    private void initSettlementMethod(double collectMoney) {
        String payMethod = tvPayMethod.getText().toString();
        if (TextUtils.equals(payMethod, "全部欠款")) {
            llFastPaidMoney.setVisibility(View.GONE);
        } else {
            // The paid row is hidden when there is nothing to collect.
            llFastPaidMoney.setVisibility(collectMoney > 0 ? View.VISIBLE : View.GONE);
        }
    }

    //点击结算方式
    public void onPopWinPayMethod(View view) {
        String method = ((TextView) view).getText().toString();

        // Both debt methods need a positive collection amount, with empty treated as 0. Otherwise
        // the popup closes and the current method is kept.
        if (TextUtils.equals(method, "全部欠款")
                || TextUtils.equals(method, "部分欠款")) {
            String collectionMoney = tvFastCollectionMoney.getText().toString();
            collectionMoney = TextUtils.isEmpty(collectionMoney) ? "0" : collectionMoney;
            if (Double.valueOf(collectionMoney) <= 0) {
                ToastUtil.showToast(this,"当前待收金额为0，没有欠款");
                payMethodPopup.dismiss();
                return;
            }
        }

        // Method names are compared as literal strings. The clicked view's text in
        // popup_pay_method must match "现金", "全部欠款", "部分欠款" and the others exactly.
        tvPayMethod.setText(method);

        if (TextUtils.equals(method, "全部欠款")) {
            // The change row is reused: it is titled "欠款" for debt methods and "找零" for all
            // others.
            tvFastChangeMoneyTitle.setText("欠款");
            tvFastChangeMoney.setText(Utils.decimalFormat(getCollectionMoney()));
            // Unlike initCollectionPrice, these setText calls keep paidWatcher attached, so
            // paidWatcher receives them.
            tvFastPaidMoney.setText("0");
            llFastPaidMoney.setVisibility(View.GONE);
            updateChangeMoney();
        } else if (TextUtils.equals(method, "部分欠款")) {
            tvFastChangeMoneyTitle.setText("欠款");
            llFastPaidMoney.setVisibility(View.VISIBLE);
            tvFastPaidMoney.setText("0");
            initIntegral();
        } else {
            tvFastChangeMoneyTitle.setText("找零");
            llFastPaidMoney.setVisibility(View.VISIBLE);
            tvFastPaidMoney.setText(getCollectionMoney());
            tvFastChangeMoney.setText("0");
            updateChangeMoney();
        }

        // This runs after the branches and can hide the paid row that was just made visible,
        // whenever the collection amount is not positive.
        initSettlementMethod(Double.valueOf(getCollectionMoney()));

        payMethodPopup.dismiss();
    }


    /**
     * The integral is based on the total minus the discount, passed through mathIntegral. The
     * field is editable, and drawn dark, only while sw_integral is checked.
     */
    private void initIntegral() {
        //应收金额
        String integral = String.valueOf(Utils.sub(getTotalMoney(),etFastDiscountMoney.getText().toString()));
        integral = mathIntegral(integral);
        tv_integral.setText(integral);

        tv_integral.setEnabled(sw_integral.isChecked());
        int color = sw_integral.isChecked()? Color.parseColor("#17191A"):Color.parseColor("#c2c9cc");
        tv_integral.setTextColor(color);
    }

    /**
     * Uses the same base amount as initIntegral but hands it to calcIntegral instead of writing
     * the field.
     */
    private void initIntegralByDb() {
        //应收金额
        String integral = String.valueOf(Utils.sub(getTotalMoney(),etFastDiscountMoney.getText().toString()));
        calcIntegral(integral);
    }





    /**
     * Any open popup is dismissed and replaced. packageView is assigned in
     * DialogPopup.onCreateContentView, so the lookups below depend on that having run while the
     * popup was constructed.
     */
    private void showPackagePopup(final int pos,final boolean isGif) {
        final ProductNewBean.DataBean.ListBean bean = isGif?gifList.get(pos):productList.get(pos);

        if (dialogPopup != null) {
            dialogPopup.dismiss();
            dialogPopup = null;
        }
        dialogPopup = new DialogPopup(this);
        TextView tvTitle = (TextView) packageView.findViewById(R.id.tv_dialog_content);
        price = (EditText) packageView.findViewById(R.id.et_dialog_price);
        iv_price_clear = (ImageView) packageView.findViewById(R.id.iv_price_clear);
        et_dialog_num = (EditText) packageView.findViewById(R.id.et_dialog_num);
        iv_dialog_num_clear = (ImageView) packageView.findViewById(R.id.iv_dialog_num_clear);

        tvTitle.setText(bean.productName);
        price.setText(Utils.decimalFormat(bean.select_price_new));
        et_dialog_num.setText(Utils.formatDouble(bean.select_num));
        Utils.setSelection(et_dialog_num);

        // The null checks mean each watcher is created and attached only once for the life of the
        // activity.
        if (numWatcher == null) {
            numWatcher = new CustomTextWatcher(et_dialog_num);
            et_dialog_num.addTextChangedListener(numWatcher);
        }
        if (priceWatcher == null) {
            priceWatcher = new CustomTextWatcher(price);
            price.addTextChangedListener(priceWatcher);
        }

        packageView.findViewById(R.id.iv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(ConciseBillingActivity.this);
                dialogPopup.dismiss();
            }
        });

        packageView.findViewById(R.id.btn_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPopup.dismiss();
            }
        });

        iv_dialog_num_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_dialog_num.setText(null);
            }
        });
        iv_price_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                price.setText(null);
            }
        });

        packageView.findViewById(R.id.btn_popup_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String num = et_dialog_num.getText().toString().trim();
                String price_new = price.getText().toString().trim();

                // Both fields must be non-empty and not a lone ".", which Double.valueOf would
                // reject. Only product edits change the total; gift edits just refresh their list.
                if (!TextUtils.isEmpty(price_new) && !TextUtils.isEmpty(num) && !TextUtils.equals(price_new, ".") && !TextUtils.equals(num, ".")) {

                    bean.select_price_new = price_new;
                    bean.select_num = Double.valueOf(num);
                    bean.isSelect = true;
                    if(isGif){
                        gifAdapter.notifyDataSetChanged();
                    }else{
                        listAdapter.notifyDataSetChanged();
                        initTotalMoney();
                    }
                    dialogPopup.dismiss();
                } else {
                    ToastUtil.showToast(ConciseBillingActivity.this, "请完善输入内容");
                }
            }
        });
        dialogPopup.setAutoShowInputMethod(et_dialog_num, true)
                .setPopupGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL)
                .showPopupWindow();


    }

    /**
     * Inflates the package edit layout and stores it in the activity's packageView for
     * showPackagePopup to fill.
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


    private EditText et_dialog_num;
    private ImageView iv_dialog_num_clear;
    private ImageView iv_price_clear;

    //显示结算方式弹窗
    private void showPayPopup() {
        if (payMethodPopup != null) {
            payMethodPopup.dismiss();
            payMethodPopup = null;
        }
        payMethodPopup = new PayMethodPopup(ConciseBillingActivity.this);

        payMethodPopup
                .setPopupGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL)
                .showPopupWindow();
    }

}
