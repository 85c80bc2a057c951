/*
 * Binds the header holder's fields to views inside the inflated header layout rather than to an
 * activity. bind resolves each field by resource id from the source view, casts it to the field's
 * type and stores it, and unbind resets the same fields to null. The holder's constructor runs
 * this against the header view, so the fields are ready before the header is attached to the list.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

@SuppressWarnings("ALL")
public class Kaidankehudetail$HeadViewHolder$$ViewBinder<T extends com.dorrovel.xkd.view.activity.Kaidankehudetail.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: an id missing from the header layout fails immediately with the
    // quoted field description instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_zuowu, "field 'tvZuowu'");
    target.tvZuowu = finder.castView(view, R.id.tv_zuowu, "field 'tvZuowu'");
    view = finder.findRequiredView(source, R.id.tv_mianji, "field 'tvMianji'");
    target.tvMianji = finder.castView(view, R.id.tv_mianji, "field 'tvMianji'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_zongxiaofei, "field 'tvZongxiaofei'");
    target.tvZongxiaofei = finder.castView(view, R.id.tv_zongxiaofei, "field 'tvZongxiaofei'");
    view = finder.findRequiredView(source, R.id.tv_yuqian, "field 'tvYuqian'");
    target.tvYuqian = finder.castView(view, R.id.tv_yuqian, "field 'tvYuqian'");
    view = finder.findRequiredView(source, R.id.iv_dadianhua, "field 'iv_dadianhua'");
    // The three clickable icons are cast like the text fields, so a layout view of another class
    // fails the cast at bind time.
    target.iv_dadianhua = finder.castView(view, R.id.iv_dadianhua, "field 'iv_dadianhua'");
    view = finder.findRequiredView(source, R.id.tv_duanxin, "field 'tv_duanxin'");
    target.tv_duanxin = finder.castView(view, R.id.tv_duanxin, "field 'tv_duanxin'");
    view = finder.findRequiredView(source, R.id.iv_chakanhuankuan, "field 'iv_chakanhuankuan'");
    target.iv_chakanhuankuan = finder.castView(view, R.id.iv_chakanhuankuan, "field 'iv_chakanhuankuan'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the header views held by the target.
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvZuowu = null;
    target.tvMianji = null;
    target.tvTime = null;
    target.tvZongxiaofei = null;
    target.tvYuqian = null;
    target.iv_dadianhua = null;
    target.tv_duanxin = null;
    target.iv_chakanhuankuan = null;
  }
}
