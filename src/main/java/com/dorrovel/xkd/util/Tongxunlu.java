/*
 * Immutable name and number pair held in public final fields.
 */
package com.dorrovel.xkd.util;

/**
 * 通讯录中的一个联系人
 */
public class Tongxunlu {
    public final String name;
    public final String number;

    public Tongxunlu(String name, String number) {
        this.name = name;
        this.number = number;
    }
}
