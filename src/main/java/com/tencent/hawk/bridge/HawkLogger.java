package com.tencent.hawk.bridge;

import android.util.Log;

/**
 * The bridge's log, written to android.util.Log.
 */
public final class HawkLogger {

    private static final String TAG = "HawkBridge";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
