/*
 * Sales records for one user: a code and message, a UserBean summary, and order ListBeans that
 * each carry DetailsBean product lines. Orders can appear either directly in list or inside
 * pageList.list, both of the same type, so code reading orders may need to look in both places.
 * Every level implements Serializable, and amounts mix String and double types.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

public class SalesRecordsBean implements Serializable {

    public String code;
    public String message;
    public PageList pageList;
    public UserBean user;
    public List<ListBean> list;

    /**
     * Page wrapper holding only the page count and the orders; it carries no page number or page
     * size.
     */
    public static class PageList implements Serializable{

        public int pages;
        public List<ListBean> list;
    }

    /**
     * Per-user summary; totals such as total_sale, total_owe and total_return are primitive
     * doubles and read as 0.0 when never set.
     */
    public static class UserBean implements Serializable{

        public String phone;
        public int store_id;
        public String openid;
        public int identity;
        public String password;
        public int uid;
        public double total_level;
        public String unionid;
        public double total_owe;
        public double total_return;
        public String city;
        public double total_sale;
        public String corp;
        public String name;
        public String status;
        public String district;
        public String username;
        public String end_time;
        public double total_one;
        public String start_time;
        public String province;
        public String salt;
    }

    /**
     * One order. Amounts like money, total_money and owe_money are Strings, while order_balance,
     * pre_price and sub_total_level are doubles, so convert before comparing or summing them.
     */
    public static class ListBean implements Serializable {
        public String date;
        public double order_balance;
        public String remarks;//备注

        public String revokes;//是否撤销
        public String discount_money;//抹零
        public String address;//地址
        public String name;//姓名
        public String money;//实际金额
        public String total_money;//总金额
        public String medication_date;//时间
        public String owe_money;//欠款
        public String open_bill;
        public String phone;//电话
        public double sub_total_level;
        public List<DetailsBean> details;
        public int store_id;
        public int customer_id;//客户id
        public String resalePrice;//运费
        public int order_info_id;//订单编号
        public String status;// 欠款|待付款|已付款|赠送
        public String order_number;//订单号
        public double pre_price;//预付款

        /**
         * One product line of an order; its date is a long, unlike the String date on the
         * enclosing order.
         */
        public static class DetailsBean implements Serializable {

            public double all_number;//总数
            public String product_price;//销售价格
            public String purchase_price;//采购价格
            public String total;//金额
            public double now_number;//剩余库存
            public double num;//下单数量
            public int product_id;
            public String product_name;//名称
            public int orde_by;
            public int order_pro_id;//订单详情id
            public int order_info_id;//订单编号
            public String status;
            public String norms1;//规格
            public String revokes;//是否撤单
            public int isThreeSales;
            public int isPackage;//是否打包
            public double order_kuncun;//库存
            public String threePurchase;//批量指定拿货数
            public double more_price;//阶梯价格
            public long date;
            public String norms2;
            public String norms3;
            public String norms4;
            public String norms5;
        }
    }
}
