/*
 * Binds the nine text views of the summary header that the activity inflates above its list, and
 * clears them on unbind. The source here is the header's root view, not an activity, and each id
 * is looked up inside it. HeadViewHolder triggers this binding from its constructor through
 * ButterKnife.bind(this, view).
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

/**
 * Bound to the nested holder type, whose package-private fields it sets directly.
 */
public class Benyuexiaoliang$HeadViewHolder$$ViewBinder<T extends Benyuexiaoliang.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup is required and cast to TextView, so the header layout must hold each id as
        // a TextView, or binding fails with the quoted field name.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_zongmoney, "field 'tv_zongmoney'");
        target.tv_zongmoney = (TextView) finder.castView(view, R.id.tv_zongmoney, "field 'tv_zongmoney'");
        view = (View) finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
        target.tv_num = (TextView) finder.castView(view, R.id.tv_num, "field 'tv_num'");
        view = (View) finder.findRequiredView(source, R.id.tv_youhuihou, "field 'tv_youhuihou'");
        target.tv_youhuihou = (TextView) finder.castView(view, R.id.tv_youhuihou, "field 'tv_youhuihou'");
        view = (View) finder.findRequiredView(source, R.id.tv_shishou, "field 'tv_shishou'");
        target.tv_shishou = (TextView) finder.castView(view, R.id.tv_shishou, "field 'tv_shishou'");
        view = (View) finder.findRequiredView(source, R.id.tv_qiankuan, "field 'tv_qiankuan'");
        target.tv_qiankuan = (TextView) finder.castView(view, R.id.tv_qiankuan, "field 'tv_qiankuan'");
        view = (View) finder.findRequiredView(source, R.id.tv_youhui, "field 'tv_youhui'");
        target.tv_youhui = (TextView) finder.castView(view, R.id.tv_youhui, "field 'tv_youhui'");
        view = (View) finder.findRequiredView(source, R.id.tv_yujiyingli, "field 'tv_yujiyingli'");
        target.tv_yujiyingli = (TextView) finder.castView(view, R.id.tv_yujiyingli, "field 'tv_yujiyingli'");
        view = (View) finder.findRequiredView(source, R.id.tv_tuikuan, "field 'tv_tuikuan'");
        target.tv_tuikuan = (TextView) finder.castView(view, R.id.tv_tuikuan, "field 'tv_tuikuan'");
    }

    @Override
    public void unbind(T target) {
        // After this the holder's fields are null, so no header text may be set until the holder
        // is bound again.
        target.tv_time = null;
        target.tv_zongmoney = null;
        target.tv_num = null;
        target.tv_youhuihou = null;
        target.tv_shishou = null;
        target.tv_qiankuan = null;
        target.tv_youhui = null;
        target.tv_yujiyingli = null;
        target.tv_tuikuan = null;
    }
}
