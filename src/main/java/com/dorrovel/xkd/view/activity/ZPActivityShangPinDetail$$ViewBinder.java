/*
 * Wires the detail activity's layout views into its fields and later clears them. ButterKnife.bind
 * on a ZPActivityShangPinDetail finds this class by its $$ViewBinder name suffix and calls bind.
 * bind looks up each view by its R.id in the source and stores it in the matching package-visible
 * field of the target. unbind sets those same fields back to null. The two methods must stay in
 * step: every field assigned in bind is cleared in unbind, and activity code may only use these
 * fields after bind has run.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * The type parameter lets one binder serve the activity or any subclass of it, since bind only
 * writes fields declared on ZPActivityShangPinDetail.
 */
public class ZPActivityShangPinDetail$$ViewBinder<T extends com.dorrovel.xkd.view.activity.ZPActivityShangPinDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each pair of lines fetches a view before storing
    // it. A failed lookup therefore stops binding before any later field is set.
    View view;
    // findRequiredView throws when the id is not in the inflated layout, and the quoted field
    // description is what appears in that error, so it must name the field being bound. statusBar
    // is declared as a plain View, so it is stored without castView.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    // castView converts the found view to the field's declared type. It fails with the same
    // description if the layout's view is of another type, for example if
    // iv_public_titlebar_left_1 were not an ImageView.
    target.ivPublicTitlebarLeft1 = finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    target.llPublicTitlebarLeft = finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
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
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_guige2, "field 'tvGuige2'");
    target.tvGuige2 = finder.castView(view, R.id.tv_guige2, "field 'tvGuige2'");
    view = finder.findRequiredView(source, R.id.tv_guige3, "field 'tvGuige3'");
    target.tvGuige3 = finder.castView(view, R.id.tv_guige3, "field 'tvGuige3'");
    view = finder.findRequiredView(source, R.id.tv_shanchu, "field 'tvShanchu'");
    target.tvShanchu = finder.castView(view, R.id.tv_shanchu, "field 'tvShanchu'");
    view = finder.findRequiredView(source, R.id.tv_xiugai, "field 'tvXiugai'");
    target.tvXiugai = finder.castView(view, R.id.tv_xiugai, "field 'tvXiugai'");
    // The description string repeats the field name, not the id. For these underscore-named fields
    // the two happen to be spelled the same, but a rename of either must keep the description
    // matching the field.
    view = finder.findRequiredView(source, R.id.et_zhonglei, "field 'et_zhonglei'");
    target.et_zhonglei = finder.castView(view, R.id.et_zhonglei, "field 'et_zhonglei'");
    view = finder.findRequiredView(source, R.id.et_kucun, "field 'et_kucun'");
    target.et_kucun = finder.castView(view, R.id.et_kucun, "field 'et_kucun'");
    view = finder.findRequiredView(source, R.id.tv_zanshi, "field 'tv_zanshi'");
    target.tv_zanshi = finder.castView(view, R.id.tv_zanshi, "field 'tv_zanshi'");
    view = finder.findRequiredView(source, R.id.ll_zansiewm, "field 'll_zansiewm'");
    target.ll_zansiewm = finder.castView(view, R.id.ll_zansiewm, "field 'll_zansiewm'");
    view = finder.findRequiredView(source, R.id.tv_erweimaneirong, "field 'tv_erweimaneirong'");
    target.tv_erweimaneirong = finder.castView(view, R.id.tv_erweimaneirong, "field 'tv_erweimaneirong'");
    view = finder.findRequiredView(source, R.id.tv_shuom, "field 'tv_shuom'");
    target.tv_shuom = finder.castView(view, R.id.tv_shuom, "field 'tv_shuom'");
    view = finder.findRequiredView(source, R.id.tv_three_price_title, "field 'tvThreePriceTitle'");
    target.tvThreePriceTitle = finder.castView(view, R.id.tv_three_price_title, "field 'tvThreePriceTitle'");
    view = finder.findRequiredView(source, R.id.et_three_price, "field 'etThreePrice'");
    target.etThreePrice = finder.castView(view, R.id.et_three_price, "field 'etThreePrice'");
    view = finder.findRequiredView(source, R.id.ll_three_price, "field 'llThreePrice'");
    target.llThreePrice = finder.castView(view, R.id.ll_three_price, "field 'llThreePrice'");
    view = finder.findRequiredView(source, R.id.et_dengji, "field 'et_dengji'");
    target.et_dengji = finder.castView(view, R.id.et_dengji, "field 'et_dengji'");
    view = finder.findRequiredView(source, R.id.et_tiaoma, "field 'et_tiaoma'");
    target.et_tiaoma = finder.castView(view, R.id.et_tiaoma, "field 'et_tiaoma'");
    view = finder.findRequiredView(source, R.id.ll_jinhuo, "field 'll_jinhuo'");
    target.ll_jinhuo = finder.castView(view, R.id.ll_jinhuo, "field 'll_jinhuo'");
    view = finder.findRequiredView(source, R.id.tv_threshold_title, "field 'tv_threshold_title'");
    target.tv_threshold_title = finder.castView(view, R.id.tv_threshold_title, "field 'tv_threshold_title'");
    view = finder.findRequiredView(source, R.id.tv_threshold, "field 'tv_threshold'");
    target.tv_threshold = finder.castView(view, R.id.tv_threshold, "field 'tv_threshold'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets the views be collected once the activity is unbound. Any
    // field added to bind needs a matching null assignment here, and activity code must not read
    // these fields after unbind.
    target.statusBar = null;
    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.tvPublicTitlebarCenter = null;
    target.multipleStatusView = null;
    target.etName = null;
    target.etGuige1 = null;
    target.etJiage = null;
    target.etJinhuojia = null;
    target.etQiye = null;
    target.ivImage = null;
    target.tvGuige2 = null;
    target.tvGuige3 = null;
    target.tvShanchu = null;
    target.tvXiugai = null;
    target.et_zhonglei = null;
    target.et_kucun = null;
    target.tv_zanshi = null;
    target.ll_zansiewm = null;
    target.tv_erweimaneirong = null;
    target.tv_shuom = null;
    target.tvThreePriceTitle = null;
    target.etThreePrice = null;
    target.llThreePrice = null;
    target.et_dengji = null;
    target.et_tiaoma = null;
    target.ll_jinhuo = null;
    target.tv_threshold_title = null;
    target.tv_threshold = null;
  }
}
