/*
 * Shows a screen with a title bar and eight tappable rows, each of which opens Newkefufenxi with a
 * pair of string extras, ls and wx, that identify the chosen row. onCreate sets the kehufenxilist
 * layout, binds the view fields through ButterKnife, prepares the status bar and then wires the
 * title bar and row listeners in initTitleBar. The four ll_wei rows send ls "1" and the four ll_yi
 * rows send ls "2". Within each group the one, san, ban and yinian rows send wx "1" to "4" in that
 * order.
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

public class Kehufenxixuanze extends BaseActivity{

    @Bind(R.id.status_bar)
    View statusBar;   //状态栏
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;  //  中间标题
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;     // 右边文字
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;     //右边文字布局
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;        // 左边图片
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;      // 左边点击

    /**
     * Rows filled by ButterKnife from the layout; each gets its own click listener in
     * initTitleBar.
     */
    @Bind(R.id.ll_weione)
    LinearLayout ll_weione;
    @Bind(R.id.ll_weisan)
    LinearLayout ll_weisan;
    @Bind(R.id.ll_weiban)
    LinearLayout ll_weiban;
    @Bind(R.id.ll_weiyinian)
    LinearLayout ll_weiyinian;
    @Bind(R.id.ll_yione)
    LinearLayout ll_yione;
    @Bind(R.id.ll_yisan)
    LinearLayout ll_yisan;
    @Bind(R.id.ll_yiban)
    LinearLayout ll_yiban;
    @Bind(R.id.ll_yiyinian)
    LinearLayout ll_yiyinian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kehufenxilist);
        // Binding must follow setContentView, since the binder looks the ids up in the layout just
        // set. initStatusBar and initTitleBar then read the bound fields, which would still be
        // null if this call came later.
        ButterKnife.bind(this);
        initStatusBar(statusBar);
        initTitleBar();
    }
    /**初始化titlebar*/
    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("客户分析");
        // Hides the right-side text and shows the left icon, so only the left area serves as a
        // control in this title bar.
        tvPublicTitlebarRight.setVisibility(View.GONE);
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish closes this screen and returns to whatever activity is below it in the
                // back stack.
                finish();
            }
        });
        ll_weione.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An explicit intent naming the target class only needs a context to resolve the
                // package, so the application context is enough here.
                Intent intent=new Intent(getApplicationContext(),Newkefufenxi.class);
                // Example: this row sends ls "1" and wx "1", and the next row keeps ls while
                // moving wx to "2". Both values are strings, so the receiver has to read them with
                // getStringExtra, not getIntExtra.
                intent.putExtra("ls","1");
                intent.putExtra("wx","1");
                startActivity(intent);
            }
        });
        ll_weisan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),Newkefufenxi.class);
                intent.putExtra("ls","1");
                intent.putExtra("wx","2");
                startActivity(intent);
            }
        });
        ll_weiban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),Newkefufenxi.class);
                intent.putExtra("ls","1");
                intent.putExtra("wx","3");
                startActivity(intent);
            }
        });
        ll_weiyinian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),Newkefufenxi.class);
                intent.putExtra("ls","1");
                intent.putExtra("wx","4");
                startActivity(intent);
            }
        });
        ll_yione.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),Newkefufenxi.class);
                // From here the ll_yi rows switch ls to "2" and reuse the same wx sequence, so
                // ll_yione sends ls "2" with wx "1".
                intent.putExtra("ls","2");
                intent.putExtra("wx","1");
                startActivity(intent);
            }
        });
        ll_yisan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),Newkefufenxi.class);
                intent.putExtra("ls","2");
                intent.putExtra("wx","2");
                startActivity(intent);
            }
        });
        ll_yiban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),Newkefufenxi.class);
                intent.putExtra("ls","2");
                intent.putExtra("wx","3");
                startActivity(intent);
            }
        });
        ll_yiyinian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),Newkefufenxi.class);
                // Last case: ls "2" with wx "4"; across all eight rows no two send the same ls and
                // wx pair.
                intent.putExtra("ls","2");
                intent.putExtra("wx","4");
                startActivity(intent);
            }
        });

    }
}
