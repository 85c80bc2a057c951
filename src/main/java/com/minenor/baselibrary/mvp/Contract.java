/*
 * Groups the MVP interfaces for login, shops, user points, points details and points settings.
 * Each Model method returns a Retrofit Call typed to its response bean. The matching Presenter
 * method returns void and has the same arguments, so presenters start the request and report
 * through Contract.View rather than return data. Results go to onSuccess as a plain Object, so
 * receivers must cast to the bean they expect.
 */
package com.minenor.baselibrary.mvp;

import com.minenor.baselibrary.bean.CheckStoreBean;
import com.minenor.baselibrary.bean.CommBean;
import com.minenor.baselibrary.bean.IntegralListBean;
import com.minenor.baselibrary.bean.LoginResultBean;
import com.minenor.baselibrary.bean.ShopListBean;
import com.minenor.baselibrary.bean.UserIntegral;
import com.minenor.baselibrary.bean.UserIntegralDetailBean;
import com.minenor.baselibrary.bean.UserIntegrallistBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;

public interface Contract {

    // base
    interface View extends BaseView {

        void showLoading();

        void hideLoading();

        void onError(Throwable e);

        void onSuccess(Object bean);

        void onShowError(String tag);

    }

    /**
     * Login model: it returns a Call and does not run it. The caller decides whether to enqueue
     * the request or execute it.
     */
    interface Model {

        Call<LoginResultBean> getLoginResult(String phone, String password);

    }

    interface Presenter {

        void getLoginResult(String username, String passWord);

    }

    interface ShopModel {

        Call<ShopListBean> getShopList(String userId);

        /**
         * Shop ID and status are both passed as Strings, so any number conversion happens in the
         * caller.
         */
        Call<CommBean> editShopStatus(String shopId,String status);

        Call<CheckStoreBean> editcheckStore(String shopId,String store_base_url);

    }

    interface ShopListPresenter {

        void getShopList(String userId);

        void editShopStatus(String shopId,String status);

        void editcheckStore(String shopId,String store_base_url);

    }

    interface UserIntegralBaseModel {

        Call<UserIntegral> findUserIntegral(String userId);

        /**
         * The undo request is a loose string map. The model does not fix which keys the server
         * gets.
         */
        Call<CommBean> undoIntegral(Map<String, String> map);

    }

    interface UserIntegralBasePresenter {

        void findUserIntegral(String userId);

        void undoIntegral(Map<String, String> map);

    }
    /**
     * Lists one user's points records. The response is UserIntegrallistBean, whose records carry
     * the undo and back-user fields.
     */
    interface UserIntegralListBaseModel {

        Call<UserIntegrallistBean> findUserIntegrallist(String userId);

    }

    interface UserIntegralListBasePresenter {

        void findUserIntegrallist(String userId);
    }

    interface IntegralDetailBasePresenter {

        void findIntegralDetail(String id);

        void rebackIntegral(String id,String userId);

    }

    interface UserIntegralDetailBaseModel {

        Call<UserIntegralDetailBean> findIntegralDetail(String id);

        Call<CommBean> rebackIntegral(String id,String userId);
    }

    interface IntegralSetupBaseModel {

        Call<IntegralListBean> findIntegralSetup(String store_id);

        Call<CommBean> saveIntegralSetup(@Body RequestBody body);

    }

    interface IntegralSetupBasePresenter {

        void findIntegralSetup(String store_id);

        /**
         * This takes the body as raw text. See the RequestBody note on the model method above.
         */
        void saveIntegralSetup(String body);

    }

}
