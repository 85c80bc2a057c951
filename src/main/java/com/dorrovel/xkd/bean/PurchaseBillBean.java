/*
 * Mirrors a purchase bill reply: a code and message, one OrderBean header and a list of ListBean
 * product lines. Everything is a public field with no methods, so readers and writers use the
 * fields directly. Ids are boxed Long, and several amounts are BigDecimal or Double, so a missing
 * value is null rather than 0 and must be checked before unboxing. Text amounts such as
 * total_money and owe_money sit beside BigDecimal ones such as balance_price, so mixing the two
 * needs parsing first.
 */
package com.dorrovel.xkd.bean;

import java.math.BigDecimal;
import java.util.List;

public class PurchaseBillBean {

    /**
     * code : 200
     * message : 获取成功
     * order : {"order_info_id":1,"store_id":1,"message":null,"supplier_id":1,"uid":1,"supplier_name":null,"supplier_phone":null,"name":"","phone":"","total_money":"90.08","date":"2019-01-03","remarks":"测试","status":"可收货","money":"0.13","owe_money":"98.71","payTypeName":null,"order_number":"2019010313444832401846--02B","balance_price":98.71,"open_bill":"否","revokes":"否","gname":"","manSuppliers":null,"receipt":null,"invoice":null,"advance_charge":"28","discount_money":0}
     * list : [{"supplier_order_pro_id":1,"supplier_order_info_id":1,"product_price":"1","product_name":"中成药1","product_id":2,"total":6,"num":6,"orde_by":1,"norms1":"大盒","norms2":"中盒","product_img":"/goumaifile/9299e73b-7911-48b6-9da0-90b6e9dfb8f5—9299e73b-7911-48b6-9da0-90b9dfb8f4.jpg","kucun":"6大盒+0中盒","norms3":"小盒","norms4":"大箱","norms5":"小箱","isThreeSales":0,"isPackage":0},{"supplier_order_pro_id":2,"supplier_order_info_id":1,"product_price":"1","product_name":"青霉素","product_id":1,"total":2,"num":2,"orde_by":1,"norms1":"盒","norms2":"瓶","product_img":"/goumaifile/9299e73b-7911-48b6-9da0-90b6e9dfb8f5—9299e73b-7911-48b6-9da0-90b9dfb8f4.jpg","kucun":"4盒0瓶","norms3":"箱","norms4":"大箱","norms5":"小箱","isThreeSales":0,"isPackage":0},{"supplier_order_pro_id":3,"supplier_order_info_id":1,"product_price":"1","product_name":"中成药","product_id":3,"total":2,"num":2,"orde_by":1,"norms1":"盒","norms2":"xxx","product_img":"暂无商品图片","kucun":"10盒0xxx","norms3":"大盒","norms4":"大箱","norms5":"小箱","isThreeSales":0,"isPackage":0}]
     */

    public String code;
    public String message;
    public OrderBean order;
    public List<ListBean> list;

    public static class OrderBean {
        /**
         * order_info_id : 1
         * store_id : 1
         * message : null
         * supplier_id : 1
         * uid : 1
         * supplier_name : null
         * supplier_phone : null
         * name :
         * phone :
         * total_money : 90.08
         * date : 2019-01-03
         * remarks : 测试
         * status : 可收货
         * money : 0.13
         * owe_money : 98.71
         * payTypeName : null
         * order_number : 2019010313444832401846--02B
         * balance_price : 98.71
         * open_bill : 否
         * revokes : 否
         * gname :
         * manSuppliers : null
         * receipt : null
         * invoice : null
         * advance_charge : 28
         * discount_money : 0
         */

        public Long store_id;
        public Long supplier_order_info_id;
        public Long supplier_id;
        public Long uid;
        public String name;
        public String phone;
        public String total_money;
        public String date;
        public String remarks;
        public String status;
        public String money;
        public String owe_money;
        public String order_number;
        /**
         * balance_price and discount_money are BigDecimal, so sums keep exact decimals. For
         * example, 98.71 plus 0 stays 98.71 with no binary rounding. Both are null when unset.
         */
        public BigDecimal balance_price;
        public String open_bill;
        public String revokes;
        public String gname;
        public String advance_charge;
        public BigDecimal discount_money;

    }

    public static class ListBean {
        /**
         * supplier_order_pro_id : 1
         * supplier_order_info_id : 1
         * product_price : 1
         * product_name : 中成药1
         * product_id : 2
         * total : 6
         * num : 6
         * orde_by : 1
         * norms1 : 大盒
         * norms2 : 中盒
         * product_img : /goumaifile/9299e73b-7911-48b6-9da0-90b6e9dfb8f5—9299e73b-7911-48b6-9da0-90b9dfb8f4.jpg
         * kucun : 6大盒+0中盒
         * norms3 : 小盒
         * norms4 : 大箱
         * norms5 : 小箱
         * isThreeSales : 0
         * isPackage : 0
         */

        public Long supplier_order_pro_id;
        public Long supplier_order_info_id;
        public String product_price;
        public String product_name;
        public Long product_id;
        /**
         * total, num and nums are boxed Double. Each is null when absent, and unboxing a null one
         * in arithmetic throws NullPointerException.
         */
        public Double total;
        public Double num;
        public Double nums;
        public int orde_by;
        public String norms1;
        public String norms2;
        public String product_img;
        /**
         * kucun holds a BigDecimal here, unlike the String kucun in the other line classes.
         */
        public BigDecimal kucun;
        public String norms3;
        public String norms4;
        public String norms5;
        /**
         * isThreeSales and isPackage are primitive ints, so a missing flag reads 0.
         */
        public int isThreeSales;
        public int isPackage;

    }

}
