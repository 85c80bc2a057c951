/*
 * Puts the thirty-three footer views of the offline order form into a FootViewHolder and releases
 * them on unbind. The holder's constructor calls ButterKnife.bind(this, view) with the inflated
 * footer, so every findRequiredView here searches that footer and not the activity layout. Each
 * lookup either returns the view, which castView casts to the field's declared type, or throws
 * with the quoted field name. The activity's payment, gift, preorder, owe, SMS and integral logic
 * all read these fields later, so every ID must exist in the footer layout.
 */
package com.dorrovel.xkd.lixiankaidan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class LiXianZPXiangXiKaiDanActivity$FootViewHolder$$ViewBinder<T extends com.dorrovel.xkd.lixiankaidan.activity.LiXianZPXiangXiKaiDanActivity.FootViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * This runs once per FootViewHolder, from initView, before initData, initPreorderView and the
   * rest of onCreate touch any footer field. An exception here ends onCreate.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The two RadioButtons choose cash or credit settlement. The activity's click listeners keep
    // them exclusive by setting both of them explicitly.
    view = finder.findRequiredView(source, R.id.rb_xiankuan, "field 'rbXiankuan'");
    target.rbXiankuan = finder.castView(view, R.id.rb_xiankuan, "field 'rbXiankuan'");
    view = finder.findRequiredView(source, R.id.rb_qiankuan, "field 'rbQiankuan'");
    target.rbQiankuan = finder.castView(view, R.id.rb_qiankuan, "field 'rbQiankuan'");
    view = finder.findRequiredView(source, R.id.tv_totalMoney, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tv_totalMoney, "field 'tvTotalMoney'");
    // et_shishou holds the amount received and carries ShishouTextChange plus a tag with the last
    // full amount. tv_youhui is bound as an EditText, matching its field type, and carries
    // DiscountTextChange.
    view = finder.findRequiredView(source, R.id.et_shishou, "field 'etShishou'");
    target.etShishou = finder.castView(view, R.id.et_shishou, "field 'etShishou'");
    view = finder.findRequiredView(source, R.id.tv_youhui, "field 'tvYouhui'");
    target.tvYouhui = finder.castView(view, R.id.tv_youhui, "field 'tvYouhui'");
    view = finder.findRequiredView(source, R.id.et_nextTime, "field 'etNextTime'");
    target.etNextTime = finder.castView(view, R.id.et_nextTime, "field 'etNextTime'");
    view = finder.findRequiredView(source, R.id.et_other, "field 'etOther'");
    target.etOther = finder.castView(view, R.id.et_other, "field 'etOther'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // tv_kaidanren shows the user name from preferences, and onSubmit sends its text as open_bill.
    view = finder.findRequiredView(source, R.id.tv_kaidanren, "field 'tv_kaidanren'");
    target.tv_kaidanren = finder.castView(view, R.id.tv_kaidanren, "field 'tv_kaidanren'");
    view = finder.findRequiredView(source, R.id.iv_dayin, "field 'iv_dayin'");
    target.iv_dayin = finder.castView(view, R.id.iv_dayin, "field 'iv_dayin'");
    view = finder.findRequiredView(source, R.id.ll_jxtj, "field 'll_jxtj'");
    target.ll_jxtj = finder.castView(view, R.id.ll_jxtj, "field 'll_jxtj'");
    view = finder.findRequiredView(source, R.id.ll_dayin, "field 'll_dayin'");
    target.ll_dayin = finder.castView(view, R.id.ll_dayin, "field 'll_dayin'");
    view = finder.findRequiredView(source, R.id.ll_tiemkaidan, "field 'll_tiemkaidan'");
    target.ll_tiemkaidan = finder.castView(view, R.id.ll_tiemkaidan, "field 'll_tiemkaidan'");
    // The three gift views are the button row, which onCreate hides, the divider, which onCreate
    // shows, and the list that initGiftAdapter fills from the static gift cart.
    view = finder.findRequiredView(source, R.id.ll_gift_bottom, "field 'll_gift_bottom'");
    target.ll_gift_bottom = finder.castView(view, R.id.ll_gift_bottom, "field 'll_gift_bottom'");
    view = finder.findRequiredView(source, R.id.v_gift_bottom, "field 'v_gift_bottom'");
    target.v_gift_bottom = finder.castView(view, R.id.v_gift_bottom, "field 'v_gift_bottom'");
    view = finder.findRequiredView(source, R.id.lv_gift_bottom, "field 'lv_gift_bottom'");
    target.lv_gift_bottom = finder.castView(view, R.id.lv_gift_bottom, "field 'lv_gift_bottom'");
    view = finder.findRequiredView(source, R.id.ll_nextTime, "field 'll_nextTime'");
    target.ll_nextTime = finder.castView(view, R.id.ll_nextTime, "field 'll_nextTime'");
    view = finder.findRequiredView(source, R.id.ll_pay_type, "field 'll_pay_type'");
    target.ll_pay_type = finder.castView(view, R.id.ll_pay_type, "field 'll_pay_type'");
    view = finder.findRequiredView(source, R.id.ll_shishou, "field 'll_shishou'");
    target.ll_shishou = finder.castView(view, R.id.ll_shishou, "field 'll_shishou'");
    // These are the preorder row and the four prepay fields that initPreorderView watches;
    // initView sets the row to GONE.
    view = finder.findRequiredView(source, R.id.ll_pre_price, "field 'll_pre_price'");
    target.ll_pre_price = finder.castView(view, R.id.ll_pre_price, "field 'll_pre_price'");
    view = finder.findRequiredView(source, R.id.ll_youhui, "field 'll_youhui'");
    target.ll_youhui = finder.castView(view, R.id.ll_youhui, "field 'll_youhui'");
    view = finder.findRequiredView(source, R.id.et_pre_price, "field 'et_pre_price'");
    target.et_pre_price = finder.castView(view, R.id.et_pre_price, "field 'et_pre_price'");
    view = finder.findRequiredView(source, R.id.tv_yf_price, "field 'tv_yf_price'");
    target.tv_yf_price = finder.castView(view, R.id.tv_yf_price, "field 'tv_yf_price'");
    view = finder.findRequiredView(source, R.id.et_dj_price, "field 'et_dj_price'");
    target.et_dj_price = finder.castView(view, R.id.et_dj_price, "field 'et_dj_price'");
    view = finder.findRequiredView(source, R.id.tv_wk_price, "field 'tv_wk_price'");
    target.tv_wk_price = finder.castView(view, R.id.tv_wk_price, "field 'tv_wk_price'");
    // ll_owe, tv_owe and tv_owe_title show change or outstanding debt. onSubmit checks and sends
    // tv_owe's text and tag.
    view = finder.findRequiredView(source, R.id.ll_owe, "field 'll_owe'");
    target.ll_owe = finder.castView(view, R.id.ll_owe, "field 'll_owe'");
    view = finder.findRequiredView(source, R.id.tv_owe, "field 'tv_owe'");
    target.tv_owe = finder.castView(view, R.id.tv_owe, "field 'tv_owe'");
    view = finder.findRequiredView(source, R.id.tv_owe_title, "field 'tv_owe_title'");
    target.tv_owe_title = finder.castView(view, R.id.tv_owe_title, "field 'tv_owe_title'");
    // When the SMS switch is on, onSubmit requires a non-blank phone, and the switch sets isSend.
    view = finder.findRequiredView(source, R.id.ll_send_msg, "field 'll_send_msg'");
    target.ll_send_msg = finder.castView(view, R.id.ll_send_msg, "field 'll_send_msg'");
    view = finder.findRequiredView(source, R.id.sw_send_msg, "field 'sw_send_msg'");
    target.sw_send_msg = finder.castView(view, R.id.sw_send_msg, "field 'sw_send_msg'");
    // The integral switch enables et_integral. When it is on, onSubmit requires a whole number
    // there.
    view = finder.findRequiredView(source, R.id.tv_integral_title, "field 'tv_integral_title'");
    target.tv_integral_title = finder.castView(view, R.id.tv_integral_title, "field 'tv_integral_title'");
    view = finder.findRequiredView(source, R.id.et_integral, "field 'et_integral'");
    target.et_integral = finder.castView(view, R.id.et_integral, "field 'et_integral'");
    view = finder.findRequiredView(source, R.id.sw_integral, "field 'sw_integral'");
    target.sw_integral = finder.castView(view, R.id.sw_integral, "field 'sw_integral'");
  }

  /**
   * Clears all thirty-three references in the order they were bound. After this every footer field
   * is null, so the holder can no longer be used.
   */
  @Override
  public void unbind(T target) {
    target.rbXiankuan = null;
    target.rbQiankuan = null;
    target.tvTotalMoney = null;
    target.etShishou = null;
    target.tvYouhui = null;
    target.etNextTime = null;
    target.etOther = null;
    target.tvTime = null;
    target.tv_kaidanren = null;
    target.iv_dayin = null;
    target.ll_jxtj = null;
    target.ll_dayin = null;
    target.ll_tiemkaidan = null;
    target.ll_gift_bottom = null;
    target.v_gift_bottom = null;
    target.lv_gift_bottom = null;
    target.ll_nextTime = null;
    target.ll_pay_type = null;
    target.ll_shishou = null;
    target.ll_pre_price = null;
    target.ll_youhui = null;
    target.et_pre_price = null;
    target.tv_yf_price = null;
    target.et_dj_price = null;
    target.tv_wk_price = null;
    target.ll_owe = null;
    target.tv_owe = null;
    target.tv_owe_title = null;
    target.ll_send_msg = null;
    target.sw_send_msg = null;
    target.tv_integral_title = null;
    target.et_integral = null;
    target.sw_integral = null;
  }
}
