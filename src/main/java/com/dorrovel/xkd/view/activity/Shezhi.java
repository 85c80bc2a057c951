/*
 * Settings screen activity: initView sets the toolbar title, and initData attaches click handlers
 * to the views filled by the view binder. Each handler opens another activity, checks a stored
 * role value first, or starts the sign-out or zhuXiaoZhangHao request flow. Sign-out and a
 * successful zhuxiao request share one sequence: clear the stored password and user id, open
 * LoginActivity, broadcast the "finish" event and finish this screen. The remaining entries go
 * through onViewClicked, which the binder registers with debounced listeners.
 */
package com.dorrovel.xkd.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.lixiankaidan.activity.LiXianListActivity;
import com.dorrovel.xkd.recommend.MyRecommendActivity;
import com.dorrovel.xkd.remark.RemarkManagerActivity;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.util.VersionUpdateUtils;
import com.dorrovel.xkd.view.activity.custromer.CustomerListActivity;
import com.dorrovel.xkd.view.activity.integral.IntegralSetActivity;
import com.dorrovel.xkd.view.activity.shop.ShopListActivity;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Shezhi extends BaseActivity {

    @Bind(R.id.ll_xiugainame)
    LinearLayout ll_xiugainame;
    @Bind(R.id.ll_xiugainima)
    LinearLayout ll_xiugainima;
    @Bind(R.id.tv_tuichu)
    TextView tv_tuichu;
    @Bind(R.id.ll_guanyuwomen)
    LinearLayout ll_guanyuwomen;
    @Bind(R.id.tv_version_code)
    TextView tvVersionCode;
    @Bind(R.id.ll_shangchuanerweima)
    LinearLayout ll_shangchuanerweima;
    @Bind(R.id.ll_integral)
    LinearLayout ll_integral;
    @Bind(R.id.ll_user_remark)
    LinearLayout ll_user_remark;
    @Bind(R.id.ll_user_recommend)
    LinearLayout ll_user_recommend;
    @Bind(R.id.ll_user_zhuxiao)
    LinearLayout ll_user_zhuxiao;
    @Bind(R.id.ll_lixian_kaidan)
    LinearLayout ll_lixian_kaidan;
    /**
     * Shows the loading, content or error state around the zhuxiao request.
     */
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Override
    protected void initView() {
        initToolBar("设置", null);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.shezhi;
    }

    @Override
    protected void initData() {
        initTitleBar();
    }

    private void initTitleBar() {
        ll_xiugainame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a stored getShenfen value of exactly "1" opens the shop list; any other
                // value, including null, for which TextUtils.equals returns false, shows the toast
                // instead.
                if (TextUtils.equals(SharedPreferencesUtil.getShenfen(Shezhi.this), "1")) {
                    startActivity(new Intent(Shezhi.this, ShopListActivity.class));
                } else {
                    showToast("店员没有此权限");
                }
            }
        });
        ll_xiugainima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Shezhi.this, Xiugaimima.class));
            }
        });
        ll_integral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same role gate as the entry above.
                if (TextUtils.equals(SharedPreferencesUtil.getShenfen(Shezhi.this), "1")) {
                    startActivity(new Intent(Shezhi.this, IntegralSetActivity.class));
                } else {
                    showToast("店员没有此权限");
                }
            }
        });
        tv_tuichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwrites the stored credentials with empty strings rather than removing them;
                // SplashActivity treats an empty user id as signed out and routes to
                // LoginActivity.
                SharedPreferencesUtil.setPassword(getApplicationContext(), "");
                SharedPreferencesUtil.setUserId(getApplicationContext(), "");
                startActivity(new Intent(Shezhi.this, LoginActivity.class));
                // Posts an empty payload under the "finish" tag on the simple EventBus so other
                // screens subscribed to that tag can close; this screen then finishes itself after
                // LoginActivity has been started.
                EventBus.getDefault().post("", "finish");
                finish();
            }
        });
        ll_guanyuwomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Shezhi.this, Guanyuwomen.class));
            }
        });
        ll_shangchuanerweima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ll_user_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Shezhi.this, RemarkManagerActivity.class));
            }
        });
        ll_user_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Shezhi.this, MyRecommendActivity.class));
            }
        });
        ll_lixian_kaidan.setOnClickListener(v -> {
            startActivity(new Intent(Shezhi.this,LiXianListActivity.class));
        });
        // Shows the version name returned by Utils.getVersionName.
        tvVersionCode.setText(Utils.getVersionName(this));
        // Builds a two-button dialog; only the positive button calls zhuxiao, and the negative one
        // just dismisses.
        ll_user_zhuxiao.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定要注销账号吗?");
            builder.setPositiveButton("确定", (dialog, which) -> {
                zhuxiao();
            });
            builder.setNegativeButton("关闭",(dialog, which) ->{
                dialog.dismiss();
            });
            builder.show();
        });
    }

    private void zhuxiao() {
        // The loading state is shown first; one of the callbacks below then replaces it with
        // content or error.
        multipleStatusView.showLoading();
        // mCall and uId are not declared in this class. The request is sent for that uId and
        // enqueued asynchronously, and on Android Retrofit delivers the callbacks on the main
        // thread.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).zhuXiaoZhangHao(uId);
        mCall.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                // All three checks must pass. For example, HTTP 200 with a body code of 1 goes to
                // the else branch and shows "error code:200", while HTTP 500 fails isSuccessful
                // and shows "error code:500".
                if (response.isSuccessful() && response.code()==200&& response.body().code==0){
                    multipleStatusView.showContent();
                    SharedPreferencesUtil.setPassword(getApplicationContext(), "");
                    SharedPreferencesUtil.setUserId(getApplicationContext(), "");
                    startActivity(new Intent(Shezhi.this, LoginActivity.class));
                    EventBus.getDefault().post("", "finish");
                    finish();
                }else {
                    multipleStatusView.showError();
                    ToastUtil.showToast(Shezhi.this,"error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                // Reached when no HTTP response arrives at all, such as on a connection failure,
                // so no status code is available to display.
                multipleStatusView.showError();
                ToastUtil.showToast(Shezhi.this,"网络异常");
            }
        });
    }

    /**
     * Each case matches one of the five ids listed in the annotation; any other id passes through
     * the switch without action.
     */
    @OnClick({R.id.ll_version_code, R.id.ll_customer_type,R.id.ll_feed_back,R.id.ll_user_protocol,R.id.ll_user_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_version_code:
                VersionUpdateUtils.versionUpdate(this, true);
                break;
            case R.id.ll_customer_type:
                Utils.startToActivity(this, CustomerListActivity.class, null, 0);
                break;
            case R.id.ll_feed_back:
                Utils.startToActivity(this, FeedBackActivity.class, null, 0);
                break;
            case R.id.ll_user_protocol:
                // Both agreement entries open WebViewActivity and differ only in the "url" extra:
                // the protocol entry passes RetrofitUtils.userUrl, and the agreement entry passes
                // the literal "local".
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("url",RetrofitUtils.userUrl);
                startActivity(intent1);
                break;
            case R.id.ll_user_agree:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "local");
                startActivity(intent);
                break;
        }
    }
}
