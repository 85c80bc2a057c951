/*
 * Feeds a list of Goods into a list view, one item_lixian_detail_goods row per item. Each row
 * shows a name line with its norms, a unit price times quantity line, and a line total.
 */
package com.dorrovel.xkd.lixiankaidan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.lixiankaidan.db.Goods;
import com.dorrovel.xkd.util.Utils;

import java.util.List;

public class LiXianDetailGoodsAdapter extends BaseAdapter{
    private  List<Goods> goods;
    private  Context context;

    public LiXianDetailGoodsAdapter(List<Goods> goods,Context context){
        this.goods = goods;
        this.context = context;
    }
    @Override
    public int getCount() {
        return goods.size();
    }
    @Override
    public Object getItem(int i) {
        return null;
    }
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated and filled on each call.
        View  view1 = LayoutInflater.from(context).inflate(R.layout.item_lixian_detail_goods,viewGroup,false);
        TextView tvName = view1.findViewById(R.id.tv_lixian_detail_goods_name);
        TextView  tvGuige = view1.findViewById(R.id.tv_lixian_detail_goods_guige);
        TextView  tvPrice = view1.findViewById(R.id.tv_lixian_detail_goods_price);
        // Joins the name and norms. With name X, norms1 5, norms2 6 and norms3 Y, the text is
        // X(56/Y).
        tvName.setText(goods.get(i).getProduct_name() + "(" + goods.get(i).getNorms1() + goods.get(i).getNorms2() + "/" + goods.get(i).getNorms3() +  ")");
        // Unit price and quantity pass through Utils.decimalFormat. norms3 is used both as the
        // per-unit label and as the quantity unit.
        tvGuige.setText(Utils.decimalFormat(goods.get(i).getProduct_price()) + "元/" + goods.get(i).getNorms3() + "*" + Utils.decimalFormat(goods.get(i).getNum()) + goods.get(i).getNorms3());
        // Shows the stored total as it is, not price times quantity computed here.
        tvPrice.setText(Utils.decimalFormat(goods.get(i).getTotal()) + "元");
        return view1;
    }
}
