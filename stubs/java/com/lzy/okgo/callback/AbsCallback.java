// Replacement for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves: the calls this app
// makes, done for real through OkHttp 3. Written for this project from its callers.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }
}
