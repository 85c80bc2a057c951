/*
 * Maps the common user response: a string code, msg and message, and a data block with identity,
 * location, store and points fields plus the points history in integralList.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:接口通用数据，包括用户信息
 */
public class CommBean implements Serializable {

    /**
     * code : 200
     * msg : success
     * data : {"integralList":[{"user_id":8,"money":0,"number":1,"id":1,"status":1,"type":1},{"user_id":8,"money":4,"number":4,"id":2,"status":4,"type":0}],"uid":39,"token":"<token>","integral_money":4,"integral":1,"sname":null,"signature":null,"address":"万达商务楼","is_pass":1,"saddress":null}
     */

    public String code;
    public String msg;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * integralList : [{"user_id":8,"money":0,"number":1,"id":1,"status":1,"type":1},{"user_id":8,"money":4,"number":4,"id":2,"status":4,"type":0}]
         * uid : 39
         * token : <token>
         * integral_money : 4
         * integral : 1
         * sname : null
         * signature : null
         * address : 万达商务楼
         * is_pass : 1
         * saddress : null
         */

        public String phone;
        public long uid;
        public String token;
        /**
         * A double, so whole sample values such as 4 read as 4.0; integral below works the same
         * way.
         */
        public double integral_money;
        public double integral;
        public String sname;
        public String signature;
        public String username;
        public String address;
        public String nickName;
        public int is_pass;
        public String province; //省
        public String city; //市
        public String district; //区
        /**
         * Kept as a String, so compare it with "1", not with the int 1.
         */
        public String status; //1:普通用户，2：员工，3：客户，4：工神
        public String name;
        public String saddress;
        public String header;
        public List<IntegralListBean> integralList;
        public int identity;
        public long store_id;

        /**
         * Same fields as IntegralListBean.DataBean in this package, but a separate type, so one
         * cannot be assigned to the other.
         */
        public static class IntegralListBean implements Serializable {
            /**
             * user_id : 8
             * money : 0.0
             * number : 1.0
             * id : 1
             * status : 1
             * type : 1
             */

            public Long user_id;
            public Double money;
            public Double number;
            public Long id;
            public int status;
            public int type;
        }
    }


}
