// Stand-in written for this project for okhttputils 2.6.x's API (on OkHttp 3).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;

/** POST with the params as form-urlencoded fields. */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public RequestCall build() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.entrySet()) body.add(e.getKey(), String.valueOf(e.getValue()));
        return new RequestCall(request().url(url).post(body.build()).build());
    }
}
