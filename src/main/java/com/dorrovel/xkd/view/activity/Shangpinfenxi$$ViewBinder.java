/*
 * Copies each view from the inflated layout into the matching field of a Shangpinfenxi activity,
 * and later clears those fields. ButterKnife.bind(this) in the activity's onCreate leads to bind.
 * For every field, bind looks the view up by its R.id through the Finder, casts it to the field's
 * type and assigns it. unbind sets the same fields back to null. The fields are package-private,
 * so the binder must sit in the activity's package. The two methods must keep the same field list,
 * or a view set in bind would outlive unbind.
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

public class Shangpinfenxi$$ViewBinder<T extends Shangpinfenxi> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. Each pair of statements first finds the view,
    // then narrows it to the field's declared type.
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field in that error. statusBar is declared as a plain View, so it needs no castView.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = (View) view;
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    // castView rejects a view whose class does not match the field type, again naming the field. A
    // layout change from ImageView to another widget therefore fails here at bind time, not later.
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
    // swipeTarget is the RecyclerView the activity fills with product rows through its adapter.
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
    // Each target.<name> assignment must match a field declared in Shangpinfenxi, or this class
    // will not compile. The quoted descriptions are used only in error messages.
    view = finder.findRequiredView(source, R.id.tv_zongjia, "field 'tv_zongjia'");
    target.tv_zongjia = (TextView) finder.castView(view, R.id.tv_zongjia, "field 'tv_zongjia'");
    view = finder.findRequiredView(source, R.id.tv_chengben, "field 'tv_chengben'");
    target.tv_chengben = (TextView) finder.castView(view, R.id.tv_chengben, "field 'tv_chengben'");
    view = finder.findRequiredView(source, R.id.tv_yujiyingli, "field 'tv_yujiyingli'");
    target.tv_yujiyingli = (TextView) finder.castView(view, R.id.tv_yujiyingli, "field 'tv_yujiyingli'");
    view = finder.findRequiredView(source, R.id.tv_kaishitime, "field 'tv_kaishitime'");
    target.tv_kaishitime = (TextView) finder.castView(view, R.id.tv_kaishitime, "field 'tv_kaishitime'");
    view = finder.findRequiredView(source, R.id.tv_endtime, "field 'tv_endtime'");
    target.tv_endtime = (TextView) finder.castView(view, R.id.tv_endtime, "field 'tv_endtime'");
    view = finder.findRequiredView(source, R.id.tv_zhansishijian, "field 'tv_zhansishijian'");
    target.tv_zhansishijian = (TextView) finder.castView(view, R.id.tv_zhansishijian, "field 'tv_zhansishijian'");
    view = finder.findRequiredView(source, R.id.ll_yinkai, "field 'll_yinkai'");
    target.ll_yinkai = (LinearLayout) finder.castView(view, R.id.ll_yinkai, "field 'll_yinkai'");
    view = finder.findRequiredView(source, R.id.shishou, "field 'shishou'");
    target.shishou = (TextView) finder.castView(view, R.id.shishou, "field 'shishou'");
    view = finder.findRequiredView(source, R.id.tv_zhonglei, "field 'tv_zhonglei'");
    target.tv_zhonglei = (TextView) finder.castView(view, R.id.tv_zhonglei, "field 'tv_zhonglei'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind assigned, in the same order, so the target no longer holds views
    // from this layout after unbinding. Adding a field to bind without adding it here would leave
    // that view referenced.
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
    target.tv_zongjia = null;
    target.tv_chengben = null;
    target.tv_yujiyingli = null;
    target.tv_kaishitime = null;
    target.tv_endtime = null;
    target.tv_zhansishijian = null;
    target.ll_yinkai = null;
    target.shishou = null;
    target.tv_zhonglei = null;
  }
}
