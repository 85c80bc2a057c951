/*
 * Shows a hub of six analysis entries under a title bar. onCreate sets the layout, binds the
 * views, sets up the status and title bars, and reads the saved VIP pass flag. Three rows always
 * open their analysis screens. The other three open their screen only when the flag equals 1 and
 * otherwise open VipEquityActivity.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.register.VipEquityActivity;

public class Fenxiquanbu extends BaseActivity {
    /**
     * Holds the VIP pass flag; the three gated rows read it at the time of each tap.
     */
    private int is_pass ;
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
    @Bind(R.id.ll_jrfx)
    LinearLayout ll_jrfx;
    @Bind(R.id.ll_xspm)
    LinearLayout ll_xspm;
    @Bind(R.id.ll_benyue)
    LinearLayout ll_benyue;
    @Bind(R.id.ll_khfenxi)
    LinearLayout ll_khfenxi;
    @Bind(R.id.ll_shangpinfenxi)
    LinearLayout ll_shangpinfenxi;
    @Bind(R.id.ll_gongyingshangfx)
    LinearLayout ll_gongyingshangfx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aafenxi);
        // Binding must run before initStatusBar and initTitleBar, because both use the bound
        // fields.
        ButterKnife.bind(this);
        initStatusBar(statusBar);
        initTitleBar();
        // This is read after the listeners are set. That still works, since no tap can be handled
        // before onCreate returns. Integer.valueOf throws NumberFormatException if the stored
        // value is not a decimal integer.
        is_pass=Integer.valueOf(SharedPreferencesUtil.getVipPass(this));
    }
    /**
     * Besides the title bar, this sets the back action and the click listeners for all six entry
     * rows.
     */
    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("经营分析");
        tvPublicTitlebarRight.setVisibility(View.GONE);
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Daily sales, sales ranking and monthly sales open with no VIP check.
        ll_jrfx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Fenxiquanbu.this,Jinrixiaoliang.class));
            }
        });
        ll_xspm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Fenxiquanbu.this, Xiaoliangfenxi.class);
                startActivity(intent);
            }
        });
        ll_benyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Fenxiquanbu.this,Benyuexiaoliang.class));
            }
        });
        ll_khfenxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only a flag of exactly 1 opens customer analysis; any other value, such as 0,
                // sends the user to VipEquityActivity.
                if (is_pass==1) {
                    intent.setClass(Fenxiquanbu.this, Kehufenxixuanze.class);
                }else{
                    intent.setClass(Fenxiquanbu.this, VipEquityActivity.class);
                }
                startActivity(intent);
            }
        });
        ll_shangpinfenxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (is_pass==1) {
                    // The same gate as customer analysis decides between product analysis and the
                    // VIP page.
                    intent.setClass(Fenxiquanbu.this, Spfx.class);
                }else{
                    intent.setClass(Fenxiquanbu.this, VipEquityActivity.class);
                }
                startActivity(intent);
            }
        });
        ll_gongyingshangfx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (is_pass==1) {
                    // The supplier-analysis list is gated by the same flag.
                    intent.setClass(Fenxiquanbu.this, Gyingshangfenxilist.class);
                }else{
                    intent.setClass(Fenxiquanbu.this, VipEquityActivity.class);
                }
                startActivity(intent);
            }
        });
    }
}
