/*
 * Mutable holder for one list row: an int id, name, price and prodect text, and a long time value,
 * each with a getter and setter.
 */
package com.dorrovel.xkd.lixiankaidan.bean;

public class LiXianListBean {
    private int liXianID;
    private String name;
    private String price;
    private String prodect;
    /**
     * Unlike the text fields, this long defaults to 0 rather than null.
     */
    private long time;

    public int getLiXianID() { return liXianID; }
    public void setLiXianID(int liXianID) { this.liXianID = liXianID; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getProdect() { return prodect; }
    public void setProdect(String prodect) { this.prodect = prodect; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}
