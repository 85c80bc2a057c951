/*
 * Logs a user in with a phone number and an SMS code, and also requests that code. A tap on the
 * code button checks the phone, reads a timestamp from a web server's Date header on a background
 * thread, then sends the encrypted "phone,timestamp" pair; on success a 60-second countdown keeps
 * the button disabled. A tap on the login button sends phone and code as plain JSON, and a
 * successful reply stores the returned profile through SharedPreferencesUtil and opens
 * MainTabActivity. Both requests pass through getRegisterResult, where a null or empty type
 * selects login. The fields phone, time and timer carry state between the click, the background
 * thread and the callbacks.
 */
package com.dorrovel.xkd.view.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.EncryptUtil;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.LoginTestActivity;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.mob.pushsdk.MobPush;
import com.minenor.baselibrary.bean.LoginCodeBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 验证码登录
 */

public class LoginByCodeActivity extends BaseActivity {
    /**
     * These four fields are filled by the generated view binder and set to null again on unbind.
     */
    @Bind(R.id.et_register_phone)
    EditText etRegisterPhone;
    @Bind(R.id.et_register_code)
    EditText etRegisterCode;
    @Bind(R.id.btn_register_code)
    TextView btnRegisterCode;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * phone holds the trimmed text as of the last code or login click, and the asynchronous code
     * request reads it from here rather than from a parameter.
     */
    String phone;
    String code;
    /**
     * timer is the resend countdown, created after each successful code request and cancelled in
     * onDestroy.
     */
    private CountDownTimer timer;
    /**
     * time is a millisecond timestamp: getNetWorkTime writes it, first with the device clock and
     * then from the background thread, and the code request appends it to the phone before
     * encryption.
     */
    long time;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login_by_code;
    }

    @Override
    protected void initView() {
        initToolBar("验证码登录", null);
        getIntentData();
    }

    private void getIntentData() {
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            String temp = getIntent().getDataString();
            if (temp != null && temp.contains("xikaidan")) {
                temp = temp.replaceAll("xikaidan://", "");
                if (!TextUtils.isEmpty(temp)) {
                    etRegisterPhone.setText(temp);
                }
            }
        }
    }

    @Override
    protected void initData() {
        // ll_top_left_back comes from the base class, and here the toolbar back action opens
        // LoginTestActivity and closes this screen.
        ll_top_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginByCodeActivity.this, LoginTestActivity.class));
                finish();
            }
        });
    }

    @OnClick({R.id.btn_register_code, R.id.tv_login_type, R.id.btn_register_in})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register_code:
                // The phone is saved to the field because getNetWorkTime's UI-thread callback
                // reads it later, once the timestamp lookup is done.
                phone = etRegisterPhone.getText().toString().trim();
                getVerificationCodeView();
                break;
            case R.id.btn_register_in:
                phone = etRegisterPhone.getText().toString().trim();
                code = etRegisterCode.getText().toString().trim();
                // Passing a null type selects the login branch of getRegisterResult.
                getRegisterResult(phone, code, null);
                break;
            case R.id.tv_login_type:
                startActivity(new Intent(LoginByCodeActivity.this, LoginTestActivity.class));
                finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Running the prefill again lets a deep link that reaches an existing instance update the
        // phone field.
        getIntentData();
    }

    @Override
    public void onBackPressed() {
        // Back always opens LoginTestActivity and finishes this activity before the default back
        // handling runs.
        startActivity(new Intent(LoginByCodeActivity.this, LoginTestActivity.class));
        finish();
        super.onBackPressed();
    }

    private void getNetWorkTime() {
        // The button is disabled at once so repeated taps cannot start a second lookup. It becomes
        // enabled again only on the failure paths in getRegisterResult or when the countdown ends.
        btnRegisterCode.setEnabled(false);
        multipleStatusView.showLoading();
        // The device clock is set first as a fallback, in case the server lookup gives no usable
        // date.
        time = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request goes to a fixed public web address with 5-second connect and
                    // read timeouts, and only the response's Date header is used. getDate returns
                    // 0 when that header is missing, and then time keeps the device clock.
                    URL url = new URL("http://www.baidu.com");
                    URLConnection urlConnection = url.openConnection();
                    urlConnection.setReadTimeout(5000);
                    urlConnection.setConnectTimeout(5000);
                    urlConnection.connect();
                    long date = urlConnection.getDate();
                    if (date > 0) {
                        time = date;
                    }
                } catch (Exception e) {
                    // After any connection or read error the device clock is used again.
                    time = System.currentTimeMillis();
                    e.printStackTrace();
                }
                // The rest runs on the UI thread because it touches views, and the "reg" type
                // selects the code-request branch.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        multipleStatusView.hideLoading();
                        getRegisterResult(phone, null, "reg");
                    }
                });
            }
        }).start();
    }

    /**
     * type 为空时用手机号和验证码登录，否则请求发送验证码
     */
    private void getRegisterResult(String phone, String code, String type) {
        // A login needs both phone and code, while a code request needs only the phone. Each
        // missing input shows a toast and returns before any request is built.
        if (type == null || type.isEmpty()) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToast(LoginByCodeActivity.this, "输入信息不完整");
                return;
            } else if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(LoginByCodeActivity.this, "输入信息不完整");
                return;
            }
        } else {
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToast(LoginByCodeActivity.this, "请输入手机号");
                return;
            }
        }

        if (type == null || type.isEmpty()) {
            // The login body is serialized by Gson as a JSON object holding phone, code and a type
            // of 1, with the phone unencrypted.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("phone", phone);
            map.put("type", 1);
            map.put("code", code);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
            // mCall is inherited and is replaced on every call, so it refers only to the most
            // recent request.
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).getLoginByCode(body);
        } else {
            // The phone and timestamp are joined with a comma before encryption, so phone "12345"
            // and time 1000 give "12345,1000".
            String encryptedPhone = EncryptUtil.encryptStr(phone + "," + time);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("phone", encryptedPhone);
            map.put("type", 1);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).getLoginCode(body);
        }
        // The loading view shown here is hidden first in both onResponse and onFailure.
        multipleStatusView.showLoading();
        mCall.enqueue(new Callback<LoginCodeBean>() {
            @Override
            public void onResponse(Call<LoginCodeBean> call, Response<LoginCodeBean> response) {
                multipleStatusView.hideLoading();
                // The whole handler is wrapped so that a null body or missing data field is
                // caught instead of crashing, and a failed code request re-enables the button.
                try {
                    if (response.code() == 200) {
                        if (response.body().code == 0) {
                            if (type == null || type.isEmpty()) {
                                // A non-positive integral is raised to 1 before it is stored, so a
                                // returned 0 is saved as the formatted value of 1.
                                if (response.body().data.integral <= 0) {
                                    response.body().data.integral = 1;
                                }
                                // These two defaults of "da" are written only when nothing is
                                // stored yet, so existing choices are kept.
                                if (TextUtils.isEmpty(SharedPreferencesUtil.getDayin(LoginByCodeActivity.this))) {
                                    SharedPreferencesUtil.setDayin(LoginByCodeActivity.this, "da");
                                }
                                if (TextUtils.isEmpty(SharedPreferencesUtil.getDayinzhuangtai(LoginByCodeActivity.this))) {
                                    SharedPreferencesUtil.setDayinzhuangtai(LoginByCodeActivity.this, "da");
                                }

                                //判断切换用户，清空
                                if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserName(LoginByCodeActivity.this))) {
                                    // The cached home data is cleared when the phone or the
                                    // returned identity differs from the stored values. This check
                                    // has to run before setUserName and setShenfen below overwrite
                                    // those values.
                                    if (!TextUtils.equals(phone, SharedPreferencesUtil.getUserName(LoginByCodeActivity.this)) || !TextUtils.equals("" + response.body().data.identity, SharedPreferencesUtil.getShenfen(LoginByCodeActivity.this))) {
                                        SharedPreferencesUtil.setHomeData(LoginByCodeActivity.this, "");
                                    }
                                }

                                SharedPreferencesUtil.setNickName(LoginByCodeActivity.this, response.body().data.nickName);
                                SharedPreferencesUtil.setSignature(LoginByCodeActivity.this, response.body().data.signature);
                                SharedPreferencesUtil.setHeaderUrl(LoginByCodeActivity.this, response.body().data.header);
                                SharedPreferencesUtil.setIntegralMoney(LoginByCodeActivity.this, Utils.decimalFormat(response.body().data.integral_money));
                                SharedPreferencesUtil.setIntegral(LoginByCodeActivity.this, Utils.decimalFormat(response.body().data.integral));
                                SharedPreferencesUtil.setSheng(LoginByCodeActivity.this, response.body().data.province);
                                SharedPreferencesUtil.setShi(LoginByCodeActivity.this, response.body().data.city);
                                SharedPreferencesUtil.setVipPass(LoginByCodeActivity.this, response.body().data.is_pass);
                                SharedPreferencesUtil.setXian(LoginByCodeActivity.this, response.body().data.district);
                                SharedPreferencesUtil.setShenfen(LoginByCodeActivity.this, "" + response.body().data.identity);
                                // The push alias is set to the returned uid, which is also stored
                                // as the user id.
                                MobPush.setAlias("" + response.body().data.uid);
                                SharedPreferencesUtil.setUserId(LoginByCodeActivity.this, "" + response.body().data.uid);
                                SharedPreferencesUtil.setName(LoginByCodeActivity.this, response.body().data.sname);
                                SharedPreferencesUtil.setToken(response.body().data.token);
                                SharedPreferencesUtil.setUserName(LoginByCodeActivity.this, response.body().data.username);
                                // getDeng is "wang" after the first login, when nothing is stored
                                // yet, and "xiang" after any later one.
                                if (SharedPreferencesUtil.getDeng(LoginByCodeActivity.this).equals("")) {
                                    SharedPreferencesUtil.setDeng(LoginByCodeActivity.this, "wang");
                                } else {
                                    SharedPreferencesUtil.setDeng(LoginByCodeActivity.this, "xiang");
                                }
                                // The stored password is cleared because this login used a code.
                                SharedPreferencesUtil.setPassword(LoginByCodeActivity.this, "");
                                SharedPreferencesUtil.setDid(LoginByCodeActivity.this, "" + response.body().data.store_id);
                                // Only the first integral entry's status is stored, and only when
                                // the list is not empty.
                                if (!response.body().data.integralList.isEmpty()) {
                                    SharedPreferencesUtil.setTypeAllIntegral(LoginByCodeActivity.this, "" + response.body().data.integralList.get(0).status);
                                }
                                // Each entry adds its formatted number and money followed by a
                                // comma, so formatted values a and b give "a,b," and the cut at
                                // the last comma gives "a,b". An empty list leaves both builders
                                // empty, and nothing is stored.
                                StringBuilder stringBuilderNumber = new StringBuilder();
                                StringBuilder stringBuilderMoney = new StringBuilder();
                                for (LoginCodeBean.DataBean.IntegralListBean bean : response.body().data.integralList) {
                                    stringBuilderNumber.append(Utils.decimalFormat(bean.number.doubleValue()) + ",");
                                    stringBuilderMoney.append(Utils.decimalFormat(bean.money.doubleValue()) + ",");
                                }
                                if (stringBuilderNumber.toString().length() > 0) {
                                    SharedPreferencesUtil.setIntegralArray(LoginByCodeActivity.this, stringBuilderNumber.toString().substring(0, stringBuilderNumber.lastIndexOf(",")));
                                    SharedPreferencesUtil.setIntegralArrayMoney(LoginByCodeActivity.this, stringBuilderMoney.toString().substring(0, stringBuilderMoney.lastIndexOf(",")));
                                }
                                // The main screen is opened and this one finished, so back
                                // navigation does not come back here.
                                startActivity(new Intent(LoginByCodeActivity.this, MainTabActivity.class));
                                finish();
                            } else {
                                // The countdown lasts 60 seconds and ticks each second, showing
                                // whole remaining seconds, for example 45000 ms left shows "45s".
                                // The button stays disabled until onFinish restores its label and
                                // enables it.
                                timer = new CountDownTimer(60 * 1000, 1 * 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        btnRegisterCode.setText(millisUntilFinished / 1000 + "s");
                                    }

                                    @SuppressLint("ResourceAsColor")
                                    @Override
                                    public void onFinish() {
                                        btnRegisterCode.setText("获取验证码");
                                        btnRegisterCode.setEnabled(true);
                                    }
                                }.start();
                                ToastUtil.showToast(LoginByCodeActivity.this, "获取验证码成功");
                            }
                        } else {
                            // On server-reported errors for a code request the button is
                            // re-enabled so the user can retry.
                            if (type != null && !type.isEmpty()) {
                                btnRegisterCode.setEnabled(true);
                            }
                            ToastUtil.showToast(LoginByCodeActivity.this, response.body().msg);
                        }
                    } else {
                        // For a non-200 HTTP status the toast shows the numeric status, and code
                        // requests enable the button again so the user can retry.
                        if (type != null && !type.isEmpty()) {
                            btnRegisterCode.setEnabled(true);
                        }
                        ToastUtil.showToast(LoginByCodeActivity.this, "error code:" + response.code());
                    }
                } catch (Exception e) {
                    // An exception while reading the response also enables the code button again,
                    // and for logins it is only printed.
                    if (type != null && !type.isEmpty()) {
                        btnRegisterCode.setEnabled(true);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<LoginCodeBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                // A transport failure hides the loading view, enables the code button for code
                // requests, and shows a network-error toast.
                if (type != null && !type.isEmpty()) {
                    btnRegisterCode.setEnabled(true);
                }
                ToastUtil.showToast(LoginByCodeActivity.this, "网络异常");
            }
        });
    }

    private void getVerificationCodeView() {
        // An empty phone only shows a toast and leaves the button enabled, so no timestamp lookup
        // is started.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号码");
        } else {
            getNetWorkTime();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown keeps it from updating the button after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
