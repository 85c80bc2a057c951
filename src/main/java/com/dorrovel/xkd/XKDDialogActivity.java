/*
 * Shows a full-screen notice whose text depends on the "status" extra: a membership-expired notice
 * with a close icon, or a system-maintenance notice without one. Both the close icon and the
 * action text just finish the activity.
 */
package com.dorrovel.xkd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class XKDDialogActivity extends Activity {

    /**
     * Set to false by onCreate; nothing in this class sets it back to true.
     */
    public static boolean isNeedCache = true;
    public static final int XI_TONG_WEI_HU_CODE=500;
    public static final int HUI_YUAN_DAO_QI_CODE=501;
    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvLook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_is_member);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        isNeedCache = false;
        ivClose = findViewById(R.id.iv_quanjv_close);
        tvTitle = findViewById(R.id.tv_quanjv_title);
        tvLook = findViewById(R.id.tv_quanjv_look);
        Intent intent = getIntent();
        // A missing extra defaults to 501, so the expired notice shows; any other value, such as
        // 500, takes the maintenance branch.
        int status = intent.getIntExtra("status", HUI_YUAN_DAO_QI_CODE);
        ivClose.setOnClickListener(v -> finish());
        tvLook.setOnClickListener(v -> finish());
        if(HUI_YUAN_DAO_QI_CODE==status){
            ivClose.setVisibility(View.VISIBLE);
            tvTitle.setText("会员权限已到期");
            tvLook.setText("立即查看");
        }else{
            ivClose.setVisibility(View.GONE);
            tvTitle.setText("系统维护中");
            tvLook.setText("知道了");
            ivClose.setVisibility(View.GONE);
        }
    }
}
