/*
 * Shows one supplier balance record chosen by the "id" intent extra, lets the user revoke it, and
 * passes its contents to the print screen. initData reads the id and calls getData(0), which fills
 * the views and keeps the response in dataBean. The save button calls getData(1) to cancel the
 * record for the current user; on success it posts "gongyingshanglist" on the event bus, returns
 * RESULT_OK and closes. The toolbar's right "打印" action builds a SupplierPaymentEntity from
 * dataBean plus store details from shared preferences, and it does nothing until dataBean has
 * loaded.
 */
package com.dorrovel.xkd.view.activity.buy;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.print.Printctivity;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.SupplierDetailsBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.entity.SupplierPaymentEntity;
import com.vellarex.rn.printet.util.ToastUtil;

import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 预付款采购详情
 */
public class AdvanceBuyDetailsActivity extends BaseActivity {
    @Bind(R.id.iv_adv_list_status)
    ImageView ivAdvListStatus;
    @Bind(R.id.tv_buy_details_name)
    TextView tvBuyDetailsName;
    @Bind(R.id.tv_buy_details_open_name)
    TextView tvBuyDetailsOpenName;
    @Bind(R.id.tv_buy_details_open_time)
    TextView tvBuyDetailsOpenTime;
    @Bind(R.id.tv_buy_details_type)
    TextView tvBuyDetailsType;
    @Bind(R.id.tv_buy_details_money)
    TextView tvBuyDetailsMoney;
    @Bind(R.id.tv_buy_details_remark)
    TextView tvBuyDetailsRemark;
    @Bind(R.id.tv_buy_details_cancel_name)
    TextView tvBuyDetailsCancelName;
    @Bind(R.id.ll_buy_details_cancel_name)
    LinearLayout llBuyDetailsCancelName;
    @Bind(R.id.tv_buy_details_cancel_time)
    TextView tvBuyDetailsCancelTime;
    @Bind(R.id.ll_buy_cancel_time)
    LinearLayout llBuyCancelTime;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.btn_buy_details_save)
    Button btnBuyDetailsSave;


    /**
     * Record id from the launching intent, 0 if the extra is absent; both the details request and
     * the cancel request use it.
     */
    private long id;

    /**
     * Stays null until a successful type 0 response arrives; the print action checks it before
     * reading any field.
     */
    private SupplierDetailsBean.DataBean dataBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_advance_buy_details;
    }

    @Override
    protected void initView() {
        initToolBar("详情", "打印");

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean != null) {
                    SupplierPaymentEntity supplierPaymentEntity = new SupplierPaymentEntity();
                    // Store phone, address and name come from shared preferences, not from the
                    // server response.
                    supplierPaymentEntity.stroePhone = SharedPreferencesUtil.getDphone(AdvanceBuyDetailsActivity.this);
                    supplierPaymentEntity.storeAdr = SharedPreferencesUtil.getDdz(AdvanceBuyDetailsActivity.this);
                    supplierPaymentEntity.storeName = SharedPreferencesUtil.getName(AdvanceBuyDetailsActivity.this);

                    supplierPaymentEntity.backTime = dataBean.supplierBalanceDetail.backTime;
                    supplierPaymentEntity.backName = dataBean.supplierBalanceDetail.backName;

                    supplierPaymentEntity.creatTime = dataBean.supplierBalanceDetail.creatTime;
                    supplierPaymentEntity.isBack = dataBean.supplierBalanceDetail.isBack;
                    supplierPaymentEntity.remark = dataBean.supplierBalanceDetail.remark;
                    // Money is formatted with the "0.00" pattern, the same way as the amount shown
                    // on screen.
                    supplierPaymentEntity.money= Utils.decimalFormat("0.00", dataBean.supplierBalanceDetail.money);
                    // Type codes map as 1 to 充值, 2 to 还钱, 3 to 初始化欠款, and any other value to
                    // 初始化余额, the same mapping getData uses for the screen, so keep the two in
                    // step.
                    if (dataBean.supplierBalanceDetail.type==1) {
                        supplierPaymentEntity.type = "充值";
                    } else if (dataBean.supplierBalanceDetail.type==2) {
                        supplierPaymentEntity.type = "还钱";
                    } else if (dataBean.supplierBalanceDetail.type==3) {
                        supplierPaymentEntity.type = "初始化欠款";
                    } else {
                        supplierPaymentEntity.type = "初始化余额";
                    }
                    supplierPaymentEntity.openName = dataBean.supplierBalanceDetail.openName;

                    supplierPaymentEntity.supplierName = dataBean.name;



                    // Phone and name come from the launching intent's extras and are null if the
                    // caller did not pass them.
                    supplierPaymentEntity.phone = getIntent().getStringExtra("phone");
                    supplierPaymentEntity.name = getIntent().getStringExtra("name");
                    Intent intent = new Intent(AdvanceBuyDetailsActivity.this, Printctivity.class);
                    intent.putExtra("supplier", supplierPaymentEntity);
                    startActivity(intent);
                }
            }
        });


    }

    @Override
    protected void initData() {
        id = getIntent().getLongExtra("id", 0);
        // Type 0 loads the record for display; type 1 is used only by the button.
        getData(0);
    }

    @OnClick(R.id.btn_buy_details_save)
    public void onViewClicked() {
        getData(1);
    }

    /**
     * type ==0 获取数据
     * type==1 撤销
     */
    private void getData(final int type) {
        // Both branches store the request in mCall, and one callback handles either response.
        if (type == 0) {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class)
                    .getSupplierBalanceDetails(id);
        } else {
            // Cancelling also sends uId, the current user.
            mCall = RetrofitUtils.getInstance().create(ServerApi.class)
                    .getSupplierBalanceCancle(id, uId);
        }
        multipleStatusView.showLoading();
        mCall.enqueue(new Callback<SupplierDetailsBean>() {
            @Override
            public void onResponse(Call<SupplierDetailsBean> call, Response<SupplierDetailsBean> response) {
                // Loading is hidden for every HTTP response, whatever its status or body code.
                multipleStatusView.hideLoading();
                // Only HTTP 200 bodies are read; any other status shows its code in a toast.
                if (response.code() == 200) {
                    // A non-zero body code shows the server's message and leaves the screen as it
                    // was.
                    if (response.body().code != 0) {
                        ToastUtil.showToast(AdvanceBuyDetailsActivity.this, response.body().msg);
                    } else {
                        if (type == 0) {
                            dataBean = response.body().data;
                            tvBuyDetailsName.setText(dataBean.name);
                            tvBuyDetailsOpenName.setText(dataBean.supplierBalanceDetail.openName);
                            tvBuyDetailsOpenTime.setText(dataBean.supplierBalanceDetail.creatTime);
                            if (dataBean.supplierBalanceDetail.type==1) {
                                tvBuyDetailsType.setText("充值");
                            } else if (dataBean.supplierBalanceDetail.type==2) {
                                tvBuyDetailsType.setText("还钱");
                            } else if (dataBean.supplierBalanceDetail.type==3) {
                                tvBuyDetailsType.setText("初始化欠款");
                            } else {
                                tvBuyDetailsType.setText("初始化余额");
                            }
                            tvBuyDetailsRemark.setText(dataBean.supplierBalanceDetail.remark);
                            tvBuyDetailsMoney.setText(Utils.decimalFormat("0.00", dataBean.supplierBalanceDetail.money));
                            // isBack 1 marks a revoked record, so the cancel time and canceller
                            // rows are filled and shown.
                            if (dataBean.supplierBalanceDetail.isBack == 1) {
                                tvBuyDetailsCancelTime.setText(dataBean.supplierBalanceDetail.backTime);
                                tvBuyDetailsCancelName.setText(dataBean.supplierBalanceDetail.backName);
                                llBuyCancelTime.setVisibility(View.VISIBLE);
                                llBuyDetailsCancelName.setVisibility(View.VISIBLE);

                            } else {
                                llBuyCancelTime.setVisibility(View.GONE);
                                llBuyDetailsCancelName.setVisibility(View.GONE);
                            }
                            // The cancel button shows only for isBack 0 and the status image only
                            // for isBack 1, so any other value hides both.
                            btnBuyDetailsSave.setVisibility(dataBean.supplierBalanceDetail.isBack == 0 ? View.VISIBLE : View.GONE);
                            ivAdvListStatus.setVisibility(dataBean.supplierBalanceDetail.isBack == 1 ? View.VISIBLE : View.GONE);
                        } else {
                            // Posts an empty string under "gongyingshanglist" so subscribers can
                            // refresh, sets RESULT_OK for the caller, then closes; the toast still
                            // shows the server's message.
                            EventBus.getDefault().post("", "gongyingshanglist");
                            setResult(RESULT_OK);
                            finish();
                            ToastUtil.showToast(AdvanceBuyDetailsActivity.this, response.body().msg);
                        }
                    }
                } else {
                    ToastUtil.showToast(AdvanceBuyDetailsActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<SupplierDetailsBean> call, Throwable e) {
                // Network failures show a generic toast and hide loading without changing any
                // views.
                ToastUtil.showToast(AdvanceBuyDetailsActivity.this, "网络异常");
                multipleStatusView.hideLoading();
            }
        });
    }
}
