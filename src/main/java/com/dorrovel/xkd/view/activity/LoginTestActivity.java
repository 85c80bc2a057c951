/*
 * Runs a login screen that restores saved input and checkbox states from SharedPreferencesUtil,
 * collects the username and password, and hands them to LoginPresenter. The presenter reports back
 * through the Contract.View callbacks showLoading, hideLoading, onSuccess, onShowError and
 * onError. Every click attached by the binder lands in onViewClicked, and a login request is sent
 * only while the stored privacy-policy flag is true. Two stored values drive the icons: the
 * privacy boolean shown on iv_yinsi and the getJzhu string shown on ivJizhu, each written by a
 * click and read back on the next start.
 */
package com.dorrovel.xkd.view.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.presenter.LoginPresenter;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.login.LoginByCodeActivity;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.activity.register.RegisterActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.minenor.baselibrary.bean.LoginResultBean;
import com.minenor.baselibrary.mvp.BaseMvpActivity;
import com.minenor.baselibrary.mvp.Contract;
import com.vellarex.rn.printet.util.ToastUtil;

import io.reactivex.functions.Consumer;

@Deprecated
public class LoginTestActivity extends BaseMvpActivity<LoginPresenter> implements Contract.View {

    @Bind(R.id.et_activity_login_username)
    EditText etActivityLoginUsername;
    @Bind(R.id.et_activity_login_password)
    EditText etActivityLoginPassword;
    @Bind(R.id.et_activity_url)
    EditText et_activity_url;
    @Bind(R.id.cb_auto_login)
    CheckBox cbAutoLogin;
    @Bind(R.id.iv_jizhu)
    ImageView ivJizhu;
    @Bind(R.id.iv_yinsi)
    ImageView iv_yinsi;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    /**
     * Hold the last values submitted from the two text fields and are overwritten on each login
     * tap; initData declares its own local pwd, which shadows this field.
     */
    private String name, pwd;

