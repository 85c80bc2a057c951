/*
 * Shows the details of one repayment record and lets the user revoke it. initData fills the text
 * views from one of two intent extra layouts and records the order id and repayment id. getData
 * then posts the order id to fetch the order's date and open_bill text. The cancel button's label
 * doubles as the revoked flag: onViewClicked calls revokeOweMoney only while the label reads "撤销".
 * A successful revoke broadcasts a refresh event, returns RESULT_OK and closes the screen.
 */
package com.dorrovel.xkd.view.activity.repayment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Zhangitem;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.AlreadyOweBean;
import com.minenor.baselibrary.bean.RePaymentRecordBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Response;

public class RePaymentDetailsActivity extends BaseActivity {


    @Bind(R.id.tv_repayment_details_name)
    TextView tvRepaymentDetailsName;
    @Bind(R.id.tv_repayment_details_phone)
    TextView tvRepaymentDetailsPhone;
    @Bind(R.id.tv_repayment_details_money)
    TextView tvRepaymentDetailsMoney;
    @Bind(R.id.tv_repayment_details_discount_money)
    TextView tvRepaymentDetailsDiscountMoney;
    @Bind(R.id.tv_repayment_details_paid_money)
    TextView tvRepaymentDetailsPaidMoney;
    @Bind(R.id.tv_repayment_details_date)
    TextView tvRepaymentDetailsDate;
    @Bind(R.id.tv_repayment_details_open_name)
    TextView tvRepaymentDetailsOpenName;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.tv_repayment_date)
    TextView tvRepaymentDate;
    @Bind(R.id.tv_repayment_open_name)
    TextView tvRepaymentOpenName;

    /**
     * Set in both branches of initData and sent by getData as the order_info_id form parameter.
     */
    private String order_info_id;
    /**
     * Set in initData and passed to revokeOweMoney as the id of the record to revoke.
     */
    private String already_id;
    private RePaymentRecordBean.DataBean.ListBean zhangitem;


    @Override
    protected void initView() {
        initToolBar("还款详情", null);
    }

    @Override
    protected void initData() {
        // There are two entry layouts. A "parameter" extra carries a RePaymentRecordBean list item
        // with all fields. Otherwise a "param" Zhangitem arrives with the name and phone as
        // separate string extras.
        if (getIntent().getExtras().containsKey("parameter")){
            zhangitem = (RePaymentRecordBean.DataBean.ListBean) getIntent().getSerializableExtra("parameter");
            tvRepaymentDetailsName.setText(zhangitem.name);
            tvRepaymentDetailsPhone.setText(zhangitem.phone);
            String owe_money = zhangitem.money;
            String discount = zhangitem.discount;
            String total_money = zhangitem.total_money;
            // Concatenating with "" turns the id into text, because the request parameter and the
            // revoke call both take strings.
            order_info_id = zhangitem.orderInfoId + "";
            already_id = zhangitem.already_id + "";
            btnCancel.setVisibility(View.VISIBLE);
            tvRepaymentDate.setText(zhangitem.date);
            tvRepaymentOpenName.setText(zhangitem.username);
            tvRepaymentDetailsPaidMoney.setText(Utils.decimalFormat(owe_money));
            // Double.valueOf throws on text that is not a number. Such a failure is not caught
            // here and escapes initData.
            tvRepaymentDetailsMoney.setText(Utils.decimalFormat((Double.valueOf(total_money).doubleValue())));
            tvRepaymentDetailsDiscountMoney.setText(Utils.decimalFormat(Double.valueOf(discount).doubleValue()));
            // revoke == 1 sets the label "已撤销". onViewClicked compares the label text and refuses
            // to revoke again when it sees this value.
            btnCancel.setText(zhangitem.revoke == 1 ? "已撤销" : "撤销");
        }else {
            Zhangitem parameter = (Zhangitem) getIntent().getSerializableExtra("param");
            String name = getIntent().getStringExtra("name");
            String phone = getIntent().getStringExtra("phone");
            tvRepaymentDetailsName.setText(name);
            tvRepaymentDetailsPhone.setText(phone);
            String owe_money = parameter.getOwe_money();
            String discount = parameter.getName();
            order_info_id = parameter.getOrder_info_id();
            btnCancel.setVisibility(View.VISIBLE);

            already_id = parameter.getAlready_id() + "";
            btnCancel.setText(parameter.revoke == 1 ? "已撤销" : "撤销");
            tvRepaymentDate.setText(parameter.getDate());
            tvRepaymentOpenName.setText(parameter.getUserName());

            tvRepaymentDetailsPaidMoney.setText(Utils.decimalFormat(owe_money));
            // This branch has no total, so the displayed amount is derived. Both values are
            // rounded to 2 places and the discount is subtracted. For example, owe_money "100.50"
            // and discount "20.25" give 80.25.
            Double round = Utils.round(owe_money, 2, false);
            Double round1 = Utils.round(discount, 2, false);
            Double dis = round - round1;
            tvRepaymentDetailsMoney.setText(Utils.decimalFormat(dis.toString()));
            tvRepaymentDetailsDiscountMoney.setText(Utils.decimalFormat(Double.valueOf(discount).doubleValue()));
        }
        // Runs after either branch has set order_info_id, which the request depends on.
        getData();


    }

    private void getData() {
        OkHttpUtils.post().url(ApiManager.OrderInfoById)
                .addParams("order_info_id", order_info_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(RePaymentDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);
                            // The order query treats code "1" as success. getString also returns a
                            // numeric 1 as "1", so both forms match.
                            if ("1".equals(object.getString("code"))) {
                                String date = object.getJSONObject("order").getString("date");
                                tvRepaymentDetailsDate.setText(date);
                                String open_bill = object.getJSONObject("order").getString("open_bill");
                                tvRepaymentDetailsOpenName.setText(open_bill);
                            } else {
                                ToastUtils.showToast(RePaymentDetailsActivity.this, object.getString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(RePaymentDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                        }


                    }
                });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_re_payment_details;
    }

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        // The decision rests on the label set in initData, not on a separate field. Changing
        // either label string breaks this check.
        if (TextUtils.equals(btnCancel.getText().toString(), "撤销")) {
            revokeOweMoney();
        } else {
            ToastUtil.showToast(this, "已撤销无需重复撤销");
        }
    }

    private void revokeOweMoney() {
        // The loading overlay is hidden in both onResponse and onFailure, so every outcome clears
        // it.
        multipleStatusView.showLoading();
        // mCall is kept in a field inherited from BaseActivity rather than a local variable.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).revokeOweMoney(already_id);
        mCall.enqueue(new retrofit2.Callback<AlreadyOweBean>() {
            @Override
            public void onResponse(retrofit2.Call<AlreadyOweBean> call, Response<AlreadyOweBean> response) {
                multipleStatusView.hideLoading();
                // Success needs both HTTP 200 and a body code of 0. This differs from the "1" that
                // getData checks.
                if (response.code() == 200) {
                    if (response.body().code.intValue() == 0) {
                        // The empty payload posted under the "refulsh_daishou_list" tag only
                        // signals subscribers to reload. setResult comes before finish so the
                        // caller receives RESULT_OK.
                        EventBus.getDefault().post("", "refulsh_daishou_list");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showToast(RePaymentDetailsActivity.this, response.body().msg);
                    }
                } else {
                    // Non-200 responses show only the status code, for example "error code:500".
                    ToastUtil.showToast(RePaymentDetailsActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<AlreadyOweBean> call, Throwable t) {
                // Reached when no HTTP response arrives at all, such as when the connection or
                // body parsing fails.
                ToastUtil.showToast(RePaymentDetailsActivity.this, "网络异常");
                multipleStatusView.hideLoading();
            }
        });
    }
}
