/*
 * Connects a ConciseBillingActivity to the views of its layout through ButterKnife. bind walks a
 * fixed list of resource ids and finds each one in source through the Finder. Where the target has
 * a field for that id, it casts the view to the field's type and stores it there. Ids that also
 * carry a handler get a DebouncingOnClickListener that forwards to the target's single
 * onViewClicked method, which has only the clicked view to tell the sources apart. unbind clears
 * every field that bind assigned, so bind must run once the layout exists and unbind once the
 * views are no longer needed.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.ListViewForScrollView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * Generic over T so the same binder serves ConciseBillingActivity and any subclass. Every field it
 * writes is reached directly on target, so those fields must be visible from this package and
 * cannot be private.
 */
public class ConciseBillingActivity$$ViewBinder<T extends ConciseBillingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Does every lookup in one pass, in the order listed. A single missing id or wrong view type
   * aborts the whole call with an exception. Fields assigned before that point stay set, and later
   * ones stay unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener below is attached right after its
    // lookup, while view still refers to that view. Moving a setOnClickListener call past the next
    // findRequiredView would attach it to the wrong view.
    View view;
    // findRequiredView fails instead of returning null when the id is absent. The quoted text only
    // feeds that error message, naming the binding so a missing id can be traced.
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    // castView checks the found view against the field's declared type, inferred from the
    // assignment. A layout element of another type under this id therefore fails here, at bind
    // time, with the same description, rather than later inside the activity.
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'tvUserPhone'");
    target.tvUserPhone = finder.castView(view, R.id.tv_user_phone, "field 'tvUserPhone'");
    view = finder.findRequiredView(source, R.id.tv_user_owe, "field 'tvUserOwe'");
    target.tvUserOwe = finder.castView(view, R.id.tv_user_owe, "field 'tvUserOwe'");
    view = finder.findRequiredView(source, R.id.tv_pay_method, "field 'tvPayMethod'");
    target.tvPayMethod = finder.castView(view, R.id.tv_pay_method, "field 'tvPayMethod'");
    view = finder.findRequiredView(source, R.id.ll_pay_method, "field 'llPayMethod'");
    target.llPayMethod = finder.castView(view, R.id.ll_pay_method, "field 'llPayMethod'");
    view = finder.findRequiredView(source, R.id.ll_add_user, "field 'llAddUser'");
    target.llAddUser = finder.castView(view, R.id.ll_add_user, "field 'llAddUser'");
    // When a view needs both a field and a handler, the description names both, so a failure
    // message points at both bindings.
    view = finder.findRequiredView(source, R.id.iv_user_del_right, "field 'iv_user_del_right' and method 'onViewClicked'");
    target.iv_user_del_right = finder.castView(view, R.id.iv_user_del_right, "field 'iv_user_del_right'");
    // DebouncingOnClickListener drops a click that arrives too soon after a previous one before
    // calling doClick, which keeps a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view whose listener fired. Every click binding in this method routes to this
        // one onViewClicked, so the handler must branch on p0, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // iv_user_del and iv_user_del_right feed the same handler, so only p0 distinguishes them
    // inside onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_user_del, "field 'iv_user_del' and method 'onViewClicked'");
    target.iv_user_del = finder.castView(view, R.id.iv_user_del, "field 'iv_user_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fast_open_name, "field 'tvFastOpenName'");
    target.tvFastOpenName = finder.castView(view, R.id.tv_fast_open_name, "field 'tvFastOpenName'");
    view = finder.findRequiredView(source, R.id.tv_fast_open_time, "field 'tvFastOpenTime'");
    target.tvFastOpenTime = finder.castView(view, R.id.tv_fast_open_time, "field 'tvFastOpenTime'");
    // Of the fast-open-time ids, only ll_fast_open_time gets a listener; tv_fast_open_time above
    // is bound as a field alone.
    view = finder.findRequiredView(source, R.id.ll_fast_open_time, "field 'llFastOpenTime' and method 'onViewClicked'");
    target.llFastOpenTime = finder.castView(view, R.id.ll_fast_open_time, "field 'llFastOpenTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lvProductList and lvGifList are only stored as fields. This binder attaches no item or click
    // handlers to them.
    view = finder.findRequiredView(source, R.id.lv_product_list, "field 'lvProductList'");
    target.lvProductList = finder.castView(view, R.id.lv_product_list, "field 'lvProductList'");
    view = finder.findRequiredView(source, R.id.lv_gif_list, "field 'lvGifList'");
    target.lvGifList = finder.castView(view, R.id.lv_gif_list, "field 'lvGifList'");
    view = finder.findRequiredView(source, R.id.sw_balance, "field 'sw_balance'");
    target.sw_balance = finder.castView(view, R.id.sw_balance, "field 'sw_balance'");
    view = finder.findRequiredView(source, R.id.cb_gift, "field 'cb_gift'");
    target.cb_gift = finder.castView(view, R.id.cb_gift, "field 'cb_gift'");
    view = finder.findRequiredView(source, R.id.ll_scan_gif, "field 'll_scan_gif'");
    target.ll_scan_gif = finder.castView(view, R.id.ll_scan_gif, "field 'll_scan_gif'");
    view = finder.findRequiredView(source, R.id.v_scan_gif_line, "field 'v_scan_gif_line'");
    // No castView here because the field is a plain View: the found view is stored as is, and no
    // type check can fail for this id.
    target.v_scan_gif_line = view;
    view = finder.findRequiredView(source, R.id.tv_label_name, "field 'tvLabelName'");
    target.tvLabelName = finder.castView(view, R.id.tv_label_name, "field 'tvLabelName'");
    view = finder.findRequiredView(source, R.id.et_remarks, "field 'etRemarks'");
    target.etRemarks = finder.castView(view, R.id.et_remarks, "field 'etRemarks'");
    // Among the sign and doc views, only the containers ll_sign_layout and ll_doc_layout get a
    // handler. tv_sign, ivSign, cbSign, tv_doc, ivDoc and cbDocSign below are bound as fields with
    // no listener from this binder.
    view = finder.findRequiredView(source, R.id.ll_sign_layout, "field 'llSignLayout' and method 'onViewClicked'");
    target.llSignLayout = finder.castView(view, R.id.ll_sign_layout, "field 'llSignLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_doc_layout, "field 'llDocLayout' and method 'onViewClicked'");
    target.llDocLayout = finder.castView(view, R.id.ll_doc_layout, "field 'llDocLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign'");
    target.tv_sign = finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
    view = finder.findRequiredView(source, R.id.iv_sign, "field 'ivSign'");
    target.ivSign = finder.castView(view, R.id.iv_sign, "field 'ivSign'");
    view = finder.findRequiredView(source, R.id.cb_sign, "field 'cbSign'");
    target.cbSign = finder.castView(view, R.id.cb_sign, "field 'cbSign'");
    view = finder.findRequiredView(source, R.id.tv_doc, "field 'tv_doc'");
    target.tv_doc = finder.castView(view, R.id.tv_doc, "field 'tv_doc'");
    view = finder.findRequiredView(source, R.id.iv_doc, "field 'ivDoc'");
    target.ivDoc = finder.castView(view, R.id.iv_doc, "field 'ivDoc'");
    view = finder.findRequiredView(source, R.id.cb_doc_sign, "field 'cbDocSign'");
    target.cbDocSign = finder.castView(view, R.id.cb_doc_sign, "field 'cbDocSign'");
    // The money views from here down to tvFastTotalMoney are fields only. Any text watching or
    // recalculation on them is not set up by this binder.
    view = finder.findRequiredView(source, R.id.et_fast_discount_money, "field 'etFastDiscountMoney'");
    target.etFastDiscountMoney = finder.castView(view, R.id.et_fast_discount_money, "field 'etFastDiscountMoney'");
    view = finder.findRequiredView(source, R.id.tv_fast_collection_money, "field 'tvFastCollectionMoney'");
    target.tvFastCollectionMoney = finder.castView(view, R.id.tv_fast_collection_money, "field 'tvFastCollectionMoney'");
    view = finder.findRequiredView(source, R.id.tv_fast_paid_money, "field 'tvFastPaidMoney'");
    target.tvFastPaidMoney = finder.castView(view, R.id.tv_fast_paid_money, "field 'tvFastPaidMoney'");
    view = finder.findRequiredView(source, R.id.ll_fast_paid_money, "field 'llFastPaidMoney'");
    target.llFastPaidMoney = finder.castView(view, R.id.ll_fast_paid_money, "field 'llFastPaidMoney'");
    view = finder.findRequiredView(source, R.id.tv_fast_change_money_title, "field 'tvFastChangeMoneyTitle'");
    target.tvFastChangeMoneyTitle = finder.castView(view, R.id.tv_fast_change_money_title, "field 'tvFastChangeMoneyTitle'");
    view = finder.findRequiredView(source, R.id.tv_fast_change_money, "field 'tvFastChangeMoney'");
    target.tvFastChangeMoney = finder.castView(view, R.id.tv_fast_change_money, "field 'tvFastChangeMoney'");
    view = finder.findRequiredView(source, R.id.ll_fast_change_money, "field 'llFastChangeMoney'");
    target.llFastChangeMoney = finder.castView(view, R.id.ll_fast_change_money, "field 'llFastChangeMoney'");
    view = finder.findRequiredView(source, R.id.tv_fast_total_money, "field 'tvFastTotalMoney'");
    target.tvFastTotalMoney = finder.castView(view, R.id.tv_fast_total_money, "field 'tvFastTotalMoney'");
    // If cbFastMoney is a CompoundButton such as CheckBox, Android flips its checked state before
    // the click listener runs, so onViewClicked sees the new state. A repeat tap that the
    // debouncer drops still flips the box but never reaches the handler.
    view = finder.findRequiredView(source, R.id.cb_fast_money, "field 'cbFastMoney' and method 'onViewClicked'");
    target.cbFastMoney = finder.castView(view, R.id.cb_fast_money, "field 'cbFastMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_balance, "field 'll_balance'");
    target.ll_balance = finder.castView(view, R.id.ll_balance, "field 'll_balance'");
    // The id zxingview and the field name mZXingView differ. The binding follows the id, so
    // renaming either side means editing this line.
    view = finder.findRequiredView(source, R.id.zxingview, "field 'mZXingView'");
    target.mZXingView = finder.castView(view, R.id.zxingview, "field 'mZXingView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.iv_scan_close, "field 'iv_scan_close' and method 'onViewClicked'");
    target.iv_scan_close = finder.castView(view, R.id.iv_scan_close, "field 'iv_scan_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_fast_order_print is a field only. The related btn_fast_print further down gets a handler
    // but no field.
    view = finder.findRequiredView(source, R.id.ll_fast_order_print, "field 'll_fast_order_print'");
    target.ll_fast_order_print = finder.castView(view, R.id.ll_fast_order_print, "field 'll_fast_order_print'");
    // btnFastSave is both stored and wired to onViewClicked, so the activity can change the
    // button's state and still receive its clicks.
    view = finder.findRequiredView(source, R.id.btn_fast_save, "field 'btnFastSave' and method 'onViewClicked'");
    target.btnFastSave = finder.castView(view, R.id.btn_fast_save, "field 'btnFastSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'tv_integral'");
    target.tv_integral = finder.castView(view, R.id.tv_integral, "field 'tv_integral'");
    view = finder.findRequiredView(source, R.id.tv_integral_title, "field 'tv_integral_title'");
    target.tv_integral_title = finder.castView(view, R.id.tv_integral_title, "field 'tv_integral_title'");
    view = finder.findRequiredView(source, R.id.tv_msg_title, "field 'tv_msg_title'");
    target.tv_msg_title = finder.castView(view, R.id.tv_msg_title, "field 'tv_msg_title'");
    view = finder.findRequiredView(source, R.id.tv_balance_title, "field 'tv_balance_title'");
    target.tv_balance_title = finder.castView(view, R.id.tv_balance_title, "field 'tv_balance_title'");
    // sw_integral, like sw_balance, is bound without a listener, so this binder reports none of
    // its changes to onViewClicked.
    view = finder.findRequiredView(source, R.id.sw_integral, "field 'sw_integral'");
    target.sw_integral = finder.castView(view, R.id.sw_integral, "field 'sw_integral'");
    view = finder.findRequiredView(source, R.id.cb_send_msg, "field 'cbSendMsg'");
    target.cbSendMsg = finder.castView(view, R.id.cb_send_msg, "field 'cbSendMsg'");
    view = finder.findRequiredView(source, R.id.v_scan, "field 'v_scan'");
    // Stored uncast, like v_scan_gif_line, because the field is a plain View.
    target.v_scan = view;
    view = finder.findRequiredView(source, R.id.iv_label_del, "field 'iv_label_del' and method 'onViewClicked'");
    target.iv_label_del = finder.castView(view, R.id.iv_label_del, "field 'iv_label_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_label_next, "field 'iv_label_next'");
    target.iv_label_next = finder.castView(view, R.id.iv_label_next, "field 'iv_label_next'");
    view = finder.findRequiredView(source, R.id.ll_more, "field 'llMore'");
    target.llMore = finder.castView(view, R.id.ll_more, "field 'llMore'");
    view = finder.findRequiredView(source, R.id.cb_more, "field 'cbMore'");
    target.cbMore = finder.castView(view, R.id.cb_more, "field 'cbMore'");
    view = finder.findRequiredView(source, R.id.et_upcoming_tips, "field 'et_upcoming_tips'");
    target.et_upcoming_tips = finder.castView(view, R.id.et_upcoming_tips, "field 'et_upcoming_tips'");
    view = finder.findRequiredView(source, R.id.et_msg_content, "field 'et_msg_content'");
    target.et_msg_content = finder.castView(view, R.id.et_msg_content, "field 'et_msg_content'");
    view = finder.findRequiredView(source, R.id.ll_upcoming_layout, "field 'll_upcoming_layout'");
    target.ll_upcoming_layout = finder.castView(view, R.id.ll_upcoming_layout, "field 'll_upcoming_layout'");
    // tv_upcoming_date, sp_upcoming_date and the method-only iv_upcoming_date further down all
    // reach the same handler, so onViewClicked gets three different p0 values for them.
    view = finder.findRequiredView(source, R.id.tv_upcoming_date, "field 'tv_upcoming_date' and method 'onViewClicked'");
    target.tv_upcoming_date = finder.castView(view, R.id.tv_upcoming_date, "field 'tv_upcoming_date'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sp_upcoming_date, "field 'sp_upcoming_date' and method 'onViewClicked'");
    target.sp_upcoming_date = finder.castView(view, R.id.sp_upcoming_date, "field 'sp_upcoming_date'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_upcoming_msg, "field 'tv_upcoming_msg'");
    target.tv_upcoming_msg = finder.castView(view, R.id.tv_upcoming_msg, "field 'tv_upcoming_msg'");
    view = finder.findRequiredView(source, R.id.cb_upcoming_msg, "field 'cb_upcoming_msg'");
    target.cb_upcoming_msg = finder.castView(view, R.id.cb_upcoming_msg, "field 'cb_upcoming_msg'");
    view = finder.findRequiredView(source, R.id.cb_upcoming, "field 'cb_upcoming'");
    target.cb_upcoming = finder.castView(view, R.id.cb_upcoming, "field 'cb_upcoming'");
    view = finder.findRequiredView(source, R.id.tv_upcoming_title, "field 'tv_upcoming_title'");
    target.tv_upcoming_title = finder.castView(view, R.id.tv_upcoming_title, "field 'tv_upcoming_title'");
    view = finder.findRequiredView(source, R.id.tv_shexiao_tip, "field 'tv_shexiao_tip'");
    target.tv_shexiao_tip = finder.castView(view, R.id.tv_shexiao_tip, "field 'tv_shexiao_tip'");
    view = finder.findRequiredView(source, R.id.ll_choose_remark, "field 'll_choose_remark'");
    target.ll_choose_remark = finder.castView(view, R.id.ll_choose_remark, "field 'll_choose_remark'");
    // From here on, views are bound for a click only. There is no target field, so the activity
    // cannot reach them through this binder, and unbind has nothing to clear for them.
    // findRequiredView still applies, so each id must exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_search_gif, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_upcoming_date, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_fast_order and btn_fast_print have no fields. Their handlers are the only link from
    // these buttons to the activity that this binder creates.
    view = finder.findRequiredView(source, R.id.btn_fast_order, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_fast_print, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_user, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_add_user and iv_add_user both lead to onViewClicked, and the container ll_add_user above
    // is stored without a listener.
    view = finder.findRequiredView(source, R.id.iv_add_user, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_scan_product, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_product, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_select_label is the last lookup. If it fails, every earlier field is already assigned and
    // every earlier listener already attached.
    view = finder.findRequiredView(source, R.id.ll_select_label, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order, so the target no longer holds
   * references to the views. It removes no click listeners, and the method-only views from bind
   * have no field to clear. Calling it twice does nothing more, because it only writes null. After
   * it runs, any code in the activity that touches these fields gets null.
   */
  @Override
  public void unbind(T target) {
    // Each line pairs with one castView or direct assignment in bind. A field bound there but
    // missing here keeps its view after unbind.
    target.multipleStatusView = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserOwe = null;
    target.tvPayMethod = null;
    target.llPayMethod = null;
    target.llAddUser = null;
    target.iv_user_del_right = null;
    target.iv_user_del = null;
    target.tvFastOpenName = null;
    target.tvFastOpenTime = null;
    target.llFastOpenTime = null;
    target.lvProductList = null;
    target.lvGifList = null;
    target.sw_balance = null;
    target.cb_gift = null;
    target.ll_scan_gif = null;
    target.v_scan_gif_line = null;
    target.tvLabelName = null;
    target.etRemarks = null;
    target.llSignLayout = null;
    target.llDocLayout = null;
    target.tv_sign = null;
    target.ivSign = null;
    target.cbSign = null;
    target.tv_doc = null;
    target.ivDoc = null;
    target.cbDocSign = null;
    target.etFastDiscountMoney = null;
    target.tvFastCollectionMoney = null;
    target.tvFastPaidMoney = null;
    target.llFastPaidMoney = null;
    target.tvFastChangeMoneyTitle = null;
    target.tvFastChangeMoney = null;
    target.llFastChangeMoney = null;
    target.tvFastTotalMoney = null;
    target.cbFastMoney = null;
    target.ll_balance = null;
    target.mZXingView = null;
    target.scrollView = null;
    target.iv_scan_close = null;
    target.ll_fast_order_print = null;
    target.btnFastSave = null;
    target.tv_integral = null;
    target.tv_integral_title = null;
    target.tv_msg_title = null;
    target.tv_balance_title = null;
    target.sw_integral = null;
    target.cbSendMsg = null;
    target.v_scan = null;
    target.iv_label_del = null;
    target.iv_label_next = null;
    target.llMore = null;
    target.cbMore = null;
    target.et_upcoming_tips = null;
    target.et_msg_content = null;
    target.ll_upcoming_layout = null;
    target.tv_upcoming_date = null;
    target.sp_upcoming_date = null;
    target.tv_upcoming_msg = null;
    target.cb_upcoming_msg = null;
    target.cb_upcoming = null;
    target.tv_upcoming_title = null;
    target.tv_shexiao_tip = null;
    // ll_choose_remark is the last field that bind assigns. Any field added to bind needs its own
    // null assignment here.
    target.ll_choose_remark = null;
  }
}
