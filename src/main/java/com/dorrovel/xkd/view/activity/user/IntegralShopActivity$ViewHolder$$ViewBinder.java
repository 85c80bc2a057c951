/*
 * Fills the header holder's view fields from an inflated integral_shop_header view;
 * IntegralShopActivity.ViewHolder starts this through ButterKnife.bind in its constructor. Binding
 * covers nineteen fields: seven day labels, seven day buttons, the balance text and its clickable
 * row, the main sign-in button, a success label and the rules row. Every lookup is required, so a
 * missing ID stops binding with an error that names the field. unbind sets the same nineteen
 * fields back to null, leaving the holder with no view references.
 */
package com.dorrovel.xkd.view.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

/**
 * T is bounded by the holder type, so castView takes each field's declared type (TextView, Button
 * or LinearLayout) as its cast target. A view of a different class under one of these IDs fails
 * inside castView.
 */
public class IntegralShopActivity$ViewHolder$$ViewBinder<T extends IntegralShopActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // Day labels 1 to 7 map to sign-in list positions 0 to 6 in the activity's updateView. The
    // numeric suffix of each ID is the only link between a label and its day.
    target.tvIntegralSignIn1 = finder.castView(finder.<View>findRequiredView(source, R.id.tv_integral_sign_in_1, "field 'tvIntegralSignIn1'"), R.id.tv_integral_sign_in_1, "field 'tvIntegralSignIn1'");
    target.tvIntegralSignIn2 = finder.castView(finder.<View>findRequiredView(source, R.id.tv_integral_sign_in_2, "field 'tvIntegralSignIn2'"), R.id.tv_integral_sign_in_2, "field 'tvIntegralSignIn2'");
    target.tvIntegralSignIn3 = finder.castView(finder.<View>findRequiredView(source, R.id.tv_integral_sign_in_3, "field 'tvIntegralSignIn3'"), R.id.tv_integral_sign_in_3, "field 'tvIntegralSignIn3'");
    target.tvIntegralSignIn4 = finder.castView(finder.<View>findRequiredView(source, R.id.tv_integral_sign_in_4, "field 'tvIntegralSignIn4'"), R.id.tv_integral_sign_in_4, "field 'tvIntegralSignIn4'");
    target.tvIntegralSignIn5 = finder.castView(finder.<View>findRequiredView(source, R.id.tv_integral_sign_in_5, "field 'tvIntegralSignIn5'"), R.id.tv_integral_sign_in_5, "field 'tvIntegralSignIn5'");
    target.tvIntegralSignIn6 = finder.castView(finder.<View>findRequiredView(source, R.id.tv_integral_sign_in_6, "field 'tvIntegralSignIn6'"), R.id.tv_integral_sign_in_6, "field 'tvIntegralSignIn6'");
    target.tvIntegralSignIn7 = finder.castView(finder.<View>findRequiredView(source, R.id.tv_integral_sign_in_7, "field 'tvIntegralSignIn7'"), R.id.tv_integral_sign_in_7, "field 'tvIntegralSignIn7'");
    target.tvIntegralShopHeader = finder.castView(finder.<View>findRequiredView(source, R.id.tv_integral_shop_header, "field 'tvIntegralShopHeader'"), R.id.tv_integral_shop_header, "field 'tvIntegralShopHeader'");
    target.llIntegralShopHeader = finder.castView(finder.<View>findRequiredView(source, R.id.ll_integral_shop_header, "field 'llIntegralShopHeader'"), R.id.ll_integral_shop_header, "field 'llIntegralShopHeader'");
    // Day buttons use the same 1 to 7 suffix order as the labels, so button N and label N together
    // show one day of the sign-in row.
    target.btnIntegralSignIn1 = finder.castView(finder.<View>findRequiredView(source, R.id.btn_integral_sign_in_1, "field 'btnIntegralSignIn1'"), R.id.btn_integral_sign_in_1, "field 'btnIntegralSignIn1'");
    target.btnIntegralSignIn2 = finder.castView(finder.<View>findRequiredView(source, R.id.btn_integral_sign_in_2, "field 'btnIntegralSignIn2'"), R.id.btn_integral_sign_in_2, "field 'btnIntegralSignIn2'");
    target.btnIntegralSignIn3 = finder.castView(finder.<View>findRequiredView(source, R.id.btn_integral_sign_in_3, "field 'btnIntegralSignIn3'"), R.id.btn_integral_sign_in_3, "field 'btnIntegralSignIn3'");
    target.btnIntegralSignIn4 = finder.castView(finder.<View>findRequiredView(source, R.id.btn_integral_sign_in_4, "field 'btnIntegralSignIn4'"), R.id.btn_integral_sign_in_4, "field 'btnIntegralSignIn4'");
    target.btnIntegralSignIn5 = finder.castView(finder.<View>findRequiredView(source, R.id.btn_integral_sign_in_5, "field 'btnIntegralSignIn5'"), R.id.btn_integral_sign_in_5, "field 'btnIntegralSignIn5'");
    target.btnIntegralSignIn6 = finder.castView(finder.<View>findRequiredView(source, R.id.btn_integral_sign_in_6, "field 'btnIntegralSignIn6'"), R.id.btn_integral_sign_in_6, "field 'btnIntegralSignIn6'");
    target.btnIntegralSignIn7 = finder.castView(finder.<View>findRequiredView(source, R.id.btn_integral_sign_in_7, "field 'btnIntegralSignIn7'"), R.id.btn_integral_sign_in_7, "field 'btnIntegralSignIn7'");
    // The main sign-in button has no numeric suffix and is separate from the seven day buttons.
    // The activity attaches its click listener only after this binding has run.
    target.btnIntegralSignIn = finder.castView(finder.<View>findRequiredView(source, R.id.btn_integral_sign_in, "field 'btnIntegralSignIn'"), R.id.btn_integral_sign_in, "field 'btnIntegralSignIn'");
    target.tv_sign_in_success = finder.castView(finder.<View>findRequiredView(source, R.id.tv_sign_in_success, "field 'tv_sign_in_success'"), R.id.tv_sign_in_success, "field 'tv_sign_in_success'");
    // The rules row is bound here so the activity can open the rules dialog from it. Like every
    // lookup in this method, it is required.
    target.llIntegralSignInRule = finder.castView(finder.<View>findRequiredView(source, R.id.ll_integral_sign_in_rule, "field 'llIntegralSignInRule'"), R.id.ll_integral_sign_in_rule, "field 'llIntegralSignInRule'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the holder's references to the header views. The holder must not
    // be used for further updates once this has run.
    target.tvIntegralSignIn1 = null;
    target.tvIntegralSignIn2 = null;
    target.tvIntegralSignIn3 = null;
    target.tvIntegralSignIn4 = null;
    target.tvIntegralSignIn5 = null;
    target.tvIntegralSignIn6 = null;
    target.tvIntegralSignIn7 = null;
    target.tvIntegralShopHeader = null;
    target.llIntegralShopHeader = null;
    target.btnIntegralSignIn1 = null;
    target.btnIntegralSignIn2 = null;
    target.btnIntegralSignIn3 = null;
    target.btnIntegralSignIn4 = null;
    target.btnIntegralSignIn5 = null;
    target.btnIntegralSignIn6 = null;
    target.btnIntegralSignIn7 = null;
    target.btnIntegralSignIn = null;
    target.tv_sign_in_success = null;
    target.llIntegralSignInRule = null;
  }
}
