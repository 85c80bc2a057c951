/*
 * Renders each element of groupList as an expandable group row, with the PackageDetailBean items
 * at the same index of childList as its children. Both levels inflate the same row layout and
 * recycle it through a holder, plus one OnClick stored in the row as a keyed tag. Every bind
 * resets that OnClick's positions. A tap on the row's button then reports (group, -1) for a group
 * row or (group, child) for a child row to the OnChildItemSubClick given to
 * setSubItemOnClickListener.
 */
package com.dorrovel.xkd.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.Zhangdanxiangqing;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.widget.OnChildItemSubClick;

import java.math.BigDecimal;
import java.util.List;

public class ExpandablePackageAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater; // 填充视图的布局
    private List<Zhangdanxiangqing> groupList; // 组元素列表
    /**
     * Indexed in parallel with groupList: childList.get(i) holds the children of group i, so it
     * needs an entry for every group index, possibly an empty list, or getChildrenCount and
     * getChild throw IndexOutOfBoundsException.
     */
    private List<List<Zhangdanxiangqing.PackageDetailBean>> childList; // 子元素列表
    private Context context;
    /**
     * Every row's OnClick calls this directly, so it has to be set before any row's button can be
     * tapped.
     */
    private OnChildItemSubClick onItemSubClick;

    public ExpandablePackageAdapter(Context context, List<Zhangdanxiangqing> groupList, List<List<Zhangdanxiangqing.PackageDetailBean>> childList) {
        this.context = context;
        this.groupList = groupList;
        this.childList = childList;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 刷新数据
     *
     * @param groupList
     * @param childList
     */
    public void notifyData(List<Zhangdanxiangqing> groupList, List<List<Zhangdanxiangqing.PackageDetailBean>> childList) {
        // Keeps the passed lists themselves, so later changes to them show up at the next rebind;
        // notifyDataSetChanged makes the list rebind all visible rows.
        this.groupList = groupList;
        this.childList = childList;
        notifyDataSetChanged();
    }


    public void setSubItemOnClickListener(OnChildItemSubClick onItemSubClick) {
        this.onItemSubClick = onItemSubClick;
    }


    // Group展示的元素个数
    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    //指定组的子元素个数
    @Override
    public int getChildrenCount(int i) {
        return childList.get(i).size();
    }

    //获取组元素
    @Override
    public Object getGroup(int i) {
        return groupList.get(i);
    }

    //获取子元素
    @Override
    public Object getChild(int i, int i1) {
        return childList.get(i).get(i1);
    }

    //获取组Id
    @Override
    public long getGroupId(int i) {
        // Ids are plain positions and change whenever the lists are replaced, which is why
        // hasStableIds returns false.
        return i;
    }

    //获取子元素Id
    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    // 获取显示指定组的视图对象
    @Override
    public View getGroupView(int i, boolean b, View convertView, android.view.ViewGroup viewGroup) {
        // The parameter is written as android.view.ViewGroup because the nested ViewGroup holder
        // class shadows that name inside this adapter.
        ViewGroup holderGroup;
        OnClick onClick;
        // A fresh row gets its own holder and OnClick. The OnClick is stored under the button's
        // resource id, the kind of key View.setTag(int, Object) requires, and the holder goes in
        // the plain tag.
        if (convertView == null) {
            holderGroup = new ViewGroup();
            convertView = mInflater.inflate(R.layout.tuihuoitem, null);
            holderGroup.ll_tuikuanzansi = (LinearLayout) convertView.findViewById(R.id.ll_tuikuanzansi);
            holderGroup.name = (TextView) convertView.findViewById(R.id.tv_name);
            holderGroup.tv_anniutuihuo = (TextView) convertView.findViewById(R.id.tv_anniutuihuo);
            holderGroup.tv_tuihuoshuoming = (TextView) convertView.findViewById(R.id.tv_tuihuoshuoming);
            holderGroup.tv_tuihuojiaqian = (TextView) convertView.findViewById(R.id.tv_tuihuojiaqian);
            holderGroup.tv_shuliang = (TextView) convertView.findViewById(R.id.tv_shuliang);

            onClick = new OnClick();
            holderGroup.tv_anniutuihuo.setOnClickListener(onClick);
            convertView.setTag(holderGroup.tv_anniutuihuo.getId(), onClick);
            convertView.setTag(holderGroup);
        } else {
            // A recycled row brings back the holder and OnClick made when it was inflated, so only
            // the position and texts below need rebinding.
            holderGroup = (ViewGroup) convertView.getTag();
            onClick = (OnClick) convertView.getTag(holderGroup.tv_anniutuihuo.getId());
        }

        // A child position of -1 marks a tap as coming from a group row. It is reset on every bind
        // because the same OnClick serves whichever group the recycled row now shows.
        onClick.setPosition(i, -1);

        Zhangdanxiangqing zhangdanxiangqing = groupList.get(i);
        double all_number = zhangdanxiangqing.getAll_number();
        int isThreeSales = zhangdanxiangqing.getIsThreeSales();

        // Three cases pick the texts. A package (isPackage 1) shows the price per set times num. A
        // three-sales item (isThreeSales 1) counts in norms5. Any other item counts all_number in
        // norms2 when all_number is above zero, and otherwise num in norms3.
        if (zhangdanxiangqing.isPackage == 1) {
            holderGroup.tv_anniutuihuo.setBackgroundResource(R.drawable.tuitaocan);
            holderGroup.name.setText(zhangdanxiangqing.getProduct_name() + "（套餐）");
            holderGroup.tv_shuliang.setText(Utils.decimalFormat(zhangdanxiangqing.getProduct_price()) + " 元 / 套 * " + Utils.decimalFormat(zhangdanxiangqing.getNum()) + "套");
        } else {
            holderGroup.tv_anniutuihuo.setBackgroundResource(R.drawable.tuihuo);
            if (isThreeSales == 1) {
                // With product name P and norms1 to norms5 of 1, a, b, 2, c, the name reads
                // P（1a/b*2b/c）, with norms3 appearing twice.
                holderGroup.name.setText(zhangdanxiangqing.getProduct_name() + "（" + zhangdanxiangqing.getNorms1() + zhangdanxiangqing.getNorms2() + '/' + zhangdanxiangqing.getNorms3() + '*' + zhangdanxiangqing.getNorms4() + zhangdanxiangqing.getNorms3() + '/' + zhangdanxiangqing.getNorms5() + '）');
                holderGroup.tv_shuliang.setText(Utils.decimalFormat(zhangdanxiangqing.getProduct_price()) + "元 / " + zhangdanxiangqing.getNorms5() + " * " + Utils.decimalFormat(zhangdanxiangqing.getNum()) + zhangdanxiangqing.getNorms5());
            } else {
                if (all_number > 0) {
                    holderGroup.tv_shuliang.setText("￥ " + Utils.decimalToDouble(new BigDecimal(zhangdanxiangqing.getProduct_price())) + "元/" + zhangdanxiangqing.getNorms2() + " x " + Utils.decimalFormat(zhangdanxiangqing.getAll_number()) + zhangdanxiangqing.getNorms2());
                } else {
                    holderGroup.tv_shuliang.setText(Utils.decimalFormat(zhangdanxiangqing.getProduct_price()) + "元 / " + zhangdanxiangqing.getNorms3() + " * " + Utils.decimalFormat(zhangdanxiangqing.getNum()) + zhangdanxiangqing.getNorms3());
                }
                // For example, name P, norms1 10, norms2 a and norms3 b give P(10a / b); this case
                // uses ASCII parentheses, unlike the full-width ones above.
                holderGroup.name.setText(zhangdanxiangqing.getProduct_name() + "(" + zhangdanxiangqing.getNorms1() + zhangdanxiangqing.getNorms2() + " / " + zhangdanxiangqing.getNorms3() + ")");
            }
        }

        return convertView;
    }

    // 获取显示指定组中的指定子元素的视图
    @Override
    public View getChildView(int i, int i1, boolean b, View convertView, android.view.ViewGroup viewGroup) {
        ViewChild holderChild;
        OnClick onClick;
        if (convertView == null) {
            holderChild = new ViewChild();
            convertView = mInflater.inflate(R.layout.tuihuoitem, null);
            holderChild.ll_tuikuanzansi = (LinearLayout) convertView.findViewById(R.id.ll_tuikuanzansi);
            holderChild.name = (TextView) convertView.findViewById(R.id.tv_name);
            holderChild.tv_anniutuihuo = (TextView) convertView.findViewById(R.id.tv_anniutuihuo);
            holderChild.tv_tuihuoshuoming = (TextView) convertView.findViewById(R.id.tv_tuihuoshuoming);
            holderChild.tv_tuihuojiaqian = (TextView) convertView.findViewById(R.id.tv_tuihuojiaqian);
            holderChild.tv_shuliang = (TextView) convertView.findViewById(R.id.tv_shuliang);

            onClick = new OnClick();
            holderChild.tv_anniutuihuo.setOnClickListener(onClick);
            convertView.setTag(holderChild.tv_anniutuihuo.getId(), onClick);
            convertView.setTag(holderChild);
        } else {
            holderChild = (ViewChild) convertView.getTag();
            onClick = (OnClick) convertView.getTag(holderChild.tv_anniutuihuo.getId());
        }

        // Child rows report both indices, so the receiver can tell them from group rows by a child
        // position other than -1.
        onClick.setPosition(i, i1);

        // Set on every bind, like the group rows' drawables, because a recycled row only keeps
        // whatever background was last applied to it.
        holderChild.tv_anniutuihuo.setBackgroundResource(R.drawable.tuidanpin);

        Zhangdanxiangqing.PackageDetailBean packageDetailBean = childList.get(i).get(i1);
        // For children that are not three-sales items, a retailSale above zero shows retailSale in
        // norms2 units, and otherwise wholeSale in norms3 units; three-sales children always show
        // wholeSale in norms5 units.
        boolean isRetail = packageDetailBean.retailSale > 0;
        if (packageDetailBean.isThreeSales == 1) {
            holderChild.name.setText(packageDetailBean.productName + "（" + packageDetailBean.norms1 + packageDetailBean.norms2 + '/' + packageDetailBean.norms3 + '*' + packageDetailBean.norms4 + packageDetailBean.norms3 + '/' + packageDetailBean.norms5 + '）');
            holderChild.tv_shuliang.setText(Utils.decimalFormat(packageDetailBean.productPrice) + "元 / " + packageDetailBean.norms5 + " * " + Utils.decimalFormat(packageDetailBean.wholeSale) + packageDetailBean.norms5);
        } else {
            if (isRetail) {
                holderChild.tv_shuliang.setText("￥ " + Utils.decimalToDouble(new BigDecimal(packageDetailBean.productPrice)) + "元/" + packageDetailBean.norms2 + " x " + Utils.decimalFormat(packageDetailBean.retailSale) + packageDetailBean.norms2);
            } else {
                holderChild.tv_shuliang.setText(Utils.decimalFormat(packageDetailBean.productPrice) + "元 / " + packageDetailBean.norms3 + " * " + Utils.decimalFormat(packageDetailBean.wholeSale) + packageDetailBean.norms3);
            }
            holderChild.name.setText(packageDetailBean.productName + "(" + packageDetailBean.norms1 + packageDetailBean.norms2 + " / " + packageDetailBean.norms3 + ")");
        }

        // Name and quantity turn light grey when kucun is zero or below. Both branches set both
        // colours, so a recycled row never keeps the previous child's colour.
        if (Double.valueOf(packageDetailBean.kucun) > 0) {
            holderChild.name.setTextColor(Color.parseColor("#1a1917"));
            holderChild.tv_shuliang.setTextColor(Color.parseColor("#1a1917"));
        } else {
            holderChild.name.setTextColor(Color.parseColor("#CCCCCC"));
            holderChild.tv_shuliang.setTextColor(Color.parseColor("#CCCCCC"));
        }

        return convertView;
    }

    //指定位置上的子元素是否可用
    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Returning true lets child rows take the list's own child click events as well as the
        // button's listener.
        return true;
    }

    /**
     * One instance lives with each inflated row and holds the positions from its latest bind, so a
     * tap reports the item the row currently shows.
     */
    class OnClick implements View.OnClickListener {
        int groupPos;
        int childPos;

        public void setPosition(int groupPos, int childPos) {
            this.groupPos = groupPos;
            this.childPos = childPos;
        }


        @Override
        public void onClick(View v) {
            onItemSubClick.itemSubOnClickListener(groupPos, childPos);
        }
    }

    /**
     * 组视图
     */
    static class ViewGroup {
        /**
         * The holder keeps the row's views found once at inflate, so rebinding a recycled row
         * skips findViewById.
         */
        LinearLayout ll_tuikuanzansi;
        // 文本视图
        TextView name;
        TextView tv_anniutuihuo;
        TextView tv_tuihuoshuoming;
        TextView tv_tuihuojiaqian;
        TextView tv_shuliang;
    }

    /**
     * 子视图
     */
    static class ViewChild {
        /**
         * Mirror of the group holder for child rows, with the same views from the same layout.
         */
        LinearLayout ll_tuikuanzansi;
        // 文本视图
        TextView name;
        TextView tv_anniutuihuo;
        TextView tv_tuihuoshuoming;
        TextView tv_tuihuojiaqian;
        TextView tv_shuliang;
    }
}
