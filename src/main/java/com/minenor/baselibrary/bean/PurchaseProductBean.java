/*
 * Holds purchasable products plus paging. object wraps a list of product records, and pageInfo
 * carries page number and size, row range, totals, neighbouring pages and first and last flags.
 * Each product mixes fetched fields with selection state such as select_num, isLi, isDel and
 * select_price_new.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

public class PurchaseProductBean {

    public String code;
    public String message;
    /**
     * Products sit two levels down, at object.object, so a null object or a null inner list must
     * be checked before iterating.
     */
    public ObjectBeanX object;
    public PageInfoBean pageInfo;

    public static class ObjectBeanX {
        public List<ObjectBean> object;


        public static class ObjectBean {

            public long product_id;
            public String bar_code;
            public String name;
            public String url;
            public String product_img;
            public String product_name;
            /**
             * Prices and stock are doubles here, while money, sale_money and select_price_new are
             * Strings.
             */
            public double purchase_price;
            public double product_price;
            public double kucun;
            public String numbers;
            public String production_enterprise;
            public double likucun;
            public String bar_code_number;
            public double select_num;
            public int isLi;
            public boolean isDel; //是否被删除
            public String money;
            public String sale_money; //总计
            public String select_price_new;
            public String gname;
            public String type;
            public String type2;
            public long store_id;
            public long supplier_id;
            public String date;
            public String status;
            /**
             * threePurchase is a double here, while the other product beans keep it as a String.
             */
            public double threePurchase; //叠加采购
            public int isThreeSales;
            public double level1_price;
            public double level2_price;
            public double level3_price;
            public String norms1;
            public String norms2;
            public String norms3;
            public String norms4;
            public String norms5;
        }
    }

    public static class PageInfoBean {
        public int total;
        public int pageNum;
        public int pageSize;
        public int size;
        public int startRow;
        public int endRow;
        public int pages;
        public int prePage;
        public int nextPage;
        /**
         * These primitive booleans read false when unset.
         */
        public boolean isFirstPage;
        public boolean isLastPage;
        public boolean hasPreviousPage;
        public boolean hasNextPage;
        public int navigatePages;
        public int navigateFirstPage;
        public int navigateLastPage;
        public int firstPage;
        public int lastPage;
    }
}
