/*
 * Response model for one page of point records: code and msg describe the reply, data.list holds
 * the rows, and data.hasNextPage says whether more follow.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

/**
 * 店铺积分明细分页
 */
public class IntegralDetailsBean {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public boolean hasNextPage;
        public List<ListBean> list;

        public static class ListBean {
            public int type;
            /**
             * Boxed, so a missing value stays null rather than 0.
             */
            public Integer integral;
            public long creatTime;
        }
    }
}
