/*
 * Connects ModifyPwdActivity's ten view fields to the views in its layout and sets them back to
 * null in unbind. Unlike the login binder, it attaches no click listeners and leaves all behaviour
 * to the activity.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class ModifyPwdActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // statusBar is declared as a plain View, so the found view is assigned without castView.
        view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.statusBar = view;
        // Each required lookup throws, naming the quoted field, when the id is absent, and
        // castView throws when the view's type does not match the field.
        view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        target.ivPublicTitlebarLeft1 = finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        target.tvPublicTitlebarCenter = finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        view = finder.findRequiredView(source, R.id.et_activity_modify_pwd_phone, "field 'etActivityModifyPwdPhone'");
        target.etActivityModifyPwdPhone = finder.castView(view, R.id.et_activity_modify_pwd_phone, "field 'etActivityModifyPwdPhone'");
        view = finder.findRequiredView(source, R.id.tv_activity_modify_pwd_getcode, "field 'tvActivityModifyPwdGetcode'");
        target.tvActivityModifyPwdGetcode = finder.castView(view, R.id.tv_activity_modify_pwd_getcode, "field 'tvActivityModifyPwdGetcode'");
        view = finder.findRequiredView(source, R.id.et_activity_modify_pwd_code, "field 'etActivityModifyPwdCode'");
        target.etActivityModifyPwdCode = finder.castView(view, R.id.et_activity_modify_pwd_code, "field 'etActivityModifyPwdCode'");
        view = finder.findRequiredView(source, R.id.et_activity_modify_pwd_password, "field 'etActivityModifyPwdPassword'");
        target.etActivityModifyPwdPassword = finder.castView(view, R.id.et_activity_modify_pwd_password, "field 'etActivityModifyPwdPassword'");
        // The view with id iv_activity_modify_pwd_button is cast to the field's TextView type, so
        // that layout element must be a TextView or one of its subclasses.
        view = finder.findRequiredView(source, R.id.iv_activity_modify_pwd_button, "field 'tvActivityModifyPwdButton'");
        target.tvActivityModifyPwdButton = finder.castView(view, R.id.iv_activity_modify_pwd_button, "field 'tvActivityModifyPwdButton'");
        view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
        target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
        view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
        target.llPublicTitlebarLeft = finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same ten fields that bind set, releasing the activity's references to the
        // views.
        target.statusBar = null;
        target.ivPublicTitlebarLeft1 = null;
        target.tvPublicTitlebarCenter = null;
        target.etActivityModifyPwdPhone = null;
        target.tvActivityModifyPwdGetcode = null;
        target.etActivityModifyPwdCode = null;
        target.etActivityModifyPwdPassword = null;
        target.tvActivityModifyPwdButton = null;
        target.multipleStatusView = null;
        target.llPublicTitlebarLeft = null;
    }
}
