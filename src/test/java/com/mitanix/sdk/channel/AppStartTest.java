/*
 * Checks what a game already launched by LaunchedGame has set up. The manifest's listener starts
 * the publisher SDK and crash reporting, the Russia listener does the same with a standalone
 * publish type, and activity lifecycle calls reach the channel callback.
 */
package com.mitanix.sdk.channel;

import android.app.Dialog;
import android.content.Intent;

import com.mitanix.sdk.XLSDK;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends LaunchedGame {

    @Test
    public void manifestApplicationStartsPublisherSdkAndCrashReportingWithGoogleListener() {
        // The first two publisher calls are init, then the publish type that the manifest's
        // listener picks, GOOGLE.
        assertEquals(List.of("init secretKey=sample-secret-key baseUrl=http://localhost:8080/", "publishType=GOOGLE"),
                publisherLog().subList(0, 2));
        assertEquals("sample-bugly-app-id", CrashReport.getAppID());
    }

    @Test
    public void russiaListenerStartsPublisherSdkAsStandalone() {
        // Clears the log so that the full list holds only the calls made by this direct
        // onProxyCreate.
        ShadowLog.reset();
        new RussiaApplication().onProxyCreate(RuntimeEnvironment.getApplication());
        assertEquals(List.of("init secretKey=sample-secret-key baseUrl=http://localhost:8080/", "publishType=STANDALONE"),
                publisherLog());
        assertEquals("sample-bugly-app-id", CrashReport.getAppID());
    }

    @Test
    public void activityLifecycleReachesTheChannelCallback() {
        // The launch alone reports exactly one result, code 1, and registers ChannelActivity with
        // the publisher SDK.
        assertEquals(List.of(1), codes());
        assertTrue(publisherLog().contains("register " + ChannelActivity.class.getName()));

        // a permission still missing is asked for again when the game comes back
        XLSDK.getInstance().getUser().activePermissions("{\"method\":\"CAMERA\"}");
        Dialog first = ShadowDialog.getLatestDialog();
        controller.pause().resume();
        // Proves that a new dialog object was built, rather than the first one being shown again.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(activity).callOnActivityResult(17001, 0, new Intent());
        assertTrue(publisherLog().contains("activityResult requestCode=17001 resultCode=0"));

        controller.pause().stop().destroy();
        // Destroying the activity unregisters it from the publisher SDK.
        assertTrue(publisherLog().contains("unRegister"));
    }
}
