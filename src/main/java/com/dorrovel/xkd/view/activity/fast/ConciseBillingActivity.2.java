package com.dorrovel.xkd.view.activity.fast;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import cn.bingoogolapple.qrcode.cores.QRCodeView;
import com.hjq.toast.ToastUtils;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.ConciseCustomerBean;
import com.minenor.baselibrary.bean.IntegralListBean;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import org.json.JSONObject;

import retrofit2.Response;

public class ConciseBillingActivity extends BaseActivity implements QRCodeView.Delegate, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    private BigDecimal remain_integral;
    private boolean isBalanceAllType;
    private int preType;
    private double payment;
    private double balance;

    private int credit_money;
    private int credit_status;

    private List<ProductNewBean.DataBean.ListBean> productList = new ArrayList<>();
    private List<ConciseCustomerBean.ObjectBean.DataBean.PrepaymentBean> prepaymentList = new ArrayList<>();

    double totalAllMoney = 0.0;//通用预存款可抵扣金额
    double totalDrugMoney = 0.0;//农药类商品可抵扣金额
    double totalMuckMoney = 0.0;//肥料类商品可抵扣金额
    double totalSeedMoney = 0.0;//种子类商品可抵扣金额
    double totalOtherMoney = 0.0;//其他类商品可抵扣金额

    boolean isDrugExist; //是否存在农药类
    boolean isMuckExist;//是否存在肥料类
    boolean isSeedExist;//是否存在种子类
    boolean isOtherExist;//是否存在其他


    /**
     * These defaults give 1 point per 1 yuan until calcIntegral loads the uniform rule.
     */
    private double integral = 1.00;
    private double integralMoney = 1.00;
    private String[] integralArray;
    private String[] integralArryMoney;
    @Bind(R.id.cb_send_msg)
    CheckBox cbSendMsg;
    @Bind(R.id.tv_msg_title)
    TextView tv_msg_title;
    @Bind(R.id.tv_integral_title)
    TextView tv_integral_title;
    @Bind(R.id.sw_integral)
    CheckBox sw_integral;
    @Bind(R.id.tv_integral)
    EditText tv_integral;
    @Bind(R.id.cb_upcoming_msg)
    CheckBox cb_upcoming_msg;
    @Bind(R.id.et_msg_content)
    EditText et_msg_content;//短信内容
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;


    private boolean isIntegralAllType;

    private String owe;
    @Bind(R.id.tv_shexiao_tip)
    TextView tv_shexiao_tip;
    /**
     * 设置赊销预警判断条
     */


    private void setSheXiaoTip() {

        int textColor = Color.parseColor("#999999");

        String tip = "";
        if (!TextUtils.isEmpty(owe)) {
            Double oweD = Double.parseDouble(owe);
            // With credit_status 1 the warning always applies, even for a limit of 0. Otherwise it
            // applies only when credit_money is above 0.
            if (credit_status == 1) {
                // Debt is compared with credit_money. Below the limit the gap is shown in grey; at
                // or above it the tip turns red. For example, a limit of 500 and owe "320.5" give
                // "差179.5元到500元预警值".
                if (credit_money > oweD) {
                    double highoweD=credit_money;
                    tip = "差" + Utils.decimalToDouble(BigDecimal.valueOf(highoweD - oweD)) + "元到" + credit_money + "元预警值";
                } else if (credit_money == oweD) {
                    tip = "达到" + credit_money + "元预警值";
                    textColor = Color.parseColor("#D0021B");
                } else {
                    double highoweD=credit_money;
                    tip = "超" + Utils.decimalToDouble(BigDecimal.valueOf(oweD - highoweD)) + "元预警值" + credit_money + "元";
                    textColor = Color.parseColor("#D0021B");
                }
            } else {
                if (credit_money > 0) {//大于0设置预警 否则不预警
                    if (credit_money > oweD) {
                        double highoweD=credit_money;
                        tip = "差" + Utils.decimalToDouble(BigDecimal.valueOf(highoweD - oweD)) + "元到" + credit_money + "元预警值";
                    } else if (credit_money == oweD) {
                        tip = "达到" + credit_money + "元预警值";
                        textColor = Color.parseColor("#D0021B");
                    } else {
                        double highoweD=credit_money;
                        tip = "超" + Utils.decimalToDouble(BigDecimal.valueOf(oweD - highoweD)) + "元预警值" + credit_money + "元";
                        textColor = Color.parseColor("#D0021B");
                    }

                }
            }
            if (!TextUtils.isEmpty(tip)) {
                tv_shexiao_tip.setVisibility(View.VISIBLE);
                tv_shexiao_tip.setTextColor(textColor);
                tv_shexiao_tip.setText("赊销：" + tip);
            } else {
                tv_shexiao_tip.setVisibility(View.GONE);
                tv_shexiao_tip.setText("");
            }
        } else {
            tv_shexiao_tip.setVisibility(View.GONE);
            tv_shexiao_tip.setText("");
        }

    }

    /**
     * True when the text has more lines than the field shows, meaning the field needs to scroll.
     */
    private boolean canVerticalScroll(EditText editText) {
        return editText.getLineCount() > editText.getMaxLines();
    }

    /**
     * 判断是否有与已选商品类别对应且有余额的分类预存款
     */
    private void mathBalanceType() {
        // This reads isDrugExist and the other flags, which only mathBalanceByType sets, so that
        // method must run first for the result to reflect the current cart.
        boolean allType = false;
        if (prepaymentList != null && prepaymentList.size() > 0) {
            for (ConciseCustomerBean.ObjectBean.DataBean.PrepaymentBean bean : prepaymentList) {
                // The general prepayment (preType 0) and empty or negative balances never count as
                // a category match.
                if (bean.preType <= 0 || !(bean.balance > 0)) {
                    continue;
                }
                int type = bean.preType;
                if ((type == 1 && isDrugExist) || (type == 2 && isMuckExist) || (type == 3 && isSeedExist)
                        || (type == 4 && isOtherExist)) {
                    allType = true;
                    break;
                }
            }
        }
        isBalanceAllType = allType;
    }

    /**
     * 按商品类别计算各类预存款可抵扣金额
     */
    private void mathBalanceByType() {
        // Each category amount ends up capped by both that category's prepaid balance and the
        // discounted order total. For example, pesticide goods of 300, a pesticide balance of 200
        // and a total of 250 give totalDrugMoney 200.
        double totalDiscountValue = initTotalDiscountValue();
        totalDrugMoney = 0.0;
        totalMuckMoney = 0.0;
        totalSeedMoney = 0.0;
        totalOtherMoney = 0.0;
        for (ProductNewBean.DataBean.ListBean bean : productList) {
            String type = bean.type;
            if (TextUtils.isEmpty(type)) {
                continue;
            }
            String price = bean.select_price_new;
            if (TextUtils.isEmpty(price)) {
                price = bean.productPrice;
            }
            // The price falls back to productPrice when select_price_new is empty. Items with an
            // empty type are skipped here entirely, so they count toward no category, including
            // "other".
            double money = Utils.mul(Double.valueOf(price), bean.select_num);
            if (TextUtils.equals(type, "农药")) {
                isDrugExist = true;
                totalDrugMoney = Utils.add(totalDrugMoney, money);
            } else if (TextUtils.equals(type, "肥料")) {
                isMuckExist = true;
                totalMuckMoney = Utils.add(totalMuckMoney, money);
            } else if (TextUtils.equals(type, "种子")) {
                isSeedExist = true;
                totalSeedMoney = Utils.add(totalSeedMoney, money);
            } else {
                isOtherExist = true;
                totalOtherMoney = Utils.add(totalOtherMoney, money);
            }
        }
        if (prepaymentList != null && prepaymentList.size() > 0) {
            for (ConciseCustomerBean.ObjectBean.DataBean.PrepaymentBean bean : prepaymentList) {
                int type = bean.preType;
                if (type == 0) {
                    // payment holds the full balance of whichever prepayment matches the currently
                    // selected preType, not the capped deductible amount.
                    if (preType == 0) {
                        payment = bean.balance;
                    }
                    // The general prepayment (type 0) ignores categories and can cover the whole
                    // discounted total, up to its own balance.
                    totalAllMoney = totalDiscountValue;
                    if (totalAllMoney > bean.balance) {
                        totalAllMoney = bean.balance;
                    }
                } else if (type == 1) {
                    if (preType == 1) {
                        payment = bean.balance;
                    }
                    if (totalDrugMoney > bean.balance) {
                        totalDrugMoney = bean.balance;
                    }
                    if (totalDrugMoney > totalDiscountValue) {
                        totalDrugMoney = totalDiscountValue;
                    }
                } else if (type == 2) {
                    if (preType == 2) {
                        payment = bean.balance;
                    }
                    if (totalMuckMoney > bean.balance) {
                        totalMuckMoney = bean.balance;
                    }
                    if (totalMuckMoney > totalDiscountValue) {
                        totalMuckMoney = totalDiscountValue;
                    }
                } else if (type == 3) {
                    if (preType == 3) {
                        payment = bean.balance;
                    }
                    if (totalSeedMoney > bean.balance) {
                        totalSeedMoney = bean.balance;
                    }
                    if (totalSeedMoney > totalDiscountValue) {
                        totalSeedMoney = totalDiscountValue;
                    }
                } else if (type == 4) {
                    if (preType == 4) {
                        payment = bean.balance;
                    }
                    if (totalOtherMoney > bean.balance) {
                        totalOtherMoney = bean.balance;
                    }
                    if (totalOtherMoney > totalDiscountValue) {
                        totalOtherMoney = totalDiscountValue;
                    }
                }
            }
        }
        // A negative balance can push a cap below zero, so every amount is clamped back to 0 here.
        if (totalAllMoney < 0) {
            totalAllMoney = 0.0;
        }
        if (totalDrugMoney < 0) {
            totalDrugMoney = 0.0;
        }
        if (totalMuckMoney < 0) {
            totalMuckMoney = 0.0;
        }
        if (totalSeedMoney < 0) {
            totalSeedMoney = 0.0;
        }
        if (totalOtherMoney < 0) {
            totalOtherMoney = 0.0;
        }
        // balance is the deductible amount for the selected preType. Any value other than 1 to 4
        // uses the general prepayment amount.
        if (preType == 1) {
            balance = totalDrugMoney;
        } else if (preType == 2) {
            balance = totalMuckMoney;
        } else if (preType == 3) {
            balance = totalSeedMoney;
        } else if (preType == 4) {
            balance = totalOtherMoney;
        } else {
            balance = totalAllMoney;
        }
    }


    @Override
    protected void initData() {
        // These selection lists are static in other activities and are cleared here so that an
        // earlier selection does not carry into this bill.
        FindProductActivity.mSelectList.clear();
        ProductPackageActivity.mSelectList.clear();
        ProductPackageActivity.mPackageList.clear();
        initListAdapter();

        sw_integral.setOnCheckedChangeListener((buttonView, isChecked) -> {
            initIntegral();
            updateSendMsgContent();
            // The title colour follows the switch. Points are recalculated and the message text is
            // rebuilt on every toggle.
            tv_integral_title.setTextColor(Color.parseColor(isChecked ? "#666666" : "#CCCCCC"));
        });

        cbSendMsg.setOnCheckedChangeListener((b, checked) -> {
            boolean checkedCad = checked;
            et_msg_content.setVisibility(View.GONE);
            if (checked) {
                if (phone == null || TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请确保客户手机号码不为空");
                    // Unchecking here fires this listener again with checked false, and that
                    // second call hides the content field. checkedCad keeps the title colour in
                    // step with the reverted state.
                    cbSendMsg.setChecked(false);
                    checkedCad = false;
                } else {
                    et_msg_content.setVisibility(View.VISIBLE);
                    updateSendMsgContent();
                }
            }
            tv_msg_title.setTextColor(Color.parseColor(checkedCad ? "#666666" : "#CCCCCC"));
        });
    }

    private void calcIntegral(String payType) {

        isIntegralAllType = false;
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findIntegralSetup(SharedPreferencesUtil.getUserId(this));
        mCall.enqueue(new retrofit2.Callback<IntegralListBean>() {
            @Override
            public void onResponse(retrofit2.Call<IntegralListBean> call, Response<IntegralListBean> response) {
                multipleStatusView.hideLoading();
                if (response.isSuccessful() && response.code() == 200 && TextUtils.equals(response.body().code, "1")) {
                    int type = 0;
                    List<String> integralArryStr = new ArrayList<>();
                    List<String> integralArryMoneyStr = new ArrayList<>();
                    if (response.body().data != null) {
                        for (IntegralListBean.DataBean dataBean : response.body().data) {
                            // Only the first entry is treated as the uniform rule, and only when
                            // its status is 0. Its number and money replace the 1 point per 1 yuan
                            // defaults.
                            if (type == 0 && dataBean.status == 0) {
                                isIntegralAllType = true;
                                integral = dataBean.number;
                                integralMoney = dataBean.money;
                            }
                            // The array position matters: mathIntegral reads index 0 as the
                            // uniform rule and indexes 1 to 4 as pesticide, fertilizer, seed and
                            // other.
                            integralArryStr.add(Utils.decimalFormat(dataBean.number));
                            integralArryMoneyStr.add(Utils.decimalFormat(dataBean.money));
                            type++;
                        }
                        integralArryMoney = integralArryMoneyStr.toArray(new String[integralArryMoneyStr.size()]);
                        integralArray = integralArryStr.toArray(new String[integralArryStr.size()]);
                        String integral = mathIntegral(payType);
                        tv_integral.setText(integral);
                        tv_integral.setEnabled(sw_integral.isChecked());
                        tv_integral.setTextColor(Color.parseColor(sw_integral.isChecked() ? "#17191A" : "#c2c9cc"));
                    }
                } else {
                    // On any failed or non-"1" response, points are switched off rather than left
                    // on stale rules.
                    sw_integral.setChecked(false);
                    ToastUtil.showToast(ConciseBillingActivity.this, "积分规则获取失败");
                    multipleStatusView.hideLoading();
                }

            }

            @Override
            public void onFailure(retrofit2.Call<IntegralListBean> call, Throwable t) {
                sw_integral.setChecked(false);
                ToastUtil.showToast(ConciseBillingActivity.this, "积分规则获取失败");
                multipleStatusView.hideLoading();
            }
        });
    }

    /**
     * 计算积分 (预定义方案 优先使用 - 计算方式 采购实付 除以设定的金额 - 乘以设定的积分)
     */
    private String mathIntegral(String payType) {
        String integralStr = "";
        if (sw_integral.isChecked()) {
            if (isIntegralAllType) {
                if (integral > 0) {
                    //使用统一方案计算积分
                    integralStr = Utils.decimalFormat(Utils.mul(integral, Utils.div(payType, String.valueOf(integralMoney))));
                    if(integralStr.contains(".")){
                        integralStr = integralStr.split("\\.")[0];
                    }
                }
            } else {
                // The per-category path indexes integralArray and integralArryMoney up to 4, so
                // both need at least five entries.
                double integral = 0;//整体积分
                int typeIndex = 0;//索引
                for (ProductNewBean.DataBean.ListBean productBean : productList) {
                    BigDecimal decimal = Utils.mulDecimal(String.valueOf(productBean.select_num), productBean.select_price_new);
                    // Packages and untyped items add their amount as points one to one, with no
                    // rule applied.
                    if (productBean.isPackage == 1) {
                        integral = Utils.add(decimal.doubleValue(), integral);
                    } else {
                        String type = productBean.type;
                        if (TextUtils.isEmpty(type)) {
                            integral = Utils.add(decimal.doubleValue(), integral);
                        } else {
                            if (TextUtils.equals(type, "农药")) {
                                typeIndex = 1;
                                integral = Utils.add(Utils.mul(Double.valueOf(integralArray[typeIndex]), Double.valueOf(Utils.div(decimal.toPlainString(), String.valueOf(integralArryMoney[typeIndex])))), integral);
                            } else if (TextUtils.equals(type, "肥料")) {
                                typeIndex = 2;
                                integral = Utils.add(Utils.mul(Double.valueOf(integralArray[typeIndex]), Double.valueOf(Utils.div(decimal.toPlainString(), String.valueOf(integralArryMoney[typeIndex])))), integral);
                            } else if (TextUtils.equals(type, "种子")) {
                                typeIndex = 3;
                                integral = Utils.add(Utils.mul(Double.valueOf(integralArray[typeIndex]), Double.valueOf(Utils.div(decimal.toPlainString(), String.valueOf(integralArryMoney[typeIndex])))), integral);
                            } else {
                                typeIndex = 4;
                                integral = Utils.add(Utils.mul(Double.valueOf(integralArray[typeIndex]), Double.valueOf(Utils.div(decimal.toPlainString(), String.valueOf(integralArryMoney[typeIndex])))), integral);
                            }
                        }
                    }
                }
                // The fraction is cut off rather than rounded, and a total of 0 shows as an empty
                // field.
                if(String.valueOf(integral).contains(".")){
                    integralStr = String.valueOf(integral).split("\\.")[0];
                }
                if (integral == 0) {
                    integralStr = "";
                }
            }
        }

        return integralStr;
    }


    /**
     * 查询可用短信条数
     */
    private void getMsgCount() {
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(ApiManager.findShort).addParams("uid", String.valueOf(uId)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                multipleStatusView.hideLoading();
                cb_upcoming_msg.setChecked(true);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                multipleStatusView.hideLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    String message = object.getString("code");
                    if ("1".equals(message)) {
                        // A missing count is read as "0", which counts as no messages left.
                        String msgNumber = object.optString("number", "0");
                        double number = Double.valueOf(msgNumber);
                        if (number <= 0) {
                            cb_upcoming_msg.setChecked(false);
                            ToastUtil.showToast(ConciseBillingActivity.this, "可用短信条数不足,请充值后使用");
                        } else {
                            cb_upcoming_msg.setChecked(true);
                        }
                    }
                } catch (Exception e) {
                    cb_upcoming_msg.setChecked(true);
                }
            }
        });
    }

    private void updateSendMsgContent() {
        if (!cbSendMsg.isChecked()) {
            return;
        }
        if (productList.size() != 0) {
            if (productList.size() > 0) {
                String productName = "";
                BigDecimal totalMoney = BigDecimal.valueOf(0);
                for (ProductNewBean.DataBean.ListBean bean : productList) {
                    // The message total uses select_price_new only, with no fallback to
                    // productPrice as in mathBalanceByType.
                    BigDecimal select_num_price = Utils.mulDecimal(String.valueOf(bean.select_num), bean.select_price_new);
                    totalMoney = Utils.add(select_num_price, totalMoney);
                    productName += bean.productName + "、";
                }
                String totalDiscount = etFastDiscountMoney.getText().toString();
                // An empty field or a lone "." counts as a discount of 0, so Double.valueOf below
                // does not fail on it.
                if (TextUtils.isEmpty(totalDiscount) || TextUtils.equals(totalDiscount, ".")) {
                    totalDiscount = "0";
                }
                String integralStr = tv_integral.getText().toString().trim();

                // The substring drops the trailing "、" added after the last product name, which
                // relies on productList being non-empty.
                String prompt = "亲!您于" + Utils.getTime(System.currentTimeMillis(), "yyyy年MM月dd日") + ",购买了[" + productName.substring(0, productName.length() - 1) + "],";
                // The original price and the discount are mentioned only when the discount is
                // above 0. The amount spent is the total minus the discount; for example, 100
                // minus 10 gives "共消费90元".
                if (Double.valueOf(totalDiscount) > 0) {
                    prompt += "原价" + Utils.decimalFormat(totalMoney.doubleValue()) + "元, 优惠" + totalDiscount + "元,";
                }

                if (!TextUtils.isEmpty(integralStr)) {
                    // The total points clause appears only when remain_integral is known.
                    if (remain_integral == null) {
                        prompt += "共消费" + Utils.decimalFormat(Utils.sub(totalMoney.toPlainString(), totalDiscount)) + "元, 增加" + integralStr + "积分,期待您再次光临";
                    } else {
                        prompt += "共消费" + Utils.decimalFormat(Utils.sub(totalMoney.toPlainString(), totalDiscount)) + "元, 增加" + integralStr + "积分, 总积分" + Utils.decimalFormat(Utils.add(integralStr, remain_integral.toPlainString())) + ",期待您再次光临";
                    }

                } else {
                    if (remain_integral == null) {
                        prompt += "共消费" + Utils.decimalFormat(Utils.sub(totalMoney.toPlainString(), totalDiscount)) + "元, 期待您再次光临";
                    } else {
                        prompt += "共消费" + Utils.decimalFormat(Utils.sub(totalMoney.toPlainString(), totalDiscount)) + "元, 总积分" + Utils.decimalFormat(Utils.add(integralStr, remain_integral.toPlainString())) + ",期待您再次光临";
                    }

                }
                et_msg_content.setText(prompt);

            } else {
                et_msg_content.setText(null);
            }


        }
    }

    private String phone;

    @Bind(R.id.et_fast_discount_money)
    EditText etFastDiscountMoney;

}
