/*
 * A member's balance change entries as a Serializable list. Each entry keeps type, time, previous
 * and new balance, plus revocation and review flags stored as 0 or 1 ints.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

/**  会员余额变动列表
 */

public class UserBalanceListBean implements Serializable {

    public String code;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public int type;
        public long id;
        public long great_time; //时间
        public double origin_balance;
        public double balance; //最新余额
        public int is_back; // 0 未撤回 1 撤回
        public int is_pass; // 0 审核中 1 审核通过
    }
}
