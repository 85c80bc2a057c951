/*
 * Drives an ExpandableListView in which each group label heads a list of order product rows.
 * childList.get(i) holds the rows for groupList.get(i), so the two lists must match in length and
 * order. Group views show the label, or a fallback text when it is empty, with an arrow for the
 * expanded state. Child rows show the product, its total and remaining amounts, its size and the
 * quantity chosen for this shipment (subNum). Tapping that quantity opens a dialog that checks the
 * input, writes subNum back into the bean and rebinds.
 */
package com.dorrovel.xkd.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import com.minenor.baselibrary.bean.OrderDeliverDetailBean;
import com.vellarex.rn.printet.util.ToastUtil;

import java.math.BigDecimal;
import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> groupList;
    /**
     * Stored by reference, so changes written to beans here are seen by whoever holds these lists.
     */
    private List<List<OrderDeliverDetailBean.DataBean.OrderProListBean>>  childList;
    private LayoutInflater mInflater;
    public ExpandableListViewAdapter(Context context, List<String> groupList,
                                     List<List<OrderDeliverDetailBean.DataBean.OrderProListBean>> childList){
        this.context = context;
        this.groupList = groupList;
        this.childList = childList;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    /**
     * IDs are plain positions, and hasStableIds reports false, so IDs are not kept across data
     * changes.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Children are not selectable; the only interaction is the click listener on the quantity
     * field.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, android.view.ViewGroup parent) {
        // ViewGroup here is the nested holder class below, which is why the parent parameter names
        // android.view.ViewGroup in full.
        ViewGroup groupHolder;
        if(convertView == null){
            groupHolder = new ViewGroup();
            convertView = mInflater.inflate(R.layout.deposit_ship_group_details_item,null);
            groupHolder.tv = (TextView)convertView.findViewById(R.id.tv_deposit_header_title);
            groupHolder.ivArrow = (ImageView)convertView.findViewById(R.id.iv_deposit_header_arrow);
            convertView.setTag(groupHolder);
        }else{
            groupHolder = (ViewGroup)convertView.getTag();
        }
        // An empty or null label gets the plain background color; any other label gets the primary
        // green.
        groupHolder.tv.setBackgroundColor(TextUtils.isEmpty(groupList.get(groupPosition)) ? context.getResources().getColor(R.color.bgColor) : context.getResources().getColor(R.color.colorGreenPrimary));
        // An expanded group shows the down arrow and a collapsed group shows the up arrow.
        if(isExpanded){
            groupHolder.ivArrow.setBackgroundResource(R.mipmap.iv_arrow_down_gray);
        }else{
            groupHolder.ivArrow.setBackgroundResource(R.mipmap.iv_arrow_up_gray);
        }
        // An empty label shows a fixed fallback text in a different color.
        if (TextUtils.isEmpty(groupList.get(groupPosition))) {
            groupHolder.tv.setText("其他");
            groupHolder.tv.setTextColor(context.getResources().getColor(R.color.mjlwenzihei));
        } else {
            groupHolder.tv.setText(groupList.get(groupPosition));
            groupHolder.tv.setTextColor(context.getResources().getColor(R.color.colorTextIcon));
        }
        return convertView;
    }

    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, android.view.ViewGroup parent) {
        ViewChild holder;
        if(convertView == null){
            holder = new ViewChild();
            convertView = mInflater.inflate(R.layout.deposit_ship_child_details_item,null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_deposit_details_product_name);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_deposit_details_num);
            holder.tvSize = (TextView) convertView.findViewById(R.id.tv_deposit_details_product_size);
            holder.etNum = (TextView) convertView.findViewById(R.id.et_deposit_details_num);
            convertView.setTag(holder);
        }else{
            holder = (ViewChild)convertView.getTag();
        }
        holder.tvName.setText(childList.get(groupPosition).get(childPosition).product_name);
        // Declared final so the click listener can capture it. deliverNum is read from the bean
        // again at click time.
        final double productNum = childList.get(groupPosition).get(childPosition).productNum;
        double deliverNum = childList.get(groupPosition).get(childPosition).deliverNum;
        // Remaining amount: productNum 10 with deliverNum 3 gives 7, which is shown after the
        // slash as 10/7.
        double num = Utils.sub(productNum,deliverNum);
        // Shows the shipment quantity stored on the bean, which the input dialog sets.
        holder.etNum.setText(Utils.formatDouble(childList.get(groupPosition).get(childPosition).subNum));
        holder.tvNum.setText(Utils.formatDouble(productNum) + "/" + Utils.decimalToDouble(BigDecimal.valueOf(num)));
        double all_number=childList.get(groupPosition).get(childPosition).all_number;
        int isThreeSales=childList.get(groupPosition).get(childPosition).isThreeSales;
        // Same size rule as in the edit adapter: norms4+norms3+"/"+norms5 only when all_number is
        // 0 or less and isThreeSales is 1.
        if (all_number > 0) {
            holder.tvSize.setText(childList.get(groupPosition).get(childPosition).norms1 + childList.get(groupPosition).get(childPosition).norms2 + "/" + childList.get(groupPosition).get(childPosition).norms3);
        } else {
            if(isThreeSales ==1){
                holder.tvSize.setText(childList.get(groupPosition).get(childPosition).norms4+ childList.get(groupPosition).get(childPosition).norms3 + "/" + childList.get(groupPosition).get(childPosition).norms5);
            }else {
                holder.tvSize.setText(childList.get(groupPosition).get(childPosition).norms1 + childList.get(groupPosition).get(childPosition).norms2 + "/" + childList.get(groupPosition).get(childPosition).norms3);
            }
        }
        // Set again on every bind because convert views are recycled. When nothing remains to
        // ship, it shows a toast instead of the dialog.
        holder.etNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.sub(productNum, childList.get(groupPosition).get(childPosition).deliverNum) <= 0) {
                    ToastUtil.showToast(context, "已无可发货数量");
                } else {
                    showInputDialog(groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    /**
     * Opens a centered, cancelable input dialog for the shipment quantity of one child row. The
     * dialog closes only when a valid value is saved.
     */
    private void showInputDialog(final int group, final int child) {
        com.orhanobut.dialogplus.ViewHolder holder = new com.orhanobut.dialogplus.ViewHolder(R.layout.dialog_input_layout);
        final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(holder)
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .create();
        dialogPlus.show();
        View root = dialogPlus.getHolderView();
        TextView title = (TextView) root.findViewById(R.id.tv_preview_msg_title);
        Button btnOk = (Button) root.findViewById(R.id.btn_preview_msg_ok);
        final EditText content = (EditText) root.findViewById(R.id.tv_preview_msg_content);
        title.setText("发货数量");
        // Limits typed characters to digits and the dot; it does not check the number's format.
        content.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = content.getText().toString();
                // the key listener still lets through input such as "1.2.3"
                Double value;
                // A failed parse leaves value null, which the check below treats like empty input.
                try {
                    value = Double.valueOf(str);
                } catch (NumberFormatException e) {
                    value = null;
                }
                // Empty input, a lone dot and unparseable text all get the same prompt toast.
                if (TextUtils.isEmpty(str) || TextUtils.equals(str, ".") || value == null) {
                    ToastUtil.showToast(context, "请输入发货数量");
                } else if (Utils.sub(childList.get(group).get(child).productNum, childList.get(group).get(child).deliverNum) < value) {
                    ToastUtil.showToast(context, "已超过最大可发货数量");
                } else {
                    // The bean is changed in place, and notifyDataSetChanged rebinds so the
                    // quantity field shows the new value.
                    childList.get(group).get(child).subNum = value;
                    notifyDataSetChanged();
                    dialogPlus.dismiss();
                }
            }
        });
    }
    /**
     * Holder kept in the child view's tag so recycled views skip findViewById.
     */
    static class ViewChild {
        TextView etNum;
        TextView tvName;
        TextView tvSize;
        TextView tvNum;
    }

    /**
     * Holder kept in the group view's tag.
     */
    static class ViewGroup {
        TextView tv;
        ImageView ivArrow;
    }
}