    @Override
    protected void initView() {

        //初始化ToolBar
        initToolBar("登录", "注册");
        // The right-hand toolbar view set up by initToolBar opens RegisterActivity and finishes
        // this screen, so going back from registration does not return here.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginTestActivity.this, RegisterActivity.class));
                finish();
            }
        });

        // A caller can pass a "MSG" extra to have it shown as a toast on arrival; the checks avoid
        // touching a null Bundle when the activity starts without extras.
        if (getIntent() != null && getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey("MSG")) {
            ToastUtil.showToast(this, getIntent().getStringExtra("MSG"));
        }

        cbAutoLogin.setChecked(SharedPreferencesUtil.getAutoLogin(this));
        iv_yinsi.setBackgroundResource(SharedPreferencesUtil.getPrivacyPolicy(this)?R.drawable.mjljizhumima:R.drawable.mjlbujimima);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Same "MSG" handling for when an existing instance receives a new intent instead of a
        // fresh launch; the toast appears before the intent is passed to the superclass.
        if (intent != null && intent.getExtras() != null &&
                intent.getExtras().containsKey("MSG")) {
            ToastUtil.showToast(this, intent.getStringExtra("MSG"));
        }
        super.onNewIntent(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        etActivityLoginUsername.setText(SharedPreferencesUtil.getUserName(this));
        // Moves the cursor to the end of the restored username so typing appends to it.
        etActivityLoginUsername.setSelection(etActivityLoginUsername.getText().length());
        String pwd = SharedPreferencesUtil.getPassword(this);
        // The saved password is filled in only while getJzhu returns an empty string; any
        // non-empty value, such as the "wx" written by the ll_jizhu toggle, leaves the field
        // blank. The icon below uses the same test: empty shows mjljizhumima and non-empty shows
        // mjlbujimima.
        etActivityLoginPassword.setText(!TextUtils.isEmpty(SharedPreferencesUtil.getJzhu(this)) ? "" : pwd);
        ivJizhu.setBackgroundResource(!TextUtils.isEmpty(SharedPreferencesUtil.getJzhu(this))?R.drawable.mjlbujimima: R.drawable.mjljizhumima);
    }

    @Override
    public void showLoading() {
        //开启loading
        multipleStatusView.showLoading();
    }

    @Override
    public void hideLoading() {
        //关闭loading
        multipleStatusView.hideLoading();

    }

    @Override
    public void onSuccess(Object result) {
        //登录结果
        if (result != null && result instanceof LoginResultBean) {
            // Only a LoginResultBean is handled; a null or any other result is ignored.
            // TextUtils.equals accepts null, so a missing code goes to the else branch and shows
            // bean.message.
            LoginResultBean bean = (LoginResultBean) result;
            if (TextUtils.equals(bean.code, "1")) {
                // The auto-login choice is saved only after a successful login, so toggling the
                // checkbox and then failing leaves the stored value unchanged.
                SharedPreferencesUtil.setAutoLogin(this, cbAutoLogin.isChecked());
                startActivity(new Intent(LoginTestActivity.this, MainTabActivity.class));
                finish();
            } else {
                ToastUtil.showToast(this, bean.message);
            }
        }
    }

    @Override
    public void onShowError(String message) {
        //异常提示
        if (message == null) return;
        ToastUtil.showToast(this, message);
    }

    /**
     * The throwable is not inspected; every failure shows the same fixed message.
     */
    @Override
    public void onError(Throwable throwable) {
        //异常提示
        ToastUtil.showToast(this, "网络异常，登录失败");
    }

    @Nullable
    @Override
    protected LoginPresenter initPresenter() {
        // The presenter receives this activity as its view, which is how its results reach the
        // callbacks above.
        return new LoginPresenter(this);
    }

    @OnClick({R.id.tv_activity_login_zhuce, R.id.tv_activity_login_by_code, R.id.tv_login, R.id.ll_boda, R.id.ll_jizhu,R.id.yisi,R.id.iv_yinsi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_activity_login_zhuce:
                startActivity(new Intent(this, Wangjimima.class));
                break;
            case R.id.tv_activity_login_by_code:
                startActivity(new Intent(this, LoginByCodeActivity.class));
                finish();
                break;
            case R.id.tv_login:
                //做登录请求
                name = etActivityLoginUsername.getText().toString();
                pwd = etActivityLoginPassword.getText().toString();
                if(!SharedPreferencesUtil.getPrivacyPolicy(this)){
                    ToastUtil.showToast(this,"请勾选用户协议");
                }else {
                    mPresenter.getLoginResult(name, pwd);
                }
                break;
            case R.id.ll_boda:
                Intent phoneIntent = new Intent();
                phoneIntent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so this needs no call permission.
                Uri data = Uri.parse("tel:000-0000-0000");
                phoneIntent.setData(data);
                startActivity(phoneIntent);
                break;
            case R.id.ll_jizhu:
                // Toggles the stored value between empty and "wx", then reads it back so the icon
                // matches what was stored. For example, empty becomes "wx" and shows mjlbujimima,
                // and the next initData leaves the password field blank.
                SharedPreferencesUtil.setJzhu(this, TextUtils.isEmpty(SharedPreferencesUtil.getJzhu(this)) ? "wx" : "");
                ivJizhu.setBackgroundResource(TextUtils.isEmpty(SharedPreferencesUtil.getJzhu(this)) ? R.drawable.mjljizhumima : R.drawable.mjlbujimima);
                break;
            case R.id.yisi:
                Intent intent = new Intent(this,WebViewActivity.class);
                intent.putExtra("url","user");//user:用户与隐私协议
                startActivity(intent);
                break;
            case R.id.iv_yinsi:
                // Flips the privacy flag and its icon together, so iv_yinsi matches the state that
                // initView reads on the next launch.
                if(!SharedPreferencesUtil.getPrivacyPolicy(this)){
                    iv_yinsi.setBackgroundResource(R.drawable.mjljizhumima);
                    SharedPreferencesUtil.setPrivacyPolicy(this,true);
                }else {
                    iv_yinsi.setBackgroundResource(R.drawable.mjlbujimima);
                    SharedPreferencesUtil.setPrivacyPolicy(this,false);
                }
                break;
        }
    }

    private void getPermissions() {
        RxPermissions mRxPermissions = new RxPermissions(this);
        // requestEach emits one Permission result per requested name, ten in all, and delivers
        // each one separately to accept.
        mRxPermissions.requestEach(Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.READ_CONTACTS,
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
                        } else if (permission.shouldShowRequestPermissionRationale) {
                        } else {
                        }
                    }
                });
    }

}
