/*
 * Shows one community post with its paged comments and sends the user's actions on it to the
 * server. initData reads the post from the launching intent and calls getCommunityDetails, whose
 * callback fills the header view built in initView and passes each comment page to the list
 * through initAdapter. Likes, collects, reports, comments and deletion all go through
 * addCommunityComment, which on success reloads from page one, closes the screen after a delete,
 * or does nothing more after a report. pageNumber, isLoadMore, list and dataBean are shared across
 * these callbacks: load-more moves pageNumber forward and errorAdapter moves it back.
 */
package com.dorrovel.xkd.view.activity.group;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.view.adapter.PostDetailsAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.CommunityDetailsBean;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 帖子详情
 */

public class PostDetailsActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv_post_details)
    RecyclerView rvPostDetails;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.et_post_comment)
    EditText etPostComment;
    /**
     * Stays null until initAdapter runs on the first successful load. onLoadMoreRequested can only
     * fire after that, because initAdapter is what registers it.
     */
    private PostDetailsAdapter mAdapter;
    /**
     * Holds the views of the list header. Its constructor binds all fields from the inflated
     * header view, so every field is ready as soon as the object is built.
     */
    static class ViewHolder {
        @Bind(R.id.iv_header_icon)
        ImageView ivHeaderIcon;
        @Bind(R.id.tv_header_name)
        TextView tvHeaderName;
        @Bind(R.id.tv_header_date)
        TextView tvHeaderDate;
        @Bind(R.id.tv_post_sign)
        TextView tvPostSign;
        @Bind(R.id.tv_post_item_title)
        TextView tvPostItemTitle;
        @Bind(R.id.tv_post_item_content)
        TextView tvPostItemContent;
        @Bind(R.id.iv_post_icon_1)
        ImageView ivPostIcon1;
        @Bind(R.id.iv_post_icon_2)
        ImageView ivPostIcon2;
        @Bind(R.id.iv_post_icon_3)
        ImageView ivPostIcon3;
        @Bind(R.id.rl_post_item)
        RelativeLayout rlPostItem;
        @Bind(R.id.iv_post_like)
        ImageView ivPostLike;
        @Bind(R.id.tv_post_like)
        TextView tvPostLike;
        @Bind(R.id.ll_post_like)
        LinearLayout llPostLike;
        @Bind(R.id.iv_post_collect)
        ImageView ivPostCollect;
        @Bind(R.id.tv_post_collect)
        TextView tvPostCollect;
        @Bind(R.id.ll_post_collect)
        LinearLayout llPostCollect;
        @Bind(R.id.iv_post_msg)
        ImageView ivPostMsg;
        @Bind(R.id.tv_post_msg)
        TextView tvPostMsg;
        @Bind(R.id.tv_post_prefect)
        ImageView tvPostPrefect;
        @Bind(R.id.tv_header_report)
        ImageView tvHeaderReport;
        @Bind(R.id.iv_header_pass)
        ImageView iv_header_pass;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Post id taken from the launching intent. Every request on this screen is keyed by it.
     */
    private long id;
    /**
     * Page number of the comments, starting at 1. Load-more advances it, errorAdapter steps it
     * back, and any successful non-report action resets it to 1.
     */
    private int pageNumber = 1;
    /**
     * Copy of hasNextPage from the last loaded page. It decides whether load-more fetches another
     * page or shows the end footer.
     */
    private boolean isLoadMore;
    /**
     * Holds only the comments of the most recent page; the adapter keeps the accumulated list.
     */
    private List<CommunityDetailsBean.DataBean.CommentsListBean> list=new ArrayList<>();
    /**
     * Post details from the last successful load, null before the first one. Every header click
     * handler checks it, so taps made before loading finishes do nothing.
     */
    private CommunityDetailsBean.DataBean dataBean;
    private ViewHolder viewHolder;
    /**
     * Inflated once without a parent and added to the adapter as its header, so it scrolls
     * together with the comments.
     */
    private View headerView;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_post_details;
    }
    @Override
    protected void initView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.post_details_list_header, null);
        viewHolder = new ViewHolder(headerView);
        // All six header views share this activity's onClick. The three images fall through to its
        // default branch.
        viewHolder.tvHeaderReport.setOnClickListener(this);
        viewHolder.llPostCollect.setOnClickListener(this);
        viewHolder.llPostLike.setOnClickListener(this);
        viewHolder.ivPostIcon1.setOnClickListener(this);
        viewHolder.ivPostIcon2.setOnClickListener(this);
        viewHolder.ivPostIcon3.setOnClickListener(this);
    }
    @Override
    protected void initData() {
        initToolBar("生意经详情", "删除");

        // The launching intent must carry a serialized list item under "parameter".
        // getSerializableExtra returns null otherwise, and reading id on the next line would
        // throw.
        CommunityListBean.DataBean.CommunityBean.ListBean serializableExtra = (CommunityListBean.DataBean.CommunityBean.ListBean) getIntent().getSerializableExtra("parameter");
        id = serializableExtra.id;
        // The delete action on the right of the toolbar is shown only when uId equals the post's
        // userId.
        if(uId == serializableExtra.userId){
            tv_right.setVisibility(View.VISIBLE);
        }else {
            tv_right.setVisibility(View.GONE);
        }
        getCommunityDetails();

        // Choosing "是" sends type 6, which deletes the post and finishes the screen on success.
        // Either button closes the dialog.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(PostDetailsActivity.this)
                        .content("确定删除吗")
                        .positiveText("是")
                        .negativeText("否")
                        .negativeColor(getResources().getColor(R.color.black))
                        .positiveColor(getResources().getColor(R.color.black))
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if(which== DialogAction.POSITIVE){
                                    addCommunityComment(6, null, 0, 0);
                                }
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }
    /**
     * Loads one page of up to 15 comments together with the post details for the current
     * pageNumber. On success the page goes to initAdapter, and the header is refilled from the
     * response on every page, not only the first. On any failure errorAdapter rolls the page back.
     */
    private void getCommunityDetails() {
        multipleStatusView.showLoading();
        Call<CommunityDetailsBean> call = RetrofitUtils
                .getInstance().create(ServerApi.class)
                .getCommunityDetails(id,uId, pageNumber, 15);
        // Stored in mCall, the same field that addCommunityComment later overwrites with its own
        // call.
        mCall=call;
        call.enqueue(new Callback<CommunityDetailsBean>() {
            @Override
            public void onResponse(Call<CommunityDetailsBean> call, Response<CommunityDetailsBean> response) {
                multipleStatusView.hideLoading();
                // Success means HTTP 200 with a body code of 0. Any other body code shows the
                // server's msg, and any other HTTP code shows the code itself.
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        list=response.body().data.commentsList;
                        isLoadMore=response.body().data.pageInfo.hasNextPage;
                        // loadMoreComplete ends the footer's loading state before initAdapter
                        // replaces or appends the data.
                        if(mAdapter!=null){
                            mAdapter.loadMoreComplete();
                        }
                        initAdapter();
                        dataBean=response.body().data;
                        // An isPass of 1 shows the name in red with the pass badge; any other
                        // value uses black and hides the badge.
                        viewHolder.tvHeaderName.setTextColor(dataBean.isPass==1? getResources().getColor(R.color.red) : getResources().getColor(R.color.black));
                        viewHolder.iv_header_pass.setVisibility(dataBean.isPass==1? View.VISIBLE:View.GONE);
                        viewHolder.tvPostPrefect.setVisibility(dataBean.prefect==1? View.VISIBLE:View.GONE);
                        viewHolder.tvPostCollect.setText(dataBean.collection+"");
                        // An isget or ispraise of 1 picks the selected icon. onClick reads the
                        // same flags to decide whether the next tap sets or clears the mark.
                        viewHolder.ivPostCollect.setBackgroundResource(dataBean.isget==1?R.mipmap.iv_post_collect_select:R.mipmap.iv_post_collect);
                        viewHolder.ivPostLike.setBackgroundResource(dataBean.ispraise==1?R.mipmap.iv_post_like_select:R.mipmap.iv_post_livk);
                        viewHolder.tvPostSign.setText(dataBean.signature);
                        // With no nickname, an 11-character releaseName is masked: "12345678901"
                        // keeps its first four and last three characters to become "1234****901".
                        // Names of any other length are shown unchanged.
                        if (TextUtils.isEmpty(dataBean.nickName)) {
                            if (!TextUtils.isEmpty(dataBean.releaseName)
                                    && dataBean.releaseName.length() == 11) {
                                viewHolder.tvHeaderName.setText(dataBean.releaseName.substring(0,4)+"****"+
                                        dataBean.releaseName.substring(8));
                            } else {
                                viewHolder.tvHeaderName.setText(dataBean.releaseName);
                            }
                        } else {
                            viewHolder.tvHeaderName.setText(dataBean.nickName);
                        }
                        GlideLoadUtils.getInstance().glideLoad(PostDetailsActivity.this,dataBean.header,viewHolder.ivHeaderIcon
                                , R.mipmap.iv_user_header_normal,true);
                        viewHolder.tvHeaderDate.setText(dataBean.viewTimeOne);
                        // Only talkType 2 can show a title, and only when that title is not empty.
                        // All other types show the content alone.
                        if (dataBean.talkType == 2) {
                            if (TextUtils.isEmpty(dataBean.title)) {
                                viewHolder.tvPostItemTitle.setVisibility(View.GONE);
                                viewHolder.tvPostItemContent.setText(dataBean.content);
                            } else {
                                viewHolder.tvPostItemTitle.setVisibility(View.VISIBLE);
                                viewHolder.tvPostItemTitle.setText(dataBean.title);
                                viewHolder.tvPostItemContent.setText(dataBean.content);
                            }
                        } else {
                            viewHolder.tvPostItemTitle.setVisibility(View.GONE);
                            viewHolder.tvPostItemContent.setText(dataBean.content);
                        }
                        viewHolder.tvPostLike.setText(dataBean.praise+"");
                        // The comment counter shows pageInfo.total from the response, not the
                        // number of comments loaded so far.
                        viewHolder.tvPostMsg.setText(dataBean.pageInfo.total+"");
                        // An empty or null image string hides the whole image row.
                        if(TextUtils.isEmpty(dataBean.imges)){
                            viewHolder.rlPostItem.setVisibility(View.GONE);
                        }else {
                            viewHolder.rlPostItem.setVisibility(View.VISIBLE);
                            // A comma may still leave a single entry (e.g. a trailing comma), so
                            // split[1] is read only when present. The third image loads only when
                            // there are exactly three entries; a single entry goes to the first slot.
                            if (dataBean.imges.contains(",")) {
                                String[] split = dataBean.imges.split(",");
                                GlideLoadUtils.getInstance().glideLoad(PostDetailsActivity.this, split[0],
                                        viewHolder.ivPostIcon1, R.drawable.iv_load_default_bg);
                                if (split.length > 1) {
                                    GlideLoadUtils.getInstance().glideLoad(PostDetailsActivity.this, split[1],
                                            viewHolder.ivPostIcon2, R.drawable.iv_load_default_bg);
                                }
                                if (split.length == 3) {
                                    GlideLoadUtils.getInstance().glideLoad(PostDetailsActivity.this,
                                            split[2], viewHolder.ivPostIcon3, R.drawable.iv_load_default_bg);
                                }
                            } else {
                                GlideLoadUtils.getInstance().glideLoad(PostDetailsActivity.this,
                                        dataBean.imges, viewHolder.ivPostIcon1, R.drawable.iv_load_default_bg);
                            }
                        }
                    } else {
                        errorAdapter();
                        ToastUtil.showToast(PostDetailsActivity.this,response.body().msg);
                    }

                } else {
                    errorAdapter();
                    ToastUtil.showToast(PostDetailsActivity.this,"error code:"+response.code());
                }
            }
            @Override
            public void onFailure(Call<CommunityDetailsBean> call, Throwable t) {
                // A network failure rolls back the page the same way a server error does, so the
                // next load-more retries that page.
                errorAdapter();
                ToastUtil.showToast(PostDetailsActivity.this,"网络异常");
                multipleStatusView.hideLoading();
            }
        });
    }
    /**
     * Rolls pageNumber back so the next load-more asks for the same page again. It never drops
     * below 1, so a failed first load stays on page 1. The fail footer stops the spinning after a
     * failure, and a tap on it asks again.
     */
    private void errorAdapter(){
        if (pageNumber>1){
            pageNumber--;
        }
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
            mAdapter.loadMoreFail();
        }
    }
    /**
     * Performs one of seven post actions, chosen by type: 0 adds a comment, 1 likes or unlikes a
     * comment (commentId), 2 likes or unlikes the post, 3 collects or uncollects the
     * post, 4 reports the post, 5 reports a comment (commentId), and 6 deletes the post. For types 1 to
     * 3, closeType is 1 to set the mark and -1 to clear it. Any other type sends an empty map to
     * editCommunity.
     */
    private void addCommunityComment(int type, String content, long commentId,int closeType) {
        // The loader shown here is hidden in both callbacks, whatever the outcome.
        multipleStatusView.showLoading();
        Map<String,Object> map=new HashMap<>();
        // Post-level actions send the post id as "id". A comment like instead sends the comment as
        // "id" and the post as "communityId".
        if(type==0){
            map.put("communityId",id);
            map.put("userId",uId);
            map.put("content",content);
        }else if(type==1){
            map.put("praise",closeType);
            map.put("makerId",uId);
            map.put("id",commentId);
            map.put("communityId",id);
        }else if(type==2){
            map.put("praise",closeType);
            map.put("makerId",uId);
            map.put("id",id);
        }else if(type==3){
            map.put("collection",closeType);
            map.put("makerId",uId);
            map.put("id",id);
        }else if(type==4){
            map.put("userId",uId);
            map.put("communityId",id);
            // Both kinds of report share one endpoint and differ only by "type": 1 for the post,
            // and 2 for a comment, which also carries commentsId.
            map.put("type",1);
        }else if(type==5){
            map.put("userId",uId);
            map.put("communityId",id);
            map.put("commentsId",commentId);
            map.put("type",2);
        }else if(type==6){
            map.put("userId",uId);
            map.put("communityId",id);
        }

        // The map is sent as this JSON body to every endpoint except deletion, which receives the
        // map itself.
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),GsonUtils.toJson(map));

        // The type picks the endpoint: 0 adds a comment, 1 edits a comment, 4 and 5 report, 6
        // deletes, and every other type edits the post.
        if(type==0){
            mCall=RetrofitUtils.getInstance().create(ServerApi.class).addCommunityComment(requestBody);
        }else if(type==1){
            mCall=RetrofitUtils.getInstance().create(ServerApi.class).editCommunityComment(requestBody);
        }else  if(type==4||type==5){
            mCall=RetrofitUtils.getInstance().create(ServerApi.class).postReport(requestBody);
        }else if(type==6){
            mCall=RetrofitUtils.getInstance().create(ServerApi.class).deleteById(map);
        }else {
            mCall=RetrofitUtils.getInstance().create(ServerApi.class).editCommunity(requestBody);
        }

        mCall.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.hideLoading();
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        // Type 6 gets no toast here; instead it finishes the screen further down.
                        if(type==0){
                            etPostComment.setText(null);
                            ToastUtil.showToast(PostDetailsActivity.this,"评论成功");
                        }else if(type==1||type==2){
                            ToastUtil.showToast(PostDetailsActivity.this,closeType==1?"点赞成功":"取消点赞成功");
                        }else if(type==3){
                            ToastUtil.showToast(PostDetailsActivity.this,closeType==1?"收藏成功":"取消收藏成功");
                        }else if(type==4||type==5){
                            ToastUtil.showToast(PostDetailsActivity.this,"举报成功");
                        }
                        // Every action except a report changes the post or its comments. It posts
                        // the "postRefresh" event with an empty payload and resets pageNumber to 1
                        // before either closing or reloading. A reload goes through setNewData, so
                        // pages loaded earlier are dropped.
                        if(type!=4&&type!=5){
                            EventBus.getDefault().post("","postRefresh");
                            pageNumber=1;
                            if(type==6){
                                finish();
                            }else {
                                getCommunityDetails();
                            }
                        }
                    } else {
                        // Failures here only show a toast. pageNumber is not touched on this path,
                        // so no rollback is needed.
                        ToastUtil.showToast(PostDetailsActivity.this,response.body().msg);
                    }
                } else {
                    ToastUtil.showToast(PostDetailsActivity.this,"error code:"+response.code());
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                ToastUtil.showToast(PostDetailsActivity.this,"网络异常");
                multipleStatusView.hideLoading();
            }
        });
    }

    /**
     * Builds the layout manager and the adapter and attaches the header only on the first call;
     * later calls just hand over the new page. Page 1 replaces the adapter's data, while any later
     * page is appended, so list alone never holds more than one page.
     */
    private void initAdapter(){
        if(mAdapter ==null){
            LinearLayoutManager manager = new LinearLayoutManager(this);
            mAdapter = new PostDetailsAdapter(R.layout.post_details_item,this);
            rvPostDetails.setLayoutManager(manager);
            rvPostDetails.setAdapter(mAdapter);
            mAdapter.addHeaderView(headerView);
        }
        mAdapter.setOnItemChildClickListener(this);
        if(pageNumber ==1){
            mAdapter.setNewData(list);
        }else {
            mAdapter.addData(list);
        }
        mAdapter.setOnLoadMoreListener(this,rvPostDetails);
    }
    /**
     * Reached through the ViewBinder's debounced listener on the save button.
     */
    @OnClick(R.id.tv_post_comment_save)
    public void onViewClicked() {
        String s = etPostComment.getText().toString();
        // Empty text is rejected with a toast before any request is made. Text made only of
        // whitespace is not empty, so it still passes.
        if(TextUtils.isEmpty(s)){
            ToastUtil.showToast(PostDetailsActivity.this,"请输入评论内容");
            return;
        }
        // closeType has no effect for type 0; -1 is passed only to fill the argument.
        addCommunityComment(0, s, 0,-1);
    }
    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // "list" only holds the last loaded page, so take the clicked comment from the adapter's data
        final CommunityDetailsBean.DataBean.CommentsListBean item = (CommunityDetailsBean.DataBean.CommentsListBean) adapter.getItem(position);
        // Toggles the comment like: an item with ispraise 1 sends -1 to clear it, and any other
        // value sends 1 to set it.
        if(view.getId()==R.id.iv_post_like){
            addCommunityComment(1,null,item.id,item.ispraise==1?-1:1);
        }else if(view.getId()==R.id.tv_header_report){
            new MaterialDialog.Builder(this)
                    .content("低俗、色情、反动、恶劣广告、诈骗、病毒等非法内容")
                    .positiveText("是")
                    .negativeText("否")
                    .negativeColor(getResources().getColor(R.color.black))
                    .positiveColor(getResources().getColor(R.color.black))
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if(which== DialogAction.POSITIVE){
                                addCommunityComment(5, null, item.id, 0);
                            }
                        }
                    }).show();
        }
        return false;
    }
    /**
     * When the list nears its end with a next page available, this advances pageNumber and
     * fetches; otherwise it shows the end footer. For example, after page 1 with hasNextPage true,
     * page 2 is requested, and if that request fails, errorAdapter returns pageNumber to 1.
     */
    @Override
    public void onLoadMoreRequested() {
        if(isLoadMore){
            pageNumber++;
            getCommunityDetails();
        }else {
            mAdapter.loadMoreEnd();
        }
    }
    /**
     * Handles the six header views registered in initView. Every branch waits for dataBean.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_header_report:
                if(dataBean!=null){
                    new MaterialDialog.Builder(this)
                            .content("低俗、色情、反动、恶劣广告、诈骗、病毒等非法内容")
                            .positiveText("是")
                            .negativeText("否")
                            .negativeColor(getResources().getColor(R.color.black))
                            .positiveColor(getResources().getColor(R.color.black))
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if(which== DialogAction.POSITIVE){
                                        addCommunityComment(4, null, 0, 0);
                                    }
                                }
                            }).show();
                }
                break;
            case R.id.ll_post_like:
                if(dataBean!=null){
                    // Sends -1 when the loaded flag is already 1, and 1 otherwise. The reload
                    // after success brings back the new flag, so the next tap flips it again.
                    addCommunityComment(2,null,0,dataBean.ispraise==1?-1:1);
                }
                break;
            case R.id.ll_post_collect:
                if(dataBean!=null){
                    // Collect works the same way, driven by isget: -1 clears the mark and 1 sets
                    // it.
                    addCommunityComment(3,null,0,dataBean.isget==1?-1:1);
                }
                break;
            // Only the three header images reach this branch. The viewer gets the full
            // comma-separated image string together with the tapped slot: 0 for the first image, 1
            // for the second and 2 otherwise.
            default:
                if(dataBean!=null){
                    Intent intent=new Intent(this, ImageToSeeActivity.class);
                    intent.putExtra("parameter",dataBean.imges);
                    intent.putExtra("pos",v.getId()==R.id.iv_post_icon_1?0:(v.getId()==R.id.iv_post_icon_2?1:2));
                    startActivity(intent);
                }
                break;
        }
    }
}
