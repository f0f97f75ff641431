/*
 * Payment adapter that hands each PayParams to the shared RussiaSDK, which starts the OctoMob
 * purchase.
 */
package com.mitanix.sdk.channel;

import android.app.Activity;

import com.mitanix.sdk.IPay;
import com.mitanix.sdk.PayParams;

public class RussiaPay extends IPay {

    public RussiaPay(Activity activity) {
        super(activity);
    }


    @Override
    public void pay(PayParams payParams) {
        RussiaSDK.getInstance().pay(payParams);
    }

}
