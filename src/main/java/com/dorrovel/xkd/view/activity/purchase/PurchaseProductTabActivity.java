/*
 * Product picker with two tabs, each a PurchaseProductFragment created with type 0 or 1. The list
 * passed in under "data" becomes the shared static mSelectList, and the commit button returns it
 * under "mList" with RESULT_OK. The search box sends each text change to the fragment on the
 * current page: searchData with the query while text is present, getData once the text is empty.
 * The three lists are public and static, so they belong to the class rather than to one screen;
 * initView empties list and mList and replaces mSelectList each time this screen opens.
 */
package com.dorrovel.xkd.view.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class PurchaseProductTabActivity extends BaseActivity {
    @Bind(R.id.et_search_product)
    EditText etSearchProduct;
    @Bind(R.id.iv_search_del)
    ImageView ivSearchDel;
    @Bind(R.id.tab_layout_order)
    RecyclerTabLayout tabLayoutOrder;
    @Bind(R.id.vp_find_product)
    NoScrollViewPager vpFindProduct;
    private FragmentStateAdapter pagerAdapter;
    private List<String> tabArray = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private PurchaseProductFragment fragment;
    private PurchaseProductFragment mFragment;
    public static List<ProductNewBean.DataBean.ListBean> list = new ArrayList<>();
    public static List<ProductNewBean.DataBean.ListBean> mList = new ArrayList<>();
    public static List<ProductNewBean.DataBean.ListBean> mSelectList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_find_product;
    }

    @Override
    protected void initView() {
        initToolBar("选择商品", "");
        tabLayoutOrder.setVisibility(View.VISIBLE);
        list.clear();
        mList.clear();
        // initData reads this list's size, so the caller must supply a list under "data".
        mSelectList = (List<ProductNewBean.DataBean.ListBean>) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initToolBar(String title, String text) {
        // Looks up the shared toolbar views into the inherited fields; a null or empty text gives
        // a blank right-hand title.
        ll_top_title = (LinearLayout) findViewById(R.id.ll_top_title);
        iv_top_title_icon = (ImageView) findViewById(R.id.iv_top_title_icon);
        tv_right = (TextView) findViewById(R.id.tv_top_right_title);
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        ll_top_left_back = (LinearLayout) findViewById(R.id.ll_top_left_back);
        tv_title.setText(title);
        tv_right.setText(TextUtils.isEmpty(text) ? "" : text);
        ll_top_left_back.setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        tabArray.add("全部商品");
        tabArray.add("已进货商品");
        fragment = new PurchaseProductFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        // Both fragments get "bool" true when any items were passed in. For example, a caller
        // sending three items gives true to both tabs, and an empty list gives false.
        bundle.putBoolean("bool", mSelectList.size() > 0);
        fragment.setArguments(bundle);
        mFragments.add(fragment);
        mFragment = new PurchaseProductFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        bundle1.putBoolean("bool", mSelectList.size() > 0);
        mFragment.setArguments(bundle1);
        mFragments.add(mFragment);
        // The tab titles and fragments are added in the same order, so position 0 is the type 0
        // fragment and position 1 is the type 1 fragment.
        pagerAdapter = new FragmentStateAdapter(getSupportFragmentManager(), mFragments, tabArray);
        vpFindProduct.setAdapter(pagerAdapter);
        tabLayoutOrder.setUpWithViewPager(vpFindProduct);
        etSearchProduct.setHint("搜索商品");
        etSearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //动态改变 显示商品
                if (TextUtils.isEmpty(charSequence.toString())) {
                    vpFindProduct.setScroll(true);
                    tabLayoutOrder.setVisibility(View.VISIBLE);
                    if (vpFindProduct.getCurrentItem() == 0) {
                        fragment.getData();
                    } else {
                        mFragment.getData();
                    }
                    ivSearchDel.setVisibility(View.GONE);
                } else {
                    vpFindProduct.setScroll(false);
                    tabLayoutOrder.setVisibility(View.GONE);
                    if (vpFindProduct.getCurrentItem() == 0) {
                        fragment.searchData(charSequence.toString());
                    } else {
                        mFragment.searchData(charSequence.toString());
                    }
                    ivSearchDel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.iv_search_del, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_del:
                // Setting null text empties the box, which fires onTextChanged with an empty
                // string; that restores the tab bar, reloads the current page and hides this icon.
                etSearchProduct.setText(null);
                break;
            case R.id.btn_commit:
                Intent intent = new Intent();
                // The result holds mSelectList as passed in under "data" or as later changed
                // through the static field.
                intent.putExtra("mList", (Serializable) mSelectList);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
