package com.dorrovel.xkd.view.widget;

/** Click on a sub-view of a row, given by two ints (group and child position, or position and view id). */
public interface OnChildItemSubClick {

    void itemSubOnClickListener(int a, int b);
}
