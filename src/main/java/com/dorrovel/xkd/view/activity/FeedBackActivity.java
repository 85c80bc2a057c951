/*
 * Collects user feedback and sends it to the server. Taps on commit go to onViewClicked, which
 * checks the input and hands it to updateProduct. updateProduct shows the loading view and queues
 * the feedback call. The asynchronous callback then restores the content view and reports the
 * result.
 */
package com.dorrovel.xkd.view.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackActivity extends com.dorrovel.xkd.view.base.BaseActivity {
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        initToolBar("意见反馈", null);
    }

    @Override
    protected void initData() {

    }

    /**
     * Both inputs are trimmed first, so a message made only of spaces counts as empty.
     */
    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        String content = etContent.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // The problem text is required; the phone number may be empty and is sent as an empty
        // string.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, "请输入您反馈的问题");
            return;
        }
        updateProduct(content, phone);
    }

    public void updateProduct(String content, String phone) {
        multipleStatusView.showLoading();
        // The request and the user id come from inherited fields, uId and mCall, so the call stays
        // held by the activity after it is queued.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).feedback(uId, content, phone);
        mCall.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.showContent();
                // Success needs both an HTTP 200 and a body code of 0; a 200 carrying any other
                // body code still counts as a failure.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    ToastUtil.showToast(FeedBackActivity.this, "反馈成功");
                    // The screen closes only on success, so after a failure the typed text stays
                    // for another try.
                    finish();
                } else {
                    ToastUtil.showToast(FeedBackActivity.this, "反馈失败");
                }

            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                // Network errors also hide the loading view, so the form can be used again.
                multipleStatusView.showContent();
                ToastUtil.showToast(FeedBackActivity.this, "反馈失败，请稍后重试");
            }
        });
    }
}
