/*
 * Shows a paged list of community posts whose header picks a filter, and lets the user like,
 * collect or report a post. initData builds a shared query map. getCommunity writes pageNumber,
 * isType and mType into that map, fetches one page and hands the result to initAdapter, which
 * creates the adapter once and then resets its data to list. Load more raises pageNumber, and a
 * failed fetch lowers it again in notifyError. Likes, collects, the refresh event and a RESULT_OK
 * for request 101 all reset pageNumber to 1 and reload, while both popups send their button clicks
 * back through onClick.
 */
package com.dorrovel.xkd.view.activity.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.PostListAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.CommunityListBean;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostListActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {


    @Bind(R.id.rv_post_list)
    RecyclerView rvPostList;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    private View headerView;
    private PostListAdapter mAdapter;

    private TypePopup typePopup;
    private FilterPopup filterPopup;
    private View popupFilterView;
    private View popupTypeView;
    /**
     * Page to request next. It starts at 1 and returns to 1 on every refresh, filter change, like
     * or collect; onLoadMoreRequested raises it and notifyError lowers it.
     */
    private int pageNumber = 1;
    /**
     * Holds hasNextPage from the latest successful fetch; when it is false, a load-more request
     * closes the footer instead of fetching.
     */
    private boolean isLoadMore;
    private List<CommunityListBean.DataBean.CommunityBean.ListBean> list = new ArrayList<>();
    /**
     * Query parameters shared by every getCommunity call; initData sets pageSize 15 and userId, so
     * getCommunity must not run before initData.
     */
    private Map<String, Object> map;
    /**
     * Set true by a filter button and never cleared here, so once a filter is chosen every later
     * fetch keeps its type key.
     */
    private boolean isType;
    private int mType;
    private ViewHolder viewHolder;

    @Override
    protected void initView() {
        initToolBar("生意经", null);

        // The header is inflated without a parent and attached to the adapter in initAdapter; its
        // filter icon routes to onClick.
        headerView = LayoutInflater.from(this).inflate(R.layout.post_list_item_header, null);
        viewHolder = new ViewHolder(headerView);
        viewHolder.ivPostFilter.setOnClickListener(this);
        // Pairs with the unregister in onDestroy and lets events posted with the refresh tag
        // reload this list.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The String payload is ignored; any event on the refresh tag reloads from page 1.
     */
    @Subscriber(tag = refresh)
    private void onRefulsh(String type) {
        pageNumber = 1;
        getCommunity();
    }

    @Override
    protected void initData() {
        map = new HashMap<>();
        map.put("pageSize", 15);
        map.put("userId", uId);
        getCommunity();
    }

    /**
     * Each tap discards any open type popup and builds a new one anchored to the add button. The
     * findViewById calls rely on popupTypeView having been set by TypePopup's onCreateContentView
     * before they run.
     */
    @OnClick(R.id.btn_add_post)
    public void onViewClicked() {
        if (typePopup != null) {
            typePopup.dismiss();
            typePopup = null;
        }
        typePopup = new TypePopup(this);
        typePopup.showPopupWindow(R.id.btn_add_post);
        typePopup.setPopupGravity(Gravity.TOP);
        popupTypeView.findViewById(R.id.btn_type_topic).setOnClickListener(this);
        popupTypeView.findViewById(R.id.btn_type_article).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 is used for both post details and the post editor, so a RESULT_OK from
        // either reloads page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            pageNumber = 1;
            getCommunity();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When isType is false, the type key is removed so that a stale filter is not sent. The
     * callback reads pageNumber when the response arrives, not when the request went out.
     */
    private void getCommunity() {
        if (isType) {
            map.put("type", mType);
        } else {
            map.remove("type");
        }
        map.put("pageNumber", pageNumber);
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getCommunity(map);
        mCall.enqueue(new Callback<CommunityListBean>() {
            @Override
            public void onResponse(Call<CommunityListBean> call, Response<CommunityListBean> response) {
                multipleStatusView.hideLoading();
                // Only a 200 status with body code 0 counts as success; any other body code or
                // status goes through notifyError so the footer and the page counter recover.
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        // Page 1 replaces the whole list and later pages are appended. Item clicks
                        // index into this field, so it has to match what the adapter shows.
                        if (pageNumber == 1) {
                            list = response.body().data.community.list;
                        } else {
                            list.addAll(response.body().data.community.list);
                        }
                        // Decides whether the next onLoadMoreRequested fetches again or ends the
                        // footer.
                        isLoadMore = response.body().data.community.hasNextPage;
                        if (mAdapter != null) {
                            mAdapter.loadMoreComplete();
                        }
                        // Runs on every success and resets the adapter data to list; for example,
                        // a page 2 of 15 items after a page 1 of 15 shows all 30.
                        initAdapter();
                    } else {
                        ToastUtil.showToast(PostListActivity.this, "error code:" + response.body().msg);
                        notifyError();
                    }
                } else {
                    notifyError();
                    ToastUtil.showToast(PostListActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<CommunityListBean> call, Throwable t) {
                notifyError();
                ToastUtil.showToast(PostListActivity.this, "网络异常");
                multipleStatusView.hideLoading();
            }
        });
    }

    /**
     * Takes back the increment from onLoadMoreRequested, so the next attempt asks for the same
     * page. Page 1 never drops below 1. The footer then shows its fail view, so load more does not
     * fire again until it is tapped.
     */
    private void notifyError(){
        if (pageNumber > 1) {
            pageNumber--;
        }
        if(mAdapter!=null){
            mAdapter.loadMoreComplete();
            mAdapter.loadMoreFail();
        }
    }

    /**
     * The layout manager, header, listeners and load-more are set up only on the first call, and
     * later calls only swap in list. When the data is empty, the status view shows its empty
     * state.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            mAdapter = new PostListAdapter(R.layout.post_item_layout, this);
            rvPostList.setLayoutManager(manager);
            rvPostList.setAdapter(mAdapter);
            mAdapter.addHeaderView(headerView);
            mAdapter.setOnItemClickListener(this);
            mAdapter.setOnItemChildClickListener(this);
            mAdapter.setOnLoadMoreListener(this, rvPostList);
        }
        mAdapter.setNewData(list);
        if (mAdapter.getData().size() == 0) {
            multipleStatusView.showEmpty();
        }
    }

    /**
     * Without a next page, loadMoreEnd marks the footer finished instead of sending a request.
     */
    @Override
    public void onLoadMoreRequested() {
        if (isLoadMore) {
            pageNumber++;
            getCommunity();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the clicked post with request 101, so a RESULT_OK from the details screen reloads
        // page 1.
        Utils.startToActivity(PostListActivity.this, PostDetailsActivity.class, list.get(position), 101);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (view.getId() == R.id.ll_post_like) {
            // Sends the opposite of the current flag: ispraise 1 sends -1 to undo, and any other
            // value sends 1. The collect branch does the same with isget.
            addCommunityComment(1, list.get(position).id, list.get(position).ispraise == 1 ? -1 : 1);
        } else if (view.getId() == R.id.iv_post_report) {
            // A report needs confirmation, and only the positive button sends it; its praise of 0
            // is not read for reports.
            new MaterialDialog.Builder(PostListActivity.this)
                    .content("低俗、色情、反动、恶劣广告、诈骗、病毒等非法内容")
                    .positiveText("是").negativeText("否").onAny(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which == DialogAction.POSITIVE) {

                        addCommunityComment(3, list.get(position).id, 0);
                    }
                }
            }).show();

        } else if (view.getId() == R.id.ll_post_collect) {
            addCommunityComment(2, list.get(position).id, list.get(position).isget == 1 ? -1 : 1);
        }
        return false;
    }

    /**
     * type selects the action: 1 is like, 2 is collect and 3 is report. praise carries +1 or -1
     * for types 1 and 2. The local map shadows the query field, so the list query is left
     * untouched. Reports go to postReport and the others go to editCommunity, each as a JSON body.
     */
    private void addCommunityComment(final int type, long id, final int praise) {
        multipleStatusView.showLoading();
        Map<String, Object> map = new HashMap<>();
        if (type == 1) {
            map.put("praise", praise);
            map.put("makerId", uId);
            map.put("id", id);
        } else if (type == 2) {
            map.put("collection", praise);
            map.put("makerId", uId);
            map.put("id", id);
        } else if (type == 3) {
            map.put("userId", uId);
            map.put("communityId", id);
            map.put("type", 1);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
        if (type == 3) {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).postReport(body);
        } else {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).editCommunity(body);
        }
        mCall.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.hideLoading();
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        if (type == 1) {
                            ToastUtil.showToast(PostListActivity.this, praise == 1 ? "点赞成功" : "取消点赞成功");
                        } else if (type == 2) {
                            ToastUtil.showToast(PostListActivity.this, praise == 1 ? "收藏成功" : "取消收藏成功");
                        } else if (type == 3) {
                            ToastUtil.showToast(PostListActivity.this, "举报成功");
                        }
                        // Only likes and collects reload page 1, which refetches the ispraise and
                        // isget flags that the next toggle reads.
                        if (type != 3) {
                            pageNumber = 1;
                            getCommunity();
                        }
                    } else {
                        ToastUtil.showToast(PostListActivity.this, response.body().msg);
                    }
                } else {
                    ToastUtil.showToast(PostListActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                ToastUtil.showToast(PostListActivity.this, "网络异常");
                multipleStatusView.hideLoading();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both type buttons open the post editor with a kind string and request 101, so a
            // RESULT_OK from it reloads the list.
            case R.id.btn_type_topic://话题
                typePopup.dismiss();
                Utils.startToActivity(this, PostAddActivity.class, "topic", 101);
                break;
            case R.id.btn_type_article://文章
                typePopup.dismiss();
                Utils.startToActivity(this, PostAddActivity.class, "article", 101);
                break;
            case R.id.iv_post_filter:
                // Uses the same replace-then-show pattern as the type popup, anchored to the
                // header's filter icon.
                if (filterPopup != null) {
                    filterPopup.dismiss();
                    filterPopup = null;
                }

                filterPopup = new FilterPopup(this);
                filterPopup.showPopupWindow(viewHolder.ivPostFilter);
                popupFilterView.findViewById(R.id.btn_filter_collect).setOnClickListener(this);
                popupFilterView.findViewById(R.id.btn_filter_comment).setOnClickListener(this);
                popupFilterView.findViewById(R.id.btn_filter_like).setOnClickListener(this);
                break;
            default:
                // filter buttons carry their type in the tag
                if (view instanceof Button) {
                    // Integer.valueOf throws when a Button's tag is missing or not numeric. Tag 1
                    // labels the header 点赞, tag 2 labels it 收藏, and any other value labels it 评论.
                    mType = Integer.valueOf((String) view.getTag());
                    isType = true;
                    pageNumber = 1;
                    if(mType==1){
                        viewHolder.tvPostFilterTitle.setText("点赞");
                    }else if(mType==2){
                        viewHolder.tvPostFilterTitle.setText("收藏");
                    }else {
                        viewHolder.tvPostFilterTitle.setText("评论");
                    }
                    getCommunity();
                    filterPopup.dismiss();
                }
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_post_list;
    }

    /**
     * Stores its content view in the activity's popupTypeView so onViewClicked can wire the
     * buttons after construction.
     */
    public class TypePopup extends BasePopupWindow {

        public TypePopup(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            popupTypeView = createPopupById(R.layout.popup_type_layout);
            return popupTypeView;
        }
    }

    /**
     * Stores its content view in popupFilterView so the filter case in onClick can attach
     * listeners to its three buttons.
     */
    public class FilterPopup extends BasePopupWindow {

        public FilterPopup(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            popupFilterView = createPopupById(R.layout.popup_filter_layout);
            return popupFilterView;
        }
    }

    /**
     * Event bus tag that onRefulsh subscribes to.
     */
    public static final String refresh = "postRefresh";


    /**
     * Holds the header's views, bound in the constructor; this code only changes the filter icon's
     * listener and the filter title's text.
     */
    static class ViewHolder {
        @Bind(R.id.tv_post_notice)
        TextView tvPostNotice;
        @Bind(R.id.tv_post_filter_title)
        TextView tvPostFilterTitle;
        @Bind(R.id.iv_post_filter)
        ImageView ivPostFilter;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
