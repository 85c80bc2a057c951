/*
 * Fills the header holder's sixteen fields, from the text views through the rg_supplier group and
 * its two buttons to tv_zanshi, and nulls them on unbind. It runs when HeadViewHolder's
 * constructor binds the header view, so every field is set before the activity writes to it.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

/**
 * Typed on the nested HeadViewHolder, so source here is the header view passed to that
 * constructor, not the activity.
 */
public class Gyggyshangpinlist$HeadViewHolder$$ViewBinder<T extends Gyggyshangpinlist.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id must exist in the header layout. findRequiredView raises an error naming the missing
     * field, and castView raises one when the view found there has a different class than the
     * field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lianxiren, "field 'lianxiren'");
        target.lianxiren = (TextView) finder.castView(view, R.id.lianxiren, "field 'lianxiren'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = (TextView) finder.castView(view, R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.diqu, "field 'diqu'");
        target.diqu = (TextView) finder.castView(view, R.id.diqu, "field 'diqu'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = (TextView) finder.castView(view, R.id.address, "field 'address'");
        view = finder.findRequiredView(source, R.id.zuowu, "field 'zuowu'");
        target.zuowu = (TextView) finder.castView(view, R.id.zuowu, "field 'zuowu'");
        view = finder.findRequiredView(source, R.id.mianji, "field 'mianji'");
        target.mianji = (TextView) finder.castView(view, R.id.mianji, "field 'mianji'");
        // rg_supplier must resolve to a RadioGroup, since the activity attaches its checked-change
        // listener to it. The two RadioButtons below are bound as well, and the activity compares
        // the checked id with rg_supplier_product to choose the list kind.
        view = finder.findRequiredView(source, R.id.rg_supplier, "field 'rg_supplier'");
        target.rg_supplier = (RadioGroup) finder.castView(view, R.id.rg_supplier, "field 'rg_supplier'");
        view = finder.findRequiredView(source, R.id.rg_supplier_product, "field 'rg_supplier_product'");
        target.rg_supplier_product = (RadioButton) finder.castView(view, R.id.rg_supplier_product, "field 'rg_supplier_product'");
        view = finder.findRequiredView(source, R.id.rg_with_product, "field 'rg_with_product'");
        target.rg_with_product = (RadioButton) finder.castView(view, R.id.rg_with_product, "field 'rg_with_product'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.zhuangtai, "field 'zhuangtai'");
        target.zhuangtai = (TextView) finder.castView(view, R.id.zhuangtai, "field 'zhuangtai'");
        view = finder.findRequiredView(source, R.id.zongxiaoshoue, "field 'zongxiaoshoue'");
        target.zongxiaoshoue = (TextView) finder.castView(view, R.id.zongxiaoshoue, "field 'zongxiaoshoue'");
        view = finder.findRequiredView(source, R.id.zongjinhuoe, "field 'zongjinhuoe'");
        target.zongjinhuoe = (TextView) finder.castView(view, R.id.zongjinhuoe, "field 'zongjinhuoe'");
        view = finder.findRequiredView(source, R.id.zonglirun, "field 'zonglirun'");
        target.zonglirun = (TextView) finder.castView(view, R.id.zonglirun, "field 'zonglirun'");
        // tv_zanshi is the note the activity shows when the loaded list is empty and hides
        // otherwise.
        view = finder.findRequiredView(source, R.id.tv_zanshi, "field 'tv_zanshi'");
        target.tv_zanshi = (TextView) finder.castView(view, R.id.tv_zanshi, "field 'tv_zanshi'");
    }

    /**
     * Nulls every field bound above; the holder itself stays reachable through the activity, so
     * only its view references are released.
     */
    @Override
    public void unbind(T target) {
        target.lianxiren = null;
        target.name = null;
        target.phone = null;
        target.diqu = null;
        target.address = null;
        target.zuowu = null;
        target.mianji = null;
        target.rg_supplier = null;
        target.rg_supplier_product = null;
        target.rg_with_product = null;
        target.time = null;
        target.zhuangtai = null;
        target.zongxiaoshoue = null;
        target.zongjinhuoe = null;
        target.zonglirun = null;
        target.tv_zanshi = null;
    }
}
