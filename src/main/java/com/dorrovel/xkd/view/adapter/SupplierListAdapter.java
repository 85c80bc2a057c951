/*
 * Binds supplier rows with the name, formatted phone, contact name and optional remarks, styles
 * them by status, and turns the swipe menu on or off by the type passed to the constructor. Taps
 * on the close button and on the row go to an onSwipeListener set through setOnDelListener, with
 * the holder's adapter position at click time. Whether remarks show depends on a stored preference
 * read through SharedPreferencesUtil on each bind.
 */
package com.dorrovel.xkd.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.SupplierListBean;

public class SupplierListAdapter extends BaseQuickAdapter<SupplierListBean.ObjectBean.DataBean, BaseViewHolder> {

    private onSwipeListener mOnSwipeListener;
    private int type; // 1 开启侧滑菜单

    public SupplierListAdapter(int layoutResId, int type) {
        super(layoutResId);
        this.type = type;
    }

    /**
     * @param onDelListener 设置 点击事件（删除，改状态） 监听
     */
    public void setOnDelListener(onSwipeListener onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }


    @Override
    protected void convert(BaseViewHolder helper, SupplierListBean.ObjectBean.DataBean bean) {
        TextView tv_close = helper.getView(R.id.tv_close);
        ImageView iv_customer_status = helper.getView(R.id.iv_customer_status);
        TextView tv_customer_remarks = helper.getView(R.id.tv_customer_remarks);
        TextView tv_customer_name = helper.getView(R.id.tv_customer_name);
        TextView tv_customer_phone = helper.getView(R.id.tv_customer_phone);
        TextView tv_customer_u_name = helper.getView(R.id.tv_customer_u_name);
        // Status "1" shows the status icon and makes the button offer "启用". Any other value,
        // including null, hides the icon and makes the button offer "停用".
        iv_customer_status.setVisibility(TextUtils.equals(bean.status, "1") ? View.VISIBLE : View.GONE);
        tv_customer_name.setText(bean.gname);
        tv_customer_phone.setText(Utils.formatPhone(bean.phone));
        tv_customer_u_name.setText(bean.name);
        // Only status "0" gets the normal text colors; any other value, including "1" or null,
        // uses #CCCCCC for all four texts.
        if (TextUtils.equals(bean.status, "0")) {
            tv_customer_remarks.setTextColor(Color.parseColor("#999999"));
            tv_customer_name.setTextColor(Color.parseColor("#1E1E1E"));
            tv_customer_phone.setTextColor(Color.parseColor("#656565"));
            tv_customer_u_name.setTextColor(Color.parseColor("#656565"));
        } else {
            tv_customer_remarks.setTextColor(Color.parseColor("#CCCCCC"));
            tv_customer_name.setTextColor(Color.parseColor("#CCCCCC"));
            tv_customer_phone.setTextColor(Color.parseColor("#CCCCCC"));
            tv_customer_u_name.setTextColor(Color.parseColor("#CCCCCC"));
        }

        // A stored preference of "0" hides the remarks; any other value shows them with
        // bean.remarks.
        if (TextUtils.equals(SharedPreferencesUtil.getSupplierRemarks(mContext), "0")) {
            tv_customer_remarks.setVisibility(View.GONE);
        } else {
            tv_customer_remarks.setVisibility(View.VISIBLE);
            tv_customer_remarks.setText(bean.remarks);
        }

        // The item's root view must be a SwipeMenuLayout for these casts. Type 1 calls
        // setIos(true) and enables left swipe, and any other type turns swiping off.
        if (type == 1) {
            ((SwipeMenuLayout) helper.itemView).setIos(true).setLeftSwipe(true).setSwipeEnable(true);
        } else {
            ((SwipeMenuLayout) helper.itemView).setIos(false).setLeftSwipe(false).setSwipeEnable(false);
        }

        tv_close.setText(TextUtils.equals(bean.status, "1") ? "启用" : "停用");
        // Listeners are replaced on every bind and read the position at click time, so recycled
        // rows report their current item.
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnSwipeListener) {
                    mOnSwipeListener.onDel(helper.getAdapterPosition());
                }
            }
        });
        helper.getView(R.id.ll_supplier_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mOnSwipeListener) {
                    mOnSwipeListener.onItem(helper.getAdapterPosition());
                }
            }
        });
    }


    /**
     * onDel fires from the close button and onItem from a row tap; both get the adapter position,
     * which counts header rows.
     */
    public interface onSwipeListener {
        void onDel(int pos);

        void onItem(int pos);
    }

}
