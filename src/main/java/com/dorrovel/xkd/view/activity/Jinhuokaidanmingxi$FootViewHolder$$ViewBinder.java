/*
 * Fills the sixteen view fields of Jinhuokaidanmingxi.FootViewHolder from the inflated footer view
 * and clears them on unbind. FootViewHolder's constructor calls ButterKnife.bind(this, view),
 * which reaches bind here with that footer as source. Every listed id must therefore exist in the
 * footer layout, or findRequiredView fails while the holder is being constructed. Each lookup is
 * paired with castView, which converts the found View to the field's declared type, such as
 * RadioButton, EditText or CheckBox.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class Jinhuokaidanmingxi$FootViewHolder$$ViewBinder<T extends Jinhuokaidanmingxi.FootViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The two settlement radio buttons are bound separately; the activity's click listeners set
    // both checked states by hand.
    view = finder.findRequiredView(source, R.id.rb_xiankuan, "field 'rbXiankuan'");
    target.rbXiankuan = finder.castView(view, R.id.rb_xiankuan, "field 'rbXiankuan'");
    view = finder.findRequiredView(source, R.id.rb_qiankuan, "field 'rbQiankuan'");
    target.rbQiankuan = finder.castView(view, R.id.rb_qiankuan, "field 'rbQiankuan'");
    view = finder.findRequiredView(source, R.id.tv_totalMoney, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tv_totalMoney, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.et_shishou, "field 'etShishou'");
    target.etShishou = finder.castView(view, R.id.et_shishou, "field 'etShishou'");
    view = finder.findRequiredView(source, R.id.et_discount, "field 'et_discount'");
    target.et_discount = finder.castView(view, R.id.et_discount, "field 'et_discount'");
    view = finder.findRequiredView(source, R.id.tv_youhui, "field 'tvYouhui'");
    target.tvYouhui = finder.castView(view, R.id.tv_youhui, "field 'tvYouhui'");
    // The activity reads ll_youhui's visibility to tell owed settlement from cash settlement, so
    // this field drives the amount logic as well as the layout.
    view = finder.findRequiredView(source, R.id.ll_youhui, "field 'll_youhui'");
    target.ll_youhui = finder.castView(view, R.id.ll_youhui, "field 'll_youhui'");
    view = finder.findRequiredView(source, R.id.et_nextTime, "field 'etNextTime'");
    target.etNextTime = finder.castView(view, R.id.et_nextTime, "field 'etNextTime'");
    view = finder.findRequiredView(source, R.id.et_other, "field 'etOther'");
    target.etOther = finder.castView(view, R.id.et_other, "field 'etOther'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_yqzhuangtai, "field 'tv_yqzhuangtai'");
    target.tv_yqzhuangtai = finder.castView(view, R.id.tv_yqzhuangtai, "field 'tv_yqzhuangtai'");
    view = finder.findRequiredView(source, R.id.tv_kaidanren, "field 'tv_kaidanren'");
    target.tv_kaidanren = finder.castView(view, R.id.tv_kaidanren, "field 'tv_kaidanren'");
    view = finder.findRequiredView(source, R.id.iv_dayinanniu, "field 'iv_dayinanniu'");
    target.iv_dayinanniu = finder.castView(view, R.id.iv_dayinanniu, "field 'iv_dayinanniu'");
    view = finder.findRequiredView(source, R.id.ll_balance, "field 'll_balance'");
    target.ll_balance = finder.castView(view, R.id.ll_balance, "field 'll_balance'");
    // sw_balance is bound as a CheckBox; its checked state decides whether the supplier balance is
    // subtracted from the payable amount.
    view = finder.findRequiredView(source, R.id.sw_balance, "field 'sw_balance'");
    target.sw_balance = finder.castView(view, R.id.sw_balance, "field 'sw_balance'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
  }

  @Override
  public void unbind(T target) {
    // Each field bound above is nulled, in the same order, so the holder keeps no view references
    // after unbinding.
    target.rbXiankuan = null;
    target.rbQiankuan = null;
    target.tvTotalMoney = null;
    target.etShishou = null;
    target.et_discount = null;
    target.tvYouhui = null;
    target.ll_youhui = null;
    target.etNextTime = null;
    target.etOther = null;
    target.tvTime = null;
    target.tv_yqzhuangtai = null;
    target.tv_kaidanren = null;
    target.iv_dayinanniu = null;
    target.ll_balance = null;
    target.sw_balance = null;
    target.tv_balance = null;
  }
}
