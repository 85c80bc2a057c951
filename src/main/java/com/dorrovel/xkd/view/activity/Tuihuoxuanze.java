/*
 * Shows a choice screen with a title bar and three text entries, two of which open other
 * activities. onCreate inflates the layout and lets ButterKnife fill the five title-bar fields. It
 * then sets up the bar so the left side closes the screen, finds the entries by id and attaches
 * click handlers. A value read through SharedPreferencesUtil decides whether the tv_tiaozheng
 * entry is shown at all.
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

public class Tuihuoxuanze extends BaseActivity{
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
    private TextView tv_jinhuo;
    private TextView tv_tiaozheng;
    private TextView tv_jinhuojilu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuihuoxuanze);

        // Must come after setContentView, because the binder looks up the title-bar ids in the
        // inflated layout and throws if they are not there yet.
        ButterKnife.bind(this);
        tvPublicTitlebarCenter.setText("退货");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The right-hand text is hidden, so the label set on the next line only appears if its
        // visibility changes later.
        tvPublicTitlebarRight.setVisibility(View.GONE);
        tvPublicTitlebarRight.setText("添加商品");
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        tv_tiaozheng=findViewById(R.id.tv_tiaozheng);
        tv_jinhuo=findViewById(R.id.tv_jinhuo);
        tv_jinhuojilu=findViewById(R.id.tv_jinhuojilu);
        // A plain string comparison: a stored value of exactly "3" hides the entry, while anything
        // else, such as "03", leaves it visible and clickable.
        if (SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3")){
            tv_tiaozheng.setVisibility(View.GONE);
        }
        // Each intent uses the application context only to name the target class. startActivity is
        // still called on this activity, so the new screen opens in this activity's task.
        tv_tiaozheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //调整退货
                startActivity(new Intent(getApplicationContext(),Jinhuotuihuo.class));
            }
        });
        tv_jinhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //销售退货
                startActivity(new Intent(getApplicationContext(),Xiaoshoutuihuo.class));
            }
        });
        tv_jinhuojilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
