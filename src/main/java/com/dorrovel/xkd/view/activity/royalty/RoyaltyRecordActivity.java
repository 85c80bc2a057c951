/*
 * Shows one user's sales records as a paged list under a header of that user's totals. initData
 * reads type, uid and time from the Intent and calls getData, which sends the page and filter
 * parameters; on success it stores the reply in bean and list, then initAdapter refreshes the
 * header and fills the adapter. Reaching the list end calls onLoadMoreRequested, which advances
 * pageIndex only while the last reply reported more pages, and a failed later page rolls pageIndex
 * back. Tapping a row opens its details; tapping the header's return-money block opens a screen
 * with the same filters.
 */
package com.dorrovel.xkd.view.activity.royalty;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.RoyaltyRecordAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.SalesRecordsBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RoyaltyRecordActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener{
    @Bind(R.id.rv_royalty_record)
    RecyclerView rvRoyaltyRecord;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    private RoyaltyRecordAdapter mAdapter;
    private SalesRecordsBean bean;
    private List<SalesRecordsBean.ListBean> list;
    /**
     * Period selector sent as the request's type. 1, 2 and 3 choose the header labels for today,
     * last 7 days and last month, while 4 makes getData send a start and end date taken from time.
     */
    private int type = 1;
    /**
     * pageIndex is the 1-based page being requested. It is raised before a load-more request and
     * lowered again if that request fails, so after each reply it names the last page that loaded.
     */
    private int pageIndex = 1, pageSize = 15;
    LinearLayout ll_sales_record_return_money_header;
    TextView tv_sales_record_name_header, tv_sales_record_return_money_header,
            tv_sales_record_owe_money_header, tv_sales_record_royalty_money_header, tv_sales_record_total_royalty_money_header,
            tv_record_title, tv_sales_record_total_money_header,tv_type;
    private View headerView;
    /**
     * Set from every successful reply to whether the server's page count exceeds pageIndex.
     * onLoadMoreRequested reads it to choose between fetching the next page and ending the list.
     */
    private boolean isLoadMore;
    /**
     * Range text from the Intent. For type 4, getData expects two dates written as Y年M月D日 joined
     * by one '-'.
     */
    private String time;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_royalty_record;
    }

    @Override
    protected void initView() {
        initToolBar("销售统计",null);
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type",1);
        uId = getIntent().getLongExtra("uid", 0);
        time = getIntent().getStringExtra("time");
        getData();
    }
    /**
     * 初始化数据
     */
    private void getData() {
        // Every request shows the loading state, load-more pages included, and each callback path
        // hides it first.
        multipleStatusView.showLoading();
        Map<String,Object> map = new HashMap<>();
        map.put("uid", uId);
        map.put("type", type);
        map.put("pageNumber", pageIndex);
        map.put("pageSize", pageSize);
        // Only type 4 sends explicit dates. time is split on '-', and in each half 年 and 月 become
        // '-' and 日 is dropped, so Y年M月D日 is sent as Y-M-D.
        if (type == 4){
            String[]t=time.split("-");
            map.put("start_time", t[0].replace("年", "-").replace("月", "-").replace("日", ""));
            map.put("end_time", t[1].replace("年", "-").replace("月", "-").replace("日", ""));
        }
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findMyStoreUserDetail(map);
        mCall.enqueue(new retrofit2.Callback<SalesRecordsBean>() {
            @Override
            public void onResponse(Call<SalesRecordsBean> call, Response<SalesRecordsBean> response) {
                multipleStatusView.hideLoading();
                // An HTTP 200 is not enough: the body's code must also equal "1" before the page
                // is used, and otherwise the body's message is shown.
                if (response.code() == 200) {
                    String code = response.body().code;
                    if (TextUtils.equals(code, "1")) {
                        // Example: with pages 3, the replies for pageIndex 1 and 2 leave
                        // isLoadMore true, and the reply for page 3 sets it false, so the next
                        // request at the list end ends the list.
                        isLoadMore = response.body().pageList.pages > pageIndex;
                        bean = response.body();
                        list = response.body().pageList.list;
                        // Ends the adapter's pending load-more state before the page is added. On
                        // the first reply the adapter is still null, so this is skipped.
                        if (mAdapter != null) mAdapter.loadMoreComplete();
                        initAdapter();
                    } else {
                        ToastUtil.showToast(RoyaltyRecordActivity.this, response.body().message);
                        // A rejected later page steps pageIndex back, so the next load-more
                        // retries the same page, and the load is marked failed. A failed first
                        // page only shows the message.
                        if (pageIndex > 1) { pageIndex--; mAdapter.loadMoreFail(); }
                    }
                } else {
                    ToastUtil.showToast(RoyaltyRecordActivity.this, "error code:" + response.code());
                    if (pageIndex > 1) { pageIndex--; mAdapter.loadMoreFail(); }
                }
            }

            @Override
            public void onFailure(Call<SalesRecordsBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(RoyaltyRecordActivity.this, "网络异常");
                if (pageIndex > 1) { pageIndex--; mAdapter.loadMoreFail(); }
            }
        });
    }
    /**
     * 适配器
     */
    private void initAdapter() {
        // The header is inflated once and reused, so it stays the one view added to the adapter.
        // Its texts are rewritten on every page from the newest bean.
        if (headerView == null){
            headerView = LayoutInflater.from(RoyaltyRecordActivity.this).inflate(R.layout.sales_record_list_header_layout,null);
        }
        tv_sales_record_name_header = (TextView) headerView.findViewById(R.id.tv_sales_record_name_header);
        tv_type = (TextView) headerView.findViewById(R.id.tv_type);
        // Type 4, or any value outside 1 to 3, labels the period with the time extra, turning 年
        // and 月 into '/' and dropping 日.
        if (type ==1){
            tv_type.setText("今日");
        }else if (type==2){
            tv_type.setText("近7日");
        }else if (type==3){
            tv_type.setText("近一个月");
        }else {
            tv_type.setText(getIntent().getStringExtra("time").replace("年","/").replace("日","").replace("月","/"));
        }
        tv_record_title = (TextView) headerView.findViewById(R.id.tv_record_title);
        ll_sales_record_return_money_header = (LinearLayout) headerView.findViewById(R.id.ll_sales_record_return_money_header);
        tv_sales_record_return_money_header = (TextView) headerView.findViewById(R.id.tv_sales_record_return_money_header);
        tv_sales_record_owe_money_header = (TextView) headerView.findViewById(R.id.tv_sales_record_owe_money_header);
        tv_sales_record_royalty_money_header = (TextView) headerView.findViewById(R.id.tv_sales_record_royalty_money_header);
        tv_sales_record_total_royalty_money_header = (TextView) headerView.findViewById(R.id.tv_sales_record_total_royalty_money_header);
        tv_sales_record_total_money_header = (TextView) headerView.findViewById(R.id.tv_sales_record_total_money_header);
        tv_sales_record_name_header.setText(bean.user.name+" "+bean.user.phone);
        //销售回款
        tv_sales_record_return_money_header.setText(Utils.decimalFormat(bean.user.total_return));
        //销售总计
        tv_sales_record_total_money_header.setText(Utils.decimalFormat(bean.user.total_sale));
        //积欠金额
        tv_sales_record_owe_money_header.setText(Utils.decimalFormat(bean.user.total_owe));
        //销售回款
        ll_sales_record_return_money_header.setOnClickListener(this);
        //总提成金额
        double total = bean.user.total_level;
        //本级提成
        double self = bean.user.total_one;
        tv_sales_record_total_royalty_money_header.setText(Utils.decimalFormat(total));
        tv_sales_record_royalty_money_header.setText(Utils.decimalFormat(self));

        // The adapter, header and listeners are set up only on the first successful reply.
        // Registering the load-more listener with the RecyclerView is what leads to
        // onLoadMoreRequested at the list end.
        if (mAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mAdapter = new RoyaltyRecordAdapter(R.layout.list_royalty_record_item);
            rvRoyaltyRecord.setLayoutManager(layoutManager);
            rvRoyaltyRecord.setAdapter(mAdapter);
            mAdapter.addHeaderView(headerView);
            mAdapter.setOnItemClickListener(this);
            mAdapter.setOnLoadMoreListener(this,rvRoyaltyRecord);
        }
        // The record title follows the size of the latest page, not of all rows shown.
        tv_record_title.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        // The first page replaces the adapter's rows, and later pages are appended after them.
        if (pageIndex == 1) {
            mAdapter.setNewData(list);
        }else {
            mAdapter.addData(list);
        }
    }

    /**
     * 代理商佣金详单列表
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this,RoyaltyRecordDetailsActivity.class);
        // The row from the adapter's own data goes under "data" as a Serializable, and
        // RoyaltyRecordDetailsActivity reads it back as a ListBean. The cast requires ListBean to
        // be Serializable.
        intent.putExtra("data", (Serializable) mAdapter.getData().get(position));
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Forwards the same name and phone text, period and range. The user id goes under the key
        // "uId", not the "uid" key this screen reads.
        Intent intent = new Intent(this,ReturnRoyaltyRecordActivity.class);
        intent.putExtra("name",bean.user.name+" "+bean.user.phone);
        intent.putExtra("type",type);
        intent.putExtra("uId",uId);
        intent.putExtra("time",time);
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // Either fetches the next page or tells the adapter that the list is fully loaded.
        if (isLoadMore) {
            pageIndex++;
            getData();
        } else {
            mAdapter.loadMoreEnd();
        }
    }
}
