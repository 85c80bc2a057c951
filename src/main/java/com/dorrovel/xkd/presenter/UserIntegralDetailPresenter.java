/*
 * Loads an integral detail by id and sends a rebackIntegral request for an id and user id, both
 * through the model. Each method skips everything when no view is attached, shows loading, stores
 * the call in the inherited mCall and enqueues it. The callback hides loading and then reports
 * onSuccess, onShowError or onError.
 */
package com.dorrovel.xkd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorrovel.xkd.model.UserIntegralDetailModel;
import com.minenor.baselibrary.bean.CommBean;
import com.minenor.baselibrary.bean.UserIntegralDetailBean;
import com.minenor.baselibrary.mvp.BasePresenter;
import com.minenor.baselibrary.mvp.Contract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserIntegralDetailPresenter extends BasePresenter<Contract.View> implements Contract.IntegralDetailBasePresenter {

    private Contract.UserIntegralDetailBaseModel model = new UserIntegralDetailModel();
    private Context context;

    public UserIntegralDetailPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void findIntegralDetail(String id) {
        if (!isAttachView()) return;
        mProxyView.showLoading();

        mCall = model.findIntegralDetail(id);
        mCall.enqueue(new Callback<UserIntegralDetailBean>() {
            @Override
            public void onResponse(Call<UserIntegralDetailBean> call, Response<UserIntegralDetailBean> response) {
                mProxyView.hideLoading();
                // Only HTTP 200 with a body code of "1" counts as success. A different code shows
                // the body's message, and other statuses show text such as "error code:500".
                if (response.isSuccessful() && response.code() == 200) {
                    if (TextUtils.equals(response.body().code, "1")) {
                        mProxyView.onSuccess(response.body());
                    } else {
                        mProxyView.onShowError(response.body().message);
                    }

                } else {
                    mProxyView.onShowError("error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<UserIntegralDetailBean> call, Throwable t) {
                mProxyView.hideLoading();
                // Network or parsing failures reach the view as the raw throwable rather than as a
                // message.
                mProxyView.onError(t);
            }
        });
    }

    @Override
    public void rebackIntegral(String id, String userId) {
        if (!isAttachView()) return;
        mProxyView.showLoading();

        // The id and user id are forwarded unchanged. From the CommBean reply, only its code and
        // message are read here.
        mCall = model.rebackIntegral(id, userId);
        mCall.enqueue(new Callback<CommBean>() {
            @Override
            public void onResponse(Call<CommBean> call, Response<CommBean> response) {
                mProxyView.hideLoading();
                if (response.isSuccessful() && response.code() == 200) {
                    if (TextUtils.equals(response.body().code, "1")) {
                        mProxyView.onSuccess(response.body());
                    } else {
                        mProxyView.onShowError(response.body().message);
                    }

                } else {
                    mProxyView.onShowError("error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<CommBean> call, Throwable t) {
                mProxyView.hideLoading();
                mProxyView.onError(t);
            }
        });
    }
}
