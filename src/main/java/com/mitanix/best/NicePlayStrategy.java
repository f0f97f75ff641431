package com.mitanix.best;

import com.mitanix.sdk.XLSDK;

/**
 * Sends the SDK's own events the way the game's events go: to the analytics plug-in.
 */
public class NicePlayStrategy {

    private static NicePlayStrategy instance;

    public static NicePlayStrategy getInstance() {
        if (instance == null) {
            instance = new NicePlayStrategy();
        }
        return instance;
    }

    public void _gameEvent(String jsonData) {
        XLSDK.getInstance().getAnalytics().gameEvent(jsonData);
    }
}
