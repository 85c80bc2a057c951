/*
 * Collects a new customer-type name and posts it to the server. onViewClicked, reached through the
 * button bound in the view binder, rejects empty input with a toast. Otherwise it calls
 * addCustomerType, which sends typeName and the base activity's uId as a JSON body. A success code
 * finishes the screen with RESULT_OK, which the list screen uses to rebuild; every outcome hides
 * the loading view, and any failure shows a toast and keeps the screen open.
 */
package com.dorrovel.xkd.view.activity.custromer;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 新增客户类型
 */
public class CustomerTypeAddActivity extends BaseActivity {
    @Bind(R.id.et_add_customer_type)
    EditText etAddCustomerType;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    @Override
    protected void initView() {
        initToolBar("新增客户类型", null);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_type_add;
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_add_customer_type)
    public void onViewClicked() {
        String add_customer_type = etAddCustomerType.getText().toString();
        // TextUtils.isEmpty rejects only a null or zero-length string, so input made of spaces is
        // sent as typed.
        if (TextUtils.isEmpty(add_customer_type)) {
            ToastUtil.showToast(CustomerTypeAddActivity.this, "请输入客户类型");
        } else {
            addCustomerType(add_customer_type);
        }
    }

    private void addCustomerType(String add_customer_type) {
        // Loading is shown before the request, and both callbacks hide it.
        multipleStatusView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("typeName", add_customer_type);
        map.put("userId", uId);
        // The map is serialized with GsonUtils and sent as a UTF-8 JSON request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonUtils.toJson(map));
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).editCommunity(requestBody);
        mCall.enqueue(new retrofit2.Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.hideLoading();
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        // RESULT_OK with no data is enough for the list screen, which checks only
                        // the request and result codes.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // A non-zero code leaves the screen open with the server's message, so the
                        // user can try again.
                        ToastUtil.showToast(CustomerTypeAddActivity.this, response.body().msg);
                    }
                } else {
                    ToastUtil.showToast(CustomerTypeAddActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                ToastUtil.showToast(CustomerTypeAddActivity.this, "网络异常");
                multipleStatusView.hideLoading();
            }
        });
    }
}
