/*
 * Runs a screen for creating, editing or deleting a product package: a name, a list of products
 * with quantity and unit price, a package price, remarks, an optional image and a usable/unusable
 * state. initView fills the form from an intent extra when editing, then initData builds the list
 * adapter. Products arrive from a picker activity or a barcode/QR scan, and each is adjusted in a
 * popup that also chooses its sales unit. initTotalPrice recomputes the total, and the
 * package-price field is capped at that total. Saving validates the form, uploads a local image
 * first if there is one, and then sends the package as JSON through Retrofit.
 */
package com.dorrovel.xkd.view.activity.packages;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.ProductListBean;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.Jinkunkaidanxuanze;
import com.dorrovel.xkd.view.activity.fast.FindProductActivity;
import com.dorrovel.xkd.view.adapter.ProductPackagesAddAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.ListViewForScrollView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.view.widget.OnItemSubClick;
import com.dorrovel.xkd.view.zxing.CaptureActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.minenor.baselibrary.bean.CommodityPackagesBean;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.minenor.baselibrary.bean.QiniuTokenBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is also the TextWatcher for the package-price field. That is why other methods call
 * its onTextChanged directly to recheck the cap after the total changes.
 */
public class CommodityPackagesAddActivity extends BaseActivity implements TextWatcher {

