/*
 * One balance change entry for a member, with the balance before and after, who opened it, and
 * whether and when it was revoked; both levels are Serializable.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;

/** 会员详情
 */

public class UserBalanceDetailBean implements Serializable {

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean implements Serializable {

        public int preType;//状态
        public String remark;
        public long great_time;
        public double origin_balance;
        public int is_back; // 0 未撤回 1 撤回
        public long back_time;
        public String back_name;//撤回者
        public String name;//会员
        public String open_name;//开单人
        public double balance;//预付款
    }
}
