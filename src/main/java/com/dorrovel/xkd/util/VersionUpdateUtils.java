/*
 * Checks a remote endpoint for a newer app build and, when one is offered, hands its details to a
 * download manager that shows an update dialog and installs the APK. versionUpdate fetches the
 * version record on a background thread, then moves to the activity's UI thread to parse the JSON
 * and decide; startUpdate configures and starts the download. Callers learn the outcome through
 * two optional callbacks: CallBack1 gets true right after an update is started and false when the
 * check fails or nothing newer is offered, while CallBack fires when the dialog button with id 1
 * is pressed. Toasts appear only when isToast is true.
 */
package com.dorrovel.xkd.util;

import android.app.Activity;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.xiaopiaodayin.App;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

public class VersionUpdateUtils {
    /**
     * Overload without callbacks, so the outcome is reported only by toasts, and only when isToast
     * is true.
     */
    public static void versionUpdate(Activity activity, boolean isToast) {
        versionUpdate(activity, isToast, null,null);
    }

    public static void versionUpdate(final Activity activity, final boolean isToast, final CallBack callBack, final CallBack1 updateResultCallback) {
        // The blocking HTTP call runs on a new thread because Android rejects network I/O on the
        // UI thread; the result is handed back through runOnUiThread so toasts and dialogs are
        // shown on the main thread.
        new Thread(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("type", "1");
            Response response = null;
            String body = null;
            try {
                response = OkHttpUtils.get().params(params).url(ApiManager.versionUpdate).build().execute();
                // Only a successful response has its body read; otherwise the response is closed
                // and body stays null, and an IOException leaves response null, so both cases end
                // in the failure branch below.
                if (response.isSuccessful()) {
                    body = response.body().string();
                } else {
                    response.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Lambdas can only capture effectively final variables, hence these copies.
            final Response finalResponse = response;
            final String finalBody = body;
            activity.runOnUiThread(() -> {
                try {
                    if (finalResponse == null || !finalResponse.isSuccessful()) {
                        if (isToast) {
                            ToastUtils.showToast(activity, "网络连接异常", Toast.LENGTH_SHORT);
                        }
                        if (null != updateResultCallback) {
                            updateResultCallback.callBack(false);
                        }
                        return;
                    }
                    // The data field is itself a JSON string that is parsed a second time; a
                    // missing key or non-numeric value throws and is handled by the catch at the
                    // end, which reports false.
                    JSONObject object = new JSONObject(finalBody);
                    String code = object.getString("code");
                    if ("0".equals(code)) {
                        String dataJSON = object.getString("data");
                        JSONObject data = new JSONObject(dataJSON);
                        int enable = data.getInt("enable");
                        // Only an enabled record (enable == 1) is compared; any other value is
                        // treated the same as being up to date.
                        if (1 == enable) {
                            int version = Integer.parseInt(data.getString("version"));
                            // A status of 1 makes the update forced through setForcedUpgrade.
                            boolean upgrade = Integer.parseInt(data.getString("status")) == 1;
                            String downloadUrl = data.getString("url");
                            String desc = data.getString("content");
                            String title = data.getString("title");
                            // Compares the server's version with the installed versionCode: server
                            // 12 against installed 11 starts the update, while 11 against 11
                            // counts as already up to date.
                            if (version > Utils.getVersionCode(App.getAppContext())) {
                                startUpdate(activity, upgrade, downloadUrl, version, desc, title, callBack);
                                if (null != updateResultCallback) {
                                    updateResultCallback.callBack(true);
                                }
                            } else {
                                if (isToast) {
                                    ToastUtils.showToast(activity, "当前已是最新版本", Toast.LENGTH_SHORT);
                                }
                                if (null != updateResultCallback) {
                                    updateResultCallback.callBack(false);
                                }
                            }
                        } else {
                            if (isToast) {
                                ToastUtils.showToast(activity, "当前已是最新版本", Toast.LENGTH_SHORT);
                            }
                            if (null != updateResultCallback) {
                                updateResultCallback.callBack(false);
                            }
                        }
                    } else {
                        if (isToast) {
                            // A non-zero code shows the server's own msg text instead of a fixed
                            // message.
                            ToastUtils.showToast(activity, object.getString("msg"), Toast.LENGTH_SHORT);
                        }
                        if (null != updateResultCallback) {
                            updateResultCallback.callBack(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != updateResultCallback) {
                        updateResultCallback.callBack(false);
                    }
                }
            });

        }).start();

    }

    /**
     * Builds the dialog and download settings: the install page opens automatically when the
     * download finishes, no notification or background toast is shown, and upgrade decides whether
     * the dialog can be dismissed.
     */
    private static void startUpdate(final Activity activity, boolean upgrade, String downloadUrl, int versionCode, String desc, String title, final CallBack callBack) {
        UpdateConfiguration configuration = new UpdateConfiguration()
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                .setShowNotification(false)
                .setShowBgdToast(false)
                .setForcedUpgrade(upgrade)
                //设置对话框监听
                .setButtonClickListener(new OnButtonClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                        // Only button id 1 triggers the caller's callback; clicks with other ids
                        // are ignored.
                        if (id == 1) {
                            if (null != callBack) {
                                callBack.callBack();
                            }
                        }
                    }
                });
        // The shared manager receives the fixed APK file name, the download URL, icon, version
        // code and dialog text, and download() starts the flow with the configuration above.
        DownloadManager manager = DownloadManager.getInstance(activity);
        manager.setApkName("xikaidan.apk")
                .setApkUrl(downloadUrl)
                .setSmallIcon(R.mipmap.logod)
                .setShowNewerToast(false)
                .setConfiguration(configuration)
                .setApkVersionCode(versionCode)
                .setApkDescription(desc)
                .setTitle(title)
                .download();
    }

    /**
     * Notified when the update dialog's button with id 1 is clicked.
     */
    public interface CallBack {
        void callBack();
    }

    /**
     * Receives true when an update was started, false otherwise.
     */
    public interface CallBack1 {
        void callBack(boolean isUpdate);
    }

}
