/*
 * Binds rows for a customer search list used when placing a quick order. A row is either an
 * existing customer or an "add" row with editable name and phone. An existing customer shows name,
 * phone and either a red debt label or a blue deposit label, depending on status and amounts. In
 * the add row, each keystroke is copied both into the row's bean and into the static
 * nameInput/phoneInput fields of FastBillingActivity, which is how typed text reaches that screen.
 * Only position 0 shows the icon and divider line, and selected rows get a tinted background.
 */
package com.dorrovel.xkd.view.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.fast.FastBillingActivity;
import com.minenor.baselibrary.bean.CustomerBean;

/**
 * 快捷下单-客户搜索
 */
public class CustomerSearchAdapter extends BaseQuickAdapter<CustomerBean.ObjectBean.DataBean, BaseViewHolder> {
    public CustomerSearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerBean.ObjectBean.DataBean item) {
        LinearLayout ll_fast_search_add = (LinearLayout) helper.getView(R.id.ll_fast_search_add);
        LinearLayout ll_fast_search = (LinearLayout) helper.getView(R.id.ll_fast_search);
        ImageView iv_fast_search_line = (ImageView) helper.getView(R.id.iv_fast_search_line);
        ImageView iv_fast_search_icon = (ImageView) helper.getView(R.id.iv_fast_search_icon);
        EditText tv_fast_search_name_add = (EditText) helper.getView(R.id.et_fast_search_name_add);
        EditText tv_fast_search_phone_add = (EditText) helper.getView(R.id.et_fast_search_phone_add);
        TextView tv_fast_search_name = (TextView) helper.getView(R.id.et_fast_search_name);
        TextView tv_fast_search_phone = (TextView) helper.getView(R.id.et_fast_search_phone);
        TextView tv_fast_search_money = (TextView) helper.getView(R.id.tv_fast_search_money);

        // Only the first adapter position shows the leading icon and the divider line below.
        iv_fast_search_icon.setVisibility(helper.getAdapterPosition() == 0 ?
                View.VISIBLE : View.GONE);
        // The background follows the bean's isSelect flag and is reset on every bind, so a
        // recycled view does not keep a previous highlight.
        helper.convertView.setBackgroundColor(Color.parseColor(item.isSelect ? "#E1F0F8" : "#ffffff"));
        iv_fast_search_line.setVisibility(helper.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
        // The add row swaps the read-only layout for two EditTexts that write back what the user
        // types.
        if (item.isAdd) {
            ll_fast_search_add.setVisibility(View.VISIBLE);
            ll_fast_search.setVisibility(View.GONE);
            // The previous binding's watcher is kept in the view's tag and must be removed before
            // setText. Otherwise the setText below would fire it, copying this item's text into
            // another bean and into the static fields, and watchers would pile up on recycled
            // views.
            if (tv_fast_search_name_add.getTag() instanceof TextWatcher) {
                tv_fast_search_name_add.removeTextChangedListener((TextWatcher) tv_fast_search_name_add.getTag());
            }
            if (tv_fast_search_phone_add.getTag() instanceof TextWatcher) {
                tv_fast_search_phone_add.removeTextChangedListener((TextWatcher) tv_fast_search_phone_add.getTag());
            }
            // The text is set while no watcher is attached, so filling the fields does not count
            // as user input.
            tv_fast_search_name_add.setText(item.name);
            tv_fast_search_phone_add.setText(item.phone);
            tv_fast_search_money.setText("");
            TextWatcher phoneWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Writes into both the bean and the activity's static field, so the search
                    // list and the order screen both hold the latest phone typed.
                    item.phone = charSequence.toString();
                    FastBillingActivity.phoneInput = charSequence.toString();

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            tv_fast_search_phone_add.addTextChangedListener(phoneWatcher);
            // Stored so the next bind of this view can find it and remove it.
            tv_fast_search_phone_add.setTag(phoneWatcher);
            TextWatcher nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Same double write as the phone watcher, for the name.
                    item.name = charSequence.toString();
                    FastBillingActivity.nameInput = charSequence.toString();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            tv_fast_search_name_add.addTextChangedListener(nameWatcher);
            tv_fast_search_name_add.setTag(nameWatcher);
        } else {     // 正常
            ll_fast_search_add.setVisibility(View.GONE);
            ll_fast_search.setVisibility(View.VISIBLE);
            tv_fast_search_name.setText(item.name);
            tv_fast_search_phone.setText(item.phone);
            String status = item.status;
            // Status "1" or "4" shows no amount at all.
            if (TextUtils.equals(status, "1") || TextUtils.equals(status, "4")) {
                tv_fast_search_money.setText("");
            } else {
                // A positive `owe` shows the red owing label. Otherwise the deposit `prepayment`
                // shows in blue, with an empty value read as "0.00". `owe` must be a number here,
                // or Double.valueOf throws.
                if (Double.valueOf(item.owe) > 0) {   //欠款
                    tv_fast_search_money.setText("欠" + Utils.decimalFormat("0.00", Double.valueOf(item.owe)) + "元");
                    tv_fast_search_money.setTextColor(Color.parseColor("#F25130"));
                } else {  //存款和余额
                    String prepayment = item.prepayment;
                    if (TextUtils.isEmpty(prepayment)) {
                        prepayment = "0.00";
                    }
                    tv_fast_search_money.setTextColor(Color.parseColor("#2996CC"));
                    tv_fast_search_money.setText("存" + Utils.decimalFormat("0.00", Double.valueOf(prepayment)) + "元");
                }
            }
        }
        // Applied to every row regardless of type, so the phone colour never carries over.
        tv_fast_search_phone.setTextColor(Color.parseColor("#616466"));
    }
}
