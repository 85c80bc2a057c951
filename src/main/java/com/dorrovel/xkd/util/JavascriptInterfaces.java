/*
 * Exposes methods that page JavaScript inside a WebView can call to drive native app features. The
 * bridge holds the Context it is built with and uses it to start activities, check and request
 * storage permission, and reach the ContentResolver. Sharing builds a QR-code poster, stores it as
 * a gallery image, and records its Uri so the next share can delete the earlier picture first.
 * Image saving decodes a base64 data string from the page and writes it to the gallery. Screen
 * navigation maps numeric codes to activities. Share payloads arrive as JSON strings and are
 * forwarded to WxShareUtils.
 */
package com.dorrovel.xkd.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.Gysguanli;
import com.dorrovel.xkd.view.activity.Jinhuotuihuo;
import com.dorrovel.xkd.view.activity.Jinhuotuihuolist;
import com.dorrovel.xkd.view.activity.Jinhuozhangdan;
import com.dorrovel.xkd.view.activity.Jinkunkaidanxuanze;
import com.dorrovel.xkd.view.activity.Kaidanxuanzekehu;
import com.dorrovel.xkd.view.activity.Tiaokucun;
import com.dorrovel.xkd.view.activity.Tuihuozhangdanlist;
import com.dorrovel.xkd.view.activity.Xiaoshoutuihuo;
import com.dorrovel.xkd.view.activity.ZPActivityKehuguanli;
import com.dorrovel.xkd.view.activity.ZPActivityShangPinList;
import com.dorrovel.xkd.view.activity.Zhangdanlist;
import com.dorrovel.xkd.view.activity.user.IntegralShopActivity;
import com.dorrovel.xkd.view.newzbar.CaptureActivity;
import com.dorrovel.xkd.view.widget.ShareView;
import com.dorrovel.xkd.xiaopiaodayin.App;
import com.zhy.http.okhttp.utils.ImageUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;

import org.json.JSONObject;

public class JavascriptInterfaces {
    /**
     * Cast to Activity for permission requests and finish(), so the bridge must be built with an
     * Activity for those calls to work.
     */
    private Context context;

    public JavascriptInterfaces(Context context) {
        this.context = context;
    }

