/*
 * Exposes a status code and message, both read-only from Java.
 */
package com.dorrovel.xkd.bean;

/**
 * 通用返回：code 为 "1" 表示成功
 */
public class BaseData {
    private String code;
    private String message;

    public String getCode() { return code; }
    public String getMessage() { return message; }
}
