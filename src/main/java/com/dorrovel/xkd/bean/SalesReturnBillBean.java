/*
 * Mirrors a sales return bill reply: a code and message, an OrderBean header and a list of
 * ListBean lines, all public fields with no methods. The header carries both order_info_id and
 * return_order_info_id, so it ties the sale order to its return. Header amounts are Strings, while
 * line quantities are BigDecimal (num) and Double (li_num), so each needs its own null check and
 * conversion.
 */
package com.dorrovel.xkd.bean;

import java.math.BigDecimal;
import java.util.List;

public class SalesReturnBillBean {
    public String code;
    public String message;
    public OrderBean order;
    public List<ListBean> list;

    public static class OrderBean {

        public Long order_info_id;
        public Long store_id;
        public String name;
        public String phone;
        public String address;
        public String total_money;
        public String date;
        public String remarks;
        public String status;
        public String medication_date;
        public String money;
        public String order_number;
        public String owe_money;
        public String revokes;
        public String open_bill;
        /**
         * discount_money is a String here, whereas the purchase bill header keeps it as
         * BigDecimal.
         */
        public String discount_money;
        public Long customer_id;
        public String return_date;
        public Long return_order_info_id;
    }

    public static class ListBean {
        /**
         * return_order_pro_id : 5
         * return_order_info_id : 8
         * total : 2.00
         * num : 1.000
         * product_id : 5
         * orde_by : 0
         * product_price : 16
         * product_name : 诺华利肝灵颗粒
         * norms1 : 箱
         * norms2 : wxsb
         * norms3 : dhbd
         * norms4 : 大箱
         * norms5 : 小箱
         * isThreeSales : 1
         * isPackage : 0
         * returnType : null
         * li_num : 1.0
         * packageId : null
         */

        public Long return_order_pro_id;
        public Long return_order_info_id;
        public String total;
        /**
         * num is a BigDecimal, so compare it with compareTo rather than equals. equals also
         * compares scale, so 1.000 and 1.0 are not equal under it.
         */
        public BigDecimal num;
        public Long product_id;
        public Integer orde_by;
        public String product_price;
        public String product_name;
        public String norms1;
        public String norms2;
        public String norms3;
        public String norms4;
        public String norms5;
        public int isThreeSales;
        public int isPackage;
        /**
         * returnType, li_num and packageId are boxed, so each can be null, as the sample's null
         * entries show. Unboxing one without a check throws NullPointerException.
         */
        public Integer returnType;//退货类型（0无库存，1有库存，2退3销）
        public Double li_num;// 可退货数量
        public Long packageId;//礼品包ID
    }
}
