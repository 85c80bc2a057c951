/*
 * Holds a paged list of notices: data carries the total, page number, page size and page count
 * alongside the items.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

public class NoticeListBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public int total;
        public int pageNum;
        public int pageSize;
        public int pages;
        public List<ListBean> list;


        public static class ListBean {

            public long id;
            public long customerId;
            public long storeId;
            /**
             * createTime and againTime are boxed Long, so they can be null when unset, unlike the
             * primitive ids.
             */
            public Long createTime;
            public long userId;
            public String remark;
            public Long againTime;
            public int isEdit;
            public int isAgain;
        }
    }
}
