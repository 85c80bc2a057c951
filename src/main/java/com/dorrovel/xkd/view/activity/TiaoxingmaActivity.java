/*
 * Shows a store's products with their barcode images as a paged, filterable and searchable list,
 * and saves chosen barcode images to the device. initData fetches pages from
 * ApiManager.ProductList. It is driven by onLoadMoreRequested, the filter popup, clearing the
 * search box and the refulsh_shop_list event, each of which adjusts pageIndex first. Typing in the
 * search box calls onSearch against ProductSearch instead, and both paths share listRequestSeq so
 * that only the newest reply changes the adapter. Row selection is stored in each item's Android
 * field, with chang and wangxiang tracking the count and the select-all state. Saving passes each
 * chosen barcode URL, an image view and handle to HttpThreadOfMine; handle turns message 9000 or
 * 9001 into a toast.
 */
package com.dorrovel.xkd.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Tiaoxingma;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.HttpThreadOfMine;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 条形码管理主页面
 */

public class TiaoxingmaActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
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
    /**
     * Created in initView, which onCreate runs before initData. The network callbacks and all
     * click handlers dereference it.
     */
    private CustomAdapter adapter;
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
     * Built lazily on the first showPopwin call and reused afterwards. onPopwin dismisses it, so
     * it must exist by then.
     */
    private PopupWindow saixuanPopWin;
    /**
     * One-based page number sent as pageNum. The filter, an emptied search box and the refresh
     * event each reset it to 1 before calling initData. Load-more raises it before requesting.
     */
    private int pageIndex = 1;
    /**
     * Taken from the list response's pageTotal. onSearch forces it to 1, so scrolling to the end
     * of search results reaches loadMoreEnd instead of fetching more pages.
     */
    private int pageTotal = 1;
    /**
     * Starts at 0 and is replaced in onPopwin by the integer parsed from the tapped view's tag. It
     * is sent with every list request until changed again.
     */
    private int status = 0;//筛选状态值
    /**
     * Numbers each list or search request; only replies to the newest one update the list.
     */
    private int listRequestSeq = 0;
    @Bind(R.id.ll_quanxuan)
    LinearLayout ll_quanxuan;
    @Bind(R.id.iv_quanxuanze)
    ImageView iv_quanxuanze;
    /**
     * Holds only the page from the most recent list response, not everything the adapter shows.
     * Select-all, save and the per-row count iterate the adapter's data instead. It is null until
     * the first list response succeeds.
     */
    private ArrayList<Tiaoxingma> array;
    @Bind(R.id.tv_baocun)
    TextView tv_baocun;
    /**
     * Only the select-all handler changes this flag; row taps change only the icon. For example,
     * after select-all and then unticking one row, the flag is still "1", so the next select-all
     * tap takes the clear-all branch.
     */
    private String wangxiang="0";//标记是否已全选，0表示未全选
    /**
     * The save button refuses to start while this is 0. It is rebuilt by counting rows whose
     * Android value is "wang".
     */
    private int chang=0;//记录选中的文件个数
    /**
     * Passed to every HttpThreadOfMine started by the batch save, so all of those threads share
     * this one image view.
     */
    @Bind(R.id.iv_tupian)
    ImageView iv_tupian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiaoxingma);
        // Binding must come before initStatusBar and initTitleBar, because both use bound fields
        // that are null until this call.
        ButterKnife.bind(this);
        // Registers the refulsh_shop_list subscriber; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        initView();
        initData();
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("条形码管理");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("添加商品");
        //添加商品
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TiaoxingmaActivity.this, ActivityShangpinAdd.class)
                        .putExtra("resultString","");
                startActivity(intent);
            }
        });

        //全选
        ll_quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否已经全选
                if(wangxiang.equals("0")){
                    // Select branch: chang restarts at 0 and rises once per row, so with 15 rows
                    // loaded it ends at 15. Rows added later by load-more arrive with an empty
                    // flag and are not selected.
                    iv_quanxuanze.setBackgroundDrawable(getResources().getDrawable(R.drawable.xuanzhong));
                    chang=0;
                    //遍历所有数据，设置选中状态
                    for(int i=0;i<adapter.getData().size();i++){
                        adapter.getData().get(i).setAndroid("wang");
                        chang++;
                    }
                    wangxiang="1";
                }else {
                    // Clear branch: chang starts at the row count and falls once per row, ending
                    // at 0.
                    iv_quanxuanze.setBackgroundDrawable(getResources().getDrawable(R.drawable.weixuanzhong));
                    chang=adapter.getData().size();
                    //遍历所有数据，设置选中状态
                    for(int i=0;i<adapter.getData().size();i++){
                        adapter.getData().get(i).setAndroid("");
                        chang--;
                    }
                    wangxiang="0";
                }
                //刷新数据
                adapter.notifyDataSetChanged();
            }
        });

        tv_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否有读取文件权限
                if (ContextCompat.checkSelfPermission(TiaoxingmaActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED ) {//已有权限
                    // chang reflects the last select-all or row tap, so a save with nothing ticked
                    // stops here with a toast.
                    if(chang==0){
                        ToastUtils.showToast(TiaoxingmaActivity.this, "请先选择要保存的条形码", Toast.LENGTH_SHORT);
                    }else {
                        // Each flagged row gets its own thread carrying its barcode URL, and its
                        // flag is cleared as the thread starts. Results come back one by one
                        // through handle, so several rows produce several toasts.
                        for(int i=0;i<adapter.getData().size();i++){
                            if("wang".equals(adapter.getData().get(i).getAndroid())){
                                new HttpThreadOfMine(adapter.getData().get(i).getBar_code(), iv_tupian, handle, TiaoxingmaActivity.this).start();
                                adapter.getData().get(i).setAndroid("");
                            }
                        }
                        chang=0;
                        wangxiang="0";
                        iv_quanxuanze.setBackgroundDrawable(getResources().getDrawable(R.drawable.weixuanzhong));
                        //刷新数据
                        adapter.notifyDataSetChanged();
                    }
                }else { //没有申请权限
                    // Without the storage permission, nothing is saved and the flags stay set.
                    // After the user grants access, another tap on save proceeds with the same
                    // selection.
                    DialogUtils.showPermissionDialog(TiaoxingmaActivity.this, "喜开单使用存储权限说明：", "便于你进行保存图片、上传图片等，请你确认授权，否则无法使用改功能", new ICallBack() {
                        @Override
                        public void callBack() {
                            String[] permissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, };
                            // Requests both write and read storage with request code 99. The
                            // current tap does not wait for the answer.
                            ActivityCompat.requestPermissions(TiaoxingmaActivity.this, permissionList, 99);
                        }
                    });
                }

            }
        });
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.tiaoxingmaitem);
        // Passing swipeTarget lets the adapter call onLoadMoreRequested when the user scrolls to
        // the end of the list.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Tiaoxingma dataBean = (Tiaoxingma) adapter.getData().get(position);
            }
        });

        //筛选点击事件
        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwin(llActivityKehuguanliBg);
            }
        });

        // Every edit, including the empty text set by searchClear, goes through TextChange. An
        // emptied box therefore reloads page 1 of the list.
        etActivityKehuguanliSearch.addTextChangedListener(new TiaoxingmaActivity.TextChange());
        //清空输入框
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etActivityKehuguanliSearch.setText("");
            }
        });
    }

    /**
     * initdata
     */
    private void initData() {
        // Requests page pageIndex with the current status. A failure steps pageIndex back by one,
        // never below 1, so the next load-more asks for the same page again. For example, a failed
        // request for page 3 leaves pageIndex at 2. Replies superseded by a later list or search
        // request are ignored.
        final int seq = ++listRequestSeq;
        // Shown on every page request, including load-more pages; both callbacks hide it again
        // unless the reply is stale.
        multipleStatusView.showLoading();
        OkHttpUtils.post()
                .url(ApiManager.ProductList)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum", pageIndex + "")
                .addParams("status", status + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (seq != listRequestSeq) return;
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (seq != listRequestSeq) return;
                        LogUtils.i(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a code of "1" counts as success. Any other code has its message
                            // shown as a toast through onExcption.
                            if ("1".equals(jsonObject.getString("code"))) {
                                // A non-numeric pageTotal raises NumberFormatException, which the
                                // JSONException catch below does not handle.
                                pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));
                                String object = jsonObject.getJSONObject("object").getJSONArray("data").toString();
                                onSuccess(object);
                            } else {
                                onExcption(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }

                    }

                    // Shared failure path for network errors, non-success codes and unparsable
                    // JSON.
                    public void onExcption(String response) {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        // After an error, loadMoreFail lets the list retry the load-more request.
                        adapter.loadMoreFail();
                        if (pageIndex > 1) pageIndex--;
                        ToastUtils.showToast(TiaoxingmaActivity.this, response, Toast.LENGTH_SHORT);
                    }

                    // Parses the data array with Gson and clears every row's Android flag, so
                    // newly loaded rows start unselected whatever the JSON carried.
                    public void onSuccess(String response) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray array1 = new JSONArray(response);
                        Type type = new TypeToken<ArrayList<Tiaoxingma>>() {}.getType();
                        array = (ArrayList<Tiaoxingma>) GsonUtils.fromJson(array1.toString(), type);
                        //设置文件是否被选中
                        for (int i=0;i<array.size();i++){
                            array.get(i).setAndroid("");
                        }

                        // Page 1 replaces the adapter's rows; any later page is appended. For
                        // example, with pageIndex 3 the new rows are added after those of pages 1
                        // and 2.
                        if (pageIndex == 1) adapter.setNewData(array);
                        else adapter.addData(array);
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with pageIndex 2 and pageTotal 3, page 3 is requested. At 3 of 3,
        // loadMoreEnd tells the adapter there is nothing more to fetch.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Adapter
     */
    private class CustomAdapter extends BaseQuickAdapter<Tiaoxingma, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Tiaoxingma item) {
            // Binds one product row: name, stock, price, specification, barcode image and the
            // selection checkbox, each read from item.
            TextView tv_activity_kehuguanli_item_name = helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tv_activity_kehuguanli_item_phone = helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView tv_activity_kehuguanli_item_more = helper.getView(R.id.tv_activity_kehuguanli_item_more);
            LinearLayout ll_xuanze = helper.getView(R.id.ll_xuanze);
            TextView tv_wenzi = helper.getView(R.id.tv_wenzi);
            TextView kucun = helper.getView(R.id.kucun);
            final ImageView checkbox = helper.getView(R.id.checkbox);

            //名称
            tv_activity_kehuguanli_item_name.setText(item.getProduct_name());

            // shownKucun holds the stock as displayed. It starts as the raw value and is replaced
            // by the formatted quotient in the three-unit case, and the colour thresholds below
            // read it.
            double produckucun;
            String shownKucun = item.getKucun();
            //库存
            if(item.getIsThreeSales() == 0){
                kucun.setText("库存：" + item.getKucun() + item.getNorms3());
            }else {
                // When getIsThreeSales is not 0, the stock shown is Utils.div applied to kucun and
                // norms4, formatted with pattern 0.00 and followed by norms5 instead of norms3.
                produckucun = Utils.div(item.getKucun(), item.getNorms4());
                shownKucun = Utils.decimalFormat("0.00", produckucun);
                kucun.setText("库存：" + shownKucun + item.getNorms5());
            }

            //单价
            tv_activity_kehuguanli_item_more.setText("售价：" + item.getProduct_price() + "元");

            //规格
            if(item.getIsThreeSales() == 0){
                tv_activity_kehuguanli_item_phone.setText("规格：" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3());
            }else {
                tv_activity_kehuguanli_item_phone.setText("规格：" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3()
                        + "*" + item.getNorms4() + item.getNorms3() + "/" + item.getNorms5());
            }

            //库存
            if (Double.valueOf(shownKucun) < 10) {
                kucun.setTextColor(Color.parseColor("#f25130"));
            } else {
                if (Double.valueOf(shownKucun) < 30) {
                    kucun.setTextColor(Color.parseColor("#cca629"));
                } else {
                    kucun.setTextColor(Color.parseColor("#999996"));
                }
            }

            ImageView iv_imageView = helper.getView(R.id.iv_imageView);
            // getBar_code must not be null here. An empty code shows the placeholder text;
            // otherwise Glide loads the URL without disk caching, and tapping the image opens the
            // enlarged dialog.
            if(item.getBar_code().equals("")){
                tv_wenzi.setVisibility(View.VISIBLE);
                tv_wenzi.setText("暂无条形码");
            }else {
                tv_wenzi.setVisibility(View.GONE);
                Glide.with(TiaoxingmaActivity.this).load(item.getBar_code()).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_imageView);
                iv_imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //加载弹窗，弹出图片详情
                        newjian(item.getBar_code(),item.getBar_code_number());
                    }
                });

            }


            // The checkbox is redrawn from the item's flag on every bind, which is how
            // notifyDataSetChanged reflects select-all and save.
            if(TextUtils.isEmpty(item.getAndroid())){
                checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.weixuanzhong));
            }else {
                checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.xuanzhong));
            }
            ll_xuanze.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否已经全选的选项是否需要改变选中状态,
                    if(TextUtils.isEmpty(item.getAndroid())){
                        //改变未选中状态
                        checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.xuanzhong));
                        item.setAndroid("wang");

                        //遍历全局变量，计算出所有被选中的文件个数
                        chang=0;
                        // chang is recounted from the adapter's data on every tap. The select-all
                        // icon turns on only once every shown item is flagged, and turns off as
                        // soon as one is not.
                        for(int i=0;i<getData().size();i++){
                            if("wang".equals(getData().get(i).getAndroid())){
                                chang++;
                            }
                            // The check runs inside the loop. With 3 rows whose first two are
                            // already flagged, it passes only on the last pass, when chang reaches
                            // 3.
                            if(getData().size()==chang){
                                iv_quanxuanze.setBackgroundDrawable(getResources().getDrawable(R.drawable.xuanzhong));
                            }
                        }
                    }else {
                        //改变已选中状态
                        checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.weixuanzhong));
                        item.setAndroid("");

                        //遍历全局变量，计算出所有被选中的文件个数
                        chang=0;
                        for(int i=0;i<getData().size();i++){
                            if("wang".equals(getData().get(i).getAndroid())){
                                chang++;
                            }
                            // After unticking, at least one row is unflagged, so the count differs
                            // from the row count on some pass and the select-all icon turns off.
                            // wangxiang is left unchanged.
                            if(getData().size()!=chang){
                                iv_quanxuanze.setBackgroundDrawable(getResources().getDrawable(R.drawable.weixuanzhong));
                            }
                        }
                    }
                }
            });
        }
    }

    //显示图片大图的弹窗
    private void newjian(final String tupian, final String s) {
        //加载弹窗，弹出图片详情
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        // Shows the tapped barcode enlarged in a dialog that only its buttons can close.
        // tv_queding closes it, and tv_quxiao starts the save.
        View inflate = View.inflate(this, R.layout.zansitupian, null);
        final TextView tv_quxiao = (TextView) inflate.findViewById(R.id.tv_quxiao);
        final ImageView iv_zhansi = (ImageView) inflate.findViewById(R.id.iv_zhansi);
        TextView tv_queding = (TextView) inflate.findViewById(R.id.tv_queding);

        // Reloads the same URL without disk caching, so the enlarged image is fetched again rather
        // than read from disk.
        Glide.with(this).load(tupian).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_zhansi);

        //确认按钮
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //点击保存
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否有读取文件权限
                if (ContextCompat.checkSelfPermission(TiaoxingmaActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {//已有权限
                    //保存图片到本地
                    new HttpThreadOfMine(tupian, iv_zhansi, handle, TiaoxingmaActivity.this).start();
                    // The dialog closes right after the save thread starts. The outcome arrives
                    // later through handle as a toast.
                    dialog.dismiss();
                } else { //没有申请权限
                    // Without permission the dialog stays open, so the user can tap save again
                    // once access is granted.
                    DialogUtils.showPermissionDialog(TiaoxingmaActivity.this, "喜开单使用存储权限说明：", "便于你进行保存图片、上传图片等，请你确认授权，否则无法使用改功能", new ICallBack() {
                        @Override
                        public void callBack() {
                            String[] permissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, };
                            ActivityCompat.requestPermissions(TiaoxingmaActivity.this, permissionList, 99);
                        }
                    });
                }
            }
        });
        dialog.setContentView(inflate);
        dialog.setCancelable(false);//显示dialog,点击背景不消失
        dialog.show();
    }

    /**
     * Created with the no-argument constructor during activity construction, so it is bound to the
     * main thread's looper. Messages from worker threads are therefore handled where toasts and
     * broadcasts can run.
     */
    private Handler handle=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // For 9000, obj is read as a file path. When it is non-empty, the media scanner
            // broadcast makes the saved file visible to gallery apps.
            if(msg.what==9000){
                String object = (String) msg.obj;
                ToastUtils.showToast(TiaoxingmaActivity.this, "保存成功", Toast.LENGTH_SHORT);
                if (!TextUtils.isEmpty(object)) {
                    //保存成功，去通知相册更新数据
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(object))));
                }
            }else if(msg.what==9001){
                ToastUtils.showToast(TiaoxingmaActivity.this, "保存失败", Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * Writes bytes to a file named filename inside an xkd folder on external storage, creating the
     * folder when needed. An existing file of that name is overwritten. IO failures are only
     * printed, and an unmounted storage state gives a toast instead.
     */
    public void savaBitmap(String filename, byte[] bytes) {
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            File appDir = null;
            FileOutputStream outStream = null;
            try {
                appDir = new File(Environment.getExternalStorageDirectory().getCanonicalPath() + "/xkd");
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
                outStream = new FileOutputStream(appDir + "/" + filename);
                outStream.write(bytes);
                Toast.makeText(this, "图片已保存到" + appDir, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outStream != null) {
                        outStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else{
            Toast.makeText(this, "请检查SD卡是否可用", Toast.LENGTH_SHORT).show();
        }
    }


    //保存图片
    public static File saveImage(Bitmap bmp) {
        // Writes bmp as JPEG at quality 100 into xkd/tiaoxingma, named by the current millisecond.
        // Two calls within the same millisecond get the same name, so the second overwrites the
        // first.
        File appDir = new File(Environment.getExternalStorageDirectory(), "xkd/tiaoxingma");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    //获取网络图片
    private Bitmap bitmap1;
    /**
     * Downloads and decodes the image on a new thread, then joins it, so the caller is blocked
     * until the download ends. The result is null if the URL is malformed, the connection fails or
     * decoding fails.
     */
    public Bitmap returnBitMap(final String url) {
        // The shared field is reset before each download, so a failed call does not return the
        // previous call's bitmap.
        bitmap1 = null;
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                URL imageurl = null;
                try {
                    imageurl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection)imageurl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap1 = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt status so the caller can see it; the method then returns
            // whatever bitmap1 holds, possibly null.
            Thread.currentThread().interrupt();
        }
        return bitmap1;
    }

    /**
     * Performs network I/O on the calling thread, which Android rejects on the main thread. The
     * bitmap is scaled to exactly 200 by 200 pixels whatever its shape.
     */
    public static Bitmap netPicToBmp(String src) {
        HttpURLConnection con = null;
        InputStream is = null;
        try {
            Log.d("FileUtil", src);
            URL url = new URL(src);
            con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.connect();
            is = con.getInputStream();
            // If decoding yields null, getWidth throws NullPointerException, which the IOException
            // catch does not cover.
            Bitmap bmp = BitmapFactory.decodeStream(is);
            int width = bmp.getWidth();
            int height = bmp.getHeight();

            Matrix matrix = new Matrix();
            // The two axes are scaled independently. For example, a 400×100 image gets factors 0.5
            // and 2.0, so its aspect ratio is not kept.
            float scaledWidth = ((float) 200 / width);
            float scaledHeight = ((float) 200 / height);
            matrix.postScale(scaledWidth, scaledHeight);

            Bitmap resizedImage = Bitmap.createBitmap(bmp, 0, 0, width,
                    height, matrix, true);

            return resizedImage;

        } catch (IOException e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }

    //保存图片
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "xkd");
        // mkdir creates only the final xkd level and assumes its parent exists.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            ToastUtils.showToast(context, "保存失败！", Toast.LENGTH_SHORT);
            e.printStackTrace();
        } catch (IOException e) {
            ToastUtils.showToast(context, "保存失败！", Toast.LENGTH_SHORT);
            e.printStackTrace();
        }

        // 最后通知图库更新
        try {
            // Runs after the write whether or not the write succeeded. The success toast appears
            // only if insertImage does not throw FileNotFoundException.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            ToastUtils.showToast(context, "保存成功！", Toast.LENGTH_SHORT);
        } catch (FileNotFoundException e) {
            ToastUtils.showToast(context, "保存失败！", Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    /**
     * 弹出筛选弹窗
     */
    private void showPopwin(View view) {
        // The popup content is inflated once, and a tap on its background view dismisses it.
        if (saixuanPopWin == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams")
            View textEntryView = layoutInflater.inflate(R.layout.activity_kehuguanli_paixu_popwin, null);
            saixuanPopWin = new PopupWindow(textEntryView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout llPopwinDialogBg = (LinearLayout) textEntryView.findViewById(R.id.ll_popwin_dialog_bg);
            llPopwinDialogBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saixuanPopWin.dismiss();
                }
            });
        }
        // A focusable popup with outside touch and a non-null background lets taps outside the
        // popup dismiss it.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());

        WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        // The width is MATCH_PARENT, so getWidth returns -1 and the integer -1/2 is 0. On a
        // 1080-pixel-wide display the x offset is therefore 540.
        int popupWidth = (manager.getDefaultDisplay().getWidth()/2)-(saixuanPopWin.getWidth()/2);
        saixuanPopWin.showAsDropDown(view, popupWidth, 0);
    }

    /**
     * The tapped view's tag must hold an integer string, or Integer.valueOf throws. The method
     * assumes showPopwin has already created saixuanPopWin.
     */
    public void onPopwin(View view) {
        status = Integer.valueOf(view.getTag().toString());
        // 切换筛选条件后从第一页重新加载
        pageIndex = 1;
        initData();
        saixuanPopWin.dismiss();
    }

    /**
     * 搜索接口
     */
    public void onSearch(String search) {
        // Results replace the list, and pageTotal is set to 1 so load-more stops. A network error,
        // a non-success code or bad JSON empties it. array is not touched.
        final int seq = ++listRequestSeq;
        // Unlike initData, no loading view is shown here, and the search text is the only filter
        // sent; status and page are not.
        OkHttpUtils.post()
                .url(ApiManager.ProductSearch)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("product_name", search)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (seq != listRequestSeq) return;
                        multipleStatusView.hideLoading();
                        adapter.setNewData(new ArrayList<Tiaoxingma>());
                        ToastUtils.showToast(TiaoxingmaActivity.this, "网络请求错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (seq != listRequestSeq) return;
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("code"))) {
                                pageTotal = 1;
                                String object = jsonObject.getJSONObject("object").getJSONArray("data").toString();
                                onSuccess(object);
                            } else {
                                adapter.setNewData(new ArrayList<Tiaoxingma>());
                            }
                        } catch (JSONException e) {
                            adapter.setNewData(new ArrayList<Tiaoxingma>());
                        }

                    }

                    // Rows keep whatever Android value the JSON produced. convert treats null or
                    // empty as unselected.
                    public void onSuccess(String response) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray array1 = new JSONArray(response);
                        Type type = new TypeToken<ArrayList<Tiaoxingma>>() {}.getType();
                        ArrayList<Tiaoxingma> arrayList = (ArrayList<Tiaoxingma>) GsonUtils.fromJson(array1.toString(), type);
                        adapter.setNewData(arrayList);
                    }
                });
    }

    /**
     * 搜索监听
     */
    class TextChange implements TextWatcher {
        /**
         * Fires on every edit, so fast typing sends one search per character. listRequestSeq makes
         * the last reply win over earlier ones.
         */
        @Override
        public void onTextChanged(final CharSequence s, int start, int before,
                                  int count) {
            // The check reads the field's current text rather than s, and an empty box reloads
            // page 1 of the filtered list instead of searching.
            boolean tag = etActivityKehuguanliSearch.getText().length() > 0;
            if (tag) {
                onSearch(etActivityKehuguanliSearch.getText()
                        .toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                pageIndex = 1;
                initData();
                searchClear.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity receives no further
        // refresh events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 商品列表刷新
     */
    @Subscriber(tag = "refulsh_shop_list")
    private void onRefulsh(String response) {
        // Any String posted with tag refulsh_shop_list reloads page 1 with the current status; the
        // payload itself is ignored. This also replaces search results that are on screen.
        pageIndex = 1;
        initData();
    }
}
