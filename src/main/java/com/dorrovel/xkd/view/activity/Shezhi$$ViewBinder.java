/*
 * Wires Shezhi's layout views into the activity. bind resolves each id from the given source
 * through the ButterKnife finder, casts the view and stores it in the matching target field, then
 * attaches click listeners that route five more views to target.onViewClicked. unbind releases the
 * stored field references. Shezhi's listener setup reads these fields, so bind has to run on a
 * target before that setup, or those fields are still null.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class Shezhi$$ViewBinder<T extends Shezhi> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each findRequiredView result is consumed before the next assignment
    // overwrites it.
    View view;
    // findRequiredView fails the binding with the quoted description when the id is absent from
    // source, so every view listed here must exist in the layout; castView then converts the view
    // to the field's declared type.
    view = finder.findRequiredView(source, R.id.ll_xiugainame, "field 'll_xiugainame'");
    target.ll_xiugainame = finder.castView(view, R.id.ll_xiugainame, "field 'll_xiugainame'");
    view = finder.findRequiredView(source, R.id.ll_xiugainima, "field 'll_xiugainima'");
    target.ll_xiugainima = finder.castView(view, R.id.ll_xiugainima, "field 'll_xiugainima'");
    view = finder.findRequiredView(source, R.id.tv_tuichu, "field 'tv_tuichu'");
    target.tv_tuichu = finder.castView(view, R.id.tv_tuichu, "field 'tv_tuichu'");
    view = finder.findRequiredView(source, R.id.ll_guanyuwomen, "field 'll_guanyuwomen'");
    target.ll_guanyuwomen = finder.castView(view, R.id.ll_guanyuwomen, "field 'll_guanyuwomen'");
    view = finder.findRequiredView(source, R.id.tv_version_code, "field 'tvVersionCode'");
    target.tvVersionCode = finder.castView(view, R.id.tv_version_code, "field 'tvVersionCode'");
    view = finder.findRequiredView(source, R.id.ll_shangchuanerweima, "field 'll_shangchuanerweima'");
    target.ll_shangchuanerweima = finder.castView(view, R.id.ll_shangchuanerweima, "field 'll_shangchuanerweima'");
    view = finder.findRequiredView(source, R.id.ll_integral, "field 'll_integral'");
    target.ll_integral = finder.castView(view, R.id.ll_integral, "field 'll_integral'");
    view = finder.findRequiredView(source, R.id.ll_user_remark, "field 'll_user_remark'");
    target.ll_user_remark = finder.castView(view, R.id.ll_user_remark, "field 'll_user_remark'");
    view = finder.findRequiredView(source, R.id.ll_user_recommend, "field 'll_user_recommend'");
    target.ll_user_recommend = finder.castView(view, R.id.ll_user_recommend, "field 'll_user_recommend'");
    view = finder.findRequiredView(source, R.id.ll_user_zhuxiao, "field 'll_user_zhuxiao'");
    target.ll_user_zhuxiao = finder.castView(view, R.id.ll_user_zhuxiao, "field 'll_user_zhuxiao'");
    view = finder.findRequiredView(source, R.id.ll_lixian_kaidan, "field 'll_lixian_kaidan'");
    target.ll_lixian_kaidan = finder.castView(view, R.id.ll_lixian_kaidan, "field 'll_lixian_kaidan'");
    // Shezhi switches this view between loading, content and error states around its network
    // request.
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    // The five click-only views are looked up but never stored, so unbind has nothing to clear for
    // them; they all share one handler that branches on the view id.
    view = finder.findRequiredView(source, R.id.ll_version_code, "method 'onViewClicked'");
    // DebouncingOnClickListener drops taps that arrive before the runnable it posts after a
    // handled tap has run, so a quick double tap reaches onViewClicked at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_customer_type, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_feed_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_user_agree, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_user_protocol, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ll_xiugainame = null;
    target.ll_xiugainima = null;
    target.tv_tuichu = null;
    target.ll_guanyuwomen = null;
    target.tvVersionCode = null;
    target.ll_shangchuanerweima = null;
    target.ll_integral = null;
    target.ll_user_remark = null;
    target.ll_user_recommend = null;
    target.ll_user_zhuxiao = null;
    target.ll_lixian_kaidan = null;
    target.multipleStatusView = null;
  }
}
