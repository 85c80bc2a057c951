/*
 * Shows a paged community post list under a header with an image carousel, a notice ticker and a
 * sort filter, plus a button that opens post creation. initData fixes page size and user id in a
 * shared query map and calls getCommunity. That method picks the by-type or plain endpoint from
 * isType, and for a response still matching the current page it fills the header on page 1 and
 * hands the posts to initAdapter. Pull-to-refresh, refresh(), the postRefresh bus tag, a
 * successful like or collect and a new filter all reset pageNumber to 1 and reload, while
 * scrolling to the end raises it.
 */
package com.dorrovel.xkd.view.activity.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.WebViewActivity;
import com.dorrovel.xkd.view.adapter.OnAdapterInterface;
import com.dorrovel.xkd.view.adapter.PostListAdapter;
import com.dorrovel.xkd.view.base.BaseFragment;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.superluo.textbannerlibrary.ITextBannerItemClickListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.minenor.baselibrary.bean.CommunityListBean;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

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

public class PostListFragment extends BaseFragment implements OnAdapterInterface, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * EventBus tag that onRefulsh subscribes to; posting any String under it to the default bus
     * reloads page 1.
     */
    public static final String refresh = "postRefresh";
    @Bind(R.id.rv_post_list)
    RecyclerView rvPostList;
    @Bind(R.id.btn_add_post)
    FloatingActionButton btn_add_post;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refresh_layout;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    private ViewHolder viewHolder;
    private View headerView;
    private View popupTypeView;
    private View popupFilterView;
    private PostListAdapter mAdapter;
    /**
     * Query parameters shared by every list request: pageSize and userId are set once in initData,
     * while pageNumber and type are rewritten by getCommunity before each call.
     */
    private Map<String, Object> map;
    /**
     * Holds hasNextPage from the last successful list response; onLoadMoreRequested reads it to
     * choose between fetching the next page and showing the end footer.
     */
    private boolean isLoadMore;
    /**
     * pageNumber is the page last requested, starting at 1; mType is the filter code (1 likes, 2
     * collections, 3 comments) and is sent only while isType is true.
     */
    private int pageNumber = 1, mType;
    private TypePopup typePopup;
    private FilterPopup filterPopup;
    /**
     * True while the like, collect or comment filter is active; it makes getCommunity call
     * selectCommByType instead of getCommunity.
     */
    private boolean isType;
    /**
     * Holds only the page just received until initAdapter replaces it with the adapter's full
     * data, so the click handlers index into all loaded posts.
     */
    private List<CommunityListBean.DataBean.CommunityBean.ListBean> list = new ArrayList<>();
    private List<CommunityListBean.DataBean.BannerBean> bannerList = new ArrayList<>();
    /**
     * Notice titles for the ticker, rebuilt on each page-1 response in noticeList order, so a
     * ticker position also indexes the matching notice.
     */
    private List<String> tvbannerList = new ArrayList<>();

    @Override
    protected int getFragmentViewId() {
        return R.layout.activity_post_list;
    }

    @Override
    protected void initData() {
        // getCommunity writes pageNumber and type into this map, so the map has to exist before
        // the first request goes out.
        map = new HashMap<>();
        map.put("pageSize", 15);
        map.put("userId", uId);
        getCommunity();
    }

    @Override
    protected void initView(View view) {
        // Inflated without a parent and kept outside the list; initAdapter adds it as the
        // adapter's header row, and getCommunity fills its widgets.
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.post_list_item_header, null);
        viewHolder = new ViewHolder(headerView);

        viewHolder.ivPostFilter.setOnClickListener(this);
        // Paired with the unregister in onDestroyView, so each recreated view registers once more
        // for the refresh tag.
        EventBus.getDefault().register(this);
        refresh_layout.setOnRefreshListener(this);
        // Every carousel page opens the same web page regardless of the tapped position; the
        // address carries the user id, the store id and the saved token.
        viewHolder.banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("url", "https://www.shop.example/activity/index.html?&userId=" + uId + "&storeId=" + storeId + "&token=" + SharedPreferencesUtil.getToken());
                mActivity.startActivity(intent);
            }
        });


    }

    /**
     * Hiding the fragment pauses the carousel and stops the ticker, and showing it restarts them,
     * but only for widgets that are visible, so a header part hidden for lack of data stays idle.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (viewHolder.banner != null && viewHolder.banner.getVisibility() == View.VISIBLE)
                viewHolder.banner.start();
            if (viewHolder.tv_banner != null && viewHolder.tv_banner.getVisibility() == View.VISIBLE)
                viewHolder.tv_banner.startViewAnimator();
        } else {
            if (viewHolder.banner != null && viewHolder.banner.getVisibility() == View.VISIBLE)
                viewHolder.banner.pause();
            if (viewHolder.tv_banner != null && viewHolder.tv_banner.getVisibility() == View.VISIBLE)
                viewHolder.tv_banner.stopViewAnimator();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Called from PostListAdapter: state 0 restarts the carousel, and the ticker when visible; any
     * other state pauses both without visibility checks.
     */
    @Override
    public void onAdapterData(int state) {
        if (state == 0) {
            viewHolder.banner.start();
            if (viewHolder.tv_banner != null && viewHolder.tv_banner.getVisibility() == View.VISIBLE)
                viewHolder.tv_banner.startViewAnimator();
        } else {
            viewHolder.banner.pause();
            viewHolder.tv_banner.stopViewAnimator();
        }
    }

    @Override
    public void onRefresh() {
        // Reloads from page 1; the swipe spinner is already on here and is turned off in
        // initAdapter or notifyError.
        pageNumber = 1;
        getCommunity();
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Triggered from code instead of a swipe, so it scrolls back to the top and turns the
        // spinner on itself before reloading.
        rvPostList.smoothScrollToPosition(0);
        refresh_layout.setRefreshing(true);
        pageNumber = 1;
        getCommunity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The message text is ignored; any String posted under the tag reloads page 1.
     */
    @Subscriber(tag = refresh)
    private void onRefulsh(String message) {
        pageNumber = 1;
        getCommunity();
    }

    @OnClick(R.id.btn_add_post)
    public void onViewClicked() {
        // Dismisses a chooser left open from an earlier tap, so only one type popup exists at a
        // time.
        if (typePopup != null) {
            typePopup.dismiss();
            typePopup = null;
        }
        typePopup = new TypePopup(mActivity);
        typePopup.showPopupWindow();
        typePopup.setPopupGravity(Gravity.CENTER);
        // Relies on TypePopup.onCreateContentView having stored the new popup's content in
        // popupTypeView; both chooser buttons are routed to this fragment's onClick.
        popupTypeView.findViewById(R.id.btn_type_topic).setOnClickListener(this);
        popupTypeView.findViewById(R.id.btn_type_article).setOnClickListener(this);

    }

    private void getCommunity() {
        // The loading view appears for every request, load-more pages included, and the callbacks
        // hide it again.
        multipleStatusView.showLoading();
        if (isType) {
            map.put("type", mType);
            map.put("pageNumber", pageNumber);
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).selectCommByType(map);
        } else {
            // The type key is removed for the plain list so that a filter chosen earlier does not
            // leak into the unfiltered request.
            map.remove("type");
            map.put("pageNumber", pageNumber);
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).getCommunity(map);
        }
        // The callbacks compare this with pageNumber, so a response overtaken by another request
        // is dropped; e.g. a refresh resetting the page from 3 to 1 while page 3 loads makes the
        // page-3 reply ignored.
        final int requestPage = pageNumber;
        mCall.enqueue(new Callback<CommunityListBean>() {
            @Override
            public void onResponse(Call<CommunityListBean> call, final Response<CommunityListBean> response) {
                // After the views are unbound, or once a newer request changed the page, the
                // response is dropped without touching any view.
                if (!isUnBinder && requestPage == pageNumber) {
                    multipleStatusView.hideLoading();
                    // Two error levels are checked: an HTTP status other than 200, then a body
                    // code other than 0; both end in notifyError so paging and spinners are reset.
                    if (response.code() == 200) {
                        if (response.body().code == 0) {
                            // list briefly holds only this page; initAdapter merges it into the
                            // adapter and reassigns list to the full data.
                            list = response.body().data.community.list;
                            // Header content is applied only with page 1, so load-more pages leave
                            // the carousel and ticker as they are.
                            if (pageNumber == 1) {
                                //轮播图赋值
                                bannerList = response.body().data.banner;
                                //公告赋值
                                tvbannerList.clear();
                                for (CommunityListBean.DataBean.NoticeListBean noticeListBean : response.body().data.noticeList) {
                                    tvbannerList.add(noticeListBean.title);
                                }
                                // An empty banner list hides the carousel, which also keeps
                                // onHiddenChanged and onResume from restarting it.
                                if (bannerList.size() > 0) {
                                    viewHolder.banner.setVisibility(View.VISIBLE);
                                    viewHolder.banner.setDelayedTime(5000);
                                    viewHolder.banner.setPages(bannerList, new MZHolderCreator<BannerViewHolder>() {
                                        @Override
                                        public BannerViewHolder createViewHolder() {
                                            return new BannerViewHolder();
                                        }
                                    });

                                } else {
                                    viewHolder.banner.setVisibility(View.GONE);
                                }
                                if ((tvbannerList.size()) > 0) {
                                    viewHolder.iv_banner_line.setVisibility(View.VISIBLE);
                                    viewHolder.ll_banner.setVisibility(View.VISIBLE);
                                    viewHolder.tv_banner.setDatas(tvbannerList);
                                    viewHolder.tv_banner.setItemOnClickListener(new ITextBannerItemClickListener() {
                                        @Override
                                        public void onItemClick(String text, int position) {
                                            // The listener reads from the response captured when
                                            // it was set; a new one replaces it on each page-1
                                            // response, so positions match the ticker titles now
                                            // shown.
                                            if (response.body().data.noticeList != null) {
                                                new MaterialDialog.Builder(mActivity)
                                                        .title("公告")
                                                        .positiveText("我知道了")
                                                        .titleGravity(GravityEnum.CENTER)
                                                        .contentGravity(GravityEnum.CENTER)
                                                        .btnStackedGravity(GravityEnum.CENTER)
                                                        .buttonsGravity(GravityEnum.CENTER)
                                                        .itemsGravity(GravityEnum.CENTER)
                                                        .positiveColor(Color.parseColor("#F25130"))
                                                        .content(response.body().data.noticeList.get(position).content)
                                                        .onAny(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                dialog.dismiss();
                                                            }
                                                        }).show();
                                            }
                                        }
                                    });
                                } else {
                                    viewHolder.iv_banner_line.setVisibility(View.GONE);
                                    viewHolder.ll_banner.setVisibility(View.GONE);
                                }
                            }
                            //为adapter传数据
                            isLoadMore = response.body().data.community.hasNextPage;
                            // Ends the loading footer of a pending load-more before the new rows
                            // are added; hasNextPage, saved just above, decides what the next
                            // load-more does.
                            if (mAdapter != null)
                                mAdapter.loadMoreComplete();
                            initAdapter();
                        } else {
                            ToastUtil.showToast(mActivity, "error code:" + response.body().msg);
                            notifyError();
                        }
                    } else {
                        notifyError();
                        ToastUtil.showToast(mActivity, "error code:" + response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommunityListBean> call, Throwable t) {
                if (!isUnBinder && requestPage == pageNumber) {
                    notifyError();
                    ToastUtil.showToast(mActivity, "网络异常");
                    multipleStatusView.hideLoading();
                }
            }
        });
    }

    private void notifyError() {
        // Undoes the increment from onLoadMoreRequested so a retry asks for the same page; e.g.
        // page 3 failing puts pageNumber back to 2, and the next load-more requests 3 again. Page
        // 1 is never lowered.
        if (pageNumber > 1) {
            pageNumber--;
        }
        refresh_layout.setRefreshing(false);
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
            // Shows the fail footer, so scrolling to the bottom no longer triggers requests; a
            // tap on it asks again.
            mAdapter.loadMoreFail();
        }
    }

    private void initAdapter() {
        // The adapter is built on the first successful response only; later calls reuse it, so the
        // header and listeners are attached once.
        if (mAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            mAdapter = new PostListAdapter(R.layout.post_item_layout, mActivity);
            rvPostList.setLayoutManager(manager);
            rvPostList.setAdapter(mAdapter);
            mAdapter.addHeaderView(headerView);
            mAdapter.setOnItemClickListener(this);
            mAdapter.setOnItemChildClickListener(this);
            mAdapter.setOnAdapterInterface(this);
            mAdapter.setOnLoadMoreListener(this, rvPostList);
        }
        refresh_layout.setRefreshing(false);
        // Page 1 replaces all rows, as after a refresh, a filter change or a like; any other page
        // appends.
        if (pageNumber == 1) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        list = mAdapter.getData();
        // The empty state shows only when no post is loaded at all; an empty later page after
        // loaded ones leaves the list in place.
        if (mAdapter.getData().size() == 0) {
            multipleStatusView.showEmpty();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // When the last response reported no next page, the end footer is shown and pageNumber
        // stays unchanged.
        if (isLoadMore) {
            pageNumber++;
            getCommunity();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * Restarts only visible widgets, matching the show branch of onHiddenChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (viewHolder.banner != null && viewHolder.banner.getVisibility() == View.VISIBLE)
            viewHolder.banner.start();
        if (viewHolder.tv_banner != null && viewHolder.tv_banner.getVisibility() == View.VISIBLE)
            viewHolder.tv_banner.startViewAnimator();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike onResume, these run without null or visibility checks, so hidden widgets are
        // paused and stopped as well.
        viewHolder.banner.pause();
        viewHolder.tv_banner.stopViewAnimator();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Utils.startToActivity(mActivity, PostDetailsActivity.class, list.get(position), 0);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (view.getId() == R.id.ll_post_like) {
            // ispraise 1 means already liked, so -1 is sent to undo it; any other value sends 1.
            // Collect at the end of this chain uses isget the same way.
            addCommunityComment(1, list.get(position).id, list.get(position).ispraise == 1 ? -1 : 1);
        } else if (view.getId() == R.id.iv_post_report) {
            new MaterialDialog.Builder(mActivity)
                    .content("低俗、色情、反动、恶劣广告、诈骗、病毒等非法内容")
                    .positiveText("是")
                    .negativeText("否")
                    .negativeColor(getResources().getColor(R.color.black))
                    .positiveColor(getResources().getColor(R.color.black))
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (which == DialogAction.POSITIVE) {
                                addCommunityComment(3, list.get(position).id, 0);
                            }
                        }
                    })
                    .show();
        } else if (view.getId() == R.id.ll_post_collect) {
            addCommunityComment(2, list.get(position).id, list.get(position).isget == 1 ? -1 : 1);
        } else {
            Intent intent = new Intent(mActivity, ImageToSeeActivity.class);
            intent.putExtra("parameter", list.get(position).imges);
            // Maps the tapped image to an index: iv_post_icon_1 gives 0, iv_post_icon_2 gives 1,
            // and any other id gives 2.
            intent.putExtra("pos", view.getId() == R.id.iv_post_icon_1 ? 0 : view.getId() == R.id.iv_post_icon_2 ? 1 : 2);
            startActivity(intent);
        }
        return false;
    }

    /**
     * 点赞
     *
     * @param type  1为点赞，2为收藏，3为举报
     * @param id    动态id
     * @param praise 点赞 1为点赞，-1为取消点赞
     */
    private void addCommunityComment(final int type, final long id, final int praise) {
        multipleStatusView.showLoading();
        // A local map, separate from the shared list query; likes send praise, collects send
        // collection, each with makerId and id, while a report sends userId, communityId and a
        // type of 1.
        Map map = new HashMap<String, Object>();
        //点赞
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
        // Sent as a JSON body, unlike the list requests, which pass the map to the API method
        // directly.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtils.toJson(map));
        // Reports go to postReport; likes and collects share editCommunity and differ only in the
        // praise or collection key.
        if (type == 3) {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).postReport(requestBody);
        } else {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).editCommunity(requestBody);
        }
        mCall.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                // Unlike the list callbacks there is no page check; only an unbound view stops the
                // handling.
                if (!isUnBinder) {
                    multipleStatusView.hideLoading();
                    if (response.code() == 200) {
                        if (response.body().code == 0) {
                            if (type == 1) {
                                ToastUtil.showToast(mActivity, praise == 1 ? "点赞成功" : "取消点赞成功");
                            } else if (type == 2) {
                                ToastUtil.showToast(mActivity, praise == 1 ? "收藏成功" : "取消收藏成功");
                            } else if (type == 3) {
                                ToastUtil.showToast(mActivity, "举报成功");
                            }
                            // A like or collect changes flags the rows show, so page 1 is reloaded
                            // to bring them up to date; a report leaves the list as it is.
                            if (type != 3){
                                pageNumber = 1;
                                getCommunity();
                            }
                        } else {
                            ToastUtil.showToast(mActivity, response.body().msg);
                        }
                    } else {
                        ToastUtil.showToast(mActivity, "error code:" + response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                if (!isUnBinder) {
                    ToastUtil.showToast(mActivity, "网络异常");
                    multipleStatusView.hideLoading();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One handler serves the filter icon, both type-chooser buttons and the four filter
        // buttons, which fall through to the default branch.
        switch (v.getId()) {
            case R.id.iv_post_filter:
                if (filterPopup != null) {
                    filterPopup.dismiss();
                    filterPopup = null;
                }
                filterPopup = new FilterPopup(mActivity);
                filterPopup.showPopupWindow(viewHolder.ivPostFilter);
                popupFilterView.findViewById(R.id.btn_filter_new).setOnClickListener(this);
                popupFilterView.findViewById(R.id.btn_filter_collect).setOnClickListener(this);
                popupFilterView.findViewById(R.id.btn_filter_comment).setOnClickListener(this);
                popupFilterView.findViewById(R.id.btn_filter_like).setOnClickListener(this);
                break;
            case R.id.btn_type_topic:
                typePopup.dismiss();
                Utils.startToActivity(mActivity, PostAddActivity.class, "topic", 0);
                break;
            case R.id.btn_type_article:
                typePopup.dismiss();
                Utils.startToActivity(mActivity, PostAddActivity.class, "article", 0);
                break;
            default:
                if (v instanceof Button) {
                    // Filter buttons carry their code as a String tag; e.g. tag "2" sets mType to
                    // 2, isType to true and the title to the collect label before page 1 is
                    // reloaded.
                    mType = Integer.valueOf((String) v.getTag());
                    isType = true;
                    pageNumber = 1;
                    //			"1"被点赞最多的，"2"被收藏最多的, "3"被评论最多的
                    if (mType == 1) {
                        viewHolder.tvPostFilterTitle.setText("点赞");
                    } else if (mType == 2) {
                        viewHolder.tvPostFilterTitle.setText("收藏");
                    } else if (mType == 3) {
                        viewHolder.tvPostFilterTitle.setText("评论");
                    } else {
                        // Any code outside 1 to 3, as for the newest filter, turns type filtering
                        // off so the plain list endpoint is used.
                        isType = false;
                        viewHolder.tvPostFilterTitle.setText("最新");
                    }
                    getCommunity();
                    // Only the filter popup's buttons reach this branch, and they get this
                    // listener only after filterPopup has been created in the iv_post_filter case.
                    filterPopup.dismiss();
                }
                break;
        }

    }

    /**
     * Its content view is kept in the fragment's popupTypeView so onViewClicked can find the topic
     * and article buttons; FilterPopup does the same with popupFilterView for the four filter
     * buttons.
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
     * Binds itself in the constructor, so its widget fields are ready as soon as initView creates
     * it from the header view.
     */
    static class ViewHolder {
        @Bind(R.id.tv_post_filter_title)
        TextView tvPostFilterTitle;
        @Bind(R.id.iv_post_filter)
        ImageView ivPostFilter;
        @Bind(R.id.banner)
        MZBannerView banner;
        @Bind(R.id.tv_banner)
        TextBannerView tv_banner;
        @Bind(R.id.ll_banner)
        LinearLayout ll_banner;
        @Bind(R.id.iv_banner_line)
        ImageView iv_banner_line;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The holder creator passed to setPages makes one per carousel page; createView has to run
     * before onBind, which draws into the ImageView that createView saved.
     */
    public static class BannerViewHolder implements MZViewHolder<CommunityListBean.DataBean.BannerBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, CommunityListBean.DataBean.BannerBean data) {
            // 数据绑定
            GlideLoadUtils.getInstance().glideLoad(context, data.img, mImageView, R.drawable.iv_load_default_bg);
        }
    }
}
