// Stand-in for PickTime's DateType (com.codbking.widget): which fields the date dialog shows (0..4 = year, month, day, hour, minute).
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMD(3), TYPE_YMDH(4), TYPE_YMDHM(5);

    /** The first n of year, month, day, hour, minute are shown. */
    public final int fields;

    DateType(int fields) {
        this.fields = fields;
    }
}
