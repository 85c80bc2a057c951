/*
 * Carries a stock total: a code, a message and a single totalprice value.
 */
package com.minenor.baselibrary.bean;

/**
 * 库存总计
 */
public class StockTotalBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public double totalprice;
    }
}
