/*
 * Connects the sign-up screen's views to a RegisterActivity instance. bind looks up each view by
 * id, stores six of them in the target's fields, and attaches click listeners that pass the tapped
 * view to onViewClicked(View). That method switches on the view id. Every lookup is required: a
 * missing id fails with the quoted description. DebouncingOnClickListener drops taps that come in
 * quick succession, so one burst of taps triggers only one handler run.
 */
package com.dorrovel.xkd.view.activity.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class RegisterActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.register.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_register_phone, "field 'etRegisterPhone'");
    target.etRegisterPhone = finder.castView(view, R.id.et_register_phone, "field 'etRegisterPhone'");
    view = finder.findRequiredView(source, R.id.et_register_code, "field 'etRegisterCode'");
    target.etRegisterCode = finder.castView(view, R.id.et_register_code, "field 'etRegisterCode'");
    view = finder.findRequiredView(source, R.id.et_register_pwd, "field 'et_register_pwd'");
    target.et_register_pwd = finder.castView(view, R.id.et_register_pwd, "field 'et_register_pwd'");
    // The code button is both kept in a field and given a click listener, so the same found view
    // is used for both.
    view = finder.findRequiredView(source, R.id.btn_register_code, "field 'btnRegisterCode' and method 'onViewClicked'");
    target.btnRegisterCode = finder.castView(view, R.id.btn_register_code, "field 'btnRegisterCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.cb_yisi, "field 'cb_yisi'");
    target.cb_yisi = finder.castView(view, R.id.cb_yisi, "field 'cb_yisi'");
    // These four views only get a click listener and are not stored, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.btn_register_in, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_type, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored fields are cleared; click listeners stay attached to the views.
    target.etRegisterPhone = null;
    target.etRegisterCode = null;
    target.et_register_pwd = null;
    target.btnRegisterCode = null;
    target.multipleStatusView = null;
    target.cb_yisi = null;
  }
}
