/*
 * Copies the views of Jinhuozhangdan's layout into the activity's view fields and clears them
 * again. bind looks up each ID in source through the ButterKnife Finder and casts the view to the
 * field's type. unbind sets the same eighteen fields back to null.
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
 * T is bounded by Jinhuozhangdan, so the field writes below compile for that activity and its
 * subclasses. The fields are package-visible there, which is why they are assigned directly.
 */
public class Jinhuozhangdan$$ViewBinder<T extends Jinhuozhangdan> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when the activity calls ButterKnife.bind in onCreate, after setContentView, so every ID
   * here must already be in the inflated layout. findRequiredView fails with an exception that
   * carries the quoted field description when an ID is absent. A layout missing any of these IDs
   * therefore stops at bind time instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries each found view on to its cast.
    View view;
    // statusBar is declared as a plain View, so the found view is stored without going through
    // castView.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    // castView casts to the field's declared type. A layout view of another class fails here, and
    // the error names the field from the description string.
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    target.ivPublicTitlebarLeft1 = finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    target.llPublicTitlebarLeft = finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    target.tvPublicTitlebarRight = finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    target.llPublicTitlebarRight = finder.castView(view, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    target.tvPublicTitlebarCenter = finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    // The layout must supply a RecyclerView under swipe_target, because the activity sets its
    // layout manager and adapter on this field.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    // The view under this ID must be the app's MultipleStatusView class, or the cast fails.
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
    target.etActivityKehuguanliSearch = finder.castView(view, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
    view = finder.findRequiredView(source, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
    target.llActivityKehuguanliBg = finder.castView(view, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'");
    target.searchClear = finder.castView(view, R.id.search_clear, "field 'searchClear'");
    view = finder.findRequiredView(source, R.id.tv_huankuanjilu, "field 'tv_huankuanjilu'");
    target.tv_huankuanjilu = finder.castView(view, R.id.tv_huankuanjilu, "field 'tv_huankuanjilu'");
    view = finder.findRequiredView(source, R.id.ll_saitop, "field 'll_saitop'");
    target.ll_saitop = finder.castView(view, R.id.ll_saitop, "field 'll_saitop'");
    view = finder.findRequiredView(source, R.id.ll_saixuan, "field 'll_saixuan'");
    target.ll_saixuan = finder.castView(view, R.id.ll_saixuan, "field 'll_saixuan'");
    view = finder.findRequiredView(source, R.id.iv_saixuantu, "field 'iv_saixuantu'");
    target.iv_saixuantu = finder.castView(view, R.id.iv_saixuantu, "field 'iv_saixuantu'");
    view = finder.findRequiredView(source, R.id.tv_khnum, "field 'tv_khnum'");
    target.tv_khnum = finder.castView(view, R.id.tv_khnum, "field 'tv_khnum'");
    view = finder.findRequiredView(source, R.id.tv_topce, "field 'tv_topce'");
    target.tv_topce = finder.castView(view, R.id.tv_topce, "field 'tv_topce'");
    view = finder.findRequiredView(source, R.id.ll_dakai, "field 'll_dakai'");
    target.ll_dakai = finder.castView(view, R.id.ll_dakai, "field 'll_dakai'");
  }

  /**
   * Clears every field that bind set, one line each. Any field added to bind needs a matching line
   * here, or it keeps pointing at its view after unbind.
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
    target.llActivityKehuguanliBg = null;
    target.searchClear = null;
    target.tv_huankuanjilu = null;
    target.ll_saitop = null;
    target.ll_saixuan = null;
    target.iv_saixuantu = null;
    target.tv_khnum = null;
    target.tv_topce = null;
    target.ll_dakai = null;
  }
}
