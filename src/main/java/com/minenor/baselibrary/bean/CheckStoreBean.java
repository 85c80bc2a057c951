/*
 * Maps a store-check reply carrying a string code, a message and a token.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;

public class CheckStoreBean implements Serializable {

    /**
     * code : 200
     * message : 你已成为该店铺的令牌0！
     * token : <token>
     */

    public String code;
    public String message;
    public String token;

}
