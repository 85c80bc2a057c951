/*
 * Binds the views of the advance payment detail screen into the fields of an
 * AdvancePaymentDetailsActivity and wires its two clickable views. bind looks up each view by
 * resource id in source and casts it to the field's declared type. The save button and the title
 * bar's left area both send clicks to the target's onViewClicked, which tells them apart by view
 * id. unbind clears every field that bind set, so bind must run before the fields are used and
 * unbind once the views are discarded.
 */
package com.dorrovel.xkd.view.activity.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class AdvancePaymentDetailsActivity$$ViewBinder<T extends AdvancePaymentDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is looked up with findRequiredView, so a layout that lacks any of these ids fails
   * here with an exception carrying the quoted field description instead of leaving a null field.
   * castView likewise fails when the view is not of the field's type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    target.ivPublicTitlebarLeft1 = (ImageView) finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    target.tvPublicTitlebarCenter = (TextView) finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    view = finder.findRequiredView(source, R.id.tv_payment_details_balance, "field 'tvPaymentDetailsBalance'");
    target.tvPaymentDetailsBalance = (TextView) finder.castView(view, R.id.tv_payment_details_balance, "field 'tvPaymentDetailsBalance'");
    view = finder.findRequiredView(source, R.id.tv_payment_details_open_name, "field 'tvPaymentDetailsOpenName'");
    target.tvPaymentDetailsOpenName = (TextView) finder.castView(view, R.id.tv_payment_details_open_name, "field 'tvPaymentDetailsOpenName'");
    view = finder.findRequiredView(source, R.id.tv_payment_details_open_time, "field 'tvPaymentDetailsOpenTime'");
    target.tvPaymentDetailsOpenTime = (TextView) finder.castView(view, R.id.tv_payment_details_open_time, "field 'tvPaymentDetailsOpenTime'");
    view = finder.findRequiredView(source, R.id.tv_payment_details_remark, "field 'tvPaymentDetailsRemark'");
    target.tvPaymentDetailsRemark = (TextView) finder.castView(view, R.id.tv_payment_details_remark, "field 'tvPaymentDetailsRemark'");
    view = finder.findRequiredView(source, R.id.tv_payment_details_cancel_name, "field 'tvPaymentDetailsCancelName'");
    target.tvPaymentDetailsCancelName = (TextView) finder.castView(view, R.id.tv_payment_details_cancel_name, "field 'tvPaymentDetailsCancelName'");
    view = finder.findRequiredView(source, R.id.ll_payment_details_cancel_name, "field 'llPaymentDetailsCancelName'");
    target.llPaymentDetailsCancelName = (LinearLayout) finder.castView(view, R.id.ll_payment_details_cancel_name, "field 'llPaymentDetailsCancelName'");
    view = finder.findRequiredView(source, R.id.tv_payment_details_cancel_time, "field 'tvPaymentDetailsCancelTime'");
    target.tvPaymentDetailsCancelTime = (TextView) finder.castView(view, R.id.tv_payment_details_cancel_time, "field 'tvPaymentDetailsCancelTime'");
    view = finder.findRequiredView(source, R.id.ll_integral_cancel_time, "field 'llIntegralCancelTime'");
    target.llIntegralCancelTime = (LinearLayout) finder.castView(view, R.id.ll_integral_cancel_time, "field 'llIntegralCancelTime'");
    view = finder.findRequiredView(source, R.id.iv_payment_details_status, "field 'ivPaymentDetailsStatus'");
    target.ivPaymentDetailsStatus = (ImageView) finder.castView(view, R.id.iv_payment_details_status, "field 'ivPaymentDetailsStatus'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    // The save button is both a field and a click source, so its description names both. The
    // listener goes on the same view object that was just cast into the field.
    view = finder.findRequiredView(source, R.id.btn_payment_details_save, "field 'btn_payment_details_save' and method 'onViewClicked'");
    target.btn_payment_details_save = (Button) finder.castView(view, R.id.btn_payment_details_save, "field 'btn_payment_details_save'");
    // DebouncingOnClickListener drops clicks that land before the main thread has run the
    // re-enable it posts after a click. This filters out near-simultaneous taps on this and any
    // other debounced view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_payment_type, "field 'll_payment_type'");
    target.ll_payment_type = (LinearLayout) finder.castView(view, R.id.ll_payment_type, "field 'll_payment_type'");
    view = finder.findRequiredView(source, R.id.tv_payment_type, "field 'tv_payment_type'");
    target.tv_payment_type = (TextView) finder.castView(view, R.id.tv_payment_type, "field 'tv_payment_type'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The left title bar area is bound only for its click, so it has no field and nothing to clear
    // in unbind. Its clicks reach the same onViewClicked, where its id selects finish().
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls each view field that bind set so the activity no longer holds the views after teardown.
   * Only fields are reset here; the click listeners belong to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.statusBar = null;
    target.ivPublicTitlebarLeft1 = null;
    target.tvPublicTitlebarCenter = null;
    target.tvPaymentDetailsBalance = null;
    target.tvPaymentDetailsOpenName = null;
    target.tvPaymentDetailsOpenTime = null;
    target.tvPaymentDetailsRemark = null;
    target.tvPaymentDetailsCancelName = null;
    target.llPaymentDetailsCancelName = null;
    target.tvPaymentDetailsCancelTime = null;
    target.llIntegralCancelTime = null;
    target.ivPaymentDetailsStatus = null;
    target.multipleStatusView = null;
    target.btn_payment_details_save = null;
    target.ll_payment_type = null;
    target.tv_payment_type = null;
    target.tv_title = null;
  }
}
