package com.dorrovel.xkd.view.widget;

import com.dorrovel.xkd.R;

/** Load-more footer on a white card background with rounded bottom corners. */
public class DefaultLoadMoreRadiusView extends DefaultLoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_radius;
    }
}
