/*
 * Holds one line of a bill or order: string-typed ids, quantities, prices and stock snapshots,
 * five spec fields, and directly accessed public fields for list position, return mode and package
 * contents. Private fields are reached only through plain getters and setters, which do no
 * checking or conversion, while the public fields are read and written in place. The class is
 * Serializable and Cloneable, and clone() copies an instance shallowly. The nested
 * PackageDetailBean carries one product row of a package and hangs off packageDetail.
 */
package com.dorrovel.xkd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Cloneable is what lets clone() below call Object.clone without it throwing
 * CloneNotSupportedException.
 */
public class Zhangdanxiangqing implements Serializable, Cloneable {
    /**
     * Most quantities, prices and stock figures are Strings, so callers must parse them before any
     * arithmetic. They start as null until set.
     */
    private String order_pro_id;
    private String order_info_id;
    private String num;
    private String total;
    private String tuihuonum;
    private String tuihuodanjia;
    private String purchase_price;
    private String tuihuozongjia;
    private String beginKuCun;// 原始库存
    private String order_kuncun;//开单库存
    private String dissamling_order_kuncun; // 允许订拆后剩余的库存
    /**
     * li_num, now_number and all_number are doubles instead, so they start at 0 rather than null.
     */
    private double li_num;
    private String product_name;
    private String product_price;
    private String tuihuostuts;
    private String product_id;
    private String norms1;
    private String norms2;
    private String norms3;
    private String norms4;
    private String norms5;
    private String product_img;
    /**
     * The public fields from here down have no accessors, are assigned directly by callers, and
     * default to 0, false or null until set.
     */
    public int returnType; //退货方式 0是正常的1 是 3+1 商品
    public boolean isFirstCancel;//是否是第一条撤销的第一个子对象
    public int groupPos;
    public int childPos;//父View 的位置
    public int isPackage;  //1是普通商品2  是套餐
    /**
     * packageId is a boxed Long, so it stays null until assigned, and unboxing it in that state
     * throws NullPointerException.
     */
    public Long packageId;//套餐id
    /**
     * clone() copies this reference, not the list, so an original and its clone share one list and
     * the same PackageDetailBean objects.
     */
    public List<PackageDetailBean> packageDetail;//套餐详情
    private double now_number;//3+1加购数量
    private double all_number;//中间加上买赠那里的总数
    private int isThreeSales;// 表示是否是3+1标志
    private boolean isDissamling;// 订拆标志 false是原始导购单 true是拆分的导购单（如果是拆分的导购单 要对原始导购单的库存进行扣减）
    private String beginDissamlingKuCun;//先存着订拆之前的库存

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

    /**
     * The boolean accessor pair is named getIsDissamling and setIsDissamling rather than
     * isDissamling, matching the int-based getIsThreeSales and setIsThreeSales pair.
     */
    public boolean getIsDissamling() {
        return isDissamling;
    }

    public void setIsDissamling(boolean dissamling) {
        isDissamling = dissamling;
    }

    public void setIsThreeSales(int isThreeSales) {
        this.isThreeSales = isThreeSales;
    }

    public double getLi_num() {
        return li_num;
    }

    public void setLi_num(double li_num) {
        this.li_num = li_num;
    }

    public double getNow_number() {
        return now_number;
    }

    public void setNow_number(double now_number) {
        this.now_number = now_number;
    }

    public double getAll_number() {
        return all_number;
    }

    public void setAll_number(double all_number) {
        this.all_number = all_number;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getOrder_pro_id() {
        return order_pro_id;
    }

    public void setOrder_pro_id(String order_pro_id) {
        this.order_pro_id = order_pro_id;
    }

    public String getOrder_info_id() {
        return order_info_id;
    }

    public void setOrder_info_id(String order_info_id) {
        this.order_info_id = order_info_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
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

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getTuihuostuts() {
        return tuihuostuts;
    }

    public void setTuihuostuts(String tuihuostuts) {
        this.tuihuostuts = tuihuostuts;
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

    public String getTuihuozongjia() {
        return tuihuozongjia;
    }

    public void setTuihuozongjia(String tuihuozongjia) {
        this.tuihuozongjia = tuihuozongjia;
    }

    public String getBeginKuCun() {
        return beginKuCun;
    }

    public void setBeginKuCun(String beginKuCun) {
        this.beginKuCun = beginKuCun;
    }

    public String getBeginDissamlingKuCun() {
        return beginDissamlingKuCun;
    }

    public void setBeginDissamlingKuCun(String beginDissamlingKuCun) {
        this.beginDissamlingKuCun = beginDissamlingKuCun;
    }

    public String getOrder_kuncun() {
        return order_kuncun;
    }

    public void setOrder_kuncun(String order_kuncun) {
        this.order_kuncun = order_kuncun;
    }

    public String getDissamling_order_kuncun() {
        return dissamling_order_kuncun;
    }

    public void setDissamling_order_kuncun(String dissamling_order_kuncun) {
        this.dissamling_order_kuncun = dissamling_order_kuncun;
    }

    public String getProduct_img() {
        return product_img;
    }

    public void setProduct_img(String product_img) {
        this.product_img = product_img;
    }

    public String getPurchase_price() {
        return purchase_price;
    }

    public void setPurchase_price(String purchase_price) {
        this.purchase_price = purchase_price;
    }

    /**
     * Object.clone gives a field-by-field copy. Strings and numbers are then independent, but
     * editing an element of packageDetail through the clone also changes the original. The checked
     * exception still has to be caught by callers, even though Cloneable is implemented.
     */
    @Override
    public Zhangdanxiangqing clone() throws CloneNotSupportedException{
        return (Zhangdanxiangqing)super.clone();
    }

    /**
     * Nested static and Serializable, so a packageDetail list of these can be serialized together
     * with the outer object.
     */
    public static class PackageDetailBean implements Serializable {
        // tuihuonum没用 作为原始导购数量使用(不区分散、件)

        /**
         * dissamlingKuCun 订拆后剩余库存
         * beginDissamlingKuCun 开单导购库存(如果是原始导购单 此字段一定是null)
         */
        public long id;
        public long storeId;
        public long packageId;
        public long productId;
        public String productName;
        /**
         * Prices here are doubles while the outer class keeps prices as Strings, so copying values
         * between the two needs conversion.
         */
        public double productPrice;
        public double purchasePrice;
        public String kucun;//套餐原本库存 传给服务器是剩余量
        public double retailSale;
        public double wholeSale;
        public String tuihuonum;//销售数量（件）
        public String beginKucun;//开单库存(原始库存) 无视件、散
        public long userId;
        public String threePurchase;//共计几件（20件）
        public String norms1;
        public String norms2;
        public String norms3;
        public String norms4;
        public String norms5;
        /**
         * Same int flag as the outer isThreeSales, kept per package row.
         */
        public int isThreeSales;//是否有三送一标志
        public boolean isDissamling;//是否是订座的先存
        public String beginDissamlingKuCun;//开单订拆单库存
        public String dissamlingKuCun;//订拆后剩余库存
    }
}
