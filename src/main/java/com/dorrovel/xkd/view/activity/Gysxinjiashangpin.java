/*
 * Shows a product form and posts it to ApiManager.ProductEdit when a Newshangping arrives in the
 * "data" extra, else to ApiManager.ProductAdd. onCreate reads that bean before initTitleBar and
 * initView fill the form and attach listeners; onSubmit validates the fields in a fixed order and
 * sends a form post. ChangeHead and onActivityResult manage the picture, keeping imageName and
 * previousImageName for the choice and its undo. They also keep a Base64 copy in lujing, whose
 * origin wangxiang records for onSubmit. Other activity results fill the category or the barcode
 * field, or fill name, enterprise and registration number from a server lookup.
 */
package com.dorrovel.xkd.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorrovel.xkd.Constant;
import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Newshangping;
import com.dorrovel.xkd.bean.NongJiKeBean;
import com.dorrovel.xkd.util.BitmapToBase64Util;
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.DecimalInputTextWatcher;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Tupianyasuo;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class Gysxinjiashangpin extends BaseActivity {
    /**
     * Also used as the camera permission request code.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    /**
     * Request code for the gallery pick started from ChangeHead; onActivityResult replaces
     * imageName with the picked file's path.
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;
    /**
     * Request code for startPhotoZoom's crop intent, handled in the PHOTO_REQUEST_CUT branch of
     * onActivityResult.
     */
    private static final int PHOTO_REQUEST_CUT = 3;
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
     * Editable so the user can type a unit after choosing the custom entry in its popup, which
     * clears the field.
     */
    @Bind(R.id.tv_guige2)
    EditText tvGuige2;
    @Bind(R.id.ll_guige2)
    LinearLayout llGuige2;
    @Bind(R.id.tv_guige3)
    EditText tvGuige3;
    @Bind(R.id.ll_guige3)
    LinearLayout llGuige3;
    /**
     * Its text comes from the edited bean or from the category picker. onSubmit only checks that
     * it is non-empty and sends leixing1 and leixing2 instead of this text.
     */
    @Bind(R.id.et_zhonglei)
    TextView et_zhonglei;
    @Bind(R.id.et_kucun)
    EditText et_kucun;
    @Bind(R.id.ll_qusaoma)
    LinearLayout ll_qusaoma;
    @Bind(R.id.et_tiaoxingma)
    EditText et_tiaoxingma;
    @Bind(R.id.et_djzhenghao)
    EditText et_djzhenghao;
    @Bind(R.id.ll_zansiewm)
    LinearLayout ll_zansiewm;
    @Bind(R.id.tv_erweimaneirong)
    TextView tv_erweimaneirong;
    /**
     * Set to the six digits sent in the last lookup, and reset to empty on every request-code-10
     * result.
     */
    private String dengji = "";
    /**
     * One of PD, WP or LS, chosen from the first digit of the extracted run before the lookup is
     * posted.
     */
    private String type;
    @Bind(R.id.ll_shangpingzhonglei)
    LinearLayout ll_shangpingzhonglei;
    private AlertView alertView;

    /**
     * Holds one of four things: empty (no picture), an http or https URL from the edited bean, a
     * generated file name for the camera, or a file path from the gallery or crop result. onSubmit
     * picks the image status from whichever case applies.
     */
    private String imageName = "";
    /**
     * Copied from imageName each time an action-sheet item is chosen, and copied back when the
     * camera or gallery returns without RESULT_OK.
     */
    private String previousImageName = "";
    /**
     * Null means add mode. Non-null switches the title, disables the barcode field, prefills the
     * form and makes onSubmit call the edit endpoint with product_id.
     */
    private Newshangping customerBean;
    private Intent intent;
    /**
     * Each popup is inflated on first use and reused afterwards.
     */
    private PopupWindow guige2PopupWindow, guige3PopupWindow, guige4PopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zpadd_shangpin);
        ButterKnife.bind(this);
        // Read before initTitleBar and initView because both branch on it.
        customerBean = (Newshangping) getIntent().getSerializableExtra("data");
        initStatusBar(statusBar);
        initTitleBar();
        initView();
    }

    /**
     * In add mode the barcode field starts from the "resultString" extra; in edit mode the field
     * is disabled, so the user cannot type into it.
     */
    private void initTitleBar() {
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden using the clicked view's window token; finish only
                // schedules the close, so that token is still valid here.
                finish();
                InputMethodManager mInputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                mInputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        if (customerBean == null) {
            tvPublicTitlebarCenter.setText("添加商品");
            // The extra is copied into the barcode field only when it is non-empty; an empty value
            // leaves the field blank.
            if (getIntent().getStringExtra("resultString").equals("")) {
                et_tiaoxingma.setText("");
            } else {
                et_tiaoxingma.setText(getIntent().getStringExtra("resultString"));
            }
        } else {
            tvPublicTitlebarCenter.setText("修改商品");
            et_tiaoxingma.setEnabled(false);
        }
        // onSubmit still rejects empty text and a lone "." itself before parsing this field with
        // Double.valueOf.
        etGuige1.addTextChangedListener(new DecimalInputTextWatcher(etGuige1));
        ll_shangpingzhonglei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Gysxinjiashangpin.this, Xuanzezhonglei2.class);
                // Request code 66 pairs with result code 6 in onActivityResult, which reads the
                // "wang" and "xiang" extras into leixing1 and leixing2.
                startActivityForResult(intent, 66);
            }
        });
    }

    private void initView() {
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeHead(null);
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing imageName makes onSubmit send status and IStatus "2" with an empty
                // product_img, even if lujing still holds an earlier picture.
                imageName = "";
                ivClear.setVisibility(View.GONE);
                ivImage.setImageResource(R.drawable.tianjiatupian);
            }
        });

        llGuige2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGuige2();
            }
        });

        llGuige3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGuige3();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
        // In edit mode the bean's values are copied into the form; in add mode the fields are left
        // as the layout defines them.
        if (customerBean != null) {
            etName.setText(customerBean.getProduct_name());
            etName.setSelection(etName.getText().length());
            etGuige1.setText(customerBean.getNorms1());
            tvGuige2.setText(customerBean.getNorms2());
            tvGuige3.setText(customerBean.getNorms3());
            etJiage.setText(customerBean.getProduct_price());

            etJinhuojia.setText(customerBean.getPurchase_price());
            // The category shows type and type2 run together, e.g. "A" and "B" show "AB", while
            // the picker joins them with "-". onSubmit sends leixing1 and leixing2, so this
            // display format never reaches the server.
            et_zhonglei.setText(customerBean.getType() + customerBean.getType2());
            leixing1 = customerBean.getType();
            leixing2 = customerBean.getType2();
            et_djzhenghao.setText(customerBean.getNumbers());
            // A stock of "0" is shown as empty. onSubmit sends "0" again for an empty field, so an
            // unchanged form keeps the value.
            if (customerBean.getKucun().equals("0")) {
                et_kucun.setText("");
            } else {
                et_kucun.setText(customerBean.getKucun());
            }
            etQiye.setText(customerBean.getProduction_enterprise());
            imageName = customerBean.getProduct_img();
            if (!customerBean.getProduct_img().equals("")) {
                Glide.with(this)
                        .load(customerBean.getProduct_img())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(ivImage);
                ivClear.setVisibility(View.VISIBLE);
            }
        }
        ll_qusaoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSelfPermission();
            }
        });
    }

    /**
     * Drops the popup below llGuige2 at that row's current width, which is read on every show so
     * it follows the measured layout. A background drawable together with outside-touchable lets a
     * tap outside close it.
     */
    private void showGuige2() {
        if (guige2PopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.activity_add_shangpin_popwin1, null);
            guige2PopupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        guige2PopupWindow.setFocusable(true);
        guige2PopupWindow.setOutsideTouchable(true);
        guige2PopupWindow.setBackgroundDrawable(new BitmapDrawable());
        guige2PopupWindow.setWidth(llGuige2.getWidth());
        guige2PopupWindow.showAsDropDown(llGuige2);
    }


    /**
     * Same lazy create, resize and drop-down pattern as showGuige2, anchored to llGuige3.
     */
    private void showGuige3() {
        if (guige3PopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.activity_add_shangpin_popwin2, null);
            guige3PopupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        guige3PopupWindow.setFocusable(true);
        guige3PopupWindow.setOutsideTouchable(true);
        guige3PopupWindow.setBackgroundDrawable(new BitmapDrawable());
        guige3PopupWindow.setWidth(llGuige3.getWidth());
        guige3PopupWindow.showAsDropDown(llGuige3);
    }

    /**
     * Same pattern again, anchored to et_zhonglei and as wide as it; onPopwinGuiGe4 dismisses it.
     */
    private void showGuige4() {
        if (guige4PopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.shangpinzhonglei, null);
            guige4PopupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        guige4PopupWindow.setFocusable(true);
        guige4PopupWindow.setOutsideTouchable(true);
        guige4PopupWindow.setBackgroundDrawable(new BitmapDrawable());
        guige4PopupWindow.setWidth(et_zhonglei.getWidth());
        guige4PopupWindow.showAsDropDown(et_zhonglei);
    }

    /**
     * Picking "自定义" clears the field so the user can type a custom unit. Any other choice is
     * copied as is. The third-unit popup's layout is shared and its items call this method, so
     * while that popup shows the pick goes to onPopwinGuiGe3.
     */
    public void onPopwinGuiGe2(View view) {
        if (guige3PopupWindow != null && guige3PopupWindow.isShowing()) {
            onPopwinGuiGe3(view);
            return;
        }
        String tv = ((TextView) view).getText().toString();
        tvGuige2.setText(TextUtils.equals(tv, "自定义") ? "" : tv);
        if (guige2PopupWindow != null && guige2PopupWindow.isShowing()) {
            guige2PopupWindow.dismiss();
        }
    }

    /**
     * Dismisses guige3PopupWindow without a null check, so it may only run after showGuige3 has
     * created it. onPopwinGuiGe2 forwards here only while that popup is showing.
     */
    public void onPopwinGuiGe3(View view) {
        String tv = ((TextView) view).getText().toString();
        tvGuige3.setText(TextUtils.equals(tv, "自定义") ? "" : tv);
        guige3PopupWindow.dismiss();
    }

    /**
     * Copies the tapped item's text into et_zhonglei and leaves leixing1 and leixing2 as they
     * were. Like onPopwinGuiGe3, it needs showGuige4 to have created the popup first.
     */
    public void onPopwinGuiGe4(View view) {
        et_zhonglei.setText(((TextView) view).getText());
        guige4PopupWindow.dismiss();
    }

    /**
     * Checks run in this order: name, category text, first unit value, sale price, then both unit
     * fields. Each failure shows a toast and returns before any request, and the partly filled
     * params map is discarded.
     */
    private void onSubmit() {
        String url = customerBean != null ? ApiManager.ProductEdit : ApiManager.ProductAdd;
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        Map<String, String> params = new HashMap<>();
        String pName = etName.getText().toString().trim();
        String guige2 = tvGuige2.getText().toString().trim();
        String guige3 = tvGuige3.getText().toString().trim();
        if (pName.isEmpty()) {
            ToastUtils.showToast(this, "请输入商品的名称", Toast.LENGTH_SHORT);
            return;
        }
        params.put("product_name", pName);
        String zhonglei = et_zhonglei.getText().toString().trim();
        if (zhonglei.isEmpty()) {
            ToastUtils.showToast(this, "请选择商品的种类", Toast.LENGTH_SHORT);
            return;
        }
        params.put("type", leixing1);
        params.put("type2", leixing2);

        String numberStr = etGuige1.getText().toString().trim();
        // A lone "." is rejected here because Double.valueOf(".") throws NumberFormatException.
        if (numberStr.isEmpty() || TextUtils.equals(".", numberStr)) {
            ToastUtils.showToast(this, "请输入商品的规格", Toast.LENGTH_SHORT);
            return;
        }
        // Parsing normalises the text, e.g. "5" is sent as "5.0" and "0.50" as "0.5".
        double number = Double.valueOf(numberStr);
        params.put("norms1", String.valueOf(number));
        // Only the 元 suffix is stripped, e.g. "12元" becomes "12". The price is not parsed, so any
        // other text is sent as typed.
        String price = etJiage.getText().toString().trim().replace("元", "");
        if (price.isEmpty()) {
            ToastUtils.showToast(this, "请输入商品的销售价格", Toast.LENGTH_SHORT);
            return;
        }

        params.put("product_price", price);

        String jinhuojiage = etJinhuojia.getText().toString().trim().replace("元", "");
        // Empty input sends an empty purchase_price; otherwise the trimmed text without 元 is sent,
        // so whitespace-only input also ends up empty.
        params.put("purchase_price", etJinhuojia.getText().toString().equals("") ? "" : jinhuojiage + "");

        String qiye = etQiye.getText().toString().trim();
        params.put("production_enterprise", etQiye.getText().toString().equals("") ? "" : qiye);
        String kucun = et_kucun.getText().toString().trim();
        // Only completely empty input becomes "0". Whitespace-only input is not equal to "", so it
        // sends the trimmed empty string, e.g. "  " gives "".
        params.put("kucun", et_kucun.getText().toString().equals("") ? "0" : kucun);

        // An http(s) URL sends status "0" with the URL. A local name sends "1" with the Base64 in
        // lujing when wangxiang is "zhaoxiang" or "xiangce". No picture sends "2" with an empty
        // product_img. A local name with any other wangxiang adds none of these three keys.
        if (!imageName.isEmpty()) {
            if (imageName.startsWith("http://") || imageName.startsWith("https://")) {
                params.put("status", "0");
                params.put("IStatus", "0");
                params.put("product_img", imageName);
            } else {
                if ("zhaoxiang".equals(wangxiang)) {
                    params.put("status", "1");
                    params.put("IStatus", "1");
                    params.put("product_img", lujing);
                } else if ("xiangce".equals(wangxiang)) {
                    params.put("status", "1");
                    params.put("IStatus", "1");
                    params.put("product_img", lujing);
                }
            }
        } else {
            params.put("status", "2");
            params.put("IStatus", "2");
            params.put("product_img", "");
        }

        // store_id comes from SharedPreferencesUtil.Did for this context.
        params.put("store_id", SharedPreferencesUtil.Did(Gysxinjiashangpin.this));

        // Both unit fields are required, checked only after the optional fields and image keys
        // have been added.
        if (TextUtils.isEmpty(guige2) || TextUtils.isEmpty(guige3)) {
            ToastUtils.showToast(Gysxinjiashangpin.this, "请选择商品的规格", Toast.LENGTH_SHORT);
            return;
        }
        if (!(Utils.isEnOrCn(guige2)
                && Utils.isEnOrCn(guige3))) {
            ToastUtils.showToast(Gysxinjiashangpin.this, "商品规格只能输入中英文", Toast.LENGTH_SHORT);
            return;
        }
        // Length counts chars, so "box" (3) is rejected, while a two-character unit passes if
        // Utils.isEnOrCn accepted it above.
        if (guige2.length() > 2 || guige3.length() > 2) {
            ToastUtils.showToast(Gysxinjiashangpin.this, "商品规格最多只能输入两位", Toast.LENGTH_SHORT);
            return;
        }
        params.put("norms2", guige2);
        params.put("norms3", guige3);

        if (customerBean != null) {
            // product_id is sent only in edit mode.
            params.put("product_id", customerBean.getProduct_id() + "");
        }
        // The barcode is trimmed, so empty or whitespace-only input sends an empty
        // bar_code_number.
        if (et_tiaoxingma.getText().toString().trim().equals("")) {
            params.put("bar_code_number", "");
        } else {
            params.put("bar_code_number", et_tiaoxingma.getText().toString().trim());
        }
        // supplier_id is copied from the intent extra as given, with no check here.
        params.put("supplier_id", getIntent().getStringExtra("supplier_id"));

        LogUtils.i(params.toString());
        postFormBuilder.params(params);

        // Loading is shown just before the request, and every callback path hides it.
        multipleStatusView.showLoading();
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                multipleStatusView.hideLoading();
                onExcption("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id) {
                multipleStatusView.hideLoading();
                LogUtils.i(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code "1" counts as success. Edit mode also posts refulsh_shop_detail,
                    // both modes post gongyingshangdetail and kaidan, setWshua stores "wang", and
                    // the activity finishes. Any other code shows the response's message and
                    // leaves the form open for another try.
                    if ("1".equals(jsonObject.getString("code"))) {
                        if (customerBean != null) {
                            ToastUtils.showToast(Gysxinjiashangpin.this, "商品信息修改成功", Toast.LENGTH_SHORT);

                            EventBus.getDefault().post("", "refulsh_shop_detail");
                        } else {
                            ToastUtils.showToast(Gysxinjiashangpin.this, "商品添加关联成功", Toast.LENGTH_SHORT);
                        }
                        EventBus.getDefault().post("", "gongyingshangdetail");
                        EventBus.getDefault().post("", "kaidan");
                        SharedPreferencesUtil.setWshua(getApplicationContext(), "wang");
                        finish();

                        return;
                    } else {
                        ToastUtils.showToast(Gysxinjiashangpin.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    // Unparseable JSON, or a missing code or message key, lands here; onExcption
                    // hides the loading view again and shows the text.
                    onExcption("网络请求失败");
                }
            }

            // Shared by the network error path and the JSON failure path.
            public void onExcption(String error) {
                multipleStatusView.hideLoading();

                ToastUtils.showToast(Gysxinjiashangpin.this, error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Builds a file name stem. The pattern gives 16 characters, or 17 once milliseconds reach 100,
     * and Math.random() text such as 0.8314… loses its dot. The result is cut to 20 characters,
     * e.g. a 16-character stamp plus "0831".
     */
    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSS");
        String str = simpleDateFormat.format(date);
        str = (str + Math.random()).replace(".", "").substring(0, 20);
        return str;
    }

    /**
     * PHOTO_REQUEST_TAKEPHOTO comes from ChangeHead's camera permission request. On grant it starts
     * the camera exactly as the already-granted path does.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The camera writes into Constant.DIR_IMAGES under the new imageName, the same
                    // path the PHOTO_REQUEST_TAKEPHOTO result branch reads back.
                    imageName = getNowTime() + ".png";
                    new File(ApiManager.DIR_IMAGES + imageName);
                    Intent intentphoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intentphoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constant.DIR_IMAGES, imageName)));
                    startActivityForResult(intentphoto, PHOTO_REQUEST_TAKEPHOTO);
                } else {
                    // On denial only a toast is shown and imageName keeps its value.
                    Toast.makeText(this, "请先打开手机照相机权限！", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows a two-item action sheet: item 0 takes a photo, first asking for camera permission
     * through an explanation dialog when needed, and item 1 picks from the gallery. Cancelling the
     * sheet changes nothing, since previousImageName is saved only once an item is chosen.
     */
    public void ChangeHead(View view) {
        alertView = new AlertView("上传商品相关图片", null, "取消", null,
                new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    public void onItemClick(Object o, int position) {
                        // Saved before imageName is replaced, so onActivityResult can restore it
                        // if the camera or gallery is cancelled.
                        previousImageName = imageName;
                        if (position == 0) {
                            if (ContextCompat.checkSelfPermission(Gysxinjiashangpin.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                DialogUtils.showPermissionDialog(Gysxinjiashangpin.this, "喜开单使用相机权限说明：", "便于你进行拍摄图片、上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                                    @Override
                                    public void callBack() {
                                        // Uses PHOTO_REQUEST_TAKEPHOTO as the request code, so
                                        // onRequestPermissionsResult starts the camera on grant.
                                        ActivityCompat.requestPermissions(Gysxinjiashangpin.this, new String[]{Manifest.permission.CAMERA}, PHOTO_REQUEST_TAKEPHOTO);
                                    }
                                });

                            } else {
                                // The generated name fixes where the camera writes its file;
                                // onActivityResult rebuilds the same path from imageName.
                                imageName = getNowTime() + ".png";
                                new File(ApiManager.DIR_IMAGES + imageName);
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constant.DIR_IMAGES, imageName)));
                                startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                                alertView.dismiss();
                            }

                        } else if (position == 1) {
                            // A placeholder name. On RESULT_OK with data it is replaced by the
                            // picked file's path; without data it is passed to compressImage as
                            // is.
                            imageName = getNowTime() + ".png";
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                            alertView.dismiss();
                        }
                    }
                });
        alertView.setCancelable(true);
        alertView.show();
    }

    /**
     * Requests a square crop of size by size pixels, written as PNG into ApiManager.DIR_IMAGES
     * under imageName. With return-data false the crop app writes to EXTRA_OUTPUT instead of
     * returning a bitmap, and the result arrives with PHOTO_REQUEST_CUT.
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);

        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ApiManager.DIR_IMAGES, imageName)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }


    private String leixing1;
    private String leixing2;

    /**
     * Dispatches first on resultCode: RESULT_OK handles camera, gallery and crop results, and any
     * other code restores previousImageName for camera and gallery requests. The checks for
     * request codes 101, 10 and 66 run afterwards for every result, each with its own result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PHOTO_REQUEST_TAKEPHOTO:
                        // The compressed copy goes directly into the external download folder,
                        // named xkd followed by getNowTime() and .jpg, because no separator
                        // follows xkd.
                        String lu = Environment.getExternalStorageDirectory() + "/download/xkd" + getNowTime() + ".jpg";
                        String zhaoxiang = Constant.DIR_IMAGES + imageName;
                        // Tupianyasuo.compressImage gets the camera file, the destination and 20;
                        // the path it returns is what gets displayed and encoded.
                        String ab = Tupianyasuo.compressImage(zhaoxiang, lu, 20);
                        File cuoma = new File(ab);
                        wangxiang = "zhaoxiang";
                        Uri uri2 = Uri.fromFile(cuoma);
                        Bitmap Pict = CommonUtils.getPhoto(uri2, this);
                        String imageBase64 = BitmapToBase64Util.getBase64(Pict);
                        // lujing keeps the Base64 text that onSubmit sends as product_img.
                        // imageName stays the generated camera name, which is not a URL, so
                        // onSubmit takes the status "1" branch.
                        lujing = imageBase64;
                        Glide.with(this)
                                .load(cuoma)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(ivImage);
                        ivClear.setVisibility(View.VISIBLE);
                        break;

                    case PHOTO_REQUEST_GALLERY:
                        wangxiang = "xiangce";
                        if (data != null) {
                            Uri uri = data.getData();
                            // getRealPathFromUri turns the content URI into a file path, which is
                            // then compressed and encoded the same way as a camera shot.
                            imageName = getRealPathFromUri(this, uri);
                        }
                        String lu1 = Environment.getExternalStorageDirectory() + "/download/xkd" + getNowTime() + ".jpg";
                        String b = Tupianyasuo.compressImage(imageName, lu1, 20);
                        File cuoma1 = new File(b);
                        Uri uri3 = Uri.fromFile(cuoma1);
                        Bitmap Pict1 = CommonUtils.getPhoto(uri3, this);
                        String imageBase641 = BitmapToBase64Util.getBase64(Pict1);
                        lujing = imageBase641;

                        Glide.with(this)
                                .load(cuoma1)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(ivImage);
                        ivClear.setVisibility(View.VISIBLE);
                        break;

                    case PHOTO_REQUEST_CUT:
                        // Unlike the other two branches, this one sets neither lujing nor
                        // wangxiang.
                        imageName = getRealPathFromUri(this, data.getData());
                        Glide.with(this)
                                .load(data.getData())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(ivImage);
                        ivClear.setVisibility(View.VISIBLE);
                        break;
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                // Example: editing a product whose image is a URL, then opening the camera and
                // cancelling, puts the URL back into imageName, so onSubmit still sends status
                // "0".
                if (requestCode == PHOTO_REQUEST_TAKEPHOTO || requestCode == PHOTO_REQUEST_GALLERY) {
                    imageName = previousImageName;
                }
                break;
        }
        // Fills the form from a NongJiKeBean. The local named customerBean hides the field of the
        // same name, so add or edit mode is unchanged. The clear button is shown even when the
        // bean's image is empty.
        if (requestCode == 101 && resultCode == 102) {
            NongJiKeBean customerBean = (NongJiKeBean) data.getSerializableExtra("data");
            etName.setText(customerBean.getProduct_name());
            etGuige1.setText(customerBean.getNorms1());
            tvGuige2.setText(customerBean.getNorms2());
            tvGuige3.setText(customerBean.getNorms3());

            etJiage.setText(customerBean.getProduct_price());
            etJinhuojia.setText(customerBean.getPurchase_price());
            etQiye.setText(customerBean.getProduction_enterprise());
            imageName = customerBean.getProduct_img();
            Glide.with(this)
                    .load(customerBean.getProduct_img())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ivImage);
            ivClear.setVisibility(View.VISIBLE);
        } else if (requestCode == 10) {
            if (resultCode == 100) {
                Bundle bundle = data.getExtras();
                String result = bundle.getString("result");
                dengji = "";
                if (result.length() < 30) {
                    et_tiaoxingma.setText(result);
                    ll_zansiewm.setVisibility(View.GONE);
                } else {
                    ll_zansiewm.setVisibility(View.VISIBLE);
                    // Longest run of digits: first digit is the registration type, next six the number
                    Pattern pattern = Pattern.compile("\\d+");
                    Matcher matcher = pattern.matcher(result);
                    // The >= comparison lets a later run of equal length win, e.g.
                    // "1234567-7654321" keeps "7654321", which then fails the leading-digit check.
                    String maxStr = null;
                    while (matcher.find()) {
                        String str = matcher.group(0);
                        if (maxStr == null) {
                            maxStr = str;
                        } else if (str.length() >= maxStr.length()) {
                            maxStr = str;
                        }
                    }
                    // The longest digit run must be at least 7 digits long and start with 1, 2 or 3.
                    // Otherwise the lookup is skipped. Example: "AB12345678C9"
                    // gives "12345678", type "1" → "PD", number "234567".
                    if (maxStr == null || maxStr.length() < 7 || !"123".contains(maxStr.substring(0, 1))) {
                        tv_erweimaneirong.setText(result);
                        et_tiaoxingma.setSelection(et_tiaoxingma.getText().length());
                        return;
                    }
                    // Only the six digits after the first are sent; any further digits in the run
                    // are ignored.
                    String leixing = maxStr.substring(0, 1);
                    String denglizh = maxStr.substring(1, 7);
                    dengji = denglizh;
                    tv_erweimaneirong.setText(result);
                    if (leixing.equals("1")) {
                        type = "PD";
                    } else if (leixing.equals("2")) {
                        type = "WP";
                    } else if (leixing.equals("3")) {
                        type = "LS";
                    }
                    // Posts type and number. On code "1" the callback fills et_djzhenghao, etName
                    // and etQiye from REGISTER_NUMBER, NAME and ENAME in the data object;
                    // otherwise it shows the message.
                    multipleStatusView.showLoading();
                    OkHttpUtils
                            .post()
                            .url(ApiManager.findlikeNongYao)
                            .addParams("type", type)
                            .addParams("number", denglizh)
                            .build()
                            .execute(new StringCallback() {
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
                                        if ("1".equals(jsonObject.getString("code"))) {
                                            String qiye = jsonObject.getJSONObject("data").getString("ENAME");
                                            String mingcheng = jsonObject.getJSONObject("data").getString("NAME");
                                            String zhenghao = jsonObject.getJSONObject("data").getString("REGISTER_NUMBER");
                                            et_djzhenghao.setText(zhenghao);
                                            etName.setText(mingcheng);
                                            etQiye.setText(qiye);
                                            // This return only leaves the callback.
                                            return;
                                        } else {
                                            ToastUtils.showToast(Gysxinjiashangpin.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                        }
                                    } catch (JSONException e) {
                                        onExcption("网络请求失败");
                                    }
                                }

                                public void onExcption(String error) {
                                    multipleStatusView.hideLoading();

                                    ToastUtils.showToast(Gysxinjiashangpin.this, error, Toast.LENGTH_SHORT);
                                }
                            });

                }
                // Moves the caret to the end of the barcode field; the early return above does the
                // same before leaving.
                et_tiaoxingma.setSelection(et_tiaoxingma.getText().length());
            }
        } else if (requestCode == 66 && resultCode == 6) {
            leixing1 = data.getStringExtra("wang");
            leixing2 = data.getStringExtra("xiang");
            et_zhonglei.setText(leixing1 + "-" + leixing2);
        }
    }

    /**
     * Base64 of the last compressed camera or gallery picture; onSubmit sends it when imageName is
     * a local name.
     */
    private String lujing;
    /**
     * Either "zhaoxiang" or "xiangce", set by the camera or gallery branch; onSubmit attaches
     * lujing only for these two values.
     */
    private String wangxiang;

    /**
     * Reads the file into a buffer sized by File.length and returns it as Base64 with
     * Base64.DEFAULT, which inserts line breaks; any exception gives an empty string.
     */
    public String encodeBase64File(String path) {
        File file = new File(path);
        try {
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            return Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Queries the MediaStore DATA column for the URI and returns the first row's value; the cursor
     * is closed in finally whether or not the read succeeds.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
