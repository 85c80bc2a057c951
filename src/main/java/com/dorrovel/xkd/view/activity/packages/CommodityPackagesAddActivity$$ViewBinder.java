/*
 * Binds the package-editing screen's views to its fields and click handlers. bind() locates each
 * required view in the source, casts it and assigns it to the target. Five clickable views are
 * wired through one shared handler, onViewClicked, and two of them get a listener but no field.
 * unbind() clears only the fields and leaves the listeners on the views.
 */
package com.dorrovel.xkd.view.activity.packages;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.ListViewForScrollView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * The type bound on T restricts this binder to the package-editing screen or its subclasses, which
 * is what lets it write that screen's package-visible fields directly.
 */
public class CommodityPackagesAddActivity$$ViewBinder<T extends CommodityPackagesAddActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The lookup order has no meaning of its own, but every id must exist in the inflated layout,
     * because each lookup is a required one. The descriptive string passed with each id names the
     * member, so a failed lookup or cast can report which field or method it was for.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.etPackagesAddName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_packages_add_name, "field 'etPackagesAddName'"), R.id.et_packages_add_name, "field 'etPackagesAddName'");
        target.rvPackagesAddList = (ListViewForScrollView) finder.castView((View) finder.findRequiredView(source, R.id.rv_packages_add_list, "field 'rvPackagesAddList'"), R.id.rv_packages_add_list, "field 'rvPackagesAddList'");
        target.tvPackagesAddTotalMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_packages_add_total_money, "field 'tvPackagesAddTotalMoney'"), R.id.tv_packages_add_total_money, "field 'tvPackagesAddTotalMoney'");
        target.etPackagesAddMoney = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_packages_add_money, "field 'etPackagesAddMoney'"), R.id.et_packages_add_money, "field 'etPackagesAddMoney'");
        target.etPackagesAddRemarks = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_packages_add_remarks, "field 'etPackagesAddRemarks'"), R.id.et_packages_add_remarks, "field 'etPackagesAddRemarks'");
        target.multipleStatusView = (MultipleStatusView) finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
        // This one view is kept in a local because it is used twice: it is stored in the field and
        // it also receives the click listener.
        View view = (View) finder.findRequiredView(source, R.id.btn_packages_add_save, "field 'btn_packages_add_save' and method 'onViewClicked'");
        target.btn_packages_add_save = (TextView) finder.castView(view, R.id.btn_packages_add_save, "field 'btn_packages_add_save'");
        // DebouncingOnClickListener drops taps that follow too closely on an earlier one, so a
        // quick double tap on save runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.iv_open, "field 'ivOpen' and method 'onViewClicked'");
        target.ivOpen = (ImageView) finder.castView(view2, R.id.iv_open, "field 'ivOpen'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View view3 = (View) finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = (ImageView) finder.castView(view3, R.id.iv_close, "field 'ivClose'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivPhoto = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_taocan_photo, "field 'ivPhoto'"), R.id.iv_taocan_photo, "field 'ivPhoto'");
        target.ivPhotoDel = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_taocan_photo_del, "field 'ivPhotoDel'"), R.id.iv_taocan_photo_del, "field 'ivPhotoDel'");
        // The add-product and scan-code rows are found only to attach click handling, so they have
        // no field to set here or to clear in unbind.
        View view4 = (View) finder.findRequiredView(source, R.id.ll_packages_add_product, "method 'onViewClicked'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View view5 = (View) finder.findRequiredView(source, R.id.ll_packages_add_scan_code, "method 'onViewClicked'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Only the eleven bound fields are nulled; the anonymous click listeners still hold the target
     * until the views themselves are released.
     */
    @Override
    public void unbind(T target) {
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
        target.ivPhotoDel = null;
    }
}
