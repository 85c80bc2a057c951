/*
 * Connects HomeFragment's @Bind fields and @OnClick handlers to the views of its inflated layout.
 * ButterKnife finds this class by the $$ViewBinder suffix on the target's class name and calls
 * bind with a Finder and the view source, then calls unbind when HomeFragment runs
 * ButterKnife.unbind in onDestroyView. bind looks up each view by id, casts it to the field's
 * declared type and writes it straight into the target. unbind clears those same fields to null,
 * and HomeFragment's network callbacks check refreshLayout for null to tell that this has
 * happened.
 */
package com.dorrovel.xkd.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

/**
 * Generic over T so the same binder can fill a subclass of HomeFragment; it assigns the fields
 * directly, which is why they are package-private in HomeFragment rather than private.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each id that also has a click handler, so the listener attaches to the same view
    // instance that is stored in the field.
    View view;
    target.iv_drawer_close = finder.castView(finder.findRequiredView(source, R.id.iv_drawer_close, "field 'iv_drawer_close'"), R.id.iv_drawer_close, "field 'iv_drawer_close'");
    target.drawer_layout = finder.castView(finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer_layout'"), R.id.drawer_layout, "field 'drawer_layout'");
    // btn_sort maps to the no-argument onViewClicked, which ends sort mode; the nav buttons below
    // map to the overload that takes the clicked View.
    view = finder.findRequiredView(source, R.id.btn_sort, "field 'btn_sort' and method 'onViewClicked'");
    target.btn_sort = finder.castView(view, R.id.btn_sort, "field 'btn_sort'");
    // DebouncingOnClickListener swallows a click that follows too closely on another handled
    // click, so a quick double tap on a button runs its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.btn_sign_in = finder.castView(finder.findRequiredView(source, R.id.btn_sign_in, "field 'btn_sign_in'"), R.id.btn_sign_in, "field 'btn_sign_in'");
    target.iv_home_location = finder.castView(finder.findRequiredView(source, R.id.iv_home_location, "field 'iv_home_location'"), R.id.iv_home_location, "field 'iv_home_location'");
    target.rvHomeList = finder.castView(finder.findRequiredView(source, R.id.rv_home_list, "field 'rvHomeList'"), R.id.rv_home_list, "field 'rvHomeList'");
    target.multipleStatusView = finder.castView(finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
    // All twelve nav buttons share onViewClicked(View), which tells them apart by their text and
    // not their id, so relabelling a button in initNavLayout changes where it leads.
    view = finder.findRequiredView(source, R.id.btn_nav_1, "field 'btnNav1' and method 'onViewClicked'");
    target.btnNav1 = finder.castView(view, R.id.btn_nav_1, "field 'btnNav1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_nav_2, "field 'btnNav2' and method 'onViewClicked'");
    target.btnNav2 = finder.castView(view, R.id.btn_nav_2, "field 'btnNav2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_nav_3, "field 'btnNav3' and method 'onViewClicked'");
    target.btnNav3 = finder.castView(view, R.id.btn_nav_3, "field 'btnNav3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_nav_4, "field 'btnNav4' and method 'onViewClicked'");
    target.btnNav4 = finder.castView(view, R.id.btn_nav_4, "field 'btnNav4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_nav_5, "field 'btnNav5' and method 'onViewClicked'");
    target.btnNav5 = finder.castView(view, R.id.btn_nav_5, "field 'btnNav5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_nav_6, "field 'btnNav6' and method 'onViewClicked'");
    target.btnNav6 = finder.castView(view, R.id.btn_nav_6, "field 'btnNav6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_nav_7, "field 'btnNav7' and method 'onViewClicked'");
    target.btnNav7 = finder.castView(view, R.id.btn_nav_7, "field 'btnNav7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llNav7 and llNav12 are plain containers with no handler; initNavLayout shows or hides them
    // from the permission list.
    target.llNav7 = finder.castView(finder.findRequiredView(source, R.id.ll_nav_7, "field 'llNav7'"), R.id.ll_nav_7, "field 'llNav7'");
    view = finder.findRequiredView(source, R.id.btn_nav_8, "field 'btnNav8' and method 'onViewClicked'");
    target.btnNav8 = finder.castView(view, R.id.btn_nav_8, "field 'btnNav8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_nav_9, "field 'btnNav9' and method 'onViewClicked'");
    target.btnNav9 = finder.castView(view, R.id.btn_nav_9, "field 'btnNav9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_nav_10, "field 'btnNav10' and method 'onViewClicked'");
    target.btnNav10 = finder.castView(view, R.id.btn_nav_10, "field 'btnNav10'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_nav_11, "field 'btnNav11' and method 'onViewClicked'");
    target.btnNav11 = finder.castView(view, R.id.btn_nav_11, "field 'btnNav11'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_nav_12, "field 'btnNav12' and method 'onViewClicked'");
    target.btnNav12 = finder.castView(view, R.id.btn_nav_12, "field 'btnNav12'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llNav12 = finder.castView(finder.findRequiredView(source, R.id.ll_nav_12, "field 'llNav12'"), R.id.ll_nav_12, "field 'llNav12'");
    // llNav and refreshLayout are bound here without listeners; HomeFragment attaches its own to
    // both in initView.
    target.llNav = finder.castView(finder.findRequiredView(source, R.id.ll_nav, "field 'llNav'"), R.id.ll_nav, "field 'llNav'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.rf_home_list, "field 'refreshLayout'"), R.id.rf_home_list, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.iv_drawer_close = null;
    target.drawer_layout = null;
    target.btn_sort = null;
    target.btn_sign_in = null;
    target.iv_home_location = null;
    target.rvHomeList = null;
    target.multipleStatusView = null;
    target.btnNav1 = null;
    target.btnNav2 = null;
    target.btnNav3 = null;
    target.btnNav4 = null;
    target.btnNav5 = null;
    target.btnNav6 = null;
    target.btnNav7 = null;
    target.llNav7 = null;
    target.btnNav8 = null;
    target.btnNav9 = null;
    target.btnNav10 = null;
    target.btnNav11 = null;
    target.btnNav12 = null;
    target.llNav12 = null;
    target.llNav = null;
    target.refreshLayout = null;
  }
}
