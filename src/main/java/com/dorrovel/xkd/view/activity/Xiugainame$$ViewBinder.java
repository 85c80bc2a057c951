/*
 * Connects the fifteen view fields of Xiugainame to the views that carry the matching layout ids,
 * and clears those same fields again on unbind.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class Xiugainame$$ViewBinder<T extends Xiugainame> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps. findRequiredView looks the id up in source and fails with the
     * quoted description if no view has that id. castView then converts the view to the field's
     * declared type, so a layout whose widget type differs from the field fails here rather than
     * later.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for every lookup; nothing is kept across fields apart from the
        // assignment to target.
        View view;
        view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
        target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
        view = finder.findRequiredView(source, R.id.tv_queding, "field 'tv_queding'");
        target.tv_queding = finder.castView(view, R.id.tv_queding, "field 'tv_queding'");
        view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
        target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
        view = finder.findRequiredView(source, R.id.ll_dizhi, "field 'll_dizhi'");
        target.ll_dizhi = finder.castView(view, R.id.ll_dizhi, "field 'll_dizhi'");
        view = finder.findRequiredView(source, R.id.tv_dizhi, "field 'tv_dizhi'");
        target.tv_dizhi = finder.castView(view, R.id.tv_dizhi, "field 'tv_dizhi'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
        target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
        view = finder.findRequiredView(source, R.id.tv_xiangxi, "field 'tv_xiangxi'");
        target.tv_xiangxi = finder.castView(view, R.id.tv_xiangxi, "field 'tv_xiangxi'");
        view = finder.findRequiredView(source, R.id.ll_user_name, "field 'll_user_name'");
        target.ll_user_name = finder.castView(view, R.id.ll_user_name, "field 'll_user_name'");
        view = finder.findRequiredView(source, R.id.et_user_name, "field 'et_user_name'");
        target.et_user_name = finder.castView(view, R.id.et_user_name, "field 'et_user_name'");
        view = finder.findRequiredView(source, R.id.cb_in_stock, "field 'cb_in_stock'");
        target.cb_in_stock = finder.castView(view, R.id.cb_in_stock, "field 'cb_in_stock'");
        // The description string names the Java field (cbOrderStatus), not the layout id
        // (cb_order_status), so an error message points at the field to inspect.
        view = finder.findRequiredView(source, R.id.cb_order_status, "field 'cbOrderStatus'");
        target.cbOrderStatus = finder.castView(view, R.id.cb_order_status, "field 'cbOrderStatus'");
        view = finder.findRequiredView(source, R.id.cb_store_status, "field 'cbStoreStatus'");
        target.cbStoreStatus = finder.castView(view, R.id.cb_store_status, "field 'cbStoreStatus'");
        view = finder.findRequiredView(source, R.id.cb_taocan_dayin, "field 'cb_taocan_dayin'");
        target.cb_taocan_dayin = finder.castView(view, R.id.cb_taocan_dayin, "field 'cb_taocan_dayin'");
        view = finder.findRequiredView(source, R.id.ll_set_more, "field 'll_set_more'");
        target.ll_set_more = finder.castView(view, R.id.ll_set_more, "field 'll_set_more'");
        view = finder.findRequiredView(source, R.id.et_kouhao, "field 'et_kouhao'");
        target.et_kouhao = finder.castView(view, R.id.et_kouhao, "field 'et_kouhao'");
    }

    /**
     * Sets to null the same fifteen fields that bind assigned, so the target no longer holds view
     * references once unbound; the order does not matter.
     */
    @Override
    public void unbind(T target) {
        target.et_name = null;
        target.tv_queding = null;
        target.multipleStatusView = null;
        target.ll_dizhi = null;
        target.tv_dizhi = null;
        target.et_phone = null;
        target.tv_xiangxi = null;
        target.ll_user_name = null;
        target.et_user_name = null;
        target.cb_in_stock = null;
        target.cbOrderStatus = null;
        target.cbStoreStatus = null;
        target.cb_taocan_dayin = null;
        target.ll_set_more = null;
        target.et_kouhao = null;
    }
}
