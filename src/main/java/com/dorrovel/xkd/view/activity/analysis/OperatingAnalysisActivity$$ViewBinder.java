/*
 * Binds OperatingAnalysisActivity to its inflated layout through ButterKnife. bind looks up each
 * required view by resource id and casts it into the matching activity field. It also attaches
 * debounced click listeners that all forward to the activity's single onClick, which then chooses
 * its action from the clicked view's id. unbind later nulls the same view fields. Every lookup is
 * required, so the layout must already contain each id when bind runs; a missing one makes
 * ButterKnife throw with the quoted field description.
 */
package com.dorrovel.xkd.view.activity.analysis;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

/**
 * The type bound lets this binder serve the activity or a subclass of it. The assignments compile
 * because the activity's view fields have package access and this class is in the same package.
 */
public class OperatingAnalysisActivity$$ViewBinder<T extends OperatingAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each found view is cast into a field, given a
    // listener, or both.
    View view;
    // The description string only labels the exception ButterKnife raises when the id is absent,
    // naming the field that could not be bound.
    view = finder.findRequiredView(source, R.id.rg_customer_by, "field 'rgCustomerBy'");
    // castView casts the found view to the field's declared type, so a layout element of a
    // different class fails here rather than at first use.
    target.rgCustomerBy = finder.castView(view, R.id.rg_customer_by, "field 'rgCustomerBy'");
    // The five indicator images are bound in radio-button order: day, week, month, year and
    // custom.
    view = finder.findRequiredView(source, R.id.iv_customer_by_day, "field 'ivCustomerByDay'");
    target.ivCustomerByDay = finder.castView(view, R.id.iv_customer_by_day, "field 'ivCustomerByDay'");
    view = finder.findRequiredView(source, R.id.iv_customer_by_week, "field 'ivCustomerByWeek'");
    target.ivCustomerByWeek = finder.castView(view, R.id.iv_customer_by_week, "field 'ivCustomerByWeek'");
    view = finder.findRequiredView(source, R.id.iv_customer_by_moth, "field 'ivCustomerByMoth'");
    target.ivCustomerByMoth = finder.castView(view, R.id.iv_customer_by_moth, "field 'ivCustomerByMoth'");
    view = finder.findRequiredView(source, R.id.iv_customer_by_year, "field 'ivCustomerByYear'");
    target.ivCustomerByYear = finder.castView(view, R.id.iv_customer_by_year, "field 'ivCustomerByYear'");
    view = finder.findRequiredView(source, R.id.iv_customer_by_other, "field 'ivCustomerByOther'");
    target.ivCustomerByOther = finder.castView(view, R.id.iv_customer_by_other, "field 'ivCustomerByOther'");
    // The status widget is the one getCustomerMoney switches between loading and content.
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.iv_select_date_line, "field 'ivSelectDateLine'");
    target.ivSelectDateLine = finder.castView(view, R.id.iv_select_date_line, "field 'ivSelectDateLine'");
    // The start and end date views are both assigned to fields and made clickable, which is why
    // the description names the field and the method together.
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onClick'");
    target.tvStartDate = finder.castView(view, R.id.tv_start_date, "field 'tvStartDate'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its posted re-enable, so a quick double tap opens one date picker rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listener can capture it; the activity decides what to
        // do from v.getId().
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onClick'");
    target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The date row is toggled visible only in custom-range mode by the activity's radio handler.
    view = finder.findRequiredView(source, R.id.ll_select_date, "field 'llSelectDate'");
    target.llSelectDate = finder.castView(view, R.id.ll_select_date, "field 'llSelectDate'");
    view = finder.findRequiredView(source, R.id.tv_sales_money, "field 'tvSalesMoney'");
    target.tvSalesMoney = finder.castView(view, R.id.tv_sales_money, "field 'tvSalesMoney'");
    view = finder.findRequiredView(source, R.id.tv_sales_money_title, "field 'tvSalesMoneyTitle'");
    target.tvSalesMoneyTitle = finder.castView(view, R.id.tv_sales_money_title, "field 'tvSalesMoneyTitle'");
    view = finder.findRequiredView(source, R.id.tv_sales_owe, "field 'tvSalesOwe'");
    target.tvSalesOwe = finder.castView(view, R.id.tv_sales_owe, "field 'tvSalesOwe'");
    view = finder.findRequiredView(source, R.id.tv_sales_owe_title, "field 'tvSalesOweTitle'");
    target.tvSalesOweTitle = finder.castView(view, R.id.tv_sales_owe_title, "field 'tvSalesOweTitle'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");
    // Each amount label is followed by its progress bar, and the activity gives all seven bars the
    // same max per response.
    view = finder.findRequiredView(source, R.id.pb_total_money, "field 'pbTotalMoney'");
    target.pbTotalMoney = finder.castView(view, R.id.pb_total_money, "field 'pbTotalMoney'");
    view = finder.findRequiredView(source, R.id.tv_owe_money, "field 'tvOweMoney'");
    target.tvOweMoney = finder.castView(view, R.id.tv_owe_money, "field 'tvOweMoney'");
    view = finder.findRequiredView(source, R.id.pb_owe_money, "field 'pbOweMoney'");
    target.pbOweMoney = finder.castView(view, R.id.pb_owe_money, "field 'pbOweMoney'");
    view = finder.findRequiredView(source, R.id.tv_out_money, "field 'tvOutMoney'");
    target.tvOutMoney = finder.castView(view, R.id.tv_out_money, "field 'tvOutMoney'");
    view = finder.findRequiredView(source, R.id.pb_out_money, "field 'pbOutMoney'");
    target.pbOutMoney = finder.castView(view, R.id.pb_out_money, "field 'pbOutMoney'");
    view = finder.findRequiredView(source, R.id.tv_int_money, "field 'tvIntMoney'");
    target.tvIntMoney = finder.castView(view, R.id.tv_int_money, "field 'tvIntMoney'");
    view = finder.findRequiredView(source, R.id.pb_int_money, "field 'pbIntMoney'");
    target.pbIntMoney = finder.castView(view, R.id.pb_int_money, "field 'pbIntMoney'");
    view = finder.findRequiredView(source, R.id.tv_total_owe_money, "field 'tvTotalOweMoney'");
    target.tvTotalOweMoney = finder.castView(view, R.id.tv_total_owe_money, "field 'tvTotalOweMoney'");
    view = finder.findRequiredView(source, R.id.pb_total_owe_money, "field 'pbTotalOweMoney'");
    target.pbTotalOweMoney = finder.castView(view, R.id.pb_total_owe_money, "field 'pbTotalOweMoney'");
    view = finder.findRequiredView(source, R.id.tv_total_already_money, "field 'tvTotalAlreadyMoney'");
    target.tvTotalAlreadyMoney = finder.castView(view, R.id.tv_total_already_money, "field 'tvTotalAlreadyMoney'");
    view = finder.findRequiredView(source, R.id.pb_total_already_money, "field 'pbTotalAlreadyMoney'");
    target.pbTotalAlreadyMoney = finder.castView(view, R.id.pb_total_already_money, "field 'pbTotalAlreadyMoney'");
    view = finder.findRequiredView(source, R.id.tv_total_pend_money, "field 'tvTotalPendMoney'");
    target.tvTotalPendMoney = finder.castView(view, R.id.tv_total_pend_money, "field 'tvTotalPendMoney'");
    view = finder.findRequiredView(source, R.id.pb_total_pend_money, "field 'pbTotalPendMoney'");
    target.pbTotalPendMoney = finder.castView(view, R.id.pb_total_pend_money, "field 'pbTotalPendMoney'");
    // The seven summary rows are bound for clicks only: no field is assigned, so the activity
    // reaches them solely through the id switch in its onClick.
    view = finder.findRequiredView(source, R.id.ll_total_money, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_owe_money, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_out_money, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_int_money, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_total_owe_money, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_total_already_money, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_total_pend_money, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls exactly the view fields bind assigned so the activity no longer holds those views. The
   * click listeners stay on the views, and the row containers have no field to clear.
   */
  @Override
  public void unbind(T target) {
    target.rgCustomerBy = null;
    target.ivCustomerByDay = null;
    target.ivCustomerByWeek = null;
    target.ivCustomerByMoth = null;
    target.ivCustomerByYear = null;
    target.ivCustomerByOther = null;
    target.multipleStatusView = null;
    target.ivSelectDateLine = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.llSelectDate = null;
    target.tvSalesMoney = null;
    target.tvSalesMoneyTitle = null;
    target.tvSalesOwe = null;
    target.tvSalesOweTitle = null;
    target.tvTotalMoney = null;
    target.pbTotalMoney = null;
    target.tvOweMoney = null;
    target.pbOweMoney = null;
    target.tvOutMoney = null;
    target.pbOutMoney = null;
    target.tvIntMoney = null;
    target.pbIntMoney = null;
    target.tvTotalOweMoney = null;
    target.pbTotalOweMoney = null;
    target.tvTotalAlreadyMoney = null;
    target.pbTotalAlreadyMoney = null;
    target.tvTotalPendMoney = null;
    target.pbTotalPendMoney = null;
  }
}
