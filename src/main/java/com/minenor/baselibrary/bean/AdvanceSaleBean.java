/*
 * Maps a paged list of advance-sale orders read through Gson: data holds a pageInfo page plus a
 * total_price, each page row is one order, and each order holds its product lines in list. Every
 * level implements Serializable, so an order or a whole response can be put into a Bundle. Field
 * names match the JSON keys, mostly snake_case; the order's store_id is the exception and is bound
 * to storeId through SerializedName. Keys with no field, such as orderNo or afterMoney, are
 * skipped when parsing.
 */
package com.minenor.baselibrary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdvanceSaleBean implements Serializable{

    /**
     * code : 200
     * msg : success
     * data : {"pageInfo":{"pageNum":1,"pageSize":10,"size":2,"startRow":1,"endRow":2,"total":2,"pages":1,"list":[{"orderNo":null,"customer_id":2,"great_time":1521065595000,"afterMoney":0,"number":null,"total_price":749,"pre_price":0,"pageNumber":null,"address":"滨达成功","price":null,"is_pass":0,"remark":"万达商场合作消费者","productName":"锅—— ,in —— 锅—— - —— 锅—— 福分","star_time":null,"end_time":null,"orderId":3,"last_price":749,"pageSize":null,"is_return":0,"id":3,"storeId":2,"list":[{"product_price":44.6,"product_name":"奇俩娃娃","number":0,"purchase_price":30,"productNorms":null,"productImg":null,"norms1":5,"id":10,"num":3,"image":null,"norms2":"公斤","order_id":3,"norms3":"去","great_time":1521065595000,"product_id":24,"store_id":2,"is_pass":0},{"product_price":19.6,"product_name":"饺子","number":0,"purchase_price":12,"productNorms":null,"productImg":null,"norms1":50,"id":11,"num":3,"image":null,"norms2":"个","order_id":3,"norms3":"甜","great_time":1521065595000,"product_id":32,"store_id":2,"is_pass":0},{"product_price":25.6,"product_name":"蛋黄派","number":0,"purchase_price":15,"productNorms":null,"productImg":null,"norms1":4,"id":9,"num":3,"image":null,"norms2":"个","order_id":3,"norms3":"甜","great_time":1521065595000,"product_id":21,"store_id":2,"is_pass":0}],"open_phone":null,"open_id":null,"great_id":0,"userid":0,"customer_id2":0},{"orderNo":null,"customer_id":2,"great_time":1520499603000,"afterMoney":0,"number":null,"total_price":75,"pre_price":0,"pageNumber":null,"address":"滨达成功","price":null,"is_pass":0,"remark":null,"productName":"-,, -","star_time":null,"end_time":null,"orderId":2,"last_price":75,"pageSize":null,"is_return":0,"id":2,"storeId":2,"list":[{"product_price":50,"product_name":"胡萝卜","number":0,"purchase_price":20,"productNorms":null,"productImg":null,"norms1":20,"id":8,"num":5,"image":null,"norms2":"个","order_id":2,"norms3":"香","great_time":1520499603000,"product_id":15,"store_id":2,"is_pass":0},{"product_price":25,"product_name":"香蕉","number":0,"purchase_price":10,"productNorms":null,"productImg":null,"norms1":5,"id":7,"num":5,"image":null,"norms2":"斤","order_id":2,"norms3":"香","great_time":1520499603000,"product_id":14,"store_id":2,"is_pass":0}],"open_phone":null,"open_id":null,"great_id":0,"userid":0,"customer_id2":0}],"firstPage":1,"prePage":0,"nextPage":0,"lastPage":1,"isFirstPage":true,"isLastPage":true,"hasPreviousPage":false,"hasNextPage":false,"navigatePages":8,"navigatepageNums":[1],"navigateFirstPage":1,"navigateLastPage":1},"total_price":824.2}
     */

    public int code;
    public String msg;
    public DataBean data;

    /**
     * Payload; its total_price sits beside the page, not inside it, and is a separate value from
     * each order's own total_price.
     */
    public static class DataBean implements Serializable {
        /**
         * pageInfo : {"pageNum":1,"pageSize":10,"size":2,"startRow":1,"endRow":2,"total":2,"pages":1,"list":[{"orderNo":null,"customer_id":2,"great_time":1521065595000,"afterMoney":0,"number":null,"total_price":749,"pre_price":0,"pageNumber":null,"address":"滨达成功","price":null,"is_pass":0,"remark":"万达商场合作消费者","productName":"锅—— ,in —— 锅—— - —— 锅—— 福分","star_time":null,"end_time":null,"orderId":3,"last_price":749,"pageSize":null,"is_return":0,"id":3,"storeId":2,"list":[{"product_price":44.6,"product_name":"奇俩娃娃","number":0,"purchase_price":30,"productNorms":null,"productImg":null,"norms1":5,"id":10,"num":3,"image":null,"norms2":"公斤","order_id":3,"norms3":"去","great_time":1521065595000,"product_id":24,"store_id":2,"is_pass":0},{"product_price":19.6,"product_name":"饺子","number":0,"purchase_price":12,"productNorms":null,"productImg":null,"norms1":50,"id":11,"num":3,"image":null,"norms2":"个","order_id":3,"norms3":"甜","great_time":1521065595000,"product_id":32,"store_id":2,"is_pass":0},{"product_price":25.6,"product_name":"蛋黄派","number":0,"purchase_price":15,"productNorms":null,"productImg":null,"norms1":4,"id":9,"num":3,"image":null,"norms2":"个","order_id":3,"norms3":"甜","great_time":1521065595000,"product_id":21,"store_id":2,"is_pass":0}],"open_phone":null,"open_id":null,"great_id":0,"userid":0,"customer_id2":0},{"orderNo":null,"customer_id":2,"great_time":1520499603000,"afterMoney":0,"number":null,"total_price":75,"pre_price":0,"pageNumber":null,"address":"滨达成功","price":null,"is_pass":0,"remark":null,"productName":"-,, -","star_time":null,"end_time":null,"orderId":2,"last_price":75,"pageSize":null,"is_return":0,"id":2,"storeId":2,"list":[{"product_price":50,"product_name":"胡萝卜","number":0,"purchase_price":20,"productNorms":null,"productImg":null,"norms1":20,"id":8,"num":5,"image":null,"norms2":"个","order_id":2,"norms3":"香","great_time":1520499603000,"product_id":15,"store_id":2,"is_pass":0},{"product_price":25,"product_name":"香蕉","number":0,"purchase_price":10,"productNorms":null,"productImg":null,"norms1":5,"id":7,"num":5,"image":null,"norms2":"斤","order_id":2,"norms3":"香","great_time":1520499603000,"product_id":14,"store_id":2,"is_pass":0}],"open_phone":null,"open_id":null,"great_id":0,"userid":0,"customer_id2":0}],"firstPage":1,"prePage":0,"nextPage":0,"lastPage":1,"isFirstPage":true,"isLastPage":true,"hasPreviousPage":false,"hasNextPage":false,"navigatePages":8,"navigatepageNums":[1],"navigateFirstPage":1,"navigateLastPage":1}
         * total_price : 824.2
         */

        public PageInfoBean pageInfo;
        /**
         * A double, so display rounding is left to the caller; 824.2 prints as 824.2, not 824.20.
         */
        public double total_price;

        /**
         * Pagination block; for total 2 and pageSize 10 the sample gives pages 1, startRow 1,
         * endRow 2, prePage 0 and nextPage 0.
         */
        public static class PageInfoBean implements Serializable {
            /**
             * pageNum : 1
             * pageSize : 10
             * size : 2
             * startRow : 1
             * endRow : 2
             * total : 2
             * pages : 1
             * list : [{"orderNo":null,"customer_id":2,"great_time":1521065595000,"afterMoney":0,"number":null,"total_price":749,"pre_price":0,"pageNumber":null,"address":"滨达成功","price":null,"is_pass":0,"remark":"万达商场合作消费者","productName":"锅—— ,in —— 锅—— - —— 锅—— 福分","star_time":null,"end_time":null,"orderId":3,"last_price":749,"pageSize":null,"is_return":0,"id":3,"storeId":2,"list":[{"product_price":44.6,"product_name":"奇俩娃娃","number":0,"purchase_price":30,"productNorms":null,"productImg":null,"norms1":5,"id":10,"num":3,"image":null,"norms2":"公斤","order_id":3,"norms3":"去","great_time":1521065595000,"product_id":24,"store_id":2,"is_pass":0},{"product_price":19.6,"product_name":"饺子","number":0,"purchase_price":12,"productNorms":null,"productImg":null,"norms1":50,"id":11,"num":3,"image":null,"norms2":"个","order_id":3,"norms3":"甜","great_time":1521065595000,"product_id":32,"store_id":2,"is_pass":0},{"product_price":25.6,"product_name":"蛋黄派","number":0,"purchase_price":15,"productNorms":null,"productImg":null,"norms1":4,"id":9,"num":3,"image":null,"norms2":"个","order_id":3,"norms3":"甜","great_time":1521065595000,"product_id":21,"store_id":2,"is_pass":0}],"open_phone":null,"open_id":null,"great_id":0,"userid":0,"customer_id2":0},{"orderNo":null,"customer_id":2,"great_time":1520499603000,"afterMoney":0,"number":null,"total_price":75,"pre_price":0,"pageNumber":null,"address":"滨达成功","price":null,"is_pass":0,"remark":null,"productName":"-,, -","star_time":null,"end_time":null,"orderId":2,"last_price":75,"pageSize":null,"is_return":0,"id":2,"storeId":2,"list":[{"product_price":50,"product_name":"胡萝卜","number":0,"purchase_price":20,"productNorms":null,"productImg":null,"norms1":20,"id":8,"num":5,"image":null,"norms2":"个","order_id":2,"norms3":"香","great_time":1520499603000,"product_id":15,"store_id":2,"is_pass":0},{"product_price":25,"product_name":"香蕉","number":0,"purchase_price":10,"productNorms":null,"productImg":null,"norms1":5,"id":7,"num":5,"image":null,"norms2":"斤","order_id":2,"norms3":"香","great_time":1520499603000,"product_id":14,"store_id":2,"is_pass":0}],"open_phone":null,"open_id":null,"great_id":0,"userid":0,"customer_id2":0}]
             * firstPage : 1
             * prePage : 0
             * nextPage : 0
             * lastPage : 1
             * isFirstPage : true
             * isLastPage : true
             * hasPreviousPage : false
             * hasNextPage : false
             * navigatePages : 8
             * navigatepageNums : [1]
             * navigateFirstPage : 1
             * navigateLastPage : 1
             */

            public int pageNum;
            /**
             * Rows requested per page; size below holds how many came back.
             */
            public int pageSize;
            /**
             * Rows on this page, 2 in the sample, which is fewer than pageSize when the results
             * run out.
             */
            public int size;
            /**
             * One-based; the sample's first row is 1 and its endRow is 2, matching size 2.
             */
            public int startRow;
            public int endRow;
            /**
             * Declared double although the sample count is whole (2); cast it before using it as
             * an index or loop bound.
             */
            public double total;
            /**
             * 1 in the sample, since 2 rows fit on one page of 10.
             */
            public int pages;
            /**
             * Orders on this page; each order's product lines are nested in its own list.
             */
            public List<ListBeanX> list;
            /**
             * firstPage and lastPage bound the page range, both 1 in the sample.
             */
            public int firstPage;
            /**
             * 0 on the first page, since no page comes before 1.
             */
            public int prePage;
            /**
             * 0 when there is no next page, as in the sample where hasNextPage is false; check
             * hasNextPage rather than treating 0 as a page number.
             */
            public int nextPage;
            public int lastPage;
            /**
             * Gson binds by field name, so the is-prefixed and has-prefixed keys map onto these
             * fields as they are.
             */
            public boolean isFirstPage;
            public boolean isLastPage;
            public boolean hasPreviousPage;
            public boolean hasNextPage;
            /**
             * 8 in the sample, yet navigatepageNums lists only 1 because there is just one page.
             */
            public int navigatePages;
            /**
             * Page numbers for a page strip; only [1] for the one-page sample.
             */
            public List<Integer> navigatepageNums;
            /**
             * First and last values of navigatepageNums, both 1 in the sample.
             */
            public int navigateFirstPage;
            public int navigateLastPage;

            /**
             * One order row; fields such as phone and name are filled only when the response
             * includes those keys, and stay null otherwise.
             */
            public static class ListBeanX implements Serializable {
                /**
                 * orderNo : null
                 * customer_id : 2
                 * great_time : 1521065595000
                 * afterMoney : 0
                 * number : null
                 * total_price : 749
                 * pre_price : 0
                 * pageNumber : null
                 * address : 滨达成功
                 * price : null
                 * is_pass : 0
                 * remark : 万达商场合作消费者
                 * productName : 锅——en —— 锅—— - —— 锅—— 福分
                 * star_time : null
                 * end_time : null
                 * orderId : 3
                 * last_price : 749
                 * pageSize : null
                 * is_return : 0
                 * id : 3
                 * storeId : 2
                 * list : [{"product_price":44.6,"product_name":"奇俩娃娃","number":0,"purchase_price":30,"productNorms":null,"productImg":null,"norms1":5,"id":10,"num":3,"image":null,"norms2":"公斤","order_id":3,"norms3":"去","great_time":1521065595000,"product_id":24,"store_id":2,"is_pass":0},{"product_price":19.6,"product_name":"饺子","number":0,"purchase_price":12,"productNorms":null,"productImg":null,"norms1":50,"id":11,"num":3,"image":null,"norms2":"个","order_id":3,"norms3":"甜","great_time":1521065595000,"product_id":32,"store_id":2,"is_pass":0},{"product_price":25.6,"product_name":"蛋黄派","number":0,"purchase_price":15,"productNorms":null,"productImg":null,"norms1":4,"id":9,"num":3,"image":null,"norms2":"个","order_id":3,"norms3":"甜","great_time":1521065595000,"product_id":21,"store_id":2,"is_pass":0}]
                 * open_phone : null
                 * open_id : null
                 * great_id : 0
                 * userid : 0
                 * customer_id2 : 0
                 */

                public String address;
                /**
                 * Ids are long throughout, so large customer or order numbers do not overflow int.
                 */
                public long customer_id;
                /**
                 * long, because sample values such as 1521065595000 exceed the int limit of
                 * 2147483647.
                 */
                public long great_time;
                /**
                 * Order total as a double, 749 and 75 for the two sample orders.
                 */
                public double total_price;
                /**
                 * 0 in both sample orders.
                 */
                public double pre_price;
                /**
                 * May be null, as in the second sample order.
                 */
                public String remark;
                /**
                 * Equal to orderId in both sample orders (3 and 2).
                 */
                public long id;
                public long orderId;
                /**
                 * Not in the sample; stays null when the key is absent.
                 */
                public String phone;
                /**
                 * Typed Object because the sample sends null; a non-null value arrives as whatever
                 * type Gson chooses, such as a Double for a number, so cast with care.
                 */
                public Object pageSize;
                /**
                 * 0 in both sample orders; an int flag read as sent.
                 */
                public int is_pass;
                /**
                 * 0 in both sample orders.
                 */
                public int is_return;
                public Object pageNumber;
                /**
                 * 749 and 75 in the sample, equal to each order's total_price there.
                 */
                public double last_price;

                public String productName;
                /**
                 * Sent as null in the sample, hence Object, like star_time below.
                 */
                public Object end_time;
                public Object star_time;
                public String name;

                /**
                 * A primitive double while the sample sends null; Gson then leaves it at 0.0, so a
                 * zero price cannot be told apart from a missing one.
                 */
                public double price;
                /**
                 * Sent under the key storeId, as in the sample.
                 */
                @SerializedName("storeId")
                public long store_id;
                /**
                 * null in the sample; a String keeps that null.
                 */
                public String open_phone;
                /**
                 * A primitive long, so the sample's null leaves it at 0.
                 */
                public long open_id;
                /**
                 * Product lines of this order: three in the first sample order and two in the
                 * second.
                 */
                public List<ListBean> list;

                /**
                 * One product line; order_id links it back to its order's id, as 3 does for the
                 * three lines of order 3.
                 */
                public static class ListBean implements Serializable {
                    /**
                     * Price as sent, 44.6 for the first sample line.
                     */
                    public double product_price;
                    public String product_name;
                    /**
                     * Object because its type is not fixed; the sample sends 0, which Gson reads
                     * into an Object field as the Double 0.0.
                     */
                    public Object number;
                    /**
                     * 30 for the first sample line, against a product_price of 44.6.
                     */
                    public double purchase_price;
                    /**
                     * A double although the sample values are whole (5, 50 and 4).
                     */
                    public double norms1;
                    public long id;
                    /**
                     * A double so fractional quantities can parse; the sample sends 3 and 5.
                     */
                    public double num;
                    /**
                     * Free text, a unit of measure in the sample; norms3 below is free text too.
                     */
                    public String norms2;
                    public long order_id;
                    public String norms3;
                    /**
                     * In the sample, the same value as the parent order's great_time.
                     */
                    public long great_time;
                    public long product_id;
                    /**
                     * Read from the key store_id with no SerializedName, unlike the order's
                     * store_id, which reads storeId.
                     */
                    public long store_id;
                    /**
                     * 0 for every sample line.
                     */
                    public int is_pass;
                }
            }
        }
    }
}
