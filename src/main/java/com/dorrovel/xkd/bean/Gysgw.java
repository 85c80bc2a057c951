/*
 * Editable purchase-cart line: product_id, product_img, product_price, supplier_id and gname are
 * fixed once loaded, while product_name, purchase_price, kucun, number, the five norms fields and
 * isThreeSales all have setters so a line can be adjusted in place.
 */
package com.dorrovel.xkd.bean;

import java.io.Serializable;

/**
 * 进货开单购物车中的一行商品
 */
public class Gysgw implements Serializable {
    private int product_id;
    private String product_name;
    private String product_img;
    private String product_price;
    /**
     * Only purchase_price has a setter, so editing a line's cost leaves product_price exactly as
     * loaded.
     */
    private String purchase_price;
    private String kucun;
    /**
     * number is a string, so any arithmetic on the quantity must parse it first and handle a null
     * or non-numeric value.
     */
    private String number;
    private String norms1;
    private String norms2;
    private String norms3;
    private String norms4;
    private String norms5;
    private int isThreeSales;
    private int supplier_id;
    private String gname;

    public int getProduct_id() { return product_id; }
    public String getProduct_name() { return product_name; }
    public void setProduct_name(String product_name) { this.product_name = product_name; }
    public String getProduct_img() { return product_img; }
    public String getProduct_price() { return product_price; }
    public String getPurchase_price() { return purchase_price; }
    public void setPurchase_price(String purchase_price) { this.purchase_price = purchase_price; }
    public String getKucun() { return kucun; }
    public void setKucun(String kucun) { this.kucun = kucun; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getNorms1() { return norms1; }
    public void setNorms1(String norms1) { this.norms1 = norms1; }
    public String getNorms2() { return norms2; }
    public void setNorms2(String norms2) { this.norms2 = norms2; }
    public String getNorms3() { return norms3; }
    public void setNorms3(String norms3) { this.norms3 = norms3; }
    public String getNorms4() { return norms4; }
    public void setNorms4(String norms4) { this.norms4 = norms4; }
    public String getNorms5() { return norms5; }
    public void setNorms5(String norms5) { this.norms5 = norms5; }
    public int getIsThreeSales() { return isThreeSales; }
    public void setIsThreeSales(int isThreeSales) { this.isThreeSales = isThreeSales; }
    public int getSupplier_id() { return supplier_id; }
    public String getGname() { return gname; }
}
