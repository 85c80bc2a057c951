/*
 * Holds delivery detail for an order: a list of order product lines and a list of delivery times.
 * Each line can be copied with clone. Each line also reports its own view type to a multi-type
 * list adapter from the BaseRecyclerViewAdapterHelper library.
 */
package com.minenor.baselibrary.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class OrderDeliverDetailBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<OrderProListBean> orderProList;
        public List<String> deliveTimeList;

        public static class OrderProListBean implements Serializable, Cloneable, MultiItemEntity {

            /**
             * getItemType returns this value as is. It starts at 0, so it must be set before the
             * line is shown if another layout is wanted.
             */
            public int itemType;


            public int order_pro_id;
            public double order_kuncun;
            public double now_number;
            public int order_info_id;
            public int product_id;
            public String product_price;
            public String product_name;
            public double num;
            public String total;
            public String norms1;
            public String norms2;
            public String norms3;
            public Object norms4;
            public Object norms5;
            public String status;
            public double product_sale;
            public double all_number;
            public long date;
            public String deliverTime;
            public String deliverNo;
            public double deliverNum;
            public String purchase_price;

            public int isThreeSales;

            public int orde_by;
            public String revokes;
            public double subNum;

            public double productNum;//出货数量

            /**
             * Object.clone makes a shallow copy: primitives are copied, and String and Object
             * fields share the same references. The covariant return type saves callers a cast.
             */
            @Override
            public OrderProListBean clone() throws CloneNotSupportedException {
                return (OrderProListBean)super.clone();
            }

            @Override
            public int getItemType() {
                return itemType;
            }
        }
    }
}
