/*
 * Response model for an incremental sync: data carries four lists, the ids of deleted products and
 * customers and full rows for changed products and customers. Each list field stays null when
 * nothing filled it, so a consumer must check before iterating. Fields are private with getters
 * only and no setters or constructors, so whatever fills them writes the fields directly.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

/**
 * 离线开单的增量数据（上次更新后删除/修改的商品和客户）
 */
public class UpdateCacheBean {
    private int code;
    private NeedCacheBean data;

    public int getCode() { return code; }
    public NeedCacheBean getData() { return data; }

    /**
     * Deletions carry only an id each, while updates carry a whole row.
     */
    public static class NeedCacheBean {
        private List<DelProduct> delProduct;
        private List<DelCustomer> delCustomer;
        private List<UpdateProduct> updateProduct;
        private List<UpdateCustomer> updateCustomer;

        public List<DelProduct> getDelProduct() { return delProduct; }
        public List<DelCustomer> getDelCustomer() { return delCustomer; }
        public List<UpdateProduct> getUpdateProduct() { return updateProduct; }
        public List<UpdateCustomer> getUpdateCustomer() { return updateCustomer; }
    }

    public static class DelProduct {
        /**
         * A long, matching UpdateProduct.productId, so deleted and updated products compare by the
         * same type.
         */
        private long productId;

        public long getProductId() { return productId; }
    }

    public static class DelCustomer {
        /**
         * An int, like UpdateCustomer.customerId, whereas product ids are long.
         */
        private int customerId;

        public int getCustomerId() { return customerId; }
    }

    public static class UpdateProduct {
        private long productId;
        private String productName;
        /**
         * Prices arrive as strings, not numbers, so any arithmetic needs parsing first and a plan
         * for null or malformed text.
         */
        private String productPrice;
        private String purchasePrice;
        private String productImg;
        private String date;
        private String type;
        /**
         * An int flag that defaults to 0 when the value is absent.
         */
        private int isThreeSales;
        private String threePurchase;
        /**
         * kucun and likucun are primitive doubles, so when absent they read as 0.0 rather than
         * null.
         */
        private double kucun;
        private double likucun;
        private String number;
        private String numberTow;
        private String norms1;
        private String norms2;
        private String norms3;
        private String norms4;
        private String norms5;

        public long getProductId() { return productId; }
        public String getProductName() { return productName; }
        public String getProductPrice() { return productPrice; }
        public String getPurchasePrice() { return purchasePrice; }
        public String getProductImg() { return productImg; }
        public String getDate() { return date; }
        public String getType() { return type; }
        public int getIsThreeSales() { return isThreeSales; }
        public String getThreePurchase() { return threePurchase; }
        public double getKucun() { return kucun; }
        public double getLikucun() { return likucun; }
        public String getNumber() { return number; }
        public String getNumberTow() { return numberTow; }
        public String getNorms1() { return norms1; }
        public String getNorms2() { return norms2; }
        public String getNorms3() { return norms3; }
        public String getNorms4() { return norms4; }
        public String getNorms5() { return norms5; }
    }

    public static class UpdateCustomer {
        private int customerId;
        private String name;
        private String phone;
        private String remarks;
        /**
         * prepayment and owe are strings like the product prices, so calculations on them also
         * need parsing.
         */
        private String prepayment;
        private String owe;

        public int getCustomerId() { return customerId; }
        public String getName() { return name; }
        public String getPhone() { return phone; }
        public String getRemarks() { return remarks; }
        public String getPrepayment() { return prepayment; }
        public String getOwe() { return owe; }
    }
}
