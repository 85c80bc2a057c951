/*
 * Connects the activity's fields to the views of its inflated layout. Each view is looked up by
 * resource id and cast to the field's type. The code button's click is routed to onViewClicked
 * through a debouncing listener. ButterKnife.bind(this) in the activity's onCreate runs bind,
 * which must happen before any of these fields are read. unbind sets the same fields back to null
 * so the activity no longer holds the views.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class Adddianyuan$$ViewBinder<T extends com.dorrovel.xkd.view.activity.Adddianyuan> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines finds a view and stores it before
    // moving to the next id.
    View view;
    // findRequiredView raises an error if the id is not in the layout, and the quoted text names
    // the field in that error. statusBar is declared as a plain View, so a simple cast is enough
    // here.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = (View) view;
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    // castView converts the view to the field's declared type and names the field in the error if
    // the view has a different class.
    target.ivPublicTitlebarLeft1 = finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    target.llPublicTitlebarLeft = finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    target.tvPublicTitlebarRight = finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    target.tvPublicTitlebarCenter = finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // The description names both the field and the click method, because this one view serves as a
    // field and as the source of the @OnClick handler.
    view = finder.findRequiredView(source, R.id.btn_register_code, "field 'btnRegisterCode' and method 'onViewClicked'");
    target.btnRegisterCode = finder.castView(view, R.id.btn_register_code, "field 'btnRegisterCode'");
    // The debouncing listener ignores further clicks until the main thread has re-enabled it. A
    // rapid double tap on the code button therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.ll_add_user_code, "field 'llAddUserCode'");
    target.llAddUserCode = finder.castView(view, R.id.ll_add_user_code, "field 'llAddUserCode'");
    // These fields keep their underscore names, and the binder writes them directly, so renaming
    // them in the activity means changing them here as well.
    view = finder.findRequiredView(source, R.id.ll_pwd_layout, "field 'll_pwd_layout'");
    target.ll_pwd_layout = finder.castView(view, R.id.ll_pwd_layout, "field 'll_pwd_layout'");
    view = finder.findRequiredView(source, R.id.ll_pwd_again_layout, "field 'll_pwd_again_layout'");
    target.ll_pwd_again_layout = finder.castView(view, R.id.ll_pwd_again_layout, "field 'll_pwd_again_layout'");
    view = finder.findRequiredView(source, R.id.et_pwd_again, "field 'etPwdAgain'");
    target.etPwdAgain = finder.castView(view, R.id.et_pwd_again, "field 'etPwdAgain'");
    view = finder.findRequiredView(source, R.id.tv_auth_title, "field 'tvAuthTitle'");
    target.tvAuthTitle = finder.castView(view, R.id.tv_auth_title, "field 'tvAuthTitle'");
    view = finder.findRequiredView(source, R.id.gv_auth_list, "field 'gvAuthList'");
    target.gvAuthList = finder.castView(view, R.id.gv_auth_list, "field 'gvAuthList'");
    view = finder.findRequiredView(source, R.id.mima, "field 'mima'");
    target.mima = finder.castView(view, R.id.mima, "field 'mima'");
  }

  @Override
  public void unbind(T target) {
    target.statusBar = null;
    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.tvPublicTitlebarRight = null;
    target.tvPublicTitlebarCenter = null;
    target.multipleStatusView = null;
    target.name = null;
    target.phone = null;
    target.submit = null;
    target.btnRegisterCode = null;
    target.code = null;
    target.llAddUserCode = null;
    target.ll_pwd_layout = null;
    target.ll_pwd_again_layout = null;
    target.etPwdAgain = null;
    target.tvAuthTitle = null;
    target.gvAuthList = null;
    target.mima = null;
  }
}
