/*
 * Holds a paged list of order records. Each record has customer details, money amounts held as
 * Strings, a type, flags and a nested list of product lines. Every level implements Serializable,
 * so the tree can be written by Java serialization as long as the values it holds are serializable
 * too.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

public class OrderSerialBean implements Serializable {


    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {


        public int total;
        public int pageNum;
        public int pageSize;
        public int pages;

        public List<ListBean> list;

        public static class ListBean implements Serializable {



            public long id;
            public long store_id;
            public long customer_id;
            public String customer_name;
            public String phone;
            public long date;
            /**
             * Money amounts are Strings, so any arithmetic needs parsing first, for example into
             * BigDecimal.
             */
            public String total_money;
            public String residue_money;
            public String discount_money;
            public int serial_type;

            public int is_rebate;
            public String money;
            public String owe_money;
            public String status;
            public int revokes;

            /**
             * contrast_id and label_id are boxed Long and may be null, unlike the primitive ids
             * above.
             */
            public Long contrast_id;
            public Long label_id;

            public String resalePrice; //再售价


            public List<SerialInfoBean> serialInfo;

            public static class SerialInfoBean implements Serializable {




                public long order_pro_id;
                public long order_info_id;
                public double order_kuncun;
                public double now_number;
                public long product_id;
                public String product_price;
                public String product_name;
                public double num;
                public String total;
                public String norms1;
                public String norms2;
                public String norms3;
                public String norms4;
                public String norms5;
                public String status;
                /**
                 * product_sale is an int here, while the other quantities on this line are double.
                 */
                public int product_sale;
                public double all_number;
                public long date;
                public String purchase_price;
                public int orde_by;
                public String revokes;
                public int isThreeSales;
            }

            /**
             * In this wildcard list, elements read back only as Object, and nothing but null can
             * be added.
             */
            public List<?> gifts;
        }
    }
}
