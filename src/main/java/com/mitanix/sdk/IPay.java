package com.mitanix.sdk;

import android.app.Activity;

/**
 * The channel's pay plug-in, named by the XL_PAY setting and created by XLSDK with the game's
 * activity.
 */
public abstract class IPay {

    public IPay(Activity activity) {
    }

    public abstract void pay(PayParams payParams);
}
