/*
 * Shows one supplier record that arrives as a Parcelable Intent extra under "parameter". initView
 * copies its fields into the bound text views, loads its image and sets the status label. A
 * checkbox shows or hides an extra section. The edit button starts AddSupplierActivity with
 * request code 101, and when that returns RESULT_OK this screen also returns RESULT_OK and closes.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.content.Intent;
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
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.minenor.baselibrary.bean.SupplierListBean;
import com.zhy.http.okhttp.OkHttpUtils;

public class SupplierInfoActivity extends BaseActivity {


    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.zuowu)
    TextView zuowu;
    @Bind(R.id.mianji)
    TextView mianji;
    @Bind(R.id.lianxiren)
    TextView lianxiren;
    @Bind(R.id.diqu)
    TextView diqu;
    @Bind(R.id.shenfenzhonghao)
    TextView shenfenzhonghao;
    @Bind(R.id.cb_customer)
    CheckBox cbCustomer;
    @Bind(R.id.ll_customer_more)
    LinearLayout ll_customer_more;

    /**
     * Stays null when the extra is absent; initView then leaves every view at its layout default,
     * and the edit button still forwards this null.
     */
    private SupplierListBean.ObjectBean.DataBean customerBean;

    private void initTitleBar() {

        // The listener fires only on later changes, so the section's first visibility comes from
        // the layout, not from the checkbox's starting state.
        cbCustomer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ll_customer_more.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 101 is the request code used by onViewClicked, so only a successful edit closes this
            // screen with RESULT_OK.
            if (requestCode == 101) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Holds the raw status string of the record; it is written and read only inside initView.
     */
    private String qiting;

    @Override
    protected void initView() {
        customerBean = getIntent().getParcelableExtra("parameter");
        initTitleBar();
        if (customerBean != null) {
            initToolBar("供应商详情", null);
            qiting = customerBean.status;
            // "1".equals also handles a null status, which falls to the else branch together with
            // every value other than "1".
            if ("1".equals(qiting)) {
                tv_status.setText("停用");
            } else {
                tv_status.setText("启用");
            }
            lianxiren.setText(customerBean.name);
            name.setText(customerBean.gname);
            phone.setText(customerBean.phone);
            if (!TextUtils.isEmpty(customerBean.province)) {
                // Only province is checked; the three parts are joined with no separator, e.g.
                // province "A", city "B", county "C" gives "ABC".
                diqu.setText(customerBean.province + customerBean.city + customerBean.county);
            }
            if (!TextUtils.isEmpty(customerBean.street)) {
                address.setText(customerBean.street);
            }
            if (!TextUtils.isEmpty(customerBean.remarks)) {
                mianji.setText(customerBean.remarks);
            }
            if (!TextUtils.isEmpty(customerBean.identity)) {
                shenfenzhonghao.setText(customerBean.identity);
            }
            // Unlike the guarded fields above, address is set without an emptiness check and goes
            // into the zuowu view, not the address view.
            zuowu.setText(customerBean.address);

            if (!TextUtils.isEmpty(customerBean.img)) {
                // DiskCacheStrategy.NONE keeps Glide from writing this image to its disk cache, so
                // each visit loads it afresh.
                Glide.with(this).load(customerBean.img).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivImage);
            }


        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_supplier_info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkHttpUtils requests tagged with this activity so their callbacks do not run
        // after it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }


    @OnClick(R.id.btn_edit)
    public void onViewClicked() {

            Utils.startToActivity(this, AddSupplierActivity.class,customerBean, 101);

    }
}
