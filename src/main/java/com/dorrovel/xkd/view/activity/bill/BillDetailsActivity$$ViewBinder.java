/*
 * Connects BillDetailsActivity's view fields to its layout and sends their taps to one handler.
 * bind looks up each required view by id in source through the ButterKnife Finder, casts it to the
 * field's declared type, and stores it on target. For nine views it also attaches a
 * DebouncingOnClickListener that forwards to target.onClick: eight of them have fields, and
 * tv_top_right_title is only a click source. unbind sets every field that bind assigned back to
 * null, in the same order. The activity can use these fields only after bind has run.
 */
package com.dorrovel.xkd.view.activity.bill;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.ListViewForScrollView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * The bound T extends BillDetailsActivity, so one binder can fill any subclass that inherits these
 * package-visible fields. It writes to the fields directly and never uses reflection.
 */
public class BillDetailsActivity$$ViewBinder<T extends BillDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is whatever the Finder searches for the ids. The quoted description strings go only
     * into the error that findRequiredView raises when an id is missing. As a result, a layout
     * that lacks one of these ids fails during bind instead of leaving a null field to crash
     * later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup. Each castView call checks the found view
        // against the target field's type, so an id that points at the wrong widget class fails at
        // this point.
        View view;
        view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
        // castView takes its return type from the assigned field, here MultipleStatusView, so no
        // explicit cast is written.
        target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
        view = finder.findRequiredView(source, R.id.tv_customer_name, "field 'tvCustomerName'");
        target.tvCustomerName = finder.castView(view, R.id.tv_customer_name, "field 'tvCustomerName'");
        view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
        target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
        view = finder.findRequiredView(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'");
        target.tvCustomerPhone = finder.castView(view, R.id.tv_customer_phone, "field 'tvCustomerPhone'");
        // lvProductList and lvGiftList are ListViewForScrollView widgets. The activity later sets
        // their adapters once the order data has loaded.
        view = finder.findRequiredView(source, R.id.lv_product_list, "field 'lvProductList'");
        target.lvProductList = finder.castView(view, R.id.lv_product_list, "field 'lvProductList'");
        view = finder.findRequiredView(source, R.id.iv_product_line, "field 'ivProductLine'");
        target.ivProductLine = finder.castView(view, R.id.iv_product_line, "field 'ivProductLine'");
        view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
        target.tvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");
        view = finder.findRequiredView(source, R.id.lv_gift_list, "field 'lvGiftList'");
        target.lvGiftList = finder.castView(view, R.id.lv_gift_list, "field 'lvGiftList'");
        view = finder.findRequiredView(source, R.id.tv_gift_total_money, "field 'tvGiftTotalMoney'");
        target.tvGiftTotalMoney = finder.castView(view, R.id.tv_gift_total_money, "field 'tvGiftTotalMoney'");
        view = finder.findRequiredView(source, R.id.ll_gift_list, "field 'llGiftList'");
        target.llGiftList = finder.castView(view, R.id.ll_gift_list, "field 'llGiftList'");
        view = finder.findRequiredView(source, R.id.tv_discount_money, "field 'tvDiscountMoney'");
        target.tvDiscountMoney = finder.castView(view, R.id.tv_discount_money, "field 'tvDiscountMoney'");
        view = finder.findRequiredView(source, R.id.tv_balance_money, "field 'tvBalanceMoney'");
        target.tvBalanceMoney = finder.castView(view, R.id.tv_balance_money, "field 'tvBalanceMoney'");
        view = finder.findRequiredView(source, R.id.ll_balance_money, "field 'llBalanceMoney'");
        target.llBalanceMoney = finder.castView(view, R.id.ll_balance_money, "field 'llBalanceMoney'");
        view = finder.findRequiredView(source, R.id.tv_pay_method, "field 'tvPayMethod'");
        target.tvPayMethod = finder.castView(view, R.id.tv_pay_method, "field 'tvPayMethod'");
        view = finder.findRequiredView(source, R.id.tv_paid_money, "field 'tvPaidMoney'");
        target.tvPaidMoney = finder.castView(view, R.id.tv_paid_money, "field 'tvPaidMoney'");
        view = finder.findRequiredView(source, R.id.tv_owe_money, "field 'tvOweMoney'");
        target.tvOweMoney = finder.castView(view, R.id.tv_owe_money, "field 'tvOweMoney'");
        view = finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'");
        target.tvIntegral = finder.castView(view, R.id.tv_integral, "field 'tvIntegral'");
        view = finder.findRequiredView(source, R.id.tv_still_owe_money, "field 'tvStillOweMoney'");
        target.tvStillOweMoney = finder.castView(view, R.id.tv_still_owe_money, "field 'tvStillOweMoney'");
        // This description names both the field and the onClick method, because this view is
        // stored and also wired for clicks. The same pattern appears for every view that gets a
        // listener below.
        view = finder.findRequiredView(source, R.id.tv_return_money, "field 'tvReturnMoney' and method 'onClick'");
        target.tvReturnMoney = finder.castView(view, R.id.tv_return_money, "field 'tvReturnMoney'");
        // The debouncing listener ignores clicks that arrive before it re-enables. This stops a
        // double tap from opening the repayment screen twice or sending two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same onClick(View), and that method branches on
                // v.getId(). A new clickable view therefore also needs a case in that switch, or
                // the tap does nothing.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_returned_money, "field 'tvReturnedMoney'");
        target.tvReturnedMoney = finder.castView(view, R.id.tv_returned_money, "field 'tvReturnedMoney'");
        // The still-owed row and the returned-money row are clickable containers, not plain text.
        // Their taps reach onClick with the LinearLayout's id.
        view = finder.findRequiredView(source, R.id.ll_returned_money, "field 'llReturnedMoney' and method 'onClick'");
        target.llReturnedMoney = finder.castView(view, R.id.ll_returned_money, "field 'llReturnedMoney'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_still_owe_money, "field 'llStillOweMoney' and method 'onClick'");
        target.llStillOweMoney = finder.castView(view, R.id.ll_still_owe_money, "field 'llStillOweMoney'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both image views are clickable so the activity can open the full-size credential or
        // signature picture once it has loaded.
        view = finder.findRequiredView(source, R.id.iv_credentials_img, "field 'ivCredentialsImg' and method 'onClick'");
        target.ivCredentialsImg = finder.castView(view, R.id.iv_credentials_img, "field 'ivCredentialsImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_credentials_img, "field 'llCredentialsImg'");
        target.llCredentialsImg = finder.castView(view, R.id.ll_credentials_img, "field 'llCredentialsImg'");
        view = finder.findRequiredView(source, R.id.iv_signature_img, "field 'ivSignatureImg' and method 'onClick'");
        target.ivSignatureImg = finder.castView(view, R.id.iv_signature_img, "field 'ivSignatureImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_signature_img, "field 'llSignatureImg'");
        target.llSignatureImg = finder.castView(view, R.id.ll_signature_img, "field 'llSignatureImg'");
        view = finder.findRequiredView(source, R.id.ll_credentials, "field 'llCredentials'");
        target.llCredentials = finder.castView(view, R.id.ll_credentials, "field 'llCredentials'");
        view = finder.findRequiredView(source, R.id.tv_remind_date, "field 'tvRemindDate'");
        target.tvRemindDate = finder.castView(view, R.id.tv_remind_date, "field 'tvRemindDate'");
        view = finder.findRequiredView(source, R.id.tv_remind_msg, "field 'tvRemindMsg'");
        target.tvRemindMsg = finder.castView(view, R.id.tv_remind_msg, "field 'tvRemindMsg'");
        view = finder.findRequiredView(source, R.id.tv_remind_content, "field 'tvRemindContent'");
        target.tvRemindContent = finder.castView(view, R.id.tv_remind_content, "field 'tvRemindContent'");
        view = finder.findRequiredView(source, R.id.ll_remind, "field 'llRemind'");
        target.llRemind = finder.castView(view, R.id.ll_remind, "field 'llRemind'");
        view = finder.findRequiredView(source, R.id.tv_remarks, "field 'tvRemarks'");
        target.tvRemarks = finder.castView(view, R.id.tv_remarks, "field 'tvRemarks'");
        view = finder.findRequiredView(source, R.id.ll_remarks, "field 'llRemarks'");
        target.llRemarks = finder.castView(view, R.id.ll_remarks, "field 'llRemarks'");
        view = finder.findRequiredView(source, R.id.tv_open_name, "field 'tvOpenName'");
        target.tvOpenName = finder.castView(view, R.id.tv_open_name, "field 'tvOpenName'");
        view = finder.findRequiredView(source, R.id.tv_open_date, "field 'tvOpenDate'");
        target.tvOpenDate = finder.castView(view, R.id.tv_open_date, "field 'tvOpenDate'");
        view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
        target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
        // cbOrderStatus gets no listener here. The activity sets its own OnCheckedChangeListener
        // in initView, because it has to filter out programmatic changes.
        view = finder.findRequiredView(source, R.id.cb_order_status, "field 'cbOrderStatus'");
        target.cbOrderStatus = finder.castView(view, R.id.cb_order_status, "field 'cbOrderStatus'");
        view = finder.findRequiredView(source, R.id.tv_change_money, "field 'tvChangeMoney'");
        target.tvChangeMoney = finder.castView(view, R.id.tv_change_money, "field 'tvChangeMoney'");
        view = finder.findRequiredView(source, R.id.ll_change_money, "field 'llChangeMoney'");
        target.llChangeMoney = finder.castView(view, R.id.ll_change_money, "field 'llChangeMoney'");
        view = finder.findRequiredView(source, R.id.ll_bill, "field 'llBill'");
        target.llBill = finder.castView(view, R.id.ll_bill, "field 'llBill'");
        // The continue-billing, revoke and copy actions are all text views. Their taps go to the
        // same onClick.
        view = finder.findRequiredView(source, R.id.tv_more_order, "field 'tvMoreOrder' and method 'onClick'");
        target.tvMoreOrder = finder.castView(view, R.id.tv_more_order, "field 'tvMoreOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder' and method 'onClick'");
        target.tvCancelOrder = finder.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cancel_copy, "field 'tvCancelCopy' and method 'onClick'");
        target.tvCancelCopy = finder.castView(view, R.id.tv_cancel_copy, "field 'tvCancelCopy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_gift_num, "field 'tvGiftNum'");
        target.tvGiftNum = finder.castView(view, R.id.tv_gift_num, "field 'tvGiftNum'");
        view = finder.findRequiredView(source, R.id.tv_product_num, "field 'tvProductNum'");
        target.tvProductNum = finder.castView(view, R.id.tv_product_num, "field 'tvProductNum'");
        view = finder.findRequiredView(source, R.id.iv_cancel_flag, "field 'ivCancelFlag'");
        target.ivCancelFlag = finder.castView(view, R.id.iv_cancel_flag, "field 'ivCancelFlag'");
        view = finder.findRequiredView(source, R.id.tv_already_return_money, "field 'tvAlreadyReturnMoney'");
        target.tvAlreadyReturnMoney = finder.castView(view, R.id.tv_already_return_money, "field 'tvAlreadyReturnMoney'");
        // tv_top_right_title is looked up only to attach a listener. It has no field, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_top_right_title, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Dropping the target's references lets the views be collected with the activity. The
     * listeners stay on the views, but they are released together with them.
     */
    @Override public void unbind(T target) {
        // The fields are cleared in the same order bind assigned them, which makes it easy to
        // check one list against the other.
        target.multipleStatusView = null;
        target.tvCustomerName = null;
        target.tvShare = null;
        target.tvCustomerPhone = null;
        target.lvProductList = null;
        target.ivProductLine = null;
        target.tvTotalMoney = null;
        target.lvGiftList = null;
        target.tvGiftTotalMoney = null;
        target.llGiftList = null;
        target.tvDiscountMoney = null;
        target.tvBalanceMoney = null;
        target.llBalanceMoney = null;
        target.tvPayMethod = null;
        target.tvPaidMoney = null;
        target.tvOweMoney = null;
        target.tvIntegral = null;
        target.tvStillOweMoney = null;
        target.tvReturnMoney = null;
        target.tvReturnedMoney = null;
        target.llReturnedMoney = null;
        target.llStillOweMoney = null;
        target.ivCredentialsImg = null;
        target.llCredentialsImg = null;
        target.ivSignatureImg = null;
        target.llSignatureImg = null;
        target.llCredentials = null;
        target.tvRemindDate = null;
        target.tvRemindMsg = null;
        target.tvRemindContent = null;
        target.llRemind = null;
        target.tvRemarks = null;
        target.llRemarks = null;
        target.tvOpenName = null;
        target.tvOpenDate = null;
        target.tvOrderStatus = null;
        target.cbOrderStatus = null;
        target.tvChangeMoney = null;
        target.llChangeMoney = null;
        target.llBill = null;
        target.tvMoreOrder = null;
        target.tvCancelOrder = null;
        target.tvCancelCopy = null;
        target.tvGiftNum = null;
        target.tvProductNum = null;
        target.ivCancelFlag = null;
        // This is the last field bind sets. Any view added to bind needs a matching line here.
        target.tvAlreadyReturnMoney = null;
    }
}
