/*
 * Binds the six header views of Jinhuokaidanmingxi.HeadViewHolder, looking each id up in the
 * header view passed as source and casting it to the field's type, and nulls them again in unbind.
 * HeadViewHolder's constructor reaches bind through ButterKnife.bind(this, view), so the header
 * layout must contain every id listed here.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class Jinhuokaidanmingxi$HeadViewHolder$$ViewBinder<T extends Jinhuokaidanmingxi.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // etName and etPhone are the customer fields that the activity reads on submit and fills when
    // a customer is picked.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.iv_addPeople, "field 'ivAddPeople'");
    target.ivAddPeople = finder.castView(view, R.id.iv_addPeople, "field 'ivAddPeople'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_tianjia, "field 'tvTianjia'");
    target.tvTianjia = finder.castView(view, R.id.tv_tianjia, "field 'tvTianjia'");
    view = finder.findRequiredView(source, R.id.tv_weizhan, "field 'tv_weizhan'");
    target.tv_weizhan = finder.castView(view, R.id.tv_weizhan, "field 'tv_weizhan'");
    view = finder.findRequiredView(source, R.id.tv_spnum, "field 'tv_spnum'");
    target.tv_spnum = finder.castView(view, R.id.tv_spnum, "field 'tv_spnum'");
  }

  @Override
  public void unbind(T target) {
    target.etName = null;
    target.ivAddPeople = null;
    target.etPhone = null;
    target.tvTianjia = null;
    target.tv_weizhan = null;
    target.tv_spnum = null;
  }
}
