package com.priradex.android.xposed.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自動生成クラスが生成される
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface XSettings {

    /**
     * XposedModuleのパッケージ名を指定する.<br>
     * preferenceファイルを参照するために必要.
     */
    String modulePackageName();

}
