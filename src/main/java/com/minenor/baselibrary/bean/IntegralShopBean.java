/*
 * Maps the points-shop response: data holds the user's points total and ids, the exchangeable
 * goods in integralGoodsList, and dated entries in list, each with a status, a day count and
 * points. Every level is Serializable, so the whole response or a single item can be stored in a
 * Bundle.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分商城实体类
 */
public class IntegralShopBean implements Serializable {

    /**
     * code : 200
     * msg : success
     * data : {"integralGoodsList":[{"id":3,"productNumber":"2222","isExchange":1,"productName":"休闲食品","productImg":"/ebas/uploads/image/20181115/c78500cfcc7263927b5c413267644185.jpg","integral":"22"},{"id":2,"productNumber":"2222","isExchange":1,"productName":"休闲食品","productImg":"/ebas/uploads/image/20181115/04195116f16fc3137251bc88778f94c0.jpg","integral":"22"},{"id":4,"productNumber":"2222","isExchange":1,"productName":"休闲食品","productImg":"/ebas/uploads/image/20181115/ddf50070d3a8ee1177597ed3238525d0.jpg","integral":"22"}],"pageSize":0,"status":0,"pageNumber":0,"userId":0,"integral":0,"list":[{"signStatus":1,"dayNum":1,"creatTime":1542428811000,"pageNumber":0,"today":"2018-11-17","integral":2,"userId":1,"id":9,"pageSize":0,"storeId":1,"type":1},{"signStatus":1,"dayNum":1,"creatTime":1542269660000,"pageNumber":0,"today":"2018-11-15","integral":2,"userId":1,"id":8,"pageSize":0,"storeId":1,"type":1}],"id":0,"storeId":0}
     */

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * integralGoodsList : [{"id":3,"productNumber":"2222","isExchange":1,"productName":"休闲食品","productImg":"/ebas/uploads/image/20181115/c78500cfcc7263927b5c413267644185.jpg","integral":"22"},{"id":2,"productNumber":"2222","isExchange":1,"productName":"休闲食品","productImg":"/ebas/uploads/image/20181115/04195116f16fc3137251bc88778f94c0.jpg","integral":"22"},{"id":4,"productNumber":"2222","isExchange":1,"productName":"休闲食品","productImg":"/ebas/uploads/image/20181115/ddf50070d3a8ee1177597ed3238525d0.jpg","integral":"22"}]
         * pageSize : 0
         * status : 0
         * pageNumber : 0
         * userId : 0
         * integral : 0
         * list : [{"signStatus":1,"dayNum":1,"creatTime":1542428811000,"pageNumber":0,"today":"2018-11-17","integral":2,"userId":1,"id":9,"pageSize":0,"storeId":1,"type":1},{"signStatus":1,"dayNum":1,"creatTime":1542269660000,"pageNumber":0,"today":"2018-11-15","integral":2,"userId":1,"id":8,"pageSize":0,"storeId":1,"type":1}]
         * id : 0
         * storeId : 0
         */

        public int status;
        /**
         * These int fields are all 0 in the sample, and 0 cannot tell an absent key from a real
         * zero.
         */
        public int userId;
        public int integral;
        public int id;
        public int storeId;
        /**
         * Three goods in the sample.
         */
        public List<IntegralGoodsListBean> integralGoodsList;
        /**
         * In descending id order in the sample, 9 then 8.
         */
        public List<ListBean> list;

        public static class IntegralGoodsListBean implements Serializable{
            /**
             * id : 3
             * productNumber : 2222
             * isExchange : 1
             * productName : 休闲食品
             * productImg : /ebas/uploads/image/20181115/c78500cfcc7263927b5c413267644185.jpg
             * integral : 22
             */

            public int id;
            /**
             * Text although all digits, so leading zeros are kept.
             */
            public String productNumber;
            /**
             * int flag, 1 for every sample item.
             */
            public int isExchange;
            public String productName;
            /**
             * A path without a host in the sample, starting with a slash.
             */
            public String productImg;
            /**
             * Points price as text ("22"); parse it before comparing with DataBean.integral, which
             * is an int.
             */
            public String integral;
        }

        public static class ListBean implements Serializable{
            /**
             * signStatus : 1
             * dayNum : 1
             * creatTime : 1542428811000
             * pageNumber : 0
             * today : 2018-11-17
             * integral : 2
             * userId : 1
             * id : 9
             * pageSize : 0
             * storeId : 1
             * type : 1
             */

            public int signStatus;
            /**
             * Boxed Integer, so a missing dayNum stays null; unboxing it without a check throws
             * NullPointerException.
             */
            public Integer dayNum;
            /**
             * long, because 1542428811000 exceeds the int range.
             */
            public long creatTime;
            public int pageNumber;
            /**
             * Day as year-month-day text, kept beside the numeric creatTime.
             */
            public String today;
            /**
             * Boxed Integer, 2 per entry in the sample; check for null before adding entries
             * together.
             */
            public Integer integral;
            public int userId;
            public int id;
            /**
             * 0 in every sample entry.
             */
            public int pageSize;
            public int storeId;
            /**
             * 1 in every sample entry.
             */
            public int type;
        }
    }
}
