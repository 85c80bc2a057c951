/*
 * Fills the seven fields of the list-header holder from the header view that the activity
 * inflates. Each id is looked up in source with findRequiredView and cast to the field's type, and
 * unbind nulls all seven fields.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class Chakanxiaoshoujilu$HeadViewHolder$$ViewBinder<T extends Chakanxiaoshoujilu.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Ids are searched inside the inflated header view, not the activity layout, so they must
    // exist in the header layout.
    view = finder.findRequiredView(source, R.id.iv_touxiang, "field 'iv_touxiang'");
    target.iv_touxiang = finder.castView(view, R.id.iv_touxiang, "field 'iv_touxiang'");
    view = finder.findRequiredView(source, R.id.tv_newname, "field 'tv_newname'");
    target.tv_newname = finder.castView(view, R.id.tv_newname, "field 'tv_newname'");
    view = finder.findRequiredView(source, R.id.tv_newphone, "field 'tv_newphone'");
    target.tv_newphone = finder.castView(view, R.id.tv_newphone, "field 'tv_newphone'");
    view = finder.findRequiredView(source, R.id.xiatv_qiankuan, "field 'xiatv_qiankuan'");
    target.xiatv_qiankuan = finder.castView(view, R.id.xiatv_qiankuan, "field 'xiatv_qiankuan'");
    view = finder.findRequiredView(source, R.id.tv_xiaofei, "field 'tv_xiaofei'");
    target.tv_xiaofei = finder.castView(view, R.id.tv_xiaofei, "field 'tv_xiaofei'");
    view = finder.findRequiredView(source, R.id.tv_xiajifen, "field 'tv_xiajifen'");
    target.tv_xiajifen = finder.castView(view, R.id.tv_xiajifen, "field 'tv_xiajifen'");
    view = finder.findRequiredView(source, R.id.tv_zanshi, "field 'tv_zanshi'");
    // tv_zanshi is the placeholder text that the activity shows or hides depending on whether an
    // order page came back empty.
    target.tv_zanshi = finder.castView(view, R.id.tv_zanshi, "field 'tv_zanshi'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all seven references lets the header views be released with the holder.
    target.iv_touxiang = null;
    target.tv_newname = null;
    target.tv_newphone = null;
    target.xiatv_qiankuan = null;
    target.tv_xiaofei = null;
    target.tv_xiajifen = null;
    target.tv_zanshi = null;
  }
}
