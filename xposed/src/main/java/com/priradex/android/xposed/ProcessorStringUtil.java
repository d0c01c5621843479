package com.priradex.android.xposed;

import java.util.Locale;

/**
 * アノテーションプロセッサで使用する文字列処理.
 */
public class ProcessorStringUtil {

    /**
     * キャメルケースをスネークケースに変換する.<br>
     * 例: userName → user_name
     */
    public static String camelToSnake(String str) {
        return str.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.ENGLISH);
    }
}
