/*
 * Holds a page of products with full paging state: page number and size, row range, totals,
 * neighbouring pages, first and last flags, and the page numbers to navigate. Each product joins
 * fetched fields with selection state and can be copied with clone. Every level implements
 * Serializable.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ProductNewBean implements Serializable {

    public String msg;
    public int code;
    public DataBean data;

    public static class DataBean implements Serializable {

        public int pageNum;
        public int pageSize;
        public int startRow;
        public int endRow;
        public int total;
        public int pages;
        public int firstPage;
        public int prePage;
        public int nextPage;
        public int lastPage;
        /**
         * isFirstPage and the has flags are primitive booleans, so they read false when unset.
         */
        public boolean isFirstPage;
        public boolean isLastPage;
        public boolean hasPreviousPage;
        public boolean hasNextPage;
        public int navigatePages;
        public int navigateFirstPage;
        public int navigateLastPage;
        public int size;
        public List<ListBean> list;
        /**
         * navigatepageNums holds boxed Integers; unboxing a null element throws
         * NullPointerException.
         */
        public List<Integer> navigatepageNums;

        public static class ListBean implements Serializable,Cloneable {

            public long productId;
            public String name;
            public String barCode;
            public String url;
            public String productImg;
            public String productName;
            public String purchasePrice;
            public String productPrice;
            public String productionEnterprise;
            public String number;
            public String numberTow;
            public String barCodeNumber;
            public int status;
            public String date;
            public String type;
            public String type2;
            public int isThreeSales;
            public double likucun;
            public double kucun;
            /**
             * threshold and initKuCun are BigDecimal and may be null, while kucun and likucun are
             * doubles.
             */
            public BigDecimal threshold;
            public BigDecimal initKuCun;
            public int pageNumber;
            public int pageSize;
            public long storeId;
            public long supplierId;
            public String threePurchase;
            public String norms1;
            public String norms2;
            public String norms3;
            public String norms4;
            public String norms5;
            public String label;
            public String remarks;

            public String gname; //供货商名字

            /**
             * Until set, select_num defaults to 0, select_price_new to null, and isDel and
             * isSelect to false.
             */
            public String strProductNames;
            public int count;
            public SupplierBean supplier;
            public double select_num;
            public String select_price_new;
            public boolean isDel;
            //这个存一个唯一值，主要用于可以退货的商品panel的显示，有列表没有的数据才能删除
            public long supplier_order_pro_id;
            public int isLi;
            public List<ImgsBean> imgs;
            public int isPackage;
            public boolean isSelect;

            /**
             * super.clone makes a shallow copy. The copy shares the same supplier object, imgs
             * list and BigDecimal values with the original. Changing supplier fields or the image
             * list through one shows up in the other, while reassigning a field on the copy does
             * not.
             */
            @Override
            public ListBean clone() throws CloneNotSupportedException {
                return (ListBean)super.clone();
            }

            /**
             * Nested supplier record: ids are long and every other field is a String.
             */
            public static class SupplierBean implements Serializable{

                public long supplierId;
                public long storeId;
                public String name;
                public String gname;
                public String phone;
                public String identity;
                public String owe;
                public String prepayment;
                public String billingDate;
                public String province;
                public String city;
                public String county;
                public String address;
                public String date;
                public String status;
                public String img;
                public String managementImg;
                public String advanceCharge;
                public String street;
                public String remarks;


            }

            public static class ImgsBean implements Serializable{

                public long productId;
                public long productImgId;
                public String img;
                /**
                 * ordeBy is a long; nothing here orders imgs by it.
                 */
                public long ordeBy;

            }
        }
    }
}
