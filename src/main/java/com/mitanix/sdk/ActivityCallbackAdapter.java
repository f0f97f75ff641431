package com.mitanix.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The game activity's lifecycle as XLSDK hands it on; a channel overrides the calls it needs.
 */
public class ActivityCallbackAdapter {

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
