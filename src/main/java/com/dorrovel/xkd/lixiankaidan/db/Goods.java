/*
 * Room entity for table goods, keyed by a text product_id, whose rows can also be serialized and
 * shallow-copied. Room creates instances through the no-arg constructor and moves each private
 * field through its getter and setter. Most quantities and prices, such as kucun, product_price
 * and total, are text, while isThreeSales, isli and isPackage are plain ints. A copy made by clone
 * shares the product_img array with the original.
 */
package com.dorrovel.xkd.lixiankaidan.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;

@Entity(tableName = "goods")
public class Goods implements Serializable, Cloneable {
    @PrimaryKey
    @NonNull
    private String product_id;
    private String date;
    private String norms4;
    private String type;
    /**
     * Stored as a BLOB; it is also carried along whenever the object is serialized, so a large
     * image makes every serialized copy large.
     */
    private byte[] product_img;
    private String norms5;
    /**
     * Primitive ints become NOT NULL columns and are 0 on a fresh instance.
     */
    private int isThreeSales;
    private String threePurchase;
    /**
     * kucun and likucun are text, so comparing or summing them needs parsing first.
     */
    private String kucun;
    private String norms1;
    private String product_name;
    private String product_price;
    private String store_id;
    private String number;
    private String purchase_price;
    private String likucun;
    private String norms2;
    private String norms3;
    private String numbers;
    private int isli;
    private int isPackage;
    private String num;
    private String total;

    /**
     * Starts with every string null and every int 0; Room fills the fields through the setters
     * afterwards.
     */
    public Goods() {
    }

    /**
     * Object.clone copies the fields one by one. Sharing the immutable strings is harmless, but
     * product_img stays the same array in both objects, so editing its bytes changes both. Callers
     * must cast the returned Object to Goods.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @NonNull
    public String getProduct_id() { return product_id; }
    public void setProduct_id(@NonNull String product_id) { this.product_id = product_id; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getNorms4() { return norms4; }
    public void setNorms4(String norms4) { this.norms4 = norms4; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public byte[] getProduct_img() { return product_img; }
    public void setProduct_img(byte[] product_img) { this.product_img = product_img; }
    public String getNorms5() { return norms5; }
    public void setNorms5(String norms5) { this.norms5 = norms5; }
    public int getIsThreeSales() { return isThreeSales; }
    public void setIsThreeSales(int isThreeSales) { this.isThreeSales = isThreeSales; }
    public String getThreePurchase() { return threePurchase; }
    public void setThreePurchase(String threePurchase) { this.threePurchase = threePurchase; }
    public String getKucun() { return kucun; }
    public void setKucun(String kucun) { this.kucun = kucun; }
    public String getNorms1() { return norms1; }
    public void setNorms1(String norms1) { this.norms1 = norms1; }
    public String getProduct_name() { return product_name; }
    public void setProduct_name(String product_name) { this.product_name = product_name; }
    public String getProduct_price() { return product_price; }
    public void setProduct_price(String product_price) { this.product_price = product_price; }
    public String getStore_id() { return store_id; }
    public void setStore_id(String store_id) { this.store_id = store_id; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getPurchase_price() { return purchase_price; }
    public void setPurchase_price(String purchase_price) { this.purchase_price = purchase_price; }
    public String getLikucun() { return likucun; }
    public void setLikucun(String likucun) { this.likucun = likucun; }
    public String getNorms2() { return norms2; }
    public void setNorms2(String norms2) { this.norms2 = norms2; }
    public String getNorms3() { return norms3; }
    public void setNorms3(String norms3) { this.norms3 = norms3; }
    public String getNumbers() { return numbers; }
    public void setNumbers(String numbers) { this.numbers = numbers; }
    public int getIsli() { return isli; }
    public void setIsli(int isli) { this.isli = isli; }
    public int getIsPackage() { return isPackage; }
    public void setIsPackage(int isPackage) { this.isPackage = isPackage; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public String getTotal() { return total; }
    public void setTotal(String total) { this.total = total; }
}
