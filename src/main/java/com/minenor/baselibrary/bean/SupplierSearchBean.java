/*
 * Supplier search results as ObjectBean.data rows of DataBean. The rows have the same fields as
 * SupplierListBean.ObjectBean.DataBean except sale_money and isSelect, and they are not
 * Parcelable.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

/**
 * 供应商搜索
 */
public class SupplierSearchBean {

    public String code;
    public String message;
    public ObjectBean object;

    public static class ObjectBean {

        public List<DataBean> data;
        public static class DataBean {

            public String date;
            public String count1;
            public String img;
            public String county;
            /**
             * supplier_id and store_id are int here but long in SupplierListBean. Copying from
             * this bean into that one widens without loss, but the reverse can overflow.
             */
            public int supplier_id;
            public String prepayment;
            public String management_img;
            public String street;
            public String identity;
            public String return_money;
            public int store_id;
            public String address;
            public double prePrice;
            public String count;
            public String billing_date;
            public String gname;
            public String money;
            public String city;
            public String province;
            public String phone;
            public String name;
            public String owe;
            public String remarks;
            public String status;
        }
    }
}
