/*
 * Maps the list of account categories, each with an id, a direction type, a display label and a
 * selection flag.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

public class AccountTypeBean implements Serializable {

    /**
     * code : 200
     * msg : success
     * data : [{"id":6,"isSelect":true,"type":0,"detail":"客户订货"},{"id":7,"isSelect":true,"type":0,"detail":"人工收款"},{"id":8,"isSelect":true,"type":0,"detail":"历史订货收款"},{"id":9,"isSelect":true,"type":1,"detail":"客户提货退款"},{"id":10,"isSelect":true,"type":0,"detail":"备货采购"},{"id":11,"isSelect":true,"type":0,"detail":"零晶拨款"},{"id":12,"isSelect":true,"type":0,"detail":"历史积欠结清"},{"id":13,"isSelect":true,"type":0,"detail":"预存款充入"},{"id":14,"isSelect":true,"type":0,"detail":"预存款退还"},{"id":15,"isSelect":true,"type":0,"detail":"货款结余"}]
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        /**
         * id : 6
         * isSelect : true
         * type : 0
         * detail : 客户订货
         */

        public long id;
        /**
         * true for every entry in the sample; if the key is absent, the field keeps false.
         */
        public boolean isSelect;
        public int type; //0 - 转入 1 - 转出
        public String detail;
        /**
         * Not among the response keys; defaults to -1, a value no list index can take, until code
         * sets it.
         */
        public int oldPos = -1;
    }
}
