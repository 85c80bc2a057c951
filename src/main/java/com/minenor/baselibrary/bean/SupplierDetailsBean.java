/*
 * One supplier balance record. DataBean gives the supplier's owed and prepaid amounts plus paging
 * fields. It nests a SupplierBalanceDetailBean with the money, discount and revocation details of
 * a single entry.
 */
package com.minenor.baselibrary.bean;

public class SupplierDetailsBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public SupplierBalanceDetailBean supplierBalanceDetail;
        public long id;
        public String remark;
        public int type;
        public int pageNumber;
        public int pageSize;
        public long supplierId;
        public String creatTime;
        public double owePrice;
        public double prePrice;
        public String name;
        public long storeId;
        public long userId;

        public static class SupplierBalanceDetailBean {

            public String remark;
            public double money;
            public int type;
            public String backTime;
            public String backName;
            /**
             * backId is a nullable Long, while the other ids are primitive longs that read as 0
             * when unset.
             */
            public Long backId;
            public String openName;
            public long userId;
            public long storeId;
            public int isBack;
            public double totalMoney;
            public long id;
            public long supplierId;
            public String creatTime;
            public double discountMoney;
        }
    }
}
