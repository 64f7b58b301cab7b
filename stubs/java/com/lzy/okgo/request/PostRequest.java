// Replacement for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves: the calls this app
// makes, done for real through OkHttp 3. Written for this project from its callers.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostRequest extends BaseRequest {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }

    @Override
    protected String cacheKey() {
        return url + params;
    }
}
