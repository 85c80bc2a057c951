/*
 * Wraps one mutable name string, readable and settable.
 */
package com.dorrovel.xkd.bean;

/**
 * 名称（种类等）
 */
public class Name {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
