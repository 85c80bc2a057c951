/*
 * One page of customers, reusing ConciseCustomerBean.ObjectBean.DataBean as the item type so both
 * share one shape.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

public class TackCustomerBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int pageSize;
        public int pages;
        public int pageNum;
        public int total;
        public List<ConciseCustomerBean.ObjectBean.DataBean> list;

    }
}
