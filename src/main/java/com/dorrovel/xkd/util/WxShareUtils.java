/*
 * Shares a web page link into WeChat through the WeChat OpenSDK, either to a chat or to the
 * Moments timeline. Each method creates an IWXAPI, stops with a toast when WeChat is not
 * installed, wraps the page URL in a WXWebpageObject inside a WXMediaMessage, attaches a thumbnail
 * and sends a SendMessageToWX.Req. shareWeb takes a ready bitmap, falling back to a bundled icon,
 * while shareToWX and shareToWXPYQ download the thumbnail from a URL, scale it to 150×150 and
 * encode it with CommonUtils.bitmap2Bytes.
 */
package com.dorrovel.xkd.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorrovel.xkd.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vellarex.rn.printet.util.ToastUtil;

import java.io.InputStream;
import java.net.URL;

public class WxShareUtils {
    public static void shareWeb(Context context,String url,String title,String description,Bitmap bitmap){
        IWXAPI iwxapi= WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID",false);
        if(!iwxapi.isWXAppInstalled()){
            ToastUtil.showToast(context,"您还没有安装微信");
            return;
        }
        WXWebpageObject webpageObject=new WXWebpageObject();
        webpageObject.webpageUrl=url;
        WXMediaMessage msg=new WXMediaMessage(webpageObject);
        msg.title=title;
        msg.description=description;
        // A null bitmap is replaced with the bundled share icon so the message always carries a
        // thumbnail.
        if(bitmap==null){
            bitmap= BitmapFactory.decodeResource(context.getResources(),R.mipmap.iv_bill_share_icon);
        }
        Bitmap thumb=bitmap;
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req=new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id, so requests sent in
        // different milliseconds carry different ids.
        req.transaction=String.valueOf(System.currentTimeMillis());
        req.message=msg;
        // WXSceneSession sends the link to a chat; the timeline variant below uses WXSceneTimeline
        // instead.
        req.scene=SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);
    }
    /**
     * 分享给微信好友
     */
    public static void shareToWX(Context context, String webpageUrl, String title, String description, String url) {
        // Any failure, such as a malformed URL, a download error or a decode or scaling error, is
        // only printed, so nothing is shared and the caller is not told.
        try {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
            if (!iwxapi.isWXAppInstalled()) {
                ToastUtil.showToast(context, "您还没有安装微信");
                return;
            }
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = webpageUrl;
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = title;
            msg.description = description;
            Bitmap thumb;
            // Opens a blocking network stream on the caller's thread; the finally block closes it
            // even when decoding throws.
            InputStream in=new URL(url).openStream();
            try {
                thumb=BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            // Scales to exactly 150×150 regardless of aspect ratio; createScaledBitmap may return
            // the same object when no scaling is needed, so the original is recycled only when a
            // new bitmap was made.
            Bitmap bitmap= Bitmap.createScaledBitmap(thumb,150,150,true);
            if (bitmap != thumb) {
                thumb.recycle();
            }
            msg.thumbData=CommonUtils.bitmap2Bytes(bitmap,32);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            iwxapi.sendReq(req);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 分享到微信朋友圈
     */
    public static void shareToWXPYQ(Context context, String webpageUrl, String title, String url) {
        // Timeline shares set only a title, with no description.
        try {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
            if (!iwxapi.isWXAppInstalled()) {
                ToastUtil.showToast(context, "您还没有安装微信");
                return;
            }
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = webpageUrl;
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = title;
            Bitmap thumb;
            InputStream in=new URL(url).openStream();
            try {
                thumb=BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            Bitmap bitmap= Bitmap.createScaledBitmap(thumb,150,150,true);
            msg.thumbData = CommonUtils.bitmap2Bytes(bitmap, 32 );
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // WXSceneTimeline posts the link to Moments rather than to a chat.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            iwxapi.sendReq(req);
            thumb.recycle();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
