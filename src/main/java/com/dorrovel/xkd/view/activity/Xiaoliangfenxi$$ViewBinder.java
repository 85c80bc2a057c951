/*
 * Connects the views of the sales-ranking screen to the fields of its activity, and releases them
 * again. bind looks up each view by its resource id in the source. It stores the status bar as a
 * plain View and casts every other view to its field's declared type. unbind sets the same fifteen
 * fields back to null. bind has to run after the layout is inflated, because every lookup is
 * required.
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
 * Because T is bounded by Xiaoliangfenxi, the binder can assign the activity's package-private
 * fields directly, since both share this package.
 */
public class Xiaoliangfenxi$$ViewBinder<T extends Xiaoliangfenxi> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; only the value stored into the target field is
        // kept.
        View view;
        // findRequiredView throws, naming the quoted field in its message, if the id is absent
        // from the source. So a layout missing any of these ids fails here rather than later
        // through a null field.
        view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        // statusBar is declared as View, so the found view is stored without a castView step.
        target.statusBar = (View) view;
        view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        // castView converts to the field's declared type; on a type mismatch it reports the id and
        // the field description instead of a bare ClassCastException.
        target.ivPublicTitlebarLeft1 = finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
        target.llPublicTitlebarLeft = finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
        view = finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
        target.tvPublicTitlebarRight = finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
        view = finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
        target.llPublicTitlebarRight = finder.castView(view, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
        view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        target.tvPublicTitlebarCenter = finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
        target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
        view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
        target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
        view = finder.findRequiredView(source, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
        target.etActivityKehuguanliSearch = finder.castView(view, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
        view = finder.findRequiredView(source, R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'");
        target.tvActivityKehuguanliPaixu = finder.castView(view, R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'");
        view = finder.findRequiredView(source, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
        target.llActivityKehuguanliBg = finder.castView(view, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
        view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'");
        target.searchClear = finder.castView(view, R.id.search_clear, "field 'searchClear'");
        view = finder.findRequiredView(source, R.id.tv_shijian, "field 'tv_shijian'");
        target.tv_shijian = finder.castView(view, R.id.tv_shijian, "field 'tv_shijian'");
        view = finder.findRequiredView(source, R.id.ll_quannian, "field 'll_quannian'");
        target.ll_quannian = finder.castView(view, R.id.ll_quannian, "field 'll_quannian'");
        view = finder.findRequiredView(source, R.id.tv_zhansi, "field 'tv_zhansi'");
        target.tv_zhansi = finder.castView(view, R.id.tv_zhansi, "field 'tv_zhansi'");
    }

    /**
     * Releases the views bound above in the same order.
     */
    @Override
    public void unbind(T target) {
        // After unbind every bound field is null, so the activity must not touch these views until
        // bind runs again.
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
        target.tv_shijian = null;
        target.ll_quannian = null;
        target.tv_zhansi = null;
    }
}
