/*
 * Shows a screen titled 发  货 with a pull-to-refresh layout that loads nothing. onCreateView
 * inflates fragment_send and binds the annotated fields into it. onActivityCreated then sets up
 * the status bar through the base class, the title and the refresh layout, and calls initData,
 * which is empty. onRefresh only schedules the spinner to stop, and onDestroyView unbinds, setting
 * the bound fields back to null.
 */
package com.dorrovel.xkd.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * Description:发货
 */
public class TwoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    View rootView;

    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.rv_fragment_mutual)
    RecyclerView rvFragmentMutual;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mainSwipe;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_send, container, false);
        // Binding here, before onActivityCreated, is what makes the fields non-null when the init
        // steps dereference them. A layout missing any bound id fails at this call.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initStatusBar(statusBar);
        initTitleBar();
        initView();
        initData();
    }

    private void initData() {


    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("发  货");
    }

    private void initView() {
        mainSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        // Registering this fragment routes each pull gesture to onRefresh, the only place where
        // the spinner is turned off.
        mainSwipe.setOnRefreshListener (this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onRefresh() {
        // The Handler uses the current thread's looper, the main thread in this callback. The
        // spinner is cleared after 3000 ms (3 s) if the view still exists, with no load in between.
        new Handler().postDelayed(new Runnable() {
            // run may fire after onDestroyView, by which time unbind has set mainSwipe to null.
            // The check below skips the call in that case.
            @Override
            public void run() {
                // 结束刷新
                if (mainSwipe != null) {
                    mainSwipe.setRefreshing(false);
                }
            }
        }, 3000L);
    }
}
