/*
 * Serializable, so an entry and its prepaymentList can go through Java serialization; only
 * prepayment has a setter, and prepaymentList is a public field of PrepaymentBean items each
 * holding a double balance.
 */
package com.dorrovel.xkd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 客户列表条目（开单选客户、客户管理、离线缓存）
 */
public class KeHuListBean implements Serializable {
    private int customer_id;
    private String name;
    private String phone;
    private String owe;
    /**
     * prepayment is a string separate from prepaymentList, and setting it does not touch the
     * list's balances, so the two can disagree if only one is updated.
     */
    private String prepayment;
    private String status;
    private String role;
    private String crop;
    private String img;
    private String integral;
    private String remarks;
    private int credit_status;
    private int credit_money;
    public List<PrepaymentBean> prepaymentList;

    public int getCustomer_id() { return customer_id; }
    public String getName() { return name; }
    public String getPhone() { return phone; }
    public String getOwe() { return owe; }
    public String getPrepayment() { return prepayment; }
    public void setPrepayment(String prepayment) { this.prepayment = prepayment; }
    public String getStatus() { return status; }
    public String getRole() { return role; }
    public String getCrop() { return crop; }
    public String getImg() { return img; }
    public String getIntegral() { return integral; }
    public String getRemarks() { return remarks; }
    public int getCredit_status() { return credit_status; }
    public int getCredit_money() { return credit_money; }

    /**
     * Must stay Serializable: a non-serializable element in prepaymentList would make serializing
     * the outer bean throw NotSerializableException.
     */
    public static class PrepaymentBean implements Serializable {
        public double balance;
    }
}
