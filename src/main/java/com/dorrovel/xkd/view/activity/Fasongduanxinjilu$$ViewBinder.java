/*
 * Copies the views of a Fasongduanxinjilu layout into the activity's package-private fields and
 * clears them again. ButterKnife.bind(this) in the activity's onCreate finds this class by its
 * $$ViewBinder name and calls bind. bind asks the finder for each view by resource id, casts it to
 * the field's declared type and assigns it. unbind sets the same twelve fields back to null. The
 * ids and field names here must match the @Bind annotations on the activity, because the
 * assignments write those fields directly.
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
 * T may be Fasongduanxinjilu or a subclass of it. The class sits in the activity's package so it
 * can write fields that have no access modifier.
 */
public class Fasongduanxinjilu$$ViewBinder<T extends Fasongduanxinjilu> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required. If the source has no view with the id, or the view is not of the
     * cast type, the finder fails with an exception quoting the 'field ...' text. A layout change
     * therefore breaks here at bind time rather than later as a null field. statusBar only needs
     * the View type, so it skips castView.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // View and its ID for 'statusBar'
        target.statusBar = (View) finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");

        // View and its ID for 'ivPublicTitlebarLeft1'
        target.ivPublicTitlebarLeft1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'"), R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");

        // View and its ID for 'llPublicTitlebarLeft'
        target.llPublicTitlebarLeft = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'"), R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");

        // View and its ID for 'tvPublicTitlebarRight'
        target.tvPublicTitlebarRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'"), R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");

        // View and its ID for 'llPublicTitlebarRight'
        target.llPublicTitlebarRight = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'"), R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");

        // View and its ID for 'tvPublicTitlebarCenter'
        target.tvPublicTitlebarCenter = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'"), R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");

        // View and its ID for 'swipeTarget'
        target.swipeTarget = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'"), R.id.swipe_target, "field 'swipeTarget'");

        // View and its ID for 'multipleStatusView'
        target.multipleStatusView = (MultipleStatusView) finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");

        // View and its ID for 'etActivityKehuguanliSearch'
        target.etActivityKehuguanliSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'"), R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");

        // View and its ID for 'tvActivityKehuguanliPaixu'
        target.tvActivityKehuguanliPaixu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'"), R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'");

        // View and its ID for 'llActivityKehuguanliBg'
        target.llActivityKehuguanliBg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'"), R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");

        // View and its ID for 'searchClear'
        target.searchClear = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'"), R.id.search_clear, "field 'searchClear'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field lets the view tree be collected while the target object lives
        // on. Any use of these fields after unbind meets null.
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
