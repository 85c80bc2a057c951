/*
 * Connects the activity's view fields to the views in its inflated layout, and later lets go of
 * them. bind looks up each view by resource id through the ButterKnife Finder, casts it to the
 * field's declared type and stores it on the target. unbind sets the same fields back to null.
 * bind has to run after the layout exists, because every lookup is required, and the target must
 * not use these fields after unbind.
 */
package com.dorrovel.xkd.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * T is bounded to Jinhuotuihuodratil, so the binder can assign that activity's package-visible
 * fields directly, with no reflection on each field.
 */
public class Jinhuotuihuodratil$$ViewBinder<T extends Jinhuotuihuodratil> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines handles one field. findRequiredView fails with the quoted field description
   * when the id is not found in source, so a single view missing from the layout stops the whole
   * binding. castView then turns the found View into the field's type and names the field again if
   * the type does not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is only a scratch holder that is overwritten by each lookup, so the pairs are
    // independent and their order has no effect on the result.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.tv_jiesuan, "field 'tv_jiesuan'");
    target.tv_jiesuan = finder.castView(view, R.id.tv_jiesuan, "field 'tv_jiesuan'");
    view = finder.findRequiredView(source, R.id.tv_zongmoney, "field 'tv_zongmoney'");
    target.tv_zongmoney = finder.castView(view, R.id.tv_zongmoney, "field 'tv_zongmoney'");
    view = finder.findRequiredView(source, R.id.tv_yimoney, "field 'tv_yimoney'");
    target.tv_yimoney = finder.castView(view, R.id.tv_yimoney, "field 'tv_yimoney'");
    view = finder.findRequiredView(source, R.id.tv_yumoney, "field 'tv_yumoney'");
    target.tv_yumoney = finder.castView(view, R.id.tv_yumoney, "field 'tv_yumoney'");
    view = finder.findRequiredView(source, R.id.tv_kaitime, "field 'tv_kaitime'");
    target.tv_kaitime = finder.castView(view, R.id.tv_kaitime, "field 'tv_kaitime'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_huifangtime, "field 'tv_huifangtime'");
    target.tv_huifangtime = finder.castView(view, R.id.tv_huifangtime, "field 'tv_huifangtime'");
    view = finder.findRequiredView(source, R.id.tv_qita, "field 'tv_qita'");
    target.tv_qita = finder.castView(view, R.id.tv_qita, "field 'tv_qita'");
    view = finder.findRequiredView(source, R.id.tv_chakan, "field 'tv_chakan'");
    target.tv_chakan = finder.castView(view, R.id.tv_chakan, "field 'tv_chakan'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
    target.tv_remark = finder.castView(view, R.id.tv_remark, "field 'tv_remark'");
    view = finder.findRequiredView(source, R.id.tv_tuitime, "field 'tv_tuitime'");
    target.tv_tuitime = finder.castView(view, R.id.tv_tuitime, "field 'tv_tuitime'");
    view = finder.findRequiredView(source, R.id.tv_kaidanten, "field 'tv_kaidanten'");
    target.tv_kaidanten = finder.castView(view, R.id.tv_kaidanten, "field 'tv_kaidanten'");
    view = finder.findRequiredView(source, R.id.tv_youhuijine, "field 'tv_youhuijine'");
    target.tv_youhuijine = finder.castView(view, R.id.tv_youhuijine, "field 'tv_youhuijine'");
    view = finder.findRequiredView(source, R.id.zongtuikuan, "field 'zongtuikuan'");
    target.zongtuikuan = finder.castView(view, R.id.zongtuikuan, "field 'zongtuikuan'");
    view = finder.findRequiredView(source, R.id.tv_chakangyswl, "field 'tv_chakangyswl'");
    target.tv_chakangyswl = finder.castView(view, R.id.tv_chakangyswl, "field 'tv_chakangyswl'");
    view = finder.findRequiredView(source, R.id.tv_lianxiren, "field 'tv_lianxiren'");
    target.tv_lianxiren = finder.castView(view, R.id.tv_lianxiren, "field 'tv_lianxiren'");
    view = finder.findRequiredView(source, R.id.tv_shuliang, "field 'tv_shuliang'");
    target.tv_shuliang = finder.castView(view, R.id.tv_shuliang, "field 'tv_shuliang'");
    view = finder.findRequiredView(source, R.id.tv_danhao, "field 'tv_danhao'");
    target.tv_danhao = finder.castView(view, R.id.tv_danhao, "field 'tv_danhao'");
    view = finder.findRequiredView(source, R.id.tv_shifu, "field 'tv_shifu'");
    target.tv_shifu = finder.castView(view, R.id.tv_shifu, "field 'tv_shifu'");
    view = finder.findRequiredView(source, R.id.tv_qiankuan, "field 'tv_qiankuan'");
    target.tv_qiankuan = finder.castView(view, R.id.tv_qiankuan, "field 'tv_qiankuan'");
    view = finder.findRequiredView(source, R.id.tv_kairen, "field 'tv_kairen'");
    target.tv_kairen = finder.castView(view, R.id.tv_kairen, "field 'tv_kairen'");
    // iv_yichexiao is the only ImageView bound here. castView takes its target type from the
    // assignment, so no explicit cast appears for it or for the TextView and RecyclerView fields.
    view = finder.findRequiredView(source, R.id.iv_yichexiao, "field 'iv_yichexiao'");
    target.iv_yichexiao = finder.castView(view, R.id.iv_yichexiao, "field 'iv_yichexiao'");
  }

  /**
   * Nulls every one of the 25 fields that bind assigns, so the target stops holding references to
   * its views. A field added to bind needs a matching line here, or it will keep its view after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.swipeTarget = null;
    target.multipleStatusView = null;
    target.tv_jiesuan = null;
    target.tv_zongmoney = null;
    target.tv_yimoney = null;
    target.tv_yumoney = null;
    target.tv_kaitime = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_huifangtime = null;
    target.tv_qita = null;
    target.tv_chakan = null;
    target.tv_remark = null;
    target.tv_tuitime = null;
    target.tv_kaidanten = null;
    target.tv_youhuijine = null;
    target.zongtuikuan = null;
    target.tv_chakangyswl = null;
    target.tv_lianxiren = null;
    target.tv_shuliang = null;
    target.tv_danhao = null;
    target.tv_shifu = null;
    target.tv_qiankuan = null;
    target.tv_kairen = null;
    target.iv_yichexiao = null;
  }
}
