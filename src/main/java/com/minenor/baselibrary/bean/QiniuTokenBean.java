/*
 * Reply with an int code, a message, and a single String as data.
 */
package com.minenor.baselibrary.bean;

public class QiniuTokenBean {

    public int code;
    public String data;
    public String msg;
}
