/*
 * Displays one customer's details, read from the serializable intent extra "parameter", and offers
 * an edit action. initView fills the text fields from that bean, turns the status and role codes
 * into labels and loads the photo with Glide. initTitleBar then makes the checkbox toggle the
 * extra-details section. The edit button hands the bean to CustomerAddActivity under request code
 * 101. An OK result for that code makes this screen report OK to its own caller and close.
 * onDestroy cancels OkHttp requests tagged with this activity.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.custromer.CustomerAddActivity;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.minenor.baselibrary.bean.ConciseCustomerBean;
import com.zhy.http.okhttp.OkHttpUtils;

public class CustomerInfoActivity extends BaseActivity {

    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.zuowu)
    TextView zuowu;
    @Bind(R.id.mianji)
    TextView mianji;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.et_chun)
    TextView et_chun;
    @Bind(R.id.xiangzhen)
    TextView xiangzhen;
    @Bind(R.id.et_beizhu)
    TextView et_beizhu;
    @Bind(R.id.shenfen)
    TextView shenfen;
    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    /**
     * Holds the customer's status code. It starts at "0" and is replaced by the bean's status when
     * a bean is supplied.
     */
    private String qiting = "0";
    /**
     * Null when the activity starts without the "parameter" extra. Either way it is the object
     * passed to the edit screen.
     */
    private ConciseCustomerBean.ObjectBean.DataBean customerBean;
    @Bind(R.id.ll_zhuangtai)
    LinearLayout ll_zhuangtai;
    @Bind(R.id.leixing)
    TextView leixing;
    @Bind(R.id.cb_customer)
    CheckBox cbCustomer;
    @Bind(R.id.ll_customer_more)
    LinearLayout ll_customer_more;

    private void initTitleBar() {
        cbCustomer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the section. Unchecked sets GONE, so the section takes no layout
                // space at all rather than being merely hidden.
                ll_customer_more.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_info;
    }

    @Override
    protected void initView() {
        customerBean = (ConciseCustomerBean.ObjectBean.DataBean)getIntent().getSerializableExtra("parameter");
        // Today's date only remains on screen when no bean arrives; otherwise input_date
        // overwrites it below.
        time.setText(CommonUtils.getTodayDateTime("yyyy-MM-dd"));
        if (customerBean != null) {
            initToolBar("客户详情","");
            ll_zhuangtai.setVisibility(View.VISIBLE);
            qiting = customerBean.status;
            // Status "1" shows the label 停用. Every other value, including the default "0", shows
            // 启用.
            if (qiting.equals("1")) {
                tv_status.setText("停用");
            } else {
                tv_status.setText("启用");
            }
            name.setText(customerBean.name);
            phone.setText(customerBean.phone);
            if (!TextUtils.isEmpty(customerBean.province)){
                // String.valueOf turns a null city or county into "null", which replaceAll then
                // strips. For example, province "A", city null and county "C" give "AC". A literal
                // "null" inside a real name is stripped too.
                address.setText(customerBean.province.replaceAll("null", "") +
                        String.valueOf(customerBean.city).replaceAll("null", "") +
                        String.valueOf(customerBean.county).replaceAll("null", ""));
            }
            xiangzhen.setText(customerBean.street);
            et_chun.setText(customerBean.address);
            zuowu.setText(customerBean.crop);
            mianji.setText(customerBean.area);
            time.setText(customerBean.input_date);
            shenfen.setText(customerBean.identity);
            et_beizhu.setText(customerBean.remarks);
            // Codes "0", "1" and "2" map to the ordinary customer, premium customer and
            // distributor labels. Any other code leaves the layout's default text in place.
            if (customerBean.role.equals("0")) {
                leixing.setText("普通客户");
            } else if (customerBean.role.equals("1")) {
                leixing.setText("精品客户");
            } else if (customerBean.role.equals("2")) {
                leixing.setText("分销商");
            }
            if (!TextUtils.isEmpty(customerBean.img)) {
                // DiskCacheStrategy.NONE keeps Glide from writing or reading a disk copy, so a
                // memory-cache miss fetches the image again.
                Glide.with(this).load(customerBean.img)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(ivImage);
            }
        }
        initTitleBar();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @OnClick({R.id.btn_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                // 101 is the request code that onActivityResult checks for.
                Utils.startToActivity(this, CustomerAddActivity.class, customerBean, 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result for request 101 closes this screen. A cancelled edit leaves it open
        // with the data it already shows.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
