/*
 * Maps the points setting: a string code and message with one data record.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;

public class IntegralSetBean implements Serializable{

    /**
     * code : 200
     * msg : success
     * data : {"user_id":1,"number":null,"id":1,"money":1}
     */

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable{
        /**
         * user_id : 1
         * number : null
         * id : 1
         * money : 1
         */

        public int user_id;
        /**
         * Boxed, so the sample's null number stays null; the Double money reads 1 as 1.0.
         */
        public Long number;
        public int id;
        public Double money;
    }
}
