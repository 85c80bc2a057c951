/*
 * Holds a paged list of sale labels. Each label has an id, label text, a store id, start and end
 * times as Strings, a status and a creation time as a long. Every level implements Serializable.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

public class SaleLabelBean implements Serializable {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {
        public int total;
        public int pageNum;
        public int pageSize;
        public int pages;
        public List<ListBean> list;

        public static class ListBean implements Serializable {
            public long id;
            public String label;
            public long store_id;
            public String startTime;
            public String endTime;
            public int status;
            public long createTime;
        }
    }
}
