/*
 * Binds the accounting detail screen's views into its fields and routes three of its views' clicks
 * to the activity. `bind` takes `target` and the `source` to search, looks up each view by id,
 * casts it to the field's type and assigns it. The bill-picture container, delete button and edit
 * button each get a debounced listener that forwards to `target.onViewClicked`, where the view id
 * selects the action. `unbind` clears the fields but leaves the click listeners on the views.
 */
package com.dorrovel.xkd.view.activity.accounting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * The type bound `T extends AccountingInfoActivity` lets this binder write the activity's
 * package-private fields directly, without reflection.
 */
public class AccountingInfoActivity$$ViewBinder<T extends AccountingInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup must succeed before the next runs, so the first missing id stops the binding and
     * leaves later fields unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is only used to name the field or method in the error ButterKnife
        // reports when the id cannot be found in `source`.
        view = finder.findRequiredView(source, R.id.tv_type_name, "field 'tvTypeName'");
        target.tvTypeName = finder.castView(view, R.id.tv_type_name, "field 'tvTypeName'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.et_bill_money, "field 'etBillMoney'");
        target.etBillMoney = finder.castView(view, R.id.et_bill_money, "field 'etBillMoney'");
        view = finder.findRequiredView(source, R.id.tv_bill_time, "field 'tvBillTime'");
        target.tvBillTime = finder.castView(view, R.id.tv_bill_time, "field 'tvBillTime'");
        view = finder.findRequiredView(source, R.id.et_bill_remarks, "field 'etBillRemarks'");
        target.etBillRemarks = finder.castView(view, R.id.et_bill_remarks, "field 'etBillRemarks'");
        view = finder.findRequiredView(source, R.id.iv_bill_pic, "field 'ivBillPic'");
        target.ivBillPic = finder.castView(view, R.id.iv_bill_pic, "field 'ivBillPic'");
        // One lookup serves both the `llBillPic` field and its click handler, which is why the
        // description names both.
        view = finder.findRequiredView(source, R.id.ll_bill_pic, "field 'llBillPic' and method 'onViewClicked'");
        target.llBillPic = finder.castView(view, R.id.ll_bill_pic, "field 'llBillPic'");
        // The debouncing listener ignores a tap that arrives too soon after an earlier debounced
        // tap, so a double tap does not start two actions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_last_date, "field 'tvLastDate'");
        target.tvLastDate = finder.castView(view, R.id.tv_last_date, "field 'tvLastDate'");
        view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
        target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
        // The delete and edit views are looked up only to attach listeners; no field holds them,
        // so `unbind` has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_del, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the nine bound fields are nulled; the listeners still hold `target` until the views
     * themselves are released.
     */
    @Override
    public void unbind(T target) {
        target.tvTypeName = null;
        target.tvType = null;
        target.etBillMoney = null;
        target.tvBillTime = null;
        target.etBillRemarks = null;
        target.ivBillPic = null;
        target.llBillPic = null;
        target.tvLastDate = null;
        target.multipleStatusView = null;
    }
}
