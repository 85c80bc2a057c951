/*
 * Login screen with two modes, account and password or phone and verification code, chosen by a
 * radio group and tracked in loginType. Stored preferences prefill the phone and, when auto-login
 * was saved, the password, while a view intent carrying data switches straight to code mode.
 * Tapping login checks the privacy box and the inputs, then sends the request through getLoginInfo
 * or through getRegisterResult without a type; success saves flags and opens the main tab screen.
 * Requesting a code first fetches a time value on a worker thread in getNetWorkTime, then
 * getRegisterResult with type "reg" sends the encrypted phone and time and starts a 60-second
 * countdown on the button.
 */
package com.dorrovel.xkd.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.EncryptUtil;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.activity.register.RegisterActivity;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.minenor.baselibrary.bean.LoginCodeBean;
import com.minenor.baselibrary.bean.LoginResultBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.rg_login_method)
    RadioGroup rgLoginMethod;
    @Bind(R.id.username)
    EditText username;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @Bind(R.id.tv_pwd_title)
    TextView tvPwdTitle;
    @Bind(R.id.cb_remember_psd)
    CheckBox cbRememberPsd;
    @Bind(R.id.cb_yisi)
    CheckBox cb_yisi;
    @Bind(R.id.rl_remember_psd)
    RelativeLayout rlRememberPsd;
    @Bind(R.id.login)
    TextView login;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    /**
     * Millisecond timestamp set by getNetWorkTime and appended to the phone before encryption in a
     * code request; it is written on the worker thread and read on the main thread afterwards.
     */
    private long time;
    //登录方式:1:账号密码登录  2:验证码登录
    private int loginType = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initView() {
        // The phone is always restored, but the password only when the remember checkbox was
        // ticked at the last successful login, which is also the state the checkbox starts in.
        username.setText(SharedPreferencesUtil.getUserName(this));
        if (SharedPreferencesUtil.getAutoLogin(this))
            password.setText(SharedPreferencesUtil.getPassword(this));
        rgLoginMethod.setOnCheckedChangeListener(this);
        cbRememberPsd.setChecked(SharedPreferencesUtil.getAutoLogin(this));
        //提示信息
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("MSG"))
            ToastUtil.showToast(this, getIntent().getStringExtra("MSG"));
        // The privacy checkbox starts ticked once a successful login has stored the agreement;
        // nothing here unticks it.
        if (SharedPreferencesUtil.getYiSiLogin(this)) {
            cb_yisi.setChecked(true);
        }
    }

    @Override
    protected void initData() {
        getIntentData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so getIntentData reads this link and
        // not the one the activity was started with.
        setIntent(intent);
        getIntentData();
    }

    private void getIntentData(){
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            String dataURI = getIntent().getDataString();
            if (dataURI != null) {
                if (dataURI.contains("xikaidan")) {
                    String phoneNumber = dataURI.replaceAll("xikaidan://", "");
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        username.setText(phoneNumber);
                    }
                }
                loginType = 2;
                // When the listener from initView is already set and the selection changes,
                // check() also runs onCheckedChanged, which clears the password field and relabels
                // the button.
                rgLoginMethod.check(R.id.rb_login_code);
                rlRememberPsd.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.ll_login_tips, R.id.tv_privacy_policy, R.id.tv_user_agreement, R.id.login, R.id.tv_register, R.id.tv_forget_pwd})
    public void onClick(View view) {
        // One handler serves all six clickable ids from the view binder; the three web-view
        // entries differ only in the url extra passed to WebViewActivity.
        switch (view.getId()) {
            case R.id.ll_login_tips:
                Intent intent3 = new Intent(this, WebViewActivity.class);
                intent3.putExtra("url", RetrofitUtils.helpUrl);
                startActivity(intent3);
                break;
            case R.id.login:
                final String name = username.getText().toString().trim();
                final String pwd = password.getText().toString().trim();
                // Checks run in order: privacy agreement, then phone, then the second field, whose
                // empty-field message depends on the mode. The first failure shows a toast and
                // stops.
                if (!cb_yisi.isChecked()) {
                    showToast("请先阅读并同意隐私政策");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showToast(loginType == 1 ? "请输入密码" : "请输入验证码");
                    return;
                }
                // Account mode sends phone and password. Code mode passes the typed code with a
                // null type, which getRegisterResult treats as a code login rather than a code
                // request.
                if (loginType == 1) {
                    getLoginInfo(name, pwd);
                } else {
                    getRegisterResult(name, pwd, null);
                }
                break;
            case R.id.tv_forget_pwd:
                // The same view is the forgot-password link in account mode and the get-code
                // button in code mode, so its current label picks the action. During a countdown
                // it is disabled and taps do not arrive.
                if (TextUtils.equals(tvForgetPwd.getText().toString(), "忘记密码")) {
                    startActivity(new Intent(this, Wangjimima.class).putExtra("phone", username.getText().toString()));
                } else {
                    getVerificationCodeView();
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class).putExtra("phone", username.getText().toString()));
                // The login screen is closed when moving to registration, and the typed phone is
                // passed along.
                finish();
                break;
            case R.id.tv_user_agreement:
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("url", RetrofitUtils.userUrl);
                startActivity(intent2);
                break;
            case R.id.tv_privacy_policy:
                Intent intent4 = new Intent(this, WebViewActivity.class);
                intent4.putExtra("url", "local");
                startActivity(intent4);
                break;
        }
    }

    /**
     * 获取登陆信息
     *
     * @param name
     * @param pwd
     */
    public void getLoginInfo(String name, String pwd) {
        // The loading overlay stays until either callback runs; the call is kept in mCall.
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getLoginInfo(name, pwd, 1);
        mCall.enqueue(new Callback<LoginResultBean>() {
            @Override
            public void onResponse(Call<LoginResultBean> call, Response<LoginResultBean> response) {
                multipleStatusView.showContent();
                // Success needs HTTP 200 and a body code equal to the string "1". An HTTP 200 with
                // another code shows the server message. Any other status shows the code, and that
                // includes a 2xx other than 200, so 204 shows "error code:204".
                if (response.isSuccessful() && response.code() == 200 && TextUtils.equals(response.body().code, "1")) {
                    // The remember choice decides whether the next initView refills the password,
                    // and the privacy flag pre-ticks the checkbox next time.
                    SharedPreferencesUtil.setAutoLogin(LoginActivity.this, cbRememberPsd.isChecked());
                    SharedPreferencesUtil.setYiSiLogin(LoginActivity.this, true);
                    initUserInfo(response.body(), name, pwd);
                    startActivity(new Intent(LoginActivity.this, MainTabActivity.class));
                    finish();
                } else {
                    if (response.isSuccessful() && response.code() == 200) {
                        showToast(response.body().message);
                    } else {
                        showToast("error code:" + response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResultBean> call, Throwable t) {
                multipleStatusView.showContent();
                // Network failures show the exception message as the toast.
                showToast(t.getMessage());
            }
        });
    }

    private CountDownTimer timer;

    /*
     * 获取网络时间
     */
    private void getNetWorkTime() {
        // The button stays disabled from here until an error path, a mode switch or the countdown's
        // onFinish re-enables it, so repeated taps do not start parallel requests.
        tvForgetPwd.setEnabled(false);
        multipleStatusView.showLoading();
        // The device clock is the fallback value if the request fails or returns no date.
        time = System.currentTimeMillis();
        // The blocking connection runs off the main thread, and the result comes back through
        // runOnUiThread before any view is touched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the response's Date header is used, with 5-second limits on connect and
                    // read.
                    URL url = new URL("http://www.baidu.com");
                    URLConnection conn = url.openConnection();
                    conn.setReadTimeout(5000);
                    conn.setConnectTimeout(5000);
                    conn.connect();
                    // getDate() returns 0 when the response has no Date header; the device clock
                    // set above is kept then.
                    long date = conn.getDate();
                    if (date > 0) {
                        time = date;
                    }
                } catch (Exception e) {
                    time = System.currentTimeMillis();
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        multipleStatusView.hideLoading();
                        // The code request always uses the "reg" type here, so the result path
                        // starts the countdown instead of logging in.
                        getRegisterResult(username.getText().toString(), null, "reg");
                    }
                });
            }
        }).start();
    }

    /**
     * type selects the request: empty or null logs in with phone and code through getLoginByCode,
     * and any other value asks the server for a code through getLoginCode. Both bodies are JSON
     * maps with type 1, and both replies are LoginCodeBean, where a body code of 0 means success.
     */
    private void getRegisterResult(final String phone, String code, final String type) {
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(tvForgetPwd.getText().toString().trim())) {
            showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(type)) {
            Map<String, Object> map = new HashMap<>();
            map.put("phone", phone);
            map.put("type", 1);
            map.put("code", code);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).getLoginByCode(body);
        } else {
            // Phone and time are joined with a comma before encryption, so phone "123" and time
            // 5000 give "123,5000". Only the encrypted string is sent as phone.
            String encryptStr = EncryptUtil.encryptStr(phone + "," + time);
            Map<String, Object> params = new HashMap<>();
            params.put("phone", encryptStr);
            params.put("type", 1);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; " +
                    "charset=utf-8"), GsonUtils.toJson(params));
            //请求接口,获取验证码
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).getLoginCode(requestBody);
        }
        multipleStatusView.showLoading();
        mCall.enqueue(new Callback<LoginCodeBean>() {
            @Override
            public void onResponse(Call<LoginCodeBean> call, Response<LoginCodeBean> response) {
                multipleStatusView.hideLoading();
                // An exception while handling the reply is only logged, after the button is
                // re-enabled for a code request; no toast is shown.
                try {
                    if (response.code() == 200) {
                        if (response.body().code == 0) {
                            // A successful code login mirrors getLoginInfo: it saves the flags,
                            // stores the user data, opens the main tab and closes this screen.
                            if (TextUtils.isEmpty(type)) {
                                SharedPreferencesUtil.setAutoLogin(LoginActivity.this, cbRememberPsd.isChecked());
                                SharedPreferencesUtil.setYiSiLogin(LoginActivity.this, true);
                                initUserInfo(response.body(), phone);
                                startActivity(new Intent(LoginActivity.this, MainTabActivity.class));
                                finish();
                            } else {
                                // 60 s countdown ticking every second; 45000 ms left shows "45s".
                                // The button is re-enabled in onFinish or on a mode switch.
                                if (timer != null)
                                    timer.cancel();
                                // Cancelling any earlier timer first keeps two countdowns from
                                // writing the same label.
                                timer = new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Integer division floors the seconds, so 59500 ms left
                                        // shows "59s".
                                        tvForgetPwd.setText(millisUntilFinished / 1000 + "s");
                                    }

                                    @SuppressLint("ResourceAsColor")
                                    @Override
                                    public void onFinish() {
                                        // Restoring the label "获取验证码" keeps the next tap on the
                                        // code branch of onClick, which compares the label against
                                        // "忘记密码".
                                        tvForgetPwd.setText("获取验证码");
                                        tvForgetPwd.setEnabled(true);
                                    }
                                }.start();
                                showToast("获取验证码成功");
                            }
                        } else {
                            // Error paths of a code request re-enable the button so a new code can be requested.
                            if (!TextUtils.isEmpty(type))
                                tvForgetPwd.setEnabled(true);
                            showToast(response.body().msg);
                        }
                    } else {
                        if (!TextUtils.isEmpty(type))
                            tvForgetPwd.setEnabled(true);
                        showToast("error code:" + response.code());
                    }
                } catch (Exception e) {
                    if (!TextUtils.isEmpty(type))
                        tvForgetPwd.setEnabled(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<LoginCodeBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                if (!TextUtils.isEmpty(type))
                    tvForgetPwd.setEnabled(true);
                // Failures show a fixed network-error toast rather than the exception text.
                showToast("网络异常");
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerificationCodeView() {
        // An empty phone stops here, before the time fetch disables the button, so the button
        // stays usable.
        if (TextUtils.isEmpty(username.getText().toString().trim())) {
            showToast("请输入手机号码");
            return;
        }
        getNetWorkTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled so its callbacks stop touching this activity's views after it
        // is gone.
        if (timer != null)
            timer.cancel();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An existing timer is cancelled and the button re-enabled, since the label is rewritten
        // below and no onFinish will run to enable it.
        if (timer != null) {
            timer.cancel();
            tvForgetPwd.setEnabled(true);
        }
        // The field is cleared because it holds a password in one mode and a code in the other.
        password.setText(null);
        if (checkedId == R.id.rb_login_account) {
            loginType = 1;
            // The password input type masks the text; code mode switches to a numeric keypad
            // instead.
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            tvPwdTitle.setText("密码");
            password.setHint("请输入密码");
            tvForgetPwd.setText("忘记密码");
            // The remember row shows only in account mode, though the checkbox value is still
            // saved after a successful code login.
            rlRememberPsd.setVisibility(View.VISIBLE);
        } else {
            loginType = 2;
            password.setHint("请输入验证码");
            password.setInputType(InputType.TYPE_CLASS_NUMBER);
            tvPwdTitle.setText("验证码");
            tvForgetPwd.setText("获取验证码");
            rlRememberPsd.setVisibility(View.GONE);
        }
    }

    /**
     * 获取权限
     */
    private void getPermissions() {
        // Requests run at most once every two days: 1000*60*60*24*2 is 172,800,000 ms, which still
        // fits in an int. A missing stored time counts as 0, so the first call goes ahead, and the
        // new time is saved before the dialogs appear.
        String time = SharedPreferencesUtil.getLoginPermissionsTime(this);
        if (TextUtils.isEmpty(time)) time = "0";
        if (System.currentTimeMillis() - Long.parseLong(time) < 1000 * 60 * 60 * 24 * 2)
            return;
        SharedPreferencesUtil.setLoginPermissionsTime(this, "" + System.currentTimeMillis());

        // requestEach delivers each listed permission separately to the consumer as a Permission
        // carrying its granted and rationale flags.
        new RxPermissions(this)
                .requestEach(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_SETTINGS,
                        Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // `permission.name` is granted !
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                        }
                    }
                });
    }
}
