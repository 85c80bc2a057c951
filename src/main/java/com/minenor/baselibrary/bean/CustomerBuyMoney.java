/*
 * Holds a customer spending response: a code, a list of customers with name and totalMoney, and an
 * overall total. The outer classes expose only getters. CustomerBean adds setters for name and
 * totalMoney.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

/**
 * 客户消费统计
 */
public class CustomerBuyMoney {
    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<CustomerBean> customer;
        private double total;

        public List<CustomerBean> getCustomer() { return customer; }
        public double getTotal() { return total; }

        public static class CustomerBean {
            private String name;
            private double totalMoney;
            /**
             * Public and without accessors, unlike name and totalMoney, so callers set and read
             * pos and type directly.
             */
            public int pos;
            public int type;

            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public double getTotalMoney() { return totalMoney; }
            public void setTotalMoney(double totalMoney) { this.totalMoney = totalMoney; }
        }
    }
}
