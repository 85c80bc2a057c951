/*
 * Binds the views of ActivityShangpinAdd's layout to that activity's fields. bind looks up each id
 * in source through the Finder, casts the view to the field's type and assigns it. For ll_guige5
 * and ll_guige6 it also installs click listeners that call the activity's onViewClicked, and
 * unbind sets every field back to null. The activity calls ButterKnife.bind(this) right after
 * setContentView, so each id here must already exist in the inflated layout when bind runs.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

/**
 * Lives in the same package as ActivityShangpinAdd so it can write that activity's package-private
 * fields directly. T is bounded to ActivityShangpinAdd so every field it assigns is known to exist
 * at compile time.
 */
public class ActivityShangpinAdd$$ViewBinder<T extends com.dorrovel.xkd.view.activity.ActivityShangpinAdd> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView result is cast and stored before
    // the next lookup overwrites it.
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is missing from
    // source. statusBar is declared as a plain View, so it needs no castView step.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    // castView converts the found view to the field's declared type. If the layout holds a
    // different widget type under that id, the failure message carries the same field description.
    target.ivPublicTitlebarLeft1 = finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    target.llPublicTitlebarLeft = finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    view = finder.findRequiredView(source, R.id.ll_product_size_layout, "field 'll_product_size_layout'");
    target.ll_product_size_layout = finder.castView(view, R.id.ll_product_size_layout, "field 'll_product_size_layout'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    target.tvPublicTitlebarRight = finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    target.llPublicTitlebarRight = finder.castView(view, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    target.tvPublicTitlebarCenter = finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_guige1, "field 'etGuige1'");
    target.etGuige1 = finder.castView(view, R.id.et_guige1, "field 'etGuige1'");
    view = finder.findRequiredView(source, R.id.et_jiage, "field 'etJiage'");
    target.etJiage = finder.castView(view, R.id.et_jiage, "field 'etJiage'");
    view = finder.findRequiredView(source, R.id.et_jinhuojia, "field 'etJinhuojia'");
    target.etJinhuojia = finder.castView(view, R.id.et_jinhuojia, "field 'etJinhuojia'");
    view = finder.findRequiredView(source, R.id.et_qiye, "field 'etQiye'");
    target.etQiye = finder.castView(view, R.id.et_qiye, "field 'etQiye'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.tv_guige2, "field 'tvGuige2'");
    target.tvGuige2 = finder.castView(view, R.id.tv_guige2, "field 'tvGuige2'");
    view = finder.findRequiredView(source, R.id.ll_guige2, "field 'llGuige2'");
    target.llGuige2 = finder.castView(view, R.id.ll_guige2, "field 'llGuige2'");
    // This description names both the field and the method because the same view feeds the
    // llGuige5 field and the onViewClicked binding. A missing view therefore reports both uses.
    view = finder.findRequiredView(source, R.id.ll_guige5, "field 'llGuige5' and method 'onViewClicked'");
    target.llGuige5 = finder.castView(view, R.id.ll_guige5, "field 'llGuige5'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread re-enables
    // it. This keeps a quick double tap from opening the unit popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view itself is forwarded so onViewClicked can switch on its id. It uses that
        // id to tell ll_guige5 from ll_guige6.
        target.onViewClicked(clickedView);
      }
    });
    // Same wiring as ll_guige5. Both views share one handler method and differ only by id.
    view = finder.findRequiredView(source, R.id.ll_guige6, "field 'llGuige6' and method 'onViewClicked'");
    target.llGuige6 = finder.castView(view, R.id.ll_guige6, "field 'llGuige6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_guige3, "field 'tvGuige3'");
    target.tvGuige3 = finder.castView(view, R.id.tv_guige3, "field 'tvGuige3'");
    view = finder.findRequiredView(source, R.id.ll_guige3, "field 'llGuige3'");
    target.llGuige3 = finder.castView(view, R.id.ll_guige3, "field 'llGuige3'");
    view = finder.findRequiredView(source, R.id.et_zhonglei, "field 'et_zhonglei'");
    target.et_zhonglei = finder.castView(view, R.id.et_zhonglei, "field 'et_zhonglei'");
    view = finder.findRequiredView(source, R.id.et_kucun, "field 'et_kucun'");
    target.et_kucun = finder.castView(view, R.id.et_kucun, "field 'et_kucun'");
    view = finder.findRequiredView(source, R.id.et_guige4, "field 'etGuige4'");
    target.etGuige4 = finder.castView(view, R.id.et_guige4, "field 'etGuige4'");
    view = finder.findRequiredView(source, R.id.tv_guige5, "field 'tvGuige5'");
    target.tvGuige5 = finder.castView(view, R.id.tv_guige5, "field 'tvGuige5'");
    view = finder.findRequiredView(source, R.id.tv_guige6, "field 'tvGuige6'");
    target.tvGuige6 = finder.castView(view, R.id.tv_guige6, "field 'tvGuige6'");
    view = finder.findRequiredView(source, R.id.cb_size_switch, "field 'cbSizeSwitch'");
    target.cbSizeSwitch = finder.castView(view, R.id.cb_size_switch, "field 'cbSizeSwitch'");
    view = finder.findRequiredView(source, R.id.ll_size_layout, "field 'llSizeLayout'");
    target.llSizeLayout = finder.castView(view, R.id.ll_size_layout, "field 'llSizeLayout'");
    view = finder.findRequiredView(source, R.id.tv_three_price_title, "field 'tvThreePriceTitle'");
    target.tvThreePriceTitle = finder.castView(view, R.id.tv_three_price_title, "field 'tvThreePriceTitle'");
    view = finder.findRequiredView(source, R.id.et_three_price, "field 'etThreePrice'");
    target.etThreePrice = finder.castView(view, R.id.et_three_price, "field 'etThreePrice'");
    view = finder.findRequiredView(source, R.id.ll_three_price, "field 'llThreePrice'");
    target.llThreePrice = finder.castView(view, R.id.ll_three_price, "field 'llThreePrice'");
    view = finder.findRequiredView(source, R.id.ll_qusaoma, "field 'll_qusaoma'");
    target.ll_qusaoma = finder.castView(view, R.id.ll_qusaoma, "field 'll_qusaoma'");
    view = finder.findRequiredView(source, R.id.et_tiaoxingma, "field 'et_tiaoxingma'");
    target.et_tiaoxingma = finder.castView(view, R.id.et_tiaoxingma, "field 'et_tiaoxingma'");
    view = finder.findRequiredView(source, R.id.tv_in_stock_threshold, "field 'tvInStockThreshold'");
    target.tvInStockThreshold = finder.castView(view, R.id.tv_in_stock_threshold, "field 'tvInStockThreshold'");
    // The field name differs from the id name here. The description string follows the field, so
    // error messages name etThreshold rather than the resource id.
    view = finder.findRequiredView(source, R.id.et_in_stock_threshold, "field 'etThreshold'");
    target.etThreshold = finder.castView(view, R.id.et_in_stock_threshold, "field 'etThreshold'");
    view = finder.findRequiredView(source, R.id.ll_zansiewm, "field 'll_zansiewm'");
    target.ll_zansiewm = finder.castView(view, R.id.ll_zansiewm, "field 'll_zansiewm'");
    view = finder.findRequiredView(source, R.id.tv_erweimaneirong, "field 'tv_erweimaneirong'");
    target.tv_erweimaneirong = finder.castView(view, R.id.tv_erweimaneirong, "field 'tv_erweimaneirong'");
    view = finder.findRequiredView(source, R.id.et_djzhenghao, "field 'et_djzhenghao'");
    target.et_djzhenghao = finder.castView(view, R.id.et_djzhenghao, "field 'et_djzhenghao'");
    view = finder.findRequiredView(source, R.id.iv_camera_identify, "field 'iv_camera_identify'");
    target.iv_camera_identify = finder.castView(view, R.id.iv_camera_identify, "field 'iv_camera_identify'");
    view = finder.findRequiredView(source, R.id.ll_shangpingzhonglei, "field 'll_shangpingzhonglei'");
    target.ll_shangpingzhonglei = finder.castView(view, R.id.ll_shangpingzhonglei, "field 'll_shangpingzhonglei'");
    view = finder.findRequiredView(source, R.id.ll_jinhuo, "field 'll_jinhuo'");
    target.ll_jinhuo = finder.castView(view, R.id.ll_jinhuo, "field 'll_jinhuo'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the fields bind set, in the same order. It does not remove the click
    // listeners installed on ll_guige5 and ll_guige6.
    target.statusBar = null;
    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.ll_product_size_layout = null;
    target.tvPublicTitlebarRight = null;
    target.llPublicTitlebarRight = null;
    target.tvPublicTitlebarCenter = null;
    target.multipleStatusView = null;
    target.etName = null;
    target.etGuige1 = null;
    target.etJiage = null;
    target.etJinhuojia = null;
    target.etQiye = null;
    target.tvSubmit = null;
    target.ivImage = null;
    target.ivClear = null;
    target.tvGuige2 = null;
    target.llGuige2 = null;
    target.llGuige5 = null;
    target.llGuige6 = null;
    target.tvGuige3 = null;
    target.llGuige3 = null;
    target.et_zhonglei = null;
    target.et_kucun = null;
    target.etGuige4 = null;
    target.tvGuige5 = null;
    target.tvGuige6 = null;
    target.cbSizeSwitch = null;
    target.llSizeLayout = null;
    target.tvThreePriceTitle = null;
    target.etThreePrice = null;
    target.llThreePrice = null;
    target.ll_qusaoma = null;
    target.et_tiaoxingma = null;
    target.tvInStockThreshold = null;
    target.etThreshold = null;
    target.ll_zansiewm = null;
    target.tv_erweimaneirong = null;
    target.et_djzhenghao = null;
    target.iv_camera_identify = null;
    target.ll_shangpingzhonglei = null;
    // Any field added to bind needs a matching null assignment here, or the activity keeps a
    // reference to that view after unbinding.
    target.ll_jinhuo = null;
  }
}
