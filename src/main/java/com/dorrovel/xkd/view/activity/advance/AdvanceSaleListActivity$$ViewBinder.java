/*
 * Connects AdvanceSaleListActivity's view fields to the views of its layout and releases them
 * again. bind looks up each id in source through the finder, casts the found view to the field's
 * type and stores it on target. It then hooks the tv_search view to target.onViewClicked. unbind
 * sets the same seven fields back to null, so it is meant to follow bind.
 */
package com.dorrovel.xkd.view.activity.advance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class AdvanceSaleListActivity$$ViewBinder<T extends AdvanceSaleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.et_activity_kehuguanli_search, "field 'editText'");
    target.editText = finder.castView(view, R.id.et_activity_kehuguanli_search, "field 'editText'");
    view = finder.findRequiredView(source, R.id.iv_saixuantu, "field 'iv_saixuantu'");
    target.iv_saixuantu = finder.castView(view, R.id.iv_saixuantu, "field 'iv_saixuantu'");
    view = finder.findRequiredView(source, R.id.ll_saixuan, "field 'll_saixuan'");
    target.ll_saixuan = finder.castView(view, R.id.ll_saixuan, "field 'll_saixuan'");
    view = finder.findRequiredView(source, R.id.tv_khnum, "field 'tv_khnum'");
    target.tv_khnum = finder.castView(view, R.id.tv_khnum, "field 'tv_khnum'");
    view = finder.findRequiredView(source, R.id.tv_khnum_title, "field 'tv_khnum_title'");
    target.tv_khnum_title = finder.castView(view, R.id.tv_khnum_title, "field 'tv_khnum_title'");
    // Only a click handler is wired for tv_search; there is no field for it, so unbind has nothing
    // to clear for this view.
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap starts one search, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are released here; the click listener set in bind stays on its
    // view.
    target.swipeTarget = null;
    target.multipleStatusView = null;
    target.editText = null;
    target.iv_saixuantu = null;
    target.ll_saixuan = null;
    target.tv_khnum = null;
    target.tv_khnum_title = null;
  }
}
