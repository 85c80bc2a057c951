/*
 * Serializable response holder for a user's permissions, with an int code, a message and a list of
 * entries that each carry an ID, a type and a name.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

public class UserPermissionBean implements Serializable {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public int id;
        public int permType;
        public String permissionsName;
    }
}
