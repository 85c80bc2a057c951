/*
 * Fetches a user's integral record and sends an undo-integral request through a model, passing
 * each result to an attached view. Both methods follow one path: stop if no view is attached, show
 * loading, store the model's Retrofit call in the shared mCall, then in the async callback hide
 * loading and send the result to onSuccess, onShowError or onError. mCall holds only the latest
 * request, so a second call replaces the first reference.
 */
package com.dorrovel.xkd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorrovel.xkd.model.UserIntegralModel;
import com.minenor.baselibrary.bean.CommBean;
import com.minenor.baselibrary.bean.UserIntegral;
import com.minenor.baselibrary.mvp.BasePresenter;
import com.minenor.baselibrary.mvp.Contract;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserIntegralPresenter extends BasePresenter<Contract.View> implements Contract.UserIntegralBasePresenter {

    private Contract.UserIntegralBaseModel model;
    private Context context;

    public UserIntegralPresenter(Context context) {
        this.model = new UserIntegralModel();
        this.context = context;
    }

    @Override
    public void findUserIntegral(String userID) {
        // Nothing is shown or requested while no view is attached.
        if (!isAttachView()) {
            return;
        }
        mProxyView.showLoading();
        mCall = model.findUserIntegral(userID);
        mCall.enqueue(new Callback<UserIntegral>() {
            @Override
            public void onResponse(Call<UserIntegral> call, Response<UserIntegral> response) {
                mProxyView.hideLoading();
                // The status must be exactly 200, not just any 2xx; a 204 passes isSuccessful but
                // still reaches onShowError as "error code:204".
                if (!response.isSuccessful() || response.code() != 200) {
                    mProxyView.onShowError("error code:" + response.code());
                    return;
                }
                // Only a body code of "1" counts as success; any other value, including null,
                // shows the server's message instead.
                if (TextUtils.equals(response.body().code, "1")) {
                    mProxyView.onSuccess(response.body());
                } else {
                    mProxyView.onShowError(response.body().message);
                }
            }

            @Override
            public void onFailure(Call<UserIntegral> call, Throwable t) {
                mProxyView.hideLoading();
                // Transport failures, such as a failed connection, arrive here and go to onError
                // as the throwable, not as a message string.
                mProxyView.onError(t);
            }
        });
    }

    @Override
    public void undoIntegral(Map<String, String> map) {
        if (!isAttachView()) {
            return;
        }
        mProxyView.showLoading();
        // The map is passed to the model as is; the callback applies the same 200 and "1" checks
        // as findUserIntegral.
        mCall = model.undoIntegral(map);
        mCall.enqueue(new Callback<CommBean>() {
            @Override
            public void onResponse(Call<CommBean> call, Response<CommBean> response) {
                mProxyView.hideLoading();
                if (!response.isSuccessful() || response.code() != 200) {
                    mProxyView.onShowError("error code:" + response.code());
                    return;
                }
                if (TextUtils.equals(response.body().code, "1")) {
                    mProxyView.onSuccess(response.body());
                } else {
                    mProxyView.onShowError(response.body().message);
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
