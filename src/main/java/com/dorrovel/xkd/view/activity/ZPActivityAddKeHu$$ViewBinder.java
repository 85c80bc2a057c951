/*
 * Connects the views of the add-customer layout to the fields of ZPActivityAddKeHu. bind looks up
 * each of the 23 ids in the given source through the ButterKnife Finder, casts each view to its
 * field's declared type and assigns it. unbind sets the same 23 fields back to null, so the
 * activity no longer holds its views. The description string passed with each id is the text
 * ButterKnife puts in its error when a required view is missing or has the wrong type.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

/**
 * The type bound lets this binder fill ZPActivityAddKeHu or any subclass of it; only the fields
 * that ZPActivityAddKeHu declares are touched.
 */
public class ZPActivityAddKeHu$$ViewBinder<T extends ZPActivityAddKeHu> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so one id absent from source makes findRequiredView throw and the
   * binding stops there. A new field added here needs its id present in the layout as well.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for all lookups; each findRequiredView result is used only by the
    // castView call directly after it, which checks the view against the field type.
    View view;
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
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
    view = finder.findRequiredView(source, R.id.ll_xiangzheng, "field 'll_xiangzheng'");
    target.ll_xiangzheng = finder.castView(view, R.id.ll_xiangzheng, "field 'll_xiangzheng'");
    view = finder.findRequiredView(source, R.id.ll_dizhixuanze, "field 'll_dizhixuanze'");
    target.ll_dizhixuanze = finder.castView(view, R.id.ll_dizhixuanze, "field 'll_dizhixuanze'");
    view = finder.findRequiredView(source, R.id.et_chun, "field 'et_chun'");
    target.et_chun = finder.castView(view, R.id.et_chun, "field 'et_chun'");
    view = finder.findRequiredView(source, R.id.xiangzhen, "field 'xiangzhen'");
    target.xiangzhen = finder.castView(view, R.id.xiangzhen, "field 'xiangzhen'");
    view = finder.findRequiredView(source, R.id.et_beizhu, "field 'et_beizhu'");
    target.et_beizhu = finder.castView(view, R.id.et_beizhu, "field 'et_beizhu'");
    view = finder.findRequiredView(source, R.id.shenfen, "field 'shenfen'");
    target.shenfen = finder.castView(view, R.id.shenfen, "field 'shenfen'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.ll_zhuangtai, "field 'll_zhuangtai'");
    target.ll_zhuangtai = finder.castView(view, R.id.ll_zhuangtai, "field 'll_zhuangtai'");
    view = finder.findRequiredView(source, R.id.iv_qiting, "field 'iv_qiting'");
    target.iv_qiting = finder.castView(view, R.id.iv_qiting, "field 'iv_qiting'");
    view = finder.findRequiredView(source, R.id.leixing, "field 'leixing'");
    target.leixing = finder.castView(view, R.id.leixing, "field 'leixing'");
    view = finder.findRequiredView(source, R.id.ll_shexiao, "field 'll_shexiao'");
    target.ll_shexiao = finder.castView(view, R.id.ll_shexiao, "field 'll_shexiao'");
    view = finder.findRequiredView(source, R.id.shexiao_money, "field 'shexiao_money'");
    target.shexiao_money = finder.castView(view, R.id.shexiao_money, "field 'shexiao_money'");
    view = finder.findRequiredView(source, R.id.shexiao_xianzhi, "field 'shexiao_xianzhi'");
    target.shexiao_xianzhi = finder.castView(view, R.id.shexiao_xianzhi, "field 'shexiao_xianzhi'");
  }

  /**
   * Clears exactly the fields bind assigned, in the same order. After this, any code in the
   * activity that touches these fields sees null, so it must not run after unbind.
   */
  @Override
  public void unbind(T target) {
    target.multipleStatusView = null;
    target.name = null;
    target.phone = null;
    target.tongxunlu = null;
    target.address = null;
    target.zuowu = null;
    target.mianji = null;
    target.time = null;
    target.submit = null;
    target.ll_xiangzheng = null;
    target.ll_dizhixuanze = null;
    target.et_chun = null;
    target.xiangzhen = null;
    target.et_beizhu = null;
    target.shenfen = null;
    target.ivImage = null;
    target.ivClear = null;
    target.ll_zhuangtai = null;
    target.iv_qiting = null;
    target.leixing = null;
    target.ll_shexiao = null;
    target.shexiao_money = null;
    target.shexiao_xianzhi = null;
  }
}
