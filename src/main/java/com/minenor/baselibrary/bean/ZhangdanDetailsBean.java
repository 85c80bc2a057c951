/*
 * Serializable response holder for one bill's details: a code and message, the order header with
 * its gifts in OrderBean, and the product lines in ListBean. Money values such as prices and
 * totals are kept as Strings, while quantities and stock are doubles. ListBean rows can be cloned
 * and report a view type, so a multi-item list adapter can show copies of a row in different
 * layouts.
 */
package com.minenor.baselibrary.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ZhangdanDetailsBean implements Serializable {

    public String code;
    public String message;
    public OrderBean order;
    public List<ListBean> list;

    public static class OrderBean implements Serializable {

        public long order_info_id;
        public String owe_money;
        public String status;
        public String discount_money;
        public String order_number;
        public String money;
        public String remarks;
        public String total_money;
        public long customer_id;
        public long store_id;
        public String name;
        public String phone;
        public String revokes;
        public String date;
        public int integral;
        public String address;
        public String open_bill;
        public String medication_date;
        public int outboundStatus;
        public List<GiftsBean> gifts;

        public static class GiftsBean implements Serializable {

            public int product_id;
            public long order_info_id;
            public long supplier_id;
            public double kucun;
            public String purchase_price;
            public String product_name;
            public String product_price;
            public double number;
            public String url;
            public String production_enterprise;
            public String date;
            public long id;
            public String bar_code;
            public long store_id;
            public String status;
            public String bar_code_number;
            public double num;
            public String norms1; // 型号
            public String norms2; // 规格
            public String norms3; // 检测号
            public String norms4; // 批号
            public String norms5; // 注册证号
            public String product_img;
            public int isThreeSales; // 0不启用  1启用
            public String type;
            public String type2;
            public long great_time;
            public int is_back;
            public double likucun;
            public String number_tow;
        }
    }

    /**
     * Cloneable is required here: without it, the super.clone() call below throws
     * CloneNotSupportedException.
     */
    public static class ListBean implements Cloneable,MultiItemEntity,Serializable{

        /**
         * Defaults to 0, so every row reports type 0 to the adapter until setItemType is called,
         * for example on a clone that should use another layout.
         */
        private int itemType = 0;

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public long order_pro_id;
        public double order_kuncun;
        public String purchase_price;
        public String norms1; // 型号
        public String norms2; // 规格
        public String norms3; // 检测号
        public String norms4;// 批号
        public String norms5;// 注册证号
        public long order_info_id;
        public String product_price;
        public double num;
        public String total;
        public long product_id;
        public double now_number;
        public double all_number;
        public String product_img;
        public String product_name;
        public int isThreeSales; // 0不启用  1启用

        /**
         * Object.clone makes a shallow field-by-field copy. Every field here is a primitive or an
         * immutable String, so changing the copy's fields never changes the original row.
         */
        @Override
        public ListBean clone() throws CloneNotSupportedException {
            return (ListBean) super.clone();
        }

        /**
         * The MultiItemEntity interface from BRVAH reads this value so the adapter can choose the
         * layout for the row.
         */
        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
