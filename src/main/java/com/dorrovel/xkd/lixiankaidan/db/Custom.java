/*
 * Room entity for table custom that holds one customer's record as flat columns. Room builds rows
 * through the public no-arg constructor and reads and writes each private field through its getter
 * and setter, so a new field needs both accessors to be persisted. Most values, including
 * totlemoney, discountmoney and prepayment, are kept as text, while img is kept as raw bytes. The
 * entity is listed in AppDatabase at version 1, so any column change also means raising that
 * version with a migration, or Room rejects the database when it opens.
 */
package com.dorrovel.xkd.lixiankaidan.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "custom")
public class Custom {
    @PrimaryKey
    private int customer_id;
    private String uid;
    private String did;
    private String role;
    /**
     * Kept as TEXT, so any arithmetic needs parsing first, and an SQL ORDER BY on it sorts by text
     * rather than by number.
     */
    private String totlemoney;
    /**
     * Room stores a byte[] as a BLOB; the getter returns this same array, not a copy.
     */
    private byte[] img;
    private String city;
    private String county;
    private String discountmoney;
    private String prepayment;
    /**
     * Room creates primitive int columns such as number, integral and store_id as NOT NULL, so
     * they can never hold null.
     */
    private int number;
    private String province;
    private String street;
    private int integral;
    private String identity;
    private String input_date;
    private int store_id;
    private String area;
    private String address;
    private String level;
    private String phone;
    private String name;
    private String owe;
    private String crop;
    private String remarks;
    private String status;

    /**
     * Room needs this public no-argument constructor, because no other constructor exists to map
     * columns into.
     */
    public Custom() {
    }

    /**
     * The accessors below are plain pass-throughs with no validation, so a null or empty string is
     * stored as given.
     */
    public int getCustomer_id() { return customer_id; }
    public void setCustomer_id(int customer_id) { this.customer_id = customer_id; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getDid() { return did; }
    public void setDid(String did) { this.did = did; }
    public String getRole() { return role; }
    public void setRole(String role) { this.role = role; }
    public String getTotlemoney() { return totlemoney; }
    public void setTotlemoney(String totlemoney) { this.totlemoney = totlemoney; }
    public byte[] getImg() { return img; }
    public void setImg(byte[] img) { this.img = img; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCounty() { return county; }
    public void setCounty(String county) { this.county = county; }
    public String getDiscountmoney() { return discountmoney; }
    public void setDiscountmoney(String discountmoney) { this.discountmoney = discountmoney; }
    public String getPrepayment() { return prepayment; }
    public void setPrepayment(String prepayment) { this.prepayment = prepayment; }
    public int getNumber() { return number; }
    public void setNumber(int number) { this.number = number; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public int getIntegral() { return integral; }
    public void setIntegral(int integral) { this.integral = integral; }
    public String getIdentity() { return identity; }
    public void setIdentity(String identity) { this.identity = identity; }
    public String getInput_date() { return input_date; }
    public void setInput_date(String input_date) { this.input_date = input_date; }
    public int getStore_id() { return store_id; }
    public void setStore_id(int store_id) { this.store_id = store_id; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getOwe() { return owe; }
    public void setOwe(String owe) { this.owe = owe; }
    public String getCrop() { return crop; }
    public void setCrop(String crop) { this.crop = crop; }
    public String getRemarks() { return remarks; }
    public void setRemarks(String remarks) { this.remarks = remarks; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
