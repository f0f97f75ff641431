/*
 * The game activity hands each lifecycle call to the XLSDK singleton and each permission result to
 * PermissionUtil. Except on destroy, it does so after the superclass has run its own step.
 */
package com.unity3d.player;

import android.content.Intent;
import android.os.Bundle;

import com.mitanix.sdk.XLSDK;
import com.mitanix.sdk.channel.BaseChannelActivity;
import com.mitanix.util.PermissionUtil;

/**
 * The game's activity: hands its lifecycle to XLSDK and its permission results to PermissionUtil.
 */
public class UnityPlayer20Activity extends BaseChannelActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // XLSDK creates the user, pay and analytics plug-ins here, so getUser, getPay and
        // getAnalytics return null before this call.
        XLSDK.getInstance().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        XLSDK.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the channel callback tears down while the activity has
        // not yet run its own teardown.
        XLSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XLSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
