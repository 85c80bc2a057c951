/*
 * Wires the login-by-code screen's views and click handling from a layout source through the
 * ButterKnife finder. bind looks up each required view, casts it, and stores four of them in the
 * activity's fields. It attaches debounced click listeners to three views, and each listener
 * forwards the clicked view to the activity's single onViewClicked handler. unbind later clears
 * the four fields.
 */
package com.dorrovel.xkd.view.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class LoginByCodeActivity$$ViewBinder<T extends LoginByCodeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the source, and the description string
        // names the missing field or method in the error message.
        target.etRegisterPhone = (EditText) finder.castView((View) finder.findRequiredView(source,
                R.id.et_register_phone, "field 'etRegisterPhone'"), R.id.et_register_phone, "field 'etRegisterPhone'");
        target.etRegisterCode = (EditText) finder.castView((View) finder.findRequiredView(source,
                R.id.et_register_code, "field 'etRegisterCode'"), R.id.et_register_code, "field 'etRegisterCode'");
        // The code button is looked up once and used twice: its cast goes into the field, and its
        // raw view gets the click listener.
        View btnRegisterCode = (View) finder.findRequiredView(source, R.id.btn_register_code,
                "field 'btnRegisterCode' and method 'onViewClicked'");
        target.btnRegisterCode = (TextView) finder.castView(btnRegisterCode, R.id.btn_register_code,
                "field 'btnRegisterCode'");
        ((View) btnRegisterCode).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                // All three listeners call the same handler, which tells them apart by the clicked
                // view's id.
                target.onViewClicked(clickedView);
            }
        });
        target.multipleStatusView = (MultipleStatusView) finder.castView((View) finder.findRequiredView(source,
                R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
        ((View) finder.findRequiredView(source, R.id.tv_login_type, "method 'onViewClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {

                    @Override
                    public void doClick(View clickedView) {
                        target.onViewClicked(clickedView);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.btn_register_in, "method 'onViewClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {

                    @Override
                    public void doClick(View clickedView) {
                        target.onViewClicked(clickedView);
                    }
                });
    }

    /**
     * Only the four field references are cleared here, and the click listeners stay attached to
     * their views.
     */
    @Override
    public void unbind(T target) {
        target.etRegisterPhone = null;
        target.etRegisterCode = null;
        target.btnRegisterCode = null;
        target.multipleStatusView = null;
    }
}
