/*
 * Sends the integral-setup requests for a user through the model and reports each outcome to the
 * attached view. Both methods follow the same path. They return early when no view is attached,
 * show loading, store the Retrofit call in the inherited mCall, and enqueue it so the response
 * arrives asynchronously. Every callback hides loading first. Then the view gets onSuccess with
 * the body, onShowError with a message, or onError with the network throwable.
 */
package com.dorrovel.xkd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorrovel.xkd.model.IntegralSetupModel;
import com.minenor.baselibrary.bean.CommBean;
import com.minenor.baselibrary.bean.IntegralListBean;
import com.minenor.baselibrary.mvp.BasePresenter;
import com.minenor.baselibrary.mvp.Contract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntegralSetupPresenter extends BasePresenter<Contract.View> implements Contract.IntegralSetupBasePresenter {

    /**
     * The model builds the Retrofit calls; this presenter only enqueues them and interprets the
     * replies.
     */
    private Contract.IntegralSetupBaseModel model = new IntegralSetupModel();
    private Context context;

    public IntegralSetupPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void findIntegralSetup(String userId) {
        // Without an attached view nothing is shown and no request is made.
        if (!isAttachView()) return;
        mProxyView.showLoading();

        mCall = model.findIntegralSetup(userId);
        mCall.enqueue(new Callback<IntegralListBean>() {
            @Override
            public void onResponse(Call<IntegralListBean> call, Response<IntegralListBean> response) {
                mProxyView.hideLoading();
                // A body reaches onSuccess only when the HTTP status is exactly 200 and the body's
                // code field equals "1". Other codes show the server's message, and other HTTP
                // statuses show text such as "error code:404".
                if (response.isSuccessful() && response.code() == 200) {
                    if (TextUtils.equals(response.body().code,"1")){
                        mProxyView.onSuccess(response.body());
                    }else {
                        mProxyView.onShowError(response.body().message);
                    }

                } else {
                    mProxyView.onShowError("error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<IntegralListBean> call, Throwable t) {
                mProxyView.hideLoading();
                mProxyView.onError(t);
            }
        });
    }

    @Override
    public void saveIntegralSetup(String jsonStr) {
        if (!isAttachView()) return;
        mProxyView.showLoading();

        // The caller's JSON string is sent unchanged as the request body, labelled as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        mCall = model.saveIntegralSetup(body);
        mCall.enqueue(new Callback<CommBean>() {
            @Override
            public void onResponse(Call<CommBean> call, Response<CommBean> response) {
                mProxyView.hideLoading();
                if (response.isSuccessful() && response.code() == 200) {
                    if (TextUtils.equals(response.body().code,"1")){
                        mProxyView.onSuccess(response.body());
                    }else {
                        mProxyView.onShowError(response.body().message);
                    }

                } else {
                    // Only the status number is shown here, not the HTTP reason phrase.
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
