/*
 * Maps a per-month money summary; each data element pairs a months string with incoming and
 * outgoing amounts.
 */
package com.minenor.baselibrary.bean;

import java.math.BigDecimal;
import java.util.List;

public class AccountMoneyBean {

    /**
     * code : 200
     * msg : success
     * data : [{"months":"2018-02","inMoney":6300,"outMoney":0},{"months":"2018-09","inMoney":0,"outMoney":339385.6},{"months":"2018-10","inMoney":9.9,"outMoney":0},{"months":"2018-11","inMoney":153,"outMoney":6.5},{"months":"2018-12","inMoney":40399.63,"outMoney":353.92}]
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * months : 2018-02
         * inMoney : 6300
         * outMoney : 0
         */

        public String months;
        /**
         * BigDecimal keeps values such as 40399.63 exact, so totals summed across months do not
         * pick up binary rounding errors.
         */
        public BigDecimal inMoney;
        public BigDecimal outMoney;
    }
}
