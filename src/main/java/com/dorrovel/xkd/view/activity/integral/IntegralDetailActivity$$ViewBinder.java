/*
 * Connects the views of the integral detail layout to the matching fields of
 * IntegralDetailActivity and routes clicks on two of them to its onViewClicked handler. bind looks
 * up each view by id in the source, casts it to the field's type and stores it on the target, and
 * unbind clears those fields again. bind has to run after the layout is in place, since every
 * lookup is required.
 */
package com.dorrovel.xkd.view.activity.integral;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * The type parameter lets the same binder serve the activity or any subclass of it, because it
 * only touches fields and the handler declared in IntegralDetailActivity.
 */
public class IntegralDetailActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.integral.IntegralDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception that quotes the description string when the id is
    // absent, so a missing view shows up at bind time rather than as a later NullPointerException.
    // statusBar is stored without a cast because its field is a plain View.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    // castView checks the found view against the field's declared type. If the layout uses a
    // different widget class for this id, binding fails here and the message names the field.
    target.ivPublicTitlebarLeft1 = finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    target.tvPublicTitlebarCenter = finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    view = finder.findRequiredView(source, R.id.tv_integral_details_name, "field 'tvIntegralDetailsName'");
    target.tvIntegralDetailsName = finder.castView(view, R.id.tv_integral_details_name, "field 'tvIntegralDetailsName'");
    view = finder.findRequiredView(source, R.id.tv_integral_details_num, "field 'tvIntegralDetailsNum'");
    target.tvIntegralDetailsNum = finder.castView(view, R.id.tv_integral_details_num, "field 'tvIntegralDetailsNum'");
    view = finder.findRequiredView(source, R.id.tv_integral_details_remark, "field 'tvIntegralDetailsRemark'");
    target.tvIntegralDetailsRemark = finder.castView(view, R.id.tv_integral_details_remark, "field 'tvIntegralDetailsRemark'");
    view = finder.findRequiredView(source, R.id.tv_integral_open_name, "field 'tvIntegralOpenName'");
    target.tvIntegralOpenName = finder.castView(view, R.id.tv_integral_open_name, "field 'tvIntegralOpenName'");
    view = finder.findRequiredView(source, R.id.tv_integral_open_time, "field 'tvIntegralOpenTime'");
    target.tvIntegralOpenTime = finder.castView(view, R.id.tv_integral_open_time, "field 'tvIntegralOpenTime'");
    view = finder.findRequiredView(source, R.id.tv_integral_cancel_name, "field 'tvIntegralCancelName'");
    target.tvIntegralCancelName = finder.castView(view, R.id.tv_integral_cancel_name, "field 'tvIntegralCancelName'");
    view = finder.findRequiredView(source, R.id.tv_integral_cancel_time, "field 'tvIntegralCancelTime'");
    target.tvIntegralCancelTime = finder.castView(view, R.id.tv_integral_cancel_time, "field 'tvIntegralCancelTime'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.iv_integral_detail_status, "field 'ivIntegralDetailStatus'");
    target.ivIntegralDetailStatus = finder.castView(view, R.id.iv_integral_detail_status, "field 'ivIntegralDetailStatus'");
    view = finder.findRequiredView(source, R.id.ll_integral_cancel_name, "field 'llIntegralCancelName'");
    target.llIntegralCancelName = finder.castView(view, R.id.ll_integral_cancel_name, "field 'llIntegralCancelName'");
    view = finder.findRequiredView(source, R.id.ll_integral_cancel_time, "field 'llIntegralCancelTime'");
    target.llIntegralCancelTime = finder.castView(view, R.id.ll_integral_cancel_time, "field 'llIntegralCancelTime'");
    // The description names both the field and the handler because this one view feeds both.
    view = finder.findRequiredView(source, R.id.btn_integral_save, "field 'btnIntegralSave' and method 'onViewClicked'");
    target.btnIntegralSave = finder.castView(view, R.id.btn_integral_save, "field 'btnIntegralSave'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on the save button
    // reaches onViewClicked once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    // The title-bar container is looked up only to attach the listener. It has no field, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the references releases the activity's views. The click listeners stay attached to
    // the views and still refer to the target.
    target.statusBar = null;
    target.ivPublicTitlebarLeft1 = null;
    target.tvPublicTitlebarCenter = null;
    target.tvIntegralDetailsName = null;
    target.tvIntegralDetailsNum = null;
    target.tvIntegralDetailsRemark = null;
    target.tvIntegralOpenName = null;
    target.tvIntegralOpenTime = null;
    target.tvIntegralCancelName = null;
    target.tvIntegralCancelTime = null;
    target.multipleStatusView = null;
    target.ivIntegralDetailStatus = null;
    target.llIntegralCancelName = null;
    target.llIntegralCancelTime = null;
    target.btnIntegralSave = null;
  }
}
