/*
 * Runs a reset-password screen: the user gives a phone number, requests a code, then submits the
 * code with a new password. Requesting a code takes two requests. The first POST sends the phone
 * plus three hashed tokens. Only when it answers code "1" does init() post four further tokens,
 * kept in fields since the click, to a path built from the returned verification value. That same
 * success starts a countdown on the shared handler, which keeps the code button disabled until
 * time reaches zero. Submitting posts phone, code and password to a separate endpoint and closes
 * the screen on success.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.security.MessageDigest;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Wangjimima extends BaseActivity {

    /**
     * Seconds left on the code button. It is reset to 60 on each successful request and lowered
     * once per handler tick.
     */
    private int time = 60;
    /**
     * Main-thread handler that drives the countdown with message 1. Each tick lowers time and,
     * while time is still positive, shows it and posts itself again one second later. Starting
     * from 60, the first tick shows "59s", and the 59th tick brings time to 0, which restores the
     * label and makes the button clickable again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                time--;
                if (time > 0) {
                    tvActivityModifyPwdGetcode.setText(time + "s");
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else if (time == 0) {
                    tvActivityModifyPwdGetcode.setText("获取验证码");
                    tvActivityModifyPwdGetcode.setClickable(true);
                }
            }
        }
    };
    @Bind(R.id.et_activity_modify_pwd_phone)
    EditText etActivityModifyPwdPhone;
    @Bind(R.id.tv_activity_modify_pwd_getcode)
    TextView tvActivityModifyPwdGetcode;
    @Bind(R.id.et_activity_modify_pwd_code)
    EditText etActivityModifyPwdCode;
    @Bind(R.id.et_activity_modify_pwd_password)
    EditText etActivityModifyPwdPassword;
    @Bind(R.id.iv_activity_modify_pwd_button)
    TextView tvActivityModifyPwdButton;
    @Bind(R.id.tv_account_login)
    TextView tv_account_login;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * Returned by the first code request and appended to the URL that init() posts to.
     */
    private String verification;
    /**
     * These tokens are hashed from the phone in the code-button click and read later by init(), so
     * init must run only after that click has filled them.
     */
    private String wx3;
    private String wx4;
    private String wx5;
    private String wx6;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void initView() {
        initTitleBar();


    }

    @Override
    protected void initData() {
        // Leaves for the login screen. finish() removes this screen from the back stack.
        tv_account_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Wangjimima.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    private void initTitleBar() {
        // Prefills the phone only when the launching intent carries a "phone" extra.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("phone")) {
                etActivityModifyPwdPhone.setText(getIntent().getStringExtra("phone"));
            }
        }
        tvActivityModifyPwdGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button is disabled before the request so repeated taps cannot start parallel
                // requests. Every failure path below re-enables it, while success leaves it
                // disabled for the countdown.
                if (etActivityModifyPwdPhone.getText().toString().isEmpty()) {
                    showToast("请输入手机号");
                } else {
                    tvActivityModifyPwdGetcode.setClickable(false);
                    // Each token is md5(md5(constant) + trimmed phone), so all seven change with
                    // the number. tel, tels and tls go with this request, and wx3 to wx6 are kept
                    // for init().
                    String tls = "SIGN_SALT_PLACEHOLDER_1";
                    tls = md5(md5(tls) + etActivityModifyPwdPhone.getText().toString().trim());
                    String tels = "SIGN_SALT_PLACEHOLDER_2";
                    tels = md5(md5(tels) + etActivityModifyPwdPhone.getText().toString().trim());
                    String tel = "SIGN_SALT_PLACEHOLDER_3";
                    tel = md5(md5(tel) + etActivityModifyPwdPhone.getText().toString().trim());
                    wx3 = "SIGN_SALT_PLACEHOLDER_4";
                    wx3 = md5(md5(wx3) + etActivityModifyPwdPhone.getText().toString().trim());
                    wx4 = "SIGN_SALT_PLACEHOLDER_5";
                    wx4 = md5(md5(wx4) + etActivityModifyPwdPhone.getText().toString().trim());
                    wx5 = "SIGN_SALT_PLACEHOLDER_6";
                    wx5 = md5(md5(wx5) + etActivityModifyPwdPhone.getText().toString().trim());
                    wx6 = "SIGN_SALT_PLACEHOLDER_7";
                    wx6 = md5(md5(wx6) + etActivityModifyPwdPhone.getText().toString().trim());

                    multipleStatusView.showLoading();
                    // The trimmed phone itself travels as poi alongside the hashed tokens.
                    OkHttpUtils.post()
                            .url(ApiManager.findeSendS)
                            .addParams("tel", tel)
                            .addParams("tels", tels)
                            .addParams("lop", "BAT-APPLE-每天农资")
                            .addParams("tls", tls)
                            .addParams("poi", etActivityModifyPwdPhone.getText().toString().trim())
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onExcption("数据请求失败");
                            tvActivityModifyPwdGetcode.setClickable(true);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.i(response);
                            multipleStatusView.hideLoading();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only code "1" counts as success: it restarts the countdown at
                                // 60, stores verification and triggers init(). Any other code
                                // shows the server's message and re-enables the button.
                                if ("1".equals(jsonObject.getString("code"))) {
                                    time = 60;
                                    handler.sendEmptyMessage(1);
                                    verification = jsonObject.getJSONObject("object").getString("verification");
                                    init();
                                } else {
                                    tvActivityModifyPwdGetcode.setClickable(true);
                                    showToast(jsonObject.getString("message"));
                                }
                            } catch (Exception e) {
                                tvActivityModifyPwdGetcode.setClickable(true);
                                onExcption("网络请求失败");
                            }
                        }

                        // Shared failure path for this request: it hides the loading view,
                        // re-enables the code button and shows msg.
                        public void onExcption(String msg) {
                            multipleStatusView.hideLoading();
                            tvActivityModifyPwdGetcode.setClickable(true);
                            showToast(msg);

                        }
                    });
                }
            }
        });
        tvActivityModifyPwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only phone and password are checked for emptiness. The code is sent as entered
                // (trimmed), and the server decides whether it is valid. The password is sent
                // untrimmed, unlike phone and code.
                String pwd = etActivityModifyPwdPassword.getText().toString();
                if (etActivityModifyPwdPhone.getText().toString().isEmpty()) {
                    showToast("请输入手机号");
                } else if (pwd.isEmpty()) {
                    showToast("请输入密码");
                } else {
                    multipleStatusView.showLoading();
                    OkHttpUtils.post()
                            .url(ApiManager.ForgetPassowrd)
                            .addParams("username", etActivityModifyPwdPhone.getText().toString().trim())
                            .addParams("YZM", etActivityModifyPwdCode.getText().toString().trim())
                            .addParams("password", pwd)
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            multipleStatusView.hideLoading();
                            showToast("网络请求失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.i(response);
                            multipleStatusView.hideLoading();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Success ends the screen so the user can log in again with the
                                // new password.
                                if ("1".equals(jsonObject.getString("code"))) {
                                    showToast("修改成功，请重新登录");
                                    finish();
                                } else {
                                    showToast(jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                multipleStatusView.hideLoading();
                                showToast("网络请求失败");

                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Second step of a code request: posts the trimmed phone with the four wx tokens to a path
     * ending in verification. It is called only from the first request's success branch, after
     * both verification and the wx fields have been set.
     */
    private void init() {
        multipleStatusView.showLoading();
        OkHttpUtils.post()
                .url("https://shop.example:8090/manage/app/user/" + verification)
                .addParams("USERNAME", etActivityModifyPwdPhone.getText().toString().trim())
                .addParams("tel", wx3)
                .addParams("tels", wx4)
                .addParams("tls", wx5)
                .addParams("lop", wx6)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                multipleStatusView.hideLoading();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                multipleStatusView.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("code"))) {
                        showToast("验证码已发送");
                    } else {
                        showToast(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    multipleStatusView.hideLoading();
                    showToast("网络请求失败");
                }
            }
        });
    }





    /**
     * Returns the MD5 of plainText's bytes as 32 lowercase hex digits, two per byte. If the digest
     * fails, the exception is printed and the input comes back unchanged, because plainText is
     * reassigned only after the loop completes.
     */
    public static String md5(String plainText) {
        try {
            //生成实现指定摘要算法的 MessageDigest 对象。
            MessageDigest md = MessageDigest.getInstance("MD5");

            //使用指定的字节数组更新摘要。
            md.update(plainText.getBytes());

            //通过执行诸如填充之类的最终操作完成哈希计算。
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so negative values are shifted into 0 to 255: byte -1
                // becomes 255 and gives "ff". Values under 16 get a leading zero, so 10 gives
                // "0a".
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            //32位加密
            plainText = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plainText;
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so the handler does not update the code button after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Reached through the view binder's debounced listeners. The agreement link passes
     * RetrofitUtils.userUrl as url, while the privacy link passes "local", which WebViewActivity
     * maps to its privacy page.
     */
    @OnClick({R.id.tv_user_agreement, R.id.tv_privacy_policy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user_agreement:
                //用户协议
                Intent intent = new Intent(this, com.dorrovel.xkd.view.activity.WebViewActivity.class);
                intent.putExtra("url", RetrofitUtils.userUrl);
                startActivity(intent);
                break;
            case R.id.tv_privacy_policy:
                //隐私政策
                intent = new Intent(this, com.dorrovel.xkd.view.activity.WebViewActivity.class);
                intent.putExtra("url", "local");
                startActivity(intent);
                break;
        }
    }
}
