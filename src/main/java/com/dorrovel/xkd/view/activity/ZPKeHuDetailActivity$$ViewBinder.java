/*
 * Connects the customer detail screen's view fields to the views in its layout, and later clears
 * them. bind looks up each id in the source through the Finder and assigns the view to the
 * matching field on the target. A missing id fails at once, with a message that names the field.
 * unbind sets the same fifteen fields back to null. The lookup only succeeds after the layout is
 * in place, which is why the activity calls setContentView before ButterKnife.bind.
 */
package com.dorrovel.xkd.view.activity;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

/**
 * T is bounded by the activity so that bind and unbind can write its package-private fields
 * directly. This is possible only because both classes share a package.
 */
public class ZPKeHuDetailActivity$$ViewBinder<T extends ZPKeHuDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // statusBar is used as a plain View, so it needs no castView step. The quoted "field '…'" text
    // is what appears in the error when the id is absent from the layout.
    target.statusBar = (android.view.View) finder.findRequiredView(source, R.id.status_bar,"field 'statusBar'");
    // Every line from here down does the same three things: find the required view, cast it to the
    // field's declared type, then assign it. castView receives the id and the field description
    // again so that a type mismatch can be reported against this field.
    target.ivPublicTitlebarLeft1 = finder.castView((android.widget.ImageView) finder.findRequiredView(source, R.id.iv_public_titlebar_left_1,"field 'ivPublicTitlebarLeft1'"), R.id.iv_public_titlebar_left_1,"field 'ivPublicTitlebarLeft1'");
    target.llPublicTitlebarLeft = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_public_titlebar_left,"field 'llPublicTitlebarLeft'"), R.id.ll_public_titlebar_left,"field 'llPublicTitlebarLeft'");
    target.tvPublicTitlebarCenter = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_public_titlebar_center,"field 'tvPublicTitlebarCenter'"), R.id.tv_public_titlebar_center,"field 'tvPublicTitlebarCenter'");
    target.tvPublicTitlebarRight = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_public_titlebar_right,"field 'tvPublicTitlebarRight'"), R.id.tv_public_titlebar_right,"field 'tvPublicTitlebarRight'");
    target.llPublicTitlebarRight = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_public_titlebar_right,"field 'llPublicTitlebarRight'"), R.id.ll_public_titlebar_right,"field 'llPublicTitlebarRight'");
    target.swipeTarget = finder.castView((android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.swipe_target,"field 'swipeTarget'"), R.id.swipe_target,"field 'swipeTarget'");
    target.multipleStatusView = finder.castView((com.dorrovel.xkd.view.widget.MultipleStatusView) finder.findRequiredView(source, R.id.multipleStatusView,"field 'multipleStatusView'"), R.id.multipleStatusView,"field 'multipleStatusView'");
    target.tvShanchu = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_shanchu,"field 'tvShanchu'"), R.id.tv_shanchu,"field 'tvShanchu'");
    target.tvXiugai = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_xiugai,"field 'tvXiugai'"), R.id.tv_xiugai,"field 'tvXiugai'");
    target.ll_anniuyin = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_anniuyin,"field 'll_anniuyin'"), R.id.ll_anniuyin,"field 'll_anniuyin'");
    // The activity looks up ll_xiugai in its own content view when onCreate binds it. The header
    // that also has an ll_xiugai is inflated later, in initView. So the activity layout must hold
    // a view with this id itself.
    target.ll_xiugai = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_xiugai,"field 'll_xiugai'"), R.id.ll_xiugai,"field 'll_xiugai'");
    target.ll_dadianhua = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_dadianhua,"field 'll_dadianhua'"), R.id.ll_dadianhua,"field 'll_dadianhua'");
    target.ll_faduanxin = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_faduanxin,"field 'll_faduanxin'"), R.id.ll_faduanxin,"field 'll_faduanxin'");
    target.ll_zhuangtai = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_zhuangtai,"field 'll_zhuangtai'"), R.id.ll_zhuangtai,"field 'll_zhuangtai'");
  }

  /**
   * Nulls the same fifteen fields that bind set, so the target stops holding references to these
   * views.
   */
  @Override public void unbind(T target) {
    target.statusBar = null;
    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.tvPublicTitlebarCenter = null;
    target.tvPublicTitlebarRight = null;
    target.llPublicTitlebarRight = null;
    target.swipeTarget = null;
    target.multipleStatusView = null;
    target.tvShanchu = null;
    target.tvXiugai = null;
    target.ll_anniuyin = null;
    target.ll_xiugai = null;
    target.ll_dadianhua = null;
    target.ll_faduanxin = null;
    target.ll_zhuangtai = null;
  }
}
