/*
 * Connects the activity's fifteen view fields to views in its layout and lets them be released
 * again. bind looks up each id in source through the Butter Knife Finder, casts the view to the
 * field's declared type and stores it on target. unbind sets the same fields back to null. The
 * activity calls ButterKnife.bind(this) after setContentView, so every id listed here must exist
 * in that content view or binding fails.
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

// Generated code from Butter Knife. Do not modify!
public class Dianyuanguanli$$ViewBinder<T extends com.dorrovel.xkd.view.activity.Dianyuanguanli> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field uses findRequiredView, so an id missing from source stops binding with an error
   * that quotes the field description. The order of the lookups does not change the result,
   * because each pair writes only its own field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // statusBar is declared as a plain View, so it is stored without the castView step that the
    // other fourteen fields go through.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    // castView converts the found view to the field's type, here ImageView. A layout view of
    // another class makes binding fail with the quoted field description rather than a bare
    // ClassCastException.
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
    // onCreate hides the views in the last three bindings straight away, but they are still
    // required, so the layout has to keep them.
    view = finder.findRequiredView(source, R.id.ll_kucun, "field 'll_kucun'");
    target.ll_kucun = finder.castView(view, R.id.ll_kucun, "field 'll_kucun'");
    view = finder.findRequiredView(source, R.id.tv_kucunchengben, "field 'tv_kucunchengben'");
    target.tv_kucunchengben = finder.castView(view, R.id.tv_kucunchengben, "field 'tv_kucunchengben'");
    view = finder.findRequiredView(source, R.id.tv_xian, "field 'tv_xian'");
    target.tv_xian = finder.castView(view, R.id.tv_xian, "field 'tv_xian'");
  }

  /**
   * Clearing every field drops the activity's references to its views. After this, any late
   * callback that touches one of these fields gets null.
   */
  @Override public void unbind(T target) {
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
    target.ll_kucun = null;
    target.tv_kucunchengben = null;
    target.tv_xian = null;
  }
}
