/*
 * Wraps a per-user integral lookup and an undo request whose parameters arrive as a prepared map,
 * and returns both as unsent Calls.
 */
package com.dorrovel.xkd.model;

import com.dorrovel.xkd.util.RetrofitUtils;
import com.minenor.baselibrary.bean.CommBean;
import com.minenor.baselibrary.bean.UserIntegral;
import com.minenor.baselibrary.mvp.Contract;
import com.minenor.baselibrary.net.ServerApi;

import java.util.Map;

import retrofit2.Call;

public class UserIntegralModel implements Contract.UserIntegralBaseModel {

    private final ServerApi api = RetrofitUtils.getInstance().create(ServerApi.class);

    @Override
    public Call<UserIntegral> findUserIntegral(String userId) {
        return api.findUserIntegral(userId);
    }

    @Override
    public Call<CommBean> undoIntegral(Map<String, String> map) {
        // The map goes to ServerApi as given; its keys and values are not checked here.
        return api.undoIntegral(map);
    }
}
