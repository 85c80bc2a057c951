/*
 * Shows a paged list of packages for storeId, with live search, a toolbar dropdown whose switch
 * sets the isDelete filter, and per-item enable or disable. Every load goes through
 * getPackageList: type 0 fetches page pageIndex of ten items filtered by isDelete and the search
 * key, and type 1 sends a JSON update and then reloads page 1. The search watcher, load-more
 * callback, popup and result handler share pageIndex, isLoadMore and isDelete, and each path that
 * restarts the list sets pageIndex to 1 before calling. The filter is persisted through
 * SharedPreferencesUtil, so it survives restarts.
 */
package com.dorrovel.xkd.view.activity.packages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.CommodityPackagesListAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.CustomPopupWindow;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.CommodityPackagesBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommodityPackagesListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, CommodityPackagesListAdapter.onSwipeListener {


    private CommodityPackagesListAdapter adapter;
    /**
     * 1-based page number of the last page requested; reset to 1 whenever the list restarts and
     * rolled back after a failed load of a later page.
     */
    private int pageIndex = 1;
    /**
     * True while the last successful page was below the server's page count; decides whether a
     * load-more request fetches or ends.
     */
    private boolean isLoadMore;

    @Bind(R.id.et_search_package)
    EditText etSearchPackage;
    @Bind(R.id.iv_search_del)
    ImageView ivSearchDel;
    @Bind(R.id.rv_concise_supplier)
    RecyclerView rvConciseSupplier;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.tv_search_sum)
    TextView tvSearchSum;
    private CustomPopupWindow saixuanPopWin;
    private ImageView iv_two;
    /**
     * Filter flag passed to the list request, kept as 0 or 1 and mirrored in the stored
     * preference; the popup switch changes it before the user commits.
     */
    private int isDelete;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_commodity_packages_list;
    }

    @Override
    protected void initView() {
        initToolBar("套餐管理", "+");
        RelativeLayout iv_toolbar_line = (RelativeLayout) findViewById(R.id.toolBar);

        initAdapter();

        etSearchPackage.addTextChangedListener(new TextChange());
        // Request code 101 is shared with the item detail screen, so onActivityResult reloads
        // after either screen returns OK.
        iv_top_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startToActivity(CommodityPackagesListActivity.this,CommodityPackagesAddActivity.class,null,101);
            }
        });
        initAdapter();

        iv_top_title_icon.setVisibility(View.VISIBLE);
        ll_top_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_up);
                selectPopWin(iv_toolbar_line);
            }
        });

        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button opens the add screen only when the status view reports status
                // 2; any other status does nothing here.
                if (multipleStatusView.getViewStatus() == 2) {
                    Utils.startToActivity(CommodityPackagesListActivity.this, CommodityPackagesAddActivity.class, null, 101);
                }
            }
        });

        // Seeding the preference with "0" on first run keeps the Integer.valueOf parse below from
        // failing.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getIsAllPackage(this))) {
            SharedPreferencesUtil.setIsAllPackage(this, "0");
        }


        isDelete = Integer.valueOf(SharedPreferencesUtil.getIsAllPackage(this));

    }

    /**
     * Rebuilds the popup on every open, discarding any earlier one, so the switch icon and its tag
     * reflect the stored preference at open time. The tag records that opening state. Leaving
     * without the commit button calls initStateView to restore it, while commit reloads page 1
     * with the new filter.
     */
    private void selectPopWin(View view) {
        if (saixuanPopWin != null) {
            saixuanPopWin.dismiss();
            saixuanPopWin = null;
        }
        if (saixuanPopWin == null) {
            View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_customer_layout, null, false);
            saixuanPopWin = new CustomPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


            iv_two = (ImageView) contentView.findViewById(R.id.iv_two);
            View ll_one = contentView.findViewById(R.id.ll_one);
            ll_one.setVisibility(View.GONE);
            View ll_three_title = contentView.findViewById(R.id.ll_three_title);
            ll_three_title.setVisibility(View.GONE);
            TextView tv_two_title = (TextView) contentView.findViewById(R.id.tv_two_title);
            Button btn_commit = (Button) contentView.findViewById(R.id.btn_commit);

            ImageView iv_clear_all = (ImageView) contentView.findViewById(R.id.iv_clear_all);
            tv_two_title.setText("显示全部套餐");


            // Any stored value other than "1" shows the off icon.
            if (!TextUtils.equals(SharedPreferencesUtil.getIsAllPackage(this), "1")) {
                iv_two.setImageResource(R.drawable.gbsaixuan);
                iv_two.setTag(R.drawable.gbsaixuan);
            } else {
                iv_two.setImageResource(R.drawable.dakaisx);
                iv_two.setTag(R.drawable.dakaisx);
            }

            contentView.findViewById(R.id.v_out_side).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initStateView();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });



            iv_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips based on the stored preference rather than the field, writing the new
                    // value back at once: stored "0" becomes isDelete 1, and stored "1" becomes 0.
                    // The list is not reloaded until commit.
                    if (TextUtils.equals(SharedPreferencesUtil.getIsAllPackage(CommodityPackagesListActivity.this),"0")) {
                        isDelete = 1;
                        iv_two.setImageResource(R.drawable.dakaisx);
                    } else {
                        isDelete = 0;
                        iv_two.setImageResource(R.drawable.gbsaixuan);
                    }
                    SharedPreferencesUtil.setIsAllPackage(CommodityPackagesListActivity.this,String.valueOf(isDelete));
                }
            });

            iv_clear_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initStateView();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });

            btn_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restarts from page 1 with a null key, so typed search text is not applied to
                    // this reload.
                    pageIndex = 1;
                    iv_two.setTag(isDelete);
                    getPackageList(0,null,null);
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });
        }

        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        saixuanPopWin.showAsDropDown(view);
        saixuanPopWin.setOnBackPressListener(new CustomPopupWindow.OnBackPressListener() {
            @Override
            public void onBack() {
                if (saixuanPopWin != null && saixuanPopWin.isShowing()) {
                    initStateView();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            }
        });
        saixuanPopWin.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A touch with negative Y lands above the popup, so it rolls back the switch,
                // closes the popup and resets the arrow.
                if (event.getY() < 0) {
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
     * Rollback for a dismissed popup. The tag holds the drawable id captured when the popup
     * opened, so isDelete and the preference return to 1 if the switch was on then and 0
     * otherwise, undoing unconfirmed toggles.
     */
    private void initStateView() {
        if ((int)iv_two.getTag()==R.drawable.dakaisx) {
            isDelete = 1;
        } else {
            isDelete = 0;
        }
        SharedPreferencesUtil.setIsAllPackage(this, String.valueOf(isDelete));


    }


    @Override
    protected void initData() {
        // First load: page 1, no search key, filtered by the current isDelete.
        getPackageList(0, null, null);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances pageIndex before the request and keeps the current search text, so the next
        // page matches the shown results. Once isLoadMore is false, the adapter is told no more
        // pages exist.
        if (isLoadMore) {
            pageIndex = pageIndex + 1;
            String key = etSearchPackage.getText().toString();
            getPackageList(0, TextUtils.isEmpty(key) ? null : key, null);
        } else {
            adapter.loadMoreEnd();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the add or detail screen reloads page 1 with a null key,
        // regardless of the search field's text.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                pageIndex = 1;
                getPackageList(0, null, null);
            }

        }
    }

    @Override
    public void onDel(int position) {
        // position indexes the adapter's current data, so it must refer to the list as currently
        // shown.
        onDeleteDialog(adapter.getData().get(position).id, adapter.getData().get(position).isDelete);
    }

    private void onDeleteDialog(long id, int isDelete) {
        int state;
        String msg;
        // Maps the item's current flag to the value sent: 0 becomes 2 and anything else becomes 0,
        // with the dialog text chosen to match.
        if (isDelete == 0) {
            state = 2;
            msg = "确定停用此套餐吗？";
        } else {
            state = 0;
            msg = "确定启用此套餐吗？";
        }
        new MaterialDialog.Builder(this)
                .content(msg)
                .positiveText("确认").negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button sends the update; the payload of id and state
                        // goes through type 1, which reloads page 1 on success.
                        if (which == DialogAction.POSITIVE) {
                            adapter.notifyDataSetChanged();
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", id);
                            map.put("isDelete", state);
                            getPackageList(1, null, map);
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onItem(int position) {
        Utils.startToActivity(this, CommodityPackagesInfoActivity.class, adapter.getData().get(position), 101);
    }

    private void initAdapter() {

        // The null guard makes repeat calls reuse the first adapter instead of creating another
        // and reattaching its listeners.
        if (adapter == null) {
            rvConciseSupplier.setLayoutManager(new LinearLayoutManager(this));
            adapter = new CommodityPackagesListAdapter(R.layout.commodity_packages_item);
            rvConciseSupplier.setAdapter(adapter);
            DefaultLoadMoreView defaultLoadMoreView = new DefaultLoadMoreView();
            adapter.setLoadMoreView(defaultLoadMoreView);
            adapter.setOnDelListener(this);
            adapter.setOnLoadMoreListener(CommodityPackagesListActivity.this, rvConciseSupplier);
        }
    }

    public void getPackageList(final int type, String key, Map<String, Object> map) {
        multipleStatusView.showLoading();
        if (type == 0) {
            // Page size is fixed at 10, and pageIndex is read at call time, so callers must set it
            // first.
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).getPackageList(isDelete, storeId, pageIndex, 10, key);
        } else {
            // The map is serialized to a JSON body with a UTF-8 content type.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).putProductPackage(requestBody);
        }
        mCall.enqueue(new Callback<CommodityPackagesBean>() {
            @Override
            public void onResponse(Call<CommodityPackagesBean> call, Response<CommodityPackagesBean> response) {
                // Each new request replaces mCall, so a list response whose call is no longer
                // current is dropped; with quick typing, only the last keystroke's results reach
                // the list. Update responses skip this check.
                if (type == 0 && call != mCall) {
                    return;
                }
                multipleStatusView.showContent();
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    if (type == 0) {
                        // Example: with pages 3 and pageIndex 2, isLoadMore stays true; at
                        // pageIndex 3 it becomes false, and the next load-more ends.
                        int maxPage = Integer.valueOf(response.body().data.pages);
                        isLoadMore = (pageIndex < maxPage);
                        adapter.loadMoreComplete();
                        // Page 1 replaces the list and updates the total count label; later pages
                        // append.
                        if (pageIndex == 1) {
                            tvSearchSum.setVisibility(View.VISIBLE);
                            tvSearchSum.setText("共" +response.body().data.total+ "个");
                            adapter.setNewData(response.body().data.list);
                        } else {
                            adapter.addData(response.body().data.list);
                        }
                        // Checked after merging, so an empty page 1 shows the empty state.
                        if (adapter.getData().size() == 0) {
                            multipleStatusView.showEmpty();
                        }
                    } else {
                        // After a successful update, the list restarts at page 1 with the current
                        // search text, so the changed item shows its new state.
                        pageIndex = 1;
                        String key = etSearchPackage.getText().toString();
                        getPackageList(0, TextUtils.isEmpty(key) ? null : key, null);
                    }
                } else {
                    multipleStatusView.showContent();
                    if (type == 0) {
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        // Rolls back the page advanced by onLoadMoreRequested so a retry asks for
                        // the same page: a failed page 3 leaves pageIndex 2, and the next
                        // load-more requests 3 again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                    ToastUtil.showToast(CommodityPackagesListActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<CommodityPackagesBean> call, Throwable t) {
                if (type == 0 && call != mCall) {
                    return;
                }
                // A network failure follows the same path as an unsuccessful response, including
                // the page rollback for list requests.
                multipleStatusView.showContent();
                if (type == 0) {
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                ToastUtil.showToast(CommodityPackagesListActivity.this, "获取数据失败");

            }
        });
    }


    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every edit restarts from page 1 and fires a request; empty text reloads without a
            // key and hides the clear icon.
            pageIndex = 1;
            if (!TextUtils.isEmpty(s.toString())) {
                ivSearchDel.setVisibility(View.VISIBLE);
                getPackageList(0, s.toString(), null);
            } else {
                ivSearchDel.setVisibility(View.GONE);
                getPackageList(0, null, null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @OnClick(R.id.iv_search_del)
    public void onViewClicked() {
        // Clearing the text triggers onTextChanged, which performs the reload; this method does
        // not fetch on its own.
        etSearchPackage.setText(null);
    }
}
