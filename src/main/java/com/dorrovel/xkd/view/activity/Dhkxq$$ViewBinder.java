/*
 * Connects a Dhkxq activity to its layout: bind looks up each required view by resource id in the
 * source through the finder, casts it to the type of the matching field and stores it in the
 * target, and unbind sets those same fields back to null. The target's fields are only usable
 * between a call to bind and the later call to unbind, and both methods must name the same set of
 * fields.
 */
package com.dorrovel.xkd.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * The type parameter lets the binder serve Dhkxq or any subclass, since it only writes fields
 * declared in Dhkxq; those fields must stay non-private for these direct assignments to compile.
 */
public class Dhkxq$$ViewBinder<T extends Dhkxq> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView takes its result type from the assigned field, so the swipe_target view must be
        // a RecyclerView; the same rule gives each later line its TextView or ImageView check.
        target.swipeTarget = finder.castView((View) finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'"), R.id.swipe_target, "field 'swipeTarget'");
        target.multipleStatusView = finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
        target.tv_jiesuan = finder.castView((View) finder.findRequiredView(source, R.id.tv_jiesuan, "field 'tv_jiesuan'"), R.id.tv_jiesuan, "field 'tv_jiesuan'");
        target.tv_zongmoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_zongmoney, "field 'tv_zongmoney'"), R.id.tv_zongmoney, "field 'tv_zongmoney'");
        target.tv_yimoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_yimoney, "field 'tv_yimoney'"), R.id.tv_yimoney, "field 'tv_yimoney'");
        target.tv_yumoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_yumoney, "field 'tv_yumoney'"), R.id.tv_yumoney, "field 'tv_yumoney'");
        target.tv_kaitime = finder.castView((View) finder.findRequiredView(source, R.id.tv_kaitime, "field 'tv_kaitime'"), R.id.tv_kaitime, "field 'tv_kaitime'");
        target.tv_name = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
        target.tv_phone = finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'"), R.id.tv_phone, "field 'tv_phone'");
        target.tv_huifangtime = finder.castView((View) finder.findRequiredView(source, R.id.tv_huifangtime, "field 'tv_huifangtime'"), R.id.tv_huifangtime, "field 'tv_huifangtime'");
        target.tv_qita = finder.castView((View) finder.findRequiredView(source, R.id.tv_qita, "field 'tv_qita'"), R.id.tv_qita, "field 'tv_qita'");
        target.tv_chakan = finder.castView((View) finder.findRequiredView(source, R.id.tv_chakan, "field 'tv_chakan'"), R.id.tv_chakan, "field 'tv_chakan'");
        target.tv_remark = finder.castView((View) finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'"), R.id.tv_remark, "field 'tv_remark'");
        target.tv_youhuijine = finder.castView((View) finder.findRequiredView(source, R.id.tv_youhuijine, "field 'tv_youhuijine'"), R.id.tv_youhuijine, "field 'tv_youhuijine'");
        target.zongtuikuan = finder.castView((View) finder.findRequiredView(source, R.id.zongtuikuan, "field 'zongtuikuan'"), R.id.zongtuikuan, "field 'zongtuikuan'");
        target.tv_chakangyswl = finder.castView((View) finder.findRequiredView(source, R.id.tv_chakangyswl, "field 'tv_chakangyswl'"), R.id.tv_chakangyswl, "field 'tv_chakangyswl'");
        target.tv_lianxiren = finder.castView((View) finder.findRequiredView(source, R.id.tv_lianxiren, "field 'tv_lianxiren'"), R.id.tv_lianxiren, "field 'tv_lianxiren'");
        target.tv_shuliang = finder.castView((View) finder.findRequiredView(source, R.id.tv_shuliang, "field 'tv_shuliang'"), R.id.tv_shuliang, "field 'tv_shuliang'");
        target.tv_danhao = finder.castView((View) finder.findRequiredView(source, R.id.tv_danhao, "field 'tv_danhao'"), R.id.tv_danhao, "field 'tv_danhao'");
        target.tv_shifu = finder.castView((View) finder.findRequiredView(source, R.id.tv_shifu, "field 'tv_shifu'"), R.id.tv_shifu, "field 'tv_shifu'");
        target.tv_qiankuan = finder.castView((View) finder.findRequiredView(source, R.id.tv_qiankuan, "field 'tv_qiankuan'"), R.id.tv_qiankuan, "field 'tv_qiankuan'");
        target.tv_kairen = finder.castView((View) finder.findRequiredView(source, R.id.tv_kairen, "field 'tv_kairen'"), R.id.tv_kairen, "field 'tv_kairen'");
        // The lookups do not depend on each other, so their order does not matter, but a single
        // failure stops bind and leaves the fields before it already set.
        target.iv_yichexiao = finder.castView((View) finder.findRequiredView(source, R.id.iv_yichexiao, "field 'iv_yichexiao'"), R.id.iv_yichexiao, "field 'iv_yichexiao'");
     }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the activity's references to its views; any use of these
        // fields after unbind gets a NullPointerException, so callers must stop touching the views
        // first.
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
        target.tv_remark = null;
        target.tv_youhuijine = null;
        target.zongtuikuan = null;
        target.tv_chakangyswl = null;
        target.tv_lianxiren = null;
        target.tv_shuliang = null;
        target.tv_danhao = null;
        target.tv_shifu = null;
        target.tv_qiankuan = null;
        target.tv_kairen = null;
        target.iv_yichexiao = null;
    }
}
