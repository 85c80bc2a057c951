/*
 * Downloads an image from a URL on a background thread and saves it to shared storage, then
 * reports the result to a Handler. run() always calls getWebImage1, which picks a path by API
 * level. From Android 10 (Q) up, it writes through a MediaStore insert. Below Q, it writes a file
 * directly into the public Downloads folder. Either way the Handler receives what=9000 on success
 * or what=9001 on failure. Other helpers load a page into a WebView, show a downloaded bitmap in
 * an ImageView, and ask the media scanner to index files; they reach the UI only through the same
 * Handler.
 */
package com.dorrovel.xkd.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class HttpThreadOfMine extends Thread {

    private String url;
    private WebView webView;
    private ImageView imageView;
    private Handler handle;
    public static final String ACTION_MEDIA_SCANNER_SCAN_DIR = "android.intent.action.MEDIA_SCANNER_SCAN_DIR";
    /**
     * Set only by the four-argument constructor; the Q-and-up save path needs it to get a
     * ContentResolver.
     */
    Context context;

    public HttpThreadOfMine(String url, WebView webView, Handler handle) {
        this.url = url;
        this.webView = webView;
        this.handle = handle;
    }

    public HttpThreadOfMine(String url, ImageView imageView, Handler handler, Context context) {
        this.url = url;
        this.imageView = imageView;
        this.handle = handler;
        this.context = context;
    }

    public void run() {
        getWebImage1();
    }

    private void getWebImage1() {
        // Q is API 29, where MediaStore RELATIVE_PATH inserts replace direct writes to public
        // folders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//10.0
            // The current time in milliseconds serves as both the display name and the DATE_TAKEN
            // value of the new media row.
            downloadImage10up(url, context, System.currentTimeMillis() + "",handle);
        } else {
            downloadImage10Down(url,handle);
        }
    }


    /**
     * 9.0 擦写sd卡
     *
     * @param downLoadingUrl 下载的图片 url
     */
    private static void downloadImage10Down(String downLoadingUrl,Handler handle) {
        try {
            URL url = new URL(downLoadingUrl);//用系统时间命名
            String fileName = System.currentTimeMillis() + "";
            // Target is <public Downloads>/savePic; mkdir below creates only that last folder, so
            // Downloads itself must already exist.
            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + "savePic";
            File file1 = new File(dir);
            if (!file1.exists()) {
                file1.mkdir();
            }
            // Each call gets a fresh millisecond-based name with a .png extension, whatever format
            // the server actually returns.
            String path = dir + "/" + fileName + ".png";
            Log.i("xjh", "path==" + path);
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            //将图片加载到SD卡里面
            byte[] temp = new byte[1024 * 20];
            long starttime = System.currentTimeMillis();
            try (BufferedInputStream bInStream = new BufferedInputStream(url.openStream());
                 BufferedOutputStream bOutStream = new BufferedOutputStream(new FileOutputStream(file))) {
                int num = 0;
                int bybesum = 0;
                // read returns -1 only at end of stream, so the loop copies the whole body in
                // chunks of up to 20 KB (20480 bytes).
                while ((num = bInStream.read(temp)) > -1) {
                    bOutStream.write(temp, 0, num);
                    bybesum = bybesum + num;
                    long speed = bybesum / (System.currentTimeMillis() - starttime);
                }
                bOutStream.flush();
                bOutStream.close();
            }
            // On success the absolute file path travels in message.obj, so the receiving handler
            // can locate the saved file.
            Message message = handle.obtainMessage();
            message.what = 9000;
            message.obj = path;
            handle.sendMessage(message);
        } catch (IOException e) {
            // Failure messages carry no obj; only the what code 9001 tells the handler the
            // download failed.
            Message message = handle.obtainMessage();
            message.what = 9001;
            handle.sendMessage(message);
            Log.i("xjh", "showLoadingImage: ==" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Android10
     */
    private static void downloadImage10up(String downLoadingUrl, Context context, String fileName, Handler handle) {
        // Environment.DIRECTORY_DCIM is a folder name, not an absolute path, so this yields the
        // relative "DCIM/savePic" that RELATIVE_PATH expects.
        String screenshotPath = Environment.DIRECTORY_DCIM + File.separator + "savePic";//存放网络图片
        File file = new File(screenshotPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        //设置文件名字
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);//name
        // The row is labelled image/jpeg no matter what bytes are then written into it.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, fileName);//存放时间
        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, screenshotPath);//相对存放路径
        ContentResolver resolver = context.getContentResolver();
        // The insert creates the gallery entry first and returns its content Uri; the download
        // bytes are then streamed into that Uri.
        Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            try (OutputStream outStream = resolver.openOutputStream(insertUri)) {
                byte[] temp = new byte[1024 * 20];
                long starttime = System.currentTimeMillis();
                URL url = new URL(downLoadingUrl);
                try (BufferedInputStream bInStream = new BufferedInputStream(url.openStream())) {
                    int num = 0;
                    int bybesum = 0;
                    while ((num = bInStream.read(temp)) > -1) {
                        outStream.write(temp, 0, num);
                        bybesum = bybesum + num;
                        long speed = bybesum / (System.currentTimeMillis() - starttime);
                    }
                }

                outStream.flush();
                outStream.close();
            }

            // Unlike the pre-Q path, the success message here leaves obj empty, because the file
            // is addressed by a content Uri, not a path.
            Message message = handle.obtainMessage();
            message.what = 9000;
            handle.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            Message message = handle.obtainMessage();
            message.what = 9001;
            handle.sendMessage(message);
            Log.i("xjh", "downloadImage10up: ==" + e.getMessage());
            // Removing the row that was inserted but never filled keeps a broken entry out of the
            // gallery when the copy fails.
            if (insertUri != null) {
                resolver.delete(insertUri, null, null);
            }
        }
    }


    /**
     * 下载图片
     */
    private void getWebImage() {
        try {
            URL imgUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imgUrl
                    .openConnection();

            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            InputStream is = conn.getInputStream();
            String name = String.valueOf(System.currentTimeMillis());
            File file = null;
            FileOutputStream fos = null;
            // The file is created only when external storage is mounted; otherwise fos stays null
            // and nothing is written.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File sdDir = Environment.getExternalStorageDirectory();
                file = new File(sdDir, name + ".jpg");
                fos = new FileOutputStream(file);
            }
            byte[] buff = new byte[2048];
            int len = -1;
            if (fos != null) {
                while ((len = is.read(buff)) != -1) {
                    fos.write(buff, 0, len);
                }
            }

            // The bitmap is decoded from the saved file rather than from the network stream,
            // because that stream has already been consumed.
            final Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
            String path = file.getAbsolutePath();
            System.out.println("===========================" + path);

            scanFileAsync(context, file.toString());
            // The Handler carries the ImageView update onto the Handler's own thread, since this
            // method runs on the worker thread.
            handle.post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(bitmap);
                }
            });

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts the directory-scan action held in ACTION_MEDIA_SCANNER_SCAN_DIR, with the folder
     * as a file Uri.
     */
    public void scanDirAsync(Context ctx, String dir) {
        Intent scanIntent = new Intent(ACTION_MEDIA_SCANNER_SCAN_DIR);
        scanIntent.setData(Uri.fromFile(new File(dir)));
        ctx.sendBroadcast(scanIntent);
    }

    /**
     * Asks the media scanner to index one file so it shows up in gallery apps; scanning happens
     * asynchronously after the broadcast.
     */
    public void scanFileAsync(Context ctx, String filePath) {
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        ctx.sendBroadcast(scanIntent);
    }

    /**
     * 获取系统时间
     *
     * @return 时间
     */
    private String getSystemDate() {
        final GregorianCalendar calendar = new GregorianCalendar();
        final Calendar instance = GregorianCalendar.getInstance();
        // Calendar.toString gives a debug dump of every calendar field, not a formatted date.
        return instance.toString();
    }

    /**
     * 访问网页并将内容加载到 WebView
     */
    private void openBaiduWeb() {
        URL url = null;
        try {
            url = new URL(this.url);
            HttpURLConnection conn;
            try {
                conn = (HttpURLConnection) url.openConnection();// 打开连接
                // A five-second read timeout bounds how long each read may block once connected.
                conn.setReadTimeout(5000);
                conn.setRequestMethod("GET");// 设置请求方法为GET

                StringBuffer buffer = new StringBuffer();
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                String temp = "";
                // readLine strips line terminators, so the buffer holds the page as one line with
                // no newlines between the original lines.
                while ((temp = br.readLine()) != null) {
                    buffer.append(temp);
                }

                // WebView calls must run on its UI thread, so the finished HTML is handed to the
                // Handler instead of loaded here.
                handle.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadData(buffer.toString(), "text/html;charset=utf-8", null);
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
