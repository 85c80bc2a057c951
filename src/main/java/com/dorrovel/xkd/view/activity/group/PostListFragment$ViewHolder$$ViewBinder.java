/*
 * Fills the six header widgets of PostListFragment.ViewHolder from the header view passed as
 * source, and nulls them again on unbind. Each lookup goes through findRequiredView, so a header
 * layout lacking any of these ids fails at bind time instead of leaving a null field. castView
 * then checks each view against its field's type. No listeners are attached here; the fragment
 * wires the filter icon and the banners itself after binding.
 */
package com.dorrovel.xkd.view.activity.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.superluo.textbannerlibrary.TextBannerView;
import com.zhouwei.mzbanner.MZBannerView;

public class PostListFragment$ViewHolder$$ViewBinder<T extends PostListFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.banner = (MZBannerView) finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
        target.tv_banner = (TextBannerView) finder.castView((View) finder.findRequiredView(source, R.id.tv_banner, "field 'tv_banner'"), R.id.tv_banner, "field 'tv_banner'");
        target.ll_banner = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_banner, "field 'll_banner'"), R.id.ll_banner, "field 'll_banner'");
        target.iv_banner_line = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_banner_line, "field 'iv_banner_line'"), R.id.iv_banner_line, "field 'iv_banner_line'");
        target.tvPostFilterTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_post_filter_title, "field 'tvPostFilterTitle'"), R.id.tv_post_filter_title, "field 'tvPostFilterTitle'");
        target.ivPostFilter = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_post_filter, "field 'ivPostFilter'"), R.id.iv_post_filter, "field 'ivPostFilter'");
    }

    /**
     * Only the holder's references are cleared, so the widgets keep any data or animation already
     * set on them.
     */
    @Override
    public void unbind(T target) {
        target.banner = null;
        target.tv_banner = null;
        target.ll_banner = null;
        target.iv_banner_line = null;
        target.tvPostFilterTitle = null;
        target.ivPostFilter = null;
    }
}
