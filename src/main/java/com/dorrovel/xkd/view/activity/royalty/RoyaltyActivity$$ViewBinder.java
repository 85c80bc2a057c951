/*
 * Binds the two views RoyaltyActivity needs from its layout, looking each one up by id as a
 * required view and casting it into the matching field, and clears both fields again when unbound.
 */
package com.dorrovel.xkd.view.activity.royalty;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class RoyaltyActivity$$ViewBinder<T extends RoyaltyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_royalty, "field 'rvRoyalty'");
    target.rvRoyalty = finder.castView(view, R.id.rv_royalty, "field 'rvRoyalty'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the activity's references to the views bound above.
    target.rvRoyalty = null;
    target.multipleStatusView = null;
  }
}
