/*
 * Fills the header holder's fields from the header layout inflated for the supplier detail list.
 * The holder's constructor calls ButterKnife.bind(this, view), which reaches bind with that layout
 * as source. Each of the fourteen fields is looked up by id, cast to TextView or ImageView and
 * stored, and unbind sets all of them back to null.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class Gongyingshangdetail$HeadViewHolder$$ViewBinder<T extends Gongyingshangdetail.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup is required: if the header layout lacks one of these ids, binding stops
        // with an error naming the quoted field, so the layout and these ids must change together.
        target.lianxiren = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.lianxiren, "field 'lianxiren'"), R.id.lianxiren, "field 'lianxiren'");
        target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.phone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'");
        target.diqu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.diqu, "field 'diqu'"), R.id.diqu, "field 'diqu'");
        target.address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.address, "field 'address'"), R.id.address, "field 'address'");
        target.zuowu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.zuowu, "field 'zuowu'"), R.id.zuowu, "field 'zuowu'");
        target.mianji = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mianji, "field 'mianji'"), R.id.mianji, "field 'mianji'");
        target.time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
        target.zhuangtai = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.zhuangtai, "field 'zhuangtai'"), R.id.zhuangtai, "field 'zhuangtai'");
        target.zongxiaoshoue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.zongxiaoshoue, "field 'zongxiaoshoue'"), R.id.zongxiaoshoue, "field 'zongxiaoshoue'");
        target.zongjinhuoe = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.zongjinhuoe, "field 'zongjinhuoe'"), R.id.zongjinhuoe, "field 'zongjinhuoe'");
        target.zonglirun = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.zonglirun, "field 'zonglirun'"), R.id.zonglirun, "field 'zonglirun'");
        // iv_dadianhua is the only ImageView in the header; the activity later attaches a dial
        // action to it.
        target.iv_dadianhua = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_dadianhua, "field 'iv_dadianhua'"), R.id.iv_dadianhua, "field 'iv_dadianhua'");
        target.shenfen = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shenfen, "field 'shenfen'"), R.id.shenfen, "field 'shenfen'");
    }

    @Override
    public void unbind(T target) {
        // After unbinding, all fourteen fields are null, so text updates through the holder must
        // happen only while it is bound.
        target.lianxiren = null;
        target.name = null;
        target.phone = null;
        target.diqu = null;
        target.address = null;
        target.zuowu = null;
        target.mianji = null;
        target.time = null;
        target.zhuangtai = null;
        target.zongxiaoshoue = null;
        target.zongjinhuoe = null;
        target.zonglirun = null;
        target.iv_dadianhua = null;
        target.shenfen = null;
    }
}
