// Stand-in for the NoHttp library: its log helper.
package com.yanzhenjie.nohttp;

import android.util.Log;

public class Logger {

    private static final String TAG = "NoHttp";

    public static void e(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
