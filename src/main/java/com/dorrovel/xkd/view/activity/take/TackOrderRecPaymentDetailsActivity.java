/*
 * Shows one collection record passed in the "parameter" extra and lets the user revoke it.
 * initData fills in the name, money and date. It then chooses between the revoked layout, which
 * shows the revoke time, and the active layout, which shows the revoke button. A tap on that
 * button sends repaymentRevoke for the record's id. On success the screen switches to the revoked
 * layout in place and sets isResult, so either back path returns RESULT_OK to
 * TackOrderRecPaymentActivity.
 */
package com.dorrovel.xkd.view.activity.take;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.bean.TackRepayOrderBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TackOrderRecPaymentDetailsActivity extends BaseActivity {

    @Bind(R.id.tv_customer_name)
    TextView tvCustomerName;
    @Bind(R.id.tv_customer_money)
    TextView tvCustomerMoney;
    @Bind(R.id.tv_customer_date)
    TextView tvCustomerDate;
    @Bind(R.id.tv_revokes_time)
    TextView tvRevokesTime;
    @Bind(R.id.ll_revokes)
    LinearLayout llRevokes;
    @Bind(R.id.iv_line)
    ImageView iv_line;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.tv_revokes)
    TextView tvRevokes;
    /**
     * The bean is kept so that a successful revoke can mark it as revoked.
     */
    private TackRepayOrderBean.DataBean.PhotoRepaymentListBean listBean;
    private long id;
    private boolean isResult;
    private int pos;

    @Override
    protected void initView() {
        initToolBar("收款详情", null);
    }

    @Override
    protected void initData() {
        // Position defaults to 0 when the extra is absent.
        pos = getIntent().getIntExtra("position", 0);
        // This assumes the extra is present; a missing bean fails at listBean.id.
        listBean = (TackRepayOrderBean.DataBean.PhotoRepaymentListBean) getIntent().getSerializableExtra("parameter");
        id = listBean.id;
        tvCustomerMoney.setText(Utils.decimalFormat(listBean.money));
        tvCustomerDate.setText(Utils.getTime(listBean.createTime));
        tvCustomerName.setText(listBean.name);
        // A revokes value of 1 means already revoked: the revoke button and its divider are hidden
        // and the revoke time is shown. Any other value shows the button and leaves llRevokes as
        // the layout sets it.
        if (listBean.revokes == 1) {
            iv_line.setVisibility(View.GONE);
            llRevokes.setVisibility(View.VISIBLE);
            tvRevokes.setVisibility(View.GONE);
            tvRevokesTime.setText(Utils.getTime(listBean.revokesTime));
        } else {
            iv_line.setVisibility(View.VISIBLE);
            tvRevokes.setVisibility(View.VISIBLE);
        }

        // Replaces the toolbar back handler so the arrow reports isResult the same way as
        // onBackPressed.
        ll_top_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isResult) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isResult) {
            setResult(RESULT_OK);
        }
        finish();
        super.onBackPressed();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tack_order_rec_payment_details;
    }

    //撤销收款
    public void repaymentRevoke() {
        multipleStatusView.showLoading();
        // Sends the record id captured in initData; mCall is reassigned here as on the list
        // screen.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).repaymentRevoke(id, uId);
        mCall.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.showContent();
                // Same three-part success test as the list request. On failure the layout is left
                // unchanged, so the button stays for another try.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    isResult = true;
                    llRevokes.setVisibility(View.VISIBLE);
                    tvRevokes.setVisibility(View.GONE);
                    iv_line.setVisibility(View.GONE);
                    listBean.revokes = 1;
                    // The revoke time shown is the device clock when the response arrives, not a
                    // value read from the response.
                    tvRevokesTime.setText(Utils.getTime(System.currentTimeMillis()));
                    ToastUtil.showToast(TackOrderRecPaymentDetailsActivity.this, "撤销成功");
                } else {
                    ToastUtil.showToast(TackOrderRecPaymentDetailsActivity.this, "撤销失败");
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                multipleStatusView.showContent();
                ToastUtil.showToast(TackOrderRecPaymentDetailsActivity.this, "获取数据失败");
            }
        });
    }

    @OnClick(R.id.tv_revokes)
    public void onViewClicked() {
        repaymentRevoke();
    }
}
