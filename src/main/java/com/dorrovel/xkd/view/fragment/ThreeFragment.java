/*
 * Shows a screen titled 消  息 whose pull-to-refresh only keeps the spinner visible for three
 * seconds. onCreateView inflates fragment_msg and binds the annotated fields. onActivityCreated
 * uses them to set up the status bar through the base class, the title and the refresh layout,
 * then calls the empty initData. All delayed refresh work goes through one shared Handler, so
 * onDestroyView can cancel it before unbinding the views.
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
 * Description:消息
 */
public class ThreeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    View rootView;
    /**
     * The Handler is bound to the looper of the thread that constructs the fragment. Keeping a
     * single instance lets onDestroyView cancel every pending refresh runnable at once.
     */
    private final Handler refreshHandler = new Handler();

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

        rootView = inflater.inflate(R.layout.fragment_msg, container, false);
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
        tvPublicTitlebarCenter.setText("消  息");
    }

    private void initView() {
        mainSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        mainSwipe.setOnRefreshListener (this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback and message on this Handler. This ensures
        // the onRefresh runnable, which uses mainSwipe without a null check, cannot run after
        // unbind has set that field to null.
        refreshHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }


    @Override
    public void onRefresh() {
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 结束刷新
                mainSwipe.setRefreshing(false);
            }
        }, 3000L);
    }
}
