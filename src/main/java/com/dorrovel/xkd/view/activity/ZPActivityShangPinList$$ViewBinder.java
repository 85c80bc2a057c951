/*
 * Connects the product-list screen's view fields to the views in its inflated layout, and later
 * releases them. bind looks up each id in the source with findRequiredView. For each field not
 * declared as a plain View, it passes the result through castView to the field's declared type
 * before storing it on the target. unbind sets the same thirteen fields back to null. bind must
 * run before the target touches any of these fields, and unbind ends their use.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * The type bound T accepts the screen class or any subclass, so the same field assignments serve
 * both.
 */
public class ZPActivityShangPinList$$ViewBinder<T extends ZPActivityShangPinList> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup is required: when an id is absent from the source, findRequiredView fails, and
     * the quoted description names the field in that error. castView receives the same description
     * for its type check.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // statusBar is declared as a plain View, so it is stored straight from the lookup with no
        // castView step.
        view = (View) finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.statusBar = view;
        view = (View) finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        target.ivPublicTitlebarLeft1 = (ImageView) finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        view = (View) finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
        target.llPublicTitlebarLeft = (LinearLayout) finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
        view = (View) finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
        target.tvPublicTitlebarRight = (TextView) finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
        view = (View) finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
        target.llPublicTitlebarRight = (LinearLayout) finder.castView(view, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
        view = (View) finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        target.tvPublicTitlebarCenter = (TextView) finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        // swipeTarget must resolve to the swipe-menu recycler type, since the screen installs a
        // swipe menu creator and a menu item click listener on it.
        view = (View) finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
        target.swipeTarget = (SwipeMenuRecyclerView) finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
        view = (View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
        target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
        view = (View) finder.findRequiredView(source, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
        target.etActivityKehuguanliSearch = (EditText) finder.castView(view, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
        view = (View) finder.findRequiredView(source, R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'");
        target.tvActivityKehuguanliPaixu = (TextView) finder.castView(view, R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'");
        view = (View) finder.findRequiredView(source, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
        target.llActivityKehuguanliBg = (LinearLayout) finder.castView(view, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
        view = (View) finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'");
        target.searchClear = (ImageView) finder.castView(view, R.id.search_clear, "field 'searchClear'");
        view = (View) finder.findRequiredView(source, R.id.leixing, "field 'leixing'");
        target.leixing = (TextView) finder.castView(view, R.id.leixing, "field 'leixing'");
    }

    /**
     * Clears every field that bind set, in the same order, so the target stops holding the views
     * of its layout after unbinding.
     */
    @Override
    public void unbind(T target) {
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
        target.leixing = null;
    }
}
