/*
 * Analytics adapter that reports the inherited init flag and passes each game-event JSON string
 * unchanged to the shared RussiaSDK, which turns it into OctoMob analytics events.
 */
package com.mitanix.sdk.channel;

import android.app.Activity;

import com.mitanix.sdk.IAnalytics;

public class RussiaAnalytics extends IAnalytics {
    public RussiaAnalytics(Activity activity) {
        super(activity);
    }

    @Override
    public boolean getInitState() {
        return this.isInitState;
    }

    @Override
    public void gameEvent(String jsonData) {
        RussiaSDK.getInstance().gameEvent(jsonData);
    }

}
