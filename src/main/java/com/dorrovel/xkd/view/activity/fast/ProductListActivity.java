/*
 * Shows a store's product list with paging, keyword search, a display-filter popup and enabling or
 * disabling of single products. getData pages through findNewProduct using pageIndex and
 * isLoadMore, while searchData replaces the list with one selectProductByLabel result. Both store
 * their request in the shared mCall and cancel the one it held before. The field status mirrors
 * the IsAllProduct preference and is sent as the filter with every list and search request. Text
 * changes switch between getData and searchData. A RESULT_OK return from ProductInfoActivity and a
 * successful enable or disable both reload the list.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.adapter.FindProductListAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.CustomPopupWindow;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.bean.ProductByLabelBean;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品列表
 */
public class ProductListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, FindProductListAdapter.onSwipeListener {

    /**
     * These five fields are filled by ProductListActivity$$ViewBinder and set to null again on
     * unbind, which is why each callback tests multipleStatusView for null first.
     */
    @Bind(R.id.et_search_product)
    EditText etSearchProduct;
    @Bind(R.id.iv_search_del)
    ImageView ivSearchDel;
    @Bind(R.id.rv_product_list)
    RecyclerView rvProductList;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.tv_search_sum)
    TextView tvSearchSum;
    /**
     * 页数
     */
    private int pageIndex = 1;
    /**
     * 是否加载更多
     */
    private boolean isLoadMore;

    /**
     * Holds ProductNewBean.DataBean.ListBean items, both for paged results and for search results
     * converted into that type.
     */
    private FindProductListAdapter adapter;
    /**
     * Discarded and rebuilt on every title click; each dismiss path also turns the title arrow
     * back down.
     */
    private CustomPopupWindow saixuanPopWin;

    /**
     * Toggle icons of the current popup. Their tags keep the drawable id shown when the popup
     * opened, and initStateView writes that state back to the preferences.
     */
    private ImageView iv_one, iv_two, iv_three;
    /**
     * Either 0 or 1, kept equal to the IsAllProduct preference by initView, the third toggle and
     * initStateView.
     */
    private int status;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_product_list;
    }

    @Override
    protected void initView() {
        initToolBar("商品", "+");
        iv_top_title_icon.setVisibility(View.VISIBLE);
        // Anchor under which the filter popup drops down.
        RelativeLayout iv_toolbar_line = findViewById(R.id.toolBar);
        initAdapter();
        // A missing preference is stored as "0", so a first launch parses "0" below rather than an
        // empty string.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getIsAllProduct(ProductListActivity.this))){
            SharedPreferencesUtil.setIsAllProduct(this,"0");
        }

        status =Integer.valueOf(SharedPreferencesUtil.getIsAllProduct(ProductListActivity.this));
        // The first load uses pageIndex 1 from the field initialiser.
        getData(status);

        iv_top_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**员工身份（3）需权限列表最后一项的 permType 为 1 才能新增商品*/
                if ((SharedPreferencesUtil.getShenfen(ProductListActivity.this.getApplicationContext())).equals("3")) {
                    if (MainTabActivity.mPermissionList.size() > 0
                            && MainTabActivity.mPermissionList.get(MainTabActivity.mPermissionList.size() - 1).permType == 1) {
                        // Request code 101 makes onActivityResult reload page 1 when the editor
                        // returns RESULT_OK.
                        Utils.startToActivity(ProductListActivity.this, ProductInfoActivity.class,null, 101);
                    } else {
                        showToast("抱歉您没有添加商品的权限");
                    }
                } else {
                    Utils.startToActivity(ProductListActivity.this, ProductInfoActivity.class,null, 101);
                }

            }
        });
        ll_top_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow points up while the popup is shown; the outside tap, clear, commit,
                // back and touch-above paths all set it down again.
                iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_up);
                selectPopWin(iv_toolbar_line);

            }
        });

        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a view status of 2 opens the product editor; a retry click in any other
                // status does nothing.
                if (multipleStatusView.getViewStatus() == 2) {
                    Utils.startToActivity(ProductListActivity.this, ProductInfoActivity.class,null,101);
                }
            }
        });

    }

    /**
     * 商品列表
     */
    public void initAdapter() {
        rvProductList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FindProductListAdapter(R.layout.product_list_item, 1);
        // Rows report back through onDel and onItem on this activity.
        adapter.setOnDelListener(this);
        DefaultLoadMoreView mView = new DefaultLoadMoreView();
        adapter.setLoadMoreView(mView);
        // Scrolling rvProductList to its end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rvProductList);
        rvProductList.setAdapter(adapter);
    }

    /**
     * 商品检索
     */
    public void searchData(String keyWord) {
        multipleStatusView.showLoading();
        // Search results are not paged; resetting pageIndex means that clearing the keyword later
        // reloads the first page.
        pageIndex = 1;
        // Cancelling the previous request stops an older, slower response from overwriting these
        // results; that request's onFailure then sees isCanceled and stays silent.
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).selectProductByLabel(storeId,status, keyWord);
        mCall.enqueue(new Callback<ProductByLabelBean>() {
            @Override
            public void onResponse(Call<ProductByLabelBean> call, Response<ProductByLabelBean> response) {
                if (multipleStatusView == null) {
                    return;
                }
                multipleStatusView.showContent();
                // A body code of 0 marks success; any other value, or an HTTP error, takes the
                // failure branch.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    // Search returns the whole match set at once, so load-more stays off until a
                    // later getData sets it from hasNextPage.
                    isLoadMore = false;
                    List<ProductNewBean.DataBean.ListBean> listBeen = new ArrayList<>();

                    // Each ProductByLabelBean item is copied field by field into a ListBean, so
                    // the adapter keeps one item type for search and paging alike.
                    for (int i = 0; i < response.body().data.size(); i++) {
                        ProductNewBean.DataBean.ListBean listBean = new ProductNewBean.DataBean.ListBean();
                        listBean.norms1 = response.body().data.get(i).norms1;
                        listBean.label = response.body().data.get(i).label;
                        listBean.status = response.body().data.get(i).status;
                        listBean.norms2 = response.body().data.get(i).norms2;
                        listBean.norms3 = response.body().data.get(i).norms3;
                        listBean.norms4 = response.body().data.get(i).norms4;
                        listBean.norms5 = response.body().data.get(i).norms5;
                        listBean.productPrice = response.body().data.get(i).productPrice;
                        listBean.isThreeSales = response.body().data.get(i).isThreeSales;
                        listBean.kucun = response.body().data.get(i).kucun;

                        listBean.productName = response.body().data.get(i).productName;
                        listBean.productId = response.body().data.get(i).productId;
                        listBean.productImg = response.body().data.get(i).productImg;
                        listBean.purchasePrice = response.body().data.get(i).purchasePrice;
                        listBean.threePurchase = response.body().data.get(i).threePurchase;
                        listBeen.add(listBean);
                    }
                    adapter.loadMoreComplete();
                    // setNewData replaces any pages shown before the search.
                    adapter.setNewData(listBeen);

                    // Replaced just below by the 共N个 label when there are matches; with no matches
                    // the view is hidden instead.
                    tvSearchSum.setText(listBeen.size() + "");
                    if (adapter.getData().size() == 0) {
                        multipleStatusView.showEmpty();
                        tvSearchSum.setVisibility(View.GONE);
                    } else {
                        // For example, 7 matches give the label 共7个.
                        tvSearchSum.setText("共" + adapter.getData().size() + "个"); // 设置共多少条数据
                        tvSearchSum.setVisibility(View.VISIBLE);
                    }
                } else {
                    adapter.loadMoreComplete();
                    // loadMoreEnd stops further load-more requests after a failed search.
                    adapter.loadMoreEnd();
                    ToastUtil.showToast(ProductListActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<ProductByLabelBean> call, Throwable t) {
                // A cancelled call was replaced by a newer request, so no error is shown and the
                // views are left to that request.
                if (multipleStatusView == null || call.isCanceled()) {
                    return;
                }
                multipleStatusView.showContent();
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
                ToastUtil.showToast(ProductListActivity.this, "获取数据失败");
            }
        });
    }

    /**
     * 获取商品数据
     *
     * @param status 是否显示全部商品
     */
    public void getData(int status) {
        // getData never resets pageIndex: callers set it to 1 for a fresh list, and
        // onLoadMoreRequested advances it for the next page.
        multipleStatusView.showLoading();
        if (mCall != null) {
            mCall.cancel();
        }
        // Requests page pageIndex with 10 items per page for storeId, using the current status
        // filter.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findNewProduct(0, status, String.valueOf(storeId), pageIndex, 10);
        mCall.enqueue(new Callback<ProductNewBean>() {
            @Override
            public void onResponse(Call<ProductNewBean> call, Response<ProductNewBean> response) {
                if (multipleStatusView == null) {
                    return;
                }
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    multipleStatusView.showContent();
                    // hasNextPage decides in onLoadMoreRequested whether pageIndex advances or
                    // load-more ends.
                    isLoadMore = response.body().data.hasNextPage;
                    adapter.loadMoreComplete();
                    // Page 1 replaces the list and sets the total reported by the server; later
                    // pages append. With pages 1 and 2 of 10 items, 20 rows show while the label
                    // keeps the server total.
                    if (pageIndex == 1) {
                        tvSearchSum.setText("共" + response.body().data.total + "个"); // 设置共多少条数据
                        adapter.setNewData(response.body().data.list);
                    } else {
                        adapter.addData(response.body().data.list);
                    }
                    if (adapter.getData().size() == 0) {
                        multipleStatusView.showEmpty();
                        tvSearchSum.setVisibility(View.GONE);
                    } else {
                        tvSearchSum.setVisibility(View.VISIBLE);
                    }
                } else {
                    multipleStatusView.showContent();
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    // Undoes the increment from onLoadMoreRequested so the next load-more asks for
                    // the same page. A failed page 3 leaves pageIndex at 2, and the retry requests
                    // 3 again; page 1 is never decremented.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    // An HTTP error or a missing body shows the status code; otherwise the
                    // server's msg is shown.
                    if (response.code() != 200 || response.body() == null) {
                        ToastUtils.showToast(ProductListActivity.this, "error code:" + response.code(), Toast.LENGTH_SHORT);
                    } else {
                        ToastUtils.showToast(ProductListActivity.this, response.body().msg, Toast.LENGTH_SHORT);
                    }

                }
            }

            @Override
            public void onFailure(Call<ProductNewBean> call, Throwable t) {
                // Ignored when a newer getData or searchData call cancelled this one.
                if (multipleStatusView == null || call.isCanceled()) {
                    return;
                }
                multipleStatusView.showContent();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.showToast(ProductListActivity.this, "网络异常", Toast.LENGTH_SHORT);
            }
        });
    }


    @Override
    protected void initData() {
        etSearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each keystroke starts a request and the previous one is cancelled inside getData
                // or searchData, so only the latest text's result is shown. Empty text returns to
                // the paged list at the current pageIndex.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    getData(status);
                    ivSearchDel.setVisibility(View.GONE);
                } else {
                    searchData(charSequence.toString());
                    ivSearchDel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


    @OnClick(R.id.iv_search_del)
    public void onViewClicked() {
        // Clearing the text fires onTextChanged with an empty value, which reloads the paged list
        // and hides this icon.
        etSearchProduct.setText(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 101, used for both adding and opening a product, reloads from page 1,
        // and only with RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                pageIndex = 1;
                getData(status);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadMoreRequested() {
        // isLoadMore comes from the last page's hasNextPage and is false after any search, so
        // search results never get pages appended.
        if (isLoadMore) {
            pageIndex++;
            getData(status);
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * 商品筛选的pop
     *
     * @param view 弹窗显示在其下方的视图
     */
    private void selectPopWin(final View view) {
        // An open popup is dismissed and dropped, so the block below always builds a fresh one
        // from the current preferences.
        if (saixuanPopWin != null) {
            saixuanPopWin.dismiss();
            saixuanPopWin = null;
        }
        if (null == saixuanPopWin) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            final View vPopWindow = inflater.inflate(R.layout.popup_customer_layout, null, false);
            saixuanPopWin = new CustomPopupWindow(vPopWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            iv_one = vPopWindow.findViewById(R.id.iv_one);
            iv_two = vPopWindow.findViewById(R.id.iv_two);
            iv_three = vPopWindow.findViewById(R.id.iv_three);

            TextView tv_oen_title = vPopWindow.findViewById(R.id.tv_one_title);
            TextView tv_two_title = vPopWindow.findViewById(R.id.tv_two_title);
            TextView tv_three_title = vPopWindow.findViewById(R.id.tv_three_title);

            tv_oen_title.setText("显示商品图片");
            tv_two_title.setText("显示商品备注");
            tv_three_title.setText("显示全部商品");

            Button btn_commit = vPopWindow.findViewById(R.id.btn_commit);
            ImageView iv_clear_all = vPopWindow.findViewById(R.id.iv_clear_all);

            // Each toggle's tag stores the drawable id for its stored preference at open time;
            // taps change the image and the preference but not the tag. Example: picture
            // preference "0" gives tag gbsaixuan, a tap stores "1", and an outside tap lets
            // initStateView see gbsaixuan and store "0" again.
            if (TextUtils.equals(SharedPreferencesUtil.getProductPic(this), "0")) {
                iv_one.setImageResource(R.drawable.gbsaixuan);
                iv_one.setTag(R.drawable.gbsaixuan);
            } else {
                iv_one.setImageResource(R.drawable.dakaisx);
                iv_one.setTag(R.drawable.dakaisx);
            }

            if (TextUtils.equals(SharedPreferencesUtil.getProductRemarks(this), "0")) {
                iv_two.setImageResource(R.drawable.gbsaixuan);
                iv_two.setTag(R.drawable.gbsaixuan);
            } else {
                iv_two.setImageResource(R.drawable.dakaisx);
                iv_two.setTag(R.drawable.dakaisx);
            }
            if (TextUtils.equals(SharedPreferencesUtil.getIsAllProduct(this), "0")) {
                iv_three.setImageResource(R.drawable.gbsaixuan);
                iv_three.setTag(R.drawable.gbsaixuan);

            } else {
                iv_three.setImageResource(R.drawable.dakaisx);
                iv_three.setTag(R.drawable.dakaisx);

            }

            /**点击外部的退出pop*/
            vPopWindow.findViewById(R.id.v_out_side).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leaving without commit restores all three preferences from the tags.
                    initStateView();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });

            iv_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picture and remark toggles write their preference at once; the list
                    // itself is not reloaded here.
                    if (TextUtils.equals(SharedPreferencesUtil.getProductPic(ProductListActivity.this), "0")) {
                        iv_one.setImageResource(R.drawable.dakaisx);
                        SharedPreferencesUtil.setProductPic(ProductListActivity.this, "1");
                    } else {
                        iv_one.setImageResource(R.drawable.gbsaixuan);
                        SharedPreferencesUtil.setProductPic(ProductListActivity.this, "0");
                    }
                }
            });
            iv_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.equals(SharedPreferencesUtil.getProductRemarks(ProductListActivity.this), "0")) {
                        iv_two.setImageResource(R.drawable.dakaisx);
                        SharedPreferencesUtil.setProductRemarks(ProductListActivity.this, "1");
                    } else {
                        iv_two.setImageResource(R.drawable.gbsaixuan);
                        SharedPreferencesUtil.setProductRemarks(ProductListActivity.this, "0");
                    }
                }
            });

            iv_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the field status from the stored preference and writes it back, so
                    // both stay equal while the popup is open; the list reloads only on commit.
                    if (TextUtils.equals(SharedPreferencesUtil.getIsAllProduct(ProductListActivity.this), "0")) {
                        status = 1;//显示全部
                        iv_three.setImageResource(R.drawable.dakaisx);
                    } else {
                        status = 0;
                        iv_three.setImageResource(R.drawable.gbsaixuan);
                    }
                    SharedPreferencesUtil.setIsAllProduct(ProductListActivity.this,String.valueOf(status));
                }
            });

            iv_clear_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Takes the same rollback path as an outside tap.
                    initStateView();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });
            btn_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Commit keeps the toggled preferences and reloads page 1 with the possibly
                    // changed status.
                    pageIndex = 1;
                    getData(status);
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });
        }
        // Focusable and outside-touchable, so back presses and touches outside the content reach
        // this popup.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new ColorDrawable(0x00000000)); //透明背景
        // Drops down directly under the toolbar anchor.
        saixuanPopWin.showAsDropDown(view);
        saixuanPopWin.setOnBackPressListener(new CustomPopupWindow.OnBackPressListener() {
            @Override
            public void onBack() {
                // Back rolls back the toggles through initStateView, like an outside tap, and
                // dismisses the popup.
                if (saixuanPopWin != null) {
                    if (saixuanPopWin.isShowing()) {
                        initStateView();
                        iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                        saixuanPopWin.dismiss();
                    }
                }
            }
        });
        saixuanPopWin.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y = event.getY();
                // A negative y is a touch above the popup's top edge, for example on the toolbar.
                // That touch rolls back the toggles, dismisses the popup and is consumed.
                if (y < 0) {
                    initStateView();
                    saixuanPopWin.dismiss();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 初始化状态
     */
    private void initStateView() {
        // The Integer cast matches the drawable ids stored as tags when the popup was built. The
        // third toggle also restores the field status, so an unconfirmed filter change does not
        // reach later requests.
        if ((Integer) iv_one.getTag() == R.drawable.gbsaixuan) {
            SharedPreferencesUtil.setProductPic(ProductListActivity.this, "0");
        } else {
            SharedPreferencesUtil.setProductPic(ProductListActivity.this, "1");
        }
        if ((Integer) iv_two.getTag() == R.drawable.gbsaixuan) {
            SharedPreferencesUtil.setProductRemarks(ProductListActivity.this, "0");
        } else {
            SharedPreferencesUtil.setProductRemarks(ProductListActivity.this, "1");
        }
        if ((Integer) iv_three.getTag() == R.drawable.gbsaixuan) {
            status = 0;
        } else {
            status = 1;
        }
        SharedPreferencesUtil.setIsAllProduct(ProductListActivity.this, String.valueOf(status));
    }

    /**
     * 停用和启用点击回调
     *
     * @param position 条目位置
     */
    @Override
    public void onDel(int position) {
        // Looks the row up by position in the adapter data and passes its productId and current
        // status.
        onDeleteDialog(((ProductNewBean.DataBean.ListBean) adapter.getData().get(position)).productId,
                ((ProductNewBean.DataBean.ListBean) adapter.getData().get(position)).status);
    }

    /**
     * 点击查看详情
     *
     * @param position 条目位置
     */
    @Override
    public void onItem(int position) {
        // The tapped item goes to ProductInfoActivity under request code 101, so a saved edit
        // reloads the list.
        Utils.startToActivity(ProductListActivity.this, ProductInfoActivity.class,adapter.getData().get(position), 101);
    }

    /**
     * 停用 启用的确认弹窗
     */
    private void onDeleteDialog(final long id, final int status) {
        String content;
        final int state;
        // The parameter status is the item's and shadows the field. Status 0 asks to disable and
        // sends state 2; any other value asks to enable and sends 0. An item with status 2 gets
        // the enable text and state 0.
        if (status == 0) {
            state = 2;
            content = "确定停用此商品吗？";
        } else {
            state = 0;
            content = "确定启用此商品吗？";
        }
        new MaterialDialog.Builder(this)
                .content(content)
                .positiveText("确认")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button starts the update; every button dismisses the
                        // dialog.
                        if (which == DialogAction.POSITIVE) {
                            adapter.notifyDataSetChanged();
                            updateProduct(id, state);
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 停用或启用商品
     *
     * @param productId 商品id
     */
    public void updateProduct(final long productId, int state) {
        multipleStatusView.showLoading();
        // Stored in mCall, so a getData or searchData started afterwards cancels it.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).updateProduct(productId, state);
        mCall.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                if (multipleStatusView == null) {
                    return;
                }
                multipleStatusView.showContent();
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    // After a successful update, an active search is repeated; otherwise the list
                    // reloads from page 1 using the field status (the filter), not the item's state.
                    pageIndex = 1;
                    // The keyword decides whether the refreshed list is the search result or the
                    // paged list.
                    String keyWord = etSearchProduct.getText().toString();
                    if (TextUtils.isEmpty(keyWord)) {
                        getData(status);
                    } else {
                        searchData(keyWord);
                    }
                } else {
                    ToastUtil.showToast(ProductListActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                if (multipleStatusView == null) {
                    return;
                }
                // On network failure the list keeps its old rows and only the loading view is
                // cleared.
                multipleStatusView.showContent();
                ToastUtil.showToast(ProductListActivity.this, "获取数据失败");
            }
        });
    }

}
