/*
 * Response model for one page of remarks, read through getters only; the private fields have no
 * setters, so whatever fills them must write the fields directly, and each getter returns null for
 * a value never filled.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

/**
 * 常用备注分页
 */
public class RemarkBeen {
    private int code;
    private RemadkBeenData data;

    public int getCode() { return code; }
    public RemadkBeenData getData() { return data; }

    public static class RemadkBeenData {
        /**
         * Paging here is an int value rather than the hasNextPage flag used by the other page
         * responses.
         */
        private int pages;
        private List<RemarkBeenDataList> list;

        public int getPages() { return pages; }
        public List<RemarkBeenDataList> getList() { return list; }

        public static class RemarkBeenDataList {
            private long id;
            private String title;
            private String remarks;

            public long getId() { return id; }
            public String getTitle() { return title; }
            public String getRemarks() { return remarks; }
        }
    }
}
