package com.priradex.android.common.helper;

import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * {@link SharedPreferences}の補助.
 */
public class Preferences {

    /**
     * JSON文字列として保存されたオブジェクトを読み込む.
     *
     * @return 保存されていない場合はnull
     */
    public static <T> T getObject(SharedPreferences prefs, String key, Class<T> clazz) {
        String json = prefs.getString(key, null);
        return json == null ? null : new Gson().fromJson(json, clazz);
    }
}
