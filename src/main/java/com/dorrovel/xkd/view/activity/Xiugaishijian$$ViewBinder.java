/*
 * Binds the Xiugaishijian activity's ten view fields by id from its content view and clears them
 * again. bind casts every view except statusBar to the field's declared type, and unbind nulls the
 * same ten fields. findRequiredView throws with the quoted field description when an id is
 * missing, so Xiugaishijian's layout must contain every id listed here.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class Xiugaishijian$$ViewBinder<T extends Xiugaishijian> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // statusBar is a plain View field, so no cast is needed.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    target.tvPublicTitlebarCenter = finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    target.tvPublicTitlebarRight = finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    target.llPublicTitlebarRight = finder.castView(view, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    target.ivPublicTitlebarLeft1 = finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    target.llPublicTitlebarLeft = finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    // et_shijian and et_name must be EditText views in the layout; otherwise castView fails with
    // the field description.
    view = finder.findRequiredView(source, R.id.et_shijian, "field 'et_shijian'");
    target.et_shijian = finder.castView(view, R.id.et_shijian, "field 'et_shijian'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    // tv_time is bound as a TextView. The activity uses its text both for display and as the check
    // that a time has been picked.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_wancheng, "field 'tv_wancheng'");
    target.tv_wancheng = finder.castView(view, R.id.tv_wancheng, "field 'tv_wancheng'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be released once the activity is unbound; the fields
    // are unusable until the next bind.
    target.statusBar = null;
    target.tvPublicTitlebarCenter = null;
    target.tvPublicTitlebarRight = null;
    target.llPublicTitlebarRight = null;
    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.et_shijian = null;
    target.et_name = null;
    target.tv_time = null;
    target.tv_wancheng = null;
  }
}
