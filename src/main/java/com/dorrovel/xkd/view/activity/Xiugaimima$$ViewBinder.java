/*
 * Binds the Xiugaimima activity's view fields to views in its layout by id, and clears them again.
 * bind looks up each view through the Finder, which throws with the quoted field description when
 * an id is absent. It then casts the view to the field's declared type. unbind sets the same
 * eleven fields back to null. ButterKnife.bind on the activity reaches bind, so the layout must
 * already be set as the content view.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class Xiugaimima$$ViewBinder<T extends Xiugaimima> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // statusBar is declared as a plain View, so the found view is assigned directly with no
    // castView step.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    // castView casts to the field's declared type and fails with the same field description if the
    // layout view has another class, so a field type changed in Xiugaimima must still match the
    // layout.
    target.tvPublicTitlebarCenter = finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    target.tvPublicTitlebarRight = finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    target.llPublicTitlebarRight = finder.castView(view, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    target.ivPublicTitlebarLeft1 = finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    target.llPublicTitlebarLeft = finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    // multipleStatusView is the widget whose showLoading and hideLoading the activity calls around
    // the password request.
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.tv_tijiao, "field 'tv_tijiao'");
    target.tv_tijiao = finder.castView(view, R.id.tv_tijiao, "field 'tv_tijiao'");
    view = finder.findRequiredView(source, R.id.et_xinage, "field 'et_xinage'");
    target.et_xinage = finder.castView(view, R.id.et_xinage, "field 'et_xinage'");
    view = finder.findRequiredView(source, R.id.et_xin, "field 'et_xin'");
    target.et_xin = finder.castView(view, R.id.et_xin, "field 'et_xin'");
    view = finder.findRequiredView(source, R.id.et_jiu, "field 'et_jiu'");
    target.et_jiu = finder.castView(view, R.id.et_jiu, "field 'et_jiu'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the activity's references to its views; the fields must not be
    // used again until bind runs once more.
    target.statusBar = null;
    target.tvPublicTitlebarCenter = null;
    target.tvPublicTitlebarRight = null;
    target.llPublicTitlebarRight = null;
    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.multipleStatusView = null;
    target.tv_tijiao = null;
    target.et_xinage = null;
    target.et_xin = null;
    target.et_jiu = null;
  }
}
