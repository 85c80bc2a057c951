/*
 * Binds the activity's swipe-menu list and multiple-status view from its layout by id, and clears
 * both fields again on unbind.
 */
package com.dorrovel.xkd.view.activity.accounting;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AccountTypeSetActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.accounting.AccountTypeSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name in its message when the id is missing, so
    // binding stops at the first view the layout lacks.
    view = finder.findRequiredView(source, R.id.rv_account_type_list, "field 'rvAccountTypeList'");
    target.rvAccountTypeList = finder.castView(view, R.id.rv_account_type_list, "field 'rvAccountTypeList'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
  }

  @Override
  public void unbind(T target) {
    // Both fields are set to null so the activity keeps no view references after unbind; a new
    // bind call is needed before they are used again.
    target.rvAccountTypeList = null;
    target.multipleStatusView = null;
  }
}
