/*
 * Response model for a single remark: code plus data holding title and remarks, read through
 * getters only; a getter returns null for any value never filled.
 */
package com.minenor.baselibrary.bean;

/**
 * 常用备注详情
 */
public class RemarkBeenDetail {
    private int code;
    private RemarkBeenDataDetail data;

    public int getCode() { return code; }
    public RemarkBeenDataDetail getData() { return data; }

    public static class RemarkBeenDataDetail {
        private String title;
        private String remarks;

        public String getTitle() { return title; }
        public String getRemarks() { return remarks; }
    }
}
