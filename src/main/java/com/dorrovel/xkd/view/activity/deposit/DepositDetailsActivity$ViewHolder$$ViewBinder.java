/*
 * Binds the fourteen views of the details header to DepositDetailsActivity.ViewHolder; the
 * holder's constructor triggers this through ButterKnife.bind. Each view is found by id in the
 * header view passed as source and cast to the type of its field. The views are the name, phone
 * and order number labels, the product name and size labels, and three sort columns, each made of
 * a label, an icon and a clickable row. unbind sets all fourteen fields back to null.
 */
package com.dorrovel.xkd.view.activity.deposit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class DepositDetailsActivity$ViewHolder$$ViewBinder<T extends DepositDetailsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // source is the header view inflated by the activity, so these ids are looked up in that
    // header and not in the activity's own layout. A missing id makes findRequiredView fail with
    // the quoted field name.
    target.tvDepositDetailsHeaderName = finder.castView(finder.findRequiredView(source, R.id.tv_deposit_details_header_name, "field 'tvDepositDetailsHeaderName'"), R.id.tv_deposit_details_header_name, "field 'tvDepositDetailsHeaderName'");
    target.tvDepositDetailsHeaderPhone = finder.castView(finder.findRequiredView(source, R.id.tv_deposit_details_header_phone, "field 'tvDepositDetailsHeaderPhone'"), R.id.tv_deposit_details_header_phone, "field 'tvDepositDetailsHeaderPhone'");
    target.tvDepositDetailsHeaderNum = finder.castView(finder.findRequiredView(source, R.id.tv_deposit_details_header_num, "field 'tvDepositDetailsHeaderNum'"), R.id.tv_deposit_details_header_num, "field 'tvDepositDetailsHeaderNum'");
    target.tvDepositDetailsProductName = finder.castView(finder.findRequiredView(source, R.id.tv_deposit_details_product_name, "field 'tvDepositDetailsProductName'"), R.id.tv_deposit_details_product_name, "field 'tvDepositDetailsProductName'");
    target.tvDepositDetailsProductSize = finder.castView(finder.findRequiredView(source, R.id.tv_deposit_details_product_size, "field 'tvDepositDetailsProductSize'"), R.id.tv_deposit_details_product_size, "field 'tvDepositDetailsProductSize'");
    // Each numbered column binds as a label, icon and row triple, and the three triples share the
    // same shape, so a new column needs all three ids in the header layout.
    target.tvDepositDetailsNum1 = finder.castView(finder.findRequiredView(source, R.id.tv_deposit_details_num_1, "field 'tvDepositDetailsNum1'"), R.id.tv_deposit_details_num_1, "field 'tvDepositDetailsNum1'");
    // The activity swaps this icon's background to show the sort direction and attaches its own
    // click listener to the row bound just below.
    target.ivDepositDetailsNum1 = finder.castView(finder.findRequiredView(source, R.id.iv_deposit_details_num_1, "field 'ivDepositDetailsNum1'"), R.id.iv_deposit_details_num_1, "field 'ivDepositDetailsNum1'");
    target.llDepositDetailsNum1 = finder.castView(finder.findRequiredView(source, R.id.ll_deposit_details_num_1, "field 'llDepositDetailsNum1'"), R.id.ll_deposit_details_num_1, "field 'llDepositDetailsNum1'");
    target.tvDepositDetailsNum2 = finder.castView(finder.findRequiredView(source, R.id.tv_deposit_details_num_2, "field 'tvDepositDetailsNum2'"), R.id.tv_deposit_details_num_2, "field 'tvDepositDetailsNum2'");
    target.ivDepositDetailsNum2 = finder.castView(finder.findRequiredView(source, R.id.iv_deposit_details_num_2, "field 'ivDepositDetailsNum2'"), R.id.iv_deposit_details_num_2, "field 'ivDepositDetailsNum2'");
    target.llDepositDetailsNum2 = finder.castView(finder.findRequiredView(source, R.id.ll_deposit_details_num_2, "field 'llDepositDetailsNum2'"), R.id.ll_deposit_details_num_2, "field 'llDepositDetailsNum2'");
    target.tvDepositDetailsNum3 = finder.castView(finder.findRequiredView(source, R.id.tv_deposit_details_num_3, "field 'tvDepositDetailsNum3'"), R.id.tv_deposit_details_num_3, "field 'tvDepositDetailsNum3'");
    target.ivDepositDetailsNum3 = finder.castView(finder.findRequiredView(source, R.id.iv_deposit_details_num_3, "field 'ivDepositDetailsNum3'"), R.id.iv_deposit_details_num_3, "field 'ivDepositDetailsNum3'");
    target.llDepositDetailsNum3 = finder.castView(finder.findRequiredView(source, R.id.ll_deposit_details_num_3, "field 'llDepositDetailsNum3'"), R.id.ll_deposit_details_num_3, "field 'llDepositDetailsNum3'");
  }

  /**
   * bind attaches no listeners, so clearing the fields is all unbind has to undo.
   */
  @Override public void unbind(T target) {
    target.tvDepositDetailsHeaderName = null;
    target.tvDepositDetailsHeaderPhone = null;
    target.tvDepositDetailsHeaderNum = null;
    target.tvDepositDetailsProductName = null;
    target.tvDepositDetailsProductSize = null;
    target.tvDepositDetailsNum1 = null;
    target.ivDepositDetailsNum1 = null;
    target.llDepositDetailsNum1 = null;
    target.tvDepositDetailsNum2 = null;
    target.ivDepositDetailsNum2 = null;
    target.llDepositDetailsNum2 = null;
    target.tvDepositDetailsNum3 = null;
    target.ivDepositDetailsNum3 = null;
    target.llDepositDetailsNum3 = null;
  }
}
