// Replacement for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves: the calls this app
// makes, done for real through OkHttp 3. Written for this project from its callers.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest {
    /** last good reply per request, for REQUEST_FAILED_READ_CACHE */
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    protected BaseRequest(String url) {
        this.url = url;
    }

    /** a null value is sent as an empty one */
    public BaseRequest params(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    public BaseRequest cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    protected abstract Request buildRequest();

    /** what identifies the same request for the cache */
    protected abstract String cacheKey();

    public <T> void execute(final AbsCallback<T> callback) {
        final Request request = buildRequest();
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    T body = callback.convertSuccess(response);
                    if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                        // This cache lives only in a static in-memory map, so it starts empty in
                        // each process, unlike OkGo, which keeps cached replies in a database.
                        CACHE.put(cacheKey(), body);
                    }
                    deliver(callback, body, call, response, null);
                } catch (Exception e) {
                    fail(callback, call, response, e);
                } finally {
                    response.close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, call, null, e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void fail(AbsCallback<T> callback, Call call, Response response, Exception e) {
        T cached = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE ? (T) CACHE.get(cacheKey()) : null;
        deliver(callback, cached, call, response, cached == null ? e : null);
    }

    private <T> void deliver(final AbsCallback<T> callback, final T body, final Call call,
                             final Response response, final Exception error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(body, call, response);
                } else {
                    callback.onError(call, response, error);
                }
            }
        });
    }
}
