/*
 * Shows a static screen from the guanyuwomen layout, with only a title bar and a status bar wired
 * up. onCreate sets the layout, binds the views through ButterKnife, passes the status bar to
 * initStatusBar and then configures the title bar. The left title-bar area closes the activity,
 * and the right title text is hidden.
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

/**
 * 关于我们
 */

public class Guanyuwomen extends BaseActivity {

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
        setContentView(R.layout.guanyuwomen);
        // Binding must come after setContentView, because the views are looked up in the layout
        // that was just set.
        ButterKnife.bind(this);

        initStatusBar(statusBar);
        initTitleBar();
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("关于我们");
        // The right title action is hidden, so this screen offers no right-hand action.
        tvPublicTitlebarRight.setVisibility(View.GONE);
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        // The whole left container takes the tap, not just the icon, and closes the screen.
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
