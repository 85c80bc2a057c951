/*
 * Shows one sales record handed over by the record list: its line items as rows, the customer's
 * name, phone and item count in a header, and payment and order details in a footer. initData
 * takes the ListBean from the "data" extra along with its details list. initAdapter then fills the
 * header and footer from that bean and gives the list to a new adapter. It reuses the record
 * list's layout, whose RecyclerView is the only bound view.
 */
package com.dorrovel.xkd.view.activity.royalty;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.RoyaltyRecordDetailsAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.minenor.baselibrary.bean.SalesRecordsBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RoyaltyRecordDetailsActivity extends BaseActivity {
    @Bind(R.id.rv_royalty_record)
    RecyclerView rvRoyaltyRecord;
    private RoyaltyRecordDetailsAdapter mAdapter;
    private List<SalesRecordsBean.ListBean.DetailsBean> list;

    private SalesRecordsBean.ListBean listBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_royalty_record;
    }

    @Override
    protected void initView() {
        initToolBar("账单详情",null);
    }
    @Override
    protected void initData() {
        list = new ArrayList<>();
        // Expects the Serializable ListBean that the record list puts under "data" when a row is
        // tapped.
        listBean = (SalesRecordsBean.ListBean) getIntent().getSerializableExtra("data");
        list = listBean.details;
        initAdapter();
    }



    private void initAdapter() {
        // initData calls this once, so the header and footer are built and attached a single time.
        if (mAdapter == null) {
            View foot_view = LayoutInflater.from(this).inflate(R.layout.sales_record_details_list_footer_layout, null);//底部 添加
            View head_view = LayoutInflater.from(RoyaltyRecordDetailsActivity.this).inflate(R.layout.sales_record_details_list_header_layout,null);//头部 添加

            TextView tv_zongmoney = foot_view.findViewById(R.id.tv_zongmoney);
            TextView tv_jiesuan=foot_view.findViewById(R.id.tv_jiesuan);
            TextView tv_yimoney=foot_view.findViewById(R.id.tv_yimoney);
            TextView tv_owe_title=foot_view.findViewById(R.id.tv_owe_title);
            LinearLayout ll_balance=foot_view.findViewById(R.id.ll_balance);
            View v_balance = foot_view.findViewById(R.id.v_balance);
            TextView tv_balance=foot_view.findViewById(R.id.tv_balance);
            LinearLayout ll_dj_price_details=foot_view.findViewById(R.id.ll_dj_price_details);
            View v_dj_price_details = foot_view.findViewById(R.id.v_dj_price_details);
            TextView tv_dj_price_details=foot_view.findViewById(R.id.tv_dj_price_details);
            TextView tv_youhuijine=foot_view.findViewById(R.id.tv_youhuijine);
            TextView tv_yumoney=foot_view.findViewById(R.id.tv_yumoney);
            TextView tv_huifangtime=foot_view.findViewById(R.id.tv_huifangtime);
            TextView tv_qita=foot_view.findViewById(R.id.tv_qita);
            TextView tv_kaidanren=foot_view.findViewById(R.id.tv_kaidanren);
            TextView tv_kaitime=foot_view.findViewById(R.id.tv_kaitime);
            TextView tv_name=head_view.findViewById(R.id.tv_name);
            TextView phone=head_view.findViewById(R.id.tv_phone);
            TextView tv_num=head_view.findViewById(R.id.tv_num);

        //支付状态
        String status = listBean.status;
        // Status "1" and "2" are full and partial debt, and both label the remainder 余欠. "0" is
        // cash, with the remainder labelled 找零. "3" and "4" set only the settlement text, and any
        // other value sets neither.
        if (status.equals("1")){
            tv_jiesuan.setText("全部欠款");
            tv_owe_title.setText("余欠");
        }else if (status.equals("2")){
            tv_jiesuan.setText("部分欠款");
            tv_owe_title.setText("余欠");
        }else if (status.equals("0")){
            tv_jiesuan.setText("现款");
            tv_owe_title.setText("找零");
        }else if (status.equals("3")){
            tv_jiesuan.setText("支付宝");
        }else if (status.equals("4")){
            tv_jiesuan.setText("微信");
        }

        // Amount strings are parsed as BigDecimal before formatting and are shown with the 元
        // suffix.
        String money = listBean.money;
        tv_yimoney.setText(Utils.decimalToDouble(new BigDecimal(money))+"元");
        //优惠金额
        String discount_money = listBean.discount_money;
        // An empty or null discount is shown as 0 instead of being parsed, since BigDecimal
        // rejects an empty string.
        if (TextUtils.isEmpty(discount_money)) discount_money = "0";
        tv_youhuijine.setText(Utils.decimalToDouble(new BigDecimal(discount_money))+"元");
        // The balance row and its divider appear only for a positive order_balance. The pre_price
        // row below follows the same rule.
        if (listBean.order_balance>0){
            ll_balance.setVisibility(View.VISIBLE);
            v_balance.setVisibility(View.VISIBLE);
            tv_balance.setText(Utils.decimalFormat("0.00",listBean.order_balance)+"元");
        }else {
            ll_balance.setVisibility(View.GONE);
            v_balance.setVisibility(View.GONE);
        }
        if (listBean.pre_price>0){
            ll_dj_price_details.setVisibility(View.VISIBLE);
            v_dj_price_details.setVisibility(View.VISIBLE);
            tv_dj_price_details.setText(Utils.decimalFormat("0.00",listBean.pre_price)+"元");
        }else {
            ll_dj_price_details.setVisibility(View.GONE);
            v_dj_price_details.setVisibility(View.GONE);
        }
        //余欠金额
        String owe_money = listBean.owe_money;
        String resalePrice = listBean.resalePrice;
        if (TextUtils.isEmpty(resalePrice)) resalePrice = "0";
        if (TextUtils.isEmpty(owe_money)) owe_money = "0";
        // Only status "1" shows owe_money as the remainder. Every other status, partial debt "2"
        // included, shows resalePrice, and each defaults to "0" when empty.
        if (status.equals("1")){
            tv_yumoney.setText(Utils.decimalToDouble(new BigDecimal(owe_money))+"元");
        }else {
            tv_yumoney.setText(Utils.decimalToDouble(new BigDecimal(resalePrice))+"元");
        }
        //回访时间
        String medication_date = listBean.medication_date;
        // The visit time and the remarks fall back to fixed texts when empty or null.
        if (TextUtils.isEmpty(medication_date)){
            tv_huifangtime.setText("无回访时间");
        }else {
            tv_huifangtime.setText(medication_date);
        }
        //备注事项
        String remarks = listBean.remarks;
        if (TextUtils.isEmpty(remarks)){
            tv_qita.setText("无其它备注事项");
        }else {
            tv_qita.setText(remarks);
        }
        //开单人
        tv_kaidanren.setText(listBean.open_bill);
        //开单时间
        tv_kaitime.setText(listBean.date);
        //客户名称
        tv_name.setText(listBean.name);
        //客户电话
        phone.setText(listBean.phone);
        //总计金额
        tv_zongmoney.setText(Utils.decimalToDouble(new BigDecimal(listBean.total_money))+"元");
        //种类
        tv_num.setText("商品（"+list.size()+"）种");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAdapter = new RoyaltyRecordDetailsAdapter(R.layout.xinzhangdanitem);
        rvRoyaltyRecord.setLayoutManager(layoutManager);
        rvRoyaltyRecord.setAdapter(mAdapter);
        // The header and footer are added before setNewData, so the list reads header, item rows,
        // then footer.
        mAdapter.addHeaderView(head_view);
        mAdapter.addFooterView(foot_view);
        mAdapter.setNewData(list);
    }

    }
}
