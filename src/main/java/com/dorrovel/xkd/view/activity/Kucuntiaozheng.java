/*
 * Shows the inventory management menu, which offers entries for adjusting stock, purchasing and
 * purchase records. onCreate inflates the layout, binds the title bar with ButterKnife, makes the
 * left area close the screen and hides the right title text. It then looks up the three menu
 * entries by hand. For a stored identity of "3", the adjust and purchase entries are shown or
 * hidden from MainTabActivity's shared permission list. Each entry then gets a click handler that
 * opens its screen.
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
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.activity.purchase.ProductPurchaseActivity;

/**
 * 库存调整
 */
public class Kucuntiaozheng extends BaseActivity{
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    private TextView tv_tiaozheng,tv_jinhuo,tv_jinhuojilu;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind and the findViewById calls, since both
        // look up ids in the inflated layout.
        setContentView(R.layout.kucunxuanzexiang);
        ButterKnife.bind(this);
        tvPublicTitlebarCenter.setText("库存管理");
        //返回
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        // Tapping the left title area finishes this activity and returns to the previous screen.
        llPublicTitlebarLeft.setOnClickListener(v -> {
            Kucuntiaozheng.this.finish();
        });
        tvPublicTitlebarRight.setVisibility(View.GONE);
        tv_tiaozheng = (TextView) findViewById(R.id.tv_tiaozheng);
        tv_jinhuo = (TextView) findViewById(R.id.tv_jinhuo);
        tv_jinhuojilu = (TextView) findViewById(R.id.tv_jinhuojilu);
        // Only identity "3" filters the entries; any other identity keeps the visibility the
        // layout declares.
        if(SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3")){
            if (MainTabActivity.mPermissionList.size()>0){
                // Entry 2 of the permission list drives the adjust entry: permType 0 hides it, and
                // any other value, for example 1, shows it.
                tv_tiaozheng.setVisibility(MainTabActivity.mPermissionList.get(2).permType == 0 ? View.GONE : View.VISIBLE);
            } else {
                // When the permission list is empty, the adjust entry is hidden.
                tv_tiaozheng.setVisibility(View.GONE);
            }
            // The purchase entry follows entry 0. With an empty list it keeps its layout
            // visibility instead of being hidden.
            if (MainTabActivity.mPermissionList.size()>0){
                tv_jinhuo.setVisibility(MainTabActivity.mPermissionList.get(0).permType == 0 ? View.GONE : View.VISIBLE);
            }
        }
        tv_tiaozheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the stock adjustment screen, starting it from the application context.
                startActivity(new Intent(getApplicationContext(),Tiaokucun.class));
            }
        });
        tv_jinhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startToActivity(Kucuntiaozheng.this, ProductPurchaseActivity.class,null,0);
            }
        });
        tv_jinhuojilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
}
