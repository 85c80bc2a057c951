/*
 * Runs a registration form that only checks its inputs on the device. sendCode checks the phone
 * number, disables the code button, and starts a once-per-second Handler countdown that re-enables
 * the button when it ends. register checks the phone, then that both passwords are filled in and
 * match, and shows a toast for the first check that fails. The countdown state lives in the time
 * field, which sendCode and the handler share, and onDestroy clears any pending ticks.
 */
package com.dorrovel.xkd.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

@Deprecated
public class RegisterActivity extends BaseActivity {

    @Bind(R.id.status_bar)
    View mStatusBar;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.et_activity_register_phone)
    EditText etActivityRegisterPhone;
    @Bind(R.id.tv_activity_register_getcode)
    TextView tvActivityRegisterGetcode;
    @Bind(R.id.et_activity_register_code)
    EditText etActivityRegisterCode;
    @Bind(R.id.et_activity_register_password)
    EditText etActivityRegisterPassword;
    @Bind(R.id.et_activity_register_pwdagain)
    EditText etActivityRegisterPwdagain;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.iv_register)
    TextView tvRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // initStatusBar comes from BaseActivity and receives the bound status bar view, so
        // ButterKnife.bind must already have run.
        initStatusBar(mStatusBar);
        initTitleBar();
        initView();
    }

    private void initTitleBar() {

        tvPublicTitlebarCenter.setText("注  册");

    }

    /**
     * Attaches the two click handlers. No other code in this class calls sendCode or register.
     */
    private void initView() {

        tvActivityRegisterGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCode();
            }
        });

        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });

    }

    /**
     * The empty check comes before the format check, so an empty field shows 请输入手机号 rather than
     * the format message.
     */
    private void sendCode() {
        String phone = etActivityRegisterPhone.getText().toString();
        if (phone.isEmpty()) {
            ToastUtils.showToast(this, "请输入手机号", Toast.LENGTH_SHORT);
            return;
        }
        if (!CommonUtils.isMobileNO(phone)) {
            ToastUtils.showToast(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
            return;
        }
        // The button is disabled before the first tick. A second tap mid-countdown would otherwise
        // reset time to 60 and start a second chain of messages, making the label drop twice per
        // second.
        tvActivityRegisterGetcode.setClickable(false);
        time = 60;
        // The first message is sent with no delay, so the label changes to 59 s at once.
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        // Dropping all pending messages stops the countdown from writing to views after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Seconds left in the countdown. sendCode sets it, and each tick of the handler reads and
     * decrements it.
     */
    private int time = 60;

    // Countdown for the verification code button, ticking once per second
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace from 60: each tick decrements, shows the value and reposts after 1000 ms,
            // showing 59 s down to 1 s. The next tick reaches 0, restores the label and re-enables
            // the button, and posts nothing more.
            if (msg.what == 1) {
                time--;
                if (time > 0) {
                    tvActivityRegisterGetcode.setText(time + " s");
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else if (time == 0) {
                    tvActivityRegisterGetcode.setText("获取验证码");
                    tvActivityRegisterGetcode.setClickable(true);
                }


            }


        }
    };

    /**
     * Checks run in a fixed order: phone present, phone format, password, repeated password,
     * match. Each failure toasts and stops the method.
     */
    private void register() {
        String phone = etActivityRegisterPhone.getText().toString();
        if (phone.isEmpty()) {
            ToastUtils.showToast(this, "请输入手机号", Toast.LENGTH_SHORT);
            return;
        }
        if (!CommonUtils.isMobileNO(phone)) {
            ToastUtils.showToast(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
            return;
        }
        String password = etActivityRegisterPassword.getText().toString();
        if (password.isEmpty()) {
            ToastUtils.showToast(this, "请输入密码", Toast.LENGTH_SHORT);
            return;
        }
        String password2 = etActivityRegisterPwdagain.getText().toString();
        if (password2.isEmpty()) {
            ToastUtils.showToast(this, "请再次输入密码", Toast.LENGTH_SHORT);
            return;
        }
        // A mismatch only shows a toast. When the passwords match, the method ends without doing
        // anything further.
        if (!password.equals(password2)) {
            ToastUtils.showToast(this, "两次密码输入不一致", Toast.LENGTH_SHORT);
        }
    }

}
