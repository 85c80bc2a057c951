/*
 * Mirrors a bill detail reply: a code and message, an OrderBean header, a Customer record and a
 * list of ListBean product lines, all public fields with no methods. The header also nests an
 * AgencyBean and a list of GiftsBean. Package contents on both product lines and gifts use the
 * same element type, Zhangdanxiangqing.PackageDetailBean. Amounts mix Strings, BigDecimal and
 * double, so each needs its own parsing or null handling.
 */
package com.dorrovel.xkd.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ZhangdanDetailsBean implements Serializable {


    /**
     * code : 200
     * list : [{"all_number":30,"order_info_id":1,"total":0.000,"supplier_order_pro_id":2,"num":123.000,"norms1":"盒","product_price":"11","norms2":"瓶","norms3":"箱","product_name":"青霉素","product_id":1,"order_pro_id":2,"isThreeSales":1,"product_img":"/flower.jpg"},{"all_number":30,"order_info_id":1,"total":0.000,"supplier_order_pro_id":3,"num":123.000,"norms1":"大盒","product_price":"1","norms2":"中盒","norms3":"小盒","product_name":"中成药","product_id":2,"order_pro_id":3,"isThreeSales":0,"product_img":"/goumaifile/9299e73b-7911-48b6-9da0-90b6e9dfb8f5—9299e73b-7911-48b6-9da0-90b9dfb8f4.jpg"},{"all_number":30,"order_info_id":1,"total":0.000,"supplier_order_pro_id":4,"num":123.000,"norms1":"盒","product_price":"1","product_id":3,"order_pro_id":4,"isThreeSales":0,"product_img":"暂无商品图片"}]
     * order : {"order_info_id":1,"address":"","owe_money":"11","medication_date":"2020-03-07 09:22:02","money":"0.00","phone":"","name":"","total_money":"1363.00","customer_id":1,"remarks":"其它","status":"已结清","open_bill":"否","totalPurchasePrice":"","discount_money":"0","product_name":"","date":"2020-03-07"}
     * customer : {}
     * message : 获取成功！
     */

    public String code;
    public OrderBean order;
    /**
     * When its fields are not filled, credit_money and credit_status read 0 and owe stays null.
     */
    public Customer customer;
    public String message;
    public List<ListBean> list;

    public static class Customer implements Serializable {
        /**
         * credit_money
         * credit_status
         * owe
         */

        public int credit_money;
        public int credit_status;
        public String owe;

    }

    public static class ListBean implements Serializable {
        /**
         * all_number : 30
         * order_info_id : 1
         * total : 0.000
         * supplier_order_pro_id : 2
         * num : 123.000
         * norms1 : 盒
         * product_price : 11
         * norms2 : 瓶
         * norms3 : 箱
         * product_name : 青霉素
         * product_id : 1
         * order_pro_id : 2
         * isThreeSales : 1
         * product_img : /flower.jpg
         */

        public double all_number;
        public long order_info_id;
        public String total;
        public double num;
        public String norms1;
        public String product_price;
        public String norms2;
        public String norms3;
        public String product_name;
        /**
         * product_id is a boxed Long and may be null, while order_info_id and order_pro_id are
         * primitive and read 0 when unset.
         */
        public Long product_id;
        public long order_pro_id;
        public int isThreeSales;
        public String product_img;
        public String type;
        public String purchase_price; //进货价
        public double now_number;//现在库存
        public double order_kuncun;

        public String norms4; //商盒
        public String norms5; //小箱

        /**
         * isPackage : 0
         * strPackageProductNames :
         * packageDetail : []
         */

        public int isPackage; //0单一商品  1礼包
        /**
         * packageId is a boxed Long, null when unset, while isPackage beside it is a primitive int
         * that reads 0.
         */
        public Long packageId;
        public String strPackageProductNames;

        /**
         * 礼包详情
         */
        public List<Zhangdanxiangqing.PackageDetailBean> packageDetail;
    }

    public static class OrderBean implements Serializable {

        /**
         * all_number : 20,   总持有数量
         * order_info_id : 1
         * address :
         * owe_money : 11    欠款
         * medication_date : 2020-03-07 09:22:02
         * money : 0.00
         * phone :
         * name :	客户姓名
         * total_money : 1363.00  总价
         * customer_id : 1
         * remarks :	备注
         * status : 已结清
         * open_bill : 否
         * totalPurchasePrice :
         * discount_money : 0    折扣
         * product_name :
         * date : 2020-03-07
         */

        public String address;
        public String owe_money;
        public String medication_date;
        public String money;
        public String phone;
        public String name;
        public String total_money;
        public long customer_id;
        public String remarks;
        public String status;
        public String open_bill;
        public String discount_money;
        public String date;
        public long store_id;
        public long order_info_id;
        public String order_number;
        public OrderBean.AgencyBean agency;//代办商品
        public String signature;
        public String credentials_img;
        /**
         * outboundStatus is a boxed Integer, so it can also be null besides the two noted values.
         * Unboxing it without a check throws NullPointerException.
         */
        public Integer outboundStatus; // 出库状态   有待出库就是0  全部出库就是1
        public String returnMoney;   // 退货之后的剩余应收
        public String revokes;   //  是否已经撤回过收款


        /**
         * all_balance, order_balance, integral and pre_price are BigDecimal. Combine them with
         * BigDecimal methods, and compare them with compareTo, since equals also checks scale, so
         * 2.0 and 2.00 differ under it.
         */
        public BigDecimal all_balance;  // 总欠款  包括应收的，收过的，退过的
        public BigDecimal order_balance;  //  单据欠款，  包括应收的，抹零的，收过的，退过的
        public BigDecimal integral;   // 积分
        public List<GiftsBean> gifts;  // 赠送的商品，
        public String resalePrice;   // 转售的话，  这个字段有值为 "resale"
        public BigDecimal pre_price;    // 上次应收
        /**
         * isDebt is a double, the same type as Zhangdan.isDebt, so a value copied between them
         * needs no conversion.
         */
        public double isDebt;  // 是否是欠款单

        /**
         * One gift product attached to the order: ids, quantities, prices, stock, codes and
         * package contents, all public fields with no methods.
         */
        public static class GiftsBean implements Serializable {

            public long id;
            public Long product_id;
            public long store_id;
            public String url; // 二维码
            public String date;
            public long order_info_id;
            public long supplier_id;

            /**
             * num, number, likucun and kucun are doubles, while purchase_price and product_price
             * are Strings that must be parsed before arithmetic.
             */
            public double num;

            public long great_time;
            public int is_back;

            public String norms1;
            public String norms2;
            public String norms3;
            public String norms4;
            public String norms5;
            public int isThreeSales;
            public int isPackage;
            /**
             * packageId is a boxed Long, null when unset, while isPackage is a primitive int that
             * reads 0.
             */
            public Long packageId;
            public String type2; //1是没有入库，2入库 3 出库
            public double number;   //礼品的进货数量
            public String purchase_price;
            public double likucun;

            public String product_price;
            public double kucun;//库存
            public String product_img;
            public String product_name;
            public String type;
            public String bar_code;
            public String bar_code_number;
            public String number_tow;
            public String production_enterprise;
            public String status;

            /**
             * Uses the same element type as ListBean.packageDetail.
             */
            public List<Zhangdanxiangqing.PackageDetailBean> giftPackageDetail;


        }

        /**
         * An agency record on the order. Its ids are primitive long, its contact, time and status
         * fields are text, and customer_id and orderInfoId are boxed Long values that may be null.
         */
        public static class AgencyBean implements Serializable {

            public long agency_id;
            public long uid;
            public String android;
            public String openid;
            public String agency;

            public String name;
            public String date;
            public String phone;
            public String hour;
            public String month;
            public String status; //1是代办 0为指纹
            public String callTime; //二维码状态  为Y 代表上一次是二维码
            public String fstatus;  // 是否二维码确认收货  Y 是代表确认收货
            public Long customer_id;
            public Long orderInfoId;


        }
    }
}
