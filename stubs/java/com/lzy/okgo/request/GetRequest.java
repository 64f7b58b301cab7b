// Replacement for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves: the calls this app
// makes, done for real through OkHttp 3. Written for this project from its callers.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest() {
        return new Request.Builder().url(cacheKey()).get().build();
    }

    @Override
    protected String cacheKey() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }
}
