/*
 * Copies views out of the activity's layout into its annotated fields, and drops those references
 * again. bind looks up each id through the Finder in source, casts the view to the field's type
 * and writes it into target; unbind sets the same eighteen fields back to null. The two methods
 * must stay in step with the activity's field list: a new field needs both a lookup here and a
 * null here.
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
 * T is bounded by the activity and the class sits in the same package, so it can write the
 * activity's package-private fields directly.
 */
public class Shangpinfenxidetail$$ViewBinder<T extends Shangpinfenxidetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // statusBar is declared as a plain View, so it needs no castView step, only the required
    // lookup.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = (View) view;
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    // findRequiredView throws if the id is absent. The id and the quoted field description are
    // passed again to castView so that a wrong view type is reported against this field.
    target.ivPublicTitlebarLeft1 = (ImageView) finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    target.llPublicTitlebarLeft = (LinearLayout) finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    target.tvPublicTitlebarRight = (TextView) finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    target.llPublicTitlebarRight = (LinearLayout) finder.castView(view, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    target.tvPublicTitlebarCenter = (TextView) finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = (RecyclerView) finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
    target.etActivityKehuguanliSearch = (EditText) finder.castView(view, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
    view = finder.findRequiredView(source, R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'");
    target.tvActivityKehuguanliPaixu = (TextView) finder.castView(view, R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'");
    view = finder.findRequiredView(source, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
    target.llActivityKehuguanliBg = (LinearLayout) finder.castView(view, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'");
    target.searchClear = (ImageView) finder.castView(view, R.id.search_clear, "field 'searchClear'");
    // The header holder looks up this same id inside its own inflated header view, so the two
    // tv_shoujia fields hold different views.
    view = finder.findRequiredView(source, R.id.tv_shoujia, "field 'tv_shoujia'");
    target.tv_shoujia = (TextView) finder.castView(view, R.id.tv_shoujia, "field 'tv_shoujia'");
    view = finder.findRequiredView(source, R.id.tv_lirun, "field 'tv_lirun'");
    target.tv_lirun = (TextView) finder.castView(view, R.id.tv_lirun, "field 'tv_lirun'");
    view = finder.findRequiredView(source, R.id.tv_xiaoliang, "field 'tv_xiaoliang'");
    target.tv_xiaoliang = (TextView) finder.castView(view, R.id.tv_xiaoliang, "field 'tv_xiaoliang'");
    view = finder.findRequiredView(source, R.id.tv_kuncun, "field 'tv_kuncun'");
    target.tv_kuncun = (TextView) finder.castView(view, R.id.tv_kuncun, "field 'tv_kuncun'");
    view = finder.findRequiredView(source, R.id.tv_huankuanjilu, "field 'tv_huankuanjilu'");
    target.tv_huankuanjilu = (TextView) finder.castView(view, R.id.tv_huankuanjilu, "field 'tv_huankuanjilu'");
    view = finder.findRequiredView(source, R.id.tv_with_supplier, "field 'tv_with_supplier'");
    target.tv_with_supplier = (TextView) finder.castView(view, R.id.tv_with_supplier, "field 'tv_with_supplier'");
  }

  /**
   * Only references are dropped here. No listener or view state is touched, so a second bind must
   * look everything up again.
   */
  @Override
  public void unbind(T target) {
    // Each field nulled here matches one assignment in bind, in the same order.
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
    target.tv_shoujia = null;
    target.tv_lirun = null;
    target.tv_xiaoliang = null;
    target.tv_kuncun = null;
    target.tv_huankuanjilu = null;
    target.tv_with_supplier = null;
  }
}