    /**
     * 点击分享按钮时
     */
    @JavascriptInterface
    public void sharedActivity(String phoneUrl) {
        // Without storage permission, this call only explains the need and requests it; the page
        // has to call again once permission is granted.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            shareImage(phoneUrl);//200二维码
        } else {
            DialogUtils.showPermissionDialog(context, "喜开单使用存储权限说明：", "便于你进行保存图片、上传图片等，请你确认授权，否则无法使用改功能", new ICallBack() {
                @Override
                public void callBack() {
                    ActivityCompat.requestPermissions((Activity) JavascriptInterfaces.this.context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CaptureActivity.CAMERA_REQUEST_CODE);
                }
            });
        }
    }

    /**
     * 点击签到按钮时
     */
    @JavascriptInterface
    public void signInActivity() {
        Intent intent = new Intent(context, IntegralShopActivity.class);
        context.startActivity(intent);
    }

    //点击导航按钮，跳转到对应的页面
    @JavascriptInterface
    public void jumpToActivity(String value) {
        // Integer.valueOf throws NumberFormatException on non-numeric text; a number outside 1–12
        // leaves the Intent with no target class.
        int type = Integer.valueOf(value);
        Intent intent = new Intent();
        switch (type) {
            case 1://商品资料
                // Target classes are resolved against the application context, but the activity is
                // still started from the bridge's own context.
                intent.setClass(App.getAppContext(), ZPActivityShangPinList.class);
                break;
            case 2://客户资料
                intent.setClass(App.getAppContext(), ZPActivityKehuguanli.class);
                break;
            case 3://供应商资料
                intent.setClass(App.getAppContext(), Gysguanli.class);
                break;
            case 4://进货入单
                intent.setClass(App.getAppContext(), Jinkunkaidanxuanze.class);
                break;

            case 5://盘点清单
                intent.setClass(App.getAppContext(), Tiaokucun.class);
                break;

            case 6://零售退货
                intent.setClass(App.getAppContext(), Xiaoshoutuihuo.class);
                break;

            case 7://批发退货
                intent.setClass(App.getAppContext(), Jinhuotuihuo.class);
                break;

            case 8://批发结算
                intent.setClass(App.getAppContext(), Kaidanxuanzekehu.class);
                break;

            case 9://销售记录
                intent.setClass(App.getAppContext(), Zhangdanlist.class);
                break;

            case 10://进货流水
                intent.setClass(App.getAppContext(), Jinhuozhangdan.class);
                break;

            case 11://零售退货记录
                intent.setClass(App.getAppContext(), Tuihuozhangdanlist.class);
                break;

            case 12://批发退货记录
                intent.setClass(App.getAppContext(), Jinhuotuihuolist.class);
                break;

        }
        context.startActivity(intent);
    }


    private void shareImage(String content) {

        Uri uri = null;
        // A stored Uri means an earlier share left a poster in the gallery; an empty value means
        // this is the first share.
        String uriStr = SharedPreferencesUtil.getShareUri(context);
        ShareView view = new ShareView(context);
        String phone = SharedPreferencesUtil.getUserName(context);
        // An 11-character user name keeps characters 0–3 and 8–10 and masks 4–7, giving 4 + 4 + 3
        // = 11 characters.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            view.setInfo(phone.substring(0, 4) + "****" + phone.substring(8));
        } else {
            view.setInfo(phone);
        }

        if (TextUtils.isEmpty(uriStr)) {
            // The QR code encodes the page-supplied content at 200 pixels, with the app logo
            // drawable in the centre.
            view.setBitmap(QRCodeUtil.createQRCodeWithLogo(content, 200, BitmapFactory.decodeResource(context.getResources(), R.drawable.logod)));

            final Bitmap bitmap = view.createImage();
            // insertImage adds the poster to the gallery and returns its content Uri as a string;
            // that Uri is saved for the next share.
            uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "xkd", "xkd"));
            SharedPreferencesUtil.setShareUri(context, uri);
            // The bitmap is recycled only after insertImage has finished writing it.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } else {
            Uri shareUri = Uri.parse(uriStr);
            try {
                // Opening the old Uri checks that the picture still exists; if it is gone,
                // openInputStream throws, and the deletion below is skipped.
                InputStream is = context.getContentResolver().openInputStream(shareUri);
                if (is != null) {
                    is.close();
                }
                deletePicture(shareUri, context);
            } catch (Exception e) {
                e.printStackTrace();
                //图片不存在处理
            }
            // Both branches build and store a new poster, so every share produces a new gallery
            // image and replaces the stored Uri.
            view.setBitmap(QRCodeUtil.createQRCodeWithLogo(content, 200, BitmapFactory.decodeResource(context.getResources(), R.drawable.logod)));

            final Bitmap bitmap = view.createImage();
            uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "xkd", "xkd"));
            SharedPreferencesUtil.setShareUri(context, uri);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Wrapping the send Intent in a chooser makes the system show an app picker every time,
        // even if a default is set.
        intent = Intent.createChooser(intent, "分享");
        context.startActivity(intent);
    }


    /**
     * delete a picture
     *
     * @param uri     the picture uri
     * @param context the context
     */
    public static void deletePicture(Uri uri, Context context) {
        // Deletion goes by file path because the lookup matches the MediaStore DATA column, not
        // the Uri.
        String filePath = getRealFilePath(context, uri);
        if (!TextUtils.isEmpty(filePath)) {
            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            int count = context.getContentResolver().delete(contentUri,
                    MediaStore.Images.Media.DATA + "=?", new String[]{filePath});
            // A count of 0 means no MediaStore row matched that path, so the file is removed from
            // disk directly.
            if (count == 0) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * get the real file path from uri
     *
     * @param context the context
     * @param uri     the uri
     * @return the file path
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (null == uri) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        // A Uri with no scheme or the file scheme carries its path directly; content Uris need a
        // query, and any other scheme returns null.
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                // Only the first row is read, and data stays null when the cursor is empty or has
                // no DATA column.
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = (cursor.getString(index));
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    @JavascriptInterface
    public void shareWeChatApp(String szJson) {
        try {
            JSONObject j = new JSONObject(szJson);
            // optString returns an empty string for missing keys; title and content are
            // URL-decoded from UTF-8, while URL and image are passed through unchanged.
            String title = URLDecoder.decode(j.optString("shareTitle"), "UTF-8");
            String shareContent = URLDecoder.decode(j.optString("shareContent"), "UTF-8");
            String shareUrl = j.optString("shareUrl");
            String shareImg = j.optString("shareImg");
            WxShareUtils.shareToWX(context, shareUrl, title, shareContent, shareImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void shareWeChatFriends(String szJson) {
        try {
            JSONObject j = new JSONObject(szJson);
            String title = URLDecoder.decode(j.optString("shareTitle"), "UTF-8");
            String shareUrl = j.optString("shareUrl");
            String shareImg = j.optString("shareImg");
            WxShareUtils.shareToWXPYQ(context, shareUrl, title, shareImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void clickReturnApp(boolean data) {
        Activity activity = (Activity) context;
        activity.finish();
    }

    @JavascriptInterface
    public void clickSaveImage(String filename) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            Bitmap bitmap = base64ToBitmap(filename);
            boolean flag = ImageUtils.saveImageToGallery(context, bitmap);
            // The toast appears only when the save succeeds; a failed save is silent.
            if (flag) {
                ToastUtils.showToast(context, "已保存到相册", Toast.LENGTH_SHORT);
            }
        } else {
            DialogUtils.showPermissionDialog(context, "喜开单使用存储权限说明：", "便于你进行保存图片、上传图片等，请你确认授权，否则无法使用改功能", new ICallBack() {
                @Override
                public void callBack() {
                    // Unlike sharedActivity, this request uses request code 1 rather than
                    // CaptureActivity.CAMERA_REQUEST_CODE.
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            });
        }
    }

    private Bitmap base64ToBitmap(String base64) {
        // Everything up to the first comma is cut off, so "data:image/png;base64,AAAA" becomes
        // "AAAA"; with no comma, indexOf gives -1 + 1 = 0 and the whole string is kept.
        String filename = base64.substring(base64.indexOf(",") + 1);
        byte[] bitmapArray;
        bitmapArray = Base64.decode(filename, Base64.DEFAULT);
        // decodeByteArray returns null for bytes it cannot decode as an image, and that null is
        // passed straight on to the gallery save.
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

}
