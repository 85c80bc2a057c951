/*
 * Shows one balance record, either a recharge or a consumption, and lets the user revert a
 * recharge. initData reads the record id and type from the launching intent and the current user
 * id from shared preferences, then getData(0) fetches the record; its callback fills the views and
 * keeps the result in dataBean. The save button, shown only for type 2, reuses getData with the
 * user id to send the revert. The revert is refused locally when dataBean already marks the record
 * as reverted. A successful revert returns RESULT_OK and closes the screen, which the list screen
 * takes as a cue to reload.
 */
package com.dorrovel.xkd.view.activity.payment;

import android.text.TextUtils;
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
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.UserBalanceDetailBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 **充值或消费明细页面
 **/
public class AdvancePaymentDetailsActivity extends BaseActivity {

    @Bind(R.id.status_bar)
    View        statusBar;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView   ivPublicTitlebarLeft1;
    @Bind(R.id.tv_public_titlebar_center)
    TextView    tvPublicTitlebarCenter;
    @Bind(R.id.tv_payment_details_balance)
    TextView    tvPaymentDetailsBalance;
    @Bind(R.id.tv_payment_details_open_name)
    TextView    tvPaymentDetailsOpenName;
    @Bind(R.id.tv_payment_details_open_time)
    TextView    tvPaymentDetailsOpenTime;
    @Bind(R.id.tv_payment_details_remark)
    TextView    tvPaymentDetailsRemark;
    @Bind(R.id.tv_payment_details_cancel_name)
    TextView    tvPaymentDetailsCancelName;
    @Bind(R.id.ll_payment_details_cancel_name)
    LinearLayout llPaymentDetailsCancelName;
    @Bind(R.id.tv_payment_details_cancel_time)
    TextView    tvPaymentDetailsCancelTime;
    @Bind(R.id.ll_integral_cancel_time)
    LinearLayout llIntegralCancelTime;
    @Bind(R.id.iv_payment_details_status)
    ImageView   ivPaymentDetailsStatus;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.btn_payment_details_save)
    Button btn_payment_details_save;
    /**
     * Last record loaded by getData(0). It stays null until that request succeeds with data, and
     * the revert button does nothing while it is null.
     */
    private UserBalanceDetailBean.DataBean dataBean;
    @Bind(R.id.ll_payment_type)
    LinearLayout ll_payment_type;
    @Bind(R.id.tv_payment_type)
    TextView tv_payment_type;
    @Bind(R.id.tv_title)
    TextView tv_title;
    /**
     * Id of the logged-in user, sent as the second argument of returnBalance when a revert is
     * requested.
     */
    private long back_id;
    /**
     * Record kind from the intent. 2 means a recharge, which shows the preset type row, the
     * recharge amount label and the revert button; any other value shows the consumption label.
     */
    private long type;
    private long id;

    @Override
    protected void initView() {
        initStatusBar(statusBar);
        tvPublicTitlebarCenter.setText("详情");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_payment_details;
    }

    @Override
    protected void initData() {
        // Read with getIntExtra and widened to long. A missing extra gives 0, which falls into the
        // consumption layout.
        type =getIntent().getIntExtra("type",0);
        id = getIntent().getLongExtra("id",0);
        back_id =Long.valueOf(SharedPreferencesUtil.getUserId(this));
        //充值时显示预存类型
        ll_payment_type.setVisibility(type==2?View.VISIBLE:View.GONE);
        // The request is only queued here, so the label and button settings below are applied
        // before any response arrives on the main thread.
        getData(0);
        tv_title.setText(type==2?"充值金额":"消费金额");
        btn_payment_details_save.setVisibility(type==2?View.VISIBLE:View.GONE);
    }

    @OnClick({R.id.ll_public_titlebar_left, R.id.btn_payment_details_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_public_titlebar_left:
                finish();
                break;
            case R.id.btn_payment_details_save:
                // A tap before the detail has loaded, or after a failed load, is ignored because
                // dataBean is still null.
                if(dataBean!=null){
                    // is_back of 1 means the record was already reverted; any other value lets the
                    // revert request go out.
                    if(dataBean.is_back!=1){//未撤销
                        getData(back_id);
                    }else{//已撤销
                        ToastUtil.showToast(this,"已是撤销状态，无需重复撤销");
                    }
                }
                break;
        }
    }
    /**
     * backId picks the request. 0 loads the detail, and any non-zero value sends returnBalance(id,
     * backId), with backId as the id of the user who reverts the record.
     */
    private void getData(final long backId) {
        if(backId==0){
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).findBalanceDetail(id);
        }else{
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).returnBalance(id,backId);
        }
        mCall.enqueue(new Callback<UserBalanceDetailBean>() {
            @Override
            public void onResponse(Call<UserBalanceDetailBean> call, Response<UserBalanceDetailBean> response) {
                multipleStatusView.hideLoading();
                if (response.code() == 200) {
                    // Success needs HTTP 200 and a body whose code is the string "1". A load and a
                    // revert are judged the same way before backId decides what to do with the
                    // answer.
                    if (response.body() != null && TextUtils.equals(response.body().code, "1")) {
                        if(backId==0){
                            dataBean = response.body().data;
                            if(dataBean==null){
                                return;
                            }
                            //充值时显示预存类型
                            if (type==2){
                                // preType values 0 to 4 map to the five labels; any other value
                                // leaves the text as it was.
                                if (dataBean.preType==0){
                                    tv_payment_type.setText("全部");
                                }else if (dataBean.preType==1){
                                    tv_payment_type.setText("农药");
                                }else if (dataBean.preType==2){
                                    tv_payment_type.setText("化肥");
                                }else if (dataBean.preType==3){
                                    tv_payment_type.setText("种子");
                                }else if (dataBean.preType==4){
                                    tv_payment_type.setText("其它");
                                }
                            }

                            tvPaymentDetailsBalance.setText(Utils.decimalFormat(dataBean.balance) + "元");
                            tvPaymentDetailsOpenName.setText(dataBean.open_name);
                            tvPaymentDetailsOpenTime.setText(Utils.getTime(dataBean.great_time, "yyyy-MM-dd HH:mm:ss"));
                            // The cancel name and cancel time rows are shown together only for a
                            // reverted record, and their text is filled only in that case.
                            llIntegralCancelTime.setVisibility(dataBean.is_back == 1 ? View.VISIBLE : View.GONE);
                            llPaymentDetailsCancelName.setVisibility(dataBean.is_back == 1 ? View.VISIBLE : View.GONE);
                            tvPaymentDetailsRemark.setText(dataBean.remark);
                            if (dataBean.is_back == 1) {
                                tvPaymentDetailsCancelName.setText(dataBean.back_name);
                                tvPaymentDetailsCancelTime.setText(Utils.getTime(dataBean.back_time, "yyyy-MM-dd HH:mm:ss"));
                            }
                        }else{
                            // RESULT_OK here is what makes the list screen's onActivityResult
                            // reload its data and mark itself as changed.
                            ToastUtil.showToast(AdvancePaymentDetailsActivity.this, "撤销成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        // A 200 with no body shows "error code:200". A body whose code is not "1"
                        // shows the server's message.
                        ToastUtil.showToast(AdvancePaymentDetailsActivity.this, response.body() != null ? response.body().message : "error code:" + response.code());
                    }
                } else {
                    ToastUtil.showToast(AdvancePaymentDetailsActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<UserBalanceDetailBean> call, Throwable t) {
                // On a network failure neither the views nor dataBean change, so after a failed
                // revert the button can be tapped again.
                multipleStatusView.hideLoading();
                ToastUtil.showToast(AdvancePaymentDetailsActivity.this, "网络异常");
            }
        });

    }
}
