package com.dorrovel.xkd.bean;

/**
 * 0 编辑成功  1支付成功  2更新数据 3打印成功 4打印失败 5微信支付成功  6微信支付取消 7微信支付失败 8初始化afterData
 */

public class LoginEvent {

    /**
     * The codes in the header are not enforced; any string is accepted, and msg is null until
     * assigned.
     */
    public String msg;

}
