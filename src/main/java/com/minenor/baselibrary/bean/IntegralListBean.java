/*
 * Maps a points-record list with a string code and message.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

public class IntegralListBean {


    /**
     * msg:success,
     * code:200,
     * data:[{2:user_id,0:money,2:number,2:id,1:status,2:type},
     * {2:user_id,37.0:money,5:number,3:id,1:status,2:type}],
     * message:请求成功
     */

    public String message;
    public String code;
    public List<DataBean> data;

    public static class DataBean implements Serializable{
        /**
         * user_id : 2
         * money : 0.0
         * number : 2.0
         * id : 2
         * status : 1
         * type : 2
         */

        public Long user_id;
        public Double money;
        public Double number;
        public Long id;
        /**
         * Plain ints, so an absent status or type reads as 0.
         */
        public int status;
        public int type;
    }
}
