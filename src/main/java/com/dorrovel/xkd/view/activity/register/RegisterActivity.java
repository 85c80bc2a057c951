/*
 * Runs the phone sign-up screen: it reads the phone, code and password fields, requests an SMS
 * code, submits registration, and on success saves the session and opens the main tabs. A code
 * request goes from onViewClicked to getVerificationCodeView to getNetWorkTime. That method
 * fetches a timestamp off the UI thread and then calls getRegisterResult with the "reg" flag. A
 * sign-up goes straight from onViewClicked to getRegisterResult with a null flag. The fields phone
 * and time carry values between these steps, and timer keeps the code button locked for 60
 * seconds.
 */
package com.dorrovel.xkd.view.activity.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.EncryptUtil;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.LoginActivity;
import com.dorrovel.xkd.view.activity.WebViewActivity;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.mob.pushsdk.MobPush;
import com.minenor.baselibrary.bean.CommBean;
import com.minenor.baselibrary.net.ServerApi;

import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
    /**
     * 注册界面手机号输入框
     */
    @Bind(R.id.et_register_phone)
    EditText etRegisterPhone;
    /**
     * 注册界面验证码输入框
     */
    @Bind(R.id.et_register_code)
    EditText etRegisterCode;
    @Bind(R.id.et_register_pwd)
    EditText et_register_pwd;
    /**
     * 注册界面验证码按钮
     */
    @Bind(R.id.btn_register_code)
    TextView btnRegisterCode;
    /**
     * Overlay whose loading state is shown during the timestamp fetch and during each network
     * call.
     */
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * Consent checkbox; sign-up is refused until it is ticked, while code requests ignore it.
     */
    @Bind(R.id.cb_yisi)
    CheckBox cb_yisi;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_register_new;
    }


    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Fills in the phone only when the launching intent carries a phone extra; without extras
        // the field stays empty.
        if (null != getIntent() && null != getIntent().getExtras() && getIntent().getExtras().containsKey("phone")) {
            etRegisterPhone.setText(getIntent().getStringExtra("phone"));
        }
    }

    /**
     * Last phone read from the input on a button tap; the code request made after the background
     * fetch uses this captured value.
     */
    String phone;
    String code;

    @OnClick({R.id.tv_login_type, R.id.btn_register_code, R.id.btn_register_in, R.id.tv_privacy_policy, R.id.tv_user_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register_code:
                phone = etRegisterPhone.getText().toString().trim();
                getVerificationCodeView();
                break;
            // Values are passed as read; getRegisterResult does all validation, and the null flag
            // selects the sign-up path.
            case R.id.btn_register_in:
                phone = etRegisterPhone.getText().toString().trim();
                code = etRegisterCode.getText().toString().trim();
                String password = et_register_pwd.getText().toString().trim();
                getRegisterResult(phone, code, password, null);
                break;
            case R.id.tv_user_agreement:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", RetrofitUtils.userUrl);
                startActivity(intent);
                break;
            // The policy page gets the literal url value local instead of a web address;
            // WebViewActivity decides what to show for it.
            case R.id.tv_privacy_policy:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "local");
                startActivity(intent);
                break;
            // Finishing after starting login means back will not return to this screen.
            case R.id.tv_login_type:
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                finish();
                break;
        }
    }

    /**
     * Timestamp in milliseconds that is encrypted into the code request; getNetWorkTime writes it,
     * partly on its worker thread.
     */
    long time = 0;

    /**
     * The code button is disabled before the fetch so repeated taps cannot start a second request.
     * The response handlers enable it again on failure.
     */
    private void getNetWorkTime() {
        multipleStatusView.showLoading();
        time = System.currentTimeMillis();
        btnRegisterCode.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("http://www.baidu.com");//取得资源对象

                    URLConnection uc = url.openConnection();//生成连接对象
                    // Connect and read each wait at most 5 s, so the code request can be delayed
                    // by about 10 s in the worst case.
                    uc.setReadTimeout(5000);
                    uc.setConnectTimeout(5000);
                    uc.connect(); //发出连接

                    // getDate() returns 0 when the response has no Date header; the device clock
                    // set above is kept then. A thrown exception falls back to the device clock too.
                    long date = uc.getDate(); //读取网站日期时间
                    if (date > 0) {
                        time = date;
                    }

                } catch (Exception e) {
                    // On any failure the device clock is used again, so the code request still
                    // goes out.
                    time = System.currentTimeMillis();
                    e.printStackTrace();
                }
                // The result is posted back to the UI thread because getRegisterResult touches
                // views; the non-empty reg flag selects the code-request path.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        multipleStatusView.hideLoading();
                        getRegisterResult(phone, null, null, "reg");
                    }
                });
            }
        }).start();
    }

    /**
     * Countdown that keeps the code button disabled; it is replaced on each successful code
     * request and cancelled in onDestroy.
     */
    private CountDownTimer timer;

    /**
     * isGcode picks the mode: empty or null means sign-up, and anything else means code request.
     * Sign-up checks consent, phone, code and password in that order and stops with a toast at the
     * first failure. A code request checks only the phone.
     */
    private void getRegisterResult(String mobile, String code, String password, String isGcode) {
        if (TextUtils.isEmpty(isGcode)) {
            if (!cb_yisi.isChecked()) {
                showToast("请先阅读并同意隐私政策");
                return;
            }
            if (TextUtils.isEmpty(mobile)) {
                showToast("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                showToast("请输入密码");
                return;
            }
        } else {
            if (TextUtils.isEmpty(mobile)) {
                showToast("请输入手机号");
                return;
            }
        }
        String jsonIn = "";
        if (TextUtils.isEmpty(isGcode)) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("code", code);
            map.put("phone", mobile);
            if (!TextUtils.isEmpty(password)) {
                map.put("password", password);
            }
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).register(map);
        } else {
            //获取验证码
            jsonIn = mobile + "," + time;
            // The plain text is the phone and the timestamp joined by a comma. For example, phone
            // 12345 at time 1000 gives 12345,1000, which is encrypted and sent as the single
            // argument.
            jsonIn = EncryptUtil.encryptStr(jsonIn);
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).getRegisterCode(jsonIn);
        }
        multipleStatusView.showLoading();
        mCall.enqueue(new Callback<CommBean>() {
            @Override
            public void onResponse(Call<CommBean> call, Response<CommBean> response) {
                multipleStatusView.hideLoading();
                // Any exception while handling a code-request response, such as a null body,
                // re-enables the code button without a toast.
                try {
                    // Success needs HTTP 200 and a body code of "1"; otherwise the server message
                    // or the HTTP code is shown as a toast.
                    if (response.code() == 200) {
                        if (TextUtils.equals(response.body().code, "1")) {
                            if (TextUtils.isEmpty(isGcode)) {
                                // A points value of zero or below is raised to 1, e.g. -3 becomes
                                // 1.
                                if (response.body().data.integral <= 0) {
                                    response.body().data.integral = 1;
                                }
                                if (TextUtils.isEmpty(SharedPreferencesUtil.getDayin(RegisterActivity.this))) {
                                    SharedPreferencesUtil.setDayin(RegisterActivity.this, "da");
                                }
                                if (TextUtils.isEmpty(SharedPreferencesUtil.getDayinzhuangtai(RegisterActivity.this))) {
                                    SharedPreferencesUtil.setDayinzhuangtai(RegisterActivity.this, "da");
                                }
                                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserName(RegisterActivity.this))) {
                                    // The stored user name and identity are compared here, before
                                    // lines further down overwrite them. Cached home data is
                                    // cleared when either one differs from this registration.
                                    if (!(TextUtils.equals(mobile, SharedPreferencesUtil.getUserName(RegisterActivity.this)) && TextUtils.equals(response.body().data.identity+"", SharedPreferencesUtil.getShenfen(RegisterActivity.this)))) {
                                        SharedPreferencesUtil.setHomeData(RegisterActivity.this, "");//如果切换身份或者换人登录，则重新清空
                                    }
                                }
                                SharedPreferencesUtil.setVipPass(RegisterActivity.this, response.body().data.is_pass);

                                SharedPreferencesUtil.setShenfen(RegisterActivity.this, response.body().data.identity + "");
                                MobPush.setAlias(response.body().data.uid + "");
                                SharedPreferencesUtil.setUserId(RegisterActivity.this, response.body().data.uid + "");
                                SharedPreferencesUtil.setToken(response.body().data.token);
                                SharedPreferencesUtil.setUserName(RegisterActivity.this, response.body().data.username);
                                if (SharedPreferencesUtil.getDeng(RegisterActivity.this).equals("")) {
                                    SharedPreferencesUtil.setDeng(RegisterActivity.this, "wang");//从没登陆过
                                } else {
                                    SharedPreferencesUtil.setDeng(RegisterActivity.this, "xiang"); //登陆过
                                }
                                // The stored password is cleared rather than saving the one just
                                // typed.
                                SharedPreferencesUtil.setPassword(RegisterActivity.this, "");
                                SharedPreferencesUtil.setDid(RegisterActivity.this, response.body().data.store_id + "");
                                SharedPreferencesUtil.setNameStatus(RegisterActivity.this, "0");
                                Intent intent = new Intent(RegisterActivity.this, MainTabActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                //获取验证码
                                btnRegisterCode.setEnabled(false);
                                // Cancelling first keeps two countdowns from writing to the button
                                // at once.
                                if (timer != null) {
                                    timer.cancel();
                                }
                                // Ticks once a second for 60 s. The label shows whole seconds left
                                // by integer division, e.g. 42500 ms left shows 42s.
                                timer = new CountDownTimer(60 * 1000, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        btnRegisterCode.setText(millisUntilFinished / 1000 + "s");
                                    }

                                    @SuppressLint("ResourceAsColor")
                                    public void onFinish() {
                                        btnRegisterCode.setText("获取验证码");
                                        btnRegisterCode.setEnabled(true);
                                    }
                                }.start();
                                showToast("获取验证码成功");
                            }
                        } else {
                            // Only the code request disabled the button, so only that mode enables
                            // it again.
                            if (!TextUtils.isEmpty(isGcode)) btnRegisterCode.setEnabled(true);
                            showToast(response.body().message);
                        }
                    } else {
                        if (!TextUtils.isEmpty(isGcode)) btnRegisterCode.setEnabled(true);
                        showToast("error code:" + response.code());
                    }
                } catch (Exception e) {
                    if (!TextUtils.isEmpty(isGcode)) btnRegisterCode.setEnabled(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CommBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                // The same rule applies on transport failure: only code mode enables the button
                // again.
                if (!TextUtils.isEmpty(isGcode)) btnRegisterCode.setEnabled(true);
                showToast("网络异常");
            }
        });
    }

    private void getVerificationCodeView() {
        // Rejects an empty phone before any network work.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }
        getNetWorkTime();
    }


    @Override
    public void onBackPressed() {
        // Back always leads to the login screen; super then runs the default back handling after
        // finish.
        startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer update the button after the screen is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
