/*
 * Sends error-level messages to Android's log under the tag btwo.
 */
package com.ralrelio.btwo.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "btwo";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
