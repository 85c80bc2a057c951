/*
 * Holds a list of products with a page total, a code and a message. Each product carries ids,
 * prices, norms, codes, supplier, status, types, images and stock.
 */
package com.minenor.baselibrary.bean;

import java.math.BigDecimal;
import java.util.List;

public class ProductListBean {

    public String code;
    /**
     * pageTotal is an int, while code is a String.
     */
    public int pageTotal;
    public String message;
    public List<DataBean> data;


    public static class DataBean {
        public String date;
        public long product_id;
        public long store_id;
        public String product_name;
        public String product_price;
        /**
         * levelMoney is a BigDecimal and may be null, while level is a double that defaults to 0.
         * Prices stay Strings.
         */
        public BigDecimal levelMoney;
        public String purchase_price;
        public String norms1;
        public String norms2;
        public String norms3;
        public String norms4;
        public String norms5;
        public String number;
        public String number_tow;
        public String bar_code;
        public String bar_code_number;
        public long supplier_id;
        public String status;
        public String type;
        public String type2;
        public String url;
        public String product_img;
        public String production_enterprise;
        public String threePurchase;
        public int isThreeSales;
        public double kucun;
        public double likucun;
        public double level;

    }
}
