/*
 * Maps a paged list of shipments: data carries total, pageSize, pageNum and pages, and list holds
 * each shipment's order id, product text, revoke flag and delivery number.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

public class DepositShipListBean {

    /**
     * code : 200
     * msg : success
     * data : {"total":2,"list":[{"orderInfoId":140614,"productDetail":"维达经典黑-10*4只","isRevoke":0,"deliverNo":"4027624"}],"pageSize":10,"pageNum":1,"pages":1}
     */

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        /**
         * total : 2
         * list : [{"orderInfoId":140614,"productDetail":"维达经典黑-10*4只","isRevoke":0,"deliverNo":"4027624"}]
         * pageSize : 10
         * pageNum : 1
         * pages : 1
         */

        public int total;
        /**
         * With total 2 and pageSize 10, pages is 1.
         */
        public int pageSize;
        public int pageNum;
        public int pages;
        public List<ListBean> list;

        public static class ListBean {
            /**
             * orderInfoId : 140614
             * productDetail : 维达经典黑-10*4只
             * isRevoke : 0
             * deliverNo : 4027624
             */

            public String phone;
            public int isRevoke;
            /**
             * A String even though the sample value is all digits, so leading zeros are kept.
             */
            public String deliverNo;
            public String name;
            public String productDetail;
            /**
             * long, not in the sample; 0 when the key is absent.
             */
            public long createTime;
            public int orderInfoId;
        }
    }
}
