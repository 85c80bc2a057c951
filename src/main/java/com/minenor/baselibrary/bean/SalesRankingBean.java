/*
 * Each DataBean is one row of a sales ranking list. Profit and sales totals are kept as private
 * BigDecimal fields and read through double getters, including absolute-value variants.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 销售排行
 */
public class SalesRankingBean implements Serializable {

    public String code;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String openid;//微信openid
        public double total_cost;//总成本
        private BigDecimal total_profits;//总利润
        public int diedstatus;
        public String end_time;
        public String city;
        public String corp;
        private BigDecimal total_sale;//总销售额
        public String name;//用户名称
        public int identity;
        public String unionid;
        public String start_time;
        public int store_id;

        /**
         * Converts with doubleValue, so very large or very precise amounts are rounded; throws
         * NullPointerException if total_profits was never set.
         */
        public double getTotal_profits() {
            return total_profits.doubleValue();
        }
        /**
         * Example: a total_profits of -12.50 returns 12.5; the same null rule as getTotal_profits
         * applies.
         */
        public double getAbsTotal_profits() {
            return Math.abs(total_profits.doubleValue());//绝对值
        }
        public void setTotal_profits(BigDecimal total_profits) {
            this.total_profits = total_profits;
        }
        /**
         * Same pattern for total_sale: -300 becomes 300.0, and a null total_sale throws
         * NullPointerException.
         */
        public double getAbsTotal_sale() {
            return Math.abs(total_sale.doubleValue());//绝对值

        }
        public double getTotal_sale() {
            return total_sale.doubleValue();
        }
        public void setTotal_sale(BigDecimal total_sale) {
            this.total_sale = total_sale;
        }
        public long uid;//uid是user_id
        public String salt;
        public String username;//会员账号
        public String status;
        public String phone;
        public String password;
        public String district;
        public String province;
    }
}
