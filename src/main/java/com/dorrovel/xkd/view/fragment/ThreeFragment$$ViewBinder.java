/*
 * Copies views out of an inflated layout into the nine package-private view fields of
 * ThreeFragment, and clears them again. bind receives a Finder and a source, which is the root
 * view that ThreeFragment.onCreateView passes to ButterKnife.bind. unbind is reached through
 * ButterKnife.unbind in onDestroyView, after that method has removed pending refresh callbacks.
 * Because unbind resets exactly the fields bind sets, no reference into the destroyed hierarchy
 * remains.
 */
package com.dorrovel.xkd.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class ThreeFragment$$ViewBinder<T extends ThreeFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView throws when an id is not present under the source, so a layout lacking any of
   * these ids fails here rather than yielding a null field later. The quoted string identifies the
   * field in that error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // The field type is View, so no cast is applied. Every other field goes through castView,
    // which verifies the found view's type against the field and reports a mismatch with the same
    // field description.
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    target.tvPublicTitlebarCenter = finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    target.ivPublicTitlebarLeft1 = finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    target.llPublicTitlebarLeft = finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    view = finder.findRequiredView(source, R.id.rv_fragment_mutual, "field 'rvFragmentMutual'");
    target.rvFragmentMutual = finder.castView(view, R.id.rv_fragment_mutual, "field 'rvFragmentMutual'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mainSwipe'");
    target.mainSwipe = finder.castView(view, R.id.refresh_layout, "field 'mainSwipe'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    target.tvPublicTitlebarRight = finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    target.llPublicTitlebarRight = finder.castView(view, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
  }

  @Override
  public void unbind(T target) {
    target.statusBar = null;
    target.tvPublicTitlebarCenter = null;
    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.rvFragmentMutual = null;
    target.multipleStatusView = null;
    target.mainSwipe = null;
    target.tvPublicTitlebarRight = null;
    target.llPublicTitlebarRight = null;
  }
}
