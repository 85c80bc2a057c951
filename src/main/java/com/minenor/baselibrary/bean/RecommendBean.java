/*
 * Reply with code, message and msg, where data holds an invite code String.
 */
package com.minenor.baselibrary.bean;

public class RecommendBean {

    public String code;
    public String message;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String inviteCode;
    }
}
