/*
 * Sales-return orders: each DataBean is a returned order, identified by return_order_info_id and
 * tied back to its sale through order_info_id. DetailsBean lines list the returned products.
 * Unlike most sibling beans, neither class implements Serializable.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

public class SalesReturnBean {

    public String code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String return_date;
        public String remarks;
        public String phone;
        public String date;
        public String status;
        public String order_number;
        public String money;
        public String address;
        public String name;
        public String total_money;
        public String open_bill;
        public String discount_money;
        public String revokes;
        public String medication_date;
        public String owe_money;
        public Integer customer_id;
        public Long store_id;
        public Long return_order_info_id;
        public Long order_info_id;
        public List<DetailsBean> details;

        /**
         * The quantities li_num and num are Double wrappers and so may be null; product_price and
         * total stay Strings and need parsing.
         */
        public static class DetailsBean {

            public Integer orde_by;
            public Integer isPackage;
            public Long return_order_pro_id;
            public Long return_order_info_id;
            public Integer product_id;
            public Double li_num;
            public String product_price;
            public Double num;
            public String norms1;
            public String norms2;
            public String norms3;
            public String norms4;
            public String norms5;
            public String product_name;
            public String total;
            public Object packageId;
            public Integer returnType;
            public Integer isThreeSales;
        }
    }
}
