/*
 * Opens a screen with the newjianshijian layout, fills the shared title bar with a fixed heading,
 * a visible right text slot and a back icon, and closes itself when the left area is tapped.
 */
package com.dorrovel.xkd.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class newjianshijian extends BaseActivity {

    /**
     * These fields are package-visible so the generated binder can assign them directly.
     */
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newjianshijian);
        // Must follow setContentView, since binding looks the ids up in the inflated layout and
        // throws if any is missing.
        ButterKnife.bind(this);
        initStatusBar(statusBar);
        initTitleBar();
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("新建事件");
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        // The listener sits on the whole left container, so taps beside the icon also finish the
        // activity.
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
