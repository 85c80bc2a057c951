/*
 * Binds the activity's view fields to views found by id in the given source, and clears them again
 * on unbind. bind must run before any of those fields is read. unbind drops every reference that
 * bind set, so the activity holds no views after it.
 */
package com.dorrovel.xkd.view.activity.bill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class SalesDetailsActivity$$ViewBinder<T extends SalesDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is looked up with findRequiredView, so a view missing from the layout makes bind
     * fail instead of leaving a field null. castView then casts the found view to the field's
     * declared type, and the quoted field name is passed along for the error text. The single
     * local view is reused for every lookup in turn, so each cast must directly follow its own
     * lookup.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
        target.swipeTarget = (RecyclerView) finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
        view = (View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
        target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
        view = (View) finder.findRequiredView(source, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
        target.etActivityKehuguanliSearch = (EditText) finder.castView(view, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
        view = (View) finder.findRequiredView(source, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
        target.llActivityKehuguanliBg = (LinearLayout) finder.castView(view, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
        view = (View) finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'");
        target.searchClear = (ImageView) finder.castView(view, R.id.search_clear, "field 'searchClear'");
        view = (View) finder.findRequiredView(source, R.id.ll_saitop, "field 'll_saitop'");
        target.ll_saitop = (LinearLayout) finder.castView(view, R.id.ll_saitop, "field 'll_saitop'");
        view = (View) finder.findRequiredView(source, R.id.ll_saixuan, "field 'll_saixuan'");
        target.ll_saixuan = (LinearLayout) finder.castView(view, R.id.ll_saixuan, "field 'll_saixuan'");
        view = (View) finder.findRequiredView(source, R.id.iv_saixuantu, "field 'iv_saixuantu'");
        target.iv_saixuantu = (ImageView) finder.castView(view, R.id.iv_saixuantu, "field 'iv_saixuantu'");
        view = (View) finder.findRequiredView(source, R.id.tv_khnum, "field 'tv_khnum'");
        target.tv_khnum = (TextView) finder.castView(view, R.id.tv_khnum, "field 'tv_khnum'");
        view = (View) finder.findRequiredView(source, R.id.tv_topce, "field 'tv_topce'");
        target.tv_topce = (TextView) finder.castView(view, R.id.tv_topce, "field 'tv_topce'");
        view = (View) finder.findRequiredView(source, R.id.ll_dakai, "field 'll_dakai'");
        target.ll_dakai = (LinearLayout) finder.castView(view, R.id.ll_dakai, "field 'll_dakai'");
    }

    /**
     * Sets back to null the same eleven fields that bind assigned. After this the activity must
     * not touch those views until bind runs again; a field added to bind needs a matching line
     * here.
     */
    @Override
    public void unbind(T target) {
        target.swipeTarget = null;
        target.multipleStatusView = null;
        target.etActivityKehuguanliSearch = null;
        target.llActivityKehuguanliBg = null;
        target.searchClear = null;
        target.ll_saitop = null;
        target.ll_saixuan = null;
        target.iv_saixuantu = null;
        target.tv_khnum = null;
        target.tv_topce = null;
        target.ll_dakai = null;
    }
}
