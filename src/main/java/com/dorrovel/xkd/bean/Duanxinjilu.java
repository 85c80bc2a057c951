/*
 * Read-only record of customer, date, message and number, all strings, with no setters or logic.
 */
package com.dorrovel.xkd.bean;

/**
 * 短信发送记录
 */
public class Duanxinjilu {
    private String customer;
    private String date;
    private String message;
    private String number;

    public String getCustomer() { return customer; }
    public String getDate() { return date; }
    public String getMessage() { return message; }
    public String getNumber() { return number; }
}
