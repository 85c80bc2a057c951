/*
 * Read-only record with money, date and count kept as strings, with no numeric parsing here.
 */
package com.dorrovel.xkd.bean;

/**
 * 短信充值记录
 */
public class Chongzhibean {
    private String money;
    private String date;
    private String count;

    public String getMoney() { return money; }
    public String getDate() { return date; }
    public String getCount() { return count; }
}
