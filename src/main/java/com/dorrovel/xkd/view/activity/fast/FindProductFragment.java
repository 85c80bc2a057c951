/*
 * Shows the product side of ProductPackageActivity as two paged product lists with a search box
 * that filters whichever list is current. initView first empties the activity's static list and
 * mList. initData then builds two ProductListFragment pages with type 0 and 1, puts them in a
 * pager tied to a tab strip, and attaches a text watcher. Each page's "bool" argument records
 * whether ProductPackageActivity.mSelectList already holds items. Clearing the search reloads the
 * current page through getData, while typing calls searchData on that page and locks paging and
 * tabs so the search stays on one list.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.app.Activity;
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
import com.dorrovel.xkd.view.base.BaseFragment;
import com.dorrovel.xkd.view.widget.NoScrollViewPager;
import com.dorrovel.xkd.view.widget.RecyclerTabLayout;

import java.util.ArrayList;
import java.util.List;

public class FindProductFragment extends BaseFragment {

    @Bind(R.id.btn_commit)
    TextView btn_commit;
    @Bind(R.id.et_search_product)
    EditText etSearchProduct;
    @Bind(R.id.iv_search_del)
    ImageView ivSearchDel;
    @Bind(R.id.tab_layout_order)
    RecyclerTabLayout tabLayoutOrder;
    @Bind(R.id.vp_find_product)
    NoScrollViewPager vpFindProduct;
    //fragment集合
    private List<String> tabArray = new ArrayList<>();
    /**
     * Pages in tab order: index i here matches the tabArray title at i and the pager position
     * tested in the text watcher.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentStateAdapter pagerAdapter;
    /**
     * fragment is page 0 (type 0) and mFragment page 1 (type 1); the watcher calls them directly
     * rather than through the adapter.
     */
    private ProductListFragment fragment;
    private ProductListFragment mFragment;
    @Override
    protected int getFragmentViewId() {
        return R.layout.fragment_find_product;
    }


    @Override
    protected void initData() {
        // Hidden from the start, so the btn_commit branch of onViewClicked only runs if something
        // makes the button visible again.
        btn_commit.setVisibility(View.GONE);
        // Tab titles, given to the adapter together with mFragments; the first reads "recently
        // bought", the second "often bought".
        tabArray.add("最近购买");
        tabArray.add("经常购买");
        fragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putInt("isActivity", 1);
        // Reads the static list filled in ProductPackageActivity.initView; for example, 2 selected
        // items give true and an empty list gives false.
        bundle.putBoolean("bool", ProductPackageActivity.mSelectList.size() > 0 ? true : false);
        fragment.setArguments(bundle);
        mFragments.add(fragment);
        mFragment = new ProductListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        bundle1.putInt("isActivity", 1);
        bundle1.putBoolean("bool", ProductPackageActivity.mSelectList.size() > 0 ? true : false);
        mFragment.setArguments(bundle1);
        mFragments.add(mFragment);
        pagerAdapter = new FragmentStateAdapter(getChildFragmentManager(), mFragments, tabArray);
        vpFindProduct.setAdapter(pagerAdapter);
        tabLayoutOrder.setUpWithViewPager(vpFindProduct);
        etSearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, including the state after the clear icon is tapped, restores swiping
                // and tabs and reloads the full list of the current page; on page 1 that is
                // mFragment.getData.
                if (TextUtils.isEmpty(s.toString())) {
                    vpFindProduct.setScroll(true);
                    tabLayoutOrder.setVisibility(View.VISIBLE);
                    if(vpFindProduct.getCurrentItem()==0){
                        fragment.getData();
                    }else{
                        mFragment.getData();
                    }
                    ivSearchDel.setVisibility(View.GONE);
                } else {
                    // Any non-empty text locks swiping and hides the tabs so the user stays on the
                    // searched page; each keystroke calls searchData again with the whole current
                    // text.
                    vpFindProduct.setScroll(false);
                    tabLayoutOrder.setVisibility(View.GONE);
                    if(vpFindProduct.getCurrentItem()==0){
                        fragment.searchData(s.toString());
                    }else{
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

    @Override
    protected void initView(View view) {
        tabLayoutOrder.setVisibility(View.VISIBLE);
        // Emptying these static lists whenever the view is set up means the fragment starts
        // without entries left over from an earlier use.
        ProductPackageActivity.list.clear();
        ProductPackageActivity.mList.clear();
    }

    @OnClick({R.id.btn_commit, R.id.iv_search_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_del:
                // Null text empties the box, which fires onTextChanged with empty text and brings
                // back the unfiltered list.
                etSearchProduct.setText(null);
                break;
            case R.id.btn_commit:
                // The result intent carries no extras; only RESULT_OK is reported to the caller.
                Intent intent = new Intent();
                 mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                break;
        }
    }
}
