/*
 * Sends GET or POST form requests through OkGo and, when asked, adds the stored user's token. Each
 * string reply is parsed as BaseInfo JSON. Code 1 passes the raw text to onSuccess. Any other
 * code, or text that does not parse, shows the message in a toast and calls onException. A
 * transport failure shows a generic failure toast and calls onError. post and get only choose the
 * request type, and both go through request.
 */
package com.pellatro.moa.millionsofallies.util;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.appconfig.SpConfig;
import com.pellatro.moa.millionsofallies.entity.BaseInfo;
import com.pellatro.moa.millionsofallies.entity.LoginData;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 后台接口请求：需要时带上登录用户的 token，按回复的 code/msg 分发
 */
public class OkGoUtil {

    /**
     * Returns a new mutable map, which matters because request may add a "token" entry to it.
     */
    public static HashMap<String, String> getMap() {
        return new HashMap<>();
    }

    public static void post(Context context, String url, HashMap<String, String> map, boolean withToken, OkGoInterface callback) {
        request(context, OkGo.post(url), map, withToken, callback);
    }

    public static void get(Context context, String url, HashMap<String, String> map, boolean withToken, OkGoInterface callback) {
        request(context, OkGo.get(url), map, withToken, callback);
    }

    private static void request(final Context context, BaseRequest request, HashMap<String, String> map,
                                boolean withToken, final OkGoInterface callback) {
        // With no stored user, the request is sent without a token and no error is raised.
        if (withToken) {
            LoginData user = SpConfig.getInstance(context).getUserInfo();
            if (user != null) {
                // This writes into the caller's map and overwrites any "token" entry it already
                // held.
                map.put("token", user.getToken());
            }
        }
        for (String key : map.keySet()) {
            // Each entry becomes a request parameter, in HashMap iteration order.
            request.params(key, map.get(key));
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // info stays null when parsing throws, and Gson also returns null for an empty
                // reply, so both cases fall to the failure branch.
                BaseInfo info = null;
                try {
                    info = new Gson().fromJson(s, BaseInfo.class);
                } catch (JsonParseException e) {
                    // 不是 JSON 的回复按失败处理
                }
                if (info != null && info.getCode() == 1) {
                    callback.onSuccess(s, call, response);
                } else {
                    // Example: {"code":0,"msg":"x"} shows the toast "x" and calls
                    // onException("x"); a reply that does not parse uses the get_message_fail
                    // string.
                    String msg = info != null ? info.getMsg() : context.getString(R.string.get_message_fail);
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    callback.onException(msg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Every transport error gets the same toast, whatever the exception is.
                Toast.makeText(context, context.getString(R.string.get_message_fail), Toast.LENGTH_SHORT).show();
                callback.onError(call, response, e);
            }
        });
    }
}
