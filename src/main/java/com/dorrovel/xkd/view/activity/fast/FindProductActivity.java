/*
 * Screen for picking products from two lists, recently and frequently bought, shown as tabs over a
 * pager holding two ProductListFragment instances. The caller passes the already selected products
 * in the "data" extra; they are kept in a static list that the commit button hands back as the
 * "list" result. Typing in the search box hides the tabs, locks paging and asks only the visible
 * fragment to search. Clearing the text restores the tabs and reloads that fragment's list.
 * initData reads the list set in initView, so it depends on initView having run first.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.adapter.FragmentStateAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.NoScrollViewPager;
import com.dorrovel.xkd.view.widget.RecyclerTabLayout;
import com.minenor.baselibrary.bean.ProductNewBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FindProductActivity extends BaseActivity {

    @Bind(R.id.et_search_product)
    EditText etSearchProduct;
    @Bind(R.id.tv_cart_num)
    TextView tvCartNum;
    @Bind(R.id.iv_search_del)
    ImageView ivSearchDel;
    @Bind(R.id.tab_layout_order)
    RecyclerTabLayout tabLayoutOrder;
    @Bind(R.id.vp_find_product)
    NoScrollViewPager vpFindProduct;

    private FragmentStateAdapter pagerAdapter;
    private List<String> tabArray = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    private ProductListFragment fragment, mFragment;
    /**
     * These lists are static, so their contents outlive any single activity instance. initView
     * empties list and mList but replaces mSelectList with the intent extra.
     */
    public static List<ProductNewBean.DataBean.ListBean> list = new ArrayList<>();
    public static List<ProductNewBean.DataBean.ListBean> mList = new ArrayList<>();
    public static List<ProductNewBean.DataBean.ListBean> mSelectList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_find_product;
    }

    @Override
    protected void initView() {
        initToolBar("查找商品", "");
        tabLayoutOrder.setVisibility(View.VISIBLE);
        list.clear();
        mList.clear();
        // The caller must put a List under "data", an empty one when nothing is selected, because
        // initData reads its size. The unchecked cast accepts whatever element type the caller
        // sent.
        mSelectList = (List<ProductNewBean.DataBean.ListBean>) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initToolBar(String title, String rightTitle) {
        ll_top_title = findViewById(R.id.ll_top_title);
        iv_top_title_icon = findViewById(R.id.iv_top_title_icon);
        tv_right = findViewById(R.id.tv_top_right_title);
        tv_title = findViewById(R.id.tv_top_title);
        ll_top_left_back = findViewById(R.id.ll_top_left_back);

        tv_title.setText(title);
        tv_right.setText(TextUtils.isEmpty(rightTitle) ? "" : rightTitle);
        ll_top_left_back.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void initData() {
        // Tab titles are matched to mFragments by index, so the two lists must be filled in the
        // same order.
        tabArray.add("最近购买");
        tabArray.add("经常购买");

        // Page 0 gets type 0 and page 1 gets type 1. "bool" tells each fragment whether any
        // products arrived preselected, for example true when the caller passed two items.
        fragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putInt("isActivity", 0);
        bundle.putBoolean("bool", mSelectList.size() > 0 ? true : false);
        fragment.setArguments(bundle);
        mFragments.add(fragment);

        mFragment = new ProductListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        bundle1.putInt("isActivity", 0);
        bundle1.putBoolean("bool", mSelectList.size() > 0 ? true : false);
        mFragment.setArguments(bundle1);
        mFragments.add(mFragment);

        pagerAdapter = new FragmentStateAdapter(getSupportFragmentManager(), mFragments, tabArray);
        vpFindProduct.setAdapter(pagerAdapter);
        tabLayoutOrder.setUpWithViewPager(vpFindProduct);

        etSearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //内容为空时展示常规的列表
                if (TextUtils.isEmpty(s.toString())) {
                    vpFindProduct.setScroll(true);
                    tabLayoutOrder.setVisibility(View.VISIBLE);
                    // Only the page on screen is reloaded; the other fragment is not told to
                    // refresh.
                    if (vpFindProduct.getCurrentItem() == 0) {
                        fragment.getData();
                    } else {
                        mFragment.getData();
                    }
                    ivSearchDel.setVisibility(View.GONE);
                } else {
                    // Paging is locked and the tabs are hidden while a query is present, so the
                    // user stays on the page that ran the search.
                    vpFindProduct.setScroll(false);
                    tabLayoutOrder.setVisibility(View.GONE);
                    if (vpFindProduct.getCurrentItem() == 0) {
                        fragment.searchData(s.toString());
                    } else {
                        mFragment.searchData(s.toString());
                    }
                    ivSearchDel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick({R.id.iv_search_del, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_del:
                // Setting null empties the box, which fires onTextChanged with empty text and so
                // restores the tabs and reloads the current list.
                etSearchProduct.setText(null);
                break;
            case R.id.btn_commit:
                Intent intent = new Intent();
                // The cast holds because mSelectList came from getSerializableExtra. The result
                // carries that same list object, including any changes made through the static
                // field since initView.
                intent.putExtra("list", (Serializable) mSelectList);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
