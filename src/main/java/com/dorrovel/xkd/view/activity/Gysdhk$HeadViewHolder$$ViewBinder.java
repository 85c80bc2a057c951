/*
 * Fills the eleven header views of Gysdhk.HeadViewHolder from the inflated header layout and
 * clears them again on unbind. Gysdhk reads and writes these fields for the balance, totals, tab
 * labels and repay button, so the header layout must contain every id used here.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class Gysdhk$HeadViewHolder$$ViewBinder<T extends Gysdhk.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs with the header view as source, through ButterKnife.bind(this, headView) in the holder's
   * constructor; every lookup is required, so a missing id stops binding with an error that quotes
   * the field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_yuqian, "field 'tv_yuqian'");
    target.tv_yuqian = finder.castView(view, R.id.tv_yuqian, "field 'tv_yuqian'");
    view = finder.findRequiredView(source, R.id.tv_anniu, "field 'tv_anniu'");
    target.tv_anniu = finder.castView(view, R.id.tv_anniu, "field 'tv_anniu'");
    view = finder.findRequiredView(source, R.id.tv_qiankuan, "field 'tv_qiankuan'");
    target.tv_qiankuan = finder.castView(view, R.id.tv_qiankuan, "field 'tv_qiankuan'");
    view = finder.findRequiredView(source, R.id.tv_zongqian, "field 'tv_zongqian'");
    target.tv_zongqian = finder.castView(view, R.id.tv_zongqian, "field 'tv_zongqian'");
    view = finder.findRequiredView(source, R.id.tv_huankuan, "field 'tv_huankuan'");
    target.tv_huankuan = finder.castView(view, R.id.tv_huankuan, "field 'tv_huankuan'");
    view = finder.findRequiredView(source, R.id.tv_zonghuan, "field 'tv_zonghuan'");
    target.tv_zonghuan = finder.castView(view, R.id.tv_zonghuan, "field 'tv_zonghuan'");
    // The two tab containers are cast to LinearLayout, matching the fields that Gysdhk attaches
    // its tab click listeners to.
    view = finder.findRequiredView(source, R.id.ll_qiankuan, "field 'll_qiankuan'");
    target.ll_qiankuan = finder.castView(view, R.id.ll_qiankuan, "field 'll_qiankuan'");
    view = finder.findRequiredView(source, R.id.ll_huankuan, "field 'll_huankuan'");
    target.ll_huankuan = finder.castView(view, R.id.ll_huankuan, "field 'll_huankuan'");
    view = finder.findRequiredView(source, R.id.tv_yewuyuan, "field 'tv_yewuyuan'");
    target.tv_yewuyuan = finder.castView(view, R.id.tv_yewuyuan, "field 'tv_yewuyuan'");
  }

  /**
   * Nulls the same eleven fields that bind set, dropping the holder's references to the header
   * views; any later access to them meets null.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvPhone = null;
    target.tv_yuqian = null;
    target.tv_anniu = null;
    target.tv_qiankuan = null;
    target.tv_zongqian = null;
    target.tv_huankuan = null;
    target.tv_zonghuan = null;
    target.ll_qiankuan = null;
    target.ll_huankuan = null;
    target.tv_yewuyuan = null;
  }
}
