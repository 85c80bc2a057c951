/*
 * One-method callback taking no arguments and returning nothing.
 */
package com.dorrovel.xkd;

public interface ICallBack {
    void callBack();
}
