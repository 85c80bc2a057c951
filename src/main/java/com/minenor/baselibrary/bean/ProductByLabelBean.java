/*
 * Holds a list of products under a label. Each product has ids, names, barcodes, images, prices,
 * three level prices, stock quantities and value, a guaranteed sales figure and date, and norms
 * text. It also nests a supplier record and a list of images. The nested supplier and image
 * classes implement Serializable, while the product class and the outer wrapper do not.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

public class ProductByLabelBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean{

        public long productId;
        public long storeId;
        public String name;
        public String barCode;
        public String url;
        public String productImg;
        public String productName;
        /**
         * Purchase and retail prices are Strings, while level prices and stock values are doubles,
         * so mixing them needs parsing.
         */
        public String purchasePrice;
        public String productPrice;
        public String productionEnterprise;
        public String number;	//入库编号
        public String barCodeNumber;
        public String numberTow;
        public String threePurchase;
        public double level1Price;
        public double level2Price;
        public double level3Price;
        public double kuncunPrice; //产品的库存金额
        /**
         * kucun and likucun are doubles, so fractional stock quantities are kept.
         */
        public double kucun;
        public double likucun;
        public double sale_num; //保底销量
        public long sale_date;

        public int lose;
        public String date;
        public String count;
        public String type;
        public String type2;
        /**
         * supplierId is an int here, while SupplierBean.supplierId is a long.
         */
        public int supplierId;
        public int isThreeSales;
        public int status;
        public int pageNumber;
        public int pageSize;
        public String remarks;
        public String label;
        public String norms1;
        public String norms2;
        public String norms3;
        public String norms4;
        public String norms5;

        public SupplierBean supplier;
        public List<ImgsBean> imgs;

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

            public long productImgId;
            public long productId;
            public String img;
            /**
             * Nothing here sorts imgs by ordeBy; any ordering by it must be applied by the caller.
             */
            public long ordeBy;


        }
    }
}
