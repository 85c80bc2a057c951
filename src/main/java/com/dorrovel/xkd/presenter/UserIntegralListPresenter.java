/*
 * Requests a user's integral list through the model and passes the outcome to the attached view.
 * The view gets onSuccess for HTTP 200 with body code "1", and onShowError with the server message
 * or "error code:" plus the status otherwise. It gets onError on network failure. Loading is shown
 * before the call is enqueued and hidden first in every callback.
 */
package com.dorrovel.xkd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorrovel.xkd.model.UserIntegralListModel;
import com.minenor.baselibrary.bean.UserIntegrallistBean;
import com.minenor.baselibrary.mvp.BasePresenter;
import com.minenor.baselibrary.mvp.Contract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserIntegralListPresenter extends BasePresenter<Contract.View> implements Contract.UserIntegralListBasePresenter {

    private Contract.UserIntegralListBaseModel model = new UserIntegralListModel();
    private Context context;

    public UserIntegralListPresenter(Context context) {
        this.context = context;
    }


    @Override
    public void findUserIntegrallist(String userId) {
        // With no attached view, the method returns before showing loading or creating a call.
        if (!isAttachView()) return;
        mProxyView.showLoading();

        // The call is stored in the inherited mCall, replacing any earlier one.
        mCall = model.findUserIntegrallist(userId);
        mCall.enqueue(new Callback<UserIntegrallistBean>() {
            @Override
            public void onResponse(Call<UserIntegrallistBean> call, Response<UserIntegrallistBean> response) {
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
            public void onFailure(Call<UserIntegrallistBean> call, Throwable t) {
                mProxyView.hideLoading();
                mProxyView.onError(t);
            }
        });
    }

}
