/*
 * Shows one integral record fetched by id and lets the user reverse it. initData reads the record
 * id from the launching intent and asks the presenter for the detail. The presenter answers
 * through onSuccess, which either stores the detail bean and fills the screen, or, for any other
 * non-null result, treats the call as a completed reversal and closes with RESULT_OK. The save
 * button triggers that reversal only after a bean has arrived and only while its undos flag is not
 * 1.
 */
package com.dorrovel.xkd.view.activity.integral;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.presenter.UserIntegralDetailPresenter;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.UserIntegralDetailBean;
import com.minenor.baselibrary.mvp.BaseMvpActivity;
import com.minenor.baselibrary.mvp.Contract;
import com.vellarex.rn.printet.util.ToastUtil;

import java.math.BigDecimal;

public class IntegralDetailActivity extends BaseMvpActivity<UserIntegralDetailPresenter> implements Contract.View {

    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.tv_integral_details_name)
    TextView tvIntegralDetailsName;
    @Bind(R.id.tv_integral_details_num)
    TextView tvIntegralDetailsNum;
    @Bind(R.id.tv_integral_details_remark)
    TextView tvIntegralDetailsRemark;
    @Bind(R.id.tv_integral_open_name)
    TextView tvIntegralOpenName;
    @Bind(R.id.tv_integral_open_time)
    TextView tvIntegralOpenTime;
    @Bind(R.id.tv_integral_cancel_name)
    TextView tvIntegralCancelName;
    @Bind(R.id.tv_integral_cancel_time)
    TextView tvIntegralCancelTime;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.iv_integral_detail_status)
    ImageView ivIntegralDetailStatus;
    @Bind(R.id.ll_integral_cancel_name)
    LinearLayout llIntegralCancelName;
    @Bind(R.id.ll_integral_cancel_time)
    LinearLayout llIntegralCancelTime;
    @Bind(R.id.btn_integral_save)
    Button btnIntegralSave;
    /**
     * Record id taken from the intent extra. It is 0 when the extra is missing, and that 0 is
     * still sent to the presenter as "0".
     */
    private int id;
    /**
     * Read right after the detail request is issued and before any click can be handled, then
     * passed along with id to the reversal call.
     */
    private String user_id;

    @Override
    protected void initView() {
        initStatusBar(statusBar);
        tvPublicTitlebarCenter.setText("积分详情");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
    }

    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id", 0);
        // Concatenating with an empty string turns the int into its decimal text, e.g. 42 becomes
        // "42".
        mPresenter.findIntegralDetail(id + "");
        user_id = SharedPreferencesUtil.getUserId(this);
    }

    @Override
    @Nullable
    protected UserIntegralDetailPresenter initPresenter() {
        return new UserIntegralDetailPresenter(this);
    }

    @OnClick({R.id.ll_public_titlebar_left, R.id.btn_integral_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_public_titlebar_left:
                finish();
                break;
            case R.id.btn_integral_save:
                // The null checks make a tap before the detail arrives do nothing. undos == 1 is
                // the state refreshView draws as cancelled, so in that state the reversal is not
                // requested.
                if (bean != null && bean.data != null && bean.data.undos != 1) {
                    mPresenter.rebackIntegral(id + "", user_id);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void hideLoading() {
        multipleStatusView.hideLoading();
    }

    /**
     * The last detail received, null until the first successful load. Both the click guard and
     * refreshView depend on it.
     */
    private UserIntegralDetailBean bean;

    @Override
    public void onSuccess(Object t) {
        if (t == null) {
            return;
        }
        // Any non-null result that is not a detail bean takes the success branch below, so a
        // different result type from the presenter would also close the screen with RESULT_OK.
        if (t instanceof UserIntegralDetailBean) {
            bean = (UserIntegralDetailBean) t;
            refreshView();
        } else {
            ToastUtil.showToast(this, "撤销成功");
            setResult(Activity.RESULT_OK);
            finish();
        }

    }

    /**
     * Does nothing when data is null. When undos == 1 it shows the cancel rows and the status
     * image and greys the button; any other value hides them and uses the red color.
     */
    private void refreshView() {
        if (bean.data != null) {
            if (bean.data.undos == 1) {
                llIntegralCancelName.setVisibility(View.VISIBLE);
                llIntegralCancelTime.setVisibility(View.VISIBLE);
            } else {
                llIntegralCancelName.setVisibility(View.GONE);
                llIntegralCancelTime.setVisibility(View.GONE);
            }
            btnIntegralSave.setBackgroundColor(Color.parseColor(bean.data.undos == 1 ? "#cccbc8" : "#f25130"));
            ivIntegralDetailStatus.setVisibility(bean.data.undos == 1 ? View.VISIBLE : View.GONE);
            tvIntegralCancelName.setText(bean.data.back_name);
            tvIntegralCancelTime.setText(Utils.getTime(bean.data.back_time));
            tvIntegralDetailsRemark.setText(bean.data.remark);
            tvIntegralOpenName.setText(bean.data.open_name);
            // The user name comes from the launching intent's extra, not from the bean.
            tvIntegralDetailsName.setText(getIntent().getStringExtra("user_name"));
            tvIntegralOpenTime.setText(Utils.getTime(bean.data.great_time));

            // A status of 1 picks the first prefix and any other value picks the second. The
            // integral is wrapped in a BigDecimal before Utils.decimalToInt turns it into the
            // number shown.
            tvIntegralDetailsNum.setText((bean.data.status == 1 ? "兑换" : "增加") + Utils.decimalToInt(new BigDecimal(bean.data.integral)) + "积分");
        }
    }

    @Override
    public void onShowError(String message) {
        // A null message is skipped, so no toast appears for it.
        if (message == null) {
            return;
        }
        ToastUtil.showToast(this, message);
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showToast(this, e.getMessage());
    }

    @Override
    protected int getContentViewId() {
        // The layout the base class shows. Its ids must include every bound field, since each
        // lookup in the binder is required.
        return R.layout.activity_integral_detail;
    }
}
