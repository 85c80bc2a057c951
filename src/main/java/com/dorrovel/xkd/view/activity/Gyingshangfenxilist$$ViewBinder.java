/*
 * Connects each view field of a Gyingshangfenxilist to its view in the layout, and later clears
 * those fields. bind looks up every id through the given Finder as a required view. castView then
 * assigns the found view to the field's declared type. unbind sets the same twelve fields back to
 * null. A field added to the activity must appear in both methods.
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

public class Gyingshangfenxilist$$ViewBinder<T extends com.dorrovel.xkd.view.activity.Gyingshangfenxilist> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // statusBar is declared as a plain View, so it is assigned without the castView step the other
    // fields go through.
    target.statusBar = finder.<View>findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // findRequiredView fails at bind time if the layout has no view with this id, and the quoted
    // field description names the field in that error; castView fails the same way if the view is
    // not an ImageView.
    target.ivPublicTitlebarLeft1 = finder.castView(finder.<View>findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'"), R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    target.llPublicTitlebarLeft = finder.castView(finder.<View>findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'"), R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    target.tvPublicTitlebarRight = finder.castView(finder.<View>findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'"), R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    target.llPublicTitlebarRight = finder.castView(finder.<View>findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'"), R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    target.tvPublicTitlebarCenter = finder.castView(finder.<View>findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'"), R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    target.swipeTarget = finder.castView(finder.<View>findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'"), R.id.swipe_target, "field 'swipeTarget'");
    // The view with this id must be an instance of the app's MultipleStatusView class, or the cast
    // fails.
    target.multipleStatusView = finder.castView(finder.<View>findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
    target.etActivityKehuguanliSearch = finder.castView(finder.<View>findRequiredView(source, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'"), R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
    target.tvActivityKehuguanliPaixu = finder.castView(finder.<View>findRequiredView(source, R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'"), R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'");
    target.llActivityKehuguanliBg = finder.castView(finder.<View>findRequiredView(source, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'"), R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
    target.searchClear = finder.castView(finder.<View>findRequiredView(source, R.id.search_clear, "field 'searchClear'"), R.id.search_clear, "field 'searchClear'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here; a field left out would keep its view referenced
    // after unbind.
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
