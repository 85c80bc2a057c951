/*
 * A member's current balance with name and remark, plus a code and message.
 */
package com.minenor.baselibrary.bean;

public class UserBalanceBean {

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public double balance;
        public String name;
        public String remark;
    }
}
