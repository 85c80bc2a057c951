/*
 * A store record beside a code and message: address parts, contact phones, business and license
 * images, a QR code, and pass status with its times.
 */
package com.minenor.baselibrary.bean;

public class UploadImageBean {

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public String business_img;
        public int number;
        public String address;
        public String phone;
        public String city;
        public int store_id;
        public String county;
        public String qr_code;
        public String door_first;
        public String name;
        public String phoneTow;
        public String pass_time;
        public String province;
        public String street;
        public String over_time;
        public int is_pass;
        public String license_img;
    }
}
