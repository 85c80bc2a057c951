/*
 * Shows a picker of four category tabs, each with a list of item names, and returns the chosen
 * pair to the activity that started it. onCreate inflates the layout, binds the views, then calls
 * initTitleBar, which builds four Name lists from four string arrays and shows the first. Each
 * tab's click handler swaps the adapter's data and updates wang, so wang and the visible list
 * always match. An item click reads the name at the clicked position into xiang, puts wang and
 * xiang as extras, sets result code 6 and finishes.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.Name;

import java.util.ArrayList;
import java.util.List;

public class Xuanzezhonglei2 extends BaseActivity {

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

    @Bind(R.id.tv_feiliao)
    TextView tv_feiliao;
    @Bind(R.id.tv_qita)
    TextView tv_qita;
    @Bind(R.id.tv_zhongzi)
    TextView tv_zhongzi;
    @Bind(R.id.tv_nongyao)
    TextView tv_nongyao;

    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;

    /**
     * Shared by the item listener and all four tab listeners, which replace its data on each tab
     * click.
     */
    private CustomAdapter adapter;

    /**
     * Each array becomes one list in initTitleBar, one Name per string in the same order. feiliao
     * gives 12 entries, nongyao 10, zhongzi 9 and qita 1.
     */
    private String[] feiliao =    new String[]{"氮肥", "复合/复混肥","钙镁肥", "缓控释肥", "钾肥", "磷肥", "生物有机肥", "有机肥","水溶肥","土壤调理剂","微量元素肥","其他肥料"};
    private String[] nongyao = new String[]{"除草剂", "农药原药", "农药助剂", "杀虫剂","杀菌剂", "杀螨剂", "生物农药", "生长调节剂","农用表面化学品","其他农药"};
    private String[] zhongzi = new String[]{"草种", "大田作物种子", "花卉种子", "经济作物种子","林木种苗", "其他种子", "蔬菜种子", "水果种苗","油料作物种子"};
    private String[] qita = new String[]{"其他商品"};

    /**
     * data1 is filled from feiliao, data2 from nongyao, data3 from zhongzi and data4 from qita.
     * The lists are built once and never changed afterwards.
     */
    private List<Name> data1 = new ArrayList<>();
    private List<Name> data2 = new ArrayList<>();
    private List<Name> data3 = new ArrayList<>();
    private List<Name> data4 = new ArrayList<>();

    /**
     * Label of the selected tab, returned as the "wang" extra. initTitleBar sets it to the first
     * tab's label, so it is non-null before any item can be clicked.
     */
    private String wang;
    /**
     * Set only inside the item click handler, just before it is put into the result.
     */
    private String xiang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinshangpinzhonglei);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout. It must also come before initStatusBar and initTitleBar, which use the bound
        // fields.
        ButterKnife.bind(this);
        initStatusBar(statusBar);
        initTitleBar();
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("选择种类");
        tvPublicTitlebarRight.setVisibility(View.GONE);
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The starting state matches a click on tv_feiliao: highlight colour, data1 shown, and its
        // label in wang.
        tv_feiliao.setTextColor(Color.parseColor("#2996cc"));
        wang="肥料";
        // Filled here rather than in the tab handlers, so switching tabs only swaps which existing
        // list the adapter shows.
        for (int i = 0; i < feiliao.length; i++) {
            Name name = new Name();
            name.setName(feiliao[i]);
            data1.add(name);
        }

        for (int i = 0; i < nongyao.length; i++) {
            Name name = new Name();
            name.setName(nongyao[i]);
            data2.add(name);
        }

        for (int i = 0; i < zhongzi.length; i++) {
            Name name = new Name();
            name.setName(zhongzi[i]);
            data3.add(name);
        }

        for (int i = 0; i < qita.length; i++) {
            Name name = new Name();
            name.setName(qita[i]);
            data4.add(name);
        }


        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.zhongleiitem);
        // The first tab's list is shown before any tab is tapped.
        adapter.setNewData(data1);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data. That is the list set by the most
                // recent tab click, or data1 if no tab has been clicked.
                Name name = (Name) adapter.getData().get(position);
                xiang=name.getName();

                Intent i = new Intent();
                i.putExtra("wang", wang);
                i.putExtra("xiang", xiang);
                // Uses result code 6 rather than RESULT_OK, so the caller has to compare against 6
                // to read the extras.
                setResult(6, i);
                finish();
            }
        });

        // Each of the four tab handlers follows one pattern. It highlights its own tab, resets the
        // other three to the default colour, shows its list, and sets wang. A new tab needs a
        // handler like this, plus an extra reset line in each existing one.
        tv_feiliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_feiliao.setTextColor(Color.parseColor("#2996cc"));
                tv_nongyao.setTextColor(Color.parseColor("#17191a"));
                tv_zhongzi.setTextColor(Color.parseColor("#17191a"));
                tv_qita.setTextColor(Color.parseColor("#17191a"));
                adapter.setNewData(data1);
                wang="肥料";
            }
        });
        tv_nongyao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_feiliao.setTextColor(Color.parseColor("#17191a"));
                tv_nongyao.setTextColor(Color.parseColor("#2996cc"));
                tv_zhongzi.setTextColor(Color.parseColor("#17191a"));
                tv_qita.setTextColor(Color.parseColor("#17191a"));
                adapter.setNewData(data2);
                wang="农药";
            }
        });
        tv_zhongzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_feiliao.setTextColor(Color.parseColor("#17191a"));
                tv_nongyao.setTextColor(Color.parseColor("#17191a"));
                tv_zhongzi.setTextColor(Color.parseColor("#2996cc"));
                tv_qita.setTextColor(Color.parseColor("#17191a"));
                adapter.setNewData(data3);
                wang="种子";
            }
        });
        tv_qita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_feiliao.setTextColor(Color.parseColor("#17191a"));
                tv_nongyao.setTextColor(Color.parseColor("#17191a"));
                tv_zhongzi.setTextColor(Color.parseColor("#17191a"));
                tv_qita.setTextColor(Color.parseColor("#2996cc"));
                adapter.setNewData(data4);
                wang="其他";
            }
        });

    }


    /**
     * Renders each Name as one row of the zhongleiitem layout.
     */
    private class CustomAdapter extends BaseQuickAdapter<Name, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Name item) {

            // The zhongleiitem layout must contain this TextView id, because convert writes the
            // name into it for every row.
            TextView tv_activity_kehuguanli_item_name = helper.getView(R.id.tv_activity_kehuguanli_item_name);
            tv_activity_kehuguanli_item_name.setText(item.getName());
        }
    }
}
