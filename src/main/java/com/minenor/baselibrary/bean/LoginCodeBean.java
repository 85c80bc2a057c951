/*
 * Models the reply to a login-code request as plain public fields with no logic: a status code, a
 * message, and a nested user record. The user record carries store and address details, integral
 * balances, a token and a list of integral entries. Unset primitive fields read as 0 and unset
 * object fields as null.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

/*
    获取登陆验证码返回值的bean
 */

public class LoginCodeBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public long uid;
        public String username;
        public String phone;
        public String name;
        public int identity;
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
        public String token;
        public List<IntegralListBean> integralList;

        public static class IntegralListBean {

            /**
             * These boxed Long and Double fields can be null, unlike the primitive type and status
             * beside them.
             */
            public Long id;
            public Long user_id;
            public Double money;
            public Double number;
            public int type;
            public int status;
        }
    }
}
