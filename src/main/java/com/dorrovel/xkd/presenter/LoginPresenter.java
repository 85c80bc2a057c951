/*
 * Logs a user in and, on a successful reply, copies the account profile, points, store and
 * credentials into SharedPreferencesUtil before handing the body to the view. Input is rejected
 * when either field is empty or when the tap comes within 600 ms of the last one. That time is
 * tracked in the static Utils.sLastclick, which is shared with any other code that reads it. The
 * callback compares the stored username and identity against the new ones before overwriting them,
 * so the order of the writes matters.
 */
package com.dorrovel.xkd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorrovel.xkd.model.BaseModel;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.mob.pushsdk.MobPush;
import com.minenor.baselibrary.bean.LoginResultBean;
import com.minenor.baselibrary.mvp.BasePresenter;
import com.minenor.baselibrary.mvp.Contract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter extends BasePresenter<Contract.View> implements Contract.Presenter {

    private Contract.Model model = new BaseModel();
    private Context context;

    public LoginPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getLoginResult(final String username, final String password) {
        if (!isAttachView()) return;
        // If either field is empty, no request is sent and an error message is shown instead.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            // ignore repeated taps within 600 ms
            if (System.currentTimeMillis() - Utils.sLastclick < 600) {
                return;
            }
            // The time is stamped only after the check passes, so a rejected tap does not extend
            // the 600 ms window.
            Utils.sLastclick = System.currentTimeMillis();
            mProxyView.showLoading();
            mCall = model.getLoginResult(username, password);
            mCall.enqueue(new Callback<LoginResultBean>() {
                @Override
                public void onResponse(Call<LoginResultBean> call, Response<LoginResultBean> response) {
                    mProxyView.hideLoading();
                    if (response.isSuccessful() && response.code() == 200) {
                        if (TextUtils.equals(response.body().code, "1")) {
                            // A non-positive integral is replaced before being saved, so 0 or -3
                            // becomes 1.0. Positive values such as 0.5 are kept as they are.
                            if (response.body().data.integral <= 0.0) {
                                response.body().data.integral = 1.0;
                            }

                            // Both defaults are written only when nothing is stored yet, so values
                            // set earlier survive later logins.
                            if (TextUtils.isEmpty(SharedPreferencesUtil.getDayin(context))) {
                                SharedPreferencesUtil.setDayin(context, "da");
                            }

                            if (TextUtils.isEmpty(SharedPreferencesUtil.getDayinzhuangtai(context))) {
                                SharedPreferencesUtil.setDayinzhuangtai(context, "da");
                            }

                            // Cached home data is cleared when a different username or identity
                            // logs in; with no stored username it is kept. This must run before
                            // setShenfen and setUserName below replace the values it compares.
                            if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserName(context))) {
                                if (!TextUtils.equals(username, SharedPreferencesUtil.getUserName(context))
                                        || !TextUtils.equals(response.body().data.identity, SharedPreferencesUtil.getShenfen(context))) {
                                    SharedPreferencesUtil.setHomeData(context, "");
                                }
                            }
                            SharedPreferencesUtil.setNickName(context, response.body().data.nickName);
                            SharedPreferencesUtil.setSignature(context, response.body().data.signature);
                            SharedPreferencesUtil.setHeaderUrl(context, response.body().data.header);

                            SharedPreferencesUtil.setIntegralMoney(context, Utils.decimalFormat(response.body().data.integral_money));

                            SharedPreferencesUtil.setIntegral(context, Utils.decimalFormat(response.body().data.integral));

                            SharedPreferencesUtil.setSheng(context, response.body().data.province);

                            SharedPreferencesUtil.setShi(context, response.body().data.city);

                            SharedPreferencesUtil.setVipPass(context, response.body().data.is_pass);

                            SharedPreferencesUtil.setXian(context, response.body().data.district);

                            SharedPreferencesUtil.setShenfen(context, response.body().data.identity);

                            // The numeric uid is turned into a string both for the push alias and
                            // for the stored user id.
                            MobPush.setAlias(response.body().data.uid + "");

                            SharedPreferencesUtil.setUserId(context, response.body().data.uid + "");

                            SharedPreferencesUtil.setName(context, response.body().data.sname);

                            SharedPreferencesUtil.setToken(response.body().token);

                            SharedPreferencesUtil.setUserName(context, response.body().data.username);

                            // An empty stored value is set to "wang" and a non-empty one to
                            // "xiang". Two logins in a row from an empty state therefore store
                            // "wang" and then "xiang".
                            if (SharedPreferencesUtil.getDeng(context).equals("")) {
                                SharedPreferencesUtil.setDeng(context, "wang");
                            } else {
                                SharedPreferencesUtil.setDeng(context, "xiang");
                            }

                            // The password is kept only while getJzhu returns an empty string;
                            // otherwise any saved password is cleared.
                            if (SharedPreferencesUtil.getJzhu(context).equals("")) {
                                SharedPreferencesUtil.setPassword(context, password);
                            } else {
                                SharedPreferencesUtil.setPassword(context, "");
                            }

                            SharedPreferencesUtil.setDid(context, response.body().data.store_id + "");

                            // The status of the first integral entry is stored as the overall
                            // type. An empty list leaves the previous value untouched.
                            if (!response.body().data.integralList.isEmpty()) {
                                SharedPreferencesUtil.setTypeAllIntegral(context, response.body().data.integralList.get(0).status + "");
                            }

                            // Numbers and money amounts are joined in parallel, each followed by a
                            // comma. If decimalFormat yields "10" and "20" for the numbers, the
                            // types string becomes "10,20,".
                            StringBuilder arrayIntType = new StringBuilder();
                            StringBuilder arrayIntMoney = new StringBuilder();
                            for (LoginResultBean.DataBean.IntegralListBean bean : response.body().data.integralList) {
                                arrayIntType.append(Utils.decimalFormat(bean.number) + ",");
                                arrayIntMoney.append(Utils.decimalFormat(bean.money) + ",");
                            }

                            // Only the final trailing comma is cut off, so "10,20," is saved as
                            // "10,20". An empty list appends nothing, so neither array is written
                            // and the old values remain.
                            if (arrayIntType.toString().length() > 0) {
                                SharedPreferencesUtil.setIntegralArray(context, arrayIntType.toString().substring(0, arrayIntType.lastIndexOf(",")));
                                SharedPreferencesUtil.setIntegralArrayMoney(context, arrayIntMoney.toString().substring(0, arrayIntMoney.lastIndexOf(",")));
                            }

                        } else {
                            mProxyView.onShowError(response.body().message);
                        }
                        mProxyView.onSuccess(response.body());
                    } else {
                        mProxyView.onShowError("error code:" + response.code());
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

}
