/*
 * Holds a paged list of repayment records. Each record has ids, a date, customer details, amounts
 * as Strings, the recording user, the linked outbound order id and a revoke flag.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

public class RePaymentRecordBean {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean implements Serializable{

        public int total;
        public int pageNum;
        public int pageSize;
        public int pages;
        public List<ListBean> list;

        public static class ListBean implements Serializable{

            /**
             * The ids are boxed Long and may be null; revoke is an int and reads 0 when unset.
             */
            public Long already_id;
            public Long customer_id;
            public Long store_id;
            public String date;
            public String name;
            public String phone;
            public String discount;
            public String money;
            public String username;
            public String total_money;//实收金额

            public Long orderInfoId; //出货单id
            public int revoke; //1已经退单	0正常
        }
    }
}
