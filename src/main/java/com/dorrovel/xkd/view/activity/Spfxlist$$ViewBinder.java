/*
 * Connects a Spfxlist screen to its layout for ButterKnife. bind fills each annotated view field
 * of the target and routes taps on the two sort rows to the target's onViewClicked. unbind clears
 * those same fields again. Every lookup goes through the Finder passed in, so the code does not
 * depend on what kind of source object ButterKnife hands over. The fields must be bound before the
 * activity touches them, which is why Spfxlist calls ButterKnife.bind right after setContentView.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

/**
 * The type bound T lets the binder assign Spfxlist's package-private fields directly, so renaming
 * one of those fields or making it private breaks this class as well.
 */
public class Spfxlist$$ViewBinder<T extends Spfxlist> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, which throws an exception naming the quoted field when
     * the ID is not in the inflated view tree. Every ID here must therefore exist in the layout
     * that Spfxlist sets before binding.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // statusBar needs no cast because its field is a plain View. Every later field goes
        // through castView, which converts the found view to the field's declared type and reports
        // the same description if the types do not match.
        target.statusBar = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.ivPublicTitlebarLeft1 = finder.castView(finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'"), R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
        target.llPublicTitlebarLeft = finder.castView(finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'"), R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
        target.tvPublicTitlebarRight = finder.castView(finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'"), R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
        target.llPublicTitlebarRight = finder.castView(finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'"), R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
        target.tvPublicTitlebarCenter = finder.castView(finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'"), R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
        target.swipeTarget = finder.castView(finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'"), R.id.swipe_target, "field 'swipeTarget'");
        target.multipleStatusView = finder.castView(finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
        target.etActivityKehuguanliSearch = finder.castView(finder.findRequiredView(source, R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'"), R.id.et_activity_kehuguanli_search, "field 'etActivityKehuguanliSearch'");
        target.tvActivityKehuguanliPaixu = finder.castView(finder.findRequiredView(source, R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'"), R.id.tv_activity_kehuguanli_paixu, "field 'tvActivityKehuguanliPaixu'");
        target.llActivityKehuguanliBg = finder.castView(finder.findRequiredView(source, R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'"), R.id.ll_activity_kehuguanli_bg, "field 'llActivityKehuguanliBg'");
        target.searchClear = finder.castView(finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'"), R.id.search_clear, "field 'searchClear'");
        target.iv_sort_sales_volume = finder.castView(finder.findRequiredView(source, R.id.iv_sort_sales_volume, "field 'iv_sort_sales_volume'"), R.id.iv_sort_sales_volume, "field 'iv_sort_sales_volume'");
        target.iv_sort_profit = finder.castView(finder.findRequiredView(source, R.id.iv_sort_profit, "field 'iv_sort_profit'"), R.id.iv_sort_profit, "field 'iv_sort_profit'");
        target.tv_zongjia = finder.castView(finder.findRequiredView(source, R.id.tv_zongjia, "field 'tv_zongjia'"), R.id.tv_zongjia, "field 'tv_zongjia'");
        target.tv_chengben = finder.castView(finder.findRequiredView(source, R.id.tv_chengben, "field 'tv_chengben'"), R.id.tv_chengben, "field 'tv_chengben'");
        target.tv_yujiyingli = finder.castView(finder.findRequiredView(source, R.id.tv_yujiyingli, "field 'tv_yujiyingli'"), R.id.tv_yujiyingli, "field 'tv_yujiyingli'");
        target.tv_kaishitime = finder.castView(finder.findRequiredView(source, R.id.tv_kaishitime, "field 'tv_kaishitime'"), R.id.tv_kaishitime, "field 'tv_kaishitime'");
        target.tv_endtime = finder.castView(finder.findRequiredView(source, R.id.tv_endtime, "field 'tv_endtime'"), R.id.tv_endtime, "field 'tv_endtime'");
        target.tv_zhansishijian = finder.castView(finder.findRequiredView(source, R.id.tv_zhansishijian, "field 'tv_zhansishijian'"), R.id.tv_zhansishijian, "field 'tv_zhansishijian'");
        target.ll_yinkai = finder.castView(finder.findRequiredView(source, R.id.ll_yinkai, "field 'll_yinkai'"), R.id.ll_yinkai, "field 'll_yinkai'");
        target.shishou = finder.castView(finder.findRequiredView(source, R.id.shishou, "field 'shishou'"), R.id.shishou, "field 'shishou'");
        target.tv_zhonglei = finder.castView(finder.findRequiredView(source, R.id.tv_zhonglei, "field 'tv_zhonglei'"), R.id.tv_zhonglei, "field 'tv_zhonglei'");
        target.tv_zansi = finder.castView(finder.findRequiredView(source, R.id.tv_zansi, "field 'tv_zansi'"), R.id.tv_zansi, "field 'tv_zansi'");
        // The two click-only rows are not stored on the target, so one local variable is reused
        // for both lookups.
        View view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's
        // handling has finished and re-enabled it, so a fast double tap does not flip the sort
        // order twice.
        view = finder.findRequiredView(source, R.id.ll_sort_sales_volume, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                // Both rows pass the tapped view along, and onViewClicked tells them apart by the
                // view's ID.
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_sort_profit, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the bound fields are set back to null. The two click listeners stay attached to
        // their row views and keep a reference to the target for as long as those views exist.
        target.statusBar = null;
        target.ivPublicTitlebarLeft1 = null;
        target.llPublicTitlebarLeft = null;
        target.tvPublicTitlebarRight = null;
        target.llPublicTitlebarRight = null;
        target.tvPublicTitlebarCenter = null;
        target.swipeTarget = null;
        target.multipleStatusView = null;
        target.etActivityKehuguanliSearch = null;
        target.tvActivityKehuguanliPaixu = null;
        target.llActivityKehuguanliBg = null;
        target.searchClear = null;
        target.iv_sort_sales_volume = null;
        target.iv_sort_profit = null;
        target.tv_zongjia = null;
        target.tv_chengben = null;
        target.tv_yujiyingli = null;
        target.tv_kaishitime = null;
        target.tv_endtime = null;
        target.tv_zhansishijian = null;
        target.ll_yinkai = null;
        target.shishou = null;
        target.tv_zhonglei = null;
        target.tv_zansi = null;
    }
}
