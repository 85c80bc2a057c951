/*
 * Lazy-loading base fragment: the view is inflated once and kept in rootView, so later
 * onCreateView calls only re-bind ButterKnife after onDestroyView unbound it. initData runs
 * through loadData only when the view is built (isInit) and getUserVisibleHint is true, whether
 * onCreateView or setUserVisibleHint comes first. mActivity from onAttach supplies the context for
 * reading the stored ids, and onDestroyView cancels network calls and unbinds the views.
 */
package com.dorrovel.xkd.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ikidou.fragmentBackHandler.BackHandledFragment;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import retrofit2.Call;

/**
 * Description: Fragment基类
 */
public abstract class BaseFragment extends BackHandledFragment {

    protected View rootView;
    protected boolean isUnBinder;
    /**
     * True only from the first view creation until initData runs, so initData runs at most once
     * unless a subclass resets it.
     */
    protected boolean isInit = false;
    protected boolean isLoad = false;
    protected TextView tv_right;
    protected LinearLayout ll_top_left_back;
    protected Activity mActivity;
    protected Call mCall;

    protected long storeId;
    protected long uId;


    @Override
    public
    @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            // Inflating happens only while rootView is null; the same view tree is returned after
            // later view recreation.
            rootView = inflater.inflate(getFragmentViewId(), null);
            ButterKnife.bind(this, rootView);
            isUnBinder = false;

            // mActivity must already be set by onAttach; ids stay 0 when nothing is stored.
            if (!TextUtils.isEmpty(SharedPreferencesUtil.Did(mActivity))) {
                storeId = Long.valueOf(SharedPreferencesUtil.Did(mActivity));
            }
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(mActivity))) {
                uId = Long.valueOf(SharedPreferencesUtil.getUserId(mActivity));
            }
            initView(rootView);
            isInit = true;
            loadData();

        } else if (isUnBinder) {
            ButterKnife.bind(this, rootView);
            isUnBinder = false;
        }
        return rootView;
    }


    /**
     * Layout resource inflated once into rootView.
     */
    protected abstract int getFragmentViewId();

    /**
     * 初始化View
     */
    protected abstract void initView(View rootView);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化ToolBar
     */
    protected void initToolBar(String title, String right) {
        // Hides the back button, since fragments here show no back navigation.
        tv_right = rootView.findViewById(R.id.tv_top_right_title);
        TextView tv_title = rootView.findViewById(R.id.tv_top_title);
        ll_top_left_back = rootView.findViewById(R.id.ll_top_left_back);
        tv_title.setText(title);
        ll_top_left_back.setVisibility(View.GONE);
        tv_right.setText(TextUtils.isEmpty(right) ? "" : right);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May run before onCreateView; the isInit check in loadData then defers initData until the
        // view exists.
        loadData();

    }

    private void loadData() {

        if (!isInit) {
            return;
        }

        if (getUserVisibleHint()) {
            initData();
            isInit = false;
            isLoad = true;
        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }

    /**
     * Empty hook for subclasses, called from loadData when the fragment has already loaded and is
     * no longer visible.
     */
    protected void stopLoad() {

    }


    @Override
    public void onDestroyView() {
        if (mCall != null) {
            mCall.cancel();
        }
        // Cancels OkHttpUtils requests tagged with this fragment, besides the Retrofit call in
        // mCall.
        OkHttpUtils.getInstance().cancelTag(this);
        // Marks the bindings as released so that the next onCreateView re-binds them to the kept
        // rootView.
        isUnBinder = true;
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to its activity after it is detached.
        mActivity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
