/*
 * Shows a screen titled 找  货 whose pull-to-refresh only keeps the spinner visible for three
 * seconds. onCreateView inflates fragment_find and binds the annotated fields into it.
 * onActivityCreated then uses those fields to set up the status bar through the base class, the
 * title text and the refresh layout, and finally calls initData, which is empty. onDestroyView
 * unbinds, which sets every bound field back to null.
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

public class OneFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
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

        rootView = inflater.inflate(R.layout.fragment_find, container, false);
        // Binding must happen before onActivityCreated, because every init step there dereferences
        // a bound field.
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
        tvPublicTitlebarCenter.setText("找  货");
    }

    private void initView() {


        mainSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        mainSwipe.setOnRefreshListener (this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onRefresh() {
        // Each pull posts on a fresh Handler. The 3000 ms runnable may therefore run after
        // onDestroyView, when unbind has already set mainSwipe to null, which is why run checks
        // for null before clearing the spinner.
        new Handler().postDelayed(new Runnable() {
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
