/*
 * Binds each customer record to a swipeable list row showing name, formatted phone, debt, optional
 * avatar and optional remarks. Two app-wide settings read through SharedPreferencesUtil decide
 * whether the avatar and remarks show. The int `type` given at construction picks where the debt
 * comes from and whether the row can swipe. Taps on the swipe button and on the row body go to one
 * registered onSwipeListener, which receives the row's adapter position at the moment of the tap.
 */
package com.dorrovel.xkd.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.ConciseCustomerBean;

/**
 * 所有客户列表
 */
public class ConciseCustomerAdapter extends BaseQuickAdapter<ConciseCustomerBean.ObjectBean.DataBean, BaseViewHolder> {

    /**
     * Receives both the swipe-button tap (onDel) and the row-body tap (onItem); while it is null,
     * taps do nothing.
     */
    private onSwipeListener mOnSwipeListener;
    /**
     * Mode flag: 1 or 2 read the debt from the string `owe`, any other value reads the number
     * `owe_money`; 1 or 3 turn swiping off.
     */
    private int type;

    /**
     * The first argument goes to the base adapter as the row layout resource; the second is stored
     * as the mode in `type`.
     */
    public ConciseCustomerAdapter(int type, int type2) {
        super(type);
        this.type = type2;
    }

    /**
     * 获取删除监听
     */
    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    /**
     * 设置删除监听
     */
    public void setOnDelListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }

    /**
     * Every property is set in both branches of each condition, because RecyclerView reuses row
     * views and any value left unset would carry over from an earlier customer.
     */
    @Override
    protected void convert(BaseViewHolder helper, ConciseCustomerBean.ObjectBean.DataBean item) {
        ImageView iv_customer_icon = (ImageView) helper.getView(R.id.iv_customer_icon);
        ImageView iv_customer_status = (ImageView) helper.getView(R.id.iv_customer_status);
        TextView tv_customer_remarks = (TextView) helper.getView(R.id.tv_customer_remarks);
        TextView tv_close = (TextView) helper.getView(R.id.tv_close);
        TextView tv_customer_name = (TextView) helper.getView(R.id.tv_customer_name);
        TextView tv_customer_phone = (TextView) helper.getView(R.id.tv_customer_phone);
        TextView tv_customer_owe = (TextView) helper.getView(R.id.tv_customer_owe);
        // Status "1" shows the status icon, greys all four texts and labels the swipe button "启用";
        // any other status, including null, hides the icon and uses the normal colours and "停用".
        if ("1".equals(item.status)) {
            iv_customer_status.setVisibility(View.VISIBLE);
        } else {
            iv_customer_status.setVisibility(View.GONE);
        }
        tv_customer_name.setText(item.name);
        String phone = Utils.formatPhone(item.phone);
        tv_customer_phone.setText(phone);
        //客户欠款
        if (type == 1 || type == 2) {
            // An empty `owe` or one of zero or below clears the debt text. A non-empty `owe` must
            // parse as a number, or Double.valueOf throws NumberFormatException.
            if (TextUtils.isEmpty(item.owe) || (Double.valueOf(item.owe) <= 0.00)) {
                tv_customer_owe.setText("");
            } else {
                tv_customer_owe.setText("欠款 " + Utils.decimalFormat(item.owe));
            }
        } else {
            //客户欠款
            if (item.owe_money <= 0.00) {
                tv_customer_owe.setText("");
            } else {
                tv_customer_owe.setText("欠款 " + Utils.decimalFormat(item.owe_money));
            }

        }

        // A stored setting of "0" hides avatars; any other value shows them. The cast below
        // requires the adapter's context to be an Activity.
        if (TextUtils.equals(SharedPreferencesUtil.getCustomerPic(mContext), "0")) {
            iv_customer_icon.setVisibility(View.GONE);
        } else {
            iv_customer_icon.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoad((Activity) mContext, item.img, iv_customer_icon, R.drawable.weisctouxiang, true, 5);
        }

        // The cast requires the row layout's root view to be a SwipeMenuLayout. In modes 1 and 3
        // swiping is off, so the button under the swipe cannot be reached.
        if (type == 1 || type == 3) {
            ((SwipeMenuLayout) helper.itemView).setIos(false).setLeftSwipe(false).setSwipeEnable(false);
        } else {
            ((SwipeMenuLayout) helper.itemView).setIos(true).setLeftSwipe(true).setSwipeEnable(true);
        }

        tv_close.setText("1".equals(item.status) ? "启用" : "停用");
        if (TextUtils.equals(SharedPreferencesUtil.getCustomerRemarks(mContext), "0")) {
            tv_customer_remarks.setVisibility(View.GONE);
        } else {
            tv_customer_remarks.setVisibility(View.VISIBLE);
            tv_customer_remarks.setText(item.remarks);
        }
        if ("1".equals(item.status)) {
            tv_customer_remarks.setTextColor(Color.parseColor("#CCCCCC"));
            tv_customer_name.setTextColor(Color.parseColor("#CCCCCC"));
            tv_customer_phone.setTextColor(Color.parseColor("#CCCCCC"));
            tv_customer_owe.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            tv_customer_remarks.setTextColor(Color.parseColor("#999999"));
            tv_customer_name.setTextColor(Color.parseColor("#1E1E1E"));
            tv_customer_phone.setTextColor(Color.parseColor("#656565"));
            tv_customer_owe.setTextColor(Color.parseColor("#FF2D2D"));
        }

        // A new listener is attached on every bind and replaces the previous one. The position is
        // read at tap time rather than at bind time, so it stays correct after rows move; it can
        // be NO_POSITION (-1) once the row has been removed.
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(helper.getAdapterPosition());
                }
            }
        });

        helper.getView(R.id.ll_customer_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Callbacks for the two tap targets; each receives the adapter position.
     */
    public interface onSwipeListener {
        void onDel(int pos);

        void onItem(int pos);
    }
}
