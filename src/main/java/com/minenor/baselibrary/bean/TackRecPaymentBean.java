/*
 * One page of repayment records whose items are TackRepayOrderBean's PhotoRepaymentListBean, so
 * any change to that class changes these items too.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

public class TackRecPaymentBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int pageSize;
        public int pages;
        public int pageNum;
        public int total;
        public List<TackRepayOrderBean.DataBean.PhotoRepaymentListBean> list;
    }
}
