/*
 * Lets the user switch between a product tab and a package tab, swapping FindProductFragment and
 * CommodityPackagesListFragment in one container, and returns RESULT_OK on commit. The selection
 * lists come from the starting intent and sit in public static fields, so the fragments read them
 * without a reference to this activity; FindProductFragment also empties list and mList. pos holds
 * the current tab and showFragment reads it, so each tab click sets pos before calling
 * showFragment. Fragments are added once under a tag and afterwards only shown or hidden, never
 * replaced.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.packages.CommodityPackagesListFragment;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.minenor.baselibrary.bean.ProductNewBean;

import java.util.ArrayList;
import java.util.List;

public class ProductPackageActivity extends BaseActivity {


    @Bind(R.id.tv_tab_product)
    TextView tvTabProduct;
    @Bind(R.id.iv_tab_product)
    ImageView ivTabProduct;
    @Bind(R.id.tv_tab_package)
    TextView tvTabPackage;
    @Bind(R.id.iv_tab_package)
    ImageView ivTabPackage;
    @Bind(R.id.home_container)
    FrameLayout homeContainer;
    private FindProductFragment productFragment;
    private FragmentTransaction transaction;
    private CommodityPackagesListFragment fragment;
    /**
     * 0 means the product tab, 1 the package tab; showFragment and hideAllFragment both depend on
     * it.
     */
    private int pos = 0;
    /**
     * Being static, these lists outlive any one activity instance and keep their contents until
     * some code clears or reassigns them.
     */
    public static List<ProductNewBean.DataBean.ListBean> list = new ArrayList<>();
    public static List<ProductNewBean.DataBean.ListBean> mList = new ArrayList<>();
    public static List<ProductNewBean.DataBean.ListBean> mSelectList = new ArrayList<>();
    public static List<ProductNewBean.DataBean.ListBean> mPackageList = new ArrayList<>();
    @Override
    protected int getContentViewId() {
        return R.layout.activity_product_package;
    }

    @Override
    protected void initView() {
        // Replaces the static selection lists with whatever the caller passed under "mProduct" and
        // "mPackage"; the casts assume both extras are such lists.
        mSelectList = ((List<ProductNewBean.DataBean.ListBean>) getIntent().getSerializableExtra("mProduct"));
        mPackageList = ((List<ProductNewBean.DataBean.ListBean>) getIntent().getSerializableExtra("mPackage"));
    }

    @Override
    protected void initData() {
        // pos is still 0 here, so the product tab is what shows first.
        showFragment();
    }


    @OnClick({R.id.ll_top_left_back, R.id.fl_tab_product, R.id.fl_tab_package, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_top_left_back:
                finish();
                break;
            case R.id.fl_tab_product:
                ivTabProduct.setVisibility(View.VISIBLE);
                ivTabPackage.setVisibility(View.INVISIBLE);
                // The selected tab gets dark text and a visible indicator, the other tab grey text
                // and an INVISIBLE indicator that still keeps its layout space.
                tvTabProduct.setTextColor(Color.parseColor("#1F1F1F"));
                tvTabPackage.setTextColor(Color.parseColor("#9A9A9A"));
                pos = 0;
                showFragment();
                break;
            case R.id.fl_tab_package:
                ivTabProduct.setVisibility(View.INVISIBLE);
                ivTabPackage.setVisibility(View.VISIBLE);
                tvTabPackage.setTextColor(Color.parseColor("#1F1F1F"));
                tvTabProduct.setTextColor(Color.parseColor("#9A9A9A"));
                pos = 1;
                showFragment();
                break;
            case R.id.btn_commit:
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                break;
        }
    }

    private void showFragment() {
        transaction = getSupportFragmentManager().beginTransaction();
        // Looking the fragments up by tag first picks up instances the fragment manager already
        // holds, for example after the activity is recreated, so no second copy is added.
        if (productFragment == null) {
            productFragment = (FindProductFragment) getSupportFragmentManager().findFragmentByTag("product");
        }
        if (fragment == null) {
            fragment = (CommodityPackagesListFragment) getSupportFragmentManager().findFragmentByTag("package");
        }
        // Hiding goes into the same transaction as the add or show, so the whole switch takes
        // effect in one commit.
        hideAllFragment(transaction);
        switch (pos) {
            case 0:
                if (productFragment == null) {
                    productFragment = new FindProductFragment();
                }
                // The first visit adds the fragment under its tag; later visits only show it
                // again, so its views and state, such as FindProductFragment's search text, are
                // kept.
                if (!productFragment.isAdded()) {
                    transaction.add(R.id.home_container, productFragment, "product");
                } else {
                    transaction.show(productFragment);
                }
                // commitAllowingStateLoss lets the switch go through even after the activity's
                // state has been saved, accepting that this change may be missing on restore.
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                if (fragment == null) {
                    fragment = new CommodityPackagesListFragment();
                }
                if (!fragment.isAdded()) {
                    transaction.add(R.id.home_container, fragment, "package");
                } else {
                    transaction.show(fragment);
                }
                transaction.commitAllowingStateLoss();
                break;
        }
    }

    /**
     * 隐藏所有fragment
     */
    public void hideAllFragment(FragmentTransaction transaction) {
        // Hides each existing fragment that does not belong to the current pos, so the fragment
        // about to be shown is never hidden in the same transaction.
        if (productFragment != null && pos != 0) {
            transaction.hide(productFragment);
        }
        if (fragment != null && pos != 1) {
            transaction.hide(fragment);
        }

    }
}
