/*
 * Shows a screen where the user picks a product category and sub-type, then returns both to the
 * caller. Four tab labels each own a fixed list of names. Tapping a tab recolors the labels, swaps
 * the list shown in a single RecyclerView and records the tab's category in wang. Tapping a row
 * stores its name in xiang, puts both strings into the result Intent with code 8 and closes the
 * screen.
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

/**
 * Relies on BaseActivity for initStatusBar. The fields below must stay non-private and match the
 * ids in the layout, because the binder assigns them directly.
 */
public class Xuanzezhonglei extends BaseActivity {

    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.tv_feiliao)
    TextView tv_feiliao;
    @Bind(R.id.tv_nongyao)
    TextView tv_nongyao;
    @Bind(R.id.tv_zhongzi)
    TextView tv_zhongzi;
    @Bind(R.id.tv_qita)
    TextView tv_qita;
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    /**
     * One adapter is shared by all four tabs; only its data list changes.
     */
    private CustomAdapter  adapter;
    /**
     * Each array feeds one list, shown in array order: 12 entries for feiliao, 10 for nongyao, 9
     * for zhongzi and 1 for qita.
     */
    private String[] feiliao = {"氮肥", "复合/复混肥", "钙镁肥", "缓控释肥", "钾肥", "磷肥", "生物有机肥", "有机肥", "水溶肥", "土壤调理剂", "微量元素肥", "其他肥料"};
    private String[] nongyao = {"除草剂", "农药原药", "农药助剂", "杀虫剂", "杀菌剂", "杀螨剂", "生物农药", "生长调节剂", "农用表面化学品", "其他农药"};
    private String[] zhongzi = {"草种", "大田作物种子", "花卉种子", "经济作物种子", "林木种苗", "其他种子", "蔬菜种子", "水果种苗", "油料作物种子"};
    private String[] qita = {"其他商品"};

    /**
     * data1 to data4 wrap feiliao, nongyao, zhongzi and qita in Name objects. They are filled once
     * in initTitleBar and reused on every tab switch.
     */
    private List<Name> data1 = new ArrayList<>();
    private List<Name> data2 = new ArrayList<>();
    private List<Name> data3 = new ArrayList<>();
    private List<Name> data4 = new ArrayList<>();
    /**
     * wang holds the category of the tab currently shown and xiang the picked row's name; both are
     * sent back together in the result.
     */
    private String wang;
    private String xiang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinshangpinzhonglei);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout, and must precede any use of the fields below.
        ButterKnife.bind(this);
        initStatusBar(statusBar);
        initTitleBar();
    }
    /**
     * Despite its name, this sets up the whole screen: title bar, the four lists, the adapter and
     * every click handler.
     */
    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("选择种类");
        tvPublicTitlebarRight.setVisibility(View.GONE);
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // The first tab starts selected, so its label is highlighted and wang gets its category to
        // match data1 being shown.
        tv_feiliao.setTextColor(Color.parseColor("#2996cc"));
        wang="肥料";
        // Copies each string into a new Name so the adapter can display it; the other three loops
        // do the same for their arrays.
        for(int i=0;i<feiliao.length;i++){
            Name name=new Name();
            name.setName(feiliao[i]);
            data1.add(name);
        }
        for(int i=0;i<nongyao.length;i++){
            Name name=new Name();
            name.setName(nongyao[i]);
            data2.add(name);
        }
        for(int i=0;i<zhongzi.length;i++){
            Name name=new Name();
            name.setName(zhongzi[i]);
            data3.add(name);
        }
        for(int i=0;i<qita.length;i++){
            Name name=new Name();
            name.setName(qita[i]);
            data4.add(name);
        }
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.zhongleiitem);
        // setNewData replaces the adapter's list and refreshes the view. The tab handlers pass
        // these same list objects back in when switching.
        adapter.setNewData(data1);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the list currently shown, so the result depends on the active
                // tab. For example, tapping the first row after selecting tv_nongyao returns wang
                // set to that tab's category and xiang set to nongyao[0].
                final Name name= (Name) adapter.getData().get(position);
                xiang=name.getName();
                Intent intent=new Intent();
                intent.putExtra("wang",wang);
                intent.putExtra("xiang",xiang);
                // Result code 8 is what the caller must check for. Leaving through the title bar's
                // back button calls finish without setResult, so no category data is returned.
                Xuanzezhonglei.this.setResult(8,intent);
                finish();
            }
        });
        // The four tab handlers follow one pattern: highlight the tapped label, reset the other
        // three to the default color, show that tab's list and update wang. Adding a tab means
        // touching all four handlers.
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
     * Binds each Name to one row of the zhongleiitem layout, with rows created and recycled by
     * BaseQuickAdapter.
     */
    private class CustomAdapter extends BaseQuickAdapter<Name, BaseViewHolder> {
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Name item) {
            // The row layout must contain a TextView with this id, since its text is set to the
            // item's name.
            TextView tv_activity_kehuguanli_item_name=helper.getView(R.id.tv_activity_kehuguanli_item_name);
            tv_activity_kehuguanli_item_name.setText(item.getName());
        }
    }
}
