/*
 * One order with its amounts and its list of product lines; the order-level amounts are strings,
 * and only discount_money and owe_money can be changed after loading. Each ProBean is one line
 * with price, quantity, total and five norms fields, plus a double all_number and int flags.
 */
package com.dorrovel.xkd.bean;

import java.util.List;

/**
 * 客户的一张销售单
 */
public class CustomerOrderBean {
    private String date;
    private String money;
    private String total_money;
    private String discount_money;
    private String owe_money;
    private String status;
    private String revokes;
    /**
     * pro is not assigned by any code here, so it stays null unless filled from outside.
     */
    private List<ProBean> pro;

    public String getDate() { return date; }
    public String getMoney() { return money; }
    public String getTotal_money() { return total_money; }
    public String getDiscount_money() { return discount_money; }
    /**
     * Changing discount_money or owe_money does not recompute money or total_money; each setter
     * replaces only its own string.
     */
    public void setDiscount_money(String discount_money) { this.discount_money = discount_money; }
    public String getOwe_money() { return owe_money; }
    public void setOwe_money(String owe_money) { this.owe_money = owe_money; }
    public String getStatus() { return status; }
    public String getRevokes() { return revokes; }
    public List<ProBean> getPro() { return pro; }

    public static class ProBean {
        private String order_info_id;
        private String product_name;
        private String product_price;
        private String num;
        private String total;
        private String norms1;
        private String norms2;
        private String norms3;
        private String norms4;
        private String norms5;
        private double all_number;
        private int isThreeSales;
        /**
         * isPackage is public with no accessor, unlike isThreeSales beside it, so it is read and
         * written directly as a field.
         */
        public int isPackage;

        public String getOrder_info_id() { return order_info_id; }
        public String getProduct_name() { return product_name; }
        public String getProduct_price() { return product_price; }
        public String getNum() { return num; }
        public String getTotal() { return total; }
        public String getNorms1() { return norms1; }
        public String getNorms2() { return norms2; }
        public String getNorms3() { return norms3; }
        public String getNorms4() { return norms4; }
        public String getNorms5() { return norms5; }
        public double getAll_number() { return all_number; }
        public int getIsThreeSales() { return isThreeSales; }
    }
}
