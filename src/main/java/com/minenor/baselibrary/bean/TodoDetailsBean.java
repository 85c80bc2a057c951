/*
 * Details of one to-do item: the AgencyBean itself, a daySub count, and a list of MessageBean
 * entries that share most of its fields.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

public class TodoDetailsBean {

    public DataBean data;
    public String msg;
    public int code;

    public static class DataBean {

        /**
         * Only AgencyBean implements Serializable, so it can be serialized on its own while
         * MessageBean cannot.
         */
        public AgencyBean agency;
        public int daySub;
        public List<MessageBean> message;

        public static class AgencyBean implements Serializable {

            public long agency_id;
            public long uid;
            public String agency;
            public String month;
            public String hour;
            public String name;
            public String openid;
            public String status;
            public String date;
            public String callTime;
            public String fstatus;
            /**
             * customer_id is a nullable Long here but a primitive long in MessageBean, where a
             * missing value reads as 0.
             */
            public Long customer_id;
            public Long orderInfoId;
            public String phone;
            public String android;

        }

        public static class MessageBean {

            public String agency;
            public String date;
            public String hour;
            public String fstatus;
            public String month;
            public String name;
            public String status;
            public String callTime;
            public long agency_id;
            public String openid;
            public Long orderInfoId;
            public long uid;
            public long customer_id;
        }
    }
}
