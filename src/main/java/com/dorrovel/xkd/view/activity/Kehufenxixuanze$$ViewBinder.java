/*
 * Fills the view fields of a Kehufenxixuanze activity from its inflated layout and clears them
 * again. bind looks up each resource id in the source through the ButterKnife Finder, casts the
 * result to the field's declared type and stores it on the target. unbind sets the same fourteen
 * fields back to null. ButterKnife.bind(this) in the activity reaches bind, so the layout must
 * already be set when that call runs.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

/**
 * Bound to Kehufenxixuanze or a subtype, because it writes that class's package-visible fields
 * directly from the same package.
 */
public class Kehufenxixuanze$$ViewBinder <T extends Kehufenxixuanze> implements butterknife.ButterKnife.ViewBinder<T>{


    /**
     * Every lookup is required: findRequiredView fails with an exception whose message carries the
     * quoted field description when the id is absent from source, so each of these ids must exist
     * in the layout set before binding.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // statusBar is declared as a plain View, so a direct cast is enough here and castView's
        // type check is not needed.
        target.statusBar = (View) finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        // castView checks the found view against the field's type, here TextView, and reports the
        // same description if the types do not match.
        target.tvPublicTitlebarCenter = finder.castView((View) finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'"), R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        target.tvPublicTitlebarRight = finder.castView((View) finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'"), R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
        target.llPublicTitlebarRight = finder.castView((View) finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'"), R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
        target.ivPublicTitlebarLeft1 = finder.castView((View) finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'"), R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        target.llPublicTitlebarLeft = finder.castView((View) finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'"), R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
        // The eight ll_ rows bind the same way to LinearLayout fields; the activity's initTitleBar
        // later attaches a click listener to each one and relies on none being null.
        target.ll_weione=finder.castView((View) finder.findRequiredView(source, R.id.ll_weione, "field 'll_weione'"), R.id.ll_weione, "field 'll_weione'");
        target.ll_weisan=finder.castView((View) finder.findRequiredView(source, R.id.ll_weisan, "field 'll_weisan'"), R.id.ll_weisan, "field 'll_weisan'");
        target.ll_weiban=finder.castView((View) finder.findRequiredView(source, R.id.ll_weiban, "field 'll_weiban'"), R.id.ll_weiban, "field 'll_weiban'");
        target.ll_weiyinian=finder.castView((View) finder.findRequiredView(source, R.id.ll_weiyinian, "field 'll_weiyinian'"), R.id.ll_weiyinian, "field 'll_weiyinian'");
        target.ll_yione=finder.castView((View) finder.findRequiredView(source, R.id.ll_yione, "field 'll_yione'"), R.id.ll_yione, "field 'll_yione'");
        target.ll_yisan=finder.castView((View) finder.findRequiredView(source, R.id.ll_yisan, "field 'll_yisan'"), R.id.ll_yisan, "field 'll_yisan'");
        target.ll_yiban=finder.castView((View) finder.findRequiredView(source, R.id.ll_yiban, "field 'll_yiban'"), R.id.ll_yiban, "field 'll_yiban'");
        target.ll_yiyinian=finder.castView((View) finder.findRequiredView(source, R.id.ll_yiyinian, "field 'll_yiyinian'"), R.id.ll_yiyinian, "field 'll_yiyinian'");

    }

    /**
     * Clears every field that bind set, so the activity keeps no references to the views after
     * unbinding; any use of these fields after this call sees null.
     */
    @Override
    public void unbind(T target) {
        target.statusBar = null;
        target.tvPublicTitlebarCenter = null;
        target.tvPublicTitlebarRight = null;
        target.llPublicTitlebarRight = null;
        target.ivPublicTitlebarLeft1 = null;
        target.llPublicTitlebarLeft = null;
        target.ll_weione = null;
        target.ll_weisan = null;
        target.ll_weiban = null;
        target.ll_weiyinian = null;
        target.ll_yione = null;
        target.ll_yisan = null;
        target.ll_yiban = null;
        target.ll_yiyinian = null;
    }
}
