/*
 * Connects LoginActivity's annotated fields and its click handler to the inflated layout. bind
 * looks up each view by resource id in the given source, casts it into the matching target field,
 * and attaches click listeners that all forward to the single target.onClick. unbind clears the
 * stored view fields. bind has to run after the layout exists, because every lookup is required.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids makes ButterKnife throw, and the
   * quoted description names the field or method in the message. The same local view variable is
   * reused for every id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_login_method, "field 'rgLoginMethod'");
    target.rgLoginMethod = finder.castView(view, R.id.rg_login_method, "field 'rgLoginMethod'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
    // The debouncing listener ignores a second click that arrives before the first one's handling
    // has been released on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pwd_title, "field 'tvPwdTitle'");
    target.tvPwdTitle = finder.castView(view, R.id.tv_pwd_title, "field 'tvPwdTitle'");
    view = finder.findRequiredView(source, R.id.cb_remember_psd, "field 'cbRememberPsd'");
    target.cbRememberPsd = finder.castView(view, R.id.cb_remember_psd, "field 'cbRememberPsd'");
    view = finder.findRequiredView(source, R.id.cb_yisi, "field 'cb_yisi'");
    target.cb_yisi = finder.castView(view, R.id.cb_yisi, "field 'cb_yisi'");
    view = finder.findRequiredView(source, R.id.rl_remember_psd, "field 'rlRememberPsd'");
    target.rlRememberPsd = finder.castView(view, R.id.rl_remember_psd, "field 'rlRememberPsd'");
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    // This id and the three below are bound only for clicks and no field holds them, so onClick
    // tells them apart by view id alone.
    view = finder.findRequiredView(source, R.id.ll_login_tips, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the ten field references are cleared; the click listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.rgLoginMethod = null;
    target.username = null;
    target.password = null;
    target.tvForgetPwd = null;
    target.tvPwdTitle = null;
    target.cbRememberPsd = null;
    target.cb_yisi = null;
    target.rlRememberPsd = null;
    target.login = null;
    target.multipleStatusView = null;
  }
}
