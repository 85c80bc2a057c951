/*
 * Lets the user bind a referrer by entering a code, or shows the code already bound. The confirm
 * button sends the trimmed code, together with uId and storeId, to bingInviteUser while a progress
 * dialog is shown, and it closes the screen when the server's code string is "0". initData
 * separately calls findMyInviteUser. When that call returns data, it fills in the existing code,
 * disables the field and hides confirm, so no new binding can be started from this screen.
 */
package com.dorrovel.xkd.recommend;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.TipUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.minenor.baselibrary.bean.CommBean;
import com.minenor.baselibrary.bean.RecommendBean;
import com.minenor.baselibrary.net.ServerApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRecommendActivity extends BaseActivity {
    /**
     * Holds the user's typed code, or the server's existing invite code once initData has filled
     * it in.
     */
    private EditText etCode;
    private TextView tvConfirm;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_recommend;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_recommend_back).setOnClickListener(v -> finish());
        etCode = findViewById(R.id.et_recommend_code);
        tvConfirm = findViewById(R.id.tv_recommend_confirm);
        tvConfirm.setOnClickListener(v -> {
            // Trimming makes input of only spaces count as empty, so the user gets a prompt
            // instead of a request being sent.
            String trim = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                ToastUtils.showToastTop(MyRecommendActivity.this, "输入推荐人编号");
            } else {
                TipUtils.getInstance().showProgressDialog(MyRecommendActivity.this, "请稍后...");
                // uId and storeId become strings by concatenation with "", and the third argument
                // is always sent as an empty string.
                RetrofitUtils.getInstance().create(ServerApi.class)
                        .bingInviteUser("" + uId, "" + storeId, "", trim)
                        .enqueue(new Callback<CommBean>() {
                            @Override
                            public void onResponse(Call<CommBean> call, Response<CommBean> response) {
                                // The dialog is dismissed first in both callbacks, so it closes
                                // whatever the outcome.
                                TipUtils.getInstance().dismissProgressDialog();
                                // Any response with a body shows the server's own message, whether
                                // it succeeded or failed. Only a null body falls back to the fixed
                                // failure text.
                                ToastUtils.showToastTop(MyRecommendActivity.this, response.body() != null ? response.body().msg : "绑定失败");
                                // The screen closes only when the HTTP status is 200 and the
                                // body's code equals "0". Any other result keeps the input so the
                                // user can retry.
                                if (response.isSuccessful() && response.code() == 200) {
                                    if (TextUtils.equals(response.body().code, "0")) {
                                        finish();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<CommBean> call, Throwable throwable) {
                                TipUtils.getInstance().dismissProgressDialog();
                                ToastUtils.showToastTop(MyRecommendActivity.this, "绑定失败");
                            }
                        });
            }
        });
    }

    @Override
    protected void initData() {
        // No progress dialog is shown for this lookup, so the field stays editable until the reply
        // arrives.
        RetrofitUtils.getInstance().create(ServerApi.class).findMyInviteUser("" + uId).enqueue(new Callback<RecommendBean>() {
            @Override
            public void onResponse(Call<RecommendBean> call, Response<RecommendBean> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    if (TextUtils.equals(response.body().code, "0")) {
                        // A "0" code with null data means no referrer is bound yet, so the field
                        // and the confirm button stay usable.
                        if (response.body().data != null) {
                            etCode.setText(response.body().data.inviteCode);
                            etCode.setEnabled(false);
                            tvConfirm.setVisibility(View.GONE);
                        }
                    } else {
                        // For a non-"0" code, the server's message is shown and the form is left
                        // editable.
                        ToastUtils.showToastTop(MyRecommendActivity.this, response.body().msg);
                    }
                } else {
                    ToastUtils.showToastTop(MyRecommendActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<RecommendBean> call, Throwable throwable) {
                ToastUtils.showToastTop(MyRecommendActivity.this, "获取数据失败");
            }
        });
    }
}
