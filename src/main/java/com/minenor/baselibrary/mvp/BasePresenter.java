/*
 * Gives subclasses a proxy view: attachView holds the real view weakly and builds mProxyView,
 * which forwards each call while the view is alive and returns null otherwise. attachView must run
 * before mProxyView is used. Subclasses keep their pending request in mCall so detachView can
 * cancel it; after detaching, mProxyView stays non-null but reaches nothing.
 */
package com.minenor.baselibrary.mvp;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

import retrofit2.Call;

/**
 * Presenter 基类。mProxyView 是 View 的动态代理：detachView 之后对它的调用都被忽略，
 * 这样已取消请求的回调不会再碰到已销毁的界面。
 */
public abstract class BasePresenter<V extends BaseView> {

    protected V mProxyView;
    protected Call mCall;
    private WeakReference<V> mView;

    public boolean isAttachView() {
        // False before attachView, after detachView, and once the view has been garbage-collected.
        return mView != null && mView.get() != null;
    }

    @SuppressWarnings("unchecked")
    public void attachView(V view) {
        mView = new WeakReference<>(view);
        // Collects BaseView sub-interfaces declared anywhere up the class chain; the set drops
        // duplicates, which Proxy would reject.
        Set<Class<?>> types = new LinkedHashSet<>();
        for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                if (BaseView.class.isAssignableFrom(i)) types.add(i);
            }
        }
        mProxyView = (V) Proxy.newProxyInstance(view.getClass().getClassLoader(), types.toArray(new Class<?>[0]),
                (proxy, method, args) -> {
                    // Read on every call, so clearing the reference in detachView takes effect at
                    // once.
                    V v = mView == null ? null : mView.get();
                    try {
                        return v == null ? null : method.invoke(v, args);
                    } catch (InvocationTargetException e) {
                        // Rethrows the view's own exception instead of the reflection wrapper.
                        throw e.getCause();
                    }
                });
    }

    public void detachView() {
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }
}
