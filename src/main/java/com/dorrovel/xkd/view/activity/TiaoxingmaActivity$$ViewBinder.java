/*
 * Connects the sixteen view fields of TiaoxingmaActivity to views in its inflated layout, and
 * releases them again. bind looks up each id through the Finder, casts the view to the field's
 * type and assigns it to the target. unbind sets the same fields back to null. The layout must
 * already be set when bind runs, because every lookup is required.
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
 * The type parameter lets a subclass of TiaoxingmaActivity reuse this binder, since every
 * assignment goes only through fields declared on TiaoxingmaActivity.
 */
public class TiaoxingmaActivity$$ViewBinder<T extends TiaoxingmaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind(this) in the activity reaches this method with the activity as both target
   * and source. The Finder decides how source is searched for each id. findRequiredView fails with
   * the quoted description instead of returning null when an id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // statusBar is declared as a plain View, so it needs no castView step; every other field is
    // cast to a narrower widget type.
    target.statusBar = (View) finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // castView checks the found view against the field's type and reports the same field
    // description if the layout holds a different kind of view under this id.
    target.ivPublicTitlebarLeft1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'"), R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    target.llPublicTitlebarLeft = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'"), R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    target.tvPublicTitlebarRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'"), R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    target.llPublicTitlebarRight = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'"), R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    target.tvPublicTitlebarCenter = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'"), R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    target.swipeTarget = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'"), R.id.swipe_target, "field 'swipeTarget'");
    target.multipleStatusView = (MultipleStatusView) finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
    target.etActivityKehuguanliSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'"), R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
    target.tvActivityKehuguanliPaixu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'"), R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'");
    target.llActivityKehuguanliBg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'"), R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
    target.searchClear = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'"), R.id.search_clear, "field 'searchClear'");
    // The underscore field names are used exactly as declared on the activity. Renaming a field
    // there requires the matching change in both bind and unbind.
    target.ll_quanxuan = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_quanxuan, "field 'll_quanxuan'"), R.id.ll_quanxuan, "field 'll_quanxuan'");
    target.iv_quanxuanze = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_quanxuanze, "field 'iv_quanxuanze'"), R.id.iv_quanxuanze, "field 'iv_quanxuanze'");
    target.tv_baocun = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_baocun, "field 'tv_baocun'"), R.id.tv_baocun, "field 'tv_baocun'");
    target.iv_tupian = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_tupian, "field 'iv_tupian'"), R.id.iv_tupian, "field 'iv_tupian'");
  }

  /**
   * Each field assigned in bind is cleared here, so after unbinding the activity no longer holds
   * references to the layout's views.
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
    target.ll_quanxuan = null;
    target.iv_quanxuanze = null;
    target.tv_baocun = null;
    target.iv_tupian = null;
  }
}
