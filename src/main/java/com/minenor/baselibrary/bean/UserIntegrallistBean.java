/*
 * Plain response holder for a user's list of points records: a code, a message and a list of
 * records, each with IDs, status, type, points amount and timestamps.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

public class UserIntegrallistBean {

    public String code;
    public List<DataBean> data;
    public String message;

    public static class DataBean {

        public int id;
        public int user_id;
        public int order_id;
        public int status;
        public int type;
        public int undos;
        public int integral;
        public long great_time;
        public long back_time;
        public int back_user;
        public long open_user;
    }
}
