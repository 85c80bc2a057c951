/*
 * Maps a community post detail: data holds the post's text, images, author info, counters and
 * flags, a pageInfo block for paging, and the post's comments in commentsList. Every level is
 * Serializable, so a post or one comment can be put into a Bundle. Counters and ids are long, most
 * flags are 0/1 ints, and creatTime is long because the sample's 1541582815000 does not fit in an
 * int.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

public class CommunityDetailsBean implements Serializable {

    /**
     * code : 200
     * msg : success
     * data : {"pageSize":10,"pageNumber":1,"talkType":1,"pageInfo":{"startRow":1,"size":1,"pageSize":10,"total":1,"list":null,"prePage":0,"firstPage":1,"navigatepageNums":null,"lastPage":1,"pages":1,"isFirstPage":true,"isLastPage":true,"navigateFirstPage":1,"hasNextPage":false,"nextPage":0,"hasPreviousPage":false,"endRow":1,"pageNum":1,"navigateLastPage":1,"navigatePages":8},"isget":1,"makerId":null,"title":"支出现金流法实打实打算","ispraise":1,"header":"http://203.0.113.10:8070/ebas/uploads/image/20181113/fdc7cac6ce682628f64bdf84fb1dd7b5.jpeg","imges":"/ebas/uploads/image/20181019/05d10bd60bb257132db95d4ec691c37d.jpg,/ebas/uploads/image/20181019/c0bf013425c794c213137677e392e20a.jpg,/ebas/uploads/image/20181019/9c42c3431c5f2e2a6671af7573612c5f.jpg,","signature":"未来美好","istalk":0,"prefect":0,"content":"3去啊全部同意赶快过来看1光1vg速度go撒向哈是","isPass":1,"praise":7,"id":62,"creatTime":1541582815000,"userId":1,"isDelete":1,"collection":1}
     */

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * pageSize : 10
         * pageNumber : 1
         * talkType : 1
         * pageInfo : {"startRow":1,"size":1,"pageSize":10,"total":1,"list":null,"prePage":0,"firstPage":1,"navigatepageNums":null,"lastPage":1,"pages":1,"isFirstPage":true,"isLastPage":true,"navigateFirstPage":1,"hasNextPage":false,"nextPage":0,"hasPreviousPage":false,"endRow":1,"pageNum":1,"navigateLastPage":1,"navigatePages":8}
         * isget : 1
         * makerId : null
         * title : 支出现金流法实打实打算
         * ispraise : 1
         * header : http://203.0.113.10:8070/ebas/uploads/image/20181113/fdc7cac6ce682628f64bdf84fb1dd7b5.jpeg
         * imges : /ebas/uploads/image/20181019/05d10bd60bb257132db95d4ec691c37d.jpg,/ebas/uploads/image/20181019/c0bf013425c794c213137677e392e20a.jpg,/ebas/uploads/image/20181019/9c42c3431c5f2e2a6671af7573612c5f.jpg,
         * signature : 未来美好
         * istalk : 0
         * prefect : 0
         * content : 3去啊全部同意赶快过来看1光1vg速度go撒向哈是
         * isPass : 1
         * praise : 7
         * id : 62
         * creatTime : 1541582815000
         * userId : 1
         * isDelete : 1
         * collection : 1
         */


        public int pageSize;
        /**
         * Paging values kept next to pageInfo; the sample has pageSize 10 and pageNumber 1 here
         * and pageSize 10 and pageNum 1 inside pageInfo.
         */
        public int pageNumber;
        public int talkType;
        public PageInfoBean pageInfo;
        public int isget;
        /**
         * Object because the sample sends null; a non-null value arrives as whatever type the JSON
         * reader builds for it.
         */
        public Object makerId;
        public String title;
        /**
         * 0/1 flag, 1 in the sample.
         */
        public int ispraise;
        /**
         * A full URL in the sample, while imges holds paths without a host.
         */
        public String header;
        /**
         * Comma-separated paths ending in a comma in the sample; split(",") drops trailing empty
         * strings, so three paths plus the trailing comma yield three items.
         */
        public String imges;
        public String releaseName;
        public String signature;
        public int istalk;
        public String nickName;
        public int prefect;
        public String content;
        public int isPass;
        /**
         * A long counter, 7 in the sample.
         */
        public long praise;
        public long id;
        /**
         * long, because 1541582815000 does not fit in an int.
         */
        public long creatTime;
        public long userId;
        public int isDelete;
        /**
         * long although the sample sends 1.
         */
        public long collection;
        /**
         * Comments on the post; not in the sample, so null when the key is absent.
         */
        public List<CommentsListBean> commentsList;
        public String viewTimeOne;

        /**
         * Pagination block; for the sample's single result, total 1, size 1 and pages 1, with
         * nextPage 0 because hasNextPage is false.
         */
        public static class PageInfoBean implements Serializable {
            /**
             * startRow : 1
             * size : 1
             * pageSize : 10
             * total : 1
             * list : null
             * prePage : 0
             * firstPage : 1
             * navigatepageNums : null
             * lastPage : 1
             * pages : 1
             * isFirstPage : true
             * isLastPage : true
             * navigateFirstPage : 1
             * hasNextPage : false
             * nextPage : 0
             * hasPreviousPage : false
             * endRow : 1
             * pageNum : 1
             * navigateLastPage : 1
             * navigatePages : 8
             */

            public int startRow;
            public int size;
            public int pageSize;
            public int total;
            /**
             * Object and null in the sample; any rows sent here arrive untyped.
             */
            public Object list;
            public int prePage;
            public int firstPage;
            /**
             * Also null in the sample, so typed Object rather than a list.
             */
            public Object navigatepageNums;
            public int lastPage;
            public int pages;
            public boolean isFirstPage;
            public boolean isLastPage;
            public int navigateFirstPage;
            public boolean hasNextPage;
            public int nextPage;
            public boolean hasPreviousPage;
            public int endRow;
            public int pageNum;
            public int navigateLastPage;
            public int navigatePages;
        }

        /**
         * One comment; communityId links it to the post's id, 62 in the sample.
         */
        public static class CommentsListBean implements Serializable {
            /**
             * communityId : 62
             * makerId : null
             * ispraise : 1
             * header : http://203.0.113.10:8070/ebas/uploads/image/20181113/fdc7cac6ce682628f64bdf84fb1dd7b5.jpeg
             * content : 哈哈
             * isPass : 1
             * praise : 2
             * id : 14
             * creatTime : 1541734170000
             * signature : 未来美好
             * userId : 1
             * isDelete : 1
             */

            public long communityId;
            public Object makerId;
            public int ispraise;
            public String header;
            public String commentsName;
            public String nickName;
            public String content;
            public int isPass;
            public long praise;
            public long id;
            /**
             * long, like the post's creatTime.
             */
            public long creatTime;
            public String signature;
            public long userId;
            /**
             * int flag, 1 in the sample, the same as the post's isDelete.
             */
            public int isDelete;
            public String viewTimeOne;
        }
    }
}
