/*
 * Runs a form screen that adds a product or, when the intent carries a Newshangping under "data",
 * edits that product. ButterKnife fills the view fields, and a shared TextWatcher keeps tvGuige3
 * and tvGuige5 mirrored. Unit popups write into whichever field windowTye selects. A picked photo
 * is uploaded to Qiniu after a token request, and the resulting URL goes into imageName. OCR,
 * barcode or QR scans and a registration-number search prefill the name, company and category.
 * onSubmit validates the form in a fixed order and posts it as JSON to the add or edit endpoint.
 * On success it broadcasts EventBus refresh tags and finishes.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Newshangping;
import com.dorrovel.xkd.bean.NongJiKeBean;
import com.dorrovel.xkd.qcr.RecognizeService;
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.DecimalDigitsInputFilter;
import com.dorrovel.xkd.util.DecimalInputTextWatcher;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.FileUtils;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.minenor.baselibrary.bean.QiniuTokenBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品-增加、修改 商品页面
 */
public class ActivityShangpinAdd extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Request codes for the picture selector (1 and 2) and the OCR camera (106). onActivityResult
     * also matches the literal codes 88, 101 and 10.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;
    /**
     * These bound fields must stay non-private because the generated binder assigns them directly.
     * They hold no view until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.ll_product_size_layout)
    LinearLayout ll_product_size_layout;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_guige1)
    EditText etGuige1;
    @Bind(R.id.et_jiage)
    EditText etJiage;
    @Bind(R.id.et_jinhuojia)
    EditText etJinhuojia;
    @Bind(R.id.et_qiye)
    EditText etQiye;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    /**
     * Several fields with a tv prefix are declared as EditText. The declared type is what castView
     * checks against the layout, so it must match the widget there.
     */
    @Bind(R.id.tv_guige2)
    EditText tvGuige2;
    @Bind(R.id.ll_guige2)
    LinearLayout llGuige2;
    @Bind(R.id.ll_guige5)
    LinearLayout llGuige5;
    @Bind(R.id.ll_guige6)
    LinearLayout llGuige6;
    @Bind(R.id.tv_guige3)
    EditText tvGuige3;
    @Bind(R.id.ll_guige3)
    LinearLayout llGuige3;
    /**
     * et_zhonglei is a TextView, not an input. Its text only comes from the category picker, the
     * edit prefill or a registration lookup. onSubmit only checks that it is non-empty.
     */
    @Bind(R.id.et_zhonglei)
    TextView et_zhonglei;
    @Bind(R.id.et_kucun)
    EditText et_kucun;
    @Bind(R.id.et_guige4)
    EditText etGuige4;
    @Bind(R.id.tv_guige5)
    EditText tvGuige5;
    @Bind(R.id.tv_guige6)
    EditText tvGuige6;
    @Bind(R.id.cb_size_switch)
    CheckBox cbSizeSwitch;
    @Bind(R.id.ll_size_layout)
    LinearLayout llSizeLayout;
    @Bind(R.id.tv_three_price_title)
    TextView tvThreePriceTitle;
    @Bind(R.id.et_three_price)
    EditText etThreePrice;
    @Bind(R.id.ll_three_price)
    LinearLayout llThreePrice;
    @Bind(R.id.ll_qusaoma)
    LinearLayout ll_qusaoma;
    @Bind(R.id.et_tiaoxingma)
    EditText et_tiaoxingma;
    @Bind(R.id.tv_in_stock_threshold)
    TextView tvInStockThreshold;
    @Bind(R.id.et_in_stock_threshold)
    EditText etThreshold;
    @Bind(R.id.ll_zansiewm)
    LinearLayout ll_zansiewm;
    @Bind(R.id.tv_erweimaneirong)
    TextView tv_erweimaneirong;
    @Bind(R.id.et_djzhenghao)
    EditText et_djzhenghao;
    @Bind(R.id.iv_camera_identify)
    ImageView iv_camera_identify;
    @Bind(R.id.ll_shangpingzhonglei)
    LinearLayout ll_shangpingzhonglei;
    @Bind(R.id.ll_jinhuo)
    LinearLayout ll_jinhuo;

    /**
     * Only one action sheet is kept. ChangeHead dismisses a showing one before building a new one.
     */
    private AlertView alertView;
    private PopupWindow guige2PopupWindow;
    private PopupWindow guige4PopupWindow;
    /**
     * Must be set before showGuige2 is called. showGuige2 reads it to choose the layout and
     * anchor, and onPopwinGuiGe2 reads it later to pick which field receives the chosen text.
     */
    private int windowTye;// 弹窗对应的规格: 0-规格2 1-规格3 2-规格5 3-规格6
    private Newshangping productBean;

    /**
     * Sent as "type" and "type2" on submit. They are set by the category picker result, the edit
     * prefill, or a registration lookup when the category was still empty.
     */
    String leixing1, leixing2;
    /**
     * Kept as fields so the mirroring code can detach a watcher around a programmatic setText and
     * attach the same instance again afterwards.
     */
    private TextWatcher textWatcher1, textWatcher2, textWatcher3;
    /**
     * Filled from a scanned QR code's digits and sent as "number_tow". Every scan result resets it
     * to "", so a plain barcode scan clears a value from an earlier QR scan.
     */
    private String dengji = "";

    /**
     * Set asynchronously by the OCR token callback. Until it becomes true, tapping the
     * camera-recognition icon only shows a toast.
     */
    private boolean hasGotToken;

    /**
     * One class serves three fields. onTextChanged compares the stored field by reference to
     * decide whether to mirror, relabel or refresh the three-price title.
     */
    private class EditTextWatcher implements TextWatcher {

        private EditText editText;

        public EditTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // tvGuige5's watcher is detached before its text is set, otherwise that watcher would
            // write back into tvGuige3 and the two would trigger each other endlessly. Example:
            // typing "ml" into tvGuige3 sets tvGuige5 to "ml", the label to "库存预警(ml)" and the
            // purchase-price hint to match.
            if (editText == tvGuige3) {
                tvGuige5.removeTextChangedListener(textWatcher2);
                tvGuige5.setText(s.toString());
                tvInStockThreshold.setText("库存预警(" + s.toString() + ")");
                etJinhuojia.setHint("请输入每" + s.toString() + "商品的进货价格（选填）");
                tvGuige5.addTextChangedListener(textWatcher2);
            } else if (editText == tvGuige5) {
                // Mirror of the branch above with the roles swapped. Either unit field edited by
                // the user leaves both holding the same text.
                tvGuige3.removeTextChangedListener(textWatcher1);
                tvGuige3.setText(s.toString());
                tvInStockThreshold.setText("库存预警(" + s.toString() + ")");
                etJinhuojia.setHint("请输入每" + s.toString() + "商品的进货价格（选填）");
                tvGuige3.addTextChangedListener(textWatcher1);
            } else if (editText == tvGuige6) {
                // Passes true whatever cbSizeSwitch's state. The three-price title therefore
                // follows tvGuige6 even while the size layout is hidden.
                update(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Order matters here. The views must be bound before the watchers are attached, and the
     * watchers must be attached before initView prefills the fields. The OCR token request starts
     * last and does not block the form.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zpadd_shangpin);
        ButterKnife.bind(this);
        // Visible by default. initView hides it again in edit mode when the product has no
        // three-level sales.
        ll_product_size_layout.setVisibility(View.VISIBLE);

        // The watchers must be attached before initView fills the fields from productBean. That
        // way a prefilled tvGuige3 also sets tvGuige5, the threshold label and the purchase-price
        // hint.
        textWatcher1 = new EditTextWatcher(tvGuige3);
        textWatcher2 = new EditTextWatcher(tvGuige5);
        textWatcher3 = new EditTextWatcher(tvGuige6);
        tvGuige3.addTextChangedListener(textWatcher1);
        tvGuige5.addTextChangedListener(textWatcher2);
        tvGuige6.addTextChangedListener(textWatcher3);

        // A null productBean means add mode and a non-null one means edit mode. It must be read
        // before initTitleBar and initView, and onSubmit also branches on it.
        productBean = (Newshangping) getIntent().getSerializableExtra("data");
        initStatusBar(statusBar);
        initTitleBar();
        initView();
        // The token request is asynchronous. A camera tap before it answers sees hasGotToken as
        // false.
        initAccessToken();
    }

    /**
     * 获取文字识别的 token
     */
    private void initAccessToken() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
                // Only this success path enables the camera-recognition icon. onError leaves the
                // flag false for the rest of the activity's life.
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                hasGotToken = false;
            }
        }, getApplicationContext());
    }

    /**
     * Sets the back button and title text, prefills or locks the barcode field, and may hide
     * ll_jinhuo depending on the stored role.
     */
    private void initTitleBar() {
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);

        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // In add mode the caller passes "resultString", and its text becomes the initial barcode.
        // Edit mode disables the barcode field so it is resubmitted unchanged.
        if (productBean == null) {
            tvPublicTitlebarCenter.setText("添加商品");
            if (getIntent().getStringExtra("resultString").equals("")) {
                et_tiaoxingma.setText("");
            } else {
                et_tiaoxingma.setText(getIntent().getStringExtra("resultString"));
            }
        } else {
            tvPublicTitlebarCenter.setText("修改商品");
            et_tiaoxingma.setEnabled(false);
        }

        // Only when getShenfen returns "3" and the permission list is non-empty. A permType of 0
        // on the first entry hides ll_jinhuo, and any other value shows it.
        if (SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3") && MainTabActivity.mPermissionList.size() > 0) {
            ll_jinhuo.setVisibility(MainTabActivity.mPermissionList.get(0).permType == 0 ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * Wires every click and editor listener, then copies productBean into the form in edit mode.
     * Because the watchers from onCreate are already attached, setting tvGuige3 and tvGuige6 here
     * triggers their side effects.
     */
    private void initView() {
        etThreshold.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        cbSizeSwitch.setOnCheckedChangeListener(this);
        //选择商品图片
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeHead();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing imageName makes onSubmit send an empty product_img, removing the
                // product's picture on edit.
                imageName = "";
                ivClear.setVisibility(View.GONE);
                ivImage.setImageResource(R.drawable.tianjiatupian);
            }
        });
        // onSubmit still rejects an empty value or a lone "." before converting etGuige1's text to
        // a double.
        etGuige1.addTextChangedListener(new DecimalInputTextWatcher(etGuige1));
        llGuige2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // windowTye 0 selects the first popup layout and anchors the popup under llGuige2.
                // Value 1 uses the second layout under llGuige3.
                windowTye = 0;
                showGuige2();
            }
        });
        llGuige3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowTye = 1;
                showGuige2();
            }
        });
        ll_shangpingzhonglei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityShangpinAdd.this, Xuanzezhonglei.class);
                // The picker's answer arrives in onActivityResult as request 88 with result code
                // 8, carrying the extras "wang" and "xiang".
                startActivityForResult(intent, 88);
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });

        if (productBean != null) {
            etName.setText(productBean.getProduct_name());
            etName.setSelection(etName.getText().length());
            etGuige1.setText(productBean.getNorms1());
            tvGuige2.setText(productBean.getNorms2());
            // This setText fires textWatcher1, so tvGuige5, the threshold label and the
            // purchase-price hint also take norms3 here.
            tvGuige3.setText(productBean.getNorms3());
            // A threshold of 0 leaves the field empty. onSubmit then omits the "threshold" key
            // instead of rejecting 0.
            if (productBean.threshold > 0) {
                etThreshold.setText(Utils.decimalFormat(productBean.threshold));
            }
            etJinhuojia.setHint("请输入每" + productBean.getNorms3() + "商品的进货价格（选填）");
            cbSizeSwitch.setChecked(productBean.getIsThreeSales() == 1);
            if (productBean.getIsThreeSales() == 1) {
                etThreePrice.setText(productBean.getThreePurchase());
                tvGuige6.setText(productBean.getNorms5());
                etGuige4.setText(productBean.getNorms4());
                cbSizeSwitch.setChecked(true);
                // The checkbox is hidden once three-level sales are on, so an edit cannot switch
                // them off. A product without them keeps the whole size section hidden.
                cbSizeSwitch.setVisibility(View.INVISIBLE);
                ll_product_size_layout.setVisibility(View.VISIBLE);
            } else {
                ll_product_size_layout.setVisibility(View.GONE);
            }
            tvInStockThreshold.setText("库存预警(" + productBean.getNorms3() + ")");

            etJiage.setText(productBean.getProduct_price());
            etJinhuojia.setText(productBean.getPurchase_price());
            et_tiaoxingma.setText(productBean.getBar_code_number());
            // Displays the two category levels joined by "-". The separate leixing fields are what
            // get submitted.
            et_zhonglei.setText(productBean.getType() + "-" + productBean.getType2());
            leixing1 = productBean.getType();
            leixing2 = productBean.getType2();
            et_djzhenghao.setText(productBean.getNumbers());
            // A stored QR content shows the ll_zansiewm row, which opens that text in
            // WebViewActivity when tapped.
            if (!productBean.getUrl().equals("")) {
                ll_zansiewm.setVisibility(View.VISIBLE);
                tv_erweimaneirong.setText(productBean.getUrl());
            } else {
                ll_zansiewm.setVisibility(View.GONE);
            }
            if (productBean.getKucun().equals("0")) {
                et_kucun.setText("0");
            } else {
                et_kucun.setText(productBean.getKucun());
            }
            // Purchase price and stock are read-only in edit mode. onSubmit never sends kucun when
            // editing, but it still sends the prefilled purchase_price.
            etJinhuojia.setEnabled(false);
            et_kucun.setEnabled(false);
            etQiye.setText(productBean.getProduction_enterprise());

            // Keeping the stored URL means resubmitting without touching the picture sends the
            // same product_img.
            imageName = productBean.getProduct_img();
            if (!TextUtils.isEmpty(productBean.getProduct_img())) {
                // Disk caching is off, so a replaced image at the same URL is fetched fresh.
                Glide.with(this).load(productBean.getProduct_img())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)// 不缓存原图，
                        .into(ivImage);

                ivClear.setVisibility(View.VISIBLE);
            }
        } else {
            ll_product_size_layout.setVisibility(View.VISIBLE);
        }
        ll_qusaoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSelfPermission();
            }
        });
        ll_zansiewm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QR content itself is passed as the page URL.
                startActivity(new Intent(getApplicationContext(), WebViewActivity.class).putExtra("url", tv_erweimaneirong.getText().toString().trim()));
            }

        });
        iv_camera_identify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasGotToken) {
                    Intent intent = new Intent(ActivityShangpinAdd.this, CameraActivity.class);
                    // The camera writes to FileUtils.getSaveFile. The result handler for request
                    // 106 reads back the same path for recognition.
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                            FileUtils.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
                    startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
                } else {
                    ToastUtil.showToast(ActivityShangpinAdd.this, "网络异常请退出重试！");
                }

            }
        });
        // Only the search IME action is handled, and returning true tells the TextView it was
        // consumed. Any other action returns false so default handling continues.
        et_djzhenghao.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String number = et_djzhenghao.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastUtils.showToast(ActivityShangpinAdd.this, "请输入登记证号", Toast.LENGTH_SHORT);
                    return true;
                }

                // Ten characters are needed because the number is taken from indices 4 to 9.
                if (number.length() < 10) {
                    ToastUtils.showToast(ActivityShangpinAdd.this, "请输入正确的登记证号", Toast.LENGTH_SHORT);
                    return true;
                }
                // The first two characters become the type and characters 4 to 9 the number, while
                // characters 2 and 3 are not sent. Example: "AB12345678" gives type "AB" and
                // number "345678".
                String type = number.substring(0, 2);
                String sg = number.substring(4, 10);

                Log.i("xie", "type==" + type + "==sg==" + sg);
                // Every outcome hides the loading view again: onResponse hides it first, and
                // onError goes through onExcption.
                multipleStatusView.showLoading();
                OkHttpUtils
                        .post()
                        .url(ApiManager.findlikeNongYao)
                        .addParams("type", type)
                        .addParams("number", sg)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(okhttp3.Call call, Exception e, int id) {
                                onExcption("数据请求失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i(response);
                                multipleStatusView.hideLoading();
                                try {
                                    JSONObject object = new JSONObject(response);
                                    if ("1".equals(object.getString("code"))) {
                                        CommonUtils.hindKeybord(ActivityShangpinAdd.this, et_djzhenghao);
                                        // A successful registration lookup clears the barcode and
                                        // hides the QR row. The form then reflects the looked-up
                                        // registration rather than an earlier scan.
                                        et_tiaoxingma.setText("");
                                        ll_zansiewm.setVisibility(View.GONE);

                                        String ename = object.getJSONObject("data").getString("ENAME");
                                        String name = object.getJSONObject("data").getString("NAME");
                                        String register_number = object.getJSONObject("data").getString("REGISTER_NUMBER");
                                        String type = object.getJSONObject("data").getString("TYPE");
                                        et_djzhenghao.setText(register_number);
                                        et_djzhenghao.clearFocus();
                                        etName.setText(name);
                                        etQiye.setText(ename);
                                        // The category is filled only when it is still empty, so a
                                        // category the user already chose is kept.
                                        if (TextUtils.isEmpty(et_zhonglei.getText().toString().trim())) {
                                            et_zhonglei.setText("农药-" + type);
                                            leixing1 = "农药";
                                            leixing2 = type;
                                        }
                                    } else {
                                        ToastUtils.showToast(ActivityShangpinAdd.this, object.getString("message"), Toast.LENGTH_SHORT);
                                    }
                                } catch (JSONException e) {
                                    onExcption("网络请求失败");
                                }
                            }

                            public void onExcption(String excption) {
                                multipleStatusView.hideLoading();
                                ToastUtils.showToast(ActivityShangpinAdd.this, excption, Toast.LENGTH_SHORT);
                            }
                        });
                return true;
            }

            return false;
        });

    }

    /**
     * Rebuilds the popup on every call, so the layout always matches the current windowTye. The
     * null check after the dismiss is therefore always true.
     */
    private void showGuige2() {
        if (guige2PopupWindow != null) {
            guige2PopupWindow.dismiss();
            guige2PopupWindow = null;
        }
        if (guige2PopupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popUpView;
            if (windowTye == 0) {//规格2 修改规格增加自定义
                popUpView = layoutInflater.inflate(R.layout.activity_add_shangpin_popwin1, null);
            } else {
                popUpView = layoutInflater.inflate(R.layout.activity_add_shangpin_popwin2, null);
            }
            guige2PopupWindow = new PopupWindow(popUpView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // Focusable plus outside-touchable with a background drawable lets a tap outside the popup
        // or the back key dismiss it.
        guige2PopupWindow.setFocusable(true);
        guige2PopupWindow.setOutsideTouchable(true);

        guige2PopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Every popup takes llGuige2's width, whichever row it is anchored under.
        guige2PopupWindow.setWidth(llGuige2.getWidth());
        if (windowTye == 0) {
            guige2PopupWindow.showAsDropDown(llGuige2);
        } else if (windowTye == 1) {
            guige2PopupWindow.showAsDropDown(llGuige3);
        } else if (windowTye == 2) {
            guige2PopupWindow.showAsDropDown(llGuige5);
        } else {
            guige2PopupWindow.showAsDropDown(llGuige6);
        }
    }

    /**
     * Public with a single View parameter, the signature an android:onClick attribute requires.
     * The tapped item's text is applied according to windowTye, and "自定义" clears the target field
     * so the user can type their own unit.
     */
    public void onPopwinGuiGe2(View view) {
        TextView viewTv = (TextView) view;
        String txt = viewTv.getText().toString();
        if (windowTye == 0) {
            tvGuige2.setText(TextUtils.equals(txt, "自定义") ? "" : txt);
        } else if (windowTye == 1) {
            if (cbSizeSwitch.isChecked()) {
                tvGuige5.setText(TextUtils.equals(txt, "自定义") ? "" : txt);
            }
            tvInStockThreshold.setText("库存预警(" + tvGuige3.getText().toString() + ")");
            // Setting tvGuige3 fires textWatcher1, which also copies the text into tvGuige5 and
            // rewrites the threshold label and hint. This happens whether or not the checkbox is
            // on.
            tvGuige3.setText(TextUtils.equals(txt, "自定义") ? "" : txt);
            etJinhuojia.setHint("请输入每" + tvGuige3.getText().toString() + "商品的进货价格（选填）");
        } else if (windowTye == 2) {
            if (cbSizeSwitch.isChecked()) {
                tvGuige3.setText(TextUtils.equals(txt, "自定义") ? "" : txt);
                tvInStockThreshold.setText("库存预警(" + tvGuige3.getText().toString() + ")");
                etJinhuojia.setHint("请输入每" + tvGuige3.getText().toString() + "商品的进货价格（选填）");
            }
            // Setting tvGuige5 fires textWatcher2, which copies the text back into tvGuige3 and
            // its label and hint.
            tvGuige5.setText(TextUtils.equals(txt, "自定义") ? "" : txt);
        } else {
            tvGuige6.setText(TextUtils.equals(txt, "自定义") ? "" : txt);
            // The watcher on tvGuige6 already calls update(true) on the setText above, so this
            // call repeats the same refresh.
            update(true);
        }
        guige2PopupWindow.dismiss();
    }

    public void onPopwinGuiGe4(View view) {
        TextView viewTv = (TextView) view;
        et_zhonglei.setText(viewTv.getText());
        guige4PopupWindow.dismiss();
    }

    /**
     * Empty when the product has no picture, otherwise a full image URL. It is set by an upload,
     * the edit prefill or a request 101 result, and cleared by ivClear.
     */
    private String imageName = "";
    /**
     * One UploadManager instance serves every upload this activity starts.
     */
    private UploadManager uploadManager = new UploadManager();

    /**
     * Two-step upload: fetch a Qiniu token from ServerApi.getToken, then upload the file at path
     * with it. upCompletionHandler finishes the flow, and each failure path hides the loading view
     * and shows a toast.
     */
    private void getToken(final String path) {
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getToken();
        mCall.enqueue(new Callback<QiniuTokenBean>() {
            @Override
            public void onResponse(Call<QiniuTokenBean> call, Response<QiniuTokenBean> response) {
                // The upload starts only when both the HTTP status is 200 and the body's code is
                // 0. The token string comes from body.data.
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        // The key is the configured folder plus the current milliseconds plus the
                        // file's name, so picking the same file twice still gives distinct keys.
                        uploadManager.put(
                                new File(path),
                                Utils.getQiniuFilePath() + System.currentTimeMillis() + Utils.getFilePathName(path),
                                response.body().data,
                                new upCompletionHandler(),
                                new UploadOptions(
                                        null,
                                        null,
                                        false,
                                        null,
                                        new UpCancellationSignal() {
                                            // The signal reads isCancelled each time it is polled.
                                            // A true value set later, by onDestroy or a failed
                                            // upload, stops an upload already in progress.
                                            @Override
                                            public boolean isCancelled() {
                                                return isCancelled;
                                            }
                                        }
                                ));
                    } else {
                        // This branch has HTTP 200 but a non-zero body code. The toast still shows
                        // the HTTP status, so it reads "error code:200".
                        multipleStatusView.hideLoading();
                        ToastUtil.showToast(ActivityShangpinAdd.this, "error code:" + response.code());
                    }
                } else {
                    multipleStatusView.hideLoading();
                    ToastUtil.showToast(ActivityShangpinAdd.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<QiniuTokenBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(ActivityShangpinAdd.this, "网络异常");
            }
        });
    }

    // 处理七牛返回的结果
    private class upCompletionHandler implements UpCompletionHandler {
        /**
         * s is the key the file was stored under, and the public URL is baseImageUrl plus that
         * key. Only a 200 status updates imageName, the preview and the clear button.
         */
        @Override
        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
            if (responseInfo.statusCode == 200) {
                imageName = RetrofitUtils.baseImageUrl + s;
                GlideLoadUtils.getInstance().glideLoad(ActivityShangpinAdd.this, imageName, ivImage, 0);
                ivClear.setVisibility(View.VISIBLE);
                ToastUtil.showToast(ActivityShangpinAdd.this, "上传成功");
            } else {
                ToastUtil.showToast(ActivityShangpinAdd.this, "上传失败");
                // isCancelled is reset to false in onActivityResult before the next upload starts.
                isCancelled = true;
            }
            multipleStatusView.hideLoading();
        }
    }

    private boolean isCancelled;

    /**
     * Builds the request map while validating. The first failed check shows a toast and returns
     * before any request is sent. The checks run in this order: name, category, spec 1, price,
     * three-level fields, threshold, then norms2 and norms3.
     */
    private void onSubmit() {
        HashMap<String, Object> map = new HashMap<>();
        String url = ApiManager.ProductAddNew;
        // Stock is only sent when adding, and then under both "kucun" and "initKuCun". An empty
        // stock field omits both keys.
        if (productBean != null) {
            url = ApiManager.ProductEditNew;
        } else {
            String kucun = et_kucun.getText().toString().trim();
            if (!TextUtils.isEmpty(kucun)) {
                map.put("kucun", kucun);
                map.put("initKuCun", kucun);
            }
        }

        String name = etName.getText().toString().trim();
        String norms2 = tvGuige2.getText().toString();
        String norms3 = tvGuige3.getText().toString();

        String threshold = etThreshold.getText().toString().trim();

        if (name.isEmpty()) {
            ToastUtils.showToast(this, "请输入商品的名称", Toast.LENGTH_SHORT);
            return;
        } else {
            map.put("product_name", name);
        }
        // Only the displayed category text is checked. The values actually sent are leixing1 and
        // leixing2.
        if (et_zhonglei.getText().toString().trim().isEmpty()) {
            ToastUtils.showToast(this, "请选择商品的种类", Toast.LENGTH_SHORT);
            return;
        } else {
            map.put("type", leixing1);
            map.put("type2", leixing2);
        }
        String guige1 = etGuige1.getText().toString().trim();
        if (guige1.isEmpty() || TextUtils.equals(".", guige1)) {
            ToastUtils.showToast(this, "请输入商品的规格", Toast.LENGTH_SHORT);
            return;
        } else {
            // A lone "." is rejected first because Double.valueOf(".") would throw. Example: "5"
            // is sent as "5.0" and "2.50" as "2.5".
            map.put("norms1", String.valueOf(Double.valueOf(guige1)));
        }

        // The "元" suffix is stripped before the empty check, so "元" alone counts as empty.
        String jiage = etJiage.getText().toString().trim().replace("元", "");
        if (jiage.isEmpty()) {
            ToastUtils.showToast(this, "请输入商品的销售价格", Toast.LENGTH_SHORT);
            return;
        } else {
            map.put("product_price", jiage);
        }
        // The three-level fields are validated and sent only while the checkbox is on.
        // isThreeSales then goes as "1", otherwise as "0".
        if (cbSizeSwitch.isChecked()) {
            String guige4 = etGuige4.getText().toString();   //剂量
            String guige5 = tvGuige6.getText().toString();  //整件规格
            String threePrice = etThreePrice.getText().toString();  //整件价格

            // tvGuige6 supplies norms5. It must be non-empty, pass Utils.isEnOrCn and be at most
            // two characters, like norms2 and norms3 below.
            if (TextUtils.isEmpty(guige5) || TextUtils.isEmpty(guige5)) {
                ToastUtils.showToast(this, "请选择商品的规格", Toast.LENGTH_SHORT);
                return;
            } else if (!(Utils.isEnOrCn(guige5) && Utils.isEnOrCn(guige5))) {
                ToastUtils.showToast(this, "商品规格只能输入中英文", Toast.LENGTH_SHORT);
                return;
            } else if (guige5.length() > 2 || guige5.length() > 2) {
                ToastUtils.showToast(this, "商品规格最多只能输入两位", Toast.LENGTH_SHORT);
                return;
            } else {
                map.put("norms5", guige5);
            }

            if (guige4.isEmpty() || TextUtils.equals(".", guige4)) {
                ToastUtils.showToast(this, "请输入商品的规格", Toast.LENGTH_SHORT);
                return;
            } else {
                map.put("norms4", String.valueOf(Double.valueOf(guige4)));
            }

            if (TextUtils.isEmpty(threePrice) || TextUtils.equals(threePrice, ".")) {
                ToastUtils.showToast(this, "请输入整" + guige5 + "销售价", Toast.LENGTH_SHORT);
                return;
            } else {
                // Normalised through Double. Example: "12" becomes "12.0".
                map.put("threePurchase", Double.valueOf(threePrice) + "");
            }

            map.put("isThreeSales", 1 + "");
        } else {
            map.put("isThreeSales", 0 + "");
        }

        String qiye = etQiye.getText().toString().trim();
        map.put("production_enterprise", etQiye.getText().toString().equals("") ? "" : qiye);

        if (et_djzhenghao.getText().toString().trim().length() == 0) {
            map.put("number", "");
        } else {
            map.put("number", et_djzhenghao.getText().toString().trim());
        }

        if (tv_erweimaneirong.getText().toString().length() == 0) {
            map.put("url", "");
        } else {
            map.put("url", tv_erweimaneirong.getText().toString().trim());
        }

        // Sent only when non-empty. In edit mode the field is disabled but keeps its prefilled
        // value, so that value is resent.
        String inPrice = etJinhuojia.getText().toString().trim();
        if (!TextUtils.isEmpty(inPrice)) {
            map.put("purchase_price", inPrice);
        }

        // An empty field or a lone "." omits the key. A value of 0 or below stops the submit with
        // a toast. Example: "3.5" is sent as "3.5".
        if (!TextUtils.isEmpty(threshold) && !TextUtils.equals(threshold, ".")) {
            if (Double.valueOf(threshold) > 0) {
                map.put("threshold", threshold);
            } else {
                ToastUtils.showToast(this, "库存预警值不能小于0", Toast.LENGTH_SHORT);
                return;
            }
        }

        // status is "0" in both branches. Only product_img differs, and it is "" when there is no
        // picture.
        if (!TextUtils.isEmpty(imageName)) {
            map.put("status", "0");
            map.put("product_img", imageName);
        } else {
            map.put("status", "0");
            map.put("product_img", "");
        }
        map.put("store_id", SharedPreferencesUtil.Did(this));

        // This check runs after the threshold and image checks, so a bad unit is reported only
        // once all earlier fields pass.
        if (TextUtils.isEmpty(norms2) || TextUtils.isEmpty(norms3)) {
            ToastUtils.showToast(this, "请选择商品的规格", Toast.LENGTH_SHORT);
            return;
        } else if (!Utils.isEnOrCn(norms2) || !Utils.isEnOrCn(norms3)) {
            ToastUtils.showToast(this, "商品规格只能输入中英文", Toast.LENGTH_SHORT);
            return;
        } else if (norms2.length() > 2 || norms3.length() > 2) {
            ToastUtils.showToast(this, "商品规格最多只能输入两位", Toast.LENGTH_SHORT);
            return;
        }

        map.put("norms2", norms2);
        map.put("norms3", norms3);
        // product_id is present only in edit mode, alongside the edit URL chosen at the top.
        if (productBean != null) {
            map.put("product_id", productBean.getProduct_id() + "");
        }
        if (et_tiaoxingma.getText().toString().trim().equals("")) {
            map.put("bar_code_number", "");
        } else {
            map.put("bar_code_number", et_tiaoxingma.getText().toString().trim());
        }
        map.put("supplier_id", "0");
        // dengji is "" unless the last scan was a QR code whose digits passed the check in
        // onActivityResult.
        map.put("number_tow", dengji.trim());
        LogUtils.i(map.toString());
        multipleStatusView.showLoading();
        // The map is sent as a JSON body with GsonUtils. Numeric-looking values were already
        // turned into strings above.
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(GsonUtils.toJson(map))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        multipleStatusView.hideLoading();
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        multipleStatusView.hideLoading();
                        LogUtils.i(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // The response code is compared as a string. Success in either mode
                            // posts "refulsh_shop_list" and "kaidan", and edit mode also posts
                            // "refulsh_shop_detail". Subscribers match these exact tag spellings.
                            if ("1".equals(object.getString("code"))) {
                                if (productBean != null) {
                                    ToastUtils.showToast(ActivityShangpinAdd.this, "商品信息修改成功", Toast.LENGTH_SHORT);
                                    EventBus.getDefault().post("", "refulsh_shop_detail");

                                } else {
                                    ToastUtils.showToast(ActivityShangpinAdd.this, "商品添加成功", Toast.LENGTH_SHORT);

                                }
                                EventBus.getDefault().post("", "refulsh_shop_list");
                                EventBus.getDefault().post("", "kaidan");
                                finish();
                            } else {
                                // On a non-"1" code the screen stays open with the server's
                                // message, so the user can correct and resubmit.
                                ToastUtils.showToast(ActivityShangpinAdd.this, object.getString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    public void onExcption(String excption) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(ActivityShangpinAdd.this, excption, Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Shows an action sheet with two choices, camera (position 0) and gallery (position 1). Each
     * choice opens the picture selector only after the permission dialog's callback runs. Both
     * paths return to onActivityResult with their request code.
     */
    protected void ChangeHead() {
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
            alertView = null;
        }
        alertView = new AlertView("选择图片", null, "取消",
                null, new String[]{"拍照", "从相册中选择"},
                this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {

                if (position == 0) {   //拍照
                    // selectionMedia(selectList) passes the previous pick back to the selector.
                    // The result is capped at one compressed image.
                    DialogUtils.showPermissionDialog(ActivityShangpinAdd.this, "喜开单使用相机存储权限说明：", "便于你进行拍摄图片、上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                        @Override
                        public void callBack() {
                            //方法回调
                            PictureSelector.create(ActivityShangpinAdd.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .maxSelectNum(1)
                                    .compress(true)
                                    .minimumCompressSize(200)
                                    .compressQuality(100)
                                    .selectionMedia(selectList)
                                    .forResult(PHOTO_REQUEST_TAKEPHOTO);
                        }
                    });
                } else if (position == 1) {   //相册中选择

                    DialogUtils.showPermissionDialog(ActivityShangpinAdd.this, "喜开单使用存储权限说明：", "便于你进行上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                        @Override
                        public void callBack() {
                            //方法回调
                            PictureSelector.create(ActivityShangpinAdd.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)
                                    .isCamera(true)
                                    .previewEggs(true)
                                    .selectionMedia(selectList)
                                    .compress(true)
                                    .minimumCompressSize(200)
                                    .compressQuality(100)
                                    .forResult(PHOTO_REQUEST_GALLERY);
                        }
                    });
                }
            }
        });
        alertView.setCancelable(true);
        alertView.show();
    }

    /**
     * Holds the last selector result so the next ChangeHead can preselect it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An image result uploads the first item's path. It prefers the compressed file, then
        // getAndroidQToPath above Android P (API 29 and later), and otherwise getPath.
        if (resultCode == RESULT_OK && (requestCode == PHOTO_REQUEST_TAKEPHOTO || requestCode == PHOTO_REQUEST_GALLERY)) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            // Cleared here so a cancel from an earlier failed upload does not stop this one.
            isCancelled = false;
            String path = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
            if (TextUtils.isEmpty(path)) { //压缩路径如果为空，则使用原图路径
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    path = PictureSelector.obtainMultipleResult(data).get(0).getAndroidQToPath();
                } else {
                    path = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                }
            }
            getToken(path);
        } else if (requestCode == 101 && resultCode == 102) {
            // Request 101 with result 102 copies a NongJiKeBean into the form. The tvGuige3
            // setText below also mirrors into tvGuige5 through its watcher.
            NongJiKeBean bean = (NongJiKeBean) data.getSerializableExtra("data");
            etName.setText(bean.getProduct_name());
            etGuige1.setText(bean.getNorms1());
            tvGuige2.setText(bean.getNorms2());
            tvGuige3.setText(bean.getNorms3());
            tvInStockThreshold.setText("库存预警(" + bean.getNorms3() + ")");
            etJinhuojia.setHint("请输入每" + bean.getNorms3() + "商品的进货价格（选填）");
            etJiage.setText(bean.getProduct_price());
            etJinhuojia.setText(bean.getPurchase_price());
            etQiye.setText(bean.getProduction_enterprise());
            imageName = bean.getProduct_img();
            Glide.with(this).load(bean.getProduct_img())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)// 不缓存原图，
                    .into(ivImage);

            ivClear.setVisibility(View.VISIBLE);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_GENERAL_BASIC) {   //识别成功回调
            // Recognises the photo saved by the camera at request 106. Only the first line of
            // "words_result" is used, and an empty result or a parse error leaves the form
            // unchanged.
            RecognizeService.recGeneralBasic(this, FileUtils.getSaveFile(getApplicationContext()).getAbsolutePath(), new RecognizeService.ServiceListener() {
                @Override
                public void onResult(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONArray jsons = new JSONObject(result).getJSONArray("words_result");
                            if (jsons.length() > 0) {
                                String zhongleiss = jsons.getJSONObject(0).optString("words", "");
                                // Caps the name at 10 characters. A 14-character first line keeps
                                // its first 10, and a 6-character one goes in whole.
                                if (zhongleiss.length() > 10) {
                                    etName.setText(zhongleiss.substring(0, 10));
                                } else {
                                    etName.setText(zhongleiss);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else if (requestCode == 10 && resultCode == 100) {
            // Handles a scan result delivered with request 10 and result code 100. The text
            // decides whether it is a barcode or QR content.
            String result = data.getExtras().getString("result");

            Log.i("xie", "scanResult==" + result);
            dengji = "";
            // Text under 30 characters is taken as a barcode and hides the QR row. Longer text is
            // treated as QR content. Example: a 13-digit barcode goes straight into et_tiaoxingma.
            if (result.length() < 30) {
                et_tiaoxingma.setText(result);
                ll_zansiewm.setVisibility(View.GONE);
            } else {
                ll_zansiewm.setVisibility(View.VISIBLE);

                // 取二维码内容中最长的一串数字
                Pattern p = Pattern.compile("\\d+");
                Matcher m = p.matcher(result);
                String sResult = null;
                while (m.find()) {
                    String str = m.group(0);
                    // Keeps the longest run of digits, and ">=" lets a later run win a tie.
                    // Example: "a123b45678c99999" yields runs 123, 45678 and 99999, and 99999 is
                    // kept over 45678.
                    if (sResult == null || str.length() >= sResult.length()) {
                        sResult = str;
                    } else {
                        continue;
                    }
                }
                Log.i("xie", "result==" + sResult);
                // The longest run needs more than 10 digits and a first digit 1, 2 or 3, which
                // selects PD, WP or LS, and digits 1-6 become the lookup number and dengji. Example:
                // "12008123456" gives "1", so "PD", and "200812".
                if (sResult != null && sResult.length() > 10 && "123".contains(sResult.substring(0, 1))) {
                    String s = sResult.substring(0, 1);
                    String sg = sResult.substring(1, 7);
                    dengji = sg;
                    tv_erweimaneirong.setText(result);

                    if (s.equals("1")) {
                        type = "PD";
                    } else if (s.equals("2")) {
                        type = "WP";
                    } else if (s.equals("3")) {
                        type = "LS";
                    }
                    // The request uses the type field and sg. Inside onResponse a local named type
                    // shadows that field.
                    multipleStatusView.showLoading();
                    OkHttpUtils
                            .post()
                            .url(ApiManager.findlikeNongYao)
                            .addParams("type", type)
                            .addParams("number", sg)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(okhttp3.Call call, Exception e, int id) {
                                    onExcption("数据请求失败");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    LogUtils.i(response);
                                    multipleStatusView.hideLoading();

                                    try {
                                        JSONObject object = new JSONObject(response);
                                        if ("1".equals(object.getString("code"))) {
                                            String ename = object.getJSONObject("data").getString("ENAME");
                                            String name = object.getJSONObject("data").getString("NAME");
                                            String register_number = object.getJSONObject("data").getString("REGISTER_NUMBER");
                                            String type = object.getJSONObject("data").getString("TYPE");

                                            // As with the manual search, a category already chosen
                                            // is kept.
                                            if (TextUtils.isEmpty(et_zhonglei.getText().toString().trim())) {
                                                et_zhonglei.setText("农药-" + type);
                                                leixing1 = "农药";
                                                leixing2 = type;

                                            }
                                            // Unlike the manual search, this success path leaves
                                            // the barcode and the QR row as they are.
                                            et_djzhenghao.setText(register_number);
                                            etName.setText(name);
                                            etQiye.setText(ename);
                                        } else {
                                            ToastUtils.showToast(ActivityShangpinAdd.this, object.getString("message"), Toast.LENGTH_SHORT);
                                        }
                                    } catch (JSONException e) {
                                        onExcption("网络请求失败");
                                    }
                                }

                                public void onExcption(String excption) {
                                    multipleStatusView.hideLoading();
                                    ToastUtils.showToast(ActivityShangpinAdd.this, excption, Toast.LENGTH_SHORT);
                                }
                            });
                } else {
                    ToastUtils.showToast(ActivityShangpinAdd.this, "二维码有误,请重新扫描", Toast.LENGTH_SHORT);
                }
            }
            // Moves the cursor to the end of whatever barcode text the branches above left in
            // place.
            et_tiaoxingma.setSelection(et_tiaoxingma.getText().length());
        } else if (requestCode == 88 && resultCode == 8) {
            // The category picker returns its two levels as "wang" and "xiang". Those become the
            // submitted type and type2 and the displayed "first-second" text.
            leixing1 = data.getStringExtra("wang");
            leixing2 = data.getStringExtra("xiang");
            et_zhonglei.setText(leixing1 + "-" + leixing2);
        }

    }

    /**
     * Holds the code derived from the last valid QR scan. It is only read by that scan's lookup
     * request.
     */
    private String type;

    /**
     * The generated binder wires these two rows to this method. windowTye 2 shows the popup under
     * llGuige5, and 3 under llGuige6.
     */
    @OnClick({R.id.ll_guige5, R.id.ll_guige6})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ll_guige5:  //规格5
                windowTye = 2;
                showGuige2();
                break;
            case R.id.ll_guige6:
                windowTye = 3;
                showGuige2();
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both the size rows and the three-price row follow the checkbox. update then retitles the
        // price row when a whole-unit name exists.
        llSizeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        llThreePrice.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        update(isChecked);
    }


    private void update(boolean isChecked) {
        String guige2 = tvGuige6.getText().toString();
        // Nothing changes when unchecked or when tvGuige6 is empty, so an earlier title and hint
        // stay. Example: tvGuige6 "箱" gives the title "整箱价格".
        if (isChecked && !TextUtils.isEmpty(guige2)) {
            tvThreePriceTitle.setText("整" + guige2 + "价格");
            etThreePrice.setHint("请输入整" + guige2 + "销售价");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes the upload's cancellation signal return true, so an upload still running after the
        // screen closes is cancelled.
        isCancelled = true;
    }
}
