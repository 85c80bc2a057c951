/*
 * Maps the banner list; each entry has an image path, an id, an optional link, a sort value and an
 * activity flag.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

public class BannerListBean {

    /**
     * code : 200
     * msg : success
     * data : [{"img":"/ebas/uploads/image/20190304/7b1a9b2c00b711b13cedd9703bf13d2c.jpg","banner_id":19,"url":null,"orde_by":2,"isActivity":0},{"img":"/ebas/uploads/image/20190115/fd64b4fec8847546cca5e3dfd4aa0f5a.jpg","banner_id":6,"url":"/user/topic","orde_by":3,"isActivity":0}]
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * img : /ebas/uploads/image/20190304/7b1a9b2c00b711b13cedd9703bf13d2c.jpg
         * banner_id : 19
         * url : null
         * orde_by : 2
         * isActivity : 0
         */

        public String img;
        public int banner_id;
        /**
         * null for the first sample banner, so check it before opening the link.
         */
        public String url;
        /**
         * Sort key, 2 and 3 in the sample, which arrive already in that order.
         */
        public int orde_by;
        public int isActivity;
    }
}
