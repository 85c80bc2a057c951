/*
 * One selectable customer row; android holds the selection mark and is the only field with a
 * setter.
 */
package com.dorrovel.xkd.bean;

import java.io.Serializable;

/**
 * 选择客户列表的一行，android 为选中标记（"wx" 选中，"" 未选）
 */
public class Xuanzeliebiao implements Serializable {
    private int customer_id;
    private String name;
    private String phone;
    /**
     * Because it starts at "", every new row begins unselected.
     */
    private String android = "";

    public int getCustomer_id() { return customer_id; }
    public String getName() { return name; }
    public String getPhone() { return phone; }
    public String getAndroid() { return android; }
    public void setAndroid(String android) { this.android = android; }
}
