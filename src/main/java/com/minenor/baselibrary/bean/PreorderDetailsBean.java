/*
 * Holds the detail of one preorder: amounts, customer contact and credit, balance entries and
 * product lines, plus paging and ids. Boxed Double and Long fields can be null when unset, while
 * int and long fields default to 0.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 对应预定货单详情的对象
 */
public class PreorderDetailsBean implements Serializable {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public int is_pass;
        /**
         * total_price, pre_price, last_price and price are boxed Doubles. Code reading them must
         * check for null before unboxing, or a NullPointerException is thrown.
         */
        public Double total_price;
        public Long customer_id;
        public int pageSize;
        public int pageNumber;
        public String remark;
        public List<BalanceListBean> balanceList;
        public List<ListBean> list;

        public int is_return; //是否要了返程车

        public Double pre_price; //挂单
        public Double last_price;//尾款
        public Double price;//总计

        public Customer customer;//客户信息，主要是额度和已赊的钱

        public String name;
        public String phone;
        public String address;
        public Object star_time;
        public Object end_time;

        public long id; //挂单id
        public Long great_time;
        public Object productName;
        public Object orderId;
        public Long open_id; //开单小程序id
        public String open_phone; //开单小程序电话
        public Long store_id;


        public static class Customer{

            /**
             * credit_money is an int while owe is a String, so comparing them needs a conversion
             * first.
             */
            public int credit_money; //可赊欠金额
            public String owe;//已赊
            public int credit_status;
        }

        public static class BalanceListBean {

            /**
             * Both fields are boxed and can be null.
             */
            public Integer preType;
            public Double balance;


        }

        public static class ListBean {

            public long id;
            public Long product_id;
            public Long store_id;
            public Long order_id;
            public String product_name;
            public Double number;
            public Integer num;
            public Long great_time;
            public Double purchase_price;

            /**
             * norms1 is a Double here, while the other norms fields are Strings.
             */
            public Double norms1;
            public String norms2;
            public String norms3;
            public String norms4;
            public String norms5;
            public int isPackage;
            public Long packageId;
            public Object isli;
            public String type;
            public int isThreeSales;
            public Double product_price;
            public int is_pass;

        }
    }
}
