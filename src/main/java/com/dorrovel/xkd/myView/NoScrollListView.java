/*
 * Adds only an XML constructor; all measuring and scrolling comes unchanged from
 * ListViewForScrollView.
 */
package com.dorrovel.xkd.myView;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrovel.xkd.view.widget.ListViewForScrollView;

/**
 * 在 ScrollView 中展开全部条目的 ListView
 */
public class NoScrollListView extends ListViewForScrollView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
