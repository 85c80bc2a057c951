/*
 * Reply wrapper with a code, a message, and an inner data class holding no fields.
 */
package com.minenor.baselibrary.bean;

public class MyRecommendBean {

    public String code;
    public String msg;
    public RecommendBean data;



    public class RecommendBean {


    }
}
