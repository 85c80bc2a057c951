package com.minenor.baselibrary.bean;

import java.io.Serializable;

public class AccountInfoBean implements Serializable {

    /**
     * code : 200
     * msg : success
     * data : {"credentialsImg":"/ebas/uploads/image/20181207/0b5ce0df7703eb009ad9c8d88fb3c9bf.png,/ebas/uploads/image/20181207/133568c42f18b3dc0bd122d4841af3bb.png","updateTime":null,"accountType":0,"accountId":7,"id":7,"money":6.5,"createTime":"2018-12-06 16:09:27","userId":1,"revokes":1,"formatMoney":"6.50","storeId":2,"remarks":"双倍","accountDetail":"双倍"}
     */

    public int code;
    public String msg;
    public DataBean data;

    /**
     * credentialsImg holds several image paths joined by commas in the sample, so split it before
     * use.
     */
    public static class DataBean implements Serializable {
        /**
         * credentialsImg : /ebas/uploads/image/20181207/0b5ce0df7703eb009ad9c8d88fb3c9bf.png,/ebas/uploads/image/20181207/133568c42f18b3dc0bd122d4841af3bb.png
         * updateTime : null
         * accountType : 0
         * accountId : 7
         * id : 7
         * money : 6.5
         * createTime : 2018-12-06 16:09:27
         * userId : 1
         * revokes : 1
         * formatMoney : 6.50
         * storeId : 2
         * remarks : 双倍
         * accountDetail : 双倍
         */

        public String credentialsImg;
        public int accountType;
        public int accountId;
        /**
         * A date-time string such as "2018-12-14 16:29:04", as in the list response; null while the
         * entry has never been updated, as in the sample.
         */
        public String updateTime;
        public int id;
        /**
         * formatMoney carries the display text with two decimals, so money 6.5 shows as "6.50".
         */
        public double money;
        public String createTime;
        public int userId;
        public int revokes;
        public String formatMoney;
        public int storeId;
        public String remarks;
        public String accountDetail;
    }
}
