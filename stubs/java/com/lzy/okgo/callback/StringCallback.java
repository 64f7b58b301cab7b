// Replacement for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves: the calls this app
// makes, done for real through OkHttp 3. Written for this project from its callers.
package com.lzy.okgo.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
