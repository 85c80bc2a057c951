/*
 * A serializable list of shops, one DataBean per store, with address parts, images, a QR code,
 * flags and owner names.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

public class ShopListBean implements Serializable {

    public String code;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String city;
        public int store_id;
        public String name;
        public String identity;
        public String province;
        public String sname;
        public String qr_code;
        public int status;
        public int ismr;
        public int uid;
        public String county;
        public String address;
        public String phone;
        public String street;
        public int lose;
        public int automatic;
        public String slogan;
        public String business_img;
        /**
         * Distinct from username below: Java treats the two names as separate fields, so each
         * keeps its own value.
         */
        public String userName;

        public String username;
    }
}
