package com.minenor.baselibrary.bean;

import java.util.List;

public class ContrastBean {

    /**
     * code : 200
     * message : success
     * data : [{"date":"1月","money":0},{"date":"2月","money":529.3999999999999},{"date":"3月","money":45.31000000000001},{"date":"4月","money":0},{"date":"5月","money":0},{"date":"6月","money":1294},{"date":"7月","money":48},{"date":"8月","money":18.9},{"date":"9月","money":165.1},{"date":"10月","money":86.45},{"date":"11月","money":0},{"date":"12月","money":19.7}]
     */

    public String code;
    public String message;
    public List<DataBean> data;

    /**
     * One point per month label such as "1月"; the sample has twelve.
     */
    public static class DataBean {
        /**
         * date : 1月
         * money : 0
         */

        public String date;
        /**
         * Sums arrive with binary rounding residue, such as 529.3999999999999, so round them
         * before display.
         */
        public double money;
    }
}
