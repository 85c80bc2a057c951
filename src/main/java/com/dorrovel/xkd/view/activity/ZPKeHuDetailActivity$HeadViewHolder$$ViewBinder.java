/*
 * Fills the customer profile header's fields from the header view that the activity inflates in
 * initView. The HeadViewHolder constructor passes that view in as the source, so each lookup
 * searches only inside the header, not the activity. Each of the twenty required ids must exist
 * there, or constructing the holder throws before the header is added to the list. unbind sets
 * those same twenty fields back to null.
 */
package com.dorrovel.xkd.view.activity;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

/**
 * T is bounded by the static nested holder class. Its fields are package-private, which lets them
 * be assigned from here in the same package.
 */
public class ZPKeHuDetailActivity$HeadViewHolder$$ViewBinder<T extends ZPKeHuDetailActivity.HeadViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.address = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.address,"field 'address'"), R.id.address,"field 'address'");
    target.iv_touxiang = finder.castView((android.widget.ImageView) finder.findRequiredView(source, R.id.iv_touxiang,"field 'iv_touxiang'"), R.id.iv_touxiang,"field 'iv_touxiang'");
    target.tv_newname = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_newname,"field 'tv_newname'"), R.id.tv_newname,"field 'tv_newname'");
    target.tv_newphone = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_newphone,"field 'tv_newphone'"), R.id.tv_newphone,"field 'tv_newphone'");
    target.xiatv_qiankuan = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.xiatv_qiankuan,"field 'xiatv_qiankuan'"), R.id.xiatv_qiankuan,"field 'xiatv_qiankuan'");
    target.tv_xiaofei = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_xiaofei,"field 'tv_xiaofei'"), R.id.tv_xiaofei,"field 'tv_xiaofei'");
    target.tv_xiajifen = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_xiajifen,"field 'tv_xiajifen'"), R.id.tv_xiajifen,"field 'tv_xiajifen'");
    target.shenfen = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.shenfen,"field 'shenfen'"), R.id.shenfen,"field 'shenfen'");
    // shexiao_money is bound as an EditText and shexiao_xianzhi as a CheckBox. Unlike the other
    // fields, which are TextViews, these are input widgets. The activity disables the EditText
    // right after binding, so the credit amount is display-only.
    target.shexiao_money = finder.castView((android.widget.EditText) finder.findRequiredView(source, R.id.shexiao_money,"field 'shexiao_money'"), R.id.shexiao_money,"field 'shexiao_money'");
    target.shexiao_xianzhi = finder.castView((android.widget.CheckBox) finder.findRequiredView(source, R.id.shexiao_xianzhi,"field 'shexiao_xianzhi'"), R.id.shexiao_xianzhi,"field 'shexiao_xianzhi'");
    target.leixing = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.leixing,"field 'leixing'"), R.id.leixing,"field 'leixing'");
    target.xiangzhen = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.xiangzhen,"field 'xiangzhen'"), R.id.xiangzhen,"field 'xiangzhen'");
    target.et_chun = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.et_chun,"field 'et_chun'"), R.id.et_chun,"field 'et_chun'");
    target.zuowu = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.zuowu,"field 'zuowu'"), R.id.zuowu,"field 'zuowu'");
    target.mianji = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.mianji,"field 'mianji'"), R.id.mianji,"field 'mianji'");
    target.et_beizhu = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.et_beizhu,"field 'et_beizhu'"), R.id.et_beizhu,"field 'et_beizhu'");
    target.time = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.time,"field 'time'"), R.id.time,"field 'time'");
    target.ll_xiugai = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_xiugai,"field 'll_xiugai'"), R.id.ll_xiugai,"field 'll_xiugai'");
    target.qiyong = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.qiyong,"field 'qiyong'"), R.id.qiyong,"field 'qiyong'");
    // The field name submit differs from its id, tv_submit. The failure message reports the field
    // name.
    target.submit = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_submit,"field 'submit'"), R.id.tv_submit,"field 'submit'");
  }

  /**
   * Clears all twenty header fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.address = null;
    target.iv_touxiang = null;
    target.tv_newname = null;
    target.tv_newphone = null;
    target.xiatv_qiankuan = null;
    target.tv_xiaofei = null;
    target.tv_xiajifen = null;
    target.shenfen = null;
    target.shexiao_money = null;
    target.shexiao_xianzhi = null;
    target.leixing = null;
    target.xiangzhen = null;
    target.et_chun = null;
    target.zuowu = null;
    target.mianji = null;
    target.et_beizhu = null;
    target.time = null;
    target.ll_xiugai = null;
    target.qiyong = null;
    target.submit = null;
  }
}
