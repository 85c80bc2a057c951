/*
 * Per-user points totals as a Serializable list. All, remaining and used points are BigDecimal, so
 * sums and differences go through BigDecimal methods rather than operators.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 用户积分列表
 */
public class UserIntegral implements Serializable {

    public String code;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public BigDecimal all_integral;//总积分
        public BigDecimal remain_integral;//剩余积分
        public long user_id;
        public BigDecimal use_integral;//已使用积分
        public String name;
    }
}
