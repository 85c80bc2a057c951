/*
 * Puts the customer header's name field, customer-picker icon and phone field into a
 * HeadViewHolder from the inflated header view. It throws if any of the three IDs is missing and
 * nulls all three on unbind.
 */
package com.dorrovel.xkd.lixiankaidan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class LiXianZPXiangXiKaiDanActivity$HeadViewHolder$$ViewBinder<T extends com.dorrovel.xkd.lixiankaidan.activity.LiXianZPXiangXiKaiDanActivity.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // etName and etPhone are bound as TextViews. onSubmit reads them, and the customer picker
    // result fills them.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.iv_addPeople, "field 'ivAddPeople'");
    target.ivAddPeople = finder.castView(view, R.id.iv_addPeople, "field 'ivAddPeople'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
  }

  @Override
  public void unbind(T target) {
    target.etName = null;
    target.ivAddPeople = null;
    target.etPhone = null;
  }
}
