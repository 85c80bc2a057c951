/*
 * Binds the views of CommodityPackagesInfoActivity. bind finds each required view in the source by
 * id, casts it into the matching target field, and attaches click listeners to the save button and
 * the ll_packages_add_product row. Both listeners forward to target.onViewClicked, which tells the
 * two apart by view id. unbind nulls every field that bind set.
 */
package com.dorrovel.xkd.view.activity.packages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.ListViewForScrollView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class CommodityPackagesInfoActivity$$ViewBinder<T extends CommodityPackagesInfoActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView throws if the id is absent from the source. The description string
		// names the field, or the field and method, in that error.
		target.etPackagesAddName = finder.castView((View) finder.findRequiredView(source, R.id.et_packages_add_name, "field 'etPackagesAddName'"), R.id.et_packages_add_name, "field 'etPackagesAddName'");
		target.rvPackagesAddList = finder.castView((View) finder.findRequiredView(source, R.id.rv_packages_add_list, "field 'rvPackagesAddList'"), R.id.rv_packages_add_list, "field 'rvPackagesAddList'");
		target.tvPackagesAddTotalMoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_packages_add_total_money, "field 'tvPackagesAddTotalMoney'"), R.id.tv_packages_add_total_money, "field 'tvPackagesAddTotalMoney'");
		target.etPackagesAddMoney = finder.castView((View) finder.findRequiredView(source, R.id.et_packages_add_money, "field 'etPackagesAddMoney'"), R.id.et_packages_add_money, "field 'etPackagesAddMoney'");
		target.etPackagesAddRemarks = finder.castView((View) finder.findRequiredView(source, R.id.et_packages_add_remarks, "field 'etPackagesAddRemarks'"), R.id.et_packages_add_remarks, "field 'etPackagesAddRemarks'");
		target.multipleStatusView = finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
		View view;
		// The save button is both stored in a field and given a listener, so the looked-up view is
		// kept in a local and used for both steps.
		view = (View) finder.findRequiredView(source, R.id.btn_packages_add_save, "field 'btn_packages_add_save' and method 'onViewClicked'");
		target.btn_packages_add_save = finder.castView(view, R.id.btn_packages_add_save, "field 'btn_packages_add_save'");
		// DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.ivOpen = finder.castView((View) finder.findRequiredView(source, R.id.iv_open, "field 'ivOpen'"), R.id.iv_open, "field 'ivOpen'");
		target.ivClose = finder.castView((View) finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'"), R.id.iv_close, "field 'ivClose'");
		target.ivPhoto = finder.castView((View) finder.findRequiredView(source, R.id.siv_taochan_detail_photo, "field 'ivPhoto'"), R.id.siv_taochan_detail_photo, "field 'ivPhoto'");
		// This row gets only a click listener and no field, so unbind has nothing to clear for it.
		view = (View) finder.findRequiredView(source, R.id.ll_packages_add_product, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the fields are cleared. The listeners set in bind stay attached to their views.
		target.etPackagesAddName = null;
		target.rvPackagesAddList = null;
		target.tvPackagesAddTotalMoney = null;
		target.etPackagesAddMoney = null;
		target.etPackagesAddRemarks = null;
		target.multipleStatusView = null;
		target.btn_packages_add_save = null;
		target.ivOpen = null;
		target.ivClose = null;
		target.ivPhoto = null;
	}
}
