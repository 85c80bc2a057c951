/*
 * Connects the registration layout's status bar, title, input fields, loading view and buttons to
 * RegisterActivity's fields. bind finds each required view by id in source and casts it to the
 * field's type; the quoted description names the field if the lookup or the cast fails. unbind
 * nulls the same nine fields. RegisterActivity calls ButterKnife.bind right after setContentView,
 * so the ids are found in that layout.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * Writes straight into RegisterActivity's package-access fields, which requires it to live in the
 * same package.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // mStatusBar is a plain View, so no cast step is needed.
        target.mStatusBar = (View) finder.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.tvPublicTitlebarCenter = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'"), R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        // The four EditText fields bound here supply the phone, code and two password strings that
        // sendCode and register read.
        target.etActivityRegisterPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_activity_register_phone, "field 'etActivityRegisterPhone'"), R.id.et_activity_register_phone, "field 'etActivityRegisterPhone'");
        target.tvActivityRegisterGetcode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_register_getcode, "field 'tvActivityRegisterGetcode'"), R.id.tv_activity_register_getcode, "field 'tvActivityRegisterGetcode'");
        target.etActivityRegisterCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_activity_register_code, "field 'etActivityRegisterCode'"), R.id.et_activity_register_code, "field 'etActivityRegisterCode'");
        target.etActivityRegisterPassword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_activity_register_password, "field 'etActivityRegisterPassword'"), R.id.et_activity_register_password, "field 'etActivityRegisterPassword'");
        target.etActivityRegisterPwdagain = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_activity_register_pwdagain, "field 'etActivityRegisterPwdagain'"), R.id.et_activity_register_pwdagain, "field 'etActivityRegisterPwdagain'");
        target.multipleStatusView = (MultipleStatusView) finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
        // The field tvRegister is looked up under the id iv_register. Whatever view carries that
        // id must be a TextView or a subclass of it, or the cast fails.
        target.tvRegister = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_register, "field 'tvRegister'"), R.id.iv_register, "field 'tvRegister'");
    }

    /**
     * Releases every view reference that bind set, in the same order.
     */
    @Override
    public void unbind(T target) {
        target.mStatusBar = null;
        target.tvPublicTitlebarCenter = null;
        target.etActivityRegisterPhone = null;
        target.tvActivityRegisterGetcode = null;
        target.etActivityRegisterCode = null;
        target.etActivityRegisterPassword = null;
        target.etActivityRegisterPwdagain = null;
        target.multipleStatusView = null;
        target.tvRegister = null;
    }
}
