/*
 * Lists the repayments made against one order and links to making or inspecting them. initView
 * reads the order, customer, amounts and names from the intent and fills the header; initData sets
 * up the list adapter once and fetches the records. Tapping a row opens
 * BillRepaymentDetailsActivity for a result. When a repayment is revoked there, onActivityResult
 * moves its amount from paid back to owed and reloads the list. The toolbar's right-hand title
 * opens BillRepaymentActivity with the same extras while money is still owed.
 */
package com.dorrovel.xkd.view.activity.bill;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.BillRepaymentRecordAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.BillRecordBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @des: 还款记录
 */
public class BillRepaymentRecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

    @Bind(R.id.iv_toolbar_line)
    ImageView ivToolbarLine;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_product_name)
    TextView tvProductName;
    @Bind(R.id.tv_credit_money)
    TextView tvCreditMoney;
    @Bind(R.id.tv_owe_money)
    TextView tvOweMoney;
    @Bind(R.id.rv_repayment_record)
    RecyclerView rvRepaymentRecord;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    /**
     * The amount fields stay as the strings passed in the intent; they are parsed when shown or
     * compared and are forwarded unchanged to the next screen.
     */
    private String order_info_id;
    private String customer_id;
    private String owe_money;
    private String returnMoney ;
    private String still_owe_money;
    private String user_name;
    private String product_name;
    private BillRepaymentRecordAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bill_repayment_record;
    }

    @Override
    protected void initView() {
        initToolBar("还款记录","客户还款");
        ivToolbarLine.setVisibility(View.GONE);
        customer_id = getIntent().getStringExtra("customer_id");
        order_info_id = getIntent().getStringExtra("order_info_id");
        user_name = getIntent().getStringExtra("user_name");
        still_owe_money = getIntent().getStringExtra("still_owe_money");//待还金额
        owe_money = getIntent().getStringExtra("owe_money");//挂账金额
        returnMoney = getIntent().getStringExtra("returnMoney");//已还金额
        // Treats a missing paid amount as zero so the credit calculation below can parse it.
        if(TextUtils.isEmpty(returnMoney)) returnMoney = "0";
        product_name = getIntent().getStringExtra("product_name");
        //待还金额
        tvOweMoney.setText(still_owe_money);
        //挂账金额
        tvCreditMoney.setText(Utils.decimalFormat(Double.parseDouble(owe_money)-Double.parseDouble(returnMoney)));
        tvProductName.setText(product_name);
        tvUserName.setText(user_name);
    }

    @Override
    protected void initData() {
        initAdapter();
        getRecordData();
    }

    private void initAdapter(){
        // Guarded so that a repeated call leaves the existing adapter, layout manager and listener
        // in place.
        if(adapter == null){
            rvRepaymentRecord.setLayoutManager(new LinearLayoutManager(this));
            adapter = new BillRepaymentRecordAdapter(R.layout.bill_record_layout);
            rvRepaymentRecord.setAdapter(adapter);
            DefaultLoadMoreView loadMore = new DefaultLoadMoreView();
            adapter.setLoadMoreView(loadMore);
            adapter.setOnItemClickListener(this);
        }

    }

    public void getRecordData() {
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).selectAlreadyByOrderId(storeId, order_info_id);
        mCall.enqueue(new Callback<BillRecordBean>() {
            @Override
            public void onResponse(Call<BillRecordBean> call, Response<BillRecordBean> response) {
                multipleStatusView.hideLoading();
                // Success needs a 2xx response, status 200 and body code 0. Every outcome calls
                // loadMoreComplete so the adapter's load-more footer leaves its loading state, and
                // an empty list switches the status view to its empty page.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    adapter.loadMoreComplete();
                    adapter.setNewData(response.body().data);
                    if(adapter.getData().size() == 0) multipleStatusView.showEmpty();
                } else {
                    adapter.loadMoreComplete();
                    ToastUtil.showToast(BillRepaymentRecordActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<BillRecordBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                ToastUtil.showToast(BillRepaymentRecordActivity.this, "获取数据失败");
            }
        });
    }


    @OnClick(R.id.tv_top_right_title)
    public void onViewClicked() {
        // Only a positive outstanding amount opens the repayment screen, and finish then closes
        // this one; zero or a negative amount shows a toast instead.
        if (Double.valueOf(still_owe_money) > 0) {
            Intent intent = new Intent(this, BillRepaymentActivity.class);
            intent.putExtra("user_name", user_name);
            intent.putExtra("order_info_id", order_info_id);
            intent.putExtra("owe_money", owe_money);
            intent.putExtra("customer_id", customer_id);
            intent.putExtra("returnMoney", returnMoney);
            intent.putExtra("still_owe_money", still_owe_money);
            intent.putExtra("product_name", product_name);
            startActivity(intent);
            finish();
        } else {
            ToastUtil.showToast(this, "欠款已还清无需还款");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(BillRepaymentRecordActivity.this, BillRepaymentDetailsActivity.class);
        // The row position indexes the adapter's current data; the parameter named adapter shadows
        // the field, hence this.adapter.
        intent.putExtra("already_id", this.adapter.getData().get(position).already_id);
        intent.putExtra("product_name", product_name);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 101 matches the details screen opened in onItemClick; only RESULT_OK, which
        // that screen sends after a successful revoke, changes the amounts.
        if(resultCode == Activity.RESULT_OK && requestCode == 101){
            // a revoked repayment is owed again
            String money = data.getStringExtra("money");
            // Example: with 300 still owed, 200 paid, 500 owed in total and 50 revoked, still owed
            // becomes 350 and paid becomes 150. The credit shown is then 500 - 150 = 350, and the
            // list is fetched again so the rows match the server.
            still_owe_money = Utils.decimalFormat(Utils.add(still_owe_money,money));
            tvOweMoney.setText(still_owe_money);
            returnMoney = Utils.decimalFormat(Utils.sub(returnMoney,money));
            tvCreditMoney.setText(Utils.decimalFormat(Double.parseDouble(owe_money)-Double.parseDouble(returnMoney)));
            getRecordData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
