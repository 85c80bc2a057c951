/*
 * Read-only staff record; uid, identity and diedstatus are ints that read 0 when unset, and the
 * class is Serializable so instances can go through Java serialization.
 */
package com.dorrovel.xkd.bean;

import java.io.Serializable;

/**
 * 店员
 */
public class Dianyuan implements Serializable {
    private int uid;
    private String name;
    private String phone;
    private int identity;
    private int diedstatus;

    public int getUid() { return uid; }
    public String getName() { return name; }
    public String getPhone() { return phone; }
    public int getIdentity() { return identity; }
    public int getDiedstatus() { return diedstatus; }
}
