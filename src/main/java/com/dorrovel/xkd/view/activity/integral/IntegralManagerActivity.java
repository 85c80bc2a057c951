/*
 * Screen for one member's points: shows name and balance from intent extras, loads the full totals
 * through UserIntegralPresenter, and submits an add or exchange change. The presenter reports back
 * through onSuccess, which branches on the result type. A UserIntegral fills the totals, and a
 * CommBean with code "1" ends the screen with RESULT_OK. The detail list is started with request
 * code 101. When it returns RESULT_OK this screen also returns RESULT_OK and finishes, so success
 * travels back up the chain of screens.
 */
package com.dorrovel.xkd.view.activity.integral;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.presenter.UserIntegralPresenter;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.CommBean;
import com.minenor.baselibrary.bean.UserIntegral;
import com.minenor.baselibrary.mvp.BaseMvpActivity;
import com.minenor.baselibrary.mvp.Contract;
import com.vellarex.rn.printet.util.ToastUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class IntegralManagerActivity extends BaseMvpActivity<UserIntegralPresenter> implements Contract.View, RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.tv_public_titlebar_left)
    TextView tvPublicTitlebarLeft;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.et_input_integral)
    EditText etInputIntegral;
    @Bind(R.id.et_input_remarks)
    EditText etInputRemarks;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.rb_integral_exchange)
    RadioButton rbIntegralExchange;
    @Bind(R.id.rb_integral_add)
    RadioButton rbIntegralAdd;
    @Bind(R.id.rg_integral)
    RadioGroup rgIntegral;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.tv_integral_uname)
    TextView tvIntegralUname;
    @Bind(R.id.tv_surplus_integral)
    TextView tvSurplusIntegral;
    @Bind(R.id.tv_accumulate_integral)
    TextView tvAccumulateIntegral;
    @Bind(R.id.tv_used_integral)
    TextView tvUsedIntegral;

    private boolean isEdit;
    /**
     * Stays null until the first UserIntegral result arrives; the save branch refuses to submit
     * while it is null or has no data rows.
     */
    private UserIntegral userIntegral;
    private String customer_id;
    private String open_id;
    private String user_name;
    /**
     * Starts as the "integral" intent extra and is replaced by the server's remaining value in
     * refreshView; the exchange limit check compares input against whichever value is current.
     */
    private String integral;
    /**
     * Empty until refreshView runs, so opening the detail list before loading finishes passes an
     * empty balance to that screen's header.
     */
    private String remain_integral = "";
    @Override
    protected int getContentViewId() {
        return R.layout.activity_integral_manager;
    }

    @Override
    protected void initView() {
        initStatusBar(statusBar);
        tvPublicTitlebarCenter.setText("积分管理");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("积分明细");
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);

        // The activity itself receives check changes for the add/exchange group. The save branch
        // reads the radio buttons directly instead of relying on this callback.
        rgIntegral.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        // The customer id is used both for the initial fetch and as "user_id" in the submitted
        // change, so the caller must supply it.
        customer_id  = getIntent().getStringExtra("customer_id");
        open_id = SharedPreferencesUtil.getUserId(this);
        integral = getIntent().getStringExtra("integral");
        user_name = getIntent().getStringExtra("user_name");
        tvIntegralUname.setText(user_name);
        tvSurplusIntegral.setText(integral);

        // Runs after the intent extras are shown, so the name and balance appear at once and the
        // totals fill in when the UserIntegral result arrives.
        mPresenter.findUserIntegral(customer_id);
    }
    @Override
    protected @Nullable UserIntegralPresenter initPresenter() {
        return new UserIntegralPresenter(this);
    }

    @Override
    public void showLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void hideLoading() {
        multipleStatusView.hideLoading();
    }

    @Override
    public void onSuccess(Object result) {
        // Any other result type, or a CommBean whose code is not "1", is ignored without feedback.
        if(result != null){
            if(result instanceof UserIntegral){
                userIntegral = (UserIntegral) result;
                refreshView();
            }else if(result instanceof CommBean){
                CommBean commBean = (CommBean) result;
                // The code is compared as the string "1". TextUtils.equals also treats two nulls
                // as equal, but a null code never matches "1".
                if(TextUtils.equals(commBean.code,"1")){
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    private void refreshView() {
        // Only the first data row is used. An empty or null list leaves the intent values on
        // screen and the totals blank.
        if(userIntegral.data != null && userIntegral.data.size()>0){
            // The remaining value is stored in both integral and remain_integral: the first drives
            // the exchange check and the second is handed to the detail list.
            integral = Utils.decimalToInt(userIntegral.data.get(0).remain_integral);
            tvAccumulateIntegral.setText(Utils.decimalToInt(userIntegral.data.get(0).all_integral));
            tvUsedIntegral.setText(Utils.decimalToInt(userIntegral.data.get(0).use_integral));
            tvSurplusIntegral.setText(integral);
            remain_integral = Utils.decimalToInt(userIntegral.data.get(0).remain_integral);
        }
    }

    @Override
    public void onShowError(String msg) {
        ToastUtil.showToast(this,msg);
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showToast(this,e.getMessage());
    }

    @OnClick({R.id.ll_public_titlebar_left, R.id.ll_public_titlebar_right, R.id.btn_integral_save})
    public void onViewClicked(View view) {
        Intent intent;
        // The click handler dispatches by view id: back finishes, the right title opens the detail
        // list, and save validates and submits.
        switch (view.getId()) {
            case R.id.ll_public_titlebar_left:
                finish();
                break;
            case R.id.ll_public_titlebar_right:
                intent = new Intent(this,UserIntegrallistActivity.class);
                intent.putExtra("customer_id",customer_id);
                intent.putExtra("user_name",user_name);
                intent.putExtra("remain_integral",remain_integral);
                // Request code 101 is matched in onActivityResult to propagate a RESULT_OK from
                // the list.
                startActivityForResult(intent, 101);
                break;
            case R.id.btn_integral_save:
                // Submitting requires a loaded UserIntegral with at least one row; otherwise only
                // a toast is shown.
                if(userIntegral!=null && userIntegral.data!=null && userIntegral.data.size() > 0 ){
                    // Status "2" when the add button is checked and "1" otherwise, so a group with
                    // neither button checked is sent as an exchange.
                    String status = rbIntegralAdd.isChecked() ? "2" :"1";
                    String integralChange = etInputIntegral.getText().toString();
                    String remark = etInputRemarks.getText().toString();
                    // Empty input and unparsable input both show the same prompt; for example
                    // "abc" passes this check and then fails in the BigDecimal constructor below.
                    if(TextUtils.isEmpty(integralChange)) {
                        ToastUtil.showToast(this,"请输入积分");
                        return;
                    }
                    BigDecimal integralValue;
                    try {
                        integralValue = new BigDecimal(integralChange);
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast(this,"请输入积分");
                        return;
                    }
                    // The balance check applies only to exchanges. Additions skip it, and the
                    // input is compared against the current integral string through Utils.sub.
                    if(rbIntegralExchange.isChecked() && Utils.sub(integral,integralChange) < 0){
                        ToastUtil.showToast(this,"已超出可兑换积分");
                        return;
                    }
                    // Request body for undoIntegral. The customer id goes under "user_id", and the
                    // stored user id from preferences goes under "open_id".
                    Map<String, String> map = new HashMap<>();
                    map.put("name",user_name);
                    map.put("status",status);
                    map.put("user_id", customer_id);
                    map.put("open_id", open_id);
                    map.put("remark",remark);
                    // The text has already been parsed as a BigDecimal above.
                    map.put("integral",Utils.decimalToInt(integralValue));
                    // A CommBean success reply then finishes the screen through onSuccess.
                    mPresenter.undoIntegral(map);
                }else{
                    ToastUtil.showToast(this,"数据获取失败");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 101 with RESULT_OK chains back. Other results fall through to the
        // superclass.
        if(resultCode == RESULT_OK){
            if (requestCode == 101) {
                setResult(RESULT_OK);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }
}
