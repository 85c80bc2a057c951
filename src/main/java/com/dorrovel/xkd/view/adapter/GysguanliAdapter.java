/*
 * Binds one supplier row per Gongyingshangbean: the gname, the name and the phone, two money
 * amounts formatted by Utils.decimalFormat, and three icons. Two row areas and one icon are
 * registered as child clicks, so the host screen handles them through the adapter's child-click
 * listener. A status of "1" switches the row to a grey text palette and an alternate icon set, and
 * any other status restores the normal colours and icons.
 */
package com.dorrovel.xkd.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.Gongyingshangbean;
import com.dorrovel.xkd.util.Utils;

/**
 * des:供应商管理adapter
 */

public class GysguanliAdapter extends BaseQuickAdapter<Gongyingshangbean, BaseViewHolder> {


    /**
     * Takes only the row layout id; the rows come from whatever data the base adapter holds.
     */
    public GysguanliAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Gongyingshangbean item) {

        // Views are looked up on each bind, so the layout must contain every id used here.
        TextView tv_xianame = helper.getView(R.id.tv_xianame);
        TextView tv_xiajifen = helper.getView(R.id.tv_xiajifen);
        TextView tv_phone = helper.getView(R.id.tv_phone);
        TextView tv_zuowu = helper.getView(R.id.tv_zuowu);

        TextView xiatv_qiankuan = helper.getView(R.id.xiatv_qiankuan);
        // xiatv_qiankuan shows getMoney, and tv_xiajifen below shows getPrePrice, each prefixed
        // with "￥ ".
        xiatv_qiankuan.setText("￥ " + Utils.decimalFormat(item.getMoney()));
        TextView tv_s1 = helper.getView(R.id.tv_s1);
        TextView tv_s2 = helper.getView(R.id.tv_s2);
        TextView tv_s3 = helper.getView(R.id.tv_s3);
        TextView tv_s4 = helper.getView(R.id.tv_s4);
        ImageView iv_xsjl = helper.getView(R.id.iv_xsjlhui);
        ImageView iv_gywl = helper.getView(R.id.iv_gywl);
        ImageView iv_jfgl = helper.getView(R.id.iv_jfgl);

        // Text goes by view, not by view name: tv_zuowu gets the phone, tv_phone the name, and
        // tv_xianame the gname.
        tv_zuowu.setText(item.getPhone());
        tv_phone.setText(item.getName());
        tv_xianame.setText(item.getGname());
        // These ids become child clicks delivered to the adapter's child-click listener, not
        // handled here.
        helper.addOnClickListener(R.id.ll_xiaxsjl);
        helper.addOnClickListener(R.id.ll_yfk);
        helper.addOnClickListener(R.id.iv_jfgl);

        tv_xiajifen.setText("￥ " + Utils.decimalFormat(item.getPrePrice()));


        // TextUtils.equals treats a null status as unequal to "1", so a row without a status gets
        // the normal look.
        if (TextUtils.equals("1", item.getStatus())) {
            iv_xsjl.setBackgroundResource(R.drawable.gongyingchanpinhui);
            iv_gywl.setBackgroundResource(R.drawable.gongyingwanglaihui);
            iv_jfgl.setBackgroundResource(R.drawable.yujiaokuan);
            tv_xianame.setTextColor(Color.parseColor("#c2c9cc"));
            tv_phone.setTextColor(Color.parseColor("#c2c9cc"));
            tv_zuowu.setTextColor(Color.parseColor("#c2c9cc"));
            tv_xiajifen.setTextColor(Color.parseColor("#c2c9cc"));
            xiatv_qiankuan.setTextColor(Color.parseColor("#c2c9cc"));

            tv_s1.setTextColor(Color.parseColor("#c2c9cc"));
            tv_s2.setTextColor(Color.parseColor("#c2c9cc"));
            tv_s3.setTextColor(Color.parseColor("#c2c9cc"));
            tv_s4.setTextColor(Color.parseColor("#c2c9cc"));

        } else {
            // Both branches set the same three icons and nine text colours, so a recycled row
            // never keeps the other state's look. A change to one branch needs the matching change
            // in the other.
            iv_jfgl.setBackgroundResource(R.drawable.yujiaokuan_seletor);
            iv_xsjl.setBackgroundResource(R.drawable.gongyingchanpin);
            iv_gywl.setBackgroundResource(R.drawable.gongyingwanglai);
            tv_xianame.setTextColor(Color.parseColor("#17191a"));
            tv_phone.setTextColor(Color.parseColor("#17191a"));
            tv_zuowu.setTextColor(Color.parseColor("#17191a"));
            xiatv_qiankuan.setTextColor(Color.parseColor("#17191a"));
            tv_xiajifen.setTextColor(Color.parseColor("#17191a"));
            tv_s1.setTextColor(Color.parseColor("#616466"));
            tv_s2.setTextColor(Color.parseColor("#616466"));
            tv_s3.setTextColor(Color.parseColor("#616466"));
            tv_s4.setTextColor(Color.parseColor("#616466"));

        }

    }
}
