/*
 * Builds the one Retrofit instance every model uses, plus fixed server and local page addresses.
 * The OkHttp client checks each response code and, for two codes, opens XKDDialogActivity while
 * still returning the response, so the request's own callback runs as well. Retrofit callbacks are
 * posted to the main thread.
 */
package com.dorrovel.xkd.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dorrovel.xkd.XKDDialogActivity;
import com.dorrovel.xkd.xiaopiaodayin.App;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例，回调在主线程执行；服务器返回 500（维护）/501（会员到期）时弹出 XKDDialogActivity
 */
public class RetrofitUtils {
    public static final String BASE_URL = "https://app.server.example:8090/manage/app/";
    /**
     * Derived once, at class load, by appending images/ to BASE_URL.
     */
    public static String baseImageUrl = BASE_URL + "images/";
    public static String userUrl = "file:///android_asset/user.html";
    public static String privacyUrl = "file:///android_asset/privacy.html";
    public static String helpUrl = "file:///android_asset/help.html";

    /**
     * volatile makes the fully built instance visible to other threads once double-checked locking
     * publishes it.
     */
    private static volatile Retrofit retrofit;

    public static Retrofit getInstance() {
        if (retrofit == null) {
            synchronized (RetrofitUtils.class) {
                // Checked again inside the lock, so two racing first calls build only one client.
                if (retrofit == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .addInterceptor(chain -> {
                                Response response = chain.proceed(chain.request());
                                int code = response.code();
                                // Runs on an OkHttp worker thread; the code goes to the dialog as
                                // the status extra.
                                if (code == XKDDialogActivity.XI_TONG_WEI_HU_CODE || code == XKDDialogActivity.HUI_YUAN_DAO_QI_CODE) {
                                    Context context = App.getAppContext();
                                    if (context != null) {
                                        // The application context is not an Activity, so
                                        // FLAG_ACTIVITY_NEW_TASK is required to start an activity
                                        // from it.
                                        context.startActivity(new Intent(context, XKDDialogActivity.class)
                                                .putExtra("status", code).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    }
                                }
                                return response;
                            })
                            .build();
                    // Each callback is posted through a new main-looper Handler, so onResponse and
                    // onFailure may touch views directly.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(BASE_URL)
                            .client(client)
                            .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }
}
