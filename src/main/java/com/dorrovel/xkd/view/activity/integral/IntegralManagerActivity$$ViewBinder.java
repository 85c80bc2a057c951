/*
 * Looks up every view field of IntegralManagerActivity in the supplied source and attaches the
 * title-bar and save click handlers; unbind later clears the fields. bind must run after the
 * layout is inflated, because each lookup is required and fails when its id is absent. The three
 * clickable views all forward to the one onViewClicked method, which tells them apart by view id.
 * The finder and source are passed in by ButterKnife, so the same code can bind against an
 * activity or a view.
 */
package com.dorrovel.xkd.view.activity.integral;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class IntegralManagerActivity$$ViewBinder<T extends IntegralManagerActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field in the description string if the
    // layout lacks this id, so a missing view shows up at bind time and not as a later null field.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_left, "field 'tvPublicTitlebarLeft'");
    // castView converts the found View to the declared field type; if the layout holds a different
    // widget class under this id, binding fails here with the field named.
    target.tvPublicTitlebarLeft = finder.castView(view, R.id.tv_public_titlebar_left, "field 'tvPublicTitlebarLeft'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    target.tvPublicTitlebarRight = finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    target.tvPublicTitlebarCenter = finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    view = finder.findRequiredView(source, R.id.tv_surplus_integral, "field 'tvSurplusIntegral'");
    target.tvSurplusIntegral = finder.castView(view, R.id.tv_surplus_integral, "field 'tvSurplusIntegral'");
    view = finder.findRequiredView(source, R.id.tv_accumulate_integral, "field 'tvAccumulateIntegral'");
    target.tvAccumulateIntegral = finder.castView(view, R.id.tv_accumulate_integral, "field 'tvAccumulateIntegral'");
    view = finder.findRequiredView(source, R.id.tv_used_integral, "field 'tvUsedIntegral'");
    target.tvUsedIntegral = finder.castView(view, R.id.tv_used_integral, "field 'tvUsedIntegral'");
    view = finder.findRequiredView(source, R.id.tv_integral_uname, "field 'tvIntegralUname'");
    target.tvIntegralUname = finder.castView(view, R.id.tv_integral_uname, "field 'tvIntegralUname'");
    view = finder.findRequiredView(source, R.id.rb_integral_exchange, "field 'rbIntegralExchange'");
    target.rbIntegralExchange = finder.castView(view, R.id.rb_integral_exchange, "field 'rbIntegralExchange'");
    view = finder.findRequiredView(source, R.id.rb_integral_add, "field 'rbIntegralAdd'");
    target.rbIntegralAdd = finder.castView(view, R.id.rb_integral_add, "field 'rbIntegralAdd'");
    view = finder.findRequiredView(source, R.id.rg_integral, "field 'rgIntegral'");
    target.rgIntegral = finder.castView(view, R.id.rg_integral, "field 'rgIntegral'");
    view = finder.findRequiredView(source, R.id.et_input_integral, "field 'etInputIntegral'");
    target.etInputIntegral = finder.castView(view, R.id.et_input_integral, "field 'etInputIntegral'");
    view = finder.findRequiredView(source, R.id.et_input_remarks, "field 'etInputRemarks'");
    target.etInputRemarks = finder.castView(view, R.id.et_input_remarks, "field 'etInputRemarks'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    target.ivPublicTitlebarLeft1 = finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    // The left title-bar container has no field of its own; it is looked up only to attach the
    // click handler.
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a rapid repeated click, so a double tap on back, details
    // or save reaches onViewClicked once. Each of the three listeners calls the same method with
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The save button routes through the same onViewClicked, where its id selects the submit
    // branch.
    view = finder.findRequiredView(source, R.id.btn_integral_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls only the field references so the activity no longer holds views. The click listeners set
   * in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.statusBar = null;
    target.tvPublicTitlebarLeft = null;
    target.tvPublicTitlebarRight = null;
    target.tvPublicTitlebarCenter = null;
    target.tvSurplusIntegral = null;
    target.tvAccumulateIntegral = null;
    target.tvUsedIntegral = null;
    target.tvIntegralUname = null;
    target.rbIntegralExchange = null;
    target.rbIntegralAdd = null;
    target.rgIntegral = null;
    target.etInputIntegral = null;
    target.etInputRemarks = null;
    target.multipleStatusView = null;
    target.ivPublicTitlebarLeft1 = null;
  }
}
