package com.priradex.android.xposed.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * preference参照時の情報を変更する
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)
public @interface XSettingsHint {

    /**
     * 変換後のキーを指定
     */
    String key() default "";

    /**
     * trueの場合、自動生成の対象外とする
     */
    boolean ignore() default false;
}
