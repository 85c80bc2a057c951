/*
 * Holds one record of seven text fields, each read and written only through its own getter and
 * setter with no checks or conversion. Every field, including the two id fields and owe_money, is
 * a String, so a caller that needs arithmetic or id comparison must parse it first. A field that
 * was never set stays null. Being Serializable, an instance can go through Java serialization
 * whole.
 */
package com.dorrovel.xkd.bean;

import java.io.Serializable;

public class Gyshk implements Serializable {
    private String date;
    private String owe_money;
    private String order_info_id;
    private String phone;
    private String name;
    private String gname;
    private String supplier_order_info_id;

    public void setDate(String date) {
        this.date = date;
    }

    public void setOwe_money(String owe_money) {
        this.owe_money = owe_money;
    }

    public void setOrder_info_id(String order_info_id) {
        this.order_info_id = order_info_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public String getOwe_money() {
        return owe_money;
    }

    public String getOrder_info_id() {
        return order_info_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getSupplier_order_info_id() {
        return supplier_order_info_id;
    }

    public void setSupplier_order_info_id(String supplier_order_info_id) {
        this.supplier_order_info_id = supplier_order_info_id;
    }
}
