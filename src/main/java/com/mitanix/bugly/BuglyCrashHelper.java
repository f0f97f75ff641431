/*
 * Starts Bugly crash reporting for the given app id, with its debug flag passed as false.
 */
package com.mitanix.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Starts Bugly's crash reporting.
 */
public class BuglyCrashHelper {

    public static void init(Context context, String appId) {
        CrashReport.initCrashReport(context, appId, false);
    }
}
