/*
 * Shows one user's return-order records for a chosen period as a list with a header row. initData
 * reads the period type, user id, name and time range from the launching Intent, and getData sends
 * them to the server through Retrofit while the status view shows loading. A successful reply goes
 * to initAdapter, which builds a header with the name and a period label and fills the list.
 * Tapping a row opens the return-order detail screen with that record's id.
 */
package com.dorrovel.xkd.view.activity.royalty;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.view.activity.Tuihuozhangdanxiangqing;
import com.dorrovel.xkd.view.adapter.ReturnRoyaltyRecordAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.SalesReturnBean;
import com.minenor.baselibrary.net.ServerApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own item click listener, which initAdapter registers when it first creates the
 * adapter.
 */
public class ReturnRoyaltyRecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{


    @Bind(R.id.rv_royalty_record)
    RecyclerView rvRoyaltyRecord;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    private ReturnRoyaltyRecordAdapter adapter;
    private TextView tv_return_name,tv_return_date;
    /**
     * Period selector sent to the server. Values 1 to 3 get fixed header labels, and 4 also sends
     * a start and end date parsed from time. It is 1 when the Intent carries no value.
     */
    private int type = 1;
    /**
     * time is the range text used for type 4 and any unlisted type; name is shown in the header.
     */
    private String time,name;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_royalty_record;
    }

    @Override
    protected void initView() {
        initToolBar("退货明细", null);
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type",1);
        uId =  getIntent().getLongExtra("uId", 0);
        name = getIntent().getStringExtra("name");
        time = getIntent().getStringExtra("time");
        getData();
    }

    /*
获取退货流水
 */
    private void getData() {
        multipleStatusView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uId);
        map.put("type", type);
        // Only type 4 sends dates. The text is split on '-', and each half has its date characters
        // replaced, so Y年M月D日-Y年M月D日 gives start and end values of Y-M-D.
        if(type == 4){
            String[] times = time.split("-");
            String startTime = times[0].replace("年", "-").replace("月", "-").replace("日", "");
            String endTime = times[1].replace("年", "-").replace("月", "-").replace("日", "");
            map.put("start_time", startTime);
            map.put("end_time", endTime);

        }

        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findMyStoreUserReturnOrder(map);
        mCall.enqueue(new Callback<SalesReturnBean>() {
            @Override
            public void onResponse(Call<SalesReturnBean> call, Response<SalesReturnBean> response) {
                // Loading is hidden on both the response and failure paths, so the spinner never
                // stays up after a reply.
                multipleStatusView.hideLoading();
                // An HTTP 200 still carries an app-level status: only code "1" counts as success,
                // and any other code shows the server's message.
                if (response.code() == 200) {
                    if(TextUtils.equals(response.body().code,"1")){
                        initAdapter(response.body().data);

                    }else {
                        showToast(response.body().message);
                    }
                }else {
                    showToast("error code:"+response.code());
                }

            }

            @Override
            public void onFailure(Call<SalesReturnBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                showToast("网络异常");
            }
        });


    }

    private void initAdapter(List<SalesReturnBean.DataBean> dataBeanList) {
        // The header is inflated on every call and filled with the name and period label. It is
        // added to the list only when the adapter is created below.
        View headerView =  LayoutInflater.from(this).inflate(R.layout.return_royalty_record_header,null);
        tv_return_name = (TextView) headerView.findViewById(R.id.tv_return_name);
        tv_return_date = (TextView) headerView.findViewById(R.id.tv_return_date);
        switch (type) {
            case 1:
                tv_return_date.setText("今日");

                break;
            case 2:
                tv_return_date.setText("近7日");

                break;
            case 3:
                tv_return_date.setText("近一个月");

                break;
            default:
                // Any type other than 1 to 3 reads the time extra again and shows the range with
                // slashes, so Y年M月D日-Y年M月D日 becomes Y/M/D-Y/M/D.
                tv_return_date.setText(getIntent().getStringExtra("time").replace("年","/").replace("月","/").replace("日",""));

                break;
        }
        tv_return_name.setText(name);

        // The layout manager, adapter, header and click listener are set up once. Later loads only
        // replace the list data.
        if (adapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            adapter = new ReturnRoyaltyRecordAdapter(R.layout.list_return_royalty_record_item);
            rvRoyaltyRecord.setLayoutManager(manager);
            rvRoyaltyRecord.setAdapter(adapter);
            adapter.addHeaderView(headerView);
            adapter.setOnItemClickListener(this);
        }

        adapter.setNewData(dataBeanList);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getApplicationContext(), Tuihuozhangdanxiangqing.class);
        // Reads the record from the adapter field, not from the parameter. The id is turned into a
        // string by concatenation before it is put into the extra.
        intent.putExtra("return_order_info_id",""+this.adapter.getData().get(position).return_order_info_id);
        startActivity(intent);
    }

}
