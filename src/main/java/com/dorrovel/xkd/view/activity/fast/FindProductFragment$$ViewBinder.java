/*
 * Connects the views of a FindProductFragment layout to its fields and sends clicks on the commit
 * button and the search-clear icon to its onViewClicked method. bind needs the inflated layout as
 * source, and unbind later clears the same five fields.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.NoScrollViewPager;
import com.dorrovel.xkd.view.widget.RecyclerTabLayout;

public class FindProductFragment$$ViewBinder<T extends com.dorrovel.xkd.view.activity.fast.FindProductFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from source, so every
    // id looked up here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onViewClicked'");
    target.btn_commit = finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
    // The debouncing listener ignores a click that arrives before an earlier one has been handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search box and the two widgets after it get fields only; FindProductFragment adds their
    // behaviour itself in initData.
    view = finder.findRequiredView(source, R.id.et_search_product, "field 'etSearchProduct'");
    target.etSearchProduct = finder.castView(view, R.id.et_search_product, "field 'etSearchProduct'");
    view = finder.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method 'onViewClicked'");
    target.ivSearchDel = finder.castView(view, R.id.iv_search_del, "field 'ivSearchDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_layout_order, "field 'tabLayoutOrder'");
    target.tabLayoutOrder = finder.castView(view, R.id.tab_layout_order, "field 'tabLayoutOrder'");
    view = finder.findRequiredView(source, R.id.vp_find_product, "field 'vpFindProduct'");
    target.vpFindProduct = finder.castView(view, R.id.vp_find_product, "field 'vpFindProduct'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the five fields set in bind; the click listeners attached there stay on the
    // views.
    target.btn_commit = null;
    target.etSearchProduct = null;
    target.ivSearchDel = null;
    target.tabLayoutOrder = null;
    target.vpFindProduct = null;
  }
}
