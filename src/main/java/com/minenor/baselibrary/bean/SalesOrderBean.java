/*
 * Nested public-field objects describe a paged sales-order listing: a status code and msg, then
 * data with totals and an OrderListBean page whose list holds ListBean orders, each with its
 * OrderProBean product lines in order_pro. Readers walk data, then orderList, then list, then
 * order_pro, and any level can be null when absent. Money values come in mixed shapes, some String
 * and some BigDecimal, so the strings need parsing before arithmetic.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SalesOrderBean {

    public Integer code;
    public String msg;
    public DataBean data;

    /**
     * totalMoney and count sit beside the page, not inside any single order.
     */
    public static class DataBean {

        public OrderListBean orderList;
        public BigDecimal totalMoney;
        public Integer count;

        /**
         * Only this level and the ones below it implement Serializable, so a page or a single
         * order can be serialized without its enclosing DataBean or SalesOrderBean, which cannot.
         */
        public static class OrderListBean  implements Serializable {

            /**
             * These paging counts are Integer wrappers, so they are null rather than 0 when unset;
             * check for null before unboxing.
             */
            public Integer pageNum;
            public Integer pageSize;
            public Integer pages;
            public Integer total;
            public List<ListBean> list;

            public static class ListBean implements Serializable {

                public Long order_info_id;
                public String order_number;
                public Long customer_id;
                public Long userId;
                public String username;
                public Long store_id;
                public String total_money;
                public String discount_money;
                public String date;
                public String open_bill;
                public String status;
                public String money;
                public String phone;
                public String address;
                public String name;
                public String credentials_img;
                public String signature;
                public String owe_money;
                public String remarks;
                public String revokes;
                public String medication_date;
                public String resalePrice;
                public BigDecimal product_sale;
                public Integer outboundStatus;
                public BigDecimal total_sale;
                public Object label_id;
                public Integer isDeliver;//0 非代表 1 代表
                public BigDecimal isDebt;
                public List<OrderProBean> order_pro;

                public static class OrderProBean implements Serializable  {

                    public String product_price;
                    public String product_name;
                    public Long order_pro_id;
                    public Long order_info_id;
                    public Long product_id;
                    public BigDecimal num;
                    public String norms1;
                    public String norms2;
                    public String norms3;
                    public String norms4;
                    public String norms5;
                    public String purchase_price;//打包使用 成本价
                    public String total;
                    public Integer isPackage;
                    public BigDecimal all_number;
                    public BigDecimal now_number;
                    public String product_img;
                    public Integer isThreeSales;
                    public Long packageId;//选中的套餐id
                    public BigDecimal order_kuncun;//库存

                }
            }
        }
    }
}
