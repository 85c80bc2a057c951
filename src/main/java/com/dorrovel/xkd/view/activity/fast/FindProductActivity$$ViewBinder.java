/*
 * Binds the search box, cart counter, clear icon, tab strip and pager of FindProductActivity by
 * id, and routes clicks on the clear icon and the commit button to its onViewClicked. Each lookup
 * throws an exception when its id is missing from source. unbind nulls the five stored fields, and
 * the commit button never gets one.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class FindProductActivity$$ViewBinder<T extends FindProductActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.etSearchProduct = finder.castView(finder.findRequiredView(source, R.id.et_search_product, "field 'etSearchProduct'"), R.id.et_search_product, "field 'etSearchProduct'");
        target.tvCartNum = finder.castView(finder.findRequiredView(source, R.id.tv_cart_num, "field 'tvCartNum'"), R.id.tv_cart_num, "field 'tvCartNum'");
        View view;
        view = finder.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method 'onViewClicked'");
        target.ivSearchDel = finder.castView(view, R.id.iv_search_del, "field 'ivSearchDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tabLayoutOrder = finder.castView(finder.findRequiredView(source, R.id.tab_layout_order, "field 'tabLayoutOrder'"), R.id.tab_layout_order, "field 'tabLayoutOrder'");
        target.vpFindProduct = finder.castView(finder.findRequiredView(source, R.id.vp_find_product, "field 'vpFindProduct'"), R.id.vp_find_product, "field 'vpFindProduct'");
        View view2;
        // The commit button is used only through its listener, which forwards the view so
        // onViewClicked can switch on its id.
        view2 = finder.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etSearchProduct = null;
        target.tvCartNum = null;
        target.ivSearchDel = null;
        target.tabLayoutOrder = null;
        target.vpFindProduct = null;
    }
}
