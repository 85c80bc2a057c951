/*
 * Holds a flat list of sale labels with the same fields as the paged label list, but without page
 * data.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

public class SaleLabelSearchBean implements Serializable {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public long id;
        public String label;
        public long store_id;
        public String startTime;
        public String endTime;
        public int status;
        public long createTime;
    }
}
