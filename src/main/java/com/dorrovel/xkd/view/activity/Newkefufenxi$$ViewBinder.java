/*
 * Binds every view field of the customer analysis activity to its view in the inflated layout, and
 * releases those fields again. bind runs one find-then-cast step per field, and unbind sets the
 * same fields back to null. Both methods must cover the same set of fields as the activity's @Bind
 * annotations. Adding, renaming or retyping a view means editing the annotation, the bind step and
 * the unbind line together.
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
 * Typed on T, which extends Newkefufenxi, so it also binds subclasses that inherit these fields.
 * ButterKnife.bind(this) in the activity's onCreate reaches this class through its name.
 */
public class Newkefufenxi$$ViewBinder<T extends Newkefufenxi> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views; for an activity bind it is the activity itself. Each
   * field takes two steps: findRequiredView looks the id up, and castView turns the result into
   * the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // statusBar is stored without castView because its field is declared as a plain View, so no
    // narrowing is needed.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    // castView narrows to the field's type, ImageView here. If the layout holds another view type
    // under this id, binding fails at this step, and the quoted description names the field in the
    // error.
    target.ivPublicTitlebarLeft1 = finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    target.llPublicTitlebarLeft = finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    target.tvPublicTitlebarRight = finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    // The description text follows the field name exactly, underscores included, so any error
    // message points at iv_public_titlebar_right_2 as written.
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_right_2, "field 'iv_public_titlebar_right_2'");
    target.iv_public_titlebar_right_2 = finder.castView(view, R.id.iv_public_titlebar_right_2, "field 'iv_public_titlebar_right_2'");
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
    view = finder.findRequiredView(source, R.id.tv_yi, "field 'tv_yi'");
    target.tv_yi = finder.castView(view, R.id.tv_yi, "field 'tv_yi'");
    view = finder.findRequiredView(source, R.id.tv_san, "field 'tv_san'");
    target.tv_san = finder.castView(view, R.id.tv_san, "field 'tv_san'");
    view = finder.findRequiredView(source, R.id.tv_liu, "field 'tv_liu'");
    target.tv_liu = finder.castView(view, R.id.tv_liu, "field 'tv_liu'");
    view = finder.findRequiredView(source, R.id.tv_yinian, "field 'tv_yinian'");
    target.tv_yinian = finder.castView(view, R.id.tv_yinian, "field 'tv_yinian'");
    view = finder.findRequiredView(source, R.id.yiweigou, "field 'yiweigou'");
    target.yiweigou = finder.castView(view, R.id.yiweigou, "field 'yiweigou'");
    view = finder.findRequiredView(source, R.id.tv_topbiaoti, "field 'tv_topbiaoti'");
    target.tv_topbiaoti = finder.castView(view, R.id.tv_topbiaoti, "field 'tv_topbiaoti'");
    view = finder.findRequiredView(source, R.id.tvzansi, "field 'tvzansi'");
    target.tvzansi = finder.castView(view, R.id.tvzansi, "field 'tvzansi'");
  }

  /**
   * Clears the same fields in the same order as bind, so the activity no longer holds views after
   * teardown. A field added to bind but left out here would keep its view alive.
   */
  @Override public void unbind(T target) {
    target.statusBar = null;
    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.tvPublicTitlebarRight = null;
    target.iv_public_titlebar_right_2 = null;
    target.llPublicTitlebarRight = null;
    target.tvPublicTitlebarCenter = null;
    target.swipeTarget = null;
    target.multipleStatusView = null;
    target.etActivityKehuguanliSearch = null;
    target.tvActivityKehuguanliPaixu = null;
    target.llActivityKehuguanliBg = null;
    target.searchClear = null;
    target.tv_yi = null;
    target.tv_san = null;
    target.tv_liu = null;
    target.tv_yinian = null;
    target.yiweigou = null;
    target.tv_topbiaoti = null;
    target.tvzansi = null;
  }
}
