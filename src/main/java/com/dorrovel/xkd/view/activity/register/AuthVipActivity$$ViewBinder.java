/*
 * Connects the views of the shop certification screen to the fields of an AuthVipActivity and
 * sends clicks on four of them to its onViewClicked. bind must run after the content view is set,
 * because every lookup is mandatory, and unbind clears the same seven fields so the activity stops
 * holding the views.
 */
package com.dorrovel.xkd.view.activity.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class AuthVipActivity$$ViewBinder<T extends AuthVipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view in turn; findRequiredView fails with the quoted description
    // when an id is absent from the layout, so a renamed id shows up at bind time instead of as a
    // null field later.
    View view;
    view = finder.findRequiredView(source, R.id.iv_door_photo, "field 'ivDoorPhoto' and method 'onViewClicked'");
    target.ivDoorPhoto = finder.castView(view, R.id.iv_door_photo, "field 'ivDoorPhoto'");
    // The debouncing listener ignores a second click that arrives before the main thread has
    // handled the first, so a quick double tap opens one picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_business_license, "field 'ivBusinessLicense' and method 'onViewClicked'");
    target.ivBusinessLicense = finder.castView(view, R.id.iv_business_license, "field 'ivBusinessLicense'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_address_details, "field 'etAddressDetails'");
    target.etAddressDetails = finder.castView(view, R.id.et_address_details, "field 'etAddressDetails'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.btn_verify_status, "field 'btn_verify_status'");
    target.btn_verify_status = finder.castView(view, R.id.btn_verify_status, "field 'btn_verify_status'");
    // The address row gets the shared click handler but is stored in no field, which is why unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivDoorPhoto = null;
    target.ivBusinessLicense = null;
    target.tvAddress = null;
    target.btnCommit = null;
    target.etAddressDetails = null;
    target.multipleStatusView = null;
    target.btn_verify_status = null;
  }
}
