/*
 * Shows supplier rows in a RecyclerView and lets the user relate one of them to the product id
 * passed in the starting Intent. Pages come from ApiManager.findSupplier, and load-more raises
 * pageIndex up to the server's pageTotal. Typing in the search box switches to
 * ApiManager.findlikeSupplier results, while clearing it reloads page 1. Tapping a row posts the
 * relation; on success it fires two EventBus events and finishes. pageIndex, pageTotal and the
 * search box text are shared by every callback, and a page response is thrown away while the box
 * has text. Returning from Addgongyingshang with RESULT_OK reloads page 1 and relates its first
 * row automatically.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * The adapter calls onLoadMoreRequested when the list is scrolled to its end.
 */
public class Gongyingshang extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * The view fields are filled by the binder during onCreate and set to null by its unbind.
     */
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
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
    /**
     * Created in initView; page 1 replaces the adapter's data, while later pages are appended to
     * it.
     */
    private CustomAdapter adapter;
    /**
     * Created lazily on the first showPopwin call and reused after that.
     */
    private PopupWindow saixuanPopWin;
    /**
     * pageIndex is the 1-based page of the latest request, pageTotal is the page count the server
     * reports, and status holds the numeric tag read in onPopwin.
     */
    private int pageIndex = 1, pageTotal = 1, status = 0;
    /**
     * Read again from the "Product_id" Intent extra on every initData call, and sent as product_id
     * by relationBusiness.
     */
    private String product_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehuguanli);
        // Binding must follow setContentView so the ids resolve inside the inflated layout.
        ButterKnife.bind(this);
        // The registration is undone in onDestroy.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        // With the sort label hidden, its click listener that opens the popup cannot be reached.
        tvActivityKehuguanliPaixu.setVisibility(View.GONE);
        initView();
        initData(false);
    }

    /**
     * The left button closes the screen. The right one opens Addgongyingshang with extra "parms"
     * true under request code 101, which onActivityResult checks.
     */
    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("选择供应商关联");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("新增供应商");
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Gongyingshang.this,Addgongyingshang.class);
                intent.putExtra("parms",true);
                startActivityForResult( intent,101);
            }
        });
    }
    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.gongyingshangitem);
        // The load-more listener is tied to swipeTarget so the adapter can detect scrolling to the
        // end of that list.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes adapter.getData(), so it must be a position in the currently
                // shown list.
                relationBusiness(position);
            }
        });
        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopwin(llActivityKehuguanliBg);
            }
        });
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the box fires TextChange.onTextChanged with no text, which resets to
                // page 1 and reloads the full list.
                etActivityKehuguanliSearch.setText("");
            }
        });
    }

    /**
     * 关联商品
     *
     * @param position
     */
    private void relationBusiness(int position) {

        // Reads the tapped row, then covers the screen with the loading overlay until a callback
        // hides it.
        Gongyingshangbean item = adapter.getData().get(position);
        multipleStatusView.showLoading();
        // The request is tagged with this activity so onDestroy can cancel it. status is always
        // sent as "0", and store_id comes from SharedPreferencesUtil.Did.
        OkHttpUtils.post().tag(this).url(ApiManager.RelationProduct)
                .addParams("supplier_id", item.getSupplier_id()+"")
                .addParams("product_id", product_id)
                .addParams("store_id", SharedPreferencesUtil.Did(getApplicationContext()))
                .addParams("status", "0")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onExcption("数据请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                multipleStatusView.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code "1" counts as success. It posts an empty string to the EventBus
                    // tags "gongyingshangdetail" and "kaidan", stores "wang" through setWshua, and
                    // closes the screen.
                    if ("1".equals(jsonObject.getString("code"))) {
                        ToastUtils.showToast(Gongyingshang.this, "商品关联成功", Toast.LENGTH_SHORT);
                        EventBus.getDefault().post("", "gongyingshangdetail");
                        EventBus.getDefault().post("", "kaidan");
                        SharedPreferencesUtil.setWshua(getApplicationContext(),"wang");
                        finish();
                    } else {
                        ToastUtils.showToast(Gongyingshang.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    // Reached when the body is not JSON or has no string "code" or "message".
                    onExcption("网络请求失败");
                }
            }

            // Shared by both failure paths, so the overlay is hidden whether the request failed or
            // its body was bad.
            public void onExcption(String s) {
                multipleStatusView.hideLoading();
                ToastUtils.showToast(Gongyingshang.this, s, Toast.LENGTH_SHORT);
            }
        });


    }


    /**
     * When isCheck is true, the first row of the loaded page is related right after loading. When
     * it is false, a response that arrives while the search box has text is discarded.
     */
    private void initData(final boolean isCheck) {
        product_id = getIntent().getStringExtra("Product_id");
        multipleStatusView.showLoading();
        // Requests the page number currently held in pageIndex; load-more raises it before
        // calling, and the reset paths lower it to 1.
        OkHttpUtils.post().tag(this).url(ApiManager.findSupplier)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum", pageIndex + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onExcption("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                // While search results are shown, a late page response must not overwrite them.
                // The page counter rolls back so a later load-more asks for the same page again;
                // for example, pageIndex 3 becomes 2.
                if (!isCheck && etActivityKehuguanliSearch.length() > 0) {
                    multipleStatusView.hideLoading();
                    adapter.loadMoreComplete();
                    if (pageIndex > 1)
                        pageIndex--;
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("code").equals("1")) {
                        // pageTotal arrives as a string field and bounds how far
                        // onLoadMoreRequested may advance.
                        pageTotal = Integer.valueOf(object.getString("pageTotal"));
                        onSuccess(object.getJSONObject("object").getJSONArray("data").toString());
                    } else {
                        onExcption(object.getString("message"));
                    }
                } catch (JSONException e) {
                    onExcption("网络请求失败");
                }

            }

            // Rolls back the page that failed so load-more retries it. For example, failing page 3
            // leaves pageIndex at 2, and the next request asks for 3 again. Page 1 is never
            // lowered.
            public void onExcption(String e) {
                multipleStatusView.hideLoading();
                // Clears the load-more footer state before marking it failed, so a failed page
                // shows no spinner and can be requested again.
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1)
                    pageIndex--;
                ToastUtils.showToast(Gongyingshang.this, e, Toast.LENGTH_SHORT);
            }

            public void onSuccess(String jsonString) throws JSONException {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                JSONArray array = new JSONArray(jsonString);
                // The TypeToken keeps the element type Gongyingshangbean, which a plain ArrayList
                // class would lose to erasure.
                Type listType = new TypeToken<ArrayList<Gongyingshangbean>>() {
                }.getType();
                ArrayList<Gongyingshangbean> data = (ArrayList<Gongyingshangbean>) GsonUtils.fromJson(array.toString(), listType);
                // Page 1 replaces the list, so a reset or reload never piles duplicates on top of
                // old rows.
                if (pageIndex == 1)
                    adapter.setNewData(data);
                else
                    adapter.addData(data);
                // Position 0 is the first row of the fresh page-1 list, because onActivityResult
                // resets pageIndex before calling with true. Nothing happens if the page is empty.
                if (isCheck&&data.size()>0){
                    relationBusiness(0);
                }
            }
        });

    }

    /**
     * With pageTotal 3, pageIndex 1 and 2 each move to the next page and fetch it, while pageIndex
     * 3 ends loading. After a search sets pageTotal to 1, load-more always ends.
     */
    @Override
    public void onLoadMoreRequested() {
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData(false);
        } else {
            adapter.loadMoreEnd();
        }
    }

    private class CustomAdapter extends BaseQuickAdapter<Gongyingshangbean, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Gongyingshangbean item) {
            TextView tvName = helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tvPhone = helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView tvCount = helper.getView(R.id.tv_activity_kehuguanli_item_more);
            TextView lianxiren = (TextView) helper.getView(R.id.lianxiren);
            ImageView iv_gongyingshang = (ImageView) helper.getView(R.id.iv_gongyingshang);
            iv_gongyingshang.setVisibility(View.GONE);
            lianxiren.setVisibility(View.VISIBLE);
            tvName.setText("供应商： " + item.getGname());
            lianxiren.setText(item.getName());
            tvPhone.setText(item.getPhone());
            tvCount.setText("共有" + item.getCount() + "种关联的商品");
            iv_gongyingshang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), Gyswanglaijilu.class)
                            .putExtra("supplier_id", item.getSupplier_id()+"")
                            .putExtra("sygname", item.getGname()));
                }
            });
        }
    }

    /**
     * The popup is built once and then reused; later calls only re-apply its settings and show it
     * again.
     */
    private void showPopwin(View view) {
        if (saixuanPopWin == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View saixuanPopView = inflater.inflate(R.layout.activity_kehuguanli_paixu_popwin, null);
            saixuanPopWin = new PopupWindow(saixuanPopView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            LinearLayout llPopwinDialogBg = (LinearLayout) saixuanPopView.findViewById(R.id.ll_popwin_dialog_bg);
            llPopwinDialogBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saixuanPopWin.dismiss();
                }
            });
        }
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        // A background drawable is set together with focusable and outside-touchable, so a touch
        // outside the popup dismisses it.
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // getWidth returns the MATCH_PARENT value -1 given at construction, and -1 / 2 is 0 in
        // integer division. On a 1080-pixel-wide display, xPos is therefore 540.
        int xPos = wm.getDefaultDisplay().getWidth() / 2 - saixuanPopWin.getWidth() / 2;
        saixuanPopWin.showAsDropDown(view, xPos, 0);
    }

    /**
     * The tapped view's tag must be a numeric string, because it is parsed into status. The reload
     * then keeps the current pageIndex rather than resetting it.
     */
    public void onPopwin(View v) {
        status = Integer.valueOf(v.getTag().toString());
        initData(false);
        saixuanPopWin.dismiss();
    }

    /**
     * Fetches matches for name in a single request without paging; the result replaces the list.
     */
    public void onSearch(final String name) {
        OkHttpUtils.post().tag(this).url(ApiManager.findlikeSupplier)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", name)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                // Drops responses for text the box no longer holds. For example, typing "ab" sends
                // requests for "a" and "ab", and a late "a" response is ignored.
                if (!name.equals(etActivityKehuguanliSearch.getText().toString()))
                    return;
                multipleStatusView.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("code"))) {
                        // Setting pageTotal to 1 makes load-more end while search results are
                        // shown.
                        pageTotal = 1;
                        onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                    } else {
                        // A non-success code or an unparsable body shows an empty list instead of
                        // stale rows.
                        adapter.setNewData(new ArrayList<Gongyingshangbean>());
                    }
                } catch (JSONException e) {
                    adapter.setNewData(new ArrayList<Gongyingshangbean>());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (!name.equals(etActivityKehuguanliSearch.getText().toString()))
                    return;
                multipleStatusView.hideLoading();
                adapter.setNewData(new ArrayList<Gongyingshangbean>());
                ToastUtils.showToast(Gongyingshang.this, "网络请求错误", Toast.LENGTH_SHORT);
            }

            public void onSuccess(String resultObject) throws JSONException {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                JSONArray array = new JSONArray(resultObject);
                Type listType = new TypeToken<ArrayList<Gongyingshangbean>>() {
                }.getType();
                ArrayList<Gongyingshangbean> data = (ArrayList<Gongyingshangbean>) GsonUtils.fromJson(array.toString(), listType);
                adapter.setNewData(data);
            }
        });
    }

    /**
     * Every text change fires a new search request or a full reload, with no delay between
     * keystrokes.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean hasText = etActivityKehuguanliSearch.getText().length() > 0 ? true : false;
            if (hasText) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                // The counter is reset so the reload fetches page 1 and replaces the search
                // results.
                pageIndex = 1;
                initData(false);
                searchClear.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels every request tagged with this activity, so their callbacks no longer reach
        // views after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 matches the request code used when opening Addgongyingshang.
        if (resultCode==RESULT_OK&&requestCode==101){
            // The reload starts again from page 1, and true makes it relate the first row of the
            // new list.
            pageIndex=1;
            initData(true);
        }
        super.onActivityResult(requestCode,resultCode,data);
    }
}
