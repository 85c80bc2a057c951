/*
 * Fills the view fields of the detail activity from its inflated layout and clears them again.
 * bind looks up each id on the source through the finder and stores the result on the target, and
 * unbind nulls the same thirteen fields. bind must run before any of those fields are read, and
 * unbind lets go of the views once the target is finished with them.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class Daibanshijiandetail$$ViewBinder<T extends Daibanshijiandetail> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: findRequiredView fails with the quoted field description if the id is
   * absent from source. A layout missing any of these ids therefore stops binding at that point,
   * and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // statusBar is declared as a plain View, so it is stored without castView. Every other field
    // goes through castView to match its declared widget type.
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
    view = finder.findRequiredView(source, R.id.tv_neirong, "field 'tv_neirong'");
    target.tv_neirong = finder.castView(view, R.id.tv_neirong, "field 'tv_neirong'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_shanchu, "field 'tv_shanchu'");
    target.tv_shanchu = finder.castView(view, R.id.tv_shanchu, "field 'tv_shanchu'");
    view = finder.findRequiredView(source, R.id.tv_xiugai, "field 'tv_xiugai'");
    target.tv_xiugai = finder.castView(view, R.id.tv_xiugai, "field 'tv_xiugai'");
    view = finder.findRequiredView(source, R.id.iv_faduanxin, "field 'iv_faduanxin'");
    target.iv_faduanxin = finder.castView(view, R.id.iv_faduanxin, "field 'iv_faduanxin'");
    view = finder.findRequiredView(source, R.id.iv_dadianhua, "field 'iv_dadianhua'");
    target.iv_dadianhua = finder.castView(view, R.id.iv_dadianhua, "field 'iv_dadianhua'");
  }

  /**
   * Nulls each field that bind assigned, one for one. A field added to bind needs a matching line
   * here, or the target keeps holding its view.
   */
  @Override public void unbind(T target) {
    target.statusBar = null;
    target.tvPublicTitlebarCenter = null;
    target.tvPublicTitlebarRight = null;
    target.llPublicTitlebarRight = null;
    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.tv_neirong = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_shanchu = null;
    target.tv_xiugai = null;
    target.iv_faduanxin = null;
    target.iv_dadianhua = null;
  }
}
