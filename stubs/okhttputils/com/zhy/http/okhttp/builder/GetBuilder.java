// Stand-in written for this project for okhttputils 2.6.x's API (on OkHttp 3).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

/** GET with the params in the query string. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) u.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        return new RequestCall(request().url(u.build()).get().build());
    }
}
