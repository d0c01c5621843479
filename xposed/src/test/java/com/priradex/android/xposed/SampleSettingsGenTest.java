package com.priradex.android.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SampleSettingsGenTest {

    /** モジュールの設定画面が書き込むプリファレンス */
    private SharedPreferences modulePreferences() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.example.module_preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void loadsStoredValues() {
        modulePreferences().edit()
                .putString("user_name", "alice")
                .putInt("max_count", 7)
                .putBoolean("enabled", false)
                .putStringSet("tags", new HashSet<String>(Arrays.asList("a", "b")))
                .putString("color", "red")
                .putString("note", "changed")
                .putString("account", "{\"name\":\"bob\",\"level\":2}")
                .putString("unmarked", "{\"name\":\"carol\"}")
                .commit();

        SampleSettingsGen settings = new SampleSettingsGen();

        assertEquals("alice", settings.userName);
        assertEquals(7, settings.maxCount);
        assertEquals(false, settings.enabled);
        assertEquals(new HashSet<String>(Arrays.asList("a", "b")), settings.tags);
        assertEquals("red", settings.themeColor);
        assertEquals("kept", settings.note);
        assertEquals("bob", settings.account.name);
        assertEquals(2, settings.account.level);
        assertNull(settings.unmarked.name);
        assertTrue(settings.toString(), settings.toString().contains("userName:alice"));
    }

    @Test
    public void missingKeysGiveDefaults() {
        SampleSettingsGen settings = new SampleSettingsGen();

        assertEquals("guest", settings.userName);
        assertEquals(3, settings.maxCount);
        assertEquals(true, settings.enabled);
        assertEquals(Collections.emptySet(), settings.tags);
        assertEquals("", settings.themeColor);
        assertNull(settings.account);
    }
}
