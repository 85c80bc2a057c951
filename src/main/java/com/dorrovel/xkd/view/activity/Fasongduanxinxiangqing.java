/*
 * Shows one message record handed over in the Intent extras "name", "neirong", "time" and "num",
 * which the record list sets when a row is tapped. onCreate binds the views and sets up the status
 * bar and title bar. initTitleBar also fills the four text fields from the extras, and its back
 * button finishes the activity.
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

import org.simple.eventbus.EventBus;

public class Fasongduanxinxiangqing extends BaseActivity{

    @Bind(R.id.status_bar)
    View statusBar;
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
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.neirong)
    TextView neirong;
    @Bind(R.id.tv_tiaoshu)
    TextView tv_tiaoshu;
    @Bind(R.id.time)
    TextView time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duanxinxiangqing);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initStatusBar(statusBar);
        initTitleBar();
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("短信详情");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each extra is read as a String, and a missing one gives null. setText shows null as
        // empty, but the count line concatenates it. For example, num "5" gives 共计5条短信, while a
        // missing num gives 共计null条短信.
        time.setText(getIntent().getStringExtra("time"));
        tv_tiaoshu.setText("共计"+getIntent().getStringExtra("num")+"条短信");
        neirong.setText(getIntent().getStringExtra("neirong"));
        name.setText(getIntent().getStringExtra("name"));


    }

}
