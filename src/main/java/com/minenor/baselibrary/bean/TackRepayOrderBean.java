/*
 * Repayment records with a totalMoney figure. Each PhotoRepaymentListBean is Serializable and also
 * serves as the item type of TackRecPaymentBean.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

public class TackRepayOrderBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public double totalMoney;
        public List<DataBean.PhotoRepaymentListBean> photoRepaymentList;

        public static class PhotoRepaymentListBean implements Serializable {

            public long photoOrderId; // 订单号
            public double money;
            public long id;
            public long customerId;
            public long userId;
            public String name;
            public long storeId;
            /**
             * A nullable Long, so it can be null while revokes is 0; revokesUserId is untyped.
             */
            public Long revokesTime;//撤回日期
            public Object revokesUserId;//撤回人id
            public int revokes;// 是否撤回 0未撤回 1撤回
            public long createTime;

        }
    }
}
