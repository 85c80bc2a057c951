/*
 * Response model for one page of notes, paged by the hasNextPage flag; every field is public and
 * filled directly.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 记事本分页
 */
public class NoteList {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public boolean hasNextPage;
        public List<ListBean> list;

        /**
         * Serializable, so a single row can be passed on through Java serialization, for example
         * as an Intent extra.
         */
        public static class ListBean implements Serializable {
            public long id;
            public String note;
            public String typeName;
            public String useTime;
            public String viewTimeOne;
            public String viewTimeTwo;
        }
    }
}
