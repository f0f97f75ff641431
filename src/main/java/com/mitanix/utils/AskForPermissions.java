package com.mitanix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

/**
 * Explains a permission in a dialog before the system is asked for it.
 */
public class AskForPermissions {

    private static final int REQUEST_CODE = 18000;

    private static Activity activity;
    private static String[] permissions;
    private static String[][] texts;
    private static boolean cancelableByBack;
    private static CustomDialog.OnCloseListener backListener;
    private static Dialog dialog;

    public static boolean isPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Keeps the permissions to ask for and their {title, description} texts; cancelableByBack lets
     * the back button close the dialog.
     */
    public static void init(Activity activity, String[] permissions, String[][] texts, boolean cancelableByBack) {
        AskForPermissions.activity = activity;
        AskForPermissions.permissions = permissions;
        AskForPermissions.texts = texts;
        AskForPermissions.cancelableByBack = cancelableByBack;
        backListener = null;
    }

    public static void setDismissDialogByBackBtnListener(CustomDialog.OnCloseListener listener) {
        backListener = listener;
    }

    /**
     * Shows the dialog of the first kept permission not yet granted; its confirm button asks the
     * system for the kept permissions.
     */
    public static void checkPermission() {
        if (activity == null || permissions == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (!isPermission(activity, permissions[i])) {
                show(texts[i][0], texts[i][1]);
                return;
            }
        }
    }

    private static void show(String title, String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new CustomDialog(activity, title, message, new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                dialog.dismiss();
                activity.requestPermissions(permissions, REQUEST_CODE);
            }
        });
        dialog.setCancelable(cancelableByBack);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface cancelled) {
                if (backListener != null) {
                    backListener.onClick((Dialog) cancelled, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        dialog.show();
    }
}
