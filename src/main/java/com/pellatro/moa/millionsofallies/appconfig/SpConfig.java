/*
 * Saves the login data and the user record as Gson JSON strings under two keys in the private
 * "config" preferences file. The typed getters parse them back and return null when nothing has
 * been saved.
 */
package com.pellatro.moa.millionsofallies.appconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.entity.LoginData;
import com.pellatro.moa.millionsofallies.entity.MineUserInfo;

/**
 * 本地保存的登录信息和用户信息（JSON）
 */
public class SpConfig {
    private static final String USER_INFO = "user_info";
    private static final String USER_INFO2 = "user_info2";
    private SharedPreferences mSp;

    private SpConfig(Context context) {
        // Taking the application context means an Activity passed in is not held by the instance.
        mSp = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static SpConfig getInstance(Context context) {
        // Each call builds a new SpConfig, but all instances read and write the same preferences
        // file, so any of them can be used.
        return new SpConfig(context);
    }

    public LoginData getUserInfo() {
        return read(USER_INFO, LoginData.class);
    }

    public void saveUserInfo(LoginData data) {
        write(USER_INFO, data);
    }

    public MineUserInfo.MineUserData.User getUserInfo2() {
        return read(USER_INFO2, MineUserInfo.MineUserData.User.class);
    }

    public void saveUserInfo2(MineUserInfo.MineUserData.User user) {
        write(USER_INFO2, user);
    }

    private <T> T read(String key, Class<T> clazz) {
        String json = mSp.getString(key, null);
        return json == null ? null : new Gson().fromJson(json, clazz);
    }

    private void write(String key, Object value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        mSp.edit().putString(key, new Gson().toJson(value)).apply();
    }
}
