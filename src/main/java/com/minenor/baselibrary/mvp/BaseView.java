/*
 * View callbacks that presenters use to show loading, errors and results.
 */
package com.minenor.baselibrary.mvp;

public interface BaseView {

    void showLoading();

    void hideLoading();

    void onError(Throwable e);

    void onSuccess(Object obj);

    void onShowError(String tag);

}
