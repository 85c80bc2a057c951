package com.dorrovel.xkd.view.widget.pickview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** RecyclerView that shows a picker wheel laid out by PickerLayoutManager. */
public class PickRecycleView extends RecyclerView {

    public PickRecycleView(Context context) {
        super(context);
    }

    public PickRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
