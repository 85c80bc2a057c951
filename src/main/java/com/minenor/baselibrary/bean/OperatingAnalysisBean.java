/*
 * Holds a code, a message and six money totals. BigDecimal keeps decimal amounts exact, and each
 * total stays null until assigned.
 */
package com.minenor.baselibrary.bean;

import java.math.BigDecimal;

public class OperatingAnalysisBean {

    public DataBean data;
    public String msg;
    public int code;
    
    public static class DataBean {

        public BigDecimal inMoney;
        public BigDecimal outMoney;
        public BigDecimal alreadyMoney;
        public BigDecimal total_money;
        public BigDecimal owe_money;
        public BigDecimal totalOweMoney;

    }
}
