// Stand-in written for this project for okhttputils 2.6.x's API (on OkHttp 3).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, Object> params = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    /** Values are sent as their string form (callers also pass maps parsed from JSON). */
    public T params(Map<String, String> params) {
        if (params != null) this.params.putAll((Map) params);
        return (T) this;
    }

    public T addParams(String key, String val) {
        params.put(key, val);
        return (T) this;
    }

    protected Request.Builder request() {
        return new Request.Builder().tag(tag);
    }

    public abstract RequestCall build();
}
