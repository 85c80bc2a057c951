/*
 * Connects the views of an inflated ProductInfoActivity layout to the activity's fields, and sends
 * clicks from six views to its single onViewClicked handler. For each id, bind looks the view up
 * in source through the Finder, casts it to the field's declared type and assigns it. For the
 * clickable views it keeps the found view in a local, so the instance stored in the field is the
 * one that gets the listener. unbind clears every field that bind set. The activity's methods read
 * these fields directly, so they are null before bind has run and again after unbind.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

/**
 * Implements ButterKnife's ViewBinder contract for the activity type T. It writes T's fields
 * directly, so those fields must be visible from this package.
 */
public class ProductInfoActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.fast.ProductInfoActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup here is required. If the layout lacks any listed id, binding stops with an
     * exception whose message is the quoted field or method description.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView casts the found view to the type of the target field. A layout view of a
        // different type fails at this point, and the error names the field.
        target.ll_product_size_layout = finder.castView((View) finder.findRequiredView(source, R.id.ll_product_size_layout, "field 'll_product_size_layout'"), R.id.ll_product_size_layout, "field 'll_product_size_layout'");
        target.multipleStatusView = finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
        target.etName = finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
        target.etLabelName = finder.castView((View) finder.findRequiredView(source, R.id.et_label_name, "field 'etLabelName'"), R.id.et_label_name, "field 'etLabelName'");
        target.etGuige1 = finder.castView((View) finder.findRequiredView(source, R.id.et_guige1, "field 'etGuige1'"), R.id.et_guige1, "field 'etGuige1'");
        target.llProductSizeInfo = finder.castView((View) finder.findRequiredView(source, R.id.ll_product_size_info, "field 'llProductSizeInfo'"), R.id.ll_product_size_info, "field 'llProductSizeInfo'");
        target.tvProductSize = finder.castView((View) finder.findRequiredView(source, R.id.tv_product_size, "field 'tvProductSize'"), R.id.tv_product_size, "field 'tvProductSize'");
        target.llProductSizeEdit = finder.castView((View) finder.findRequiredView(source, R.id.ll_product_size_edit, "field 'llProductSizeEdit'"), R.id.ll_product_size_edit, "field 'llProductSizeEdit'");
        target.etJiage = finder.castView((View) finder.findRequiredView(source, R.id.et_jiage, "field 'etJiage'"), R.id.et_jiage, "field 'etJiage'");
        target.etJinhuojia = finder.castView((View) finder.findRequiredView(source, R.id.et_jinhuojia, "field 'etJinhuojia'"), R.id.et_jinhuojia, "field 'etJinhuojia'");
        target.etQiye = finder.castView((View) finder.findRequiredView(source, R.id.et_qiye, "field 'etQiye'"), R.id.et_qiye, "field 'etQiye'");
        target.etRemarks = finder.castView((View) finder.findRequiredView(source, R.id.et_remarks, "field 'etRemarks'"), R.id.et_remarks, "field 'etRemarks'");
        target.etThreshold = finder.castView((View) finder.findRequiredView(source, R.id.et_in_stock_threshold, "field 'etThreshold'"), R.id.et_in_stock_threshold, "field 'etThreshold'");
        target.etInStockInit = finder.castView((View) finder.findRequiredView(source, R.id.et_in_stock_init, "field 'etInStockInit'"), R.id.et_in_stock_init, "field 'etInStockInit'");
        target.tvInStockInit = finder.castView((View) finder.findRequiredView(source, R.id.tv_in_stock_init, "field 'tvInStockInit'"), R.id.tv_in_stock_init, "field 'tvInStockInit'");
        target.tvInStockThreshold = finder.castView((View) finder.findRequiredView(source, R.id.tv_in_stock_threshold, "field 'tvInStockThreshold'"), R.id.tv_in_stock_threshold, "field 'tvInStockThreshold'");
        // tvSubmit gets no listener here. The activity attaches its own listener, which calls
        // onSubmit.
        target.tvSubmit = finder.castView((View) finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'"), R.id.tv_submit, "field 'tvSubmit'");
        // Reused for each view that needs both a field and a click listener, so the listener lands
        // on exactly the instance kept in the field.
        View view;
        // The description names both the field and onViewClicked, so a missing id reports every
        // binding that depends on it.
        view = (View) finder.findRequiredView(source, R.id.tv_qcr_name, "field 'tv_qcr_name' and method 'onViewClicked'");
        target.tv_qcr_name = finder.castView(view, R.id.tv_qcr_name, "field 'tv_qcr_name'");
        // ButterKnife's debouncing listener drops a click that arrives before the main thread has
        // run the reset posted by an earlier click. The flag is shared by every such listener, so
        // a quick double tap on any of these views reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                 // Every listener in this method forwards the clicked view to the same
                 // onViewClicked, which tells the views apart by id.
                 target.onViewClicked(v);
            }
        });
        // The OCR and scan entries are clickable fields because the activity also switches their
        // visibility between modes.
        view = (View) finder.findRequiredView(source, R.id.iv_scan_product, "field 'iv_scan_product' and method 'onViewClicked'");
        target.iv_scan_product = finder.castView(view, R.id.iv_scan_product, "field 'iv_scan_product'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                 target.onViewClicked(v);
            }
        });
        // Given no listener here. The activity uses this view's visibility to tell the read-only
        // detail layout from the editable one.
        target.llSubmit = finder.castView((View) finder.findRequiredView(source, R.id.ll_submit, "field 'llSubmit'"), R.id.ll_submit, "field 'llSubmit'");
        target.ivImage = finder.castView((View) finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'"), R.id.iv_image, "field 'ivImage'");
        view = (View) finder.findRequiredView(source, R.id.btn_del, "field 'btn_del' and method 'onViewClicked'");
        target.btn_del = finder.castView(view, R.id.btn_del, "field 'btn_del'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                 target.onViewClicked(v);
            }
        });
        target.ivClear = finder.castView((View) finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
        target.tvGuige2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_guige2, "field 'tvGuige2'"), R.id.tv_guige2, "field 'tvGuige2'");
        target.llGuige2 = finder.castView((View) finder.findRequiredView(source, R.id.ll_guige2, "field 'llGuige2'"), R.id.ll_guige2, "field 'llGuige2'");
        // The two unit rows for the whole-package size open popups through onViewClicked, unlike
        // the first two unit rows, whose listeners the activity sets itself.
        view = (View) finder.findRequiredView(source, R.id.ll_guige5, "field 'llGuige5' and method 'onViewClicked'");
        target.llGuige5 = finder.castView(view, R.id.ll_guige5, "field 'llGuige5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                 target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_guige6, "field 'llGuige6' and method 'onViewClicked'");
        target.llGuige6 = finder.castView(view, R.id.ll_guige6, "field 'llGuige6'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                 target.onViewClicked(v);
            }
        });
        target.tvGuige3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_guige3, "field 'tvGuige3'"), R.id.tv_guige3, "field 'tvGuige3'");
        target.llGuige3 = finder.castView((View) finder.findRequiredView(source, R.id.ll_guige3, "field 'llGuige3'"), R.id.ll_guige3, "field 'llGuige3'");
        target.et_zhonglei = finder.castView((View) finder.findRequiredView(source, R.id.et_zhonglei, "field 'et_zhonglei'"), R.id.et_zhonglei, "field 'et_zhonglei'");
        target.et_kucun = finder.castView((View) finder.findRequiredView(source, R.id.et_kucun, "field 'et_kucun'"), R.id.et_kucun, "field 'et_kucun'");
        target.tv_kucun_unit = finder.castView((View) finder.findRequiredView(source, R.id.tv_kucun_unit, "field 'tv_kucun_unit'"), R.id.tv_kucun_unit, "field 'tv_kucun_unit'");
        target.etGuige4 = finder.castView((View) finder.findRequiredView(source, R.id.et_guige4, "field 'etGuige4'"), R.id.et_guige4, "field 'etGuige4'");
        target.tvGuige5 = finder.castView((View) finder.findRequiredView(source, R.id.tv_guige5, "field 'tvGuige5'"), R.id.tv_guige5, "field 'tvGuige5'");
        target.tvGuige6 = finder.castView((View) finder.findRequiredView(source, R.id.tv_guige6, "field 'tvGuige6'"), R.id.tv_guige6, "field 'tvGuige6'");
        target.cbSizeSwitch = finder.castView((View) finder.findRequiredView(source, R.id.cb_size_switch, "field 'cbSizeSwitch'"), R.id.cb_size_switch, "field 'cbSizeSwitch'");
        target.llSizeLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_size_layout, "field 'llSizeLayout'"), R.id.ll_size_layout, "field 'llSizeLayout'");
        target.tvThreePriceTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_three_price_title, "field 'tvThreePriceTitle'"), R.id.tv_three_price_title, "field 'tvThreePriceTitle'");
        target.etThreePrice = finder.castView((View) finder.findRequiredView(source, R.id.et_three_price, "field 'etThreePrice'"), R.id.et_three_price, "field 'etThreePrice'");
        target.llThreePrice = finder.castView((View) finder.findRequiredView(source, R.id.ll_three_price, "field 'llThreePrice'"), R.id.ll_three_price, "field 'llThreePrice'");
        target.tv_select_supplier = finder.castView((View) finder.findRequiredView(source, R.id.tv_select_supplier, "field 'tv_select_supplier'"), R.id.tv_select_supplier, "field 'tv_select_supplier'");
        target.ll_qusaoma = finder.castView((View) finder.findRequiredView(source, R.id.ll_qusaoma, "field 'll_qusaoma'"), R.id.ll_qusaoma, "field 'll_qusaoma'");
        target.et_tiaoxingma = finder.castView((View) finder.findRequiredView(source, R.id.et_tiaoxingma, "field 'et_tiaoxingma'"), R.id.et_tiaoxingma, "field 'et_tiaoxingma'");
        target.cbProduct = finder.castView((View) finder.findRequiredView(source, R.id.cb_product, "field 'cbProduct'"), R.id.cb_product, "field 'cbProduct'");
        target.ll_product_more = finder.castView((View) finder.findRequiredView(source, R.id.ll_product_more, "field 'll_product_more'"), R.id.ll_product_more, "field 'll_product_more'");
        target.ll_zhuangtai = finder.castView((View) finder.findRequiredView(source, R.id.ll_zhuangtai, "field 'll_zhuangtai'"), R.id.ll_zhuangtai, "field 'll_zhuangtai'");
        target.iv_close = finder.castView((View) finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'"), R.id.iv_close, "field 'iv_close'");
        target.iv_open = finder.castView((View) finder.findRequiredView(source, R.id.iv_open, "field 'iv_open'"), R.id.iv_open, "field 'iv_open'");
        target.tv_status = finder.castView((View) finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'"), R.id.tv_status, "field 'tv_status'");
        target.et_djzhenghao = finder.castView((View) finder.findRequiredView(source, R.id.et_djzhenghao, "field 'et_djzhenghao'"), R.id.et_djzhenghao, "field 'et_djzhenghao'");
        target.ll_shangpingzhonglei = finder.castView((View) finder.findRequiredView(source, R.id.ll_shangpingzhonglei, "field 'll_shangpingzhonglei'"), R.id.ll_shangpingzhonglei, "field 'll_shangpingzhonglei'");
        target.ll_jinhuo = finder.castView((View) finder.findRequiredView(source, R.id.ll_jinhuo, "field 'll_jinhuo'"), R.id.ll_jinhuo, "field 'll_jinhuo'");
        // btn_edit is bound only for its click and has no field, so unbind has nothing to clear
        // for it.
        view = (View) finder.findRequiredView(source, R.id.btn_edit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                 target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls each field that bind assigned, in the same order. The click listeners set in bind are
     * left on their views.
     */
    @Override
    public void unbind(T target) {
        // From here on, any activity code that reads one of these view fields sees null.
        target.ll_product_size_layout = null;
        target.multipleStatusView = null;
        target.etName = null;
        target.etLabelName = null;
        target.etGuige1 = null;
        target.llProductSizeInfo = null;
        target.tvProductSize = null;
        target.llProductSizeEdit = null;
        target.etJiage = null;
        target.etJinhuojia = null;
        target.etQiye = null;
        target.etRemarks = null;
        target.etThreshold = null;
        target.etInStockInit = null;
        target.tvInStockInit = null;
        target.tvInStockThreshold = null;
        target.tvSubmit = null;
        target.tv_qcr_name = null;
        target.iv_scan_product = null;
        target.llSubmit = null;
        target.ivImage = null;
        target.btn_del = null;
        target.ivClear = null;
        target.tvGuige2 = null;
        target.llGuige2 = null;
        target.llGuige5 = null;
        target.llGuige6 = null;
        target.tvGuige3 = null;
        target.llGuige3 = null;
        target.et_zhonglei = null;
        target.et_kucun = null;
        target.tv_kucun_unit = null;
        target.etGuige4 = null;
        target.tvGuige5 = null;
        target.tvGuige6 = null;
        target.cbSizeSwitch = null;
        target.llSizeLayout = null;
        target.tvThreePriceTitle = null;
        target.etThreePrice = null;
        target.llThreePrice = null;
        target.tv_select_supplier = null;
        target.ll_qusaoma = null;
        target.et_tiaoxingma = null;
        target.cbProduct = null;
        target.ll_product_more = null;
        target.ll_zhuangtai = null;
        target.iv_close = null;
        target.iv_open = null;
        target.tv_status = null;
        target.et_djzhenghao = null;
        target.ll_shangpingzhonglei = null;
        target.ll_jinhuo = null;
    }
}
