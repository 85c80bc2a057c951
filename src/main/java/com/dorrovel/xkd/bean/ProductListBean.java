/*
 * Sales-cart line with a getter and setter for every private field, Serializable and Cloneable so
 * a line can be serialized or copied. Every field is a String or an int, and Strings are
 * immutable, so a clone can be edited through its setters without affecting the original.
 * isPackage is the only public field and has no accessor.
 */
package com.dorrovel.xkd.bean;

import java.io.Serializable;

/**
 * 销售开单购物车中的一行商品
 */
public class ProductListBean implements Serializable, Cloneable {
    /**
     * product_id and store_id are strings here, while other beans hold ids as int or long, so
     * copying an id between them needs a conversion.
     */
    private String product_id;
    private String product_name;
    private String product_price;
    private String purchase_price;
    private String product_img;
    private String norms1;
    private String norms2;
    private String norms3;
    private String norms4;
    private String norms5;
    /**
     * kucun and likucun are two separate strings; setting one leaves the other unchanged.
     */
    private String kucun;
    private String likucun;
    /**
     * number and numbers are different fields despite the similar names, each with its own setter;
     * mixing them up silently edits the wrong value.
     */
    private String number;
    private String numbers;
    private int isThreeSales;
    /**
     * isli is an int like isThreeSales and reads 0 unless set.
     */
    private int isli;
    private String threePurchase;
    private String type;
    private String date;
    private String store_id;
    private String strProductNames;
    public int isPackage;

    public String getProduct_id() { return product_id; }
    public void setProduct_id(String product_id) { this.product_id = product_id; }
    public String getProduct_name() { return product_name; }
    public void setProduct_name(String product_name) { this.product_name = product_name; }
    public String getProduct_price() { return product_price; }
    public void setProduct_price(String product_price) { this.product_price = product_price; }
    public String getPurchase_price() { return purchase_price; }
    public void setPurchase_price(String purchase_price) { this.purchase_price = purchase_price; }
    public String getProduct_img() { return product_img; }
    public void setProduct_img(String product_img) { this.product_img = product_img; }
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
    public String getKucun() { return kucun; }
    public void setKucun(String kucun) { this.kucun = kucun; }
    public String getLikucun() { return likucun; }
    public void setLikucun(String likucun) { this.likucun = likucun; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getNumbers() { return numbers; }
    public void setNumbers(String numbers) { this.numbers = numbers; }
    public int getIsThreeSales() { return isThreeSales; }
    public void setIsThreeSales(int isThreeSales) { this.isThreeSales = isThreeSales; }
    public int getIsli() { return isli; }
    public void setIsli(int isli) { this.isli = isli; }
    public String getThreePurchase() { return threePurchase; }
    public void setThreePurchase(String threePurchase) { this.threePurchase = threePurchase; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getStore_id() { return store_id; }
    public void setStore_id(String store_id) { this.store_id = store_id; }
    public String getStrProductNames() { return strProductNames; }
    public void setStrProductNames(String strProductNames) { this.strProductNames = strProductNames; }
    /**
     * Shallow copy through Object.clone; the cast holds because super.clone returns an object of
     * the runtime class, which keeps ProductGiftListBean.clone working too, and
     * CloneNotSupportedException cannot occur since the class implements Cloneable, though it
     * stays declared.
     */
    @Override
    public ProductListBean clone() throws CloneNotSupportedException { return (ProductListBean) super.clone(); }
}
