/*
 * Carries a level value both at the top level and inside data; each defaults to 0.
 */
package com.minenor.baselibrary.bean;

public class ProductSaleBean {

    public String code;
    public String message;
    public double level;
    public DataBean data;

    public static class DataBean {

        public double level;
    }
}
