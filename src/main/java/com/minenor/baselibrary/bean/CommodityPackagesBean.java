package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The wrapper and DataBean are not Serializable. Only ListBeanX and its ListBean items are, so
 * pass those rather than the whole response.
 */
public class CommodityPackagesBean {

    /**
     * code : 200
     * msg : success
     * data : {"total":3,"pageSize":10,"pageNum":1,"pages":1,"list":[{"packageId":5,"threePurchase":"个",
     * "norms5":"红","norms4":"烧烤","remarks":null,"norms3":"甜","norms2":"个","productName":"烧烤—— ,in
     * —— 烧烤—— - —— 烧烤—— 福分","userId":1,"pageSize":null,"retailSale":2.2,"productPrice":2.2,
     * "wholeSale":2.1,"purchasePrice":1.2,"storeId":1,"id":24,"norms1":4,"isThreeSales":143,
     * "productId":5}],"pageNumber":null}
     */
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        /**
         * total : 3
         * pageSize : 10
         * pageNum : 1
         * pages : 1
         * list : [{"packageId":5,"threePurchase":"个","norms5":"红","norms4":"烧烤","remarks":null,
         * "norms3":"甜","norms2":"个","productName":"烧烤—— ,in —— 烧烤—— - —— 烧烤—— 福分",
         * "userId":1,"pageSize":null,"retailSale":2.2,"productPrice":2.2,"wholeSale":2.1,
         * "purchasePrice":1.2,"storeId":1,"id":24,"norms1":4,"isThreeSales":143,"productId":5}]
         * pageNumber : null
         */

        public int total;
        public int pageNum;
        public int pageSize;
        public int pages;
        public List<ListBeanX> list;

        public static class ListBeanX implements Serializable{
            /**
             * packageId : 5
             * threePurchase : 个
             * norms5 : 红
             * norms4 : 烧烤
             * remarks : null
             * norms3 : 甜
             * norms2 : 个
             * productName : 烧烤—— ,in —— 烧烤—— - —— 烧烤—— 福分
             * userId : 1
             * pageSize : null
             * retailSale : 2.2
             * productPrice : 2.2
             * wholeSale : 2.1
             * purchasePrice : 1.2
             * storeId : 1
             * id : 24
             * norms1 : 4
             * isThreeSales : 143
             * productId : 5
             */

            public String name;
            public double discountMoney;
            public long creatTime;
            public String packimg;
            /**
             * isSelect does not come from the sample response; it stays false until client code
             * sets it.
             */
            public boolean isSelect;
            public double totalMoney;
            public long id;
            public double num;
            public String remarks;
            public double purchasePrice;
            public double money;

            public long storeId;

            public long userId;
            public String _jsonStrProductNames;

            /**
             * Object-typed fields must hold serializable values at runtime, otherwise writing a
             * ListBeanX throws NotSerializableException.
             */
            public Object pageNumber;
            public Object activityPackageDetail;
            /**
             * ListBean must stay Serializable, because Java serialization walks into this list.
             */
            public List<ListBean> list;

            public int isDelete;
            public Object pageSize;

            /**
             * The shape matches the list entries in the sample above: packageId, norms1 to norms5
             * and the price fields.
             */
            public static class ListBean implements Serializable{
                /**
                 * packageId : 5
                 * threePurchase : 个
                 * norms5 : 红
                 * norms4 : 烧烤
                 * norms3 : 甜
                 * norms2 : 个
                 * productName : 烧烤—— ,in —— 烧烤—— - —— 烧烤—— 福分
                 * userId : 1
                 * retailSale : 2.2
                 * productPrice : 2.2
                 * wholeSale : 2.1
                 * purchasePrice : 1.2
                 * storeId : 1
                 * id : 24
                 * norms1 : 4
                 * isThreeSales : 143
                 * productId : 5
                 */

                public long packageId;
                public String threePurchase;
                public String norms5;
                public String norms4;
                public String norms3;
                public String norms2;
                public String norms1;
                public String productName;
                public long userId;
                public double retailSale;
                public double productPrice;
                public double wholeSale;
                public double purchasePrice;
                public long storeId;
                public long id;
                public int isThreeSales;
                public long productId;
            }
        }
    }
}
