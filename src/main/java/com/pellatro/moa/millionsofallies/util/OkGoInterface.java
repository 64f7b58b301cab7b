package com.pellatro.moa.millionsofallies.util;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络请求回调：code 为 1 时 onSuccess，其他 code 时 onException(msg)，没有回复时 onError
 */
public interface OkGoInterface {

    void onSuccess(String data, Call call, Response response);

    /**
     * Also called with the fallback message when the reply is not JSON.
     */
    void onException(String ex);

    void onError(Call call, Response response, Exception e);
}
