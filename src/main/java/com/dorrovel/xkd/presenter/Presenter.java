/*
 * Performs a bare login request. Any HTTP 200 reply goes to the view as is, with no check of the
 * body's code and nothing stored locally. The pending call is cancelled when the view detaches.
 */
package com.dorrovel.xkd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorrovel.xkd.model.BaseModel;
import com.minenor.baselibrary.bean.LoginResultBean;
import com.minenor.baselibrary.mvp.BasePresenter;
import com.minenor.baselibrary.mvp.Contract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Presenter extends BasePresenter<Contract.View> implements Contract.Presenter {

    private Contract.Model model = new BaseModel();
    /**
     * Declared here, this field hides the mCall that the other presenters use from the base class,
     * so detachView below cancels this one.
     */
    private Call mCall;
    private Context context;

    public Presenter(Context context) {
        this.context = context;
    }

    @Override
    public void getLoginResult(String username, String password) {
        if (!isAttachView()) return;
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            mProxyView.showLoading();
            mCall = model.getLoginResult(username, password);
            mCall.enqueue(new Callback<LoginResultBean>() {
                @Override
                public void onResponse(Call<LoginResultBean> call, Response<LoginResultBean> response) {
                    mProxyView.hideLoading();
                    if (response.isSuccessful() && response.code() == 200) {
                        mProxyView.onSuccess(response.body());
                    } else {
                        // The parts are joined with no separator, giving text such as "error
                        // code:401error msg:Unauthorized".
                        mProxyView.onShowError("error code:" + response.code() + "error msg:" + response.message());
                    }

                }

                @Override
                public void onFailure(Call<LoginResultBean> call, Throwable t) {
                    mProxyView.hideLoading();
                    mProxyView.onError(t);
                }
            });


        } else {
            mProxyView.onShowError("请完善登录信息");
        }
    }

    @Override
    public void detachView() {
        // The call is cancelled and the reference cleared before the base class detaches the view.
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
        super.detachView();
    }
}
