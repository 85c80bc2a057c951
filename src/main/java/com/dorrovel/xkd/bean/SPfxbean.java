/*
 * One date string paired with a double money amount, read-only.
 */
package com.dorrovel.xkd.bean;

/**
 * 商品分析图表的一个点
 */
public class SPfxbean {
    private String date;
    private double money;

    public String getDate() { return date; }
    public double getMoney() { return money; }
}
