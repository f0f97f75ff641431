/*
 * Checks the permission paths the game reaches through the user plug-in and PermissionUtil. These
 * are explanation dialogs whose confirm button asks the system, result codes for granted, unknown
 * and malformed requests, batch checks and requests reported as JSON maps, and the jump to the
 * app's settings page. Robolectric's shadows grant permissions, record dialogs and capture
 * requests.
 */
package com.mitanix.sdk.channel;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.mitanix.util.PermissionUtil;
import com.pelsarix.best2.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PermissionsTest extends LaunchedGame {

    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    private static void grant(String permission) {
        // Grants through the application's shadow, so checkSelfPermission then returns
        // PERMISSION_GRANTED for this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The dialog shows the texts; its confirm button asks the system for the permission. */
    private void assertDialogAsksFor(String permission, int titleId, int descId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(titleId), text(dialog, R.id.dialog_title));
        assertEquals(activity.getString(descId), text(dialog, R.id.dialog_message));
        // The confirm click must lead to a request for exactly one permission, the one named.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertArrayEquals(new String[]{permission}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void userActivePermissions() {
        results.clear();
        user.activePermissions("{\"method\":\"CAMERA\"}");
        assertDialogAsksFor(Manifest.permission.CAMERA,
                R.string.dialog_permission_camera_title, R.string.dialog_permission_camera_desc);
        // RECORD_AUDIO maps to the microphone texts; neither dialog ask adds a code.
        user.activePermissions("{\"method\":\"RECORD_AUDIO\"}");
        assertDialogAsksFor(Manifest.permission.RECORD_AUDIO,
                R.string.dialog_permission_microphone_title, R.string.dialog_permission_microphone_desc);

        // Once CAMERA is granted, asking again reports code 26, while an unknown name, an empty
        // object and non-JSON each report code 27.
        grant(Manifest.permission.CAMERA);
        user.activePermissions("{\"method\":\"CAMERA\"}");
        user.activePermissions("{\"method\":\"LOCATION\"}");
        user.activePermissions("{}");
        user.activePermissions("not json");
        assertEquals(List.of(26, 27, 27), codes());
    }

    @Test
    public void permissionUtilActivePermission() {
        results.clear();
        PermissionUtil.activePermission(activity, "{\"method\":\"READ_EXTERNAL_STORAGE\"}");
        assertDialogAsksFor(Manifest.permission.READ_EXTERNAL_STORAGE,
                R.string.dialog_permission_readstorage_title, R.string.dialog_permission_readstorage_desc);

        PermissionUtil.activePermission(activity, "{\"method\":\"RECORD_AUDIO\"}");
        // Backing out of the dialog reports code 40, once the main looper has run the posted
        // cancel.
        ShadowDialog.getLatestDialog().onBackPressed();
        idle(0);
        assertEquals(List.of(40), codes());

        grant(Manifest.permission.CAMERA);
        // PermissionUtil reports the same codes as the user plug-in: 26 when granted, 27 for an
        // unknown name or non-JSON.
        PermissionUtil.activePermission(activity, "{\"method\":\"CAMERA\"}");
        PermissionUtil.activePermission(activity, "{\"method\":\"LOCATION\"}");
        PermissionUtil.activePermission(activity, "not json");
        assertEquals(List.of(40, 26, 27, 27), codes());
    }

    @Test
    public void checkPermissionReportsEachGivenNameOnce() {
        grant(Manifest.permission.CAMERA);
        results.clear();
        // Short names and full android.permission names are both accepted. The empty name is
        // dropped, and the repeated CAMERA appears once, with each key kept as it was given.
        PermissionUtil.checkPermission(activity,
                "{\"checkPermission\":[\"CAMERA\",\"android.permission.RECORD_AUDIO\",\"\",\"CAMERA\"]}");
        // Non-JSON still reports code 38, with an empty map.
        PermissionUtil.checkPermission(activity, "not json");
        assertEquals(List.of(38, 38), codes());
        assertEquals("{\"CAMERA\":" + GRANTED + ",\"android.permission.RECORD_AUDIO\":" + DENIED + "}", results.get(0).msg());
        assertEquals("{}", results.get(1).msg());
    }

    @Test
    public void requestPermissionReportsTheActivityResult() {
        results.clear();
        PermissionUtil.requestPermission(activity, "{\"requestPermission\":[\"CAMERA\",\"android.permission.RECORD_AUDIO\",\"CAMERA\"]}");
        // The duplicate CAMERA is asked for once, under full permission names and request code
        // 18001, and no code is reported until the result arrives.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(18001, request.requestCode);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        assertArrayEquals(asked, request.requestedPermissions);
        assertEquals(List.of(), codes());

        // With a rationale still available for the denied RECORD_AUDIO, the result reports code 39
        // and a map keyed by short names.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        activity.onRequestPermissionsResult(18001, asked, new int[]{GRANTED, DENIED});
        // denied for good: no rationale left to show
        activity.onRequestPermissionsResult(18001, asked, new int[]{DENIED, GRANTED});
        // A foreign request code is ignored, and an empty request list reports code 39 with an
        // empty map at once.
        activity.onRequestPermissionsResult(17, asked, new int[]{GRANTED, GRANTED});
        PermissionUtil.requestPermission(activity, "{\"requestPermission\":[]}");
        assertEquals(List.of(39, 40, 39), codes());
        assertEquals("{\"CAMERA\":" + GRANTED + ",\"RECORD_AUDIO\":" + DENIED + "}", results.get(0).msg());
        assertEquals("{}", results.get(2).msg());
    }

    @Test
    public void jumpToAppSettingsPageOpensTheAppDetails() {
        PermissionUtil.jumpToAppSettingsPage(activity);
        // The settings page is started for a result under request code 17001, the same code that
        // AppStartTest feeds back through onActivityResult.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(17001, started.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.getAction());
        // The intent's data is a package URI for this app, so the system opens this app's own
        // details page.
        assertEquals("package:" + activity.getPackageName(), started.intent.getDataString());
    }
}
