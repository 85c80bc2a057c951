/*
 * Holds one product line of a supplier order: ids, price, name, total, quantity, up to five norms
 * labels, an ordering value and a sales flag, each behind a getter and setter. Price and total are
 * Strings while the quantity num is a double, so quantities can be used directly but money must be
 * parsed first. Nothing is validated. Unset Strings are null and unset numbers are 0.
 */
package com.dorrovel.xkd.bean;

import java.io.Serializable;

public class Jinhuodetailbean implements Serializable {

    /**
     * product_img : /flower.jpg
     * supplier_order_pro_id : 3
     * supplier_order_info_id : 1
     * norms2 : 盒
     * product_price : 1.00
     * product_name : 青霉素
     * total : 10.00
     * num : 10
     * orde_by : 1
     * norms1 : 盒
     * norms3 : xx
     * norms4 : 大箱
     * norms5 : 小箱
     * isThreeSales : 1
     */

    private int supplier_order_pro_id;
    private int supplier_order_info_id;
    private String product_price;
    private String product_name;
    private String total;
    private double num;
    private int orde_by;
    private String norms1;
    private String norms2;
    private String norms3;
    private String norms4;
    private String norms5;
    private int isThreeSales;

    /**
     * num has two setters. This one stores a double as given, such as 2.5. A long argument also
     * resolves here, by widening. An int argument resolves to the int overload below instead.
     */
    public void setNum(double num) {
        this.num = num;
    }

    public String getNorms4() {
        return norms4;
    }

    public void setNorms4(String norms4) {
        this.norms4 = norms4;
    }

    public String getNorms5() {
        return norms5;
    }

    public void setNorms5(String norms5) {
        this.norms5 = norms5;
    }

    public int getIsThreeSales() {
        return isThreeSales;
    }

    public void setIsThreeSales(int isThreeSales) {
        this.isThreeSales = isThreeSales;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public double getNum() {
        return num;
    }

    /**
     * The int is widened to the double field, and the widening is exact, so setNum(10) makes
     * getNum() return 10.0.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public String getNorms3() {
        return norms3;
    }

    public void setNorms3(String norms3) {
        this.norms3 = norms3;
    }

    public int getSupplier_order_pro_id() {
        return supplier_order_pro_id;
    }

    public void setSupplier_order_pro_id(int supplier_order_pro_id) {
        this.supplier_order_pro_id = supplier_order_pro_id;
    }

    public int getSupplier_order_info_id() {
        return supplier_order_info_id;
    }

    public void setSupplier_order_info_id(int supplier_order_info_id) {
        this.supplier_order_info_id = supplier_order_info_id;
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

    public int getOrde_by() {
        return orde_by;
    }

    public void setOrde_by(int orde_by) {
        this.orde_by = orde_by;
    }
}
