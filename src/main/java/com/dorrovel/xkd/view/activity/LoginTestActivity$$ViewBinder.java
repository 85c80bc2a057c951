/*
 * Connects the login screen's layout views to LoginTestActivity. bind looks up seven views by id
 * and stores them in the activity's fields. It then attaches a debouncing click listener to seven
 * views, and each listener forwards to the single onViewClicked method, which tells the views
 * apart by id. unbind clears the seven field references and leaves the views' listeners as they
 * were. bind must run after the layout is available through source, because every lookup is
 * required.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

/**
 * Generic over T, so the same binder serves LoginTestActivity and any subclass; it writes the
 * package-private fields directly, which is why it must sit in the activity's package.
 */
public class LoginTestActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.LoginTestActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, when the id is absent from source, and
        // castView throws if the view is not of the field's declared type, so a layout mismatch
        // fails at bind time rather than as a later null.
        view = finder.findRequiredView(source, R.id.et_activity_login_username, "field 'etActivityLoginUsername'");
        target.etActivityLoginUsername = finder.castView(view, R.id.et_activity_login_username, "field 'etActivityLoginUsername'");
        view = finder.findRequiredView(source, R.id.et_activity_login_password, "field 'etActivityLoginPassword'");
        target.etActivityLoginPassword = finder.castView(view, R.id.et_activity_login_password, "field 'etActivityLoginPassword'");
        view = finder.findRequiredView(source, R.id.et_activity_url, "field 'et_activity_url'");
        target.et_activity_url = finder.castView(view, R.id.et_activity_url, "field 'et_activity_url'");
        view = finder.findRequiredView(source, R.id.cb_auto_login, "field 'cbAutoLogin'");
        target.cbAutoLogin = finder.castView(view, R.id.cb_auto_login, "field 'cbAutoLogin'");
        view = finder.findRequiredView(source, R.id.iv_jizhu, "field 'ivJizhu'");
        target.ivJizhu = finder.castView(view, R.id.iv_jizhu, "field 'ivJizhu'");
        // iv_yinsi is both stored in a field and given a click listener, which is why the lookup's
        // error description mentions both the field and the method.
        view = finder.findRequiredView(source, R.id.iv_yinsi, "field 'iv_yinsi' and method 'onViewClicked'");
        target.iv_yinsi = finder.castView(view, R.id.iv_yinsi, "field 'iv_yinsi'");
        // DebouncingOnClickListener drops further clicks that arrive before it re-enables itself,
        // so a quick double tap calls onViewClicked once; doClick passes on the tapped view so the
        // switch there can read its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
        target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
        // From here on the views are only click targets: no field is set, and the required lookup
        // only ensures the id exists before the listener is attached.
        view = finder.findRequiredView(source, R.id.tv_activity_login_by_code, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_boda, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_activity_login_zhuce, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_jizhu, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.yisi, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Sets exactly the seven fields assigned in bind back to null so the activity stops holding
     * view references; it only writes nulls, so calling it twice does no harm.
     */
    @Override
    public void unbind(T target) {
        target.etActivityLoginUsername = null;
        target.etActivityLoginPassword = null;
        target.et_activity_url = null;
        target.cbAutoLogin = null;
        target.ivJizhu = null;
        target.iv_yinsi = null;
        target.multipleStatusView = null;
    }
}
