package com.dorrovel.xkd.bean;

import java.io.Serializable;

/**
 * Public fields with no accessors; unset ints read 0 and strings null.
 */
public class HomeDataBean implements Serializable {

    public int type;// 类型 0:自定义模块  1：代办模块

    public String mClass;// 自定义时的模块

    public String name;// 备注 名称

    public int count;// 待办数量

    public String img;

}
