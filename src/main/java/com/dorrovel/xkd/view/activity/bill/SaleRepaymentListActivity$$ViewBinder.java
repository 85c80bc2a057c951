/*
 * Binds the five view fields of a SaleRepaymentListActivity to views found by resource id in the
 * given source, and clears them again on unbind. Each findRequiredView call fails with an error
 * naming the quoted field if the layout has no view with that id, and castView checks that the
 * view has the field's type. bind must run after the layout is inflated, because every field the
 * activity uses is set here.
 */
package com.dorrovel.xkd.view.activity.bill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class SaleRepaymentListActivity$$ViewBinder<T extends SaleRepaymentListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ivToolbarLine = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_toolbar_line, "field 'ivToolbarLine'"), R.id.iv_toolbar_line, "field 'ivToolbarLine'");
        target.tvSalesMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sales_money, "field 'tvSalesMoney'"), R.id.tv_sales_money, "field 'tvSalesMoney'");
        target.tvSalesTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sales_title, "field 'tvSalesTitle'"), R.id.tv_sales_title, "field 'tvSalesTitle'");
        target.rvSalesList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_sales_list, "field 'rvSalesList'"), R.id.rv_sales_list, "field 'rvSalesList'");
        target.multipleStatusView = (MultipleStatusView) finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields set in bind, so the activity keeps no reference to its views
        // after unbinding.
        target.ivToolbarLine = null;
        target.tvSalesMoney = null;
        target.tvSalesTitle = null;
        target.rvSalesList = null;
        target.multipleStatusView = null;
    }
}
