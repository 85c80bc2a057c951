/*
 * Flat, read-only product row that also carries its supplier's id and gname, so one row holds both
 * product and supplier data.
 */
package com.dorrovel.xkd.bean;

/**
 * 供应商关联的商品
 */
public class GLSPbean {
    /**
     * product_id and supplier_id are ints while every price and amount is a string; an unset id
     * reads 0, an unset string reads null.
     */
    private int product_id;
    private String product_name;
    private String product_img;
    private String product_price;
    private String kucun;
    private String norms1;
    private String norms2;
    private String norms3;
    private String norms4;
    private String norms5;
    private int isThreeSales;
    private int supplier_id;
    private String gname;
    private String money;
    private String sale_money;

    public int getProduct_id() { return product_id; }
    public String getProduct_name() { return product_name; }
    public String getProduct_img() { return product_img; }
    public String getProduct_price() { return product_price; }
    public String getKucun() { return kucun; }
    public String getNorms1() { return norms1; }
    public String getNorms2() { return norms2; }
    public String getNorms3() { return norms3; }
    public String getNorms4() { return norms4; }
    public String getNorms5() { return norms5; }
    public int getIsThreeSales() { return isThreeSales; }
    public int getSupplier_id() { return supplier_id; }
    public String getGname() { return gname; }
    public String getMoney() { return money; }
    public String getSale_money() { return sale_money; }
}
