/*
 * Returns an unsent Call that fetches one user's integral list by userId; nothing is sent until
 * the caller enqueues or executes it.
 */
package com.dorrovel.xkd.model;

import com.dorrovel.xkd.util.RetrofitUtils;
import com.minenor.baselibrary.bean.UserIntegrallistBean;
import com.minenor.baselibrary.mvp.Contract;
import com.minenor.baselibrary.net.ServerApi;

import retrofit2.Call;

public class UserIntegralListModel implements Contract.UserIntegralListBaseModel {

    private final ServerApi api = RetrofitUtils.getInstance().create(ServerApi.class);

    @Override
    public Call<UserIntegrallistBean> findUserIntegrallist(String userId) {
        return api.findUserIntegrallist(userId);
    }
}
