package com.priradex.android.xposed.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * デフォルト値を示す.<br>
 * nullable型に原始型のデフォルト値を設定することを防止に.<br>
 * {@link java.lang.Boolean}専用.自動生成クラスでのデフォルト値として使用される.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)
public @interface XBooleanDefaultValue {

    /**
     * デフォルト値
     */
    boolean value();

    /**
     * 対象型
     */
    String[] target() default {"boolean", "java.lang.Boolean"};


}
