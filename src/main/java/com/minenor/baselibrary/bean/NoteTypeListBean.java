/*
 * Holds a code, a message and a list of note types. Each type has ids, a name, two delete flags
 * and a creation time.
 */
package com.minenor.baselibrary.bean;

import java.util.List;

public class NoteTypeListBean {


    public String msg;
    public int code;
    public List<DataBean> data;

    public static class DataBean {

        public long id;
        public long userId;
        public String name;
        public int del;
        public int isDelete;
        public long greatTime;
    }
}
