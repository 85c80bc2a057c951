/*
 * Binds bill rows for a RecyclerView list whose rows are grouped under sticky day headers. Each
 * row shows a name, a total, a thumbnail and an owed-amount line, all greyed out when the bill is
 * revoked. getHeaderId turns each row's createTime into the start of that day in milliseconds, so
 * rows from the same day share one header id. The header view is inflated once per header, and
 * onBindHeaderViewHolder fills it with the date text of the row at that position.
 */
package com.dorrovel.xkd.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.Utils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.minenor.baselibrary.bean.PhotoBillBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Both the quick-adapter row binding and the sticky-header callbacks read the same getData() list,
 * so header positions line up with data positions.
 */
public class TackBillListAdapter extends BaseQuickAdapter<PhotoBillBean.DataBean.ListBean, BaseViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    public TackBillListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoBillBean.DataBean.ListBean item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_money = helper.getView(R.id.tv_money);
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_owe = helper.getView(R.id.tv_owe);
        ImageView iv_status = helper.getView(R.id.iv_status);

        tv_name.setText(item.name);
        tv_money.setText(Utils.decimalFormat(item.totalMoney) + "元");
        helper.addOnClickListener(R.id.ll_take_bill_item);

        // The cast requires the adapter's context to be an Activity, or the cast throws.
        GlideLoadUtils.getInstance().glideLoad((Activity) mContext,
                item.credentialsImg, iv_icon, R.drawable.iv_load_default_round_bg, true, 5);
        // Every branch sets text colours explicitly because recycled rows keep the colours of
        // whatever bill they showed before.
        if (item.revokes == 1) {
            tv_money.setTextColor(Color.parseColor("#CCCCCC"));
            tv_name.setTextColor(Color.parseColor("#CCCCCC"));
            tv_owe.setTextColor(Color.parseColor("#CCCCCC"));

            // The owed line has three states: nothing repaid yet (residue equals the original
            // debt), partly repaid, or cleared. For example, oweMoney 100 and residueMoney 40
            // gives "尚欠40元" (formatted by decimalFormat), while residueMoney 0 gives "已还清".
            if (item.oweMoney > 0) {

                if (item.oweMoney == item.residueMoney) {
                    tv_owe.setText("欠" + Utils.decimalFormat(item.oweMoney) + "元");
                } else if (item.residueMoney > 0.0) {
                    tv_owe.setText("尚欠" + Utils.decimalFormat(item.residueMoney) + "元");
                } else {
                    tv_owe.setText("已还清");
                }
            } else {
                tv_owe.setText("");
            }
        } else {
            // In the active branch tv_owe gets no colour when nothing is owed, but its text is
            // then empty, so a leftover colour is not visible.
            tv_money.setTextColor(Color.parseColor("#1F1F1F"));
            tv_name.setTextColor(Color.parseColor("#666666"));

            if (item.oweMoney > 0) {

                if (item.oweMoney == item.residueMoney) {
                    tv_owe.setTextColor(Color.parseColor("#666666"));
                    tv_owe.setText("欠" + Utils.decimalFormat(item.oweMoney) + "元");
                } else if (item.residueMoney > 0.0) {
                    tv_owe.setTextColor(Color.parseColor("#FF1200"));
                    tv_owe.setText("尚欠" + Utils.decimalFormat(item.residueMoney) + "元");
                } else {
                    tv_owe.setText("已还清");
                    tv_owe.setTextColor(Color.parseColor("#FF1200"));
                }
            } else {
                tv_owe.setText("");
            }
        }

        // The revoked marker is toggled on every bind so that a reused row does not keep the icon.
        iv_status.setVisibility(item.revokes == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public long getHeaderId(int position) {
        // Positions past the end of the data list get -1 instead of indexing out of bounds.
        if (position < getData().size()) {
            long headerId = -1;
            // parse(String) reads only the leading "yyyy-MM-dd" part, so a createTime that also
            // carries a time of day still maps to the midnight of its day in the default time
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date now = null;
            try {
                now = sdf.parse(getData().get(position).createTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (now != null) {
                headerId = now.getTime();
            }
            return headerId;
        } else {
            return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tack_bill_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_header);
        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.iv_header);
        // The header's image is hidden only above the very first row.
        imageView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        if (position < getData().size()) {
            // This assumes createTime is at least 10 characters long, or substring throws.
            textView.setText(getData().get(position).createTime.substring(0, 10));
        }
    }
}
