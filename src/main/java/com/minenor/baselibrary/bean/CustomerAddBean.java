package com.minenor.baselibrary.bean;

public class CustomerAddBean {


    /**
     * code : 200
     * msg : success
     * data : 336
     */

    public int code;
    public String msg;
    /**
     * A bare number in the sample, 336, held as a long.
     */
    public long data;

}
