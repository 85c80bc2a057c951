/*
 * Fills the eleven view fields of DaishoukuanDetail.HeadViewHolder from the view passed as source,
 * and nulls them in unbind. The holder's constructor binds against the inflated header view, so
 * every lookup searches that header rather than the activity layout. Each field pairs one id with
 * one cast, and a missing id or a view of the wrong type throws at that field.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class DaishoukuanDetail$HeadViewHolder$$ViewBinder<T extends DaishoukuanDetail.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_yuqian, "field 'tv_yuqian'");
    target.tv_yuqian = (TextView) finder.castView(view, R.id.tv_yuqian, "field 'tv_yuqian'");
    view = finder.findRequiredView(source, R.id.tv_anniu, "field 'tv_anniu'");
    target.tv_anniu = (TextView) finder.castView(view, R.id.tv_anniu, "field 'tv_anniu'");
    view = finder.findRequiredView(source, R.id.tv_owe, "field 'tv_owe'");
    target.tv_owe = (TextView) finder.castView(view, R.id.tv_owe, "field 'tv_owe'");
    view = finder.findRequiredView(source, R.id.tv_qiankuan, "field 'tv_qiankuan'");
    target.tv_qiankuan = (TextView) finder.castView(view, R.id.tv_qiankuan, "field 'tv_qiankuan'");
    view = finder.findRequiredView(source, R.id.tv_zongqian, "field 'tv_zongqian'");
    target.tv_zongqian = (TextView) finder.castView(view, R.id.tv_zongqian, "field 'tv_zongqian'");
    view = finder.findRequiredView(source, R.id.tv_huankuan, "field 'tv_huankuan'");
    target.tv_huankuan = (TextView) finder.castView(view, R.id.tv_huankuan, "field 'tv_huankuan'");
    view = finder.findRequiredView(source, R.id.tv_zonghuan, "field 'tv_zonghuan'");
    target.tv_zonghuan = (TextView) finder.castView(view, R.id.tv_zonghuan, "field 'tv_zonghuan'");
    // The two LinearLayouts are the tab areas the activity puts click listeners on, so they are
    // cast to LinearLayout rather than TextView.
    view = finder.findRequiredView(source, R.id.ll_qiankuan, "field 'll_qiankuan'");
    target.ll_qiankuan = (LinearLayout) finder.castView(view, R.id.ll_qiankuan, "field 'll_qiankuan'");
    view = finder.findRequiredView(source, R.id.ll_huankuan, "field 'll_huankuan'");
    target.ll_huankuan = (LinearLayout) finder.castView(view, R.id.ll_huankuan, "field 'll_huankuan'");
  }

  /**
   * Clears every field bound above, in the same order, so the holder no longer references the
   * header's views.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvPhone = null;
    target.tv_yuqian = null;
    target.tv_anniu = null;
    target.tv_owe = null;
    target.tv_qiankuan = null;
    target.tv_zongqian = null;
    target.tv_huankuan = null;
    target.tv_zonghuan = null;
    target.ll_qiankuan = null;
    target.ll_huankuan = null;
  }
}
