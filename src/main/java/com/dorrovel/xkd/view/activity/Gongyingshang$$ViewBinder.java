/*
 * Fills the view fields of a Gongyingshang screen and later clears them. bind looks up each view
 * by its resource id in the given source, casts it to the field's widget type, and stores it on
 * the target. unbind sets the same twelve fields back to null. bind must run after the layout is
 * set and before the target reads any of these fields; Gongyingshang.onCreate does this by calling
 * ButterKnife.bind(this) straight after setContentView.
 */
package com.dorrovel.xkd.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * The type parameter lets the same binder fill any subclass of Gongyingshang, since it only writes
 * fields declared there.
 */
public class Gongyingshang$$ViewBinder<T extends Gongyingshang> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, because each found view is stored in its
        // field before the next lookup replaces it.
        View view;
        // findRequiredView fails with the quoted field description when the id is missing from the
        // layout, so a field is never silently left null. statusBar is declared as a plain View,
        // so it is the only lookup stored without a castView call.
        view = (View) finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.statusBar = view;
        view = (View) finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        // castView checks the found view against the field's declared type and reports the same
        // field description if it does not match.
        target.ivPublicTitlebarLeft1 = (ImageView) finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        view = (View) finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
        target.llPublicTitlebarLeft = (LinearLayout) finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
        view = (View) finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
        target.tvPublicTitlebarRight = (TextView) finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
        view = (View) finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
        target.llPublicTitlebarRight = (LinearLayout) finder.castView(view, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
        view = (View) finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        target.tvPublicTitlebarCenter = (TextView) finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        view = (View) finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
        // The RecyclerView bound here is the list that Gongyingshang pages supplier rows into.
        target.swipeTarget = (RecyclerView) finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
        view = (View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
        // The status view bound here is the overlay that the activity shows and hides around each
        // network request.
        target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
        view = (View) finder.findRequiredView(source, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
        // The EditText bound here is the search box whose text changes drive search or full reload
        // in the activity.
        target.etActivityKehuguanliSearch = (EditText) finder.castView(view, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
        view = (View) finder.findRequiredView(source, R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'");
        target.tvActivityKehuguanliPaixu = (TextView) finder.castView(view, R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'");
        view = (View) finder.findRequiredView(source, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
        target.llActivityKehuguanliBg = (LinearLayout) finder.castView(view, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
        view = (View) finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'");
        target.searchClear = (ImageView) finder.castView(view, R.id.search_clear, "field 'searchClear'");
    }

    @Override
    public void unbind(T target) {
        // Each field bound in bind is set to null here, so the target stops holding references
        // into the inflated view hierarchy.
        target.statusBar = null;
        target.ivPublicTitlebarLeft1 = null;
        target.llPublicTitlebarLeft = null;
        target.tvPublicTitlebarRight = null;
        target.llPublicTitlebarRight = null;
        target.tvPublicTitlebarCenter = null;
        target.swipeTarget = null;
        target.multipleStatusView = null;
        target.etActivityKehuguanliSearch = null;
        target.tvActivityKehuguanliPaixu = null;
        target.llActivityKehuguanliBg = null;
        target.searchClear = null;
    }
}
