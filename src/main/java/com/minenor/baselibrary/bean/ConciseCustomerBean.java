/*
 * Maps a customer list response with a string code and count, an int pageTotal, a money summary
 * and totlepayment, and the customers in object.data. Each customer carries location, status,
 * balance and credit fields and a prepaymentList of balances by type.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

public class ConciseCustomerBean implements Serializable {

    /**
     * message : 4
     * object : {"message":"3","data":[{"status":"1","number":null,"address":"滨达ddddddddddddd","customer_id":2,"area":"","identity":"3","input_date":"2018-2-21","remarks":"没有了","level":null,"owe":"1","crop":"acd","city":"淄博市","county":"桓台县","store_id":2,"img":"img","role":"","street":"东","province":"山东省","prepayment":0,"totlemoney":"143","owe_money":0,"credit_money":0,"credit_status":1,"prepaymentList":[{"preType":0,"balance":0}],"integral":61}]}
     * code : 200
     * count : 1
     * pageTotal : 1
     * money : 45
     */

    public String message;
    public ObjectBean object;
    /**
     * A String, so compare it with "200", not with the int 200.
     */
    public String code;
    /**
     * Count as text, "1" in the sample; parse it before doing arithmetic.
     */
    public String count;
    /**
     * int page count, 1 for the sample's single customer.
     */
    public int pageTotal;
    public String money;
    /**
     * Not in the sample; stays 0.0 when the key is absent.
     */
    public double totlepayment;

    public static class ObjectBean implements Serializable {
        /**
         * message : 3
         * data : [{"status":"1","number":null,"address":"滨达ddddddddddddd","customer_id":2,"area":"","identity":"3","input_date":"2018-2-21","remarks":"没有了","level":null,"owe":"1","crop":"acd","city":"淄博市","county":"桓台县","store_id":2,"img":"img","role":"","street":"东","province":"山东省","prepayment":0,"totlemoney":"143","owe_money":0,"credit_money":0,"credit_status":1,"prepaymentList":[{"preType":0,"balance":0}],"integral":61}]
         */

        public String message;
        public List<DataBean> data;

        public static class DataBean implements Serializable {
            /**
             * status : 1
             * number : null
             * address : 滨达ddddddddddddd
             * customer_id : 2
             * area :
             * identity : 3
             * input_date : 2018-2-21
             * remarks : 没有了
             * level : null
             * owe : 1
             * crop : acd
             * city : 淄博市
             * county : 桓台县
             * store_id : 2
             * img : img
             * role :
             * street : 东
             * province : 山东省
             * prepayment : 0
             * totlemoney : 143
             * owe_money : 0
             * credit_money : 0
             * credit_status : 1
             * prepaymentList : [{"preType":0,"balance":0}]
             * integral : 61
             */

            public String status;
            /**
             * null in the sample, hence Object, as with level below.
             */
            public Object number;
            public String address;
            /**
             * long here, while CustomerBean holds the same key as int.
             */
            public long customer_id;
            public String area;
            /**
             * Role code as text, "3" in the sample.
             */
            public String identity;
            public String input_date;
            public String remarks;
            public String uid;
            public Object level;
            /**
             * Flag as text, "1" in the sample.
             */
            public String owe;
            public String crop;
            public String city;
            public String county;
            public long store_id;
            public String phone;
            public String img;
            public String role;
            public String name;
            public String street;
            public String province;
            /**
             * A double, 0 in the sample; the breakdown by type is in prepaymentList.
             */
            public double prepayment;
            public String totlemoney;
            /**
             * A double here, while owe in the same record is text.
             */
            public double owe_money;
            /**
             * Whole numbers only; the sample sends 0.
             */
            public int credit_money;
            public int credit_status;
            /**
             * A double, 61 in the sample.
             */
            public double integral;
            public List<PrepaymentBean> prepaymentList;

            /**
             * One balance per prepayment type; the sample has a single entry with preType 0 and
             * balance 0.
             */
            public static class PrepaymentBean implements Serializable {
                /**
                 * preType : 0
                 * balance : 0
                 */

                public int preType;
                public double balance;
            }
        }
    }
}
