/*
 * Looks up five views by id in the given source and assigns them to fields of a
 * ZPXiangXiKaiDanActivity.HeadViewHolder, and unbind nulls the same five.
 */
package com.dorrovel.xkd.view.activity;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class ZPXiangXiKaiDanActivity$HeadViewHolder$$ViewBinder<T extends ZPXiangXiKaiDanActivity.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Bind stops at the first id missing from source or the first view of the wrong type, leaving
     * any earlier fields already set.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
        target.ivAddPeople = finder.castView(finder.findRequiredView(source, R.id.iv_addPeople, "field 'ivAddPeople'"), R.id.iv_addPeople, "field 'ivAddPeople'");
        target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
        target.tvTianjia = finder.castView(finder.findRequiredView(source, R.id.tv_tianjia, "field 'tvTianjia'"), R.id.tv_tianjia, "field 'tvTianjia'");
        target.tv_weizhan = finder.castView(finder.findRequiredView(source, R.id.tv_weizhan, "field 'tv_weizhan'"), R.id.tv_weizhan, "field 'tv_weizhan'");
    }

    /**
     * Unbind only clears references. Reads after it return null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.etName = null;
        target.ivAddPeople = null;
        target.etPhone = null;
        target.tvTianjia = null;
        target.tv_weizhan = null;
    }
}
