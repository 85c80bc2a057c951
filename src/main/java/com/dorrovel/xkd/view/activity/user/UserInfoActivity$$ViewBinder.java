/*
 * Binds the avatar image, the nickname and signature edit texts and the status view to the
 * activity's fields by id. The avatar image and the save button both forward clicks to
 * onViewClicked, which tells them apart by view id. unbind sets the four view fields back to null;
 * the save button is never stored in a field, so it has nothing to clear.
 */
package com.dorrovel.xkd.view.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon' and method 'onViewClicked'");
    target.ivUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'");
    // A DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap starts one action, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description string only appears in the error that findRequiredView throws when this id
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.et_user_nick_name, "field 'etUserNickName'");
    target.etUserNickName = finder.castView(view, R.id.et_user_nick_name, "field 'etUserNickName'");
    view = finder.findRequiredView(source, R.id.et_user_sign, "field 'etUserSign'");
    target.etUserSign = finder.castView(view, R.id.et_user_sign, "field 'etUserSign'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    // The save button only gets a click listener; no field is assigned for it.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivUserIcon = null;
    target.etUserNickName = null;
    target.etUserSign = null;
    target.multipleStatusView = null;
  }
}
