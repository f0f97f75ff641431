package com.mitanix.sdk;

import android.app.Activity;

/**
 * The channel's analytics plug-in, named by the XL_ANALYTICS setting and created by XLSDK with the
 * game's activity. A plug-in that needs no start of its own is ready once created.
 */
public abstract class IAnalytics {

    protected boolean isInitState = true;

    public IAnalytics(Activity activity) {
    }

    public abstract boolean getInitState();

    public abstract void gameEvent(String jsonData);
}
