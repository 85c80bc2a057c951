/*
 * Holds one month string, exposed read-only through its single getter.
 */
package com.dorrovel.xkd.bean;

/**
 * 有待办的日期（yyyy-MM-dd）
 */
public class Time {
    private String month;

    public String getMonth() { return month; }
}
