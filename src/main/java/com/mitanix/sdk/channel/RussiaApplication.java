/*
 * Sets up the OctoMob library and Bugly crash reporting when the application is created, marking
 * the build as standalone. The secret key, base URL and Bugly app id come from XLSDK's key lookup.
 * The other application hooks do nothing. It differs from RussiaGoogleApplication only in the
 * publish type.
 */
package com.mitanix.sdk.channel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.mitanix.bugly.BuglyCrashHelper;
import com.mitanix.sdk.IApplicationListener;
import com.mitanix.sdk.XLSDK;

import octomob.octomobsdk.OctoMobHelper;
import octomob.octomobsdk.shared.PublishType;

public class RussiaApplication   implements IApplicationListener {

    private static final String BASE_URL = "BASE_URL";
    private static final String SECRET_KEY = "SECRET_KEY";

    @Override
    public void onProxyCreate(Application application) {
        String secretKey = XLSDK.getInstance().getValueByKey(SECRET_KEY);
        String baseUrl = XLSDK.getInstance().getValueByKey(BASE_URL);
        // This runs at application creation, so OctoMob is configured before RussiaSDK's Activity
        // callbacks call OctoMobHelper.getInstance().
        OctoMobHelper.init(application, secretKey, baseUrl);
        OctoMobHelper.getInstance().setPublishType(PublishType.STANDALONE);

        BuglyCrashHelper.init(application, XLSDK.getInstance().getValueByKey("XL_BUGLY_APPID"));

    }


    @Override
    public void onProxyAttachBaseContext(Context base) {

    }


    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onTerminate() {

    }
}
