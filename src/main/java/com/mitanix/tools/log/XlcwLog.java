/*
 * Passes each tag and message straight to android.util.Log: protectedD and privateD both write at
 * debug level, and the other two at info and warning.
 */
package com.mitanix.tools.log;

import android.util.Log;

/**
 * The SDK's log, written to android.util.Log.
 */
public class XlcwLog {

    public static void protectedI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void protectedD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void protectedW(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void privateD(String tag, String msg) {
        Log.d(tag, msg);
    }
}
