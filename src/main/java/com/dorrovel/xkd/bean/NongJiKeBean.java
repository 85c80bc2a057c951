/*
 * Holds one product entry as twelve String fields, each with a plain getter and setter.
 * Numeric-looking values such as product_id, the two prices and orde_by are included. Nothing
 * parses or formats them, so the value read back is exactly the text stored. For example, a date
 * stored as "日期:2020-04-26" comes back with its prefix. Any comparison or arithmetic needs the
 * caller to parse the text first.
 */
package com.dorrovel.xkd.bean;

import java.io.Serializable;

public class NongJiKeBean implements Serializable {

    /**
     * product_img : /goumaifile/f68be775-154e-4b99-b0fc-74e8d5ae0a9d—xkd_shop.png
     * norms2 : 盒
     * product_price : 111.00
     * product_name : 头孢
     * norms3 : 123
     * product_id : 14
     * purchase_price : 0.00
     * production_enterprise : 区用推现国意观想格人习认转所动直为何叫阶气广集大农建众出外能无合质领
     * orde_by : 0
     * date : 日期:2020-04-26
     * norms1 : 盒
     */

    private String product_img;
    private String norms2;
    private String product_price;
    private String product_name;
    private String norms3;
    private String product_id;
    private String purchase_price;
    private String production_enterprise;
    /**
     * orde_by is a String here, unlike the int orde_by in the other line classes. Comparing two of
     * these values therefore compares text, and "10" sorts before "9".
     */
    private String orde_by;
    private String date;
    private String norms1;
    /**
     * store_id does not appear in the sample above and stays null unless it is set.
     */
    private String store_id;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getProduction_enterprise() {
        return production_enterprise;
    }

    public void setProduction_enterprise(String production_enterprise) {
        this.production_enterprise = production_enterprise;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getPurchase_price() {
        return purchase_price;
    }

    public void setPurchase_price(String purchase_price) {
        this.purchase_price = purchase_price;
    }

    public String getNorms3() {
        return norms3;
    }

    public void setNorms3(String norms3) {
        this.norms3 = norms3;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getNorms1() {
        return norms1;
    }

    public void setNorms1(String norms1) {
        this.norms1 = norms1;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getNorms2() {
        return norms2;
    }

    public void setNorms2(String norms2) {
        this.norms2 = norms2;
    }

    public String getOrde_by() {
        return orde_by;
    }

    public void setOrde_by(String orde_by) {
        this.orde_by = orde_by;
    }

    public String getProduct_img() {
        return product_img;
    }

    public void setProduct_img(String product_img) {
        this.product_img = product_img;
    }
}
