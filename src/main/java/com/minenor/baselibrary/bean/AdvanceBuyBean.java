/*
 * Plain public fields for a paged response: code and msg, then data. data holds a page of records,
 * each with an id, creation time, isBack and type values and an amount, plus hasNextPage. It also
 * holds one SupplierBalanceOweBean with its owePrice and prePrice amounts. There is no logic;
 * callers read and fill the fields directly.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

/**
 * 供应商预付款/欠款及其流水
 */
public class AdvanceBuyBean {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public PageInfoBean pageInfo;
        public SupplierBalanceOweBean supplierBalanceOwe;

        public static class PageInfoBean {
            public boolean hasNextPage;
            public List<ListBean> list;

            public static class ListBean {
                public long id;
                public String creatTime;
                public int isBack;
                public double money;
                public int type;
            }
        }

        public static class SupplierBalanceOweBean {
            public long id;
            public String name;
            public double owePrice;
            public double prePrice;
        }
    }
}
