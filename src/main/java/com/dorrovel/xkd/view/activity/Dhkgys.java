/*
 * Lists supplier records that each carry an owed amount, fetched by POST from
 * ApiManager.findOweSupplier with the store id from SharedPreferencesUtil.Did. initData loads the
 * page held in pageIndex and either replaces or appends the adapter's data. onLoadMoreRequested
 * advances pageIndex while it is below the server-reported pageTotal, and a failed request rolls
 * pageIndex back. Typing in the search box sends a separate name query through onSearch, whose
 * results replace the list, and clearing the box returns to page one. An EventBus event tagged
 * "gongyingshanglist" also reloads page one, and tapping a row opens Gysdhk with that supplier's
 * id and owed amount.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Gongyingshangbean;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class Dhkgys extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The 1-based page to request. initData sends it as pageNum and uses it to choose between
     * replacing the list (page 1) and appending to it (later pages).
     */
    private int pageIndex = 1;
    /**
     * The page count last reported by the server, which load-more stops at. onSearch forces it to
     * 1, so a search result never pages further.
     */
    private int pageTotal = 1;
    private int status = 0;

    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.et_activity_kehuguanli_search)
    EditText etActivityKehuguanliSearch;
    @Bind(R.id.tv_activity_kehuguanli_paixu)
    TextView tvActivityKehuguanliPaixu;
    @Bind(R.id.ll_activity_kehuguanli_bg)
    LinearLayout llActivityKehuguanliBg;
    @Bind(R.id.search_clear)
    ImageView searchClear;
    @Bind(R.id.tv_huankuanjilu)
    TextView tv_huankuanjilu;

    private CustomAdapter adapter;
    @Bind(R.id.status_bar)
    View statusBar;
    /**
     * Created on the first showPopwin call and reused after that. onPopwin dismisses it, so the
     * popup must have been shown at least once before onPopwin runs.
     */
    private PopupWindow saixuanPopWin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehuguanli);
        // Must come before any use of the @Bind fields below, because those views are null until
        // binding.
        ButterKnife.bind(this);
        // Registers the activity so onRefulsh receives "gongyingshanglist" events. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        etActivityKehuguanliSearch.setHint("搜索供应商名字、电话");
        llActivityKehuguanliBg.setVisibility(View.VISIBLE);
        tvActivityKehuguanliPaixu.setVisibility(View.GONE);
        // initView must run before initData, because the request callbacks call methods on
        // adapter, which initView creates.
        initView();
        initData();
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("待还款");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dhkgys.this.finish();
            }
        });

        tvPublicTitlebarRight.setVisibility(View.GONE);
        tvPublicTitlebarRight.setText("新增供应商");

        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dhkgys.this, Addgongyingshang.class));
            }
        });
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.gongyingshangitem);
        // Registering this activity makes the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter's current data, which after a search is the
                // search result rather than the paged list. The owe passed on is the value convert
                // already rewrote through Utils.decimalToDouble.
                Gongyingshangbean item = ((Gongyingshangbean) adapter.getData().get(position));
                startActivity(new Intent(Dhkgys.this, Gysdhk.class)
                        .putExtra("Customer_id", item.getSupplier_id() + "")
                        .putExtra("qianqian", item.getOwe()));
            }
        });

        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwin(llActivityKehuguanliBg);
            }
        });

        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etActivityKehuguanliSearch.setText("");
            }
        });
    }


    /**
     * 初始化网络请求
     */
    private void initData() {
        multipleStatusView.showLoading();
        // Sends only store_id and pageNum, without the search term, so this always fetches the
        // unfiltered list.
        OkHttpUtils.post()
                .url(ApiManager.findOweSupplier)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum", pageIndex + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success is the string "1" in code; any other value shows the
                            // server's message through onExcption. pageTotal is updated only on
                            // success.
                            if ("1".equals(jsonObject.getString("code"))) {
                                pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));
                                // The rows are read from object.data and handed on as a JSON
                                // string for Gson to parse.
                                onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                onExcption(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            // Reached when the body is not valid JSON or lacks code, object or
                            // data.
                            onExcption("网络请求失败");
                        }
                    }


                    // Shared failure path. It ends the loading indicator, marks load-more failed,
                    // then steps pageIndex back so the next load-more asks for the same page
                    // again. For example, a failed request for page 3 leaves pageIndex at 2, and
                    // the retry increments it back to 3. Page 1 is never stepped below 1.
                    public void onExcption(String message) {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(Dhkgys.this, message, Toast.LENGTH_SHORT);
                    }


                    public void onSuccess(String responseBean) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        // The array is serialised again and parsed by Gson into a list of
                        // Gongyingshangbean. The anonymous TypeToken subclass keeps the generic
                        // element type available at runtime.
                        JSONArray jsonArray = new JSONArray(responseBean);
                        Type gsonType = new TypeToken<ArrayList<Gongyingshangbean>>() {
                        }.getType();
                        ArrayList<Gongyingshangbean> datas = (ArrayList<Gongyingshangbean>) GsonUtils.fromJson(jsonArray.toString(), gsonType);
                        // The empty notice depends only on this response's size. An empty later
                        // page therefore also shows it, while earlier rows stay in the list.
                        if (datas.size() == 0) {
                            tv_huankuanjilu.setVisibility(View.VISIBLE);
                            tv_huankuanjilu.setText("该模块暂未有数据");
                        } else {
                            tv_huankuanjilu.setVisibility(View.GONE);
                        }
                        // Page 1 replaces the whole list (first load, refresh, cleared search);
                        // later pages are appended to it.
                        if (pageIndex == 1) {
                            adapter.setNewData(datas);
                        } else {
                            adapter.addData(datas);
                        }
                    }
                });
    }


    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // With pageTotal 3, reaching the end at page 1 fetches page 2, then page 3. At page 3 the
        // test fails, and loadMoreEnd tells the adapter there is nothing more to load.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }


    /**
     * Fills one gongyingshangitem row from a Gongyingshangbean: name, contact, phone, and the owed
     * amount in red.
     */
    private class CustomAdapter extends BaseQuickAdapter<Gongyingshangbean, BaseViewHolder> {
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Gongyingshangbean item) {
            TextView tvName = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tvPhone = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView tvXiaofei = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_more);
            TextView lianxiren = (TextView) helper.getView(R.id.lianxiren);
            ImageView wanglai = (ImageView) helper.getView(R.id.iv_gongyingshang);
            wanglai.setVisibility(View.GONE);
            lianxiren.setVisibility(View.VISIBLE);
            // Writes the converted amount back into the item itself, so the value shown here and
            // the one later passed to Gysdhk are both the converted form. The conversion runs
            // again each time the row is rebound.
            item.setOwe(Utils.decimalToDouble(new BigDecimal(item.getOwe())));
            tvName.setText(item.getGname());
            lianxiren.setText(" " + item.getName());
            tvPhone.setText(" " + item.getPhone());
            tvXiaofei.setText("待还款: ￥ " + item.getOwe());
            tvXiaofei.setTextColor(Color.parseColor("#f25130"));


            wanglai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), Gyswanglaijilu.class)
                            .putExtra("supplier_id", item.getSupplier_id() + "")
                            .putExtra("sygname", item.getGname()));
                }
            });
        }
    }


    private void showPopwin(View daoView) {
        // The popup and its background click handler are built only once; later calls reuse them
        // and only reapply the settings below.
        if (null == saixuanPopWin) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popwinView = layoutInflater.inflate(R.layout.activity_kehuguanli_paixu_popwin, null);
            saixuanPopWin = new PopupWindow(popwinView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout llPopwinDialogBg = (LinearLayout) popwinView.findViewById(R.id.ll_popwin_dialog_bg);
            llPopwinDialogBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saixuanPopWin.dismiss();
                }
            });
        }

        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        // A non-null background together with focusable and outside-touchable lets a tap outside
        // the popup dismiss it.
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        // getWidth returns the MATCH_PARENT value (-1) given to the constructor, and -1 / 2
        // truncates to 0 in integer division. So on a 1080-pixel-wide screen, offX is 540 - 0 =
        // 540.
        int offX = screenWidth / 2 - saixuanPopWin.getWidth() / 2;
        saixuanPopWin.showAsDropDown(daoView, offX, 0);
    }

    /**
     * Reads the chosen option from the clicked view's tag, which must hold an integer string or
     * Integer.valueOf throws. saixuanPopWin must already exist, because this dismisses it.
     */
    public void onPopwin(View view) {
        String tag = view.getTag().toString();
        status = Integer.valueOf(tag);
        initData();
        saixuanPopWin.dismiss();
    }


    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text starts a fresh search on every keystroke; onSearch drops
            // responses that no longer match the box.
            if (etActivityKehuguanliSearch.getText().length() > 0) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                // Clearing the text goes back to page one of the full list, which initData then
                // replaces rather than appends to.
                pageIndex = 1;
                initData();
                searchClear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 按名称搜索供应商
     */
    public void onSearch(String string) {
        // Sends name in place of pageNum and leaves pageIndex untouched.
        OkHttpUtils.post()
                .url(ApiManager.findOweSupplier)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", string)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        // Several searches can be in flight at once while the user types. A reply
                        // is used only if its term still matches the box; for example, replies for
                        // "ab" are ignored once the text is "abc".
                        if (!string.equals(etActivityKehuguanliSearch.getText().toString())) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("code"))) {
                                // Because pageIndex is at least 1, a pageTotal of 1 makes
                                // onLoadMoreRequested end load-more for the search result.
                                pageTotal = 1;
                                onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                // A non-success code or an unparsable body shows an empty list
                                // instead of a message.
                                adapter.setNewData(new ArrayList<Gongyingshangbean>());
                            }
                        } catch (JSONException e) {
                            adapter.setNewData(new ArrayList<Gongyingshangbean>());
                        }
                    }

                    public void onSuccess(String responseBean) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(responseBean);
                        Type gsonType = new TypeToken<ArrayList<Gongyingshangbean>>() {
                        }.getType();
                        ArrayList<Gongyingshangbean> datas = (ArrayList<Gongyingshangbean>) GsonUtils.fromJson(jsonArray.toString(), gsonType);
                        adapter.setNewData(datas);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed search only shows a toast and leaves the current list as it is.
                        ToastUtils.showToast(Dhkgys.this, "网络请求错误", Toast.LENGTH_SHORT);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops onRefulsh from being called on a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Subscriber(tag = "gongyingshanglist")
    private void onRefulsh(String string) {
        pageIndex = 1;
        initData();
    }


}
