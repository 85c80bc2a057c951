/*
 * Holds repayment totals and a page of repayment records. data carries totalMoney and alreadyMoney
 * as BigDecimal, plus alreadyList with the paging and the list.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SaleRepaymentListBean {

    /**
     * code and the paging counts are boxed Integers, so they can be null, and unboxing a null
     * throws NullPointerException.
     */
    public Integer code;
    public DataBean data;
    public String msg;

    public static class DataBean implements Serializable {

        public BigDecimal totalMoney;
        public BigDecimal alreadyMoney;
        public AlreadyListBean alreadyList;

        public static class AlreadyListBean {

            public Integer total;
            public Integer pageNum;
            public Integer pageSize;
            public Integer pages;
            public List<ListBean> list;

            public static class ListBean {

                public Long already_id;
                public Long customer_id;
                public Long store_id;
                public Long userId;
                public String date;
                public String name;
                public String phone;
                /**
                 * Per-record amounts are Strings while the totals above are BigDecimal, so summing
                 * records to match them needs parsing.
                 */
                public String money;
                public String discount;
                public String total_money;
                public String owe_money;
                public String remarks;
                public String credentials_img;
                public String username;
                public Long orderInfoId; //出货单id
                public Integer revoke;

            }
        }
    }
}
