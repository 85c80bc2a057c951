/*
 * Supplier balance info in the same shape as SupplierDetailsBean, except that type is a String,
 * supplierBalanceDetail is an untyped Object, and open_name is added.
 */
package com.minenor.baselibrary.bean;

public class SupplierInfoBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public Object supplierBalanceDetail;
        public long id;
        public String remark;
        public String type;
        public int pageNumber;
        public int pageSize;
        public long supplierId;
        public String creatTime;
        public double owePrice;
        public double prePrice;
        public String name;
        public long storeId;
        public String open_name;
        public long userId;
    }
}
