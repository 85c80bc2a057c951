/*
 * Holds a paged list of owed orders. Each entry has an order id, customer details, amounts and a
 * selection flag.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

/**
 * 欠款列表
 */
public class OweMoneyBean {

    public int code;
    public DataBean data;
    public String msg;


    public static class DataBean {

        public int total;
        public int pageNum;
        public int pageSize;
        public int pages;
        public List<ListBean> list;

        public static class ListBean {

            public long order_info_id;
            public String returnMoney; //退货金额
            public String productName; //销售品名
            public String date;
            public String owe_money;//需要还
            public String phone;
            public String name;
            /**
             * select defaults to 0 when unset. waitMoney is a double, while the other amounts are
             * Strings.
             */
            public int select; //0未选中，1选中
            public double waitMoney;

        }
    }
}
