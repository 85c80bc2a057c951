/*
 * Read-only customer row; unlike most beans here customer_id is a string, so compare it with
 * equals rather than ==.
 */
package com.dorrovel.xkd.bean;

/**
 * 客户分析中的客户
 */
public class Khfenxi {
    private String customer_id;
    private String name;
    private String phone;
    private String status;

    public String getCustomer_id() { return customer_id; }
    public String getName() { return name; }
    public String getPhone() { return phone; }
    public String getStatus() { return status; }
}
