/*
 * Forwards two integral-detail requests to ServerApi, a lookup by id and a reback for id and
 * userId, and returns the unsent Calls.
 */
package com.dorrovel.xkd.model;

import com.dorrovel.xkd.util.RetrofitUtils;
import com.minenor.baselibrary.bean.CommBean;
import com.minenor.baselibrary.bean.UserIntegralDetailBean;
import com.minenor.baselibrary.mvp.Contract;
import com.minenor.baselibrary.net.ServerApi;

import retrofit2.Call;

public class UserIntegralDetailModel implements Contract.UserIntegralDetailBaseModel {

    private final ServerApi api = RetrofitUtils.getInstance().create(ServerApi.class);

    @Override
    public Call<UserIntegralDetailBean> findIntegralDetail(String id) {
        return api.findIntegralDetail(id);
    }

    @Override
    public Call<CommBean> rebackIntegral(String id, String userId) {
        // id then userId are passed through in that order unchanged, so a caller that swaps them
        // reaches the server swapped.
        return api.rebackIntegral(id, userId);
    }
}
