/*
 * Serializable record for one entry in a bill list, holding date, owed amount, order id, phone,
 * name, user name and already_id as Strings, plus a public int revoke flag. Fields are reached
 * through one-line getters and setters that do no checks, and all values are null until set.
 */
package com.dorrovel.xkd.bean;

import java.io.Serializable;

public class Zhangitem implements Serializable {
    private String date;
    // 0 不是撤销标志  1 是撤销标志
    public int revoke;
    private String owe_money;
    private String order_info_id;
    private String phone;
    private String name;
    private String username;
    private String already_id;
    /**
     * The accessor pair is spelled getUserName and setUserName, with a capital N, while the field
     * is username.
     */
    public String getUserName() {return username;}
    public void setUserName(String username){this.username=username;}
    public String getAlready_id() {return already_id;}
    public void setAlready_id(String already_id){this.already_id=already_id;}
    public void setDate(String date){this.date=date;}
    public void setOwe_money(String owe_money){this.owe_money=owe_money;}
    public void setOrder_info_id(String order_info_id){this.order_info_id=order_info_id;}
    public void setPhone(String phone){this.phone=phone;}
    public void setName(String name){this.name=name;}
    public String getDate() {return date;}
    public String getOwe_money() {return owe_money;}
    public String getOrder_info_id() {return order_info_id;}
    public String getPhone() {return phone;}
    public String getName() {return name;}


}
