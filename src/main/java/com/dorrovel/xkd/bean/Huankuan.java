/*
 * Repayment row whose date, money, discount and userName are read through getters, while revoke,
 * already_id and orderInfoId are public fields; orderInfoId is a boxed Long and can be null.
 */
package com.dorrovel.xkd.bean;

/**
 * 一条还款记录
 */
public class Huankuan {
    private String date;
    private String money;
    private String discount;
    private String userName;
    public int revoke;
    public String already_id;
    public Long orderInfoId;

    public String getDate() { return date; }
    public String getMoney() { return money; }
    public String getDiscount() { return discount; }
    public String getUserName() { return userName; }
}
