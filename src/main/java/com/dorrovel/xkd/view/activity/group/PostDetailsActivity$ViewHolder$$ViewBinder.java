/*
 * Fills the header ViewHolder of the post details screen. bind finds twenty-one views by id in
 * source and stores each one in the matching ViewHolder field, and unbind sets those same
 * twenty-one fields back to null. ButterKnife.bind(this, view) in the ViewHolder constructor leads
 * here, so source is the inflated list header. Every lookup is required, so the header layout must
 * contain all of these ids or binding fails as soon as the ViewHolder is built.
 */
package com.dorrovel.xkd.view.activity.group;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

/**
 * T is the ViewHolder itself. The Finder passed in decides how source is searched; here source is
 * a plain View, so lookups go through that view's children.
 */
public class PostDetailsActivity$ViewHolder$$ViewBinder<T extends com.dorrovel.xkd.view.activity.group.PostDetailsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each line first finds the view, then castView checks it against the field's declared type.
    // The quoted text names the field in the error raised when either step fails, which is what
    // shows up in the crash when the layout and the fields disagree.
    target.ivHeaderIcon = finder.castView((View) finder.findRequiredView(source, R.id.iv_header_icon, "field 'ivHeaderIcon'"), R.id.iv_header_icon, "field 'ivHeaderIcon'");
    target.tvHeaderName = finder.castView((View) finder.findRequiredView(source, R.id.tv_header_name, "field 'tvHeaderName'"), R.id.tv_header_name, "field 'tvHeaderName'");
    target.tvHeaderDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_header_date, "field 'tvHeaderDate'"), R.id.tv_header_date, "field 'tvHeaderDate'");
    target.tvPostSign = finder.castView((View) finder.findRequiredView(source, R.id.tv_post_sign, "field 'tvPostSign'"), R.id.tv_post_sign, "field 'tvPostSign'");
    target.tvPostItemContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_post_item_content, "field 'tvPostItemContent'"), R.id.tv_post_item_content, "field 'tvPostItemContent'");
    target.tvPostItemTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_post_item_title, "field 'tvPostItemTitle'"), R.id.tv_post_item_title, "field 'tvPostItemTitle'");
    target.ivPostIcon1 = finder.castView((View) finder.findRequiredView(source, R.id.iv_post_icon_1, "field 'ivPostIcon1'"), R.id.iv_post_icon_1, "field 'ivPostIcon1'");
    target.ivPostIcon2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_post_icon_2, "field 'ivPostIcon2'"), R.id.iv_post_icon_2, "field 'ivPostIcon2'");
    target.ivPostIcon3 = finder.castView((View) finder.findRequiredView(source, R.id.iv_post_icon_3, "field 'ivPostIcon3'"), R.id.iv_post_icon_3, "field 'ivPostIcon3'");
    target.rlPostItem = finder.castView((View) finder.findRequiredView(source, R.id.rl_post_item, "field 'rlPostItem'"), R.id.rl_post_item, "field 'rlPostItem'");
    target.ivPostLike = finder.castView((View) finder.findRequiredView(source, R.id.iv_post_like, "field 'ivPostLike'"), R.id.iv_post_like, "field 'ivPostLike'");
    target.tvPostLike = finder.castView((View) finder.findRequiredView(source, R.id.tv_post_like, "field 'tvPostLike'"), R.id.tv_post_like, "field 'tvPostLike'");
    target.llPostLike = finder.castView((View) finder.findRequiredView(source, R.id.ll_post_like, "field 'llPostLike'"), R.id.ll_post_like, "field 'llPostLike'");
    target.ivPostCollect = finder.castView((View) finder.findRequiredView(source, R.id.iv_post_collect, "field 'ivPostCollect'"), R.id.iv_post_collect, "field 'ivPostCollect'");
    target.tvPostCollect = finder.castView((View) finder.findRequiredView(source, R.id.tv_post_collect, "field 'tvPostCollect'"), R.id.tv_post_collect, "field 'tvPostCollect'");
    target.llPostCollect = finder.castView((View) finder.findRequiredView(source, R.id.ll_post_collect, "field 'llPostCollect'"), R.id.ll_post_collect, "field 'llPostCollect'");
    target.ivPostMsg = finder.castView((View) finder.findRequiredView(source, R.id.iv_post_msg, "field 'ivPostMsg'"), R.id.iv_post_msg, "field 'ivPostMsg'");
    target.tvPostMsg = finder.castView((View) finder.findRequiredView(source, R.id.tv_post_msg, "field 'tvPostMsg'"), R.id.tv_post_msg, "field 'tvPostMsg'");
    // tv_post_prefect is stored in tvPostPrefect, which the ViewHolder declares as an ImageView
    // despite its prefix. The layout must therefore use an image view under this id, or the cast
    // fails.
    target.tvPostPrefect = finder.castView((View) finder.findRequiredView(source, R.id.tv_post_prefect, "field 'tvPostPrefect'"), R.id.tv_post_prefect, "field 'tvPostPrefect'");
    // tvHeaderReport is also declared as an ImageView, so the same type rule applies to
    // tv_header_report in the header layout.
    target.tvHeaderReport = finder.castView((View) finder.findRequiredView(source, R.id.tv_header_report, "field 'tvHeaderReport'"), R.id.tv_header_report, "field 'tvHeaderReport'");
    // This field keeps its underscore name, and the quoted description matches it exactly so that
    // any error message points to the real field.
    target.iv_header_pass = finder.castView((View) finder.findRequiredView(source, R.id.iv_header_pass, "field 'iv_header_pass'"), R.id.iv_header_pass, "field 'iv_header_pass'");
  }

  /**
   * unbind only drops the stored references. It does not change the views themselves or remove any
   * click listeners that the activity set on them.
   */
  @Override
  public void unbind(T target) {
    target.ivHeaderIcon = null;
    target.tvHeaderName = null;
    target.tvHeaderDate = null;
    target.tvPostSign = null;
    target.tvPostItemContent = null;
    target.tvPostItemTitle = null;
    target.ivPostIcon1 = null;
    target.ivPostIcon2 = null;
    target.ivPostIcon3 = null;
    target.rlPostItem = null;
    target.ivPostLike = null;
    target.tvPostLike = null;
    target.llPostLike = null;
    target.ivPostCollect = null;
    target.tvPostCollect = null;
    target.llPostCollect = null;
    target.ivPostMsg = null;
    target.tvPostMsg = null;
    target.tvPostPrefect = null;
    target.tvHeaderReport = null;
    target.iv_header_pass = null;
  }
}
