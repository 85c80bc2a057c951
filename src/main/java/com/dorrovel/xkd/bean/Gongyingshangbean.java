/*
 * Serializable supplier record with contact, address, status and money fields; owe is the only
 * field with a setter, so it is the one value that can change after loading.
 */
package com.dorrovel.xkd.bean;

import java.io.Serializable;

/**
 * 供应商
 */
public class Gongyingshangbean implements Serializable {
    /**
     * supplier_id is an int, so an unset id reads 0.
     */
    private int supplier_id;
    private String gname;
    private String name;
    private String phone;
    private String img;
    private String identity;
    private String province;
    private String city;
    private String county;
    private String street;
    private String address;
    private String remarks;
    private String status;
    private String date;
    private String count;
    private String money;
    private String sale_money;
    /**
     * prePrice is the lone double among string amounts, so it reads 0.0 when unset where the
     * string fields read null.
     */
    private double prePrice;
    private String owe;

    public int getSupplier_id() { return supplier_id; }
    public String getGname() { return gname; }
    public String getName() { return name; }
    public String getPhone() { return phone; }
    public String getImg() { return img; }
    public String getIdentity() { return identity; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCounty() { return county; }
    public String getStreet() { return street; }
    public String getAddress() { return address; }
    public String getRemarks() { return remarks; }
    public String getStatus() { return status; }
    public String getDate() { return date; }
    public String getCount() { return count; }
    public String getMoney() { return money; }
    public String getSale_money() { return sale_money; }
    public double getPrePrice() { return prePrice; }
    public String getOwe() { return owe; }
    /**
     * Replaces owe only; count, money and sale_money are not recalculated.
     */
    public void setOwe(String owe) { this.owe = owe; }
}
