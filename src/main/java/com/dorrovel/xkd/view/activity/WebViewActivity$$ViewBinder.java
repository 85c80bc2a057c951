/*
 * Binds WebViewActivity's webView and toolBar fields to the views with ids web_view and toolBar,
 * each through a required lookup that names its field. unbind sets both fields back to null.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.webView = finder.castView((View) finder.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'");
    target.toolBar = finder.castView((View) finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'"), R.id.toolBar, "field 'toolBar'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.toolBar = null;
  }
}
