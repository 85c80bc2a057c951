/*
 * Binds the forty-six views of a FootViewHolder. Bind looks each id up in the source, checks its
 * type and assigns it to the matching field, and unbind sets all forty-six back to null in the
 * same order. Other code reads these same fields, so that code works only between a bind and the
 * next unbind. Lookups run one after another, so the source must hold every listed id before bind
 * is called.
 */
package com.dorrovel.xkd.view.activity;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

/**
 * The type bound lets T be FootViewHolder or any subclass of it. The fields set here are assigned
 * directly, so they must stay non-private and keep their names.
 */
public class ZPXiangXiKaiDanActivity$FootViewHolder$$ViewBinder<T extends ZPXiangXiKaiDanActivity.FootViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * If any id is absent from source, findRequiredView throws and bind stops at that line.
     * Earlier fields stay set and later ones stay untouched, so a layout lacking even one of these
     * ids cannot be bound.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The description string names the field in failure messages. When renaming, keep it, the
        // id and the field name in step, and mirror the change in unbind.
        target.rbXiankuan = finder.castView(finder.findRequiredView(source, R.id.rb_xiankuan, "field 'rbXiankuan'"), R.id.rb_xiankuan, "field 'rbXiankuan'");
        target.rbQiankuan = finder.castView(finder.findRequiredView(source, R.id.rb_qiankuan, "field 'rbQiankuan'"), R.id.rb_qiankuan, "field 'rbQiankuan'");
        target.tvTotalMoney = finder.castView(finder.findRequiredView(source, R.id.tv_totalMoney, "field 'tvTotalMoney'"), R.id.tv_totalMoney, "field 'tvTotalMoney'");
        // castView checks the found view against the field's declared type. If the layout puts a
        // view of another kind at this id, bind fails here rather than later where the field is
        // used.
        target.etShishou = finder.castView(finder.findRequiredView(source, R.id.et_shishou, "field 'etShishou'"), R.id.et_shishou, "field 'etShishou'");
        target.tvYouhui = finder.castView(finder.findRequiredView(source, R.id.tv_youhui, "field 'tvYouhui'"), R.id.tv_youhui, "field 'tvYouhui'");
        target.etNextTime = finder.castView(finder.findRequiredView(source, R.id.et_nextTime, "field 'etNextTime'"), R.id.et_nextTime, "field 'etNextTime'");
        target.etOther = finder.castView(finder.findRequiredView(source, R.id.et_other, "field 'etOther'"), R.id.et_other, "field 'etOther'");
        // No lookup depends on an earlier one. The order of these lines only decides which missing
        // or mistyped id is reported first.
        target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.tv_yqzhuangtai = finder.castView(finder.findRequiredView(source, R.id.tv_yqzhuangtai, "field 'tv_yqzhuangtai'"), R.id.tv_yqzhuangtai, "field 'tv_yqzhuangtai'");
        target.tv_kaidanren = finder.castView(finder.findRequiredView(source, R.id.tv_kaidanren, "field 'tv_kaidanren'"), R.id.tv_kaidanren, "field 'tv_kaidanren'");
        target.iv_dayin = finder.castView(finder.findRequiredView(source, R.id.iv_dayin, "field 'iv_dayin'"), R.id.iv_dayin, "field 'iv_dayin'");
        target.ll_jxtj = finder.castView(finder.findRequiredView(source, R.id.ll_jxtj, "field 'll_jxtj'"), R.id.ll_jxtj, "field 'll_jxtj'");
        target.ll_smtj = finder.castView(finder.findRequiredView(source, R.id.ll_smtj, "field 'll_smtj'"), R.id.ll_smtj, "field 'll_smtj'");
        target.ll_dayin = finder.castView(finder.findRequiredView(source, R.id.ll_dayin, "field 'll_dayin'"), R.id.ll_dayin, "field 'll_dayin'");
        target.ll_tiemkaidan = finder.castView(finder.findRequiredView(source, R.id.ll_tiemkaidan, "field 'll_tiemkaidan'"), R.id.ll_tiemkaidan, "field 'll_tiemkaidan'");
        target.sw_integral = finder.castView(finder.findRequiredView(source, R.id.sw_integral, "field 'sw_integral'"), R.id.sw_integral, "field 'sw_integral'");
        target.et_integral = finder.castView(finder.findRequiredView(source, R.id.et_integral, "field 'et_integral'"), R.id.et_integral, "field 'et_integral'");
        target.tv_integral_title = finder.castView(finder.findRequiredView(source, R.id.tv_integral_title, "field 'tv_integral_title'"), R.id.tv_integral_title, "field 'tv_integral_title'");
        target.ll_balance = finder.castView(finder.findRequiredView(source, R.id.ll_balance, "field 'll_balance'"), R.id.ll_balance, "field 'll_balance'");
        target.tv_balance_title = finder.castView(finder.findRequiredView(source, R.id.tv_balance_title, "field 'tv_balance_title'"), R.id.tv_balance_title, "field 'tv_balance_title'");
        target.et_balance = finder.castView(finder.findRequiredView(source, R.id.et_balance, "field 'et_balance'"), R.id.et_balance, "field 'et_balance'");
        target.sw_balance = finder.castView(finder.findRequiredView(source, R.id.sw_balance, "field 'sw_balance'"), R.id.sw_balance, "field 'sw_balance'");
        target.ll_gift_bottom = finder.castView(finder.findRequiredView(source, R.id.ll_gift_bottom, "field 'll_gift_bottom'"), R.id.ll_gift_bottom, "field 'll_gift_bottom'");
        // v_gift_bottom is the only field in this method assigned without castView, so its
        // declared type must accept what findRequiredView returns as is.
        target.v_gift_bottom = finder.findRequiredView(source, R.id.v_gift_bottom, "field 'v_gift_bottom'");
        target.lv_gift_bottom = finder.castView(finder.findRequiredView(source, R.id.lv_gift_bottom, "field 'lv_gift_bottom'"), R.id.lv_gift_bottom, "field 'lv_gift_bottom'");
        target.ll_nextTime = finder.castView(finder.findRequiredView(source, R.id.ll_nextTime, "field 'll_nextTime'"), R.id.ll_nextTime, "field 'll_nextTime'");
        target.ll_integral_title = finder.castView(finder.findRequiredView(source, R.id.ll_integral_title, "field 'll_integral_title'"), R.id.ll_integral_title, "field 'll_integral_title'");
        target.ll_pay_type = finder.castView(finder.findRequiredView(source, R.id.ll_pay_type, "field 'll_pay_type'"), R.id.ll_pay_type, "field 'll_pay_type'");
        target.ll_shishou = finder.castView(finder.findRequiredView(source, R.id.ll_shishou, "field 'll_shishou'"), R.id.ll_shishou, "field 'll_shishou'");
        target.ll_pre_price = finder.castView(finder.findRequiredView(source, R.id.ll_pre_price, "field 'll_pre_price'"), R.id.ll_pre_price, "field 'll_pre_price'");
        target.ll_youhui = finder.castView(finder.findRequiredView(source, R.id.ll_youhui, "field 'll_youhui'"), R.id.ll_youhui, "field 'll_youhui'");
        // A container and its input are bound separately here with ll_preorder_copy_shishou and
        // et_preorder_copy_shishou. Binding one does not bind the other, so each needs its own id
        // in the layout.
        target.ll_preorder_copy_shishou = finder.castView(finder.findRequiredView(source, R.id.ll_preorder_copy_shishou, "field 'll_preorder_copy_shishou'"), R.id.ll_preorder_copy_shishou, "field 'll_preorder_copy_shishou'");
        target.et_preorder_copy_shishou = finder.castView(finder.findRequiredView(source, R.id.et_preorder_copy_shishou, "field 'et_preorder_copy_shishou'"), R.id.et_preorder_copy_shishou, "field 'et_preorder_copy_shishou'");
        target.et_pre_price = finder.castView(finder.findRequiredView(source, R.id.et_pre_price, "field 'et_pre_price'"), R.id.et_pre_price, "field 'et_pre_price'");
        target.tv_yf_price = finder.castView(finder.findRequiredView(source, R.id.tv_yf_price, "field 'tv_yf_price'"), R.id.tv_yf_price, "field 'tv_yf_price'");
        target.et_dj_price = finder.castView(finder.findRequiredView(source, R.id.et_dj_price, "field 'et_dj_price'"), R.id.et_dj_price, "field 'et_dj_price'");
        target.tv_wk_price = finder.castView(finder.findRequiredView(source, R.id.tv_wk_price, "field 'tv_wk_price'"), R.id.tv_wk_price, "field 'tv_wk_price'");
        target.ll_preorder_copy = finder.castView(finder.findRequiredView(source, R.id.ll_preorder_copy, "field 'll_preorder_copy'"), R.id.ll_preorder_copy, "field 'll_preorder_copy'");
        target.tv_dj = finder.castView(finder.findRequiredView(source, R.id.tv_dj, "field 'tv_dj'"), R.id.tv_dj, "field 'tv_dj'");
        target.tv_wk = finder.castView(finder.findRequiredView(source, R.id.tv_wk, "field 'tv_wk'"), R.id.tv_wk, "field 'tv_wk'");
        target.ll_owe = finder.castView(finder.findRequiredView(source, R.id.ll_owe, "field 'll_owe'"), R.id.ll_owe, "field 'll_owe'");
        target.tv_owe = finder.castView(finder.findRequiredView(source, R.id.tv_owe, "field 'tv_owe'"), R.id.tv_owe, "field 'tv_owe'");
        target.tv_owe_title = finder.castView(finder.findRequiredView(source, R.id.tv_owe_title, "field 'tv_owe_title'"), R.id.tv_owe_title, "field 'tv_owe_title'");
        target.ll_send_msg = finder.castView(finder.findRequiredView(source, R.id.ll_send_msg, "field 'll_send_msg'"), R.id.ll_send_msg, "field 'll_send_msg'");
        target.sw_send_msg = finder.castView(finder.findRequiredView(source, R.id.sw_send_msg, "field 'sw_send_msg'"), R.id.sw_send_msg, "field 'sw_send_msg'");
        // This is the last lookup. Once this line completes, all forty-six fields hold views from
        // the same source.
        target.ll_choose_remark = finder.castView(finder.findRequiredView(source, R.id.ll_choose_remark, "field 'll_choose_remark'"), R.id.ll_choose_remark, "field 'll_choose_remark'");
    }

    /**
     * Clears the same forty-six fields that bind set, so the holder stops referencing the view
     * tree. It only resets the fields; it does not detach listeners or change the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        // Nothing here checks whether bind ran. Calling unbind on an unbound target just writes
        // null over fields that may already be null.
        target.rbXiankuan = null;
        target.rbQiankuan = null;
        target.tvTotalMoney = null;
        target.etShishou = null;
        target.tvYouhui = null;
        target.etNextTime = null;
        target.etOther = null;
        target.tvTime = null;
        target.tv_yqzhuangtai = null;
        target.tv_kaidanren = null;
        target.iv_dayin = null;
        target.ll_jxtj = null;
        target.ll_smtj = null;
        target.ll_dayin = null;
        target.ll_tiemkaidan = null;
        target.sw_integral = null;
        target.et_integral = null;
        target.tv_integral_title = null;
        target.ll_balance = null;
        target.tv_balance_title = null;
        target.et_balance = null;
        target.sw_balance = null;
        target.ll_gift_bottom = null;
        // Any field added to bind needs a matching line here, or it keeps pointing at its old view
        // after unbind.
        target.v_gift_bottom = null;
        target.lv_gift_bottom = null;
        target.ll_nextTime = null;
        target.ll_integral_title = null;
        target.ll_pay_type = null;
        target.ll_shishou = null;
        target.ll_pre_price = null;
        target.ll_youhui = null;
        target.ll_preorder_copy_shishou = null;
        target.et_preorder_copy_shishou = null;
        target.et_pre_price = null;
        target.tv_yf_price = null;
        target.et_dj_price = null;
        target.tv_wk_price = null;
        target.ll_preorder_copy = null;
        target.tv_dj = null;
        target.tv_wk = null;
        target.ll_owe = null;
        target.tv_owe = null;
        target.tv_owe_title = null;
        target.ll_send_msg = null;
        target.sw_send_msg = null;
        // After this line, code that still reads these fields, such as a late callback, gets null
        // and must guard for it.
        target.ll_choose_remark = null;
    }
}
