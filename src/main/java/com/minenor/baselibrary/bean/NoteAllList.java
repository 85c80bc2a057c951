/*
 * Holds a code, a message and a list of note entries. The outer class and each entry implement
 * Serializable, so the list can go through Java serialization.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

public class NoteAllList implements Serializable {


    public String msg;
    public int code;
    public List<DataBean> data;

    public static class DataBean implements Serializable{

        public int id;
        public int userId;
        public String note;
        public long greatTime;
        public String useTime;
        /**
         * Typed as Object, these fields accept any value and must be cast before use.
         */
        public Object notepadType;
        public Object startTime;
        public Object endTime;
        public Object pageNumber;
        public Object pageSize;
        public int typeId;
        public String typeName;
    }
}
