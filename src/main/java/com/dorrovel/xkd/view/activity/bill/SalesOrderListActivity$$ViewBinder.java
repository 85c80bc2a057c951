/*
 * Copies nine views from the activity's layout into its fields when bound, and sets those fields
 * back to null when unbound, so the activity can use the views by name between the two calls.
 */
package com.dorrovel.xkd.view.activity.bill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class SalesOrderListActivity$$ViewBinder<T extends SalesOrderListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a layout without one of these ids makes the bind throw
     * instead of leaving the field null. castView then checks the view against the field's type,
     * and the quoted field name appears in either error message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ivToolbarLine = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_toolbar_line, "field 'ivToolbarLine'"), R.id.iv_toolbar_line, "field 'ivToolbarLine'");
        target.tvSalesMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sales_money, "field 'tvSalesMoney'"), R.id.tv_sales_money, "field 'tvSalesMoney'");
        target.tvSalesTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sales_title, "field 'tvSalesTitle'"), R.id.tv_sales_title, "field 'tvSalesTitle'");
        target.tvSalesLine = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sales_line, "field 'tvSalesLine'"), R.id.tv_sales_line, "field 'tvSalesLine'");
        target.tvSalesNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sales_num, "field 'tvSalesNum'"), R.id.tv_sales_num, "field 'tvSalesNum'");
        target.llSalesNum = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_sales_num, "field 'llSalesNum'"), R.id.ll_sales_num, "field 'llSalesNum'");
        target.rvSalesList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_sales_list, "field 'rvSalesList'"), R.id.rv_sales_list, "field 'rvSalesList'");
        // The view with id toolBar goes into rlToolBar; the activity later anchors its filter
        // popup below it.
        target.rlToolBar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.toolBar, "field 'rlToolBar'"), R.id.toolBar, "field 'rlToolBar'");
        target.multipleStatusView = (MultipleStatusView) finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
    }

    /**
     * Sets every field that bind filled back to null. After this, the activity must not touch
     * those views.
     */
    @Override
    public void unbind(T target) {
        target.ivToolbarLine = null;
        target.tvSalesMoney = null;
        target.tvSalesTitle = null;
        target.tvSalesLine = null;
        target.tvSalesNum = null;
        target.llSalesNum = null;
        target.rvSalesList = null;
        target.rlToolBar = null;
        target.multipleStatusView = null;
    }
}
