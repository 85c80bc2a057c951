/*
 * Binds the activity's view fields for ButterKnife and clears them again on unbind. bind looks up
 * each required view by its resource ID through the Finder and casts it to the field's declared
 * type. unbind then sets those same twenty-five fields to null. The two lists must be kept in
 * step: a field added to one and not the other is either never set or never released. The string
 * passed with each lookup names the field in the error raised when the layout lacks that ID.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

/**
 * The bound on T lets this class write the package-private fields of Addgongyingshang directly,
 * which works only because both classes sit in the same package.
 */
public class Addgongyingshang$$ViewBinder<T extends Addgongyingshang> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; each value is stored in its field before
    // the next lookup overwrites it.
    View view;
    // statusBar is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    // castView checks the found view against the field's declared type, so a layout element of
    // another type fails here at bind time rather than later at first use.
    target.ivPublicTitlebarLeft1 = finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    target.llPublicTitlebarLeft = finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    target.tvPublicTitlebarRight = finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    target.llPublicTitlebarRight = finder.castView(view, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    target.tvPublicTitlebarCenter = finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    // The form inputs start here; their field names follow the layout IDs, and the activity relies
    // on each of them being present in its layout.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.tongxunlu, "field 'tongxunlu'");
    target.tongxunlu = finder.castView(view, R.id.tongxunlu, "field 'tongxunlu'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.zuowu, "field 'zuowu'");
    target.zuowu = finder.castView(view, R.id.zuowu, "field 'zuowu'");
    view = finder.findRequiredView(source, R.id.mianji, "field 'mianji'");
    target.mianji = finder.castView(view, R.id.mianji, "field 'mianji'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.lianxiren, "field 'lianxiren'");
    target.lianxiren = finder.castView(view, R.id.lianxiren, "field 'lianxiren'");
    view = finder.findRequiredView(source, R.id.diqu, "field 'diqu'");
    target.diqu = finder.castView(view, R.id.diqu, "field 'diqu'");
    // These containers are bound only so click listeners can be attached or their visibility
    // changed, as with ll_zhuangtai in edit mode.
    view = finder.findRequiredView(source, R.id.ll_dizhixuanze, "field 'll_dizhixuanze'");
    target.ll_dizhixuanze = finder.castView(view, R.id.ll_dizhixuanze, "field 'll_dizhixuanze'");
    view = finder.findRequiredView(source, R.id.ll_xiang, "field 'll_xiang'");
    target.ll_xiang = finder.castView(view, R.id.ll_xiang, "field 'll_xiang'");
    view = finder.findRequiredView(source, R.id.ll_xia, "field 'll_xia'");
    target.ll_xia = finder.castView(view, R.id.ll_xia, "field 'll_xia'");
    view = finder.findRequiredView(source, R.id.ll_zhuangtai, "field 'll_zhuangtai'");
    target.ll_zhuangtai = finder.castView(view, R.id.ll_zhuangtai, "field 'll_zhuangtai'");
    view = finder.findRequiredView(source, R.id.iv_qiting, "field 'iv_qiting'");
    target.iv_qiting = finder.castView(view, R.id.iv_qiting, "field 'iv_qiting'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.shenfenzhonghao, "field 'shenfenzhonghao'");
    target.shenfenzhonghao = finder.castView(view, R.id.shenfenzhonghao, "field 'shenfenzhonghao'");
  }

  /**
   * Nulls every field bound above so the target keeps no view references after unbinding; any code
   * that touches these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.statusBar = null;
    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.tvPublicTitlebarRight = null;
    target.llPublicTitlebarRight = null;
    target.tvPublicTitlebarCenter = null;
    target.multipleStatusView = null;
    target.name = null;
    target.phone = null;
    target.tongxunlu = null;
    target.address = null;
    target.zuowu = null;
    target.mianji = null;
    target.time = null;
    target.submit = null;
    target.lianxiren = null;
    target.diqu = null;
    target.ll_dizhixuanze = null;
    target.ll_xiang = null;
    target.ll_xia = null;
    target.ll_zhuangtai = null;
    target.iv_qiting = null;
    target.ivImage = null;
    target.ivClear = null;
    target.shenfenzhonghao = null;
  }
}
