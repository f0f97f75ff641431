/*
 * Turns JSON permission commands into Android runtime permission checks and requests, and reports
 * each outcome through XLSDK.getInstance().onResult as a numeric code plus a string payload.
 * activePermission handles one permission named by a "method" key. When that permission is not yet
 * held, it hands the prompt to AskForPermissions, with a title and description looked up by
 * resource name. checkPermission and requestPermission read arrays of names and complete them to
 * full android.permission names. checkPermission reports self-check results at once, while
 * requestPermission starts a system request. That request is answered only when the activity
 * forwards its onRequestPermissionsResult callback here, where request code 18001 becomes the
 * final report.
 */
package com.mitanix.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.mitanix.sdk.XLSDK;
import com.mitanix.tools.log.XlcwLog;
import com.mitanix.utils.AskForPermissions;
import com.mitanix.utils.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权限获取相关业务
 */
public class PermissionUtil {
    // 日志TAG
    private static final String TAG = "PermissionUtil";

    // 权限标签专用 末尾不要多加一个点号
    private static final String PERMISSION_PREFIX = "android.permission.";

    /**
     * 去激活权限 读存储、录音权限、摄像头
     *
     * @param activity 激活的载体
     * @param json     具体权限key {"method":"CAMERA"}
     *                 READ_EXTERNAL_STORAGE RECORD_AUDIO CAMERA
     */
    public static void activePermission(Activity activity, String json) {
        // Stays null for any method other than the three cases below, and the null check then
        // turns it into result code 27.
        String permissionName = null;
        String permissionTitleResName = "";
        String permissionTextResName = "";
        String method;
        // Malformed JSON reports code 27 and stops. A missing "method" key becomes an empty string
        // and ends at the same code through the null check.
        try {
            JSONObject jsonObject = new JSONObject(json);
            method = jsonObject.optString("method", "");
        } catch (Exception e) {
            // 未获得权限
            XLSDK.getInstance().onResult(27, "获取权限失败");
            e.printStackTrace();
            return;
        }
        switch (method) {
            case "READ_EXTERNAL_STORAGE":
                permissionName = Manifest.permission.READ_EXTERNAL_STORAGE;
                permissionTitleResName = "dialog_permission_readstorage_title";
                permissionTextResName = "dialog_permission_readstorage_desc";
                break;
            case "RECORD_AUDIO":
                permissionName = Manifest.permission.RECORD_AUDIO;
                permissionTitleResName = "dialog_permission_microphone_title";
                permissionTextResName = "dialog_permission_microphone_desc";
                break;
            case "CAMERA":
                permissionName = Manifest.permission.CAMERA;
                permissionTitleResName = "dialog_permission_camera_title";
                permissionTextResName = "dialog_permission_camera_desc";
                break;
            default:
                break;
        }

        if (permissionName == null || TextUtils.isEmpty(permissionName)) {
            // 未获得权限
            XLSDK.getInstance().onResult(27, "获取权限失败");
            return;
        }

        // If the permission is already granted, code 26 is reported and no dialog is shown.
        if (AskForPermissions.isPermission(activity, permissionName)) {
            XlcwLog.protectedD(TAG, "_activePermissions isPermission [" + permissionName + "] >> Success");
            // 已获得全部权限
            XLSDK.getInstance().onResult(26, "获取权限成功");
        } else {
            XlcwLog.protectedW(TAG, "_activePermissions isPermission [" + permissionName + "] >> Fail");
            // 需要弹窗提示
            String translatedPermissionTitle = getStringWithIdName(activity, permissionTitleResName);
            String translatedPermissionDesc = getStringWithIdName(activity, permissionTextResName);
            // 每个权限对应 {标题, 描述}
            String[][] allPermissionTextArray = new String[][] { { translatedPermissionTitle, translatedPermissionDesc } };

            // This setup has to come before the checkPermission call posted below, because that
            // call takes no arguments of its own.
            AskForPermissions.init(activity, new String[] { permissionName }, allPermissionTextArray, true);

            // The check and the back-button listener registration run on the activity's UI thread,
            // not on the caller's thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AskForPermissions.checkPermission();
                    // Closing the dialog with the back button reports code 40 with an empty
                    // payload.
                    AskForPermissions.setDismissDialogByBackBtnListener(new CustomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            XlcwLog.protectedD(TAG, "setDismissDialogByBackBtnListener");
                            // 拦截回退事件 => 说明拒绝弹窗授权
                            XLSDK.getInstance().onResult(40, "");
                        }
                    });
                }
            });
        }
    }

    /**
     * 通过string配置name获取到真实的多语言对应名称
     *
     * @param context 用于获取string的上下文环境
     * @param pName   配置多语言string的name
     * @return 多语言名称
     */
    private static String getStringWithIdName(Context context, String pName) {
        String result = "";
        if (context != null && !TextUtils.isEmpty(pName)) {
            // getIdentifier returns 0 when no string resource has this name, so the guard below
            // leaves the result as "". For example, "dialog_permission_camera_title" in a package
            // without that resource gives "".
            int rId = context.getResources().getIdentifier(pName, "string", context.getPackageName());
            if (rId > 0) {
                result = context.getString(rId);
            }
        }
        return result;
    }


    /**
     * 获取要设置的权限名称
     */
    private static List<String> getPermissionArray(String json, String key) {
        // Blank entries and exact duplicates are dropped and order is kept. A JSON parse failure,
        // or a missing or empty array, yields an empty list. Example:
        // {"checkPermission":["CAMERA","CAMERA",""]} gives ["CAMERA"].
        List<String> resultList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray(key);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String permission = jsonArray.optString(i);
                    if (!TextUtils.isEmpty(permission) && !resultList.contains(permission)) {
                        resultList.add(permission);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * 补全权限名称
     *
     * @param permission 权限名称
     */
    private static String getFullPermission(String permission) {
        // An empty or null name is returned as it is, and callers then skip it with their own
        // isEmpty check.
        if (TextUtils.isEmpty(permission)) {
            return permission;
        }
        // Short names gain the prefix, so "CAMERA" becomes "android.permission.CAMERA". Names that
        // already start with it are returned unchanged.
        if (!permission.startsWith(PERMISSION_PREFIX)) {
            return PERMISSION_PREFIX + permission;
        } else {
            return permission;
        }
    }

    /**
     * 检查权限
     */
    public static void checkPermission(Activity activity, String json) {
        JSONObject returnValue = new JSONObject();
        List<String> arrayList = getPermissionArray(json, "checkPermission");
        if (arrayList.size() > 0) {
            for (String permission : arrayList) {
                String fullPermission = getFullPermission(permission);
                if (TextUtils.isEmpty(fullPermission)) {
                    continue;
                }
                try {
                    int res = activity.checkSelfPermission(fullPermission);
                    // Results are keyed by the name as the caller passed it, not the completed
                    // one, and hold the PackageManager value. For example, the result is
                    // {"CAMERA":0} when granted and {"CAMERA":-1} when denied.
                    returnValue.put(permission, res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Code 38 is reported even when nothing was checked, and the payload is then "{}".
        XLSDK.getInstance().onResult(38, returnValue.toString());
    }

    /**
     * 请求权限
     */
    public static void requestPermission(Activity activity, String json) {
        JSONObject returnValue = new JSONObject();
        List<String> arrayList = getPermissionArray(json, "requestPermission");
        if (arrayList.size() > 0) {
            List<String> requestList = new ArrayList<>();
            for (String permission : arrayList) {
                String fullPermission = getFullPermission(permission);
                if (TextUtils.isEmpty(fullPermission)) {
                    continue;
                }
                requestList.add(fullPermission);
            }
            if (requestList.size() > 0) {
                XlcwLog.privateD(TAG, "onRequestPermissionsResult >> requestPermissions :" + requestList.toString());
                // 结果在 onRequestPermissionsResult 中以请求码 18001 返回
                activity.requestPermissions(requestList.toArray(new String[] {}), 18001);
                // Returns without reporting anything; the answer arrives later through
                // onRequestPermissionsResult.
                return;
            }
        }
        // Reached only when no usable names were given, and reports code 39 with "{}".
        XLSDK.getInstance().onResult(39, returnValue.toString());
    }

    /**
     *  返回请求权限结果
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        XlcwLog.privateD(TAG, "onRequestPermissionsResult >> requestCode:" + requestCode + " permissions:" + Arrays.toString(permissions) + " grantResults:" + Arrays.toString(grantResults));
        // Callbacks with any other request code are ignored here.
        if (requestCode == 18001) {
            JSONObject returnValue = new JSONObject();
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                // A denial for which the system no longer offers a rationale reports code 40 and
                // returns. No code 39 report is then sent for any permission in this callback,
                // including ones already processed.
                int res = grantResults[i];

                // 拒绝且不再询问 => 说明拒绝授权
                if (res != PackageManager.PERMISSION_GRANTED && !activity.shouldShowRequestPermissionRationale(permission)) {
                    XLSDK.getInstance().onResult(40, "");
                    return;
                }
                try {
                    // Keys drop the prefix, so "android.permission.CAMERA" is reported as "CAMERA"
                    // with its grant result. This matches the short names callers pass in.
                    String permissionName = permission.replace(PERMISSION_PREFIX, "");
                    returnValue.put(permissionName, res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            XLSDK.getInstance().onResult(39, returnValue.toString());
        }
    }

    /**
     * 跳转到权限设置界面
     */
    public static void jumpToAppSettingsPage(Activity activity) {
        // Opens the system details page for this app through a "package:" URI. Any result comes
        // back to the activity's onActivityResult under request code 17001.
        Uri packageURI = Uri.fromParts("package", activity.getApplication().getPackageName(), null);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(packageURI);
        activity.startActivityForResult(intent, 17001);
    }
}
