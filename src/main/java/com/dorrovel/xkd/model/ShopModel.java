/*
 * Exposes three shop requests, a list, a status change and a store check, as unsent Retrofit Calls
 * from a ServerApi made once per model.
 */
package com.dorrovel.xkd.model;

import com.dorrovel.xkd.util.RetrofitUtils;
import com.minenor.baselibrary.bean.CheckStoreBean;
import com.minenor.baselibrary.bean.CommBean;
import com.minenor.baselibrary.bean.ShopListBean;
import com.minenor.baselibrary.mvp.Contract;
import com.minenor.baselibrary.net.ServerApi;

import retrofit2.Call;

public class ShopModel implements Contract.ShopModel {

    /**
     * Created at construction, so the shared Retrofit singleton is built by the time the first
     * model exists.
     */
    private final ServerApi api = RetrofitUtils.getInstance().create(ServerApi.class);

    @Override
    public Call<ShopListBean> getShopList(String userId) {
        return api.getShopList(userId);
    }

    /** 调用方按 (status, store_id) 的顺序传参 */
    @Override
    public Call<CommBean> editShopStatus(String status, String storeId) {
        return api.editShopStatus(status, storeId);
    }

    @Override
    public Call<CheckStoreBean> editcheckStore(String userId, String storeId) {
        return api.editcheckStore(userId, storeId);
    }
}
