package com.priradex.android.xposed;

import com.priradex.android.xposed.annotation.XBooleanDefaultValue;
import com.priradex.android.xposed.annotation.XIntDefaultValue;
import com.priradex.android.xposed.annotation.XObject;
import com.priradex.android.xposed.annotation.XSettings;
import com.priradex.android.xposed.annotation.XSettingsHint;
import com.priradex.android.xposed.annotation.XStringDefaultValue;

import java.util.Set;

/**
 * テスト用の設定. {@link SampleSettingsGen}が自動生成される.
 */
@XSettings(modulePackageName = "com.example.module")
public class SampleSettings {

    @XStringDefaultValue("guest")
    String userName;

    @XIntDefaultValue(3)
    int maxCount;

    @XBooleanDefaultValue(true)
    Boolean enabled;

    Set<String> tags;

    @XSettingsHint(key = "color")
    String themeColor;

    @XSettingsHint(ignore = true)
    String note = "kept";

    @XObject
    Account account;

    Account unmarked = new Account();

    static class Account {
        String name;
        int level;
    }
}
