/*
 * Runs a password-change screen that inflates its layout, binds its views, styles the status bar
 * and sets up a title bar whose left area closes the screen. The form fields are bound, but no
 * behaviour is attached to them here.
 */
package com.dorrovel.xkd.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * @description:设置密码
 */

@Deprecated
public class ModifyPwdActivity extends BaseActivity {

    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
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
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        // Binding must follow setContentView so the views exist, and must precede initStatusBar
        // and initTitleBar, which read the bound fields and would otherwise get null.
        ButterKnife.bind(this);
        initStatusBar(statusBar);

        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("修改密码");
        ivPublicTitlebarLeft1.setImageResource(R.mipmap.back_left_write);
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        // The listener sits on the left container llPublicTitlebarLeft rather than on the icon; a
        // tap finishes the activity and returns to the screen that launched it.
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {

    }
}
