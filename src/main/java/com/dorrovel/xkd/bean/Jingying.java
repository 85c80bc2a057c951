/*
 * Read-only customer row with int customer_id, name, phone and a total_money string; an unset id
 * reads 0.
 */
package com.dorrovel.xkd.bean;

/**
 * 销量分析中的客户
 */
public class Jingying {
    private int customer_id;
    private String name;
    private String phone;
    private String total_money;

    public int getCustomer_id() { return customer_id; }
    public String getName() { return name; }
    public String getPhone() { return phone; }
    public String getTotal_money() { return total_money; }
}
