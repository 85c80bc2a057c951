/*
 * Maps a single owed-payment record: code and msg, then data with the money figures as text, the
 * customer and order ids, a revoke flag and the product names in orderInfo.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class AlreadyOweBean implements Serializable {
    /**
     * code : 200
     * msg : success
     * data : {"customer_id":164375,"owe_money":"664.4","remarks":null,"isDebt":0,"returnMoney":"0.0","revoke":1,"date":"2020年06月03日","orderInfoId":164877,"total_money":"664.4","discount":"0","money":"664.4","orderInfo":[{"product_name":"奇兰娃娃-红果味"}]}
     */

    public Integer code;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * customer_id : 164375
         * owe_money : 664.4
         * remarks : null
         * isDebt : 0
         * returnMoney : 0.0
         * revoke : 1
         * date : 2020年06月03日
         * orderInfoId : 164877
         * total_money : 664.4
         * discount : 0
         * money : 664.4
         * orderInfo : [{"product_name":"奇兰娃娃-红果味"}]
         */

        public Long customer_id;
        /**
         * Amounts are strings; in the sample owe_money, total_money and money all read 664.4, with
         * discount "0".
         */
        public String owe_money;
        public String remarks;
        /**
         * BigDecimal although the sample sends 0; compare with compareTo, because equals treats 0
         * and 0.0 as different.
         */
        public BigDecimal isDebt;
        public String returnMoney;
        public int revoke;
        public String name;
        /**
         * Display text with Chinese year, month and day markers, so a standard ISO date parser
         * will not read it.
         */
        public String date;
        public Long orderInfoId;
        public String total_money;
        public String discount;
        public String money;
        public String credentials_img;
        public List<OrderInfoBean> orderInfo;

        public static class OrderInfoBean implements Serializable {
            /**
             * product_name : 奇兰娃娃-红果味
             */

            public String product_name;
        }
    }
}
