/*
 * Binds the header holder's tv_shijianshu field to the view with id tv_shijianshu found inside
 * source, failing if that view is absent, and sets the field back to null on unbind.
 */
package com.dorrovel.xkd.daibanshixiangnew;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class NewDAIBAN$HeadViewHolder$$ViewBinder<T extends NewDAIBAN.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shijianshu, "field 'tv_shijianshu'");
    target.tv_shijianshu = finder.castView(view, R.id.tv_shijianshu, "field 'tv_shijianshu'");
  }

  @Override public void unbind(T target) {
    target.tv_shijianshu = null;
  }
}
