/*
 * Shows sales totals for a day, week, month or year period, either as store sales statistics or as
 * customer purchase statistics, chosen by the "parameter" intent extra. initView reads the extra
 * and inflates the header, initData sets the title and loads period 1, and each radio button
 * change reloads with period 1 to 4. Both loaders share mCall and cancel the earlier request
 * before sending a new one. Each response becomes a list of CustomerBean rows; a reference amount
 * goes to initAdapter, the header gets the total and title, and the adapter gets the rows. Monthly
 * sales rows come from getMothList over the stored treeMap, and onItemClick expands the flagged
 * last row into earlier months.
 */
package com.dorrovel.xkd.view.activity.take;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.annimon.stream.ComparatorCompat;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.CustomerBuyMoneyAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.CustomerBuyMoney;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerBuyMoneyActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener{

    @Bind(R.id.rg_customer_by)
    RadioGroup rgCustomerBy;
    @Bind(R.id.iv_customer_by_day)
    ImageView ivCustomerByDay;
    @Bind(R.id.iv_customer_by_week)
    ImageView ivCustomerByWeek;
    @Bind(R.id.iv_customer_by_moth)
    ImageView ivCustomerByMoth;
    @Bind(R.id.iv_customer_by_year)
    ImageView ivCustomerByYear;
    @Bind(R.id.rv_buy_list)
    RecyclerView rvBuyList;

    /**
     * Stays null until the first successful response reaches initAdapter, so nothing may touch it
     * before then.
     */
    private CustomerBuyMoneyAdapter adapter;
    private TextView tvTotal;
    /**
     * Inflated once in initView and added as the adapter header when the adapter is created;
     * tvTotal and tvTotalTitle are found inside it.
     */
    private View headView;
    private int parameter; //==0 是 销售统计 否则 是客户购买统计
    private TextView tvTotalTitle;
    /**
     * Holds the data map of the latest sales response; getMothList reads "monthGroup" from it,
     * also later when a flagged month row is clicked.
     */
    private LinkedTreeMap treeMap;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_buy_money;
    }

    @Override
    protected void initView() {
        // A missing extra gives 0, so the screen falls back to sales statistics.
        parameter = getIntent().getIntExtra("parameter", 0);
        // No parent is passed because the view is attached later as the adapter header.
        headView = LayoutInflater.from(this).inflate(R.layout.buy_money_header, null);
        tvTotal = (TextView) headView.findViewById(R.id.tv_total_money);
        tvTotalTitle = (TextView) headView.findViewById(R.id.tv_total_money_title);
    }

    @Override
    protected void initData() {
        // The listener is set before the first load, and that load asks for period 1 directly
        // rather than through a radio check.
        rgCustomerBy.setOnCheckedChangeListener(this);
        if (parameter == 0) {
            initToolBar("销售统计", null);
            selectSaleMoney(1);
        } else {
            initToolBar("客户购买统计", null);
            getCustomerMoney(1);
        }
    }

    /**
     * Each period button shows only its own marker image and reloads with period 1 (day), 2
     * (week), 3 (month) or 4 (year); an id matching no case does nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_customer_by_day:
                ivCustomerByDay.setVisibility(View.VISIBLE);
                ivCustomerByWeek.setVisibility(View.GONE);
                ivCustomerByMoth.setVisibility(View.GONE);
                ivCustomerByYear.setVisibility(View.GONE);
                if (parameter == 0) {
                    selectSaleMoney(1);
                } else {
                    getCustomerMoney(1);
                }
                break;
            case R.id.rb_customer_by_week:
                ivCustomerByDay.setVisibility(View.GONE);
                ivCustomerByWeek.setVisibility(View.VISIBLE);
                ivCustomerByMoth.setVisibility(View.GONE);
                ivCustomerByYear.setVisibility(View.GONE);
                if (parameter == 0) {
                    selectSaleMoney(2);
                } else {
                    getCustomerMoney(2);
                }
                break;
            case R.id.rb_customer_by_moth:
                ivCustomerByDay.setVisibility(View.GONE);
                ivCustomerByWeek.setVisibility(View.GONE);
                ivCustomerByMoth.setVisibility(View.VISIBLE);
                ivCustomerByYear.setVisibility(View.GONE);
                if (parameter == 0) {
                    selectSaleMoney(3);
                } else {
                    getCustomerMoney(3);
                }
                break;
            case R.id.rb_customer_by_year:
                ivCustomerByDay.setVisibility(View.GONE);
                ivCustomerByWeek.setVisibility(View.GONE);
                ivCustomerByMoth.setVisibility(View.GONE);
                ivCustomerByYear.setVisibility(View.VISIBLE);
                if (parameter == 0) {
                    selectSaleMoney(4);
                } else {
                    getCustomerMoney(4);
                }
                break;
        }
    }

    /**
     * The first call sets up the list, creates the adapter with the reference amount and adds the
     * header, click listener and load-more view. Later calls only pass the new amount through
     * notifyData, so the header is added once.
     */
    private void initAdapter(double totalMoney) {
        if (adapter == null) {
            rvBuyList.setLayoutManager(new LinearLayoutManager(this));
            adapter = new CustomerBuyMoneyAdapter(R.layout.customer_buy_money_item, totalMoney);
            rvBuyList.setAdapter(adapter);
            adapter.addHeaderView(headView);
            adapter.setOnItemClickListener(this);
            DefaultLoadMoreView loadMoreView = new DefaultLoadMoreView();
            adapter.setLoadMoreView(loadMoreView);
        } else {
            adapter.notifyData(totalMoney);
        }

    }

    /**
     * 查询客户购买统计
     * periodType 时间类型（1：日；2：周；3：月；4：年）
     *
     * @param periodType
     */
    public void getCustomerMoney(int periodType) {
        // Cancelling the request still in flight means its onFailure returns early instead of
        // showing a toast for a request that was replaced.
        if (mCall != null) {
            mCall.cancel();
        }
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getCustomerMoney(storeId, periodType);
        mCall.enqueue(new Callback<CustomerBuyMoney>() {
            @Override
            public void onResponse(Call<CustomerBuyMoney> call, Response<CustomerBuyMoney> response) {
                // Content is shown first, and showEmpty below replaces it when no rows arrive.
                multipleStatusView.showContent();
                // The HTTP status must be 200 and the body code must be 0; any other result only
                // shows a toast and leaves the previous rows in place.
                if (response.isSuccessful() && response.code() == 200) {
                    if (response.body().getCode() == 0) {
                        // The reference amount is the first customer's total, or 0.00 when the
                        // list is empty.
                        if (response.body().getData().getCustomer().size() > 0) {
                            initAdapter((response.body().getData().getCustomer().get(0)).getTotalMoney());
                        } else {
                            initAdapter(0.00);
                        }
                        tvTotal.setText(Utils.decimalFormat(response.body().getData().getTotal()));
                        if (periodType == 1) {
                            tvTotalTitle.setText("今日销售额");
                        } else if (periodType == 2) {
                            tvTotalTitle.setText("本周销售额");
                        } else if (periodType == 3) {
                            tvTotalTitle.setText("本月销售额");
                        } else {
                            tvTotalTitle.setText("今年销售额");
                        }
                        // Gives each row a pos that cycles 0 to 4: starting from -1, seven
                        // customers get 0, 1, 2, 3, 4, 0, 1.
                        int pos = -1;
                        for (CustomerBuyMoney.DataBean.CustomerBean customerBean : response.body().getData().getCustomer()) {
                            if (pos >= 4) {
                                pos = 0;
                            } else {
                                pos = pos + 1;
                            }
                            customerBean.pos = pos;
                        }
                        // This must come after initAdapter, because on the first response the
                        // adapter is only created there.
                        adapter.setNewData(response.body().getData().getCustomer());
                        if (adapter.getData().size() == 0) {
                            multipleStatusView.showEmpty();
                        }
                    } else {
                        ToastUtil.showToast(CustomerBuyMoneyActivity.this, "获取数据失败");
                    }
                } else {
                    ToastUtil.showToast(CustomerBuyMoneyActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<CustomerBuyMoney> call, Throwable t) {
                // A cancelled call is one replaced by a newer request, so it leaves the loading
                // view and shows no toast.
                if (call.isCanceled()) {
                    return;
                }
                multipleStatusView.showContent();
                ToastUtil.showToast(CustomerBuyMoneyActivity.this, "获取数据失败");

            }
        });
    }

    /**
     * Loads store sales for the period. The data arrives as an untyped map read by key, and the
     * rows are built here instead of coming ready from the server.
     */
    public void selectSaleMoney(int periodType) {
        if (mCall != null) {
            mCall.cancel();
        }
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).selectSaleMoney(storeId, periodType);
        mCall.enqueue(new Callback<DefaultBean>() {

            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.showContent();
                // Unlike getCustomerMoney, all three checks are combined, so every failure leads
                // to the same toast.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    List<CustomerBuyMoney.DataBean.CustomerBean> customers = new ArrayList<>();
                    // Gson reads untyped JSON objects into LinkedTreeMap with numbers as Double,
                    // which is what the Double casts below depend on.
                    treeMap = (LinkedTreeMap) response.body().data;
                    // Day, week and year each build two comparison rows from "before" (pos 0) and
                    // "previous" (pos 1), and the header shows "current".
                    if (periodType == 1) {
                        CustomerBuyMoney.DataBean.CustomerBean customerBean1 = new CustomerBuyMoney.DataBean.CustomerBean(); //昨日
                        customerBean1.setName("昨日");
                        customerBean1.pos = 0;
                        customerBean1.setTotalMoney((Double) treeMap.get("before"));
                        customers.add(customerBean1);

                        CustomerBuyMoney.DataBean.CustomerBean customerBean2 = new CustomerBuyMoney.DataBean.CustomerBean(); //前天
                        customerBean2.setName("前天");
                        customerBean2.pos = 1;
                        customerBean2.setTotalMoney((Double) treeMap.get("previous"));
                        customers.add(customerBean2);
                        tvTotal.setText(Utils.decimalFormat((Double) treeMap.get("current")));
                    } else if (periodType == 2) {
                        CustomerBuyMoney.DataBean.CustomerBean customerBean1 = new CustomerBuyMoney.DataBean.CustomerBean(); //上周
                        customerBean1.setName("上周");
                        customerBean1.pos = 0;
                        customerBean1.setTotalMoney((Double) treeMap.get("before"));
                        customers.add(customerBean1);

                        CustomerBuyMoney.DataBean.CustomerBean customerBean2 = new CustomerBuyMoney.DataBean.CustomerBean(); //上上周
                        customerBean2.setName("上上周");
                        customerBean2.pos = 1;
                        customerBean2.setTotalMoney((Double) treeMap.get("previous"));
                        customers.add(customerBean2);
                        tvTotal.setText(Utils.decimalFormat((Double) treeMap.get("current")));
                    } else if (periodType == 4) {
                        CustomerBuyMoney.DataBean.CustomerBean customerBean1 = new CustomerBuyMoney.DataBean.CustomerBean(); //去年
                        customerBean1.setName("去年");
                        customerBean1.pos = 0;
                        customerBean1.setTotalMoney((Double) treeMap.get("before"));
                        customers.add(customerBean1);

                        CustomerBuyMoney.DataBean.CustomerBean customerBean2 = new CustomerBuyMoney.DataBean.CustomerBean();
                        customerBean2.setName(Utils.getBeforeYear() + "年");
                        customerBean2.pos = 1;
                        customerBean2.setTotalMoney((Double) treeMap.get("previous"));
                        customers.add(customerBean2);
                        tvTotal.setText(Utils.decimalFormat((Double) treeMap.get("current")));
                    } else {
                        // Any other period, in practice 3, shows the "month" total and builds its
                        // rows from "monthGroup".
                        tvTotal.setText(Utils.decimalFormat((Double) treeMap.get("month")));
                        customers = getMothList(null, true);
                    }
                    // The reference amount is the largest row total: with 120.5 for "before" and
                    // 80.0 for "previous", initAdapter gets 120.5. The Optional is present because
                    // the list is not empty.
                    if (customers.size() > 0) {
                        Optional<CustomerBuyMoney.DataBean.CustomerBean> customerBean = Stream.of(customers).max(ComparatorCompat.comparingDouble(CustomerBuyMoney.DataBean.CustomerBean::getTotalMoney));

                        initAdapter(customerBean.get().getTotalMoney());
                    } else {
                        initAdapter(0.00);
                    }
                    // The final else also covers period 4, so every non-1, non-2, non-3 value gets
                    // the year title.
                    if (periodType == 1) {
                        tvTotalTitle.setText("今日销售额");
                    } else if (periodType == 2) {
                        tvTotalTitle.setText("本周销售额");
                    } else if (periodType == 3) {
                        tvTotalTitle.setText("本月销售额");
                    } else {
                        tvTotalTitle.setText("今年销售额");
                    }

                    // Replaces the whole row list, so switching periods never mixes rows from two
                    // periods.
                    adapter.setNewData(customers);
                    if (adapter.getData().size() == 0) {
                        multipleStatusView.showEmpty();
                    }
                } else {
                    ToastUtil.showToast(CustomerBuyMoneyActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                multipleStatusView.showContent();
                ToastUtil.showToast(CustomerBuyMoneyActivity.this, "获取数据失败");
            }
        });
    }


    /**
     * Turns each "monthGroup" entry of treeMap into a row named after its month number, keeping
     * only months below a limit. The limit is thisMoth when given, otherwise the month of the
     * current time. With isFilter it stops after six rows and marks the sixth with type 1, which
     * onItemClick expands.
     */
    private List<CustomerBuyMoney.DataBean.CustomerBean> getMothList(String thisMoth, boolean isFilter) {
        List<CustomerBuyMoney.DataBean.CustomerBean> customerS = new ArrayList<>();
        ArrayList array = (ArrayList) treeMap.get("monthGroup");
        int pos = -1;
        // Walks the array from its end, so if the months are listed in ascending order the rows
        // run from the latest month backwards.
        for (int i = array.size() - 1; i >= 0; i--) {
            LinkedTreeMap map = (LinkedTreeMap) array.get(i);
            double moth = (double) map.get("months");
            String s = Utils.decimalFormat(moth);
            int month = Integer.valueOf(Utils.getTime(System.currentTimeMillis(), "MM"));
            double totalMoney = (double) map.get("totalMoney");
            if (!TextUtils.isEmpty(thisMoth)) {
                month = Integer.valueOf(thisMoth);
            }
            // The comparison is strict: with limit 8 and months 1 to 8, month 8 is skipped and
            // rows start at 7.
            if (moth < month) {
                CustomerBuyMoney.DataBean.CustomerBean customerBean = new CustomerBuyMoney.DataBean.CustomerBean();
                customerBean.setName(Integer.valueOf(s) + "月");
                customerBean.setTotalMoney(totalMoney);
                // The same 0 to 4 cycle as in getCustomerMoney, counted only over the months that
                // pass the filter.
                if (pos >= 4) {
                    pos = 0;
                } else {
                    pos = pos + 1;
                }
                customerBean.pos = pos;
                // With months 1 to 7 kept below limit 8, rows 7, 6, 5, 4 and 3 are added normally,
                // then month 2 is added with type 1 and the loop stops, leaving month 1 out.
                if (isFilter) {
                    if (customerS.size() >= 5) {
                        customerBean.type = 1;
                        customerS.add(customerBean);
                        break;
                    }
                    customerS.add(customerBean);
                } else {
                    customerS.add(customerBean);
                }
            }
        }
        return customerS;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Only a row marked type 1 by getMothList reacts to a click; all other rows are ignored.
        CustomerBuyMoney.DataBean.CustomerBean customerBean = (CustomerBuyMoney.DataBean.CustomerBean) adapter.getData().get(i);
        if (customerBean.type == 1) {
            // The previous row's name with "月" removed becomes the limit. In the example, the row
            // before the flagged month 2 is "3月", so the list holds months 2 and 1 in full. The
            // flagged row is always the sixth, so i - 1 exists.
            List<CustomerBuyMoney.DataBean.CustomerBean> customerBeanList = getMothList(((CustomerBuyMoney.DataBean.CustomerBean) adapter.getData().get(i - 1)).getName().replace("月", ""), false);
            // The flagged row is removed and the full list appended in its place; because the
            // flagged row is last, the months continue in order.
            adapter.remove(i);
            adapter.addData(customerBeanList);
        }
    }
}
