/*
 * Holds one product's detail nested two levels deep, under object and then data, with code and
 * message as Strings. Prices are Strings and stock quantities are doubles.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

public class ProductInfoBean {

    public String code;
    public String message;
    public ObjectBean object;

    public static class ObjectBean {

        public DataBean data;

        public static class DataBean {

            public String status;
            public String numbers;
            public String url;
            public String norms3;
            public String norms2;
            public String norms1;
            public String date;
            public String bar_code_number;
            public String bar_code;
            public double kucun;
            /**
             * product_id is an int here, while store_id and supplier_id are long.
             */
            public int product_id;
            public long store_id;
            public long supplier_id;
            public String production_enterprise;
            public String purchase_price;
            public String product_price;
            public String product_name;
            public String product_img;
            public String type;
            public String type2;
            public String gname;
            public String name;
            public double likucun;
            /**
             * img is a wildcard list: items read back only as Object, and only null can be added.
             */
            public List<?> img;
        }
    }
}
