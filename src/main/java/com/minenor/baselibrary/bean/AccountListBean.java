/*
 * Maps a paged account-ledger response: code and msg, then data holding one page of entries under
 * list and the direction totals under totalMoney. The page wrapper carries paging numbers next to
 * the entry list. Each entry keeps its amount both as a number (money) and as preformatted text
 * (formatMoney, inMoney, outMoney). Keys in the sample with no field here, such as firstPage or
 * hasNextPage, have nowhere to land and are not kept.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

public class AccountListBean {


    /**
     * code : 200
     * msg : success
     * data : {"total":22,"list":{"pageNum":1,"pageSize":10,"size":10,"startRow":1,"endRow":10,"total":22,"pages":3,"list":[{"pageNum":1,"id":23,"revokes":1,"createTime":"2018-12-14 16:29:04","money":1.7,"remarks":"汇总-客户提货退款","updateTime":"2018-12-14 16:29:04","userId":1,"outMoney":"1.7","storeId":null,"credentialsImg":null,"accountType":1,"formatMoney":"-1.70","inMoney":"0.0","accountId":23,"accountDetail":"汇总-客户提货退款"},{"pageNum":1,"id":22,"revokes":1,"createTime":"2018-12-14 16:28:28","money":0.4,"remarks":"汇总-历史订单收款","updateTime":"2018-12-14 16:28:28","userId":1,"outMoney":"0.0","storeId":null,"credentialsImg":null,"accountType":0,"formatMoney":"0.00","inMoney":"0.4","accountId":22,"accountDetail":"汇总-历史订单收款"},{"pageNum":1,"id":21,"revokes":1,"createTime":"2018-12-14 16:06:42","money":49,"remarks":"汇总人工收款","updateTime":"2018-12-14 16:06:42","userId":1,"outMoney":"0.0","storeId":null,"credentialsImg":null,"accountType":0,"formatMoney":"49.00","inMoney":"49","accountId":21,"accountDetail":"汇总人工收款"},{"pageNum":1,"id":20,"revokes":1,"createTime":"2018-12-14 16:05:03","money":78070,"remarks":"汇总客户订货","updateTime":"2018-12-14 16:05:03","userId":1,"outMoney":"78070.0","storeId":null,"credentialsImg":null,"accountType":0,"formatMoney":"78070.00","inMoney":"0.0","accountId":20,"accountDetail":"汇总客户订货"},{"pageNum":1,"id":19,"revokes":1,"createTime":"2018-12-14 15:51:01","money":1.7,"remarks":"汇总1-客户提货退款","updateTime":"2018-12-14 15:51:01","userId":1,"outMoney":"1.7","storeId":null,"credentialsImg":null,"accountType":1,"formatMoney":"-1.70","inMoney":"0.0","accountId":19,"accountDetail":"汇总1-客户提货退款"},{"pageNum":1,"id":18,"revokes":1,"createTime":"2018-12-14 15:50:39","money":2,"remarks":"汇总-客户提货退款","updateTime":"2018-12-14 15:50:39","userId":1,"outMoney":"2.0","storeId":null,"credentialsImg":null,"accountType":1,"formatMoney":"-2.00","inMoney":"0.0","accountId":18,"accountDetail":"汇总-客户提货退款"},{"pageNum":1,"id":17,"revokes":1,"createTime":"2018-12-14 15:50:00","money":16,"remarks":"汇总人工收款","updateTime":"2018-12-14 15:50:00","userId":1,"outMoney":"0.0","storeId":null,"credentialsImg":null,"accountType":0,"formatMoney":"16.00","inMoney":"16","accountId":17,"accountDetail":"汇总人工收款"},{"pageNum":1,"id":16,"revokes":1,"createTime":"2018-12-14 15:47:58","money":3,"remarks":"汇总客户订货","updateTime":"2018-12-14 15:47:58","userId":1,"outMoney":"3.0","storeId":null,"credentialsImg":null,"accountType":0,"formatMoney":"3.00","inMoney":"0.0","accountId":16,"accountDetail":"汇总客户订货"},{"pageNum":1,"id":15,"revokes":1,"createTime":"2018-12-14 15:47:25","money":2.14,"remarks":"历史订单收款","updateTime":"2018-12-14 15:47:25","userId":1,"outMoney":"0.0","storeId":null,"credentialsImg":null,"accountType":0,"formatMoney":"0.00","inMoney":"2.14","accountId":15,"accountDetail":"历史订单收款"},{"pageNum":1,"id":14,"revokes":1,"createTime":"2018-12-14 15:43:25","money":70,"remarks":"人工收款-人工收款","updateTime":"2018-12-14 15:43:25","userId":1,"outMoney":"0.0","storeId":null,"credentialsImg":null,"accountType":0,"formatMoney":"70.00","inMoney":"70","accountId":14,"accountDetail":"人工收款-人工收款"}],"firstPage":1,"prePage":0,"nextPage":2,"lastPage":3,"isFirstPage":true,"isLastPage":false,"hasPreviousPage":false,"hasNextPage":true,"navigatePages":8,"navigatepageNums":[1,2,3],"navigateFirstPage":1,"navigateLastPage":3},"totalMoney":[{"inMoney":"40562.53","outMoney":"339746.02"}]}
     */

    public int code;
    public String msg;
    /**
     * Stays null when the response carries no data key, so check it before reading data.list.
     */
    public DataBean data;

    public static class DataBean {
        /**
         * Holds the page object sent under the key list; the entries themselves are one level
         * down, at data.list.list.
         */
        public ListBeanX list;
        /**
         * Sent as a JSON array; the sample has a single element with inMoney and outMoney, so
         * check the size before reading index 0.
         */
        public List<TotalMoneyBean> totalMoney;

        /**
         * Page wrapper; only total, pageNum, pageSize, pages and list are kept from the paging
         * keys the sample sends.
         */
        public static class ListBeanX {
            /**
             * pageNum : 1
             * pageSize : 10
             * size : 10
             * startRow : 1
             * endRow : 10
             * total : 22
             * pages : 3
             * list : [{"pageNum":1,"id":23,"revokes":1,"createTime":"2018-12-14 16:29:04","money":1.7,"remarks":"汇总-客户提货退款","updateTime":"2018-12-14 16:29:04","userId":1,"outMoney":"1.7","storeId":null,"credentialsImg":null,"accountType":1,"formatMoney":"-1.70","inMoney":"0.0","accountId":23,"accountDetail":"汇总-客户提货退款"},{"pageNum":1,"id":22,"revokes":1,"createTime":"2018-12-14 16:28:28","money":0.4,"remarks":"汇总-历史订单收款","updateTime":"2018-12-14 16:28:28","userId":1,"outMoney":"0.0","storeId":null,"credentialsImg":null,"accountType":0,"formatMoney":"0.00","inMoney":"0.4","accountId":22,"accountDetail":"汇总-历史订单收款"},{"pageNum":1,"id":21,"revokes":1,"createTime":"2018-12-14 16:06:42","money":49,"remarks":"汇总人工收款","updateTime":"2018-12-14 16:06:42","userId":1,"outMoney":"0.0","storeId":null,"credentialsImg":null,"accountType":0,"formatMoney":"49.00","inMoney":"49","accountId":21,"accountDetail":"汇总人工收款"},{"pageNum":1,"id":20,"revokes":1,"createTime":"2018-12-14 16:05:03","money":78070,"remarks":"汇总客户订货","updateTime":"2018-12-14 16:05:03","userId":1,"outMoney":"78070.0","storeId":null,"credentialsImg":null,"accountType":0,"formatMoney":"78070.00","inMoney":"0.0","accountId":20,"accountDetail":"汇总客户订货"},{"pageNum":1,"id":19,"revokes":1,"createTime":"2018-12-14 15:51:01","money":1.7,"remarks":"汇总1-客户提货退款","updateTime":"2018-12-14 15:51:01","userId":1,"outMoney":"1.7","storeId":null,"credentialsImg":null,"accountType":1,"formatMoney":"-1.70","inMoney":"0.0","accountId":19,"accountDetail":"汇总1-客户提货退款"},{"pageNum":1,"id":18,"revokes":1,"createTime":"2018-12-14 15:50:39","money":2,"remarks":"汇总-客户提货退款","updateTime":"2018-12-14 15:50:39","userId":1,"outMoney":"2.0","storeId":null,"credentialsImg":null,"accountType":1,"formatMoney":"-2.00","inMoney":"0.0","accountId":18,"accountDetail":"汇总-客户提货退款"},{"pageNum":1,"id":17,"revokes":1,"createTime":"2018-12-14 15:50:00","money":16,"remarks":"汇总人工收款","updateTime":"2018-12-14 15:50:00","userId":1,"outMoney":"0.0","storeId":null,"credentialsImg":null,"accountType":0,"formatMoney":"16.00","inMoney":"16","accountId":17,"accountDetail":"汇总人工收款"},{"pageNum":1,"id":16,"revokes":1,"createTime":"2018-12-14 15:47:58","money":3,"remarks":"汇总客户订货","updateTime":"2018-12-14 15:47:58","userId":1,"outMoney":"3.0","storeId":null,"credentialsImg":null,"accountType":0,"formatMoney":"3.00","inMoney":"0.0","accountId":16,"accountDetail":"汇总客户订货"},{"pageNum":1,"id":15,"revokes":1,"createTime":"2018-12-14 15:47:25","money":2.14,"remarks":"历史订单收款","updateTime":"2018-12-14 15:47:25","userId":1,"outMoney":"0.0","storeId":null,"credentialsImg":null,"accountType":0,"formatMoney":"0.00","inMoney":"2.14","accountId":15,"accountDetail":"历史订单收款"},{"pageNum":1,"id":14,"revokes":1,"createTime":"2018-12-14 15:43:25","money":70,"remarks":"人工收款-人工收款","updateTime":"2018-12-14 15:43:25","userId":1,"outMoney":"0.0","storeId":null,"credentialsImg":null,"accountType":0,"formatMoney":"70.00","inMoney":"70","accountId":14,"accountDetail":"人工收款-人工收款"}]
             * firstPage : 1
             * prePage : 0
             * nextPage : 2
             * lastPage : 3
             * isFirstPage : true
             * isLastPage : false
             * hasPreviousPage : false
             * hasNextPage : true
             * navigatePages : 8
             * navigatepageNums : [1,2,3]
             * navigateFirstPage : 1
             * navigateLastPage : 3
             */

            public int total;
            /**
             * One-based page number; the sample's first page is 1.
             */
            public int pageNum;
            /**
             * Rows per page; with total 22 and pageSize 10 the sample reports pages 3, because 22
             * divided by 10 rounds up to 3.
             */
            public int pageSize;
            /**
             * Page count; a pageNum equal to pages marks the last page, as page 3 of 3 would for
             * the 22-row sample.
             */
            public int pages;
            /**
             * Entries of this page only, in descending id order in the sample (23 down to 14); at
             * most pageSize items, so 10, 10 and then 2 for 22 rows.
             */
            public List<ListBean> list;

            /**
             * One ledger entry; in the sample, only the rows with accountType 1 have a negative
             * formatMoney, such as money 1.7 shown as -1.70.
             */
            public static class ListBean {
                /**
                 * pageNum : 1
                 * id : 23
                 * revokes : 1
                 * createTime : 2018-12-14 16:29:04
                 * money : 1.7
                 * remarks : 汇总-客户提货退款
                 * updateTime : 2018-12-14 16:29:04
                 * userId : 1
                 * outMoney : 1.7
                 * storeId : null
                 * credentialsImg : null
                 * accountType : 1
                 * formatMoney : -1.70
                 * inMoney : 0.0
                 * accountId : 23
                 * accountDetail : 汇总-客户提货退款
                 */

                public int pageNum;
                /**
                 * Entry id; in every sample row it equals accountId.
                 */
                public int id;
                public int revokes;
                /**
                 * Free text; in every sample row it equals accountDetail.
                 */
                public String remarks;
                /**
                 * Date-time text in the same form as createTime; in each sample row the two are
                 * equal.
                 */
                public String updateTime;
                /**
                 * long here, while the account bean in this package holds userId as int; both
                 * carry the sample's 1.
                 */
                public long userId;
                /**
                 * Amount as text, such as "1.7" or "78070.0"; parse it before doing arithmetic,
                 * and expect "0.0" rather than null when the entry has nothing on this side.
                 */
                public String outMoney;
                /**
                 * Boxed Long, so the JSON null that every sample row sends stays null instead of
                 * becoming 0; unbox only after a null check.
                 */
                public Long storeId;
                /**
                 * Text like outMoney; whole and decimal forms both appear, such as "49" and "0.0".
                 */
                public String inMoney;
                public int accountId;
                /**
                 * 0 or 1 in the sample; the rows with 1 are the ones with a negative formatMoney.
                 */
                public int accountType;
                /**
                 * Kept as text, not parsed; the sample form is year-month-day, a space, then
                 * hours, minutes and seconds.
                 */
                public String createTime;
                /**
                 * Positive in every sample row, so for the accountType 1 rows the minus sign
                 * appears only in formatMoney.
                 */
                public double money;
                public String accountDetail;
                /**
                 * Null in every sample row; the account bean in this package holds comma-separated
                 * image paths under the same key.
                 */
                public String credentialsImg;
                /**
                 * Display text with two decimals, for example 49 becomes "49.00" and 78070 becomes
                 * "78070.00".
                 */
                public String formatMoney;
            }
        }

        /**
         * Sums sent as text; in the sample they are far larger than the ten listed rows add up to,
         * so they cover more than the current page.
         */
        public static class TotalMoneyBean {
            /**
             * inMoney : 40562.53
             * outMoney : 339746.02
             */

            public String inMoney;
            /**
             * Text such as "339746.02"; convert it with BigDecimal or Double before comparing or
             * adding.
             */
            public String outMoney;
        }
    }
}
