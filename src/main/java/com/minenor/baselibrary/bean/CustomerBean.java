/*
 * Maps a customer list response shaped like ConciseCustomerBean: a string code and count,
 * pageTotal, money and totlepayment, and the customers in object.data. Its customer record uses
 * different types for several shared keys and adds two client-side flags, isSelect and isAdd, that
 * are not in the response.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerBean implements Serializable {

    /**
     * totlepayment: 2.1,
     * object : {"message":"数据加载成功","data":[{"status":"1","address":"","number":null,"customer_id":28,"area":"","identity":"7","input_date":"2018-03-26","remarks":"未完善","level":null,"crop":"","city":"","county":"","store_id":2,"img":"img","role":"","name":"未命名","street":"","station":null,"province":"","prepayment":"0.0","totlemoney":"0.0","owe_money":"0","credit_money":"0","credit_status":1}]}
     * code : 200
     * count : 0
     * pageTotal : 1
     * money : 900
     */


    public String message;
    public ObjectBean object;
    public String code;
    public String count;
    public int pageTotal;
    /**
     * Text, though the sample sends 900 as a number.
     */
    public String money;
    /**
     * A double, 2.1 in the sample.
     */
    public double totlepayment;

    public static class ObjectBean implements Serializable {
        /**
         * message : 数据加载成功
         * data : [{"status":"1","address":"","number":null,"customer_id":28,"area":"","identity":"7","input_date":"2018-03-26","remarks":"未完善","level":null,"crop":"","city":"","county":"","store_id":2,"img":"img","role":"","name":"未命名","street":"","station":null,"province":"","prepayment":"0.0","totlemoney":"0.0","owe_money":"0","credit_money":"0","credit_status":1}]
         */

        public String message;
        public List<DataBean> data;

        public static class DataBean implements Serializable {
            /**
             * status : 1
             * address :
             * number : null
             * customer_id : 28
             * area :
             * identity : 7
             * input_date : 2018-03-26
             * remarks : 未完善
             * level : null
             * crop :
             * city :
             * county :
             * store_id : 2
             * img : img
             * role :
             * name : 未命名
             * street :
             * station : null
             * province :
             * prepayment : 0.0
             * totlemoney : 0.0
             * owe_money : 0
             * credit_money : 0
             * credit_status : 1
             */

            public String status;
            public String address;
            /**
             * int here; ConciseCustomerBean holds the same key as long.
             */
            public int customer_id;
            public String area;
            public String identity;
            public String input_date;
            /**
             * A String here, while ConciseCustomerBean holds integral as a double.
             */
            public String integral;
            public String remarks;
            public String uid;
            public String crop;
            public String city;
            public String county;
            public int store_id;
            public String phone;
            /**
             * Not in the sample; 0.0 when the key is absent.
             */
            public double discountmoney;
            public String img;
            public String role;
            public String name;
            public String street;
            public String province;
            /**
             * Text such as "0.0", not a number as in ConciseCustomerBean.
             */
            public String prepayment;
            /**
             * A double here, while the sample sends "0.0" as a string.
             */
            public double totlemoney;
            public String owe;
            /**
             * Not from the response; false after parsing until code sets it, and it lives only as
             * long as this object.
             */
            public boolean isSelect;
            /**
             * Also client-side; false by default.
             */
            public boolean isAdd;

        }
    }
}
