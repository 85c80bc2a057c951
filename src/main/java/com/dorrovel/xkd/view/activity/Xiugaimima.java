/*
 * Collects three passwords, checks them locally and posts a change request to the server. onCreate
 * sets the layout, binds the views and then sets up the title bar and the submit handler, in that
 * order, because the handlers read the bound fields. Tapping tv_tijiao validates the input, shows
 * a loading overlay and sends an asynchronous POST, and the callback hides the overlay on every
 * path. On a code of "1" it clears the saved password and the auto-login flag, posts a LoginEvent
 * and closes the screen. Any other reply shows the server's message and keeps the screen open.
 */
package com.dorrovel.xkd.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.LoginEvent;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Xiugaimima extends BaseActivity {
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;


    @Bind(R.id.tv_tijiao)
    TextView tv_tijiao;
    @Bind(R.id.et_xinage)
    EditText et_xinage;
    @Bind(R.id.et_xin)
    EditText et_xin;
    @Bind(R.id.et_jiu)
    EditText et_jiu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiugaimima);
        // Binding must follow setContentView, because the binder looks each id up in the content
        // view and throws if any is missing.
        ButterKnife.bind(this);
        // Runs after binding because statusBar is null until then.
        initStatusBar(statusBar);
        initTitleBar();
    }

    private void initTitleBar() {

        tvPublicTitlebarCenter.setText("修改密码");
        tvPublicTitlebarRight.setVisibility(View.GONE);
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        // The whole left title area closes the screen, not only the icon inside it.
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure with a toast: et_jiu empty,
                // then et_xin empty, then et_xin differing from the trimmed et_xinage text. For
                // example, "abc" against a confirmation of "abc " passes.
                if(et_jiu.getText().toString().isEmpty()){
                    ToastUtils.showToast(Xiugaimima.this,"请输入旧密码",Toast.LENGTH_SHORT);
                    return;
                }
               String xin= et_xin.getText().toString();
                if(xin.isEmpty()){
                    ToastUtils.showToast(Xiugaimima.this,"请输入新密码",Toast.LENGTH_SHORT);
                    return;
                }
                if(!(xin.equals(et_xinage.getText().toString().trim()))){
                    ToastUtils.showToast(Xiugaimima.this,"两次密码输入不一致",Toast.LENGTH_SHORT);
                    return;
                }
                // The overlay stays up until one of the callbacks below hides it.
                multipleStatusView.showLoading();
                // Sends et_jiu's text as "password", et_xin's text as "xpassword" and the stored
                // user id as "uid"; both password values are trimmed before sending.
                OkHttpUtils
                        .post()
                        .url(ApiManager.editPassowrd)
                        .addParams("password", et_jiu.getText().toString().trim())
                        .addParams("xpassword", et_xin.getText().toString().trim())
                        .addParams("uid", SharedPreferencesUtil.getUserId(Xiugaimima.this))
                        .build()
                        .execute(new StringCallback(){
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Transport failures go through onExcption, so the overlay is
                                // hidden and a toast is shown.
                                onExcption("数据请求失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i(response);
                                // Hiding the overlay before parsing means a malformed reply still
                                // leaves the screen usable.
                                multipleStatusView.hideLoading();
                                try {
                                    JSONObject json=new JSONObject(response);
                                    // getString coerces the value, so a numeric 1 and the string
                                    // "1" both count as success. A missing "code" key throws and
                                    // lands in the catch.
                                    String code=json.getString("code");
                                    if("1".equals(code)){
                                        ToastUtils.showToast(Xiugaimima.this,"修改成功",Toast.LENGTH_SHORT);
                                        // The saved password is cleared and auto-login is turned
                                        // off before the LoginEvent is posted, so both preferences
                                        // are already updated when the event goes out.
                                        SharedPreferencesUtil.setPassword(Xiugaimima.this,"");
                                        SharedPreferencesUtil.setAutoLogin(Xiugaimima.this,false);
                                        LoginEvent loginEvent=new LoginEvent();
                                        EventBus.getDefault().post(loginEvent);

                                        finish();
                                    }else{
                                        // A missing "message" key also throws here and falls back
                                        // to the generic failure toast.
                                        ToastUtils.showToast(Xiugaimima.this,json.getString("message"),Toast.LENGTH_SHORT);
                                    }
                                } catch (JSONException e) {
                                    onExcption("网络请求失败");
                                }

                            }

                            // Shared failure path for transport and parse errors: it hides the
                            // overlay, then shows the given text.
                            public void onExcption(String message){
                                multipleStatusView.hideLoading();
                                ToastUtils.showToast(Xiugaimima.this,message, Toast.LENGTH_SHORT);
                            }
                        });
            }
        });

    }
}
