/*
 * Binds Newshangping items into product rows showing the name, a stock text built by
 * getProductSize, and a norms text whose form depends on getIsThreeSales. Stock of 10 or less is
 * shown in red.
 */
package com.dorrovel.xkd.view.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.Newshangping;
import com.dorrovel.xkd.util.Utils;

public class InStockAdapter extends BaseQuickAdapter<Newshangping, BaseViewHolder> {


    public InStockAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Newshangping item) {
        TextView tv_product_norms = helper.getView(R.id.tv_product_size);
        TextView tv_product_stock = helper.getView(R.id.tv_product_in_stock);
        TextView tv_product_name = helper.getView(R.id.tv_product_name);
        tv_product_name.setText(item.getProduct_name());
        // getProductSize may rewrite the item's kucun by dropping a zero fraction, and it does
        // this before the colour test below reads kucun.
        tv_product_stock.setText(getProductSize(item));
        if (item.getIsThreeSales() == 0) {
            tv_product_norms.setText(item.getNorms1() + item.getNorms2() + "/" + item.getNorms3());
        } else {
            tv_product_norms.setText(item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + " * " + item.getNorms4() + item.getNorms3() + "/" + item.getNorms5());
        }
        if (Double.valueOf(item.getKucun()) <= 10) {
            tv_product_stock.setTextColor(Color.parseColor("#FF2E2E"));
        } else {
            tv_product_stock.setTextColor(Color.parseColor("#666666"));
        }

    }

    /**
     * 规格
     *
     * @param norms
     * @return
     */
    private String getProductSize(Newshangping norms) {
        String count;//开单展示的数量
        // A stock string such as "12.00" splits into "12" and "00"; the fraction parses to 0, so
        // the item's kucun is set to "12". A value such as "12.50" is left as it is.
        if (norms.getKucun().contains(".")) {
            String[] s = norms.getKucun().split("\\.");

            if (Double.valueOf(s[1]) == 0) {
                norms.setKucun(s[0]);//去掉小数后的0
            }
        }
        if (norms.getIsThreeSales() == 0) {
            count = norms.getKucun() + norms.getNorms3();

        } else {
            // When the stock is at least one norms4 unit in absolute value, the result of
            // Utils.div is truncated by the long cast (2.35 becomes 2) and shown with norms5.
            // Unless Utils.isRemainder holds, the remainder and norms3 follow it.
            if (Math.abs(Double.valueOf(norms.getKucun())) >= Double.valueOf(norms.getNorms4())) {
                //库存:2.3箱
                double boxDecimal = Utils.div(norms.getKucun(), norms.getNorms4(), 2, false);
                if (Utils.isRemainder(norms.getKucun(), norms.getNorms4())) {
                    count = (long) boxDecimal + norms.getNorms5();
                } else {
                    double baoNumber = Utils.getRemainder(norms.getKucun(), norms.getNorms4());//零数(不足1箱的量)
                    count = (long) boxDecimal + norms.getNorms5() + baoNumber + norms.getNorms3();
                    // Drops a zero fraction from the remainder's text, so 5.0 is shown as 5.
                    if (String.valueOf(baoNumber).contains(".")) {
                        String[] s1 = String.valueOf(baoNumber).split("\\.");

                        if (Double.valueOf(s1[1]) == 0) {
                            count = (long) boxDecimal + norms.getNorms5() + s1[0] + norms.getNorms3(); //去小数点后面的0
                        }
                    }
                }
            } else {
                count = norms.getKucun() + norms.getNorms3();
            }
        }

        return count;
    }
}
