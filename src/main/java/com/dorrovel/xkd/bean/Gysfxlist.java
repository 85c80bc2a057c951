/*
 * Read-only supplier row whose int supplier_id reads 0 when unset, while gname, name, phone and
 * count1 are strings.
 */
package com.dorrovel.xkd.bean;

/**
 * 供应商分析列表的一行
 */
public class Gysfxlist {
    private int supplier_id;
    private String gname;
    private String name;
    private String phone;
    private String count1;

    public int getSupplier_id() { return supplier_id; }
    public String getGname() { return gname; }
    public String getName() { return name; }
    public String getPhone() { return phone; }
    public String getCount1() { return count1; }
}
