package com.priradex.android.xposed.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * オブジェクト型のフィールドを示す.<br>
 * 自動生成クラスで{@link android.content.SharedPreferences}から読み込む対象となる.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)
public @interface XObject {

}
