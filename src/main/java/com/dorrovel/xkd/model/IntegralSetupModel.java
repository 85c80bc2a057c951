/*
 * Wraps two ServerApi calls for integral setup, a lookup by storeId and a save of a prepared
 * RequestBody, and returns each unsent.
 */
package com.dorrovel.xkd.model;

import com.dorrovel.xkd.util.RetrofitUtils;
import com.minenor.baselibrary.bean.CommBean;
import com.minenor.baselibrary.bean.IntegralListBean;
import com.minenor.baselibrary.mvp.Contract;
import com.minenor.baselibrary.net.ServerApi;

import okhttp3.RequestBody;

import retrofit2.Call;

public class IntegralSetupModel implements Contract.IntegralSetupBaseModel {

    private final ServerApi api = RetrofitUtils.getInstance().create(ServerApi.class);

    @Override
    public Call<IntegralListBean> findIntegralSetup(String storeId) {
        return api.findIntegralSetup(storeId);
    }

    @Override
    public Call<CommBean> saveIntegralSetup(RequestBody body) {
        // The body is forwarded as it is, so its content type and encoding come from the caller.
        return api.saveIntegralSetup(body);
    }
}
