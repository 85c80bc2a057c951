/*
 * Wires the password-reset screen's views to the fields of a Wangjimima instance and routes its
 * two agreement links to that instance's onClick. Each lookup is a required one, and its
 * description string names the field or method it serves. A layout lacking any of these ids fails
 * at bind time instead of leaving a null field. Clicks pass through DebouncingOnClickListener,
 * which drops a click that arrives right after another. unbind clears the seven fields but leaves
 * the listeners in place.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class Wangjimima$$ViewBinder<T extends Wangjimima> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.etActivityModifyPwdPhone = finder.castView((View) finder.findRequiredView(source, R.id.et_activity_modify_pwd_phone, "field 'etActivityModifyPwdPhone'"), R.id.et_activity_modify_pwd_phone, "field 'etActivityModifyPwdPhone'");
    target.tvActivityModifyPwdGetcode = finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_modify_pwd_getcode, "field 'tvActivityModifyPwdGetcode'"), R.id.tv_activity_modify_pwd_getcode, "field 'tvActivityModifyPwdGetcode'");
    target.etActivityModifyPwdCode = finder.castView((View) finder.findRequiredView(source, R.id.et_activity_modify_pwd_code, "field 'etActivityModifyPwdCode'"), R.id.et_activity_modify_pwd_code, "field 'etActivityModifyPwdCode'");
    target.etActivityModifyPwdPassword = finder.castView((View) finder.findRequiredView(source, R.id.et_activity_modify_pwd_password, "field 'etActivityModifyPwdPassword'"), R.id.et_activity_modify_pwd_password, "field 'etActivityModifyPwdPassword'");
    // The submit button field is filled from the view with id iv_activity_modify_pwd_button, cast
    // to the TextView type that the field declares.
    target.tvActivityModifyPwdButton = finder.castView((View) finder.findRequiredView(source, R.id.iv_activity_modify_pwd_button, "field 'tvActivityModifyPwdButton'"), R.id.iv_activity_modify_pwd_button, "field 'tvActivityModifyPwdButton'");
    target.tv_account_login = finder.castView((View) finder.findRequiredView(source, R.id.tv_account_login, "field 'tv_account_login'"), R.id.tv_account_login, "field 'tv_account_login'");
    target.multipleStatusView = finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
    View view;
    // The same local variable is reused for each clickable view. Both listeners forward the
    // clicked view, so target.onClick tells them apart by id.
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etActivityModifyPwdPhone = null;
    target.tvActivityModifyPwdGetcode = null;
    target.etActivityModifyPwdCode = null;
    target.etActivityModifyPwdPassword = null;
    target.tvActivityModifyPwdButton = null;
    target.tv_account_login = null;
    target.multipleStatusView = null;
  }
}
