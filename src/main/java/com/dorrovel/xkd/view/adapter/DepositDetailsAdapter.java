/*
 * Shows deposit details as one mixed list of three row kinds: delivery headers (titled with the
 * delivery time and offering a delete icon), product rows and plain divider rows. Each bean's item
 * type chooses its layout, and convert fills in only the views of that type.
 */
package com.dorrovel.xkd.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.OrderDeliverDetailBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 存款详情
 */
public class DepositDetailsAdapter extends BaseMultiItemQuickAdapter<OrderDeliverDetailBean.DataBean.OrderProListBean, BaseViewHolder> {
    /**
     * The same list reference handed to the base adapter.
     */
    private List<OrderDeliverDetailBean.DataBean.OrderProListBean> mList;

    public DepositDetailsAdapter(List<OrderDeliverDetailBean.DataBean.OrderProListBean> data) {
        super(data);
        this.mList = data;
        // 0: product row, 1: header row, 2: divider row
        addItemType(0, R.layout.layout_deposit_details_item);
        addItemType(1, R.layout.layout_deposit_details_header_item);
        addItemType(2, R.layout.layout_deposit_details_line_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderDeliverDetailBean.DataBean.OrderProListBean item) {

        // The view type comes from each bean's item type, registered against a layout in the
        // constructor.
        switch (helper.getItemViewType()) {
            case 0:
                TextView tv_deposit_details_product_name = helper.getView(R.id.tv_deposit_details_product_name);
                TextView tv_deposit_details_product_size = helper.getView(R.id.tv_deposit_details_product_size);
                TextView tv_deposit_details_num_1 = helper.getView(R.id.tv_deposit_details_num_1);
                TextView tv_deposit_details_num_2 = helper.getView(R.id.tv_deposit_details_num_2);
                TextView tv_deposit_details_num_3 = helper.getView(R.id.tv_deposit_details_num_3);
                // The three columns are ordered, delivered and remaining, where remaining =
                // ordered − delivered; for example 10 ordered and 4 delivered give 6.
                tv_deposit_details_num_1.setText(Utils.decimalToDouble(BigDecimal.valueOf(item.productNum)));
                tv_deposit_details_num_2.setText(Utils.decimalToDouble(BigDecimal.valueOf(item.deliverNum)));
                tv_deposit_details_num_3.setText(Utils.decimalFormat("0.00", Utils.sub(item.productNum, item.deliverNum)));
                tv_deposit_details_product_name.setText(item.product_name);
                double all_number = item.all_number;
                int isThreeSales = item.isThreeSales;
                // A positive all_number, or any isThreeSales other than 1, gives "norms1 norms2 /
                // norms3". Only all_number ≤ 0 with isThreeSales 1 gives "norms4 norms3 / norms5".
                if (all_number > 0) {
                    tv_deposit_details_product_size.setText(item.norms1 + item.norms2 + "/" + item.norms3);
                } else {
                    if (isThreeSales == 1) {
                        tv_deposit_details_product_size.setText(item.norms4 + item.norms3 + "/" + item.norms5);
                    } else {
                        tv_deposit_details_product_size.setText(item.norms1 + item.norms2 + "/" + item.norms3);
                    }
                }
                break;
            case 1:
                TextView tv_title = helper.getView(R.id.tv_deposit_header_title);
                // The header's delete icon reports through the base adapter's child-click
                // listener.
                helper.addOnClickListener(R.id.iv_deposit_header_del);
                tv_title.setText(item.deliverTime);
                break;
            case 2:
                // Divider rows have nothing to bind.
                break;
        }
    }
}
