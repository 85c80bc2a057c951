/*
 * Describes one product line: image, price, name, product id, quantity, up to five norms labels,
 * ordering and sales flags, stock text and two further String fields. Quantity is kept twice, as
 * the String num and the double nums, and nothing links the two. clone() makes a field-by-field
 * copy. Every field is a primitive or a String, so a clone shares nothing that can change in
 * place, and edits to the copy never reach the original. No method validates or converts a value,
 * so numeric text must be parsed by the caller.
 */
package com.dorrovel.xkd.bean;

import java.io.Serializable;

public class Jhuotuhuo implements Serializable, Cloneable {
    private String total;
    private String kucun;
    /**
     * product_img : /flower.jpg
     * order_pro_id : 3
     * order_info_id : 2
     * norms2 : 中盒
     * product_price : 1.00
     * product_name : 儿童青霉素
     * product_id : 1
     * total : 10.00
     * num : 10
     * orde_by : 1
     * norms1 : 大盒
     * norms3 : 小盒
     * norms4 : 大箱
     * norms5 : 小箱
     * isThreeSales : 1
     */

    private String product_img;
    /**
     * The two order ids are primitive int, so an unset id reads 0 rather than null, unlike
     * product_id, which is a String.
     */
    private int supplier_order_pro_id;
    private int supplier_order_info_id;
    private String product_price;
    private String product_name;
    private String product_id;
    /**
     * Setting num never updates nums and setting nums never updates num, so a caller that reads
     * both must write both.
     */
    private String num;
    private double nums;
    private String norms1;
    private String norms2;
    private String norms3;
    private String norms4;
    private String norms5;
    /**
     * orde_by and isThreeSales are primitive ints and read 0 until they are set.
     */
    private int orde_by;
    private int isThreeSales;
    private String tuihuonum;

    /**
     * Overrides Object.clone with a covariant return type. The cast always succeeds because
     * super.clone() returns an object of the runtime class. The declared
     * CloneNotSupportedException does not arise, because this class implements Cloneable.
     */
    @Override
    public Jhuotuhuo clone() throws CloneNotSupportedException {

        return (Jhuotuhuo) super.clone();
    }

    public String getTuihuonum() {
        return tuihuonum;
    }

    public void setTuihuonum(String tuihuonum) {
        this.tuihuonum = tuihuonum;
    }

    public String getTuihuodanjia() {
        return tuihuodanjia;
    }

    public void setTuihuodanjia(String tuihuodanjia) {
        this.tuihuodanjia = tuihuodanjia;
    }

    private String tuihuodanjia;// 退货单价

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

    public String getNum() {
        return num;
    }

    public double getNums() {
        return nums;
    }

    public void setNums(double nums) {
        this.nums = nums;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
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

    public String getProduct_img() {
        return product_img;
    }

    public void setProduct_img(String product_img) {
        this.product_img = product_img;
    }

    public String getKucun() {
        return kucun;
    }

    public void setKucun(String kucun) {
        this.kucun = kucun;
    }
}
