/*
 * Public-field holders for one response: code, msg, and data. data carries banner images, notice
 * titles and contents, and a page of posts with hasNextPage. There are no methods; values are read
 * straight from the fields.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 社区首页：轮播、公告和帖子分页
 */
public class CommunityListBean {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<BannerBean> banner;
        public CommunityBean community;
        public List<NoticeListBean> noticeList;

        public static class BannerBean {
            public String img;
        }

        public static class NoticeListBean {
            public String title;
            public String content;
        }

        public static class CommunityBean {
            public boolean hasNextPage;
            public List<ListBean> list;

            /**
             * Only the post class is Serializable, so a single post can be put into an Intent or
             * Bundle while the enclosing beans cannot.
             */
            public static class ListBean implements Serializable {
                public long id;
                public long userId;
                public String title;
                public String content;
                public String imges;
                public String header;
                public String nickName;
                public String releaseName;
                public String signature;
                public String viewTimeOne;
                public int talkType;
                public int isPass;
                public int prefect;
                public int ispraise;
                public int isget;
                public long praise;
                public long collection;
                public List<Object> commentsList;
            }
        }
    }
}
