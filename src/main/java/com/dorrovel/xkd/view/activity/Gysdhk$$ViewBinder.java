/*
 * Looks up the four views of the Gysdhk screen by resource id (back button, title, list and status
 * view) and stores them in its fields; unbind clears the same fields.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class Gysdhk$$ViewBinder<T extends Gysdhk> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent from the
    // layout, and castView then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.ll_top_left_back, "field 'llPublicTitlebarLeft'");
    target.llPublicTitlebarLeft = finder.castView(view, R.id.ll_top_left_back, "field 'llPublicTitlebarLeft'");
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tvPublicTitlebarCenter'");
    target.tvPublicTitlebarCenter = finder.castView(view, R.id.tv_top_title, "field 'tvPublicTitlebarCenter'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
  }

  @Override public void unbind(T target) {
    target.llPublicTitlebarLeft = null;
    target.tvPublicTitlebarCenter = null;
    target.swipeTarget = null;
    target.multipleStatusView = null;
  }
}
