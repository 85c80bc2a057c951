/*
 * Product record for editing: most fields have setters, while numbers, type, type2,
 * bar_code_number, production_enterprise, url and product_img are read-only after loading.
 * product_id is a long here, unlike the int ids in GLSPbean and Gysgw and the string id in
 * ProductListBean, so moving an id between these beans needs a conversion.
 */
package com.dorrovel.xkd.bean;

import java.io.Serializable;

/**
 * 商品（新增、编辑、调库存、关联供应商）
 */
public class Newshangping implements Serializable {
    /**
     * setProduct_id exists, so an id can be assigned to a bean that was built without one; unset,
     * it reads 0.
     */
    private long product_id;
    private String product_name;
    private String product_img;
    private String product_price;
    private String purchase_price;
    private String threePurchase;
    private int isThreeSales;
    /**
     * kucun is a string, so an adjustment must parse it and write the result back through setKucun
     * as a string.
     */
    private String kucun;
    private String norms1;
    private String norms2;
    private String norms3;
    private String norms4;
    private String norms5;
    private String numbers;
    private String type;
    private String type2;
    private String bar_code_number;
    private String production_enterprise;
    private String url;
    /**
     * supplier_id is settable, so a product can be linked to a supplier by id after loading.
     */
    private int supplier_id;
    /**
     * threshold and kuncunPrice are public doubles with no accessors, read and written directly,
     * and read 0.0 when unset.
     */
    public double threshold;
    public double kuncunPrice;

    public long getProduct_id() { return product_id; }
    public void setProduct_id(long product_id) { this.product_id = product_id; }
    public String getProduct_name() { return product_name; }
    public void setProduct_name(String product_name) { this.product_name = product_name; }
    public String getProduct_img() { return product_img; }
    public String getProduct_price() { return product_price; }
    public void setProduct_price(String product_price) { this.product_price = product_price; }
    public String getPurchase_price() { return purchase_price; }
    public void setPurchase_price(String purchase_price) { this.purchase_price = purchase_price; }
    public String getThreePurchase() { return threePurchase; }
    public void setThreePurchase(String threePurchase) { this.threePurchase = threePurchase; }
    public int getIsThreeSales() { return isThreeSales; }
    public void setIsThreeSales(int isThreeSales) { this.isThreeSales = isThreeSales; }
    public String getKucun() { return kucun; }
    public void setKucun(String kucun) { this.kucun = kucun; }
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
    public String getNumbers() { return numbers; }
    public String getType() { return type; }
    public String getType2() { return type2; }
    public String getBar_code_number() { return bar_code_number; }
    public String getProduction_enterprise() { return production_enterprise; }
    public String getUrl() { return url; }
    public int getSupplier_id() { return supplier_id; }
    public void setSupplier_id(int supplier_id) { this.supplier_id = supplier_id; }
}
