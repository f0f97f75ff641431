/*
 * Forwards the Application's lifecycle to a channel listener whose class name comes from the
 * XL_APPLICATION_LISTENER meta-data setting. The listener is built in attachBaseContext, the
 * earliest of these callbacks, so it exists before onCreate, onConfigurationChanged and
 * onTerminate use it.
 */
package com.mitanix.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The game's Application: creates the listener that the XL_APPLICATION_LISTENER setting names
 * and hands it the Application's calls.
 */
public class XLApplication extends Application {

    private IApplicationListener listener;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The context must be set before newInstance runs, because newInstance reads the meta-data
        // through it.
        XLSDK.getInstance().setContext(this);
        listener = XLSDK.getInstance().newInstance("XL_APPLICATION_LISTENER", new Class<?>[0]);
        listener.onProxyAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        listener.onProxyCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        listener.onProxyConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        listener.onTerminate();
    }
}
