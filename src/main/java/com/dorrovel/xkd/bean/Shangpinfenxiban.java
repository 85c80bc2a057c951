/*
 * Holds one product's figures: name, image, id, quantity, stock text, price, receivable, profit
 * and a revokes marker, each behind a getter and setter. Quantity, receivable and profit are
 * doubles. Price and stock are Strings, which must be parsed before any arithmetic.
 */
package com.dorrovel.xkd.bean;

import java.io.Serializable;

public class Shangpinfenxiban implements Serializable {


    private String product_img;
    private double num;
    private long product_id;
    private String kucun;
    private double receivable;
    private String product_price;
    private double profit;
    private String product_name;
    private String revokes;

    public double getNum() {
        return num;
    }

    /**
     * Takes an int and widens it into the double field, so setNum(3) makes getNum() return 3.0. A
     * fractional quantity cannot be passed through this setter.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public long getProduct_id() {
        return product_id;
    }

    /**
     * Takes an int and widens it into the long field, so an id above Integer.MAX_VALUE cannot be
     * passed here even though getProduct_id() returns a long.
     */
    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getKucun() {
        return kucun;
    }

    public void setKucun(String kucun) {
        this.kucun = kucun;
    }

    public double getReceivable() {
        return receivable;
    }

    public void setReceivable(double receivable) {
        this.receivable = receivable;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getRevokes() {
        return revokes;
    }

    public void setRevokes(String revokes) {
        this.revokes = revokes;
    }

    public String getProduct_img() {
        return product_img;
    }

    public void setProduct_img(String product_img) {
        this.product_img = product_img;
    }
}
