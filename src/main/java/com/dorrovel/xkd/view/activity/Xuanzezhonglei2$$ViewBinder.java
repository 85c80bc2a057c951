/*
 * Binds the views of an Xuanzezhonglei2 screen to its fields through ButterKnife, and clears them
 * again when unbinding. bind runs after the layout is inflated; unbind drops the view references.
 * Each field goes through the same two steps. First, findRequiredView looks the view up by id in
 * source. Then castView converts it to the field's type. The "field '…'" text names the field in
 * ButterKnife's error message if a lookup or cast fails.
 */
package com.dorrovel.xkd.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class Xuanzezhonglei2$$ViewBinder<T extends Xuanzezhonglei2> implements ButterKnife.ViewBinder<T> {
	/**
	 * Every lookup is required, so each id here must exist in the layout that source holds.
	 * Otherwise binding fails at the first missing view, and later fields stay unset.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// statusBar is declared as a plain View, so a direct cast is enough here. The other fields
		// use castView for their narrower types.
		view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
		target.statusBar = (View) view;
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
		view = finder.findRequiredView(source, R.id.tv_feiliao, "field 'tv_feiliao'");
		target.tv_feiliao = finder.castView(view, R.id.tv_feiliao, "field 'tv_feiliao'");
		view = finder.findRequiredView(source, R.id.tv_qita, "field 'tv_qita'");
		target.tv_qita = finder.castView(view, R.id.tv_qita, "field 'tv_qita'");
		view = finder.findRequiredView(source, R.id.tv_zhongzi, "field 'tv_zhongzi'");
		target.tv_zhongzi = finder.castView(view, R.id.tv_zhongzi, "field 'tv_zhongzi'");
		view = finder.findRequiredView(source, R.id.tv_nongyao, "field 'tv_nongyao'");
		target.tv_nongyao = finder.castView(view, R.id.tv_nongyao, "field 'tv_nongyao'");
		// swipeTarget must be a RecyclerView in the layout, or the castView call fails on the type
		// check.
		view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
		target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
	}

	/**
	 * Sets every field that bind assigned back to null, one for one. A field added to bind needs a
	 * matching line here, or the target keeps holding that view.
	 */
	@Override
	public void unbind(T target) {
		target.statusBar = null;
		target.tvPublicTitlebarCenter = null;
		target.tvPublicTitlebarRight = null;
		target.llPublicTitlebarRight = null;
		target.ivPublicTitlebarLeft1 = null;
		target.llPublicTitlebarLeft = null;
		target.tv_feiliao = null;
		target.tv_qita = null;
		target.tv_zhongzi = null;
		target.tv_nongyao = null;
		target.swipeTarget = null;
	}
}
