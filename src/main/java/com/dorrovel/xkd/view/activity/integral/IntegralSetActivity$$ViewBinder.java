/*
 * Connects an IntegralSetActivity instance to the views of its inflated layout through
 * ButterKnife. bind runs once per target. For every bound field it asks the Finder for the view
 * with the matching resource id inside source, casts it to the field's declared type and stores it
 * on the target. It also attaches the click handler for the save button. unbind later clears the
 * same fields so the activity no longer holds those views.
 */
package com.dorrovel.xkd.view.activity.integral;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

/**
 * ButterKnife finds this binder for the activity class and calls bind and unbind. Because it
 * writes the target's fields directly, those fields must not be private.
 */
public class IntegralSetActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.integral.IntegralSetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in a fixed order and stop at the first failure. findRequiredView throws when an id
   * is absent from source, and the quoted string names the field (and, for the save button, the
   * click method) in that error. A layout missing any one of these ids therefore fails here rather
   * than later through a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view local is reused for each id. It only carries the found view into castView,
    // which checks it against the field type and reports a wrong widget type using the same field
    // description.
    view = finder.findRequiredView(source, R.id.tv_integral_type, "field 'tv_integral_type'");
    target.tv_integral_type = finder.castView(view, R.id.tv_integral_type, "field 'tv_integral_type'");
    view = finder.findRequiredView(source, R.id.tv_integral_title_1, "field 'tv_integral_title_1'");
    target.tv_integral_title_1 = finder.castView(view, R.id.tv_integral_title_1, "field 'tv_integral_title_1'");
    view = finder.findRequiredView(source, R.id.tv_integral_title_2, "field 'tv_integral_title_2'");
    target.tv_integral_title_2 = finder.castView(view, R.id.tv_integral_title_2, "field 'tv_integral_title_2'");
    view = finder.findRequiredView(source, R.id.tv_integral_title_3, "field 'tv_integral_title_3'");
    target.tv_integral_title_3 = finder.castView(view, R.id.tv_integral_title_3, "field 'tv_integral_title_3'");
    view = finder.findRequiredView(source, R.id.et_integral_set, "field 'etIntegralSet'");
    target.etIntegralSet = finder.castView(view, R.id.et_integral_set, "field 'etIntegralSet'");
    view = finder.findRequiredView(source, R.id.et_money_set, "field 'et_money_set'");
    target.et_money_set = finder.castView(view, R.id.et_money_set, "field 'et_money_set'");
    // This view serves as both a field and a click source, so its description names both. The
    // field is assigned first, then the listener is attached to the same view object.
    view = finder.findRequiredView(source, R.id.tv_integral_set_save, "field 'tvIntegralSetSave' and method 'onViewClicked'");
    target.tvIntegralSetSave = finder.castView(view, R.id.tv_integral_set_save, "field 'tvIntegralSetSave'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap on save does not start two submissions. Each accepted click
    // reaches onViewClicked with the clicked view, which the activity checks by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    // The activity asks this container to show and hide its loading state.
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    // The next four blocks of six follow one pattern for tiers 1 to 4: type label, money title,
    // money input, number title, number input and closing title.
    view = finder.findRequiredView(source, R.id.tv_integral_type_1, "field 'tvIntegralType1'");
    target.tvIntegralType1 = finder.castView(view, R.id.tv_integral_type_1, "field 'tvIntegralType1'");
    view = finder.findRequiredView(source, R.id.tv_integral_money_title_1, "field 'tvIntegralMoneyTitle1'");
    target.tvIntegralMoneyTitle1 = finder.castView(view, R.id.tv_integral_money_title_1, "field 'tvIntegralMoneyTitle1'");
    view = finder.findRequiredView(source, R.id.et_money_set_1, "field 'etMoneySet1'");
    target.etMoneySet1 = finder.castView(view, R.id.et_money_set_1, "field 'etMoneySet1'");
    view = finder.findRequiredView(source, R.id.tv_integral_number_title_1, "field 'tvIntegralNumberTitle1'");
    target.tvIntegralNumberTitle1 = finder.castView(view, R.id.tv_integral_number_title_1, "field 'tvIntegralNumberTitle1'");
    view = finder.findRequiredView(source, R.id.et_integral_set_1, "field 'etIntegralSet1'");
    target.etIntegralSet1 = finder.castView(view, R.id.et_integral_set_1, "field 'etIntegralSet1'");
    view = finder.findRequiredView(source, R.id.tv_integral_end_title_1, "field 'tvIntegralTitle1'");
    target.tvIntegralTitle1 = finder.castView(view, R.id.tv_integral_end_title_1, "field 'tvIntegralTitle1'");
    view = finder.findRequiredView(source, R.id.tv_integral_type_2, "field 'tvIntegralType2'");
    target.tvIntegralType2 = finder.castView(view, R.id.tv_integral_type_2, "field 'tvIntegralType2'");
    view = finder.findRequiredView(source, R.id.tv_integral_money_title_2, "field 'tvIntegralMoneyTitle2'");
    target.tvIntegralMoneyTitle2 = finder.castView(view, R.id.tv_integral_money_title_2, "field 'tvIntegralMoneyTitle2'");
    view = finder.findRequiredView(source, R.id.et_money_set_2, "field 'etMoneySet2'");
    target.etMoneySet2 = finder.castView(view, R.id.et_money_set_2, "field 'etMoneySet2'");
    view = finder.findRequiredView(source, R.id.tv_integral_number_title_2, "field 'tvIntegralNumberTitle2'");
    target.tvIntegralNumberTitle2 = finder.castView(view, R.id.tv_integral_number_title_2, "field 'tvIntegralNumberTitle2'");
    view = finder.findRequiredView(source, R.id.et_integral_set_2, "field 'etIntegralSet2'");
    target.etIntegralSet2 = finder.castView(view, R.id.et_integral_set_2, "field 'etIntegralSet2'");
    view = finder.findRequiredView(source, R.id.tv_integral_end_title_2, "field 'tvIntegralTitle2'");
    target.tvIntegralTitle2 = finder.castView(view, R.id.tv_integral_end_title_2, "field 'tvIntegralTitle2'");
    view = finder.findRequiredView(source, R.id.tv_integral_type_3, "field 'tvIntegralType3'");
    target.tvIntegralType3 = finder.castView(view, R.id.tv_integral_type_3, "field 'tvIntegralType3'");
    view = finder.findRequiredView(source, R.id.tv_integral_money_title_3, "field 'tvIntegralMoneyTitle3'");
    target.tvIntegralMoneyTitle3 = finder.castView(view, R.id.tv_integral_money_title_3, "field 'tvIntegralMoneyTitle3'");
    view = finder.findRequiredView(source, R.id.et_money_set_3, "field 'etMoneySet3'");
    target.etMoneySet3 = finder.castView(view, R.id.et_money_set_3, "field 'etMoneySet3'");
    view = finder.findRequiredView(source, R.id.tv_integral_number_title_3, "field 'tvIntegralNumberTitle3'");
    target.tvIntegralNumberTitle3 = finder.castView(view, R.id.tv_integral_number_title_3, "field 'tvIntegralNumberTitle3'");
    view = finder.findRequiredView(source, R.id.et_integral_set_3, "field 'etIntegralSet3'");
    target.etIntegralSet3 = finder.castView(view, R.id.et_integral_set_3, "field 'etIntegralSet3'");
    view = finder.findRequiredView(source, R.id.tv_integral_end_title_3, "field 'tvIntegralTitle3'");
    target.tvIntegralTitle3 = finder.castView(view, R.id.tv_integral_end_title_3, "field 'tvIntegralTitle3'");
    view = finder.findRequiredView(source, R.id.tv_integral_type_4, "field 'tvIntegralType4'");
    target.tvIntegralType4 = finder.castView(view, R.id.tv_integral_type_4, "field 'tvIntegralType4'");
    view = finder.findRequiredView(source, R.id.tv_integral_money_title_4, "field 'tvIntegralMoneyTitle4'");
    target.tvIntegralMoneyTitle4 = finder.castView(view, R.id.tv_integral_money_title_4, "field 'tvIntegralMoneyTitle4'");
    view = finder.findRequiredView(source, R.id.et_money_set_4, "field 'etMoneySet4'");
    target.etMoneySet4 = finder.castView(view, R.id.et_money_set_4, "field 'etMoneySet4'");
    view = finder.findRequiredView(source, R.id.tv_integral_number_title_4, "field 'tvIntegralNumberTitle4'");
    target.tvIntegralNumberTitle4 = finder.castView(view, R.id.tv_integral_number_title_4, "field 'tvIntegralNumberTitle4'");
    view = finder.findRequiredView(source, R.id.et_integral_set_4, "field 'etIntegralSet4'");
    target.etIntegralSet4 = finder.castView(view, R.id.et_integral_set_4, "field 'etIntegralSet4'");
    // For tiers 1 to 3 the closing title comes from the tv_integral_end_title ids, while tier 4's
    // comes from tv_integral_title_4. Each of these ids must exist in the layout because every
    // lookup is required.
    view = finder.findRequiredView(source, R.id.tv_integral_title_4, "field 'tvIntegralTitle4'");
    target.tvIntegralTitle4 = finder.castView(view, R.id.tv_integral_title_4, "field 'tvIntegralTitle4'");
    // Bound last. The activity registers its own change listener on this view in initView, not
    // here.
    view = finder.findRequiredView(source, R.id.cb_integral, "field 'cb_integral'");
    target.cb_integral = finder.castView(view, R.id.cb_integral, "field 'cb_integral'");
  }

  /**
   * Sets each of the 33 fields bound above back to null, one per assignment in bind. The click
   * listener stays on the save view itself and is not removed here.
   */
  @Override public void unbind(T target) {
    target.tv_integral_type = null;
    target.tv_integral_title_1 = null;
    target.tv_integral_title_2 = null;
    target.tv_integral_title_3 = null;
    target.etIntegralSet = null;
    target.et_money_set = null;
    target.tvIntegralSetSave = null;
    target.multipleStatusView = null;
    target.tvIntegralType1 = null;
    target.tvIntegralMoneyTitle1 = null;
    target.etMoneySet1 = null;
    target.tvIntegralNumberTitle1 = null;
    target.etIntegralSet1 = null;
    target.tvIntegralTitle1 = null;
    target.tvIntegralType2 = null;
    target.tvIntegralMoneyTitle2 = null;
    target.etMoneySet2 = null;
    target.tvIntegralNumberTitle2 = null;
    target.etIntegralSet2 = null;
    target.tvIntegralTitle2 = null;
    target.tvIntegralType3 = null;
    target.tvIntegralMoneyTitle3 = null;
    target.etMoneySet3 = null;
    target.tvIntegralNumberTitle3 = null;
    target.etIntegralSet3 = null;
    target.tvIntegralTitle3 = null;
    target.tvIntegralType4 = null;
    target.tvIntegralMoneyTitle4 = null;
    target.etMoneySet4 = null;
    target.tvIntegralNumberTitle4 = null;
    target.etIntegralSet4 = null;
    target.tvIntegralTitle4 = null;
    target.cb_integral = null;
  }
}
