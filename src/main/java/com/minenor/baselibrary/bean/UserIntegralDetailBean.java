package com.minenor.baselibrary.bean;

import java.io.Serializable;

/**
 * 用户积分详情
 */

public class UserIntegralDetailBean implements Serializable {

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean implements Serializable {

        public String remark;//备注
        public long great_time;//积分变动时间
        public long user_id;// 用户id
        /**
         * undos and status are ints, so absence reads as 0, which is also a listed status value.
         */
        public int undos;//是否撤销
        public long back_time;//撤销时间
        public String back_name;//撤销人
        /**
         * integral is a double while UserIntegral uses BigDecimal. BigDecimal.valueOf(integral)
         * keeps the shortest decimal form, so 0.1 stays 0.1.
         */
        public double integral;//积分
        public int status;//类型 0 积分 1 积分兑换
        public String open_user;
        public String open_name;//开单人
        public String back_user;//撤销人

    }
}
