/*
 * Customer row whose owe amount is a string replaceable through setOwe, next to a separate
 * BigDecimal photoOweMoney that has only a getter.
 */
package com.dorrovel.xkd.bean;

import java.math.BigDecimal;

/**
 * 待收款（欠款）客户
 */
public class DaishoukuanListBean {
    private String customer_id;
    private String name;
    private String phone;
    private String owe;
    private BigDecimal photoOweMoney;
    public int count;

    public String getCustomer_id() { return customer_id; }
    public String getName() { return name; }
    public String getPhone() { return phone; }
    public String getOwe() { return owe; }
    public void setOwe(String owe) { this.owe = owe; }
    public BigDecimal getPhotoOweMoney() { return photoOweMoney; }
}
