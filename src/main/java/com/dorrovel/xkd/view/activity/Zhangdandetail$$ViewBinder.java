/*
 * Finds each view of the Zhangdandetail layout by resource id, casts it to its field's type and
 * stores it on the target, then puts debounced click listeners on five of those views, all
 * forwarding to the target's single onViewClicked. bind has to run after the target's content view
 * is in place, since every lookup is required and ButterKnife throws rather than leaving a field
 * null when an id is missing. unbind nulls the same fields so the target drops its view
 * references; it leaves the click listeners attached, and those still point back at the target.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

/**
 * ButterKnife finds this class at runtime by appending $$ViewBinder to the target's class name;
 * the type parameter lets the same binder fill a subclass of Zhangdandetail.
 */
public class Zhangdandetail$$ViewBinder<T extends Zhangdandetail> implements ButterKnife.ViewBinder<T> {

    /**
     * target receives the views, while source is where the finder searches: the activity itself
     * when bound with ButterKnife.bind(this). target is final only so the anonymous listeners
     * below can capture it.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup: each castView call assigns it inside its own argument list, so
        // view.getId() reads the view just found, and each setOnClickListener call that follows
        // acts on that same view.
        View view;
        // statusBar, v_balance, v_dj_price_details and v_change_money are assigned straight from
        // findRequiredView without castView, so their fields accept a plain View; the type check
        // is only needed for the narrower field types.
        target.statusBar = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        // castView compares the found view against the field's declared type and throws an error
        // naming the field when they differ, for example if the layout puts a TextView where an
        // ImageView field is declared; the description string only feeds such error messages.
        target.ivPublicTitlebarLeft1 = finder.castView(view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'"), view.getId(), "field 'ivPublicTitlebarLeft1'");
        target.llPublicTitlebarLeft = finder.castView(view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'"), view.getId(), "field 'llPublicTitlebarLeft'");
        target.tvPublicTitlebarRight = finder.castView(view = finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'"), view.getId(), "field 'tvPublicTitlebarRight'");
        target.llPublicTitlebarRight = finder.castView(view = finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'"), view.getId(), "field 'llPublicTitlebarRight'");
        target.tvPublicTitlebarCenter = finder.castView(view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'"), view.getId(), "field 'tvPublicTitlebarCenter'");
        // swipeTarget and multipleStatusView are cast to whatever types the target declares; the
        // generic cast is not checked at compile time, so a wrong layout type surfaces only when
        // bind runs.
        target.swipeTarget = finder.castView(view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'"), view.getId(), "field 'swipeTarget'");
        target.multipleStatusView = finder.castView(view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), view.getId(), "field 'multipleStatusView'");
        target.tv_jiesuan = finder.castView(view = finder.findRequiredView(source, R.id.tv_jiesuan, "field 'tv_jiesuan'"), view.getId(), "field 'tv_jiesuan'");
        target.tv_zongmoney = finder.castView(view = finder.findRequiredView(source, R.id.tv_zongmoney, "field 'tv_zongmoney'"), view.getId(), "field 'tv_zongmoney'");
        target.tv_totalMoney = finder.castView(view = finder.findRequiredView(source, R.id.tv_totalMoney, "field 'tv_totalMoney'"), view.getId(), "field 'tv_totalMoney'");
        target.tv_yimoney = finder.castView(view = finder.findRequiredView(source, R.id.tv_yimoney, "field 'tv_yimoney'"), view.getId(), "field 'tv_yimoney'");
        target.tv_yumoney = finder.castView(view = finder.findRequiredView(source, R.id.tv_yumoney, "field 'tv_yumoney'"), view.getId(), "field 'tv_yumoney'");
        target.tv_kaitime = finder.castView(view = finder.findRequiredView(source, R.id.tv_kaitime, "field 'tv_kaitime'"), view.getId(), "field 'tv_kaitime'");
        target.ll_kaitime = finder.castView(view = finder.findRequiredView(source, R.id.ll_kaitime, "field 'll_kaitime'"), view.getId(), "field 'll_kaitime'");
        target.tv_name = finder.castView(view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), view.getId(), "field 'tv_name'");
        target.tv_phone = finder.castView(view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'"), view.getId(), "field 'tv_phone'");
        target.tv_kaidanren = finder.castView(view = finder.findRequiredView(source, R.id.tv_kaidanren, "field 'tv_kaidanren'"), view.getId(), "field 'tv_kaidanren'");
        target.tv_chexiao = finder.castView(view = finder.findRequiredView(source, R.id.tv_chexiao, "field 'tv_chexiao'"), view.getId(), "field 'tv_chexiao'");
        target.iv_yichexiao = finder.castView(view = finder.findRequiredView(source, R.id.iv_yichexiao, "field 'iv_yichexiao'"), view.getId(), "field 'iv_yichexiao'");
        target.tv_copy = finder.castView(view = finder.findRequiredView(source, R.id.tv_copy, "field 'tv_copy'"), view.getId(), "field 'tv_copy'");
        target.tv_huifangtime = finder.castView(view = finder.findRequiredView(source, R.id.tv_huifangtime, "field 'tv_huifangtime'"), view.getId(), "field 'tv_huifangtime'");
        target.ll_huifangtime = finder.castView(view = finder.findRequiredView(source, R.id.ll_huifangtime, "field 'll_huifangtime'"), view.getId(), "field 'll_huifangtime'");
        target.tv_qita = finder.castView(view = finder.findRequiredView(source, R.id.tv_qita, "field 'tv_qita'"), view.getId(), "field 'tv_qita'");
        target.tv_chakan = finder.castView(view = finder.findRequiredView(source, R.id.tv_chakan, "field 'tv_chakan'"), view.getId(), "field 'tv_chakan'");
        target.ll_balance = finder.castView(view = finder.findRequiredView(source, R.id.ll_balance, "field 'll_balance'"), view.getId(), "field 'll_balance'");
        // This is a plain View lookup, like statusBar, bound between the balance container and the
        // balance text. The price-details and change-money rows further down use the same
        // ll_/v_/tv_ pattern.
        target.v_balance = finder.findRequiredView(source, R.id.v_balance, "field 'v_balance'");
        target.tv_balance = finder.castView(view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'"), view.getId(), "field 'tv_balance'");
        target.ivPublicTitlebarRight2 = finder.castView(view = finder.findRequiredView(source, R.id.iv_public_titlebar_right_2, "field 'ivPublicTitlebarRight2'"), view.getId(), "field 'ivPublicTitlebarRight2'");
        target.tvOrderStatus = finder.castView(view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'"), view.getId(), "field 'tvOrderStatus'");
        target.cbOrderStatus = finder.castView(view = finder.findRequiredView(source, R.id.cb_order_status, "field 'cbOrderStatus'"), view.getId(), "field 'cbOrderStatus'");
        target.llOrderStatus = finder.castView(view = finder.findRequiredView(source, R.id.ll_order_status, "field 'llOrderStatus'"), view.getId(), "field 'llOrderStatus'");
        target.ivCredentialsImg = finder.castView(view = finder.findRequiredView(source, R.id.iv_credentials_img, "field 'ivCredentialsImg'"), view.getId(), "field 'ivCredentialsImg'");
        target.llCredentialsImg = finder.castView(view = finder.findRequiredView(source, R.id.ll_credentials_img, "field 'llCredentialsImg'"), view.getId(), "field 'llCredentialsImg'");
        target.ivSignatureImg = finder.castView(view = finder.findRequiredView(source, R.id.iv_signature_img, "field 'ivSignatureImg'"), view.getId(), "field 'ivSignatureImg'");
        target.llSignatureImg = finder.castView(view = finder.findRequiredView(source, R.id.ll_signature_img, "field 'llSignatureImg'"), view.getId(), "field 'llSignatureImg'");
        target.tv_youhuijine = finder.castView(view = finder.findRequiredView(source, R.id.tv_youhuijine, "field 'tv_youhuijine'"), view.getId(), "field 'tv_youhuijine'");
        target.tv_num = finder.castView(view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'"), view.getId(), "field 'tv_num'");
        target.tv_gift_title = finder.castView(view = finder.findRequiredView(source, R.id.tv_gift_title, "field 'tv_gift_title'"), view.getId(), "field 'tv_gift_title'");
        target.lv_product_details = finder.castView(view = finder.findRequiredView(source, R.id.lv_product_details, "field 'lv_product_details'"), view.getId(), "field 'lv_product_details'");
        target.ll_kd_layout = finder.castView(view = finder.findRequiredView(source, R.id.ll_kd_layout, "field 'll_kd_layout'"), view.getId(), "field 'll_kd_layout'");
        target.ll_ys_layout = finder.castView(view = finder.findRequiredView(source, R.id.ll_ys_layout, "field 'll_ys_layout'"), view.getId(), "field 'll_ys_layout'");
        target.tv_pre_price = finder.castView(view = finder.findRequiredView(source, R.id.tv_pre_price, "field 'tv_pre_price'"), view.getId(), "field 'tv_pre_price'");
        target.tv_dj_price = finder.castView(view = finder.findRequiredView(source, R.id.tv_dj_price, "field 'tv_dj_price'"), view.getId(), "field 'tv_dj_price'");
        target.tv_yf_price = finder.castView(view = finder.findRequiredView(source, R.id.tv_yf_price, "field 'tv_yf_price'"), view.getId(), "field 'tv_yf_price'");
        target.tv_wk_price = finder.castView(view = finder.findRequiredView(source, R.id.tv_wk_price, "field 'tv_wk_price'"), view.getId(), "field 'tv_wk_price'");
        target.ll_adv_sales = finder.castView(view = finder.findRequiredView(source, R.id.ll_adv_sales, "field 'll_adv_sales'"), view.getId(), "field 'll_adv_sales'");
        // Here the description names both the field and the method, because this view is a field
        // and a click source; if the id is absent, the error reports both bindings.
        target.tv_adv_sales_cancel = finder.castView(view = finder.findRequiredView(source, R.id.tv_adv_sales_cancel, "field 'tv_adv_sales_cancel' and method 'onViewClicked'"), view.getId(), "field 'tv_adv_sales_cancel'");
        // The debouncing listener ignores a click that arrives while another debounced click is
        // still being handled, so a quick double tap produces one onViewClicked call instead of
        // two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                // Each of the five click sources calls the same handler with the clicked view, so
                // onViewClicked has to tell them apart by its id.
                target.onViewClicked(clicked);
            }
        });
        // Edit is wired the same way as cancel: it is stored in a field, then given a listener
        // that forwards to onViewClicked.
        target.tv_adv_sales_edit = finder.castView(view = finder.findRequiredView(source, R.id.tv_adv_sales_edit, "field 'tv_adv_sales_edit' and method 'onViewClicked'"), view.getId(), "field 'tv_adv_sales_edit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // This is the third tv_adv_sales_ view to forward to onViewClicked. setOnClickListener
        // always targets whichever view the preceding castView stored, so a listener placed on the
        // wrong view would not be caught at bind time.
        target.tv_adv_sales_save = finder.castView(view = finder.findRequiredView(source, R.id.tv_adv_sales_save, "field 'tv_adv_sales_save' and method 'onViewClicked'"), view.getId(), "field 'tv_adv_sales_save'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ll_dj_price_details = finder.castView(view = finder.findRequiredView(source, R.id.ll_dj_price_details, "field 'll_dj_price_details'"), view.getId(), "field 'll_dj_price_details'");
        target.v_dj_price_details = finder.findRequiredView(source, R.id.v_dj_price_details, "field 'v_dj_price_details'");
        target.tv_dj_price_details = finder.castView(view = finder.findRequiredView(source, R.id.tv_dj_price_details, "field 'tv_dj_price_details'"), view.getId(), "field 'tv_dj_price_details'");
        target.ll_change_money = finder.castView(view = finder.findRequiredView(source, R.id.ll_change_money, "field 'll_change_money'"), view.getId(), "field 'll_change_money'");
        target.v_change_money = finder.findRequiredView(source, R.id.v_change_money, "field 'v_change_money'");
        target.tv_change_money = finder.castView(view = finder.findRequiredView(source, R.id.tv_change_money, "field 'tv_change_money'"), view.getId(), "field 'tv_change_money'");
        target.ll_returned_layout = finder.castView(view = finder.findRequiredView(source, R.id.ll_returned_layout, "field 'll_returned_layout'"), view.getId(), "field 'll_returned_layout'");
        target.tv_still_owe_money = finder.castView(view = finder.findRequiredView(source, R.id.tv_still_owe_money, "field 'tv_still_owe_money'"), view.getId(), "field 'tv_still_owe_money'");
        // In the returned-money group, tv_return_money is the only view that both keeps a field
        // and receives clicks; tv_still_owe_money and tv_returned_money get no listener here.
        target.tv_return_money = finder.castView(view = finder.findRequiredView(source, R.id.tv_return_money, "field 'tv_return_money' and method 'onViewClicked'"), view.getId(), "field 'tv_return_money'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tv_returned_money = finder.castView(view = finder.findRequiredView(source, R.id.tv_returned_money, "field 'tv_returned_money'"), view.getId(), "field 'tv_returned_money'");
        target.tv_order_details_new = finder.castView(view = finder.findRequiredView(source, R.id.tv_order_details_new, "field 'tv_order_details_new'"), view.getId(), "field 'tv_order_details_new'");
        // ll_returned_money has no field on the target, so it is fetched without castView purely
        // to attach the listener, and unbind has nothing to clear for it; onViewClicked receives
        // this view too.
        view = finder.findRequiredView(source, R.id.ll_returned_money, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Nulls every field bind assigned, one line per field, in the same order; a field added to
     * bind but left out here would keep its view referenced after unbinding.
     */
    @Override public void unbind(T target) {
        target.statusBar = null;
        target.ivPublicTitlebarLeft1 = null;
        target.llPublicTitlebarLeft = null;
        target.tvPublicTitlebarRight = null;
        target.llPublicTitlebarRight = null;
        target.tvPublicTitlebarCenter = null;
        target.swipeTarget = null;
        target.multipleStatusView = null;
        target.tv_jiesuan = null;
        target.tv_zongmoney = null;
        target.tv_totalMoney = null;
        target.tv_yimoney = null;
        target.tv_yumoney = null;
        target.tv_kaitime = null;
        target.ll_kaitime = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.tv_kaidanren = null;
        target.tv_chexiao = null;
        target.iv_yichexiao = null;
        target.tv_copy = null;
        target.tv_huifangtime = null;
        target.ll_huifangtime = null;
        target.tv_qita = null;
        target.tv_chakan = null;
        target.ll_balance = null;
        target.v_balance = null;
        target.tv_balance = null;
        target.ivPublicTitlebarRight2 = null;
        target.tvOrderStatus = null;
        target.cbOrderStatus = null;
        target.llOrderStatus = null;
        target.ivCredentialsImg = null;
        target.llCredentialsImg = null;
        target.ivSignatureImg = null;
        target.llSignatureImg = null;
        target.tv_youhuijine = null;
        target.tv_num = null;
        target.tv_gift_title = null;
        target.lv_product_details = null;
        target.ll_kd_layout = null;
        target.ll_ys_layout = null;
        target.tv_pre_price = null;
        target.tv_dj_price = null;
        target.tv_yf_price = null;
        target.tv_wk_price = null;
        target.ll_adv_sales = null;
        target.tv_adv_sales_cancel = null;
        target.tv_adv_sales_edit = null;
        target.tv_adv_sales_save = null;
        target.ll_dj_price_details = null;
        target.v_dj_price_details = null;
        target.tv_dj_price_details = null;
        target.ll_change_money = null;
        target.v_change_money = null;
        target.tv_change_money = null;
        target.ll_returned_layout = null;
        target.tv_still_owe_money = null;
        target.tv_return_money = null;
        target.tv_returned_money = null;
        target.tv_order_details_new = null;
    }
}
