/*
 * Read-only item fields plus two mutable ones: status and android have setters, so an item's state
 * and its android flag can be changed in place after loading.
 */
package com.dorrovel.xkd.bean;

/**
 * 待办事项；android 为界面展开标记
 */
public class Daibanshixiang {
    private String agency_id;
    private String agency;
    private String name;
    private String phone;
    private String month;
    private String hour;
    private String status;
    /**
     * android is a string, not a boolean, so its states are whatever strings the caller stores.
     */
    private String android;

    public String getAgency_id() { return agency_id; }
    public String getAgency() { return agency; }
    public String getName() { return name; }
    public String getPhone() { return phone; }
    public String getMonth() { return month; }
    public String getHour() { return hour; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getAndroid() { return android; }
    public void setAndroid(String android) { this.android = android; }
}
