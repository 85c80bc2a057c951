/*
 * Pairs a name with a user_id. Both are public fields, set directly.
 */
package com.dorrovel.xkd.bean;

/**
 * 记事本分类
 */

public class NotepadType {

    public long user_id;

    public String name;  //名字
}
