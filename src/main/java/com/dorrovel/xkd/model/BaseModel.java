/*
 * Builds the login request. It creates a ServerApi from the shared Retrofit and returns an unsent
 * Call, passing phone and password through with a fixed 1 as the third argument.
 */
package com.dorrovel.xkd.model;

import com.dorrovel.xkd.util.RetrofitUtils;
import com.minenor.baselibrary.bean.LoginResultBean;
import com.minenor.baselibrary.mvp.Contract;
import com.minenor.baselibrary.net.ServerApi;

import retrofit2.Call;

public class BaseModel implements Contract.Model {

    private final ServerApi api = RetrofitUtils.getInstance().create(ServerApi.class);

    @Override
    public Call<LoginResultBean> getLoginResult(String phone, String password) {
        return api.getLoginInfo(phone, password, 1);
    }
}
