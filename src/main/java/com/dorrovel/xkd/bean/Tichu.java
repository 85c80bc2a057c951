/*
 * Holds a contact's name and phone, readable only through getters.
 */
package com.dorrovel.xkd.bean;

/**
 * 已选联系人
 */
public class Tichu {
    private String name;
    private String phone;

    public String getName() { return name; }
    public String getPhone() { return phone; }
}
