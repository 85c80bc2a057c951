/*
 * Shows a web page under a title bar and chooses what to load from the launching intent. initView
 * enables JavaScript and turns off caching. It also wires a close button that finishes and a back
 * button that steps back through page history before finishing. initData then picks the page:
 * "local" loads the privacy URL, "user" a bundled asset, a "parameter" extra a bundled index page,
 * and anything else the url itself. The JavaScript bridge is attached only for the parameter case
 * and for isActivity values 1 and 2.
 */
package com.dorrovel.xkd.view.activity;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.JavascriptInterfaces;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.base.BaseActivity;

import qiu.niorgai.StatusBarCompat;

public class WebViewActivity extends BaseActivity {
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.toolBar)
    RelativeLayout toolBar;
    /**
     * Page mode from the isActivity extra, 0 when absent: 1 adds the JavaScript bridge, and 2 also
     * hides the toolbar.
     */
    private int isActivity;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        ll_top_left_back = (LinearLayout) findViewById(R.id.ll_top_left_back);
        tv_title.setText("喜开单");
        // storeId and uId are set only when a stored value exists. Long.valueOf throws
        // NumberFormatException if that value is not a decimal number.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.Did(this))) {

            storeId = Long.valueOf(SharedPreferencesUtil.Did(this));
        }
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
            uId = Long.valueOf(SharedPreferencesUtil.getUserId(this));
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        findViewById(R.id.ll_top_left_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_top_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    handleFinish();
                }
            }
        });


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();//获取原生标题
                // Once a page finishes, its own title replaces the header, unless the title is
                // empty or the url extra is "user", which keeps the fixed agreement title.
                if (!TextUtils.isEmpty(title) && !TextUtils.equals(getIntent().getStringExtra("url"), "user")) {
                    tv_title.setText(title);
                }
            }
        });
    }

    @Override
    protected void initData() {

        String url = getIntent().getStringExtra("url");

        // getExtras() is used without a null check, so the intent must carry at least one extra,
        // as Wangjimima's links do with url.
        if (getIntent().getExtras().containsKey("isActivity"))
            isActivity = getIntent().getExtras().getInt("isActivity");
        else
            isActivity = 0;

        if (TextUtils.equals(url, "local")) {
            tv_title.setText("隐私政策");
            webView.getSettings().setUseWideViewPort(false);
            webView.loadUrl(RetrofitUtils.privacyUrl);
        } else if (TextUtils.equals(url, "user")) {
            tv_title.setText("用户协议");
            webView.getSettings().setUseWideViewPort(false);
            webView.loadUrl("file:///android_asset/user.html");
        } else {
            if (getIntent().getExtras().containsKey("parameter")) {
                tv_title.setText("快捷导航");
                // Exposes JavascriptInterfaces to page scripts under the name javascriptInterface.
                // Pages loaded in the final else get no bridge.
                webView.addJavascriptInterface(new JavascriptInterfaces(this), "javascriptInterface");
                webView.loadUrl("file:///android_asset/index.html");
            } else if (isActivity == 1) {
                webView.addJavascriptInterface(new JavascriptInterfaces(this), "javascriptInterface");
                webView.loadUrl(url);
            } else if (isActivity == 2) {
                toolBar.setVisibility(View.GONE);
                webView.addJavascriptInterface(new JavascriptInterfaces(this), "javascriptInterface");
                webView.loadUrl(url);
            } else {
                webView.loadUrl(url);
            }

        }

        StatusBarCompat.setStatusBarColor(WebViewActivity.this, Color.parseColor("#FED034"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only when Back was consumed by going back in page history. Otherwise
        // handleFinish runs, and false reports the key as unhandled, as it does for every other
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                handleFinish();
            }
        }
        return false;
    }

    public void handleFinish() {
        // finishAfterTransition, available from API 21, lets an exit transition play before the
        // screen closes. Older devices just finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            /**
             * 5.0 以上可以启用该方法
             */
            finishAfterTransition();
        } else {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Destroys the WebView and clears the field before the superclass teardown. Any exception
        // is only logged, so onDestroy still reaches super.
        try {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            Log.e("WebViewActivity", e.getMessage());
        }
        super.onDestroy();
    }

}
