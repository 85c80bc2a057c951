package com.dorrovel.xkd.view.widget;

/** Click on a sub-view of a list row. */
public interface OnItemSubClick {

    void itemSubOnClickListener(int position);
}
