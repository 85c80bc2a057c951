/*
 * Holds a code, a message and a list of delivery records. Each record links an order product line,
 * customer, store and user to a delivered quantity, a delivery number, sort keys and revoke
 * details.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

public class OrderDeliverDetailsBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public int orderProId;
        public String deliverTime;
        public int deliverSort;
        public String product_name;
        public int customerId;
        public double deliverNum;
        public int storeId;
        public int isRevoke;
        public int userId;
        public int firstSort;
        public int secSort;
        public String userName;
        public String deliverNo;
        public String customerName;
        public long createTime;
        public long revokeTime;
        /**
         * revokeUserId is typed Object, so it takes any value and needs a cast before use.
         */
        public Object revokeUserId;
        public String revokeName;
        public String norms1;
        public String norms2;
        public String norms3;
        public String norms4;
        public String norms5;

        public int orderInfoId;
        public int isThreeSales;


    }
}
