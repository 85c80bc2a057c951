/*
 * Read-mostly customer record whose identity, contact, role and account fields are exposed only
 * through getters, while the four address parts province, city, county and street have setters so
 * they can be replaced after the bean is filled. Amounts such as owe, total and integral are
 * strings, whereas credit_status and credit_money are ints.
 */
package com.dorrovel.xkd.bean;

import java.io.Serializable;

/**
 * 客户详情
 */
public class CustomerBean implements Serializable {
    /**
     * customer_id, credit_status and credit_money are primitives, so when unset they read as 0
     * rather than null.
     */
    private int customer_id;
    private String name;
    private String phone;
    private String img;
    private String province;
    private String city;
    private String county;
    private String street;
    private String address;
    private String area;
    private String crop;
    private String identity;
    private String remarks;
    private String role;
    private String status;
    private String input_date;
    private String billing_date;
    private String owe;
    private String total;
    private String integral;
    private int credit_status;
    private int credit_money;

    public int getCustomer_id() { return customer_id; }
    public String getName() { return name; }
    public String getPhone() { return phone; }
    public String getImg() { return img; }
    public String getProvince() { return province; }
    /**
     * The address parts are the only mutable fields; setting one does not update address, which is
     * a separate field.
     */
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCounty() { return county; }
    public void setCounty(String county) { this.county = county; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getAddress() { return address; }
    public String getArea() { return area; }
    public String getCrop() { return crop; }
    public String getIdentity() { return identity; }
    public String getRemarks() { return remarks; }
    public String getRole() { return role; }
    public String getStatus() { return status; }
    public String getInput_date() { return input_date; }
    public String getBilling_date() { return billing_date; }
    public String getOwe() { return owe; }
    public String getTotal() { return total; }
    public String getIntegral() { return integral; }
    public int getCredit_status() { return credit_status; }
    public int getCredit_money() { return credit_money; }
}
