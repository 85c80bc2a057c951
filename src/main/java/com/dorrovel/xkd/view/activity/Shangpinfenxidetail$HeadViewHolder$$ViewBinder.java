/*
 * Fills the header holder's nine view fields from the header view passed as source, and clears
 * them in unbind. It uses the same required lookup and typed cast as the activity's binder, so an
 * id missing from the header layout fails at bind time.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

/**
 * The bound is the nested HeadViewHolder, whose package-private fields this class assigns from the
 * same package.
 */
public class Shangpinfenxidetail$HeadViewHolder$$ViewBinder<T extends Shangpinfenxidetail.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source here is the inflated header item view handed to ButterKnife.bind in the holder's
    // constructor, not the activity.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_guige, "field 'tv_guige'");
    target.tv_guige = (TextView) finder.castView(view, R.id.tv_guige, "field 'tv_guige'");
    view = finder.findRequiredView(source, R.id.tv_shoujia, "field 'tv_shoujia'");
    target.tv_shoujia = (TextView) finder.castView(view, R.id.tv_shoujia, "field 'tv_shoujia'");
    view = finder.findRequiredView(source, R.id.tv_kucun, "field 'tv_kucun'");
    target.tv_kucun = (TextView) finder.castView(view, R.id.tv_kucun, "field 'tv_kucun'");
    // iv_tupian is the only field cast to ImageView; the rest are TextViews.
    view = finder.findRequiredView(source, R.id.iv_tupian, "field 'iv_tupian'");
    target.iv_tupian = (ImageView) finder.castView(view, R.id.iv_tupian, "field 'iv_tupian'");
    view = finder.findRequiredView(source, R.id.zongxiaoshoue, "field 'zongxiaoshoue'");
    target.zongxiaoshoue = (TextView) finder.castView(view, R.id.zongxiaoshoue, "field 'zongxiaoshoue'");
    view = finder.findRequiredView(source, R.id.zongjinhuoe, "field 'zongjinhuoe'");
    target.zongjinhuoe = (TextView) finder.castView(view, R.id.zongjinhuoe, "field 'zongjinhuoe'");
    view = finder.findRequiredView(source, R.id.zonglirun, "field 'zonglirun'");
    target.zonglirun = (TextView) finder.castView(view, R.id.zonglirun, "field 'zonglirun'");
    view = finder.findRequiredView(source, R.id.tv_wenzi, "field 'tv_wenzi'");
    target.tv_wenzi = (TextView) finder.castView(view, R.id.tv_wenzi, "field 'tv_wenzi'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same nine fields that bind set, so the holder stops referencing header views.
    target.tv_name = null;
    target.tv_guige = null;
    target.tv_shoujia = null;
    target.tv_kucun = null;
    target.iv_tupian = null;
    target.zongxiaoshoue = null;
    target.zongjinhuoe = null;
    target.zonglirun = null;
    target.tv_wenzi = null;
  }
}
