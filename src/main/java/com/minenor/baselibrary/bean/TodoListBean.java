/*
 * One page of to-do items plus a todayCount. Only ListBean is Parcelable. It writes its fields in
 * a fixed order and its Parcel constructor reads them back in the same order, so the two must
 * change together.
 */
package com.minenor.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TodoListBean {

    public DataBean data;
    public String msg;
    public int code;

    public static class DataBean {

        public ListBeanX list;
        public int todayCount;

        public static class ListBeanX {

            public int total;
            public int pageNum;
            public int pageSize;
            public int pages;
            public List<ListBean> list;

            public static class ListBean implements Parcelable {

                public String openid;
                public Long customer_id;
                public Long orderInfoId;
                public long uid;
                public long agency_id;
                public String month;
                public String hour;
                public String name;
                public String callTime;
                public String fstatus;
                public String status;
                public String date;
                public String agency;


                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * The two primitive longs go first, then the Strings, and the nullable Long ids
                 * last. The ids use writeValue, which records a type tag so a null id survives the
                 * round trip.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeLong(this.agency_id);
                    dest.writeLong(this.uid);
                    dest.writeString(this.agency);
                    dest.writeString(this.month);
                    dest.writeString(this.hour);
                    dest.writeString(this.name);
                    dest.writeString(this.openid);
                    dest.writeString(this.status);
                    dest.writeString(this.fstatus);
                    dest.writeString(this.date);
                    dest.writeString(this.callTime);
                    dest.writeValue(this.customer_id);
                    dest.writeValue(this.orderInfoId);
                }

                /**
                 * Needed beside the Parcel constructor, whose declaration removes Java's implicit
                 * no-arg constructor.
                 */
                public ListBean() {
                }

                /**
                 * Mirrors writeToParcel field for field; for example, agency_id and then uid are
                 * read with readLong before any String.
                 */
                protected ListBean(Parcel in) {
                    this.agency_id = in.readLong();
                    this.uid = in.readLong();
                    this.agency = in.readString();
                    this.month = in.readString();
                    this.hour = in.readString();
                    this.name = in.readString();
                    this.openid = in.readString();
                    this.status = in.readString();
                    this.fstatus = in.readString();
                    this.date = in.readString();
                    this.callTime = in.readString();
                    // readValue returns null for a null written by writeValue, or otherwise a Long
                    // that the cast keeps. A primitive long field here would instead fail when
                    // unboxing null.
                    this.customer_id = (Long) in.readValue(Long.class.getClassLoader());
                    this.orderInfoId = (Long) in.readValue(Long.class.getClassLoader());
                }

                /**
                 * Android finds this field by name to rebuild ListBean objects from a Parcel,
                 * singly or as arrays.
                 */
                public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                    @Override
                    public ListBean createFromParcel(Parcel source) {
                        return new ListBean(source);
                    }

                    @Override
                    public ListBean[] newArray(int size) {
                        return new ListBean[size];
                    }
                };
            }
        }
    }
}
