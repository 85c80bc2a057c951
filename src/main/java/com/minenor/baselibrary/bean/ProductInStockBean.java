/*
 * Holds a page of in-stock products together with the total stock value. data carries
 * totalKuCunPrice and a ListBeanX page, whose list holds the product records. Every nested level
 * implements Serializable. Several fields are typed Object, so they take any value and must be
 * cast before use.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ProductInStockBean implements Serializable {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean implements Serializable{

        /**
         * totalKuCunPrice is a double, while each item's kuncunPrice is a String, so summing items
         * to compare with it needs parsing each one.
         */
        public double totalKuCunPrice;
        public ListBeanX list;

        public static class ListBeanX  implements Serializable{

            public int total;
            public int pageNum;
            public int pageSize;
            public int pages;
            public List<ListBean> list;

            public static class ListBean  implements Serializable {
                public String lastSupplierTime;
                public long productId;
                public long storeId;
                public String name;
                public Object barCode;
                public Object barCodeNumber;
                public String url;
                public String productImg;
                public String productName;
                public String purchasePrice;
                public String productPrice;
                public String kuncunPrice;
                public String productionEnterprise;
                public String number;
                public String numberTow;
                public String threePurchase;
                public String date;
                public Object count;
                public long supplierId;
                public int isThreeSales;
                public int status;
                public double likucun;
                public double kucun;
                /**
                 * threshold is a BigDecimal and may be null, while likucun, kucun and initKuCun
                 * are doubles that default to 0.
                 */
                public BigDecimal threshold;
                public double initKuCun;
                public int pageNumber;
                public int pageSize;
                public String norms1;
                public String norms2;
                public String norms3;
                public String norms4;
                public String norms5;
                public String label;
                public String remarks;

                public String gname; //供货商名字

                /**
                 * supplier is an Object, not a typed supplier record, so its fields can only be
                 * read after a cast.
                 */
                public Object supplier;
                public Object lose;
                public Object type;
                public Object type2;
            }
        }
    }
}
