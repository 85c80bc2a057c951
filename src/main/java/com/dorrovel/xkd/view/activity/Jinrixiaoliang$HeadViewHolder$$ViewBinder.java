/*
 * Fills the nine summary TextViews held by a HeadViewHolder. bind finds each one by id inside
 * source, which is the inflated header view handed to the holder's constructor, and casts it into
 * the matching field. unbind sets those same nine fields back to null.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class Jinrixiaoliang$HeadViewHolder$$ViewBinder<T extends Jinrixiaoliang.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * If the header layout lacks any of these ids, the lookup fails with the quoted field name, so
   * these ids must match both the header layout and the holder's fields.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_zongmoney, "field 'tv_zongmoney'");
    target.tv_zongmoney = finder.castView(view, R.id.tv_zongmoney, "field 'tv_zongmoney'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.tv_youhuihou, "field 'tv_youhuihou'");
    target.tv_youhuihou = finder.castView(view, R.id.tv_youhuihou, "field 'tv_youhuihou'");
    view = finder.findRequiredView(source, R.id.tv_shishou, "field 'tv_shishou'");
    target.tv_shishou = finder.castView(view, R.id.tv_shishou, "field 'tv_shishou'");
    view = finder.findRequiredView(source, R.id.tv_qiankuan, "field 'tv_qiankuan'");
    target.tv_qiankuan = finder.castView(view, R.id.tv_qiankuan, "field 'tv_qiankuan'");
    view = finder.findRequiredView(source, R.id.tv_youhui, "field 'tv_youhui'");
    target.tv_youhui = finder.castView(view, R.id.tv_youhui, "field 'tv_youhui'");
    view = finder.findRequiredView(source, R.id.tv_yujiyingli, "field 'tv_yujiyingli'");
    target.tv_yujiyingli = finder.castView(view, R.id.tv_yujiyingli, "field 'tv_yujiyingli'");
    view = finder.findRequiredView(source, R.id.tv_tuikuan, "field 'tv_tuikuan'");
    target.tv_tuikuan = finder.castView(view, R.id.tv_tuikuan, "field 'tv_tuikuan'");
  }

  /**
   * Mirrors bind field for field, so no header TextView stays referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_time = null;
    target.tv_zongmoney = null;
    target.tv_num = null;
    target.tv_youhuihou = null;
    target.tv_shishou = null;
    target.tv_qiankuan = null;
    target.tv_youhui = null;
    target.tv_yujiyingli = null;
    target.tv_tuikuan = null;
  }
}
