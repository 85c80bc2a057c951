/*
 * Shows each customer's purchase total as a bar animating from zero toward that total, scaled
 * against one shared overall total. A row with type 0 is a normal bar row, and any other type
 * shows a "more" placeholder instead. Changing the total through notifyData rebinds every row,
 * which replays each bar's animation.
 */
package com.dorrovel.xkd.view.adapter;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.widget.NumberProgressBar;
import com.minenor.baselibrary.bean.CustomerBuyMoney;

public class CustomerBuyMoneyAdapter extends BaseQuickAdapter<CustomerBuyMoney.DataBean.CustomerBean, BaseViewHolder> {
    /**
     * Bar colours indexed by each bean's `pos`, so `pos` must be between 0 and 4.
     */
    private int[] colors = new int[]{Color.parseColor("#40A6FB"), Color.parseColor("#FFD600"), Color.parseColor("#FF5B4E"),
            Color.parseColor("#A398FF"), Color.parseColor("#FD9030")};

    /**
     * Maximum for every bar, so a bar's filled share is customer total ÷ this value; for example
     * 250 of 1000 fills a quarter.
     */
    private double totalMoney;

    public void notifyData(double totalMoney) {
        this.totalMoney = totalMoney;
        notifyDataSetChanged();
    }

    public CustomerBuyMoneyAdapter(int layoutResId, double totalMoney) {
        super(layoutResId);
        this.totalMoney = totalMoney;
    }

    @Override
    protected void convert(BaseViewHolder gridViewHolder, CustomerBuyMoney.DataBean.CustomerBean listBean) {
        TextView textView = gridViewHolder.getView(R.id.tv_customer_name);
        TextView tv_customer_money = gridViewHolder.getView(R.id.tv_customer_money);
        LinearLayout ll_progress = gridViewHolder.getView(R.id.ll_progress);
        RelativeLayout ll_more = gridViewHolder.getView(R.id.rl_more);
        NumberProgressBar pb_update_progress = gridViewHolder.getView(R.id.pb_update_progress);
        // Visibility is set in both branches because rows are recycled between normal and "more"
        // types.
        if (listBean.type == 0) { // 正常
            ll_progress.setVisibility(View.VISIBLE);
            pb_update_progress.setVisibility(View.VISIBLE);
            ll_more.setVisibility(View.GONE);
            textView.setText(listBean.getName());
            tv_customer_money.setText(Utils.decimalFormat(listBean.getTotalMoney()));
            pb_update_progress.setMax(totalMoney);
            pb_update_progress.setReachedBarColor(colors[listBean.pos]);
            // Given a single value, the animator treats it as the end value and has no start
            // value. The evaluator below never reads the start, so it never has to unbox a missing
            // Double.
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new DoubleEvaluator(), listBean.getTotalMoney());
            valueAnimator.addUpdateListener(animation -> {
                pb_update_progress.setProgress((Double) animation.getAnimatedValue());
            });
            // Every bind starts a fresh one-second animation, so the bar fills from zero again
            // whenever the row is rebound.
            valueAnimator.setDuration(1000);
            valueAnimator.start();
        } else {
            ll_progress.setVisibility(View.GONE);
            ll_more.setVisibility(View.VISIBLE);
            pb_update_progress.setVisibility(View.GONE);
        }
    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
    }

    /**
     * Linear interpolation from zero: with an end value of 500 and fraction 0.5 it returns 250.
     */
    public class DoubleEvaluator implements TypeEvaluator<Double> {

        // Always animates from 0; the start value is ignored
        @Override
        public Double evaluate(float fraction, Double startValue, Double endValue) {
            double fractionDouble = fraction;
            return fractionDouble * (endValue - 0.0) + 0.0;
        }

    }

}
