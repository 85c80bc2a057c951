/*
 * Copies the activity's views into its fields and clears them again, for the ButterKnife binding
 * used by Fasongduanxin. bind looks up each view in source by its resource id, casts it to the
 * field's type and stores it on target. unbind sets the same seventeen fields back to null. bind
 * must run before the activity touches any of these fields. The two methods must stay in step: a
 * field added to one but not the other is either never set or never released.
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

public class Fasongduanxin$$ViewBinder<T extends Fasongduanxin> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, which throws an exception naming the quoted field when
     * the id is not found in source. castView reports the same description if the view has a
     * different type. So one missing or mistyped view in the layout stops the whole bind partway.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; it only holds the found view between the find and the cast.
        View view;
        // The statusBar field is a plain View, so this pair assigns the found view directly, with
        // no castView step.
        view = (View) finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.statusBar = (View) view;
        view = (View) finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        target.tvPublicTitlebarCenter = (TextView) finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        view = (View) finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
        target.tvPublicTitlebarRight = (TextView) finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
        view = (View) finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
        target.llPublicTitlebarRight = (LinearLayout) finder.castView(view, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
        view = (View) finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        target.ivPublicTitlebarLeft1 = (ImageView) finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        view = (View) finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
        target.llPublicTitlebarLeft = (LinearLayout) finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
        view = (View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
        target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
        // The field is typed TextView although its name starts with et, so any TextView or
        // subclass at this id passes the cast.
        view = (View) finder.findRequiredView(source, R.id.et_shoujianren, "field 'et_shoujianren'");
        target.et_shoujianren = (TextView) finder.castView(view, R.id.et_shoujianren, "field 'et_shoujianren'");
        view = (View) finder.findRequiredView(source, R.id.et_neirong, "field 'et_neirong'");
        target.et_neirong = (EditText) finder.castView(view, R.id.et_neirong, "field 'et_neirong'");
        view = (View) finder.findRequiredView(source, R.id.tv_zansi, "field 'tv_zansi'");
        target.tv_zansi = (TextView) finder.castView(view, R.id.tv_zansi, "field 'tv_zansi'");
        view = (View) finder.findRequiredView(source, R.id.tv_fasong, "field 'tv_fasong'");
        target.tv_fasong = (TextView) finder.castView(view, R.id.tv_fasong, "field 'tv_fasong'");
        view = (View) finder.findRequiredView(source, R.id.tv_chongzhijilu, "field 'tv_chongzhijilu'");
        target.tv_chongzhijilu = (TextView) finder.castView(view, R.id.tv_chongzhijilu, "field 'tv_chongzhijilu'");
        view = (View) finder.findRequiredView(source, R.id.tv_lijichongzhi, "field 'tv_lijichongzhi'");
        target.tv_lijichongzhi = (TextView) finder.castView(view, R.id.tv_lijichongzhi, "field 'tv_lijichongzhi'");
        view = (View) finder.findRequiredView(source, R.id.ll_xuanze, "field 'll_xuanze'");
        target.ll_xuanze = (LinearLayout) finder.castView(view, R.id.ll_xuanze, "field 'll_xuanze'");
        // Here the field name differs from the id: R.id.iv_tubiao fills iv_tubiaoiv_tubiao. The
        // description string carries the field name, so error messages point at the field rather
        // than the id.
        view = (View) finder.findRequiredView(source, R.id.iv_tubiao, "field 'iv_tubiaoiv_tubiao'");
        target.iv_tubiaoiv_tubiao = (ImageView) finder.castView(view, R.id.iv_tubiao, "field 'iv_tubiaoiv_tubiao'");
        view = (View) finder.findRequiredView(source, R.id.tv_zansiqita, "field 'tv_zansiqita'");
        target.tv_zansiqita = (TextView) finder.castView(view, R.id.tv_zansiqita, "field 'tv_zansiqita'");
        view = (View) finder.findRequiredView(source, R.id.ll_xuanzeren, "field 'll_xuanzeren'");
        target.ll_xuanzeren = (LinearLayout) finder.castView(view, R.id.ll_xuanzeren, "field 'll_xuanzeren'");
    }

    /**
     * Releases the view references so the activity no longer holds them after unbinding. It does
     * no lookups, and assigning null succeeds even for fields that bind never reached.
     */
    @Override
    public void unbind(T target) {
        target.statusBar = null;
        target.tvPublicTitlebarCenter = null;
        target.tvPublicTitlebarRight = null;
        target.llPublicTitlebarRight = null;
        target.ivPublicTitlebarLeft1 = null;
        target.llPublicTitlebarLeft = null;
        target.multipleStatusView = null;
        target.et_shoujianren = null;
        target.et_neirong = null;
        target.tv_zansi = null;
        target.tv_fasong = null;
        target.tv_chongzhijilu = null;
        target.tv_lijichongzhi = null;
        target.ll_xuanze = null;
        target.iv_tubiaoiv_tubiao = null;
        target.tv_zansiqita = null;
        target.ll_xuanzeren = null;
    }
}
