/*
 * Binds one row per sales ranking entry with its name, formatted total sales and total profits,
 * plus two progress bars scaled against maxima that the caller passes to notify. notify stores
 * both maxima and rebinds every row, so it must be called once the data is known; until then both
 * maxima are 0.
 */
package com.dorrovel.xkd.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.SalesRankingBean;

public class SalesRankingAdapter extends BaseQuickAdapter<SalesRankingBean.DataBean, BaseViewHolder> {

    Context mContext;
    double saleMax;
    double profitsMax;

    public SalesRankingAdapter(int layoutResId, Context mContext) {
        super(layoutResId);
        this.mContext = mContext;
    }

    public void notify(double saleMax, double profitsMax) {
        this.saleMax = saleMax;
        this.profitsMax = profitsMax;
        notifyDataSetChanged();
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder baseViewHolder, SalesRankingBean.DataBean item) {

        ImageView iv_line = baseViewHolder.getView(R.id.iv_line);
        TextView tv_sales_rankin_name_item = baseViewHolder.getView(R.id.rv_sales_rankin_name_item);
        TextView tv_sales_rankin_value_item = baseViewHolder.getView(R.id.rv_sales_rankin_value_item);
        TextView tv_sales_rankin_profit_item = baseViewHolder.getView(R.id.rv_sales_rankin_profit_item);
        ProgressBar pb_total_money = baseViewHolder.getView(R.id.pb_total_money);
        ProgressBar pb_profit_money = baseViewHolder.getView(R.id.pb_profit_money);
        // The bottom line shows only on the last data row, found as adapter position minus header
        // count equal to the last index. For example, with one header and five items, adapter
        // position 5 gives 4.
        iv_line.setVisibility(getData().size() - 1 == baseViewHolder.getAdapterPosition() - getHeaderLayoutCount() ? View.VISIBLE : View.GONE);
        tv_sales_rankin_name_item.setText(item.name);
        tv_sales_rankin_value_item.setText(Utils.decimalFormat(item.getTotal_sale()));
        tv_sales_rankin_profit_item.setText(Utils.decimalFormat(item.getTotal_profits()));

        // Maxima and values are taken as absolute values and truncated to int. A maximum of
        // 1234.56 gives 1234, and a profit of -500.7 fills 500, so negative profits show by their
        // size.
        pb_total_money.setMax((int)Math.abs(saleMax));
        pb_total_money.setProgress((int) Math.abs(item.getTotal_sale()));
        pb_profit_money.setMax((int)Math.abs(profitsMax));
        pb_profit_money.setProgress((int)Math.abs(item.getTotal_profits()));
    }
}
