package com.minenor.baselibrary.bean;

public class DefaultBean {

    /**
     * code : 200
     * msg : success
     * message : 已设置权限
     * data : null
     */

    public int code;
    public String msg;
    public String message;
    /**
     * Object because the sample sends null; check its type before casting.
     */
    public Object data;
}
