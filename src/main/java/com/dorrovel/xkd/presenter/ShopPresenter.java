/*
 * Drives three store-related requests through the model: listing shops, changing a shop's status,
 * and checking a store, each using the caller's token. They share one pattern. Each skips
 * everything when no view is attached, shows loading, and keeps the call in the inherited mCall.
 * After hiding loading, it routes the reply to onSuccess, onShowError or onError. Each new request
 * replaces mCall, so mCall refers only to the most recent request from this presenter.
 */
package com.dorrovel.xkd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorrovel.xkd.model.ShopModel;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.minenor.baselibrary.bean.CheckStoreBean;
import com.minenor.baselibrary.bean.CommBean;
import com.minenor.baselibrary.bean.ShopListBean;
import com.minenor.baselibrary.mvp.BasePresenter;
import com.minenor.baselibrary.mvp.Contract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopPresenter extends BasePresenter<Contract.View> implements Contract.ShopListPresenter {

    /**
     * Supplies the Retrofit calls for all three requests; the presenter only enqueues them and
     * interprets the replies.
     */
    private Contract.ShopModel model = new ShopModel();
    private Context context;

    public ShopPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getShopList(String token) {
        if (!isAttachView()) return;
        mProxyView.showLoading();

        mCall = model.getShopList(token);
        mCall.enqueue(new Callback<ShopListBean>() {
            @Override
            public void onResponse(Call<ShopListBean> call, Response<ShopListBean> response) {
                mProxyView.hideLoading();
                // Success needs HTTP 200 and a body code of "1"; any other code shows the server
                // message from the body.
                if (response.isSuccessful() && response.code() == 200) {
                    if (TextUtils.equals(response.body().code, "1")) {
                        mProxyView.onSuccess(response.body());
                    } else {
                        mProxyView.onShowError(response.body().message);
                    }

                } else {
                    // HTTP failures show the status and reason joined without a separator, as in
                    // "error code:500error msg:Internal Server Error".
                    mProxyView.onShowError("error code:" + response.code() + "error msg:" + response.message());

                }
            }

            @Override
            public void onFailure(Call<ShopListBean> call, Throwable t) {
                mProxyView.hideLoading();
                mProxyView.onError(t);
            }
        });
    }

    @Override
    public void editShopStatus(String token, String shopid) {
        if (!isAttachView()) return;
        mProxyView.showLoading();

        // The token and shop id are handed to the model unchanged, and this method writes no
        // stored state.
        mCall = model.editShopStatus(token, shopid);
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
                    mProxyView.onShowError("error code:" + response.code() + "error msg:" + response.message());
                }
            }

            @Override
            public void onFailure(Call<CommBean> call, Throwable t) {
                mProxyView.hideLoading();
                mProxyView.onError(t);
            }
        });
    }

    @Override
    public void editcheckStore(String token, String did) {
        if (!isAttachView()) return;
        mProxyView.showLoading();

        mCall = model.editcheckStore(token, did);
        mCall.enqueue(new Callback<CheckStoreBean>() {
            @Override
            public void onResponse(Call<CheckStoreBean> call, Response<CheckStoreBean> response) {
                mProxyView.hideLoading();
                if (response.isSuccessful() && response.code() == 200) {
                    if (TextUtils.equals(response.body().code, "1")) {
                        // The token from the reply is saved before onSuccess runs. This way the
                        // view, and any request it starts from its success handler, can already
                        // read the new token.
                        SharedPreferencesUtil.setToken(response.body().token);
                        mProxyView.onSuccess(response.body());
                    } else {
                        mProxyView.onShowError(response.body().message);
                    }

                } else {
                    mProxyView.onShowError("error code:" + response.code() + "error msg:" + response.message());

                }

            }

            @Override
            public void onFailure(Call<CheckStoreBean> call, Throwable t) {
                mProxyView.hideLoading();
                mProxyView.onError(t);
            }
        });
    }


}
