/*
 * Barcode product row that is read-only except for kucun and android, whose setters let stock and
 * the android marker be changed on the object in place.
 */
package com.dorrovel.xkd.bean;

/**
 * 条形码商品；android 为界面标记（"wang" 已加载图片）
 */
public class Tiaoxingma {
    /**
     * bar_code and bar_code_number are two separate strings; nothing here relates them.
     */
    private String bar_code;
    private String bar_code_number;
    private String product_name;
    private String product_price;
    private String kucun;
    private String norms1;
    private String norms2;
    private String norms3;
    private String norms4;
    private String norms5;
    private int isThreeSales;
    /**
     * android is a plain string with no default, so it is null until setAndroid is called;
     * comparing with "wang".equals(android) stays null-safe.
     */
    private String android;

    public String getBar_code() { return bar_code; }
    public String getBar_code_number() { return bar_code_number; }
    public String getProduct_name() { return product_name; }
    public String getProduct_price() { return product_price; }
    public String getKucun() { return kucun; }
    public void setKucun(String kucun) { this.kucun = kucun; }
    public String getNorms1() { return norms1; }
    public String getNorms2() { return norms2; }
    public String getNorms3() { return norms3; }
    public String getNorms4() { return norms4; }
    public String getNorms5() { return norms5; }
    public int getIsThreeSales() { return isThreeSales; }
    public String getAndroid() { return android; }
    public void setAndroid(String android) { this.android = android; }
}
