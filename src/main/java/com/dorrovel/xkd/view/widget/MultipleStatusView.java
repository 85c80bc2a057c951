package com.dorrovel.xkd.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Container that shows its layout children (content) or a loading, empty or error view in their place.
 */
public class MultipleStatusView extends RelativeLayout {

    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;

    private final Map<View, Integer> hiddenContent = new HashMap<>();
    private View loadingView, emptyView, errorView;
    private int viewStatus = STATUS_CONTENT;
    private OnClickListener retryListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        retryListener = listener;
    }

    public void showLoading() {
        if (loadingView == null) {
            ProgressBar bar = new ProgressBar(getContext());
            loadingView = addStatusView(bar, false);
        }
        show(STATUS_LOADING, loadingView);
    }

    public void hideLoading() {
        if (viewStatus == STATUS_LOADING) showContent();
    }

    public void showContent() {
        show(STATUS_CONTENT, null);
    }

    public void showEmpty() {
        if (emptyView == null) emptyView = addStatusView(text("暂无数据"), true);
        show(STATUS_EMPTY, emptyView);
    }

    public void showError() {
        if (errorView == null) errorView = addStatusView(text("加载失败，点击重试"), true);
        show(STATUS_ERROR, errorView);
    }

    private TextView text(String s) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextColor(Color.GRAY);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private View addStatusView(View v, boolean retry) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        if (retry) v.setOnClickListener(x -> {
            if (retryListener != null) retryListener.onClick(x);
        });
        addView(v, lp);
        return v;
    }

    private void show(int status, View statusView) {
        if (viewStatus == STATUS_CONTENT && status != STATUS_CONTENT) {
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                if (v != loadingView && v != emptyView && v != errorView) {
                    hiddenContent.put(v, v.getVisibility());
                    v.setVisibility(GONE);
                }
            }
        } else if (status == STATUS_CONTENT) {
            for (Map.Entry<View, Integer> e : hiddenContent.entrySet()) e.getKey().setVisibility(e.getValue());
            hiddenContent.clear();
        }
        viewStatus = status;
        for (View v : new View[]{loadingView, emptyView, errorView})
            if (v != null) v.setVisibility(v == statusView ? VISIBLE : GONE);
    }
}
