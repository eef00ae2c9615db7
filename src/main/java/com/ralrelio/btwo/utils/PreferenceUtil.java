/*
 * Static wrappers over the preferences file named preference. Every getter and commit method goes
 * through sp, which stays null until init runs.
 */
package com.ralrelio.btwo.utils;

import android.content.Context;
import android.content.SharedPreferences;

// App-wide preferences; BaseActivity.onCreate calls init before any read.
public class PreferenceUtil {

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("preference", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void commitString(String key, String value) {
        // commit() blocks until written; its success flag is dropped here.
        sp.edit().putString(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void commitInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }
}
