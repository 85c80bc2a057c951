/*
 * Lets the user add a new product or view and edit an existing one, choosing the mode by whether a
 * product arrives in the "parameter" extra. initView reads that extra and fills the form;
 * initTitleBar and initProductDetails set up the read-only detail layout; btn_edit switches to
 * editing; onSubmit validates the form and posts JSON to the add or edit URL. On success, adding
 * offers a purchase dialog, and editing copies the saved values back into productBean and returns
 * to the detail layout. Side flows feed the form through onActivityResult: photo pick then upload
 * token then upload into imageName, OCR of the name, a scan-code lookup, and supplier and category
 * pickers. The visibility of llSubmit doubles as the mode flag: visible means read-only, gone
 * means editable.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.dorrovel.xkd.bean.NongJiKeBean;
import com.dorrovel.xkd.qcr.RecognizeService;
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
import com.dorrovel.xkd.view.activity.Xuanzezhonglei;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.activity.purchase.ProductPurchaseActivity;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.minenor.baselibrary.bean.QiniuTokenBean;
import com.minenor.baselibrary.bean.SupplierListBean;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductInfoActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @Bind(R.id.ll_product_size_layout)
    LinearLayout ll_product_size_layout;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_label_name)
    EditText etLabelName;
    @Bind(R.id.et_guige1)
    EditText etGuige1;
    @Bind(R.id.tv_product_size)
    TextView tvProductSize;
    @Bind(R.id.ll_product_size_info)
    LinearLayout llProductSizeInfo;
    @Bind(R.id.ll_product_size_edit)
    LinearLayout llProductSizeEdit;
    @Bind(R.id.et_jiage)
    EditText etJiage;
    @Bind(R.id.et_jinhuojia)
    EditText etJinhuojia;
    @Bind(R.id.et_qiye)
    EditText etQiye;
    @Bind(R.id.et_remarks)
    EditText etRemarks;
    @Bind(R.id.et_in_stock_threshold)
    EditText etThreshold;
    @Bind(R.id.et_in_stock_init)
    EditText etInStockInit;
    @Bind(R.id.tv_in_stock_init)
    TextView tvInStockInit;
    @Bind(R.id.tv_in_stock_threshold)
    TextView tvInStockThreshold;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_qcr_name)
    TextView tv_qcr_name;
    @Bind(R.id.iv_scan_product)
    ImageView iv_scan_product;
    @Bind(R.id.ll_submit)
    LinearLayout llSubmit;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.btn_del)
    Button btn_del;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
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
    @Bind(R.id.et_zhonglei)
    TextView et_zhonglei;
    @Bind(R.id.et_kucun)
    EditText et_kucun;
    @Bind(R.id.tv_kucun_unit)
    TextView tv_kucun_unit;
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
    @Bind(R.id.tv_select_supplier)
    TextView tv_select_supplier;
    @Bind(R.id.ll_qusaoma)
    LinearLayout ll_qusaoma;
    @Bind(R.id.et_tiaoxingma)
    EditText et_tiaoxingma;
    @Bind(R.id.cb_product)
    CheckBox cbProduct;
    @Bind(R.id.ll_product_more)
    LinearLayout ll_product_more;
    @Bind(R.id.ll_zhuangtai)
    LinearLayout ll_zhuangtai;
    @Bind(R.id.iv_close)
    ImageView iv_close;
    @Bind(R.id.iv_open)
    ImageView iv_open;
    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.et_djzhenghao)
    EditText et_djzhenghao;
    /**
     * Unit picker popup. showGuige2 builds a new one on every open.
     */
    private PopupWindow guige2PopupWindow;
    private PopupWindow guige4PopupWindow;
    @Bind(R.id.ll_shangpingzhonglei)
    LinearLayout ll_shangpingzhonglei;
    @Bind(R.id.ll_jinhuo)
    LinearLayout ll_jinhuo;
    /**
     * Selects the popup layout, its anchor and the field that onPopwinGuiGe2 writes: 0 targets
     * tvGuige2 under llGuige2, 1 targets tvGuige3 under llGuige3, 2 targets tvGuige5 under
     * llGuige5, and any other value targets tvGuige6 under llGuige6.
     */
    private int windowTye;
    /**
     * Stays 0 until a supplier is picked or loaded from productBean. It is sent as supplier_id
     * either way.
     */
    private long supplierId;
    /**
     * Request codes for the image picker, matched in onActivityResult. The supplier (104),
     * category (88), scan (10) and 101 flows use literal codes instead.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;
    private AlertView alertView;
    /**
     * Null in add mode. In edit mode the successful save writes status and size fields back into
     * it, so the detail layout and a later edit show the saved values.
     */
    private ProductNewBean.DataBean.ListBean productBean;
    /**
     * Kept as fields so that each mirror watcher can detach the other before writing into its
     * field.
     */
    private EditTextWatcher textWatcher2;
    private EditTextWatcher textWatcher1;
    private EditTextWatcher textWatcher3;
    /**
     * 0 or the value from productBean. The toggle in initTitleBar switches 0 to 2 and any other
     * value back to 0. Only edit requests send it.
     */
    private int status;
    /**
     * Digits taken from a long scan result and sent as number_tow. Any scan that fails to parse
     * resets it to empty.
     */
    private String dengji = "";

    /**
     * Sets up the title, the mode-dependent visibility and the status, supplier and back handlers.
     * productBean must already be read, because everything here branches on it.
     */
    private void initTitleBar() {
        // Allows at most two decimal places in the threshold and initial-stock fields.
        etThreshold.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        etInStockInit.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        if (productBean == null) {
            this.initToolBar("添加商品", null);
            // A scan result passed in by the caller prefills the barcode field for a new product.
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("resultString")) {
                et_tiaoxingma.setText(getIntent().getStringExtra("resultString"));
            }
            // Add mode: the form starts editable, so the submit text shows and llSubmit, the
            // read-only marker, is hidden.
            llSubmit.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.VISIBLE);
            this.llProductSizeInfo.setVisibility(View.GONE);
            llProductSizeEdit.setVisibility(View.VISIBLE);
            tv_qcr_name.setVisibility(View.VISIBLE);
            iv_scan_product.setVisibility(View.VISIBLE);
        } else {
            initProductDetails();
        }
        ll_zhuangtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //禁用启用状态
                if (llSubmit.getVisibility() == View.VISIBLE) {
                    return;
                } else {
                    //切换启用状态
                    if (status==0) {
                        status = 2;
                        iv_open.setBackgroundResource(R.mipmap.iv_customer_open_normal);
                        iv_close.setBackgroundResource(R.mipmap.iv_customer_close);
                    } else {
                        status =0 ;
                        iv_open.setBackgroundResource(R.mipmap.iv_customer_open);
                        iv_close.setBackgroundResource(R.mipmap.iv_customer_close_normal);
                    }
                }
            }
        });
        tv_select_supplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 104 is answered by the supplier branch of onActivityResult, which
                // sets both the name and supplierId.
                Utils.startToActivity(ProductInfoActivity.this, SupplierListActivity.class, 2,
                        104);
            }
        });
        // The back arrow closes the screen. After a save has succeeded it hands RESULT_OK to the
        // caller.
        ll_top_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSuccess) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }

    /**
     * Puts the screen into the read-only detail layout. It runs when an existing product is opened
     * and again after an edit is saved, so it reloads status from productBean.
     */
    private void initProductDetails() {
        this.initToolBar("商品详情", null);
        llSubmit.setVisibility(View.VISIBLE);
        tvSubmit.setVisibility(View.GONE);
        et_tiaoxingma.setEnabled(false);
        ll_zhuangtai.setVisibility(View.VISIBLE);
        // Reloaded from productBean every time. After a save, productBean.status already holds the
        // submitted value.
        status = productBean.status;
        tv_status.setVisibility(View.VISIBLE);
        // 0 shows the first label and every other value shows the second.
        tv_status.setText(status == 0 ? "启用" : "停用");
        tv_qcr_name.setVisibility(View.GONE);
        iv_scan_product.setVisibility(View.GONE);

        // For accounts whose stored value is "3", list entry 10 controls the delete button. A
        // list without entry 10 leaves the layout's default visibility.
        if (SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3")) {
            if (MainTabActivity.mPermissionList.size() > 10) {
                btn_del.setVisibility(MainTabActivity.mPermissionList.get(10).permType == 0 ? View.GONE : View.VISIBLE);
            }
        }

        // For the same accounts, list entry 0 controls the purchase row. An empty list leaves the
        // layout default.
        if (SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3")) {
            if (MainTabActivity.mPermissionList.size() > 0) {
                ll_jinhuo.setVisibility(MainTabActivity.mPermissionList.get(0).permType == 0 ? View.GONE : View.VISIBLE);
            }
        }
        // Example: norms5 "箱" titles the whole-package price "整箱价格".
        if (productBean.isThreeSales == 1) {
            tvThreePriceTitle.setText("整" + productBean.norms5 + "价格");
        }
    }

    /**
     * Rewrites each listed field with its own trimmed text, so only surrounding whitespace and
     * placeholders change. With show true (add mode or starting an edit), empty fields become ""
     * so their hints appear, and the scan row shows. With show false (after a save), empty fields
     * get a single space, and an empty initial stock gets "0". onSubmit trims these values again,
     * and where it checks emptiness on untrimmed text it still puts the trimmed value, so the
     * space is never sent.
     */
    private void updateHint(boolean show) {
        String remarks = etRemarks.getText().toString().trim();
        String jinhuojia = etJinhuojia.getText().toString().trim();
        String kucun = et_kucun.getText().toString().trim();
        String select_supplier = tv_select_supplier.getText().toString().trim();
        String tiaoxingma = et_tiaoxingma.getText().toString().trim();
        String label_name = etLabelName.getText().toString().trim();
        String djzhenghao = et_djzhenghao.getText().toString().trim();
        String etQiye = this.etQiye.getText().toString().trim();
        String etThreshold = this.etThreshold.getText().toString().trim();
        String etInStockInit = this.etInStockInit.getText().toString().trim();
        if (show) {
            ll_qusaoma.setVisibility(View.VISIBLE);
            etRemarks.setText(TextUtils.isEmpty(remarks) ? ""
                    : remarks);
            etJinhuojia.setText(TextUtils.isEmpty(jinhuojia) ? ""
                    : jinhuojia);
            et_kucun.setText(TextUtils.isEmpty(kucun) ? ""
                    : kucun);
            tv_select_supplier.setText(TextUtils.isEmpty(select_supplier) ? ""
                    : select_supplier);
            et_tiaoxingma.setText(TextUtils.isEmpty(tiaoxingma) ? ""
                    : tiaoxingma);
            etLabelName.setText(TextUtils.isEmpty(label_name) ? ""
                    : label_name);
            et_djzhenghao.setText(TextUtils.isEmpty(djzhenghao) ? ""
                    : djzhenghao);
            this.etQiye.setText(TextUtils.isEmpty(etQiye) ? ""
                    : etQiye);
            this.etThreshold.setText(TextUtils.isEmpty(etThreshold) ? ""
                    : etThreshold);
            this.etInStockInit.setText(TextUtils.isEmpty(etInStockInit) ? ""
                    : etInStockInit);
        } else {
            ll_qusaoma.setVisibility(View.GONE);
            etRemarks.setText(TextUtils.isEmpty(remarks) ? " "
                    : remarks);
            etJinhuojia.setText(TextUtils.isEmpty(jinhuojia) ? " "
                    : jinhuojia);
            et_kucun.setText(TextUtils.isEmpty(kucun) ? " "
                    : kucun);
            tv_select_supplier.setText(TextUtils.isEmpty(select_supplier) ? " "
                    : select_supplier);
            et_tiaoxingma.setText(TextUtils.isEmpty(tiaoxingma) ? " "
                    : tiaoxingma);
            etLabelName.setText(TextUtils.isEmpty(label_name) ? " "
                    : label_name);
            et_djzhenghao.setText(TextUtils.isEmpty(djzhenghao) ? " "
                    : djzhenghao);
            this.etQiye.setText(TextUtils.isEmpty(etQiye) ? " "
                    : etQiye);
            this.etThreshold.setText(TextUtils.isEmpty(etThreshold) ? " "
                    : etThreshold);
            // Unlike the other fields, an empty initial stock shows "0" in the read-only layout
            // instead of a space.
            this.etInStockInit.setText(TextUtils.isEmpty(etInStockInit) ? "0"
                    : etInStockInit);
        }
    }

    /**
     * Order matters. The mirror watchers are attached before any unit text is set, and
     * productBean is read before initTitleBar, which branches on it.
     */
    @Override
    protected void initView() {
        ll_product_size_layout.setVisibility(View.VISIBLE);
        // The watchers must be in place before any unit text is set below, so that setting
        // tvGuige3 also updates tvGuige5 and the unit labels.
        textWatcher1 = new EditTextWatcher(tvGuige3);
        textWatcher2 = new EditTextWatcher(tvGuige5);
        textWatcher3 = new EditTextWatcher(tvGuige6);
        tvGuige3.addTextChangedListener(textWatcher1);
        tvGuige5.addTextChangedListener(textWatcher2);
        tvGuige6.addTextChangedListener(textWatcher3);
        // A missing extra leaves productBean null, which selects add mode everywhere below.
        productBean = (ProductNewBean.DataBean.ListBean) getIntent().getSerializableExtra("parameter");
        initTitleBar();
        // Registered after initTitleBar and before the prefill below. cbSizeSwitch is only set
        // checked later, from btn_edit, where this listener then shows the size rows.
        cbSizeSwitch.setOnCheckedChangeListener(this);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image picking works only while the form is editable, that is, while llSubmit is
                // gone.
                if (llSubmit.getVisibility() == View.GONE) {
                    ChangeHead();
                }
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing imageName makes onSubmit send an empty product_img.
                imageName = "";
                ivClear.setVisibility(View.GONE);
                ivImage.setImageResource(R.drawable.tianjiatupian);
            }
        });

        // Filters the typed quantity through DecimalInputTextWatcher. onSubmit still rejects an
        // empty value or a lone ".".
        etGuige1.addTextChangedListener(new DecimalInputTextWatcher(etGuige1));
        llGuige2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Category picker. Its reply, with request 88 and result 8, fills leixing1, leixing2 and
        // et_zhonglei.
        ll_shangpingzhonglei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductInfoActivity.this, Xuanzezhonglei.class);
                startActivityForResult(intent, 88);
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmit();
            }
        });
        // Detail mode: everything is filled from productBean and then locked by
        // setEditTextEnable(false).
        if (productBean != null) {
            setEditTextEnable(false);
            cbProduct.setChecked(true);
            ll_product_more.setVisibility(View.VISIBLE);
            ll_product_size_layout.setVisibility(View.GONE);
            etName.setText(productBean.productName);
            etLabelName.setText(productBean.label);
            // Only positive values are shown, so a zero or null threshold leaves the field blank.
            if (productBean.threshold != null && productBean.threshold.doubleValue() > 0) {
                etThreshold.setText(Utils.decimalFormat(productBean.threshold.doubleValue()));
            }
            if (productBean.initKuCun != null && productBean.initKuCun.doubleValue() > 0) {
                etInStockInit.setText(Utils.decimalFormat(productBean.initKuCun.doubleValue()));
            }
            etName.setSelection(etName.getText().length());
            etRemarks.setText(productBean.remarks);
            // Hints and labels use norms3, the unit that prices and stock are counted in.
            etJiage.setHint("每" + productBean.norms3 + "销售价");
            etJinhuojia.setHint("每" + productBean.norms3 + "进货价");
            tvInStockThreshold.setText("库存预警(" + productBean.norms3 + ")");
            tvInStockInit.setText("初始库存(" + productBean.norms3 + ")");
            // Example: norms1 "5", norms2 "kg", norms3 "袋", norms4 "10", norms5 "箱" gives "5kg/袋 *
            // 10袋/箱".
            if (productBean.isThreeSales == 1) {
                tvProductSize.setText(productBean.norms1 + productBean.norms2 + "/" + productBean.norms3
                        + " * " + productBean.norms4 + productBean.norms3
                        + "/" + productBean.norms5);
                etThreePrice.setText(productBean.threePurchase);
                // INVISIBLE rather than GONE, so the switch keeps its space but cannot be changed
                // for a whole-package product.
                cbSizeSwitch.setVisibility(View.INVISIBLE);
                llThreePrice.setVisibility(View.VISIBLE);
            } else {
                tvProductSize.setText(productBean.norms1 + productBean.norms2 + "/" + productBean.norms3);
            }
            // supplierId is copied only when a supplier object is present, otherwise it keeps its
            // default.
            if (productBean.supplier != null) {
                supplierId = productBean.supplierId;
                tv_select_supplier.setText(productBean.supplier.gname);
            }
            etJiage.setText(productBean.productPrice); // 商品价格
            etJinhuojia.setText(productBean.purchasePrice); // 商品的进货价
            et_tiaoxingma.setText(productBean.barCodeNumber);
            // Shown as "type-type2". The two parts are also cached, because onSubmit sends
            // leixing1 and leixing2 rather than parsing this text.
            et_zhonglei.setText(productBean.type + "-" + productBean.type2);
            leixing1 = productBean.type;
            leixing2 = productBean.type2;
            et_djzhenghao.setText(productBean.numberTow);
            tv_kucun_unit.setText("数量(" + productBean.norms3 + ")");
            et_kucun.setText(Utils.formatDouble(productBean.kucun));
            // Purchase price and stock stay disabled in this mode even when the form is edited,
            // and btn_edit disables them again.
            etJinhuojia.setEnabled(false);
            et_kucun.setEnabled(false);
            etQiye.setText(productBean.productionEnterprise);
            // Seeding imageName with the stored URL makes a later save keep the existing image
            // unless the user clears or replaces it.
            imageName = productBean.productImg;
            if (!TextUtils.isEmpty(imageName)) {
                Glide.with(this).load(imageName).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivImage);
            }
        } else {
            // Placeholder unit until tvGuige3 is filled, at which point the tvGuige3 watcher
            // rewrites this label.
            tv_kucun_unit.setText("数量(袋)");
            ll_product_size_layout.setVisibility(View.VISIBLE);
        }
        // The scan row goes through checkSelfPermission, the same path as iv_scan_product.
        ll_qusaoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSelfPermission();
            }
        });
        cbProduct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ll_product_more.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Asks the OCR SDK for an access token asynchronously. hasGotToken becomes true only in the
     * success callback, and tv_qcr_name refuses to open the camera until then.
     */
    private void initAccessToken() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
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
     * False until initAccessToken succeeds, and false again after an OCR token error.
     */
    private boolean hasGotToken;

    @Override
    protected void initData() {
        // True in add mode, which clears placeholders and shows the scan row. Detail mode gets the
        // space placeholders.
        updateHint(productBean == null);
        initAccessToken();
    }

    /**
     * Opens the unit popup chosen by windowTye. Any popup already open is dismissed and a new one
     * is built, so the layout always matches the current windowTye.
     */
    private void showGuige2() {
        if (guige2PopupWindow != null) {
            guige2PopupWindow.dismiss();
            guige2PopupWindow = null;
        }
        if (guige2PopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view;
            if (windowTye == 0) {
                // windowTye 0 uses the first layout and every other value uses the second.
                view = inflater.inflate(R.layout.activity_add_shangpin_popwin1, null);
            } else {
                view = inflater.inflate(R.layout.activity_add_shangpin_popwin2, null);
            }
            guige2PopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        guige2PopupWindow.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        guige2PopupWindow.setOutsideTouchable(true);
        guige2PopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Every anchor gets the width of llGuige2, whichever row opened the popup.
        guige2PopupWindow.setWidth(llGuige2.getWidth());
        //设置弹框出现的位置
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
     * 判断是否切换商品规格为整件销售
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        llSizeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        llThreePrice.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        update(isChecked);
    }

    /**
     * Writes the tapped entry's text into the field chosen by windowTye. The "自定义" entry writes an
     * empty string so the user can type a unit.
     */
    public void onPopwinGuiGe2(View view) {
        String name = ((TextView) view).getText().toString();
        if (windowTye == 0) {
            tvGuige2.setText(TextUtils.equals(name, "自定义") ? "" : name);
        } else if (windowTye == 1) {
            if (cbSizeSwitch.isChecked()) {
                tvGuige5.setText(TextUtils.equals(name, "自定义") ? "" : name);
            }
            // Setting tvGuige3 fires textWatcher1, which also copies the value into tvGuige5 and
            // updates the quantity label. The hint lines below set the same texts again.
            tvGuige3.setText(TextUtils.equals(name, "自定义") ? "" : name);
            etJinhuojia.setHint("每" + tvGuige3.getText().toString() + "进货价");
            etJiage.setHint("每" + tvGuige3.getText().toString() + "销售价");
            tvInStockThreshold.setText("库存预警(" + tvGuige3.getText().toString() + ")");
            tvInStockInit.setText("初始库存(" + tvGuige3.getText().toString() + ")");
        } else if (windowTye == 2) {
            if (cbSizeSwitch.isChecked()) {
                // With the switch on, choosing the whole-package unit also sets tvGuige3, and its
                // watcher in turn writes tvGuige5 before the explicit set below.
                tvGuige3.setText(TextUtils.equals(name, "自定义") ? "" : name);
                etJinhuojia.setHint("每" + tvGuige3.getText().toString() + "进货价");
                etJiage.setHint("每" + tvGuige3.getText().toString() + "销售价");
                tvInStockThreshold.setText("库存预警(" + tvGuige3.getText().toString() + ")");
                tvInStockInit.setText("初始库存(" + tvGuige3.getText().toString() + ")");
            }
            tvGuige5.setText(TextUtils.equals(name, "自定义") ? "" : name);
        } else {
            tvGuige6.setText(TextUtils.equals(name, "自定义") ? "" : name);
            // Refreshes the whole-package price title and hint for the new tvGuige6 value. The
            // tvGuige6 watcher also does this.
            update(true);
        }
        // Closes the popup opened by showGuige2.
        guige2PopupWindow.dismiss();
    }

    public void onPopwinGuiGe4(View view) {
        CharSequence name = ((TextView) view).getText();
        et_zhonglei.setText(name);
        guige4PopupWindow.dismiss();
    }

    /**
     * First step of an image upload. It fetches an upload token, then uploads the file at path
     * through uploadManager, with upCompletionHandler receiving the result. The loading view stays
     * up until that handler or an error branch hides it.
     */
    private void getToken(final String path) {
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getToken();
        mCall.enqueue(new Callback<QiniuTokenBean>() {
            @Override
            public void onResponse(Call<QiniuTokenBean> call, Response<QiniuTokenBean> response) {
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        // Example: the key is Utils.getQiniuFilePath() followed by the current
                        // millisecond time and the name derived from path, so two uploads of the
                        // same file get different keys.
                        uploadManager.put(new File(path), Utils.getQiniuFilePath()
                                        + System.currentTimeMillis()
                                        + Utils.getFilePathName(path), response.body().data,
                                new upCompletionHandler(),
                                new UploadOptions(null, null, false, null, new UpCancellationSignal() {
                                    @Override
                                    public boolean isCancelled() {
                                        return isCancelled;
                                    }
                                }));
                    } else {
                        // HTTP succeeded but the body code was not 0. The toast shows
                        // response.code(), the HTTP status, not the body code.
                        multipleStatusView.hideLoading();
                        ToastUtil.showToast(ProductInfoActivity.this, "error code:" + response.code());
                    }
                } else {
                    multipleStatusView.hideLoading();
                    ToastUtil.showToast(ProductInfoActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<QiniuTokenBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(ProductInfoActivity.this, "网络异常");
            }
        });
    }

    /**
     * Set by the submit callbacks. The back arrow and onBackPressed read it to return RESULT_OK
     * after a save.
     */
    private boolean isSuccess;
    /**
     * Reset to false before each new upload. A failed upload and onDestroy set it to true.
     */
    private boolean isCancelled;
    private UploadManager uploadManager = new UploadManager();

    /**
     * Receives the upload result. On HTTP 200 it builds imageName from baseImageUrl plus the
     * uploaded key, shows the image and the clear button. Either way it hides the loading view.
     */
    private class upCompletionHandler implements UpCompletionHandler {

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            if (info.statusCode == 200) {
                imageName = RetrofitUtils.baseImageUrl + key;
                GlideLoadUtils.getInstance().glideLoad(ProductInfoActivity.this, imageName, ivImage, 0);
                ivClear.setVisibility(View.VISIBLE);
                ToastUtil.showToast(ProductInfoActivity.this, "上传成功");
            } else {
                ToastUtil.showToast(ProductInfoActivity.this, "上传失败");
                // Sets the flag read by the cancellation signal. The next picked image resets it
                // in onActivityResult.
                isCancelled = true;
            }
            multipleStatusView.hideLoading();
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first problem with a toast. It then posts
     * JSON to the add or edit URL, depending on productBean.
     */
    private void onSubmit() {
        final HashMap<String, Object> hashMap = new HashMap<>();
        String url;
        // Edit sends the current status. Add always sends "0", and only add sends an initial
        // stock.
        if (this.productBean != null) {
            url = ApiManager.ProductEditNew;
            hashMap.put("status", String.valueOf(status));
        } else {
            url = ApiManager.ProductAddNew;
            hashMap.put("status", "0");
            String initStockString = this.etInStockInit.getText().toString().trim();
            // A lone "." is excluded because Double.valueOf(".") throws. Values such as "0" or
            // "0.00" are rejected, and "12.5" is sent unchanged as both kucun and initKuCun.
            if (!TextUtils.isEmpty(initStockString) && !TextUtils.equals(initStockString, ".")) {
                boolean flag = Double.valueOf(initStockString) > 0;
                if (!flag) {
                    ToastUtils.showToast(this, "初始库存值不能小于0", Toast.LENGTH_SHORT);
                    return;
                }
                hashMap.put("kucun", initStockString);
                hashMap.put("initKuCun", initStockString);
            }
        }
        String name = this.etName.getText().toString().trim();
        String label_name = this.etLabelName.getText().toString().trim();
        String threshold = this.etThreshold.getText().toString().trim();
        // The unit texts are not trimmed. They are validated only near the end, after most fields
        // are already in the map.
        String guige2 = tvGuige2.getText().toString();
        String guige3 = tvGuige3.getText().toString();

        if (name.isEmpty()) {
            ToastUtils.showToast(this, "请输入商品的名称", Toast.LENGTH_SHORT);
            return;
        }
        hashMap.put("product_name", name);

        if (et_zhonglei.getText().toString().trim().isEmpty()) {
            ToastUtils.showToast(this, "请选择商品的种类", Toast.LENGTH_SHORT);
            return;
        }
        // These come from productBean or the category picker. If neither has run, they are null.
        hashMap.put("type", leixing1);
        hashMap.put("type2", leixing2);

        String guige1 = this.etGuige1.getText().toString().trim();
        if (guige1.isEmpty() || TextUtils.equals(".", guige1)) {
            ToastUtils.showToast(this, "请输入商品的规格", Toast.LENGTH_SHORT);
            return;
        }
        // Normalized through Double, so "5" becomes "5.0" and "05" also becomes "5.0".
        hashMap.put("norms1", String.valueOf(Double.valueOf(guige1)));

        String remarks = this.etRemarks.getText().toString().trim();
        if (!TextUtils.isEmpty(remarks)) {
            hashMap.put("remarks", remarks);
        }

        if (!TextUtils.isEmpty(label_name)) {
            hashMap.put("label", label_name);
        }

        // Same rules as the initial stock: a blank or "." value is skipped, and a non-positive
        // value stops the submit.
        if (!TextUtils.isEmpty(threshold) && !TextUtils.equals(".", threshold)) {
            boolean flag = Double.valueOf(threshold) > 0;
            if (!flag) {
                ToastUtils.showToast(this, "库存预警值不能小于0", Toast.LENGTH_SHORT);
                return;
            }
            hashMap.put("threshold", threshold);
        }


        // Strips the currency character but does not parse the value. "12元" becomes "12" and is
        // sent as text.
        String product_price = this.etJiage.getText().toString().trim().replace("元", "");
        if (product_price.isEmpty()) {
            ToastUtils.showToast(this, "请输入商品的销售价格", Toast.LENGTH_SHORT);
            return;
        }
        hashMap.put("product_price", product_price);

        // Whole-package sale needs a unit of at most two characters that Utils.isEnOrCn accepts, a
        // count and a whole-package price.
        if (cbSizeSwitch.isChecked()) {
            String guige4 = this.etGuige4.getText().toString();
            String guige6 = this.tvGuige6.getText().toString();
            String threePrice = this.etThreePrice.getText().toString();

            if (TextUtils.isEmpty(guige6) || TextUtils.isEmpty(guige6)) {
                ToastUtils.showToast(this, "请选择商品的规格", Toast.LENGTH_SHORT);
                return;
            }
            if (!Utils.isEnOrCn(guige6) || !Utils.isEnOrCn(guige6)) { //汉字加字母
                ToastUtils.showToast(this, "商品规格只能输入中英文", Toast.LENGTH_SHORT);
                return;
            }
            if (guige6.length() > 2 || guige6.length() > 2) {
                ToastUtils.showToast(this, "商品规格最多只能输入两位", Toast.LENGTH_SHORT);
                return;
            }
            hashMap.put("norms5", guige6);

            if (TextUtils.isEmpty(guige4) || TextUtils.equals(".", guige4)) {
                ToastUtils.showToast(this, "请输入商品的规格", Toast.LENGTH_SHORT);
                return;
            }
            // Example: a count of "10" is sent as "10.0", and a price of "30" becomes "30.0"
            // below.
            hashMap.put("norms4", String.valueOf(Double.valueOf(guige4)));

            if (TextUtils.isEmpty(threePrice) || TextUtils.equals(threePrice, ".")) {
                ToastUtils.showToast(this, "请输入整" + guige6 + "销售价", Toast.LENGTH_SHORT);
                return;
            } else {
                String str = Double.valueOf(threePrice) + "";
                hashMap.put("threePurchase", str);
            }
            hashMap.put("isThreeSales", "1");
        } else {
            hashMap.put("isThreeSales", "0");
        }
        // Always present in the request, as an empty string when the field is blank.
        String et_qiye = etQiye.getText().toString().trim();
        if (etQiye.getText().toString().equals("")) {
            hashMap.put("production_enterprise", "");
        } else {
            hashMap.put("production_enterprise", et_qiye);
        }
        if (et_djzhenghao.getText().toString().trim().length() == 0) {
            hashMap.put("number", "");
        } else {
            hashMap.put("number", et_djzhenghao.getText().toString().trim());
        }
        // Default for url. A registration lookup earlier in this screen may replace it with the
        // raw scan text stored as et_djzhenghao's tag.
        hashMap.put("url", "");

        String jinhuojia = this.etJinhuojia.getText().toString().trim();
        String et_kucun = this.et_kucun.getText().toString().trim();

        if (!TextUtils.isEmpty(jinhuojia)) {
            hashMap.put("purchase_price", jinhuojia);
        }
        // product_img is always sent, empty when there is no image, so an edit can clear a stored
        // image.
        if (!TextUtils.isEmpty(imageName)) {
            hashMap.put("product_img", imageName);
        }else {
            hashMap.put("product_img", "");
        }
        hashMap.put("store_id", SharedPreferencesUtil.Did(this));

        // Both units must be non-empty, accepted by Utils.isEnOrCn, and at most two characters
        // long. Failing any of these returns before the request even though the map is nearly
        // complete.
        if (TextUtils.isEmpty(guige2) || TextUtils.isEmpty(guige3)) {
            ToastUtils.showToast(this, "请选择商品的规格", Toast.LENGTH_SHORT);
            return;
        }
        if (!Utils.isEnOrCn(guige2) || !Utils.isEnOrCn(guige3)) { //汉字加字母
            ToastUtils.showToast(this, "商品规格只能输入中英文", Toast.LENGTH_SHORT);
            return;
        }
        if (guige2.length() > 2 || guige3.length() > 2) {
            ToastUtils.showToast(this, "商品规格最多只能输入两位", Toast.LENGTH_SHORT);
            return;
        }

        hashMap.put("norms2", guige2);
        hashMap.put("norms3", guige3);

        // Only edit requests carry product_id, which the edit URL uses to identify the product.
        if (this.productBean != null) {
            hashMap.put("product_id", this.productBean.productId + "");
        }


        if (TextUtils.isEmpty(et_tiaoxingma.getText().toString())) {
            hashMap.put("bar_code_number", "");
        } else {
            hashMap.put("bar_code_number", et_tiaoxingma.getText().toString().trim());
        }

        hashMap.put("supplier_id", String.valueOf(supplierId));
        // Empty unless a scan supplied registration digits.
        hashMap.put("number_tow", dengji.trim());
        if (et_djzhenghao.getTag() != null) {
            hashMap.put("url", et_djzhenghao.getTag().toString());
        }
        LogUtils.i(hashMap.toString());
        multipleStatusView.showLoading();
        // The map is serialized to JSON by GsonUtils and posted. Success is the body field code
        // equal to "1".
        OkHttpUtils.postString().url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(GsonUtils.toJson(hashMap))
                .build().execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                multipleStatusView.hideLoading();
                isSuccess = false;
                onExcption("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id) {
                multipleStatusView.hideLoading();
                LogUtils.i(response);
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");

                    if ("1".equals(code)) {
                        if (ProductInfoActivity.this.productBean == null) {
                            // A new product's id comes back in the response, or 0 if it is absent,
                            // and is passed on to the purchase dialog.
                            long productId = jsonObject.optLong("productId", 0);
                            onPurchaseDialog(productId, hashMap);
                        } else {
                            // After an edit, the space placeholders return, and the submitted size
                            // fields are copied into productBean so that initProductDetails and a
                            // later btn_edit show the saved values.
                            updateHint(false);
                            ProductInfoActivity.this.productBean.status = status;
                            ProductInfoActivity.this.productBean.norms1 = (String) hashMap.get("norms1");
                            ProductInfoActivity.this.productBean.norms2 = (String) hashMap.get("norms2");
                            ProductInfoActivity.this.productBean.norms3 = (String) hashMap.get("norms3");
                            ProductInfoActivity.this.productBean.isThreeSales = Integer.valueOf((String) hashMap.get("isThreeSales"));
                            // norms4 and norms5 exist in the map only when whole-package sale was
                            // checked. Otherwise productBean keeps its old values.
                            if (hashMap.containsKey("norms4")) {
                                ProductInfoActivity.this.productBean.norms4 = (String) hashMap.get("norms4");
                                ProductInfoActivity.this.productBean.norms5 = (String) hashMap.get("norms5");
                            }
                            initProductDetails();
                            setEditTextEnable(false);
                            // The toggle images were set for editing and are cleared for the
                            // read-only layout.
                            iv_open.setBackground(null);
                            iv_close.setBackground(null);
                            ToastUtil.showToast(ProductInfoActivity.this, "修改成功");
                        }
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                        String repCode = jsonObject.getString("message");
                        ToastUtils.showToast(ProductInfoActivity.this, repCode, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    isSuccess = false;
                    onExcption("网络请求失败");
                }
            }

            public void onExcption(String message) {
                multipleStatusView.hideLoading();
                ToastUtils.showToast(ProductInfoActivity.this, message, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After a save, the caller receives RESULT_OK; otherwise back behaves normally.
        if (isSuccess) {
            setResult(RESULT_OK);
            finish();
        }
        super.onBackPressed();
    }

    /**
     * Shown only after a successful add. Both buttons close the screen with RESULT_OK. The
     * positive button first opens ProductPurchaseActivity with a product built from the submitted
     * map, with a quantity of 1.0 and the entered sale price.
     */
    private void onPurchaseDialog(final long productId, final HashMap<String, Object> hashMap) {
        new MaterialDialog.Builder(this)
                .content("商品添加成功,是否去进货？")
                .positiveText("是")
                .negativeText("否")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            ProductNewBean.DataBean.ListBean listBean = new ProductNewBean.DataBean.ListBean();
                            listBean.productName = (String) hashMap.get("product_name");
                            listBean.norms1 = (String) hashMap.get("norms1");
                            listBean.norms2 = (String) hashMap.get("norms2");
                            listBean.norms3 = (String) hashMap.get("norms3");
                            // These are null when whole-package sale was off, because onSubmit
                            // only puts them when the switch is checked.
                            listBean.norms4 = (String) hashMap.get("norms4");
                            listBean.norms5 = (String) hashMap.get("norms5");
                            listBean.isThreeSales = Integer.valueOf((String) hashMap.get("isThreeSales"));
                            listBean.select_num = 1.0;
                            listBean.productId = productId;
                            listBean.select_price_new = (String) hashMap.get("product_price");
                            Utils.startToActivity(ProductInfoActivity.this, ProductPurchaseActivity.class, listBean, 0);
                        }
                        dialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    }
                }).show();
    }

    /**
     * Locks or unlocks the form fields and hides or shows the picker arrows. etInStockInit is
     * disabled whatever enable is.
     */
    private void setEditTextEnable(boolean enable) {
        findViewById(R.id.iv_type_arrow).setVisibility(enable ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_supplier_arrow).setVisibility(enable ? View.VISIBLE : View.GONE);
        ll_shangpingzhonglei.setEnabled(enable);
        tv_select_supplier.setEnabled(enable);
        etRemarks.setEnabled(enable);
        et_tiaoxingma.setEnabled(enable);
        etLabelName.setEnabled(enable);
        et_djzhenghao.setEnabled(enable);
        et_zhonglei.setEnabled(enable);
        etJiage.setEnabled(enable);
        et_kucun.setEnabled(enable);
        etJinhuojia.setEnabled(enable);
        etName.setEnabled(enable);
        etThreePrice.setEnabled(enable);
        etQiye.setEnabled(enable);
        etThreshold.setEnabled(enable);
        etInStockInit.setEnabled(false);
    }

    /**
     * Shows a camera-or-gallery sheet, replacing any sheet still showing. Each choice first shows
     * DialogUtils.showPermissionDialog, and its callback starts PictureSelector for a single
     * compressed image. The request code sends the result to the image branch of onActivityResult.
     */
    protected void ChangeHead() {
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
            alertView = null;
        }

        alertView = new AlertView("选择图片", null, "取消", null,
                new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            DialogUtils.showPermissionDialog(ProductInfoActivity.this, "喜开单使用相机存储权限说明：", "便于你进行拍摄图片、上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                                @Override
                                public void callBack() {
                                    PictureSelector.create(ProductInfoActivity.this)
                                            .openCamera(PictureMimeType.ofImage())
                                            .maxSelectNum(1)
                                            .compress(true)
                                            .minimumCompressSize(200)
                                            .compressQuality(100)
                                            .selectionMedia(selectList)
                                            .forResult(PHOTO_REQUEST_TAKEPHOTO);
                                }
                            });

                        } else if (position == 1) {
                            DialogUtils.showPermissionDialog(ProductInfoActivity.this, "喜开单使用存储权限说明：", "便于你进行上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                                @Override
                                public void callBack() {
                                    PictureSelector.create(ProductInfoActivity.this)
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
     * Category parts sent as type and type2. Set from productBean or from the category picker's
     * "wang" and "xiang" extras.
     */
    private String leixing1;
    private String leixing2;
    /**
     * Full URL of the product image, or "" for none. Set by upload, by the 101 result and from
     * productBean, and cleared by ivClear.
     */
    private String imageName = "";
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Supplier picker result: the name is shown and supplier_id replaces supplierId, so the
        // next submit sends it.
        if (resultCode == RESULT_OK && requestCode == 104) {
            SupplierListBean.ObjectBean.DataBean dBean = data.getParcelableExtra("data");
            tv_select_supplier.setText(dBean.gname);
            supplierId = dBean.supplier_id;
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_GENERAL_BASIC) { // 图片识别
            // 通用
            //识别成功回调，通用文字识别
            RecognizeService.recGeneralBasic(ProductInfoActivity.this,
                    FileUtils.getSaveFile(getApplicationContext()).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONArray wordsResult = jsonObject.getJSONArray("words_result");
                                    if (wordsResult.length() > 0) {
                                        JSONObject firstLine = wordsResult.getJSONObject(0);
                                        String words = firstLine.optString("words", "");
                                        if (words.length() > 10) {
                                            etName.setText(words.substring(0, 10));
                                        } else {
                                            etName.setText(words);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } else if (resultCode == RESULT_OK && (requestCode == PHOTO_REQUEST_TAKEPHOTO || requestCode == PHOTO_REQUEST_GALLERY)) {
            // Keeps the picked list for the next picker call, and resets isCancelled so an earlier
            // failed upload does not cancel this one.
            selectList = PictureSelector.obtainMultipleResult(data);
            isCancelled = false;
            String path = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();

            // The compressed path is preferred. Without one, SDK levels above P use the AndroidQ
            // path and older ones the plain path, before getToken starts the upload.
            if (TextUtils.isEmpty(path)) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    // Android 10 及以上使用 AndroidQ 路径
                    path = PictureSelector.obtainMultipleResult(data).get(0).getAndroidQToPath();
                } else {
                    path = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                }
            }
            getToken(path);

        } else if (requestCode == 101 && resultCode == 102) {
            // Fills the form from the returned bean. Setting tvGuige3 fires its watcher, which
            // also updates tvGuige5 and the quantity label.
            NongJiKeBean nongJiKeBean = (NongJiKeBean) data.getSerializableExtra("data");
            etName.setText(nongJiKeBean.getProduct_name());
            etGuige1.setText(nongJiKeBean.getNorms1());
            tvGuige2.setText(nongJiKeBean.getNorms2());
            tvGuige3.setText(nongJiKeBean.getNorms3());
            etJinhuojia.setHint("每" + nongJiKeBean.getNorms3() + "进货价");
            etJiage.setHint("每" + nongJiKeBean.getNorms3() + "销售价");
            tvInStockThreshold.setText("库存预警(" + nongJiKeBean.getNorms3() + ")");
            tvInStockInit.setText("初始库存(" + nongJiKeBean.getNorms3() + ")");
            etJiage.setText(nongJiKeBean.getProduct_price());
            etJinhuojia.setText(nongJiKeBean.getPurchase_price());
            etQiye.setText(nongJiKeBean.getProduction_enterprise());
            imageName = nongJiKeBean.getProduct_img();
            Glide.with(this).load(nongJiKeBean.getProduct_img()).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivImage);
            ivClear.setVisibility(View.VISIBLE);
        } else if (requestCode == 10 && resultCode == 100) {
            Bundle bundle = data.getExtras();
            final String result = bundle.getString("result");
            dengji = "";
            // Results shorter than 30 characters are treated as plain barcodes. Longer ones are
            // searched for a registration number instead.
            if (result.length() < 30) {
                et_tiaoxingma.setText(result);
            } else {
                String regEx = "\\d+";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(result);
                String temp = null;
                // 取最长的一段数字
                while (m.find()) {
                    String mString = m.group(0);
                    if (null != temp && mString.length() < temp.length())
                        continue;
                    temp = mString;
                }
                // A run longer than 10 digits is required. Its first digit picks type, digits 2 to
                // 7 become dengji, and a first digit other than 1, 2 or 3 rejects the scan. For
                // "12345678901", type is "PD" and dengji is "234567".
                if (temp != null && temp.length() > 10) {
                    String t_str = temp.substring(0, 1);
                    dengji = temp.substring(1, 7);
                    if (t_str.equals("1")) {
                        type = "PD";
                    } else if (t_str.equals("2")) {
                        type = "WP";
                    } else if (t_str.equals("3")) {
                        type = "LS";
                    } else {
                        dengji = "";
                        ToastUtils.showToast(ProductInfoActivity.this, "二维码有误,请重新扫描", Toast.LENGTH_SHORT);
                        return;
                    }
                    multipleStatusView.showLoading();
                    // Looks up the registration by type and dengji. Success fills the registration
                    // number, name and enterprise, and stores the raw scan as et_djzhenghao's tag,
                    // which onSubmit sends as url.
                    OkHttpUtils.post().url(ApiManager.findlikeNongYao)
                            .addParams("type", type).addParams("number", dengji)
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            onExcption("数据请求失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.i(response);
                            multipleStatusView.hideLoading();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.getString("code");
                                if ("1".equals(code)) {
                                    String ename = jsonObject.getJSONObject("data").getString("ENAME");
                                    String name = jsonObject.getJSONObject("data").getString("NAME");
                                    String number = jsonObject.getJSONObject("data").getString("REGISTER_NUMBER");
                                    et_djzhenghao.setText(number);
                                    et_djzhenghao.setTag(result);
                                    etName.setText(name);
                                    etQiye.setText(ename);
                                } else {
                                    String repCode = jsonObject.getString("message");
                                    ToastUtils.showToast(ProductInfoActivity.this, repCode, Toast.LENGTH_SHORT);
                                }
                            } catch (JSONException e) {
                                onExcption("网络请求失败");
                            }
                        }

                        public void onExcption(String message) {
                            multipleStatusView.hideLoading();
                            ToastUtils.showToast(ProductInfoActivity.this, message, Toast.LENGTH_SHORT);
                        }
                    });
                } else {
                    ToastUtils.showToast(ProductInfoActivity.this, "二维码有误,请重新扫描", Toast.LENGTH_SHORT);
                }
            }
            // Moves the cursor to the end of the barcode field, whether or not the scan filled it.
            et_tiaoxingma.setSelection(et_tiaoxingma.getText().length());
        } else if (requestCode == 88 && resultCode == 8) {
            leixing1 = data.getStringExtra("wang");
            leixing2 = data.getStringExtra("xiang");
            et_zhonglei.setText(leixing1 + "-" + leixing2);
        }

    }

    /**
     * Letter code derived from the first scanned digit and sent only with the registration lookup.
     */
    private String type;

    /**
     * Handles the six views bound for clicks, telling them apart by view id.
     */
    @OnClick({R.id.tv_qcr_name, R.id.iv_scan_product, R.id.ll_guige5, R.id.ll_guige6, R.id.btn_edit, R.id.btn_del})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_qcr_name:
                // The OCR camera opens only after initAccessToken has succeeded. Its output file
                // is the same path the OCR branch of onActivityResult reads back.
                if (hasGotToken) {
                    Intent intent = new Intent(ProductInfoActivity.this, CameraActivity.class);
                    intent.putExtra("outputFilePath",
                            FileUtils.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra("contentType", "general");
                    startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
                } else {
                    ToastUtil.showToast(ProductInfoActivity.this, "网络异常请退出重试！");
                }
                break;
            case R.id.iv_scan_product:
                checkSelfPermission();
                break;
            case R.id.ll_guige5:
                // Whole-package unit rows. windowTye 2 and 3 make showGuige2 anchor under llGuige5
                // or llGuige6 and make onPopwinGuiGe2 write tvGuige5 or tvGuige6.
                windowTye = 2;
                showGuige2();
                break;
            case R.id.ll_guige6:
                windowTye = 3;
                showGuige2();
                break;
            case R.id.btn_edit:
                // For accounts whose stored value is "3", the last entry of the permission list
                // decides edit rights, and an empty list denies them.
                if (SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3")
                        && (MainTabActivity.mPermissionList.size() == 0
                        || MainTabActivity.mPermissionList.get(MainTabActivity.mPermissionList.size() - 1).permType == 0)) {
                    showToast("抱歉您没有修改商品的权限");
                } else {
                    this.initToolBar("编辑商品", null);
                    tv_status.setVisibility(View.GONE);
                    // The toggle images reflect the current status: 0 highlights open, and any
                    // other value highlights closed.
                    if(status==0){
                        iv_open.setBackgroundResource(R.mipmap.iv_customer_open);
                        iv_close.setBackgroundResource(R.mipmap.iv_customer_close_normal);
                    }else{
                        iv_open.setBackgroundResource(R.mipmap.iv_customer_open_normal);
                        iv_close.setBackgroundResource(R.mipmap.iv_customer_close);
                    }
                    // Clears the space placeholders left by the detail layout, so empty fields
                    // show their hints while editing.
                    ProductInfoActivity.this.updateHint(true);
                    llSubmit.setVisibility(View.GONE);
                    tvSubmit.setVisibility(View.VISIBLE);
                    setEditTextEnable(true);
                    tv_qcr_name.setVisibility(View.VISIBLE);
                    iv_scan_product.setVisibility(View.VISIBLE);
                    if (this.productBean != null) {
                        et_kucun.setEnabled(false);
                        etJinhuojia.setEnabled(false);
                        // Checking the switch runs onCheckedChanged, which shows the size rows and
                        // the whole-package price row for a whole-package product.
                        cbSizeSwitch.setChecked(productBean.isThreeSales == 1);
                        this.llProductSizeInfo.setVisibility(View.GONE);
                        this.llProductSizeEdit.setVisibility(View.VISIBLE);
                        // Setting tvGuige3 fires its watcher, which copies norms3 into tvGuige5
                        // and rewrites the quantity label and hints.
                        etGuige1.setText(productBean.norms1);
                        tvGuige2.setText(productBean.norms2);
                        tvGuige3.setText(productBean.norms3);
                        if (productBean.isThreeSales == 1) {
                            tvGuige6.setText(productBean.norms5);
                            etGuige4.setText(productBean.norms4);
                            cbSizeSwitch.setVisibility(View.INVISIBLE);
                            ll_product_size_layout.setVisibility(View.VISIBLE);
                        } else {
                            tvProductSize.setText(productBean.norms1 + productBean.norms2 + "/" + productBean.norms3);
                            ll_product_size_layout.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(imageName)) {
                            ivClear.setVisibility(View.VISIBLE);
                        }
                    }
                }

                break;
            case R.id.btn_del:
                onDeleteDialog();
                break;
        }
    }

    /**
     * Only the positive button deletes. Both buttons close the dialog.
     */
    private void onDeleteDialog() {
        new MaterialDialog.Builder(this)
                .content("确定删除此商品吗？")
                .positiveText("确认")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            delProduct();
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Deletes productBean's product. On success it finishes with RESULT_OK so the caller can
     * refresh.
     */
    private void delProduct() {
        multipleStatusView.showLoading();
        // Uses productBean's id, so it needs a product opened in detail mode.
        OkHttpUtils.post().url(ApiManager.ProductDel)
                .addParams("product_id", String.valueOf(productBean.productId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                onExcption("数据请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                multipleStatusView.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");

                    // Success finishes with RESULT_OK; any other code shows the server's message
                    // and keeps the screen open.
                    if ("1".equals(code)) {
                        ToastUtils.showToast(ProductInfoActivity.this, "商品删除成功", Toast.LENGTH_SHORT);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        String repCode = jsonObject.getString("message");
                        ToastUtils.showToast(ProductInfoActivity.this, repCode, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    onExcption("网络请求失败");
                }
            }

            public void onExcption(String message) {
                multipleStatusView.hideLoading();
                ToastUtils.showToast(ProductInfoActivity.this, message, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Renames the whole-package price title and hint after the tvGuige6 unit, only when the switch
     * is on and the unit is not empty. Example: "箱" gives "整箱价格" and "每箱销售价". Otherwise the old
     * texts stay.
     */
    private void update(boolean isChecked) {
        String guige6 = tvGuige6.getText().toString();
        if (isChecked && !TextUtils.isEmpty(guige6)) {
            tvThreePriceTitle.setText("整" + guige6 + "价格");
            etThreePrice.setHint("每" + guige6 + "销售价");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes the upload cancellation signal report cancelled, so an upload that is still
        // running stops after the screen is gone.
        isCancelled = true;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_product_info;
    }


    /**
     * Keeps tvGuige3 and tvGuige5 showing the same unit and updates every label and hint built
     * from it. Changes to tvGuige6 only refresh the whole-package price texts.
     */
    private class EditTextWatcher implements TextWatcher {
        private EditText editText;

        public EditTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (editText == tvGuige3) {
                // The other field's watcher is removed while its text is set. Otherwise the two
                // watchers would keep writing into each other without end. Example: typing "箱" in
                // tvGuige3 sets tvGuige5 to "箱" and the quantity label to "数量(箱)".
                tvGuige5.removeTextChangedListener(textWatcher2);
                tvGuige5.setText(charSequence.toString());
                tv_kucun_unit.setText("数量(" + charSequence.toString() + ")");
                etJinhuojia.setHint("每" + charSequence.toString() + "进货价");
                etJiage.setHint("每" + charSequence.toString() + "销售价");
                tvInStockThreshold.setText("库存预警(" + charSequence.toString() + ")");
                tvInStockInit.setText("初始库存(" + charSequence.toString() + ")");
                tvGuige5.addTextChangedListener(textWatcher2);
            } else if (editText == tvGuige5) {
                // Same guard in the other direction: textWatcher1 stays off until tvGuige3 has
                // received the copied text.
                tvGuige3.removeTextChangedListener(textWatcher1);
                etJiage.setHint("每" + charSequence.toString() + "销售价");
                tvGuige3.setText(charSequence.toString());
                tv_kucun_unit.setText("数量(" + charSequence.toString() + ")");
                etJinhuojia.setHint("每" + charSequence.toString() + "进货价");
                tvGuige3.addTextChangedListener(textWatcher1);
                tvInStockThreshold.setText("库存预警(" + charSequence.toString() + ")");
                tvInStockInit.setText("初始库存(" + charSequence.toString() + ")");
            } else if (editText == tvGuige6) {
                update(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
