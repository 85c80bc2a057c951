/*
 * Holds a paged list of bills. Each bill has store, customer and user ids, money amounts as
 * doubles, an order number, a status, a credentials image and creator fields. The outer class, the
 * page and each bill implement Serializable.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 单据管理对象
 */
public class PhotoBillBean implements Serializable {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean implements Serializable{

        public int total;
        public int pageNum;
        public int pageSize;
        public int pages;
        public List<ListBean> list;

        public static class ListBean implements Serializable{

            public long id;
            public long storeId;
            public long customerId;
            public String name;
            public String phone;
            public long userId;
            public String remarks;
            public double oweMoney;  //欠货款
            public double totalMoney; //总金额
            public String orderNumber; //订单号
            public double residueMoney; //优惠后总金额
            public double money ;
            public String date;
            public int status;
            public String credentialsImg;
            public String createTime;
            /**
             * Each bill carries its own pageNum, separate from the page number on DataBean.
             */
            public int pageNum;
            public String openBill;
            public String username;


            public int revokes;

        }
    }
}
