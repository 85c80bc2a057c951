/*
 * Binds the views of a Tuihuozhangdanxiangqing (or a subclass of it) into its fields, and clears
 * those fields again. bind looks up each view by its R.id through the ButterKnife Finder, then
 * casts it to the field's declared type with castView. Both calls get a description naming the
 * field, so a missing or wrongly typed view can be reported by name. unbind sets the same fields
 * back to null. The two methods must stay in step: a field added to bind needs a matching null in
 * unbind, and every id must exist in the layout the target inflates, because each lookup is a
 * required one.
 */
package com.dorrovel.xkd.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * The generic T bound to Tuihuozhangdanxiangqing lets the same binder fill the fields of a
 * subclass, because the fields are reached through the target rather than through a fixed class.
 */
public class Tuihuozhangdanxiangqing$$ViewBinder<T extends Tuihuozhangdanxiangqing> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // statusBar is declared as a plain View, so the result of findRequiredView is assigned
        // with only a cast and no castView step.
        target.statusBar = (View) finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        // Pattern for every later line: findRequiredView fails, naming the field, when the id is
        // absent from the source, and castView then converts the found view to the field's type
        // under the same description.
        target.ivPublicTitlebarLeft1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'"), R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        target.llPublicTitlebarLeft = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'"), R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
        target.tvPublicTitlebarRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'"), R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
        target.llPublicTitlebarRight = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'"), R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
        target.tvPublicTitlebarCenter = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'"), R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        // swipeTarget must be a RecyclerView in the layout, because the activity installs a layout
        // manager and adapter on it right after binding.
        target.swipeTarget = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'"), R.id.swipe_target, "field 'swipeTarget'");
        // The field name and the R.id name are the same here, so the description string simply
        // repeats it.
        target.multipleStatusView = (MultipleStatusView) finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
        target.tv_jiesuan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_jiesuan, "field 'tv_jiesuan'"), R.id.tv_jiesuan, "field 'tv_jiesuan'");
        target.tv_zongmoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_zongmoney, "field 'tv_zongmoney'"), R.id.tv_zongmoney, "field 'tv_zongmoney'");
        target.tv_yimoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_yimoney, "field 'tv_yimoney'"), R.id.tv_yimoney, "field 'tv_yimoney'");
        target.tv_yumoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_yumoney, "field 'tv_yumoney'"), R.id.tv_yumoney, "field 'tv_yumoney'");
        target.tv_kaitime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_kaitime, "field 'tv_kaitime'"), R.id.tv_kaitime, "field 'tv_kaitime'");
        target.tv_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
        target.tv_phone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'"), R.id.tv_phone, "field 'tv_phone'");
        target.tv_huifangtime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_huifangtime, "field 'tv_huifangtime'"), R.id.tv_huifangtime, "field 'tv_huifangtime'");
        target.tv_qita = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_qita, "field 'tv_qita'"), R.id.tv_qita, "field 'tv_qita'");
        target.tv_chakan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_chakan, "field 'tv_chakan'"), R.id.tv_chakan, "field 'tv_chakan'");
        target.tv_youhuijine = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_youhuijine, "field 'tv_youhuijine'"), R.id.tv_youhuijine, "field 'tv_youhuijine'");
        // This field has no tv_ prefix; the description string must match the field name exactly
        // as it is written.
        target.zongtuikuan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.zongtuikuan, "field 'zongtuikuan'"), R.id.zongtuikuan, "field 'zongtuikuan'");
        target.tv_shuliang = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shuliang, "field 'tv_shuliang'"), R.id.tv_shuliang, "field 'tv_shuliang'");
        target.tv_ren = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ren, "field 'tv_ren'"), R.id.tv_ren, "field 'tv_ren'");
        target.iv_yichexiao = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_yichexiao, "field 'iv_yichexiao'"), R.id.iv_yichexiao, "field 'iv_yichexiao'");
        target.tv_chakankehu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_chakankehu, "field 'tv_chakankehu'"), R.id.tv_chakankehu, "field 'tv_chakankehu'");
        target.tv_tuihuoren = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tuihuoren, "field 'tv_tuihuoren'"), R.id.tv_tuihuoren, "field 'tv_tuihuoren'");
        target.tv_tuihuoshijian = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tuihuoshijian, "field 'tv_tuihuoshijian'"), R.id.tv_tuihuoshijian, "field 'tv_tuihuoshijian'");
        // The binding order has no effect on behaviour, because each assignment is independent of
        // the others.
        target.tv_integral = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_integral, "field 'tv_integral'"), R.id.tv_integral, "field 'tv_integral'");
    }

    /**
     * Every field assigned in bind is reset here, so the target no longer holds references to the
     * views once it is unbound.
     */
    @Override
    public void unbind(T target) {
        // bind installs no listeners, so clearing the fields is all that unbinding has to undo.
        target.statusBar = null;
        target.ivPublicTitlebarLeft1 = null;
        target.llPublicTitlebarLeft = null;
        target.tvPublicTitlebarRight = null;
        target.llPublicTitlebarRight = null;
        target.tvPublicTitlebarCenter = null;
        target.swipeTarget = null;
        target.multipleStatusView = null;
        target.tv_jiesuan = null;
        target.tv_zongmoney = null;
        target.tv_yimoney = null;
        target.tv_yumoney = null;
        target.tv_kaitime = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.tv_huifangtime = null;
        target.tv_qita = null;
        target.tv_chakan = null;
        target.tv_youhuijine = null;
        target.zongtuikuan = null;
        target.tv_shuliang = null;
        target.tv_ren = null;
        target.iv_yichexiao = null;
        target.tv_chakankehu = null;
        target.tv_tuihuoren = null;
        target.tv_tuihuoshijian = null;
        target.tv_integral = null;
    }
}
