/*
 * Models a login result as plain public fields: a code, a message, a nested user record and a
 * top-level token. Unlike the login-code reply, code and identity are Strings here, and the token
 * sits beside data rather than inside it.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

/*
    登陆返回的结果
 */

public class LoginResultBean {

    public String code;
    public String message;
    public DataBean data;
    public String token;

    public static class DataBean { // 用户信息

        public long uid;
        public String username;
        public String phone;
        public String name;
        public String identity;
        public String status;
        public long store_id;
        public String sname;
        public String province;
        public String city;
        public String district;
        public String address;
        public int is_pass;
        public String header;
        public String nickName;
        public String signature;
        public int nameStatus;
        public double integral_money;
        public double integral;
        public String saddress;
        public List<IntegralListBean> integralList;

        /**
         * In each integral entry, id, user_id, money and number are boxed and may be null, while
         * type and status default to 0.
         */
        public static class IntegralListBean {
            public Long id;
            public Long user_id;
            public Double money;
            public Double number;
            public int type;
            public int status;
        }
    }
}