    @Bind(R.id.et_packages_add_name)
    EditText etPackagesAddName;
    @Bind(R.id.rv_packages_add_list)
    ListViewForScrollView rvPackagesAddList;
    @Bind(R.id.tv_packages_add_total_money)
    TextView tvPackagesAddTotalMoney;
    @Bind(R.id.et_packages_add_money)
    EditText etPackagesAddMoney;
    @Bind(R.id.et_packages_add_remarks)
    EditText etPackagesAddRemarks;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.btn_packages_add_save)
    TextView btn_packages_add_save;
    @Bind(R.id.iv_open)
    ImageView ivOpen;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.iv_taocan_photo)
    ImageView ivPhoto;
    @Bind(R.id.iv_taocan_photo_del)
    ImageView ivPhotoDel;
    /**
     * Sum of select_price_new × select_num over productList, rebuilt by initTotalPrice. It is the
     * upper limit for the package price and is sent as totalMoney.
     */
    private double totalPrice;
    /**
     * Only one product popup is kept; showPopup dismisses the previous one before building a new
     * one.
     */
    private ProductPopup productWindow;
    private Button btn_fast_popup_save;
    /**
     * Usable state sent as isDelete. The toggles set 0 (open icon highlighted) or 2 (close icon
     * highlighted), and the delete path sends 1 instead.
     */
    private int isDelete;
    private TextView tv_pop_normal_unit, tv_product_search_item_size, tv_product_search_item_name;
    private RadioGroup rg_fast_popup;
    private RadioButton rb_fast_popup_normal_0;
    private RadioButton rb_fast_popup_normal_1;
    private RadioButton rb_fast_popup_normal_2;
    private EditText et_pop_normal_1;
    private EditText et_pop_normal_2;
    /**
     * The popup watchers are recreated whenever a new popup layout supplies different EditText
     * instances; see the check in showPopup.
     */
    private CustomTextWatcher normal1Watcher;
    private CustomTextWatcher normal2Watcher;
    private CustomTextWatcher nameWatcher;
    private CustomTextWatcher priceWatcher;

    private ProductPackagesAddAdapter mAdapter; //适配器
    private CommodityPackagesBean.DataBean.ListBeanX listBeanX; //修改时，上一个页面传过来的列表项
    private ArrayList<ProductNewBean.DataBean.ListBean> productList=new ArrayList<>(); //已添加的商品列表
    private String taocanPhotoUrl; //七牛云 套餐图片地址
    private boolean isCancelled;//取消上传标识
    /**
     * Set by ProductPopup.onCreateContentView, and read by showPopup for every lookup inside the
     * popup.
     */
    private View popupView;
    /**
     * When true, a unit switch in the popup keeps and reformats the typed price. When false, it
     * recomputes the price from the product's own data. It is false while adding a product and
     * true while editing an existing line.
     */
    private boolean isInputPrice;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_commodity_packages_add;
    }

    @Override
    protected void initView() {
        // Both watchers only restyle the save button; see CustomTextWatcher.onTextChanged. They
        // must be attached before setText below so that the prefilled values in edit mode light
        // the button up.
        nameWatcher=new CustomTextWatcher(etPackagesAddName);
        priceWatcher=new CustomTextWatcher(etPackagesAddMoney);
        etPackagesAddName.addTextChangedListener(nameWatcher);
        etPackagesAddMoney.addTextChangedListener(priceWatcher);
        //取得上一个页面传过来的列表项
        listBeanX= (CommodityPackagesBean.DataBean.ListBeanX) getIntent().getSerializableExtra("parameter");


        //判断是添加套餐还是修改套餐
        if (listBeanX!=null){
            // Edit mode: the right toolbar action becomes the delete entry, and the save button
            // starts in its active style because the fields are about to be filled.
            initToolBar("套餐管理", "删除");
            btn_packages_add_save.setText("确定");
            btn_packages_add_save.setTextColor(Color.parseColor("#1F1F1F"));
            btn_packages_add_save.setBackgroundResource(R.drawable.shape_color_ffd500_radius);

            etPackagesAddName.setText(listBeanX.name);
            tvPackagesAddTotalMoney.setText(Utils.decimalFormat(listBeanX.totalMoney) + "元");
            etPackagesAddMoney.setText(Utils.decimalFormat(listBeanX.money));
            etPackagesAddRemarks.setText(listBeanX.remarks);

            // Only 0 and 2 change the toggle icons; any other stored value leaves the layout's
            // default icons in place.
            isDelete = listBeanX.isDelete;

            if (isDelete == 0) {
                ivOpen.setBackgroundResource(R.mipmap.iv_customer_open);
                ivClose.setBackgroundResource(R.mipmap.iv_customer_close_normal);
            } else if (isDelete == 2) {
                ivOpen.setBackgroundResource(R.mipmap.iv_customer_open_normal);
                ivClose.setBackgroundResource(R.mipmap.iv_customer_close);
            }

            // Turns each saved package line back into a product-list item. This is the inverse of
            // the mapping in addProductPackages: a positive retailSale means isLi 1; otherwise
            // isLi is 2 when isThreeSales is 1 and 0 if not, with wholeSale as the quantity.
            for (CommodityPackagesBean.DataBean.ListBeanX.ListBean bean:listBeanX.list){
                ProductNewBean.DataBean.ListBean listBean=new ProductNewBean.DataBean.ListBean();
                if (bean.retailSale>0){
                    listBean.isLi=1;
                    listBean.select_num=bean.retailSale;
                }else {
                    // For example, retailSale 0, wholeSale 3 and isThreeSales 1 give isLi 2 and
                    // select_num 3.
                    listBean.isLi=bean.isThreeSales==1?2:0;
                    listBean.select_num=bean.wholeSale;
                }
                listBean.isThreeSales=bean.isThreeSales;
                listBean.norms1=bean.norms1;
                listBean.norms2=bean.norms2;
                listBean.norms3=bean.norms3;
                listBean.norms4=bean.norms4;
                listBean.norms5=bean.norms5;
                listBean.threePurchase=bean.threePurchase;
                listBean.productId=bean.productId;
                listBean.productPrice=String.valueOf(bean.productPrice);
                listBean.productName=bean.productName;
                listBean.purchasePrice=String.valueOf(bean.purchasePrice);
                // The saved productPrice is the price the user chose, so it also seeds
                // select_price_new, which is the value that totals and saving use.
                listBean.select_price_new=String.valueOf(bean.productPrice);
                productList.add(listBean);
                // Recomputed on every pass, so once the loop ends the total matches the full list.
                initTotalPrice();
            }

            // A stored image URL starts with http. upLoadPhoto checks this and skips the upload
            // when the image is unchanged.
            taocanPhotoUrl=listBeanX.packimg;
            if (!TextUtils.isEmpty(taocanPhotoUrl)){
                ivPhotoDel.setVisibility(View.VISIBLE);
                GlideLoadUtils.getInstance().glideLoad(this,listBeanX.packimg,ivPhoto,R.drawable.taocan_photo_def,true,5);
            }
        } else {
            // Add mode starts with an empty image path, so upLoadPhoto goes straight to saving
            // unless an image is picked.
            initToolBar("新增套餐", "");
            btn_packages_add_save.setText("完成");
            taocanPhotoUrl="";
            btn_packages_add_save.setBackgroundResource(R.drawable.shape_color_dddddd_radius_5);
        }
        // This watcher is attached after the edit-mode setText calls, so prefilling the price does
        // not trigger the cap check; totalPrice is already set by then anyway.
        etPackagesAddMoney.addTextChangedListener(this);
        // tv_right comes from the base activity. A tap asks for confirmation and then sends a
        // delete request (type 1).
        tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDelDialog(1, 0);
            }
        });
        //拍照上传图片
        ivPhoto.setOnClickListener(view -> {
            // A rationale dialog is shown first; the runtime storage permission is requested only
            // after the user confirms it.
            DialogUtils.showPermissionDialog(this,"喜开单使用存储权限说明：","便于你进行上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                @Override
                public void callBack() {
                    RxPermissions rxPermissions = new RxPermissions(CommodityPackagesAddActivity.this);
                    rxPermissions
                            .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(permission -> {
                                // Only a granted permission opens the picker. It returns one
                                // image, either picked or taken with the camera, as request code
                                // 2, which onActivityResult handles.
                                if (permission.granted){
                                    // 默认选择图片
                                    PictureSelector.create(CommodityPackagesAddActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .maxSelectNum(1)
                                            .isCamera(true)
                                            .previewEggs(true)
                                            .compress(true)
                                            .compressQuality(100)
                                            .forResult(2);
                                }
                            });
                }
            });


        });
        //删除图片
        ivPhotoDel.setOnClickListener(view -> {
            // Clearing the path makes the next save send an empty packimg and skip the upload
            // step.
            taocanPhotoUrl="";
            ivPhotoDel.setVisibility(View.GONE);
            ivPhoto.setImageDrawable(getResources().getDrawable(R.drawable.taocan_photo_def));
        });
    }

    @Override
    protected void initData() {
        initProductAdapter();
    }

    /**
     * 初始化套餐商品列表
     */
    private void initProductAdapter() {
        // The adapter is created once; later calls only push the current list into it.
        if (mAdapter==null){
            mAdapter=new ProductPackagesAddAdapter(this,productList,true);
            rvPackagesAddList.setAdapter(mAdapter);
        }else {
            mAdapter.notifyData(productList);
        }

        //点击弹出修改商品窗口
        rvPackagesAddList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // A clone is edited so that cancelling the popup leaves the list item
                    // untouched; the save handler writes the clone back at index i.
                    showPopup(i,productList.get(i).clone(),false);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });
        // The adapter's per-row delete control goes through the same confirmation dialog, with
        // type 0 for removing that one product.
        mAdapter.setSubItemOnClickListener(new OnItemSubClick() {
            @Override
            public void itemSubOnClickListener(int position) {
                showDelDialog(0,position);
            }
        });
    }

    //删除
    public void showDelDialog(int type,int pos) {
        // Shared confirmation dialog: type 0 removes the product at pos and type 1 deletes the
        // whole package. It is not cancelable, so the user must press one of its two buttons.
        final DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_del_layout))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        dialogPlus.show();
        View holderView = dialogPlus.getHolderView();
        Button btn_kucun_cancel = (Button)holderView.findViewById(R.id.btn_kucun_cancel);
        Button btn_kucun_ok = (Button)holderView.findViewById(R.id.btn_kucun_ok);
        TextView tv_del_msg = (TextView)holderView.findViewById(R.id.tv_del_msg);
        tv_del_msg.setText(type==0?"确定要删除该产品吗？":"确定要删除该套餐吗？");
        btn_kucun_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        btn_kucun_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                if (type==0){
                    // After a removal the total can shrink below the entered package price, so the
                    // total is rebuilt and the price is rechecked against it.
                    productList.remove(pos);
                    mAdapter.notifyData(false);
                    initTotalPrice();
                    CommodityPackagesAddActivity.this.onTextChanged(etPackagesAddMoney.getText(), 0, 0, 0);
                }else {
                    // Type 1 sends only the id and isDelete 1; it relies on listBeanX being set,
                    // which happens only in edit mode.
                    addProductPackages(1);
                }
            }
        });
    }

    @OnClick({R.id.iv_open, R.id.iv_close, R.id.btn_packages_add_save, R.id.ll_packages_add_product,R.id.ll_packages_add_scan_code})
    public void onViewClicked(View view) {
        // Single handler for the five bound clickable views; ButterKnife routes every click here.
        switch (view.getId()) {
            case R.id.iv_open: //可使用
                isDelete = 0;
                ivOpen.setBackgroundResource(R.mipmap.iv_customer_open);
                ivClose.setBackgroundResource(R.mipmap.iv_customer_close_normal);
                break;
            case R.id.iv_close: //不可使用
                isDelete = 2;
                ivOpen.setBackgroundResource(R.mipmap.iv_customer_open_normal);
                ivClose.setBackgroundResource(R.mipmap.iv_customer_close);
                break;
            case R.id.btn_packages_add_save: //保存
                // The name is captured at tap time into a field, because the save may finish
                // later, after an asynchronous image upload.
                name = etPackagesAddName.getText().toString();
                upLoadPhoto();
                break;
            case R.id.ll_packages_add_product: //添加商品
                Intent intent=new Intent(CommodityPackagesAddActivity.this,FindProductActivity.class);
                intent.putExtra("parameter","2");
                // The current selection is passed along so the picker can show it. Its result
                // comes back as request 101.
                intent.putExtra("data",productList);
                startActivityForResult(intent, 101);
                break;
            case R.id.ll_packages_add_scan_code: //扫码添加商品
                // The scanner's result is handled only when it returns result code 100 for request
                // 10; see onActivityResult.
                startActivityForResult(new Intent(this, CaptureActivity.class), 10);
                break;
        }
    }

    /**
     * Package name captured when save is tapped, and read by both upLoadPhoto and
     * addProductPackages.
     */
    private String name;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The product-picker result is a serializable list that is merged into productList, after
        // which the total is recomputed.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                //同步商品信息
                List<ProductNewBean.DataBean.ListBean> list= (List<ProductNewBean.DataBean.ListBean>) data.getSerializableExtra("list");
                notifyProductList(list);
                initTotalPrice();
            }
        } else if (resultCode == 100) {
            // The scanner reports success with the custom result code 100 rather than RESULT_OK.
            if (requestCode == 10) {
                getScanCode(data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The image-picker result (request 2) is handled after the super call. Only the first
            // selected entry is read, which matches maxSelectNum(1).
            if (requestCode == 2) {
                //选择成功返回图片列表
                // 图片选择结果回调
                String imgPath = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
                // The compressed path is preferred. Without one, Android 10 and later use the
                // picker's app-readable copy path, and older versions use the raw path.
                if (TextUtils.isEmpty(imgPath)) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        imgPath = PictureSelector.obtainMultipleResult(data).get(0).getAndroidQToPath();
                    } else {
                        imgPath = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                    }
                }
                // A local path here does not start with http, so the next save uploads it first.
                // The flag is reset so that an upload cancelled earlier does not block the new
                // one.
                taocanPhotoUrl=imgPath;
                isCancelled = false;
                ivPhotoDel.setVisibility(View.VISIBLE);
                GlideLoadUtils.getInstance().glideLoad(this,taocanPhotoUrl,ivPhoto,R.drawable.taocan_photo_def,true,5);
            }
        }
    }

    /**
     * 处理从商品选择页面的返回商品结果
     * @param list
     */
    private void notifyProductList(List<ProductNewBean.DataBean.ListBean> list) {

        // For each returned item, the first existing item with the same productId is removed. The
        // returned items are then appended, so they replace earlier entries and move to the end of
        // the list.
        Iterator<ProductNewBean.DataBean.ListBean> it1 = list.iterator();
        while (it1.hasNext()) {
            ProductNewBean.DataBean.ListBean bean1=it1.next();
            Iterator<ProductNewBean.DataBean.ListBean> it2 = productList.iterator();
            while (it2.hasNext()) {
                ProductNewBean.DataBean.ListBean bean2=it2.next();
                // Plain == comparison of productId; for the long values used elsewhere, this
                // compares values.
                if (bean2.productId==bean1.productId){
                    it2.remove();
                    break;
                }
            }
        }
        productList.addAll(list);
        mAdapter.notifyData(productList);
    }

    /**
     * 扫码搜索商品
     *
     * @param data
     */
    private void getScanCode(Intent data) {
        // The scanner passes its text under the extra "result"; an empty scan only shows a toast.
        Bundle bundle = data.getExtras();
        String scan_code = bundle.getString("result");

        if (TextUtils.isEmpty(scan_code)) {
            ToastUtil.showToast(this, "未找到相关信息");
        } else {
            Map<String, String> params = new HashMap<>();
            String url;
            params.put("store_id", "" + storeId);
            // Codes shorter than 30 characters are treated as product barcodes and looked up
            // directly. Longer ones go down the number-extraction path.
            if (scan_code.length() < 30) {
                url = ApiManager.findBarCodeProduct;
                params.put("bar_code_number", scan_code);
            } else {
                url = ApiManager.findNumber;
                // The longest run of digits in the scanned text is kept. On equal lengths the
                // later run wins, because only strictly shorter runs are skipped.
                Pattern pattern = Pattern.compile("\\d+");//从字符串中正则提取纯数字
                Matcher matcher = pattern.matcher(scan_code);
                String temp = null;
                while (matcher.find()) {
                    String temp2 = matcher.group(0);
                    if (temp != null && temp2.length() < temp.length()) {
                        continue;
                    }
                    temp = temp2;
                }
                // At least 11 digits are required; the slices below read indexes 0 to 6.
                if (temp == null || temp.length() <= 10) {
                    ToastUtil.showToast(this, "您扫描的二维码类型有误,请检查重新扫描");
                    return;
                }

                // The first digit selects the type code and the next six digits form the number.
                // For example, digits 112345678901 give type "1", so "PD", and number "123456". A
                // first digit other than 1, 2 or 3 sends an empty type.
                String type = temp.substring(0, 1);
                String number = temp.substring(1, 7);
                String strEnd;
                if (type.equals("1")) {
                    strEnd = "PD";
                } else if (type.equals("2")) {
                    strEnd = "WP";
                } else if (type.equals("3")) {
                    strEnd = "LS";
                } else {
                    strEnd = "";
                }
                params.put("type", strEnd);
                params.put("number", number);

            }

            // The request is tagged with the activity, and its callback runs on the main thread,
            // where it shows toasts or opens the popup.
            OkHttpUtils.post().tag(this)
                    .params(params)
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtil.showToast(CommodityPackagesAddActivity.this, "网络请求错误");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.i(response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.getString("code");
                                // A code of "1" means success. A data array that serializes to
                                // "[{}]" means nothing matched and gives the not-found toast.
                                if (TextUtils.equals(code, "1")) {
                                    //如果商品扫码不为空
                                    if (!jsonObject.getJSONObject("object").getJSONArray("data").toString().equals("[{}]")) {
                                        JSONArray jsonArray = new JSONArray(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                                        Type type = new TypeToken<ArrayList<ProductListBean>>() {
                                        }.getType();
                                        List<ProductListBean> list = GsonUtils.fromJson(jsonArray.toString(), type);
                                        // Only the first match is used. It becomes a new list item
                                        // with quantity 1 and opens the popup in add mode, where
                                        // pos -1 means there is no existing row to replace.
                                        if (list.size() > 0) {
                                            ProductNewBean.DataBean.ListBean bean = new ProductNewBean.DataBean.ListBean();
                                            bean.purchasePrice =list.get(0).getPurchase_price();
                                            bean.norms3 = list.get(0).getNorms3();
                                            bean.isThreeSales = list.get(0).getIsThreeSales();
                                            // Any parse failure, including a non-numeric product
                                            // id or stock value, falls into the catch below and
                                            // shows the generic request-failed toast.
                                            bean.select_num = 1;
                                            bean.threePurchase = list.get(0).getThreePurchase();
                                            bean.productImg = list.get(0).getProduct_img();
                                            bean.productId = Long.valueOf(list.get(0).getProduct_id());
                                            bean.productName = list.get(0).getProduct_name();
                                            bean.kucun = Double.valueOf(list.get(0).getKucun());
                                            bean.norms1 = list.get(0).getNorms1();
                                            bean.norms2 = list.get(0).getNorms2();
                                            bean.norms4 = list.get(0).getNorms4();
                                            bean.norms5 = list.get(0).getNorms5();
                                            bean.productPrice = list.get(0).getProduct_price();
                                            bean.number = list.get(0).getNumber();
                                            showPopup(-1, bean.clone(), true);
                                        }
                                    } else {
                                        ToastUtil.showToast(CommodityPackagesAddActivity.this, "商品未找到");
                                    }
                                } else {
                                    ToastUtil.showToast(CommodityPackagesAddActivity.this, jsonObject.getString("message"));
                                }
                            } catch (Exception e) {
                                ToastUtil.showToast(CommodityPackagesAddActivity.this, "网络请求失败");
                            }

                        }
                    });

        }

    }

    /**
     * Opens the add/edit popup for one product. pos is the list index to overwrite, or -1 for
     * none. strings is the working copy being edited. isAdd selects add-versus-edit behaviour when
     * pricing and saving.
     */
    private void showPopup(int pos, ProductNewBean.DataBean.ListBean strings, boolean isAdd) {
        // Reset before the initial radio check below, so the first price shown for an added
        // product comes from product data.
        isInputPrice=false;
        Utils.hideKeyboard(this);
        if (productWindow != null) {
            productWindow.dismiss();
            productWindow = null;
        }
        // ProductPopup stores its inflated layout in popupView. Every lookup below reads that
        // field, so the popup must be constructed first.
        productWindow = new ProductPopup(this);
        TextView tv_product_search_item_label = popupView.findViewById(R.id.tv_product_search_item_label);
        TextView tv_product_title = popupView.findViewById(R.id.tv_product_title);
        ImageView iv_product_search = popupView.findViewById(R.id.iv_product_search);
        tv_product_title.setText(isAdd ? "添加商品" : "修改商品");
        tv_product_search_item_name = (TextView) popupView.findViewById(R.id.tv_product_search_item_name);
        tv_product_search_item_size = (TextView) popupView.findViewById(R.id.tv_product_search_item_size);
        tv_pop_normal_unit = (TextView) popupView.findViewById(R.id.tv_pop_normal_unit);
        btn_fast_popup_save = (Button) popupView.findViewById(R.id.btn_fast_popup_save);
        et_pop_normal_1 = (EditText) popupView.findViewById(R.id.et_pop_normal_1);
        et_pop_normal_2 = (EditText) popupView.findViewById(R.id.et_pop_normal_2);

        rg_fast_popup = popupView.findViewById(R.id.rg_fast_popup);

        rb_fast_popup_normal_0 = popupView.findViewById(R.id.rb_fast_popup_normal_0);
        rb_fast_popup_normal_1 = popupView.findViewById(R.id.rb_fast_popup_normal_1);
        rb_fast_popup_normal_2 = popupView.findViewById(R.id.rb_fast_popup_normal_2);
        GlideLoadUtils.getInstance().glideLoad(this, strings.productImg, iv_product_search, R.mipmap.iv_product_normal, true, 5);

        tv_product_search_item_name.setText(strings.productName);

        // A quantity of zero or less is raised to 1 before display, matching what initTotalPrice
        // does.
        if (strings.select_num <= 0) {
            strings.select_num = 1;
        }
        // With no chosen price yet, the product's list price is used.
        if (TextUtils.isEmpty(strings.select_price_new)) {
            strings.select_price_new = strings.productPrice;
        }

        tv_product_search_item_label.setText(strings.label);
        // Products without the three-unit flag and without norms5 show a two-level spec. The
        // others also show the norms4 × norms3 / norms5 level.
        if (strings.isThreeSales != 1 && TextUtils.isEmpty(strings.norms5)) {
            tv_product_search_item_size.setText("规格：" + strings.norms1 + strings.norms2 + "/" + strings.norms3);
        } else {
            tv_product_search_item_size.setText("规格：" + strings.norms1 + strings.norms2 + "/" + strings.norms3 + " * " + strings.norms4 + strings.norms3 + "/" + strings.norms5);
        }
        if (!TextUtils.isEmpty(strings.select_price_new)) {
            et_pop_normal_1.setText(Utils.decimalFormat(strings.select_price_new));
        } else {
            et_pop_normal_1.setText(Utils.decimalFormat(strings.productPrice));
        }
        tv_pop_normal_unit.setText(strings.norms3);
        et_pop_normal_2.setText(Utils.formatDouble(strings.select_num));

        //如果没有超级开关
        if (strings.isThreeSales != 1 && TextUtils.isEmpty(strings.norms5)) {
            // Two-unit products hide the middle option, so only norms3 (button 0) and norms2
            // (button 2) can be chosen. Three-unit products offer norms5, norms3 and norms2.
            rb_fast_popup_normal_1.setVisibility(View.GONE);
            rb_fast_popup_normal_0.setText(strings.norms3);
            rb_fast_popup_normal_2.setText(strings.norms2);
        } else {
            rb_fast_popup_normal_1.setVisibility(View.VISIBLE);
            rb_fast_popup_normal_0.setText(strings.norms5);
            rb_fast_popup_normal_1.setText(strings.norms3);
            rb_fast_popup_normal_2.setText(strings.norms2);
        }

        // Each popup inflates fresh EditTexts, so a watcher tied to an older field is replaced.
        if (normal1Watcher==null || normal1Watcher.mEditText!=et_pop_normal_1){
            normal1Watcher=new CustomTextWatcher(et_pop_normal_1);
        }
        if (normal2Watcher==null || normal2Watcher.mEditText!=et_pop_normal_2){
            normal2Watcher=new CustomTextWatcher(et_pop_normal_2);
        }

        // Editing keeps the price already on the line when the initial unit check fires; adding
        // recomputes it from the product.
        if (!isAdd){
            isInputPrice=true;
        }

        et_pop_normal_1.addTextChangedListener(normal1Watcher);
        et_pop_normal_2.addTextChangedListener(normal2Watcher);

        // Registered before the initial check below, so that check sets isLi, the unit label and
        // the formatted price. Each branch detaches normal1Watcher while writing the price, so its
        // own setText does not run the two-decimal trimmer.
        rg_fast_popup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.rb_fast_popup_normal_0) {
                    et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                    String newPrice = et_pop_normal_1.getText().toString();
                    String newCount = et_pop_normal_2.getText().toString();

                    if (TextUtils.equals(newPrice, ".") || TextUtils.isEmpty(newPrice)) {
                        newPrice = "0";
                    }

                    double price = 0;
                    // A product counts as three-unit if either the flag is set or threePurchase is
                    // non-empty. In that case the largest unit, norms5, is used with isLi 2.
                    if (strings.isThreeSales == 1 || !TextUtils.isEmpty(strings.threePurchase)) {
                        //如果有超级开关
                        strings.isLi = 2;
                        // Without an input price, threePurchase is tried first. If it cannot be
                        // parsed, the typed price (or 0) is used instead.
                        if (isInputPrice){
                            price = Double.valueOf(newPrice);
                        }else {
                            try {
                                price = Double.valueOf(strings.threePurchase);
                            }catch (Exception e){
                                price = Double.valueOf(newPrice);
                            }
                        }
                        tv_pop_normal_unit.setText(strings.norms5);

                    } else {
                        //如果时默认搜索的。没有超级开关的细规格商品
                        strings.isLi = 0;
                        // Two-unit products priced in norms3 use the list price productPrice, with
                        // isLi 0.
                        if (isInputPrice){
                            price = Double.valueOf(newPrice);
                        }else {
                            price = Double.valueOf(strings.productPrice);
                        }
                        tv_pop_normal_unit.setText(strings.norms3);
                    }

                    et_pop_normal_1.setText(Utils.decimalFormat("0.00", price));
                    et_pop_normal_1.addTextChangedListener(normal1Watcher);

                } else if (checkedId == R.id.rb_fast_popup_normal_1) {
                    //如果时默认搜索的。没有超级开关的细规格商品
                    tv_pop_normal_unit.setText(strings.norms3);
                    // The middle option is the norms3 unit of a three-unit product, with isLi 0
                    // and the list price.
                    strings.isLi = 0;

                    //在这里把售价单位等全都换掉
                    et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                    String newPrice = et_pop_normal_1.getText().toString();
                    String newCount = et_pop_normal_2.getText().toString();

                    if (TextUtils.equals(newPrice, ".") || TextUtils.isEmpty(newPrice)) {
                        newPrice = "0";
                    }
                    if (TextUtils.equals(newCount, ".") || TextUtils.isEmpty(newCount)) {
                    }
                    double price = 0;
                    if (isInputPrice){
                        price = Double.valueOf(newPrice);
                    }else {
                        price = Double.valueOf(strings.productPrice);
                    }
                    et_pop_normal_1.setText(Utils.decimalFormat("0.00", price));
                    et_pop_normal_1.addTextChangedListener(normal1Watcher);

                } else {
                    //在这里把售价单位等全都换掉
                    tv_pop_normal_unit.setText(strings.norms2);
                    // The smallest unit, norms2, is sent as retail, with isLi 1.
                    strings.isLi = 1;
                    et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                    String newPrice = et_pop_normal_1.getText().toString();
                    String newCount = et_pop_normal_2.getText().toString();

                    if (TextUtils.equals(newPrice, ".") || TextUtils.isEmpty(newPrice)) {
                        newPrice = "0";
                    }
                    if (TextUtils.equals(newCount, ".") || TextUtils.isEmpty(newCount)) {
                    }
                    double price = 0;
                    if (isInputPrice){
                        price = Double.valueOf(newPrice);
                    }else {
                        // The retail price is the list price divided by norms1. For example,
                        // productPrice 24 and norms1 12 give 2.00.
                        price = Utils.div(strings.productPrice, strings.norms1);
                    }

                    et_pop_normal_1.setText(Utils.decimalFormat("0.00", price));
                    et_pop_normal_1.addTextChangedListener(normal1Watcher);
                }
            }
        });

        //根据销售方式选中对应单位
        if (strings.isLi == 0) {
            // The initial selection restores the saved unit. For isLi 0, three-unit products pick
            // the middle option; products without threePurchase pick button 0; otherwise the
            // middle option is picked if it is visible. isLi 2 picks button 0, and any other value
            // picks button 2.
            if (strings.isThreeSales == 1) {
                rg_fast_popup.check(R.id.rb_fast_popup_normal_1);
            } else if (TextUtils.isEmpty(strings.threePurchase)) {
                rg_fast_popup.check(R.id.rb_fast_popup_normal_0);
            } else {
                if (rb_fast_popup_normal_1.getVisibility() == View.VISIBLE) {
                    rg_fast_popup.check(R.id.rb_fast_popup_normal_1);
                } else {
                    rg_fast_popup.check(R.id.rb_fast_popup_normal_0);
                }
            }
        } else if (strings.isLi == 2) {
            rg_fast_popup.check(R.id.rb_fast_popup_normal_0);
        } else {
            rg_fast_popup.check(R.id.rb_fast_popup_normal_2);
        }

        popupView.findViewById(R.id.btn_fast_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productWindow.dismiss();
            }
        });
        btn_fast_popup_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty entry or a lone "." in either field blocks saving; both fields are
                // parsed as doubles only after these checks.
                String newPrice = et_pop_normal_1.getText().toString().trim();
                String newCount = et_pop_normal_2.getText().toString().trim();
                if (TextUtils.isEmpty(newPrice) || TextUtils.equals(newPrice, ".")) {
                    ToastUtil.showToast(CommodityPackagesAddActivity.this, "请输入价格");
                    return;
                }
                if (TextUtils.isEmpty(newCount) || TextUtils.equals(newCount, ".")) {
                    ToastUtil.showToast(CommodityPackagesAddActivity.this, "请输入数量");
                    return;
                }

                strings.isSelect = true;
                // The price is stored as the text of a double, for example "12.5". initTotalPrice
                // and the request later read it as a string.
                strings.select_price_new = "" + Double.valueOf(et_pop_normal_1.getText().toString());
                strings.select_num = Double.valueOf(et_pop_normal_2.getText().toString());

                // Inserting at pos and then removing pos+1 replaces the old row with the edited
                // copy in place.
                if (pos>-1){
                    productList.add(pos, strings);
                    productList.remove(pos+1);
                }

                // An added product with the same productId as an existing row updates that row
                // instead of appending a duplicate.
                if (isAdd) {
                    boolean success=false;
                    for (ProductNewBean.DataBean.ListBean bean : productList) {
                        if (bean.productId == strings.productId) {
                            bean.isSelect = strings.isSelect;
                            bean.select_num = strings.select_num;
                            bean.isLi = strings.isLi;
                            bean.isThreeSales = strings.isThreeSales;
                            bean.select_price_new = strings.select_price_new;
                            success = true;
                            break;
                        }
                    }
                    if (!success) {
                        productList.add(strings);
                    }
                }

                // Refresh order matters: the list is redrawn, the total rebuilt, and only then is
                // the package price rechecked against the new total.
                productWindow.dismiss();
                mAdapter.notifyDataSetChanged();
                initTotalPrice();
                CommodityPackagesAddActivity.this.onTextChanged(etPackagesAddMoney.getText(), 0, 0, 0);
                Utils.hideKeyboard(CommodityPackagesAddActivity.this);
            }
        });

        productWindow.setPopupGravity(Gravity.CENTER)
                .setOutSideDismiss(false)
                .setBackPressEnable(false)
                .showPopupWindow();
    }


    //开单弹出提示框
    public void showKuCunDialog() {
        // Confirmation dialog whose OK button opens the Jinkunkaidanxuanze activity.
        final DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_kucun_layout))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        dialogPlus.show();
        View holderView = dialogPlus.getHolderView();
        Button btn_kucun_cancel = (Button) holderView.findViewById(R.id.btn_kucun_cancel);
        Button btn_kucun_ok = (Button) holderView.findViewById(R.id.btn_kucun_ok);
        btn_kucun_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        btn_kucun_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                Intent intent = new Intent(CommodityPackagesAddActivity.this, Jinkunkaidanxuanze.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Popup whose content view is the shared product layout, exposed to the activity through
     * popupView.
     */
    public class ProductPopup extends BasePopupWindow {

        public ProductPopup(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            // The inflated view is stored on the activity, which is where showPopup reads it.
            popupView = createPopupById(R.layout.popup_concise_layout);
            return popupView;
        }
    }

    /**
     * Rebuilds totalPrice from scratch and shows it with two decimals. For example, lines of 2.5 ×
     * 4 and 3 × 1 give 13.00.
     */
    private void initTotalPrice() {
        totalPrice = 0;
        for (ProductNewBean.DataBean.ListBean productItem : productList) {
            // A zero or negative quantity is raised to 1 in the list itself, so the saved request
            // uses the same quantity as the total.
            if (productItem.select_num <= 0) {
                productItem.select_num = 1;
            }
            // Utils.mul takes the price string as it is, so select_price_new must be set on every
            // line; showPopup and initView both make sure of this.
            totalPrice = Utils.add(Utils.mul(productItem.select_price_new, String.valueOf(productItem.select_num)), totalPrice);
        }
        tvPackagesAddTotalMoney.setText(Utils.decimalFormat("0.00",totalPrice));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // An empty field or a lone "." counts as 0, so a price still being typed is not over the
        // limit.
        String etPrice=charSequence.toString();
        if (TextUtils.equals(etPrice,".")||TextUtils.isEmpty(etPrice)){
            etPrice="0";
        }
        double ePrice= Double.valueOf(etPrice);
        // A package price above the product total is replaced by the total. The watcher is
        // detached during setText so the replacement does not fire this check again.
        if (ePrice>totalPrice){
            ToastUtil.showToast(this,"套餐价不能大于商品金额");
            etPackagesAddMoney.removeTextChangedListener(this);
            etPackagesAddMoney.setText(Utils.decimalFormat("0.00",totalPrice));
            etPackagesAddMoney.addTextChangedListener(this);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String s = editable.toString();
        // Detached while trimming so that replacing the text does not re-enter this method.
        etPackagesAddMoney.removeTextChangedListener(this);
        if (s.contains(".")) {
            // Keeps at most two digits after the point. For example, "12.345" gives 6 - 1 - 2 = 3
            // > 2, so it is cut to "12.34".
            if (s.length()-1-s.indexOf(".")>2){
                s = s.substring(0, s.indexOf(".") + 2 + 1);
                editable.replace(0,editable.length(),s.trim());//删除多余的字符
            }
        }
        etPackagesAddMoney.addTextChangedListener(this);
    }

    /**
     * Save entry point: checks the name, the list, and that the price is present and positive. It
     * then either uploads the local image first or saves directly.
     */
    private void upLoadPhoto() {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "请输入套餐名称");
            return;
        }
        if (productList.size()==0){
            ToastUtil.showToast(this, "请选择商品");
            return;
        }
        String price = etPackagesAddMoney.getText().toString();
        String remarks = etPackagesAddRemarks.getText().toString();
        if (TextUtils.isEmpty(price) || TextUtils.equals(price, ".")) {
            ToastUtil.showToast(this, "请输入套餐价格");
            return;
        }
        // A price that cannot be parsed as a number, such as one with two points, would throw here
        // instead of showing a toast.
        if (Double.valueOf(price) <= 0) {
            ToastUtil.showToast(this, "套餐价格不能小于0");
            return;
        }
        // A path not starting with http is a local file. It is uploaded first, and the save
        // request is sent from the upload callback.
        if (!TextUtils.isEmpty(taocanPhotoUrl)&&!taocanPhotoUrl.startsWith("http")){
            isCancelled = false;
            getToken(taocanPhotoUrl);
        }else {
            addProductPackages(0);
        }
    }

    /**
     * Builds and sends the package request. type 0 saves the full form and type 1 deletes by id.
     * Whether it posts to the add or the update endpoint depends only on whether listBeanX is set.
     */
    private void addProductPackages(int type) {
        Map<String, Object> params = new HashMap<>();

        // The checks are repeated because this method is also reached from the upload callback,
        // after the form may have changed.
        if (type==0){
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(this, "请输入套餐名称");
                return;
            }
            if (productList.size()==0){
                ToastUtil.showToast(this, "请选择商品");
                return;
            }
            String price = etPackagesAddMoney.getText().toString();
            String remarks = etPackagesAddRemarks.getText().toString();
            if (TextUtils.isEmpty(price) || TextUtils.equals(price, ".")) {
                ToastUtil.showToast(this, "请输入套餐价格");
                return;
            }
            if (Double.valueOf(price) <= 0) {
                ToastUtil.showToast(this, "套餐价格不能小于0");
                return;
            }
            // The loading view shown here is hidden in every response and failure branch below.
            multipleStatusView.showLoading();

            params.put("packimg",taocanPhotoUrl);
            params.put("storeId",storeId);
            params.put("userId",uId);
            params.put("name", name);
            if (listBeanX != null) {
                params.put("id", listBeanX.id);
            }
            params.put("isDelete", isDelete);
            params.put("totalMoney", String.valueOf(totalPrice));
            // The discount is the total minus the package price. For example, 13.00 - 10 gives a
            // discount of 3.
            params.put("discountMoney", Utils.subStr(String.valueOf(totalPrice), price));
            params.put("money", Double.valueOf(price));
            if (!TextUtils.isEmpty(remarks)) {
                params.put("remarks", remarks);
            }

            List<Map<String, Object>> productPackages=new ArrayList<>();
            for (ProductNewBean.DataBean.ListBean item : productList) {
                Map<String, Object> pMap=new HashMap<>();
                pMap.put("productId", item.productId);
                pMap.put("productName",item.productName);
                pMap.put("productPrice", item.select_price_new);
                pMap.put("threePurchase", item.threePurchase);
                pMap.put("purchasePrice", item.purchasePrice);
                pMap.put("norms1", item.norms1);
                pMap.put("norms2", item.norms2);
                pMap.put("norms3", item.norms3);
                pMap.put("norms4", item.norms4);
                pMap.put("norms5", item.norms5);
                pMap.put("storeId", storeId);
                pMap.put("userId", uId);
                // Each line's isLi becomes sale fields: 1 sends the quantity as retailSale with
                // isThreeSales 0. Otherwise the quantity goes in wholeSale, and isThreeSales is 1
                // only for isLi 2. initView reverses this mapping.
                if (item.isLi == 1) {
                    pMap.put("retailSale", String.valueOf(item.select_num));
                    pMap.put("wholeSale", "0");
                    pMap.put("isThreeSales", 0);
                } else {
                    if (item.isLi == 2) {
                        pMap.put("isThreeSales", 1);
                    } else {
                        pMap.put("isThreeSales", 0);
                    }
                    pMap.put("retailSale", "0");
                    pMap.put("wholeSale", String.valueOf(item.select_num));
                }
                productPackages.add(pMap);
            }
            params.put("list",productPackages);
        }else {
            // A delete request carries only the id and isDelete 1, and goes to the update endpoint
            // because listBeanX is set.
            params.put("id", listBeanX.id);
            params.put("isDelete", 1);
        }

        // The whole map, including the nested product list, is serialized to JSON with Gson as the
        // request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(params));

        if (listBeanX==null){
            mCall=RetrofitUtils.getInstance().create(ServerApi.class).addProductPackage(body);
        }else {
            mCall=RetrofitUtils.getInstance().create(ServerApi.class).putProductPackage(body);
        }

        mCall.enqueue(new Callback<CommodityPackagesBean>() {
            @Override
            public void onResponse(retrofit2.Call<CommodityPackagesBean> call, Response<CommodityPackagesBean> response) {
                multipleStatusView.hideLoading();
                if (response.isSuccessful() && response.code() == HttpURLConnection.HTTP_OK) {
                    // Success needs both HTTP 200 and a body code of 0. The screen then returns
                    // RESULT_OK and closes; every other outcome shows an add, update or delete
                    // failure toast.
                    if (response.body().code==0){
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        if (listBeanX==null){
                            ToastUtil.showToast(CommodityPackagesAddActivity.this, "添加失败");
                        }else {
                            ToastUtil.showToast(CommodityPackagesAddActivity.this, type==0?"修改失败":"删除失败");
                        }
                    }
                } else {
                    if (listBeanX==null){
                        ToastUtil.showToast(CommodityPackagesAddActivity.this, "添加失败");
                    }else {
                        ToastUtil.showToast(CommodityPackagesAddActivity.this, type==0?"修改失败":"删除失败");
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<CommodityPackagesBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                if (listBeanX==null){
                    ToastUtil.showToast(CommodityPackagesAddActivity.this, "添加失败");
                }else {
                    ToastUtil.showToast(CommodityPackagesAddActivity.this, type==0?"修改失败":"删除失败");
                }
            }
        });
    }

    /**
     * 上传套餐图片
     */
    private void getToken(String path) {
        // Fetches an upload token, then uploads the file. The loading view stays up until the
        // upload callback or an error hides it.
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getToken();
        mCall.enqueue(new Callback<QiniuTokenBean>() {
            @Override
            public void onResponse(retrofit2.Call<QiniuTokenBean> call, Response<QiniuTokenBean> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    if (response.body().code==0) {
                        UploadManager uploadManager = new UploadManager();
                        // The object key is the configured folder prefix, then the current time in
                        // milliseconds, then the file's name. The time part keeps repeated uploads
                        // of the same file under different keys.
                        uploadManager.put(new File(path), Utils.getQiniuFilePath() + System.currentTimeMillis() + Utils.getFilePathName (path), response.body().data, new upCompletionHandler(),
                                new UploadOptions(null, null, false, null, new UpCancellationSignal() {
                                    @Override
                                    public boolean isCancelled() {
                                        // Polled by the upload library; it turns true after
                                        // onDestroy or a failed upload.
                                        return isCancelled;
                                    }
                                }));
                    } else {
                        multipleStatusView.hideLoading();
                        ToastUtil.showToast(CommodityPackagesAddActivity.this, "error code:" + response.code());
                    }
                } else {
                    multipleStatusView.hideLoading();
                    ToastUtil.showToast(CommodityPackagesAddActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<QiniuTokenBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(CommodityPackagesAddActivity.this, "网络异常");
            }
        });
    }

    /**
     * Upload callback: on HTTP 200 it swaps the local path for the public URL and continues with
     * the save. Otherwise it stops with a toast.
     */
    private class upCompletionHandler implements UpCompletionHandler {

        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            if (info.statusCode == HttpURLConnection.HTTP_OK) {
                // From here on the image path is the remote URL built from the base image URL and
                // the key, and the save request sends that URL.
                taocanPhotoUrl = RetrofitUtils.baseImageUrl+key;
                addProductPackages(0);
            } else {
                ToastUtil.showToast(CommodityPackagesAddActivity.this, "上传图片失败");
                // Marks the upload cancelled; the next save or a newly picked image resets the flag.
                isCancelled = true;
                multipleStatusView.hideLoading();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes any upload still running see the cancellation signal once the screen is gone.
        isCancelled=true;
    }

    /**
     * One watcher class serves four fields. Every instance restyles the save button from the name
     * and price fields, and only the popup's price and quantity instances trim decimals.
     */
    private class CustomTextWatcher implements TextWatcher {

        private EditText mEditText;

        public CustomTextWatcher(EditText editText) {
            mEditText=editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The check always reads the package name and price fields, whichever field this
            // watcher is attached to. So typing in the popup also refreshes the save button's
            // style.
            String content=etPackagesAddName.getText().toString().trim();
            String price=etPackagesAddMoney.getText().toString().trim();
            if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(price)) {
                btn_packages_add_save.setBackgroundResource(R.drawable.shape_color_ffd500_radius);
                btn_packages_add_save.setTextColor(Color.parseColor("#1F1F1F"));
            } else {
                btn_packages_add_save.setBackgroundResource(R.drawable.shape_color_dddddd_radius_5);
                btn_packages_add_save.setTextColor(Color.parseColor("#999999"));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watched field is identified by reference, so a watcher left over from an earlier
            // popup matches neither current field and does nothing here.
            if (et_pop_normal_1 == mEditText) {
                String str = s.toString();
                et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                if (str.contains(".")) {
                    // Same two-decimal cut as the package price. For example, a quantity "1.005"
                    // becomes "1.00".
                    if (str.length()-1-str.indexOf(".")>2){
                        str = str.substring(0, str.indexOf(".") + 2 + 1);
                        s.replace(0,s.length(),str.trim());//删除多余的字符
                    }
                }
                et_pop_normal_1.addTextChangedListener(normal1Watcher);
            } else if (et_pop_normal_2 == mEditText) {
                String str = s.toString();
                et_pop_normal_2.removeTextChangedListener(normal2Watcher);
                if (str.contains(".")) {
                    if (str.length()-1-str.indexOf(".")>2){
                        str = str.substring(0, str.indexOf(".") + 2 + 1);
                        s.replace(0,s.length(),str.trim());//删除多余的字符
                    }
                }
                et_pop_normal_2.addTextChangedListener(normal2Watcher);
            }

        }
    }
}
