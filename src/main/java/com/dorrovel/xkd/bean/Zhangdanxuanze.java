/*
 * Activity showing a menu of four entries under a title bar, each entry starting its own list
 * activity. The left title button finishes the screen, and the right title text is hidden. When
 * getShenfen returns "3", two entries are shown or hidden from permission flags in
 * MainTabActivity.mPermissionList; for any other value they keep the layout's visibility.
 */
package com.dorrovel.xkd.bean;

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
import com.dorrovel.xkd.view.activity.BaseActivity;
import com.dorrovel.xkd.view.activity.Jinhuotuihuolist;
import com.dorrovel.xkd.view.activity.Jinhuozhangdan;
import com.dorrovel.xkd.view.activity.Tuihuozhangdanlist;
import com.dorrovel.xkd.view.activity.Zhangdanlist;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;

public class Zhangdanxuanze extends BaseActivity {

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
    @Bind(R.id.tv_jinhuotuihuo)
    LinearLayout tv_jinhuotuihuo;
    private TextView tv_xiaoshou;
    private LinearLayout tv_jinhuo;
    private TextView tv_tuihuozhangdan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhangdanfenlei);
        // Must run after setContentView, or the @Bind fields used just below would still be null.
        ButterKnife.bind(this);
        tvPublicTitlebarCenter.setText("账单");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvPublicTitlebarRight.setVisibility(View.GONE);
        // These three views are looked up by hand instead of through @Bind, so they are not
        // cleared by the binder's unbind.
        tv_xiaoshou = (TextView) findViewById(R.id.tv_xiaoshou);
        tv_jinhuo = (LinearLayout) findViewById(R.id.tv_jinhuo);
        tv_tuihuozhangdan = (TextView) findViewById(R.id.tv_tuihuozhangdan);
        // Only the value "3" triggers the permission check below.
        if (SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3")) {
            // permType 0 hides an entry, and any other value shows it. For example, if entry 5 has
            // permType 0 and entry 7 has 1, tv_jinhuo becomes GONE while tv_jinhuotuihuo stays
            // VISIBLE.
            if (MainTabActivity.mPermissionList.size() > 0) {
                tv_jinhuotuihuo.setVisibility(MainTabActivity.mPermissionList.get(7).permType == 0 ? View.GONE : View.VISIBLE);
                tv_jinhuo.setVisibility(MainTabActivity.mPermissionList.get(5).permType == 0 ? View.GONE : View.VISIBLE);
            } else {
                tv_jinhuo.setVisibility(View.GONE);
                tv_jinhuotuihuo.setVisibility(View.GONE);
            }
        }
        // This launch uses the activity as context, while the other three listeners use
        // getApplicationContext().
        tv_xiaoshou.setOnClickListener(new View.OnClickListener() {//销售账单
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Zhangdanxuanze.this, Zhangdanlist.class));
            }
        });

        tv_jinhuo.setOnClickListener(new View.OnClickListener() {//进货账单
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Jinhuozhangdan.class));
            }
        });

        tv_tuihuozhangdan.setOnClickListener(new View.OnClickListener() {//退货账单
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Tuihuozhangdanlist.class));
            }
        });

        tv_jinhuotuihuo.setOnClickListener(new View.OnClickListener() {//进货退货账单
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Jinhuotuihuolist.class));
            }
        });
    }

}
